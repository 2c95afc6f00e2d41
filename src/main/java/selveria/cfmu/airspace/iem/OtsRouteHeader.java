package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/** The OtsRouteHeader class provides the definition - Class OtsRouteHeader
for use within delta context. */

public final class OtsRouteHeader
extends EnvObjectHeader
{
    /** The unique identifier for persistence */
    private static final long  serialVersionUID = 1L;
    /** the type id */
    public static final String TYPE_ID = "airspace_OtsRouteHeader";
    /** The OtsRouteHeader businessId attribute. */
    private String _businessId;
    /** The OtsRouteHeader points attribute. */
    private String[] _points;
    
    
    /**
    * Returns the ID to use when creating transfer objects, dispensers,
    * delta objects, and policies and consequently has an impact on describing
    * their structure using the XML XPath expression notation.
    * @return the ID
    */
    public String typeId()
    {
        // TYPE_ID is also the key for the delta policy lookup in deltaAttributes and the value
        // compared in delta, so editing it changes which policy applies.
        return TYPE_ID;
    }
    
    
    /**
    * Returns an Object that will act as the identity of this ModelObject
    * for the purpose of calculating a delta the return identity object
    * should have run-time time steady hashCode/equals methods.
    * @return this
    */
    public Object deltaId()
    {
        // The header itself serves as its delta identity, so delta matching depends on this
        // object's hashCode and equals.
        return this;
    }
    
    
    /**
    * Returns the ID using in the class.  super.typeId() works in the 
    * actual class
    * If the invoking class is the super or sub then typeId is returned 
    * otherwise the super is invoked.
    * @param invokingClass
    */
    public String typeId(Class<?> invokingClass)
    {
        String id = null;
        // Calls from this class or from EnvObjectHeader return this class's id. Calls from any
        // other class are passed up to the superclass.
        if (invokingClass != OtsRouteHeader.class &&
            invokingClass != OtsRouteHeader.class.getSuperclass())
        {
            id = super.typeId(invokingClass);
        }
        else
        {
            id = OtsRouteHeader.TYPE_ID;
        }
        return id;
    }


    /**
    * Sets the OtsRouteHeader businessId attribute.
    * @param businessId the RouteId
    */
    public void setBusinessId(String businessId)
    {
       _businessId = businessId;
    }


    /**
    * Returns the OtsRouteHeader businessId attribute.
    * @return String
    */
    public String getBusinessId()
    {
       return _businessId;
    }


    /**
    * Sets the OtsRouteHeader points attribute.
    * @param points the PointIds along the route
    */
    public void setPoints(String[] points)
    {
       _points = points;
    }


    /**
    * Returns the OtsRouteHeader points attribute.
    * @return String[]
    */
    public String[] getPoints()
    {
       return _points;
    }


    public int hashCode()
    {
        // businessId and points are left out of the hash. Headers that differ only there get the
        // same hash code.
        int hashCode = super.hashCode();
        
        return hashCode;
    }


    /**
     * Creates a deep copy of this OtsRouteHeader using a new IEM
     * <code>CopyContext</code>.
     * @return the copy
     */
    public OtsRouteHeader copy()
    {
        OtsRouteHeader copy;
        // A new IEM copy context is made per call, so no visited state carries over between copy()
        // calls.
        copy = deepCopy(new CopyContext(ExchangeModelType.IEM));
        return copy;
    }


    /**
     * Deep equals function. Compares the superclass state and then the
     * attributes of <code>this</code> with those of the specified
     * <code>object</code> using the supplied <code>EqualsContext</code>.
     * @pre
     *      <code>object</code> is a <code>OtsRouteHeader</code>
     */
    public boolean deepEquals(final ComplexModelObject object
                             ,final EqualsContext context)
    {
        boolean isEqual = this == object;
        // The superclass comparison has to succeed before businessId and points are checked. An
        // object that is not an OtsRouteHeader keeps the result false.
        if (! isEqual && super.deepEquals(object, context))
        {
            if (object instanceof OtsRouteHeader)
            {
                final OtsRouteHeader toCheck = (OtsRouteHeader) object;
                // With &&, points are compared only after the businessId values are found equal.
                isEqual = 
                    Engine.instance._businessId.deepEquals(_businessId, toCheck._businessId, context) &&
                    Engine.instance._points.deepEquals(_points, toCheck._points, context);
            }
        }

        return isEqual;
    }


    public ClassTypeValidationError validate(ValidateContext context, 
                                             NMVersion version)
    {
        ClassTypeValidationError cte = null;
        // Validation results are cached per object in the context, so an object shared or reached
        // twice in one run is validated only once.
        if (context.wasVisited(this)) 
        {
            cte = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else 
        {
            // The object is marked as visited before validateClass runs, so a reference cycle back
            // to it does not recurse.
            context.setVisited(this);
            cte = validateClass(context, version);
            context.setVisitedDetails(this, cte);
        }
        return cte;
    }


    /**
    * Checks this class for specification and representation errors against
    * the specified version. */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        final ClassTypeValidationError classError = 
            super.validateClass(context,
                                version);
        final List<AttributeValidationError> attributeErrors = 
                validateAttributes(context, version);
        // No embedded errors are gathered here; only the superclass error and the attribute errors
        // are merged.
        final Map<String, List<ValidationError>> embeddedErrors = null;
        return 
            ClassTypeEngine.add(OtsRouteHeader.TYPE_ID, 
                                classError, 
                                attributeErrors, 
                                null, 
                                embeddedErrors);
    }


    /**
    * Checks the attributes for specification and representation errors against
    * the specified version. */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion  version)
    {
        // businessId and points are both always validated; each result is merged by
        // AttributeEngine.add into a list that starts as null.
        List<AttributeValidationError> errors = null;
        
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._businessId.validate
                                    (_businessId, context, version));

        errors =
            AttributeEngine.add(errors,
                                Engine.instance._points.validate
                                    (_points, context, version));

        return errors;
    }


    public OtsRouteHeader deepCopy(final CopyContext context)
    {
        final OtsRouteHeader copy = new OtsRouteHeader();
        
        // The copy starts empty; deepCopyAttributes fills the superclass attributes before
        // businessId and points.
        deepCopyAttributes(copy, context);
        
        return copy;
    }


    protected void deepCopyAttributes(final OtsRouteHeader copy,
                                      final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._businessId = (String) Engine.instance._businessId.deepCopy(this._businessId, context);
        // The casts are needed because the attribute engine's deepCopy does not return String or
        // String[].
        copy._points = (String[]) Engine.instance._points.deepCopy(this._points, context);
    }
    
    
    public ClassTypeDelta delta(final ModelObject that,
                				final DeltaContext context)
    {
        ClassTypeDelta result = null;
        
        // Visited state is keyed by the (this, that) pair, so the same two objects compared again
        // in one delta run give the stored result.
        final IdentityPair<ModelObject> pair = 
            new IdentityPair<ModelObject>(this, that);
            
        if (context.wasVisited(pair))
        {
            result = (ClassTypeDelta) context.getVisitedDetails(pair);
        }
        else
        {
            // The pair is marked before comparing, so a cycle that returns to it stops at
            // wasVisited.
            context.setVisited(pair);

            if (that == null)
            {
                // With that null, the null delta records this side as not null (left) and the
                // other side as null (right).
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else
            if (!typeId().equals(that.typeId()))
            {
                result = new ClassTypeDelta();
                StringTypeDelta stringDelta = new StringTypeDelta();
                stringDelta.setLeft(typeId());
                stringDelta.setRight(that.typeId());
                result.setTypeIdDelta(stringDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltas =
                    deltaAttributes((OtsRouteHeader) that, 
                    				context);
                // No attribute differences gives a null list, and the method then returns null for
                // no delta.
                if (attributeDeltas != null)
                {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    
                    AttributeDelta[] deltaArray = 
                    	new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(deltaArray);
                    result.setAttributeDeltas(deltaArray);
                }
            }

            // Details are stored only for pairs that differ; a pair without a delta is visited but
            // has no details.
            if (result != null)
            {
                context.setVisitedDetails(pair, result);
            } 
        }
        
        return result;
    }


    protected List<AttributeDelta> deltaAttributes(final OtsRouteHeader that
                                                  ,final DeltaContext context)
    {
        // Inherited attribute deltas are placed ahead of businessId and points.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = 
            (ClassDeltaPolicy) context.getPolicy(OtsRouteHeader.TYPE_ID);
        // Without a class policy both attributes are compared with the default algorithm. With
        // one, an attribute is compared only if the policy lists it, using the policy's algorithm.
        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._businessId.delta
                                        (_businessId,
                                         that._businessId,
                                         context));
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._points.delta
                                        (_points,
                                         that._points,
                                         context));
        }
        else
        {
            if (classPolicy.containsAttribute
            		(OtsRouteHeader.Attributes.businessId))
            {
                final TypeDeltaAlgorithm algorithm = 
                	classPolicy.getTypeDeltaAlgorithm
                		(OtsRouteHeader.Attributes.businessId);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._businessId.delta
                                            (_businessId,
                                             that._businessId,
                                             algorithm,
                                             context));
            }
            if (classPolicy.containsAttribute
            		(OtsRouteHeader.Attributes.points))
            {
                final TypeDeltaAlgorithm algorithm = 
                	classPolicy.getTypeDeltaAlgorithm
                		(OtsRouteHeader.Attributes.points);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._points.delta
                                            (_points,
                                             that._points,
                                             algorithm,
                                             context));
            }
        }
        return deltas;
    }


    /**
     * Enumeration of the OtsRouteHeader attributes
     */
    public enum Attributes implements Versioned
    {
        /** Attribute enum uuid */
        uuid,
        /** Attribute enum uid */
        uid,
        /** Attribute enum businessId */
        businessId,
        /** Attribute enum points */
        points;
    
        /**
         * Method of Objects for use by foreign contexts to find out 
         * if the given attribute is supported in the given NMVersion.
         * @param version
         * @return boolean
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            // No attribute depends on the NMVersion; every attribute is reported as supported.
            return true;
        }
    }


    /**
    * Returns whether this class is supported by the given NMVersion. */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }


	/** The engine class for this class */
	public final static class Engine 
	extends EnvObjectHeader.Engine
	{
	    /**
	     * The instance of this engine which is the singular engine for this 
	     * classtype in the host VM.
	     */
		public final static Engine instance =
			new Engine(OtsRouteHeader.class, false, true); 
		
				 	                    /** The engine class for each of the
                                         * attributes */
        public AttributeEngine<Attributes> _businessId;
                     
	
				 	                    /** The engine class for each of the
                                         * attributes */
        public AttributeEngine<Attributes> _points;
        
    
		/**
		 * Creates a new {@link Engine} instance.
		 * @param type
		 * @param abstractClass
		 * @param finalClass
		 */
		
		protected Engine(final Class<?> type,
						 final boolean abstractClass,
						 final boolean finalClass)
		{
			super(type, abstractClass, finalClass);
		}


		/**
		 * _businessId and _points are null until this runs, and every OtsRouteHeader method that
		 * uses Engine.instance needs them.
		 */
		protected void initialise()
		{
            super.initialise();
			final HashSet<ValidationContext> validationContextsAffectingValidationOfThisClass
		 		= new HashSet<ValidationContext>();
		 	                    
			// businessId values are checked against the RouteId typedef.
			TypeEngine _businessIdEngine =
				new TypedefTypeEngine(RouteIdEngine.instance);
				 	                // The contextual maps start empty, so businessId has no
				 	                // per-context engine or optionality set here.
				 	                final Map<ValidationContext, TypeEngine> 
									  			_businessIdContextualEngines
									  			 = new HashMap<ValidationContext, TypeEngine>();
			
				 	                final Map<ValidationContext, AttributePresence> 
				  									_businessIdContextualOptionality
				  									= new HashMap<ValidationContext, AttributePresence>();
			
			_businessId =
	            new AttributeEngine<Attributes>
	            	(OtsRouteHeader.Attributes.businessId,
	                 false,
	                 _businessIdEngine,
	                 _businessIdContextualEngines,
	                 _businessIdContextualOptionality,
	                 validationContextsAffectingValidationOfThisClass);
		 	                    
			// points is an array, and each element is checked against the PointId typedef.
			TypeEngine _pointsEngine =
				new ArrayTypeEngine
					(null, null, false, false, false, false, new TypedefTypeEngine(PointIdEngine.instance));
			
				 	                final Map<ValidationContext, TypeEngine> 
									  			_pointsContextualEngines
									  			 = new HashMap<ValidationContext, TypeEngine>();
			
				 	                final Map<ValidationContext, AttributePresence> 
				  									_pointsContextualOptionality
				  									= new HashMap<ValidationContext, AttributePresence>();
			
			_points =
	            new AttributeEngine<Attributes>
	            	(OtsRouteHeader.Attributes.points,
	                 true,
	                 _pointsEngine,
	                 _pointsContextualEngines,
	                 _pointsContextualOptionality,
	                 validationContextsAffectingValidationOfThisClass);
                    
    	}


		public OtsRouteHeader create()
		{
			// The returned header has businessId and points unset (null).
			return new OtsRouteHeader();
		}
	
	} // End engine class

}
