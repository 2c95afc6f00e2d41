/*
 * Holds the settings for a bulk generation as an exchange-model object: three primitive attributes
 * (two booleans and an int), each paired with its own "null" flag, and three reference attributes
 * where null means absent. Equality, validation, copying and delta computation all run attribute
 * by attribute, and each step delegates to an AttributeEngine held by the singleton Engine, which
 * builds those engines in initialise. Validation and delta mark each object or object pair as
 * visited in the context they receive, so a repeated visit returns the stored result instead of
 * recomputing it. Undefined primitives reach the engines either as an explicit null flag or as a
 * boxed null.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BulkGenerationParameters implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key when deltaAttributes asks the delta context for a
     * per-class policy.
     */
    public static final String TYPE_ID = "_flight_rpl_BulkGenerationParameters";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Each instance is its own delta identity, so two distinct objects with equal content
        // still count as different delta subjects.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored; every caller gets the same TYPE_ID.
        return typeId();
    }

    // fields
    private boolean _withUnchangedFlights;
    /**
     * Starts true, so a new instance reports withUnchangedFlights as undefined even though the
     * boolean itself holds Java's default false.
     */
    private boolean _withUnchangedFlightsNull = true;

    /**
     * Storing a value also clears the null flag; this is the only way to make the attribute
     * defined.
     */
    public void setWithUnchangedFlights(boolean _withUnchangedFlights) {
        this._withUnchangedFlights = _withUnchangedFlights;
        _withUnchangedFlightsNull = false;
    }

    /**
     * Throws rather than returning the default false, so callers must check
     * isWithUnchangedFlightsNull first when the attribute may be unset.
     */
    public boolean getWithUnchangedFlights() {
        if (_withUnchangedFlightsNull) {
            throw new UndefinedPrimitiveFieldException("withUnchangedFlights");
        } else {
            return _withUnchangedFlights;
        }
    }

    /**
     * Only raises the flag; the old boolean stays in the field, but delta passes null in its place
     * while the flag is set.
     */
    public void setWithUnchangedFlightsNull() {
        this._withUnchangedFlightsNull = true;
    }

    public boolean isWithUnchangedFlightsNull() {
        return _withUnchangedFlightsNull;
    }

    /**
     * Reference attribute with no separate flag: a null field is what marks it as absent.
     */
    private BulkOutputFormat _bulkOutputFormat;

    public void setBulkOutputFormat(BulkOutputFormat _bulkOutputFormat) {
        this._bulkOutputFormat = _bulkOutputFormat;
    }

    public BulkOutputFormat getBulkOutputFormat() {
        return _bulkOutputFormat;
    }

    /**
     * Same value-plus-flag pattern as withUnchangedFlights; the flag starts true, so a new
     * instance reports the attribute as undefined.
     */
    private boolean _withDelimiter;
    private boolean _withDelimiterNull = true;

    public void setWithDelimiter(boolean _withDelimiter) {
        this._withDelimiter = _withDelimiter;
        _withDelimiterNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set, instead of returning false.
     */
    public boolean getWithDelimiter() {
        if (_withDelimiterNull) {
            throw new UndefinedPrimitiveFieldException("withDelimiter");
        } else {
            return _withDelimiter;
        }
    }

    public void setWithDelimiterNull() {
        this._withDelimiterNull = true;
    }

    public boolean isWithDelimiterNull() {
        return _withDelimiterNull;
    }

    /**
     * Int attribute with its own null flag, so 0 can be stored as a real value and is distinct
     * from "not set".
     */
    private int _sequenceNumber;
    private boolean _sequenceNumberNull = true;

    public void setSequenceNumber(int _sequenceNumber) {
        this._sequenceNumber = _sequenceNumber;
        _sequenceNumberNull = false;
    }

    /**
     * Throws while undefined; a stored 0 is returned normally once setSequenceNumber has run.
     */
    public int getSequenceNumber() {
        if (_sequenceNumberNull) {
            throw new UndefinedPrimitiveFieldException("sequenceNumber");
        } else {
            return _sequenceNumber;
        }
    }

    public void setSequenceNumberNull() {
        this._sequenceNumberNull = true;
    }

    public boolean isSequenceNumberNull() {
        return _sequenceNumberNull;
    }

    /**
     * Null means no period; copy, equality and delta recurse into Period through its own engine.
     */
    private Period _periodOfGeneration;

    public void setPeriodOfGeneration(Period _periodOfGeneration) {
        this._periodOfGeneration = _periodOfGeneration;
    }

    public Period getPeriodOfGeneration() {
        return _periodOfGeneration;
    }

    /**
     * Plain string reference; null means absent.
     */
    private String _outputFileName;

    public void setOutputFileName(String _outputFileName) {
        this._outputFileName = _outputFileName;
    }

    public String getOutputFileName() {
        return _outputFileName;
    }

    // Methods
    public enum Attributes implements Versioned {

        /**
         * These constants name the attributes for the attribute engines and are the keys a
         * ClassDeltaPolicy is queried with in deltaAttributes.
         */
        withUnchangedFlights, bulkOutputFormat, withDelimiter, sequenceNumber, periodOfGeneration, outputFileName;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // No attribute is tied to a version; each one is accepted for every NMVersion.
            return true;
        }
    }

    public BulkGenerationParameters() {
    }

    @Override
    public int hashCode() {
        // Every instance gets the same hash code, which stays consistent with the content-based
        // equals below, because objects that compare equal can never hash differently.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed on, and deepEquals then decides by identity or
        // attribute comparison; anything else, including null, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Version assumed by the overloads that take no NMVersion argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context with the DEFAULT validation context and the caller's role, then runs
        // the full version-aware validation.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Entry point with a fresh default delta context, so no visited pairs or policies carry
        // over from other comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public BulkGenerationParameters copy() {
        // A fresh copy context per call, so the copy shares no copy state with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuit; otherwise the other object must be a BulkGenerationParameters
        // (or subclass) for any attribute to be compared.
        boolean equals = (this == o);
        if (!equals && o instanceof BulkGenerationParameters) {
            BulkGenerationParameters that = (BulkGenerationParameters) o;
            // Attributes are compared in declaration order, and && stops at the first mismatch;
            // primitives pass both value and null flag so an undefined attribute can be told apart
            // from a stored false or 0.
            equals = Engine.instance._withUnchangedFlights.deepEquals(_withUnchangedFlights, _withUnchangedFlightsNull, that._withUnchangedFlights, that._withUnchangedFlightsNull, context)
                    && Engine.instance._bulkOutputFormat.deepEquals(_bulkOutputFormat, that._bulkOutputFormat, context) && Engine.instance._withDelimiter.deepEquals(_withDelimiter, _withDelimiterNull, that._withDelimiter, that._withDelimiterNull, context)
                    && Engine.instance._sequenceNumber.deepEquals(_sequenceNumber, _sequenceNumberNull, that._sequenceNumber, that._sequenceNumberNull, context) && Engine.instance._periodOfGeneration.deepEquals(_periodOfGeneration, that._periodOfGeneration, context)
                    && Engine.instance._outputFileName.deepEquals(_outputFileName, that._outputFileName, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns whatever error was stored for this object, which keeps validation
        // of shared or cyclic object graphs from repeating or looping.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating, so a cycle leading back here during validateClass reads
            // the stored details instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version yields an error object that records the version formatted with
        // three components, and attribute checks still run afterwards.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whatever the version check found, so both kinds can
        // appear in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error and the attribute errors under this type id; nulls are passed
        // for the element errors and the validation-error map.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and is threaded through AttributeEngine.add, which returns the list to carry
        // into the next step.
        List<AttributeValidationError> errors = null;
        // Primitive attributes hand their null flag to the engine with the value, so presence
        // rules can be checked against an unset value.
        errors = AttributeEngine.add(errors, Engine.instance._withUnchangedFlights.validate(_withUnchangedFlights, _withUnchangedFlightsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._bulkOutputFormat.validate(_bulkOutputFormat, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._withDelimiter.validate(_withDelimiter, _withDelimiterNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._periodOfGeneration.validate(_periodOfGeneration, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._outputFileName.validate(_outputFileName, context, version));
        return errors;
    }

    @Override
    public BulkGenerationParameters deepCopy(CopyContext context) {
        // Builds a new instance through the constructor and fills it via the protected
        // deepCopyAttributes, which subclasses can extend.
        BulkGenerationParameters copy = new BulkGenerationParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(BulkGenerationParameters copy, CopyContext context) {
        // Value and flag are copied together, so an undefined primitive stays undefined in the
        // copy, stale value included.
        copy._withUnchangedFlights = _withUnchangedFlights;
        copy._withUnchangedFlightsNull = _withUnchangedFlightsNull;
        // Reference attributes go through their engines with the shared copy context, and the
        // result is cast back to the field type.
        copy._bulkOutputFormat = (BulkOutputFormat) Engine.instance._bulkOutputFormat.deepCopy(_bulkOutputFormat, context);
        copy._withDelimiter = _withDelimiter;
        copy._withDelimiterNull = _withDelimiterNull;
        copy._sequenceNumber = _sequenceNumber;
        copy._sequenceNumberNull = _sequenceNumberNull;
        copy._periodOfGeneration = (Period) Engine.instance._periodOfGeneration.deepCopy(_periodOfGeneration, context);
        copy._outputFileName = (String) Engine.instance._outputFileName.deepCopy(_outputFileName, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other object is the cache key, so the same comparison
        // met again through another path reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null gives a delta that records this side as non-null (FALSE) and
            // the other side as null (TRUE), with no attribute details.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((BulkGenerationParameters) o, context);
                // A null list means no attribute differed, so delta stays null and the method
                // returns null for equal objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as details; an equal pair stays marked visited with
            // no stored delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(BulkGenerationParameters that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered under TYPE_ID, all six attributes are compared with their
        // default algorithms.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Undefined primitives are passed as boxed null; for example, a sequenceNumber of 5
            // here against an unset one there reaches the engine as 5 and null.
            deltas = AttributeEngine.add(deltas, Engine.instance._withUnchangedFlights.delta(_withUnchangedFlightsNull ? null : _withUnchangedFlights, that._withUnchangedFlightsNull ? null : that._withUnchangedFlights, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._bulkOutputFormat.delta(_bulkOutputFormat, that._bulkOutputFormat, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._withDelimiter.delta(_withDelimiterNull ? null : _withDelimiter, that._withDelimiterNull ? null : that._withDelimiter, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : _sequenceNumber, that._sequenceNumberNull ? null : that._sequenceNumber, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._periodOfGeneration.delta(_periodOfGeneration, that._periodOfGeneration, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._outputFileName.delta(_outputFileName, that._outputFileName, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy names; unlisted attributes add no delta at all.
            if (classPolicy.containsAttribute(Attributes.withUnchangedFlights)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.withUnchangedFlights);
                deltas = AttributeEngine.add(deltas, Engine.instance._withUnchangedFlights.delta(_withUnchangedFlightsNull ? null : _withUnchangedFlights, that._withUnchangedFlightsNull ? null : that._withUnchangedFlights, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.bulkOutputFormat)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bulkOutputFormat);
                deltas = AttributeEngine.add(deltas, Engine.instance._bulkOutputFormat.delta(_bulkOutputFormat, that._bulkOutputFormat, algorithm, context));

            }
            if (classPolicy.containsAttribute(Attributes.withDelimiter)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.withDelimiter);
                deltas = AttributeEngine.add(deltas, Engine.instance._withDelimiter.delta(_withDelimiterNull ? null : _withDelimiter, that._withDelimiterNull ? null : that._withDelimiter, algorithm, context));

            }
            if (classPolicy.containsAttribute(Attributes.sequenceNumber)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
                deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : _sequenceNumber, that._sequenceNumberNull ? null : that._sequenceNumber, algorithm, context));

            }
            if (classPolicy.containsAttribute(Attributes.periodOfGeneration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.periodOfGeneration);
                deltas = AttributeEngine.add(deltas, Engine.instance._periodOfGeneration.delta(_periodOfGeneration, that._periodOfGeneration, algorithm, context));

            }
            if (classPolicy.containsAttribute(Attributes.outputFileName)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.outputFileName);
                deltas = AttributeEngine.add(deltas, Engine.instance._outputFileName.delta(_outputFileName, that._outputFileName, algorithm, context));

            }
        }
        return deltas;
    }

    /**
     * RPL BulkGenerationParameters Type Engine
     */
    public static class Engine extends ClassEngine {
        /**
         * Single shared engine; every attribute method of the outer class reads its attribute
         * engines through this instance.
         */
        public static final Engine instance = new Engine(BulkGenerationParameters.class, false, false);
        /**
         * Public and null until initialise assigns it; the outer class's methods dereference these
         * fields.
         */
        public AttributeEngine<Attributes> _withUnchangedFlights;
        public AttributeEngine<Attributes> _bulkOutputFormat;
        public AttributeEngine<Attributes> _withDelimiter;
        public AttributeEngine<Attributes> _sequenceNumber;
        public AttributeEngine<Attributes> _periodOfGeneration;
        public AttributeEngine<Attributes> _outputFileName;

        @SuppressWarnings("rawtypes")
        protected Engine(Class type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        @SuppressWarnings("synthetic-access")
        protected void initialise() {
            // initialise super fields
            super.initialise();

            // affecting contexts, shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // initialise _withUnchangedFlights

            // default delegate engine
            TypeEngine defaultEngine = new BooleanTypeEngine();
            // contextual delegate engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            // Left empty, as is the contextual engine map, so no per-context presence override is
            // registered for this attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The boolean delegate handles withUnchangedFlights.
            _withUnchangedFlights = new AttributeEngine(Attributes.withUnchangedFlights, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // initialise _bulkOutputFormat

            // default delegate engine
            TypeEngine defaultEngine1 = new EnumTypeEngine(BulkOutputFormat.Engine.instance);
            // contextual delegate engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The enum delegate wraps BulkOutputFormat's engine, so enum handling is decided
            // there.
            _bulkOutputFormat = new AttributeEngine(Attributes.bulkOutputFormat, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            // initialise _withDelimiter

            // default delegate engine
            TypeEngine defaultEngine2 = new BooleanTypeEngine();
            // contextual delegate engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // withDelimiter gets its own BooleanTypeEngine rather than sharing the first one.
            _withDelimiter = new AttributeEngine(Attributes.withDelimiter, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            // initialise _sequenceNumber

            // default delegate engine
            TypeEngine defaultEngine3 = new IntTypeEngine(null, null, false, false);
            // contextual delegate engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The int delegate handles sequenceNumber and is built with null and false arguments.
            _sequenceNumber = new AttributeEngine(Attributes.sequenceNumber, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

            // initialise _periodOfGeneration

            // default delegate engine
            TypeEngine defaultEngine4 = new ClassTypeEngine(Period.Engine.instance);
            // contextual delegate engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The class delegate wraps Period's engine, which is how period copy, equality,
            // validation and delta recurse into Period.
            _periodOfGeneration = new AttributeEngine(Attributes.periodOfGeneration, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);

            // initialise _outputFileName

            // default delegate engine
            TypeEngine defaultEngine5 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // contextual delegate engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The string delegate for outputFileName is tied to ExchangeModelType.IEM, the same
            // model type the outer class's default contexts use.
            _outputFileName = new AttributeEngine(Attributes.outputFileName, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);

        }

        @Override
        public BulkGenerationParameters create() {
            // The new instance has every primitive flagged undefined and every reference null.
            return new BulkGenerationParameters();
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Reports every version as supported, which is what the version check in validateClass
        // consults.
        return true;
    }
}
