/*
 * Defines a point update type that adds no attributes to PointUpdate and specialises only its type
 * identity, equality, copying, validation and delta computation. Equality, copying, validation and
 * delta hand the inherited state to the PointUpdate versions, then tag or filter the result with
 * this class's type id. Validation and delta keep per-context visited records, so each object, or
 * each pair of objects, is processed once per pass. The nested Engine provides a shared singleton
 * that creates blank instances.
 */
package selveria.cfmu.cua.domain.env.update.pt;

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

public class IcpPointUpdate extends PointUpdate {
    private static final long serialVersionUID = 1L;

    /**
     * Delta compares this string with the other object's id, and validation passes it to
     * ClassTypeEngine.add, so it has to differ from the ids of sibling point update types.
     */
    public static final String TYPE_ID = "_env_update_pt_IcpPointUpdate";

    public IcpPointUpdate() {
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Each instance is its own delta identity; nothing is derived from its attributes.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // If invoked by this class or its direct superclass return own type
        // id.
        if (invokerClass == IcpPointUpdate.class ||
                invokerClass == IcpPointUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            // Any other invoker, such as a further subclass, gets whatever PointUpdate resolves
            // for it.
            return super.typeId(invokerClass);
        }
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, because this class holds no state of its own.
        int code = super.hashCode();
        return code;
    }

    @Override
    public IcpPointUpdate copy() {
        // Each call copies through a newly created IEM-typed CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Equal only if the other object is also an IcpPointUpdate,
        // even if a superclass instance has the same attribute values.
        boolean equals = this == o;
        // Reference equality short-circuits. Otherwise the inherited state must match, and the
        // instanceof test rejects a sibling such as NvaPointUpdate even when its values are equal.
        if (!equals && super.deepEquals(o, context) && o instanceof IcpPointUpdate) {
            equals = true;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validating means a re-entry during the same pass, for
            // example through a reference cycle, takes the cached branch instead of recursing
            // again.
            context.setVisited(this);

            // Validate the attributes for the current context data
            // model type.
            error = validateClass(context, version);

            // The result is stored even when it is null, so later visits in this context return it
            // without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // First validate superclass attributes
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The own-attribute list is null here, so the combined error depends only on the
        // superclass result and the type id.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public IcpPointUpdate deepCopy(CopyContext context) {
        IcpPointUpdate copy = new IcpPointUpdate();
        // The PointUpdate part does all the copying, because this class adds nothing to copy.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IcpPointUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is held by identity, so comparing the same two instances again in one context
        // reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so a cyclic path back to this pair ends in the
            // cached branch.
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // A null right side is recorded as a nullness flag pair: left FALSE for this
                // object, right TRUE for the missing one.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Objects are not of the same type.
                // Record the difference.
                delta = new ClassTypeDelta();
                // Example: comparing with an NvaPointUpdate records left
                // "_env_update_pt_IcpPointUpdate" and right "_env_update_pt_NvaPointUpdate", and
                // no attributes are compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else // same object type
            {
                // The cast relies on matching type ids meaning the other object is an
                // IcpPointUpdate.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IcpPointUpdate) o, context);

                // A null list leaves delta null; that null is returned and is not stored as the
                // pair's details.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

    protected List<AttributeDelta> deltaAttributes(IcpPointUpdate that, DeltaContext context) {
        // Only inherited attributes are compared, because this class declares none.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;

        /**
         * Every constant reports support for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Instances are accepted for any NMVersion.
        return true;
    }

    public static class Engine extends PointUpdate.Engine {
        /**
         * Shared engine for this concrete, non-final class. The constructor stays protected so
         * that a subclass engine can pass its own type.
         */
        public static final IcpPointUpdate.Engine instance = new IcpPointUpdate.Engine(IcpPointUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Nothing is registered beyond what PointUpdate.Engine sets up.
            super.initialise();
        }

        @Override
        public IcpPointUpdate create() {
            // The no-argument constructor sets nothing, so the result carries only default field
            // values.
            return new IcpPointUpdate();
        }
    }
}
