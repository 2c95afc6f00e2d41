package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Exchange-model enum for the time scope of statistics. Every validate overload returns null, and
 * every version is supported.
 */
public   enum StatsTimeScope 
   implements ModelEnum
{

	DAILY, 
	MONTHLY, 
	YEARLY, 
	SINCE_EVER;

 	  /**
	   * the value of <code>serialVersionUID</code>.
	   */
	   private  final  static long serialVersionUID = 1L;
		  
	   /**
	    * Version 24.0.0, the default for validate(String).
	    */
	   private  static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	  /** Type id. */
	  public static final String TYPE_ID = "e__helpdesk_StatsTimeScope";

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

	  public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

  public final static class Engine
        extends EnumEngine
    {
       public final static Engine instance = new Engine();

       private Engine()
       {
           super(StatsTimeScope.class);
       }

      
        
        /**
         * Lets the enum engine allocate typed arrays. For example, createArray(3) gives a
         * StatsTimeScope[3] of nulls.
         */
        public StatsTimeScope[] createArray(int length)
        {
            return new StatsTimeScope[length];
        }

    }

	  /**
	   * Validates this instance in the context of all Versioned.
	   *
	   * @param role
	   *                The role of the class instance in another &quot;whole&quot; class instance.
	   * @return A class instance representing list of all errors detected during the validation phase.
	   *
     */
    public EnumTypeValidationError validate(String role)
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
	   * @return A class instance representing list of all errors detected during the validation phase.
	   *
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
	  {
          // No enum value yields a validation error, whatever the role or version.
          return null;
      }

	  /**
	   * Validates this instance in the context of all Versioned.
	   *
	   * @param context
	   *                The context to set for the validation process.
	   * @return A class instace representing list of all errors detected during the validation phase.
	   *
     */
    public EnumTypeValidationError validate(ValidateContext context)
	  {
          return null;
	  }

	  /**
	   * Validates this instance in the context of all Versioned supported by specified NM version.
	   *
	   * @param context
	   *                The context to set for the validation process.
	   * @param version
	   *                The NM version to validate against.
	   * @return A class instace representing list of all errors detected during the validation phase.
	   *
     */
    public  EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	  {
          return null;
      }

	  /**
	   * Calculates the delta (difference) between this and passed object.
	   *
	   * @param rightOperand
	   *                The right operand to compare this instance to.
	   * @return A class instace representing delta between this instance and right operand.
	   */
    public EnumTypeDelta delta(ModelObject rightOperand)
	  {
	        return delta(rightOperand, new DeltaContext(ExchangeModelType.IEM));
	  }

	  /**
	   * Calculates the difference between this and passed object in the specified context.
	   *
	   * @param rightOperand The right operand to compare this instance to.
	   * @param context  The delta context.
	   * @return A class instance representing delta between this instance and right operand.
	   */
    public EnumTypeDelta delta(ModelObject rightOperand, DeltaContext context)
  {
    EnumTypeDelta delta = null;
    // Identity key for this (left, right) pair, used to detect repeated visits.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rightOperand);

    // Detect circular dependency...
    if(context.wasVisited(identityPair))
    	delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    else
    {
    	// Marked before comparing, so a revisit of the same pair returns the stored result.
    	context.setVisited(identityPair);

        // Compare null-ness
    	if(rightOperand == null)
    	{
    		delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
    	}
  	else if(!typeId().equals(((ModelObject)rightOperand).typeId()))
  	{
  		delta = new EnumTypeDelta();
  		StringTypeDelta typeIdDelta = new StringTypeDelta();

  		typeIdDelta.setLeft(this.typeId());
  		typeIdDelta.setRight(((ModelObject)rightOperand).typeId());

  		delta.setTypeIdDelta(typeIdDelta);
  	}
    // Enum constants are compared by their toString text, and a null operand compares as null. For
    // example, DAILY against MONTHLY compares "DAILY" with "MONTHLY".
    String oValue = rightOperand == null ? null : rightOperand.toString();
    StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

    // A null value delta adds nothing. Equal constants with no earlier difference leave delta
    // null.
    if (valueDelta != null)
    {
        if (delta == null)
            delta = new EnumTypeDelta();

        delta.setValueDelta(valueDelta);
    }

    // Stored even when delta is null, unlike StatsSeries, which stores only non-null results.
    context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}
