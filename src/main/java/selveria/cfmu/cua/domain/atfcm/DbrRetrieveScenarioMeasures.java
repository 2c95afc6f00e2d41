package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply carrying a measure type, scenario references, a period for new measures and the retrieved
 * measures. Equality, copy, validation and delta all go through the attribute engines held by
 * Engine.instance.
 */
public class DbrRetrieveScenarioMeasures extends Reply {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_DbrRetrieveScenarioMeasures";

  private MeasureType _type;
  private ScenarioReference[] _scenario;
  private QueryPeriod _newMeasuresPeriod;
  private Measure[] _retrievedMeasures;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself is its delta identity, so two replies are matched for delta by reference,
   * not by content.
   */
  @Override
  public Object deltaId() {
    // object specific
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Both this class and its direct superclass resolve to this TYPE_ID. Any other invoker is
    // answered further up the superclass chain.
    if (invokerClass == DbrRetrieveScenarioMeasures.class
        || invokerClass == DbrRetrieveScenarioMeasures.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Set the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#type}.
   *
   * @param type the new value of the attribute
   */
  public void setType(MeasureType type) {
    _type = type;
  }

  /**
   * Get the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#type}.
   *
   * @return the value of the attribute
   */
  public MeasureType getType() {
    return _type;
  }

  /**
   * Set the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#scenario}.
   *
   * @param scenario the new value of the attribute
   */
  public void setScenario(ScenarioReference[] scenario) {
    _scenario = scenario;
  }

  /**
   * Get the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#scenario}.
   *
   * @return the value of the attribute
   */
  public ScenarioReference[] getScenario() {
    return _scenario;
  }

  /**
   * Set the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#newMeasuresPeriod}.
   *
   * @param newMeasuresPeriod the new value of the attribute
   */
  public void setNewMeasuresPeriod(QueryPeriod newMeasuresPeriod) {
    _newMeasuresPeriod = newMeasuresPeriod;
  }

  /**
   * Get the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#newMeasuresPeriod}.
   *
   * @return the value of the attribute
   */
  public QueryPeriod getNewMeasuresPeriod() {
    return _newMeasuresPeriod;
  }

  /**
   * Set the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#retrievedMeasures}.
   *
   * @param retrievedMeasures the new value of the attribute
   */
  public void setRetrievedMeasures(Measure[] retrievedMeasures) {
    _retrievedMeasures = retrievedMeasures;
  }

  /**
   * Get the attribute corresponding to {@link DbrRetrieveScenarioMeasures.Attributes#retrievedMeasures}.
   *
   * @return the value of the attribute
   */
  public Measure[] getRetrievedMeasures() {
    return _retrievedMeasures;
  }

  /**
   * This method generates the hashcode on this instance
   *
   * @return the computed int hashcode
   */
  @Override
  public int hashCode() {
    // Only superclass state feeds the hash, so instances that differ only in the four attributes
    // declared here share a hash code.
    int code = super.hashCode();
    return code;
  }

  @Override
  public DbrRetrieveScenarioMeasures copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * This method tests that the input object is equal to this DbrRetrieveScenarioMeasures.
   *
   * @param obj the object to check this for equality with
   * @return a boolean indicating equality
   */
  @Override
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
    // Identity returns true at once. Otherwise the superclass attributes must match and obj must
    // be this type before the four attributes here are compared.
    boolean equals = this == obj;
    // if identity true then equals
    if (!equals) {
      // if object comparison is true then do subclass attributes comparison
      if (super.deepEquals(obj, context) && obj instanceof DbrRetrieveScenarioMeasures) {
        DbrRetrieveScenarioMeasures that = (DbrRetrieveScenarioMeasures) obj;
        equals = (Engine.instance._type.deepEquals(this._type, that._type, context) &&
                  Engine.instance._scenario.deepEquals(this._scenario, that._scenario, context) &&
                  Engine.instance._newMeasuresPeriod.deepEquals(this._newMeasuresPeriod, that._newMeasuresPeriod, context) &&
                  Engine.instance._retrievedMeasures.deepEquals(this._retrievedMeasures, that._retrievedMeasures, context));
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion userVersion) {
    ClassTypeValidationError errors = null;
    // A repeat visit returns the stored result instead of validating again, so an object reached
    // through shared or cyclic references is validated once per context.
    if (context.wasVisited(this)) {
      errors = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating, so a reference back to this object during its own
      // validation takes the visited branch instead of recursing.
      context.setVisited(this);
      errors = validateClass(context, userVersion);
      context.setVisitedDetails(this, errors);
    }
    return errors;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion userVersion) {
    // validate superclass attributes
    ClassTypeValidationError errors = super.validateClass(context, userVersion);

    // validate class attributes
    List<AttributeValidationError> attributeErrors = this.validateAttributes(context, userVersion);

    // no additional cross-class constraints for this class
    String[] constraintViolations = null;
    Map<String, List<ValidationError>> importedConstraintViolations = null;

    // Superclass errors and this class's attribute errors are merged under this type id. The two
    // nulls mean there are no constraint violations to add.
    return ClassTypeEngine.add(this.typeId(), errors, attributeErrors, constraintViolations, importedConstraintViolations);
  }

  /**
   * Validate the attributes of this class.
   *
   * @param context the context to use during the validation process
   * @param userVersion the version of the API to use when validating the object
   *
   * @return any attribute errors for this class
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion userVersion) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, userVersion));
    errors = AttributeEngine.add(errors, Engine.instance._scenario.validate(_scenario, context, userVersion));
    errors = AttributeEngine.add(errors, Engine.instance._newMeasuresPeriod.validate(_newMeasuresPeriod, context, userVersion));
    errors = AttributeEngine.add(errors, Engine.instance._retrievedMeasures.validate(_retrievedMeasures, context, userVersion));

    return errors;
  }

  @Override
  public DbrRetrieveScenarioMeasures deepCopy(CopyContext context) {
    // The instance is created here and filled in by deepCopyAttributes, so a subclass can create
    // its own type and reuse the attribute copying.
    DbrRetrieveScenarioMeasures copy = new DbrRetrieveScenarioMeasures();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DbrRetrieveScenarioMeasures copy, CopyContext context) {
    // Superclass attributes are copied first. The casts below rely on each engine returning the
    // type it was given in Engine.initialise.
    super.deepCopyAttributes(copy, context);
    copy._type = (MeasureType)Engine.instance._type.deepCopy(this._type, context);
    copy._scenario = (ScenarioReference[])Engine.instance._scenario.deepCopy(this._scenario, context);
    copy._newMeasuresPeriod = (QueryPeriod)Engine.instance._newMeasuresPeriod.deepCopy(this._newMeasuresPeriod, context);
    copy._retrievedMeasures = (Measure[])Engine.instance._retrievedMeasures.deepCopy(this._retrievedMeasures, context);
  }

  /**
   * This method deltas this and that DbrRetrieveScenarioMeasures.
   *
   * @param that the object to delta this with
   * @param context the delta context to use
   * @return the ClassTypeDelta describing the difference between this and that
   */
  @Override
  public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
    ClassTypeDelta classDelta = null;

    // Deltas are cached per (this, that) pair, so the same comparison reached twice in one context
    // is computed once.
    IdentityPair<ModelObject> ids = new IdentityPair<>(this, that);
    // if the delta to be returned has already been computed then return it
    if (context.wasVisited(ids)) {
      classDelta = (ClassTypeDelta)context.getVisitedDetails(ids);
    }
    else {
      // Marked before comparing, so a cycle leading back to this pair does not recurse.
      context.setVisited(ids);

      // A null counterpart gives a null delta with left FALSE and right TRUE: this side is present
      // and the other side is null.
      if (that == null) {
        classDelta = new ClassTypeDelta();
        BooleanTypeDelta booleanDelta = new BooleanTypeDelta();
        booleanDelta.setLeft(Boolean.FALSE);
        booleanDelta.setRight(Boolean.TRUE);
        classDelta.setNullDelta(booleanDelta);
      }
      else {
        // if the type identifiers are the same then do attribute comparison
        if (typeId().equals(that.typeId())) {
          // The cast relies on equal type ids meaning that is also this class.
          List<AttributeDelta> attributeDeltas = deltaAttributes((DbrRetrieveScenarioMeasures)that, context);

          // populate the ClassTypeDelta instance with the detected AttributeDeltas
          if (attributeDeltas != null) {
            classDelta = new ClassTypeDelta();
            classDelta.setTypeId(typeId());
            AttributeDelta[] deltas = new AttributeDelta[attributeDeltas.size()];
            attributeDeltas.toArray(deltas);
            classDelta.setAttributeDeltas(deltas);
          }
        }
        else { // populate the ClassTypeDelta instance type id delta
          classDelta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(that.typeId());
          classDelta.setTypeIdDelta(typeIdDelta);
        }
      }
      // Only a non-null delta is stored as the pair's visited details.
      if (classDelta != null) {
        context.setVisitedDetails(ids, classDelta);
      }
    }
    return classDelta;
  }

  protected List<AttributeDelta> deltaAttributes(DbrRetrieveScenarioMeasures that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Without a policy for this type, all four attributes are compared with default algorithms.
    // With a policy, only the attributes it names are compared, each with the algorithm it gives.
    // Superclass attributes come from super.deltaAttributes in both cases.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._scenario.delta(this._scenario, that._scenario, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._newMeasuresPeriod.delta(this._newMeasuresPeriod, that._newMeasuresPeriod, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._retrievedMeasures.delta(this._retrievedMeasures, that._retrievedMeasures, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.type)) {
        TypeDeltaAlgorithm algoType = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algoType, context));
      }
      if (classPolicy.containsAttribute(Attributes.scenario)) {
        TypeDeltaAlgorithm algoType = classPolicy.getTypeDeltaAlgorithm(Attributes.scenario);
        deltas = AttributeEngine.add(deltas, Engine.instance._scenario.delta(_scenario, that._scenario, algoType, context));
      }
      if (classPolicy.containsAttribute(Attributes.newMeasuresPeriod)) {
        TypeDeltaAlgorithm algoType = classPolicy.getTypeDeltaAlgorithm(Attributes.newMeasuresPeriod);
        deltas = AttributeEngine.add(deltas, Engine.instance._newMeasuresPeriod.delta(_newMeasuresPeriod, that._newMeasuresPeriod, algoType, context));
      }
      if (classPolicy.containsAttribute(Attributes.retrievedMeasures)) {
        TypeDeltaAlgorithm algoType = classPolicy.getTypeDeltaAlgorithm(Attributes.retrievedMeasures);
        deltas = AttributeEngine.add(deltas, Engine.instance._retrievedMeasures.delta(_retrievedMeasures, that._retrievedMeasures, algoType, context));
      }
    }
    return deltas;
  }

  /**
   * Lists the superclass attributes timeStamp and error ahead of this class's own. Every constant
   * reports itself supported by any version.
   */
  public enum Attributes implements Versioned {
    timeStamp,
    error,
    type,
    scenario,
    newMeasuresPeriod,
    retrievedMeasures;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends Reply.Engine {
    /**
     * Built once at class load as a concrete, non-final type. The attribute engines below are
     * assigned in initialise.
     */
    public static final Engine instance = new Engine(DbrRetrieveScenarioMeasures.class, false, false);

    public AttributeEngine<Attributes> _type;
    public AttributeEngine<Attributes> _scenario;
    public AttributeEngine<Attributes> _newMeasuresPeriod;
    public AttributeEngine<Attributes> _retrievedMeasures;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // initialise the superclass attributes
      super.initialise();

      // One set of singleton contexts is shared by all four attribute engines. Each engine gets
      // its own fresh type and presence maps.
      HashSet<ValidationContext> singletonContexts = new HashSet<ValidationContext>();
      TypeEngine defaultType = null;
      _type = new AttributeEngine<Attributes>(Attributes.type, true, new EnumTypeEngine(MeasureType.Engine.instance), new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext, AttributePresence>(), singletonContexts);
      // The scenario array engine is given 1 as its first argument, where retrievedMeasures is
      // given null.
      defaultType = new ArrayTypeEngine(1, null, false, false, false, false, new ClassTypeEngine(ScenarioReference.Engine.instance));
      _scenario = new AttributeEngine<Attributes>(Attributes.scenario, false, defaultType, new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext, AttributePresence>(), singletonContexts);
      defaultType = new ClassTypeEngine(QueryPeriod.Engine.instance);
      _newMeasuresPeriod = new AttributeEngine<Attributes>(Attributes.newMeasuresPeriod, true, defaultType, new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext, AttributePresence>(), singletonContexts);
      defaultType = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Measure.Engine.instance));
      _retrievedMeasures = new AttributeEngine<Attributes>(Attributes.retrievedMeasures, false, defaultType, new HashMap<ValidationContext, TypeEngine>(), new HashMap<ValidationContext, AttributePresence>(), singletonContexts);
    }

    @Override
    public DbrRetrieveScenarioMeasures create() {
      return new DbrRetrieveScenarioMeasures();
    }
  }
}
