/*
 * Models a condition whose single value is an optional FlightPlanSource. The value is held as a
 * plain reference, where null means unset. The nested Engine singleton supplies an attribute
 * engine backed by the enum's own engine, and the instance methods route equality, validation,
 * copying and delta for the value through it. Validation and delta record each visited object, or
 * pair of objects, in the caller's context, so a repeated visit reuses the first result. At each
 * level the superclass step runs before this class's attribute is added.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

public class FlightPlanSourceCondition extends Condition
{
  private static final long serialVersionUID = 1L;

  //------------------------------------------------------ Static constants

  /** The class identifier */
  public static final String  TYPE_ID = "_env_rs_trees_FlightPlanSourceCondition";

  /** The internal engine for the class */
  public static class Engine extends Condition.Engine
  {
    /**
     * Created once when the nested class loads; all attribute work below goes through this
     * instance.
     */
    public static final Engine instance = new Engine(FlightPlanSourceCondition.class, false, false);

    // Attributes
    public AttributeEngine<Attributes>      _value;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Runs the superclass setup first, so the inherited attribute engines exist before this one
      // is added.
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // Wraps FlightPlanSource's engine, so the attribute is copied, validated and diffed as that
      // enum type.
      final TypeEngine defaultEngine = new EnumTypeEngine(FlightPlanSource.Engine.instance);
      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      // The contextual maps and the affecting-context set are empty, so the default engine applies
      // in every validation context.
      _value = new AttributeEngine<Attributes>(Attributes.value,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);
    }

    @Override
    public FlightPlanSourceCondition create()
    {
      // A new instance starts with a null value.
      return new FlightPlanSourceCondition();
    }
  }

  public enum Attributes implements Versioned
  {

    value;

    public boolean isSupportedBy(final NMVersion version)
    {
      // Every version supports this attribute.
      return true;
    }
  }

  //------------------------------------------------------ Instance variables

  // Attribute members
  private FlightPlanSource   _value;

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
    // Returns this class's type id when the invoker is this class or its direct superclass. Any
    // other invoker gets the superclass's answer.
    return invokerClass != FlightPlanSourceCondition.class
    && invokerClass != FlightPlanSourceCondition.class.getSuperclass() ? super.typeId(invokerClass) : FlightPlanSourceCondition.TYPE_ID;
  }

  // Attribute setters/getters

  public void setValue(final FlightPlanSource newValue)
  {
    // Null is accepted and means unset; no separate flag is needed because the field is a
    // reference.
    _value = newValue;
  }

  public FlightPlanSource getValue()
  {
    return _value;
  }

  @Override
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  @Override
  public FlightPlanSourceCondition copy()
  {
    // Builds a new IEM copy context on each call, so separate copies share no copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Identity returns true at once. Otherwise the inherited attributes and the value must both
    // match, and the other object must be of this class.
    boolean equals = this == o;

    if (!equals)
    {
      if (super.deepEquals(o, context) && o instanceof FlightPlanSourceCondition)
      {
        final FlightPlanSourceCondition that = (FlightPlanSourceCondition) o;

        // Null values are passed through unchanged for the engine to compare.
        equals = Engine.instance._value.deepEquals(_value, that._value, context);
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A repeat visit within the same context returns the error recorded the first time.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validating, so a path back to it stops at the visited branch
      // instead of recursing.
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
    // Combines the inherited error with the attribute errors under this type id. No element error
    // list or extra error map is given.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {

    List<AttributeValidationError> errors = null;
    // A null value is passed as it is, and the engine decides whether its absence is an error.
    errors = AttributeEngine.add(errors,
                                 Engine.instance._value.validate(_value, context, version));
    return errors;
  }

  public FlightPlanSourceCondition deepCopy(final CopyContext context)
  {
    // Creates the copy first, then fills the inherited attributes and then this class's own.
    final FlightPlanSourceCondition copy = new FlightPlanSourceCondition();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final FlightPlanSourceCondition copy, final CopyContext context)
  {
    super.deepCopyAttributes(copy, context);

    // Copies through the attribute engine rather than assigning directly, and casts the result
    // back to the enum type.
    copy._value = (FlightPlanSource) Engine.instance._value.deepCopy(_value,
                                                                     context);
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
          // A different type id is reported alone, and the attributes are not compared.
          delta = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // Find attribute delta
          final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanSourceCondition) o, context);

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

      if (delta != null)
      {
        // Only a found difference is stored; a pair with no differences keeps just its visited
        // mark.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final FlightPlanSourceCondition that, final DeltaContext context)
  {
    // The inherited attribute deltas come first, and this attribute's delta is appended.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Look up the delta policy registered for this class's type id
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      // Without a policy the value is always compared, with null values passed through unchanged.
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._value.delta(_value,
                                                                that._value,
                                                                context));
    }
    else
    {
      // Only compare the attribute if the policy includes it
      if (classPolicy.containsAttribute(Attributes.value))
      {
        // The policy supplies the comparison algorithm for this attribute.
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._value.delta(_value,
                                                                  that._value,
                                                                  algorithm,
                                                                  context));
      }
    }

    return deltas;
  }
}
