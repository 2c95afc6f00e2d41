/*
 * Models an update to a DPI-style unit state as nine optional sub-updates (seven boolean updates,
 * an API originator update and an airport type update) layered on the NonCoUnitStateUpdate
 * superclass. Every generic operation (deep equality, copying, validation and delta computation)
 * first delegates to the superclass and then walks the nine attributes in one fixed order, sending
 * each through its AttributeEngine held by the singleton Engine. Validation and delta computation
 * record visited objects in the supplied context, so shared or cyclic references are handled once
 * and their earlier result is reused. The nested Engine must have run initialise before any of
 * these operations, because the attribute engines start out null.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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
import selveria.cfmu.cua.domain.env.update.AirportTypeDPIUpdate;
import selveria.cfmu.cua.domain.env.update.ApiOriginatorUpdate;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Instances are plain mutable beans; identity for delta purposes is the object itself, and
 * equality beyond identity goes through deepEquals rather than equals.
 */
public class DpioStateUpdate extends NonCoUnitStateUpdate
{
   private static final long serialVersionUID = 1L;
   /**
    * The same literal is also returned by both typeId methods and used as the policy key in
    * deltaAttributes, so all four places must stay identical.
    */
   public static final String TYPE_ID = "_env_update_ut_DpioStateUpdate";
   /**
    * Each of these nine fields has a same-named AttributeEngine in Engine that compares, copies,
    * validates and diffs it; adding a field means extending every per-attribute sequence below and
    * the Attributes enum.
    */
   private BooleanUpdate _early;
   private BooleanUpdate _target;
   private BooleanUpdate _atc;
   private BooleanUpdate _cancel;
   private BooleanUpdate _sequenced;
   private BooleanUpdate _predicted;
   private BooleanUpdate _towerUpdate;
   private ApiOriginatorUpdate _apiOriginator;
   private AirportTypeDPIUpdate _airportType;

   @Override
   public String typeId()
   {
      return "_env_update_ut_DpioStateUpdate";
   }

   @Override
   public Object deltaId()
   {
      // Returning the object itself makes delta matching identity-based, so two separate but
      // deep-equal updates are different delta identities.
      return this;
   }

   @Override
   public String typeId(final Class<?> invokerClass)
   {
      // Returns this class's id when called on behalf of this class or its direct superclass, and
      // otherwise defers to the superclass; e.g. an invoker of NonCoUnitStateUpdate.class yields
      // this id, while any other invoker class gets whatever super.typeId resolves for it.
      return (DpioStateUpdate.class != invokerClass && DpioStateUpdate.class.getSuperclass() != invokerClass)
            ? super.typeId(invokerClass)
            : "_env_update_ut_DpioStateUpdate";
   }

   @Override
   public boolean isSupportedBy(final NMVersion version)
   {
      // Every NMVersion supports this type; there is no version gating at class level.
      return true;
   }

   /**
    * Setters store the given reference as is and getters return it, so callers that mutate a
    * returned sub-update change this object's state too; use copy() when an independent instance
    * is needed.
    */
   public void setEarly(final BooleanUpdate early)
   {
      _early = early;
   }

   public BooleanUpdate getEarly()
   {
      return _early;
   }

   public void setTarget(final BooleanUpdate target)
   {
      _target = target;
   }

   public BooleanUpdate getTarget()
   {
      return _target;
   }

   public void setAtc(final BooleanUpdate atc)
   {
      _atc = atc;
   }

   public BooleanUpdate getAtc()
   {
      return _atc;
   }

   public void setCancel(final BooleanUpdate cancel)
   {
      _cancel = cancel;
   }

   public BooleanUpdate getCancel()
   {
      return _cancel;
   }

   public void setSequenced(final BooleanUpdate sequenced)
   {
      _sequenced = sequenced;
   }

   public BooleanUpdate getSequenced()
   {
      return _sequenced;
   }

   public void setPredicted(final BooleanUpdate predicted)
   {
      _predicted = predicted;
   }

   public BooleanUpdate getPredicted()
   {
      return _predicted;
   }

   public void setTowerUpdate(final BooleanUpdate towerUpdate)
   {
      _towerUpdate = towerUpdate;
   }

   public BooleanUpdate getTowerUpdate()
   {
      return _towerUpdate;
   }

   public void setApiOriginator(final ApiOriginatorUpdate apiOriginator)
   {
      _apiOriginator = apiOriginator;
   }

   public ApiOriginatorUpdate getApiOriginator()
   {
      return _apiOriginator;
   }

   public void setAirportType(final AirportTypeDPIUpdate airportType)
   {
      _airportType = airportType;
   }

   public AirportTypeDPIUpdate getAirportType()
   {
      return _airportType;
   }

   @Override
   public int hashCode()
   {
      // Only superclass state feeds the hash, so changing any of the nine attributes here leaves
      // the hash code unchanged.
      int code = super.hashCode();
      return code;
   }

   @Override
   public DpioStateUpdate copy()
   {
      // Copies through a fresh IEM copy context, so no copied objects are shared with any other
      // copy operation in progress.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      // Identical references short-circuit to true without consulting the superclass or the
      // attribute engines.
      boolean equals = this == o;
      // The superclass comparison runs before the instanceof check, so shared state is compared
      // first and the cast below is reached only for DpioStateUpdate instances.
      if (!equals && super.deepEquals(o, context) && o instanceof DpioStateUpdate)
      {
         final DpioStateUpdate that = (DpioStateUpdate) o;
         // The nine attribute comparisons are chained with && in declaration order, so the first
         // mismatching attribute stops the rest from being compared.
         equals = Engine.instance._early.deepEquals(_early, that._early, context) &&
                  Engine.instance._target.deepEquals(_target, that._target, context) &&
                  Engine.instance._atc.deepEquals(_atc, that._atc, context) &&
                  Engine.instance._cancel.deepEquals(_cancel, that._cancel, context) &&
                  Engine.instance._sequenced.deepEquals(_sequenced, that._sequenced, context) &&
                  Engine.instance._predicted.deepEquals(_predicted, that._predicted, context) &&
                  Engine.instance._towerUpdate.deepEquals(_towerUpdate, that._towerUpdate, context) &&
                  Engine.instance._apiOriginator.deepEquals(_apiOriginator, that._apiOriginator, context) &&
                  Engine.instance._airportType.deepEquals(_airportType, that._airportType, context);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      // The context remembers each validated object, so a sub-object reachable by several paths is
      // validated once and its stored result, possibly null, is returned on later visits.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marking the object visited before validating its attributes means a reference cycle
         // that leads back here takes the cached branch instead of recursing without end.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   @Override
   protected ClassTypeValidationError validateClass(final ValidateContext context,
	   final NMVersion version)
   {
      // Superclass errors and this class's attribute errors are merged into a single class-level
      // error under this type id.
      final ClassTypeValidationError error = super.validateClass(context, version);
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This type contributes no element-level or named validation errors, so both extra arguments
      // are passed as null.
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
   {
      // The list starts null and is grown by AttributeEngine.add, so a null return stands for the
      // case where no attribute reported an error.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._early.validate(_early, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._target.validate(_target, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._atc.validate(_atc, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._cancel.validate(_cancel, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._sequenced.validate(_sequenced, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._predicted.validate(_predicted, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._towerUpdate.validate(_towerUpdate, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._apiOriginator.validate(_apiOriginator, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._airportType.validate(_airportType, context, version));
      return errors;
   }

   @Override
   public DpioStateUpdate deepCopy(final CopyContext context)
   {
      // A new bare instance is created first and then filled, so the superclass attributes and
      // this class's attributes both go through the same context.
      final DpioStateUpdate copy = new DpioStateUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(final DpioStateUpdate copy, final CopyContext context)
   {
      // Superclass attributes are copied before this class's own, keeping the order of deepEquals
      // and validation.
      super.deepCopyAttributes(copy, context);
      // Each attribute is copied by its own engine and cast back to the declared field type; the
      // engines for the seven boolean fields are built around BooleanUpdate's engine, which is
      // what these casts depend on.
      copy._early = (BooleanUpdate) Engine.instance._early.deepCopy(_early, context);
      copy._target = (BooleanUpdate) Engine.instance._target.deepCopy(_target, context);
      copy._atc = (BooleanUpdate) Engine.instance._atc.deepCopy(_atc, context);
      copy._cancel = (BooleanUpdate) Engine.instance._cancel.deepCopy(_cancel, context);
      copy._sequenced = (BooleanUpdate) Engine.instance._sequenced.deepCopy(_sequenced, context);
      copy._predicted = (BooleanUpdate) Engine.instance._predicted.deepCopy(_predicted, context);
      copy._towerUpdate = (BooleanUpdate) Engine.instance._towerUpdate.deepCopy(_towerUpdate, context);
      copy._apiOriginator = (ApiOriginatorUpdate) Engine.instance._apiOriginator.deepCopy(_apiOriginator, context);
      copy._airportType = (AirportTypeDPIUpdate) Engine.instance._airportType.deepCopy(_airportType, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // Visits are keyed by the (this, other) pair by identity, so the same object compared
      // against two different partners is tracked separately.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // A null counterpart yields only a null-presence delta, left FALSE and right TRUE, with
         // no attribute detail.
         if (o == null)
         {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Equal type ids are taken to mean the other object is a DpioStateUpdate, which is
            // what allows this cast.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((DpioStateUpdate) o, context);
            // A null attribute list means nothing differed, in which case delta stays null and the
            // method reports no change.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as visit details, so a pair that produced no difference
         // keeps no stored delta.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final DpioStateUpdate that, final DeltaContext context)
   {
      // Superclass attribute deltas come first, and this class's deltas are appended after them.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // The policy is looked up under this class's type id; when none is registered, every
      // attribute is compared with its engine's default delta behaviour.
      final ClassDeltaPolicy classPolicy = context.getPolicy("_env_update_ut_DpioStateUpdate");
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._early.delta(_early, that._early, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._target.delta(_target, that._target, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._atc.delta(_atc, that._atc, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._cancel.delta(_cancel, that._cancel, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._sequenced.delta(_sequenced, that._sequenced, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._predicted.delta(_predicted, that._predicted, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._towerUpdate.delta(_towerUpdate, that._towerUpdate, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._apiOriginator.delta(_apiOriginator, that._apiOriginator, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._airportType.delta(_airportType, that._airportType, context));
      }
      else
      {
         // With a policy, only the attributes it lists are compared, each with the algorithm the
         // policy gives for it; e.g. a policy naming only early and cancel adds at most two deltas
         // here, and the other seven attributes are ignored even if they differ.
         if (classPolicy.containsAttribute(Attributes.early))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.early);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._early.delta(_early, that._early, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.target))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.target);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._target.delta(_target, that._target, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.atc))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atc);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._atc.delta(_atc, that._atc, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.cancel))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cancel);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._cancel.delta(_cancel, that._cancel, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.sequenced))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenced);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._sequenced.delta(_sequenced, that._sequenced, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.predicted))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.predicted);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._predicted.delta(_predicted, that._predicted, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.towerUpdate))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.towerUpdate);
            deltas = AttributeEngine.add(deltas,
                     Engine.instance._towerUpdate.delta(_towerUpdate, that._towerUpdate, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.apiOriginator))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiOriginator);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._apiOriginator.delta(_apiOriginator, that._apiOriginator, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.airportType))
         {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportType);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._airportType.delta(_airportType, that._airportType, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Attribute names used as keys by the engines and by delta policies; the first ten constants do
    * not match fields of this class, which declares only the last nine.
    */
   public enum Attributes implements Versioned
   {
      period,
      name,
      note,
      country,
      addresses,
      aerodromeUnits,
      airspaceUnits,
      relatedRoutes,
      ifpsErrorGroup,
      delegatedAirspaces,

      early,
      target,
      atc,
      cancel,
      sequenced,
      predicted,
      towerUpdate,
      apiOriginator,
      airportType;
      @Override
      public boolean isSupportedBy(final NMVersion version)
      {
         // Every attribute is reported as supported by every version.
         return true;
      }
   }

   /**
    * Per-class engine holding one AttributeEngine per attribute; the methods of DpioStateUpdate
    * reach these through the static instance.
    */
   public static class Engine extends NonCoUnitStateUpdate.Engine
   {
      /**
       * Created eagerly as a non-abstract, non-final engine for this class; its attribute engines
       * stay null until initialise has run.
       */
      public static final Engine instance = new Engine(DpioStateUpdate.class, false, false);
      public AttributeEngine<Attributes> _early;
      public AttributeEngine<Attributes> _target;
      public AttributeEngine<Attributes> _atc;
      public AttributeEngine<Attributes> _cancel;
      public AttributeEngine<Attributes> _sequenced;
      public AttributeEngine<Attributes> _predicted;
      public AttributeEngine<Attributes> _towerUpdate;
      public AttributeEngine<Attributes> _apiOriginator;
      public AttributeEngine<Attributes> _airportType;

      /**
       * Protected so that engines for subclasses can call it with their own class and flags.
       */
      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         // Superclass attribute engines are set up first, then this class's nine in declaration
         // order.
         super.initialise();
         // One set of affecting contexts is shared by all nine attribute engines, so anything
         // recorded in it by one of them is seen by the others.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine;
         Map<ValidationContext, TypeEngine> contextualEngines;
         Map<ValidationContext, AttributePresence> contextualOptionality;
         // Each attribute gets its own ClassTypeEngine around the element type's engine, plus new
         // empty maps for contextual engines and optionality, so no two attributes share these
         // maps.
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _early = new AttributeEngine<Attributes>(Attributes.early, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _target = new AttributeEngine<Attributes>(Attributes.target, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _atc = new AttributeEngine<Attributes>(Attributes.atc, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _cancel = new AttributeEngine<Attributes>(Attributes.cancel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _sequenced = new AttributeEngine<Attributes>(Attributes.sequenced, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _predicted = new AttributeEngine<Attributes>(Attributes.predicted, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _towerUpdate = new AttributeEngine<Attributes>(Attributes.towerUpdate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // The last two attributes switch element engine, to ApiOriginatorUpdate's and then
         // AirportTypeDPIUpdate's, instead of BooleanUpdate's.
         defaultEngine = new ClassTypeEngine(ApiOriginatorUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _apiOriginator = new AttributeEngine<Attributes>(Attributes.apiOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new ClassTypeEngine(AirportTypeDPIUpdate.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _airportType = new AttributeEngine<Attributes>(Attributes.airportType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      @Override
      public DpioStateUpdate create()
      {
         // Produces a new, empty instance whose nine attributes are all null until set.
         return new DpioStateUpdate();
      }
   }
}
