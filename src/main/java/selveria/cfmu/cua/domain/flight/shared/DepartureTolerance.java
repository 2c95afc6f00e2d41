/*
 * Defines a model object holding an optional Period tolerance window and a boolean "extended" flag
 * that can be left unset, with null tracked in a separate marker field. Equality, validation,
 * copying and delta computation each walk both attributes in the same order and hand the
 * per-attribute work to the AttributeEngines of the shared Engine singleton. Validation and delta
 * record each visited object or object pair in their context, so a revisited object reuses the
 * stored result instead of being processed again. Callers that give no context or version get an
 * IEM context and version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// CHECKSTYLE:OFF
public class DepartureTolerance implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Type identifier returned by typeId(); delta() compares it to tell a same-class comparison from
   * a cross-type one, and deltaAttributes() uses it to look up a class delta policy.
   */
  public static final String TYPE_ID = "_flight_shared_DepartureTolerance";

  public String typeId() 
  {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) 
  {
    return typeId();
  }

  private Period _toleranceWindow;

  public void setToleranceWindow(Period _toleranceWindow)
  {
    this._toleranceWindow = _toleranceWindow;
  }

  public Period getToleranceWindow()
  {
    return _toleranceWindow;
  }

  private boolean _extended;
  /**
   * Starts true, so a new instance reports extended as unset until setExtended is called; the
   * primitive alone cannot represent the unset state.
   */
  private boolean _extendedNull = true;

  public void setExtended(boolean _extended)
  {
    this._extended = _extended;
    this._extendedNull = false;
  }

  /**
   * Reading the flag while it is unset throws UndefinedPrimitiveFieldException rather than
   * returning the primitive default false.
   */
  public boolean getExtended()
  {
    if(this._extendedNull)
    {
      throw new UndefinedPrimitiveFieldException("extended");
    }
    return _extended;
  }

  /**
   * Only the marker changes; the previous primitive value stays in the field but is no longer
   * reachable through getExtended.
   */
  public void setExtendedNull()
  {
    this._extendedNull = true;
  }

  public boolean isExtendedNull()
  {
    return this._extendedNull;
  }

  /**
   * Every instance hashes to 0, so the hash can never disagree with the field-based deepEquals,
   * however the fields change.
   */
  public int hashCode ()
  {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals (Object o)
  {
    // Anything that is not a ComplexModelObject is unequal; for the rest, deepEquals decides under
    // a fresh IEM equals context.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals ((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version for the overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate( ValidateContext context )
  {
    return validate(context, CURRENT_VERSION);
  }


  /**
   * Compute a delta between the current state and that of an <code>other</code> instance,
   * using a default IEM delta context.
   *
   * @param other The instace onto which the <code>this</code> should be compared. Can be </code>null</code>
   *
   * @return An instance of ModelObjectDelta. If </code>null</code> is returned then there is no delta discovered
   * between the <code>this</code> instance and the <code>other</code> instance.
   *
   * @see selveria.cfmu.common.em.engine.DeltaContext
   */
  public final ClassTypeDelta delta(ModelObject other)
  {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Provides a deep copy of <code>this</code> instance.
   *
   * @return A new instance holding deep copies of the attributes of <code>this</code> instance.
   */
  public DepartureTolerance copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    boolean equals = this == other;
    // Same reference short-circuits to true; otherwise only another DepartureTolerance can match,
    // with both the window and the (value, null-marker) pair of extended compared by their
    // attribute engines.
    if(!equals && other instanceof DepartureTolerance)
    {
      DepartureTolerance that = (DepartureTolerance)other;
      equals = true &&
        Engine.instance._toleranceWindow.deepEquals(this._toleranceWindow, that._toleranceWindow, context) &&
        Engine.instance._extended.deepEquals(this._extended, this._extendedNull, that._extended, that._extendedNull, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate( ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A revisited object returns the error stored on its first visit. The object is marked visited
    // before validateClass runs, so a reference cycle back to it stops here instead of recursing
    // forever.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true, so for this class no unsupported-version error is
    // created.
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    // Element-level and contextual error maps are always passed as null; only the version error
    // and attribute errors feed the combined result.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts as null; each AttributeEngine.add folds that attribute's validation result into the
    // list.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._toleranceWindow.validate(_toleranceWindow, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._extended.validate(_extended, _extendedNull, context, version));
    return errors;
  }

  public DepartureTolerance deepCopy(CopyContext context)
  {
    DepartureTolerance copy = new DepartureTolerance();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DepartureTolerance copy, CopyContext context)
  {
    // Only the Period goes through its engine for a deep copy. The primitive and its null marker
    // are copied as they are, so an unset flag stays unset in the copy.
    copy._toleranceWindow = (Period)Engine.instance._toleranceWindow.deepCopy(this._toleranceWindow, context);
    copy._extended = this._extended;
    copy._extendedNull = this._extendedNull;
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context ) 
  {
    ClassTypeDelta delta = null;
    // Pairs are tracked by identity; the pair is marked visited before any attributes are
    // compared, so a cycle leading back to the same pair does not recurse again.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other yields a delta whose null part reads left false, right true, meaning only the
      // right side is null.
      if(other == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(other.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DepartureTolerance) other,context);
        // A null list means no attribute differed, so delta stays null and the pair counts as
        // equal.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Details are stored only for a non-null delta, so a pair found equal leaves nothing stored
      // beyond its visited mark.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DepartureTolerance other, DeltaContext context ) 
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // With no policy for this type, both attributes are compared with their default algorithms.
    // With a policy, only the attributes it lists are compared, each with the algorithm the policy
    // assigns.
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._toleranceWindow.delta(this._toleranceWindow, other._toleranceWindow, context));
      // The flag is boxed, or passed as null when unset, so an unset flag compares as null against
      // a set true or false.
      deltas = AttributeEngine.add(deltas, Engine.instance._extended.delta((this._extendedNull ? null : this._extended),(other._extendedNull ? null : other._extended), context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.toleranceWindow))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toleranceWindow);
        deltas = AttributeEngine.add(deltas, Engine.instance._toleranceWindow.delta(this._toleranceWindow, other._toleranceWindow, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.extended))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extended);
        deltas = AttributeEngine.add(deltas, Engine.instance._extended.delta((this._extendedNull ? null : this._extended),(other._extendedNull ? null : other._extended), algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Attribute keys used by the engines and delta policies; both report support for every version.
   */
  public static enum Attributes implements Versioned
  {
    toleranceWindow, extended;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends ClassEngine
  {
    /**
     * One shared instance describes this class, neither abstract nor final; all instance methods
     * reach the attribute engines through it.
     */
    public static final Engine instance = new Engine(DepartureTolerance.class, false, false);

    public AttributeEngine<Attributes> _toleranceWindow;
    public AttributeEngine<Attributes> _extended;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Builds one AttributeEngine per attribute, each with empty per-context engine and optionality
     * maps, so only the default type engine applies. Both share the same affectingContexts set.
     */
    protected void initialise()
    {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
      // The window is handled as a nested class type, delegating to Period's own engine.
      defaultEngine = new ClassTypeEngine(Period.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _toleranceWindow = new AttributeEngine<Attributes>(Attributes.toleranceWindow, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _extended = new AttributeEngine<Attributes>(Attributes.extended, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    /**
     * Returns a new instance whose flag is unset and whose window is null.
     */
    public DepartureTolerance create()
    {
      return new DepartureTolerance();
    }
  }

}
// CHECKSTYLE:ON
