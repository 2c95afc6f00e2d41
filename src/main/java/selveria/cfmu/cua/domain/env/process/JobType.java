package selveria.cfmu.cua.domain.env.process;

/**
 * Job kinds, used as the value of JobFilter.filter. Deltas compare constants by name through
 * toString, so renaming a constant changes delta output.
 */
public enum JobType implements selveria.cfmu.common.em.ModelEnum
{

    /* Internal job
    */
    INTERNAL,


    /* MDR package acquisition job
    */
    MDR_DRM,


    /* PRV message acquisition job
    */
    PRV_DRM,


    /* Validation job
    */
    VALIDATION,


    /* Export job
    */
    DATA_EXPORT,


    /* ERS export job
    */
    ERS_EXPORT,


    /* Unknown job
    */
    UNKNOWN;

    //@NoCodeGen
    private final static long serialVersionUID = 1L;

    //@NoCodeGen
    private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    //@NoCodeGen
    public final static String TYPE_ID = "_env_process_JobType";


    //@NoCodeGen
    public String typeId() {
        return TYPE_ID;
    }

    //@NoCodeGen
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }

    //@NoCodeGen
    public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine {

        /**
         * Shared engine, also the default engine behind JobFilter's filter attribute.
         */
        public final static Engine instance = new Engine();

        private Engine() {
            super(JobType.class);
        }

        //@NoCodeGen
        public JobType[] createArray(int length) {
            return new JobType[length];
        }
    }

    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role) {
        // Every validate overload returns null: no job type is invalid for any version or context.
        return validate(role, CURRENT_VERSION);
    }


    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role,
                                                                                   selveria.cfmu.cua.NMVersion version) {
        return null;
    }

    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return null;

    }

     //@NoCodeGen
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                   selveria.cfmu.cua.NMVersion version) {
        return null;

    }

    //@NoCodeGen
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    //@NoCodeGen
    public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o,
                                                                 selveria.cfmu.common.em.engine.DeltaContext context)
    {
        selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;

        // Cope with cycles in the object graph - if this pair is already being deltaed, return its recorded delta
        // Put this pair into the list of visited objects to cope with cycles in the object model graph...
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
                new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Both this branch and the type-id branch fall through to the name comparison below,
            // so one delta may hold a null or type-id entry together with a value entry.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

                // Note, we could do a full delta at this point, if the two objects are semantically equivalent. - to do this, we need a list of
                // typeIds that are semantically equivalent, which would ideally be contextualizable...
            }
            // For a null other side the name is compared with null; for an object of another type,
            // that object's toString is used.
            String oValue = (o == null ? null : (String) o.toString());
            selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta =
                    selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);

            // A null valueDelta means equal names; delta then stays null unless an earlier branch
            // set it.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Recorded even when null, so a revisit of the same pair within this context returns
            // the same result.
            context.setVisitedDetails(identityPair, delta);
        } //if-else wasVisited

        return (delta);
    }
}//enum JobType
