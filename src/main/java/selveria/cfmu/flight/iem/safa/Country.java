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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
 * Class Country
 */
public class Country implements ModelClass {

    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Class qualified name
     */
    public static final String TYPE_ID = "flight_safa_Country";

    /**
     * Returns attribute id value
     * @return Country identifier
     */
    public String getId() {
        return _id;
    }

    /**
     * Sets attribute id value
     * @param id New id attribute value
     */
    public void setId(String id) {
        _id = id;
    }

    /**
     * Country identifier
     */
    private String _id;

    /**
     * Returns attribute lastUpdate value
     * @return Date when record was last updated
     */
    public LastUpdate getLastUpdate() {
        return _lastUpdate;
    }

    /**
     * Sets attribute lastUpdate value
     * @param lastUpdate New lastUpdate attribute value
     */
    public void setLastUpdate(LastUpdate lastUpdate) {
        _lastUpdate = lastUpdate;
    }

    /**
     * Date when record was last updated
     */
    private LastUpdate _lastUpdate;

    /**
     * Returns attribute name value
     * @return Country's name
     */
    public String getName() {
        return _name;
    }

    /**
     * Sets attribute name value
     * @param name New name attribute value
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Country's name
     */
    private String _name;

    /**
     * Returns attribute codes value
     * @return Country's codes
     */
    public String[] getCodes() {
        // The stored array itself is returned. Changes to its elements by the caller show up in
        // this object.
        return _codes;
    }

    /**
     * Sets attribute codes value
     * @param codes New codes attribute value
     */
    public void setCodes(String[] codes) {
        // The array is kept as given and not copied, so later changes by the caller reach this
        // object.
        _codes = codes;
    }

    /**
     * Country's codes
     */
    private String[] _codes;

    /**
     * Returns attribute overFlightRelevant value
     * @return Set to true if this country is relevant for overflight
     */
    public boolean getOverFlightRelevant() {
        // Reading while undefined throws instead of returning the default false. A new Country
        // starts undefined because the flag field is initialised to true.
        if (_overFlightRelevantNull)
            throw new UndefinedPrimitiveFieldException("overFlightRelevant");
        return _overFlightRelevant;
    }

    /**
     * Sets attribute overFlightRelevant value
     * @param overFlightRelevant New overFlightRelevant attribute value
     */
    public void setOverFlightRelevant(boolean overFlightRelevant) {
        _overFlightRelevant = overFlightRelevant;
        // A set value always clears the undefined state, even when the value is false.
        _overFlightRelevantNull = false;
    }

    /**
     * Returns whether or not attribute overFlightRelevant value is assigned
     * @return true if attribute overFlightRelevant value is set to undefined, false otherwise
     */
    public boolean isOverFlightRelevantNull() {
        return _overFlightRelevantNull;
    }

    /**
     * Sets attribute overFlightRelevant to undefined
     */
    public void setOverFlightRelevantNull() {
        // Only the flag is set here, and the old boolean stays in the field. Code that reads the
        // raw field must check the flag first.
        _overFlightRelevantNull = true;
    }

    /**
     * Set to true if this country is relevant for overflight
     */
    private boolean _overFlightRelevant;

    /**
     * True while attribute overFlightRelevant is undefined
     */
    private boolean _overFlightRelevantNull = true;

    /**
     * Returns attribute alertRecipients value
     * @return Email addresses of alert recipients
     */
    public String[] getAlertRecipients() {
        // The stored array itself is returned, the same as for codes.
        return _alertRecipients;
    }

    /**
     * Sets attribute alertRecipients value
     * @param alertRecipients New alertRecipients attribute value
     */
    public void setAlertRecipients(String[] alertRecipients) {
        _alertRecipients = alertRecipients;
    }

    /**
     * Email addresses of alert recipients
     */
    private String[] _alertRecipients;

    /**
     * Returns attribute warningRecipients value
     * @return Email addresses of warning recipients
     */
    public String[] getWarningRecipients() {
        return _warningRecipients;
    }

    /**
     * Sets attribute warningRecipients value
     * @param warningRecipients New warningRecipients attribute value
     */
    public void setWarningRecipients(String[] warningRecipients) {
        _warningRecipients = warningRecipients;
    }

    /**
     * Email addresses of warning recipients
     */
    private String[] _warningRecipients;

    /**
     * Returns attribute priorityWarningRecipients value
     * @return Email addresses of priority warning recipients
     */
    public String[] getPriorityWarningRecipients() {
        return _priorityWarningRecipients;
    }

    /**
     * Sets attribute priorityWarningRecipients value
     * @param priorityWarningRecipients New priorityWarningRecipients attribute value
     */
    public void setPriorityWarningRecipients(String[] priorityWarningRecipients) {
        _priorityWarningRecipients = priorityWarningRecipients;
    }

    /**
     * Email addresses of priority warning recipients
     */
    private String[] _priorityWarningRecipients;

    /**
     * Returns attribute informationRecipients value
     * @return Email addresses of information recipients
     */
    public String[] getInformationRecipients() {
        return _informationRecipients;
    }

    /**
     * Sets attribute informationRecipients value
     * @param informationRecipients New informationRecipients attribute value
     */
    public void setInformationRecipients(String[] informationRecipients) {
        _informationRecipients = informationRecipients;
    }

    /**
     * Email addresses of information recipients
     */
    private String[] _informationRecipients;

    /**
     * default constructor.
     */
    public Country() {
        super();
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity, so pairs are matched by reference and
        // not by content.
        return this;
    }
    
    /**
     * invokerClass is ignored, and every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    /**
     * Returns the hash code of the object.
     * @return the hash code of the object
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so the hash never changes when fields are mutated and deeply
        // equal objects always share it. The cost is that all Country keys land in the same bucket
        // of hash-based collections.
        int code = 0;
        return code;
    }

    /**
     * Returns true if the specified object is deeply equal to this object.
     * @param o the object to be compared
     * @return true if the specified object is deeply equal to this object
     */
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted. deepEquals still returns false unless the argument
        // is this same instance or a Country, and each call creates a fresh IEM equality context.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

        return false;
    }

    /**
     * Current version of the model
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Validates that an object of type Country
     * is valid in the DEFAULT context using version CURRENT_VERSION
     * of the model.
     *
     * @see Country#validate(String, NMVersion)
     * @return validation error
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Uses the DEFAULT context and CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates that an object of type Country
     * is valid in the DEFAULT context for a given version
     * of the model.
     *
     * @see Country#validate(ValidateContext, NMVersion)
     * @return validation error
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates that an object of type Country
     * is valid in a specific context using version CURRENT_VERSION
     * of the model.
     *
     * @param context The validation context
     * @return validation error
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Uses the caller's context with CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Creates delta for this object superseding the specified one.
     *
     * @param o - the object superseded by this one
     * @return delta or null if there are no differences
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call starts from a fresh IEM delta context, so visited pairs from earlier calls are
        // not reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates deep copy of this object.
     *
     * @return deep copy of this object
     */
    @Override
    public Country copy() {
        // Each call starts from a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true if the specified object is deeply equal to this object.
     * @param o the object to be compared
     * @param context The context of equality operation
     * @return true if the specified object is deeply equal to this object
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison. This also covers objects that reference
        // themselves.
        boolean equals = this == o;

        if (!equals && o instanceof Country) {
            Country that = (Country) o;

            // Attributes are compared in declaration order, and the first mismatch ends the
            // comparison. overFlightRelevant passes its undefined flag on both sides, so an unset
            // value is judged by the flag and not by whatever stale boolean is still stored.
            equals = Engine.instance._id.deepEquals(
                    this._id, that._id, context) && 
                    Engine.instance._lastUpdate.deepEquals(
                    this._lastUpdate, that._lastUpdate, context) && 
                    Engine.instance._name.deepEquals(
                    this._name, that._name, context) && 
                    Engine.instance._codes.deepEquals(
                    this._codes, that._codes, context) && 
                    Engine.instance._overFlightRelevant.deepEquals(
                    this._overFlightRelevant, this._overFlightRelevantNull, that._overFlightRelevant, that._overFlightRelevantNull, context) && 
                    Engine.instance._alertRecipients.deepEquals(
                    this._alertRecipients, that._alertRecipients, context) && 
                    Engine.instance._warningRecipients.deepEquals(
                    this._warningRecipients, that._warningRecipients, context) && 
                    Engine.instance._priorityWarningRecipients.deepEquals(
                    this._priorityWarningRecipients, that._priorityWarningRecipients, context) && 
                    Engine.instance._informationRecipients.deepEquals(
                    this._informationRecipients, that._informationRecipients, context);
        }
        return equals;
        
    }
    
    /**
     * Validates that an object of type Country
     * is valid in a specific context and for a given
     * version of the model.
     *
     * @param context The validation context
     * @param version The version of the model to use
     * @return validation error
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Each object is validated at most once per context. It is marked visited before
        // validateClass runs, so a reference cycle that leads back here reads the stored details
        // instead of recursing forever.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true here, so in practice error stays null at this point.
        // If support becomes version-dependent, the version is reported in three-part form.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        //validate class attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        //element validation errors
        String[] emElementErrorsStr = null;
        
        //validation errors
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // Both element errors and validation errors are always passed as null. Only the attribute
        // errors and the unsupported-version error can contribute.
        return ClassTypeEngine.add(
                typeId(), 
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }
    
    /**
     * Validates class attributes.
     *
     * @param context The validation context
     * @param version The version of the model to use
     * @return validation error
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and stays null when no attribute reports an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, 
                Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._codes.validate(_codes, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._overFlightRelevant.validate(_overFlightRelevant, _overFlightRelevantNull, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._alertRecipients.validate(_alertRecipients, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._warningRecipients.validate(_warningRecipients, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._priorityWarningRecipients.validate(_priorityWarningRecipients, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._informationRecipients.validate(_informationRecipients, context, version));

        return errors;
    }

    /**
     * Creates deep copy of this object.
     *
     * @param context - deep copy context
     * @return deep copy instance
     */
    @Override
    public Country deepCopy(CopyContext context) {
        // The copy starts from the default constructor, so overFlightRelevant is undefined until
        // deepCopyAttributes overwrites both its value and flag.
        Country copy = new Country();

        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    protected void deepCopyAttributes(Country copy, CopyContext context) {
        // Each reference attribute is copied through its own engine, with the shared context
        // passed along. The result is cast back to the field type, which must match what that
        // engine returns.
        copy._id = (java.lang.String) 
                Engine.instance._id.deepCopy(this._id, context);
        copy._lastUpdate = (selveria.cfmu.cua.domain.LastUpdate) 
                Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
        copy._name = (java.lang.String) 
                Engine.instance._name.deepCopy(this._name, context);
        copy._codes = (java.lang.String[]) 
                Engine.instance._codes.deepCopy(this._codes, context);
        // The primitive and its undefined flag are copied together, so an unset source gives an
        // unset copy.
        copy._overFlightRelevant = this._overFlightRelevant;
        copy._overFlightRelevantNull = this._overFlightRelevantNull;
        copy._alertRecipients = (java.lang.String[]) 
                Engine.instance._alertRecipients.deepCopy(this._alertRecipients, context);
        copy._warningRecipients = (java.lang.String[]) 
                Engine.instance._warningRecipients.deepCopy(this._warningRecipients, context);
        copy._priorityWarningRecipients = (java.lang.String[]) 
                Engine.instance._priorityWarningRecipients.deepCopy(this._priorityWarningRecipients, context);
        copy._informationRecipients = (java.lang.String[]) 
                Engine.instance._informationRecipients.deepCopy(this._informationRecipients, context);
    }
    
    /**
     * Creates delta for this object superseding the specified one.
     *
     * @param o - the object superseded by this one
     * @param context - delta context
     * @return delta or null if there are no differences
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        @SuppressWarnings("unchecked")
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A (this, o) pair is marked visited before its delta is built, so cyclic references reach
        // this branch instead of looping. Only a non-null delta is stored as details, so a pair
        // with no differences keeps no entry.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            
            // A missing predecessor is reported as a null-state delta, left FALSE and right TRUE,
            // with no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // This cast depends on the type ids matching in the branch above. A null list
                // means no attribute differs, so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Country)o, context);
                
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId()); 
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(Country that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy registered for TYPE_ID, every attribute is compared with its default
        // algorithm. With a policy, only the attributes it contains are compared, each with the
        // algorithm the policy names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._name.delta(this._name, that._name, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._codes.delta(this._codes, that._codes, context));
            // An undefined overFlightRelevant is passed as null, and a defined one is boxed. This
            // way unset versus false shows up as a change, while two unset values compare alike
            // whatever boolean each holds.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._overFlightRelevant.delta(this._overFlightRelevantNull ? null : this._overFlightRelevant, that._overFlightRelevantNull ? null : that._overFlightRelevant, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._alertRecipients.delta(this._alertRecipients, that._alertRecipients, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._warningRecipients.delta(this._warningRecipients, that._warningRecipients, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._priorityWarningRecipients.delta(this._priorityWarningRecipients, that._priorityWarningRecipients, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._informationRecipients.delta(this._informationRecipients, that._informationRecipients, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(
                        this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(
                        this._lastUpdate, that._lastUpdate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(
                        this._name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.codes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.codes);
                deltas = AttributeEngine.add(deltas, Engine.instance._codes.delta(
                        this._codes, that._codes, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.overFlightRelevant)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.overFlightRelevant);
                // This uses the same null mapping for an undefined overFlightRelevant as the
                // policy-free branch does.
                deltas = AttributeEngine.add(deltas, Engine.instance._overFlightRelevant.delta(
                        this._overFlightRelevantNull ? null : this._overFlightRelevant, that._overFlightRelevantNull ? null : that._overFlightRelevant, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.alertRecipients)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alertRecipients);
                deltas = AttributeEngine.add(deltas, Engine.instance._alertRecipients.delta(
                        this._alertRecipients, that._alertRecipients, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.warningRecipients)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.warningRecipients);
                deltas = AttributeEngine.add(deltas, Engine.instance._warningRecipients.delta(
                        this._warningRecipients, that._warningRecipients, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.priorityWarningRecipients)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.priorityWarningRecipients);
                deltas = AttributeEngine.add(deltas, Engine.instance._priorityWarningRecipients.delta(
                        this._priorityWarningRecipients, that._priorityWarningRecipients, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.informationRecipients)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.informationRecipients);
                deltas = AttributeEngine.add(deltas, Engine.instance._informationRecipients.delta(
                        this._informationRecipients, that._informationRecipients, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Enumeration of class's attributes
     */
    public enum Attributes implements Versioned { 
        
        /**
         * Indicates the attribute id
         */
        id(),
        
        /**
         * Indicates the attribute lastUpdate
         */
        lastUpdate(),
        
        /**
         * Indicates the attribute name
         */
        name(),
        
        /**
         * Indicates the attribute codes
         */
        codes(),
        
        /**
         * Indicates the attribute overFlightRelevant
         */
        overFlightRelevant(),
        
        /**
         * Indicates the attribute alertRecipients
         */
        alertRecipients(),
        
        /**
         * Indicates the attribute warningRecipients
         */
        warningRecipients(),
        
        /**
         * Indicates the attribute priorityWarningRecipients
         */
        priorityWarningRecipients(),
        
        /**
         * Indicates the attribute informationRecipients
         */
        informationRecipients();
        
        /**
         * Every attribute is supported by every version of the model.
         */
        public boolean isSupportedBy(NMVersion version) {
        
            // Every attribute reports support for every version, so validation never rejects an
            // attribute because of its version.
            return true;
        }
    }
    
    /**
     * This class is supported by every version of the model.
     */
    public boolean isSupportedBy(NMVersion version) {
    
        // Always true, which keeps the unsupported-version error in validateClass from ever being
        // created.
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * This single shared instance holds the per-attribute engines that equality, validation,
         * copy and delta all use.
         */
        public static final Engine instance = new Engine(Country.class, false, false);

        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _lastUpdate;

        public AttributeEngine<Attributes> _name;

        public AttributeEngine<Attributes> _codes;

        public AttributeEngine<Attributes> _overFlightRelevant;

        public AttributeEngine<Attributes> _alertRecipients;

        public AttributeEngine<Attributes> _warningRecipients;

        public AttributeEngine<Attributes> _priorityWarningRecipients;

        public AttributeEngine<Attributes> _informationRecipients;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast passes the type to ClassEngine whatever generic parameter that
            // constructor expects.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass initialises first, before the attribute engines are built.
            super.initialise();

            // One set is shared by every attribute engine built below, so anything added to it
            // through one attribute is seen by all of them.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine; 
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


            defaultEngine = new TypedefTypeEngine(
                CountryIdEngine.instance);
            // Fresh empty maps mean id has no context-specific engine or optionality, so the
            // default engine applies in every context.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // id and lastUpdate pass false as the second argument, while all the other attributes
            // pass true.
            _id = new AttributeEngine<Attributes>(
                Attributes.id, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            defaultEngine = new ClassTypeEngine(
                LastUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastUpdate = new AttributeEngine<Attributes>(
                Attributes.lastUpdate, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            defaultEngine = new TypedefTypeEngine(
                CountryNameEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>(
                Attributes.name, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            // Each element of codes is handled by the CountryICAOIdEngine typedef.
            defaultEngine = new ArrayTypeEngine(
                null,
                null,
                false,
                false, false, false,
                new TypedefTypeEngine(
                    CountryICAOIdEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _codes = new AttributeEngine<Attributes>(
                Attributes.codes, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            // The boolean engine receives overFlightRelevant as a value plus undefined flag in
            // equality and validation, and as a nullable Boolean in delta.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _overFlightRelevant = new AttributeEngine<Attributes>(
                Attributes.overFlightRelevant, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            // Each recipient element is handled by the EmailAddressEngine typedef. The four
            // recipient lists are built the same way, each with its own engine instance.
            defaultEngine = new ArrayTypeEngine(
                null,
                null,
                false,
                false, false, false,
                new TypedefTypeEngine(
                    EmailAddressEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _alertRecipients = new AttributeEngine<Attributes>(
                Attributes.alertRecipients, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            defaultEngine = new ArrayTypeEngine(
                null,
                null,
                false,
                false, false, false,
                new TypedefTypeEngine(
                    EmailAddressEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _warningRecipients = new AttributeEngine<Attributes>(
                Attributes.warningRecipients, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            defaultEngine = new ArrayTypeEngine(
                null,
                null,
                false,
                false, false, false,
                new TypedefTypeEngine(
                    EmailAddressEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _priorityWarningRecipients = new AttributeEngine<Attributes>(
                Attributes.priorityWarningRecipients, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );

            defaultEngine = new ArrayTypeEngine(
                null,
                null,
                false,
                false, false, false,
                new TypedefTypeEngine(
                    EmailAddressEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _informationRecipients = new AttributeEngine<Attributes>(
                Attributes.informationRecipients, true,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );
        }

        @Override
        public Country create() {
            // Instances made by the engine start with every reference attribute null and
            // overFlightRelevant undefined.
            return new Country();
        }
    }
}
