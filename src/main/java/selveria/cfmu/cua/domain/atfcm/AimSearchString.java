/*
 * Holds a message text and a WhereToLook value as a model object, and routes equality, validation,
 * deep copy and delta computation through per-attribute engines kept on the nested Engine
 * singleton. The short public forms, validate(role), delta(o) and copy(), build an IEM context and
 * hand it to the context-taking forms. Those forms visit the two attributes in the same fixed
 * order. Validation and delta record visited objects or object pairs in their context, so a
 * repeated visit returns the stored result. Delta computation also consults an optional class
 * delta policy, which can limit which attributes are compared and choose the algorithm for each.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AimSearchString implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type id reported by typeId(), placed into class-level validation errors and type deltas, and
     * matched by the literal key that deltaAttributes uses to look up a delta policy.
     */
    public final static String TYPE_ID = "_atfcm_AimSearchString";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself, so two distinct objects with equal content still
     * have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored and the plain type id is returned.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * The setter stores whatever it is given, null included; checks on this value happen only when
     * validate runs the attribute engine built in Engine.initialise.
     */
    private String _messageText;

    public void setMessageText(final String _messageText) {
        this._messageText = _messageText;
    }

    public String getMessageText() {
        return this._messageText;
    }

    /**
     * Stored unchecked like the message text; its engine wraps WhereToLook.Engine.instance as an
     * enum type.
     */
    private WhereToLook _whereToLook;

    public void setWhereToLook(final WhereToLook _whereToLook) {
        this._whereToLook = _whereToLook;
    }

    public WhereToLook getWhereToLook() {
        return this._whereToLook;
    }

    /**
     * Every instance hashes to 0, so any two objects that equals reports as equal share a hash
     * code whatever deepEquals compares.
     */
    public int hashCode() {

        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Null and non-ComplexModelObject arguments give false, because instanceof is false for
        // them; otherwise each call compares with a fresh IEM EqualsContext.
        return (o instanceof ComplexModelObject) ?
            deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Default version for the validate overloads that take none, built from the components 24, 0,
     * 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // The role is wrapped in a context with IEM model type and the DEFAULT validation context,
        // then validated at the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // Each call starts a new DeltaContext, so visited pairs from earlier delta calls are not
        // carried over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AimSearchString copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Same reference is equal at once; otherwise o must be an AimSearchString (a subclass also
        // passes), and the attribute comparisons stop at the first mismatch because of the &&
        // chain.
        boolean equals = (this == o);
        if (!equals && o instanceof AimSearchString) {
            final AimSearchString that = (AimSearchString) o;
            equals =
                (Engine.instance._messageText.deepEquals(this._messageText, that._messageText, context) &&
                    Engine.instance._whereToLook.deepEquals(this._whereToLook, that._whereToLook, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
            final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a re-entrant call for it
        // during the same walk takes this branch instead of validating again; the result, even
        // null, is stored afterwards.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // check for unsupported classes
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The class error, attribute errors and two null collections are merged under this type id
        // by ClassTypeEngine.add.
        return ClassTypeEngine.add(typeId(),
                error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // Starts null; each AttributeEngine.add call takes the running list plus one attribute's
        // result and returns the list to carry on, so results follow attribute order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._messageText.validate(this._messageText, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._whereToLook.validate(this._whereToLook, context, version));

        return errors;
    }

    /**
     * Implementation of deep copy of this model object
     * @param context
     * @return Model object which represents a deep copy of this model object
     */
    @Override
    public AimSearchString deepCopy(final CopyContext context) {

        final AimSearchString copy =
            new AimSearchString();

        // A fresh instance gets each attribute through its engine's deepCopy with the same
        // context, so that context is shared across the whole copy.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final AimSearchString copy, final CopyContext context) {

        copy._messageText =
            (String) Engine.instance._messageText.deepCopy(this._messageText, context);

        copy._whereToLook =
            (WhereToLook) Engine.instance._whereToLook.deepCopy(this._whereToLook, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o keys the visited record, so this object compared against two
        // different partners is tracked twice.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Other side null: the null delta has left FALSE and right TRUE, recording this side
            // as present and the other as absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AimSearchString) o, context);
                // If the attribute list comes back null, no ClassTypeDelta is built and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visit details; the pair stays marked visited in
            // both cases.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AimSearchString that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_AimSearchString");
        // No policy means both attributes are compared with their default delta; with a policy
        // only the attributes it contains are compared, each with its own algorithm, so a policy
        // naming only whereToLook yields at most one attribute delta.
        if (classPolicy == null) {
                deltas = AttributeEngine.add(deltas, Engine.instance._messageText.delta(this._messageText, that._messageText, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._whereToLook.delta(this._whereToLook, that._whereToLook, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.messageText)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageText);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageText.delta(this._messageText, that._messageText, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.whereToLook)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.whereToLook);
                deltas = AttributeEngine.add(deltas, Engine.instance._whereToLook.delta(this._whereToLook, that._whereToLook, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute names used as delta policy keys and given to the AttributeEngine instances; every
     * constant reports support for any version.
     */
    public static enum Attributes implements Versioned {
        messageText, whereToLook
                ;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * One shared engine per class, built with abstract and final flags false; its attribute engine
     * fields are assigned only in initialise, and every deepEquals, validate, deepCopy and delta
     * call above reads them through Engine.instance.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance =
            new Engine(AimSearchString.class, false, false);

        public AttributeEngine<Attributes> _messageText;
        public AttributeEngine<Attributes> _whereToLook;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // This one set is handed to both attribute engines, so they share the same affecting
            // contexts.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Message text uses a typedef engine over MessageTextEngine.instance; the empty
                // contextual maps register no context-specific engine or presence.
                final TypeEngine defaultEngine = new TypedefTypeEngine(MessageTextEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _messageText = new AttributeEngine<Attributes>(Attributes.messageText, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // whereToLook uses an enum engine over WhereToLook.Engine.instance, also with
                // empty contextual maps.
                final TypeEngine defaultEngine = new EnumTypeEngine(WhereToLook.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _whereToLook = new AttributeEngine<Attributes>(Attributes.whereToLook, false, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AimSearchString create() {
            return new AimSearchString();
        }
    }
}
