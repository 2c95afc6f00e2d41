/*
 * Represents an AOA unit that adds no attributes of its own to NonCoUnit. Equality, validation,
 * copy and delta therefore leave all attribute work to the superclass and add only this type's
 * identity: its type ID in validation results and deltas, an instanceof check in equality, and an
 * Aoa instance as copy target. Validation and delta record visited objects or pairs in their
 * context, so each is handled once per traversal.
 */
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

public class Aoa extends NonCoUnit {

	private static final long serialVersionUID = 1L;

    /**
    * Type ID of an AOA object.
    */
    public static final String TYPE_ID = "_env_ut_Aoa";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when invoked for Aoa or its direct superclass NonCoUnit; any other invoker
     * class is resolved by the superclass chain.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == Aoa.class || invokerClass == Aoa.class.getSuperclass()) 
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    public Aoa() {
        super();
    }

    /**
     * Only the superclass hash, matching deepEquals, which compares nothing beyond the superclass
     * here.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public Aoa copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Equal on identity, or when the superclass parts match and o is an Aoa (subclass instances
     * also pass); there are no further attributes to compare.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = false;
        if (this == o) equals = true;
        else if (super.deepEquals(o, context)) {
            if  (o instanceof Aoa) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * Memoises per object: marking it visited before validateClass lets a reference cycle back
     * here take the first branch, and the stored result serves later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Wraps the superclass error under this type ID; the attribute list is always null because
     * validateAttributes has nothing to check.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> validationErrorList =  validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, validationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * The new Aoa receives only superclass attributes through deepCopyAttributes.
     */
    public Aoa deepCopy(CopyContext context) {
        Aoa copy = new Aoa();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Aoa copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Memoised per identity pair. Comparing with an object whose type ID is not "_env_ut_Aoa"
     * yields a type-ID delta with "_env_ut_Aoa" on the left. With a matching type ID, a delta
     * exists only when the superclass reports attribute differences; a null result is returned
     * without storing details.
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> visitLeft = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(visitLeft))
            delta = (ClassTypeDelta) context.getVisitedDetails(visitLeft);
        else {
            context.setVisited(visitLeft);
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta boolDelta = new BooleanTypeDelta();
                boolDelta.setLeft(false);
                boolDelta.setRight(true);
                delta.setNullDelta(boolDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta stringDelta = new StringTypeDelta();
                stringDelta.setLeft(typeId());
                stringDelta.setRight(that.typeId());
                delta.setTypeIdDelta(stringDelta);
            }
            else {
                List<AttributeDelta> deltaAttributes = deltaAttributes((Aoa) that, context);
                if (deltaAttributes != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] deltas= new AttributeDelta[deltaAttributes.size()];
                    deltaAttributes.toArray(deltas);
                    delta.setAttributeDeltas(deltas);
                }
            }
            if (delta != null)
                context.setVisitedDetails(visitLeft, delta);
        }
        return delta;
    }

    /**
     * Returns the superclass list unchanged; no delta policy is consulted, since Aoa has no
     * attributes of its own.
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(Aoa that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Attribute keys for this type; every constant reports support for every NMVersion.
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine singleton for a concrete, non-final Aoa type; initialise registers nothing beyond the
     * superclass engines.
     */
    public static class Engine extends NonCoUnit.Engine {
        public static final Engine instance = new Engine(Aoa.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        /**
         * Factory for an empty Aoa.
         */
        public Aoa create() {
            return new Aoa();
        }
    }
}
