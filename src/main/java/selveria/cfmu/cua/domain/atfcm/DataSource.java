/*
 * Defines the six single-letter data source values as a model enumeration for the exchange-model
 * engine. Each constant reports the fixed TYPE_ID, serves as its own delta identity, passes every
 * validation with no error and accepts every version. Comparison runs through delta, which uses a
 * DeltaContext to mark each (this, other) pair as visited, records null, type-id and string-value
 * differences, and caches the result for that pair. The nested Engine is a singleton that hands
 * the enum class to EnumEngine and builds typed arrays.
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

public enum DataSource implements ModelEnum
{
    /** DataSource value - 'D'. */
	D,
	/** DataSource value - 'W'. */
	W,
	/** DataSource value - 'L'. */
	L,
	/** DataSource value - 'T'. */
	T,
	/** DataSource value - 'F'. */
	F,
	/** DataSource value - 'G'. */
	G;
	
	private static final long serialVersionUID = 1L;
	
    /** Current NM version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	/** type id */
	public static final String TYPE_ID = "_atfcm_DataSource";

    /**
     * Engine for {@link DataSource} instances.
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
            // Passes the enum class to the shared enum engine; the private constructor leaves the
            // static singleton as the only instance.
            super(DataSource.class);
        }

        /**
         * Create an array of DataSource instances.
         *
         * @param   length  Length of the array.
         * @return  An array of the required length containing null elements.
         */
        public DataSource[]
                createArray(int length)
        {
            return new DataSource[length];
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
        // Every version is accepted, and the argument is not consulted.
        return true;
    }
    
    @Override
    public EnumTypeValidationError
            validate(String role)
    {
        // Delegates with CURRENT_VERSION, so the result is the same null as the two-argument form.
        return validate(role, CURRENT_VERSION);
    }

	@Override
    public EnumTypeValidationError
            validate(String role, NMVersion version)
    {
        // Returns null, meaning no error, for any role and version; the context-based overloads
        // below do the same.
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
        // Starts a fresh IEM delta context, so nothing cached by earlier comparisons is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta
			delta(ModelObject o, DeltaContext context)
	{
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this context returns the stored result, possibly null, without
        // comparing again.
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            // The pair is marked before any work so that a re-entrant comparison of the same pair
            // takes the cache branch.
            context.setVisited(identityPair);

            // A null other side is reported as a null-state change from FALSE to TRUE.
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
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value is compared even after a null or type-id mismatch, so one delta can carry
            // both parts; for example, D against a null object compares "D" with null.
            String oValue = (o == null)? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                    delta = new EnumTypeDelta();

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
	}
}
