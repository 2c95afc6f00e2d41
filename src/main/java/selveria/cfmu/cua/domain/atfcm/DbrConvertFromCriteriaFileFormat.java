package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Summary of the newly created DBR file from RegPCriteria file
 */
public class DbrConvertFromCriteriaFileFormat extends Reply
{
  /**
   * Serialisation identifier
   */
  private static final long serialVersionUID = 1;

  /**
   * Type identifier of this class.
   */
  public static final String TYPE_ID = "_atfcm_DbrConvertFromCriteriaFileFormat";

  /**
   * Comment added by the author of the DBR file
   */
  private String _comment;

  /**
   * Period of the DBR file
   */
  private RelativePeriod _period;

  /**
   * Time frequency between two messages
   */
  private int _frequency;

  /**
   * Used to store the state of instance fields
   * - true : does not have a value
   * - false : has a value
   */
  private boolean _frequencyNull;

  /**
   * Cost modifiers to apply on flights impacted by the DBR file
   */
  private CostModifier[] _costModifiers;

  /**
   * Create an empty instance of this class
   *
   */
  public DbrConvertFromCriteriaFileFormat()
  {
    // An int field cannot hold null, so this flag records that frequency is unset. A new instance
    // starts unset, and getFrequency throws until setFrequency is called.
    _frequencyNull = true;
  }

  /**
   * Return the type identifier of this class
   * @return the class' {@link #TYPE_ID}
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Return the delta identifier for the object.
   *
   * @return the identifier of the delta object
   */
  public Object deltaId()
  {
    // The instance itself serves as its delta identity.
    return this;
  }

  /**
   * Return the type identifier of this class for the given invoker class.
   *
   * @param invokerClass the class on which the method is invoked.
   * @return the type identifier of this class if the invoker is this class or its super class, otherwise the
   *         super class' answer
   */
  public String typeId(Class<?> invokerClass)
  {
  // The type id is answered for this class and its direct superclass only. Any other invoker gets
  // the superclass's answer.
  if(invokerClass == DbrConvertFromCriteriaFileFormat.class || invokerClass == DbrConvertFromCriteriaFileFormat.class.getSuperclass())
  {
    return TYPE_ID;
  }
  return super.typeId(invokerClass);
                  }

/**
   * Set the comment of the newly created DBR file.
   *
   * @param comment comment added by the author of the DBR file
   * @required
      */
        public void setComment(String  comment)
    {
        _comment = comment;
        }

  /**
   * Get the comment of the newly created DBR file.
   *
   * @return the comment
   * @required
      */
    public String getComment()
    {
        return _comment;
        }

  /**
   * Set the period of the DBR file.
   *
   * @param period period
   * @required
      */
        public void setPeriod(RelativePeriod  period)
    {
        _period = period;
        }

  /**
   * Get the period of the DBR file.
   *
   * @return the period
   * @required
      */
    public RelativePeriod getPeriod()
    {
        return _period;
        }


  /**
   * Set the time between two DBR messages of the same flight.
   *
   * @param frequency time between two DBR messages of the same flight
   * @required
      */
        public void setFrequency(int  frequency)
    {
        _frequency = frequency;
          // Clearing the flag here is what makes a value present. Writing _frequency alone would
          // still leave getFrequency throwing.
          _frequencyNull = false;
        }

  /**
   * Get the time between two DBR messages of the same flight.
   *
   * @return the time between two DBR messages of the same flight
   *
   * @required
   * @throws UndefinedPrimitiveFieldException if the value is not set
      */
    public int getFrequency()
    {
      // The flag decides presence, not the stored number. A frequency of 0 that was explicitly set
      // is returned normally.
      if (_frequencyNull) {
          throw new UndefinedPrimitiveFieldException("frequency");
      }
      return _frequency;
        }


  /**
   * Set the value of time between two DBR messages of the same flight to <code>null</code>.
   */
  public void setFrequencyNull()
  {
    // Only the flag changes, so the previous int stays in _frequency. Every reader below checks
    // the flag before trusting that value.
    _frequencyNull = true;
  }

  /**
   * Whether the time between two DBR messages of the same flight is actually <code>null</code> or not.
   *
   * @return <code>true</code> if <code>null</code>
   */
  public boolean isFrequencyNull()
  {
    return _frequencyNull;
  }

  /**
   * Set the cost modifiers to apply on flights impacted by the DBR file.
   *
   * @param costModifiers cost modifiers to apply on flights impacted by the DBR file
   *
   * @required
      */
        public void setCostModifiers(CostModifier[]  costModifiers)
    {
        _costModifiers = costModifiers;
        }

  /**
   * Get the cost modifiers to apply on flights impacted by the DBR file.
   *
   * @return the cost modifiers to apply on flights impacted by the DBR file
   *
   * @required
      */
    public CostModifier[] getCostModifiers()
    {
        return _costModifiers;
        }


  public int hashCode()
    {
        int hashcode = super.hashCode();
    // Only inherited state feeds the hash. Objects that differ only in this class's attributes
    // therefore hash alike.
    return hashcode;
    }


  public DbrConvertFromCriteriaFileFormat copy()
    {
      // This is a full deep copy made under an IEM copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }




  /**
   * {@inheritDoc}
   * Returns <code>false</code> if the other object is not a DbrConvertFromCriteriaFileFormat.
   */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context)
  {
    boolean equals = (this == other);
    if (!equals && super.deepEquals(other, context) && other instanceof DbrConvertFromCriteriaFileFormat) {

      DbrConvertFromCriteriaFileFormat that = (DbrConvertFromCriteriaFileFormat) other;
      // check equality of the attributes of this class
      equals = Engine.instance._comment.deepEquals(this._comment, that._comment, context)
    && Engine.instance._period.deepEquals(this._period, that._period, context)
    && Engine.instance._frequency.deepEquals(this._frequency, this._frequencyNull, that._frequency, that._frequencyNull, context)
    && Engine.instance._costModifiers.deepEquals(this._costModifiers, that._costModifiers, context);
    }
    return equals;
  }

  /**
   * Perform a validation of this object according to the rules of the model.
   *
   * If the object has already been validated, the validation is not performed and the error
   * reported the first time is returned.
   * The newly created error (if any) is stored in the validation context, instead of modifying this object state.
   *
   * @return the error generated by this object on validation.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // if the object has already been validated, we just return the information on previous validation
    if(context.wasVisited(this)) {
      // An object already validated in this context returns its stored result instead of being
      // checked again.
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before it is validated. If this object is reached again
      // within the same validation, it does not recurse into itself again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Perform the class-specific validation of this object. It returns an error if the object is invalid and
   * <code>null</code> if it is OK.
   *
   * @param context the validation context in which the validation takes place.
   * @param version the model version on which the operation takes place.
   * @return the generated error or <code>null</code> it the object is valid.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // super class validation
    ClassTypeValidationError error = super.validateClass(context, version);

    // perform attribute validation
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // no content validation errors
    String[] emElementErrorsStr = null;
    // This class adds no content-level checks, so both content error holders stay null and only
    // super and attribute errors are combined.
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Return the list of attribute validation errors for this object.
   *
   * @param context context for the validation
   * @param version version of the model for which the validation is performed
   * @return a list of errors or <code>null</code> if no error was found.
   *
   * This method delegates the validation to each attribute.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts as null and stays null if no attribute reports an error.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._comment.validate(_comment, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
    // The flag is passed so the frequency engine can tell an unset value from a set one.
    errors = AttributeEngine.add(errors, Engine.instance._frequency.validate(_frequency, _frequencyNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._costModifiers.validate(_costModifiers, context, version));
    return errors;
  }
  /**
   * {@inheritDoc}
   */
  public DbrConvertFromCriteriaFileFormat deepCopy(CopyContext context)
  {
    DbrConvertFromCriteriaFileFormat copy = new DbrConvertFromCriteriaFileFormat();
      deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copy the attributes of this instance, including inherited ones, into the given copy.
   */
  protected void deepCopyAttributes(DbrConvertFromCriteriaFileFormat copy, CopyContext context)
  {
    // attributes of the super class
    super.deepCopyAttributes(copy, context);
    // attributes of this instance
    copy._comment = (String) Engine.instance._comment.deepCopy(this._comment, context);
    copy._period = (RelativePeriod) Engine.instance._period.deepCopy(this._period, context);
    // A primitive needs no engine copy, so it is assigned directly.
    copy._frequency = this._frequency;
    // The flag must be copied with the int. Otherwise the copy's constructor default would turn a
    // set frequency back into unset.
    copy._frequencyNull = this._frequencyNull;
    copy._costModifiers = (CostModifier[]) Engine.instance._costModifiers.deepCopy(this._costModifiers, context);
  }

  /**
   * @param other the object with which the delta needs to be computed.
   * @return a class delta for the difference of <code>this</code> and <code>other</code>, or <code>null</code> if
   *         no difference was found.
   * <p>
   * For more complete information on how to interpret a delta result and how it should be constructed, see {@link ModelObject#delta(ModelObject, DeltaContext)} javadoc.
   */
  public ClassTypeDelta delta(ModelObject other, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // identify the objects in the context
    IdentityPair<ModelObject> netPair = new IdentityPair<ModelObject>(this, other);
    // Visits are keyed by the pair of objects, so the same two objects met again in one delta run
    // reuse the earlier outcome instead of being compared twice.
    if(context.wasVisited(netPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(netPair);
    }
    else {
      context.setVisited(netPair);
      // first, we check basic information (that represents the class in essence), checking cast eligibility
      if(other == null) {
        // Against null, the delta records only that this side is non-null and the other is null.
        // No attributes are compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(other.typeId())) {
        // When the type ids differ, only that difference is recorded. The attributes are not
        // compared because the cast below would not hold.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // we can safely cast
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrConvertFromCriteriaFileFormat) other, context);
        // A null list means no attribute differs, and the method then returns null for the whole
        // object.
        if(attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // register the details of the delta in the context, if any
      if(delta != null) {
        context.setVisitedDetails(netPair, delta);
      }
    }
    return delta;
  }

  /**
   * Compute the list of attribute (value) deltas between <code>this</code> and <code>that</code>.
   *
   * @param that the object with which the delta needs to be computed.
   * @return the list of attribute deltas for the difference of <code>this</code> and <code>that</code>.
   */
  protected List<AttributeDelta> deltaAttributes(DbrConvertFromCriteriaFileFormat that, DeltaContext context)
  {
    // list of deltas to return
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // With no policy for this type, all four attributes are compared with their default
    // algorithms. With a policy, only the attributes it lists are compared and the rest are
    // ignored. Inherited attributes come from super.deltaAttributes in both cases.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    // check if no class policy
    if(classPolicy == null) {
      // comment : Comment added by the author of the DBR file
      deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, context));
      // period : Period of the DBR file
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
      // frequency : Time frequency between two messages
      deltas = AttributeEngine.add(deltas, Engine.instance._frequency.delta(this._frequencyNull ? null : Integer.valueOf(this._frequency), that._frequencyNull ? null : Integer.valueOf(that._frequency), context));
      // costModifiers : Cost modifiers to apply on flights impacted by the DBR file
      deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, context));
    }
    else {
      // the class policy applies
      // for each attribute policy in it, check if there is an entry for the current attribute
      if (classPolicy.containsAttribute(Attributes.comment)) {
        // the policy contains the attribute - get its delta algorithm
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comment);
        // and perform the delta according to this algorithm
      // comment : Comment added by the author of the DBR file
      deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.period)) {
        // the policy contains the attribute - get its delta algorithm
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
        // and perform the delta according to this algorithm
      // period : Period of the DBR file
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.frequency)) {
        // the policy contains the attribute - get its delta algorithm
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.frequency);
        // and perform the delta according to this algorithm
      // frequency : Time frequency between two messages
      deltas = AttributeEngine.add(deltas, Engine.instance._frequency.delta(this._frequencyNull ? null : Integer.valueOf(this._frequency), that._frequencyNull ? null : Integer.valueOf(that._frequency), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.costModifiers)) {
        // the policy contains the attribute - get its delta algorithm
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.costModifiers);
        // and perform the delta according to this algorithm
      // costModifiers : Cost modifiers to apply on flights impacted by the DBR file
      deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, algorithm, context));
      }
    }
    return deltas;
  }


  /**
   * Static identifiers of the different attributes of this class type.
   */
  public static enum Attributes implements Versioned {
    // super class attributes
    timeStamp, error,
    /**
     * The order follows the superclass attributes timeStamp and error, which come first.
     */
    comment,
    period,
    frequency,
    costModifiers;
    /**
    * {@inheritDoc}
    */
    public boolean isSupportedBy(NMVersion version)
    {
    // Every attribute is reported as supported by every model version.
    return true;
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // The type as a whole is supported by every model version.
    return true;
  }

  /**
   * The type engine for the DbrConvertFromCriteriaFileFormat.
   */
  public static class Engine extends Reply.Engine
  {

    /**
     * static instance of the engine -- do not instantiate separately
     */
    public static final Engine instance = new Engine(DbrConvertFromCriteriaFileFormat.class, false, false);

    /**
     * Attribute engine for the comment attribute : Comment added by the author of the DBR file
     */
    public AttributeEngine<Attributes> _comment;

    /**
     * Attribute engine for the period attribute : Period of the DBR file
     */
    public AttributeEngine<Attributes> _period;

    /**
     * Attribute engine for the frequency attribute : Time frequency between two messages
     */
    public AttributeEngine<Attributes> _frequency;

    /**
     * Attribute engine for the costModifiers attribute : Cost modifiers to apply on flights impacted by the DBR file
     */
    public AttributeEngine<Attributes> _costModifiers;
    /**
     * Protected constructor of the class engine. Used by instances of implementing classes, not for direct instantiation.
     *
     * @param type the type on which the engine is created.
     * @param isAbstract whether the types covered by the engine are abstract or not.
     * @param isFinal whether the types covered by the engine are final or not.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * {@inheritDoc}
     */
  protected void initialise()
    {
    super.initialise();
    // set of affecting contexts
    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // initialise attribute engines
      // comment : Comment added by the author of the DBR file
      TypeEngine defaultEngine = new TypedefTypeEngine(VarCommentEngine.instance);
      // Each attribute gets fresh contextual maps so entries for one attribute never leak into
      // another. The affectingContexts set is the one object shared by all four.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _comment = new AttributeEngine<Attributes>(
        Attributes.comment,
        false, defaultEngine, contextualEngines,  contextualOptionality, affectingContexts);
      // period : Period of the DBR file
      defaultEngine = new ClassTypeEngine(RelativePeriod.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _period = new AttributeEngine<Attributes>(
        Attributes.period,
        false, defaultEngine, contextualEngines,  contextualOptionality, affectingContexts);
      // frequency : Time frequency between two messages
      defaultEngine = new TypedefTypeEngine(LargeElapsedTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _frequency = new AttributeEngine<Attributes>(
        Attributes.frequency,
        false, defaultEngine, contextualEngines,  contextualOptionality, affectingContexts);
      // costModifiers : Cost modifiers to apply on flights impacted by the DBR file
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CostModifier.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _costModifiers = new AttributeEngine<Attributes>(
        Attributes.costModifiers,
        false, defaultEngine, contextualEngines,  contextualOptionality, affectingContexts);
    }

  /**
   * Return an empty instance of the type.
   * @return an empty instance of the type.
   */
  public DbrConvertFromCriteriaFileFormat create()
    {
      // The instance returned has an unset frequency and null for its other attributes.
      return new DbrConvertFromCriteriaFileFormat();
    }
  }


}
