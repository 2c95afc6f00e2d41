package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The 'atfcm::AmeAllowanceSubPeriod' class.
 */
public class AmeAllowanceSubPeriod implements ModelClass {

  private static final long serialVersionUID = 1L;

  // Definition of 'atfcm::AmeAllowanceSubPeriod' identifiers

  /**
   * The identifier of the type <code>'AmeAllowanceSubPeriod'</code>.
   */
  public static final String TYPE_ID = "_atfcm_AmeAllowanceSubPeriod";

  /**
   * Returns the string-based type id of AmeAllowanceSubPeriod.
   */
  public String typeId() {
    // The delta method compares type ids as strings, so two objects count as the same type exactly
    // when this value matches.
    return TYPE_ID;
  }

  /**
   * The delta id is the instance itself, so it follows reference identity, not attribute values.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets the same id.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  // Definition of 'atfcm::AmeAllowanceSubPeriod' attribute members

  /**
   * Attribute <code>'period'</code>.
   */
  private Period _period;

  /**
   * Method 'setPeriod' is used to set the period attribute.
   *
   * @param period
   */
  public void setPeriod(
    Period period
  )
  {
    // The reference is stored as given, with no copy made.
    _period = period;
  }

  /**
   * Method 'getPeriod' is used to get the period attribute.
   *
   * @return Period 
   */
  public Period getPeriod()
  {
    return _period;
  }

  /**
   * Attribute <code>'allowances'</code>.
   */
  private AmeAllowance [ ] _allowances;

  /**
   * Method 'setAllowances' is used to set the allowances attribute.
   *
   * @param allowances
   */
  public void setAllowances(
    AmeAllowance [ ] allowances
  )
  {
    // The caller's array is stored as is, so later changes to its elements by the caller show up
    // in this object.
    _allowances = allowances;
  }

  /**
   * Method 'getAllowances' is used to get the allowances attribute.
   *
   * @return AmeAllowance [ ] 
   */
  public AmeAllowance [ ] getAllowances()
  {
    // This returns the internal array, not a copy; use copy() for an independent tree.
    return _allowances;
  }

  /**
   * (non-javadoc)
   *
   * @see java.lang.Object#hashCode()
   */
  public int hashCode(
  )
  {
    int code = 0;  // TODO : Implement hashCode for this class's attributes

    return code;
  }

  /**
   * Determines whether this instance and another specified
   * instance have the same value.
   *
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object o)
  {
    // A null argument or a non-model object gives false; another model type reaches deepEquals and
    // fails its type check.
    if (o instanceof ComplexModelObject)
    {
      // Each call builds a fresh IEM equals context, so no state carries over between calls.
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  // Definition of validation methods
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * (non-javadoc)
   *
   * @see selveria.cfmu.common.em.ModelClass#validate(String, NMVersion)
   */
  public final ClassTypeValidationError validate(String role)
  {
    // Callers that give no version are validated against 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * (non-javadoc)
   *
   * @see selveria.cfmu.common.em.ModelClass#validate(String, NMVersion)
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate this object.
   * 
   *  @return ClassTypeValidationError (null means 'this' object is valid)
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // The context is kept, but the version defaults to CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  // Definition of delta methods

  /**
   * Compare 'this' object to another Object tree returning the deltas detected (if any).
   * <p>
   * <b>Post-condition</b>
   * <br>if the result's type is not null then:
   * <br>&nbsp;&nbsp;&#8226;&nbsp;the result is NOT empty (i.e.; there is at least one delta detected)
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh context per top-level call keeps visited pairs from one comparison out of the next.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * (non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelClass#copy()
   */
  public AmeAllowanceSubPeriod copy()
  {
    // The copy runs in IEM mode, with a new context for each call.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * (non-javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once, with no attribute walk.
    boolean equals = this == o;

    if (!equals && (o instanceof AmeAllowanceSubPeriod))
    {
      // Attributes are compared in declaration order, and && stops at the first mismatch.
      AmeAllowanceSubPeriod that = (AmeAllowanceSubPeriod) o;

      // Compare attribute values
      equals = 
            Engine.instance._period.deepEquals(this._period, that._period, context)
          && Engine.instance._allowances.deepEquals(this._allowances, that._allowances, context)
      
      ;
    }
    return equals;
  }

  /**
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelClass#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion)
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // Detect/Handle recursion: 
    //   - 'wasVisited' indicates if this type has already been visited, if so we use details 
    //      that were saved, otherwise
    //   - validation continues and its details are saved
    if (context.wasVisited(this))
    {
      // Retrieve details from initial pass on this class type 
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Flag this class type as visited
      context.setVisited(this);
      
      // The object is marked visited before this call, so a cycle back to it takes the first
      // branch instead of recursing without end.
      error = validateClass(context, version);
      
      // save details within the context so that the initial pass details
      //  may be retrieved if a recursive/cyclic model relationship is encountered
      context.setVisitedDetails(this, error);
    }
    return error;
  }  

  /**
   * Validates the class' type and its attributes within the given context.
   * 
   * <p>Note:
   * <p>This method is directly called only by the {@link #validate(ValidateContext, NMVersion)} method.
   * 
   * @param context the context within which validation is undertaken
   * 
   * @return ClassTypeValidationError (null means 'this' class is valid within the given context)
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy returns true in this class, so this error is only created if a subclass
    // overrides it.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    // Attributes are validated even when the version is unsupported, so both kinds of error are
    // reported together.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // There are no element-level or keyed errors for this class; both stay null.
    String [] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // A null result means the object is valid.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
        emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Validate this 'AmeAllowanceSubPeriod' class's attributes. 
   * 
   * @param context the context within which validation is undertaken to the depth of each attribute.
   * 
   * @return List<AttributeValidationError> represents the validation errors if any of each attribute.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)  
  {
    List<AttributeValidationError> errors = null;

    // The list starts as null and collects period errors before allowances errors.
    errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._allowances.validate(this._allowances, context, version));

    return errors;
  }

  /**
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public AmeAllowanceSubPeriod deepCopy(CopyContext context)
  {
    // The new instance starts with all attributes null until deepCopyAttributes fills them.
    AmeAllowanceSubPeriod copy = new AmeAllowanceSubPeriod();

    deepCopyAttributes(copy, context);

    return copy;
  }  

  /**
   * Copies the state of this type's attributes to the provided target.
   * 
   * @param copy the object whose attributes are to receive the copied attributes.
   * @param context copying context for this 'deep' copy operation
   */
  protected void deepCopyAttributes(AmeAllowanceSubPeriod copy, CopyContext context)
  {
    // The casts match the type engines set up in Engine.initialise.
    copy._period =  (Period) Engine.instance._period.deepCopy(this._period, context);

    copy._allowances =  (AmeAllowance []) Engine.instance._allowances.deepCopy(this._allowances, context);
  }

  /**
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject,
   *   selveria.cfmu.common.em.engine.DeltaContext)
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // Detect/Handle recursion: 
    //   - 'wasVisited' indicates if this pair has already been visited, if so we use details 
    //      that were saved, otherwise
    //   - delta continues and details are saved if pair-specific differences are detected
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    
    // The pair holds both sides, so the same left object compared with a different right object is
    // handled separately.
    if (context.wasVisited(identityPair))
    {
      // Retrieve details from previous-deemed 'visited' pair 
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Flag this pair as visited
      context.setVisited(identityPair);
      
      // A null right-hand side always yields a delta, never null.
      if (o == null)
      {
        // if the other class is null then create the delta and use
        //  a 'BooleanTypeDelta' instance to indicate that the right-hand
        //  class is null and the left-hand one is not.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // FALSE on the left and TRUE on the right record that only the right-hand side is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // if the other class is not of the same type then create the delta and use
        //  a 'StringTypeDelta' instance to indicate the different type-ids between
        //  the left-hand and right-hand side.
        delta = new ClassTypeDelta();
        // The types are told apart by id strings, not Java classes; the cast in the next branch
        // relies on a matching id.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // otherwise check for any attribute differences
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AmeAllowanceSubPeriod) o, context);

        // If there are any attribute deltas then create the ClassTypeDelta, otherwise return null.
        if (attributeDeltaList != null)
        {
          // A delta is built only for a non-null list, which keeps the post-condition that a
          // returned delta is never empty.
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The array is presized to the list, so toArray fills it in place.
          AttributeDelta [ ] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }      
      }
      
      // Only pairs that differ get stored details; a pair that matches stays marked visited with
      // nothing saved.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }
  
  /**
   * Creates the list of attribute deltas produced when comparing the attributes of this object to 
   * another object's attributes.
   *   
   * @param that the other object to which 'this' is to be compared.
   * @param context the delta context within which comparison is being undertaken.
   * 
   * @return a list of attribute deltas for this class
   */
  protected List<AttributeDelta> deltaAttributes(AmeAllowanceSubPeriod that,  DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by TYPE_ID.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // With no policy, every attribute is compared.
    if (classPolicy == null)
    {
      // Default delta processing (i.e; there is no policy for this class)

      deltas = AttributeEngine.add(
        deltas, 
        Engine.instance._period.delta(this._period, that._period, context)
      );

      deltas = AttributeEngine.add(
        deltas, 
        Engine.instance._allowances.delta(this._allowances, that._allowances, context)
      );
    }
    else
    {
      // Process attributes as indicated by the policy.
      
      if (classPolicy.containsAttribute(Attributes.period))
      {
        // Attributes the policy leaves out are skipped, so their differences are never reported.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
      
        deltas = AttributeEngine.add(
          deltas, 
          Engine.instance._period.delta(this._period, that._period, algorithm, context)
        );
      }
      
      if (classPolicy.containsAttribute(Attributes.allowances))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allowances);
      
        deltas = AttributeEngine.add(
          deltas, 
          Engine.instance._allowances.delta(this._allowances, that._allowances, algorithm, context)
        );
      }
      
    }
    
    return deltas;
  }
  
  // Definition of 'atfcm::AmeAllowanceSubPeriod' engine

  public static class Engine extends ClassEngine
  {
    /**
     * One shared engine serves equals, copy, validate and delta for every instance.
     */
    public static final Engine instance = new Engine(AmeAllowanceSubPeriod.class, false, false);

    public AttributeEngine<Attributes> _period;

    public AttributeEngine<Attributes> _allowances;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast drops the wildcard the superclass constructor would otherwise reject.
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // One set is shared by both attribute engines, not one per attribute.
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        TypeEngine defaultTypeEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
        
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

        // Period values are checked, copied and compared through Period's own engine.
        defaultTypeEngine = new ClassTypeEngine(Period.Engine.instance);

        // These maps are left empty, so no context-specific engines or presence rules are set for
        // this attribute.
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _period = new AttributeEngine<Attributes>(
          Attributes.period,
          false,
          defaultTypeEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts
        );
      }

      {
        TypeEngine defaultTypeEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
        
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

        // Each element of the allowances array is handled by AmeAllowance's engine.
        defaultTypeEngine = new ArrayTypeEngine(
          null,
          null,
          false,
          false,
          false,
          false,
          new ClassTypeEngine (AmeAllowance.Engine.instance)
        );

        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _allowances = new AttributeEngine<Attributes>(
          Attributes.allowances,
          false,
          defaultTypeEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts
        );
      }
    }

    /**
     * The created instance has every attribute null.
     */
    public AmeAllowanceSubPeriod create()
    {
      return new AmeAllowanceSubPeriod();
    }
  }

	/**
	 * The attributes of 'AmeAllowanceSubPeriod'.
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * These constant names are the keys checked in ClassDeltaPolicy, so renaming one changes
		 * which policy entries apply.
		 */
		period,
		allowances;

		public boolean isSupportedBy(NMVersion version)
		{
			// Every version supports every attribute.
			return true;
		}
	}

	/**
	 * (non-javadoc)
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		// Every version is accepted, so validateClass adds no unsupported-version error for this
		// class.
		return true;
	}
}
