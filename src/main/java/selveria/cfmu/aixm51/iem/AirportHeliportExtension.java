/*
 * Holds two optional values, an integer default taxi time with its own null flag and a string
 * designator, and carries out the model-object contract of copying, equality, validation and delta
 * computation for them. Each of these operations routes its per-attribute work through the shared
 * Engine.instance, whose two AttributeEngine fields are assigned in initialise. Validation and
 * delta both record their results in the context they are given, keyed by this object or by the
 * (this, other) pair, so a repeated or cyclic visit reuses the first result. The convenience
 * overloads without a context build a fresh IEM context and, for validation, fall back to
 * CURRENT_VERSION.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.TimeEngine;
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

public class AirportHeliportExtension implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and compared with the other object's typeId() in delta to detect a change
   * of type; deltaAttributes looks up its policy under the same literal.
   */
  public static final String TYPE_ID = "aixm51_AirportHeliportExtension";

  public AirportHeliportExtension()
  {
  }

  public String typeId()
  {
    return TYPE_ID;
  }

  public java.lang.Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class plays no part in the result; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Its value means something only while _defaultTaxiTimeNull is false.
   */
  private int _defaultTaxiTime;
  /**
   * Starts true, so on a new instance the taxi time is unset and getDefaultTaxiTime throws until
   * the setter runs.
   */
  private boolean _defaultTaxiTimeNull = true;

  /**
   * Storing any int, 0 included, clears the null flag.
   */
  public void setDefaultTaxiTime(int _defaultTaxiTime)
  {
    this._defaultTaxiTime = _defaultTaxiTime;
    this._defaultTaxiTimeNull = false;
  }

  public int getDefaultTaxiTime()
  {
    // An unset time has no int to return, so a read before setDefaultTaxiTime, or after
    // setDefaultTaxiTimeNull, throws instead of yielding a default or stale number.
    if(_defaultTaxiTimeNull)
    {
      throw new UndefinedPrimitiveFieldException("defaultTaxiTime");
    }
    return _defaultTaxiTime;
  }

  /**
   * Only raises the flag and leaves the old int in the field; the getter then throws and
   * deltaAttributes treats the time as null.
   */
  public void setDefaultTaxiTimeNull()
  {
    this._defaultTaxiTimeNull = true;
  }

  public boolean isDefaultTaxiTimeNull()
  {
    return _defaultTaxiTimeNull;
  }

  /**
   * Has no separate flag, so null itself marks the designator as unset.
   */
  private String _nmDesignator;

  public void setNmDesignator(String _nmDesignator)
  {
    this._nmDesignator = _nmDesignator;
  }

  public String getNmDesignator()
  {
    return this._nmDesignator;
  }

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, so objects that equals reports as equal always share a hash
    // code, whatever their attribute values.
    final int code = 0;

    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Null and any object that is not a ComplexModelObject are unequal; everything else goes to
    // deepEquals with a fresh IEM context.
    if(o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the validate overloads that take none, built once from the array {24, 0, 0}.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds a new context on each call from the role and ValidationContext.DEFAULT, so this call
    // shares no visited state with earlier calls.
    return validate(new ValidateContext(
      ExchangeModelType.IEM,
      ValidationContext.DEFAULT,
      role),
      version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public AirportHeliportExtension copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    // Identity gives true at once; otherwise o must be this class or a subclass, and both
    // attributes must match through their engines, with the taxi time passed together with its
    // null flag.
    if (!equals && o instanceof AirportHeliportExtension)
    {
      AirportHeliportExtension that = (AirportHeliportExtension)o;
      // Because of &&, the designator is not compared once the taxi times differ.
      equals = Engine.instance._defaultTaxiTime.deepEquals(
        this._defaultTaxiTime,
        this._defaultTaxiTimeNull,
        that._defaultTaxiTime,
        that._defaultTaxiTimeNull,
        context) &&
      Engine.instance._nmDesignator.deepEquals(this._nmDesignator, that._nmDesignator, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A context that has already seen this object returns its stored result, null included,
    // without validating again.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validateClass runs, so any re-entry for this same object during its own
      // validation takes the branch above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;

    final Map<String, List<ValidationError>> validationErrorsStr = null;

    // Merges the class-level error and the attribute errors under this type id; the element and
    // message arguments are null because this class has none of its own.
    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Errors build up through AttributeEngine.add starting from null, taxi time first and
    // designator second.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,
      Engine.instance._defaultTaxiTime.validate(
        this._defaultTaxiTime,
        this._defaultTaxiTimeNull,
        context,
        version));
    errors = AttributeEngine.add(errors,
      Engine.instance._nmDesignator.validate(
        this._nmDesignator,
        context,
        version));
    return errors;
  }

  public AirportHeliportExtension deepCopy(CopyContext context)
  {
    // The fresh instance is filled by deepCopyAttributes, which subclasses can extend.
    AirportHeliportExtension copy = new AirportHeliportExtension();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AirportHeliportExtension copy, CopyContext context)
  {
    // The int and its flag are copied as plain values, so a stale int behind a raised flag goes
    // over to the copy and stays hidden there as well.
    copy._defaultTaxiTime = this._defaultTaxiTime;
    copy._defaultTaxiTimeNull = this._defaultTaxiTimeNull;
    // The designator is copied by its type engine using the same copy context.
    copy._nmDesignator = (String)Engine.instance._nmDesignator.deepCopy(
      this._nmDesignator,
      context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Keyed on the (this, o) pair, so each pair is diffed once per context, even when o is null.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // the other object is null
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side is present and the other side is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // the type of this object has changed
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // A ClassTypeDelta is built only when the attribute list is non-null; otherwise delta
        // stays null, and the caller receives null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AirportHeliportExtension)o, context);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null results are stored, so a pair with no difference gets the visited mark but
      // no stored detail.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AirportHeliportExtension that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Without a policy both attributes are diffed with their default algorithms; with one, only
    // the attributes it names are diffed, each with the algorithm it supplies.
    ClassDeltaPolicy classPolicy = context.getPolicy("aixm51_AirportHeliportExtension");
    if (classPolicy == null)
    {
      // A raised flag becomes a null Integer, so an unset time on this side against 15 on the
      // other is passed as delta(null, 15, context), whatever int is stored.
      deltas = AttributeEngine.add(deltas,
        Engine.instance._defaultTaxiTime.delta(
          this._defaultTaxiTimeNull ? null : this._defaultTaxiTime,
          that._defaultTaxiTimeNull ? null : that._defaultTaxiTime,
          context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._nmDesignator.delta(
          this._nmDesignator,
          that._nmDesignator,
          context));
    }
    else
    {
      // An attribute the policy leaves out yields no delta, even when its values differ.
      if(classPolicy.containsAttribute(Attributes.defaultTaxiTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultTaxiTime);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._defaultTaxiTime.delta(
            this._defaultTaxiTimeNull ? null : this._defaultTaxiTime,
            that._defaultTaxiTimeNull ? null : that._defaultTaxiTime,
            algorithm,
            context));
      }
      if(classPolicy.containsAttribute(Attributes.nmDesignator))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmDesignator);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._nmDesignator.delta(
            this._nmDesignator,
            that._nmDesignator,
            algorithm,
            context));
      }
    }

    return deltas;
  }

  /**
   * Names the two attributes for the attribute engines and for delta policies; each reports
   * support for every version.
   */
  public static enum Attributes implements Versioned
  {
    defaultTaxiTime,
    nmDesignator;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Accepts every version, so validateClass on an instance of this class never builds an
   * unsupported-version error.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends ClassEngine
  {
    /**
     * Created eagerly when the class loads; its attribute-engine fields stay null until initialise
     * has run.
     */
    public static final Engine instance = new Engine(AirportHeliportExtension.class, false, false);

    public AttributeEngine<Attributes> _defaultTaxiTime;
    public AttributeEngine<Attributes> _nmDesignator;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // A single empty set that both attribute engines share.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The taxi time is handled by a typedef wrapper around TimeEngine.instance, and no
      // context-specific engine or optionality is registered for it.
      final TypeEngine defaultEngine = new TypedefTypeEngine(
        TimeEngine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _defaultTaxiTime = new AttributeEngine<Attributes>(Attributes.defaultTaxiTime,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);

      // The designator uses an IEM string engine, again with empty context-specific maps.
      final TypeEngine defaultEngine1 = new StringTypeEngine(
        ExchangeModelType.IEM,
        null,
        null, false,
        false,
        null,
        null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _nmDesignator = new AttributeEngine<Attributes>(Attributes.nmDesignator,
        false,
        defaultEngine1,
        contextualEngines1,
        contextualOptionality1,
        affectingContexts);
    }

    /**
     * Returns an instance whose taxi time is unset and whose designator is null.
     */
    public AirportHeliportExtension create()
    {
      return new AirportHeliportExtension();
    }
  }
}
