package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Class represents compound airspace id (airspace id, and whether it's avoid, via, etc.)*/
public class AvoidViaReroutingAirspaceId implements ModelClass
    { 
    /**
     * Serialization version is fixed at 1, so changing the fields needs this value reviewed for
     * objects already stored.
     */
    private static final long serialVersionUID = 1L;

    /** The identifier for this type */
    public static final String TYPE_ID = "_atfcm_AvoidViaReroutingAirspaceId";

    /**
     * The type identifier.
     */
    public String typeId()
        {
        return TYPE_ID;
        }

    /**
     * The object itself is used as delta identifier.
     */
    public Object deltaId()
        {
        // Delta matching therefore goes by this instance, not by field values.
        return this;
        }

    /**
     * The type identifier.
     */
    public String typeId( final Class<?> invokerClass )
    	{
    	// The invoker class is ignored: this class has no model superclass, so it reports the same
    	// identifier from every view.
    	return typeId( );
    	}

    /** 
     * Airspace id.
     * @see getAirspaceId
     * @see setAirspaceId     */
    private String _airspaceId;

    /** Property setter 
     * @see getAirspaceId
     * @param airspaceId airspace id
     */
    public void setAirspaceId(final String airspaceId)
        {
        _airspaceId = airspaceId;
        }
        
    /** Accessor to the airspace 
     * @see _airspaceId
     */
    public String getAirspaceId()
        {
        return _airspaceId;
        }
        
    /** 
     * accessor
     * @see getAvoidReroutingAirspaceKind
     * @see setAvoidReroutingAirspaceKind
     */
    private AvoidReroutingAirspaceKind _avoidReroutingAirspaceKind;
    

    /** Property setter 
     * @see getAvoidReroutingAirspaceKind
     * @param airspaceKind 
     */
    public void setAvoidReroutingAirspaceKind(final AvoidReroutingAirspaceKind airspaceKind) 
        {
        _avoidReroutingAirspaceKind = airspaceKind;
        }
        
    /** 
     * Accessor
     * @see setAvoidReroutingAirspaceKind
     */
    public AvoidReroutingAirspaceKind getAvoidReroutingAirspaceKind() 
        {
        return _avoidReroutingAirspaceKind;
        }
        
    /**
     * Every instance hashes to 0, which stays consistent with equals however the two attributes
     * compare.
     */
    @Override
    public int hashCode()
        {
        int _code = 0;

        return _code;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(final Object anObject)
        {
        // Null and any non-ComplexModelObject give false; everything else goes through deepEquals
        // under the IEM exchange model.
        if( anObject instanceof ComplexModelObject )
            return deepEquals((ComplexModelObject) anObject, new EqualsContext( selveria.cfmu.common.em.engine.ExchangeModelType.IEM ));
        else
            return false;
        }

    /** The current version of the model this class belongs to */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{24, 0, 0} );

    /**
     * Validation according to the IEM model, against the current version.
     * @param anElementPath
     * may be <i>null</i>, the path of the element holding the value
     * @return the validation errors
     */
    @Override
    public final ClassTypeValidationError validate( final String anElementPath )
        {
        return validate(anElementPath, CURRENT_VERSION);
        }

	/**
	 * @param anElementPath
	 * may be <i>null</i>, the path of the element holding the value
	 * @param pVersion 
	 * the version to check the object against
	 * @return the validation errors
	 */
    @Override
    public final ClassTypeValidationError validate( final String anElementPath, final NMVersion pVersion)
    	{
    	return validate(
    			new ValidateContext(
		                ExchangeModelType.IEM,
		                ValidationContext.DEFAULT,
		                anElementPath),
				pVersion );
    	}

	/** 
	 * @param pContext the context to use for the validation
	 * @return errors 
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext pContext) 
		{
		return validate(pContext, CURRENT_VERSION);
		}

    /**
     * Computes the differences between this instance and another one.
     * @param anObjectOther
     * the other instance to take into account
     * @return the delta identified, <i>null</i> when identical.
     */
    @Override
    public final ClassTypeDelta delta( final ModelObject anObjectOther )
        {
        return delta( anObjectOther, new DeltaContext( ExchangeModelType.IEM ) );
        }


    /**
     * Deep copy of this object.
     *
     * @return a copy of this object with all referenced objects
     * and substructures recursively copied.
     * @see selveria.cfmu.common.em.ModelObject#copy()
     */
    @Override
    public AvoidViaReroutingAirspaceId copy( )
        {
        return deepCopy(new CopyContext( ExchangeModelType.IEM ));
        }

	/**
	 * Deep comparison between two objects.
	 * @param anObjectOther
	 * The object to compare to
	 * @param pContext
	 * the context to stick with
	 * @return
	 * true if both objects have equal attributes.
	 */
	public boolean deepEquals(final ComplexModelObject anObjectOther, final EqualsContext pContext )
		{
		// The same instance is equal without looking at its attributes.
		boolean equals = this == anObjectOther;
		// Any object that is not this class, including null, stays unequal.
		if( ! equals && anObjectOther instanceof AvoidViaReroutingAirspaceId )
			{
			final AvoidViaReroutingAirspaceId _element = (AvoidViaReroutingAirspaceId) anObjectOther;
			// Both attributes are compared through their engines with the caller's context, so the
			// context's rules apply to each field.
			equals =
				Engine.instance._airspaceId.deepEquals( _airspaceId, _element._airspaceId,  pContext ) &&
                Engine.instance._avoidReroutingAirspaceKind.deepEquals( _avoidReroutingAirspaceKind, _element._avoidReroutingAirspaceKind, pContext );

			}
		return equals;
		}


	/**
	 * Validation using the IEM model; an already visited object returns its recorded result.
	 * @param pContext the validation context to stick with
	 * @param pVersion the version to check the object against
	 * @return a {@link ClassTypeValidationError ClassTypeValidationError}
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext pContext, final NMVersion pVersion)
    	{
		ClassTypeValidationError validationError = null;
		
		// An object reached a second time returns the result recorded on its first visit, so
		// shared or cyclic references are validated once.
		if( pContext.wasVisited(this) )
			{
			validationError = (ClassTypeValidationError) pContext.getVisitedDetails(this);
			}
		else
			{
			// It is marked visited before validateClass runs, so a path back to this object does
			// not start its validation again.
			pContext.setVisited(this);
			validationError = validateClass(pContext, pVersion);
			// The result is recorded even when it is null.
			pContext.setVisitedDetails(this, validationError);
			}
		return validationError;
        }

	/**
	 * Validation using the IEM model.
	 * @param pContext
	 * the validation context to stick with
	 * @param pVersion the version to check the object against
	 * @return
	 * a {@link ClassTypeValidationError ClassTypeValidationError}
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext pContext, final NMVersion pVersion)
		{
		ClassTypeValidationError validationError = null;
		// isSupportedBy here returns true for every version, so this branch only fires if a
		// subclass overrides it.
		if (!isSupportedBy(pVersion))
			{
			validationError = new ClassTypeValidationError();
			validationError.setUnsupportedVersion(pVersion.format(3));
			}
			
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(pContext,pVersion);
		
		// This class adds no element or context-specific errors, only the version error and the
		// attribute errors.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), validationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		}

    /**
     * Method 
     * @see validateClass
     * @param pContext the context to use the the validation
     * @param pVersion the version to check the object against
     * @return a list of validation errors
     */
	private List<AttributeValidationError> validateAttributes(final ValidateContext pContext, final NMVersion pVersion)
        {
		// Starts as null and is threaded through AttributeEngine.add for each attribute in
		// declaration order.
		List<AttributeValidationError> list = null;
		// validate attributes with engines
        list = AttributeEngine.add(list,Engine.instance._airspaceId.validate(_airspaceId, pContext, pVersion));
        list = AttributeEngine.add(list,Engine.instance._avoidReroutingAirspaceKind.validate(_avoidReroutingAirspaceKind, pContext, pVersion));
		return list;
        }


	/**
	 * Deep copy of the object. Call the attribute engines.
	 * @param pContext the context of the deep copy
	 * @return
	 * a deep copy of this object.
	 */
	@Override
	public AvoidViaReroutingAirspaceId deepCopy(final CopyContext pContext)
		{
		// The copy comes from the engine's create, so it starts with both attributes null before
		// they are copied in.
		final AvoidViaReroutingAirspaceId _copy = Engine.instance.create();
        deepCopyAttributes( _copy, pContext );
		return _copy;
		}

    /**
     * Method 
     * @see deepCopyAttributes
     * @param pCopy the copy object to initialise
     * @param pContext the context to use the the deep copy
     */
    protected void deepCopyAttributes( final AvoidViaReroutingAirspaceId pCopy, final CopyContext pContext )
        {
        // Each attribute is copied through its own engine with the shared context, so the
        // context's handling of already-copied objects applies.
        pCopy._airspaceId= (String)Engine.instance._airspaceId.deepCopy( _airspaceId, pContext);
        pCopy._avoidReroutingAirspaceKind= (AvoidReroutingAirspaceKind)Engine.instance._avoidReroutingAirspaceKind.deepCopy( _avoidReroutingAirspaceKind, pContext);
        }

	/**
	 * Deep delta comparison betwen two objects .
	 * @param anObjectOther
	 * the other object to delta with. The receiver may be the <i>left</i> side
	 * of the delta. Can be <i>null<i>, in that
	 * case it means there is <b>no</b> other instance to compare to.
	 * @param pContext
	 * the delta context the method stick to.
	 * @return
	 * the delta, <i>null</i> when there is no difference.
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject anObjectOther,  final DeltaContext pContext  )
		{
        ClassTypeDelta classDelta = null;
        // Pairs are keyed by identity, so the same two objects are compared only once per context.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, anObjectOther);
        if( pContext.wasVisited(pair) )
            {
            classDelta = (ClassTypeDelta) pContext.getVisitedDetails(pair);
            }
        else
            {
            // The pair is marked before its attributes are compared, so a cycle back to it does
            // not recurse again.
            pContext.setVisited(pair);

            // No other instance: the delta records only that this side exists and the other does
            // not, with no attribute detail.
            if( anObjectOther == null)
                {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                classDelta.setNullDelta(nullDelta);
                }
            else if( ! typeId().equals(anObjectOther.typeId()) )
                {
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeDelta = new StringTypeDelta();
                typeDelta.setLeft(typeId());
                typeDelta.setRight(anObjectOther.typeId());
                classDelta.setTypeIdDelta(typeDelta);
                }
            else
                {
                // The cast relies on no other class reporting this TYPE_ID.
                final AvoidViaReroutingAirspaceId _objectOther = (AvoidViaReroutingAirspaceId) anObjectOther;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(_objectOther, pContext);
                
                // A null list means no attribute differs, so the whole delta stays null.
                if( attributeDeltaList != null )
                    {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                    }
                }
            // Only a non-null delta is recorded for the pair.
            if( classDelta != null )
                {
                pContext.setVisitedDetails(pair, classDelta);
                }
            }
		return classDelta;
	    }

	/**
	 * Method for deltaing attribues. This method does not
	 * call the <code>super</code> method.
	 * @param anObjectOther the compared object
	 * @param pContext the context of the delta
	 * @return a list of <i>deltaed<i> attributes, can be <i>null<i> for
	 * no delta.
	 */
	protected List<AttributeDelta> deltaAttributes(final AvoidViaReroutingAirspaceId anObjectOther, final DeltaContext pContext)
		{
        List<AttributeDelta> attributeDeltaList = null;

   	ClassDeltaPolicy classPolicy = pContext.getPolicy(TYPE_ID);
	
	// With no policy for this type, every attribute is compared with its engine's default
	// algorithm.
	if( classPolicy == null )
		{
		attributeDeltaList = 
		    AttributeEngine.add(
		        attributeDeltaList, 
		        Engine.instance._airspaceId.delta(_airspaceId, anObjectOther._airspaceId, pContext)
                );
		
		attributeDeltaList = 
			AttributeEngine.add(
			    attributeDeltaList, 
			    Engine.instance._avoidReroutingAirspaceKind.delta(_avoidReroutingAirspaceKind, anObjectOther._avoidReroutingAirspaceKind, pContext)
                );

		}
	else
		{
		// With a policy, only attributes it lists are compared, each with the policy's algorithm;
		// unlisted ones never appear in the delta.
		if( classPolicy.containsAttribute( AvoidViaReroutingAirspaceId.Attributes.airspaceId ) )
	        {
	        final TypeDeltaAlgorithm attrPolicy = classPolicy.getTypeDeltaAlgorithm( AvoidViaReroutingAirspaceId.Attributes.airspaceId );
			attributeDeltaList = 
				AttributeEngine.add(
					attributeDeltaList, 
					Engine.instance._airspaceId.delta(_airspaceId, anObjectOther._airspaceId, attrPolicy, pContext)
                    );
	        }
		if( classPolicy.containsAttribute( AvoidViaReroutingAirspaceId.Attributes.avoidReroutingAirspaceKind ) )
	        {
	        final TypeDeltaAlgorithm attrPolicy = classPolicy.getTypeDeltaAlgorithm( AvoidViaReroutingAirspaceId.Attributes.avoidReroutingAirspaceKind );
			attributeDeltaList = 
				AttributeEngine.add(
					attributeDeltaList, 
					Engine.instance._avoidReroutingAirspaceKind.delta(_avoidReroutingAirspaceKind, anObjectOther._avoidReroutingAirspaceKind, attrPolicy, pContext)
                    );
	        }
		}
        return attributeDeltaList;
        }

	/** Attributes of the class */
	public enum Attributes implements Versioned	{
		airspaceId,
		avoidReroutingAirspaceKind;

		/**
		 * Every attribute is valid in every model version.
		 */
		public boolean isSupportedBy( NMVersion pVersion )
            {
            return true;
            }
   	}

	/**
	 * @param pVersion the version of interest
	 * @return true if the class is supported by the given version; false otherwise 
	 */
	public boolean isSupportedBy( NMVersion pVersion )
        {
        return true;
        }

    /** Engine of the class */
	public static class Engine extends ClassEngine
		{
		/** Instance nique de la classe */
		public final static Engine instance = new Engine(AvoidViaReroutingAirspaceId.class, false, false );
        /** Engine of airspaceId */
        public AttributeEngine<Attributes> _airspaceId;
        /** Engine of avoidReroutingAirspaceKind */
        public AttributeEngine<Attributes> _avoidReroutingAirspaceKind;

		/** Protected constructor */
		protected Engine(final Class<?> pClass, final boolean pIsAbstract, final boolean pIsFinal)
			{
			super((Class) pClass, pIsAbstract, pIsFinal);
			}

		/**
		 * Initialise the attributes
		 */
		@Override
		protected void initialise( )
			{
			// The base engine is initialised before the attribute engines are built.
			super.initialise();
            // One empty context set is shared by both attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine anEngine;

            // The airspace id is checked through the typedef engine of AirspaceIdEngine.
            anEngine=
                new TypedefTypeEngine( AirspaceIdEngine.instance )
                ;  
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> stringMap =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> presenceMap =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _airspaceId = new AttributeEngine<Attributes>(Attributes.airspaceId, false, anEngine, stringMap, presenceMap, contexts);

            // The kind is checked through the enum engine of AvoidReroutingAirspaceKind.
            anEngine=
                new EnumTypeEngine( AvoidReroutingAirspaceKind.Engine.instance )
                ;  
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> kindMap =
               new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> kindPresenceMap =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _avoidReroutingAirspaceKind = new AttributeEngine<Attributes>(Attributes.avoidReroutingAirspaceKind, true, anEngine, kindMap, kindPresenceMap, contexts);
			}

		@Override
		public AvoidViaReroutingAirspaceId create( )
			{
			// Both attributes start null.
			return new AvoidViaReroutingAirspaceId();
			}
		}
    }
