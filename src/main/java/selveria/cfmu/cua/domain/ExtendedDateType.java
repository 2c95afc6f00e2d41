/*
 * Names the two ExtendedDate branch kinds and gives them the model-object contract of type id,
 * validation and delta. Every validate overload returns null, so validation never reports an
 * error. delta compares values by their string form and collects null, type-id and value
 * differences into one EnumTypeDelta. The result is cached per pair of objects in the context.
 */
package selveria.cfmu.cua.domain;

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

public enum ExtendedDateType implements ModelEnum {

    Concrete,
    DayOfYear;

    private static final long serialVersionUID = 1L;
    /**
     * Default version used by validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String  TYPE_ID          = "_ExtendedDateType";


    /**
     * Singleton engine over the enum class; createArray lets generic engine code build correctly
     * typed arrays.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine()
        {
            super(ExtendedDateType.class);
        }

        @Override
        public ExtendedDateType[] createArray(final int size)
        {
            return new ExtendedDateType[size];
        }
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version)
    {
        EnumTypeValidationError error = null;
        return error;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        return null;
    }

    @Override
    public EnumTypeDelta delta(final ModelObject right)
    {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject right, final DeltaContext context)
    {
        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

        // A pair already seen in this context returns its stored delta, which may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null right side records a null delta, with false on the left and true on the
            // right.
            if (right == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(right.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            }

            // Values are compared by toString, which for these constants is the constant name; for
            // example, Concrete against DayOfYear compares "Concrete" with "DayOfYear", and a null
            // right side compares against null.
            final String rightValue = (right == null) ? null : right.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), rightValue, context);
            
            if (valueDelta != null) {
                // Reuses any delta already made for a null or type-id difference, so all the
                // differences end up in a single object.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Unlike ExtendedDate.delta, the details are stored even when the delta is null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
