/*
 * Defines a concrete ReducedUnitStateUpdate type, identified by TYPE_ID, that adds no state of its
 * own, so copying, equality, validation and delta computation each run the superclass logic and
 * then tag the result with this type's id. Validation and delta both record results in the context
 * they are given, marking the object or pair as visited before doing any work, so shared or cyclic
 * references are handled once. The nested Engine singleton creates instances, and the Attributes
 * enum lists attribute names that report support under every NMVersion.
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

/**
 * Represents a state update for an AOCC.
 */
public class AoccStateUpdate extends ReducedUnitStateUpdate {
    private static final long serialVersionUID = 1L;

    /**
     * typeId() returns this string, which labels validation errors and deltas and is what delta
     * compares to decide whether two objects are of the same kind.
     */
    public static final String TYPE_ID = "_env_update_ut_AoccStateUpdate";

    public AoccStateUpdate() {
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
        // TYPE_ID is returned both for this class and for its direct superclass, so a call with
        // ReducedUnitStateUpdate.class yields "_env_update_ut_AoccStateUpdate"; any other class is
        // resolved further up the chain.
        if (invokerClass == AoccStateUpdate.class || invokerClass == AoccStateUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
    public AoccStateUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {
        // Identity is a shortcut; otherwise the superclass compares the inherited content, and the
        // instanceof test also accepts subclasses of this type.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, ctx) && o instanceof AoccStateUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here reads from the context instead of recursing, and a later visit returns the
        // stored result.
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
        // The superclass result is merged under this type's id; this level has no attribute,
        // element or custom checks, so only nulls are passed for those.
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
    public AoccStateUpdate deepCopy(CopyContext ctx) {
        AoccStateUpdate copy = new AoccStateUpdate();
        deepCopyAttributes(copy, ctx);
        return copy;
    }

    protected void deepCopyAttributes(AoccStateUpdate copy, CopyContext ctx) {
        super.deepCopyAttributes(copy, ctx);
    }

    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext ctx) {
        ClassTypeDelta delta = null;
        // The pair of this and that is the cache key, so comparing the same two objects again,
        // even through a cycle, returns the stored delta.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
        if (ctx.wasVisited(pair)) {
            delta = (ClassTypeDelta) ctx.getVisitedDetails(pair);
        } else {
            ctx.setVisited(pair);
            // With a null counterpart the delta holds only a BooleanTypeDelta, left FALSE and
            // right TRUE, and no attributes are compared.
            if (that == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(that.typeId())) {
                // Different type ids give a delta recording both ids, left this one and right the
                // other's, without comparing attributes.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the equal type ids checked above; a null list from
                // deltaAttributes leaves delta null, and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AoccStateUpdate) that, ctx);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; the pair stays marked visited
            // either way.
            if (delta != null) {
                ctx.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AoccStateUpdate that, DeltaContext ctx) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, ctx);
        return deltas;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Attribute names for this type; isSupportedBy returns true for each constant and every
     * version.
     */
    public static enum Attributes implements Versioned {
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
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits,
        ;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public static class Engine extends ReducedUnitStateUpdate.Engine {
        /**
         * Shared engine registering this class as neither abstract nor final; create supplies a
         * new empty instance, and initialise adds nothing beyond the superclass.
         */
        public static final Engine instance = new Engine(AoccStateUpdate.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public AoccStateUpdate create() {
            return new AoccStateUpdate();
        }
    }
}
