/*
 * Models a restriction group header that adds one string attribute, the business id, to what
 * EnvObjectHeader holds, and connects it to the framework's copy, equality, validation and delta
 * operations. Each operation first calls the parent's version and then handles the business id
 * through the attribute engine held by the singleton Engine.instance. That engine's default type
 * engine wraps RestrictionGroupIdEngine. Validation and delta results are kept in the caller's
 * context, keyed by this object or by the compared pair, so revisits return the stored result.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RestrictionGroupHeader extends EnvObjectHeader { // NOSONAR
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "airspace_RestrictionGroupHeader";

  /**
   * Plain string, but every copy, comparison, validation and delta of it goes through
   * Engine.instance._businessId.
   */
  private String _businessId;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // Delta identity is the instance itself, so matching is by reference.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Both this class and its direct superclass EnvObjectHeader map to TYPE_ID, so a lookup made
    // from the parent level on this instance still reports this type. Other invoker classes are
    // resolved by the superclass.
    return invokerClass == RestrictionGroupHeader.class || invokerClass == RestrictionGroupHeader.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setBusinessId(String businessId) {
    _businessId = businessId;
  }

  public String getBusinessId() {
    return _businessId;
  }

  @Override
  public int hashCode() {
    // The business id is left out of the hash, so only the parent's hash counts.
    int code = super.hashCode();
    return code;
  }

  @Override
  public RestrictionGroupHeader copy() {
    // A new IEM copy context per call keeps each copy independent of earlier copy state.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Same reference means equal. Otherwise the parent attributes are checked first, and only
    // objects of this class then have their business ids compared. Anything else stays unequal.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof RestrictionGroupHeader) {
        RestrictionGroupHeader that = (RestrictionGroupHeader) o;
        equals = Engine.instance._businessId.deepEquals(_businessId, that._businessId, context);
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A stored result is returned for an object already validated in this context. Marking the
    // object visited before validateClass stops a cycle from validating it twice.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // Merges parent errors and business-id errors under this type's id. The two nulls mean there
    // are no element errors or extra error maps.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {//NOSONAR
    List<AttributeValidationError> errors = null;
    // AttributeEngine.add receives the null list and returns the list to keep.
    errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));
    return errors;
  }

  @Override
  public RestrictionGroupHeader deepCopy(CopyContext context) {
    // The new instance gets the parent attributes first, then the business id, whose engine copy
    // is cast back to String.
    RestrictionGroupHeader copy = new RestrictionGroupHeader();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(RestrictionGroupHeader copy, CopyContext context) {//NOSONAR
    super.deepCopyAttributes(copy, context);
    copy._businessId = (String)Engine.instance._businessId.deepCopy(_businessId, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Keyed by the pair of this and o, so a comparison reached again through another path returns
    // the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Against null, the delta records the null flag changing from false (this side exists) to
      // true.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionGroupHeader)o, context);
        // When no attribute delta comes back, delta stays null and no details are stored, though
        // the pair stays marked visited.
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

  protected List<AttributeDelta> deltaAttributes(RestrictionGroupHeader that, DeltaContext context) {//NOSONAR
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Without a policy for this type, the business id is always compared with the engine's default
    // algorithm. With a policy, it is compared only when the policy names businessId, and then
    // with the policy's algorithm for it.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.businessId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
        deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, algorithm, context));
      }
    }
    return deltas;
  }

  public enum Attributes implements Versioned { // NOSONAR
    /**
     * Includes uuid and uid next to businessId, and every constant reports support for any
     * version.
     */
    uuid, uid, businessId;

    public boolean isSupportedBy(NMVersion version) {
      boolean result = true;
      return result;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    // The class is supported in every NMVersion.
    return true;
  }

  public static final class Engine extends EnvObjectHeader.Engine {//NOSONAR
    /**
     * Singleton through which all instance methods reach the business id's attribute engine.
     */
    public static final Engine instance = new Engine(RestrictionGroupHeader.class, false, true);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    public AttributeEngine<Attributes> _businessId;

    @Override
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new TypedefTypeEngine(RestrictionGroupIdEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The contextual-engine, optionality and affecting-context collections are all empty here,
      // so only the default engine built from RestrictionGroupIdEngine is configured for the
      // business id.
      _businessId = new AttributeEngine<Attributes>(Attributes.businessId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public RestrictionGroupHeader create() {
      // Gives the engine a new, empty header.
      return new RestrictionGroupHeader();
    }
  }
}
