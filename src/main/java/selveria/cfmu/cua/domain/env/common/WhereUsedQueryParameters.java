/*
 * Holds the object-type filter of a where-used query, an array of EnvObjectType values, and
 * connects it to the model engine for copying, equality, validation and deltas. Each of these
 * operations first runs the superclass version for inherited attributes. It then handles
 * _objectTypes through the attribute engine held by the shared Engine.instance. Validation and
 * delta computation record visited objects or pairs in their context, so an object reached twice
 * reuses the stored result instead of being processed again. Type identity comes from TYPE_ID and
 * from the Discriminator enum, which also lists a second type id.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WhereUsedQueryParameters extends QueryParameters {
   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_env_common_WhereUsedQueryParameters";


   /**
    * Constants are spelled exactly like type id strings, so Discriminator.valueOf can turn an id
    * straight into a constant.
    */
   public static enum Discriminator {
     _env_common_WhereUsedQueryParameters,
     _env_ut_UtWhereUsedQueryParameters
   }

   public static Discriminator discriminator(WhereUsedQueryParameters value) {
      // Asks for the type id with this class as invoker; a plain instance yields TYPE_ID, and any
      // string matching no constant makes valueOf throw IllegalArgumentException.
      return Discriminator.valueOf(value.typeId(WhereUsedQueryParameters.class));
   }


   private EnvObjectType[] _objectTypes;


   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      return this;
   }

   /**
    * For example, an invokerClass of QueryParameters.class, the direct superclass, also yields
    * TYPE_ID, while any other class is resolved by super.typeId.
    */
   @Override
   public String typeId(Class<?> invokerClass) {
     //Exclude class that extend WhereUsedQueryParameters and super classes of WhereUsedQueryParameters
     return (invokerClass == WhereUsedQueryParameters.class || invokerClass == WhereUsedQueryParameters.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
   }
   


   /**
    * Keeps the caller's array reference as is, so later writes to that array are seen through this
    * object.
    */
   public void setObjectTypes(EnvObjectType[] _objectTypes) {
     this._objectTypes = _objectTypes;
   }

   public EnvObjectType[] getObjectTypes() {
     return _objectTypes;
   }

   @Override
   public int hashCode() {
      int code = super.hashCode();

      return code;
   }

   public WhereUsedQueryParameters copy() {
      // Always copies with an IEM CopyContext; callers needing another exchange model type must
      // call deepCopy themselves.
      return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same instance is equal at once; otherwise the inherited attributes must match, o must
      // be a WhereUsedQueryParameters, and the object-type arrays must match under the attribute
      // engine.
      boolean equals = (this == o);
      if (!equals && super.deepEquals(o, context) && o instanceof WhereUsedQueryParameters) {
         WhereUsedQueryParameters that = (WhereUsedQueryParameters)o;

         // A null or foreign o leaves equals false, because the instanceof test fails before the
         // cast is reached.
         equals = Engine.instance._objectTypes.deepEquals(_objectTypes, that._objectTypes,context);      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;

      // The object is marked visited before it is validated, so a reference cycle leading back
      // here takes this branch instead of recursing without end.
      if (context.wasVisited(this)) { 
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         context.setVisited(this);

         error = validateClass(context, version);

         // Stores the result, even when null, so later visits in the same context return it
         // directly.
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version); 

      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Merges the superclass error with this class's attribute errors under this object's type
      // id; no element errors or extra validation errors are passed.
      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;

      // Only _objectTypes is checked here; inherited attributes are covered by
      // super.validateClass.
      errors = AttributeEngine.add(errors, Engine.instance._objectTypes.validate(_objectTypes, context, version));

      return errors;
   }


   /**
    * {@inheritDoc}
    */
   public WhereUsedQueryParameters deepCopy(CopyContext context) {
      WhereUsedQueryParameters copy = new WhereUsedQueryParameters();

      // The superclass copies its attributes into the new instance before this class copies the
      // array.
      deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(WhereUsedQueryParameters copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);

      // Copies the array through the same attribute engine that handles equality and validation.
      copy._objectTypes = (EnvObjectType[]) Engine.instance._objectTypes.deepCopy(_objectTypes, context);
   }

   /**
    * {@inheritDoc}
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // Keys the visited check on this (left, right) pair, so asking again for the same two
      // objects in one context returns the stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // Three outcomes follow. A null right side gives a null delta marked left present, right
         // absent. Differing type ids give only a type id delta. Otherwise the attributes are
         // compared.
         if (o == null) {
            // Left object is non-null and right object is null
            delta = new ClassTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            // Left object and right object are of different derived types
            delta = new ClassTypeDelta();

            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());

            delta.setTypeIdDelta(typeIdDelta);
         } else {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((WhereUsedQueryParameters)o, context); 

            // A null list means no attribute delta was produced, so delta stays null and equal
            // objects yield null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();

               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);

               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Cache delta for this pair
         if (delta != null) {
            // A null delta is not stored, although the pair stays marked as visited.
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(WhereUsedQueryParameters that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      TypeDeltaAlgorithm algorithm;
      // A ClassDeltaPolicy registered under TYPE_ID decides which attributes are compared and with
      // which algorithm.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

      if (classPolicy == null) {
         // With no policy, objectTypes is always compared with the engine's default algorithm.
         deltas = AttributeEngine.add(deltas, Engine.instance._objectTypes.delta(_objectTypes, that._objectTypes, context));
      } else {
         // With a policy, objectTypes is skipped unless the policy lists it, and when listed it
         // uses the algorithm configured there.
         if (classPolicy.containsAttribute(Attributes.objectTypes)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.objectTypes);
            deltas = AttributeEngine.add(deltas, Engine.instance._objectTypes.delta(_objectTypes, that._objectTypes, algorithm, context));
         }
      }

      return deltas;
   }


   /**
    * Keys used to look up per-attribute delta policies; every constant reports support for every
    * NMVersion.
    */
   public enum Attributes implements Versioned {
      referencePeriod,
      objectTypes
      ;

      public boolean isSupportedBy(NMVersion version) {
        return true;
      }
   }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }
   

   public static class Engine extends QueryParameters.Engine {
      /**
       * Shared singleton that all instance methods above use for attribute handling, built as
       * neither abstract nor final.
       */
      public static final WhereUsedQueryParameters.Engine instance = new WhereUsedQueryParameters.Engine(WhereUsedQueryParameters.class, false, false);
      
      /**
       * Holds null until initialise assigns it.
       */
      public AttributeEngine<WhereUsedQueryParameters.Attributes> _objectTypes;


      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
      }

      protected void initialise() {
        super.initialise();


        Set<ValidationContext> affectingContexts;
        TypeEngine defaultEngine;
        Map<ValidationContext, TypeEngine> contextualEngines;
        Map<ValidationContext, AttributePresence> contextualOptionality;

        affectingContexts = new HashSet<ValidationContext>();
        // Elements are handled as EnvObjectType enum values inside an array engine; the contextual
        // maps and affecting contexts stay empty, so no validation context replaces this default
        // engine.
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(EnvObjectType.Engine.instance));
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _objectTypes = new AttributeEngine<Attributes>(Attributes.objectTypes, true, defaultEngine, 
                      contextualEngines, contextualOptionality, affectingContexts);
      }


      public WhereUsedQueryParameters create() {
         return new WhereUsedQueryParameters();
      }
   }
   
}
