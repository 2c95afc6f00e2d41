/*
 * Defines a query model object with an aircraft identifier, a departure aerodrome identifier, a
 * DateTime and a TimeHHMM, and gives it deep copy, deep equality, validation and delta computation
 * on the exchange-model engine framework. Every operation lets the Query superclass process
 * inherited state first. It then handles the four attributes in a fixed order: aircraftId, adepId,
 * iobt, towerProposedCtot. Each attribute goes through its own AttributeEngine on the static
 * Engine singleton. Validation and delta store visited objects or object pairs in the given
 * context and return the stored result on a repeat visit, which stops reference cycles from
 * recursing. The singleton's engines are assigned in initialise, so the instance methods depend on
 * it having run.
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqTowerCtotMod extends Query {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, compared with the other object's id in delta, and used as the key for
    * looking up a class delta policy.
    */
   public static final String TYPE_ID = "_atfcm_DbqTowerCtotMod";

   /**
    * Handled by its attribute engine through the AircraftIdEngine typedef.
    */
   private String _aircraftId;

   /**
    * Handled through the AerodromeIcaoIdEngine typedef.
    */
   private String _adepId;

   /**
    * Handled through the DateTime class engine, so it is copied and compared as a nested model
    * object.
    */
   private DateTime _iobt;

   /**
    * Handled through the TimeHHMM class engine, in the same way as _iobt.
    */
   private TimeHHMM _towerProposedCtot;

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      // The instance itself is its delta identity.
      return this;
   }

   @Override
   public String typeId(Class<?> invokerClass) {

      // TYPE_ID is answered only when the invoker is this class or its direct superclass, Query;
      // other invoker classes are resolved by the superclass.
      if (invokerClass != DbqTowerCtotMod.class && invokerClass != DbqTowerCtotMod.class.getSuperclass()) {
         return super.typeId(invokerClass);
      }

      return TYPE_ID;
   }

   public void setAircraftId(String _aircraftId) {
      this._aircraftId = _aircraftId;
   }

   public String getAircraftId() {
      return _aircraftId;
   }

   public void setAdepId(String _adepId) {
      this._adepId = _adepId;
   }

   public String getAdepId() {
      return _adepId;
   }

   public void setIobt(DateTime _iobt) {
      this._iobt = _iobt;
   }

   public DateTime getIobt() {
      return _iobt;
   }

   public void setTowerProposedCtot(TimeHHMM _towerProposedCtot) {
      this._towerProposedCtot = _towerProposedCtot;
   }

   public TimeHHMM getTowerProposedCtot() {
      return _towerProposedCtot;
   }

   @Override
   public int hashCode() {
      // Only the inherited hash is used; none of the four attributes contribute, so instances that
      // differ only in them hash alike.
      int code = super.hashCode();

      return code;
   }

   @Override
   public DbqTowerCtotMod copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      // Identity short-circuits to true. Otherwise the superclass comparison runs before the
      // instanceof check, and the attributes are compared only when both pass.
      if (!equals && super.deepEquals(o, context) && o instanceof DbqTowerCtotMod) {
         DbqTowerCtotMod that = (DbqTowerCtotMod) o;
         // The comparisons are chained with &&, so checking stops at the first attribute that
         // differs and later engines are not consulted.
         equals =
            Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
               && Engine.instance._adepId.deepEquals(this._adepId, that._adepId, context)
               && Engine.instance._iobt.deepEquals(this._iobt, that._iobt, context)
               && Engine.instance._towerProposedCtot.deepEquals(this._towerProposedCtot, that._towerProposedCtot,
                  context);

      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // The object is marked visited before validating, so a cycle back to this object reads
         // the context instead of recursing. The finished result is stored only after
         // validateClass returns.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This level produces no element-level or keyed errors, so both are passed as null with the
      // inherited and attribute errors.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
         validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // Errors accumulate in attribute order. Each engine's result is added to the list returned
      // by the previous AttributeEngine.add call, starting from null.
      List<AttributeValidationError> errors = null;
      errors =
         AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));
      errors =
         AttributeEngine.add(errors, Engine.instance._adepId.validate(_adepId, context, version));
      errors =
         AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, context, version));
      errors =
         AttributeEngine.add(errors,
            Engine.instance._towerProposedCtot.validate(_towerProposedCtot, context, version));

      return errors;
   }

   @Override
   public DbqTowerCtotMod deepCopy(CopyContext context) {
      DbqTowerCtotMod copy = new DbqTowerCtotMod();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DbqTowerCtotMod copy, CopyContext context) {
      // Inherited attributes are copied first. Each field is then copied through its engine with
      // the same context and cast back to the field's type.
      super.deepCopyAttributes(copy, context);

      copy._aircraftId =
         (String) Engine.instance._aircraftId.deepCopy(this._aircraftId, context);

      copy._adepId =
         (String) Engine.instance._adepId.deepCopy(this._adepId, context);

      copy._iobt =
         (DateTime) Engine.instance._iobt.deepCopy(this._iobt, context);

      copy._towerProposedCtot =
         (TimeHHMM) Engine.instance._towerProposedCtot.deepCopy(this._towerProposedCtot, context);

   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // This object and o together form the cache key, so each distinct counterpart gets its own
      // stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // A null counterpart yields only a null-flag delta, left false and right true, with no
         // attribute comparison.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // check for differences
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqTowerCtotMod) o, context);
            // Only a non-null attribute list produces a result; otherwise delta stays null, no
            // details are stored, and null is returned.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }

      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DbqTowerCtotMod that, DeltaContext context) {
      // Deltas for inherited attributes come first, and the deltas for this class's own attributes
      // are appended after them.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // The policy is keyed by this class's TYPE_ID. With no policy, all four attributes are
      // compared with their default algorithms.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

      if (classPolicy == null) {
         deltas =
            AttributeEngine.add(deltas,
               Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
         deltas =
            AttributeEngine.add(deltas,
               Engine.instance._adepId.delta(this._adepId, that._adepId, context));
         deltas =
            AttributeEngine.add(deltas,
               Engine.instance._iobt.delta(this._iobt, that._iobt, context));
         deltas =
            AttributeEngine.add(deltas,
               Engine.instance._towerProposedCtot.delta(this._towerProposedCtot, that._towerProposedCtot, context));
      } else {

         // With a policy, each attribute is checked on its own. Attributes the policy does not
         // list are skipped, not compared by default. For example, a policy listing only iobt
         // yields at most an iobt delta from this level.
         if (classPolicy.containsAttribute(Attributes.aircraftId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId,
                  algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.adepId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._adepId.delta(this._adepId, that._adepId, algorithm,
                  context));
         }

         if (classPolicy.containsAttribute(Attributes.iobt)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._iobt.delta(this._iobt, that._iobt, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.towerProposedCtot)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.towerProposedCtot);
            deltas =
               AttributeEngine.add(deltas, Engine.instance._towerProposedCtot.delta(this._towerProposedCtot, that._towerProposedCtot,
                  algorithm, context));
         }
      }
      return deltas;
   }

   public enum Attributes implements Versioned {
      /**
       * Every constant is reported as supported in every NMVersion.
       */
      aircraftId, adepId, iobt, towerProposedCtot;

      @Override
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   public static class Engine extends Query.Engine {
      /**
       * Shared singleton whose attribute engines are read by every instance method; it is built as
       * neither abstract nor final.
       */
      public static final Engine instance = new Engine(DbqTowerCtotMod.class, false, false);

      public AttributeEngine<Attributes> _aircraftId;

      public AttributeEngine<Attributes> _adepId;

      public AttributeEngine<Attributes> _iobt;

      public AttributeEngine<Attributes> _towerProposedCtot;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();

         // shared by all attributes below
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // aircraftId
         TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
         // Each attribute gets fresh contextual engine and presence maps, so the four engines
         // share only the affectingContexts set.
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality =
            new HashMap<ValidationContext, AttributePresence>();
         _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, false, defaultEngine,
            contextualEngines, contextualOptionality, affectingContexts);

         // adepId
         defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality =
            new HashMap<ValidationContext, AttributePresence>();
         _adepId = new AttributeEngine<Attributes>(Attributes.adepId, false, defaultEngine,
            contextualEngines, contextualOptionality, affectingContexts);

         // iobt
         defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _iobt = new AttributeEngine<Attributes>(Attributes.iobt, false, defaultEngine,
            contextualEngines, contextualOptionality, affectingContexts);

         // towerProposedCtot
         defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _towerProposedCtot = new AttributeEngine<Attributes>(Attributes.towerProposedCtot, false,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public DbqTowerCtotMod create() {
         // Returns a blank instance with all four attributes unset.
         return new DbqTowerCtotMod();
      }
   }
}
