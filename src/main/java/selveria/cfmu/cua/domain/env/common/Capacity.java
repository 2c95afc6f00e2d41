package selveria.cfmu.cua.domain.env.common;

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
import java.util.Set;

/**
 * Model class holding an hourly capacity value.
 */
public class Capacity implements ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * Unique package-wide type identifier
	 */
	public static final String TYPE_ID = "_env_common_Capacity";

	// javadoc inherited from interface
	public String typeId()
	{
		return TYPE_ID;
	}

	// javadoc inherited from interface
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * Returns arbitrary delta-identifier for the capacity
	 */
	public Object deltaId() {
		// The instance itself is the identifier, so delta matching goes by reference.
		return this;
	}

	/**
	 * Capacity discriminator enumeration.
	 */
	public static enum Discriminator {	_env_common_Capacity,
										_env_common_TemporaryCapacity,
										_env_common_PermanentCapacity }

	/**
	 * Returns the discriminator of the specified capacity instance
	 * @return the discriminator of the capacity
	 */
	public static Discriminator discriminator(Capacity value) {
		// Throws IllegalArgumentException if the type identifier is not one of the Discriminator
		// names; a plain Capacity gives _env_common_Capacity.
		return Discriminator.valueOf(value.typeId(Capacity.class));
	}

	/**
	 * Hourly capacity.
	 */
	private int _hourlyCapacity;
	/**
	 * True if _hourlyCapacity is null
	 */
	private boolean _hourlyCapacityNull	= true;

	/**
	 * Sets the value of attribute "hourlyCapacity"
	 * @param value Hourly capacity.
	 */
	public void setHourlyCapacity( int value )
	{
		this._hourlyCapacity = value;
		this._hourlyCapacityNull = false;
	}
	/**
	 * Returns the value of attribute "hourlyCapacity"
	 * @return Hourly capacity.
	 */
	public int getHourlyCapacity()
	{
		if( _hourlyCapacityNull ) { throw new UndefinedPrimitiveFieldException("hourlyCapacity"); }
		return _hourlyCapacity;
	}
	/**
	 * Sets "hourlyCapacity" attribute NULL flag
	 */
	public void setHourlyCapacityNull()
	{
		// The stored int is left as it was; only the flag hides it, and deepCopyAttributes()
		// copies both.
		this._hourlyCapacityNull = true;
	}
	/**
	 * Returns TRUE if attribute "hourlyCapacity" is NULL
	 */
	public boolean isHourlyCapacityNull()
	{
		return _hourlyCapacityNull;
	}

	/**
	 * Returns a constant hash code; attribute values are not taken into account.
	 * @return the hash code
	 */
	@Override
	public int hashCode()
	{
		// The hash is the same constant for every instance, so it stays consistent with equals()
		// however hourlyCapacity changes, at the cost of all instances sharing one hash bucket.
		int code = 0;
		return code;
	}

	/**
	 * Compares this class to the specified object. The result is true if specified object
	 * is a ComplexModelObject and the deep equality test between the two classes' values returns true
	 *
     * @param   o   the object to compare this instance with.
	 * @return <code>true</code> if the given object represents a structural-wise equal ComplexModelObject; <code>false</code> otherwise.
	 */
	@Override
	public final boolean equals( Object o )
    {
    	// Any ComplexModelObject is accepted here, but deepEquals() only returns true for the same
    	// reference or another Capacity.
    	if( o instanceof ComplexModelObject )
    	{
    		return deepEquals( (ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM) );
    	}

    	return false;
	}

    /**
     * Version used for validation when none is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{24, 0, 0} );

	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String)
	 */
	@Override
	public final ClassTypeValidationError validate(String role)
	{
		// Without an explicit version, validation is done against 24.0.0.
		return this.validate(role,CURRENT_VERSION);
	}	  
	  
	/*
	 * (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelClass#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return this.validate( new ValidateContext(ExchangeModelType.IEM,
				selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
				role), version );
	}
	
	// Documentation inherited from interface
	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return this.validate(context, CURRENT_VERSION);
	}

	/**
	 * Computes a tree-structured delta between this instance and the specified
	 * instance.
	 * 
	 * NOTE:
	 * This is just a convenience method to encapsulate calls to:
	 *     <code>
	 *         this.delta( in, new DeltaContext(ExchangeModelType.IEM) );
	 *     </code>
	 * 
	 * @param in the instance to compare this instance with.
	 * @return the computed <code>ClassTypeDelta<code>, or <code>null<code> if the input instance was equal.
	 */
    @Override
	public final ClassTypeDelta delta(ModelObject in)
    {
    	return this.delta(in, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates and returns a deep copy of this class.
     * 
     * NOTE:
     * This is just a convenience method to encapsulate calls to:
     *     <code>
     *         (Capacity)this.deepCopy( new CopyContext(ExchangeModelType.IEM) );
     *     </code>
     * 
     * @return a clone of this instance
     */
    @Override
	public Capacity copy()
    {
    	return (Capacity)this.deepCopy( new CopyContext(ExchangeModelType.IEM) );
	}

   	// javadoc inherited from interface
	public boolean deepEquals( ComplexModelObject in, EqualsContext context )
    {
    	boolean equals = (this == in);

    	// Any Capacity instance, subclasses included, is compared on hourlyCapacity and its NULL
    	// flag alone; the type identifier is not checked.
    	if( !equals && in instanceof Capacity )
    	{
    		Capacity that = (Capacity)in;

			equals = Engine.instance._hourlyCapacity.deepEquals( _hourlyCapacity, _hourlyCapacityNull,
																that._hourlyCapacity, that._hourlyCapacityNull,
																context );
	    }

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// reuse a cached result to avoid infinite recursion when the graph has cycles.
		if( context.wasVisited(this) )
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// mark that we're already doing the stuff for this
			// instance so that if we come back we know it's already
			// in progress.
			context.setVisited(this);

			// perform validation for this instance
			error = this.validateClass(context, version);

			// cache the new result
			context.setVisitedDetails(this, error);
		}

		return error;
    }

	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		// evaluate if the current type is eligible for the version to be validated against
		ClassTypeValidationError 						error 						= null;
        List<AttributeValidationError> 					attributeValidationErrorList = null;
		// These two stay null; this class has no element or grouped errors to report.
		String[] 										emElementErrorsStr			= null;
		Map<String,List<ValidationError>> 				validationErrorsStr			= null;

        // An unsupported version adds a type error, but the attributes are still validated.
        if( !this.isSupportedBy(version) )
        {
        	error = new ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }

        // perform validation for attributes
        attributeValidationErrorList = this.validateAttributes( context, version );

        return ClassTypeEngine.add( typeId(), // type identifier
        							error, // current type errors
        							attributeValidationErrorList, // attribute errors
        							emElementErrorsStr,
        							validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> 	errors = null;
        AttributeValidationError 		error;

        // hourlyCapacity
        error = Engine.instance._hourlyCapacity.validate( _hourlyCapacity, _hourlyCapacityNull, context, version );
		errors = AttributeEngine.add(errors, error );
        return errors;
    }

	// javadoc inherited from ModelClass
	@Override
	public Capacity deepCopy(CopyContext context)
	{
		Capacity copy = new Capacity();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Performs a deep-copy of this class' underlying values to the specified copy
	 * instance.
	 *
	 * @param in	the instance to copy values to.
	 * @param context the current copy context.
	 */
    protected void deepCopyAttributes( Capacity in, CopyContext context )
    {
   		// Only two primitive fields, so copying them gives a full independent copy.
   		in._hourlyCapacity = _hourlyCapacity;
   		in._hourlyCapacityNull = _hourlyCapacityNull;
	}

	// Documentation inherited from interface
	@Override
	public ClassTypeDelta delta(ModelObject in, DeltaContext context)
	{
		ClassTypeDelta	delta 			= null;
		IdentityPair<ModelObject> 	identityPair 	= new IdentityPair<ModelObject>( this, in );

		// reuse a cached result to avoid infinite recursion when the graph has cycles.
		if( context.wasVisited(identityPair) )
		{
			delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
		}
		else
		{
			// mark that we're already doing the stuff for this instance pair so that if we come back we know it's already
			// in progress.
			context.setVisited(identityPair);

		    if( in == null )
		    {
		    	delta = new ClassTypeDelta();

		    	// add a null-delta flag to the delta
			    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
			    // Left FALSE and right TRUE record that this side is present and the other side is
			    // null.
			    nullDelta.setLeft( Boolean.FALSE );
			    nullDelta.setRight( Boolean.TRUE );

			    delta.setNullDelta(nullDelta);
		    }
			else if( !this.typeId().equals(in.typeId()) )
			{
                // type mismatch!
                delta = new ClassTypeDelta();

                // add a id-delta flag to the delta
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( in.typeId() );

                delta.setTypeIdDelta(typeIdDelta);
            }
		    else
		    {
			    // create a class-delta for this class
		    	List<AttributeDelta> 			attributeDeltaList 	= this.deltaAttributes((Capacity)in, context);

		    	// only assign a delta to the class-type delta if we have any attribute-deltas
		    	if( attributeDeltaList != null )
		    	{
			    	delta = new ClassTypeDelta();

				    delta.setTypeId( this.typeId() );

			    	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
		    	}
		    }

			// Only non-null deltas are stored, so a pair found equal has no cached details.
			if( delta != null )
			{
				// cache the new result
		   		context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Computes a list of attribute deltas between this instance and the specified input
	 * instance of the same type.
	 *
	 * @param in	the instance to compare this instance with.
	 * @param context	the delta context.
	 * @return the computed list of <code>AttributeDelta<code>s, or <code>null<code> if a there are no attribute differences.
	 */
	protected List<AttributeDelta> deltaAttributes( Capacity in, DeltaContext context )
	{
		List<AttributeDelta>	deltas 	= null;

		// now proceed to compare each attribute
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		if( classPolicy == null )
		{
			// no particular policy, compare everything provided both class types are the same.
			deltas = AttributeEngine.add(   deltas,
											Engine.instance._hourlyCapacity.delta(  	_hourlyCapacityNull    ?    null : Integer.valueOf(_hourlyCapacity),
																						in._hourlyCapacityNull ?    null : Integer.valueOf(in._hourlyCapacity),
																						context
																				 ) );
		}
		else
		{
			// With a policy, hourlyCapacity is compared only if the policy lists it; otherwise no
			// delta is produced even when values differ.
			if( classPolicy.containsAttribute( Attributes.hourlyCapacity ) )
			{
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.hourlyCapacity);
				deltas = AttributeEngine.add(   deltas,
												Engine.instance._hourlyCapacity.delta( 		_hourlyCapacityNull    ?    null : Integer.valueOf(_hourlyCapacity),
																							in._hourlyCapacityNull ?    null : Integer.valueOf(in._hourlyCapacity),
																							algorithm,
																							context
																					 ) );
			}
		}

    	return deltas;
	}

	/**
	 * Attribute enum elements.
	 */
	public static enum Attributes implements Versioned
	{
		hourlyCapacity;

		/**
		 * The attribute is present in every version.
		 */
		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	// NM Version support

	/**
	 * Returns whether this class is supported by the given version.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }


	/**
	 * Class engine.
	 */
	public static class Engine extends ClassEngine
	{
        /**
         * The single shared engine; every instance reaches its attribute engine through this
         * field.
         */
        public static final Engine instance = new Engine(Capacity.class, false, false);

        public AttributeEngine<Attributes> _hourlyCapacity;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super((Class) type, isAbstract, isFinal);
		}

        // javadoc inherited from AbstractEngine
        @Override
		protected void initialise()
		{
			super.initialise();

			// hourlyCapacity
			@SuppressWarnings("unchecked")
			AttributeEngine<Attributes> attributeEngine;
			{
				// Contexts for which the attribute's engine will vary.
				Set<ValidationContext> 						affectingContexts		= new HashSet<ValidationContext>();
				TypeEngine 									defaultEngine			= new IntTypeEngine( null, null, false, false );
				Map<ValidationContext,TypeEngine> 			contextualEngines		= new HashMap<ValidationContext,TypeEngine>();;
				Map<ValidationContext,AttributePresence> 	contextualOptionality	= new HashMap<ValidationContext,AttributePresence>();
				attributeEngine = new AttributeEngine<Attributes>(	Attributes.hourlyCapacity,
																	true,
																	defaultEngine,
																	contextualEngines,
																	contextualOptionality,
																	affectingContexts );
				// Must be set here, since deepEquals, validation and delta all read
				// Engine.instance._hourlyCapacity.
				_hourlyCapacity = attributeEngine;
		   	}
		}

		@Override
		public Capacity create()
		{
			// The created instance has hourlyCapacity unset.
			return new Capacity();
		}
	}
}
