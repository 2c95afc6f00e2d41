/*
 * Holds a single attribute, the other flight's FlightKeys, and implements equality, validation,
 * deep copy and delta computation for it in the IEM exchange model. Every operation hands that
 * attribute to the AttributeEngine held by the singleton Engine, whose default type engine is
 * built from FlightKeys.Engine.instance, so Engine.instance must be initialised first. Validation
 * and delta keep visited records in their context, so an object or pair reached more than once is
 * handled once and the cached result is reused.
 */
package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
import selveria.cfmu.cua.domain.FlightKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class SlotSwapDetails
  implements ModelClass
{
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "e__helpdesk_SlotSwapDetails";
  public final String typeId()
  {
    return TYPE_ID;
  }
  public final Object deltaId()
  {
    // Delta identity is the instance itself, not any field of the flight keys.
    return this;
  }
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }
  /**
   * May be null; no method here rejects a null value, and validation of it is left to the
   * attribute engine.
   */
  private FlightKeys _otherFlight;
  public SlotSwapDetails() {}
  public void setOtherFlight(FlightKeys _otherFlight)
  {
    this._otherFlight = _otherFlight;
  }
  public FlightKeys getOtherFlight()
  {
    return this._otherFlight;
  }
  /**
   * Every instance hashes to 0, consistent with the field-based equals without hashing
   * otherFlight.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }
  /**
   * Non-ComplexModelObject arguments give false; others go through deepEquals with a fresh IEM
   * EqualsContext.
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
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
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
  public SlotSwapDetails copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  /**
   * Identical references are equal at once; an object of another class stays unequal, and
   * otherwise the two FlightKeys are compared by the attribute engine.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if ((!equals) && ((o instanceof SlotSwapDetails))) {
      SlotSwapDetails that = (SlotSwapDetails)o;
      equals = (Engine.instance._otherFlight.deepEquals(this._otherFlight, that._otherFlight, context));
    }
    return equals;
  }
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns its cached error, so shared references are
    // validated only once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marking before validateClass means a re-entrant call for this object during its own
      // validation hits the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy is true for every version in this class, so no unsupported-version error
    // arises here.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    
    // The list starts as null and is replaced by whatever AttributeEngine.add returns for the
    // single attribute result.
    errors = (List)AttributeEngine.add(errors, Engine.instance._otherFlight.validate(this._otherFlight, context, version));
    
    return errors;
  }
  public SlotSwapDetails deepCopy(CopyContext context)
  {
    SlotSwapDetails copy = new SlotSwapDetails();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(SlotSwapDetails copy, CopyContext context) {
    // The copy gets whatever the attribute engine's deepCopy returns for the FlightKeys, cast back
    // to FlightKeys.
    copy._otherFlight = ((FlightKeys)Engine.instance._otherFlight.deepCopy(this._otherFlight, context));
  }
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The cache key pairs this with o, so one object compared against different partners gets
    // separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side gives only a null delta, left false and right true, without comparing
      // the flight.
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
        // Reached only when o reports this class's type id, which the cast relies on.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SlotSwapDetails)o, context);
        // A null attribute list leaves delta null, and the check below then caches nothing for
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
  protected List<AttributeDelta> deltaAttributes(SlotSwapDetails that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(typeId());
    // Without a policy for this type id the flight is compared with the default algorithm; with
    // one, it is compared only if the policy contains otherFlight, using the algorithm it names.
    if (classPolicy == null) {
      deltas = (List)AttributeEngine.add(deltas, Engine.instance._otherFlight.delta(this._otherFlight, that._otherFlight, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.otherFlight)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherFlight);
        deltas = (List)AttributeEngine.add(deltas, Engine.instance._otherFlight.delta(this._otherFlight, that._otherFlight, algorithm, context));
      }
    }
    
    return deltas;
  }
  /**
   * Keys that a ClassDeltaPolicy uses to select attributes; the single constant reports support
   * for all versions.
   */
  public static enum Attributes implements Versioned
  {
      otherFlight;
    private Attributes() {}
    public boolean isSupportedBy(NMVersion version) { return true;
    }
  }
  public boolean isSupportedBy(NMVersion version) { return true;
  }
  /**
   * Singleton holding the attribute engine; _otherFlight is assigned only in initialise and stays
   * null before it has run.
   */
  public static final class Engine extends ClassEngine { public static final Engine instance = new Engine(SlotSwapDetails.class, false, true);
    public AttributeEngine<SlotSwapDetails.Attributes> _otherFlight;
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal);
    }
    protected void initialise() {
      super.initialise();
      // The affecting-contexts set and both contextual maps are created empty and handed to the
      // attribute engine with the FlightKeys class engine as its default.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();
      TypeEngine defaultEngine = new ClassTypeEngine(FlightKeys.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();
      this._otherFlight = new AttributeEngine(Attributes.otherFlight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    public SlotSwapDetails create() {
      return new SlotSwapDetails();
    }
  }
}
