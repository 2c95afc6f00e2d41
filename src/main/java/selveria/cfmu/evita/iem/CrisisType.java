package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.cua.domain.LastUpdate;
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

@SuppressWarnings("unqualified-field-access")
public final class CrisisType
      implements ModelClass
{
   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "evita_CrisisType";

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      // The object itself serves as its delta identity.
      return this;
   }

   @Override
   @SuppressWarnings("static-method")
   public String typeId(Class<?> invokerClass)
   {
      /* typeId is identical for all classes in inheritance hierarchy */
      return typeId();
   }

   /**
    * <tt>Auto-Generated Attribute Methods</tt>
    */
   public void setId(String _id)
   {
      this._id = _id;
   }

   public String getId()
   {
      return this._id;
   }

   public void setName(String _name)
   {
      this._name = _name;
   }

   public String getName()
   {
      return this._name;
   }

   public void setDescription(String _description)
   {
      this._description = _description;
   }

   public String getDescription()
   {
      return this._description;
   }

   public void setActive(boolean _active)
   {
      this._active = _active;
      this._activeNull = false;
   }

   public boolean getActive()
   {
      // Each primitive attribute carries a companion Null flag because a boolean or long cannot
      // hold null. The getter refuses to return a value while the flag is set, rather than handing
      // back the default false or 0. Callers should check isActiveNull() first.
      if (this._activeNull)
      {
         throw new UndefinedPrimitiveFieldException("active");
      }
      return this._active;
   }

   /**
    * Only the flag is raised here; the previous value stays in _active. Equality, validation and
    * delta all receive the flag together with the value, and copies carry both across unchanged.
    */
   public void setActiveNull()
   {
      this._activeNull = true;
   }

   public boolean isActiveNull()
   {
      return this._activeNull;
   }

   public void setHasCrises(boolean _hasCrises)
   {
      this._hasCrises = _hasCrises;
      this._hasCrisesNull = false;
   }

   public boolean getHasCrises()
   {
      if (this._hasCrisesNull)
      {
         throw new UndefinedPrimitiveFieldException("hasCrises");
      }
      return this._hasCrises;
   }

   public void setHasCrisesNull()
   {
      this._hasCrisesNull = true;
   }

   public boolean isHasCrisesNull()
   {
      return this._hasCrisesNull;
   }

   public void setCreationTime(long _creationTime)
   {
      this._creationTime = _creationTime;
      this._creationTimeNull = false;
   }

   public long getCreationTime()
   {
      if (this._creationTimeNull)
      {
         throw new UndefinedPrimitiveFieldException("creationTime");
      }
      return this._creationTime;
   }

   public void setCreationTimeNull()
   {
      this._creationTimeNull = true;
   }

   public boolean isCreationTimeNull()
   {
      return this._creationTimeNull;
   }

   public void setLastActivationTime(long _lastActivationTime)
   {
      this._lastActivationTime = _lastActivationTime;
      this._lastActivationTimeNull = false;
   }

   public long getLastActivationTime()
   {
      if (this._lastActivationTimeNull)
      {
         throw new UndefinedPrimitiveFieldException("lastActivationTime");
      }
      return this._lastActivationTime;
   }

   public void setLastActivationTimeNull()
   {
      this._lastActivationTimeNull = true;
   }

   public boolean isLastActivationTimeNull()
   {
      return this._lastActivationTimeNull;
   }

   public void setLastDeactivationTime(long _lastDeactivationTime)
   {
      this._lastDeactivationTime = _lastDeactivationTime;
      this._lastDeactivationTimeNull = false;
   }

   public long getLastDeactivationTime()
   {
      if (this._lastDeactivationTimeNull)
      {
         throw new UndefinedPrimitiveFieldException("lastDeactivationTime");
      }
      return this._lastDeactivationTime;
   }

   public void setLastDeactivationTimeNull()
   {
      this._lastDeactivationTimeNull = true;
   }

   public boolean isLastDeactivationTimeNull()
   {
      return this._lastDeactivationTimeNull;
   }

   /**
    * The given map is stored as it is and not copied. Later changes made through the caller's
    * reference show up in this object.
    */
   public void setConcentrationLevels(Map<DateTimePeriod,ConcentrationLevels> _concentrationLevels)
   {
      this._concentrationLevels = _concentrationLevels;
   }

   public Map<DateTimePeriod,ConcentrationLevels> getConcentrationLevels()
   {
      return this._concentrationLevels;
   }

   public void setLastUpdate(LastUpdate _lastUpdate)
   {
      this._lastUpdate = _lastUpdate;
   }

   public LastUpdate getLastUpdate()
   {
      return this._lastUpdate;
   }

   public void setLastUpdaterAnuId(String _lastUpdaterAnuId)
   {
      this._lastUpdaterAnuId = _lastUpdaterAnuId;
   }

   public String getLastUpdaterAnuId()
   {
      return this._lastUpdaterAnuId;
   }

   @Override
   public int hashCode()
   {
      int code = 0;
      int shift = 0;
      // Only _id feeds the hash, and the shift is still 0 when it is applied, so the result is
      // exactly _id.hashCode(), or 0 when _id is null. For example, an id of "A" gives 65.
      // Changing name, flags, times or levels never moves an instance between hash buckets.
      // Changing _id while the object sits in a hash-based collection does, and later lookups will
      // miss it.
      code += (_id != null ? _id.hashCode() : 0) << shift;
      shift += 4;
      return code;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public final boolean equals(Object o)
   {
      // Any ComplexModelObject is accepted here. deepEquals still returns false for anything that
      // is neither this same reference nor a CrisisType. Each call builds a fresh IEM
      // EqualsContext, so no state carries over between calls.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version 24.0.0 is used by every validate overload that is not given an explicit version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(String role)
   {
      // This validates under the DEFAULT validation context with the given role. In that context,
      // none of the CREATE_EVITA_ENTITY overrides in initialise apply.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Return a delta representing the difference between this and the given model object.
    * 
    * The current delta policy is obtained from the {@link DeltaContext} and used to configure which attributes
    * contribute to the delta and which attributes will be ignored. The following rules are applied regardless of the
    * policy:
    * 
    * <ul>
    *   <li>If this and the given model are of a different class, then a {@link ClassTypeDelta} will be returned
    *       containing only the typeId's of the left and right.  No other attribute deltas will be contained.</li>
    *   <li>If the given object is null, then a {@link ClassTypeDelta} containing only a null delta will be
    *       returned.</li>
    * </ul>
    * 
    * To control the way the delta is to be calculated and the resultant output, the delta context passed into the
    * calculation method can be configured. This allows a policy to be specified as to which attributes to include and
    * exclude in the delta calculation.  By default, all attributes are included in the delta with a delta algorithm
    * corresponding to its field type.
    * 
    * A client is free to create their own policy and apply it to the context before calling this method.
    */
   @Override
   public final ClassTypeDelta delta(ModelObject o)
   {
      // This calls the full delta with a new IEM DeltaContext that has no policy set, so all
      // attributes are compared.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public CrisisType copy()
   {
      // A fresh IEM CopyContext is used for each top-level copy.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Performs a deep comparison with another {@link ComplexModelObject} to determine its equality with this object.
    * 
    * This will also compare its children a sub-objects too.
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = (this == o);
      // The same reference is equal without inspecting any attribute. Otherwise the attributes are
      // compared in declaration order, and the comparison stops at the first one that differs.
      if (!equals && (o instanceof CrisisType))
      {
         CrisisType that = (CrisisType)o;
         equals = Engine.instance._id.deepEquals(this._id, that._id, context)
                  && Engine.instance._name.deepEquals(this._name, that._name, context)
                  && Engine.instance._description.deepEquals(this._description, that._description, context)
                  && Engine.instance._active.deepEquals(this._active, this._activeNull, that._active, that._activeNull, context)
                  && Engine.instance._hasCrises.deepEquals(this._hasCrises, this._hasCrisesNull, that._hasCrises, that._hasCrisesNull, context)
                  && Engine.instance._creationTime.deepEquals(this._creationTime, this._creationTimeNull, that._creationTime, that._creationTimeNull, context)
                  && Engine.instance._lastActivationTime.deepEquals(this._lastActivationTime, this._lastActivationTimeNull, that._lastActivationTime, that._lastActivationTimeNull, context)
                  && Engine.instance._lastDeactivationTime.deepEquals(this._lastDeactivationTime, this._lastDeactivationTimeNull, that._lastDeactivationTime, that._lastDeactivationTimeNull, context)
                  && Engine.instance._concentrationLevels.deepEquals(this._concentrationLevels, that._concentrationLevels, context)
                  && Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context)
                  && Engine.instance._lastUpdaterAnuId.deepEquals(this._lastUpdaterAnuId, that._lastUpdaterAnuId, context);
      }
      return equals;
   }

   /**
    * Performs a full validation on the object, its children and sub-objects.
    * 
    * @return <code>null</code> indicates successful validation.  Otherwise, the object is returned with all appropriate
    *         sub-objects set to reflect the validation failures associated with both this object and each of its child
    *         and sub-objects.
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // The object is marked visited before validateClass runs. A reference back to this object
         // from a child therefore takes the lookup branch instead of validating it again. The
         // error is stored afterwards, so later visits reuse the finished result, including a null
         // success.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // The error object is created only when this version is not supported. In every other case
      // it stays null, and only attribute errors can make the combined result non-null.
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }
      /* Auto-Generated */
      String[] emElementErrorsStr = null;
      // Every attribute is validated against the same context and version. AttributeEngine.add
      // builds up the list from an initial null.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._description.validate(this._description, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._active.validate(this._active, this._activeNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._hasCrises.validate(this._hasCrises, this._hasCrisesNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(this._creationTime, this._creationTimeNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._lastActivationTime.validate(this._lastActivationTime, this._lastActivationTimeNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._lastDeactivationTime.validate(this._lastDeactivationTime, this._lastDeactivationTimeNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._concentrationLevels.validate(this._concentrationLevels, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(this._lastUpdate, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._lastUpdaterAnuId.validate(this._lastUpdaterAnuId, context, version));
      return errors;
   }

   /**
    * Performs a deep copy of the object which not only copies this object but also its children and sub-objects.
    * 
    * @return A deep copy of this object.
    */
   @Override
   public CrisisType deepCopy(CopyContext context)
   {
      // The copy starts from a new instance, with every primitive attribute unset, before
      // deepCopyAttributes overwrites each field.
      CrisisType copy = new CrisisType();
      deepCopyAttributes(copy, context);
      return copy;
   }

   @SuppressWarnings("unchecked")
   protected void deepCopyAttributes(CrisisType copy, CopyContext context)
   {
      copy._id = (String)Engine.instance._id.deepCopy(this._id, context);
      copy._name = (String)Engine.instance._name.deepCopy(this._name, context);
      copy._description = (String)Engine.instance._description.deepCopy(this._description, context);
      // Primitive values and their Null flags are copied directly as a pair. This keeps an unset
      // field unset in the copy. Reference-typed attributes go through their engine with the
      // shared copy context.
      copy._active = this._active;
      copy._activeNull = this._activeNull;
      copy._hasCrises = this._hasCrises;
      copy._hasCrisesNull = this._hasCrisesNull;
      copy._creationTime = this._creationTime;
      copy._creationTimeNull = this._creationTimeNull;
      copy._lastActivationTime = this._lastActivationTime;
      copy._lastActivationTimeNull = this._lastActivationTimeNull;
      copy._lastDeactivationTime = this._lastDeactivationTime;
      copy._lastDeactivationTimeNull = this._lastDeactivationTimeNull;
      // The cast is unchecked because the engine's deepCopy returns Object. It relies on
      // _concentrationLevels being given a MapTypeEngine keyed by DateTimePeriod with
      // ConcentrationLevels values in initialise.
      copy._concentrationLevels = (Map<DateTimePeriod,ConcentrationLevels>)Engine.instance._concentrationLevels.deepCopy(this._concentrationLevels, context);
      copy._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
      copy._lastUpdaterAnuId = (String)Engine.instance._lastUpdaterAnuId.deepCopy(this._lastUpdaterAnuId, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      @SuppressWarnings("unchecked")
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Visited tracking is keyed on the (this, o) identity pair. The pair is marked visited
      // before any attribute is compared, so a cycle that leads back to the same pair stops at the
      // lookup and does not recurse forever. A revisit returns only what was stored as details for
      // that pair.
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         /* Set already visited */
         context.setVisited(identityPair);

         // Comparing against null gives a delta that holds only the null flag, false on the left
         // and true on the right. No attribute deltas are produced.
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
            // Objects with different type ids are not compared attribute by attribute. Only the
            // pair of type ids is reported, and that check also guards the cast to CrisisType
            // below.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            List<AttributeDelta> attributeDeltaList = deltaAttributes((CrisisType)o, context);
            // A null list means no compared attribute differs. In that case delta stays null, so a
            // null return from this method means "no difference".
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         /* Now add the details to the visited details map */
         if (delta != null)
         {
            // Details are recorded only when a difference was found. An identical pair stays
            // marked as visited but has nothing stored for it.
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /* delta on this class's attributes */
   protected List<AttributeDelta> deltaAttributes(CrisisType that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      ClassDeltaPolicy classPolicy = context.getPolicy(CrisisType.TYPE_ID);

      // With no policy registered under TYPE_ID, every attribute is compared using its default
      // algorithm. With a policy, only the attributes it lists take part, each with the algorithm
      // the policy names. An attribute left out of the policy can never appear in the result.
      if (classPolicy == null)
      {
         /* By default, all attributes are included in the delta using the attribute delta algorithm */
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
         // An unset primitive is passed to the delta engine as null, not as its stale stored
         // value. A field that was set and later cleared is therefore compared as absent.
         deltas = AttributeEngine.add(deltas, Engine.instance._active.delta(this._activeNull ? null : Boolean.valueOf(this._active), that._activeNull ? null : Boolean.valueOf(that._active), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._hasCrises.delta(this._hasCrisesNull ? null : Boolean.valueOf(this._hasCrises), that._hasCrisesNull ? null : Boolean.valueOf(that._hasCrises), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTimeNull ? null : Long.valueOf(this._creationTime), that._creationTimeNull ? null : Long.valueOf(that._creationTime), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._lastActivationTime.delta(this._lastActivationTimeNull ? null : Long.valueOf(this._lastActivationTime), that._lastActivationTimeNull ? null : Long.valueOf(that._lastActivationTime), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._lastDeactivationTime.delta(this._lastDeactivationTimeNull ? null : Long.valueOf(this._lastDeactivationTime), that._lastDeactivationTimeNull ? null : Long.valueOf(that._lastDeactivationTime), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._concentrationLevels.delta(this._concentrationLevels, that._concentrationLevels, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdaterAnuId.delta(this._lastUpdaterAnuId, that._lastUpdaterAnuId, context));
      }
      else
      {
         /* Only include attributes as defined in the class policy */
         if (classPolicy.containsAttribute(Attributes.id))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.name))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.description))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.active))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
            deltas = AttributeEngine.add(deltas, Engine.instance._active.delta(this._activeNull ? null : Boolean.valueOf(this._active), that._activeNull ? null : Boolean.valueOf(that._active), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.hasCrises))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hasCrises);
            deltas = AttributeEngine.add(deltas, Engine.instance._hasCrises.delta(this._hasCrisesNull ? null : Boolean.valueOf(this._hasCrises), that._hasCrisesNull ? null : Boolean.valueOf(that._hasCrises), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.creationTime))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
            deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTimeNull ? null : Long.valueOf(this._creationTime), that._creationTimeNull ? null : Long.valueOf(that._creationTime), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.lastActivationTime))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastActivationTime);
            deltas = AttributeEngine.add(deltas, Engine.instance._lastActivationTime.delta(this._lastActivationTimeNull ? null : Long.valueOf(this._lastActivationTime), that._lastActivationTimeNull ? null : Long.valueOf(that._lastActivationTime), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.lastDeactivationTime))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastDeactivationTime);
            deltas = AttributeEngine.add(deltas, Engine.instance._lastDeactivationTime.delta(this._lastDeactivationTimeNull ? null : Long.valueOf(this._lastDeactivationTime), that._lastDeactivationTimeNull ? null : Long.valueOf(that._lastDeactivationTime), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.concentrationLevels))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.concentrationLevels);
            deltas = AttributeEngine.add(deltas, Engine.instance._concentrationLevels.delta(this._concentrationLevels, that._concentrationLevels, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.lastUpdate))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.lastUpdaterAnuId))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdaterAnuId);
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdaterAnuId.delta(this._lastUpdaterAnuId, that._lastUpdaterAnuId, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * <tt>Auto-Generated Meta Information</tt>
    */
   public static enum Attributes
         implements Versioned
   {
      /** 
       * This is the id of the structure.
       */
      id,

      /** 
       * This is the name of the CrisisType.
       */
      name,

      /** 
       * This is the CrisisType's description.
       */
      description,

      /** 
       * This flag denotes if the CrisisType is applicable and can be used by IEM users.
       */
      active,

      /** 
       * This flag if set to true, indicates that this CrisisType has crises' defined by it
       */
      hasCrises,

      /** 
       * This time indicates when the CrisisType was created.
       */
      creationTime,

      /** 
       * This is the most recent time when the CrisisType became active.
       */
      lastActivationTime,

      /** 
       * This is the most recent time when the CrisisType became inactive.
       */
      lastDeactivationTime,

      /** 
       * The concentration levels and minimum durations for a CrisisType defined for each time period.
       */
      concentrationLevels,

      /** 
       * When and by whom the CrisisType was last updated.
       */
      lastUpdate,

      /** 
       * This is the CUA indicator of the last user who updated CrisisType entity.
       */
      lastUpdaterAnuId;

      @Override
      public boolean isSupportedBy(NMVersion version)
      {
         // Every attribute is reported as supported at every version.
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      // CrisisType is accepted at every version, so validateClass never records an
      // unsupported-version error for it.
      return true;
   }

   private String _id;
   private String _name;
   private String _description;
   private boolean _active;
   /**
    * Every primitive attribute starts out unset. A new CrisisType throws from all five primitive
    * getters until the matching setter has been called.
    */
   private boolean _activeNull = true;
   private boolean _hasCrises;
   private boolean _hasCrisesNull = true;
   private long _creationTime;
   private boolean _creationTimeNull = true;
   private long _lastActivationTime;
   private boolean _lastActivationTimeNull = true;
   private long _lastDeactivationTime;
   private boolean _lastDeactivationTimeNull = true;
   private Map<DateTimePeriod,ConcentrationLevels> _concentrationLevels;
   private LastUpdate _lastUpdate;
   private String _lastUpdaterAnuId;

   /**
    * The attribute engines are filled in by initialise, not by the constructor. They are read
    * through the shared instance by equals, validate, copy and delta.
    */
   public static final class Engine
         extends ClassEngine
   {
      /** singleton */
      public static final Engine instance = new Engine(CrisisType.class, false, true);

      /** 
       * This is the id of the structure.
       */
      public AttributeEngine<Attributes> _id;

      /** 
       * This is the name of the CrisisType.
       */
      public AttributeEngine<Attributes> _name;

      /** 
       * This is the CrisisType's description.
       */
      public AttributeEngine<Attributes> _description;

      /** 
       * This flag denotes if the CrisisType is applicable and can be used by IEM users.
       */
      public AttributeEngine<Attributes> _active;

      /** 
       * This flag if set to true, indicates that this CrisisType has crises' defined by it
       */
      public AttributeEngine<Attributes> _hasCrises;

      /** 
       * This time indicates when the CrisisType was created.
       */
      public AttributeEngine<Attributes> _creationTime;

      /** 
       * This is the most recent time when the CrisisType became active.
       */
      public AttributeEngine<Attributes> _lastActivationTime;

      /** 
       * This is the most recent time when the CrisisType became inactive.
       */
      public AttributeEngine<Attributes> _lastDeactivationTime;

      /** 
       * The concentration levels and minimum durations for a CrisisType defined for each time period.
       */
      public AttributeEngine<Attributes> _concentrationLevels;

      /** 
       * When and by whom the CrisisType was last updated.
       */
      public AttributeEngine<Attributes> _lastUpdate;

      /** 
       * This is the CUA indicator of the last user who updated CrisisType entity.
       */
      public AttributeEngine<Attributes> _lastUpdaterAnuId;

      @SuppressWarnings({"unchecked", "rawtypes"})
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         // The raw cast is needed to pass Class<?> to the superclass constructor.
         super((Class)type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         // The superclass state is set up before the attribute engines are assigned.
         super.initialise();
         // This one set is shared by every attribute engine built below. It names
         // CREATE_EVITA_ENTITY as the only context whose overrides apply.
         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
         affectingContexts.add(ValidationContext.CREATE_EVITA_ENTITY);

         /* -- Id of structure */
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

         /* Contextual */
         defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
         // Fresh maps are built for each attribute, so no two attribute engines ever share a map
         // instance.
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         // During CREATE_EVITA_ENTITY, id is checked by a plain StringTypeEngine with the pattern
         // [A-Z0-9]* instead of the BackendIdEngine typedef. Its presence rule in that context is
         // still MUST_BE_NULL.
         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
         // A create request must not carry an id. The same MUST_BE_NULL rule applies below to
         // creationTime, both activation times, concentrationLevels, lastUpdate and
         // lastUpdaterAnuId.
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         _id = new AttributeEngine<Attributes>(Attributes.id, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Name of CrisisType */
         /* Contextual */
         defaultEngine = new TypedefTypeEngine(CrisisTypeNameEngine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               defaultEngine);
         // A create request must supply name, description, active and hasCrises. These four are
         // the only CANNOT_BE_NULL attributes in that context. Their override engine is the
         // default engine itself.
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
         _name = new AttributeEngine<Attributes>(Attributes.name, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Description of CrisisType */
         /* Contextual */
         defaultEngine = new TypedefTypeEngine(CrisisTypeDescriptionEngine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               defaultEngine);
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
         _description = new AttributeEngine<Attributes>(Attributes.description, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Flag indicating CrisisType is active */
         /* Contextual */
         defaultEngine = new BooleanTypeEngine();
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               defaultEngine);
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
         _active = new AttributeEngine<Attributes>(Attributes.active, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Flag indicating that CrisisType has crises defined by it */
         /* Contextual */
         defaultEngine = new BooleanTypeEngine();
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               defaultEngine);
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
         _hasCrises = new AttributeEngine<Attributes>(Attributes.hasCrises, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Time of creation */
         /* Contextual */
         defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new LongTypeEngine(0L, null, false, false));
         // In CREATE_EVITA_ENTITY the time attributes switch from the DateTimeEngine typedef to a
         // LongTypeEngine. Even so, each one must be absent there.
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         _creationTime = new AttributeEngine<Attributes>(Attributes.creationTime, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Time when CrisisType was activated last */
         /* Contextual */
         defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new LongTypeEngine(0L, null, false, false));
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         // lastActivationTime and lastDeactivationTime are the only attributes built with the
         // monitored flag set to true.
         _lastActivationTime = new AttributeEngine<Attributes>(Attributes.lastActivationTime, true/*monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Time when CrisisType was deactivated last */
         /* Contextual */
         defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new LongTypeEngine(0L, null, false, false));
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         _lastDeactivationTime = new AttributeEngine<Attributes>(Attributes.lastDeactivationTime, true/*monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- Defines the concentration levels and minimum durations for a CrisisType
            for each different time period. */
         /* Contextual */
         defaultEngine = new MapTypeEngine(1, null, false,
               false, false, false,
               new ClassTypeEngine(DateTimePeriod.Engine.instance),
               new ClassTypeEngine(ConcentrationLevels.Engine.instance));
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         // The override is a separate MapTypeEngine instance, built with the same arguments as the
         // default one.
         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new MapTypeEngine(1, null, false,
                     false, false, false,
                     new ClassTypeEngine(DateTimePeriod.Engine.instance),
                     new ClassTypeEngine(ConcentrationLevels.Engine.instance)));
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         _concentrationLevels = new AttributeEngine<Attributes>(Attributes.concentrationLevels, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- When and by whom the CrisisType was last updated. */
         /* Contextual */
         defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new ClassTypeEngine(LastUpdate.Engine.instance));
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         _lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         /* -- User who last updated the CrisisType */
         /* Contextual */
         defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
         contextualEngines = new HashMap<>();
         contextualOptionality = new HashMap<>();

         contextualEngines.put(ValidationContext.CREATE_EVITA_ENTITY,
               new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null/*pattern*/, null));
         contextualOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
         _lastUpdaterAnuId = new AttributeEngine<Attributes>(Attributes.lastUpdaterAnuId, false/*not monitored*/,
               defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      @Override
      public CrisisType create()
      {
         // The created instance has every attribute unset or null.
         return new CrisisType();
      }
   }
}
