/*
 * Holds an optional pair of integer bounds, begin and end, each with its own null flag, and plugs
 * them into the exchange-model framework for equality, validation, copying and difference
 * computation. Equality, validation and delta are handed per attribute to the shared
 * Engine.instance, whose two AttributeEngine fields carry the type rules, so those fields must be
 * set by Engine.initialise before any of these run. Validation and delta both record each object
 * in the context they are given, so a graph that reaches the same instance twice reuses the first
 * result. The public overloads without a context only build a default IEM context and forward to
 * the context-taking versions.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each bound tells "unset" apart from any integer through a separate boolean rather than a boxed
 * Integer, so zero is an ordinary stored value.
 */
public class RelativePeriod implements selveria.cfmu.common.em.ModelClass
{

  private static final long serialVersionUID = 1L;

  /**
   * A fresh instance has neither bound set, so both getters throw until the matching setter is
   * called.
   */
  public RelativePeriod ()
  {
    _beginNull = true;
    _endNull = true;
  }

  public java.lang.String typeId ()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so deltas key on the instance rather than on
   * its contents.
   */
  public java.lang.Object deltaId ()
  {
    return this;
  }

  /**
   * The invoker class is ignored; the type id is the same whoever asks.
   */
  public java.lang.String typeId (java.lang.Class<?> invokerClass)
  {
    return typeId();
  }

  public void setBegin (
      int newValue)
  {
    // Storing a value also clears the null flag, so a later getBegin returns it instead of
    // throwing.
    _begin = newValue;
    _beginNull = false;
  }

  public int getBegin ()
    throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
  {
    // The flag, not the stored int, decides presence; after setBeginNull the old number is still
    // in _begin but this getter no longer returns it.
    if (_beginNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("begin");
    return _begin;
  }

  public void setBeginNull ()
  {
    // Only the flag changes; the previous integer stays in the field and is still copied by
    // deepCopyAttributes.
    _beginNull = true;
  }

  public boolean isBeginNull ()
  {
    return _beginNull;
  }

  public void setEnd (
      int newValue)
  {
    // Same pattern as setBegin, for the end bound.
    _end = newValue;
    _endNull = false;
  }

  public int getEnd ()
    throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
  {
    // Same rule as getBegin: a set null flag throws, naming the attribute "end".
    if (_endNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("end");
    return _end;
  }

  public void setEndNull ()
  {
    // As with begin, the stored int is left untouched.
    _endNull = true;
  }

  public boolean isEndNull ()
  {
    return _endNull;
  }

  /**
   * Every instance hashes to the same value, which stays consistent with equals no matter which
   * fields differ or are unset.
   */
  public int hashCode ()
  {
    int code = 0;
    return code;
  }

  public final boolean equals (
      java.lang.Object that)
  {
    // Anything that is not a ComplexModelObject, including null, is unequal; otherwise comparison
    // goes through deepEquals with a fresh IEM context.
    if (that instanceof selveria.cfmu.common.em.ComplexModelObject)
    {
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject) that,
                        new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default model version used when a caller validates without naming one.
   */
  private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate (
      java.lang.String role)
  {
    // Forwards with CURRENT_VERSION, so validate("x") gives the same result as validate("x",
    // CURRENT_VERSION).
    return validate(role,
                    CURRENT_VERSION);
  }

  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate (
      java.lang.String role,
      selveria.cfmu.cua.NMVersion nmVersion)
  {
    // Builds an IEM context with the DEFAULT validation context and the given role, then takes the
    // recording path in validate(context, nmVersion).
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                                                                          selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                                                                          role),
                    nmVersion);
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate (
      selveria.cfmu.common.em.engine.ValidateContext context)
  {
    // Context-only variant; the version defaults to CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta (
      selveria.cfmu.common.em.ModelObject that)
  {
    // Uses a new IEM DeltaContext per call, so no visited state carries over between calls.
    return delta(that,
                 new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public RelativePeriod copy ()
  {
    // Copy through a fresh IEM CopyContext; both values and both null flags come across.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public boolean deepEquals (
      ComplexModelObject that,
      selveria.cfmu.common.em.engine.EqualsContext equalsContext)
  {
    // The same reference is equal without looking at any field.
    if (this != that)
    {
      if (that instanceof selveria.cfmu.cua.domain.atfcm.RelativePeriod)
      {
        selveria.cfmu.cua.domain.atfcm.RelativePeriod thatTyped = (selveria.cfmu.cua.domain.atfcm.RelativePeriod) that;
        // Begin is compared first and end only if begin matches, because of the short-circuit &&;
        // each comparison is given both values together with their null flags.
        return ((((Engine.instance._begin.deepEquals(_begin, _beginNull, thatTyped._begin, thatTyped._beginNull, equalsContext)
                   && Engine.instance._end.deepEquals(_end, _endNull, thatTyped._end, thatTyped._endNull, equalsContext))
               )));
      }
      // A ComplexModelObject of another class is never equal.
      return false;
    }
    return true;
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate (
      selveria.cfmu.common.em.engine.ValidateContext context,
      selveria.cfmu.cua.NMVersion nmVersion)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError validationError = null;
    // An instance already visited in this context returns the error stored on its first pass, so
    // shared references in a larger graph are validated once per context.
    if (context.wasVisited(this))
    {
      validationError = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validateClass runs, so a recursive visit during that call finds the mark
      // instead of starting a second pass; the result is stored afterwards.
      context.setVisited(this);
      validationError = validateClass(context,
                                      nmVersion);
      context.setVisitedDetails(this,
                                validationError);
    }
    return validationError;
  }

  protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass (
      selveria.cfmu.common.em.engine.ValidateContext context,
      selveria.cfmu.cua.NMVersion nmVersion)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError thisValidationError = null;
    // isSupportedBy as defined here returns true for any version, so the unsupported-version error
    // is only set if an override says otherwise; the version text comes from nmVersion.format(3).
    if (!isSupportedBy(nmVersion))
    {
      thisValidationError = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
      thisValidationError.setUnsupportedVersion(nmVersion.format(3));
    }
    List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                                                           nmVersion);
    // No element-level or keyed errors are produced for this type, so both go in as null and
    // ClassTypeEngine.add merges only the class error and the attribute errors under typeId().
    String[] emElementErrorsStr = null;
    java.util.Map<java.lang.String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(),
                               thisValidationError,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes (
      selveria.cfmu.common.em.engine.ValidateContext context,
      selveria.cfmu.cua.NMVersion nmVersion)
  {
    // The list starts as null and AttributeEngine.add's return value replaces it after each
    // attribute, so begin's result is added before end's.
    List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeErrors = null;
    attributeErrors = selveria.cfmu.common.em.engine.AttributeEngine.add(attributeErrors,
                                                                            Engine.instance._begin.validate(_begin,
                                                                                                            _beginNull,
                                                                                                            context,
                                                                                                            nmVersion));
    attributeErrors = selveria.cfmu.common.em.engine.AttributeEngine.add(attributeErrors,
                                                                            Engine.instance._end.validate(_end,
                                                                                                          _endNull,
                                                                                                          context,
                                                                                                          nmVersion));
    return attributeErrors;
  }

  public RelativePeriod deepCopy (
      selveria.cfmu.common.em.engine.CopyContext copyContext)
  {
    // A plain new object receives the copied fields; the CopyContext is passed on but this class's
    // copy step does not read it.
    RelativePeriod copyObject = new RelativePeriod();
    deepCopyAttributes(copyObject,
                       copyContext);
    return copyObject;
  }

  protected void deepCopyAttributes (
      selveria.cfmu.cua.domain.atfcm.RelativePeriod copyObject,
      selveria.cfmu.common.em.engine.CopyContext copyContext)
  {
    // Raw ints and flags are copied together, so an unset bound stays unset in the copy even
    // though its leftover int is carried too.
    copyObject._begin = _begin;
    copyObject._beginNull = _beginNull;
    copyObject._end = _end;
    copyObject._endNull = _endNull;
  }

  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta (
      selveria.cfmu.common.em.ModelObject right,
      selveria.cfmu.common.em.engine.DeltaContext deltaContext)
  {
    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
    // The pair of this and right is the key under which the visit and its result are recorded in
    // the context.
    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
        new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this,
                                                                                                   right);
    // A pair already seen returns whatever delta was recorded for it, or null if none was.
    if (deltaContext.wasVisited(identityPair))
    {
      delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
    }
    else
    {
      deltaContext.setVisited(identityPair);
      // Comparing against null yields a delta recording only nullness: left false, since this
      // object exists, and right true.
      if (right == null)
      {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(right.typeId()))
      {
        // Different type ids produce a delta holding only the two ids, left
        // "_atfcm_RelativePeriod" and right the other object's id; attributes are not compared.
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(right.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reached only when the ids are equal; the cast relies on that id identifying this class.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((selveria.cfmu.cua.domain.atfcm.RelativePeriod) right,
                                                                  deltaContext);
        // When no attribute delta was collected the result stays null; otherwise the list becomes
        // an array inside a delta tagged with this type id.
        if (attributeDeltaList != null)
        {
          delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltaArray = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltaArray);
          delta.setAttributeDeltas(attributeDeltaArray);
        }
      }
      // Only non-null results are stored as details, although the pair was marked visited either
      // way.
      if (delta != null)
      {
        deltaContext.setVisitedDetails(identityPair,
                                       delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes (
      selveria.cfmu.cua.domain.atfcm.RelativePeriod right,
      selveria.cfmu.common.em.engine.DeltaContext deltaContext)
  {
    List<AttributeDelta> attributeDeltaList = null;
    // A policy registered under TYPE_ID decides which attributes are compared and with which
    // algorithm.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy =
        deltaContext.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // Each bound is boxed, with null standing for a set null flag; for example begin 30 against
      // an unset right begin becomes delta(30, null).
      attributeDeltaList = selveria.cfmu.common.em.engine.AttributeEngine.add(attributeDeltaList,
                                                                                 Engine.instance._begin.delta(_beginNull ? null : java.lang.Integer.valueOf(_begin),
                                                                                                              right._beginNull ? null : java.lang.Integer.valueOf(right._begin),
                                                                                                              deltaContext));
      attributeDeltaList = selveria.cfmu.common.em.engine.AttributeEngine.add(attributeDeltaList,
                                                                                 Engine.instance._end.delta(_endNull ? null : java.lang.Integer.valueOf(_end),
                                                                                                            right._endNull ? null : java.lang.Integer.valueOf(right._end),
                                                                                                            deltaContext));
    }
    else
    {
      selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = null;
      // With a policy, an attribute is compared only if the policy names it, using the algorithm
      // the policy supplies; an unnamed attribute adds nothing.
      if (classPolicy.containsAttribute(Attributes.begin))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.begin);
        attributeDeltaList = selveria.cfmu.common.em.engine.AttributeEngine.add(attributeDeltaList,
                                                                                   Engine.instance._begin.delta(_beginNull ? null : java.lang.Integer.valueOf(_begin),
                                                                                                                right._beginNull ? null : java.lang.Integer.valueOf(right._begin),
                                                                                                                algorithm,
                                                                                                                deltaContext));
      }
      if (classPolicy.containsAttribute(Attributes.end))
      {
        // The same algorithm variable is reused, now reassigned from the policy entry for end.
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
        attributeDeltaList = selveria.cfmu.common.em.engine.AttributeEngine.add(attributeDeltaList,
                                                                                   Engine.instance._end.delta(_endNull ? null : java.lang.Integer.valueOf(_end),
                                                                                                              right._endNull ? null : java.lang.Integer.valueOf(right._end),
                                                                                                              algorithm,
                                                                                                              deltaContext));
      }
    }
    return attributeDeltaList;
  }

  // Attribute names
  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    /**
     * These constant names are the keys the delta policy is queried with and the names the
     * attribute engines are built with.
     */
    begin,
    end;

    @Override
    public boolean isSupportedBy (
      selveria.cfmu.cua.NMVersion nmVersion)
    {
      // Every attribute is accepted in every model version.
      return true;
    }
  }

  /**
   * Shared by typeId() and the delta-policy lookup, so changing it changes both the reported type
   * and which policy applies.
   */
  public static final String TYPE_ID = "_atfcm_RelativePeriod";
  public boolean isSupportedBy (
    selveria.cfmu.cua.NMVersion nmVersion)
  {
    // Returns true for any version, which keeps validateClass from reporting an unsupported
    // version.
    return true;
  }

  // Private attributes

  private int _begin;
  /**
   * True means begin is unset, and getBegin throws while it is.
   */
  private boolean _beginNull;
  private int _end;
  private boolean _endNull;

  // Structure engine
  public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
  {
    /**
     * Created once when Engine is initialised and shared by every RelativePeriod; the two false
     * flags go straight to the ClassEngine constructor.
     */
    public static final RelativePeriod.Engine instance =
        new RelativePeriod.Engine(RelativePeriod.class,
                                  false,
                                  false);

    /**
     * Null until initialise runs, yet deepEquals, validateAttributes and deltaAttributes
     * dereference them.
     */
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _begin;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _end;

    protected Engine (
        java.lang.Class<?> classType,
        boolean isAbstractEngine,
        boolean isFinalEngine)
    {
      // The raw Class cast lets the wildcard class type pass to the superclass constructor.
      super((Class) classType,
            isAbstractEngine,
            isFinalEngine);
    }

    protected void initialise ()
    {
      // Superclass set-up runs first, then one attribute engine is built per field.
      super.initialise();
      // This one empty set is shared by both attribute engines, while each gets its own fresh
      // maps.
      Set<selveria.cfmu.common.em.engine.ValidationContext> validationContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      selveria.cfmu.common.em.engine.TypeEngine engine = null;
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = null;
      java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = null;
      // Both bounds are typed through a typedef wrapper around LargeElapsedTimeEngine.instance.
      engine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      _begin = new AttributeEngine<Attributes>(Attributes.begin,
                                               false,
                                               engine,
                                               contextualEngines,
                                               contextualOptionality,
                                               validationContexts);
      // A new wrapper and new maps for end, so end shares no map with begin.
      engine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
      _end = new AttributeEngine<Attributes>(Attributes.end,
                                             false,
                                             engine,
                                             contextualEngines,
                                             contextualOptionality,
                                             validationContexts);
    }

    public RelativePeriod create ()
    {
      // Factory for an empty instance with both bounds unset.
      return new RelativePeriod();
    }
  }
}
