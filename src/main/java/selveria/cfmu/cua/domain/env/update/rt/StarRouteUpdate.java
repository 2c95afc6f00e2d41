package selveria.cfmu.cua.domain.env.update.rt;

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
 * STAR route update.
 *
 */
@SuppressWarnings("unused")
public class StarRouteUpdate extends TerminalProcedureRouteUpdate {

    // Identity

    /*
     * Version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Model Object Type ID.
     */
    public static final String TYPE_ID = "_env_update_rt_StarRouteUpdate";

    /**
     * Always returns this class's own type id, so each concrete update type is distinguished by
     * TYPE_ID.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is its delta identity; no attribute value acts as a key.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // TYPE_ID is returned when asked from this class or from TerminalProcedureRouteUpdate, its
        // direct superclass; any other invoker is resolved by the superclass chain. For example,
        // typeId(TerminalProcedureRouteUpdate.class) on a StarRouteUpdate gives
        // "_env_update_rt_StarRouteUpdate".
        return (invokerClass != StarRouteUpdate.class && invokerClass != StarRouteUpdate.class.getSuperclass()) ?
            super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * Attribute names for this class type.
     */
    public enum Attributes implements Versioned {
        /**
         * No fields are declared here, so these names, including nonIcaoId, refer to attributes
         * held by superclasses. All are supported by every NM version.
         */
        uuid, uid, bid, states, icaoId, nonIcaoId;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // No local fields, so the hash equals the superclass hash.
        int code = super.hashCode();
        return code;
    }

    @Override
    public StarRouteUpdate copy() {
      // A fresh IEM copy context per call keeps copy state from being shared between calls.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        // Equality depends entirely on super's comparison, since nothing is local. The instanceof
        // check still refuses other types that super would accept.
        if (!equals && super.deepEquals(o, context) && o instanceof StarRouteUpdate) {
            equals = true;
        }

        return equals;
    }

    /**
     * Validate this model object for a given target NM version.
     *
     * @param context the context for validation
     * @param version the target NM version.
     * @return null if valid else ClassTypeValidationError detailing all invalid features.
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		// Marking the object visited before validateClass means a cycle back to it returns the
		// context's current details rather than recursing.
		ClassTypeValidationError error = null;

		// check if object has been visited before
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// set visited
			context.setVisited(this);

			// get validation errors
			error = validateClass(context, version);

			// set validation errors
			context.setVisitedDetails(this, error);
		}

		// result
		return error;
	}

    /**
     * Validate the local attribute features of this class and
     * compose into class type validation error.
     *
     * @param context the context for validation
     * @param version the target NM version.
     * @return ClassTypeValidationError for valid or invalid features. Can be null for valid objects.
     */
	@Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // super
        ClassTypeValidationError error = super.validateClass(context, version);

        // local
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors come from this class; only the super error and
        // attribute errors are merged.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // result
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate all attributes of this class.
     *
     * @param context the context for validation
     * @param version the target NM version.
     * @return AttributeValidationError for invalid features. Can be null for valid attributes.
     */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Without local attribute checks the list stays null, which stands for no local errors.
        List<AttributeValidationError> errors = null;


        return errors;
    }

    @Override
    public StarRouteUpdate deepCopy(CopyContext context) {
        // The blank copy is filled through the deepCopyAttributes chain, with super's fields
        // copied first.
        StarRouteUpdate copy = new StarRouteUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(StarRouteUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    // Delta

    /**
	 * Construct ClassTypeDelta for other model object.
	 *
	 * @param o the other object
	 * @param context the DeltaContext for this process
	 * @return new object, can be null if there is no delta defined
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		// There are three outcomes: a null delta when o is null, a type id delta when the types
		// differ, or attribute deltas when the types match. The result is null when nothing
		// differs. The visited check stops repeated work and cycles.
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if (o == null)
			{
				 delta = new ClassTypeDelta();
				 BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				 // The left value FALSE and the right value TRUE record that this side is present
				 // and the other side is null.
				 nullDelta.setLeft(Boolean.FALSE);
				 nullDelta.setRight(Boolean.TRUE);
				 delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				 delta = new ClassTypeDelta();
				 StringTypeDelta typeIdDelta = new StringTypeDelta();
				 typeIdDelta.setLeft(typeId());
				 typeIdDelta.setRight(o.typeId());
				 delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Reaching here means o reports this exact TYPE_ID. A subclass with its own id
				// goes to the type id branch instead.
				StarRouteUpdate that = (StarRouteUpdate) o;

				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				// A null list means no attribute differs, so no delta is returned.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// A pair without a delta stays marked visited but has no stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Construct List of AttributeDelta for this class instance and another.
	 *
	 * @param that the other class instance to compare
	 * @param context the context for delta
	 * @return new list of each attribute delta or null if none
	 */
	protected List<AttributeDelta> deltaAttributes(StarRouteUpdate that, DeltaContext context)
	{
		// Nothing is local, so the inherited attribute deltas are the full result.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

    // Support

    /* (non-Javadoc)
     * @see ModelObject#isSupportedBy(NMVersion)
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
    return true;
    }

    // Construction

    /**
     * Engine for this class type.
     */
    public static class Engine extends TerminalProcedureRouteUpdate.Engine
    {
        /**
         * Singleton Engine instance for this class type.
         */
        public static final Engine instance = new Engine(StarRouteUpdate.class, false, false);

        /**
         * Construct the Engine for this class type.
         *
         * @param isAbstract true if this class is abstract.
         * @param isFinal true if this class is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Both flags are false because the class is neither abstract nor final.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise attributes & collections. This implementation
         * will not be called until the super has initialised itself.
         */
        @Override
        protected void initialise()
        {
        	// Adds no attribute definitions; only the superclass engine's definitions apply.
        	super.initialise();

        }

        // CONSTRUCTION
        @Override
        public StarRouteUpdate create()
        {
            // Returns a blank instance with no attributes set.
            return new StarRouteUpdate();
        }
    }
}
