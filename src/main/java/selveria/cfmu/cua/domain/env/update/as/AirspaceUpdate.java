package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Root class for all updates for all type of airspace:
 * 
 * <ul>
 * <li>{@link ElementaryAirspaceUpdate}, for basic airspace.
 * <li>{@link ComposedAirspaceUpdate}, for aggregated airspace.
 * </ul>
 * 
 * An airspace update aggregates state updates (see
 * {@link AirspaceStateUpdate}).
 */
public class AirspaceUpdate extends EnvObjectUpdate {

	// ==================================================================================================================
	// CLASS

	private static final long serialVersionUID = 1L;

	/**
	 * Exchange-model type identifier. It must match the Discriminator constant of the same name,
	 * because discriminator() maps it with Enum.valueOf.
	 */
	public static final String TYPE_ID = "_env_update_as_AirspaceUpdate";

	/**
	 * Starts null until setStates is called. Copy, equality, validation and delta all handle it
	 * through the states attribute engine.
	 */
	private AirspaceStateUpdate[] _states;

	/**
	 * The discriminator values as determined from the type identifiers.
	 */
	public enum Discriminator {    	
        // --- definition
    		_env_update_as_AirspaceUpdate, 
    		/**
    		 * Constant names are spelled exactly as the type identifiers. Renaming one breaks
    		 * discriminator() for that type.
    		 */
    		_env_update_as_ComposedAirspaceUpdate, 
    		_env_update_as_ElementaryAirspaceUpdate
    }

	/**
	 * Returns the discriminator matching the type identifier of the given instance.
	 */
	public static Discriminator discriminator(AirspaceUpdate value) {
		// Asks for the identifier as seen from AirspaceUpdate. Enum.valueOf throws
		// IllegalArgumentException if the answer has no matching constant, and a null value fails
		// here with NullPointerException.
		return Discriminator.valueOf(value.typeId(AirspaceUpdate.class));
	}

	/**
	 * The exchange stereotype for all attributes but delta.
	 */
    public static enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
    	states;
    	
    	/**
    	 * Every listed attribute is accepted by every NM version.
    	 */
    	@Override
		public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
	// ==================================================================================================================
    
	/**
	 * Static engine class with type identifiers and meta data.
	 */
	public static class Engine extends EnvObjectUpdate.Engine {
	    
		// ---------------------------------------------------------------------------------------------------------
		// Engine attributes
		public static final Engine instance = new Engine(AirspaceUpdate.class,false,false);
	    /**
	     * Metadata for the states array. It is null until initialise() has run.
	     */
	    public AttributeEngine<AirspaceUpdate.Attributes> _states;
	    
		// ---------------------------------------------------------------------------------------------------------
	    // Construction
	    
	    /**
	     * Constructor.
	     */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	    
		// ---------------------------------------------------------------------------------------------------------
	    // Initialisation
		
		@Override
		protected void initialise() {
			// Inherited attribute engines are set up before this class's own.
			super.initialise();
		    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
		    // An array engine whose elements are handled by the AirspaceStateUpdate engine.
		    TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirspaceStateUpdate.Engine.instance));
		    // These maps and the context set stay empty, so the default engine and presence apply
		    // in every validation context.
		    Map<ValidationContext,TypeEngine > contextualEngines = new HashMap<ValidationContext,TypeEngine > ();
		    Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence> ();
		    _states = new AttributeEngine<AirspaceUpdate.Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);		
		}
		
		@Override
		public AirspaceUpdate create() {
			return new AirspaceUpdate();
		}
		
	};

	// ==================================================================================================================
	// INSTANCE

	// ---------------------------------------------------------------------------------------------------------
	// Basic accessors

	/**
	 * Returns the type identifier associated with this instance.
	 * <p>
	 * This method should be redefined with the inheritance mechanism instead of using a <code>static</code> method,
	 * as it is virtually invoked by most of the code, especially in polymorphic usage.
	 *
	 * @return The type identifier of this object at exchange model level.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The instance itself serves as its delta identity.
		return this;
	}
    
    @Override
	public String typeId(Class<?> invokerClass) {
		// Answers TYPE_ID when the invoker is this class or its direct superclass; any other
		// invoker is passed up the hierarchy. So discriminator() on a plain AirspaceUpdate yields
		// _env_update_as_AirspaceUpdate.
		return (invokerClass==AirspaceUpdate.class || invokerClass==AirspaceUpdate.class.getSuperclass())?TYPE_ID:super.typeId(invokerClass);
	}


	/**
	 * Sets the states of this instance.
	 */
	public void setStates(selveria.cfmu.cua.domain.env.update.as.AirspaceStateUpdate[] _states) {
		// Keeps the caller's array by reference, so later changes to it show up here.
		this._states = _states; 
	}


	/**
	 * Returns the states of this instance.
	 */
	public selveria.cfmu.cua.domain.env.update.as.AirspaceStateUpdate[] getStates() {
		// Returns the internal array itself, not a copy.
		return _states; 
	}


	@Override
	public int hashCode() {	
	    // Only the inherited hash is used; states do not contribute.
	    int code = super.hashCode();
	    return code;
	}

	// ---------------------------------------------------------------------------------------------------------
	// Domain Specific Operations
	
	@Override
	public AirspaceUpdate copy() {
		// Each call starts from a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
			
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals;
		
		// The same reference is equal at once. Otherwise the inherited attributes and the type are
		// checked first, and states are compared only when both pass.
		if (equals=(this==o)) {
			// object identity test performance  
		}
		else if (equals=super.deepEquals(o,context) && o instanceof AirspaceUpdate) {
			// calls potential superclass deep equals first, then class attributes
			AirspaceUpdate that = (AirspaceUpdate) o;

			// --- Attributes
                        equals = Engine.instance._states.deepEquals(this._states, that._states, context);
		}
		
		return equals;
	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// Marking this object as visited before validating makes a reference cycle back to it stop
		// here instead of recursing.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			// --- class validation, including super class
			error = validateClass(context,version);
			// The result is stored even when null, so a revisit returns it without validating
			// again.
			context.setVisitedDetails(this,error);
		}
		
		return error;
	}
        

	/**
	 * Helper method to perform class validation (after super class) for this class type.
	 *
	 * @param context Context for the validation.
	 * @param version NM version for version-based validations.
	 *
	 * @return Validation error.
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context,version);
		
		// --- Attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// --- Associations (not yet implemented)
		
		// --- NM Element validations (not yet implemented)
		String[] emElementErrorsStr = null;
		
		// --- Model Object Validations (not yet implemented)
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// Merges this class's attribute errors into the superclass error under this type
		// identifier; the null arguments add nothing.
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
	}
	
	/**
	 * Validation of the attributes for this class.
	 * <p>
	 * If there is a super class implementing the attributes to validate, this super class must be validated first
	 * using its own <code>validateAttributes</code> method.
	 *
	 * @param context Context for the validation.
	 * @param version NM version for version-based validations.
	 *
	 * @return Null if they are not attribute validation errors, list of errors else.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// --- Attributes
		errors = AttributeEngine.add(errors, Engine.instance._states.validate(this._states,context,version));
		return errors;
	}	


	@Override
	public AirspaceUpdate deepCopy(CopyContext context) {
		AirspaceUpdate copy = new AirspaceUpdate();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	/**
	 * Helper method to perform deep copy of the attributes of this instance on the copy given in parameter.
	 *
	 * @param copy
	 */
	protected void deepCopyAttributes(AirspaceUpdate copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
        // Inherited attributes are copied first. States go through the attribute engine with the
        // same context and are cast back to the array type.
        copy._states = (AirspaceStateUpdate[]) Engine.instance._states.deepCopy(this._states, context);
	}
	
	
	/**
	 * Returns the difference of this instance with the one given in parameter.
	 *
	 * @param o Instance to compare against.
	 * @param context Context to use for delta computation.
	 *
	 * @return Class type delta, null if there is no difference.
	 */	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The pair of objects keys the visited record, so comparing the same two objects again
		// reuses the first result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			// A null counterpart is reported as a null delta: left FALSE for this side, right TRUE
			// for the other.
			if (o==null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// Different type identifiers record only the type difference; attributes are not
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else { 
				// This cast holds because both type identifiers matched.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceUpdate)o, context);
				
				if (attributeDeltaList!=null) {
					// a null attribute delta list means no difference
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Details are recorded only when a difference exists, though the pair is already
			// marked visited.
			if (delta!=null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}


	/**
	 * Returns the differences between this instance and the one passed in parameter.
	 * <p>
	 * Method called by the <code>delta</code> method.
	 */
	protected List<AttributeDelta> deltaAttributes(AirspaceUpdate that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// The policy is looked up by this class's TYPE_ID.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		// Without a policy, states are always compared with the default algorithm.
		if (classPolicy==null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(this._states, that._states, context));
		}
		else {
			// With a policy, states are compared only if the policy names them, using its
			// algorithm. Otherwise differences in states are ignored.
			if (classPolicy.containsAttribute(Attributes.states)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
				deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(this._states, that._states, algorithm, context));	
			}
		}
		
        return deltas;
	}


	// ---------------------------------------------------------------------------------------------------------
	// Abstract methods implementation
    
	/**
	 * Returns <code>true</code> if the associated property identifiers are supported by the version given in parameter.
	 *
	 * @param version NM version.
	 *
	 * @return <code>true</code> if the associated property identifiers are supported by the given NM version.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Supported by every NM version.
		return true;
	}

}
