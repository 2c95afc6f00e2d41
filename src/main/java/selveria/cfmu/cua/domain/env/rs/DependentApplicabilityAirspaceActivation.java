/*
 * Holds an airspace header and two Offset values, wef and til, on top of the inherited DACondition
 * state, and connects them to the model engine for validation, deep copy, deep equality and delta
 * computation. A singleton Engine builds one AttributeEngine per attribute in initialise. Each
 * instance method handles the superclass first and then sends the three attributes, in the order
 * airspace, wef, til, through those engines. Validation and delta record visited objects in their
 * contexts, so an object reached twice in a graph is processed once and its stored result is
 * reused.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.Offset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DependentApplicabilityAirspaceActivation extends DACondition {

   public static final String TYPE_ID =
         "_env_rs_DependentApplicabilityAirspaceActivation";

   private static final long serialVersionUID = 1L;

   /**
    * Setters accept any value, including null; whether a missing value is an error is decided by
    * the attribute engine during validation, not here.
    */
   private EnvObjectHeader _airspace;

   public void setAirspace(EnvObjectHeader _airspace) {
      this._airspace = _airspace;
   }

   /**
    * @return EnvObjectHeader
    */
   public EnvObjectHeader getAirspace() {
      return _airspace;
   }

   private Offset _wef;

   public void setWef(Offset _wef) {
      this._wef = _wef;
   }

   /**
    * @return Offset
    */
   public Offset getWef() {
      return _wef;
   }

   /**
    * Nothing in this class compares til with wef, so their relative order is not enforced here.
    */
   private Offset _til;

   public void setTil(Offset _til) {
      this._til = _til;
   }

   /**
    * @return Offset
    */
   public Offset getTil() {
      return _til;
   }

   /**
    * @return "_env_rs_DependentApplicabilityAirspaceActivation"
    */
   @Override
   public String typeId() {
      // The same constant is the key used to look up this class's delta policy in deltaAttributes.
      return TYPE_ID;
   }

   /**
    * A type is its own marker.
    */
   @Override
   public Object deltaId() {
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {
      // Returns TYPE_ID when the invoker is this class or its direct superclass DACondition; for
      // example, DACondition.class yields TYPE_ID, while any other class, such as Object.class, is
      // passed on to super.typeId.
      return (invokerClass != DependentApplicabilityAirspaceActivation.class &&
              invokerClass != DependentApplicabilityAirspaceActivation.class.getSuperclass())
             ? super.typeId(invokerClass)
             : TYPE_ID;
   }

   /**
    * These constants are the keys that ClassDeltaPolicy lookups use in deltaAttributes.
    */
   public enum Attributes implements Versioned {
      airspace,
      wef,
      til;

      public boolean isSupportedBy(NMVersion version) {
         boolean result;
         // The version is never read, so all three constants are supported for any argument; a
         // constant added without its own case would fall to default and report false.
         switch (this) {
            case airspace:
               result = true;
               break;
            case wef:
               result = true;
               break;
            case til:
               result = true;
               break;
            default:
               result = false;
         }
         return result;
      }
   }

   public static class Engine
         extends selveria.cfmu.cua.domain.env.rs.DACondition.Engine {
      /**
       * The single descriptor used by every instance method below; it is built as neither abstract
       * nor final.
       */
      public static final Engine instance = new Engine(
               DependentApplicabilityAirspaceActivation.class, false, false);

      public AttributeEngine<Attributes> _airspace;
      public AttributeEngine<Attributes> _wef;
      public AttributeEngine<Attributes> _til;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The superclass must initialise first so inherited attribute engines exist before these
         // three are added.
         super.initialise();

         // This one empty set is passed to all three attribute engines, while the engine and both
         // maps are recreated for each attribute so no two attributes share them.
         HashSet<ValidationContext> affectingContexts =
            new HashSet<ValidationContext>();

         TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _airspace =
               new AttributeEngine<Attributes>(Attributes.airspace, true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);

         defaultEngine = new ClassTypeEngine(Offset.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _wef =
               new AttributeEngine<Attributes>(Attributes.wef, true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);

         defaultEngine = new ClassTypeEngine(Offset.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _til =
               new AttributeEngine<Attributes>(Attributes.til, true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);

      }

      @Override
      public DependentApplicabilityAirspaceActivation create() {
         // The new object has all three attributes null.
         return new DependentApplicabilityAirspaceActivation();
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version) {
      boolean result;
      result = true;
      return result;
   }

   public int hashCode() {
      // Only the inherited hash is used, so instances that differ only in airspace, wef or til
      // share a hash code.
      int code = super.hashCode();
      return code;
   }

   public DependentApplicabilityAirspaceActivation copy() {
      // A fresh IEM copy context is used, so no copy state is carried over from any earlier copy.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The identity match returns true at once; otherwise the superclass must agree, o must be
      // this type or a subclass, and each attribute must match through its engine.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context)) {
         if (o instanceof DependentApplicabilityAirspaceActivation) {
            DependentApplicabilityAirspaceActivation that =
               (DependentApplicabilityAirspaceActivation)o;
            equals = Engine.instance._airspace.deepEquals(_airspace, that._airspace, context) &&
               Engine.instance._wef.deepEquals(_wef, that._wef, context) &&
               Engine.instance._til.deepEquals(_til, that._til, context);
         }            
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
   
      // A repeat visit, including a cycle back to an object still being validated, returns
      // whatever details are stored so far instead of validating again.
      if (context.wasVisited(this)) {
         // Already in progress or done, reuse the same result
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // The object is marked visited before validateClass runs, so nested references back to it
         // stop at the check above.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      // Superclass errors come first; the attribute errors are then merged under this typeId, with
      // no element-level or keyed errors supplied.
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      error = ClassTypeEngine.add(typeId(), error, 
                                  attributeValidationErrorList,
                                  emElementErrorsStr,
                                  validationErrorsStr);
      return error;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Starts as null and is only built up by AttributeEngine.add, so a null result means no
      // attribute reported an error.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors,
            Engine.instance._airspace.validate(_airspace, context, version));
      errors = AttributeEngine.add(errors,
            Engine.instance._wef.validate(_wef, context, version));
      errors = AttributeEngine.add(errors,
            Engine.instance._til.validate(_til, context, version));
      return errors;
   }

   public DependentApplicabilityAirspaceActivation deepCopy(CopyContext context) {
      DependentApplicabilityAirspaceActivation
         copy = new DependentApplicabilityAirspaceActivation();
      // The copy is not registered in the context here; only the attribute engines see the
      // context.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DependentApplicabilityAirspaceActivation copy, CopyContext context) {
      // Inherited attributes are copied first, then each attribute through its engine, and the
      // result is cast back to its declared type.
      super.deepCopyAttributes(copy, context);
      copy._airspace = (EnvObjectHeader)Engine.instance._airspace.deepCopy(_airspace, context);
      copy._wef = (Offset)Engine.instance._wef.deepCopy(_wef, context);
      copy._til = (Offset)Engine.instance._til.deepCopy(_til, context);
   }

   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      
      // Keyed by the pair (this, o), so the same comparison reached twice through the graph reuses
      // the stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A null counterpart gives a delta that flags null on the right side only (left false,
         // right true).
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DependentApplicabilityAirspaceActivation) o, context);
            // A null list means no attribute differs, so delta stays null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored, so equal pairs leave no details behind.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DependentApplicabilityAirspaceActivation that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      Object policy = context.getPolicy(TYPE_ID);
      // A registered policy that is not a ClassDeltaPolicy makes this cast throw
      // ClassCastException.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)policy;
      if (classPolicy == null) {
         // No class policy was supplied for this class.  Generate 
         // the deltas for all attributes.
         
         deltas = AttributeEngine.add(deltas,                          
            Engine.instance._airspace.delta(_airspace,that._airspace, context));
         deltas = AttributeEngine.add(deltas,                          
            Engine.instance._wef.delta(_wef,that._wef, context));
         deltas = AttributeEngine.add(deltas,                          
            Engine.instance._til.delta(_til,that._til, context));
      } else {
         // A class delta policy exists.  Only perform deltas on the 
         // attributes mentioned in the class delta policy using the 
         // type delta algorithm associated with the attribute name.
         if (classPolicy.containsAttribute(Attributes.airspace)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspace);
            deltas = AttributeEngine.add(deltas,
                Engine.instance._airspace.delta(_airspace,that._airspace, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.wef)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
            deltas = AttributeEngine.add(deltas,
                Engine.instance._wef.delta(_wef,that._wef, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.til)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.til);
            deltas = AttributeEngine.add(deltas,
                Engine.instance._til.delta(_til,that._til, algorithm, context));
         }
      }
      return deltas;
   }

}
