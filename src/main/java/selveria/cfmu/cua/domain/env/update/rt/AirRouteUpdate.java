/*
 * AirRouteUpdate declares no fields of its own, so type identity, equality, validation, deep copy
 * and delta each defer to EnRouteUpdate and add only this class's type id and class check.
 * Validation and delta record each object, or each (this, other) pair, in their context before
 * doing any work, so a shared or cyclic graph is processed once per context and a repeat visit
 * gets the stored result. Copying creates a blank instance and lets the superclass fill the
 * inherited attributes. The nested Engine singleton describes the type and creates empty
 * instances.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AirRouteUpdate extends EnRouteUpdate {

   //**************************************** Serialization ****************************************
   
   private static final long serialVersionUID = 1L;   
   
   //************************************** Type Related *******************************************
   
   public static final String TYPE_ID = "_env_update_rt_AirRouteUpdate";
   @Override public String typeId() { return AirRouteUpdate.TYPE_ID; }   
   @Override public Object deltaId() { return this; }
   @Override public String typeId(Class<?> invokerClass) {
   // When the caller is this class or its direct superclass, the answer is this class's id, so
   // code in EnRouteUpdate that asks on an AirRouteUpdate gets the subtype id; any other invoker
   // class falls through to the superclass mapping.
   if (invokerClass == AirRouteUpdate.class || invokerClass == AirRouteUpdate.class.getSuperclass()) return AirRouteUpdate.TYPE_ID;
   return super.typeId(invokerClass);
   }

   //************************************** Equality ***********************************************
   
   @Override public int hashCode() { int code = super.hashCode(); return code; }

   //**************************************** Copy *************************************************
   
   public enum Attributes implements Versioned { uuid, uid, bid, states, icaoId; public boolean isSupportedBy(NMVersion version) { return true; } }
   /**
    * Each copy() call starts its own CopyContext for the IEM exchange model, so no copy state
    * carries over between calls.
    */
   @Override public AirRouteUpdate copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); } 
   @Override public boolean isSupportedBy(NMVersion version) { return true; }

   //************************************** Equality ***********************************************
   @Override public boolean deepEquals(final ComplexModelObject _that, EqualsContext cx) {
boolean b = this == _that;
// Identity returns true at once; otherwise the superclass attributes must match and the object
// must be an AirRouteUpdate, so an EnRouteUpdate of another class with equal attributes still
// compares false.
if (b) return b; if (!super.deepEquals(_that, cx)) return false; else if (_that instanceof AirRouteUpdate) { b = true; } 
return b;
   }

   //**************************************** Validation *******************************************

   @Override @SuppressWarnings({ "unused", "null" })
   public ClassTypeValidationError validate(ValidateContext cx, NMVersion version) {
      ClassTypeValidationError cte = null;
      // A second visit in the same context returns the stored details, which may be null, instead
      // of validating again.
      if(cx.wasVisited(this))
         cte = (ClassTypeValidationError) cx.getVisitedDetails(this);
      else {
         // Marking the object visited before validateClass runs means a cycle that reaches this
         // object again takes the branch above instead of recursing without end.
         cx.setVisited(this);
         cte = validateClass(cx, version);
         cx.setVisitedDetails(this, cte);
      }
      return cte;
   }

   protected ClassTypeValidationError validateClass(ValidateContext cx, NMVersion version) {
      ClassTypeValidationError eSuper = super.validateClass(cx, version);
       
      List<AttributeValidationError> elist = validateAttributes(cx, version);
      String[] validationErrorsStr0 = null;
      Map<String, List<ValidationError>> validationErrorsStr1 = null;
      // Superclass errors and this class's attribute errors (always null here) are merged under
      // this type id; the string and map error arguments are passed as null.
      return ClassTypeEngine.add(typeId(), eSuper, elist, validationErrorsStr0, validationErrorsStr1);
   }

   @SuppressWarnings({ "unused", "null" })
   private static List<AttributeValidationError> validateAttributes(ValidateContext cx, NMVersion version) {
      // With no attributes of its own, this returns null, which is passed on as "no attribute
      // errors".
      List<AttributeValidationError> elist = null;
      return elist;
   }

   //*****************************************Deep Copy *********************************************
   
   @Override public AirRouteUpdate deepCopy(final CopyContext cx) {
AirRouteUpdate v = new AirRouteUpdate();
// The new object starts empty, and the superclass copies every inherited attribute into it using
// the same context.
deepCopyAttributes(v, cx);
return v;
   }
   
   protected void deepCopyAttributes(AirRouteUpdate copy, CopyContext cx) {
super.deepCopyAttributes(copy, cx);
   }

   //*****************************************Delta **************************************************
   
   @Override @SuppressWarnings({ "null", "unused", "unchecked" })
   public ClassTypeDelta delta(final ModelObject _that, DeltaContext cx) {
      ClassTypeDelta cde = null; 
      IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, _that);
      // Results are keyed by the (this, other) pair, so comparing the same two objects again in
      // one context reuses the first result.
      if (cx.wasVisited(identity))
         cde = (ClassTypeDelta) cx.getVisitedDetails(identity);
      else {
         cx.setVisited(identity);
         // A null other side yields only a null delta (left false, right true), and no attributes
         // are compared.
         if (_that == null) {
            cde = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            cde.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(_that.typeId())) {
            cde = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(_that.typeId());
            cde.setTypeIdDelta(typeIdDelta);
         }
         else {
            AirRouteUpdate that = (AirRouteUpdate) _that;
            List<AttributeDelta> alist = deltaAttributes(that, cx);
            // A null list means no attribute differed, so cde stays null and the method returns
            // null for "no delta".
            if (alist != null) {
               cde = new ClassTypeDelta();
               cde.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[alist.size()]; alist.toArray(attributeDeltas);
               cde.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored, so a pair with no differences stays visited without
         // details and a later lookup returns null, the same answer.
         if (cde != null) cx.setVisitedDetails(identity, cde);
      }
      return cde;
   }
   
   protected List<AttributeDelta> deltaAttributes(AirRouteUpdate that, DeltaContext cx) {
      List<AttributeDelta> alist = super.deltaAttributes(that, cx);
      return alist;
   }
   
   //************************************** Engine ***********************************************
   
   public static class Engine extends EnRouteUpdate.Engine {
   
      /**
       * A single shared engine describes this type, flagged as neither abstract nor final.
       */
      public final static AirRouteUpdate.Engine instance = new AirRouteUpdate.Engine(AirRouteUpdate.class, false, false);
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }
      @SuppressWarnings("unchecked")
      protected void initialise() {
super.initialise();
      }
      public AirRouteUpdate create() { return new AirRouteUpdate(); }
   
   }
        
}
