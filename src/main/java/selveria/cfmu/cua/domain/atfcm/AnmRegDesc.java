/*
 * Holds a regulation descriptor made of an RgUId, a RegulationState and an int sequence number. It
 * provides the model-object operations on it: deep equality, validation, deep copy and delta
 * generation. Each operation hands every attribute to its AttributeEngine in the nested Engine
 * singleton, so per-attribute behaviour is configured in Engine.initialise. The sequence number is
 * a primitive paired with a null flag, and equality, validation and delta all see that pair rather
 * than the bare int. Validation and delta record visited objects in their context, so an object or
 * pair reached again in one pass is not processed a second time.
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
import selveria.cfmu.cua.domain.flight.shared.RegulationState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnmRegDesc 
   implements 
      ModelClass
{
   private static final long  serialVersionUID = 1L;
   
   /**
    * Returned by typeId; delta compares it with the other object's typeId, and deltaAttributes
    * uses it to look up a class delta policy.
    */
   public static final String TYPE_ID          = "_atfcm_AnmRegDesc";

   private RgUId              _rgUId;
   private RegulationState    _regulationState;
   /**
    * Only meaningful while _regulationSequenceNrNull is false; the getter refuses to return it
    * otherwise.
    */
   private int                _regulationSequenceNr;
   /**
    * Starts true, so a new object has no sequence number until setRegulationSequenceNr is called.
    */
   private boolean            _regulationSequenceNrNull = true;

   @Override
   public String typeId()
   {

      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {

      return this;
   }

   /**
    * The invoker class is ignored; the result is always TYPE_ID.
    */
   public String typeId(
      Class<?> invokerClass)
   {
      return typeId();
   }

   public void setRgUId(
      RgUId _rgUId)
   {
      this._rgUId = _rgUId;
   }

   public RgUId getRgUId()
   {
      return _rgUId;
   }

   public void setRegulationState(
      RegulationState _regulationState)
   {
      this._regulationState = _regulationState;
   }

   public RegulationState getRegulationState()
   {
      return _regulationState;
   }

   public void setRegulationSequenceNr(
      int _regulationSequenceNr)
   {
      this._regulationSequenceNr = _regulationSequenceNr;
      // Clearing the flag is what makes the value visible to the getter, equality, validation and
      // delta.
      _regulationSequenceNrNull = false;
   }

   public int getRegulationSequenceNr()
   {
      // Throws instead of handing back whatever int is left in the field, for example the default
      // 0 or a value hidden by setRegulationSequenceNrNull.
      if (_regulationSequenceNrNull)
      {
         throw new UndefinedPrimitiveFieldException("regulationSequenceNr");
      }
      return _regulationSequenceNr;
   }

   public void setRegulationSequenceNrNull()
   {
      // Only the flag changes. The old int stays in the field but is hidden from the getter, and
      // delta passes null for it; deepCopy still copies the int.
      _regulationSequenceNrNull = true;
   }

   public boolean isRegulationSequenceNrNull()
   {
      return _regulationSequenceNrNull;
   }

   @Override
   public int hashCode()
   {
      // A constant keeps equal objects on equal hash codes, whatever their fields hold.
      int code = 0;
      return code;
   }

   /**
    * Check for equality.
    * 
    * @param o the object to compare to
    * @return true if the specified object is deeply equal to this object
    */
   @Override
   final public boolean equals(Object o)
   {
      // Objects that are not ComplexModelObject are never equal; model objects go to deepEquals
      // with a fresh IEM equals context.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      else
      {
         return false;
      }
   }

   /**
    * Version used by the validate overloads that take none.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
   { 24, 0, 0 });

   /**
    * Validates the object using the default validation context (i.e. {@link ValidationContext#DEFAULT}), the given role
    * and the current version.
    * 
    * @return null if there is no error, not null if there are validation errors
    */
   @Override
   final public ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Validates the object using the default validation context (i.e. {@link ValidationContext#DEFAULT}), the given role
    * and the given version.
    * 
    * @return null if there is no error, not null if there are validation errors
    */
   @Override
   final public ClassTypeValidationError validate(String role, NMVersion version)
   {
      // Wraps the role in an IEM context with the default validation context, then delegates to
      // the context-based overload.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   /**
    * Validates the object with the specified context and the current version.
    * 
    * @return null if there is no error, not null if there are validation errors
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   final public ClassTypeDelta delta(ModelObject o)
   {
      // A fresh DeltaContext per call means no visited pairs carry over between calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public AnmRegDesc copy()
   {
      // Each call starts a new IEM CopyContext.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Compares the object deeply using the current object, and another object's attrbiutes.
    * 
    * @param o the object to compare too
    * @param context the equals context containing the type of model and the other information
    * @return true if the object referenced as argument is deeply equals too the current object
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // The same reference is equal without looking at attributes; otherwise the other object must
      // be an AnmRegDesc.
      boolean equals = this == o;

      if (!equals && o instanceof AnmRegDesc)
      {
         AnmRegDesc that = (AnmRegDesc) o;
         // Attributes are compared in declaration order, and the && chain stops at the first
         // difference. The sequence number is passed with both null flags, so its engine can tell
         // an unset value from a set one.
         equals = Engine.instance._rgUId.deepEquals(_rgUId, that._rgUId, context)
               && Engine.instance._regulationState.deepEquals(_regulationState, that._regulationState, context)
               && Engine.instance._regulationSequenceNr.deepEquals(_regulationSequenceNr, _regulationSequenceNrNull,
                     that._regulationSequenceNr, that._regulationSequenceNrNull, context);
      }
      return equals;
   }

   /**
    * Validates the object with the specified context.
    * 
    * @return null if there is no error, not null if there are validation errors
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // An object already seen in this context returns its stored result, so a shared or cyclic
      // reference is not validated again.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marked visited before validateClass runs, so a reference back to this object met during
         // attribute validation takes the visited branch instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;

      // In this class isSupportedBy returns true for every version, so this branch creates an
      // error only if a subclass overrides it.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or keyed errors are produced, so ClassTypeEngine.add combines only the
      // version error and the attribute errors under this type id.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * Collects the validation errors of the attributes with {@link AttributeEngine#add}.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;

      // The list starts null and is threaded through AttributeEngine.add for each attribute in
      // turn.
      errors = AttributeEngine.add(errors, Engine.instance._rgUId.validate(_rgUId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._regulationState.validate(_regulationState, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._regulationSequenceNr.validate(_regulationSequenceNr,
            _regulationSequenceNrNull, context, version));

      return errors;
   }

   /**
    * Performs a deep copy of the current object.
    */
   @Override
   public AnmRegDesc deepCopy(CopyContext context)
   {
      AnmRegDesc copy = new AnmRegDesc();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(AnmRegDesc copy, CopyContext context)
   {
      // Object attributes go through their engines with the shared context. The sequence number
      // and its flag are primitives copied as they are, including a hidden value when the flag is
      // set.
      copy._rgUId = (RgUId) Engine.instance._rgUId.deepCopy(_rgUId, context);
      copy._regulationState = (RegulationState) Engine.instance._regulationState.deepCopy(_regulationState, context);
      copy._regulationSequenceNr = _regulationSequenceNr;
      copy._regulationSequenceNrNull = _regulationSequenceNrNull;
   }

   /**
    * Generates a delta structure with the differences between the object and the other provided as first argument.
    * 
    * @param o the object to generate a delta for
    * @param context the delta context containing the type of model and the other information
    * @return the delta between the two objects and their children or null if no difference is found
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;

      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // The pair of this object and the other is the visited key, so the same comparison met again
      // in one delta pass reuses the stored result.
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // Comparing with null yields a delta whose null part reads false on this side and true on
         // the other, with no attribute deltas.
         if (o == null)
         {
            delta = new ClassTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         }
         else
         {
            // Different type ids give only a type id delta; attributes are not compared, because
            // the other object may not be an AnmRegDesc.
            if (!typeId().equals(o.typeId()))
            {
               delta = new ClassTypeDelta();

               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());

               delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
               // The cast relies on the matching type id checked above.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((AnmRegDesc) o, context);

               // A null list is treated as no difference and leaves delta null.
               if (attributeDeltaList != null)
               {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());

                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);

                  delta.setAttributeDeltas(attributeDeltas);
               }
            }
         }

         // Only non-null deltas are stored as visited details; the pair is marked visited either
         // way.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(AnmRegDesc that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;

      // Without a policy registered for TYPE_ID, every attribute is compared with its default
      // algorithm. With one, only the attributes the policy contains are compared, each with the
      // algorithm the policy gives it.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._rgUId.delta(_rgUId, that._rgUId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._regulationState.delta(_regulationState,
               that._regulationState, context));
         // An unset sequence number is passed as null. For example, an unset value against a set 5
         // reaches the engine as null versus 5, whatever int is stored in the field.
         deltas = AttributeEngine.add(deltas, Engine.instance._regulationSequenceNr.delta(
               _regulationSequenceNrNull ? null : _regulationSequenceNr,
               that._regulationSequenceNrNull ? null : that._regulationSequenceNr, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.rgUId))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rgUId);
            deltas = AttributeEngine.add(deltas, Engine.instance._rgUId.delta(_rgUId, that._rgUId, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.regulationState))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationState);
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationState.delta(_regulationState,
                  that._regulationState, algorithm, context));
         }

         // Same null mapping for the sequence number as in the default branch, but with the
         // policy's algorithm.
         if (classPolicy.containsAttribute(Attributes.regulationSequenceNr))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationSequenceNr);
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationSequenceNr.delta(
                  _regulationSequenceNrNull ? null : _regulationSequenceNr,
                  that._regulationSequenceNrNull ? null : that._regulationSequenceNr, algorithm, context));
         }
      }

      return deltas;
   }

   /**
    * Keys for the three attributes, used to build the attribute engines and to query class delta
    * policies; every key reports support for all versions.
    */
   public static enum Attributes implements Versioned
   {
      rgUId,
      regulationState,
      regulationSequenceNr;

      public boolean isSupportedBy(NMVersion version)
      {

         return true;
      }
   }

   public boolean isSupportedBy(NMVersion version)
   {

      return true;
   }

   /**
    * Singleton holding one AttributeEngine per attribute; the instance methods of AnmRegDesc reach
    * those engines through Engine.instance.
    */
   public static class Engine 
      extends ClassEngine
   {
      /**
       * Built once when the class is loaded, with AnmRegDesc.class as the engine's type.
       */
      public final static Engine            instance            = new Engine(AnmRegDesc.class, false, false);

      /**
       * Assigned in initialise, not in the constructor, so they are null until initialise has run.
       */
      public AttributeEngine<Attributes>    _rgUId;
      public AttributeEngine<Attributes>    _regulationState;
      public AttributeEngine<Attributes>    _regulationSequenceNr;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();
         // shared by all attributes
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         {
            // _rgUId
            TypeEngine defaultEngine = new ClassTypeEngine(RgUId.Engine.instance);
            // Both contextual maps stay empty, so the attribute gets no per-context engine or
            // optionality entries beyond the default engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _rgUId = new AttributeEngine<Attributes>(Attributes.rgUId, false, defaultEngine, contextualEngines,
                  contextualOptionality, affectingContexts);
         }
         {
            // _regulationState
            TypeEngine defaultEngine = new EnumTypeEngine(RegulationState.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulationState = new AttributeEngine<Attributes>(Attributes.regulationState, false, defaultEngine,
                  contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            // _regulationSequenceNr
            TypeEngine defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The sequence number uses a typedef engine over SequenceNumberEngine, where RgUId
            // uses a class engine and RegulationState an enum engine.
            _regulationSequenceNr = new AttributeEngine<Attributes>(Attributes.regulationSequenceNr, false,
                  defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
      }

      @Override
      public AnmRegDesc create()
      {

         // Builds an empty instance, with the sequence number unset.
         return new AnmRegDesc();
      }
   }
}
