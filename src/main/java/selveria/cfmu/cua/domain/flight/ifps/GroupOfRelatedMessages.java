/*
 * Extends MessageList with a group key of type GroupOfMessagesKey, and widens each exchange-model
 * operation so that the inherited part runs first and the key is handled after it. Equality,
 * validation, copy and delta on the key all go through the _groupKey attribute engine of the
 * shared Engine singleton, which wraps GroupOfMessagesKey's own engine. As in the key class,
 * validation and delta cache their results per visited object or object pair in the context they
 * are given.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

/**
 *  Group of related messages.
 *
 */
public class GroupOfRelatedMessages extends MessageList {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_GroupOfRelatedMessages";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when called from this class or from its direct superclass, MessageList.
        // Any other invoker is passed up to MessageList's typeId(Class).
        if ((invokerClass == GroupOfRelatedMessages.class) || (invokerClass == GroupOfRelatedMessages.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Compared, copied, validated and diffed only through Engine.instance._groupKey, never
     * directly.
     */
    private GroupOfMessagesKey _groupKey;

    @SuppressWarnings("unused")
    public void setGroupKey(GroupOfMessagesKey groupKey) {
        _groupKey = groupKey;
    }

    @SuppressWarnings("unused")
    public GroupOfMessagesKey getGroupKey() {
        return _groupKey;
    }

    public int hashCode() {
        // Hashes exactly as MessageList does, and the group key plays no part in the hash.
        return super.hashCode();
    }

    public GroupOfRelatedMessages copy() {
        // Deep copy through a fresh IEM CopyContext, typed as GroupOfRelatedMessages.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        boolean result = (this == object);
        // The inherited MessageList comparison must pass before the key is compared. The key is
        // then compared through its attribute engine.
        if (!result && super.deepEquals(object, context) && (object instanceof GroupOfRelatedMessages)) {
            GroupOfRelatedMessages that = (GroupOfRelatedMessages) object;
            result = true
                    && Engine.instance._groupKey.deepEquals(_groupKey, that._groupKey, context);
        }
        return result;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        final ClassTypeValidationError result;
        // A repeat visit returns the cached result. The object is marked visited before
        // validateClass runs, so re-entry during validation stops here.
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
        // Starts from MessageList's validation result, then adds the key's errors on top under
        // this class's typeId.
        final ClassTypeValidationError result = super.validateClass(context, version);

        final List<AttributeValidationError> attributes = validateAttributes(context, version);

        final String[] elements = null;
        final Map<String, List<ValidationError>> elementValidationErrors = null;

        // No element names or element errors are supplied for this class.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), result, attributes, elements, elementValidationErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> list = null;
        // The key is validated through its attribute engine, which Engine.initialise builds around
        // GroupOfMessagesKey's engine.
        list = AttributeEngine.add(list, Engine.instance._groupKey.validate(_groupKey, context, version));
        return list;
    }

    public GroupOfRelatedMessages deepCopy(CopyContext context) {
        // deepCopyAttributes fills the new instance with both the inherited attributes and this
        // class's own.
        GroupOfRelatedMessages result = new GroupOfRelatedMessages();
        deepCopyAttributes(result, context);
        return result;
    }

    protected void deepCopyAttributes(GroupOfRelatedMessages target, CopyContext context) {
        // Inherited attributes are copied first, then the key goes through its attribute engine's
        // deepCopy.
        super.deepCopyAttributes(target, context);
        target._groupKey = (GroupOfMessagesKey) Engine.instance._groupKey.deepCopy(_groupKey, context);
    }

    public ClassTypeDelta delta(ModelObject object, DeltaContext context) {
        ClassTypeDelta result = null;

        // Visits are tracked per (this, object) pair.
        final IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, object);

        if (context.wasVisited(identity)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identity);
        } else {
            context.setVisited(identity);

            // A null counterpart gives a null delta with FALSE on the left and TRUE on the right.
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
                final List<AttributeDelta> attributes = deltaAttributes((GroupOfRelatedMessages) object, context);
                // If no attribute differs, result stays null, and a null result is not stored as
                // visited details.
                if (attributes != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] array = (AttributeDelta[]) new AttributeDelta[attributes.size()];
                    attributes.toArray(array);
                    result.setAttributeDeltas(array);
                }
            }

            if (result != null) {
                context.setVisitedDetails(identity, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(GroupOfRelatedMessages object, DeltaContext context) {
        // Inherited attribute deltas come first, and the key's delta is appended to the same list.
        List<AttributeDelta> list = super.deltaAttributes(object, context);

        // The policy is looked up by this class's TYPE_ID. Without a policy the key is always
        // compared. With one, the key is compared only if the policy names groupKey, using the
        // algorithm the policy gives for it.
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null) {
            list = AttributeEngine.add(list, Engine.instance._groupKey.delta(_groupKey, object._groupKey, context));
        } else {
            if (policy.containsAttribute(Attributes.groupKey)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.groupKey);
                list = AttributeEngine.add(list, Engine.instance._groupKey.delta(_groupKey, object._groupKey, algorithm, context));
            }
        }

        return list;
    }

    public enum Attributes implements Versioned {
        /**
         * Lists messages as well as groupKey, but this class's own methods only handle groupKey.
         */
        messages,

        groupKey;

        /**
         * Both constants are supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            final boolean result;
            switch (this) {
            case messages: {
                result = true;
                break;
            }
            case groupKey: {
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
        // Every version supports this class.
        return true;
    }

    public static class Engine extends MessageList.Engine {
        /**
         * Shared engine created when the class is initialised; it extends MessageList.Engine.
         */
        public static final selveria.cfmu.cua.domain.flight.ifps.GroupOfRelatedMessages.Engine instance = new Engine(GroupOfRelatedMessages.class, false, false);
        public AttributeEngine<Attributes> _groupKey;

        /**
         * Creates an engine for the specified class.
         *
         * @param type the type being engined by this.
         * @param isAbstract is the type defined as abstract?
         * @param isFinal is the type defined as final?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass initialise runs first, then the key's engine is built.
            super.initialise();

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The key's type engine wraps GroupOfMessagesKey.Engine.instance, which is created by
            // class initialisation when this line runs, if it was not created earlier.
            final TypeEngine defaultEngine = new ClassTypeEngine(GroupOfMessagesKey.Engine.instance);
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine map, the presence map and the affecting-context set are left
            // empty.
            _groupKey = new AttributeEngine<Attributes>(Attributes.groupKey, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public GroupOfRelatedMessages create() {
            // Returns a new group with no key set.
            return new GroupOfRelatedMessages();
        }
    }
}
