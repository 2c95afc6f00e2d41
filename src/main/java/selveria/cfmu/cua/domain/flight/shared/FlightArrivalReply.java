/*
 * Defines a reply model type that adds no attributes to FilingReply, so each operation wraps the
 * inherited behaviour with this type's own id. Copying, equality, validation and delta computation
 * each run the superclass step first and then finish it for this type. Validation and delta record
 * visited objects in the context passed in, so shared or cyclic object graphs are processed once
 * per context. The nested Engine singleton creates blank instances. The Attributes enum lists the
 * attribute names and reports each one as supported by every version.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
 * Class Type FlightArrivalReply.
 **/
public class FlightArrivalReply extends FilingReply {

    /**
     *  serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by both typeId overloads. delta() compares it to decide whether two
     * objects are the same model type.
     */
    public static final String TYPE_ID = "_flight_shared_FlightArrivalReply";

    /** {@inheritDoc} */
    @Override
    public String   typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Returns this type's key when the invoker is this class or its direct superclass,
        // FilingReply. Any other invoker class is passed up the chain.
        if (invokerClass == FlightArrivalReply.class
               || invokerClass == FlightArrivalReply.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }


    /**
     *  Default constructor.
     **/
    public FlightArrivalReply() {
        super();
    }


    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Uses only inherited state, which fits deepEquals adding no field checks of its own.
        int result = super.hashCode();
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public FlightArrivalReply copy() {
        // Each top-level copy starts with a fresh CopyContext for the IEM exchange model, and
        // deepCopy passes that same context down.
        CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(ComplexModelObject obj,
                              EqualsContext context) {

        // Identical references give true. Otherwise the result is true only when the inherited
        // comparison passes and obj is also a FlightArrivalReply. If super.deepEquals fails, ret
        // stays false and the type check is skipped.
        boolean ret = (this == obj);

        if (!ret && super.deepEquals(obj, context)) {
            if (!(obj instanceof FlightArrivalReply)) {
                ret = false;
            } else {
                ret = true;
            }
        }

        return (ret);

    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A visited object returns the details already stored for it. A cycle back to this object
        // during validateClass ends here instead of recursing, and a repeat call with the same
        // context reuses the earlier result.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else  {
            // The object is marked before validateClass runs, which stops re-entrant calls from
            // validating it again.
            context.setVisited(this);

            error = validateClass(context, version);

            // Stored even when null, so a later call with this context reuses the no-error
            // outcome.
            context.setVisitedDetails(this, error);
        }

        return error;

    }

    /** {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the inherited error with this type's attribute errors under this type id. The
        // element array and error map are null because this class checks no extra elements.
        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Always returns null, so this type adds no attribute errors beyond the inherited ones.
        List<AttributeValidationError> errors = null;


        return errors;
    }

    /** {@inheritDoc} */
    @Override
    public FlightArrivalReply deepCopy(CopyContext context) {

        // Built with the default constructor and then filled by deepCopyAttributes. Subclass
        // versions of that method call super first.
        FlightArrivalReply copy = new FlightArrivalReply();
        deepCopyAttributes(copy, context);

        return copy;

    }

    /** Copies the attributes of this instance into the given copy. */
    protected void deepCopyAttributes(FlightArrivalReply copy,
                                      CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The context key is the ordered pair (this, o), so comparing a with b is cached
        // separately from comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null right-hand object gives a delta whose null flag is false on the left and true
            // on the right, and no attributes are compared.
            if (o == null) {

                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {

                // Different type ids stop the comparison. The delta then holds only the two ids,
                // this type's key on the left and the other object's key on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // Reached only when o reports the same type id, and the cast relies on that.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((FlightArrivalReply) o, context);

                // A null list means no attribute differs, so equal objects give a null delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored. For equal objects the pair stays marked visited,
            // but no details are saved.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /** Computes the attribute deltas between this instance and the given one. */
    protected List<AttributeDelta> deltaAttributes(final FlightArrivalReply that, final DeltaContext context) {
        // Returns the inherited deltas unchanged, because this type declares no attributes of its
        // own.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Engine object for the FlightArrivalReply type.
     **/
    public static class Engine extends FilingReply.Engine {

        /** only instance */
        public static final Engine instance = new Engine(FlightArrivalReply.class,
                false,
                false);

        /**
         * Default constructor.
         *
         * @param type the class.
         * @param isAbstract whether the type is abstract.
         * @param isFinal whether the type is final.
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            // Passes the class and the not-abstract, not-final flags to the FilingReply engine.
            super(type, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        @Override
        protected void initialise() {
            // Registers no attribute engines beyond those set up by the FilingReply engine.
            super.initialise();
        }

        /** {@inheritDoc} */
        @Override
        public FlightArrivalReply create() {
            // Returns a blank instance; no attributes are set.
            return new FlightArrivalReply();
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every NM version is accepted.
        return true;
    }

    /**
     * Attribute names with no additions to the inherited set. Every constant reports itself as
     * supported by every version.
     */
    public enum Attributes implements Versioned {

        filingStatus(),
        validFiling(),
        queuedFiling(),
        rejectedFiling(),
        omId(),
        ;


        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
}
