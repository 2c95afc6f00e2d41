/*
 * Model type that adds one attribute, a MessageAssociatedFlights held in _messages, to
 * ProcessingQuestion. Copy, equality, validation and delta first let the superclass handle
 * inherited state, then handle _messages through the attribute engine kept on the static Engine
 * instance, which initialise() builds around a class-type engine for MessageAssociatedFlights.
 * When the delta context has a ClassDeltaPolicy registered under TYPE_ID, that policy decides
 * whether and how messages is compared. Validation and delta record visited objects or pairs in
 * their context, so repeats return stored results.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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

public class ProcessingQuestionAssociatesMultipleFp extends ProcessingQuestion
{
  private static final long serialVersionUID =1l;
  public static final String TYPE_ID ="_flight_ifps_ProcessingQuestionAssociatesMultipleFp";
  /**
   * Null until set; every equality, validation, copy and delta step on it goes through
   * Engine.instance._messages.
   */
  private MessageAssociatedFlights _messages;
  @Override
public String typeId()
  {
    return ProcessingQuestionAssociatesMultipleFp.TYPE_ID;
  }
  @Override
public Object deltaId()
  {
    return this;
  }
  @Override
public String typeId(Class<?> invokerClass)
  {
    if (invokerClass==ProcessingQuestionAssociatesMultipleFp.class ||
      invokerClass==ProcessingQuestionAssociatesMultipleFp.class.getSuperclass())
    {
      return ProcessingQuestionAssociatesMultipleFp.TYPE_ID;
    }
    return super.typeId(invokerClass);
  }

  public void setMessages(MessageAssociatedFlights _messages)
  {
    // The reference is stored as given, and nothing is copied or checked here.
    this._messages = _messages;
  }

  public MessageAssociatedFlights getMessages()
  {
    return (_messages);
  }

  @Override
public int hashCode()
  {
    // _messages takes no part in the hash, so objects that differ only in messages share the
    // superclass hash.
    int code = super.hashCode();
    return code;
  }

  @Override
public ProcessingQuestionAssociatesMultipleFp copy()
  {
    // Each copy() uses a new CopyContext for the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
public boolean deepEquals(
    ComplexModelObject o,
    EqualsContext context
    )
  {
    // Same reference is equal at once; otherwise inherited state must match and o must pass
    // instanceof before messages are compared.
    boolean equals = (this==o);
    if (!equals && super.deepEquals(o,context))
    {
      if (o instanceof ProcessingQuestionAssociatesMultipleFp)
      {
        final ProcessingQuestionAssociatesMultipleFp that = (ProcessingQuestionAssociatesMultipleFp)o;
        // The attribute engine compares both messages deeply and passes the same context on to
        // nested comparisons.
        equals = (
          Engine.instance._messages.deepEquals(this._messages,that._messages,context)
          );
      }
    }
    return equals;
  }

  @Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A repeat visit returns what was stored the first time.
    if (context.wasVisited(this))
    {
      // Already validated: reuse the stored result
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking before validateClass makes a re-entrant visit during validation read the stored
      // details instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return (error);
  }

  @Override
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Superclass errors are merged under TYPE_ID with the errors found by checking _messages; no
    // embedded element errors are given.
    ClassTypeValidationError error = super.validateClass(context, version);

    // Check for errors in attributes
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // No errors for embedded model elements
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    final ClassTypeValidationError result = ClassTypeEngine.add(typeId(), error,
      attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return result;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // The engine validates _messages for the given version, and AttributeEngine.add merges its
    // result into the list that starts as null.
    errors = AttributeEngine.add(errors, Engine.instance._messages.validate(_messages, context, version));

    return errors;
  }

  @Override
public ProcessingQuestionAssociatesMultipleFp deepCopy(CopyContext context)
  {
    final ProcessingQuestionAssociatesMultipleFp copy = new ProcessingQuestionAssociatesMultipleFp();
    // The new instance is filled by deepCopyAttributes under the caller's context.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ProcessingQuestionAssociatesMultipleFp copy, CopyContext context)
  {
    // Inherited state is copied first, then the engine deep-copies _messages under the same
    // context, and the result is cast back to MessageAssociatedFlights.
    super.deepCopyAttributes(copy,context);
    copy._messages = (MessageAssociatedFlights)Engine.instance._messages.deepCopy(this._messages,context);
  }
  @Override
public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair of this and o keys the visited record, so a comparison reached twice returns its
    // first delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

    if (context.wasVisited(identityPair))
    {
      // Seen before (so return same delta created first time)
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // Null is the opposite of not null
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // The flag reads false for this side and true for the null other side.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Not of the same type, so not the same in any case
        delta = new ClassTypeDelta();

        // Delta records both type ids
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        // Different ids give a delta holding only both ids, and messages are not compared.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);

      }
      else
      {
        // Same type, so the attribute deltas from the superclass and from messages decide the
        // result; a null list leaves delta null.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionAssociatesMultipleFp)o,context);
        if (attributeDeltaList!=null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is turned into an array of its exact size, the form ClassTypeDelta stores.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is saved for the pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return (delta);
  }

  protected List<AttributeDelta> deltaAttributes(
    ProcessingQuestionAssociatesMultipleFp that,
    DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Inherited attribute deltas come first, and any messages delta is appended to them.
    deltas = super.deltaAttributes(that,context);

    // With no policy under TYPE_ID, messages is always compared with the engine's own delta
    // method.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy==null)
    {
      deltas = AttributeEngine.add(deltas,
        Engine.instance._messages.delta(this._messages,that._messages,context)
        );
    }
    else
    {
      // With a policy, messages is compared only if the policy lists it, using the algorithm the
      // policy names; otherwise only the inherited deltas are returned.
      if (classPolicy.containsAttribute(Attributes.messages))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messages);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._messages.delta(this._messages,that._messages,algorithm,context)
          );
      }
    }

    return deltas;
  }

  public static enum Attributes implements Versioned
  {
    /**
     * Attribute keys for this type, used in delta policies and by the attribute engine; messages
     * is the only entry.
     */
    messages;
    /**
     * Every NMVersion supports the messages attribute.
     */
    public boolean isSupportedBy(NMVersion version){ return true; }
  }
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    // Accepted under every NMVersion.
    return true;
  }

	public static class Engine extends ProcessingQuestion.Engine
  {
    /**
     * Built when Engine is first loaded; it describes this class as neither abstract nor final.
     */
    public static final Engine instance = new Engine(ProcessingQuestionAssociatesMultipleFp.class,false,false);
    /**
     * Assigned only in initialise(), so it stays null until that runs, and each method above that
     * reaches Engine.instance._messages needs it set.
     */
    public AttributeEngine<Attributes> _messages;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // The affecting contexts, context-specific engines and presence rules all start empty, so
      // only the default engine for MessageAssociatedFlights is supplied.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      final TypeEngine defaultEngine = new ClassTypeEngine(MessageAssociatedFlights.Engine.instance);
      final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      // Ties the messages key to that default engine and the empty collections.
      _messages = new AttributeEngine<Attributes>(Attributes.messages,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
    }

    @Override
    public ProcessingQuestionAssociatesMultipleFp create()
    {
      // Returns a new instance whose messages are still null.
      return new ProcessingQuestionAssociatesMultipleFp();
    }
  }
}
