/*
 * OacState is a model type under ReducedUnitState that keeps no fields of its own. It contributes
 * its type id and the type-specific steps for equality, validation, deep copying and delta
 * computation, and leaves attribute work to the superclass chain. Validation and delta walks share
 * context objects that remember visited objects, so shared or cyclic references are handled once
 * per walk. The nested Engine holds one instance that creates new OacState objects.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;

import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class OacState extends ReducedUnitState {

    private static final long serialVersionUID = 1L;

    /**
     * Concatenates to "_env_ut_OacState". This is the id that typeId() returns and that delta()
     * compares against the other object's id.
     */
    public final static String TYPE_ID = "_" + "env" + "_" + "ut" + "_" + "OacState";


    /**
     * Lists the fifteen attribute names of this type for version checks. isSupportedBy accepts
     * every constant for any NMVersion, and the class itself declares no fields for them.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned {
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
        passMessageToUnits;


        @Override
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    }

    public OacState() {
        super();
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object reference serves as the delta identity, rather than any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID for OacState itself and for its direct superclass ReducedUnitState, so a
     * superclass-level query still gives "_env_ut_OacState". Other invoker classes are resolved by
     * super.typeId.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == OacState.class ||
                invokerClass == OacState.class.getSuperclass() ?
                TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }

    /**
     * Uses the inherited hash unchanged, since OacState declares no fields that deepEquals would
     * compare.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy under a new IEM copy context created for each call.
     */
    public OacState copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the superclass comparison must succeed and
     * obj must also be an OacState, so a ReducedUnitState of another type compares unequal.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        boolean equals = this == obj;
        if (!equals) {
            equals = super.deepEquals(obj, context);
            if (equals) {
                equals = false;
                if (obj instanceof OacState) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // Reuses the error stored for this object when the shared context has already validated
        // it.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validating it lets a cycle back to this object stop at the
            // visited check instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Folds this type's attribute errors into the superclass result under typeId(). The null
        // element and map arguments contribute nothing extra at this level.
        error = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private static List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        // OacState has no attribute rules of its own, so this always returns null.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        return errors;
    }

    public OacState deepCopy(CopyContext context) {
        // Creates a new OacState and lets the superclass chain copy every inherited attribute
        // through the same context.
        OacState copy = new OacState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OacState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject modelObject, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Keyed by both objects, so each pair is compared at most once per walk.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparison so that cyclic references terminate.
            context.setVisited(identityPair);

            if (modelObject == null) {
                // When the other side is null, the delta records FALSE for this object and TRUE
                // for the absent one.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);


            } else if (!this.typeId().equals(modelObject.typeId())) {
                // Mismatched ids, for example "_env_ut_OacState" against "_env_ut_Oac", give only
                // a type-id delta, and no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((OacState) modelObject, context);
                // A null list means nothing differs, so the method returns null for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // Because the array is sized exactly to the list, toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only real deltas are recorded, so an unchanged pair leaves no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Adds no attribute deltas beyond those the superclass finds.
     */
    protected List<AttributeDelta> deltaAttributes(OacState that, DeltaContext context) {
        List<AttributeDelta> ads = super.deltaAttributes(that, context);

        return ads;
    }


    /**
     * The shared instance is constructed for OacState.class with false for both isAbstract and
     * isFinal, and create() hands out a new OacState.
     */
    public static class Engine extends ReducedUnitState.Engine {

        public static final OacState.Engine instance = new OacState.Engine(OacState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

        }

        public OacState create() {
            return new OacState();
        }
    }
}
