/*
 * Holds a single string group identifier and provides the exchange-model operations for it:
 * equality, validation, deep copy and delta. Each operation hands the identifier to the attribute
 * engine held by the shared Engine singleton, so that engine must be set up before any instance
 * operation runs. Validation and delta record each visited object or object pair in their context
 * and reuse the stored result, which keeps repeated or cyclic visits from doing the work twice.
 * Overloads without a context create an IEM context, and overloads without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

/**
 *  Key to identify messages belonging to the same group.
 */
public class GroupOfMessagesKey implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(); delta compares it with the other object's typeId to decide whether the
     * two are the same type before any attribute is compared.
     */
    public static final String TYPE_ID = "_flight_ifps_GroupOfMessagesKey";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its own delta identity.
     */
    public Object deltaId() {
        return this;
    }

    @SuppressWarnings("unused")
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored, so every caller gets TYPE_ID.
        return typeId();
    }

    /**
     *  Group of related messages identifier.
     */
    private String _groupId;

    /**
     *  Group of related messages identifier.
     */
    @SuppressWarnings("unused")
    public void setGroupId(String groupId) {
        _groupId = groupId;
    }

    /**
     *  Group of related messages identifier.
     */
    @SuppressWarnings("unused")
    public String getGroupId() {
        return _groupId;
    }

    public int hashCode() {
        // Every instance hashes to 0 whatever its group identifier, so equal keys always share a
        // hash code, but all keys fall into the same hash bucket.
        int code = 0;
        return code;
    }

    public final boolean equals(Object object) {
        // Only ComplexModelObject arguments reach deepEquals, under a fresh IEM context; anything
        // else, null included, is unequal. Because this method is final, subclasses cannot route
        // equality around deepEquals.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The current version (specific to this class).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        // Validates against CURRENT_VERSION through the next overload.
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a ValidateContext with the DEFAULT validation context and the given role, then
        // runs the visited-aware validation.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject object) {
        // A fresh DeltaContext carries over no earlier visits from other comparisons.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    public GroupOfMessagesKey copy() {
        // Deep copy through a new IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        // Identity gives true at once. Otherwise only another GroupOfMessagesKey can match, and
        // only when the group identifiers compare equal under the string attribute engine.
        boolean result = (this == object);
        if (!result && object instanceof GroupOfMessagesKey) {
            GroupOfMessagesKey that = (GroupOfMessagesKey) object;
            result = true
                    && Engine.instance._groupId.deepEquals(_groupId, that._groupId, context);
        }
        return result;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        final ClassTypeValidationError result;
        // A repeat visit returns the stored result instead of validating again. setVisited comes
        // before validateClass so that any re-entry during validation sees this object as already
        // visited.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // An error object is created here only when the version is unsupported. Otherwise result
        // stays null, and only attribute errors can produce a report.
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError();
            // The unsupported version is written into the report with three components.
            result.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributes = validateAttributes(context, version);

        final String[] elements = null;
        final Map<String, List<ValidationError>> elementValidationErrors = null;

        // Combines the class-level error, if any, with the attribute errors under this typeId. No
        // element names or element errors are supplied.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), result, attributes, elements, elementValidationErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> list = null;
        // The group identifier is checked by its attribute engine, which applies the rules set up
        // in Engine.initialise.
        list = AttributeEngine.add(list, Engine.instance._groupId.validate(_groupId, context, version));
        return list;
    }

    public GroupOfMessagesKey deepCopy(CopyContext context) {
        // The new instance is filled by deepCopyAttributes, which a subclass can extend to copy
        // its own attributes into the same object.
        GroupOfMessagesKey result = new GroupOfMessagesKey();
        deepCopyAttributes(result, context);
        return result;
    }

    protected void deepCopyAttributes(GroupOfMessagesKey target, CopyContext context) {
        // The identifier copy comes from the attribute engine, and the cast relies on that engine
        // returning a String.
        target._groupId = (String) Engine.instance._groupId.deepCopy(_groupId, context);
    }

    public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
        ClassTypeDelta result = null;

        // Visited state is keyed on the (this, object) pair, so the same key compared with
        // different objects is tracked separately.
        final IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, object);

        if (context.wasVisited(identity)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identity);
        } else {
            context.setVisited(identity);

            // A null counterpart gives a null delta with FALSE on the left and TRUE on the right,
            // and no attributes are compared.
            if (object == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta delta = new BooleanTypeDelta();
                delta.setLeft(Boolean.FALSE);
                delta.setRight(Boolean.TRUE);
                result.setNullDelta(delta);
            } else if (!typeId().equals(object.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta delta = new StringTypeDelta();
                delta.setLeft(typeId());
                delta.setRight(object.typeId());
                result.setTypeIdDelta(delta);
            } else {
                final List<AttributeDelta> attributes = deltaAttributes((GroupOfMessagesKey) object, context);
                // A null attribute list leaves result null, which callers see as no difference.
                if (attributes != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] array = (AttributeDelta[]) new AttributeDelta[attributes.size()];
                    attributes.toArray(array);
                    result.setAttributeDeltas(array);
                }
            }

            // Only non-null results are stored as visited details.
            if (result != null) {
                context.setVisitedDetails(identity, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(GroupOfMessagesKey object, DeltaContext context) {
        List<AttributeDelta> list = null;

        // With no policy for this type, the group identifier is always compared using the default
        // algorithm. With a policy, it is compared only if the policy names groupId, and then with
        // the algorithm the policy gives for it.
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null) {
            list = AttributeEngine.add(list, Engine.instance._groupId.delta(_groupId, object._groupId, context));
        } else {
            if (policy.containsAttribute(Attributes.groupId)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.groupId);
                list = AttributeEngine.add(list, Engine.instance._groupId.delta(_groupId, object._groupId, algorithm, context));
            }
        }

        return list;
    }

    public enum Attributes implements Versioned {
        groupId;

        public boolean isSupportedBy(NMVersion version) {
            final boolean result;
            // groupId, the only constant, is supported by every version.
            switch (this) {
            case groupId: {
                result = true;
                break;
            }
            default: {
                result = false;
                break;
            }
            }
            return result;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this class, so validateClass never adds an unsupported-version
        // error for it.
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Single shared engine, built when the class is initialised. Instance methods reach the
         * group identifier's attribute engine through it.
         */
        public static final selveria.cfmu.cua.domain.flight.ifps.GroupOfMessagesKey.Engine instance = new Engine(GroupOfMessagesKey.class, false, false);
        public AttributeEngine<Attributes> _groupId;

        /**
         * Creates an engine for the specified class.
         *
         * @param type the type being engined by this.
         * @param isAbstract is the type defined as abstract?
         * @param isFinal is the type defined as final?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the generic type parameter pass to the ClassEngine
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass setup runs first, then the group identifier's engine is built.
            super.initialise();

            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // groupId uses an IEM StringTypeEngine by default. The contextual engine map, the
            // presence map and the affecting-context set are all left empty.
            _groupId = new AttributeEngine<Attributes>(Attributes.groupId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public GroupOfMessagesKey create() {
            // Returns a new key whose group identifier is null.
            return new GroupOfMessagesKey();
        }
    }
}
