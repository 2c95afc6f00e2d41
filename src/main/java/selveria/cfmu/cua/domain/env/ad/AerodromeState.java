/*
 * Holds the state of one aerodrome as a mutable model object and runs the generic model operations
 * on it: deep equality, validation, deep copy and an attribute-level delta against another object.
 * Eighteen attributes are object references kept in plain fields. The other six are booleans, and
 * each pairs a primitive with a companion flag that starts true and marks the value as unset until
 * its setter runs. None of the operations do type-specific work: each calls the superclass first,
 * then walks the attributes in one fixed order and hands each one to the matching AttributeEngine
 * held by the singleton Engine, which builds those engines in initialise. Validation and delta
 * record visited objects in the context they are given, so an object reached again in the same
 * pass is answered from the context rather than processed again.
 */
package selveria.cfmu.cua.domain.env.ad;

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
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.Elevation;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A new instance starts with every reference attribute null and every boolean attribute unset.
 * Every override below handles the attributes inherited from EnvObjectState by calling the
 * superclass version first, then works on the fields declared here.
 */
public class AerodromeState extends EnvObjectState
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and compared as a plain string in delta to decide whether two objects
     * are of the same type. It is also the key used to look up a delta policy for this class in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_env_ad_AerodromeState";

    /**
     * Reference attributes hold exactly the object their setter was given; null means absent.
     * Equality, validation, copy and delta pass each field to its attribute engine as it is, null
     * included.
     */
    private java.lang.String _aerodromeName;
    private selveria.cfmu.cua.domain.env.AerodromeType _aerodromeType;
    private selveria.cfmu.cua.domain.env.AerodromeCategory _aerodromeCategory;
    private selveria.cfmu.cua.domain.env.AerodromeControlType _controlType;
    /**
     * Arrays are stored and handed out as the same array object, so changing an element of a
     * returned array changes this state. deepCopy takes arrays through their array engine instead.
     */
    private selveria.cfmu.cua.domain.env.common.CapacityBody[] _capacities;
    /**
     * Child and parent aerodromes are held as EnvObjectHeader references, not as AerodromeState
     * objects, so copying or comparing this state goes through the header engine for them.
     */
    private selveria.cfmu.airspace.iem.EnvObjectHeader _childAerodrome;
    private selveria.cfmu.cua.domain.Coordinate _coordinates;
    private selveria.cfmu.cua.domain.Elevation _elevation;
    private selveria.cfmu.cua.domain.env.ad.FplMessageRequirements _fplMessageRequirements;
    /**
     * The value and its Null flag are always read and written together. The flag starts true, the
     * setter clears it, setIsDctRestrictedNull raises it again, and the getter throws while it is
     * raised. The other five boolean attributes below follow the same pattern.
     */
    private boolean _isDctRestricted;
    /**
     * Because this starts true, a freshly built state reports isDctRestricted as unset rather than
     * as false.
     */
    private boolean _isDctRestrictedNull = true;
    private java.lang.String _locationName;
    private selveria.cfmu.airspace.iem.EnvObjectHeader[] _nas;
    private java.lang.String _note;
    private selveria.cfmu.airspace.iem.EnvObjectHeader _parentAerodrome;
    private selveria.cfmu.cua.domain.Coordinate _publishedCoordinates;
    private selveria.cfmu.cua.domain.env.ad.RunwayInfo _runwayInfo;
    private boolean _autoDSTChangeEnabled;
    private boolean _autoDSTChangeEnabledNull = true;
    private java.lang.String _displayName;
    private java.lang.String _eadDesignator;
    private boolean _water;
    private boolean _waterNull = true;
    private boolean _abandoned;
    private boolean _abandonedNull = true;
    private boolean _uncontrolled;
    private boolean _uncontrolledNull = true;
    private boolean _isPrivate;
    private boolean _isPrivateNull = true;
    private selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule[] _aerodromeFlightRules;

    // Methods

    /**
     * @return "_env_ad_AerodromeState"
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    
    /**
     * Returns the instance itself rather than a key built from any of its attribute values.
     */
    public Object deltaId() {
    	return this;
    }

    /**
     * Answers TYPE_ID both for this class and for its direct superclass. For example, a caller
     * passing EnvObjectState.class gets "_env_ad_AerodromeState", while any other class is
     * resolved further up the chain by super.typeId.
     */
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == AerodromeState.class || invokerClass == AerodromeState.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Like every reference setter here, this stores the argument as given, with no check; passing
     * null clears the attribute.
     */
    public void setAerodromeName(java.lang.String aerodromeName)
    {
        this._aerodromeName = aerodromeName;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getAerodromeName()
    {
        return _aerodromeName;
    }

    /**
     * Holds one constant of the AerodromeType enum; its validation, copy and delta go through an
     * EnumTypeEngine built from that enum's engine.
     */
    public void setAerodromeType(selveria.cfmu.cua.domain.env.AerodromeType aerodromeType)
    {
        this._aerodromeType = aerodromeType;
    }

    public selveria.cfmu.cua.domain.env.AerodromeType getAerodromeType()
    {
        return _aerodromeType;
    }

    public void setAerodromeCategory(selveria.cfmu.cua.domain.env.AerodromeCategory aerodromeCategory)
    {
        this._aerodromeCategory = aerodromeCategory;
    }

    /**
     * @return AerodromeCategory
     */
    public selveria.cfmu.cua.domain.env.AerodromeCategory getAerodromeCategory()
    {
        return _aerodromeCategory;
    }

    /**
     * controlType is a single enum value; it is kept apart from the boolean uncontrolled
     * attribute, and no code here keeps the two in step.
     */
    public void setControlType(selveria.cfmu.cua.domain.env.AerodromeControlType controlType)
    {
        this._controlType = controlType;
    }

    /**
     * @return AerodromeControlType
     */
    public selveria.cfmu.cua.domain.env.AerodromeControlType getControlType()
    {
        return _controlType;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes the caller makes to its
     * elements show up in this state.
     */
    public void setCapacities(selveria.cfmu.cua.domain.env.common.CapacityBody[] capacities)
    {
        this._capacities = capacities;
    }

    /**
     * @return CapacityBody[]
     */
    public selveria.cfmu.cua.domain.env.common.CapacityBody[] getCapacities()
    {
        return _capacities;
    }

    /**
     * Stores only the header reference; nothing here checks it against parentAerodrome or against
     * this state.
     */
    public void setChildAerodrome(selveria.cfmu.airspace.iem.EnvObjectHeader childAerodrome)
    {
        this._childAerodrome = childAerodrome;
    }

    /**
     * @return EnvObjectHeader
     */
    public selveria.cfmu.airspace.iem.EnvObjectHeader getChildAerodrome()
    {
        return _childAerodrome;
    }

    /**
     * coordinates and publishedCoordinates are independent fields of the same type; setting one
     * never touches the other.
     */
    public void setCoordinates(selveria.cfmu.cua.domain.Coordinate coordinates)
    {
        this._coordinates = coordinates;
    }

    /**
     * @return Coordinate
     */
    public selveria.cfmu.cua.domain.Coordinate getCoordinates()
    {
        return _coordinates;
    }

    public void setElevation(selveria.cfmu.cua.domain.Elevation elevation)
    {
        this._elevation = elevation;
    }

    /**
     * <p>The elevation of the airport.</p>
     * @return Elevation
     */
    public selveria.cfmu.cua.domain.Elevation getElevation()
    {
        return _elevation;
    }

    /**
     * Stores the reference as given; the object's own contents are validated and copied through
     * the FplMessageRequirements engine.
     */
    public void setFplMessageRequirements(
        selveria.cfmu.cua.domain.env.ad.FplMessageRequirements fplMessageRequirements)
    {
        this._fplMessageRequirements = fplMessageRequirements;
    }

    /**
     * @return FplMessageRequirements
     */
    public selveria.cfmu.cua.domain.env.ad.FplMessageRequirements getFplMessageRequirements()
    {
        return _fplMessageRequirements;
    }

    /**
     * Storing a value also clears the unset flag, so a later getIsDctRestricted returns it instead
     * of throwing.
     */
    public void setIsDctRestricted(boolean isDctRestricted)
    {
        this._isDctRestricted = isDctRestricted;
        this._isDctRestrictedNull = false;
    }

    /**
     * @return boolean
     */
    public boolean getIsDctRestricted()
    {
        // A field that was never set, or that was reset by setIsDctRestrictedNull, throws here
        // instead of returning the default false, so callers should check isIsDctRestrictedNull
        // first.
        if (_isDctRestrictedNull)
        {
            throw new UndefinedPrimitiveFieldException("isDctRestricted");
        }
        return _isDctRestricted;
    }

    /**
     * Only raises the flag. The previous value stays in _isDctRestricted but is hidden by the
     * getter, and deepCopy carries it across together with the flag.
     */
    public void setIsDctRestrictedNull()
    {
        _isDctRestrictedNull = true;
    }

    /**
     * True both for a new object and after setIsDctRestrictedNull; false only after a value has
     * been set.
     */
    public boolean isIsDctRestrictedNull()
    {
        return _isDctRestrictedNull;
    }

    public void setLocationName(java.lang.String locationName)
    {
        this._locationName = locationName;
    }

    /**
     * <p>The name of the location of the aerodrome.</p>
     * @return String
     */
    public java.lang.String getLocationName()
    {
        return _locationName;
    }

    /**
     * Stores the array itself; each element is an EnvObjectHeader, and an empty array is kept as
     * empty rather than turned into null.
     */
    public void setNas(selveria.cfmu.airspace.iem.EnvObjectHeader[] nas)
    {
        this._nas = nas;
    }

    /**
     * @return EnvObjectHeader[]
     */
    public selveria.cfmu.airspace.iem.EnvObjectHeader[] getNas()
    {
        return _nas;
    }

    public void setNote(java.lang.String note)
    {
        this._note = note;
    }

    /**
     * @return String
     */
    public java.lang.String getNote()
    {
        return _note;
    }

    /**
     * Like childAerodrome, this only keeps a header reference, and nothing here ties the two
     * together.
     */
    public void setParentAerodrome(selveria.cfmu.airspace.iem.EnvObjectHeader parentAerodrome)
    {
        this._parentAerodrome = parentAerodrome;
    }

    /**
     * @return EnvObjectHeader
     */
    public selveria.cfmu.airspace.iem.EnvObjectHeader getParentAerodrome()
    {
        return _parentAerodrome;
    }

    public void setPublishedCoordinates(selveria.cfmu.cua.domain.Coordinate publishedCoordinates)
    {
        this._publishedCoordinates = publishedCoordinates;
    }

    /**
     * @return Coordinate
     */
    public selveria.cfmu.cua.domain.Coordinate getPublishedCoordinates()
    {
        return _publishedCoordinates;
    }

    /**
     * Stores the reference; RunwayInfo contents are handled only through its own engine during
     * validation, copy and delta.
     */
    public void setRunwayInfo(selveria.cfmu.cua.domain.env.ad.RunwayInfo runwayInfo)
    {
        this._runwayInfo = runwayInfo;
    }

    /**
     * <p>the runway information of the aerodrome</p>
     * @return RunwayInfo
     */
    public selveria.cfmu.cua.domain.env.ad.RunwayInfo getRunwayInfo()
    {
        return _runwayInfo;
    }

    /**
     * Same pattern as isDctRestricted: storing a value marks autoDSTChangeEnabled as defined.
     */
    public void setAutoDSTChangeEnabled(boolean autoDSTChangeEnabled)
    {
        this._autoDSTChangeEnabled = autoDSTChangeEnabled;
        this._autoDSTChangeEnabledNull = false;
    }

    /**
     * @return boolean
     */
    public boolean getAutoDSTChangeEnabled()
    {
        // Throws UndefinedPrimitiveFieldException named "autoDSTChangeEnabled" while no value is
        // defined, including on a new object.
        if (_autoDSTChangeEnabledNull)
        {
            throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
        }
        return _autoDSTChangeEnabled;
    }

    /**
     * Hides the current value without changing it; the next setAutoDSTChangeEnabled overwrites it
     * and clears the flag.
     */
    public void setAutoDSTChangeEnabledNull()
    {
        _autoDSTChangeEnabledNull = true;
    }

    public boolean isAutoDSTChangeEnabledNull()
    {
        return _autoDSTChangeEnabledNull;
    }

    /**
     * displayName, aerodromeName and locationName are separate strings; none is derived from
     * another here.
     */
    public void setDisplayName(java.lang.String displayName)
    {
        this._displayName = displayName;
    }

    /**
     * @return String
     */
    public java.lang.String getDisplayName()
    {
        return _displayName;
    }

    public void setEadDesignator(java.lang.String eadDesignator)
    {
        this._eadDesignator = eadDesignator;
    }

    /**
     * @return String
     */
    public java.lang.String getEadDesignator()
    {
        return _eadDesignator;
    }

    /**
     * Setting either true or false marks water as defined; only the flag distinguishes "false"
     * from "unknown".
     */
    public void setWater(boolean water)
    {
        this._water = water;
        this._waterNull = false;
    }

    /**
     * <p>Whether the aerodrome is on water.</p>
     * @return boolean
     */
    public boolean getWater()
    {
        // Throws UndefinedPrimitiveFieldException named "water" until a value has been set.
        if (_waterNull)
        {
            throw new UndefinedPrimitiveFieldException("water");
        }
        return _water;
    }

    /**
     * Marks water as unset again, so getWater throws until the next setWater.
     */
    public void setWaterNull()
    {
        _waterNull = true;
    }

    public boolean isWaterNull()
    {
        return _waterNull;
    }

    /**
     * Clears the unset flag for abandoned as part of storing the value.
     */
    public void setAbandoned(boolean abandoned)
    {
        this._abandoned = abandoned;
        this._abandonedNull = false;
    }

    /**
     * @return boolean
     */
    public boolean getAbandoned()
    {
        // Throws while abandoned is unset, so a new state cannot be read as not abandoned by
        // accident.
        if (_abandonedNull)
        {
            throw new UndefinedPrimitiveFieldException("abandoned");
        }
        return _abandoned;
    }

    public void setAbandonedNull()
    {
        _abandonedNull = true;
    }

    public boolean isAbandonedNull()
    {
        return _abandonedNull;
    }

    /**
     * Clears the unset flag for uncontrolled as part of storing the value.
     */
    public void setUncontrolled(boolean uncontrolled)
    {
        this._uncontrolled = uncontrolled;
        this._uncontrolledNull = false;
    }

    /**
     * @return boolean
     */
    public boolean getUncontrolled()
    {
        // Throws UndefinedPrimitiveFieldException named "uncontrolled" while the flag is raised.
        if (_uncontrolledNull)
        {
            throw new UndefinedPrimitiveFieldException("uncontrolled");
        }
        return _uncontrolled;
    }

    public void setUncontrolledNull()
    {
        _uncontrolledNull = true;
    }

    public boolean isUncontrolledNull()
    {
        return _uncontrolledNull;
    }

    /**
     * Clears the unset flag for isPrivate as part of storing the value.
     */
    public void setIsPrivate(boolean isPrivate)
    {
        this._isPrivate = isPrivate;
        this._isPrivateNull = false;
    }

    /**
     * <p>Whether access to the aerodrome is restricted to specific users/aircraft.</p>
     * @return boolean
     */
    public boolean getIsPrivate()
    {
        // Throws while isPrivate is unset, so a default false is never reported as a real answer.
        if (_isPrivateNull)
        {
            throw new UndefinedPrimitiveFieldException("isPrivate");
        }
        return _isPrivate;
    }

    /**
     * Hides the stored isPrivate value until it is set again; deepCopy copies both the hidden
     * value and the flag.
     */
    public void setIsPrivateNull()
    {
        _isPrivateNull = true;
    }

    public boolean isIsPrivateNull()
    {
        return _isPrivateNull;
    }

    /**
     * Stores the caller's array as given; its elements are handled by the AerodromeFlightRule
     * engine during copy, validation and delta.
     */
    public void setAerodromeFlightRules(
        selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule[] aerodromeFlightRules)
    {
        this._aerodromeFlightRules = aerodromeFlightRules;
    }

    public selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule[] getAerodromeFlightRules()
    {
        return _aerodromeFlightRules;
    }

    /**
     * None of the fields declared in this class feed the result directly, so two states that
     * differ only in those fields are told apart by deepEquals, not by this hash.
     */
    public int hashCode()
    {
        int hashCode = super.hashCode();
        // return a 'blind' calculation of a hashCode
        return hashCode;
    }

    /**
     * Starts a fresh CopyContext for the IEM exchange model on every call, so nothing from an
     * earlier copy carries over. To copy this state as part of a larger graph that shares one
     * context, call deepCopy directly.
     */
    public AerodromeState copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject object, EqualsContext context)
    {
        // The identity check comes first: an object is equal to itself without consulting super or
        // the engines, and result stays false whenever super.deepEquals rejects the pair.
        boolean result = this == object;
        if (!result && super.deepEquals(object, context))
        {
            // super.deepEquals has already accepted the pair, but the other object may still be a
            // different EnvObjectState subclass; without this check the cast below would throw
            // ClassCastException.
            if (object instanceof AerodromeState)
            {
                AerodromeState other = (AerodromeState) object;
                // Attributes are compared in declaration order, and && stops at the first
                // mismatch, so later engines are not called. Boolean attributes pass both value
                // and flag for each side, so the engine can tell an unset field from a set one.
                result =
                    Engine.instance._aerodromeName.deepEquals(_aerodromeName, other._aerodromeName, context)
                        && Engine.instance._aerodromeType.deepEquals(_aerodromeType, other._aerodromeType,
                            context)
                        && Engine.instance._aerodromeCategory.deepEquals(_aerodromeCategory,
                            other._aerodromeCategory, context)
                        && Engine.instance._controlType.deepEquals(_controlType, other._controlType, context)
                        && Engine.instance._capacities.deepEquals(_capacities, other._capacities, context)
                        && Engine.instance._childAerodrome.deepEquals(_childAerodrome, other._childAerodrome,
                            context)
                        && Engine.instance._coordinates.deepEquals(_coordinates, other._coordinates, context)
                        && Engine.instance._elevation.deepEquals(_elevation, other._elevation, context)
                        && Engine.instance._fplMessageRequirements.deepEquals(_fplMessageRequirements,
                            other._fplMessageRequirements, context)
                        && Engine.instance._isDctRestricted.deepEquals(_isDctRestricted, _isDctRestrictedNull,
                            other._isDctRestricted, other._isDctRestrictedNull, context)
                        && Engine.instance._locationName.deepEquals(_locationName, other._locationName,
                            context)
                        && Engine.instance._nas.deepEquals(_nas, other._nas, context)
                        && Engine.instance._note.deepEquals(_note, other._note, context)
                        && Engine.instance._parentAerodrome.deepEquals(_parentAerodrome,
                            other._parentAerodrome, context)
                        && Engine.instance._publishedCoordinates.deepEquals(_publishedCoordinates,
                            other._publishedCoordinates, context)
                        && Engine.instance._runwayInfo.deepEquals(_runwayInfo, other._runwayInfo, context)
                        && Engine.instance._autoDSTChangeEnabled.deepEquals(_autoDSTChangeEnabled,
                            _autoDSTChangeEnabledNull, other._autoDSTChangeEnabled,
                            other._autoDSTChangeEnabledNull, context)
                        && Engine.instance._displayName.deepEquals(_displayName, other._displayName, context)
                        && Engine.instance._eadDesignator.deepEquals(_eadDesignator, other._eadDesignator,
                            context)
                        && Engine.instance._water.deepEquals(_water, _waterNull, other._water, other._waterNull,
                            context)
                        && Engine.instance._abandoned.deepEquals(_abandoned, _abandonedNull, other._abandoned,
                            other._abandonedNull, context)
                        && Engine.instance._uncontrolled.deepEquals(_uncontrolled, _uncontrolledNull,
                            other._uncontrolled, other._uncontrolledNull, context)
                        && Engine.instance._isPrivate.deepEquals(_isPrivate, _isPrivateNull, other._isPrivate,
                            other._isPrivateNull, context)
                        && Engine.instance._aerodromeFlightRules.deepEquals(_aerodromeFlightRules,
                            other._aerodromeFlightRules, context);
            }
            else
            {
                // The other object passed the inherited comparison but is not an AerodromeState,
                // so it cannot be equal.
                result = false;
            }
        }
        return result;
    }

    /**
     * Validation is memoised per context. The first visit marks this object, runs validateClass
     * and stores the resulting error (possibly null), and any later visit in the same context
     * returns that stored result without validating again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            // The cast holds because this method only ever stores a ClassTypeValidationError or
            // null under this object. A visit that loops back to this object while validateClass
            // is still running finds it marked but reads details not yet stored.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating means that if the object graph leads back here during
            // validateClass, the visited check above stops a second, recursive run.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level error by merging the superclass's error with the attribute errors
     * found here. This class adds no element errors and no error map, so both are passed as null.
     * this.typeId() dispatches virtually, so a subclass's own type id labels the result.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Runs each attribute engine against its field in declaration order. errors starts as null and
     * is reassigned from AttributeEngine.add after every step, and the list is never created here,
     * so AttributeEngine.add alone decides what comes back when nothing is wrong.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, Engine.instance._aerodromeName.validate(
                _aerodromeName,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._aerodromeType.validate(
                _aerodromeType,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._aerodromeCategory.validate(
                _aerodromeCategory,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._controlType.validate(
                _controlType,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._capacities.validate(
                _capacities,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._childAerodrome.validate(
                _childAerodrome,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._coordinates.validate(_coordinates, context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._elevation.validate(_elevation, context, version));
        errors =
            AttributeEngine.add(errors, Engine.instance._fplMessageRequirements.validate(
                _fplMessageRequirements,
                context,
                version));
        // Boolean attributes pass the flag alongside the value, so the engine is told when the
        // field is unset rather than seeing a plain false.
        errors =
            AttributeEngine.add(errors, Engine.instance._isDctRestricted.validate(
                _isDctRestricted,
                _isDctRestrictedNull,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._locationName.validate(
                _locationName,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._nas.validate(_nas, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors =
            AttributeEngine.add(errors, Engine.instance._parentAerodrome.validate(
                _parentAerodrome,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._publishedCoordinates.validate(
                _publishedCoordinates,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._runwayInfo.validate(
                _runwayInfo,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._autoDSTChangeEnabled.validate(
                _autoDSTChangeEnabled,
                _autoDSTChangeEnabledNull,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._displayName.validate(
                _displayName,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._eadDesignator.validate(
                _eadDesignator,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._water.validate(
                _water,
                _waterNull,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._abandoned.validate(
                _abandoned,
                _abandonedNull,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._uncontrolled.validate(
                _uncontrolled,
                _uncontrolledNull,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._isPrivate.validate(
                _isPrivate,
                _isPrivateNull,
                context,
                version));
        errors =
            AttributeEngine.add(errors, Engine.instance._aerodromeFlightRules.validate(
                _aerodromeFlightRules,
                context,
                version));

        return errors;
    }

    /**
     * Creates a blank AerodromeState and fills it from this one. The result is always of this
     * exact class, even when called on a subclass instance that does not override deepCopy.
     */
    public AerodromeState deepCopy(CopyContext context)
    {
        AerodromeState copy = new AerodromeState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AerodromeState copy, CopyContext context)
    {
        // Inherited attributes are copied first. Each reference attribute below then goes through
        // its own engine with the same context, and the result is cast back to the field's
        // declared type.
        super.deepCopyAttributes(copy, context);
        copy._aerodromeName =
            (java.lang.String) Engine.instance._aerodromeName.deepCopy(_aerodromeName, context);
        copy._aerodromeType =
            (selveria.cfmu.cua.domain.env.AerodromeType) Engine.instance._aerodromeType.deepCopy(
                _aerodromeType,
                context);
        copy._aerodromeCategory =
            (selveria.cfmu.cua.domain.env.AerodromeCategory) Engine.instance._aerodromeCategory
                .deepCopy(_aerodromeCategory, context);
        copy._controlType =
            (selveria.cfmu.cua.domain.env.AerodromeControlType) Engine.instance._controlType.deepCopy(
                _controlType,
                context);
        copy._capacities =
            (selveria.cfmu.cua.domain.env.common.CapacityBody[]) Engine.instance._capacities.deepCopy(
                _capacities,
                context);
        copy._childAerodrome =
            (selveria.cfmu.airspace.iem.EnvObjectHeader)
                Engine.instance._childAerodrome.deepCopy(_childAerodrome, context);
        copy._coordinates =
            (selveria.cfmu.cua.domain.Coordinate) Engine.instance._coordinates.deepCopy(
                _coordinates,
                context);
        copy._elevation =
            (selveria.cfmu.cua.domain.Elevation) Engine.instance._elevation.deepCopy(
                _elevation,
                context);
        copy._fplMessageRequirements =
            (selveria.cfmu.cua.domain.env.ad.FplMessageRequirements) Engine.instance._fplMessageRequirements
                .deepCopy(_fplMessageRequirements, context);
        // Primitive booleans are copied directly, together with their flags, so an unset field
        // stays unset in the copy and its hidden value comes along too.
        copy._isDctRestricted = _isDctRestricted;
        copy._isDctRestrictedNull = _isDctRestrictedNull;
        copy._locationName =
            (java.lang.String) Engine.instance._locationName.deepCopy(_locationName, context);
        copy._nas =
            (selveria.cfmu.airspace.iem.EnvObjectHeader[]) Engine.instance._nas.deepCopy(
                _nas,
                context);
        copy._note = (java.lang.String) Engine.instance._note.deepCopy(_note, context);
        copy._parentAerodrome =
            (selveria.cfmu.airspace.iem.EnvObjectHeader) Engine.instance._parentAerodrome.deepCopy(
                _parentAerodrome,
                context);
        copy._publishedCoordinates =
            (selveria.cfmu.cua.domain.Coordinate) Engine.instance._publishedCoordinates.deepCopy(
                _publishedCoordinates,
                context);
        copy._runwayInfo =
            (selveria.cfmu.cua.domain.env.ad.RunwayInfo) Engine.instance._runwayInfo.deepCopy(
                _runwayInfo,
                context);
        copy._autoDSTChangeEnabled = _autoDSTChangeEnabled;
        copy._autoDSTChangeEnabledNull = _autoDSTChangeEnabledNull;
        copy._displayName =
            (java.lang.String) Engine.instance._displayName.deepCopy(_displayName, context);
        copy._eadDesignator =
            (java.lang.String) Engine.instance._eadDesignator.deepCopy(_eadDesignator, context);
        copy._water = _water;
        copy._waterNull = _waterNull;
        copy._abandoned = _abandoned;
        copy._abandonedNull = _abandonedNull;
        copy._uncontrolled = _uncontrolled;
        copy._uncontrolledNull = _uncontrolledNull;
        copy._isPrivate = _isPrivate;
        copy._isPrivateNull = _isPrivateNull;
        copy._aerodromeFlightRules =
            (selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule[]) Engine.instance._aerodromeFlightRules
                .deepCopy(_aerodromeFlightRules, context);
    }

    /**
     * Compares this object with modelObject and returns null when nothing differs. The pair of
     * both references is the visited key, so meeting the same two objects again within one delta
     * run returns whatever was recorded the first time.
     */
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // When the other side is null, the delta records only that change: left FALSE for this
            // object, which is present, and right TRUE for the null side. No attributes are
            // compared.
            if (modelObject == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Type ids are compared as exact strings. On a mismatch no attributes are compared
                // and only the two ids are reported; for example, left is "_env_ad_AerodromeState"
                // and right is the other object's id.
                if (!typeId().equals(modelObject.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(modelObject.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // Reached only when the type ids match, which is what the cast to
                    // AerodromeState relies on. A null list means no attribute differs, and delta
                    // then stays null.
                    List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((AerodromeState) modelObject, context);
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
            // Only a delta that was actually found is recorded against the pair; the visited mark
            // set above is kept either way.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AerodromeState that, DeltaContext context)
    {
        // Superclass attributes are compared first, and their deltas start the list that the calls
        // below extend.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID constant, not by typeId(), so even for a
        // subclass the policy for these attributes is found under "_env_ad_AerodromeState".
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // With no policy, every attribute is compared with its engine's default delta, in
            // declaration order.
            deltas =
                AttributeEngine.add(deltas, Engine.instance._aerodromeName.delta(
                    _aerodromeName,
                    that._aerodromeName,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._aerodromeType.delta(
                    _aerodromeType,
                    that._aerodromeType,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._aerodromeCategory.delta(
                    _aerodromeCategory,
                    that._aerodromeCategory,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._controlType.delta(
                    _controlType,
                    that._controlType,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._capacities.delta(
                    _capacities,
                    that._capacities,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._childAerodrome.delta(
                    _childAerodrome,
                    that._childAerodrome,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._coordinates.delta(
                    _coordinates,
                    that._coordinates,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._elevation.delta(
                    _elevation,
                    that._elevation,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._fplMessageRequirements.delta(
                    _fplMessageRequirements,
                    that._fplMessageRequirements,
                    context));
            // An unset boolean is passed as null and a set one is autoboxed. An unset field
            // against a set false therefore becomes null versus Boolean.FALSE rather than two
            // equal falses, so the engine sees the difference.
            deltas =
                AttributeEngine.add(deltas, Engine.instance._isDctRestricted.delta(
                    (_isDctRestrictedNull) ? null : _isDctRestricted,
                    (that._isDctRestrictedNull) ? null : that._isDctRestricted,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._locationName.delta(
                    _locationName,
                    that._locationName,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nas.delta(_nas, that._nas, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._parentAerodrome.delta(
                    _parentAerodrome,
                    that._parentAerodrome,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._publishedCoordinates.delta(
                    _publishedCoordinates,
                    that._publishedCoordinates,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._runwayInfo.delta(
                    _runwayInfo,
                    that._runwayInfo,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(
                    (_autoDSTChangeEnabledNull) ? null : _autoDSTChangeEnabled,
                    (that._autoDSTChangeEnabledNull) ? null : that._autoDSTChangeEnabled,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._displayName.delta(
                    _displayName,
                    that._displayName,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._eadDesignator.delta(
                    _eadDesignator,
                    that._eadDesignator,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._water.delta(
                    (_waterNull) ? null : _water,
                    (that._waterNull) ? null : that._water,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._abandoned.delta(
                    (_abandonedNull) ? null : _abandoned,
                    (that._abandonedNull) ? null : that._abandoned,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._uncontrolled.delta(
                    (_uncontrolledNull) ? null : _uncontrolled,
                    (that._uncontrolledNull) ? null : that._uncontrolled,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._isPrivate.delta(
                    (_isPrivateNull) ? null : _isPrivate,
                    (that._isPrivateNull) ? null : that._isPrivate,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._aerodromeFlightRules.delta(
                    _aerodromeFlightRules,
                    that._aerodromeFlightRules,
                    context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the
            // TypeDeltaAlgorithm the policy names for it. An attribute left out of the policy
            // produces no delta even if its values differ.
            if (classPolicy.containsAttribute(Attributes.aerodromeName))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeName);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._aerodromeName.delta(
                        _aerodromeName,
                        that._aerodromeName,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.aerodromeType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeType);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._aerodromeType.delta(
                        _aerodromeType,
                        that._aerodromeType,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.aerodromeCategory))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeCategory);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._aerodromeCategory.delta(
                        _aerodromeCategory,
                        that._aerodromeCategory,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.controlType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controlType);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._controlType.delta(
                        _controlType,
                        that._controlType,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.capacities))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._capacities.delta(
                        _capacities,
                        that._capacities,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.childAerodrome))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.childAerodrome);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._childAerodrome.delta(
                        _childAerodrome,
                        that._childAerodrome,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.coordinates))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._coordinates.delta(
                        _coordinates,
                        that._coordinates,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.elevation))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elevation);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._elevation.delta(
                        _elevation,
                        that._elevation,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.fplMessageRequirements))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fplMessageRequirements);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._fplMessageRequirements.delta(
                        _fplMessageRequirements,
                        that._fplMessageRequirements,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.isDctRestricted))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.isDctRestricted);
                // Same null-for-unset mapping as in the default branch, with the policy's
                // algorithm added as an argument.
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._isDctRestricted.delta(
                        (_isDctRestrictedNull) ? null : _isDctRestricted,
                        (that._isDctRestrictedNull) ? null : that._isDctRestricted,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.locationName))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationName);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._locationName.delta(
                        _locationName,
                        that._locationName,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.nas))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nas);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._nas.delta(_nas, that._nas, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.note))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.parentAerodrome))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.parentAerodrome);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._parentAerodrome.delta(
                        _parentAerodrome,
                        that._parentAerodrome,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.publishedCoordinates))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.publishedCoordinates);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._publishedCoordinates.delta(
                        _publishedCoordinates,
                        that._publishedCoordinates,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.runwayInfo))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayInfo);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._runwayInfo.delta(
                        _runwayInfo,
                        that._runwayInfo,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(
                        (_autoDSTChangeEnabledNull) ? null : _autoDSTChangeEnabled,
                        (that._autoDSTChangeEnabledNull) ? null : that._autoDSTChangeEnabled,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.displayName))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._displayName.delta(
                        _displayName,
                        that._displayName,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.eadDesignator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadDesignator);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._eadDesignator.delta(
                        _eadDesignator,
                        that._eadDesignator,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.water))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.water);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._water.delta(
                        (_waterNull) ? null : _water,
                        (that._waterNull) ? null : that._water,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.abandoned))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.abandoned);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._abandoned.delta(
                        (_abandonedNull) ? null : _abandoned,
                        (that._abandonedNull) ? null : that._abandoned,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.uncontrolled))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uncontrolled);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._uncontrolled.delta(
                        (_uncontrolledNull) ? null : _uncontrolled,
                        (that._uncontrolledNull) ? null : that._uncontrolled,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.isPrivate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isPrivate);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._isPrivate.delta(
                        (_isPrivateNull) ? null : _isPrivate,
                        (that._isPrivateNull) ? null : that._isPrivate,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.aerodromeFlightRules))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeFlightRules);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._aerodromeFlightRules.delta(
                        _aerodromeFlightRules,
                        that._aerodromeFlightRules,
                        algorithm,
                        context));
            }
        }
        return deltas;
    }

    /**
     * Names the attributes for delta policies and attribute engines. period comes first and has no
     * field or engine in this class, while the other 24 constants match the engine fields one for
     * one.
     */
    public static enum Attributes implements Versioned
    {
        period, aerodromeName, aerodromeType, aerodromeCategory, controlType, capacities, childAerodrome,

        coordinates, elevation, fplMessageRequirements, isDctRestricted, locationName, nas, note,

        parentAerodrome, publishedCoordinates, runwayInfo, autoDSTChangeEnabled, displayName, eadDesignator,

        water, abandoned, uncontrolled, isPrivate, aerodromeFlightRules;

        /**
         * The argument is ignored, so every constant counts as supported by any NMVersion passed
         * in.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Ignores its argument, so the class as a whole counts as supported by any NMVersion.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds one public AttributeEngine per attribute, which the instance methods above reach
     * through the shared instance. The fields are assigned only in initialise, so they stay null
     * until initialise has run.
     */
    public static class Engine extends EnvObjectState.Engine
    {
        /**
         * Built for AerodromeState with isAbstract and isFinal both false; deepEquals, validate,
         * deepCopy and delta all go through this single object.
         */
        public static final Engine instance = new Engine(AerodromeState.class, false, false);

        public AttributeEngine<Attributes> _aerodromeName;
        public AttributeEngine<Attributes> _aerodromeType;
        public AttributeEngine<Attributes> _aerodromeCategory;
        public AttributeEngine<Attributes> _controlType;
        public AttributeEngine<Attributes> _capacities;
        public AttributeEngine<Attributes> _childAerodrome;
        public AttributeEngine<Attributes> _coordinates;
        public AttributeEngine<Attributes> _elevation;
        public AttributeEngine<Attributes> _fplMessageRequirements;
        public AttributeEngine<Attributes> _isDctRestricted;
        public AttributeEngine<Attributes> _locationName;
        public AttributeEngine<Attributes> _nas;
        public AttributeEngine<Attributes> _note;
        public AttributeEngine<Attributes> _parentAerodrome;
        public AttributeEngine<Attributes> _publishedCoordinates;
        public AttributeEngine<Attributes> _runwayInfo;
        public AttributeEngine<Attributes> _autoDSTChangeEnabled;
        public AttributeEngine<Attributes> _displayName;
        public AttributeEngine<Attributes> _eadDesignator;
        public AttributeEngine<Attributes> _water;
        public AttributeEngine<Attributes> _abandoned;
        public AttributeEngine<Attributes> _uncontrolled;
        public AttributeEngine<Attributes> _isPrivate;
        public AttributeEngine<Attributes> _aerodromeFlightRules;

        /**
         * Only passes the class and the two flags up to the superclass; it builds no attribute
         * engines itself.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass's engines are set up first. Each block below then builds the type
            // engine for one attribute and wraps it in an AttributeEngine together with its
            // Attributes constant, the fixed true argument, two empty per-context maps and the
            // shared affectingContexts set.
            super.initialise();

            // one set shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // locationName, note, displayName and eadDesignator below use this same
                // StringTypeEngine configuration.
                TypeEngine aerodromeNameEngine =
                    new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                // Both per-context maps start empty, and nothing in this class adds to them after
                // the engine is built.
                Map<ValidationContext, TypeEngine> aerodromeNameContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> aerodromeNameContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _aerodromeName =
                    new AttributeEngine<Attributes>(Attributes.aerodromeName, true,
                        aerodromeNameEngine, aerodromeNameContextualEngines,
                        aerodromeNameContextualOptionality, affectingContexts);
            }

            {
                // Enum attributes delegate to the engine of the enum type itself, here
                // AerodromeType's shared instance.
                TypeEngine aerodromeTypeEngine = new EnumTypeEngine(AerodromeType.Engine.instance);
                Map<ValidationContext, TypeEngine> aerodromeTypeContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> aerodromeTypeContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _aerodromeType =
                    new AttributeEngine<Attributes>(Attributes.aerodromeType, true, aerodromeTypeEngine,
                        aerodromeTypeContextualEngines, aerodromeTypeContextualOptionality,
                        affectingContexts);
            }

            {
                TypeEngine aerodromeCategoryEngine = new EnumTypeEngine(AerodromeCategory.Engine.instance);
                Map<ValidationContext, TypeEngine> aerodromeCategoryContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> aerodromeCategoryContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _aerodromeCategory =
                    new AttributeEngine<Attributes>(Attributes.aerodromeCategory, true,
                        aerodromeCategoryEngine, aerodromeCategoryContextualEngines,
                        aerodromeCategoryContextualOptionality, affectingContexts);
            }

            {
                // Uses the AerodromeControlType enum engine; it is unrelated to the boolean engine
                // built later for uncontrolled.
                TypeEngine controlTypeEngine =
                    new EnumTypeEngine(AerodromeControlType.Engine.instance);
                Map<ValidationContext, TypeEngine> controlTypeContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> controlTypeContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _controlType =
                    new AttributeEngine<Attributes>(Attributes.controlType, true, controlTypeEngine,
                        controlTypeContextualEngines, controlTypeContextualOptionality, affectingContexts);
            }

            {
                // An array whose elements are each handled by a ClassTypeEngine for CapacityBody.
                // nas and aerodromeFlightRules use the same array settings with their own element
                // engines.
                TypeEngine capacitiesEngine =
                    new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(CapacityBody.Engine.instance));
                Map<ValidationContext, TypeEngine> capacitiesContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> capacitiesContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _capacities =
                    new AttributeEngine<Attributes>(Attributes.capacities, true, capacitiesEngine,
                        capacitiesContextualEngines, capacitiesContextualOptionality, affectingContexts);
            }

            {
                // childAerodrome and parentAerodrome share the EnvObjectHeader element type, but
                // each gets its own ClassTypeEngine instance.
                TypeEngine childAerodromeEngine =
                    new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> childAerodromeContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> childAerodromeContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _childAerodrome =
                    new AttributeEngine<Attributes>(Attributes.childAerodrome, true,
                        childAerodromeEngine, childAerodromeContextualEngines,
                        childAerodromeContextualOptionality, affectingContexts);
            }

            {
                // coordinates and publishedCoordinates both wrap the Coordinate engine, each in
                // its own ClassTypeEngine.
                TypeEngine coordinatesEngine = new ClassTypeEngine(Coordinate.Engine.instance);
                Map<ValidationContext, TypeEngine> coordinatesContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> coordinatesContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _coordinates =
                    new AttributeEngine<Attributes>(Attributes.coordinates, true, coordinatesEngine,
                        coordinatesContextualEngines, coordinatesContextualOptionality, affectingContexts);
            }

            {
                TypeEngine elevationEngine = new ClassTypeEngine(Elevation.Engine.instance);
                Map<ValidationContext, TypeEngine> elevationContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> elevationContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _elevation =
                    new AttributeEngine<Attributes>(Attributes.elevation, true, elevationEngine,
                        elevationContextualEngines, elevationContextualOptionality, affectingContexts);
            }

            {
                // Delegates the contents of FplMessageRequirements to that class's own engine.
                TypeEngine fplMessageRequirementsEngine =
                    new ClassTypeEngine(FplMessageRequirements.Engine.instance);
                Map<ValidationContext, TypeEngine> fplMessageRequirementsContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> fplMessageRequirementsContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _fplMessageRequirements =
                    new AttributeEngine<Attributes>(Attributes.fplMessageRequirements, true,
                        fplMessageRequirementsEngine, fplMessageRequirementsContextualEngines,
                        fplMessageRequirementsContextualOptionality, affectingContexts);
            }

            {
                // A plain BooleanTypeEngine. The unset state comes from the flag or null that the
                // callers above pass with the value, not from any setting here.
                TypeEngine isDctRestrictedEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> isDctRestrictedContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> isDctRestrictedContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _isDctRestricted =
                    new AttributeEngine<Attributes>(Attributes.isDctRestricted, true,
                        isDctRestrictedEngine, isDctRestrictedContextualEngines,
                        isDctRestrictedContextualOptionality, affectingContexts);
            }

            {
                TypeEngine locationNameEngine =
                    new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                Map<ValidationContext, TypeEngine> locationNameContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> locationNameContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _locationName =
                    new AttributeEngine<Attributes>(Attributes.locationName, true, locationNameEngine,
                        locationNameContextualEngines, locationNameContextualOptionality, affectingContexts);
            }

            {
                // An array of EnvObjectHeader elements, configured like capacities but with a
                // header engine for each element.
                TypeEngine nasEngine =
                    new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(EnvObjectHeader.Engine.instance));
                Map<ValidationContext, TypeEngine> nasContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> nasContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _nas =
                    new AttributeEngine<Attributes>(Attributes.nas, true, nasEngine, nasContextualEngines,
                        nasContextualOptionality, affectingContexts);
            }

            {
                TypeEngine noteEngine =
                    new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                Map<ValidationContext, TypeEngine> noteContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> noteContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _note =
                    new AttributeEngine<Attributes>(Attributes.note, true, noteEngine, noteContextualEngines,
                        noteContextualOptionality, affectingContexts);
            }

            {
                TypeEngine parentAerodromeEngine =
                    new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> parentAerodromeContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> parentAerodromeContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _parentAerodrome =
                    new AttributeEngine<Attributes>(Attributes.parentAerodrome, true,
                        parentAerodromeEngine, parentAerodromeContextualEngines,
                        parentAerodromeContextualOptionality, affectingContexts);
            }

            {
                TypeEngine publishedCoordinatesEngine =
                    new ClassTypeEngine(Coordinate.Engine.instance);
                Map<ValidationContext, TypeEngine> publishedCoordinatesContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> publishedCoordinatesContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _publishedCoordinates =
                    new AttributeEngine<Attributes>(Attributes.publishedCoordinates, true,
                        publishedCoordinatesEngine, publishedCoordinatesContextualEngines,
                        publishedCoordinatesContextualOptionality, affectingContexts);
            }

            {
                // RunwayInfo contents are validated, copied and compared by RunwayInfo's own
                // engine through this wrapper.
                TypeEngine runwayInfoEngine = new ClassTypeEngine(RunwayInfo.Engine.instance);
                Map<ValidationContext, TypeEngine> runwayInfoContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> runwayInfoContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _runwayInfo =
                    new AttributeEngine<Attributes>(Attributes.runwayInfo, true, runwayInfoEngine,
                        runwayInfoContextualEngines, runwayInfoContextualOptionality, affectingContexts);
            }

            {
                // Same boolean engine setup as isDctRestricted; the unset state is again carried
                // by the flag passed alongside the value.
                TypeEngine autoDSTChangeEnabledEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> autoDSTChangeEnabledContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> autoDSTChangeEnabledContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _autoDSTChangeEnabled =
                    new AttributeEngine<Attributes>(Attributes.autoDSTChangeEnabled, true,
                        autoDSTChangeEnabledEngine, autoDSTChangeEnabledContextualEngines,
                        autoDSTChangeEnabledContextualOptionality, affectingContexts);
            }

            {
                TypeEngine displayNameEngine =
                    new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                Map<ValidationContext, TypeEngine> displayNameContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> displayNameContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _displayName =
                    new AttributeEngine<Attributes>(Attributes.displayName, true, displayNameEngine,
                        displayNameContextualEngines, displayNameContextualOptionality, affectingContexts);
            }

            {
                TypeEngine eadDesignatorEngine =
                    new StringTypeEngine(
                        ExchangeModelType.IEM,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null);
                Map<ValidationContext, TypeEngine> eadDesignatorContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> eadDesignatorContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _eadDesignator =
                    new AttributeEngine<Attributes>(Attributes.eadDesignator, true, eadDesignatorEngine,
                        eadDesignatorContextualEngines, eadDesignatorContextualOptionality, affectingContexts);
            }

            {
                // water, abandoned, uncontrolled and isPrivate each get a separate
                // BooleanTypeEngine built the same way.
                TypeEngine waterEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> waterContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> waterContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _water =
                    new AttributeEngine<Attributes>(Attributes.water, true, waterEngine,
                        waterContextualEngines, waterContextualOptionality, affectingContexts);
            }

            {
                TypeEngine abandonedEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> abandonedContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> abandonedContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _abandoned =
                    new AttributeEngine<Attributes>(Attributes.abandoned, true, abandonedEngine,
                        abandonedContextualEngines, abandonedContextualOptionality, affectingContexts);
            }

            {
                TypeEngine uncontrolledEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> uncontrolledContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> uncontrolledContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _uncontrolled =
                    new AttributeEngine<Attributes>(Attributes.uncontrolled, true, uncontrolledEngine,
                        uncontrolledContextualEngines, uncontrolledContextualOptionality, affectingContexts);
            }

            {
                TypeEngine isPrivateEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> isPrivateContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> isPrivateContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _isPrivate =
                    new AttributeEngine<Attributes>(Attributes.isPrivate, true, isPrivateEngine,
                        isPrivateContextualEngines, isPrivateContextualOptionality, affectingContexts);
            }

            {
                // An array of AerodromeFlightRule elements with the same array settings as
                // capacities and nas.
                TypeEngine aerodromeFlightRulesEngine =
                    new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(AerodromeFlightRule.Engine.instance));
                Map<ValidationContext, TypeEngine> aerodromeFlightRulesContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> aerodromeFlightRulesContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _aerodromeFlightRules =
                    new AttributeEngine<Attributes>(Attributes.aerodromeFlightRules, true,
                        aerodromeFlightRulesEngine, aerodromeFlightRulesContextualEngines,
                        aerodromeFlightRulesContextualOptionality, affectingContexts);
            }

        }

        /**
         * Returns a blank state with every reference attribute null and all six boolean flags
         * raised, so each boolean getter throws until its setter is called.
         */
        public AerodromeState create()
        {
            return new AerodromeState();
        }

    }

   
}
