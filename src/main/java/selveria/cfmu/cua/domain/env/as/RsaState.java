/*
 * Holds an RsaState element: eighteen attributes on top of those of ElementaryAirspaceState, with
 * every copy, equality, validation and delta step passed through per-attribute engines kept on the
 * nested Engine singleton. Eight attributes are booleans stored as a primitive plus a separate
 * null flag, so "unset" and "false" stay distinct: their getters throw while the flag is raised,
 * and delta turns the flag into a null Boolean. validate and delta record each object, or each
 * object pair, as visited in the passed context before descending, so cyclic object graphs end,
 * and both reuse stored results on later visits. Each of these paths reads Engine.instance fields,
 * which hold nothing until Engine.initialise has assigned them.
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
 * Each of the deepEquals, validateClass, deepCopyAttributes and deltaAttributes overrides below
 * runs the ElementaryAirspaceState step first and only then handles the eighteen attributes
 * declared here, always in the same declaration order.
 */
public class RsaState extends ElementaryAirspaceState {

    /* Members of RsaState */

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(). delta compares it with the other object's id to choose
     * between a type-change delta and an attribute comparison, and deltaAttributes uses it as the
     * key for the delta policy lookup.
     */
    public static final String TYPE_ID = "_env_as_RsaState";

    /**
     * Returns TYPE_ID for every call, so delta treats two RsaState objects as the same type and
     * goes on to compare their attributes.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself, not any attribute value, so two separate objects
     * with equal content still have different identities.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when the invoker is RsaState or its direct superclass, and hands every other
     * invoker to super.typeId. For example, ElementaryAirspaceState.class gets "_env_as_RsaState",
     * while any further ancestor gets whatever the superclass answers for it.
     */
    public String typeId(final Class<?> invokerClass) {
        return ((invokerClass == RsaState.class) || (invokerClass == RsaState.class.getSuperclass())) ? TYPE_ID :
            super.typeId(invokerClass);
    }

    /* Attributes of RsaState */

    private AupCategory _aupCategory;

    /**
     * setter for aupCategory
     */
    public void setAupCategory(final AupCategory aupCategory) {
        // Stored as given; null is accepted and stands for an unset value, since this attribute
        // has no separate null flag.
        _aupCategory = aupCategory;
    }

    /**
     * getter for aupCategory
     */
    public AupCategory getAupCategory() {
        // Returns the stored value, which may be null; unlike the boolean getters, this one never
        // throws for an unset attribute.
        return _aupCategory;
    }

    /**
     * Enum-typed attribute. Equality, copy, validation and delta all go through the rsaType engine
     * that Engine.initialise builds over RsaType.Engine.instance.
     */
    private RsaType _rsaType;

    /**
     * setter for rsaType
     */
    public void setRsaType(final RsaType rsaType) {
        // Plain assignment with no check; validate is the only place the value is judged.
        _rsaType = rsaType;
    }

    /**
     * getter for rsaType
     */
    public RsaType getRsaType() {
        // Returns null when the attribute has never been set or has been set to null.
        return _rsaType;
    }

    /**
     * Free-text attribute handled by an IEM StringTypeEngine; null means unset.
     */
    private String _locationIndicator;

    /**
     * setter for locationIndicator
     */
    public void setLocationIndicator(final String locationIndicator) {
        // The string is stored as passed, so an empty string and null are kept as two different
        // values.
        _locationIndicator = locationIndicator;
    }

    /**
     * getter for locationIndicator
     */
    public String getLocationIndicator() {
        // Returns the stored reference, which is null if the attribute was never set.
        return _locationIndicator;
    }

    /**
     * Second string attribute, built with the same StringTypeEngine settings as locationIndicator.
     */
    private String _airspaceIndicator;

    /**
     * setter for airspaceIndicator
     */
    public void setAirspaceIndicator(final String airspaceIndicator) {
        // Stored as passed; no trimming and no check on format.
        _airspaceIndicator = airspaceIndicator;
    }

    /**
     * getter for airspaceIndicator
     */
    public String getAirspaceIndicator() {
        // Returns null until setAirspaceIndicator has stored a value.
        return _airspaceIndicator;
    }

    /**
     * Array of RsaActivation entries. null and an empty array are both accepted and remain
     * distinct states.
     */
    private RsaActivation[] _activation;

    /**
     * setter for activation
     */
    public void setActivation(final RsaActivation[] activation) {
        // Keeps the caller's array itself, not a copy, so later writes by the caller into that
        // array change this object's state.
        _activation = activation;
    }

    /**
     * getter for activation
     */
    public RsaActivation[] getActivation() {
        // Hands out the internal array, so writing into the returned array alters this object
        // without any setter being called.
        return _activation;
    }

    /**
     * Array of ExtSpecialDayTimeTable entries, compared and copied element by element through an
     * array engine built over ExtSpecialDayTimeTable.Engine.instance.
     */
    private ExtSpecialDayTimeTable[] _availability;

    /**
     * setter for availability
     */
    public void setAvailability(final ExtSpecialDayTimeTable[] availability) {
        // Same reference semantics as setActivation: the array is shared with the caller, not
        // copied.
        _availability = availability;
    }

    /**
     * getter for availability
     */
    public ExtSpecialDayTimeTable[] getAvailability() {
        // Returns the shared internal array, or null if none was set.
        return _availability;
    }

    /**
     * First of the three CdrInfo arrays. Each array has its own attribute engine, so its deltas
     * and errors are reported under its own attribute name.
     */
    private CdrInfo[] _offloadCDRs;

    /**
     * setter for offloadCDRs
     */
    public void setOffloadCDRs(final CdrInfo[] offloadCDRs) {
        // Stores the array reference as passed; a null argument leaves the attribute unset.
        _offloadCDRs = offloadCDRs;
    }

    /**
     * getter for offloadCDRs
     */
    public CdrInfo[] getOffloadCDRs() {
        // Returns the internal array, so changes made through it are visible to deepEquals and
        // delta afterwards.
        return _offloadCDRs;
    }

    /**
     * Second CdrInfo array, kept apart from offloadCDRs even though both use the same element
     * engine.
     */
    private CdrInfo[] _nearbyCDRs;

    /**
     * setter for nearbyCDRs
     */
    public void setNearbyCDRs(final CdrInfo[] nearbyCDRs) {
        // Shares the caller's array instead of copying it.
        _nearbyCDRs = nearbyCDRs;
    }

    /**
     * getter for nearbyCDRs
     */
    public CdrInfo[] getNearbyCDRs() {
        // Returns the stored array reference, possibly null.
        return _nearbyCDRs;
    }

    /**
     * Value half of the during pair; it is meaningful only while _duringNull is false.
     */
    private boolean _during;

    /**
     * Starts true, so a new object reports during as unset until setDuring is called.
     */
    private boolean _duringNull = true;

    /**
     * setter for during
     */
    public void setDuring(final boolean during) {
        // Stores the value and then clears the flag. Both steps are needed, because without the
        // second one getDuring would keep throwing.
        _during = during;
        _duringNull = false;
    }

    /**
     * getter for during
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getDuring() {
        // Throws instead of returning the primitive default false, so a caller cannot mistake an
        // unset value for false. Call isDuringNull first to avoid the exception.
        if (_duringNull) {
            throw new UndefinedPrimitiveFieldException("during");
        }
        return _during;
    }

    /**
     * marks during as null
     */
    public void setDuringNull() {
        // Only raises the flag; _during keeps its last value. getDuring then hides that value,
        // delta turns it into null, and deepCopyAttributes still carries it into the copy.
        _duringNull = true;
    }

    /**
     * getter for during if value is null
     */
    public boolean isDuringNull() {
        // Lets a caller test for unset before calling getDuring, which would otherwise throw.
        return _duringNull;
    }

    /**
     * Third CdrInfo array, handled through its own notAffectedCdrs engine.
     */
    private CdrInfo[] _notAffectedCdrs;

    /**
     * setter for notAffectedCdrs
     */
    public void setNotAffectedCdrs(final CdrInfo[] notAffectedCdrs) {
        // Assigns the caller's array directly; no copy is made.
        _notAffectedCdrs = notAffectedCdrs;
    }

    /**
     * getter for notAffectedCdrs
     */
    public CdrInfo[] getNotAffectedCdrs() {
        // Returns the internal array or null.
        return _notAffectedCdrs;
    }

    /**
     * Same value-plus-flag scheme as during. Only setFlexibleUse clears the flag below, and only
     * setFlexibleUseNull raises it again.
     */
    private boolean _flexibleUse;

    /**
     * True at construction, so flexibleUse reads as unset and getFlexibleUse throws until a value
     * is set.
     */
    private boolean _flexibleUseNull = true;

    /**
     * setter for flexibleUse
     */
    public void setFlexibleUse(final boolean flexibleUse) {
        // Writing the value and then clearing the flag is what makes getFlexibleUse return instead
        // of throw.
        _flexibleUse = flexibleUse;
        _flexibleUseNull = false;
    }

    /**
     * getter for flexibleUse
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getFlexibleUse() {
        // An unset attribute is reported as an exception rather than as false.
        if (_flexibleUseNull) {
            throw new UndefinedPrimitiveFieldException("flexibleUse");
        }
        return _flexibleUse;
    }

    /**
     * marks flexibleUse as null
     */
    public void setFlexibleUseNull() {
        // Marks the attribute unset without resetting _flexibleUse; the old primitive is ignored
        // by the getter but still copied by deepCopyAttributes.
        _flexibleUseNull = true;
    }

    /**
     * getter for flexibleUse if value is null
     */
    public boolean isFlexibleUseNull() {
        // Use this before getFlexibleUse whenever the attribute may be unset.
        return _flexibleUseNull;
    }

    /**
     * First of three level booleans, each stored with its own null flag.
     */
    private boolean _fuaLevel1;

    /**
     * Starts true, so fuaLevel1 is unset on a new object.
     */
    private boolean _fuaLevel1Null = true;

    /**
     * setter for fuaLevel1
     */
    public void setFuaLevel1(final boolean fuaLevel1) {
        // Setting any value, including false, marks the attribute as set.
        _fuaLevel1 = fuaLevel1;
        _fuaLevel1Null = false;
    }

    /**
     * getter for fuaLevel1
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getFuaLevel1() {
        // Throws while unset; for example, right after construction getFuaLevel1 raises
        // UndefinedPrimitiveFieldException("fuaLevel1") rather than returning false.
        if (_fuaLevel1Null) {
            throw new UndefinedPrimitiveFieldException("fuaLevel1");
        }
        return _fuaLevel1;
    }

    /**
     * marks fuaLevel1 as null
     */
    public void setFuaLevel1Null() {
        // Raises only the flag; the stored primitive is left as it was.
        _fuaLevel1Null = true;
    }

    /**
     * getter for fuaLevel1 if value is null
     */
    public boolean isFuaLevel1Null() {
        // Reports the flag alone and never throws.
        return _fuaLevel1Null;
    }

    /**
     * Second level boolean, with the same scheme as fuaLevel1.
     */
    private boolean _fuaLevel2;

    /**
     * Initially true: fuaLevel2 is unset until setFuaLevel2 runs.
     */
    private boolean _fuaLevel2Null = true;

    /**
     * setter for fuaLevel2
     */
    public void setFuaLevel2(final boolean fuaLevel2) {
        // Clears the flag after storing, so the value becomes readable.
        _fuaLevel2 = fuaLevel2;
        _fuaLevel2Null = false;
    }

    /**
     * getter for fuaLevel2
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getFuaLevel2() {
        // Throws for an unset value instead of returning false.
        if (_fuaLevel2Null) {
            throw new UndefinedPrimitiveFieldException("fuaLevel2");
        }
        return _fuaLevel2;
    }

    /**
     * marks fuaLevel2 as null
     */
    public void setFuaLevel2Null() {
        // Marks fuaLevel2 unset; delta will then report it as null, not as its old value.
        _fuaLevel2Null = true;
    }

    /**
     * getter for fuaLevel2 if value is null
     */
    public boolean isFuaLevel2Null() {
        // Safe test before calling getFuaLevel2.
        return _fuaLevel2Null;
    }

    /**
     * Third level boolean, with the same value-plus-flag pair.
     */
    private boolean _fuaLevel3;

    /**
     * True until setFuaLevel3 is called.
     */
    private boolean _fuaLevel3Null = true;

    /**
     * setter for fuaLevel3
     */
    public void setFuaLevel3(final boolean fuaLevel3) {
        // After this call, getFuaLevel3 returns the stored value.
        _fuaLevel3 = fuaLevel3;
        _fuaLevel3Null = false;
    }

    /**
     * getter for fuaLevel3
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getFuaLevel3() {
        // Unset is reported by exception, never by a default value.
        if (_fuaLevel3Null) {
            throw new UndefinedPrimitiveFieldException("fuaLevel3");
        }
        return _fuaLevel3;
    }

    /**
     * marks fuaLevel3 as null
     */
    public void setFuaLevel3Null() {
        // Leaves _fuaLevel3 untouched; only the flag changes.
        _fuaLevel3Null = true;
    }

    /**
     * getter for fuaLevel3 if value is null
     */
    public boolean isFuaLevel3Null() {
        // Returns whether fuaLevel3 is currently unset.
        return _fuaLevel3Null;
    }

    /**
     * Boolean attribute with its own null flag, handled like the other seven boolean pairs.
     */
    private boolean _defaultForActivation;

    /**
     * Starts true, so the attribute is unset until it is explicitly set.
     */
    private boolean _defaultForActivationNull = true;

    /**
     * setter for defaultForActivation
     */
    public void setDefaultForActivation(final boolean defaultForActivation) {
        // Storing false here is a real value, distinct from the unset state.
        _defaultForActivation = defaultForActivation;
        _defaultForActivationNull = false;
    }

    /**
     * getter for defaultForActivation
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getDefaultForActivation() {
        // Throws while the flag is raised.
        if (_defaultForActivationNull) {
            throw new UndefinedPrimitiveFieldException("defaultForActivation");
        }
        return _defaultForActivation;
    }

    /**
     * marks defaultForActivation as null
     */
    public void setDefaultForActivationNull() {
        // Raises the flag; the primitive keeps its previous content.
        _defaultForActivationNull = true;
    }

    /**
     * getter for defaultForActivation if value is null
     */
    public boolean isDefaultForActivationNull() {
        // Flag query that never throws.
        return _defaultForActivationNull;
    }

    /**
     * Boolean attribute using the same paired-flag layout.
     */
    private boolean _autoDSTChangeEnabled;

    /**
     * Unset by default on every new instance.
     */
    private boolean _autoDSTChangeEnabledNull = true;

    /**
     * setter for autoDSTChangeEnabled
     */
    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        // Clears the flag, so getAutoDSTChangeEnabled stops throwing.
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
        _autoDSTChangeEnabledNull = false;
    }

    /**
     * getter for autoDSTChangeEnabled
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getAutoDSTChangeEnabled() {
        // An unset value leads to UndefinedPrimitiveFieldException("autoDSTChangeEnabled").
        if (_autoDSTChangeEnabledNull) {
            throw new UndefinedPrimitiveFieldException("autoDSTChangeEnabled");
        }
        return _autoDSTChangeEnabled;
    }

    /**
     * marks autoDSTChangeEnabled as null
     */
    public void setAutoDSTChangeEnabledNull() {
        // Marks the attribute unset without resetting the stored primitive.
        _autoDSTChangeEnabledNull = true;
    }

    /**
     * getter for autoDSTChangeEnabled if value is null
     */
    public boolean isAutoDSTChangeEnabledNull() {
        // Lets callers branch on unset before reading the value.
        return _autoDSTChangeEnabledNull;
    }

    /**
     * EnvObjectHeader held by reference. Unlike the booleans, it uses null itself to mean unset,
     * and it is compared and copied through a ClassTypeEngine over
     * EnvObjectHeader.Engine.instance.
     */
    private EnvObjectHeader _ownerRsaId;

    /**
     * setter for ownerRsaId
     */
    public void setOwnerRsaId(final EnvObjectHeader ownerRsaId) {
        // Stores the header reference as given, without copying it.
        _ownerRsaId = ownerRsaId;
    }

    /**
     * getter for ownerRsaId
     */
    public EnvObjectHeader getOwnerRsaId() {
        // Returns the same header object that was set, or null.
        return _ownerRsaId;
    }

    /**
     * Last boolean attribute, again paired with a null flag.
     */
    private boolean _fbz;

    /**
     * Starts true, so fbz is unset on a new object.
     */
    private boolean _fbzNull = true;

    /**
     * setter for fbz
     */
    public void setFbz(final boolean fbz) {
        // Setting the value also marks fbz as set.
        _fbz = fbz;
        _fbzNull = false;
    }

    /**
     * getter for fbz
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the attribute value is null.
     */
    public boolean getFbz() {
        // Throws rather than returning false while fbz is unset.
        if (_fbzNull) {
            throw new UndefinedPrimitiveFieldException("fbz");
        }
        return _fbz;
    }

    /**
     * marks fbz as null
     */
    public void setFbzNull() {
        // Raises only the flag; _fbz is left unchanged.
        _fbzNull = true;
    }

    /**
     * getter for fbz if value is null
     */
    public boolean isFbzNull() {
        // Returns the unset flag for fbz.
        return _fbzNull;
    }

    /* Overridden/inherited methods of RsaState */

    public int hashCode() {
        // Only the superclass hash is used, so none of the eighteen attributes declared here
        // affect it: two RsaState objects that differ only in these attributes hash alike.
        final int hash = super.hashCode();
        return hash;
    }

    public RsaState copy() {
        // Deep copy under a fresh IEM copy context; each call builds a new context rather than
        // reusing one across copies.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Checks identity first, then the superclass comparison, then the eighteen attributes in
     * declaration order, stopping at the first mismatch through the short-circuit &&.
     */
    public boolean deepEquals(final ComplexModelObject complexModelObject, final EqualsContext context) {
        // The same instance counts as equal to itself without any engine being consulted.
        boolean objEquals = this == complexModelObject;
        if (!objEquals) {
            // instanceof is tested only after super.deepEquals returns true. It rejects objects
            // that are not RsaState, and null, while subclasses of RsaState pass.
            if (super.deepEquals(complexModelObject, context) && (complexModelObject instanceof RsaState)) {
                final RsaState that = (RsaState)complexModelObject;
                // Boolean attributes pass both the value and the null flag of each side, so the
                // engine can tell unset from false; all others pass just the two references.
                // Example: equal aupCategory but different rsaType ends the chain at rsaType, and
                // the later engines are never called.
                objEquals = Engine.instance._aupCategory.deepEquals(this._aupCategory, that._aupCategory, context)
                    && Engine.instance._rsaType.deepEquals(this._rsaType, that._rsaType, context)
                    && Engine.instance._locationIndicator.deepEquals(this._locationIndicator, that._locationIndicator,
                        context)
                    && Engine.instance._airspaceIndicator.deepEquals(this._airspaceIndicator, that._airspaceIndicator,
                    context)
                    && Engine.instance._activation.deepEquals(this._activation, that._activation, context)
                    && Engine.instance._availability.deepEquals(this._availability, that._availability, context)
                    && Engine.instance._offloadCDRs.deepEquals(this._offloadCDRs, that._offloadCDRs, context)
                    && Engine.instance._nearbyCDRs.deepEquals(this._nearbyCDRs, that._nearbyCDRs, context)
                    && Engine.instance._during.deepEquals(this._during, this._duringNull, that._during, that._duringNull,
                    context)
                    && Engine.instance._notAffectedCdrs.deepEquals(this._notAffectedCdrs, that._notAffectedCdrs,
                    context)
                    && Engine.instance._flexibleUse.deepEquals(this._flexibleUse, this._flexibleUseNull,
                    that._flexibleUse, that._flexibleUseNull, context)
                    && Engine.instance._fuaLevel1.deepEquals(this._fuaLevel1, this._fuaLevel1Null, that._fuaLevel1,
                    that._fuaLevel1Null, context)
                    && Engine.instance._fuaLevel2.deepEquals(this._fuaLevel2, this._fuaLevel2Null, that._fuaLevel2,
                    that._fuaLevel2Null, context)
                    && Engine.instance._fuaLevel3.deepEquals(this._fuaLevel3, this._fuaLevel3Null, that._fuaLevel3,
                    that._fuaLevel3Null, context)
                    && Engine.instance._defaultForActivation.deepEquals(this._defaultForActivation,
                    this._defaultForActivationNull, that._defaultForActivation, that._defaultForActivationNull, context)
                    && Engine.instance._autoDSTChangeEnabled.deepEquals(this._autoDSTChangeEnabled,
                    this._autoDSTChangeEnabledNull, that._autoDSTChangeEnabled, that._autoDSTChangeEnabledNull, context)
                    && Engine.instance._ownerRsaId.deepEquals(this._ownerRsaId, that._ownerRsaId, context)
                    && Engine.instance._fbz.deepEquals(this._fbz, this._fbzNull, that._fbz, that._fbzNull, context);
            }
        }
        // false both when an attribute differs and when the superclass or type check fails.
        return objEquals;
    }

    /**
     * Stores the result per object in the context: the first visit computes it, and any later
     * visit of the same object in that context returns the stored error.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError classTypeValidationError = null;
        // This branch also catches re-entry from a cycle that leads back to an object still being
        // validated.
        if (context.wasVisited(this)) {
            classTypeValidationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs stops a cycle back to it from
            // recursing forever. A re-entry during that run reads whatever details are stored at
            // that moment, because setVisitedDetails runs only after validateClass returns.
            context.setVisited(this);
            classTypeValidationError = this.validateClass(context, version);
            // Stores this object's result so that later visits in the same context skip
            // validation.
            context.setVisitedDetails(this, classTypeValidationError);
        }
        return classTypeValidationError;
    }

    /**
     * Merges the superclass's class-level error with this class's attribute errors into one
     * ClassTypeValidationError tagged with typeId().
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError superValidationError = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // This class contributes no element-level or keyed errors, so both of these arguments are
        // passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), superValidationError, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
    }

    /**
     * NMVersion specific validation of the object attributes
     *
     * @param context the validate execution context
     * @param version the NMVersion to use
     *
     * @return attribute validation errors or null if none
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts null and is replaced by each AttributeEngine.add result, so every one of the
        // eighteen attribute engines is asked in declaration order, whatever the earlier ones
        // found.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
            Engine.instance._aupCategory.validate(_aupCategory, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._rsaType.validate(_rsaType, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._locationIndicator.validate(_locationIndicator, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._activation.validate(_activation, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._availability.validate(_availability, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._offloadCDRs.validate(_offloadCDRs, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._nearbyCDRs.validate(_nearbyCDRs, context, version));
        // Boolean attributes pass the value and its null flag, so the engine sees an unset
        // attribute; the other attributes pass the field itself, where null means unset.
        errors = AttributeEngine.add(errors,
            Engine.instance._during.validate(_during, _duringNull, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._notAffectedCdrs.validate(_notAffectedCdrs, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._flexibleUse.validate(_flexibleUse, _flexibleUseNull,
                    context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._fuaLevel1.validate(_fuaLevel1, _fuaLevel1Null, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._fuaLevel2.validate(_fuaLevel2, _fuaLevel2Null, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._fuaLevel3.validate(_fuaLevel3, _fuaLevel3Null, context,
                    version));
        errors = AttributeEngine.add(errors,
            Engine.instance._defaultForActivation.validate(_defaultForActivation,
                    _defaultForActivationNull, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._autoDSTChangeEnabled.validate(_autoDSTChangeEnabled,
                    _autoDSTChangeEnabledNull, context, version));
        // ownerRsaId is checked through its ClassTypeEngine, which is given the same context and
        // version as every other attribute.
        errors = AttributeEngine.add(errors,
            Engine.instance._ownerRsaId.validate(_ownerRsaId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fbz.validate(_fbz, _fbzNull,
            context, version));
        return errors;
    }

    /**
     * Creates a plain RsaState and fills it through deepCopyAttributes, so superclass state and
     * this class's attributes land in the same new object.
     */
    public RsaState deepCopy(final CopyContext context) {
        final RsaState copy = new RsaState();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Receives the target as a parameter so that a subclass can create its own instance and reuse
     * this copying. The super call comes first so that inherited state is filled before the
     * attributes below.
     */
    protected void deepCopyAttributes(final RsaState copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Reference attributes go through their engine's deepCopy and are cast back to the field
        // type, so each cast must match the default type engine built for that attribute in
        // Engine.initialise.
        copy._aupCategory = (AupCategory)Engine.instance._aupCategory.deepCopy(this._aupCategory, context);
        copy._rsaType = (RsaType)Engine.instance._rsaType.deepCopy(this._rsaType, context);
        copy._locationIndicator = (String)Engine.instance._locationIndicator.deepCopy(this._locationIndicator, context);
        copy._airspaceIndicator = (String)Engine.instance._airspaceIndicator.deepCopy(this._airspaceIndicator, context);
        copy._activation = (RsaActivation[])Engine.instance._activation.deepCopy(this._activation, context);
        copy._availability = (ExtSpecialDayTimeTable[])Engine.instance._availability.deepCopy(this._availability, context);
        copy._offloadCDRs = (CdrInfo[])Engine.instance._offloadCDRs.deepCopy(this._offloadCDRs, context);
        copy._nearbyCDRs = (CdrInfo[])Engine.instance._nearbyCDRs.deepCopy(this._nearbyCDRs, context);
        // Booleans are copied together with their null flags, so an unset attribute stays unset in
        // the copy and its hidden primitive is carried over unchanged.
        copy._during = this._during;
        copy._duringNull = this._duringNull;
        copy._notAffectedCdrs = (CdrInfo[])Engine.instance._notAffectedCdrs.deepCopy(this._notAffectedCdrs, context);
        copy._flexibleUse = this._flexibleUse;
        copy._flexibleUseNull = this._flexibleUseNull;
        copy._fuaLevel1 = this._fuaLevel1;
        copy._fuaLevel1Null = this._fuaLevel1Null;
        copy._fuaLevel2 = this._fuaLevel2;
        copy._fuaLevel2Null = this._fuaLevel2Null;
        copy._fuaLevel3 = this._fuaLevel3;
        copy._fuaLevel3Null = this._fuaLevel3Null;
        copy._defaultForActivation = this._defaultForActivation;
        copy._defaultForActivationNull = this._defaultForActivationNull;
        copy._autoDSTChangeEnabled = this._autoDSTChangeEnabled;
        copy._autoDSTChangeEnabledNull = this._autoDSTChangeEnabledNull;
        copy._ownerRsaId = (EnvObjectHeader)Engine.instance._ownerRsaId.deepCopy(this._ownerRsaId, context);
        copy._fbz = this._fbz;
        copy._fbzNull = this._fbzNull;
    }

    /**
     * Builds the difference from this object (left) to modelObject (right), recording it per
     * identity pair in the context; a null result means no difference was found.
     */
    public ClassTypeDelta delta(final ModelObject modelObject, final DeltaContext context) {
        ClassTypeDelta classTypeDelta = null;
        // Keyed by the two instances, so meeting the same pair again in a cyclic graph reuses the
        // stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(identityPair)) {
            classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before deltaAttributes descends, so a cycle back to this pair stops
            // at the visited check above.
            context.setVisited(identityPair);
            // A null right side gives only a null delta, with left FALSE and right TRUE, recording
            // that this side is present and the other is null; no attribute is compared.
            if (modelObject == null) {
                classTypeDelta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(modelObject.typeId())) {
                classTypeDelta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(modelObject.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched in the check above.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((RsaState)modelObject, context);
                // A null list means no attribute differed, so classTypeDelta stays null and the
                // method returns null.
                if (attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(this.typeId());
                    // The list is copied into an array of exactly its size, keeping the order in
                    // which deltaAttributes added the entries.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classTypeDelta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; an unchanged pair is marked visited but
            // has no details recorded for it.
            if (classTypeDelta != null) {
                context.setVisitedDetails(identityPair, classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    /**
     * Adds attribute deltas after the superclass's. With no ClassDeltaPolicy registered under
     * TYPE_ID, every attribute is compared with its default algorithm; otherwise only the
     * attributes the policy names are compared, each with the algorithm the policy gives.
     */
    protected List<AttributeDelta> deltaAttributes(final RsaState that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The lookup uses the constant TYPE_ID rather than typeId(), so the policy key here is
        // always the RsaState id.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._aupCategory.delta(this._aupCategory, that._aupCategory, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._rsaType.delta(this._rsaType, that._rsaType, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._locationIndicator.delta(this._locationIndicator, that._locationIndicator, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._activation.delta(this._activation, that._activation, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._availability.delta(this._availability, that._availability, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._offloadCDRs.delta(this._offloadCDRs, that._offloadCDRs, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._nearbyCDRs.delta(this._nearbyCDRs, that._nearbyCDRs, context));
            // Unset booleans become null rather than false, so unset versus false counts as a
            // change: during unset here and false on the other side is passed as delta(null,
            // FALSE).
            deltas = AttributeEngine.add(deltas,
                Engine.instance._during.delta(this._duringNull ? null : Boolean.valueOf(this._during),
                    that._duringNull ? null : Boolean.valueOf(that._during), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._notAffectedCdrs.delta(this._notAffectedCdrs, that._notAffectedCdrs, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._flexibleUse.delta(this._flexibleUseNull ? null :
                    Boolean.valueOf(this._flexibleUse), that._flexibleUseNull ? null :
                    Boolean.valueOf(that._flexibleUse), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._fuaLevel1.delta(this._fuaLevel1Null ? null :
                    Boolean.valueOf(this._fuaLevel1), that._fuaLevel1Null ? null :
                    Boolean.valueOf(that._fuaLevel1), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._fuaLevel2.delta(this._fuaLevel2Null ? null :
                    Boolean.valueOf(this._fuaLevel2), that._fuaLevel2Null ? null :
                    Boolean.valueOf(that._fuaLevel2), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._fuaLevel3.delta(this._fuaLevel3Null ? null :
                    Boolean.valueOf(this._fuaLevel3), that._fuaLevel3Null ? null :
                    Boolean.valueOf(that._fuaLevel3), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._defaultForActivation.delta(this._defaultForActivationNull ? null :
                    Boolean.valueOf(this._defaultForActivation), that._defaultForActivationNull ? null :
                    Boolean.valueOf(that._defaultForActivation), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._autoDSTChangeEnabled.delta(this._autoDSTChangeEnabledNull ? null :
                    Boolean.valueOf(this._autoDSTChangeEnabled), that._autoDSTChangeEnabledNull ? null :
                    Boolean.valueOf(that._autoDSTChangeEnabled), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._ownerRsaId.delta(this._ownerRsaId, that._ownerRsaId, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._fbz.delta(this._fbzNull ? null : Boolean.valueOf(this._fbz),
                    that._fbzNull ? null : Boolean.valueOf(that._fbz), context));
        } else {
            // Attributes the policy does not contain are skipped, so they never appear in the
            // result even when they differ.
            if (classPolicy.containsAttribute(Attributes.aupCategory)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aupCategory);
                deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(this._aupCategory,
                    that._aupCategory, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rsaType)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaType);
                deltas = AttributeEngine.add(deltas, Engine.instance._rsaType.delta(this._rsaType,
                    that._rsaType, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.locationIndicator)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(this._locationIndicator,
                    that._locationIndicator, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator,
                    that._airspaceIndicator, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.activation)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.activation);
                deltas = AttributeEngine.add(deltas, Engine.instance._activation.delta(this._activation,
                    that._activation, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.availability)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.availability);
                deltas = AttributeEngine.add(deltas, Engine.instance._availability.delta(this._availability,
                    that._availability, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.offloadCDRs)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.offloadCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._offloadCDRs.delta(this._offloadCDRs,
                    that._offloadCDRs, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nearbyCDRs)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.nearbyCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._nearbyCDRs.delta(this._nearbyCDRs,
                    that._nearbyCDRs, typeDeltaAlgorithm, context));
            }
            // Same null mapping as in the default branch, with the policy's algorithm passed as
            // well.
            if (classPolicy.containsAttribute(Attributes.during)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.during);
                deltas = AttributeEngine.add(deltas, Engine.instance._during.delta(this._duringNull ? null :
                    Boolean.valueOf(this._during), that._duringNull ? null : Boolean.valueOf(that._during),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.notAffectedCdrs)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.notAffectedCdrs);
                deltas = AttributeEngine.add(deltas, Engine.instance._notAffectedCdrs.delta(this._notAffectedCdrs,
                    that._notAffectedCdrs, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flexibleUse)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.flexibleUse);
                deltas = AttributeEngine.add(deltas, Engine.instance._flexibleUse.delta(this._flexibleUseNull ? null :
                    Boolean.valueOf(this._flexibleUse),
                    that._flexibleUseNull ? null : Boolean.valueOf(that._flexibleUse),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaLevel1)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel1);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel1.delta(this._fuaLevel1Null ? null :
                    Boolean.valueOf(this._fuaLevel1), that._fuaLevel1Null ? null : Boolean.valueOf(that._fuaLevel1),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaLevel2)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel2);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel2.delta(this._fuaLevel2Null ? null :
                    Boolean.valueOf(this._fuaLevel2), that._fuaLevel2Null ? null : Boolean.valueOf(that._fuaLevel2),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaLevel3)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel3);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaLevel3.delta(this._fuaLevel3Null ? null :
                    Boolean.valueOf(this._fuaLevel3), that._fuaLevel3Null ? null : Boolean.valueOf(that._fuaLevel3),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.defaultForActivation)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.defaultForActivation);
                deltas = AttributeEngine.add(deltas, Engine.instance._defaultForActivation.delta(
                    this._defaultForActivationNull ? null : Boolean.valueOf(this._defaultForActivation),
                    that._defaultForActivationNull ? null : Boolean.valueOf(that._defaultForActivation),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.autoDSTChangeEnabled)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.autoDSTChangeEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoDSTChangeEnabled.delta(
                    this._autoDSTChangeEnabledNull ? null : Boolean.valueOf(this._autoDSTChangeEnabled),
                    that._autoDSTChangeEnabledNull ? null : Boolean.valueOf(that._autoDSTChangeEnabled),
                    typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ownerRsaId)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.ownerRsaId);
                deltas = AttributeEngine.add(deltas, Engine.instance._ownerRsaId.delta(this._ownerRsaId,
                    that._ownerRsaId, typeDeltaAlgorithm, context));
            }
            // fbz is the last attribute checked, so its delta, if any, comes last in the list.
            if (classPolicy.containsAttribute(Attributes.fbz)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fbz);
                deltas = AttributeEngine.add(deltas, Engine.instance._fbz.delta(this._fbzNull ? null :
                    Boolean.valueOf(this._fbz), that._fbzNull ? null : Boolean.valueOf(that._fbz),
                    typeDeltaAlgorithm, context));
            }
        }
        // May still be null when neither the superclass nor any compared attribute produced a
        // delta; delta then returns null.
        return deltas;
    }

    /**
     * Enumeration for the attributes of the <em>RsaState</em> class.
     */
    public static enum Attributes implements Versioned {

        /**
         * The eight constants from period to spaceBlocks have no field in this class. From
         * aupCategory on, the constants follow the eighteen fields in declaration order and are
         * the keys used by the policy checks in deltaAttributes and by the attribute engines.
         */
        period, capacities, name, note, skipIn, skipOut, displayName, spaceBlocks,
        aupCategory, rsaType, locationIndicator, airspaceIndicator, activation,
        availability, offloadCDRs, nearbyCDRs, during, notAffectedCdrs, flexibleUse,
        fuaLevel1, fuaLevel2, fuaLevel3, defaultForActivation, autoDSTChangeEnabled,
        ownerRsaId, fbz;

        /**
         * Returns true for every version, including null, since the argument is never read.
         */
        public boolean isSupportedBy(final NMVersion nmVersion) {
            return true;
        }
    };

    /**
     * The class as a whole is reported as supported by every NMVersion.
     */
    public boolean isSupportedBy(final NMVersion nmVersion) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; every RsaState operation reaches them through the
     * static instance.
     */
    public static class Engine extends ElementaryAirspaceState.Engine {

        /**
         * Built once as a concrete engine (neither abstract nor final) for RsaState. Its attribute
         * engine fields stay null until initialise assigns them.
         */
        public static final Engine instance = new Engine(RsaState.class, false, false);

        protected Engine(final Class<?> dataType, final boolean isAbstract, final boolean isFinal) {
            super(dataType, isAbstract, isFinal);
        }

        /**
         * Builds the superclass's engines first, then one engine per attribute. Each gets a
         * default type engine and its own fresh, empty contextual maps, while all of them share
         * the affectingContexts set.
         */
        protected void initialise() {
            super.initialise();

            // one set of affecting contexts is shared by all attribute engines
            HashSet<ValidationContext> affectingContexts;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            affectingContexts = new HashSet<ValidationContext>();
            // Enum attributes use an EnumTypeEngine over the enum type's own engine instance.
            TypeEngine defaultEngine = new EnumTypeEngine(AupCategory.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aupCategory = new AttributeEngine<Attributes>(Attributes.aupCategory, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(RsaType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rsaType = new AttributeEngine<Attributes>(Attributes.rsaType, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // Strings use an IEM StringTypeEngine with every optional setting left null or false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _locationIndicator = new AttributeEngine<Attributes>(Attributes.locationIndicator, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // Arrays wrap a ClassTypeEngine for the element type. offloadCDRs, nearbyCDRs and
            // notAffectedCdrs each build their own wrapper over the same CdrInfo engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(RsaActivation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _activation = new AttributeEngine<Attributes>(Attributes.activation, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _availability = new AttributeEngine<Attributes>(Attributes.availability, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CdrInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _offloadCDRs = new AttributeEngine<Attributes>(Attributes.offloadCDRs, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CdrInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _nearbyCDRs = new AttributeEngine<Attributes>(Attributes.nearbyCDRs, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // Boolean attributes use a BooleanTypeEngine; the null flag is passed separately in
            // each call.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _during = new AttributeEngine<Attributes>(Attributes.during, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CdrInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _notAffectedCdrs = new AttributeEngine<Attributes>(Attributes.notAffectedCdrs, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flexibleUse = new AttributeEngine<Attributes>(Attributes.flexibleUse, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaLevel1 = new AttributeEngine<Attributes>(Attributes.fuaLevel1, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaLevel2 = new AttributeEngine<Attributes>(Attributes.fuaLevel2, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaLevel3 = new AttributeEngine<Attributes>(Attributes.fuaLevel3, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _defaultForActivation = new AttributeEngine<Attributes>(Attributes.defaultForActivation, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _autoDSTChangeEnabled = new AttributeEngine<Attributes>(Attributes.autoDSTChangeEnabled, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // ownerRsaId is a single object, so it uses a ClassTypeEngine with no array wrapper.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ownerRsaId = new AttributeEngine<Attributes>(Attributes.ownerRsaId, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fbz = new AttributeEngine<Attributes>(Attributes.fbz, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory giving a new RsaState whose eight boolean attributes are all unset.
         */
        public RsaState create() {
            return new RsaState();
        }

        /*
         * Attribute engines for RsaState
         */

        public AttributeEngine<Attributes> _aupCategory;

        /**
         * Public and non-final: assigned in initialise and read by RsaState through
         * Engine.instance, so any RsaState operation run before initialise finds them null.
         */
        public AttributeEngine<Attributes> _rsaType;

        public AttributeEngine<Attributes> _locationIndicator;

        public AttributeEngine<Attributes> _airspaceIndicator;

        public AttributeEngine<Attributes> _activation;

        public AttributeEngine<Attributes> _availability;

        public AttributeEngine<Attributes> _offloadCDRs;

        public AttributeEngine<Attributes> _nearbyCDRs;

        public AttributeEngine<Attributes> _during;

        public AttributeEngine<Attributes> _notAffectedCdrs;

        public AttributeEngine<Attributes> _flexibleUse;

        public AttributeEngine<Attributes> _fuaLevel1;

        public AttributeEngine<Attributes> _fuaLevel2;

        public AttributeEngine<Attributes> _fuaLevel3;

        public AttributeEngine<Attributes> _defaultForActivation;

        public AttributeEngine<Attributes> _autoDSTChangeEnabled;

        public AttributeEngine<Attributes> _ownerRsaId;

        public AttributeEngine<Attributes> _fbz;
    }

}
