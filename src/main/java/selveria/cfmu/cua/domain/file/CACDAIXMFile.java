/*
 * Holds the attributes of a CACD AIXM file record on top of File and implements the model-object
 * protocol for them: copying, deep equality, validation and delta computation. Copy, equality,
 * validation and delta each hand the inherited attributes to File first, then handle the six
 * attributes declared here through the shared Engine.instance. That engine holds one
 * AttributeEngine per attribute, each built in Engine.initialise. The int sequence number has no
 * null of its own, so a separate flag travels with it through every operation. Validation and
 * delta keep visited records in their context, so an object met again returns the result already
 * stored for it.
 */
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AiracId_DataTypeEngine;
import selveria.cfmu.cua.domain.AiracSeqNr_DataTypeEngine;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CACDAIXMFile extends File
{
  /**
   * Names both the attributes inherited from File and the ones declared below. Its constants label
   * each AttributeEngine and are the keys a ClassDeltaPolicy is asked about in deltaAttributes.
   */
  public enum Attributes implements Versioned
  {
    id,
    length,
    type,
    releaseTime,
    expirationTime,
    airacSequenceNumber,
    airacId,
    validity,
    featureType,
    temporality,
    airacValidityDate;

    /**
     * No constant is tied to a version, so version checks never leave an attribute out.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

private static final long serialVersionUID = 1L;
/**
 * Returned by typeId, compared against the other object's id in delta, and used as the key for the
 * delta policy lookup.
 */
public static final String TYPE_ID = "_file_CACDAIXMFile";


/**
  *   <p>The AIRAC cycle sequence number specifying when this file has to be loaded.</p>
 */
private int _airacSequenceNumber;
/**
 * Starts true, so a new object reads as unset: getAiracSequenceNumber throws until
 * setAiracSequenceNumber has been called.
 */
private boolean _airacSequenceNumberNull = true;

private String _airacId;

private Date _validity;

private CACDAIXMDomain _featureType;

private AIXMTimeSliceKind _temporality;

private Date _airacValidityDate;

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelObject#typeId()
 */
public String typeId()
{
  return TYPE_ID;
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelObject#deltaId()
 */
public Object deltaId()
{
  return this;
}

/**
 * Answers TYPE_ID when the caller passes this class or its direct superclass File; for example,
 * File.class gives this class's id rather than File's. Any other class is passed to the superclass
 * lookup.
 */
public String typeId(Class<?> invokerClass)
{
  return invokerClass == CACDAIXMFile.class || invokerClass == CACDAIXMFile.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
}

/**
  *   <p>Set the AIRAC cycle sequence number specifying when this file has to be loaded.</p>
  *   @param value      value to set
 */
public void setAiracSequenceNumber(int value)
{
  _airacSequenceNumber = value;
  // Clearing the flag is what makes the stored value readable through the getter.
  _airacSequenceNumberNull = false;
}

/**
  *   <p>The AIRAC cycle sequence number specifying when this file has to be loaded.</p>
 *   @return             value of attribute
 */
public int getAiracSequenceNumber()
{
  if (_airacSequenceNumberNull) {
    // A primitive cannot hold null, so reading an unset value fails here instead of returning a
    // stale or zero number.
    throw new UndefinedPrimitiveFieldException("airacSequenceNumber");
  }
  return _airacSequenceNumber;
}

/**
  *   <p>The AIRAC cycle sequence number specifying when this file has to be loaded.</p>
 */
public void setAiracSequenceNumberNull()
{
  // Only the flag changes; the old number stays in the field but the getter no longer returns it.
  _airacSequenceNumberNull = true;
}

/**
  *   <p>The AIRAC cycle sequence number specifying when this file has to be loaded.</p>
 *   @return             true if attribute is null, otherwise returns false
 */
public boolean isAiracSequenceNumberNull()
{
  return _airacSequenceNumberNull;
}

/**
  *   <p>Set the Name identifying this format of AIRAC cycle.</p>
  *   @param value      value to set
 */
public void setAiracId(String value)
{
  _airacId = value;
}

/**
  *   <p>The Name identifying this format of AIRAC cycle.</p>
 *   @return             value of attribute
 */
public String getAiracId()
{
  return _airacId;
}

/**
  *   <p>Set the Validity of this CACD Export</p>
  *   @param value      value to set
 */
public void setValidity(Date value)
{
  _validity = value;
}

/**
  *   <p>The Validity of this CACD Export</p>
 *   @return             value of attribute
 */
public Date getValidity()
{
  return _validity;
}

/**
  *   <p>Set the Domain of the CACD Low, medium or high resolution Domain</p>
  *   @param value      value to set
 */
public void setFeatureType(CACDAIXMDomain value)
{
  _featureType = value;
}

/**
  *   <p>The Domain of the CACD Low, medium or high resolution Domain</p>
 *   @return             value of attribute
 */
public CACDAIXMDomain getFeatureType()
{
  return _featureType;
}

/**
  *   <p>Set this property is inherited from Snapshot element</p>
  *   @param value      value to set
 */
public void setTemporality(AIXMTimeSliceKind value)
{
  _temporality = value;
}

/**
  *   <p>This property is inherited from Snapshot element</p>
 *   @return             value of attribute
 */
public AIXMTimeSliceKind getTemporality()
{
  return _temporality;
}

/**
  *   <p>Set the Articraft issue date</p>
  *   @param value      value to set
 */
public void setAiracValidityDate(Date value)
{
  _airacValidityDate = value;
}

/**
  *   <p>The Articraft issue date</p>
 *   @return             value of attribute
 */
public Date getAiracValidityDate()
{
  return _airacValidityDate;
}

@Override
public int hashCode()
{
  // The hash comes from the inherited state alone; none of the six attributes declared here
  // changes it.
  int hashCode = super.hashCode();
  return hashCode;
}

@Override
public CACDAIXMFile copy()
{
  // Each call starts a new IEM copy context, so no earlier copy's records are reused.
  return deepCopy(new CopyContext(ExchangeModelType.IEM));
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
 */
public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
{
  // The same instance is equal at once. Otherwise File's comparison must pass and the type check
  // must hold before the cast; the attribute chain then stops at the first attribute that differs.
  boolean equal = (this == obj);
  if (!equal && super.deepEquals(obj, context) && obj instanceof CACDAIXMFile) {
    CACDAIXMFile objT = (CACDAIXMFile)obj;
    // The sequence number is compared together with its null flag, so two unset numbers can match
    // whatever their stored values.
    equal =
        Engine.instance._airacSequenceNumber.deepEquals(_airacSequenceNumber, _airacSequenceNumberNull, objT._airacSequenceNumber, objT._airacSequenceNumberNull, context) &&
        Engine.instance._airacId.deepEquals(_airacId, objT._airacId, context) &&
        Engine.instance._validity.deepEquals(_validity, objT._validity, context) &&
        Engine.instance._featureType.deepEquals(_featureType, objT._featureType, context) &&
        Engine.instance._temporality.deepEquals(_temporality, objT._temporality, context) &&
        Engine.instance._airacValidityDate.deepEquals(_airacValidityDate, objT._airacValidityDate, context);
  }
  return equal;
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
 */
@Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
{
  ClassTypeValidationError error = null;
  // A visited object returns the error stored for it. setVisited runs before validateClass, so a
  // reference cycle back to this object stops at this check instead of recursing. The details are
  // stored only after validation ends.
  if (context.wasVisited(this)) {
    error = (ClassTypeValidationError)context.getVisitedDetails(this);
  } else {
    context.setVisited(this);
    error = validateClass(context, version);
    context.setVisitedDetails(this, error);
  }
  return error;
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ComplexModelObject#validateClass(ValidateContext, selveria.cfmu.cua.NMVersion)
 */
@Override
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
{
  // Joins File's class error with the errors of this class's attributes. No element errors or
  // extra error map are produced here, so both are passed as null to ClassTypeEngine.add.
  ClassTypeValidationError error = super.validateClass(context, version);
  List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
  String[] emElementErrorsStr = null;
  Map<String, List<ValidationError>> validationErrorsStr = null;
  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
{
  // Starts null and is replaced by each AttributeEngine.add result. Attributes are checked in
  // declaration order, and the sequence number is checked together with its flag.
  List<AttributeValidationError> errors = null;
  errors = AttributeEngine.add(errors, Engine.instance._airacSequenceNumber.validate(_airacSequenceNumber, _airacSequenceNumberNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._airacId.validate(_airacId, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._validity.validate(_validity, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._featureType.validate(_featureType, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._temporality.validate(_temporality, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._airacValidityDate.validate(_airacValidityDate, context, version));
  return errors;
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
 */
public CACDAIXMFile deepCopy(CopyContext context)
{
  // Builds an empty instance and fills it. deepCopyAttributes is kept separate so a subclass can
  // fill its own copy through the same chain.
  CACDAIXMFile copy = new CACDAIXMFile();
  deepCopyAttributes(copy, context);
  return copy;
}

protected void deepCopyAttributes(CACDAIXMFile copy, CopyContext context)
{
  super.deepCopyAttributes(copy, context);
  // The primitive and its flag are copied as plain values and must go together. Without the flag,
  // the copy would report the number as unset even when it was set.
  copy._airacSequenceNumber = _airacSequenceNumber;
  copy._airacSequenceNumberNull = _airacSequenceNumberNull;
  // Each reference attribute is copied by its engine under the same context, and the result is
  // cast back to the field's type.
  copy._airacId = (String)Engine.instance._airacId.deepCopy(_airacId, context);
  copy._validity = (Date)Engine.instance._validity.deepCopy(_validity, context);
  copy._featureType = (CACDAIXMDomain)Engine.instance._featureType.deepCopy(_featureType, context);
  copy._temporality = (AIXMTimeSliceKind)Engine.instance._temporality.deepCopy(_temporality, context);
  copy._airacValidityDate = (Date)Engine.instance._airacValidityDate.deepCopy(_airacValidityDate, context);
}

public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
{
  ClassTypeDelta delta = null;
  // The pair of this object and the other one is the key for the visited records, so the same pair
  // met again during a walk reuses its result.
  IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
  if (context.wasVisited(identityPair)) {
    delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
  }
  else {
    // The pair is marked before any comparison, so a cycle that leads back to the same pair stops
    // at the visited check.
    context.setVisited(identityPair);
    // No object to compare against: the delta only records null-ness, with false on this side and
    // true on the other.
    if (obj == null) {
      delta = new ClassTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    } else if (!typeId().equals(obj.typeId())) {
      delta = new ClassTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(obj.typeId());
      delta.setTypeIdDelta(typeIdDelta);
    } else {
      CACDAIXMFile objT = (CACDAIXMFile)obj;
      List<AttributeDelta> attributeDeltaList = deltaAttributes(objT, context);
      // When deltaAttributes returns null, no ClassTypeDelta is built and this method returns null
      // for the pair.
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
      }
    }
    // A result is stored for the pair only when one was built.
    if (delta != null) {
      context.setVisitedDetails(identityPair, delta);
    }
  }
  return delta;
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ComplexModelObject#deltaAttributes(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.DeltaContext)
 */
protected List<AttributeDelta> deltaAttributes(CACDAIXMFile objT, DeltaContext context)
{
  List<AttributeDelta> deltas = super.deltaAttributes(objT, context);
  // The policy is looked up by this class's TYPE_ID. Without one, all six attributes are compared
  // with each engine's default delta. With one, only the attributes it lists are compared, each
  // with the algorithm it names.
  ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

  if (classPolicy == null) {
    // Unset numbers become null before comparison. For example, an unset number on this side and 5
    // on the other gives delta(null, 5) rather than comparing the stale stored value.
    deltas = AttributeEngine.add(deltas, Engine.instance._airacSequenceNumber.delta(_airacSequenceNumberNull ? null: _airacSequenceNumber, objT._airacSequenceNumberNull ? null: objT._airacSequenceNumber, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._airacId.delta(_airacId, objT._airacId, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._validity.delta(_validity, objT._validity, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._featureType.delta(_featureType, objT._featureType, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._temporality.delta(_temporality, objT._temporality, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._airacValidityDate.delta(_airacValidityDate, objT._airacValidityDate, context));
  } else {
    // Each block runs only if the policy lists that attribute; an attribute it leaves out adds no
    // delta.
    if (classPolicy.containsAttribute(CACDAIXMFile.Attributes.airacSequenceNumber)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(CACDAIXMFile.Attributes.airacSequenceNumber);
      deltas = AttributeEngine.add(deltas, Engine.instance._airacSequenceNumber.delta(_airacSequenceNumberNull ? null: _airacSequenceNumber, objT._airacSequenceNumberNull ? null: objT._airacSequenceNumber, algorithm, context));
    }
    if (classPolicy.containsAttribute(CACDAIXMFile.Attributes.airacId)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(CACDAIXMFile.Attributes.airacId);
      deltas = AttributeEngine.add(deltas, Engine.instance._airacId.delta(_airacId, objT._airacId, algorithm, context));
    }
    if (classPolicy.containsAttribute(CACDAIXMFile.Attributes.validity)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(CACDAIXMFile.Attributes.validity);
      deltas = AttributeEngine.add(deltas, Engine.instance._validity.delta(_validity, objT._validity, algorithm, context));
    }
    if (classPolicy.containsAttribute(CACDAIXMFile.Attributes.featureType)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(CACDAIXMFile.Attributes.featureType);
      deltas = AttributeEngine.add(deltas, Engine.instance._featureType.delta(_featureType, objT._featureType, algorithm, context));
    }
    if (classPolicy.containsAttribute(CACDAIXMFile.Attributes.temporality)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(CACDAIXMFile.Attributes.temporality);
      deltas = AttributeEngine.add(deltas, Engine.instance._temporality.delta(_temporality, objT._temporality, algorithm, context));
    }
    if (classPolicy.containsAttribute(CACDAIXMFile.Attributes.airacValidityDate)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(CACDAIXMFile.Attributes.airacValidityDate);
      deltas = AttributeEngine.add(deltas, Engine.instance._airacValidityDate.delta(_airacValidityDate, objT._airacValidityDate, algorithm, context));
    }
  }
  return deltas;
}

/* (non-Javadoc)
 * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(selveria.cfmu.cua.NMVersion)
 */
public boolean isSupportedBy(NMVersion version)
{
  // Every version supports this class, so it is never filtered out by version.
  return true;
}

/**
 * Holds the per-attribute engines for this class as a single shared instance. The six attribute
 * fields are null until initialise has built them.
 */
public static class Engine extends File.Engine
{
  /**
   * Created for CACDAIXMFile with both its abstract and final flags set to false.
   */
  public final static CACDAIXMFile.Engine instance = new CACDAIXMFile.Engine(CACDAIXMFile.class, false, false);

  public AttributeEngine<Attributes> _airacSequenceNumber;
  public AttributeEngine<Attributes> _airacId;
  public AttributeEngine<Attributes> _validity;
  public AttributeEngine<Attributes> _featureType;
  public AttributeEngine<Attributes> _temporality;
  public AttributeEngine<Attributes> _airacValidityDate;

  protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
    super(type, isAbstract, isFinal);
  }

  @Override
  protected void initialise()
  {
    // File's engines are set up first; the attribute engines below are then built in declaration
    // order.
    super.initialise();

    // This one set is handed to all six attribute engines. Each attribute, in contrast, gets its
    // own new, empty maps for contextual engines and optionality.
    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
    TypeEngine defaultEngine = null;
    Map<ValidationContext, TypeEngine> contextualEngines = null;
    Map<ValidationContext, AttributePresence> contextualOptionality = null;

    // Type engine choice per attribute: the sequence number and AIRAC id use typedef engines over
    // their data types, both dates use the Date class engine, and the domain and time-slice kind
    // use enum engines.
    defaultEngine = new TypedefTypeEngine(AiracSeqNr_DataTypeEngine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    _airacSequenceNumber = new AttributeEngine<Attributes>(Attributes.airacSequenceNumber, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    defaultEngine = new TypedefTypeEngine(AiracId_DataTypeEngine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    _airacId = new AttributeEngine<Attributes>(Attributes.airacId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    defaultEngine = new ClassTypeEngine(Date.Engine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    _validity = new AttributeEngine<Attributes>(Attributes.validity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    defaultEngine = new EnumTypeEngine(CACDAIXMDomain.Engine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    _featureType = new AttributeEngine<Attributes>(Attributes.featureType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    defaultEngine = new EnumTypeEngine(AIXMTimeSliceKind.Engine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    _temporality = new AttributeEngine<Attributes>(Attributes.temporality, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    defaultEngine = new ClassTypeEngine(Date.Engine.instance);
    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
    _airacValidityDate = new AttributeEngine<Attributes>(Attributes.airacValidityDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

  }

  @Override
  public CACDAIXMFile create()
  {
    // The new object has no attributes set; its sequence number reads as unset until
    // setAiracSequenceNumber is called.
    return new CACDAIXMFile();
  }

}

}
