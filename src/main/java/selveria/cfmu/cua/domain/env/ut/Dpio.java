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
 * Subtype of NonCoUnit that declares no attributes of its own; all state, copying and diffing come
 * from the superclass.
 */
public class Dpio
        extends NonCoUnit {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_ut_Dpio";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers with this type's id when invoked for Dpio itself or for its direct superclass;
        // any other invoker class is resolved by the superclass.
        if (invokerClass == Dpio.class || invokerClass == Dpio.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
    * hashCode method that fulfills the assumption stated in the {@link Object#hashCode() Object.hashCode}
    *
    * <br>
    * <br>
    * Returns the value computed by the superclass, as this class adds no attributes.
    *
    * @return the superclass hash code
    */
    //implementation note: equals does not make use this method but rather the fields themselves, therefore is not impacted by changing this method.
    public int hashCode() {
        // Delegates entirely to the superclass because this class adds no fields, which keeps
        // hashCode consistent with deepEquals.
        final int code = super.hashCode();
        return code;
    }

    /**
    * Creates a deep copy of this object using a new IEM {@link CopyContext}.
    *
    * @return A copy of this object
    */
    public Dpio copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
    * Compares for equality this object and another {@linkplain ComplexModelObject object}:
    * they are equal if the superclass comparison succeeds and the other object is a {@link Dpio}.
    * <br>
    *
    * @param obj An {@linkplain ComplexModelObject object} to compare the current one to
    * @param context The {@link EqualsContext} to be used
    * @return {@code true} if this and the {@code obj} are equal or {@code false} if not
    *
    */
    public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context) {
        boolean equals = (this == obj) ? true : false;
        // The superclass comparison runs first, and the instanceof check then rejects other
        // NonCoUnit subtypes that match on inherited fields.
        if (!equals && super.deepEquals(obj, context) && obj instanceof Dpio) {
            equals = true;
        }
        return equals;
    }

    /**
    * Performs the validation of this object, its class field
    * and of all the elements of its associations using the provided {@link ValidateContext} and
    * returns the corresponding {@link ClassTypeValidationError validation error}.
    */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Same visited guard as the superclass: a repeat visit in a shared or cyclic graph returns
        // the cached result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Inherited attributes are validated first, and this type's id is then attached to the
        // combined error.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
                return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * No attributes are declared here, so this always returns null and adds no errors.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        //validate class attributes;
        return errors;
    }


    /**
    * Creates a deep copy of this object using the provided {@link CopyContext}.
    *
    * @param context the {@link CopyContext} to be used
    * @return A copy of this object
    */
    public Dpio deepCopy(final CopyContext context) {
        // Instantiates Dpio so the copy keeps the subtype; the inherited fields are filled in by
        // the superclass.
        final Dpio copy = new Dpio();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(final Dpio copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }


    /**
    * Compares the current object with one specified by the parameter following the algorithm
    * described on {@link ModelObject#delta(ModelObject, DeltaContext)}.
    *
    * @param that the object to which the current one is to be compared using a {@link DeltaContext}
    * @param context the {@link DeltaContext}
    * @return the resulting {@link ClassTypeDelta}
    */
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((Dpio)that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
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


    protected List<AttributeDelta> deltaAttributes(final Dpio that, final DeltaContext context) {
        // Only inherited attributes exist, so the superclass result, including its null for no
        // difference, is returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }


    /**
     * Only policy keys are named here; no field of this class backs them, and all are supported by
     * every version.
     */
    public enum Attributes implements Versioned {
        uuid,

        uid,

        bid,

        states;
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static class Engine
            extends NonCoUnit.Engine {
        /**
         * Shared engine for Dpio; it adds no attribute engines to those its parent engine defines.
         */
        public static final Engine instance = new Engine(Dpio.class, false,false);


        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public Dpio create() {
            return new Dpio();
        }
    }
}
