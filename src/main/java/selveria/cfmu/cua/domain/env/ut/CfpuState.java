/*
 * Defines a model-object class with no attributes of its own whose behaviour comes almost entirely
 * from ReducedUnitState, with this class contributing only its type id "_env_ut_CfpuState" and a
 * type check in equality. Validation and delta computation both record their progress in the
 * supplied context before working, so revisiting an object or a pair of objects returns what the
 * context already holds and cycles do not recurse. A deep copy creates a blank CfpuState and
 * passes it down the deepCopyAttributes chain with one shared CopyContext. The nested Engine
 * supplies one shared instance for creating blank objects, and the Attributes enum names sixteen
 * attributes, each reported as supported by every version.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Type: Class<br>
 * Type id: _env_ut_CfpuState<br>
 */
public class CfpuState extends ReducedUnitState {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_ut_CfpuState"; 

	/**
	 * {@inheritDoc}
	 */
	public String typeId() {
		return CfpuState.TYPE_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object deltaId() {
		// Delta identity is the object reference itself, not a key derived from its attributes.
		return this;
	}

    /**
	 * {@inheritDoc}
	 */
	public String typeId(Class<?> invokerClass) {
		String typeId = null;
		
		// Covers this class and its direct superclass, so typeId(ReducedUnitState.class) returns
		// "_env_ut_CfpuState"; any other class falls through to the parent's override.
		if (invokerClass == CfpuState.class || invokerClass == CfpuState.class.getSuperclass()) {
			typeId = CfpuState.TYPE_ID;
		}
		else {
			typeId = super.typeId(invokerClass);
		}
		
		return typeId;
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
        // No fields are declared here, so the parent's hash is returned as is.
        int code = super.hashCode();
        return code;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({"CloneDoesntCallSuperClone"})
	public CfpuState copy() {
		// A new CopyContext for the IEM exchange model is created for each call, so two copy()
		// calls never share copy state.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
    /**
	 * {@inheritDoc}
	 */
	  public boolean deepEquals(ComplexModelObject o, EqualsContext equalsContext) {
		  // Identical references count as equal without touching the parent or the context.
		  boolean equals = (this == o);
		  
		  // Otherwise equality needs the parent's comparison to succeed and o to be a CfpuState or
		  // a subclass; a ReducedUnitState that is not a CfpuState gives false even when the
		  // parent finds it equal.
		  if (!equals && super.deepEquals(o, equalsContext)) {
			  if (o instanceof CfpuState) {
				  equals = true; 
			  }
		  }
		  
		  return equals;
      }

	/**
	 * {@inheritDoc}
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// On a repeat visit the stored details are returned and no validation is run again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Marking happens before validateClass runs, so a reference back to this object met
			// during its own validation takes the branch above rather than recursing endlessly.
			context.setVisited(this);

			error = validateClass(context, version);
            
            // associate the error with this object so we don't have to validate
            // again
            context.setVisitedDetails(this, error);			
		}
		
		return error;
	}
	
	/**
	 * Override this method in subclasses if they provide additional validation.
	 * @return ClassTypeValidationError
	 */
	@SuppressWarnings({"ConstantConditions"})
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Starts from the parent's error; the attribute errors added after it are always null for
		// this class.
		ClassTypeValidationError error = super.validateClass(context, version);

	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		// ClassTypeEngine.add merges the parent error and the attribute list, with both
		// extra-error arguments null, under the type id "_env_ut_CfpuState".
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

    /**
	 * Validates the attributes declared by this class; there are none, so no errors are returned.
	 */
    @SuppressWarnings({"UnnecessaryLocalVariable"})
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	    // Being private and static, this cannot be overridden; subclasses extend validation
	    // through validateClass.
	    List<AttributeValidationError> errors = null;

        return errors;
	}

	/**
	 * {@inheritDoc}
	 */
    public CfpuState deepCopy(CopyContext copyContext) {
        // Constructs a plain CfpuState, so a subclass that does not override deepCopy receives a
        // CfpuState copy rather than one of its own type.
        CfpuState copy = new CfpuState();
        // Handing over the same copyContext means every nested copy made while filling attributes
        // uses one context.
        deepCopyAttributes(copy, copyContext);
        return copy;
	}

	/**
	 * Override this method in this class or other subclasses if they provide additional attributes.
	 */	
    protected void deepCopyAttributes(CfpuState copy, CopyContext copyContext) {
        // With no attributes declared here, only the parent's attributes are copied.
        super.deepCopyAttributes(copy, copyContext);
    }

	/**
	 * {@inheritDoc}
	 */
	public ClassTypeDelta delta(ModelObject modelObject, DeltaContext deltaContext) {
		ClassTypeDelta delta = null;
		// Keys the cache on this object paired with the other one, so a given comparison in one
		// context is worked out only the first time.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
		
		if (deltaContext.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)deltaContext.getVisitedDetails(identityPair);
		}
		else {
			// Marked visited before any comparison, so a cycle that returns to this pair reads the
			// cache instead of recursing.
			deltaContext.setVisited(identityPair);

			// Comparing with null yields a delta holding only a null delta, left FALSE and right
			// TRUE, and skips the attribute comparison.
			if (modelObject == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);								
			}
			else if (!typeId().equals(modelObject.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(modelObject.typeId());
				delta.setTypeIdDelta(typeIdDelta);				
			}
			else {
				// The cast depends on the type ids having matched above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CfpuState)modelObject, deltaContext);
				
				// When no attribute differs the list is null, delta stays null and the method
				// returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					// The array is sized to the list so toArray fills it in place for
					// setAttributeDeltas.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}				
			}
			
			// associate the delta with this so we don't have recalculate
			if (delta != null) {
				// Only non-null results are stored as details; the pair was marked visited either
				// way.
				deltaContext.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	/**
	 * Override this method in this class or other subclasses to provide additional attributes.
 	 */	
	protected List<AttributeDelta> deltaAttributes(CfpuState that, DeltaContext deltaContext) {
		// Adds no attribute deltas of its own and returns the parent's list, which can be null.
		List<AttributeDelta> deltaList = super.deltaAttributes(that, deltaContext);

        return deltaList;
	}

	/**
	 * Names sixteen attributes; isSupportedBy returns true for each constant and any NMVersion, so
	 * no attribute is version-gated.
	 */
	public static enum Attributes implements Versioned {
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits, 
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits;

/**
	     * {@inheritDoc}
	     */
	    public boolean isSupportedBy(NMVersion version) {
		    // supported by default
		    return true;
	    }
	}

    /**
	 * {@inheritDoc}
	 */
	public boolean isSupportedBy(NMVersion version) {
		// supported by default
		return true;
	}

    /**
     * Type engine for CfpuState, built as neither abstract nor final; create returns a new blank
     * CfpuState.
     */
    public static class Engine extends ReducedUnitState.Engine {
	    /**
	     * Created eagerly when Engine is loaded and shared as the one engine for this type.
	     */
	    public static final CfpuState.Engine instance = new CfpuState.Engine(CfpuState.class, false, false);
	    
	    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
		    super(type, isAbstract, isFinal);
	    }
	    
	    /* --------------------------------------------------
         * Internal lifecycle and initialisation methods
         * -------------------------------------------------- */
	    /**
         * {@inheritDoc}
         */
        @Override
	    protected void initialise() {
		    // No setup of its own beyond the parent's.
		    super.initialise();
	    }
	    
	    public CfpuState create() {
	    	return new CfpuState();       
	    }
    }

}
