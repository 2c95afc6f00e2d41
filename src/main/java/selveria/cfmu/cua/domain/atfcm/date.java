/*
 * Specialises AbstractDate as this package's date type: it adds no attributes of its own and
 * delegates copying, equality, validation and attribute deltas to the superclass, wrapping them
 * with its own type id and class checks. Validation and delta use the visited-in-context pattern,
 * caching each object's or pair's result so it is computed once per context. The nested Engine
 * extends the superclass engine, is registered as final and adds no initialisation.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AbstractDate;

import java.util.List;
import java.util.Map;

public final class date extends AbstractDate
{

   private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_date";
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass)
   {
      // Answers TYPE_ID when the invoker is date or its direct superclass; e.g. typeId(date.class)
      // gives TYPE_ID, while any other class falls through to super.typeId.
      return
            invokerClass == date.class ||
            invokerClass == date.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
   }

  @Override
   public int hashCode()
   {
      // Nothing is added to the inherited hash, matching deepEquals, which compares no fields
      // beyond the superclass.
      int code = super.hashCode();

      return code;
   }

   @Override
   public date copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = (this == o);

      if (!equals) {
         // Superclass equality must hold and o must also be a date; an object equal in every
         // inherited field but of another class stays unequal.
         if (super.deepEquals(o, context)) {
            if (o instanceof date) {
               equals = true;
            }
         }
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context,
         NMVersion version)
   {
      ClassTypeValidationError error = null;

      // Cached per object: a second visit, or a cycle back during validateClass, takes this branch
      // instead of validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context,
         NMVersion version)
   {
      // The inherited class-level error is combined with this class's attribute errors under its
      // own type id.
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   /**
    * There are no own attributes to check, so the result is always null.
    */
   private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;


      return errors;
   }

   @Override
   public date deepCopy(CopyContext context)
   {
      // The superclass copies the inherited fields into the new date through deepCopyAttributes.
      date copy = new date();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(date copy,
         CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      // Same caching as validate, keyed by the pair of this and o.
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // Null other side gives FALSE for this side and TRUE for o in the null delta.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            List<AttributeDelta> attributeDeltaList =
                  deltaAttributes((date) o, context);

            // A null list from the superclass means no inherited attribute differed, and the
            // method returns null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as visited details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(date that, DeltaContext context) {
      // Every attribute delta comes from the superclass; this class adds none.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      return deltas;
   }

   public enum Attributes implements Versioned
   {
      time;

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

  /**
   * Every version supports this type.
   */
  @Override
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   public static final class Engine
      extends AbstractDate.Engine
   {
      /**
       * Registered as not abstract and final, matching the final class.
       */
      public static final date.Engine instance = new date.Engine(date.class, false, true);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // Adds nothing to the superclass setup.
         super.initialise();
        }

      @Override
      public date create() {
            // Plain new date from the no-argument constructor.
            return new date();
      }   }
}
