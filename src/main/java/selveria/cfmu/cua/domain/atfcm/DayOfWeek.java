/*
 * Lists the seven weekdays, starting with Monday, as a model enumeration used by the
 * exchange-model engine. Each constant answers with the fixed TYPE_ID, acts as its own delta
 * identity, reports no validation error and claims support for every version. The delta method
 * takes a DeltaContext, marks the (this, other) pair visited, builds an EnumTypeDelta from null,
 * type-id and name differences, and caches that result for the pair. The nested Engine is a
 * singleton that ties this enum class to EnumEngine and creates typed arrays.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum DayOfWeek implements ModelEnum
{
    /** DayOfWeek value - 'MONDAY'. */
	MONDAY,
	/** DayOfWeek value - 'TUESDAY'. */
	TUESDAY,
	/** DayOfWeek value - 'WEDNESDAY'. */
	WEDNESDAY,
	/** DayOfWeek value - 'THURSDAY'. */
	THURSDAY,
	/** DayOfWeek value - 'FRIDAY'. */
	FRIDAY,
	/** DayOfWeek value - 'SATURDAY'. */
	SATURDAY,
	/** DayOfWeek value - 'SUNDAY'. */
	SUNDAY;
	
	private static final long serialVersionUID = 1L;
	
    /** Current NM version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/** type id */
	public static final String TYPE_ID = "_atfcm_DayOfWeek";

    /**
     * Engine for {@link DayOfWeek} instances.
     */
    public static final class Engine extends EnumEngine
    {
        /** Singleton instance. */
        public static final Engine instance = new Engine();

        /**
         * Private constructor.
         */
        private
                Engine()
        {
            // The only instance is the static singleton, because the constructor is private.
            super(DayOfWeek.class);
        }

        /**
         * Create an array of DayOfWeek instances.
         *
         * @param   length  Length of the array.
         * @return  An array of the required length containing null elements.
         */
        public DayOfWeek[]
                createArray(int length)
        {
            return new DayOfWeek[length];
        }
    }

	@Override
	public String
			typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object
			deltaId()
	{
		return this;
	}
	
    @Override
    public boolean
            isSupportedBy(NMVersion version)
    {
        // Support does not depend on the version passed in.
        return true;
    }
    
    @Override
    public EnumTypeValidationError
            validate(String role)
    {
        // Uses CURRENT_VERSION when no version is given; the result is still null.
        return validate(role, CURRENT_VERSION);
    }

	@Override
    public EnumTypeValidationError
            validate(String role, NMVersion version)
    {
        // No role or version produces an error, and the context overloads below also return null.
        return null;
    }
	
	@Override
	public EnumTypeValidationError
	        validate(ValidateContext context)
	{
		return null;
	}
	
	@Override
	public EnumTypeValidationError
	        validate(ValidateContext context, NMVersion version)
	{
		return null;
	}
	
	@Override
	public EnumTypeDelta
			delta(ModelObject o)
	{
        // Each call gets its own IEM context, so no visited state carries over from other
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta
			delta(ModelObject o, DeltaContext context)
	{
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A repeated pair reuses the cached details instead of recomputing them.
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            // The mark is set before comparing so that re-entry for the same pair returns early.
            context.setVisited(identityPair);

            // A missing other object is recorded as a null flag that goes from FALSE on this side
            // to TRUE on the other.
            if (o == null)
            {
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Reached only for a non-null object whose type id differs; the left side is this
                // type id and the right side is the other's.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // For example, MONDAY against TUESDAY compares the names "MONDAY" and "TUESDAY". A
            // value delta is attached only when the string engine returns one, and the
            // EnumTypeDelta is created then if no null or type-id part already created it.
            String oValue = (o == null)? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                    delta = new EnumTypeDelta();

                delta.setValueDelta(valueDelta);
            }

            // Caches the outcome for the pair, including a null one.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
	}
}
