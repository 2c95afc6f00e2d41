/*
 * Holds four sector counts and two lists, one of traffic volumes and one of airspaces, and
 * connects them to the model engine for equality, validation, copying and delta computation. Each
 * int count is paired with a flag that marks it empty, because a primitive cannot be null, and its
 * getter throws while that flag is set. Equality, validation, copy and delta all walk the same six
 * attributes in the same order and hand each one to its attribute engine, held by the shared
 * Engine singleton. Validation and delta record visited objects in their context, so an object or
 * pair met again in the same pass returns the stored result instead of being processed again.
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

public class CostFunctionVariables implements ModelClass
{

   private static final long serialVersionUID = 1;

   /**
    * Returned by typeId, and also used as the key when deltaAttributes looks up a per-class delta
    * policy.
    */
   public static final String TYPE_ID = "_atfcm_CostFunctionVariables";

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The identity used for delta tracking is the instance itself, not any field value.
    */
   @Override
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class is ignored, so every caller gets TYPE_ID.
    */
   @Override
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * The stored value is meaningful only while _nbCommonSectorsNull is false. The flag starts as
    * true, so a fresh instance reports every count as unset.
    */
   private int _nbCommonSectors;
   private boolean _nbCommonSectorsNull = true;

   /**
    * Mandatory. Shall be set before invoking the get method.
    * @param nbCommonSectors int
    */
   public void setNbCommonSectors(int nbCommonSectors)
   {
      this._nbCommonSectors = nbCommonSectors;
      // Clearing the flag is what lets the getter return instead of throwing.
      this._nbCommonSectorsNull = false;
   }

   /**
    * Mandatory.
    * @return Primitive type int.
    * @exception selveria.cfmu.common.em.UndefinedPrimitiveFieldException
    * This exception is thrown in case the field NbCommonSectors is empty.
    */
   public int getNbCommonSectors()
   {
      // The empty flag decides the outcome, not the stored value, so 0 can be a real value once it
      // has been set.
      if (this._nbCommonSectorsNull)
      {
        throw new UndefinedPrimitiveFieldException("nbCommonSectors");
      }
      return this._nbCommonSectors;
   }

   /**
    * Set the field to empty.
    */
   public void setNbCommonSectorsNull()
   {
      // Only the flag changes and the previous value stays in the field. Delta ignores that
      // leftover value by passing null, but deepEquals and deepCopy still receive or copy it
      // together with the flag.
      this._nbCommonSectorsNull = true;
   }

   /**
    * Check if the field is null.
    * @return boolean
    */
   public boolean isNbCommonSectorsNull()
   {
      return this._nbCommonSectorsNull;
   }

   /**
    * Uses the same empty-flag scheme as the common sector count.
    */
   private int _nbActiveSectors;
   private boolean _nbActiveSectorsNull = true;

   /**
    * Mandatory. Shall be set before invoking the get method.
    * @param nbActiveSectors int
    */
   public void setNbActiveSectors(int nbActiveSectors)
   {
      this._nbActiveSectors = nbActiveSectors;
      this._nbActiveSectorsNull = false;
   }

   /**
    * Mandatory.
    * @return Primitive type int.
    * @exception selveria.cfmu.common.em.UndefinedPrimitiveFieldException
    * This exception is thrown in case the field NbActiveSectors is empty.
    */
   public int getNbActiveSectors()
   {
      if (this._nbActiveSectorsNull)
      {
        throw new UndefinedPrimitiveFieldException("nbActiveSectors");
      }
      return this._nbActiveSectors;
   }

   /**
    * Set the field to empty.
    */
   public void setNbActiveSectorsNull()
   {
      this._nbActiveSectorsNull = true;
   }

   /**
    * Check if the field is null.
    * @return boolean
    */
   public boolean isNbActiveSectorsNull()
   {
      return this._nbActiveSectorsNull;
   }

   /**
    * Uses the same empty-flag scheme as the common sector count.
    */
   private int _nbUsedForcedSectors;
   private boolean _nbUsedForcedSectorsNull = true;

   /**
    * Mandatory. Shall be set before invoking the get method.
    * @param nbUsedForcedSectors int
    */
   public void setNbUsedForcedSectors(int nbUsedForcedSectors)
   {
      this._nbUsedForcedSectors = nbUsedForcedSectors;
      this._nbUsedForcedSectorsNull = false;
   }

   /**
    * Mandatory.
    * @return Primitive type int.
    * @exception selveria.cfmu.common.em.UndefinedPrimitiveFieldException
    * This exception is thrown in case the field NbUsedForcedSectors is empty.
    */
   public int getNbUsedForcedSectors()
   {
      if (this._nbUsedForcedSectorsNull)
      {
        throw new UndefinedPrimitiveFieldException("nbUsedForcedSectors");
      }
      return this._nbUsedForcedSectors;
   }

   /**
    * Set the field to empty.
    */
   public void setNbUsedForcedSectorsNull()
   {
      this._nbUsedForcedSectorsNull = true;
   }

   /**
    * Check if the field is null.
    * @return boolean
    */
   public boolean isNbUsedForcedSectorsNull()
   {
      return this._nbUsedForcedSectorsNull;
   }

   /**
    * Uses the same empty-flag scheme as the common sector count.
    */
   private int _nbUsedForbiddenSectors;
   private boolean _nbUsedForbiddenSectorsNull = true;

   /**
    * Mandatory. Shall be set before invoking the get method.
    * @param nbUsedForbiddenSectors int
    */
   public void setNbUsedForbiddenSectors(int nbUsedForbiddenSectors)
   {
      this._nbUsedForbiddenSectors = nbUsedForbiddenSectors;
      this._nbUsedForbiddenSectorsNull = false;
   }

   /**
    * Mandatory.
    * @return Primitive type int.
    * @exception selveria.cfmu.common.em.UndefinedPrimitiveFieldException
    * This exception is thrown in case the field NbUsedForbiddenSectors is empty.
    */
   public int getNbUsedForbiddenSectors()
   {
      if (this._nbUsedForbiddenSectorsNull)
      {
        throw new UndefinedPrimitiveFieldException("nbUsedForbiddenSectors");
      }
      return this._nbUsedForbiddenSectors;
   }

   /**
    * Set the field to empty.
    */
   public void setNbUsedForbiddenSectorsNull()
   {
      this._nbUsedForbiddenSectorsNull = true;
   }

   /**
    * Check if the field is null.
    * @return boolean
    */
   public boolean isNbUsedForbiddenSectorsNull()
   {
      return this._nbUsedForbiddenSectorsNull;
   }

   /**
    * This is a plain reference with no empty flag, so null means absent. The setter stores the
    * given list as it is, without copying it.
    */
   private TrafficVolumeList _activeTvWithoutCapacity;
   
   /**
    * @param activeTvWithoutCapacity TrafficVolumeList
    */
   public void setActiveTvWithoutCapacity(TrafficVolumeList activeTvWithoutCapacity)
   {
      this._activeTvWithoutCapacity = activeTvWithoutCapacity;
   }
   
   /**
    * @return TrafficVolumeList
    */
   public TrafficVolumeList getActiveTvWithoutCapacity()
   {
      return this._activeTvWithoutCapacity;
   }
   
   /**
    * Has the same reference semantics as _activeTvWithoutCapacity.
    */
   private AirspaceList _sectorWithoutActiveTv;
   
   /**
    * @param sectorWithoutActiveTv AirspaceList
    */
   public void setSectorWithoutActiveTv(AirspaceList sectorWithoutActiveTv)
   {
      this._sectorWithoutActiveTv = sectorWithoutActiveTv;
   }
   
   /**
    * @return AirspaceList
    */
   public AirspaceList getSectorWithoutActiveTv()
   {
      return this._sectorWithoutActiveTv;
   }

   @Override
   public int hashCode()
   {
      // Every instance hashes to 0, which keeps hashCode consistent with the field-based equals
      // however the mutable fields change.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Anything that is not a ComplexModelObject is unequal. Otherwise the comparison is the
      // deep, attribute-by-attribute one in the IEM exchange model.
      if (o instanceof ComplexModelObject)
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      return false;
   }

   /**
    * This is the version assumed by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(String role)
   {
     return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
     // Builds a fresh context from the DEFAULT validation context and the given role, then
     // validates against the supplied version.
     return validate(new ValidateContext(ExchangeModelType.IEM,
       ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
     return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject that)
   {
     // Starts a new IEM delta context for this single comparison.
     return delta(that, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public CostFunctionVariables copy()
   {
      // Delegates to deepCopy with a new IEM copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject that, EqualsContext context)
   {
      // The same reference is equal at once. Otherwise only another CostFunctionVariables,
      // including a subclass, is compared field by field.
      boolean equals = this == that;
      if (!equals && that instanceof CostFunctionVariables)
      {
         CostFunctionVariables o = (CostFunctionVariables) that;
         // Each count passes both its value and its empty flag, so how a leftover value behind a
         // set flag is treated is left to the attribute engine. The && chain stops at the first
         // attribute that differs.
         equals = Engine.instance._nbCommonSectors.deepEquals(this._nbCommonSectors, this._nbCommonSectorsNull, o._nbCommonSectors, o._nbCommonSectorsNull, context) &&
                  Engine.instance._nbActiveSectors.deepEquals(this._nbActiveSectors, this._nbActiveSectorsNull, o._nbActiveSectors, o._nbActiveSectorsNull, context) &&
                  Engine.instance._nbUsedForcedSectors.deepEquals(this._nbUsedForcedSectors, this._nbUsedForcedSectorsNull, o._nbUsedForcedSectors, o._nbUsedForcedSectorsNull, context) &&
                  Engine.instance._nbUsedForbiddenSectors.deepEquals(this._nbUsedForbiddenSectors, this._nbUsedForbiddenSectorsNull, o._nbUsedForbiddenSectors, o._nbUsedForbiddenSectorsNull, context) &&
                  Engine.instance._activeTvWithoutCapacity.deepEquals(this._activeTvWithoutCapacity, o._activeTvWithoutCapacity, context) &&
                  Engine.instance._sectorWithoutActiveTv.deepEquals(this._sectorWithoutActiveTv, o._sectorWithoutActiveTv, context);
      }
      return equals;
   }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
      ClassTypeValidationError error = null;
      // An object already seen in this context returns its stored error, which stops endless
      // recursion when the object graph loops back here.
      if (context.wasVisited(this))
      {
          error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
          // The object is marked visited before validating, so any re-entry during validateClass
          // takes the cached branch above.
          context.setVisited(this);
          error = validateClass(context, version);
          // The result is stored afterwards, even when it is null.
          context.setVisitedDetails(this, error);
      }
      return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so this version error is created only if a
        // subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> 
          validationErrorsStr = null;
        // ClassTypeEngine.add merges the version error and the attribute errors under this type
        // id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
          emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and each AttributeEngine.add call threads it through, so
        // attribute errors appear in the order of these calls. The counts pass their empty flag as
        // well, so the engine sees whether each one is set.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._nbCommonSectors.validate(_nbCommonSectors, _nbCommonSectorsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nbActiveSectors.validate(_nbActiveSectors, _nbActiveSectorsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nbUsedForcedSectors.validate(_nbUsedForcedSectors, _nbUsedForcedSectorsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nbUsedForbiddenSectors.validate(_nbUsedForbiddenSectors, _nbUsedForbiddenSectorsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activeTvWithoutCapacity.validate(_activeTvWithoutCapacity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._sectorWithoutActiveTv.validate(_sectorWithoutActiveTv, context, version));
        return errors;
    }

   @Override
   public CostFunctionVariables deepCopy(CopyContext context)
   {
      CostFunctionVariables copy = new CostFunctionVariables();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(CostFunctionVariables copy, CopyContext context)
   {
      // Primitives and flags are copied directly, including any leftover value behind a set empty
      // flag.
      copy._nbCommonSectors = this._nbCommonSectors;
      copy._nbCommonSectorsNull = this._nbCommonSectorsNull;
      copy._nbActiveSectors = this._nbActiveSectors;
      copy._nbActiveSectorsNull = this._nbActiveSectorsNull;
      copy._nbUsedForcedSectors = this._nbUsedForcedSectors;
      copy._nbUsedForcedSectorsNull = this._nbUsedForcedSectorsNull;
      copy._nbUsedForbiddenSectors = this._nbUsedForbiddenSectors;
      copy._nbUsedForbiddenSectorsNull = this._nbUsedForbiddenSectorsNull;
      // The lists go through their attribute engines with the same copy context. The cast relies
      // on each engine returning the list type it was built for.
      copy._activeTvWithoutCapacity = (TrafficVolumeList) Engine.instance._activeTvWithoutCapacity.deepCopy(this._activeTvWithoutCapacity, context);
      copy._sectorWithoutActiveTv = (AirspaceList) Engine.instance._sectorWithoutActiveTv.deepCopy(this._sectorWithoutActiveTv, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject that, DeltaContext context)
   {
     ClassTypeDelta delta = null;
     // The visited key is the (this, that) pair, so the same object compared with different
     // partners is tracked separately.
     IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, that);
     if (context.wasVisited(identityPair))
     {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
     }
     else
     {
      context.setVisited(identityPair);
      // Comparing against null yields a delta whose null part reads left present, right absent,
      // that is FALSE then TRUE.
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
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Matching type ids are taken to mean that is a CostFunctionVariables, which is what makes
        // this cast hold.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CostFunctionVariables) that, context);
        // A null list means no attribute differs, in which case the method returns null rather
        // than an empty delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
     }
     return delta;
   }

   protected List<AttributeDelta> deltaAttributes(CostFunctionVariables that, DeltaContext context)
   {
     List<AttributeDelta> deltas = null;
     // A policy registered under TYPE_ID restricts which attributes are compared and sets how each
     // one is compared.
     ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
     if (classPolicy == null)
     {
      // Without a policy, all six attributes are compared with default algorithms. An empty count
      // becomes a null Integer, so its leftover value never reaches the delta. For example, if
      // this count is empty and that one is set to 3, the engine compares null with 3.
      deltas = AttributeEngine.add(deltas, Engine.instance._nbCommonSectors.delta(this._nbCommonSectorsNull ? null : this._nbCommonSectors, that._nbCommonSectorsNull ? null : that._nbCommonSectors, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._nbActiveSectors.delta(this._nbActiveSectorsNull ? null : this._nbActiveSectors, that._nbActiveSectorsNull ? null : that._nbActiveSectors, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._nbUsedForcedSectors.delta(this._nbUsedForcedSectorsNull ? null : this._nbUsedForcedSectors, that._nbUsedForcedSectorsNull ? null : that._nbUsedForcedSectors, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._nbUsedForbiddenSectors.delta(this._nbUsedForbiddenSectorsNull ? null : this._nbUsedForbiddenSectors, that._nbUsedForbiddenSectorsNull ? null : that._nbUsedForbiddenSectors, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._activeTvWithoutCapacity.delta(this._activeTvWithoutCapacity, that._activeTvWithoutCapacity, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._sectorWithoutActiveTv.delta(this._sectorWithoutActiveTv, that._sectorWithoutActiveTv, context));
    }
    else
    {
      // With a policy, only the attributes the policy lists are compared, each with the algorithm
      // the policy gives it. An attribute the policy omits never produces a delta.
      if (classPolicy.containsAttribute(Attributes.nbCommonSectors))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbCommonSectors);
        deltas = AttributeEngine.add(deltas, Engine.instance._nbCommonSectors.delta(this._nbCommonSectorsNull ? null : this._nbCommonSectors, that._nbCommonSectorsNull ? null : that._nbCommonSectors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nbActiveSectors))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbActiveSectors);
        deltas = AttributeEngine.add(deltas, Engine.instance._nbActiveSectors.delta(this._nbActiveSectorsNull ? null : this._nbActiveSectors, that._nbActiveSectorsNull ? null : that._nbActiveSectors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nbUsedForcedSectors))
      {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbUsedForcedSectors);
         deltas = AttributeEngine.add(deltas, Engine.instance._nbUsedForcedSectors.delta(this._nbUsedForcedSectorsNull ? null : this._nbUsedForcedSectors, that._nbUsedForcedSectorsNull ? null : that._nbUsedForcedSectors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.nbUsedForbiddenSectors))
      {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbUsedForbiddenSectors);
         deltas = AttributeEngine.add(deltas, Engine.instance._nbUsedForbiddenSectors.delta(this._nbUsedForbiddenSectorsNull ? null : this._nbUsedForbiddenSectors, that._nbUsedForbiddenSectorsNull ? null : that._nbUsedForbiddenSectors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.activeTvWithoutCapacity))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activeTvWithoutCapacity);
        deltas = AttributeEngine.add(deltas, Engine.instance._activeTvWithoutCapacity.delta(this._activeTvWithoutCapacity, that._activeTvWithoutCapacity, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.sectorWithoutActiveTv))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorWithoutActiveTv);
        deltas = AttributeEngine.add(deltas, Engine.instance._sectorWithoutActiveTv.delta(this._sectorWithoutActiveTv, that._sectorWithoutActiveTv, algorithm, context));
      }
    }
    return deltas;
   }

  /**
   * Has one constant per attribute, in field order. The constants label each attribute engine and
   * serve as keys for policy lookups.
   */
  public static enum Attributes implements Versioned
  {
    nbCommonSectors, nbActiveSectors, nbUsedForcedSectors, nbUsedForbiddenSectors, activeTvWithoutCapacity, sectorWithoutActiveTv;

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * The class itself is supported in every version, so validateClass never adds a version error
   * here.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Holds one attribute engine per field. Instances reach these engines through the static
   * instance.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * The single shared engine, registered as neither abstract nor final.
     */
    public static final Engine instance = new Engine(CostFunctionVariables.class, false, false);

    /**
     * These are assigned in initialise, not in the constructor, so they stay null until initialise
     * has run.
     */
    public AttributeEngine<Attributes> _nbCommonSectors;
    public AttributeEngine<Attributes> _nbActiveSectors;
    public AttributeEngine<Attributes> _nbUsedForcedSectors;
    public AttributeEngine<Attributes> _nbUsedForbiddenSectors;
    public AttributeEngine<Attributes> _activeTvWithoutCapacity;
    public AttributeEngine<Attributes> _sectorWithoutActiveTv;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The base setup runs before any attribute engine is built.
      super.initialise();
      // All six attribute engines share this one set of affecting contexts, and nothing is added
      // to it here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // The four counts share the NumberOfSectorsEngine typedef as their default type engine. Each
      // count gets its own fresh, empty maps, so no contextual engine or optionality override
      // applies.
      defaultEngine = new TypedefTypeEngine(NumberOfSectorsEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _nbCommonSectors = new AttributeEngine<Attributes>(Attributes.nbCommonSectors, 
        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(NumberOfSectorsEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _nbActiveSectors = new AttributeEngine<Attributes>(Attributes.nbActiveSectors, 
        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(NumberOfSectorsEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _nbUsedForcedSectors = new AttributeEngine<Attributes>(Attributes.nbUsedForcedSectors, 
        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(NumberOfSectorsEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _nbUsedForbiddenSectors = new AttributeEngine<Attributes>(Attributes.nbUsedForbiddenSectors, 
        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);      
      // The two lists use class type engines for their list classes and pass true as the second
      // argument, where the counts pass false.
      defaultEngine = new ClassTypeEngine(TrafficVolumeList.Engine.instance);      
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _activeTvWithoutCapacity = new AttributeEngine<Attributes>(Attributes.activeTvWithoutCapacity, 
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(AirspaceList.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _sectorWithoutActiveTv = new AttributeEngine<Attributes>(Attributes.sectorWithoutActiveTv, 
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public CostFunctionVariables create()
    {
      // Returns an instance with every count empty and both lists null.
      return new CostFunctionVariables();
    }

  }

}
