/*
 * Builds one concrete reduced unit state update type, adding no attributes of its own, so every
 * attribute operation defers to ReducedUnitStateUpdate and this class adds only its type identity.
 * Copying creates a fresh instance and lets the superclass fill it. Equality, validation and delta
 * comparison first run the superclass logic and then apply this type's own check. Validation and
 * delta use their context objects as visit registries: an object or object pair is marked before
 * the code descends into it, and the result is cached afterwards. The nested Engine holds a shared
 * singleton that creates new instances.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

public class AisuStateUpdate extends ReducedUnitStateUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * The logical name of this class.
    */
   public static final String TYPE_ID = "_env_update_ut_AisuStateUpdate";

   public AisuStateUpdate() {
      super();
   }

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId(){
      // Delta identity is the object itself, so two updates are paired by reference rather than by
      // any key value.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {
      // The direct superclass is mapped to this type too, so typeId(ReducedUnitStateUpdate.class)
      // returns "_env_update_ut_AisuStateUpdate", while any other class goes to the superclass
      // lookup.
      if (invokerClass == AisuStateUpdate.class ||
         invokerClass == AisuStateUpdate.class.getSuperclass()) {
         return TYPE_ID;
      }

      return super.typeId(invokerClass);
   }

   @Override
   public int hashCode() {
      // No fields are declared here, so the superclass hash is returned unchanged.
      int hashCode = super.hashCode();
      return hashCode;
   }

   @Override
    public AisuStateUpdate copy() {
      // Each call starts a new IEM copy context, so separate copy() calls share no copy state.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
      // The same reference is equal at once, without calling the superclass comparison.
      boolean equal = (this == that);

      if (!equal) {
         // Superclass state must match first; any mismatch returns false straight away.
         if( !super.deepEquals(that, context)) {
            return false;
         }

         // Even with matching superclass state, the other object must be an AisuStateUpdate or a
         // subclass of it, so an AmcStateUpdate with identical state stays unequal.
         if (that instanceof AisuStateUpdate) {
            equal = true;
         }
      }
      return equal;
   }

   /**
    * Validates that all the attributes have values that fulfil the Exchange Model definition.
    *
    * @return a ClassTypeValidationError result, including the validations from super classes.
    */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
      ClassTypeValidationError result = null;

      // A second visit within the same context returns the cached result instead of validating
      // again.
      if (context.wasVisited(this)) {
         result = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // The object is marked before validateClass runs, so a reference cycle that leads back to
         // this object takes the cached branch instead of recursing without end.
         context.setVisited(this);

         result = validateClass(context, nmVersion);

         context.setVisitedDetails(this, result);
      }

      return result;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
       // Superclass errors are gathered first, and this level's attribute errors are merged into
       // them under this type id.
       ClassTypeValidationError errors = super.validateClass(context, nmVersion);

       List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

       // This level has no element errors or keyed errors, so both are passed to the merge as
       // null.
       String[] emElementErrorsStr = null;
       Map<String, List<ValidationError>> validationErrorsStr = null;
      
       return ClassTypeEngine.add(typeId(), errors, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * Validates the values contained in this object's own attributes.
    *
    * @return always null, as this class declares no attributes of its own.
    */
   private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
      List<AttributeValidationError> results = null;
      return results;
   }

   @Override
   public AisuStateUpdate deepCopy(CopyContext context) {
      // The new instance starts empty, and deepCopyAttributes fills it through the superclass
      // chain.
      AisuStateUpdate newInstance = new AisuStateUpdate();

      deepCopyAttributes(newInstance, context);
      return newInstance;
   }

   protected void deepCopyAttributes(AisuStateUpdate copy, CopyContext context) {
      // Copies nothing itself; all attribute copying happens in the superclass.
      super.deepCopyAttributes(copy, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair is built from both references, so the cache key is this particular pair of
      // objects.
      IdentityPair<ModelObject> currentPair = new IdentityPair<ModelObject>(this, that);

      if (context.wasVisited(currentPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(currentPair);
      } else {
         // The pair is marked before comparison, so a cycle that returns to the same pair reads
         // the visit registry instead of recursing.
         context.setVisited(currentPair);

         if(that == null) {
            // When the other side is null, the null delta records left FALSE for this non-null
            // object and right TRUE for the missing one.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if(!this.typeId().equals(that.typeId())) {
             // Different types are reported only as a type id change and attributes are not
             // compared, e.g. left "_env_update_ut_AisuStateUpdate" against right
             // "_env_update_ut_AmcStateUpdate".
             delta = new ClassTypeDelta();
             StringTypeDelta typeIdDelta = new StringTypeDelta();
             typeIdDelta.setLeft(this.typeId());
             typeIdDelta.setRight(that.typeId());
             delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast is reached only after the type ids have matched.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((AisuStateUpdate)that, context);
            // When the superclass returns null, delta stays null and the method returns null. A
            // non-null list is copied into an array sized exactly to it.
            if(attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(this.typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is stored as the pair's visit details.
         if (delta != null) {
            context.setVisitedDetails(currentPair,delta);
         }
      }

      return delta;
   }

    protected List<AttributeDelta> deltaAttributes(AisuStateUpdate that, DeltaContext context){
       List <AttributeDelta> delta = super.deltaAttributes(that, context);

       return delta;
    }

   /**
    * Each constant reports support for every NMVersion, whatever the version passed in.
    */
   public enum Attributes implements Versioned{
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits;

        @Override
       public boolean isSupportedBy(NMVersion version) {
        return true;
    }
   }

   @Override
   public boolean isSupportedBy(NMVersion version){
        // Supported by every NMVersion without any check.
        return true;
   }

   public static class Engine extends ReducedUnitStateUpdate.Engine {
      /**
       * The shared singleton is created at class load time with isAbstract and isFinal both false.
       */
      public static final Engine instance = new AisuStateUpdate.Engine(AisuStateUpdate.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise(){
         super.initialise();
      }

      @Override
      public AisuStateUpdate create() {
         return new AisuStateUpdate();
      }
    }
}
