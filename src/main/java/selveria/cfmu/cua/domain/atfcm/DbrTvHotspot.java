/*
 * A reply model object holding a day of traffic, two StatusYesNo flags, a BaselineId and an array
 * of TvWithHotspot entries. Deep equality, validation, deep copy and delta each handle the Reply
 * fields through the superclass first, then pass each of the five own fields to its
 * AttributeEngine on the shared DbrTvHotspot.Engine.instance. Those per-field engines are only
 * assigned in Engine.initialise, so they stay null until it has run. Validation and delta record
 * each visited object, or pair of objects, in their context, so a reference graph that leads back
 * to an object already in progress is not walked again.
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Extends Reply; every operation below runs the Reply logic before its own five attributes, so
 * inherited fields are always handled first.
 */
public class DbrTvHotspot extends Reply {
    private static final long serialVersionUID = 1;
    /**
     * Returned by typeId() and used as the key when deltaAttributes looks up a per-class delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_DbrTvHotspot";
    private Date _dayOfTraffic;
    private StatusYesNo _includeProblemHotspot;
    private StatusYesNo _includeLocationOfInterestHotspot;
    private BaselineId _baselineId;
    private TvWithHotspot[] _listTvWithHotspot;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so the delta identity of a DbrTvHotspot is the instance rather
     * than any field value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Gives TYPE_ID when the invoker is this class or its direct superclass; for example,
     * typeId(Reply.class) yields "_atfcm_DbrTvHotspot". Any other invoker class is resolved by the
     * superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == DbrTvHotspot.class || invokerClass == DbrTvHotspot.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setDayOfTraffic(Date _dayOfTraffic) {
        this._dayOfTraffic = _dayOfTraffic;
    }

    public Date getDayOfTraffic() {
        return this._dayOfTraffic;
    }

    public void setIncludeProblemHotspot(StatusYesNo _includeProblemHotspot) {
        this._includeProblemHotspot = _includeProblemHotspot;
    }

    public StatusYesNo getIncludeProblemHotspot() {
        return this._includeProblemHotspot;
    }

    public void setIncludeLocationOfInterestHotspot(StatusYesNo _includeLocationOfInterestHotspot) {
        this._includeLocationOfInterestHotspot = _includeLocationOfInterestHotspot;
    }

    public StatusYesNo getIncludeLocationOfInterestHotspot() {
        return this._includeLocationOfInterestHotspot;
    }

    public void setBaselineId(BaselineId _baselineId) {
        this._baselineId = _baselineId;
    }

    public BaselineId getBaselineId() {
        return this._baselineId;
    }

    public void setListTvWithHotspot(TvWithHotspot[] _listTvWithHotspot) {
        this._listTvWithHotspot = _listTvWithHotspot;
    }

    public TvWithHotspot[] getListTvWithHotspot() {
        return this._listTvWithHotspot;
    }

    /**
     * Only the superclass hash is used, so two objects that differ only in these five fields get
     * the same hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Builds a fresh CopyContext for the IEM exchange model on each call, so every copy() starts
     * with no shared copy state.
     */
    public DbrTvHotspot copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same reference. Otherwise the superclass comparison must pass
     * and o must be a DbrTvHotspot, or the result stays false. The five fields are then compared
     * in declaration order, and the && chain stops at the first field that differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbrTvHotspot) {
                DbrTvHotspot that = (DbrTvHotspot) o;
                equals = DbrTvHotspot.Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) && DbrTvHotspot.Engine.instance._includeProblemHotspot.deepEquals(this._includeProblemHotspot, that._includeProblemHotspot, context) && DbrTvHotspot.Engine.instance._includeLocationOfInterestHotspot.deepEquals(this._includeLocationOfInterestHotspot, that._includeLocationOfInterestHotspot, context) && DbrTvHotspot.Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context) && DbrTvHotspot.Engine.instance._listTvWithHotspot.deepEquals(this._listTvWithHotspot, that._listTvWithHotspot, context);
            }
        }

        return equals;
    }

    /**
     * Marks this object visited before validating it, so a cycle that leads back here takes the
     * cached branch instead of recursing again. A later visit returns the stored result, which may
     * be null when nothing failed.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges the superclass error with the per-attribute errors under this type id. This class has
     * no element-level or keyed errors, so both of those arguments are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * The list starts as null and is passed through AttributeEngine.add once per field, in
     * declaration order, so errors appear in that order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, DbrTvHotspot.Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors, DbrTvHotspot.Engine.instance._includeProblemHotspot.validate(this._includeProblemHotspot, context, version));
        errors = AttributeEngine.add(errors, DbrTvHotspot.Engine.instance._includeLocationOfInterestHotspot.validate(this._includeLocationOfInterestHotspot, context, version));
        errors = AttributeEngine.add(errors, DbrTvHotspot.Engine.instance._baselineId.validate(this._baselineId, context, version));
        errors = AttributeEngine.add(errors, DbrTvHotspot.Engine.instance._listTvWithHotspot.validate(this._listTvWithHotspot, context, version));
        return errors;
    }

    /**
     * Creates the new instance here and lets deepCopyAttributes fill both inherited and own
     * fields, so subclasses can reuse the attribute step.
     */
    public DbrTvHotspot deepCopy(CopyContext context) {
        DbrTvHotspot copy = new DbrTvHotspot();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrTvHotspot copy, CopyContext context) {
        // Copies the inherited Reply fields first, then each own field through its engine, with a
        // cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._dayOfTraffic = (Date) DbrTvHotspot.Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
        copy._includeProblemHotspot = (StatusYesNo) DbrTvHotspot.Engine.instance._includeProblemHotspot.deepCopy(this._includeProblemHotspot, context);
        copy._includeLocationOfInterestHotspot = (StatusYesNo) DbrTvHotspot.Engine.instance._includeLocationOfInterestHotspot.deepCopy(this._includeLocationOfInterestHotspot, context);
        copy._baselineId = (BaselineId) DbrTvHotspot.Engine.instance._baselineId.deepCopy(this._baselineId, context);
        copy._listTvWithHotspot = (TvWithHotspot[]) DbrTvHotspot.Engine.instance._listTvWithHotspot.deepCopy(this._listTvWithHotspot, context);
    }

    /**
     * Compares this object with o and returns null when nothing differs. The visited check keyed
     * on the identity pair avoids comparing the same pair twice within one context.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null o gives a delta with only a null flag, left FALSE and right TRUE, meaning
            // this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the two type ids having matched above. A null list means no
                // attribute changed, so delta stays null.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbrTvHotspot) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * The superclass deltas come first. With no policy registered for TYPE_ID, all five fields are
     * compared with their default algorithms.
     */
    protected List<AttributeDelta> deltaAttributes(DbrTvHotspot that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(DbrTvHotspot.TYPE_ID);
        TypeDeltaAlgorithm algorithm;
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._includeProblemHotspot.delta(this._includeProblemHotspot, that._includeProblemHotspot, context));
            deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._includeLocationOfInterestHotspot.delta(this._includeLocationOfInterestHotspot, that._includeLocationOfInterestHotspot, context));
            deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));
            deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._listTvWithHotspot.delta(this._listTvWithHotspot, that._listTvWithHotspot, context));
        } else {
            if (classPolicy.containsAttribute(DbrTvHotspot.Attributes.dayOfTraffic)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbrTvHotspot.Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
            }

            if (classPolicy.containsAttribute(DbrTvHotspot.Attributes.includeProblemHotspot)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbrTvHotspot.Attributes.includeProblemHotspot);
                deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._includeProblemHotspot.delta(this._includeProblemHotspot, that._includeProblemHotspot, algorithm, context));
            }

            if (classPolicy.containsAttribute(DbrTvHotspot.Attributes.includeLocationOfInterestHotspot)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbrTvHotspot.Attributes.includeLocationOfInterestHotspot);
                deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._includeLocationOfInterestHotspot.delta(this._includeLocationOfInterestHotspot, that._includeLocationOfInterestHotspot, algorithm, context));
            }

            if (classPolicy.containsAttribute(DbrTvHotspot.Attributes.baselineId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbrTvHotspot.Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
            }

            if (classPolicy.containsAttribute(DbrTvHotspot.Attributes.listTvWithHotspot)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(DbrTvHotspot.Attributes.listTvWithHotspot);
                deltas = AttributeEngine.add(deltas, DbrTvHotspot.Engine.instance._listTvWithHotspot.delta(this._listTvWithHotspot, that._listTvWithHotspot, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Every NMVersion is accepted.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Metadata engine for DbrTvHotspot, with one AttributeEngine per own field. The class methods
     * reach it only through the static instance.
     */
    public static class Engine extends Reply.Engine {
        /**
         * Built for a class that is neither abstract nor final, matching the DbrTvHotspot
         * declaration.
         */
        public static final DbrTvHotspot.Engine instance = new DbrTvHotspot.Engine(DbrTvHotspot.class, false, false);
        public AttributeEngine<DbrTvHotspot.Attributes> _dayOfTraffic;
        public AttributeEngine<DbrTvHotspot.Attributes> _includeProblemHotspot;
        public AttributeEngine<DbrTvHotspot.Attributes> _includeLocationOfInterestHotspot;
        public AttributeEngine<DbrTvHotspot.Attributes> _baselineId;
        public AttributeEngine<DbrTvHotspot.Attributes> _listTvWithHotspot;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup first, then builds one AttributeEngine per own field. Each
         * engine gets its own default type engine and fresh empty contextual maps.
         */
        protected void initialise() {
            super.initialise();
            // This one set is handed to all five attribute engines, so all five share it.
            HashSet<ValidationContext> affectingContexts = new HashSet();
            // Date is a class type, so it gets a ClassTypeEngine around Date.Engine.instance.
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap();
            this._dayOfTraffic = new AttributeEngine(DbrTvHotspot.Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Both flags are StatusYesNo enums and each gets its own EnumTypeEngine.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            // Fresh maps are created before each attribute, so one attribute's contextual entries
            // never leak into another's.
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            this._includeProblemHotspot = new AttributeEngine(DbrTvHotspot.Attributes.includeProblemHotspot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            this._includeLocationOfInterestHotspot = new AttributeEngine(DbrTvHotspot.Attributes.includeLocationOfInterestHotspot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // BaselineId uses a class engine, like Date.
            defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            this._baselineId = new AttributeEngine(DbrTvHotspot.Attributes.baselineId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The array engine wraps a ClassTypeEngine for TvWithHotspot, so each element goes
            // through that class's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TvWithHotspot.Engine.instance));
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            this._listTvWithHotspot = new AttributeEngine(DbrTvHotspot.Attributes.listTvWithHotspot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory used by the engine framework to get an empty DbrTvHotspot.
         */
        public DbrTvHotspot create() {
            return new DbrTvHotspot();
        }
    }

    /**
     * Lists the inherited timeStamp and error before the five own attributes. The own constants
     * name the AttributeEngines and serve as keys for ClassDeltaPolicy lookups.
     */
    public static enum Attributes implements Versioned {
        timeStamp,
        error,
        dayOfTraffic,
        includeProblemHotspot,
        includeLocationOfInterestHotspot,
        baselineId,
        listTvWithHotspot;

        private Attributes() {
        }

        /**
         * Every attribute is available in every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
}
