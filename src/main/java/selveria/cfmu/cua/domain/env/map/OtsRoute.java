/*
 * Represents a route carrying an OTS direction and an array of route track activations, on top of
 * the attributes inherited from Route. It implements the exchange-model operations for these two
 * attributes: deep equality, validation, deep copy and delta computation. Each operation first
 * handles the inherited attributes through Route, then its own two attributes through
 * per-attribute engines held by the shared singleton Engine.instance. Validation and delta record
 * what they have visited in their context, so an object or object pair reached again reuses the
 * stored result instead of being processed a second time.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.OtsDirection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OtsRoute extends Route {

    private static final long serialVersionUID = 1L;

    /**
     * The type identifier of this class.
     */
    public static final String TYPE_ID = "_env_map_OtsRoute";

    @Override
    public String typeId() {

        return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a key value, so delta matching identifies this route
     * by the object itself.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Resolves the type id for both this class and its direct superclass (Route), so a lookup made
     * from Route code on this object also yields "_env_map_OtsRoute"; any other invoker class is
     * resolved by Route's implementation.
     */
    @Override
    public String typeId(Class<?> invokerClass) {

        return invokerClass == OtsRoute.class || invokerClass == OtsRoute.class.getSuperclass() ?
               TYPE_ID : super.typeId(invokerClass);
    }

    private OtsDirection _otsDirection;

    public void setOtsDirection(OtsDirection _otsDirection) {
        this._otsDirection = _otsDirection;
    }

    public OtsDirection getOtsDirection() {
        return _otsDirection;
    }

    private RouteTrackActivation[] _activations;

    /**
     * The array reference is stored as given, not copied, so later changes the caller makes to the
     * array are visible through this route.
     */
    public void setActivations(RouteTrackActivation[] _activations) {
        this._activations = _activations;
    }

    public RouteTrackActivation[] getActivations() {
        return _activations;
    }

    /**
     * Only the inherited hash is used, so routes that differ only in direction or activations hash
     * alike; that still agrees with deepEquals, which compares more fields.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    @Override
    public OtsRoute copy() {

        // Copies using an IEM-typed context; callers needing another exchange model type should
        // call deepCopy with their own context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings({"RedundantIfStatement", "SimplifiableIfStatement"})
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise Route's equality must hold, the other
        // object must be an OtsRoute, and both own attributes must match through their engines.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof OtsRoute) {
            OtsRoute that = (OtsRoute)o;

            equals = Engine.instance._otsDirection.deepEquals(_otsDirection,
                    that._otsDirection,
                    context) && Engine.instance._activations.deepEquals(_activations,
                    that._activations,
                    context);
        }

        return equals;
    }

    /**
     * Memoised per context: a second visit returns the stored error, which may be null when
     * nothing failed.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion nmVersion) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a reference back to this
            // route during validation takes the visited branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context, nmVersion);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion nmVersion) {
        // Errors from Route's validation and from this class's attributes are merged under this
        // class's type id.
        ClassTypeValidationError classTypeValidationError =
                super.validateClass(context, nmVersion);

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, nmVersion);

        // This class reports no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
                typeId(),
                classTypeValidationError,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr
        );
    }

    /**
     * Lists the inherited and own attributes by name; every constant reports support for every
     * NMVersion.
     */
    public enum Attributes implements Versioned {

        uid,
        bid,
        validityPeriod,
        type,
        otsDirection,
        activations;

        @Override
        public boolean isSupportedBy(NMVersion nmVersion) {

            return true;
        }
    }

    /**
     * Reports support for every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion nmVersion) {
        // Starts as null; each AttributeEngine.add call returns the list to carry forward, and
        // that list is returned.
        List<AttributeValidationError> validationErrors = null;
        validationErrors = AttributeEngine.add(validationErrors,
                Engine.instance._otsDirection.validate(_otsDirection,
                        context,
                        nmVersion));

        validationErrors = AttributeEngine.add(validationErrors,
                Engine.instance._activations.validate(_activations,
                        context,
                        nmVersion));

        return validationErrors;
    }

    @Override
    public OtsRoute deepCopy(CopyContext context) {
        // A fresh instance is filled in by deepCopyAttributes, which subclasses extend to copy
        // their own fields.
        OtsRoute copy = new OtsRoute();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(OtsRoute copy,
                                      CopyContext context) {
        // Route's attributes are copied first; then each own attribute is copied through its
        // engine, passing the same context on.
        super.deepCopyAttributes(copy, context);

        copy._otsDirection = Engine.instance._otsDirection.deepCopy(_otsDirection, context);

        copy._activations = Engine.instance._activations.deepCopy(_activations, context);
    }

    /**
     * Keyed on the (this, o) pair, so the same comparison met again in one context returns the
     * stored delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other object gives a null-delta with left FALSE and right TRUE, recording
            // that only the right side is null.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtsRoute)o, context);

                // A null list means no attribute differed, so delta stays null and the method
                // reports no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Extends Route's attribute deltas with this class's own two attributes.
     */
    protected List<AttributeDelta> deltaAttributes(OtsRoute that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy =
                (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy registered for this type, both attributes are compared with their default
        // algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._otsDirection.delta(_otsDirection,
                        that._otsDirection,
                        context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._activations.delta(_activations,
                            that._activations,
                            context));
        } else {
            // With a policy, an attribute is compared only if the policy lists it, and then with
            // the algorithm the policy gives for it; attributes it omits produce no delta.
            if (classPolicy.containsAttribute(OtsRoute.Attributes.otsDirection)) {
                TypeDeltaAlgorithm algorithms =
                        classPolicy.getTypeDeltaAlgorithm(OtsRoute.Attributes.otsDirection);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._otsDirection.delta(_otsDirection,
                                that._otsDirection, algorithms,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.activations)) {
                TypeDeltaAlgorithm algorithms =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.activations);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._activations.delta(_activations,
                                that._activations,
                                algorithms,
                                context));
            }
        }

        return deltas;
    }

    /**
     * Singleton describing the OtsRoute type, created as neither abstract nor final; its attribute
     * engines are used by every instance method above.
     */
    public static class Engine extends Route.Engine {

        public static final Engine instance = new Engine(OtsRoute.class, false, false);

        /**
         * These two fields stay null until initialise runs; the instance methods above dereference
         * them.
         */
        public AttributeEngine<Attributes> _otsDirection;
        public AttributeEngine<Attributes> _activations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Route's attribute engines are built first, then this class's two.
            super.initialise();

            // One empty affecting-context set is shared by both attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


            // The direction is handled as an enum type backed by OtsDirection's engine, with no
            // context-specific engines or optionality overrides.
            TypeEngine defaultEngine =
                    new EnumTypeEngine(OtsDirection.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

            _otsDirection = new AttributeEngine<Attributes>(Attributes.otsDirection, true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Activations are handled as an array whose elements are RouteTrackActivation class
            // types, again with empty contextual maps.
            defaultEngine =
                    new ArrayTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(RouteTrackActivation.Engine.instance));
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

            _activations = new AttributeEngine<Attributes>(Attributes.activations, true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a new, empty route with every attribute unset.
         */
        @Override
        public OtsRoute create() {
            return new OtsRoute();
        }
    }
}
