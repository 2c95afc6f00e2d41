/*
 * Extends SysParam with two optional boolean attributes, value and defaultValue, each paired with
 * its own null flag. Each operation runs SysParam's part first and then adds this class's
 * attributes. deepEquals requires super.deepEquals to succeed, validateClass starts from the
 * parent's error, and both deepCopyAttributes and deltaAttributes call the parent before handling
 * their own fields. A static Engine extends SysParam's engine; its initialise runs the parent's
 * setup first and then builds one AttributeEngine per boolean attribute.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BooleanSysParam
  extends SysParam
{
  // constructors -------------------------------------------------------------
  public BooleanSysParam()
  {
    super();
  }

  // members ------------------------------------------------------------------
  private static final long serialVersionUID = 1L;
  /**
   * Used as the type id and as the key for this class's own delta policy.
   */
  public static final String TYPE_ID = "_flight_shared_BooleanSysParam";
  private boolean _value;
  /**
   * Each null flag starts true, so both attributes begin unset and their false primitive defaults
   * are never read as values.
   */
  private boolean _valueNull = true;
  private boolean _defaultValue;
  private boolean _defaultValueNull = true;

  // type -------------------------------------------------------------
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  // deltaId ------------------------------------------------------------------
  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass)
  {
    // When asked by this class or its direct superclass, returns this TYPE_ID; e.g. invokerClass
    // SysParam.class gives "_flight_shared_BooleanSysParam". Any other class falls back to
    // SysParam's rule.
    return ((invokerClass == BooleanSysParam.class) || (invokerClass == BooleanSysParam.class.getSuperclass())) ? typeId() : super.typeId(invokerClass);
  }

  // value -------------------------------------------------------------
  public void setValue(boolean value)
  {
    _value = value;
    _valueNull = false;
  }

  public boolean getValue()
  {
    // Unset throws rather than reading as false, so check isValueNull first.
    if (_valueNull) throw new UndefinedPrimitiveFieldException(Attributes.value.name());
    return _value;
  }

  public void setValueNull()
  {
    // Only the flag is cleared; _value keeps its old boolean but is treated as absent.
    _valueNull = true;
  }

  public boolean isValueNull()
  {
    return _valueNull;
  }

  // defaultValue -------------------------------------------------------------
  public void setDefaultValue(boolean defaultValue)
  {
    _defaultValue = defaultValue;
    _defaultValueNull = false;
  }

  public boolean getDefaultValue()
  {
    // Same guard as getValue, reported under the defaultValue attribute name.
    if (_defaultValueNull) throw new UndefinedPrimitiveFieldException(Attributes.defaultValue.name());
    return _defaultValue;
  }

  public void setDefaultValueNull()
  {
    // Clears only the flag; _defaultValue keeps its old value but is treated as absent.
    _defaultValueNull = true;
  }

  public boolean isDefaultValueNull()
  {
    return _defaultValueNull;
  }

  @Override
  public int hashCode()
  {
    // Only SysParam's hash is used; neither boolean attribute contributes, so objects that differ
    // only in these attributes hash alike.
    int code = super.hashCode();
    return code;
  }

  @Override
  public BooleanSysParam copy()
  {
    // Copies through a fresh IEM CopyContext.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Lists identification, description and units, which have no field in this class, alongside
   * value and defaultValue; each constant reports support for every version.
   */
  public enum Attributes implements Versioned
  {
    identification,
    description,
    units,
    value,
    defaultValue;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    // The && order means this class's attributes are compared only after the SysParam part matches
    // and o is known to be a BooleanSysParam.
    if (!equals && super.deepEquals(o, context) && o instanceof BooleanSysParam)
    {
      BooleanSysParam that = (BooleanSysParam)o;
      // Both attributes must match, flags included, for the objects to be equal.
      equals =   Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context)
             && Engine.instance._defaultValue.deepEquals(this._defaultValue, this._defaultValueNull, that._defaultValue, that._defaultValueNull, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Returns the error recorded on an earlier visit to the same object instead of validating
    // again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking first makes a re-entrant visit to this object take the cached branch.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // SysParam's checks run first; their error is the base that this class's attribute errors are
    // added to.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    @SuppressWarnings("unused")
    String[] emElementErrorsStr = null;
    @SuppressWarnings("unused")
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Errors accumulate in order, value first and then defaultValue, starting from a null list.
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._defaultValue.validate(_defaultValue, _defaultValueNull, context, version));
    return errors;
  }

  @Override
  public BooleanSysParam deepCopy(CopyContext context)
  {
    BooleanSysParam copy = new BooleanSysParam();
    // Fills a new instance from this one, so each subclass level copies its own fields.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(BooleanSysParam copy, CopyContext context)
  {
    // Parent fields are copied first; the flags are copied so unset attributes stay unset.
    super.deepCopyAttributes(copy, context);
    copy._value = _value;
    copy._valueNull = _valueNull;
    copy._defaultValue = _defaultValue;
    copy._defaultValueNull = _defaultValueNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited marker is keyed on the (this, o) pair, as in other delta paths.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Null partner: only a null delta, left FALSE and right TRUE.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((BooleanSysParam)o, context);
        // A null list means neither this class nor SysParam found a difference, so null is
        // returned.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored against the pair.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(BooleanSysParam that, DeltaContext context)
  {
    // Starts from SysParam's attribute deltas, then appends this class's own.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Looked up under this class's TYPE_ID, separately from any policy the parent applies to its
    // own attributes.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if ( classPolicy == null )
    {
      // Without a policy, both attributes are compared; an unset side is passed as null.
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull?null:this._value, that._valueNull?null:that._value, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._defaultValue.delta(this._defaultValueNull?null:this._defaultValue, that._defaultValueNull?null:that._defaultValue, context));
    }
    else
    {
      // With a policy, each attribute is compared only if listed, so a policy naming neither
      // leaves just the parent's deltas.
      if ( classPolicy.containsAttribute(Attributes.value) )
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull?null:this._value, that._valueNull?null:that._value, algorithm, context));
      }
      if ( classPolicy.containsAttribute(Attributes.defaultValue) )
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.defaultValue);
        deltas = AttributeEngine.add(deltas, Engine.instance._defaultValue.delta(this._defaultValueNull?null:this._defaultValue, that._defaultValueNull?null:that._defaultValue, algorithm, context));
      }
    }
    return deltas;
  }

  // external engine ----------------------------------------------------------
  public static class Engine
    extends SysParam.Engine
  {
    /**
     * The single shared engine used for this class's per-attribute work.
     */
    public static final BooleanSysParam.Engine instance = new BooleanSysParam.Engine(BooleanSysParam.class, false, false);
    public AttributeEngine<BooleanSysParam.Attributes> _value;
    public AttributeEngine<BooleanSysParam.Attributes> _defaultValue;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The parent's attribute engines are built before this class's two.
      super.initialise();
      // One affectingContexts set is shared by both attribute engines below.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      {
        // Each block gets a fresh boolean engine and empty context maps, so no context-specific
        // engine or optionality is registered.
        TypeEngine defaultEngine = new BooleanTypeEngine();
        Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
        Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
        _value = new AttributeEngine<BooleanSysParam.Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new BooleanTypeEngine();
        Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
        Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
        // Built like _value, but bound to the defaultValue attribute.
        _defaultValue = new AttributeEngine<BooleanSysParam.Attributes>(Attributes.defaultValue, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public BooleanSysParam create()
    {
      // Produces a fresh instance with both booleans unset.
      return new BooleanSysParam();
    }
  }
}
