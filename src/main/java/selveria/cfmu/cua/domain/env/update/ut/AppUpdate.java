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
 * app update
 * 
 */
public class AppUpdate extends NonCoUnitUpdate {

    /**
     * Bump this value if the serialized form of this type changes.
     */
    private static final long serialVersionUID = 1L;

    /**
	 * The type id.
	 */
	public static final String TYPE_ID = "_env_update_ut_AppUpdate";
	
	/**
	 * Default constructor.
	 */
    public AppUpdate() {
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
		// The object itself serves as its delta identity, not any of its attribute values.
		return this;
	}

	/**
	 * Get the type id as seen by the given invoking class.
	 * <p> 
	 * Classes other than this one and its direct superclass are delegated to the superclass.
	 */
	@Override
    public String typeId(final Class<?> invokerClass) {
		// Only invokers AppUpdate and its direct superclass NonCoUnitUpdate get this type's id.
		// Every other class is passed up, so each level answers for itself. For example,
		// typeId(NonCoUnitUpdate.class) returns "_env_update_ut_AppUpdate".
		if (invokerClass != AppUpdate.class && invokerClass != AppUpdate.class.getSuperclass()) {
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
		// No fields are added at this level, so the inherited hash matches deepEquals, which only
		// adds a type test.
		return super.hashCode();
	}

	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#copy()
	 */
	@Override
	public AppUpdate copy() {
		// Always copies with an IEM context. For a different exchange model, call deepCopy
		// directly with a suitable context.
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
		// Identical references are equal at once. Otherwise the inherited comparison must succeed
		// and o must be an AppUpdate or a subclass of it. A null o never passes the instanceof
		// test.
		boolean equals = this == o;
		
		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof AppUpdate) {
				equals = true;
			}
		}
		return equals;
	}

	/**
	 * Validate the object.
	 * @see selveria.cfmu.common.em.Element#validate(selveria.cfmu.common.em.engine.ValidateContext,selveria.cfmu.cua.NMVersion)
	 */
	@Override
    @SuppressWarnings("unchecked")
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		
		// This object is flagged as visited before validateClass runs, so a cycle that leads back
		// here returns at this check. Later calls reuse the stored result.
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
	 * @see selveria.cfmu.common.em.Element#validateClass(selveria.cfmu.common.em.engine.ValidateContext,NMVersion)
	 */
	@Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// Errors from the superclass are combined with this level's. All of this level's inputs
		// are null, because the type defines no checks itself.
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

        // no validation for this object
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
	public AppUpdate deepCopy(final CopyContext context) {
		// The copy is a new instance of exactly this class with attributes copied onto it. A
		// subclass that keeps this deepCopy yields AppUpdate copies.
		final AppUpdate copy = new AppUpdate();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}

	/**
	 * Internal helper method that defines the manner of deep copy the attributes.
	 * @param copy the copy object to copy into.
	 * @param context
	 */
	protected void deepCopyAttributes(final AppUpdate copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}

	/**
	 * Compute the difference between this object and another of the same type.
	 * @param o is the other object to be compared to.
	 * @param context holds information on handling the delta context.
	 * @return object describing the difference between this and the other, or null if none found.
	 */
	@Override
    @SuppressWarnings("unchecked")
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		
		ClassTypeDelta delta = null;
		
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if (context.wasVisited(identityPair)) {
			// if these two objects have already been visited in a delta operation,
			// then return the delta that has already been computed.
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Flagging the pair before recursing into attributes lets mutual references terminate
			// at the visited check.
			context.setVisited(identityPair);
			
			// if the other object is null, then that is a big difference
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// This side is marked FALSE and the other TRUE, because only the other object is
				// null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// if the other object is a different type, then that is a big difference
				delta = new ClassTypeDelta();
				// A type id mismatch is reported here, and attributes are not compared. Only
				// objects with this exact type id go on to the cast below.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// run delta on the attributes of the two objects
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AppUpdate) o, context);
				
				// if there were some differences, then create the object holding them
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array is sized exactly to the list for toArray. A non-null empty list
					// still produces a delta, one holding no attribute deltas.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only non-null results are stored. A pair without differences stays visited with no
			// details attached.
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
	protected List<AttributeDelta> deltaAttributes(final AppUpdate that, final DeltaContext context) {
		// The superclass result is returned unchanged, since AppUpdate has no fields of its own to
		// compare.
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
         * These are the assignable names for this type, each supported by every NMVersion.
         */
        uuid,
        uid,
        bid,
        states;
        
        
		/**
		 * {@inheritDoc}
		 *
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
		 */
		@Override
		public boolean isSupportedBy(NMVersion version){
		    // The answer is true for any version, null included.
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
        // This type is available in every NMVersion.
        return true;
    }

	
	/**
	 * Engine for the IEM type metadata and creation of this class.
	 */
	public static class Engine extends NonCoUnitUpdate.Engine {
		/** Singleton instance */
		public static final Engine instance = new Engine(AppUpdate.class, false, false);
		
		/**
		 * Protected so subclass engines can supply their own class and flags. The engine for
		 * AppUpdate is the singleton above, neither abstract nor final.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		/**
		 * Define the type relationships for this class
		 */
		@Override
		protected void initialise() {
			// Nothing is added to the relationships the superclass engine sets up.
			super.initialise();
		}
		
		/**
		 * Create a new instance of the class.
		 * @see selveria.cfmu.common.em.engine.Engine#create()
		 */
		@Override
		public AppUpdate create() {
			// Returns a new instance from the default constructor on every call.
			return new AppUpdate();
		}
	}
}
