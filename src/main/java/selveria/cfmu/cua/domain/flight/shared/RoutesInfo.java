package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Aircraft id plus an array of proposed routes. Every per-field operation goes through the
 * attribute engines in Engine. A new field must therefore be added to Attributes,
 * Engine.initialise, deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes
 * together.
 */
public class RoutesInfo implements ModelClass {
    
// CONSTANTS
    
    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_flight_shared_RoutesInfo";

// ATTRIBUTES
    
    /**
    * List of attribute fields.
    *
    */
    private String _aircraftId;

    /**
     * May be null. The setter and getter store and return this same array reference, so callers
     * share it with this object.
     */
    private ProposedRoute[] _routes;

// BASIC OPERATIONS
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> cls) {
        return TYPE_ID;
    }

    public void setAircraftId(String aircraftId) {
        this._aircraftId = aircraftId;
    } //setAircraftId()
    
    public String getAircraftId() {
        return _aircraftId;
    } //getAircraftId()

    public void setRoutes(ProposedRoute[] routes) {
        this._routes = routes;
    } //setRoutes()
    
    public ProposedRoute[] getRoutes() {
        return _routes;
    } //getRoutes()

    @Override
    public int hashCode() {
        // A constant hash is always consistent with the field-based equals. All instances share
        // one bucket.
        int hash = 0;

        return hash;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and any non-ComplexModelObject give false. Otherwise the call goes to deepEquals
        // with a fresh IEM context.
        return (o instanceof ComplexModelObject) //return not null (-> instanceof)
               ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }
    
// SPECIFIC OPERATIONS

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Equivalent to <b><code>validate(role, CURRENT_VERSION)</code></b>.
     *
     * @param role A user-selected <b><code>String</code></b> representing the role of this object in the validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     * <br>public final
     */
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }
        
    /**
     * Equivalent to <b><code>validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version)</code> </b>.
     *
     * @param role A user-selected <b><code>String</code></b> representing the role of this object in the validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     * <br>public final
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
        
    /**
     * Equivalent to <b><code>validate(context, CURRENT_VERSION)</code></b>.
     *
     * @param context The <b><code>ValidateContext</code></b> for this validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Equivalent to <b><code>delta(o, new DeltaContext(ExchangeModelType.IEM))</code></b>.
     *
     * @param o The <b><code>ModelObject</code></b> on which to perform delta calculation.
     * @return The <b><code>DeltaObject</code></b> that captures the <b>other</b> and <b>this</b> difference.
     * <br>public final
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
        
    /**
     * Creates a deep copy of this object.
     *
     * @return a <b><code>RoutesInfo</code></b> that is a deep copy of this object.
     */
    public RoutesInfo copy() {
        // A fresh context means nothing already copied elsewhere is reused in this copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
        
    /**
     * Compares with the given object.
     *
     * @param o The <b><code>Object</code></b> that is to be compared.
     * @param context The <b><code>EqualsContext</code></b> for this comparison.
     * @return <b>true</b> if equal, otherwise <b>false</b>.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal. A non-RoutesInfo is never equal.
        boolean result = this == o;
        if (!result) {
            // affect result from the results of the underlying fields
            if (o instanceof RoutesInfo) {
                RoutesInfo toRoutesInfo = (RoutesInfo) o;
                // The && short-circuits, so routes are not compared when the aircraft ids differ.
                result =
                    Engine.instance._aircraftId.deepEquals(_aircraftId, toRoutesInfo._aircraftId, context) &&
                    Engine.instance._routes.deepEquals(_routes, toRoutesInfo._routes, context);
            }
        }
        //endif
        return result;
    } //deepEquals()

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A context validates each object once and returns the stored error on later visits.
        // Marking it visited before validateClass stops cycles from recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        } //endif

        return error;
    } //validate()

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError validationError = null;

        // Never true here, because isSupportedBy returns true unless overridden.
        if (!isSupportedBy(version)) {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(version.format(3));
        }
        //endif

        // attributes
        List<AttributeValidationError> attributeValidationErrorList =
           validateAttributes(context, version);

        // elements
        String[] emElementErrorsStr = null;
        java.util.Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), validationError, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    } //validateClass()

    private List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;

        // Errors are accumulated in attribute order, aircraftId first and then routes. A null
        // result means neither attribute reported an error.
        result =
            AttributeEngine.add(
            result, Engine.instance._aircraftId.validate(_aircraftId, context, version));
        result =
            AttributeEngine.add(
            result, Engine.instance._routes.validate(_routes, context, version));

        return result;
    } //validateAttributes()
  
    /**
     * Creates a deep copy of this object.
     *
     * @param context The <b><code>CopyContext</code></b> in which this operation is to take place.
     * @return a <b><code>RoutesInfo</code></b> that is a deep copy of this object.
     */
    public RoutesInfo deepCopy(CopyContext context) {
        // The context is passed to every attribute engine so the whole copy shares one context.
        RoutesInfo copy = new RoutesInfo();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object into the given copy.
     * <p>
     * Note: for a trivial extension of this class no hand-coding is needed, simply:
     * <pre><b><code>
     * [x]Engine.instance.deepCopyAttributes(copy, context); // [x] refers to the extended component
     * </code></b></pre>
     * for subclasses do the same, but precede with a call to <b><code>super.deepCopyAttributes(copy,
     * context)</code></b>, eg:
     * <pre>
     * <b><code>super.deepCopyAttributes(copy, context)</code></b>
     * [x]Engine.instance.deepCopyAttributes(copy, context); // [x] refers to the extended component
     * </code></b></pre>
     *
     * @param copy The <b><code>RoutesInfo</code></b> that this operation is to operate on.
     * @param context The <b><code>CopyContext</code></b> in which this operation is to take place.
     */
    protected void deepCopyAttributes(RoutesInfo copy, CopyContext context) {
        copy._aircraftId = (java.lang.String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        // The cast relies on the routes engine producing a ProposedRoute array.
        copy._routes = (selveria.cfmu.cua.domain.flight.shared.ProposedRoute[]) Engine.instance._routes.deepCopy(
            _routes, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Pairs are keyed by reference. The pair is marked visited before comparing, so a cycle
        // back to the same pair does not recurse.
        IdentityPair<ModelObject> old_new = new IdentityPair<>(this, o);
        if (context.wasVisited(old_new)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(old_new);
        } else {
            context.setVisited(old_new);

            // Left false and right true records that this side is present and the other is null.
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
                // get the deltas of the attributes of this element
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutesInfo) o, context);

                // A null list means no attribute differs, so the delta stays null, which signals
                // no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // put the attribute deltas in the element delta
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);

                } //endif
            } //endif

            // Only non-null deltas are stored, unlike the enum delta methods, which store null
            // results too.
            if (delta != null) {
                context.setVisitedDetails(old_new, delta);
            }
        } //endif

        return delta;
    } //delta()

    /**
     * Returns a List of AttributeDelta encapsulating per attribute deltas of this class with respect to another
     * instance of this class.
     *
     * @param that A reference to the other instance of this class.
     * @return A <b><code>List</code></b> of <b><code>AttributeDelta</code></b> encapsulating all the attribute
     * deltas between <b>this</b> and <b>that</b>, or <b>null</b> if there are no attributes nor any deltas of
     * attributes present.
     */
    protected List<AttributeDelta> deltaAttributes(RoutesInfo that, DeltaContext context) {
        List<AttributeDelta> result = null;

        // With no policy for this type, both attributes are compared by their default engines.
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy gives. Attributes it does not list produce no delta even if they differ.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // perform basic computation
            result =
                AttributeEngine.add(
                result, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
            result =
                AttributeEngine.add(
                result, Engine.instance._routes.delta(_routes, that._routes, context));
        } else {
            // perform delta computations parameterised by the policy
            if (classPolicy.containsAttribute(Attributes.aircraftId)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);

                result =
                    AttributeEngine.add(
                    result, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, deltaAlgorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.routes)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routes);

                result =
                    AttributeEngine.add(
                    result, Engine.instance._routes.delta(_routes, that._routes, deltaAlgorithm, context));
            }
        } //endif

        return result;
    } //deltaAttributes()

    /**
     * One constant per attribute field. These are the keys used by the attribute engines and by
     * delta policies. Each constant is supported by every version.
     */
    public enum Attributes
        implements Versioned {
        
        aircraftId,
        
        routes;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

// STRUCTURAL HELPERS
    
    public static class Engine extends ClassEngine {
        /**
         * Registered as concrete and not final, which matches the class declaration.
         */
        public static final Engine instance = new Engine(RoutesInfo.class, false, false);
        
        //attribute engines
        public AttributeEngine<Attributes> _aircraftId;

        public AttributeEngine<Attributes> _routes;

        protected Engine(Class<?> forClass, boolean abstractClass, boolean finalClass) {
            super((Class) forClass, abstractClass, finalClass);
        }

        protected void initialise() {
            super.initialise();

            // The same affectingContexts set is passed to both attribute engines. The contextual
            // maps, by contrast, are recreated for routes, so each attribute gets its own.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _aircraftId = new AttributeEngine<>(
                Attributes.aircraftId,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
            // Each array element is handled by ProposedRoute's class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
              new ClassTypeEngine(ProposedRoute.Engine.instance)
              );
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _routes = new AttributeEngine<>(
                Attributes.routes,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
        } //initialise()
        
        @Override
        public RoutesInfo create() {
            // Returns an empty instance with both fields null.
            return new RoutesInfo();
        }
    }
}
// end class RoutesInfo
