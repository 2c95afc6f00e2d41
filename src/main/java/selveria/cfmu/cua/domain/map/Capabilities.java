/*
 * Holds a map of allowed queries plus an optional maximum width and height. Each int field has a
 * companion flag that marks it as unset. Equality, validation, copying and delta computation run
 * per attribute through the AttributeEngine fields of the shared Engine.instance singleton.
 * Validation and delta record each visited object, or each visited object pair, in the context
 * they are given, and a revisit returns the stored result, so shared or cyclic graphs are handled
 * once. The shorter overloads build a default IEM context and the current version, then call the
 * methods that take a context.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Capabilities implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Type identifier returned by typeId(); delta() compares it with the other object's typeId() to
    * detect a type mismatch before comparing attributes.
    */
   public static final String TYPE_ID = "_map_Capabilities";

   public String typeId() {
      return TYPE_ID;
   }

   public Object deltaId() {
      // The instance itself is its delta identity, so deltas are keyed by object identity rather
      // than by any attribute value.
      return this;
   }

   /**
    * The invoker class is ignored here and the single TYPE_ID is always returned.
    */
   public String typeId(final Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Raw map with no element types; deep copies of it go through the engine's FreeTypeEngine
    * rather than a plain reference assignment.
    */
   private Map _allowedQueries;
   private int _maxWidth;
   /**
    * True until setMaxWidth is called; while true, getMaxWidth throws and delta passes null for
    * this attribute.
    */
   private boolean _maxWidthNull = true;
   private int _maxHeight;
   private boolean _maxHeightNull = true;

   public void setAllowedQueries(final Map _allowedQueries) {
      this._allowedQueries = _allowedQueries;
   }

   public Map getAllowedQueries() {
      return _allowedQueries;
   }

   public void setMaxWidth(final int _maxWidth) {
      this._maxWidth = _maxWidth;
      // Setting any value, including 0, marks the width as defined.
      _maxWidthNull = false;
   }

   public int getMaxWidth() {
      // Unset widths are reported by exception rather than by a sentinel value, because 0 is a
      // legitimate int.
      if (_maxWidthNull)
         throw new UndefinedPrimitiveFieldException("maxWidth");
      return _maxWidth;
   }

   public void setMaxWidthNull() {
      // Only the flag changes; the old int stays in _maxWidth but is hidden by the getter and by
      // delta, though deepCopy still copies it.
      _maxWidthNull = true;
   }

   public boolean isMaxWidthNull() {
      return this._maxWidthNull;
   }

   public void setMaxHeight(final int _maxHeight) {
      this._maxHeight = _maxHeight;
      // Same set/unset pattern as the width: any value, including 0, marks the height as defined.
      _maxHeightNull = false;
   }

   public int getMaxHeight() {
      if (_maxHeightNull)
         throw new UndefinedPrimitiveFieldException("maxHeight");
      return _maxHeight;
   }

   public void setMaxHeightNull() {
      // Like setMaxWidthNull, the stored int is kept but the getter no longer exposes it.
      _maxHeightNull = true;
   }

   public boolean isMaxHeightNull() {
      return this._maxHeightNull;
   }

   @Override
   public int hashCode() {
      // A constant hash keeps the hashCode/equals contract whatever deepEquals decides, at the
      // cost of every instance hashing to the same bucket.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(final Object o) {
      // Null and anything that is not a ComplexModelObject are unequal; every other argument is
      // compared attribute by attribute with a fresh IEM equals context.
      if (o instanceof ComplexModelObject)
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      return false;
   }

   /**
    * Version 24.0.0, used as the default by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * @see ModelObject#validate(String)
    */
   public final ClassTypeValidationError validate(final String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * @see ModelObject#validate(String, NMVersion)
    */
   public final ClassTypeValidationError validate(final String role, final NMVersion version) {
      // Uses the DEFAULT validation context with the caller's role, then continues through the
      // caching validate(context, version).
      return this.validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
   }

   /**
    * @see ModelObject#validate(ValidateContext)
    */
   public ClassTypeValidationError validate(final ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * @see ModelObject#delta(ModelObject)
    */
   public final ClassTypeDelta delta(final ModelObject o) {
      return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * @see ModelObject#copy()
    */
   public Capabilities copy() {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      // Identity short-circuits to true; an object of another class leaves this false without
      // comparing attributes.
      boolean equals = this == o;
      if (!equals && o instanceof Capabilities) {
         final Capabilities that = (Capabilities) o;

         // The null flags are passed with the ints so the engine sees both the set/unset state and
         // the value; the && chain stops at the first attribute that differs.
         equals = Engine.instance._allowedQueries.deepEquals(_allowedQueries, that._allowedQueries, context)
                     &&
                  Engine.instance._maxWidth.deepEquals(_maxWidth, _maxWidthNull, that._maxWidth, that._maxWidthNull, context)
                     &&
                  Engine.instance._maxHeight.deepEquals(_maxHeight, _maxHeightNull, that._maxHeight, that._maxHeightNull, context)
                     ;
      }
      return equals;
   }

   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      // Marking the object visited before validateClass runs means a reference back to this object
      // during the same pass takes this cached branch instead of recursing forever.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      // Validate supported version for this class
      ClassTypeValidationError error = null;
      // isSupportedBy always returns true here, so for this class no unsupported-version error is
      // produced.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Class Attributes.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class collects no element or rule errors, so both are passed to ClassTypeEngine.add
      // as null.
      String[] emElementErrorsStr = null;

      // Validation Errors
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // now, if everything is OK, return null
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
      List<AttributeValidationError> errors = null;
      // The errors list starts as null, and each AttributeEngine.add call merges the result for
      // one attribute into it.
      errors = AttributeEngine.add(errors, Engine.instance._allowedQueries.validate(_allowedQueries, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._maxWidth.validate(_maxWidth, _maxWidthNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._maxHeight.validate(_maxHeight, _maxHeightNull, context, version));
      return errors;
   }

   public Capabilities deepCopy(final CopyContext context) {
      final Capabilities copy = new Capabilities();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final Capabilities copy, final CopyContext context) {
      // The map is copied through its type engine; the ints and their flags are plain value
      // copies, so an unset field keeps its hidden stored value in the copy.
      copy._allowedQueries = (Map) Engine.instance._allowedQueries.deepCopy(_allowedQueries, context);
      copy._maxWidth = _maxWidth;
      copy._maxWidthNull = _maxWidthNull;
      copy._maxHeight = _maxHeight;
      copy._maxHeightNull = _maxHeightNull;
   }

   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair of this object and the other one is the visited key, so the same object compared
      // against different partners is computed separately.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // Comparing against null yields only a null delta: left false (this side present), right
         // true (other side null).
         if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else {
            // A type-id mismatch reports only that difference and skips attribute comparison, so
            // the cast below only runs on objects of the same type id.
            if (!this.typeId().equals(o.typeId())) {
               delta = new ClassTypeDelta();
               final StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(this.typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
            }
            else {
               List<AttributeDelta> attributeDeltaList = deltaAttributes((Capabilities)o, context);
               // A null list means no attribute differs; delta then stays null and the method
               // returns null, meaning equal.
               if (attributeDeltaList != null) {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());

                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas);
               }
            }
         }
         // Only non-null deltas are stored as visited details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }
   protected List<AttributeDelta> deltaAttributes(final Capabilities that, final DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // The policy is looked up by this class's TYPE_ID. With no policy, every attribute is
      // compared using its default algorithm; with a policy, only the attributes it contains are
      // compared, each with the algorithm the policy gives.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(Capabilities.TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._allowedQueries.delta(this._allowedQueries, that._allowedQueries, context));
         // Unset ints are passed as null and set ones are boxed. For example, width unset here and
         // 800 there gives delta(null, 800).
         deltas = AttributeEngine.add(deltas, Engine.instance._maxWidth.delta(_maxWidthNull ? null : _maxWidth, that._maxWidthNull ? null : that._maxWidth, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._maxHeight.delta(_maxHeightNull ? null : _maxHeight, that._maxHeightNull ? null : that._maxHeight, context));
      }
      else {
         if (classPolicy.containsAttribute(Attributes.allowedQueries)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allowedQueries);
            deltas = AttributeEngine.add(deltas, Engine.instance._allowedQueries.delta(this._allowedQueries, that._allowedQueries, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.maxWidth)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxWidth);
            deltas = AttributeEngine.add(deltas, Engine.instance._maxWidth.delta(_maxWidthNull ? null : _maxWidth, that._maxWidthNull ? null : that._maxWidth, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.maxHeight)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxHeight);
            deltas = AttributeEngine.add(deltas, Engine.instance._maxHeight.delta(_maxHeightNull ? null : _maxHeight, that._maxHeightNull ? null : that._maxHeight, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Attribute names used as keys by ClassDeltaPolicy and by the attribute engines; every constant
    * reports support for every version.
    */
   public enum Attributes implements Versioned {
      allowedQueries, maxWidth, maxHeight
      ;

      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   public static class Engine extends ClassEngine {
      /**
       * Singleton created when the class loads; its attribute engine fields stay null until
       * initialise() runs.
       */
      public final static Engine instance = new Engine(Capabilities.class, false, false);

      public AttributeEngine<Attributes> _allowedQueries;
      public AttributeEngine<Attributes> _maxWidth;
      public AttributeEngine<Attributes> _maxHeight;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      protected void initialise() {
         super.initialise();
         // The affecting-contexts set is shared by all three attribute engines, while each engine
         // gets its own empty contextual engine and optionality maps.
         final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine;
         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The allowed-queries attribute is treated as a free-form Map.
         defaultEngine = new FreeTypeEngine(Map.class);
         _allowedQueries = new AttributeEngine<Attributes>(Attributes.allowedQueries, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // Width and height each get their own IntTypeEngine instance with the same arguments.
         defaultEngine = new IntTypeEngine(null, null, false, false);
         _maxWidth = new AttributeEngine<Attributes>(Attributes.maxWidth, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         defaultEngine = new IntTypeEngine(null, null, false, false);
         _maxHeight = new AttributeEngine<Attributes>(Attributes.maxHeight, true, defaultEngine, contextualEngines2, contextualOptionality2, affectingContexts);
      }

      public Capabilities create() {
         // A new instance starts with a null map and both int fields unset.
         return new Capabilities();
      }

   }

}
