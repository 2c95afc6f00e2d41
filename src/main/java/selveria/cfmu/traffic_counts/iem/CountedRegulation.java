/*
 * Holds one counted regulation: an id string, a canceled flag that can be left undefined, and an
 * array of RegulationRate values. Equality, validation, copying and delta computation all go
 * through the per-attribute engines held by the nested Engine singleton. Validation and delta
 * record each visited object, or object pair, in their context, so shared or cyclic references are
 * worked out once and then reused. The short overloads build fresh IEM contexts and, where no
 * version is given, validate against version 24.0.0.
 */
package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * &lt;html&gt;
 * &lt;head&gt;
 * &lt;meta http-equiv="Content-Type" content="text/html; charset=iso-8859-1"&gt;
 * &lt;/head&gt;
 * &lt;body&gt;
 * &lt;br&gt;
 * This class should be used to store all the information regarding a counted regulation. &lt;br&gt;
 * &lt;p&gt;
 * &lt;/body&gt;
 * &lt;/html&gt;
 */
public final class CountedRegulation implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * &lt;html&gt;
     * &lt;head&gt;
     * &lt;/head&gt;
     * &lt;body&gt;
     * The id of the counted regulation. &lt;br&gt;
     * &lt;p&gt;
     * &lt;/body&gt;
     * &lt;/html&gt;
     */
    private String _regulationId;
    /**
     * &lt;html&gt;
     * &lt;head&gt;
     * &lt;/head&gt;
     * &lt;body&gt;
     * true iff the counted regulation was cancelled. &lt;br&gt;
     * &lt;p&gt;
     * &lt;/body&gt;
     * &lt;/html&gt;
     */
    private boolean _canceled;
    /**
     * Initial value: true
     */
    private boolean _canceledNull = true;
    /**
     * &lt;html&gt;
     * &lt;head&gt;
     * &lt;/head&gt;
     * &lt;body&gt;
     * List of counted regulation rates. &lt;br&gt;
     * &lt;p&gt;
     * &lt;/body&gt;
     * &lt;/html&gt;
     */
    private RegulationRate[] _regulationRates;

    /**
     * Gives TYPE_ID; delta compares it with the other object's typeId to choose between a type-id
     * delta and attribute deltas, and validateClass reports it as the failing type.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct instances never share an id
     * even when their attributes match.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * The same literal string is used as the delta policy key in deltaAttributes, so changing one
     * without the other would stop class delta policies from being found.
     */
    public static final String TYPE_ID = "traffic__counts_CountedRegulation";

    public void setRegulationId(final String regulationId) {
        _regulationId = regulationId;
    }

    public String getRegulationId() {
        return _regulationId;
    }

    /**
     * Clearing the null marker here is what lets getCanceled return a value; a new instance starts
     * with the marker set.
     */
    public void setCanceled(final boolean canceled) {
        _canceled = canceled;
        _canceledNull = false;
    }

    /**
     * The primitive cannot hold "undefined", so a separate marker stands for it; on a fresh
     * object, or after setCanceledNull, this throws instead of returning false.
     */
    public boolean getCanceled() {
        if (_canceledNull) {
            throw new UndefinedPrimitiveFieldException("canceled");
        }
        return _canceled;
    }

    /**
     * Only the marker changes and the stored boolean keeps its old value, but the getter, the
     * equality engine and delta all consult the marker, so that stale value is not returned by the
     * getter or used by delta.
     */
    public void setCanceledNull() {
        _canceledNull = true;
    }

    public boolean isCanceledNull() {
        return _canceledNull;
    }

    /**
     * The array reference is stored as given, so later writes into the caller's array show up
     * through this object.
     */
    public void setRegulationRates(final RegulationRate[] regulationRates) {
        _regulationRates = regulationRates;
    }

    public RegulationRate[] getRegulationRates() {
        return _regulationRates;
    }

    /**
     * The constants name the three attributes; delta policies are queried with them and each
     * attribute engine is built around one. Every constant reports itself supported by any
     * version.
     */
    public enum Attributes
            implements
                Versioned {
        regulationId, canceled, regulationRates;

        public boolean isSupportedBy(final NMVersion nmVersion) {
            return true;
        }
    };

    /**
     * Always true, so the unsupported-version branch in validateClass never produces an error for
     * this class.
     */
    public boolean isSupportedBy(final NMVersion nmVersion) {
        return true;
    }

    /**
     * Returns the constant 0 for every instance, which stays consistent with the deep equals below
     * whatever the field values are.
     */
    @Override
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Any ComplexModelObject is passed on, but deepEquals only returns true for the same reference
     * or another CountedRegulation; each call uses a new IEM equality context.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(
                    ExchangeModelType.IEM));
        return false;
    }

    /**
     * Default version for the validate overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,
            0, 0});

    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM context with the default validation context; a new context has
     * nothing marked visited.
     */
    public final ClassTypeValidationError validate(final String role,
            final NMVersion nmVersion) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                        role), nmVersion);

    }

    public ClassTypeValidationError validate(
            final ValidateContext validateContext) {

        return validate(validateContext, CURRENT_VERSION);
    }

    /**
     * Starts a comparison with a new IEM delta context, so no visited pairs carry over between
     * calls.
     */
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copies through a new IEM copy context.
     */
    public CountedRegulation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference match short-circuits to true. Otherwise the attributes are compared in
     * declaration order and comparison stops at the first mismatch. Canceled is compared as a
     * value plus its null marker, so the engine sees both.
     */
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && o instanceof CountedRegulation) {
            final CountedRegulation that = (CountedRegulation) o;
            equals = Engine.instance._regulationId.deepEquals(_regulationId,
                    that._regulationId, context)
                    && Engine.instance._canceled.deepEquals(_canceled,
                            _canceledNull, that._canceled, that._canceledNull,
                            context)
                    && Engine.instance._regulationRates
                            .deepEquals(_regulationRates, that._regulationRates,
                                    context);
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference cycle leading back
     * here does not start a second validation. The finished result is stored afterwards, so later
     * visits in the same context return it without revalidating.
     */
    public ClassTypeValidationError validate(
            final ValidateContext validateContext, final NMVersion nmVersion) {

        ClassTypeValidationError validationError = null;
        if (validateContext.wasVisited(this)) {
            validationError = (ClassTypeValidationError) validateContext
                    .getVisitedDetails(this);
        } else {
            validateContext.setVisited(this);
            validationError = validateClass(validateContext, nmVersion);
            validateContext.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    /**
     * Combines an optional unsupported-version error with the attribute errors into one error for
     * TYPE_ID through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(
            final ValidateContext validateContext, final NMVersion nmVersion) {

        ClassTypeValidationError classTypeValidationError = null;

        if (!isSupportedBy(nmVersion)) {
            classTypeValidationError = new ClassTypeValidationError();
            classTypeValidationError
                    .setUnsupportedVersion(nmVersion.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                validateContext, nmVersion);
        // No element-level or per-context errors are produced for this class, so both are passed
        // as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), classTypeValidationError,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Every attribute is validated whether or not an earlier one failed; the list starts as null
     * and is threaded through AttributeEngine.add for each result.
     */
    private List<AttributeValidationError> validateAttributes(
            final ValidateContext validateContext, final NMVersion nmVersion) {
        List<AttributeValidationError> errorList = null;
        errorList = AttributeEngine.add(errorList,
                Engine.instance._regulationId.validate(_regulationId,
                        validateContext, nmVersion));
        errorList = AttributeEngine.add(errorList,
                Engine.instance._canceled.validate(_canceled, _canceledNull,
                        validateContext, nmVersion));
        errorList = AttributeEngine.add(errorList,
                Engine.instance._regulationRates.validate(_regulationRates,
                        validateContext, nmVersion));
        return errorList;
    }

    public CountedRegulation deepCopy(final CopyContext copyContext) {
        // Fields are filled through deepCopyAttributes, so the copy is built with the same engines
        // that equality and delta use.
        final CountedRegulation copy = new CountedRegulation();
        deepCopyAttributes(copy, copyContext);
        return copy;
    }

    protected void deepCopyAttributes(final CountedRegulation copy,
            final CopyContext copyContext) {
        // The id and the rates array pass through their engines with the shared copy context.
        copy._regulationId = (String) Engine.instance._regulationId
                .deepCopy(_regulationId, copyContext);
        // The flag and its marker are copied together so an undefined canceled stays undefined in
        // the copy, and a defined one keeps its value.
        copy._canceled = _canceled;
        copy._canceledNull = _canceledNull;
        copy._regulationRates = (RegulationRate[]) Engine.instance._regulationRates
                .deepCopy(_regulationRates, copyContext);
    }

    /**
     * The cache key is the identity pair (this, o), so repeated comparisons of the same two
     * objects within one context reuse the first result. Three outcomes are possible: a null
     * delta, a type-id delta, or attribute deltas.
     */
    public ClassTypeDelta delta(final ModelObject o,
            final DeltaContext deltaContext) {

        ClassTypeDelta typeDelta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);
        if (deltaContext.wasVisited(identityPair)) {
            typeDelta = (ClassTypeDelta) deltaContext
                    .getVisitedDetails(identityPair);
        } else {
            deltaContext.setVisited(identityPair);
            // For a null other object the null delta reads left FALSE and right TRUE, meaning this
            // side is present and the other is absent.
            if (o == null) {
                typeDelta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                typeDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                typeDelta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                typeDelta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (CountedRegulation) o, deltaContext);
                // A delta is only built when some attribute produced one; with no attribute
                // differences typeDelta stays null.
                if (attributeDeltaList != null) {
                    typeDelta = new ClassTypeDelta();
                    typeDelta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size for the class delta.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    typeDelta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; the pair is still marked
            // visited either way.
            if (typeDelta != null)
                deltaContext.setVisitedDetails(identityPair, typeDelta);
        }
        return typeDelta;
    }

    /**
     * Without a class policy, all three attributes are compared with their engines' default
     * algorithms. With a policy, only the attributes it contains are compared, each with the
     * algorithm it supplies, and the others are skipped entirely. Canceled is turned into a
     * Boolean or null before comparing. For example, if this side's marker is set and the other
     * holds true, the engine compares null with TRUE.
     */
    protected List<AttributeDelta> deltaAttributes(final CountedRegulation o,
            final DeltaContext deltaContext) {

        List<AttributeDelta> attributeDeltaList = null;

        // The lookup key is the same string as TYPE_ID.
        final ClassDeltaPolicy classDeltaPolicy = deltaContext
                .getPolicy("traffic__counts_CountedRegulation");
        // A null policy means no policy is registered for this type in the context.
        if (classDeltaPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._regulationId.delta(_regulationId,
                            o._regulationId, deltaContext));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._canceled.delta(
                            _canceledNull ? null : Boolean.valueOf(_canceled),
                            o._canceledNull ? null
                                    : Boolean.valueOf(o._canceled),
                            deltaContext));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._regulationRates.delta(_regulationRates,
                            o._regulationRates, deltaContext));
        } else {
            if (classDeltaPolicy.containsAttribute(Attributes.regulationId)) {
                final TypeDeltaAlgorithm regulationIdDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationId);
                attributeDeltaList = AttributeEngine
                        .add(attributeDeltaList, Engine.instance._regulationId
                                .delta(_regulationId, o._regulationId,
                                        regulationIdDeltaAlgorithm, deltaContext));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.canceled)) {
                final TypeDeltaAlgorithm canceledDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(Attributes.canceled);
                attributeDeltaList = AttributeEngine
                        .add(
                                attributeDeltaList,
                                Engine.instance._canceled
                                        .delta(_canceledNull ? null
                                                : Boolean.valueOf(_canceled),
                                                o._canceledNull ? null : Boolean
                                                        .valueOf(o._canceled),
                                                        canceledDeltaAlgorithm,
                                                        deltaContext));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.regulationRates)) {
                final TypeDeltaAlgorithm regulationRatesDeltaAlgorithm = classDeltaPolicy
                        .getTypeDeltaAlgorithm(Attributes.regulationRates);
                attributeDeltaList = AttributeEngine
                        .add(
                                attributeDeltaList,
                                Engine.instance._regulationRates
                                        .delta(_regulationRates,
                                                o._regulationRates,
                                                regulationRatesDeltaAlgorithm,
                                                deltaContext));
            }
        }
        return attributeDeltaList;
    }

    /**
     * Singleton holding one attribute engine per attribute. The instance methods above dereference
     * these fields, which are assigned only in initialise.
     */
    public static final class Engine extends ClassEngine {
        /**
         * Built with typeAbstract false and typeFinal true, matching the final, concrete class.
         */
        public static final Engine instance = new Engine(
                CountedRegulation.class, false, true);

        public AttributeEngine<CountedRegulation.Attributes> _regulationId;
        public AttributeEngine<CountedRegulation.Attributes> _canceled;
        public AttributeEngine<CountedRegulation.Attributes> _regulationRates;

        protected Engine(final Class<?> type, final boolean typeAbstract,
                final boolean typeFinal) {
            // The raw Class cast passes the type to the superclass constructor without a generic
            // check.
            super((Class) type, typeAbstract, typeFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set instance is shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The id uses a string type engine, and its per-context engine and presence maps
                // are passed empty.
                final TypeEngine typeEngine = new StringTypeEngine(
                        ExchangeModelType.IEM, null, null, false, false, null,
                        null);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextConstraints = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _regulationId = new AttributeEngine<CountedRegulation.Attributes>(
                        CountedRegulation.Attributes.regulationId,
                        false,
                        typeEngine,
                        contextEngines,
                        contextConstraints,
                        affectingContexts);
            }
            {
                // The canceled flag uses a boolean type engine, again with empty per-context maps.
                final TypeEngine typeEngine = new BooleanTypeEngine();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextConstraints = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _canceled = new AttributeEngine<CountedRegulation.Attributes>(
                        CountedRegulation.Attributes.canceled,
                        false,
                        typeEngine,
                        contextEngines,
                        contextConstraints,
                        affectingContexts);
            }
            {
                // The rates use an array type engine whose element engine is a ClassTypeEngine
                // built from RegulationRate's own engine singleton.
                final TypeEngine typeEngine = new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(RegulationRate.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextConstraints = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _regulationRates = new AttributeEngine<CountedRegulation.Attributes>(
                        CountedRegulation.Attributes.regulationRates,
                        false,
                        typeEngine,
                        contextEngines,
                        contextConstraints,
                        affectingContexts);
            }

        }

        /**
         * A fresh instance has a null id, null rates and an undefined canceled flag, so
         * getCanceled throws until setCanceled is called.
         */
        public CountedRegulation create() {
            return new CountedRegulation();
        }
    }
}
