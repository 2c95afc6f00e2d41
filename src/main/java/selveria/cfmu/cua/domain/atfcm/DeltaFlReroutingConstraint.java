package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeltaFlReroutingConstraint
   extends ReroutingConstraint
{
   private static final long serialVersionUID = 1L;
   /**
    * The type identifier of the <code>DeltaFlReroutingConstraint</code> class.
    */
   public static final String TYPE_ID = "_atfcm_DeltaFlReroutingConstraint";

   private String _pointId;
   private DeltaFL _deltaFlightLevel;

   /**
    * Initialise the fields of this instance.
    */
   public DeltaFlReroutingConstraint()
   {
      super();
   }

   /**
    * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
    */
   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * @see selveria.cfmu.common.em.ModelObject#deltaId()
    */
   @Override
   public Object deltaId()
   {
      // The instance itself is its delta identity.
      return this;
   }

   /**
    * @see selveria.cfmu.common.em.ModelClass#typeId(java.lang.Class)
    */
   @Override
   public String typeId(Class<?> invokerClass)
   {
      // Calls made on behalf of this class or its direct superclass get this type id. Any other
      // invoker is answered by the superclass.
      if (invokerClass == DeltaFlReroutingConstraint.class ||
          invokerClass == DeltaFlReroutingConstraint.class.getSuperclass())
      {
         return TYPE_ID;
      }
      else
      {
         return super.typeId(invokerClass);
      }
   }

   /**
    * Sets the <code>pointId</code> property of the class instance.
    * @param pointId new value to set the property to. Null value may be invalid.
    */
   public void setPointId(String pointId)
   {
      _pointId = pointId;
   }

   /**
    * Gets the <code>pointId</code> property of the class instance.
    * @return the value of the property. A null value may be invalid.
    */
   public String getPointId()
   {
      return _pointId;
   }

   /**
    * Sets the <code>deltaFlightLevel</code> property of the class instance.
    * @param deltaFlightLevel new value to set the property to. Null value may be invalid.
    */
   public void setDeltaFlightLevel(DeltaFL deltaFlightLevel)
   {
      _deltaFlightLevel = deltaFlightLevel;
   }

   /**
    * Gets the <code>deltaFlightLevel</code> property of the class instance.
    * @return the value of the property. A null value may be invalid.
    */
   public DeltaFL getDeltaFlightLevel()
   {
      return _deltaFlightLevel;
   }

   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode()
   {
      // Only the superclass hash is used; pointId and deltaFlightLevel do not contribute.
      int code = super.hashCode();

      return code;
   }

   /**
    *
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ModelClass#copy()
    */
   @Override
   public DeltaFlReroutingConstraint copy()
   {
      return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = (this == o);
      if (!equals)
      {
         // check deep equals at inheritance level above from current class
         // and instances of the same class
         equals = super.deepEquals(o, context) && o instanceof DeltaFlReroutingConstraint;
         if (equals)
         {
            DeltaFlReroutingConstraint that = (DeltaFlReroutingConstraint) o;
            equals =        Engine.instance._pointId.deepEquals(_pointId, that._pointId, context)
                        && Engine.instance._deltaFlightLevel.deepEquals(_deltaFlightLevel, that._deltaFlightLevel, context);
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
      // validated once.
      if (context.wasVisited(this))
      {
         error =(ClassTypeValidationError) context.getVisitedDetails (this);
      }
      else
      {
         // Marked visited before validateClass runs, so a cycle leading back here returns through
         // the visited branch instead of recursing again.
         context.setVisited (this);
         error = validateClass(context, version);
         context.setVisitedDetails (this, error);
      }
      return error;
   }

   /**
    * Implements the ModelClass validate between <code>DeltaFlReroutingConstraint</code> instances. It
    * validates all the (non-inherited) atributes of this instance as well as calling
    * the validate methos provided by its direct ancestor.
    * @param context
    * @param version
    * @return the current <code>ClassTypeValidationError</code>, if any.
    */
   @Override
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // Superclass validation runs first, and its result is the base that this class's attribute
      // errors are merged into.
      ClassTypeValidationError error = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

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
      // pointId
      errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(_pointId, context, version));
      // deltaFlightLevel
      errors = AttributeEngine.add (errors, Engine.instance._deltaFlightLevel.validate(_deltaFlightLevel, context, version));
      return errors;
   }

   /**
    * {@inheritDoc}
    *
    * @see selveria.cfmu.common.em.ModelClass#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
    */
   @Override
   public DeltaFlReroutingConstraint deepCopy(CopyContext context)
   {
      DeltaFlReroutingConstraint copy = new DeltaFlReroutingConstraint();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Concrete implementation of deep copy for the DeltaFlReroutingConstraint between instances.
    *
    * @param context the current copy context
    * @param copy the object in which the copy operation is done
    */
   protected void deepCopyAttributes(DeltaFlReroutingConstraint copy, CopyContext context)
   {
      // Inherited attributes are copied first, then the two fields declared here.
      super.deepCopyAttributes(copy, context);

      // pointId
      copy._pointId = (String) Engine.instance._pointId.deepCopy(_pointId, context);
      // deltaFlightLevel
      copy._deltaFlightLevel = (DeltaFL) Engine.instance._deltaFlightLevel.deepCopy(_deltaFlightLevel, context);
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
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DeltaFlReroutingConstraint) o, context);
            // A null list, with inherited attributes included, means nothing differs; delta stays
            // null.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored; an equal pair stays marked with no details.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /**
    * Algorithm for the calculation of the {@link ModelClass} delta between DeltaFlReroutingConstraint's instances.
    * @param that the other Delta instance
    * @param context the current delta context
    * @return the list of attribute delta
    */
   protected List<AttributeDelta> deltaAttributes(DeltaFlReroutingConstraint that, DeltaContext context)
   {
      // Starts from the superclass attribute deltas and appends this class's. The policy looked up
      // by this TYPE_ID decides only pointId and deltaFlightLevel.
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      ClassDeltaPolicy classPolicy = context.getPolicy(DeltaFlReroutingConstraint.TYPE_ID);
      // With no policy, both declared attributes are compared with the default algorithm.
      // Otherwise only those the policy lists are compared, each with its named algorithm.
      if (classPolicy == null)
      {
         // 1st level of calculation
         // attributes pointId
         deltas = AttributeEngine.add(deltas,
                  Engine.instance._pointId.delta(_pointId, that._pointId, context));
         // attributes deltaFlightLevel
         deltas = AttributeEngine.add(deltas,
                  Engine.instance._deltaFlightLevel.delta(_deltaFlightLevel, that._deltaFlightLevel, context));
      }
      else
      {
         // 1st level of computation
         // attributes pointId
         if (classPolicy.containsAttribute(Attributes.pointId))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._pointId.delta(_pointId, that._pointId, algorithm, context));
         }
         // attributes deltaFlightLevel
         if (classPolicy.containsAttribute(Attributes.deltaFlightLevel))
         {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.deltaFlightLevel);
            deltas = AttributeEngine.add(deltas,
                  Engine.instance._deltaFlightLevel.delta(_deltaFlightLevel, that._deltaFlightLevel, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Enumeration of attribute identifiers.
    */
   public static enum Attributes implements Versioned
   {
      pointId,
      deltaFlightLevel;

      @Override
      public boolean isSupportedBy(NMVersion version)
      {
         // Every NM version supports every attribute declared here.
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      // Every NM version supports this class.
      return true;
   }

   /**
    * ClassEngine for <code>DeltaFlReroutingConstraint</code> operations in the public engine.
    */
   public static class Engine extends ReroutingConstraint.Engine
   {
      /**
       * The singleton public engine instance.
       */
      public final static Engine instance = new Engine (DeltaFlReroutingConstraint.class, false, false);

      // attributes
      /**
       * The public engine concerning the attribute <code>pointId</code>.
       */
      public AttributeEngine<Attributes> _pointId;

      /**
       * The public engine concerning the attribute <code>deltaFlightLevel</code>.
       */
      public AttributeEngine<Attributes> _deltaFlightLevel;

      /**
       * Basic constructor for the class engine.
       *
       * @param type the actual Class being defined by this class engine.
       * @param isAbstract whether this engine is abstract or not
       * @param isFinal indicates if the associated class generates final instances.
       */
      protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      /**
       * {@inheritDoc}
       *
       * @see selveria.cfmu.common.em.engine.ModelObjectEngine#initialise()
       */
      @Override
      protected void initialise()
      {
         // Inherited attribute engines are set up before the two declared here.
         super.initialise();
         // attributes
         Set<ValidationContext> affectingContexts = new HashSet<ValidationContext> ();
         TypeEngine defaultEngine;
         Map<ValidationContext, TypeEngine> contextualEngines;
         Map<ValidationContext, AttributePresence> contextualOptionality;

         // pointId
         defaultEngine = new TypedefTypeEngine (PointIdEngine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();

         _pointId = new AttributeEngine<Attributes> (Attributes.pointId, false,
                                                 defaultEngine, contextualEngines,
                                                 contextualOptionality, affectingContexts);

         // deltaFlightLevel
         defaultEngine = new ClassTypeEngine (DeltaFL.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();

         _deltaFlightLevel = new AttributeEngine<Attributes> (Attributes.deltaFlightLevel, false,
                                                 defaultEngine, contextualEngines,
                                                 contextualOptionality, affectingContexts);
      }

      /**
       * {@inheritDoc}
       *
       * @see selveria.cfmu.common.em.engine.ModelObjectEngine#create()
       */
      @Override
      public DeltaFlReroutingConstraint create()
      {
         return new DeltaFlReroutingConstraint();
      }

   }

}
