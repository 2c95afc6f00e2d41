/*
 * Holds the criteria of a report request: a set of airacs as Short values, a DatePeriod, a set of
 * EnvObjectType values and a set of nasCodes strings. It implements structural equality,
 * validation, deep copy and delta over these criteria. Each of those operations walks the four
 * attributes in the same order and hands each value to the matching AttributeEngine on the
 * singleton Engine.instance, so Engine.initialise must have built those engines before any of them
 * runs. Validation and delta record visited objects in their context, so an object reached twice
 * in one traversal is processed once. The short overloads default to the IEM exchange model and to
 * version 24.0.0.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.AiracNumberEngine;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.NasCodeEngine;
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
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DatePeriod;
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

public final class ReportQuery implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * Identifies this class in validation errors, delta type-id comparisons and delta policy
    * lookups.
    */
   public static final String TYPE_ID         = "adr_castar_ReportQuery";

   /**
    * Each attribute may be null, and no setter checks its argument. The setters store the caller's
    * collection itself, so later changes to that set show through the getters.
    */
   private Set<Short>         _airacs;
   private DatePeriod         _period;
   private Set<EnvObjectType> _objectTypes;
   private Set<String>        _nasCodes;

   public String typeId()                      {return TYPE_ID;}
   /**
    * The instance itself serves as its delta identity, so delta contexts key pairs on the objects
    * themselves.
    */
   public Object deltaId()                     {return this;}
   public String typeId(Class<?> invokerClass) {return typeId();}

   public void setAiracs(Set<Short> airacs)                  {this._airacs = airacs;}
   public Set<Short> getAiracs()                               {return this._airacs;}
   public void setPeriod(DatePeriod period)                  {this._period = period;}
   public DatePeriod getPeriod()                               {return this._period;}
   public void setObjectTypes(Set<EnvObjectType> objectTypes){this._objectTypes = objectTypes;}
   public Set<EnvObjectType> getObjectTypes()                  {return this._objectTypes;}
   public void setNasCodes(Set<String> nasCodes)                  {this._nasCodes = nasCodes;}
   public Set<String> getNasCodes()                               {return this._nasCodes;}

   /**
    * Lists the attribute keys used by the engines and by delta policies; every key reports support
    * for every version.
    */
   public enum Attributes implements Versioned
   {
      airacs,
      period,
      objectTypes,
      nasCodes;
      public boolean  isSupportedBy  (NMVersion version) {return true;}
   }
   public boolean  isSupportedBy  (NMVersion version) {return true;}

   // Constant hash code; equality is decided structurally by deepEquals
   @Override
   public int hashCode()
   {
      // Returning the same value for every instance keeps the hash consistent with deepEquals,
      // whatever the attribute values are.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Only model objects can be equal; deepEquals then also requires a ReportQuery, unless both
      // references are the same object.
      if (o instanceof ComplexModelObject)
      {
         return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version applied by the validate overloads that take no explicit version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[]{24, 0, 0});

   public final ClassTypeValidationError validate (String role)  {return this.validate (role, CURRENT_VERSION);}
   public final ClassTypeValidationError validate (String role, NMVersion version)
   {
      // A role-only call builds a fresh IEM context with the DEFAULT validation context, so
      // nothing visited in earlier calls is reused.
      return validate (new ValidateContext (ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }
   public ClassTypeValidationError validate(ValidateContext context)  {return this.validate(context, CURRENT_VERSION);}

   /**
    * Each call gets a fresh IEM delta context, so no visited pairs carry over from earlier
    * comparisons.
    */
   public final ClassTypeDelta delta  (ModelObject o)               {return this.delta(o, new DeltaContext(ExchangeModelType.IEM));}
   public ReportQuery copy  ()
   {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Singleton description of ReportQuery that holds one AttributeEngine per attribute; the
    * instance methods reach these engines through Engine.instance.
    */
   public static final class Engine extends ClassEngine
   {
      /**
       * Declared as a concrete, final class.
       */
      public static final Engine instance = new Engine(ReportQuery.class, false, true);
      public AttributeEngine<Attributes> _airacs;
      public AttributeEngine<Attributes> _period;
      public AttributeEngine<Attributes> _objectTypes;
      /**
       * These fields stay null until initialise runs, and every deepEquals, validate, deepCopy and
       * delta call dereferences them.
       */
      public AttributeEngine<Attributes> _nasCodes;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();
         
         // One set is shared by all four attribute engines, so any context that one engine adds is
         // visible to the others.
         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts       = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         {
            // The set attributes use a SetTypeEngine whose element engine wraps the matching
            // typedef or enum engine; the contextual maps are left empty, so only the default
            // engine and presence apply.
            TypeEngine                                       defaultEngine       = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine (AiracNumberEngine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>               contextualEngines   = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            this._airacs = new AttributeEngine (Attributes.airacs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine                                       defaultEngine       = new ClassTypeEngine (DatePeriod.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>               contextualEngines   = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // Unlike the three set attributes, period is built with false as the second argument.
            this._period = new AttributeEngine (Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine                                       defaultEngine       = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine (EnvObjectType.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>               contextualEngines   = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            this._objectTypes = new AttributeEngine (Attributes.objectTypes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
         {
            TypeEngine                                       defaultEngine       = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine (NasCodeEngine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>               contextualEngines   = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            this._nasCodes = new AttributeEngine (Attributes.nasCodes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
      }

      @Override
      public ReportQuery create()
      {
         // Gives the engine a new instance with all four attributes null.
         return new ReportQuery();
      }
   }


   public boolean deepEquals (ComplexModelObject o, EqualsContext context)
   {
      // The same reference is equal at once; otherwise equality needs a ReportQuery whose
      // attributes all match under their engines.
      boolean equals = (this == o);
      if (!equals && o instanceof ReportQuery)
      {
         ReportQuery that = (ReportQuery) o;
         // The && chain stops at the first attribute that differs, in the order airacs, period,
         // objectTypes, nasCodes.
         equals =  Engine.instance._airacs.deepEquals(this._airacs,that._airacs,context) &&
                   Engine.instance._period.deepEquals(this._period,that._period,context) &&
                   Engine.instance._objectTypes.deepEquals(this._objectTypes,that._objectTypes,context) &&
                   Engine.instance._nasCodes.deepEquals(this._nasCodes,that._nasCodes,context);
      }
      return equals;
   }
   
   
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError    error = null;
      // The object is marked visited before its attributes are checked, so a reference cycle that
      // leads back here takes this cached branch instead of recursing again; later calls with the
      // same context return the error stored below.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         context.setVisited(this);
         error = this.validateClass (context, version) ;
  
         context.setVisitedDetails(this, error);
      }
      return error;
   }
   
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError                                  error                      = null;
      // isSupportedBy always returns true for this class, so this branch never runs and the result
      // comes only from the attribute checks.
      if (!isSupportedBy (version))
      {
         error = new ClassTypeValidationError ();
         error.setUnsupportedVersion (version.format (3));
      }     
      List<AttributeValidationError>                            attributeValidationErrorList = validateAttributes(context, version);
      // This class reports no element-level or grouped errors, so both are passed as null.
      String []                                                 emElementErrorsStr         = null;
      Map<String, List<ValidationError>>                        validationErrorsStr        = null;
      return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      // The list starts null and is built through AttributeEngine.add from each attribute's
      // result, in declaration order.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._airacs.validate(this._airacs, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._objectTypes.validate(this._objectTypes, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._nasCodes.validate(this._nasCodes, context, version));
      return errors;
   }

   public ReportQuery deepCopy(CopyContext context)
   {
      // The copy is filled in field by field, with each attribute engine deciding how to copy its
      // value under the shared context.
      ReportQuery copy = new ReportQuery();
      this.deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(ReportQuery copy, CopyContext context)
   {
      // The engines return Object, so the results are cast back to the raw field types.
      copy._airacs = (Set) Engine.instance._airacs.deepCopy(this._airacs, context);
      copy._period = (DatePeriod) Engine.instance._period.deepCopy(this._period, context);
      copy._objectTypes = (Set) Engine.instance._objectTypes.deepCopy(this._objectTypes, context);
      copy._nasCodes = (Set) Engine.instance._nasCodes.deepCopy(this._nasCodes, context);
   }
   
   public ClassTypeDelta delta  (ModelObject o, DeltaContext context)
   {
      ClassTypeDelta                  delta                     = null;
      // The pair of both objects is the visited key, so the same comparison inside one context is
      // computed once.
      IdentityPair<ModelObject>       identityPair              = new IdentityPair (this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // A non-null object compared with null gets only a null delta, marking left as present
         // (FALSE) and right as null (TRUE).
         if (o == null)
         {
            delta = new ClassTypeDelta ();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta ();
            nullDelta.setLeft (Boolean.FALSE);
            nullDelta.setRight (Boolean.TRUE);
            delta.setNullDelta (nullDelta);
         }
         else if (!this.typeId().equals(o.typeId()))
         {
            delta = new ClassTypeDelta ();
            StringTypeDelta typeIdDelta = new StringTypeDelta ();
            typeIdDelta.setLeft (this.typeId ());
            typeIdDelta.setRight (o.typeId ());
            delta.setTypeIdDelta (typeIdDelta);
         }
         else
         {
            ReportQuery that = (ReportQuery) o;
            List<AttributeDelta> attributeDeltaList = this.deltaAttributes(that, context);
      
            // A null list from deltaAttributes leaves delta null, so a match returns null and is
            // not stored as visited details.
            if (attributeDeltaList != null)
            {
                delta = new ClassTypeDelta ();
                delta.setTypeId (this.typeId ());
                AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas (attributeDeltas);
            }
         }
         // Only a found difference is stored for later lookups of this pair.
         if (delta!=null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(ReportQuery that, DeltaContext context)
   {
      List<AttributeDelta>    deltas = null;
      // Without a policy registered for TYPE_ID, all four attributes are compared with their
      // default algorithms. With a policy, only the attributes it lists are compared, each with
      // the algorithm the policy names. For example, a policy that lists only period ignores any
      // difference in airacs, objectTypes or nasCodes.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._airacs.delta        (this._airacs, that._airacs, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._period.delta        (this._period, that._period, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._objectTypes.delta     (this._objectTypes, that._objectTypes, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta     (this._nasCodes, that._nasCodes, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.airacs))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airacs);
            deltas = AttributeEngine.add(deltas, Engine.instance._airacs.delta        (this._airacs, that._airacs, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.period))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta        (this._period, that._period, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.objectTypes))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.objectTypes);
            deltas = AttributeEngine.add(deltas, Engine.instance._objectTypes.delta     (this._objectTypes, that._objectTypes, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.nasCodes)) 
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodes);
            deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta     (this._nasCodes, that._nasCodes, algorithm, context));
         }
      }
      return deltas;
   }

}
