/*
 * Represents a query that carries nine addressee-update fields on top of what Query already holds,
 * and does equality, validation, copying and delta computation one field at a time. Each field is
 * handled by its own AttributeEngine, held in the singleton NdqAddrUpd.Engine.instance and reached
 * from every instance method. Those engines are null until Engine.initialise has run, so
 * deepEquals, validate, deepCopy and delta depend on it having been called first. Each operation
 * first delegates to the Query superclass for the inherited attributes and then walks the nine
 * fields in declaration order. Validation and delta record each object or pair in their context,
 * so an object reached again through a shared or cyclic reference reuses the stored result instead
 * of being processed again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdqAddrUpd extends Query {

    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The type id. */
    public static final String TYPE_ID = "_atfcm_NdqAddrUpd";

    /**
     * Its values are checked, copied and compared by an EnumTypeEngine built over
     * ActionCode.Engine.instance.
     */
    private ActionCode _actionCode;

    private String _addresseeId;

    private AddresseeType _addresseeType;

    private CramFormat _cramFormat;

    /**
     * Its attribute engine is built with true as the second constructor argument. Of the nine
     * fields, only this one and _modified get true; the other seven get false.
     */
    private String _airNavigationUnitId;

    private String _varDescription;

    /**
     * Handled through a ClassTypeEngine over DateAndHms.Engine.instance, so copying and comparing
     * go into the nested object rather than stopping at the reference.
     */
    private DateAndHms _modified;

    private String _modifiedBy;

    /**
     * The array is handled by an ArrayTypeEngine, which checks each element with a typedef engine
     * over AddresseeListNameEngine.
     */
    private String[] _addresseeListNames;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct instances never share an id,
     * even when their field values are equal.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID only when the invoker is NdqAddrUpd itself or its direct superclass, Query.
     * Any other invoker class is passed on to Query's implementation. For example,
     * typeId(NdqAddrUpd.class) gives "_atfcm_NdqAddrUpd", while an unrelated class gets whatever
     * super.typeId returns for it.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass != NdqAddrUpd.class)
                && (invokerClass != NdqAddrUpd.class.getSuperclass()))
                ? super.typeId(invokerClass) : TYPE_ID;
    }

    public void setActionCode(ActionCode _actionCode) {
        this._actionCode = _actionCode;
    }

    public ActionCode getActionCode() {
        return _actionCode;
    }

    public void setAddresseeId(String _addresseeId) {
        this._addresseeId = _addresseeId;
    }

    public String getAddresseeId() {
        return _addresseeId;
    }

    public void setAddresseeType(AddresseeType _addresseeType) {
        this._addresseeType = _addresseeType;
    }

    public AddresseeType getAddresseeType() {
        return _addresseeType;
    }

    public void setCramFormat(CramFormat _cramFormat) {
        this._cramFormat = _cramFormat;
    }

    public CramFormat getCramFormat() {
        return _cramFormat;
    }

    public void setAirNavigationUnitId(String _airNavigationUnitId) {
        this._airNavigationUnitId = _airNavigationUnitId;
    }

    public String getAirNavigationUnitId() {
        return _airNavigationUnitId;
    }

    public void setVarDescription(String _varDescription) {
        this._varDescription = _varDescription;
    }

    public String getVarDescription() {
        return _varDescription;
    }

    public void setModified(DateAndHms _modified) {
        this._modified = _modified;
    }

    public DateAndHms getModified() {
        return _modified;
    }

    public void setModifiedBy(String _modifiedBy) {
        this._modifiedBy = _modifiedBy;
    }

    public String getModifiedBy() {
        return _modifiedBy;
    }

    /**
     * Stores the caller's array reference as it is, so later changes the caller makes to that
     * array show through getAddresseeListNames and through copy, validate and delta.
     */
    public void setAddresseeListNames(String[] _addresseeListNames) {
        this._addresseeListNames = _addresseeListNames;
    }

    public String[] getAddresseeListNames() {
        return _addresseeListNames;
    }

    /**
     * The result is the superclass hash unchanged. None of the nine fields declared here
     * contribute to it, so two instances that differ only in these fields get the same hash.
     */
    public int hashCode() {
        int code = super.hashCode();        return code;

    }

    /**
     * Each call creates a new CopyContext for the IEM exchange model. Nothing tracked during one
     * copy is carried over to the next.
     */
    public NdqAddrUpd copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference returns true at once. Otherwise the inherited attributes must match
     * through super.deepEquals before any field here is looked at. The nine fields are then
     * compared with short-circuit &&, so comparison stops at the first field whose engine reports
     * a difference.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            // This type check runs only after the superclass has already accepted o. An instance
            // of a subclass of NdqAddrUpd also passes it and is compared on these nine fields.
            if (!(o instanceof NdqAddrUpd)) {
                equals = false;
            }
            else {
                NdqAddrUpd that = (NdqAddrUpd) o;
                // All nine comparisons share the caller's EqualsContext, so any state it keeps
                // applies across the whole object graph being compared.
                equals = (Engine.instance._actionCode.deepEquals(this._actionCode, that._actionCode, context))
                         && (Engine.instance._addresseeId.deepEquals(this._addresseeId, that._addresseeId, context))
                         && (Engine.instance._addresseeType.deepEquals(this._addresseeType, that._addresseeType, context))
                         && (Engine.instance._cramFormat.deepEquals(this._cramFormat, that._cramFormat, context))
                         && (Engine.instance._airNavigationUnitId.deepEquals(this._airNavigationUnitId, that._airNavigationUnitId, context))
                         && (Engine.instance._varDescription.deepEquals(this._varDescription, that._varDescription, context))
                         && (Engine.instance._modified.deepEquals(this._modified, that._modified, context))
                         && (Engine.instance._modifiedBy.deepEquals(this._modifiedBy, that._modifiedBy, context))
                         && (Engine.instance._addresseeListNames.deepEquals(this._addresseeListNames, that._addresseeListNames, context));
            }

        }

        return equals;

    }

    /**
     * Memoises the result per context. The object is marked visited before validateClass runs, so
     * a reference cycle that leads back here takes the visited branch instead of recursing without
     * end. On later visits the stored error is returned, even when it is null.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            // Runs the full validation of the inherited and local attributes. Its result, whatever
            // it is, is then recorded against this object in the context.
            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;

    }

    /**
     * Starts from the superclass's error for the inherited attributes and adds the errors found on
     * this class's own fields. Null is passed for both the element-error strings and the
     * validation-error map, so ClassTypeEngine.add combines only the typeId, the inherited error
     * and the attribute list.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    /**
     * The list starts as null. Each AttributeEngine.add call returns the list to carry forward, so
     * errors build up in the order the fields are declared, and the list is returned as it stands
     * after the last field.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._actionCode.validate(_actionCode, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._addresseeId.validate(_addresseeId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._addresseeType.validate(_addresseeType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cramFormat.validate(_cramFormat, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airNavigationUnitId.validate(_airNavigationUnitId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._varDescription.validate(_varDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modifiedBy.validate(_modifiedBy, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._addresseeListNames.validate(_addresseeListNames, context, version));
        return errors;

    }

    /**
     * Creates an empty instance through the no-argument constructor and fills it with
     * deepCopyAttributes. The superclass part and every field share the caller's CopyContext.
     */
    public NdqAddrUpd deepCopy(CopyContext context) {
        NdqAddrUpd copy = new NdqAddrUpd();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the inherited attributes first with super.deepCopyAttributes, then copies each local
     * field through its own attribute engine. Each result is cast back to the field's declared
     * type, so an engine must return an object of that type.
     */
    protected void deepCopyAttributes(NdqAddrUpd copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._actionCode = (ActionCode) Engine.instance._actionCode.deepCopy(this._actionCode, context);
        copy._addresseeId = (String) Engine.instance._addresseeId.deepCopy(this._addresseeId, context);
        copy._addresseeType = (AddresseeType) Engine.instance._addresseeType.deepCopy(this._addresseeType, context);
        copy._cramFormat = (CramFormat) Engine.instance._cramFormat.deepCopy(this._cramFormat, context);
        copy._airNavigationUnitId = (String) Engine.instance._airNavigationUnitId.deepCopy(this._airNavigationUnitId, context);
        copy._varDescription = (String) Engine.instance._varDescription.deepCopy(this._varDescription, context);
        copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(this._modified, context);
        copy._modifiedBy = (String) Engine.instance._modifiedBy.deepCopy(this._modifiedBy, context);
        copy._addresseeListNames = (String[]) Engine.instance._addresseeListNames.deepCopy(this._addresseeListNames, context);
    }

    /**
     * Compares this object, the left side, with o, the right side. The pair is keyed by identity
     * and marked visited before any work is done, so reaching the same pair again through a cycle
     * returns the stored delta instead of recursing.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // When o is null, the result is a ClassTypeDelta holding only a null delta, with left
            // false and right true, meaning this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {

                // This cast relies on the type ids having matched just above. If no attribute
                // differs, deltaAttributes is expected to return null, and the overall delta then
                // stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAddrUpd) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized exactly to the list, so toArray fills it in place and the
                    // delta carries one entry per differing attribute.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded. A pair with no differences is marked visited but
            // has no details stored for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    /**
     * Collects the superclass's attribute deltas first, then adds those for this class's fields.
     * The policy is looked up by this class's TYPE_ID, not by typeId(), so the same policy is used
     * whatever subclass is being compared.
     */
    protected List<AttributeDelta> deltaAttributes(NdqAddrUpd that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = context.getPolicy(NdqAddrUpd.TYPE_ID);
        // Without a policy, all nine fields are compared with each engine's default delta.
        if (classPolicy == null) {

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._actionCode.delta(this._actionCode, that._actionCode, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeId.delta(this._addresseeId, that._addresseeId, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeType.delta(this._addresseeType, that._addresseeType, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._cramFormat.delta(this._cramFormat, that._cramFormat, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._airNavigationUnitId.delta(this._airNavigationUnitId, that._airNavigationUnitId, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(this._varDescription, that._varDescription, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._modifiedBy.delta(this._modifiedBy, that._modifiedBy, context));
            }

            {
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeListNames.delta(this._addresseeListNames, that._addresseeListNames, context));
            }

        }
        else {

            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy gives for it. For example, a policy listing only modified and modifiedBy
            // adds at most two deltas from this class to whatever the superclass returned.
            if (classPolicy.containsAttribute(Attributes.actionCode)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.actionCode);
                deltas = AttributeEngine.add(deltas, Engine.instance._actionCode.delta(this._actionCode, that._actionCode, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.addresseeId)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeId.delta(this._addresseeId, that._addresseeId, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.addresseeType)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeType);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeType.delta(this._addresseeType, that._addresseeType, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.cramFormat)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cramFormat);
                deltas = AttributeEngine.add(deltas, Engine.instance._cramFormat.delta(this._cramFormat, that._cramFormat, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.airNavigationUnitId)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airNavigationUnitId);
                deltas = AttributeEngine.add(deltas, Engine.instance._airNavigationUnitId.delta(this._airNavigationUnitId, that._airNavigationUnitId, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.varDescription)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.varDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(this._varDescription, that._varDescription, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.modified)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
                deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.modifiedBy)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedBy);
                deltas = AttributeEngine.add(deltas, Engine.instance._modifiedBy.delta(this._modifiedBy, that._modifiedBy, algorithm, context));

            }

            if (classPolicy.containsAttribute(Attributes.addresseeListNames)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeListNames);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeListNames.delta(this._addresseeListNames, that._addresseeListNames, algorithm, context));

            }

        }

        return deltas;

    }

    /**
     * Has one constant per field, in field order. The constants identify attributes when looking
     * up a ClassDeltaPolicy and are given to each AttributeEngine.
     */
    public static enum Attributes implements Versioned {

        actionCode, 
        addresseeId, 
        addresseeType, 
        cramFormat, 
        airNavigationUnitId, 
        varDescription, 
        modified, 
        modifiedBy, 
        addresseeListNames;

        /**
         * Returns true for every version, so no attribute of this class is limited by NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * Returns true for every NMVersion, so the class as a whole is supported regardless of
     * version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-type metadata and factory. Each field below is the AttributeEngine that the instance
     * methods of NdqAddrUpd use for the matching field.
     */
    public static class Engine extends Query.Engine {

        /**
         * Created once, when the class is initialised, with false for both isAbstract and isFinal.
         * Its attribute engines stay null until initialise runs.
         */
        public static final NdqAddrUpd.Engine instance = new NdqAddrUpd.Engine(NdqAddrUpd.class, false, false);

        public AttributeEngine<Attributes> _actionCode;
        public AttributeEngine<Attributes> _addresseeId;
        public AttributeEngine<Attributes> _addresseeType;
        public AttributeEngine<Attributes> _cramFormat;
        public AttributeEngine<Attributes> _airNavigationUnitId;
        public AttributeEngine<Attributes> _varDescription;
        public AttributeEngine<Attributes> _modified;
        public AttributeEngine<Attributes> _modifiedBy;
        public AttributeEngine<Attributes> _addresseeListNames;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Calls super.initialise first, then builds one AttributeEngine per field. All nine
         * receive the same affectingContexts HashSet, so anything added to it through one engine
         * is seen by all of them.
         */
        protected void initialise() {

            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            {
                // Each block makes new, empty contextual-engine and optionality maps, so no
                // context-specific engine or presence rule is set for any field here. Only the
                // default type engine differs between fields.
                defaultEngine = new EnumTypeEngine(ActionCode.Engine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _actionCode = new AttributeEngine<Attributes>(Attributes.actionCode, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // String identifiers such as this one get a TypedefTypeEngine over their own named
                // engine, while the enum fields get an EnumTypeEngine.
                defaultEngine = new TypedefTypeEngine(AddresseeIdEngine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _addresseeId = new AttributeEngine<Attributes>(Attributes.addresseeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                defaultEngine = new EnumTypeEngine(AddresseeType.Engine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _addresseeType = new AttributeEngine<Attributes>(Attributes.addresseeType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                defaultEngine = new EnumTypeEngine(CramFormat.Engine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _cramFormat = new AttributeEngine<Attributes>(Attributes.cramFormat, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _airNavigationUnitId = new AttributeEngine<Attributes>(Attributes.airNavigationUnitId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _varDescription = new AttributeEngine<Attributes>(Attributes.varDescription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The date field is the only one that gets a ClassTypeEngine, which works on the
                // nested DateAndHms object.
                defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _modified = new AttributeEngine<Attributes>(Attributes.modified, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _modifiedBy = new AttributeEngine<Attributes>(Attributes.modifiedBy, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The array engine is given null for its first two arguments and false for the
                // next four. Its last argument is the per-element typedef engine over
                // AddresseeListNameEngine.
                defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AddresseeListNameEngine.instance));
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _addresseeListNames = new AttributeEngine<Attributes>(Attributes.addresseeListNames, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * Returns a new instance with all nine local fields null, the same starting point deepCopy
         * fills in.
         */
        public NdqAddrUpd create() {
            return new NdqAddrUpd();
        }

    }

}
