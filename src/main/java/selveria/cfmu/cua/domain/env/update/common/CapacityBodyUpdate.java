package selveria.cfmu.cua.domain.env.update.common;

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
import selveria.cfmu.cua.domain.env.common.CapacityBody;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model Class representing an IEM instance.
 *
 * @generated
 */
public class CapacityBodyUpdate implements ModelClass
{
   /**
    * Type identifier for this Model Class.
    */
   public static final String TYPE_ID = "_env_update_common_CapacityBodyUpdate";
   
   /**
    * Return the exchange model identifier for this model class.
    *
    * @return The exchange model identifier for this model class.
    */
   @Override
   public String typeId()
   {
      return TYPE_ID;
   }
   
   public Object deltaId()
   {
      return this;
   }
   
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }
   
   public void setValue(CapacityBody value)
   {
      _value = value;
   }
   
   public CapacityBody getValue()
   {
      return _value;
   }

   @Override
   public int hashCode()
   {
      int code = 0;
      return code;
   }
   
   /** @associates CapacityBody */
   private CapacityBody _value;
   
   private static final long serialVersionUID = 1L;
   
   /**
    * Engine for IEM Class of type 
    * <code>CapacityBodyUpdate</code>. Wraps functionality required for the
    * implementation of <code>validate()</code> and related methods.
    */
   public static class Engine extends ClassEngine
   {
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }
      
      @Override
      protected void initialise()
      {
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
TypeEngine defaultEngine = new ClassTypeEngine(CapacityBody.Engine.instance);
Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
_value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      public static final Engine instance = new Engine(CapacityBodyUpdate.class, false, false);
      
      @Override
      public CapacityBodyUpdate create() {
         return new CapacityBodyUpdate();
      }
      
      public AttributeEngine<Attributes> _value;

   }
   
   /**
    * This class has exactly one child attribute, which may be present in or omitted from instances and might not be
    * meaningfully interpreted by all versions. <code>Attributes</code> represents these possible characteristics.
    */
   public static enum Attributes implements Versioned
   {
      value;
      
      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }

   }
   
   /**
    * An IEM instance may not be interpreted by every version. In some cases this may be because elements that have been
    * used are not supported. In other cases, an instance may use the correct vocabulary but have attribute values
    * that are illegal for the current version. This method returns <code>true</code> if the
    * current version does support all elements of the IEM instance and <code>false</code> if it does not.
    * 
    * @return <code>true</code> if the current version supports this IEM instance and <code>false</code> if it does not
    */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }
   
   // A 3-digit IEM version number (major.minor.increment e.g. 12.4.1).
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   /**
    * Calculate validation errors in this model class, in relation to the specified role. The return from this method
    * can be used to discover all validation errors for the complete tree rooted at this element. This method calls
    * <code>validate(role, CURRENT_VERSION)</code>.
    * 
    * @param role
    *           The role to evaluate for role sensitive validation. Only one such role may be specified (there is no
    *           constraint on role naming) and a NULL value is permissible.
    * @return <code>null</code> if no validation errors were found, else a <code>ClassTypeValidationError</code>
    *         object representing all validation error in this tree.
    * @generated 
    */
   @Override
   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }
   
   /**
    * Calculate validation errors in this model class, in relation to the specified role. The return from this method
    * can be used to discover all validation errors for the complete tree rooted at this element. This method calls
    * <code>validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version)</code>.
    * 
    * @param role
    *           The role to evaluate for role sensitive validation. Only one such role may be specified (there is no
    *           constraint on role naming) and a NULL value is permissible.
    * @param version
    *           the supported version to validate against
    * @return <code>null</code> if no validation errors were found, else a <code>ClassTypeValidationError</code>
    *         object representing all validation error in this tree.
    * @generated 
    */
   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }
   
   /**
    * Calculate validation errors in this model class. The return from this method can be used to discover all
    * validation errors for the complete tree rooted at this element. This method is the responsibility of each
    * sub-class to implement. Note that implementers should not rely on <code>context.getRole()</code> to determine the
    * role under which the instance is being hosted as this method may (or may not) delegate to the
    * <code>version</code>-suffixed method below. Implementations should override :
    * validate(context, CURRENT_VERSION).
    * 
    * @param context
    *           The validation context, not <code>null</code>. Implementations should use this structure to generate
    *           context specific errors. It also allows cycle detection.
    * @return <code>null</code> if no validation errors were found, else a <code>ClassTypeValidationError</code> object
    *         representing all validation error in this tree.
    * @generated
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }
   
   /**
    * Calculate the extensional difference between this model class and another of the same type. This causes a recursive, 
    * deep delta to be performed with a new IEM delta context.
    * 
    * @param otherOne
    *           the model class to difference against.
    * @return the modified fields in this element compared to the specified alternative. The type's typeId is always the 
    *         same however attributes may be added, removed or replaced.
    * @generated 
    */
   @Override
   public final ClassTypeDelta delta(ModelObject otherOne)
   {
      return delta(otherOne, new DeltaContext(ExchangeModelType.IEM));
   }
   
   /**
    * Return a deep copy of the current model class.
    * 
    * @return a deep copy of this model class.
    * @generated
    */
   @Override
   public CapacityBodyUpdate copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }
   
   /**
    * Calculate deep equality between this model object and another.
    * 
    * @param other object to compare with this object. 
    * @param context the context for the equality checks, never <code>null</code>.
    * @return <code>true</code> if the two objects are deeply equal, false otherwise.
    * @generated
    */
   public boolean deepEquals(ComplexModelObject other, EqualsContext context)
   {
      boolean equals = this == other;
      if( !equals && other instanceof CapacityBodyUpdate ) {
         CapacityBodyUpdate that = (CapacityBodyUpdate) other;
         equals = Engine.instance._value.deepEquals(this._value, that._value, context);
      }
      return equals;
   }
   
   /**
    * Calculate equality with reference to another model object, using the IEM, see 
    * <code>AbstractModelObject.equals(Object, EqualsContext)</code>.
    * 
    * @param other object to compare with this object. 
    * @return <code>true</code> if the two objects are deeply equal, false otherwise.
    * @generated
    */
   @Override
   public final boolean equals(Object other)
   {
      return ((other instanceof ComplexModelObject)
           ? deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM))
           : false); 
   }
   
   /**
    * Calculate validation errors in this model class. The return from this method can be used to discover all
    * validation errors for the complete tree rooted at this element. Note that implementers should not rely on
    * <code>context.getRole()</code> to determine the role under which the instance is being hosted as this method may (or may not) 
    * delegate to the <code>version</code>-suffixed method below.
    * 
    * This method is used to determine whether the instance is supported by <code>version</code>.  For instances compiled for major, 
    * extra attributes and elements may be present which are not supported by the current version. Those attributes or elements should be 
    * missed out from the validation process.  
    * Attributes and elements which are not supported by <code>version</code> should be ignored.   
    * 
    * An error should be registered  when :
    * 1. Version should be supported by the current version.
    * 2. Attributes and elements which are supported by <code>version</code> must be validated 
    * hence must either conform to the attributes' and elements' optionality, role constraints
    * and array cardinality.
    * User extension should only be allowed for supported schemas. Special care should be taken to models 
    * with significant schema changes from between minor.
    *        
    * @param context
    *           The validation context, not <code>null</code>. Implementations should use this
    *           structure to generate context specific errors. It also allows cycle detection.
    * @param version
    *           the supported version to validate against
    * @return <code>null</code> if no validation errors were found, else a <code>ClassTypeValidationError</code> object
    *         representing all validation error in this tree.
    * @generated NOT 
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError result = null;
      // do we need to continue ?
      if (context.wasVisited(this)) {
         result = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         result = validateClass(context, version);
         // save result, we might want to reuse it later ...
         context.setVisitedDetails(this, result);
      }
      return result;
   }
   
   /**
    * This method should be overloaded by all super-classes to perform specific validation.  Implementations should
    * check context and version applicability, perform role-based validation, call validation methods for all 
    * properly labelled attributes and elements and either combine errors into the super class 
    * <code>null</code> (if not applicable), else a <code>ClassTypeValidationError</code> object.
    * 
    * @param context   
    *           the validation context, not <code>null</code>.
    * @param version   
    *           the supported version to validate against
    * @return <code>null</code> if no validation errors were found, else a <code>ClassTypeValidationError</code> objectrepresenting all validation error in this tree.
    * @generated NOT 
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError result = null;
      if (!isSupportedBy(version)) {
         // add errors for unsupported by version - ignore the rest ...
         result = new ClassTypeValidationError();
         result.setUnsupportedVersion(version.format(3));
      }
      // do we need to continue with now each attribute ?
      List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
      String[] emElementErrors = null;
      Map<String, List<ValidationError>> extensionElementErrors = null;
      result = ClassTypeEngine.add(typeId(), result, attributeErrors, emElementErrors, extensionElementErrors);
      return result;
   }
   /**
    * This method should be overloaded by any sub-classes that have attributes to perform specific validation.
    * Each attributes' <code>validate(..)</code> method should be called in turn.
    * 
    * @param context  the validation context, not <code>null</code>.
    * @param version  the supported version to validate against
    * @return <code>null</code> if no validation errors were found, else a list of attribute validation errorsrepresenting
    * validation error in this tree.
    * @generated NOT 
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> result = null;
      result = AttributeEngine.add(result, Engine.instance._value.validate(_value, context, version));
      return result;
   }
   
   /**
    * Create a deep copy of this object.
    * @param context Copy context. If a <code>ModelClass</code> is visited again within the scope of the copy (
    *         as returned by <code>context.wasVisited(ModelObject)</code>), 
    *         the context should enable access to that copy.
    * @return copy of this <code>ModelClass</code>, not 
    *         <code>null</code> and identical in the sense of 
    *         <code>this.equals(this.copy())</code>.
    * @generated
    */
   @Override
   public CapacityBodyUpdate deepCopy(CopyContext context)
   {
      CapacityBodyUpdate copy = new CapacityBodyUpdate();
      deepCopyAttributes(copy, context);
      return copy;
   }
   
   /**
    * Create a deep copy of this object's attributes.
    * @param copy copy object under construction
    * @param context Copy context.
    * @generated
    */
   protected void deepCopyAttributes(CapacityBodyUpdate copy, CopyContext context)
   {
      copy._value = (CapacityBody) Engine.instance._value.deepCopy(this._value, context);
   }


   /**
    * Returns the extensional difference between two instances of this type.
    * This method works in a type-aware way by dynamically dispatching to an
    * appropriately overloaded deltaAttributes method.
    *
    * <code>otherBase</code> is allowed to be of a subtype of the current
    * object.
    *
    * If otherBase is of an entirely different type, then the two types
    * are considered incomparable and the corresponding ClassTypeDelta contains
    * an explicit TypeIdDelta.
    * The basic strategy is to delegate to deltaAttributes which in turn
    * delegates downwards through the attribute hierarchy.  Therefore
    * overloaded versions of deltaAttributes are only required at the point
    * where new class attributes are added.
    * 
    * If there are any logical differences (including TypeIdDelta's) the
    * return is guaranteed to be non-null, otherwise it is null.
    * 
    * Note that certain sub-trees of two tuples being compared may not be
    * traversed, due to detection of circular structures.
    *
    * This method can optionally accept a context which maintains state as deltas are calculated.  This allows delta 
    * algorithm strategies to use contextual information to calculate deltas.
    * 
    * @param otherBase the element to difference against.
    * @param context difference context (strategies to be applied during delta)
    * @return a delta between the current object and a compatible alternative
    * @generated
    */
   @Override
   public ClassTypeDelta delta(ModelObject otherBase, DeltaContext context)
   {
      ClassTypeDelta result = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, otherBase);
      
      if (context.wasVisited(identityPair)) {
         result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else  {
         context.setVisited(identityPair);
         if (otherBase == null) {
            result = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            result.setNullDelta(nullDelta);
         }
         else {
            if (!typeId().equals(otherBase.typeId())) {
               // can't compare, so don't compare details ...
               result = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(otherBase.typeId());
               result.setTypeIdDelta(typeIdDelta);
            }
            else {
               List<AttributeDelta> attributeDeltaList = deltaAttributes((CapacityBodyUpdate) otherBase, context);
               if (attributeDeltaList != null) {
                  result = new ClassTypeDelta();
                  result.setTypeId(typeId());
                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  result.setAttributeDeltas(attributeDeltas);
               }
            }
         }
         if (result != null) {
            context.setVisitedDetails(identityPair, result);
         }
      }
      return result;
   }
   
   /**
    * Returns the extensional difference between two instances of this type.
    *
    * This method is called by <code>delta</code> for the current sub-type.
    * It delegates to a similar method for each parent class.
    *
    * If there are any differences the return is guaranteed to be non-null,
    * otherwise it is null.
    *
    * @param other an instance of this type to compare against
    * @param context the delta context (strategies to be applied during delta)
    * @return a possibly null list of AttributeDelta s.
    * @generated
    */
   protected List<AttributeDelta> deltaAttributes(CapacityBodyUpdate other, DeltaContext context)
   {
      List<AttributeDelta> result = null;
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         result = AttributeEngine.add(result, Engine.instance._value.delta(this._value, other._value, context));
      }
      else {
         if (classPolicy.containsAttribute(Attributes.value)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            result = AttributeEngine.add(result, Engine.instance._value.delta(this._value, other._value, algorithm, context));
         }
      }
      return result;
   }
}
