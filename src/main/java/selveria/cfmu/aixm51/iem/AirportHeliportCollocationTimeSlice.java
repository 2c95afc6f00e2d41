/*
 * Time slice class with no attributes of its own: each model-object operation first runs the
 * FeatureTimeSlice version and adds nothing at this level. Validation and delta follow the same
 * pattern: check a visited record held by the context, mark the object, do the work and store the
 * result. Shared or cyclic references are therefore handled once per context. Equality needs both
 * the inherited comparison and a matching class, and copies are built empty, then filled by the
 * inherited attribute copy. The nested Engine registers the class as final and creates instances.
 */
package selveria.cfmu.aixm51.iem;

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
 * Final time slice of AirportHeliportCollocation. It adds no attributes of its own, so everything
 * is handled by the inherited FeatureTimeSlice attributes.
 */
public final class AirportHeliportCollocationTimeSlice extends FeatureTimeSlice {
    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "aixm51_AirportHeliportCollocationTimeSlice";

    public String typeId() {
        // Returns the same literal as TYPE_ID; changing one without the other would make typeId
        // and the constant disagree.
        return "aixm51_AirportHeliportCollocationTimeSlice";
    }

    public Object deltaId() {
        return this;
    }

    /**
     * For example, typeId(FeatureTimeSlice.class) returns
     * aixm51_AirportHeliportCollocationTimeSlice, while typeId(Object.class) returns whatever
     * FeatureTimeSlice gives for that invoker.
     */
    public String typeId(Class<?> invokerClass) {
        // This type id is returned only when invoked from this class or its direct superclass. Any
        // other invoker is resolved by super.
        return invokerClass != AirportHeliportCollocationTimeSlice.class && invokerClass != AirportHeliportCollocationTimeSlice.class.getSuperclass() ? super.typeId(invokerClass) : "aixm51_AirportHeliportCollocationTimeSlice";
    }

    public AirportHeliportCollocationTimeSlice() {
    }

    public int hashCode() {
        // Only inherited state goes into the hash, matching an equality decided by the inherited
        // comparison.
        int code = super.hashCode();
        return code;
    }

    public AirportHeliportCollocationTimeSlice copy() {
        // The copy uses a fresh IEM copy context, so nothing is shared with other copy calls.
        return (AirportHeliportCollocationTimeSlice)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // super.deepEquals runs first, so a mismatch in any inherited attribute fails the check
        // even when o is of this class.
        if (!equals && super.deepEquals(o, context) && o instanceof AirportHeliportCollocationTimeSlice) {
            // No attributes of its own: the inherited comparison decides.
            equals = true;
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass, so a reference that leads back
            // here during validation reads the cached details instead of recursing.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The inherited validation supplies all attribute errors; this level contributes none, so
        // its list is null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // No attributes at this level, so the list stays null.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public AirportHeliportCollocationTimeSlice deepCopy(CopyContext context) {
        // A fresh instance receives the inherited attributes through deepCopyAttributes, with the
        // same context passed on.
        AirportHeliportCollocationTimeSlice copy = new AirportHeliportCollocationTimeSlice();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AirportHeliportCollocationTimeSlice copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o keys the visited record, so one pair is compared once per
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null on the right gives a null delta of left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // Unequal type ids are recorded as this id on the left and the other's on the
                // right, with no attribute comparison.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirportHeliportCollocationTimeSlice)o, context);
                // A non-null list from the inherited attribute comparison means there is a
                // difference. It is reported with this type id and the attribute deltas as an
                // array.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirportHeliportCollocationTimeSlice that, DeltaContext context) {
        // Only the inherited attributes are compared.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Inherited attribute names only. Every one is supported by any version.
     */
    public static enum Attributes implements Versioned {
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties;

        private Attributes() {
        }

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine extends FeatureTimeSlice.Engine {
        /**
         * Created with isAbstract false and isFinal true, which agrees with the final class
         * declaration.
         */
        public static final AirportHeliportCollocationTimeSlice.Engine instance = new AirportHeliportCollocationTimeSlice.Engine(AirportHeliportCollocationTimeSlice.class, false, true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public AirportHeliportCollocationTimeSlice create() {
            // Gives a new instance from the public no-argument constructor.
            return new AirportHeliportCollocationTimeSlice();
        }
    }
}
