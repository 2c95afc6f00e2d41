/*
 * Models a runway info record with a string id and an optional boolean connected flag, and
 * provides equality, hashing, copying, validation and delta for it. The short public entry points
 * supply defaults, such as an IEM context or CURRENT_VERSION, and then call the methods that take
 * a context, which do the work. Each attribute is handled by an attribute engine held in the
 * shared Engine singleton. Validation and delta record each visited object or object pair in their
 * context, so a repeated visit returns the first result.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public class RunwayInfo implements ModelClass {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rt_RunwayInfo";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * There is no parent class to defer to, so every invoker gets this class's id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * An absent id is represented by null itself, so it needs no separate flag.
     */
    private String _id;
    private boolean _connected;
    /**
     * Starts true, so connected is unset until setConnected is called; a primitive boolean has no
     * null.
     */
    private boolean _connectedNull = true;

    public RunwayInfo() {
    }

    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public void setConnected(boolean connected) {
        _connected = connected;
        _connectedNull = (false);
    }

    /**
     * @throws UndefinedPrimitiveFieldException when null
     */
    public boolean getConnected() {
        // An unset value throws instead of returning false, so check isConnectedNull first when
        // the field may be unset.
        if (_connectedNull) {
            throw new UndefinedPrimitiveFieldException("connected");
        }
        return _connected;
    }

    public void setConnectedNull() {
        // Only the flag changes. The stored boolean is kept but no longer reported, and a later
        // setConnected overwrites it.
        _connectedNull = (true);
    }

    public boolean isConnectedNull() {
        return _connectedNull;
    }

    public int hashCode() {
        // Returns 0 for every instance. This stays consistent with equals, because equal objects
        // always get the same hash.
        int result = 0;

        return result;
    }

    public final boolean equals(Object o) {
        // Check if o is assignable compatible
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that do not take one.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new context from the DEFAULT validation context and the given role, so each
        // call starts with its own visited record.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT, role),
                        version);

    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public selveria.cfmu.cua.domain.env.rt.RunwayInfo copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is a shortcut: the same object is equal without comparing attributes.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof RunwayInfo) {
                RunwayInfo that = (RunwayInfo)o;
                // The id is compared first, and && skips the connected check when the ids differ.
                // Connected is passed with its null flag, so the engine can tell unset from set to
                // false.
                equals =
                    Engine.instance._id.deepEquals(_id, that._id, context) &&
                    Engine.instance._connected.deepEquals(_connected, _connectedNull,
                                                          that._connected, that._connectedNull,
                                                          context);
            } else {
                equals = false;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Each object is validated once per context. The flag is set before validateClass runs, so
        // reaching the object again takes the else branch and returns the stored result.
        if (!context.wasVisited(this)) {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        } else {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version produces a class error carrying the version formatted by
        // format(3). Attribute errors are still collected in either case.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class-level error and the attribute errors under this type's id; the two
        // string-keyed error arguments are passed as null.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Both attributes' errors go into one list through AttributeEngine.add: the id first, then
        // connected with its null flag.
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._connected.validate(_connected, _connectedNull,
                                                                         context, version));
        return errors;
    }

    public selveria.cfmu.cua.domain.env.rt.RunwayInfo deepCopy(CopyContext context) {
        RunwayInfo copy = new RunwayInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RunwayInfo copy,
                                      CopyContext context) {
        // The id is copied through its engine's deepCopy. Connected and its flag are primitives
        // and are copied directly.
        copy._id = (String)Engine.instance._id.deepCopy(_id, context);
        copy._connected = _connected;
        copy._connectedNull = _connectedNull;
    }

    /**
     * See {@link selveria.cfmu.common.em.ModelObject#delta(ModelObject)}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) keys the visited record, so the same two objects compared again in
        // one context return the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (!context.wasVisited(identityPair)) {
            context.setVisited(identityPair);
            // A null other side yields a delta that records only the null change: false on the
            // left, true on the right.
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
                // The cast relies on the type ids having matched.
                RunwayInfo that = (RunwayInfo)o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // With no attribute deltas, delta stays null and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        } else {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RunwayInfo that, DeltaContext context) {
        // There is no parent list to build on, so the list starts as null.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy both attributes are compared, and an unset connected is passed as null.
        // For example, true here and unset in that becomes delta(TRUE, null).
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._connected.delta(_connectedNull ? null : Boolean.valueOf(_connected),
                                                                                  that._connectedNull ? null : Boolean.valueOf(that._connected),
                                                                                  context));
        } else {
            // With a policy, each attribute is compared only if the policy names it, using the
            // algorithm the policy gives for it; an attribute the policy does not name adds
            // nothing.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.connected)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.connected);
                deltas = AttributeEngine.add(deltas, Engine.instance._connected.delta(_connectedNull ? null : Boolean.valueOf(_connected),
                                                                                      that._connectedNull ? null : Boolean.valueOf(that._connected),
                                                                                      algorithm,
                                                                                      context));
            }
        }
        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * These constants key the two attribute engines and the policy lookups in deltaAttributes.
         */
        id, connected;

        public boolean isSupportedBy(NMVersion version) {
            // Every constant reports support for every version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine for RunwayInfo.
     *
     * <p>It is an internal class and should not be used.
     */
    static public class Engine extends ClassEngine {
        /**
         * Single shared engine that the instance methods reach through Engine.instance; it is
         * built with this class as its type, not abstract and not final.
         */
        public static final Engine instance = new Engine(RunwayInfo.class, false, false);

        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _connected;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast passes the type to ClassEngine's constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // The engine's ValidationContext is written with its full package because the simple
            // name already refers to the validation-package type imported above. One
            // affecting-contexts set is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // The id uses one IEM string type engine in every context, with empty contextual
            // engine and optionality maps.
            defaultEngine =
                    (new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null,
                                          null));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _id =
                    new AttributeEngine(Attributes.id, true, defaultEngine, contextualEngines,
                                        contextualOptionality, affectingContexts);

            // New maps are created for connected, so it shares no contextual engine or optionality
            // map with id. Its values use a boolean type engine.
            defaultEngine = (new BooleanTypeEngine());
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _connected =
                    new AttributeEngine(Attributes.connected, true, defaultEngine,
                                        contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns a new instance with a null id and connected unset.
         */
        public RunwayInfo create() {
            return new RunwayInfo();
        }

    }
}
