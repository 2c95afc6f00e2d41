package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exchange-model class holding one traffic volume's id, its airspace id and its list of
 * MergedOtmvPerDuration entries; equality, validation, copy and delta all go through the
 * per-attribute engines in Engine.
 */
public class MergedOtmvsPerTv
    implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier for a MergedOtmvsPerTv.
     */
    public static final String TYPE_ID = "_atfcm_MergedOtmvsPerTv";

    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The object is its own delta identity, so delta matching is by instance rather than by
        // field values.
        return this;
    }

    
    /**
     * {@inheritDoc}
     */
    public String typeId(Class<?> invokerClass) {
        // The invoking class does not change the id; every caller gets TYPE_ID.
        return typeId();
    }    
    private String _tvId;
    private String _tvAirspaceId;
    private MergedOtmvPerDuration[] _listOfMergedOtmvPerDuration;

    /**
     * Explicit Constructor.
     */
    public MergedOtmvsPerTv() {
    }

    /**
     * Setter for 'tvId'.
     *
     * @param _tvId, the _tvId to set.
     */
    public void setTvId(String _tvId) {
        this._tvId = _tvId;
    }

    /**
     * Getter for 'tvId'.
     *
     * @return Returns the _tvId.
     */
    public String getTvId() {
        return _tvId;
    }

    /**
     * Setter for 'tvAirspaceId'.
     *
     * @param _tvAirspaceId, the _tvAirspaceId to set.
     */
    public void setTvAirspaceId(String _tvAirspaceId) {
        this._tvAirspaceId = _tvAirspaceId;
    }

    /**
     * Getter for 'tvAirspaceId'.
     *
     * @return Returns the _tvAirspaceId.
     */
    public String getTvAirspaceId() {
        return _tvAirspaceId;
    }

    /**
     * Setter for 'listOfMergedOtmvPerDuration'.
     *
     * @param _listOfMergedOtmvPerDuration, the _listOfMergedOtmvPerDuration to set.
     */
    public void setListOfMergedOtmvPerDuration(MergedOtmvPerDuration[] _listOfMergedOtmvPerDuration) {
        this._listOfMergedOtmvPerDuration = _listOfMergedOtmvPerDuration;
    }

    /**
     * Getter for 'listOfMergedOtmvPerDuration'.
     *
     * @return Returns the _listOfMergedOtmvPerDuration.
     */
    public MergedOtmvPerDuration[] getListOfMergedOtmvPerDuration() {
        return _listOfMergedOtmvPerDuration;
    }


    /**
     * Return the hash code for this MergedOtmvsPerTv.
     *
     * @return hash code for this MergedOtmvsPerTv.
     */
    public int hashCode() {
        // Every instance hashes to 0, so objects that the deep equals below treats as equal always
        // share a hash code, whatever their fields hold.
        int hc = 0;

        return hc;
    }

    /**
     * Test this MergedOtmvsPerTv for equality with another Object.
     *
     * @param obj, the Object to test.
     *
     * @return <b>true</b> if obj is an IEM MergedOtmvsPerTv which is <i>deeply</i> equal to this MergedOtmvsPerTv.
     * @see #deepEquals(ComplexModelObject, EqualsContext)
     */
    public final boolean equals(Object obj) {
        // Null and objects that are not ComplexModelObject are never equal; the actual field
        // comparison is the IEM deep comparison.
        if (obj instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Determine whether this MergedOtmvsPerTv conforms to the EM, and optionally, to a particular contextual reference.
     *
     * @param contextId context against which to validate this MergedOtmvsPerTv.
     *
     * @return a ClassTypeValidationError describing any errors in this MergedOtmvsPerTv instance. A null return indicates
     *         conformance is complete.
     *
     * @see #validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public final ClassTypeValidationError validate(String contextId) {
        return validate(contextId, CURRENT_VERSION);
    }

    /**
     * Determine whether this MergedOtmvsPerTv conforms to the EM, and optionally, to a particular contextual reference.
     *
     * @param contextId context against which to validate this MergedOtmvsPerTv.
     * @param version   version against which to validate this MergedOtmvsPerTv instance.
     *
     * @return a ClassTypeValidationError describing any errors in this MergedOtmvsPerTv instance. A null return indicates
     *         conformance is complete.
     *
     * @see #validate(selveria.cfmu.common.em.engine.ValidateContext,selveria.cfmu.cua.NMVersion)
     * @see selveria.cfmu.cua.NMVersion
     */
    public final ClassTypeValidationError validate(String contextId, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, contextId), version);
    }

    /**
     * Determine whether this MergedOtmvsPerTv conforms to the EM, and optionally, to a particular contextual reference.
     *
     * @param context context against which to validate this MergedOtmvsPerTv.
     *
     * @return a ClassTypeValidationError describing any errors in this MergedOtmvsPerTv instance. A null return indicates
     *         conformance is complete.
     *
     * @see #validate(selveria.cfmu.common.em.engine.ValidateContext,selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compute the difference between this MergedOtmvsPerTv and an original MergedOtmvsPerTv.
     *
     * @param origMergedOtmvsPerTv original MergedOtmvsPerTv against which this MergedOtmvsPerTv should be compared. This may be null.
     *
     * @return ClassTypeDelta describing changes to this MergedOtmvsPerTv. This may be null.
     *
     * @see #delta(ModelObject,selveria.cfmu.common.em.engine.DeltaContext)
     */
    public final ClassTypeDelta delta(ModelObject origMergedOtmvsPerTv) {
        return delta(origMergedOtmvsPerTv, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Create a deep copy of this MergedOtmvsPerTv.
     *
     * @return a deep copy of this MergedOtmvsPerTv.
     *
     * @see #deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public MergedOtmvsPerTv copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determine whether this MergedOtmvsPerTv is <i>deeply</i> equal to another ComplexModelObject, as defined by the context.
     *
     * @param cmo     ComplexModelObject to compare with this MergedOtmvsPerTv. May be <b>null</b>
     * @param context defines the meaning of equality.
     *
     * @return <b>true</b> if this MergedOtmvsPerTv is deeply equal to the ComplexModelObject.
     */
    public boolean deepEquals(ComplexModelObject cmo, EqualsContext context) {
        // The same instance is equal without looking at fields; any other type, including null,
        // stays unequal.
        boolean equals = this == cmo;
        if (!equals && (cmo instanceof MergedOtmvsPerTv)) {
            MergedOtmvsPerTv mergedOtmvsPerTv = (MergedOtmvsPerTv) cmo;
            // All three attributes must match under the given context, compared in declaration
            // order and stopping at the first mismatch.
            equals = (Engine.instance._tvId.deepEquals(_tvId, mergedOtmvsPerTv._tvId, context) &&
                      Engine.instance._tvAirspaceId.deepEquals(_tvAirspaceId, mergedOtmvsPerTv._tvAirspaceId, context) &&
                      Engine.instance._listOfMergedOtmvPerDuration.deepEquals(_listOfMergedOtmvPerDuration, 
                                                                  mergedOtmvsPerTv._listOfMergedOtmvPerDuration, context));
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A shared or cyclic reference is validated once per context; later visits return the
        // recorded result instead of repeating the work.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked as visited before validating, so a cycle leading back here stops instead of
            // recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Validate this class and its attributes against the given version.
     *
     * @param context the context for this validation.
     * @param version the version to validate against.
     *
     * @return the ClassTypeValidationError, or null if there are no errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so this branch never sets an unsupported-version
        // error for this class.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }        
        // Attribute errors are gathered even when the version check fails, so both kinds of error
        // end up in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }
    
    /**
     * validate attributes.
     * 
     * @param context the context for this validation.
     * @param version the version to validate against.
     * 
     * @return the list of AttributeValidationError.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors  = null;
        // Results are accumulated through AttributeEngine.add, starting from a null list, in
        // attribute declaration order.
        errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(_tvId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvAirspaceId.validate(_tvAirspaceId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._listOfMergedOtmvPerDuration.validate(_listOfMergedOtmvPerDuration, context, version));
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    public MergedOtmvsPerTv deepCopy(CopyContext context) {
        // The copy starts empty, and deepCopyAttributes fills every field through the engines,
        // sharing the same CopyContext.
        MergedOtmvsPerTv mergedOtmvsPerTvCopy = new MergedOtmvsPerTv();
        deepCopyAttributes(mergedOtmvsPerTvCopy, context);
        return mergedOtmvsPerTvCopy;
    }

    /**
     * deep copy attributes.
     * 
     * @param mergedOtmvsPerTvCopy copied mergedOtmvsPerTv.
     * @param context copy context.
     */
    protected void deepCopyAttributes(MergedOtmvsPerTv mergedOtmvsPerTvCopy, CopyContext context) {
        mergedOtmvsPerTvCopy._tvId = (String) Engine.instance._tvId.deepCopy(_tvId, context);
        mergedOtmvsPerTvCopy._tvAirspaceId = (String) Engine.instance._tvAirspaceId.deepCopy(_tvAirspaceId, context);
        mergedOtmvsPerTvCopy._listOfMergedOtmvPerDuration = (MergedOtmvPerDuration[]) Engine.instance._listOfMergedOtmvPerDuration.deepCopy(_listOfMergedOtmvPerDuration, context);
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeDelta delta(ModelObject origMergedOtmvsPerTv, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair compares by identity, so the same (this, original) pair is diffed only once per
        // context, even when references are cyclic or shared.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, origMergedOtmvsPerTv);
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        }
        else {
            context.setVisited(pair);
            // Original is null and this one is not: the delta records only that change, with no
            // attribute deltas.
            if (origMergedOtmvsPerTv == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(origMergedOtmvsPerTv.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta classTypeIdDelta = new StringTypeDelta();
                classTypeIdDelta.setLeft(typeId());
                classTypeIdDelta.setRight(origMergedOtmvsPerTv.typeId());
                delta.setTypeIdDelta(classTypeIdDelta);
            }
            else {
                // Equal type ids are taken to mean the original is a MergedOtmvsPerTv, which the
                // cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MergedOtmvsPerTv) origMergedOtmvsPerTv, context);
                // No attribute differences leaves delta null, meaning the two objects do not
                // differ.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * compute delta attributes.
     * 
     * @param origMergedOtmvsPerTv the original one.
     * @param context the context for this delta.
     * 
     * @return the list of attributeDeltas. 
     */
    protected List<AttributeDelta> deltaAttributes(MergedOtmvsPerTv origMergedOtmvsPerTv, DeltaContext context) {
        List<AttributeDelta> deltas  = null;
        // Without a policy for this type every attribute is diffed with its default algorithm;
        // with one, only the attributes the policy lists are diffed, each with the algorithm it
        // gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, origMergedOtmvsPerTv._tvId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvAirspaceId.delta(_tvAirspaceId, origMergedOtmvsPerTv._tvAirspaceId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._listOfMergedOtmvPerDuration.delta(_listOfMergedOtmvPerDuration, origMergedOtmvsPerTv._listOfMergedOtmvPerDuration, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.tvId)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, origMergedOtmvsPerTv._tvId, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvAirspaceId)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvAirspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvAirspaceId.delta(_tvAirspaceId, origMergedOtmvsPerTv._tvAirspaceId, typeDeltaAlgorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.listOfMergedOtmvPerDuration)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.listOfMergedOtmvPerDuration);
                deltas = AttributeEngine.add(deltas, Engine.instance._listOfMergedOtmvPerDuration.delta(_listOfMergedOtmvPerDuration, origMergedOtmvsPerTv._listOfMergedOtmvPerDuration, typeDeltaAlgorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * A strongly typed list of the attributes that belong to this class.
     */
    public enum Attributes implements Versioned {
    tvId,
    tvAirspaceId,
    listOfMergedOtmvPerDuration;

        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is accepted at every version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        // The class is accepted at every version, which keeps the unsupported-version branch in
        // validateClass from firing.
        return true;
    }    

   /**
     * Common functionality supporting MergedOtmvsPerTv engines.
     */
    public static class Engine extends ClassEngine {

        /**
         * Single shared engine; the false flags mark the class as neither abstract nor final.
         */
        public static final Engine instance = new Engine(MergedOtmvsPerTv.class, false, false);

       /**
         * Constructor
         *
         * @param cls_,  class that this engine contextualises
         * @param abstract_  <b>true</b> indicates that the class that this engine contextualises is abstract;
         * @param final_  <b>true</b> indicates that the class that this engine contextualises is final;
         */
        protected Engine(Class<?> cls_, boolean abstract_, boolean final_) {
            super((Class) cls_, abstract_, final_);
        }
        
        public AttributeEngine<Attributes> _tvId;
        public AttributeEngine<Attributes> _tvAirspaceId;
        public AttributeEngine<Attributes> _listOfMergedOtmvPerDuration;

       /**
         * {@inheritDoc}
         */
        protected void initialise() {
            // Superclass initialisation runs first, before the attribute engines below are built.
            super.initialise();
            // One affectingContexts set is shared by all three attribute engines, whereas each
            // attribute gets its own fresh, empty contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine engine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // tvId is validated, copied and diffed as the TrafficVolumeId typedef.
            engine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, engine, contextualEngines, contextualOptionality, affectingContexts);

            // tvAirspaceId is validated, copied and diffed as the AirspaceId typedef.
            engine = new TypedefTypeEngine(AirspaceIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tvAirspaceId = new AttributeEngine<Attributes>(Attributes.tvAirspaceId, false, engine, contextualEngines, contextualOptionality, affectingContexts);

            // Each element of the array is handled by the MergedOtmvPerDuration class engine.
            engine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(MergedOtmvPerDuration.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _listOfMergedOtmvPerDuration = new AttributeEngine<Attributes>(Attributes.listOfMergedOtmvPerDuration, false, engine, contextualEngines, contextualOptionality, affectingContexts);
        }

       /**
         * {@inheritDoc}
         */
        public MergedOtmvsPerTv create() {
            // Returns an instance with every field null.
            return new MergedOtmvsPerTv();
        }

    }
}
