/*
 * Holds a slot improvement proposal, made of two TimeHHMM values: the proposed CTOT and the
 * response deadline. It implements the model-object contract of equality, copying, validation and
 * delta over these two values. Each of those operations hands the per-attribute work to the two
 * AttributeEngine fields of the singleton Engine, which initialise fills with engines wrapping
 * TimeHHMM's own engine. The short overloads supply an IEM context and, for validation, version
 * 24.0.0, then call the methods that take a context. Validation and delta record each visited
 * object or pair in their context, so a repeated or re-entrant visit reuses the stored result.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SlotImprovementProposal implements ModelClass {

    private static final long serialVersionUID = 1L;

    /*@ type */
    public static final String TYPE_ID = "_atfcm_SlotImprovementProposal";

    /*@ type */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct instances never share one.
     */
    public Object deltaId() {
        return this;
    }

    /*@ developer */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Describes the proposed new CTOT for the delayed flight.
     */
    private TimeHHMM _proposedCtot;

    /*@ relation */
    public void setProposedCtot(TimeHHMM proposedCtot) {
        this._proposedCtot = proposedCtot;
    }

    /*@ relation */
    public TimeHHMM getProposedCtot() {
        return this._proposedCtot;
    }

    /**
     * The deadline time by which a response to this slot improvement proposal
     * should be issued to the ATFM units.
     */
    private TimeHHMM _responseBy;

    /*@ relation */
    public void setResponseBy(TimeHHMM responseBy) {
        this._responseBy = responseBy;
    }

    /*@ relation */
    public TimeHHMM getResponseBy() {
        return this._responseBy;
    }

    /*@ common */
    @Override
	public int hashCode() {
        // Returns 0 for every instance, so any two objects that deepEquals treats as equal also
        // share a hash code.
        int code = 0;
        // proposedCtot is EngineClass / TimeHHMM
        // responseBy is EngineClass / TimeHHMM
        return code;
    }

    /*@ common */
    @Override
	public final boolean equals(Object o) {
        // Any other type, including null, is unequal. Equality is always judged with an IEM
        // context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }


    /**
     ** CURRENT VALIDATION **
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
			     new int[] { 24, 0, 0 });

    /*@ validation */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /*@ validation */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version
                );
    }
    /*@ validation */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    /*@ common */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    /*@ common */
    @Override
    public SlotImprovementProposal copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /*@ common */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the check. Because instanceof is used, a subclass instance can
        // compare equal on these two attributes.
        boolean equals = this == o;
        if (!equals && o instanceof SlotImprovementProposal) {
            SlotImprovementProposal that = (SlotImprovementProposal) o;
            // The && means responseBy is not compared once proposedCtot differs.
            equals = Engine.instance._proposedCtot.deepEquals(this._proposedCtot, that._proposedCtot, context) &&
                     Engine.instance._responseBy.deepEquals(this._responseBy, that._responseBy, context);
        }
        return equals;
    }

    /*@ validation */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A result already stored for this object in the context is returned without validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a re-entrant call for the
            // same object during validation sees it as visited and does not recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    /*@ validation */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A version that isSupportedBy rejects starts an error recording that version. Attribute
        // errors are still collected and merged in below.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add combines the class-level error with the attribute errors under this
        // type id. No element-level or named errors are produced here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /*@ validation */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null. AttributeEngine.add accumulates the results of both attribute
        // checks into it.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
                errors,
                Engine.instance._proposedCtot.validate(this._proposedCtot, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._responseBy.validate(this._responseBy, context, version));
        return errors;
    }

    /*@ common */
    @Override
    public SlotImprovementProposal deepCopy(CopyContext context) {
        // The copy is built empty and then filled, so deepCopyAttributes can also fill instances
        // created elsewhere.
        SlotImprovementProposal copy = new SlotImprovementProposal();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /*@ common */
    protected void deepCopyAttributes(SlotImprovementProposal copy, CopyContext context) {
        // Each attribute is copied through its engine with the shared context. The result is cast
        // back to TimeHHMM.
        copy._proposedCtot = (TimeHHMM) Engine.instance._proposedCtot.deepCopy(this._proposedCtot, context);
        copy._responseBy = (TimeHHMM) Engine.instance._responseBy.deepCopy(this._responseBy, context);
    }

    /*@ common */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, o) pair, so comparing this object with different partners
        // is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null partner produces only a null delta: left FALSE and right TRUE, meaning this
            // side is present and the other side is null.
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
                // The cast relies on the equal type ids checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SlotImprovementProposal) o, context);
                // A null list gives no ClassTypeDelta, so the method returns null for a same-type
                // pair with no attribute differences.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a delta was built.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /*@ common */
    protected List<AttributeDelta> deltaAttributes(SlotImprovementProposal that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The class policy, if the context has one, decides which attributes are compared and by
        // which algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, both attributes are compared using each engine's default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._proposedCtot.delta(this._proposedCtot, that._proposedCtot, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._responseBy.delta(this._responseBy, that._responseBy, context));
        }
        else {
            // With a policy, an attribute the policy does not list is skipped entirely. An empty
            // policy therefore yields a null list.
            if (classPolicy.containsAttribute(Attributes.proposedCtot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.proposedCtot);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._proposedCtot.delta(this._proposedCtot, that._proposedCtot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responseBy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseBy);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._responseBy.delta(this._responseBy, that._responseBy, algorithm, context));
            }
        }
        return deltas;
    }


    /*@ common */
    public static enum Attributes implements Versioned {
        /**
         * These constants name the attributes. The delta policy and the attribute engines use them
         * as keys.
         */
        proposedCtot, responseBy;
        /*@ common */
        public boolean isSupportedBy(NMVersion version) {
            // Each attribute is reported as supported by every version.
            return true;
        }
    }

    /*@ common */
    public boolean isSupportedBy(NMVersion version) {
        // Reports the class as supported by every version, which the validateClass version check
        // relies on.
        return true;
    }

    /**
     ** ENGINE **
     */
    public static class Engine extends ClassEngine {
        /*@ engine */
        public final static Engine instance = new Engine(SlotImprovementProposal.class, false, false);
        /*@ perattribute */
        public AttributeEngine<Attributes> _proposedCtot;
        /*@ perattribute */
        public AttributeEngine<Attributes> _responseBy;

        /*@ engine */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw cast adapts the Class<?> argument to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }
        /*@ engine */
        @Override
        protected void initialise() {
            // The superclass is initialised first, before the attribute engines are built.
            super.initialise();
            // One set is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // Each attribute gets its own ClassTypeEngine around TimeHHMM's engine, built
                // inside its own block so the local names can repeat.
                TypeEngine defaultEngine = new ClassTypeEngine(
                    TimeHHMM.Engine.instance
                );
                // Both maps start empty and nothing is added here, so no per-context engine or
                // optionality is registered for this attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _proposedCtot = new AttributeEngine<Attributes>
                    (Attributes.proposedCtot,
                     false,
                     defaultEngine,
                     contextualEngines,
                     contextualOptionality,
                     affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(
                    TimeHHMM.Engine.instance
                );
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _responseBy = new AttributeEngine<Attributes>
                    (Attributes.responseBy,
                     false,
                     defaultEngine,
                     contextualEngines,
                     contextualOptionality,
                     affectingContexts);
            }
        }
        /*@ common */
        @Override
		public SlotImprovementProposal create() {
            // Returns a new instance with both attributes null.
            return new SlotImprovementProposal();
        }
    }
}
