/*
 * Defines a model-object class that declares no attributes of its own. Its identity, hashing,
 * equality, copying, validation and delta logic all defer to NonCoUnit and add only this class's
 * type id "_env_ut_Cfpu" and a type check. Validation and delta computation mark their work in the
 * caller's context before doing it, so a graph that reaches the same object or pair again gets the
 * stored result instead of recursing. Copying builds a blank instance and then hands it down the
 * deepCopyAttributes chain. The nested Engine keeps one shared instance that creates blank
 * objects, and the Attributes enum names four attributes, each supported by every version.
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
 * Type id: _env_ut_Cfpu<br>
 */
public class Cfpu extends NonCoUnit {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_ut_Cfpu"; 

	/**
	 * {@inheritDoc}
	 */
	public String typeId() {
		return Cfpu.TYPE_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object deltaId() {
		// The object itself is its delta identity, not a key built from attribute values.
		return this;
	}

    /**
	 * {@inheritDoc}
	 */
	public String typeId(Class<?> invokerClass) {
		String typeId = null;
		
		// Matches this class and its direct superclass NonCoUnit, so typeId(NonCoUnit.class) also
		// yields "_env_ut_Cfpu"; any other class, such as a further ancestor, is resolved by the
		// parent's override.
		if (invokerClass == Cfpu.class || invokerClass == Cfpu.class.getSuperclass()) {
			typeId = Cfpu.TYPE_ID;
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
        // With no fields of its own, the parent's hash is returned unchanged.
        int code = super.hashCode();
        return code;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({"CloneDoesntCallSuperClone"})
	public Cfpu copy() {
		// Each call starts a fresh CopyContext for the IEM exchange model, so separate copy()
		// calls share no copy state.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
    /**
	 * {@inheritDoc}
	 */
	  public boolean deepEquals(ComplexModelObject o, EqualsContext equalsContext) {
		  // The same reference is equal at once, without consulting the parent or the context.
		  boolean equals = (this == o);
		  
		  // Both tests must pass: the parent's comparison and an instanceof check, so an object
		  // the parent finds equal but that is not a Cfpu or a subclass of it gives false.
		  if (!equals && super.deepEquals(o, equalsContext)) {
			  if (o instanceof Cfpu) {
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
		
		// A repeat visit returns whatever details the context already holds for this object
		// instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Marked before validateClass runs, so a path that leads back to this object during
			// its own validation takes the branch above instead of recursing without end.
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
		// The parent's error comes first; this class then adds its own attribute errors, which are
		// always null here.
		ClassTypeValidationError error = super.validateClass(context, version);

	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		// Merges the parent error with the attribute list and the two extra-error slots, both
		// passed as null, under this class's type id.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

    /**
	 * Validates the attributes declared by this class; there are none, so no errors are returned.
	 */
    @SuppressWarnings({"UnnecessaryLocalVariable"})
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	    // Private and static, so a subclass adds checks by overriding validateClass, not this
	    // method.
	    List<AttributeValidationError> errors = null;

        return errors;
	}

	/**
	 * {@inheritDoc}
	 */
    public Cfpu deepCopy(CopyContext copyContext) {
        // The blank object is made here as a plain Cfpu, so a subclass must override deepCopy to
        // get a copy of its own type.
        Cfpu copy = new Cfpu();
        // The same copyContext is passed on, so every nested copy made while filling the
        // attributes uses one context.
        deepCopyAttributes(copy, copyContext);
        return copy;
	}

	/**
	 * Override this method in this class or other subclasses if they provide additional attributes.
	 */	
    protected void deepCopyAttributes(Cfpu copy, CopyContext copyContext) {
        // No attributes of its own, so only what the parent copies reaches the new object.
        super.deepCopyAttributes(copy, copyContext);
    }

	/**
	 * {@inheritDoc}
	 */
	public ClassTypeDelta delta(ModelObject modelObject, DeltaContext deltaContext) {
		ClassTypeDelta delta = null;
		// Pairs this object with the other one as the cache key, so within one context a given
		// comparison is worked out only on its first visit.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
		
		if (deltaContext.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)deltaContext.getVisitedDetails(identityPair);
		}
		else {
			// Recorded before comparing, so a cycle that comes back to the same pair takes the
			// cached branch instead of recursing.
			deltaContext.setVisited(identityPair);

			// A null other object gives a delta that holds only a null delta, with left FALSE and
			// right TRUE; no attributes are compared.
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
				// The cast relies on the type-id match checked just above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Cfpu)modelObject, deltaContext);
				
				// A null list means no attribute differs, so delta stays null and null is
				// returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					// Copies the list into an array of exactly its size, since setAttributeDeltas
					// takes an array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}				
			}
			
			// associate the delta with this so we don't have recalculate
			if (delta != null) {
				// A null result is not stored as details, although the pair is already marked
				// visited.
				deltaContext.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	/**
	 * Override this method in this class or other subclasses to provide additional attributes.
 	 */	
	protected List<AttributeDelta> deltaAttributes(Cfpu that, DeltaContext deltaContext) {
		// Nothing is added here; the parent's list, which may be null, is returned as it is.
		List<AttributeDelta> deltaList = super.deltaAttributes(that, deltaContext);

        return deltaList;
	}

	/**
	 * Names four attributes; isSupportedBy returns true for every constant and every NMVersion, so
	 * none is limited by version.
	 */
	public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;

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
     * Type engine for Cfpu, built as neither abstract nor final; create returns a new blank Cfpu.
     */
    public static class Engine extends NonCoUnit.Engine {
	    /**
	     * Built eagerly when Engine is loaded and shared by all callers as the single engine for
	     * this type.
	     */
	    public static final Cfpu.Engine instance = new Cfpu.Engine(Cfpu.class, false, false);
	    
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
		    // Adds no setup beyond the parent's initialisation.
		    super.initialise();
	    }
	    
	    public Cfpu create() {
	    	return new Cfpu();       
	    }
    }

}
