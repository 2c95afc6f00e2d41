/*
 * Declares the two parameter value kinds, INTEGER and BOOLEAN, as an exchange-model enum. Every
 * validate overload yields null, the role-only one via the role-and-version overload, so
 * validation never reports an error. delta builds an EnumTypeDelta from a null check, a type-id
 * check and a name comparison, caching the outcome per identity pair in the DeltaContext. The
 * nested Engine registers the class with EnumEngine and creates typed arrays.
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
public enum SysParamType
    implements ModelEnum
{
    

    INTEGER,
    BOOLEAN;

	private static final long serialVersionUID = 1L;

    // Version passed by validate(String) to the version-taking overload.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine () {
			super(SysParamType.class);
		}

		/**
		 * Gives EnumEngine correctly typed arrays of SysParamType.
		 */
		public SysParamType[] createArray (int length) {
			return new SysParamType[length];
		}
	}

    public static final String TYPE_ID = "_flight_shared_SysParamType";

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
        // Each call gets its own IEM DeltaContext, so no visited state carries over.
        return delta(o,  new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        // A repeated identity pair returns the cached delta, possibly null. Marking the pair
        // visited first stops recursion on the same pair from computing it again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null argument gives a null delta with left false and right true, and bypasses the
            // type-id branch.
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
            // toString of each constant is compared. INTEGER against BOOLEAN passes "INTEGER" and
            // "BOOLEAN" to the string engine, while a null o passes null as the right value.
            String oValue = o == null ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // The EnumTypeDelta is created only when needed, so matching constants of this
                // type produce null when the string engine returns null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Caches the result, including null, for later visits to the same pair.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
