/*
 * Defines the CAS command for a missed slot, which extends CasCommand with one attribute, the
 * CTOT, held as a TimeHHMM. Equality, validation, deep copying and delta computation each run the
 * CasCommand step first and then handle the CTOT through the attribute engine
 * Engine.instance._ctot. That engine field stays null until Engine.initialise assigns it, so every
 * CTOT-handling method here depends on that initialise call having run. Validation and delta calls
 * record each visited object or pair in their context so repeats reuse the stored result, and a
 * delta policy found in the context can narrow which attributes are compared.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * CAS command for a missed slot, carrying the CTOT.
 *
 */
public class CasSlotMissed extends selveria.cfmu.cua.domain.atfcm.CasCommand {

    /**
     * Attribute names for this type; the switch only breaks on ctot, so retval stays true and
     * every constant is supported in every version.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
    arcid,
    adep,
    ades,
    eobd,
    eobt,
    iobd,
    iobt,
    ctot;
  

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version){
        boolean retval = true;
        switch(this){
          case ctot:
              break;
      }
        return retval;
    }
    }
    
    private static final long serialVersionUID = 1L;

    public final static String TYPE_ID = "_atfcm_CasSlotMissed";

    public String typeId(){ return selveria.cfmu.cua.domain.atfcm.CasSlotMissed.TYPE_ID; };
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId(){ return this; };

    /**
     * Answers TYPE_ID for this class and for its direct superclass; any other class is resolved by
     * CasCommand.
     */
    public String typeId(Class<?> clientClass){
        if(clientClass == selveria.cfmu.cua.domain.atfcm.CasSlotMissed.class ||
           clientClass == selveria.cfmu.cua.domain.atfcm.CasSlotMissed.class.getSuperclass()){
            return TYPE_ID;
        }
        else{
            return super.typeId(clientClass);
                }
    }
  
    /**
     * Calculated take-off time; may be null, and is compared, validated and copied only through
     * the CTOT attribute engine.
     */
    private selveria.cfmu.cua.domain.TimeHHMM _ctot;  

  
    /**
     * Stores the given reference as is, null included.
     */
    public void setCtot(selveria.cfmu.cua.domain.TimeHHMM ctot){
    _ctot = ctot;
    }
    public selveria.cfmu.cua.domain.TimeHHMM getCtot() {
        return _ctot;
    }  

    public int hashCode(){
        int hashCode = 0;
        // The CTOT is left out of the hash, so objects differing only in CTOT hash alike; this
        // stays consistent with deepEquals.
        hashCode = super.hashCode();
        return hashCode;
    }

      public selveria.cfmu.cua.domain.atfcm.CasSlotMissed copy(){
    // A public copy always runs with a fresh IEM copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject anObject, EqualsContext context){
        boolean eq = this == anObject;
        if(!eq){
            // Inherited attributes are compared first, and the CTOT only when they match and the
            // other object is of this type.
            eq = super.deepEquals(anObject, context);
            if(eq && anObject instanceof selveria.cfmu.cua.domain.atfcm.CasSlotMissed){
                selveria.cfmu.cua.domain.atfcm.CasSlotMissed that = (selveria.cfmu.cua.domain.atfcm.CasSlotMissed) anObject;
                // The CTOT is compared by its attribute engine within the same context, not with
                // equals.
                eq = selveria.cfmu.cua.domain.atfcm.CasSlotMissed.Engine.instance._ctot.deepEquals(_ctot, that._ctot, context);
      }
        else{
                eq = false;
      }
        }
        return eq;
  }

   public   ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version){
        ClassTypeValidationError result = null;
        // Results are memoised per object in the context, so an object reached again is not
        // validated twice.
        if(context.wasVisited(this)){
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
        else {
            // Marked visited before validating, so that a cycle back to this object stops at the
            // visited check.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
      }
        return result;
   }  

    protected ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version){
        ClassTypeValidationError result = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null; 
            
      // Merges the inherited result with this type's attribute errors under this type id.
      result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return result;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version){
        List<AttributeValidationError> result = null;
        // Starts from a null list and adds whatever the CTOT engine reports for the current value
        // and version.
        result = AttributeEngine.add(result, Engine.instance._ctot.validate(_ctot, context, version));
         
      return result;
    }


  public     selveria.cfmu.cua.domain.atfcm.CasSlotMissed deepCopy(CopyContext cc){
        // A new instance receives its values only through deepCopyAttributes.
        selveria.cfmu.cua.domain.atfcm.CasSlotMissed copy = new CasSlotMissed();
        deepCopyAttributes(copy, cc);
      return copy;
    }  

    protected void deepCopyAttributes(selveria.cfmu.cua.domain.atfcm.CasSlotMissed copy, CopyContext cc){
        super.deepCopyAttributes(copy, cc);
        // The CTOT is copied through its engine with the same copy context, after the inherited
        // attributes.
        copy._ctot = (selveria.cfmu.cua.domain.TimeHHMM)Engine.instance._ctot.deepCopy(_ctot, cc);
    }  

    public ClassTypeDelta delta(ModelObject otherIn, DeltaContext dc){
        ClassTypeDelta delta  = null;
        // Compares by identity pair, so the same two objects give the same cached delta in one
        // pass.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, otherIn);
        if(dc.wasVisited(pair)){
            delta = (ClassTypeDelta)dc.getVisitedDetails(pair);
    }
        else {
            dc.setVisited(pair);
            // A missing counterpart is shown as a null delta with left false and right true.
            if(otherIn == null){
                delta  = new ClassTypeDelta();
                BooleanTypeDelta deltaForNull = new BooleanTypeDelta();
                deltaForNull.setLeft(false);
                deltaForNull.setRight(true);
                delta.setNullDelta(deltaForNull);
    }
            else {
                // A type mismatch records only the two ids, e.g. left "_atfcm_CasSlotMissed"
                // against right "_atfcm_CasSipWantedMessage", and skips the CTOT.
                if(!this.typeId().equals(otherIn.typeId())){
                    delta  = new ClassTypeDelta();
                    StringTypeDelta deltaForTypeName = new StringTypeDelta();
                    deltaForTypeName.setLeft(this.typeId());
                    deltaForTypeName.setRight(otherIn.typeId());
                    delta.setTypeIdDelta(deltaForTypeName);
        }
                else {
                    List<AttributeDelta> deltaList = deltaAttributes((selveria.cfmu.cua.domain.atfcm.CasSlotMissed)otherIn, dc);
                    // A null list means no attribute differs, so the delta stays null.
                    if(deltaList != null){
                        delta  = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta [] deltas = new AttributeDelta[deltaList.size()];
                        deltaList.toArray(deltas);
                        delta.setAttributeDeltas(deltas);
        }
      }
    }
            // Only a non-null delta is stored as details, although the pair is already marked
            // visited.
            if(delta != null){
        dc.setVisitedDetails(pair, delta);      
        }
    }
        return delta;
  }   

    protected List<AttributeDelta> deltaAttributes(selveria.cfmu.cua.domain.atfcm.CasSlotMissed that,
                                                   DeltaContext dc){
        List<AttributeDelta> result = super.deltaAttributes(that, dc);
        // A policy registered for this type id decides whether and how the CTOT is compared.
        ClassDeltaPolicy policy = (ClassDeltaPolicy)dc.getPolicy(TYPE_ID);
        if(policy == null){
            // Without a policy the CTOT is always compared with the engine's default algorithm.
            result = AttributeEngine.add(result, Engine.instance._ctot.delta(this._ctot, that._ctot, dc));
    }
        else {
            // With a policy the CTOT is compared only when the policy names it, using the
            // algorithm it gives; otherwise a CTOT change produces no attribute delta here.
            if(policy.containsAttribute(CasSlotMissed.Attributes.ctot)){
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(CasSlotMissed.Attributes.ctot);
                result = AttributeEngine.add(result, Engine.instance._ctot.delta(this._ctot, that._ctot, algorithm, dc));
      }
    }
        return result;
  }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.CasCommand.Engine {
        
        public static final Engine instance = new Engine(selveria.cfmu.cua.domain.atfcm.CasSlotMissed.class, false, false);

        /**
         * Attribute engine for the CTOT, shared by all instances through Engine.instance.
         */
        public AttributeEngine <CasSlotMissed.Attributes> _ctot;

    protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal){
          super(clazz, isAbstract, isFinal);
      }

        /**
         * Calls the CasCommand initialise first, then builds the CTOT engine.
         */
        protected void initialise(){
          super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The CTOT's default type is a class type backed by the TimeHHMM engine.
            TypeEngine defaultIavType = new ClassTypeEngine(selveria.cfmu.cua.domain.TimeHHMM.Engine.instance);
            TypeEngine defaultType = defaultIavType;
            Map<ValidationContext, TypeEngine> contextuals = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextuals1 = new HashMap<ValidationContext, AttributePresence>();
            // The contextual type map, the contextual presence map and the affecting-context set
            // are all passed empty, so the CTOT is set up with only its default type.
            _ctot = new AttributeEngine(CasSlotMissed.Attributes.ctot, false, defaultType, contextuals, contextuals1, affectingContexts);
        }

        /**
         * Returns a new instance with a null CTOT.
         */
        public selveria.cfmu.cua.domain.atfcm.CasSlotMissed create(){
            return new selveria.cfmu.cua.domain.atfcm.CasSlotMissed();
        }
  }

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version){
        // The type as a whole is supported whatever the version.
        boolean retval = true;
        return retval;
  }
}
