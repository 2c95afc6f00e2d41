/*
 * Holds one daily plan entry: a category (`DailyPlanItemType`) and an array of
 * `DailyPlanReferenceLocation` objects. It supports deep equality, validation, deep copying and
 * delta computation between two items. The nested `Engine` singleton keeps one attribute engine
 * per attribute, and each operation hands its per-attribute work to those engines. Validation and
 * delta record each visited object or pair in the caller's context, so a node reached again
 * returns the stored result instead of being processed again. Overloads without a version or
 * context use version 24.0.0 and a fresh IEM context.
 */
package selveria.cfmu.cua.domain.dailyplan;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.map.DailyPlanReferenceLocation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DailyPlanItem implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by `typeId()`, compared in `delta` to detect a type mismatch, and used as the key
     * when looking up a class delta policy.
     */
    public static final String TYPE_ID = "_dailyplan_DailyPlanItem";
    private DailyPlanItemType _type;
    private DailyPlanReferenceLocation[] _referenceLocations;

    public String typeId() {
        return DailyPlanItem.TYPE_ID;
    }

    /**
     * Uses the instance itself as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setType(DailyPlanItemType $type) {
        _type = $type;
    }

    public DailyPlanItemType getType() {
        return _type;
    }

    public void setReferenceLocations(
            DailyPlanReferenceLocation[] $referenceLocations) {
        _referenceLocations = $referenceLocations;
    }

    public DailyPlanReferenceLocation[] getReferenceLocations() {
        return _referenceLocations;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so two deep-equal items always share a hash code however
        // their attributes differ.
        int $result = 0;
        return $result;
    }

    @Override
    public final boolean equals(Object $arg) {
        // A null argument or any argument that is not a `ComplexModelObject` is unequal. Otherwise
        // comparison uses IEM rules, and `deepEquals` also requires a `DailyPlanItem`.
        if ($arg instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) $arg,
                    new EqualsContext(ExchangeModelType.IEM));
        } else
            return false;
    }

    /**
     * The version used by the `validate` overloads that take no `NMVersion`.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion
            .getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String $role) {
        return validate($role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String $role,
                                                   NMVersion $version) {
        // Wraps the role in a context built on the default validation context, so visited tracking
        // starts empty for this call.
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                        $role), $version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext $context) {
        return validate($context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject $arg) {
        return delta($arg, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public DailyPlanItem copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Keys that identify each attribute to its `AttributeEngine` and to a `ClassDeltaPolicy`.
     * Every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
        type, referenceLocations;

        public boolean isSupportedBy(NMVersion $version) {
            return true;
        }
    }

    /**
     * Because this returns true, `validateClass` never records an unsupported-version error for
     * this class.
     */
    public boolean isSupportedBy(NMVersion $version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * The shared engine that every instance method reads its attribute engines from.
         */
        public static final Engine instance = new Engine(DailyPlanItem.class,
                false, false);

        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _referenceLocations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // The same set is passed to both attribute engines, so they share one collection of
            // affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new EnumTypeEngine(
                    DailyPlanItemType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The category attribute is validated, copied and diffed through an enum engine over
            // `DailyPlanItemType`'s engine, with no contextual engines or optionality overrides.
            _type = new AttributeEngine<Attributes>(Attributes.type, true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
            // The locations attribute uses an array engine whose element engine is the class
            // engine of `DailyPlanReferenceLocation`.
            defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new ClassTypeEngine(
                    DailyPlanReferenceLocation.Engine.instance));
            // New maps are created so the locations attribute does not share contextual entries
            // with the category attribute.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _referenceLocations = new AttributeEngine<Attributes>(
                    Attributes.referenceLocations, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DailyPlanItem create() {
            return new DailyPlanItem();
        }
    }

    public boolean deepEquals(ComplexModelObject $arg, EqualsContext $context) {
        // Identity short-circuits to true. Otherwise the argument must be a `DailyPlanItem`.
        // Because of `&&`, the locations are only compared when the categories already match.
        boolean $result = this == $arg;
        if (!$result && $arg instanceof DailyPlanItem) {
            DailyPlanItem $c = (DailyPlanItem) $arg;
            $result = Engine.instance._type.deepEquals(_type, $c._type,
                    $context)
                    && Engine.instance._referenceLocations.deepEquals(
                    _referenceLocations, $c._referenceLocations, $context);
        }
        return $result;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext $context,
                                             NMVersion $version) {
        ClassTypeValidationError $result = null;
        // If this item was already validated in the same context, the stored result is reused.
        // Marking it visited before `validateClass` means a reference back to this item during its
        // own validation does not validate it again.
        if ($context.wasVisited(this))
            $result = (ClassTypeValidationError) ($context.getVisitedDetails(this));
        else {
            $context.setVisited(this);
            $result = validateClass($context, $version);
            $context.setVisitedDetails(this, $result);
        }
        return $result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext $context,
                                                     NMVersion $version) {
        ClassTypeValidationError $invalidClass = null;
        // With `isSupportedBy` always true, `$invalidClass` stays null here.
        if (!isSupportedBy($version)) {
            $invalidClass = new ClassTypeValidationError();
            $invalidClass.setUnsupportedVersion($version.format(3));
        }
        List<AttributeValidationError> $invalidAttributes = validateAttributes(
                $context, $version);
        // This class has no enum constants or mandatory roles to report, so null is passed for
        // both.
        String[] $invalidEnumConstants = null;
        Map<String, List<ValidationError>> $missingMandatoryRoles = null;
        // Merges the class-level error and the attribute errors under this type id.
        return ClassTypeEngine.add(typeId(), $invalidClass, $invalidAttributes,
                $invalidEnumConstants, $missingMandatoryRoles);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext $context, NMVersion $version) {
        // Starts as null. Each `AttributeEngine.add` call receives the running list plus one
        // attribute's validation result and returns the list carried forward.
        List<AttributeValidationError> $attList = null;
        $attList = AttributeEngine.add($attList, Engine.instance._type
                .validate(_type, $context, $version));
        $attList = AttributeEngine.add($attList,
                Engine.instance._referenceLocations.validate(
                        _referenceLocations, $context, $version));
        return $attList;
    }

    @Override
    public DailyPlanItem deepCopy(CopyContext $context) {
        // The copy starts empty, and each attribute is then copied through its engine with the
        // shared context.
        DailyPlanItem $result = new DailyPlanItem();
        deepCopyAttributes($result, $context);
        return $result;
    }

    protected void deepCopyAttributes(DailyPlanItem $result,
                                      CopyContext $context) {
        // The engine returns an `Object`, so each result is cast back to the attribute's declared
        // type.
        $result._type = (DailyPlanItemType) Engine.instance._type.deepCopy(
                _type, $context);
        $result._referenceLocations = (DailyPlanReferenceLocation[]) Engine.instance._referenceLocations
                .deepCopy(_referenceLocations, $context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject $arg, DeltaContext $context) {
        // The result falls into one of four cases. If the argument is null, only a null delta
        // (left false, right true) is recorded. If the type ids differ, only a type-id delta is
        // recorded. If the types match, the attribute deltas are recorded. If no attribute
        // differs, the result is null.
        ClassTypeDelta $result = null;
        IdentityPair<ModelObject> $identity = new IdentityPair<ModelObject>(
                this, $arg);
        // The pair (this, argument) is the visited key, so the same pair met again in one context
        // reuses its stored delta.
        if ($context.wasVisited($identity))
            $result = (ClassTypeDelta) ($context.getVisitedDetails($identity));
        else {
            $context.setVisited($identity);
            if ($arg == null) {
                $result = new ClassTypeDelta();
                BooleanTypeDelta $d = new BooleanTypeDelta();
                $d.setLeft(Boolean.FALSE);
                $d.setRight(Boolean.TRUE);
                $result.setNullDelta($d);
            } else if (!typeId().equals($arg.typeId())) {
                $result = new ClassTypeDelta();
                StringTypeDelta $typeIdDelta = new StringTypeDelta();
                $typeIdDelta.setLeft(typeId());
                $typeIdDelta.setRight($arg.typeId());
                $result.setTypeIdDelta($typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attDeltas = deltaAttributes(
                        (DailyPlanItem) $arg, $context);
                if (attDeltas != null) {
                    $result = new ClassTypeDelta();
                    $result.setTypeId(typeId());
                    AttributeDelta[] $attDeltas = new AttributeDelta[attDeltas
                            .size()];
                    attDeltas.toArray($attDeltas);
                    $result.setAttributeDeltas($attDeltas);
                }
            }
            // Only a non-null delta is stored, so an equal pair met again in the same context
            // finds no stored delta.
            if ($result != null)
                $context.setVisitedDetails($identity, $result);
        }
        return $result;
    }

    protected List<AttributeDelta> deltaAttributes(DailyPlanItem $arg,
                                                   DeltaContext $context) {
        List<AttributeDelta> $result = null;
        // The policy is looked up by this class's type id. With no policy, both attributes are
        // diffed with their engine's default behaviour.
        ClassDeltaPolicy $classPolicy = $context
                .getPolicy(DailyPlanItem.TYPE_ID);
        if ($classPolicy == null) {
            $result = AttributeEngine.add($result, Engine.instance._type.delta(
                    _type, $arg._type, $context));
            $result = AttributeEngine.add($result,
                    Engine.instance._referenceLocations.delta(
                            _referenceLocations, $arg._referenceLocations,
                            $context));
        } else {
            // With a policy, only the attributes it contains are diffed, each with the algorithm
            // the policy gives. For example, a policy listing only `referenceLocations` ignores a
            // change of category.
            if ($classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm $algorithm = $classPolicy
                        .getTypeDeltaAlgorithm(Attributes.type);
                $result = AttributeEngine.add($result, Engine.instance._type
                        .delta(_type, $arg._type, $algorithm, $context));
            }
            if ($classPolicy.containsAttribute(Attributes.referenceLocations)) {
                TypeDeltaAlgorithm $algorithm = $classPolicy
                        .getTypeDeltaAlgorithm(Attributes.referenceLocations);
                $result = AttributeEngine.add($result,
                        Engine.instance._referenceLocations.delta(
                                _referenceLocations,
                                $arg._referenceLocations, $algorithm, $context));
            }
        }
        return $result;
    }
}
