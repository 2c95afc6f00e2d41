package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

// --
// -- Definition of Union Class DualTimeOfDayExt
// --
public final class DualTimeOfDayExt implements ModelUnion
{
  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "_DualTimeOfDayExt";

    /**
   * Get the model type ID.
   * @return The model type ID.
   */
  public String typeId() { return TYPE_ID; }

  /**
   * Get the delta ID for a concrete type; trees of instances of the same concrete type should be deltad together
   * iff they have the same delta ID.
   * @return The delta ID.
   */
  public Object deltaId() { return this; }

  /**
   * Get the model type ID for the concrete class.
   * @param concreteClass The concrete class - must be a member of the class hierarchy, but not abstract.
   * @return The model type ID.
   */
  public String typeId(Class<?> concreteClass) { return typeId(); }

  // --
  // -- Instance Variables
  // --
  private DualTimeOfDayExtType _discriminant;
  /**
   * Invariant kept by the setters: at most one of _Single and _Comparison is non-null, and it
   * matches _discriminant. Both are null while _discriminant is null.
   */
  private DualTimeOfDay          _Single;
  private DualTimeOfDayComparison        _Comparison;

  /**
   * Get the union choice.
   * @return The union choice.
   */
  public DualTimeOfDayExtType getDiscriminant() { return _discriminant; }


  // --
  // -- Modifiers and Accessors
  // --

  /**
   *  Set the value of the Single choice.
  */
  public void setSingle(DualTimeOfDay choice)
  {
    // Null is rejected; an unset union is shown only by a null discriminant.
    if(choice == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    // Choosing Single clears _Comparison, which keeps the one-active-choice invariant that
    // hashCode, copy and delta rely on.
    _discriminant = DualTimeOfDayExtType.Single;
    _Single = choice;
    _Comparison = null;
}

  /**
   *  Get the value of the Single choice.
   * @return The value of the Single choice.
   * @throws IllegalUnionAccessException If the union does not currently represent this choice.
   */
  public DualTimeOfDay getSingle()
  {
    // This also throws while the union is unset, because a null discriminant is never Single.
    if(_discriminant != DualTimeOfDayExtType.Single) {
    throw new IllegalUnionAccessException(DualTimeOfDayExtType.Single, _discriminant);
    }
    return _Single;
  }


  /**
   *  Set the value of the Comparison choice.
  */
  public void setComparison(DualTimeOfDayComparison choice)
  {
    if(choice == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    // Choosing Comparison clears _Single for the same invariant.
    _discriminant = DualTimeOfDayExtType.Comparison;
    _Comparison = choice;
    _Single = null;
}

  /**
   *  Get the value of the Comparison choice.
   * @return The value of the Comparison choice.
   * @throws IllegalUnionAccessException If the union does not currently represent this choice.
   */
  public DualTimeOfDayComparison getComparison()
  {
    // This also throws while the union is unset.
    if(_discriminant != DualTimeOfDayExtType.Comparison) {
    throw new IllegalUnionAccessException(DualTimeOfDayExtType.Comparison, _discriminant);
    }
    return _Comparison;
  }


  // --
  // -- Overridden java.lang.Object methods
  // --

  /**
   * Obtain the object's hashCode.
   * @return The object's hashCode.
   */
  @Override
  public int hashCode()
  {
    // The code comes only from the active choice, and an unset union hashes to 0. A Comparison
    // choice always gives 0, because DualTimeOfDayComparison.hashCode is constant.
    int code = 0;
    if (_discriminant != null) {
      switch(_discriminant) {
        case Single: 
          code = (_Single != null) ? _Single.hashCode() : 0;
          break;
        case Comparison: 
          code = (_Comparison != null) ? _Comparison.hashCode() : 0;
          break;
      }
    }
    return code;
  }

  /**
   * Determine if this object is equivalent to another object.
   * @param otherObject The object to contrast with.
   * @return true if the 2 objects are equivalent; false if not.
   */
  @Override
  public final boolean equals(Object otherObject)
  {
    if (otherObject instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)otherObject, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  // --
  // -- Overridden selveria.cfmu.common.em.ModelObject methods
  // --

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

  /**
   * Validate this instance and all sub-objects.
   * @param role The role being validated.
   * @return The validation details.
   */
  @Override
  public final UnionTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this instance and all sub-objects.
   * @param role The role being validated.
   * @param supportedVersion The exchange model version.
   * @return The validation details.
   */
  @Override
  public final UnionTypeValidationError validate(String role, NMVersion supportedVersion)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), supportedVersion);
  }

  /**
   * Validate this instance and all sub-objects.
   * @param context The validation context.
   * @return The validation details.
   */
  @Override
  public UnionTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Generate a deep delta.
   * @param otherObject The other object to delta with.
   * @return The deep delta.
   */
  @Override
  public final UnionTypeDelta delta(ModelObject otherObject)
  {
    return delta(otherObject, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Create a detached copy of this object.
   * @return The detached copy.
   */
  @Override
  public DualTimeOfDayExt copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // --
  // -- Overridden implementation of selveria.cfmu.common.em.ComplexModelObject
  // --

  /**
   * Compare for deep equality.
   * @param otherObject The object to compare.
   * @param context The equals context.
   * @return True if objects are deep equal.
   */
  public boolean deepEquals(ComplexModelObject otherObject, EqualsContext context)
  {
    boolean equal = this == otherObject;
    if (!equal)
    {
      if (otherObject instanceof DualTimeOfDayExt)
      {
        DualTimeOfDayExt otherObj = (DualTimeOfDayExt)otherObject;
        // Unions are equal only when the discriminants match; then only the active choice is
        // compared.
        if (_discriminant == otherObj._discriminant) {
          if (_discriminant == null) {
            equal = true; // Neither is set, therefore they are deep equal
          }
          else {
            switch(_discriminant) {
              case Single: 
                equal = Engine.instance._Single.deepEquals(_Single, otherObj._Single, context);
                break;
              case Comparison: 
                equal = Engine.instance._Comparison.deepEquals(_Comparison, otherObj._Comparison, context);
                break;
              default:
                equal = true;
                break;
            }
          }
        }
     }
    }
    return equal;
  }

  /**
   * Validate this instance and all sub-objects.
   * @param context The validation context.
   * @param supportedVersion The exchange model version.
   * @return The validation details.
   */
  @Override
  public UnionTypeValidationError validate(ValidateContext context, NMVersion supportedVersion)
  {
    UnionTypeValidationError error = null;
    if (context.wasVisited(this))
      error = (UnionTypeValidationError)context.getVisitedDetails(this);
    else
    {
      context.setVisited(this);
      error = validateUnion(context, supportedVersion);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate this instance of the union.
   * @param context The validation context.
   * @param supportedVersion The exchange model version.
   * @return The validation details.
   */
  protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion supportedVersion)
  {
    UnionTypeValidationError error = null;
    // The version error is separate from the choice error, and both are passed to the union
    // engine.
    if (!isSupportedBy(supportedVersion))
    {
      error = new UnionTypeValidationError();
      error.setUnsupportedVersion(supportedVersion.format(3));
    }
    ChoiceValidationError choiceValidationError = validateChoice(context, supportedVersion);
    String[] emElementErrorsStr = null;
    // Whether no choice is set is passed on separately from the choice error.
    return UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr);
  }

  private ChoiceValidationError validateChoice(ValidateContext context, NMVersion supportedVersion)
  {
    ChoiceValidationError error = null;
    // An unset union produces no choice error here.
    if (_discriminant != null) {
      // When the active choice is not supported by the version, the error names that choice and
      // its value is not validated.
      if(!_discriminant.isSupportedBy(supportedVersion)) {
        error = new ChoiceValidationError();
        error.setDiscriminant(_discriminant.name());
        error.setUnsupportedVersion(supportedVersion.format(3));
      }
      else {
        switch(_discriminant) {
          case Single: 
            error = Engine.instance._Single.validate(_Single, context, supportedVersion);
            break;
          case Comparison: 
            error = Engine.instance._Comparison.validate(_Comparison, context, supportedVersion);
            break;
        }
      }
    }
    return error;
  }

  /**
   * Create a detached deep copy of this object.
   * @param context The copy context.
   * @return The detached deep copy.
   */
  @Override
  public DualTimeOfDayExt deepCopy(CopyContext context)
  {
    DualTimeOfDayExt deepCopy = new DualTimeOfDayExt();
    // The discriminant is copied first. deepCopyChoice copies both fields, and the inactive one is
    // null under the setters' invariant.
    deepCopy._discriminant = _discriminant;
    deepCopyChoice(deepCopy, context);
    return deepCopy;
  }

  /**
   * Copy this union to the supplied object.
   * @param deepCopy The other object to deep copy to.
   * @param context The copy context.
   */
  private void deepCopyChoice(DualTimeOfDayExt deepCopy, CopyContext context)
  {
    deepCopy._Single = (DualTimeOfDay)Engine.instance._Single.deepCopy(_Single, context);
    deepCopy._Comparison = (DualTimeOfDayComparison)Engine.instance._Comparison.deepCopy(_Comparison, context);
  }

  /**
   * Generate a deep delta.
   * @param otherObject The other object to delta with.
   * @param context The delta context.
   * @return The deep delta.
   */
  @Override
  public UnionTypeDelta delta(ModelObject otherObject, DeltaContext context)
  {
    UnionTypeDelta result = null;
    IdentityPair<ModelObject> thisPair = new IdentityPair<ModelObject>(this, otherObject);
    // Visits are keyed by the (this, other) pair, as in the class delta, so each pairing is
    // computed once.
    if(context.wasVisited(thisPair)) {
    	result = (UnionTypeDelta)context.getVisitedDetails(thisPair);
    }
    else {
    	context.setVisited(thisPair);
    	// A null other yields only a null delta: left false, right true.
    	if(otherObject == null) {
    		result = new UnionTypeDelta();
    		BooleanTypeDelta delta = new BooleanTypeDelta();
    		delta.setLeft(false);
    		delta.setRight(true);
    		result.setNullDelta(delta);
    	}
    	else if(!typeId().equals(otherObject.typeId())) {
    		result = new UnionTypeDelta();
    		StringTypeDelta delta = new StringTypeDelta();
    		delta.setLeft(typeId());
    		delta.setRight(otherObject.typeId());
    		result.setTypeIdDelta(delta);
    	}
      else {
        DualTimeOfDayExt otherObj = (DualTimeOfDayExt)otherObject;
        // The discriminants are compared first. If they differ, only that change is reported and
        // the choices are not deltad.
        EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(getDiscriminant(), otherObj.getDiscriminant(), context);
        if (discriminantDelta != null) {
          result = new UnionTypeDelta();
          result.setDiscriminantDelta(discriminantDelta);
        }
        else {
          // The discriminants are equal here, so both sides hold the same choice, or neither does
          // and deltaChoice returns null.
          ChoiceDelta choiceDelta = deltaChoice(otherObj, context);
          if (choiceDelta != null) {
            result = new UnionTypeDelta();
            result.setTypeId(typeId());
            result.setChoiceDelta(choiceDelta);
          }
        }
      }

      // Only non-null deltas are cached, so unions with no differences return null.
      if(result != null) {
    		context.setVisitedDetails(thisPair, result);

      }
    }
    return result;
  }

  /**
   * Generate a delta for the choice.
   * @param otherObj The other object to delta with.
   * @param context The context.
   * @return The deep delta.
   */
  private ChoiceDelta deltaChoice(DualTimeOfDayExt otherObj, DeltaContext context)
  {
    ChoiceDelta deltedChoice = null;
    if (_discriminant != null) {
      switch(_discriminant) {
        case Single: 
          deltedChoice = Engine.instance._Single.delta(_Single, otherObj._Single, context);
          break;
        case Comparison: 
          deltedChoice = Engine.instance._Comparison.delta(_Comparison, otherObj._Comparison, context);
          break;
      }
    }
    return deltedChoice;
  }

  /**
   * Check this class is supported by the specified exchange model version.
   * @param supportedVersion The exchange model version.
   * @return true if this class is supported by the specified exchange model version; false if not.
   */
  public boolean isSupportedBy(NMVersion supportedVersion)
  {
    boolean supported = true;
    return supported;
  }

  // --
  // -- Engine class corresponding to class
  // --
  public static final class Engine extends UnionEngine
  {
     /**
      * This is the shared engine singleton used by deepEquals, validation, copy and delta.
      */
     public static final Engine instance = new Engine(DualTimeOfDayExt.class);

    public EnumTypeEngine _discriminant;
    public ChoiceEngine<DualTimeOfDayExtType>  _Single;
    public ChoiceEngine<DualTimeOfDayExtType>  _Comparison;

    protected Engine(Class<?> clazz)
    {
      super((Class)clazz);
    }
    protected void initialise()
    {
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;

      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The discriminant engine supplies the enum delta used first in delta().
      _discriminant = new EnumTypeEngine(DualTimeOfDayExtType.Engine.instance);

      // The Single choice wraps DualTimeOfDay's engine in a UnionTypeEngine, while Comparison
      // below uses a ClassTypeEngine.
      TypeEngine _SinglesDefaultEngine = new UnionTypeEngine(DualTimeOfDay.Engine.instance);
      // Each choice gets its own new contextual map; affectingContexts is shared by both.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      _Single = new ChoiceEngine<DualTimeOfDayExtType>(DualTimeOfDayExtType.Single, _SinglesDefaultEngine, contextualEngines, affectingContexts);

      TypeEngine _ComparisonsDefaultEngine = new ClassTypeEngine(DualTimeOfDayComparison.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      _Comparison = new ChoiceEngine<DualTimeOfDayExtType>(DualTimeOfDayExtType.Comparison, _ComparisonsDefaultEngine, contextualEngines, affectingContexts);

    }
    /**
     * Create the the actual union object.
     * @return The union.
     */
    @Override
    public DualTimeOfDayExt create()
    {
      return new DualTimeOfDayExt();
    }

  }
}
