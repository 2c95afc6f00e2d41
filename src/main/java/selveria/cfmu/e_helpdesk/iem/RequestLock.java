/*
 * Models a lock record with five attributes (sequence number, owner, lock and unlock times, unlock
 * cause) as an exchange-model object that can be compared, copied, validated and diffed. Each
 * primitive attribute is paired with a Null flag so it can be absent. Per-attribute work is handed
 * to AttributeEngines, which the nested Engine builds in initialise() and the instance methods
 * reach through Engine.instance. Validation and delta record what they have visited in their
 * context, so each object or pair is handled once per traversal. An optional static Helper adds
 * manual checks to validation.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RequestLock implements ModelClass {
  private static final long serialVersionUID=1L;
  /**
   * Set through initialise; while it is null, validateClass skips the manual checks. Being static,
   * one helper serves every instance.
   */
  private static Helper helper;

  public static void initialise(final Helper helper) {
    RequestLock.helper = helper;
  }

  /**
   * Returned by typeId(); delta compares it with the other object's id to decide whether the
   * attributes can be diffed.
   */
  public static final String TYPE_ID="e__helpdesk_RequestLock";

  public RequestLock() {
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Each primitive attribute pairs a value with a Null flag that starts true, so a new RequestLock
   * has no sequence number, lock time or unlock time, and those getters throw until a setter runs;
   * the String and enum attributes use plain null instead.
   */
  private short _sequenceNumber;
  private boolean _sequenceNumberNull=true;
  private String _lockOwner;
  private long _lockTime;
  private boolean _lockTimeNull=true;
  private long _unlockTime;
  private boolean _unlockTimeNull=true;
  private RequestUnlockCause _unlockCause;

  public void setSequenceNumber(final short sequenceNumber) {
    _sequenceNumber=sequenceNumber;
    _sequenceNumberNull=false;
  }

  public short getSequenceNumber() {
    if(_sequenceNumberNull) {
      throw new UndefinedPrimitiveFieldException("sequenceNumber");
    }
    return _sequenceNumber;
  }

  /**
   * Only raises the flag and leaves the old value in the field. For example, setSequenceNumber(7)
   * then setSequenceNumberNull() makes getSequenceNumber throw, while _sequenceNumber still holds
   * 7; deltas pass null in its place.
   */
  public void setSequenceNumberNull() {
    _sequenceNumberNull=true;
  }

  public boolean isSequenceNumberNull() {
    return _sequenceNumberNull;
  }

  public void setLockOwner(final String lockOwner) {
    _lockOwner=lockOwner;
  }

  public String getLockOwner() {
    return _lockOwner;
  }

  public void setLockTime(final long lockTime) {
    _lockTime=lockTime;
    _lockTimeNull=false;
  }

  public long getLockTime() {
    if(_lockTimeNull) {
      throw new UndefinedPrimitiveFieldException("lockTime");
    }
    return _lockTime;
  }

  public void setLockTimeNull() {
    _lockTimeNull=true;
  }

  public boolean isLockTimeNull() {
    return _lockTimeNull;
  }

  public void setUnlockTime(final long unlockTime) {
    _unlockTime=unlockTime;
    _unlockTimeNull=false;
  }

  public long getUnlockTime() {
    if(_unlockTimeNull) {
      throw new UndefinedPrimitiveFieldException("unlockTime");
    }
    return _unlockTime;
  }

  public void setUnlockTimeNull() {
    _unlockTimeNull=true;
  }

  public boolean isUnlockTimeNull() {
    return _unlockTimeNull;
  }

  public void setUnlockCause(final RequestUnlockCause unlockCause) {
    _unlockCause=unlockCause;
  }

  public RequestUnlockCause getUnlockCause() {
    return _unlockCause;
  }

  /**
   * Every instance hashes to 0, which stays consistent with the field-by-field equals below
   * because equal objects always share a hash.
   */
  public int hashCode() {
    int code=0;
    return code;
  }

  /**
   * Only another ComplexModelObject can be equal; the comparison runs deepEquals with a fresh IEM
   * equals context.
   */
  public final boolean equals(final Object o) {
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * Version assumed by the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[] { 24,0,0 });

  public final ClassTypeValidationError validate(final String role) {
    return validate(role,CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role,final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context,CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o,new DeltaContext(ExchangeModelType.IEM));
  }

  public RequestLock copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference is equal at once. Otherwise both must be RequestLock and all five
   * attributes must match through their engines, with each primitive compared together with its
   * Null flag; the && chain stops at the first mismatch.
   */
  public boolean deepEquals(final ComplexModelObject o,final EqualsContext context) {
    boolean equals=(this==o);
    if(!equals&&o instanceof RequestLock) {
      final RequestLock that=(RequestLock)o;
      equals=(Engine.instance._sequenceNumber.deepEquals(this._sequenceNumber,this._sequenceNumberNull,that._sequenceNumber,that._sequenceNumberNull,context)&&Engine.instance._lockOwner.deepEquals(this._lockOwner,that._lockOwner,context)&&Engine.instance._lockTime.deepEquals(this._lockTime,this._lockTimeNull,that._lockTime,that._lockTimeNull,context)&&Engine.instance._unlockTime.deepEquals(this._unlockTime,this._unlockTimeNull,that._unlockTime,that._unlockTimeNull,context)&&Engine.instance._unlockCause.deepEquals(this._unlockCause,that._unlockCause,context));
    }
    return equals;
  }

  /**
   * Caches per object in the context. The first call marks the object visited, validates it and
   * stores the result, and later calls with the same context return the stored error. An object
   * reached twice in one graph is therefore validated once, and cycles end.
   */
  public ClassTypeValidationError validate(final ValidateContext context,final NMVersion version) {
    ClassTypeValidationError error=null;
    if(context.wasVisited(this)) {
      error=(ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error=this.validateClass(context,version);
      context.setVisitedDetails(this,error);
    }
    return error;
  }

  /**
   * Combines a version error, the attribute errors and the Helper's manual errors, each turned
   * into its name() string. ClassTypeEngine.add merges them under this type id;
   * validationErrorsStr is passed as null.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context,final NMVersion version) {
    ClassTypeValidationError error=null;
    if(!isSupportedBy(version)) {
      error=new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context,version);
    String[] emElementErrorsStr=null;
    Map<String,List<ValidationError>> validationErrorsStr=null;

    ManualValidationError[] emElementErrors=null;

    final ValidationContext contextualValidation=ValidationContext.get(context);
    // Only a default branch exists, so the helper runs for every validation context value.
    switch(contextualValidation) {
      default:
        if(helper!=null) {
          emElementErrors=helper.validate(this,context);
        }
        if(emElementErrors!=null) {
          emElementErrorsStr=new String[emElementErrors.length];
          for(int i=0;i < emElementErrors.length;i++) {
            emElementErrorsStr[i]=emElementErrors[i].name();
          }
        }
    }
    return ClassTypeEngine.add(this.typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  /**
   * Validates each attribute through its engine for the given version; the list starts as null and
   * AttributeEngine.add folds in each result.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,final NMVersion version) {
    List<AttributeValidationError> errors=null;
    errors=AttributeEngine.add(errors,Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, context, version));
    errors=AttributeEngine.add(errors,Engine.instance._lockOwner.validate(_lockOwner, context, version));
    errors=AttributeEngine.add(errors,Engine.instance._lockTime.validate(_lockTime, _lockTimeNull, context, version));
    errors=AttributeEngine.add(errors,Engine.instance._unlockTime.validate(_unlockTime, _unlockTimeNull, context, version));
    errors=AttributeEngine.add(errors,Engine.instance._unlockCause.validate(_unlockCause, context, version));
    return errors;
  }

  /**
   * Attribute keys used by the engines and by the ClassDeltaPolicy lookups in deltaAttributes;
   * every constant is supported by any version.
   */
  public enum Attributes implements Versioned {
    sequenceNumber,
    lockOwner,
    lockTime,
    unlockTime,
    unlockCause;

    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  };

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Builds a new instance with the no-arg constructor, then copies the fields. Primitive values
   * and their Null flags are copied directly, while the String and the enum go through their
   * engines' deepCopy with the shared context.
   */
  public RequestLock deepCopy(final CopyContext context) {
    final RequestLock copy=new RequestLock();
    deepCopyAttributes(copy,context);
    return copy;
  }

  protected void deepCopyAttributes(final RequestLock copy,final CopyContext context) {
    copy._sequenceNumber=this._sequenceNumber;
    copy._sequenceNumberNull=this._sequenceNumberNull;
    copy._lockOwner=(String)Engine.instance._lockOwner.deepCopy(this._lockOwner, context);
    copy._lockTime=this._lockTime;
    copy._lockTimeNull=this._lockTimeNull;
    copy._unlockTime=this._unlockTime;
    copy._unlockTimeNull=this._unlockTimeNull;
    copy._unlockCause=(RequestUnlockCause)Engine.instance._unlockCause.deepCopy(this._unlockCause, context);
  }

  /**
   * Keyed on the (this, o) identity pair. If o is null, the result is a null delta with left FALSE
   * and right TRUE, meaning this is present and o is absent. A different type id gives a type-id
   * delta holding both ids, and the same type id diffs the attributes. Only a non-null result is
   * stored in the context.
   */
  public ClassTypeDelta delta(final ModelObject o,final DeltaContext context) {
    ClassTypeDelta delta=null;

    final IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>(this,o);
    if(context.wasVisited(identityPair)) {
      delta=(ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      if(o==null) {
        delta=new ClassTypeDelta();
        final BooleanTypeDelta nullDelta=new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId())) {
        delta=new ClassTypeDelta();
        final StringTypeDelta typeIdDelta=new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast assumes that any object reporting this type id is a RequestLock.
        final List<AttributeDelta> attributeDeltaList=deltaAttributes(((RequestLock)o),context);
        if(attributeDeltaList!=null) {
          //delta should either be null or the currently null delta.
          delta=new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas=new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if(delta!=null) {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }

  /**
   * With no ClassDeltaPolicy for this type, all five attributes are compared. With a policy, only
   * the attributes it contains are compared, each with the algorithm it names; for example, a
   * policy listing only lockTime yields at most one AttributeDelta. Primitives are boxed, or
   * passed as null when their Null flag is set, so the engine never sees a stale stored value.
   */
  protected List<AttributeDelta> deltaAttributes(final RequestLock that, final DeltaContext context) {
    List<AttributeDelta> deltas=null;
    final ClassDeltaPolicy classPolicy=(ClassDeltaPolicy)context.getPolicy(this.typeId());
    if(classPolicy==null) {
      deltas=AttributeEngine.add(deltas,Engine.instance._sequenceNumber.delta(this._sequenceNumberNull?null:this._sequenceNumber, that._sequenceNumberNull?null:that._sequenceNumber, context));
      deltas=AttributeEngine.add(deltas,Engine.instance._lockOwner.delta(this._lockOwner, that._lockOwner, context));
      deltas=AttributeEngine.add(deltas,Engine.instance._lockTime.delta(this._lockTimeNull?null:this._lockTime, that._lockTimeNull?null:that._lockTime, context));
      deltas=AttributeEngine.add(deltas,Engine.instance._unlockTime.delta(this._unlockTimeNull?null:this._unlockTime, that._unlockTimeNull?null:that._unlockTime, context));
      deltas=AttributeEngine.add(deltas,Engine.instance._unlockCause.delta(this._unlockCause, that._unlockCause, context));
    }
    else {
      if(classPolicy.containsAttribute(Attributes.sequenceNumber)) {
        final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
        deltas=AttributeEngine.add(deltas,Engine.instance._sequenceNumber.delta(this._sequenceNumberNull?null:this._sequenceNumber, that._sequenceNumberNull?null:that._sequenceNumber, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.lockOwner)) {
        final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.lockOwner);
        deltas=AttributeEngine.add(deltas,Engine.instance._lockOwner.delta(this._lockOwner, that._lockOwner, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.lockTime)) {
        final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.lockTime);
        deltas=AttributeEngine.add(deltas,Engine.instance._lockTime.delta(this._lockTimeNull?null:this._lockTime, that._lockTimeNull?null:that._lockTime, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.unlockTime)) {
        final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.unlockTime);
        deltas=AttributeEngine.add(deltas,Engine.instance._unlockTime.delta(this._unlockTimeNull?null:this._unlockTime, that._unlockTimeNull?null:that._unlockTime, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.unlockCause)) {
        final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.unlockCause);
        deltas=AttributeEngine.add(deltas,Engine.instance._unlockCause.delta(this._unlockCause, that._unlockCause, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Holds one AttributeEngine per attribute, created as a non-abstract, final class engine.
   * RequestLock reads these fields through the singleton, and they stay null until initialise()
   * assigns them, so that call must come before any compare, copy, validate or delta.
   */
  public static final class Engine extends ClassEngine {
    public static final Engine instance=new Engine(RequestLock.class,false,true);
    public AttributeEngine<Attributes> _sequenceNumber;
    public AttributeEngine<Attributes> _lockOwner;
    public AttributeEngine<Attributes> _lockTime;
    public AttributeEngine<Attributes> _unlockTime;
    public AttributeEngine<Attributes> _unlockCause;
    protected Engine(final Class<?> type,final boolean isAbstract,final boolean isFinal) {
      super((Class)type,isAbstract,isFinal);
    }
    /**
     * Builds the five engines: a short engine for sequenceNumber, an AuthenticatedUserIdEngine
     * typedef for lockOwner, DateTimeEngine typedefs for both times and the RequestUnlockCause
     * enum engine for unlockCause. Each gets empty contextual-engine and optionality maps, and all
     * five share one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts=new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        final TypeEngine defaultEngine=new ShortTypeEngine(null, null, false, false);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _sequenceNumber=new AttributeEngine<Attributes>(Attributes.sequenceNumber, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine=new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _lockOwner=new AttributeEngine<Attributes>(Attributes.lockOwner, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine=new TypedefTypeEngine(DateTimeEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _lockTime=new AttributeEngine<Attributes>(Attributes.lockTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine=new TypedefTypeEngine(DateTimeEngine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _unlockTime=new AttributeEngine<Attributes>(Attributes.unlockTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        final TypeEngine defaultEngine=new EnumTypeEngine(RequestUnlockCause.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _unlockCause=new AttributeEngine<Attributes>(Attributes.unlockCause, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    /**
     * Factory that returns an empty instance with every primitive Null flag set.
     */
    public RequestLock create() {
      return new RequestLock();
    }
  }

  /**
   * Extra validation hook installed through initialise; returning null adds no manual errors.
   */
  public static interface Helper {
    ManualValidationError[] validate(final RequestLock _requestLock,final ValidateContext context);
  }
}
