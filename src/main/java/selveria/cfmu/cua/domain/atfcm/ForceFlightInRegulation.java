/*
 * Holds seven attributes that force one flight into one regulation: a flight id, a regulation id,
 * an entry kind, a forced entry time, two yes/no flags and a result. Equality, validation, deep
 * copy and delta do not touch the fields directly. Each step passes each field to the matching
 * AttributeEngine held by the nested Engine singleton. Short overloads fill in IEM exchange-model
 * contexts and the fixed CURRENT_VERSION, then call the full forms. Validation and delta record
 * each visited object, or object pair, in their context, so a value reached twice is handled once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A model class whose behaviour is driven by the attribute engines in Engine rather than by
 * hand-written per-field logic.
 */
public class ForceFlightInRegulation
implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId(); delta compares it against the other object's type id, and
    * deltaAttributes uses it as the key to look up a class delta policy.
    */
   public static final String TYPE_ID = "_atfcm_ForceFlightInRegulation";

   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its delta identity, so two distinct instances with equal contents
    * still have different delta ids.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class is ignored; every caller gets the same TYPE_ID.
    */
   public String typeId(Class<?> $invokerClass)
   {
      return typeId();
   }

   public ForceFlightInRegulation()
   {
   }

   
   /**
    * All seven attributes start null. The setters store the reference they are given. Each field
    * is paired by name with the AttributeEngine of the same name in Engine.
    */
   private FlightId _flight;
   private String _regulationId;
   private ForceCtotEntryKind _forceCtotEntryKind;
   private DateTime _forcedEntryTime;
   private StatusYesNo _createProposal;
   private StatusYesNo _immediatelyUnforce;
   private ForceFlightResult _forceResult;

   public void setFlight(FlightId _flight)
   {
      this._flight = _flight;
   }

   public FlightId getFlight()
   {
      return _flight;
   }

   public void setRegulationId(String _regulationId)
   {
      this._regulationId = _regulationId;
   }

   public String getRegulationId()
   {
      return _regulationId;
   }

   public void setForceCtotEntryKind(ForceCtotEntryKind _forceCtotEntryKind)
   {
      this._forceCtotEntryKind = _forceCtotEntryKind;
   }

   public ForceCtotEntryKind getForceCtotEntryKind()
   {
      return _forceCtotEntryKind;
   }

   public void setForcedEntryTime(DateTime _forcedEntryTime)
   {
      this._forcedEntryTime = _forcedEntryTime;
   }

   public DateTime getForcedEntryTime()
   {
      return _forcedEntryTime;
   }

   public void setCreateProposal(StatusYesNo _createProposal)
   {
      this._createProposal = _createProposal;
   }

   public StatusYesNo getCreateProposal()
   {
      return _createProposal;
   }

   public void setImmediatelyUnforce(StatusYesNo _immediatelyUnforce)
   {
      this._immediatelyUnforce = _immediatelyUnforce;
   }

   public StatusYesNo getImmediatelyUnforce()
   {
      return _immediatelyUnforce;
   }

   public void setForceResult(ForceFlightResult _forceResult)
   {
      this._forceResult = _forceResult;
   }

   public ForceFlightResult getForceResult()
   {
      return _forceResult;
   }

   @Override
   public int hashCode()
   {
      // A constant keeps hashCode consistent with the field-based equals below, since any two
      // equal objects then share the same hash.
      int code = 0;

      return code;

   }

   @Override
   public final boolean equals(Object o)
   {
      // Any other ComplexModelObject is passed to deepEquals, which returns false unless it is
      // this same object or a ForceFlightInRegulation. Non-model objects are unequal at once.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * The version used by every overload that takes no NMVersion, so validate(role) checks against
    * 24.0.0.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   public final ClassTypeValidationError validate(String role)
   {
      // Delegates to the (role, version) overload with the current version.
      return validate(role, CURRENT_VERSION);
   }

   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      // Builds a fresh context with the default validation context and the given role. Objects
      // seen in an earlier call are therefore not treated as visited.
      return validate(new ValidateContext(ExchangeModelType.IEM,
         ValidationContext.DEFAULT, role), version);
   }

   public ClassTypeValidationError validate(ValidateContext context)
   {
      // Overridable entry point that keeps the caller's context but fixes the version to
      // CURRENT_VERSION.
      return validate(context, CURRENT_VERSION);
   }

   public final ClassTypeDelta delta(ModelObject o)
   {
      // Uses a fresh IEM delta context, so no class delta policy is set unless the caller uses the
      // two-argument form.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public ForceFlightInRegulation copy()
   {
     // Starts a deep copy with a new IEM copy context that is shared by all attribute engines
     // during this copy.
     return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /** Test for structural equality between two object trees
     * 
     * @param o The other object to test
     * @param context The equality context used to track the comparison
     * @return true if the two object trees are equal
     */
   public boolean deepEquals(
   	ComplexModelObject o, 
   	EqualsContext context)
   {
      // Reference identity short-circuits to true without comparing any attribute.
      boolean equals = this == o;
      if (!equals && o instanceof ForceFlightInRegulation)
      {
         ForceFlightInRegulation that = (ForceFlightInRegulation)o;
         // Attributes are compared in declaration order through their engines. The && chain stops
         // at the first mismatch, so later attributes are not visited once one differs.
         equals = Engine.instance._flight.deepEquals(_flight, that._flight, context)
            && Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context)
            && Engine.instance._forceCtotEntryKind.deepEquals(_forceCtotEntryKind, that._forceCtotEntryKind, context)
            && Engine.instance._forcedEntryTime.deepEquals(_forcedEntryTime, that._forcedEntryTime, context)
            && Engine.instance._createProposal.deepEquals(_createProposal, that._createProposal, context)
            && Engine.instance._immediatelyUnforce.deepEquals(_immediatelyUnforce, that._immediatelyUnforce, context)
            && Engine.instance._forceResult.deepEquals(_forceResult, that._forceResult, context);
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A context that has already seen this object returns the stored result instead of
      // validating again. This is how repeated or cyclic references are handled.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // The object is marked visited before its attributes are validated. A path that leads
         // back here during validateClass therefore stops at the check above instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         // The result is stored even when it is null, so a later visit returns the same outcome.
         context.setVisitedDetails(this, error);
      }
      return error;

   }

   protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version)
   {
      ClassTypeValidationError error = null;

      // isSupportedBy returns true for every version in this class. The class-level error
      // therefore stays null here, and only attribute errors reach the result.
      if(!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or keyed validation errors are produced for this class, so both are
      // passed to ClassTypeEngine.add as null.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(
         typeId(),
         error,
         attributeValidationErrorList,
         emElementErrorsStr,
         validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(
      ValidateContext context,
      NMVersion version)
   {
      // Starts from null and lets AttributeEngine.add fold in each attribute's result. The list is
      // built in declaration order, flight first and forceResult last.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors,
         Engine.instance._flight.validate(_flight, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._regulationId.validate(_regulationId, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._forceCtotEntryKind.validate(_forceCtotEntryKind, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._forcedEntryTime.validate(_forcedEntryTime, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._createProposal.validate(_createProposal, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._immediatelyUnforce.validate(_immediatelyUnforce, context, version));
      errors = AttributeEngine.add(errors,
         Engine.instance._forceResult.validate(_forceResult, context, version));
      return errors;
   }

   public ForceFlightInRegulation deepCopy(CopyContext context)
   {

      // The copy starts empty; every attribute is then filled from this object through its engine.
      ForceFlightInRegulation copy = new ForceFlightInRegulation();
      deepCopyAttributes(copy, context);
      return copy;

   }

   protected void deepCopyAttributes(ForceFlightInRegulation copy, CopyContext context)
   {

      // Each engine returns a copy typed as Object, and the cast restores the field type. The same
      // context is passed to every call, so all engines in one copy share it.
      copy._flight = (FlightId) Engine.instance._flight.deepCopy(_flight, context);
      copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
      copy._forceCtotEntryKind = (ForceCtotEntryKind) Engine.instance._forceCtotEntryKind.deepCopy(_forceCtotEntryKind, context);
      copy._forcedEntryTime = (DateTime) Engine.instance._forcedEntryTime.deepCopy(_forcedEntryTime, context);
      copy._createProposal = (StatusYesNo) Engine.instance._createProposal.deepCopy(_createProposal, context);
      copy._immediatelyUnforce = (StatusYesNo) Engine.instance._immediatelyUnforce.deepCopy(_immediatelyUnforce, context);
      copy._forceResult = (ForceFlightResult) Engine.instance._forceResult.deepCopy(_forceResult, context);

   }

   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // Keyed on this object together with the other one, so the same comparison pair met again in
      // one delta run reuses the first result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // The pair is marked visited before any attribute is compared, which stops a cycle back
         // to the same pair from recursing.
         context.setVisited(identityPair);
         if(o == null)
         {
            // This side is never null, so the null delta records left as FALSE and right as TRUE,
            // meaning only the other side is null.
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta(); 
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            // When the type ids differ, only the two ids are reported and no attribute is
            // compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast relies on the type ids matching, which the branch above has checked.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((ForceFlightInRegulation) o, context);
            // A null list means no attribute reported a difference. In that case the whole result
            // is null, which marks the two objects as equal for delta purposes.
            if (attributeDeltaList != null)
            {
              delta = new ClassTypeDelta();
              delta.setTypeId(typeId());
              AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
              attributeDeltaList.toArray(attributeDeltas);
              delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored. A pair with no difference stays marked visited but has
         // no stored details.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(ForceFlightInRegulation that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy registered under TYPE_ID, all seven attributes are compared with their
      // default algorithms.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas,
            Engine.instance._flight.delta(_flight, that._flight, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._forceCtotEntryKind.delta(_forceCtotEntryKind, that._forceCtotEntryKind, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._forcedEntryTime.delta(_forcedEntryTime, that._forcedEntryTime, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._createProposal.delta(_createProposal, that._createProposal, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._immediatelyUnforce.delta(_immediatelyUnforce, that._immediatelyUnforce, context));
         deltas = AttributeEngine.add(deltas,
            Engine.instance._forceResult.delta(_forceResult, that._forceResult, context));
      }
      else
      {
         // With a policy, only the attributes it contains are compared, each with its own
         // algorithm. For example, a policy listing only regulationId and forceResult yields at
         // most two attribute deltas, and changes to the other five fields are ignored.
         TypeDeltaAlgorithm algorithm;
         if (classPolicy.containsAttribute(Attributes.flight))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flight);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._flight.delta(_flight, that._flight, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.regulationId))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.forceCtotEntryKind))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forceCtotEntryKind);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._forceCtotEntryKind.delta(_forceCtotEntryKind, that._forceCtotEntryKind, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.forcedEntryTime))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forcedEntryTime);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._forcedEntryTime.delta(_forcedEntryTime, that._forcedEntryTime, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.createProposal))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.createProposal);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._createProposal.delta(_createProposal, that._createProposal, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.immediatelyUnforce))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.immediatelyUnforce);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._immediatelyUnforce.delta(_immediatelyUnforce, that._immediatelyUnforce, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.forceResult))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forceResult);
            deltas = AttributeEngine.add(deltas,
               Engine.instance._forceResult.delta(_forceResult, that._forceResult, algorithm, context));
         }
      }
      return deltas;
   }
   
   /**
    * Names the seven attributes and keys the attribute engines and the class delta policy lookups.
    */
   public enum Attributes implements Versioned
   {
         flight, regulationId, forceCtotEntryKind, forcedEntryTime, createProposal,
         immediatelyUnforce, forceResult;
      
         /**
          * Every attribute reports support for every version, so none is dropped by version.
          */
         public boolean isSupportedBy(NMVersion version)
         {
            return true;
         }

   }

   /**
    * Returns true for any version, which is why validateClass never adds a version error for this
    * class.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }
   
   /**
    * Holds one AttributeEngine per attribute. The outer class calls these engines for equality,
    * validation, copy and delta.
    */
   public static class Engine
      extends ClassEngine
   {
      public static final Engine instance;

      static 
      { 
         // Created once when the class is initialised. The two false arguments fill the isAbstract
         // and isFinal constructor parameters.
         instance = new Engine(ForceFlightInRegulation.class,false ,false );
      }

      /**
       * These fields stay null until initialise runs. Every deep operation of the outer class
       * dereferences them, so initialise must run first.
       */
      public AttributeEngine<Attributes> _flight;
      public AttributeEngine<Attributes> _regulationId;
      public AttributeEngine<Attributes> _forceCtotEntryKind;
      public AttributeEngine<Attributes> _forcedEntryTime;
      public AttributeEngine<Attributes> _createProposal;
      public AttributeEngine<Attributes> _immediatelyUnforce;
      public AttributeEngine<Attributes> _forceResult;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }
      
         protected void initialise()
         {
            super.initialise();
            // one set of affecting contexts is shared by all attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // flight, forcedEntryTime and forceResult use class engines; regulationId uses a
            // typedef engine; the entry kind and the two yes/no flags use enum engines.
            defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);
            // Each attribute gets its own new, empty maps. With no entries, only the default
            // engine and default optionality apply to each attribute.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        _flight = new AttributeEngine<Attributes>(Attributes.flight,
               false,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        _regulationId = new AttributeEngine<Attributes>(Attributes.regulationId,
               false,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(ForceCtotEntryKind.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        _forceCtotEntryKind = new AttributeEngine<Attributes>(Attributes.forceCtotEntryKind,
               false,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        _forcedEntryTime = new AttributeEngine<Attributes>(Attributes.forcedEntryTime,
               false,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        _createProposal = new AttributeEngine<Attributes>(Attributes.createProposal,
               false,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // immediatelyUnforce reuses the same enum engine type as createProposal but gets its
            // own new maps.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        _immediatelyUnforce = new AttributeEngine<Attributes>(Attributes.immediatelyUnforce,
               false,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(ForceFlightResult.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                        // The second argument is true only for this attribute; the other six pass
                        // false.
                        _forceResult = new AttributeEngine<Attributes>(Attributes.forceResult,
               true,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }

      public ForceFlightInRegulation create()
      {
         // Returns an empty instance with every attribute null, the same starting state that
         // deepCopy fills.
         return new ForceFlightInRegulation();
      }

   }





}
