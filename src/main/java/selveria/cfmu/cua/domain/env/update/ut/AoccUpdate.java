/*
 * Defines a concrete NonCoUnitUpdate type, identified by TYPE_ID, that declares no fields, so its
 * copy, equality, hash, validation and delta logic defer to the superclass and add only this
 * type's id. validate and delta both use the context they receive as a visited set with stored
 * results, marking the object or pair before working on it so repeated or cyclic references are
 * not reprocessed. The nested Engine singleton builds instances, and Attributes names uuid, uid,
 * bid and states as supported under every NMVersion.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

public class AoccUpdate extends NonCoUnitUpdate {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), attached to validation errors and deltas, and compared by delta to
     * tell whether the other object is of the same type.
     */
    public static final String TYPE_ID = "_env_update_ut_AoccUpdate";

    public AoccUpdate() {
        super();
    }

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
        // Both this class and NonCoUnitUpdate map to TYPE_ID, so NonCoUnitUpdate.class gives
        // "_env_update_ut_AoccUpdate"; other classes fall through to the superclass.
        if (invokerClass == AoccUpdate.class || invokerClass == AoccUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    @Override
    public int hashCode() {
        // With no fields at this level the hash is the superclass value, matching deepEquals,
        // which also relies on the superclass comparison.
        int code = super.hashCode();
        return code;
    }

    @Override
    public AoccUpdate copy() {
        // Each call starts a new IEM CopyContext, so separate copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {
        boolean equals = this == o;
        if (!equals) {
            // Equal only if the superclass finds the content equal and the other object is an
            // AoccUpdate or one of its subclasses.
            if (super.deepEquals(o, ctx) && o instanceof AoccUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are kept per object: marking visited before validateClass stops a cycle back to
        // this object from recursing, and later calls return the stored error.
        if (ctx.wasVisited(this)) {
            error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
        } else {
            ctx.setVisited(this);
            error = validateClass(ctx, version);
            ctx.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext ctx,
            final NMVersion version)
    {
        // The superclass error is combined under this type's id; validateAttributes contributes a
        // null list, and no element or custom errors exist here.
        ClassTypeValidationError error = super.validateClass(ctx, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> customValidationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   customValidationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext ctx,
            final NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public AoccUpdate deepCopy(CopyContext ctx) {
        AoccUpdate copy = new AoccUpdate();
        // deepCopyAttributes only runs the superclass copy, since this level has no attributes of
        // its own.
        deepCopyAttributes(copy, ctx);
        return copy;
    }

    protected void deepCopyAttributes(AoccUpdate copy, CopyContext ctx) {
        super.deepCopyAttributes(copy, ctx);
    }

    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext ctx) {
        ClassTypeDelta delta = null;
        // Keyed by the pair of objects, so the same comparison reached twice returns the cached
        // delta instead of being recomputed.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
        if (ctx.wasVisited(pair)) {
            delta = (ClassTypeDelta) ctx.getVisitedDetails(pair);
        } else {
            ctx.setVisited(pair);
            // A null other side gives a delta with only a null delta, left FALSE and right TRUE.
            if (that == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(that.typeId())) {
                // Mismatched type ids are recorded as a left and right string pair, and attributes
                // are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is valid because the type ids matched; when the superclass reports a
                // null list, no ClassTypeDelta is built.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AoccUpdate) that, ctx);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null result is not stored, though the pair has already been marked visited.
            if (delta != null) {
                ctx.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AoccUpdate that, DeltaContext ctx) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, ctx);
        return deltas;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Attribute names for this type; each reports support for every version.
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states,
        ;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public static class Engine extends NonCoUnitUpdate.Engine {
        /**
         * Singleton engine for this concrete, non-final class; create returns a new AoccUpdate.
         */
        public static final Engine instance = new Engine(AoccUpdate.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public AoccUpdate create() {
            return new AoccUpdate();
        }
    }
}
