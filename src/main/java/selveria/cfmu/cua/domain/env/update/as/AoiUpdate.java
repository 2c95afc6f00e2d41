package selveria.cfmu.cua.domain.env.update.as;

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
 * Elementary airspace update for an AOI airspace.
 */
public class AoiUpdate extends ElementaryAirspaceUpdate {

	// ==================================================================================================================
	// CLASS

	private static final long serialVersionUID = 1L;

	/**
	 * Exchange-model type identifier. It differs from AopUpdate's, so delta() between the two
	 * stops at a type difference.
	 */
	public static final String TYPE_ID = "_env_update_as_AoiUpdate";

	/**
	 * The exchange stereotype for all attributes but delta.
	 */
    public static enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
    	states;
    	
    	/**
    	 * Every listed attribute is accepted by every NM version, including states, which this
    	 * class does not declare itself.
    	 */
    	@Override
		public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
	// ==================================================================================================================
    
	/**
	 * Static engine class with type identifiers and meta data.
	 */
	public static class Engine extends ElementaryAirspaceUpdate.Engine {
	    
		// ---------------------------------------------------------------------------------------------------------
		// Engine attributes
		public static final Engine instance = new Engine(AoiUpdate.class,false,false);
	    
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
			// Nothing is added beyond the inherited attribute engines.
			super.initialise();
		}
		
		@Override
		public AoiUpdate create() {
			return new AoiUpdate();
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
		// Overridden so that polymorphic callers get this class's identifier.
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}
    
    @Override
	public String typeId(Class<?> invokerClass) {
		// Answers TYPE_ID for AoiUpdate or ElementaryAirspaceUpdate as invoker. Others, such as
		// AirspaceUpdate.class from discriminator(), are passed up the hierarchy.
		return (invokerClass==AoiUpdate.class || invokerClass==AoiUpdate.class.getSuperclass())?TYPE_ID:super.typeId(invokerClass);
	}


	@Override
	public int hashCode() {	
	    // This class adds no fields, so the inherited hash is used unchanged.
	    int code = super.hashCode();
		// no attribute to hash for this class model element!
	    return code;
	}

	// ---------------------------------------------------------------------------------------------------------
	// Domain Specific Operations
	
	@Override
	public AoiUpdate copy() {
		// Each call starts from a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
			
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals;
		
		// The same reference is equal at once. Otherwise equality rests on the superclass check
		// plus the instanceof test.
		if (equals=(this==o)) {
			// object identity test performance  
		}
		else if (equals=super.deepEquals(o,context) && o instanceof AoiUpdate) {
			// no class attributes to compare beyond the superclass
		}
		
		return equals;
	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// Marking this object as visited before validating makes a reference cycle back to it
			// stop here.
			context.setVisited(this);
			// --- class validation, including super class
			error = validateClass(context,version);
			// The result is stored even when null, so a revisit returns it directly.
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
		// All attribute checks, including states, come from the superclass chain.
		ClassTypeValidationError error = super.validateClass(context,version);
		
		// --- Attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// --- Associations (not yet implemented)
		
		// --- NM Element validations (not yet implemented)
		String[] emElementErrorsStr = null;
		
		// --- Model Object Validations (not yet implemented)
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// Merges into the superclass error under this type identifier; the null arguments add
		// nothing.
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
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// This class has no attributes of its own, so this is always null. The method reads no
		// instance state, which is why it is static.
		List<AttributeValidationError> errors = null;
		return errors;
	}	


	@Override
	public AoiUpdate deepCopy(CopyContext context) {
		AoiUpdate copy = new AoiUpdate();
		
		// Resolves to the AoiUpdate overload, which delegates to the superclass copy.
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	/**
	 * Helper method to perform deep copy of the attributes of this instance on the copy given in parameter.
	 *
	 * @param copy
	 */
	protected void deepCopyAttributes(AoiUpdate copy, CopyContext context) {
		// Nothing of this class's own is left to copy.
		super.deepCopyAttributes(copy, context);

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
		// The pair of objects keys the visited record for repeated comparisons.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			// A null counterpart: left FALSE for this side, right TRUE for the other.
			if (o==null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				// For example, an AopUpdate against this class ends here, with only the type
				// identifiers recorded.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else { 
				// This cast holds because both type identifiers matched.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AoiUpdate)o, context);
				
				if (attributeDeltaList!=null) {
					// a null attribute delta list means no difference
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Details are recorded only when a difference exists.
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
	protected List<AttributeDelta> deltaAttributes(AoiUpdate that, DeltaContext context) {
		// Every difference comes from the superclass. No policy is looked up under this class's
		// TYPE_ID.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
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
