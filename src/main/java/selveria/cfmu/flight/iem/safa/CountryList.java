/*
 * Lists five country lists as model enums so each constant can take part in the model's type
 * checks and delta comparison. Every validate overload returns null, and every version is
 * supported. Delta comparison runs through a DeltaContext that remembers each compared pair, so a
 * repeated or cyclic comparison reuses the stored result. The nested Engine exposes the enum to
 * the generic enum machinery.
 */
package selveria.cfmu.flight.iem.safa;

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

public enum CountryList implements ModelEnum
{
    EU_LIST(),
    LEGISLATION_AGREED_LIST(),
    LEGISLATION_NON_AGREED_LIST(),
    NON_EU_LIST(),
    SAFA_LIST();

    /**
     * Version that validate(String) uses when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   private static final long serialVersionUID = 1L;

   @Override
   public final String typeId()
   {
      // All constants share one type id, so two CountryList values can only differ by value, not
      // by type id.
      return TYPE_ID;
   }

   @Override
   public final Object deltaId()
   {
      return this;
   }

   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

    /**
     * Validates against the current version.
     */
    @Override public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @param role String
     * @param version NMVersion
     * @return EnumTypeValidationError
     */
    @Override public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // No check is made, so null is returned for any role and version.
        return null;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext)
     */
    @Override public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    @Override public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        EnumTypeValidationError error = null;
        return error;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta
     */
    @Override public EnumTypeDelta delta(ModelObject o)
    {
        // Starts a fresh IEM context, so nothing visited in other comparisons is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(ModelObject, DeltaContext)
     */
    @Override public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        // A pair already seen in this context returns its stored delta, which may be null, instead
        // of being compared again; this also stops endless recursion.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before the work so that a re-entrant comparison of the same pair finds it.
            context.setVisited(identityPair);

            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE stands for this side, which is never null here; right TRUE flags that
                // the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // the value is compared in every case, also on null or type mismatch
            String oValue = (o == null) ? null : o.toString();
            // Example: EU_LIST against SAFA_LIST passes the null and type checks and compares the
            // strings EU_LIST and SAFA_LIST; a non-null value delta then becomes the only content
            // of a new EnumTypeDelta.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later lookup of the same pair also yields no delta.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * typeId for CountryList
     */
    public static final String TYPE_ID = "flight_safa_CountryList";

    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            // Binds the generic enum engine to this enum class.
            super(CountryList.class);
        }

        @Override
        public CountryList[] createArray(int length)
        {
            // Lets the generic engine build arrays typed as CountryList.
            return new CountryList[length];
        }
    }
}
