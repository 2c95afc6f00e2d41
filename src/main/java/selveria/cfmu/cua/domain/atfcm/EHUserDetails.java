package selveria.cfmu.cua.domain.atfcm;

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

public class EHUserDetails implements ModelClass {

   private static final long serialVersionUID = 1L;

   /**
    * Type Identifier.
    */
   public static final String TYPE_ID = "_atfcm_EHUserDetails";

   /**
    * Retrieves the unique identifier of the type represented by this class.
    * If this type is not concrete then an UnsupportedOperationException should be thrown.
    *
    * @return The unique identifier of this type.
    */
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Delta identity is object identity, not attribute content.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * The invoking class is ignored; the same identifier is always returned.
    */
   public String typeId(final Class<?> invokerClass) {
      return typeId();
   }



   private String _anuId;
   private EHUserType _userType;
   private String _delegatorAnuId;
   private EHUserType _delegatorType;


   public void setAnuId(final String anuId) {
      _anuId = anuId;
   }

   public String getAnuId() {
      return _anuId;
   }

   public void setUserType(final EHUserType userType) {
      _userType = userType;
   }

   public EHUserType getUserType() {
      return _userType;
   }

   public void setDelegatorAnuId(final String delegatorAnuId) {
      _delegatorAnuId = delegatorAnuId;
   }

   public String getDelegatorAnuId() {
      return _delegatorAnuId;
   }

   public void setDelegatorType(final EHUserType delegatorType) {
      _delegatorType = delegatorType;
   }

   public EHUserType getDelegatorType() {
      return _delegatorType;
   }

   @Override
   public int hashCode() {
      // Constant for every instance, so objects that deepEquals calls equal always share a hash;
      // every instance lands in the same hash bucket.
      final int code = 0;
      return code;
   }

   /**
    * Returns true if the given object is the same as the receiver.
    *
    * @param o
    * The reference object with which to compare.
    * @return true if this object is the same as the obj argument; false otherwise.
    * @see #hashCode()
    */
   @Override
   public final boolean equals(final Object o) {
      // Any ComplexModelObject is accepted, but deepEquals is true only for this same instance or
      // another EHUserDetails with equal attributes, compared under IEM rules.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version 24.0.0, used by the overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),
            version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Returns a delta of this object against the given object, using a default context.
    */
   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public EHUserDetails copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * A deep comparison of this object against the given object.
    * <p/>
    * Compares this object against the given the given object, and all of its contents, for equality.
    * Whether the contents of the given objects are included in the comparison, and how they are
    * compared, is dependent on the implementation of the context, and the circumstances under which
    * equality is required.
    *
    * @param o       The object with which to compare this object.
    * @param context The context in which this comparison is being made; embodies the policies for handling each custom type.
    * @return true if this object is equal to the given object within the bounds of the
    *         given equality policy; false otherwise.
    */
   public boolean deepEquals(final ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      if (!equals && (o instanceof EHUserDetails)) {
         // Short-circuits on the first unequal attribute, comparing in the order anuId, userType,
         // delegatorAnuId, delegatorType; the context decides how each pair is compared.
         final EHUserDetails that = (EHUserDetails) o;
         equals = (Engine.instance._anuId.deepEquals(_anuId, that._anuId, context)) &&
               (Engine.instance._userType.deepEquals(_userType, that._userType, context)) &&
               (Engine.instance._delegatorAnuId.deepEquals(_delegatorAnuId, that._delegatorAnuId, context)) &&
               (Engine.instance._delegatorType.deepEquals(_delegatorType, that._delegatorType, context));
      }
      return equals;
   }

   /**
    * Deep validation.
    * <p/>
    * Performs validation against this object and all of its contents.
    * Whether the contents of the given object are included in the validation, and how they are
    * validated, is dependent on the implementation of the context, and the circumstances under which
    * validation is required.
    * <p/>
    * Typically this method will not be invoked directly; rather the {@link #validate(String)}
    * method will be invoked, which will delegate to this method,
    * passing an appropriate context.
    * <p/>
    * For example:<br/>
    * Let A and B be instances of FooType. A references B.
    * <ul>
    * <li/>If A and B are distinct instances, validation of A may include validation of B.
    * <li/>If A and B are the identical instance, validation of A must not include validation of B; otherwise infinite recursion will ensue.
    * </ul>
    *
    * @param context The context in which this validation is being made; encapsulates contextual information about the validation operation.
    * @param version The version against which this object is validated.
    * @return A TypeValidationError that describes this object's validation.
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // A repeat visit returns the stored result without validating again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marked visited before validating, so a reference cycle that leads back here reads the
         // recorded details instead of recursing forever.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // isSupportedBy here always returns true, so this error is raised only when a subclass
      // overrides it.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         // The unsupported version is reported formatted to three components, e.g. 24.0.0.
         error.setUnsupportedVersion(version.format(3));
      }
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This type carries no element-level or keyed validation errors, so both are passed as null.
      final String[] emElementErrorsStr = null;
      final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // The list starts null and each AttributeEngine.add result replaces it, so every attribute
      // is validated even after an earlier one fails.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._anuId.validate(_anuId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._userType.validate(_userType, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._delegatorAnuId.validate(_delegatorAnuId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._delegatorType.validate(_delegatorType, context, version));
      return errors;
   }

   /**
    * Returns a deep copy of this object in the appropriate context.
    *
    * @param context The context in which this copy is being created; embodies the policies for handling each custom type.
    */
   @Override
   public EHUserDetails deepCopy(CopyContext context) {
        // Note, attributes set directly as the base class object has only just been created in this class
      EHUserDetails copy = new EHUserDetails();
      // Every attribute is copied through its engine, so how deep each copy goes is decided by the
      // context.
      deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Copies my attributes to the given object accordingly to copy context.
    */
   protected void deepCopyAttributes(EHUserDetails copy, CopyContext context) {
      copy._anuId = (String) Engine.instance._anuId.deepCopy(_anuId, context);
      copy._userType = (EHUserType) Engine.instance._userType.deepCopy(_userType, context);
      copy._delegatorAnuId = (String) Engine.instance._delegatorAnuId.deepCopy(_delegatorAnuId, context);
      copy._delegatorType = (EHUserType) Engine.instance._delegatorType.deepCopy(_delegatorType, context);
   }

   /**
    * Deep delta algorithm.
    * <p/>
    * The method will construct a ClassTypeDelta for this and the given object, within the bounds of the given context.
    * If the two objects are the same then <i>null</i> will be returned.
    * Whether the contents of this and the given object are included in this delta, and how they are
    * processed in the delta's construction, is dependent on the implementation of the context.
    * <p/>
    * Typically this method will not be invoked directly; rather the {@link #delta(ModelObject)}
    * method will be invoked, which will delegate to this method,
    * passing an appropriate context.
    * <p/>
    * For example:<br/>
    * Let A and B be instances of FooType. A references B.
    * <ul>
    * <li/>If A and B are distinct instances, delta of A may include delta of B.
    * <li/>If A and B are the identical instance, delta of A must not include delta of B, otherwise infinite recursion will ensue.
    * </ul>
    *
    * @param o       The object with which to construct a delta from this object.
    * @param context The context in which this delta is being made; embodies the policies for handling each custom type.
    * @return A ClassTypeDelta that describes the differences between this instance and and the given object.
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      // Visits are keyed on the (this, o) pair, so the same pair met again through a cycle returns
      // the delta already built.
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // This side is non-null and the other is null, hence left FALSE and right TRUE.
         if (o == null) {
            delta = new ClassTypeDelta();
            // ...with a null delta
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            // ...with a type identifier delta
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // This cast relies on equal type identifiers meaning o is an EHUserDetails.
            final EHUserDetails that = (EHUserDetails) o;
            final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
            // A null list means no attribute differed, and the method then returns null to mean
            // "no difference".
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is recorded, so a pair with no differences is marked visited with
         // no details stored.
         if (delta != null) {
           context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /**
    * Builds list of attribute deltas.
    *
    * @param that    The object with which to construct deltas from this object's attributes.
    * @param context The context in which these deltas are being made; embodies the policies for handling each custom type.
    * @return List of attribute deltas within the given terms of the given context.
    */
   protected List<AttributeDelta> deltaAttributes(EHUserDetails that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      // With no policy registered for TYPE_ID, all four attributes are compared with their default
      // algorithms.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._userType.delta(_userType, that._userType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._delegatorAnuId.delta(_delegatorAnuId, that._delegatorAnuId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._delegatorType.delta(_delegatorType, that._delegatorType, context));
      } else {
         // With a policy, only the attributes it names are compared, each with the algorithm it
         // supplies; the rest never produce a delta.
         TypeDeltaAlgorithm algorithm;
         if (classPolicy.containsAttribute(Attributes.anuId)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuId);
            deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.userType)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userType);
            deltas = AttributeEngine.add(deltas, Engine.instance._userType.delta(_userType, that._userType, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.delegatorAnuId)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegatorAnuId);
            deltas = AttributeEngine.add(deltas, Engine.instance._delegatorAnuId.delta(_delegatorAnuId, that._delegatorAnuId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.delegatorType)) {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegatorType);
            deltas = AttributeEngine.add(deltas, Engine.instance._delegatorType.delta(_delegatorType, that._delegatorType, algorithm, context));
         }
      }
      return deltas;
   }


   /**
    * Attribute enumerator.
    */
   public enum Attributes implements Versioned {
      anuId,
      userType,
      delegatorAnuId,
      delegatorType;

      /**
       * Every attribute is supported by every version.
       */
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   /**
    * Returns <code>true</code> if the type is supported by a specific {@link NMVersion}.
    *
    * @return <code>true</code> if the type is supported by a specific {@link NMVersion}; <code>false</code> otherwise.
    */
   public boolean isSupportedBy(NMVersion version) {
      // Always true, so this class on its own never reports an unsupported version.
      return true;
   }

   /**
    * Used to verify concrete implementations of types and their attributes.
    */
   public static class Engine extends ClassEngine {

      /**
       * The instance of this engine.
       */
      public static final Engine instance = new Engine(EHUserDetails.class, false, false);

      /**
       * Attribute anuId Engine
       */
      public AttributeEngine<Attributes> _anuId;

      /**
       * Attribute userType Engine
       */
      public AttributeEngine<Attributes> _userType;

      /**
       * Attribute delegatorAnuId Engine
       */
      public AttributeEngine<Attributes> _delegatorAnuId;

      /**
       * Attribute delegatorType Engine
       */
      public AttributeEngine<Attributes> _delegatorType;


      /**
       * Creates a new instance of this engine.
       *
       * @param type       The runtime type of the object this engine describes.
       * @param isAbstract Whether the class this object describes is abstract.
       * @param isFinal    Whether the class this object describes is final.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         super.initialise();

         // One set is shared by all four attributes and is left empty here.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

         // Both ANU identifiers use the AirNavigationUnitIdEngine typedef and both user types use
         // the EHUserType enum engine; each attribute gets fresh, empty contextual maps, so no two
         // attributes share a map instance.
         defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _anuId = new AttributeEngine<Attributes>(Attributes.anuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new EnumTypeEngine(EHUserType.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _userType = new AttributeEngine<Attributes>(Attributes.userType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The delegator attributes differ from anuId and userType only in this flag, true here
         // and false for those two.
         _delegatorAnuId = new AttributeEngine<Attributes>(Attributes.delegatorAnuId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new EnumTypeEngine(EHUserType.Engine.instance);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _delegatorType = new AttributeEngine<Attributes>(Attributes.delegatorType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      }

      @Override
      public EHUserDetails create() {
         // A new instance with all four attributes null.
         return new EHUserDetails();
      }
   }

}
