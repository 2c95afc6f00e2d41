/*
 * Holds a single job-type filter value and connects it to the model framework's equality, copying,
 * validation and delta machinery. The nested Engine singleton describes the one attribute, filter,
 * through an AttributeEngine built over JobType's enum engine. deepEquals, deepCopyAttributes,
 * validateAttributes and deltaAttributes all hand their per-attribute work to
 * Engine.instance._filter. Validation and delta walks share a context supplied by the caller,
 * which records visited objects or object pairs so that repeated or cyclic references reuse the
 * first result. The shorter overloads build IEM contexts and default to CURRENT_VERSION, then
 * forward to the context-taking variants.
 */
package selveria.cfmu.cua.domain.env.process;

import java.util.Map;

public class JobFilter implements selveria.cfmu.common.em.ModelClass
{
    //@NoCodeGen
    private static final long serialVersionUID = 1L;

    //@NoCodeGen
    public static final String TYPE_ID = "_env_process_JobFilter";


    //@NoCodeGen
    public String typeId() {
        return TYPE_ID;
    }

    //@NoCodeGen
    public Object deltaId() {
        // The instance itself serves as its delta identity, so matching for deltas is by object
        // rather than by any key value.
        return this;
    }


    //@NoCodeGen
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same TYPE_ID.
        return typeId();
    }

    public void setFilter(selveria.cfmu.cua.domain.env.process.JobType _filter) {
        this._filter = _filter;
    }

    public selveria.cfmu.cua.domain.env.process.JobType getFilter() {
        return(this._filter);
    }

    public enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        /**
         * The only attribute key. It is passed to the AttributeEngine and looked up in delta
         * policies through containsAttribute and getTypeDeltaAlgorithm.
         */
        filter;


        /**
         * Every version is accepted, so the attribute is never excluded by version.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    } //Attributes

    private selveria.cfmu.cua.domain.env.process.JobType _filter;


    //@NoCodeGen
    public int hashCode() {
        // Every instance returns 0, and the value does not change when the filter is set. Objects
        // that deepEquals finds equal therefore always share a hash code, and hashed collections
        // keep all JobFilters in one bucket.
        int code = 0;
        return code;
    }


    /**
     * An argument that is not a ComplexModelObject is never equal. Any other argument is compared
     * with a fresh IEM EqualsContext. The method is final, so subclasses change equality only
     * through deepEquals.
     */
    final public boolean equals(Object o) {
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return(false);
    }

    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
    {
        //@NoCodeGen
        public final static Engine instance =
                new Engine(selveria.cfmu.cua.domain.env.process.JobFilter.class, false, false);

        /**
         * Assigned in initialise(). Every method of the outer class that reads, compares, copies,
         * validates or deltas the filter goes through this engine.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _filter;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // For JobFilter the singleton passes false for both isAbstract and isFinal.
            super(type, isAbstract, isFinal);
        }


        //@NoCodeGen
        protected void initialise() {
            // The base class setup runs before the attribute engine is registered.
            super.initialise();
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.env.process.JobType.Engine.instance);
            // The map of context-specific engines stays empty, so JobType's enum engine from
            // defaultEngine applies in every validation context.
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                    new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                    new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            // The contextual engines, optionality overrides and affecting contexts are all passed
            // empty.
            this._filter =
                    new selveria.cfmu.common.em.engine.AttributeEngine(Attributes.filter, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        //@NoCodeGen
        public JobFilter create() {
            return new JobFilter();
        }
    } //Engine

    /**
     * The version 24.0.0 is the default for the validate overloads that take no version.
     */
    private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION =
            selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});


    /* Validate setup:
     * - deep validate the type and all children
     * - use the default VALIDATION_SCHEME to guide type validation
     * - validate for the current NM
     */
    //@NoCodeGen
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /* Validate setup:
     * - deep validate the type and all children
     * - use the default VALIDATION_SCHEME to guide type validation
     * - validate for the supplied NM
     */
    //@NoCodeGen
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role,
                                                                                          selveria.cfmu.cua.NMVersion version) {
        // Builds an IEM ValidateContext from the DEFAULT validation context and the caller's role,
        // so that visit tracking starts fresh for this call.
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                version);
    }

    /* Validate setup:
     * - deep validate the type and all children
     * - use the supplied context to guide type validation
     * - validate for the current NM
     */
    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION); // TODO: is that OK? validate for the latest version...
    }


    /* Delta setup
     */
    //@NoCodeGen
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    //@NoCodeGen
    public JobFilter copy() {
        // Uses a fresh IEM CopyContext for each call.
        return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }


    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o,
                              selveria.cfmu.common.em.engine.EqualsContext context) {
        // The identity check short-circuits. Otherwise only a JobFilter, or a subclass of it, can
        // be equal, and then only when the engine finds the filters deep-equal under the shared
        // context.
        boolean equals = (this == o);
        if (!equals && o instanceof JobFilter) {
            JobFilter that = (JobFilter) o;

            equals = Engine.instance._filter.deepEquals(this._filter, that._filter, context);
        }
        return(equals);
    }

    /* Validate setup:
     * - deep validate the type and all children
     * - use the supplied context to guide type validation
     * - validate for the supplied NM
     */
    //@NoCodeGen
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                    selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // On a repeat visit the stored result, possibly null, is returned without validating
        // again. Each object is therefore validated at most once per context, and cycles
        // terminate.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a recursive path back to
            // this object takes the visited branch instead of looping.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                            selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this branch is only reached through
        // a subclass that overrides it.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);


        // Both the element-level and the keyed error inputs are passed as null. Only the version
        // error and the attribute errors feed the combined result.
        String [] emElementErrorsStr = null;

        Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    } //validateClass


    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context,
                                                                                                               selveria.cfmu.cua.NMVersion version) {
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        // Starts from a null list and adds whatever the filter engine reports for the current
        // value under this context and version.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._filter.validate(this._filter, context, version));

        return errors;
    }

    //@NoCodeGen
    public JobFilter deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {

        // A plain new instance is created and then filled by deepCopyAttributes, which is
        // protected so that subclasses can extend the copying.
        JobFilter copy = new JobFilter();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(JobFilter copy,
                                      selveria.cfmu.common.em.engine.CopyContext context) {
        // The engine returns an Object, which is cast back to JobType. The context is passed
        // through to the engine.
        copy._filter = (selveria.cfmu.cua.domain.env.process.JobType) Engine.instance._filter.deepCopy(this._filter, context);
    }

    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context)
    {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // Cope with cycles in the object graph - if this pair is already being deltaed, return its recorded delta
        // Put this pair into the list of visited objects to cope with cycles in the object model graph...
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
                new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        // The memo is keyed by the pair (this, o). Comparing the same two objects again within one
        // context returns the recorded delta.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            // A null counterpart yields only a null delta. Left is false for this side, which is
            // present, and right is true for the missing side.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // With differing type ids only the type ids are recorded and no attributes are
                // compared. For example, comparing against a JobStatus gives left
                // "_env_process_JobFilter" and right "_env_process_JobStatus".
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

                // Note, we could do a full delta at this point, if the two objects are semantically equivalent. - to do this, we need a list of
                // typeIds that are semantically equivalent, which would ideally be contextualizable...
            } else {
                // The type ids match here, so o is cast to JobFilter and compared attribute by
                // attribute.
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList =
                        deltaAttributes((JobFilter)o,
                                context);

                // A null list means no attribute differed. delta stays null, and the caller
                // receives null to mean no difference.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The array is sized to the list so that toArray fills it in place.
                    selveria.cfmu.common.iem.delta.AttributeDelta attributeDeltas[] =
                            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded. A pair with no differences is marked visited but
            // gets no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        } //if-else wasVisited

        return (delta);
    } //delta(ModelObject, DeltaContext)

    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(JobFilter that,
                                                                                                selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy =
                (selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // Without a policy the filter is compared using the engine's default algorithm.
        if (classPolicy == null) {
            // default, compare everything
            deltas =
                    selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                            Engine.instance._filter.delta(
                                    this._filter,
                                    that._filter,
                                    context));
        } else {
            // we have a class policy: delta only the attributes it contains, with its type delta algorithm
            if (classPolicy.containsAttribute(Attributes.filter)) {
                // With a policy that names filter, its algorithm replaces the default. If the
                // policy omits filter, deltas stays null and the pair reports no difference even
                // when the filters differ.
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.filter);
                deltas =
                        selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
                                Engine.instance._filter.delta(
                                        this._filter,
                                        that._filter,
                                        algorithm,
                                        context));
            }

        } //if-else classPolicy==null

        return(deltas);
    } //deltaAttributes


    /**
     * Always true, so validateClass never records an unsupported-version error for a JobFilter
     * itself.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;

    }

} //class JobFilter
