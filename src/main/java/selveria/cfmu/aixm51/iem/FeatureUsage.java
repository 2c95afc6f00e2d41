/*
 * Holds one usage code and an optional withheld-reason text, and supports comparing, copying,
 * validating and diffing them for the IEM exchange model. Every operation works through the shared
 * Engine.instance, whose two attribute engines do the per-attribute work. The class only decides
 * the order and combines the results. Validation and delta computation record each visited object,
 * or pair of objects, in their context before recursing, so objects reached more than once are
 * processed once and the stored result is reused.
 */
package selveria.cfmu.aixm51.iem;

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

public final class FeatureUsage implements ModelClass
   {
   /**
    * Unique ID for serialization.
    **/
   private static final long serialVersionUID = 1L;

   /**
    * Unique type ID used to check class type.
    **/
   public static final String TYPE_ID = "aixm51_FeatureUsage";
  
   /**
    * Returns the unique type ID of this class.
    **/
   public String typeId()
      {
      return(TYPE_ID);
      }   

   /**
    * Returns the identity used when computing deltas.
    **/
   public Object deltaId()
      {
      // The object itself is the delta identity, so deltas pair objects by reference rather than
      // by attribute values.
      return(this);
      }

   public String typeId(Class<?> invokerClass)
   {
     // The invoker class is ignored; every caller gets TYPE_ID.
     return typeId();
   }
   
   public void setUsage(CodeFeatureUsageType _usage)
   {
    this._usage = _usage;
   }

   public CodeFeatureUsageType getUsage()
   {
    return _usage;
   }
   
   public void setWithheldReason(String _withheldReason)
   {
    this._withheldReason = _withheldReason;
   }

   public String getWithheldReason()
   {
    return _withheldReason;
   }
   

   /**
    * Every instance hashes to 0, so objects that deepEquals treats as equal always share a hash
    * code, whatever their attribute values.
    */
   @Override
   public int hashCode()
   {
    int code = 0;
    return code;
   }

   @Override
   public final boolean equals(Object o)
   {
    // Any ComplexModelObject is passed on, but deepEquals returns false unless the argument is the
    // same reference or another FeatureUsage.
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject)
    {
     return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
   }

   /**
    * Used as the version by the validate overloads that take none.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   @Override
   public final ClassTypeValidationError validate(String role)
   {
    return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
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

   @Override
   public FeatureUsage copy()
   {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * One constant per attribute; deltaAttributes asks a class policy with these keys, and the
    * attribute engines are built with them.
    */
   public  enum Attributes implements Versioned
      {
      usage,
      withheldReason;

      public boolean isSupportedBy(NMVersion version)
      {
       // Every attribute is supported in every version.
       return true;
      }
      }

   private CodeFeatureUsageType _usage;
   private String _withheldReason;

   public  boolean deepEquals(ComplexModelObject o, EqualsContext context)   
   {
    // The same reference is equal at once without asking the engines; this also covers cycles that
    // lead back to the same object.
    boolean equals = (this == o) ? true : false;   
    if ((!equals) && (o instanceof FeatureUsage))
    {
     FeatureUsage that = (FeatureUsage)o;
     // Both attributes must match through their engine's deepEquals; the && skips withheldReason
     // once usage differs.
     equals =      ((Engine.instance._usage.deepEquals(this._usage, that._usage, context))
       && 
      (Engine.instance._withheldReason.deepEquals(this._withheldReason, that._withheldReason, context)));
    }

    return(equals);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
    ClassTypeValidationError error = null;
    // A revisit returns the error stored on the first visit, which may be null, so shared or
    // cyclic references are not validated twice.
    if (context.wasVisited(this))
    {
     error = (ClassTypeValidationError)context.getVisitedDetails(this);   
    }   
    else
    {
     // Marked visited before validating, so a cycle reaching this object again reads the stored
     // details instead of recursing.
     context.setVisited(this);
     error = validateClass(context, version);   
     context.setVisitedDetails(this, error);   
    }
    return(error);
   }   

   protected  ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true here, so this class-level error is never created and stays
    // null.
    if (!isSupportedBy(version))
    {
     error = new ClassTypeValidationError();
     error.setUnsupportedVersion(version.format(3));   
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);   
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>>validationErrorsStr = null;
    // The class-level error and the attribute errors are handed to ClassTypeEngine.add together
    // with the type id; no element or contextual errors are collected here.
    return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr, validationErrorsStr);   
   }
   
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
    // The list starts as null and is threaded through AttributeEngine.add, usage first, then
    // withheldReason.
    List<AttributeValidationError> errors =  null;
    errors = AttributeEngine.add(errors, Engine.instance._usage.validate(_usage, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._withheldReason.validate(_withheldReason, context, version));
    return errors;
   }   

   @Override
   public  FeatureUsage deepCopy(CopyContext context)
   {
    // A fresh instance whose fields are filled only by deepCopyAttributes.
    FeatureUsage copy = new FeatureUsage();
    deepCopyAttributes(copy, context);

    return(copy);
   }

   protected  void deepCopyAttributes(FeatureUsage copy, CopyContext context)
   {
    // Each value is copied by its attribute engine with the shared context, then cast back to the
    // field type.
    copy._usage = (CodeFeatureUsageType)Engine.instance._usage.deepCopy(this._usage, context);
    copy._withheldReason = (String)Engine.instance._withheldReason.deepCopy(this._withheldReason, context);
   }      

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
    ClassTypeDelta delta = null;
    // Visits are keyed by the pair of both objects, so comparing this object with different
    // objects is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair))
    {
     delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);   
    }   
    else
    {
     context.setVisited(identityPair);
     // A null argument gives a delta holding only a null flag: left FALSE for this object, right
     // TRUE for the argument.
     if (o == null)
     {
      delta = new ClassTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
     }
     else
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
      List<AttributeDelta> attributeDeltaList = deltaAttributes((FeatureUsage)o, context);   
      // A null list means no attribute differs, so delta stays null and the method returns null.
      if (attributeDeltaList != null)
      {
       delta = new ClassTypeDelta();
       delta.setTypeId(typeId());
       AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
       attributeDeltaList.toArray(attributeDeltas);
       delta.setAttributeDeltas(attributeDeltas);
      }
     }
     // Only non-null deltas are stored as visit details.
     if (delta != null)
     {   
      context.setVisitedDetails(identityPair, delta);   
     }
    }
    return(delta);
   }

   protected List<AttributeDelta> deltaAttributes(FeatureUsage that, DeltaContext context)
   {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy for this type, both attributes are diffed with their engines' default
    // algorithm.
    if (classPolicy == null)
    {
     deltas = AttributeEngine.add(deltas, Engine.instance._usage.delta(this._usage,that._usage, context));
     deltas = AttributeEngine.add(deltas, Engine.instance._withheldReason.delta(this._withheldReason,that._withheldReason, context));
    }
    else
    {
     // With a policy, an attribute is diffed only if the policy lists it, using the algorithm the
     // policy gives for it; an empty policy yields a null list.
     if (classPolicy.containsAttribute(Attributes.usage))
     {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
      deltas = AttributeEngine.add(deltas, Engine.instance._usage.delta(this._usage,that._usage, algorithm, context));   
     }
     if (classPolicy.containsAttribute(Attributes.withheldReason))
     {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.withheldReason);
      deltas = AttributeEngine.add(deltas, Engine.instance._withheldReason.delta(this._withheldReason,that._withheldReason, algorithm, context));   
     }
    }
    return(deltas);
   }

   /**
    * No version check applies at class level, so validateClass never reports an unsupported
    * version.
    */
   public boolean isSupportedBy(NMVersion version)
   {
    return true;   
   }
     
   /**
    * Singleton metadata for the class; its attribute engines are read through Engine.instance in
    * every comparison, copy, validation and delta method.
    */
   public final static class Engine extends ClassEngine
      {
      /**
       * Created during static initialisation; the flags mark the class as neither abstract nor
       * extendable.
       */
      public  final static Engine instance = new Engine(FeatureUsage.class, false, true);
      public AttributeEngine<Attributes> _usage;
      public AttributeEngine<Attributes> _withheldReason;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
       super((Class)type, isAbstract, isFinal);
      }   

      @Override
      protected void initialise()
      {
       super.initialise();
       // One empty set is shared by both attribute engines.
       final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
       {
        // usage is checked as an enum value of CodeFeatureUsageType through that type's engine
        // singleton; its contextual engine and optionality maps are left empty.
        TypeEngine defaultEngine = new EnumTypeEngine(CodeFeatureUsageType.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _usage = new AttributeEngine(Attributes.usage, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
       }
       {
        // withheldReason uses a plain string engine for the IEM model with no further settings.
        // Unlike usage, its engine is built with true as the second argument.
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _withheldReason = new AttributeEngine(Attributes.withheldReason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
       }
      }
              
      @Override
      public FeatureUsage create()
      {
       // Returns an instance with both attributes null.
       return new FeatureUsage();
      }
      }
   }
