/*
 * Holds a route estimate made of a point, an estimated time over and a flight level, and gives it
 * deep equality, deep copying, validation and delta computation. Each of these walks the three
 * attributes in the same order and hands every attribute to its own AttributeEngine on the shared
 * Engine.instance singleton. Validation and delta record what they have visited in their context,
 * so an object or pair reached again returns the stored result instead of being walked again. The
 * short overloads fill in the IEM exchange model type, a default validation context and a fixed
 * current version. The attribute engine fields are assigned only in Engine.initialise, so they are
 * null until it has run.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Estimate implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads, compared against rhs.typeId() in delta, and used as the
     * key for the delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_shared_Estimate";

    private Point _point;
    private DateAndHms _estimatedTimeOver;
    private FlightLevel _flightLevel;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta Id of this model object is the object itself.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public Estimate() {
    }

    public void setPoint(final Point point) {
        _point = point;
    }

    public Point getPoint() {
        return _point;
    }

    public void setEstimatedTimeOver(final DateAndHms estimatedTimeOver) {
        _estimatedTimeOver = estimatedTimeOver;
    }

    public DateAndHms getEstimatedTimeOver() {
        return _estimatedTimeOver;
    }

    public void setFlightLevel(final FlightLevel flightLevel) {
        _flightLevel = flightLevel;
    }

    public FlightLevel getFlightLevel() {
        return _flightLevel;
    }

    // Constant hash code, which stays consistent with the deep equality used by equals
    @Override
    public int hashCode() {
        final int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals is true only for the same
        // reference or another Estimate. Each call builds a fresh EqualsContext.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0, used by every overload that takes no version. Because isSupportedBy always
     * returns true, this version never causes an unsupported-version error here, but it is still
     * passed down to the attribute validators.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Chains through validate(role, version), which builds a ValidateContext from IEM, the
        // DEFAULT validation context and the role, then ends in validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject rhs) {
        return this.delta(rhs, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Estimate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject rhs, EqualsContext context) {
        // A reference match skips all attribute comparisons.
        boolean equals = (this == rhs);
        if (!equals) {
            if (rhs instanceof Estimate) {
                Estimate _rhs = (Estimate) rhs;
                // The && chain stops at the first attribute that differs, so later attributes are
                // not compared once one does not match.
                equals =
                        Engine.instance._point.deepEquals(_point, _rhs._point, context)
                                && Engine.instance._estimatedTimeOver.deepEquals(_estimatedTimeOver, _rhs._estimatedTimeOver, context)
                                && Engine.instance._flightLevel.deepEquals(_flightLevel, _rhs._flightLevel, context)
                ;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // setVisited is called before validateClass, so if the walk reaches this object again
        // while it is still being validated, it takes this cached branch instead of recursing.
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

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // With isSupportedBy always true, this branch is never taken here, and error stays null
        // unless an attribute reports one.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Starts from a null list, and each attribute's result is added through
        // AttributeEngine.add in the order point, estimatedTimeOver, flightLevel.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or grouped validation errors are produced for this class, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._estimatedTimeOver.validate(_estimatedTimeOver, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightLevel.validate(_flightLevel, context, version));
        return errors;
    }

    @Override
    public Estimate deepCopy(CopyContext context) {
        // A blank Estimate is filled by deepCopyAttributes, so subclasses can override that step
        // to copy their own fields into the same instance.
        Estimate copy = new Estimate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Estimate copy, CopyContext context) {
        // The attribute engine's deepCopy result is cast back to the field's type. The same
        // context is passed to all three attributes.
        copy._point = (Point) Engine.instance._point.deepCopy(_point, context);
        copy._estimatedTimeOver = (DateAndHms) Engine.instance._estimatedTimeOver.deepCopy(_estimatedTimeOver, context);
        copy._flightLevel = (FlightLevel) Engine.instance._flightLevel.deepCopy(_flightLevel, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject rhs, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The cache key is the pair of objects, so comparing the same left and right objects again
        // returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rhs);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null right side gives a delta that holds only a null delta, with FALSE on this
            // side and TRUE on the right; no attributes are compared.
            if (rhs == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(rhs.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rhs.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Estimate) rhs, context);
                // A null list means no attribute differed, so delta stays null, which callers read
                // as no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null delta is not stored, but the pair is already marked visited, so a repeat
            // visit takes the cached branch and reads details that were never set for this pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Estimate rhs, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, all three attributes are compared with their default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm it names. For example, a policy that lists only flightLevel ignores changes to
        // point and estimatedTimeOver.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(Estimate.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, rhs._point, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTimeOver.delta(_estimatedTimeOver, rhs._estimatedTimeOver, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(_flightLevel, rhs._flightLevel, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.point)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
                deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(_point, rhs._point, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.estimatedTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedTimeOver);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedTimeOver.delta(_estimatedTimeOver, rhs._estimatedTimeOver, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(_flightLevel, rhs._flightLevel, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys that name each attribute for its AttributeEngine and for ClassDeltaPolicy lookups.
     */
    public static enum Attributes implements Versioned {
        point,
        estimatedTimeOver,
        flightLevel
        ;

        /**
         * Every attribute is reported as present in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class is reported as supported by every version, which keeps the unsupported-version
     * branch in validateClass unused.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Shared by every Estimate for equality, copying, validation and delta. It is built as
         * neither abstract nor final.
         */
        public static final Engine instance = new Engine(Estimate.class, false, false);

        /**
         * Null until initialise assigns them, and read without null checks by every deep operation
         * above.
         */
        public AttributeEngine<Attributes> _point;
        public AttributeEngine<Attributes> _estimatedTimeOver;
        public AttributeEngine<Attributes> _flightLevel;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast matches the superclass constructor's parameter type.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One set is shared by all three attribute engines and starts empty.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The default engine wraps the nested type's own engine singleton. The two maps
                // stay empty, so no per-context engine or optionality is registered for this
                // attribute.
                TypeEngine defaultEngine = new ClassTypeEngine(Point.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _point = new AttributeEngine<Attributes>(Attributes.point, false
                        , defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Built the same way as point, wrapping DateAndHms.Engine.instance with empty
                // contextual maps.
                TypeEngine defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _estimatedTimeOver = new AttributeEngine<Attributes>(Attributes.estimatedTimeOver, false
                        , defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Built the same way as point, wrapping FlightLevel.Engine.instance with empty
                // contextual maps.
                TypeEngine defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _flightLevel = new AttributeEngine<Attributes>(Attributes.flightLevel, false
                        , defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public Estimate create() {
            // Returns a blank instance with all three attributes null, the same as the public
            // constructor.
            return new Estimate();
        }
    }
}
