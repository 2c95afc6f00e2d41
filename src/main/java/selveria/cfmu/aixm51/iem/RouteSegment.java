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
 * Class used to describe portions of route that are either permanent or
 * established for a specific limited period of time. The Route Segment is
 * expressed in terms of an "entry point", "exit point" and one or more points
 * between these in one direction in order by route sequence. If the route is
 * intended to be navigated in a reverse sense and that reverse sense is
 * intended to be available then the entire Route Segment should be repeated
 * with the reverse sense. There is usually a straight line segment between each
 * point and its successor. However, this can be modified by arc definitions
 * attached to a fix. Nevertheless, the segmented nature of this feature limits
 * the possible curvature of the segment and therefore restricts its use to
 * ICAO-defined waypoints and airport-defined reporting points, or steering
 * locations. Its use, therefore, presumes that there is a regulatory body that
 * publishes routes and for which identifier uniqueness is assured.
 */
public final class RouteSegment
        extends
        Feature<RouteSegmentTimeSlice> {
    /**
     * @serial
     */
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_RouteSegment";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        // Answers with this type id when asked by this class or its direct superclass, and defers
        // to the superclass for any other invoker.
        if ((invokerClass == RouteSegment.class)
            || (invokerClass == RouteSegment.class.getSuperclass())) {
            return RouteSegment.TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * No fields of its own to mix in, so the inherited hash is kept.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public RouteSegment copy() {
        return deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison. Otherwise the inherited state must match, and
        // because the class is final, instanceof means exactly RouteSegment.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof RouteSegment) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;
        // Marked visited before validating so that a reference cycle leading back here stops
        // instead of recursing. Any later visit returns the stored result rather than validating
        // again.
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

    protected ClassTypeValidationError validateClass(ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // This class adds no attributes of its own, so this list is always null. The two null
        // values below likewise mean no element-level errors.
        final List<AttributeValidationError> attributeValidationErrorList = RouteSegment.validateAttributes(
                context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(
            ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public RouteSegment deepCopy(CopyContext context) {
        // Only the new instance is created here. All copied state comes from the superclass
        // attribute copy.
        final RouteSegment copy = new RouteSegment();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final RouteSegment copy,
            CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before the attributes are compared, for the same reason: a cycle through this
            // pair must not recurse forever.
            context.setVisited(identityPair);

            // Here this side is present and the other is null, so the null delta reads left false,
            // right true.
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
                // This cast depends on an equal type id meaning the other object is a
                // RouteSegment.
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (RouteSegment) o, context);
                // A null list means no attribute differs, so the delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded. For a pair with no differences, nothing is
            // stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RouteSegment that,
            DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Attributes of this type, every one supported by any version.
     */
    public static enum Attributes
            implements
            Versioned {
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;

            return supported;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }

    static public final class Engine
            extends
            Feature.Engine {
        /**
         * Single shared engine, marked not abstract and final to match the class.
         */
        static public final RouteSegment.Engine instance = new RouteSegment.Engine(
                RouteSegment.class, false, true);

        protected Engine(final Class<?> type, final boolean isAbstract,
                final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public RouteSegment create() {
            return new RouteSegment();
        }
    }
}
