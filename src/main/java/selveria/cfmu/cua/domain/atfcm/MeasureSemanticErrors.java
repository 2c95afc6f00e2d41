/*
 * Holds one measure validation failure: an array of MeasureField values naming the faulty fields
 * and a description string. Equality, validation, deep copy and delta all work the same way: each
 * public overload fills in defaults (the IEM exchange model, a fresh context, CURRENT_VERSION) and
 * passes down to a context-taking method. That method hands each attribute to its AttributeEngine
 * in the nested Engine singleton. Validation and delta record visited instances or pairs in their
 * context so that shared or cyclic references are handled once. The Engine's attribute engines
 * must be initialised before any of these methods run, because every one of them dereferences
 * them.
 */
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

/**
 * A class to describe where a validation has failed for measures.
 */
public class MeasureSemanticErrors implements ModelClass {

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(); delta compares it against the other object's id, and
     * deltaAttributes looks up its policy under the same literal, so both must stay equal.
     */
    public static final String TYPE_ID = "_atfcm_MeasureSemanticErrors";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The instance itself serves as its delta identity, so two distinct but equal objects have
        // different delta ids.
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId( Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Attribute: erroneousFields
     */
    private MeasureField[] _erroneousFields;

    public void setErroneousFields( MeasureField[] erroneousFields) {
        this._erroneousFields = erroneousFields;
    }

    public MeasureField[] getErroneousFields() {
        return _erroneousFields;
    }

    /**
     * Attribute: errorDescription
     */
    private String _errorDescription;

    public void setErrorDescription( String errorDescription) {
        this._errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return _errorDescription;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to the same value, which keeps the equals contract: any two
        // objects deepEquals accepts get equal codes.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals( Object o) {
        // Arguments that are not ComplexModelObject, including null, give false; otherwise a fresh
        // IEM EqualsContext is made for each call.
        if (o instanceof ComplexModelObject) {
            return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Constant describing the latest version at the time of generation
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate( String role) {
        return validate( role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate( String role, NMVersion version) {
        // Wraps the role in a new context with the DEFAULT validation context, so each call starts
        // with no instances marked visited.
        return validate( new ValidateContext( ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate( ValidateContext validateContext) {
        return validate( validateContext, CURRENT_VERSION);
    }

    /**
     * Compares this class with the specified model object and returns the calculated delta
     * @param obj the model object to compare with
     * @return a delta describing any differences between the two model objects, null if same
     */
    @Override
    public final ClassTypeDelta delta( ModelObject obj) {
        // A fresh DeltaContext per call means the visited-pair memo starts empty for each
        // top-level comparison.
        return delta( obj, new DeltaContext( ExchangeModelType.IEM));
    }

    @Override
    public MeasureSemanticErrors copy() {
        // Invoke the deep copy - giving it a CopyContext
        return deepCopy( new CopyContext( ExchangeModelType.IEM));
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context) {
        // The identity check comes first, so an object compared with itself is equal without
        // consulting the attribute engines.
        boolean equals = this == o;

        if (!equals && (o instanceof MeasureSemanticErrors)) {
            // Check value equality
            MeasureSemanticErrors that = ((MeasureSemanticErrors)o);
            // Short-circuit order: errorDescription is compared only when erroneousFields already
            // match.
            equals =
                Engine.instance._erroneousFields.deepEquals( this._erroneousFields, that._erroneousFields, context) &&
                Engine.instance._errorDescription.deepEquals( this._errorDescription, that._errorDescription, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate( ValidateContext validateContext, NMVersion version) {
        ClassTypeValidationError validationError = null;
        
        // A second visit within the same context returns the stored result instead of validating
        // again.
        if (validateContext.wasVisited( this)) {
            // Get the previous validation details for the instance
        	validationError = (ClassTypeValidationError) validateContext.getVisitedDetails( this);
        } else {
            // Add the instance to the validated list
        	validateContext.setVisited( this);
            // Call the method that performs the actual validation
        	validationError = validateClass( validateContext, version);
            // Associate the validation details with the instance
        	validateContext.setVisitedDetails( this, validationError);
        }
        
        return validationError;
    }

    protected ClassTypeValidationError validateClass( ValidateContext validateContext, NMVersion version) {
        ClassTypeValidationError classError = null;

        // isSupportedBy returns true for every version here, so this branch never runs and
        // classError stays null. The version is formatted with 3 as its argument.
        if (!this.isSupportedBy( version)) {
            classError = new ClassTypeValidationError();
            classError.setUnsupportedVersion( version.format(3));
        }
        
        // Call validate on all attributes and obtain any errors
        java.util.List<AttributeValidationError> attributeErrors = validateAttributes( validateContext, version);

        // TODO: Set the EM element validation errors
        String[] emElementErrors = null;

        // TODO: Set the EM extended validation errors
        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> extendedErrors = null;

        // ClassTypeEngine.add merges the class-level error and the attribute errors under this
        // type id; both element-level and extended errors are passed as null.
        return ClassTypeEngine.add( typeId(), classError, attributeErrors, emElementErrors, extendedErrors);
    }
    
    private java.util.List<AttributeValidationError> validateAttributes( ValidateContext validateContext, NMVersion version) {
        // The list starts null and AttributeEngine.add folds in each attribute's result in
        // declaration order.
        java.util.List<AttributeValidationError> attrErrors = null;
        // Attribute: erroneousFields
        attrErrors = AttributeEngine.add( attrErrors, Engine.instance._erroneousFields.validate( _erroneousFields, validateContext, version));
        // Attribute: errorDescription
        attrErrors = AttributeEngine.add( attrErrors, Engine.instance._errorDescription.validate( _errorDescription, validateContext, version));
        return attrErrors;
    }

    /**
     * Creates a deep copy of this model object using the specified copy context
     * @param copyContext the context to be used in creating the copy
     */
    @Override
    @SuppressWarnings( "unchecked")
    public MeasureSemanticErrors deepCopy( CopyContext copyContext) {
        // Copies go into a fresh empty instance; the context is passed down so the attribute
        // engines share it across the copied graph.
        MeasureSemanticErrors copy = new MeasureSemanticErrors();
        deepCopyAttributes( copy, copyContext);
        return copy;
    }

    protected void deepCopyAttributes( MeasureSemanticErrors copy, CopyContext context) {
        // Attribute: erroneousFields
        copy._erroneousFields = (MeasureField[]) Engine.instance._erroneousFields.deepCopy( this._erroneousFields, context);
        // Attribute: errorDescription
        copy._errorDescription = (String) Engine.instance._errorDescription.deepCopy( this._errorDescription, context);
    }

    @Override
    public ClassTypeDelta delta( ModelObject other, DeltaContext deltaContext) {
        ClassTypeDelta classDelta = null;
        // The pair is keyed by object identity, so the memo separates distinct instances even when
        // they are equal.
        IdentityPair<ModelObject> deltaPair = new IdentityPair<ModelObject>( this, other);
        
        // have we visited this pair before?
        if (deltaContext.wasVisited( deltaPair)) {
        	classDelta = (ClassTypeDelta) deltaContext.getVisitedDetails( deltaPair);
        } else {
        	// add both pairs of objects to the visited array
        	deltaContext.setVisited( deltaPair);
            // Example: comparing a non-null object with null yields only a null delta, left FALSE
            // (this is not null) and right TRUE (other is null), with no attribute deltas.
            if (other == null) {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE);
                nullDelta.setRight( Boolean.TRUE);
                classDelta.setNullDelta( nullDelta);
            } else if (!typeId().equals( other.typeId())) {
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId());
                typeIdDelta.setRight( other.typeId());
                classDelta.setTypeIdDelta( typeIdDelta);
            } else {
                // The cast relies on the matching type id just checked. A null list means no
                // attribute differs, and then classDelta stays null.
                java.util.List<AttributeDelta> attributeDeltas = deltaAttributes( (MeasureSemanticErrors)other, deltaContext);
                if (attributeDeltas != null) {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId( typeId());
                    AttributeDelta[] attribDeltas = new AttributeDelta[ attributeDeltas.size()];
                    attributeDeltas.toArray(attribDeltas);
                    classDelta.setAttributeDeltas( attribDeltas);
                }
            }

            // Only non-null deltas are stored as visit details; an identical pair is marked
            // visited but has no details attached.
            if (classDelta != null) {
            	deltaContext.setVisitedDetails( deltaPair, classDelta);
            }
        }

        return classDelta;
    }

    protected java.util.List<AttributeDelta> deltaAttributes( MeasureSemanticErrors other, DeltaContext deltaContext) {
        java.util.List<AttributeDelta> attrDeltas = null;
        // The policy is looked up by this class's type id. With no policy, both attributes are
        // compared with their default algorithms.
        ClassDeltaPolicy deltaPolicy = deltaContext.getPolicy( "_atfcm_MeasureSemanticErrors");
        if (deltaPolicy == null) {
            // Attribute: erroneousFields
            attrDeltas = AttributeEngine.add( attrDeltas, Engine.instance._erroneousFields.delta( this._erroneousFields, other._erroneousFields, deltaContext));
            // Attribute: errorDescription
            attrDeltas = AttributeEngine.add( attrDeltas, Engine.instance._errorDescription.delta( this._errorDescription, other._errorDescription, deltaContext));
        } else {
            // Attribute: erroneousFields
            if (deltaPolicy.containsAttribute( Attributes.erroneousFields)) {
                TypeDeltaAlgorithm algo = deltaPolicy.getTypeDeltaAlgorithm( Attributes.erroneousFields);
                attrDeltas = AttributeEngine.add( attrDeltas, Engine.instance._erroneousFields.delta( this._erroneousFields, other._erroneousFields, algo, deltaContext));
            }

            // Attribute: errorDescription
            if (deltaPolicy.containsAttribute( Attributes.errorDescription)) {
                TypeDeltaAlgorithm algo = deltaPolicy.getTypeDeltaAlgorithm( Attributes.errorDescription);
                attrDeltas = AttributeEngine.add( attrDeltas, Engine.instance._errorDescription.delta( this._errorDescription, other._errorDescription, algo, deltaContext));
            }
        }

        return attrDeltas;
    }
    
    /**
     * The constant names are the keys a ClassDeltaPolicy uses for each attribute and that each
     * AttributeEngine is built with.
     */
    public static enum Attributes implements Versioned {
        // Attributes:
        erroneousFields, errorDescription;

        public boolean isSupportedBy( NMVersion version) {
            // Every attribute is reported as supported by any version.
            return true;
        }
    }

    public boolean isSupportedBy( NMVersion version) {
        // Supported by every version, which keeps validateClass from flagging the version.
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Created when the class is loaded, as neither abstract nor final type; every instance
         * method reaches its attribute engines through this single object.
         */
        public static final Engine instance = new Engine( MeasureSemanticErrors.class, false, false);

        // Attribute Engines
        public AttributeEngine<Attributes> _erroneousFields;
        /**
         * Both fields are null until initialise runs.
         */
        public AttributeEngine<Attributes> _errorDescription;

        protected Engine( Class<?> clazz, boolean isAbstract, boolean isFinalType) {
            // The raw Class cast passes the wildcard class to the superclass constructor.
            super( (Class) clazz, isAbstract, isFinalType);
        }

        @Override
        protected void initialise() {
            // Initialise the base
            super.initialise();
            // One set shared by both attribute engines.
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Attribute: erroneousFields
            TypeEngine myErroneousFieldsDefaultTE = new ArrayTypeEngine( null, null, false, false, false, false, new EnumTypeEngine( MeasureField.Engine.instance));
            // Both maps are left empty, so only the default type engine applies in every
            // validation context.
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> myErroneousFieldsContextualTEs = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> myErroneousFieldsContextualAPs = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _erroneousFields = new AttributeEngine<Attributes>( Attributes.erroneousFields, false, myErroneousFieldsDefaultTE, myErroneousFieldsContextualTEs, myErroneousFieldsContextualAPs, affectingContexts);

            // Attribute: errorDescription
            TypeEngine myErrorDescriptionDefaultTE = new TypedefTypeEngine( VarDescriptionEngine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> myErrorDescriptionContextualTEs = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> myErrorDescriptionContextualAPs = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _errorDescription = new AttributeEngine<Attributes>( Attributes.errorDescription, false, myErrorDescriptionDefaultTE, myErrorDescriptionContextualTEs, myErrorDescriptionContextualAPs, affectingContexts);
        }

        @Override
        public MeasureSemanticErrors create() {
            // Returns a new instance with both attributes null.
            return new MeasureSemanticErrors();
        }

    }
}
