/*
 * SpCountReply is a CountReply that adds a point identifier and optional minimum and maximum
 * flight levels. The two levels are primitive ints, so each one carries a boolean flag that marks
 * it as unset. Deep equality, validation, deep copy and delta each run the CountReply part through
 * super first, then handle the three attributes here. Those steps go through the attribute engines
 * held by the Engine.instance singleton, which are assigned in initialise(). Validation and delta
 * record visited objects in their context and return the stored result when an object or pair
 * comes back.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public class SpCountReply extends CountReply {

   private static final long serialVersionUID = 1L;


   /**
    * Identifies this class in the exchange model; typeId() returns it, validateClass tags errors
    * with it, and deltaAttributes uses it as the key for the class delta policy.
    */
   public final static String TYPE_ID = "_atfcm_SpCountReply";


   @Override
   public String typeId() {
      return TYPE_ID;
   }
   @Override
   public Object deltaId() {
      // The instance itself is its delta identity, so identity is by reference, not by attribute
      // values.
      return this;
   }
   @Override
   public String typeId(Class<?> invokerClass) {
      String typeId = null;
      // Calls made for this class or for its direct superclass CountReply both resolve to TYPE_ID;
      // for example, typeId(CountReply.class) returns "_atfcm_SpCountReply", while any other class
      // is answered by CountReply.
      if ((invokerClass == SpCountReply.class) || (invokerClass == SpCountReply.class.getSuperclass())) {
         typeId = TYPE_ID;
      }
      else {
         typeId = super.typeId(invokerClass);
      }
      return typeId;
   }


   private String _pointId;

   /**
    * Raw value of the lower level; it means something only while _minFlNull is false.
    */
   private int _minFl;

   /**
    * A primitive int cannot be null, so this flag records absence; it starts true, so a new reply
    * has no lower level until setMinFl is called.
    */
   private boolean _minFlNull = true;

   private int _maxFl;

   private boolean _maxFlNull = true;

   /**
    * Names the three attributes added here; the attribute engines are keyed by these constants and
    * delta policies are looked up with them, and isSupportedBy returns true for every constant
    * whatever the version.
    */
   public enum Attributes implements Versioned {
      pointId,
      minFl,
      maxFl;

      public boolean isSupportedBy(NMVersion version) {
         boolean supported;

         switch (this) {
         case pointId:
            supported = true;
            break;
         case minFl:
            supported = true;
            break;
         case maxFl:
            supported = true;
            break;
         default:
            supported = true;
         }

         return supported;
      }
   }

   public SpCountReply() {
      super();
   }

   public void setPointId(String pointId) {
      _pointId = pointId;
   }

   public String getPointId() {
      return _pointId;
   }

   /**
    * Storing a value also clears the null flag, so getMinFl stops throwing.
    */
   public void setMinFl(int minFl) {
      _minFl = minFl;
      _minFlNull = false;
   }

   /**
    * Throws while the level is unset, so callers that may meet an empty reply should check
    * isMinFlNull first.
    */
   public int getMinFl() {
      if (_minFlNull) {
         throw new UndefinedPrimitiveFieldException("minFl");
      }

      return _minFl;
   }

   /**
    * Only the flag changes; the old int stays in _minFl, and deltaAttributes ignores it by passing
    * null whenever the flag is set.
    */
   public void setMinFlNull() {
      _minFlNull = true;
   }

   public boolean isMinFlNull() {
      return _minFlNull;
   }

   public void setMaxFl(int maxFl) {
      _maxFl = maxFl;
      _maxFlNull = false;
   }

   /**
    * Same rule as getMinFl: reading an unset upper level throws rather than returning the default
    * 0.
    */
   public int getMaxFl() {
      if (_maxFlNull) {
         throw new UndefinedPrimitiveFieldException("maxFl");
      }

      return _maxFl;
   }

   /**
    * Leaves the stale int in _maxFl; only the flag marks the level as absent.
    */
   public void setMaxFlNull() {
      _maxFlNull = true;
   }

   public boolean isMaxFlNull() {
      return _maxFlNull;
   }


   /**
    * The version argument is not read, so every version, null included, gets true.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   @Override
   public int hashCode() {
      // The hash comes from the superclass only, so pointId, minFl and maxFl do not change it.
      return super.hashCode();
   }
   

   /**
    * Starts a fresh copy context for the IEM model type and makes a full deep copy.
    */
   public SpCountReply copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // A reference to the same object is equal at once; otherwise the CountReply part must match
      // and the other object must be an SpCountReply.
      boolean equals = (this == o);

      if (!equals && super.deepEquals(o, context)) {
         if (o instanceof SpCountReply) {
            SpCountReply that = (SpCountReply) o;

            // Each attribute is compared by its engine, and the levels are passed with their null
            // flags; && stops at the first attribute that differs.
            equals = (Engine.instance._pointId.deepEquals(this._pointId, that._pointId, context)) &&
                     (Engine.instance._minFl.deepEquals(this._minFl, this._minFlNull, that._minFl, that._minFlNull, context)) &&
                     (Engine.instance._maxFl.deepEquals(this._maxFl, this._maxFlNull, that._maxFl, that._maxFlNull, context));
         }
      }

      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;

      // A reply already seen in this context returns the error stored for it, which may be null,
      // instead of being checked again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
         // Marked visited before validateClass runs, so a reference path that leads back to this
         // reply during validation does not start it over.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;

   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = super.validateClass(context, version);

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      // Merges the CountReply error with the attribute errors under this type id; the two null
      // arguments add no element-level errors from this class.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;

      // The list starts as null and AttributeEngine.add folds in each attribute's result in turn.
      errors = AttributeEngine.add(errors,
         Engine.instance._pointId.validate(_pointId, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._minFl.validate(_minFl, _minFlNull, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._maxFl.validate(_maxFl, _maxFlNull, context, version));

      return errors;
   }

   public SpCountReply deepCopy(CopyContext context) {
      SpCountReply copy = new SpCountReply();
      // deepCopyAttributes copies the superclass attributes before the ones declared here.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(SpCountReply copy, CopyContext context) {
      super.deepCopyAttributes(copy, context);

      // Only pointId goes through its engine; the ints and flags are primitives and are assigned
      // directly, flags included, so unset levels stay unset in the copy.
      copy._pointId = (String) Engine.instance._pointId.deepCopy(this._pointId, context);
      copy._minFl = this._minFl;
      copy._minFlNull = this._minFlNull;
      copy._maxFl = this._maxFl;
      copy._maxFlNull = this._maxFlNull;
   }

   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;

      // Visits are tracked per ordered pair (this, o), so comparing A with B and B with A are
      // separate entries.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);

         // A missing counterpart gives a delta that holds only a null change, left FALSE and right
         // TRUE.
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
            // The type ids match, so o is cast to SpCountReply and compared attribute by
            // attribute; if that gives no list, delta stays null.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((SpCountReply)o, context);

            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

               attributeDeltaList.toArray(attributeDeltas);

               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is stored against the pair, so a pair with no differences is
         // marked visited but has no details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }

      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(SpCountReply that, DeltaContext context) {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // With no policy for this type, all three attributes are compared with their engines'
      // default algorithm; with one, only the attributes it lists are compared, each with the
      // algorithm it gives.
      ClassDeltaPolicy classPolicy = context.getPolicy(SpCountReply.TYPE_ID);

      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas,
            Engine.instance._pointId.delta(this._pointId, that._pointId, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._minFl.delta(this._minFlNull ? null : this._minFl, that._minFlNull ? null : that._minFl, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._maxFl.delta(this._maxFlNull ? null : this._maxFl, that._maxFlNull ? null : that._maxFl, context));
      }
      else {
         if (classPolicy.containsAttribute(Attributes.pointId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._pointId.delta(this._pointId, that._pointId, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.minFl)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._minFl.delta(this._minFlNull ? null : this._minFl, that._minFlNull ? null : that._minFl, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.maxFl)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._maxFl.delta(this._maxFlNull ? null : this._maxFl, that._maxFlNull ? null : that._maxFl, algorithm, context));
         }
      }

      return deltas;
   }

   public static class Engine extends CountReply.Engine {

      /**
       * Singleton built for SpCountReply as a type that is neither abstract nor final.
       */
      public final static Engine instance = new Engine(SpCountReply.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      /**
       * Returns an empty reply with both levels unset and no pointId.
       */
      public SpCountReply create() {
         return new SpCountReply();
      }

      public AttributeEngine<Attributes> _pointId;
      public AttributeEngine<Attributes> _minFl;
      public AttributeEngine<Attributes> _maxFl;

      protected void initialise() {
         // The superclass attributes are set up first, then the three declared here.
         super.initialise();

         // One set of affecting contexts is shared by all three attribute engines below.
         Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // pointId is typed by SignificantPointIdEngine; its per-context engine and presence maps
         // are created empty, so the default engine is the one supplied here.
         TypeEngine defaultPointId = new TypedefTypeEngine(SignificantPointIdEngine.instance);
         Map<ValidationContext, TypeEngine> pointIdEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> pointIdAttributePresence = new HashMap<ValidationContext, AttributePresence>();
         _pointId = new AttributeEngine<Attributes>(Attributes.pointId, false, defaultPointId, pointIdEngines, pointIdAttributePresence, affectingContexts);

         // Both levels use FlightLevelEngine as their default type engine, each with its own empty
         // per-context maps.
         TypeEngine defaultMinFl = new TypedefTypeEngine(FlightLevelEngine.instance);
         Map<ValidationContext, TypeEngine> minFlEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> minFlAttributePresence = new HashMap<ValidationContext, AttributePresence>();
         _minFl = new AttributeEngine<Attributes>(Attributes.minFl, false, defaultMinFl, minFlEngines, minFlAttributePresence, affectingContexts);

         TypeEngine defaultMaxFl = new TypedefTypeEngine(FlightLevelEngine.instance);
         Map<ValidationContext, TypeEngine> maxFlEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> maxFlAttributePresence = new HashMap<ValidationContext, AttributePresence>();
         _maxFl = new AttributeEngine<Attributes>(Attributes.maxFl, false, defaultMaxFl, maxFlEngines, maxFlAttributePresence, affectingContexts);

      }

   }


}
