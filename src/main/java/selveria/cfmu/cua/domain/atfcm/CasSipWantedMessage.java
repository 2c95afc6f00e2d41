/*
 * Defines a CAS command type that carries no attributes beyond those of CasCommand, plugged into
 * the shared model engine for typing, equality, validation, copying and delta computation. Each
 * operation first delegates to the CasCommand implementation and then adds this type's own part,
 * which here is only a type check or the type id. Validation and delta calls record each visited
 * object or object pair in the context they are given, so a repeated visit returns the recorded
 * result instead of working again. Engine.instance is the shared engine, and its create method
 * builds empty instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;

import java.util.List;
import java.util.Map;

/**
 * CAS command for a SIP wanted message; adds no attributes of its own.
 *
 */
public class CasSipWantedMessage extends selveria.cfmu.cua.domain.atfcm.CasCommand {

    /**
     * Attribute names for this type; the switch in isSupportedBy has no cases, so every constant
     * reports support for every version.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
    arcid,
    adep,
    ades,
    eobd,
    eobt,
    iobd,
    iobt;

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version){
        boolean retval = true;
        switch(this){
      }
        return retval;
    }
    }
    
    private static final long serialVersionUID = 1L;

    public final static String TYPE_ID = "_atfcm_CasSipWantedMessage";

    public String typeId(){ return selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage.TYPE_ID; };
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId(){ return this; };

    /**
     * Answers TYPE_ID both for this class and for its direct superclass, so a CasCommand client
     * sees this concrete id; any other class is resolved by CasCommand.
     */
    public String typeId(Class<?> clientClass){
        if(clientClass == selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage.class ||
           clientClass == selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage.class.getSuperclass()){
            return TYPE_ID;
        }
        else{
            return super.typeId(clientClass);
                }
    }
  
  
    public int hashCode(){
        int hashCode = 0;
        // No own attributes exist, so the hash is exactly the inherited one.
        hashCode = super.hashCode();
        return hashCode;
  }
  
      public selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage copy(){
        // A public copy always runs with a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject anObject, EqualsContext context){
        // The same reference is equal at once, without consulting the context.
        boolean eq = this == anObject;
        if(!eq){
            eq = super.deepEquals(anObject, context);
            // Inherited attributes must match and the other object must be of this type; with no
            // own attributes the empty branch keeps the inherited result, while a failed check in
            // either part yields false.
            if(eq && anObject instanceof selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage){
           }
            else{
                eq = false;
      }
        }
        return eq;
  }

   public   ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version){
        ClassTypeValidationError result = null;
        // Results are memoised per object in the context, so an object reached again in the same
        // pass is not validated a second time.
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

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version){
        // No own attributes to check, so the list stays null.
        List<AttributeValidationError> result = null;
         
  return result;
  }


  public     selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage deepCopy(CopyContext cc){
        // A new instance receives its values only through deepCopyAttributes, which copies up the
        // class chain.
        selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage copy = new CasSipWantedMessage();
        deepCopyAttributes(copy, cc);
        return copy;
  }  

    protected void deepCopyAttributes(selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage copy, CopyContext cc){
        super.deepCopyAttributes(copy, cc);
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
                // A type mismatch records only the two ids, e.g. left "_atfcm_CasSipWantedMessage"
                // against right "_atfcm_CasSlotMissed", without comparing attributes.
                if(!this.typeId().equals(otherIn.typeId())){
                    delta  = new ClassTypeDelta();
                    StringTypeDelta deltaForTypeName = new StringTypeDelta();
                    deltaForTypeName.setLeft(this.typeId());
                    deltaForTypeName.setRight(otherIn.typeId());
                    delta.setTypeIdDelta(deltaForTypeName);
            }
                else {
                    List<AttributeDelta> deltaList = deltaAttributes((selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage)otherIn, dc);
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

    protected List<AttributeDelta> deltaAttributes(selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage that,
                                                   DeltaContext dc){
        // Only inherited attributes can differ here.
        List<AttributeDelta> result = super.deltaAttributes(that, dc);
        return result;
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.CasCommand.Engine {
        
    /**
     * Shared engine for this type, built with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage.class, false, false);

        /**
         * isAbstract and isFinal are passed through to the CasCommand engine unchanged.
         */
        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal){
          super(clazz, isAbstract, isFinal);
      }

        protected void initialise(){
            // No attribute engines of its own to build.
            super.initialise();
      }

        public selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage create(){
            return new selveria.cfmu.cua.domain.atfcm.CasSipWantedMessage();
      } 
  }

    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version){
        // The type as a whole is supported whatever the version.
        boolean retval = true;
        return retval;
  }
}
