/*
 * Role is a model object with three attributes: name, configurationVersion and an int roleOrder,
 * whose absence is tracked by a separate flag. The nested Engine singleton holds one
 * AttributeEngine per attribute, and equality, validation, copying and delta computation pass each
 * attribute through its engine. Validation and delta record what they have visited in their
 * context, so a repeat visit returns the stored result instead of recomputing. The shorter
 * overloads supply a fresh IEM-typed context and the current NM version before calling the full
 * versions.
 */
package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class Role
      implements ModelClass
{
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId and used as the key for the class delta policy lookup in deltaAttributes.
    */
   public  static final String TYPE_ID = "imt_Role";

   private String       _name;
   private String       _configurationVersion;
   /**
    * A primitive int cannot be null, so _roleOrderNull records absence; it starts true, so a new
    * Role has an undefined roleOrder until setRoleOrder is called.
    */
   private int          _roleOrder;
   private boolean      _roleOrderNull = true;

   public Role() {}

/*<implementation>*/
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its delta identity.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * Type identifier; the invoker class does not change the result
    */
   public String typeId(Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Constants naming the attributes, used both to build the attribute engines and to query a
    * ClassDeltaPolicy; every constant reports support for any version.
    */
   public enum Attributes
         implements Versioned
   {
      name,
      configurationVersion,
      roleOrder;

      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

   /** simple yes-or-no answer to whether the class is supported by the version or not */
   public boolean isSupportedBy(NMVersion version) {
     // Because this always returns true, validateClass never records an unsupported-version error
     // for Role.
     return true;
   }

   public static class Engine
         extends ClassEngine
   {
      /**
       * Shared by every Role instance method, which reads its attribute engine fields; those
       * fields stay null until initialise has run.
       */
      public static final Engine instance = new Engine(Role.class,
                                                       false,
                                                       false);

      public AttributeEngine<Attributes> _name;
      public AttributeEngine<Attributes> _configurationVersion;
      public AttributeEngine<Attributes> _roleOrder;

      protected Engine(Class<?> type,
                       boolean isAbstract,
                       boolean isFinal)
      {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         // Base initialisation runs before the attribute engines are built.
         super.initialise();

         // This one set instance is passed to all three attribute engines.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // name gets a string type engine built with 63 where configurationVersion's uses 15; each
         // attribute's contextual engine and optionality maps are created empty.
         TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 63, false, false, null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _name = new AttributeEngine(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, 15, false, false, null, null);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _configurationVersion = new AttributeEngine(Attributes.configurationVersion, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

         // roleOrder uses an int type engine built with null and false arguments.
         TypeEngine defaultEngine2 = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _roleOrder = new AttributeEngine(Attributes.roleOrder, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      }

      @Override
      public Role create()
      {
         // The new Role has roleOrder undefined, since the null flag starts true.
         return new Role();
      }
   }

   public void setName(String value) {
      this._name = value;
   }

   public String getName() {
      return this._name;
   }

   public void setConfigurationVersion(String value) {
      this._configurationVersion = value;
   }

   public String getConfigurationVersion() {
      return this._configurationVersion;
   }

   public void setRoleOrder(int value) {
      this._roleOrder = value;
      // Setting any value, including 0, marks roleOrder as defined.
      this._roleOrderNull = false;
   }

   public int getRoleOrder() {
      // Reading an undefined roleOrder throws UndefinedPrimitiveFieldException, so callers should
      // check isRoleOrderNull first.
      if (_roleOrderNull) {
         throw new UndefinedPrimitiveFieldException("roleOrder");
      }
      return this._roleOrder;
   }

   public void setRoleOrderNull() {
      // Only the flag changes; the old int stays in _roleOrder and is still copied by
      // deepCopyAttributes, while delta treats it as null.
      this._roleOrderNull = true;
   }

   public boolean isRoleOrderNull() {
      return this._roleOrderNull;
   }

   /**
    * calculates the hash code of this object from its name
    */
   @Override
   public int hashCode() {
      // The hash depends only on name: shift is 0 when it is applied, so the result is name's
      // hashCode, or 0 for a null name.
      int code = 0;
      int shift = 0;
      code += (_name != null ? _name.hashCode() : 0) << shift;
      shift += 4;
      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Only ComplexModelObject arguments reach deepEquals, each call with a fresh IEM
      // EqualsContext; anything else, including null, is unequal.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      else
      {
         return false;
      }
   }

   /** holds a singleton instance of the current NM version */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   @Override
   public final ClassTypeValidationError validate(final String role)
   {
      // Delegates with CURRENT_VERSION, which is built from the numbers 24, 0, 0.
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version)
   {
      // Wraps the role string in a ValidateContext using the DEFAULT validation context.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT
      , role), version);
   }

   /**
    *
    * @param context the validation context containing a set of (context dependent) validation code
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      // Uses CURRENT_VERSION when no version is given.
      return validate(context, CURRENT_VERSION);
   }

   /**
    * @return an implementation of ClassTypeDelta which defines the delta between this and o. If
    * objects are identical, delta will be null.
    */
   @Override
   public final ClassTypeDelta delta(final ModelObject o)
   {
      // A fresh DeltaContext means no visited pairs carry over from earlier calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public Role copy()
   {
      // Each copy call starts its own CopyContext.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal without consulting the engines; otherwise o must be a Role,
      // and the three attributes are compared in order, stopping at the first mismatch.
      boolean equals = this == o;
      if (!equals && o instanceof Role) {
         Role that = (Role) o;
         equals =
            Engine.instance._name.deepEquals(_name, that._name, context)
            && Engine.instance._configurationVersion.deepEquals(_configurationVersion, that._configurationVersion, context)
            && Engine.instance._roleOrder.deepEquals(_roleOrder, _roleOrderNull, that._roleOrder, that._roleOrderNull, context)
         ;
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // An object already seen in this context returns its stored details rather than being
      // validated again.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // Marking visited before validateClass runs means re-entry to this object during
         // validation takes the visited branch instead of recursing.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;

      // With isSupportedBy always true here, error is still null after this check.
      if (!isSupportedBy(version)) {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // Role contributes no element-level or keyed validation errors, so both are passed as null.
      String[] emElementErrorsStr = null;

      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Combines the type id, any version error and the attribute errors into the result.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // The list starts null and is replaced by each AttributeEngine.add result in attribute
      // order.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._configurationVersion.validate(_configurationVersion, context, version));
      // roleOrder is validated with its null flag, so an unset value is distinguishable from 0.
      errors = AttributeEngine.add(errors, Engine.instance._roleOrder.validate(_roleOrder, _roleOrderNull, context, version));

      return errors;
   }

   @Override
   public Role deepCopy(CopyContext context)
   {
      Role copy = new Role();
      // Copying is split so attribute copying is a separate protected step from creating the new
      // object.
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(Role copy,
                                     CopyContext context)
   {
      copy._name = (String)Engine.instance._name.deepCopy(_name, context);
      copy._configurationVersion = (String)Engine.instance._configurationVersion.deepCopy(_configurationVersion, context);
      // The primitive and its flag are copied directly, without the engine; the int is copied even
      // when the flag says it is unset.
      copy._roleOrder = _roleOrder;
      copy._roleOrderNull = _roleOrderNull;
   }

   /** @return an implementation of ClassTypeDelta which defines the delta between this and o. If
    *                 objects are identical, delta will be null.
    * */
   @Override
   public ClassTypeDelta delta(ModelObject o,
                               DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair (this, o) keys the visited record, so the same comparison within one DeltaContext
      // is not repeated.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      else {
         // Marked visited before computing, so a recursive return to the same pair takes the
         // visited branch.
         context.setVisited(identityPair);

         // Comparing against null gives a null delta of left FALSE, right TRUE: this side is
         // present and the other absent.
         if (o == null) {
            delta = new ClassTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         }
         else
         if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());

            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            // The cast relies on a matching type id meaning o is a Role.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((Role)o, context);

            // A null list means no attribute produced a delta, so delta stays null and identical
            // objects return null.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a non-null delta is stored as the visited details for this pair.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(Role that, DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // With no policy for this type id, all three attributes are compared with the engines'
      // default delta; with a policy, only the attributes it contains are compared, each using the
      // algorithm it supplies.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._configurationVersion.delta(_configurationVersion, that._configurationVersion, context));
         // roleOrder is boxed, with a set null flag mapped to null; for example, an unset left
         // side and a right side of 5 compare as null against 5.
         deltas = AttributeEngine.add(deltas, Engine.instance._roleOrder.delta(_roleOrderNull ? null : Integer.valueOf(_roleOrder), that._roleOrderNull ? null : Integer.valueOf(that._roleOrder), context));
      }
      else {
         if (classPolicy.containsAttribute(Attributes.name)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.configurationVersion)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationVersion);
            deltas = AttributeEngine.add(deltas, Engine.instance._configurationVersion.delta(_configurationVersion, that._configurationVersion, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.roleOrder)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.roleOrder);
            // Same null mapping as the default path, but using the policy's algorithm for
            // roleOrder.
            deltas = AttributeEngine.add(deltas, Engine.instance._roleOrder.delta(_roleOrderNull ? null : Integer.valueOf(_roleOrder), that._roleOrderNull ? null : Integer.valueOf(that._roleOrder), algorithm, context));
         }

      }
      return deltas;
   }
/*</implementation>*/
}
