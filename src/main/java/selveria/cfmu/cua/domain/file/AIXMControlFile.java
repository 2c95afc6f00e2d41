package selveria.cfmu.cua.domain.file;

import selveria.cfmu.aixm51.iem.FeatureType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AiracId_DataTypeEngine;
import selveria.cfmu.cua.domain.AiracSeqNr_DataTypeEngine;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Control file for an AIXM data set, with its AIRACs and feature counts.
 */
public class AIXMControlFile extends File {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_file_AIXMControlFile";

    /**
      * Attribute enum for AIXMControlFile.
      */
    public enum Attributes implements Versioned {
        id, length, type, releaseTime, expirationTime, date, dataSetType, updateId, previousUpdateId, version, airacIds, airacSeqs, featureCounts;

        /**
         * @return True: Enum entry is supported by any NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute of this class is reported as supported by any NM version.
            return true;
        }
    }
    // Attributes

    private Date _date;

    private AIXMDataSetType _dataSetType;

    private long _updateId;
    /**
     * Primitive longs cannot hold null, so this flag marks the field as unset. It starts true, so
     * updateId counts as absent until setUpdateId is called.
     */
    private boolean _updateIdNull = true;

    private long _previousUpdateId;
    /**
     * Same unset flag as for updateId. The value and its flag must always be read, copied and
     * compared together.
     */
    private boolean _previousUpdateIdNull = true;

    private NMVersion _version;

    private Set<String> _airacIds;

    private Set<Integer> _airacSeqs;

    private Map<FeatureType, Integer> _featureCounts;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @return This object, used as its delta id.
     */
    public Object deltaId() {
        // The object itself serves as its delta id, so delta identity is object identity, not
        // attribute equality.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // This class and its direct superclass both resolve to this type's id. Any other invoker
        // class is answered by the superclass implementation.
        if (invokerClass == AIXMControlFile.class || invokerClass == AIXMControlFile.class.getSuperclass())
            return TYPE_ID;
        else {
            return super.typeId(invokerClass);
        }
    }

    // date -------------------------------------------------------------------
    public void setDate(Date _date) {
        this._date = _date;
    }

    public Date getDate() {
        return _date;
    }

    // dataSetType ------------------------------------------------------------
    public void setDataSetType(AIXMDataSetType _dataSetType) {
        this._dataSetType = _dataSetType;
    }

    public AIXMDataSetType getDataSetType() {
        return _dataSetType;
    }

    // updateId ---------------------------------------------------------------
    public void setUpdateId(long _updateId) {
        this._updateId = _updateId;
        // Setting a value clears the unset flag. Otherwise the getter would keep throwing even
        // though a value is now stored.
        _updateIdNull = false;
    }

    public long getUpdateId() {
        if (_updateIdNull)
            throw new UndefinedPrimitiveFieldException("updateId");
        return _updateId;
    }

    public void setUpdateIdNull() {
        // Only the flag changes. The old long stays in _updateId but is hidden by the getter, the
        // delta and the copy logic, which all consult the flag.
        _updateIdNull = true;
    }

    public boolean isUpdateIdNull() {
        return _updateIdNull;
    }

    // previousUpdateId -------------------------------------------------------
    public void setPreviousUpdateId(long _previousUpdateId) {
        this._previousUpdateId = _previousUpdateId;
        _previousUpdateIdNull = false;
    }

    public long getPreviousUpdateId() {
        if (_previousUpdateIdNull)
            throw new UndefinedPrimitiveFieldException("previousUpdateId");
        return _previousUpdateId;
    }

    public void setPreviousUpdateIdNull() {
        // The stale long is left in place; only the flag marks it as unset.
        _previousUpdateIdNull = true;
    }

    public boolean isPreviousUpdateIdNull() {
        return _previousUpdateIdNull;
    }

    // version ----------------------------------------------------------------
    public void setVersion(NMVersion _version) {
        this._version = _version;
    }

    public NMVersion getVersion() {
        return _version;
    }

    // airacIds ---------------------------------------------------------------
    public void setAiracIds(Set<String> _airacIds) {
        // The caller's set is stored as the same reference. Later changes the caller makes to it
        // are visible through this object.
        this._airacIds = _airacIds;
    }

    public Set<String> getAiracIds() {
        return _airacIds;
    }

    // airacSeqs --------------------------------------------------------------
    public void setAiracSeqs(Set<Integer> _airacSeqs) {
        // Stored by reference, as with airacIds.
        this._airacSeqs = _airacSeqs;
    }

    public Set<Integer> getAiracSeqs() {
        return _airacSeqs;
    }

    // featureCounts ----------------------------------------------------------
    public void setFeatureCounts(Map<FeatureType, Integer> _featureCounts) {
        // Stored by reference. A null map is accepted here and is left to validation and the
        // engines.
        this._featureCounts = _featureCounts;
    }

    public Map<FeatureType, Integer> getFeatureCounts() {
        return _featureCounts;
    }

    public int hashCode() {
        // Only the superclass state is hashed. The attributes declared here never change the hash
        // code, so changing them leaves the object in the same hash bucket.
        int ihashCode = super.hashCode();
        return ihashCode;
    }

    public AIXMControlFile copy() {
        // The copy is made in the IEM exchange model context. deepCopy always builds a new
        // AIXMControlFile, so the cast cannot fail.
        return (AIXMControlFile) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Performs a detailed equality check based on fields.
     * @param o The other object to which this object is to be compared.
     * @param context The context for the comparison operation.
     * @return true if all fields are equal, false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (equals == false) {
            equals = super.deepEquals(o, context);
            if (equals && o instanceof AIXMControlFile) {
                AIXMControlFile that = (AIXMControlFile) o;
                equals = Engine.instance._date.deepEquals(_date, that._date, context) && Engine.instance._dataSetType.deepEquals(_dataSetType, that._dataSetType, context)
                        && Engine.instance._updateId.deepEquals(_updateId, _updateIdNull, that._updateId, that._updateIdNull, context)
                        && Engine.instance._previousUpdateId.deepEquals(_previousUpdateId, _previousUpdateIdNull, that._previousUpdateId, that._previousUpdateIdNull, context)
                        && Engine.instance._version.deepEquals(_version, that._version, context) && Engine.instance._airacIds.deepEquals(_airacIds, that._airacIds, context) && Engine.instance._airacSeqs.deepEquals(_airacSeqs, that._airacSeqs, context)
                        && Engine.instance._featureCounts.deepEquals(_featureCounts, that._featureCounts, context);
            }
        }
        return equals;
    }

    /**
     * Validate this complex model object, once per context.
     * @param context The context in which the validation is to be performed.
     * @param version The NM version for which the validation should be performed.
     * @return validation errors found.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Has this complex model object been visited before?
        ClassTypeValidationError error = null;
        // A pair of a visit flag and stored details makes each object validate once per context.
        // Shared or cyclic references then reuse the earlier result instead of repeating the
        // checks.
        if (context.wasVisited(this)) {
            // It has been visited before.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Perform the validation of this object
            // Note: We must set that this object has been visited so as to avoid
            // duplicated checks.
            // Note: We store the result as details.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored after validation finishes, so later visits return this same
            // error object, which may be null.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate the class of this complex model object.
     * @param context The context in which the validation is to be performed.
     * @param version The NM version for which the validation should be performed.
     * @return The validation errors for the class of this object.
     * @remark Validates all attributes, but none of the elements.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Get supertype validation errors.
        ClassTypeValidationError error = super.validateClass(context, version);
        // Validate all attributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Only attributes are validated at this level, so the element errors and the named error
        // lists are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Aggregate the validation errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate all Attributes declared in AIXMControlFile.
     * @param context The context in which the Attributes are to be validated.
     * @param version The NM version for which the validation should be performed.
     * @return The validation errors for the Attributes declared in AIXMControlFile.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null. The result of each add replaces it, so the list is carried through every
        // attribute in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dataSetType.validate(_dataSetType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._updateId.validate(_updateId, _updateIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._previousUpdateId.validate(_previousUpdateId, _previousUpdateIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._version.validate(_version, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airacIds.validate(_airacIds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airacSeqs.validate(_airacSeqs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._featureCounts.validate(_featureCounts, context, version));
        return errors;
    }

    /**
     * @param context
     * @return Deep Copy of this model object.
     */
    public AIXMControlFile deepCopy(CopyContext context) {
        AIXMControlFile copy = new AIXMControlFile();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Initialise all Attributes of a copy of this object.
     * @param copy the Deep Copy of a ModelObject.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(AIXMControlFile copy, CopyContext context) {
        // Copy supertype.
        super.deepCopyAttributes(copy, context);
        // Copy attributes declared in this type.
        copy._date = (Date) Engine.instance._date.deepCopy(_date, context);
        copy._dataSetType = (AIXMDataSetType) Engine.instance._dataSetType.deepCopy(_dataSetType, context);
        // The raw value and its flag are copied as a pair. Copying only the value would leave the
        // copy's flag at its default true and hide the value.
        copy._updateId = _updateId;
        copy._updateIdNull = _updateIdNull;
        copy._previousUpdateId = _previousUpdateId;
        copy._previousUpdateIdNull = _previousUpdateIdNull;
        copy._version = (NMVersion) Engine.instance._version.deepCopy(_version, context);
        copy._airacIds = (Set) Engine.instance._airacIds.deepCopy(_airacIds, context);
        copy._airacSeqs = (Set) Engine.instance._airacSeqs.deepCopy(_airacSeqs, context);
        copy._featureCounts = (Map) Engine.instance._featureCounts.deepCopy(_featureCounts, context);
    }

    /**
     * @param o the object to which this object is to be compared.
     * @param context The Delta context in which the comparison is to be performed.
     * @return Delta between this object and the specified object.
     * @remark Will return null if the objects are equal.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Has this object already been visited during the comparison?
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Visits are keyed by the identity pair of both objects. The same pair seen again during a
        // recursive comparison returns the stored delta and does not compare again.
        if (context.wasVisited(identityPair)) {
            // Yes: Simply return the established delta (possibly null).
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // No: Mark this object as visited and perform a full comparison.
            // Note: We must set that this object has been visited so as to avoid
            // duplicated checks.
            context.setVisited(identityPair);
            // Compare ...
            if (o == null) {
                // The other object is null, so generate a null delta
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object, which is not null, and right is the other object, which is
                // null. The delta records only that the other side is missing.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // The other object has a different type, so generate a type delta
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Simple AIXMControlFile
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AIXMControlFile) o, context);
                // A null list means no attribute differs. The delta then stays null, so equal
                // objects return null.
                if (attributeDeltaList != null) {
                    // Create the new Class delta and set the attribute deltas
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Associate the delta with the pair, there may not be a need to continue
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Computes the delta for all attributes.
     * @param that The other object with which to generate a delta.
     * @param context The Delta context in which the comparison is to be performed.
     * @return The delta for all attributes.
     */
    protected List<AttributeDelta> deltaAttributes(AIXMControlFile that, DeltaContext context) {
        // Get supertype field deltas.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Determine whether this types has a Class Policy that affects the delta.
        // To determine whether there is a policy, we ask the context for one.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // If there is no Class Policy ...
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_date, that._date, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dataSetType.delta(_dataSetType, that._dataSetType, context));
            // An unset primitive is boxed as null here, so a stale value left behind by
            // setUpdateIdNull never shows up as a difference. Example: this unset with a stale 7,
            // that unset with 0, gives null against null.
            deltas = AttributeEngine.add(deltas, Engine.instance._updateId.delta((_updateIdNull ? null : _updateId), (that._updateIdNull ? null : that._updateId), context));
            // Same null boxing as updateId, driven by the previousUpdateId flag.
            deltas = AttributeEngine.add(deltas, Engine.instance._previousUpdateId.delta((_previousUpdateIdNull ? null : _previousUpdateId), (that._previousUpdateIdNull ? null : that._previousUpdateId), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(_version, that._version, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airacIds.delta(_airacIds, that._airacIds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airacSeqs.delta(_airacSeqs, that._airacSeqs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._featureCounts.delta(_featureCounts, that._featureCounts, context));
        } else {
            // Otherwise, only compare the attributes specified in the policy.
            if (classPolicy.containsAttribute(Attributes.date)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
                deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_date, that._date, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dataSetType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataSetType);
                deltas = AttributeEngine.add(deltas, Engine.instance._dataSetType.delta(_dataSetType, that._dataSetType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.updateId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateId);
                // The same null boxing is needed in the policy branch, so both branches treat an
                // unset updateId the same way.
                deltas = AttributeEngine.add(deltas, Engine.instance._updateId.delta((_updateIdNull ? null : _updateId), (that._updateIdNull ? null : that._updateId), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.previousUpdateId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.previousUpdateId);
                // Null boxing of previousUpdateId, as in the branch without a policy.
                deltas = AttributeEngine.add(deltas, Engine.instance._previousUpdateId.delta((_previousUpdateIdNull ? null : _previousUpdateId), (that._previousUpdateIdNull ? null : that._previousUpdateId), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.version)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.version);
                deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(_version, that._version, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airacIds)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airacIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._airacIds.delta(_airacIds, that._airacIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airacSeqs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airacSeqs);
                deltas = AttributeEngine.add(deltas, Engine.instance._airacSeqs.delta(_airacSeqs, that._airacSeqs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.featureCounts)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.featureCounts);
                deltas = AttributeEngine.add(deltas, Engine.instance._featureCounts.delta(_featureCounts, that._featureCounts, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * This method returns true if the type is supported by the
     * version in argument; this type is supported by any NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Class Type Engine for AIXMControlFile providing generic processing support.
     */
    public static class Engine extends File.Engine {
        /**
         * The singleton is created when the class loads, as neither abstract nor final. The
         * instance methods above reach their attribute engines through it.
         */
        public final static AIXMControlFile.Engine instance = new AIXMControlFile.Engine(AIXMControlFile.class, false, false /* isFinal */);
        public AttributeEngine<Attributes> _date;
        public AttributeEngine<Attributes> _dataSetType;
        public AttributeEngine<Attributes> _updateId;
        public AttributeEngine<Attributes> _previousUpdateId;
        public AttributeEngine<Attributes> _version;
        public AttributeEngine<Attributes> _airacIds;
        public AttributeEngine<Attributes> _airacSeqs;
        public AttributeEngine<Attributes> _featureCounts;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affecting-contexts set is shared by every attribute engine of this class. The
            // contextual engine and optionality maps, by contrast, are created fresh for each
            // attribute so no two attributes share them.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Date/date ----------------------------------------------------------
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _date = new AttributeEngine(Attributes.date, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // AIXMDataSetType/dataSetType ----------------------------------------
            defaultEngine = new EnumTypeEngine(AIXMDataSetType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _dataSetType = new AttributeEngine(Attributes.dataSetType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Typedef AIXMUpdateIdEngine/updateId ---------------------------------
            defaultEngine = new TypedefTypeEngine(AIXMUpdateIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _updateId = new AttributeEngine(Attributes.updateId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Typedef AIXMUpdateIdEngine/previousUpdateId -------------------------
            defaultEngine = new TypedefTypeEngine(AIXMUpdateIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // previousUpdateId is the only attribute built with true as the second argument.
            // updateId uses the same typedef engine with false.
            _previousUpdateId = new AttributeEngine(Attributes.previousUpdateId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Free selveria.cfmu.cua.NMVersion/version ----------------------------
            defaultEngine = new FreeTypeEngine(NMVersion.class);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _version = new AttributeEngine(Attributes.version, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Set [Typedef AiracId_DataTypeEngine]/airacIds -----------------------
            SetTypeEngine defaultSet = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(AiracId_DataTypeEngine.instance));
            defaultEngine = defaultSet;
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airacIds = new AttributeEngine(Attributes.airacIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Set [Typedef AiracSeqNr_DataTypeEngine]/airacSeqs -------------------
            defaultSet = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(AiracSeqNr_DataTypeEngine.instance));
            defaultEngine = defaultSet;
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airacSeqs = new AttributeEngine(Attributes.airacSeqs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Map selveria.cfmu.aixm51.iem.FeatureType/Integer/featureCounts ---
            MapTypeEngine defaultMap = new MapTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(FeatureType.Engine.instance), new IntTypeEngine(null, null, false, false));
            defaultEngine = defaultMap;
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _featureCounts = new AttributeEngine(Attributes.featureCounts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * This method creates a new identified element.
         * @return A new ModelObject.
         */
        public AIXMControlFile create() {
            return new AIXMControlFile();
        }
    } // end Engine class.

} // end class AIXMControlFile

// EOF
