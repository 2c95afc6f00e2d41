/*
 * Holds seven attributes (name and note strings, a char simulationId with a separate unset flag,
 * an aupGroupId string, send and start DateTime values, and an AUPType groupType) and runs every
 * deep operation attribute by attribute through the AttributeEngine fields of the shared
 * Engine.instance. Deep equality, validation, copying and delta each go through the seven
 * attributes in the same declaration order. The shorter validate, delta and copy overloads fill in
 * defaults (IEM exchange model, default validation context, version 24.0.0) and then call the
 * full-argument forms. Validation and delta record what they have visited in the context they are
 * given, so a repeat visit in the same context reuses the first result.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.fua.AUPType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.atfcm.SimulationIdEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AupGroup implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Names the attributes; each constant tags one AttributeEngine and is the key a
     * ClassDeltaPolicy uses to include an attribute in a delta and to choose its algorithm.
     */
    public static enum Attributes implements Versioned {

        name,
        note,
        simulationId,
        aupGroupId,
        sendTime,
        startTime,
        groupType;

        /**
         * The version argument is never read, so every attribute reports itself supported for any
         * version, null included.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }
    /**
     * Returned by both typeId overloads, compared with the other object's typeId in delta, and
     * used as the key for the class delta policy lookup.
     */
    public static final String TYPE_ID = "_ciam_AupGroup";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity; no attribute value goes into it.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored and the result is always TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }
    private String _name;

    public void setName(final String _name) {
        this._name = _name;
    }

    /**
     * Get the value of _name.
     *
     * @return the value of _name
     */
    public String getName() {
        return _name;
    }
    private String _note;

    public void setNote(final String _note) {
        this._note = _note;
    }

    /**
     * Get the value of _note.
     *
     * @return the value of _note
     */
    public String getNote() {
        return _note;
    }
    /**
     * A primitive char cannot be null, so _simulationIdNull records whether a value is set; it
     * starts true, so a new instance reads as unset.
     */
    private char _simulationId;
    private boolean _simulationIdNull = true;

    /**
     * Any char, including '\0', counts as a value and clears the unset flag.
     */
    public void setSimulationId(final char _simulationId) {
        this._simulationId = _simulationId;
        _simulationIdNull = false;
    }

    /**
     * Get the value of _simulationId.
     *
     * @return the value of _simulationId
     */
    public char getSimulationId() {
        // When the flag is set, this throws instead of returning the stored char, which is either
        // the default or a value kept from before setSimulationIdNull.
        if (_simulationIdNull) {
            throw new UndefinedPrimitiveFieldException("simulationId");
        }
        return _simulationId;
    }

    /**
     * Only the flag changes; the old char stays in the field and is still copied by
     * deepCopyAttributes and passed to the engine by deepEquals.
     */
    public void setSimulationIdNull() {
        _simulationIdNull = true;
    }

    public boolean isSimulationIdNull() {
        return _simulationIdNull;
    }
    private String _aupGroupId;

    public void setAupGroupId(final String _aupGroupId) {
        this._aupGroupId = _aupGroupId;
    }

    /**
     * Get the value of _aupGroupId.
     *
     * @return the value of _aupGroupId
     */
    public String getAupGroupId() {
        return _aupGroupId;
    }
    private DateTime _sendTime;

    public void setSendTime(final DateTime _sendTime) {
        this._sendTime = _sendTime;
    }

    /**
     * Get the value of _sendTime.
     *
     * @return the value of _sendTime
     */
    public DateTime getSendTime() {
        return _sendTime;
    }
    private DateTime _startTime;

    public void setStartTime(final DateTime _startTime) {
        this._startTime = _startTime;
    }

    /**
     * Get the value of _startTime.
     *
     * @return the value of _startTime
     */
    public DateTime getStartTime() {
        return _startTime;
    }
    private AUPType _groupType;

    public void setGroupType(final AUPType _groupType) {
        this._groupType = _groupType;
    }

    /**
     * Get the value of _groupType.
     *
     * @return the value of _groupType
     */
    public AUPType getGroupType() {
        return _groupType;
    }

    /**
     * Returns 0 for every instance, so objects that deepEquals calls equal always share a hash
     * code, whatever their attributes and even after a setter changes them.
     */
    @Override
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Checks deep equality using an IEM equals context.
     */
    @Override
    public final boolean equals(final Object o) {
        // Only a ComplexModelObject can be equal; it goes to deepEquals with a fresh IEM
        // EqualsContext, and null or any other type gives false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    /**
     * Version 24.0.0, used as the version by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validate using the default validation context.
     *
     * @return Null if valid, or ClassTypeValidationError object containing validation
     * details if invalid.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // The chain runs validate(role) to validate(role, CURRENT_VERSION) to validate(new
        // context, version) to validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate using the default validation context.
     *
     * @return Null if valid, or ClassTypeValidationError object containing validation
     * details if invalid.
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Each call builds a new context from the IEM model, the default validation context and
        // the role, so visited state from an earlier validation is never reused.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validate using the given context and the current version.
     *
     * @return Null if valid, or ClassTypeValidationError object containing validation
     * details if invalid.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        // Keeps the caller's context, and with it any objects already visited in it, but fixes the
        // version to CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compute a delta against another Object, using the default DeltaContext.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // A fresh IEM DeltaContext means no visited pairs from earlier comparisons are reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AupGroup copy() {
        // Deep copy with a fresh IEM CopyContext; the result is a new AupGroup, never this
        // instance.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Test for deep equality against another object.
     */
    public boolean deepEquals(final ComplexModelObject that,
            final EqualsContext equalsContext) {

        // The same reference is equal without consulting any engine; for a `that` that is not an
        // AupGroup, equals stays false.
        boolean equals = (this == that);
        if (!equals) {
            if (that instanceof AupGroup) {
                final AupGroup thatObject = (AupGroup) that;
                // The engines compare in declaration order, and && stops at the first mismatch, so
                // later engines are not called.
                equals = Engine.instance._name.deepEquals(_name, thatObject._name, equalsContext);
                equals = equals && Engine.instance._note.deepEquals(_note, thatObject._note, equalsContext);
                // Both the stored char and the unset flag of each side go to the engine, so an
                // unset simulationId is compared as unset and not as its leftover char.
                equals = equals && Engine.instance._simulationId.deepEquals(_simulationId, _simulationIdNull, thatObject._simulationId, thatObject._simulationIdNull, equalsContext);
                equals = equals && Engine.instance._aupGroupId.deepEquals(_aupGroupId, thatObject._aupGroupId, equalsContext);
                equals = equals && Engine.instance._sendTime.deepEquals(_sendTime, thatObject._sendTime, equalsContext);
                equals = equals && Engine.instance._startTime.deepEquals(_startTime, thatObject._startTime, equalsContext);
                equals = equals && Engine.instance._groupType.deepEquals(_groupType, thatObject._groupType, equalsContext);

            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit of this object in the same context returns the error recorded the first
        // time, which may be null, instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking visited before validateClass means a nested visit of this object during its
            // own validation finds it visited and does not start over.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;
        // isSupportedBy below returns true, so this branch builds an unsupported-version error
        // only if a subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or per-context errors are passed; ClassTypeEngine.add combines the type
        // id, the class error and the attribute errors into the result, and the doc comments above
        // say null means valid.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // errors starts as null and each AttributeEngine.add result replaces it, so the caller
        // gets whatever the last add returned.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._simulationId.validate(_simulationId, _simulationIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aupGroupId.validate(_aupGroupId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sendTime.validate(_sendTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTime.validate(_startTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._groupType.validate(_groupType, context, version));
        return errors;
    }

    @Override
    public AupGroup deepCopy(final CopyContext copyContext) {
        // Builds an empty instance and fills it with deepCopyAttributes, which passes the same
        // copy context to each attribute engine.
        final AupGroup that = new AupGroup();
        deepCopyAttributes(that, copyContext);
        return that;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(final AupGroup that,
            final CopyContext copyContext) {
        that._name = (String) Engine.instance._name.deepCopy(_name, copyContext);
        that._note = (String) Engine.instance._note.deepCopy(_note, copyContext);
        // The char and its flag are copied directly, with no engine; without the flag copy the new
        // object would keep its initial true and read as unset even when the source has a value.
        that._simulationId = _simulationId;
        that._simulationIdNull = _simulationIdNull;
        that._aupGroupId = (String) Engine.instance._aupGroupId.deepCopy(_aupGroupId, copyContext);
        that._sendTime = (DateTime) Engine.instance._sendTime.deepCopy(_sendTime, copyContext);
        that._startTime = (DateTime) Engine.instance._startTime.deepCopy(_startTime, copyContext);
        that._groupType = (AUPType) Engine.instance._groupType.deepCopy(_groupType, copyContext);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) keys the visited state, so comparing the same two objects again in
        // one context returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a delta that records only null-ness: left FALSE for this
            // side and right TRUE for the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {


                // Reached only when the type ids match; the cast expects any object reporting this
                // type id to be an AupGroup.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AupGroup) o, context);

                // A null list means no attribute differed, so delta stays null and two equal
                // groups yield a null delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of its exact size, because
                    // setAttributeDeltas takes an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visited details; an equal pair is marked visited
            // but gets no stored delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AupGroup that,
            DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy for TYPE_ID, all seven attributes are compared with each engine's default
        // algorithm; with a policy, only the attributes it lists are compared, each with the
        // algorithm it names, so a policy listing only startTime yields at most one attribute
        // delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, context));
            // An unset side is passed as null and a set side as a boxed Character, so two unset
            // values compare as null against null and any leftover char is ignored.
            deltas = AttributeEngine.add(deltas, Engine.instance._simulationId.delta(this._simulationIdNull ? null : this._simulationId, that._simulationIdNull ? null : that._simulationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aupGroupId.delta(this._aupGroupId, that._aupGroupId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._sendTime.delta(this._sendTime, that._sendTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._groupType.delta(this._groupType, that._groupType, context));

        } else {
            if (classPolicy.containsAttribute(Attributes.name)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.note)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.simulationId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.simulationId);
                // Same mapping of the unset flag to null as in the no-policy branch, but with the
                // algorithm the policy gives for simulationId.
                deltas = AttributeEngine.add(deltas, Engine.instance._simulationId.delta(this._simulationIdNull ? null : this._simulationId, that._simulationIdNull ? null : that._simulationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aupGroupId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupGroupId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aupGroupId.delta(this._aupGroupId, that._aupGroupId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sendTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sendTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._sendTime.delta(this._sendTime, that._sendTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.startTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._startTime.delta(this._startTime, that._startTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.groupType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.groupType);
                deltas = AttributeEngine.add(deltas, Engine.instance._groupType.delta(this._groupType, that._groupType, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Returns true for every version, so the unsupported-version branch in validateClass does not
     * run for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton class-level metadata holding one AttributeEngine per attribute; every deep
     * operation of AupGroup reads these fields through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registered as neither abstract nor final for the AupGroup class.
         */
        public static final Engine instance = new Engine(AupGroup.class, false, false);
        /**
         * The attribute engine fields stay null until initialise assigns them, so the instance
         * methods that use them depend on initialise having run.
         */
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _note;
        public AttributeEngine<Attributes> _simulationId;
        public AttributeEngine<Attributes> _aupGroupId;
        public AttributeEngine<Attributes> _sendTime;
        public AttributeEngine<Attributes> _startTime;
        public AttributeEngine<Attributes> _groupType;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass setup runs first; one affectingContexts set is then created and
            // shared by all seven attribute engines.
            super.initialise();
            // The engine's ValidationContext is fully qualified because the imported
            // validation.ValidationContext has the same simple name.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                // Each block pairs a default engine with empty contextual-engine and optionality
                // maps, so no engine or presence rule is registered for any specific context.
                defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _note = new AttributeEngine<Attributes>(Attributes.note, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                // simulationId is handled through a typedef engine that wraps SimulationIdEngine,
                // which works on the boxed or flagged char passed by the methods above.
                defaultEngine = new TypedefTypeEngine(SimulationIdEngine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _simulationId = new AttributeEngine<Attributes>(Attributes.simulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                // aupGroupId goes through the AupGroupIdEngine typedef, which wraps an IEM string
                // engine.
                defaultEngine = new TypedefTypeEngine(AupGroupIdEngine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _aupGroupId = new AttributeEngine<Attributes>(Attributes.aupGroupId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                // sendTime, and startTime below, delegate to DateTime's own class engine, so copy,
                // compare and validate recurse into the DateTime object.
                defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _sendTime = new AttributeEngine<Attributes>(Attributes.sendTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _startTime = new AttributeEngine<Attributes>(Attributes.startTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {

                TypeEngine defaultEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                // groupType is handled by an enum engine built on AUPType's engine.
                defaultEngine = new EnumTypeEngine(AUPType.Engine.instance);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                _groupType = new AttributeEngine<Attributes>(Attributes.groupType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AupGroup create() {
            return new AupGroup();
        }
    }
}
