/*
 * Defines a flight query that adds three attributes to FlightQuery: an aerodrome-set identifier, a
 * capacity category and a yes/no flag for invisible flights. Deep equality, validation, deep copy
 * and delta each run the superclass step first and then handle these three attributes through the
 * shared Engine singleton's per-attribute engines. Validation and delta record visited objects in
 * their context, so a cyclic object graph ends its recursion and a repeat visit reuses the stored
 * result. The Engine's attribute fields stay null until its initialise method has run.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AzFlightQuery extends FlightQuery {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_AzFlightQuery";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself is returned, so deltas identify this query by object identity rather than
   * by any key value.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * TYPE_ID is returned when the invoker is this class or its direct superclass, so a
   * FlightQuery.class invoker also gets "_atfcm_AzFlightQuery"; any other invoker is resolved by
   * the superclass.
   */
  public String typeId(Class<?> invokerClass) {
    return invokerClass == AzFlightQuery.class || invokerClass == AzFlightQuery.class.getSuperclass()? TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * The Engine validates this value through a typedef engine over SetOfAerodromesIdEngine.
   */
  private String _azId;
  public void setAzId(String _azId) {
    this._azId = _azId;
  }
  public String getAzId() {
    return _azId;
  }

  private CapacityCategory _capacityCategory;
  public void setCapacityCategory(CapacityCategory _capacityCategory) {
    this._capacityCategory = _capacityCategory;
  }
  public CapacityCategory getCapacityCategory() {
    return _capacityCategory;
  }

  private StatusYesNo _includeInvisibleFlights;
  public void setIncludeInvisibleFlights(StatusYesNo _includeInvisibleFlights) {
    this._includeInvisibleFlights = _includeInvisibleFlights;
  }
  public StatusYesNo getIncludeInvisibleFlights() {
    return _includeInvisibleFlights;
  }
  /**
   * None of the three fields added here change the hash, which comes only from the superclass.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  public AzFlightQuery copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Same reference is equal at once; otherwise the superclass check must pass, the other object
   * must be an AzFlightQuery, and the three attribute engines must agree, stopping at the first
   * mismatch.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if(!equals && super.deepEquals(o,context)) {
      if(o instanceof AzFlightQuery) {
        AzFlightQuery that = (AzFlightQuery)o;
        equals = 
          Engine.instance._azId.deepEquals(_azId, that._azId, context) &&
          Engine.instance._capacityCategory.deepEquals(_capacityCategory, that._capacityCategory, context) &&
          Engine.instance._includeInvisibleFlights.deepEquals(_includeInvisibleFlights, that._includeInvisibleFlights, context)
          ;
      }
    }
    return equals;
  }

  /**
   * Results are memoised per context, so each object is validated at most once per ValidateContext
   * and later visits return the stored error.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else { 
      // The object is marked visited before its attributes are checked, so a cycle that leads back
      // here takes the visited branch instead of recursing; such a re-entry reads details before
      // they are stored.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * The superclass error and this class's attribute errors are merged under this typeId; the
   * element-level and named error inputs are passed as null.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts as null, and each AttributeEngine.add call folds in one attribute's validation
   * result, in declaration order.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._azId.validate(_azId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._capacityCategory.validate(_capacityCategory, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._includeInvisibleFlights.validate(_includeInvisibleFlights, context, version));
    return errors;
  }

  /**
   * A fresh instance is filled in place, and the same context is passed down so nested copies
   * share its state.
   */
  public AzFlightQuery deepCopy(CopyContext context) {
    AzFlightQuery copy = new AzFlightQuery();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * The superclass fields are copied first, then the three attributes, each cast back from the
   * engine's Object result to its field type.
   */
  protected void deepCopyAttributes(AzFlightQuery copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._azId = (String) Engine.instance._azId.deepCopy(_azId, context);
    copy._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory.deepCopy(_capacityCategory, context);
    copy._includeInvisibleFlights = (StatusYesNo) Engine.instance._includeInvisibleFlights.deepCopy(_includeInvisibleFlights, context);
  }


  /**
   * Every version supports this type.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * There are three outcomes: a null other object gives a null delta (left false, right true), a
   * different typeId gives a typeId delta, and the same type gives per-attribute deltas. When no
   * attribute differs, the result stays null.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited key is the ordered pair (this, o), so comparing the same two objects again
    // within one context is detected.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else { 
      context.setVisited(identityPair);
      if(o == null) { // value is null
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if(!typeId().equals(o.typeId())) { // type is different
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else { // type is the same => we can cast, and compare each attribute
        AzFlightQuery that = (AzFlightQuery) o;
        List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored, so a pair found equal is marked visited but has no
      // details recorded.
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a class policy for TYPE_ID, all three attributes are compared with their default
   * algorithms. With a policy, only the attributes it lists are compared, each with the policy's
   * algorithm; for example, a policy that lists only capacityCategory ignores changes to azId and
   * includeInvisibleFlights.
   */
  protected List<AttributeDelta> deltaAttributes(AzFlightQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AzFlightQuery.TYPE_ID);
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(_azId, that._azId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(_capacityCategory, that._capacityCategory, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(_includeInvisibleFlights, that._includeInvisibleFlights, context));
    } else { //class policy defined
      if(classPolicy.containsAttribute(Attributes.azId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.azId);
        deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(_azId, that._azId, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.capacityCategory)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
        deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(_capacityCategory, that._capacityCategory, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.includeInvisibleFlights)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
        deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(_includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Holds one attribute engine per field; the shared instance is created neither abstract nor
   * final.
   */
  public static class Engine extends FlightQuery.Engine {
    public static final Engine instance = new Engine(AzFlightQuery.class, false, false);

    public AttributeEngine<Attributes> _azId;
    public AttributeEngine<Attributes> _capacityCategory;
    public AttributeEngine<Attributes> _includeInvisibleFlights;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Each attribute gets a default type engine plus empty per-context engine and optionality
     * maps, and all three share a single empty affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // azId is handled as a typedef of the aerodrome-set identifier, while the other two use enum
      // engines for their enum types.
      TypeEngine defaultEngine1 = new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
      Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
      _azId = new AttributeEngine<Attributes>(Attributes.azId, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      TypeEngine defaultEngine2 = new EnumTypeEngine(CapacityCategory.Engine.instance);
      Map<ValidationContext,TypeEngine> contextualEngines2 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<ValidationContext,AttributePresence>();
      _capacityCategory = new AttributeEngine<Attributes>(Attributes.capacityCategory, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      TypeEngine defaultEngine3 = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<ValidationContext,TypeEngine> contextualEngines3 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality3 = new HashMap<ValidationContext,AttributePresence>();
      _includeInvisibleFlights = new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
    }

    /**
     * Returns an empty query with every attribute unset.
     */
    public AzFlightQuery create() {
      return new AzFlightQuery();
    }
  }

  /**
   * These constants are the keys a ClassDeltaPolicy checks in deltaAttributes; every version
   * supports each of them.
   */
  public enum Attributes implements Versioned {
    azId, capacityCategory, includeInvisibleFlights;
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }
}
