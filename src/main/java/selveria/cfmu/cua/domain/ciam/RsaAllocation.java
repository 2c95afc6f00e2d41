/*
 * Holds a statement record with fourteen attributes of its own: two strings, an airspace header,
 * two enum values, an array of FuaRestriction and eight booleans, each boolean paired with a flag
 * that marks it unset. It adds deep copy, deep equality, validation and delta computation for
 * those attributes. Equality, validation, delta and the reference-attribute copies go through the
 * per-attribute AttributeEngine fields of the singleton RsaAllocation.Engine, which only
 * Engine.initialise assigns. Each of these operations first lets AupStatement handle the inherited
 * part and then treats this class's attributes in one fixed order. Validation and delta record
 * each visited object or object pair in their context, so a repeated or cyclic visit returns the
 * stored result instead of walking the graph again.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.AirspaceHeader;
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
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AupCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every copy, equality, validation and delta method here calls the AupStatement version first and
 * then adds this class's attributes, so inherited attributes are never touched directly in this
 * class.
 */
public class RsaAllocation extends AupStatement {

    /**
     * The serial version UID for Serializable
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type ID of RsaAllocation
     */
    public static final String TYPE_ID = "_ciam_RsaAllocation";

    /**
     * Holds value of property respUnit.
     */
    private String _respUnit;

    /**
     * Holds value of property rsa.
     */
    private AirspaceHeader _rsa;

    /**
     * Holds value of property aupCategory.
     */
    private AupCategory _aupCategory;

    /**
     * Holds value of property confirmationStatus.
     */
    private LinkedCdrConfirmationStatus _confirmationStatus;

    /**
     * Holds value of property flexibleUse.
     */
    private boolean _flexibleUse;

    /**
     * Indicates if flexibleUse is null
     */
    private boolean _flexibleUseNull = true;

    /**
     * Holds value of property fuaLevel1.
     */
    private boolean _fuaLevel1;

    /**
     * Indicates if fuaLevel1 is null
     */
    private boolean _fuaLevel1Null = true;

    /**
     * Holds value of property fuaLevel2.
     */
    private boolean _fuaLevel2;

    /**
     * Indicates if fuaLevel2 is null
     */
    private boolean _fuaLevel2Null = true;

    /**
     * Holds value of property fuaLevel3.
     */
    private boolean _fuaLevel3;

    /**
     * Indicates if fuaLevel3 is null
     */
    private boolean _fuaLevel3Null = true;

    /**
     * Holds value of property defaultForActivation.
     */
    private boolean _defaultForActivation;

    /**
     * Indicates if defaultForActivation is null
     */
    private boolean _defaultForActivationNull = true;

    /**
     * Holds value of property fbz.
     */
    private boolean _fbz;

    /**
     * Indicates if fbz is null
     */
    private boolean _fbzNull = true;

    /**
     * Holds value of property ownerRsaId.
     */
    private String _ownerRsaId;

    /**
     * Holds value of property fuaRestrictions.
     */
    private FuaRestriction[] _fuaRestrictions;

    /**
     * Holds value of property expandAbove.
     */
    private boolean _expandAbove;

    /**
     * Indicates if expandAbove is null
     */
    private boolean _expandAboveNull = true;

    /**
     * Holds value of property expandBelow.
     */
    private boolean _expandBelow;

    /**
     * Indicates if expandBelow is null
     */
    private boolean _expandBelowNull = true;

    /**
     * A new instance has every reference attribute null and every boolean marked unset, because
     * each *Null flag starts as true; the boolean getters throw until the matching setter has run.
     */
    public RsaAllocation() {
    }

    /**
     * Used by validateClass as the type tag of validation errors, and by delta, which compares it
     * with the other object's typeId to decide whether the attributes can be compared one by one.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the object reference itself, not any attribute value, so two distinct
     * instances with equal attributes still have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        // Example: an invoker of RsaAllocation.class or of its direct superclass
        // AupStatement.class gets TYPE_ID; any other class is passed up to
        // AupStatement.typeId(Class) unchanged.
        return (invokerClass == RsaAllocation.class || invokerClass == RsaAllocation.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Setter for property respUnit.
     *
     * @param respUnit New value of property respUnit.
     */
    public void setRespUnit(final String respUnit) {

        // The string is stored as given, null included, with no check; any rule on its content is
        // applied only when validateAttributes hands it to the respUnit engine.
        this._respUnit = respUnit;
    }

    /**
     * Getter for property respUnit.
     *
     * @return Value of property respUnit.
     */
    public String getRespUnit() {

        return this._respUnit;
    }

    /**
     * Setter for property rsa.
     *
     * @param rsa New value of property rsa.
     */
    public void setRsa(final AirspaceHeader rsa) {

        // The header reference is shared with the caller, so later changes to that header show
        // here; only deepCopyAttributes produces an independent header through the rsa engine.
        this._rsa = rsa;
    }

    /**
     * Getter for property rsa.
     *
     * @return Value of property rsa.
     */
    public AirspaceHeader getRsa() {

        return this._rsa;
    }

    /**
     * Setter for property aupCategory.
     *
     * @param aupCategory New value of property aupCategory.
     */
    public void setAupCategory(final AupCategory aupCategory) {

        // Null is accepted and stands for an absent category; deepEquals, validation and delta
        // pass the value to the aupCategory engine as it is.
        this._aupCategory = aupCategory;
    }

    /**
     * Getter for property aupCategory.
     *
     * @return Value of property aupCategory.
     */
    public AupCategory getAupCategory() {

        return this._aupCategory;
    }

    /**
     * Setter for property confirmationStatus.
     *
     * @param confirmationStatus New value of property confirmationStatus.
     */
    public void setConfirmationStatus(final LinkedCdrConfirmationStatus confirmationStatus) {

        // Stored unchecked, like the other reference attributes; null means absent.
        this._confirmationStatus = confirmationStatus;
    }

    /**
     * Getter for property confirmationStatus.
     *
     * @return Value of property confirmationStatus.
     */
    public LinkedCdrConfirmationStatus getConfirmationStatus() {

        return this._confirmationStatus;
    }

    /**
     * Setter for property flexibleUse.
     *
     * @param flexibleUse New value of property flexibleUse.
     */
    public void setFlexibleUse(final boolean flexibleUse) {

        // The value and its flag must change together: storing the value alone would leave the
        // flag true and getFlexibleUse would still throw.
        this._flexibleUse = flexibleUse;

          // Apart from deepCopyAttributes copying the flag, calling this setter is the only way to
          // clear it, so a value counts as set only once a caller has supplied it.
          this._flexibleUseNull = false;
    }

    /**
     * Getter for property flexibleUse.
     *
     * @return Value of property flexibleUse.
     */
    public boolean getFlexibleUse() {

        // False is both a legal value and the primitive default, so the flag rather than the value
        // decides whether the attribute is present; callers that may meet an unset value must test
        // isFlexibleUseNull first.
        if( this._flexibleUseNull ) {

            // The exception carries the attribute name so the caller can tell which of the eight
            // booleans was read while unset.
            throw new UndefinedPrimitiveFieldException("flexibleUse");
        }

        return this._flexibleUse;
    }

    /**
     * Set flexibleUse to be null.
     */
    public void setFlexibleUseNull() {

        // Only the flag changes; the old _flexibleUse value stays in the field, deepCopyAttributes
        // still copies it, and deepEquals still passes it along with the flag, while delta
        // replaces it with null.
        this._flexibleUseNull = true;
    }

    /**
     * Indicates if flexibleUse is null
     *
     * @return Value indicating if flexibleUse is null..
     */
    public boolean isFlexibleUseNull() {

        // Returns true for a fresh instance and after setFlexibleUseNull, false after
        // setFlexibleUse with either value.
        return this._flexibleUseNull;
    }

    /**
     * Setter for property fuaLevel1.
     *
     * @param fuaLevel1 New value of property fuaLevel1.
     */
    public void setFuaLevel1(final boolean fuaLevel1) {

        // Same value-and-flag pairing as flexibleUse: both fields are written so that getFuaLevel1
        // stops throwing.
        this._fuaLevel1 = fuaLevel1;

          this._fuaLevel1Null = false;
    }

    /**
     * Getter for property fuaLevel1.
     *
     * @return Value of property fuaLevel1.
     */
    public boolean getFuaLevel1() {

        // Guard on the flag, not the value: reading before setFuaLevel1 throws even though the
        // field holds false.
        if( this._fuaLevel1Null ) {

            throw new UndefinedPrimitiveFieldException("fuaLevel1");
        }

        return this._fuaLevel1;
    }

    /**
     * Set fuaLevel1 to be null.
     */
    public void setFuaLevel1Null() {

        // Marks the level unset without clearing the stored primitive, which stays hidden behind
        // the flag.
        this._fuaLevel1Null = true;
    }

    /**
     * Indicates if fuaLevel1 is null
     *
     * @return Value indicating if fuaLevel1 is null..
     */
    public boolean isFuaLevel1Null() {

        return this._fuaLevel1Null;
    }

    /**
     * Setter for property fuaLevel2.
     *
     * @param fuaLevel2 New value of property fuaLevel2.
     */
    public void setFuaLevel2(final boolean fuaLevel2) {

        // Writes the value and clears the unset flag, the only two fields this setter touches.
        this._fuaLevel2 = fuaLevel2;

          this._fuaLevel2Null = false;
    }

    /**
     * Getter for property fuaLevel2.
     *
     * @return Value of property fuaLevel2.
     */
    public boolean getFuaLevel2() {

        // Throws for an unset level so that an unset value is never mistaken for false.
        if( this._fuaLevel2Null ) {

            throw new UndefinedPrimitiveFieldException("fuaLevel2");
        }

        return this._fuaLevel2;
    }

    /**
     * Set fuaLevel2 to be null.
     */
    public void setFuaLevel2Null() {

        // The stored value survives; a later setFuaLevel2 overwrites it together with the flag.
        this._fuaLevel2Null = true;
    }

    /**
     * Indicates if fuaLevel2 is null
     *
     * @return Value indicating if fuaLevel2 is null..
     */
    public boolean isFuaLevel2Null() {

        return this._fuaLevel2Null;
    }

    /**
     * Setter for property fuaLevel3.
     *
     * @param fuaLevel3 New value of property fuaLevel3.
     */
    public void setFuaLevel3(final boolean fuaLevel3) {

        // Same pairing: value first, then the flag that makes the getter usable.
        this._fuaLevel3 = fuaLevel3;

          this._fuaLevel3Null = false;
    }

    /**
     * Getter for property fuaLevel3.
     *
     * @return Value of property fuaLevel3.
     */
    public boolean getFuaLevel3() {

        // An unset fuaLevel3 is reported by exception rather than by a default value.
        if( this._fuaLevel3Null ) {

            throw new UndefinedPrimitiveFieldException("fuaLevel3");
        }

        return this._fuaLevel3;
    }

    /**
     * Set fuaLevel3 to be null.
     */
    public void setFuaLevel3Null() {

        // Clears presence only; deepCopyAttributes copies both the hidden value and the flag as
        // they stand.
        this._fuaLevel3Null = true;
    }

    /**
     * Indicates if fuaLevel3 is null
     *
     * @return Value indicating if fuaLevel3 is null..
     */
    public boolean isFuaLevel3Null() {

        return this._fuaLevel3Null;
    }

    /**
     * Setter for property defaultForActivation.
     *
     * @param defaultForActivation New value of property defaultForActivation.
     */
    public void setDefaultForActivation(final boolean defaultForActivation) {

        // Setting either true or false marks the attribute present; no value leaves it unset.
        this._defaultForActivation = defaultForActivation;

          this._defaultForActivationNull = false;
    }

    /**
     * Getter for property defaultForActivation.
     *
     * @return Value of property defaultForActivation.
     */
    public boolean getDefaultForActivation() {

        // Readers must expect this exception on any instance built by the constructor or by
        // Engine.create without a later setter call.
        if( this._defaultForActivationNull ) {

            throw new UndefinedPrimitiveFieldException("defaultForActivation");
        }

        return this._defaultForActivation;
    }

    /**
     * Set defaultForActivation to be null.
     */
    public void setDefaultForActivationNull() {

        // The delta methods turn this unset state into a null operand, so an unset value and a set
        // one always reach the defaultForActivation engine as null against a Boolean.
        this._defaultForActivationNull = true;
    }

    /**
     * Indicates if defaultForActivation is null
     *
     * @return Value indicating if defaultForActivation is null..
     */
    public boolean isDefaultForActivationNull() {

        return this._defaultForActivationNull;
    }

    /**
     * Setter for property fbz.
     *
     * @param fbz New value of property fbz.
     */
    public void setFbz(final boolean fbz) {

        // Value and flag are written together; fbz follows the same rules as the other seven
        // booleans.
        this._fbz = fbz;

          this._fbzNull = false;
    }

    /**
     * Getter for property fbz.
     *
     * @return Value of property fbz.
     */
    public boolean getFbz() {

        // Throws when fbz is unset; isFbzNull is the non-throwing check.
        if( this._fbzNull ) {

            throw new UndefinedPrimitiveFieldException("fbz");
        }

        return this._fbz;
    }

    /**
     * Set fbz to be null.
     */
    public void setFbzNull() {

        // Only the presence flag is reset; the stored value is left in place.
        this._fbzNull = true;
    }

    /**
     * Indicates if fbz is null
     *
     * @return Value indicating if fbz is null..
     */
    public boolean isFbzNull() {

        return this._fbzNull;
    }

    /**
     * Setter for property ownerRsaId.
     *
     * @param ownerRsaId New value of property ownerRsaId.
     */
    public void setOwnerRsaId(final String ownerRsaId) {

        // Stored as given; null and any string content are left for the ownerRsaId engine to judge
        // during validation.
        this._ownerRsaId = ownerRsaId;
    }

    /**
     * Getter for property ownerRsaId.
     *
     * @return Value of property ownerRsaId.
     */
    public String getOwnerRsaId() {

        return this._ownerRsaId;
    }

    /**
     * Setter for property fuaRestrictions.
     *
     * @param fuaRestrictions New value of property fuaRestrictions.
     */
    public void setFuaRestrictions(final FuaRestriction[] fuaRestrictions) {

        // The array is kept by reference, so later changes the caller makes to its slots show in
        // this object; deepCopyAttributes is what builds a separate array.
        this._fuaRestrictions = fuaRestrictions;
    }

    /**
     * Getter for property fuaRestrictions.
     *
     * @return Value of property fuaRestrictions.
     */
    public FuaRestriction[] getFuaRestrictions() {

        // Returns the internal array itself, not a copy; writing into it changes this object.
        return this._fuaRestrictions;
    }

    /**
     * Setter for property expandAbove.
     *
     * @param expandAbove New value of property expandAbove.
     */
    public void setExpandAbove(final boolean expandAbove) {

        // Marks expandAbove present with the given value.
        this._expandAbove = expandAbove;

          this._expandAboveNull = false;
    }

    /**
     * Getter for property expandAbove.
     *
     * @return Value of property expandAbove.
     */
    public boolean getExpandAbove() {

        // An unset expandAbove throws instead of reading as false.
        if( this._expandAboveNull ) {

            throw new UndefinedPrimitiveFieldException("expandAbove");
        }

        return this._expandAbove;
    }

    /**
     * Set expandAbove to be null.
     */
    public void setExpandAboveNull() {

        // Leaves the stored value hidden behind the flag until setExpandAbove runs again.
        this._expandAboveNull = true;
    }

    /**
     * Indicates if expandAbove is null
     *
     * @return Value indicating if expandAbove is null..
     */
    public boolean isExpandAboveNull() {

        return this._expandAboveNull;
    }

    /**
     * Setter for property expandBelow.
     *
     * @param expandBelow New value of property expandBelow.
     */
    public void setExpandBelow(final boolean expandBelow) {

        // Marks expandBelow present with the given value.
        this._expandBelow = expandBelow;

          this._expandBelowNull = false;
    }

    /**
     * Getter for property expandBelow.
     *
     * @return Value of property expandBelow.
     */
    public boolean getExpandBelow() {

        // An unset expandBelow throws; test isExpandBelowNull first when the value may be missing.
        if( this._expandBelowNull ) {

            throw new UndefinedPrimitiveFieldException("expandBelow");
        }

        return this._expandBelow;
    }

    /**
     * Set expandBelow to be null.
     */
    public void setExpandBelowNull() {

        // Resets presence only, like every other *Null setter here.
        this._expandBelowNull = true;
    }

    /**
     * Indicates if expandBelow is null
     *
     * @return Value indicating if expandBelow is null..
     */
    public boolean isExpandBelowNull() {

        return this._expandBelowNull;
    }

    /**
     * The hash is the AupStatement hash alone; none of the fourteen attributes of this class feeds
     * into it, so objects that differ only in them hash the same.
     */
    public int hashCode() {

        int code = super.hashCode();

        return code;
    }

    public RsaAllocation copy() {

        // Each call builds a fresh IEM CopyContext, so one top-level copy shares no context with
        // another.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject object, final EqualsContext context) {

        // An object compared with itself is equal at once and skips every attribute comparison
        // below.
        boolean equals = (this == object);

        final RsaAllocation.Engine engine = RsaAllocation.Engine.instance;

        // The inherited attributes are compared first, then the runtime type; an object of another
        // type, or one whose AupStatement part differs, leaves equals false.
        if( !equals && super.deepEquals(object, context) && object instanceof RsaAllocation) {

            final RsaAllocation that = (RsaAllocation) object;

            // The && chain stops at the first attribute that differs. Each boolean is compared
            // together with its unset flag, so two unset values count as equal in the engine's
            // terms whatever primitive value they still hold.
            equals = engine._respUnit.deepEquals(this._respUnit, that._respUnit, context) && engine._rsa.deepEquals(this._rsa, that._rsa, context) && engine._aupCategory.deepEquals(this._aupCategory, that._aupCategory, context) && engine._confirmationStatus.deepEquals(this._confirmationStatus, that._confirmationStatus, context) && engine._flexibleUse.deepEquals(this._flexibleUse, this._flexibleUseNull, that._flexibleUse, that._flexibleUseNull, context) && engine._fuaLevel1.deepEquals(this._fuaLevel1, this._fuaLevel1Null, that._fuaLevel1, that._fuaLevel1Null, context) && engine._fuaLevel2.deepEquals(this._fuaLevel2, this._fuaLevel2Null, that._fuaLevel2, that._fuaLevel2Null, context) && engine._fuaLevel3.deepEquals(this._fuaLevel3, this._fuaLevel3Null, that._fuaLevel3, that._fuaLevel3Null, context) && engine._defaultForActivation.deepEquals(this._defaultForActivation, this._defaultForActivationNull, that._defaultForActivation, that._defaultForActivationNull, context) && engine._fbz.deepEquals(this._fbz, this._fbzNull, that._fbz, that._fbzNull, context) && engine._ownerRsaId.deepEquals(this._ownerRsaId, that._ownerRsaId, context) && engine._fuaRestrictions.deepEquals(this._fuaRestrictions, that._fuaRestrictions, context) && engine._expandAbove.deepEquals(this._expandAbove, this._expandAboveNull, that._expandAbove, that._expandAboveNull, context) && engine._expandBelow.deepEquals(this._expandBelow, this._expandBelowNull, that._expandBelow, that._expandBelowNull, context);
        }

        return equals;
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final ValidateContext context,
            final NMVersion version) {

        ClassTypeValidationError error = null;

        // A second visit in the same context returns the result stored the first time instead of
        // validating again, which also stops endless recursion through cyclic references.
        if( context.wasVisited(this) ) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {

            // Marked visited before validateClass runs, so a nested call that reaches this object
            // again during the same validation takes the first branch rather than recursing.
            context.setVisited(this);

            error = this.validateClass(context, version);

            // The stored details are what later visits in this context return, whether or not an
            // error was found.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        // The AupStatement checks run first, and their result is merged with this class's
        // attribute errors.
        final ClassTypeValidationError error = super.validateClass(context, version);

        // Validate attributes
        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        // This class reports no element-level error strings and no keyed error map, so both are
        // passed to ClassTypeEngine.add as null.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // The merge is tagged with this.typeId(), so errors are labelled with TYPE_ID unless a
        // subclass overrides typeId.
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // Starts at null and is replaced by the return of each AttributeEngine.add call, so the
        // result is whatever the last add call returns.
        List<AttributeValidationError> errors = null;

        final RsaAllocation.Engine engine = RsaAllocation.Engine.instance;

        // Each attribute engine validates its own value against the NM version; the order of these
        // calls is the order of errors in the list.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._respUnit.validate(this._respUnit, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._rsa.validate(this._rsa, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._aupCategory.validate(this._aupCategory, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._confirmationStatus.validate(this._confirmationStatus, context, version));

        // For booleans the unset flag goes to the engine with the value, so presence can be judged
        // apart from the primitive.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._flexibleUse.validate(this._flexibleUse, this._flexibleUseNull, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._fuaLevel1.validate(this._fuaLevel1, this._fuaLevel1Null, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._fuaLevel2.validate(this._fuaLevel2, this._fuaLevel2Null, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._fuaLevel3.validate(this._fuaLevel3, this._fuaLevel3Null, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._defaultForActivation.validate(this._defaultForActivation, this._defaultForActivationNull, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._fbz.validate(this._fbz, this._fbzNull, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._ownerRsaId.validate(this._ownerRsaId, context, version));

        // The array engine validates the array and, through its element engine, each
        // FuaRestriction in it.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._fuaRestrictions.validate(this._fuaRestrictions, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._expandAbove.validate(this._expandAbove, this._expandAboveNull, context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, engine._expandBelow.validate(this._expandBelow, this._expandBelowNull, context, version));

        // This is only this class's part; the inherited attribute errors come from
        // super.validateClass.
        return errors;
    }

    /**
     * Creates new copy of of RsaAllocation.
     *
     * @param context The copy context.
     * @return Returns new copy of RsaAllocation.
     */
    public RsaAllocation deepCopy(final CopyContext context) {

        // The copy starts from the constructor state, all references null and all booleans unset,
        // and is then filled by deepCopyAttributes.
        final RsaAllocation copy = new RsaAllocation();
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final RsaAllocation copy, final CopyContext context) {

        // The inherited attributes are copied first, into the same new object.
        super.deepCopyAttributes(copy, context);

        final RsaAllocation.Engine engine = RsaAllocation.Engine.instance;

        // Reference attributes are copied through their engines with the shared context, so
        // whatever the engines do for repeated references applies across the whole copy.
        copy._respUnit = (String) engine._respUnit.deepCopy(this._respUnit, context);

        copy._rsa = (AirspaceHeader) engine._rsa.deepCopy(this._rsa, context);

        copy._aupCategory = (AupCategory) engine._aupCategory.deepCopy(this._aupCategory, context);

        copy._confirmationStatus = (LinkedCdrConfirmationStatus) engine._confirmationStatus.deepCopy(this._confirmationStatus, context);

        // Booleans are copied as primitives with no engine, and each value is copied with its flag
        // so the copy's getter throws exactly when the original's would.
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

        copy._fbz = this._fbz;

          copy._fbzNull = this._fbzNull;

        // Copied through the string engine like respUnit.
        copy._ownerRsaId = (String) engine._ownerRsaId.deepCopy(this._ownerRsaId, context);

        // The array engine yields a new array, with each element copied through the FuaRestriction
        // class engine.
        copy._fuaRestrictions = (FuaRestriction[]) engine._fuaRestrictions.deepCopy(this._fuaRestrictions, context);

        copy._expandAbove = this._expandAbove;

          copy._expandAboveNull = this._expandAboveNull;

        copy._expandBelow = this._expandBelow;

          copy._expandBelowNull = this._expandBelowNull;

    }

    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final ModelObject object, final DeltaContext context) {

        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // The pair of objects, not the single object, is the visit key, so comparing this object
        // against two different objects gives two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

        // A pair already visited returns its stored delta; the stored value is never null, because
        // only non-null deltas are recorded below.
        if( context.wasVisited(identityPair) ) {

            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {

            // Marked before the comparison so that a cyclic reference back to the same pair during
            // deltaAttributes does not recurse without end.
            context.setVisited(identityPair);

            // Example: comparing with null gives a delta whose nullDelta has left false, because
            // this object exists, and right true, because the other is null.
            if( object == null ) {

                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();

                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                delta.setNullDelta(nullDelta);
            }
            else if( !this.typeId().equals(object.typeId()) ) {

                // With differing type IDs no attribute comparison is attempted; the delta holds
                // only the two type ids, this one left and the other right.
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();

                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(object.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {

                // The cast rests on the type IDs being equal; the object must then really be an
                // RsaAllocation or a subclass.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((RsaAllocation) object, context);
                // A null list means no attribute differed, and delta then stays null, meaning no
                // difference.
                if( attributeDeltaList != null ) {

                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                    delta.setTypeId(this.typeId());

                    // The list is copied into an array sized exactly to it, which is the form
                    // ClassTypeDelta takes.
                    final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null delta is not recorded, so a pair with no difference is compared again if
            // visited again in the same context.
            if( delta != null ) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RsaAllocation that, final DeltaContext context) {

        // Starts from the inherited attribute deltas, so this class's deltas are appended after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        final RsaAllocation.Engine engine = RsaAllocation.Engine.instance;

        // The policy is looked up by TYPE_ID and cast without a check; a policy registered under
        // this id must use RsaAllocation.Attributes keys.
        final ClassDeltaPolicy<selveria.cfmu.cua.domain.ciam.RsaAllocation.Attributes> classPolicy = (ClassDeltaPolicy<Attributes>) context.getPolicy(RsaAllocation.TYPE_ID);

        // With no policy every one of this class's attributes is compared with its engine's
        // default algorithm.
        if( classPolicy == null ) {

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._respUnit.delta(this._respUnit, that._respUnit, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._rsa.delta(this._rsa, that._rsa, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._aupCategory.delta(this._aupCategory, that._aupCategory, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._confirmationStatus.delta(this._confirmationStatus, that._confirmationStatus, context));

            // An unset boolean is passed as null and a set one is boxed. Example: this unset and
            // that set to false compare as null against Boolean.FALSE, which differ; both unset
            // compare as null against null.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._flexibleUse.delta(this._flexibleUseNull ? null : this._flexibleUse, that._flexibleUseNull ? null : that._flexibleUse, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaLevel1.delta(this._fuaLevel1Null ? null : this._fuaLevel1, that._fuaLevel1Null ? null : that._fuaLevel1, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaLevel2.delta(this._fuaLevel2Null ? null : this._fuaLevel2, that._fuaLevel2Null ? null : that._fuaLevel2, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaLevel3.delta(this._fuaLevel3Null ? null : this._fuaLevel3, that._fuaLevel3Null ? null : that._fuaLevel3, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._defaultForActivation.delta(this._defaultForActivationNull ? null : this._defaultForActivation, that._defaultForActivationNull ? null : that._defaultForActivation, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fbz.delta(this._fbzNull ? null : this._fbz, that._fbzNull ? null : that._fbz, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._ownerRsaId.delta(this._ownerRsaId, that._ownerRsaId, context));

            // The array engine compares the two arrays and their FuaRestriction elements.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaRestrictions.delta(this._fuaRestrictions, that._fuaRestrictions, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._expandAbove.delta(this._expandAboveNull ? null : this._expandAbove, that._expandAboveNull ? null : that._expandAbove, context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._expandBelow.delta(this._expandBelowNull ? null : this._expandBelow, that._expandBelowNull ? null : that._expandBelow, context));

        }
        else {

            // With a policy only the attributes it names are compared, each with the algorithm the
            // policy chooses for it; any attribute left out gives no delta at all.
            if( classPolicy.containsAttribute(Attributes.respUnit) ) {

                // The algorithm is fetched per attribute, so different attributes of the same
                // class may be compared in different ways.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.respUnit);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._respUnit.delta(this._respUnit, that._respUnit, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.rsa) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsa);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._rsa.delta(this._rsa, that._rsa, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.aupCategory) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupCategory);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._aupCategory.delta(this._aupCategory, that._aupCategory, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.confirmationStatus) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmationStatus);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._confirmationStatus.delta(this._confirmationStatus, that._confirmationStatus, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.flexibleUse) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flexibleUse);
                // Same null-for-unset boxing as the no-policy branch, now with the policy's
                // algorithm.
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._flexibleUse.delta(this._flexibleUseNull ? null : this._flexibleUse, that._flexibleUseNull ? null : that._flexibleUse, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.fuaLevel1) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel1);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaLevel1.delta(this._fuaLevel1Null ? null : this._fuaLevel1, that._fuaLevel1Null ? null : that._fuaLevel1, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.fuaLevel2) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel2);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaLevel2.delta(this._fuaLevel2Null ? null : this._fuaLevel2, that._fuaLevel2Null ? null : that._fuaLevel2, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.fuaLevel3) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaLevel3);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaLevel3.delta(this._fuaLevel3Null ? null : this._fuaLevel3, that._fuaLevel3Null ? null : that._fuaLevel3, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.defaultForActivation) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultForActivation);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._defaultForActivation.delta(this._defaultForActivationNull ? null : this._defaultForActivation, that._defaultForActivationNull ? null : that._defaultForActivation, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.fbz) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fbz);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fbz.delta(this._fbzNull ? null : this._fbz, that._fbzNull ? null : that._fbz, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.ownerRsaId) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ownerRsaId);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._ownerRsaId.delta(this._ownerRsaId, that._ownerRsaId, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.fuaRestrictions) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictions);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._fuaRestrictions.delta(this._fuaRestrictions, that._fuaRestrictions, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.expandAbove) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expandAbove);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._expandAbove.delta(this._expandAboveNull ? null : this._expandAbove, that._expandAboveNull ? null : that._expandAbove, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.expandBelow) ) {

                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expandBelow);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, engine._expandBelow.delta(this._expandBelowNull ? null : this._expandBelow, that._expandBelowNull ? null : that._expandBelow, algorithm, context));
            }

        }

        // Holds the inherited deltas plus this class's, in attribute order; it is whatever the
        // last add call returned.
        return deltas;
    }

    /**
     * Twenty-one constants, used as keys for the attribute engines and for delta policies.
     */
    public enum Attributes implements Versioned {

        /**
         * These first seven constants name no field of this class, and this class's
         * deltaAttributes tests none of them against the policy.
         */
        endTime,
        startTime,
        firUirIds,
        flRange,
        remark,
        index,
        P3,
        /**
         * From here the fourteen constants match this class's fields in the same order used by
         * every method above.
         */
        respUnit,
        rsa,
        aupCategory,
        confirmationStatus,
        flexibleUse,
        fuaLevel1,
        fuaLevel2,
        fuaLevel3,
        defaultForActivation,
        fbz,
        ownerRsaId,
        fuaRestrictions,
        expandAbove,
        expandBelow;


        /**
         * Every constant is reported as supported for any NM version, since nothing changes the
         * initial true.
         */
        public boolean isSupportedBy(final NMVersion version) {

            boolean supported = true;

            return supported;
        }

    }

    /**
     * The class as a whole is reported as supported for every NM version.
     */
    public boolean isSupportedBy(final NMVersion version) {

        boolean supported = true;

        return supported;
    }

    /**
     * Holds one AttributeEngine per attribute of this class, on top of those the AupStatement
     * engine holds; every attribute method above reads them through instance.
     */
    public static class Engine extends AupStatement.Engine {

        /**
         * Built once per class load with the type RsaAllocation and both the abstract and the
         * final flags false.
         */
        public static final RsaAllocation.Engine instance = new RsaAllocation.Engine(RsaAllocation.class, false, false);

        /**
         * These public fields are assigned only in initialise, so any use before initialise has
         * run finds null.
         */
        public AttributeEngine<RsaAllocation.Attributes> _respUnit;

        public AttributeEngine<RsaAllocation.Attributes> _rsa;

        public AttributeEngine<RsaAllocation.Attributes> _aupCategory;

        public AttributeEngine<RsaAllocation.Attributes> _confirmationStatus;

        public AttributeEngine<RsaAllocation.Attributes> _flexibleUse;

        public AttributeEngine<RsaAllocation.Attributes> _fuaLevel1;

        public AttributeEngine<RsaAllocation.Attributes> _fuaLevel2;

        public AttributeEngine<RsaAllocation.Attributes> _fuaLevel3;

        public AttributeEngine<RsaAllocation.Attributes> _defaultForActivation;

        public AttributeEngine<RsaAllocation.Attributes> _fbz;

        public AttributeEngine<RsaAllocation.Attributes> _ownerRsaId;

        public AttributeEngine<RsaAllocation.Attributes> _fuaRestrictions;

        public AttributeEngine<RsaAllocation.Attributes> _expandAbove;

        public AttributeEngine<RsaAllocation.Attributes> _expandBelow;

        /**
         * Protected, so new engines come only from this class, its subclasses or its package; the
         * rest of the code uses instance.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {

            super(type, isAbstract, isFinal);
        }

        /**
         * Runs super.initialise first so the inherited attribute engines exist before these are
         * built.
         */
        protected void initialise() {

            super.initialise();

            // One set is shared by all fourteen attribute engines instead of one set each.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Every attribute below gets new empty maps for contextual engines and optionality, so
            // none has a context-specific engine or presence rule; each uses only its default
            // engine.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The second argument is true for all fourteen attributes; the order of creation
            // follows the order of the Attributes constants.
            _respUnit = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.respUnit, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The class engine delegates to the AirspaceHeader engine singleton, so header copy,
            // equality, validation and delta follow that class's rules.
            defaultEngine = new ClassTypeEngine(AirspaceHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rsa = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.rsa, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Both enum attributes get an EnumTypeEngine over the enum's own engine singleton.
            defaultEngine = new EnumTypeEngine(AupCategory.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aupCategory = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.aupCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(LinkedCdrConfirmationStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _confirmationStatus = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.confirmationStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // All eight booleans share the same plain BooleanTypeEngine setup, each with its own
            // instance.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flexibleUse = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.flexibleUse, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaLevel1 = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.fuaLevel1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaLevel2 = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.fuaLevel2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaLevel3 = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.fuaLevel3, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _defaultForActivation = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.defaultForActivation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fbz = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.fbz, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ownerRsaId = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.ownerRsaId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The array engine's element engine is a class engine over the FuaRestriction
            // singleton; the other six constructor arguments are null or false.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FuaRestriction.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fuaRestrictions = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.fuaRestrictions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _expandAbove = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.expandAbove, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _expandBelow = new AttributeEngine<RsaAllocation.Attributes>(RsaAllocation.Attributes.expandBelow, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns an empty instance, with every reference null and every boolean unset, exactly as
         * the public constructor does.
         */
        public RsaAllocation create() {

            return new RsaAllocation();
        }

    }
}
