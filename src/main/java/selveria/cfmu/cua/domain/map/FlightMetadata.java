/*
 * FlightMetadata is a model object that extends Metadata with five flight fields: three strings,
 * an off-block date-time and a traffic kind. Equality, validation, deep copy and delta work the
 * same way: each first runs the superclass step, then passes each of its own fields to a
 * per-attribute engine held by the shared Engine.instance. Validation and delta record visited
 * objects in their context, so shared or cyclic references are processed once and the stored
 * result is reused. The Engine builds its attribute engines in initialise, and the getters and
 * setters give plain access to the fields.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.atfcm.TrafficKind;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightMetadata extends Metadata {
  private static final long serialVersionUID = 1L;
  /**
   * Type identifier returned by typeId() and used as the key for this class's delta policy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_map_FlightMetadata";
  private String _arcid;
  private String _adep;
  private String _ades;
  private DateTime _iobdt;
  private TrafficKind _trafficKind;


  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // Returns TYPE_ID when called for this class or its direct superclass, Metadata; for any other
    // invoker class the superclass decides.
    return (invokerClass == FlightMetadata.class || invokerClass == FlightMetadata.class.getSuperclass()) ? FlightMetadata.TYPE_ID : super.typeId(invokerClass);
  }//typeId

  public void setArcid(String arcid) {
    this._arcid = arcid;
  }
  public String getArcid() {
    return _arcid;
  }

  public void setAdep(String adep) {
    this._adep = adep;
  }
  public String getAdep() {
    return _adep;
  }

  public void setAdes(String ades) {
    this._ades = ades;
  }
  public String getAdes() {
    return _ades;
  }

  public void setIobdt(DateTime iobdt) {
    this._iobdt = iobdt;
  }
  public DateTime getIobdt() {
    return _iobdt;
  }

  public void setTrafficKind(TrafficKind trafficKind) {
    this._trafficKind = trafficKind;
  }
  public TrafficKind getTrafficKind() {
    return _trafficKind;
  }

  // ==========================================================================
  // Standard methods
  // ==========================================================================
  public int hashCode() {
    // The hash comes from the superclass alone, so none of the five fields declared here affect
    // it.
    int code = super.hashCode();
    return code;
  }//hashCode


  /**
   * Deep copy with a fresh copy context for the IEM exchange model.
   */
  public FlightMetadata copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Returns true at once for the same instance. Otherwise the superclass must match, the
    // argument must be a FlightMetadata, and all five fields must match through their attribute
    // engines, checked in declaration order and stopping at the first mismatch.
    boolean equals = (this == o);
    if (!equals) {
      if (super.deepEquals(o, context)) {
        if (o instanceof FlightMetadata) {
          FlightMetadata that = (FlightMetadata)o;
          equals = (Engine.instance._arcid.deepEquals(this._arcid, that._arcid, context))
              && (Engine.instance._adep.deepEquals(this._adep, that._adep, context))
              && (Engine.instance._ades.deepEquals(this._ades, that._ades, context))
              && (Engine.instance._iobdt.deepEquals(this._iobdt, that._iobdt, context))
              && (Engine.instance._trafficKind.deepEquals(this._trafficKind, that._trafficKind, context));
        }//if
      }//if
    }//if
    return equals;
  }//deepEquals


  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A repeat visit returns the result already stored for this object instead of validating it
    // again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so a reference back to this object
      // reached during its own validation takes the branch above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }//if
    return error;
  }//validate


  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Combines the superclass error with this class's attribute errors under this type id; no
    // element-level or keyed errors are supplied, so both are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error,
        attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }//validateClass

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts as null, and the list returned by each add call replaces it, so errors from
    // all five attributes build up in field order.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._arcid.validate(this._arcid, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adep.validate(this._adep, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ades.validate(this._ades, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._iobdt.validate(this._iobdt, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._trafficKind.validate(this._trafficKind, context, version));
    return errors;
  }//validateAttributes


  public FlightMetadata deepCopy(CopyContext context) {
    // Creates an empty instance, then copies the superclass fields and this class's fields into it
    // through the same context.
    FlightMetadata copy = new FlightMetadata();
    deepCopyAttributes(copy, context);
    return copy;
  }//deepCopy


  protected void deepCopyAttributes(FlightMetadata copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // Each field is copied through its attribute engine and cast back to the field's type.
    copy._arcid = (String)Engine.instance._arcid.deepCopy(this._arcid, context);
    copy._adep = (String)Engine.instance._adep.deepCopy(this._adep, context);
    copy._ades = (String)Engine.instance._ades.deepCopy(this._ades, context);
    copy._iobdt = (DateTime)Engine.instance._iobdt.deepCopy(this._iobdt, context);
    copy._trafficKind = (TrafficKind)Engine.instance._trafficKind.deepCopy(this._trafficKind, context);
  }//deepCopyAttributes


  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the pair (this, o), so the same pair compared again inside a cycle
    // reuses its earlier delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null argument gives a null-delta with left false and right true: this side is present
      // and the other side is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (typeId().equals(o.typeId()) == false) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // Same type: attributes are compared, and a ClassTypeDelta is built only when the list is
        // non-null. A null list leaves delta null, which means there is no difference.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightMetadata)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }//if
      }//if
      // Only a non-null delta is stored as the pair's visit details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }//if
    }//if
    return delta;
  }//delta


  protected List<AttributeDelta> deltaAttributes(FlightMetadata that, DeltaContext context) {
    // The superclass attributes are always compared first, whatever the policy for this class.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(FlightMetadata.TYPE_ID);
    // With no policy registered under TYPE_ID, all five fields are compared with their default
    // algorithms. Otherwise only the attributes the policy lists are compared, each with the
    // algorithm the policy gives it. For example, a policy that lists only adep ignores changes to
    // arcid, ades, iobdt and trafficKind.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._arcid.delta(this._arcid, that._arcid, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(this._adep, that._adep, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(this._ades, that._ades, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._iobdt.delta(this._iobdt, that._iobdt, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind.delta(this._trafficKind, that._trafficKind, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.arcid)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arcid);
        deltas = AttributeEngine.add(deltas, Engine.instance._arcid.delta(this._arcid, that._arcid, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.adep)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
        deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(this._adep, that._adep, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ades)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
        deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(this._ades, that._ades, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.iobdt)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobdt);
        deltas = AttributeEngine.add(deltas, Engine.instance._iobdt.delta(this._iobdt, that._iobdt, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.trafficKind)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficKind);
        deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind.delta(this._trafficKind, that._trafficKind, algorithm, context));
      }
    }
    return deltas;
  }//deltaAttributes


  public boolean isSupportedBy(NMVersion version) {
    // Every version supports this type.
    return true;
  }

  // ==================================================================================
  // Engine class
  // ==================================================================================
  public static class Engine extends Metadata.Engine {
    /**
     * Shared engine singleton for the class, built as neither abstract nor final. Every
     * FlightMetadata operation reads its per-attribute engines from this instance.
     */
    public static final Engine instance = new Engine(FlightMetadata.class, false, false);
    /**
     * One attribute engine per field; these stay null until initialise runs.
     */
    public AttributeEngine<FlightMetadata.Attributes> _arcid;
    public AttributeEngine<FlightMetadata.Attributes> _adep;
    public AttributeEngine<FlightMetadata.Attributes> _ades;
    public AttributeEngine<FlightMetadata.Attributes> _iobdt;
    public AttributeEngine<FlightMetadata.Attributes> _trafficKind;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }//Engine


    protected void initialise() {
      super.initialise();
      // This single set is passed to all five attribute engines, while each attribute gets its own
      // new type engine and its own empty contextual maps.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // arcid, adep and ades each use a string type engine for the IEM model with the same
      // arguments.
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _arcid = new AttributeEngine<FlightMetadata.Attributes>(FlightMetadata.Attributes.arcid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _adep = new AttributeEngine<FlightMetadata.Attributes>(FlightMetadata.Attributes.adep, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _ades = new AttributeEngine<FlightMetadata.Attributes>(FlightMetadata.Attributes.ades, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // iobdt is a nested class object, handled through the DateTime engine singleton.
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _iobdt = new AttributeEngine<FlightMetadata.Attributes>(FlightMetadata.Attributes.iobdt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // trafficKind is an enum value, handled through the TrafficKind engine singleton.
      defaultEngine = new EnumTypeEngine(TrafficKind.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _trafficKind = new AttributeEngine<FlightMetadata.Attributes>(FlightMetadata.Attributes.trafficKind, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }


    public FlightMetadata create() {
      // Returns a new instance with all fields unset.
      return new FlightMetadata();
    }
  }//Engine


  public static enum Attributes implements Versioned {
    /**
     * The constants name the attributes used in delta policies. Besides the five fields declared
     * here, they include id and validityPeriod, which this class does not declare.
     */
    id, validityPeriod, arcid, adep, ades, iobdt, trafficKind;

    public boolean isSupportedBy(NMVersion version) {
      // Every constant is supported in every version.
      return true;
    }//isSupportedBy
  }//Attributes
}
