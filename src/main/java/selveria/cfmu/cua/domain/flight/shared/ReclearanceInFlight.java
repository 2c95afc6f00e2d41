/*
 * Models a flight's in-flight reclearance as a bean with two string attributes, an ICAO route and
 * an aerodrome, and implements the exchange-model object contract for it. The nested Engine
 * singleton builds one attribute engine per field, and equality, copying, validation and delta
 * each route every field through its attribute engine. Validation and delta mark the object, or
 * the compared pair, as visited in the caller's context and cache the result there, so one context
 * passed through a larger object graph handles each node once. The convenience overloads supply a
 * fresh IEM context and the default version.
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReclearanceInFlight implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Same string that typeId() returns and that deltaAttributes uses to look up a class delta
     * policy, so the three must stay in step.
     */
    public static final String TYPE_ID = "_flight_shared_ReclearanceInFlight";

    public String typeId() {
        return "_flight_shared_ReclearanceInFlight";
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Attribute keys used by the attribute engines and by class delta policies; each reports
     * itself supported by any version.
     */
    public enum Attributes implements Versioned {
        icaoRoute,
        aerodrome;

        public boolean isSupportedBy(NMVersion version) {
            boolean result = true;
            return result;
        }
    }

    /**
     * Reports any version as supported, so the unsupported-version branch of validateClass is not
     * taken unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean result = true;
        return result;
    }

    public ReclearanceInFlight() {
        // NOP - java bean constructor
    }

    /**
     * Class-level engine holding one AttributeEngine per attribute; the instance methods reach
     * those engines only through the static instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Singleton registered as neither abstract nor final, so create() is allowed to build
         * instances.
         */
        public static final Engine instance = new Engine(ReclearanceInFlight.class, false, false);
        public AttributeEngine<Attributes> _icaoRoute;
        public AttributeEngine<Attributes> _aerodrome;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Base setup runs before the attribute engines are assigned; the per-attribute methods
            // dereference these fields, so they depend on initialise having run.
            super.initialise();
            // shared by both attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            {
                // The route is a plain IEM string with all constraint arguments left null.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Both per-context maps are left empty here, so only the default type engine and
                // default presence are registered for this attribute.
                _icaoRoute = new AttributeEngine<Attributes>(Attributes.icaoRoute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The aerodrome is checked against the aerodrome ICAO id data type through a
                // typedef wrapper rather than a bare string engine.
                TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aerodrome = new AttributeEngine<Attributes>(Attributes.aerodrome, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public ReclearanceInFlight create() {
            // Returns an empty bean; attributes are filled later through the setters or
            // deepCopyAttributes.
            return new ReclearanceInFlight();
        }
    }
    private String _icaoRoute;
    private String _aerodrome;

    public void setIcaoRoute(String _icaoRoute) {
        this._icaoRoute = _icaoRoute;
    }

    public String getIcaoRoute() {
        return _icaoRoute;
    }

    public void setAerodrome(String _aerodrome) {
        this._aerodrome = _aerodrome;
    }

    public String getAerodrome() {
        return _aerodrome;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance, which keeps hashCode consistent with the value-based
        // equals whatever the field values, while every instance lands in the same hash bucket.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise
        // comparison runs attribute by attribute in a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    /**
     * Default version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context for the default validation context and the given role, then goes
        // through the visited-tracking validate.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ReclearanceInFlight copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits; otherwise o must be a ReclearanceInFlight and both attributes must
     * match under their engines, with the && skipping the aerodrome once the route differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof ReclearanceInFlight) {
            ReclearanceInFlight that = (ReclearanceInFlight) o;
            equals = Engine.instance._icaoRoute.deepEquals(_icaoRoute, that._icaoRoute, context) && Engine.instance._aerodrome.deepEquals(_aerodrome, that._aerodrome, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A node already seen in this context returns its cached result, which avoids repeated
        // work on shared references and endless recursion on cycles.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a re-entry during validateClass takes the
            // cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The error records the requested version formatted with three components.
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the class error with the attribute errors under this type id; no element or keyed
        // errors are produced here, so both go in as null.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and is accumulated through AttributeEngine.add, each attribute engine
        // validating its value against the context and version.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._icaoRoute.validate(_icaoRoute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(_aerodrome, context, version));
        return errors;
    }

    @Override
    public ReclearanceInFlight deepCopy(CopyContext context) {
        // A fresh bean receives the attributes, and the attribute engines decide how each string
        // value is copied.
        ReclearanceInFlight copy = new ReclearanceInFlight();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ReclearanceInFlight copy, CopyContext context) {
        copy._icaoRoute = (String) Engine.instance._icaoRoute.deepCopy(_icaoRoute, context);
        copy._aerodrome = (String) Engine.instance._aerodrome.deepCopy(_aerodrome, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the cache key, so comparing the same two objects again in one
        // context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Other side null: the result is only a null delta with left false (this present) and
            // right true (other null).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids are what lets o be cast and compared attribute by attribute.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReclearanceInFlight) o, context);
                // A null list means no attribute produced a delta, so delta stays null and the two
                // objects show no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached; a pair with no difference is still marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ReclearanceInFlight that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's type id.
        ClassDeltaPolicy classPolicy = context.getPolicy("_flight_shared_ReclearanceInFlight");
        // Without a policy, every attribute is compared with its default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, (Engine.instance._icaoRoute.delta(_icaoRoute, that._icaoRoute, context)));
            deltas = AttributeEngine.add(deltas, (Engine.instance._aerodrome.delta(_aerodrome, that._aerodrome, context)));
        } else {
            // With a policy, only the attributes it lists are compared, each with the policy's
            // algorithm; for example a policy listing only aerodrome reports no route change even
            // when icaoRoute differs.
            if (classPolicy.containsAttribute(Attributes.icaoRoute)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoRoute);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(_icaoRoute, that._icaoRoute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aerodrome)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(_aerodrome, that._aerodrome, algorithm, context));
            }
        }
        return deltas;
    }
}
