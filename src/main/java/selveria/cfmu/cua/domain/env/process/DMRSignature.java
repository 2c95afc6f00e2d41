/*
 * Pairs a DMR id string with a nested DMR and gives them the same model-engine operations DMR has:
 * deep equality, copying, validation and delta. The data attribute uses a ClassTypeEngine built
 * over DMR.Engine.instance, so work on the nested DMR is routed to DMR's own engine. The short
 * entry points create new IEM contexts and pass them to the context-taking forms. Validation and
 * delta track visited objects or object pairs there, so a DMR met twice in one walk is looked up
 * from the context instead.
 */
package selveria.cfmu.cua.domain.env.process;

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

/**
 * DMR Signature model.
 */
public class DMRSignature implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key for the delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_process_DMRSignature";
    private java.lang.String _dmrId;
    /**
     * A nested model object, compared, copied, validated and diffed through the data attribute
     * engine rather than by reference.
     */
    private selveria.cfmu.cua.domain.env.process.DMR _data;

    public DMRSignature() {
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setDmrId(java.lang.String value) {
        this._dmrId = value;
    }

    public java.lang.String getDmrId() {
        return _dmrId;
    }

    public void setData(selveria.cfmu.cua.domain.env.process.DMR value) {
        this._data = value;
    }

    public selveria.cfmu.cua.domain.env.process.DMR getData() {
        return _data;
    }


    /**
     * Returns 0 for every instance, which keeps any pair that equals accepts on the same hash
     * code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }


    /**
     * Null and objects that are not ComplexModelObjects are unequal. Anything else goes to
     * deepEquals with a new IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a context built on the default validation context before validating at the
     * given version.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts from a newly created IEM DeltaContext.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copies through deepCopy with a new IEM CopyContext, returning a DMRSignature without a cast.
     */
    @Override
    public DMRSignature copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once, and a non-DMRSignature stays false. Otherwise dmrId is
     * checked before data, and && skips the nested DMR comparison when the ids already differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof DMRSignature)) {
            selveria.cfmu.cua.domain.env.process.DMRSignature that = (selveria.cfmu.cua.domain.env.process.DMRSignature) o;
            equals = (Engine.instance._dmrId.deepEquals(this._dmrId, that._dmrId, context) &&
                    Engine.instance._data.deepEquals(this._data, that._data, context));
        }
        return equals;
    }

    /**
     * The first visit marks this object, validates it and stores the error in the context. A later
     * visit with the same context, such as a shared signature, returns the stored result.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass, so a re-entrant call for this object
            // during nested DMR validation takes the visited branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * An unsupported version creates the class-level error holding version.format(3). Attribute
     * errors, including those reported for the nested DMR, are then merged with it by
     * ClassTypeEngine.add under this type id.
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
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and goes through AttributeEngine.add for dmrId, then data, so it may
     * still be null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._dmrId.validate(this._dmrId, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._data.validate(this._data, context, version));
        return errors;
    }

    /**
     * Builds an empty signature and fills it. The one context reaches both attribute engines,
     * including the nested DMR's copy.
     */
    public DMRSignature deepCopy(CopyContext context) {
        DMRSignature copy = new DMRSignature();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * The copied data is cast back to DMR. A new field must also be added to deepEquals,
     * validateAttributes, deltaAttributes and Engine.initialise.
     */
    protected void deepCopyAttributes(DMRSignature copy, CopyContext context) {
        copy._dmrId = (java.lang.String) Engine.instance._dmrId.deepCopy(this._dmrId, context);
        copy._data = (selveria.cfmu.cua.domain.env.process.DMR) Engine.instance._data.deepCopy(this._data, context);
    }

    /**
     * Compares this object (left) with o (right). A null o gives a null-marker delta, differing
     * type ids give a type-id delta, and otherwise attribute deltas are collected, leaving the
     * result null if the list is null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visit state is keyed on the pair (this, o), so one signature compared with two different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // o is null
            if (o == null) {
                // FALSE on the left and TRUE on the right record that only the other side is null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } // typeId mismatch
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } // Attributes
            else {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((selveria.cfmu.cua.domain.env.process.DMRSignature) o, context);
                // A null list means no wrapper is built and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visit details for the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID, both dmrId and data are compared with their default
     * algorithms. With one, each attribute is compared only if the policy contains it, using the
     * policy's algorithm. A policy listing only dmrId, for example, never compares the nested DMR.
     */
    protected List<AttributeDelta> deltaAttributes(selveria.cfmu.cua.domain.env.process.DMRSignature that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._dmrId.delta(this._dmrId, that._dmrId, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._data.delta(this._data, that._data, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.dmrId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dmrId);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._dmrId.delta(this._dmrId, that._dmrId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.data)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.data);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._data.delta(this._data, that._data, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Every version is accepted, so no unsupported-version error is added for the signature
     * itself.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Keys for the attribute engines and the policy lookups; both constants report support for
     * every version.
     */
    public enum Attributes implements Versioned {

        dmrId, data;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(selveria.cfmu.cua.domain.env.process.DMRSignature.class, false, false);
        public AttributeEngine<Attributes> _dmrId;
        public AttributeEngine<Attributes> _data;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Runs the parent initialise, then builds the dmrId and data engines. Both share one
         * affectingContexts set and get their own empty contextual maps.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._dmrId = new AttributeEngine(Attributes.dmrId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Wraps DMR's shared engine, so the data attribute is handled as a nested DMR class
            // value.
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.env.process.DMR.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._data = new AttributeEngine(Attributes.data, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new signature with dmrId and data null.
         */
        public DMRSignature create() {
            return new DMRSignature();
        }
    }

}
