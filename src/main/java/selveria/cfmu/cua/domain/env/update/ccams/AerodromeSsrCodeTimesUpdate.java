package selveria.cfmu.cua.domain.env.update.ccams;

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
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.update.IntUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Specifies the new independent values of SSR Code Times, relative to a specific set.
 */
public class AerodromeSsrCodeTimesUpdate
        implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * IEM/Env/Update Engine type identifier.
     */
    public static final String TYPE_ID = "_env_update_ccams_AerodromeSsrCodeTimesUpdate";

    /**
     * <p>Gets Env/Update type id.</p>
     *
     * @return Env/Update type id.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * <p>Gets Env/Update delta id.</p>
     *
     * @return Env/Update delta id.
     */
    public Object deltaId()
    {
        // The object itself serves as its delta id.
        return this;
    }

    /**
     * <p>Gets Env/Update type id for specified class.</p>
     *
     * @param invokerClass   required class <br>
     *
     * @return Env/Update type id for specified class.
     */
    public String typeId(Class<?> invokerClass)
    {
        // The class argument is ignored; every caller gets TYPE_ID.
        return typeId();
    }

    /**
     * The new independent value for {@link Attributes#departureSsrCodeAssignmentMode}.
     */
    private CcamsCodeAssignmentMode _departureSsrCodeAssignmentMode;

    /**
     * Sets the new independent value for {@link Attributes#departureSsrCodeAssignmentMode}.
     *
     * @param _departureSsrCodeAssignmentMode
     *         new independent value for departureSsrCodeAssignmentMode <br>
     */
    public void setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode _departureSsrCodeAssignmentMode)
    {
        // Any value is stored as given, and null means not set. Nothing is checked until validate
        // runs.
        this._departureSsrCodeAssignmentMode = _departureSsrCodeAssignmentMode;
    }

    /**
     * Gets the new independent value for {@link Attributes#departureSsrCodeAssignmentMode}, or <tt>null</tt> if not
     * set
     *
     * @return departureSsrCodeAssignmentMode, or <tt>null</tt> if not set.
     */
    public CcamsCodeAssignmentMode getDepartureSsrCodeAssignmentMode()
    {
        return _departureSsrCodeAssignmentMode;
    }

    /**
     * The new independent value for {@link Attributes#departureSsrCodeAssignmentTime}.
     */
    private IntUpdate _departureSsrCodeAssignmentTime;

    /**
     * Sets the new independent value for {@link Attributes#departureSsrCodeAssignmentTime}.
     *
     * @param _departureSsrCodeAssignmentTime
     *         new independent value for departureSsrCodeAssignmentTime <br>
     */
    public void setDepartureSsrCodeAssignmentTime(IntUpdate _departureSsrCodeAssignmentTime)
    {
        this._departureSsrCodeAssignmentTime = _departureSsrCodeAssignmentTime;
    }

    /**
     * Gets the new independent value for {@link Attributes#departureSsrCodeAssignmentTime}, or <tt>null</tt> if not
     * set
     *
     * @return departureSsrCodeAssignmentTime, or <tt>null</tt> if not set.
     */
    public IntUpdate getDepartureSsrCodeAssignmentTime()
    {
        return _departureSsrCodeAssignmentTime;
    }

    /**
     * The new independent value for {@link Attributes#arrivalSsrCodeReleaseTime}.
     */
    private IntUpdate _arrivalSsrCodeReleaseTime;

    /**
     * Sets the new independent value for {@link Attributes#arrivalSsrCodeReleaseTime}.
     *
     * @param _arrivalSsrCodeReleaseTime
     *         new independent value for arrivalSsrCodeReleaseTime <br>
     */
    public void setArrivalSsrCodeReleaseTime(IntUpdate _arrivalSsrCodeReleaseTime)
    {
        this._arrivalSsrCodeReleaseTime = _arrivalSsrCodeReleaseTime;
    }

    /**
     * Gets the new independent value for {@link Attributes#arrivalSsrCodeReleaseTime}, or <tt>null</tt> if not
     * set
     *
     * @return arrivalSsrCodeReleaseTime, or <tt>null</tt> if not set.
     */
    public IntUpdate getArrivalSsrCodeReleaseTime()
    {
        return _arrivalSsrCodeReleaseTime;
    }

    /**
     * The new independent value for {@link Attributes#arrivalHoldingTime}.
     */
    private IntUpdate _arrivalHoldingTime;

    /**
     * Sets the new independent value for {@link Attributes#arrivalHoldingTime}.
     *
     * @param _arrivalHoldingTime
     *         new independent value for arrivalHoldingTime <br>
     */
    public void setArrivalHoldingTime(IntUpdate _arrivalHoldingTime)
    {
        this._arrivalHoldingTime = _arrivalHoldingTime;
    }

    /**
     * Gets the new independent value for {@link Attributes#arrivalHoldingTime}, or <tt>null</tt> if not
     * set
     *
     * @return arrivalHoldingTime, or <tt>null</tt> if not set.
     */
    public IntUpdate getArrivalHoldingTime()
    {
        return _arrivalHoldingTime;
    }

    /**
     * <p>Gets the hash code of the object.</p>
     *
     * @return Invariably <tt>0</tt>.
     */
    public int hashCode()
    {
        // A constant hash keeps the hashCode/equals contract whatever deepEquals treats as equal.
        // The cost is that every instance falls into the same bucket of a hash-based collection.
        int code = 0;
        return code;
    }

    /**
     * <p>Determines whether the object is "equal to" the supplied reference, using {@link #deepEquals} with an IEM
     * equality context.</p>
     *
     * @param o
     *         supplied reference with which the object is compared <br>
     *
     * @return <tt>true</tt> object is semantically equal to supplied reference, <tt>false</tt> otherwise.
     */
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject is passed on, but deepEquals returns true only for the same
        // reference or an AerodromeSsrCodeTimesUpdate with equal attributes; every other object,
        // null included, gives false.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Used by {@link #validate(String)} and {@link #validate(ValidateContext)}.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * <p>Performs validation of this Env/Update class.</p>
     *
     * @param role
     *         context in which this is validated, a {@link ValidationContext#setRole role} <br>
     *
     * @return details of invalid or unsupported attributes, or <tt>null</tt> if valid.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <p>Performs validation of this Env/Update class.</p>
     *
     * @param role
     *         context in which this is validated, a {@link ValidationContext#setRole role} <br>
     * @param version
     *         NM version for which validation is performed <br>
     *
     * @return details of invalid or unsupported attributes, or <tt>null</tt> if valid.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * <p>Performs validation of this Env/Update class.</p>
     *
     * @param context
     *         Validation context. <br>
     *
     * @return details of invalid or unsupported attributes, or <tt>null</tt> if valid.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * <p>Computes difference between this instance and supplied <tt>ModelObject</tt>.</p>
     *
     * @param o
     *         supplied <tt>ModelObject</tt> compared with this <br>
     *
     * @return difference between this instance and supplied <tt>ModelObject</tt>, <tt>null</tt> if equivalent.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Deltas compared through this method always use a fresh IEM context, so no visited pairs
        // are shared with other comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns deep copy of this object using {@link CopyContext}.
     *
     * @return Deep copied <tt>ModelObject</tt>.
     */
    public AerodromeSsrCodeTimesUpdate copy()
    {
        // Copies always use an IEM context; to use a different model type, call deepCopy directly.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * <p>Performs deep equality comparison of this AerodromeSsrCodeTimesUpdate and specified object.</p>
     * <p/>
     * <p><b>Warning:</b> programmers are strongly recommended <b>NOT</b> to call this directly and should consider the
     * consequences of calling this indirectly.</p>
     * <p/>
     * <p>If called for <tt>ModelObject</tt>, it is preferable that {@link EqualsContext} is used.</p>
     *
     * @param o
     *         specified reference object with which this <tt>AerodromeSsrCodeTimesUpdate</tt> is
     *         compared. <br>
     * @param context
     *         equality context <br>
     *
     * @return true if this AerodromeSsrCodeTimesUpdate is semantically equal to the specified
     *         object, false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identical references are equal without consulting the attribute engines, which also
        // covers comparing an object with itself inside a cycle.
        boolean equals = this == o;
        if (!equals && o instanceof AerodromeSsrCodeTimesUpdate)
        {
            AerodromeSsrCodeTimesUpdate that = (AerodromeSsrCodeTimesUpdate) o;
            // The && chain stops at the first attribute that differs, so later attribute engines
            // are not called.
            equals = (Engine.instance._departureSsrCodeAssignmentMode.deepEquals(this._departureSsrCodeAssignmentMode, that._departureSsrCodeAssignmentMode, context))
                    && (Engine.instance._departureSsrCodeAssignmentTime.deepEquals(this._departureSsrCodeAssignmentTime, that._departureSsrCodeAssignmentTime, context))
                    && (Engine.instance._arrivalSsrCodeReleaseTime.deepEquals(this._arrivalSsrCodeReleaseTime, that._arrivalSsrCodeReleaseTime, context))
                    && (Engine.instance._arrivalHoldingTime.deepEquals(this._arrivalHoldingTime, that._arrivalHoldingTime, context));

        }

        return equals;
    }

    /**
     * Validates class, caching the result in the validation context.
     *
     * @param context
     *         validation context.
     * @param version
     *         NM version for which validation is performed . <br>
     *
     * @return class validation errors.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // This object is marked visited before its attributes are validated, so reaching it
            // again through a reference cycle reads the cached details instead of recursing
            // without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is cached even when it is null, so a valid object is also validated only
            // once per context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * <p>Validates this AerodromeSsrCodeTimesUpdate class.</p>
     *
     * @param context
     *         ValidationContext <br>
     * @param version
     *         NM version for which validation is performed . <br>
     *
     * @return ClassTypeValidationError, or <tt>null</tt> if valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true, so this error is never created here. If it ever were,
        // attribute validation would still run and its errors would be merged into the same error.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // The element-level and extra error maps stay null because this class reports only
        // attribute errors.
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the class error with the attribute errors for this type id;
        // the result is null only when nothing was found.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * <p>Validates this AerodromeSsrCodeTimesUpdate's Attributes.</p>
     *
     * @param context
     *         ValidationContext <br>
     * @param version
     *         NM version for which validation is performed . <br>
     *
     * @return List<AttributeValidationError>, or <tt>null</tt> if valid
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null and AttributeEngine.add builds it up, so a fully valid object
        // returns null rather than an empty list.
        errors = AttributeEngine.add(errors, Engine.instance._departureSsrCodeAssignmentMode.validate(this._departureSsrCodeAssignmentMode, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._departureSsrCodeAssignmentTime.validate(this._departureSsrCodeAssignmentTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._arrivalSsrCodeReleaseTime.validate(this._arrivalSsrCodeReleaseTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._arrivalHoldingTime.validate(this._arrivalHoldingTime, context, version));
        return errors;
    }

    /**
     * <p>Deep copies this AerodromeSsrCodeTimesUpdate using specified context.</p>
     *
     * @param context
     *         copy context <br>
     *
     * @return deep copy of AerodromeSsrCodeTimesUpdate
     */
    public AerodromeSsrCodeTimesUpdate deepCopy(CopyContext context)
    {
        // The copy starts from the no-argument constructor, with every attribute null, before the
        // attributes are filled in.
        AerodromeSsrCodeTimesUpdate copy = new AerodromeSsrCodeTimesUpdate();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * <p>Deep copies the attributes of this AerodromeSsrCodeTimesUpdate to a specified copied class.</p>
     * <p/>
     * <p><b>Warning:</b> programmers are strongly recommended <b>NOT</b> to call this directly and should consider the
     * consequences of calling this indirectly.</p>
     * <p/>
     * <p>It is preferable that {@link #deepCopy} is used.</p>
     * <p/>
     *
     * @param context
     *         copy context <br>
     * @param copy
     *         deep copied AerodromeSsrCodeTimesUpdate <br>
     */
    protected void deepCopyAttributes(AerodromeSsrCodeTimesUpdate copy, CopyContext context)
    {
        // Each attribute is copied through its own engine with the shared context, and the result
        // is cast back to the field type. A null field is passed to the engine as it is.
        copy._departureSsrCodeAssignmentMode = (CcamsCodeAssignmentMode) Engine.instance._departureSsrCodeAssignmentMode.deepCopy(this._departureSsrCodeAssignmentMode, context);
        copy._departureSsrCodeAssignmentTime = (IntUpdate) Engine.instance._departureSsrCodeAssignmentTime.deepCopy(this._departureSsrCodeAssignmentTime, context);
        copy._arrivalSsrCodeReleaseTime = (IntUpdate) Engine.instance._arrivalSsrCodeReleaseTime.deepCopy(this._arrivalSsrCodeReleaseTime, context);
        copy._arrivalHoldingTime = (IntUpdate) Engine.instance._arrivalHoldingTime.deepCopy(this._arrivalHoldingTime, context);
    }

    /**
     * <p>Computes difference between this AerodromeSsrCodeTimesUpdate and another
     * AerodromeSsrCodeTimesUpdate.</p>
     * <p/>
     * <p>For a {@link ModelObject}, is not recommended to use this method.</p>
     *
     * @param o
     *         specified <tt>ModelObject</tt> <br>
     * @param context
     *         delta context <br>
     *
     * @return {@link ClassTypeDelta}, or <tt>null</tt> if identical <tt>ModelObject</tt>s
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair is keyed on both objects, so comparing this object with several others in one
        // context keeps a separate result for each pair.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before attributes are compared, so a cycle leading back to the
            // same pair does not recurse again.
            context.setVisited(identityPair);
            // A null argument yields a null delta, with this side non-null (left FALSE) and the
            // other side null (right TRUE); no attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AerodromeSsrCodeTimesUpdate) o, context);
                // A null list means no attribute differs, so the delta stays null and the pair
                // counts as equivalent.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded, so an equal pair leaves no stored details in the
            // context.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * <p>Compares this AerodromeSsrCodeTimesUpdate against the specified <tt>ModelObject</tt>, and returns
     * List of {@link AttributeDelta}.</p>
     *
     * @param that
     *         specified <tt>AerodromeSsrCodeTimesUpdate</tt> <br>
     * @param context
     *         delta context <br>
     *
     * @return List of {@link AttributeDelta}, <tt>null</tt> if no differences for attributes exist between
     *         delta objects
     */
    protected List<AttributeDelta> deltaAttributes(AerodromeSsrCodeTimesUpdate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // With no policy for TYPE_ID, all four attributes are compared, each with its engine's
            // default algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._departureSsrCodeAssignmentMode.delta(this._departureSsrCodeAssignmentMode, that._departureSsrCodeAssignmentMode, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._departureSsrCodeAssignmentTime.delta(this._departureSsrCodeAssignmentTime, that._departureSsrCodeAssignmentTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._arrivalSsrCodeReleaseTime.delta(this._arrivalSsrCodeReleaseTime, that._arrivalSsrCodeReleaseTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._arrivalHoldingTime.delta(this._arrivalHoldingTime, that._arrivalHoldingTime, context));
        }
        else
        {
            // With a policy, only the attributes it contains are compared, each with the policy's
            // algorithm; a difference in an attribute the policy omits produces no delta.
            if (classPolicy.containsAttribute(Attributes.departureSsrCodeAssignmentMode))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureSsrCodeAssignmentMode);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureSsrCodeAssignmentMode.delta(this._departureSsrCodeAssignmentMode, that._departureSsrCodeAssignmentMode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.departureSsrCodeAssignmentTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureSsrCodeAssignmentTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._departureSsrCodeAssignmentTime.delta(this._departureSsrCodeAssignmentTime, that._departureSsrCodeAssignmentTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalSsrCodeReleaseTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalSsrCodeReleaseTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._arrivalSsrCodeReleaseTime.delta(this._arrivalSsrCodeReleaseTime, that._arrivalSsrCodeReleaseTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalHoldingTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalHoldingTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._arrivalHoldingTime.delta(this._arrivalHoldingTime, that._arrivalHoldingTime, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attributes of AerodromeSsrCodeTimesUpdate Class.
     */
    public static enum Attributes
            implements Versioned
    {

        /**
         * Defines assignment source type of the transformed SSR mode A code on departure.
         */
        departureSsrCodeAssignmentMode,
        /**
         * Defines transformed SSR code holding or pre-assignment time on departure.
         */
        departureSsrCodeAssignmentTime,
        /**
         * Defines transformed SSR code releasing time on arrival.
         */
        arrivalSsrCodeReleaseTime,
        /**
         * Defines transformed SSR code holding time on arrival.
         */
        arrivalHoldingTime;


        /**
         * <p>Determines whether attribute is supported in the specified NM version.</p>
         *
         * @param version
         *         NM version <br>
         *
         * @return true, every attribute is supported in all NM versions.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted in every NM version, so version checks never reject an
            // attribute of this class.
            return true;
        }
    }

    /**
     * <p>Determines whether class is supported in the specified NM version.</p>
     *
     * @param version
     *         NM version <br>
     *
     * @return true, the class is supported in all NM versions.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton engine for {@link AerodromeSsrCodeTimesUpdate}.
     */
    public static class Engine
            extends ClassEngine
    {

        /**
         * Engine instance.
         */
        public static final Engine instance = new Engine(AerodromeSsrCodeTimesUpdate.class, false, false);

        /**
         * Holds engine for {@link AerodromeSsrCodeTimesUpdate.Attributes#departureSsrCodeAssignmentMode}
         * attribute.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes> _departureSsrCodeAssignmentMode;
        /**
         * Holds engine for {@link AerodromeSsrCodeTimesUpdate.Attributes#departureSsrCodeAssignmentTime}
         * attribute.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes> _departureSsrCodeAssignmentTime;
        /**
         * Holds engine for {@link AerodromeSsrCodeTimesUpdate.Attributes#arrivalSsrCodeReleaseTime}
         * attribute.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes> _arrivalSsrCodeReleaseTime;
        /**
         * Holds engine for {@link AerodromeSsrCodeTimesUpdate.Attributes#arrivalHoldingTime}
         * attribute.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes> _arrivalHoldingTime;

        /**
         * <p>Constructor.</p>
         *
         * @param type
         *         targeted type. <br>
         * @param isAbstract
         *         specifies if the type is abstract <br>
         * @param isFinal
         *         specifies if the type is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast hands the type to ClassEngine unchecked; isAbstract and isFinal
            // arrive from the singleton below as false and false.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise engine for the class.
         */
        protected void initialise()
        {
            // The superclass is initialised before any attribute engine is built.
            super.initialise();

            // One set of affecting contexts is shared by all four attribute engines, while each
            // engine gets its own empty maps for contextual engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine engine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // The assignment mode is handled as an enum through the CcamsCodeAssignmentMode
            // engine, and the three time attributes as IntUpdate classes.
            engine = new EnumTypeEngine(CcamsCodeAssignmentMode.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _departureSsrCodeAssignmentMode = new selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes>(Attributes.departureSsrCodeAssignmentMode, true, engine, contextualEngines, contextualOptionality, affectingContexts);

            // Each time attribute gets a new ClassTypeEngine of its own, even though all three
            // wrap the same IntUpdate engine instance.
            engine = new ClassTypeEngine(IntUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _departureSsrCodeAssignmentTime = new selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes>(Attributes.departureSsrCodeAssignmentTime, true, engine, contextualEngines, contextualOptionality, affectingContexts);

            engine = new ClassTypeEngine(IntUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _arrivalSsrCodeReleaseTime = new selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes>(Attributes.arrivalSsrCodeReleaseTime, true, engine, contextualEngines, contextualOptionality, affectingContexts);

            engine = new ClassTypeEngine(IntUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _arrivalHoldingTime = new selveria.cfmu.common.em.engine.AttributeEngine<AerodromeSsrCodeTimesUpdate.Attributes>(Attributes.arrivalHoldingTime, true, engine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Creates a new, empty instance.
         */
        public AerodromeSsrCodeTimesUpdate create()
        {
            return new AerodromeSsrCodeTimesUpdate();
        }

    }
}
