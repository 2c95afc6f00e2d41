/*
 * Model object for a state update that adds one BooleanUpdate attribute,
 * _enableFraPointGeneration, to what DctLimitRestrictionStateUpdate already holds. Equality,
 * validation, copying and delta computation each run the superclass step first and then handle
 * this attribute through the per-attribute engine held by the shared static Engine instance.
 * Validation and delta results are cached in a caller-supplied context, keyed by this object or by
 * the (this, other) identity pair, so an object graph reached twice is processed once. Engine
 * assigns its attribute engine only in initialise, so every per-attribute call here depends on
 * that having run.
 */
package selveria.cfmu.cua.domain.env.update.rs;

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
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FraDctLimitRestrictionStateUpdate extends DctLimitRestrictionStateUpdate {
   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId(), compared against the other object's id in delta, and used as the key
    * for the delta policy lookup in deltaAttributes.
    */
   public static final String TYPE_ID = "_env_update_rs_FraDctLimitRestrictionStateUpdate";

   /**
    * enables FRA point generation
    */
   private BooleanUpdate _enableFraPointGeneration;

   /**
    * @see selveria.cfmu.common.em.ModelObject#typeId()
    */
   @Override
   public String typeId() {
      return FraDctLimitRestrictionStateUpdate.TYPE_ID;
   }

    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId() {
        // The instance itself serves as the delta id, so identity rather than any attribute value
        // identifies it.
        return this;
    }
    /**
    * @see selveria.cfmu.common.em.AbstractModelObject#typeId(java.lang.Class)
    */
   @Override
   public String typeId(Class<?> invokerClass) {
      // An invoker of this class or its direct superclass gets this class's TYPE_ID; for example,
      // DctLimitRestrictionStateUpdate.class yields this TYPE_ID, while any other invoker class is
      // delegated up the hierarchy.
      return (invokerClass != FraDctLimitRestrictionStateUpdate.class &&
         invokerClass != FraDctLimitRestrictionStateUpdate.class.getSuperclass())
         ? super.typeId(invokerClass) : FraDctLimitRestrictionStateUpdate.TYPE_ID;
   }

   /**
    * This method will set _enableFraPointGeneration
    */
   public void setEnableFraPointGeneration(BooleanUpdate _enableFraPointGeneration) {
      this._enableFraPointGeneration = _enableFraPointGeneration;
   }

   /**
    * This method will return _enableFraPointGeneration
    */
   public BooleanUpdate getEnableFraPointGeneration() {
      return this._enableFraPointGeneration;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      // The hash comes from the superclass alone; _enableFraPointGeneration adds nothing to it.
      int code = super.hashCode();
      return code;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#copy()
    */
   @Override
   public FraDctLimitRestrictionStateUpdate copy() {
      // Each call starts a separate copy walk with a fresh IEM copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
    *      selveria.cfmu.common.em.engine.EqualsContext)
    */
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = (this == o);

      // Superclass equality is checked before the type test, and any instance of this class or a
      // subclass passes the instanceof check.
      if (!equals && super.deepEquals(o, context) && o instanceof FraDctLimitRestrictionStateUpdate) {
         FraDctLimitRestrictionStateUpdate that = (FraDctLimitRestrictionStateUpdate) o;

         // Only the new attribute is left to compare, delegated to its attribute engine with the
         // same context so nested comparisons share its state.
         equals = FraDctLimitRestrictionStateUpdate.Engine.instance._enableFraPointGeneration.deepEquals(
               this._enableFraPointGeneration, that._enableFraPointGeneration, context);
      }

      return equals;
   }

   /**
    * @see selveria.cfmu.common.em.AbstractModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
    *      selveria.cfmu.cua.NMVersion)
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;

      //If the context contains information about this object just return the stored
      //object
      if (context.wasVisited(this)) {
         // A call made again while validateClass is still running finds the object already visited
         // and returns whatever details the context holds at that moment instead of recursing.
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
      // Superclass errors come first and are then merged with this class's attribute errors under
      // this typeId.
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or keyed errors are produced at this level, so both are passed as null.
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
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // The list starts null and is threaded through AttributeEngine.add, whose return value is
      // the list kept for later additions.
      List<AttributeValidationError> errors = null;

      //Attribute _enableFraPointGeneration
      errors = AttributeEngine.add(errors,
            FraDctLimitRestrictionStateUpdate.Engine.instance._enableFraPointGeneration.validate(this._enableFraPointGeneration, context, version));

      return errors;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
    */
   @Override
   public FraDctLimitRestrictionStateUpdate deepCopy(CopyContext context) {
      // A blank instance is created first and then filled, superclass attributes before this
      // class's own.
      FraDctLimitRestrictionStateUpdate copy = new FraDctLimitRestrictionStateUpdate();

      this.deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(FraDctLimitRestrictionStateUpdate copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);

      // The attribute is deep-copied with the same context and cast back to BooleanUpdate.
      copy._enableFraPointGeneration = (BooleanUpdate)
            FraDctLimitRestrictionStateUpdate.Engine.instance._enableFraPointGeneration.deepCopy(this._enableFraPointGeneration, context);
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject,
    *      selveria.cfmu.common.em.engine.DeltaContext)
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;

      // The pair of this and o is the cache key, built even when o is null.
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
            // Left false and right true record that this side is present and the other side is
            // null.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
         }
         //if o is a different class type
         else if (!this.typeId().equals(o.typeId())) {
            // Differing type ids end the comparison here; only the two ids are recorded and no
            // attributes are compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         //then try to compare them
         else {
            // Reached only when both type ids match.
            List<AttributeDelta> attributeDeltaList = deltaAttributes(((FraDctLimitRestrictionStateUpdate) o), context);

            //There are detected differences
            if (attributeDeltaList != null) {
               // A null list means no differences were found, so no delta is built and the method
               // returns null.
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         //Update the context with this delta
         if (delta != null) {
            // Only non-null deltas are stored, so a pair with no differences stays marked visited
            // but holds no details.
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(FraDctLimitRestrictionStateUpdate that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // _enableFraPointGeneration
      {
         // The policy is looked up by this class's TYPE_ID, and that one lookup decides how this
         // attribute is handled.
         ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(FraDctLimitRestrictionStateUpdate.TYPE_ID);

         // No policy define so compare attribute
         if (classPolicy == null) {
            // With no policy for this class, the attribute is compared using its engine's default
            // delta.
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._enableFraPointGeneration.delta(this._enableFraPointGeneration, that._enableFraPointGeneration, context));
         }
         // There's a policy, and it contains _enableFraPointGeneration. Use the suggested algorithm
         else if (classPolicy.containsAttribute(Attributes.enableFraPointGeneration)) {
            // With a policy that lists this attribute, its chosen algorithm is used; a policy that
            // omits the attribute skips it, adding nothing to the deltas.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enableFraPointGeneration);

            deltas = AttributeEngine.add(deltas,
                  Engine.instance._enableFraPointGeneration.delta(this._enableFraPointGeneration, that._enableFraPointGeneration, algorithm, context));
         }
      }

      return deltas;
   }

   /**
    * Returns <code>true</code> by default
    */
   @Override
   public boolean isSupportedBy(final NMVersion version){
      return true;
   }

   /**
    * The attributes of FraDctLimitRestrictionStateUpdate
    */
   public static enum Attributes implements Versioned {
      /**
       * Lists the attribute names of the superclass chain followed by this class's own; delta
       * policies refer to the last one.
       */
      period,
      operationalGoal,
      textualDescription,
      enabled,
      duringApplicability,
      eventApplicabilities,
      externallyAvailable,
      airborneOnly,
      isAutoDSTChangeEnabled,
      dependentApplicability,
      removeDependentApplicability,
      condition,
      routing,
      enableFraPointGeneration;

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
    *Engine for FraDctLimitRestrictionStateUpdate
    */
   public static class Engine extends DctLimitRestrictionStateUpdate.Engine {

      /**
       * Shared engine for this class, created with the not-abstract and not-final flags.
       */
      public final static FraDctLimitRestrictionStateUpdate.Engine instance =
         new FraDctLimitRestrictionStateUpdate.Engine(FraDctLimitRestrictionStateUpdate.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      /**
       * Stays null until initialise assigns it.
       */
      public  AttributeEngine<FraDctLimitRestrictionStateUpdate.Attributes> _enableFraPointGeneration;

      protected void initialise() {
         super.initialise();
         {
            // An empty context set and empty maps mean no validation context changes which engine
            // or presence rule applies, so only the default engine is used.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The default engine wraps BooleanUpdate's engine, which then handles the nested
            // value.
            TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _enableFraPointGeneration = new AttributeEngine(Attributes.enableFraPointGeneration,
                  true,
                  defaultEngine,
                  contextualEngines,
                  contextualOptionality,
                  affectingContexts);

         }
      }

      @Override
      public FraDctLimitRestrictionStateUpdate create() {
         // Returns a blank instance with the attribute unset.
         return new FraDctLimitRestrictionStateUpdate();
      }
   }
}
