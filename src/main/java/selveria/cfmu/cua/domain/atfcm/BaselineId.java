package selveria.cfmu.cua.domain.atfcm;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
     * Class representing a baseline ID.
     * <p/>
     * A baseline ID is made of two optional values: a major identifier and a minor identifier.
     */
public class BaselineId implements ModelClass
{
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
             * Attributes for BaselineId.
             */
    public enum Attributes implements Versioned
    {
        major,
        minor;

        public boolean isSupportedBy(NMVersion version)
        {return true;}
    }

    private static final long serialVersionUID = 1l;

    /**
             * Type identifier for this class.
             */
    // Single identifier for the type
    public static final String TYPE_ID = "_atfcm_BaselineId";
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // Fields

    private int _major;

    /**
     * Both attributes start out unset, so a new instance has no values and both getters throw
     * until the matching setter is called.
     */
    private boolean _majorNull = true;

    private long _minor;

    private boolean _minorNull = true;

    // Setter and Getter

    /**
             * Sets value for major attribute.
             *
             * @param major
             */
    public void setMajor(int major) {
        _major = major;
        // Setting a value clears the unset flag. The flag, not the stored number, decides whether
        // the attribute has a value.
        _majorNull = false;
    }

    /**
             * Gets value for major attribute.
             *
             * @return
             */
    public int getMajor() {
        // An unset attribute throws instead of returning the default 0, so 0 stays a real value
        // that callers can tell apart from "absent".
        if (_majorNull)
           throw new UndefinedPrimitiveFieldException(Attributes.major.name());

        return _major;
    }

    /**
             * Sets major to null.
             */
    public void setMajorNull() {
        // Only the flag changes and the old number stays in _major. Code that reads the attribute
        // must check the flag first, as the delta code does.
        _majorNull = true;
    }

    /**
             * Tests whether major is null or not.
             *
             * @return true if major is null, false otherwise
             */
    public boolean isMajorNull() {
        return _majorNull;
    }

    /**
             * Sets value for minor attribute.
             *
             * @param minor
             */
    public void setMinor(long minor) {
        _minor = minor;
        _minorNull = false;
    }

    /**
             * Gets value for minor attribute.
             *
             * @return
             */
    public long getMinor() {
        if (_minorNull)
           throw new UndefinedPrimitiveFieldException(Attributes.minor.name());

        return _minor;
    }

    /**
             * Sets minor to null.
             */
    public void setMinorNull() {
        _minorNull = true;
    }

    /**
             * Tests whether minor is null or not.
             *
             * @return true if minor is null, false otherwise
             */
    public boolean isMinorNull() {
        return _minorNull;
    }

    // Utilities

    /**
             * Computes the hashcode of the object, should return 0 for empty object.
             *
             * @return the hashcode value
             */
    public int hashCode() {
        // A constant keeps hashCode consistent with equals whatever the field values are, but
        // every instance goes into the same hash bucket.
        int code = 0;

        return code;
    }

    /**
             * Compares this object with the specified one for equality and optional among recursion.
             *
             * @param o the object to be compared with this
             * @return true if they are identical objects, false otherwise
             */
    public final boolean equals(Object o) {
        // Equality is decided by deepEquals under an IEM context. Any object that is not a
        // ComplexModelObject, including null, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
            return false;
    }

    // Validation

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
       Validate the model object with default validation policies and current version
       @return the validation errors if any, null otherwise
             */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
             * Validate the model object with default validation policies and specified version.
             *
             * @return the validation errors if any, null otherwise
             */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
             * Validate the model object with specified validation policies and current version
             *
             * @param context the validation context
             * @return the validation errors if any, null otherwise
             */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    // Delta

    /**
             * Computes the delta between this and specified object using a default delta context.
             *
             * @param o the object to delta with
             * @return the delta if any, null otherwise
             */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // Copy

    /**
             * Returns a deep copy of this instance.
             *
             * @return the deep copy
             */
    public BaselineId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // Service

    /**
             * For internal use only.
             */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof BaselineId) {
            BaselineId that = (BaselineId) o;
            // Values and unset flags go to the attribute engines together, so the engines decide
            // how an unset attribute compares with a set one.
            equals = (Engine.instance._major.deepEquals(_major, _majorNull,
                                                         that._major, that._majorNull, context) &&
                      Engine.instance._minor.deepEquals(_minor, _minorNull,
                                                         that._minor, that._minorNull, context));
        }
        return equals;
    }

    /**
             * For internal use only.
             */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) // Already visited object
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // The object is marked visited before it is validated, so any path that reaches it
            // again reads the stored details instead of validating it a second time.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
             * For internal use only.
             */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Valid on version
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // This error only records the unsupported version. The attributes are still validated
            // below and merged into the same result.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Global errors
        String[] emElementErrorsStr = null;

        // Validation errors
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    /**
             * For internal use only.
             */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and AttributeEngine.add collects the results of each attribute
        // in turn.
        List<AttributeValidationError> errors = null;

        // major
        errors = AttributeEngine.add(errors, Engine.instance._major.validate(_major, _majorNull,
                                                                             context, version));

        // minor
        errors = AttributeEngine.add(errors, Engine.instance._minor.validate(_minor, _minorNull,
                                                                             context, version));

        return errors;
    }

    /**
             * For internal use only.
             */
    public BaselineId deepCopy(CopyContext context) {
        BaselineId copy = new BaselineId();
        // The context is passed on but not read, because both attributes are primitives copied by
        // value.
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
             * For internal use only.
             */
    protected void deepCopyAttributes(BaselineId copy, CopyContext context) {
        // major
        copy._major = _major;
        // The flag is copied along with the value, so an unset attribute stays unset in the copy.
        copy._majorNull = _majorNull;

        // minor
        copy._minor = _minor;
        copy._minorNull = _minorNull;
    }

    /**
             * For internal use only.
             */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Special case for same object or already computed
        ClassTypeDelta delta = null;
        // Visits are tracked per (this, o) pair, so comparing the same two objects again in one
        // context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) // Already visited object
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            if (o == null) {
                // Null delta: left FALSE means this side is present, right TRUE means the other
                // side is null.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // When the type ids differ, only the type id delta is reported and the attributes
                // are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // This cast depends on the type id check above having matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((BaselineId) o, context);
                // A null list means no attribute differs, so the delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details, so a pair that matched leaves
            // nothing stored.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
             * For internal use only.
             */
    protected List<AttributeDelta> deltaAttributes(BaselineId that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Policies are looked up by TYPE_ID. With no policy every attribute is compared with the
        // default algorithm; with a policy only the attributes it lists are compared, each with
        // its own algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // No policy
        if (classPolicy == null) {
            // An unset attribute becomes a boxed null so the stale stored value is never compared.
            // For example, after setMajor(5) then setMajorNull(), major is compared as null, not
            // 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._major.delta(_majorNull ? null : _major,
                                                                              that._majorNull ? null : that._major,
                                                                              context));
            deltas = AttributeEngine.add(deltas, Engine.instance._minor.delta(_minorNull ? null : _minor,
                                                                              that._minorNull ? null : that._minor,
                                                                              context));
        }
        // Policy defined
        else {
            if (classPolicy.containsAttribute(Attributes.major)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.major);
                deltas = AttributeEngine.add(deltas, Engine.instance._major.delta(_majorNull ? null : _major,
                                                                                  that._majorNull ? null : that._major,
                                                                                  algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minor)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minor);
                deltas = AttributeEngine.add(deltas, Engine.instance._minor.delta(_minorNull ? null : _minor,
                                                                                  that._minorNull ? null : that._minor,
                                                                                  algorithm, context));
            }
        }

        return deltas;
    }

    // Engine

    /**
             * For internal use only.
             */
    public static class Engine extends ClassEngine {
        /**
         * The single engine is created when the class initialises, and BaselineId code reaches the
         * attribute engines through this instance.
         */
        public static final Engine instance = new Engine(BaselineId.class, false, false);

        public AttributeEngine<Attributes> _major;

        public AttributeEngine<Attributes> _minor;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets Class<?> be passed to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();

            // Relevant contexts
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // major
            TypeEngine defaultEngine = new TypedefTypeEngine(MajorBaselineIdEngine.instance);
            // The contextual maps stay empty, so each attribute uses only its default typedef
            // engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _major = new AttributeEngine<Attributes>(Attributes.major, false, defaultEngine,
                                                      contextualEngines, contextualOptionality, affectingContexts);

            // minor
            defaultEngine = new TypedefTypeEngine(MinorBaselineIdEngine.instance);
            // Each attribute gets fresh maps, while the affectingContexts set is shared by both.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _minor = new AttributeEngine<Attributes>(Attributes.minor, false, defaultEngine,
                                                      contextualEngines, contextualOptionality, affectingContexts);
        }

        public BaselineId create() {
            return new BaselineId();
        }
    }
}
