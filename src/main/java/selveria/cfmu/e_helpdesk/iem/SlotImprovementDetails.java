/*
 * Holds the two attributes of a slot improvement, an earliestCtotEntryKind enum value and an
 * optional earliest entry time, and implements equality, validation, deep copy and delta
 * computation for them in the IEM exchange model. Each operation hands per-attribute work to the
 * AttributeEngine objects held by the singleton Engine, so Engine.instance must be initialised
 * before any of them runs. The entry time is a primitive long paired with a null flag, and every
 * operation passes or copies that flag with the value. Validation and delta record visited objects
 * in their context, so objects reached more than once are processed once.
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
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

public final class SlotImprovementDetails
  implements ModelClass
{
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "e__helpdesk_SlotImprovementDetails";
  public final String typeId()
  {
    return TYPE_ID;
  }
  /**
   * Delta identity is the instance itself, so deltas are tied to this object and not to any key
   * field.
   */
  public final Object deltaId()
  {
    return this;
  }
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }
  private ForceCtotEntryKind _earliestCtotEntryKind;
  public SlotImprovementDetails() {}
  public void setEarliestCtotEntryKind(ForceCtotEntryKind _earliestCtotEntryKind)
  {
    this._earliestCtotEntryKind = _earliestCtotEntryKind;
    
  }
  public ForceCtotEntryKind getEarliestCtotEntryKind()
  {
    return this._earliestCtotEntryKind;
    
  }
  /**
   * Starts true, so a new instance reports the entry time as unset until setEarliestEntryTime is
   * called, because the long alone cannot express absence.
   */
  private boolean _earliestEntryTimeNull = true;
  private long _earliestEntryTime;
  public void setEarliestEntryTime(long _earliestEntryTime)
  {
    this._earliestEntryTime = _earliestEntryTime;
    this._earliestEntryTimeNull = false;
    
  }
  /**
   * Throws instead of returning the default 0 or a stale value while the flag is set, so callers
   * should check isEarliestEntryTimeNull first.
   */
  public long getEarliestEntryTime()
  {
    if (this._earliestEntryTimeNull) {
      throw new UndefinedPrimitiveFieldException("earliestEntryTime");
    }
    return this._earliestEntryTime;
    
  }
  /**
   * Only raises the flag: the previous long stays in the field and deepCopy still carries it, but
   * the getter and deltaAttributes ignore it once the flag is set.
   */
  public void setEarliestEntryTimeNull()
  {
    this._earliestEntryTimeNull = true;
  }
  public boolean isEarliestEntryTimeNull()
  {
    return this._earliestEntryTimeNull;
  }
  /**
   * Every instance hashes to 0, which keeps hashCode consistent with the field-based equals below
   * without hashing any field.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }
  /**
   * Anything that is not a ComplexModelObject gives false; otherwise comparison goes through
   * deepEquals with a fresh IEM EqualsContext.
   */
  public final boolean equals(Object o)
  {
      if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
      return false;
  }
  /**
   * Default version for the validate overloads that take no NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  public final ClassTypeValidationError validate(String role) {
    return validate(role, SlotImprovementDetails.CURRENT_VERSION);
  }
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  public SlotImprovementDetails copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  /**
   * Identical references are equal at once, and an object of another class stays unequal; the
   * entry time is compared only when the kinds already match.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if ((!equals) && ((o instanceof SlotImprovementDetails))) {
      SlotImprovementDetails that = (SlotImprovementDetails)o;
      equals = (Engine.instance._earliestCtotEntryKind.deepEquals(this._earliestCtotEntryKind, that._earliestCtotEntryKind, context));
      // The raw long and its null flag both go to the engine, so presence can take part in the
      // comparison and not just the stored number.
      equals = (equals) && (Engine.instance._earliestEntryTime.deepEquals(this._earliestEntryTime, this._earliestEntryTimeNull, that._earliestEntryTime, that._earliestEntryTimeNull, context));
    }
    return equals;
  }
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A cached result is returned for an object already seen in this context, so shared references
    // are not validated twice.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validateClass runs, so a re-entrant call for this same object during
      // its own validation takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version in this class, so this branch never produces an
    // unsupported-version error here.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The version error, the attribute errors and the two null slots are merged by
    // ClassTypeEngine.add into the result for this type id.
    return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    
    // Each attribute's result is folded into the list through AttributeEngine.add, starting from
    // null, and the returned list replaces the local each time.
    errors = (List)AttributeEngine.add(errors, Engine.instance._earliestCtotEntryKind.validate(this._earliestCtotEntryKind, context, version));
    errors = (List)AttributeEngine.add(errors, Engine.instance._earliestEntryTime.validate(this._earliestEntryTime, this._earliestEntryTimeNull, context, version));
    
    return errors;
  }
  public SlotImprovementDetails deepCopy(CopyContext context)
  {
    SlotImprovementDetails copy = new SlotImprovementDetails();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(SlotImprovementDetails copy, CopyContext context) {
    copy._earliestCtotEntryKind = ((ForceCtotEntryKind)Engine.instance._earliestCtotEntryKind.deepCopy(this._earliestCtotEntryKind, context));
    // The long and its flag are copied as they are, including a value left behind by
    // setEarliestEntryTimeNull, so the copy matches the source field for field.
    copy._earliestEntryTime = this._earliestEntryTime;
    copy._earliestEntryTimeNull = this._earliestEntryTimeNull;
  }
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The visited key is the pair of this and o, so the same object compared against different
    // partners gets separate cache entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side gives only a null delta, with left false and right true; no attributes
      // are compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Reached only when o reports this class's type id, which the cast depends on.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SlotImprovementDetails)o, context);
        // A null attribute list leaves delta null, and the check below then stores nothing for
        // this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  protected List<AttributeDelta> deltaAttributes(SlotImprovementDetails that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for this type id every attribute is compared with its default algorithm; with
    // a policy, only the attributes it contains are compared, each with the algorithm the policy
    // names.
    ClassDeltaPolicy classPolicy = context.getPolicy(typeId());
    if (classPolicy == null) {
      deltas = (List)AttributeEngine.add(deltas, Engine.instance._earliestCtotEntryKind.delta(this._earliestCtotEntryKind, that._earliestCtotEntryKind, context));
      
      // Unset times become null, so an unset time against one set to 5 is passed as delta(null,
      // 5L), and two unset times as delta(null, null) whatever stale longs they hold.
      deltas = (List)AttributeEngine.add(deltas, Engine.instance._earliestEntryTime.delta(this._earliestEntryTimeNull ? null : Long.valueOf(this._earliestEntryTime), that._earliestEntryTimeNull ? null : Long.valueOf(that._earliestEntryTime), context));
      
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.earliestCtotEntryKind)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestCtotEntryKind);
        deltas = (List)AttributeEngine.add(deltas, Engine.instance._earliestCtotEntryKind.delta(this._earliestCtotEntryKind, that._earliestCtotEntryKind, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.earliestEntryTime)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestEntryTime);
        deltas = (List)AttributeEngine.add(deltas, Engine.instance._earliestEntryTime.delta(this._earliestEntryTimeNull ? null : Long.valueOf(this._earliestEntryTime), that._earliestEntryTimeNull ? null : Long.valueOf(that._earliestEntryTime), algorithm, context));
      }
    }
    
    return deltas;
  }
  /**
   * Keys that a ClassDeltaPolicy uses to select attributes and their algorithms; every constant
   * reports support for all versions.
   */
  public static enum Attributes implements Versioned
  {
      earliestCtotEntryKind(), 
      earliestEntryTime();
    private Attributes() {}
    public boolean isSupportedBy(NMVersion version) { return true;
    }
  }
  public boolean isSupportedBy(NMVersion version) { return true;
  }
  /**
   * Singleton holding one AttributeEngine per attribute; the fields are assigned only in
   * initialise and stay null before it has run.
   */
  public static final class Engine extends ClassEngine { public static final Engine instance = new Engine(SlotImprovementDetails.class, false, true);
    public AttributeEngine<SlotImprovementDetails.Attributes> _earliestCtotEntryKind;
    public AttributeEngine<SlotImprovementDetails.Attributes> _earliestEntryTime;
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal);
    }
    protected void initialise() {
      super.initialise();
      // One affecting-contexts set is shared by both attribute engines, while each attribute
      // receives its own empty contextual-engine and optionality maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();
      TypeEngine defaultEngine = new EnumTypeEngine(ForceCtotEntryKind.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();
      this._earliestCtotEntryKind = new AttributeEngine(Attributes.earliestCtotEntryKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The entry time uses a typedef engine over DateTimeEngine, and new maps are created so it
      // shares none with the enum attribute.
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap();
      contextualOptionality = new HashMap();
      this._earliestEntryTime = new AttributeEngine(Attributes.earliestEntryTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    public SlotImprovementDetails create() {
      return new SlotImprovementDetails();
    }
  }
}
