/*
 * Defines a restriction type that adds no attributes of its own to AbstractRestriction. Equality,
 * validation, copying and delta computation leave all attribute work to the superclass and add
 * only the type check, visit tracking and wrapping of the result. The static Engine singleton
 * creates instances for the model engine. Validation and delta results are recorded in the
 * supplied context, keyed on the object or on the object pair, so that later visits can find them.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public class DctLimitRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    public static enum Discriminator {
        _env_rs_DctLimitRestriction,
        _env_rs_FraDctLimitRestriction
    }

    /**
     * Resolves the constant whose name equals the id that typeId(DctLimitRestriction.class)
     * returns; Enum.valueOf throws IllegalArgumentException when no constant carries that name.
     */
    public static Discriminator discriminator(DctLimitRestriction value) {
        return Discriminator.valueOf(value.typeId(DctLimitRestriction.class));
    }

    public static final String TYPE_ID = "_env_rs_DctLimitRestriction";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass and passes every
     * other invoker class up the hierarchy; for example, typeId(AbstractRestriction.class) on an
     * instance gives "_env_rs_DctLimitRestriction".
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == DctLimitRestriction.class || invokerClass == DctLimitRestriction.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DctLimitRestriction copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for the same reference, or when the superclass comparison succeeds and o is a
     * DctLimitRestriction; because the test is instanceof, an instance of a subclass also passes.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof DctLimitRestriction)) {
            equals = true;
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference cycle that leads back
     * here gets whatever details the context holds rather than recursing again; the finished
     * result is then stored for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Superclass errors are combined with this class's attribute errors, which are always null
     * here; the element and grouped error arguments are null because this type reports none.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Creates an empty instance and lets deepCopyAttributes fill it; copy() does the same with a
     * new IEM CopyContext.
     */
    public DctLimitRestriction deepCopy(CopyContext context) {
        DctLimitRestriction copy = new DctLimitRestriction();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DctLimitRestriction copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns null when nothing differs. A null o yields a delta whose null flag goes from false
     * on the left to true on the right, a different type id yields a delta holding both ids, and a
     * matching type compares attributes.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DctLimitRestriction)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DctLimitRestriction that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Attribute names exposed by this type, all of them inherited; every constant reports support
     * for any NMVersion.
     */
    public static enum Attributes implements Versioned {

        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Built as neither abstract nor final, and initialise registers no attribute engines beyond
     * the superclass ones.
     */
    public static class Engine extends AbstractRestriction.Engine {

        public static final Engine instance = new Engine(DctLimitRestriction.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public DctLimitRestriction create() {
            return new DctLimitRestriction();
        }
    }
}
