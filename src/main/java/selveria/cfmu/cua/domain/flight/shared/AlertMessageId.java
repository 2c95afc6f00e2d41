/*
 * Identifies an alert by a string id and carries an optional acknowledged flag, with deep
 * equality, deep copy, validation and delta comparison built the same way as for the alert
 * message. The flag is a primitive boolean, so its absence is tracked by a separate
 * _acknowledgedNull marker that starts true. Equality, validation, copy and delta all take that
 * marker together with the value. Per-attribute work goes through the shared Engine.instance,
 * which uses a string engine for id and a boolean engine for acknowledged. Validation and delta
 * contexts remember visited objects or pairs, so a repeated reference is processed once.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public class AlertMessageId implements ModelClass {

    /**
     * Type key. It is also the lookup key for a ClassDeltaPolicy and the value compared with the
     * other object's typeId in delta.
     */
    public static final String TYPE_ID = "_flight_shared_AlertMessageId";

    private String _id;
    /**
     * Meaningful only while _acknowledgedNull is false.
     */
    private boolean _acknowledged;
    /**
     * True means acknowledged is unset. A new object starts unset, so getAcknowledged throws until
     * setAcknowledged is called.
     */
    private boolean _acknowledgedNull = true;

    public Object deltaId() { return this; }

    public void setId(String value) { _id = value; }
    public String getId() { return _id; }

    /**
     * Setting a value also marks it as present.
     */
    public void setAcknowledged(boolean value) { _acknowledged = value; _acknowledgedNull = false; }
    public boolean getAcknowledged() {
        // An unset value raises UndefinedPrimitiveFieldException instead of returning the default
        // false.
        if( _acknowledgedNull ) throw new UndefinedPrimitiveFieldException("acknowledged");
        return _acknowledged;
    }
    /**
     * Only raises the marker. The previous _acknowledged value stays in the field, and delta
     * ignores it while the marker is up.
     */
    public void setAcknowledgedNull() { _acknowledgedNull = true; }
    public boolean isAcknowledgedNull() { return _acknowledgedNull; }

    /**
     * Returns 0 for every instance, so any two objects that deepEquals accepts share the same hash
     * code.
     */
    public int hashCode() { int code = 0;

        return code; }
    /**
     * Anything that is not a ComplexModelObject is unequal. Otherwise equality is deep, with a new
     * IEM EqualsContext on each call.
     */
    public final boolean equals(Object o) { return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM)) : false; }

    /**
     * Version used for validation when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public final ClassTypeValidationError validate(String role) { return validate(role,CURRENT_VERSION); }
    /**
     * Builds a fresh context on each call from the DEFAULT validation context and the given role.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version); }
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context,CURRENT_VERSION); }
    public final ClassTypeDelta delta(ModelObject o) { return delta(o,new DeltaContext(ExchangeModelType.IEM)); }
    public AlertMessageId copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }


    /**
     * Keys for ClassDeltaPolicy lookups. Both are supported in every version.
     */
    public enum Attributes implements Versioned {
        id,
        acknowledged;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version) { return true; }
    /**
     * The same reference is equal at once, and other classes are unequal. Otherwise id is compared
     * first; acknowledged is compared only if the ids match, and its engine receives both the
     * value and the null marker of each side.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this==o;
        if (!equals && o instanceof AlertMessageId) {
            AlertMessageId that = (AlertMessageId)o;
            equals = Engine.instance._id.deepEquals(this._id,that._id,context) &&
                    Engine.instance._acknowledged.deepEquals(this._acknowledged,this._acknowledgedNull,that._acknowledged,that._acknowledgedNull,context);
        }
        return equals;
    }


    /**
     * Memoises per object in the context. The first call validates and stores the result, which
     * may be null, and later calls for the same object return it.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked before validating, so nested validation that reaches this object again finds
            // it visited and does not recurse.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    /**
     * Combines a version error, built only when isSupportedBy rejects the version, with the
     * attribute errors. Component and element inputs are passed as null because this class has
     * none.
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

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id,context,version));
        // acknowledged is validated from its raw value plus its null marker, because a primitive
        // cannot itself be null.
        errors = AttributeEngine.add(errors,Engine.instance._acknowledged.validate(_acknowledged,_acknowledgedNull,context,version));
        return errors;
    }


    /**
     * Creates a blank instance and fills it through the protected deepCopyAttributes.
     */
    public AlertMessageId deepCopy(CopyContext context) {
        AlertMessageId copy = new AlertMessageId();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /** Copies this object's attributes into the given copy. */
    protected void deepCopyAttributes(AlertMessageId copy, CopyContext context) {
        copy._id = (String)Engine.instance._id.deepCopy(_id,context);
        // The primitive and its marker are copied as-is, with no engine call, so a stale value
        // behind a raised marker is copied as well.
        copy._acknowledged = _acknowledged;
        copy._acknowledgedNull = _acknowledgedNull;
    }

    /**
     * Returns null when nothing differs. Otherwise it returns a ClassTypeDelta for a null other
     * side, a type mismatch, or the changed attributes, cached per (this, o) pair in the context.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed by the pair of objects, so each left-right combination is cached separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other side is recorded with left FALSE, because this exists, and right TRUE,
            // because o is null.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AlertMessageId)o,context);

                // A null list means no attribute differs, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored. An unchanged pair is marked visited without
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy for this type, both attributes are diffed with their default algorithm. With
     * a policy, only the attributes it contains are diffed, each with its assigned algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(AlertMessageId that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, context));
            // Unset sides become null and set sides become a Boolean, so a change in presence
            // shows up as a difference. Example: this unset and that set to true gives delta(null,
            // TRUE). Two unset sides give delta(null, null), whatever stale values the fields
            // hold.
            deltas = AttributeEngine.add(deltas,Engine.instance._acknowledged.delta(this._acknowledgedNull ? null : Boolean.valueOf(this._acknowledged), that._acknowledgedNull ? null : Boolean.valueOf(that._acknowledged), context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.acknowledged)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.acknowledged);
                // Same null mapping as the default path, but using the policy's algorithm.
                deltas = AttributeEngine.add(deltas,Engine.instance._acknowledged.delta(this._acknowledgedNull ? null : Boolean.valueOf(this._acknowledged), that._acknowledgedNull ? null : Boolean.valueOf(that._acknowledged), algorithm, context));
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
     * Singleton metadata for this class, holding the attribute engines that the instance methods
     * use for equality, copy, validation and delta.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(AlertMessageId.class,false,false);
        /**
         * Not set by the constructor. Assigned in initialise and null until it runs.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _acknowledged;

        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) { super((java.lang.Class)type,isAbstract,isFinal); }
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The id attribute is a plain string.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            // populate attribute engine for attribute id
            this._id = new AttributeEngine<Attributes>(Attributes.id,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // acknowledged uses a boolean engine. The new maps that follow keep its contextual
            // settings separate from those of id, while affectingContexts is shared by both
            // attribute engines.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            // populate attribute engine for attribute acknowledged
            this._acknowledged = new AttributeEngine<Attributes>(Attributes.acknowledged,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }

        /**
         * Factory for a blank instance, which starts with acknowledged unset.
         */
        public AlertMessageId create() { return new AlertMessageId(); }
    }

}
