/*
 * Model object for an AORO update whose whole state is inherited from NonCoUnitUpdate. Equality,
 * copying, validation and deltas each delegate to the superclass and then add this class's type id
 * or type check. Validation results are remembered per object, and delta results per object pair,
 * in the context passed in, so a repeated or cyclic visit returns the stored outcome. The static
 * Engine instance creates empty instances, and the Attributes enum names attributes that are valid
 * in every NMVersion.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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
 * AORO Update
 */
public class AoroUpdate
        extends NonCoUnitUpdate {
    /**
     * Serialization version
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Type Id
     */
    public static final String TYPE_ID = "_env_update_ut_AoroUpdate";

    // Class Type Identifier ///////////////////////////////////////////////////////////////////////
    @Override
    public String typeId() {
        // Constant for all instances; delta() uses it to tell a type change apart from a same-type
        // attribute comparison.
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // Delta identity is the instance itself, so distinct instances never share a delta id even
        // when their content is equal.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // TYPE_ID is returned when the invoker is AoroUpdate or NonCoUnitUpdate; any other invoker
        // class is resolved by the superclass.
        return ((invokerClass == AoroUpdate.class) || (invokerClass == AoroUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // With no extra fields, the inherited hash stays in step with deepEquals, which adds only
        // an instanceof check.
        int code = super.hashCode();
        return code;
    }

    // ModelObject Interface - General /////////////////////////////////////////////////////////////

    @Override
    public AoroUpdate copy() {
        // A new IEM copy context per call keeps this copy independent of any other copy run.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // An identical reference short-circuits the comparison.
        boolean equals = (this == obj);

        // Equals super class and this class
        if (!equals && super.deepEquals(obj, context) && obj instanceof AoroUpdate) {
            // Requires both equal inherited state and an AoroUpdate (or subclass) argument, so an
            // AocuUpdate with the same inherited values is unequal.
            equals = true;
        }

        return equals;
    }

    // ModelObject Interface - Validation //////////////////////////////////////////////////////////

    /**
     * @see ModelObject#validate(ValidateContext, NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit within the same context returns the remembered result without validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The visited mark is set first, so a reference chain leading back to this object does
            // not validate it again.
            context.setVisited(this);
            error = validateClass(context, version);
            // Whatever validateClass returned is remembered for later visits in this context.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * @see ModelObject#validateClass(ValidateContext, NMVersion)
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Create error for super class
        ClassTypeValidationError error = super.validateClass(context, version);

        // Create error for this class type
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element or keyed errors are added at this level, so both extra arguments to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Add currently built
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * AoroUpdate declares no attribute checks, so this always yields null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    // ModelObject Interface - Copying ////////////////////////////////////////////////////////////

    @Override
    public AoroUpdate deepCopy(CopyContext context) {
        AoroUpdate copy = null;

        // Create copy of object
        copy = new AoroUpdate();
        // The new instance gets all of its state from the inherited attribute copy.
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep Copy of the owned attributes
     *
     * @param copy
     *            the copy to fill
     * @param context
     *            the context
     */
    protected void deepCopyAttributes(AoroUpdate copy, CopyContext context) {
        // No attribute is owned here, so copying is left entirely to the superclass.
        super.deepCopyAttributes(copy, context);
    }

    // ModelObject Interface - Deltas //////////////////////////////////////////////////////////////

    @Override
    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of both objects is the memo key, so one context never compares the same two
        // objects twice.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Set before comparing so that a cyclic reference back to this pair stops at the
            // wasVisited check.
            context.setVisited(identityPair);

            // A null counterpart yields only a null delta, false on the left and true on the
            // right.
            if (modelObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(modelObject.typeId())) {
                // Mismatched type ids produce only a type-id change; for an AocuUpdate counterpart
                // the right side is "_env_update_ut_AocuUpdate".
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(modelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids precede this cast, so only attribute differences remain.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((AoroUpdate) modelObject, context);
                // No attribute differences leave the delta null, which the caller receives as no
                // change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // An unchanged pair is marked visited but gets no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Delta List of owned attributes
     *
     * @param obj
     *            the object to compare with
     * @param context
     *            the context
     * @return the Attribute Delta List
     */
    protected List<AttributeDelta> deltaAttributes(AoroUpdate obj, DeltaContext context) {
        // Attributes are all inherited, so the superclass result, possibly null, passes straight
        // through.
        List<AttributeDelta> deltas = super.deltaAttributes(obj, context);

        return deltas;
    }

    // Attribute Meta-data /////////////////////////////////////////////////////////////////////////

    /**
     * Attributes of Class AoroUpdate
     */
    public static enum Attributes implements Versioned {
        /**
         * UUID of the aoro
         */
        uuid,
        /**
         * String to uniquely identify the AORO
         */
        uid,

        /**
         * String to identify the AORO
         */
        bid,

        /**
         * Updated states.
         */
        states;

        public boolean isSupportedBy(NMVersion version) {
            // Each name is supported for any NMVersion.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // AoroUpdate is supported by every NMVersion.
        return true;
    }

    // Engine //////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see ClassTypeEngine
     */
    public static class Engine
            extends NonCoUnitUpdate.Engine {
        /**
         * The static instance.
         */
        public static final AoroUpdate.Engine instance = new AoroUpdate.Engine(AoroUpdate.class, false, false);

        /**
         * Protected constructor for initialisation of Type Engine
         *
         * @param __classType
         *            the class type
         * @param __isAbstract
         *            the abstract
         * @param __isFinal
         *            the final
         */
        protected Engine(Class<?> __classType, boolean __isAbstract, boolean __isFinal) {
            // The static instance registers AoroUpdate.class as a concrete, non-final type.
            super(__classType, __isAbstract, __isFinal);
        }

        /**
         * Class Initialisation
         *
         * @see ClassTypeEngine#initialise()
         */
        @Override
        protected void initialise() {
            // Initialisation is purely inherited; no steps are added for this type.
            super.initialise();
        }

        /**
         * @see ClassTypeEngine#create()
         */
        @Override
        public AoroUpdate create() {
            // Produces a fresh empty AoroUpdate each time, with no attributes copied.
            return new AoroUpdate();
        }
    }
}
