/*
 * Models a flow condition that extends FlowCondition with a map location type, a nested condition
 * element and an optional integer limit. Equality, validation, deep copying and delta computation
 * all handle the inherited part first, then give each of the three attributes to its per-attribute
 * engine, read from the shared Engine.instance singleton whose initialise method builds those
 * engines. Validation and delta record visited objects in their context, so an object reached
 * twice reuses its first result instead of being processed again.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
import selveria.cfmu.cua.domain.env.MapLocationType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"all", "serial"})
public class DCTFFlowCondition
   extends FlowCondition {

   private static final long serialVersionUID = 1L;
   public static final  String TYPE_ID        = "_env_map_DCTFFlowCondition";

   @Override
   public String typeId() {
      return TYPE_ID;
   }

   @Override
   public Object deltaId() {
      // The object itself, not a key value, identifies it for delta purposes, so two distinct but
      // equal instances have different delta ids.
      return this;
   }

   @Override
   public String typeId(final Class<?> invokerClass) {
      // Answers with this type's id when called on behalf of this class or its direct superclass
      // FlowCondition; any other invoker class is resolved by the superclass.
      if (invokerClass == DCTFFlowCondition.class || invokerClass == DCTFFlowCondition.class.getSuperclass()) {
         return TYPE_ID;
      }
      return super.typeId(invokerClass);
   }

   private MapLocationType _locationType;

   public void setLocationType(final MapLocationType value) {
      _locationType = value;
   }

   public MapLocationType getLocationType() {
      return _locationType;
   }


   private HSPTDCTFFlowConditionElement _element;

   public void setElement(final HSPTDCTFFlowConditionElement value) {
      _element = value;
   }

   public HSPTDCTFFlowConditionElement getElement() {
      return _element;
   }


   // A primitive cannot hold null, so absence is tracked by a separate flag that starts true: a
   // new instance has no limit until setDctLimit is called.
   private int     _dctLimit;
   private boolean _dctLimitNull = true;

   public void setDctLimit(final int value) {
      _dctLimit = value;
      _dctLimitNull = false;
   }

   public int getDctLimit() {
      // Reading an unset limit is an error rather than returning the default 0, so callers should
      // check isDctLimitNull first.
      if (_dctLimitNull) {
         throw new UndefinedPrimitiveFieldException("dctLimit");
      }
      return _dctLimit;
   }

   public void setDctLimitNull() {
      // Only the flag changes; the old int stays stored, but every reader in this class checks the
      // flag before using it.
      _dctLimitNull = true;
   }

   public boolean isDctLimitNull() {
      return _dctLimitNull;
   }

   @Override
   public int hashCode() {
      // Only the inherited hash is used, so instances that differ only in location type, element
      // or limit hash to the same value.
      int code = super.hashCode();
      return code;
   }

   public DCTFFlowCondition copy() {
      // Starts a fresh copy context of the IEM exchange type for each call, so nothing is shared
      // with any other copy operation.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(final ComplexModelObject right, final EqualsContext context) {
      boolean equals = this == right;
      // Identity short-circuits to true; otherwise the superclass fields must match and the other
      // object must be of this class, or the result stays false.
      if (!equals && super.deepEquals(right, context)) {
         if (right instanceof DCTFFlowCondition) {
            final DCTFFlowCondition that = (DCTFFlowCondition) right;
            equals = Engine.instance._locationType.deepEquals(_locationType, that._locationType, context)
                     && Engine.instance._element.deepEquals(_element, that._element, context)
                     && Engine.instance._dctLimit.deepEquals(_dctLimit, _dctLimitNull, that._dctLimit, that._dctLimitNull, context);
         }
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

      ClassTypeValidationError error = null;

      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
         // Marking the object as visited before validating means a reference cycle that leads back
         // here takes the cached branch instead of recursing without end.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

      // Errors from the inherited attributes come first and are merged with this class's attribute
      // errors under this type id.
      ClassTypeValidationError error = super.validateClass(context, version);

      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This class has no element-level or keyed validation errors of its own, so both are passed
      // as null.
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;

      error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

      return error;
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

      List<AttributeValidationError> errors = null;


      // Each attribute engine's result is folded into the running list through
      // AttributeEngine.add, which begins from null.
      errors = AttributeEngine.add(errors, Engine.instance._locationType.validate(_locationType, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._element.validate(_element, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._dctLimit.validate(_dctLimit, _dctLimitNull, context, version));

      return errors;
   }

   public DCTFFlowCondition deepCopy(final CopyContext context) {
      final DCTFFlowCondition copy = new DCTFFlowCondition();

      // The new instance is empty, and all state, including inherited state, is filled in by
      // deepCopyAttributes.
      deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(final DCTFFlowCondition copy, final CopyContext context) {
      super.deepCopyAttributes(copy, context);

      // Object-valued attributes are copied through their engines with the shared context, while
      // the primitive limit and its flag are assigned directly.
      copy._locationType = (MapLocationType) Engine.instance._locationType.deepCopy(_locationType, context);
      copy._element = (HSPTDCTFFlowConditionElement) Engine.instance._element.deepCopy(_element, context);
      copy._dctLimit = _dctLimit;
      copy._dctLimitNull = _dctLimitNull;
   }

   // Keys for the three attributes, used to ask a delta policy which attributes to compare; every
   // key reports support for every version.
   public enum Attributes
      implements Versioned {
      locationType,

      element,

      dctLimit;

      @Override
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   @Override
   public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {

      ClassTypeDelta delta = null;
      // The visited check is keyed on the ordered pair of the two objects, so comparing this
      // against that is cached apart from comparing that against this.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                                   that);

      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);

         if (that == null) {
            // A missing right-hand object is shown as a null delta going from false on the left to
            // true on the right.
            delta = new ClassTypeDelta();

            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(that.typeId())) {
            // Objects of different types are not compared field by field; only the differing type
            // ids are recorded.
            delta = new ClassTypeDelta();

            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((DCTFFlowCondition) that, context);
            // When deltaAttributes returns null, delta stays null and nothing is cached for this
            // pair.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());

               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final DCTFFlowCondition that, final DeltaContext context) {

      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // Without a policy for this type every attribute is compared; with one, only the attributes
      // it names are compared, each with the algorithm the policy gives.
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if (classPolicy == null) {

         deltas = AttributeEngine.add(deltas, Engine.instance._locationType.delta(_locationType, that._locationType, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._element.delta(_element, that._element, context));
         // An unset limit is passed as null, so for example an unset left and a right of 5 are
         // compared as null against 5.
         deltas = AttributeEngine.add(deltas, Engine.instance._dctLimit.delta(_dctLimitNull ? null : _dctLimit, that._dctLimitNull ? null : that._dctLimit, context));
      }
      else {

         if (classPolicy.containsAttribute(Attributes.locationType)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationType);
            deltas = AttributeEngine.add(deltas, Engine.instance._locationType.delta(_locationType, that._locationType, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.element)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.element);
            deltas = AttributeEngine.add(deltas, Engine.instance._element.delta(_element, that._element, algorithm, context));
         }

         if (classPolicy.containsAttribute(Attributes.dctLimit)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dctLimit);
            deltas = AttributeEngine.add(deltas, Engine.instance._dctLimit.delta(_dctLimitNull ? null : _dctLimit, that._dctLimitNull ? null : that._dctLimit, algorithm, context));
         }
      }

      return deltas;
   }

   // Every version supports this type.
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   public static class Engine
      extends selveria.cfmu.cua.domain.env.map.FlowCondition.Engine {

      /**
       * The single shared engine, built as neither abstract nor final, whose attribute engines are
       * read by all instance methods of this class.
       */
      public static final DCTFFlowCondition.Engine instance = new DCTFFlowCondition.Engine(DCTFFlowCondition.class, false, false);

      /**
       * Public so that instance methods can reach each attribute's engine directly; they are
       * assigned in initialise.
       */
      public AttributeEngine<Attributes> _locationType;
      public AttributeEngine<Attributes> _element;
      public AttributeEngine<Attributes> _dctLimit;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // The superclass sets up the inherited attribute engines first.
         super.initialise();

         // One set of affecting contexts is shared by all three attribute engines, while each
         // attribute gets its own empty per-context engine and optionality maps, so only its
         // default engine is configured.
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         TypeEngine defaultEngine;
         Map<ValidationContext, TypeEngine> contextualEngines;
         Map<ValidationContext, AttributePresence> contextualOptionality;

         // The location type is handled by an enum engine built on MapLocationType's own engine.
         defaultEngine = new EnumTypeEngine(MapLocationType.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _locationType = new AttributeEngine(Attributes.locationType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         // The element is handled by a class engine built on HSPTDCTFFlowConditionElement's
         // engine, so validation, copying and deltas go through that class.
         defaultEngine = new ClassTypeEngine(HSPTDCTFFlowConditionElement.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _element = new AttributeEngine(Attributes.element, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

         defaultEngine = new IntTypeEngine(null, null, false, false);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         _dctLimit = new AttributeEngine(Attributes.dctLimit, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      @Override
      public DCTFFlowCondition create() {
         // Returns an empty instance whose limit starts out unset.
         return new DCTFFlowCondition();
      }
   }
}
