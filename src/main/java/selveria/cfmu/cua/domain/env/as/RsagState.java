/*
 * Models one airspace-state record as a mutable bean layered on ComposedAirspaceState, and
 * supplies the model framework's deep copy, deep equality, validation and structural delta for it.
 * Each of those operations handles the inherited attributes through the superclass first, then
 * walks this class's attributes in one fixed order, delegating each to its own AttributeEngine
 * held by the static Engine.instance singleton. Those engines are built in Engine.initialise, so
 * every such method relies on initialise having run; before that the engine fields are null.
 * Optional booleans are stored as a value plus a companion "Null" flag, and every operation
 * carries the flag along with the value. Validation and delta record visited objects or object
 * pairs in the caller's context, so shared or cyclic references are processed once per context.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.RsaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every attribute appears in eight places that must stay in step: its field, its accessors,
 * deepEquals, validateAttributes, deepCopyAttributes, both branches of deltaAttributes, the
 * Attributes enum and Engine.initialise. Adding or removing one in only some of them makes copies,
 * comparisons or deltas silently ignore it.
 */
public class RsagState extends ComposedAirspaceState
{

    /**
     * An explicit id means field changes do not alter the serialized class id on their own, so an
     * incompatible change to the fields needs this value changed by hand.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId methods, stamped into validation errors and attribute deltas, and
     * used as the key when deltaAttributes looks up a ClassDeltaPolicy for this class.
     */
    public static final String TYPE_ID = "_env_as_RsagState";

    /**
     * Reference-typed attributes have no companion flag: null is the only "unset" marker for them,
     * and engines receive the raw reference.
     */
    private AupCategory _aupCategory;
    private RsaType _rsaType;
    private String _locationIndicator;
    private String _airspaceIndicator;
    /**
     * The four array attributes are held by reference; setters store the caller's array itself and
     * getters hand it back, so changes made through either reference show up here.
     */
    private RsaActivation[] _activation;
    private ExtSpecialDayTimeTable[] _availability;
    private CdrInfo[] _offloadCDRs;
    private CdrInfo[] _nearbyCDRs;
    private CdrInfo[] _notAffectedCdrs;
    /**
     * Paired with _flexibleUseNull; the boolean alone cannot tell "false" from "never set", which
     * is why every optional boolean below has a flag field beside it.
     */
    private boolean _flexibleUse;
    /**
     * True means the attribute is unset. It starts true, so a new object reports every optional
     * boolean as unset until its setter runs.
     */
    private boolean _flexibleUseNull = true;
    private boolean _fuaLevel1;
    private boolean _fuaLevel1Null = true;
    private boolean _fuaLevel2;
    private boolean _fuaLevel2Null = true;
    private boolean _fuaLevel3;
    private boolean _fuaLevel3Null = true;
    private boolean _defaultForActivation;
    private boolean _defaultForActivationNull = true;
    private boolean _autoDSTChangeEnabled;
    private boolean _autoDSTChangeEnabledNull = true;
    /**
     * Held as an EnvObjectHeader, which is copied, compared and validated through a class-type
     * engine rather than by reference.
     */
    private EnvObjectHeader _ownerRsaId;
    private boolean _fbz;
    private boolean _fbzNull = true;

    /**
     * Leaves every reference null and every optional-boolean flag set; deepCopy and Engine.create
     * both start from this empty state.
     */
    public RsagState()
    {
    }

    /**
     * Same answer for every instance, so two RsagState objects always pass the type-id comparison
     * in delta.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity is by reference, not by the
     * values of its fields.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass and otherwise
     * defers. For example, invokerClass ComposedAirspaceState.class yields TYPE_ID, while any
     * class further up the hierarchy gets the superclass's answer.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        if ((invokerClass == RsagState.class) ||
            (invokerClass == RsagState.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Plain setter with no checks; a null clears the category, and any validation happens later in
     * validate.
     */
    public void setAupCategory(AupCategory _aupCategory)
    {
        this._aupCategory = _aupCategory;
    }

    public AupCategory getAupCategory()
    {
        return _aupCategory;
    }

    public void setRsaType(RsaType _rsaType)
    {
        this._rsaType = _rsaType;
    }

    public RsaType getRsaType()
    {
        return _rsaType;
    }

    public void setLocationIndicator(String _locationIndicator)
    {
        this._locationIndicator = _locationIndicator;
    }

    public String getLocationIndicator()
    {
        return _locationIndicator;
    }

    public void setAirspaceIndicator(String _airspaceIndicator)
    {
        this._airspaceIndicator = _airspaceIndicator;
    }

    public String getAirspaceIndicator()
    {
        return _airspaceIndicator;
    }

    /**
     * Stores the array reference as given; null and an empty array are both kept as they are and
     * are left for the engines to tell apart.
     */
    public void setActivation(RsaActivation[] _activation)
    {
        this._activation = _activation;
    }

    public RsaActivation[] getActivation()
    {
        return _activation;
    }

    public void setAvailability(ExtSpecialDayTimeTable[] _availability)
    {
        this._availability = _availability;
    }

    public ExtSpecialDayTimeTable[] getAvailability()
    {
        return _availability;
    }

    public void setOffloadCDRs(CdrInfo[] _offloadCDRs)
    {
        this._offloadCDRs = _offloadCDRs;
    }

    public CdrInfo[] getOffloadCDRs()
    {
        return _offloadCDRs;
    }

    public void setNearbyCDRs(CdrInfo[] _nearbyCDRs)
    {
        this._nearbyCDRs = _nearbyCDRs;
    }

    public CdrInfo[] getNearbyCDRs()
    {
        return _nearbyCDRs;
    }

    public void setNotAffectedCdrs(CdrInfo[] _notAffectedCdrs)
    {
        this._notAffectedCdrs = _notAffectedCdrs;
    }

    public CdrInfo[] getNotAffectedCdrs()
    {
        return _notAffectedCdrs;
    }

    /**
     * Setting a value also clears the unset flag, so a later getFlexibleUse returns it instead of
     * throwing.
     */
    public void setFlexibleUse(boolean _flexibleUse)
    {
        this._flexibleUse = _flexibleUse;
        _flexibleUseNull  = false;
    }

    /**
     * Getter for an optional boolean: it throws rather than inventing a default, so callers must
     * check isFlexibleUseNull first unless they know a value was set.
     */
    public boolean getFlexibleUse()
    {
        if (_flexibleUseNull)
        {
            throw new UndefinedPrimitiveFieldException("flexibleUse");
        }
        else
        {
            return _flexibleUse;
        }
    }

    /**
     * Only raises the flag and leaves the old value in _flexibleUse. For example,
     * setFlexibleUse(true) then setFlexibleUseNull() makes getFlexibleUse throw, yet the field
     * still holds true and deepCopyAttributes copies that true along with the raised flag.
     */
    public void setFlexibleUseNull()
    {
        this._flexibleUseNull = true;
    }

    /**
     * The safe probe before calling getFlexibleUse; it never throws.
     */
    public boolean isFlexibleUseNull()
    {
        return _flexibleUseNull;
    }

    /**
     * Same value-plus-flag pattern as flexibleUse; the setter is the only way the flag becomes
     * false.
     */
    public void setFuaLevel1(boolean _fuaLevel1)
    {
        this._fuaLevel1 = _fuaLevel1;
        _fuaLevel1Null  = false;
    }

    public boolean getFuaLevel1()
    {
        if (_fuaLevel1Null)
        {
            // The exception carries the attribute's name, which matches the Attributes constant of
            // the same name.
            throw new UndefinedPrimitiveFieldException("fuaLevel1");
        }
        else
        {
            return _fuaLevel1;
        }
    }

    /**
     * Marks fuaLevel1 unset without touching the stored boolean.
     */
    public void setFuaLevel1Null()
    {
        this._fuaLevel1Null = true;
    }

    public boolean isFuaLevel1Null()
    {
        return _fuaLevel1Null;
    }

    /**
     * Setting fuaLevel2 clears only its own flag; each optional boolean is tracked independently
     * of the others.
     */
    public void setFuaLevel2(boolean _fuaLevel2)
    {
        this._fuaLevel2 = _fuaLevel2;
        _fuaLevel2Null  = false;
    }

    public boolean getFuaLevel2()
    {
        if (_fuaLevel2Null)
        {
            throw new UndefinedPrimitiveFieldException("fuaLevel2");
        }
        else
        {
            return _fuaLevel2;
        }
    }

    /**
     * After this call getFuaLevel2 throws until setFuaLevel2 is called again.
     */
    public void setFuaLevel2Null()
    {
        this._fuaLevel2Null = true;
    }

    public boolean isFuaLevel2Null()
    {
        return _fuaLevel2Null;
    }

    /**
     * Stores fuaLevel3 and marks it defined in one step.
     */
    public void setFuaLevel3(boolean _fuaLevel3)
    {
        this._fuaLevel3 = _fuaLevel3;
        _fuaLevel3Null  = false;
    }

    public boolean getFuaLevel3()
    {
        if (_fuaLevel3Null)
        {
            throw new UndefinedPrimitiveFieldException("fuaLevel3");
        }
        else
        {
            return _fuaLevel3;
        }
    }

    /**
     * Leaves _fuaLevel3 as it was; only the flag says the attribute is absent.
     */
    public void setFuaLevel3Null()
    {
        this._fuaLevel3Null = true;
    }

    public boolean isFuaLevel3Null()
    {
        return _fuaLevel3Null;
    }

    /**
     * Defines defaultForActivation; until this is called the getter throws.
     */
    public void setDefaultForActivation(boolean _defaultForActivation)
    {
        this._defaultForActivation = _defaultForActivation;
        _defaultForActivationNull  = false;
    }

    public boolean getDefaultForActivation()
    {
        if (_defaultForActivationNull)
        {
            throw new UndefinedPrimitiveFieldException("defaultForActivation");
        }
        else
        {
            return _defaultForActivation;
        }
    }

    /**
     * Marks defaultForActivation unset; deepEquals, validation and delta all see the flag, not
     * just the stored boolean.
     */
    public void setDefaultForActivationNull()
    {
        this._defaultForActivationNull = true;
    }

    public boolean isDefaultForActivationNull()
    {
        return _defaultForActivationNull;
    }

    /**
     * Defines autoDSTChangeEnabled and clears its unset flag.
     */
    public void setAutoDSTChangeEnabled(boolean _autoDSTChangeEnabled)
    {
        this._autoDSTChangeEnabled = _autoDSTChangeEnabled;
        _autoDSTChangeEnabledNull  = false;
    }

    public boolean getAutoDSTChangeEnabled()
    {
        if (_autoDSTChangeEnabledNull)
        {
            throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
        }
        else
        {
            return _autoDSTChangeEnabled;
        }
    }

    /**
     * Marks autoDSTChangeEnabled unset; in deltaAttributes it is then reported as null rather than
     * as its leftover value.
     */
    public void setAutoDSTChangeEnabledNull()
    {
        this._autoDSTChangeEnabledNull = true;
    }

    public boolean isAutoDSTChangeEnabledNull()
    {
        return _autoDSTChangeEnabledNull;
    }

    /**
     * Stores the header reference; a null means no owner is recorded.
     */
    public void setOwnerRsaId(EnvObjectHeader _ownerRsaId)
    {
        this._ownerRsaId = _ownerRsaId;
    }

    public EnvObjectHeader getOwnerRsaId()
    {
        return _ownerRsaId;
    }

    /**
     * Defines fbz and clears its unset flag; fbz is the last attribute in every per-attribute
     * walk.
     */
    public void setFbz(boolean _fbz)
    {
        this._fbz = _fbz;
        _fbzNull  = false;
    }

    public boolean getFbz()
    {
        if (_fbzNull)
        {
            throw new UndefinedPrimitiveFieldException("fbz");
        }
        else
        {
            return _fbz;
        }
    }

    /**
     * Marks fbz unset without resetting the stored value.
     */
    public void setFbzNull()
    {
        this._fbzNull = true;
    }

    public boolean isFbzNull()
    {
        return _fbzNull;
    }

    /**
     * Only the superclass hash is used; none of this class's attributes feed into the result, so
     * objects differing only in these attributes hash alike.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a new IEM copy context on every call, so repeated copies do not share copy
     * bookkeeping; callers who need a shared context use deepCopy directly.
     */
    @Override
    public RsagState copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares attribute by attribute through the engines rather than by reference, returning true
     * for the same object or for an RsagState whose inherited and own attributes all match.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuit: comparing an object with itself skips every engine call.
        boolean equals = this == o;
        if (!equals)
        {
            // Inherited attributes are checked first; if they differ, equals stays false and no
            // field of this class is examined.
            if (super.deepEquals(o, context))
            {
                // A non-RsagState argument that passed the superclass check still yields false,
                // since its fields cannot be read here.
                if (o instanceof RsagState)
                {
                    RsagState that = (RsagState) o;
                    // The && chain stops at the first mismatch, in field declaration order.
                    // Optional booleans pass both value and unset flag for each side, so the
                    // engine can take absence into account and not only the stored boolean.
                    equals =
                        Engine.instance._aupCategory.deepEquals(this._aupCategory, that._aupCategory, context) &&
                        Engine.instance._rsaType.deepEquals(this._rsaType, that._rsaType, context) &&
                        Engine.instance._locationIndicator.deepEquals(this._locationIndicator, that._locationIndicator, context) &&
                        Engine.instance._airspaceIndicator.deepEquals(this._airspaceIndicator, that._airspaceIndicator, context) &&
                        Engine.instance._activation.deepEquals(this._activation, that._activation, context) &&
                        Engine.instance._availability.deepEquals(this._availability, that._availability, context) &&
                        Engine.instance._offloadCDRs.deepEquals(this._offloadCDRs, that._offloadCDRs, context) &&
                        Engine.instance._nearbyCDRs.deepEquals(this._nearbyCDRs, that._nearbyCDRs, context) &&
                        Engine.instance._notAffectedCdrs.deepEquals(this._notAffectedCdrs, that._notAffectedCdrs, context) &&
                        Engine.instance._flexibleUse.deepEquals(this._flexibleUse, this._flexibleUseNull, that._flexibleUse, that._flexibleUseNull, context) &&
                        Engine.instance._fuaLevel1.deepEquals(this._fuaLevel1, this._fuaLevel1Null, that._fuaLevel1, that._fuaLevel1Null, context) &&
                        Engine.instance._fuaLevel2.deepEquals(this._fuaLevel2, this._fuaLevel2Null, that._fuaLevel2, that._fuaLevel2Null, context) &&
                        Engine.instance._fuaLevel3.deepEquals(this._fuaLevel3, this._fuaLevel3Null, that._fuaLevel3, that._fuaLevel3Null, context) &&
                        Engine.instance._defaultForActivation.deepEquals(this._defaultForActivation, this._defaultForActivationNull, that._defaultForActivation, that._defaultForActivationNull, context) &&
                        Engine.instance._autoDSTChangeEnabled.deepEquals(this._autoDSTChangeEnabled, this._autoDSTChangeEnabledNull, that._autoDSTChangeEnabled, that._autoDSTChangeEnabledNull, context) &&
                        Engine.instance._ownerRsaId.deepEquals(this._ownerRsaId, that._ownerRsaId, context) &&
                        Engine.instance._fbz.deepEquals(this._fbz, this._fbzNull, that._fbz, that._fbzNull, context);
                }
            }
        }
        return equals;
    }

    /**
     * Validates once per context: the first call computes and stores the result, and any later
     * call for the same object in that context returns the stored result, which may be null.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating means a re-entrant call reached through an attribute that
            // refers back to this object takes the visited branch instead of recursing without
            // end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stored even when error is null, so a valid object is not revalidated later in the
            // same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the superclass's class-level error with this class's attribute errors under this
     * type's id. The element-error and named-error arguments are passed as null, so only
     * attribute-level findings come from this class.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Runs every attribute's validator in declaration order and folds each result into one list
     * through AttributeEngine.add; the list starts as null and is returned as built, so null can
     * come back when nothing was added.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._aupCategory.validate(_aupCategory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rsaType.validate(_rsaType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationIndicator.validate(_locationIndicator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activation.validate(_activation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._availability.validate(_availability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._offloadCDRs.validate(_offloadCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nearbyCDRs.validate(_nearbyCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._notAffectedCdrs.validate(_notAffectedCdrs, context, version));
        // Optional booleans pass the value and its unset flag, so the engine sees absence and not
        // just the default false.
        errors = AttributeEngine.add(errors, Engine.instance._flexibleUse.validate(_flexibleUse, _flexibleUseNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaLevel1.validate(_fuaLevel1, _fuaLevel1Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaLevel2.validate(_fuaLevel2, _fuaLevel2Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaLevel3.validate(_fuaLevel3, _fuaLevel3Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._defaultForActivation.validate(_defaultForActivation, _defaultForActivationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._autoDSTChangeEnabled.validate(_autoDSTChangeEnabled, _autoDSTChangeEnabledNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ownerRsaId.validate(_ownerRsaId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fbz.validate(_fbz, _fbzNull, context, version));
        return errors;
    }

    /**
     * Builds an empty instance and fills it, so the copy starts with every flag set and every
     * reference null before any attribute is assigned.
     */
    @Override
    public RsagState deepCopy(CopyContext context)
    {
        RsagState copy = new RsagState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected and typed on RsagState so a subclass can call it to fill inherited fields. The
     * superclass runs first so its attributes are in place before this class's.
     */
    protected void deepCopyAttributes(RsagState copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // Reference attributes go through their engines with the same context, so objects reached
        // more than once can be handled consistently by the context; the casts rely on each engine
        // returning the declared type.
        copy._aupCategory = (AupCategory) Engine.instance._aupCategory.deepCopy(_aupCategory, context);
        copy._rsaType = (RsaType) Engine.instance._rsaType.deepCopy(_rsaType, context);
        copy._locationIndicator = (String) Engine.instance._locationIndicator.deepCopy(_locationIndicator, context);
        copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
        copy._activation = (RsaActivation[]) Engine.instance._activation.deepCopy(_activation, context);
        copy._availability = (ExtSpecialDayTimeTable[]) Engine.instance._availability.deepCopy(_availability, context);
        copy._offloadCDRs = (CdrInfo[]) Engine.instance._offloadCDRs.deepCopy(_offloadCDRs, context);
        copy._nearbyCDRs = (CdrInfo[]) Engine.instance._nearbyCDRs.deepCopy(_nearbyCDRs, context);
        copy._notAffectedCdrs = (CdrInfo[]) Engine.instance._notAffectedCdrs.deepCopy(_notAffectedCdrs, context);
        // Optional booleans are plain values and are copied directly together with their flags.
        // For example, an unset fuaLevel2 holding a stale true is copied as true with the flag
        // still raised, so the copy is unset too.
        copy._flexibleUse  = _flexibleUse;
        copy._flexibleUseNull = _flexibleUseNull;
        copy._fuaLevel1  = _fuaLevel1;
        copy._fuaLevel1Null = _fuaLevel1Null;
        copy._fuaLevel2  = _fuaLevel2;
        copy._fuaLevel2Null = _fuaLevel2Null;
        copy._fuaLevel3  = _fuaLevel3;
        copy._fuaLevel3Null = _fuaLevel3Null;
        copy._defaultForActivation  = _defaultForActivation;
        copy._defaultForActivationNull = _defaultForActivationNull;
        copy._autoDSTChangeEnabled  = _autoDSTChangeEnabled;
        copy._autoDSTChangeEnabledNull = _autoDSTChangeEnabledNull;
        // The owner header is copied through its class engine, like the other object-valued
        // attributes.
        copy._ownerRsaId = (EnvObjectHeader) Engine.instance._ownerRsaId.deepCopy(_ownerRsaId, context);
        copy._fbz  = _fbz;
        copy._fbzNull = _fbzNull;
    }

    /**
     * Produces a ClassTypeDelta describing how o differs from this object, or null when nothing
     * differs, memoized per ordered pair in the context.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair is of object identities, so two equal-looking but distinct objects form a
        // different pair from this object compared with itself.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen returns whatever details were recorded for it, which keeps cyclic
        // references from recursing.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null right-hand side yields a null-delta only, with no attribute comparison.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE encode "this side is not null, the other side is
                // null".
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Different types are reported with their two type ids only; attributes are not
                // compared across types.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // Reached only when o reports the same type id, which the cast relies on.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((RsagState) o, context);
                    // A null list means no attribute differs, so delta stays null and the caller
                    // sees "no change".
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null results are recorded, so a pair with no difference is marked visited
            // but has no details stored.
            if (delta != null) 
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Appends this class's attribute deltas to the superclass's list, so inherited deltas come
     * first, in declaration order.
     */
    protected List<AttributeDelta> deltaAttributes(RsagState that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under TYPE_ID narrows which attributes are compared and with which
        // algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RsagState.TYPE_ID);
        // Without a policy every attribute is compared with its engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(_aupCategory, that._aupCategory, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rsaType.delta(_rsaType, that._rsaType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._offloadCDRs.delta(_offloadCDRs, that._offloadCDRs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nearbyCDRs.delta(_nearbyCDRs, that._nearbyCDRs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._notAffectedCdrs.delta(_notAffectedCdrs, that._notAffectedCdrs, context));
            // Optional booleans are passed as a boxed Boolean, or as null when unset, so an unset
            // side compares as absent rather than as false. For example, this side unset and that
            // side true gives delta(null, TRUE, context).
            deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(_flexibleUseNull ? null : _flexibleUse, that._flexibleUseNull ? null : that._flexibleUse, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(_fuaLevel1Null ? null : _fuaLevel1, that._fuaLevel1Null ? null : that._fuaLevel1, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(_fuaLevel2Null ? null : _fuaLevel2, that._fuaLevel2Null ? null : that._fuaLevel2, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(_fuaLevel3Null ? null : _fuaLevel3, that._fuaLevel3Null ? null : that._fuaLevel3, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(_defaultForActivationNull ? null : _defaultForActivation, that._defaultForActivationNull ? null : that._defaultForActivation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ownerRsaId.delta(_ownerRsaId, that._ownerRsaId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fbz.delta(_fbzNull ? null : _fbz, that._fbzNull ? null : that._fbz, context));
        }
        else
        {
            // With a policy, only attributes it lists are compared, each with the algorithm it
            // names. For example, a policy listing only fbz adds at most an fbz delta after the
            // inherited ones.
            if (classPolicy.containsAttribute(Attributes.aupCategory))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupCategory);
                deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(_aupCategory, that._aupCategory, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rsaType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaType);
                deltas = AttributeEngine.add(deltas, Engine.instance._rsaType.delta(_rsaType, that._rsaType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.locationIndicator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airspaceIndicator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.activation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activation);
                deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(_activation, that._activation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.availability))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.availability);
                deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(_availability, that._availability, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.offloadCDRs))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offloadCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._offloadCDRs.delta(_offloadCDRs, that._offloadCDRs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nearbyCDRs))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nearbyCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._nearbyCDRs.delta(_nearbyCDRs, that._nearbyCDRs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.notAffectedCdrs))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notAffectedCdrs);
                deltas = AttributeEngine.add(deltas, Engine.instance._notAffectedCdrs.delta(_notAffectedCdrs, that._notAffectedCdrs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flexibleUse))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flexibleUse);
                // Same null mapping for unset booleans as in the no-policy branch, here with the
                // policy's algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(_flexibleUseNull ? null : _flexibleUse, that._flexibleUseNull ? null : that._flexibleUse, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaLevel1))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel1);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(_fuaLevel1Null ? null : _fuaLevel1, that._fuaLevel1Null ? null : that._fuaLevel1, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaLevel2))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel2);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(_fuaLevel2Null ? null : _fuaLevel2, that._fuaLevel2Null ? null : that._fuaLevel2, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaLevel3))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel3);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(_fuaLevel3Null ? null : _fuaLevel3, that._fuaLevel3Null ? null : that._fuaLevel3, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.defaultForActivation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultForActivation);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(_defaultForActivationNull ? null : _defaultForActivation, that._defaultForActivationNull ? null : that._defaultForActivation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(_autoDSTChangeEnabledNull ? null : _autoDSTChangeEnabled, that._autoDSTChangeEnabledNull ? null : that._autoDSTChangeEnabled, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ownerRsaId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ownerRsaId);
                // The owner header is compared through its class engine under the chosen
                // algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._ownerRsaId.delta(_ownerRsaId, that._ownerRsaId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fbz))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fbz);
                deltas = AttributeEngine.add(deltas, Engine.instance._fbz.delta(_fbzNull ? null : _fbz, that._fbzNull ? null : that._fbz, algorithm, context));
            }
        }
        return deltas;
    }

/******************************************************************************/
/* Attribute Constants                                                        */
/******************************************************************************/

    public static enum Attributes implements Versioned {
    /**
     * The first eight constants are not fields of this class; the rest name this class's fields in
     * declaration order, and the attribute engines and delta policy lookups refer to these
     * constants.
     */
    period,
    capacities,
    name,
    note,
    skipIn,
    skipOut,
    displayName,
    composedAirspaces,
    aupCategory,
    rsaType,
    locationIndicator,
    airspaceIndicator,
    activation,
    availability,
    offloadCDRs,
    nearbyCDRs,
    notAffectedCdrs,
    flexibleUse,
    fuaLevel1,
    fuaLevel2,
    fuaLevel3,
    defaultForActivation,
    autoDSTChangeEnabled,
    ownerRsaId,
    fbz;

        /**
         * Every constant is reported as supported by every NMVersion; the version argument is not
         * consulted.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * The class as a whole is likewise reported as supported by every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }

/******************************************************************************/
/* EngineHelper                                                               */
/******************************************************************************/

    public static class Engine extends ComposedAirspaceState.Engine
    {

        /**
         * The single engine used by all RsagState instances; its attribute fields are filled only
         * by initialise.
         */
        public static final RsagState.Engine instance = new RsagState.Engine(RsagState.class, false, false);

        /**
         * Protected so a subclass engine can pass its own class and flags through to the
         * superclass engine.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * One engine per attribute, each null until initialise runs; the instance methods above
         * dereference them without checks.
         */
        public AttributeEngine<RsagState.Attributes> _aupCategory;
        public AttributeEngine<RsagState.Attributes> _rsaType;
        public AttributeEngine<RsagState.Attributes> _locationIndicator;
        public AttributeEngine<RsagState.Attributes> _airspaceIndicator;
        public AttributeEngine<RsagState.Attributes> _activation;
        public AttributeEngine<RsagState.Attributes> _availability;
        public AttributeEngine<RsagState.Attributes> _offloadCDRs;
        public AttributeEngine<RsagState.Attributes> _nearbyCDRs;
        public AttributeEngine<RsagState.Attributes> _notAffectedCdrs;
        public AttributeEngine<RsagState.Attributes> _flexibleUse;
        public AttributeEngine<RsagState.Attributes> _fuaLevel1;
        public AttributeEngine<RsagState.Attributes> _fuaLevel2;
        public AttributeEngine<RsagState.Attributes> _fuaLevel3;
        public AttributeEngine<RsagState.Attributes> _defaultForActivation;
        public AttributeEngine<RsagState.Attributes> _autoDSTChangeEnabled;
        public AttributeEngine<RsagState.Attributes> _ownerRsaId;
        public AttributeEngine<RsagState.Attributes> _fbz;

        /**
         * Builds one AttributeEngine per attribute, each with a default type engine and empty maps
         * for per-context type engines and per-context optionality.
         */
        @Override
        protected void initialise()
        {
            // The superclass engine is set up first, so inherited attribute engines exist before
            // these.
            super.initialise();

            // one set of affecting contexts shared by all attribute engines
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Enumeration attributes delegate to their enum's own engine singleton.
                TypeEngine defaultEngine = new EnumTypeEngine(AupCategory.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // Each engine is bound to its Attributes constant, which is how a delta policy's
                // attribute list matches this engine.
                this._aupCategory = new AttributeEngine<RsagState.Attributes>(Attributes.aupCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(RsaType.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._rsaType = new AttributeEngine<RsagState.Attributes>(Attributes.rsaType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Both indicator strings share an identical string-engine configuration for the
                // IEM model.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._locationIndicator = new AttributeEngine<RsagState.Attributes>(Attributes.locationIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._airspaceIndicator = new AttributeEngine<RsagState.Attributes>(Attributes.airspaceIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Array attributes wrap a class-type engine for the element type, so each array
                // element is copied, compared and validated through that element's engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RsaActivation.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._activation = new AttributeEngine<RsagState.Attributes>(Attributes.activation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._availability = new AttributeEngine<RsagState.Attributes>(Attributes.availability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The three CdrInfo arrays get separately built but identically configured
                // engines, so changing one does not change the others.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrInfo.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._offloadCDRs = new AttributeEngine<RsagState.Attributes>(Attributes.offloadCDRs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrInfo.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._nearbyCDRs = new AttributeEngine<RsagState.Attributes>(Attributes.nearbyCDRs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrInfo.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._notAffectedCdrs = new AttributeEngine<RsagState.Attributes>(Attributes.notAffectedCdrs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Every optional boolean uses its own BooleanTypeEngine; the unset flag is passed
                // alongside the value by the calling methods, not stored in the engine.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._flexibleUse = new AttributeEngine<RsagState.Attributes>(Attributes.flexibleUse, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._fuaLevel1 = new AttributeEngine<RsagState.Attributes>(Attributes.fuaLevel1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._fuaLevel2 = new AttributeEngine<RsagState.Attributes>(Attributes.fuaLevel2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._fuaLevel3 = new AttributeEngine<RsagState.Attributes>(Attributes.fuaLevel3, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._defaultForActivation = new AttributeEngine<RsagState.Attributes>(Attributes.defaultForActivation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._autoDSTChangeEnabled = new AttributeEngine<RsagState.Attributes>(Attributes.autoDSTChangeEnabled, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The owner header is handled as a nested model object through its own engine
                // singleton.
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._ownerRsaId = new AttributeEngine<RsagState.Attributes>(Attributes.ownerRsaId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                this._fbz = new AttributeEngine<RsagState.Attributes>(Attributes.fbz, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * Factory for a blank instance with all optional booleans unset and all references null.
         */
        @Override
        public RsagState create()
        {
            return new RsagState();
        }


    }

}
