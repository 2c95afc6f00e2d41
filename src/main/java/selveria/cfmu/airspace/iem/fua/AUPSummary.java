/*
 * Holds the base attributes of an AUP summary (identifiers, type, state, timing, free text and
 * flags) and gives them model-wide behaviour for equality, validation, deep copying and delta
 * comparison. Each of those operations walks the attributes in one fixed order and hands every
 * field to its AttributeEngine, and those engines live in the shared Engine singleton built by
 * Engine.initialise. Each primitive attribute has a companion "Null" flag that starts true and is
 * cleared by its setter. Getters throw while the flag is set, and equality, validation, copy and
 * delta all carry the flag along with the value. Validation and delta record visited objects in
 * the context they are given, so an object or pair already seen in that context returns the
 * recorded result instead of being processed again.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.cua.domain.LastUpdate;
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
 * The envelope AUP Summary definition: base information related to an AUP.
 */
public class AUPSummary implements
    ModelClass
{
    /**
     * Serialization version identifier, used by Java serialization when this type is serializable
     * through its interfaces; changing it stops previously serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by both typeId overloads. delta compares it with the other object's
     * typeId to decide whether attribute-level comparison is possible, and deltaAttributes uses it
     * as the key for the class delta policy.
     */
    public static final String TYPE_ID =
        "airspace_fua_AUPSummary";

    public String
    typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the identity used for delta purposes is the object
     * reference, not the value of any attribute such as the id.
     */
    public Object
    deltaId()
    {
        return this;
    }

    /**
     * The invokerClass argument is ignored, so every caller gets TYPE_ID whatever class it passes.
     */
    public String
    typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Stored as a plain String. The format rules for it come from the AUPIdEngine typedef wired up
     * in Engine.initialise, and they apply only when validate runs, not when the value is set.
     */
    private java.lang.String _id;

    /**
     * Stores the reference as given, with no checks, so null or a malformed identifier is accepted
     * here and only reported later by validation.
     */
    public void
    setId(java.lang.String _id)
    {
        this._id = _id;
    }

    public java.lang.String
    getId()
    {
        return _id;
    }

    /**
     * Wired to the same AUPIdEngine typedef as _id, so both identifiers are checked by the same
     * rules during validation.
     */
    private java.lang.String _originatingAupId;

    public void
    setOriginatingAupId(java.lang.String _originatingAupId)
    {
        this._originatingAupId = _originatingAupId;
    }

    public java.lang.String
    getOriginatingAupId()
    {
        return _originatingAupId;
    }

    /**
     * Raw value. It only counts while _chainDateNull is false; otherwise it may hold 0 or a value
     * left over from before setChainDateNull was called.
     */
    private long _chainDate;
    /**
     * Starts true so that a fresh instance reports chainDate as absent rather than as the default
     * 0.
     */
    private boolean _chainDateNull = true;

    /**
     * Storing any value, 0 included, also clears the null flag. This is the only way to make
     * getChainDate return instead of throwing.
     */
    public void
    setChainDate(long _chainDate)
    {
        this._chainDate = _chainDate;
        _chainDateNull = false;
    }

    /**
     * Guarded read. Callers must check isChainDateNull first or handle
     * UndefinedPrimitiveFieldException, because an unset field never yields the default 0.
     */
    public long
    getChainDate()
    {
        if (_chainDateNull)
        {
            throw new UndefinedPrimitiveFieldException("chainDate");
        }
        return _chainDate;
    }

    /**
     * Only raises the flag and leaves the previous long in _chainDate. That value is hidden by the
     * getter and mapped to null in delta, but deepCopyAttributes still copies it together with the
     * flag.
     */
    public void
    setChainDateNull()
    {
        _chainDateNull = true;
    }

    public boolean
    isChainDateNull()
    {
        return _chainDateNull;
    }

    /**
     * Validated through the AirNavigationUnitIdEngine typedef, not the AUP identifier engine used
     * for _id and _originatingAupId.
     */
    private java.lang.String _amcId;

    public void
    setAmcId(java.lang.String _amcId)
    {
        this._amcId = _amcId;
    }

    public java.lang.String
    getAmcId()
    {
        return _amcId;
    }

    /**
     * Compared, copied and validated through an EnumTypeEngine built on AUPType.Engine.instance.
     * Null means no type has been set.
     */
    private AUPType _aupType;

    public void
    setAupType(AUPType _aupType)
    {
        this._aupType = _aupType;
    }

    public AUPType
    getAupType()
    {
        return _aupType;
    }

    /**
     * A long like _chainDate, but its engine is the DateTimeEngine typedef rather than a bare
     * LongTypeEngine, so validation applies that typedef's rules to the value.
     */
    private long _publicationTime;
    /**
     * Starts true, so publicationTime counts as absent until setPublicationTime is called.
     */
    private boolean _publicationTimeNull = true;

    /**
     * Clears the null flag along with storing the value, so a later getPublicationTime returns it.
     */
    public void
    setPublicationTime(long _publicationTime)
    {
        this._publicationTime = _publicationTime;
        _publicationTimeNull = false;
    }

    /**
     * Throws rather than returning the stale or default long while the flag is set. Check
     * isPublicationTimeNull before reading.
     */
    public long
    getPublicationTime()
    {
        if (_publicationTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("publicationTime");
        }
        return _publicationTime;
    }

    /**
     * Raises the flag only. The old long remains in the field but is hidden from the getter and
     * mapped to null in delta.
     */
    public void
    setPublicationTimeNull()
    {
        _publicationTimeNull = true;
    }

    public boolean
    isPublicationTimeNull()
    {
        return _publicationTimeNull;
    }

    /**
     * Nested model object, validated, compared and copied through a ClassTypeEngine built on
     * DateTimePeriod.Engine.instance. The setter keeps the reference it is given, so later changes
     * to that object are seen through this summary.
     */
    private DateTimePeriod _validityPeriod;

    public void
    setValidityPeriod(DateTimePeriod _validityPeriod)
    {
        this._validityPeriod = _validityPeriod;
    }

    public DateTimePeriod
    getValidityPeriod()
    {
        return _validityPeriod;
    }

    /**
     * Enum attribute handled by an EnumTypeEngine over AUPState.Engine.instance. Null means no
     * state has been set.
     */
    private AUPState _aupState;

    public void
    setAupState(AUPState _aupState)
    {
        this._aupState = _aupState;
    }

    public AUPState
    getAupState()
    {
        return _aupState;
    }

    /**
     * Boolean with a separate null flag, so "unset" is a third state distinct from false. In
     * delta, unset shows as null, not as Boolean.FALSE.
     */
    private boolean _nilAUP;
    private boolean _nilAUPNull = true;

    /**
     * Storing false still clears the flag, so the attribute moves from unset to an explicit false.
     */
    public void
    setNilAUP(boolean _nilAUP)
    {
        this._nilAUP = _nilAUP;
        _nilAUPNull = false;
    }

    /**
     * Throws while unset instead of returning the default false. Callers that treat a missing
     * value as false must check isNilAUPNull themselves.
     */
    public boolean
    getNilAUP()
    {
        if (_nilAUPNull)
        {
            throw new UndefinedPrimitiveFieldException("nilAUP");
        }
        return _nilAUP;
    }

    /**
     * Returns the attribute to the unset state; the previous boolean stays in the field but no
     * longer counts.
     */
    public void
    setNilAUPNull()
    {
        _nilAUPNull = true;
    }

    public boolean
    isNilAUPNull()
    {
        return _nilAUPNull;
    }

    /**
     * Free text whose StringTypeEngine differs from the one for _note only in the third
     * constructor argument: 128 here and 1525 for note.
     */
    private java.lang.String _remark;

    public void
    setRemark(java.lang.String _remark)
    {
        this._remark = _remark;
    }

    public java.lang.String
    getRemark()
    {
        return _remark;
    }

    /**
     * Free text validated by its own StringTypeEngine. Its settings match those of _remark except
     * for the third argument.
     */
    private java.lang.String _note;

    public void
    setNote(java.lang.String _note)
    {
        this._note = _note;
    }

    public java.lang.String
    getNote()
    {
        return _note;
    }

    /**
     * Tri-state like the other booleans: unset, true or false. Its attribute engine is the only
     * boolean one built with the second constructor argument set to true.
     */
    private boolean _expandedAUP;
    private boolean _expandedAUPNull = true;

    /**
     * Any stored value, false included, clears the null flag.
     */
    public void
    setExpandedAUP(boolean _expandedAUP)
    {
        this._expandedAUP = _expandedAUP;
        _expandedAUPNull = false;
    }

    /**
     * Throws while unset. The default false is never returned for an attribute that has not been
     * set.
     */
    public boolean
    getExpandedAUP()
    {
        if (_expandedAUPNull)
        {
            throw new UndefinedPrimitiveFieldException("expandedAUP");
        }
        return _expandedAUP;
    }

    /**
     * Marks the attribute unset without clearing the stored boolean, which deepCopyAttributes
     * still copies along with the flag.
     */
    public void
    setExpandedAUPNull()
    {
        _expandedAUPNull = true;
    }

    public boolean
    isExpandedAUPNull()
    {
        return _expandedAUPNull;
    }

    /**
     * Nested model object handled by a ClassTypeEngine over LastUpdate.Engine.instance. The setter
     * keeps the caller's reference, so the object is shared, not copied.
     */
    private LastUpdate _lastUpdate;

    public void
    setLastUpdate(LastUpdate _lastUpdate)
    {
        this._lastUpdate = _lastUpdate;
    }

    public LastUpdate
    getLastUpdate()
    {
        return _lastUpdate;
    }

    /**
     * Tri-state boolean with its own flag; unset is passed to delta as null and to equality and
     * validation as the flag.
     */
    private boolean _isP3;
    private boolean _isP3Null = true;

    /**
     * Clears the flag even when false is stored.
     */
    public void
    setIsP3(boolean _isP3)
    {
        this._isP3 = _isP3;
        _isP3Null = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while unset; check isIsP3Null first.
     */
    public boolean
    getIsP3()
    {
        if (_isP3Null)
        {
            throw new UndefinedPrimitiveFieldException("isP3");
        }
        return _isP3;
    }

    /**
     * Raises only the flag; the stored boolean is kept but hidden.
     */
    public void
    setIsP3Null()
    {
        _isP3Null = true;
    }

    public boolean
    isIsP3Null()
    {
        return _isP3Null;
    }

    /**
     * Returns 0 for every instance. A constant always agrees with the attribute-wise equals below,
     * since equal objects can never get different hashes, and hash-based collections tell
     * instances apart only through equals.
     */
    public int
    hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses keep this behaviour. Null and anything that is not a ComplexModelObject
     * are unequal. Otherwise the work goes to deepEquals with a new IEM EqualsContext, so separate
     * equals calls never share comparison state.
     */
    public final boolean
    equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default NM version for the validate overloads that take none. It is built once from the int
     * array when the class is initialised.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Shortcut that validates against CURRENT_VERSION through the overload that builds its own
     * context.
     */
    public final ClassTypeValidationError
    validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a ValidateContext from the IEM model type, ValidationContext.DEFAULT and the caller's
     * role, then runs the memoizing validate. Each call starts with a new context, so no visited
     * state carries over between calls.
     */
    public final ClassTypeValidationError
    validate(String role,
             NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * Unlike the other convenience overloads this one is not final, so a subclass can change how a
     * caller-supplied context is validated. It fills in CURRENT_VERSION as the version.
     */
    public ClassTypeValidationError
    validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Convenience form that compares with a new IEM DeltaContext, so no visited pairs or class
     * delta policies from earlier comparisons apply.
     */
    public final ClassTypeDelta
    delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy under a new IEM CopyContext; the return type is narrowed to AUPSummary so callers
     * need no cast.
     */
    public AUPSummary
    copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this object attribute by attribute with another object. The context is passed to
     * every attribute engine, so nested objects are compared under the same context.
     */
    public boolean
    deepEquals(ComplexModelObject o,
               selveria.cfmu.common.em.engine.EqualsContext context)
    {
        // Identity short-circuits to true without touching any attribute, which covers comparing
        // an object with itself.
        boolean equals = (this == o);
        // A null argument or an object that is not an AUPSummary leaves equals false, even if it
        // is another ComplexModelObject.
        if (!equals && o instanceof AUPSummary)
        {
            AUPSummary that = (AUPSummary) o;
            // The && chain stops at the first attribute that differs, in declared attribute order.
            // For primitives, both the value and the null flag of each side go to the engine, so
            // it can tell unset from set. For example, two objects with chainDate unset but
            // different leftover longs both reach it with their flags true.
            equals =
                Engine.instance._id.deepEquals(this._id, that._id, context) &&
                    Engine.instance._originatingAupId.deepEquals(this._originatingAupId,
                                                                 that._originatingAupId,
                                                                 context) &&
                    Engine.instance._chainDate
                        .deepEquals(this._chainDate,
                                    this._chainDateNull,
                                    that._chainDate,
                                    that._chainDateNull,
                                    context) &&
                    Engine.instance._amcId.deepEquals(this._amcId, that._amcId, context) &&
                    Engine.instance._aupType.deepEquals(this._aupType, that._aupType, context) &&
                    Engine.instance._publicationTime.deepEquals(this._publicationTime,
                                                                this._publicationTimeNull,
                                                                that._publicationTime,
                                                                that._publicationTimeNull,
                                                                context) &&
                    Engine.instance._validityPeriod.deepEquals(this._validityPeriod,
                                                               that._validityPeriod,
                                                               context) &&
                    Engine.instance._aupState.deepEquals(this._aupState, that._aupState, context) &&
                    Engine.instance._nilAUP.deepEquals(this._nilAUP,
                                                       this._nilAUPNull,
                                                       that._nilAUP,
                                                       that._nilAUPNull,
                                                       context) &&
                    Engine.instance._remark.deepEquals(this._remark, that._remark, context) &&
                    Engine.instance._note.deepEquals(this._note, that._note, context) &&
                    Engine.instance._expandedAUP
                        .deepEquals(this._expandedAUP,
                                    this._expandedAUPNull,
                                    that._expandedAUP,
                                    that._expandedAUPNull,
                                    context) &&
                    Engine.instance._lastUpdate.deepEquals(this._lastUpdate,
                                                           that._lastUpdate,
                                                           context) &&
                    Engine.instance._isP3
                        .deepEquals(this._isP3, this._isP3Null, that._isP3, that._isP3Null, context);
        }
        // True only for identity or when all fourteen attribute comparisons succeed.
        return equals;
    }

    /**
     * Memoizing entry point for validation. Each object is validated at most once per context, and
     * its stored result is returned on any later visit.
     */
    public ClassTypeValidationError
    validate(ValidateContext context,
             NMVersion version)
    {
        ClassTypeValidationError error = null;
        // On a revisit, returns whatever the context recorded for this object instead of
        // validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked as visited before validateClass runs. If validating a nested attribute leads
            // back to this object, that inner call takes the first branch and does not recurse
            // again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored only after the full class validation has finished, so later
            // visits in the same context get the complete outcome.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this object against the given NM version and the constraints of its attributes.
     *
     * @param context The model validation context.
     *
     * @param version The NM version.
     *
     * @return a {@link ClassTypeValidationError} representing the results of the class model validation.
     */
    protected ClassTypeValidationError
    validateClass(ValidateContext context,
                  NMVersion version)
    {
        // Stays null unless the version check fails; ClassTypeEngine.add then merges it with the
        // attribute errors.
        ClassTypeValidationError error = null;

        // First, check the model version
        if (!isSupportedBy(version))
        {
            // isSupportedBy as defined in this class returns true for every version, so this error
            // is built only when a subclass overrides that method.
            error = new ClassTypeValidationError();
            // Records the rejected version in the error, formatted through NMVersion.format with
            // the argument 3.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attributes are validated even when the version is unsupported, so one result can hold
        // both the version error and attribute errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This type produces no element-level or keyed validation errors, so both stay null when
        // handed to ClassTypeEngine.add.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Create class validation error:
        error =
            ClassTypeEngine.add(typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr);
        // The returned error is whatever ClassTypeEngine.add built from the type id, the version
        // error and the attribute errors.
        return error;
    }

    /**
     * Validates the attributes of this type.
     *
     * @param context Contains contextual (configurational) information relevant to the validation, the type-specific
     *        contextual data as well as the errors already identified in validation.
     *
     * @param version The NM version.
     *
     * @return the identified validation errors (or <code>null</code>).
     */
    private List<AttributeValidationError>
    validateAttributes(ValidateContext context,
                       NMVersion version)
    {
        // Starts as null and is replaced by each AttributeEngine.add result, so the list only
        // comes into being when an engine reports something. Each primitive's null flag is passed
        // with its value, so an unset attribute is judged by its flag, not as 0 or false.
        List<AttributeValidationError> errors = null;

        // Validate the id attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._id.validate(_id,
                                                                                                   context,
                                                                                                   version));

        // Validate the originatingAupId attribute constraints:
        errors =
            (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                 Engine.instance._originatingAupId
                                                                     .validate(_originatingAupId,
                                                                               context,
                                                                               version));

        // Validate the chainDate attribute constraints:
        errors =
            (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                 Engine.instance._chainDate.validate(_chainDate,
                                                                                                     _chainDateNull,
                                                                                                     context,
                                                                                                     version));

        // Validate the amcId attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._amcId.validate(_amcId,
                                                                                                      context,
                                                                                                      version));

        // Validate the aupType attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._aupType.validate(_aupType,
                                                                                                        context,
                                                                                                        version));

        // Validate the publicationTime attribute constraints:
        errors =
            (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                 Engine.instance._publicationTime
                                                                     .validate(_publicationTime,
                                                                               _publicationTimeNull,
                                                                               context,
                                                                               version));

        // Validate the validityPeriod attribute constraints:
        errors =
            (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                 Engine.instance._validityPeriod
                                                                     .validate(_validityPeriod,
                                                                               context,
                                                                               version));

        // Validate the aupState attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._aupState.validate(_aupState,
                                                                                                         context,
                                                                                                         version));

        // Validate the nilAUP attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._nilAUP.validate(_nilAUP,
                                                                                                       _nilAUPNull,
                                                                                                       context,
                                                                                                       version));

        // Validate the remark attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._remark.validate(_remark,
                                                                                                       context,
                                                                                                       version));

        // Validate the note attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._note.validate(_note,
                                                                                                     context,
                                                                                                     version));

        // Validate the expandedAUP attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._expandedAUP
                                                                          .validate(_expandedAUP,
                                                                                    _expandedAUPNull,
                                                                                    context,
                                                                                    version));

        // Validate the lastUpdate attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._lastUpdate
                                                                          .validate(_lastUpdate,
                                                                                    context,
                                                                                    version));

        // Validate the isP3 attribute constraints:
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors,
                                                                      Engine.instance._isP3.validate(_isP3,
                                                                                                     _isP3Null,
                                                                                                     context,
                                                                                                     version));

        // Holds the errors in attribute declaration order, or null as the documentation describes.
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes. The same CopyContext is
     * passed to every attribute engine, so nested copies share it.
     */
    public AUPSummary
    deepCopy(CopyContext context)
    {
        // Starts from the no-arg state, in which every primitive flag is true and every reference
        // is null, before attributes are written over it.
        AUPSummary copy = new AUPSummary();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Writes straight into the private fields of copy and bypasses the setters, so null flags are
     * copied as they are instead of being cleared by a setter call.
     */
    protected void
    deepCopyAttributes(final AUPSummary copy,
                       CopyContext context)
    {
        // Reference attributes go through their engine's deepCopy with the shared context. The
        // cast restores the field type from the engine's Object result.
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._originatingAupId =
            (String) Engine.instance._originatingAupId.deepCopy(this._originatingAupId, context);
        // Primitives are copied by value together with their flag. Copying the value alone would
        // leave the copy's flag at its initial true and hide the value.
        copy._chainDate = this._chainDate;
        // Copying the flag also keeps an unset attribute unset in the copy, even though its
        // leftover long is copied too.
        copy._chainDateNull = this._chainDateNull;
        copy._amcId = (String) Engine.instance._amcId.deepCopy(this._amcId, context);
        copy._aupType = (AUPType) Engine.instance._aupType.deepCopy(this._aupType, context);
        copy._publicationTime = this._publicationTime;
        copy._publicationTimeNull = this._publicationTimeNull;
        // The nested period is copied through its ClassTypeEngine under the same context as the
        // other attributes.
        copy._validityPeriod = (DateTimePeriod) Engine.instance._validityPeriod.deepCopy(this._validityPeriod, context);
        copy._aupState = (AUPState) Engine.instance._aupState.deepCopy(this._aupState, context);
        // Value and flag move together, as for the other primitives.
        copy._nilAUP = this._nilAUP;
        copy._nilAUPNull = this._nilAUPNull;
        copy._remark = (String) Engine.instance._remark.deepCopy(this._remark, context);
        copy._note = (String) Engine.instance._note.deepCopy(this._note, context);
        copy._expandedAUP = this._expandedAUP;
        copy._expandedAUPNull = this._expandedAUPNull;
        // LastUpdate is a nested class, so it is copied through its ClassTypeEngine under the
        // shared context.
        copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
        copy._isP3 = this._isP3;
        // Last attribute, so after this the copy holds every attribute and flag of the source.
        copy._isP3Null = this._isP3Null;
    }

    /**
     * Compares this class with the specified model object, identifies all differences, and provides the results as a
     * model object.
     *
     * @param o The model object with which this class is to be compared.
     *
     * @param context Contains contextual (configuration) information relevant to the delta comparison.
     *
     * @return Either a {@link ClassTypeDelta} holding the attribute deltas, the type identifier mismatch (as a
     *         {@link StringTypeDelta}) or the null mismatch (as a {@link BooleanTypeDelta}), or <code>null</code>
     *         (if the objects are equal).
     */
    public ClassTypeDelta
    delta(ModelObject o,
          DeltaContext context)
    {
        // Stays null when nothing differs, which the documentation defines as the equality result.
        ClassTypeDelta delta = null;
        // The pair of this and o is the key for the visited record, so comparing the same two
        // objects again in one context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Already seen in this context, so the stored details are returned and nothing is compared
        // again.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing so that a cycle leading back to the same pair while
            // attributes are compared takes the visited branch.
            context.setVisited(identityPair);

            // When the other side is null, the delta carries only a null mismatch: left FALSE for
            // this existing object, right TRUE for the missing one.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects of different types are not compared attribute by attribute. Only the two
                // type identifiers are recorded, with TYPE_ID on the left and the other object's
                // id on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match, so the cast relies on that check.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AUPSummary) o, context);
                // A null list means no attribute differed, and delta stays null. For example, if
                // only remark differs, the list has one entry and the result carries TYPE_ID and a
                // one-element attribute array.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // The array is sized to the list, so toArray fills it in place and no second
                    // array is made.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a difference that was found is stored against the pair; for an equal pair no
            // details are recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Identifies the differences between the attributes of this class and the corresponding attributes of the specified
     * model object.
     *
     * @param that The model object with which this class is to be compared.
     *
     * @param context Contains contextual (configuration) information relevant to the delta comparison.
     *
     * @return A list of {@link AttributeDelta} objects describing the identified attribute deltas, or <code>null</code>
     *         (if the attributes are all equal).
     */
    protected List<AttributeDelta>
    deltaAttributes(AUPSummary that,
                    DeltaContext context)
    {
        // Grows lazily through AttributeEngine.add, starting at null, so an unchanged object
        // produces no list at all.
        List<AttributeDelta> deltas = null;

        // The policy registered for TYPE_ID picks the mode. Without one, every attribute is
        // compared by its engine's default delta. With one, only the attributes the policy
        // contains are compared, each with the algorithm the policy assigns.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // Attributes are compared in declaration order, so the resulting deltas follow that
            // order.
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._id.delta(this._id,
                                                                                             that._id,
                                                                                             context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._originatingAupId
                                                               .delta(this._originatingAupId,
                                                                      that._originatingAupId,
                                                                      context));
            // Unset primitives are passed as null and set ones are boxed. If this chainDate is
            // unset and that one holds 5, the engine sees delta(null, 5). Two unset fields give
            // delta(null, null) whatever leftover longs they hold.
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._chainDate
                                                               .delta(this._chainDateNull ? null
                                                                                         : this._chainDate,
                                                                      that._chainDateNull ? null
                                                                                         : that._chainDate,
                                                                      context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._amcId.delta(this._amcId,
                                                                                                     that._amcId,
                                                                                                     context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._aupType.delta(this._aupType,
                                                                                                  that._aupType,
                                                                                                  context));
            // Same mapping as chainDate: an unset publicationTime reaches the engine as null, so
            // unset versus set counts as a change.
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._publicationTime
                                                               .delta(this._publicationTimeNull ? null
                                                                                               : this._publicationTime,
                                                                      that._publicationTimeNull ? null
                                                                                               : that._publicationTime,
                                                                      context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._validityPeriod
                                                               .delta(this._validityPeriod,
                                                                      that._validityPeriod,
                                                                      context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._aupState.delta(this._aupState,
                                                                                                   that._aupState,
                                                                                                   context));
            // Boolean boxing keeps three states. An unset nilAUP against an explicit false reaches
            // the engine as null against Boolean.FALSE, not as two falses.
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._nilAUP.delta(this._nilAUPNull ? null
                                                                                                         : this._nilAUP,
                                                                                         that._nilAUPNull ? null
                                                                                                         : that._nilAUP,
                                                                                         context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark,
                                                                                                 that._remark,
                                                                                                 context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._note.delta(this._note,
                                                                                               that._note,
                                                                                               context));
            // expandedAUP gets the same null-or-boxed mapping as the other booleans.
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._expandedAUP
                                                               .delta(this._expandedAUPNull ? null
                                                                                           : this._expandedAUP,
                                                                      that._expandedAUPNull ? null
                                                                                           : that._expandedAUP,
                                                                      context));
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                           Engine.instance._lastUpdate
                                                               .delta(this._lastUpdate,
                                                                      that._lastUpdate,
                                                                      context));
            // Last attribute in the default branch; isP3 is mapped to null when its flag is set.
            deltas =
                (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._isP3.delta(this._isP3Null ? null
                                                                                                              : this._isP3,
                                                                                               that._isP3Null ? null
                                                                                                              : that._isP3,
                                                                                               context));
        }
        else
        {
            // Attributes absent from the policy are skipped entirely. They cannot appear in the
            // result even when they differ.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                // The algorithm chosen by the policy is handed to the engine's four-argument delta
                // in place of the default comparison.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._id.delta(this._id,
                                                                                                 that._id,
                                                                                                 algorithm,
                                                                                                 context));
            }
            if (classPolicy.containsAttribute(Attributes.originatingAupId))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.originatingAupId);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._originatingAupId
                                                                   .delta(this._originatingAupId,
                                                                          that._originatingAupId,
                                                                          algorithm,
                                                                          context));
            }
            // Under a policy the primitive flags still map unset values to null before the chosen
            // algorithm sees them.
            if (classPolicy.containsAttribute(Attributes.chainDate))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.chainDate);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._chainDate
                                                                   .delta(this._chainDateNull ? null
                                                                                             : this._chainDate,
                                                                          that._chainDateNull ? null
                                                                                             : that._chainDate,
                                                                          algorithm,
                                                                          context));
            }
            if (classPolicy.containsAttribute(Attributes.amcId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._amcId.delta(this._amcId,
                                                                                                    that._amcId,
                                                                                                    algorithm,
                                                                                                    context));
            }
            if (classPolicy.containsAttribute(Attributes.aupType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupType);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._aupType.delta(this._aupType,
                                                                                              that._aupType,
                                                                                              algorithm,
                                                                                              context));
            }
            if (classPolicy.containsAttribute(Attributes.publicationTime))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.publicationTime);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._publicationTime
                                                                   .delta(this._publicationTimeNull ? null
                                                                                                   : this._publicationTime,
                                                                          that._publicationTimeNull ? null
                                                                                                   : that._publicationTime,
                                                                          algorithm,
                                                                          context));
            }
            if (classPolicy.containsAttribute(Attributes.validityPeriod))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._validityPeriod
                                                                   .delta(this._validityPeriod,
                                                                          that._validityPeriod,
                                                                          algorithm,
                                                                          context));
            }
            if (classPolicy.containsAttribute(Attributes.aupState))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupState);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._aupState.delta(this._aupState,
                                                                                               that._aupState,
                                                                                               algorithm,
                                                                                               context));
            }
            // Null mapping applies here too, so the chosen algorithm sees null for an unset
            // nilAUP.
            if (classPolicy.containsAttribute(Attributes.nilAUP))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nilAUP);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._nilAUP.delta(this._nilAUPNull ? null
                                                                                                                      : this._nilAUP,
                                                                                                     that._nilAUPNull ? null
                                                                                                                      : that._nilAUP,
                                                                                                     algorithm,
                                                                                                     context));
            }
            if (classPolicy.containsAttribute(Attributes.remark))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._remark.delta(this._remark,
                                                                                             that._remark,
                                                                                             algorithm,
                                                                                             context));
            }
            if (classPolicy.containsAttribute(Attributes.note))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._note.delta(this._note,
                                                                                           that._note,
                                                                                           algorithm,
                                                                                           context));
            }
            if (classPolicy.containsAttribute(Attributes.expandedAUP))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.expandedAUP);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._expandedAUP
                                                                   .delta(this._expandedAUPNull ? null
                                                                                               : this._expandedAUP,
                                                                          that._expandedAUPNull ? null
                                                                                               : that._expandedAUP,
                                                                          algorithm,
                                                                          context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas,
                                                               Engine.instance._lastUpdate
                                                                   .delta(this._lastUpdate,
                                                                          that._lastUpdate,
                                                                          algorithm,
                                                                          context));
            }
            // Last policy check; attributes are taken in the same order as in the default branch.
            if (classPolicy.containsAttribute(Attributes.isP3))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isP3);
                deltas =
                    (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._isP3.delta(this._isP3Null ? null
                                                                                                                  : this._isP3,
                                                                                                   that._isP3Null ? null
                                                                                                                  : that._isP3,
                                                                                                   algorithm,
                                                                                                   context));
            }
        }

        // Either null, meaning no compared attribute differed, or the deltas in attribute
        // declaration order.
        return deltas;
    }

    /**
     * Names the fourteen attributes in the same order as the fields and engine slots. Class delta
     * policies look attributes up by these constants, and each AttributeEngine is tagged with one.
     */
    public enum Attributes implements
        Versioned
    {
        id,
        originatingAupId,
        chainDate,
        amcId,
        aupType,
        publicationTime,
        validityPeriod,
        aupState,
        nilAUP,
        remark,
        note,
        expandedAUP,
        lastUpdate,
        isP3;

        /**
         * Every attribute reports support for any version, so a version check never excludes one
         * of them.
         */
        public boolean
        isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for every version, so the unsupported-version branch in validateClass stays
     * unused unless a subclass overrides this.
     */
    public boolean
    isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, which all instances share for equality, validation,
     * copy and delta.
     */
    public static class Engine extends
        ClassEngine
    {
        /**
         * Single shared engine, created eagerly when the class is initialised, with isAbstract and
         * isFinal both false. Its attribute slots are set by initialise and stay null until that
         * has run.
         */
        public static final Engine instance = new Engine(AUPSummary.class, false, false);

        /**
         * Engine slot for the id attribute; it is read by every instance method that handles _id.
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _id;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _originatingAupId;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _chainDate;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _amcId;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _aupType;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _publicationTime;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _validityPeriod;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _aupState;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _nilAUP;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _remark;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _note;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _expandedAUP;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _lastUpdate;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _isP3;

        /**
         * Passes the class and the two flags straight to ClassEngine; the raw Class cast adapts
         * the wildcard type for the superclass constructor.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup first, then builds the fourteen attribute engines in
         * declaration order, each from a default type engine and per-attribute context maps.
         */
        protected void
        initialise()
        {
            // Superclass initialisation has to come before the attribute slots are assigned, as
            // this override does it first.
            super.initialise();

            // One set is shared by all fourteen attribute engines, unlike the maps, which are new
            // for each attribute, so every engine holds the same set instance.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // The 'id' attribute is of type 'selveria.cfmu.airspace.iem.fua.AUPIdEngine':
            defaultEngine = new TypedefTypeEngine(AUPIdEngine.instance);
            // New empty maps for each attribute mean none of them gets context-specific engines or
            // optionality entries here.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The second argument is true for id, originatingAupId, amcId, publicationTime,
            // remark, note, expandedAUP and lastUpdate, and false for chainDate, aupType,
            // validityPeriod, aupState, nilAUP and isP3.
            _id =
                new AttributeEngine<Attributes>(Attributes.id,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'originatingAupId' attribute is of type 'selveria.cfmu.airspace.iem.fua.AUPIdEngine':
            defaultEngine = new TypedefTypeEngine(AUPIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Same typedef engine as id, in a separate TypedefTypeEngine wrapper.
            _originatingAupId =
                new AttributeEngine<Attributes>(Attributes.originatingAupId,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'chainDate' attribute is a primitive of type 'long':
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // chainDate uses a bare LongTypeEngine built with two null arguments and two false
            // flags, whereas publicationTime, also a long, goes through the DateTimeEngine
            // typedef.
            _chainDate =
                new AttributeEngine<Attributes>(Attributes.chainDate,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'amcId' attribute is of type 'selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine':
            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // amcId is the only attribute wired to AirNavigationUnitIdEngine.
            _amcId =
                new AttributeEngine<Attributes>(Attributes.amcId,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'aupType' attribute is of type 'selveria.cfmu.airspace.iem.fua.AUPType':
            defaultEngine = new EnumTypeEngine(AUPType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Enum engines for aupType and aupState wrap the nested Engine singletons of those
            // enum types.
            _aupType =
                new AttributeEngine<Attributes>(Attributes.aupType,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'publicationTime' attribute is of type 'selveria.cfmu.common.iem.DateTimeEngine':
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Typedef over DateTimeEngine, so publicationTime is checked by that typedef's rules
            // and not by a plain long engine.
            _publicationTime =
                new AttributeEngine<Attributes>(Attributes.publicationTime,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'validityPeriod' attribute is an instance of class 'selveria.cfmu.common.iem.DateTimePeriod':
            defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Nested class attribute; its ClassTypeEngine delegates to the DateTimePeriod engine
            // singleton.
            _validityPeriod =
                new AttributeEngine<Attributes>(Attributes.validityPeriod,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'aupState' attribute is of type 'selveria.cfmu.airspace.iem.fua.AUPState':
            defaultEngine = new EnumTypeEngine(AUPState.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // aupState has the same settings as aupType: an enum engine and false as the second
            // argument.
            _aupState =
                new AttributeEngine<Attributes>(Attributes.aupState,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'nilAUP' attribute is a primitive of type 'boolean':
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Each boolean attribute gets its own BooleanTypeEngine instance, even though all
            // three are built the same way.
            _nilAUP =
                new AttributeEngine<Attributes>(Attributes.nilAUP,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'remark' attribute is of type 'java.lang.String':
            defaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, 0, 128, false, true, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Uses IEM as the model type and 0 and 128 as the numeric arguments, with the boolean
            // arguments false and true.
            _remark =
                new AttributeEngine<Attributes>(Attributes.remark,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'note' attribute is of type 'java.lang.String':
            defaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, 0, 1525, false, true, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Same settings as remark except for 1525 in place of 128.
            _note =
                new AttributeEngine<Attributes>(Attributes.note,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'expandedAUP' attribute is a primitive of type 'boolean':
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Unlike nilAUP and isP3, expandedAUP is built with true as the second argument.
            _expandedAUP =
                new AttributeEngine<Attributes>(Attributes.expandedAUP,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'lastUpdate' attribute is an instance of class 'selveria.cfmu.cua.domain.LastUpdate':
            defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Nested LastUpdate object, handled through its engine singleton, with true as the
            // second argument.
            _lastUpdate =
                new AttributeEngine<Attributes>(Attributes.lastUpdate,
                                                true,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);

            // The 'isP3' attribute is a primitive of type 'boolean':
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Last engine built; after this every slot read by the instance methods is set.
            _isP3 =
                new AttributeEngine<Attributes>(Attributes.isP3,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
        }

        /**
         * Factory for the engine: returns an empty instance with every reference attribute null
         * and every primitive flag set to unset.
         */
        public AUPSummary
        create()
        {
            return new AUPSummary();
        }
    }
}
