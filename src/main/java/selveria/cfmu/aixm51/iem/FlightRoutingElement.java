/*
 * Models one routing element as an order number, a single choice element and a list of flight
 * level ranges, and gives it the model operations for equality, copying, validation and
 * difference. Each operation walks the three attributes in the same order and hands each value to
 * the matching attribute engine held by the shared Engine.instance, so the per-attribute rules
 * live in Engine.initialise rather than in the instance methods. Validation and difference record
 * each visited object or object pair in the context passed in, so recursive walks through nested
 * objects stop instead of looping. The order number is a primitive paired with a null flag, and
 * every operation passes or copies both together.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public final class FlightRoutingElement
    implements
        ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Holds the same literal that typeId() returns.
     */
    public static final String TYPE_ID = "aixm51_FlightRoutingElement";

    public String typeId()
    {
        return ("aixm51_FlightRoutingElement"); 
    }
    /**
     * The instance itself serves as its delta identity, so two distinct but equal elements still
     * count as different identities.
     */
    public Object deltaId()
    {
        return this;
    }
    /**
     * The invoker class is ignored; every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return ((typeId()));
    }

    /**
     * Meaningful only while _orderNumberNull is false, because an int cannot itself hold an absent
     * value.
     */
    private int _orderNumber;
    /**
     * Starts true, so a new element reads as having no order number until setOrderNumber is
     * called.
     */
    private boolean _orderNumberNull = true;
    public void setOrderNumber(
        int  _orderNumber)
    {
        this._orderNumber = _orderNumber;
        // Marks the value as present, so a later getOrderNumber returns it instead of throwing.
        _orderNumberNull = false;
    }
    public int getOrderNumber()
    {
        // Guards the read: with the flag still set, for example on an element built by create(),
        // the getter throws rather than returning the default 0.
        if (_orderNumberNull)
        {
            throw new UndefinedPrimitiveFieldException(
                "orderNumber");
        }
        return _orderNumber;
    }
    /**
     * Only raises the flag and leaves the old int in _orderNumber; the equality, validation and
     * delta calls receive the flag or map the value to null, and copies carry both.
     */
    public void setOrderNumberNull()
    {
        this._orderNumberNull = true;
    }
    public boolean isOrderNumberNull()
    {
        return (_orderNumberNull);    
    }

    /**
     * Unlike the order number, absence here is a null reference with no separate flag.
     */
    private FlightRoutingElementChoice _element;
    public void setElement(
        FlightRoutingElementChoice  _element)
    {
        this._element = _element;
    }
    public FlightRoutingElementChoice getElement()
    {
        return _element;
    }

    private List<FlightLevelRange> _flightLevels;
    public void setFlightLevels(
        List<FlightLevelRange>  _flightLevels)
    {
        // Stores the caller's list reference as is, so later changes to that list are seen by this
        // element and by getFlightLevels callers.
        this._flightLevels = _flightLevels;
    }
    public List<FlightLevelRange> getFlightLevels()
    {
        return _flightLevels;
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
        // Any argument that is not a ComplexModelObject, null included, gives false; for another
        // model type deepEquals then gives false unless it is this same reference.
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
     * Default version used by the validate overloads that take no version argument.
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
        // Delegates with CURRENT_VERSION, then through the role overload that builds a fresh
        // context.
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
        // Builds a fresh IEM context with the default validation context and the given role, so
        // visited state never leaks between separate top-level calls.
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
        // Keeps the caller's context, so objects already visited in an outer validation are reused
        // rather than revalidated.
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
        // A fresh DeltaContext per call means no policy is set there, so deltaAttributes compares
        // every attribute unless a caller passes its own context.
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
     * @return FlightRoutingElement 
     */ 
    public FlightRoutingElement copy()
    {
        // A fresh CopyContext is handed down through every nested attribute copy.
        return (deepCopy(
            new CopyContext(
                ExchangeModelType.IEM)));
    }

    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // The same reference is equal at once, with no attribute checks.
        boolean equals = this == o ;
        if (!equals &&
            o instanceof FlightRoutingElement)
        {
            // object test.
            FlightRoutingElement that = (FlightRoutingElement) o ;
            // Short-circuits in attribute order: if the order numbers differ, the element and
            // flight level engines are never called. Both the value and the null flag of each side
            // go to the order number engine.
            equals =
                Engine.instance._orderNumber.deepEquals(
                    _orderNumber,
                    _orderNumberNull,
                    that._orderNumber,
                    that._orderNumberNull,
                    context) &&
                Engine.instance._element.deepEquals(
                    _element,
                    that._element,
                    context) &&
                Engine.instance._flightLevels.deepEquals(
                    _flightLevels,
                    that._flightLevels,
                    context)
                  ;
        }
        return (equals);
    }

    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        // look-up previously validated objects to prevent loops.
        ClassTypeValidationError error = null;
        // If this object was reached earlier in the same context, its stored result is returned
        // instead of walking its attributes again.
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
            // Stores the result even when it is null, so a later visit in this context gets the
            // same answer. The visited mark is set before validateClass runs, so a cycle leading
            // back here ends at the check above.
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
    /**
     * Constants name the attributes for delta policies: deltaAttributes asks the policy about each
     * of them by these values.
     */
    public enum Attributes
        implements
            Versioned
    {
        orderNumber,
        element,
        flightLevels
    ;
        public boolean isSupportedBy(
            NMVersion version)
        {
            return (true);
        }
    }

    /**
     * Combines a version error with the attribute errors into one result through
     * ClassTypeEngine.add, keyed by this type id.
     */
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
        // No per-element or keyed error strings come from this class; both are passed as null.
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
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
        // The list starts null and is passed through AttributeEngine.add three times, once per
        // attribute in declaration order.
        List<AttributeValidationError> errors = null;
        // The order number engine gets both the raw int and the null flag, so it can tell an unset
        // value from a real 0.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._orderNumber.validate(
                    _orderNumber,
                    _orderNumberNull,
                    context,
                    version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._element.validate(
                    _element,
                    context,
                    version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._flightLevels.validate(
                    _flightLevels,
                    context,
                    version));
        return (errors);
    }

    public FlightRoutingElement deepCopy(
        CopyContext context)
    {
        // Builds a bare instance and fills it field by field, so the copy never holds the source's
        // object references except where an engine returns them.
        FlightRoutingElement copy = new FlightRoutingElement();
        deepCopyAttributes(
            copy,
            context);
        return (copy);
    }

    protected void deepCopyAttributes(
        FlightRoutingElement copy,    // the object to copy INTO.
        CopyContext context)
    {
        // simple.
        copy._orderNumber = _orderNumber ;
        // The flag is copied with the value, so an unset order number stays unset in the copy and
        // its getter still throws.
        copy._orderNumberNull = _orderNumberNull ;
        // complex.
        copy._element =
            (FlightRoutingElementChoice) Engine.instance._element.deepCopy(
                _element,
                context);
        // complex.
        copy._flightLevels =
            (List) Engine.instance._flightLevels.deepCopy(
                _flightLevels,
                context);
    }

    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        // Result stays null when the two sides show no difference.
        ClassTypeDelta delta = null;
        // Keys the visited record on the pair (this, o), so the same element compared with two
        // different objects is tracked separately.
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
                // Records this side as present and the other as absent by setting left FALSE and
                // right TRUE.
                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();
                nullDelta.setLeft(
                    Boolean.FALSE);
                nullDelta.setRight(
                    Boolean.TRUE);
                delta.setNullDelta(
                    nullDelta);
            }
            else
            {
                // A type mismatch yields only a type id delta, and attributes are not compared.
                // Same type id is taken to mean the cast below to FlightRoutingElement holds.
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
                            (FlightRoutingElement)o,
                            context);
                    // A null list means no attribute engine reported a difference, and delta stays
                    // null.
                    if (attributeDeltaList != null)
                    {
                        delta =
                            new ClassTypeDelta();
                        delta.setTypeId(
                            typeId());
                        // The array is sized to the list so toArray fills it in place instead of
                        // allocating another.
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
                // Only a found difference is recorded; a pair with no delta is marked visited but
                // gets no details.
                context.setVisitedDetails(
                    identityPair,
                    delta);
            }
        }
        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(
        FlightRoutingElement that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's type id; a context without one compares every
        // attribute.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(
                this.typeId());
        // With no policy, all three attributes are compared with each engine's own algorithm.
        if (classPolicy == null)
        {
            //  delta AttributeEngine->orderNumber
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._orderNumber.delta(
                        _orderNumberNull ? null : Integer.valueOf(
                            _orderNumber),
                        that._orderNumberNull ? null : Integer.valueOf(
                            that._orderNumber),
                        context));
            //  delta AttributeEngine->element
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._element.delta(
                        _element,
                        that._element,
                        context));
            //  delta AttributeEngine->flightLevels
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._flightLevels.delta(
                        _flightLevels,
                        that._flightLevels,
                        context));
        }
        else
        {
            // specific attribute specified in the policy?
            if (classPolicy.containsAttribute(
                FlightRoutingElement.Attributes.orderNumber))
            {
                // Used only when the policy lists the attribute; each listed attribute uses the
                // algorithm the policy gives, and unlisted attributes are skipped. The order
                // number is boxed or nulled by its flag: for example 3 against an unset side goes
                // to the engine as Integer 3 and null.
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        FlightRoutingElement.Attributes.orderNumber);
                //  delta AttributeEngine->orderNumber
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._orderNumber.delta(
                            _orderNumberNull ? null : Integer.valueOf(
                                _orderNumber),
                            that._orderNumberNull ? null : Integer.valueOf(
                                that._orderNumber),
                            algorithm,
                            context));
            }
            // specific attribute specified in the policy?
            if (classPolicy.containsAttribute(
                FlightRoutingElement.Attributes.element))
            {
                // The policy's algorithm for the choice element replaces the engine's own for this
                // comparison.
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        FlightRoutingElement.Attributes.element);
                //  delta AttributeEngine->element
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._element.delta(
                            _element,
                            that._element,
                            algorithm,
                            context));
            }
            // specific attribute specified in the policy?
            if (classPolicy.containsAttribute(
                FlightRoutingElement.Attributes.flightLevels))
            {
                // Same pattern for the list; if the policy names none of the three attributes, the
                // method returns null.
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        FlightRoutingElement.Attributes.flightLevels);
                //  delta AttributeEngine->flightLevels
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._flightLevels.delta(
                            _flightLevels,
                            that._flightLevels,
                            algorithm,
                            context));
            }
        }
        return (deltas);
    }

    /**
     * Holds the per-attribute engines that every instance method of the element reaches through
     * the single static instance.
     */
    public static final class Engine
        extends
            ClassEngine
    {
        /**
         * Built once when the class loads; the flags passed say the class is concrete and cannot
         * be extended.
         */
        public static final Engine instance = new Engine(
		        FlightRoutingElement.class,
    		    false,			// not abstract.
    		    true	// it is final... cannot extend.
        );

        // attribute constants
        public  AttributeEngine<Attributes> _orderNumber;
        /**
         * Set by initialise, like the other two engine fields; until then they are null.
         */
        public  AttributeEngine<Attributes> _element;
        public  AttributeEngine<Attributes> _flightLevels;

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
            // The raw Class cast passes the wildcard type to the superclass constructor unchanged.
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
            // Runs the superclass setup before any attribute engine is built.
            super.initialise();
            // One set shared by all three attribute engines built below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // now configure attribute engine   orderNumber 
            TypeEngine _orderNumber_orderNumber_default = null; 

            // Default engine for the int order number; no contextual engines are registered, so
            // this one applies in every validation context.
            _orderNumber_orderNumber_default = 
               new IntTypeEngine( 
				null, null, false, false 
		    ); 
            // Both maps stay empty, so no context changes the engine or the presence rule for the
            // order number.
            Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _orderNumber_contextualEngines = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _orderNumber_contextOptionality = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._orderNumber =
                new AttributeEngine <Attributes> (
                    Attributes.orderNumber,
                    false,
                    _orderNumber_orderNumber_default,
                    _orderNumber_contextualEngines,
                    _orderNumber_contextOptionality,
                    affectingContexts);
            
            // now configure attribute engine   element 
            TypeEngine _element_element_default = null; 

            // Routes the choice element to the engine singleton of FlightRoutingElementChoice, so
            // its own class rules are applied to it.
            _element_element_default = 
               new ClassTypeEngine( 
                   FlightRoutingElementChoice.Engine.instance
	           ); 
            // Left empty as for the order number: the default engine and presence apply in every
            // context.
            Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _element_contextualEngines = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _element_contextOptionality = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._element =
                new AttributeEngine <Attributes> (
                    Attributes.element,
                    true,
                    _element_element_default,
                    _element_contextualEngines,
                    _element_contextOptionality,
                    affectingContexts);
            
            // now configure attribute engine   flightLevels 
            TypeEngine _flightLevels_flightLevels_default = null; 

            // A list engine whose items are checked by FlightLevelRange's class engine, so each
            // range in the list gets that class's own treatment.
            _flightLevels_flightLevels_default = 
               new ListTypeEngine( 
                   null, null, false, false, false, false,
                   new ClassTypeEngine( 
                       FlightLevelRange.Engine.instance
	           ) 
               ); 
            // Empty here too, so the flight levels have no context-specific engine or presence
            // rule.
            Map <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _flightLevels_contextualEngines = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _flightLevels_contextOptionality = new HashMap <selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._flightLevels =
                new AttributeEngine <Attributes> (
                    Attributes.flightLevels,
                    true,
                    _flightLevels_flightLevels_default,
                    _flightLevels_contextualEngines,
                    _flightLevels_contextOptionality,
                    affectingContexts);
        }

        /**
         * Returns a bare element with its order number unset and both references null, ready to be
         * filled by setters or deepCopyAttributes.
         */
        public FlightRoutingElement create()
        {
            return new FlightRoutingElement ( );
        }
    }
}
