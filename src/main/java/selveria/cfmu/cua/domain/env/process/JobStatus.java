/*
 * Lists the lifecycle states a job can be in and gives them the model framework's type id,
 * validation and delta hooks. Every validate overload reports no error. The delta method compares
 * the other value by type id and then by its string form, and stores each result per pair in the
 * shared DeltaContext. The nested Engine singleton lets the framework create typed JobStatus
 * arrays.
 */
package selveria.cfmu.cua.domain.env.process;

public enum JobStatus implements selveria.cfmu.common.em.ModelEnum
{

    INITIALISED,


    STARTED,


    RUNNING,


    FINISHED,


    CANCELLED,


    KILLED,


    FAILED;

    //@NoCodeGen
    private final static long serialVersionUID = 1L;

    //@NoCodeGen
    private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    //@NoCodeGen
    public final static String TYPE_ID = "_env_process_JobStatus";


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
         * A single shared engine instance. The constructor is private, so no other instances can
         * be created.
         */
        public final static Engine instance = new Engine();

        private Engine() {
            super(JobStatus.class);
        }

        //@NoCodeGen
        public JobStatus[] createArray(int length) {
            // Returns an array of the requested length with every slot null.
            return new JobStatus[length];
        }
    }

    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role) {
        // Forwards with the CURRENT_VERSION of 24.0.0.
        return validate(role, CURRENT_VERSION);
    }


    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role,
                                                                                   selveria.cfmu.cua.NMVersion version) {
        // Returns null for every status and every version, so a JobStatus always validates without
        // error.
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
        // Uses a fresh IEM DeltaContext for each call.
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
            // The pair is marked visited before any comparison, so re-entry with the same pair
            // returns the stored details.
            context.setVisited(identityPair);

            // A null counterpart records left false and right true. The value comparison below
            // still runs, with a null string for the other side.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Unlike JobFilter, a type mismatch does not stop the comparison, and the string
                // values are still compared afterwards.
                delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

                // Note, we could do a full delta at this point, if the two objects are semantically equivalent. - to do this, we need a list of
                // typeIds that are semantically equivalent, which would ideally be contextualizable...
            }
            // The enum names are compared as strings. For example, STARTED against RUNNING
            // compares "STARTED" with "RUNNING".
            String oValue = (o == null ? null : (String) o.toString());
            selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta =
                    selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);

            if (valueDelta != null) {
                // When the type ids matched, no delta exists yet, so one is created to carry only
                // the value difference.
                if (delta == null) {
                    delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is recorded even when it is null, so a later identical pair returns null
            // without comparing again.
            context.setVisitedDetails(identityPair, delta);
        } //if-else wasVisited

        return (delta);
    }
}//enum JobStatus
