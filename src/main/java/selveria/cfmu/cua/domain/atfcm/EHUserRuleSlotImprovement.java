/*
 * Holds one slot-improvement setting made of a user rule reference and two optional integer
 * thresholds, and implements equality, validation, copying and delta computation for it as a model
 * object. Each operation walks the three attributes through per-attribute engines held by the
 * shared Engine singleton, which its initialise method fills in. Each threshold stores an int plus
 * a separate null flag, and every operation passes or tests that flag alongside the value.
 * Validation and delta both record visits in their context objects so a repeated or cyclic visit
 * reuses the recorded result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EHUserRuleSlotImprovement implements ModelClass
{

   private static final long serialVersionUID = 1L;

   /**
    * Type key that delta compares against the other object's type id and that deltaAttributes uses
    * to look up a ClassDeltaPolicy.
    */
   public static final String TYPE_ID = "_atfcm_EHUserRuleSlotImprovement";

   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The instance itself serves as its delta identity.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoking class is ignored; the result is always TYPE_ID.
    */
   public String typeId(final Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * Starts null; it is compared, validated, copied and diffed only through
    * Engine.instance._userRule, so any null handling is left to that engine.
    */
   private EHUserRule _userRule;
   public void setUserRule(final EHUserRule value)
   {
      _userRule = value;
   }
   public EHUserRule getUserRule()
   {
      return _userRule;
   }

   private int _delayThreshold;
   /**
    * True means delayThreshold is unset; it starts true, so on a fresh object getDelayThreshold
    * throws until setDelayThreshold is called.
    */
   private boolean _delayThresholdNull = true;
   public void setDelayThreshold(final int value)
   {
      this._delayThreshold = value;
      _delayThresholdNull = false;
   }
   public int getDelayThreshold()
   {
      if (_delayThresholdNull) {
         throw new UndefinedPrimitiveFieldException("delayThreshold");
      }
      return _delayThreshold;
   }
   /**
    * Only raises the flag; the old int stays in _delayThreshold, the getter and delta treat the
    * field as absent, and deepCopy still carries the stale value over together with the flag.
    */
   public void setDelayThresholdNull()
   {
      this._delayThresholdNull = true;
   }
   public boolean isDelayThresholdNull()
   {
      return _delayThresholdNull;
   }

   private int _avgDelayThreshold;
   /**
    * Same unset-flag scheme as delayThreshold: it starts true and is cleared only by
    * setAvgDelayThreshold.
    */
   private boolean _avgDelayThresholdNull = true;
   public void setAvgDelayThreshold(final int value)
   {
      this._avgDelayThreshold = value;
      _avgDelayThresholdNull = false;
   }
   public int getAvgDelayThreshold()
   {
      if (_avgDelayThresholdNull) {
         throw new UndefinedPrimitiveFieldException("avgDelayThreshold");
      }
      return _avgDelayThreshold;
   }
   public void setAvgDelayThresholdNull()
   {
      this._avgDelayThresholdNull = true;
   }
   public boolean isAvgDelayThresholdNull()
   {
      return _avgDelayThresholdNull;
   }

   @Override
   public int hashCode()
   {
      // Every instance hashes to 0, which keeps hashCode consistent with the field-based deep
      // equals whatever the field values are.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(final Object o)
   {
      // Only model objects are compared, using a fresh IEM equals context; anything else,
      // including null, is unequal.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Default version passed on by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(final String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version)
   {
      // Wraps the role in a new IEM validate context built on the default validation context.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(final ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EHUserRuleSlotImprovement copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      // Identical references short-circuit; otherwise o must be an instance of this class and all
      // three attributes must match, each threshold being compared together with its null flag.
      boolean equals = (this == o);
      if (!equals && o instanceof EHUserRuleSlotImprovement) {
         EHUserRuleSlotImprovement that = (EHUserRuleSlotImprovement)o;
         equals =
         Engine.instance._userRule.deepEquals(this._userRule, that._userRule, context) &&
         Engine.instance._delayThreshold.deepEquals(this._delayThreshold, this._delayThresholdNull, that._delayThreshold, that._delayThresholdNull, context) &&
         Engine.instance._avgDelayThreshold.deepEquals(this._avgDelayThreshold, this._avgDelayThresholdNull, that._avgDelayThreshold, that._avgDelayThresholdNull, context);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      // Results are memoised per object in the context: the object is marked visited before
      // validation runs, so a re-entry during its own validation, or any later visit, takes the
      // recorded details instead of validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      // isSupportedBy returns true for every version, so here error stays null and only attribute
      // errors can make the result non-null.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      // ClassTypeEngine.add merges the class-level error and the attribute errors under this type
      // id; the element and keyed error inputs are always null here.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
   {
      // Starts null and is grown by AttributeEngine.add with each attribute's result, in the order
      // userRule, delayThreshold, avgDelayThreshold.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._userRule.validate(_userRule, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._delayThreshold.validate(_delayThreshold, _delayThresholdNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._avgDelayThreshold.validate(_avgDelayThreshold, _avgDelayThresholdNull, context, version));

      return errors;
   }

   @Override
   public EHUserRuleSlotImprovement deepCopy(final CopyContext context)
   {
      // Creation and field copying are split; deepCopyAttributes fills the new instance using the
      // same copy context.
      EHUserRuleSlotImprovement copy = new EHUserRuleSlotImprovement();

      deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(final EHUserRuleSlotImprovement copy, final CopyContext context)
   {
      // The user rule is deep-copied through its attribute engine, while the thresholds and their
      // null flags are copied as plain values, so an unset field stays unset in the copy.
      copy._userRule = (EHUserRule)Engine.instance._userRule.deepCopy(this._userRule, context);
      copy._delayThreshold = this._delayThreshold;
      copy._delayThresholdNull = this._delayThresholdNull;
      copy._avgDelayThreshold = this._avgDelayThreshold;
      copy._avgDelayThresholdNull = this._avgDelayThresholdNull;
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;

      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // The (this, o) pair is tracked in the context; a pair already visited returns whatever
      // delta was recorded for it instead of recomputing, which also ends recursion through
      // cycles.
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // Comparing against null yields only a null delta, with left false because this object
         // exists and right true.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((EHUserRuleSlotImprovement)o, context);
            // A null list means no attribute differs, so delta stays null for equal objects.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is recorded as the pair's details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final EHUserRuleSlotImprovement that, final DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // Without a policy for TYPE_ID every attribute is diffed with its engine's default
      // algorithm; with one, only the attributes the policy contains are diffed, each with the
      // algorithm the policy assigns to it.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._userRule.delta(this._userRule, that._userRule, context));
         // An unset threshold is passed as null and a set one is boxed, so unset and 0 differ:
         // this set to 5 and that unset gives delta(5, null).
         deltas = AttributeEngine.add(deltas, Engine.instance._delayThreshold.delta(this._delayThresholdNull ? null : this._delayThreshold, that._delayThresholdNull ? null : that._delayThreshold, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._avgDelayThreshold.delta(this._avgDelayThresholdNull ? null : this._avgDelayThreshold, that._avgDelayThresholdNull ? null : that._avgDelayThreshold, context));
      }
      else {
         if (classPolicy.containsAttribute(Attributes.userRule)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userRule);
            deltas = AttributeEngine.add(deltas, Engine.instance._userRule.delta(this._userRule, that._userRule, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.delayThreshold)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayThreshold);
            deltas = AttributeEngine.add(deltas, Engine.instance._delayThreshold.delta(this._delayThresholdNull ? null : this._delayThreshold, that._delayThresholdNull ? null : that._delayThreshold, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.avgDelayThreshold)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.avgDelayThreshold);
            deltas = AttributeEngine.add(deltas, Engine.instance._avgDelayThreshold.delta(this._avgDelayThresholdNull ? null : this._avgDelayThreshold, that._avgDelayThresholdNull ? null : that._avgDelayThreshold, algorithm, context));
         }
      }

      return deltas;
   }

   /**
    * Attribute keys used by the attribute engines and by ClassDeltaPolicy lookups; every key
    * reports support for any version.
    */
   public enum Attributes implements Versioned
   {
      userRule,
      delayThreshold,
      avgDelayThreshold;

      @Override
      public boolean isSupportedBy(final NMVersion version)
      {
         return true;
      }

   }

   /**
    * Any version is supported, which keeps validateClass from reporting an unsupported version.
    */
   public boolean isSupportedBy(final NMVersion version)
   {
      return true;
   }

   public static class Engine extends ClassEngine
   {
      /**
       * Single engine built eagerly for this class as neither abstract nor final; every instance
       * method reads its attribute engines from it.
       */
      public static final Engine instance = new Engine(EHUserRuleSlotImprovement.class, false, false);

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
      {
         super((Class)type, isAbstract, isFinal);
      }

      /**
       * Assigned only in initialise.
       */
      public AttributeEngine<Attributes> _userRule;
      public AttributeEngine<Attributes> _delayThreshold;
      public AttributeEngine<Attributes> _avgDelayThreshold;

      @Override
      protected void initialise()
      {
         super.initialise();

         // One affecting-contexts set is shared by all three attribute engines.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // The user rule is typed by a class engine over EHUserRule's engine and built with the
         // flag false, where both thresholds pass true; every contextual engine and optionality
         // map is left empty.
         TypeEngine defaultEngine = new ClassTypeEngine(EHUserRule.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _userRule = new AttributeEngine<Attributes>(Attributes.userRule, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // delayThreshold is typed through the TimeElapsedEngine typedef.
         TypeEngine delayThresholdDefaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> delayThresholdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> delayThresholdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _delayThreshold = new AttributeEngine<Attributes>(Attributes.delayThreshold, true, delayThresholdDefaultEngine, delayThresholdContextualEngines, delayThresholdContextualOptionality, affectingContexts);

         // avgDelayThreshold is typed through the PercentageShortEngine typedef.
         TypeEngine avgDelayThresholdDefaultEngine = new TypedefTypeEngine(PercentageShortEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> avgDelayThresholdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> avgDelayThresholdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _avgDelayThreshold = new AttributeEngine<Attributes>(Attributes.avgDelayThreshold, true, avgDelayThresholdDefaultEngine, avgDelayThresholdContextualEngines, avgDelayThresholdContextualOptionality, affectingContexts);
      }

      @Override
      public EHUserRuleSlotImprovement create()
      {
         // Returns a new instance with no user rule and both thresholds unset.
         return new EHUserRuleSlotImprovement();
      }

   }

}
