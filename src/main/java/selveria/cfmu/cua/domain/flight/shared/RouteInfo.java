/*
 * Holds a flight route as two attributes, an ICAO route string and a route kind, and exposes
 * equality, validation, deep copy and delta computation on it through the model engine framework.
 * Each operation handles the identity or visited checks at class level and then hands every
 * attribute to its AttributeEngine, held by the singleton Engine.instance. Validation and delta
 * record visited objects or object pairs in their context, so repeated or cyclic visits reuse
 * earlier results. The overloads without a context build an IEM context themselves, and the ones
 * without a version use CURRENT_VERSION.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RouteInfo implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The delta compares this identifier with the other object's typeId, and deltaAttributes uses
     * it as the key for the class delta policy.
     */
    public final static java.lang.String TYPE_ID = "_flight_shared_RouteInfo";
    
    public java.lang.String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so deltas are matched by instance rather
     * than by attribute values.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public java.lang.String typeId(java.lang.Class<?> invokerClass)
    {
        return typeId();
    }
    
    /**
     * These constants are the keys used in a ClassDeltaPolicy and passed to each AttributeEngine.
     * Any NMVersion supports both of them.
     */
    public enum Attributes implements Versioned
    {
        icaoRoute,
        routeKind;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for any version, so the unsupported-version branch in validateClass is never
     * taken here unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private java.lang.String _icaoRoute;
    
    public void setIcaoRoute(java.lang.String icaoRoute)
    {
        _icaoRoute = icaoRoute;
    }
    
    public java.lang.String getIcaoRoute()
    {
        return _icaoRoute;
    }
    
    private selveria.cfmu.cua.domain.flight.shared.RouteKind _routeKind;
    
    public void setRouteKind(selveria.cfmu.cua.domain.flight.shared.RouteKind routeKind)
    {
        _routeKind = routeKind;
    }
    
    public selveria.cfmu.cua.domain.flight.shared.RouteKind getRouteKind()
    {
        return _routeKind;
    }
    
    @Override
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }
    
    @Override
    public final boolean equals(java.lang.Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        
        return false;
    }
    
    /**
     * Default version for the validate overloads that take no NMVersion.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public final ClassTypeValidationError validate(java.lang.String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(java.lang.String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public RouteInfo copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-cuts the attribute comparison. A subclass instance also passes the
        // instanceof test and is compared on these two attributes.
        boolean equals = (this == o);

        if (!equals && o instanceof RouteInfo)
        {
            final RouteInfo that = (RouteInfo)o;
            // The && means routeKind is compared only if the icaoRoute engine has already reported
            // the routes equal.
            equals = Engine.instance._icaoRoute.deepEquals(_icaoRoute, that._icaoRoute, context) && Engine.instance._routeKind.deepEquals(_routeKind, that._routeKind, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // The object is marked visited before validateClass runs. A re-entrant visit through a
        // reference cycle then takes this branch and does not recurse without end.
        if (context.wasVisited(this))
        {
        	error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
        	context.setVisited(this);
        	error = validateClass(context, version);
        	// Stores the result, possibly null, so later visits in the same context return it
        	// without validating again.
        	context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered even when the version check has already created an error,
        // and both are merged by ClassTypeEngine.add.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class reports no element-level or named validation errors, so both of these are
        // passed as null.
        String[] emElementErrorsStr = null;
        
        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
        
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        
        return error;
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null and is passed through AttributeEngine.add once per attribute, in
        // declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._icaoRoute.validate(_icaoRoute, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._routeKind.validate(_routeKind, context, version));
        
        return errors;
    }
    
    public RouteInfo deepCopy(CopyContext context)
    {
        // A new instance is filled by deepCopyAttributes, which subclasses can extend to copy
        // their own fields.
        RouteInfo copy = new RouteInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(RouteInfo copy, CopyContext context)
    {
        // The casts rely on each engine's deepCopy returning the attribute's own type.
        copy._icaoRoute = (java.lang.String) Engine.instance._icaoRoute.deepCopy(_icaoRoute, context);
        copy._routeKind = (selveria.cfmu.cua.domain.flight.shared.RouteKind) Engine.instance._routeKind.deepCopy(_routeKind, context);
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The pair (this, o) is the memo key, so comparing the same two objects again in one
        // context reuses the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
        	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
        	context.setVisited(identityPair);
        	
        	// When the other side is null, the delta holds only a null flag of left false and
        	// right true, meaning this side is present and the other absent.
        	if (o == null)
        	{
        		delta = new ClassTypeDelta();
        		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        		nullDelta.setLeft(Boolean.FALSE);
        		nullDelta.setRight(Boolean.TRUE);
        		delta.setNullDelta(nullDelta);
        	}
        	else if (!typeId().equals(o.typeId()))
    		{
    			delta = new ClassTypeDelta();
    			StringTypeDelta typeIdDelta = new StringTypeDelta();
    			typeIdDelta.setLeft(typeId());
    			typeIdDelta.setRight(o.typeId());
    			delta.setTypeIdDelta(typeIdDelta);
    		}
    		else
    		{
            	// The cast holds as long as only RouteInfo objects report TYPE_ID. A null list
            	// leaves delta null, which callers see as no difference.
            	final List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteInfo)o, context);

            	if (attributeDeltaList != null)
            	{
	                delta = new ClassTypeDelta();
	                delta.setTypeId(typeId());
	                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	                attributeDeltaList.toArray(attributeDeltas);
	                delta.setAttributeDeltas(attributeDeltas);
            	}
    		}
        	// Only non-null deltas are stored, so a pair with no difference keeps whatever details
        	// the context already had.
        	if (delta != null)
        	{
        		context.setVisitedDetails(identityPair, delta);
        	}
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(RouteInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy for this type, every attribute is compared with its default algorithm.
        // With a policy, only the attributes it contains are compared, each with the policy's
        // algorithm. For example, a policy listing only routeKind yields no icaoRoute delta even
        // when the two routes differ.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(_icaoRoute, that._icaoRoute, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._routeKind.delta(_routeKind, that._routeKind, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.icaoRoute))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoRoute);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoRoute.delta(_icaoRoute, that._icaoRoute, algorithm, context));   
            }
            
            if (classPolicy.containsAttribute(Attributes.routeKind))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeKind);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeKind.delta(_routeKind, that._routeKind, algorithm, context));   
            }
        }
        
        return deltas;
    }
	
	public static class Engine extends ClassEngine
	{	
    	/**
    	 * Shared singleton used by every RouteInfo method. It is built as a class that is neither
    	 * abstract nor final.
    	 */
    	public static final Engine instance = new Engine(RouteInfo.class, false, false);
		
        /**
         * Assigned only in initialise, so these are null until it has run.
         */
        public AttributeEngine<Attributes> _icaoRoute;
        public AttributeEngine<Attributes> _routeKind;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			
			// both attribute engines share the same set of affecting contexts
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			{
				// The route attribute uses a string type engine. The second constructor argument
				// of its AttributeEngine is true, where routeKind passes false.
				TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				// The per-context engine and optionality maps start empty here.
				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_icaoRoute = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.icaoRoute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// The route kind attribute delegates to the RouteKind enum's own engine singleton.
				TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.flight.shared.RouteKind.Engine.instance);
				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_routeKind = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.routeKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public RouteInfo create()
		{
			// Returns an instance with both attributes null.
			return new RouteInfo();
		}
	}
}
