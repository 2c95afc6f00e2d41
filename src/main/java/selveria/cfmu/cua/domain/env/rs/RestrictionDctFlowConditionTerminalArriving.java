/*
 * Extends RestrictionDctFlowCondition with a single EnvObjectHeader attribute, aerodromeId.
 * Equality, validation, deep copy and delta each run the superclass step and then pass aerodromeId
 * to the attribute engine held by the Engine.instance singleton. Validation and delta remember
 * visited objects or pairs in their context, so each is processed once per run. A ClassDeltaPolicy
 * keyed by TYPE_ID can leave out the aerodromeId comparison or choose its algorithm.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

public class RestrictionDctFlowConditionTerminalArriving extends RestrictionDctFlowCondition {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the delta policy key.
     */
    public static final String TYPE_ID = "_env_rs_RestrictionDctFlowConditionTerminalArriving";

    /**
     * Policy attribute names. Besides aerodromeId the enum lists dctLimit and condition, and every
     * constant claims support for all NMVersions.
     */
    public enum Attributes
    implements Versioned
    {
        dctLimit,
        condition,
        aerodromeId;

        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /** Creates a new instance.
     */
    public RestrictionDctFlowConditionTerminalArriving() {
        super();
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The delta identity is the object itself.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // For example, an invoker of RestrictionDctFlowConditionTerminalArriving.class or
        // RestrictionDctFlowCondition.class gets TYPE_ID; other classes fall through to the
        // superclass lookup.
        if ((invokerClass == RestrictionDctFlowConditionTerminalArriving.class)
            || (invokerClass == RestrictionDctFlowConditionTerminalArriving.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /** Sets the aerodromeId attribute.
     * <BR>
     * @param aerodromeId the new aerodromeId
     */
    public void setAerodromeId(final EnvObjectHeader aerodromeId) {
        // Kept by reference; the header object is not copied here.
        _aerodromeId = aerodromeId;
    }

    /** Gets the aerodromeId attribute.
     * <BR>
     * @return the aerodromeId
     */
    public EnvObjectHeader getAerodromeId() {
        return _aerodromeId;
    }

    private EnvObjectHeader _aerodromeId;

    @Override
    public int hashCode() {
        // aerodromeId takes no part in the hash; only the superclass hash is returned.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RestrictionDctFlowConditionTerminalArriving copy() {
        // Each copy() call starts its own IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = (this == o);
        // super.deepEquals runs before the instanceof test, so the aerodrome headers are compared
        // only when superclass state matches and o is of this class. Identical references return
        // true without any comparison.
        if (!equals && super.deepEquals(o, context) && (o instanceof RestrictionDctFlowConditionTerminalArriving)) {
            final RestrictionDctFlowConditionTerminalArriving that = (RestrictionDctFlowConditionTerminalArriving)o;
            equals = Engine.instance._aerodromeId.deepEquals(_aerodromeId, that._aerodromeId, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version) {
        ClassTypeValidationError error = null;
        // Reuses the recorded result for an object already validated in this context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The visited mark is set before validateClass, so a path that leads back to this
            // object does not validate it again in a loop.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** Validates the superclass and the attributes of this class.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Merges superclass errors with aerodromeId errors under this class's type id. No element
        // or grouped errors are added at this level.
        final ClassTypeValidationError error = super.validateClass(context,version) ;
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // AttributeEngine.add grows the list from null with the single aerodromeId result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aerodromeId.validate(_aerodromeId, context, version));
        return errors;
    }

    @Override
    public RestrictionDctFlowConditionTerminalArriving deepCopy(final CopyContext context) {
        final RestrictionDctFlowConditionTerminalArriving copy = new RestrictionDctFlowConditionTerminalArriving();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final RestrictionDctFlowConditionTerminalArriving copy, final CopyContext context) {
        // Superclass attributes are copied first, then the aerodrome header is copied through its
        // engine and cast back to EnvObjectHeader.
        super.deepCopyAttributes(copy, context);

        copy._aerodromeId = (EnvObjectHeader) Engine.instance._aerodromeId.deepCopy(_aerodromeId, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null o is recorded as present on the left and absent on the right.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {

                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the matching type id. A null attribute list yields no
                // ClassTypeDelta.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionDctFlowConditionTerminalArriving)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Null deltas are not stored as details, though the pair remains visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RestrictionDctFlowConditionTerminalArriving that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID, aerodromeId is compared by its engine's default algorithm. A
        // policy that omits aerodromeId skips it, so differing aerodromes produce no attribute
        // delta from this class.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeId.delta(_aerodromeId, that._aerodromeId, context));
        } else {

            if (classPolicy.containsAttribute(Attributes.aerodromeId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeId.delta(_aerodromeId, that._aerodromeId, algorithm, context));
            }

        }
        return deltas;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    @SuppressWarnings({"synthetic-access"})
    public static class Engine
    extends RestrictionDctFlowCondition.Engine
     {
        // Singleton engine used by every instance method; its initialise assigns _aerodromeId.
        public static final Engine instance = new Engine(RestrictionDctFlowConditionTerminalArriving.class, false, false);

        /** The attribute engines. */
        public AttributeEngine<Attributes> _aerodromeId;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // The aerodrome engine wraps EnvObjectHeader's own engine, with empty contextual maps
            // and an empty affecting-context set.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<>();
            _aerodromeId = new AttributeEngine<>(Attributes.aerodromeId,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }

        @Override
        public RestrictionDctFlowConditionTerminalArriving create()
        {
            // Returns an empty instance with aerodromeId unset.
            return new RestrictionDctFlowConditionTerminalArriving();
        }
    }
}
