/*
 * Extends Route with two string identifiers, icaoId and nonIcaoId, and wires them into deep copy,
 * deep equality, validation and delta computation. Each of these operations first runs the Route
 * version and then handles the two strings through per-attribute engines held by the shared
 * Engine.instance singleton. Validation records each visited object in its context, and delta
 * records each visited object pair, so a shared or cyclic reference is handled once per context.
 * The Discriminator enum names this type id and three further route type ids.
 */
package selveria.cfmu.cua.domain.env.rt;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class TerminalProcedureRoute extends Route {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_rt_TerminalProcedureRoute";
    /**
     * The constants must spell type-id strings exactly, because discriminator() turns an id into a
     * constant with valueOf; an id not listed here makes it throw IllegalArgumentException.
     */
    public enum Discriminator {_env_rt_TerminalProcedureRoute,
                                _env_rt_IapRoute,
                                _env_rt_StarRoute,
                                _env_rt_SidRoute}
    private String _icaoId;
    private String _nonIcaoId;

    /**
     * Asks the value for its id as seen from this class, so a subclass overriding typeId(Class)
     * can report its own id; a null value throws NullPointerException.
     */
    public static Discriminator discriminator(TerminalProcedureRoute value) {
        return Discriminator.valueOf(value.typeId(TerminalProcedureRoute.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself, rather than any of its attribute values, is what identifies it during
     * delta processing.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers this class's id both for this class and for its direct superclass, so a lookup made
     * from Route gets the more specific id; any other class is resolved by Route.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == TerminalProcedureRoute.class)
                    || (invokerClass == TerminalProcedureRoute.class.getSuperclass())) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public void setIcaoId(String _icaoId) {
        this._icaoId = _icaoId;
    }

    public String getIcaoId() {
        return _icaoId;
    }

    public void setNonIcaoId(String _nonIcaoId) {
        this._nonIcaoId = _nonIcaoId;
    }

    public String getNonIcaoId() {
        return _nonIcaoId;
    }

    /**
     * Only Route's hash is used: icaoId and nonIcaoId do not contribute, so routes that differ
     * only in those ids hash alike.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Every call starts a new IEM copy context rather than sharing one across copies.
     */
    public TerminalProcedureRoute copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity returns true at once; otherwise Route's comparison must pass, then the argument
        // must be this type, then both strings are compared through their attribute engines. If
        // Route accepts an object of another type, the result stays false.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof TerminalProcedureRoute) {
                    TerminalProcedureRoute that = (TerminalProcedureRoute) o;
                    equals = (Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context))
                            && (Engine.instance._nonIcaoId.deepEquals(_nonIcaoId, that._nonIcaoId, context));
                }
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are memoised per context: the object is marked visited before its class is
        // validated, so a reference back to it during that validation takes this branch instead of
        // recursing, and later calls reuse the stored error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // These nulls mean no element-level or keyed errors are added here; only the inherited
        // error and the attribute errors are merged.
        final String emElementErrorsStr[] = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null, and each AttributeEngine.add result replaces it, so both
        // attribute checks feed one accumulated list.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nonIcaoId.validate(_nonIcaoId, context, version));
        return errors;
    }

    /**
     * Besides icaoId and nonIcaoId, this names uuid, uid and bid, which this class does not
     * declare as fields; these constants are the keys deltaAttributes passes to a
     * ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        icaoId,
        nonIcaoId;

        /**
         * Every attribute reports itself as supported by any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public TerminalProcedureRoute deepCopy(CopyContext context) {
        // Building the instance apart from deepCopyAttributes keeps the field copying separate
        // from the choice of concrete type.
        TerminalProcedureRoute copy = new TerminalProcedureRoute();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TerminalProcedureRoute copy, CopyContext context) {
        // Route's attributes are copied first, then each string goes through its own attribute
        // engine with the same context.
        super.deepCopyAttributes(copy, context);
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId, context);
        copy._nonIcaoId = (String) Engine.instance._nonIcaoId.deepCopy(_nonIcaoId, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the memoisation key, so comparing the same two objects again in
        // one context returns the earlier delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields only a null delta: left FALSE for this side, right TRUE
            // for the other.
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
                // Equal type ids are what this cast relies on.
                final TerminalProcedureRoute that = (TerminalProcedureRoute) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute produced a delta, so delta stays null and null is
                // returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TerminalProcedureRoute that, DeltaContext context) {
        // Route's attribute deltas come first; then any policy registered under this type id
        // decides which of the two strings are compared.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, both strings are compared using their engines' default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nonIcaoId.delta(_nonIcaoId, that._nonIcaoId, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // assigns; for example, a policy listing only icaoId leaves any nonIcaoId change out
            // of the delta.
            if (classPolicy.containsAttribute(TerminalProcedureRoute.Attributes.icaoId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TerminalProcedureRoute.Attributes.icaoId);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
            }
            if (classPolicy.containsAttribute(TerminalProcedureRoute.Attributes.nonIcaoId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(TerminalProcedureRoute.Attributes.nonIcaoId);
                deltas = AttributeEngine.add(deltas, Engine.instance._nonIcaoId.delta(_nonIcaoId, that._nonIcaoId, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Holds the per-attribute engines that the instance methods above reach through
     * Engine.instance.
     */
    public static class Engine extends Route.Engine {
        /**
         * Single shared engine, registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(TerminalProcedureRoute.class, false, false);
        /**
         * Both fields are assigned only in initialise, so it must have run before any method above
         * dereferences them.
         */
        public AttributeEngine<TerminalProcedureRoute.Attributes> _icaoId;
        public AttributeEngine<TerminalProcedureRoute.Attributes> _nonIcaoId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One affectingContexts set is shared by both attribute engines, while each attribute
            // gets its own IEM string engine and its own empty contextual maps.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            final TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            _nonIcaoId = new AttributeEngine<Attributes>(Attributes.nonIcaoId, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
        }

        /**
         * Returns an empty route with both identifiers null, ready to be filled by setters or
         * deepCopyAttributes.
         */
        public TerminalProcedureRoute create() {
            return new TerminalProcedureRoute();
        }
    }
}
