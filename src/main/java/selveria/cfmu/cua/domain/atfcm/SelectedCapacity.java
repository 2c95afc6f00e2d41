/*
 * Holds a pair of integer attributes, trafficVolumeTrafficType and capacity, each stored as a
 * primitive plus a flag that marks it as unset, and runs equality, validation, delta and copy over
 * them. Each of those operations hands the per-attribute work to the attribute engines held by the
 * shared Engine singleton. Validation and delta both record visited objects in their context, so a
 * repeated visit within one traversal returns the stored result. Engine.initialise must have
 * populated the attribute engines before equality, validation or delta run, since those paths
 * dereference them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.AttributeEngine;

import java.util.List;
import java.util.Map;

/**
 * Instances start with both attributes unset; the setters clear the unset flag and the ...Null
 * methods set it again without touching the stored int.
 */
public class SelectedCapacity implements selveria.cfmu.common.em.ModelClass {
    private static final long serialVersionUID = 1; 
    // -------------------------------------------------------------------------
    // Model identification
    // -------------------------------------------------------------------------
    
    /** Constant holding the qualified type identifier. */
    public static final String TYPE_ID = "_atfcm_SelectedCapacity"; 

    /**
     * Get the type identifier. 
     * @return the qualified type identifier
     */
    public String typeId() {
        return TYPE_ID;
    } 

    /**
     * The object itself serves as its delta identity, so delta matching is by reference rather
     * than by attribute content.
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
     * These constants are the keys that a ClassDeltaPolicy is queried with in deltaAttributes and
     * that each AttributeEngine is built with in Engine.initialise.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        // The attributes for this model class
         trafficVolumeTrafficType, 
         capacity;

        /**
         * Indicates whether or not this attribute is supported by the requested version.
         * @param version the requested version
         * @return a boolean
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            // Both attributes report support for every version, so no attribute is filtered out by
            // version here.
            return true;
        }
    }

    // ------------------------------ ATTRIBUTE:: trafficVolumeTrafficType (integer)------------------------------
    

    /** primitive field trafficVolumeTrafficType */
    private int _trafficVolumeTrafficType;

    /** field indicator for trafficVolumeTrafficType */  
    private boolean _trafficVolumeTrafficTypeNull = true;
    
    /**
     * Clears the unset flag, so a later getTrafficVolumeTrafficType returns this value instead of
     * throwing.
     */
    public void setTrafficVolumeTrafficType(final int pTrafficVolumeTrafficType) { 
        this._trafficVolumeTrafficType = pTrafficVolumeTrafficType; 
        this._trafficVolumeTrafficTypeNull = false;
    } 

    /** @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if the value is not set */
    public int getTrafficVolumeTrafficType() { 
        // A stored 0 is a legitimate value, so the flag, not the int, decides whether the
        // attribute is set.
        if (this._trafficVolumeTrafficTypeNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("trafficVolumeTrafficType");
        }
        return this._trafficVolumeTrafficType;
    }
    
    /**
     * Only the flag changes; the old int stays in the field and is still copied by
     * deepCopyAttributes, but the getter, equality, validation and delta all treat it as absent.
     */
    public void setTrafficVolumeTrafficTypeNull() {
        this._trafficVolumeTrafficTypeNull = true;
    }
    
    public boolean isTrafficVolumeTrafficTypeNull() {
        return this._trafficVolumeTrafficTypeNull;
    }  


    // ------------------------------ ATTRIBUTE:: capacity (integer)------------------------------
    

    /** primitive field capacity */
    private int _capacity;

    /** field indicator for capacity */  
    private boolean _capacityNull = true;
    
    /**
     * Clears the unset flag, so a later getCapacity returns this value instead of throwing.
     */
    public void setCapacity(final int pCapacity) { 
        this._capacity = pCapacity; 
        this._capacityNull = false;
    } 

    /** @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if the value is not set */
    public int getCapacity() { 
        // Throws rather than returning the default 0, because 0 cannot be told apart from an unset
        // capacity.
        if (this._capacityNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("capacity");
        }
        return this._capacity;
    }
    
    /**
     * Marks capacity as absent without resetting the stored int.
     */
    public void setCapacityNull() {
        this._capacityNull = true;
    }
    
    public boolean isCapacityNull() {
        return this._capacityNull;
    }  


 
   
    // -------------------------------------------------------------------------
    // Equality and hashCode implementation
    // -------------------------------------------------------------------------
    
    public int hashCode() {
        // A constant hash is consistent with equals whatever the attribute values, since equal
        // objects always share it.
        int code = 0; 
        return code; 
    }

    public final boolean equals(Object o) { 
        // Arguments that are not ComplexModelObject instances, null included, give false without
        // consulting any engine.
        if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false; 
    }

    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context) { 
        // The identity check lets an object equal itself without touching the attribute engines.
        boolean equals = (this == o);
    
        if (! equals) {
            // A different model type leaves equals false; for a SelectedCapacity, each attribute
            // engine compares both value and unset flag, and the && skips capacity once
            // trafficVolumeTrafficType differs.
            if (o instanceof SelectedCapacity) {
                final SelectedCapacity that = (SelectedCapacity)o;
                equals = SelectedCapacity.Engine.instance._trafficVolumeTrafficType.deepEquals(this._trafficVolumeTrafficType, this._trafficVolumeTrafficTypeNull, that._trafficVolumeTrafficType, that._trafficVolumeTrafficTypeNull, context)
                        && SelectedCapacity.Engine.instance._capacity.deepEquals(this._capacity, this._capacityNull, that._capacity, that._capacityNull, context);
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
     * Validates at version 24.0.0 under the default validation context, with the given role.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role) { 
        return validate(role, CURRENT_VERSION);
    } 

    
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role, 
        final selveria.cfmu.cua.NMVersion version) { 
        // Builds a fresh IEM ValidateContext, so this entry point never shares visited state with
        // an earlier validation.
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }
   

    /**
     * @param context The context
     * @return the validation error of the qualified type identifier 
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context) { 
        // Falls back to version 24.0.0 while keeping the caller's context and its visited records.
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
        // Returns the details stored by an earlier visit in the same context, so each object is
        // validated once per traversal.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else { 
            // Marking the object visited before validateClass runs means a re-entrant visit during
            // validation takes the visited branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result even when it is null, so later visits reuse it.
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
        // Stays null unless the version check below fails; with isSupportedBy always true in this
        // class, that branch only runs if a subclass overrides it.
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // Validate class type version
        // ---------------------------
        if (!this.isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            // The version is rendered through format(3) when it is reported as unsupported.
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
        // The accumulator starts at null and each AttributeEngine.add call folds one attribute's
        // result into it.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        // Attributes are checked in declaration order, trafficVolumeTrafficType first, and each
        // engine receives both the raw int and the unset flag.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._trafficVolumeTrafficType.validate(this._trafficVolumeTrafficType, this._trafficVolumeTrafficTypeNull, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._capacity.validate(this._capacity, this._capacityNull, context, version));

        return errors;
    }


    // -------------------------------------------------------------------------
    // Delta
    // -------------------------------------------------------------------------
    
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) { 
        // Uses a fresh IEM DeltaContext, so the delta has no class policy from a caller and no
        // earlier visited pairs.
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
        // Remains null when the two objects show no difference, and null is what callers receive
        // in that case.
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // Get identity 
        // ------------
        final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        // Pairs are keyed on both operands, so the same left object compared with a different
        // right object is computed separately.
        if (context.wasVisited(identityPair)) {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before any comparison so a cycle back to this pair during attribute deltas
            // takes the visited branch.
            context.setVisited(identityPair);

            // A null right operand is reported as a null delta of FALSE on the left and TRUE on
            // the right, without comparing attributes.
            if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else { // check child attributes
                // The cast relies on the matching type identifier checked just above.
                final List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((SelectedCapacity)o, context);

                // A null list means no attribute differed, so no ClassTypeDelta is built and delta
                // stays null.
                if (attributeDeltaList != null) {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The list is copied into an array of its exact size before being attached to
                    // the delta.
                    final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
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
     * Delta the attributes
     * @param that the right operand
     * @param context the context
     * @return a list of attributeDelta
     */
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final SelectedCapacity that,
        final selveria.cfmu.common.em.engine.DeltaContext context)
    {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;

        // Without a policy for this type, every attribute is compared by its engine's default
        // delta; with one, only the attributes the policy lists are compared, each with the
        // algorithm the policy names.
        final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // An unset attribute is passed as a null Integer; for example,
            // trafficVolumeTrafficType unset here and set to 12 on the other object gives
            // delta(null, 12).
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._trafficVolumeTrafficType.delta(this._trafficVolumeTrafficTypeNull ? null : Integer.valueOf(this._trafficVolumeTrafficType), that._trafficVolumeTrafficTypeNull ? null : Integer.valueOf(that._trafficVolumeTrafficType), context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._capacity.delta(this._capacityNull ? null : Integer.valueOf(this._capacity), that._capacityNull ? null : Integer.valueOf(that._capacity), context));
        }
        else {
            // An attribute the policy does not list is skipped entirely, so it can never appear in
            // the result even if its values differ.
            if (classPolicy.containsAttribute(Attributes.trafficVolumeTrafficType)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeTrafficType);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._trafficVolumeTrafficType.delta(this._trafficVolumeTrafficTypeNull ? null : Integer.valueOf(this._trafficVolumeTrafficType), that._trafficVolumeTrafficTypeNull ? null : Integer.valueOf(that._trafficVolumeTrafficType), algorithm, context));
            }
  
            // Capacity gets its own algorithm lookup, so the two attributes may be compared by
            // different algorithms under the same policy.
            if (classPolicy.containsAttribute(Attributes.capacity)) {
                final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacity);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._capacity.delta(this._capacityNull ? null : Integer.valueOf(this._capacity), that._capacityNull ? null : Integer.valueOf(that._capacity), algorithm, context));
            }
  
        }

        // Still null if neither attribute produced a delta.
        return deltas;
    }
    

      
    // -------------------------------------------------------------------------
    // Clone
    // -------------------------------------------------------------------------
    
    public SelectedCapacity copy() { 
        // Starts from a fresh IEM CopyContext; deepCopy does not use the context for these
        // primitive attributes.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)); 
    }
    
    /**
     * @param context the context to use for the copy
     * @return the copy
     */
    public SelectedCapacity deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // The new instance begins with both attributes unset, and deepCopyAttributes then
        // overwrites values and flags.
        final SelectedCapacity copy = new SelectedCapacity();
        deepCopyAttributes(copy, context);
        return copy;
    } 
       
    
    /** 
     * Populates the state of the given copy with the attributes from this instance.
     * @param copy The target copy
     * @param context the context to use for the copy
     */
    protected void deepCopyAttributes(SelectedCapacity copy, selveria.cfmu.common.em.engine.CopyContext context) {
         
        // The int and its flag are copied together, so an unset attribute stays unset in the copy
        // even though its stale int is carried over.
        copy._trafficVolumeTrafficType = this._trafficVolumeTrafficType;
        copy._trafficVolumeTrafficTypeNull = this._trafficVolumeTrafficTypeNull;
         
        copy._capacity = this._capacity;
        copy._capacityNull = this._capacityNull;
    }
    
    
    // ------------------------ Engine Code ----------------------------- 
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
    
        // Engine
        // ------
        
        public static final Engine instance = new Engine(SelectedCapacity.class, false, false);


        /**
         * The raw Class cast passes the wildcard-typed class to the superclass constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
    
        /**
         * Stays null until initialise assigns it; deepEquals, validateAttributes and
         * deltaAttributes all read it through Engine.instance.
         */
        public AttributeEngine<Attributes> _trafficVolumeTrafficType;
         
    
        public AttributeEngine<Attributes> _capacity;
         

    
        /** 
         * Initialise this engine
         */
        protected void initialise() {
            // The superclass initialisation runs before the attribute engines are built.
            super.initialise();
            
            // One set instance is handed to both attribute engines, so both are built with the
            // same collection of affecting contexts.
            final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
        
            // Attribute trafficVolumeTrafficType from initialise(...)
            {
                // trafficVolumeTrafficType is typed through FlightRateEngine, and its contextual
                // engine and optionality maps start empty, so nothing overrides the default engine
                // at construction.
                final selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.FlightRateEngine.instance);
                final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                
                _trafficVolumeTrafficType = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.trafficVolumeTrafficType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            
    
            // Attribute capacity from initialise(...)
            {
                // capacity is typed through CapacityHourlyTactFormatEngine; apart from that type
                // engine and the boolean argument, it is built the same way as
                // trafficVolumeTrafficType.
                final selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.CapacityHourlyTactFormatEngine.instance);
                final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                final java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                
                // The second argument is true here but false for trafficVolumeTrafficType, the
                // only other difference between the two constructions.
                _capacity = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.capacity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public SelectedCapacity create()
        {
            // Returns an instance with both attributes unset.
            return new SelectedCapacity();
        }
   

    }
    
    /**
     * Every version is accepted, so validateClass never reports an unsupported version for this
     * class.
     */
    public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version) { 
        return true;
    } 

}
