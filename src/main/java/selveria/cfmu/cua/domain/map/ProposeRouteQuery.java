/*
 * Holds a route-proposal query made of a flight plan string, an array of route strings and an
 * impactedOnly flag that can be left unset. Copy, equality, validation and delta each let the
 * superclass Query handle inherited attributes first. Each then runs the three own attributes
 * through the AttributeEngine objects held by the Engine singleton. The flag is stored as a value
 * plus a null marker. Engine calls get both parts, or a Boolean that is null when the flag is
 * unset. validate and delta cache results in their context per object or object pair, and delta
 * can be narrowed per type by a ClassDeltaPolicy.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

public class ProposeRouteQuery extends Query
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_ProposeRouteQuery";

    @Override
	public String typeId() { return TYPE_ID; }

	/**
	 * The delta identity is the object itself, not a key built from its attribute values.
	 */
	public Object deltaId() { return this; }

    public ProposeRouteQuery()
    {

    }

    @Override
	public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when invoked for ProposeRouteQuery or its direct superclass Query, and
        // defers to the superclass for any other class so each level names itself.
        return ((invokerClass != ProposeRouteQuery.class)&&(invokerClass != ProposeRouteQuery.class.getSuperclass()))
                ? super.typeId(invokerClass) : TYPE_ID;
    }

    private String _flightPlan;

    public void setFlightPlan(String flightPlan) { _flightPlan = flightPlan; }
    public String getFlightPlan() { return _flightPlan; }

    /**
     * The setter and getter hand the caller's array reference straight through; only deepCopy
     * routes the array through its engine.
     */
    private String[] _routes;

    public void setRoutes(String[] routes) { _routes = routes; }
    public String[] getRoutes() { return _routes; }

    /**
     * Meaningful only while _impactedOnlyNull is false; otherwise the stored value is ignored
     * everywhere below.
     */
    private boolean _impactedOnly;
    // true while impactedOnly has no value
    private boolean _impactedOnlyNull;

    /**
     * Assigning a value also clears the unset marker, so false and unset stay distinguishable.
     */
    public void setImpactedOnly(boolean impactedOnly) { _impactedOnly = impactedOnly; _impactedOnlyNull = false;}
    
    public boolean getImpactedOnly()
    {
    	// Reading an unset flag throws, with the attribute name as message, instead of quietly
    	// returning the primitive default false.
    	if (_impactedOnlyNull) throw new UndefinedPrimitiveFieldException(Attributes.impactedOnly.toString());
    	return _impactedOnly;
    }
    /**
     * Leaves _impactedOnly untouched; the old value simply stops being read until setImpactedOnly
     * is called again.
     */
    public void setImpactedOnlyNull() { _impactedOnlyNull = true;}
    public boolean isImpactedOnlyNull() { return _impactedOnlyNull; }
    {
        // This instance initialiser runs for every new object, so impactedOnly starts unset and
        // getImpactedOnly throws until a value is set.
        _impactedOnlyNull = true;
    }


    @Override
	public int hashCode()
    {
        return super.hashCode();
    } 

    @Override
	public ProposeRouteQuery copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext equalsContext)
    {
        boolean equals = (this == other);
        if (!equals)
        {
            // Superclass attributes are compared first; own attributes are checked only if those
            // match.
            equals = super.deepEquals(other, equalsContext);
            if (equals)
            {
                if (other instanceof ProposeRouteQuery) 
                {
                    final ProposeRouteQuery that = (ProposeRouteQuery)other;
                    // The && chain stops at the first differing attribute; impactedOnly is
                    // compared with both null markers, so an unset flag is judged apart from its
                    // stale value.
                    equals = Engine.instance._flightPlan.deepEquals(_flightPlan, that._flightPlan, equalsContext)
                            && Engine.instance._routes.deepEquals(_routes, that._routes, equalsContext)
                            && Engine.instance._impactedOnly.deepEquals(_impactedOnly, _impactedOnlyNull, that._impactedOnly, that._impactedOnlyNull, equalsContext);
                }
                else
                {
                    equals = false;
                }
            }
        }
        return equals;  
    }

    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        final ClassTypeValidationError validationError;
        // Marking the object visited before validating means a reference cycle back to it returns
        // the stored details rather than recursing again.
        if (context.wasVisited(this))
        {
            validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        final ClassTypeValidationError superError = super.validateClass(context, version);
        final java.util.List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
        final String[] array_errors = null;
        final java.util.Map<String, java.util.List<ValidationError>> map_errors = null;
        // Merges the superclass result with the own-attribute errors under this type id; the array
        // and map slots are null because the class keeps no such errors.
        final ClassTypeValidationError validationError = ClassTypeEngine.add(typeId(), superError, attributeErrors, array_errors, map_errors);
        return validationError;
    }
    
    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each step passes the running list and one attribute's result to AttributeEngine.add and
        // keeps whatever it returns, so the list may stay null.
        java.util.List<AttributeValidationError> attributeErrors = null;

        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._flightPlan.validate(_flightPlan, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._routes.validate(_routes, context, version));
        // The boolean is validated together with its null marker, letting the engine tell unset
        // from false.
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._impactedOnly.validate(_impactedOnly, _impactedOnlyNull, context, version));

        return attributeErrors;
    }

    @Override
    public ProposeRouteQuery deepCopy(CopyContext copyContext)
    {
        // The new instance starts with impactedOnly unset from its initialiser; deepCopyAttributes
        // overwrites both parts below.
        ProposeRouteQuery copy = new ProposeRouteQuery();
        deepCopyAttributes(copy, copyContext);
        return copy;
    }

    protected void deepCopyAttributes(ProposeRouteQuery copy, CopyContext copyContext)
    {
        super.deepCopyAttributes(copy, copyContext);

        // Reference-typed attributes are copied through their engines with the shared copy
        // context.
        copy._flightPlan = (String) Engine.instance._flightPlan.deepCopy(_flightPlan, copyContext);
        copy._routes = (String[]) Engine.instance._routes.deepCopy(_routes, copyContext);
        // Primitive value and marker are copied as a pair, so an unset flag stays unset in the
        // copy.
        copy._impactedOnly = _impactedOnly;
        copy._impactedOnlyNull = _impactedOnlyNull;
    }    

    @Override
	public ClassTypeDelta delta(ModelObject otherObj, DeltaContext deltaContext)
    {
        final ClassTypeDelta classDelta;

        // Memoisation is keyed on the ordered pair of both objects.
        IdentityPair<ModelObject> thePair = new IdentityPair<ModelObject>(this, otherObj);
        if (deltaContext.wasVisited(thePair))
        {
            classDelta = (ClassTypeDelta)deltaContext.getVisitedDetails(thePair);
        }
        else
        {
            deltaContext.setVisited(thePair);

            if (otherObj == null)
            {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE, right TRUE records that this side exists and the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(otherObj.typeId()))
            {
                // A null list from deltaAttributes means no attribute differs, and the whole delta
                // becomes null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProposeRouteQuery)otherObj, deltaContext);

                if (attributeDeltaList != null)
                {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
                else
                {
                    classDelta = null;
                }
            }
            else
            {
                // Different type ids record only the type change, without comparing attributes.
                classDelta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherObj.typeId());
                classDelta.setTypeIdDelta(typeIdDelta);
            }

            // Only non-null deltas are stored as visited details.
            if (classDelta != null)
                deltaContext.setVisitedDetails(thePair, classDelta);
        }

        return classDelta;
    }

    protected List<AttributeDelta> deltaAttributes(ProposeRouteQuery other, DeltaContext deltaContext)
    {
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(other, deltaContext);
        
        // No policy for this type means all three attributes are compared with the engines'
        // default algorithm. With a policy, only the attributes it contains are compared, each
        // with the algorithm it names. For example, a policy holding only routes leaves changes to
        // flightPlan and impactedOnly unreported.
        final ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
	        {
		        final AttributeDelta delta = Engine.instance._flightPlan.delta(_flightPlan, other._flightPlan, deltaContext);
		        attributeDeltaList = AttributeEngine.add(attributeDeltaList, delta);
	        }

	        {
		        final AttributeDelta delta = Engine.instance._routes.delta(_routes, other._routes, deltaContext);
		        attributeDeltaList = AttributeEngine.add(attributeDeltaList, delta);
	        }

	        {
                // The flag is turned into a Boolean that is null when unset. For example, this
                // unset and other false give left null and right FALSE, which the delta treats as
                // a difference from both-false.
                final java.lang.Boolean left = _impactedOnlyNull ? null : _impactedOnly;
                final java.lang.Boolean right = other._impactedOnlyNull ? null : other._impactedOnly;
		        final AttributeDelta delta = Engine.instance._impactedOnly.delta(left, right, deltaContext);
		        attributeDeltaList = AttributeEngine.add(attributeDeltaList, delta);
	        }
        }
        else
        {
            // Attributes the policy leaves out are skipped entirely, not compared by default.
            if (classPolicy.containsAttribute(Attributes.flightPlan))
            {
            	final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlan);
		        final AttributeDelta delta = Engine.instance._flightPlan.delta(_flightPlan, other._flightPlan, algorithm, deltaContext);
		        attributeDeltaList = AttributeEngine.add(attributeDeltaList, delta);
            }

            if (classPolicy.containsAttribute(Attributes.routes))
            {
            	final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routes);
		        final AttributeDelta delta = Engine.instance._routes.delta(_routes, other._routes, algorithm, deltaContext);
		        attributeDeltaList = AttributeEngine.add(attributeDeltaList, delta);
            }

            if (classPolicy.containsAttribute(Attributes.impactedOnly))
            {
            	final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactedOnly);
                final java.lang.Boolean left = _impactedOnlyNull ? null : _impactedOnly;
                final java.lang.Boolean right = other._impactedOnlyNull ? null : other._impactedOnly;
		        final AttributeDelta delta = Engine.instance._impactedOnly.delta(left, right, algorithm, deltaContext);
		        attributeDeltaList = AttributeEngine.add(attributeDeltaList, delta);
            }
        }
        return attributeDeltaList;
    }

    public static class Engine extends Query.Engine
    {
        /**
         * Single shared engine describing ProposeRouteQuery as neither abstract nor final; the
         * instance methods above read their attribute engines from it.
         */
        public static final Engine instance = new Engine(ProposeRouteQuery.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        @Override
		protected void initialise()
        {
            // Superclass engines are set up first, so inherited attributes keep their handling.
            super.initialise();

            // shared by all attribute engines of this class
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Flight plan uses a plain IEM string engine; its context maps stay empty, so this
                // default engine and presence apply in every validation context.
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null, null);

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _flightPlan = new AttributeEngine(Attributes.flightPlan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Routes use an array engine whose elements are each handled by an IEM string
                // engine.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null, null));

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _routes = new AttributeEngine(Attributes.routes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The flag uses a boolean engine; its null marker is supplied by the callers
                // above, not stored here.
                final TypeEngine defaultEngine = new BooleanTypeEngine();

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _impactedOnly = new AttributeEngine(Attributes.impactedOnly, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
        /**
         * These three engines are assigned only in initialise and are read by every equality,
         * validation, copy and delta step of ProposeRouteQuery.
         */
        public AttributeEngine<Attributes> _flightPlan;
        public AttributeEngine<Attributes> _routes;
        public AttributeEngine<Attributes> _impactedOnly;

        @Override
		public ProposeRouteQuery create() { return new ProposeRouteQuery();}

    }

    /**
     * The constants name the attributes for the engines and serve as policy keys in
     * deltaAttributes; impactedOnly's name is also the message when an unset flag is read.
     */
    public static enum Attributes implements Versioned
    {
		labelled,
		legend,

        flightPlan,

        routes,

        impactedOnly;

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) { return true;}
}
