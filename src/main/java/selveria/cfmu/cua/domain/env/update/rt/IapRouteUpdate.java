/*
 * Models an IAP route update that adds no attributes of its own to TerminalProcedureRouteUpdate.
 * Copying, equality, validation and delta comparison delegate to the superclass and add only the
 * class-specific parts: a type check in equality and this class's type id in results. Validation
 * and delta comparison use their context's visited-object bookkeeping to handle cycles. The Engine
 * singleton creates instances but defines no attribute engines.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

public class IapRouteUpdate extends TerminalProcedureRouteUpdate {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_rt_IapRouteUpdate";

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
        // Returns TYPE_ID for queries from this class or from TerminalProcedureRouteUpdate, and
        // defers to the superclass for any other invoker.
        return ((invokerClass == IapRouteUpdate.class || invokerClass == IapRouteUpdate.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    @Override
    public int hashCode() {
        // With no fields of its own, the hash is exactly the superclass hash.
        int code = super.hashCode();

        return code;
    }

    @Override
    public IapRouteUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise equality needs the superclass comparison
        // to succeed and the other object to be an IapRouteUpdate, as there are no further fields
        // to compare.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof IapRouteUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) // this is to avoid loop in the validation process
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating sends any cycle that returns to this object down the
            // visited branch, and the stored error is reused on repeat visits.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Passes this class's type id, the superclass error and the attribute errors to
        // ClassTypeEngine.add; element errors and extra errors are null at this level.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String emElementErrorsStr[] = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Always returns null, since this class declares no attributes to check.
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public IapRouteUpdate deepCopy(CopyContext context) {
        final IapRouteUpdate copy = new IapRouteUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IapRouteUpdate copy, CopyContext context) {
        // Only inherited attributes exist, so the copy is complete after the superclass step.
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Keyed on the identity pair of both objects, so repeating a comparison returns the stored
        // delta.
        if (context.wasVisited(identityPair)) // avoid loop while delta comparison
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields only a null delta, FALSE on this side and TRUE on the
            // other.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only with equal type ids. The superclass attribute deltas decide the
                // result, and a null list makes the whole method return null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((IapRouteUpdate) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IapRouteUpdate that, DeltaContext context) {
        final List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // no attribut impacted

        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * Lists the inherited attribute names, including icaoId and nonIcaoId, for use in delta
         * policies; every version supports each of them.
         */
        uuid, uid, bid, states, icaoId, nonIcaoId;


        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends TerminalProcedureRouteUpdate.Engine {
        /**
         * Singleton engine for a concrete, non-final class; its initialise adds nothing beyond the
         * superclass setup.
         */
        public static final IapRouteUpdate.Engine instance = new IapRouteUpdate.Engine(IapRouteUpdate.class, false, false);

        // ATTRIBUTE ENGINES SHOULD BE DEFINED HERE

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // ATTRIBUTE ENGINES MUST BE INITIALISED HERE : 1 INSTANTIATION + POSSIBLE BUSINESS POLICY SETTINGS
        }

        @Override
        public IapRouteUpdate create() {
            return new IapRouteUpdate();
        }

    }

}
