package selveria.cfmu.cua.domain.env.update.ut;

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

/**
 * aro state update
 * 
 */
public class AroStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Bump this value if the serialized form of this type changes.
     */
    private static final long serialVersionUID = 1L;

    /**
	 * The type id.
	 */
	public static final String TYPE_ID = "_env_update_ut_AroStateUpdate";
	
	/**
	 * Default constructor.
	 */
    public AroStateUpdate() {
		super();
	}

	/**
	 * Get the type id for the class.
	 * @see selveria.cfmu.common.em.Element#typeId()
	 */
    @Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#deltaId()
	 */
	@Override
	public Object deltaId() {
		// The instance itself is the delta identity, rather than any value it holds.
		return this;
	}

	/**
	 * Get the type id as seen by the given invoking class.
	 * <p> 
	 * Classes other than this one and its direct superclass are delegated to the superclass.
	 */
	@Override
    public String typeId(final Class<?> invokerClass) {
		// This type's id goes only to AroStateUpdate and its direct superclass
		// ReducedUnitStateUpdate. Other invokers are handed to the superclass, which answers for
		// its own level. For example, typeId(ReducedUnitStateUpdate.class) returns
		// "_env_update_ut_AroStateUpdate".
		if (invokerClass != AroStateUpdate.class && invokerClass != AroStateUpdate.class.getSuperclass()) {
			return super.typeId(invokerClass);
		}

		return TYPE_ID;
	}

	/**
	 * Compute the hash code for this object.
	 * @see selveria.cfmu.common.em.ComplexModelObject#hashCode()
	 */
	@Override
	public int hashCode() {
		// Nothing is added to the fields here, so the inherited hash agrees with deepEquals, which
		// adds only a type test.
		return super.hashCode();
	}

	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#copy()
	 */
	@Override
	public AroStateUpdate copy() {
		// Copies are always taken in an IEM context. Call deepCopy with another context to copy
		// under a different exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares this object to another for deep equality.
	 * @param o the other object to compare to.
	 * @param context holds state information on the deep equals operation.
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
	 */
	@Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal immediately. Otherwise the inherited comparison must pass
		// and o must be an AroStateUpdate or a subclass. instanceof is false for null.
		boolean equals = this == o;
		
		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof AroStateUpdate) {
				equals = true;
			}
		}
		return equals;
	}

	/**
	 * Validate the object.
	 * @see selveria.cfmu.common.em.Element#validate(selveria.cfmu.common.em.engine.ValidateContext,selveria.cfmu.cua.NMVersion)
	 */
	@SuppressWarnings("unchecked")
	@Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		
		// The object is marked visited before validateClass is called, so a reference cycle back
		// to it returns here instead of recursing. A repeated call gets the stored result.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Internal helper method to run validations at the class level.
	 * @param context
	 * @return The error information from the validation, or null if valid.
	 * @see selveria.cfmu.common.em.Element#validateClass(ValidateContext,NMVersion)
	 */
	@Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// Superclass errors are merged with this level's. Every input from this level is null
		// because no checks are declared here.
		ClassTypeValidationError error = super.validateClass(context, version);
		
		// validate the attributes at this type
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// this type has no element errors
		String[] emElementErrorsStr = null;
        
		// this type has no application-defined validation rules
		java.util.Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// pass over lists to create the object to contain errors for this class
		final ClassTypeValidationError classTypeValidationError = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		
		return classTypeValidationError;
	}

	/**
	 * Helper method to run the validations on the attributes.
	 * 
	 * @param context
	 * @return Error information for the attributes, or null if no attributes for this class type.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // no validations for this class
        final List<AttributeValidationError> errors = null;
        
        return errors;
    }

	/**
	 * Create a deep copy of this object.
	 * @param context holds state information on the deep copy operation.
	 * @return A deep copy of this object.
	 * @see selveria.cfmu.common.em.Element#deepCopy(CopyContext)
	 */
    @Override
	public AroStateUpdate deepCopy(final CopyContext context) {
		// A new instance of exactly this class receives the copied attributes. A subclass that
		// does not override deepCopy receives AroStateUpdate copies.
		final AroStateUpdate copy = new AroStateUpdate();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}

	/**
	 * Internal helper method that defines the manner of deep copy the attributes.
	 * @param copy the copy object to copy into.
	 * @param context
	 */
	protected void deepCopyAttributes(final AroStateUpdate copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	/**
	 * Compute the difference between this object and another of the same type.
	 * @param o is the other object to be compared to.
	 * @param context holds information on the delta operation.
	 * @return object describing the difference between this and the other, or null if none found.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		
		ClassTypeDelta delta = null;
		
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if (context.wasVisited(identityPair)) {
			// if these two objects have already been visited in a delta operation,
			// then return the delta that has already been computed.
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before attributes are compared, so cycles between objects stop at
			// the visited check.
			context.setVisited(identityPair);
			
			// if the other object is null, then that is a big difference
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// FALSE for this side and TRUE for the other, since only the other object is null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) { 
				// if the other object is a different type, then that is a big difference
				delta = new ClassTypeDelta();
				// Different type ids are reported here and no attributes are compared. Only
				// objects with exactly this type id reach the cast below.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// run delta on the attributes of the two objects
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AroStateUpdate) o, context);
				
				// if there were some differences, then create the object holding them
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array is sized to the list so toArray fills it in place. A non-null
					// empty list still results in a delta with no attribute deltas.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored. A pair with no differences remains visited with no
			// details recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Helper method to deal with attribute deltas from one object to another.
	 * @param that is the other object to compute the attribute delta to.
	 * @param context
	 * @return A list of the deltas found, or null if none found.
	 */
	protected List<AttributeDelta> deltaAttributes(final AroStateUpdate that, final DeltaContext context) {
		// The superclass result is returned as is, because this type compares nothing of its own.
		List<AttributeDelta> deltas = null;

		// defer to superclass.
		deltas = super.deltaAttributes(that, context);
		
		// return the deltas found
		return deltas;
    }

    /**
	 * The list of assignable attribute names for this type.
	 */
	public static enum Attributes implements Versioned {
        /**
         * These are the assignable names for this type. Each is supported by every NMVersion.
         */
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
		parentUnits,
		messageRequirement,
		oldIfpzInOut,
		passMessageToUnits;

		/**
		 * {@inheritDoc}
		 *
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		@Override
		public boolean isSupportedBy(NMVersion version){
		    // Returns true for any version, including null.
		    return true;
		}
	}

	/**
	 * The type itself is supported in every NMVersion.
	 */
	@Override
    public boolean isSupportedBy(NMVersion version){
	    return true;
	}


	
	/**
	 * Engine for the IEM type metadata and creation of this class.
	 */
	public static class Engine extends ReducedUnitStateUpdate.Engine {
		/** Singleton instance */
		public static final Engine instance = new Engine(AroStateUpdate.class, false, false);
		
		/**
		 * Protected so subclass engines can pass their own class and flags. This class's engine is
		 * the singleton above, neither abstract nor final.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		/**
		 * Define the type relationships for this class
		 */
		@Override
		protected void initialise() {
			// Adds no type relationships beyond those of the superclass engine.
			super.initialise();
		}
		
		/**
		 * Create a new instance of the class.
		 * @see selveria.cfmu.common.em.engine.Engine#create()
		 */
		@Override
		public AroStateUpdate create() {
			// Every call returns a new instance made by the default constructor.
			return new AroStateUpdate();
		}
	}
}
