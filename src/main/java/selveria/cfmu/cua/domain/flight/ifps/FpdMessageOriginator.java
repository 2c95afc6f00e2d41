/*
 * Models a pairing of a nested MessageOriginator object with a MessageOriginatorFormat value, both
 * optional and null when absent, and provides value equality, validation, deep copy and difference
 * computation over them. The shared Engine.instance builds one AttributeEngine per attribute in
 * initialise, wrapping MessageOriginator's own engine in a class type engine and the format's
 * engine in an enum type engine. Each operation here hands the fields one by one to those
 * attribute engines. Validation and delta record visited objects or pairs in their context, so
 * revisiting this object, or this pair, in one context takes the visited branch.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * NM Version: 24.0.0
 */
public class FpdMessageOriginator implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared with the other object's id in delta, and used as the policy key
     * in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_ifps_FpdMessageOriginator";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Keys for the two attribute engines and for ClassDeltaPolicy lookups; every version supports
     * both attributes.
     */
    public enum Attributes implements Versioned {
        messageOriginator,
        messageOriginatorFormat;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Static holder of the per-attribute engines that all instances use.
     */
    public static class Engine extends ClassEngine {

        public AttributeEngine<Attributes> _messageOriginator;

        public AttributeEngine<Attributes> _messageOriginatorFormat;

        public static final Engine instance = new Engine(FpdMessageOriginator.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Both attribute engines receive the same empty affectingContexts set, while each receives
         * its own newly created, empty maps of contextual engines and optionality.
         */
        protected void initialise() {
            super.initialise();

            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // Handling of the nested object is delegated to MessageOriginator's own engine through
            // a class type engine.
            defaultEngine = new ClassTypeEngine(MessageOriginator.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _messageOriginator = new AttributeEngine<Attributes>(Attributes.messageOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The format is handled as an enum value through MessageOriginatorFormat's engine.
            defaultEngine = new EnumTypeEngine(MessageOriginatorFormat.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _messageOriginatorFormat = new AttributeEngine<Attributes>(Attributes.messageOriginatorFormat, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns an object whose two attributes are both null.
         */
        public FpdMessageOriginator create() {
            return new FpdMessageOriginator();
        }
    }

    /**
     * Both attributes are references, so no separate null marker is kept: null means absent.
     */
    private MessageOriginator _messageOriginator;

    public void setMessageOriginator(MessageOriginator _messageOriginator) {
        this._messageOriginator = _messageOriginator;
    }

    public MessageOriginator getMessageOriginator() {
        return this._messageOriginator;
    }

    private MessageOriginatorFormat _messageOriginatorFormat;

    public void setMessageOriginatorFormat(MessageOriginatorFormat _messageOriginatorFormat) {
        this._messageOriginatorFormat = _messageOriginatorFormat;
    }

    public MessageOriginatorFormat getMessageOriginatorFormat() {
        return this._messageOriginatorFormat;
    }

    /**
     * Constant 0 for all instances, consistent with equals however the attributes compare.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments reach deepEquals, with a fresh IEM equals context; any
     * other argument, including null, gives false.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * validate(role) supplies CURRENT_VERSION (24.0.0); validate(role, version) wraps the role in
     * an IEM ValidateContext with ValidationContext.DEFAULT before the context-based overload
     * runs.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts a fresh IEM delta context, so no visited pairs carry over between calls.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public FpdMessageOriginator copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for any version, so validateClass never reports an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The same reference gives true; otherwise only another FpdMessageOriginator can be equal. The
     * nested originator is compared before the format, and the format is skipped once the
     * originators differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof FpdMessageOriginator) {
            FpdMessageOriginator that = (FpdMessageOriginator) o;
            equals = Engine.instance._messageOriginator.deepEquals(this._messageOriginator, that._messageOriginator, context) &&
                    Engine.instance._messageOriginatorFormat.deepEquals(this._messageOriginatorFormat, that._messageOriginatorFormat, context);
        }
        return equals;
    }

    /**
     * Marks this object visited before validating, so a nested path that returns here takes the
     * visited branch rather than validating again; the result is stored once validateClass
     * finishes and reused for later visits in the same context.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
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
     * An unsupported version would add an error formatted with three version components; attribute
     * errors follow, and ClassTypeEngine.add merges them under this type id with no element or
     * keyed errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Errors start as a null list and are appended in attribute order, originator then format.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._messageOriginator.validate(_messageOriginator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messageOriginatorFormat.validate(_messageOriginatorFormat, context, version));
        return errors;
    }

    public FpdMessageOriginator deepCopy(CopyContext context) {
        FpdMessageOriginator copy = new FpdMessageOriginator();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Both fields go through their attribute engines with the shared context, so copying the
     * nested originator is delegated to the class type engine built from its own engine.
     */
    protected void deepCopyAttributes(FpdMessageOriginator copy, CopyContext context) {
        copy._messageOriginator = (MessageOriginator) Engine.instance._messageOriginator.deepCopy(this._messageOriginator, context);
        copy._messageOriginatorFormat = (MessageOriginatorFormat) Engine.instance._messageOriginatorFormat.deepCopy(this._messageOriginatorFormat, context);
    }

    /**
     * A null o gives a null delta with left FALSE and right TRUE. An object of another type id
     * gives a type-id delta with this id on the left and the other on the right, and attributes
     * are not compared. The same type yields attribute deltas, and when none are returned the
     * result stays null. The (this, o) pair is marked visited first, and only non-null results are
     * stored.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FpdMessageOriginator) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

    /**
     * With no policy for TYPE_ID, both attributes are compared by default. With a policy, an
     * attribute is compared only if the policy contains it, using the algorithm the policy gives
     * for it. For example, a policy that contains only messageOriginatorFormat leaves the
     * originator out of the result entirely.
     */
    protected List<AttributeDelta> deltaAttributes(FpdMessageOriginator that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy =
                context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._messageOriginator.delta(this._messageOriginator, that._messageOriginator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageOriginatorFormat.delta(this._messageOriginatorFormat, that._messageOriginatorFormat, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.messageOriginator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageOriginator.delta(this._messageOriginator, that._messageOriginator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.messageOriginatorFormat)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageOriginatorFormat);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageOriginatorFormat.delta(this._messageOriginatorFormat, that._messageOriginatorFormat, algorithm, context));
            }
        }
        return deltas;
    }
}
