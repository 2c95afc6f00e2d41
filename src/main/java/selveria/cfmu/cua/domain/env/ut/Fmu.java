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

/**
 * @generated
 */
public class Fmu
        extends NonCoUnit {

    private static final long serialVersionUID = 1L;

    /**
     * @generated
     */
    public static final String TYPE_ID = "_env_ut_Fmu";

    /**
     * @generated
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @generated
     */
    public Object deltaId() {
        return this;
    }

    /**
     * @generated
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass != Fmu.class
                && invokerClass != Fmu.class.getSuperclass()) {
            return super.typeId(invokerClass);
        } else {
            return TYPE_ID;
        }
    }

    /**
     * @generated
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * @generated
     */
    public Fmu copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @generated
     **/
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof Fmu) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * @generated
     **/
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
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
     * @generated
     **/
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * @generated
     **/
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * @generated
     **/
    public Fmu deepCopy(CopyContext context) {
        Fmu copy = new Fmu();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * @generated
     */
    protected void deepCopyAttributes(Fmu copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * @generated
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // visited pairs reuse their earlier delta, guarding against recursion
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Fmu) o, context);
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

    protected List<AttributeDelta> deltaAttributes(Fmu that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public enum Attributes implements Versioned {

        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * @generated
     **/
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * @generated
     **/
    public static class Engine
            extends NonCoUnit.Engine {

        public static final Engine instance = new Engine(Fmu.class, false, false);

        /**
         * @generated
         **/
        protected  Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * @generated
         **/
        protected void initialise() {
            super.initialise();
        }

        /**
         * @generated
         **/
        public Fmu create() {
            return new Fmu();
        }

    }

}
