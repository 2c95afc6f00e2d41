/*
 * Defines a reply message in the exchange model that carries the outcome of creating or updating a
 * measure. It extends Reply with seven attributes: modifier, edit kind, slot change control,
 * flights to add, semantic errors, modification status and the resulting measure. Equality,
 * validation, deep copy and delta computation all delegate field by field to attribute engines
 * held by the nested Engine singleton. Validation and delta computation record each visited object
 * in a shared context, so cyclic object graphs are walked once. The Engine's attribute engines are
 * assigned only in initialise(), so every operation that reads them depends on that method having
 * run.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrCreateUpdateMeasure extends Reply
{
   private static final long serialVersionUID = 1L;

   /**
    * Identifier returned by typeId() and used as the key when looking up a class delta policy in
    * deltaAttributes.
    */
   public static final String TYPE_ID = "_atfcm_DbrCreateUpdateMeasure";

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * Returns the object itself, so delta matching for this type relies on instance identity rather
    * than on any attribute value.
    */
   @Override
   public Object deltaId()
   {
      return this;
   }

   /**
    * Answers with this class's identifier only when the invoker is this class or its direct
    * superclass. For any other invoker it defers to the inherited lookup, which lets callers from
    * further up the hierarchy get their own identifier.
    */
   @Override
   public String typeId(Class<?> invokerClass)
   {
      if (invokerClass != DbrCreateUpdateMeasure.class && invokerClass != DbrCreateUpdateMeasure.class.getSuperclass())
      {
         return super.typeId(invokerClass);
      }
      else
      {
         return TYPE_ID;
      }
   }

   /**
    * The seven attribute fields below are read and written only through the accessors and the
    * Engine's attribute engines. No setter copies or checks its argument.
    */
   private String _modifier_ANU;
   private MeasureEditKind _editKind;
   private SlotChangeCtrl _slotChangeControl;
   private FlightId[] _flightsToAdd;
   private MeasureSemanticErrors _measureSemanticErrors;
   private ModStatus _modStatus;
   private Measure _resultingMeasure;

   public DbrCreateUpdateMeasure()
   {
      super();
   }

   public void setModifier_ANU(String _modifier_ANU)
   {
      this._modifier_ANU = _modifier_ANU;
   }

   public String getModifier_ANU()
   {
      return _modifier_ANU;
   }

   public void setEditKind(MeasureEditKind _editKind)
   {
      this._editKind = _editKind;
   }

   public MeasureEditKind getEditKind()
   {
      return _editKind;
   }

   public void setSlotChangeControl(SlotChangeCtrl _slotChangeControl)
   {
      this._slotChangeControl = _slotChangeControl;
   }

   public SlotChangeCtrl getSlotChangeControl()
   {
      return _slotChangeControl;
   }

   /**
    * Stores the given array reference as is, so later changes to the caller's array show through
    * this object.
    */
   public void setFlightsToAdd(FlightId[] _flightsToAdd)
   {
      this._flightsToAdd = _flightsToAdd;
   }

   public FlightId[] getFlightsToAdd()
   {
      return _flightsToAdd;
   }

   public void setMeasureSemanticErrors(MeasureSemanticErrors _measureSemanticErrors)
   {
      this._measureSemanticErrors = _measureSemanticErrors;
   }

   public MeasureSemanticErrors getMeasureSemanticErrors()
   {
      return _measureSemanticErrors;
   }

   public void setModStatus(ModStatus _modStatus)
   {
      this._modStatus = _modStatus;
   }

   public ModStatus getModStatus()
   {
      return _modStatus;
   }

   public void setResultingMeasure(Measure _resultingMeasure)
   {
      this._resultingMeasure = _resultingMeasure;
   }

   public Measure getResultingMeasure()
   {
      return _resultingMeasure;
   }

   /**
    * The hash comes only from the superclass, so changing any of the seven attributes declared
    * here leaves it unchanged. This stays consistent with deepEquals, which also requires the
    * superclass comparison to succeed.
    */
   @Override
   public int hashCode()
   {
      int code = super.hashCode();
      return code;
   }

   /**
    * Builds the copy through deepCopy with a fresh context for the IEM model type, so each call
    * starts with an empty copy context.
    */
   @Override
   public DbrCreateUpdateMeasure copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Identity short-circuits to true. Otherwise the inherited attributes must match and the
    * argument must be this type; a null argument fails the instanceof test.
    */
   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = (this == o);
      if (!equals)
      {
         if (super.deepEquals(o, context) && o instanceof DbrCreateUpdateMeasure)
         {
            DbrCreateUpdateMeasure that = (DbrCreateUpdateMeasure) o;
            // The && chain stops at the first attribute that differs. For example, if the edit
            // kinds differ, the remaining five comparisons never run.
            equals = Engine.instance._modifier_ANU.deepEquals(this._modifier_ANU, that._modifier_ANU, context) &&
                  Engine.instance._editKind.deepEquals(this._editKind, that._editKind, context) &&
                  Engine.instance._slotChangeControl.deepEquals(this._slotChangeControl, that._slotChangeControl, context) &&
                  Engine.instance._flightsToAdd.deepEquals(this._flightsToAdd, that._flightsToAdd, context) &&
                  Engine.instance._measureSemanticErrors.deepEquals(this._measureSemanticErrors, that._measureSemanticErrors, context) &&
                  Engine.instance._modStatus.deepEquals(this._modStatus, that._modStatus, context) &&
                  Engine.instance._resultingMeasure.deepEquals(this._resultingMeasure, that._resultingMeasure, context);
         }
      }
      return equals;
   }

   /**
    * Caches the result per object in the context. A second visit returns the stored error, or null
    * if none was recorded, instead of validating again.
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      if (!context.wasVisited(this))
      {
         // Marks the object as visited before validating it, so a reference back to this object
         // found while validating its attributes takes the cached branch instead of recursing
         // without end.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      else
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      return error;
   }

   /**
    * Combines the inherited validation result with this class's attribute errors under this type's
    * identifier.
    */
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version); 
      // No element-level or keyed validation errors are produced for this class, so both stay null
      // when passed on.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * Starts from null and lets AttributeEngine.add accumulate each attribute's result. The list
    * can therefore still be null when no attribute reports an error. Attributes are checked in
    * declaration order.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError>  errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._modifier_ANU.validate(_modifier_ANU, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._editKind.validate(_editKind, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._slotChangeControl.validate(_slotChangeControl, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._flightsToAdd.validate(_flightsToAdd, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._measureSemanticErrors.validate(_measureSemanticErrors, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._modStatus.validate(_modStatus, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._resultingMeasure.validate(_resultingMeasure, context, version));
      return errors;
   }

   /**
    * Creates an empty instance and fills it from this one, so the copy has the exact runtime type
    * of this class.
    */
   @Override
   public DbrCreateUpdateMeasure deepCopy(CopyContext context)
   {
      DbrCreateUpdateMeasure copy = new DbrCreateUpdateMeasure();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Copies the inherited attributes first, then each of the seven fields through its attribute
    * engine, passing the same context so shared references are handled consistently across the
    * graph.
    */
   protected void deepCopyAttributes(DbrCreateUpdateMeasure copy, CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      // Each engine's deepCopy returns Object, so the result is cast back to the field's declared
      // type.
      copy._modifier_ANU = (String) Engine.instance._modifier_ANU.deepCopy(this._modifier_ANU, context);
      copy._editKind = (MeasureEditKind) Engine.instance._editKind.deepCopy(this._editKind, context);
      copy._slotChangeControl = (SlotChangeCtrl) Engine.instance._slotChangeControl.deepCopy(this._slotChangeControl, context);
      copy._flightsToAdd = (FlightId[]) Engine.instance._flightsToAdd.deepCopy(this._flightsToAdd, context);
      copy._measureSemanticErrors = (MeasureSemanticErrors) Engine.instance._measureSemanticErrors.deepCopy(this._measureSemanticErrors, context);
      copy._modStatus = (ModStatus) Engine.instance._modStatus.deepCopy(this._modStatus, context);
      copy._resultingMeasure = (Measure) Engine.instance._resultingMeasure.deepCopy(this._resultingMeasure, context);
   }

   /**
    * Returns null when no difference is found. Results are cached per (this, o) identity pair, so
    * repeated or cyclic comparisons of the same pair reuse the first answer.
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (!context.wasVisited(identityPair))
      {
         // Marks the pair before comparing attributes, so a nested reference back to the same pair
         // reads the cached details instead of recursing.
         context.setVisited(identityPair);
         // Other side is null: the delta records null-ness as false on this side and true on the
         // other, and no attributes are compared.
         if (o == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // The cast is safe here only because the type identifiers matched in the previous
            // check.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrCreateUpdateMeasure) o, context);
            // A null list means no attribute differed, so delta stays null and the objects count
            // as equal.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored, so when no difference is found nothing is recorded for
         // the pair and the cache lookup later yields whatever the context holds by default.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      else
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      return delta;
   }

   /**
    * Starts from the superclass's attribute deltas and appends this class's. The policy registered
    * under TYPE_ID decides which attributes take part and with which algorithm.
    */
   protected List<AttributeDelta> deltaAttributes(DbrCreateUpdateMeasure that, DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // Without a policy, all seven attributes are compared with their default algorithms.
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._modifier_ANU.delta(this._modifier_ANU, that._modifier_ANU, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._editKind.delta(this._editKind, that._editKind, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._slotChangeControl.delta(this._slotChangeControl, that._slotChangeControl, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._flightsToAdd.delta(this._flightsToAdd, that._flightsToAdd, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._measureSemanticErrors.delta(this._measureSemanticErrors, that._measureSemanticErrors, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._resultingMeasure.delta(this._resultingMeasure, that._resultingMeasure, context));
      }
      else
      {
         
         // With a policy, only attributes it names are compared, each with the algorithm it
         // assigns. For example, a policy naming only modStatus yields at most one extra delta
         // here.
         if (classPolicy.containsAttribute(Attributes.modifier_ANU))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifier_ANU);
            deltas = AttributeEngine.add(deltas, Engine.instance._modifier_ANU.delta(this._modifier_ANU, that._modifier_ANU, algorithm, context));
         }
         
         if (classPolicy.containsAttribute(Attributes.editKind))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.editKind);
            deltas = AttributeEngine.add(deltas, Engine.instance._editKind.delta(this._editKind, that._editKind, algorithm, context));
         }
         
         if (classPolicy.containsAttribute(Attributes.slotChangeControl))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotChangeControl);
            deltas = AttributeEngine.add(deltas, Engine.instance._slotChangeControl.delta(this._slotChangeControl, that._slotChangeControl, algorithm, context));
         }
         
         if (classPolicy.containsAttribute(Attributes.flightsToAdd))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightsToAdd);
            deltas = AttributeEngine.add(deltas, Engine.instance._flightsToAdd.delta(this._flightsToAdd, that._flightsToAdd, algorithm, context));
         }
         
         if (classPolicy.containsAttribute(Attributes.measureSemanticErrors))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureSemanticErrors);
            deltas = AttributeEngine.add(deltas, Engine.instance._measureSemanticErrors.delta(this._measureSemanticErrors, that._measureSemanticErrors, algorithm, context));
         }
         
         if (classPolicy.containsAttribute(Attributes.modStatus))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modStatus);
            deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, algorithm, context));
         }
         
         if (classPolicy.containsAttribute(Attributes.resultingMeasure))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultingMeasure);
            deltas = AttributeEngine.add(deltas, Engine.instance._resultingMeasure.delta(this._resultingMeasure, that._resultingMeasure, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Names the attributes used as policy keys and attribute-engine tags. It lists nine constants,
    * two more than the fields declared in this class, namely timeStamp and error.
    */
   public enum Attributes implements Versioned
   {
      timeStamp,
      error,
      modifier_ANU,
      editKind,
      slotChangeControl,
      flightsToAdd,
      measureSemanticErrors,
      modStatus,
      resultingMeasure;

      /**
       * Every constant reports support for every version, whatever argument is passed.
       */
      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }

   }

   /**
    * The message type itself is supported by every version.
    */
   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   /**
    * Holds the per-attribute engines that every instance of this message uses for equality,
    * validation, copying and delta computation.
    */
   public static class Engine extends Reply.Engine
   {

      /**
       * Single shared engine created at class initialisation. It is registered as neither abstract
       * nor final.
       */
      public static final DbrCreateUpdateMeasure.Engine instance = new DbrCreateUpdateMeasure.Engine(DbrCreateUpdateMeasure.class, false, false);

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      /**
       * Each attribute engine is null until initialise() assigns it, so calls that reach it before
       * then fail.
       */
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _modifier_ANU;
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _editKind;
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _slotChangeControl;
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _flightsToAdd;
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _measureSemanticErrors;
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _modStatus;
      public AttributeEngine<DbrCreateUpdateMeasure.Attributes> _resultingMeasure;

      /**
       * Builds one attribute engine per field, each with a default type engine and empty
       * per-context engine and optionality maps.
       */
      @Override
      protected void initialise()
      {
         super.initialise();
         // A single set instance is shared by all seven attribute engines, so any context added to
         // it applies to every attribute.
         HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         {
            // The modifier is treated as a typedef over the air navigation unit identifier type
            // rather than as a plain string.
            TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _modifier_ANU = new AttributeEngine<Attributes>(Attributes.modifier_ANU, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine defaultEngine = new EnumTypeEngine(MeasureEditKind.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _editKind = new AttributeEngine<Attributes>(Attributes.editKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine defaultEngine = new ClassTypeEngine(SlotChangeCtrl.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _slotChangeControl = new AttributeEngine<Attributes>(Attributes.slotChangeControl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            // The flights array engine wraps a class engine for FlightId, which handles each
            // element.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                new ClassTypeEngine(FlightId.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flightsToAdd = new AttributeEngine<Attributes>(Attributes.flightsToAdd, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine defaultEngine = new ClassTypeEngine(MeasureSemanticErrors.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The last three attribute engines are built with true as the second argument, while
            // the first four use false.
            _measureSemanticErrors = new AttributeEngine<Attributes>(Attributes.measureSemanticErrors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine defaultEngine = new EnumTypeEngine(ModStatus.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine defaultEngine = new ClassTypeEngine(Measure.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _resultingMeasure = new AttributeEngine<Attributes>(Attributes.resultingMeasure, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
      }
      
      /**
       * Factory for an empty instance with all seven attributes unset.
       */
      @Override
      public DbrCreateUpdateMeasure create()
      {
         return new DbrCreateUpdateMeasure();
      }
   }

}
