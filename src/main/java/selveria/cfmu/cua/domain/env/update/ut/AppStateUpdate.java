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
 * app state update
 * 
 */
public class AppStateUpdate extends ReducedUnitStateUpdate {

    /**
     * Bump this value if the serialized form of this type changes.
     */
    private static final long serialVersionUID = 1L;

    /**
	 * The type id.
	 */
	public static final String TYPE_ID = "_env_update_ut_AppStateUpdate";
	
	/**
	 * Default constructor.
	 */
    public AppStateUpdate() {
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
		// The instance itself is the delta identity. No attribute value stands in for it.
		return this;
	}

	/**
	 * Get the type id as seen by the given invoking class.
	 * <p> 
	 * Classes other than this one and its direct superclass are delegated to the superclass.
	 */
	@Override
    public String typeId(final Class<?> invokerClass) {
		// Only this class and its direct superclass ReducedUnitStateUpdate get this type's id. Any
		// other invoker is answered by the superclass, so that level keeps its own mapping. For
		// example, typeId(ReducedUnitStateUpdate.class) gives "_env_update_ut_AppStateUpdate".
		if (invokerClass != AppStateUpdate.class && invokerClass != AppStateUpdate.class.getSuperclass()) {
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
		// This type adds no fields, so the inherited hash stays consistent with deepEquals, which
		// adds only a type check.
		return super.hashCode();
	}

	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#copy()
	 */
	@Override
	public AppStateUpdate copy() {
		// Copies are always made in an IEM copy context. A caller needing another exchange model
		// has to call deepCopy with its own context.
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
		// The same reference is equal without further checks. Otherwise both the inherited
		// comparison and the instanceof test must pass. instanceof also accepts subclasses and
		// rejects null.
		boolean equals = this == o;
		
		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof AppStateUpdate) {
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
		
		// Marking visited before validateClass runs means a reference cycle back to this object
		// stops at this check instead of recursing. A repeated call returns the stored result
		// without validating again.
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
		// because the type declares no checks of its own.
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
	public AppStateUpdate deepCopy(final CopyContext context) {
		// Creates a new instance of exactly this class, then copies the attributes onto it. A
		// subclass that does not override deepCopy gets copies of this type.
		final AppStateUpdate copy = new AppStateUpdate();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}

	/**
	 * Internal helper method that defines the manner of deep copy the attributes.
	 * @param copy the copy object to copy into.
	 * @param context
	 */
	protected void deepCopyAttributes(final AppStateUpdate copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	/**
	 * Compute the difference between this object and another of the same type.
	 * @param o is the other object to be compared to.
	 * @param context holds information on handling the delta context.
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
			// Marked visited before the attributes are compared, so a cycle between objects ends
			// at the check above.
			context.setVisited(identityPair);
			
			// if the other object is null, then that is a big difference
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// FALSE for this side and TRUE for the other, since only the other side is null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// if the other object is a different type, then that is a big difference
				delta = new ClassTypeDelta();
				// Differing type ids stop here, before any attribute comparison. Only objects with
				// exactly this type id reach the cast in the next branch.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// run delta on the attributes of the two objects
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AppStateUpdate) o, context);
				
				// if there were some differences, then create the object holding them
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array is sized to the list, so toArray fills it in place. A non-null but
					// empty list still yields a delta with zero attribute deltas.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored. A pair with no differences stays marked visited but
			// has no details recorded.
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
	protected List<AttributeDelta> deltaAttributes(final AppStateUpdate that, final DeltaContext context) {
		// Whatever the superclass finds is returned as is, because this type compares no fields of
		// its own.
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
         * These are all assignable names for this type. Each one is supported by every NMVersion.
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
		    // Returns the same answer for every version, including null.
		    return true;
		}
	}

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The type itself is supported in every NMVersion.
        return true;
    }

	
	/**
	 * Engine for the IEM type metadata and creation of this class.
	 */
    public static class Engine extends ReducedUnitStateUpdate.Engine {

		/** Singleton instance */
		public static final Engine instance = new Engine(AppStateUpdate.class, false, false);
		
		/**
		 * Protected so engines of subclasses can pass their own class and flags. This class's
		 * engine is the singleton above, neither abstract nor final.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		/**
		 * Define the type relationships for this class
		 */
		@Override
		protected void initialise() {
			// No type relationships are added beyond those the superclass engine defines.
			super.initialise();
		}
		
		/**
		 * Create a new instance of the class.
		 * @see selveria.cfmu.common.em.engine.Engine#create()
		 */
		@Override
		public AppStateUpdate create() {
			// Each call returns a new instance built by the default constructor.
			return new AppStateUpdate();
		}
	}
}
