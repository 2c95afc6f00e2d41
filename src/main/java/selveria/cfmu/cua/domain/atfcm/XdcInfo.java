/*
 * XdcInfo is a model object holding five attributes: two StatusYesNo values, two ints each paired
 * with a null flag, and a string. Equality, validation, copying and delta computation all delegate
 * each attribute to an AttributeEngine held by the singleton Engine. Those engines are assigned
 * only in Engine.initialise, so every method that reaches Engine.instance relies on that having
 * run. Validation and delta record visited objects or object pairs in their context and reuse the
 * stored result, so an object reached twice in one pass is processed once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class XdcInfo implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, compared against the other object's id in delta, and used as the key for
   * the class delta policy in deltaAttributes.
   */
  public static final String TYPE_ID = "_atfcm_XdcInfo";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same TYPE_ID.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  public void setSuspended(StatusYesNo _suspended)
  {
    this._suspended = _suspended;
  }

  public StatusYesNo getSuspended()
  {
    return this._suspended;
  }

  /**
   * Storing a value also clears the null flag, so the getter returns it from then on.
   */
  public void setWorstShift(int _worstShift)
  {
    this._worstShift = _worstShift;
    this._worstShiftNull = false;
  }

  /**
   * The null flag starts true, so on a fresh instance this throws until setWorstShift has been
   * called.
   */
  public int getWorstShift()
  {
    if (this._worstShiftNull)
    {
      throw new UndefinedPrimitiveFieldException("worstShift");
    }
    return this._worstShift;
  }

  /**
   * Only the flag changes; the old int stays stored but the getter refuses it and delta treats it
   * as null.
   */
  public void setWorstShiftNull()
  {
    this._worstShiftNull = true;
  }

  public boolean isWorstShiftNull()
  {
    return this._worstShiftNull;
  }

  public void setRvr(int _rvr)
  {
    this._rvr = _rvr;
    this._rvrNull = false;
  }

  /**
   * Same rule as getWorstShift: throws while the rvr null flag is set, including on a new
   * instance.
   */
  public int getRvr()
  {
    if (this._rvrNull)
    {
      throw new UndefinedPrimitiveFieldException("rvr");
    }
    return this._rvr;
  }

  public void setRvrNull()
  {
    this._rvrNull = true;
  }

  public boolean isRvrNull()
  {
    return this._rvrNull;
  }

  public void setXcd(String _xcd)
  {
    this._xcd = _xcd;
  }

  public String getXcd()
  {
    return this._xcd;
  }

  public void setFcmRequired(StatusYesNo _fcmRequired)
  {
    this._fcmRequired = _fcmRequired;
  }

  public StatusYesNo getFcmRequired()
  {
    return this._fcmRequired;
  }

  /**
   * Every instance hashes to 0, which keeps hashCode consistent with the attribute-based equals;
   * hashed collections put all instances in one bucket.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Compares attribute by attribute under an IEM context; anything that is not a
    // ComplexModelObject is unequal.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Version 24.0.0, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds an IEM context with the DEFAULT validation context and the given role, then runs the
   * cached validation.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh DeltaContext per call, so visited pairs are tracked only within this one comparison.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public XdcInfo copy()
  {
    // A fresh CopyContext per call; the copy is made through deepCopy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Always true, so validateClass never records an unsupported-version error for this class.
    return true;
  }

  /**
   * Identity short-circuits to true; otherwise only another XdcInfo can match. Attributes are
   * compared in declaration order and the && chain stops at the first difference. Ints are passed
   * with their null flags, so the engine sees whether each side is set.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;

    if (!equals && o instanceof XdcInfo)
    {
      XdcInfo that = (XdcInfo)o;

      equals =
         Engine.instance._suspended.deepEquals(_suspended, that._suspended, context) &&
         Engine.instance._worstShift.deepEquals(_worstShift, _worstShiftNull, that._worstShift, that._worstShiftNull, context) &&
         Engine.instance._rvr.deepEquals(_rvr, _rvrNull, that._rvr, that._rvrNull, context) &&
         Engine.instance._xcd.deepEquals(_xcd, that._xcd, context) &&
         Engine.instance._fcmRequired.deepEquals(_fcmRequired, that._fcmRequired, context);
    }

    return equals;
  }

  private StatusYesNo _suspended;

  private int _worstShift;
  /**
   * True means worstShift is undefined; a new object starts this way.
   */
  private boolean _worstShiftNull = true;

  private int _rvr;
  /**
   * Same meaning for rvr.
   */
  private boolean _rvrNull = true;

  private String _xcd;

  private StatusYesNo _fcmRequired;

  /**
   * Results are cached per object in the context.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this))
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    else
    {
      // Marked visited before validating, so a re-entrant call for this object takes the cached
      // branch instead of recursing; the details are stored only after validateClass returns.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Combines the version check, which cannot fail here, with the attribute errors; no element
   * errors or validation error maps are supplied, so both go in as null.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts null and is passed through AttributeEngine.add for each attribute in declaration
    // order, collecting what each attribute engine reports.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._suspended.validate(_suspended, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._worstShift.validate(_worstShift, _worstShiftNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._rvr.validate(_rvr, _rvrNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._xcd.validate(_xcd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._fcmRequired.validate(_fcmRequired, context, version));

    return errors;
  }

  /**
   * Builds a new instance and fills it field by field from this one.
   */
  public XdcInfo deepCopy(CopyContext context)
  {
    XdcInfo copy = new XdcInfo();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(XdcInfo copy, CopyContext context)
  {
    copy._suspended = (StatusYesNo)Engine.instance._suspended.deepCopy(_suspended, context);
    // Primitive ints are copied together with their null flags, so an unset value stays unset in
    // the copy.
    copy._worstShift = _worstShift;
    copy._worstShiftNull = _worstShiftNull;
    copy._rvr = _rvr;
    copy._rvrNull = _rvrNull;
    // Object attributes go through their engines with the shared context.
    copy._xcd = (String)Engine.instance._xcd.deepCopy(_xcd, context);
    copy._fcmRequired = (StatusYesNo)Engine.instance._fcmRequired.deepCopy(_fcmRequired, context);
  }

  /**
   * The enum constants key the AttributeEngines and the ClassDeltaPolicy lookups. Every constant
   * is supported by every version.
   */
  public enum Attributes implements Versioned
  {
    suspended,
    worstShift,
    rvr,
    xcd,
    fcmRequired;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Returns a delta describing how o differs from this object. There are three cases: o is null, o
   * has another type id, or the same type, which compares attributes. When no attribute differs,
   * the result stays null and nothing is stored as visited details.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Keys the visited record on the pair of objects, so the same pair compared again in one
    // context reuses the result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

    if (context.wasVisited(identityPair))
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left is this object, which is not null; right is the missing other side.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The matching type id is what lets o be treated as an XdcInfo here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((XdcInfo)o, context);

        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // The list is copied into an array of exactly its size for the delta.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * With no policy registered for TYPE_ID, all five attributes are compared with default
   * algorithms. With a policy, only the attributes it contains are compared, each with the
   * algorithm it names. Unset ints are passed as null: if this worstShift is unset and that one is
   * 5, the engine compares null with 5.
   */
  protected List<AttributeDelta> deltaAttributes(XdcInfo that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._suspended.delta(_suspended, that._suspended, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._worstShift.delta(_worstShiftNull ? null : Integer.valueOf(_worstShift), that._worstShiftNull ? null : Integer.valueOf(that._worstShift), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._rvr.delta(_rvrNull ? null : Integer.valueOf(_rvr), that._rvrNull ? null : Integer.valueOf(that._rvr), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._xcd.delta(_xcd, that._xcd, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._fcmRequired.delta(_fcmRequired, that._fcmRequired, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.suspended))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspended);
        deltas = AttributeEngine.add(deltas, Engine.instance._suspended.delta(_suspended, that._suspended, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.worstShift))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.worstShift);
        deltas = AttributeEngine.add(deltas, Engine.instance._worstShift.delta(_worstShiftNull ? null : Integer.valueOf(_worstShift), that._worstShiftNull ? null : Integer.valueOf(that._worstShift), algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.rvr))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rvr);
        deltas = AttributeEngine.add(deltas, Engine.instance._rvr.delta(_rvrNull ? null : Integer.valueOf(_rvr), that._rvrNull ? null : Integer.valueOf(that._rvr), algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.xcd))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.xcd);
        deltas = AttributeEngine.add(deltas, Engine.instance._xcd.delta(_xcd, that._xcd, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.fcmRequired))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fcmRequired);
        deltas = AttributeEngine.add(deltas, Engine.instance._fcmRequired.delta(_fcmRequired, that._fcmRequired, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Singleton metadata for XdcInfo; its five public fields hold the per-attribute engines used
   * throughout the class.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Registered as neither abstract nor final.
     */
    public static final Engine instance = new Engine(XdcInfo.class, false, false);

    public AttributeEngine<XdcInfo.Attributes> _suspended;
    public AttributeEngine<XdcInfo.Attributes> _worstShift;
    public AttributeEngine<XdcInfo.Attributes> _rvr;
    public AttributeEngine<XdcInfo.Attributes> _xcd;
    public AttributeEngine<XdcInfo.Attributes> _fcmRequired;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw cast lets the wildcard Class pass to the superclass constructor.
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * Each attribute gets a default type engine and empty contextual engine and optionality maps.
     * All five share one affectingContexts set. The boolean argument is true only for worstShift
     * and rvr, the two primitive fields with null flags.
     */
    @Override
    protected void initialise()
    {
      super.initialise();

      java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<>();
      TypeEngine defaultEngine;
      Map<ValidationContext,TypeEngine> contextualEngines;
      Map<ValidationContext,AttributePresence> contextualOptionality;

      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new java.util.HashMap<>();
      contextualOptionality = new java.util.HashMap<>();
      _suspended = new AttributeEngine<>(XdcInfo.Attributes.suspended, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // worstShift's values are handled through the TimeElapsedEngine typedef, rvr's through
      // RunwayVisualRangeEngine, and xcd's through TrafficVolumeIdEngine.
      defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
      contextualEngines = new java.util.HashMap<>();
      contextualOptionality = new java.util.HashMap<>();
      _worstShift = new AttributeEngine<>(XdcInfo.Attributes.worstShift, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new TypedefTypeEngine(RunwayVisualRangeEngine.instance);
      contextualEngines = new java.util.HashMap<>();
      contextualOptionality = new java.util.HashMap<>();
      _rvr = new AttributeEngine<>(XdcInfo.Attributes.rvr, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
      contextualEngines = new java.util.HashMap<>();
      contextualOptionality = new java.util.HashMap<>();
      _xcd = new AttributeEngine<>(XdcInfo.Attributes.xcd, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new java.util.HashMap<>();
      contextualOptionality = new java.util.HashMap<>();
      _fcmRequired = new AttributeEngine<>(XdcInfo.Attributes.fcmRequired, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * The new instance has both null flags set and every object attribute null.
     */
    @Override
    public XdcInfo create()
    {
      return new XdcInfo();
    }
  }
}
