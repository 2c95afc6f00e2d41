package selveria.cfmu.cua.domain.env.update.rs;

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

/**
 * Restriction update type that adds no attributes of its own. Copy, equality, validation and delta
 * all defer to AbstractRestrictionUpdate and differ only in the type id they report and check.
 */
public class ErrorManagementRestrictionUpdate extends AbstractRestrictionUpdate {
   private static final long serialVersionUID = 1L;
   /**
    * Type id returned by typeId() and compared in delta(). Two objects with different ids are
    * reported as a type change, not compared attribute by attribute.
    */
   public static final String TYPE_ID = "_env_update_rs_ErrorManagementRestrictionUpdate";

   /**
    * @see selveria.cfmu.common.em.ModelObject#typeId()
    */
   @Override
   public String typeId() {
      return ErrorManagementRestrictionUpdate.TYPE_ID;
   }

    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so delta matching is by instance rather
        // than by any key value.
        return this;
    }
    /**
    * @see selveria.cfmu.common.em.AbstractModelObject#typeId(java.lang.Class)
    */
   @Override
   public String typeId(Class<?> invokerClass) {
      // Answers with this type id when asked on behalf of this class or its direct superclass. Any
      // other invoker is passed up the hierarchy.
      return (invokerClass != ErrorManagementRestrictionUpdate.class &&
         invokerClass != ErrorManagementRestrictionUpdate.class.getSuperclass())
         ? super.typeId(invokerClass) : ErrorManagementRestrictionUpdate.TYPE_ID;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      // Nothing is added to the inherited hash because the class holds no fields of its own.
      int code = super.hashCode();
      return code;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#copy()
    */
   @Override
   public ErrorManagementRestrictionUpdate copy() {
      // A whole copy is taken in an IEM exchange model copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
    *      selveria.cfmu.common.em.engine.EqualsContext)
    */
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity short-circuits. Otherwise the inherited attributes must match and o must be this
      // class or a subclass.
      boolean equals = (this == o);

      if (!equals && super.deepEquals(o, context) && o instanceof ErrorManagementRestrictionUpdate) {
         equals = true;
      }

      return equals;
   }

   /**
    * @see selveria.cfmu.common.em.AbstractModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
    *      selveria.cfmu.cua.NMVersion)
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      // Marking this object visited before validateClass runs is what stops recursion when the
      // object graph leads back here. The repeated call takes the early branch instead of
      // validating again.
      ClassTypeValidationError error = null;

      //If the context contains information about this object just return the stored
      //object
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      //Only validate if the context as not been saved
      else {
         //First we store an empty version of this object in the context
         context.setVisited(this);
         //So that we could validate from the validation context point of view
         error = validateClass(context, version);
         //Finally we use the context to save the resulting object
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   /**
    * @param context {@link ValidateContext}
    * @param version {@link NMVersion}
    * @return {@link ClassTypeValidationError}
    */
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      // Inherited errors come first. This level adds no attribute, element or keyed errors, so
      // only the superclass error and this type id reach ClassTypeEngine.add.
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * These list of {@link AttributeValidationError} is generated while
    * processing this class, but just the top level
    *
    * @param context {@link ValidateContext}
    * @param version {@link NMVersion}
    * @return {@link List} of {@link AttributeValidationError}
    */
   private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Always null, because the class declares no attributes to validate.
      List<AttributeValidationError> errors = null;

      return errors;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
    */
   @Override
   public ErrorManagementRestrictionUpdate deepCopy(CopyContext context) {
      // A fresh instance receives the inherited attributes; there are none of its own to copy.
      ErrorManagementRestrictionUpdate copy = new ErrorManagementRestrictionUpdate();

      this.deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(ErrorManagementRestrictionUpdate copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);

   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject,
    *      selveria.cfmu.common.em.engine.DeltaContext)
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      // Results are kept per (this, o) pair, so a repeated comparison within one context is not
      // recomputed.
      ClassTypeDelta delta = null;

      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      //Return the stored delta if the context contains information about this object
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      //Only compute the delta if the context do not contains information about it
      else {
         //Signal this object was visited
         context.setVisited(identityPair);
         // if o is null
         if (o == null) {
            // When o is null, the delta records only a null change: false on the left, true on the
            // right. No attributes are compared.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
         }
         //if o is a different class type
         else if (!this.typeId().equals(o.typeId())) {
            // Differing type ids yield only a type-id delta. Attributes of unlike types are never
            // compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         //then try to compare them
         else {
            // The cast relies on the equal type ids checked above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(((ErrorManagementRestrictionUpdate) o), context);

            //There are detected differences
            if (attributeDeltaList != null) {
               // A null list means no differences. In that case delta stays null, so equal objects
               // give a null result.
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         //Update the context with this delta
         if (delta != null) {
            // Only non-null deltas are stored. An equal pair is marked visited with no stored
            // result.
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   /**
    * Only inherited attributes take part in the comparison.
    */
   protected List<AttributeDelta> deltaAttributes(ErrorManagementRestrictionUpdate that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // No relevant delta-able attributes

      return deltas;
   }

   /**
    * Returns <code>true</code> by default
    */
   @Override
   public boolean isSupportedBy(final NMVersion version){
      // Supported in every NMVersion.
      return true;
   }

   /**
    * The attributes of ErrorManagementRestrictionUpdate
    */
   public static enum Attributes implements Versioned {
      /**
       * Attribute keys for this type. Each is supported in every version.
       */
      uuid,
      uid,
      bid,
      states;

      /**
       * Returns <code>true</code> by default
       */
      @Override
      public boolean isSupportedBy(final NMVersion version){
         return true;
      }
   }

   /**
    *
    *Engine for ErrorManagementRestrictionUpdate
    */
   public static class Engine extends AbstractRestrictionUpdate.Engine {

      /**
       * Shared engine for this type, built when the class is initialised, describing a concrete,
       * non-final type.
       */
      public final static ErrorManagementRestrictionUpdate.Engine instance =
         new ErrorManagementRestrictionUpdate.Engine(ErrorManagementRestrictionUpdate.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // Only inherited attribute engines exist for this type.
         super.initialise();
         //No attributes to be initialised
      }

      @Override
      public ErrorManagementRestrictionUpdate create() {
         // New instance with every attribute unset.
         return new ErrorManagementRestrictionUpdate();
      }
   }
}
