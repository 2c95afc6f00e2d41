/*
 * Holds the summary record of one entity as a mutable bean with eighteen attributes and plugs it
 * into a generic model engine that compares, copies, validates and diffs it. Reference attributes
 * are plain nullable fields, while each of the seven primitive attributes has a companion flag
 * that marks it unset until its setter runs. Every deep operation goes through the nested Engine
 * singleton, whose per-attribute AttributeEngine objects handle each value in the declared
 * attribute order. Validation and delta record visited objects in the context they are given, so a
 * shared or cyclic object graph is handled once per context. Engine.instance must have been
 * initialised first, because its attribute engine fields stay null until initialise assigns them.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ByteTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.cua.domain.LastUpdate;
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

/**
 * Evita Entity Summary Information.
 * 
 */
@SuppressWarnings({ "unchecked" })
public final class EntitySummary implements ModelClass
{
  // Serialization version for this class; if the ModelClass hierarchy makes it serializable,
  // changing this value makes streams written with the old value fail to deserialize.
  private static final long serialVersionUID = 1;
    // Returned by typeId, compared in delta to spot a class mismatch, passed to
    // ClassTypeEngine.add when validating, and used in deltaAttributes as the key for looking up a
    // ClassDeltaPolicy.
    public static final String TYPE_ID = "evita_EntitySummary";
  
  
  // The only attribute that feeds hashCode; under the create-entity validation context it must be
  // null.
  private String _id;
  private String _crisisId;
  private EntityType _type;
  // Primitive attributes cannot hold null, so each one is paired with a flag that records whether
  // it is set; the value itself is only meaningful while that flag is false.
  private boolean _anuOnly;
  // Starts true, so a freshly built instance reports anuOnly as unset and getAnuOnly throws until
  // setAnuOnly is called.
  private boolean _anuOnlyNull = true;
  private DateTimePeriod _validityPeriod;
  private EVITADataSource _source;
  private NoAffectedAreaReason _noAffectedAreaReason;
  private String _comment;
  // A byte holds only -128 to 127; setAffectedAreaCount takes a byte, so a caller that casts 200
  // stores -56.
  private byte _affectedAreaCount;
  // Starts true; the value field holds 0 but counts as undefined until setAffectedAreaCount runs.
  private boolean _affectedAreaCountNull = true;
  private EntityState _state;
  // Stored as a long with its own unset flag, so a time of 0 stays distinct from a time that was
  // never set.
  private long _creationTime;
  private boolean _creationTimeNull = true;
  private long _lastPublicationTime;
  private boolean _lastPublicationTimeNull = true;
  private long _lastUnpublicationTime;
  private boolean _lastUnpublicationTimeNull = true;
  private String _lastPublisherAnuId;
  private LastUpdate _lastUpdate;
  private String _lastUpdaterAnuId;
  // A short holds only -32768 to 32767, so a sequence number cast from 32768 is stored as -32768.
  private short _publicationSequenceNo;
  private boolean _publicationSequenceNoNull = true;
  // Flag and value together give three states (unset, false, true) that a bare boolean could not
  // hold.
  private boolean _latestPublished;
  private boolean _latestPublishedNull = true;



  // Every instance answers with the same constant, whatever its content.
  @Override
  public String typeId() {return TYPE_ID;}
  
  // The instance itself, not a key value, serves as its delta identity.
  @Override
  public Object deltaId() {return this;}
  
  // The invoker class is ignored, so this returns the same id as typeId().
  public String typeId(Class<?> invokerClass) {return typeId();}

  
  /** Evita Entity Identifier */
  public void setId(String _id) {this._id = _id;}
  // Returns null when no id was set; plain reference getters never throw.
  public String getId() {return _id;}
  
  /** Crisis Identifier */
  public void setCrisisId(String _crisisId) {this._crisisId = _crisisId;}
  public String getCrisisId() {return _crisisId;}
  
  /** Evita Entity Type */
  public void setType(EntityType _type) {this._type = _type;}
  public EntityType getType() {return _type;}
  
  /** Whether this Entity is applicable for Publication Location only (Crises only) */
  public void setAnuOnly(boolean _anuOnly) {this._anuOnly = _anuOnly; this._anuOnlyNull = false;}
  // Throws instead of returning Java's default false, so callers that can meet an unset value must
  // check isAnuOnlyNull first.
  public boolean getAnuOnly() {
    if (_anuOnlyNull) {
      // The message carries the attribute name, which identifies the undefined field in the
      // exception.
      throw new UndefinedPrimitiveFieldException("anuOnly");
    }
    return _anuOnly;
  }
  // Flips only the flag; the old boolean stays in the field and deepCopy carries it over, but the
  // getter throws and the delta code passes null for it.
  public void setAnuOnlyNull() {_anuOnlyNull = true;}
  // True for a new instance and after setAnuOnlyNull; false once setAnuOnly has run.
  public boolean isAnuOnlyNull() {return _anuOnlyNull;}
  
  /** Entity Period */
  public void setValidityPeriod(DateTimePeriod _validityPeriod) {this._validityPeriod = _validityPeriod;}
  public DateTimePeriod getValidityPeriod() {return _validityPeriod;}
  
  /** Evita Entity Source */
  public void setSource(EVITADataSource _source) {this._source = _source;}
  public EVITADataSource getSource() {return _source;}
  
  /** Reason for no Affected Area */
  public void setNoAffectedAreaReason(NoAffectedAreaReason _noAffectedAreaReason) {this._noAffectedAreaReason = _noAffectedAreaReason;}
  public NoAffectedAreaReason getNoAffectedAreaReason() {return _noAffectedAreaReason;}
  
  /** Evita Entity Comment */
  public void setComment(String _comment) {this._comment = _comment;}
  public String getComment() {return _comment;}
  
  /** Number of Affected Areas. If the Entity Type is Route Point, Area or Crossing Point then this field acts as a counter, incremented to the next available Affected Area number when a new Affected Area is added to the Entity.&lt;br&gt;If the Entity Type is Route then this field contains the maximum number of Affected Areas (or Tentative Segments) that are valid at any given time.&lt;br&gt;&lt;b&gt;Note:&lt;/b&gt; This value is allocated only during the Draft state of the Entity. */
  public void setAffectedAreaCount(byte _affectedAreaCount) {this._affectedAreaCount = _affectedAreaCount; this._affectedAreaCountNull = false;}
  // Same guard as the other primitive getters: an unset count throws rather than returning 0, so a
  // zero count and a missing count stay distinct.
  public byte getAffectedAreaCount() {
    if (_affectedAreaCountNull) {
      throw new UndefinedPrimitiveFieldException("affectedAreaCount");
    }
    return _affectedAreaCount;
  }
  // Clears only the set state; the stored byte is kept but treated as undefined.
  public void setAffectedAreaCountNull() {_affectedAreaCountNull = true;}
  public boolean isAffectedAreaCountNull() {return _affectedAreaCountNull;}
  
  /** Evita Entity State */
  public void setState(EntityState _state) {this._state = _state;}
  public EntityState getState() {return _state;}
  
  /** Entity Creation Time */
  public void setCreationTime(long _creationTime) {this._creationTime = _creationTime; this._creationTimeNull = false;}
  // Throws when unset, so a creation time is never silently read as 0.
  public long getCreationTime() {
    if (_creationTimeNull) {
      throw new UndefinedPrimitiveFieldException("creationTime");
    }
    return _creationTime;
  }
  // Leaves the old long in place; deltas and getters treat the attribute as absent after this
  // call.
  public void setCreationTimeNull() {_creationTimeNull = true;}
  public boolean isCreationTimeNull() {return _creationTimeNull;}
  
  /** Time at which the Entity transitioned to the PUBLISHED State for the first time */
  public void setLastPublicationTime(long _lastPublicationTime) {this._lastPublicationTime = _lastPublicationTime; this._lastPublicationTimeNull = false;}
  // Throws when unset; the flag is cleared only by setLastPublicationTime.
  public long getLastPublicationTime() {
    if (_lastPublicationTimeNull) {
      throw new UndefinedPrimitiveFieldException("lastPublicationTime");
    }
    return _lastPublicationTime;
  }
  public void setLastPublicationTimeNull() {_lastPublicationTimeNull = true;}
  public boolean isLastPublicationTimeNull() {return _lastPublicationTimeNull;}
  
  /** Time at which the Entity was last Published or Unpublished */
  public void setLastUnpublicationTime(long _lastUnpublicationTime) {this._lastUnpublicationTime = _lastUnpublicationTime; this._lastUnpublicationTimeNull = false;}
  // Throws when unset; setLastUnpublicationTime is the only member that clears the flag.
  public long getLastUnpublicationTime() {
    if (_lastUnpublicationTimeNull) {
      throw new UndefinedPrimitiveFieldException("lastUnpublicationTime");
    }
    return _lastUnpublicationTime;
  }
  public void setLastUnpublicationTimeNull() {_lastUnpublicationTimeNull = true;}
  public boolean isLastUnpublicationTimeNull() {return _lastUnpublicationTimeNull;}
  
  /** Last Publisher AOU Identifier */
  public void setLastPublisherAnuId(String _lastPublisherAnuId) {this._lastPublisherAnuId = _lastPublisherAnuId;}
  public String getLastPublisherAnuId() {return _lastPublisherAnuId;}
  
  /** Entity Last Update Information. This should be flattened */
  public void setLastUpdate(LastUpdate _lastUpdate) {this._lastUpdate = _lastUpdate;}
  public LastUpdate getLastUpdate() {return _lastUpdate;}
  
  /** The AOU identifier of the AOU which created the Entity or last changed its State or Affected Area.&lt;br&gt;&lt;b&gt;Note:&lt;/b&gt; For the lastUpdaterAnuId used in the Affected Area package see: &lt;a href=&quot;../../classes/evita/AffectedArea#lastUpdaterAnuId&quot;&gt;AffectedArea */
  public void setLastUpdaterAnuId(String _lastUpdaterAnuId) {this._lastUpdaterAnuId = _lastUpdaterAnuId;}
  public String getLastUpdaterAnuId() {return _lastUpdaterAnuId;}
  
  /** Sequence number of the last publication */
  public void setPublicationSequenceNo(short _publicationSequenceNo) {this._publicationSequenceNo = _publicationSequenceNo; this._publicationSequenceNoNull = false;}
  // Throws when unset; callers expecting an optional number check isPublicationSequenceNoNull
  // first.
  public short getPublicationSequenceNo() {
    if (_publicationSequenceNoNull) {
      throw new UndefinedPrimitiveFieldException("publicationSequenceNo");
    }
    return _publicationSequenceNo;
  }
  public void setPublicationSequenceNoNull() {_publicationSequenceNoNull = true;}
  public boolean isPublicationSequenceNoNull() {return _publicationSequenceNoNull;}
  
  /** Whether the Entity has already been published or not */
  public void setLatestPublished(boolean _latestPublished) {this._latestPublished = _latestPublished; this._latestPublishedNull = false;}
  // Throws when unset, so callers cannot mistake an unset flag for false.
  public boolean getLatestPublished() {
    if (_latestPublishedNull) {
      throw new UndefinedPrimitiveFieldException("latestPublished");
    }
    return _latestPublished;
  }
  // Marks the attribute unset again; the stored boolean is kept but no longer read through the
  // getter.
  public void setLatestPublishedNull() {_latestPublishedNull = true;}
  public boolean isLatestPublishedNull() {return _latestPublishedNull;}
  
  /**
   * Override the implementation of hashcode, ensuring consistency with the
   * equals method. This implementation will computate the hashcode over the
   * non-null attributes in the key.
   * @return the result of the computation performed below.
   */
  public int hashCode()
  {
    // Accumulator for the hash; with the id as its only term it ends up equal to that term.
    int code = 0;
    // The first term is shifted by zero places, so it enters the hash unchanged.
    int shift = 0;
    // Uses the id's hash, or 0 for a null id; two summaries with null ids always hash to 0
    // whatever their other fields hold.
    code += (_id!=null ? _id.hashCode() : 0) << shift; shift +=4;
    // Because only the id is hashed, summaries with the same id share a hash bucket even when
    // other attributes differ.
    return code;
  }
  
  /**
   * Tests for equality with another object by deep comparison of all
   * attributes.
   * @param o reference to another object
   * @return true if o is deeply equal to this object
   */
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject goes to the deep comparison; every other object, null included, fails
    // instanceof and yields false.
    if (o instanceof ComplexModelObject)
    {
      // A new IEM EqualsContext per call, so no comparison state leaks between separate equals
      // calls.
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }
  
  


// Version built from the triple 24, 0, 0; the validate overloads that take no version pass this
// one.
private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  
  // Shortcut that validates against CURRENT_VERSION under the given role.
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role,CURRENT_VERSION);
  }

  // Builds a fresh IEM context with the DEFAULT validation context, so the create-entity engines
  // and presence rules set in Engine.initialise are not chosen on this path.
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }

  // Keeps the caller's context, and so its visited state and validation context, and fills in only
  // the version.
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context,CURRENT_VERSION);
  }

  // A new IEM DeltaContext per call, so no visited pairs or policies carry over from earlier
  // diffs.
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o,new DeltaContext(ExchangeModelType.IEM));
  }
  
  // Deep copy with a fresh IEM CopyContext; the result is a new EntitySummary built by deepCopy.
  public EntitySummary copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // Compares attribute by attribute using each attribute engine; equality is decided by those
  // engines rather than by Object.equals on the fields.
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once, with no attribute comparisons.
    boolean equals = this==o;
    // A ComplexModelObject of another class leaves equals false.
    if (equals == false && o instanceof EntitySummary)
    {
      // Safe cast: the instanceof test just above guarantees the type.
      EntitySummary that = (EntitySummary)o;
      // The && chain stops at the first attribute that differs, in declared order; primitive
      // attributes pass value and unset flag from both sides so the engine can tell unset from a
      // default value.
      equals = 
        Engine.instance._id.deepEquals(_id,that._id,context) &&
        Engine.instance._crisisId.deepEquals(_crisisId,that._crisisId,context) &&
        Engine.instance._type.deepEquals(_type,that._type,context) &&
        Engine.instance._anuOnly.deepEquals(_anuOnly, _anuOnlyNull, that._anuOnly, that._anuOnlyNull,context) &&
        Engine.instance._validityPeriod.deepEquals(_validityPeriod,that._validityPeriod,context) &&
        Engine.instance._source.deepEquals(_source,that._source,context) &&
        Engine.instance._noAffectedAreaReason.deepEquals(_noAffectedAreaReason,that._noAffectedAreaReason,context) &&
        Engine.instance._comment.deepEquals(_comment,that._comment,context) &&
        Engine.instance._affectedAreaCount.deepEquals(_affectedAreaCount, _affectedAreaCountNull, that._affectedAreaCount, that._affectedAreaCountNull,context) &&
        Engine.instance._state.deepEquals(_state,that._state,context) &&
        Engine.instance._creationTime.deepEquals(_creationTime, _creationTimeNull, that._creationTime, that._creationTimeNull,context) &&
        Engine.instance._lastPublicationTime.deepEquals(_lastPublicationTime, _lastPublicationTimeNull, that._lastPublicationTime, that._lastPublicationTimeNull,context) &&
        Engine.instance._lastUnpublicationTime.deepEquals(_lastUnpublicationTime, _lastUnpublicationTimeNull, that._lastUnpublicationTime, that._lastUnpublicationTimeNull,context) &&
        Engine.instance._lastPublisherAnuId.deepEquals(_lastPublisherAnuId,that._lastPublisherAnuId,context) &&
        Engine.instance._lastUpdate.deepEquals(_lastUpdate,that._lastUpdate,context) &&
        Engine.instance._lastUpdaterAnuId.deepEquals(_lastUpdaterAnuId,that._lastUpdaterAnuId,context) &&
        Engine.instance._publicationSequenceNo.deepEquals(_publicationSequenceNo, _publicationSequenceNoNull, that._publicationSequenceNo, that._publicationSequenceNoNull,context) &&
        Engine.instance._latestPublished.deepEquals(_latestPublished, _latestPublishedNull, that._latestPublished, that._latestPublishedNull,context);
        
    }
    // False for null, for another class or for any differing attribute; true for the same
    // reference or when all eighteen attribute comparisons succeed.
    return equals;
  }

  // Memoised per context: the first visit validates and stores the result, and later visits of the
  // same object return the stored result.
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Hit when the same instance is reached again in one validation pass, through a shared
    // reference or a cycle.
    if (context.wasVisited(this))
    {
      // Returns whatever was stored for this object, which may be null when it had no errors.
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validating, so a reference cycle that leads back here takes the visited
      // branch instead of recursing without end.
      context.setVisited(this);
      // Runs the class check and the per-attribute checks under the given version.
      error = validateClass(context,version);
      // Stored so later visits in the same context reuse this result instead of validating again.
      context.setVisitedDetails(this,error);
    }
    return error;
  }

  // Combines a class-level version error with the attribute errors through ClassTypeEngine.add
  // under this class's type id.
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version, so this branch is not taken for this class.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // The message uses the version's three-part format.
      error.setUnsupportedVersion(version.format(3));
    }   
    // All eighteen attributes are checked, none skipped, whatever the class-level outcome.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    // This class supplies no element-level errors, so null is passed for them.
    String[] emElementErrorsStr = null;
    // No extra keyed validation errors are produced here either.
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // Merges the class error, attribute errors and the two null groups into one result for this
    // type id.
    return ClassTypeEngine.add(typeId(), 
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  // Checks each attribute in declared order; each engine picks its rule set from the context's
  // validation context, for example the create-entity rules from Engine.initialise.
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts null and is passed back into AttributeEngine.add on every step, which returns the
    // list to carry forward.
    List<AttributeValidationError> errors = null;
    // Under the create-entity context this applies the pattern engine and the must-be-null rule to
    // the id; under other contexts the default engine applies.
    errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._crisisId.validate(_crisisId, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._type.validate(_type, context, version));
    // Primitives pass their unset flag so a presence rule such as cannot-be-null can fail on an
    // unset value even though the field holds false.
    errors = AttributeEngine.add(errors,Engine.instance._anuOnly.validate(_anuOnly, _anuOnlyNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._validityPeriod.validate(_validityPeriod, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._source.validate(_source, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._noAffectedAreaReason.validate(_noAffectedAreaReason, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._comment.validate(_comment, context, version));
    // The stored byte and its flag go in together; under the create-entity context the count must
    // be unset.
    errors = AttributeEngine.add(errors,Engine.instance._affectedAreaCount.validate(_affectedAreaCount, _affectedAreaCountNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._state.validate(_state, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._creationTime.validate(_creationTime, _creationTimeNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._lastPublicationTime.validate(_lastPublicationTime, _lastPublicationTimeNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._lastUnpublicationTime.validate(_lastUnpublicationTime, _lastUnpublicationTimeNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._lastPublisherAnuId.validate(_lastPublisherAnuId, context, version));
    // LastUpdate is checked through its own class engine, which descends into that object's
    // attributes.
    errors = AttributeEngine.add(errors,Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._lastUpdaterAnuId.validate(_lastUpdaterAnuId, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._publicationSequenceNo.validate(_publicationSequenceNo, _publicationSequenceNoNull, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._latestPublished.validate(_latestPublished, _latestPublishedNull, context, version));
    // The accumulated list from every attribute check, in attribute order.
    return errors;
  }

  // Builds an empty instance, then fills every attribute from this one through the attribute
  // engines.
  public EntitySummary deepCopy(CopyContext context)
  {
    // A new instance starts with every primitive flagged unset; deepCopyAttributes overwrites both
    // values and flags.
    EntitySummary copy = new EntitySummary();
    // The same context is reused for all attributes, so shared references inside one copy go
    // through one CopyContext.
    deepCopyAttributes(copy,context);
    return copy;
  }
  
  // Reference attributes are copied through their engines with the context; primitive values and
  // their flags are assigned directly, since they need no deep copy.
  protected void deepCopyAttributes(EntitySummary copy, CopyContext context)
  {
    // The engine returns Object, so each copied reference value is cast back to the field's type.
    copy._id = (String)Engine.instance._id.deepCopy(_id, context);
    copy._crisisId = (String)Engine.instance._crisisId.deepCopy(_crisisId, context);
    copy._type = (EntityType)Engine.instance._type.deepCopy(_type, context);
    // Copied even when the flag marks it unset, so the copy matches the original field for field.
    copy._anuOnly = _anuOnly;
    // Keeps the unset state; without this the copy would keep the constructor's true flag even for
    // a set value.
    copy._anuOnlyNull = _anuOnlyNull;
    // The period is copied through its class engine rather than shared by reference.
    copy._validityPeriod = (DateTimePeriod)Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
    copy._source = (EVITADataSource)Engine.instance._source.deepCopy(_source, context);
    copy._noAffectedAreaReason = (NoAffectedAreaReason)Engine.instance._noAffectedAreaReason.deepCopy(_noAffectedAreaReason, context);
    copy._comment = (String)Engine.instance._comment.deepCopy(_comment, context);
    copy._affectedAreaCount = _affectedAreaCount;
    copy._affectedAreaCountNull = _affectedAreaCountNull;
    copy._state = (EntityState)Engine.instance._state.deepCopy(_state, context);
    copy._creationTime = _creationTime;
    copy._creationTimeNull = _creationTimeNull;
    copy._lastPublicationTime = _lastPublicationTime;
    copy._lastPublicationTimeNull = _lastPublicationTimeNull;
    copy._lastUnpublicationTime = _lastUnpublicationTime;
    copy._lastUnpublicationTimeNull = _lastUnpublicationTimeNull;
    copy._lastPublisherAnuId = (String)Engine.instance._lastPublisherAnuId.deepCopy(_lastPublisherAnuId, context);
    // LastUpdate goes through its class engine with the same context, so nested objects follow the
    // same copy rules.
    copy._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
    copy._lastUpdaterAnuId = (String)Engine.instance._lastUpdaterAnuId.deepCopy(_lastUpdaterAnuId, context);
    copy._publicationSequenceNo = _publicationSequenceNo;
    copy._publicationSequenceNoNull = _publicationSequenceNoNull;
    copy._latestPublished = _latestPublished;
    // The last flag completes the copy; every field declared in the class is assigned above.
    copy._latestPublishedNull = _latestPublishedNull;
  }

  // Returns null when both sides match, a null-delta when the other side is null, a type-id delta
  // when the classes differ, and otherwise a delta that lists changed attributes.
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Keyed on the pair of objects, so comparing this with another partner is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    // A pair reached again within one delta run returns its recorded result instead of being
    // diffed again.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before diffing so a cycle back to the same pair stops rather than recursing.
      context.setVisited(identityPair);
      // This side exists and the other does not, which is recorded as a change from non-null to
      // null.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta(); 
        // Left stays FALSE because this object, the left side, is never null here.
        nullDelta.setLeft(Boolean.FALSE);
        // Right is TRUE because the other object is null.
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }  
      else if (!typeId().equals(o.typeId()))
      {
        // Different type ids mean attribute comparison makes no sense, so only the id change is
        // reported.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        // Left carries this class's id and right the other object's, for example
        // evita_EntitySummary against some other id.
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast holds because the type ids matched on the branch above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EntitySummary)o,context);
        // A null list means no attribute produced a difference, so delta stays null for equal
        // objects.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          // The type id goes only on an attribute delta; the null and type-id cases above leave it
          // unset.
          delta.setTypeId(typeId());
          // The list is copied into an array sized exactly to its count before it is attached.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored, so an equal pair stays visited but with no recorded
      // details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    // Null here means no difference was found for this pair.
    return delta;
  }

  // Without a policy every attribute is diffed with its engine's default algorithm; with one only
  // the attributes the policy names are diffed, each with the algorithm it supplies.
  protected List<AttributeDelta> deltaAttributes(EntitySummary that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    
    // Policies are stored per type id in the context, so this class's policy is found under
    // TYPE_ID.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    
    // No policy registered means a full diff of all eighteen attributes.
    if (classPolicy == null)
    {    
      // Each engine returns a delta, or nothing to add when both values match; AttributeEngine.add
      // collects the results.
      deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(_id, that._id,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._crisisId.delta(_crisisId, that._crisisId,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(_type, that._type,context));
      // Unset primitives become null through boxing; for example, unset on the left and true on
      // the right gives the engine null and TRUE, which it sees as a change.
      deltas = AttributeEngine.add(deltas,Engine.instance._anuOnly.delta(_anuOnlyNull?null:_anuOnly, that._anuOnlyNull?null:that._anuOnly,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._source.delta(_source, that._source,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._noAffectedAreaReason.delta(_noAffectedAreaReason, that._noAffectedAreaReason,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._comment.delta(_comment, that._comment,context));
      // The byte is boxed to Byte only when set, so an unset count and a count of 0 produce
      // different inputs.
      deltas = AttributeEngine.add(deltas,Engine.instance._affectedAreaCount.delta(_affectedAreaCountNull?null:_affectedAreaCount, that._affectedAreaCountNull?null:that._affectedAreaCount,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._state.delta(_state, that._state,context));
      // Creation times compare as boxed longs, or null for an unset side.
      deltas = AttributeEngine.add(deltas,Engine.instance._creationTime.delta(_creationTimeNull?null:_creationTime, that._creationTimeNull?null:that._creationTime,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._lastPublicationTime.delta(_lastPublicationTimeNull?null:_lastPublicationTime, that._lastPublicationTimeNull?null:that._lastPublicationTime,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._lastUnpublicationTime.delta(_lastUnpublicationTimeNull?null:_lastUnpublicationTime, that._lastUnpublicationTimeNull?null:that._lastUnpublicationTime,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._lastPublisherAnuId.delta(_lastPublisherAnuId, that._lastPublisherAnuId,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._lastUpdaterAnuId.delta(_lastUpdaterAnuId, that._lastUpdaterAnuId,context));
      deltas = AttributeEngine.add(deltas,Engine.instance._publicationSequenceNo.delta(_publicationSequenceNoNull?null:_publicationSequenceNo, that._publicationSequenceNoNull?null:that._publicationSequenceNo,context));
      // Last attribute of the full diff; its result is added like all the others.
      deltas = AttributeEngine.add(deltas,Engine.instance._latestPublished.delta(_latestPublishedNull?null:_latestPublished, that._latestPublishedNull?null:that._latestPublished,context));
    }
    else 
    {
      /* If a policy is provided, only deltas of those attributes for which a TypeDeltaAlgorithm is provided within the ClassDeltaPolicy will be calculated */
      
      if (classPolicy.containsAttribute(Attributes.id))
      {
        // The algorithm comes from the policy, so two policies can diff the same id in different
        // ways.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(_id, that._id,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.crisisId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisisId);
        deltas = AttributeEngine.add(deltas,Engine.instance._crisisId.delta(_crisisId, that._crisisId,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.type))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(_type, that._type,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.anuOnly))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuOnly);
        // Unset flags still map to null here, exactly as on the no-policy branch.
        deltas = AttributeEngine.add(deltas,Engine.instance._anuOnly.delta(_anuOnlyNull?null:_anuOnly, that._anuOnlyNull?null:that._anuOnly,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.validityPeriod))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
        // The period's delta uses the policy's algorithm for this attribute, not a default.
        deltas = AttributeEngine.add(deltas,Engine.instance._validityPeriod.delta(_validityPeriod, that._validityPeriod,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.source))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
        deltas = AttributeEngine.add(deltas,Engine.instance._source.delta(_source, that._source,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.noAffectedAreaReason))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.noAffectedAreaReason);
        deltas = AttributeEngine.add(deltas,Engine.instance._noAffectedAreaReason.delta(_noAffectedAreaReason, that._noAffectedAreaReason,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.comment))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comment);
        deltas = AttributeEngine.add(deltas,Engine.instance._comment.delta(_comment, that._comment,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.affectedAreaCount))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreaCount);
        // Same null mapping for the byte count, combined with the algorithm the policy gives.
        deltas = AttributeEngine.add(deltas,Engine.instance._affectedAreaCount.delta(_affectedAreaCountNull?null:_affectedAreaCount, that._affectedAreaCountNull?null:that._affectedAreaCount,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.state))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
        deltas = AttributeEngine.add(deltas,Engine.instance._state.delta(_state, that._state,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.creationTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
        // The creation time is diffed only when the policy names it; otherwise a change to it goes
        // unreported.
        deltas = AttributeEngine.add(deltas,Engine.instance._creationTime.delta(_creationTimeNull?null:_creationTime, that._creationTimeNull?null:that._creationTime,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.lastPublicationTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPublicationTime);
        deltas = AttributeEngine.add(deltas,Engine.instance._lastPublicationTime.delta(_lastPublicationTimeNull?null:_lastPublicationTime, that._lastPublicationTimeNull?null:that._lastPublicationTime,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.lastUnpublicationTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUnpublicationTime);
        deltas = AttributeEngine.add(deltas,Engine.instance._lastUnpublicationTime.delta(_lastUnpublicationTimeNull?null:_lastUnpublicationTime, that._lastUnpublicationTimeNull?null:that._lastUnpublicationTime,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.lastPublisherAnuId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPublisherAnuId);
        deltas = AttributeEngine.add(deltas,Engine.instance._lastPublisherAnuId.delta(_lastPublisherAnuId, that._lastPublisherAnuId,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.lastUpdate))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
        // LastUpdate is diffed only when the policy lists it.
        deltas = AttributeEngine.add(deltas,Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.lastUpdaterAnuId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdaterAnuId);
        deltas = AttributeEngine.add(deltas,Engine.instance._lastUpdaterAnuId.delta(_lastUpdaterAnuId, that._lastUpdaterAnuId,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.publicationSequenceNo))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationSequenceNo);
        deltas = AttributeEngine.add(deltas,Engine.instance._publicationSequenceNo.delta(_publicationSequenceNoNull?null:_publicationSequenceNo, that._publicationSequenceNoNull?null:that._publicationSequenceNo,algorithm,context));
      } 
      if (classPolicy.containsAttribute(Attributes.latestPublished))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latestPublished);
        // Attributes missing from the policy are left out of the result even when they differ.
        deltas = AttributeEngine.add(deltas,Engine.instance._latestPublished.delta(_latestPublishedNull?null:_latestPublished, that._latestPublishedNull?null:that._latestPublished,algorithm,context));
      } 

    }
    
    // Null when nothing was added, which the caller reads as no difference.
    return deltas;
  }

  // Attribute keys used by the delta policy and by each AttributeEngine; the constants are
  // declared in the same order as the fields.
  public static enum Attributes implements Versioned{
      /** Evita Entity Identifier */
    id,
      /** Crisis Identifier */
    crisisId,
      /** Evita Entity Type */
    type,
      /** Whether this Entity is applicable for Publication Location only (Crises only) */
    anuOnly,
      /** Entity Period */
    validityPeriod,
      /** Evita Entity Source */
    source,
      /** Reason for no Affected Area */
    noAffectedAreaReason,
      /** Evita Entity Comment */
    comment,
      /** Number of Affected Areas. If the Entity Type is Route Point, Area or Crossing Point then this field acts as a counter, incremented to the next available Affected Area number when a new Affected Area is added to the Entity.&lt;br&gt;If the Entity Type is Route then this field contains the maximum number of Affected Areas (or Tentative Segments) that are valid at any given time.&lt;br&gt;&lt;b&gt;Note:&lt;/b&gt; This value is allocated only during the Draft state of the Entity. */
    affectedAreaCount,
      /** Evita Entity State */
    state,
      /** Entity Creation Time */
    creationTime,
      /** Time at which the Entity transitioned to the PUBLISHED State for the first time */
    lastPublicationTime,
      /** Time at which the Entity was last Published or Unpublished */
    lastUnpublicationTime,
      /** Last Publisher AOU Identifier */
    lastPublisherAnuId,
      /** Entity Last Update Information. This should be flattened */
    lastUpdate,
      /** The AOU identifier of the AOU which created the Entity or last changed its State or Affected Area.&lt;br&gt;&lt;b&gt;Note:&lt;/b&gt; For the lastUpdaterAnuId used in the Affected Area package see: &lt;a href=&quot;../../classes/evita/AffectedArea#lastUpdaterAnuId&quot;&gt;AffectedArea */
    lastUpdaterAnuId,
      /** Sequence number of the last publication */
    publicationSequenceNo,
      /** Whether the Entity has already been published or not */
    latestPublished;
     
    /**
     * Every attribute reports support for any version it is given.
     */
    public boolean isSupportedBy(NMVersion version) 
    {
      return true;
    }
  }
  
  
  // Returns true for every version, so validateClass never adds an unsupported-version error for
  // this class.
  public boolean isSupportedBy(NMVersion version) 
  {
    return true;
  }

  // Holds one AttributeEngine per attribute; the deep operations of EntitySummary all reach these
  // fields through the static instance.
  public static final class Engine extends ClassEngine
  {
    /**
     * Created once when the class loads, with EntitySummary.class as the type, false for
     * isAbstract and true for isFinal.
     */
    public static final Engine instance = new Engine(EntitySummary.class,false,true);
    /**
     * Null until initialise runs, so calling equals, copy, validate or delta before that fails
     * when the engine is dereferenced.
     */
    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _crisisId;
    public AttributeEngine<Attributes> _type;
    public AttributeEngine<Attributes> _anuOnly;
    public AttributeEngine<Attributes> _validityPeriod;
    public AttributeEngine<Attributes> _source;
    public AttributeEngine<Attributes> _noAffectedAreaReason;
    public AttributeEngine<Attributes> _comment;
    public AttributeEngine<Attributes> _affectedAreaCount;
    public AttributeEngine<Attributes> _state;
    public AttributeEngine<Attributes> _creationTime;
    public AttributeEngine<Attributes> _lastPublicationTime;
    public AttributeEngine<Attributes> _lastUnpublicationTime;
    public AttributeEngine<Attributes> _lastPublisherAnuId;
    public AttributeEngine<Attributes> _lastUpdate;
    public AttributeEngine<Attributes> _lastUpdaterAnuId;
    public AttributeEngine<Attributes> _publicationSequenceNo;
    public AttributeEngine<Attributes> _latestPublished;
    
    /**
     * Passes type, abstract and final flags straight to ClassEngine.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type,isAbstract, isFinal);
    }
  
    /**
     * Builds each attribute engine from a default type engine plus a per-context type engine and
     * presence rule for the create-entity context: nine attributes must be null there, six cannot
     * be null, and three have no rule.
     */
    protected void initialise()
    {
      // The superclass is initialised before the attribute engines are built.
      super.initialise();
      {
        // One set instance is passed to all eighteen attribute engines, so adding a context to it
        // affects every attribute at once.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        // The create-entity context is the only one that changes the type engine or presence of
        // any attribute.
        affectingContexts.add(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY);
        {
          // By default the id is checked as a backend id typedef.
          TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // In the create-entity context the id is checked by a string engine whose pattern allows
          // only upper-case ASCII letters and digits.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new StringTypeEngine(ExchangeModelType.IEM,1,40,false,true,"[A-Z0-9]*" ,null));
          // An id given with a create-entity request fails validation, because it must be null
          // there.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          // Built with false as the second argument, like crisisId, type and anuOnly.
          this._id = new AttributeEngine<Attributes>(EntitySummary.Attributes.id, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Crisis ids use the same backend id typedef as the entity id.
          TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // The default engine object itself is reused for the create-entity context, so both
          // contexts check the value the same way.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // A create-entity request must carry a crisis id.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
          this._crisisId = new AttributeEngine<Attributes>(EntitySummary.Attributes.crisisId, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // The type is checked against the EntityType enum engine.
          TypeEngine defaultEngine = new EnumTypeEngine(EntityType.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
          this._type = new AttributeEngine<Attributes>(EntitySummary.Attributes.type, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // No context-specific boolean engine; only the presence rule differs.
          TypeEngine defaultEngine = new BooleanTypeEngine();
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // Because the field is primitive, this rule checks the unset flag, so a create request
          // must call setAnuOnly.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
          this._anuOnly = new AttributeEngine<Attributes>(EntitySummary.Attributes.anuOnly, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // The class engine descends into the DateTimePeriod's own attributes when validating.
          TypeEngine defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // The validity period is required for a create-entity request.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
          this._validityPeriod = new AttributeEngine<Attributes>(EntitySummary.Attributes.validityPeriod, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // The source is validated as a nested class through its own engine.
          TypeEngine defaultEngine = new ClassTypeEngine(EVITADataSource.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
          this._source = new AttributeEngine<Attributes>(EntitySummary.Attributes.source, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Checked against the NoAffectedAreaReason enum engine.
          TypeEngine defaultEngine = new EnumTypeEngine(NoAffectedAreaReason.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // A null presence entry means no create-entity presence rule for this attribute; the
          // second argument here is true.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, null);
          this._noAffectedAreaReason = new AttributeEngine<Attributes>(EntitySummary.Attributes.noAffectedAreaReason, true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // The comment follows its own typedef engine in every context.
          TypeEngine defaultEngine = new TypedefTypeEngine(EntityCommentEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // No presence rule is set for creation, so a comment may be present or absent.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, null);
          this._comment = new AttributeEngine<Attributes>(EntitySummary.Attributes.comment, true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Byte engine whose first argument is 0, with the same arguments used for the
          // create-entity engine below.
          TypeEngine defaultEngine = new ByteTypeEngine((byte)0,null,false,false);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // A separate engine instance with the same arguments rather than the shared default
          // object.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new ByteTypeEngine((byte)0,null,false,false));
          // The count must be unset in a create request, so setAffectedAreaCount must not be
          // called there.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._affectedAreaCount = new AttributeEngine<Attributes>(EntitySummary.Attributes.affectedAreaCount, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Checked against the EntityState enum engine.
          TypeEngine defaultEngine = new EnumTypeEngine(EntityState.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new EnumTypeEngine(EntityState.Engine.instance));
          // A create request must leave the state null.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._state = new AttributeEngine<Attributes>(EntitySummary.Attributes.state, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // By default the creation time is checked as a date-time typedef.
          TypeEngine defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // The create-entity context swaps in a plain long engine in place of the date-time
          // typedef.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new LongTypeEngine(0L,null,false,false));
          // Creation time must be unset on a create request.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._creationTime = new AttributeEngine<Attributes>(EntitySummary.Attributes.creationTime, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          TypeEngine defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // Same long engine swap as for creationTime.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new LongTypeEngine(0L,null,false,false));
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._lastPublicationTime = new AttributeEngine<Attributes>(EntitySummary.Attributes.lastPublicationTime, true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // The same default engine object also serves the create-entity context.
          TypeEngine defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // No create-entity presence rule, so either state passes.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, null);
          this._lastUnpublicationTime = new AttributeEngine<Attributes>(EntitySummary.Attributes.lastUnpublicationTime, true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Publisher ids default to the air navigation unit id typedef.
          TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // Under create-entity a string engine replaces the typedef, though the presence rule
          // below requires the value to be null anyway.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new StringTypeEngine(ExchangeModelType.IEM,1,12,false,true,null ,null));
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._lastPublisherAnuId = new AttributeEngine<Attributes>(EntitySummary.Attributes.lastPublisherAnuId, true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // LastUpdate is validated through its class engine, in the default context and in
          // create-entity, each with its own instance.
          TypeEngine defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new ClassTypeEngine(LastUpdate.Engine.instance));
          // A create request must not carry last-update data.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._lastUpdate = new AttributeEngine<Attributes>(EntitySummary.Attributes.lastUpdate, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Same typedef as lastPublisherAnuId; the second argument here is false instead of true.
          TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          // Same string engine arguments as for the publisher id.
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new StringTypeEngine(ExchangeModelType.IEM,1,12,false,true,null ,null));
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._lastUpdaterAnuId = new AttributeEngine<Attributes>(EntitySummary.Attributes.lastUpdaterAnuId, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Short engine whose first argument is 1; the create-entity context gets a separate
          // engine with the same arguments.
          TypeEngine defaultEngine = new ShortTypeEngine((short)1,null,false,false);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,new ShortTypeEngine((short)1,null,false,false));
          // The sequence number must be unset on create.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
          this._publicationSequenceNo = new AttributeEngine<Attributes>(EntitySummary.Attributes.publicationSequenceNo, true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        {
          // Plain boolean engine with no context-specific variant.
          TypeEngine defaultEngine = new BooleanTypeEngine();
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          contextualEngines.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY,defaultEngine);
          // The flag must be set on create, so setLatestPublished has to be called even when the
          // value is false.
          contextualOptionality.put(selveria.cfmu.common.iem.validation.ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.CANNOT_BE_NULL);
          this._latestPublished = new AttributeEngine<Attributes>(EntitySummary.Attributes.latestPublished, false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
      }
    }

    /**
     * Factory that hands the engine framework a blank summary.
     */
    public EntitySummary create()
    {
      // Every reference field starts null and every primitive flag starts unset.
      return new EntitySummary();
    }

  }
}
