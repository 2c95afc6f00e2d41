package selveria.cfmu.mcdm.iem;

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
 * Model class for a measure oplog reply holding an array of MCDMMeasureOplogDetails; equality,
 * copying, validation and delta all go through the shared Engine singleton.
 */
public class MCDMMeasureOplogReply implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Exchange Model Type ID of this class. 
     */
    public static final String TYPE_ID = "mcdm_MCDMMeasureOplogReply";

    public String typeId() { 
        return TYPE_ID; 
    }

    /**
     * The object itself serves as its delta identity.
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

    private MCDMMeasureOplogDetails[] _oplogDetails;

    /**  
     * Set the value of its oplogDetails static property 
     * @param oplogDetails its static property value
     */
    public void setOplogDetails(final MCDMMeasureOplogDetails[] oplogDetails) {
        _oplogDetails = oplogDetails;
    } 

    /** 
     * Returns the value of its oplogDetails static property 
     * @return the value of its oplogDetails static property
     */
    public MCDMMeasureOplogDetails[] getOplogDetails() {
        return _oplogDetails;
    }

    /**
     * {@inheritDoc}
     * Returns a constant hash code, so two equal objects always return the same hash code.
     * @return a hash code value of this object.
     */
    public int hashCode() {
        // Every instance hashes to 0, consistent with deep equality even after the array is
        // replaced; all instances share one hash bucket.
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
        // Null and non-model objects give false; other model objects go to deepEquals, which only
        // matches this class.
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
    public MCDMMeasureOplogReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** 
     * {@inheritDoc} 
     */
    public boolean deepEquals(final ComplexModelObject that, final EqualsContext context) {
        // Same reference is equal at once; a null or foreign argument stays false.
        boolean equals = (this == that);
        if (! equals && that instanceof MCDMMeasureOplogReply) {
            final MCDMMeasureOplogReply real = (MCDMMeasureOplogReply) that;
            // The array is compared through its attribute engine, not by reference.
            equals = (Engine.instance._oplogDetails.deepEquals(_oplogDetails, real._oplogDetails, context));
        }
        return equals;
    }

    /** 
     * {@inheritDoc} 
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError details = null;

        // Previously visited objects return their recorded details instead of being validated
        // again.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating so a reference cycle back here ends at the check
            // above.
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

        // isSupportedBy is true in this class, so only a subclass override reaches this branch;
        // attributes are validated regardless.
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

        attributes = AttributeEngine.add(attributes, Engine.instance._oplogDetails.validate(_oplogDetails, context, version));
        return attributes;
    }

    /** 
     * {@inheritDoc} 
     */
    public MCDMMeasureOplogReply deepCopy(final CopyContext context) {
        // The copy starts empty and receives an engine deep copy of the array within the same copy
        // context.
        MCDMMeasureOplogReply that = new MCDMMeasureOplogReply();
        deepCopyAttributes(that, context);
        return that;
    }

    /** 
     * Copies all properties from this object to the target object.
     * @param that the object to copy attributes to.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final MCDMMeasureOplogReply that, final CopyContext context) {
        // The cast relies on the array engine returning an MCDMMeasureOplogDetails array.
        that._oplogDetails = (selveria.cfmu.mcdm.iem.MCDMMeasureOplogDetails[])Engine.instance._oplogDetails.deepCopy(_oplogDetails, context);
    }

    /** 
     * {@inheritDoc} 
     */
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
        ClassTypeDelta details = null;
        // Visits are tracked per pair of references.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(pair)) {
            details = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);

            // A null partner yields a null delta: left FALSE, right TRUE.
            if (that == null) {
                // the other object is null
                details = new ClassTypeDelta();
                BooleanTypeDelta nullDetails = new BooleanTypeDelta();
                nullDetails.setLeft(Boolean.FALSE);
                nullDetails.setRight(Boolean.TRUE);
                details.setNullDelta(nullDetails);
            }
            else {
                // On a type id mismatch only the type ids are reported; the array is not compared.
                if (! this.typeId().equals(that.typeId())) {
                    // the other object has a different type id
                    details = new ClassTypeDelta();
                    StringTypeDelta typeIdDetails = new StringTypeDelta();
                    typeIdDetails.setLeft(this.typeId());
                    typeIdDetails.setRight(that.typeId());
                    details.setTypeIdDelta(typeIdDetails);
                }
                else {
                    List<AttributeDelta> data = deltaAttributes((MCDMMeasureOplogReply)that, context);
                    // A null list means the arrays do not differ, and null is returned.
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
            // Only differing pairs get their details recorded.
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
    protected List<AttributeDelta> deltaAttributes(final MCDMMeasureOplogReply that, final DeltaContext context) {
        List<AttributeDelta> attributes = null;
        TypeDeltaAlgorithm deltaAlgorithm;
        // Without a policy for this type the array is compared with the engine default; with one,
        // it is compared only if listed, using the policy's algorithm.
        ClassDeltaPolicy deltaPolicy = context.getPolicy(TYPE_ID);
        if (deltaPolicy == null) {
            attributes = AttributeEngine.add(attributes, Engine.instance._oplogDetails.delta(_oplogDetails, that._oplogDetails, context));
        }
        else {
            if (deltaPolicy.containsAttribute(Attributes.oplogDetails)) {
                deltaAlgorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.oplogDetails);
                attributes = AttributeEngine.add(attributes, Engine.instance._oplogDetails.delta(_oplogDetails, that._oplogDetails, deltaAlgorithm, context));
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
        oplogDetails;

        /** 
         * {@inheritDoc} 
         */
        public boolean isSupportedBy(final NMVersion version) {
            // oplogDetails is accepted in every version.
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
        public static final Engine instance = new Engine(MCDMMeasureOplogReply.class, false, false); 

        /** 
         * Engine for class or inherited attribute : oplogDetails
         */
        public AttributeEngine<Attributes> _oplogDetails;

        /** 
         * Protected constructor for inheritance
         */
        protected Engine(Class<?> classObject, boolean isAbstract, boolean isFinal) {
            super((Class) classObject, isAbstract, isFinal);
        }

        /** 
         * Creates the attribute engines of this type.
         */
        protected void initialise() {          
            // Superclass setup runs before the attribute engine is created.
            super.initialise();

        /* Attribute engines creation */
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts = new HashSet<>();

        // Each array element is handled by the MCDMMeasureOplogDetails engine.
        TypeEngine _oplogDetailsTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false,  new ClassTypeEngine(MCDMMeasureOplogDetails.Engine.instance));
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _oplogDetailsContextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _oplogDetailsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // No contextual type engines or presence overrides are registered, so the maps stay empty.
        _oplogDetails = new AttributeEngine<Attributes>(Attributes.oplogDetails, true,  _oplogDetailsTypeEngine, _oplogDetailsContextualTypeEngines, _oplogDetailsContextualOptionality, _affectingContexts);
        }

        /**
         * Returns a fresh instance with a null array.
         */
        public MCDMMeasureOplogReply create() {
            return new MCDMMeasureOplogReply();
        }
    }

    /** 
     * @return true if this type is supported by 'version'
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

}
