/*
 * Selection carries three string-identifier sets (entities, affected areas, prisms) and hands
 * equality, copying, validation and delta work for each set to its own attribute engine held by
 * the singleton Engine. The public convenience overloads build IEM contexts and the current
 * version, then fall through to the context-taking methods. Validation and delta both record
 * results in their context, keyed on this object or on the object pair, so shared or cyclic object
 * graphs are processed once per context. The three attribute engine fields in Engine are assigned
 * only in initialise, so each per-attribute call depends on that method having run first.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Selection class transports evita selection data.
 * The data is held in the entityIds, affectedAreaIds and prismIds member
 * variables, which are all sets of the same, underlying, &lt;BackendId&gt; type.
 */
public class Selection implements ModelClass {

    /** Serial version identifier. */
    private static final long serialVersionUID = 1L;

    /** Type Identifier. */
    public static final String TYPE_ID = "evita_Selection";

    /**
     * Each instance reports the same constant identifier; delta compares it against the other
     * object's typeId to decide whether attribute comparison is possible.
     */
    @Override public String typeId() {return TYPE_ID;}

    /**
     * The instance itself is the delta key, so two distinct but equal Selections are treated as
     * separate objects when deltas are matched.
     */
    @Override public Object deltaId() {return this;}

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    @Override public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Attribute containing the identities of the selected entities.
     */
    private Set<String> _entityIds;

    /** Setter for entityids */
    public void setEntityIds(Set<String> v) { _entityIds = v; }
    /** Getter for entityids */
    public Set<String> getEntityIds() { return _entityIds;}

    /** Affected area Ids attribute. */
    private Set<String> _affectedAreaIds;

    /** Setter for affectedareaids */
    public void setAffectedAreaIds(Set<String> v) { _affectedAreaIds = v; }
    /** Getter for affectedareaids */
    public Set<String> getAffectedAreaIds() { return _affectedAreaIds;}

    /** Prism Ids attribute. */
    private Set<String> _prismIds;

    /** Setter for prismids */
    public void setPrismIds(Set<String> v) { _prismIds = v; }
    /** Getter for prismids */
    public Set<String> getPrismIds() { return _prismIds;}

    /**
     * A constant hash keeps the equals/hashCode contract with the content-based equals below: any
     * two equal instances both hash to 0, whatever their sets hold.
     */
    @Override public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Any ComplexModelObject is accepted here, but deepEquals only returns true for the same
     * reference or another Selection whose three sets compare equal.
     */
    @Override public final boolean equals(Object o) {
        return (o instanceof ComplexModelObject)
                && deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }

    /** Current version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Delegates with CURRENT_VERSION, which is 24.0.0.
     */
    @Override public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * The role is wrapped in a fresh IEM ValidateContext using the DEFAULT validation context, so
     * no visited state carries over from earlier calls.
     */
    @Override public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Same as the versioned overload but pinned to CURRENT_VERSION.
     */
    @Override public ClassTypeValidationError validate(
            ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh DeltaContext means no comparison policy has been registered beforehand, so
     * deltaAttributes compares all three sets unless a policy is added elsewhere.
     */
    @Override public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** Deep-copies the given instance of Selection. */
    @Override public Selection copy() {
        // Each call starts a new CopyContext, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference identity short-circuits the attribute comparison.
        boolean equals = (this == o);
        // Any object that is not a Selection leaves equals false.
        if (! equals && o instanceof Selection) {
            Selection that = (Selection) o;
            // The && chain stops at the first set that differs, checking entity, then
            // affected-area, then prism identifiers, each through its engine with the same
            // context.
            equals = Engine.instance._entityIds.deepEquals(_entityIds, that._entityIds, context)
                    && Engine.instance._affectedAreaIds.deepEquals(_affectedAreaIds, that._affectedAreaIds, context)
                    && Engine.instance._prismIds.deepEquals(_prismIds, that._prismIds, context);
        }
        return equals;
    }

    /**
     * Returns the error recorded for this object when the context has already seen it, otherwise
     * validates and records the outcome.
     */
    @Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisit that happens while this object's own validateClass is still running reads
        // whatever details the context holds at that moment, because setVisitedDetails runs only
        // after validateClass returns.
        if (context.wasVisited(this)) {
            error = ((ClassTypeValidationError) context.getVisitedDetails(this));
        } else {
            // Marking the object before validating stops recursion from re-entering it through a
            // cycle.
            context.setVisited(this);

            // The result, which may be null, is stored so later visits in the same context reuse
            // it.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Performs ClassType specific validation.
     * Checks that the class is supported by the given version and validates its attributes.
     * @param context The validation context
     * @param version The NM version
     * @return a {@link ClassTypeValidationError} combining the class and
     * {@link AttributeValidationError} errors
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class returns true for every version, so the class-level error
        // stays null here unless a subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The unsupported version is recorded in its three-component formatted form.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected independently of the version check, so both kinds can
        // appear in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or named validation errors are gathered for this class, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the type id, the class error and the attribute errors into
        // the single returned error.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Performs validation on the attributes of the class.
     * @return a list of {@link AttributeValidationError} objects
     * relating to each attribute which failed validation
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and each AttributeEngine.add result replaces it, so its final
        // form is whatever those calls build.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._entityIds.validate(_entityIds, context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._affectedAreaIds.validate(_affectedAreaIds, context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._prismIds.validate(_prismIds, context, version));
        return errors;
    }

 /**
   * {@inheritDoc}
   * @see ComplexModelObject#deepCopy(CopyContext)
   */
    @Override
    public Selection deepCopy(CopyContext context) {
        // The new instance has null sets until deepCopyAttributes fills them from this object.
        Selection copy = new Selection();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /** Sub-function of deepCopy for use by SubClasses.
     * @param copy the destination
     * @param context the copy context
     */
    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(Selection copy,
            CopyContext context) {
        // The engine's deepCopy result is cast back to Set<String>; the unchecked warning is
        // suppressed on the method for these casts.
        copy._entityIds = (Set<String>) Engine.instance._entityIds.deepCopy(_entityIds, context);
        copy._affectedAreaIds = (Set<String>) Engine.instance._affectedAreaIds.deepCopy(_affectedAreaIds, context);
        copy._prismIds = (Set<String>) Engine.instance._prismIds.deepCopy(_prismIds, context);
    }

    @Override public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The key is the ordered pair (this, o), so comparing A with B is recorded separately from
        // B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen returns its stored delta, or whatever the context holds if none was
        // stored.
        if (context.wasVisited(identityPair)) {
            delta = ((ClassTypeDelta) context.getVisitedDetails(identityPair));
        } else {
            // Marking the pair first keeps cyclic comparisons from recursing forever.
            context.setVisited(identityPair);

            // has someone passed us a null object?
            if (null == o) {
                // A null other object gives a null-delta only, left FALSE and right TRUE, with no
                // attribute comparison.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }

            else {
                // delta the types:
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }

                else {
                    // The cast relies on the type ids having matched above.
                    List<AttributeDelta> attributeDeltaList =  deltaAttributes((Selection) o, context);

                    // set the attributes.
                    if (null != attributeDeltaList) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The list is copied into an array of exactly its size before being
                        // attached.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a non-null delta is stored, so a pair that compared equal keeps its visited
            // mark without details.
            if (null != delta) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Sub-function of delta for use by SubClasses.
     * @param that the other instance
     * @param context The DeltaContext
     * @return a List of AttributeDeltas
     */
    protected List<AttributeDelta> deltaAttributes(Selection that, DeltaContext context) {
        // Starts null and grows only through AttributeEngine.add, so it may be returned as null.
        List<AttributeDelta> deltas = null;

        // A missing policy for TYPE_ID means all attributes are compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy each set is compared with the engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._entityIds.delta(_entityIds, that._entityIds, context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._affectedAreaIds.delta(_affectedAreaIds, that._affectedAreaIds, context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._prismIds.delta(_prismIds, that._prismIds, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives it; a policy listing only prismIds yields at most a prism delta.
            if (classPolicy.containsAttribute(Attributes.entityIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entityIds);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._entityIds.delta(_entityIds, that._entityIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.affectedAreaIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreaIds);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._affectedAreaIds.delta(_affectedAreaIds, that._affectedAreaIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.prismIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prismIds);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._prismIds.delta(_prismIds, that._prismIds, algorithm, context));
            }
        }
        return deltas;
    }

        /**
     * Attributes.
     */
    public enum Attributes implements Versioned {
        /**
         * These constants identify the three attributes to the attribute engines and serve as the
         * lookup keys for ClassDeltaPolicy.
         */
        entityIds,
        affectedAreaIds,
        prismIds;

        /**
         * No attribute is tied to a version; each one is accepted by any NMVersion.
         */
        @Override public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /** The class is supported by every version. */
    public boolean isSupportedBy(NMVersion version) {
        // validateClass relies on this to decide whether to raise an unsupported-version error.
        return true;
    }

    /**
     * The engine for this class.
     */
    public static class Engine extends ClassEngine {

        /** The single instance. */
        public static final Engine instance = new Engine(Selection.class, false, false);

        /**
         * One engine per attribute; each stays null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _entityIds;
        public AttributeEngine<Attributes> _affectedAreaIds;
        public AttributeEngine<Attributes> _prismIds;

        /**
         * Constructor.
         * @param type class instance
         * @param isAbstract whether the class is abstract
         * @param isFinal whether the class is final
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the Class<?> argument reach the superclass constructor; the
            // warnings are suppressed for it.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
             // Superclass initialisation runs before the attribute engines are built.
             super.initialise();

            // A single affectingContexts set is shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Each attribute gets a SetTypeEngine whose element engine is a TypedefTypeEngine over
            // BackendIdEngine, plus empty maps, so no context-specific engine or presence rule is
            // registered for any of the three.
            TypeEngine defaultEngine1 = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(BackendIdEngine.instance));   Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();   Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();   _entityIds = new AttributeEngine(Attributes.entityIds, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);   TypeEngine defaultEngine2 = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(BackendIdEngine.instance));   Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();   Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();   _affectedAreaIds = new AttributeEngine(Attributes.affectedAreaIds, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);   TypeEngine defaultEngine3 = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(BackendIdEngine.instance));   Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();   Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();   _prismIds = new AttributeEngine(Attributes.prismIds, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
        }

        /**
         * Returns a new Selection whose three sets are all null.
         */
        @Override public Selection create() {
            return new Selection();
        }
    }
}
