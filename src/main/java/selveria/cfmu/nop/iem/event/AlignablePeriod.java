/*
 * Holds a date-time period and an alignment value, and gives them deep equality, validation, deep
 * copying and deltas through the static Engine singleton: each attribute has its own
 * AttributeEngine, and every operation hands its attribute work to those engines. Validation and
 * delta runs carry a context that records each object, or each pair of objects, already handled,
 * so a repeat visit gets the stored result instead of being worked out again. During validation,
 * an optional static Helper set through initialise adds class-level errors, reported as
 * AlignablePeriodValidationError names. The Engine's attribute fields are null until
 * Engine.initialise has run, and every attribute operation dereferences them.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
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

public class AlignablePeriod implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Shared by all instances; while it is null, validateClass adds no class-level errors.
   */
  private static Helper helper;

  public static final String TYPE_ID = "nop_event_AlignablePeriod";

  private DateTimePeriod _dateTimeInterval;
  private PeriodAlignment _alignment;

  public interface Helper
  {
    AlignablePeriodValidationError[]
    validate(AlignablePeriod self, ValidateContext context);
  }

  /**
   * Replaces the helper for every instance at once; passing null turns the class-level checks off.
   */
  public static void initialise(Helper helper)
  {
    AlignablePeriod.helper = helper;
  }

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The instance itself is the delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  public void setDateTimeInterval(DateTimePeriod _dateTimeInterval)
  {
    this._dateTimeInterval = _dateTimeInterval;
  }

  public DateTimePeriod getDateTimeInterval()
  {
    return _dateTimeInterval;
  }

  public void setAlignment(PeriodAlignment _alignment)
  {
    this._alignment = _alignment;
  }

  public PeriodAlignment getAlignment()
  {
    return _alignment;
  }

  /**
   * A constant stays consistent with the deep equals below, because equal objects always get the
   * same code whatever their attribute values.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * A fresh IEM EqualsContext is built on each call; any other object, null included, that is not
   * a ComplexModelObject is unequal.
   */
  @Override
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
      return this.deepEquals((ComplexModelObject) o,
                             new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Default version for the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

  /**
   * Chain: validate(role) adds CURRENT_VERSION, validate(role, version) builds a DEFAULT-context
   * ValidateContext, and both end in validate(context, version).
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return this.validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o,
                 new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public AlignablePeriod copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference is equal at once; otherwise the other object must be an AlignablePeriod,
   * and the && stops at the first attribute that differs. Another ComplexModelObject type gives
   * false.
   */
  public boolean deepEquals(ComplexModelObject o,
                            EqualsContext context)
  {
    boolean equals = (this == o);
    if (!equals && (o instanceof AlignablePeriod))
    {
			AlignablePeriod that = (AlignablePeriod) o;
      
			equals = Engine.instance._dateTimeInterval.deepEquals(_dateTimeInterval, that._dateTimeInterval, context) &&
				Engine.instance._alignment.deepEquals(_alignment, that._alignment, context);
			
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Validation is memoised per object in the context, so an object reached twice in one run is
    // checked only once.
    if (context.wasVisited(this))
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    else
    {
      // Marking the object before validateClass runs means that a cycle leading back here takes
      // the visited branch and does not recurse again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true here, so error is still null after this check.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
    AlignablePeriodValidationError[] emElementErrors = null;

    // The only branch is default, so every validation context takes the same path.
    switch (ValidationContext.get(context))
    {
      default:
      {
        if (helper != null)
          emElementErrors = helper.validate(this, context);
        // Each helper error becomes its constant's name, e.g. ALIGNMENT_VIOLATION becomes
        // "ALIGNMENT_VIOLATION".
        if (emElementErrors != null)
        {
          emElementErrorsStr = new String[emElementErrors.length];
          for (int i = 0; i < emElementErrors.length; i++)
            emElementErrorsStr[i] = emElementErrors[i].name();
        }
        // The version error, the attribute errors and the helper names are merged under this
        // class's type id.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
      }
    }
	}

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    // Starts as null, and each attribute's result is folded in through AttributeEngine.add,
    // date-time interval first, then alignment.
    List<AttributeValidationError> errors = null;
		
		errors =
			AttributeEngine.add(errors, Engine.instance._dateTimeInterval.validate(_dateTimeInterval, context, version));
		errors =
			AttributeEngine.add(errors, Engine.instance._alignment.validate(_alignment, context, version));

    return errors;
	}

  @Override
  public AlignablePeriod deepCopy(CopyContext context)
  {
    // The copy starts empty, and every attribute is then filled from this object through the
    // engines with the same context.
    AlignablePeriod copy = new AlignablePeriod();
    deepCopyAttributes(copy, context);
    return copy;
	}
  
	/**
	 * Protected so that a subclass's copy can reuse the attribute copying.
	 */
	protected void deepCopyAttributes(AlignablePeriod copy,
                                    CopyContext context)
  {
		copy._dateTimeInterval =
			(DateTimePeriod) Engine.instance._dateTimeInterval.deepCopy(_dateTimeInterval, context);
    copy._alignment =
      (PeriodAlignment) Engine.instance._alignment.deepCopy(_alignment, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o,
                              DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Deltas are memoised per (this, o) pair, not per single object.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    
    if (context.wasVisited(identityPair))
                                            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    else
    {
      context.setVisited(identityPair);
    
      // Comparing against null gives a null-delta where the left side (this) is not null, false,
      // and the right side is, true.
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
						
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((AlignablePeriod) o, context);
            // A null list means no attribute differed, so the delta stays null and the two objects
            // count as equal.
            if (attributeDeltaList != null)
            {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
						
      // Only a non-null delta is stored as the pair's details.
      if (delta != null)
        context.setVisitedDetails(identityPair,
                                  delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AlignablePeriod that,
                                                 DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    TypeDeltaAlgorithm algorithm;
    // The policy is looked up by this class's type id.
    ClassDeltaPolicy classPolicy =
      (ClassDeltaPolicy) context.getPolicy("nop_event_AlignablePeriod");
    
		// Without a policy, both attributes are compared with their engines' default algorithm.
		if (classPolicy == null)
    {
			deltas = AttributeEngine.add(deltas,
                                    Engine.instance._dateTimeInterval.delta(_dateTimeInterval,
                                                                            that._dateTimeInterval,
                                                                            context));
			deltas = AttributeEngine.add(deltas,
                                    Engine.instance._alignment.delta(_alignment,
                                                                     that._alignment,
                                                                     context));
    }
    else
    {
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy gives; e.g. a policy naming just alignment leaves dateTimeInterval differences out
      // of the delta.
      if (classPolicy.containsAttribute(Attributes.dateTimeInterval))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dateTimeInterval);
				deltas = AttributeEngine.add(deltas,
                                      Engine.instance._dateTimeInterval.delta(_dateTimeInterval,
                                                                              that._dateTimeInterval,
                                                                              algorithm,
                                                                              context));
			}
      if (classPolicy.containsAttribute(Attributes.alignment))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alignment);
				deltas = AttributeEngine.add(deltas,
                                      Engine.instance._alignment.delta(_alignment,
                                                                       that._alignment,
                                                                       algorithm,
                                                                       context));
			}
		}
    return deltas;
  }

  /**
   * These keys label the attribute engines and the delta policy entries; every attribute is
   * supported in every version.
   */
  public static enum Attributes implements Versioned
  {
    dateTimeInterval,
    alignment;

    @Override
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

  /**
   * A single instance describes the class; it is built as neither abstract nor final.
   */
  public static class Engine extends ClassEngine
  {
    public static final Engine instance = new Engine(AlignablePeriod.class, false, false);
    
    public AttributeEngine<Attributes> _dateTimeInterval;
    public AttributeEngine<Attributes> _alignment;
    
    protected Engine(Class<?> clazz,
                     boolean isAbstract,
                     boolean isFinal)
    {
      super((Class) clazz, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      
      // shared by all attribute engines of this class
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // dateTimeInterval is handled as a nested class through DateTimePeriod's engine. The
        // contextual maps stay empty, so the default engine and presence apply in every context.
        final TypeEngine defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _dateTimeInterval = new AttributeEngine<Attributes>(Attributes.dateTimeInterval, false,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);
      }
      {
        // alignment is handled as an enum through PeriodAlignment's engine, again with no
        // per-context overrides.
        final TypeEngine defaultEngine = new EnumTypeEngine(PeriodAlignment.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _alignment = new AttributeEngine<Attributes>(Attributes.alignment, true,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);
      }
    }
    
    /**
     * Returns an instance whose attributes are both null.
     */
    @Override
    public AlignablePeriod create()
    {
      return new AlignablePeriod();
		}
  }
}
