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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exchange-model entity holding a reference to a CDM aerodrome header and two optional integer
 * attributes; it is compared, copied, validated and diffed through the attribute engines held by
 * Engine.instance.
 */
public class DelayDelegation
        implements ModelClass {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_ut_DelayDelegation";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private EnvObjectHeader _cdmAerodrome;

    public void setCdmAerodrome(EnvObjectHeader _cdmAerodrome) {
        this._cdmAerodrome = _cdmAerodrome;
    }

    public EnvObjectHeader getCdmAerodrome() {
        return _cdmAerodrome;
    }

// attribute
    private int _eobtTobtUpdAccuracy;
    /**
     * A primitive int cannot be null, so this flag records whether the value is undefined. It
     * starts true, so a new instance has no defined value until the setter runs.
     */
    private boolean _eobtTobtUpdAccuracyNull = true;

    public void setEobtTobtUpdAccuracy(int _eobtTobtUpdAccuracy) {
        this._eobtTobtUpdAccuracy = _eobtTobtUpdAccuracy;
        _eobtTobtUpdAccuracyNull = false;
    }

    public int getEobtTobtUpdAccuracy() {
        // Reading an undefined value throws instead of returning the stale or default int. Callers
        // should check isEobtTobtUpdAccuracyNull() first.
        if (_eobtTobtUpdAccuracyNull) throw new UndefinedPrimitiveFieldException("eobtTobtUpdAccuracy");
        return _eobtTobtUpdAccuracy;
    }

    /**
     * Only raises the flag; the old int stays in the field but is ignored by the getter, delta and
     * copy logic, which all look at the flag.
     */
    public void setEobtTobtUpdAccuracyNull() {
        _eobtTobtUpdAccuracyNull = true;
    }

    public boolean isEobtTobtUpdAccuracyNull() {
        return _eobtTobtUpdAccuracyNull;
    }

// attribute
    private int _transmissionTime;
    /**
     * Same null-flag scheme as eobtTobtUpdAccuracy: true until setTransmissionTime is called, and
     * it must move together with the int value.
     */
    private boolean _transmissionTimeNull = true;

    public void setTransmissionTime(int _transmissionTime) {
        this._transmissionTime = _transmissionTime;
        _transmissionTimeNull = false;
    }

    public int getTransmissionTime() {
        if (_transmissionTimeNull) throw new UndefinedPrimitiveFieldException("transmissionTime");
        return _transmissionTime;
    }

    public void setTransmissionTimeNull() {
        _transmissionTimeNull = true;
    }

    public boolean isTransmissionTimeNull() {
        return _transmissionTimeNull;
    }


    /**
    * hashCode method that fulfills the assumption stated in the {@link Object#hashCode() Object.hashCode}
    *
    * <br>
    * <br>
    * Executing {@code hashCode()} on this object will always return the value {@code 0}.
    * Some hash table implementations, however, may perform better with distinct values returned by {@code hashCode()} when being
    * used to store instances of this class by override this method in subclasses of this class.
    *
    * @return {@code 0}
    */
    //implementation note: equals does not make use this method but rather the fields themselves, therefore is not impacted by changing this method.
    public int hashCode() {
        // A constant hash is consistent with equals, since equal objects always get equal hashes.
        // Every instance falls into one hash bucket, though, so large hash-based collections of
        // these degrade to linear scans.
        final int code = 0;
        return code;
    }

    /**
    * Compares this object with an <b>obj</b> provided in the parameter list using
    * {@link #deepEquals(ComplexModelObject, EqualsContext)}
    * and returns {@code true} if they are equals and {@code false} if not.
    *
    * @param obj An object to compare this object to
    *
    * @return true if both objects are equal, false if not
    */
    public final boolean equals(final Object obj) {
        boolean equals = false;
        if (obj instanceof ComplexModelObject) {
            // Any non-ComplexModelObject, including null, is unequal. Otherwise the comparison is
            // the field-by-field deepEquals under a fresh IEM context.
            equals = deepEquals((ComplexModelObject)obj, new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    /**
     * Version assumed by the overloads that take no NMVersion, here 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{24, 0, 0});


    /**
    * Performs the validation of this object, its class field
    * and of all the elements of its associations with respect to the provided role and
    * returns the corresponding {@link ClassTypeValidationError validation error}.
    */
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
    * Performs the validation of this object, its class fields
    * and of all the elements of its associations with respect to the provided role and
    * returns the corresponding {@link ClassTypeValidationError validation error}.
    */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
    * Performs the validation of this object, its class field
    * and of all the elements of its associations using the provided {@link ValidateContext} and
    * returns the corresponding {@link ClassTypeValidationError validation error}.
    */
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
    * Performs the difference of this object, its class field
    * and of all the elements of its associations with another one and
    * returns the corresponding {@link ClassTypeDelta}.
    */
    public final ClassTypeDelta delta(final ModelObject obj) {
        return delta(obj, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
    * Creates a deep copy of this object using a new IEM {@link CopyContext}.
    *
    * @return A copy of this object
    */
    public DelayDelegation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
    * Compares for equality this object and another {@linkplain ComplexModelObject object}
    * attribute by attribute.
    * <br>
    *
    * @param obj An {@linkplain ComplexModelObject object} to compare the current one to
    * @param context The {@link EqualsContext} to be used
    * @return {@code true} if this and the {@code obj} are equal or {@code false} if not
    *
    */
    public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context) {
        boolean equals = (this == obj) ? true : false;
        if (!equals && obj instanceof DelayDelegation) {
            final DelayDelegation that = (DelayDelegation) obj;
            // Both the value and its null flag are passed for each int, so two undefined fields
            // can compare equal whatever stale ints they hold. The && chain stops at the first
            // differing attribute.
            equals = (Engine.instance._cdmAerodrome.deepEquals(_cdmAerodrome, that._cdmAerodrome, context) &&
                    Engine.instance._eobtTobtUpdAccuracy.deepEquals(_eobtTobtUpdAccuracy, this._eobtTobtUpdAccuracyNull, that._eobtTobtUpdAccuracy, that._eobtTobtUpdAccuracyNull, context) &&
                    Engine.instance._transmissionTime.deepEquals(_transmissionTime, this._transmissionTimeNull, that._transmissionTime, that._transmissionTimeNull, context));
        }
        return equals;
    }

    /**
    * Performs the validation of this object, its class field
    * and of all the elements of its associations using the provided {@link ValidateContext} and
    * returns the corresponding {@link ClassTypeValidationError validation error}.
    */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check keeps a shared or cyclic object graph from validating this object
        // twice or recursing forever. A repeat visit returns the result recorded on the first
        // pass.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before its attributes are validated, so a reference
            // cycle back to it stops here. Its details are only stored once validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true in this class, so no unsupported-version error is
        // raised here; format(3) renders the version with three components.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            ((ClassTypeValidationError)error).setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
                // The element-level and named error maps are always null for this class; only
                // attribute errors and the version error are combined.
                return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        //validate class attributes;
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._cdmAerodrome.validate(_cdmAerodrome, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._eobtTobtUpdAccuracy.validate(_eobtTobtUpdAccuracy, _eobtTobtUpdAccuracyNull, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._transmissionTime.validate(_transmissionTime, _transmissionTimeNull, context, version));
        return errors;
    }


    /**
    * Creates a deep copy of this object using the provided {@link CopyContext}.
    *
    * @param context the {@link CopyContext} to be used
    * @return A copy of this object
    */
    public DelayDelegation deepCopy(final CopyContext context) {
        final DelayDelegation copy = new DelayDelegation();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(final DelayDelegation copy, final CopyContext context) {
        // The aerodrome header is copied through its engine under the shared CopyContext, while
        // the ints and their flags are copied by value. Each flag must be copied with its value,
        // or the copy would expose a stale int as defined.
        copy._cdmAerodrome = (EnvObjectHeader) Engine.instance._cdmAerodrome.deepCopy(this._cdmAerodrome, context);
        copy._eobtTobtUpdAccuracy = _eobtTobtUpdAccuracy;
        copy._eobtTobtUpdAccuracyNull = _eobtTobtUpdAccuracyNull;
        copy._transmissionTime = _transmissionTime;
        copy._transmissionTimeNull = _transmissionTimeNull;
    }


    /**
    * Compares the current object with one specified by the parameter following the algorithm
    * described on {@link ModelObject#delta(ModelObject, DeltaContext)}.
    *
    * @param that the object to which the current one is to be compared using a {@link DeltaContext}
    * @param context the {@link DeltaContext}
    * @return the resulting {@link ClassTypeDelta}
    */
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the (this, that) pair, so the same object diffed against different
        // partners is computed separately, and a cycle over one pair ends.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null partner produces only a null delta, with left FALSE because this side exists
            // and right TRUE because the other side is null. No attributes are compared.
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DelayDelegation)that, context);
                // A null attribute list means nothing differs, so the whole delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded as visit details; a pair with no difference is
            // marked visited but stores nothing.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(final DelayDelegation that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy for this type every attribute is compared with its default algorithm.
        // With a policy, only the attributes it lists are compared, using the algorithm it names
        // for each.
        if (classPolicy == null) {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._cdmAerodrome.delta(this._cdmAerodrome, that._cdmAerodrome, context));
            // An undefined field is passed as null instead of its stale int, so undefined versus
            // any set value shows as a difference, and two undefined fields never do.
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._eobtTobtUpdAccuracy.delta((this._eobtTobtUpdAccuracyNull) ? null : this._eobtTobtUpdAccuracy, (that._eobtTobtUpdAccuracyNull) ? null : that._eobtTobtUpdAccuracy, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._transmissionTime.delta((this._transmissionTimeNull) ? null : this._transmissionTime, (that._transmissionTimeNull) ? null : that._transmissionTime, context));
        }
        else {
            TypeDeltaAlgorithm algorithm = null;
            if (classPolicy.containsAttribute(Attributes.cdmAerodrome)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdmAerodrome);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._cdmAerodrome.delta(this._cdmAerodrome, that._cdmAerodrome, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eobtTobtUpdAccuracy)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eobtTobtUpdAccuracy);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._eobtTobtUpdAccuracy.delta((this._eobtTobtUpdAccuracyNull) ? null : this._eobtTobtUpdAccuracy, (that._eobtTobtUpdAccuracyNull) ? null : that._eobtTobtUpdAccuracy, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.transmissionTime)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.transmissionTime);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._transmissionTime.delta((this._transmissionTimeNull) ? null : this._transmissionTime, (that._transmissionTimeNull) ? null : that._transmissionTime, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * One constant per attribute engine, used as the policy key in deltaAttributes. All are
     * supported by every version.
     */
    public enum Attributes implements Versioned {
        cdmAerodrome,

        eobtTobtUpdAccuracy,

        transmissionTime;
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static class Engine
            extends ClassEngine {
        /**
         * Shared engine instance; its attribute engines are read by every comparison, copy,
         * validation and delta of this class.
         */
        public static final Engine instance = new Engine(DelayDelegation.class, false,false);

        public AttributeEngine<Attributes> _cdmAerodrome;

        public AttributeEngine<Attributes> _eobtTobtUpdAccuracy;

        public AttributeEngine<Attributes> _transmissionTime;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            //Define the engines for the 'cdmAerodrome' attribute
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _cdmAerodrome = new AttributeEngine<Attributes>(Attributes.cdmAerodrome, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            //Define the engines for the 'eobtTobtUpdAccuracy' attribute
            defaultEngine = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _eobtTobtUpdAccuracy = new AttributeEngine<Attributes>(Attributes.eobtTobtUpdAccuracy, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);

            //Define the engines for the 'transmissionTime' attribute
            defaultEngine = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _transmissionTime = new AttributeEngine<Attributes>(Attributes.transmissionTime, true, defaultEngine, contextualEngines2, contextualOptionality2, affectingContexts);
        }

        /**
         * Returns an instance with no aerodrome and both ints undefined.
         */
        public DelayDelegation create() {
            return new DelayDelegation();
        }
    }
}
