/*
 * Builds one concrete unit update type on top of NonCoUnitUpdate and declares no attributes of its
 * own, so all attribute handling comes from the superclass. Copy, equality, validation and delta
 * comparison each call the superclass first and then add only this type's identity checks.
 * Validation results and delta results are cached in the caller's context, keyed by object or by
 * object pair, and the key is marked as visited before any recursion. The nested Engine supplies a
 * singleton factory for new instances.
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

public class AisuUpdate extends NonCoUnitUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * The logical name of this class.
    */
   public static final String TYPE_ID = "_env_update_ut_AisuUpdate";

   public AisuUpdate() {
      super();
   }

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId(){
      // Returns the object itself, so delta pairing is by reference.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {
      // Both this class and its direct superclass NonCoUnitUpdate resolve to
      // "_env_update_ut_AisuUpdate". Any other invoker class goes to the superclass lookup.
      if (invokerClass == AisuUpdate.class ||
         invokerClass == AisuUpdate.class.getSuperclass()) {
         return TYPE_ID;
      }

      return super.typeId(invokerClass);
   }

   @Override
   public int hashCode() {
      // With no own fields, the superclass hash is passed through unchanged.
      int hashCode = super.hashCode();
      return hashCode;
   }

   @Override
    public AisuUpdate copy() {
      // A fresh IEM copy context is made on each call.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
      // Identical references short-circuit to true.
      boolean equal = (this == that);

      if (!equal) {
         // A superclass mismatch ends the comparison with false.
         if( !super.deepEquals(that, context)) {
            return false;
         }

         // Matching superclass state is not enough on its own: the other object must also be an
         // AisuUpdate or a subclass of it.
         if (that instanceof AisuUpdate) {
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

      // A repeat visit in the same context reuses the stored result.
      if (context.wasVisited(this)) {
         result = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // The object is marked before it is validated, so a cycle back to it takes the cached
         // branch instead of recursing again.
         context.setVisited(this);

         result = validateClass(context, nmVersion);

         context.setVisitedDetails(this, result);
      }

      return result;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
       // Superclass errors come first, then this level's attribute errors, which are always null
       // here, are merged with them under this type id.
       ClassTypeValidationError errors = super.validateClass(context, nmVersion);

       List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

       // No element or keyed errors exist at this level, so both arguments are null.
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
   public AisuUpdate deepCopy(CopyContext context) {
      // A blank instance is filled by the superclass attribute copy.
      AisuUpdate newInstance = new AisuUpdate();

      deepCopyAttributes(newInstance, context);
      return newInstance;
   }

   protected void deepCopyAttributes(AisuUpdate copy, CopyContext context) {
      // Only delegates; this class has no attributes of its own to copy.
      super.deepCopyAttributes(copy, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The cache key is the identity pair of both references.
      IdentityPair<ModelObject> currentPair = new IdentityPair<ModelObject>(this, that);

      if (context.wasVisited(currentPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(currentPair);
      } else {
         // Marking happens before comparison, so re-entering the same pair through a cycle reads
         // the registry.
         context.setVisited(currentPair);

         if(that == null) {
            // A null other side yields a null delta of left FALSE and right TRUE.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if(!this.typeId().equals(that.typeId())) {
             // On a type mismatch only the two type ids are recorded, with this object on the
             // left, and no attribute comparison takes place.
             delta = new ClassTypeDelta();
             StringTypeDelta typeIdDelta = new StringTypeDelta();
             typeIdDelta.setLeft(this.typeId());
             typeIdDelta.setRight(that.typeId());
             delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast is safe only because the type ids matched just before.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((AisuUpdate)that, context);
            // A null list from the superclass leaves the delta null, and the method returns null.
            if(attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(this.typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only non-null deltas are cached for the pair.
         if (delta != null) {
            context.setVisitedDetails(currentPair,delta);
         }
      }

      return delta;
   }

    protected List<AttributeDelta> deltaAttributes(AisuUpdate that, DeltaContext context){
       List <AttributeDelta> delta = super.deltaAttributes(that, context);

       return delta;
    }

   /**
    * Each of the four constants reports support for every NMVersion.
    */
   public enum Attributes implements Versioned{
        uuid,
        uid,
        bid,
        states;

        @Override
       public boolean isSupportedBy(NMVersion version) {
        return true;
    }
   }

   @Override
   public boolean isSupportedBy(NMVersion version){
        // Reports support for every NMVersion unconditionally.
        return true;
   }

   public static class Engine extends NonCoUnitUpdate.Engine {
      /**
       * The singleton engine is registered for AisuUpdate as neither abstract nor final.
       */
      public static final Engine instance = new AisuUpdate.Engine(AisuUpdate.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise(){
         super.initialise();
      }

      @Override
      public AisuUpdate create() {
         // Returns a new default instance on each call.
         return new AisuUpdate();
      }
    }
}
