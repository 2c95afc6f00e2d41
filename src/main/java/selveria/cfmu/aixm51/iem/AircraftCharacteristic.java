/*
 * Holds one aircraft-characteristic record of the IEM exchange model as eleven attribute fields,
 * and gives it value equality, validation, deep copy and delta comparison. None of those four
 * operations works on the fields directly: each goes field by field through the matching
 * AttributeEngine held by the nested singleton Engine, whose initialise method builds one engine
 * per attribute. Validation and delta keep a visited record in their context object, so an object
 * reached twice in one pass is worked once and its stored result reused. The Attributes enum names
 * the fields and keys the per-class delta policy, which can narrow a delta to chosen attributes
 * and set the algorithm for each.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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

/**
 *
 * ClassImpl for AircraftCharacteristic in the AIXM51-IEM model.
 *
 *
 **/
public final class AircraftCharacteristic implements ModelClass {

    private static final long	serialVersionUID	= 1L;

    /**
     * The unique ID of the type as defined in the Model Class of AircraftCharacteristic
     */
    public static final String TYPE_ID = "aixm51_AircraftCharacteristic";

    public String typeId() {
        return TYPE_ID;
    }
    /**
     * The object itself serves as its delta id, so delta identity is object identity rather than
     * any attribute value.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(@SuppressWarnings("unused") Class<?> invokerClass) {
        return typeId();
    }
    /**
     * The attribute's field
     */
    private CodeAircraftType _type	;

    /**
     * Set the value of the attribute type in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _type The value to set.
     */
    public void setType(CodeAircraftType _type){
        // Stores the reference as given with no check, so null is accepted here; any checks on the
        // value are applied later, only when validate runs the attribute engine for this field.
        this._type = _type;
    }

    /**
     * Returns the attribute value of type in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeAircraftType attribute
     */
    public CodeAircraftType getType(){
        return this._type;
    }

    /**
     * The attribute's field
     */
    private CodeAircraftEngineType _engine	;

    /**
     * Set the value of the attribute engine in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _engine The value to set.
     */
    public void setEngine(CodeAircraftEngineType _engine){
        // Like every setter here, this keeps the caller's reference; a later change to a shared
        // mutable value is seen through this object too, unless it was first passed through copy
        // or deepCopy.
        this._engine = _engine;
    }

    /**
     * Returns the attribute value of engine in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeAircraftEngineType attribute
     */
    public CodeAircraftEngineType getEngine(){
        return this._engine;
    }

    /**
     * The attribute's field
     */
    private CodeAircraftEngineNumberType _numberEngine	;

    /**
     * Set the value of the attribute numberEngine in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _numberEngine The value to set.
     */
    public void setNumberEngine(CodeAircraftEngineNumberType _numberEngine){
        this._numberEngine = _numberEngine;
    }

    /**
     * Returns the attribute value of numberEngine in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeAircraftEngineNumberType attribute
     */
    public CodeAircraftEngineNumberType getNumberEngine(){
        return this._numberEngine;
    }

    /**
     * The attribute's field
     */
    private String _typeAircraftICAO	;

    /**
     * Set the value of the attribute typeAircraftICAO in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _typeAircraftICAO The value to set.
     */
    public void setTypeAircraftICAO(String _typeAircraftICAO){
        // Plain string, validated later through a StringTypeEngine; the same is true of
        // aircraftRegistrations and aircraftAddresses.
        this._typeAircraftICAO = _typeAircraftICAO;
    }

    /**
     * Returns the attribute value of typeAircraftICAO in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return String attribute
     */
    public String getTypeAircraftICAO(){
        return this._typeAircraftICAO;
    }

    /**
     * The attribute's field
     */
    private CodeRVSMType _verticalSeparationCapability	;

    /**
     * Set the value of the attribute verticalSeparationCapability in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _verticalSeparationCapability The value to set.
     */
    public void setVerticalSeparationCapability(CodeRVSMType _verticalSeparationCapability){
        this._verticalSeparationCapability = _verticalSeparationCapability;
    }

    /**
     * Returns the attribute value of verticalSeparationCapability in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeRVSMType attribute
     */
    public CodeRVSMType getVerticalSeparationCapability(){
        return this._verticalSeparationCapability;
    }

    /**
     * The attribute's field
     */
    private CodeNavigationSpecificationType _navigationSpecification	;

    /**
     * Set the value of the attribute navigationSpecification in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _navigationSpecification The value to set.
     */
    public void setNavigationSpecification(CodeNavigationSpecificationType _navigationSpecification){
        this._navigationSpecification = _navigationSpecification;
    }

    /**
     * Returns the attribute value of navigationSpecification in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeNavigationSpecificationType attribute
     */
    public CodeNavigationSpecificationType getNavigationSpecification(){
        return this._navigationSpecification;
    }

    /**
     * The attribute's field
     */
    private CodeCommunicationModeType _communicationEquipment	;

    /**
     * Set the value of the attribute communicationEquipment in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _communicationEquipment The value to set.
     */
    public void setCommunicationEquipment(CodeCommunicationModeType _communicationEquipment){
        this._communicationEquipment = _communicationEquipment;
    }

    /**
     * Returns the attribute value of communicationEquipment in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeCommunicationModeType attribute
     */
    public CodeCommunicationModeType getCommunicationEquipment(){
        return this._communicationEquipment;
    }

    /**
     * The attribute's field
     */
    private CodeNavigationEquipmentType _navigationEquipment	;

    /**
     * Set the value of the attribute navigationEquipment in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _navigationEquipment The value to set.
     */
    public void setNavigationEquipment(CodeNavigationEquipmentType _navigationEquipment){
        this._navigationEquipment = _navigationEquipment;
    }

    /**
     * Returns the attribute value of navigationEquipment in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeNavigationEquipmentType attribute
     */
    public CodeNavigationEquipmentType getNavigationEquipment(){
        return this._navigationEquipment;
    }

    /**
     * The attribute's field
     */
    private CodeTransponderType _surveillanceEquipment	;

    /**
     * Set the value of the attribute surveillanceEquipment in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _surveillanceEquipment The value to set.
     */
    public void setSurveillanceEquipment(CodeTransponderType _surveillanceEquipment){
        this._surveillanceEquipment = _surveillanceEquipment;
    }

    /**
     * Returns the attribute value of surveillanceEquipment in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return CodeTransponderType attribute
     */
    public CodeTransponderType getSurveillanceEquipment(){
        return this._surveillanceEquipment;
    }

    /**
     * The attribute's field
     */
    private String _aircraftRegistrations	;

    /**
     * Set the value of the attribute aircraftRegistrations in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _aircraftRegistrations The value to set.
     */
    public void setAircraftRegistrations(String _aircraftRegistrations){
        this._aircraftRegistrations = _aircraftRegistrations;
    }

    /**
     * Returns the attribute value of aircraftRegistrations in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return String attribute
     */
    public String getAircraftRegistrations(){
        return this._aircraftRegistrations;
    }

    /**
     * The attribute's field
     */
    private String _aircraftAddresses	;

    /**
     * Set the value of the attribute aircraftAddresses in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @param _aircraftAddresses The value to set.
     */
    public void setAircraftAddresses(String _aircraftAddresses){
        this._aircraftAddresses = _aircraftAddresses;
    }

    /**
     * Returns the attribute value of aircraftAddresses in the {@link AircraftCharacteristic.Attributes} ModelClass.
     * @return String attribute
     */
    public String getAircraftAddresses(){
        return this._aircraftAddresses;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Returns 0 for every instance, so any two objects that equals reports as equal always
        // share a hash code, whatever the EqualsContext makes deepEquals compare; the price is
        // that all instances fall into one bucket of a hash-based collection.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared, so null or any other object gives false;
        // a ComplexModelObject that is not an AircraftCharacteristic also ends as false inside
        // deepEquals unless it is this same reference.
        boolean equal = false;
        if(o instanceof ComplexModelObject){
            // Each call builds a fresh IEM EqualsContext, so no state from one equals call carries
            // into the next.
            equal = this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return equal;
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * {@inheritDoc}
     */
    public final ClassTypeValidationError validate(String role) {
        // Chain of overloads: validate(role) adds CURRENT_VERSION, validate(role, version) wraps
        // the role in a context, and both end in validate(context, version), where the visited
        // check and the real work take place.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The context built here always uses ValidationContext.DEFAULT plus the caller's role, so
        // a caller needing another validation context must build its own ValidateContext and call
        // the context overloads.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        // Not final, unlike the role-based overloads, and uses CURRENT_VERSION in the same way.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext means no visited pairs and no class policy set by the caller, so
        // deltaAttributes takes its default branch; the cast back to ClassTypeDelta matches the
        // return type of delta(ModelObject, DeltaContext).
        return (ClassTypeDelta)this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public AircraftCharacteristic copy() {
        // Fresh CopyContext per call, then deepCopy does the field-by-field work.
        return (AircraftCharacteristic)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference returns true at once without asking any attribute engine.
        boolean equals = this == o;
        // The instanceof test also turns a null argument into false.
        if(!equals && o instanceof AircraftCharacteristic){
            AircraftCharacteristic that = (AircraftCharacteristic)o;
            // Fields are compared in declaration order and && stops at the first attribute whose
            // engine reports a difference, so later engines are not called; how each value is
            // compared, including null against null, is decided by its engine and the context.
            equals = Engine.instance._type.deepEquals(this._type, that._type, context) &&
            Engine.instance._engine.deepEquals(this._engine, that._engine, context) &&
            Engine.instance._numberEngine.deepEquals(this._numberEngine, that._numberEngine, context) &&
            Engine.instance._typeAircraftICAO.deepEquals(this._typeAircraftICAO, that._typeAircraftICAO, context) &&
            Engine.instance._verticalSeparationCapability.deepEquals(this._verticalSeparationCapability, that._verticalSeparationCapability, context) &&
            Engine.instance._navigationSpecification.deepEquals(this._navigationSpecification, that._navigationSpecification, context) &&
            Engine.instance._communicationEquipment.deepEquals(this._communicationEquipment, that._communicationEquipment, context) &&
            Engine.instance._navigationEquipment.deepEquals(this._navigationEquipment, that._navigationEquipment, context) &&
            Engine.instance._surveillanceEquipment.deepEquals(this._surveillanceEquipment, that._surveillanceEquipment, context) &&
            Engine.instance._aircraftRegistrations.deepEquals(this._aircraftRegistrations, that._aircraftRegistrations, context) &&
            Engine.instance._aircraftAddresses.deepEquals(this._aircraftAddresses, that._aircraftAddresses, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Validation of one object graph can reach this object more than once, for instance
        // through a cycle; the stored result is returned instead of validating again.
        if(context.wasVisited(this)){
            // Previously visited, so return details of previous validation
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else{
            // Marking the object visited before validateClass runs is what stops a path that leads
            // back here from recursing without end; moving this line after the validateClass call
            // would remove that guard.
            context.setVisited(this);
            error = validateClass(context, version);
            // Records the result, null or not, for later visits in the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Stays null unless the version check fails; since isSupportedBy here returns true for
        // every version, that branch does not set an error in this class.
        ClassTypeValidationError error = null;
        // Check version supported
        if(!isSupportedBy(version)){
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not the version check failed, so one result can
        // report both.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add merges the class-level error, the attribute errors and the two null
        // arguments under this class's type id into the returned error.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The running list starts as null and each AttributeEngine.add call gets it and returns
        // the list to carry on with, so the result is whatever the last add returns.
        List<AttributeValidationError> errors = null;
        // Each attribute engine validates its own field against the context and version; the
        // eleven calls run in field declaration order and none is skipped when an earlier one
        // reports an error.
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._engine.validate(this._engine, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._numberEngine.validate(this._numberEngine, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._typeAircraftICAO.validate(this._typeAircraftICAO, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._verticalSeparationCapability.validate(this._verticalSeparationCapability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._navigationSpecification.validate(this._navigationSpecification, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._communicationEquipment.validate(this._communicationEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._navigationEquipment.validate(this._navigationEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._surveillanceEquipment.validate(this._surveillanceEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftRegistrations.validate(this._aircraftRegistrations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftAddresses.validate(this._aircraftAddresses, context, version));
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    public AircraftCharacteristic deepCopy(CopyContext context) {
        // A new instance starts with every field null; deepCopyAttributes then overwrites all
        // eleven.
        AircraftCharacteristic copy = new AircraftCharacteristic();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AircraftCharacteristic copy, CopyContext context) {
        // Each attribute engine produces the copy of its own value and the cast brings it back to
        // the field type; if an engine returned a value of another type, the cast would throw
        // ClassCastException.
        copy._type = (CodeAircraftType)Engine.instance._type.deepCopy(this._type, context);
        copy._engine = (CodeAircraftEngineType)Engine.instance._engine.deepCopy(this._engine, context);
        copy._numberEngine = (CodeAircraftEngineNumberType)Engine.instance._numberEngine.deepCopy(this._numberEngine, context);
        // String fields go through their engine like the others, so the copy behaviour stays under
        // the engine's control rather than a plain assignment.
        copy._typeAircraftICAO = (String)Engine.instance._typeAircraftICAO.deepCopy(this._typeAircraftICAO, context);
        copy._verticalSeparationCapability = (CodeRVSMType)Engine.instance._verticalSeparationCapability.deepCopy(this._verticalSeparationCapability, context);
        copy._navigationSpecification = (CodeNavigationSpecificationType)Engine.instance._navigationSpecification.deepCopy(this._navigationSpecification, context);
        copy._communicationEquipment = (CodeCommunicationModeType)Engine.instance._communicationEquipment.deepCopy(this._communicationEquipment, context);
        copy._navigationEquipment = (CodeNavigationEquipmentType)Engine.instance._navigationEquipment.deepCopy(this._navigationEquipment, context);
        copy._surveillanceEquipment = (CodeTransponderType)Engine.instance._surveillanceEquipment.deepCopy(this._surveillanceEquipment, context);
        copy._aircraftRegistrations = (String)Engine.instance._aircraftRegistrations.deepCopy(this._aircraftRegistrations, context);
        copy._aircraftAddresses = (String)Engine.instance._aircraftAddresses.deepCopy(this._aircraftAddresses, context);
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the pair of this object and the other one, so comparing this
        // object against a different partner in the same context is worked out separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this context returns its stored delta instead of comparing again,
        // which keeps cyclic graphs from recursing without end.
        if(context.wasVisited(identityPair)){
            // Previously visited, so return details of previous delta
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else{
            // Marked before any comparison, so a path back to the same pair during deltaAttributes
            // does not start the comparison again.
            context.setVisited(identityPair);
            // Comparing against null gives a delta holding only a null flag pair: FALSE on the
            // left for this object and TRUE on the right for the missing one.
            if(o == null){
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(typeId().equals(o.typeId()) == false){
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else{
                // Equal type ids are taken to mean the other object is an AircraftCharacteristic;
                // if it were not, this cast would throw ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftCharacteristic)o, context);
                // A null attribute list leaves delta null, which is how this method reports two
                // objects with no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to it exactly, the form
                    // ClassTypeDelta stores.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visited details; a pair with no difference is
            // marked visited but has nothing stored.
            if(delta != null){
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AircraftCharacteristic that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Policy is looked up by TYPE_ID, so a policy registered under any other id has no effect
        // on this class.
        ClassDeltaPolicy classPolicy = context.getPolicy(typeId());
        if (classPolicy == null)	{
            // Use default delta algorithm specified by each attribute
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            // With no policy every attribute is compared, in declaration order, using the
            // algorithm each engine has by default.
            deltas = AttributeEngine.add(deltas, Engine.instance._engine.delta(this._engine, that._engine, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._numberEngine.delta(this._numberEngine, that._numberEngine, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._typeAircraftICAO.delta(this._typeAircraftICAO, that._typeAircraftICAO, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._verticalSeparationCapability.delta(this._verticalSeparationCapability, that._verticalSeparationCapability, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._navigationSpecification.delta(this._navigationSpecification, that._navigationSpecification, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._communicationEquipment.delta(this._communicationEquipment, that._communicationEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._navigationEquipment.delta(this._navigationEquipment, that._navigationEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._surveillanceEquipment.delta(this._surveillanceEquipment, that._surveillanceEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistrations.delta(this._aircraftRegistrations, that._aircraftRegistrations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftAddresses.delta(this._aircraftAddresses, that._aircraftAddresses, context));
        }
        else{
            // Consult the class policy to check on special delta algorithm specifications
            if(classPolicy.containsAttribute(Attributes.type)){
                // The algorithm the policy gives for this attribute overrides the engine's default
                // for this one comparison.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.engine)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.engine);
                deltas = AttributeEngine.add(deltas, Engine.instance._engine.delta(this._engine, that._engine, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.numberEngine)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.numberEngine);
                deltas = AttributeEngine.add(deltas, Engine.instance._numberEngine.delta(this._numberEngine, that._numberEngine, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.typeAircraftICAO)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeAircraftICAO);
                deltas = AttributeEngine.add(deltas, Engine.instance._typeAircraftICAO.delta(this._typeAircraftICAO, that._typeAircraftICAO, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.verticalSeparationCapability)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalSeparationCapability);
                deltas = AttributeEngine.add(deltas, Engine.instance._verticalSeparationCapability.delta(this._verticalSeparationCapability, that._verticalSeparationCapability, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.navigationSpecification)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.navigationSpecification);
                deltas = AttributeEngine.add(deltas, Engine.instance._navigationSpecification.delta(this._navigationSpecification, that._navigationSpecification, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.communicationEquipment)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.communicationEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._communicationEquipment.delta(this._communicationEquipment, that._communicationEquipment, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.navigationEquipment)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.navigationEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._navigationEquipment.delta(this._navigationEquipment, that._navigationEquipment, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.surveillanceEquipment)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.surveillanceEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._surveillanceEquipment.delta(this._surveillanceEquipment, that._surveillanceEquipment, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.aircraftRegistrations)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistrations);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftRegistrations.delta(this._aircraftRegistrations, that._aircraftRegistrations, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.aircraftAddresses)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftAddresses);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftAddresses.delta(this._aircraftAddresses, that._aircraftAddresses, algorithm, context));
            }
        }
        // May still be null, either because no compared attribute differed or because the policy
        // named none of them; delta then returns null.
        return deltas;
    }

    /**
     * The attributes of AircraftCharacteristic, each implementing the Versioned interface.
     */
    public enum Attributes implements Versioned {
        /**
         * The constants follow the field order and are the keys passed to ClassDeltaPolicy in
         * deltaAttributes and to each AttributeEngine in Engine.initialise, so renaming one
         * changes which policy entry and engine it matches.
         */
        type(),
        engine(),
        numberEngine(),
        typeAircraftICAO(),
        verticalSeparationCapability(),
        navigationSpecification(),
        communicationEquipment(),
        navigationEquipment(),
        surveillanceEquipment(),
        aircraftRegistrations(),
        aircraftAddresses()
        ;
        private Attributes(){ }
        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    };
    /**
     * The class reports support for every version, so the unsupported-version branch of
     * validateClass never sets an error here.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Implementation <code>ClassEngine</code> for the <code>AircraftCharacteristic</code> class.
     */
    public static final class Engine extends ClassEngine {
        /**
         * Built once when the class loads, with the flags not abstract and final matching the
         * class declaration; every method above reads its attribute engines through this one
         * instance.
         */
        public static final Engine instance = new Engine(AircraftCharacteristic.class, false, true);
        /**
         * These fields are public and not final, and they stay null until initialise assigns them;
         * any deepEquals, validate, deepCopy or delta call reads them and cannot work while they
         * are null.
         */
        public AttributeEngine<AircraftCharacteristic.Attributes> _type;
        public AttributeEngine<AircraftCharacteristic.Attributes> _engine;
        public AttributeEngine<AircraftCharacteristic.Attributes> _numberEngine;
        public AttributeEngine<AircraftCharacteristic.Attributes> _typeAircraftICAO;
        public AttributeEngine<AircraftCharacteristic.Attributes> _verticalSeparationCapability;
        public AttributeEngine<AircraftCharacteristic.Attributes> _navigationSpecification;
        public AttributeEngine<AircraftCharacteristic.Attributes> _communicationEquipment;
        public AttributeEngine<AircraftCharacteristic.Attributes> _navigationEquipment;
        public AttributeEngine<AircraftCharacteristic.Attributes> _surveillanceEquipment;
        public AttributeEngine<AircraftCharacteristic.Attributes> _aircraftRegistrations;
        public AttributeEngine<AircraftCharacteristic.Attributes> _aircraftAddresses;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument reach the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }
        protected void initialise() {
            // The superclass initialisation runs before any attribute engine is built.
            super.initialise();
            // Initialise the AttributeEngines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // Enumeration attributes wrap the Engine.instance of their code type in an
            // EnumTypeEngine, which then checks, compares and copies values of that type.
            TypeEngine defaultEngine = new EnumTypeEngine(CodeAircraftType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            // Every attribute engine gets its Attributes constant, the same true flag, its default
            // type engine, empty contextual maps and the shared set; the maps are empty here, so
            // only the default type engine is set for each attribute.
            this._type = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeAircraftEngineType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._engine = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.engine, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeAircraftEngineNumberType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._numberEngine = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.numberEngine, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The three string attributes each get their own StringTypeEngine built with the same
            // arguments, so they share the same rules while holding separate engine objects.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._typeAircraftICAO = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.typeAircraftICAO, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeRVSMType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._verticalSeparationCapability = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.verticalSeparationCapability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeNavigationSpecificationType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._navigationSpecification = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.navigationSpecification, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeCommunicationModeType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._communicationEquipment = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.communicationEquipment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeNavigationEquipmentType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._navigationEquipment = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.navigationEquipment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeTransponderType.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._surveillanceEquipment = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.surveillanceEquipment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._aircraftRegistrations = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.aircraftRegistrations, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._aircraftAddresses = new AttributeEngine<AircraftCharacteristic.Attributes>(AircraftCharacteristic.Attributes.aircraftAddresses, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance with all eleven fields null, the same starting state deepCopy
         * fills in.
         */
        public AircraftCharacteristic create(){
            return new AircraftCharacteristic();
        }
    }
}
