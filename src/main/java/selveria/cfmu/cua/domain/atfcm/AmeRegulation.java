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

/**
 * The 'atfcm::AmeRegulation' class.
 */
public class AmeRegulation implements ModelClass {

  private static final long serialVersionUID = 1L;

  // Definition of 'atfcm::AmeRegulation' identifiers

  /**
   * The identifier of the type <code>'AmeRegulation'</code>.
   */
  public static final String TYPE_ID = "_atfcm_AmeRegulation";

  /**
   * Returns the string-based type id of AmeRegulation.
   */
  public String typeId() {
    // The delta method matches types by this string, so it must stay unique among model types.
    return TYPE_ID;
  }

  /**
   * The delta id is reference identity; two instances with equal values still have different ids.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class plays no part in the result.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  // Definition of 'atfcm::AmeRegulation' attribute members

  /**
   * Attribute <code>'operationCode'</code>.
   */
  private OperationCode _operationCode;

  /**
   * Method 'setOperationCode' is used to set the operationCode attribute.
   *
   * @param operationCode
   */
  public void setOperationCode(
    OperationCode operationCode
  )
  {
    // The reference is stored without copying.
    _operationCode = operationCode;
  }

  /**
   * Method 'getOperationCode' is used to get the operationCode attribute.
   *
   * @return OperationCode 
   */
  public OperationCode getOperationCode()
  {
    return _operationCode;
  }

  /**
   * Attribute <code>'rgUId'</code>.
   */
  private RgUId _rgUId;

  /**
   * Method 'setRgUId' is used to set the rgUId attribute.
   *
   * @param rgUId
   */
  public void setRgUId(
    RgUId rgUId
  )
  {
    // The caller keeps sharing this object; changes to it show through this regulation.
    _rgUId = rgUId;
  }

  /**
   * Method 'getRgUId' is used to get the rgUId attribute.
   *
   * @return RgUId 
   */
  public RgUId getRgUId()
  {
    return _rgUId;
  }

  /**
   * Attribute <code>'rgInfo'</code>.
   */
  private AmeRegulationInfo _rgInfo;

  /**
   * Method 'setRgInfo' is used to set the rgInfo attribute.
   *
   * @param rgInfo
   */
  public void setRgInfo(
    AmeRegulationInfo rgInfo
  )
  {
    // The reference is stored as given, with no deep copy; copy() makes an independent tree.
    _rgInfo = rgInfo;
  }

  /**
   * Method 'getRgInfo' is used to get the rgInfo attribute.
   *
   * @return AmeRegulationInfo 
   */
  public AmeRegulationInfo getRgInfo()
  {
    return _rgInfo;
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
    // A null argument fails the instanceof test and gives false.
    if (o instanceof ComplexModelObject)
    {
      // A fresh IEM equals context is made for every comparison.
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
    // Validation without a version falls back to 24.0.0.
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
    // The caller's context is kept, with CURRENT_VERSION as the version.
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
    // Each top-level delta gets its own context, so visited pairs never leak across calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * (Non-Javadoc)
   *
   * @see selveria.cfmu.common.em.ModelClass#copy()
   */
  public AmeRegulation copy()
  {
    // The deep copy uses a new IEM copy context each time.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * (Non-javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Comparing against itself returns true without touching any attribute.
    boolean equals = this == o;

    if (!equals && (o instanceof AmeRegulation))
    {
      // Any other ComplexModelObject, even one with equal fields, was already rejected by the
      // instanceof test.
      AmeRegulation that = (AmeRegulation) o;

      // Compare attribute values
      equals = 
            Engine.instance._operationCode.deepEquals(this._operationCode, that._operationCode, context)
          && Engine.instance._rgUId.deepEquals(this._rgUId, that._rgUId, context)
          && Engine.instance._rgInfo.deepEquals(this._rgInfo, that._rgInfo, context)
      
      ;
    }
    return equals;
  }

  /**
   * (Non-Javadoc)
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
      
      // Visited is set before validating, so a cyclic reference back here reuses the first branch
      // instead of looping.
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

    // isSupportedBy always returns true here, so this branch only fires through a subclass
    // override.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    // Attribute validation runs even after a version error, and the results are merged below.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class contributes no element-level or keyed errors.
    String [] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // Null from this merge means the regulation is valid.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
        emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Validate this 'AmeRegulation' class's attributes. 
   * 
   * @param context the context within which validation is undertaken to the depth of each attribute.
   * 
   * @return List<AttributeValidationError> represents the validation errors if any of each attribute.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)  
  {
    List<AttributeValidationError> errors = null;

    // Errors are collected in declaration order: operationCode, rgUId, rgInfo.
    errors = AttributeEngine.add(errors, Engine.instance._operationCode.validate(this._operationCode, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._rgUId.validate(this._rgUId, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._rgInfo.validate(this._rgInfo, context, version));

    return errors;
  }

  /**
   * (Non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public AmeRegulation deepCopy(CopyContext context)
  {
    // The copy starts empty; every attribute is set only by deepCopyAttributes.
    AmeRegulation copy = new AmeRegulation();

    deepCopyAttributes(copy, context);

    return copy;
  }  

  /**
   * Copies the state of this type's attributes to the provided target.
   * 
   * @param copy the object whose attributes are to receive the copied attributes.
   * @param context copying context for this 'deep' copy operation
   */
  protected void deepCopyAttributes(AmeRegulation copy, CopyContext context)
  {
    // Each cast matches the engine type built in initialise; changing an attribute type means
    // changing both together.
    copy._operationCode =  (OperationCode) Engine.instance._operationCode.deepCopy(this._operationCode, context);

    copy._rgUId =  (RgUId) Engine.instance._rgUId.deepCopy(this._rgUId, context);

    copy._rgInfo =  (AmeRegulationInfo) Engine.instance._rgInfo.deepCopy(this._rgInfo, context);
  }

  /**
   * (Non-Javadoc)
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
    
    // The pair is keyed on both sides, so one regulation compared with two different objects gives
    // two independent results.
    if (context.wasVisited(identityPair))
    {
      // Retrieve details from previous-deemed 'visited' pair 
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Flag this pair as visited
      context.setVisited(identityPair);
      
      // A null right-hand side is always reported as a delta.
      if (o == null)
      {
        // if the other class is null then create the delta and use
        //  a 'BooleanTypeDelta' instance to indicate that the right-hand
        //  class is null and the left-hand one is not.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE with right TRUE means the right-hand side alone is null.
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
        // Different type ids stop the comparison here; attributes are not compared across types.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // otherwise check for any attribute differences
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AmeRegulation) o, context);

        // If there are any attribute deltas then create the ClassTypeDelta, otherwise return null.
        if (attributeDeltaList != null)
        {
          // The delta is created only when some attribute differs, so a returned delta is never
          // empty.
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // Presizing the array lets toArray fill it directly.
          AttributeDelta [ ] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }      
      }
      
      // Pairs with no difference keep their visited mark but store no details.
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
  protected List<AttributeDelta> deltaAttributes(AmeRegulation that,  DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by this class's TYPE_ID.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // With no policy, all three attributes are compared in declaration order.
    if (classPolicy == null)
    {
      // Default delta processing (i.e; there is no policy for this class)

      deltas = AttributeEngine.add(
        deltas, 
        Engine.instance._operationCode.delta(this._operationCode, that._operationCode, context)
      );

      deltas = AttributeEngine.add(
        deltas, 
        Engine.instance._rgUId.delta(this._rgUId, that._rgUId, context)
      );

      deltas = AttributeEngine.add(
        deltas, 
        Engine.instance._rgInfo.delta(this._rgInfo, that._rgInfo, context)
      );
    }
    else
    {
      // Process attributes as indicated by the policy.
      
      if (classPolicy.containsAttribute(Attributes.operationCode))
      {
        // An attribute the policy does not list is left out of the comparison entirely.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operationCode);
      
        deltas = AttributeEngine.add(
          deltas, 
          Engine.instance._operationCode.delta(this._operationCode, that._operationCode, algorithm, context)
        );
      }
      
      if (classPolicy.containsAttribute(Attributes.rgUId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rgUId);
      
        deltas = AttributeEngine.add(
          deltas, 
          Engine.instance._rgUId.delta(this._rgUId, that._rgUId, algorithm, context)
        );
      }
      
      if (classPolicy.containsAttribute(Attributes.rgInfo))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rgInfo);
      
        deltas = AttributeEngine.add(
          deltas, 
          Engine.instance._rgInfo.delta(this._rgInfo, that._rgInfo, algorithm, context)
        );
      }
      
    }
    
    return deltas;
  }
  
  // Definition of 'atfcm::AmeRegulation' engine

  public static class Engine extends ClassEngine
  {
    /**
     * A single engine instance holds the attribute engines that every AmeRegulation uses.
     */
    public static final Engine instance = new Engine(AmeRegulation.class, false, false);

    public AttributeEngine<Attributes> _operationCode;

    public AttributeEngine<Attributes> _rgUId;

    public AttributeEngine<Attributes> _rgInfo;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast satisfies the superclass constructor's parameter type.
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // All three attribute engines share this single set.
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        TypeEngine defaultTypeEngine;

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
        
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

        // operationCode uses an enum engine, while the other two attributes use class engines.
        defaultTypeEngine = new EnumTypeEngine(OperationCode.Engine.instance);

        // The empty maps mean no per-context engine or presence override applies.
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        _operationCode = new AttributeEngine<Attributes>(
          Attributes.operationCode,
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

        defaultTypeEngine = new ClassTypeEngine(RgUId.Engine.instance);

        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        // This passes true as the second argument, where operationCode passes false.
        _rgUId = new AttributeEngine<Attributes>(
          Attributes.rgUId,
          true,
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

        defaultTypeEngine = new ClassTypeEngine(AmeRegulationInfo.Engine.instance);

        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

        // Like rgUId, this passes true as the second argument.
        _rgInfo = new AttributeEngine<Attributes>(
          Attributes.rgInfo,
          true,
          defaultTypeEngine, 
          contextualEngines, 
          contextualOptionality,
          affectingContexts
        );
      }
    }

    /**
     * The new regulation has all three attributes null.
     */
    public AmeRegulation create()
    {
      return new AmeRegulation();
    }
  }

	/**
	 * The attributes of 'AmeRegulation'.
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * These names are the keys ClassDeltaPolicy is asked about; renaming one changes which
		 * policy entries match.
		 */
		operationCode,
		rgUId,
		rgInfo;

		public boolean isSupportedBy(NMVersion version)
		{
			// No attribute depends on the version.
			return true;
		}
	}

	/**
	 * (non-javadoc)
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		// The class accepts every version, so validateClass never flags it as unsupported.
		return true;
	}
}
