/*
 * Models a restriction flow condition that holds one aerodrome reference, an EnvObjectHeader, and
 * gives it the model-object contract of equality, validation, copying and delta computation. The
 * equality, validation, copy and delta operations hand the per-attribute work to the shared
 * Engine.instance._aerodrome attribute engine, which Engine.initialise builds around a class-type
 * engine for EnvObjectHeader. Validation and delta calls carry a context that records visited
 * objects or pairs together with their results, so an object reached again gets the stored result
 * instead of being processed again. The shorter overloads fill in an IEM exchange-model context
 * and the fixed current version, then call the full methods.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

public class RestrictionAUFlowCondition implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_rs_RestrictionAUFlowCondition";

    public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the instance itself as its delta identity; no separate key is derived.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
    
    private EnvObjectHeader _aerodrome;
    
    public void setAerodrome(EnvObjectHeader _aerodrome) {
        this._aerodrome = _aerodrome;
    }
    public EnvObjectHeader getAerodrome() {
        return this._aerodrome;
    }
    
    /**
     * Returns 0 for every instance, which keeps hashCode consistent with the deep, attribute-based
     * equals; hash-based collections therefore put all instances in one bucket.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Equality is the deep comparison under a fresh IEM equals context; anything that is not a
     * ComplexModelObject, null included, is unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Version used by the overloads that take none; the same NMVersion instance is reused for
     * every such call.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a new validation context each call (IEM model, DEFAULT validation context, given
     * role), so no visited state carries over from earlier calls.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public RestrictionAUFlowCondition copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same instance is equal at once; otherwise only another RestrictionAUFlowCondition can be
     * equal, and only if the aerodrome engine finds both headers deep-equal. Any other type, or
     * null, yields false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof RestrictionAUFlowCondition) {
            RestrictionAUFlowCondition that = (RestrictionAUFlowCondition) o;
            equals = Engine.instance._aerodrome.deepEquals(this._aerodrome, that._aerodrome, context);
        }
        return equals;
    }

    /**
     * Marks this object visited before validateClass runs, so a reference cycle that leads back
     * here takes the first branch instead of recursing; the result is stored afterwards for later
     * visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * A class-level error is built only for an unsupported version, and because isSupportedBy here
     * always returns true, only an override can reach that branch. Attribute errors are collected
     * either way, and ClassTypeEngine.add combines them with the type id; no element or
     * validation-error maps are passed.
     */
    protected ClassTypeValidationError validateClass(ValidateContext __context, NMVersion __version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(__version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(__version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(__context, __version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The aerodrome is passed as it is, null included; the attribute engine decides what counts as
     * an error for the context and version.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext __context, NMVersion __version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(this._aerodrome, __context, __version));
        return errors;
    }

    /**
     * Starts from a blank instance and lets deepCopyAttributes fill it; the header goes through
     * the attribute engine's deepCopy with the same context rather than being assigned directly.
     */
    public RestrictionAUFlowCondition deepCopy(CopyContext context) {
        RestrictionAUFlowCondition copy = new RestrictionAUFlowCondition();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RestrictionAUFlowCondition copy, CopyContext context) {
        copy._aerodrome = (EnvObjectHeader) Engine.instance._aerodrome.deepCopy(this._aerodrome, context);
    }

    /**
     * Returns null when no difference is found. The cases are checked in order: a null other side
     * gives a null delta; a different type id gives a type-id delta with this id on the left;
     * otherwise attribute deltas are gathered and wrapped only if any exist. The visited key is
     * the pair of objects, not either one alone, and only a non-null delta is stored as details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this side, which is present (FALSE); right describes the other
                // side, which is null (TRUE).
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionAUFlowCondition) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list; for example, one aerodrome delta gives a
                    // one-element array.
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
     * If no policy is registered for TYPE_ID, the aerodrome is always compared with its default
     * algorithm. If a policy exists, the aerodrome is compared only when the policy lists it,
     * using the algorithm the policy assigns, so a policy that omits aerodrome makes this return
     * null.
     */
    protected List<AttributeDelta> deltaAttributes(RestrictionAUFlowCondition that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.aerodrome)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the attributes that delta policies and attribute engines refer to; each one reports
     * support for every version.
     */
    public enum Attributes implements Versioned {
        aerodrome;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Shared singleton that holds one AttributeEngine per attribute; it is registered as neither
     * abstract nor final, and create returns a fresh empty object.
     */
    public static class Engine extends ClassEngine {
        
        public static final Engine instance = new Engine(RestrictionAUFlowCondition.class, false, false);
    
        public AttributeEngine<Attributes> _aerodrome;
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * The fields are filled here rather than in the constructor, so Engine.instance._aerodrome
         * stays null until initialise has run. The aerodrome's default engine is a class-type
         * engine built on EnvObjectHeader's engine, and its contextual-engine, optionality and
         * affecting-context collections are left empty.
         */
        @Override
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aerodrome = new AttributeEngine<Attributes>(Attributes.aerodrome, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public RestrictionAUFlowCondition create() {
            return new RestrictionAUFlowCondition();
        }
    }
}
