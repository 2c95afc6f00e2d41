/*
 * Models a unit type that declares no fields of its own and reuses NonCoUnit's attributes, while
 * reporting its own type id. Each engine operation runs the inherited work and adds nothing
 * further: deepEquals additionally requires an Aocc, validation contributes no attribute errors,
 * and copying and delta defer to the superclass. Validation and delta keep visit records in their
 * contexts, so a repeated visit reuses the stored result. Engine.instance creates new instances
 * through create.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class Aocc extends NonCoUnit {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_ut_Aocc";

    /** {@inheritDoc} */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID for Aocc and for NonCoUnit, its direct superclass; other invoker classes
        // use the inherited lookup.
        return (invokerClass == Aocc.class ||
                invokerClass == Aocc.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Only the inherited hash is used, since Aocc has no fields of its own.
        int code = super.hashCode();
        return code;
    }

    @Override
    public Aocc copy() {
        return deepCopy(new CopyContext((ExchangeModelType.IEM)));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            // With no own fields, passing the inherited check and being an Aocc is enough for
            // equality.
            if (o instanceof Aocc) {
                equals = true;
            }
        }
        return equals;
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;
        // check if this class was already validated
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validating, so a path that leads back to it
            // during validateClass takes the visited branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the inherited validation result with the validation of this
     * class's own attributes.
     */
    @Override
    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context,
                version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);
        // No element or general error lists of its own, so both are passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version) {
        // There are no own attributes, so this returns null and adds no attribute errors.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public Aocc deepCopy(final CopyContext context) {
        final Aocc copy = new Aocc();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final Aocc copy, final CopyContext context) {
        // Only inherited attributes exist to copy.
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
            final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a null-flag delta with left false and right true. A
            // different type id gives a type-id delta, for example "_env_ut_Aocc" against an
            // AoaState's "_env_ut_AoaState".
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (Aocc) o, context);
                // A null inherited attribute list leaves delta null, and a null result is not
                // stored in the context.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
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

    protected List<AttributeDelta> deltaAttributes(final Aocc that,
            final DeltaContext context) {
        // No own attributes are compared and no delta policy is looked up; the result is whatever
        // the superclass returns.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Enumerates the attributes of {@link Aocc}
     */
    public static enum Attributes implements Versioned {
        /**
         * Attribute names; each one is reported as supported by any NMVersion.
         */
        uuid, uid, bid, states;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static class Engine extends NonCoUnit.Engine {
        /**
         * Shared engine for Aocc, neither abstract nor final; initialise runs only the inherited
         * setup, and create returns a new Aocc.
         */
        public static final Engine instance = new Engine(Aocc.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public Aocc create() {
            return new Aocc();
        }
    }
}
