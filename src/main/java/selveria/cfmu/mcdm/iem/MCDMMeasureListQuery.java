/*
 * Holds the parameters of a measure-list query: a dataset, a date, arrays of air navigation unit
 * ids and measure ids, and an active-only flag. It gives them the model-object operations of
 * equality, validation, copying and delta. Each of those operations walks the five attributes in
 * the same fixed order and hands every value to the matching attribute engine held by the nested
 * Engine singleton, which builds those engines in initialise. The two primitive attributes carry a
 * separate null flag, so an unset date or flag is kept apart from zero or false through getters,
 * copies, comparisons and deltas. Validation and delta record each object or object pair in their
 * context as visited and reuse the stored result when it is met again.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.DatasetIdentification;
import selveria.cfmu.common.iem.DateTimeEngine;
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
 * Query used to retrieve the measure list at a given date, optionally restricted
 * to a set of air navigation units and/or measures.
 */
public class MCDMMeasureListQuery implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId and used to look up a per-class delta policy; delta also
     * compares it with the other object's typeId to decide whether attributes are compared at all.
     */
    public static final String TYPE_ID = "mcdm_MCDMMeasureListQuery";

    private DatasetIdentification _dataset;

    /**
     * Meaningful only while _dateNull is false; a new instance starts with the flag true, so
     * getDate throws until setDate has been called.
     */
    private long _date;
    private boolean _dateNull = true;

    private String[] _anuIds;

    private MCDMMeasureId[] _measureIds;

    /**
     * Paired with _activeMeasureOnlyNull the same way as the date, so an unset flag is not
     * mistaken for false.
     */
    private boolean _activeMeasureOnly;
    private boolean _activeMeasureOnlyNull = true;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    public void setDataset(DatasetIdentification dataset) {
        this._dataset = dataset;
    }

    public DatasetIdentification getDataset() {
        return _dataset;
    }

    /**
     * Setting a value also clears the null flag, which is the only way besides deepCopy to make
     * the date readable.
     */
    public void setDate(long date) {
        this._date = date;
        this._dateNull = false;
    }

    public long getDate() {
        // Reading an unset date throws instead of returning whatever value is left in _date.
        if (_dateNull) {
            throw new UndefinedPrimitiveFieldException("date");
        }
        return _date;
    }

    /**
     * Only raises the flag; the old value stays in _date, but getDate and the delta computation
     * ignore it while the flag is set.
     */
    public void setDateNull() {
        _dateNull = true;
    }

    public boolean isDateNull() {
        return _dateNull;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through this
     * query; null is accepted.
     */
    public void setAnuIds(String[] anuIds) {
        this._anuIds = anuIds;
    }

    public String[] getAnuIds() {
        return _anuIds;
    }

    public void setMeasureIds(MCDMMeasureId[] measureIds) {
        this._measureIds = measureIds;
    }

    public MCDMMeasureId[] getMeasureIds() {
        return _measureIds;
    }

    public void setActiveMeasureOnly(boolean activeMeasureOnly) {
        this._activeMeasureOnly = activeMeasureOnly;
        this._activeMeasureOnlyNull = false;
    }

    /**
     * Throws when unset, so callers should check isActiveMeasureOnlyNull first rather than rely on
     * a default of false.
     */
    public boolean getActiveMeasureOnly() {
        if (_activeMeasureOnlyNull) {
            throw new UndefinedPrimitiveFieldException("activeMeasureOnly");
        }
        return _activeMeasureOnly;
    }

    /**
     * Like setDateNull, this leaves the stored boolean in place and only hides it.
     */
    public void setActiveMeasureOnlyNull() {
        _activeMeasureOnlyNull = true;
    }

    public boolean isActiveMeasureOnlyNull() {
        return _activeMeasureOnlyNull;
    }

    @Override
    public int hashCode() {
        // Returning the same value for every instance keeps hashCode consistent with deepEquals
        // whatever the fields hold.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object object) {
        // Only ComplexModelObject arguments are compared; anything else, including null, is
        // unequal. Equality is the deep field-by-field comparison done in IEM mode.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Both role-based overloads end in validate(ValidateContext, NMVersion), which does the
        // visited bookkeeping.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject modelObject) {
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MCDMMeasureListQuery copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        // Identity short-cuts the comparison; otherwise the other object must be an
        // MCDMMeasureListQuery or a subclass, and all five attributes must match, checked in
        // declaration order and stopping at the first mismatch.
        boolean equals = (this == object);
        if (!equals && object instanceof MCDMMeasureListQuery) {
            MCDMMeasureListQuery that = (MCDMMeasureListQuery) object;
            // Primitives are passed together with their null flags, so the engine can tell an
            // unset value from a set one rather than comparing raw defaults.
            equals = Engine.instance._dataset.deepEquals(this._dataset, that._dataset, context) && Engine.instance._date.deepEquals(this._date, this._dateNull, that._date, that._dateNull, context) && Engine.instance._anuIds.deepEquals(this._anuIds, that._anuIds, context) && Engine.instance._measureIds.deepEquals(this._measureIds, that._measureIds, context) && Engine.instance._activeMeasureOnly.deepEquals(this._activeMeasureOnly, this._activeMeasureOnlyNull, that._activeMeasureOnly, that._activeMeasureOnlyNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeated or cyclic reference is validated once: the first visit validates and stores
        // the result, later visits in the same context return that stored result.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validateClass runs, so a reference back to this object met during
            // attribute validation takes the cached branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // An error object is created only when the version is reported unsupported; otherwise it
        // stays null and is passed as such to ClassTypeEngine.add along with the attribute errors.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null, and each AttributeEngine.add result replaces it, so the list itself
        // comes from add rather than being created here.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._dataset.validate(_dataset, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, _dateNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._anuIds.validate(_anuIds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._measureIds.validate(_measureIds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activeMeasureOnly.validate(_activeMeasureOnly, _activeMeasureOnlyNull, context, version));
        return errors;
    }

    @Override
    public MCDMMeasureListQuery deepCopy(CopyContext context) {
        // The copy starts with both null flags set and then has every field overwritten from this
        // object.
        MCDMMeasureListQuery copy = new MCDMMeasureListQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MCDMMeasureListQuery copy, CopyContext context) {
        // Object and array fields go through their attribute engines with the shared copy context;
        // primitive values and their null flags are copied directly, so an unset date stays unset
        // in the copy.
        copy._dataset = (DatasetIdentification) Engine.instance._dataset.deepCopy(_dataset, context);
        copy._date = _date;
        copy._dateNull = _dateNull;
        copy._anuIds = (String[]) Engine.instance._anuIds.deepCopy(_anuIds, context);
        copy._measureIds = (MCDMMeasureId[]) Engine.instance._measureIds.deepCopy(_measureIds, context);
        copy._activeMeasureOnly = _activeMeasureOnly;
        copy._activeMeasureOnlyNull = _activeMeasureOnlyNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on this object paired with the other one, so a pair met again through
        // nested references reuses its earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, modelObject);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta, left false for this present side
            // and true for the missing side.
            if (modelObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(modelObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(modelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched in the branch above.
                MCDMMeasureListQuery that = (MCDMMeasureListQuery) modelObject;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differs; delta then stays null, so null is what
                // equal objects return.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visit's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MCDMMeasureListQuery that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows the comparison to the attributes it names,
        // each with its own algorithm; without one, all five are compared with the default
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = (AttributeEngine.add(deltas, Engine.instance._dataset.delta(this._dataset, that._dataset, context))); 
            // Primitives are boxed and an unset one becomes null: with this date unset and that
            // date set to 1000, the engine sees null against 1000 rather than 0 against 1000.
            deltas = (AttributeEngine.add(deltas, Engine.instance._date.delta(this._dateNull ? null : Long.valueOf(this._date), that._dateNull ? null : Long.valueOf(that._date), context))); 
            deltas = (AttributeEngine.add(deltas, Engine.instance._anuIds.delta(this._anuIds, that._anuIds, context))); 
            deltas = (AttributeEngine.add(deltas, Engine.instance._measureIds.delta(this._measureIds, that._measureIds, context))); 
            deltas = (AttributeEngine.add(deltas, Engine.instance._activeMeasureOnly.delta(this._activeMeasureOnlyNull ? null : Boolean.valueOf(this._activeMeasureOnly), that._activeMeasureOnlyNull ? null : Boolean.valueOf(that._activeMeasureOnly), context)));
        }
        else {
            // Attributes the policy does not contain produce no delta at all, even when their
            // values differ.
            if (classPolicy.containsAttribute(Attributes.dataset)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataset);
                deltas = (AttributeEngine.add(deltas, Engine.instance._dataset.delta(this._dataset, that._dataset, algorithm, context))); 
            }
            if (classPolicy.containsAttribute(Attributes.date)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
                deltas = (AttributeEngine.add(deltas, Engine.instance._date.delta(this._dateNull ? null : Long.valueOf(this._date), that._dateNull ? null : Long.valueOf(that._date), algorithm, context))); 
            }
            if (classPolicy.containsAttribute(Attributes.anuIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
                deltas = (AttributeEngine.add(deltas, Engine.instance._anuIds.delta(this._anuIds, that._anuIds, algorithm, context))); 
            }
            if (classPolicy.containsAttribute(Attributes.measureIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureIds);
                deltas = (AttributeEngine.add(deltas, Engine.instance._measureIds.delta(this._measureIds, that._measureIds, algorithm, context))); 
            }
            if (classPolicy.containsAttribute(Attributes.activeMeasureOnly)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activeMeasureOnly);
                deltas = (AttributeEngine.add(deltas, Engine.instance._activeMeasureOnly.delta(this._activeMeasureOnlyNull ? null : Boolean.valueOf(this._activeMeasureOnly), that._activeMeasureOnlyNull ? null : Boolean.valueOf(that._activeMeasureOnly), algorithm, context))); 
            }
        }
        return deltas;
    }

    /**
     * The constant names are the keys a delta policy is queried with, and each is handed to the
     * attribute engine built for it.
     */
    public enum Attributes implements Versioned {

        dataset,

        date,

        anuIds,

        measureIds,

        activeMeasureOnly;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * As written, this returns true for any version, so validateClass's unsupported-version branch
     * is not taken unless a subclass overrides it.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine from which every instance method reads its attribute engines; the
         * two false arguments fill the constructor's isAbstract and isFinal parameters.
         */
        public static final Engine instance = new Engine(MCDMMeasureListQuery.class, false, false);
        /**
         * All five stay null until initialise runs, and every Engine.instance access in the outer
         * class depends on them having been set.
         */
        public AttributeEngine<Attributes> _dataset;
        public AttributeEngine<Attributes> _date;
        public AttributeEngine<Attributes> _anuIds;
        public AttributeEngine<Attributes> _measureIds;
        public AttributeEngine<Attributes> _activeMeasureOnly;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all five attribute engines, while each
            // attribute is given its own new empty maps for contextual engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // The dataset is handled through DatasetIdentification's own class engine, so nested
            // validation, copy and delta are delegated to that type.
            defaultEngine = new ClassTypeEngine(DatasetIdentification.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dataset = new AttributeEngine<Attributes>(Attributes.dataset, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The date is a long handled as a typedef over DateTimeEngine.
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _date = new AttributeEngine<Attributes>(Attributes.date, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Elements of anuIds use the AirNavigationUnitIdEngine typedef, while measureIds below
            // uses MCDMMeasureId's class engine for its elements.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirNavigationUnitIdEngine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _anuIds = new AttributeEngine<Attributes>(Attributes.anuIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMMeasureId.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _measureIds = new AttributeEngine<Attributes>(Attributes.measureIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Plain boolean engine for the active-only flag, whose null state comes from the
            // separate flag passed alongside it.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _activeMeasureOnly = new AttributeEngine<Attributes>(Attributes.activeMeasureOnly, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public MCDMMeasureListQuery create() {
            return new MCDMMeasureListQuery();
        }
    }
}
