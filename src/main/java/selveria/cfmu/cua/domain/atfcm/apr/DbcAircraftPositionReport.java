/*
 * Models a query carrying an OptionalOriginator and an AircraftPositionReport, with deep equality,
 * validation, deep copy and delta computation. Each operation runs the Query superclass version
 * first and then handles the two attributes in a fixed order, originator before flightCommand,
 * through attribute engines held by the static Engine singleton. Validation and delta memoise per
 * object or object pair in their context, which stops infinite recursion on cyclic references.
 * Both attribute engines stay null until the nested Engine's initialise has built them, and they
 * are built with one shared set of affecting contexts.
 */
package selveria.cfmu.cua.domain.atfcm.apr;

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.atfcm.OptionalOriginator;
import selveria.cfmu.cua.domain.atfcm.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DBC aircraft position report query.
 */
public class DbcAircraftPositionReport extends Query
{
   private static final long serialVersionUID = 1L;
   /**
    * Used by typeId and the type check in delta; deltaAttributes looks up its policy under the
    * same literal, so the two must stay in step.
    */
   public static final String TYPE_ID = "_atfcm_apr_DbcAircraftPositionReport";
   /* Attributes */
   private OptionalOriginator _optionalOriginator;
   /**
    * Holds an AircraftPositionReport, compared and copied through a class type engine.
    */
   private AircraftPositionReport _flightCommand;

   /**
    * Implementation of the ModelObjectType interface.
    */
   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // The instance is its own delta identity, so matching is by reference.
      return this;
   }

   public String typeId(Class<?> invokerClass)
   {
      // Returns TYPE_ID for this class or its direct superclass, and otherwise defers. For
      // example, Query.class yields TYPE_ID, while an unrelated subclass gets
      // super.typeId(invokerClass).
      return invokerClass != DbcAircraftPositionReport.class && invokerClass != DbcAircraftPositionReport.class.getSuperclass() ? super
            .typeId(invokerClass)
            : TYPE_ID;
   }

   /**
    * Attribute mutator for optionalOriginator
    * 
    * @param optionalOriginator The originator.
    */
   public void setOptionalOriginator(OptionalOriginator optionalOriginator)
   {
      this._optionalOriginator = optionalOriginator;
   }

   /**
    * Attribute accessor for the retrieval of the optionalOriginator
    * 
    * @return The originator.
    */
   public OptionalOriginator getOptionalOriginator()
   {
      return this._optionalOriginator;
   }

   /**
    * Attribute mutator for flightCommand
    * 
    * @param flightCommand The flight command.
    */
   public void setFlightCommand(AircraftPositionReport flightCommand)
   {
      this._flightCommand = flightCommand;
   }

   /**
    * Attribute accessor for the retrieval of the flightCommand
    * 
    * @return The flightCommand.
    */
   public AircraftPositionReport getFlightCommand()
   {
      return this._flightCommand;
   }

   public int hashCode()
   {
      // Neither attribute contributes to the hash; the result is exactly the superclass hash.
      int code = super.hashCode();
      return code;
   }

   public DbcAircraftPositionReport copy()
   {
      // Each call creates a new copy context, so no copy state carries over between calls.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // Equal immediately on the same reference. Otherwise the superclass check, the runtime type,
      // the originator and then flightCommand must all match. If the originators differ,
      // flightCommand is never compared.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && o instanceof DbcAircraftPositionReport)
      {
         DbcAircraftPositionReport that = (DbcAircraftPositionReport) o;
         equals = Engine.instance._optionalOriginator.deepEquals(this._optionalOriginator,
               that._optionalOriginator, context)
               && Engine.instance._flightCommand.deepEquals(this._flightCommand, that._flightCommand, context);
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      // Check whether this element was visited already
      ClassTypeValidationError error = null;
      // Marking the object visited before validateClass stops a cyclic reference from recursing.
      // The stored error is returned on every later visit within the same context.
      if (context.wasVisited(this))
      {
         // Get errors from earlier visit
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Darken context pixel
         context.setVisited(this);

         // Continue validation
         error = validateClass(context, version);

         // Brighten context pixel
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Merges superclass errors with this class's attribute errors under this type id; the item and
    * element inputs are always null.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // Superclasses
      ClassTypeValidationError error = super.validateClass(context, version);

      // Attribute Validation
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // Attribute Element Validation (Items)
      String[] emElementErrorsStr = null;

      // EM Element Validation
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Combine the engine's results
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // Errors accumulate from a null start, originator first and then flightCommand, so the list
      // keeps that order and stays null if neither attribute reports an error.
      errors = AttributeEngine.add(errors, Engine.instance._optionalOriginator.validate(this._optionalOriginator, context,
            version));
      errors = AttributeEngine.add(errors, Engine.instance._flightCommand
            .validate(this._flightCommand, context, version));
      return errors;
   }

   /**
    * Creates a deep copy of the instance on which it is invoked.
    */
   public DbcAircraftPositionReport deepCopy(CopyContext context)
   {
      // Creates an empty instance and fills it via deepCopyAttributes, which copies superclass
      // attributes before this class's two.
      DbcAircraftPositionReport copy = new DbcAircraftPositionReport();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DbcAircraftPositionReport copy, CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(this._optionalOriginator, context);
      // Each attribute is copied through its own engine with the shared context, then cast back to
      // the field type.
      copy._flightCommand =  (AircraftPositionReport) Engine.instance._flightCommand.deepCopy(this._flightCommand, context);
   }

   /**
    * Yields a null delta when o is null, a type id delta when the ids differ, or attribute deltas.
    * It yields null when no attribute differs.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // Check whether this pair was visited already
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
      {
         // Get delta from earlier visit
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // Darken context pixel
         context.setVisited(identityPair);

         if (o == null)
         {
            // Comparing with null
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!this.typeId().equals(o.typeId()))
         {
            // Comparing different types
            delta = new ClassTypeDelta();
            // Mismatched types are reported by their ids alone, with no attribute comparison.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Do generic attribute comparison
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DbcAircraftPositionReport) o, context);
            // The cast above relies on the type ids being equal. A null list means no difference
            // was found, so delta stays null.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Brighten context pixel
         if (delta != null)
         {
            // Only a non-null delta is stored, although the pair was marked visited either way.
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /**
    * Superclass deltas come first. Without a policy both attributes are compared using their
    * default engines. With a policy, each attribute is compared only if the policy lists it, using
    * the policy's algorithm for it. For example, a policy naming only flightCommand skips the
    * originator entirely.
    */
   protected List<AttributeDelta> deltaAttributes(DbcAircraftPositionReport that, DeltaContext context)
   {
      // Retrieve all attributes of the super class(es)
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // Check for class delta policy
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
            .getPolicy("_atfcm_apr_DbcAircraftPositionReport");
      // No policy was registered under this type's id, so every attribute is compared.
      if (classPolicy == null)
      {
         // No policy defined, compare all attributes with the default type hierarchies
         deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(
               this._optionalOriginator, that._optionalOriginator, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(this._flightCommand,
                 that._flightCommand, context));
      }
      else
      {
         // Process differential comparison policy
         if (classPolicy.containsAttribute(DbcAircraftPositionReport.Attributes.optionalOriginator))
         {
            TypeDeltaAlgorithm algorithm = classPolicy
                  .getTypeDeltaAlgorithm(DbcAircraftPositionReport.Attributes.optionalOriginator);
            // Uses the algorithm the policy names for optionalOriginator rather than the engine's
            // default.
            deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(
                  this._optionalOriginator, that._optionalOriginator, algorithm, context));
         }
         if (classPolicy.containsAttribute(DbcAircraftPositionReport.Attributes.flightCommand))
         {
            TypeDeltaAlgorithm algorithm = classPolicy
                  .getTypeDeltaAlgorithm(DbcAircraftPositionReport.Attributes.flightCommand);
            // The flightCommand result is appended after any originator result, keeping the
            // attribute order fixed.
            deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(this._flightCommand,
                 that._flightCommand, algorithm, context));
         }
      }
      return deltas;
   }
   
   /**
    * Both constants report support for every version; the policy lookups in deltaAttributes use
    * them as keys.
    */
   public enum Attributes implements Versioned{
		 optionalOriginator, flightCommand;
		 public boolean isSupportedBy(NMVersion version){return true;}
	  }


   /**
    * Implementation of Versioned interface
    */

   public boolean isSupportedBy(NMVersion version)
   {
      // The query is supported by every NMVersion.
      return true;
   }


   /**
    * Defined Engines.
    */
   public static class Engine extends Query.Engine
   {
      // instance
      public static final Engine instance = new Engine(DbcAircraftPositionReport.class, false, false);

      // Attributes
      public AttributeEngine<Attributes> _optionalOriginator;
      /**
       * Built in initialise; null before that.
       */
      public AttributeEngine<Attributes> _flightCommand;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         // The singleton is created as neither abstract nor final.
         super(type, isAbstract, isFinal);
      }

      protected void initialise()
      {
         // Superclass attribute engines are initialised before this class's own.
         super.initialise();

         // Attributes share one set of affecting contexts
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         {
            // The originator uses a union type engine over OptionalOriginator's engine, whereas
            // flightCommand uses a class type engine.
            TypeEngine defaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
            // These maps start empty, so no context-specific engine or optionality is registered
            // for the originator.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._optionalOriginator = new AttributeEngine<Attributes>(Attributes.optionalOriginator, false, defaultEngine,
                  contextualEngines, contextualOptionality, affectingContexts);
         }

         {
            // flightCommand values are handled through AircraftPositionReport's engine. Its maps
            // start empty, and it receives the same affecting-context set as the originator.
            TypeEngine defaultEngine = new ClassTypeEngine(AircraftPositionReport.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._flightCommand = new AttributeEngine<Attributes>(Attributes.flightCommand, false, defaultEngine,
                  contextualEngines, contextualOptionality, affectingContexts);
         }
      }

      /**
       * Factory for an empty instance whose two attributes are null.
       */
      public DbcAircraftPositionReport create()
      {
         return new DbcAircraftPositionReport();
      }
   }

}
