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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeltaFL
   implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * The type identifier of the <code>DeltaFL</code> class.
    */
   public static final String TYPE_ID = "_atfcm_DeltaFL";

   private PlusOrMinus _plusOrMinus;
   private int _flightLevel;
   /**
    * A primitive int cannot hold null, so this flag carries the null state of flightLevel. While
    * it is true, the getter throws, and the delta treats the level as null; equality and
    * validation receive the flag alongside the int.
    */
   private boolean _flightLevelNull;

   /**
    * Initialise the fields of this instance.
    */
   public DeltaFL()
   {
      super();
      // A new instance starts with flightLevel null, so getFlightLevel throws until setFlightLevel
      // is called.
      _flightLevelNull = true;
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
    */
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * @see selveria.cfmu.common.em.ModelObject#deltaId()
    */
   public Object deltaId()
   {
      // The instance itself is its delta identity.
      return this;
   }

   /**
    * @see selveria.cfmu.common.em.ModelClass#typeId(java.lang.Class)
    */
   public String typeId(Class<?> invokerClass)
   {
      return this.typeId();
   }

   /**
    * Sets the <code>plusOrMinus</code> property of the class instance.
    * @param plusOrMinus new value to set the property to. Null value may be invalid.
    */
   public void setPlusOrMinus(PlusOrMinus plusOrMinus)
   {
      _plusOrMinus = plusOrMinus;
   }

   /**
    * Gets the <code>plusOrMinus</code> property of the class instance.
    * @return the value of the property. A null value may be invalid.
    */
   public PlusOrMinus getPlusOrMinus()
   {
      return _plusOrMinus;
   }

   /**
    * Sets the <code>flightLevel</code> property of the class instance.
    * @param flightLevel new value to set the property to.
    */
   public void setFlightLevel(int flightLevel)
   {
      _flightLevel = flightLevel;
      _flightLevelNull = false;
   }

   /**
    * Gets the <code>flightLevel</code> property of the class instance.
    * @return the value of the property.
    * @throws UndefinedPrimitiveFieldException if the <code>flightLevel</code> attribute of the
    *            ModelClass instance on which this method was invoked is null.
    */
   public int getFlightLevel()
   {
      if (_flightLevelNull)
      {
         throw new UndefinedPrimitiveFieldException("flightLevel");
      }
      return _flightLevel;
   }

   /**
    * Sets the <code>flightLevel</code> property of the class instance to <CODE>null</CODE>.
    * @see #setFlightLevel
    * @see #isFlightLevelNull
    */
   public void setFlightLevelNull()
   {
      // Only the flag changes. The previous int stays in _flightLevel, but the getter checks the
      // flag first and delta converts a flagged level to null.
      _flightLevelNull = true;
   }

   /**
    * Indicates whether the <code>flightLevel</code> property of the class instance is <CODE>null</CODE>.
    * @return <CODE>true</CODE> if the <code>flightLevel</code> property is <CODE>null</CODE>.
    */
   public boolean isFlightLevelNull()
   {
      return _flightLevelNull;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode()
   {
      // Every instance returns the same code, so instances that equals treats as equal always
      // share a hash code.
      int code = 0;

      return code;
   }

   /**
    *
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ComplexModelObject#equals(java.lang.Object)
    */
   @Override
   @SuppressWarnings("unchecked")
   public final boolean equals(Object o)
   {
      if (o instanceof ComplexModelObject)
      {
         // Equality is the engine-driven deep comparison in the IEM model. Anything that is not a
         // ComplexModelObject is never equal.
         return deepEquals ((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * The current NM version of the exchange model.
    */
   private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   /**
    * {@inheritDoc}
    *
    * @see ModelClass#validate(String)
    */
   @Override
   public final ClassTypeValidationError validate(String role)
   {
      return this.validate(role, DeltaFL.CURRENT_VERSION);
   }

   /**
    * {@inheritDoc}
    *
    * @see ModelClass#validate(String, NMVersion)
    */
   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      return this.validate(new ValidateContext(ExchangeModelType.IEM,
                                         ValidationContext.DEFAULT,
                                         role), version);
   }

   /**
    * {@inheritDoc}
    *
    * @see ModelClass#validate(ValidateContext)
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, DeltaFL.CURRENT_VERSION);
   }

   /**
    * {@inheritDoc}
    *
    * @see ModelClass#delta(ModelObject)
    */
   @Override
   public final ClassTypeDelta delta(ModelObject o)
   {
      return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    *
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ModelClass#copy()
    */
   @Override
   public DeltaFL copy()
   {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = (this == o);
      if (!equals)
      {
         // check instances of the same class
         if (o instanceof DeltaFL)
         {
            DeltaFL that = (DeltaFL) o;
            // Both attributes must match. The null flags travel with the int values so the engine
            // can tell an unset level from a set one.
            equals =        Engine.instance._plusOrMinus.deepEquals(_plusOrMinus, that._plusOrMinus, context)
                        && Engine.instance._flightLevel.deepEquals(_flightLevel, _flightLevelNull,
                                                           that._flightLevel, that._flightLevelNull, context);
         }
      }
      return equals;
   }

   /**
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion)
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;
      // Results are kept per instance in the context, so an object reached twice in one graph is
      // validated once and the stored result is returned.
      if (context.wasVisited(this))
      {
         error =(ClassTypeValidationError) context.getVisitedDetails (this);
      }
      else
      {
         // Marked visited before validateClass runs, so a cycle leading back to this instance
         // takes the visited branch instead of recursing again.
         context.setVisited (this);
         error = validateClass(context, version);
         context.setVisitedDetails (this, error);
      }
      return error;
   }

   /**
    * Implements the ModelClass validate between <code>DeltaFL</code> instances. It
    * validates all the (non-inherited) atributes of this instance.
    * @param context
    * @param version
    * @return the current <code>ClassTypeValidationError</code>, if any.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;

      // Validate the received NM version is supporter by this class
      if(!(isSupportedBy(version)))
      {
          error = new ClassTypeValidationError();
          error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Merges the version error and the attribute errors under this type id. The two null
      // arguments add no element-level or extra errors.
      return ClassTypeEngine.add(typeId(),
                                 error, attributeValidationErrorList,
                                 emElementErrorsStr, validationErrorsStr);
   }

   /**
    *
    * @param context
    * @param version
    * @return a list of <code>AttributeValidationError</code>
    */
   private List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // plusOrMinus
      errors = AttributeEngine.add(errors, Engine.instance._plusOrMinus.validate(_plusOrMinus, context, version));
      // flightLevel
      errors = AttributeEngine.add (errors, Engine.instance._flightLevel.validate(_flightLevel, _flightLevelNull, context, version));
      return errors;
   }

   /**
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ModelClass#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
    */
   @Override
   public DeltaFL deepCopy(CopyContext context)
   {
      DeltaFL copy = new DeltaFL();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Concrete implementation of deep copy for the DeltaFL between instances.
    *
    * @param context the current copy context
    * @param copy the object in which the copy operation is done
    */
   protected void deepCopyAttributes(DeltaFL copy, CopyContext context)
   {
      // plusOrMinus
      copy._plusOrMinus = (PlusOrMinus) Engine.instance._plusOrMinus.deepCopy(_plusOrMinus, context);
      // flightLevel
      copy._flightLevel = _flightLevel;
      // Value and flag are copied together, so an unset level stays unset in the copy.
      copy._flightLevelNull = _flightLevelNull;
   }

   /**
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ModelClass#delta(selveria.cfmu.common.em.ModelObject,
    *         selveria.cfmu.common.em.engine.DeltaContext)
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // The cache key is the pair (this, o), so the same instance compared with different partners
      // is computed separately.
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // Marked before the comparison so a cycle back to this pair stops at the visited branch.
         context.setVisited(identityPair);
         // This side is non-null and the other is null, so the null delta records left false and
         // right true.
         if (o == null) // the other is null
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
            // fields
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DeltaFL) o, context);
            // A null list means no attribute differs; delta then stays null, which signals that
            // the two are equal.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored, so a later visit to an equal pair finds it marked but
         // with no details.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /**
    * Algorithm for the calculation of the {@link ModelClass} delta between DeltaFL's instances.
    * @param that the other Delta instance
    * @param context the current delta context
    * @return the list of attribute delta
    */
   protected List<AttributeDelta> deltaAttributes(DeltaFL that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy registered for TYPE_ID, both attributes are compared with the default
      // algorithm. With a policy, only the attributes it lists are compared, each with the
      // algorithm it names.
      ClassDeltaPolicy classPolicy = context.getPolicy(DeltaFL.TYPE_ID);
      if (classPolicy == null)
      {
         // 1st level of calculation
         // attributes plusOrMinus
         deltas = AttributeEngine.add(deltas,
                  Engine.instance._plusOrMinus.delta(_plusOrMinus, that._plusOrMinus, context));
         // attributes flightLevel
         deltas = AttributeEngine.add(deltas,
                  Engine.instance._flightLevel.delta(_flightLevelNull ? null : Integer.valueOf(_flightLevel),
                                             that._flightLevelNull ? null : Integer.valueOf(that._flightLevel), context));
      }
      else
      {
         // 1st level of computation
         // attributes plusOrMinus
         if (classPolicy.containsAttribute(Attributes.plusOrMinus))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.plusOrMinus);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._plusOrMinus.delta(_plusOrMinus, that._plusOrMinus, algorithm, context));
         }
         // attributes flightLevel
         if (classPolicy.containsAttribute(Attributes.flightLevel))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevel);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._flightLevel.delta(_flightLevelNull ? null : Integer.valueOf(_flightLevel),
                                             that._flightLevelNull ? null : Integer.valueOf(that._flightLevel), algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Enumeration of attribute identifiers.
    */
   public static enum Attributes implements Versioned
   {
      plusOrMinus,
      flightLevel;

      @Override
      public boolean isSupportedBy(NMVersion version)
      {
         // Every NM version supports every attribute.
         return true;
      }
   }

   public boolean isSupportedBy(NMVersion version)
   {
      // Every NM version supports this class.
      return true;
   }

   /**
    * ClassEngine for <code>DeltaFL</code> operations in the public engine.
    */
   public static class Engine extends ClassEngine
   {
      /**
       * The singleton public engine instance.
       */
      public final static Engine instance = new Engine (DeltaFL.class, false, false);

      // attributes
      /**
       * The public engine concerning the attribute <code>plusOrMinus</code>.
       */
      public AttributeEngine<Attributes> _plusOrMinus;

      /**
       * The public engine concerning the attribute <code>flightLevel</code>.
       */
      public AttributeEngine<Attributes> _flightLevel;

      /**
       * Basic constructor for the class engine.
       *
       * @param type the actual Class being defined by this class engine.
       * @param isAbstract whether this {@link ClassEngine} is abstract or not
       * @param isFinal indicates if the associated class generates final instances.
       */
      protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      /**
       * {@inheritDoc}
       *
       * @see selveria.cfmu.common.em.engine.ModelObjectEngine#initialise()
       */
      @Override
      protected void initialise()
      {
         // Inherited engine setup runs before the attribute engines are built.
         super.initialise();

         // attributes
         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

         // plusOrMinus
         defaultEngine = new EnumTypeEngine(PlusOrMinus.Engine.instance);

         // Fresh empty maps: nothing context-specific is registered for plusOrMinus, only the
         // default engine.
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();

         _plusOrMinus = new AttributeEngine<Attributes> (Attributes.plusOrMinus, false,
                                                         defaultEngine, contextualEngines,
                                                         contextualOptionality, affectingContexts);

         // flightLevel
         defaultEngine = new TypedefTypeEngine (FlightLevelEngine.instance);

         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();

         _flightLevel = new AttributeEngine<Attributes> (Attributes.flightLevel, false,
                                                         defaultEngine, contextualEngines,
                                                         contextualOptionality, affectingContexts);
      }

      /**
       * {@inheritDoc}
       *
       * @see selveria.cfmu.common.em.engine.ModelObjectEngine#create()
       */
      @Override
      public DeltaFL create()
      {
         return new DeltaFL();
      }

   }

}
