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
 * DctLimitRestrictionUpdate subtype with no attributes of its own. Each operation defers to the
 * superclass and adds only this type id.
 */
public class FraDctLimitRestrictionUpdate extends DctLimitRestrictionUpdate {
   private static final long serialVersionUID = 1L;
   /**
    * Type id returned by typeId() and checked in delta(). A differing id is reported as a type
    * change instead of attribute differences.
    */
   public static final String TYPE_ID = "_env_update_rs_FraDctLimitRestrictionUpdate";

   /**
    * @see selveria.cfmu.common.em.ModelObject#typeId()
    */
   @Override
   public String typeId() {
      return FraDctLimitRestrictionUpdate.TYPE_ID;
   }

    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId() {
        // The instance itself is the delta identity.
        return this;
    }
    /**
    * @see selveria.cfmu.common.em.AbstractModelObject#typeId(java.lang.Class)
    */
   @Override
   public String typeId(Class<?> invokerClass) {
      // This type id is given for this class and for DctLimitRestrictionUpdate as invoker. Any
      // other invoker goes to the superclass.
      return (invokerClass != FraDctLimitRestrictionUpdate.class &&
         invokerClass != FraDctLimitRestrictionUpdate.class.getSuperclass())
         ? super.typeId(invokerClass) : FraDctLimitRestrictionUpdate.TYPE_ID;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      // The class holds no fields, so the inherited hash is used unchanged.
      int code = super.hashCode();
      return code;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#copy()
    */
   @Override
   public FraDctLimitRestrictionUpdate copy() {
      // Copies in an IEM exchange model copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
    *      selveria.cfmu.common.em.engine.EqualsContext)
    */
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Same instance is equal at once. Otherwise the superclass comparison must pass and o must
      // be this class or a subclass.
      boolean equals = (this == o);

      if (!equals && super.deepEquals(o, context) && o instanceof FraDctLimitRestrictionUpdate) {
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
      // The visited mark is set before validateClass, so a path that leads back to this object
      // returns early instead of recursing.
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
      // Only the superclass error and this type id reach ClassTypeEngine.add. Attribute, element
      // and keyed errors are all null here.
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
      // Always null, because there are no attributes declared at this level.
      List<AttributeValidationError> errors = null;

      return errors;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
    */
   @Override
   public FraDctLimitRestrictionUpdate deepCopy(CopyContext context) {
      // A new instance receives only inherited attributes.
      FraDctLimitRestrictionUpdate copy = new FraDctLimitRestrictionUpdate();

      this.deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(FraDctLimitRestrictionUpdate copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);

   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject,
    *      selveria.cfmu.common.em.engine.DeltaContext)
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;

      // Deltas are cached per (this, o) pair within the context.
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
            // A null o gives a null-change delta, left false and right true, with no attribute
            // comparison.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
         }
         //if o is a different class type
         else if (!this.typeId().equals(o.typeId())) {
            // Unlike type ids yield only a type-id delta.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         //then try to compare them
         else {
            // Safe to cast only because the type ids matched above.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(((FraDctLimitRestrictionUpdate) o), context);

            //There are detected differences
            if (attributeDeltaList != null) {
               // No differences leave the list null and delta null, and null is never stored.
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         //Update the context with this delta
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(FraDctLimitRestrictionUpdate that, DeltaContext context) {
      // Only inherited attributes are compared.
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
    * The attributes of FraDctLimitRestrictionUpdate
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
    *Engine for FraDctLimitRestrictionUpdate
    */
   public static class Engine extends DctLimitRestrictionUpdate.Engine {

      /**
       * Shared engine instance for this concrete, non-final type.
       */
      public final static FraDctLimitRestrictionUpdate.Engine instance =
         new FraDctLimitRestrictionUpdate.Engine(FraDctLimitRestrictionUpdate.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }


      protected void initialise() {
         // Nothing is added beyond the inherited attribute engines.
         super.initialise();
         //No attributes to be initialised

      }

      @Override
      public FraDctLimitRestrictionUpdate create() {
         // New instance with every attribute unset.
         return new FraDctLimitRestrictionUpdate();
      }
   }
}
