/*
 * An enum with a single constant, HEADLINE_NEWS, that the model framework can use through an
 * EnumEngine singleton. Every validate overload reports no error. Delta against another model
 * object reports a null partner or a type-id mismatch, then compares the two values as text
 * through the string type engine.
 */
package selveria.cfmu.search.iem;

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

public enum SearchCategory implements ModelEnum {

	HEADLINE_NEWS;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

    public static final String TYPE_ID = "search_SearchCategory";

    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() { super(SearchCategory.class); }

        /**
         * Lets generic engine code build a SearchCategory array of the requested length.
         */
        public SearchCategory[] createArray(int length) {
            return new SearchCategory[length];
        }
    }

	@Override
	public String typeId() {
		return SearchCategory.TYPE_ID;
	}

	@Override
	public Object deltaId() { return this; }

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role) {
	    // Passes version 24.0.0 on to the versioned overload, which returns null like every other
	    // validate overload here.
	    return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
        return null;
	}

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // The pair (this, o) is the cache key, so each comparison is worked out once per
        // DeltaContext.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A missing partner gives a null delta, left false and right true. The text comparison
            // below still runs against null.
            if (o == null) {
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft        (Boolean.FALSE);
                nullDelta.setRight       (Boolean.TRUE);
                delta    .setNullDelta (nullDelta);
            }
            else {
                // Unlike the union and message types, a type-id mismatch does not end the
                // comparison here; the value text is still compared below and added to the same
                // delta.
                if (!(typeId().equals(o.typeId()))) {
                    delta = new EnumTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft  (typeId());
                    typeIdDelta.setRight (o.typeId());
                    delta    .setTypeIdDelta (typeIdDelta);
                }
            }

            // toString is not overridden, so the constant's name is compared. For example,
            // "HEADLINE_NEWS" against "HEADLINE_NEWS" gives no value delta, and against a null
            // partner the other side is null.
            String oValue = o==null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // The value difference goes onto the delta made above if there is one; otherwise a
                // new EnumTypeDelta is created for it.
                if (delta == null) { delta = new EnumTypeDelta(); }
                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, so an equal pair is also recorded in the
            // context.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
