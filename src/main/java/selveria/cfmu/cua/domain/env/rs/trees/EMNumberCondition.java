/*
 * Models a condition that carries one optional short number. Because a primitive cannot hold null,
 * a separate boolean flag marks the value as unset. The nested Engine singleton holds the
 * attribute engine that the instance methods call for equality, validation and delta on that
 * value. Validation and delta both record each visited object, or pair of objects, in the caller's
 * context, so a repeated or cyclic visit within one context reuses the stored result. At each
 * level the superclass step runs first and this class's attribute is added after it.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

public class EMNumberCondition extends Condition
{
  private static final long serialVersionUID = 1L;

  //------------------------------------------------------ Static constants

  /** The class identifier */
  public static final String  TYPE_ID = "_env_rs_trees_EMNumberCondition";

  /** The internal engine for the class */
  public static class Engine extends Condition.Engine
  {
    /**
     * Built once when the nested class loads, with the class marked neither abstract nor final.
     * Every instance method below reaches the value's attribute engine through this singleton.
     */
    public static final Engine instance = new Engine(EMNumberCondition.class, false, false);

    // Attributes
    public AttributeEngine<Attributes>      _value;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Runs the superclass setup first, so the inherited attribute engines exist before this
      // class adds its own.
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      final TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      // The value attribute uses ShortTypeEngine by default. The contextual engine map, the
      // optionality map and the affecting-context set are all passed empty, so no validation
      // context overrides that default.
      _value = new AttributeEngine<Attributes>(Attributes.value,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);
    }

    @Override
    public EMNumberCondition create()
    {
      // Returns a fresh instance whose value is unset, because the null flag starts true.
      return new EMNumberCondition();
    }
  }

  public enum Attributes implements Versioned
  {

    /**
     * The only attribute of the class; it is also the key used when a delta policy is consulted.
     */
    value;

    public boolean isSupportedBy(final NMVersion version)
    {
      // Every version supports this attribute.
      return true;
    }
  }

  //------------------------------------------------------ Instance variables

  // Attribute members
  private short   _value;
  /**
   * Starts true, so a new instance reads as having no value until setValue is called.
   */
  private boolean _valueNull = true;

  //------------------------------------------------------ Methods

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass)
  {
    // Returns this class's type id when the invoker is this class or its direct superclass,
    // Condition. Any other invoker gets the superclass's answer, so typeId(Condition.class) gives
    // TYPE_ID here.
    return invokerClass != EMNumberCondition.class && invokerClass != EMNumberCondition.class.getSuperclass()
        ? super.typeId(invokerClass) : EMNumberCondition.TYPE_ID;
  }

  // Attribute setters/getters

  public void setValue(final short newValue)
  {
    _value = newValue;
    // Clearing the flag is what makes the stored number visible to getValue.
    _valueNull = false;
  }

  public short getValue()
  {
    // An unset value is reported by throwing rather than by returning zero or a stale number.
    if (_valueNull)
    {
      throw new UndefinedPrimitiveFieldException("value");
    }
    return _value;
  }

  public void setValueNull()
  {
    // Only the flag changes. The old number stays in the field but is hidden from getValue, and
    // the engine calls receive the flag alongside it.
    _valueNull = true;
  }

  public boolean isValueNull()
  {
    return _valueNull;
  }

  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  @Override
  public EMNumberCondition copy()
  {
    // Builds a new IEM copy context on each call, so separate copy calls share no copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identity returns true at once. Otherwise the inherited attributes and this value must both
    // match, and an object of another class is never equal.
    boolean equals = this == o;

    if (!equals)
    {
      if (super.deepEquals(o, context) && o instanceof EMNumberCondition)
      {
        final EMNumberCondition that = (EMNumberCondition) o;

        // Both numbers are passed with their null flags, so the engine can tell an unset value
        // from a set zero.
        equals = Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A second visit within the same context returns the error recorded on the first visit and
    // does not validate again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validating, so a path that leads back to it takes the visited
      // branch instead of recursing without end.
      context.setVisited(this);
      // Perform attribute validations as necessary
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the inherited error with this class's attribute errors under this type id. No element
    // errors or extra validation errors are supplied.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {

    List<AttributeValidationError> errors = null;
    // Starts from null and lets AttributeEngine.add merge in the result for the value.
    errors = AttributeEngine.add(errors,
                                 Engine.instance._value.validate(_value, _valueNull, context, version));
    return errors;
  }

  public EMNumberCondition deepCopy(final CopyContext context)
  {
    // Creates the copy directly, then fills the inherited attributes and then this class's own.
    final EMNumberCondition copy = new EMNumberCondition();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final EMNumberCondition copy, final CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    // The number and its flag are copied together, so an unset value stays unset in the copy.
    copy._value = _value;
    copy._valueNull = _valueNull;
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Keyed on the pair of compared objects, so within one context the same pair is diffed only
    // once.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // Null the other?
      if (o == null)
      {
        // The other side is null while this side is not, which is recorded as a null delta from
        // false to true.
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // Type id change?
        if (!typeId().equals(o.typeId()))
        {
          // A different type id is reported on its own, and the attributes are not compared.
          delta = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // Find attribute delta
          final List<AttributeDelta> attributeDeltaList = deltaAttributes((EMNumberCondition) o, context);

          // A null list means no attribute differs, so the delta stays null.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());

            final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);

          }
        }
      }

      // Only a found difference is stored as visited details; a pair with no differences keeps
      // just its visited mark.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final EMNumberCondition that, final DeltaContext context)
  {
    // The inherited attribute deltas come first, and this attribute's delta is appended to them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Look up the delta policy registered for this class's type id
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      // Without a policy the value is always compared. A side whose flag is set is passed as null
      // instead of its stale number.
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._value.delta(_valueNull ? null : _value,
                                                                that._valueNull ? null : that._value,
                                                                context));
    }
    else
    {
      // Only compare the attribute if the policy includes it
      if (classPolicy.containsAttribute(Attributes.value))
      {
        // The policy also supplies the comparison algorithm for this attribute.
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._value.delta(_valueNull ? null : _value,
                                                                  that._valueNull ? null : that._value,
                                                                  algorithm,
                                                                  context));
      }
    }

    return deltas;
  }
}
