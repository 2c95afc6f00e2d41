/*
 * Holds an id string, a description string and a DMRStatus, and implements ModelClass so the model
 * engine can compare, copy, validate and diff it. Every instance operation reaches its fields
 * through the attribute engines held by the static Engine.instance, whose initialise method builds
 * one AttributeEngine per field. The short entry points (equals, copy, validate with a role, delta
 * with one argument) create a new IEM context and hand off to the context-taking forms. Validation
 * and delta keep visit state in their context, so an object or object pair met again in the same
 * walk is looked up rather than processed again.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
 * DMR model.
 */
public class DMR implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and also used as the key for the ClassDeltaPolicy lookup in
     * deltaAttributes, so changing it changes which policy applies.
     */
    public static final String TYPE_ID = "_env_process_DMR";
    private java.lang.String _id;
    private java.lang.String _description;
    private DMRStatus _status;

    public DMR() {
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

    public void setId(java.lang.String value) {
        this._id = value;
    }

    public java.lang.String getId() {
        return _id;
    }

    public void setDescription(java.lang.String value) {
        this._description = value;
    }

    public java.lang.String getDescription() {
        return _description;
    }

    public void setStatus(DMRStatus value) {
        this._status = value;
    }

    public DMRStatus getStatus() {
        return _status;
    }


    /**
     * Returns 0 for every instance, so any two objects that equals treats as equal also share a
     * hash code, whatever their fields hold.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }


    /**
     * Any argument that is not a ComplexModelObject, null included, is unequal. Otherwise a new
     * IEM EqualsContext is created for each call and deepEquals decides.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take no NMVersion argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a context built on the default validation context, so the role reaches
     * each attribute engine called from validateAttributes.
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
     * Copies through deepCopy with a new IEM CopyContext; the covariant return type gives callers
     * a DMR without a cast.
     */
    @Override
    public DMR copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once, and an argument that is not a DMR stays false.
     * Otherwise id, description and status are compared in that order, and && stops at the first
     * mismatch, so later engines are not consulted.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof DMR)) {
            selveria.cfmu.cua.domain.env.process.DMR that = (selveria.cfmu.cua.domain.env.process.DMR) o;
            equals = (Engine.instance._id.deepEquals(this._id, that._id, context) &&
                    Engine.instance._description.deepEquals(this._description, that._description, context) &&
                    Engine.instance._status.deepEquals(this._status, that._status, context));
        }
        return equals;
    }

    /**
     * Results are memoised per object in the context. The first visit marks the object, validates
     * it and stores the error, which may be null; a later visit through the same context returns
     * the stored details instead.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a re-entrant call for this same
            // object during attribute validation takes the visited branch instead of recursing
            // again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * An unsupported version creates the class-level error that holds version.format(3). Attribute
     * errors are gathered either way and merged with it by ClassTypeEngine.add under this type id;
     * the two null arguments pass no element-level or keyed errors.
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
     * The list starts as null and is passed through AttributeEngine.add for id, description and
     * status in turn, so the result may still be null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._description.validate(this._description, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));
        return errors;
    }

    /**
     * Creates an empty DMR and fills it. The same context goes to every attribute engine, so
     * nested copies share it.
     */
    public DMR deepCopy(CopyContext context) {
        DMR copy = new DMR();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each field is copied by its own attribute engine and cast back to its type. A new field
     * needs matching lines here, in deepEquals, validateAttributes and deltaAttributes, plus an
     * engine in Engine.initialise.
     */
    protected void deepCopyAttributes(DMR copy, CopyContext context) {
        copy._id = (java.lang.String) Engine.instance._id.deepCopy(this._id, context);
        copy._description = (java.lang.String) Engine.instance._description.deepCopy(this._description, context);
        copy._status = (DMRStatus) Engine.instance._status.deepCopy(this._status, context);
    }

    /**
     * Compares this object (left) with o (right), with three outcomes. A null o gives a
     * null-marker delta, a different typeId gives a type-id delta, and otherwise attribute deltas
     * are collected. If no attribute list comes back, the result is null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // o is null
            if (o == null) {
                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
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
                // The cast relies on the type ids having matched in the check above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((selveria.cfmu.cua.domain.env.process.DMR) o, context);
                // A null list leaves delta null, so no wrapper is built.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null result is stored as visit details; the pair has been marked visited
            // either way.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * With no ClassDeltaPolicy for TYPE_ID, all three attributes are compared with their engines'
     * default algorithm. With a policy, only the attributes it contains are compared, each with
     * the algorithm it names. A policy listing just status, for example, can yield at most a
     * status delta.
     */
    protected List<AttributeDelta> deltaAttributes(selveria.cfmu.cua.domain.env.process.DMR that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.status)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Every version is accepted, so validateClass adds no unsupported-version error for a DMR.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Keys for the attribute engines and for the policy lookups in deltaAttributes; each constant
     * reports support for every version.
     */
    public enum Attributes implements Versioned {

        id, description, status;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public static class Engine extends ClassEngine {

        /**
         * DMRSignature's engine wraps this instance for its data attribute.
         */
        public static final Engine instance = new Engine(selveria.cfmu.cua.domain.env.process.DMR.class, false, false);
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _status;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Runs the parent initialise first, then builds one AttributeEngine per attribute. All
         * three share one affectingContexts set, while each gets its own empty maps of contextual
         * engines and optionality.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._id = new AttributeEngine(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._description = new AttributeEngine(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Status values are handled by an enum engine over DMRStatus's shared engine.
            defaultEngine = new EnumTypeEngine(DMRStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._status = new AttributeEngine(Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new DMR whose fields are all null.
         */
        public DMR create() {
            return new DMR();
        }
    }

}
