package selveria.cfmu.traffic_counts.iem;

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

/**
 * Value deltas compare toString results, which for these constants are their names, so renaming a
 * constant changes delta output.
 */
public enum CountQueryType implements ModelEnum
{
        /**
         * Query from aerodrome category
         */
        AERODROME,

        /**
         * Query from aerodrome set
         */
        AERODROME_SET,

        /**
         * Query from aircraft operator category
         */
        AIRCRAFT_OPERATOR,

        /**
         * Query from airspace category
         */
        AIRSPACE,

        /**
         * Query from points
         */
        POINT,

        /**
         * Query from regulation
         */
        REGULATION,

        /**
         * Query from traffic volume
         */
        TRAFFIC_VOLUME
;

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    public static final class Engine extends EnumEngine
    {
        /**
          * Static instance of this Engine.
          */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CountQueryType.class);
        }

        /**
         * Lets the engine build typed arrays without reflection; size is used as given.
         */
        public CountQueryType[] createArray(int size)
        {
            return new CountQueryType[size];
        }
    }

    /**
      * Define CURRENT_VERSION which represents the current NM version used.
      */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
      * The Type ID for this class.
      */
    public static final String TYPE_ID = "traffic__counts_CountQueryType";

    /**
      * Get the Type ID for this object.
      * @return CountQueryType type ID
      */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
      * Get an Object which uniquely identifies this object for the purposes of
      * calculating deltas.
      * @return A unique ID for delta purposes.
      */
    public Object deltaId()
    {
        // Enum constants are singletons, so identity is the same as value equality.
        return this;
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Every constant is valid at every version, so no error is ever returned.
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(ModelObject other)
    {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(ModelObject other, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        // Detect whether the delta has been calculated before
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // Results are cached per identity pair, as in the class types.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Visit the pair
            context.setVisited(identityPair);
            if (other == null)
            {
                // Object present in left but not right
                delta = new EnumTypeDelta();
                // Set the 'null delta' value
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId()))
            {
                // Object present in left and right, but are of different types
                delta = new EnumTypeDelta();
                // Set the type Id delta
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // This runs after the null and type-id branches, so a null or type-id delta can carry
            // a value delta too; a null other is compared as a null string.
            String thatValueStr = (other == null ? null : other.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValueStr, context);
            // A null value delta means the names match.
            if (valueDelta != null)
            {
                // Reuses the delta from an earlier branch so that both differences are kept.
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // associate the delta with the pair of source objects
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
