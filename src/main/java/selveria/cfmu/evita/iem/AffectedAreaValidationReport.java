/*
 * Carries six attributes (a file name, a status, a set of localised errors, a set of warnings, a
 * summary area and an ordered list of prisms) as an IEM model class. It implements deep equality,
 * deep copy, validation and delta computation over them. Each of these walks the attributes in the
 * same fixed order and hands per-attribute work to the matching AttributeEngine held by the
 * singleton Engine.instance, whose initialise method builds one type engine per attribute.
 * Validation and delta mark each visited object in their context, so an object reached twice in
 * one pass is processed once and its stored result reused. The convenience overloads build a fresh
 * IEM context and, when no version is given, pass CURRENT_VERSION.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

public class AffectedAreaValidationReport implements ModelClass
{
   private static final long serialVersionUID = 1L;

   /**
    * iem type id.
    */
   public static final String TYPE_ID = "evita_AffectedAreaValidationReport";

   private String _fileName;
   private AffectedAreaValidationStatus _status;
   /**
    * Held as a Set, so elements equal under their own equals are kept once; the prisms below are a
    * List and keep order and repeats.
    */
   private Set<AffectedAreaValidationLocalisedError> _errors;
   private Set<AffectedAreaValidationWarning> _warnings;
   private AffectedAreaSummary _resultingArea;
   private List<Prism> _resultingPrisms;

   /**
    * Default constructor.
    */
   public AffectedAreaValidationReport()
   {
   }

   /**
    * {@inheritDoc}
    */
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * {@inheritDoc}
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * {@inheritDoc}
    */
   public String typeId(final Class<?> invokerClass)
   {
      // The invoking class is ignored, so every caller gets TYPE_ID.
      return typeId();
   }

   /**
    * Sets the attribute {@code fileName} to the specified value.
    */
   public void setFileName(String value)
   {
      _fileName = value;
   }

   /**
    * Returns the value of the attribute {@code fileName}.
    * @return the value.
    */
   public String getFileName()
   {
      return _fileName;
   }

   /**
    * Sets the attribute {@code status} to the specified value.
    * @param value the new value.
    */
   public void setStatus(final AffectedAreaValidationStatus value)
   {
      _status = value;
   }

   /**
    * Returns the value of the attribute {@code status}.
    * @return the value.
    */
   public AffectedAreaValidationStatus getStatus()
   {
      return _status;
   }

   /**
    * Sets the attribute {@code errors} to the specified value.
    * @param value the new value.
    */
   public void setErrors(Set<AffectedAreaValidationLocalisedError> value)
   {
      // The caller's set is stored by reference without copying, so later changes made through
      // either side are seen by both; the same holds for the other collection setters.
      _errors = value;
   }

   /**
    * Returns the value of the attribute {@code errors}.
    *
    * @return the value.
    */
   public Set<AffectedAreaValidationLocalisedError> getErrors()
   {
      // May return null, since no attribute is given a default by the constructor.
      return _errors;
   }

   /**
    * Sets the attribute {@code warnings} to the specified value.
    * @param value the new value.
    */
   public void setWarnings(Set<AffectedAreaValidationWarning> value)
   {
      _warnings = value;
   }

   /**
    * Returns the value of the attribute {@code warnings}.
    *
    * @return the value.
    */
   public Set<AffectedAreaValidationWarning> getWarnings()
   {
      return _warnings;
   }

   /**
    * Sets the attribute {@code resultingArea} to the specified value.
    * @param value the new value.
    */
   public void setResultingArea(final AffectedAreaSummary value)
   {
      _resultingArea = value;
   }

   /**
    * Returns the value of the attribute {@code resultingArea}.
    * @return the value.
    */
   public AffectedAreaSummary getResultingArea()
   {
      return _resultingArea;
   }

   /**
    * Sets the attribute {@code resultingPrisms} to the specified value.
    * @param value the new value.
    */
   public void setResultingPrisms(final List<Prism> value)
   {
      _resultingPrisms = value;
   }

   /**
    * Returns the value of the attribute {@code resultingPrisms}.
    *
    * @return the value.
    */
   public List<Prism> getResultingPrisms()
   {
      return _resultingPrisms;
   }

   @Override
   public int hashCode()
   {
      // Every report hashes to 0, so reports that deepEquals treats as equal always share a hash
      // code whatever their attributes.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM
      // EqualsContext; anything else, null included, is unequal.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version passed by the validate overloads that take no explicit version.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(final String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version)
   {
      // The role is wrapped in an IEM ValidateContext with ValidationContext.DEFAULT, then handled
      // by the visit-tracking overload below.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Returns a deep copy of this object.
    *
    * @return a deep copy of this object, never {@code null}.
    */
   @Override
   public AffectedAreaValidationReport copy()
   {
      // Each call starts from a fresh IEM CopyContext, so nothing is shared with earlier copies.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject other, final EqualsContext context)
   {
      // The same reference is equal at once. Otherwise the other object must be an
      // AffectedAreaValidationReport (a subclass passes too), and all six attributes must match
      // through their engines. The && chain stops at the first mismatch, so later attributes are
      // not compared.
      boolean equals = this == other;
      if (!equals && other instanceof AffectedAreaValidationReport)
      {
         final AffectedAreaValidationReport that = (AffectedAreaValidationReport)other;
         equals = Engine.instance._fileName.deepEquals(this._fileName, that._fileName, context)
         && Engine.instance._status.deepEquals(this._status, that._status, context)
         && Engine.instance._errors.deepEquals(this._errors, that._errors, context)
         && Engine.instance._warnings.deepEquals(this._warnings, that._warnings, context)
         && Engine.instance._resultingArea.deepEquals(this._resultingArea, that._resultingArea, context)
         && Engine.instance._resultingPrisms.deepEquals(this._resultingPrisms, that._resultingPrisms, context)
         ;
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A report already visited in this context returns its stored result instead of being
      // validated again, so a report reached more than once in one pass is validated once.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // Marked visited before validateClass runs, so a reentrant visit during it takes the
         // visited branch instead of recursing again.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      // isSupportedBy returns true for every version here, so this error is only built if a
      // subclass overrides it.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This class produces no element-level or named validation errors, so both are passed as
      // null.
      String[] emElementErrorsStr = null;

      Map<String, List<ValidationError>> validationErrorsStr = null;
      // The version error and the attribute errors are combined under this type id by
      // ClassTypeEngine.add.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
   {
      // Each attribute engine validates its own value, and AttributeEngine.add takes the current
      // list plus that result and returns the list to use next, so errors build up in attribute
      // order.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._fileName.validate(_fileName, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._errors.validate(_errors, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._warnings.validate(_warnings, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._resultingArea.validate(_resultingArea, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._resultingPrisms.validate(_resultingPrisms, context, version));
      return errors;
   }

   @Override
   public AffectedAreaValidationReport deepCopy(final CopyContext context)
   {
      // A new empty report is filled through deepCopyAttributes, which shares one CopyContext
      // across all six attribute copies.
      AffectedAreaValidationReport copy = new AffectedAreaValidationReport();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(AffectedAreaValidationReport copy, final CopyContext context)
   {
      copy._fileName = (String)Engine.instance._fileName.deepCopy(this._fileName, context);
      copy._status = (AffectedAreaValidationStatus)Engine.instance._status.deepCopy(this._status, context);
      // The casts to raw Set and List are unchecked, so the element types are not verified at this
      // point.
      copy._errors = (Set)Engine.instance._errors.deepCopy(this._errors, context);
      copy._warnings = (Set)Engine.instance._warnings.deepCopy(this._warnings, context);
      copy._resultingArea = (AffectedAreaSummary)Engine.instance._resultingArea.deepCopy(this._resultingArea, context);
      copy._resultingPrisms = (List)Engine.instance._resultingPrisms.deepCopy(this._resultingPrisms, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of this and that is the visit key, so comparing the same two objects again in one
      // context reuses the stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // A null other yields a delta carrying only a null flag, false on this side and true on
         // the other; no attributes are compared.
         if (that == null)
         {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(that.typeId()))
         {
            // Different type ids end the comparison with a type-id delta alone; attributes are not
            // compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Reached only when the type ids are equal, which is what the cast to a report relies
            // on.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((AffectedAreaValidationReport)that, context);
            // A null list leaves delta null, so null is returned for this pair.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored against the pair; the pair is marked visited either
         // way.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(AffectedAreaValidationReport that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy for this type id, every attribute is compared with its default algorithm.
      // With a policy, only the attributes it contains are compared, each with the algorithm the
      // policy names. For example, a policy holding just status and errors yields at most those
      // two attribute deltas.
      final ClassDeltaPolicy classPolicy = context.getPolicy(this.typeId());
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(this._fileName, that._fileName, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._warnings.delta(this._warnings, that._warnings, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._resultingArea.delta(this._resultingArea, that._resultingArea, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._resultingPrisms.delta(this._resultingPrisms, that._resultingPrisms, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.fileName))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fileName);
            deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(this._fileName, that._fileName, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.status))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.errors))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);
            deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.warnings))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.warnings);
            deltas = AttributeEngine.add(deltas, Engine.instance._warnings.delta(this._warnings, that._warnings, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.resultingArea))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultingArea);
            deltas = AttributeEngine.add(deltas, Engine.instance._resultingArea.delta(this._resultingArea, that._resultingArea, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.resultingPrisms))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultingPrisms);
            deltas = AttributeEngine.add(deltas, Engine.instance._resultingPrisms.delta(this._resultingPrisms, that._resultingPrisms, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Keys the per-attribute engines and the entries of a ClassDeltaPolicy; every constant reports
    * support for every version.
    */
   public enum Attributes implements Versioned
   {
      fileName,
      status,
      errors,
      warnings,
      resultingArea,
      resultingPrisms;

      public boolean isSupportedBy(final NMVersion version)
      {
         return true;
      }
   }

   public boolean isSupportedBy(final NMVersion version)
   {
      return true;
   }

   /**
    * Static Engine inner class managing IEM {@code ModelClass} object lifecycles of type {@code AffectedAreaValidationReport}.
    * This instance contains all object metadata for the type.
    */
   public static class Engine extends ClassEngine
   {
      /**
       * Singleton class engine for validation report.
       */
      public static final Engine instance = new Engine(AffectedAreaValidationReport.class, false, false);

      /**
       * Per-attribute engines, assigned only in initialise; every delegation in the report reads
       * them through instance.
       */
      public AttributeEngine<Attributes> _fileName;
      public AttributeEngine<Attributes> _status;
      public AttributeEngine<Attributes> _errors;
      public AttributeEngine<Attributes> _warnings;
      public AttributeEngine<Attributes> _resultingArea;
      public AttributeEngine<Attributes> _resultingPrisms;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class)type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();
         Engine engine = this;
         // One affectingContexts set is shared by all six attribute engines, while each attribute
         // gets its own fresh contextual-engine and optionality maps, left empty here.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         engine._fileName = new AttributeEngine<Attributes>(Attributes.fileName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // The status attribute is typed by the enum engine of AffectedAreaValidationStatus.
         defaultEngine = new EnumTypeEngine(AffectedAreaValidationStatus.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         engine._status = new AttributeEngine<Attributes>(Attributes.status, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // Errors are a set whose elements are typed by the class engine of
         // AffectedAreaValidationLocalisedError, while warnings below are a set of enum elements.
         defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(AffectedAreaValidationLocalisedError.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         engine._errors = new AttributeEngine<Attributes>(Attributes.errors, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(AffectedAreaValidationWarning.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         engine._warnings = new AttributeEngine<Attributes>(Attributes.warnings, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // The summary area is a single nested object typed by the class engine of
         // AffectedAreaSummary.
         defaultEngine = new ClassTypeEngine(AffectedAreaSummary.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         engine._resultingArea = new AttributeEngine<Attributes>(Attributes.resultingArea, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // Prisms are a list whose elements are typed by the class engine of Prism.
         defaultEngine = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(Prism.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         engine._resultingPrisms = new AttributeEngine<Attributes>(Attributes.resultingPrisms, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public AffectedAreaValidationReport create()
      {
         // Returns a new report with every attribute null.
         return new AffectedAreaValidationReport();
      }
   }
}
