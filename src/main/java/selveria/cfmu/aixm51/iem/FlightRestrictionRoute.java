package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
 * Model class for a route held as a list of FlightRoutingElement values. Equality, validation,
 * copy and delta all work through the attribute engines in Engine.instance rather than through
 * code on the field itself.
 */
public final class FlightRestrictionRoute
    implements
        ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Kept identical to the literal returned by typeId(), which is what delta compares against the
     * other object.
     */
    public static final String TYPE_ID = "aixm51_FlightRestrictionRoute";

    public String typeId()
    {
        return ("aixm51_FlightRestrictionRoute"); 
    }
    /**
     * The object itself is the delta id, not a value derived from its fields.
     */
    public Object deltaId()
    {
        return this;
    }
    /**
     * The invoker class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) {
        return ((typeId()));
    }

    private List<FlightRoutingElement> _routeElements;
    public void setRouteElements(
        List<FlightRoutingElement>  _routeElements)
    {
        this._routeElements = _routeElements;
    }
    public List<FlightRoutingElement> getRouteElements()
    {
        return _routeElements;
    }

    /**
     * Implements the general contract for {@link Object#hashCode()}.
     * 
     * @return int-encoded object hash.
     */
    public int hashCode()
    {
        int code = 0;
        // TODO to be implemented;
        return (code);
    }
    /**
     * Implements the general contract for {@link Object#equals(Object)}.
     * <p>
     * This operation is implemented using deepEquals (see {@link #deepEquals(ComplexModelObject, EqualsContext)}).
     * 
     * @param o
     *            the reference object with which to compare.
     * @return <code>true</code> if <em>this</em> object is the same as the
     *         <code>o</code> argument; <code>false</code> otherwise.
     */
    public final boolean equals(
        Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal without a deep
        // comparison.
        if (o instanceof ComplexModelObject)
        {
            // creates new context for each call for thread safety.
            return (deepEquals(
                (ComplexModelObject)o,
                new EqualsContext(
                    ExchangeModelType.IEM)));
        }
        return (false);
    }
    /**
     * Version used by the overloads that take none. Both validate(String) and
     * validate(ValidateContext) fall back to it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
        new int [] {24,0,0});

    /** 
     *  
     * @see ModelClass#validate(java.lang.String)
     * 
     * @param role
     * @return ClassTypeValidationError 
     */ 
    public final ClassTypeValidationError validate(
        String role)
    {
        return (validate(
            role,
            CURRENT_VERSION));
    }

    /** 
     * Validates the semantics of the message. This operation returns
     * a useful structure in model and message terms to facilitate the mapping
     * of the resulting error data into user interface elements.
     * 
     * <p>
     * The message should be conformant to a particular standard and, thereby, is versioned.
     * </p>
     * 
     * @see ModelClass#validate(java.lang.String, NMVersion)
     * 
     * @param role
     *            to be checked against the message.
     * @param version
     * @return ClassTypeValidationError with validation details. 
     */ 
    public final ClassTypeValidationError validate(
        String role,
        NMVersion version)
    {
        return (validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
            version));
    }

    // documented in superinterface.
    public ClassTypeValidationError validate(
        ValidateContext context)
    {
        return (validate(
            context,
            CURRENT_VERSION));
    }

    /** 
     * Determines if <em>this</em> object is semantically different
     * from the object <code>o</code>.
     * 
     * <p>
     * This operation returns a ClassTypeDelta reference if:
     * <ol>
     *   <li>
     *     The argument object <code>o</code> is <code>null</code>.
     *   </li>
     *   <li>
     *     The class type <code>typeId</code> is different.
     *   </li>
     *   <li>
     *     Any of the attributes differ.
     *   </li>
     * </ol>
     * 
     * @see ModelObject#delta(ModelObject)
     * 
     * @param o
     * @return ClassTypeDelta 
     */ 
    public final ClassTypeDelta delta(
        ModelObject o)
    {
        return (delta(
            o,
            new DeltaContext(
                ExchangeModelType.IEM)));
    }

    /** Returns a deep-copy semantically identical to <em>this</em>
     *  instance.
     * 
     * @see ModelObject#copy()
     * 
     * @return FlightRestrictionRoute 
     */ 
    public FlightRestrictionRoute copy()
    {
        return (deepCopy(
            new CopyContext(
                ExchangeModelType.IEM)));
    }

    /**
     * The same reference is equal at once. Otherwise only another FlightRestrictionRoute can be
     * equal, and only when the route element lists are deep-equal under the shared context.
     */
    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        boolean equals = this == o ;
        if (!equals &&
            o instanceof FlightRestrictionRoute)
        {
            // object test.
            FlightRestrictionRoute that = (FlightRestrictionRoute) o ;
            equals =
                Engine.instance._routeElements.deepEquals(
                    _routeElements,
                    that._routeElements,
                    context);
        }
        return (equals);
    }

    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        // look-up previously validated objects to prevent loops.
        ClassTypeValidationError error = null;
        // The object is marked visited before it is validated, so a cycle leading back to it does
        // not recurse. A revisit that happens while validateClass runs reads details before they
        // are stored below.
        if (context.wasVisited(
            this))
        {
            // retrieve pre-validated message details.
            error = (ClassTypeValidationError) context.getVisitedDetails(
                this);
        }
        else
        {
            // register object against context.
            context.setVisited(
                this);
            // validate current object state.
            error = validateClass(
                context,
                version);
            // This is stored even when error is null, so a later visit in the same context reuses
            // the outcome instead of validating again.
            context.setVisitedDetails(this, error);
        }
        return (error);
    }

    /** 
     * @param version
     * @return <code>true</code> if <em>this</em> instance is supported by the <code>version</code> parameter; 
     *         <code>false</code> otherwise. Every version is supported.
     */ 
    public boolean isSupportedBy(
        NMVersion version)
    {
        return (true);
    }
    public enum Attributes
        implements
            Versioned
    {
        routeElements
    ;
        public boolean isSupportedBy(
            NMVersion version)
        {
            return (true);
        }
    }

    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(
            version))
        {
            error = new ClassTypeValidationError();
            // set details
            error.setUnsupportedVersion(
                version.format(
                    3));
        }
        // validate element (attribute) semantics
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(
                context,
                version);
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the version error and the attribute errors under this type id. The element-level
        // and keyed error inputs are passed as null here.
        error = ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
        return (error);
    }

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._routeElements.validate(
                    _routeElements,
                    context,
                    version));
        return (errors);
    }

    public FlightRestrictionRoute deepCopy(
        CopyContext context)
    {
        FlightRestrictionRoute copy = new FlightRestrictionRoute();
        deepCopyAttributes(
            copy,
            context);
        return (copy);
    }

    /**
     * The raw List cast drops the element type, so the list engine's copy is assigned unchecked.
     */
    protected void deepCopyAttributes(
        FlightRestrictionRoute copy,    // the object to copy INTO.
        CopyContext context)
    {
        // complex.
        copy._routeElements =
            (List) Engine.instance._routeElements.deepCopy(
                _routeElements,
                context);
    }

    /**
     * Returns null when no difference is found. Otherwise it describes, checked in this order, a
     * null counterpart, a type mismatch, or the attribute deltas.
     */
    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visited key. The same two objects met again during
        // recursion take the cached branch instead of being compared again.
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(
                this,
                o);
        // look-up previously compared object pairs to prevent loops.
        if (context.wasVisited(
            identityPair))
        {
            // retrieve deltas recorded for the pair.
            delta = (ClassTypeDelta) context.getVisitedDetails(
                identityPair);
        }
        else
        {
            // register object pairs against context.
            context.setVisited(
                identityPair);
            // handle null instances.
            if (o == null)
            {
                // only one snapshot is null.
                delta =
                    new ClassTypeDelta();
                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();
                // Left describes this side, which is never null here. So a missing counterpart is
                // left FALSE, right TRUE.
                nullDelta.setLeft(
                    Boolean.FALSE);
                nullDelta.setRight(
                    Boolean.TRUE);
                delta.setNullDelta(
                    nullDelta);
            }
            else
            {
                // Type ids are compared as strings first, so the cast below only happens when o
                // reports this class's id.
                if (!typeId().equals(
                    o.typeId()))
                {
                    delta =
                        new ClassTypeDelta();
                    StringTypeDelta typeIdDelta =
                        new StringTypeDelta();
                    typeIdDelta.setLeft(
                        typeId());
                    typeIdDelta.setRight(
                        o.typeId());
                    delta.setTypeIdDelta(
                        typeIdDelta);
                }
                else
                {
                    // same type.
                    List<AttributeDelta> attributeDeltaList =
                        deltaAttributes(
                            (FlightRestrictionRoute)o,
                            context);
                    // A null list means no attribute differed. The class delta then stays null and
                    // the pair counts as unchanged.
                    if (attributeDeltaList != null)
                    {
                        delta =
                            new ClassTypeDelta();
                        delta.setTypeId(
                            typeId());
                        AttributeDelta [] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(
                            attributeDeltas);
                        delta.setAttributeDeltas(
                            attributeDeltas);
                    }
                }
            }
            // if there is any delta, record in context.
            if (delta != null)
            {
                // Details are recorded only for pairs that differ. Equal pairs are marked visited
                // with nothing stored.
                context.setVisitedDetails(
                    identityPair,
                    delta);
            }
        }
        return (delta);
    }

    /**
     * With no policy registered for this type id, the attribute is compared by the engine's own
     * comparison. With a policy, it is compared only if the policy names it, using the algorithm
     * the policy assigns.
     */
    protected List<AttributeDelta> deltaAttributes(
        FlightRestrictionRoute that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(
                this.typeId());
        if (classPolicy == null)
        {
            //  delta AttributeEngine->routeElements
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._routeElements.delta(
                        _routeElements,
                        that._routeElements,
                        context));
        }
        else
        {
            // specific attribute specified in the policy?
            if (classPolicy.containsAttribute(
                FlightRestrictionRoute.Attributes.routeElements))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        FlightRestrictionRoute.Attributes.routeElements);
                //  delta AttributeEngine->routeElements
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._routeElements.delta(
                            _routeElements,
                            that._routeElements,
                            algorithm,
                            context));
            }
        }
        return (deltas);
    }

    public static final class Engine
        extends
            ClassEngine
    {
        /**
         * The single shared metadata instance. It declares the class not abstract and final,
         * matching the class declaration.
         */
        public static final Engine instance = new Engine(
		        FlightRestrictionRoute.class,
    		    false,			// not abstract.
    		    true	// it is final... cannot extend.
        );

        // attribute constants
        public  AttributeEngine<Attributes> _routeElements;

        /** Constructor
         * 
         * @param type 
         * @param isAbstract 
         * @param isFinal
         */
        protected Engine(
            Class <?> type,
            boolean isAbstract,
            boolean isFinal)
        {
            super(
                (Class) type,
                isAbstract,
                isFinal);
        }

        /** Initialises instance metadata.
         * 
         */
        protected void initialise()
        {
            // Superclass setup runs before any attribute engine is assigned.
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // now configure attribute engine   routeElements 
            TypeEngine _routeElements_routeElements_default = null; 

            // A list whose items are each handled by FlightRoutingElement's own class engine, so
            // validation, copy and delta recurse into every element.
            _routeElements_routeElements_default = 
               new ListTypeEngine( 
                   null, null, false, false, false, false,
                   new ClassTypeEngine( 
                       FlightRoutingElement.Engine.instance
	           ) 
               ); 
            // No context-specific engines or presence rules are registered; both maps are left
            // empty.
            Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _routeElements_contextualEngines = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _routeElements_contextOptionality = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._routeElements =
                new AttributeEngine <Attributes> (
                    Attributes.routeElements,
                    false,
                    _routeElements_routeElements_default,
                    _routeElements_contextualEngines,
                    _routeElements_contextOptionality,
                    affectingContexts);
        }

        /**
         * Returns a new instance with the route element list unset.
         */
        public FlightRestrictionRoute create()
        {
            return new FlightRestrictionRoute ( );
        }
    }
}
