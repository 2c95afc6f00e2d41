/*
 * Holds the 23 attributes of one regulation record and gives the model framework equality, deep
 * copy, validation and delta comparison over them. Each of those operations walks the attributes
 * in declaration order and hands each one to the matching AttributeEngine held by the static
 * Engine singleton. That Engine sets its attribute engines only in initialise, so every operation
 * that dereferences Engine.instance needs initialise to have run first. Four int attributes
 * (windowWidth, minFL, maxFL, delayConfirmationThreshold) each pair with a boolean flag that marks
 * the value as absent, since an int cannot hold null.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A mutable model object whose plain setters store values as given. The heavier operations
 * (deepEquals, deepCopy, validate, delta) delegate per attribute to Engine.instance, so the
 * attribute list here, the Attributes enum and the Engine fields must stay in step when an
 * attribute is added or removed.
 */
public class RegulationDetails implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(). The delta method compares it with the other object's type id to decide
     * whether an attribute-level comparison is possible, and deltaAttributes uses it as the key
     * for the class delta policy, so changing it changes which policy applies.
     */
    public static final String TYPE_ID = "_atfcm_RegulationDetails";

    /**
     * Reference-typed attributes start as null and stay null until a setter assigns them; the
     * engines receive null as-is in equality, copy, validation and delta.
     */
    private RegulationTypeAndId _typeAndId;
    private String _trafficVolumeId;
    private StatusYesNo _autoLink;
    /**
     * Holds a meaningful value only while _windowWidthNull is false. After construction or
     * setWindowWidthNull it may hold 0 or a stale number, which deepCopyAttributes still copies
     * but the delta methods ignore.
     */
    private int _windowWidth;
    /**
     * Starts true so a freshly built object reports windowWidth as undefined. getWindowWidth then
     * throws rather than returning the default 0.
     */
    private boolean _windowWidthNull = true;
    private StatusYesNo _proposalRegulation;
    private RegulationActivity _regulationActivity;
    private String _anmTrafficVolumeDescription;
    private RegulationReason _regulationReason;
    private String _tvSetIdDelayAssignedTo;
    /**
     * Array attributes are stored and returned by reference in the setter and getter. A caller
     * that changes the array after setting it also changes this object's state.
     */
    private String[] _tvIdBelongsTo;
    private ReferenceLocationIdentifier _refLocationId;
    private String _anmRemark;
    private StatusYesNo _updateCapacityRequired;
    private StatusYesNo _updateTV_Act_Required;
    /**
     * In initialise the engine for this array is built with bounds 1 and 24, and the engine for
     * _supplementarySubPeriods below with null and 24.
     */
    private RegDataReplySubPeriod[] _subPeriods;
    private RegDataReplySupplementarySubPeriod[] _supplementarySubPeriods;
    private String[] _linkedRegulations;
    private PublicationStatus _publicationStatus;
    /**
     * Like windowWidth, this int is meaningful only while its companion flag is false. Nothing in
     * this class checks minFL against maxFL.
     */
    private int _minFL;
    /**
     * True until setMinFL is called, and set back to true by setMinFLNull.
     */
    private boolean _minFLNull = true;
    private int _maxFL;
    private boolean _maxFLNull = true;
    private ReferenceLocationIdentifier _protectedLocation;
    /**
     * Third int-with-flag attribute. It uses the same typedef engine as windowWidth
     * (TimeElapsedEngine) in initialise.
     */
    private int _delayConfirmationThreshold;
    private boolean _delayConfirmationThresholdNull = true;
    private RegulationDNPIndicators _dnpIndicators;

    /**
     * Leaves every reference attribute null and every int flag true, so a new instance has no
     * attribute defined. Engine.create uses this constructor.
     */
    public RegulationDetails() {
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity comparison applies rather than
     * any key built from attribute values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class and always gives the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Stores the reference without copying it. Use copy() first if the caller keeps changing the
     * value it passes.
     */
    public void setTypeAndId(RegulationTypeAndId value) {
        this._typeAndId = value;
    }

    public RegulationTypeAndId getTypeAndId() {
        return _typeAndId;
    }

    public void setTrafficVolumeId(String value) {
        this._trafficVolumeId = value;
    }

    public String getTrafficVolumeId() {
        return _trafficVolumeId;
    }

    public void setAutoLink(StatusYesNo value) {
        this._autoLink = value;
    }

    public StatusYesNo getAutoLink() {
        return _autoLink;
    }

    /**
     * Setting a value also clears the absence flag. For example, setWindowWidth(0) makes
     * isWindowWidthNull() false and getWindowWidth() return 0.
     */
    public void setWindowWidth(int value) {
        this._windowWidth = value;
        this._windowWidthNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException named "windowWidth" when no value is set. Callers
     * should check isWindowWidthNull first.
     */
    public int getWindowWidth() {
        if (_windowWidthNull) {
            throw new UndefinedPrimitiveFieldException("windowWidth");
        }
        return _windowWidth;
    }

    /**
     * Marks the value absent without resetting the stored int. The old number stays in
     * _windowWidth but is hidden by the getter and the delta methods.
     */
    public void setWindowWidthNull() {
        _windowWidthNull = true;
    }
    
    /**
     * The safe way to check whether getWindowWidth would throw.
     */
    public boolean isWindowWidthNull() {
        return _windowWidthNull;
    }

    public void setProposalRegulation(StatusYesNo value) {
        this._proposalRegulation = value;
    }

    public StatusYesNo getProposalRegulation() {
        return _proposalRegulation;
    }

    public void setRegulationActivity(RegulationActivity value) {
        this._regulationActivity = value;
    }

    public RegulationActivity getRegulationActivity() {
        return _regulationActivity;
    }

    public void setAnmTrafficVolumeDescription(String value) {
        this._anmTrafficVolumeDescription = value;
    }

    public String getAnmTrafficVolumeDescription() {
        return _anmTrafficVolumeDescription;
    }

    public void setRegulationReason(RegulationReason value) {
        this._regulationReason = value;
    }

    public RegulationReason getRegulationReason() {
        return _regulationReason;
    }

    public void setTvSetIdDelayAssignedTo(String value) {
        this._tvSetIdDelayAssignedTo = value;
    }

    public String getTvSetIdDelayAssignedTo() {
        return _tvSetIdDelayAssignedTo;
    }

    /**
     * Keeps the caller's array as-is. A null array and an empty array are both stored, and each is
     * later handed unchanged to the attribute engine.
     */
    public void setTvIdBelongsTo(String[] value) {
        this._tvIdBelongsTo = value;
    }

    public String[] getTvIdBelongsTo() {
        return _tvIdBelongsTo;
    }

    public void setRefLocationId(ReferenceLocationIdentifier value) {
        this._refLocationId = value;
    }

    public ReferenceLocationIdentifier getRefLocationId() {
        return _refLocationId;
    }

    public void setAnmRemark(String value) {
        this._anmRemark = value;
    }

    public String getAnmRemark() {
        return _anmRemark;
    }

    public void setUpdateCapacityRequired(StatusYesNo value) {
        this._updateCapacityRequired = value;
    }

    public StatusYesNo getUpdateCapacityRequired() {
        return _updateCapacityRequired;
    }

    public void setUpdateTV_Act_Required(StatusYesNo value) {
        this._updateTV_Act_Required = value;
    }

    public StatusYesNo getUpdateTV_Act_Required() {
        return _updateTV_Act_Required;
    }

    /**
     * Stores the array by reference. The size bounds configured in initialise are not checked
     * here, only when validate runs.
     */
    public void setSubPeriods(RegDataReplySubPeriod[] value) {
        this._subPeriods = value;
    }

    public RegDataReplySubPeriod[] getSubPeriods() {
        return _subPeriods;
    }

    public void setSupplementarySubPeriods(RegDataReplySupplementarySubPeriod[] value) {
        this._supplementarySubPeriods = value;
    }

    public RegDataReplySupplementarySubPeriod[] getSupplementarySubPeriods() {
        return _supplementarySubPeriods;
    }

    public void setLinkedRegulations(String[] value) {
        this._linkedRegulations = value;
    }

    public String[] getLinkedRegulations() {
        return _linkedRegulations;
    }

    public void setPublicationStatus(PublicationStatus value) {
        this._publicationStatus = value;
    }

    public PublicationStatus getPublicationStatus() {
        return _publicationStatus;
    }

    /**
     * Clears _minFLNull, so getMinFL returns this value until setMinFLNull is called.
     */
    public void setMinFL(int value) {
        this._minFL = value;
        this._minFLNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException named "minFL" while the flag is set. An object fresh
     * from the constructor throws here.
     */
    public int getMinFL() {
        if (_minFLNull) {
            throw new UndefinedPrimitiveFieldException("minFL");
        }
        return _minFL;
    }

    /**
     * Only sets the flag. A later setMinFL overwrites both the value and the flag.
     */
    public void setMinFLNull() {
        _minFLNull = true;
    }
    
    public boolean isMinFLNull() {
        return _minFLNull;
    }

    /**
     * Clears _maxFLNull. No ordering against minFL is enforced here.
     */
    public void setMaxFL(int value) {
        this._maxFL = value;
        this._maxFLNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException named "maxFL" while no value is set.
     */
    public int getMaxFL() {
        if (_maxFLNull) {
            throw new UndefinedPrimitiveFieldException("maxFL");
        }
        return _maxFL;
    }

    public void setMaxFLNull() {
        _maxFLNull = true;
    }
    
    public boolean isMaxFLNull() {
        return _maxFLNull;
    }

    public void setProtectedLocation(ReferenceLocationIdentifier value) {
        this._protectedLocation = value;
    }

    public ReferenceLocationIdentifier getProtectedLocation() {
        return _protectedLocation;
    }

    /**
     * Clears the absence flag. Any int, including negative values, is accepted here; range checks,
     * if any, come from the TimeElapsedEngine typedef during validation.
     */
    public void setDelayConfirmationThreshold(int value) {
        this._delayConfirmationThreshold = value;
        this._delayConfirmationThresholdNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException named "delayConfirmationThreshold" while the flag is
     * set.
     */
    public int getDelayConfirmationThreshold() {
        if (_delayConfirmationThresholdNull) {
            throw new UndefinedPrimitiveFieldException("delayConfirmationThreshold");
        }
        return _delayConfirmationThreshold;
    }

    /**
     * Marks the threshold absent and keeps the old int, which is ignored by the getter and delta.
     */
    public void setDelayConfirmationThresholdNull() {
        _delayConfirmationThresholdNull = true;
    }
    
    public boolean isDelayConfirmationThresholdNull() {
        return _delayConfirmationThresholdNull;
    }

    public void setDnpIndicators(RegulationDNPIndicators value) {
        this._dnpIndicators = value;
    }

    public RegulationDNPIndicators getDnpIndicators() {
        return _dnpIndicators;
    }

    /**
     * Returns 0 for every instance. That keeps the equals/hashCode contract whatever attributes
     * deepEquals compares, at the cost of all instances sharing one hash bucket in hashed
     * collections.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }

    /**
     * Final, so subclasses keep this delegation. A null or non-ComplexModelObject argument fails
     * the instanceof test and gives false. Anything else goes to deepEquals with a new IEM
     * EqualsContext per call.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Built from the numbers 24, 0, 0. It is the default version used by the validate overloads
     * that take no version, and it is passed to isSupportedBy.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Shortcut that validates this object in the given role against CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT. A fresh context
     * means no visited state is shared with earlier validations.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Overridable entry point that keeps the caller's context, so visited tracking carries across
     * a larger validation, and fills in CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compares against another model object with a fresh IEM DeltaContext, so no visited pairs or
     * policies carry over from other calls.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a new IEM CopyContext. The cast holds because deepCopy builds a
     * RegulationDetails.
     */
    public RegulationDetails copy() {
        return (RegulationDetails) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once when both references are the same object. Otherwise only a
     * RegulationDetails (or subclass) is compared; any other type yields false. The && chain stops
     * at the first attribute whose engine reports a difference, in declaration order. The four int
     * attributes pass both value and flag so the engine can treat absent values consistently. For
     * example, two objects both with minFL unset compare equal on minFL even if their stale ints
     * differ, provided the engine honours the flags.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && o instanceof RegulationDetails) {
            RegulationDetails that = (RegulationDetails) o;
            equals = Engine.instance._typeAndId.deepEquals(_typeAndId, that._typeAndId, context)
                && Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context)
                && Engine.instance._autoLink.deepEquals(_autoLink, that._autoLink, context)
                && Engine.instance._windowWidth.deepEquals(_windowWidth, _windowWidthNull, that._windowWidth, that._windowWidthNull, context)
                && Engine.instance._proposalRegulation.deepEquals(_proposalRegulation, that._proposalRegulation, context)
                && Engine.instance._regulationActivity.deepEquals(_regulationActivity, that._regulationActivity, context)
                && Engine.instance._anmTrafficVolumeDescription.deepEquals(_anmTrafficVolumeDescription, that._anmTrafficVolumeDescription, context)
                && Engine.instance._regulationReason.deepEquals(_regulationReason, that._regulationReason, context)
                && Engine.instance._tvSetIdDelayAssignedTo.deepEquals(_tvSetIdDelayAssignedTo, that._tvSetIdDelayAssignedTo, context)
                && Engine.instance._tvIdBelongsTo.deepEquals(_tvIdBelongsTo, that._tvIdBelongsTo, context)
                && Engine.instance._refLocationId.deepEquals(_refLocationId, that._refLocationId, context)
                && Engine.instance._anmRemark.deepEquals(_anmRemark, that._anmRemark, context)
                && Engine.instance._updateCapacityRequired.deepEquals(_updateCapacityRequired, that._updateCapacityRequired, context)
                && Engine.instance._updateTV_Act_Required.deepEquals(_updateTV_Act_Required, that._updateTV_Act_Required, context)
                && Engine.instance._subPeriods.deepEquals(_subPeriods, that._subPeriods, context)
                && Engine.instance._supplementarySubPeriods.deepEquals(_supplementarySubPeriods, that._supplementarySubPeriods, context)
                && Engine.instance._linkedRegulations.deepEquals(_linkedRegulations, that._linkedRegulations, context)
                && Engine.instance._publicationStatus.deepEquals(_publicationStatus, that._publicationStatus, context)
                && Engine.instance._minFL.deepEquals(_minFL, _minFLNull, that._minFL, that._minFLNull, context)
                && Engine.instance._maxFL.deepEquals(_maxFL, _maxFLNull, that._maxFL, that._maxFLNull, context)
                && Engine.instance._protectedLocation.deepEquals(_protectedLocation, that._protectedLocation, context)
                && Engine.instance._delayConfirmationThreshold.deepEquals(_delayConfirmationThreshold, _delayConfirmationThresholdNull, that._delayConfirmationThreshold, that._delayConfirmationThresholdNull, context)
                && Engine.instance._dnpIndicators.deepEquals(_dnpIndicators, that._dnpIndicators, context)
                 ;
        }
        // A RegulationDetails compared with itself, or one whose attributes all match, returns
        // true. A different class returns false.
        return equals;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes, passing the same context
     * down so nested attributes share it.
     */
    public RegulationDetails deepCopy(CopyContext context) {
        RegulationDetails copy = new RegulationDetails();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so a subclass copy can reuse it for the inherited attributes. Reference attributes
     * are copied through their engines with the shared context and cast back to their field types.
     * Ints and their flags are copied directly.
     */
    protected void deepCopyAttributes(RegulationDetails copy, CopyContext context) {
        copy._typeAndId = (RegulationTypeAndId) Engine.instance._typeAndId
            .deepCopy(_typeAndId, context);
        copy._trafficVolumeId = (String) Engine.instance._trafficVolumeId
            .deepCopy(_trafficVolumeId, context);
        copy._autoLink = (StatusYesNo) Engine.instance._autoLink
            .deepCopy(_autoLink, context);
        // The int is copied even when its flag says absent, so the copy carries the same stale
        // value and flag and stays deepEquals-equal to the source.
        copy._windowWidth = _windowWidth;
        copy._windowWidthNull = _windowWidthNull;
        copy._proposalRegulation = (StatusYesNo) Engine.instance._proposalRegulation
            .deepCopy(_proposalRegulation, context);
        copy._regulationActivity = (RegulationActivity) Engine.instance._regulationActivity
            .deepCopy(_regulationActivity, context);
        copy._anmTrafficVolumeDescription = (String) Engine.instance._anmTrafficVolumeDescription
            .deepCopy(_anmTrafficVolumeDescription, context);
        copy._regulationReason = (RegulationReason) Engine.instance._regulationReason
            .deepCopy(_regulationReason, context);
        copy._tvSetIdDelayAssignedTo = (String) Engine.instance._tvSetIdDelayAssignedTo
            .deepCopy(_tvSetIdDelayAssignedTo, context);
        copy._tvIdBelongsTo = (String[]) Engine.instance._tvIdBelongsTo
            .deepCopy(_tvIdBelongsTo, context);
        copy._refLocationId = (ReferenceLocationIdentifier) Engine.instance._refLocationId
            .deepCopy(_refLocationId, context);
        copy._anmRemark = (String) Engine.instance._anmRemark
            .deepCopy(_anmRemark, context);
        copy._updateCapacityRequired = (StatusYesNo) Engine.instance._updateCapacityRequired
            .deepCopy(_updateCapacityRequired, context);
        copy._updateTV_Act_Required = (StatusYesNo) Engine.instance._updateTV_Act_Required
            .deepCopy(_updateTV_Act_Required, context);
        copy._subPeriods = (RegDataReplySubPeriod[]) Engine.instance._subPeriods
            .deepCopy(_subPeriods, context);
        copy._supplementarySubPeriods = (RegDataReplySupplementarySubPeriod[]) Engine.instance._supplementarySubPeriods
            .deepCopy(_supplementarySubPeriods, context);
        copy._linkedRegulations = (String[]) Engine.instance._linkedRegulations
            .deepCopy(_linkedRegulations, context);
        copy._publicationStatus = (PublicationStatus) Engine.instance._publicationStatus
            .deepCopy(_publicationStatus, context);
        // Both value and flag are copied for minFL and maxFL, for the same reason as windowWidth
        // above.
        copy._minFL = _minFL;
        copy._minFLNull = _minFLNull;
        copy._maxFL = _maxFL;
        copy._maxFLNull = _maxFLNull;
        copy._protectedLocation = (ReferenceLocationIdentifier) Engine.instance._protectedLocation
            .deepCopy(_protectedLocation, context);
        // Copied directly with its flag, like the other int attributes.
        copy._delayConfirmationThreshold = _delayConfirmationThreshold;
        copy._delayConfirmationThresholdNull = _delayConfirmationThresholdNull;
        copy._dnpIndicators = (RegulationDNPIndicators) Engine.instance._dnpIndicators
            .deepCopy(_dnpIndicators, context);
    }

    /**
     * Memoises validation per object in the context. The first visit marks the object visited
     * before validateClass runs, so a nested attribute that leads back to this object takes the
     * cached branch instead of recursing without end. The result, null or an error, is then stored
     * and returned on later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * isSupportedBy in this class returns true for any version, so the unsupported-version error
     * is created only if a subclass overrides it. Attribute errors are gathered whether or not
     * that error exists.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Collects per-attribute errors for the given version. Both the list and the class-level
        // error go into the combined result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors are produced for this class, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add builds the combined result tagged with this TYPE_ID from the class
        // error and the attribute errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and is threaded through AttributeEngine.add once per attribute, in
     * declaration order. Each attribute engine validates only its own value, and the caller
     * receives whatever list the chain yields.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._typeAndId.validate(_typeAndId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._autoLink.validate(_autoLink, context, version));
        // The int attributes pass their absence flag too, so the engine can tell an unset value
        // from a set 0.
        errors = AttributeEngine.add(errors, Engine.instance._windowWidth.validate(_windowWidth, _windowWidthNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._proposalRegulation.validate(_proposalRegulation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationActivity.validate(_regulationActivity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._anmTrafficVolumeDescription.validate(_anmTrafficVolumeDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationReason.validate(_regulationReason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvSetIdDelayAssignedTo.validate(_tvSetIdDelayAssignedTo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvIdBelongsTo.validate(_tvIdBelongsTo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._refLocationId.validate(_refLocationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._anmRemark.validate(_anmRemark, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._updateCapacityRequired.validate(_updateCapacityRequired, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._updateTV_Act_Required.validate(_updateTV_Act_Required, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subPeriods.validate(_subPeriods, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._supplementarySubPeriods.validate(_supplementarySubPeriods, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._linkedRegulations.validate(_linkedRegulations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._publicationStatus.validate(_publicationStatus, context, version));
        // minFL and maxFL are validated independently, each with its own flag. No cross-check
        // between them happens here.
        errors = AttributeEngine.add(errors, Engine.instance._minFL.validate(_minFL, _minFLNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxFL.validate(_maxFL, _maxFLNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._protectedLocation.validate(_protectedLocation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayConfirmationThreshold.validate(_delayConfirmationThreshold, _delayConfirmationThresholdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dnpIndicators.validate(_dnpIndicators, context, version));
        return errors;
    }

    /**
     * Computes this object's differences from o, memoised by the (this, o) identity pair so shared
     * or cyclic references are compared once. There are three cases: o is null, the type ids
     * differ, or attribute deltas are collected. The result is null when the attribute comparison
     * finds nothing.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before any comparison so that re-entry through a nested attribute
            // referring back to the same pair takes the cached branch.
            context.setVisited(identityPair);
            // With o null the delta records only a null difference: left FALSE (this side present)
            // and right TRUE (other side null). No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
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
                // The cast relies on every object that reports this TYPE_ID being a
                // RegulationDetails. A null list means no attribute differed, and then delta stays
                // null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationDetails) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The collected list is turned into an array sized exactly to the list,
                    // because ClassTypeDelta takes an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details. A pair with no differences is
            // marked visited but has nothing recorded for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * The policy looked up by TYPE_ID selects the mode. Without one, all 23 attributes are
     * compared with their engines' default algorithm. With one, only the attributes the policy
     * contains are compared, each with the algorithm the policy assigns. Either way the order is
     * declaration order.
     */
    protected List<AttributeDelta> deltaAttributes(RegulationDetails that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(RegulationDetails.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._typeAndId.delta(_typeAndId, that._typeAndId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._autoLink.delta(_autoLink, that._autoLink, context));
            // Each side is boxed to an Integer or passed as null when its flag is set, so an
            // absent value reads as absent whatever stale int it holds. For example, this unset
            // with a stale 5 and that set to 5 gives delta(null, 5), not a match.
            deltas = AttributeEngine.add(deltas, Engine.instance._windowWidth.delta(_windowWidthNull ? null : new Integer(_windowWidth), that._windowWidthNull ? null : new Integer(that._windowWidth), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._proposalRegulation.delta(_proposalRegulation, that._proposalRegulation, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationActivity.delta(_regulationActivity, that._regulationActivity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._anmTrafficVolumeDescription.delta(_anmTrafficVolumeDescription, that._anmTrafficVolumeDescription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationReason.delta(_regulationReason, that._regulationReason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvSetIdDelayAssignedTo.delta(_tvSetIdDelayAssignedTo, that._tvSetIdDelayAssignedTo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvIdBelongsTo.delta(_tvIdBelongsTo, that._tvIdBelongsTo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(_refLocationId, that._refLocationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._anmRemark.delta(_anmRemark, that._anmRemark, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._updateCapacityRequired.delta(_updateCapacityRequired, that._updateCapacityRequired, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._updateTV_Act_Required.delta(_updateTV_Act_Required, that._updateTV_Act_Required, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._subPeriods.delta(_subPeriods, that._subPeriods, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._supplementarySubPeriods.delta(_supplementarySubPeriods, that._supplementarySubPeriods, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._linkedRegulations.delta(_linkedRegulations, that._linkedRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._publicationStatus.delta(_publicationStatus, that._publicationStatus, context));
            // minFL and maxFL follow the same null-or-Integer boxing as windowWidth.
            deltas = AttributeEngine.add(deltas, Engine.instance._minFL.delta(_minFLNull ? null : new Integer(_minFL), that._minFLNull ? null : new Integer(that._minFL), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._maxFL.delta(_maxFLNull ? null : new Integer(_maxFL), that._maxFLNull ? null : new Integer(that._maxFL), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._protectedLocation.delta(_protectedLocation, that._protectedLocation, context));
            // Same boxing for the threshold, so absence on either side is compared as null.
            deltas = AttributeEngine.add(deltas, Engine.instance._delayConfirmationThreshold.delta(_delayConfirmationThresholdNull ? null : new Integer(_delayConfirmationThreshold), that._delayConfirmationThresholdNull ? null : new Integer(that._delayConfirmationThreshold), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dnpIndicators.delta(_dnpIndicators, that._dnpIndicators, context));
        }
        else {
            // Policy mode: an attribute missing from the policy yields no delta at all, even if
            // its values differ.
            if (classPolicy.containsAttribute(Attributes.typeAndId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.typeAndId);
                deltas = AttributeEngine.add(deltas, Engine.instance._typeAndId.delta(_typeAndId, that._typeAndId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.trafficVolumeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.autoLink)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoLink);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoLink.delta(_autoLink, that._autoLink, algorithm, context));
            }
            // The int attributes keep the null-or-Integer boxing in policy mode, so absence is
            // handled the same way in both branches.
            if (classPolicy.containsAttribute(Attributes.windowWidth)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.windowWidth);
                deltas = AttributeEngine.add(deltas, Engine.instance._windowWidth.delta(_windowWidthNull ? null : new Integer(_windowWidth), that._windowWidthNull ? null : new Integer(that._windowWidth), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.proposalRegulation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.proposalRegulation);
                deltas = AttributeEngine.add(deltas, Engine.instance._proposalRegulation.delta(_proposalRegulation, that._proposalRegulation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationActivity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationActivity);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationActivity.delta(_regulationActivity, that._regulationActivity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.anmTrafficVolumeDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anmTrafficVolumeDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._anmTrafficVolumeDescription.delta(_anmTrafficVolumeDescription, that._anmTrafficVolumeDescription, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationReason)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationReason.delta(_regulationReason, that._regulationReason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvSetIdDelayAssignedTo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSetIdDelayAssignedTo);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvSetIdDelayAssignedTo.delta(_tvSetIdDelayAssignedTo, that._tvSetIdDelayAssignedTo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvIdBelongsTo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvIdBelongsTo);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvIdBelongsTo.delta(_tvIdBelongsTo, that._tvIdBelongsTo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.refLocationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(_refLocationId, that._refLocationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.anmRemark)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anmRemark);
                deltas = AttributeEngine.add(deltas, Engine.instance._anmRemark.delta(_anmRemark, that._anmRemark, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.updateCapacityRequired)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateCapacityRequired);
                deltas = AttributeEngine.add(deltas, Engine.instance._updateCapacityRequired.delta(_updateCapacityRequired, that._updateCapacityRequired, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.updateTV_Act_Required)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateTV_Act_Required);
                deltas = AttributeEngine.add(deltas, Engine.instance._updateTV_Act_Required.delta(_updateTV_Act_Required, that._updateTV_Act_Required, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subPeriods)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subPeriods);
                deltas = AttributeEngine.add(deltas, Engine.instance._subPeriods.delta(_subPeriods, that._subPeriods, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.supplementarySubPeriods)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.supplementarySubPeriods);
                deltas = AttributeEngine.add(deltas, Engine.instance._supplementarySubPeriods.delta(_supplementarySubPeriods, that._supplementarySubPeriods, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.linkedRegulations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.linkedRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._linkedRegulations.delta(_linkedRegulations, that._linkedRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.publicationStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._publicationStatus.delta(_publicationStatus, that._publicationStatus, algorithm, context));
            }
            // Same pattern for minFL: compared only when the policy lists it, with the policy's
            // algorithm and flag-aware boxing.
            if (classPolicy.containsAttribute(Attributes.minFL)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFL);
                deltas = AttributeEngine.add(deltas, Engine.instance._minFL.delta(_minFLNull ? null : new Integer(_minFL), that._minFLNull ? null : new Integer(that._minFL), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFL)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFL);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxFL.delta(_maxFLNull ? null : new Integer(_maxFL), that._maxFLNull ? null : new Integer(that._maxFL), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.protectedLocation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.protectedLocation);
                deltas = AttributeEngine.add(deltas, Engine.instance._protectedLocation.delta(_protectedLocation, that._protectedLocation, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delayConfirmationThreshold)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayConfirmationThreshold);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayConfirmationThreshold.delta(_delayConfirmationThresholdNull ? null : new Integer(_delayConfirmationThreshold), that._delayConfirmationThresholdNull ? null : new Integer(that._delayConfirmationThreshold), algorithm, context));
            }
            // The last attribute in policy mode, added only when the policy contains it.
            if (classPolicy.containsAttribute(Attributes.dnpIndicators)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dnpIndicators);
                deltas = AttributeEngine.add(deltas, Engine.instance._dnpIndicators.delta(_dnpIndicators, that._dnpIndicators, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One constant per attribute, in the same order as the fields. The constants identify
     * attributes to each AttributeEngine and serve as the keys that a ClassDeltaPolicy is checked
     * against in deltaAttributes.
     */
    public enum Attributes implements Versioned {
        typeAndId,
        trafficVolumeId,
        autoLink,
        windowWidth,
        proposalRegulation,
        regulationActivity,
        anmTrafficVolumeDescription,
        regulationReason,
        tvSetIdDelayAssignedTo,
        tvIdBelongsTo,
        refLocationId,
        anmRemark,
        updateCapacityRequired,
        updateTV_Act_Required,
        subPeriods,
        supplementarySubPeriods,
        linkedRegulations,
        publicationStatus,
        minFL,
        maxFL,
        protectedLocation,
        delayConfirmationThreshold,
        dnpIndicators;

        /**
         * Every attribute reports support for any version, so no attribute is filtered by version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for any version. That keeps the unsupported-version branch in validateClass
     * inactive unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata singleton. It holds one AttributeEngine per attribute, and the
     * RegulationDetails methods reach them through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created when Engine is initialised, with isAbstract and isFinal both false. The
         * attribute engine fields below stay null until initialise runs.
         */
        public static final Engine instance = new Engine(RegulationDetails.class, false, false);

        /**
         * Assigned only in initialise. Any deepEquals, deepCopy, validate or delta call before
         * then would dereference null.
         */
        public AttributeEngine<Attributes> _typeAndId;
        public AttributeEngine<Attributes> _trafficVolumeId;
        public AttributeEngine<Attributes> _autoLink;
        public AttributeEngine<Attributes> _windowWidth;
        public AttributeEngine<Attributes> _proposalRegulation;
        public AttributeEngine<Attributes> _regulationActivity;
        public AttributeEngine<Attributes> _anmTrafficVolumeDescription;
        public AttributeEngine<Attributes> _regulationReason;
        public AttributeEngine<Attributes> _tvSetIdDelayAssignedTo;
        public AttributeEngine<Attributes> _tvIdBelongsTo;
        public AttributeEngine<Attributes> _refLocationId;
        public AttributeEngine<Attributes> _anmRemark;
        public AttributeEngine<Attributes> _updateCapacityRequired;
        public AttributeEngine<Attributes> _updateTV_Act_Required;
        public AttributeEngine<Attributes> _subPeriods;
        public AttributeEngine<Attributes> _supplementarySubPeriods;
        public AttributeEngine<Attributes> _linkedRegulations;
        public AttributeEngine<Attributes> _publicationStatus;
        public AttributeEngine<Attributes> _minFL;
        public AttributeEngine<Attributes> _maxFL;
        public AttributeEngine<Attributes> _protectedLocation;
        public AttributeEngine<Attributes> _delayConfirmationThreshold;
        public AttributeEngine<Attributes> _dnpIndicators;

        /**
         * Protected, so instances come from the static instance field or from subclasses. The raw
         * Class cast passes the type through to ClassEngine unchanged.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute, in declaration order. Each gets its Attributes
         * constant, a boolean flag, a default type engine for the attribute's type, and fresh
         * empty maps for contextual engines and optionality. The boolean is true for
         * refLocationId, updateCapacityRequired, updateTV_Act_Required, publicationStatus, minFL,
         * maxFL, protectedLocation, delayConfirmationThreshold and dnpIndicators, and false for
         * the other 14. super.initialise runs first.
         */
        protected void initialise() {
            super.initialise();
            // A single empty set shared by all 23 attribute engines, unlike the per-attribute
            // maps, which are recreated each time.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Class-typed attributes wrap the nested type's own Engine.instance in a
            // ClassTypeEngine, so nested operations go to that class's engine.
            TypeEngine defaultEngine = new ClassTypeEngine(RegulationTypeAndId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _typeAndId = new AttributeEngine<Attributes>(Attributes.typeAndId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The maps are reassigned to new objects for each attribute, so no two attribute
            // engines share a contextual map.
            defaultEngine = new TypedefTypeEngine(QueryTrafficVolumeIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficVolumeId = new AttributeEngine<Attributes>(Attributes.trafficVolumeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _autoLink = new AttributeEngine<Attributes>(Attributes.autoLink, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // windowWidth and delayConfirmationThreshold both use the TimeElapsedEngine typedef.
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _windowWidth = new AttributeEngine<Attributes>(Attributes.windowWidth, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _proposalRegulation = new AttributeEngine<Attributes>(Attributes.proposalRegulation, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(RegulationActivity.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationActivity = new AttributeEngine<Attributes>(Attributes.regulationActivity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(AnmTVDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _anmTrafficVolumeDescription = new AttributeEngine<Attributes>(Attributes.anmTrafficVolumeDescription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(RegulationReason.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationReason = new AttributeEngine<Attributes>(Attributes.regulationReason, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The single-valued tvSetIdDelayAssignedTo and the elements of the tvIdBelongsTo array
            // both use TrafficVolumeSetIdEngine.
            defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tvSetIdDelayAssignedTo = new AttributeEngine<Attributes>(Attributes.tvSetIdDelayAssignedTo, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // An array engine with both bounds null, whose elements each go through the
            // TrafficVolumeSetIdEngine typedef.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tvIdBelongsTo = new AttributeEngine<Attributes>(Attributes.tvIdBelongsTo, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _refLocationId = new AttributeEngine<Attributes>(Attributes.refLocationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(AnmRemarkDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _anmRemark = new AttributeEngine<Attributes>(Attributes.anmRemark, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _updateCapacityRequired = new AttributeEngine<Attributes>(Attributes.updateCapacityRequired, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _updateTV_Act_Required = new AttributeEngine<Attributes>(Attributes.updateTV_Act_Required, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The sub-period array engine gets bounds 1 and 24 and checks each element with the
            // RegDataReplySubPeriod class engine.
            defaultEngine = new ArrayTypeEngine(new Integer(1), new Integer(24), false, false, false, false, new ClassTypeEngine(RegDataReplySubPeriod.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _subPeriods = new AttributeEngine<Attributes>(Attributes.subPeriods, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The first bound is null and the second is 24. Elements use the
            // RegDataReplySupplementarySubPeriod class engine.
            defaultEngine = new ArrayTypeEngine(null, new Integer(24), false, false, false, false, new ClassTypeEngine(RegDataReplySupplementarySubPeriod.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _supplementarySubPeriods = new AttributeEngine<Attributes>(Attributes.supplementarySubPeriods, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // linkedRegulations gets a null first bound and 10 as the second, and each element is
            // checked by the RegulationIdEngine typedef.
            defaultEngine = new ArrayTypeEngine(null, new Integer(10), false, false, false, false, new TypedefTypeEngine(RegulationIdEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _linkedRegulations = new AttributeEngine<Attributes>(Attributes.linkedRegulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(PublicationStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _publicationStatus = new AttributeEngine<Attributes>(Attributes.publicationStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // minFL and maxFL share the FlightLevelEngine typedef, and each gets its own
            // AttributeEngine.
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _minFL = new AttributeEngine<Attributes>(Attributes.minFL, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _maxFL = new AttributeEngine<Attributes>(Attributes.maxFL, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _protectedLocation = new AttributeEngine<Attributes>(Attributes.protectedLocation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _delayConfirmationThreshold = new AttributeEngine<Attributes>(Attributes.delayConfirmationThreshold, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The last attribute engine. After this line every field used by the RegulationDetails
            // methods is set.
            defaultEngine = new ClassTypeEngine(RegulationDNPIndicators.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dnpIndicators = new AttributeEngine<Attributes>(Attributes.dnpIndicators, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for an empty instance, with every attribute unset and every int flag true.
         */
        public RegulationDetails create() {
            return new RegulationDetails();
        }
    }
}
