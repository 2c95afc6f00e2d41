/*
 * Models a set of selection criteria as a reference plus an array of exemption criteria. Equality,
 * validation, deep copy and delta are each handled by handing every attribute to a matching
 * attribute engine held by the static Engine singleton. The short public overloads (equals,
 * validate(String), delta(ModelObject), copy) each build a fresh IEM context and call the overload
 * that takes a context. Validation and delta record their results in that context per object or
 * object pair, so an object reached twice in one graph walk is handled once. The attribute engines
 * are assigned only in Engine.initialise, so every method that uses them depends on it having run.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

/**
 * 
 *                          <p/>
 *          The SelectionCriteria contains the information to be used to select some flights for
 *          the closed loop process applied by an alarm.
 *          <p/>
 */
       
public class SelectionCriteria implements ModelClass
{

// Fields
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, compared with the other object's type id in delta, and used as the key
    * when deltaAttributes looks up a ClassDeltaPolicy.
    */
   public static final String TYPE_ID = "flight_safa_SelectionCriteria";

   /**
    * Handled by a ClassTypeEngine that wraps SelectionCriteriaReference.Engine.instance; see
    * Engine.initialise.
    */
   private SelectionCriteriaReference _reference;

   /**
    * Handled as one attribute by an ArrayTypeEngine whose elements go through a ClassTypeEngine
    * for ExemptionCriteria.
    */
   private ExemptionCriteria[] _exemptionCriteria;

// Construction

   /**
    * The default constructor.
    */
   public SelectionCriteria()
   {
   }

// Type Identification

   public String typeId()
   {
      return TYPE_ID;
   }
   
   public Object deltaId()
   {
      // The delta id is the instance itself, so identity here means the same object and not equal
      // content.
      return this;
   }

   public String typeId(Class<?> invokerClass)
   {
      // The invoker class is ignored; every caller gets TYPE_ID.
      return typeId();
   }

// Attribute graph modification

   /**
    * Sets the <code>SelectionCriteria</code> <code>_reference</code>
    *
    * @param _reference  The <code>SelectionCriteriaReference</code> which identifies the reference 
    */
   public void setReference(SelectionCriteriaReference _reference)
   {
      this._reference = _reference;
   }

   /**
    * @return <code>SelectionCriteriaReference</code> The <code>SelectionCriteria</code> <code>_reference</code>
    */
   public SelectionCriteriaReference getReference()
   {
      return _reference;
   }

   /**
    * Sets the <code>SelectionCriteria</code> <code>_exemptionCriteria</code>
    *
    * @param _exemptionCriteria  All of the exemption criteria to be applied for this set of criteria set
    */
   public void setExemptionCriteria(ExemptionCriteria[] _exemptionCriteria)
   {
      // The caller's array is stored directly, so later changes to that array show through
      // getExemptionCriteria.
      this._exemptionCriteria = _exemptionCriteria;
   }

   /**
    * @return <code>ExemptionCriteria[]</code> The <code>SelectionCriteria</code> <code>_exemptionCriteria</code>
    */
   public ExemptionCriteria[] getExemptionCriteria()
   {
      return _exemptionCriteria;
   }

// Object Introspection

   public int hashCode()
   {
      // Every instance hashes to 0, which keeps hashCode consistent with the deep equals whatever
      // the attribute values are.
      int code = 0;

      return code;
   }

   public final boolean equals(Object o)
   {
      // Any argument that is not a ComplexModelObject, null included, is unequal; deepEquals then
      // also rejects objects that are neither this instance nor a SelectionCriteria.
      if (o instanceof ComplexModelObject)
      {

         return this.deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
      }

      return false;
   }

   /**
    * Default version built from {24, 0, 0}, used by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public SelectionCriteria copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = (this == o);
      if (!equals && o instanceof SelectionCriteria)
      {
         SelectionCriteria that = (SelectionCriteria) o;
         // The && short-circuits, so the exemption arrays are compared only when the references
         // are deep-equal.
         equals = (Engine.instance._reference.deepEquals(
             _reference, that._reference, context) &&
             Engine.instance._exemptionCriteria.deepEquals(
                _exemptionCriteria, that._exemptionCriteria, context));
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A second visit in the same context returns the stored result instead of validating again.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Marking the object before validateClass runs means a cycle that leads back here takes
         // the first branch instead of recursing without end.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // isSupportedBy always returns true in this class, so error is still null when the attribute
      // checks run.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are collected whether or not the version check failed, so both kinds can
      // appear in one result.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String,List<ValidationError>> validationErrorsStr = null;
      // No element-level or keyed errors come from this class; only the version error and the
      // attribute errors are merged under typeId().
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;

      // AttributeEngine.add is given a list that starts as null; each call's result is kept and
      // passed to the next, so both attributes' errors build up in one list.
      errors = AttributeEngine.add(errors, Engine.instance._reference.validate(
          _reference, context, version));

      errors = AttributeEngine.add(errors, Engine.instance._exemptionCriteria.validate(
         _exemptionCriteria, context,version));
      return errors;
   }

   public SelectionCriteria deepCopy(CopyContext context)
   {
      SelectionCriteria copy = new SelectionCriteria();
      // Both attributes go through their engines with the same CopyContext; each cast depends on
      // the engine returning the type it was built for.
      deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(SelectionCriteria copy, CopyContext context)
   {
      copy._reference = (SelectionCriteriaReference) Engine.instance._reference.deepCopy(_reference, context);
      copy._exemptionCriteria = (ExemptionCriteria[]) Engine.instance._exemptionCriteria.deepCopy(_exemptionCriteria, context);
   }

   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair (this, o) is the memo key, so the same two objects compared again in one context
      // reuse the first result.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // A null other side gives a delta with only the null flag set: left false for this object
         // and right true for the missing one.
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
            // When the type ids differ, only the two ids are recorded and no attributes are
            // compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectionCriteria) o, context);
            // A null list means no attribute differed, so delta stays null and null is returned
            // for "no difference".
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a found difference is stored against the pair.
         if (delta!=null)
         {
            context.setVisitedDetails(identityPair,delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(SelectionCriteria that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy for TYPE_ID, both attributes are compared using each engine's default. With
      // a policy, only the attributes it names are compared, each with its own algorithm; for
      // example, a policy naming only exemptionCriteria leaves a changed reference unreported.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._reference.delta(
            this._reference, that._reference, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._exemptionCriteria.delta(
            this._exemptionCriteria, that._exemptionCriteria, context));
      }
      else
      {
        if (classPolicy.containsAttribute(Attributes.reference))
        {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reference);
          deltas = AttributeEngine.add(deltas, Engine.instance._reference.delta(
          this._reference, that._reference, algorithm, context));
        }        
        if (classPolicy.containsAttribute(Attributes.exemptionCriteria))
        {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exemptionCriteria);
          deltas = AttributeEngine.add(deltas, Engine.instance._exemptionCriteria.delta(
          this._exemptionCriteria, that._exemptionCriteria, algorithm, context));
        }   
      }
      return deltas;
   }   

// Attributes
   
   /**
    * The attributes of the {@link SelectionCriteria}.
    *
    */
   public enum Attributes implements Versioned
   {
      /**
       * These constants identify the attributes to each AttributeEngine and serve as the keys in a
       * ClassDeltaPolicy.
       */
      reference,
      exemptionCriteria;

      // user type methods

      /**
       * We always say that we're supported.
       *
       * @param version  the {@link NMVersion} for which to check support
       *
       * @return  always <code>true</code>
       */
      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

// Version Support

   /**
    * Indicates whether the class is currently supported for the given
    * {@link NMVersion}.
    *
    * @param version  the {@link NMVersion} for which to check support
    *
    * @return <code>true</code>
    */
   public boolean isSupportedBy(NMVersion version)
   {
       // Because this always returns true, validateClass never adds an unsupported-version error.
       return true;
   }   

   public static class Engine extends ClassEngine
    {
        /**
         * The single engine that every instance method of SelectionCriteria reads its attribute
         * engines from.
         */
        public static final Engine instance = new Engine(SelectionCriteria.class, false, false);

        public AttributeEngine<Attributes> _reference;
        public AttributeEngine<Attributes> _exemptionCriteria;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast lets the Class<?> argument fit the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // One affectingContexts set is shared by both attribute engines, while each attribute
            // gets its own contextual maps, which stay empty here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            defaultEngine = new ClassTypeEngine(SelectionCriteriaReference.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _reference = new AttributeEngine<Attributes>(Attributes.reference, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ExemptionCriteria.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Unlike _reference, this attribute engine is built with true as its second argument.
            _exemptionCriteria = new AttributeEngine<Attributes>(Attributes.exemptionCriteria, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public SelectionCriteria create()
        {
            // Returns a new instance with both attributes null.
            return new SelectionCriteria();
        }
    }

}
