/*
 * Represents a crossing variant of a restriction DCT flow condition that adds an airspace header
 * and an altitude range to the attributes inherited from RestrictionDctFlowCondition. Copying,
 * deep equality, validation and delta each handle the inherited attributes through the superclass
 * first, then the two own attributes through the matching AttributeEngine in the nested Engine
 * singleton. Validation and delta record each visited object or object pair in their context, so a
 * reference cycle ends the walk and a second visit reuses the stored result. The Engine's
 * attribute engines are assigned in initialise() and stay null until it has run.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Own state is only the two attribute fields; every other attribute comes from the superclass.
 */
public class RestrictionDctFlowConditionCrossing extends RestrictionDctFlowCondition {
  private static final long serialVersionUID = 1L;

  /** RestrictionDctFlowConditionCrossing's type Id. */
  public static final String TYPE_ID = "_env_rs_RestrictionDctFlowConditionCrossing";

  /** @see RestrictionDctFlowConditionCrossing#typeId() */
  @Override
  public String typeId() {
      // Constant type id, used for delta type checks, the delta policy lookup and as the
      // validation error type.
      return TYPE_ID;
  }
  
  /** @see RestrictionDctFlowConditionCrossing#deltaId() */
  @Override
  public Object deltaId() {
    // The object itself is the delta identifier, so any matching keyed on it relies on its
    // equals/hashCode, and hashCode here adds nothing over the superclass.
    return this;
  }

  /** @see RestrictionDctFlowConditionCrossing#typeId(Class) */
  @Override
  public String typeId(final Class<?> invokerClass) {
    // Returns this class's id when invoked for this class or its direct superclass, otherwise
    // defers; for example typeId(RestrictionDctFlowCondition.class) yields
    // "_env_rs_RestrictionDctFlowConditionCrossing" instead of the superclass id.
    return (invokerClass == RestrictionDctFlowConditionCrossing.class) ||
           (invokerClass == RestrictionDctFlowConditionCrossing.class.getSuperclass()) ? RestrictionDctFlowConditionCrossing.TYPE_ID : super.typeId(invokerClass);
  }
  
  /** Attribute airspaceId. */
  private EnvObjectHeader _airspaceId;
  
  /**
    * Set airspaceId attribute.
    *
    * @param airspaceId attribute value.
    */
  public void setAirspaceId(final EnvObjectHeader airspaceId) {
    // Stores the reference as given, null included; any presence check happens only in validate().
    _airspaceId = airspaceId;
  }
  
  /**
    * Get airspaceId attribute value.
    *
    * @return Current attribute value.
    */
  public EnvObjectHeader getAirspaceId() {
    return _airspaceId;
  }
  
  /** Attribute verticalLimits. */
  private AltitudeRange _verticalLimits;
  
  /**
    * Set verticalLimits attribute.
    *
    * @param verticalLimits attribute value.
    */
  public void setVerticalLimits(final AltitudeRange verticalLimits) {
    // Stores the reference as given; no range check here, only the AltitudeRange engine checks it
    // during validation.
    _verticalLimits = verticalLimits;
  }
  
  /**
    * Get verticalLimits attribute value.
    *
    * @return Current attribute value.
    */
  public AltitudeRange getVerticalLimits() {
    return _verticalLimits;
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#hashCode() */
  @Override
  public int hashCode() {
    // Only the inherited hash is used, so two objects that differ only in airspaceId or
    // verticalLimits hash the same.
    int code = super.hashCode();
    return code;
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#copy() */
  @Override
  public RestrictionDctFlowConditionCrossing copy() {
    // Deep copy in a fresh IEM copy context, so nested objects are copied rather than shared by
    // this path.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext) */
  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Compare object identity.
    boolean equals = this == o;

    // The same reference is equal at once, with no attribute comparison.
    if(!equals) {
      // Compare all attributes:
      //  - inherited ones.
      equals = super.deepEquals(o, context);

      if(equals && (o instanceof RestrictionDctFlowConditionCrossing)) {
        // Own attributes are compared only when the inherited comparison succeeded and o is this
        // class; otherwise the inherited result stands as the answer.
        final RestrictionDctFlowConditionCrossing that = (RestrictionDctFlowConditionCrossing)o;
        
        //  - airspaceId attribute.
        equals = Engine.instance._airspaceId.deepEquals(_airspaceId, that._airspaceId, context) &&
        //  - verticalLimits attribute.
                 Engine.instance._verticalLimits.deepEquals(_verticalLimits, that._verticalLimits, context);
      }
    }
    return equals;
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#validate(ValidateContext, NMVersion) */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    // Result stays null only if validateClass returns null or no details were stored for a visited
    // object.
    ClassTypeValidationError error = null;

    // Do we have to validate this (circular reference detection)?
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating, so a cycle that reaches this object again during the
      // walk reads whatever details are stored at that moment instead of recursing forever.
      context.setVisited(this);

      error = validateClass(context, version);
      // Caches the result so later visits in the same context return it without revalidating.
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /** @see selveria.cfmu.common.em.ComplexModelObject#validateClass(ValidateContext, NMVersion) */
  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    // Inherited attribute errors come first, then own attribute errors are gathered separately.
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the inherited error and the own attribute errors under this type id; the two null
    // arguments mean no element or named error groups are supplied.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
    * Validates <CODE>RestrictionDctFlowConditionCrossing</CODE> class attributes.
    *
    * @param context Validation context.
    * @param version Target version.
    * @return AttributeValidationError list.
    */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // Starts null; AttributeEngine.add accumulates each attribute's result into the list,
    // airspaceId first, then verticalLimits.
    List<AttributeValidationError> errors = null;

    //  - Validate airspaceId attribute.
    errors = AttributeEngine.add(errors, Engine.instance._airspaceId.validate(_airspaceId, context, version));
    //  - Validate verticalLimits attribute.
    errors = AttributeEngine.add(errors, Engine.instance._verticalLimits.validate(_verticalLimits, context, version));
    
    return errors;
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext) */
  @Override
  public RestrictionDctFlowConditionCrossing deepCopy(final CopyContext context) {
    // Starts from an empty instance; deepCopyAttributes fills the inherited attributes first, then
    // copies airspaceId and verticalLimits through their engines with the same context, casting
    // each result back to its field type.
    final RestrictionDctFlowConditionCrossing copy = new RestrictionDctFlowConditionCrossing();
    // Copy class attributes.
    deepCopyAttributes(copy, context);

    return copy;
  }
  
  /** @see selveria.cfmu.common.em.ComplexModelObject#deepCopyAttributes(ComplexModelObject, CopyContext) */
  protected void deepCopyAttributes(final RestrictionDctFlowConditionCrossing copy, final CopyContext context) {
    // Copy super class parameters.
    super.deepCopyAttributes(copy, context);
    
    // Copy own class parameters.
    //  - airspaceId attribute.
    copy._airspaceId = (EnvObjectHeader)Engine.instance._airspaceId.deepCopy(_airspaceId, context);
    //  - verticalLimits attribute.
    copy._verticalLimits = (AltitudeRange)Engine.instance._verticalLimits.deepCopy(_verticalLimits, context);
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject, DeltaContext) */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    // Null result means no difference was found between the two objects.
    ClassTypeDelta delta = null;

    // Have we already compared these objects?
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A pair compared earlier in this context returns its stored delta instead of being compared
    // again.
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      // Marked visited before comparing, so a recursive comparison of the same pair stops at the
      // check above.
      context.setVisited(identityPair);

      // The other object is null.
      if(o == null) {
        // Other side is null: the delta records left=false, right=true, meaning this side is
        // non-null and the other is null.
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      // Types differ.
      else if(!typeId().equals(o.typeId())) {
        // Different type ids: only the type id change is recorded, for example left
        // "_env_rs_RestrictionDctFlowConditionCrossing" against the other type's id, and no
        // attributes are compared.
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Same type id: the cast relies on that match; a null list means no attribute differs, so
        // the delta stays null.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionDctFlowConditionCrossing)o, context);

        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          // The list is copied into an array sized to it, because the delta takes an array.
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only real differences are stored, so a pair with no difference stays visited without
      // stored details.
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
    * Performs delta on <CODE>RestrictionDctFlowConditionCrossing</CODE> class attributes.
    *
    * @param that RestrictionDctFlowConditionCrossing attribute values to be compared with ours.
    * @param context Delta context.
    * @return AttributeDelta list.
    */
  protected List<AttributeDelta> deltaAttributes(final RestrictionDctFlowConditionCrossing that, final DeltaContext context) {
    // Deltas in the super class.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Deltas in our class.
    final ClassDeltaPolicy classPolicy = context.getPolicy(RestrictionDctFlowConditionCrossing.TYPE_ID);

    // Use the default delta algorithm for all attributes.
    if(classPolicy == null) {
      //  - airspaceId attribute.
      deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, context));
    
      //  - verticalLimits attribute.
      deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(_verticalLimits, that._verticalLimits, context));
    }
    else {
      //  - airspaceId attribute.
      if(classPolicy.containsAttribute(Attributes.airspaceId)) {
        // Without a policy for this type, both own attributes are compared with the default
        // algorithm; with one, only attributes the policy names are compared, each with its own
        // algorithm, and an unnamed attribute is skipped entirely.
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, algorithm, context));
      }
      //  - verticalLimits attribute.
      if(classPolicy.containsAttribute(Attributes.verticalLimits)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimits);
        deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(_verticalLimits, that._verticalLimits, algorithm, context));
      }
    }
    // Holds inherited deltas followed by own ones; it can still be null if nothing differs.
    return deltas;
  }
  
  /**
    * Enumeration of the possible <CODE>RestrictionDctFlowConditionCrossing</CODE> attributes.
    */
  public enum Attributes implements Versioned {
    /** Attribute dctLimit. */
    dctLimit,
    /** Attribute condition. */
    condition,
    /** Attribute airspaceId. */
    airspaceId,
    /** Attribute verticalLimits. */
    verticalLimits,
    /**
     * Lists the two inherited attribute names, dctLimit and condition, alongside the two own ones;
     * every constant is reported as supported by any version.
     */
    ;
      /** Whether attribute is supported by the given version. */
      public boolean isSupportedBy(final NMVersion version) {
        return true;
      }
  }
  
  /** @see selveria.cfmu.common.em.ComplexModelObject#isSupportedBy(NMVersion) */
  @Override
  public boolean isSupportedBy(final NMVersion version) {
    // The class as a whole is reported as supported by every NMVersion.
    return true;
  }

  /**
    * RestrictionDctFlowConditionCrossing's ValidationEngine implementation.
    */
  public static class Engine extends RestrictionDctFlowCondition.Engine {
    /**
      * Constructor.
      *
      * Do not call directly, use instance instead.
      */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // The singleton below passes this class with isAbstract and isFinal both false.
      super(type, isAbstract, isFinal);
    }

    /** Engine's singleton instance. */
    public static final RestrictionDctFlowConditionCrossing.Engine instance =  new RestrictionDctFlowConditionCrossing.Engine(RestrictionDctFlowConditionCrossing.class, false, false);

    /** Attribute RestrictionDctFlowConditionCrossing.airspaceId actual engine. */
    public AttributeEngine<Attributes> _airspaceId;
    /** Attribute RestrictionDctFlowConditionCrossing.verticalLimits actual engine. */
    public AttributeEngine<Attributes> _verticalLimits;

    /** @see RestrictionDctFlowCondition.Engine#initialise() */
    @SuppressWarnings("unchecked")
    @Override
    protected void initialise() {
      // The superclass engine is set up first, then the two own attribute engines are assigned.
      super.initialise();

      // One affectingContexts set is shared by both attribute engines.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      //  - airspaceId attribute.
      TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // airspaceId wraps the EnvObjectHeader engine, with true as its flag; both contextual maps
      // are empty, so no context-specific engine or optionality is registered for it here.
      _airspaceId = new AttributeEngine(Attributes.airspaceId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      //  - verticalLimits attribute.
      defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
      // Fresh maps, so verticalLimits shares no contextual entries with airspaceId.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _verticalLimits = new AttributeEngine(Attributes.verticalLimits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /** @see selveria.cfmu.common.em.engine.ClassTypeEngine#create() */
    @Override
    public RestrictionDctFlowConditionCrossing create() {
      // Returns a new instance with both own attributes null.
      return new RestrictionDctFlowConditionCrossing();
    }
  }
}
