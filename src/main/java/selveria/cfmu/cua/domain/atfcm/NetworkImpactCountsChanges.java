/*
 * Holds an array of NetworkImpactCountsChangesPerTV entries as one model object. Equality,
 * validation, deep copy and delta go through a single array attribute engine held by the Engine
 * singleton. That engine handles each element through NetworkImpactCountsChangesPerTV's own class
 * engine. Convenience overloads create IEM contexts and forward to the overloads that take a
 * context. Validation and delta record visited objects or pairs in the context, so a revisit
 * returns the stored result rather than recursing.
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

public class NetworkImpactCountsChanges implements ModelClass {
    
    private static final long serialVersionUID = 1L;
    /**
     * deltaAttributes uses this constant to look up a delta policy, while typeId() repeats the
     * literal, so both must be changed together.
     */
    public final static String TYPE_ID = "_atfcm_NetworkImpactCountsChanges"; 
    
    public String typeId() { return "_atfcm_NetworkImpactCountsChanges"; }
    public Object deltaId() { return this; }
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * The setter stores the caller's array reference and the getter returns it, so later element
     * changes made by the caller are seen by this object; null or empty arrays are passed straight
     * to the engine.
     */
    private NetworkImpactCountsChangesPerTV[]                    _changesPerTV;
    /**
     * Sets the value of "changesPerTV"
     */
    public void setChangesPerTV(NetworkImpactCountsChangesPerTV[] _changesPerTV) { this._changesPerTV = _changesPerTV;}
    /**
     * Gets the value of "changesPerTV"
     */
    public NetworkImpactCountsChangesPerTV[] getChangesPerTV() { return _changesPerTV;}

    /**
     * Constant hash code, consistent with the content based equals.
     */
    public int hashCode() { 
        // The hash is zero for every instance, which can never contradict the content-based
        // equals.
        int code = 0;
        return code;
    }
    
    /**
     * Compares by content via deepEquals with the IEM exchange model type.
     */
    public final boolean equals(Object o) {
        // Non-model objects and null are unequal; other model classes go to deepEquals, which
        // accepts only the same reference or a NetworkImpactCountsChanges.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is the default for validation calls that name no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
    /**
     * Builds an IEM ValidateContext with the DEFAULT validation context for the given role.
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
    public NetworkImpactCountsChanges copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof NetworkImpactCountsChanges)) {
            NetworkImpactCountsChanges that = (NetworkImpactCountsChanges)o;
            // The array engine decides how the two arrays and their elements compare, including
            // when either array is null.
            equals = (Engine.instance._changesPerTV.deepEquals (this._changesPerTV, that._changesPerTV, context))
                    ;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns the error stored on the first, possibly null, so shared or cyclic
        // entries are not validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The mark is set before validation so that recursion back to this object during
            // element validation takes the visited branch.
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
            error.setUnsupportedVersion(version.format(3));
        }

        // Array errors are gathered even when a class-level version error already exists.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }    
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The array engine validates the array as one attribute under the given context and
        // version.
        errors = AttributeEngine.add(errors, Engine.instance._changesPerTV.validate (this._changesPerTV, context, version));
        return errors;
    }
    
    public NetworkImpactCountsChanges deepCopy(CopyContext context) {
        NetworkImpactCountsChanges copy = new NetworkImpactCountsChanges();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(NetworkImpactCountsChanges copy, CopyContext context) {
        // The engine returns the copied array as a plain object, so it is cast back to the element
        // array type.
        copy._changesPerTV = (NetworkImpactCountsChangesPerTV[])Engine.instance._changesPerTV.deepCopy (this._changesPerTV, context);
    }

    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the key for the visited marks and for the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // reuse the delta already computed for this pair
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);          
            
            // A null counterpart produces only a null delta, FALSE for this side and TRUE for o,
            // without comparing the array.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // A counterpart of another type yields just a type id delta, for example left
                // "_atfcm_NetworkImpactCountsChanges" against right
                // "_atfcm_NetworkImpactCountChanges".
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Matching type ids make this cast valid for the attribute comparison.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((NetworkImpactCountsChanges)o, context);
                    // With no attribute deltas, delta stays null and nothing is stored for the
                    // pair.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);                    
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
   protected List<AttributeDelta> deltaAttributes(NetworkImpactCountsChanges that, DeltaContext context) {
       List<AttributeDelta> deltas = null;
                
       // apply delta policy, if any
       ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
       // With no policy, the array is always compared. With a policy that omits changesPerTV,
       // nothing is compared, deltas stays null, and delta() returns null even when the arrays
       // differ.
       if (classPolicy == null) {
           // no policy so delta necessarily
           deltas = AttributeEngine.add(deltas, Engine.instance._changesPerTV.delta(this._changesPerTV, that._changesPerTV, context));
       } else {
           TypeDeltaAlgorithm algorithm;
           // policy exists, but may not include specified attribute
           if (classPolicy.containsAttribute(Attributes.changesPerTV)) {
               // The policy supplies the algorithm used for the array comparison in place of the
               // default one.
               algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.changesPerTV);
               deltas = AttributeEngine.add(deltas, Engine.instance._changesPerTV.delta(this._changesPerTV, that._changesPerTV, algorithm, context));
           }
       }
       
      return deltas;
   }
    
    /**
     * The single constant names the array attribute for policies and the engine, and it accepts
     * every version.
     */
    public static enum Attributes implements Versioned {
        changesPerTV;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }    
    
    /**
     * This class accepts every version, so validation reports no unsupported-version error for it.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends ClassEngine {
        /**
         * Built eagerly; its attribute engine field is filled in by initialise.
         */
        public final static Engine instance = new Engine(NetworkImpactCountsChanges.class, false, false);        
        
        public AttributeEngine<Attributes> _changesPerTV;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }     
        
        protected void initialise() {
            super.initialise();

            // The set of affecting contexts starts empty and is handed to the only attribute
            // engine.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            // The array's default engine takes two nulls and four false flags, and delegates each
            // element to a ClassTypeEngine over NetworkImpactCountsChangesPerTV's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(NetworkImpactCountsChangesPerTV.Engine.instance));
            // Both contextual maps stay empty, so the default array engine applies in every
            // validation context.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _changesPerTV = new AttributeEngine<NetworkImpactCountsChanges.Attributes>(Attributes.changesPerTV, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);            
        
        }
        
        /**
         * Returns an instance whose array is null.
         */
        public NetworkImpactCountsChanges create() { return new NetworkImpactCountsChanges(); }
    }    
}
