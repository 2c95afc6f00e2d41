/*
 * Rcc is a model type under NonCoUnit with no fields of its own. It supplies its type id and its
 * type-specific checks for equality, validation, deep copy and delta, while inherited code handles
 * every attribute. The validation and delta walks share context objects that mark visited objects,
 * so repeated or cyclic references are processed once. The nested Engine keeps one shared instance
 * that creates new Rcc objects.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class Rcc extends NonCoUnit {

    private static final long serialVersionUID = 1L;

    /**
     * Concatenates to "_env_ut_Rcc". This is the value reported by typeId() and compared in
     * delta().
     */
    public final static String TYPE_ID = "_" + "env" + "_" + "ut" + "_" + "Rcc";


    /**
     * Every constant is accepted for any NMVersion. Rcc declares no fields for these names itself.
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned {
        uuid,
        uid,
        bid,
        states;


        @Override
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    }

    public Rcc() {
        super();
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object reference itself, not an attribute, identifies it for deltas.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when invoked for Rcc or its direct superclass NonCoUnit, so a
     * superclass-level query on an Rcc still yields "_env_ut_Rcc". Other classes are passed up to
     * super.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == Rcc.class ||
                invokerClass == Rcc.class.getSuperclass() ?
                TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }

    /**
     * Reuses the superclass hash, since Rcc declares no fields that deepEquals would compare.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public Rcc copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the superclass check must pass and obj must
     * also be an Rcc, so an Oac with equal inherited attributes is still unequal.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        boolean equals = this == obj;
        if (!equals) {
            equals = super.deepEquals(obj, context);
            if (equals) {
                equals = false;
                if (obj instanceof Rcc) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // A repeat visit in the same walk returns the error already stored for this object.
        if (context.wasVisited(this)) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked first, so a cycle returning here stops at the visited check
            // rather than recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the inherited error with this type's attribute errors under typeId(). The null
        // element and map arguments add nothing at this level.
        error = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private static List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        // Rcc defines no attribute rules of its own, so this returns null.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        return errors;
    }

    public Rcc deepCopy(CopyContext context) {
        // Creates a new Rcc, then has the superclass chain copy the inherited attributes using the
        // shared context.
        Rcc copy = new Rcc();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Rcc copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject modelObject, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Deltas are cached per pair of objects, so the same comparison within one walk is done
        // only once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (modelObject == null) {
                // When the other object is null, the delta records FALSE for this object and TRUE
                // for the missing one.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);


            } else if (!this.typeId().equals(modelObject.typeId())) {
                // Mismatched ids, for example "_env_ut_Rcc" against "_env_ut_Oac", yield only a
                // type-id delta, and no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(modelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((Rcc) modelObject, context);
                // A null list means no attribute differs, so the result stays null and the pair
                // counts as unchanged.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are cached, so unchanged pairs leave nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Rcc that, DeltaContext context) {
        List<AttributeDelta> ads = super.deltaAttributes(that, context);
        return ads;
    }


    /**
     * The shared instance is built for Rcc.class with false for both isAbstract and isFinal.
     * initialise adds nothing to the superclass setup, and create() returns a new Rcc.
     */
    public static class Engine extends NonCoUnit.Engine {

        public static final Rcc.Engine instance = new Rcc.Engine(Rcc.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

        }

        public Rcc create() {
            return new Rcc();
        }
    }
}
