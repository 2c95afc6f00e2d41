/*
 * Holds the filter criteria of an alarm summary query: a public id pattern string, an alarm level,
 * a country list value, an array of country codes, two booleans that can each be undefined, and a
 * reception period. Equality, validation, deep copy and delta computation all visit the seven
 * attributes in the same fixed order and hand each one to its matching attribute engine on the
 * nested Engine singleton. Validation and delta record visited objects or object pairs in their
 * context, so shared or cyclic references are processed once and the stored result is reused. Each
 * boolean is paired with a null flag, and every operation carries that flag alongside the value.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DatePeriod;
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
 * Class definition for 'flight::safa::AlarmSummaryQuery'
 */

@SuppressWarnings("all")
public class AlarmSummaryQuery implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId(), compared against the other object's id in delta, and used as the key
     * when deltaAttributes looks up a class delta policy.
     */
    public static final String TYPE_ID = "flight_safa_AlarmSummaryQuery";
    
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta id, so two distinct instances with equal content still
     * have different ids.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoker class is ignored, so every caller gets the same id as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    /**
     * Stored exactly as given, and null is allowed; nothing here compiles or checks the pattern,
     * which is left to the string engine during validation.
     */
    private String _publicIdRegExp;
    
    /**
     * Set the value of the <b>publicIdRegExp</b> attribute.
     */
    public void setPublicIdRegExp(String _publicIdRegExp)
    {
        this._publicIdRegExp = _publicIdRegExp;
    }
    
    
    /**
     * Get the value of the <b>publicIdRegExp</b> attribute.
     * @return value, can be null.
     */
    public String getPublicIdRegExp()
    {
        return _publicIdRegExp;
    }
    
    
    private AlarmLevel _level;
    
    /**
     * Set the value of the <b>level</b> attribute.
     */
    public void setLevel(AlarmLevel _level)
    {
        this._level = _level;
    }
    
    
    /**
     * Get the value of the <b>level</b> attribute.
     * @return value, can be null.
     */
    public AlarmLevel getLevel()
    {
        return _level;
    }
    
    
    private CountryList _countryListInScope;
    
    /**
     * Set the value of the <b>countryListInScope</b> attribute.
     */
    public void setCountryListInScope(CountryList _countryListInScope)
    {
        this._countryListInScope = _countryListInScope;
    }
    
    
    /**
     * Get the value of the <b>countryListInScope</b> attribute.
     * @return value, can be null.
     */
    public CountryList getCountryListInScope()
    {
        return _countryListInScope;
    }
    
    
    /**
     * The setter stores the caller's array and the getter returns it as is, with no copy in
     * either, so changes a caller makes to the array show up in this object; only deepCopy
     * produces a separate array.
     */
    private String[] _countriesInScope;
    
    /**
     * Set the value of the <b>countriesInScope</b> attribute.
     */
    public void setCountriesInScope(String[] _countriesInScope)
    {
        this._countriesInScope = _countriesInScope;
    }
    
    
    /**
     * Get the value of the <b>countriesInScope</b> attribute.
     * @return value, can be null.
     */
    public String[] getCountriesInScope()
    {
        return _countriesInScope;
    }
    
    
    private boolean _overFlightRelevant;
    
    /**
     * Starts as true, so on a new object overFlightRelevant counts as undefined and its getter
     * throws until setOverFlightRelevant is called.
     */
    private boolean _overFlightRelevantNull = true;
    
    /**
     * Set the value of the <b>overFlightRelevant</b> attribute.
     */
    public void setOverFlightRelevant(boolean _overFlightRelevant)
    {
        this._overFlightRelevant = _overFlightRelevant;
        // Clearing the flag here is what makes the stored value visible to the getter, to deltas
        // and to equality.
        _overFlightRelevantNull = false;
    }
    
    
    /**
     * Get the value of the <b>overFlightRelevant</b> attribute.
     * @return value, not null.
     */
    public boolean getOverFlightRelevant()
    {
        // Throwing keeps the primitive default false from being mistaken for a real answer when
        // the attribute was never set or was reset to null.
        if (_overFlightRelevantNull)
                throw new UndefinedPrimitiveFieldException("overFlightRelevant");
        return _overFlightRelevant;
    }
    
    
    /**
     * Set the <b>overFlightRelevant</b> attribute to a null value.
     */
    public void setOverFlightRelevantNull()
    {
        // Only the flag changes and the old primitive value stays in the field, but the getter and
        // deltaAttributes both ignore that value once the flag is set.
        _overFlightRelevantNull = true;
    }
    
    public boolean isOverFlightRelevantNull()
    {
        return _overFlightRelevantNull;
    }
    
    private boolean _aoAlerting;
    
    /**
     * Follows the same scheme as the overFlightRelevant flag: it starts true, and setAoAlerting
     * clears it.
     */
    private boolean _aoAlertingNull = true;
    
    /**
     * Set the value of the <b>aoAlerting</b> attribute.
     */
    public void setAoAlerting(boolean _aoAlerting)
    {
        this._aoAlerting = _aoAlerting;
        _aoAlertingNull = false;
    }
    
    
    /**
     * Get the value of the <b>aoAlerting</b> attribute.
     * @return value, not null.
     */
    public boolean getAoAlerting()
    {
        if (_aoAlertingNull)
                throw new UndefinedPrimitiveFieldException("aoAlerting");
        return _aoAlerting;
    }
    
    
    /**
     * Set the <b>aoAlerting</b> attribute to a null value.
     */
    public void setAoAlertingNull()
    {
        // Only the flag is set; the stale primitive value stays in the field but is hidden from
        // the getter and from deltas.
        _aoAlertingNull = true;
    }
    
    public boolean isAoAlertingNull()
    {
        return _aoAlertingNull;
    }
    
    /**
     * Stored by reference, like the other object fields; only deepCopy replaces it with a copy
     * made by the DatePeriod engine.
     */
    private DatePeriod _receptionPeriod;
    
    /**
     * Set the value of the <b>receptionPeriod</b> attribute.
     */
    public void setReceptionPeriod(DatePeriod _receptionPeriod)
    {
        this._receptionPeriod = _receptionPeriod;
    }
    
    
    /**
     * Get the value of the <b>receptionPeriod</b> attribute.
     * @return value, can be null.
     */
    public DatePeriod getReceptionPeriod()
    {
        return _receptionPeriod;
    }
    
    /**
     * Return the hash code for an object of this class.
     * @return The integer hash code for an object of this type.
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0 whatever its field values, so objects that equals reports as
        // equal always share a hash code.
        int code = 0;
        
        return code;
    }
    
    /**
     * Compares a AlarmSummaryQuery for content equality,
     * @param o the object to compare to.
     * @return true if the objects contain identical values, false otherwise.
     */
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
        // comparison runs through deepEquals with a fresh IEM equality context.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(
                                                                        ExchangeModelType.IEM));
        else
            return false;
    }
    
    /**
     * The version used by the validate overloads that take none, and so the version that
     * isSupportedBy and the attribute engines are checked against in that case.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Shortcut that validates against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds an IEM validation context from the DEFAULT validation context and the given role,
        // then goes through the visited-tracking validate below.
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context, so its visited records and settings apply, and fills in only
        // the current version.
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh IEM delta context has no visited pairs yet, and any class policy comes from
        // whatever the context provides.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public AlarmSummaryQuery copy()
    {
        // Uses a fresh IEM copy context for each call; callers that need shared copy state across
        // several objects should call deepCopy with their own context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Compares a AlarmSummaryQuery for content equality,
     * @param o the object to compare to.
     * @return true if the objects contain identical values, false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Reference equality settles the comparison at once; an object of another class stays
        // unequal because the attribute checks are skipped.
        boolean equals = (this == o);
        if (!equals && (o instanceof AlarmSummaryQuery))
        {
            AlarmSummaryQuery that = (AlarmSummaryQuery) o;
            
            
            // The && chain stops at the first attribute that differs, in declaration order. Each
            // boolean passes both its value and its null flag, so the engine sees whether each
            // side is defined and not just the primitive value.
            equals = Engine.instance._publicIdRegExp.deepEquals(_publicIdRegExp,
                that._publicIdRegExp, context)
                    &&
                     Engine.instance._level.deepEquals(_level, that._level, context)
                    &&
                     Engine.instance._countryListInScope.deepEquals(_countryListInScope,
                        that._countryListInScope, context)
                    &&
                     Engine.instance._countriesInScope.deepEquals(_countriesInScope,
                        that._countriesInScope, context)
                    &&
                     Engine.instance._overFlightRelevant.deepEquals(
                        _overFlightRelevant, _overFlightRelevantNull,
                        that._overFlightRelevant,
                        that._overFlightRelevantNull, context)
                    &&
                     Engine.instance._aoAlerting.deepEquals(_aoAlerting,
                        _aoAlertingNull, that._aoAlerting,
                        that._aoAlertingNull, context)
                    &&
                     Engine.instance._receptionPeriod.deepEquals(_receptionPeriod,
                        that._receptionPeriod, context);
            
        }
        return equals;
    }
    
    
    
    /**
     * Validate the AlarmSummaryQuery object
     */
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version)
    {
        // Validation results are cached per object in the context, so an object reached twice in
        // one pass returns its first result instead of being checked again.
        ClassTypeValidationError error = null;
        // class validation
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object before validateClass runs means that a reference leading back to
            // this object during attribute validation finds it already visited and does not
            // recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit reuses that outcome as
            // well.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The version error is created only when isSupportedBy rejects the version; attribute
        // validation still runs afterwards, so both kinds of error can be reported together.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, version);
        
        // This class supplies no element-level or named validation errors, so both are passed on
        // as null.
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // ClassTypeEngine.add combines the version error and the attribute errors into the result
        // reported under this class's typeId().
        return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version)
    {
        // Starts as null and is replaced by the value each AttributeEngine.add call returns, so
        // the list is built one attribute at a time in declaration order.
        List<AttributeValidationError> errors = null;
        
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._publicIdRegExp.validate(_publicIdRegExp,
                context, version));
        
        
        
        errors = AttributeEngine.add(errors,
            Engine.instance._level.validate(_level, context, version));
        
        
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._countryListInScope.validate(_countryListInScope,
                context, version));
        
        
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._countriesInScope.validate(_countriesInScope,
                context, version));
        
        
        
        // The null flag is passed along with the boolean, so the engine can check an undefined
        // value against the attribute's presence rules.
        errors = AttributeEngine.add(
            errors,
            Engine.instance._overFlightRelevant.validate(
                _overFlightRelevant, _overFlightRelevantNull, context,
                version));
        
        
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._aoAlerting.validate(_aoAlerting, _aoAlertingNull,
                context, version));
        
        
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._receptionPeriod.validate(_receptionPeriod,
                context, version));
        
        
        return errors;
    }
    
    /**
     * Deep copy this AlarmSummaryQuery.
     * @return a new object as a deep copy of this.
     */
    public AlarmSummaryQuery deepCopy(CopyContext context)
    {
        // The copy starts with both boolean flags set to undefined, and deepCopyAttributes then
        // overwrites every field, flags included.
        AlarmSummaryQuery copy = new AlarmSummaryQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(AlarmSummaryQuery copy,
            CopyContext context)
    {
        
        // Each object field goes through its engine with the shared context, and the result is
        // cast back to the field type.
        copy._publicIdRegExp = (String) Engine.instance._publicIdRegExp.deepCopy(
            _publicIdRegExp, context);
        
        
        copy._level = (AlarmLevel) Engine.instance._level.deepCopy(_level, context);
        
        
        copy._countryListInScope = (CountryList) Engine.instance._countryListInScope.deepCopy(
            _countryListInScope, context);
        
        
        // Array attributes must be deepCopied via engines as they can be
        // null...
        copy._countriesInScope = (String[]) Engine.instance._countriesInScope.deepCopy(
            _countriesInScope, context);
        
        
        // Primitive attributes are copied by value
        copy._overFlightRelevant = _overFlightRelevant;
        
        // Null-ables also need their state copied
        copy._overFlightRelevantNull = _overFlightRelevantNull;
        
        // Primitive attributes are copied by value
        copy._aoAlerting = _aoAlerting;
        
        // Null-ables also need their state copied
        copy._aoAlertingNull = _aoAlertingNull;
        
        // Clazz-typed attributes must be deepCopied via their engines...
        copy._receptionPeriod = (DatePeriod) Engine.instance._receptionPeriod.deepCopy(
            _receptionPeriod, context);
        
    }
    
    /**
     * <p>
     * Check the delta in the current instance vs the parameter
     * and if different, return the difference in a ClassTypeDelta object.
     * </p>
     * @param o the object to compare to
     * @return ClassTypeDelta, if changed, null if unchanged
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The visited key holds both objects, so comparing this object with two different
        // counterparts gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any attribute is compared, so a cycle that leads back to
            // the same pair does not recurse without end.
            context.setVisited(identityPair);
            
            // Left is this side and right is the other: FALSE on the left with TRUE on the right
            // records that this object exists and the other is null. No attribute comparison is
            // attempted.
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
                // Return a delta with only the typeIdDelta set.
                delta = new ClassTypeDelta();
                // Objects of different types are not compared attribute by attribute; the delta
                // records only the two ids, with this object's id on the left and the other's on
                // the right.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Always return the full model typeId!
                
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (AlarmSummaryQuery) o, context);
                
                // When deltaAttributes returns null, delta stays null and the method reports the
                // two objects as unchanged.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to match the list, so toArray fills it in place in the
                    // list's order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is stored against the pair; an unchanged pair is marked
            // visited but has no stored details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
        
    protected List<AttributeDelta> deltaAttributes(AlarmSummaryQuery that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered for TYPE_ID limits the comparison to the attributes it lists and
        // picks the algorithm for each one; with no policy, every attribute is compared with the
        // engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy != null)
        {
            // publicIdRegExp: String typed-attribute.
            if (classPolicy.containsAttribute(Attributes.publicIdRegExp))
            {
                // The policy's algorithm for this attribute is passed to its engine, and the
                // result is added to deltas the same way as in the branch without a policy.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicIdRegExp);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._publicIdRegExp.delta(_publicIdRegExp,
                        that._publicIdRegExp, algorithm, context));
            }
            
            // level: AlarmLevel typed-attribute.
            if (classPolicy.containsAttribute(Attributes.level))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._level.delta(_level,
                        that._level, algorithm, context));
            }
            
            // countryListInScope: CountryList typed-attribute.
            if (classPolicy.containsAttribute(Attributes.countryListInScope))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryListInScope);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._countryListInScope.delta(
                        _countryListInScope, that._countryListInScope,
                        algorithm, context));
            }
            
            // countriesInScope: String[] typed-attribute.
            if (classPolicy.containsAttribute(Attributes.countriesInScope))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countriesInScope);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._countriesInScope.delta(_countriesInScope,
                        that._countriesInScope, algorithm, context));
            }
            
            // overFlightRelevant: boolean typed-attribute.
            if (classPolicy.containsAttribute(Attributes.overFlightRelevant))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.overFlightRelevant);
                // An undefined boolean is passed as null and a defined one is boxed. For example,
                // if this side was reset with setOverFlightRelevantNull while the other holds
                // false, the engine compares null with FALSE, whatever stale value this side's
                // field still holds.
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._overFlightRelevant.delta(
                        _overFlightRelevantNull ? null
                                : _overFlightRelevant,
                        that._overFlightRelevantNull ? null
                                : that._overFlightRelevant, algorithm, context));
            }
            
            // aoAlerting: boolean typed-attribute.
            if (classPolicy.containsAttribute(Attributes.aoAlerting))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoAlerting);
                // Same mapping as overFlightRelevant: a set null flag becomes null, and otherwise
                // the value is boxed.
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._aoAlerting.delta(
                        _aoAlertingNull ? null
                                : _aoAlerting,
                        that._aoAlertingNull ? null
                                : that._aoAlerting, algorithm, context));
            }
            
            // receptionPeriod: DatePeriod typed-attribute.
            if (classPolicy.containsAttribute(Attributes.receptionPeriod))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.receptionPeriod);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._receptionPeriod.delta(_receptionPeriod,
                        that._receptionPeriod, algorithm, context));
            }
            
        }
        else
        {
            // publicIdRegExp: String typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._publicIdRegExp.delta(_publicIdRegExp,
                        that._publicIdRegExp, context));
            // level: AlarmLevel typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._level.delta(_level,
                        that._level, context));
            // countryListInScope: CountryList typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._countryListInScope.delta(_countryListInScope,
                        that._countryListInScope, context));
            // countriesInScope: String[] typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._countriesInScope.delta(_countriesInScope,
                        that._countriesInScope, context));
            // overFlightRelevant: boolean typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._overFlightRelevant.delta(
                        _overFlightRelevantNull ? null
                                : _overFlightRelevant,
                        that._overFlightRelevantNull ? null
                                : that._overFlightRelevant, context));
            // aoAlerting: boolean typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._aoAlerting.delta(
                        _aoAlertingNull ? null
                                : _aoAlerting,
                        that._aoAlertingNull ? null
                                : that._aoAlerting, context));
            // receptionPeriod: DatePeriod typed-attribute.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._receptionPeriod.delta(_receptionPeriod,
                        that._receptionPeriod, context));
        }
        
        // The list keeps declaration order and includes only the attributes that were compared;
        // delta turns it into the attribute array of the result.
        return deltas;
    }
    
    /**
     * The constants name the seven attributes, in the same order as the fields. They are the keys
     * checked against a class delta policy and the identities given to each AttributeEngine.
     */
    public static enum Attributes implements Versioned
    {
        publicIdRegExp,
        level,
        countryListInScope,
        countriesInScope,
        overFlightRelevant,
        aoAlerting,
        receptionPeriod,
        ;
        
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every constant reports support for any version, because nothing between the start
            // value and the return changes it.
            boolean supported = true;
            
            
            return supported;
        }
        
    }
    
    /**
     * validateClass checks this before the attribute checks. Here every version passes, because
     * the start value true is returned unchanged.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        boolean supported = true;
        
        
        return supported;
    }
    
    public static class Engine extends ClassEngine
    {
        /**
         * Created once when the class is initialised. deepEquals, validate, deepCopy and delta all
         * read their per-attribute engines from this instance.
         */
        public static final Engine instance = new Engine(AlarmSummaryQuery.class, false, false);
        
        // Declared
        public AttributeEngine<Attributes> _publicIdRegExp;
        
        public AttributeEngine<Attributes> _level;
        
        public AttributeEngine<Attributes> _countryListInScope;
        
        public AttributeEngine<Attributes> _countriesInScope;
        
        public AttributeEngine<Attributes> _overFlightRelevant;
        
        public AttributeEngine<Attributes> _aoAlerting;
        
        public AttributeEngine<Attributes> _receptionPeriod;
        
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw cast lets the specific Class<?> be passed to the superclass constructor
            // without a generic type mismatch.
            super((Class) type, isAbstract, isFinal);
        }
        
        @SuppressWarnings("unchecked")
        @Override
        protected void initialise()
        {
            // The superclass is initialised before any attribute engine is built.
            super.initialise();
            
            // Initialise attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            { // publicIdRegExp
                // The default engine for the attribute. The context maps created next are left
                // empty, so no context-specific engine or presence rule is registered for it.
                TypeEngine defaultEngine = new StringTypeEngine(
                    ExchangeModelType.IEM,
                    null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _publicIdRegExp = new AttributeEngine(Attributes.publicIdRegExp, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            { // level
                // The level is handled through AlarmLevel's own engine, so validation, copying and
                // deltas follow that enum's rules.
                TypeEngine defaultEngine = new EnumTypeEngine(AlarmLevel.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _level = new AttributeEngine(Attributes.level, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            { // countryListInScope
                // The country list value goes through CountryList's engine in the same way as
                // level.
                TypeEngine defaultEngine = new EnumTypeEngine(CountryList.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _countryListInScope = new AttributeEngine(Attributes.countryListInScope, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            { // countriesInScope
                // Each array element is handled through a typedef engine that wraps
                // CountryICAOIdEngine, so the element rules come from that typedef rather than
                // from plain strings.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new TypedefTypeEngine(CountryICAOIdEngine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _countriesInScope = new AttributeEngine(Attributes.countriesInScope, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            { // overFlightRelevant
                // Callers pass the boolean's null flag separately, both to validate and by mapping
                // the value to null for deltas.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _overFlightRelevant = new AttributeEngine(Attributes.overFlightRelevant, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            { // aoAlerting
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _aoAlerting = new AttributeEngine(Attributes.aoAlerting, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            { // receptionPeriod
                // A class-type engine that delegates to DatePeriod's engine, so copying, equality,
                // validation and deltas continue into the period object itself.
                TypeEngine defaultEngine = new ClassTypeEngine(DatePeriod.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _receptionPeriod = new AttributeEngine(Attributes.receptionPeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
            
        }
        
        @Override
        public AlarmSummaryQuery create() {
            // The new instance has every object field null and both boolean flags set to
            // undefined.
            return new AlarmSummaryQuery();
        }
    }
    
} // AlarmSummaryQuery
