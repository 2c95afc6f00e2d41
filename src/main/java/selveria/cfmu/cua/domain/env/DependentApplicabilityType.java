/*
 * Defines a two-value model enumeration that identifies itself by a fixed type id, accepts every
 * version and reports no validation errors. Its delta method compares this constant with another
 * model object inside a DeltaContext that remembers each visited pair and its result, so repeated
 * or re-entrant comparisons reuse the first outcome. A null counterpart or a mismatched type id is
 * recorded first, and a string comparison of the two names adds a value delta when the string
 * engine returns one. The nested Engine singleton registers the enum class with the generic enum
 * engine.
 */
package selveria.cfmu.cua.domain.env;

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

@SuppressWarnings({"Convert2MethodRef", "ALL"})
public enum DependentApplicabilityType
    implements
        ModelEnum
{
    ROUTE_AVAILABILITY,
    AIRSPACE_ACTIVATION;

    private static final long serialVersionUID = 1L;
    // Default version passed on by the role-only validate overload.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_env_DependentApplicabilityType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    // Returns true for any version, including null, so no constant is ever reported as
    // unsupported.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    // Each validate overload returns null, meaning these constants never produce a validation
    // error.
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    // A new IEM context per call means nothing cached by an earlier comparison is reused.
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Marked as visited before any comparison so that a call reaching the same pair again
        // reads the stored details instead of comparing again.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = ((EnumTypeDelta) context.getVisitedDetails(identityPair));
        } else {
            context.setVisited(identityPair);
            // For a null argument the delta carries a null flag of false on the left and true on
            // the right.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else {
                // A non-null object with another type id gets a type-id delta holding both ids;
                // its string value is still compared afterwards.
                if (!(typeId().equals(o.typeId()))) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // Names are compared as strings, e.g. ROUTE_AVAILABILITY against AIRSPACE_ACTIVATION;
            // the enum delta is created here only if none exists yet.
            String oValue = ((o == null) ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The outcome, null included, is saved against the pair for later lookups in the same
            // context.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public final static class Engine
        extends EnumEngine
    {

        /**
         * Single shared engine; the private constructor prevents others.
         */
        public final static DependentApplicabilityType.Engine instance = new DependentApplicabilityType.Engine();

        private Engine() {
            super(DependentApplicabilityType.class);
        }

        @Override
        public DependentApplicabilityType[] createArray(int length) {
            return new DependentApplicabilityType[length] ;
        }

    }

}
