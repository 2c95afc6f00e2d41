/*
 * Holds one selected regulation record and connects it to the shared model engine for equality,
 * validation, copying and delta computation. The record has identifiers, an activity, a period, a
 * reason, three yes/no flags, a description and four optional integer counts. Each operation walks
 * the attributes in one fixed order and hands the per-attribute work to the AttributeEngine fields
 * of the nested Engine singleton, so Engine.instance must be initialised before any of them runs.
 * Each integer attribute pairs its value with a null flag, so "unset" survives copying, comparison
 * and delta. Validation and delta record visited objects in their context, so a shared object is
 * processed once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable record whose engine type is identified by TYPE_ID rather than by the Java class. No
 * constructor is declared, so a new instance has every reference attribute null and every integer
 * attribute undefined.
 */
public class SelectedRegulation implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(). delta compares it with the other object's typeId() to choose between a
     * per-attribute delta and a type-mismatch delta.
     */
    public static final String TYPE_ID = "_atfcm_SelectedRegulation";
    /**
     * Reference attributes have no presence flag: null means absent. Each one is passed as is to
     * its AttributeEngine for equality, validation, copy and delta.
     */
    private String _regulationId;
    private RegulationActivity _regulationActivity;
    private String _trafficVolumeId;
    private String _tvSetId;
    private ReferenceLocationIdentifier _refLocationId;
    private Period _period;
    private RegulationReason _regulationReason;
    private StatusYesNo _confirmationRequired;
    private StatusYesNo _exemptingFromOthers;
    private String _regulationDescription;
    private StatusYesNo _autoLink;
    // Primitive attributes carry a flag that marks them as undefined until set
    private int _linkedRegulations;
    /**
     * Starts true, so getLinkedRegulations on a fresh instance throws instead of returning the
     * default 0; the other three flags below start the same way.
     */
    private boolean _linkedRegulationsNull = true;
    private int _subPeriodFcm;
    private boolean _subPeriodFcmNull = true;
    private int _subPeriodRvr;
    private boolean _subPeriodRvrNull = true;
    private int _subPeriodShift;
    private boolean _subPeriodShiftNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the object reference itself, not any attribute value such as the
     * regulation id.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and returns TYPE_ID through typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setRegulationId(String _regulationId) {
        this._regulationId = _regulationId;
    }

    public String getRegulationId() {
        return this._regulationId;
    }

    public void setRegulationActivity(RegulationActivity _regulationActivity) {
        this._regulationActivity = _regulationActivity;
    }

    public RegulationActivity getRegulationActivity() {
        return this._regulationActivity;
    }

    public void setTrafficVolumeId(String _trafficVolumeId) {
        this._trafficVolumeId = _trafficVolumeId;
    }

    public String getTrafficVolumeId() {
        return this._trafficVolumeId;
    }

    public void setTvSetId(String _tvSetId) {
        this._tvSetId = _tvSetId;
    }

    public String getTvSetId() {
        return this._tvSetId;
    }

    public void setRefLocationId(ReferenceLocationIdentifier _refLocationId) {
        this._refLocationId = _refLocationId;
    }

    public ReferenceLocationIdentifier getRefLocationId() {
        return this._refLocationId;
    }

    public void setPeriod(Period _period) {
        this._period = _period;
    }

    public Period getPeriod() {
        return this._period;
    }

    public void setRegulationReason(RegulationReason _regulationReason) {
        this._regulationReason = _regulationReason;
    }

    public RegulationReason getRegulationReason() {
        return this._regulationReason;
    }

    public void setConfirmationRequired(StatusYesNo _confirmationRequired) {
        this._confirmationRequired = _confirmationRequired;
    }

    public StatusYesNo getConfirmationRequired() {
        return this._confirmationRequired;
    }

    public void setExemptingFromOthers(StatusYesNo _exemptingFromOthers) {
        this._exemptingFromOthers = _exemptingFromOthers;
    }

    public StatusYesNo getExemptingFromOthers() {
        return this._exemptingFromOthers;
    }

    public void setRegulationDescription(String _regulationDescription) {
        this._regulationDescription = _regulationDescription;
    }

    public String getRegulationDescription() {
        return this._regulationDescription;
    }

    public void setAutoLink(StatusYesNo _autoLink) {
        this._autoLink = _autoLink;
    }

    public StatusYesNo getAutoLink() {
        return this._autoLink;
    }

    /**
     * Storing a value also clears the undefined flag, so the getter then returns it; storing 0
     * counts as defined.
     */
    public void setLinkedRegulations(int _linkedRegulations) {
        this._linkedRegulations = _linkedRegulations;
        this._linkedRegulationsNull = false;
    }

    /**
     * While the flag is set this throws UndefinedPrimitiveFieldException with the attribute name,
     * so callers that may meet an unset value should check isLinkedRegulationsNull first.
     */
    public int getLinkedRegulations() {
        if (this._linkedRegulationsNull) {
            throw new UndefinedPrimitiveFieldException("linkedRegulations");
        }
        return this._linkedRegulations;
    }

    /**
     * Only raises the flag. The previous int stays in the field and deepCopyAttributes still
     * copies it, but the getter and deltaAttributes treat the attribute as unset.
     */
    public void setLinkedRegulationsNull() {
        this._linkedRegulationsNull = true;
    }

    public boolean isLinkedRegulationsNull() {
        return this._linkedRegulationsNull;
    }

    /**
     * Same rules as linkedRegulations: setting clears the flag, the getter throws while the flag
     * is set, and setSubPeriodFcmNull keeps the old int but marks it undefined.
     */
    public void setSubPeriodFcm(int _subPeriodFcm) {
        this._subPeriodFcm = _subPeriodFcm;
        this._subPeriodFcmNull = false;
    }

    public int getSubPeriodFcm() {
        if (this._subPeriodFcmNull) {
            throw new UndefinedPrimitiveFieldException("subPeriodFcm");
        }
        return this._subPeriodFcm;
    }

    public void setSubPeriodFcmNull() {
        this._subPeriodFcmNull = true;
    }

    public boolean isSubPeriodFcmNull() {
        return this._subPeriodFcmNull;
    }

    /**
     * Same value-and-flag pattern as subPeriodFcm; the getter throws
     * UndefinedPrimitiveFieldException with "subPeriodRvr" while the flag is set.
     */
    public void setSubPeriodRvr(int _subPeriodRvr) {
        this._subPeriodRvr = _subPeriodRvr;
        this._subPeriodRvrNull = false;
    }

    public int getSubPeriodRvr() {
        if (this._subPeriodRvrNull) {
            throw new UndefinedPrimitiveFieldException("subPeriodRvr");
        }
        return this._subPeriodRvr;
    }

    public void setSubPeriodRvrNull() {
        this._subPeriodRvrNull = true;
    }

    public boolean isSubPeriodRvrNull() {
        return this._subPeriodRvrNull;
    }

    /**
     * Same value-and-flag pattern; setSubPeriodShiftNull does not reset the stored int, so a later
     * setSubPeriodShift is the only way to read a value again.
     */
    public void setSubPeriodShift(int _subPeriodShift) {
        this._subPeriodShift = _subPeriodShift;
        this._subPeriodShiftNull = false;
    }

    public int getSubPeriodShift() {
        if (this._subPeriodShiftNull) {
            throw new UndefinedPrimitiveFieldException("subPeriodShift");
        }
        return this._subPeriodShift;
    }

    public void setSubPeriodShiftNull() {
        this._subPeriodShiftNull = true;
    }

    public boolean isSubPeriodShiftNull() {
        return this._subPeriodShiftNull;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0. That keeps hashCode consistent with the field-by-field
        // equals below, but in hash-based collections all instances share one bucket and every
        // lookup relies on equals.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(	ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version used by the validate overloads that take no NMVersion; it is built once when the
     * class loads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SelectedRegulation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same reference. Otherwise o must be a SelectedRegulation, and
     * attributes are compared in declaration order; && stops at the first mismatch. Integer
     * attributes pass both value and flag, so the engine can tell an unset attribute from a stored
     * 0. Any o that is not a SelectedRegulation yields false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof SelectedRegulation) {
            SelectedRegulation that = (SelectedRegulation) o;
            equals = Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context)
					&& Engine.instance._regulationActivity.deepEquals(this._regulationActivity, that._regulationActivity, context)
					&& Engine.instance._trafficVolumeId.deepEquals(this._trafficVolumeId, that._trafficVolumeId, context)
					&& Engine.instance._tvSetId.deepEquals(this._tvSetId, that._tvSetId, context)
					&& Engine.instance._refLocationId.deepEquals(this._refLocationId, that._refLocationId, context)
					&& Engine.instance._period.deepEquals(this._period, that._period, context)
					&& Engine.instance._regulationReason.deepEquals(this._regulationReason, that._regulationReason, context)
					&& Engine.instance._confirmationRequired.deepEquals(this._confirmationRequired, that._confirmationRequired, context)
					&& Engine.instance._exemptingFromOthers.deepEquals(this._exemptingFromOthers, that._exemptingFromOthers, context)
					&& Engine.instance._regulationDescription.deepEquals(this._regulationDescription, that._regulationDescription, context)
					&& Engine.instance._autoLink.deepEquals(this._autoLink, that._autoLink, context)
					&& Engine.instance._linkedRegulations.deepEquals(this._linkedRegulations, this._linkedRegulationsNull, that._linkedRegulations, that._linkedRegulationsNull, context)
					&& Engine.instance._subPeriodFcm.deepEquals(this._subPeriodFcm, this._subPeriodFcmNull, that._subPeriodFcm, that._subPeriodFcmNull, context)
					&& Engine.instance._subPeriodRvr.deepEquals(this._subPeriodRvr, this._subPeriodRvrNull, that._subPeriodRvr, that._subPeriodRvrNull, context)
					&& Engine.instance._subPeriodShift.deepEquals(this._subPeriodShift, this._subPeriodShiftNull, that._subPeriodShift, that._subPeriodShiftNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a re-entrant visit during attribute
            // validation takes the cached branch. It gets whatever details the context holds at
            // that moment, not this call's result.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, so later visits in the same context return it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a class-level version error with the attribute errors into one
     * ClassTypeValidationError through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy as defined here returns true for every version, so error stays null unless
        // a subclass overrides it. A class-level error records the version formatted with
        // format(3).
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or named validation errors are collected for this class; both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts with a null list and threads it through AttributeEngine.add for each attribute in
     * declaration order, so the list reflects that order. Each engine validates its own value
     * against the context and version.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(this._regulationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationActivity.validate(this._regulationActivity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeId.validate(this._trafficVolumeId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvSetId.validate(this._tvSetId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._refLocationId.validate(this._refLocationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationReason.validate(this._regulationReason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._confirmationRequired.validate(this._confirmationRequired, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._exemptingFromOthers.validate(this._exemptingFromOthers, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulationDescription.validate(this._regulationDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._autoLink.validate(this._autoLink, context, version));
        // Integer attributes send value and null flag together, so an unset attribute is not
        // validated as the default 0.
        errors = AttributeEngine.add(errors, Engine.instance._linkedRegulations.validate(this._linkedRegulations, this._linkedRegulationsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subPeriodFcm.validate(this._subPeriodFcm, this._subPeriodFcmNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subPeriodRvr.validate(this._subPeriodRvr, this._subPeriodRvrNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subPeriodShift.validate(this._subPeriodShift, this._subPeriodShiftNull, context, version));
        return errors;
    }

    @Override
    public SelectedRegulation deepCopy(CopyContext context) {
        SelectedRegulation copy = new SelectedRegulation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SelectedRegulation copy, CopyContext context) {
        // Reference attributes go through their engine's deepCopy with the same context, and the
        // result is cast back to the field type.
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
        copy._regulationActivity = (RegulationActivity) Engine.instance._regulationActivity.deepCopy(this._regulationActivity, context);
        copy._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(this._trafficVolumeId, context);
        copy._tvSetId = (String) Engine.instance._tvSetId.deepCopy(this._tvSetId, context);
        copy._refLocationId = (ReferenceLocationIdentifier) Engine.instance._refLocationId.deepCopy(this._refLocationId, context);
        copy._period = (Period) Engine.instance._period.deepCopy(this._period, context);
        copy._regulationReason = (RegulationReason) Engine.instance._regulationReason.deepCopy(this._regulationReason, context);
        copy._confirmationRequired = (StatusYesNo) Engine.instance._confirmationRequired.deepCopy(this._confirmationRequired, context);
        copy._exemptingFromOthers = (StatusYesNo) Engine.instance._exemptingFromOthers.deepCopy(this._exemptingFromOthers, context);
        copy._regulationDescription = (String) Engine.instance._regulationDescription.deepCopy(this._regulationDescription, context);
        copy._autoLink = (StatusYesNo) Engine.instance._autoLink.deepCopy(this._autoLink, context);
        // Integer attributes copy both value and flag directly. An unset attribute stays unset in
        // the copy even if a stale int remains in its field.
        copy._linkedRegulations = this._linkedRegulations;
        copy._linkedRegulationsNull = this._linkedRegulationsNull;
        copy._subPeriodFcm = this._subPeriodFcm;
        copy._subPeriodFcmNull = this._subPeriodFcmNull;
        copy._subPeriodRvr = this._subPeriodRvr;
        copy._subPeriodRvrNull = this._subPeriodRvrNull;
        copy._subPeriodShift = this._subPeriodShift;
        copy._subPeriodShiftNull = this._subPeriodShiftNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is compared, so a cycle that reaches
            // the same pair again takes the cached branch instead of recursing.
            context.setVisited(identityPair);
            // Left is FALSE and right is TRUE: this side is present and the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids matching, which the branch above just checked.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectedRegulation) o, context);
                // A null list means deltaAttributes found nothing to report, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; for an unchanged pair the
            // context keeps only the visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Builds attribute deltas either for all fifteen attributes with the default algorithm or,
     * when the context has a policy for this type, only for the attributes the policy names, each
     * with its own algorithm. Returns null when no attribute delta is added.
     */
    protected List<AttributeDelta> deltaAttributes(SelectedRegulation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by the same string as TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_SelectedRegulation");
        if (classPolicy == null) {
            // Without a policy, every attribute is compared in declaration order with the engine's
            // default delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationActivity.delta(this._regulationActivity, that._regulationActivity, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(this._trafficVolumeId, that._trafficVolumeId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._tvSetId.delta(this._tvSetId, that._tvSetId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(this._refLocationId, that._refLocationId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationReason.delta(this._regulationReason, that._regulationReason, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._confirmationRequired.delta(this._confirmationRequired, that._confirmationRequired, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._exemptingFromOthers.delta(this._exemptingFromOthers, that._exemptingFromOthers, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationDescription.delta(this._regulationDescription, that._regulationDescription, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._autoLink.delta(this._autoLink, that._autoLink, context));
			// Unset integers become null before comparison, and set ones are autoboxed. Example:
			// this one unset, that one set to 0 gives delta(null, 0), a real difference; comparing
			// the raw fields would give 0 and 0.
			deltas = AttributeEngine.add(deltas, Engine.instance._linkedRegulations.delta(this._linkedRegulationsNull ? null : this._linkedRegulations, that._linkedRegulationsNull ? null : that._linkedRegulations, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._subPeriodFcm.delta(this._subPeriodFcmNull ? null : this._subPeriodFcm, that._subPeriodFcmNull ? null : that._subPeriodFcm, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._subPeriodRvr.delta(this._subPeriodRvrNull ? null : this._subPeriodRvr, that._subPeriodRvrNull ? null : that._subPeriodRvr, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._subPeriodShift.delta(this._subPeriodShiftNull ? null : this._subPeriodShift, that._subPeriodShiftNull ? null : that._subPeriodShift, context));
        } else {
            // With a policy, any attribute the policy does not contain is skipped entirely, so it
            // never shows up in the delta even if it differs.
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationActivity)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationActivity);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationActivity.delta(this._regulationActivity, that._regulationActivity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.trafficVolumeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeId.delta(this._trafficVolumeId, that._trafficVolumeId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvSetId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSetId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvSetId.delta(this._tvSetId, that._tvSetId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.refLocationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._refLocationId.delta(this._refLocationId, that._refLocationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationReason)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationReason);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationReason.delta(this._regulationReason, that._regulationReason, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.confirmationRequired)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmationRequired);
                deltas = AttributeEngine.add(deltas, Engine.instance._confirmationRequired.delta(this._confirmationRequired, that._confirmationRequired, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.exemptingFromOthers)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exemptingFromOthers);
                deltas = AttributeEngine.add(deltas, Engine.instance._exemptingFromOthers.delta(this._exemptingFromOthers, that._exemptingFromOthers, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationDescription.delta(this._regulationDescription, that._regulationDescription, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.autoLink)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoLink);
                deltas = AttributeEngine.add(deltas, Engine.instance._autoLink.delta(this._autoLink, that._autoLink, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.linkedRegulations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.linkedRegulations);
                // Same null-for-unset mapping as the default path, now combined with the algorithm
                // the policy chose for this attribute.
                deltas = AttributeEngine.add(deltas, Engine.instance._linkedRegulations.delta(this._linkedRegulationsNull ? null : this._linkedRegulations, that._linkedRegulationsNull ? null : that._linkedRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subPeriodFcm)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subPeriodFcm);
                deltas = AttributeEngine.add(deltas, Engine.instance._subPeriodFcm.delta(this._subPeriodFcmNull ? null : this._subPeriodFcm, that._subPeriodFcmNull ? null : that._subPeriodFcm, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subPeriodRvr)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subPeriodRvr);
                deltas = AttributeEngine.add(deltas, Engine.instance._subPeriodRvr.delta(this._subPeriodRvrNull ? null : this._subPeriodRvr, that._subPeriodRvrNull ? null : that._subPeriodRvr, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subPeriodShift)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subPeriodShift);
                deltas = AttributeEngine.add(deltas, Engine.instance._subPeriodShift.delta(this._subPeriodShiftNull ? null : this._subPeriodShift, that._subPeriodShiftNull ? null : that._subPeriodShift, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by each AttributeEngine and by ClassDeltaPolicy lookups in
     * deltaAttributes. Their order matches the comparison, validation and delta order used above.
     */
    public enum Attributes implements Versioned {

        regulationId,
        regulationActivity,
        trafficVolumeId,
        tvSetId,
        refLocationId,
        period,
        regulationReason,
        confirmationRequired,
        exemptingFromOthers,
        regulationDescription,
        autoLink,
        linkedRegulations,
        subPeriodFcm,
        subPeriodRvr,
        subPeriodShift;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Reports support for every version, so validateClass never adds an unsupported-version error
     * for this class as written.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class engine holding one AttributeEngine per attribute. All instance methods of
     * SelectedRegulation reach these through the single static instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created when the Engine class loads, with isAbstract and isFinal false.
         */
        public static final Engine instance = new Engine(SelectedRegulation.class, false, false);
        /**
         * Public and assigned only in initialise, so each stays null until initialise has run;
         * calling deepEquals, validate, deepCopy or delta before then would dereference null.
         */
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _regulationActivity;
        public AttributeEngine<Attributes> _trafficVolumeId;
        public AttributeEngine<Attributes> _tvSetId;
        public AttributeEngine<Attributes> _refLocationId;
        public AttributeEngine<Attributes> _period;
        public AttributeEngine<Attributes> _regulationReason;
        public AttributeEngine<Attributes> _confirmationRequired;
        public AttributeEngine<Attributes> _exemptingFromOthers;
        public AttributeEngine<Attributes> _regulationDescription;
        public AttributeEngine<Attributes> _autoLink;
        public AttributeEngine<Attributes> _linkedRegulations;
        public AttributeEngine<Attributes> _subPeriodFcm;
        public AttributeEngine<Attributes> _subPeriodRvr;
        public AttributeEngine<Attributes> _subPeriodShift;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Forwards the class and flags to ClassEngine; the raw Class cast adapts the wildcard
            // type to the super constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set shared by every attribute engine below, not a copy per attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // Each attribute gets new, empty contextual maps, so no context overrides the default
            // type engine or the optionality. Identifier strings use typedef engines wrapping
            // their own shared engine instances.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Enum attributes wrap the enum type's own engine singleton in an EnumTypeEngine.
            defaultEngine = new EnumTypeEngine(RegulationActivity.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._regulationActivity = new AttributeEngine<Attributes>(Attributes.regulationActivity, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._trafficVolumeId = new AttributeEngine<Attributes>(Attributes.trafficVolumeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._tvSetId = new AttributeEngine<Attributes>(Attributes.tvSetId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Nested class attributes wrap the nested class's Engine singleton in a
            // ClassTypeEngine, so copy, equality and delta recurse into that class.
            defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._refLocationId = new AttributeEngine<Attributes>(Attributes.refLocationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(RegulationReason.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._regulationReason = new AttributeEngine<Attributes>(Attributes.regulationReason, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The three yes/no attributes each get their own EnumTypeEngine wrapper around the
            // same StatusYesNo engine instance.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._confirmationRequired = new AttributeEngine<Attributes>(Attributes.confirmationRequired, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._exemptingFromOthers = new AttributeEngine<Attributes>(Attributes.exemptingFromOthers, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._regulationDescription = new AttributeEngine<Attributes>(Attributes.regulationDescription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._autoLink = new AttributeEngine<Attributes>(Attributes.autoLink, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // All four integer attributes use the same NrOfInstanceShortEngine typedef, each
            // through its own wrapper.
            defaultEngine = new TypedefTypeEngine(NrOfInstanceShortEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._linkedRegulations = new AttributeEngine<Attributes>(Attributes.linkedRegulations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(NrOfInstanceShortEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._subPeriodFcm = new AttributeEngine<Attributes>(Attributes.subPeriodFcm, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(NrOfInstanceShortEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._subPeriodRvr = new AttributeEngine<Attributes>(Attributes.subPeriodRvr, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(NrOfInstanceShortEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._subPeriodShift = new AttributeEngine<Attributes>(Attributes.subPeriodShift, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public SelectedRegulation create() {
            return new SelectedRegulation();
        }
    }
}
