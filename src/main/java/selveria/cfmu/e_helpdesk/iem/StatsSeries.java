package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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

/**
 * Exchange-model class holding a series name and an array of StatsDoubleValue entries. Equality,
 * copy, validation and delta all go through the per-attribute engines in Engine.instance, never
 * through the fields directly.
 */
@SuppressWarnings("all")
public final class StatsSeries 
   implements ModelClass
{
	  /**
	   * the value of <code>serialVersionUID</code>.
	   */
	  private final static long serialVersionUID = 1L;

	  /** Type id. */
	  public static final String TYPE_ID = "e__helpdesk_StatsSeries";

	  /**
	   * the value of name.
	   */
	  private String _name;
	  /**
	   * the value of values.
	   */
	  private StatsDoubleValue[] _values;

	  /**
	   * Returns the string representing the unique type identifier.
	   *
	   * @return    A string representing the type identifier.
	   */
	  public String typeId()
	  {
	      return TYPE_ID;
	  }

	  /**
	   * Returns an object that will be used as delta id.
	   * Usually this should be the object itself but may be sometimes
	   * useful to return a special id defined by the application.
	   * @return the delta id
	   */
	  public Object deltaId()
	  {
		return this;
	  }

	  /**
	   * Returns the type id of this instance for the given invoker class.
	   *
	   * @param invokerClass
	   *                The invoker class.
	   * @return the id of class instance representing the type of this instance.
	   */
	 public String typeId(Class<?> invokerClass)
	 {
	     return typeId();
	 }

	
	

	
	/**
	   * Property setter of name.
	   * @param _name the new value of name.
	   */
	public void setName(String _name)
	{
		this._name = _name;
    }
    
    /**
     * Property getter of name.
     * @return the value of name.
     */ 
	public String getName()
	{
		return this._name;
    }
    
    /**
	   * Property setter of values.
	   * @param _values the new value of values.
	   */
	public void setValues(StatsDoubleValue[] _values)
	{
		this._values = _values;
    }
    
    /**
     * Property getter of values.
     * @return the value of values.
     */ 
	public StatsDoubleValue[] getValues()
	{
		return this._values;
    }
    

	  /**
	   * Returns a hash code value for this object.
	   * @return the hash code value
	   */
	 public int hashCode()
	 {
	        // Constant for every instance, so objects that deepEquals treats as equal always share
	        // a hash code, even after the setters change fields. As a result, all instances land
	        // in one hash bucket.
	        int code = 0;
	        return code;
	 }

	  /**
	   * Indicates whether some other object is "equal to" this one.
	   * @param o the object to compare with.
	   * @return <code>true</code> if the objects are considered "equal";
	   * <code>false</code> otherwise.
	   */
	  public final boolean equals(Object o)
	  {
		// Only ComplexModelObject arguments can be equal. deepEquals then also requires a
		// StatsSeries, so any other type gives false.
		if (o instanceof ComplexModelObject)
		return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
	else
		return false;
	  }

	  /**
	   * Version 24.0.0, used by the overloads that take no explicit version.
	   */
	  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	  /**
	   * Validates this instance in the context of all Versioned.
	   *
	   * @param role
	   *                The role of the class instance in another &quot;whole&quot; class instance.
	   * @return A class instace representing list of all errors detected during the validation phase.
	   *
	   * @see Versioned
	   */
	  public final ClassTypeValidationError validate(String role)
	  {
	        return validate(role, CURRENT_VERSION);
	  }

	  /**
	   * Validates this instance in the context of all Versioned supported by specified NM version.
	   *
	   * @param role
	   *                The role of the class instance in another &quot;whole&quot; class instance.
	   * @param version
	   *                The NM version to validate against.
	   * @return A class instace representing list of all errors detected during the validation phase.
	   *
	   * @see Versioned
	   */
	  public final ClassTypeValidationError validate(String role, NMVersion version)
	  {
	      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	  }

	  /**
	   * Validates this instance in the context of all Versioned.
	   *
	   * @param context
	   *                The context to set for the validation process.
	   * @return A class instace representing list of all errors detected during the validation phase.
	   *
	   * @see Versioned
	   */
	  public ClassTypeValidationError validate(ValidateContext context) 
	  {
	      return validate(context, CURRENT_VERSION);
	  }

	  /**
	   * Calculates the delta (difference) between this and passed object.
	   *
	   * @param rightOperand
	   *                The right operand to compare this instance to.
	   * @return A class instace representing delta between this instance and right operand.
	   */
	  public final ClassTypeDelta delta(ModelObject rightOperand)
	  {
	        return delta(rightOperand, new DeltaContext(ExchangeModelType.IEM));
	  }

	  /**
	   * Returns a deep copy of this instance.
	   */
	 public StatsSeries  copy()
	 {
	 	return deepCopy(new CopyContext(ExchangeModelType.IEM));
	 }

  /**
   * Check deep equality of specified <code>ComplexModelObject</code> <code>o</code>.
   *
   * @param o
   *                the reference model object with which to compare.
   * @param context
   *                The context in which the equality is being calculated.
   * @return <i>true</i> if this instance and <i>o</i> model objects are identical.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
	if (this == o)
		return true;

	if ( ! (o instanceof StatsSeries ))
		return false;

	StatsSeries that = (StatsSeries) o;
	        return Engine.instance._name.deepEquals(_name, that._name, context) &&
  			Engine.instance._values.deepEquals(_values, that._values, context);
	  }


  /**
   * Validates this instance in the context of specified Versioned supported
   * by specified NM version.
   *
   * @param context
   *                The context to set for the validation process.
   * @param version
   *                The NM version to validate against.
   * @return A class instace representing list of all errors detected during the validation phase.
   *
   * @see Versioned
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
  {
    ClassTypeValidationError error = null;
    
    // A visited instance returns the result stored for it instead of being validated again. This
    // stops endless recursion when the object graph refers back to this instance.
    if(context.wasVisited(this))
    	error = (ClassTypeValidationError) context.getVisitedDetails(this);
    else
    {
    	// Marked before validateClass runs, so a cyclic reference reached during attribute
    	// validation takes the visited branch.
    	context.setVisited(this);
    	
    	error = validateClass(context, version);
    	
    	context.setVisitedDetails(this, error);
    }
    
    return error;
  }

  /**
   * Validates this class (all Versioned) in the context of specified NM version.
   *
   * @param context The validation context.
   * @param version The version to use in validation.
   *
   * @return List of class instances representing errors detected during validation of superclass.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    List<AttributeValidationError> attributeValidationErrorList = null;

    // isSupportedBy always returns true here, so error stays null for this class.
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
	    // Attributes are validated even when the class is reported unsupported, so both kinds of
	    // error reach ClassTypeEngine.add together.
	    attributeValidationErrorList = validateAttributes(context, version);

		// This class has no element-level or keyed errors; both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

	    return ClassTypeEngine.add(
	    		typeId(),
			    error,
			    attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr);
  }

  /**
   * Validate Versioned attributes supported by specified NM version.
   *
   * @param context
   *                The context to set for the validation process.
   * @param version
   *                The NM version to validate against.
   * @return A list of class instances representing list of all errors detected during the validation phase.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
     // Starts from a null list. Each call appends that attribute's error, if any, in attribute
     // order: name, then values.
     errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
     errors = AttributeEngine.add(errors, Engine.instance._values.validate(_values, context, version));
    return errors;
  }

  /**
   * Returns deep copy of this instance.
   *
   * @param context
   *                The context in which the copy is performed.
   * @return deep copy of this instance.
   */
  public StatsSeries deepCopy(CopyContext context)
  {
    StatsSeries copy = new StatsSeries();

    // Each attribute goes through its engine's deepCopy with the same context. The values array is
    // handled by the ArrayTypeEngine built in Engine.initialise.
    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Helper to perform deep copy of all attributes.
   *
   * @param copy
   *                The target class instance.
   * @param context
   *                The copy context.
   */
  protected void deepCopyAttributes(StatsSeries copy, CopyContext context)
  {
    copy._name = (String) Engine.instance._name.deepCopy(_name, context);
    copy._values = (StatsDoubleValue[]) Engine.instance._values.deepCopy(_values, context);
  }

  /**
   * Calculates the difference between this and passed object in the specified context.
   *
   * @param rightOperand The right operand to compare this instance to.
   * @param context  The delta context.
   * @return A class instace representing delta between this instance and right operand.
   */
  public ClassTypeDelta delta(ModelObject rightOperand, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Identity key for this (left, right) pair, used to detect repeated visits during a recursive
    // delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rightOperand);

    // Detect circular dependency...
    if(context.wasVisited(identityPair))
    	delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    else
    {
    	// Marked before comparing, so a cycle back to this same pair takes the visited branch
    	// instead of recursing.
    	context.setVisited(identityPair);

    	// Compare null-ness
    	if(rightOperand == null)
    	{
    		// Null right operand: the null delta records left non-null (false) and right null
    		// (true). No attributes are compared.
    		delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
    	}
  	else if(!typeId().equals(((ModelObject)rightOperand).typeId()))
  	{
  		// Different type ids: only the type id difference is recorded, and attributes are not
  		// compared.
  		delta = new ClassTypeDelta();
  		StringTypeDelta typeIdDelta = new StringTypeDelta();
  		
  		typeIdDelta.setLeft(this.typeId());
  		typeIdDelta.setRight(((ModelObject)rightOperand).typeId());
  		
  		delta.setTypeIdDelta(typeIdDelta);
  	}
		else
		{
			// The cast relies on the matching type id.
			StatsSeries that = (StatsSeries) rightOperand;

              List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

              // A null list means no attribute differs, so delta stays null for equal operands.
              if (attributeDeltaList!= null)
              {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());
                  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.<AttributeDelta>toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas);
              }
		}
		// Only non-null deltas are stored as visit details; a pair with no difference stores
		// nothing.
		if(delta != null)
			context.setVisitedDetails(identityPair, delta);
    }
    
    return delta;
  }

  /**
   * Helper to perform deltas of all attributes.
   *
   * @param that        The compared class instance.
   * @param context     The delta context.
   * @return A list of class instances representing delta between this instance and compared instance class attributes.
   */
  protected List<AttributeDelta> deltaAttributes(StatsSeries that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Without a policy, both attributes are compared with their default algorithms. With a policy,
    // only the attributes it lists are compared, each with the algorithm it names.
    ClassDeltaPolicy classPolicy = context.getPolicy(typeId());

    if (classPolicy == null)
    {
       deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
       deltas = AttributeEngine.add(deltas, Engine.instance._values.delta(_values, that._values, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.name))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.values))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.values);
        deltas = AttributeEngine.add(deltas, Engine.instance._values.delta(_values, that._values, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Enumeration containing all attributes available in any of the versions.
   */
  public enum Attributes
      implements Versioned
  {
    /**
     * These constant names are the keys a ClassDeltaPolicy uses to select attributes.
     */
    name,
    values;

      public boolean isSupportedBy(NMVersion version)
      {
          // Both attributes exist in every NM version.
          return true;
      }
  }

  /**
   * Returns true if this instance is supported by specified NM version.
   *
   * @param version
   *                The NM version to use.
   * @return true for specified NM version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * The class engine class.
   */
    public final static class Engine
        extends ClassEngine
    {

      /** Engine for this type. */
      public final static Engine instance = new Engine(StatsSeries.class, false, true);

        /** Engine for attribute name. */
        public AttributeEngine<Attributes> _name;
        /** Engine for attribute values. */
        public AttributeEngine<Attributes> _values;

      /**
       * Called with isAbstract false and isFinal true for StatsSeries.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
        super((Class) type, isAbstract, isFinal);
      }

      /**
       * Builds the engines for name and values. Both attributes have empty contextual maps, so
       * each one always uses its default engine.
       */
      protected void initialise()
      {
        super.initialise();

         // A single set is shared by both attribute engines.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         TypeEngine defaultEngine;

        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        

         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _name = new  AttributeEngine(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Values are validated, copied and compared as an array whose elements go through
         // StatsDoubleValue's class engine.
         defaultEngine = new ArrayTypeEngine(null, null, false, false,
false, false ,
new ClassTypeEngine(StatsDoubleValue.Engine.instance));
        

         // Fresh maps, so the values attribute does not share contextual maps with name.
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _values = new  AttributeEngine(Attributes.values, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

        public StatsSeries create()
        {
            return new StatsSeries();
        }
    }
}
