package selveria.cfmu.cua.domain.test;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

/** Test struct. */
public class TestStruct implements ModelClass
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** Unique and persistent identifier for the class type. */
    public static final String TYPE_ID = "_test_TestStruct";

    /** Boolean attribute. */
    private boolean _booleanAttribute;

    /** boolean Attribute flag. */
    private boolean _booleanAttributeNull = true;

    /** Double attribute. */
    private double _doubleAttribute;

    /** double Attribute flag. */
    private boolean _doubleAttributeNull = true;

    /** Float attribute. */
    private float _floatAttribute;

    /** float Attribute flag. */
    private boolean _floatAttributeNull = true;

    /** Int attribute. */
    private int _intAttribute;

    /** int Attribute flag. */
    private boolean _intAttributeNull = true;

    /** Long attribute. */
    private long _longAttribute;

    /** long Attribute flag. */
    private boolean _longAttributeNull = true;

    /** Short attribute. */
    private short _shortAttribute;

    /** short Attribute flag. */
    private boolean _shortAttributeNull = true;

    /** String attribute. */
    private String _stringAttribute;

    /** Enum attribute. */
    private TestEnum _enumAttribute;

    /** Struct attribute. */
    private TestStruct _structAttribute;

    /** Array of structs attribute. */
    private TestStruct[] _structArrayAttribute;

    /** Java attribute. */
    private Map _javaAttribute;

    /** {@inheritDoc} */
    public String typeId()
    {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(final Class<?> invokerClass)
    {
        // The invoking class is ignored; every caller gets the same type id.
        return typeId();
    }

    /**
     * Sets the value of 'booleanAttribute' to the given value.
     *
     * @param pBooleanAttribute the value for 'booleanAttribute'
     */
    public void setBooleanAttribute(final boolean pBooleanAttribute)
    {
        _booleanAttribute = pBooleanAttribute;
        // Setting a value always clears the null flag; only setBooleanAttributeNull sets it again.
        _booleanAttributeNull = false;
    }

    /**
     * Returns the value for the field 'booleanAttribute'.
     *
     * @return the value for the field 'booleanAttribute'.
     */
    public boolean getBooleanAttribute()
    {
        // Primitive attributes carry a separate null flag, true from construction, so an attribute
        // that was never set reads as undefined and throws here rather than returning the default
        // false.
        if (_booleanAttributeNull)
        {
            throw new UndefinedPrimitiveFieldException("booleanAttribute");
        }
        return _booleanAttribute;
    }

    /**
     * Set the Boolean's value to null.
     */
    public void setBooleanAttributeNull()
    {
        // The stored value is left in place, but the flag governs every read, so it cannot be
        // returned until a new value is set.
        _booleanAttributeNull = true;
    }

    /**
     * Returns true if the Boolean value is null.
     *
     * @return true if the value is null
     */
    public boolean isBooleanAttributeNull()
    {
        return _booleanAttributeNull;
    }

    /**
     * Sets the value of 'doubleAttribute' to the given value.
     *
     * @param pDoubleAttribute the value for 'doubleAttribute'
     */
    public void setDoubleAttribute(final double pDoubleAttribute)
    {
        _doubleAttribute = pDoubleAttribute;
        _doubleAttributeNull = false;
    }

    /**
     * Returns the value for the field 'doubleAttribute'.
     *
     * @return the value for the field 'doubleAttribute'.
     */
    public double getDoubleAttribute()
    {
        if (_doubleAttributeNull)
        {
            throw new UndefinedPrimitiveFieldException("doubleAttribute");
        }
        return _doubleAttribute;
    }

    /**
     * Set the Double's value to null.
     */
    public void setDoubleAttributeNull()
    {
        _doubleAttributeNull = true;
    }

    /**
     * Returns true if the Double value is null.
     *
     * @return true if the value is null
     */
    public boolean isDoubleAttributeNull()
    {
        return _doubleAttributeNull;
    }

    /**
     * Sets the value of 'floatAttribute' to the given value.
     *
     * @param pFloatAttribute the value for 'floatAttribute'
     */
    public void setFloatAttribute(final float pFloatAttribute)
    {
        _floatAttribute = pFloatAttribute;
        _floatAttributeNull = false;
    }

    /**
     * Returns the value for the field 'floatAttribute'.
     *
     * @return the value for the field 'floatAttribute'.
     */
    public float getFloatAttribute()
    {
        if (_floatAttributeNull)
        {
            throw new UndefinedPrimitiveFieldException("floatAttribute");
        }
        return _floatAttribute;
    }

    /**
     * Set the Float's value to null.
     */
    public void setFloatAttributeNull()
    {
        _floatAttributeNull = true;
    }

    /**
     * Returns true if the Float value is null.
     *
     * @return true if the value is null
     */
    public boolean isFloatAttributeNull()
    {
        return _floatAttributeNull;
    }

    /**
     * Sets the value of 'intAttribute' to the given value.
     *
     * @param pIntAttribute the value for 'intAttribute'
     */
    public void setIntAttribute(final int pIntAttribute)
    {
        _intAttribute = pIntAttribute;
        _intAttributeNull = false;
    }

    /**
     * Returns the value for the field 'intAttribute'.
     *
     * @return the value for the field 'intAttribute'.
     */
    public int getIntAttribute()
    {
        if (_intAttributeNull)
        {
            throw new UndefinedPrimitiveFieldException("intAttribute");
        }
        return _intAttribute;
    }

    /**
     * Set the Integer's value to null.
     */
    public void setIntAttributeNull()
    {
        _intAttributeNull = true;
    }

    /**
     * Returns true if the Integer value is null.
     *
     * @return true if the value is null
     */
    public boolean isIntAttributeNull()
    {
        return _intAttributeNull;
    }

    /**
     * Sets the value of 'longAttribute' to the given value.
     *
     * @param pLongAttribute the value for 'longAttribute'
     */
    public void setLongAttribute(final long pLongAttribute)
    {
        _longAttribute = pLongAttribute;
        _longAttributeNull = false;
    }

    /**
     * Returns the value for the field 'longAttribute'.
     *
     * @return the value for the field 'longAttribute'.
     */
    public long getLongAttribute()
    {
        if (_longAttributeNull)
        {
            throw new UndefinedPrimitiveFieldException("longAttribute");
        }
        return _longAttribute;
    }

    /**
     * Set the Long's value to null.
     */
    public void setLongAttributeNull()
    {
        _longAttributeNull = true;
    }

    /**
     * Returns true if the Long value is null.
     *
     * @return true if the value is null
     */
    public boolean isLongAttributeNull()
    {
        return _longAttributeNull;
    }

    /**
     * Sets the value of 'shortAttribute' to the given value.
     *
     * @param pShortAttribute the value for 'shortAttribute'
     */
    public void setShortAttribute(final short pShortAttribute)
    {
        _shortAttribute = pShortAttribute;
        _shortAttributeNull = false;
    }

    /**
     * Returns the value for the field 'shortAttribute'.
     *
     * @return the value for the field 'shortAttribute'.
     */
    public short getShortAttribute()
    {
        if (_shortAttributeNull)
        {
            throw new UndefinedPrimitiveFieldException("shortAttribute");
        }
        return _shortAttribute;
    }

    /**
     * Set the Short's value to null.
     */
    public void setShortAttributeNull()
    {
        _shortAttributeNull = true;
    }

    /**
     * Returns true if the Short value is null.
     *
     * @return true if the value is null
     */
    public boolean isShortAttributeNull()
    {
        return _shortAttributeNull;
    }

    /**
     * Sets the value of 'stringAttribute' to the given value.
     *
     * @param pStringAttribute the value for 'stringAttribute'
     */
    public void setStringAttribute(final String pStringAttribute)
    {
        // The string is stored as given; null is allowed and simply means the attribute is absent,
        // with no separate flag.
        _stringAttribute = pStringAttribute;
    }

    /**
     * Returns the value for the field 'stringAttribute'.
     *
     * @return the value for the field 'stringAttribute'.
     */
    public String getStringAttribute()
    {
        return _stringAttribute;
    }

    /**
     * Sets the value of 'enumAttribute' to the given value.
     *
     * @param pEnumAttribute the value for 'enumAttribute'
     */
    public void setEnumAttribute(final TestEnum pEnumAttribute)
    {
        _enumAttribute = pEnumAttribute;
    }

    /**
     * Returns the value for the field 'enumAttribute'.
     *
     * @return the value for the field 'enumAttribute'.
     */
    public TestEnum getEnumAttribute()
    {
        return _enumAttribute;
    }

    /**
     * Sets the value of 'structAttribute' to the given value.
     *
     * @param pStructAttribute the value for 'structAttribute'
     */
    public void setStructAttribute(final TestStruct pStructAttribute)
    {
        _structAttribute = pStructAttribute;
    }

    /**
     * Returns the value for the field 'structAttribute'.
     *
     * @return the value for the field 'structAttribute'.
     */
    public TestStruct getStructAttribute()
    {
        return _structAttribute;
    }

    /**
     * Sets the value of 'structArrayAttribute' to the given value.
     *
     * @param pStructArrayAttribute the value for 'structArrayAttribute'
     */
    public void setStructArrayAttribute(final TestStruct[] pStructArrayAttribute)
    {
        // The array reference is stored as given, not copied, so later changes to the caller's
        // array are visible through this object.
        _structArrayAttribute = pStructArrayAttribute;
    }

    /**
     * Returns the value for the field 'structArrayAttribute'.
     *
     * @return the value for the field 'structArrayAttribute'.
     */
    public TestStruct[] getStructArrayAttribute()
    {
        // The internal array itself is returned, so changes made through it change this object.
        return _structArrayAttribute;
    }

    /**
     * Sets the value of 'javaAttribute' to the given value.
     *
     * @param pJavaAttribute the value for 'javaAttribute'
     */
    public void setJavaAttribute(final Map pJavaAttribute)
    {
        // The map is stored as given, so later changes to the caller's map are visible through
        // this object.
        _javaAttribute = pJavaAttribute;
    }

    /**
     * Returns the value for the field 'javaAttribute'.
     *
     * @return the value for the field 'javaAttribute'.
     */
    public Map getJavaAttribute()
    {
        return _javaAttribute;
    }

    /**
     * Computes the hashcode for this object.
     *
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Every instance returns the same hash, so any two objects that equals reports as
        // deep-equal share a hash code, whatever their attribute values.
        int code = 0;
        return code;
    }

    /**
     * Equality using deepEquals.
     *
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Equality is deep, under the IEM exchange model, and applies only to ComplexModelObject
        // arguments; anything else, including null, is unequal.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /** Current evolution version, used as the default version for validation. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * {@inheritDoc}
     *
     * Delegates to {@link #validate(String, NMVersion)} with the current
     * evolution version.
     */
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        // Both the role overload and the context overload validate against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     *
     * Delegates to {@link #validate(ValidateContext, NMVersion)} under the IEM
     * exchange model, with the default validation settings and the given role.
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // The role is wrapped in an IEM validate context with the default validation settings.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     *
     * Delegates to {@link #delta(ModelObject, DeltaContext)} with a delta
     * context which is empty under the IEM exchange model.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        // A fresh delta context holds no visited pairs, so each call computes the whole delta
        // anew.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     *
     * Delegates to {@link #deepCopy(CopyContext)} with a copy context which is
     * empty under the IEM exchange model.
     */
    @Override
    public TestStruct copy()
    {
        // A fresh copy context is created on every call, so separate copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity is checked first, so an object always equals itself without comparing
        // attributes.
        boolean equals = (this == o);
        if (!equals)
        {
            // Any other ComplexModelObject type leaves equals false.
            if (o instanceof TestStruct)
            {
                final TestStruct that = (TestStruct) o;
                // Each primitive is compared together with its null flag, so the engine sees
                // whether a side is undefined as well as its value. The && chain stops at the
                // first attribute that differs.
                equals =
                    (
                        Engine.instance._booleanAttribute.deepEquals(_booleanAttribute,
                            _booleanAttributeNull, that._booleanAttribute, that._booleanAttributeNull,
                            context)
                        &&
                        Engine.instance._doubleAttribute.deepEquals(_doubleAttribute,
                            _doubleAttributeNull, that._doubleAttribute, that._doubleAttributeNull,
                            context)
                        &&
                        Engine.instance._floatAttribute.deepEquals(_floatAttribute,
                            _floatAttributeNull, that._floatAttribute, that._floatAttributeNull,
                            context)
                        &&
                        Engine.instance._intAttribute.deepEquals(_intAttribute,
                            _intAttributeNull, that._intAttribute, that._intAttributeNull,
                            context)
                        &&
                        Engine.instance._longAttribute.deepEquals(_longAttribute,
                            _longAttributeNull, that._longAttribute, that._longAttributeNull,
                            context)
                        &&
                        Engine.instance._shortAttribute.deepEquals(_shortAttribute,
                            _shortAttributeNull, that._shortAttribute, that._shortAttributeNull,
                            context)
                        &&
                        Engine.instance._stringAttribute.deepEquals(_stringAttribute,
                            that._stringAttribute, context)
                        &&
                        Engine.instance._enumAttribute.deepEquals(_enumAttribute,
                            that._enumAttribute, context)
                        &&
                        Engine.instance._structAttribute.deepEquals(_structAttribute,
                            that._structAttribute, context)
                        &&
                        Engine.instance._structArrayAttribute.deepEquals(_structArrayAttribute,
                            that._structArrayAttribute, context)
                        &&
                        Engine.instance._javaAttribute.deepEquals(_javaAttribute,
                            that._javaAttribute, context)
                    );
            }
        }
        return equals;
    }

    /**
     * Validates this object against the given context, for this class. An
     * object already visited within the context returns the result recorded
     * on the first visit.
     *
     * @param context the validate context
     * @param version the version to validate against
     * @return a non-null {@link ClassTypeValidationError} iff this object is
     *      invalid in the given context under the given version (or this object
     *      was invalid at an earlier point within the validate context).
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen within this context is not validated again; the result stored on
        // the first visit is returned, so shared or cyclic references are checked once per
        // context.
        if (context.wasVisited(this))
        {
            error = context.getVisitedDetails(this);
        }
        else
        {
            // Marking this object visited before its attributes are checked lets a nested struct
            // or array element that refers back to this object stop at the visited check instead
            // of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is recorded even when it is null, so a valid object is also remembered as
            // checked.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Computes validation errors for this object against the given context,
     * for this class only.
     *
     * @param context the validate context
     * @param version the version to validate against
     * @return a non-null {@link ClassTypeValidationError} iff this object is
     *      invalid in the given context.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The version check and the attribute checks both run, so an unsupported version is
        // reported alongside any attribute errors. In this class isSupportedBy always returns
        // true, so the branch is taken only if a subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The class-level error and the attribute errors are merged under this type id; both the
        // element and the keyed error maps are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes of this object for this class and returns a
     * list of detected validation errors.
     *
     * @param context the validate context
     * @param version the version to validate against
     * @return a list of detected validation errors or <code>null</code> if no
     * errors are detected
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // The list stays null until an attribute reports an error, so a valid object returns null.
        List<AttributeValidationError> errors = null;
        // Each primitive passes its null flag with its value, so presence is validated as well as
        // the value itself.
        errors = AttributeEngine.add(errors, Engine.instance._booleanAttribute.validate(_booleanAttribute, _booleanAttributeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._doubleAttribute.validate(_doubleAttribute, _doubleAttributeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._floatAttribute.validate(_floatAttribute, _floatAttributeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._intAttribute.validate(_intAttribute, _intAttributeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._longAttribute.validate(_longAttribute, _longAttributeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._shortAttribute.validate(_shortAttribute, _shortAttributeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._stringAttribute.validate(_stringAttribute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._enumAttribute.validate(_enumAttribute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._structAttribute.validate(_structAttribute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._structArrayAttribute.validate(_structArrayAttribute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._javaAttribute.validate(_javaAttribute, context, version));
        return errors;
    }

    /** {@inheritDoc} */
    @Override
    public TestStruct deepCopy(final CopyContext context)
    {
        // The copy starts from a new instance, where every primitive flag is true, and then
        // receives every attribute from this object.
        TestStruct copy = new TestStruct();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep-Copies the attributes of this object into the given empty ModelClass instance.
     *
     * @param copy the newly instantiated (empty) model object instance
     * @param context the copy context
     */
    protected void deepCopyAttributes(final TestStruct copy, final CopyContext context)
    {
        // Primitive values and their null flags are copied together; copying a value without its
        // flag would leave the copy reporting the attribute as undefined.
        copy._booleanAttribute = _booleanAttribute;
        copy._booleanAttributeNull = _booleanAttributeNull;
        copy._doubleAttribute = _doubleAttribute;
        copy._doubleAttributeNull = _doubleAttributeNull;
        copy._floatAttribute = _floatAttribute;
        copy._floatAttributeNull = _floatAttributeNull;
        copy._intAttribute = _intAttribute;
        copy._intAttributeNull = _intAttributeNull;
        copy._longAttribute = _longAttribute;
        copy._longAttributeNull = _longAttributeNull;
        copy._shortAttribute = _shortAttribute;
        copy._shortAttributeNull = _shortAttributeNull;
        // Reference attributes go through their attribute engines with the same copy context, so
        // nested structs and arrays are copied by the engines rather than shared by assignment
        // here.
        copy._stringAttribute = Engine.instance._stringAttribute.deepCopy(_stringAttribute, context);
        copy._enumAttribute = Engine.instance._enumAttribute.deepCopy(_enumAttribute, context);
        copy._structAttribute = Engine.instance._structAttribute.deepCopy(_structAttribute, context);
        copy._structArrayAttribute = Engine.instance._structArrayAttribute.deepCopy(_structArrayAttribute, context);
        copy._javaAttribute = Engine.instance._javaAttribute.deepCopy(_javaAttribute, context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Pairs are tracked by identity of both sides, so the same pair met again through a shared
        // or cyclic reference reuses the delta already computed instead of walking the graph
        // again.
        if (context.wasVisited(identityPair))
        {
            delta = context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before any attribute delta is computed, so a nested
            // attribute that leads back to this same pair stops at the check above.
            context.setVisited(identityPair);
            // A null counterpart yields a null delta with left false and right true: this side is
            // present, the other side is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // Within a deep structure the type id of the other object may
            // differ from the type id of this class.
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reaching this branch means the type ids match, and the cast relies on that. A
                // null attribute list means no attribute differs, so the delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TestStruct) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visited details; equal objects leave nothing
            // recorded beyond the visited mark.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Deltas the attributes of this class only.
     *
     * @param that the object to compare with this object
     * @param context the delta context
     * @return a collection of <code>AttributeDelta</code>s, <code>null</code>
     * if there are no deltas
     */
    protected List<AttributeDelta> deltaAttributes(final TestStruct that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy for this type id, every attribute is compared with its default algorithm.
        // With a policy, only the attributes the policy names are compared, each with the
        // algorithm the policy gives it, and unnamed attributes never produce a delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._booleanAttribute.delta(_booleanAttributeNull ? null : _booleanAttribute, that._booleanAttributeNull ? null : that._booleanAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._doubleAttribute.delta(_doubleAttributeNull ? null : _doubleAttribute, that._doubleAttributeNull ? null : that._doubleAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._floatAttribute.delta(_floatAttributeNull ? null : _floatAttribute, that._floatAttributeNull ? null : that._floatAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._intAttribute.delta(_intAttributeNull ? null : _intAttribute, that._intAttributeNull ? null : that._intAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._longAttribute.delta(_longAttributeNull ? null : _longAttribute, that._longAttributeNull ? null : that._longAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._shortAttribute.delta(_shortAttributeNull ? null : _shortAttribute, that._shortAttributeNull ? null : that._shortAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._stringAttribute.delta(_stringAttribute, that._stringAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._enumAttribute.delta(_enumAttribute, that._enumAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._structAttribute.delta(_structAttribute, that._structAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._structArrayAttribute.delta(_structArrayAttribute, that._structArrayAttribute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._javaAttribute.delta(_javaAttribute, that._javaAttribute, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.booleanAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.booleanAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._booleanAttribute.delta(_booleanAttributeNull ? null : _booleanAttribute, that._booleanAttributeNull ? null : that._booleanAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.doubleAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.doubleAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._doubleAttribute.delta(_doubleAttributeNull ? null : _doubleAttribute, that._doubleAttributeNull ? null : that._doubleAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.floatAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.floatAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._floatAttribute.delta(_floatAttributeNull ? null : _floatAttribute, that._floatAttributeNull ? null : that._floatAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.intAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.intAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._intAttribute.delta(_intAttributeNull ? null : _intAttribute, that._intAttributeNull ? null : that._intAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.longAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._longAttribute.delta(_longAttributeNull ? null : _longAttribute, that._longAttributeNull ? null : that._longAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.shortAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.shortAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._shortAttribute.delta(_shortAttributeNull ? null : _shortAttribute, that._shortAttributeNull ? null : that._shortAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.stringAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stringAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._stringAttribute.delta(_stringAttribute, that._stringAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.enumAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enumAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._enumAttribute.delta(_enumAttribute, that._enumAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.structAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.structAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._structAttribute.delta(_structAttribute, that._structAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.structArrayAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.structArrayAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._structArrayAttribute.delta(_structArrayAttribute, that._structArrayAttribute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.javaAttribute))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.javaAttribute);
                deltas = AttributeEngine.add(deltas, Engine.instance._javaAttribute.delta(_javaAttribute, that._javaAttribute, algorithm, context));
            }
        }
        return deltas;
    }

    /** List of attributes for the model class. */
    public static enum Attributes implements Versioned
    {
        /**
         * The order here matches the order attributes are compared, validated and deltaed above.
         */
        booleanAttribute,
        doubleAttribute,
        floatAttribute,
        intAttribute,
        longAttribute,
        shortAttribute,
        stringAttribute,
        enumAttribute,
        structAttribute,
        structArrayAttribute,
        javaAttribute
        ;

        /** {@inheritDoc} Default: return true. */
        public boolean isSupportedBy(final NMVersion version)
        {
            // Every attribute is supported by every version.
            return true;
        }
    }

    /**
     * Returns whether this class is supported by the given version.
     *
     * @param version the version to check
     * @return always true
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        // The class is supported by every version, which keeps the unsupported-version branch in
        // validateClass unused here.
        return true;
    }

    /**
     * The engine for this class, containing the invariants for this model class under a given
     * exchange model.
     */
    public static class Engine extends ClassEngine
    {
        /** Instance accessor. */
        public static final Engine instance = new Engine(TestStruct.class, false, false);

        /** AttributeEngine for the 'booleanAttribute' attribute. */
        public AttributeEngine<Attributes> _booleanAttribute;

        /** AttributeEngine for the 'doubleAttribute' attribute. */
        public AttributeEngine<Attributes> _doubleAttribute;

        /** AttributeEngine for the 'floatAttribute' attribute. */
        public AttributeEngine<Attributes> _floatAttribute;

        /** AttributeEngine for the 'intAttribute' attribute. */
        public AttributeEngine<Attributes> _intAttribute;

        /** AttributeEngine for the 'longAttribute' attribute. */
        public AttributeEngine<Attributes> _longAttribute;

        /** AttributeEngine for the 'shortAttribute' attribute. */
        public AttributeEngine<Attributes> _shortAttribute;

        /** AttributeEngine for the 'stringAttribute' attribute. */
        public AttributeEngine<Attributes> _stringAttribute;

        /** AttributeEngine for the 'enumAttribute' attribute. */
        public AttributeEngine<Attributes> _enumAttribute;

        /** AttributeEngine for the 'structAttribute' attribute. */
        public AttributeEngine<Attributes> _structAttribute;

        /** AttributeEngine for the 'structArrayAttribute' attribute. */
        public AttributeEngine<Attributes> _structArrayAttribute;

        /** AttributeEngine for the 'javaAttribute' attribute. */
        public AttributeEngine<Attributes> _javaAttribute;

        /**
         * Creates the engine for the given class.
         *
         * @param type  the <code>Class</code> represented by this <code>TypeEngine</code>
         * @param isAbstract whether or not this class is abstract
         * @param isFinal whether or not this class is final
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The constructor is protected, so the single shared engine is the static instance
            // above.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialises the attribute engines of this class.
         */
        @Override
        protected void initialise()
        {
            // The base class is initialised before any attribute engine is built.
            super.initialise();
            // This one set is shared by every attribute engine created below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            defaultEngine = new BooleanTypeEngine();
            // Each attribute gets its own new, empty maps, so contextual engines or optionality
            // added for one attribute never appear on another.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _booleanAttribute = new AttributeEngine<Attributes>(Attributes.booleanAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new DoubleTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _doubleAttribute = new AttributeEngine<Attributes>(Attributes.doubleAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new FloatTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _floatAttribute = new AttributeEngine<Attributes>(Attributes.floatAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _intAttribute = new AttributeEngine<Attributes>(Attributes.intAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _longAttribute = new AttributeEngine<Attributes>(Attributes.longAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ShortTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _shortAttribute = new AttributeEngine<Attributes>(Attributes.shortAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _stringAttribute = new AttributeEngine<Attributes>(Attributes.stringAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(TestEnum.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _enumAttribute = new AttributeEngine<Attributes>(Attributes.enumAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // A struct attribute is handled by this same class engine, so nested structs are
            // compared, validated and copied with the rules defined here.
            defaultEngine = new ClassTypeEngine(TestStruct.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _structAttribute = new AttributeEngine<Attributes>(Attributes.structAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Array elements are handled by the TestStruct class engine, the same one used for the
            // single struct attribute.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TestStruct.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _structArrayAttribute = new AttributeEngine<Attributes>(Attributes.structArrayAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The Map attribute is handled by a free type engine keyed on Map rather than by a
            // model class engine.
            defaultEngine = new FreeTypeEngine(Map.class);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _javaAttribute = new AttributeEngine<Attributes>(Attributes.javaAttribute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /** {@inheritDoc} */
        @Override
        public TestStruct create()
        {
            // A new, empty instance, with every primitive flag true.
            return new TestStruct();
        }
    }
}
