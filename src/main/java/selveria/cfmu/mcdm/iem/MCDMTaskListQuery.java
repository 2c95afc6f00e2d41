/*
 * Holds a query with a dataset identification, a date kept as a long plus a separate null flag,
 * and an array of string ids, and implements the IEM model operations on them: deep equality,
 * validation, deep copy and delta. Each operation walks the fields in the same order (dataset,
 * date, anuIds) and hands each one to its AttributeEngine in the shared static Engine.instance.
 * The date flag travels with the value on every path, so a cleared date is compared, copied and
 * diffed as absent rather than as its leftover long. Validation and delta record visited objects
 * or pairs in the context passed in, so each is processed once per context.
 */
package selveria.cfmu.mcdm.iem;

public class MCDMTaskListQuery implements selveria.cfmu.common.em.ModelClass 
{
  // Serializable
  private static final long serialVersionUID = 1L;


  /**
   * Returned by typeId() and used as the key when deltaAttributes looks up a class delta policy,
   * so a policy registered under this string decides how this class is diffed.
   */
  public final static String TYPE_ID = "mcdm_MCDMTaskListQuery";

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
    // Returns the instance itself, so delta-policy identity is object identity rather than field
    // values.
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
   * Constructs an empty MCDMTaskListQuery class instance.
   *
   */
  public MCDMTaskListQuery()
  {
  }
  

  ////////////////////////////////////////////////////////////////////////////////
  // Attribute declarations
  ////////////////////////////////////////////////////////////////////////////////

  private selveria.cfmu.common.iem.DatasetIdentification _dataset;

  /**
   * Meaningful only while _dateNull is false; setDateNull leaves the old value here, so read it
   * through getDate or together with the flag.
   */
  private long _date;
  /**
   * The attribute null indicators
   */
  private boolean _dateNull = true;

  /**
   * Held by reference: setAnuIds stores and getAnuIds returns the very array the caller has, so
   * changes made through either show up in this object; only deepCopy passes it through the
   * attribute engine.
   */
  private java.lang.String[] _anuIds;

  ////////////////////////////////////////////////////////////////////////////////
  // Accessor methods
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Sets the dataset attribute.
   */
  public void setDataset(selveria.cfmu.common.iem.DatasetIdentification _dataset)
  {
    // Stores the reference as given; null is accepted and nothing is checked here.
    this._dataset = _dataset;
  }

  /**
   * Returns the dataset attribute.
   */
  public selveria.cfmu.common.iem.DatasetIdentification getDataset()
  {
    return _dataset;
  }

  /**
   * Sets the date attribute.
   */
  public void setDate(long _date)
  {
    this._date = _date;
    // Clearing the flag is what makes getDate, validation, equality and delta treat the date as
    // present; storing 0 counts as a real value, not as null.
    _dateNull = false;
  }

  /**
   * Returns the date attribute.
   */
  public long getDate()
  {
    // A date never set, or reset by setDateNull, throws UndefinedPrimitiveFieldException naming
    // the field instead of returning the default or stale long.
    if (_dateNull) {throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("date");}
    return _date;
  }

  /**
   * Sets the date attribute to null.
   */
  public void setDateNull()
  {
    // Only the flag changes; _date keeps its last value, which getDate and delta ignore while the
    // flag is set.
    _dateNull = true;
  }

  /**
   * Returns true if the date attribute is null; false otherwise.
   */
  public boolean isDateNull()
  {
    return _dateNull;
  }

  /**
   * Sets the anuIds attribute.
   */
  public void setAnuIds(java.lang.String[] _anuIds)
  {
    this._anuIds = _anuIds;
  }

  /**
   * Returns the anuIds attribute.
   */
  public java.lang.String[] getAnuIds()
  {
    return _anuIds;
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
     * Single shared metadata object created when Engine is initialised; deepEquals,
     * validateAttributes, deepCopyAttributes and deltaAttributes all reach the per-attribute
     * engines through it.
     */
    public final static Engine instance = new Engine(MCDMTaskListQuery.class,false,false);
    /**
     * Assigned only in initialise(), so these three fields are null until it has run.
     */
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _dataset;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _date;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _anuIds;

    protected Engine(Class<?> type,boolean isAbstract,boolean isFinal)
    {
      super(type,isAbstract,isFinal);
    }
    protected void initialise()
    {
      // The superclass set-up runs before any attribute engine is built.
      super.initialise();
      // The same set instance is passed to all three AttributeEngine constructors rather than one
      // set per attribute.
      java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // _dataset (Attributes.dataset)
        selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.common.iem.DatasetIdentification.Engine.instance);
        // These maps are left empty, so no context-specific type engine or presence rule is
        // registered for dataset; the same holds for the other two attributes.
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        _dataset = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.dataset,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      }
      {
        // _date (Attributes.date)
        selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.common.iem.DateTimeEngine.instance);
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        // The date is described by a typedef engine over DateTimeEngine rather than by a plain
        // number type.
        _date = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.date,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      }
      {
        // _anuIds (Attributes.anuIds)
        selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null,null,false,false,false,false,
          new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine.instance));
        // The array engine wraps a TypedefTypeEngine over AirNavigationUnitIdEngine, so each
        // string element is described by that typedef.
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
        _anuIds = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.anuIds,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      }
    }
    /**
     * Factory for an empty instance, whose date starts flagged null.
     */
    public MCDMTaskListQuery create()
    {
      return new MCDMTaskListQuery();
    }
  }

  /**
   * Names each attribute; the AttributeEngine of each field is tagged with one, and class delta
   * policies are queried by these constants.
   */
  public enum Attributes implements selveria.cfmu.common.em.Versioned
  {
    dataset,
    date,
    anuIds;



    /**
     * Each attribute reports support for any version passed in.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
      return true;
    }

  }
 
  /**
   * Accepts any version, including the one validateClass checks.
   */
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
  {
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
    // Returns 0 for every instance whatever its fields hold, so objects that equals calls equal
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
  
  public MCDMTaskListQuery copy()
  {
    // Delegates to deepCopy with a fresh IEM CopyContext.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }

  public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o,selveria.cfmu.common.em.engine.EqualsContext context)
  {
    // Identity gives true at once; otherwise only another MCDMTaskListQuery can be equal, and any
    // other ComplexModelObject yields false.
    boolean equals = (this == o);
    if (!equals && o instanceof MCDMTaskListQuery)
    {
      MCDMTaskListQuery that = (MCDMTaskListQuery) o;
      // The && chain stops at the first differing field; the date check receives each side's null
      // flag with its value, so the engine can tell an unset date from a stored 0.
      equals =
          Engine.instance._dataset.deepEquals(this._dataset,that._dataset,context)  &&
          Engine.instance._date.deepEquals(this._date,this._dateNull,that._date,that._dateNull,context)  &&
          Engine.instance._anuIds.deepEquals(this._anuIds,that._anuIds,context);
    }
    return equals;
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
    // A repeat visit in the same context returns the recorded result instead of validating again,
    // which stops loops through shared or cyclic references.
    if (context.wasVisited(this))
    {
      error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validateClass runs, so a nested call reaching this object again during its
      // own validation takes the visited branch rather than recursing, and gets whatever details
      // are recorded at that point.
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
    // Attribute errors are collected whether or not the version check set a class error, and
    // ClassTypeEngine.add combines both under this type id; the element and string error arguments
    // are always null here.
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String[] emElementErrorsStr = null;
    java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
    // Starting from null, the result of each add call becomes the new list, in the order dataset,
    // date, anuIds; the date check gets the null flag with the value.
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,Engine.instance._dataset.validate(this._dataset,context,version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,Engine.instance._date.validate(this._date,this._dateNull,context,version));
    errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors,Engine.instance._anuIds.validate(this._anuIds,context,version));
    return errors;
  }

  public MCDMTaskListQuery deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
  {
    // The copy starts with the date flagged null, then deepCopyAttributes overwrites every field.
    MCDMTaskListQuery copy = new MCDMTaskListQuery();
    deepCopyAttributes(copy,context);
    return copy;
  }

  protected void deepCopyAttributes(MCDMTaskListQuery copy,selveria.cfmu.common.em.engine.CopyContext context)
  {
    copy._dataset = (selveria.cfmu.common.iem.DatasetIdentification) Engine.instance._dataset.deepCopy(this._dataset,context);
    // The long and its flag are copied together, so a null date stays null in the copy even though
    // the stale value travels with it.
    copy._date = this._date;
    copy._dateNull = this._dateNull;
    // The array goes through the attribute engine's deepCopy and is cast back to String[].
    copy._anuIds = (java.lang.String[]) Engine.instance._anuIds.deepCopy(this._anuIds,context);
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
      // Marked before comparing, so a nested delta of the same pair during this one finds it
      // visited instead of recursing.
      context.setVisited(identityPair);
      if (o == null)
      {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        // Left stands for this object, which cannot be null here, and right records that o is
        // null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the type ids differ, the delta holds only the two type ids and no attributes are
        // compared.
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Only when the type ids match is o cast and compared field by field.
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((MCDMTaskListQuery) o,context);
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
      // Only a non-null delta is recorded as details; for a null result the pair stays marked
      // visited with nothing stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }

  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(MCDMTaskListQuery that,selveria.cfmu.common.em.engine.DeltaContext context)
  {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
    // A policy registered under TYPE_ID in the context decides which attributes are compared and
    // with which algorithm.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // With no policy, all three attributes are compared by the engines' default algorithm, in
      // the fixed order dataset, date, anuIds.
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._dataset.delta(this._dataset,that._dataset,context));
      // A null date is passed as null and a set one boxed to Long, so the engine never sees the
      // stale long; for example a date of 5 against an unset date becomes delta(5L, null).
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._date.delta(this._dateNull ? null : this._date,that._dateNull ? null : that._date,context));
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._anuIds.delta(this._anuIds,that._anuIds,context));
    }
    else
    {
      // Under a policy, any attribute it does not contain is skipped and adds no delta entry.
      if (classPolicy.containsAttribute(Attributes.dataset))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataset);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._dataset.delta(this._dataset,that._dataset,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.date))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
        // Same null mapping for the date as the default path, but with the policy's algorithm.
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._date.delta(this._dateNull ? null : this._date,that._dateNull ? null : that._date,algorithm,context));
      }
      if (classPolicy.containsAttribute(Attributes.anuIds))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,Engine.instance._anuIds.delta(this._anuIds,that._anuIds,algorithm,context));
      }
    }
    // Returned as is; when it is null, delta returns null too.
    return deltas;
  }


}
