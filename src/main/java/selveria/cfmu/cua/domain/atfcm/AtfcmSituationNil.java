/*
 * Concrete nil variant of AtfcmSituationAbstract with no attributes, so its behaviour reduces to
 * type checks. Any two instances are equal; delta gives a null-flag delta against null, a type-id
 * delta against a different type, and null against another instance of this type. Validation runs
 * the parent's class-level checks, then this class's, and records the result per object in the
 * context. Engine.instance creates instances through create.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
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
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *  Nil value for AtfcmSituation.
 * </p>
 */
public class AtfcmSituationNil
    extends AtfcmSituationAbstract {

    private static final long serialVersionUID = 1L;
    public static final String
        TYPE_ID = "_atfcm_AtfcmSituationNil";

    @Override
    public String
        typeId() {

        return AtfcmSituationNil.TYPE_ID;

    }

    @Override
    public Object
        deltaId() {

        return this;

    }

    /**
     * For this class or its direct parent the constant is returned; other callers reach the parent
     * version, which calls the overridden typeId() and gets the same constant, so every branch
     * yields TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AtfcmSituationNil.class ||
            invokerClass == AtfcmSituationNil.class.getSuperclass()) {
            return AtfcmSituationNil.TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Extends the parent's engine but registers this class as non-abstract, so create succeeds.
     */
    public static class Engine
    extends selveria.cfmu.cua.domain.atfcm.AtfcmSituationAbstract.Engine {

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        public static final Engine instance =
            new Engine(selveria.cfmu.cua.domain.atfcm.AtfcmSituationNil.class, false, false);

        protected void initialise() {
            super.initialise();

        }

        public AtfcmSituationNil
        create() {

            return new AtfcmSituationNil();

        }

    }

    /**
     * The parent returns 0, so every instance hashes to 0.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    @Override
    public AtfcmSituationNil
        copy() {

            return deepCopy(new CopyContext(ExchangeModelType.IEM));

    }

    @Override
    public boolean
        deepEquals(final ComplexModelObject o, final EqualsContext context) {

        boolean equals = (this == o);

        // The parent's check holds for any AtfcmSituationAbstract, so the result depends on
        // instanceof: two distinct Nil instances are equal, a Nil and another variant are not.
        if (!equals && super.deepEquals(o, context) && (o instanceof AtfcmSituationNil)) {

            equals =

                true;

        }
        return equals;

    }

    @Override
    public ClassTypeValidationError
        validate(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        ClassTypeValidationError error = null;

        // A second visit in the same context returns the recorded result without validating again.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError)context.getVisitedDetails(this);

        } else {

            // Marked before validating so a re-entry during validation finds it visited.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);

        }

        return error;

    }

    /**
     * Runs the parent's class-level check first, then merges its result with this class's empty
     * attribute and element errors under this type id.
     */
    @Override
    protected ClassTypeValidationError
        validateClass(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        // Validate parent's attributes.
        ClassTypeValidationError
            error = super.validateClass(context, version);

        // Attribute level validation.
        List<AttributeValidationError>
            attributeValidationErrorList = validateAttributes(context, version);

        // Element level validation.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>
            validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    /**
     * No attributes of its own, so always null.
     */
    private static List<AttributeValidationError>
        validateAttributes(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        List<AttributeValidationError>
            errors = null;

        return errors;

    }

    @Override
    public AtfcmSituationNil
        deepCopy(final CopyContext context) {

        // The copy's DOMTypeId stays null, since no attribute is copied.
        AtfcmSituationNil copy = new AtfcmSituationNil();

        deepCopyAttributes(copy, context);

        return copy;

    }

    /**
     * Overloads the parent's method rather than overriding it; deepCopy's call resolves here
     * because copy is typed AtfcmSituationNil, and nothing is copied.
     */
    protected void
        deepCopyAttributes(final AtfcmSituationNil copy, final CopyContext context) {

    }

    /**
     * Delta operation.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // Against null the delta holds only a null flag, false left and true right.
            if (o == null) {

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (typeId().equals(o.typeId())) {

                // The parent returns null, so two Nil instances always give a null delta, meaning
                // no difference.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AtfcmSituationNil)o, context);

                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);

                }
            } else {
                // Against another variant the delta holds only the two type ids, this class's on
                // the left.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            }

            // Only a non-null delta is recorded; an equal pair stays marked visited with no
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;

    }

    /**
     * Only the parent's attributes exist, and the parent returns null.
     */
    protected List<AttributeDelta>
        deltaAttributes(final AtfcmSituationNil that, final DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // Parent's attributes.
        deltas = super.deltaAttributes(that, context);

        return deltas;

    }

    /**
     * True for any version, so no unsupported-version error arises.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;

    }

}
