/*
 * Holds one string attribute, field15, as a model class and sends equality, copying, validation
 * and delta computation through the attribute engine held by the Engine singleton. The public
 * convenience methods build an IEM-typed context and pass it to the variants that take a context.
 * Those variants call Engine.instance._field15 for the single attribute. Validation and delta both
 * mark what they visit in their context, so an object reached again is handled once and later
 * lookups reuse the stored result. Engine.instance._field15 must have been set by
 * Engine.initialise before any of these methods run.
 */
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

/**
 * ATFCM Field 15.
 */
public class Field15 implements ModelClass {

   private static final long serialVersionUID = 1L;
   /**
    * Matches the string typeId() returns; deltaAttributes uses it as the key when it looks up a
    * class delta policy.
    */
   public static final String TYPE_ID = "_atfcm_Field15";
   /**
    * Instance data for Field15
    */
   private String _field15;

   /**
    * {@inheritDoc}
    */
   public String typeId() {
      return "_atfcm_Field15";
   }

   /**
    * {@inheritDoc}
    */
   public Object deltaId() {
      return this;
   }

   /**
    * {@inheritDoc}
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Set the value for the field field15.
    *
    * @param _field15 - New value for the field.
    *
    * @see Attributes#field15
    */
   public void setField15(String _field15) {
      this._field15 = _field15;
   }

   /**
    * Get the current value of field15.
    *
    * @return the current value.
    *
    * @see Attributes#field15
    */
   public String getField15() {
      return _field15;
   }

   /**
    * @see Object#hashCode().
    */
   public int hashCode() {
      // A constant 0 keeps hashCode consistent with equals, because any two instances that
      // deepEquals accepts get the same code whatever their field value.
      int code = 0;

      return code;
   }

   /**
    * {@inheritDoc}
    */
   public final boolean equals(Object o) {
      // Any ComplexModelObject argument goes to deepEquals with a fresh IEM context; every other
      // argument, null included, is unequal.
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version used by the overloads that take no version, here 24.0.0.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unchecked")
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unchecked")
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Wraps the role in a context with ValidationContext.DEFAULT and the IEM model type, then
      // runs the visited-tracking validation.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unchecked")
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * {@inheritDoc}
    */
   public Field15 copy() {
      // Each call uses a fresh IEM copy context, so no copy state is shared between calls.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * {@inheritDoc}
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // Identity settles it at once; otherwise only another Field15 can be equal, and the string
      // comparison is left to the attribute engine under the given context.
      boolean equals = (this == o);
      if (!equals && o instanceof Field15) {
         Field15 that = (Field15) o;
         equals = Engine.instance._field15.deepEquals(_field15, that._field15, context);
      }
      return equals;
   }

   /**
    * {@inheritDoc}
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // An object already seen in this context gets back the error stored for it. setVisited runs
      // before validateClass, so a path that leads back here during validation finds the object
      // marked instead of validating it again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // isSupportedBy below always returns true, so this branch never sets an unsupported-version
      // error for this class.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      // The element-level and named error inputs are null; ClassTypeEngine.add receives the type
      // id, any class error and the attribute errors and builds the returned error.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      // Starting from a null list, the one attribute's validation result is folded in through
      // AttributeEngine.add.
      errors = AttributeEngine.add(errors, Engine.instance._field15.validate(_field15, context, version));

      return errors;
   }

   /**
    * {@inheritDoc}
    */
   public Field15 deepCopy(CopyContext context) {
      Field15 copy = new Field15();

      deepCopyAttributes(copy, context);

      return copy;
   }

   /**
    * Perform deep copy of attributes.
    *
    * @param copy Copy of this that is populated by this method
    * @param context Copy context in use
    */
   protected void deepCopyAttributes(Field15 copy, CopyContext context) {
      // The string goes through the attribute engine rather than a plain assignment, so the copy
      // context applies to it.
      copy._field15 = (String) Engine.instance._field15.deepCopy(_field15, context);
   }

   /**
    * {@inheritDoc}
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // Visits are keyed on the (this, o) pair, so comparing the same two objects again within one
      // context reuses the earlier delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // Comparing against null yields a null delta with left false and right true: this side is
         // present and the other is absent.
         if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         } else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         } else {
            // The cast relies on the type id match checked just above. If no attribute differs,
            // the list stays null and so does delta, meaning no difference.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((Field15) o, context);
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only a non-null delta is stored as visited details.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /**
    * Perform delta of attributes.
    *
    * @param that Object this is compared with
    * @param context Delta context in use
    *
    * @return list of attribute deltas
    */
   protected List<AttributeDelta> deltaAttributes(Field15 that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      // Without a policy for TYPE_ID the attribute is compared with its default algorithm. With a
      // policy, it is compared only if the policy lists field15, using the algorithm the policy
      // names. A policy that leaves field15 out makes this return null, so the two objects show no
      // difference.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._field15.delta(_field15, that._field15, context));
      } else if (classPolicy.containsAttribute(Attributes.field15)) {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.field15);
         deltas = AttributeEngine.add(deltas, Engine.instance._field15.delta(_field15, that._field15, algorithm, context));
      }

      return deltas;
   }

   /**
    * Attributes of Field15.
    */
   public static enum Attributes implements Versioned {
      field15;

      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   /**
    * {@link Engine} for Field15.
    */
   public static class Engine extends ClassEngine {

      /**
       * Instance of this TypeEngine.
       */
      public static final Engine instance = new Engine(Field15.class, false, false);

      /**
       * Assigned in initialise, not in the constructor; every Field15 method that touches the
       * attribute reaches it through Engine.instance.
       */
      public AttributeEngine<Attributes> _field15;

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);

      }

      /**
       * {@inheritDoc}
       */
      protected void initialise() {
         super.initialise();

         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         // Values are handled by VarDescriptionEngine.instance wrapped as a typedef. The
         // contextual engine map, the optionality map and the affecting-context set stay empty, so
         // no context-specific engine or optionality is registered.
         TypeEngine defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

         _field15 = new AttributeEngine<Attributes>(Attributes.field15, false, defaultEngine, contextualEngines, contextualOptionality,
               affectingContexts);
      }

      /**
       * {@inheritDoc}
       */
      public Field15 create() {
         // Returns an empty instance whose field15 is null.
         return new Field15();
      }
   }
}
