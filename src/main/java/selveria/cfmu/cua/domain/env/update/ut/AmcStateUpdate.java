/*
 * Builds one concrete reduced unit state update type that declares no attributes, so attribute
 * copying, comparison and validation all come from ReducedUnitStateUpdate. Each operation here
 * calls the superclass and then adds only a type check or a type id. Validation and delta
 * comparison record visits in the supplied context before descending, and cache their results
 * there, so shared or cyclic references are processed once per context. The nested Engine holds
 * the singleton factory for this type.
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

public class AmcStateUpdate extends ReducedUnitStateUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * The logical name of this class.
    */
   public static final String TYPE_ID = "_env_update_ut_AmcStateUpdate";

   public AmcStateUpdate() {
      super();
   }

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId(){
      // The object itself serves as delta identity, so pairing is by reference.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {
      // Calls from AmcStateUpdate or its direct superclass both get
      // "_env_update_ut_AmcStateUpdate". Any other class falls through to the superclass lookup.
      if (invokerClass == AmcStateUpdate.class ||
         invokerClass == AmcStateUpdate.class.getSuperclass()) {
         return TYPE_ID;
      }

      return super.typeId(invokerClass);
   }

   @Override
   public int hashCode() {
      // Returns the superclass hash unchanged, since no fields are added here.
      int hashCode = super.hashCode();
      return hashCode;
   }

   @Override
    public AmcStateUpdate copy() {
      // A new IEM copy context is created per call, so no copy state carries over between calls.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
      // The same reference is equal without any further check.
      boolean equal = (this == that);

      if (!equal) {
         // A superclass mismatch returns false immediately.
         if( !super.deepEquals(that, context)) {
            return false;
         }

         // The other object must also be an AmcStateUpdate or a subclass of it, so an
         // AisuStateUpdate with the same superclass state is still unequal.
         if (that instanceof AmcStateUpdate) {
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

      // Within one context, repeat visits return the cached validation result.
      if (context.wasVisited(this)) {
         result = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // The object is marked before validation, so a reference cycle back here does not recurse
         // again.
         context.setVisited(this);

         result = validateClass(context, nmVersion);

         context.setVisitedDetails(this, result);
      }

      return result;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
       // Superclass errors are merged with this level's attribute errors, which are null, under
       // this type id.
       ClassTypeValidationError errors = super.validateClass(context, nmVersion);

       List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

       // No element or keyed errors are produced here, so both are null.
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
   public AmcStateUpdate deepCopy(CopyContext context) {
      // The empty new instance is populated through the superclass attribute copy.
      AmcStateUpdate newInstance = new AmcStateUpdate();

      deepCopyAttributes(newInstance, context);
      return newInstance;
   }

   protected void deepCopyAttributes(AmcStateUpdate copy, CopyContext context) {
      // Delegates entirely to the superclass attribute copy.
      super.deepCopyAttributes(copy, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair of references is the key for the visit registry.
      IdentityPair<ModelObject> currentPair = new IdentityPair<ModelObject>(this, that);

      if (context.wasVisited(currentPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(currentPair);
      } else {
         // Marked before comparing, so re-entering the same pair does not recurse.
         context.setVisited(currentPair);

         if(that == null) {
            // Against null, the null delta reads left FALSE and right TRUE.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if(!this.typeId().equals(that.typeId())) {
             // Types that differ give only a type id delta, e.g. left
             // "_env_update_ut_AmcStateUpdate" and right "_env_update_ut_AisuStateUpdate", and no
             // attribute comparison is done.
             delta = new ClassTypeDelta();
             StringTypeDelta typeIdDelta = new StringTypeDelta();
             typeIdDelta.setLeft(this.typeId());
             typeIdDelta.setRight(that.typeId());
             delta.setTypeIdDelta(typeIdDelta);
         } else {
            // This cast follows the type id match above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((AmcStateUpdate)that, context);
            // A null attribute list from the superclass leaves delta null. Otherwise the list is
            // copied into an exactly sized array.
            if(attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(this.typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is cached against the pair.
         if (delta != null) {
            context.setVisitedDetails(currentPair,delta);
         }
      }

      return delta;
   }

    protected List<AttributeDelta> deltaAttributes(AmcStateUpdate that, DeltaContext context){
       List <AttributeDelta> delta = super.deltaAttributes(that, context);

       return delta;
    }

   /**
    * Each constant reports support for every NMVersion, whatever version is passed.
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
        // Every NMVersion is reported as supported.
        return true;
   }

   public static class Engine extends ReducedUnitStateUpdate.Engine {
      /**
       * The singleton is created at class load for AmcStateUpdate, marked neither abstract nor
       * final.
       */
      public static final Engine instance = new AmcStateUpdate.Engine(AmcStateUpdate.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise(){
         super.initialise();
      }

      @Override
      public AmcStateUpdate create() {
         // Each call yields a new default AmcStateUpdate.
         return new AmcStateUpdate();
      }
    }
}
