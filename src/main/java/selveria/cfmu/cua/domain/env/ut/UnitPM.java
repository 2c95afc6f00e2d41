/*
 * Holds five attributes (an applicability period, an optional sequence number, a substitution
 * type, a unit header and an address usage) and hands each of them to its own attribute engine for
 * equality, validation, copying and delta computation. Those engines live on the nested Engine
 * singleton. The public entry points equals, validate, delta and copy each build a fresh IEM
 * context and call into deepEquals, validate(context, version), delta(o, context) or deepCopy.
 * Validation and delta record each object, or each compared pair, as visited in the context, so a
 * repeat visit returns the cached result. The sequence number is a primitive int with a separate
 * null flag, so it reads as empty until it is set.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.env.AddressUsage;
import selveria.cfmu.cua.domain.env.SubstitutionType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Definition of the IEM class "UnitPM".
 */
@SuppressWarnings("all")
public class UnitPM implements ModelClass  {

    private static final long serialVersionUID = 1L;

    /**
     * Type Identifier of this Class.
     */
    public static final String TYPE_ID = "_env_ut_UnitPM";

    /**
     * A short string to identify this object type.
     */
    public String typeId() {
        // The delta method uses this constant to check that both sides have the same type, and
        // validateClass uses it to label the errors it accumulates.
        return TYPE_ID;
    }

    /**
     * a handle for the delta operation.
     */
    public Object deltaId() {
        // The delta handle is the object itself, so two distinct instances with equal attributes
        // still have different handles.
        return this;
    }

    /**
     * Returns the type identifier of this class for a given context.
     */
    public String typeId(Class<?> invokerClass) {
        // The same identifier is returned whatever class is asking.
        return typeId();
    }

    /**
     * Null means unset; the Period class engine built in Engine.initialise compares, copies and
     * validates this value.
     */
    private Period _applicability;

    /**
     * Set value of Attribute applicability.
     */
    public void setApplicability(Period newValue) {
        _applicability = newValue; 
    }

    /**
     * Get value of Attribute applicability.
     */
    public Period getApplicability() {

        return _applicability;

    }

    /**
     * The int defaults to 0, so the flag below, not this value, decides whether the attribute has
     * a value.
     */
    private int _sequenceNo;
    /**
     * The flag starts as true, so a newly created object reports sequenceNo as empty even though
     * the int holds 0.
     */
    private boolean _sequenceNoNull = true;

    /**
     * Set value of Attribute sequenceNo.
     */
    public void setSequenceNo(int newValue) {
        _sequenceNo = newValue; 
        // Clearing the flag is what lets getSequenceNo return the value instead of throwing.
        _sequenceNoNull = false; 
    }

    /**
     * Get value of Attribute sequenceNo.
     */
    public int getSequenceNo() {

        // Reading an empty sequence number throws rather than returning a misleading 0, so callers
        // that cannot be sure should ask isSequenceNoNull first.
        if(_sequenceNoNull)
            throw new UndefinedPrimitiveFieldException("sequenceNo");

        return _sequenceNo;

    }

    /**
     * Set Attribute sequenceNo to be empty
     */
    public void setSequenceNoNull() {
        // Only the flag changes; the previous int stays in the field. The getter and the delta
        // ignore it while the flag is set, but deepCopyAttributes still carries it over together
        // with the flag.
        _sequenceNoNull = true; 
    }

    /**
     * Check whether Attribute sequenceNo is empty
     */
    public boolean isSequenceNoNull() {
        return _sequenceNoNull;
    }

    private SubstitutionType _substType;

    /**
     * Set value of Attribute substType.
     */
    public void setSubstType(SubstitutionType newValue) {
        _substType = newValue; 
    }

    /**
     * Get value of Attribute substType.
     */
    public SubstitutionType getSubstType() {

        return _substType;

    }

    private EnvObjectHeader _unitId;

    /**
     * Set value of Attribute unitId.
     */
    public void setUnitId(EnvObjectHeader newValue) {
        _unitId = newValue; 
    }

    /**
     * Get value of Attribute unitId.
     */
    public EnvObjectHeader getUnitId() {

        return _unitId;

    }

    private AddressUsage _usage;

    /**
     * Set value of Attribute usage.
     */
    public void setUsage(AddressUsage newValue) {
        _usage = newValue; 
    }

    /**
     * Get value of Attribute usage.
     */
    public AddressUsage getUsage() {

        return _usage;

    }

    /**
     * Returns the Hash code of this object.
     */
    public int hashCode() {
        // Every instance hashes to 0, so hashCode stays consistent with the value-based equals
        // whatever the attribute values are, and all instances fall into the same hash bucket.
        int code = 0;


        return code;
    }

    /**
     * Returns true if this object equals the given object according to ExchangeModelType.IEM. 
     */
    public final boolean equals(Object o) {

        // A null argument, or any object that is not a ComplexModelObject, fails instanceof and is
        // reported unequal without any attribute comparison.
        if(o instanceof ComplexModelObject) {

            // A new EqualsContext is built on each call, so no visited state carries over between
            // separate equals calls.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

        } else {

            return false;

        }
    }

    /**
     * This is the version, built from the numbers 24, 0 and 0, that the validate overloads without
     * a version argument fall back to.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0 });

    /**
     * Validates this object according to ExchangeModelType.IEM. 
     */
    public final ClassTypeValidationError validate(String role) {
        // This starts the chain: the role goes into a default ValidateContext, and that context
        // reaches validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object according to ExchangeModelType.IEM and the specified version. 
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The validation context is fixed to ValidationContext.DEFAULT; only the role varies
        // between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates this object according to ExchangeModelType.IEM. 
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Callers that already hold a ValidateContext skip building one but still validate against
        // CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the delta between this object and another according to ExchangeModelType.IEM. 
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call gets a fresh DeltaContext, so the visited pairs and any policy come only from
        // that context's own setup.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copies this object according to ExchangeModelType.IEM. 
     */
    public UnitPM copy() {
        // A fresh CopyContext is built for every copy, so nothing is shared between two separate
        // copy calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * ValueObject Equality
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal at once, and no attribute engine is consulted.
        boolean equals = (this == o);

        // An object that is not a UnitPM keeps the false result, even if it is some other
        // ComplexModelObject.
        if(!equals && o instanceof UnitPM) {

            UnitPM that = (UnitPM) o;

            // Comparison follows the declaration order and stops at the first differing attribute.
            // For sequenceNo both the value and the null flag of each side are passed, so the
            // engine sees emptiness and not only the raw int.
            equals = Engine.instance._applicability.deepEquals(_applicability, that._applicability, context)
            && Engine.instance._sequenceNo.deepEquals(_sequenceNo, _sequenceNoNull, that._sequenceNo, that._sequenceNoNull, context)
            && Engine.instance._substType.deepEquals(_substType, that._substType, context)
            && Engine.instance._unitId.deepEquals(_unitId, that._unitId, context)
            && Engine.instance._usage.deepEquals(_usage, that._usage, context);
        }

        return equals;
    }

    /**
     * Validation
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A visited object returns the stored result, which may be null, so a graph with shared or
        // cyclic references validates each object once.
        if(context.wasVisited(this)) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {

            // The object is marked before validateClass runs, so a path that leads back to it
            // during its own validation takes the visited branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, which records that this object passed.
            context.setVisitedDetails(this, error);

        }

        return error;
    }

    /**
     * Checks version support first, then collects the attribute errors, and merges both with
     * ClassTypeEngine.add under this type's identifier.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {

        ClassTypeValidationError error = null;

        // Check version support
        if(!isSupportedBy(version)) {
            // isSupportedBy returns true for every version in this class, so here the version
            // error stays null.
            error = new ClassTypeValidationError();
            // The rejected version is formatted with three components before it is recorded in the
            // error.
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate and Accumulate Attributes
        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);

        // No EM element errors

        String [] emElementErrorsStr = null;

        // No further validation errors

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Accumulate
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, 
                validationErrorsStr);
    }

    /**
     * @return the list of attribute errors, or null if none.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // The list stays null until an attribute engine returns an error, which is how "no errors"
        // is signalled to the caller.
        List<AttributeValidationError> errors = null;

        // Attributes are checked in a fixed order, and that order is the order of the entries in
        // the resulting list.
        errors = AttributeEngine.add(errors, 
                Engine.instance._applicability.validate(_applicability, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._sequenceNo.validate(_sequenceNo, _sequenceNoNull, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._substType.validate(_substType, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._unitId.validate(_unitId, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._usage.validate(_usage, context, version));

        return errors;
    }

    /**
     * Copy
     */
    public UnitPM deepCopy(CopyContext context) {

        UnitPM copy = new UnitPM();

        // Field copying is kept in a separate protected method so the new instance and the
        // per-field work stay apart.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(UnitPM copy, CopyContext context) {

        // Each reference attribute goes through its engine's deepCopy with the shared context, and
        // the result is cast back to the field type.
        copy._applicability = (Period) Engine.instance._applicability.deepCopy(_applicability, context);
        // The primitive is copied directly together with its flag, including a leftover int when
        // the flag marks it empty.
        copy._sequenceNo = _sequenceNo;
        copy._sequenceNoNull = _sequenceNoNull;
        copy._substType = (SubstitutionType) Engine.instance._substType.deepCopy(_substType, context);
        copy._unitId = (EnvObjectHeader) Engine.instance._unitId.deepCopy(_unitId, context);
        copy._usage = (AddressUsage) Engine.instance._usage.deepCopy(_usage, context);
    }

    /**
     * Delta
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The visited state is keyed by the pair (this, o), so comparing this object with two
        // different objects caches two separate results.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // A null counterpart gives a delta holding only a null marker: left false (this side
            // exists) and right true (the other side is null).
            if(o == null) {

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else {

                // Objects of different types are not compared attribute by attribute. The delta
                // records only the two type identifiers, for example left "_env_ut_UnitPM" and
                // right whatever o.typeId() returns.
                if(!typeId().equals(o.typeId())) {

                    // Have to be of the same type

                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);

                } else {

                    // Compare the attributes
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitPM) o, context);
                    // A null list means no attribute differed, so delta stays null, and a null
                    // delta is how "equal" is reported.
                    if(attributeDeltaList != null) {

                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        // The array is sized from the list before toArray, so toArray fills this
                        // exact array.
                        AttributeDelta[] attributeDeltas = 
                            new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a difference that was found is stored as the pair's details.
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * @return the list of deltas
     */
    protected List<AttributeDelta> deltaAttributes(UnitPM that, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // The policy is looked up under this class's TYPE_ID. Without a policy every attribute is
        // compared with its default algorithm; with one, only the attributes the policy lists are
        // compared, each with the algorithm the policy names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if(classPolicy == null) {

            // Compare and Accumulate Attributes
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._applicability.delta(_applicability, that._applicability, context));
            // The int is boxed only when set, and empty becomes null. So if this side is empty and
            // the other holds 0, the engine receives delta(null, 0) rather than two equal zeros.
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : Integer.valueOf(_sequenceNo), 
                                that._sequenceNoNull ? null : Integer.valueOf(that._sequenceNo), context));
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._substType.delta(_substType, that._substType, context));
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._unitId.delta(_unitId, that._unitId, context));
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._usage.delta(_usage, that._usage, context));
        } else {

            // Compare and Accumulate Attribute applicability
            if(classPolicy.containsAttribute(Attributes.applicability)) {

                // The algorithm for this attribute comes from the policy and replaces the engine's
                // default comparison.
                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);

                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._applicability.delta(_applicability, that._applicability, algorithm, context));
            }

            // Compare and Accumulate Attribute sequenceNo
            if(classPolicy.containsAttribute(Attributes.sequenceNo)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNo);

                // The same boxing to Integer or null as in the branch without a policy applies
                // here.
                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._sequenceNo.delta(_sequenceNoNull ? null : Integer.valueOf(_sequenceNo), 
                                    that._sequenceNoNull ? null : Integer.valueOf(that._sequenceNo), algorithm, context));
            }

            // Compare and Accumulate Attribute substType
            if(classPolicy.containsAttribute(Attributes.substType)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.substType);

                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._substType.delta(_substType, that._substType, algorithm, context));
            }

            // Compare and Accumulate Attribute unitId
            if(classPolicy.containsAttribute(Attributes.unitId)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.unitId);

                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._unitId.delta(_unitId, that._unitId, algorithm, context));
            }

            // Compare and Accumulate Attribute usage
            if(classPolicy.containsAttribute(Attributes.usage)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.usage);

                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._usage.delta(_usage, that._usage, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute Identifiers for this class.
     */
    public enum Attributes implements Versioned {

        /**
         * Every constant reports support for all versions, and the policy branch in
         * deltaAttributes uses these constants to name attributes.
         */
        applicability, sequenceNo, substType, unitId, usage;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * Version support
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The ClassEngine
     */
    public static class Engine extends 
    ClassEngine {

        /**
         * The singleton is created when the class loads, with false passed for both the isAbstract
         * and isFinal arguments.
         */
        public static final Engine instance = new Engine(UnitPM.class, false, false);

        /**
         * The five fields are assigned in initialise. Every instance method above dereferences
         * them through Engine.instance, so they must be initialised before any equality, copy,
         * validation or delta call.
         */
        public AttributeEngine<Attributes> _applicability;
        public AttributeEngine<Attributes> _sequenceNo;
        public AttributeEngine<Attributes> _substType;
        public AttributeEngine<Attributes> _unitId;
        public AttributeEngine<Attributes> _usage;

        /**
         * Constructor
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The type is passed on to the superclass constructor as a raw Class.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialisation of parameters including attributes and their service implementations
         */
        protected void initialise() {

            // Base class setup runs before the attribute engines are built.
            super.initialise();

            // One set object, left empty here, is passed to all five attribute engines, so they
            // share the same instance.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Applicability
            {
                // Applicability is handled by a class engine that wraps Period's own engine
                // singleton.
                TypeEngine defaultEngine = 
                    new ClassTypeEngine<Period>(Period.Engine.instance);

                // This map stays empty, so no context-specific engine is registered for the
                // attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                // This map stays empty, so no context-specific optionality is registered for the
                // attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _applicability = new AttributeEngine<Attributes>(Attributes.applicability, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

            // SequenceNo
            {
                // The int engine is built with both leading arguments null and both flags false.
                TypeEngine defaultEngine = 
                    new IntTypeEngine(null, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _sequenceNo = new AttributeEngine<Attributes>(Attributes.sequenceNo, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

            // SubstType
            {
                // Substitution type is handled by an enum engine backed by SubstitutionType's
                // engine singleton.
                TypeEngine defaultEngine = 
                    new EnumTypeEngine<SubstitutionType>(SubstitutionType.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _substType = new AttributeEngine<Attributes>(Attributes.substType, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

            // UnitId
            {
                // The unit header is handled by a class engine that wraps EnvObjectHeader's engine
                // singleton.
                TypeEngine defaultEngine = 
                    new ClassTypeEngine<EnvObjectHeader>(EnvObjectHeader.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _unitId = new AttributeEngine<Attributes>(Attributes.unitId, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

            // Usage
            {
                // Usage is handled by an enum engine backed by AddressUsage's engine singleton.
                TypeEngine defaultEngine = 
                    new EnumTypeEngine<AddressUsage>(AddressUsage.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _usage = new AttributeEngine<Attributes>(Attributes.usage, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

        }

        /**
         * Create an instance of this class
         */
        public UnitPM create() {
            // The new instance has every reference attribute null and sequenceNo marked empty.
            return new UnitPM();
        }
    }

}
