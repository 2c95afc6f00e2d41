/*
 * Holds one rule record of nine attributes (a uid, a baseline version, creation and
 * version-creation times and authors, a name, a description and an enabled status) and connects it
 * to the exchange-model engine for equality, validation, copying and difference computation. Each
 * of those operations runs through the singleton Engine, whose per-attribute AttributeEngine
 * fields are assigned in initialise and then called in one fixed attribute order by deepEquals,
 * validateAttributes, deepCopyAttributes and deltaAttributes. The uid is a primitive int paired
 * with a null flag, so every operation carries the flag alongside the value. Validation and delta
 * both record visited objects in their context so that a repeated visit reuses the stored result
 * instead of working again. The shorter overloads fill in an IEM context and CURRENT_VERSION
 * before calling the context-based versions.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EHBasicRule implements ModelClass {

   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId and used as the key for the class delta policy in deltaAttributes; delta
    * compares it with the other object's typeId to decide whether an attribute-by-attribute
    * comparison happens at all.
    */
   public static final String TYPE_ID = "_atfcm_EHBasicRule";

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The instance itself is its delta identity, so identity is by reference.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * The invoker class is ignored; every caller gets TYPE_ID.
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Meaningful only while _ruleUidNull is false, because a primitive cannot hold null and absence
    * is tracked by the flag instead.
    */
   private int _ruleUid;

   /**
    * Starts true, so a freshly built rule reports its uid as absent until setRuleUid is called.
    */
   private boolean _ruleUidNull = true;

   /**
    * Compared, copied and validated through a ClassTypeEngine over BaselineId.Engine.instance
    * rather than by its own equals.
    */
   private BaselineId _version;

   private DateAndHms _ruleCreationTime;

   private String _ruleCreator;

   private DateAndHms _ruleVersionCreationTime;

   private String _ruleVersionCreator;

   private String _ruleName;

   private String _ruleDescription;

   private StatusYesNo _enabled;

   /**
    * Sets the value of ruleUid.
    * 
    * @param _ruleUid
    * the value to set.
    */
   public void setRuleUid(final int _ruleUid) {
      this._ruleUid = _ruleUid;
      // Clearing the flag is what makes getRuleUid return the stored value instead of throwing.
      this._ruleUidNull = false;
   }

   /**
    * Gets the value of ruleUid.
    * 
    * @return the value of ruleUid.
    */
   public int getRuleUid() {
      // A rule whose uid was never set, or was reset with setRuleUidNull, throws here rather than
      // returning the default or leftover int.
      if (this._ruleUidNull) {
         throw new UndefinedPrimitiveFieldException("ruleUid");
      }
      return this._ruleUid;
   }

   /**
    * Sets the value of ruleUid to null
    */
   public void setRuleUidNull() {
      // Only the flag changes; the old int stays in _ruleUid and is still copied by
      // deepCopyAttributes, but getRuleUid and deltaAttributes treat the uid as absent through the
      // flag.
      this._ruleUidNull = true;
   }

   /**
    * Is the value of ruleUid null ?
    * 
    * @return true if the field value for ruleUid is null, or false otherwise.
    */
   public boolean isRuleUidNull() {
      return this._ruleUidNull;
   }

   /**
    * Sets the value of version.
    * 
    * @param _version
    * the value to set.
    */
   public void setVersion(final BaselineId _version) {
      this._version = _version;
   }

   /**
    * Gets the value of version.
    * 
    * @return the value of version.
    */
   public BaselineId getVersion() {
      return this._version;
   }

   /**
    * Sets the value of ruleCreationTime.
    * 
    * @param _ruleCreationTime
    * the value to set.
    */
   public void setRuleCreationTime(final DateAndHms _ruleCreationTime) {
      this._ruleCreationTime = _ruleCreationTime;
   }

   /**
    * Gets the value of ruleCreationTime.
    * 
    * @return the value of ruleCreationTime.
    */
   public DateAndHms getRuleCreationTime() {
      return this._ruleCreationTime;
   }

   /**
    * Sets the value of ruleCreator.
    * 
    * @param _ruleCreator
    * the value to set.
    */
   public void setRuleCreator(final String _ruleCreator) {
      this._ruleCreator = _ruleCreator;
   }

   /**
    * Gets the value of ruleCreator.
    * 
    * @return the value of ruleCreator.
    */
   public String getRuleCreator() {
      return this._ruleCreator;
   }

   /**
    * Sets the value of ruleVersionCreationTime.
    * 
    * @param _ruleVersionCreationTime
    * the value to set.
    */
   public void setRuleVersionCreationTime(final DateAndHms _ruleVersionCreationTime) {
      this._ruleVersionCreationTime = _ruleVersionCreationTime;
   }

   /**
    * Gets the value of ruleVersionCreationTime.
    * 
    * @return the value of ruleVersionCreationTime.
    */
   public DateAndHms getRuleVersionCreationTime() {
      return this._ruleVersionCreationTime;
   }

   /**
    * Sets the value of ruleVersionCreator.
    * 
    * @param _ruleVersionCreator
    * the value to set.
    */
   public void setRuleVersionCreator(final String _ruleVersionCreator) {
      this._ruleVersionCreator = _ruleVersionCreator;
   }

   /**
    * Gets the value of ruleVersionCreator.
    * 
    * @return the value of ruleVersionCreator.
    */
   public String getRuleVersionCreator() {
      return this._ruleVersionCreator;
   }

   /**
    * Sets the value of ruleName.
    * 
    * @param _ruleName
    * the value to set.
    */
   public void setRuleName(final String _ruleName) {
      this._ruleName = _ruleName;
   }

   /**
    * Gets the value of ruleName.
    * 
    * @return the value of ruleName.
    */
   public String getRuleName() {
      return this._ruleName;
   }

   /**
    * Sets the value of ruleDescription.
    * 
    * @param _ruleDescription
    * the value to set.
    */
   public void setRuleDescription(final String _ruleDescription) {
      this._ruleDescription = _ruleDescription;
   }

   /**
    * Gets the value of ruleDescription.
    * 
    * @return the value of ruleDescription.
    */
   public String getRuleDescription() {
      return this._ruleDescription;
   }

   /**
    * Sets the value of enabled.
    * 
    * @param _enabled
    * the value to set.
    */
   public void setEnabled(final StatusYesNo _enabled) {
      this._enabled = _enabled;
   }

   /**
    * Gets the value of enabled.
    * 
    * @return the value of enabled.
    */
   public StatusYesNo getEnabled() {
      return this._enabled;
   }

   /**
    * Every instance hashes to 0, which stays consistent with equals whichever attributes
    * deepEquals compares.
    */
   @Override
   public int hashCode() {
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(final Object o) {
      // Uses a fresh IEM EqualsContext for each call; any object that is not a ComplexModelObject,
      // null included, is unequal.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Current version of the NM.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(final String role) {
      // Validates against CURRENT_VERSION.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version) {
      // Builds a ValidateContext in the IEM model with ValidationContext.DEFAULT and the given
      // role, then runs the memoised validate below.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),
            version);
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(final ModelObject o) {
      // A fresh DeltaContext per call means no visited state is shared with earlier comparisons.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EHBasicRule copy() {
      // A deep copy made with a new IEM CopyContext, not a shallow clone.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      // Identical references are equal without inspecting attributes; otherwise only another
      // EHBasicRule can match, and the nine attribute comparisons run in declaration order,
      // stopping at the first mismatch.
      boolean equals = this == o;
      if (!equals && o instanceof EHBasicRule) {
         final EHBasicRule that = (EHBasicRule) o;
         // The uid is passed with its null flag on both sides, since the int alone cannot show
         // whether it was set.
         equals = Engine.instance._ruleUid.deepEquals(this._ruleUid, this._ruleUidNull, that._ruleUid,
               that._ruleUidNull, context)
               && Engine.instance._version.deepEquals(this._version, that._version, context)
               && Engine.instance._ruleCreationTime.deepEquals(this._ruleCreationTime, that._ruleCreationTime, context)
               && Engine.instance._ruleCreator.deepEquals(this._ruleCreator, that._ruleCreator, context)
               && Engine.instance._ruleVersionCreationTime.deepEquals(this._ruleVersionCreationTime,
                     that._ruleVersionCreationTime, context)
               && Engine.instance._ruleVersionCreator.deepEquals(this._ruleVersionCreator, that._ruleVersionCreator,
                     context)
               && Engine.instance._ruleName.deepEquals(this._ruleName, that._ruleName, context)
               && Engine.instance._ruleDescription.deepEquals(this._ruleDescription, that._ruleDescription, context)
               && Engine.instance._enabled.deepEquals(this._enabled, that._enabled, context);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      // A context that already visited this object returns the details stored for it instead of
      // validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marking visited before validateClass means a re-entry on this same object while its
         // attributes are being validated takes the branch above rather than validating again; the
         // details are stored only after validateClass returns.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;

      // Validate class version.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are gathered whether or not the version check failed, so both kinds can
      // reach ClassTypeEngine.add together.
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class has no element-level or keyed validation errors, so both are passed as null.
      final String[] emElementErrorsStr = null;

      final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      // The combined result comes from ClassTypeEngine.add, which receives the type id, the
      // version error (null when supported) and the attribute errors.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
      // Starts null, and each AttributeEngine.add call returns the list used by the next step;
      // whatever the last call returns is the result, in the same attribute order as deepEquals.
      List<AttributeValidationError> errors = null;
      // The uid is validated with its null flag, as in deepEquals.
      errors = AttributeEngine.add(errors,
            Engine.instance._ruleUid.validate(this._ruleUid, this._ruleUidNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._version.validate(this._version, context, version));
      errors = AttributeEngine.add(errors,
            Engine.instance._ruleCreationTime.validate(this._ruleCreationTime, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._ruleCreator.validate(this._ruleCreator, context, version));
      errors = AttributeEngine.add(errors,
            Engine.instance._ruleVersionCreationTime.validate(this._ruleVersionCreationTime, context, version));
      errors = AttributeEngine.add(errors,
            Engine.instance._ruleVersionCreator.validate(this._ruleVersionCreator, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._ruleName.validate(this._ruleName, context, version));
      errors = AttributeEngine.add(errors,
            Engine.instance._ruleDescription.validate(this._ruleDescription, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._enabled.validate(this._enabled, context, version));
      return errors;
   }

   @Override
   public EHBasicRule deepCopy(final CopyContext context) {
      // The copy starts from the no-argument constructor, so its uid flag is true until
      // deepCopyAttributes overwrites it.
      final EHBasicRule copy = new EHBasicRule();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final EHBasicRule copy, final CopyContext context) {
      // The primitive uid and its flag are copied together, keeping the pair consistent; the
      // remaining fields go through their attribute engines with the shared CopyContext.
      copy._ruleUid = this._ruleUid;
      copy._ruleUidNull = this._ruleUidNull;
      // Each cast turns the engine's copy back into the field's declared type.
      copy._version = (BaselineId) Engine.instance._version.deepCopy(this._version, context);
      copy._ruleCreationTime = (DateAndHms) Engine.instance._ruleCreationTime.deepCopy(this._ruleCreationTime, context);
      copy._ruleCreator = (String) Engine.instance._ruleCreator.deepCopy(this._ruleCreator, context);
      copy._ruleVersionCreationTime = (DateAndHms) Engine.instance._ruleVersionCreationTime.deepCopy(
            this._ruleVersionCreationTime, context);
      copy._ruleVersionCreator = (String) Engine.instance._ruleVersionCreator.deepCopy(this._ruleVersionCreator,
            context);
      copy._ruleName = (String) Engine.instance._ruleName.deepCopy(this._ruleName, context);
      copy._ruleDescription = (String) Engine.instance._ruleDescription.deepCopy(this._ruleDescription, context);
      copy._enabled = (StatusYesNo) Engine.instance._enabled.deepCopy(this._enabled, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;
      // The visited record is keyed on the pair of this and o, so the result for one specific
      // comparison is remembered.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // Comparing against null yields a delta that records only nullness: left false for this
         // side, right true for the missing side.
         if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // Matching type ids are what this cast relies on; when deltaAttributes returns null,
            // delta stays null.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((EHBasicRule) o, context);
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               // The list is copied into an array because ClassTypeDelta takes its attribute
               // deltas as an array.
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored as the visited details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final EHBasicRule that, final DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // Policies are looked up by TYPE_ID.
      final ClassDeltaPolicy classPolicy = context.getPolicy(EHBasicRule.TYPE_ID);
      // Without a policy for this class every attribute is compared with its engine's default
      // delta; with one, only the attributes the policy lists are compared, each with the
      // algorithm the policy gives for it.
      if (classPolicy == null) {
         // An unset uid becomes null rather than its leftover int, so e.g. an unset uid against
         // uid 7 is compared as null against 7.
         deltas = AttributeEngine.add(
               deltas,
               Engine.instance._ruleUid.delta(this._ruleUidNull ? null : Integer.valueOf(this._ruleUid),
                     that._ruleUidNull ? null : Integer.valueOf(that._ruleUid), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, that._version, context));
         deltas = AttributeEngine.add(deltas,
               Engine.instance._ruleCreationTime.delta(this._ruleCreationTime, that._ruleCreationTime, context));
         deltas = AttributeEngine.add(deltas,
               Engine.instance._ruleCreator.delta(this._ruleCreator, that._ruleCreator, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._ruleVersionCreationTime.delta(
               this._ruleVersionCreationTime, that._ruleVersionCreationTime, context));
         deltas = AttributeEngine.add(deltas,
               Engine.instance._ruleVersionCreator.delta(this._ruleVersionCreator, that._ruleVersionCreator, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._ruleName.delta(this._ruleName, that._ruleName, context));
         deltas = AttributeEngine.add(deltas,
               Engine.instance._ruleDescription.delta(this._ruleDescription, that._ruleDescription, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._enabled.delta(this._enabled, that._enabled, context));
      } else {
         // Attributes that the policy does not contain are skipped entirely and never reported,
         // even if their values differ.
         if (classPolicy.containsAttribute(Attributes.ruleUid)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleUid);
            deltas = AttributeEngine.add(
                  deltas,
                  Engine.instance._ruleUid.delta(this._ruleUidNull ? null : Integer.valueOf(this._ruleUid),
                        that._ruleUidNull ? null : Integer.valueOf(that._ruleUid), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.version)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.version);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._version.delta(this._version, that._version, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.ruleCreationTime)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleCreationTime);
            deltas = AttributeEngine.add(
                  deltas,
                  Engine.instance._ruleCreationTime.delta(this._ruleCreationTime, that._ruleCreationTime, algorithm,
                        context));
         }
         if (classPolicy.containsAttribute(Attributes.ruleCreator)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleCreator);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._ruleCreator.delta(this._ruleCreator, that._ruleCreator, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.ruleVersionCreationTime)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleVersionCreationTime);
            deltas = AttributeEngine.add(
                  deltas,
                  Engine.instance._ruleVersionCreationTime.delta(this._ruleVersionCreationTime,
                        that._ruleVersionCreationTime, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.ruleVersionCreator)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleVersionCreator);
            deltas = AttributeEngine.add(
                  deltas,
                  Engine.instance._ruleVersionCreator.delta(this._ruleVersionCreator, that._ruleVersionCreator,
                        algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.ruleName)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleName);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._ruleName.delta(this._ruleName, that._ruleName, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.ruleDescription)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ruleDescription);
            deltas = AttributeEngine.add(
                  deltas,
                  Engine.instance._ruleDescription.delta(this._ruleDescription, that._ruleDescription, algorithm,
                        context));
         }
         if (classPolicy.containsAttribute(Attributes.enabled)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._enabled.delta(this._enabled, that._enabled, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Constant names mirror the nine attribute engine fields and are the keys ClassDeltaPolicy is
    * queried with in deltaAttributes.
    */
   public enum Attributes implements Versioned {
      ruleUid,
      version,
      ruleCreationTime,
      ruleCreator,
      ruleVersionCreationTime,
      ruleVersionCreator,
      ruleName,
      ruleDescription,
      enabled;

      /**
       * Every attribute is reported as supported in every version.
       */
      @Override
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   /**
    * Always true, which keeps validateClass from adding a version error.
    */
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   /**
    * Holds one AttributeEngine per attribute; the rule's methods reach them through the static
    * instance.
    */
   public static class Engine extends ClassEngine {
      /**
       * Created when the Engine class is initialised, but its attribute fields are assigned only
       * in initialise, and every method of EHBasicRule that goes through Engine.instance depends
       * on them being set.
       */
      public static final Engine instance = new Engine(EHBasicRule.class, false, false);

      public AttributeEngine<Attributes> _ruleUid;

      public AttributeEngine<Attributes> _version;

      public AttributeEngine<Attributes> _ruleCreationTime;

      public AttributeEngine<Attributes> _ruleCreator;

      public AttributeEngine<Attributes> _ruleVersionCreationTime;

      public AttributeEngine<Attributes> _ruleVersionCreator;

      public AttributeEngine<Attributes> _ruleName;

      public AttributeEngine<Attributes> _ruleDescription;

      public AttributeEngine<Attributes> _enabled;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         // Passes the type through as a raw Class; the instance above uses false for both flags.
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The superclass setup runs first, before any attribute engine is built.
         super.initialise();

         // One set of affecting contexts is shared by all nine attribute engines, while each gets
         // its own fresh contextual-engine and optionality maps, which stay empty here.
         final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // Typedef-valued attributes wrap their typedef engine, class-valued ones a
         // ClassTypeEngine over that class's own Engine, and enabled an EnumTypeEngine, matching
         // each field's declared type.
         TypeEngine defaultEngine = new TypedefTypeEngine(EHRuleUidEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleUid = new AttributeEngine<Attributes>(Attributes.ruleUid, true, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);

         defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._version = new AttributeEngine<Attributes>(Attributes.version, true, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);

         // Both time attributes use DateAndHms.Engine.instance, each through its own
         // ClassTypeEngine wrapper.
         defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleCreationTime = new AttributeEngine<Attributes>(Attributes.ruleCreationTime, true, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);

         // Both creator fields use the UserIdEngine typedef.
         defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleCreator = new AttributeEngine<Attributes>(Attributes.ruleCreator, true, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleVersionCreationTime = new AttributeEngine<Attributes>(Attributes.ruleVersionCreationTime, true,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleVersionCreator = new AttributeEngine<Attributes>(Attributes.ruleVersionCreator, true, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);

         // Name and description share the same typedef engine and so the same value rules.
         defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleName = new AttributeEngine<Attributes>(Attributes.ruleName, true, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);

         defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._ruleDescription = new AttributeEngine<Attributes>(Attributes.ruleDescription, true, defaultEngine,
               contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The only attribute constructed with false as the second argument; the other eight pass
         // true.
         this._enabled = new AttributeEngine<Attributes>(Attributes.enabled, false, defaultEngine, contextualEngines,
               contextualOptionality, affectingContexts);
      }

      @Override
      public EHBasicRule create() {
         return new EHBasicRule();
      }
   }
}
