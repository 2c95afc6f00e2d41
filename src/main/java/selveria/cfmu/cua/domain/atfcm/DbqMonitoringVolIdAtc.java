/*
 * Models a variant of AbstractDbqMonitoringVolId that adds no fields of its own, so each
 * exchange-model operation leaves the attribute work to the superclass. On top of that it adds
 * only the identity shortcut, the type check and the per-context caching. Equality, copying,
 * validation and deltas all reduce to the inherited behaviour reported under this class's TYPE_ID.
 * The nested Engine singleton adds nothing to its parent's initialisation and only supplies the
 * factory for this type.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqMonitoringVolIdAtc extends AbstractDbqMonitoringVolId {
    private static final long   serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqMonitoringVolIdAtc";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when the invoker is this class or AbstractDbqMonitoringVolId, and defers to
     * the superclass for any other invoker.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == DbqMonitoringVolIdAtc.class || invokerClass == DbqMonitoringVolIdAtc.class
                .getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * A single constant, and it reports support for every NMVersion.
     */
    public enum Attributes implements Versioned {
        delegate;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public DbqMonitoringVolIdAtc() {
    }

    /**
     * The hash comes from the inherited state only, as deepEquals compares nothing beyond the
     * superclass.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        return hashCode;
    }

    @Override
    public DbqMonitoringVolIdAtc copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject complexModelObject, EqualsContext equalContext) {
        // Equal when it is the same reference, or when the inherited state matches and the other
        // object is also a DbqMonitoringVolIdAtc; there are no further fields to compare.
        boolean equal = this == complexModelObject;

        if (equal == false) {
            if (super.deepEquals(complexModelObject, equalContext) && complexModelObject instanceof DbqMonitoringVolIdAtc) {
                equal = true;
            }
        }

        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError ctver = null;
        // Results are cached per context: a second visit returns the recorded result, and the mark
        // is set before validateClass so that nested references do not validate this object again.
        if(context.wasVisited(this)){
            ctver = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else{
            context.setVisited(this);
            ctver = validateClass(context, nmVersion);
            context.setVisitedDetails(this, ctver);
        }
        return ctver;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        // The attribute error list here is always null, so the result carries only the inherited
        // errors under this class's type id.
        ClassTypeValidationError superValidationError = super.validateClass(context, nmVersion);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
                typeId(),
                superValidationError,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion){
        List<AttributeValidationError> attributeValidationErrorList = null;
        return attributeValidationErrorList;
    }

    @Override
    public DbqMonitoringVolIdAtc deepCopy(CopyContext copyContext) {
        // A fresh instance filled with the inherited attributes only.
        DbqMonitoringVolIdAtc clone = new DbqMonitoringVolIdAtc();
        deepCopyAttributes(clone, copyContext);
        return clone;
    }

    protected void deepCopyAttributes(DbqMonitoringVolIdAtc clone, CopyContext copyContext) {
        super.deepCopyAttributes(clone, copyContext);
    }

    @Override
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext deltaContext) {
        ClassTypeDelta classTypeDelta = null;

        IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this,modelObject);

        // The same identity-pair caching as the parent types: a null other side records false to
        // true, different type ids record only the id change, and matching types compare inherited
        // attributes, giving null when that list is null.
        if (deltaContext.wasVisited(idPair)) {
            classTypeDelta = (ClassTypeDelta)deltaContext.getVisitedDetails(idPair);
        } else {
            deltaContext.setVisited(idPair);

            if (modelObject == null) {
                classTypeDelta = new ClassTypeDelta();

                BooleanTypeDelta booleanDelta = new BooleanTypeDelta();
                booleanDelta.setLeft(Boolean.FALSE);
                booleanDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(booleanDelta);
            } else if (!typeId().equals(modelObject.typeId())) {
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);
            } else {
                DbqMonitoringVolIdAtc that = (DbqMonitoringVolIdAtc)modelObject;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, deltaContext);

                if (attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classTypeDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (classTypeDelta != null) {
                deltaContext.setVisitedDetails(idPair,classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqMonitoringVolIdAtc that, DeltaContext deltaContext) {
        // With no attributes of its own, the list is exactly what the superclass produces.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, deltaContext);
        return attributeDeltaList;
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    public static class Engine extends AbstractDbqMonitoringVolId.Engine {
        /**
         * Eagerly created singleton passing false for isAbstract and isFinal; its initialise adds
         * nothing beyond the parent's.
         */
        public static final Engine instance = new Engine(DbqMonitoringVolIdAtc.class, false, false);


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

        }

        @Override
        public DbqMonitoringVolIdAtc create() {
            return new DbqMonitoringVolIdAtc();
        }
    }
}
