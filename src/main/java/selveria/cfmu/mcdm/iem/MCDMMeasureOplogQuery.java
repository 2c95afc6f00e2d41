package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DatasetIdentification;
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
 * Model class for a measure oplog query holding two attributes, dataset and measureId; equality,
 * copying, validation and delta all go through the shared Engine singleton.
 */
public class MCDMMeasureOplogQuery implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Exchange Model Type ID of this class. 
     */
    public static final String TYPE_ID = "mcdm_MCDMMeasureOplogQuery";

    public String typeId() { 
        return TYPE_ID; 
    }

    /**
     * The object itself serves as its delta identity, so deltas are keyed by this instance.
     */
    public Object deltaId() { 
        return this; 
    }
 
    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    private DatasetIdentification _dataset;

    /**  
     * Set the value of its dataset static property 
     * @param dataset its static property value
     */
    public void setDataset(final DatasetIdentification dataset) {
        _dataset = dataset;
    } 

    /** 
     * Returns the value of its dataset static property 
     * @return the value of its dataset static property
     */
    public DatasetIdentification getDataset() {
        return _dataset;
    }

    private MCDMMeasureId _measureId;

    /**  
     * Set the value of its measureId static property 
     * @param measureId its static property value
     */
    public void setMeasureId(final MCDMMeasureId measureId) {
        _measureId = measureId;
    } 

    /** 
     * Returns the value of its measureId static property 
     * @return the value of its measureId static property
     */
    public MCDMMeasureId getMeasureId() {
        return _measureId;
    }

    /**
     * {@inheritDoc}
     * Returns a constant hash code, so two equal objects always return the same hash code.
     * @return a hash code value of this object.
     */
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with the deep equality below even
        // after setters change attributes; all instances therefore share one hash bucket.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     * Compares this object to the specified object.  The result is <code>true</code> if and only if the argument is not nullreference
     * and is a model object that has same type id than this object and has the same attribute values than this object.
     * This object may be deeply compared to any other object based on the data it contains.
     * @param that the object to compare this object against.
     * @return <code>true</code> if the objects have same type id and same attributes values; <code>false</code>otherwise.
     */
    final public boolean equals(final Object that) {
        // Null and non-model objects give false here; any other model object is handed to
        // deepEquals, which only matches this class.
        if (that instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)that, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /** 
     * {@inheritDoc} 
     */
    final public ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /** 
     * {@inheritDoc} 
     */
    final public ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
 
    /** 
     * {@inheritDoc} 
     */
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /** 
     * {@inheritDoc} 
     */
    final public ClassTypeDelta delta(final ModelObject that) {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc} 
     */
    public MCDMMeasureOplogQuery copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** 
     * {@inheritDoc} 
     */
    public boolean deepEquals(final ComplexModelObject that, final EqualsContext context) {
        // The same reference is equal at once; a null or foreign argument stays false because the
        // instanceof test fails.
        boolean equals = (this == that);
        if (! equals && that instanceof MCDMMeasureOplogQuery) {
            final MCDMMeasureOplogQuery real = (MCDMMeasureOplogQuery) that;
            // Both attributes must match; the second is not compared once the first differs.
            equals = ((Engine.instance._dataset.deepEquals(_dataset, real._dataset, context)) && 
                      (Engine.instance._measureId.deepEquals(_measureId, real._measureId, context)));
        }
        return equals;
    }

    /** 
     * {@inheritDoc} 
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError details = null;

        // Objects already seen in this context return their recorded details, so shared references
        // are validated once.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a reference cycle back to this object ends at
            // the check above instead of recursing; the details are stored only after validation
            // finishes.
            context.setVisited(this);
            details = validateClass(context, version);
            context.setVisitedDetails(this, details);
        }
            return details;
        }

    /** 
     * Validates this class against the given version and validates its attributes.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError details = null;
        String[] emElementsError = null;
        List<AttributeValidationError> attributes = null;
        Map<String, List<ValidationError>> elementErrors = null;

        // isSupportedBy returns true in this class, so this branch applies only if a subclass
        // overrides it; attributes are validated either way.
        if ( ! isSupportedBy(version) ) {
            details = new ClassTypeValidationError();
            details.setUnsupportedVersion(version.format(3));
        }

        attributes = validateAttributes(context, version);
        // This class reports no element errors, so those arguments stay null.
        return ClassTypeEngine.add(this.typeId(), details, attributes, emElementsError, elementErrors);
    }

    /** 
     * Validates each attribute with its attribute engine.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> attributes = null;

        // The list starts null and is built up by AttributeEngine.add, one attribute result at a
        // time.
        attributes = AttributeEngine.add(attributes, Engine.instance._dataset.validate(_dataset, context, version));
        attributes = AttributeEngine.add(attributes, Engine.instance._measureId.validate(_measureId, context, version));
        return attributes;
    }

    /** 
     * {@inheritDoc} 
     */
    public MCDMMeasureOplogQuery deepCopy(final CopyContext context) {
        // The copy starts empty and then receives engine deep copies, so it shares the copy
        // context with the rest of the graph.
        MCDMMeasureOplogQuery that = new MCDMMeasureOplogQuery();
        deepCopyAttributes(that, context);
        return that;
    }

    /** 
     * Copies all properties from this object to the target object.
     * @param that the object to copy attributes to.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final MCDMMeasureOplogQuery that, final CopyContext context) {
        // The casts rely on each attribute engine returning a value of the field's own type.
        that._dataset = (selveria.cfmu.common.iem.DatasetIdentification)Engine.instance._dataset.deepCopy(_dataset, context);
        that._measureId = (selveria.cfmu.mcdm.iem.MCDMMeasureId)Engine.instance._measureId.deepCopy(_measureId, context);
    }

    /** 
     * {@inheritDoc} 
     */
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
        ClassTypeDelta details = null;
        // Visits are tracked per pair of references, so comparing this object with a different
        // partner is recorded separately.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(pair)) {
            details = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);

            // A null partner gives a null delta with left FALSE and right TRUE: this side is
            // present, the other is null.
            if (that == null) {
                // the other object is null
                details = new ClassTypeDelta();
                BooleanTypeDelta nullDetails = new BooleanTypeDelta();
                nullDetails.setLeft(Boolean.FALSE);
                nullDetails.setRight(Boolean.TRUE);
                details.setNullDelta(nullDetails);
            }
            else {
                // On a type id mismatch only the type ids are reported and no attributes are
                // compared.
                if (! this.typeId().equals(that.typeId())) {
                    // the other object has a different type id
                    details = new ClassTypeDelta();
                    StringTypeDelta typeIdDetails = new StringTypeDelta();
                    typeIdDetails.setLeft(this.typeId());
                    typeIdDetails.setRight(that.typeId());
                    details.setTypeIdDelta(typeIdDetails);
                }
                else {
                    // The cast relies on an equal type id meaning the other object is of this
                    // class.
                    List<AttributeDelta> data = deltaAttributes((MCDMMeasureOplogQuery)that, context);
                    // A null list means no attribute differs, so details stay null and the method
                    // returns null.
                    if (data != null)
                    {
                        details = new ClassTypeDelta();
                        details.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[data.size()];
                        data.toArray(attributeDeltas);
                        details.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only pairs that differ get their details recorded; equal pairs are merely marked
            // visited.
            if (details != null) {
                context.setVisitedDetails(pair, details);
            }
        }
        return details;
        }

    /**
     * Compare the attributes of the current object with the attributes of the given object.
     * The result is element delta or null if both objects do not have any difference.
     * @param that the object to compare this object attributes to.
     * @param context this context is updated with the list of visited elements
     * @return A list of attributes delta, null if there is no difference.
     */
    protected List<AttributeDelta> deltaAttributes(final MCDMMeasureOplogQuery that, final DeltaContext context) {
        List<AttributeDelta> attributes = null;
        TypeDeltaAlgorithm deltaAlgorithm;
        // Without a policy for this type every attribute is compared with the engine default; with
        // one, only the attributes it lists are compared, each with the algorithm the policy
        // assigns.
        ClassDeltaPolicy deltaPolicy = context.getPolicy(TYPE_ID);
        if (deltaPolicy == null) {
            attributes = AttributeEngine.add(attributes, Engine.instance._dataset.delta(_dataset, that._dataset, context));
            attributes = AttributeEngine.add(attributes, Engine.instance._measureId.delta(_measureId, that._measureId, context));
        }
        else {
            if (deltaPolicy.containsAttribute(Attributes.dataset)) {
                deltaAlgorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.dataset);
                attributes = AttributeEngine.add(attributes, Engine.instance._dataset.delta(_dataset, that._dataset, deltaAlgorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.measureId)) {
                deltaAlgorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.measureId);
                attributes = AttributeEngine.add(attributes, Engine.instance._measureId.delta(_measureId, that._measureId, deltaAlgorithm, context));
            }
        }

        return attributes;
    }

    /** 
     * The attributes of this type.
     */
    public static enum Attributes 
    implements Versioned
    {
        /**
         * Constants name the attributes that delta policies and attribute engines refer to.
         */
        dataset,
        measureId;

        /** 
         * {@inheritDoc} 
         */
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is accepted in every version.
            return true;
        }     
    }

    /** 
     * The Engine for this type.
     */
    public static class Engine extends ClassEngine {
        /**
         * Shared singleton engine used by all instances of this class.
         */
        public static final Engine instance = new Engine(MCDMMeasureOplogQuery.class, false, false); 

        /** 
         * Engine for class or inherited attribute : dataset
         */
        public AttributeEngine<Attributes> _dataset;

        /** 
         * Engine for class or inherited attribute : measureId
         */
        public AttributeEngine<Attributes> _measureId;

        /** 
         * Protected constructor for inheritance
         */
        protected Engine(Class<?> classObject, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the wildcard argument reach the superclass constructor.
            super((Class) classObject, isAbstract, isFinal);
        }

        /** 
         * Creates the attribute engines of this type.
         */
        protected void initialise() {          
            // Superclass setup runs first, before this type's attribute engines are created.
            super.initialise();

        /* Attribute engines creation */
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts = new HashSet<>();

        // Dataset values are handled by the DatasetIdentification engine; the contextual maps are
        // left empty, so no context overrides its type engine or presence.
        TypeEngine _datasetTypeEngine = new ClassTypeEngine(DatasetIdentification.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _datasetContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _datasetContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _dataset = new AttributeEngine<Attributes>(Attributes.dataset, false,  _datasetTypeEngine, _datasetContextualTypeEngines, _datasetContextualOptionality, _affectingContexts);

        // measureId values are handled by the MCDMMeasureId engine, likewise with no contextual
        // overrides.
        TypeEngine _measureIdTypeEngine = new ClassTypeEngine(MCDMMeasureId.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _measureIdContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _measureIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _measureId = new AttributeEngine<Attributes>(Attributes.measureId, false,  _measureIdTypeEngine, _measureIdContextualTypeEngines, _measureIdContextualOptionality, _affectingContexts);
        }

        /**
         * Returns a fresh instance whose attributes are all null.
         */
        public MCDMMeasureOplogQuery create() {
            return new MCDMMeasureOplogQuery();
        }
    }

    /** 
     * @return true if this type is supported by 'version'
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

}
