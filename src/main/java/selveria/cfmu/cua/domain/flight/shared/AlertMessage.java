/*
 * Holds an alert message made of an AlertMessageId and a text, and gives it deep equality, deep
 * copy, validation and delta comparison against another model object. Each of these operations
 * hands the per-attribute work to the shared Engine.instance, whose attribute engines are built in
 * initialise: the id goes through the AlertMessageId class engine and the text through a string
 * engine. Validation and delta runs carry a context that records visited objects or object pairs,
 * so a repeated reference gets the stored result instead of being processed again. The short
 * overloads create a fresh IEM context and use CURRENT_VERSION when the caller gives no version.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public class AlertMessage implements ModelClass {

    /**
     * Type key returned by typeId(). deltaAttributes uses it to look up a ClassDeltaPolicy, and
     * delta compares it with the other object's typeId to detect a type mismatch.
     */
    public static final String TYPE_ID = "_flight_shared_AlertMessage";

    /**
     * Nested identifier object, copied, compared and diffed through the AlertMessageId engine
     * rather than by reference.
     */
    private AlertMessageId _id;
    private String _msg;

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }

    public void setId(AlertMessageId value) { _id = value; }
    public AlertMessageId getId() { return _id; }

    public void setMsg(String value) { _msg = value; }
    public String getMsg() { return _msg; }

    /**
     * Returns 0 for every instance, which keeps hashCode consistent with the attribute-based
     * equals: any two objects that deepEquals accepts share the same code.
     */
    public int hashCode() { int code = 0;

        return code; }
    /**
     * Anything that is not a ComplexModelObject is unequal. Otherwise equality is deep, and each
     * call uses a new IEM EqualsContext.
     */
    public final boolean equals(Object o) { return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM)) : false; }

    /**
     * Version used for validation when a caller supplies none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public final ClassTypeValidationError validate(String role) { return validate(role,CURRENT_VERSION); }
    /**
     * Builds a fresh context from the DEFAULT validation context and the given role, so visited
     * tracking starts empty on each call.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version); }
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context,CURRENT_VERSION); }
    /**
     * Diffs against o using a new IEM DeltaContext on every call.
     */
    public final ClassTypeDelta delta(ModelObject o) { return delta(o,new DeltaContext(ExchangeModelType.IEM)); }
    public AlertMessage copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }


    /**
     * Attribute keys that a ClassDeltaPolicy uses to choose which attributes to diff and with
     * which algorithm. Both keys are supported in every version.
     */
    public enum Attributes implements Versioned {
        id,
        msg;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version) { return true; }
    /**
     * The same reference is equal at once, and an object of another class is unequal. Otherwise id
     * and msg must both match; the && skips the msg comparison once the ids differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this==o;
        if (!equals && o instanceof AlertMessage) {
            AlertMessage that = (AlertMessage)o;
            equals = Engine.instance._id.deepEquals(this._id,that._id,context) &&
                    Engine.instance._msg.deepEquals(this._msg,that._msg,context);
        }
        return equals;
    }


    /**
     * Memoises per object in the context. The first call validates and stores the result, which
     * may be null, and later calls for the same object return the stored result.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked before validateClass, so any nested validation that reaches this object again
            // sees it as visited and does not recurse into it.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    /**
     * Combines a version error, built only when isSupportedBy rejects the version, with the
     * attribute errors. This class has no component or element checks, so those two inputs reach
     * ClassTypeEngine.add as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // check version compatible
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // validate class's supported attributes if any
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        // validate class's supported components if any.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        // add errors to structure
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    /**
     * Runs each attribute engine's validation in turn and threads one list, starting as null,
     * through AttributeEngine.add so both attributes' results are gathered together.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._msg.validate(_msg,context,version));
        return errors;
    }


    /**
     * Creates a blank instance and fills it through the protected deepCopyAttributes, so a
     * subclass can copy its own fields by overriding that method.
     */
    public AlertMessage deepCopy(CopyContext context) {
        AlertMessage copy = new AlertMessage();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /** Copies this object's attributes into the given copy. */
    protected void deepCopyAttributes(AlertMessage copy, CopyContext context) {
        copy._id = (AlertMessageId)Engine.instance._id.deepCopy(_id,context);
        copy._msg = (String)Engine.instance._msg.deepCopy(_msg,context);
    }

    /**
     * Returns null when nothing differs. Otherwise it returns a ClassTypeDelta that describes one
     * of three things: the other side being null, a type mismatch, or the changed attributes.
     * Results are cached per (this, o) pair in the context.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed by the pair of objects, so the same left object compared with different right
        // objects is cached separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other side is recorded as a null delta with left FALSE, because this exists,
            // and right TRUE, because o is null.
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
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Reached only when the type ids match, which is what the cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AlertMessage)o,context);

                // A null list means no attribute differences were found, and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored. An unchanged pair is marked visited but has no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy for this type, every attribute is diffed with its default algorithm. With a
     * policy, only the attributes the policy contains are diffed, each with the algorithm the
     * policy assigns. Example: a policy that contains only msg skips id entirely.
     */
    protected List<AttributeDelta> deltaAttributes(AlertMessage that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._msg.delta(this._msg, that._msg, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.msg)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.msg);
                deltas = AttributeEngine.add(deltas,Engine.instance._msg.delta(this._msg, that._msg, algorithm, context));
            }
        }
        return deltas;
    }

    public String typeId() { return TYPE_ID; }
    /**
     * The invoking class is ignored.
     */
    public String typeId(java.lang.Class<?> invokerClass) { return typeId(); }

    private static final long serialVersionUID = 1l;

    /**
     * Singleton metadata for this class. It holds one AttributeEngine per attribute, and the
     * instance methods use these for equality, copy, validation and delta.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(AlertMessage.class,false,false);
        /**
         * Not set by the constructor. Assigned in initialise and null until it runs.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _msg;

        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) { super((java.lang.Class)type,isAbstract,isFinal); }
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The id attribute is an object, so its engine wraps the AlertMessageId class engine.
            TypeEngine defaultEngine = new ClassTypeEngine(AlertMessageId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            // populate attribute engine for attribute id
            this._id = new AttributeEngine<Attributes>(Attributes.id,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // The msg attribute is a plain string.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
            // New maps are created for msg so that its contextual settings are not shared with
            // those of id. affectingContexts, by contrast, is reused by both attribute engines.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            // populate attribute engine for attribute msg
            this._msg = new AttributeEngine<Attributes>(Attributes.msg,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }

        /**
         * Factory for a blank instance.
         */
        public AlertMessage create() { return new AlertMessage(); }
    }

}
