/*
 * Holds one airspace extension record for the exchange model and plugs it into a shared engine
 * framework that does the validation, deep equality, deep copy and delta work field by field. Each
 * boolean attribute is kept as a value plus a flag that marks it as unset, and every other
 * attribute is a plain reference where null means absent. The instance methods pass their fields
 * to the matching AttributeEngine held by the singleton Engine, always in the same
 * twelve-attribute order. Validation and delta calls record visited objects in their context, so
 * an object already reached is answered from the context and not processed again.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
 * Instances start with every boolean attribute unset and every reference attribute null, which is
 * also what Engine.create() hands back.
 */
public class AirspaceExtension implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * The same string is returned by typeId(), compared against the other object's type id in
     * delta(), and used as the key for looking up a ClassDeltaPolicy in deltaAttributes().
     */
    public static final String TYPE_ID = "aixm51_AirspaceExtension";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta identity is object identity and not a key built from
     * the field values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * A Java boolean cannot be null, so the companion flag below records whether the attribute
     * holds a value; it starts true, meaning unset.
     */
    private boolean _flexibleUse;
    private boolean _flexibleUseNull = true;

    /**
     * Storing a value also clears the unset flag; this is the only way to make the attribute
     * readable through getFlexibleUse().
     */
    public void setFlexibleUse(boolean _flexibleUse) {
        this._flexibleUse = _flexibleUse;
        this._flexibleUseNull = false;
    }

    /**
     * Reading an unset attribute throws and does not return false, so callers that may meet an
     * unset value must check isFlexibleUseNull() first.
     */
    public boolean getFlexibleUse() {
        if (this._flexibleUseNull) {
            throw new UndefinedPrimitiveFieldException("flexibleUse");
        }
        return this._flexibleUse;
    }

    /**
     * Only the flag changes and the stored boolean stays as it was: after setFlexibleUse(true)
     * then setFlexibleUseNull(), the field still holds true, but the getter throws and deltas see
     * null.
     */
    public void setFlexibleUseNull() {
        this._flexibleUseNull = true;
    }

    public boolean isFlexibleUseNull() {
        return this._flexibleUseNull;
    }

    /**
     * Uses the same value-plus-unset-flag pairing as flexibleUse; the value is only meaningful
     * while _level1Null is false.
     */
    private boolean _level1;
    private boolean _level1Null = true;

    public void setLevel1(boolean _level1) {
        this._level1 = _level1;
        this._level1Null = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming "level1" when the attribute has not been set
     * since construction or since the last setLevel1Null().
     */
    public boolean getLevel1() {
        if (this._level1Null) {
            throw new UndefinedPrimitiveFieldException("level1");
        }
        return this._level1;
    }

    public void setLevel1Null() {
        this._level1Null = true;
    }

    public boolean isLevel1Null() {
        return this._level1Null;
    }

    /**
     * Same value-plus-unset-flag pairing as the other boolean attributes, starting unset.
     */
    private boolean _level2;
    private boolean _level2Null = true;

    public void setLevel2(boolean _level2) {
        this._level2 = _level2;
        this._level2Null = false;
    }

    public boolean getLevel2() {
        if (this._level2Null) {
            throw new UndefinedPrimitiveFieldException("level2");
        }
        return this._level2;
    }

    public void setLevel2Null() {
        this._level2Null = true;
    }

    public boolean isLevel2Null() {
        return this._level2Null;
    }

    /**
     * Same value-plus-unset-flag pairing; setLevel3Null() clears only the flag, not the stored
     * boolean.
     */
    private boolean _level3;
    private boolean _level3Null = true;

    public void setLevel3(boolean _level3) {
        this._level3 = _level3;
        this._level3Null = false;
    }

    public boolean getLevel3() {
        if (this._level3Null) {
            throw new UndefinedPrimitiveFieldException("level3");
        }
        return this._level3;
    }

    public void setLevel3Null() {
        this._level3Null = true;
    }

    public boolean isLevel3Null() {
        return this._level3Null;
    }

    /**
     * A reference attribute with no separate flag: null here is what validation, equality, copy
     * and delta treat as absent.
     */
    private FeatureUsage _usage;

    public void setUsage(FeatureUsage _usage) {
        this._usage = _usage;
    }

    public FeatureUsage getUsage() {
        return this._usage;
    }

    /**
     * The setter keeps the caller's list object as given, so changes the caller later makes to
     * that list show up in this record; copy() is the way to get independent lists.
     */
    private List<RoutePortion> _nearby;

    public void setNearby(List<RoutePortion> _nearby) {
        this._nearby = _nearby;
    }

    public List<RoutePortion> getNearby() {
        return this._nearby;
    }

    /**
     * Holds RoutePortion elements like nearby and is handled by its own list engine in
     * Engine.initialise().
     */
    private List<RoutePortion> _offload;

    public void setOffload(List<RoutePortion> _offload) {
        this._offload = _offload;
    }

    public List<RoutePortion> getOffload() {
        return this._offload;
    }

    /**
     * Another RoutePortion list, stored by reference in the same way as nearby and offload.
     */
    private List<RoutePortion> _notAffected;

    public void setNotAffected(List<RoutePortion> _notAffected) {
        this._notAffected = _notAffected;
    }

    public List<RoutePortion> getNotAffected() {
        return this._notAffected;
    }

    /**
     * Unlike the three route lists, the elements here are AirspaceActivation objects, validated
     * and copied through that type's engine.
     */
    private List<AirspaceActivation> _rsaActivations;

    public void setRsaActivations(List<AirspaceActivation> _rsaActivations) {
        this._rsaActivations = _rsaActivations;
    }

    public List<AirspaceActivation> getRsaActivations() {
        return this._rsaActivations;
    }

    /**
     * Same value-plus-unset-flag pairing as the other booleans; because the attribute name starts
     * with "is", the flag accessor below is spelled isIsFBZNull.
     */
    private boolean _isFBZ;
    private boolean _isFBZNull = true;

    public void setIsFBZ(boolean _isFBZ) {
        this._isFBZ = _isFBZ;
        this._isFBZNull = false;
    }

    /**
     * Throws when the unset flag is true, even if an earlier setIsFBZ call left a value in the
     * field.
     */
    public boolean getIsFBZ() {
        if (this._isFBZNull) {
            throw new UndefinedPrimitiveFieldException("isFBZ");
        }
        return this._isFBZ;
    }

    public void setIsFBZNull() {
        this._isFBZNull = true;
    }

    public boolean isIsFBZNull() {
        return this._isFBZNull;
    }

    /**
     * Boolean attribute with its own unset flag, starting unset like the others.
     */
    private boolean _defaultForActivation;
    private boolean _defaultForActivationNull = true;

    public void setDefaultForActivation(boolean _defaultForActivation) {
        this._defaultForActivation = _defaultForActivation;
        this._defaultForActivationNull = false;
    }

    public boolean getDefaultForActivation() {
        if (this._defaultForActivationNull) {
            throw new UndefinedPrimitiveFieldException("defaultForActivation");
        }
        return this._defaultForActivation;
    }

    public void setDefaultForActivationNull() {
        this._defaultForActivationNull = true;
    }

    public boolean isDefaultForActivationNull() {
        return this._defaultForActivationNull;
    }

    /**
     * String attribute where null means absent; no flag is needed because a String reference can
     * already be null.
     */
    private String _ownerRSA;

    public void setOwnerRSA(String _ownerRSA) {
        this._ownerRSA = _ownerRSA;
    }

    public String getOwnerRSA() {
        return this._ownerRSA;
    }

    /**
     * Every instance hashes to 0, so objects that deepEquals reports as equal always share a hash
     * code, and all instances fall into the same hash bucket.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is unequal at once; otherwise comparison goes
        // through deepEquals with a fresh IEM equality context for each call.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version assumed by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION, so this is the same as calling validate(role,
        // CURRENT_VERSION).
        return validate(role, CURRENT_VERSION);
    }

    /**
     * The role is validated under the default validation context.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a fresh IEM ValidateContext for each call, so no visited state carries over
        // between separate validate calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Reuses the caller's context, keeping its visited state, and only supplies
        // CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A new IEM DeltaContext has no ClassDeltaPolicy registered in it here, which would send
        // deltaAttributes down its compare-every-attribute branch.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AirspaceExtension copy() {
        // Starts a fresh CopyContext, so this record is the root of a new copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the attribute comparison, which also covers comparing an object
        // with itself inside a cycle.
        boolean equals = (this == o);
        if (!equals) {
            // Any ComplexModelObject that is not an AirspaceExtension leaves equals false.
            if (o instanceof AirspaceExtension) {
                final AirspaceExtension that = (AirspaceExtension) o;
                // The && chain stops at the first attribute that differs; boolean attributes pass
                // both the value and the unset flag of each side, so the engine sees whether each
                // side is set and not just the raw boolean.
                equals = Engine.instance._flexibleUse.deepEquals(this._flexibleUse, this._flexibleUseNull,
                                                                 that._flexibleUse, that._flexibleUseNull,
                                                                 context) &&
                         Engine.instance._level1.deepEquals(this._level1, this._level1Null,
                                                            that._level1, that._level1Null,
                                                            context) &&
                         Engine.instance._level2.deepEquals(this._level2, this._level2Null,
                                                            that._level2, that._level2Null,
                                                            context) &&
                         Engine.instance._level3.deepEquals(this._level3, this._level3Null,
                                                            that._level3, that._level3Null,
                                                            context) &&
                         Engine.instance._usage.deepEquals(this._usage, that._usage,
                                                           context) &&
                         Engine.instance._nearby.deepEquals(this._nearby, that._nearby,
                                                            context) &&
                         Engine.instance._offload.deepEquals(this._offload, that._offload,
                                                             context) &&
                         Engine.instance._notAffected.deepEquals(this._notAffected, that._notAffected,
                                                                 context) &&
                         Engine.instance._rsaActivations.deepEquals(this._rsaActivations, that._rsaActivations,
                                                                    context) &&
                         Engine.instance._isFBZ.deepEquals(this._isFBZ, this._isFBZNull,
                                                           that._isFBZ, that._isFBZNull,
                                                           context) &&
                         Engine.instance._defaultForActivation.deepEquals(this._defaultForActivation,
                                                                          this._defaultForActivationNull,
                                                                          that._defaultForActivation,
                                                                          that._defaultForActivationNull,
                                                                          context) &&
                         Engine.instance._ownerRSA.deepEquals(this._ownerRSA, that._ownerRSA,
                                                              context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already reached through this context returns the stored result and is not
        // validated again, which stops recursion when the object graph loops back to it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before descending means a path that leads back here
            // during validateClass takes the visited branch and does not recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is recorded even when it is null, so later visits through the same
            // context reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Because isSupportedBy returns true for every version in this class, the
        // unsupported-version error only appears if an override returns false.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whether or not the version check failed, so one result
        // can report both.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Folds the optional version error and the attribute errors into one result under this
        // type id; the element-error and named-error inputs are always null here.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null, and each AttributeEngine.add returns the list to keep using from then
        // on.
        List<AttributeValidationError> errors = null;
        // Boolean attributes hand their unset flag to the engine together with the value so
        // presence can be checked.
        errors = AttributeEngine.add(errors, Engine.instance._flexibleUse.validate(this._flexibleUse, this._flexibleUseNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._level1.validate(this._level1, this._level1Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._level2.validate(this._level2, this._level2Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._level3.validate(this._level3, this._level3Null, context, version));
        // Reference attributes pass only the reference, and null stands for absent.
        errors = AttributeEngine.add(errors, Engine.instance._usage.validate(this._usage, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nearby.validate(this._nearby, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._offload.validate(this._offload, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._notAffected.validate(this._notAffected, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rsaActivations.validate(this._rsaActivations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._isFBZ.validate(this._isFBZ, this._isFBZNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._defaultForActivation.validate(this._defaultForActivation, this._defaultForActivationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ownerRSA.validate(this._ownerRSA, context, version));
        return errors;
    }

    @Override
    public AirspaceExtension deepCopy(CopyContext context) {
        // A fresh instance starts with every attribute unset or null before deepCopyAttributes
        // overwrites them.
        AirspaceExtension copy = new AirspaceExtension();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AirspaceExtension copy, CopyContext context) {
        // Primitive values are copied together with their unset flags, so an unset attribute stays
        // unset in the copy even if the stored boolean is stale.
        copy._flexibleUse = this._flexibleUse;
        copy._flexibleUseNull = this._flexibleUseNull;
        copy._level1 = this._level1;
        copy._level1Null = this._level1Null;
        copy._level2 = this._level2;
        copy._level2Null = this._level2Null;
        copy._level3 = this._level3;
        copy._level3Null = this._level3Null;
        // Reference attributes go through their engines with the shared CopyContext, so nested
        // FeatureUsage, RoutePortion and AirspaceActivation objects are deep-copied within the
        // same copy operation.
        copy._usage = (FeatureUsage) Engine.instance._usage.deepCopy(this._usage, context);
        copy._nearby = (List) Engine.instance._nearby.deepCopy(this._nearby, context);
        copy._offload = (List) Engine.instance._offload.deepCopy(this._offload, context);
        copy._notAffected = (List) Engine.instance._notAffected.deepCopy(this._notAffected, context);
        copy._rsaActivations = (List) Engine.instance._rsaActivations.deepCopy(this._rsaActivations, context);
        copy._isFBZ = this._isFBZ;
        copy._isFBZNull = this._isFBZNull;
        copy._defaultForActivation = this._defaultForActivation;
        copy._defaultForActivationNull = this._defaultForActivationNull;
        // The String is also routed through its engine so it is copied in the same way as the
        // other reference attributes.
        copy._ownerRSA = (String) Engine.instance._ownerRSA.deepCopy(this._ownerRSA, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visited key, so the same left object compared against two
        // different right objects gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen returns its stored delta, which stops recursion through cyclic
        // references.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Set before any attribute is compared, so a path that comes back to the same pair
            // takes the visited branch.
            context.setVisited(identityPair);
            // A null other side produces only a null delta with left FALSE and right TRUE; no
            // attribute is compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceExtension) o, context);
                // A null list means no attribute differed, and delta then stays null, so equal
                // records yield null and not an empty ClassTypeDelta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to match, keeping the attribute order
                    // used by deltaAttributes.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns null when no attribute produced a delta, since the list only comes into being
     * through AttributeEngine.add.
     */
    protected List<AttributeDelta> deltaAttributes(AirspaceExtension that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is found by TYPE_ID; with no policy every attribute is compared, and with one
        // only the attributes it names are compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // An unset boolean is passed as null and a set one as a boxed Boolean: with this unset
            // and that set to true, the engine compares null with TRUE, whatever stale value
            // this._flexibleUse holds.
            deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(this._flexibleUseNull ? null : this._flexibleUse , that._flexibleUseNull ? null : that._flexibleUse, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._level1.delta(this._level1Null ? null : this._level1 , that._level1Null ? null : that._level1, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._level2.delta(this._level2Null ? null : this._level2 , that._level2Null ? null : that._level2, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._level3.delta(this._level3Null ? null : this._level3 , that._level3Null ? null : that._level3, context));
            // Reference attributes are passed straight through, with null standing for absent on
            // either side.
            deltas = AttributeEngine.add(deltas, Engine.instance._usage.delta(this._usage, that._usage, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nearby.delta(this._nearby, that._nearby, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._offload.delta(this._offload, that._offload, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._notAffected.delta(this._notAffected, that._notAffected, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rsaActivations.delta(this._rsaActivations, that._rsaActivations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._isFBZ.delta(this._isFBZNull ? null : this._isFBZ , that._isFBZNull ? null : that._isFBZ, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(this._defaultForActivationNull ? null : this._defaultForActivation , that._defaultForActivationNull ? null : that._defaultForActivation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ownerRSA.delta(this._ownerRSA, that._ownerRSA, context));
        }
        else {
            // With a policy, an attribute it does not contain is skipped entirely, so even a real
            // difference in that attribute produces no delta.
            if (classPolicy.containsAttribute(Attributes.flexibleUse)) {
                // Each named attribute is compared with the algorithm the policy assigns to it,
                // not with the engine's default.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flexibleUse);
                deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(this._flexibleUseNull ? null : this._flexibleUse , that._flexibleUseNull ? null : that._flexibleUse, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.level1)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level1);
                deltas = AttributeEngine.add(deltas, Engine.instance._level1.delta(this._level1Null ? null : this._level1 , that._level1Null ? null : that._level1, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.level2)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level2);
                deltas = AttributeEngine.add(deltas, Engine.instance._level2.delta(this._level2Null ? null : this._level2 , that._level2Null ? null : that._level2, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.level3)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level3);
                deltas = AttributeEngine.add(deltas, Engine.instance._level3.delta(this._level3Null ? null : this._level3 , that._level3Null ? null : that._level3, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.usage)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
                deltas = AttributeEngine.add(deltas, Engine.instance._usage.delta(this._usage, that._usage, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nearby)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nearby);
                deltas = AttributeEngine.add(deltas, Engine.instance._nearby.delta(this._nearby, that._nearby, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.offload)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offload);
                deltas = AttributeEngine.add(deltas, Engine.instance._offload.delta(this._offload, that._offload, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.notAffected)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notAffected);
                deltas = AttributeEngine.add(deltas, Engine.instance._notAffected.delta(this._notAffected, that._notAffected, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rsaActivations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaActivations);
                deltas = AttributeEngine.add(deltas, Engine.instance._rsaActivations.delta(this._rsaActivations, that._rsaActivations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isFBZ)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isFBZ);
                deltas = AttributeEngine.add(deltas, Engine.instance._isFBZ.delta(this._isFBZNull ? null : this._isFBZ , that._isFBZNull ? null : that._isFBZ, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.defaultForActivation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultForActivation);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(this._defaultForActivationNull ? null : this._defaultForActivation , that._defaultForActivationNull ? null : that._defaultForActivation, algorithm, context));
            }
            // The last check in the same fixed order as the no-policy branch, so the deltas come
            // out in enum order in both branches.
            if (classPolicy.containsAttribute(Attributes.ownerRSA)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ownerRSA);
                deltas = AttributeEngine.add(deltas, Engine.instance._ownerRSA.delta(this._ownerRSA, that._ownerRSA, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the twelve attributes in the order the engines, equality, validation, copy and delta
     * code all use; the constants are also the keys a ClassDeltaPolicy is queried with.
     */
    public enum Attributes implements Versioned {
        flexibleUse,
        level1,
        level2,
        level3,
        usage,
        nearby,
        offload,
        notAffected,
        rsaActivations,
        isFBZ,
        defaultForActivation,
        ownerRSA;

        /**
         * Every constant accepts every version, so no attribute is limited by version in this
         * class.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for any version, which keeps the unsupported-version branch of validateClass
     * from firing for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; the instance methods above reach them through the
     * shared singleton instead of building engines per object.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created once during class initialisation, with the flags saying the class is neither
         * abstract nor final, matching the AirspaceExtension declaration.
         */
        public static final Engine instance = new Engine(AirspaceExtension.class, false, false);
        /**
         * These fields stay null until initialise() runs, and the deepEquals, validate, deepCopy
         * and delta methods of AirspaceExtension dereference them, so initialise() must run before
         * any of those calls.
         */
        public AttributeEngine<Attributes> _flexibleUse;
        public AttributeEngine<Attributes> _level1;
        public AttributeEngine<Attributes> _level2;
        public AttributeEngine<Attributes> _level3;
        public AttributeEngine<Attributes> _usage;
        public AttributeEngine<Attributes> _nearby;
        public AttributeEngine<Attributes> _offload;
        public AttributeEngine<Attributes> _notAffected;
        public AttributeEngine<Attributes> _rsaActivations;
        public AttributeEngine<Attributes> _isFBZ;
        public AttributeEngine<Attributes> _defaultForActivation;
        public AttributeEngine<Attributes> _ownerRSA;

        /**
         * Protected so the singleton above is the usual instance; the raw Class cast adapts the
         * argument to the superclass constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass set-up runs first, before any attribute engine is assigned.
            super.initialise();
            // One set is shared by all twelve attribute engines instead of each getting its own.
            HashSet< selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            {
                // flexibleUse
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                // Both maps are left empty, so no context-specific engine or presence rule is
                // registered for this attribute and only the default engine is supplied.
                this._flexibleUse = new AttributeEngine<Attributes>(Attributes.flexibleUse, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // level1
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._level1 = new AttributeEngine<Attributes>(Attributes.level1, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // level2
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._level2 = new AttributeEngine<Attributes>(Attributes.level2, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // level3
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._level3 = new AttributeEngine<Attributes>(Attributes.level3, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // usage
                TypeEngine defaultEngine = new ClassTypeEngine(FeatureUsage.Engine.instance);
                // The nested FeatureUsage value is handled by that type's own singleton engine,
                // wrapped as a class-typed engine.
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._usage = new AttributeEngine<Attributes>(Attributes.usage, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // nearby
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false,
                                                              false, false,
                                                              new ClassTypeEngine(RoutePortion.Engine.instance));
                // Each list element is handled by a class-typed engine over the RoutePortion
                // singleton, and offload and notAffected below are set up the same way.
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._nearby = new AttributeEngine<Attributes>(Attributes.nearby, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // offload
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false,
                                                              false, false,
                                                              new ClassTypeEngine(RoutePortion.Engine.instance));
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._offload = new AttributeEngine<Attributes>(Attributes.offload, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // notAffected
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false,
                                                              false, false,
                                                              new ClassTypeEngine(RoutePortion.Engine.instance));
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._notAffected = new AttributeEngine<Attributes>(Attributes.notAffected, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // rsaActivations
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false,
                                                              false, false,
                                                              new ClassTypeEngine(AirspaceActivation.Engine.instance));
                // Same list set-up as the route lists, but the elements go through the
                // AirspaceActivation singleton engine.
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._rsaActivations = new AttributeEngine<Attributes>(Attributes.rsaActivations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // isFBZ
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                // Boolean engine like the other flag-paired attributes; its validate and delta
                // calls receive the unset flag or a null from the instance methods.
                this._isFBZ = new AttributeEngine<Attributes>(Attributes.isFBZ, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // defaultForActivation
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._defaultForActivation = new AttributeEngine<Attributes>(Attributes.defaultForActivation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // ownerRSA
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // The string engine is given the IEM model type, and every other argument is left
                // null or false.
                Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                this._ownerRSA = new AttributeEngine<Attributes>(Attributes.ownerRSA, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AirspaceExtension create() {
            // Gives a fresh instance with every boolean unset and every reference null, the same
            // starting state deepCopy fills in.
            return new AirspaceExtension();
        }
    }
}
