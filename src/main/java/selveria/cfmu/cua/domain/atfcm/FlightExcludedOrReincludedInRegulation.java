/*
 * Holds one request to exclude a flight from, or reinclude it in, a set of regulations: the
 * flight, the regulation identifiers and a yes/no proposal flag. It supports the exchange-model
 * operations on that data: equality, validation, deep copy and delta. Each operation walks the
 * same three attributes in the same order through per-attribute engines held by the singleton
 * Engine, which builds them in initialise. Validation and delta mark each object or object pair as
 * visited in their context, so repeated or cyclic references reuse the first result instead of
 * recursing. The convenience overloads fill in the IEM exchange type, and for validation also the
 * current model version.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightExcludedOrReincludedInRegulation implements ModelClass {

   private static final long serialVersionUID = 1L;
   /** Type identifier */
   public static final String TYPE_ID = "_atfcm_FlightExcludedOrReincludedInRegulation";

   /** Returns type identifier. */
   public String typeId() {
      return TYPE_ID;
   }

   /** Returns instance identifier. */
   public Object deltaId() {
      return this;
   }

   /** Returns the type identifier. */
   public String typeId(Class<?> invokerClass) {
      // The invoker class is ignored; every caller gets the same identifier.
      return typeId();
   }

   private FlightId _flight;

   /**
    * the flight concerned
    */
   public void setFlight(FlightId _flight) {
      this._flight = _flight;
   }

   /**
    * the flight concerned
    */
   public FlightId getFlight() {
      return _flight;
   }

   private String[] _regulations;

   /**
    * identifiers of the regulations from which the flight should be excluded or reincluded
    */
   public void setRegulations(String[] _regulations) {
      // Stores the array reference as given, so later changes by the caller show through
      // getRegulations and in equality, copy and delta.
      this._regulations = _regulations;
   }

   /**
    * identifiers of the regulations from which the flight should be excluded or reincluded
    */
   public String[] getRegulations() {
      return _regulations;
   }

   private StatusYesNo _createProposal;

   /**
    * whether a proposal is to be created
    */
   public void setCreateProposal(StatusYesNo _createProposal) {
      this._createProposal = _createProposal;
   }

   /**
    * whether a proposal is to be created
    */
   public StatusYesNo getCreateProposal() {
      return _createProposal;
   }

   /** {@inheritDoc} */
   @Override
public int hashCode() {
      // Every instance hashes to 0, so any two objects that deepEquals reports equal share a hash
      // code whatever their attributes hold.
      int code = 0;
      
      return code;
   }

   /** {@inheritDoc} */
   @Override
public final boolean equals(Object o) {
      boolean equals;

      // Non-model objects, including null, are never equal; model objects go through deepEquals
      // with a fresh IEM equality context.
      if (o instanceof ComplexModelObject) {

         equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      } else {
         equals = false;
      }

      return equals;
   }

   /**
    * The current model version
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   /** This method produces a validation representation of the object based on its namespace default validation policy */
   @Override
public final ClassTypeValidationError validate(String role) {
      // Uses version 24.0.0, held in CURRENT_VERSION, as the version to validate against.
      return validate(role, CURRENT_VERSION);
   }

   /** This method produces a validation representation of the object */
   @Override
public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Wraps the role in a new context with the DEFAULT validation policy; being new, it carries
      // no visited records from earlier calls.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   /** This method produces a validation representation of the object */
   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /** This method produces a delta representation. */
   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public FlightExcludedOrReincludedInRegulation copy() {
      // Each call starts a fresh IEM copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

      // The same reference short-circuits to true without touching any attribute.
      boolean equals = (this == o);

      // instanceof also admits subclasses; an object of any other type leaves the result false.
      if ((!equals) && (o instanceof FlightExcludedOrReincludedInRegulation)) {

         FlightExcludedOrReincludedInRegulation that = (FlightExcludedOrReincludedInRegulation) o;

         // Compares flight, then regulations, then the proposal flag through their attribute
         // engines; && stops at the first mismatch, so later attributes are not compared.
         equals = Engine.instance._flight.deepEquals(this._flight, that._flight, context) && Engine.instance._regulations.deepEquals(this._regulations, that._regulations, context) && Engine.instance._createProposal.deepEquals(this._createProposal, that._createProposal, context);

      }

      return equals;
   }

   /** {@inheritDoc} */
   @Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

      ClassTypeValidationError error = null;

      // A second validation of the same object within one context returns the stored result, which
      // stops endless recursion on cyclic references.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marked visited before the attributes are validated, so a reference back to this object
         // found during validateClass is already seen.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   /** Validates the class version support and its attributes. */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

      ClassTypeValidationError error = null;

      // isSupportedBy returns true in this class, so this branch only matters for a subclass that
      // overrides it.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are collected even when the version is unsupported, so both kinds of
      // error are reported together.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      // This class has no element errors or named validation errors, so nulls are passed; the
      // combined result comes from ClassTypeEngine.add.
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

      return error;
   }

   @SuppressWarnings("unchecked")
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

      // Starts as null and is threaded through AttributeEngine.add once per attribute, in
      // declaration order.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, Engine.instance._flight.validate(_flight, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._regulations.validate(_regulations, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._createProposal.validate(_createProposal, context, version));

      return errors;
   }

   /** {@inheritDoc} */
   @Override
public FlightExcludedOrReincludedInRegulation deepCopy(CopyContext context) {

      // Fills a new empty instance rather than cloning; the protected helper gives subclasses a
      // place to copy their own attributes.
      FlightExcludedOrReincludedInRegulation copy = new FlightExcludedOrReincludedInRegulation();

      deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(FlightExcludedOrReincludedInRegulation copy, CopyContext context) {
      // Each engine's deepCopy result is cast back to the field type, and the same context is
      // passed for all three attributes.
      copy._flight = (FlightId) Engine.instance._flight.deepCopy(this._flight, context);
      copy._regulations = (String[]) Engine.instance._regulations.deepCopy(this._regulations, context);
      copy._createProposal = (StatusYesNo) Engine.instance._createProposal.deepCopy(this._createProposal, context);
   }

   /** {@inheritDoc} */
   @Override
public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

      ClassTypeDelta delta = null;

      // Keyed by the pair of this and o, so comparing the same two objects again within one
      // context reuses the first result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {

         // Marked before the attributes are compared, so a cycle leading back to this pair does
         // not recurse again.
         context.setVisited(identityPair);

         // Comparing against null yields only a null delta, left false and right true, with no
         // attribute detail.
         if (o == null) {
            /** null object delta */
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            /** type identifier delta */
            delta = new ClassTypeDelta();
            // Differing type identifiers yield only the two identifiers, left from this and right
            // from the other; attributes of different types are not compared.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            /** attribute deltas */
            @SuppressWarnings("unchecked")
            List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightExcludedOrReincludedInRegulation) o, context);
            // A null list means no attribute differs, so delta stays null and equal objects give a
            // null result.
            if (attributeDeltaList != null) {
               /** at least one attribute delta was found. */
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               // The list is copied into an array of exactly its size.
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only found deltas are stored as visit details; a pair with no difference is marked
         // visited but has nothing recorded.
         if (delta != null)
            context.setVisitedDetails(identityPair, delta);
      }

      return delta;
   }

   @SuppressWarnings("unchecked")
   protected List<AttributeDelta> deltaAttributes(FlightExcludedOrReincludedInRegulation that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // A policy registered under TYPE_ID restricts and tunes the comparison; without one, every
      // attribute uses its engine's default algorithm.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(this._regulations, that._regulations, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._createProposal.delta(this._createProposal, that._createProposal, context));

      } else {
         // With a policy, only the attributes it names are compared, each with the algorithm the
         // policy gives it. For example, a policy naming only regulations reports no difference
         // when just the flight or the proposal flag changed.
         TypeDeltaAlgorithm algorithm;
         if (classPolicy.containsAttribute(FlightExcludedOrReincludedInRegulation.Attributes.flight)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(FlightExcludedOrReincludedInRegulation.Attributes.flight);
            deltas = AttributeEngine.add(deltas, Engine.instance._flight.delta(this._flight, that._flight, algorithm, context));
         }
         if (classPolicy.containsAttribute(FlightExcludedOrReincludedInRegulation.Attributes.regulations)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(FlightExcludedOrReincludedInRegulation.Attributes.regulations);
            deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(this._regulations, that._regulations, algorithm, context));
         }
         if (classPolicy.containsAttribute(FlightExcludedOrReincludedInRegulation.Attributes.createProposal)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(FlightExcludedOrReincludedInRegulation.Attributes.createProposal);
            deltas = AttributeEngine.add(deltas, Engine.instance._createProposal.delta(this._createProposal, that._createProposal, algorithm, context));
         }
      }

      return deltas;
   }

   /** This enumeration defines the versioned attributes. */
   public enum Attributes implements Versioned {
      /**
       * These constants key the attribute engines and the entries of a class delta policy.
       */
      flight,
      regulations,
      createProposal
      ;

      @Override
   public boolean isSupportedBy(NMVersion version) {
         // Every attribute is supported by every version.
         return true;
      }

   }

   /**
    * This class is supported by every version.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   public static class Engine extends ClassEngine {

      /**
       * Shared by every instance; all the instance methods reach the attribute engines only
       * through it.
       */
      public static final Engine instance = new Engine(FlightExcludedOrReincludedInRegulation.class, false, false);
      public AttributeEngine<Attributes> _flight;
      public AttributeEngine<Attributes> _regulations;
      public AttributeEngine<Attributes> _createProposal;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // Superclass setup runs first, then the three attribute engines are built.
         super.initialise();

         TypeEngine defaultEngine = null;
         // This one set is passed to all three attribute engines.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextPresence = null;

         // flight is validated, copied and compared as a nested class through the FlightId engine.
         defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
         // Each attribute gets new empty maps, so no validation context overrides its engine or
         // presence.
         contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         this._flight = new AttributeEngine<Attributes>(Attributes.flight, false, defaultEngine, contextEngines, contextPresence, affectingContexts);

         // regulations is an array whose elements go through the RegulationId typedef engine.
         defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(RegulationIdEngine.instance));
         contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         this._regulations = new AttributeEngine<Attributes>(Attributes.regulations, false, defaultEngine, contextEngines, contextPresence, affectingContexts);

         // createProposal goes through the StatusYesNo enum engine.
         defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
         contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         this._createProposal = new AttributeEngine<Attributes>(Attributes.createProposal, false, defaultEngine, contextEngines, contextPresence, affectingContexts);
      }

      @Override
      public FlightExcludedOrReincludedInRegulation create() {
         // Produces an empty instance with every attribute null.
         return new FlightExcludedOrReincludedInRegulation();
      }
   }

}
