/*
 * AXIS is an Airspace subtype that adds one string attribute, the axis id. Copying, deep equality,
 * validation and delta computation each run the Airspace version first and then handle the axis id
 * through the attribute engine held in Engine.instance. Validation results are recorded in the
 * context under this object, and delta results under the pair of this object and the other one. A
 * later visit to the same object or pair therefore returns the stored result instead of
 * recomputing it. The axis id engine is assigned only in Engine.initialise, so that method must
 * have run before any of these operations touch it.
 */
package selveria.cfmu.nop.iem.event;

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

public final class AXIS extends Airspace {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "nop_event_AXIS";

    private String _axisId;

    /**
     * Identifier of this EM type.
     */
    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * Identity used when computing deltas.
     */
    @Override
    public Object deltaId() { return this; }

    /**
     * Returns this type's id when the caller is AXIS itself or its direct superclass, and passes
     * any other class up the chain. For example, typeId(Airspace.class) gives nop_event_AXIS.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if(invokerClass == AXIS.class || invokerClass == AXIS.class.getSuperclass())
            return TYPE_ID;
        else return super.typeId(invokerClass);
    }

    public void setAxisId(String _axisId) {
        this._axisId = _axisId;
    }

    public String getAxisId() {
        return _axisId;
    }

    /**
     * Only the superclass hash is used, so the axis id plays no part in the hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a fresh IEM copy context, so the whole object graph reachable from here is copied
     * under one context.
     */
    @Override
    public AXIS copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check is a shortcut. Otherwise the superclass comparison must pass and o
        // must be an AXIS before the cast, and only then is the axis id compared through its
        // engine.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && o instanceof AXIS) {
                AXIS that = (AXIS)o;
                equals = Engine.instance._axisId.deepEquals(this._axisId, that._axisId, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored result, which keeps shared or
        // cyclic references from being validated twice.
        if(context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // Marking the object before validating means a re-entrant call for it takes the
            // visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or grouped errors are produced here, so both are passed as null while
        // the superclass error and attribute errors are merged under this type id.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null, and AttributeEngine.add appends whatever the axis id engine
        // reports.
        errors = AttributeEngine.add(errors, Engine.instance._axisId.validate(_axisId, context, version));
        return errors;
    }

    public AXIS deepCopy(CopyContext context) {
        // Delegates to deepCopyAttributes so that subclass-specific and inherited fields are
        // filled in on the new instance.
        AXIS copy = new AXIS();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AXIS copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // Inherited attributes are copied first, then the axis id is copied through its engine
        // using the same context.
        copy._axisId = (String) Engine.instance._axisId.deepCopy(this._axisId, context);
    }

    /**
     * There are three outcomes. A null other gives a null-delta with left false and right true. A
     * different type id gives a type-id delta. The same type gives attribute deltas, or null when
     * nothing differs, so a null return means no difference was found.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AXIS)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details, although the pair has already been
            // marked as visited.
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AXIS that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this type's id. With no policy the axis id is always compared
        // with the default algorithm. With a policy it is compared only if the policy lists
        // axisId, and then with the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AXIS.TYPE_ID);
        if (classPolicy == null)
            deltas = AttributeEngine.add(deltas, Engine.instance._axisId.delta(this._axisId, that._axisId, context));
        else {
            if(classPolicy.containsAttribute(Attributes.axisId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.axisId);
                deltas = AttributeEngine.add(deltas, Engine.instance._axisId.delta(this._axisId, that._axisId, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the inherited attributes together with axisId; every attribute reports support for
     * every NM version.
     */
    public enum Attributes implements Versioned {
        id,
        locations,
        envUid,
        name,
        composedAirspaces,
        axisId;

        /**
         * Returns true if the attribute is supported by the specified NM version
         * @param version NMVersion
         * @return boolean
         */
        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
            return true;
    }

    public static final class Engine extends Airspace.Engine {
        /**
         * Singleton engine registered for a concrete, final type; the flags passed are isAbstract
         * false and isFinal true.
         */
        public static final AXIS.Engine instance = new AXIS.Engine(AXIS.class, false, true);

        public AttributeEngine<AXIS.Attributes> _axisId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise(){
            super.initialise();

            // The affecting contexts and both per-context maps stay empty, so the axis id always
            // uses the default string engine, with no context-specific engine or presence rule.
            final HashSet<ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _axisId = new AttributeEngine<>(
                    Attributes.axisId,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Creates an empty AXIS whose attributes are all unset.
         */
        public AXIS create() { return new AXIS(); }
    }
}
