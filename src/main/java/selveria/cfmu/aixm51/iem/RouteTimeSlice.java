package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Distribution Type for a RouteTimeSlice object that contains route-specific properties.
 */
public final class RouteTimeSlice
        extends FeatureTimeSlice
{
    // serialVersionUID
    private static final long serialVersionUID = 1L;

    /**
     * The name of this type.
     */
    public static final String TYPE_ID = "aixm51_RouteTimeSlice";


    /**
     * A class to encapsulate engine-specific information for a 
     * {@link RouteTimeSlice} object.
     * 
     * 
     * @see FeatureTimeSlice.Engine
     */
    public final static class Engine
        extends FeatureTimeSlice.Engine
    {
        /**
         * The instance to use in IEM.
         */
        public static final Engine instance = new Engine(RouteTimeSlice.class, false, true);

        /**
         * The type engine for the Designator Prefix attribute.
         */
        public AttributeEngine<Attributes> _designatorPrefix;
        
        /**
         * The type engine for the Designator Second Letter attribute.
         */
        public AttributeEngine<Attributes> _designatorSecondLetter;
        
        /**
         * The type engine for the Designator Number attribute.
         */
        public AttributeEngine<Attributes> _designatorNumber;
        
        /**
         * The type engine for the Multiple Identifier attribute.
         */
        public AttributeEngine<Attributes> _multipleIdentifier;
        
        /**
         * The type engine for the Name attribute.
         */
        public AttributeEngine<Attributes> _name;
        
        /**
         * The type engine for the Route Type attribute.
         */
        public AttributeEngine<Attributes> _routeType;
        
        
        /**
         * Constructs an engine instance.
         *
         * @param type the type of models for which this is the engine.
         * 
         * @param isAbstract true if the model type for which this is the 
         * engine is abstract; false otherwise.
         * 
         * @param isFinal true if the model type for which this is the 
         * engine is final; false otherwise.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // Only the singleton instance is created in this class, and it declares the type as
            // concrete and final, matching the class declaration.
            super(type, isAbstract, isFinal);
        }
        
        
        /**
         * @see TypeEngine#initialise()
         */
        protected void initialise()
        {
            // The inherited attribute engines are set up first, before the ones declared in this
            // class.
            super.initialise();
            
            // The type engine
            TypeEngine typeEngine;
            // Contextual engines
            Map<ValidationContext,TypeEngine> contextualEngines;
            // Contextual optionality
            Map<ValidationContext,AttributePresence> contextualOptionality;
            
            // For attributes, the set of validation contexts that affect delta algorithms
            HashSet<ValidationContext> affectingContexts;
            

            // One affectingContexts set is shared by all six attribute engines. The contextual
            // engine and optionality maps are created empty and separately for each attribute.
            affectingContexts = new HashSet<ValidationContext>();
            
            // designatorPrefix
            typeEngine = new EnumTypeEngine(CodeRouteDesignatorPrefixType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _designatorPrefix = new AttributeEngine<Attributes>(Attributes.designatorPrefix,
                                                                false,
                                                                typeEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
        
            // designatorSecondLetter
            typeEngine = new EnumTypeEngine(CodeRouteDesignatorLetterType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _designatorSecondLetter = new AttributeEngine<Attributes>(Attributes.designatorSecondLetter,
                                                                false,
                                                                typeEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
        
            // designatorNumber
            typeEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _designatorNumber = new AttributeEngine<Attributes>(Attributes.designatorNumber,
                                                                false,
                                                                typeEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
        
            // multipleIdentifier
            typeEngine = new EnumTypeEngine(CodeUpperAlphaType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _multipleIdentifier = new AttributeEngine<Attributes>(Attributes.multipleIdentifier,
                                                                false,
                                                                typeEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
        
            // name
            typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name,
                                                                false,
                                                                typeEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
        
            // routeType
            typeEngine = new EnumTypeEngine(CodeRouteType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _routeType = new AttributeEngine<Attributes>(Attributes.routeType,
                                                                false,
                                                                typeEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
        }


        /**
         * @see TypeEngine#create()
         */
        public RouteTimeSlice create()
        {
            // A new instance has every attribute undefined, including the designator number.
            return new RouteTimeSlice();
        }
    }


    /**
     * A null reference attribute means the attribute is undefined.
     */
    private CodeRouteDesignatorPrefixType _designatorPrefix;
        
    private CodeRouteDesignatorLetterType _designatorSecondLetter;
        
    /**
     * Meaningful only while _designatorNumberNull is false. The other attributes are references
     * and use null for undefined, so only this one needs a separate flag.
     */
    private int _designatorNumber;
    /**
     * Is null the value of 'designatorNumber '.
     */
    private boolean _designatorNumberNull;
    
    private CodeUpperAlphaType _multipleIdentifier;
        
    private String _name;
        
    private CodeRouteType _routeType;
        
    /**
     * Constructs an instance of this model type.
     */
    public RouteTimeSlice()
    {
        super();
        // An int field cannot hold null, so the flag starts true. Until setDesignatorNumber is
        // called, getDesignatorNumber throws rather than returning the default 0.
        _designatorNumberNull = true;
    }
    
    /**
     * @see ModelObject#typeId()
     */
    public String typeId()
    {
        // Every instance reports the same identifier, which delta uses to decide whether two
        // objects are comparable.
        return TYPE_ID;
    }
    
    /**
     * Get the type identifier for a given invoking class.
     * <p>
     * <b>NB</b> This feature is intended to support the case where more than
     * one class exists for each type identifier (i.e., the instances belong to
     * a class hierarchy). When this is not the case, there is no need to
     * override this implementation. Instead, {@link #typeId()} should simply
     * be overridden.
     *
     * @param invokerClass the class of the instance calling this method.
     *
     * @return the type identifier associated with invokerClass, or null if it
     * is not known.
     */
    public String typeId(Class<?> invokerClass)
    {
   		// Both this class and its direct superclass map to TYPE_ID. Any other invoker class is
   		// left to the superclass to resolve.
   		return (invokerClass == RouteTimeSlice.class ||
   				invokerClass == RouteTimeSlice.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass));    
    }
    
    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId()
    {
        // The object itself is its delta identity, so deltas are keyed by instance rather than by
        // attribute values.
        return this;
    }
    
    /**
     * Set the value of an attribute.
     *
     * @param designatorPrefix the attribute value.
     */
    public void setDesignatorPrefix(CodeRouteDesignatorPrefixType designatorPrefix) {
        _designatorPrefix = designatorPrefix;
    }

    /**
     * Get the value of an attribute.
     *
     * @return the attribute value.
     */
    public CodeRouteDesignatorPrefixType getDesignatorPrefix() {
        return _designatorPrefix;
    }
    
    /**
     * Set the value of an attribute.
     *
     * @param designatorSecondLetter the attribute value.
     */
    public void setDesignatorSecondLetter(CodeRouteDesignatorLetterType designatorSecondLetter) {
        _designatorSecondLetter = designatorSecondLetter;
    }

    /**
     * Get the value of an attribute.
     *
     * @return the attribute value.
     */
    public CodeRouteDesignatorLetterType getDesignatorSecondLetter() {
        return _designatorSecondLetter;
    }
    
    /**
     * Set the value of an attribute.
     *
     * @param designatorNumber the attribute value.
     */
    public void setDesignatorNumber(int designatorNumber) {
        _designatorNumber = designatorNumber;
        // Setting any value, including 0, marks the number as defined.
        _designatorNumberNull = false;
    }

    /**
     * Get the value of an attribute.
     *
     * @return the attribute value.
     * 
     * @exception UndefinedPrimitiveFieldException thrown if 
     * designatorNumber is undefined.
     */
    public int getDesignatorNumber()
    {
        // Callers can check isDesignatorNumberNull first to avoid this exception.
        if ( _designatorNumberNull ) {
            throw new UndefinedPrimitiveFieldException("designatorNumber");
        }
        return _designatorNumber;
    }
    
    /**
     * Set the value to null of the attribute.
     */
    public void setDesignatorNumberNull()
    {
        // Only the flag changes, and the old int value stays in _designatorNumber. Every reader of
        // the field checks the flag first, so that stale value is never reported.
        _designatorNumberNull = true;
    }
    
    /**
     * Query whether 'designatorNumber' is undefined (null).
     * 
     * @return true if the value of the designatorNumber attribute is 
     * undefined (null); false otherwise.
     */
    public boolean isDesignatorNumberNull()
    {
        return _designatorNumberNull;
    }
    
    /**
     * Set the value of an attribute.
     *
     * @param multipleIdentifier the attribute value.
     */
    public void setMultipleIdentifier(CodeUpperAlphaType multipleIdentifier) {
        _multipleIdentifier = multipleIdentifier;
    }

    /**
     * Get the value of an attribute.
     *
     * @return the attribute value.
     */
    public CodeUpperAlphaType getMultipleIdentifier() {
        return _multipleIdentifier;
    }
    
    /**
     * Set the value of an attribute.
     *
     * @param name the attribute value.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Get the value of an attribute.
     *
     * @return the attribute value.
     */
    public String getName() {
        return _name;
    }
    
    /**
     * Set the value of an attribute.
     *
     * @param routeType the attribute value.
     */
    public void setRouteType(CodeRouteType routeType) {
        _routeType = routeType;
    }

    /**
     * Get the value of an attribute.
     *
     * @return the attribute value.
     */
    public CodeRouteType getRouteType() {
        return _routeType;
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Only the inherited hash is used. Two instances that differ only in the six attributes of
        // this class get the same hash code.
        int code = super.hashCode();
        
        return code;
    }

    /**
     * Make a deep copy of the instance.
     *
     * @return the copy of this instance.
     * 
     * @see #deepCopy(CopyContext)
     */
    public RouteTimeSlice copy()
    {
        // Each call gets a new IEM copy context, so no copy state carries over between separate
        // copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // super.deepEquals runs before the instanceof test, and the && chain below stops at the
        // first attribute that differs.
        if (!equals &&
            (super.deepEquals(o, context)) &&
            (o instanceof RouteTimeSlice))
        {
        
            RouteTimeSlice that = (RouteTimeSlice) o;
            equals = 
                RouteTimeSlice.Engine.instance._designatorPrefix.deepEquals(_designatorPrefix, 
                                                           that._designatorPrefix, context) &&
                RouteTimeSlice.Engine.instance._designatorSecondLetter.deepEquals(_designatorSecondLetter, 
                                                           that._designatorSecondLetter, context) &&
                RouteTimeSlice.Engine.instance._designatorNumber.deepEquals(_designatorNumber, _designatorNumberNull, 
                                                           that._designatorNumber, that._designatorNumberNull, context) &&
                RouteTimeSlice.Engine.instance._multipleIdentifier.deepEquals(_multipleIdentifier, 
                                                           that._multipleIdentifier, context) &&
                RouteTimeSlice.Engine.instance._name.deepEquals(_name, 
                                                           that._name, context) &&
                RouteTimeSlice.Engine.instance._routeType.deepEquals(_routeType, 
                                                           that._routeType, context);
        }
        // Assert: if not equals, then either the context has become invalid or this differs from o
        return equals;
    }
 
    
    /**
     * Validates this instance.
     *
     * @param context the context in which validation is to occur.
     *
     * @param version the base version against which we are validating.
     *
     * @return the Validation Object for this model object; null if no
     * errors are detected.
     *
     * @see ValidationContext
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // This object is marked visited before validateClass runs. A re-entrant call for the same
        // object during validation takes this branch instead of validating it again.
        if (context.wasVisited(this))
        {
            // Reuse what was already done
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Mark for reuse next time
            context.setVisited(this);
            // Compute the validation errors and keep for later
            error = validateClass(context, version);
            // Mark the results
            context.setVisitedDetails(this, error);
        }
        // Assert: if the validation errors have been computed, they are available for re-use
        // Assert: error has been initialised
        return error;
    }


    /**
     * Returns the validation errors for this class.
     *
     * @param context the context in which the validation is to be performed.
     *
     * @param version the base version against which we are validating.
     *
     * @return the validation errors for this model object.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Errors from the superclass are merged with this class's attribute errors. This class
        // adds no model or custom errors, hence the two nulls.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attrErrors = validateAttributes(context, version);
        String[] emErrors = null;
        Map<String,List<ValidationError>> customErrors = null;
        return ClassTypeEngine.add(typeId(), error, attrErrors, emErrors, customErrors);
    }


    /**
     * Returns the validation errors for the attributes of this class.
     *
     * @param context the context in which the validation is to be performed.
     *
     * @param version the base version against which we are validating.
     *
     * @return the validation errors for the attributes of this model object.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each AttributeEngine.add result is reassigned, so the list reference can change from one
        // attribute to the next.
        List<AttributeValidationError> attErrs = null;
        
        // Add errors for any attribute that is not valid
        // designatorPrefix
        attErrs = AttributeEngine.add(attErrs, RouteTimeSlice.Engine.instance._designatorPrefix.validate(_designatorPrefix, context, version));
        // designatorSecondLetter
        attErrs = AttributeEngine.add(attErrs, RouteTimeSlice.Engine.instance._designatorSecondLetter.validate(_designatorSecondLetter, context, version));
        // designatorNumber
        attErrs = AttributeEngine.add(attErrs, RouteTimeSlice.Engine.instance._designatorNumber.validate(_designatorNumber, _designatorNumberNull, context, version));
        // multipleIdentifier
        attErrs = AttributeEngine.add(attErrs, RouteTimeSlice.Engine.instance._multipleIdentifier.validate(_multipleIdentifier, context, version));
        // name
        attErrs = AttributeEngine.add(attErrs, RouteTimeSlice.Engine.instance._name.validate(_name, context, version));
        // routeType
        attErrs = AttributeEngine.add(attErrs, RouteTimeSlice.Engine.instance._routeType.validate(_routeType, context, version));
        
        return attErrs;
    
    }
    

    /**
     * @see ComplexModelObject#deepCopy(CopyContext)
     */
    public RouteTimeSlice deepCopy(CopyContext context)
    {
        // The new instance starts with an undefined number, and all its fields are then
        // overwritten from this one.
        RouteTimeSlice copy = new RouteTimeSlice();
        deepCopyAttributes(copy, context);
        return copy; 
    }
    
    
	/**
	 * Make a deep copy of our data into a new instance.
	 *
	 * The new instance is passed in so that its type may be any sub-type of 
     * the RouteTimeSlice instance.
	 * 
	 * @param copy the instance into which our data is to be copied
	 * 
	 * @param context the context in which the copy operation is to occur.
     *
     * @see ComplexModelObject#deepCopy(CopyContext)
	 */
	protected void deepCopyAttributes(RouteTimeSlice copy,
                                      CopyContext context)
	{
        // The superclass fields are copied first. Reference attributes go through their engines,
        // and the int is copied by value.
        super.deepCopyAttributes(copy, context);
        copy._designatorPrefix = (CodeRouteDesignatorPrefixType) 
            RouteTimeSlice.Engine.instance._designatorPrefix.deepCopy(_designatorPrefix, context);
        copy._designatorSecondLetter = (CodeRouteDesignatorLetterType) 
            RouteTimeSlice.Engine.instance._designatorSecondLetter.deepCopy(_designatorSecondLetter, context);
        // The primitive is copied directly together with its flag, so the copy keeps the same
        // defined or undefined state. Any stale value is copied as well.
        copy._designatorNumber = _designatorNumber;
        copy._designatorNumberNull = _designatorNumberNull;
        copy._multipleIdentifier = (CodeUpperAlphaType) 
            RouteTimeSlice.Engine.instance._multipleIdentifier.deepCopy(_multipleIdentifier, context);
        copy._name = (String) 
            RouteTimeSlice.Engine.instance._name.deepCopy(_name, context);
        copy._routeType = (CodeRouteType) 
            RouteTimeSlice.Engine.instance._routeType.deepCopy(_routeType, context);
	}
	
    /**
     * Delta this instance with the supplied object.
     * 
     * @param o the object to delta against.
     * 
     * @return the following ClassTypeDelta, if applicable:
     * <ul>
     * <li> a delta holding a null delta, if o is null; 
     * <li> a delta holding a type identifier delta, if the type identifiers
     * are different;
     * <li> a delta holding the result of calling the deltaAttributes operation
     * on the RouteTimeSlice instance, if that result is not null;
     * <li> null otherwise.
     * </ul>
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // This result must be cached to stop infinite recursion!
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair of this object and o is marked visited before the delta is computed. A cyclic
        // reference back to the same pair during the computation then takes the cached branch and
        // does not recurse again.
        if (context.wasVisited(identityPair))
        {
            // Reuse what was already done
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Mark for reuse next time
            context.setVisited(identityPair);

            // *** Compute the delta ***

            if (o == null)
            {
                /* Asymmetric objects: deltas are only constructed if LEFT is 
                 * not-null and RIGHT may or may not be null.
                 */
                delta = new ClassTypeDelta();
                // Left is this object, which is never null here, and right is the null argument;
                // hence FALSE then TRUE.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type identifiers differ, only that difference is reported and the
                // attributes are never compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // This cast relies on matching type identifiers meaning o is a RouteTimeSlice. An
                // object of another class that reports TYPE_ID would throw ClassCastException
                // here.
                List<AttributeDelta> attrDeltas = deltaAttributes((RouteTimeSlice) o, context);
                if (attrDeltas != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized exactly to the list, so toArray fills it in place and
                    // keeps the list order.
                    AttributeDelta[] dummy = new AttributeDelta[attrDeltas.size()];
                    attrDeltas.toArray(dummy);
                    delta.setAttributeDeltas(dummy);
                }
            }
            // Assert: delta has a final value or null
            
            if (delta != null)
            {
                // Mark the results
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns an attribute delta for the attributes of this class.
     *
     * @param that the object to delta against. This is presumably of the same
     * type as this instance.
     *
     * @param context the context in which the comparison is to be performed.
     *
     * @return the attribute deltas for the attributes of this class.
     */
    protected List<AttributeDelta> deltaAttributes(RouteTimeSlice that, DeltaContext context)
    {
        // Inherited attributes are compared first, so their deltas come before this class's deltas
        // in the returned list.
        List<AttributeDelta> result = super.deltaAttributes(that, context);
        // Get the policy, if any
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID, all six attributes are compared with their
        // default algorithms. With a policy, only the attributes it contains are compared, each
        // with the algorithm it supplies.
        if (classPolicy == null)
        {
            // *** designatorPrefix
            result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._designatorPrefix.delta(_designatorPrefix,
                                                                               that._designatorPrefix,
                                                                               context));
            // *** designatorSecondLetter
            result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._designatorSecondLetter.delta(_designatorSecondLetter,
                                                                               that._designatorSecondLetter,
                                                                               context));
            // *** designatorNumber
            result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._designatorNumber.delta((_designatorNumberNull ? null : ((Integer) _designatorNumber)),
                                                                               (that._designatorNumberNull ? null : ((Integer) that._designatorNumber)),
                                                                               context));
            // *** multipleIdentifier
            result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._multipleIdentifier.delta(_multipleIdentifier,
                                                                               that._multipleIdentifier,
                                                                               context));
            // *** name
            result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._name.delta(_name,
                                                                               that._name,
                                                                               context));
            // *** routeType
            result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._routeType.delta(_routeType,
                                                                               that._routeType,
                                                                               context));
        }
        else
        {
            // Assert: class policy != null
            // *** designatorPrefix
            if (classPolicy.containsAttribute(Attributes.designatorPrefix))
            {
                // Attribute is to be included
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designatorPrefix);
                // The policy's algorithm for this attribute replaces the default one.
                result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._designatorPrefix.delta(_designatorPrefix,
                                                                               that._designatorPrefix,
                                                                               algorithm,
                                                                               context));
            }
            // *** designatorSecondLetter
            if (classPolicy.containsAttribute(Attributes.designatorSecondLetter))
            {
                // Attribute is to be included
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designatorSecondLetter);
                result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._designatorSecondLetter.delta(_designatorSecondLetter,
                                                                               that._designatorSecondLetter,
                                                                               algorithm,
                                                                               context));
            }
            // *** designatorNumber
            if (classPolicy.containsAttribute(Attributes.designatorNumber))
            {
                // Attribute is to be included
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designatorNumber);
                // Same null-or-boxed mapping as the unpoliced branch, so both branches treat an
                // undefined number alike.
                result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._designatorNumber.delta((_designatorNumberNull ? null : ((Integer) _designatorNumber)),
                                                                               (that._designatorNumberNull ? null : ((Integer) that._designatorNumber)),
                                                                               algorithm,
                                                                               context));
            }
            // *** multipleIdentifier
            if (classPolicy.containsAttribute(Attributes.multipleIdentifier))
            {
                // Attribute is to be included
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.multipleIdentifier);
                result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._multipleIdentifier.delta(_multipleIdentifier,
                                                                               that._multipleIdentifier,
                                                                               algorithm,
                                                                               context));
            }
            // *** name
            if (classPolicy.containsAttribute(Attributes.name))
            {
                // Attribute is to be included
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._name.delta(_name,
                                                                               that._name,
                                                                               algorithm,
                                                                               context));
            }
            // *** routeType
            if (classPolicy.containsAttribute(Attributes.routeType))
            {
                // Attribute is to be included
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeType);
                result = AttributeEngine.add(result, RouteTimeSlice.Engine.instance._routeType.delta(_routeType,
                                                                               that._routeType,
                                                                               algorithm,
                                                                               context));
            }
        }
        return result;
    }

    /**
     * An enumerated type of the attributes in the RouteTimeSlice model class.
     * 
     */
    public enum Attributes implements Versioned {
        /**
         * The first five constants have no field in this class. Constant order fixes ordinal(), so
         * inserting or reordering constants changes every later ordinal.
         */
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        designatorPrefix,
        designatorSecondLetter,
        designatorNumber,
        multipleIdentifier,
        name,
        routeType;
        
        /**
         * @see Versioned#isSupportedBy(NMVersion)
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by every NMVersion, whatever the argument.
            return true;
        }
    }

    /**
     * @see Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class itself is supported by every NMVersion; the argument is ignored.
        return true;
    }
}
