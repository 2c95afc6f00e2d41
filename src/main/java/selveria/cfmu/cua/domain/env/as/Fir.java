/*
 * Represents the FIR variant of Ir and adds no fields, so its equality, copying, validation and
 * attribute deltas are the ones Ir provides. What it adds is its own TYPE_ID: delta compares type
 * ids first, so a Fir against an object of another type gives only a type-id delta. deepEquals
 * also requires the other object to be a Fir. validate and delta record their results in the
 * context, keyed by this object or by an identity pair, just as the sibling airspace classes do.
 */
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
 * Fir diff. from a Ir is the FIR top level aggregate ES
 *
 */
public class Fir extends Ir {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_as_Fir";

    /**
     * These five names are declared here but not used anywhere in this class's code, and
     * isSupportedBy returns true for each.
     */
    public enum Attributes implements Versioned {
        uuid, uid, bid, states, expandedAvailability;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns type Id for this class.
     *
     * @return String representing the type id
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the identity of this artifact.
     *
     * @return Object primary key of this artifact
     */
    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so matching is by reference.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns "_env_as_Fir" when the invoker is Fir or Ir, and forwards any other class to
        // Ir's typeId(Class).
        return (invokerClass != Fir.class && invokerClass != Fir.class
                .getSuperclass()) ? super.typeId(invokerClass)
                : TYPE_ID;
    }


    @Override
    public int hashCode() {
        // Fir has no fields, so the hash is exactly Ir's.
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a deep copy of this artifact.
     *
     * @return Fir copy of this artifact
     */
    @Override
    public Fir copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deeply compare this object with another ComplexModelObject instance.  All
     * attributes (including inherited ones) are compared.
     */
    @Override
    public boolean deepEquals(
            ComplexModelObject o,
            EqualsContext context) {
        boolean equals = (this == o);

        if (!equals) {
            // Since Fir has no fields of its own, the result is true only when Ir's comparison
            // passes and o is a Fir.
            if ((super.deepEquals(o, context)) && (o instanceof Fir)) {
                equals = true;
            }
        }

        return equals;
    }

    /**
     * Validation
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result; marking as visited before validateClass stops
        // re-entry from validating this object again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {

            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // Ir's errors are passed on under this type id; the attribute list is always null because
        // Fir has no attributes to validate.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Static and always null, because Fir declares no attribute fields.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }


    /**
     * Create a deep copy of this object.
     *
     * @param context the copy context
     * @return copy
     */
    @Override
    public Fir deepCopy(CopyContext context) {
        // A new Fir is filled with Ir's attributes only.
        Fir copy = new Fir();

        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy attributes
     *
     * @param copy the object receiving the copied attributes
     * @param context the copy context
     */
    protected void deepCopyAttributes(Fir copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Calc delta
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            // A null other side gives a null delta that reads left FALSE, right TRUE.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {
                // Any object whose typeId() is not "_env_as_Fir" gets only a type-id delta, with
                // no attribute comparison.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // A null list from Ir's attribute comparison leaves delta null, and then nothing
                // is stored as a visited detail.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Fir)o, context);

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

    /**
     * Calc attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes(Fir that, DeltaContext context) {
        // No delta policy is read here; any policy handling happens inside Ir's deltaAttributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine
            extends Ir.Engine {

        /**
         * Built with isAbstract and isFinal both false.
         */
        public static final Fir.Engine instance = new Fir.Engine(Fir.class, false,
                false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // No attribute engines are added beyond those set up by Ir.Engine.
            super.initialise();
        }

        @Override
        public Fir create() {
            // Returns an empty Fir.
            return new Fir();
        }
    }
}
