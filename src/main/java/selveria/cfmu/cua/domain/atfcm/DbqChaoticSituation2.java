/*
 * A concrete model type that declares no attributes of its own. Equality, hashing, copying,
 * validation and diffing therefore defer to the parent's attribute handling, adding only this
 * class's type check and type id. Validation and delta mark each object, or each pair of compared
 * objects, as visited in the passed context before descending, and return the stored result on a
 * repeat visit. The nested Engine singleton creates instances for the model engine.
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

public class DbqChaoticSituation2 extends AbstractDbqChaoticSituation {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqChaoticSituation2";

    public String typeId() {
        return DbqChaoticSituation2.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns this type's id when asked on behalf of this class or its direct superclass, and lets
     * the parent chain resolve any other invoker class.
     */
    public String typeId(Class<?> invokerClass) {
        return (
            invokerClass==DbqChaoticSituation2.class || invokerClass==DbqChaoticSituation2.class.getSuperclass()
            ?
                  DbqChaoticSituation2.TYPE_ID
            : super.typeId(invokerClass)
        );
    }

    @Override
    public int hashCode() {
        // There are no fields of its own to mix in, so the parent's hash is returned unchanged.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqChaoticSituation2 copy() {
        // Each call starts a fresh IEM-typed copy context, and deepCopy does the actual work.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity alone gives true. Otherwise the parent's attribute comparison must pass and o
        // must also be an instance of this class.
        boolean equals = this == o;
        if (	!equals
                &&
                super.deepEquals(o, context)
                &&
                o instanceof DbqChaoticSituation2
            )
            {
                equals = true;
            }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the error stored on the first visit, which may be null when
        // nothing was wrong.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before it is validated, so a reference cycle that leads
            // back here stops at the check above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the parent's error with this class's attribute errors under this type id. The
        // element and named error arguments are always null for this type.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // This type has no attributes to check, so the list is always null.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public DbqChaoticSituation2 deepCopy(CopyContext context) {
        DbqChaoticSituation2 copy = new DbqChaoticSituation2();
        // The parent's attribute copying fills the fresh instance, because this class adds no
        // fields.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqChaoticSituation2 copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Checks if the source and destination objects have already been visited
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart gives a null delta with left false and right true, recording that
            // this side exists and the other does not.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqChaoticSituation2) o, context);
                // A null list from deltaAttributes means no difference, so delta stays null and
                // equal objects produce a null result.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqChaoticSituation2 that, DeltaContext context) {
        // With no own attributes, only the parent's differences are reported.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Attribute keys for this type, each supported by every NMVersion.
     */
    public enum Attributes implements Versioned {
        delegate
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends AbstractDbqChaoticSituation.Engine {

        /**
         * Shared engine registered for this class, with the abstract and final flags both false.
         */
        public static final DbqChaoticSituation2.Engine instance = new DbqChaoticSituation2.Engine(DbqChaoticSituation2.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Only the parent's attribute engines are needed, since this class adds none.
            super.initialise();
        }

        @Override
        public DbqChaoticSituation2 create() {
            return new DbqChaoticSituation2();
        }

    }

}
