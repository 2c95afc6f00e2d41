package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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

import java.util.List;

/**
 * A range of SSR codes between the lower and upper boundaries.
 */
public class SsrCodeRange implements ModelClass
{
	/**
	 * The serialized form is unchanged only while fields and this value stay as they are.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constant string form of the typeId()
	 */
	public static final String TYPE_ID = "_env_ccams_SsrCodeRange";
	
	/**
	 * Returns the typeId for use with model objects of this type.
	 *
	 * @return  the model typeId
	 */
	public String typeId()
	{
		return TYPE_ID;
	}	
	
	/**
	 * Returns the delta identifier for sets indexed by this model object
	 *
	 * @return  the appropriate identifier that can be used for delta purposes
	 */
	public Object deltaId()
	{
		// The object itself is the key when sets of ranges are compared for deltas.
		return this;
	}
	
  /**
   * Returns the typeId to use when invoking through the specified class.
   * This implementation behaves like typeId().
   *
   * @param invokerClass the invoking class
   * @return the model typeId
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

	//-----------------------------------------------------------------------------------
	// Accessor methods
	//-----------------------------------------------------------------------------------
	// lower : short
	//-----------------------------------------------------------------------------------
	/**
	 * Sets the new <code>_lower</code> value.
	 *
	 * @param _lower the new value.
	 */
	public void setLower(short _lower) {
		// A short can't hold null, so _lowerNull tracks whether the value is defined. Any set
		// clears it.
		this._lower		= _lower;
		this._lowerNull	= false;
	}
	
	private short _lower;
	/**
	 * Starts true, so a new range has lower undefined until setLower is called.
	 */
	private boolean _lowerNull = true;
	/**
	 * Gets the <code>_lower</code> value.
	 *
	 * @return the <code>_lower</code> value.
	 */
	public short getLower() {
		// Throws instead of returning the stale or default 0. Callers should check isLowerNull
		// first.
		if (_lowerNull) {
			throw new UndefinedPrimitiveFieldException("lower");
		}
		return _lower;
	}


    /**
     * @exclude 
     */
	public void setLowerNull() {
		// Only the flag changes. The old _lower stays in the field but is hidden by getLower.
		this._lowerNull = true;
	}
	/**
	 * Returns whether <code>_lower</code> is null.
	 *
	 * @return true if <code>_lower</code> is null, false otherwise.
	 */
	public boolean isLowerNull() {
		return _lowerNull;
	}
	

    
	//-----------------------------------------------------------------------------------
	// Accessor methods
	//-----------------------------------------------------------------------------------
	// upper : short
	//-----------------------------------------------------------------------------------
	/**
	 * Sets the new <code>_upper</code> value.
	 *
	 * @param _upper the new value.
	 */
	public void setUpper(short _upper) {
		// A short can't hold null, so _upperNull tracks whether the value is defined. Any set
		// clears it.
		this._upper		= _upper;
		this._upperNull	= false;
	}
	
	private short _upper;
	/**
	 * Starts true, so a new range has upper undefined until setUpper is called.
	 */
	private boolean _upperNull = true;
	/**
	 * Gets the <code>_upper</code> value.
	 *
	 * @return the <code>_upper</code> value.
	 */
	public short getUpper() {
		// Throws instead of returning the stale or default 0. Callers should check isUpperNull
		// first.
		if (_upperNull) {
			throw new UndefinedPrimitiveFieldException("upper");
		}
		return _upper;
	}


    /**
     * @exclude 
     */
	public void setUpperNull() {
		// Only the flag changes. The old _upper stays in the field but is hidden by getUpper.
		this._upperNull = true;
	}
	/**
	 * Returns whether <code>_upper</code> is null.
	 *
	 * @return true if <code>_upper</code> is null, false otherwise.
	 */
	public boolean isUpperNull() {
		return _upperNull;
	}
	

    
  /**
   * Returns a hashcode for this object.
   *
   * @return an int containing the hashcode for this object.
   */
	@Override
  public int hashCode() {
    // Every instance hashes to 0. Equal objects therefore always share a hash, whatever their
    // attributes hold.
    int code = 0;

    return code;
  }
  
  /**
   * Returns whether the given object is a model object deeply equal to this one.
   *
   * @param o the object to compare ourselves to.
   * @return true if <code>o</code> is the same type and its attributes are deemed equal.
   * @see Object#equals
   * @see #hashCode()
   */
  @Override
  public final boolean equals(Object o) {
    // Only ComplexModelObject instances are compared deeply. Anything else, including null, is
    // unequal.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } 

    return false;
  }
  

	
	/**
	 * Returns the version of the nm schema
	 */
	private static final NMVersion	CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});	
	
  /**
   * Checks the validity of the current state of this model object against the current version.
   *
   * @param role the role in which this instance occurs
   * @return null if all validation succeeds or a validation error if something is incorrect.
   */
  public final ClassTypeValidationError validate(String role) {
    // Validates against schema version 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Checks the validity of the current state of this model object against the given version.
   *
   * @param role the role in which this instance occurs
   * @param version the version to carry out the validation against.
   * @return null if all validation succeeds or a validation error if something is incorrect.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Checks the validity of the current state of this model object against the current version.
   *
   * @param context the context in which this instance occurs
   * @return null if all validation succeeds or a validation error if something is incorrect.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
    
	/**
	 * Compares the current state of this model object to another.
	 * No equivalence relationship (reflexive, symmetric and transitive) is implied.
	 *
	 * @param o the object to compare ourselves to.
	 * @return a <code>ClassTypeDelta</code> object that represents the differences between this model object and the one provided.
	 * A null object is returned if there are no differences.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Creates a copy of the current state of this model object by deep copying it.
	 *
	 * @return a copy of this model object.
	 */
	public SsrCodeRange copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once. Otherwise only another SsrCodeRange is compared
    // attribute by attribute.
    boolean equals = this == o;

		if (!equals && o instanceof SsrCodeRange) {
			SsrCodeRange that = (SsrCodeRange) o;
			// Each null flag is passed alongside its value, so the attribute engine sees whether
			// the value is defined. Upper is compared only if lower matched.
			equals = 
				Engine.instance._lower.deepEquals(_lower, _lowerNull, that._lower, that._lowerNull, context) &&
				Engine.instance._upper.deepEquals(_upper, _upperNull, that._upper, that._upperNull, context);
		}

		return equals;
  }
	
	
	
	
	/**
	 * A convenience class that contains one static member for each attribute
	 * of the model class. 
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		/**
		 * Represents the <code>lower</code> attribute.
		 */
		lower,
		/**
		 * Represents the <code>upper</code> attribute.
		 */
		upper;
		
		/**
		 * Returns whether this attribute is supported by the specified version.
		 *
		 * @param nmVersion the version
		 * @return true if this attribute is supported by this version
		 */
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion nmVersion)
		{
			// Every attribute is supported in every version, so no attribute is dropped by version
			// checks.
			return true;
		}
	}

	/**
	 * The engine for this model class; it holds a single shared instance.
	 */
	public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
	{
	  /**
	   * Holds the single instance of this Engine.
	   */
	  public static final Engine instance = new Engine(SsrCodeRange.class, false, false);

	  
	  
    public AttributeEngine<Attributes> _lower;
    public AttributeEngine<Attributes> _upper;
	
		/**
		 * Creates the engine for the given class.
		 *
		 * @param type                 the Class that this engine instantiates.
		 * @param isAbstract           true if this is an abstract class.
		 * @param isFinal              true if this is a final class.
		 */
		@SuppressWarnings("unchecked")
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			// The raw Class cast lets the typed class object pass to the superclass constructor.
			super((Class) type, isAbstract, isFinal);
		}
		
		/** @see ClassEngine#initialise() */
	  protected void initialise() {
			super.initialise();	  
			// This set is shared by both attribute engines. The type engine and context maps are
			// new for each attribute.
			java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ShortTypeEngine(null, null, false, false);
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _lower = new AttributeEngine<Attributes>(Attributes.lower, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// A fresh type engine and fresh maps are made here so that upper never shares
			// contextual entries with lower.
			defaultEngine = new selveria.cfmu.common.em.engine.ShortTypeEngine(null, null, false, false);
      contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _upper = new AttributeEngine<Attributes>(Attributes.upper, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
			
		/**
		 * Constructs a new instance of this engine's class.
		 * <p/>
		 * @return a new instance of a class.
		 */
		public SsrCodeRange create() {
			return new SsrCodeRange();
		}
	}

	/**
	 * Returns whether this class is supported by the specified version.
	 *
	 * @param nmVersion the version
	 * @return true if this class is supported by this version
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion nmVersion)
  {
		// Always true, so validateClass never records an unsupported-version error for this class.
		return true;
	}
	
	/**
	 * Checks the validity of the current state of this model object.
	 * The context records visited objects, which stops infinite loops; an object
	 * already visited returns the error recorded for it.
	 *
	 * @param context the validation context
	 * @param version the version of the schema for which we will test validity.
	 * @return a ClassTypeValidationError containing any validation errors or null if there are none.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		
		// An object already visited, for example one reached again through a cycle, returns its
		// recorded result without validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked before validating, so re-entry during validateClass takes the visited branch
			// instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}	
				
	/**
	 * Checks the validity of the current state of this model object.
	 * It:
	 * <ul>
	 * <li>checks whether this class is supported in the specified version</li>
	 * <li>calls the <code>validateAttributes</code> method to obtain any validation errors from child attributes</li>
	 * </ul>
	 *
	 * @param context the context that contains the controller attributes and role
	 * @param version of the schema for which we will test validity.
	 * @return a <code>ClassTypeValidationError</code> containing any validation errors or null if there are none.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
	
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();	
			error.setUnsupportedVersion(version.format(3));
		}
	
	  // Attributes are validated even when the class is unsupported, so both kinds of error can be
	  // reported together.
	  List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class records no element-level or extra keyed errors.
    String[] emElementErrorsStr = null;
    java.util.Map<String, List<ValidationError>> validationErrorsStr = null;
	  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	/**
	 * Checks the validity of all attributes of this model class by calling the
	 * validation method for each attribute.
	 *
	 * @param context the context that contains the controller attributes and role
	 * @param version of the schema for which we will test validity.
	 * @return List<AttributeValidationError> containing all attribute validation errors or null
	 *  if there are none
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> list = null;
	
		// Both attributes are always validated. The list starts null and AttributeEngine.add
		// accumulates the result of each.
		list = AttributeEngine.add(list, Engine.instance._lower.validate(_lower, _lowerNull, context, version));
		list = AttributeEngine.add(list, Engine.instance._upper.validate(_upper, _upperNull, context, version));
		
		return list;
	}
	
	/**
	 * Creates a deep copy of the current state of this model object.
	 *
	 * @param context the context that contains a map of objects already copied in the graph.
	 * @return a deep copy of this model object.
	 */
	public SsrCodeRange deepCopy(CopyContext context)
	{
		SsrCodeRange copy = new SsrCodeRange();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * Copies the attribute values of this object into its copy.
	 *
	 * @param copy the copy of this object.
   * @param context the copy context.
	 */
	protected void deepCopyAttributes(SsrCodeRange copy, CopyContext context)
	{
		// Both attributes are primitives with flags, so plain assignment copies them completely. A
		// value hidden behind a set null flag is copied too.
		copy._lower = _lower;
		copy._lowerNull = _lowerNull;
		copy._upper = _upper;
		copy._upperNull = _upperNull;
	}
	
	/**
	 * Generates a <code>ClassTypeDelta</code> by comparing this model object with the one specified.
	 * If no differences exist this method returns null. Only different attribute values are set in the delta.
	 *
	 * @param o the object to compare ourselves to.
	 * @param context the context that has flags to stop infinite loops.
	 * @return a <code>ClassTypeDelta</code> representing the differences between this model object and the one provided.
	 * A null is returned if there are no differences.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
	
		// The pair identifies this comparison in the context, so a pair met again reuses the first
		// result.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			
			// Test if there are any null anomalies.
			if (o == null) {
				// This side is non-null and the other is null. That is recorded as left FALSE and
				// right TRUE.
				delta = new ClassTypeDelta();	
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Test if there are any typeId anomalies.
				delta = new ClassTypeDelta();	
				// Differing types are reported only by typeId. Attributes are not compared.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast is valid only because typeId matched above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((SsrCodeRange)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is recorded as the visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	/**
	 * Generates the attribute deltas by comparing this model object's attributes with the one
	 * specified. No structural checks are performed by this method.
	 * If no differences exist this method returns null.
	 * <p/>
	 * When the context contains a delta policy for this class then only the attributes in the
	 * policy are compared, using the policy's algorithm for each.
	 *
	 * @param o the object to compare ourselves to.
	 * @param context the context that has flags to stop infinite loops.
	 * @return a List<AttributeDelta> containing the differences between this model object and the one provided
	 * or null if there are no differences.
	 */
	protected List<AttributeDelta> deltaAttributes(SsrCodeRange o, DeltaContext context)
	{
		List<AttributeDelta> list = null;
		// With no policy for this type, every attribute is compared with the default algorithm.
		ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy(SsrCodeRange.TYPE_ID);
		if (policy == null) {
			// An undefined attribute is passed as null instead of its stale short, so it compares
			// as absent.
			list = AttributeEngine.add(list, Engine.instance._lower.delta(_lowerNull ? null : _lower, o._lowerNull ? null : o._lower, context));
			list = AttributeEngine.add(list, Engine.instance._upper.delta(_upperNull ? null : _upper, o._upperNull ? null : o._upper, context));
		} else {
			// Attributes not named in the policy are never compared and never appear in the delta.
			if (policy.containsAttribute(Attributes.lower)) {
				TypeDeltaAlgorithm lowerPolicy = policy.getTypeDeltaAlgorithm(Attributes.lower);
				list = AttributeEngine.add(list, Engine.instance._lower.delta(_lowerNull ? null : _lower, o._lowerNull ? null : o._lower, lowerPolicy, context));
			}
			if (policy.containsAttribute(Attributes.upper)) {
				TypeDeltaAlgorithm upperPolicy = policy.getTypeDeltaAlgorithm(Attributes.upper);
				list = AttributeEngine.add(list, Engine.instance._upper.delta(_upperNull ? null : _upper, o._upperNull ? null : o._upper, upperPolicy, context));
			}
		}
		
		return list;
	}
}
