/*
 * Holds one crisis record: string, enum and nested-object fields, plus four primitive fields that
 * each carry a companion flag marking them unset. Equality, validation, copying and difference
 * computation all go through the nested Engine singleton, which holds one AttributeEngine per
 * field; initialise builds each of them from a default type engine plus an override and a presence
 * rule for the CREATE_EVITA_ENTITY validation context. Validation and delta runs carry a context
 * that records the objects or object pairs already handled and caches their results, so each is
 * processed once per run. A delta against another object reports a null difference, a type id
 * difference, or a list of attribute differences, optionally filtered by a class policy registered
 * under TYPE_ID.
 */
package selveria.cfmu.evita.iem;

import java.util.List;
import java.util.Map;

/**
 * Final model class; the getters and setters hold plain state, and every comparing, checking or
 * copying method delegates per field to the matching Engine.instance attribute engine.
 */
public final class Crisis implements selveria.cfmu.common.em.ModelClass {
   private static final long serialVersionUID = 1L;
   /**
    * Returned by both typeId overloads, compared against the other object's type id in delta, and
    * used as the key for looking up a class delta policy in deltaAttributes.
    */
   public static final String TYPE_ID = "evita_Crisis";

   private String _id;
   private String _name;
   private String _typeId;
   private String _typeName;
   private String _description;
   /**
    * Enum-valued field handled by an EnumTypeEngine over CrisisState.Engine.instance; it may be
    * null like the string fields.
    */
   private selveria.cfmu.evita.iem.CrisisState _state;
   /**
    * Meaningful only while _simulatedNull is false; the default false here is not a real value.
    */
   private boolean _simulated;
   /**
    * Starts true, so a new Crisis reports simulated as unset until setSimulated is called; the
    * other three Null flags below follow the same rule for their long fields.
    */
   private boolean _simulatedNull = true;
   private long _creationTime;
   private boolean _creationTimeNull = true;
   private long _lastActivationTime;
   private boolean _lastActivationTimeNull = true;
   private long _lastDeactivationTime;
   private boolean _lastDeactivationTimeNull = true;
   /**
    * Nested model object compared, validated and copied through a ClassTypeEngine over
    * LastUpdate.Engine.instance rather than by reference.
    */
   private selveria.cfmu.cua.domain.LastUpdate _lastUpdate;
   private String _lastUpdaterAnuId;

   /**
    * Always the class constant, never the _typeId field; the two are unrelated, since _typeId is
    * ordinary data set through setTypeId.
    */
   public String typeId() {
      return TYPE_ID;
   }
   
   /**
    * The object itself serves as its delta identity.
    */
   public Object deltaId() {
      return this;
   }
   
   /**
    * The invoker class is ignored; every caller gets TYPE_ID.
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }
   
   public void setId(String _id) {
      this._id = _id;
   }
   
   public String getId() {
      return _id;
   }
   
   public void setName(String _name) {
      this._name = _name;
   }
   
   public String getName() {
      return _name;
   }
   
   public void setTypeId(String _typeId) {
      this._typeId = _typeId;
   }
   
   public String getTypeId() {
      return _typeId;
   }
   
   public void setTypeName(String _typeName) {
      this._typeName = _typeName;
   }
   
   public String getTypeName() {
      return _typeName;
   }
   
   public void setDescription(String _description) {
      this._description = _description;
   }
   
   public String getDescription() {
      return _description;
   }
   
   public void setState(selveria.cfmu.evita.iem.CrisisState _state) {
      this._state = _state;
   }
   
   public selveria.cfmu.evita.iem.CrisisState getState() {
      return _state;
   }
   
   /**
    * Setting a value also clears the unset flag, which is the only way to make getSimulated stop
    * throwing.
    */
   public void setSimulated(boolean _simulated) {
      this._simulated = _simulated;
      this._simulatedNull = false;
   }
   
   /**
    * Throws instead of returning the default false so a caller cannot mistake an unset field for a
    * real false; check isSimulatedNull first when the field may be unset.
    */
   public boolean getSimulated() {
      if (_simulatedNull) {
         throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("simulated");
      } else {
         return _simulated;
      }
   }

   /**
    * Only raises the flag; _simulated keeps its old value, which getSimulated then hides and
    * deepCopy still carries over to the copy.
    */
   public void setSimulatedNull() {
      _simulatedNull = true;
   }

   public boolean isSimulatedNull() {
      return _simulatedNull;
   }
   
   /**
    * Same value-plus-flag pattern as simulated: for example setCreationTime(5) then
    * setCreationTimeNull() makes getCreationTime throw, and isCreationTimeNull returns true
    * although 5 is still stored.
    */
   public void setCreationTime(long _creationTime) {
      this._creationTime = _creationTime;
      this._creationTimeNull = false;
   }
   
   public long getCreationTime() {
      if (_creationTimeNull) {
         throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("creationTime");
      } else {
         return _creationTime;
      }
   }

   public void setCreationTimeNull() {
      _creationTimeNull = true;
   }

   public boolean isCreationTimeNull() {
      return _creationTimeNull;
   }
   
   /**
    * Clears _lastActivationTimeNull so later reads and deltas see this value instead of null.
    */
   public void setLastActivationTime(long _lastActivationTime) {
      this._lastActivationTime = _lastActivationTime;
      this._lastActivationTimeNull = false;
   }
   
   public long getLastActivationTime() {
      if (_lastActivationTimeNull) {
         throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("lastActivationTime");
      } else {
         return _lastActivationTime;
      }
   }

   public void setLastActivationTimeNull() {
      _lastActivationTimeNull = true;
   }

   public boolean isLastActivationTimeNull() {
      return _lastActivationTimeNull;
   }
   
   /**
    * Clears _lastDeactivationTimeNull; a later setLastDeactivationTimeNull makes the getter throw
    * again without touching the stored number.
    */
   public void setLastDeactivationTime(long _lastDeactivationTime) {
      this._lastDeactivationTime = _lastDeactivationTime;
      this._lastDeactivationTimeNull = false;
   }
   
   public long getLastDeactivationTime() {
      if (_lastDeactivationTimeNull) {
         throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("lastDeactivationTime");
      } else {
         return _lastDeactivationTime;
      }
   }

   public void setLastDeactivationTimeNull() {
      _lastDeactivationTimeNull = true;
   }

   public boolean isLastDeactivationTimeNull() {
      return _lastDeactivationTimeNull;
   }
   
   public void setLastUpdate(selveria.cfmu.cua.domain.LastUpdate _lastUpdate) {
      this._lastUpdate = _lastUpdate;
   }
   
   public selveria.cfmu.cua.domain.LastUpdate getLastUpdate() {
      return _lastUpdate;
   }
   
   public void setLastUpdaterAnuId(String _lastUpdaterAnuId) {
      this._lastUpdaterAnuId = _lastUpdaterAnuId;
   }
   
   public String getLastUpdaterAnuId() {
      return _lastUpdaterAnuId;
   }
  
  /**
   * The hash depends only on _id, while equals compares every field, so crises sharing an id land
   * in the same bucket and equals decides between them; a null id contributes 0.
   */
  public int hashCode() {
    int code = 0;
    int shift = 0;
      // With shift still 0 the id hash is added unshifted: an id whose hashCode is 37 gives code
      // 37.
      code += (_id == null ? 0 : _id.hashCode()) << shift;
      shift += 4;
    return code;
  }

  /**
   * Final and built on deepEquals with a fresh IEM EqualsContext per call; null or any object that
   * is not a ComplexModelObject yields false without further work.
   */
  public final boolean equals(Object o) {
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

   /**
    * Default model version used by the validate overloads that take no explicit version.
    */
   private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
      selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   /**
    * Entry point for validating under a role with CURRENT_VERSION; it forwards to the two-argument
    * overload.
    */
   public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Builds a fresh ValidateContext for the IEM model with the DEFAULT validation context and the
    * given role, so each call starts with an empty visited set.
    */
   public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
      return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                                                                            selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                                                                            role),
                      version);
   }

   /**
    * Overload for callers that already hold a context, for example when this crisis is validated
    * as part of a larger object graph; only the version is defaulted.
    */
   public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Starts a delta run with a fresh IEM DeltaContext; callers nesting this in a larger comparison
    * should use the two-argument delta to share one context.
    */
   public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
      return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
   }

   /**
    * Returns an independent Crisis whose reference fields are copied through their attribute
    * engines under a fresh IEM CopyContext.
    */
   public selveria.cfmu.evita.iem.Crisis copy() {
      return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
   }

   /**
    * Field-by-field comparison; the context is passed to each attribute engine so nested objects
    * are compared under the same run.
    */
   public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
      // Identical references are equal at once, which also skips all field checks for a
      // self-comparison.
      boolean equals = (this == o);
      // A different object that is not a Crisis leaves equals false; note it may still be a
      // ComplexModelObject passed on from equals.
      if (!equals && o instanceof selveria.cfmu.evita.iem.Crisis) {
         equals = true;
         selveria.cfmu.evita.iem.Crisis that = (selveria.cfmu.evita.iem.Crisis) o;
        // Each line is guarded by the running result, so comparison stops at the first differing
        // field in declaration order.
        equals = equals && Engine.instance._id.deepEquals(this._id, that._id, context);
        equals = equals && Engine.instance._name.deepEquals(this._name, that._name, context);
        equals = equals && Engine.instance._typeId.deepEquals(this._typeId, that._typeId, context);
        equals = equals && Engine.instance._typeName.deepEquals(this._typeName, that._typeName, context);
        equals = equals && Engine.instance._description.deepEquals(this._description, that._description, context);
        equals = equals && Engine.instance._state.deepEquals(this._state, that._state, context);
        // Primitive fields are compared together with their unset flags, letting the engine tell
        // an unset field apart from one holding false or 0.
        equals = equals && Engine.instance._simulated.deepEquals(this._simulated, this._simulatedNull,
                                                        that._simulated, that._simulatedNull,
                                                        context);
        equals = equals && Engine.instance._creationTime.deepEquals(this._creationTime, this._creationTimeNull,
                                                           that._creationTime, that._creationTimeNull,
                                                           context);
        equals = equals && Engine.instance._lastActivationTime.deepEquals(this._lastActivationTime, this._lastActivationTimeNull,
                                                                 that._lastActivationTime, that._lastActivationTimeNull,
                                                                 context);
        equals = equals && Engine.instance._lastDeactivationTime.deepEquals(this._lastDeactivationTime, this._lastDeactivationTimeNull,
                                                                   that._lastDeactivationTime, that._lastDeactivationTimeNull,
                                                                   context);
        equals = equals && Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context);
        equals = equals && Engine.instance._lastUpdaterAnuId.deepEquals(this._lastUpdaterAnuId, that._lastUpdaterAnuId, context);
      }
      return equals;
   }

   /**
    * Validates at most once per context: the first call runs validateClass and caches the result,
    * later calls for the same object return the cached result.
    */
   public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                   selveria.cfmu.cua.NMVersion version) {
      selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
      // Reached again when the same crisis appears twice in a graph, or through a cycle back to
      // itself.
      if ( context.wasVisited(this) ) {
         error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marked visited before validateClass runs so a reentrant call for this object takes the
         // cached branch instead of recursing again.
         context.setVisited(this);
         error = validateClass(context, version);
         // The result is stored even when it is null, so a clean object is also served from the
         // cache on later visits.
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Combines a class-level version error with the per-attribute errors into one
    * ClassTypeValidationError through ClassTypeEngine.add.
    */
   protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                           selveria.cfmu.cua.NMVersion version) {
      selveria.cfmu.common.iem.validation.ClassTypeValidationError classError = null;
      // isSupportedBy returns true for every version in this class, so classError stays null here;
      // the branch records the version as formatted by version.format(3) when support is refused.
      if ( !isSupportedBy(version) ) {
         classError = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
         classError.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are gathered regardless of the version outcome, so both kinds can be
      // reported together.
      List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         // Both extra error collections are passed as null; this class contributes no
         // element-level or grouped validation errors.
         String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(),
                                                                   classError,
                                                                   attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
   }

   /**
    * Validates each of the twelve fields in declaration order through its attribute engine, which
    * applies the type and presence rules chosen for the context's validation context.
    */
   private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                                    selveria.cfmu.cua.NMVersion version) {
      // Starts as null and is reassigned from every AttributeEngine.add call, so the result is
      // whatever list the last add returns.
      List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._typeId.validate(_typeId, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._typeName.validate(_typeName, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));
      // Primitive fields pass their unset flag as well, which lets the presence rules set in
      // initialise (such as CANNOT_BE_NULL for simulated on create) see an unset value.
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._simulated.validate(_simulated, _simulatedNull, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, _creationTimeNull, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._lastActivationTime.validate(_lastActivationTime, _lastActivationTimeNull, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._lastDeactivationTime.validate(_lastDeactivationTime, _lastDeactivationTimeNull, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
      errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._lastUpdaterAnuId.validate(_lastUpdaterAnuId, context, version));
      return errors;
   }

   /**
    * Creates an empty Crisis and fills it through deepCopyAttributes, which is protected so the
    * per-field copy step can be called separately from allocation.
    */
   public selveria.cfmu.evita.iem.Crisis deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
      selveria.cfmu.evita.iem.Crisis copy = new selveria.cfmu.evita.iem.Crisis();
      deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * Reference fields go through the attribute engines with the shared context; primitive fields
	 * are assigned directly.
	 */
	protected void deepCopyAttributes(selveria.cfmu.evita.iem.Crisis copy, selveria.cfmu.common.em.engine.CopyContext context) {
		copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
		copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
		copy._typeId = (String) Engine.instance._typeId.deepCopy(this._typeId, context);
		copy._typeName = (String) Engine.instance._typeName.deepCopy(this._typeName, context);
		copy._description = (String) Engine.instance._description.deepCopy(this._description, context);
		copy._state = (selveria.cfmu.evita.iem.CrisisState) Engine.instance._state.deepCopy(this._state, context);
      // Value and flag are copied as a pair so the copy keeps the same unset state; a stale value
      // behind a raised flag is carried over too.
      copy._simulated = this._simulated;
      copy._simulatedNull = this._simulatedNull;
      copy._creationTime = this._creationTime;
      copy._creationTimeNull = this._creationTimeNull;
      copy._lastActivationTime = this._lastActivationTime;
      copy._lastActivationTimeNull = this._lastActivationTimeNull;
      copy._lastDeactivationTime = this._lastDeactivationTime;
      copy._lastDeactivationTimeNull = this._lastDeactivationTimeNull;
		// The nested LastUpdate is copied through its class engine with the same context, so it
		// follows that engine's copy rules.
		copy._lastUpdate = (selveria.cfmu.cua.domain.LastUpdate) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
		copy._lastUpdaterAnuId = (String) Engine.instance._lastUpdaterAnuId.deepCopy(this._lastUpdaterAnuId, context);
	}
	
  /**
   * Computes the difference from this crisis to another model object and caches it in the context
   * under the identity pair of both objects.
   */
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o,
	                                                                selveria.cfmu.common.em.engine.DeltaContext context) {
    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
    List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = null;
    // The pair identifies this comparison, so the same two objects met again in one run reuse the
    // cached result.
    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this,

      o);
    
    // A pair already visited returns the stored details without recomputing; the pair is marked
    // before any work, so a cycle back to it stops here.
    if ( context.wasVisited(identityPair) ) {
      delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other object gives a delta holding only a null flag difference: left FALSE for this
      // side, right TRUE for the missing side.
      if (o == null) {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if(!typeId().equals(o.typeId())) {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId()); 
        typeIdDelta.setRight(o.typeId()); 
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The type ids matched, so the other object is treated as a Crisis and compared attribute
        // by attribute.
        selveria.cfmu.evita.iem.Crisis that = (selveria.cfmu.evita.iem.Crisis) o;
        attributeDeltaList = deltaAttributes(that, context);
        // A null list leaves delta null, meaning no attribute difference was collected; only a
        // non-null list produces a ClassTypeDelta carrying the list as an array.
        if ( attributeDeltaList != null ) {
          delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          delta.setTypeId(this.typeId());
          selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is recorded as the pair's details.
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Builds the list of attribute differences, either for all twelve fields with default algorithms
   * or only for the fields named in a class policy found under TYPE_ID.
   */
  protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(selveria.cfmu.evita.iem.Crisis that, selveria.cfmu.common.em.engine.DeltaContext context) {
    List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
    selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm;
    // A policy registered in the context for this type narrows which attributes are compared and
    // chooses an algorithm per attribute.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // Without a policy every attribute is compared in declaration order using each attribute
    // engine's default delta.
    if(classPolicy == null) {
    	  deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
    	  Engine.instance._id.delta(this._id, that._id, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._name.delta(this._name, that._name, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._typeId.delta(this._typeId, that._typeId, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._typeName.delta(this._typeName, that._typeName, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._description.delta(this._description, that._description, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._state.delta(this._state, that._state, context));
        // Unset primitives are passed as null and set ones are boxed; for example an unset
        // creationTime on this side against 100 on the other becomes delta(null, 100L), distinct
        // from delta(0L, 100L).
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._simulated.delta(this._simulatedNull ? null : this._simulated, that._simulatedNull ? null : that._simulated, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._creationTime.delta(this._creationTimeNull ? null : this._creationTime, that._creationTimeNull ? null : that._creationTime, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._lastActivationTime.delta(this._lastActivationTimeNull ? null : this._lastActivationTime, that._lastActivationTimeNull ? null : that._lastActivationTime, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._lastDeactivationTime.delta(this._lastDeactivationTimeNull ? null : this._lastDeactivationTime, that._lastDeactivationTimeNull ? null : that._lastDeactivationTime, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
  	  Engine.instance._lastUpdaterAnuId.delta(this._lastUpdaterAnuId, that._lastUpdaterAnuId, context));
    } else {
        // With a policy, attributes the policy does not contain are skipped entirely and produce
        // no delta, even when their values differ.
        if(classPolicy.containsAttribute(Attributes.id)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.name)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.typeId)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeId);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._typeId.delta(this._typeId, that._typeId, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.typeName)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeName);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._typeName.delta(this._typeName, that._typeName, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.description)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.state)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.simulated)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.simulated);
    	    // Same null boxing as in the no-policy branch, now with the policy's algorithm for
    	    // simulated.
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._simulated.delta(this._simulatedNull ? null : this._simulated, that._simulatedNull ? null : that._simulated, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.creationTime)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTimeNull ? null : this._creationTime, that._creationTimeNull ? null : that._creationTime, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.lastActivationTime)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastActivationTime);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._lastActivationTime.delta(this._lastActivationTimeNull ? null : this._lastActivationTime, that._lastActivationTimeNull ? null : that._lastActivationTime, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.lastDeactivationTime)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastDeactivationTime);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._lastDeactivationTime.delta(this._lastDeactivationTimeNull ? null : this._lastDeactivationTime, that._lastDeactivationTimeNull ? null : that._lastDeactivationTime, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.lastUpdate)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, algorithm, context));
        }
        if(classPolicy.containsAttribute(Attributes.lastUpdaterAnuId)) {
          algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdaterAnuId);
    	    deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._lastUpdaterAnuId.delta(this._lastUpdaterAnuId, that._lastUpdaterAnuId, algorithm, context));
        }
    }
    return deltas;
    }

    /**
     * One constant per field, in field order; the constants key the attribute engines and the
     * class delta policy lookups.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned {
      id,
      name,
      typeId,
      typeName,
      description,
      state,
      simulated,
      creationTime,
      lastActivationTime,
      lastDeactivationTime,
      lastUpdate,
      lastUpdaterAnuId;

      /**
       * Every attribute reports support for every version.
       */
      public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
         return true;
      }
   };

   /**
    * Every version supports this class, which keeps the unsupported-version branch in
    * validateClass from firing.
    */
   public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
      return true;
   }

   /**
    * Per-class engine holding one public AttributeEngine per field; the Crisis methods reach these
    * fields through instance.
    */
   public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
      /**
       * Shared singleton built for Crisis.class as not abstract and final, matching the class
       * declaration.
       */
      public static final selveria.cfmu.evita.iem.Crisis.Engine instance = new selveria.cfmu.evita.iem.Crisis.Engine(selveria.cfmu.evita.iem.Crisis.class, false, true);

      /**
       * These fields stay null until initialise assigns them, so every Crisis method that reads
       * Engine.instance._... depends on initialise having run.
       */
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _id;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _name;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _typeId;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _typeName;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _description;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _state;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _simulated;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _creationTime;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _lastActivationTime;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _lastDeactivationTime;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _lastUpdate;
      public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _lastUpdaterAnuId;

      /**
       * Protected so that instance is the only engine the code creates here.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      /**
       * Builds the twelve attribute engines in field order; each block reassigns defaultEngine and
       * creates fresh maps, so the values read by one AttributeEngine are never changed by a later
       * block.
       */
      protected void initialise() {
         // Runs the base class setup first, before any attribute engine is assigned.
         super.initialise();
         selveria.cfmu.common.em.engine.TypeEngine defaultEngine = null;
	      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = null;
         java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = null;
         java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
        // A single set shared by all twelve attribute engines, holding only CREATE_EVITA_ENTITY as
        // the context that changes their rules.
        affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        affectingContexts.add(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY);
        // The id field's default checking comes from the backend id engine, wrapped as a typedef.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.common.iem.BackendIdEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        // When creating, a separate string engine with the pattern [A-Z0-9]* replaces the default
        // for the id.
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
        // On create the id must be absent; together with the pattern above, an id supplied at
        // creation is reported as an error.
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        _id = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // Name uses the crisis name engine both by default and, through the put on the next lines,
        // for create.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.evita.iem.CrisisNameEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        // The same engine instance serves as default and create engine, so name checking does not
        // change on create; only presence does.
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, defaultEngine);
        // On create a name is required.
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.CANNOT_BE_NULL);
        _name = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // typeId is checked with the backend id engine and must be present on create.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.common.iem.BackendIdEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, defaultEngine);
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.CANNOT_BE_NULL);
        _typeId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.typeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // typeName is checked by the crisis type name engine outside the create context.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.evita.iem.CrisisTypeNameEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        // On create typeName switches to a string engine allowing uppercase letters, digits and
        // underscores.
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, 1, 21, false, false, "[A-Z0-9_]*", null));
        // No presence rule is given for typeName on create: a null map value instead of
        // MUST_BE_NULL or CANNOT_BE_NULL.
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, null);
        _typeName = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.typeName, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // Description keeps the same engine on create and must be present there.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.evita.iem.CrisisDescriptionEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, defaultEngine);
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.CANNOT_BE_NULL);
        _description = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.description, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // State is validated as a CrisisState enum value in both contexts, but a separate engine
        // instance is created for create.
        defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.evita.iem.CrisisState.Engine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.evita.iem.CrisisState.Engine.instance));
        // On create the state must be absent.
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        _state = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.state, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // simulated uses a boolean engine everywhere and must be set on create, so a new Crisis
        // left with _simulatedNull true fails that check.
        defaultEngine = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, defaultEngine);
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.CANNOT_BE_NULL);
        _simulated = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.simulated, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // creationTime is checked as a date-time typedef by default.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.common.iem.DateTimeEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        // On create it switches to a plain long engine, while the presence rule below requires the
        // value to be unset.
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.LongTypeEngine(0L, null, false, false));
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        _creationTime = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.creationTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.common.iem.DateTimeEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.LongTypeEngine(0L, null, false, false));
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        // Same rules as creationTime, but this attribute engine and the one for
        // lastDeactivationTime are the only ones built with true as the second argument.
        _lastActivationTime = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.lastActivationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.common.iem.DateTimeEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.LongTypeEngine(0L, null, false, false));
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        _lastDeactivationTime = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.lastDeactivationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // lastUpdate is validated through the LastUpdate class engine and must be absent on
        // create.
        defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.LastUpdate.Engine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.LastUpdate.Engine.instance));
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        _lastUpdate = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.lastUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // lastUpdaterAnuId is checked by the air navigation unit id engine by default.
        defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine.instance);
        contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        // On create it switches to a plain string engine with no pattern, and the presence rule
        // below requires it to be absent.
        contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, 1, 12, false, true, null, null));
        contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, selveria.cfmu.common.iem.validation.AttributePresence.MUST_BE_NULL);
        _lastUpdaterAnuId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.lastUpdaterAnuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * Factory for an empty Crisis: all reference fields null and all four primitive fields
       * unset.
       */
      public selveria.cfmu.evita.iem.Crisis create() {
         return new selveria.cfmu.evita.iem.Crisis();
      }
   }
}
