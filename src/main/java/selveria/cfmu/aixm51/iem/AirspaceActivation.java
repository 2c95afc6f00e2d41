package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * A time moment the airspace is activated substitutes specific part(s) of host airspace for the purpose of active (activated) airspace. AirspaceActivation is activated if its parent AirspaceTimeSlice is part of the operationally (or executively and for real life operations) valid airspace.
 * 	- Each operational AirspaceTimeSlice shall include one, or preferably more occurrence(s) of the AirspaceActivation class.
 * - AirspaceActivation is valid and shall therefore be processed only if the parent AirspaceTimeSlice is valid, namely: , or .
 * - Parent AirspaceTimeSlice clearly defines its hostAirspaces. The same concept applies also to each occurrence of embedded AirspaceActivation2. In both cases assigned hostAirspaces are substituted by part(s) of the activated airspace.
 * Geometry attribute is not used if an occurrence of the AirspaceActivation class is included into parent AirspaceTimeSlice – the geometry is inherently described by the basic shape of its parent AirspaceTimeSlice that may be split according to hostAirspaces.
 */
public class AirspaceActivation implements ModelClass {

	/** Marks a serial UID. */
    private static final long serialVersionUID = 1L;

    /** Fully qualified type ID. */
    public static final String TYPE_ID = "aixm51_AirspaceActivation";

    /**
     * The status of the current activation.    
     *     - The attribute status is defaulted to ACTIVE when not specified. 
     *        - If an activation is just fine, there is no need to include status.
     *        - If an activation is being updated, either change status to UPDATED or do not supply status attribute at all.
            - If specified and having any value other then ACTIVE, such activation shall not be processed. 

     */
    private CodeStatusAirspaceBaseType _status;


    /**
     * A list of vertical layers the airspace is valid at the time moment the airspace is activated. 
     */
    private List<AirspaceLayer> _levels;


    /**
     * These are AIXM 5.1 timesheets to specify temporal availability of the activated airspace.
     */
    private List<Timesheet> _timeIntervals;

    /**
     * In this field an identity to the special date authority should be specified together with specialDate attribute contained in property timeIntervals.
     *  
     */
    private String _specialDateAuthority;


    /**
     * (If provided) defines the ID ranges of host airspace(s), effectively split into active and not active part(s). Identifier field is set to the airspace-host ID.
     * Limits:
     * 	- If a mandatory airspace host ID is not provided, the entire parent airspace is considered as activate4ed.
     * 	- If undefined at all, the entire host airspace or its part is activated.
     * 	- If specified, the activation applies exclusively to the particularly identified host airspace or its part.
      * 

     */
    private List<String> _hostAirspaces;

    /**
     * If true specifies that the only flight levels of subsequent airspace activation is pertinent (P3).
       

     */
    private boolean _isP3;
    /**
     * Starts true, so a new or engine-created instance reports Is P3 as undefined until setIsP3 is
     * called. The primitive field alone cannot hold an absent value.
     */
    private boolean _isP3Null = true;


    /**
     * (If provided) a list of all airspace TRIDs mapped to this airspace activation. Each AirspaceTimeSlice initially identified by the same TRID is transformed (if associated to an airspace activation), using this TRID mapping, as a concrete and logical set of activations of the AirspaceTimeSlice. 
     * In other words, corresponding airspace at its host airspace is substituted by the activation airspace as specified.      * 
     */
    private List<FUARestrictionActivation> _fuaRestrictions;


    /** Creates a new instance. */
    public AirspaceActivation() {
    }


    /**
     * returns the fully qualified type ID of this object.
     * @return The fully qualified type ID of this object.
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Returns the delta Identification of this object. For this
     * object the id is the object itself.
     * 
     * @return The delta Identification of this object. 
     */
    public Object deltaId() {
        // The object itself serves as its delta identity; no key attribute is used.
        return this;
    }
    
    /**
     * Accepts an arbitrary object of this types and provides the fully 
     * qualified type ID of this class. Always returns a constant.
     * 
     * @param invokerClass
     *            The invoking class.
     * @return The fully qualified type ID of this class.
     */
    public String typeId(Class<?> invokerClass) {
        // The argument is ignored and every caller gets the same constant.
        return typeId();
    }
    
    
    /**
     * Sets the <i>Status</i> attribute of this object.
     * 
     * @param status The <i>Status</i> to set.
     */
    public void setStatus(CodeStatusAirspaceBaseType status) {
        // The value is stored as given; a null status stays null.
        this._status = status;
    }
    
    /**
     * Returns the <i>Status</i> attribute of this object.
     * 
     * @return The <i>Status</i> attribute of this object.
     */
    public CodeStatusAirspaceBaseType getStatus() {
        return _status;
    }

    
    /**
     * Sets the <i>Levels</i> attribute of this object.
     * 
     * @param levels The <i>Levels</i> to set.
     */
    public void setLevels(List<AirspaceLayer> levels) {
        // The caller's list is stored as is, not copied, so later changes to that list show
        // through this object.
        this._levels = levels;
    }
    
    /**
     * Returns the <i>Levels</i> attribute of this object.
     * 
     * @return The <i>Levels</i> attribute of this object.
     */
    public List<AirspaceLayer> getLevels() {
        // The internal list is returned directly, so changes made through it alter this object.
        return _levels;
    }

    
    /**
     * Sets the <i>Time Intervals</i> attribute of this object.
     * 
     * @param timeIntervals The <i>Time Intervals</i> to set.
     */
    public void setTimeIntervals(List<Timesheet> timeIntervals) {
        this._timeIntervals = timeIntervals;
    }
    
    /**
     * Returns the <i>Time Intervals</i> attribute of this object.
     * 
     * @return The <i>Time Intervals</i> attribute of this object.
     */
    public List<Timesheet> getTimeIntervals() {
        return _timeIntervals;
    }

    
    /**
     * Sets the <i>Special Date Authority</i> attribute of this object.
     * 
     * @param specialDateAuthority The <i>Special Date Authority</i> to set.
     */
    public void setSpecialDateAuthority(String specialDateAuthority) {
        this._specialDateAuthority = specialDateAuthority;
    }
    
    /**
     * Returns the <i>Special Date Authority</i> attribute of this object.
     * 
     * @return The <i>Special Date Authority</i> attribute of this object.
     */
    public String getSpecialDateAuthority() {
        return _specialDateAuthority;
    }

    
    /**
     * Sets the <i>Host Airspaces</i> attribute of this object.
     * 
     * @param hostAirspaces The <i>Host Airspaces</i> to set.
     */
    public void setHostAirspaces(List<String> hostAirspaces) {
        this._hostAirspaces = hostAirspaces;
    }
    
    /**
     * Returns the <i>Host Airspaces</i> attribute of this object.
     * 
     * @return The <i>Host Airspaces</i> attribute of this object.
     */
    public List<String> getHostAirspaces() {
        return _hostAirspaces;
    }

    
    /**
     * Sets the <i>Is P3</i> attribute of this object.
     * 
     * @param isP3 The <i>Is P3</i> to set.
     */
    public void setIsP3(boolean isP3) {
        this._isP3 = isP3;
        // Setting any value, false included, also marks the attribute as defined.
        this._isP3Null = false;
    }
    
    /**
     * Returns the <i>Is P3</i> attribute of this object.
     * 
     * @return The <i>Is P3</i> attribute of this object.
     */
    public boolean getIsP3() {
        if (_isP3Null) {
            // Reading an undefined Is P3 throws instead of returning false. Callers should check
            // isIsP3Null first when the attribute may be absent.
            throw new UndefinedPrimitiveFieldException("isP3");
        }
        return _isP3;
    }

    /**
     * Sets the <i>Is P3</i> attribute of this object to undefined.
     */
    public void setIsP3Null() {
        // Only the flag changes here and _isP3 keeps its last value. Every comparison, copy and
        // delta must therefore consult the flag before the value.
        this._isP3Null = true;
    }
    
    /**
     * Checks if the <i>Is P3</i> attribute of this object is undefined.
     * 
     * @return True if the <i>Is P3</i> attribute of this object is undefined.
     */
    public boolean isIsP3Null() {
        return _isP3Null;
    }
    
    
    /**
     * Sets the <i>FUA Restrictions</i> attribute of this object.
     * 
     * @param fuaRestrictions The <i>FUA Restrictions</i> to set.
     */
    public void setFuaRestrictions(List<FUARestrictionActivation> fuaRestrictions) {
        this._fuaRestrictions = fuaRestrictions;
    }
    
    /**
     * Returns the <i>FUA Restrictions</i> attribute of this object.
     * 
     * @return The <i>FUA Restrictions</i> attribute of this object.
     */
    public List<FUARestrictionActivation> getFuaRestrictions() {
        return _fuaRestrictions;
    }

    

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // This always returns 0, so objects that are equal under deepEquals always share a hash
        // code whatever their attribute values.
        int code = 0;
        
        return code;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean equals(Object o) {
        // Equality is structural, using deepEquals in an IEM context. Anything that is not a
        // ComplexModelObject is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    
        

    /**
     * NM version current to this model.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /** {@inheritDoc} */
    @Override
    public final ClassTypeValidationError validate(String role) {
           // Validates against CURRENT_VERSION.
           return validate(role, CURRENT_VERSION);
       }
    
    /** {@inheritDoc} */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
    
    /**
     * Validate class type.
     * 
     * @param context The validation context.
     * @return The validation details, if any, null otherwise.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Compares this object to specified class type object and returns the results as the <i>delta</i> structure.
     * 
     * @param o The object to compare with.
     * @return The <i>delta</i> structure of this object compared to specified
     * 	<code>o</code>. Returns <code>null</code> if this object is equivalent to specified <code>o</code>.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh IEM delta context is used, so no visit records carry over from earlier calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates fully independent copy of this object.
     * 
     * @return A fully independent copy of this object.
     */
    @Override
    public AirspaceActivation copy() {
        // A fresh IEM copy context is used for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is equal without walking the attributes. Any other object must be an
        // AirspaceActivation.
        boolean equals = (this == o);
        if (!equals && (o instanceof AirspaceActivation)) {
            AirspaceActivation that = (AirspaceActivation) o;
            // The checks stop at the first attribute that differs. Is P3 passes both value and
            // undefined flag for each side, so the engine can tell undefined from false.
            equals =
                    Engine.instance._status.deepEquals(this._status, that._status, context) &&
                    Engine.instance._levels.deepEquals(this._levels, that._levels, context) &&
                    Engine.instance._timeIntervals.deepEquals(this._timeIntervals, that._timeIntervals, context) &&
                    Engine.instance._specialDateAuthority.deepEquals(this._specialDateAuthority, that._specialDateAuthority, context) &&
                    Engine.instance._hostAirspaces.deepEquals(this._hostAirspaces, that._hostAirspaces, context) &&
                    Engine.instance._isP3.deepEquals(this._isP3, this._isP3Null, that._isP3, that._isP3Null, context) &&
                    Engine.instance._fuaRestrictions.deepEquals(this._fuaRestrictions, that._fuaRestrictions, context)
    ;
        }
        return equals;
    }
    
    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are kept per object in the context, so a second visit returns the recorded
        // details instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs. A path through nested attributes
            // that leads back to this object then stops here instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate this type - attributes and super class type if any.
     * Associations are not validated here.
     * 
     * @param context The validation context.
     * @return The validation details, if any, null otherwise.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, 
            NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy accepts every version, so for this class the unsupported-version error is
        // not set.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = 
        		validateAttributes(context, version);
        
        // This class reports no element or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }
    
    /** 
     * Validate class type attributes.
     * 
     * @param context The validation context.
     * @return The list of attribute validation details, if any, null otherwise.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, 
            NMVersion version) {
        // The list starts as null and, per this method's contract, stays null when no attribute
        // reports an error.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._levels.validate(_levels, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeIntervals.validate(_timeIntervals, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._specialDateAuthority.validate(_specialDateAuthority, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._hostAirspaces.validate(_hostAirspaces, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._isP3.validate(_isP3, _isP3Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaRestrictions.validate(_fuaRestrictions, context, version));
        
        return errors;
    }
    
    /**
     * Creates fully independent copy of this object.
     * 
     * @param context The copy context.
     * @return A fully independent copy of this object.
     */
    @Override
    public AirspaceActivation deepCopy(CopyContext context) {
        // The copy starts blank, with every list null and Is P3 undefined, and deepCopyAttributes
        // then fills every field.
        AirspaceActivation copy = new AirspaceActivation();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Copies the attributes of this object to the specified copy.
     * 
     * @param copy The copy object.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(AirspaceActivation copy, CopyContext context) {
        // Each object-valued attribute is copied through its own engine with the shared context
        // rather than assigned by reference.
        copy._status = (CodeStatusAirspaceBaseType) 
                Engine.instance._status.deepCopy(_status, context);
        copy._levels = (List<AirspaceLayer>) 
                Engine.instance._levels.deepCopy(_levels, context);
        copy._timeIntervals = (List<Timesheet>) 
                Engine.instance._timeIntervals.deepCopy(_timeIntervals, context);
        copy._specialDateAuthority = (String) 
                Engine.instance._specialDateAuthority.deepCopy(_specialDateAuthority, context);
        copy._hostAirspaces = (List<String>) 
                Engine.instance._hostAirspaces.deepCopy(_hostAirspaces, context);
        // Value and flag are copied together, so an undefined Is P3 stays undefined in the copy.
        copy._isP3 = _isP3;
        copy._isP3Null = _isP3Null;
        copy._fuaRestrictions = (List<FUARestrictionActivation>) 
                Engine.instance._fuaRestrictions.deepCopy(_fuaRestrictions, context);
    }
    
    
    /**
     * Compares this object to specified object and returns the results as the <i>delta</i> structure.
     * 
     * @param o The object to compare with.
     * @param context The delta context.
     * @return The <i>delta</i> structure of this object compared to specified <code>o</code>.
     * Returns <code>null</code> if this object is equivalent to specified <code>o</code>.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair of compared objects. The same object compared against two
        // different partners is handled once per pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields a delta holding only the null flag: left false for
            // this object, right true for the missing one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
            	// The cast relies on the type ID match checked above.
            	List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceActivation) o, context);
                // A null list means no attribute differs. The delta then stays null and the two
                // objects count as equivalent.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());                    
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded. An equivalent pair stays marked as visited with
            // no details stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    

    /**
     * Compares the attributes of this object to specified object and returns
     * the <i>delta</i> for attributes that differ.
     * 
     * @param that The object to compare with.
     * @param context The delta context.
     * @return The <i>delta</i> structure for attributes of this object compared
     *         to specified <code>that</code>.<br/>
     *         Returns <code>null</code> if this object is equivalent to 
     *         specified <code>that</code>.
     */
    protected List<AttributeDelta> deltaAttributes(AirspaceActivation that, DeltaContext context) {
    	List<AttributeDelta> deltas = null;
        
        // The policy is looked up under the same string as TYPE_ID. If one of them changes, the
        // other must follow, or the class policy is never found.
        ClassDeltaPolicy classPolicy = context.getPolicy(
        	"aixm51_AirspaceActivation");
        
        // Without a class policy, every attribute is compared with its default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._levels.delta(_levels, that._levels, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(_timeIntervals, that._timeIntervals, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._specialDateAuthority.delta(_specialDateAuthority, that._specialDateAuthority, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hostAirspaces.delta(_hostAirspaces, that._hostAirspaces, context));
            // Is P3 is boxed for the delta, with undefined mapped to null. An undefined side then
            // differs from both true and false instead of reading as false.
            deltas = AttributeEngine.add(deltas, 
            		Engine.instance._isP3.delta(_isP3Null ? null : Boolean.valueOf(_isP3), that._isP3Null ? null : Boolean.valueOf(that._isP3), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictions.delta(_fuaRestrictions, that._fuaRestrictions, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy assigns. Unlisted attributes never appear in the delta even when they
            // differ.
            if (classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.levels)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.levels);
                deltas = AttributeEngine.add(deltas, Engine.instance._levels.delta(_levels, that._levels, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.timeIntervals)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeIntervals.delta(_timeIntervals, that._timeIntervals, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.specialDateAuthority)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDateAuthority);
                deltas = AttributeEngine.add(deltas, Engine.instance._specialDateAuthority.delta(_specialDateAuthority, that._specialDateAuthority, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hostAirspaces)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hostAirspaces);
                deltas = AttributeEngine.add(deltas, Engine.instance._hostAirspaces.delta(_hostAirspaces, that._hostAirspaces, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isP3)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isP3);
                // The same null mapping applies when a class policy supplies the algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._isP3.delta(_isP3Null ? null : Boolean.valueOf(_isP3), that._isP3Null ? null : Boolean.valueOf(that._isP3), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaRestrictions)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictions);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictions.delta(_fuaRestrictions, that._fuaRestrictions, algorithm, context));
            }
        }

        return deltas;
    }
    
    /**
     * Supported attributes of this class.
     * 
     */
    public static enum Attributes implements Versioned {        
        status, 
        levels, 
        timeIntervals, 
        specialDateAuthority, 
        hostAirspaces, 
        isP3, 
        fuaRestrictions;

        /**
         * Checks if this attribute is supported by the specified NM version.
         * 
         * @param version The NM version.
         * @return True if this attribute is supported by the specified NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is accepted by every NM version.
            return true;
        }
    }

    /**
     * Checks if this class is supported by the specified NM version.
     * 
     * @param version The NM version.
     * @return True if this class is supported by the specified NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    
    
    /**
     * The engine of this class.
     * 
     */
    public static class Engine extends ClassEngine {
        /** The singleton instance of this engine. */
        public static final Engine instance = new Engine(AirspaceActivation.class, false, false);
        
        /** The engine of attribute <i>Status</i>. */
        public AttributeEngine<Attributes> _status;
    
        /** The engine of attribute <i>Levels</i>. */
        public AttributeEngine<Attributes> _levels;
    
        /** The engine of attribute <i>Time Intervals</i>. */
        public AttributeEngine<Attributes> _timeIntervals;
    
        /** The engine of attribute <i>Special Date Authority</i>. */
        public AttributeEngine<Attributes> _specialDateAuthority;
    
        /** The engine of attribute <i>Host Airspaces</i>. */
        public AttributeEngine<Attributes> _hostAirspaces;
    
        /** The engine of attribute <i>Is P3</i>. */
        public AttributeEngine<Attributes> _isP3;
    
        /** The engine of attribute <i>FUA Restrictions</i>. */
        public AttributeEngine<Attributes> _fuaRestrictions;
    

        /**
         * Creates a static singleton engine instance.
         * 
         * @param type The type of the modelled class.
         * @param isAbstract True if this class is abstract.
         * @param isFinal True if this class is final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets a wildcard type reach the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }
       
        /** {@inheritDoc} */
        @Override
        protected void initialise() {
            // The superclass is initialised first. Each attribute engine is then built in its own
            // block with a default type engine and contextual maps that are empty here.
            super.initialise();
            // This one set is shared by all attribute engines of this class.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                TypeEngine defaultEngine = 
                    new EnumTypeEngine(CodeStatusAirspaceBaseType.Engine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                   
                _status = new AttributeEngine<Attributes>(Attributes.status, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
            {
                TypeEngine defaultEngine = 
                    new ListTypeEngine(null, null, false, false, false, false, 
                            new ClassTypeEngine(AirspaceLayer.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    
                _levels = new AttributeEngine<Attributes>(Attributes.levels, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
            {
                TypeEngine defaultEngine = 
                    new ListTypeEngine(null, null, false, false, false, false, 
                            new ClassTypeEngine(Timesheet.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    
                _timeIntervals = new AttributeEngine<Attributes>(Attributes.timeIntervals, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
            {
                // Special Date Authority is typed through the UUID typedef engine, so its checks
                // follow that engine rather than a plain string engine.
                TypeEngine defaultEngine = 
                    new TypedefTypeEngine(UuidEngine.instance);
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                   
                _specialDateAuthority = new AttributeEngine<Attributes>(Attributes.specialDateAuthority, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
            {
                TypeEngine defaultEngine = 
                    new ListTypeEngine(null, null, false, false, false, false, 
                            new StringTypeEngine(ExchangeModelType.IEM , null, null, false, false, null, null));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    
                _hostAirspaces = new AttributeEngine<Attributes>(Attributes.hostAirspaces, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
            {
                TypeEngine defaultEngine = 
                    new BooleanTypeEngine();
                
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                   
                _isP3 = new AttributeEngine<Attributes>(Attributes.isP3, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
            {
                TypeEngine defaultEngine = 
                    new ListTypeEngine(null, null, false, false, false, false, 
                            new ClassTypeEngine(FUARestrictionActivation.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    
                _fuaRestrictions = new AttributeEngine<Attributes>(Attributes.fuaRestrictions, false, 
                        defaultEngine, 
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        
        }
        
        /**
         * Creates a new instance.
         * 
         * @return A new instance.
         */
        @Override
        public AirspaceActivation create() {
            // Returns a blank instance with all lists null and Is P3 undefined.
            return new AirspaceActivation();
        }
    }

}


/*
aixm51_AirspaceActivation
	
	AIXM Name: AirspaceActivation	
	

	
A time moment the airspace is activated substitutes specific part(s) of host airspace for the purpose of active (activated) airspace. AirspaceActivation is activated if its parent AirspaceTimeSlice is part of the operationally (or executively and for real life operations) valid airspace.
	
- Each operational AirspaceTimeSlice shall include one, or preferably more occurrence(s) of the AirspaceActivation class.

- AirspaceActivation is valid and shall therefore be processed only if the parent AirspaceTimeSlice is valid, namely: , or .

- Parent AirspaceTimeSlice clearly defines its hostAirspaces. The same concept applies also to each occurrence of embedded AirspaceActivation2. In both cases assigned hostAirspaces are substituted by part(s) of the activated airspace.

- Geometry attribute is not used if an occurrence of the AirspaceActivation class is included into parent AirspaceTimeSlice – the geometry is inherently described by the basic shape of its parent AirspaceTimeSlice that may be split according to hostAirspaces.
		
	
	
   Key:
		status (optional)
		    The status of the current activation.
    
    - The attribute status is defaulted to ACTIVE when not specified. 

        - If an activation is just fine, there is no need to include status.

        - If an activation is being updated, either change status to UPDATED or do not supply status attribute at all.

        - If specified and having any value other then ACTIVE, such activation shall not be processed. 

	
	   Key:
		levels (optional, collection)
		    A list of vertical layers the airspace is valid at the time moment the airspace is activated.
	
	   Key:
		timeIntervals (optional, collection)
		    These are AIXM 5.1 timesheets to specify temporal availability of the activated airspace.
	
	   Key:
		specialDateAuthority (optional)
		    In this field an identity to the special date authority should be specified together with specialDate attribute contained in property timeIntervals. 	
	
	   Key:
		hostAirspaces (optional, collection)
		    (If provided) defines the ID ranges of host airspace(s), effectively split into active and not active part(s). Identifier field is set to the airspace-host ID.
	
Limits:
	- If a mandatory airspace host ID is not provided, the entire parent airspace is considered as activate4ed.

	- If undefined at all, the entire host airspace or its part is activated.

	- If specified, the activation applies exclusively to the particularly identified host airspace or its part.
	
	
	   Key:
		isP3 (optional)
		    If true specifies that the only flight levels of subsequent airspace activation is pertinent (P3).
	
	   Key:
		fuaRestrictions (optional, collection)
		    (If provided) a list of all airspace TRIDs mapped to this airspace activation. Each AirspaceTimeSlice initially identified by the same TRID is transformed (if associated to an airspace activation), using this TRID mapping, as a concrete and logical set of activations of the AirspaceTimeSlice. In other words, corresponding airspace at its host airspace is substituted by the activation airspace as specified.
*/
