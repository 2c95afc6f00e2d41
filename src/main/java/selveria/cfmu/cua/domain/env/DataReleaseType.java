/*
 * Defines a fixed set of release states as a model enumeration that reports its type id, accepts
 * every version and computes a delta against another model object. The delta method records each
 * compared pair in the shared DeltaContext, so a pair already seen returns the stored result
 * instead of being compared again. It flags a null right side or a different type id, then adds a
 * value delta from the string form of both sides. The nested Engine singleton hands the enum class
 * to the generic enum machinery.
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
public enum DataReleaseType
    implements
        ModelEnum
{
    ARCHIVED,
    CFMU_VALIDATION,
    OPS,
    PREOPS,
    PREPARATION,
    VALIDATION;

    private static final long serialVersionUID = 1L;
    // Version used by validate(role) when the caller supplies none.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_env_DataReleaseType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    // Every constant is accepted for any version, so version checks never reject this type.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    // All four validate overloads end in a null return, so no error object is produced whatever
    // the role, context or version.
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    // Starts a fresh IEM DeltaContext, so no visited pairs from earlier comparisons are reused.
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair of this constant and o keys the visited map; marking it before comparing lets a
        // re-entrant call for the same pair take the stored branch instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = ((EnumTypeDelta) context.getVisitedDetails(identityPair));
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // A null right side yields a null delta with left false and right true; the value
                // comparison below still runs, with a null string.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else {
                // Differing type ids are recorded, e.g. _env_DataReleaseType on the left against
                // _env_DependentApplicabilityType on the right, and the names are still compared
                // below.
                if (!(typeId().equals(o.typeId()))) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            String oValue = ((o == null) ? null : o.toString());
            // When the string engine returns null and no null or type-id difference was recorded,
            // the method returns null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stores the result, even a null one, so later calls with this context and pair return
            // it directly.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public final static class Engine
        extends EnumEngine
    {

        /**
         * Only instance, since the constructor is private.
         */
        public final static DataReleaseType.Engine instance = new DataReleaseType.Engine();

        private Engine() {
            super(DataReleaseType.class);
        }

        @Override
        public DataReleaseType[] createArray(int length) {
            return new DataReleaseType[length] ;
        }

    }

}
