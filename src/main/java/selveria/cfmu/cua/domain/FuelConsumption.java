/*
 * Wraps a single long value that can also be unset, tracked by a separate null flag, and provides
 * the exchange-model operations: deep equality, versioned validation, copy and attribute delta.
 * Each operation except copy reads the value together with its flag and passes both to the one
 * AttributeEngine held by the nested Engine singleton. Validation and delta memoise results per
 * object or object pair in the passed context. The overloads without a context build a fresh IEM
 * one.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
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

public class FuelConsumption
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public FuelConsumption()
  {
  }

  public static final String TYPE_ID = "_FuelConsumption";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Sets the number and clears the null flag, so getValue stops throwing.
   */
  public void setValue(final long _value)
  {
    this._value = _value;
    this._valueNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException while the flag is set, because a long cannot hold
   * null. The flag is set initially, so a new instance throws until setValue is called.
   */
  public long getValue()
  {
    if(_valueNull)
      throw new UndefinedPrimitiveFieldException("value");

    return _value;
  }

  private long _value;

  /**
   * Only raises the flag and leaves the old number in place. After setValue(5) then
   * setValueNull(), _value is still 5, but getValue throws and deltaAttributes passes null for it.
   */
  public void setValueNull()
  {
    this._valueNull = true;
  }

  public boolean isValueNull()
  {
    return _valueNull;
  }

  /**
   * Starts true, so a new FuelConsumption reports isValueNull() as true.
   */
  private boolean _valueNull = true;


  /**
   * Constant zero for every instance, so it agrees with equals whatever the stored value.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Only this instance or another FuelConsumption can compare equal through deepEquals; null and
   * non-model objects give false.
   */
  @Override
  public final boolean equals(Object o)
  {
    if(o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;
  }

  /**
   * Version used by the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds a new IEM ValidateContext from the role with the default validation context.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(
            new ValidateContext(ExchangeModelType.IEM,
                    ValidationContext.DEFAULT, role),
            version
            );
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
  public FuelConsumption copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same instance is equal without consulting the engine. Otherwise both raw values and both
   * null flags are passed, since the raw long alone cannot show whether a value is set.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    if(!equals && (o instanceof FuelConsumption))
    {
      FuelConsumption that = (FuelConsumption) o;

      // Compare primitive and native java type attributes
      equals =
        FuelConsumption.Engine.instance._value.deepEquals(
          this._value,
          this._valueNull,
          that._value,
          that._valueNull,
          context
        );
    }
    return equals;
  }

  /**
   * Marks this object visited before validating, so a repeat visit in the same context returns the
   * stored result instead of validating again.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError classError = null;

    if (context.wasVisited(this))
    {
      classError = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      classError = validateClass(context, version);
      context.setVisitedDetails(this, classError);
    }

    return (classError);
  }

  /**
   * isSupportedBy always returns true, so the unsupported-version error is never created and the
   * result depends only on the value's check.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError classError = null;

    if (!isSupportedBy(version))
    {
      classError = new ClassTypeValidationError();
      classError.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> _attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), classError, _attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The value is validated together with its null flag, using the given context and version.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> _attributeValidationErrorList = null;

    _attributeValidationErrorList = AttributeEngine.add(
            _attributeValidationErrorList,
            Engine.instance._value.validate(
                    this._value,
                    this._valueNull,
                    context,
                    version
                    )
            );

    return (_attributeValidationErrorList);
  }

  @Override
  public FuelConsumption deepCopy(CopyContext context)
  {
    FuelConsumption copy = new FuelConsumption();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Both fields are copied directly, including a leftover number behind a raised flag, so the copy
   * matches this object field for field. No engine or context is involved for the primitive.
   */
  protected void deepCopyAttributes(FuelConsumption copy, CopyContext context)
  {

    copy._value = this._value;
    copy._valueNull = this._valueNull;
  }

  /**
   * The visited check keys on the (this, o) IdentityPair. A null o gives a null-delta with left
   * FALSE and right TRUE, a differing type id gives a type-id delta, and otherwise the attribute
   * deltas are used; a null return means no delta.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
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
        // The cast is reached only after the type ids match.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FuelConsumption) o, context);
        if (attributeDeltaList == null)
        {
          // no delta
        }
        else
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null result is stored, so an unchanged pair is marked visited without details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * The value is boxed to a Long, or replaced by null when its flag is set. For example, with this
   * unset and that set to 3, the engine receives null and 3. With a policy for TYPE_ID, value is
   * compared only if the policy contains it, using the algorithm the policy gives.
   */
  protected List<AttributeDelta> deltaAttributes(FuelConsumption that, DeltaContext context)
  {
    List<AttributeDelta> attrDeltaList = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      attrDeltaList
              = AttributeEngine.add(attrDeltaList,
                                    Engine.instance._value.delta(
                                    this._valueNull ? null : Long.valueOf(this._value),
                                    that._valueNull ? null : Long.valueOf(that._value),
                                    context));

    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.value))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        attrDeltaList
                = AttributeEngine.add(attrDeltaList,
                                      Engine.instance._value.delta(
                                      this._valueNull ? null : Long.valueOf(this._value),
                                      that._valueNull ? null : Long.valueOf(that._value),
                                      algorithm,
                                      context));
      }

    }

    return attrDeltaList;
  }


  /**
   * Names the single attribute for policy lookups and AttributeEngine construction; it is
   * supported in every version.
   */
  public enum Attributes
    implements Versioned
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


  /**
   * The field is assigned only in initialise, so _value is null before that runs.
   */
  public static class Engine
    extends ClassEngine
  {
    public static final Engine instance = new Engine(FuelConsumption.class, false, false);
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      {
        // Here the affecting-context set is created inside the attribute's own block.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

        // Plain long type engine as the default, with empty contextual engine and optionality
        // maps.
        TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

    }

    /**
     * Returns a new instance whose value is unset.
     */
    @Override
    public FuelConsumption create()
    {
      return new FuelConsumption();
    }
  }

}
