/*
 * EnRouteStateUpdate adds one attribute, routePortions, to AbstractRouteStateUpdate. Equality,
 * validation, deep copy and delta each run the superclass step first and then hand routePortions
 * to the attribute engine held by the Engine singleton. Validation and delta cache results in
 * their context, keyed by the object or by the (this, other) pair, so each is processed once per
 * context and cycles do not recurse without end. The Engine's _routePortions field stays null
 * until initialise runs, so every attribute operation here needs that call to have happened.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EnRouteStateUpdate extends AbstractRouteStateUpdate {

   //**************************************** Serialization ****************************************
   
   private static final long serialVersionUID = 1L;   
   
   //************************************** Type Related *******************************************
   
   public static final String TYPE_ID = "_env_update_rt_EnRouteStateUpdate";
   @Override public String typeId() { return EnRouteStateUpdate.TYPE_ID; }   
   @Override public Object deltaId() { return this; }
   @Override public String typeId(Class<?> invokerClass) {
   // Callers from this class or its direct superclass get this class's id; other invoker classes
   // fall through to the superclass mapping.
   if (invokerClass == EnRouteStateUpdate.class || invokerClass == EnRouteStateUpdate.class.getSuperclass()) return EnRouteStateUpdate.TYPE_ID;
   return super.typeId(invokerClass);
   }

   //************************************* Getters / Setters ***************************************
   
   private RouteCdrUpdateArrayUpdate _routePortions;
   /**
    * The reference is stored as given, so the caller and this object share the same
    * RouteCdrUpdateArrayUpdate.
    */
   public void setRoutePortions(RouteCdrUpdateArrayUpdate arg) { _routePortions = arg; }
   public RouteCdrUpdateArrayUpdate getRoutePortions() { return _routePortions; }

   //************************************** Equality ***********************************************
   
   @Override public int hashCode() { int code = super.hashCode(); return code; }

   //**************************************** Copy *************************************************
   
   public enum Attributes implements Versioned { 
       /**
        * The routePortions constant is the key passed to the delta policy and the attribute
        * engine; isSupportedBy returns true, so every constant is treated as present in any
        * NMVersion.
        */
       period, completeTrack, trackPortionsDown, trackPortionsUp, vlPortions, routePortions; 
       public boolean isSupportedBy(NMVersion version) { return true; } }

   @Override public EnRouteStateUpdate copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); } 
   @Override public boolean isSupportedBy(NMVersion version) { return true; }

   //************************************** Equality ***********************************************
   @Override public boolean deepEquals(final ComplexModelObject _that, EqualsContext cx) {
boolean b = this == _that;
// Identity short-circuits; otherwise the superclass attributes must match and the other object
// must be an EnRouteStateUpdate before routePortions is compared.
if (b) return b; if (!super.deepEquals(_that, cx)) return false; else if (_that instanceof EnRouteStateUpdate) { b = true; EnRouteStateUpdate that =  (EnRouteStateUpdate) _that;
// The attribute engine compares the two routePortions values with the same EqualsContext, and a
// mismatch returns false at once.
if (((b = Engine.instance._routePortions.deepEquals(_routePortions, that._routePortions, cx))) == false)return b;
 } 
return b;
   }

   //**************************************** Validation *******************************************

   @Override
   public ClassTypeValidationError validate(ValidateContext cx, NMVersion version) {
      ClassTypeValidationError cte = null;
      // An object already seen in this context returns its stored details, possibly null, without
      // validating again.
      if(cx.wasVisited(this))
         cte = (ClassTypeValidationError) cx.getVisitedDetails(this);
      else {
         // Marking the object visited before validating means a cycle back to it during its own
         // validation returns early instead of recursing.
         cx.setVisited(this);
         cte = validateClass(cx, version);
         cx.setVisitedDetails(this, cte);
      }
      return cte;
   }

   protected ClassTypeValidationError validateClass(ValidateContext cx, NMVersion version) {
      ClassTypeValidationError eSuper = super.validateClass(cx, version);
       
      List<AttributeValidationError> elist = validateAttributes(cx, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      // Superclass errors and the routePortions errors are merged under this type id, with the
      // string and map error arguments passed as null.
      return ClassTypeEngine.add(typeId(), eSuper, elist, emElementErrorsStr, validationErrorsStr);
   }

   @SuppressWarnings({ "unused", "null" })
   private List<AttributeValidationError> validateAttributes(ValidateContext cx, NMVersion version) {
      List<AttributeValidationError> elist = null;
      // The list starts as null, and AttributeEngine.add folds in whatever the routePortions
      // engine reports for the current value and version.
      elist = AttributeEngine.add(elist, Engine.instance._routePortions.validate(_routePortions, cx, version));
      return elist;
   }

   //*****************************************Deep Copy *********************************************
   
   @Override public EnRouteStateUpdate deepCopy(final CopyContext cx) {
EnRouteStateUpdate v = new EnRouteStateUpdate();
deepCopyAttributes(v, cx);
return v;
   }
   
   protected void deepCopyAttributes(EnRouteStateUpdate copy, CopyContext cx) {
super.deepCopyAttributes(copy, cx);
// The superclass fields are copied first; then routePortions is deep-copied by its attribute
// engine with the same context and cast back to RouteCdrUpdateArrayUpdate.
copy._routePortions = (RouteCdrUpdateArrayUpdate)Engine.instance._routePortions.deepCopy(_routePortions, cx);
   }

   //*****************************************Delta **************************************************
   
   @Override @SuppressWarnings({ "unused", "unchecked" })
   public ClassTypeDelta delta(final ModelObject _that, DeltaContext cx) {

      ClassTypeDelta cde = null; 
      IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, _that);
      
      // Results are keyed by the (this, other) pair, so a repeat comparison of the same two
      // objects in one context reuses the first result.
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
            EnRouteStateUpdate that = (EnRouteStateUpdate) _that;
            List<AttributeDelta> alist = deltaAttributes(that, cx);
            // A null list means no attribute differed, so cde stays null and the method reports no
            // delta.
            if (alist != null) {
               cde = new ClassTypeDelta();
               cde.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[alist.size()]; alist.toArray(attributeDeltas);
               cde.setAttributeDeltas(attributeDeltas);
            }
         }
      
         // Only non-null deltas are stored; a pair with no differences is marked visited and
         // yields null again on lookup.
         if (cde != null) cx.setVisitedDetails(identity, cde);
      }
      
      return cde;
   }
   
   protected List<AttributeDelta> deltaAttributes(EnRouteStateUpdate that, DeltaContext cx) {
      List<AttributeDelta> alist = super.deltaAttributes(that, cx);
      // Without a policy for this type, routePortions is always compared with the engine's default
      // algorithm. With a policy, it is compared only if the policy lists routePortions, using
      // that policy's algorithm. For example, a policy that names only period from this class's
      // constants leaves routePortions out of the result.
      ClassDeltaPolicy policy = (ClassDeltaPolicy)cx.getPolicy(EnRouteStateUpdate.TYPE_ID);
      if (policy == null)
         alist = AttributeEngine.add(alist, Engine.instance._routePortions.delta(_routePortions, that._routePortions, cx));
      else if (policy.containsAttribute(Attributes.routePortions)) {
         TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.routePortions);
         alist = AttributeEngine.add(alist, Engine.instance._routePortions.delta(_routePortions, that._routePortions, algorithm, cx));
      }
      return alist;
   }
   
   //************************************** Engine ***********************************************
   
   public static class Engine extends AbstractRouteStateUpdate.Engine {

      /**
       * The shared engine is flagged as neither abstract nor final; the attribute operations above
       * all reach routePortions through this instance.
       */
      public final static EnRouteStateUpdate.Engine instance = new EnRouteStateUpdate.Engine(EnRouteStateUpdate.class, false, false);

      public AttributeEngine<EnRouteStateUpdate.Attributes> _routePortions;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }

      protected void initialise() {
super.initialise();
HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
// Values of routePortions are handled by a class-type engine built on RouteCdrUpdateArrayUpdate's
// engine; the context maps created below are left empty.
TypeEngine defaultEngine = new ClassTypeEngine(RouteCdrUpdateArrayUpdate.Engine.instance);
Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
// The attribute engine is keyed by Attributes.routePortions and built from the default engine, the
// empty context maps and the empty set of affecting contexts.
_routePortions = new AttributeEngine<EnRouteStateUpdate.Attributes>(Attributes.routePortions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      /**
       * create returns an instance with no routePortions set.
       */
      public EnRouteStateUpdate create() { return new EnRouteStateUpdate(); }
   
   }
        
}
