/*
 * Holds one optional int attribute, value, whose "unset" state is kept in a separate flag.
 * Equality, validation, copying and delta computation run through a shared static Engine. That
 * Engine's per-attribute AttributeEngine does the per-value work. The overloads of validate, delta
 * and copy that take no context build IEM-typed contexts and forward to the context-taking
 * versions. Validation and delta record each visited object or object pair in their context, so a
 * repeat visit reuses the recorded result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class Bearing
  implements ModelClass
{
  // constructors -------------------------------------------------------------
  public Bearing()
  {
    super();
  }

  // members ------------------------------------------------------------------
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and also used as the key for looking up a ClassDeltaPolicy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_flight_shared_Bearing";
  /**
   * Meaningful only while _valueNull is false; the flag starts true, so a new Bearing has no
   * value.
   */
  private int _value;
  private boolean _valueNull = true;

  // type -------------------------------------------------------------
  public String typeId()
  {
    return TYPE_ID;
  }

  // deltaId ------------------------------------------------------------------
  public Object deltaId()
  {
    // The object itself serves as its delta identity, so identity is the reference, not the
    // content.
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    // The invoking class is ignored; every caller gets the same TYPE_ID.
    return typeId();
  }

  // value -------------------------------------------------------------
  public void setValue(int value)
  {
    _value = value;
    // Setting a value is the only way the null flag becomes false.
    _valueNull = false;
  }

  public int getValue()
  {
    // An unset value throws instead of reading as 0, so callers test isValueNull first.
    if (_valueNull) throw new UndefinedPrimitiveFieldException(Attributes.value.name());
    return _value;
  }

  public void setValueNull()
  {
    // Only the flag changes; the old number stays in _value, but getValue refuses it and the delta
    // paths pass null in its place.
    _valueNull = true;
  }

  public boolean isValueNull()
  {
    return _valueNull;
  }

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, which stays consistent with equals whatever the values are.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Anything that is not a ComplexModelObject, null included, is unequal; otherwise comparison
    // uses a fresh IEM EqualsContext.
    if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * The version used by the overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // The bare role is wrapped with the default ValidationContext.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public Bearing copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Names the attribute in error messages and delta policies; its constant reports support for
   * every version.
   */
  public enum Attributes implements Versioned
  {
    value;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    // Identity short-circuits; otherwise only another Bearing (or subclass) is compared, and the
    // engine sees both the values and their null flags.
    if (!equals && o instanceof Bearing)
    {
      Bearing that = (Bearing)o;
      equals = Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A second visit to the same object in one context returns the recorded error instead of
    // validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking before validateClass runs means a re-entrant visit to this object takes the cached
      // branch rather than recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true here, so this error stays null unless a subclass overrides that
    // method.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    @SuppressWarnings("unused")
    String[] emElementErrorsStr = null;
    @SuppressWarnings("unused")
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // The class-level error and the attribute errors are combined under this type id by
    // ClassTypeEngine.add.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Starts from a null list; AttributeEngine.add folds in the single attribute's result.
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
    return errors;
  }

  @Override
  public Bearing deepCopy(CopyContext context)
  {
    Bearing copy = new Bearing();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(Bearing copy, CopyContext context)
  {
    // The flag is copied along with the number, so an unset value stays unset in the copy.
    copy._value = _value;
    copy._valueNull = _valueNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Keyed on the (this, o) pair, so the same object compared against different partners gets
    // separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null partner yields only a null delta: left FALSE, right TRUE, meaning this side exists
      // and the other does not.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Bearing)o, context);
        // A null list means no attribute differed, so delta stays null and equal objects yield
        // null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as details for the pair.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Bearing that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // With no policy for this type, the attribute is compared by default; with a policy, only if
    // the policy lists it, using the policy's algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if ( classPolicy == null )
    {
      // An unset side is passed as null; e.g. this unset and that 90 gives delta(null, 90).
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull?null:this._value, that._valueNull?null:that._value, context));
    }
    else if ( classPolicy.containsAttribute(Attributes.value) )
    {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull?null:this._value, that._valueNull?null:that._value, algorithm, context));
    }
    return deltas;
  }

  // external engine ----------------------------------------------------------
  public static class Engine
    extends ClassEngine
  {
    /**
     * The single shared engine that all Bearing instances use for per-attribute work.
     */
    public static final Engine instance = new Engine(Bearing.class, false, false);
    public AttributeEngine<Bearing.Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast satisfies ClassEngine's constructor signature.
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The attribute's default int engine; the maps below stay empty, so no context-specific
      // engine or optionality is registered.
      TypeEngine defaultEngine = new IntTypeEngine((Integer)null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _value = new AttributeEngine<Bearing.Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public Bearing create()
    {
      // Produces a fresh instance whose value is unset.
      return new Bearing();
    }
  }
}
