/*
 * Defines a model type that adds no attributes of its own to AbstractDbqFlightGeneral and is set
 * apart from its siblings only by its type id, so equality, copying, validation and deltas all
 * leave content to the parent. Validation and delta both memoise in their context: they mark this
 * object or pair visited before doing any work, then store the result so a later visit reuses it.
 * copy() builds a fresh instance through deepCopy with an IEM copy context and lets the parent
 * fill in the fields. The nested Engine holds one shared instance that creates blank objects, and
 * every NM version is reported as supported.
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

import java.util.List;
import java.util.Map;

public class DbqFlightGeneralSuspAz extends AbstractDbqFlightGeneral {

   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId() and compared against the other object's type id in delta, so a sibling
    * type yields a type id delta and no attribute deltas.
    */
   public static final String TYPE_ID = "_atfcm_DbqFlightGeneralSuspAz";

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      // The instance itself serves as the delta identity, so matching keys on the object and not
      // on any attribute value.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {
      // Answers with this class's id when asked for this class or for its direct parent,
      // AbstractDbqFlightGeneral; any other invoker class falls through to the parent's lookup.
      return (invokerClass == DbqFlightGeneralSuspAz.class)
            || (invokerClass == DbqFlightGeneralSuspAz.class.getSuperclass())
            ? TYPE_ID : super.typeId(invokerClass);
   }

   @Override
   public int hashCode() {
      int code = super.hashCode();

      return code;
   }

   @Override
   public DbqFlightGeneralSuspAz copy() {
      // Each call starts its own copy context, so separate copy() calls share no copy state.
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      // The parent comparison runs first, and only if it passes does the instanceof test decide,
      // so a sibling type that matches on every inherited field still compares unequal.
      if ((equals == false) && super.deepEquals(o, context)) {
         equals = o instanceof DbqFlightGeneralSuspAz;
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion ver) {
      ClassTypeValidationError error = null;

      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marking visited before validateClass means a path that reaches this object again during
         // its own validation takes the cached branch above instead of recursing.
         context.setVisited(this);
         error = validateClass(context, ver);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion ver) {

      // Validate from parent
      ClassTypeValidationError error = super.validateClass(context, ver);

      // Validate attributes
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, ver);

      // no composition errors
      String[] emElementErrorsStr = null;

      // no association errors
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      // return errors
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
   }

   private static List<AttributeValidationError> validateAttributes(
         ValidateContext context, NMVersion ver) {
      // This type has no attributes of its own to check, so a null list is handed to
      // ClassTypeEngine.add.
      List<AttributeValidationError> errors = null;

      return errors;
   }

   @Override
   public DbqFlightGeneralSuspAz deepCopy(CopyContext context) {
      DbqFlightGeneralSuspAz copy = new DbqFlightGeneralSuspAz();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DbqFlightGeneralSuspAz copy, CopyContext context) {

      // deep(ish) copy attributes from this class and parents

      super.deepCopyAttributes(copy, context);

   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context) {

      ClassTypeDelta delta = null;

      // The key holds both objects, so this object compared against two different right-hand
      // objects gets two separate entries.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
            that);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         if (that == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(that.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast is reached only after the two type ids matched.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(
                  (DbqFlightGeneralSuspAz) that, context);
            // A null list from the parent means no differences, which leaves delta null, so
            // nothing is stored and null is returned.
            if (attributeDeltaList != null) {

               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                     .size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralSuspAz that,
         DeltaContext context) {

      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      return deltas;
   }

   public static class Engine extends AbstractDbqFlightGeneral.Engine {
      /**
       * Shared engine for this type, registered as neither abstract nor final.
       */
      public static final Engine instance = new Engine(DbqFlightGeneralSuspAz.class,
            false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();
      }

      @Override
      public DbqFlightGeneralSuspAz create() {
         return new DbqFlightGeneralSuspAz();
      }
   }

   public enum Attributes implements Versioned {
      /**
       * Single constant, and isSupportedBy accepts it under every version.
       */
      delegate;

      @Override
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }
}
