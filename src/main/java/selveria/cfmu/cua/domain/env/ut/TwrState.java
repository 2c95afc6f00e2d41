/*
 * Extends the reduced unit state with one extra attribute, the aerodrome SSR code assignment
 * requirements, and carries that attribute through each generic model operation: deep copy, deep
 * equality, validation and delta computation. Each operation first delegates to the superclass for
 * the inherited attributes. It then applies the singleton Engine's attribute engine to the added
 * field. Validation and delta record visited objects or pairs in their context, so a shared or
 * cyclic reference is processed once and its stored result is reused.
 */
package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents the state of an ATC Unit.
 * <p/>
 *
 */

public class TwrState extends selveria.cfmu.cua.domain.env.ut.ReducedUnitState {
    
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used as the key for the delta policy lookup in deltaAttributes; delta
     * compares these ids, so objects of another type get a type-id delta instead of an attribute
     * comparison.
     */
    public static final String TYPE_ID = "_env_ut_TwrState";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of this class or of its direct superclass, so a
        // ReducedUnitState-level caller still gets this subtype's id; any other invoker class is
        // resolved by the superclass.
        if (invokerClass == TwrState.class || invokerClass == TwrState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    // Attributes

    private selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes _ssrCodeAssignmentRequirements;

    public void setSsrCodeAssignmentRequirements(selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes _ssrCodeAssignmentRequirements) {
        // Stores the given reference as is; callers needing an independent value should go through
        // deepCopy, which copies this field through the attribute engine.
        this._ssrCodeAssignmentRequirements = _ssrCodeAssignmentRequirements;
    }

    public selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes getSsrCodeAssignmentRequirements() {
        return _ssrCodeAssignmentRequirements;
    }

    // Version

    public enum Attributes implements Versioned {
        /**
         * Lists the inherited attributes plus the one added here; the
         * ssrCodeAssignmentRequirements constant is the key given to the attribute engine and
         * checked against delta policies.
         */
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits,
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits,
        ssrCodeAssignmentRequirements;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every NMVersion is accepted, as with each Attributes constant.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public int hashCode() {
        // The added field does not contribute; only the superclass hash is returned.
        int code = super.hashCode();

        return code;
    }

    // Copy

    public TwrState copy() {
        // Each call starts from a new IEM copy context, so no copy state is shared between
        // separate copy calls.
        final CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }

    // Equals

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise the superclass must agree, o must be a
        // TwrState, and the SSR field must compare deep-equal through the attribute engine, else
        // the result stays false.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof TwrState) {
                TwrState that = (TwrState) o;
                equals = Engine.instance._ssrCodeAssignmentRequirements.deepEquals(_ssrCodeAssignmentRequirements, that._ssrCodeAssignmentRequirements, context);
            }
        }

        return equals;
    }

    // Validation

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a cycle leading back here
        // takes this branch instead of recursing forever and reads whatever details have been
        // recorded so far.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the superclass error with this class's attribute errors under this class's type
        // id; the element-error array and error map stay null because this class adds none.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts null and AttributeEngine.add folds in the SSR attribute's result.
        errors = AttributeEngine.add(errors, Engine.instance._ssrCodeAssignmentRequirements.validate(_ssrCodeAssignmentRequirements, context, version));

        return errors;
    }

    // Copy

    public TwrState deepCopy(CopyContext context) {
        TwrState copy = new TwrState();
        // deepCopyAttributes fills inherited fields first through the superclass, then the SSR
        // field.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TwrState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The attribute engine returns a general object, so the copy is cast back to
        // AerodromeSsrCodeTimes.
        copy._ssrCodeAssignmentRequirements = (AerodromeSsrCodeTimes) Engine.instance._ssrCodeAssignmentRequirements.deepCopy(_ssrCodeAssignmentRequirements, context);
    }

    // Delta

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited map is keyed on the (this, o) pair, so the same object compared against
        // different partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a delta holding only a boolean null delta, false on this
            // side and true on the other.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TwrState) o, context);

                // A null list means no attribute differed, so no delta is built and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TwrState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for TYPE_ID the SSR field is always compared with the default algorithm;
        // with a policy it is compared only if the policy lists it, using that policy's algorithm,
        // so a policy naming only other attributes leaves this field out of the delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeAssignmentRequirements.delta(_ssrCodeAssignmentRequirements, that._ssrCodeAssignmentRequirements, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.ssrCodeAssignmentRequirements)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrCodeAssignmentRequirements);

                deltas = AttributeEngine.add(deltas, Engine.instance._ssrCodeAssignmentRequirements.delta(_ssrCodeAssignmentRequirements, that._ssrCodeAssignmentRequirements, algorithm, context));
            }
        }
        return deltas;
    }

    // Meta

    public static class Engine extends ReducedUnitState.Engine {
        /**
         * The shared engine for TwrState, built as neither abstract nor final; the instance
         * methods above all reach the attribute engine through it.
         */
        public static final TwrState.Engine instance = new Engine(TwrState.class, false, false);

        public AttributeEngine<Attributes> _ssrCodeAssignmentRequirements;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // The affecting-context set and both contextual maps are left empty, so the attribute
            // uses only the default engine, a class-type engine over AerodromeSsrCodeTimes.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Variants
            TypeEngine defaultEngine = new ClassTypeEngine(AerodromeSsrCodeTimes.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ssrCodeAssignmentRequirements = new AttributeEngine<Attributes>(Attributes.ssrCodeAssignmentRequirements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new, empty TwrState.
         */
        public TwrState create() {
            return new TwrState();
        }
    }
}
