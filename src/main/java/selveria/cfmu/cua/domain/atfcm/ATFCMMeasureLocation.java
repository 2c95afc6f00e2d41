/*
 * Holds twelve attribute values for the model class identified by TYPE_ID, and implements the
 * model-object operations on them: equality, validation, deep copy and delta computation. Each
 * operation walks the attributes in the same fixed order and hands each value to the matching
 * AttributeEngine held by the singleton Engine, so those engine fields must be initialised before
 * any operation runs. Validation and delta first mark the object, or the pair of objects, as
 * visited in the supplied context, and record the result afterwards, so a repeated visit returns
 * the recorded result instead of recomputing it. The short overloads fix the exchange model type
 * to IEM and the version to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * There is no explicit constructor, so a new instance has every attribute null until the setters
 * or deepCopyAttributes fill them in.
 */
public class ATFCMMeasureLocation implements ModelClass
{
 private static final long serialVersionUID = 1;

   /**
    * Returned by both typeId overloads, compared with the other object's typeId in delta, and used
    * as the key for looking up a ClassDeltaPolicy in deltaAttributes.
    */
   public static final String TYPE_ID = "_atfcm_ATFCMMeasureLocation";

   /**
    * Each attribute field below has an Engine field and an Attributes constant with the same name,
    * and every operation handles the attributes in this declaration order.
    */
   private MeasureTypeAndId _measureId;

   private ReferenceLocationIdentifier _referenceLocationId;

   private StatusYesNoNil _toConfirm;

   private MeasureSubType _measureSubType;

   private HotspotId _hotspotId;

   private MCDMKind _mcdmKind;

   private MCDMState _mcdmState;

   private ReroutingApplyKind _reroutingApplyKind;

   private ReroutingProposalKind _reroutingWithProposals;

   private GroupReroutingIndicator _reroutingIndicator;

   private ReroutingPurpose _reroutingPurpose;

   private StatusYesNo _originatorLatestRRP;

  /**
   * Does not depend on any field, so delta's type check compares only this constant with the other
   * object's typeId.
   */
  public String typeId()
  {
      return TYPE_ID;
  }

    public Object deltaId()
    {
        // Use the identity of each instance
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same answer.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

   /**
    * Each setter stores the given reference as is, null included, with no check or copy; values
    * are checked only when validate is called.
    */
   public void setMeasureId(MeasureTypeAndId measureId)
   {
      _measureId = measureId;
   }

   public MeasureTypeAndId getMeasureId()
   {
      return _measureId;
   }

   public void setReferenceLocationId(ReferenceLocationIdentifier referenceLocationId)
   {
      _referenceLocationId = referenceLocationId;
   }

   public ReferenceLocationIdentifier getReferenceLocationId()
   {
      return _referenceLocationId;
   }

   public void setToConfirm(StatusYesNoNil toConfirm)
   {
      _toConfirm = toConfirm;
   }

   public StatusYesNoNil getToConfirm()
   {
      return _toConfirm;
   }

   public void setMeasureSubType(MeasureSubType measureSubType)
   {
      _measureSubType = measureSubType;
   }

   public MeasureSubType getMeasureSubType()
   {
      return _measureSubType;
   }

   public void setHotspotId(HotspotId hotspotId)
   {
      _hotspotId = hotspotId;
   }

   public HotspotId getHotspotId()
   {
      return _hotspotId;
   }

   public void setMcdmKind(MCDMKind mcdmKind)
   {
      _mcdmKind = mcdmKind;
   }

   public MCDMKind getMcdmKind()
   {
      return _mcdmKind;
   }

   public void setMcdmState(MCDMState mcdmState)
   {
      _mcdmState = mcdmState;
   }

   public MCDMState getMcdmState()
   {
      return _mcdmState;
   }

   public void setReroutingApplyKind(ReroutingApplyKind reroutingApplyKind)
   {
      _reroutingApplyKind = reroutingApplyKind;
   }

   public ReroutingApplyKind getReroutingApplyKind()
   {
      return _reroutingApplyKind;
   }

   public void setReroutingWithProposals(ReroutingProposalKind reroutingWithProposals)
   {
      _reroutingWithProposals = reroutingWithProposals;
   }

   public ReroutingProposalKind getReroutingWithProposals()
   {
      return _reroutingWithProposals;
   }

   public void setReroutingIndicator(GroupReroutingIndicator reroutingIndicator)
   {
      _reroutingIndicator = reroutingIndicator;
   }

   public GroupReroutingIndicator getReroutingIndicator()
   {
      return _reroutingIndicator;
   }

   public void setReroutingPurpose(ReroutingPurpose reroutingPurpose)
   {
      _reroutingPurpose = reroutingPurpose;
   }

   public ReroutingPurpose getReroutingPurpose()
   {
      return _reroutingPurpose;
   }

   public void setOriginatorLatestRRP(StatusYesNo originatorLatestRRP)
   {
      _originatorLatestRRP = originatorLatestRRP;
   }

   public StatusYesNo getOriginatorLatestRRP()
   {
      return _originatorLatestRRP;
   }

   /**
    * Every instance hashes to 0, so any two objects that equals treats as equal also share a hash
    * code, whatever their attribute values.
    */
   public int hashCode()
   {
    int code = 0;
    return code;
   }

   /**
    * Accepts any ComplexModelObject, but deepEquals returns true only for this same reference or
    * another ATFCMMeasureLocation whose attributes all compare equal under an IEM EqualsContext;
    * anything else, null included, gives false.
    */
   public final boolean equals(Object o)
   {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
   }

  /**
   * Version 24.0.0, used by the validate overloads that take no version argument.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

   /**
    * Builds an IEM ValidateContext with ValidationContext.DEFAULT and the given role, then
    * validates against CURRENT_VERSION.
    */
   public final ClassTypeValidationError validate(String role)
   {
    return validate(role, CURRENT_VERSION);
   }

   public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  /**
   * Same as the two-argument form with CURRENT_VERSION; the caller keeps control of the context
   * and its visited records.
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

   /**
    * Uses a fresh IEM DeltaContext, so no visited pairs or policies carry over from earlier calls.
    */
   public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

   /**
    * Uses a fresh IEM CopyContext, so each call starts a separate deep copy.
    */
   public ATFCMMeasureLocation copy()
   {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

  /**
   * The same reference is equal without any attribute being compared. For another
   * ATFCMMeasureLocation the twelve comparisons are chained with &&, so the first attribute that
   * differs stops the rest from being compared. Each comparison goes through the attribute's
   * engine with the caller's context, not through the attribute's own equals.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && (o instanceof ATFCMMeasureLocation))
    {
      ATFCMMeasureLocation that = (ATFCMMeasureLocation)o;
      equals = (Engine.instance._measureId.deepEquals(_measureId, that._measureId, context)) &&
               (Engine.instance._referenceLocationId.deepEquals(_referenceLocationId, that._referenceLocationId, context)) &&
               (Engine.instance._toConfirm.deepEquals(_toConfirm, that._toConfirm, context)) &&
               (Engine.instance._measureSubType.deepEquals(_measureSubType, that._measureSubType, context)) &&
               (Engine.instance._hotspotId.deepEquals(_hotspotId, that._hotspotId, context)) &&
               (Engine.instance._mcdmKind.deepEquals(_mcdmKind, that._mcdmKind, context)) &&
               (Engine.instance._mcdmState.deepEquals(_mcdmState, that._mcdmState, context)) &&
               (Engine.instance._reroutingApplyKind.deepEquals(_reroutingApplyKind, that._reroutingApplyKind, context)) &&
               (Engine.instance._reroutingWithProposals.deepEquals(_reroutingWithProposals, that._reroutingWithProposals, context)) &&
               (Engine.instance._reroutingIndicator.deepEquals(_reroutingIndicator, that._reroutingIndicator, context)) &&
               (Engine.instance._reroutingPurpose.deepEquals(_reroutingPurpose, that._reroutingPurpose, context)) &&
               (Engine.instance._originatorLatestRRP.deepEquals(_originatorLatestRRP, that._originatorLatestRRP, context));
    }
    return equals;
  }

 /**
  * Results are cached per object in the context, so validating a graph in which this object is
  * reachable twice runs validateClass only once and returns the same error object both times.
  */
 public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
 {
  ClassTypeValidationError error = null;
  if (context.wasVisited(this)) {
    error = (ClassTypeValidationError)context.getVisitedDetails(this);
  } else {
    // The visited mark is set before validateClass runs, so if validation of an attribute leads
    // back to this object, the wasVisited branch is taken and the recursion ends instead of
    // looping.
    context.setVisited(this);
    error = validateClass(context, version);
    // The result is recorded even when it is null, so later visits return it as it is.
    context.setVisitedDetails(this, error);
  }
  return error;
 }

 /**
  * Combines a class-level error, created only for an unsupported version, with the per-attribute
  * errors into one result through ClassTypeEngine.add.
  */
 protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
 {
  ClassTypeValidationError error = null;
  // isSupportedBy returns true for every version in this class, so this branch is never taken here
  // and error stays null until ClassTypeEngine.add.
  if (!isSupportedBy(version)) {
    error = new ClassTypeValidationError();
    error.setUnsupportedVersion(version.format(3));
  }

  List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
  String[] emElementErrorsStr = null;
  Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
  // The two trailing arguments are null because this class computes no element errors and no keyed
  // validation errors of its own.
  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
 }

 /**
  * Each attribute is validated by its own engine in declaration order. The list starts as null and
  * is passed through every AttributeEngine.add call, keeping whatever that call returns.
  */
 private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
 {
  List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._measureId.validate(_measureId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._referenceLocationId.validate(_referenceLocationId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._toConfirm.validate(_toConfirm, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._measureSubType.validate(_measureSubType, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._hotspotId.validate(_hotspotId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._mcdmKind.validate(_mcdmKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._mcdmState.validate(_mcdmState, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._reroutingApplyKind.validate(_reroutingApplyKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._reroutingWithProposals.validate(_reroutingWithProposals, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._reroutingIndicator.validate(_reroutingIndicator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._reroutingPurpose.validate(_reroutingPurpose, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._originatorLatestRRP.validate(_originatorLatestRRP, context, version));
  return errors;
}

  /**
   * One constant per attribute, named like its field. The constants tag each AttributeEngine and
   * act as keys when deltaAttributes asks a ClassDeltaPolicy which attributes to compare.
   */
  public static enum Attributes implements Versioned
  {
    measureId, referenceLocationId, toConfirm, measureSubType, hotspotId, mcdmKind, mcdmState, reroutingApplyKind, reroutingWithProposals, reroutingIndicator, reroutingPurpose, originatorLatestRRP;
    /**
     * Every attribute is reported as supported in any version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  };

  /**
   * Always true, so validateClass never reports an unsupported version for this class.
   */
  public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  /**
   * Creates an empty instance and lets deepCopyAttributes fill every field, passing the same
   * context to each attribute copy.
   */
  public ATFCMMeasureLocation deepCopy(CopyContext context)
  {
   ATFCMMeasureLocation copy = new ATFCMMeasureLocation();
   deepCopyAttributes(copy, context);
   return copy;
  }

 /**
  * Each value is copied through its attribute engine with the shared context, and the result is
  * cast back to the field's type. A subclass can override this to copy extra fields after calling
  * it.
  */
 protected void deepCopyAttributes(ATFCMMeasureLocation copy, CopyContext context)
 {
  copy._measureId = (MeasureTypeAndId)Engine.instance._measureId.deepCopy(_measureId, context);
  copy._referenceLocationId = (ReferenceLocationIdentifier)Engine.instance._referenceLocationId.deepCopy(_referenceLocationId, context);
  copy._toConfirm = (StatusYesNoNil)Engine.instance._toConfirm.deepCopy(_toConfirm, context);
  copy._measureSubType = (MeasureSubType)Engine.instance._measureSubType.deepCopy(_measureSubType, context);
  copy._hotspotId = (HotspotId)Engine.instance._hotspotId.deepCopy(_hotspotId, context);
  copy._mcdmKind = (MCDMKind)Engine.instance._mcdmKind.deepCopy(_mcdmKind, context);
  copy._mcdmState = (MCDMState)Engine.instance._mcdmState.deepCopy(_mcdmState, context);
  copy._reroutingApplyKind = (ReroutingApplyKind)Engine.instance._reroutingApplyKind.deepCopy(_reroutingApplyKind, context);
  copy._reroutingWithProposals = (ReroutingProposalKind)Engine.instance._reroutingWithProposals.deepCopy(_reroutingWithProposals, context);
  copy._reroutingIndicator = (GroupReroutingIndicator)Engine.instance._reroutingIndicator.deepCopy(_reroutingIndicator, context);
  copy._reroutingPurpose = (ReroutingPurpose)Engine.instance._reroutingPurpose.deepCopy(_reroutingPurpose, context);
  copy._originatorLatestRRP = (StatusYesNo)Engine.instance._originatorLatestRRP.deepCopy(_originatorLatestRRP, context);
 }

  /**
   * Returns null when deltaAttributes returns null. Otherwise the returned ClassTypeDelta
   * describes exactly one of three cases: a null right-hand side, a type mismatch, or a list of
   * attribute deltas.
   */
  public ClassTypeDelta delta(ModelObject o,  DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The key is the pair (this, o), so comparing this object with two different right-hand
    // objects counts as two separate visits, while repeating the same pair reuses the recorded
    // delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      // has already been visited - get details of previous visit
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // there is potential to recurse; signal that we are visiting
      context.setVisited(identityPair);
      // special case for null
      if (o == null) {
        // RHS is null - generate delta for null attribute in ClassTypeDelta
        // with left = false, right = true
        delta = new ClassTypeDelta();
        // The null case is encoded as a boolean delta of left false and right true. For example,
        // delta(null) on any instance returns a ClassTypeDelta that carries only this nullDelta.
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // When the type ids differ, no attributes are compared. The delta holds only the two ids,
        // this object's TYPE_ID on the left and o.typeId() on the right.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast to ATFCMMeasureLocation is reached only after the type ids have matched.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ATFCMMeasureLocation)o, context);
        // When deltaAttributes returns null, delta stays null and nothing is recorded for this
        // pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into a fresh array of exactly its size, and the entries stay in
          // attribute declaration order.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // set recorded details for identifying pair
      if (delta != null) {
        // Only a non-null delta is stored as the pair's visit details, so the null result for a
        // pair is never recorded.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Entries are appended in declaration order whichever branch runs. For example, a policy
   * containing only mcdmState and hotspotId compares just those two, with hotspotId handled first.
   */
  protected List<AttributeDelta> deltaAttributes(ATFCMMeasureLocation that,DeltaContext context)
  {
      List<AttributeDelta> deltas = null;
      // With no policy registered for TYPE_ID every attribute is compared with its default
      // algorithm. With a policy only the attributes it contains are compared, each with the
      // algorithm the policy assigns.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      // Without a policy, the four-argument delta overload is called, with no explicit algorithm.
      if (classPolicy == null) {
          deltas = AttributeEngine.add(deltas, Engine.instance._measureId.delta(_measureId, that._measureId, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, that._referenceLocationId, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._toConfirm.delta(_toConfirm, that._toConfirm, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._measureSubType.delta(_measureSubType, that._measureSubType, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._hotspotId.delta(_hotspotId, that._hotspotId, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._mcdmKind.delta(_mcdmKind, that._mcdmKind, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._mcdmState.delta(_mcdmState, that._mcdmState, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._reroutingApplyKind.delta(_reroutingApplyKind, that._reroutingApplyKind, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._reroutingWithProposals.delta(_reroutingWithProposals, that._reroutingWithProposals, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._reroutingIndicator.delta(_reroutingIndicator, that._reroutingIndicator, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._reroutingPurpose.delta(_reroutingPurpose, that._reroutingPurpose, context));
          deltas = AttributeEngine.add(deltas, Engine.instance._originatorLatestRRP.delta(_originatorLatestRRP, that._originatorLatestRRP, context));
      } else {
          // Each attribute is checked against the policy on its own, and its algorithm is fetched
          // just before its comparison, so attributes the policy leaves out are never passed to
          // their engines.
          if (classPolicy.containsAttribute(Attributes.measureId)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureId);
              deltas = AttributeEngine.add(deltas, Engine.instance._measureId.delta(_measureId, that._measureId, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.referenceLocationId)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
              deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, that._referenceLocationId, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.toConfirm)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toConfirm);
              deltas = AttributeEngine.add(deltas, Engine.instance._toConfirm.delta(_toConfirm, that._toConfirm, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.measureSubType)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureSubType);
              deltas = AttributeEngine.add(deltas, Engine.instance._measureSubType.delta(_measureSubType, that._measureSubType, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.hotspotId)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hotspotId);
              deltas = AttributeEngine.add(deltas, Engine.instance._hotspotId.delta(_hotspotId, that._hotspotId, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.mcdmKind)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmKind);
              deltas = AttributeEngine.add(deltas, Engine.instance._mcdmKind.delta(_mcdmKind, that._mcdmKind, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.mcdmState)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmState);
              deltas = AttributeEngine.add(deltas, Engine.instance._mcdmState.delta(_mcdmState, that._mcdmState, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.reroutingApplyKind)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingApplyKind);
              deltas = AttributeEngine.add(deltas, Engine.instance._reroutingApplyKind.delta(_reroutingApplyKind, that._reroutingApplyKind, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.reroutingWithProposals)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingWithProposals);
              deltas = AttributeEngine.add(deltas, Engine.instance._reroutingWithProposals.delta(_reroutingWithProposals, that._reroutingWithProposals, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.reroutingIndicator)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingIndicator);
              deltas = AttributeEngine.add(deltas, Engine.instance._reroutingIndicator.delta(_reroutingIndicator, that._reroutingIndicator, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.reroutingPurpose)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingPurpose);
              deltas = AttributeEngine.add(deltas, Engine.instance._reroutingPurpose.delta(_reroutingPurpose, that._reroutingPurpose, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.originatorLatestRRP)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorLatestRRP);
              deltas = AttributeEngine.add(deltas, Engine.instance._originatorLatestRRP.delta(_originatorLatestRRP, that._originatorLatestRRP, algorithm, context));
          }
      }
      return deltas;
  }


  /**
   * Holds one AttributeEngine per attribute, which the outer class's deepEquals, validate,
   * deepCopy and delta methods reach through the static instance.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Created when the class is initialised, with false passed for both isAbstract and isFinal.
     */
    public static final Engine instance = new Engine(ATFCMMeasureLocation.class, false, false);

      /**
       * These fields stay null until initialise runs, and every attribute operation in the outer
       * class dereferences them.
       */
      public AttributeEngine<Attributes> _measureId;
      public AttributeEngine<Attributes> _referenceLocationId;
      public AttributeEngine<Attributes> _toConfirm;
      public AttributeEngine<Attributes> _measureSubType;
      public AttributeEngine<Attributes> _hotspotId;
      public AttributeEngine<Attributes> _mcdmKind;
      public AttributeEngine<Attributes> _mcdmState;
      public AttributeEngine<Attributes> _reroutingApplyKind;
      public AttributeEngine<Attributes> _reroutingWithProposals;
      public AttributeEngine<Attributes> _reroutingIndicator;
      public AttributeEngine<Attributes> _reroutingPurpose;
      public AttributeEngine<Attributes> _originatorLatestRRP;

    /**
     * The raw Class cast passes the type on to the ClassEngine constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
     super((Class) type, isAbstract, isFinal);
    }

    /**
     * Calls the superclass initialise first, then builds the twelve attribute engines in
     * declaration order, each from a default type engine and its own context maps.
     */
    protected void initialise()
    {
      super.initialise();
        // This single set is passed to all twelve AttributeEngine constructors, so every attribute
        // shares it.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
        // measureId is the only attribute given a UnionTypeEngine, built on MeasureTypeAndId's
        // engine.
        TypeEngine defaultEngine = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        // The boolean argument is true for referenceLocationId, measureSubType, hotspotId,
        // mcdmKind, reroutingApplyKind, reroutingIndicator and reroutingPurpose, and false for the
        // other five attributes.
        _measureId = new AttributeEngine<Attributes>(Attributes.measureId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // referenceLocationId and hotspotId use a ClassTypeEngine, and the remaining nine
        // attributes use an EnumTypeEngine.
        defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
        // The context-engine and optionality maps are recreated before each attribute, so no two
        // attributes share these maps. All of them are left empty here.
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _referenceLocationId = new AttributeEngine<Attributes>(Attributes.referenceLocationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(StatusYesNoNil.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _toConfirm = new AttributeEngine<Attributes>(Attributes.toConfirm, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(MeasureSubType.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _measureSubType = new AttributeEngine<Attributes>(Attributes.measureSubType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new ClassTypeEngine(HotspotId.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _hotspotId = new AttributeEngine<Attributes>(Attributes.hotspotId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(MCDMKind.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _mcdmKind = new AttributeEngine<Attributes>(Attributes.mcdmKind, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(MCDMState.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _mcdmState = new AttributeEngine<Attributes>(Attributes.mcdmState, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(ReroutingApplyKind.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _reroutingApplyKind = new AttributeEngine<Attributes>(Attributes.reroutingApplyKind, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(ReroutingProposalKind.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _reroutingWithProposals = new AttributeEngine<Attributes>(Attributes.reroutingWithProposals, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(GroupReroutingIndicator.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _reroutingIndicator = new AttributeEngine<Attributes>(Attributes.reroutingIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(ReroutingPurpose.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        _reroutingPurpose = new AttributeEngine<Attributes>(Attributes.reroutingPurpose, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
        contextualEngines = new HashMap<>();
        contextualOptionality = new HashMap<>();
        // This is the last of the twelve assignments; once it runs, every engine field used by the
        // outer class is set.
        _originatorLatestRRP = new AttributeEngine<Attributes>(Attributes.originatorLatestRRP, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new instance with every attribute null, which is the same starting state deepCopy
     * uses.
     */
    public ATFCMMeasureLocation create()
    {
      return new ATFCMMeasureLocation();
    }
  }
}
