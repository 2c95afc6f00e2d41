/*
 * Models an en-route update that adds one string attribute, icaoId, to what AbstractRouteUpdate
 * handles. Copy, deep equality, validation and delta comparison each delegate to the superclass
 * first and then handle icaoId through the shared Engine.instance._icaoId attribute engine.
 * Validation and delta record visited objects in their context, so cyclic object graphs are walked
 * once and later visits reuse the stored result. Nested enums supply the type-id discriminator and
 * the attribute names a delta policy can select.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

public class EnRouteUpdate extends AbstractRouteUpdate {
    private static final long serialVersionUID = 1L;

    public static enum Discriminator {
        _env_update_rt_EnRouteUpdate, _env_update_rt_AirRouteUpdate, _env_update_rt_PtsRouteUpdate,
        _env_update_rt_SstRouteUpdate
    };

    /**
     * Converts the type id reported at the EnRouteUpdate level into an enum constant; for a plain
     * EnRouteUpdate this is TYPE_ID. Enum.valueOf throws IllegalArgumentException if the id
     * matches none of the four constant names.
     */
    public static Discriminator discriminator(EnRouteUpdate value) {
        return Discriminator.valueOf(value.typeId(EnRouteUpdate.class));
    }

    public static final String TYPE_ID = "_env_update_rt_EnRouteUpdate";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked from this class or its direct superclass, and otherwise
        // passes the question up, so the invoking class decides which level's identifier is
        // reported.
        return ((invokerClass == EnRouteUpdate.class || invokerClass == EnRouteUpdate.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    private String _icaoId;

    public void setIcaoId(String _icaoId) {
        this._icaoId = _icaoId;
    }


    public String getIcaoId() {
        return _icaoId;
    }

    @Override
    public int hashCode() {
        // Only superclass state goes into the hash; _icaoId is not mixed in.
        int code = super.hashCode();

        return code;
    }

    @Override
    public EnRouteUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass must agree, the other
        // object must be an EnRouteUpdate, and the icaoId values must match under the attribute
        // engine's comparison; any failing step leaves the result false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof EnRouteUpdate) {
                final EnRouteUpdate that = (EnRouteUpdate) o;
                equals = true;
                equals = equals && Engine.instance._icaoId.deepEquals(this._icaoId, that._icaoId, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) // this is to avoid loop in the validation process
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating means a reference cycle that leads back here takes the
            // visited branch instead of recursing again, and the error is then stored so later
            // visits reuse it.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Only icaoId is checked here; inherited attributes are covered by super.validateClass.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(this._icaoId, context, version));
        return errors;
    }

    @Override
    public EnRouteUpdate deepCopy(CopyContext context) {
        EnRouteUpdate copy = new EnRouteUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EnRouteUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(this._icaoId, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair of this and o is the visit key, so comparing the same two objects again returns
        // the stored delta.
        if (context.wasVisited(identityPair)) // avoid loop while delta comparison
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing counterpart is recorded only as a null delta, with left FALSE for this
            // object and right TRUE for the other side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only when both type ids are equal. A null attribute list
                // leaves delta null, and that null is what the caller receives.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EnRouteUpdate) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair with no reported differences stays marked
            // visited but has no details.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EnRouteUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A class delta policy registered under TYPE_ID restricts the comparison. With no policy,
        // icaoId is always compared with the default algorithm; with a policy, it is compared only
        // if listed, using the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, context));
        } else {
            if (classPolicy.containsAttribute(EnRouteUpdate.Attributes.icaoId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EnRouteUpdate.Attributes.icaoId);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, algorithm, context));
            }
        }
        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * Names the inherited attributes as well as icaoId, so a delta policy can select any of
         * them; every version supports each constant.
         */
        uuid, uid, bid, states, icaoId;


        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends AbstractRouteUpdate.Engine {
        /**
         * Shared singleton that every EnRouteUpdate uses for attribute handling, built for a
         * concrete, non-final class.
         */
        public static final EnRouteUpdate.Engine instance = new EnRouteUpdate.Engine(EnRouteUpdate.class, false, false);

        /**
         * Stays null until initialise runs; all icaoId copy, equality, validation and delta calls
         * go through it.
         */
        public AttributeEngine<Attributes> _icaoId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // icaoId uses a plain IEM string engine with no context-specific engines, optionality
            // overrides or affecting contexts, since all three collections are left empty.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public EnRouteUpdate create() {
            return new EnRouteUpdate();
        }

    }

}
