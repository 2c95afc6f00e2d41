/*
 * Defines the two dataset kinds, CDS and IDS, as a model enum. Every validation overload ends in a
 * method that returns null, so no constant ever has an error. The delta marks a missing or
 * differently typed counterpart, then compares the constant names as strings through
 * StringTypeEngine, and records the result in the context keyed on the pair of objects. The nested
 * Engine singleton lets the engine framework handle this type and create arrays of it.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum AIXMDatasetType implements selveria.cfmu.common.em.ModelEnum
{
    CDS,
    IDS;

    public String typeId() 
    {
        return TYPE_ID;
    }

    public Object deltaId() 
    {
        // The constant itself is its delta identity.
        return this;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "adr_AIXMDatasetType";

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public EnumTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role, NMVersion version)
    {
        // Both validate forms with a version return null, so the overloads above always yield no
        // error.
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        EnumTypeDelta delta = null;
        // Pairing this constant with o lets a repeat comparison in the same context return the
        // stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null o is marked as left false, right true; unlike the type-mismatch case,
            // processing still falls through to the value comparison below.
            if (o == null)
            {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Values are compared by name: CDS against IDS compares "CDS" with "IDS", and a null o
            // compares "CDS" with null.
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                // A delta is created here only when the earlier checks left none, so a value
                // difference either joins the null or type id delta or stands alone.
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a later visit to the same pair gets null
            // without comparing again.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine
    {
        /**
         * Created in a static initialiser, so it exists once the Engine class is loaded.
         */
        public static final Engine instance;

        static
        {
            instance = new Engine();
        }

        private Engine()
        {
            super(AIXMDatasetType.class);
        }

        public AIXMDatasetType[] createArray(int length)
        {
            // Array factory for the three-state... rather, for this enum type, giving the
            // framework a typed array of the requested length.
            return new AIXMDatasetType[length];
        }
    }
}
