package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * ModelObject class for AfCountQuery
 * This class represents an AF count query
 *
 */
public class AfCountQuery extends CountQuery  {

  /**
   * Fixed so serialized forms stay compatible while the fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * This id keys the delta policy lookup and is compared with the other object's id in delta;
   * changing it affects both.
   */
  public static final String TYPE_ID = "_atfcm_AfCountQuery";
  @Override
  public String typeId() { return TYPE_ID; }

  /**
	 * Delta ID for AfCountQuery is itself.
	 */
	public Object deltaId() {
		// Deltas identify this query by the object itself, not by an attribute value.
		return this;
	}public String typeId(Class<?> invokerClass) {
    // Only this class and its direct superclass resolve to this type's id, so CountQuery-level
    // lookups on this object report "_atfcm_AfCountQuery"; any other invoker class is answered
    // further up the superclass chain.
    if (invokerClass != AfCountQuery.class && invokerClass != AfCountQuery.class.getSuperclass()) {
      return super.typeId(invokerClass);
    } else {
      return TYPE_ID;
    }
  }

  /** Constructor */
  public AfCountQuery() { super();  }

  /* ------------------------------------------ Attribute countsCalculationType ----------------------------------------- */

  private CountsCalculationType _countsCalculationType;

  /**
   *  Sets the value of the attribute <tt>countsCalculationType</tt>.
   * @param _countsCalculationType the value
   */
  public void setCountsCalculationType(CountsCalculationType _countsCalculationType) {
   this._countsCalculationType = _countsCalculationType;
  }

  /**
   * Returns the value of the attribute <tt>countsCalculationType</tt>.
   * @return the value of the attribute.
   */
  public CountsCalculationType getCountsCalculationType() {
    return _countsCalculationType;
  }



  /**
   * Returns the hash code for this object, as computed by the superclass.
   * @return An int that is the hash code of this object.
   */
  @Override
  public int hashCode() {
    // countsCalculationType is left out of the hash, so two queries that differ only in it hash
    // alike; deepEquals still compares it.
    int code=super.hashCode();
    return code;
  }

  /**
   * Makes a deep copy of this AfCountQuery object. This method ensures that Engine-driven copies take place.
   * @return The deep copy of this object
   * @see AfCountQuery#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public AfCountQuery copy() {
     // A fresh IEM copy context per call, so no visited state is shared with other copy
     // operations.
     return deepCopy(new CopyContext(ExchangeModelType.IEM)); //Wrapper for deepCopy
  }

  /**
   * Determines if two objects are equal.
   * @param o The object to compare against for equality
   * @param context Keeps track of the visited model elements when executing deepEquals operations
   * @return A boolean (true if the objects are equal)
   * @see selveria.cfmu.common.em.engine.EqualsContext
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);

    // Identical references short-circuit; otherwise inherited attributes must match before
    // countsCalculationType is compared, and an object of another class stays unequal.
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof AfCountQuery) {
        AfCountQuery that = (AfCountQuery) o;
        equals = Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType,that._countsCalculationType,context);
      }
    }
    return equals;
  }

  /**
   * Validates this AfCountQuery object.
   * @param context Keeps track of the visited model elements when executing validate operations
   * @param version NM version
   * @return A runtime representation of the validity of the object
   * @see ValidateContext
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Each query is validated once per context; a repeat or cyclic visit returns the stored
    // result.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Setting visited before validateClass keeps a reference cycle back to this query from
      // validating it again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate the class meta-data for this AfCountQuery object.
   * @param context Keeps track of the visited model elements when executing validation operations
   * @param version NM version
   * @return The validation errors of this AfCountQuery object.
   * @see ClassTypeEngine
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Superclass errors are gathered first and combined with this class's attribute errors under
    // this type id.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class adds no element-level errors or error maps, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    error = ClassTypeEngine.add (typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  /**
   * Validate the class attributes for this AfCountQuery object.
   * @param context Keeps track of the visited model elements when executing validation operations
   * @param version NM version
   * @return A list of validation errors of this AfCountQuery object.
   * @see AttributeEngine
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    //Attribute Engine for the "countsCalculationType" attribute
  	errors = AttributeEngine.add(errors, Engine.instance._countsCalculationType.validate(_countsCalculationType, context, version));

    return errors;
  }

  /**
   * Makes a deep copy of this AfCountQuery object.
   * @return The deep copy of this object
   * @see CopyContext
   */
  public AfCountQuery deepCopy(CopyContext context) {
    // A subclass that does not override deepCopy gets an AfCountQuery back, not its own type.
    AfCountQuery copy = new AfCountQuery();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Makes a deep copy of the attributes of this AfCountQuery object.
   * @param copy The copy which the attributes of this object are copied to
   * @param context Keeps track of the visited model elements when executing deepCopy operations
   * @see CopyContext
   */
  protected void deepCopyAttributes(AfCountQuery copy, CopyContext context) {
    // Inherited attributes are copied first, then countsCalculationType through its attribute
    // engine.
    super.deepCopyAttributes(copy, context);
    copy._countsCalculationType = (CountsCalculationType) Engine.instance._countsCalculationType.deepCopy(this._countsCalculationType,context);
  }

  /**
   * Obtain and return a ClassTypeDelta representation of the difference between this object and another object.
   * If no differences are found between the two objects, null is returned.
   * @param o The object to compare against for differences
   * @param context Keeps track of the visited model elements when executing delta operations.
   * @return A ClassTypeDelta containing the differences between two objects.
   * @see ClassTypeDelta
   * @see DeltaContext
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // The pair is marked visited before comparing, so a reference cycle that returns to the same
      // pair reads the cache instead of recursing forever.
      context.setVisited(identityPair);
      // A null other side gives a null delta, read per side as "is null": left FALSE for this
      // query, right TRUE for the missing one. Attributes are not compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Equal type ids are taken to mean o is an AfCountQuery, which is what makes this cast
        // hold.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AfCountQuery) o, context);
        // A null list means no attribute differs, so equal queries yield a null delta.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is cached; a pair with no differences stores no details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Obtain and return a list of AttributeDeltas representing the attribute differences between this object and another object.
   * If no differences are found between the two object's attributes, null is returned.
   * @param that The object to compare the attribute values against
   * @param context Keeps track of the visited model elements when executing delta operations
   * @return The list of AttributeDeltas.
   * @see AttributeDelta
   */
  protected List<AttributeDelta> deltaAttributes(AfCountQuery that, DeltaContext context) {
    // Inherited attributes are compared first; their deltas are the list this method adds to.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // A policy registered under TYPE_ID limits the comparison to the attributes it names, each
    // with its own algorithm; without one every attribute is compared the default way.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // default implementation

      //Attribute Engine for the "countsCalculationType" attribute of element type "EnumTypeEngine"
      AttributeDelta countsCalculationTypeDelta = Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, context);
      deltas = AttributeEngine.add(deltas, countsCalculationTypeDelta);

    } else {
      // context-dependant delta policies

      //Attribute Engine for the "countsCalculationType" attribute of element type "EnumTypeEngine"
      if (classPolicy.containsAttribute(Attributes.countsCalculationType)) {
        // If the policy leaves out countsCalculationType, a change in it is never reported.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
        AttributeDelta countsCalculationTypeDelta = Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, algorithm, context);
        deltas = AttributeEngine.add(deltas, countsCalculationTypeDelta);
      }
    }

    return deltas;
  }

  /**
   * Provides an enumeration of all attributes for this object.
   * This enumeration can be used to assist writing flexible generic code that works on any ModelObject.
   * @see Versioned
   */
  public static enum Attributes implements Versioned {

    countsCalculationType;

    /**
     * countsCalculationType exists in every NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Returns whether this object is supported by the specified version.
   * This always returns true.
   * @param version NM version
   * @see Versioned
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends CountQuery.Engine {

    /**
     * Single shared engine; its _countsCalculationType field drives equality, validation, copying
     * and delta in every instance.
     */
    public static final Engine instance = new Engine(AfCountQuery.class, false, false);

    /** Refers to the type engine of the attribute "countsCalculationType" */
    public AttributeEngine<Attributes> _countsCalculationType;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // The superclass engine is initialised first so inherited attribute engines exist before
      // this attribute's is set up.
      super.initialise();

      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Definitions for countsCalculationType
      TypeEngine defaultEngine = new EnumTypeEngine(CountsCalculationType.Engine.instance);
      // Both maps stay empty: countsCalculationType gets no context-specific engine or
      // optionality, only the default enum engine over CountsCalculationType.Engine.instance.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Gives the engine a blank query with countsCalculationType unset.
     */
    public AfCountQuery create() {
      return new AfCountQuery();
    }

  }
}
