/*
 * Lists the five selector constants (FPP, ACTIVITY, SYSTEM, FPH, ARCHIVE) as an exchange-model
 * enum. Every validate overload returns null, the role-only one after delegating with
 * CURRENT_VERSION, so no constant ever fails validation. delta compares a constant with another
 * model object by type id and name, and memoises each result in the DeltaContext under the
 * identity pair. Engine registers the enum with EnumEngine and supplies a typed array factory.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

@SuppressWarnings({"ToStringConcatenatesFields", "EnumeratedConstantNamingConvention", "PublicStaticCollectionField"})
public enum SysParamSelector
    implements ModelEnum
{
    

    FPP,
    ACTIVITY,
    SYSTEM,
    FPH,
    ARCHIVE;

	private static final long serialVersionUID = 1L;

    // Default version used only by validate(String).
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine () {
			super(SysParamSelector.class);
		}

		/**
		 * Lets EnumEngine allocate arrays of this concrete enum type.
		 */
		public SysParamSelector[] createArray (int length) {
			return new SysParamSelector[length];
		}
	}

    public static final String TYPE_ID = "_flight_shared_SysParamSelector";

	/**
	 * Returns the type identifier for this enum.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate (role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        EnumTypeValidationError error = null;
        return error;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // A fresh IEM context per call means nothing is memoised across separate calls.
        return delta(o,  new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        // A pair already seen returns its stored delta, which may be null. The pair is marked
        // visited before computing, so re-entry for the same pair does not recompute it.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Against null, the delta records left false and right true. The else-if means the
            // type-id comparison is skipped in this case.
            if (o == null) {
                // Comparing against null: record a null delta.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // we are comparing non-matching enum, so create the typeId delta
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Names are always compared as strings, with null when o is null. Comparing FPP with
            // SYSTEM skips both branches above and passes "FPP" and "SYSTEM" to the string engine.
            String oValue = o == null ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // The delta is created lazily. If the string engine returns null and neither
                // branch above fired, the method returns null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so later lookups for this pair return it
            // unchanged.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
