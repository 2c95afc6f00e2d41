package selveria.cfmu.cua.domain.env.common;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * Maps the presence of a UUID for the reported object, either observed since the current ETvTv, supplied by the client or the RnM service itself.
 * 
 * 
  */
public
class UuidMapping 
	implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public UuidMapping() {
        super();        
    }

    /*
     * 
     * ModelClass parametrised methods.
     * 
     */

	/* non-final */ public String typeId() 
	{
		return UuidMapping.TYPE_ID;
	}
	/* non-final */ public Object deltaId() 
	{
		return this;
	}
	/* non-final */ public String typeId(final Class<?> invokerClass)
	{
		// The invoker is ignored. This class has no model superclass, so the id is always TYPE_ID.
		return typeId();
	}
	
    /**
     * TYPE_ID definition.
     */
    public static final String TYPE_ID = "_env_common_UuidMapping";

    
	// Attributes:
    
	public enum Attributes 
	implements Versioned
	{
	    /**
	     * The order of these attributes matches the order of comparison in deepEquals, validation
	     * and delta.
	     */
	    uuid,
	    uuidMapping;
	    
	    public boolean isSupportedBy(final NMVersion version) 
	    {
	        return true;
	    }
	}

	/**
	 * Set the value for uuid
	 * 
	 * @param ref The reference for uuid.
	 */
	public void setUuid(final String ref)
	{
		this._uuid = ref;
	}

	/**
	 * Get the value for uuid
	 * 
	 * @return The reference for uuid.
	 */
	public String getUuid()
	{
		return this._uuid;
	}

	/**
	 * Set the value for uuidMapping
	 * 
	 * @param ref The reference for uuidMapping.
	 */
	public void setUuidMapping(final UuidMappingDetail ref)
	{
		this._uuidMapping = ref;
	}

	/**
	 * Get the value for uuidMapping
	 * 
	 * @return The reference for uuidMapping.
	 */
	public UuidMappingDetail getUuidMapping()
	{
		return this._uuidMapping;
	}
	
	/**
	 * Class hash code.
	 * 
	 */
	@SuppressWarnings("unused")
	public int hashCode()
	{
		// Always 0, so hashCode agrees with equals whatever the attribute values, and every
		// instance falls into the same hash bucket.
		int code = 0;
		return code;
	}

	/**
	 * Class equals test.
	 * 
	 * @param o the Object instance potentially equal to this UuidMapping instance.
	 * 
	 * @return an indication of whether this UuidMapping instance is equal to the
	 *         supplied Object instance o (determined using deepEquals()).
	 *  
	 * @see ComplexModelObject#deepEquals
	 */
	@Override
	public final boolean equals(final Object o) 
	{
        // Any non-ComplexModelObject is unequal. Others are compared in a fresh IEM context, and
        // deepEquals then also requires a UuidMapping.
        if (o instanceof ComplexModelObject) {
		    return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
	}
	
	/**
     * Method to determine whether the values of this class type
     * are equal in value to the given object
     * @return isEqual
	 * @param context 
	 */
	public 
	boolean 
	deepEquals(final ComplexModelObject o, final EqualsContext context) 
	{
		boolean equals = (this == o);
		// The && stops at the first mismatch, so uuidMapping is compared only when uuid matches.
		if (!equals && o instanceof UuidMapping) 
		{
			final UuidMapping that = (UuidMapping) o;
			equals = 
				Engine.instance._uuid.deepEquals(this._uuid, that._uuid, context) &&
				Engine.instance._uuidMapping.deepEquals(this._uuidMapping, that._uuidMapping, context);
		}
		return equals;
	}	

	/// @IEM
	/**
	 * Method to get the complex enum delta with respect to the given object 
	 */
	public ClassTypeDelta delta(final ModelObject o) 
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Method to make a copyable of this class type
	 * @return copy
	 */
	public UuidMapping copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
        
	}
	
	/// @IEM
	private static final NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(new int[] {24, 0, 0});

	public final ClassTypeValidationError validate(final String role)  {
	    return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version)  {
	    return validate(new ValidateContext(ExchangeModelType.IEM,
	            selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
	            role), version);
	}

    @Override
    public ClassTypeValidationError validate(final ValidateContext context)  {
        // Context-only validation uses CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Method IEM EXtension Point
     *
     * Validate for a given version.
     *
     * Implemented in the concrete class.
     *
     * @param context
     * @param version
     * @return ModelValidationError
     */
	@Override
	public 
	ClassTypeValidationError 
	validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);			
		} else {
			// mark as visited
			context.setVisited(this);
			
			// validate
			error = validateClass(context, version);
			
			// update visited
			context.setVisitedDetails(this, error);
		}	
		return error;
	}

	/**
	 * Validate support for this object's version (if mandated for this version use).
	 * and then carry out full validation
	 * @param version
	 * @param context
	 * @return validationError
	 */
	protected
	ClassTypeValidationError 
	validateClass(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true here, so this error is never created and only
		// attribute errors can be reported.
		if (!isSupportedBy(version)) {
		    error = new ClassTypeValidationError();
		    error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = 
			validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validate the attributes
	 * @param version
	 * @param context
	 * @return validationError
	 */
	private List<AttributeValidationError> 
	validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Errors from both attributes accumulate into one list, starting from null. The list stays
		// null if neither attribute reports an error.
		errors = AttributeEngine.add(errors, 
			Engine.instance._uuid.validate(this._uuid, context, version));
		errors = AttributeEngine.add(errors, 
			Engine.instance._uuidMapping.validate(this._uuidMapping, context, version));
		return errors;
	}

	/**
	 * Method to deep copy this class type using the given context
	 * @return copy
	 */
	@SuppressWarnings("unused")
	public UuidMapping deepCopy(final CopyContext context) 
	{
		final UuidMapping copy = new UuidMapping();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * There is no model superclass, so no super call is made. Each field is copied through its own
	 * attribute engine.
	 */
	protected void deepCopyAttributes(final UuidMapping copy, final CopyContext context) 
	{
		copy._uuid = (String)
			Engine.instance._uuid.deepCopy(this._uuid, context);
		copy._uuidMapping = (UuidMappingDetail)
			Engine.instance._uuidMapping.deepCopy(this._uuidMapping, context);
	}

	@Override
	public ClassTypeDelta delta (final ModelObject o, final DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) 
		{
			// Results are cached per (this, o) pair, so cyclic or repeated comparisons are done
			// once.
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);						
		} 
		else 
		{
			// mark as visited
			context.setVisited(identityPair);

			// null delta submission
			// no further deltas
			if (o == null) 
			{
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} 
			else
			// incompatible object delta
			// no further deltas
			if (!typeId().equals(o.typeId())) 
			{
				//same delta object but incompatible type id
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else 
			{
				// get delta results for this type - 
				// class specific attribute deltas
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((UuidMapping) o, context);		
				// A null list means no attribute differs, so the returned delta is null and
				// nothing is stored for the pair.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// update visited
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Method to return the list of attributes delta for the instances
	 * of this class that differ according to the
	 * given context
	 * 
	 * @param that
     *            the instance to compare against.
	 */
	
	@SuppressWarnings("unused")
	protected 
	List<AttributeDelta> 
	deltaAttributes (final UuidMapping that, final DeltaContext context) 
	{		
		// Starts from null because there are no inherited attributes. With no policy, both
		// attributes are compared with default algorithms. With a policy, only the attributes it
		// lists are compared, each with its own algorithm.
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = 
			context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, 
				Engine.instance._uuid.delta(
					this._uuid, that._uuid,
					context));
		} 
		else if ( classPolicy.containsAttribute(Attributes.uuid) )
		{
			final TypeDeltaAlgorithm algorithm = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.uuid);				
			deltas = AttributeEngine.add(deltas, 
					Engine.instance._uuid.delta(
							this._uuid, that._uuid,
							algorithm, context));
		}
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, 
					Engine.instance._uuidMapping.delta(
							this._uuidMapping, that._uuidMapping,
							context));
		} 
		else if ( classPolicy.containsAttribute(Attributes.uuidMapping) )
		{
			final TypeDeltaAlgorithm algorithm = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.uuidMapping);				
			deltas = AttributeEngine.add(deltas, 
					Engine.instance._uuidMapping.delta(
							this._uuidMapping, that._uuidMapping,
							algorithm, context));
		}
		return deltas;
	}
	
	/// @IEM
	/**
	 * Helper method for showing if this version supports the class, or at least
	 * one attribute.
	 * 
	 * @param version
	 * @return <code>true</code> iff version is still compatible with UuidMapping, and
	 *         therefore at least one attribute.
	 */
	public boolean isSupportedBy(final NMVersion version) 
	{
        return true;

	}
		
	// Attribute fields:
	
	/** 
	 * The instance UUID held within the RnM.
	 * 
	 * @see String
	 */
	private 
		String
		_uuid;

	/** 
	 * The reason for a reported undefined UUID for the object type.
	 * May be NotFound if the object cannot be identified within the RnM service or NotActive if the object is not present within the current RnM ETvTv.
	 * 
	 * The UUID may be absent in the case that the RnM has not had enough solution data to resolve the object reported in the request to a NM resource instance or in the case that the RnM has not managed to establish the presence of the object within the current RnM ETvTv.
	 * 
	 * @see UuidMappingDetail
	 */
	private 
		UuidMappingDetail
		_uuidMapping;

	// Class engine singleton instance:
	public static 
	class Engine
	extends ClassEngine
	{
		// Static public engine instance:
		public final static UuidMapping.Engine instance =
			new UuidMapping.Engine(UuidMapping.class, false, false);
		
		protected Engine(
			final Class<?> type, final boolean isAbstract, final boolean isFinal) 
		{
			// The raw Class cast lets any Class<?> reach the ClassEngine constructor.
			super((Class) type, isAbstract, isFinal);
		}
		
		// Extended engine behaviour for class:
		public AttributeEngine<UuidMapping.Attributes> _uuid;
		public AttributeEngine<UuidMapping.Attributes> _uuidMapping;

			
	  
		@Override
		protected void initialise() 
		{
			super.initialise();
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// uuid
	        {
				// uuid is checked by the shared UUID typedef engine. No context-specific engine or
				// optionality overrides it.
				final TypeEngine defaultEngine = 
					new TypedefTypeEngine(UuidEngine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = 
					new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<ValidationContext, AttributePresence>();
				_uuid = new AttributeEngine<UuidMapping.Attributes>(
					UuidMapping.Attributes.uuid, 
			        false,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        }
			// uuidMapping
	        {
				// uuidMapping is a union type, so its engine is the union engine of
				// UuidMappingDetail.
				final TypeEngine defaultEngine = 
					new UnionTypeEngine(UuidMappingDetail.Engine.instance);
				final Map<ValidationContext, TypeEngine> contextualEngines = 
					new HashMap<ValidationContext, TypeEngine>();
				final Map<ValidationContext, AttributePresence> contextualOptionality = 
					new HashMap<ValidationContext, AttributePresence>();
				_uuidMapping = new AttributeEngine<UuidMapping.Attributes>(
					UuidMapping.Attributes.uuidMapping, 
			        false,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	        }
		}

		/**
		 * Method to create an instance of ModelObject class of type UuidMapping.
		 * 
		 */
		@Override
		public UuidMapping create() 
		{
			return new UuidMapping();
		}
		
    }
	
}
