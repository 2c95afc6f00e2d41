package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
* Definition of the "Absolute count results set" class.
*/
  public class CountResultSet implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * This is the type identifier.
     */
    public static final String TYPE_ID = "_atfcm_CountResultSet";

    /**
	 * Enumeration of the different subclasses of this class.
	 */
	public enum Discriminator {
                   /**
                    * Each constant name must equal a type id string exactly, because
                    * discriminator() resolves it with valueOf; for this class it is TYPE_ID.
                    */
                   _atfcm_CountResultSet,
            	   _atfcm_TrafficTotalCountResultSet,
                   _atfcm_TrafficDetailedCountResultSet}

    public static Discriminator discriminator(CountResultSet value) {
	// valueOf matches the type id against the constant names exactly, so a type id with no
	// matching constant throws IllegalArgumentException, and a null value throws
	// NullPointerException.
	return Discriminator.valueOf(value.typeId(CountResultSet.class));
	}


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
 * The invoker class is ignored and every caller gets TYPE_ID.
 */
public String typeId(Class<?> invokerClass) {
	return typeId();
}


	// data members
	
	/**
	   * The specification of the entities for which absolute counts and/or
	 * regulated rates  are requested.  See [COUNTDEMAND] for further details.
	*/
	private CountDemand _demandSelection;

	/**
	   * Boolean indicating, if set to YES, that the End-User also wants to receive the
	 * regulated rates. The regulated rates are documented in [NETWORKPLAN] and follow
	 * the same structure and semantics as specified in the [PROFILECOUNT] class. If
	 * not set, regulated rates are not returned (only absolute counts).
	*/
	private StatusYesNo _regulatedRatesWanted;
	
	/**
	   * The flow types for which absolute counts and/or regulated rates are requested.
	*/
	private FlowType _flowType;
	
	/**
	  * start time of the reference period for the count interval(s).
	*/
	private TimeHHMM _startTime;
	
	/**
	   * the (total) time interval length of the reference interval for which absolute
	 * counts are requested and/or for which regulated rates are provided.
	*/
	private int _effectiveDuration;
	
	/**
	   * The step used to define this reference count interval as a part of the network
	 * operational day.
	*/
	private int _effectiveStep;

	/**
	 * Primitive ints cannot hold null, so these flags mark "not set". They start true, so the
	 * getters throw until the setters run.
	 */
	private boolean _effectiveDurationNull = true;
	private boolean _effectiveStepNull = true;

	// accessors
	
	/**
	   * The specification of the entities for which absolute counts and/or
	 * regulated rates  are requested.  See [COUNTDEMAND] for further details.
	*/
	public void setDemandSelection(CountDemand _demandSelection) {
		this._demandSelection = _demandSelection;
	}
	/**
	   * The specification of the entities for which absolute counts and/or
	 * regulated rates  are requested.  See [COUNTDEMAND] for further details.
	*/
	public CountDemand getDemandSelection() {
		return _demandSelection;
	}
	
	/**
	   * Boolean indicating, if set to YES, that the End-User also wants to receive the
	 * regulated rates. The regulated rates are documented in [NETWORKPLAN] and follow
	 * the same structure and semantics as specified in the [PROFILECOUNT] class. If
	 * not set, regulated rates are not returned (only absolute counts).
	*/
	public void setRegulatedRatesWanted(StatusYesNo _regulatedRatesWanted) {
		this._regulatedRatesWanted = _regulatedRatesWanted;
	}
	/**
	   * Boolean indicating, if set to YES, that the End-User also wants to receive the
	 * regulated rates. The regulated rates are documented in [NETWORKPLAN] and follow
	 * the same structure and semantics as specified in the [PROFILECOUNT] class. If
	 * not set, regulated rates are not returned (only absolute counts).
	*/
	public StatusYesNo getRegulatedRatesWanted() {
		return _regulatedRatesWanted;
	}
	
	/**
	  * The flow types for which absolute counts and/or regulated rates are requested.
	*/
	public void setFlowType(FlowType _flowType) {
		this._flowType = _flowType;
	}
	/**
	  * The flow types for which absolute counts and/or regulated rates are requested.
	*/
	public FlowType getFlowType() {
		return _flowType;
	}
	
	/**
	* start time of the reference period for the count interval(s).
	*/
	public void setStartTime(TimeHHMM _startTime) {
		this._startTime = _startTime;
	}
	/**
	* start time of the reference period for the count interval(s).
	*/
	public TimeHHMM getStartTime() {
		return _startTime;
	}
	
	/**
	   * the (total) time interval length of the reference interval for which absolute
	 * counts are requested and/or for which regulated rates are provided.
	*/
	public void setEffectiveDuration(int _effectiveDuration) {
		// Setting a value always clears the null flag, so zero is a valid set value, distinct from
		// unset.
		this._effectiveDuration = _effectiveDuration;
		this._effectiveDurationNull = false;
	}
	/**
	   * the (total) time interval length of the reference interval for which absolute
	 * counts are requested and/or for which regulated rates are provided.
	*/
	public int getEffectiveDuration() {
	// Callers should test isEffectiveDurationNull() first; an unset field throws here instead of
	// returning 0.
	if (_effectiveDurationNull) {
		throw new UndefinedPrimitiveFieldException("effectiveDuration");
	}
		return _effectiveDuration;
	}

	/**
	 * Only the flag is reset; the old int stays stored but is hidden by the getter, equality,
	 * validation and delta.
	 */
	public void setEffectiveDurationNull() {
	  _effectiveDurationNull = true;
	}

	public boolean isEffectiveDurationNull() {
		 return _effectiveDurationNull;
	}

	
	/**
	   * The step used to define this reference count interval as a part of the network
	 * operational day.
	*/
	public void setEffectiveStep(int _effectiveStep) {
		this._effectiveStep = _effectiveStep;
		this._effectiveStepNull = false;
	}
	/**
	   * The step used to define this reference count interval as a part of the network
	 * operational day.
	*/
	public int getEffectiveStep() {
	if (_effectiveStepNull) {
		throw new UndefinedPrimitiveFieldException("effectiveStep");
	}
		return _effectiveStep;
	}

	public void setEffectiveStepNull() {
	  _effectiveStepNull = true;
	}

	public boolean isEffectiveStepNull() {
		 return _effectiveStepNull;
	}

	

	// overrides from Object
	
	public int hashCode() {
		// Every instance hashes to 0, so instances that equals() reports as equal always share a
		// hash code, whichever fields deepEquals compares.
		int code = 0;
		return code;
	}

	// iem = information exchange model equality (ValueObject)
	public final boolean equals(Object o) {
	  // This compares by value through deepEquals in the IEM model. Anything that is not a
	  // ComplexModelObject, including null, is never equal.
	  if (o instanceof ComplexModelObject)
	    return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
	  else
	    return false;
	}
	
	/**
	 * the current version id of the exchange model.
	 */
    private static final NMVersion CURRENT_VERSION = 
    		NMVersion.getNMVersion(new int[]{24, 0,
	    		  0}
    );

	
	  /**
	   * The overloads without a version validate against CURRENT_VERSION, 24.0.0.
	   */
	  public final ClassTypeValidationError validate(String role) {
	    return validate(role, CURRENT_VERSION);
	  }
	  
      public final ClassTypeValidationError validate(String role, NMVersion version) {
          return validate(new ValidateContext(ExchangeModelType.IEM,
                  ValidationContext.DEFAULT, role), version);
      }

      public ClassTypeValidationError validate(ValidateContext context) {
    	  return validate(context, CURRENT_VERSION);
      }

	public final ClassTypeDelta delta(ModelObject o) {
          return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public CountResultSet copy() {
          return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
	        // Identical references are equal at once. Otherwise only a CountResultSet, or a
	        // subclass of it, is compared field by field.
	        boolean equals = (this == o);
		if(!equals && (o instanceof CountResultSet)) {
			CountResultSet that = (CountResultSet)o;
			// The && chain stops at the first differing attribute. For the two ints, both values
			// and null flags are passed, so the engine can tell unset from a stored value.
			equals = 
							Engine.instance._demandSelection.deepEquals(this._demandSelection, that._demandSelection, context) && 
							Engine.instance._regulatedRatesWanted.deepEquals(this._regulatedRatesWanted, that._regulatedRatesWanted, context) && 
							Engine.instance._flowType.deepEquals(this._flowType, that._flowType, context) && 
							Engine.instance._startTime.deepEquals(this._startTime, that._startTime, context) && 
							Engine.instance._effectiveDuration.deepEquals(
		      			  this._effectiveDuration, this._effectiveDurationNull,
		      			  that._effectiveDuration, that._effectiveDurationNull, context) && 
							Engine.instance._effectiveStep.deepEquals(
		      			  this._effectiveStep, this._effectiveStepNull,
		      			  that._effectiveStep, that._effectiveStepNull, context);
		}
		return equals;
	}

      /**
       * The object is marked visited before its attributes are validated. A cycle or shared
       * reference back to it then reads the stored details instead of recursing again.
       */
      public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
	  ClassTypeValidationError error = null;
	  if (context.wasVisited(this)) {
	      error = (ClassTypeValidationError)context.getVisitedDetails(this);
	  } else {
		  context.setVisited(this);
		  error = validateClass(context, version);
		  context.setVisitedDetails(this, error);
	      }
	  return error;
          }

      protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		  ClassTypeValidationError error = null;
                  // With isSupportedBy as defined here this branch never runs, but an override can
                  // return false.
                  if(!isSupportedBy(version)) {
                      error = new ClassTypeValidationError();
                      error.setUnsupportedVersion(version.format(3)
);
                      }
                  // These two arrive as null; ClassTypeEngine.add merges them with the version
                  // error into one result.
                  List<AttributeValidationError> attributeValidationErrorList =
                      validateAttributes(context, version);
            String[] emElementErrorsStr = null;
                  Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	  }

	  private List<AttributeValidationError> validateAttributes(
                  ValidateContext context, NMVersion version) {
		  // Errors start as null and are accumulated by AttributeEngine.add, one attribute at a
		  // time.
		  List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._demandSelection.validate(_demandSelection, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._regulatedRatesWanted.validate(_regulatedRatesWanted, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flowType.validate(_flowType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, context, version));
	      // The int fields pass their null flags, so an unset value is validated as absent rather
	      // than as its stored int.
	      errors = AttributeEngine.add(errors,
	  Engine.instance._effectiveDuration.validate(
		      _effectiveDuration, _effectiveDurationNull, context, version));
	  errors = AttributeEngine.add(errors,
	      Engine.instance._effectiveStep.validate(
		      _effectiveStep, _effectiveStepNull, context, version));
		  return errors;
	  }

		/**
		 * A fresh instance starts with both null flags true. deepCopyAttributes then overwrites
		 * every field, including the flags.
		 */
		public CountResultSet deepCopy(CopyContext context) { 
		  CountResultSet copy = new CountResultSet();
		  deepCopyAttributes(copy, context);
		  return copy;
	  }

	  protected void deepCopyAttributes(CountResultSet copy, CopyContext context) {
		copy._demandSelection = (CountDemand)Engine.instance._demandSelection.deepCopy(this._demandSelection, context);
		copy._regulatedRatesWanted = (StatusYesNo)Engine.instance._regulatedRatesWanted.deepCopy(this._regulatedRatesWanted, context);
		copy._flowType = (FlowType)Engine.instance._flowType.deepCopy(this._flowType, context);
		copy._startTime = (TimeHHMM)Engine.instance._startTime.deepCopy(this._startTime, context);
		// Ints are copied by value together with their flags. Without the flags, a copy would
		// report set fields as unset.
		copy._effectiveDuration = this._effectiveDuration;
		copy._effectiveDurationNull = this._effectiveDurationNull;
		copy._effectiveStep = this._effectiveStep;
		copy._effectiveStepNull = this._effectiveStepNull;
	  }

  /**
   * The (this, o) pair is recorded as visited before comparing, so cyclic graphs end. Only a
   * non-null delta is stored as visited details.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // identityPair with "this" being the current object, "o" the "other" object for the comparison
	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other object gives a null delta with left FALSE (this exists) and right TRUE (other
      // is null).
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
      } else { // this and o != null and same class
        // The cast relies on the type id match above. A null list means no attribute differs, and
        // the method then returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CountResultSet)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(CountResultSet that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // Without a policy for TYPE_ID every attribute is compared. With one, only the attributes it
    // lists are compared, each with its own algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._demandSelection.delta(this._demandSelection, that._demandSelection, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._regulatedRatesWanted.delta(this._regulatedRatesWanted, that._regulatedRatesWanted, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flowType.delta(this._flowType, that._flowType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, context));
  	    // The ints are boxed, and an unset one becomes null. For example, unset against a stored 0
  	    // compares null with 0, not 0 with 0.
  	    deltas = AttributeEngine.add(deltas, Engine.instance._effectiveDuration.delta(
		this._effectiveDurationNull ? null :this._effectiveDuration, that._effectiveDurationNull ?null : that._effectiveDuration, context));
  	    deltas = AttributeEngine.add(deltas, Engine.instance._effectiveStep.delta(
		this._effectiveStepNull ? null :this._effectiveStep, that._effectiveStepNull ?null : that._effectiveStep, context));
    } else {
      // handle attributes specified in the classDeltaPolicy
      if (classPolicy.containsAttribute(Attributes.demandSelection)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.demandSelection);
        deltas = AttributeEngine.add(deltas, Engine.instance._demandSelection.delta(this._demandSelection, that._demandSelection, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.regulatedRatesWanted)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulatedRatesWanted);
        deltas = AttributeEngine.add(deltas, Engine.instance._regulatedRatesWanted.delta(this._regulatedRatesWanted, that._regulatedRatesWanted, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.flowType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowType);
        deltas = AttributeEngine.add(deltas, Engine.instance._flowType.delta(this._flowType, that._flowType, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.startTime)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.effectiveDuration)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.effectiveDuration);
  	      deltas = AttributeEngine.add(deltas, Engine.instance._effectiveDuration.delta(
		    this._effectiveDurationNull ? null :this._effectiveDuration, that._effectiveDurationNull ?null : that._effectiveDuration, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.effectiveStep)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.effectiveStep);
  	      deltas = AttributeEngine.add(deltas, Engine.instance._effectiveStep.delta(
		    this._effectiveStepNull ? null :this._effectiveStep, that._effectiveStepNull ?null : that._effectiveStep, algorithm, context));
      }
    }

    return deltas;
  }


	/**
	 * Every attribute is supported by every version.
	 */
	public enum Attributes implements Versioned {
	
	demandSelection,regulatedRatesWanted,flowType,startTime,effectiveDuration,effectiveStep;
        public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		return supported;
        }
	}

 
  /**
   * This class is supported by every version unless a subclass overrides this.
   */
  public boolean isSupportedBy(NMVersion version) {
	boolean supported = true;
  	return supported;
  }

	/**
	 * One shared engine holds the per-attribute engines used by equality, copy, validation and
	 * delta.
	 */
	public static class Engine extends ClassEngine {
		// present only if the class is not abstract
		public static final Engine instance = new Engine(CountResultSet.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
		  super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();

	  // one set of affecting contexts shared by all attributes
	  HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts    = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	
	  TypeEngine defaultEngine = new ClassTypeEngine(CountDemand.Engine.instance);
	  Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	  Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	  // The contextual maps are left empty here, so the default engine and default presence apply.
	  _demandSelection = new AttributeEngine<Attributes>(Attributes.demandSelection, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	
	  defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
	  contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	  contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	  _regulatedRatesWanted = new AttributeEngine<Attributes>(Attributes.regulatedRatesWanted, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	
	  defaultEngine = new EnumTypeEngine(FlowType.Engine.instance);
	  contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	  contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	  _flowType = new AttributeEngine<Attributes>(Attributes.flowType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	
	  defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
	  contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	  contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	  _startTime = new AttributeEngine<Attributes>(Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	
	  // Duration and step both use the LargeElapsedTimeEngine typedef, each through its own
	  // TypedefTypeEngine.
	  defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
	  contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	  contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	      _effectiveDuration = new AttributeEngine<Attributes>(Attributes.effectiveDuration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	
	  defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
	  contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	  contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	      _effectiveStep = new AttributeEngine<Attributes>(Attributes.effectiveStep, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * The new instance has both int fields unset.
		 */
		public CountResultSet create() {
			return new CountResultSet();
		}


		// data members

	public AttributeEngine<Attributes> _demandSelection;
	public AttributeEngine<Attributes> _regulatedRatesWanted;
	public AttributeEngine<Attributes> _flowType;
	public AttributeEngine<Attributes> _startTime;
	public AttributeEngine<Attributes> _effectiveDuration;
	public AttributeEngine<Attributes> _effectiveStep;

	
	} // end : Engine
}
