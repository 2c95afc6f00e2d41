/*
 * Holds one entry of eleven attributes, nine strings and two EnvObjectType values, and builds
 * equality, validation, copying and delta computation on top of them. Every operation walks the
 * attributes in the same fixed order and hands each value to that attribute's AttributeEngine,
 * taken from the nested Engine singleton that all instances share. The convenience overloads of
 * equals, validate, delta and copy each create a fresh IEM context and pass on to the
 * context-taking versions. The context-taking validate and delta record each visited object, or
 * pair of objects, in the context, so a repeated or cyclic visit reuses the stored result instead
 * of working again. A DeltaContext that carries a policy for TYPE_ID narrows the delta to the
 * attributes that policy names, each with the algorithm it gives.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A plain mutable bean: the setters store values unchecked, and checking is left to validate. The
 * class is not final, and validateClass, deepCopyAttributes and deltaAttributes are protected, so
 * a subclass can extend validation, copying and diffing while reusing the per-attribute work done
 * here.
 */
public class ListEntry implements ModelClass {

    /*--------------------------------------------------------------------------*
     * Serialization
     *--------------------------------------------------------------------------*/

    private static final long serialVersionUID = 1L;

    /*--------------------------------------------------------------------------*
     * Type ID
     *--------------------------------------------------------------------------*/

    public static final String TYPE_ID = "_env_process_ListEntry";
    /**
     * Returns the constant TYPE_ID. delta compares this value with the other object's typeId to
     * decide between a type-id delta and an attribute-level diff.
     */
    public String typeId() { return TYPE_ID; }
    /**
     * Returns the entry object itself rather than a key built from any of its attribute values.
     */
    public Object deltaId() { return this; }
    /**
     * Ignores the invoking class and gives the same TYPE_ID as typeId().
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /*--------------------------------------------------------------------------*
     * Attributes
     *--------------------------------------------------------------------------*/

    private String _description;
    /**
     * Each setter stores the given reference as-is, null included; no check runs at this point.
     */
    public void setDescription(String _description) { this._description = _description; }
    public String getDescription() { return _description; }
    private String _operatorId;
    public void setOperatorId(String _operatorId) { this._operatorId = _operatorId; }
    public String getOperatorId() { return _operatorId; }
    private String _validityPeriod;
    public void setValidityPeriod(String _validityPeriod) { this._validityPeriod = _validityPeriod; }
    public String getValidityPeriod() { return _validityPeriod; }
    /**
     * Unlike the string attributes, this one and causingEnvDataType are handled by an
     * EnumTypeEngine built in Engine.initialise.
     */
    private EnvObjectType _affectedEnvDataType;
    public void setAffectedEnvDataType(EnvObjectType _affectedEnvDataType) { this._affectedEnvDataType = _affectedEnvDataType; }
    public EnvObjectType getAffectedEnvDataType() { return _affectedEnvDataType; }
    private EnvObjectType _causingEnvDataType;
    public void setCausingEnvDataType(EnvObjectType _causingEnvDataType) { this._causingEnvDataType = _causingEnvDataType; }
    public EnvObjectType getCausingEnvDataType() { return _causingEnvDataType; }
    /**
     * The id, Bid and Uid attributes are plain strings with the same StringTypeEngine settings as
     * description.
     */
    private String _internalEntryId;
    public void setInternalEntryId(String _internalEntryId) { this._internalEntryId = _internalEntryId; }
    public String getInternalEntryId() { return _internalEntryId; }
    private String _dmrId;
    public void setDmrId(String _dmrId) { this._dmrId = _dmrId; }
    public String getDmrId() { return _dmrId; }
    private String _affectedEnvDataBid;
    public void setAffectedEnvDataBid(String _affectedEnvDataBid) { this._affectedEnvDataBid = _affectedEnvDataBid; }
    public String getAffectedEnvDataBid() { return _affectedEnvDataBid; }
    private String _causingEnvDataBid;
    public void setCausingEnvDataBid(String _causingEnvDataBid) { this._causingEnvDataBid = _causingEnvDataBid; }
    public String getCausingEnvDataBid() { return _causingEnvDataBid; }
    private String _affectedEnvDataUid;
    public void setAffectedEnvDataUid(String _affectedEnvDataUid) { this._affectedEnvDataUid = _affectedEnvDataUid; }
    public String getAffectedEnvDataUid() { return _affectedEnvDataUid; }
    private String _causingEnvDataUid;
    public void setCausingEnvDataUid(String _causingEnvDataUid) { this._causingEnvDataUid = _causingEnvDataUid; }
    public String getCausingEnvDataUid() { return _causingEnvDataUid; }

    /*--------------------------------------------------------------------------*
     * Object Interface
     *--------------------------------------------------------------------------*/

    @Override
    public int hashCode()
    {
        // Every instance hashes to the same constant 0, so equal entries always share a hash code,
        // whatever their attribute values and however those values change later.
        int code = 0;
        return code;
    }

    /**
     * Delegates to deepEquals with a fresh IEM EqualsContext; null, or anything that is not a
     * ComplexModelObject, gives false without any attribute comparison.
     */
    @Override
    public final boolean equals(Object o)
    {
        return (o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /*--------------------------------------------------------------------------*
     * ModelObject Interface
     *--------------------------------------------------------------------------*/

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Shortest overload: fixes the version at CURRENT_VERSION and passes on to validate(role,
     * version).
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    { return validate(role, CURRENT_VERSION); }

    /**
     * Builds a new IEM ValidateContext with ValidationContext.DEFAULT and the given role for each
     * call, so visited records are not shared between separate calls of this overload; the cast
     * matches the declared return type of the context overload.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    { return (ClassTypeValidationError) validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version); }

    /**
     * Keeps the caller's context, and with it any visited records it already holds, and only
     * supplies CURRENT_VERSION as the version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    { return validate(context, CURRENT_VERSION); }

    /**
     * Diffs against o in a new IEM DeltaContext with no earlier visited pairs; the result can be
     * null, as traced in delta(o, context).
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    { return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    /*--------------------------------------------------------------------------*
     * ComplexModelObject Interface
     *--------------------------------------------------------------------------*/

    @Override
    public ListEntry copy()
    { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    /*--------------------------------------------------------------------------*
     * ModelClass Interface
     *--------------------------------------------------------------------------*/

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference short-circuits to true without touching the engines; otherwise only
        // another ListEntry can be equal.
        boolean equals = this == o;
        // A ComplexModelObject of another class, or null, leaves equals false.
        if (! equals && o instanceof ListEntry) {
            ListEntry that = (ListEntry) o;
            // Compares attribute by attribute through each attribute's engine in declaration
            // order, stopping at the first mismatch because of &&; all eleven must match for the
            // result to be true.
            equals = (
                Engine.instance._description.deepEquals(_description, that._description, context)
                && Engine.instance._operatorId.deepEquals(_operatorId, that._operatorId, context)
                && Engine.instance._validityPeriod.deepEquals(_validityPeriod, that._validityPeriod, context)
                && Engine.instance._affectedEnvDataType.deepEquals(_affectedEnvDataType, that._affectedEnvDataType, context)
                && Engine.instance._causingEnvDataType.deepEquals(_causingEnvDataType, that._causingEnvDataType, context)
                && Engine.instance._internalEntryId.deepEquals(_internalEntryId, that._internalEntryId, context)
                && Engine.instance._dmrId.deepEquals(_dmrId, that._dmrId, context)
                && Engine.instance._affectedEnvDataBid.deepEquals(_affectedEnvDataBid, that._affectedEnvDataBid, context)
                && Engine.instance._causingEnvDataBid.deepEquals(_causingEnvDataBid, that._causingEnvDataBid, context)
                && Engine.instance._affectedEnvDataUid.deepEquals(_affectedEnvDataUid, that._affectedEnvDataUid, context)
                && Engine.instance._causingEnvDataUid.deepEquals(_causingEnvDataUid, that._causingEnvDataUid, context)
            );
        }
        return equals;
    }

    /**
     * Memoises the result per object in the context: the first visit validates, later visits get
     * back whatever details the context stored for this object.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A visit that reaches this object again, for example through a reference cycle while its
        // own validation is still running, takes this branch instead of validating anew.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Must come before validateClass; marking only afterwards would let a re-entrant call
            // for the same object start validating it again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits in the same context reuse
            // it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level error only for an unsupported version, always validates all
     * attributes, then merges both with the type id through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true for any version, so this branch is only taken
        // when a subclass overrides isSupportedBy.
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attributes are validated even when the version check failed, so one result can carry
        // both the version error and attribute errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both the element errors and the named validation errors are passed to
        // ClassTypeEngine.add as null here.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Threads one list through AttributeEngine.add once per attribute in declaration order; each
     * result of add replaces errors, so the assignments cannot be dropped, and errors starts as
     * null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._operatorId.validate(_operatorId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._affectedEnvDataType.validate(_affectedEnvDataType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._causingEnvDataType.validate(_causingEnvDataType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._internalEntryId.validate(_internalEntryId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dmrId.validate(_dmrId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._affectedEnvDataBid.validate(_affectedEnvDataBid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._causingEnvDataBid.validate(_causingEnvDataBid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._affectedEnvDataUid.validate(_affectedEnvDataUid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._causingEnvDataUid.validate(_causingEnvDataUid, context, version));
        return errors;
    }

    /*--------------------------------------------------------------------------*
     * ModelClass Interface (contd.)
     *--------------------------------------------------------------------------*/

    @Override
    public ListEntry deepCopy(CopyContext context)
    {
        // A fresh instance from the no-argument constructor; deepCopyAttributes then overwrites
        // all eleven fields, so none of the default state is left.
        ListEntry copy = new ListEntry();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies each of the eleven fields through its attribute engine with the same context, writing
     * straight to the copy's private fields rather than through setters. Each cast matches the
     * engine kind: String for the string engines, EnvObjectType for the two enum engines.
     */
    protected void deepCopyAttributes(ListEntry copy, CopyContext context)
    {
        copy._description = (String) Engine.instance._description.deepCopy(_description, context);
        copy._operatorId = (String) Engine.instance._operatorId.deepCopy(_operatorId, context);
        copy._validityPeriod = (String) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
        copy._affectedEnvDataType = (EnvObjectType) Engine.instance._affectedEnvDataType.deepCopy(_affectedEnvDataType, context);
        copy._causingEnvDataType = (EnvObjectType) Engine.instance._causingEnvDataType.deepCopy(_causingEnvDataType, context);
        copy._internalEntryId = (String) Engine.instance._internalEntryId.deepCopy(_internalEntryId, context);
        copy._dmrId = (String) Engine.instance._dmrId.deepCopy(_dmrId, context);
        copy._affectedEnvDataBid = (String) Engine.instance._affectedEnvDataBid.deepCopy(_affectedEnvDataBid, context);
        copy._causingEnvDataBid = (String) Engine.instance._causingEnvDataBid.deepCopy(_causingEnvDataBid, context);
        copy._affectedEnvDataUid = (String) Engine.instance._affectedEnvDataUid.deepCopy(_affectedEnvDataUid, context);
        copy._causingEnvDataUid = (String) Engine.instance._causingEnvDataUid.deepCopy(_causingEnvDataUid, context);
    }

    /**
     * Diffs this against o and records the outcome per (this, o) pair in the context: a pair seen
     * before returns its stored delta, otherwise the null, type-id and attribute cases are tried
     * in that order. The result is null when o is a same-typed entry and deltaAttributes returns
     * null.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair is keyed on the two objects, so comparing the same two entries again within one
        // context, directly or through a cycle, takes the visited branch.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before any attribute is diffed, so a cycle that leads back to this pair does
            // not recurse into it again.
            context.setVisited(identityPair);
            // Null other side: the delta records only the null state, left false for this non-null
            // entry and right true for the missing one, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are taken to mean that o is a ListEntry; the cast would throw
                // ClassCastException for another class reporting the same id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ListEntry) o, context);
                // When deltaAttributes returns null, no ClassTypeDelta is built and delta stays
                // null for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so toArray fills it in place and keeps the
                    // attribute order of the list.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so a pair that produced null keeps just its
            // visited mark and a later lookup for it returns no details.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    /**
     * Collects per-attribute deltas into a list that starts null and is replaced by each result of
     * AttributeEngine.add.
     */
    protected List<AttributeDelta> deltaAttributes(ListEntry that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID, all eleven attributes are diffed with their
        // default algorithm. With a policy, only the attributes it lists are diffed, each with the
        // algorithm the policy gives. Attributes the policy leaves out never show up as changed.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._operatorId.delta(_operatorId, that._operatorId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._affectedEnvDataType.delta(_affectedEnvDataType, that._affectedEnvDataType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._causingEnvDataType.delta(_causingEnvDataType, that._causingEnvDataType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._internalEntryId.delta(_internalEntryId, that._internalEntryId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dmrId.delta(_dmrId, that._dmrId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._affectedEnvDataBid.delta(_affectedEnvDataBid, that._affectedEnvDataBid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._causingEnvDataBid.delta(_causingEnvDataBid, that._causingEnvDataBid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._affectedEnvDataUid.delta(_affectedEnvDataUid, that._affectedEnvDataUid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._causingEnvDataUid.delta(_causingEnvDataUid, that._causingEnvDataUid, context));
        } else {
            // Each block tests membership, fetches that attribute's algorithm from the policy and
            // uses the algorithm-taking delta overload. For a policy that lists dmrId and
            // operatorId, only two of the eleven blocks run, operatorId first and then dmrId, in
            // declaration order whatever order the policy lists them.
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.operatorId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operatorId);
                deltas = AttributeEngine.add(deltas, Engine.instance._operatorId.delta(_operatorId, that._operatorId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.validityPeriod)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.affectedEnvDataType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedEnvDataType);
                deltas = AttributeEngine.add(deltas, Engine.instance._affectedEnvDataType.delta(_affectedEnvDataType, that._affectedEnvDataType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.causingEnvDataType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.causingEnvDataType);
                deltas = AttributeEngine.add(deltas, Engine.instance._causingEnvDataType.delta(_causingEnvDataType, that._causingEnvDataType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.internalEntryId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.internalEntryId);
                deltas = AttributeEngine.add(deltas, Engine.instance._internalEntryId.delta(_internalEntryId, that._internalEntryId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dmrId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dmrId);
                deltas = AttributeEngine.add(deltas, Engine.instance._dmrId.delta(_dmrId, that._dmrId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.affectedEnvDataBid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedEnvDataBid);
                deltas = AttributeEngine.add(deltas, Engine.instance._affectedEnvDataBid.delta(_affectedEnvDataBid, that._affectedEnvDataBid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.causingEnvDataBid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.causingEnvDataBid);
                deltas = AttributeEngine.add(deltas, Engine.instance._causingEnvDataBid.delta(_causingEnvDataBid, that._causingEnvDataBid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.affectedEnvDataUid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedEnvDataUid);
                deltas = AttributeEngine.add(deltas, Engine.instance._affectedEnvDataUid.delta(_affectedEnvDataUid, that._affectedEnvDataUid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.causingEnvDataUid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.causingEnvDataUid);
                deltas = AttributeEngine.add(deltas, Engine.instance._causingEnvDataUid.delta(_causingEnvDataUid, that._causingEnvDataUid, algorithm, context));
            }
        }
        return deltas;
    }

    /*--------------------------------------------------------------------------*
     * Meta Data
     *--------------------------------------------------------------------------*/

    public enum Attributes implements Versioned {
        /**
         * Attribute keys passed to each AttributeEngine and used for ClassDeltaPolicy lookups; the
         * constants follow the same order as the fields, which is the order of every per-attribute
         * walk in this class.
         */
        description
    ,
        operatorId
    ,
        validityPeriod
    ,
        affectedEnvDataType
    ,
        causingEnvDataType
    ,
        internalEntryId
    ,
        dmrId
    ,
        affectedEnvDataBid
    ,
        causingEnvDataBid
    ,
        affectedEnvDataUid
    ,
        causingEnvDataUid


        ;
        /**
         * The argument is never read, so every constant reports support for any version, null
         * included.
         */
        public boolean isSupportedBy(NMVersion version)
        { return true; } // this is the basic type, present in all NM versions
    }

    /**
     * The version is never read here either, so validateClass builds no unsupported-version error
     * for this class itself.
     */
    public boolean isSupportedBy(NMVersion version)  
    { return true; } // this is the basic type, present in all NM versions

    /*--------------------------------------------------------------------------*
     * ClassEngine
     *--------------------------------------------------------------------------*/

    public static class Engine extends ClassEngine
    {
        /**
         * Singleton created when Engine is initialised, describing ListEntry with false for both
         * isAbstract and isFinal; every ListEntry method reaches its attribute engines through
         * this instance.
         */
        public static final Engine instance = new Engine(ListEntry.class, false, false);
        /**
         * The eleven attribute engines are public and non-final and are assigned only in
         * initialise, so they hold null until that method has run, and any ListEntry operation
         * that uses them before then throws NullPointerException.
         */
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _operatorId;
        public AttributeEngine<Attributes> _validityPeriod;
        public AttributeEngine<Attributes> _affectedEnvDataType;
        public AttributeEngine<Attributes> _causingEnvDataType;
        public AttributeEngine<Attributes> _internalEntryId;
        public AttributeEngine<Attributes> _dmrId;
        public AttributeEngine<Attributes> _affectedEnvDataBid;
        public AttributeEngine<Attributes> _causingEnvDataBid;
        public AttributeEngine<Attributes> _affectedEnvDataUid;
        public AttributeEngine<Attributes> _causingEnvDataUid;

        /**
         * Protected, so only the singleton field or a subclass engine builds one; the raw Class
         * cast hands the wildcard-typed class to the ClassEngine constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        { super((Class) type, isAbstract, isFinal); }

        /**
         * Builds one AttributeEngine per attribute, each from its own default type engine and its
         * own empty maps of context-specific engines and presence rules, all in the same order as
         * the Attributes constants.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            {
                // A single empty set, passed to all eleven AttributeEngine constructors below
                // rather than one set per attribute.
                affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            }
            {
                TypeEngine defaultEngine;
                {
                    // String attributes get a StringTypeEngine for IEM with every remaining
                    // argument null or false; each block builds its own instance rather than
                    // sharing one.
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    // Left empty: no context-specific type engine is registered for this
                    // attribute.
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    // Also left empty: no context-specific presence rule is registered for this
                    // attribute.
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                // Every block below follows this shape: default engine, two empty maps, the shared
                // set, then the AttributeEngine assigned to the field of the same name, always
                // with true as the second argument.
                _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _operatorId = new AttributeEngine<Attributes>(Attributes.operatorId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    // The two EnvObjectType attributes use an EnumTypeEngine built over
                    // EnvObjectType's own engine singleton instead of a string engine.
                    defaultEngine = new EnumTypeEngine(EnvObjectType.Engine.instance);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _affectedEnvDataType = new AttributeEngine<Attributes>(Attributes.affectedEnvDataType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    // Same engine kind as affectedEnvDataType, but a separate EnumTypeEngine
                    // instance for causingEnvDataType.
                    defaultEngine = new EnumTypeEngine(EnvObjectType.Engine.instance);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _causingEnvDataType = new AttributeEngine<Attributes>(Attributes.causingEnvDataType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                // From here on the string blocks differ only in the Attributes constant and the
                // field they assign.
                _internalEntryId = new AttributeEngine<Attributes>(Attributes.internalEntryId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _dmrId = new AttributeEngine<Attributes>(Attributes.dmrId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _affectedEnvDataBid = new AttributeEngine<Attributes>(Attributes.affectedEnvDataBid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _causingEnvDataBid = new AttributeEngine<Attributes>(Attributes.causingEnvDataBid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _affectedEnvDataUid = new AttributeEngine<Attributes>(Attributes.affectedEnvDataUid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine;
                {
                    defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
                {
                    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                }
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
                {
                    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                }
                _causingEnvDataUid = new AttributeEngine<Attributes>(Attributes.causingEnvDataUid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new ListEntry with every attribute null, the same starting state that deepCopy
         * fills in.
         */
        @Override
        public ListEntry create()
        { return new ListEntry(); }
    }
}
