/*
 * Defines a query model object that adds a traffic volume id, a counts calculation type and an
 * invisible-flights flag to the fields inherited from CountQuery. Copying, deep equality,
 * validation and delta computation first run the superclass step and then hand each of the three
 * fields to its attribute engine. Those engines live in the singleton Engine, which builds them in
 * initialise. Validation and delta results are cached in the caller's context, so an object graph
 * that reaches the same object or pair again reuses the earlier result instead of recursing.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TvCountQuery extends CountQuery {

   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "_atfcm_TvCountQuery";

   // -- Attributes
   private String _tvId;
   private CountsExtendedCalculationType _countsCalculationType;
   private StatusYesNo _includeInvisibleFlights;
   // -- End of Attributes

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Uses the object itself as its delta identity, so deltas are keyed by this instance rather
    * than by any field value.
    */
   public Object deltaId() {
      return this;
   }

   // This class's type id only for this class or its direct superclass
   @Override
   public String typeId(Class<?> invokerClass) {
      // Calls that come from this class or from CountQuery get this type id; calls from any other
      // class in the hierarchy are passed up to the superclass.
      if (invokerClass != TvCountQuery.class
            && invokerClass != TvCountQuery.class.getSuperclass()) {
         return super.typeId(invokerClass);
      }
      return TYPE_ID;
   }

   // -- Attribute Getters and Setters

   public void setTvId(String s) {
      _tvId = s;
   }

   public String getTvId() {
      return _tvId;
   }

   public void setCountsCalculationType(CountsExtendedCalculationType s) {
      _countsCalculationType = s;
   }

   public CountsExtendedCalculationType getCountsCalculationType() {
      return _countsCalculationType;
   }

   public void setIncludeInvisibleFlights(StatusYesNo s) {
      _includeInvisibleFlights = s;
   }

   public StatusYesNo getIncludeInvisibleFlights() {
      return _includeInvisibleFlights;
   }

   // -- End of Attribute Getters and Setters

   public int hashCode() {
      // Only the superclass hash is used, so two queries that differ only in the three fields
      // declared here hash the same.
      int result = super.hashCode();

      return result;
   }

   @Override
   public TvCountQuery copy() {
      // The copy is made with an IEM-typed copy context and runs the same path as deepCopy.
      return this.deepCopy(new CopyContext (ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity short-circuits the comparison; otherwise the superclass fields must match and the
      // argument must be a TvCountQuery before the fields declared here are compared.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && o instanceof TvCountQuery) {
         TvCountQuery that = (TvCountQuery)o;
         // Each field is compared by its own attribute engine with the shared context, and the &&
         // chain stops at the first mismatch.
         equals =
            Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context)
            && Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType, that._countsCalculationType, context)
            && Engine.instance._includeInvisibleFlights.deepEquals(this._includeInvisibleFlights, that._includeInvisibleFlights, context);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;

      // Results are memoised per object in the context, so validating a shared or cyclic graph
      // validates this object only once.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // The object is marked visited before validateClass runs, so a cycle that leads back to
         // it returns the stored details instead of recursing without end.
         context.setVisited(this);
         error = this.validateClass(context, version);
         context.setVisitedDetails (this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      // Superclass errors and this class's attribute errors are merged into a single error under
      // this type id; no element-level or named error maps are supplied.
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // The list starts as null and AttributeEngine.add grows it, so a null result can mean that
      // no attribute reported an error.
      List<AttributeValidationError> errors = null;
      // Attribute: TvId
      errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(_tvId, context, version));
      // Attribute: CountsCalculationType
      errors = AttributeEngine.add(errors, Engine.instance._countsCalculationType.validate(_countsCalculationType, context, version));
      // Attribute: IncludeInvisibleFlights
      errors = AttributeEngine.add(errors, Engine.instance._includeInvisibleFlights.validate(_includeInvisibleFlights, context, version));
      return errors;
   }

   @Override
   public TvCountQuery deepCopy(CopyContext context) {
      // A bare instance is created first and then filled by deepCopyAttributes; subclasses can
      // override that method to copy their own fields in turn.
      TvCountQuery copy = new TvCountQuery();
      this.deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(TvCountQuery copy, CopyContext context) {
      // The superclass fields are copied first, then each field here is copied through its
      // attribute engine with the same context.
      super.deepCopyAttributes(copy, context);
      copy._tvId = (String) Engine.instance._tvId.deepCopy(this._tvId, context);
      copy._countsCalculationType = (CountsExtendedCalculationType) Engine.instance._countsCalculationType.deepCopy(this._countsCalculationType, context);
      copy._includeInvisibleFlights = (StatusYesNo) Engine.instance._includeInvisibleFlights.deepCopy(this._includeInvisibleFlights, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The cache key is the pair of both objects compared by identity, so the same two instances
      // met again in a graph reuse the first result.
      IdentityPair <ModelObject> identityPair = new IdentityPair< ModelObject> (this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails (identityPair);
      } else {
         context.setVisited(identityPair);
         // A null right-hand object gives a delta that records only nullness: left FALSE and right
         // TRUE.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!this.typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TvCountQuery)o, context);
            // A null attribute list means no attribute differs, and in that case the whole delta
            // stays null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as visited details; a pair with no differences is
         // marked visited with nothing stored.
         if (delta != null) {
            context.setVisitedDetails (identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes (TvCountQuery that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // The context can hold a policy for this type id that limits which attributes are compared
      // and how.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

      // With no policy, all three fields are compared using each engine's default algorithm.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, context));
      } else {
         TypeDeltaAlgorithm algorithm = null;

         // With a policy, only the attributes it lists are compared, each with the algorithm the
         // policy gives; unlisted attributes produce no delta at all.
         if (classPolicy.containsAttribute(Attributes.tvId)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
            deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.countsCalculationType)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
            deltas = AttributeEngine.add(deltas, Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.includeInvisibleFlights)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
            deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
         }
      }

      return deltas;
   }

   // -- Versioned Elements

   public static enum Attributes implements Versioned {
      /**
       * These constants name the fields for the attribute engines and delta policies, and every
       * constant reports support for every NMVersion.
       */
      tvId, countsCalculationType, includeInvisibleFlights;
      @Override
      public boolean isSupportedBy (NMVersion version) {
         return true;
      }
   }
   @Override
   public boolean isSupportedBy (NMVersion version) {
      // The class itself is supported by every NMVersion, so no version check ever excludes it.
      return true;
   }

   // -- End of Versioned Elements

   // -- Engines
   public static class Engine extends CountQuery.Engine {
      /**
       * Singleton engine for this concrete, non-final type; the field engines are read through
       * this instance throughout the class.
       */
      public static final Engine instance = new Engine(TvCountQuery.class, false, false);

      //***** -- Attribute Engines

      public AttributeEngine<Attributes> _tvId;
      public AttributeEngine<Attributes> _countsCalculationType;
      public AttributeEngine<Attributes> _includeInvisibleFlights;
      //***** -- End of Attribute Engines

      protected Engine (Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      protected void initialise () {
         // The superclass engines are set up first; the same affectingContexts set is then passed
         // to all three attribute engines.
         super.initialise();
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext> ();
         TypeEngine defaultEngine = null;
         Map<ValidationContext, TypeEngine> contextualEngines = null;
         Map<ValidationContext, AttributePresence> contextualOptionality = null;

         // Init: _tvId
         defaultEngine =
            new TypedefTypeEngine (TrafficVolumeIdEngine.instance);
         // Each attribute gets its own fresh, empty maps, so no context-specific engine or
         // optionality override applies to it.
         contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
         this._tvId =
            new AttributeEngine<Attributes> (Attributes.tvId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // Init: _countsCalculationType
         defaultEngine =
            new EnumTypeEngine (CountsExtendedCalculationType.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
         this._countsCalculationType =
            new AttributeEngine<Attributes> (Attributes.countsCalculationType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // Init: _includeInvisibleFlights
         defaultEngine =
            new EnumTypeEngine (StatusYesNo.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
         this._includeInvisibleFlights =
            new AttributeEngine<Attributes> (Attributes.includeInvisibleFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * Returns an empty query with all three fields null, to be filled through the setters or by
       * deepCopyAttributes.
       */
      public TvCountQuery create () {
         return new TvCountQuery();
      }
   }
   // -- End of Engines
}
