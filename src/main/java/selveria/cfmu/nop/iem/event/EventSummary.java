/*
 * Implements a model class with no fields of its own for the IEM exchange model, so equality,
 * copying, validation and delta reduce to identity and type checks. Each convenience method that
 * takes no context creates a new IEM context and hands it to the full overload, so visited state
 * never outlives one call. Validation and delta register the object, or the pair of objects, as
 * visited before working and record the outcome after, which lets a recursive walk halt at cycles.
 * The nested Engine holds one shared instance that makes blank objects, and protected hooks let
 * subclasses extend copying and comparison.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * The summary of an Event (Event.summary, Subscriptions.dailyEventSubscriptions).
 * Model class with no attributes of its own. Every instance equals every other, copies hold
 * nothing, and a delta between two instances can only report a null or type id difference.
 */
public class EventSummary
    implements ModelClass
{
  /**
   * Left at 1; serialised forms stay compatible only while this number does not change.
   */
  private static final long serialVersionUID = 1;

  /**
   * Returned by both typeId overloads, checked against the other object's type id in delta, and
   * placed into every delta this class produces.
   */
  public static final String TYPE_ID = "nop_event_EventSummary";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * An instance serves as its own delta identity, independent of anything it holds.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker is ignored; the answer is always TYPE_ID.
   */
  public String typeId(Class<?> invoker)
  {
    return typeId();
  }

  /**
   * Constant because equals treats all instances of this class as equal. A per-instance hash would
   * break the hashCode contract.
   */
  @Override
  public int hashCode()
  {
    // Because every instance hashes alike and all are equal, a hash-based set can hold only one
    // EventSummary.
    int code = 0;

    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, including null, is unequal. Final, so subclasses
   * cannot sidestep deepEquals.
   */
  @Override
  public final boolean equals(Object that)
  {
    // A new IEM equality context is made per call. Example: two new instances give true, while an
    // Integer fails the instanceof test and gives false without reaching deepEquals.
    return (that instanceof ComplexModelObject) ? deepEquals((ComplexModelObject)that, new EqualsContext(ExchangeModelType.IEM)) : false;
  }

  public static class Engine
      extends ClassEngine<EventSummary>
  {
    /**
     * Shared engine for this concrete class, which is neither abstract nor final.
     */
    public static final Engine instance = new Engine(EventSummary.class, false, false);

    /**
     * Protected so engines of subclasses can pass their own class and flags.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast lets a Class<?> be handed to the ClassEngine<EventSummary> constructor.
      super((Class)type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // Nothing is added to the base setup, since this class declares no fields.
      super.initialise();
    }

    @Override
    public EventSummary create()
    {
      // Returns a fresh, empty object on every call; nothing is cached.
      return new EventSummary();
    }
  }

  /**
   * Default version for the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Final, so a role-only call always validates against the default 24.0.0 through the versioned
    // overload.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds a new context with the default validation settings, so each call starts with nothing
   * visited.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // Not final, unlike the role-based overloads, so a subclass may pick another version for a
    // context supplied by the caller.
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject that)
  {
    // Each call starts with an empty delta context, so no visited pair carries over from an
    // earlier call.
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public EventSummary copy()
  {
    // Routed through deepCopy, so overriding deepCopy in a subclass also changes the result of
    // copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject that, EqualsContext context)
  {
    // Example: an instance against itself gives true at once; against another EventSummary or a
    // subclass instance the instanceof test passes and gives true; against any other class the
    // result stays false.
    boolean equals = (this == that);

    if (!equals && (that instanceof EventSummary))
    {
      // All obvious tests have passed.
      // Now compare the attributes of the two classes

      equals = true;
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // This object is marked before validateClass runs and the result stored afterwards, so a
    // revisit returns the stored error instead of recursing.
    if (context.wasVisited(this))
    {
      // We've already visited this instance which must be either different
      // instances in the same property i.e. cycle prevention,
      // or instances in different attributes
      // so we are returning the same object we've already visited.

      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Stop infinite recursion in case either of the attributes
      // we're validating have the same instance as their value. In other
      // words, cycle prevention.

      context.setVisited(this);

      error = validateClass(context, version);

      // Stored even when null, so a later visit in the same context gets back that same null or
      // error object.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true, so no unsupported-version error is raised here.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // Reached only when a subclass makes isSupportedBy return false; the error then carries the
      // text from version.format(3).
      error.setUnsupportedVersion(version.format(3));
    }

    // Runs after the version check whatever its outcome, so both kinds of error can be reported in
    // one result.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // add is given the type id, the version error, the attribute list and two error inputs this
    // class never sets.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Returns null, meaning no attribute errors.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Private and static, so a subclass cannot override it and must override validateClass to add
    // checks.
    List<AttributeValidationError> errors = null;

    // Now validate the attributes.

    return errors;
  }

  /**
   * A fresh instance is made first and then filled by the protected hook, so subclasses extend
   * copying by overriding deepCopyAttributes.
   */
  @Override
  public EventSummary deepCopy(CopyContext context)
  {
    // Always a plain EventSummary; a subclass that keeps this deepCopy gets a copy of this class,
    // not of its own.
    EventSummary copy = new EventSummary();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(EventSummary copy, CopyContext context)
  {
    // Now copy the attributes
  }

  /**
   * A null argument gives a delta whose null part is false here and true there. A different type
   * id gives a type id delta. Otherwise the attributes are compared.
   */
  @Override
  public ClassTypeDelta delta(ModelObject that, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // Built even for a null argument, so comparing against null is marked visited as well.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
      this, that);
    
    if (context.wasVisited(identityPair))
    {
      // We've already visited this instance pair which must be either
      // identical i.e. null or the same object in two different properties,
      // or self-referencing i.e. in a cycle.
    
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Stop infinite recursion in case either of the attributes
      // we're comparing have the same instances as their values. In other
      // words, cycle prevention.

      context.setVisited(identityPair);
      
      // Checked before any typeId call on the argument, because invoking that.typeId() on null
      // would throw.
      if (that == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(that.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        // Example: if the other object's typeId is "nop_event_Activity", left is
        // "nop_event_EventSummary" and right is "nop_event_Activity".
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on a matching type id meaning the object is this class.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EventSummary)that, context);
        // A null list means no differences, and the delta stays null. deltaAttributes always
        // returns null here, so two instances always yield null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // Sizing the array from the list lets toArray fill it in place, one slot per attribute
          // delta.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only a non-null delta is stored against the pair.
      if (delta != null)
      {
        // With no delta nothing is recorded, so the pair is visited but has no stored details.
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Subclass hook: any non-null list, empty included, makes delta return a ClassTypeDelta with
   * this type id and those entries.
   */
  protected List<AttributeDelta> deltaAttributes(EventSummary that,  DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    return deltas;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Gives true without reading the argument, so even a null version is accepted.
    return true;
  }
}
