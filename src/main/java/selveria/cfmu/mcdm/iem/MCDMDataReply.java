package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import java.util.Set;

/**
 * Reply holding three collection attributes. Equality, copying, deltas and validation all go
 * through the shared Engine.instance attribute engines, so a new attribute needs an engine there
 * as well as a line in each of those methods.
 */
public class MCDMDataReply implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "mcdm_MCDMDataReply";

    private List<MCDMElement> _topics;
    private List<MCDMTask> _tasks;
    private Set<MCDMMessage> _messages;


    /**
     * @see ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId() {
        // The delta identity is the instance itself, not any attribute value.
        return this;
    }

    /**
     * @see ModelClass#typeId(Class)
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setTopics(List<MCDMElement> _topics) {
        this._topics = _topics;
    }

    public List<MCDMElement> getTopics() {
        return _topics;
    }

    public void setTasks(List<MCDMTask> _tasks) {
        this._tasks = _tasks;
    }

    public List<MCDMTask> getTasks() {
        return _tasks;
    }

    public void setMessages(Set<MCDMMessage> _messages) {
        this._messages = _messages;
    }

    public Set<MCDMMessage> getMessages() {
        return _messages;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0. Equality is by content and the fields are mutable, so a
        // constant hash is the only value that always agrees with equals.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals is true only for this exact
        // object or another MCDMDataReply. Each call starts a fresh EqualsContext.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Version used when the caller gives none, i.e. 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    /**
     * Validates this object against the <code>DEFAULT</code> {@link ValidationContext validation context} and the default version of the NM.
     *
     * @param role the required role for instance of this type, <code>null</code> is permitted.
     * @return the result of the validation, <code>null</code> if no errors were found.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object against the <code>DEFAULT</code> {@link ValidationContext validation context}.
     *
     * @param role the required role for instance of this type, <code>null</code> is permitted.
     * @param version The version to validate against
     * @return the result of the validation, <code>null</code> if no errors were found.
     */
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
     * Compares this object with another model object (passed in as {@code 'o'}). The type of each object instance may be different, i.e. there may
     * be a model substitution on one side. The type identifiers of both objects, therefore, need not match. In the case where they do NOT
     * match, a delta is created to signal the type difference, and the returned delta will NOT continue to delta the internals of this object.
     *
     * @param o the object to compare with
     * @return a delta <b>from</b> this <b>to</b> o, null if this and o are the same.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MCDMDataReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits. A null argument fails the instanceof test and yields false.
        boolean equals = this == o;

        if (!equals && o instanceof MCDMDataReply) {
            MCDMDataReply that = (MCDMDataReply) o;

            // The && chain stops at the first unequal attribute, in the order topics, tasks,
            // messages.
            equals = Engine.instance._topics.deepEquals(this._topics, that._topics, context) &&
                     Engine.instance._tasks.deepEquals(this._tasks, that._tasks, context) &&
                     Engine.instance._messages.deepEquals(this._messages, that._messages, context);
        }

        return equals;
    }


    /**
     * Validates this object against the given validation context.
     *
     * @param context the current validation context.
     * @return the result of the validation, <code>null</code> if no errors were found.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit returns the cached result instead of validating again. The object is
        // marked visited before its attributes are checked, so a reference cycle back to it stops
        // rather than recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /**
     * Validates this object's fields. Classes that subclass this one should override this method as appropriate.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this branch runs only if a subclass
        // overrides it. format(3) renders three version components.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Per the class docs, the combined result is null when neither the version check nor any
        // attribute produced an error.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts null and each add merges one attribute's result, so the order here is
        // the order errors are reported.
        errors = AttributeEngine.add(errors, Engine.instance._topics.validate(this._topics, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tasks.validate(this._tasks, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messages.validate(this._messages, context, version));
        
        return errors;
    }

    /**
     * Creates a deep copy of this object.
     *
     * @return A deep copy of this object
     */
    @Override
    public MCDMDataReply deepCopy(CopyContext context) {
        // This always builds an MCDMDataReply, so a subclass must override deepCopy to keep its
        // own type. deepCopyAttributes is protected so the subclass can reuse it.
        MCDMDataReply copy = new MCDMDataReply();
    	deepCopyAttributes(copy, context);
    	return copy;
    }

    /**
     * Deep copies the attributes declared by this class into the given copy.
     */
    protected void deepCopyAttributes(MCDMDataReply copy, CopyContext context) {
        // The engine returns an untyped copy, so these raw casts are unchecked.
        copy._topics = (List) Engine.instance._topics.deepCopy(this._topics, context);
        copy._tasks = (List) Engine.instance._tasks.deepCopy(this._tasks, context);
        copy._messages = (Set) Engine.instance._messages.deepCopy(this._messages, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, o) pair. The same pair met again reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing so a cycle through it terminates.
            context.setVisited(identityPair);

            // Left FALSE and right TRUE record that this side is non-null and the other side is
            // null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMDataReply) o, context);

                // A null list means no attribute differs, so the delta stays null and the objects
                // count as the same.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only real deltas are stored. An equal pair is marked visited with no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(MCDMDataReply that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy for this type, every attribute is compared with the default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm it
        // names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
        	deltas = AttributeEngine.add(deltas, Engine.instance._topics.delta(this._topics, that._topics, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._tasks.delta(this._tasks, that._tasks, context));
        	deltas = AttributeEngine.add(deltas, Engine.instance._messages.delta(this._messages, that._messages, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.topics)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.topics);
        		deltas = AttributeEngine.add(deltas, Engine.instance._topics.delta(this._topics, that._topics, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tasks)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tasks);
        		deltas = AttributeEngine.add(deltas, Engine.instance._tasks.delta(this._tasks, that._tasks, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.messages)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messages);
        		deltas = AttributeEngine.add(deltas, Engine.instance._messages.delta(this._messages, that._messages, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * These constants key the delta policy lookups. Every attribute is supported in every version.
     */
    public enum Attributes implements Versioned {
        topics,
        tasks,
        messages;


        /**
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * @see Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Static validation engine. An instance of this class is used to perform all validation of objects of this class that can be achieved using only static
     * data within them.
     */
    public static class Engine extends ClassEngine {

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise this engine with the validation rules for this class.
         */
        @Override
        protected void initialise() {
            // Base initialisation runs before the attribute engines are built.
            super.initialise();

            // shared by all attributes of this class
            final Set<selveria.cfmu.common.em.engine.ValidationContext> validationContext = new HashSet<>();

            // topics
            {
                final Attributes attribute = Attributes.topics;
                // Topics is a list whose elements are checked by MCDMElement's engine. Both
                // contextual maps are empty, so no validation context overrides the engine or the
                // presence.
                final TypeEngine typeEngine = new ListTypeEngine(null, null, false, false, false, false,
                                                                 new ClassTypeEngine(MCDMElement.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _topics = new AttributeEngine<>(attribute, false, typeEngine, contextualEngines, contextualOptionality, validationContext);
            }

            // tasks
            {
                final Attributes attribute = Attributes.tasks;
                // Tasks elements are checked by MCDMTask's engine.
                final TypeEngine typeEngine = new ListTypeEngine(null, null, false, false, false, false,
                                                                 new ClassTypeEngine(MCDMTask.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _tasks = new AttributeEngine<>(attribute, false, typeEngine, contextualEngines, contextualOptionality, validationContext);
            }

            // messages
            {
                final Attributes attribute = Attributes.messages;
                // Messages is a set, so it gets a SetTypeEngine with elements checked by
                // MCDMMessage's engine.
                final TypeEngine typeEngine = new SetTypeEngine(null, null, false, false, false,
                                                                new ClassTypeEngine(MCDMMessage.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _messages = new AttributeEngine<>(attribute, false, typeEngine, contextualEngines, contextualOptionality, validationContext);
            }

        }

        /**
         * The single engine every MCDMDataReply method reads its attribute engines from.
         */
        public static final Engine instance = new Engine(MCDMDataReply.class, false, false);
        public AttributeEngine<Attributes> _topics;
        public AttributeEngine<Attributes> _tasks;
        public AttributeEngine<Attributes> _messages;

        @Override
        public MCDMDataReply create() {
            // The new reply has all three collections null.
            return new MCDMDataReply();
        }

    }

}
