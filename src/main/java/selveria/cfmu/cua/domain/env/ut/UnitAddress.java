/*
 * Holds one address of a unit as six attributes (descriptive text, address type, applicability
 * period, sequence number, usage and process messages) and lets the shared model engine compare,
 * validate, copy and diff it. Each of those operations walks the attributes in the same fixed
 * order and passes each value to its per-attribute engine on the singleton Engine, which builds
 * those engines in initialise. Validation and diffing record each visited object or object pair in
 * the context they are given, so repeated or cyclic references reuse the first result. The
 * sequence number is an int with a separate undefined flag, and the methods that check, copy or
 * diff it pass both together.
 */
package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.cua.domain.env.AddressType;
import selveria.cfmu.cua.domain.env.AddressUsage;
import selveria.cfmu.cua.domain.env.ProcessMessages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Address associated to a unit.
 */
@SuppressWarnings("all")
public class UnitAddress implements ModelClass {


    private static final long serialVersionUID = 1;
    /** This class' type id */
    public static final String TYPE_ID = "_env_ut_UnitAddress";
    /** Describes the address */
    private java.lang.String _addressInfo;
    /** Type of the address */
    private AddressType _addressType;
    /** Applicability for this address. */
    private Period _applicability;
    /** Sequence number of the address. */
    private int _sequenceNo;
    /** Flag indicated if primitive field was set to null. */
    private boolean _sequenceNoNull = true;
    /** Address usage. */
    private AddressUsage _usage;
    /**
     * Process-messages value, checked and diffed through the enum engine built from
     * ProcessMessages.Engine; like the other object fields it may be null and is stored unchecked
     * by its setter.
     */
    private ProcessMessages _processMessages;

    /** @see ModelObject#typeId() */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // Uses the object itself as its delta identity, so two distinct instances with equal
        // attributes still have different delta ids.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Ignores the invoking class and answers TYPE_ID for every caller.
        return typeId();
    }

    public void setAddressInfo(final java.lang.String addressInfo) {
        // Stored as given, null included; the setter checks nothing and leaves that to validation.
        _addressInfo = addressInfo;
    }

    public java.lang.String getAddressInfo() {
        return _addressInfo;
    }

    public void setAddressType(final AddressType addressType) {
        _addressType = addressType;
    }

    public AddressType getAddressType() {
        return _addressType;
    }

    public void setApplicability(final Period applicability) {
        _applicability = applicability;
    }

    public Period getApplicability() {
        return _applicability;
    }

    public void setSequenceNo(int sequenceNo) {
        _sequenceNo = sequenceNo;
        // Marks the number as defined; without this, getSequenceNo would keep throwing even after
        // a value was stored.
        _sequenceNoNull = false;
    }

    public int getSequenceNo() {
        // The flag starts true, so a fresh instance throws here until setSequenceNo is called; for
        // example new UnitAddress().getSequenceNo() throws, after setSequenceNo(0) it returns 0,
        // and after setSequenceNoNull() it throws again.
        if (_sequenceNoNull) {
            throw new UndefinedPrimitiveFieldException("sequenceNo");
        }
        return _sequenceNo;
    }

    public void setSequenceNoNull() {
        // Only clears the defined state; the last stored int stays in _sequenceNo, while
        // getSequenceNo and the delta methods consult the flag instead of it, and deepCopy carries
        // both.
        _sequenceNoNull = true;
    }

    public boolean isSequenceNoNull() {
        return _sequenceNoNull;
    }

    public void setUsage(final AddressUsage usage) {
        _usage = usage;
    }

    public AddressUsage getUsage() {
        return _usage;
    }

    public void setProcessMessages(final ProcessMessages processMessages) {
        _processMessages = processMessages;
    }

    public ProcessMessages getProcessMessages() {
        return _processMessages;
    }


    public int hashCode() {
        int code = 0x0;
        // Returns zero for every instance whatever its fields hold, so it can never disagree with
        // the field-by-field equals below.
        return code;
    }


    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; other
        // ComplexModelObjects go to deepEquals with a fresh IEM context, where anything that is
        // not a UnitAddress also yields false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the overloads that take none, passed to validate and through it to
     * isSupportedBy; it is built once when the class loads.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{
        24, 0, 0
    });

    /** @see ModelObject#validate(String) */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM context with the default validation context, so each call
        // starts with no visited objects.
        return validate(new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /** @see Validatable#validate(ValidateContext) */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /** @see DeltaSupport#delta(ModelObject) */
    public final ClassTypeDelta delta(ModelObject o) {
        // Builds a fresh IEM delta context on each call, so no visited pairs from an earlier diff
        // carry over.
        return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    public UnitAddress copy() {
        // Returns a new instance built by deepCopy with its own fresh IEM copy context.
        return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the field checks.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof UnitAddress) {
                UnitAddress that = (UnitAddress) o;
                // Fields are compared in declaration order and && stops at the first difference;
                // the sequence number passes the value and the undefined flag of both sides
                // together, so the engine sees both states.
                equals =
                    Engine.instance._addressInfo.deepEquals(_addressInfo, that._addressInfo, context) &&
                        Engine.instance._addressType.deepEquals(_addressType, that._addressType, context) &&
                        Engine.instance._applicability.deepEquals(_applicability, that._applicability, context) &&
                        Engine.instance._sequenceNo.deepEquals(_sequenceNo, _sequenceNoNull, that._sequenceNo, that._sequenceNoNull, context) &&
                        Engine.instance._usage.deepEquals(_usage, that._usage, context) &&
                        Engine.instance._processMessages.deepEquals(_processMessages, that._processMessages, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisit returns what the first visit recorded instead of validating again, which stops
        // repeated work and recursion through shared or cyclic references in nested values.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validateClass runs matters: a nested value that leads back to this
            // object then takes the visited branch instead of recursing forever.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores this pass's result so later revisits in the same context return it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy answers true for every version in this class, so this branch never creates
        // an error and error is still null when it reaches the merge below.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        java.util.List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
        // Merges the class-level error and the attribute error list, plus two slots left null,
        // into one result labelled with this type id.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        java.util.List<AttributeValidationError> errors = null;
        // Starts from null and lets AttributeEngine.add accumulate each attribute's result; all
        // six calls run in turn, so a failure in one attribute does not stop the others from being
        // checked.
        errors = AttributeEngine.add(errors, Engine.instance._addressInfo.validate(_addressInfo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._addressType.validate(_addressType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(_applicability, context, version));
        // The int alone cannot show an undefined number, so its flag is passed along with it.
        errors = AttributeEngine.add(errors, Engine.instance._sequenceNo.validate(_sequenceNo, _sequenceNoNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._usage.validate(_usage, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._processMessages.validate(_processMessages, context, version));
        return errors;
    }

    public UnitAddress deepCopy(CopyContext context) {
        // The new instance starts with its flag true and null fields, and deepCopyAttributes then
        // overwrites every field, the flag included.
        UnitAddress copy = new UnitAddress();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(UnitAddress copy, CopyContext context) {
        // Each object-valued field is copied by its own attribute engine, all sharing the one copy
        // context passed in.
        copy._addressInfo = (String) Engine.instance._addressInfo.deepCopy(_addressInfo, context);
        copy._addressType = (AddressType) Engine.instance._addressType.deepCopy(_addressType, context);
        copy._applicability = (Period) Engine.instance._applicability.deepCopy(_applicability, context);
        // The primitive and its flag are copied directly; copying both keeps an undefined number
        // undefined in the copy.
        copy._sequenceNo = _sequenceNo;
        copy._sequenceNoNull = _sequenceNoNull;
        copy._usage = (AddressUsage) Engine.instance._usage.deepCopy(_usage, context);
        copy._processMessages = (ProcessMessages) Engine.instance._processMessages.deepCopy(_processMessages, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keys the visit on this pair of objects, so the same pair met again during one diff
        // reuses the stored delta instead of diffing again.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a delta carrying only a null flag, left false and right
            // true, with no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!(typeId()).equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitAddress) o, context);
                // With a null list the delta stays null, and null is returned and not recorded as
                // visited details below.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // The pair was already marked visited above whether or not a delta results; only a
            // non-null delta is stored against it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected java.util.List<AttributeDelta> deltaAttributes(UnitAddress that, DeltaContext context) {
        java.util.List<AttributeDelta> deltas = null;
        // A class policy registered under this type id narrows and tunes the diff; without one all
        // six attributes are compared through the overloads that take no algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._addressInfo.delta(_addressInfo, that._addressInfo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._addressType.delta(_addressType, that._addressType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, context));
            // Each side's sequence number is boxed, or replaced by null when its flag says
            // undefined; for example 3 against an undefined number is diffed as 3 against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : _sequenceNo, that._sequenceNoNull ? null : that._sequenceNo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._usage.delta(_usage, that._usage, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._processMessages.delta(_processMessages, that._processMessages, context));
        } else {
            // With a policy, an attribute the policy does not list is skipped entirely, and each
            // listed one is diffed with the algorithm the policy returns for it.
            if (classPolicy.containsAttribute(Attributes.addressInfo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addressInfo);
                deltas = AttributeEngine.add(deltas, Engine.instance._addressInfo.delta(_addressInfo, that._addressInfo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.addressType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addressType);
                deltas = AttributeEngine.add(deltas, Engine.instance._addressType.delta(_addressType, that._addressType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.applicability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.sequenceNo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNo);
                deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : _sequenceNo, that._sequenceNoNull ? null : that._sequenceNo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.usage)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
                deltas = AttributeEngine.add(deltas, Engine.instance._usage.delta(_usage, that._usage, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.processMessages)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.processMessages);
                deltas = AttributeEngine.add(deltas, Engine.instance._processMessages.delta(_processMessages, that._processMessages, algorithm, context));
            }
        }
        return deltas;
    }

    /** Attributes */
    public enum Attributes implements Versioned {
        /**
         * These constants are the keys deltaAttributes queries a ClassDeltaPolicy with, and each
         * also labels the AttributeEngine built for it in Engine.initialise.
         */
        addressInfo,
        addressType,
        applicability,
        sequenceNo,
        usage,
        processMessages;


        public boolean isSupportedBy(NMVersion version) {
            // Every constant has a case that sets true, so the result is true for each attribute
            // and any version; the false start would only survive for a constant added without a
            // case.
            boolean supported = false;
            switch (this) {
            case addressInfo:
                supported = true;
                break;
            case addressType:
                supported = true;
                break;
            case applicability:
                supported = true;
                break;
            case sequenceNo:
                supported = true;
                break;
            case usage:
                supported = true;
                break;
            case processMessages:
                supported = true;
                break;
            }
            return supported;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        // Every version counts as supported, which is why validateClass never reports an
        // unsupported version for this class.
        return true;
    }

    /** Engine class to handle verification and manipulation. */
    public static class Engine extends ClassEngine {

        /**
         * Singleton created when Engine loads; the attribute engine fields below stay null until
         * initialise runs, and deepEquals, validation, copying and diffing all dereference them,
         * so that must have happened first.
         */
        public static final Engine instance = new Engine(UnitAddress.class, false, false);

        public AttributeEngine<Attributes> _addressInfo;
        public AttributeEngine<Attributes> _addressType;
        public AttributeEngine<Attributes> _applicability;
        public AttributeEngine<Attributes> _sequenceNo;
        public AttributeEngine<Attributes> _usage;
        public AttributeEngine<Attributes> _processMessages;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // Runs the ClassEngine setup first, then builds one AttributeEngine per attribute in
            // declaration order, all sharing the single affectingContexts set.
            super.initialise();
            // shared by all attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Each block gives its attribute a default type engine plus per-context engine and
                // optionality maps that are empty here, so at construction no validation context
                // overrides the default for any attribute.
                TypeEngine defaultEngine =
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _addressInfo = new AttributeEngine<Attributes>(
                    Attributes.addressInfo,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // Enum-valued attributes delegate to the engine singleton of their enum type;
                // usage and process messages below follow the same pattern.
                TypeEngine defaultEngine = new EnumTypeEngine(AddressType.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _addressType = new AttributeEngine<Attributes>(
                    Attributes.addressType,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // The applicability period is nested model data and goes through Period's class
                // engine, so its validation and diffing recurse into the Period object.
                TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _applicability = new AttributeEngine<Attributes>(
                    Attributes.applicability,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                // The sequence number uses an int engine; the undefined flag is not part of it and
                // is passed separately by the UnitAddress methods.
                TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _sequenceNo = new AttributeEngine<Attributes>(
                    Attributes.sequenceNo,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(AddressUsage.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _usage = new AttributeEngine<Attributes>(
                    Attributes.usage,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(ProcessMessages.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _processMessages = new AttributeEngine<Attributes>(
                    Attributes.processMessages,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
        }


        public UnitAddress create() {
            // The new instance has every object field null and its sequence number undefined until
            // setters are called.
            return new UnitAddress();
        }


    }

}
