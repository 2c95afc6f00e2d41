package selveria.cfmu.cua.domain.file;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AiracId_DataTypeEngine;
import selveria.cfmu.cua.domain.AiracSeqNr_DataTypeEngine;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Three attributes are primitives: updateId, previousUpdateId and count. Each carries a companion
 * flag that stands in for null, and the flags start true, so a new object reads all three as null.
 * Every copy, equality, delta and validation path handles a value together with its flag.
 */
public class AIXMFile
    extends File
  {
  /** The serial version UID */
  private static final long serialVersionUID = 1L;
  /** The date attribute */
  private Date _date;
  /** The dataSetType attribute */
  private AIXMDataSetType _dataSetType;
  /** The updateId attribute */
  private long _updateId;
  /** Whether the updateId attribute is <tt>null</tt> */
  private boolean _updateIdNull = true;
  /** The previousUpdateId attribute */
  private long _previousUpdateId;
  /** Whether the previousUpdateId attribute is <tt>null</tt> */
  private boolean _previousUpdateIdNull = true;
  /** The version attribute */
  private NMVersion _version;
  /** The featureType attribute */
  private AIXMFeatureType _featureType;
  /** The temporality attribute */
  private AIXMTimeSliceKind _temporality;
  /** The count attribute */
  private int _count;
  /** Whether the count attribute is <tt>null</tt> */
  private boolean _countNull = true;
  /** The airacIds attribute */
  private Set<String> _airacIds;
  /** The airacSeqs attribute */
  private Set<Integer> _airacSeqs;
  /**
   * Get the unique id associated with the class.
   * @return the unique id associated with the class
   */
  public String typeId()
    {
    return AIXMFile.TYPE_ID;
    }
  /**
   * Gets the object identifying this instance in delta calculations.
   * @return this object
   */
  public Object deltaId()
    {
    // The object itself identifies it in delta calculations.
    return this;
    }
  /**
   * Get the unique id associated with this class, checking the invoking class
   * is in the inheritence path.
   * @param invokerClass the class invoking this method
   * @return the unique id associated with the class
   */
  public String typeId(Class<?> invokerClass)
    {
    // The superclass of AIXMFile also gets this class's id when it is the invoker. Any other
    // invoker is answered by the superclass.
    return invokerClass == AIXMFile.class || invokerClass == AIXMFile.class.getSuperclass()
         ? AIXMFile.TYPE_ID
         : super.typeId(invokerClass);
    }
  /** The unique id associated with the class */
  public static final String TYPE_ID = "_file_AIXMFile";
  /**
   * Sets the date attribute of the <tt>AIXMFile</tt> object.
   * @param date the new value for the date attribute of the <tt>AIXMFile</tt> object.
   */
  public void setDate(Date date)
    {
    this._date = date;
    }
  /**
   * Returns the date attribute of the <tt>AIXMFile</tt> object.
   * @return the date attribute of the <tt>AIXMFile</tt> object.
   */
  public Date getDate()
    {
    return this._date;
    }
  /**
   * Sets the dataSetType attribute of the <tt>AIXMFile</tt> object.
   * @param dataSetType the new value for the dataSetType attribute of the <tt>AIXMFile</tt> object.
   */
  public void setDataSetType(AIXMDataSetType dataSetType)
    {
    this._dataSetType = dataSetType;
    }
  /**
   * Returns the dataSetType attribute of the <tt>AIXMFile</tt> object.
   * @return the dataSetType attribute of the <tt>AIXMFile</tt> object.
   */
  public AIXMDataSetType getDataSetType()
    {
    return this._dataSetType;
    }
  /**
   * Sets the updateId attribute of the <tt>AIXMFile</tt> object.
   * @param updateId the new value for the updateId attribute of the <tt>AIXMFile</tt> object.
   */
  public void setUpdateId(long updateId)
    {
    this._updateId = updateId;
    // Setting any value, including 0, clears the null flag.
    this._updateIdNull = false;
    }
  /**
   * Returns the updateId attribute of the <tt>AIXMFile</tt> object.
   * @return the updateId attribute of the <tt>AIXMFile</tt> object.
   */
  public long getUpdateId()
    {
    // Reading an unset primitive throws UndefinedPrimitiveFieldException rather than returning 0.
    // Callers must check isUpdateIdNull first.
    if (this._updateIdNull == true)
      {
      throw new UndefinedPrimitiveFieldException("updateId");
      }
    return this._updateId;
    }
  /**
   * Sets the updateId attribute to <tt>null</tt> of the <tt>AIXMFile</tt> object.
   */
  public void setUpdateIdNull()
    {
    // Only the flag changes, and the last value stays in the field. Getter and delta ignore it
    // while the flag is set, but deepCopy still carries it into the copy.
    this._updateIdNull = true;
    }
  /**
   * Returns whether the updateId attribute of the <tt>AIXMFile</tt> object is <tt>null</tt>.
   * @return true if the updateId attribute of the <tt>AIXMFile</tt> object is <tt>null</tt>.
   */
  public boolean isUpdateIdNull()
    {
    return this._updateIdNull;
    }
  /**
   * Sets the previousUpdateId attribute of the <tt>AIXMFile</tt> object.
   * @param previousUpdateId the new value for the previousUpdateId attribute of the <tt>AIXMFile</tt> object.
   */
  public void setPreviousUpdateId(long previousUpdateId)
    {
    this._previousUpdateId = previousUpdateId;
    this._previousUpdateIdNull = false;
    }
  /**
   * Returns the previousUpdateId attribute of the <tt>AIXMFile</tt> object.
   * @return the previousUpdateId attribute of the <tt>AIXMFile</tt> object.
   */
  public long getPreviousUpdateId()
    {
    // An unset previousUpdateId throws instead of returning 0. Check isPreviousUpdateIdNull before
    // reading.
    if (this._previousUpdateIdNull == true)
      {
      throw new UndefinedPrimitiveFieldException("previousUpdateId");
      }
    return this._previousUpdateId;
    }
  /**
   * Sets the previousUpdateId attribute to <tt>null</tt> of the <tt>AIXMFile</tt> object.
   */
  public void setPreviousUpdateIdNull()
    {
    this._previousUpdateIdNull = true;
    }
  /**
   * Returns whether the previousUpdateId attribute of the <tt>AIXMFile</tt> object is <tt>null</tt>.
   * @return true if the previousUpdateId attribute of the <tt>AIXMFile</tt> object is <tt>null</tt>.
   */
  public boolean isPreviousUpdateIdNull()
    {
    return this._previousUpdateIdNull;
    }
  /**
   * Sets the version attribute of the <tt>AIXMFile</tt> object.
   * @param version the new value for the version attribute of the <tt>AIXMFile</tt> object.
   */
  public void setVersion(NMVersion version)
    {
    this._version = version;
    }
  /**
   * Returns the version attribute of the <tt>AIXMFile</tt> object.
   * @return the version attribute of the <tt>AIXMFile</tt> object.
   */
  public NMVersion getVersion()
    {
    return this._version;
    }
  /**
   * Sets the featureType attribute of the <tt>AIXMFile</tt> object.
   * @param featureType the new value for the featureType attribute of the <tt>AIXMFile</tt> object.
   */
  public void setFeatureType(AIXMFeatureType featureType)
    {
    this._featureType = featureType;
    }
  /**
   * Returns the featureType attribute of the <tt>AIXMFile</tt> object.
   * @return the featureType attribute of the <tt>AIXMFile</tt> object.
   */
  public AIXMFeatureType getFeatureType()
    {
    return this._featureType;
    }
  /**
   * Sets the temporality attribute of the <tt>AIXMFile</tt> object.
   * @param temporality the new value for the temporality attribute of the <tt>AIXMFile</tt> object.
   */
  public void setTemporality(AIXMTimeSliceKind temporality)
    {
    this._temporality = temporality;
    }
  /**
   * Returns the temporality attribute of the <tt>AIXMFile</tt> object.
   * @return the temporality attribute of the <tt>AIXMFile</tt> object.
   */
  public AIXMTimeSliceKind getTemporality()
    {
    return this._temporality;
    }
  /**
   * Sets the count attribute of the <tt>AIXMFile</tt> object.
   * @param count the new value for the count attribute of the <tt>AIXMFile</tt> object.
   */
  public void setCount(int count)
    {
    this._count = count;
    this._countNull = false;
    }
  /**
   * Returns the count attribute of the <tt>AIXMFile</tt> object.
   * @return the count attribute of the <tt>AIXMFile</tt> object.
   */
  public int getCount()
    {
    // An unset count throws instead of returning 0. Check isCountNull before reading.
    if (this._countNull == true)
      {
      throw new UndefinedPrimitiveFieldException("count");
      }
    return this._count;
    }
  /**
   * Sets the count attribute to <tt>null</tt> of the <tt>AIXMFile</tt> object.
   */
  public void setCountNull()
    {
    this._countNull = true;
    }
  /**
   * Returns whether the count attribute of the <tt>AIXMFile</tt> object is <tt>null</tt>.
   * @return true if the count attribute of the <tt>AIXMFile</tt> object is <tt>null</tt>.
   */
  public boolean isCountNull()
    {
    return this._countNull;
    }
  /**
   * Sets the airacIds attribute of the <tt>AIXMFile</tt> object.
   * @param airacIds the new value for the airacIds attribute of the <tt>AIXMFile</tt> object.
   */
  public void setAiracIds(Set<String> airacIds)
    {
    // The caller's set is stored by reference. Later changes made through either reference affect
    // this object, and getAiracIds returns the same reference.
    this._airacIds = airacIds;
    }
  /**
   * Returns the airacIds attribute of the <tt>AIXMFile</tt> object.
   * @return the airacIds attribute of the <tt>AIXMFile</tt> object.
   */
  public Set<String> getAiracIds()
    {
    return this._airacIds;
    }
  /**
   * Sets the airacSeqs attribute of the <tt>AIXMFile</tt> object.
   * @param airacSeqs the new value for the airacSeqs attribute of the <tt>AIXMFile</tt> object.
   */
  public void setAiracSeqs(Set<Integer> airacSeqs)
    {
    // The caller's set is stored by reference, and getAiracSeqs returns that same reference.
    this._airacSeqs = airacSeqs;
    }
  /**
   * Returns the airacSeqs attribute of the <tt>AIXMFile</tt> object.
   * @return the airacSeqs attribute of the <tt>AIXMFile</tt> object.
   */
  public Set<Integer> getAiracSeqs()
    {
    return this._airacSeqs;
    }
  /**
   * Generate a hash value used to establish collision on objects stored in a hash structure.
   * @return hash value
   */
  public int hashCode()
    {
    int xiHashCode;
    // None of this class's attributes feed the hash. Changing them leaves the hash of an object
    // already held in a hash structure unchanged.
    xiHashCode = super.hashCode();
    return xiHashCode;
    }
  /**
   * Create a deep copy of this object.
   * @return deep copy of this object
   */
  public AIXMFile copy()
    {
    // Create a copy context, which details the EM type we are copying to.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
  /**
   * Determine if this object is semantically equal to the object passed in as a parameter.
   * @param o object to determine semantic equality with
   * @param xiContext context in which the equals operation is performed.
   * @return true if the object is semantically equal, false otherwise
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext xiContext)
    {
    boolean xiReturnStatus;
    // The identity check lets an object equal itself without comparing attributes.
    xiReturnStatus = this == o;
    if (xiReturnStatus == false)
      {
      if (super.deepEquals(o, xiContext) == true)
        {
        // An object that passes the superclass comparison but is not an AIXMFile leaves the result
        // false.
        if (o instanceof AIXMFile)
          {
          AIXMFile that = (AIXMFile)o;
          // The chain stops at the first attribute that differs. The primitive attributes pass
          // their null flags so that an unset value is compared as absent.
          xiReturnStatus = true
               && Engine.instance._date.deepEquals(this._date, that._date, xiContext)
               && Engine.instance._dataSetType.deepEquals(this._dataSetType, that._dataSetType, xiContext)
               && Engine.instance._updateId.deepEquals(this._updateId, this._updateIdNull, that._updateId, that._updateIdNull, xiContext)
               && Engine.instance._previousUpdateId.deepEquals(this._previousUpdateId, this._previousUpdateIdNull, that._previousUpdateId, that._previousUpdateIdNull, xiContext)
               && Engine.instance._version.deepEquals(this._version, that._version, xiContext)
               && Engine.instance._featureType.deepEquals(this._featureType, that._featureType, xiContext)
               && Engine.instance._temporality.deepEquals(this._temporality, that._temporality, xiContext)
               && Engine.instance._count.deepEquals(this._count, this._countNull, that._count, that._countNull, xiContext)
               && Engine.instance._airacIds.deepEquals(this._airacIds, that._airacIds, xiContext)
               && Engine.instance._airacSeqs.deepEquals(this._airacSeqs, that._airacSeqs, xiContext);
          }
        }
      }
    return xiReturnStatus;
    }
  /**
   * Enumeration type of <tt>AIXMFile</tt> attributes ids.
   */
  public static enum Attributes implements Versioned
    {
    /** id attribute */
    id,
    /** length attribute */
    length,
    /** type attribute */
    type,
    /** releaseTime attribute */
    releaseTime,
    /** expirationTime attribute */
    expirationTime,
    /** date attribute */
    date,
    /** dataSetType attribute */
    dataSetType,
    /** updateId attribute */
    updateId,
    /** previousUpdateId attribute */
    previousUpdateId,
    /** version attribute */
    version,
    /** featureType attribute */
    featureType,
    /** temporality attribute */
    temporality,
    /** count attribute */
    count,
    /** airacIds attribute */
    airacIds,
    /** airacSeqs attribute */
    airacSeqs;
    /**
     * Determine whether the <tt>NMModelObject</tt> is supported by the specified NM version.
     * @param nmversion the version under test
     * @return true if the <tt>NMModelObject</tt> is supported by the version under test
     */
    public boolean isSupportedBy(NMVersion nmversion)
      {
      // Every attribute id is reported as supported by every NM version.
      return true;
      }
    }
  /**
   * Determine whether the object is supported by the specified NM version.
   * @param nmversion the version under test
   * @return true if the object is supported by the specified version
   */
  public boolean isSupportedBy(NMVersion nmversion)
    {
    // The class is reported as supported by every NM version, whatever the argument.
    return true;
    }
  /**
   * Validate the object with a Validation context.
   * @param context the validation context, providing custom validation.
   * @param nmversion the NM version to validate against
   * @return the validation tree
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion nmversion)
    {
    ClassTypeValidationError xiReturnStatus = null;
    // An object already seen in this context returns its recorded result, so a shared or cyclic
    // reference is validated only once.
    if (context.wasVisited(this) == true)
      {
      xiReturnStatus = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
    else
      {
      // The object is marked visited before validateClass runs. A cycle leading back here
      // therefore stops at the check above, and it gets the details recorded so far, because the
      // result is stored only after validateClass returns.
      context.setVisited(this);
      xiReturnStatus = validateClass(context, nmversion);
      context.setVisitedDetails(this, xiReturnStatus);
      }
    return xiReturnStatus;
    }
  /**
   * Validate the class with a Validation context.
   * @param context the validation context, providing custom validation.
   * @param nmversion the NM version to validate against
   * @return the validation tree
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmversion)
    {
    // Super class validation
    ClassTypeValidationError xiValidationError = super.validateClass(context, nmversion);
    // Element errors
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmversion);
    // Element OCL errors and warnings
    String[] emElementErrorsStr = null;
    // Element validations errors
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // This class contributes no OCL errors and no custom validation errors, so both are passed as
    // null. Only the superclass result and the attribute errors are combined.
    return    ClassTypeEngine.add(
                 typeId()
                ,xiValidationError
                ,attributeValidationErrorList
                ,emElementErrorsStr
                ,validationErrorsStr
                );
    }
  /**
   * Validate the attributes of the object with a Validation context.
   * @param context the validation context, providing custom validation.
   * @param nmversion the NM version to validate against
   * @return the validation tree
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmversion)
    {
    // The list starts as null and is threaded through every add. Each call's result must be
    // assigned back, or earlier errors are lost.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._date.validate(this._date, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._dataSetType.validate(this._dataSetType, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._updateId.validate(this._updateId, this._updateIdNull, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._previousUpdateId.validate(this._previousUpdateId, this._previousUpdateIdNull, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._version.validate(this._version, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._featureType.validate(this._featureType, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._temporality.validate(this._temporality, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._count.validate(this._count, this._countNull, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._airacIds.validate(this._airacIds, context, nmversion));
    errors = AttributeEngine.add(errors, Engine.instance._airacSeqs.validate(this._airacSeqs, context, nmversion));
    return errors;
    }
  /**
   * Create deep copy of this object's attributes.
   * @param context the copy context. The implementation of whether to return the same
   * object or a new object for a given <tt>ModelObject</tt> is dependent on the
   * <tt>CopyContext</tt>
   * @return a copy of this object
   */
  public AIXMFile deepCopy(CopyContext context)
    {
    // A new instance is built and then filled through deepCopyAttributes, which is the hook that
    // subclasses extend.
    AIXMFile copy = new AIXMFile();
    deepCopyAttributes(copy, context);
    return copy;
    }
  /**
   * Deep copies attributes of this object to a copy object.
   * This method should be called up the inheritence path, passing on the reference
   * to the copy object that should be updated with the attributes of this object's
   * super types.
   * @param copy the copy of this object
   * @param context the copy context. The implementation of whether to return the same
   * object or a new object for a given <tt>ModelObject</tt> is dependent on the
   * <tt>CopyContext</tt>
   */
  protected void deepCopyAttributes(AIXMFile copy, CopyContext context)
    {
    // The superclass attributes are copied into the same target first. Subclasses that override
    // this method must call it so that these attributes are copied too.
    super.deepCopyAttributes(copy, context);
    copy._date = (Date)Engine.instance._date.deepCopy(this._date, context);
    copy._dataSetType = (AIXMDataSetType)Engine.instance._dataSetType.deepCopy(this._dataSetType, context);
    // The value and its null flag must be copied together. Because the copy's flag starts true,
    // copying the value alone would leave the copy reading the attribute as null.
    copy._updateId = this._updateId;
    copy._updateIdNull = this._updateIdNull;
    copy._previousUpdateId = this._previousUpdateId;
    copy._previousUpdateIdNull = this._previousUpdateIdNull;
    copy._version = (NMVersion)Engine.instance._version.deepCopy(this._version, context);
    copy._featureType = (AIXMFeatureType)Engine.instance._featureType.deepCopy(this._featureType, context);
    copy._temporality = (AIXMTimeSliceKind)Engine.instance._temporality.deepCopy(this._temporality, context);
    copy._count = this._count;
    copy._countNull = this._countNull;
    // The engine returns an untyped copy, so the cast is unchecked. The element types are not
    // verified here.
    copy._airacIds = (Set<String>)Engine.instance._airacIds.deepCopy(this._airacIds, context);
    copy._airacSeqs = (Set<Integer>)Engine.instance._airacSeqs.deepCopy(this._airacSeqs, context);
    }
  /**
   * Compute the delta between this object and <tt>o</tt>.
   * @param o the object to compare with
   * @param context the context in which the object is interpreted
   * @return a delta object encoding the differences between the two objects
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
    ClassTypeDelta delta = null;
    // Delta results are cached per ordered pair (this, o), so a cyclic object graph ends instead
    // of recursing forever. The pair is marked visited before any attribute is compared. A
    // re-entry for the same pair during that work gets whatever details are recorded at that
    // moment, not the finished delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair) == true)
      {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
    else
      {
      context.setVisited(identityPair);
      // Check for nulls
      if (o == null)
        {
        // Create null delta
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
        }
      // Type id doesn't match
      else if (typeId().equals(o.typeId()) == false)
        {
        // Create typeId delta
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
        }
      // Type id matches
      else
        {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AIXMFile)o, context);
        // Check for attribute deltas
        if (attributeDeltaList != null)
          {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
          }
        }
      // Details are stored only when a difference was found. A pair with no differences stays
      // marked visited with nothing recorded against it, and later lookups for that pair return
      // whatever the context holds for it.
      if (delta != null)
        {
        context.setVisitedDetails(identityPair, delta);
        }
      }
    return delta;
    }
  /**
   * Returns list of attribute deltas.
   * @param o the object to compare with
   * @param context the context in which the object is interpreted
   * @return list of attribute deltas, or <tt>null</tt> if there are none
   */
  protected List<AttributeDelta> deltaAttributes(AIXMFile o, DeltaContext context)
    {
    // The superclass attributes are compared first, so their deltas lead the list and this class's
    // deltas are appended after them.
    List<AttributeDelta> deltas = super.deltaAttributes(o, context);
    // check if we should pay attention to the class, i.e. its attributes
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AIXMFile.TYPE_ID);
    if (classPolicy == null)
      {
      deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, o._date, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._dataSetType.delta(this._dataSetType, o._dataSetType, context));
      // A primitive is passed as null while its null flag is set, so a stale value left behind by
      // setUpdateIdNull never shows up as a difference. For example, if updateId is unset here and
      // 42 on o, the engine is called with (null, 42).
      deltas = AttributeEngine.add(deltas, Engine.instance._updateId.delta(this._updateIdNull ? null : this._updateId, o._updateIdNull ? null : o._updateId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._previousUpdateId.delta(this._previousUpdateIdNull ? null : this._previousUpdateId, o._previousUpdateIdNull ? null : o._previousUpdateId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, o._version, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._featureType.delta(this._featureType, o._featureType, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._temporality.delta(this._temporality, o._temporality, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._count.delta(this._countNull ? null : this._count, o._countNull ? null : o._count, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._airacIds.delta(this._airacIds, o._airacIds, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._airacSeqs.delta(this._airacSeqs, o._airacSeqs, context));
      }
    else
      {
      // date
      if (classPolicy.containsAttribute(Attributes.date) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
        deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, o._date, algorithm, context));
        }
      // dataSetType
      if (classPolicy.containsAttribute(Attributes.dataSetType) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataSetType);
        deltas = AttributeEngine.add(deltas, Engine.instance._dataSetType.delta(this._dataSetType, o._dataSetType, algorithm, context));
        }
      // updateId
      if (classPolicy.containsAttribute(Attributes.updateId) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateId);
        deltas = AttributeEngine.add(deltas, Engine.instance._updateId.delta(this._updateIdNull ? null : this._updateId, o._updateIdNull ? null : o._updateId, algorithm, context));
        }
      // previousUpdateId
      if (classPolicy.containsAttribute(Attributes.previousUpdateId) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.previousUpdateId);
        deltas = AttributeEngine.add(deltas, Engine.instance._previousUpdateId.delta(this._previousUpdateIdNull ? null : this._previousUpdateId, o._previousUpdateIdNull ? null : o._previousUpdateId, algorithm, context));
        }
      // version
      if (classPolicy.containsAttribute(Attributes.version) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.version);
        deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, o._version, algorithm, context));
        }
      // featureType
      if (classPolicy.containsAttribute(Attributes.featureType) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.featureType);
        deltas = AttributeEngine.add(deltas, Engine.instance._featureType.delta(this._featureType, o._featureType, algorithm, context));
        }
      // temporality
      if (classPolicy.containsAttribute(Attributes.temporality) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.temporality);
        deltas = AttributeEngine.add(deltas, Engine.instance._temporality.delta(this._temporality, o._temporality, algorithm, context));
        }
      // count
      if (classPolicy.containsAttribute(Attributes.count) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.count);
        deltas = AttributeEngine.add(deltas, Engine.instance._count.delta(this._countNull ? null : this._count, o._countNull ? null : o._count, algorithm, context));
        }
      // airacIds
      if (classPolicy.containsAttribute(Attributes.airacIds) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airacIds);
        deltas = AttributeEngine.add(deltas, Engine.instance._airacIds.delta(this._airacIds, o._airacIds, algorithm, context));
        }
      // airacSeqs
      if (classPolicy.containsAttribute(Attributes.airacSeqs) == true)
        {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airacSeqs);
        deltas = AttributeEngine.add(deltas, Engine.instance._airacSeqs.delta(this._airacSeqs, o._airacSeqs, algorithm, context));
        }
      }
    return deltas;
    }
  public static class Engine
      extends File.Engine
    {
    /**
     * This is the single shared engine, created as neither abstract nor final. Every instance
     * method of AIXMFile reads its attribute engines through this object, and those fields stay
     * null until initialise has run.
     */
    public static final Engine instance = new Engine(AIXMFile.class, false, false);
    /**
     * Constructor
     * @param type the class represented by this engine
     * @param isAbstract whether the class is abstract
     * @param isFinal whether the class is final
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
      super(type, isAbstract, isFinal);
      }
    /** attribute engine dealing with <tt>date</tt> */
    public AttributeEngine<Attributes> _date;
    /** attribute engine dealing with <tt>dataSetType</tt> */
    public AttributeEngine<Attributes> _dataSetType;
    /** attribute engine dealing with <tt>updateId</tt> */
    public AttributeEngine<Attributes> _updateId;
    /** attribute engine dealing with <tt>previousUpdateId</tt> */
    public AttributeEngine<Attributes> _previousUpdateId;
    /** attribute engine dealing with <tt>version</tt> */
    public AttributeEngine<Attributes> _version;
    /** attribute engine dealing with <tt>featureType</tt> */
    public AttributeEngine<Attributes> _featureType;
    /** attribute engine dealing with <tt>temporality</tt> */
    public AttributeEngine<Attributes> _temporality;
    /** attribute engine dealing with <tt>count</tt> */
    public AttributeEngine<Attributes> _count;
    /** attribute engine dealing with <tt>airacIds</tt> */
    public AttributeEngine<Attributes> _airacIds;
    /** attribute engine dealing with <tt>airacSeqs</tt> */
    public AttributeEngine<Attributes> _airacSeqs;
    /**
     * Initialise the engine by populating its attribute engines.
     */
    protected void initialise()
      {
      // The superclass engines are set up first, so the inherited attributes are ready before this
      // class's attributes.
      super.initialise();
      // contexts shared by all attribute engines
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // date
      {
      TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _date = new AttributeEngine<Attributes>(Attributes.date, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // dataSetType
      {
      TypeEngine defaultEngine = new EnumTypeEngine(AIXMDataSetType.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _dataSetType = new AttributeEngine<Attributes>(Attributes.dataSetType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // updateId
      {
      TypeEngine defaultEngine = new TypedefTypeEngine(AIXMUpdateIdEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _updateId = new AttributeEngine<Attributes>(Attributes.updateId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // previousUpdateId
      {
      // updateId and previousUpdateId use the same typedef engine, so both are checked by the same
      // rules.
      TypeEngine defaultEngine = new TypedefTypeEngine(AIXMUpdateIdEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // previousUpdateId is the only attribute built with true as the second argument. All the
      // others pass false.
      _previousUpdateId = new AttributeEngine<Attributes>(Attributes.previousUpdateId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // version
      {
      TypeEngine defaultEngine = new FreeTypeEngine(NMVersion.class);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _version = new AttributeEngine<Attributes>(Attributes.version, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // featureType
      {
      TypeEngine defaultEngine = new EnumTypeEngine(AIXMFeatureType.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _featureType = new AttributeEngine<Attributes>(Attributes.featureType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // temporality
      {
      TypeEngine defaultEngine = new EnumTypeEngine(AIXMTimeSliceKind.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _temporality = new AttributeEngine<Attributes>(Attributes.temporality, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // count
      {
      TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _count = new AttributeEngine<Attributes>(Attributes.count, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // airacIds
      {
      TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(AiracId_DataTypeEngine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _airacIds = new AttributeEngine<Attributes>(Attributes.airacIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      // airacSeqs
      {
      TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(AiracSeqNr_DataTypeEngine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _airacSeqs = new AttributeEngine<Attributes>(Attributes.airacSeqs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      }
    /**
     * Return a new instance of the class represented by this engine.
     * @return a new instance of the class represented by this engine.
     */
    public AIXMFile create()
      {
      // A fresh instance has all three primitive attributes flagged null and every reference
      // attribute null.
      return new AIXMFile();
      }
    }
  }
