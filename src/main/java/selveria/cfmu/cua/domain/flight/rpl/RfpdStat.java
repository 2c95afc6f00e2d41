package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.cua.domain.DateTime;

/**
 *            The RFPD and its status.
 *          
 */
public class RfpdStat implements selveria.cfmu.common.em.ModelClass {
  // Identities
  
  /** Serial version UID */
  private static final long serialVersionUID = 0x1;
  
  /** Model type ID. The ID of the model class type. 
   */
  public static final String TYPE_ID = "_flight_rpl_RfpdStat";
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /** The identity of the model object instance. 
   * 
   *  The instance itself is taken to be the identity.
   * 
   *  @return the model object instance identity.
   */
  public Object deltaId() {
    return this;
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class)
   */
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored, so every caller gets the same type id.
    return typeId();
  }
  
  // Attributes
  
  /** The date/time.
   */
  private DateTime _time;
  
  /** Set the date/time.
   * 
   *  @param time the attribute value.
   */
  public void setTime(DateTime time) {
    // The value is stored as given, null included. It is checked only when validate runs.
    _time = time;
  }
  
  /** Get the date/time.
   * 
   *  @return the attribute value.
   */
  public DateTime getTime() {
    return _time;
  }
  
  /**          The RFPD identification. 
   *          
   */
  private RfpdId _id;
  
  /** Set             The RFPD identification. 
   *          
   * 
   *  @param id the attribute value.
   */
  public void setId(RfpdId id) {
    _id = id;
  }
  
  /** Get             The RFPD identification. 
   *          
   * 
   *  @return the attribute value.
   */
  public RfpdId getId() {
    return _id;
  }
  
  /**          Key to Rfpd. 
   *          
   */
  private RfpdKey _key;
  
  /** Set             Key to Rfpd. 
   *          
   * 
   *  @param key the attribute value.
   */
  public void setKey(RfpdKey key) {
    _key = key;
  }
  
  /** Get             Key to Rfpd. 
   *          
   * 
   *  @return the attribute value.
   */
  public RfpdKey getKey() {
    return _key;
  }
  
  /**          The source. 
   *          
   */
  private RfpStatSrc _source;
  
  /** Set             The source. 
   *          
   * 
   *  @param source the attribute value.
   */
  public void setSource(RfpStatSrc source) {
    _source = source;
  }
  
  /** Get             The source. 
   *          
   * 
   *  @return the attribute value.
   */
  public RfpStatSrc getSource() {
    return _source;
  }
  
  /**          The status of the Rfpd. 
   *          
   */
  private RplRfpdStatus _status;
  
  /** Set             The status of the Rfpd. 
   *          
   * 
   *  @param status the attribute value.
   */
  public void setStatus(RplRfpdStatus status) {
    _status = status;
  }
  
  /** Get             The status of the Rfpd. 
   *          
   * 
   *  @return the attribute value.
   */
  public RplRfpdStatus getStatus() {
    return _status;
  }
  
  /**          The aoa value. 
   *          
   */
  private String _aoa;
  
  /** Set             The aoa value. 
   *          
   * 
   *  @param aoa the attribute value.
   */
  public void setAoa(String aoa) {
    _aoa = aoa;
  }
  
  /** Get             The aoa value. 
   *          
   * 
   *  @return the attribute value.
   */
  public String getAoa() {
    return _aoa;
  }
  
  /**          The aoro value. 
   *          
   */
  private String _aoro;
  
  /** Set             The aoro value. 
   *          
   * 
   *  @param aoro the attribute value.
   */
  public void setAoro(String aoro) {
    _aoro = aoro;
  }
  
  /** Get             The aoro value. 
   *          
   * 
   *  @return the attribute value.
   */
  public String getAoro() {
    return _aoro;
  }
  
  // Constructors 
  
  /** Default constructor. 
   *  
   *  Instantiate without any declared exceptions.
   */
  public RfpdStat() {
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Every instance hashes to 0, so the hash never changes when setters mutate an instance and
    // always agrees with the deep equality below. The cost is that all instances share one hash
    // bucket.
    int code = 0;
    return code;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object object) {
    // Anything that is not a ComplexModelObject is unequal, including null, since instanceof is
    // false for null. Equality is the deep, attribute-by-attribute comparison under the IEM
    // exchange model, not identity.
    return object instanceof selveria.cfmu.common.em.ComplexModelObject ?
        deepEquals((selveria.cfmu.common.em.ComplexModelObject)object,
            new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)) :
              false;
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
   */
  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError
      validate(String role) {
    // Validates against CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * The version used by the validate overloads that take no version, built from the components 24,
   * 0, 0.
   */
  private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION =
    selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24,0,0});
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
   */
  public final selveria.cfmu.common.iem.validation.ClassTypeValidationError
        validate(String role, selveria.cfmu.cua.NMVersion NMVersion) {
    // A fresh context is built on each call, so visited tracking starts empty each time.
    selveria.cfmu.common.em.engine.ValidateContext context =
      new selveria.cfmu.common.em.engine.ValidateContext(
          selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
          selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
          role);
    return validate(context, NMVersion);
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError
  validate(selveria.cfmu.common.em.engine.ValidateContext context) {
    // Same as the two-argument form, with CURRENT_VERSION as the version.
    return validate(context, CURRENT_VERSION);
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  public final selveria.cfmu.common.iem.delta.ClassTypeDelta
        delta(selveria.cfmu.common.em.ModelObject that) {
    // A fresh IEM delta context is used, so no pair counts as visited at the start.
    return delta(that, 
        new selveria.cfmu.common.em.engine.DeltaContext(
            selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  public RfpdStat copy() {
    // The copy goes through deepCopy with a fresh IEM copy context.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
        selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
  /** Version independent deep equality test.
   * 
   *  @param obj the object to test for deep equality.
   *  @param context the equality context.
   *  @return true if objects are deeply equal.
   */
  public boolean deepEquals(
      selveria.cfmu.common.em.ComplexModelObject obj,
      selveria.cfmu.common.em.engine.EqualsContext context) {
    // The same instance is equal without visiting its attributes.
    boolean equals = this == obj;
    if(!equals) {
      // An object of another type is never equal, so equals stays false.
      if(obj instanceof RfpdStat) {
        RfpdStat that = (RfpdStat)obj;
        
        // The && chain stops at the first attribute whose engine reports a difference. The
        // trailing true lets every attribute line end with && alike.
        equals =
          RfpdStat.Engine.instance._time.deepEquals(
              _time, that._time, context) &&
              
          RfpdStat.Engine.instance._id.deepEquals(
              _id, that._id, context) &&
              
          RfpdStat.Engine.instance._key.deepEquals(
              _key, that._key, context) &&
              
          RfpdStat.Engine.instance._source.deepEquals(
              _source, that._source, context) &&
              
          RfpdStat.Engine.instance._status.deepEquals(
              _status, that._status, context) &&
              
          RfpdStat.Engine.instance._aoa.deepEquals(
              _aoa, that._aoa, context) &&
              
          RfpdStat.Engine.instance._aoro.deepEquals(
              _aoro, that._aoro, context) &&
              
          true;
      }
    }
    return equals;
  }
  
  /** Version dependent validation.
   * 
   *  @param context the validation context.
   *  @param NMVersion the version to use.
   *  @return the class type validation error or null if there is no 
   *  data validation error.
   */
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError
  validate(selveria.cfmu.common.em.engine.ValidateContext context,
      selveria.cfmu.cua.NMVersion NMVersion) {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error =
      null;
    // The context remembers each visited instance and its result. An instance reached twice in one
    // validation pass is checked once, and later visits return the stored error, which may be
    // null.
    if(context.wasVisited(this)) {
      error = (selveria.cfmu.common.iem.validation.
          ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The instance is marked visited before it is validated, so a reference path leading back to
      // this instance does not enter validateClass again.
      context.setVisited(this);
      error = validateClass(context, NMVersion);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /** Version dependent validation of the class.
   * 
   *  @param context the validation context.
   *  @param NMVersion the version to use.
   *  @return the class type validation error or null if there is no 
   *  data validation error.
   */
  protected selveria.cfmu.common.iem.validation.ClassTypeValidationError
  validateClass(selveria.cfmu.common.em.engine.ValidateContext context,
      selveria.cfmu.cua.NMVersion NMVersion) {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError error =
      null;
    
    // isSupportedBy always returns true in this class, so this error is never created here. When
    // it is created, validation still goes on to the attributes, and both kinds of error are
    // merged below.
    if(!isSupportedBy(NMVersion)) {
      // create an error
      error =
        new selveria.cfmu.common.iem.validation.
          ClassTypeValidationError();
      error.setUnsupportedVersion(NMVersion.format(3));
    }

    // validate attributes of the class type
    java.util.List<selveria.cfmu.common.iem.validation.
          AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, NMVersion);
    
    // This class has no element-level errors or other validation errors of its own, so both of
    // these stay null.
    java.lang.String[] emElementErrorsStr = null;
    
    java.util.Map<String,java.util.List<
      selveria.cfmu.common.iem.validation.ValidationError>>
      validationErrorsStr = null;
    
    // Merges the version error and the attribute errors under this type id. The result is null
    // when there is nothing to report.
    error = 
      selveria.cfmu.common.em.engine.ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList, 
        emElementErrorsStr,
        validationErrorsStr);
    
    return error;
  }
  
  /** Validate the attributes of this instance.
   * 
   *  @param context the validation context.
   *  @param NMVersion the version to use.
   *  @return the attribute validation errors or null if there are none.
   */
  private java.util.List<
        selveria.cfmu.common.iem.validation.
          AttributeValidationError> validateAttributes(
      selveria.cfmu.common.em.engine.ValidateContext context,
      selveria.cfmu.cua.NMVersion NMVersion) {
    // Starts as null. Each add is given the running list and its result replaces it, so the list
    // stays null until the first attribute error is found.
    java.util.List<selveria.cfmu.common.iem.validation.
          AttributeValidationError> errors = null;
    
    // Attributes are validated in the same order as the fields and the Attributes enum.
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._time.validate(_time,
            context,NMVersion));
    
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._id.validate(_id,
            context,NMVersion));
    
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._key.validate(_key,
            context,NMVersion));
    
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._source.validate(_source,
            context,NMVersion));
    
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._status.validate(_status,
            context,NMVersion));
    
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._aoa.validate(_aoa,
            context,NMVersion));
    
    errors = 
        selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
            RfpdStat.Engine.instance._aoro.validate(_aoro,
            context,NMVersion));
    
    return errors;
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public RfpdStat deepCopy(
      selveria.cfmu.common.em.engine.CopyContext context) {
    // This creates a plain RfpdStat. A subtype's copy needs its own deepCopy that calls
    // deepCopyAttributes.
    RfpdStat copy = new RfpdStat();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /** Deep copy the attribute values of this instance to another object of
   *  the same type.
   *  <p>
   *  This method is used during deepCopy and is exposed to classes which
   *  extend this class. This allows super classes deepCopy implementations
   *  to request that their attributes be copied to a sub type.
   *  
   *  @param copy the object to copy the attribute values to.
   *  @param context the copy context.
   */
  protected void deepCopyAttributes(RfpdStat copy,
      selveria.cfmu.common.em.engine.CopyContext context) {
    // Each attribute is copied through its own engine, and the casts rely on the engine returning
    // a value of the field's type. The target's previous values are overwritten.
    copy._time =
      (DateTime)RfpdStat.Engine.instance._time.deepCopy(_time, context);
    copy._id =
      (RfpdId)RfpdStat.Engine.instance._id.deepCopy(_id, context);
    copy._key =
      (RfpdKey)RfpdStat.Engine.instance._key.deepCopy(_key, context);
    copy._source =
      (RfpStatSrc)RfpdStat.Engine.instance._source.deepCopy(_source, context);
    copy._status =
      (RplRfpdStatus)RfpdStat.Engine.instance._status.deepCopy(_status, context);
    copy._aoa =
      (String)RfpdStat.Engine.instance._aoa.deepCopy(_aoa, context);
    copy._aoro =
      (String)RfpdStat.Engine.instance._aoro.deepCopy(_aoro, context);
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  public selveria.cfmu.common.iem.delta.ClassTypeDelta
  delta(selveria.cfmu.common.em.ModelObject that,
      selveria.cfmu.common.em.engine.DeltaContext context) {
    selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
    
    java.util.List<
      selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList;
    // Visits are keyed on the (this, that) pair, so the same instance compared with two different
    // objects is diffed once per pair.
    selveria.cfmu.common.em.engine.IdentityPair<
      selveria.cfmu.common.em.ModelObject> identityPair =
        new selveria.cfmu.common.em.engine.IdentityPair<
          selveria.cfmu.common.em.ModelObject>(this, that);
    
    if(context.wasVisited(identityPair)) {
      delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)
      context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // add a null state transition if one occurs
      if(that == null) {
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
          new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side is non-null and the other side is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
        // if the type id is not the same, record the left and right typeId
      } else if(!typeId().equals(that.typeId())) {
        // Objects of different model types are not compared attribute by attribute; only the two
        // type ids are recorded.
        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
          new selveria.cfmu.common.iem.delta.StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(that.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else  {
        // A matching type id is taken to mean the other object is an RfpdStat; if it is not, this
        // cast throws ClassCastException.
        attributeDeltaList = deltaAttributes((RfpdStat)that, context);
        // A null list means no attribute differs, and delta then returns null for equal objects.
        if(attributeDeltaList != null) {
          delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          delta.setTypeId(typeId());
          selveria.cfmu.common.iem.delta.AttributeDelta[] 
           attributeDeltas =
            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // A null result is not stored, so a pair with no differences is diffed again if it is
      // reached again.
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  /** Delta the attribute values between this instance and another object of
   *  the same type.
   *  <p>
   *  This method is used during delta and is exposed to classes which
   *  extend this class. This allows super classes delta implementations
   *  to request that their attributes be delt to a subtype.
   *  
   *  @param that the object to delta the attribute values with.
   *  @param context the delta context.
   *  @return the attribute deltas or null if there are none.
   */
  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
   deltaAttributes(RfpdStat that,
     selveria.cfmu.common.em.engine.DeltaContext context) {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
      deltas = null;
    
    // determine if there is a class delta policy; without one all attributes
    // are delt with the default algorithms
    selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy =
      (selveria.cfmu.common.em.engine.ClassDeltaPolicy)
        context.getPolicy(TYPE_ID);
    // Without a policy for TYPE_ID, all seven attributes are diffed with their default algorithms,
    // in field order.
    if(null == classPolicy) {
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._time.delta(_time,that._time,context));
    
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._id.delta(_id,that._id,context));
    
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._key.delta(_key,that._key,context));
    
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._source.delta(_source,that._source,context));
    
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._status.delta(_status,that._status,context));
    
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._aoa.delta(_aoa,that._aoa,context));
    
      deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
          RfpdStat.Engine.instance._aoro.delta(_aoro,that._aoro,context));
    
    } else {
      // attribute engines, policy / algo support
      
      if(classPolicy.containsAttribute(Attributes.time)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.time);
        
        // With a policy, only the attributes it contains are diffed, each with the algorithm the
        // policy names. Attributes it does not contain are left out even when their values differ.
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._time.delta
            (_time,that._time,algo,context));
      }
      
      if(classPolicy.containsAttribute(Attributes.id)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._id.delta
            (_id,that._id,algo,context));
      }
      
      if(classPolicy.containsAttribute(Attributes.key)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.key);
        
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._key.delta
            (_key,that._key,algo,context));
      }
      
      if(classPolicy.containsAttribute(Attributes.source)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.source);
        
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._source.delta
            (_source,that._source,algo,context));
      }
      
      if(classPolicy.containsAttribute(Attributes.status)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.status);
        
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._status.delta
            (_status,that._status,algo,context));
      }
      
      if(classPolicy.containsAttribute(Attributes.aoa)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.aoa);
        
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._aoa.delta
            (_aoa,that._aoa,algo,context));
      }
      
      if(classPolicy.containsAttribute(Attributes.aoro)) {
        // policy contains attribute
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algo = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.aoro);
        
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
            RfpdStat.Engine.instance._aoro.delta
            (_aoro,that._aoro,algo,context));
      }
      
    }
    // Null when no attribute produced a delta.
    return deltas;
  }
  
  // Version independent attribute identities
  
  /** Version independent attribute identities.
   */ 
  public static enum Attributes 
    implements selveria.cfmu.common.em.Versioned {
    /**
     * These constants mirror the fields and are the keys a delta policy uses to select attributes.
     */
    time,
    id,
    key,
    source,
    status,
    aoa,
    aoro;
    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion NMVersion) {
      // Every attribute is present in every version.
      return true;
    }
  }
  
  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion NMVersion) {
    // Every version supports this class, so validateClass never adds an unsupported-version error.
    return true;
  }
  
  // The class engine
  
  public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
    /**
     * The single engine shared by all instances. Its attribute engine fields stay null until
     * initialise has run.
     */
    public final static Engine instance = new Engine(
        RfpdStat.class, false, false);
    
    // Attribute engines
            
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _time;
    
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _id;
    
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _key;
    
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _source;
    
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _status;
    
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _aoa;
    
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> 
    _aoro;
    
    protected Engine(
        Class<?> type,
        boolean isAbstract,
        boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    protected void initialise() {
      // initialise the attribute engines
            
    java.util.Set<selveria.cfmu.common.em.engine.ValidationContext>
     affectingContexts;
    selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
    java.util.Map<
     selveria.cfmu.common.em.engine.ValidationContext,
     selveria.cfmu.common.em.engine.TypeEngine>
      contextualEngines;
    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, 
     selveria.cfmu.common.iem.validation.AttributePresence>
      contextualOptionality;
    
    // super initialisation must execute before contained engines
    super.initialise();
            
      // one set of affecting contexts is shared by all attribute engines
      affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      // Each attribute gets its own default type engine. DateTime, RfpdId and RfpdKey use class
      // engines, the two enums use enum engines, and aoa and aoro use string engines.
      defaultEngine =
        new selveria.cfmu.common.em.engine.ClassTypeEngine(
        DateTime.Engine.instance);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _time =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.time,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      
      // Every attribute gets fresh contextual maps, so nothing registered for one attribute is
      // seen by another. Here they are left empty.
      defaultEngine =
        new selveria.cfmu.common.em.engine.ClassTypeEngine(
        RfpdId.Engine.instance);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _id =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.id,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      
      defaultEngine =
        new selveria.cfmu.common.em.engine.ClassTypeEngine(
        RfpdKey.Engine.instance);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _key =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.key,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      
      defaultEngine =
        new selveria.cfmu.common.em.engine.EnumTypeEngine(
        RfpStatSrc.Engine.instance);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _source =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.source,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      
      defaultEngine =
        new selveria.cfmu.common.em.engine.EnumTypeEngine(
        RplRfpdStatus.Engine.instance);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _status =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.status,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      
      // aoa and aoro use identical string engine settings, but each attribute gets its own engine
      // instance.
      defaultEngine =
        new selveria.cfmu.common.em.engine.StringTypeEngine(
        selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
        null,
        null,
        false,
        false,
        null,
        null);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _aoa =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.aoa,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
      
      defaultEngine =
        new selveria.cfmu.common.em.engine.StringTypeEngine(
        selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
        null,
        null,
        false,
        false,
        null,
        null);
      // create contextual map / contextual engines
      contextualEngines = new java.util.HashMap<
        selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.em.engine.TypeEngine>();
      // create contextual optionality
      contextualOptionality =
        new 
        java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
        selveria.cfmu.common.iem.validation.AttributePresence>();
      // create attribute engine
      _aoro =
        new selveria.cfmu.common.em.engine.AttributeEngine
        <Attributes>(
            Attributes.aoro,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts);
            
    }
    
    /**
     * Returns an empty instance with every attribute null.
     */
    public RfpdStat create() {
      return new RfpdStat();
    }
  }
}
