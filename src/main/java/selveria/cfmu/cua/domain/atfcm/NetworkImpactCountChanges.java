/*
 * Holds a before and an after ShortFlightRate as one model object. Equality, validation, deep copy
 * and delta work attribute by attribute through the engines held by the Engine singleton. Each
 * convenience overload builds an IEM context and forwards to the overload that takes a context,
 * which does the work. Validation and delta record every object or identity pair they visit in
 * that context, so a repeated visit returns the stored result instead of recursing again. The
 * content methods all read Engine.instance fields, so those attribute engines must be initialised
 * before the methods are called.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public class NetworkImpactCountChanges implements ModelClass {
    
    private static final long serialVersionUID = 1L;
    /**
     * Delta policies are looked up by this constant in deltaAttributes, while typeId() returns its
     * own copy of the same literal, so the two strings must stay identical or policies stop being
     * found.
     */
    public final static String TYPE_ID = "_atfcm_NetworkImpactCountChanges"; 
    
    public String typeId() { return "_atfcm_NetworkImpactCountChanges"; }
    /**
     * The object itself is returned as its delta identity.
     */
    public Object deltaId() { return this; }
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * Either count may be null; the setters store whatever they are given, and null handling is
     * left to the attribute engines.
     */
    private ShortFlightRate                    _beforeCount;
    private ShortFlightRate                    _afterCount;
    /**
     * Sets the value of "beforeCount"
     */
    public void setBeforeCount(ShortFlightRate _beforeCount) { this._beforeCount = _beforeCount;}
    /**
     * Gets the value of "beforeCount"
     */
    public ShortFlightRate getBeforeCount() { return _beforeCount;}

    /**
     * Sets the value of "afterCount"
     */
    public void setAfterCount(ShortFlightRate _afterCount) { this._afterCount = _afterCount;}
    /**
     * Gets the value of "afterCount"
     */
    public ShortFlightRate getAfterCount() { return _afterCount;}

    /**
     * Constant hash code, consistent with the content based equals.
     */
    public int hashCode() { 
        // Every instance hashes to zero, so equal objects always share a hash, and in a hash-based
        // collection all instances land in one bucket and fall back to equals comparisons.
        int code = 0;
        return code;
    }
    
    /**
     * Compares by content via deepEquals with the IEM exchange model type.
     */
    public final boolean equals(Object o) {
        // Any ComplexModelObject reaches deepEquals, but only the same reference or a
        // NetworkImpactCountChanges can compare equal; null and other objects give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is used by the overloads below whenever the caller passes no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
    /**
     * Wraps the role in an IEM context with the DEFAULT validation context, then joins the
     * context-based path.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version); }
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }

    
    /**
     * Delta this object with the passed ModelObject with the IEM exchange model type specific delta policy.
     */
    public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); } 
    /**
     * Deep copies this object with the IEM exchange model type specific copy policy.
     */
    public NetworkImpactCountChanges copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference short-circuits to true without touching the engines.
        boolean equals = (this == o);
        if (!equals && (o instanceof NetworkImpactCountChanges)) {
            NetworkImpactCountChanges that = (NetworkImpactCountChanges)o;
            // The && means afterCount is never compared once the beforeCount values differ.
            equals = (Engine.instance._beforeCount.deepEquals (this._beforeCount, that._beforeCount, context))
                &&   (Engine.instance._afterCount.deepEquals (this._afterCount, that._afterCount, context))
                    ;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A context that has already seen this object returns the stored error, which may be null,
        // so cyclic or shared graphs are validated once per context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object before validating means a cycle leading back here takes the
            // visited branch above instead of recursing; at that point the details are not yet
            // stored.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The unsupported version is rendered with version.format(3) into the class-level
            // error.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the version check has already produced a class
        // error, so both are reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The class error, the attribute errors and two empty element-error slots are merged under
        // this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }    
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The running list starts as null and is threaded through AttributeEngine.add, beforeCount
        // first, then afterCount.
        errors = AttributeEngine.add(errors, Engine.instance._beforeCount.validate (this._beforeCount, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._afterCount.validate (this._afterCount, context, version));
        return errors;
    }
    
    public NetworkImpactCountChanges deepCopy(CopyContext context) {
        // The copy starts empty and receives each count as copied by its attribute engine under
        // the same context.
        NetworkImpactCountChanges copy = new NetworkImpactCountChanges();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(NetworkImpactCountChanges copy, CopyContext context) {
        copy._beforeCount = (ShortFlightRate)Engine.instance._beforeCount.deepCopy (this._beforeCount, context);
        copy._afterCount = (ShortFlightRate)Engine.instance._afterCount.deepCopy (this._afterCount, context);
    }

    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair identifies this comparison in the context, so comparing the same two objects
        // again reuses the earlier outcome.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // reuse the delta already computed for this pair
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so a cycle that reaches the same pair again
            // stops at the visited branch.
            context.setVisited(identityPair);          
            
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left and right record whether each side is null: this object is present (FALSE)
                // and o is absent (TRUE).
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the type ids differ, only the type id delta is reported and no attributes
                // are compared; against a NetworkImpactCountsChanges the left is
                // "_atfcm_NetworkImpactCountChanges" and the right is
                // "_atfcm_NetworkImpactCountsChanges".
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast rests on the matching type id checked just above.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((NetworkImpactCountChanges)o, context);
                    // A null list leaves delta null, so the method returns null.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);                    
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            
            // Only non-null deltas are stored as details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
   /**
    * Without a policy for TYPE_ID, both counts are compared with their engines' default algorithm;
    * with a policy, only the attributes it contains are compared, each with the algorithm it
    * names. For example, a policy listing only afterCount means a changed beforeCount is never
    * reported.
    */
   protected List<AttributeDelta> deltaAttributes(NetworkImpactCountChanges that, DeltaContext context) {
       List<AttributeDelta> deltas = null;
                
       // apply delta policy, if any
       ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
       if (classPolicy == null) {
           // no policy so delta necessarily
           deltas = AttributeEngine.add(deltas, Engine.instance._beforeCount.delta(this._beforeCount, that._beforeCount, context));
           deltas = AttributeEngine.add(deltas, Engine.instance._afterCount.delta(this._afterCount, that._afterCount, context));
       } else {
           TypeDeltaAlgorithm algorithm;
           // policy exists, but may not include specified attribute
           if (classPolicy.containsAttribute(Attributes.beforeCount)) {
               algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.beforeCount);
               deltas = AttributeEngine.add(deltas, Engine.instance._beforeCount.delta(this._beforeCount, that._beforeCount, algorithm, context));
           }
           // policy exists, but may not include specified attribute
           if (classPolicy.containsAttribute(Attributes.afterCount)) {
               algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.afterCount);
               deltas = AttributeEngine.add(deltas, Engine.instance._afterCount.delta(this._afterCount, that._afterCount, algorithm, context));
           }
       }
       
      return deltas;
   }
    
    /**
     * Names the attributes for delta policies and attribute engines; every constant accepts every
     * version.
     */
    public static enum Attributes implements Versioned {
        beforeCount,
        afterCount;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }    
    
    /**
     * Every version is accepted, so validateClass never adds an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Singleton holding one AttributeEngine per attribute; all instance methods above delegate to
     * these fields.
     */
    public static class Engine extends ClassEngine {
        public final static Engine instance = new Engine(NetworkImpactCountChanges.class, false, false);        
        
        public AttributeEngine<Attributes> _beforeCount;
        public AttributeEngine<Attributes> _afterCount;

        /**
         * The raw Class cast is what lets the wildcard type reach the superclass constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }     
        
        protected void initialise() {
            // The superclass initialisation runs before the attribute engines are built.
            super.initialise();

            // This one set is passed to both attribute engines, so whatever either adds to it is
            // visible to both.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            
            // Each count gets its own ClassTypeEngine over ShortFlightRate's engine, and both of
            // its contextual maps stay empty, so every context uses this default.
            defaultEngine = new ClassTypeEngine(ShortFlightRate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _beforeCount = new AttributeEngine<NetworkImpactCountChanges.Attributes>(Attributes.beforeCount, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(ShortFlightRate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _afterCount = new AttributeEngine<NetworkImpactCountChanges.Attributes>(Attributes.afterCount, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);            
        }
        
        /**
         * Returns an instance whose two counts are both null.
         */
        public NetworkImpactCountChanges create() { return new NetworkImpactCountChanges(); }
    }    
}
