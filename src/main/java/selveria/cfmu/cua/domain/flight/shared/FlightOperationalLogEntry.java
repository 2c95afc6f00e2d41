/*
 * Holds one flight operational log entry (timestamp, entry type, optional integer etfmsId, ifplId,
 * issuer, message text and summary strings) as a model object that can be compared, copied,
 * validated and diffed. Each of those operations walks the seven attributes in the same fixed
 * order. It hands each attribute to the matching AttributeEngine held by the shared
 * Engine.instance singleton, which initialise fills with one type engine per attribute. Validation
 * and delta use a context that records visited objects or object pairs, so a repeated or cyclic
 * reference is processed once per context. The int etfmsId has no null value of its own, so a
 * separate flag marks it unset and is passed along with it to equality, validation, copy and
 * delta.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightOperationalLogEntry implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId and used by deltaAttributes as the key for a per-class
     * delta policy; a right-hand object with a different id gets a type-id delta instead of
     * attribute deltas.
     */
    public static final String TYPE_ID = "_flight_shared_FlightOperationalLogEntry";

    private DateAndHms _timestamp;
    private FlightOperationalLogEntryType _type;
    /**
     * Value of the optional id; it only has meaning while _etfmsIdNull is false.
     */
    private int _etfmsId;
    /**
     * Starts true, so a new entry has no etfmsId until setEtfmsId is called.
     */
    private boolean _etfmsIdNull = true;
    private String _ifplId;
    private String _issuer;
    private String _message;
    private String[] _summaryFields;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself is its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setTimestamp(DateAndHms timestamp) {
        _timestamp = timestamp;
    }

    public DateAndHms getTimestamp() {
        return _timestamp;
    }

    public void setType(FlightOperationalLogEntryType type) {
        _type = type;
    }

    public FlightOperationalLogEntryType getType() {
        return _type;
    }

    /**
     * Storing a value also marks the id as present, so a later getEtfmsId returns it instead of
     * throwing.
     */
    public void setEtfmsId(int etfmsId) {
        _etfmsId = etfmsId;
        _etfmsIdNull = false;
    }

    /**
     * Throws rather than hand back the default 0 or a stale number while the id is unset; callers
     * can check isEtfmsIdNull first.
     */
    public int getEtfmsId() {
        if (_etfmsIdNull) {
            throw new UndefinedPrimitiveFieldException("etfmsId");
        }
        return _etfmsId;
    }

    /**
     * Only flips the flag: _etfmsId keeps its old number, which deepCopy copies and which
     * deepEquals and validation receive together with the flag.
     */
    public void setEtfmsIdNull() {
        _etfmsIdNull = true;
    }

    public boolean isEtfmsIdNull() {
        return _etfmsIdNull;
    }

    public void setIfplId(String ifplId) {
        _ifplId = ifplId;
    }

    public String getIfplId() {
        return _ifplId;
    }

    public void setIssuer(String issuer) {
        _issuer = issuer;
    }

    public String getIssuer() {
        return _issuer;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public String getMessage() {
        return _message;
    }

    /**
     * The array is stored as given, and the getter returns that same array, so later changes to it
     * show through in this entry.
     */
    public void setSummaryFields(String[] summaryFields) {
        _summaryFields = summaryFields;
    }

    public String[] getSummaryFields() {
        return _summaryFields;
    }

    /**
     * Returns 0 for every instance, so any two entries that equals reports as equal also share a
     * hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Equality is the attribute-by-attribute comparison of deepEquals under a new IEM context;
     * anything that is not a ComplexModelObject is unequal, and final stops subclasses from
     * changing this.
     */
    @Override
    public final boolean equals(Object object) {
        return (object instanceof ComplexModelObject ? deepEquals((ComplexModelObject) (object),
                new EqualsContext(ExchangeModelType.IEM)) : false);
    }

    /**
     * Version 24.0.0 is used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String qualifier) {
        return validate(qualifier, CURRENT_VERSION);
    }

    /**
     * Wraps the qualifier in a new IEM validate context with ValidationContext.DEFAULT, then
     * delegates to the context-and-version overload, where the work is done.
     */
    @Override
    public final ClassTypeValidationError validate(String qualifier, NMVersion nmVersion) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, qualifier),
                nmVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Diffs against right using a new IEM delta context created for this call.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject right) {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy through deepCopy with a new IEM copy context; the result is a separate
     * FlightOperationalLogEntry.
     */
    @Override
    public FlightOperationalLogEntry copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; otherwise only another FlightOperationalLogEntry can
     * match, and then only if every attribute engine reports its pair equal, checked in
     * declaration order and stopping at the first difference through the && chain. The etfmsId
     * engine receives each side's value and null flag, so unset ids are compared with their flags
     * rather than by number alone.
     */
    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        boolean equal = (this == object);
        if ((!equal) && (object instanceof FlightOperationalLogEntry)) {
            FlightOperationalLogEntry _FlightOperationalLogEntry = (FlightOperationalLogEntry) (object);
            equal = (Engine.instance._timestamp.deepEquals(_timestamp, _FlightOperationalLogEntry._timestamp, context)
                    && Engine.instance._type
                            .deepEquals(_type, _FlightOperationalLogEntry._type, context)
                    && Engine.instance._etfmsId.deepEquals(_etfmsId, _etfmsIdNull,
                            _FlightOperationalLogEntry._etfmsId, _FlightOperationalLogEntry._etfmsIdNull, context)
                    && Engine.instance._ifplId
                            .deepEquals(_ifplId, _FlightOperationalLogEntry._ifplId, context)
                    && Engine.instance._issuer
                            .deepEquals(_issuer, _FlightOperationalLogEntry._issuer, context)
                    && Engine.instance._message
                            .deepEquals(_message, _FlightOperationalLogEntry._message, context) && Engine.instance._summaryFields
                    .deepEquals(_summaryFields, _FlightOperationalLogEntry._summaryFields, context));
        }
        return equal;
    }

    /**
     * Validates each object at most once per context: the entry is marked visited before
     * validateClass runs, so a cyclic path back to it takes the visited branch instead of
     * recursing without end, and the finished result is stored for later visits.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError details = null;
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            details = validateClass(context, nmVersion);
            context.setVisitedDetails(this, details);
        }
        return details;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError error = null;
        // isSupportedBy here returns true for any version, so unless a subclass overrides it, no
        // unsupported-version error is created and error stays null.
        if ((!isSupportedBy(nmVersion))) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(nmVersion.format(3));
        }
        // Attribute errors are gathered first and then combined with the class-level error by
        // ClassTypeEngine.add.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
        // This class has no element-level or cross-field checks, so both of these extra error
        // collections are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates the seven attributes in declaration order, each through its attribute engine with
     * the same context and version, threading the accumulated list through AttributeEngine.add
     * starting from null; the etfmsId check also gets the null flag so an unset id is validated as
     * unset.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._timestamp.validate(_timestamp, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._type.validate(_type, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._etfmsId.validate(_etfmsId, _etfmsIdNull, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._ifplId.validate(_ifplId, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._issuer.validate(_issuer, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._message.validate(_message, context, nmVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._summaryFields.validate(_summaryFields, context, nmVersion));
        return attributeValidationErrorList;
    }

    @Override
    public FlightOperationalLogEntry deepCopy(CopyContext context) {
        // A fresh entry is created first and then filled by deepCopyAttributes, which is protected
        // so a subclass can extend the copy.
        FlightOperationalLogEntry objectCopy = new FlightOperationalLogEntry();
        deepCopyAttributes(objectCopy, context);
        return objectCopy;
    }

    protected void deepCopyAttributes(FlightOperationalLogEntry objectCopy, CopyContext context) {
        // Object and string attributes go through their engines with the shared copy context, and
        // the result is cast back to the field type.
        objectCopy._timestamp = (DateAndHms) Engine.instance._timestamp
                .deepCopy(_timestamp, context);
        objectCopy._type = (FlightOperationalLogEntryType) Engine.instance._type.deepCopy(_type,
                context);
        // The int and its null flag are copied directly because primitives need no engine; both
        // must be copied, or a set id would read as unset in the copy since a new entry's flag
        // starts true.
        objectCopy._etfmsId = _etfmsId;
        objectCopy._etfmsIdNull = _etfmsIdNull;
        objectCopy._ifplId = (String) Engine.instance._ifplId.deepCopy(_ifplId, context);
        objectCopy._issuer = (String) Engine.instance._issuer.deepCopy(_issuer, context);
        objectCopy._message = (String) Engine.instance._message.deepCopy(_message, context);
        objectCopy._summaryFields = (String[]) Engine.instance._summaryFields.deepCopy(
                _summaryFields, context);
    }

    /**
     * Each (this, right) identity pair is handled once per context and marked visited before
     * comparing, so cycles end. A null right gives a delta whose null part reads left false, right
     * true; a different type id gives a type-id delta; otherwise attribute deltas are gathered,
     * and null comes back when deltaAttributes returns null.
     */
    @Override
    public ClassTypeDelta delta(ModelObject rightObj, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<>(this, rightObj);
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            if (rightObj == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(rightObj.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdStringTypeDelta = new StringTypeDelta();
                typeIdStringTypeDelta.setLeft(typeId());
                typeIdStringTypeDelta.setRight(rightObj.typeId());
                delta.setTypeIdDelta(typeIdStringTypeDelta);
            } else {
                // The cast relies on the type ids having matched.
                List<AttributeDelta> attDeltaList = deltaAttributes((FlightOperationalLogEntry) rightObj, context);
                if (attDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size for the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attDeltaList.size()];
                    attDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; a pair that produced no delta is
            // marked visited with no details recorded.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered under TYPE_ID, all seven attributes are diffed using each engine's
     * delta without an algorithm; with a policy, only the attributes it contains are diffed, each
     * with the TypeDeltaAlgorithm the policy names for it. For example, a policy holding only
     * issuer and message yields at most two attribute deltas and ignores changes to timestamp or
     * etfmsId.
     */
    protected List<AttributeDelta> deltaAttributes(FlightOperationalLogEntry that, DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._timestamp.delta(_timestamp, that._timestamp, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._type.delta(_type, that._type, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._etfmsId.delta((_etfmsIdNull ? null : Integer.valueOf(_etfmsId)),
                            (that._etfmsIdNull ? null : Integer.valueOf(that._etfmsId)), context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._ifplId.delta(_ifplId, that._ifplId, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._issuer.delta(_issuer, that._issuer, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._message.delta(_message, that._message, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._summaryFields.delta(_summaryFields, that._summaryFields, context));
        } else {
            // Each attribute is only diffed when the policy lists it, and the algorithm is fetched
            // per attribute rather than once for the class.
            if (classPolicy.containsAttribute(Attributes.timestamp)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._timestamp.delta(_timestamp, that._timestamp, typeDeltaAlg, context));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._type.delta(_type, that._type, typeDeltaAlg, context));
            }
            if (classPolicy.containsAttribute(Attributes.etfmsId)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.etfmsId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._etfmsId.delta((_etfmsIdNull ? null : Integer.valueOf(_etfmsId)),
                                (that._etfmsIdNull ? null : Integer.valueOf(that._etfmsId)), typeDeltaAlg, context));
            }
            if (classPolicy.containsAttribute(Attributes.ifplId)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._ifplId.delta(_ifplId, that._ifplId, typeDeltaAlg, context));
            }
            if (classPolicy.containsAttribute(Attributes.issuer)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.issuer);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._issuer.delta(_issuer, that._issuer, typeDeltaAlg, context));
            }
            if (classPolicy.containsAttribute(Attributes.message)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._message.delta(_message, that._message, typeDeltaAlg, context));
            }
            if (classPolicy.containsAttribute(Attributes.summaryFields)) {
                TypeDeltaAlgorithm typeDeltaAlg = classPolicy.getTypeDeltaAlgorithm(Attributes.summaryFields);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                        Engine.instance._summaryFields.delta(_summaryFields, that._summaryFields, typeDeltaAlg, context));
            }
        }
        return attributeDeltaList;
    }

    /**
     * Attribute keys in field order; delta policies and each AttributeEngine are keyed by these
     * constants, and every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
        timestamp,
        type,
        etfmsId,
        ifplId,
        issuer,
        message,
        summaryFields;

        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    /**
     * Supports any version, so validateClass raises no unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    /**
     * Holds the attribute engines that equality, validation, copy and delta all go through; the
     * fields are filled in by initialise, not by the constructor.
     */
    public static class Engine extends ClassEngine {

        /**
         * The single instance, registered with the class as neither abstract nor final.
         */
        public static final Engine instance = 
                new Engine(FlightOperationalLogEntry.class, false, false);

        public AttributeEngine<FlightOperationalLogEntry.Attributes> _timestamp;
        public AttributeEngine<FlightOperationalLogEntry.Attributes> _type;
        public AttributeEngine<FlightOperationalLogEntry.Attributes> _etfmsId;
        public AttributeEngine<FlightOperationalLogEntry.Attributes> _ifplId;
        public AttributeEngine<FlightOperationalLogEntry.Attributes> _issuer;
        public AttributeEngine<FlightOperationalLogEntry.Attributes> _message;
        public AttributeEngine<FlightOperationalLogEntry.Attributes> _summaryFields;

        protected Engine(Class<?> classType, boolean isAbstract, boolean isFinal) {
            super((Class) classType, isAbstract, isFinal);
        }

        /**
         * After super.initialise, builds one AttributeEngine per attribute from a default type
         * engine plus new empty maps for context-specific engines and presences, so no two
         * attributes share those maps.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingValidationContexts = new HashSet<>();
            TypeEngine defaultTypeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresences;
            // timestamp is a nested model class, handled through the DateAndHms engine.
            defaultTypeEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _timestamp = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.timestamp, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
            // type is handled by an enum engine wrapping the FlightOperationalLogEntryType
            // singleton.
            defaultTypeEngine = new EnumTypeEngine(FlightOperationalLogEntryType.Engine.instance);
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _type = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.type, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
            // etfmsId gets an int engine; the null flag is held by the owning class and passed
            // alongside the value.
            defaultTypeEngine = new IntTypeEngine(null, null, false, false);
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _etfmsId = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.etfmsId, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
            // ifplId goes through a typedef engine over IFPLIdEngine instead of the plain string
            // engine used for issuer and message.
            defaultTypeEngine = new TypedefTypeEngine(IFPLIdEngine.instance);
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _ifplId = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.ifplId, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
            defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _issuer = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.issuer, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
            defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _message = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.message, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
            // summaryFields is an array whose elements each go through their own string engine.
            defaultTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualTypeEngines = new HashMap<>();
            contextualAttributePresences = new HashMap<>();
            _summaryFields = new AttributeEngine<FlightOperationalLogEntry.Attributes>(
                    FlightOperationalLogEntry.Attributes.summaryFields, true, defaultTypeEngine,
                    contextualTypeEngines, contextualAttributePresences, affectingValidationContexts);
        }

        /**
         * Creates an empty entry whose etfmsId is unset.
         */
        @Override
        public FlightOperationalLogEntry create() {
            return new FlightOperationalLogEntry();
        }
    }
}
