/*
 * Defines the SID variant of a terminal procedure route state, which declares no fields and takes
 * all of its data, copying, comparison, validation and delta behaviour from
 * TerminalProcedureRouteState. What it adds is its own type id and a type check on top of the
 * inherited logic. deepEquals accepts only objects of this class, and delta reports a type-id
 * difference before looking at any attribute. Validation and delta results are memoised in their
 * contexts so repeated or cyclic visits reuse earlier results.
 */
package selveria.cfmu.cua.domain.env.rt;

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

public class TerminalProcedureSidRouteState extends TerminalProcedureRouteState {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_rt_TerminalProcedureSidRouteState";

    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns this id for this class and for its direct superclass TerminalProcedureRouteState;
     * any other class is resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == TerminalProcedureSidRouteState.class)
                    || (invokerClass == TerminalProcedureSidRouteState.class.getSuperclass())) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * With no fields of its own, the superclass hash is used unchanged.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Every call starts a new IEM copy context.
     */
    public TerminalProcedureSidRouteState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // After the identity check and the superclass comparison, the only extra condition is that
        // o is this type, since there are no fields left to compare.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                equals = o instanceof TerminalProcedureSidRouteState;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validateClass stops a reference back to it from
        // re-entering validation; later calls in the same context reuse the stored error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // These nulls mean no element-level or keyed errors are contributed at this level.
        final String emElementErrorsStr[] = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * No attributes are declared here, so this always returns null and only the inherited error
     * reaches ClassTypeEngine.add.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Names attributes that this class does not declare as fields; isSupportedBy accepts every
     * NMVersion for each of them.
     */
    public static enum Attributes implements Versioned {
        period,
        completeTrack,
        completeRouteSegmentUuids,
        restrictions,
        trackPortionsDown,
        trackPortionsUp,
        autoDSTChangeEnabled,
        vlPortions,
        length,
        note,
        aerodrome,
        aerodromeRunways,
        connectingPoints,
        aircraftTypeRestricted,
        connectedToAllRunways,
        synonyms,
        virtualLength;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * A fresh instance is filled by deepCopyAttributes, which only delegates to the superclass.
     */
    public TerminalProcedureSidRouteState deepCopy(CopyContext context) {
        TerminalProcedureSidRouteState copy = new TerminalProcedureSidRouteState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TerminalProcedureSidRouteState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Memoised on the (this, o) pair, so repeated comparisons in one context return the
        // earlier result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart records only that this side is non-null (FALSE) and the other
            // side is null (TRUE).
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
                final TerminalProcedureSidRouteState that = (TerminalProcedureSidRouteState) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means the superclass found no attribute difference, so null is
                // returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Null results are not stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TerminalProcedureSidRouteState that, DeltaContext context) {
        // Only inherited attribute deltas exist; nothing is added at this level.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public static class Engine extends TerminalProcedureRouteState.Engine {
        /**
         * Shared engine instance, neither abstract nor final; initialise adds nothing beyond the
         * parent setup, and create returns an empty instance.
         */
        public static final TerminalProcedureSidRouteState.Engine instance = new Engine(TerminalProcedureSidRouteState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public TerminalProcedureSidRouteState create() {
            return new TerminalProcedureSidRouteState();
        }
    }
}
