package selveria.cfmu.flight.iem.acc3;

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

/**
 * Exchange-model class holding three string identifiers. Equality, copy, validation and delta all
 * go attribute by attribute through the singleton Engine, so a new field must be added to each of
 * those methods and to Engine.initialise.
 */
public class ACCAccreditation implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId(). delta compares it with the other object's id to detect a type mismatch,
    * and deltaAttributes uses it to look up a class delta policy.
    */
   public static final String TYPE_ID = "flight_acc3_ACCAccreditation";

   public enum Attributes implements Versioned {
      id,
      aircraftOperatorId,
      aerodromeId;

      /**
       * Every attribute reports itself supported by any version, so no attribute is dropped on a
       * version check.
       */
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   // EM Core attributes
   private String _id;
   private String _aircraftOperatorId;
   private String _aerodromeId;

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its delta identity.
    */
   public Object deltaId() {
      return this;
   }

   public String typeId(final Class<?> invokerClass) {
      return typeId();
   }

   public ACCAccreditation() {
   }

   public void setId(final String _id) {
      this._id = _id;
   }

   public String getId() {
      return _id;
   }

   public void setAircraftOperatorId(final String _aircraftOperatorId) {
      this._aircraftOperatorId = _aircraftOperatorId;
   }

   public String getAircraftOperatorId() {
      return _aircraftOperatorId;
   }

   public void setAerodromeId(final String _aerodromeId) {
      this._aerodromeId = _aerodromeId;
   }

   public String getAerodromeId() {
      return _aerodromeId;
   }

   /**
    * Returns a constant hash code; equality is decided by {@link #deepEquals(ComplexModelObject, EqualsContext)}.
    */
   @Override
   public int hashCode() {
      // A constant keeps hashCode consistent with equals, which compares field values through the
      // attribute engines. Every instance falls into the same hash bucket.
      int code = 0;
      return code;
   }

   /**
    * Compares the specified object with this one for equality.
    *
    * @param o object to be compared for equality with this one.
    * @return true if the specified object is instance of this class AND is recursively equals to this one, false otherwise.
    */
   @Override
   public final boolean equals(final Object o) {
      // Any ComplexModelObject is passed on, but deepEquals returns false unless it is the same
      // reference or an ACCAccreditation.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      else {
         return false;
      }
   }

   /**
    * Version used by the validate overloads that take no explicit version.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * Validates this complex data type.
    *
    * @param role  the validation role.
    * @return the validation error object,
    * or '<CODE>null</CODE>' in case no issue was detected.
    */
   @Override
   public final ClassTypeValidationError validate(final String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * Validates this complex data type regarding a specific version of the model.
    *
    * @param role  the validation role.
    * @param version  the version of the model.
    * @return the validation error object,
    * or '<CODE>null</CODE>' in case no issue was detected.
    */
   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version) {
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   /**
    * Validates this data type regarding the current version of the model.
    *
    * @param context the validation context used to control the recursive navigation over the objects.
    *
    * @return the {@link ClassTypeValidationError} which contents the result of the validation on this object,
    * or <code>null</code> otherwise.
    */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Computes the delta between this and the given object.
    * At the end, if no difference has been found the returned value is null.
    *
    * @param o: ModelObject to compute the delta with.
    * @return the delta if any, null otherwise.
    */
   @Override
   public final ClassTypeDelta delta(final ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Clones this object using the deep copy pattern.
    *
    * @return Clone of this object
    */
   @Override
   public ACCAccreditation copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   // Implementation methods

   /**
    * Compares the specified object with this instance for equality.
    *
    * @param o object to be compared for equality with this object.
    * @return true if the specified object is instance of this class AND is recursively equal to this one, false otherwise.
    */
   @SuppressWarnings("RedundantIfStatement")
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      // Reference equality short-circuits. Otherwise fields are compared in declaration order, and
      // && stops at the first difference.
      boolean equals = (this == o);
      if (!equals && (o instanceof ACCAccreditation)) {
         final ACCAccreditation that = (ACCAccreditation)o;
         equals = Engine.instance._id.deepEquals(_id, that._id, context) &&
            Engine.instance._aircraftOperatorId.deepEquals(_aircraftOperatorId, that._aircraftOperatorId, context) &&
            Engine.instance._aerodromeId.deepEquals(_aerodromeId, that._aerodromeId, context);
      }
      return equals;
   }

   /**
    * Validates this class object (and its components).
    *
    * @param context the validation context used to control the recursive navigation over the objects.
    * @param version the version of the model.
    *
    * @return the {@link ClassTypeValidationError} which contents the result of the validation on this object,
    * or <code>null</code> otherwise.
    */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      // Within one pass an object reached twice gets its stored result back instead of being
      // validated again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else {
         // Marked before validateClass runs, so a cycle leading back here during validation finds
         // it already visited instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Validates this class object (and its components).
    *
    * @param context the validation context used to control the recursive navigation over the objects.
    * @param version the version of the model.
    *
    * @return the {@link ClassTypeValidationError} which contents the result of the validation on this object,
    * or <code>null</code> otherwise.
    */
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      // Never taken while isSupportedBy returns true.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      // Attributes are validated even when a class-level error exists, so both kinds are collected
      // in one result.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This class has no element-level or extra validation errors, so nulls are passed.
      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /*
    * Validates the class attributes.
    *
    * @param context the validation context used to control the recursive navigation over the objects.
    * @param version the version of the model.
    *
    * @return the list of {@link AttributeValidationError} which contents the result of the validation on all attributes,
    * or <code>null</code> otherwise.
    */
   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
      // The list starts null and is replaced by whatever AttributeEngine.add returns. The call
      // order fixes the order of the errors.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._aircraftOperatorId.validate(_aircraftOperatorId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._aerodromeId.validate(_aerodromeId, context, version));
      return errors;
   }

   /**
    * Clones this object using the deep copy pattern.
    *
    * @return Clone of this object
    */
   @Override
   public ACCAccreditation deepCopy(final CopyContext context) {
      // Fields are assigned directly rather than through setters. Each value goes through its
      // attribute engine's deepCopy.
      final ACCAccreditation copy = new ACCAccreditation();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Protected so a subclass can copy the fields declared here.
    */
   protected void deepCopyAttributes(final ACCAccreditation copy, final CopyContext context) {
      copy._id = (String) Engine.instance._id.deepCopy(_id, context);
      copy._aircraftOperatorId = (String) Engine.instance._aircraftOperatorId.deepCopy(_aircraftOperatorId, context);
      copy._aerodromeId = (String) Engine.instance._aerodromeId.deepCopy(_aerodromeId, context);
   }

   /**
    * Computes the delta between this and the given object.
    *
    * @param o: ModelObject to compute the delta with.
    *
    * @param context the delta context used for recursion control.
    * @return the ClassTypeDelta object containing this and the given object deltas.
    */
   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;
      // The visit key is the (this, o) pair, so the same object compared against different
      // partners is handled separately.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // With a null partner only a null delta is recorded: left FALSE for this side and TRUE
         // for the null side. No fields are compared.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            // deltaAttributes returns null when no attribute differs, leaving delta null. The
            // public delta(o) documents null as "no difference".
            List<AttributeDelta> attributeDeltaList = deltaAttributes((ACCAccreditation)o, context);
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored, so an equal pair is marked visited without details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /*
    * Computes the delta for the class attributes.
    *
    * @param o: ACCAccreditation object to compute the delta with.
    *
    * @param context the delta context used for recursion control.
    * @return the list containing this and the given object deltas.
    */
   protected List<AttributeDelta> deltaAttributes(final ACCAccreditation that, final DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // With no policy for TYPE_ID, all three attributes are compared with the default algorithms.
      // With a policy, only the attributes it lists are compared, each with its own algorithm, so
      // unlisted attributes never appear in the delta.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperatorId.delta(_aircraftOperatorId, that._aircraftOperatorId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeId.delta(_aerodromeId, that._aerodromeId, context));
      }
      else {
         if (classPolicy.containsAttribute(Attributes.id)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.aircraftOperatorId)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftOperatorId);
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftOperatorId.delta(_aircraftOperatorId, that._aircraftOperatorId, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.aerodromeId)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeId);
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeId.delta(_aerodromeId, that._aerodromeId, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * Returns <CODE>true</CODE> if the class is supported by the given version of the model.
    *
    * @param version the version of the model
    *
    * @return <CODE>true</CODE> if the class is supported.
    */
   public boolean isSupportedBy(final NMVersion version) {
      // Reported as supported by every model version.
      return true;
   }

   /**
    * Holds one AttributeEngine per field. These fields are assigned only in initialise().
    */
   public static class Engine extends ClassEngine {
      /**
       * Singleton instance
       */
      public static final Engine instance = new Engine(ACCAccreditation.class, false, false);

      // [Attribute engines]

      public AttributeEngine<Attributes> _id;

      public AttributeEngine<Attributes> _aircraftOperatorId;

      public AttributeEngine<Attributes> _aerodromeId;

      /**
       * Constructor.
       *
       * @param type:           class type represented by this engine
       * @param isAbstract:     '<CODE>true</CODE>' if the class type is abstract
       * @param isFinal:        '<CODE>true</CODE>' if the class type is final
       */
      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         // The raw Class cast adapts the wildcard type for the super constructor.
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // Base initialisation runs before the attribute engines are built.
         super.initialise();

         // Engine initialisation
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         {
            // Each attribute wraps a typedef engine, so the format rules live in the three *Engine
            // classes. The maps are left empty, giving no context-specific engine or optionality,
            // and all three attributes share one affectingContexts set.
            TypeEngine defaultEngine = new TypedefTypeEngine(ACCAccreditationIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // java.lang.String
            _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }

         {
            TypeEngine defaultEngine = new TypedefTypeEngine(AircraftOperatorIATAOrICAOIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // java.lang.String
            _aircraftOperatorId = new AttributeEngine<Attributes>(Attributes.aircraftOperatorId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }

         {
            TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIATAOrICAOIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // java.lang.String
            _aerodromeId = new AttributeEngine<Attributes>(Attributes.aerodromeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         }
      }

      /**
       * Implements the creation of a new instance of the data type represented by this engine.
       *
       * @return new <CODE>ACCAccreditation</CODE> object
       */
      @Override
      public ACCAccreditation create() {
         // Returns an empty instance with every field null.
         return new ACCAccreditation();
      }
   }
}
