/*
 * Models an update of a restriction state that adds four values to what HSPTRestrictionStateUpdate
 * carries: an HSClassification, a VerticalLimitReferenceType and two BooleanUpdate values.
 * Equality, validation, deep copy and delta each run the superclass step first. They then apply
 * the matching operation of each attribute's AttributeEngine, held by the singleton
 * Engine.instance, in field order. Validation and delta keep visited records in their context,
 * keyed by this object or by an IdentityPair, so a graph with shared or cyclic references is
 * handled once per context. Engine.initialise must have filled the four attribute engines before
 * any of these operations run, because they dereference them with no null check.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HSRestrictionStateUpdate extends HSPTRestrictionStateUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId(), used as the key for the delta policy lookup, and compared with the
    * other object's typeId() in delta to detect a type mismatch.
    */
   public static final String TYPE_ID = "_env_update_rs_HSRestrictionStateUpdate";

   /**
    * Each of these four fields is compared, validated, copied and diffed through the
    * AttributeEngine of the same name on Engine.instance. A new field needs a matching engine
    * there and a line in each of those methods.
    */
   private HSClassification _hsClassification;
   private VerticalLimitReferenceType _verticalLimitReference;
   private BooleanUpdate _enableFraPointGeneration;
   private BooleanUpdate _fraArrivalDeparture;

   /**
    * Lists the inherited attribute names as well as the four declared here. deltaAttributes uses
    * the last four as keys into the ClassDeltaPolicy, and isSupportedBy accepts every version for
    * every constant.
    */
   public enum Attributes implements Versioned {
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
      restrictionType,
      hsClassification,
      verticalLimitReference,
      enableFraPointGeneration,
      fraArrivalDeparture;

      public boolean isSupportedBy ( NMVersion version ) {
         return true;
      }
   }

   public String typeId ( ) {
      return TYPE_ID;
   }

   public Object deltaId ( ) {
      return this;
   }

   /**
    * Answers TYPE_ID when the invoker is this class or its direct superclass
    * HSPTRestrictionStateUpdate; any other invoker class is passed to super. For example,
    * HSPTRestrictionStateUpdate.class yields "_env_update_rs_HSRestrictionStateUpdate".
    */
   public String typeId ( Class<?> invokerClass ) {
      return invokerClass != HSRestrictionStateUpdate.class && invokerClass != HSRestrictionStateUpdate.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
   }

   public void setHsClassification ( HSClassification _hsClassification ) {
      this._hsClassification = _hsClassification;
   }

   public HSClassification getHsClassification ( ) {
      return this._hsClassification;
   }

   public void setVerticalLimitReference ( VerticalLimitReferenceType _verticalLimitReference ) {
      this._verticalLimitReference = _verticalLimitReference;
   }

   public VerticalLimitReferenceType getVerticalLimitReference ( ) {
      return this._verticalLimitReference;
   }

   public void setEnableFraPointGeneration ( BooleanUpdate _enableFraPointGeneration ) {
      this._enableFraPointGeneration = _enableFraPointGeneration;
   }

   public BooleanUpdate getEnableFraPointGeneration ( ) {
      return this._enableFraPointGeneration;
   }

   public void setFraArrivalDeparture ( BooleanUpdate _fraArrivalDeparture ) {
      this._fraArrivalDeparture = _fraArrivalDeparture;
   }

   public BooleanUpdate getFraArrivalDeparture ( ) {
      return this._fraArrivalDeparture;
   }

   /**
    * Only the superclass hash is used, so the four fields declared here do not affect the hash
    * code.
    */
   public int hashCode ( ) {
      int code = super.hashCode();
      return code;
   }

   public boolean isSupportedBy ( NMVersion nmVersion ) {
      return true;
   }


   /**
    * Starts a deep copy with a fresh CopyContext for the IEM exchange model type.
    */
   public HSRestrictionStateUpdate copy () {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals ( final ComplexModelObject o, final EqualsContext context ) {
      // Identity short-circuits to true without consulting the superclass or the attribute
      // engines.
      boolean equals = this == o;
      if ( !equals ) {
         if ( super.deepEquals(o, context) ) {
            // super.deepEquals may accept a plain superclass instance, and this check then leaves
            // equals false.
            if ( o instanceof HSRestrictionStateUpdate ) {
               final HSRestrictionStateUpdate that = ( HSRestrictionStateUpdate ) o;
               // The && chain stops at the first attribute whose engine reports a difference.
               equals = Engine.instance._hsClassification.deepEquals(this._hsClassification, that._hsClassification, context) && Engine.instance._verticalLimitReference.deepEquals(this._verticalLimitReference, that._verticalLimitReference, context) && Engine.instance._enableFraPointGeneration.deepEquals(this._enableFraPointGeneration, that._enableFraPointGeneration, context) && Engine.instance._fraArrivalDeparture.deepEquals(this._fraArrivalDeparture, that._fraArrivalDeparture, context);
            }
         }
      }
      return equals;
   }


   @Override
   public ClassTypeValidationError validate ( ValidateContext context, NMVersion version ) {
      ClassTypeValidationError error = null;
      // A second validation of this object in the same context returns the stored result instead
      // of revalidating.
      if ( context.wasVisited(this) ) {
         error = ( ClassTypeValidationError ) context.getVisitedDetails(this);
      } else {
         // Marking happens before validateClass, so a reference cycle back to this object takes
         // the visited branch instead of recursing again.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass ( ValidateContext context, NMVersion version ) {
      // The superclass errors are gathered first and are then merged with this level's attribute
      // errors under this class's type id.
      final ClassTypeValidationError error = super.validateClass(context, version);
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This level produces no element error strings and no keyed error map, so null is passed for
      // both.
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes ( ValidateContext context, NMVersion nmVersion ) {
      // Starts at null, and AttributeEngine.add folds in each attribute engine's result in field
      // order.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._hsClassification.validate(this._hsClassification, context, nmVersion));
      errors = AttributeEngine.add(errors, Engine.instance._verticalLimitReference.validate(this._verticalLimitReference, context, nmVersion));
      errors = AttributeEngine.add(errors, Engine.instance._enableFraPointGeneration.validate(this._enableFraPointGeneration, context, nmVersion));
      errors = AttributeEngine.add(errors, Engine.instance._fraArrivalDeparture.validate(this._fraArrivalDeparture, context, nmVersion));
      return errors;
   }

   public HSRestrictionStateUpdate deepCopy ( final CopyContext context ) {
      // A new instance of this exact class is built so the copy keeps its runtime type, and
      // deepCopyAttributes then fills it.
      HSRestrictionStateUpdate copy = new HSRestrictionStateUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes ( HSRestrictionStateUpdate copy, CopyContext context ) {
      // Inherited attributes are copied first. The casts are needed because each engine's deepCopy
      // returns a general type.
      super.deepCopyAttributes(copy, context);
      copy._hsClassification = ( HSClassification ) Engine.instance._hsClassification.deepCopy(this._hsClassification, context);
      copy._verticalLimitReference = ( VerticalLimitReferenceType ) Engine.instance._verticalLimitReference.deepCopy(this._verticalLimitReference, context);
      copy._enableFraPointGeneration = ( BooleanUpdate ) Engine.instance._enableFraPointGeneration.deepCopy(this._enableFraPointGeneration, context);
      copy._fraArrivalDeparture = ( BooleanUpdate ) Engine.instance._fraArrivalDeparture.deepCopy(this._fraArrivalDeparture, context);
   }

   @SuppressWarnings ( value = "unchecked" )
   public ClassTypeDelta delta (final ModelObject o, final DeltaContext context ) {
      ClassTypeDelta delta = null;
      // The pair (this, o) is the cache key, so comparing the same two objects again in this
      // context reuses the first result.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if ( context.wasVisited(identityPair) ) {
         delta = ( ClassTypeDelta ) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A missing counterpart is recorded as a nullness delta, FALSE on the left for this
         // object and TRUE on the right for o.
         if ( o == null ) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if ( !typeId().equals(o.typeId()) ) {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // Equal type ids lead to this cast; an object of another class with a different
            // TYPE_ID was already handled by the previous branch.
            final HSRestrictionStateUpdate that = ( HSRestrictionStateUpdate ) o;
            List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
            // A null attribute list leaves delta null, so the method returns null and stores no
            // details.
            if ( attributeDeltaList != null ) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);

            }
         }
         if ( delta != null ) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes ( HSRestrictionStateUpdate that, DeltaContext context ) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // The policy is looked up by this class's TYPE_ID, separately from any policy the superclass
      // consulted.
      ClassDeltaPolicy classPolicy = ( ClassDeltaPolicy ) context.getPolicy(TYPE_ID);
      // With no policy for this type, all four attributes are compared using each engine's default
      // delta.
      if ( classPolicy == null ) {
         deltas = AttributeEngine.add(deltas, Engine.instance._hsClassification.delta(this._hsClassification, that._hsClassification, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimitReference.delta(this._verticalLimitReference, that._verticalLimitReference, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._enableFraPointGeneration.delta(this._enableFraPointGeneration, that._enableFraPointGeneration, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._fraArrivalDeparture.delta(this._fraArrivalDeparture, that._fraArrivalDeparture, context));
      } else {
         // With a policy, only the attributes it lists are compared, each with the
         // TypeDeltaAlgorithm the policy names. An unlisted attribute adds no delta even if its
         // values differ.
         if ( classPolicy.containsAttribute(Attributes.hsClassification) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hsClassification);
            deltas = AttributeEngine.add(deltas, Engine.instance._hsClassification.delta(this._hsClassification, that._hsClassification, algorithm, context));
         }
         if ( classPolicy.containsAttribute(Attributes.verticalLimitReference) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimitReference);
            deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimitReference.delta(this._verticalLimitReference, that._verticalLimitReference, algorithm, context));
         }
         if ( classPolicy.containsAttribute(Attributes.enableFraPointGeneration) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enableFraPointGeneration);
            deltas = AttributeEngine.add(deltas, Engine.instance._enableFraPointGeneration.delta(this._enableFraPointGeneration, that._enableFraPointGeneration, algorithm, context));
         }
         if ( classPolicy.containsAttribute(Attributes.fraArrivalDeparture) ) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fraArrivalDeparture);
            deltas = AttributeEngine.add(deltas, Engine.instance._fraArrivalDeparture.delta(this._fraArrivalDeparture, that._fraArrivalDeparture, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Holds one AttributeEngine for each attribute declared here, on top of the superclass engine's
    * own.
    */
   public static class Engine extends HSPTRestrictionStateUpdate.Engine {

      /**
       * Created as neither abstract nor final. Its attribute engine fields stay null until
       * initialise runs.
       */
      public static final HSRestrictionStateUpdate.Engine instance = new HSRestrictionStateUpdate.Engine(HSRestrictionStateUpdate.class, false, false);

      public AttributeEngine<HSRestrictionStateUpdate.Attributes> _hsClassification;
      public AttributeEngine<HSRestrictionStateUpdate.Attributes> _verticalLimitReference;
      public AttributeEngine<HSRestrictionStateUpdate.Attributes> _enableFraPointGeneration;
      public AttributeEngine<HSRestrictionStateUpdate.Attributes> _fraArrivalDeparture;


      protected Engine ( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise ( ) {
         // Running the superclass initialise first builds the inherited attribute engines as well.
         super.initialise();
         // This one set is passed to all four attribute engines, so they share it.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // Enum-valued attributes wrap the enum's own engine in an EnumTypeEngine.
         final TypeEngine _hsClassificationDefaultEngine = new EnumTypeEngine(HSClassification.Engine.instance);
         // Both maps are left empty, so no context-specific engine or presence rule is registered
         // for this attribute.
         final Map<ValidationContext, TypeEngine> _hsClassificationContextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> _hsClassificationContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _hsClassification = new AttributeEngine<Attributes>(Attributes.hsClassification, true, _hsClassificationDefaultEngine, _hsClassificationContextualEngines, _hsClassificationContextualOptionality, affectingContexts);

         final TypeEngine _verticalLimitReferenceDefaultEngine = new EnumTypeEngine(VerticalLimitReferenceType.Engine.instance);
         final Map<ValidationContext, TypeEngine> _verticalLimitReferenceContextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> _verticalLimitReferenceContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _verticalLimitReference = new AttributeEngine<Attributes>(Attributes.verticalLimitReference, true, _verticalLimitReferenceDefaultEngine, _verticalLimitReferenceContextualEngines, _verticalLimitReferenceContextualOptionality, affectingContexts);

         // BooleanUpdate-valued attributes wrap BooleanUpdate's class engine in a ClassTypeEngine,
         // unlike the enum-valued ones above.
         final TypeEngine _enableFraPointGenerationDefaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         final Map<ValidationContext, TypeEngine> _enableFraPointGenerationContextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> _enableFraPointGenerationContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _enableFraPointGeneration = new AttributeEngine<Attributes>(Attributes.enableFraPointGeneration, true, _enableFraPointGenerationDefaultEngine, _enableFraPointGenerationContextualEngines, _enableFraPointGenerationContextualOptionality, affectingContexts);

         final TypeEngine _fraArrivalDepartureDefaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         final Map<ValidationContext, TypeEngine> _fraArrivalDepartureContextualEngines = new HashMap<ValidationContext, TypeEngine>();
         final Map<ValidationContext, AttributePresence> _fraArrivalDepartureContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _fraArrivalDeparture = new AttributeEngine<Attributes>(Attributes.fraArrivalDeparture, true, _fraArrivalDepartureDefaultEngine, _fraArrivalDepartureContextualEngines, _fraArrivalDepartureContextualOptionality, affectingContexts);
      }

      /**
       * Returns a new instance whose four own fields are all null.
       */
      public HSRestrictionStateUpdate create ( ) {
         return new HSRestrictionStateUpdate();
      }

   }

}
