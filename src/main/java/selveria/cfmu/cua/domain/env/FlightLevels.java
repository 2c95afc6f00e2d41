/*
 * Holds two arrays of Altitude values, one for the east and one for the west, and gives them
 * equality, validation, deep copy and delta. Each of these operations works attribute by attribute
 * through the matching AttributeEngine held by the shared Engine.instance. Validation and delta
 * record each visited object, or object pair, in their context, so a shared or cyclic reference is
 * handled once and its stored result is reused. Overloads that take no context build a fresh IEM
 * context, and those that take no version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Altitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightLevels implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier used in deltas and validation errors; delta compares it with the other
     * object's typeId to detect a type mismatch before comparing any attributes.
     */
    public static final String TYPE_ID = "_env_FlightLevels";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Delta identity is the instance itself, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same identifier.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * May be null. The setter stores the caller's array itself, so later changes to that array
     * show through here.
     */
    private Altitude[] _flightLevelEast;

    public void setFlightLevelEast(Altitude[] _flightLevelEast) {
        this._flightLevelEast = _flightLevelEast;
    }

    public Altitude[] getFlightLevelEast() {
        return _flightLevelEast;
    }

    private Altitude[] _flightLevelWest;

    public void setFlightLevelWest(Altitude[] _flightLevelWest) {
        this._flightLevelWest = _flightLevelWest;
    }

    public Altitude[] getFlightLevelWest() {
        return _flightLevelWest;
    }

    /**
     * Returns 0 for every instance. That stays consistent with the content-based equals whatever
     * the array values are, at the cost of all instances sharing one hash bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Any non-ComplexModelObject, including null, is unequal; otherwise comparison is deep, using
     * a fresh IEM EqualsContext.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The same reference is equal at once. Any other type than FlightLevels is unequal. The &&
     * skips the west comparison once the east arrays already differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof FlightLevels)) {
            FlightLevels that = (FlightLevels) o;
            equals = Engine.instance._flightLevelEast.deepEquals(this._flightLevelEast, that._flightLevelEast, context);
            equals = equals && Engine.instance._flightLevelWest.deepEquals(this._flightLevelWest, that._flightLevelWest, context);
        }
        return equals;
    }

    /**
     * Keys that identify each attribute to its AttributeEngine and to a ClassDeltaPolicy. Every
     * attribute reports support for every version.
     */
    public enum Attributes implements Versioned {
        flightLevelEast,
        flightLevelWest;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Default version for the validate overloads called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Marking this object visited before validateClass runs means a re-entry during the same pass
     * reads the stored details instead of recursing again. The computed error is then stored so
     * that later visits return it.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * isSupportedBy always returns true here, so the unsupported-version error is never created.
     * The element-error and validation-error arguments are always passed as null, so
     * ClassTypeEngine.add combines only the attribute errors under this typeId.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add accumulate each attribute's error, east first,
     * then west.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._flightLevelEast.validate(this._flightLevelEast, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightLevelWest.validate(this._flightLevelWest, context, version));
        return errors;
    }

    public FlightLevels copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Builds an empty instance and fills it through the engines with the same context. The cast
     * holds because each attribute engine wraps an ArrayTypeEngine of Altitude.
     */
    public FlightLevels deepCopy(CopyContext context) {
        FlightLevels copy = new FlightLevels();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightLevels copy, CopyContext context) {
        copy._flightLevelEast = (Altitude[]) Engine.instance._flightLevelEast.deepCopy(this._flightLevelEast, context);
        copy._flightLevelWest = (Altitude[]) Engine.instance._flightLevelWest.deepCopy(this._flightLevelWest, context);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A null result means no difference was found. Against null, the delta records only a null
     * flag, left false and right true. Against a different typeId, it records only the two
     * identifiers and compares no attributes. Otherwise it holds one entry per differing
     * attribute.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on a matching typeId meaning the other object is a
                    // FlightLevels.
                    List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((FlightLevels) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The array is sized to the list, so toArray fills this array rather than
                        // allocating a new one.
                        selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered under TYPE_ID, both arrays are compared with the engines' default
     * algorithm. With a policy, only the attributes it contains are compared, each with the
     * algorithm the policy names for it; any other attribute produces no delta.
     */
    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(FlightLevels that, DeltaContext context) {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelEast.delta(this._flightLevelEast, that._flightLevelEast, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelWest.delta(this._flightLevelWest, that._flightLevelWest, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.flightLevelEast)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelEast);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelEast.delta(this._flightLevelEast, that._flightLevelEast, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightLevelWest)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelWest);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelWest.delta(this._flightLevelWest, that._flightLevelWest, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Singleton holding one AttributeEngine per attribute. Every FlightLevels operation goes
     * through these engines.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registers FlightLevels as neither abstract nor final.
         */
        public static final FlightLevels.Engine instance = new FlightLevels.Engine(FlightLevels.class, false, false);

        /**
         * Null until initialise assigns them.
         */
        public AttributeEngine<FlightLevels.Attributes> _flightLevelEast;
        public AttributeEngine<FlightLevels.Attributes> _flightLevelWest;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Gives each attribute its own ArrayTypeEngine over Altitude's class engine, with empty
         * contextual maps, so the default engine applies in every validation context. The
         * affectingContexts set is the one object shared by both attributes.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(Altitude.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flightLevelEast = new AttributeEngine<FlightLevels.Attributes>(Attributes.flightLevelEast, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // New engine and maps are built rather than reused, so the two attributes never share
            // a mutable map.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(Altitude.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flightLevelWest = new AttributeEngine<FlightLevels.Attributes>(Attributes.flightLevelWest, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Produces an instance whose two arrays are both null.
         */
        public FlightLevels create() {
            return new FlightLevels();
        }
    }
}
