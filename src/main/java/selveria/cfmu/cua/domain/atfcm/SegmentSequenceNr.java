package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.AttributeEngine;

import java.util.List;
import java.util.Map;

/**
 * Model class holding one optional integer attribute, value. A primitive int cannot be null, so
 * the int field and its null flag together stand for the attribute. Every operation below reads
 * the flag before it trusts the int.
 */
public class SegmentSequenceNr implements selveria.cfmu.common.em.ModelClass {
    private static final long serialVersionUID = 1; 
    // -------------------------------------------------------------------------
    // Model identification
    // -------------------------------------------------------------------------
    
    /** Constant holding the qualified type identifier. */
    public static final String TYPE_ID = "_atfcm_SegmentSequenceNr"; 

    /**
     * Get the type identifier. 
     * @return the qualified type identifier
     */
    public String typeId() {
        return TYPE_ID;
    } 

    /**
     * The instance itself is its delta identity. Two distinct objects with equal values therefore
     * remain two identities.
     */
    public Object deltaId() {
        return this;
    }

    /** Get the type identifier. 
     * @param invokerClass the class requesting the type identifier
     * @return the qualified type identifier
     */
    public String typeId(java.lang.Class<?> invokerClass){
        // By default, all classes share the same type identifier
        return typeId();
    } 

    /**
     * Delta policies look attributes up by these constants in deltaAttributes, so renaming one
     * changes which policy entry applies.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        // The attributes for this model class
         value;

        /**
         * Indicates whether or not this attribute is supported by the requested version.
         * @param version the requested version
         * @return a boolean
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            // Every attribute is accepted by every version.
            return true;
        }
    }

    // ------------------------------ ATTRIBUTE:: value (integer)------------------------------
    

    /** primitive field value */
    private int _value;

    /** field indicator for value */  
    private boolean _valueNull = true;
    
    /**
     * Any int, including zero or a negative number, marks the attribute as present. This setter
     * checks no range; range rules come only from engine validation.
     */
    public void setValue(final int pValue) { 
        this._value = pValue; 
        this._valueNull = false;
    } 

    /** @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if value is not set */
    public int getValue() { 
        // An unset attribute raises an exception rather than returning a default, because 0 is a
        // legal value and could not be told apart from absent. Callers check isValueNull first.
        if (this._valueNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("value");
        }
        return this._value;
    }
    
    /**
     * Only the flag changes; the previous int stays in _value. getValue and deltaAttributes go by
     * the flag, so that leftover number is never returned or diffed.
     */
    public void setValueNull() {
        this._valueNull = true;
    }
    
    public boolean isValueNull() {
        return this._valueNull;
    }  


 
    // -------------------------------------------------------------------------
    // Equality and hashCode implementation
    // -------------------------------------------------------------------------
    
    public int hashCode() {
        // Every instance gets the same code. This stays consistent with equals whatever the
        // attribute engine counts as equal, but hash-based collections put all instances in one
        // bucket.
        int code = 0; 
        return code; 
    }

    public final boolean equals(Object o) { 
        // Only ComplexModelObject operands are compared, each call with a fresh IEM EqualsContext.
        // Anything else, null included, is unequal.
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false; 
    }

    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context) { 
        // The same reference is equal without consulting the engine.
        boolean equals = (this == o);
    
        if (! equals) {
            // An object of another class is never equal, even one holding the same number.
            if (o instanceof SegmentSequenceNr) {
                final SegmentSequenceNr that = (SegmentSequenceNr)o;
                // Both the raw int and its flag are passed, so the engine decides how unset values
                // compare.
                equals = SegmentSequenceNr.Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context);
            }
        }
        return equals; 
    }


    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------
    
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =  
        selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});  
           
    /**
     * With no version given, validation runs against 24.0.0.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role) { 
        return validate(role, CURRENT_VERSION);
    } 

    
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role, 
        final selveria.cfmu.cua.NMVersion version) { 
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }
   

    /**
     * @param context The context
     * @return the validation error of the qualified type identifier 
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context) { 
        return validate(context, CURRENT_VERSION);
    } 

    /**
     * @param context The context
     * @param version The IEM Version
     * @return the validation error of the qualified type identifier 
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, 
        final selveria.cfmu.cua.NMVersion version)
    {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // Results are cached per instance in the context. The object is marked visited before
        // validateClass runs, so a re-entrant visit during validation takes this branch instead of
        // recursing.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else { 
            context.setVisited(this);
            // The result is stored even when it is null, so a later visit returns the same answer.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate the given class
     * @param context The context
     * @param version The IEM Version
     * @return the validation error for the given class 
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context,
        final selveria.cfmu.cua.NMVersion version)
    {
        // This class has no elements or associations, so only the version error and attribute
        // errors feed ClassTypeEngine.add.
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // Validate class type version
        // ---------------------------
        if (!this.isSupportedBy(version)) {
            // isSupportedBy returns true for every version, so this branch is not taken for this
            // class.
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate attributes
        // -------------------
        final List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Validate elements
        // -----------------

        final String[] emElementErrorsStr = null;
        

        // Validate associations
        // ---------------------

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        

        // Build error
        // -----------
        
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, 
            attributeValidationErrorList, 
            emElementErrorsStr, 
            validationErrorsStr);

    }

    /**
     * Validate the attributes of the class
     * @param context The context
     * @param version The IEM Version
     * @return the validation error for the all the attributes of this class
     */
    private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context,
        final selveria.cfmu.cua.NMVersion version)
    {
        // The list starts as null and each add call receives the running list.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._value.validate(this._value, this._valueNull, context, version));

        return errors;
    }


    // -------------------------------------------------------------------------
    // Delta
    // -------------------------------------------------------------------------
    
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) { 
        return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    } 

    /**
     * Create a new Delta operation between this class instance and the given right operand.
     * @param o the other class requiring the delta operation
     * @param context the context to use for the delta
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o, 
        final selveria.cfmu.common.em.engine.DeltaContext context)
    {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // Get identity 
        // ------------
        final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        // Deltas are cached per (this, o) pair, so a repeated pair within one DeltaContext returns
        // the stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // This side exists and the other does not, so the delta records only nullness: left
            // false, right true.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // When the type identifiers differ, only the typeId delta is reported and
                // attributes are not compared.
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else { // check child attributes
                // The cast assumes that any object reporting this TYPE_ID is a SegmentSequenceNr.
                // Another class returning the same identifier would throw ClassCastException here.
                final List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((SegmentSequenceNr)o, context);

                // A null list means no attribute differs, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    
                    delta.setAttributeDeltas(attributeDeltas);
                }
            } 
            
            // Only a non-null delta is stored. A pair with no difference is marked visited but
            // records no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Delta the attributes
     * @param that the right operand
     * @param context the context
     * @return a list of attributeDelta
     */
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final SegmentSequenceNr that,
        final selveria.cfmu.common.em.engine.DeltaContext context)
    {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, every attribute is compared with the default algorithm.
        if (classPolicy == null) {
            // An unset side is passed as null rather than as the leftover int.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : Integer.valueOf(this._value), that._valueNull ? null : Integer.valueOf(that._value), context));
        }
        else {
            // With a policy, attributes it does not list are skipped entirely and never appear in
            // the delta.
            if (classPolicy.containsAttribute(Attributes.value)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : Integer.valueOf(this._value), that._valueNull ? null : Integer.valueOf(that._value), algorithm, context));
            }
        }

        return deltas;
    }
    

      
    // -------------------------------------------------------------------------
    // Clone
    // -------------------------------------------------------------------------
    
    public SegmentSequenceNr copy() { 
        // Each copy uses a fresh IEM CopyContext.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)); 
    }
    
    /**
     * @param context the context to use for the copy
     * @return the copy
     */
    public SegmentSequenceNr deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        final SegmentSequenceNr copy = new SegmentSequenceNr();
        deepCopyAttributes(copy, context);
        return copy;
    } 
       
    
    /** 
     * Populates the state of the given copy with the attributes from this instance.
     * @param copy The target copy
     * @param context the context to use for the copy
     */
    protected void deepCopyAttributes(SegmentSequenceNr copy, selveria.cfmu.common.em.engine.CopyContext context) {
         
        // The int and its flag are copied together, so an unset attribute stays unset in the copy.
        copy._value = this._value;
        copy._valueNull = this._valueNull;
    }
    
    
    // ------------------------ Engine Code ----------------------------- 
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
    
        // Engine
        // ------
        
        public static final Engine instance = new Engine(SegmentSequenceNr.class, false, false);


        /**
         * The raw Class cast lets the wildcard type reach the superclass constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * This field is null until initialise() runs, and equality, validation and delta all
         * dereference it through Engine.instance.
         */
        public AttributeEngine<Attributes> _value;
   

    
        /** 
         * Initialise this engine
         */
        protected void initialise() {
            // The superclass initialises first, before the attribute engines are built.
            super.initialise();
            
            final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
        
            // Attribute value from initialise(...)
            {
                // Values are typed and checked by the SequenceNrEngine typedef.
                final selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.SequenceNrEngine.instance);
                final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                
                // The contextual maps and the affecting-context set are empty, so no per-context
                // engine or presence override is registered here.
                _value = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public SegmentSequenceNr create()
        {
            return new SegmentSequenceNr();
        }
   

    }
    
    /**
     * This class is supported by every version, so validateClass never reports a version error for
     * it.
     */
    public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) { 
        return true;
    } 

}
