/*
 * Holds a reply carrying a list of MCDMTask elements and implements the IEM model operations on
 * it: deep equality, validation, deep copy and delta. Each operation hands the single list field
 * to the elements AttributeEngine in the static Engine.instance, whose type engine wraps a
 * ListTypeEngine around the MCDMTask class engine, so work on the list reaches each task through
 * the task's own metadata. Validation and delta mark objects or pairs as visited in the context
 * passed in, so each is handled once per context even through shared references.
 */
package selveria.cfmu.mcdm.iem;

public class MCDMTaskListReply implements selveria.cfmu.common.em.ModelClass 
{
  // Serializable
  private static final long serialVersionUID = 1L;


  /**
   * Returned by typeId() and used as the key when deltaAttributes looks up a class delta policy.
   */
  public final static String TYPE_ID = "mcdm_MCDMTaskListReply";

  /**
   * Type identification
   */
  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * Unique, constant identifier for delta policies
   */
  public java.lang.Object deltaId()
  {
    // Returns the instance itself, so delta-policy identity is object identity.
    return this;
  }
  
  /**
   * Type identification
   * Returns the class specific unique identifier
   * for this type.
   */
  public String typeId(Class<?> invokerClass)
  {
    // Ignores invokerClass and gives the same TYPE_ID to every caller.
    return typeId();
  }

  /**
   * Constructs an empty MCDMTaskListReply class instance.
   *
   */
  public MCDMTaskListReply()
  {
  }
  

  ////////////////////////////////////////////////////////////////////////////////
  // Attribute declarations
  ////////////////////////////////////////////////////////////////////////////////

  private java.util.List<selveria.cfmu.mcdm.iem.MCDMTask> _elements;

  ////////////////////////////////////////////////////////////////////////////////
  // Accessor methods
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the elements attribute.
   */
  public void setElements(java.util.List<selveria.cfmu.mcdm.iem.MCDMTask> _elements)
  {
    // Stores the list reference as given, with no copy and no null check, so later changes the
    // caller makes to that list show up in this reply.
    this._elements = _elements;
  }

  /**
   * Returns the elements attribute.
   */
  public java.util.List<selveria.cfmu.mcdm.iem.MCDMTask> getElements()
  {
    // Returns the stored list itself; only deepCopy passes it through the element engine.
    return _elements;
  }



  ////////////////////////////////////////////////////////////////////////////////
  // Meta data holder
  ////////////////////////////////////////////////////////////////////////////////
  
  /**
   * Per-class meta data holder
   */
  public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
  {
    /**
     * Single shared metadata object; deepEquals, validateAttributes, deepCopyAttributes and
     * deltaAttributes all reach the elements engine through it.
     */
    public final static Engine instance = new Engine(MCDMTaskListReply.class,false,false);
    /**
     * Assigned only in initialise(), so it is null until that has run.
     */
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _elements;

    protected Engine(Class<?> type,boolean isAbstract,boolean isFinal)
    {
      super(type,isAbstract,isFinal);
    }
    protected void initialise()
    {
      super.initialise();
      // Passed to the one attribute engine; the contextual maps built below are left empty, so no
      // context-specific engine or presence rule is registered for elements.
      java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // _elements (Attributes.elements)
        selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ListTypeEngine(null,null,false,false,false,false,
          new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.mcdm.iem.MCDMTask.Engine.instance));
        // The list engine wraps a ClassTypeEngine over MCDMTask.Engine.instance, so each task
        // element is described by the task's own metadata.
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        _elements = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.elements,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      }
    }
    public MCDMTaskListReply create()
    {
      // Factory for an empty reply whose list is null.
      return new MCDMTaskListReply();
    }
  }

  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    /**
     * The only attribute; a class delta policy either includes it or leaves it out.
     */
    elements;



    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
      // Reports support for any version passed in.
      return true;
    }

  }
 
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
  {
    // Accepts any version, including the one validateClass checks.
    return true;
  }


  ////////////////////////////////////////////////////////////////////////////////
  // Utility and IEM support methods
  ////////////////////////////////////////////////////////////////////////////////
  
  /**
   * Computes a hash code for this object
   * Overrides super class implementation
   */
  public int hashCode()
  {
    // Returns 0 for every instance whatever its list holds, so replies that equals calls equal
    // always share a hash code.
    int code = 0;
    return code;
  }
  
  /**
   * Compares this object with the specified object for equality.
   * returns true if the object is deeply equivalent using the
   * deepEquals() method
   */
  public final boolean equals(Object o)
  {
    // Null and anything that is not a ComplexModelObject are unequal; otherwise the comparison
    // runs in a fresh IEM EqualsContext built for this call.
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject)
    {
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject)o,
                        new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////////
  // IEM service methods
  ////////////////////////////////////////////////////////////////////////////////


  /**
   * Per type final NMVersion constant
   *
   */
  private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24 , 0 , 0});
  
  /**
   * Per type final NMVersion aware validate methods
   *
   */
  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role)
  {
    // Validates against CURRENT_VERSION, the version used by each overload that is not given one.
    return validate(role,CURRENT_VERSION);
  }
  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role,selveria.cfmu.cua.NMVersion version)
  {
    // Builds a fresh IEM ValidateContext for each call, with the DEFAULT validation context and
    // the caller's role.
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,role),version);
  }

  /**
   * Validates this object against the current NMVersion.
   *
   */
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
  {
    // Keeps the caller's context, so objects already visited in it are not validated again.
    return validate(context,CURRENT_VERSION);
  }
  
  /**
   * Computes the delta between an instance of this class and the instance which
   * is passed in.
   */
  public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o)
  {
    // Builds a fresh IEM DeltaContext for each call; to diff under a class delta policy, use the
    // two-argument delta with a context holding it.
    return delta(o,new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
  public MCDMTaskListReply copy()
  {
    // Delegates to deepCopy with a fresh IEM CopyContext.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o,selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // Identity gives true at once; otherwise only another MCDMTaskListReply can be equal.
    boolean equals = (this == o);
    if (!equals && o instanceof MCDMTaskListReply)
    {
      MCDMTaskListReply that = (MCDMTaskListReply) o;
      // Equality reduces to comparing the two lists through the elements engine.
      equals =
          Engine.instance._elements.deepEquals(this._elements,that._elements,context);
    }
    return equals;
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
    // A repeat visit in the same context returns the recorded result instead of validating the
    // list again.
    if (context.wasVisited(this))
    {
      error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validateClass runs, so a task that leads back to this reply during
      // validation finds it visited instead of recursing.
      context.setVisited(this);
      error = validateClass(context,version);
      // Records the result, which may be null, for later visits in this context.
      context.setVisitedDetails(this,error);
    }
    return error;
  }
  
  protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context,selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
    if (!isSupportedBy(version))
    {
      error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // List errors are collected whether or not the version check set a class error, and
    // ClassTypeEngine.add combines both under this type id.
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String[] emElementErrorsStr = null;
    java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
    // Starting from null, the one add result becomes the list returned.
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,Engine.instance._elements.validate(this._elements,context,version));
    return errors;
  }

  public MCDMTaskListReply deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
  {
    // The copy starts with a null list, which deepCopyAttributes then overwrites.
    MCDMTaskListReply copy = new MCDMTaskListReply();
    deepCopyAttributes(copy,context);
    return copy;
  }

  protected void deepCopyAttributes(MCDMTaskListReply copy,selveria.cfmu.common.em.engine.CopyContext context)
  {
    // The list goes through the elements engine's deepCopy and is cast back, unchecked, to
    // List<MCDMTask>.
    copy._elements = (java.util.List<selveria.cfmu.mcdm.iem.MCDMTask>) Engine.instance._elements.deepCopy(this._elements,context);
  }

  
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o,selveria.cfmu.common.em.engine.DeltaContext context)
  {
    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
    // Keyed on the (this, o) pair, so comparing the same two objects again in one context reuses
    // the first result.
    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before comparing, so a nested delta of the same pair finds it visited instead of
      // recursing.
      context.setVisited(identityPair);
      if (o == null)
      {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        // Left stands for this reply, which cannot be null here, and right records that o is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the type ids differ, the delta holds only the two type ids and the lists are not
        // compared.
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Only when the type ids match is o cast and its list compared.
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((MCDMTaskListReply) o,context);
        // A null list leaves delta null, so the method returns null rather than an empty
        // ClassTypeDelta.
        if (attributeDeltaList != null)
        {
          delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          delta.setTypeId(typeId());
          selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is recorded; for a null result the pair stays marked visited with
      // nothing stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }

  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(MCDMTaskListReply that,selveria.cfmu.common.em.engine.DeltaContext context)
  {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
    // A policy registered under TYPE_ID in the context decides whether the list is compared and
    // with which algorithm.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // With no policy, the list is compared by the engine's default algorithm.
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._elements.delta(this._elements,that._elements,context));
    }
    else
    {
      // If the policy leaves elements out, deltas stays null and delta returns null for this pair.
      if (classPolicy.containsAttribute(Attributes.elements))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._elements.delta(this._elements,that._elements,algorithm,context));
      }
    }
    // Returned as is; when it is null, delta returns null too.
    return deltas;
  }


}
