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

/** The NavaidPointHeader class provides the definition - Class NavaidPointHeader
for use within delta context. */

public final class NavaidPointHeader
extends PointHeader
{
    /** The unique identifier for persistence */
    private static final long  serialVersionUID = 1L;
    /** the type id */
    public static final String TYPE_ID = "airspace_NavaidPointHeader";
    /** The NavaidPointHeader icaoId attribute. */
    private String _icaoId;
    /** The NavaidPointHeader nasCodes attribute. */
    private String[] _nasCodes;
    
    
    /**
    * Returns the ID to use when creating transfer objects, dispensers,
    * delta objects, and policies and consequently has an impact on describing
    * their structure using the XML XPath expression notation.
    * @return the ID
    */
    public String typeId()
    {
        // TYPE_ID is also the key for the delta policy lookup in deltaAttributes and the value
        // compared in delta. Changing it changes which policy applies and which objects count as
        // the same type.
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
        // The object itself is its delta identity, so delta matching goes through this object's
        // hashCode and equals.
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
        // A call made from this class or its direct superclass gets this class's id. Any other
        // invoking class is answered by the superclass.
        if (invokingClass != NavaidPointHeader.class &&
            invokingClass != NavaidPointHeader.class.getSuperclass())
        {
            id = super.typeId(invokingClass);
        }
        else
        {
            id = NavaidPointHeader.TYPE_ID;
        }
        return id;
    }


    /**
    * Sets the NavaidPointHeader icaoId attribute.
    * @param icaoId the PointICAOId
    */
    public void setIcaoId(String icaoId)
    {
       _icaoId = icaoId;
    }


    /**
    * Returns the NavaidPointHeader icaoId attribute.
    * @return String
    */
    public String getIcaoId()
    {
       return _icaoId;
    }


    /**
    * Sets the NavaidPointHeader nasCodes attribute.
    * @param nasCodes the NAS ID
    */
    public void setNasCodes(String[] nasCodes)
    {
       _nasCodes = nasCodes;
    }


    /**
    * Returns the NavaidPointHeader nasCodes attribute.
    * @return String[]
    */
    public String[] getNasCodes()
    {
       return _nasCodes;
    }


    public int hashCode()
    {
        // Neither icaoId nor nasCodes feeds the hash, so two headers that differ only in these
        // attributes hash alike.
        int hashCode = super.hashCode();
        
        return hashCode;
    }


    /**
     * Creates a deep copy of this NavaidPointHeader using a new IEM
     * <code>CopyContext</code>.
     * @return the copy
     */
    public NavaidPointHeader copy()
    {
        NavaidPointHeader copy;
        // Each call starts a fresh IEM copy context, so separate copy() calls share no copy state.
        copy = deepCopy(new CopyContext(ExchangeModelType.IEM));
        return copy;
    }


    /**
     * Deep equals function. Compares the superclass state and then the
     * attributes of <code>this</code> with those of the specified
     * <code>object</code> using the supplied <code>EqualsContext</code>.
     * @pre
     *      <code>object</code> is a <code>NavaidPointHeader</code>
     */
    public boolean deepEquals(final ComplexModelObject object
                             ,final EqualsContext context)
    {
        // The same instance is equal at once. Otherwise the superclass state must match before the
        // attributes are compared, and an object of another class leaves the result false.
        boolean isEqual = this == object;
        if (! isEqual && super.deepEquals(object, context))
        {
            if (object instanceof NavaidPointHeader)
            {
                final NavaidPointHeader toCheck = (NavaidPointHeader) object;
                // Because of &&, nasCodes are compared only when the icaoId values are equal.
                isEqual = 
                    Engine.instance._icaoId.deepEquals(_icaoId, toCheck._icaoId, context) &&
                    Engine.instance._nasCodes.deepEquals(_nasCodes, toCheck._nasCodes, context);
            }
        }

        return isEqual;
    }


    public ClassTypeValidationError validate(ValidateContext context, 
                                             NMVersion version)
    {
        ClassTypeValidationError cte = null;
        // Results are kept per object in the context, so an object reached more than once in one
        // validation run is checked once and its stored result is returned.
        if (context.wasVisited(this)) 
        {
            cte = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else 
        {
            // Marking the object before validating it means a path that leads back here during
            // validateClass is answered from the context instead of recursing.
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
        // No embedded errors are collected for this class; only the superclass error and the
        // attribute errors are combined.
        final Map<String, List<ValidationError>> embeddedErrors = null;
        return 
            ClassTypeEngine.add(NavaidPointHeader.TYPE_ID, 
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
        // Both attributes are always validated, and AttributeEngine.add merges each result into a
        // list that starts as null.
        List<AttributeValidationError> errors = null;
        
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._icaoId.validate
                                    (_icaoId, context, version));

        errors =
            AttributeEngine.add(errors,
                                Engine.instance._nasCodes.validate
                                    (_nasCodes, context, version));

        return errors;
    }


    public NavaidPointHeader deepCopy(final CopyContext context)
    {
        final NavaidPointHeader copy = new NavaidPointHeader();
        
        // The copy is created empty and then filled; deepCopyAttributes copies the superclass
        // attributes before this class's own.
        deepCopyAttributes(copy, context);
        
        return copy;
    }


    protected void deepCopyAttributes(final NavaidPointHeader copy,
                                      final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The attribute engine's deepCopy does not return these types directly, hence the casts to
        // String and String[].
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(this._icaoId, context);
        copy._nasCodes = (String[]) Engine.instance._nasCodes.deepCopy(this._nasCodes, context);
    }
    
    
    public ClassTypeDelta delta(final ModelObject that,
                				final DeltaContext context)
    {
        ClassTypeDelta result = null;
        
        // The pair (this, that) keys the visited state, so comparing the same two objects again in
        // one delta run reuses the earlier result.
        final IdentityPair<ModelObject> pair = 
            new IdentityPair<ModelObject>(this, that);
            
        if (context.wasVisited(pair))
        {
            result = (ClassTypeDelta) context.getVisitedDetails(pair);
        }
        else
        {
            // The pair is marked before its attributes are compared, so a cycle back to this pair
            // is caught by wasVisited instead of recursing.
            context.setVisited(pair);

            if (that == null)
            {
                // Left describes this object and right describes that: this side is not null, the
                // other side is.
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
                    deltaAttributes((NavaidPointHeader) that, 
                    				context);
                // A null list means no attribute differs, so the result stays null, which stands
                // for no delta.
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

            // Only real differences are stored; a pair with no delta stays marked as visited with
            // no details.
            if (result != null)
            {
                context.setVisitedDetails(pair, result);
            } 
        }
        
        return result;
    }


    protected List<AttributeDelta> deltaAttributes(final NavaidPointHeader that
                                                  ,final DeltaContext context)
    {
        // Superclass attribute deltas come first in the list, then this class's.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = 
            (ClassDeltaPolicy) context.getPolicy(NavaidPointHeader.TYPE_ID);
        // With no policy for this type, both attributes are compared with the default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm it
        // gives.
        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._icaoId.delta
                                        (_icaoId,
                                         that._icaoId,
                                         context));
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._nasCodes.delta
                                        (_nasCodes,
                                         that._nasCodes,
                                         context));
        }
        else
        {
            if (classPolicy.containsAttribute
            		(NavaidPointHeader.Attributes.icaoId))
            {
                final TypeDeltaAlgorithm algorithm = 
                	classPolicy.getTypeDeltaAlgorithm
                		(NavaidPointHeader.Attributes.icaoId);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._icaoId.delta
                                            (_icaoId,
                                             that._icaoId,
                                             algorithm,
                                             context));
            }
            if (classPolicy.containsAttribute
            		(NavaidPointHeader.Attributes.nasCodes))
            {
                final TypeDeltaAlgorithm algorithm = 
                	classPolicy.getTypeDeltaAlgorithm
                		(NavaidPointHeader.Attributes.nasCodes);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._nasCodes.delta
                                            (_nasCodes,
                                             that._nasCodes,
                                             algorithm,
                                             context));
            }
        }
        return deltas;
    }


    /**
     * Enumeration of the NavaidPointHeader attributes
     */
    public enum Attributes implements Versioned
    {
        /** Attribute enum uuid */
        uuid,
        /** Attribute enum uid */
        uid,
        /** Attribute enum icaoId */
        icaoId,
        /** Attribute enum nasCodes */
        nasCodes;
    
        /**
         * Method of Objects for use by foreign contexts to find out 
         * if the given attribute is supported in the given NMVersion.
         * @param version
         * @return boolean
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            // Every attribute is supported by every NMVersion; the version is never consulted.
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
	extends PointHeader.Engine
	{
	    /**
	     * The instance of this engine which is the singular engine for this 
	     * classtype in the host VM.
	     */
		public final static Engine instance =
			new Engine(NavaidPointHeader.class, false, true); 
		
				 	                    /** The engine class for each of the
                                         * attributes */
        public AttributeEngine<Attributes> _icaoId;
                     
	
				 	                    /** The engine class for each of the
                                         * attributes */
        public AttributeEngine<Attributes> _nasCodes;
        
    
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
		 * _icaoId and _nasCodes stay null until this runs, and every instance method that goes
		 * through Engine.instance depends on them.
		 */
		protected void initialise()
		{
            super.initialise();
			final HashSet<ValidationContext> validationContextsAffectingValidationOfThisClass
		 		= new HashSet<ValidationContext>();
		 	                    
			// icaoId values are checked against the PointICAOId typedef.
			TypeEngine _icaoIdEngine =
				new TypedefTypeEngine(PointICAOIdEngine.instance);
				 	                // These maps are created empty, so no context-specific engine
				 	                // or optionality is registered for icaoId here.
				 	                final Map<ValidationContext, TypeEngine> 
									  			_icaoIdContextualEngines
									  			 = new HashMap<ValidationContext, TypeEngine>();
			
				 	                final Map<ValidationContext, AttributePresence> 
				  									_icaoIdContextualOptionality
				  									= new HashMap<ValidationContext, AttributePresence>();
			
			_icaoId =
	            new AttributeEngine<Attributes>
	            	(NavaidPointHeader.Attributes.icaoId,
	                 false,
	                 _icaoIdEngine,
	                 _icaoIdContextualEngines,
	                 _icaoIdContextualOptionality,
	                 validationContextsAffectingValidationOfThisClass);
		 	                    
			// nasCodes is an array, and each element is checked against the NasCode typedef.
			TypeEngine _nasCodesEngine =
				new ArrayTypeEngine
					(null, null, false, false, false, false, new TypedefTypeEngine(NasCodeEngine.instance));
			
				 	                final Map<ValidationContext, TypeEngine> 
									  			_nasCodesContextualEngines
									  			 = new HashMap<ValidationContext, TypeEngine>();
			
				 	                final Map<ValidationContext, AttributePresence> 
				  									_nasCodesContextualOptionality
				  									= new HashMap<ValidationContext, AttributePresence>();
			
			_nasCodes =
	            new AttributeEngine<Attributes>
	            	(NavaidPointHeader.Attributes.nasCodes,
	                 true,
	                 _nasCodesEngine,
	                 _nasCodesContextualEngines,
	                 _nasCodesContextualOptionality,
	                 validationContextsAffectingValidationOfThisClass);
                    
    	}


		/**
		 * The new instance has icaoId and nasCodes unset (null).
		 */
		public NavaidPointHeader create()
		{
			return new NavaidPointHeader();
		}
	
	} // End engine class

}
