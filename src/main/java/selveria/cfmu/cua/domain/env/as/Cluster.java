package selveria.cfmu.cua.domain.env.as;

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
 * @generated
 */
public class Cluster
    extends ComposedAirspace {

    private static final long serialVersionUID = 1L;

    /**
     * @see ModelClass#typeId()
     * @generated
     */
    public static final String TYPE_ID = "_env_as_Cluster";

    /**
     * @see ModelObject#typeId()
     * @generated
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     * @generated
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == Cluster.class ||
               invokerClass == Cluster.class.getSuperclass() ?
               TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * @generated
     */
    public enum Attributes implements Versioned {
        uuid, uid, bid, states, expandedAvailability;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * @generated
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * @inheritDoc
     * @generated
     */
    public int hashCode() {
        int code;
        code = super.hashCode();
        return code;
    }

    /**
     * @see ModelObject#copy()
     * @inheritDoc
     * @generated
     */
    @Override
    public Cluster copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @generated 
     */
    public boolean deepEquals(final ComplexModelObject o,
                                          final EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof Cluster)) {
            equals = true;
        }
        return equals;
    }

    /**
     * @see ModelObject#validate(ValidateContext, NMVersion)
     * @generated
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                                             final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * @inheritDoc
     * @generated
     */
    @Override
    protected ClassTypeValidationError validateClass(
        final ValidateContext context,
        final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // attribute validation
        final List<AttributeValidationError> attributeValidationErrorList =
                                             validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * @generated
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * @see ModelObject#deepCopy(CopyContext)
     * @inheritDoc
     * @generated
     */
    @Override
    public Cluster deepCopy(final CopyContext context) {
        final Cluster copy = new Cluster();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * @generated
     */
    protected void deepCopyAttributes(final Cluster copy,
                                                         final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * @see ModelObject#delta(ModelObject, DeltaContext)
     * @generated
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                                 final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.valueOf(false));
                nullDelta.setRight(Boolean.valueOf(true));
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList =
                                           deltaAttributes((Cluster) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[
                                           attributeDeltaList.size()];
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

    /**
     * @inheritDoc
     * @generated
     */
    protected List<AttributeDelta> deltaAttributes(final Cluster that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * @generated
     */
    public static class Engine extends ComposedAirspace.Engine {

        /**
         * Unique engine instance
         *
         * @generated
         */
        public static final Engine instance = new Engine(Cluster.class, false, false);

        /**
         * @generated
         */
        protected Engine(final Class<?> type,
                                        final boolean isAbstract,
                                        final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * @generated
         */
        @Override
        protected void initialise() {
            super.initialise();
        }

        /**
         * @see selveria.cfmu.common.em.engine.TypeEngine#create()
         * @inheritDoc
         * @generated
         */
        @Override
        public Cluster create() {
            return new Cluster();
        }

    }

}
