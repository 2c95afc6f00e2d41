/*
 * Represents a count query on an aerodrome: it extends CountQuery with an aerodrome identity, a
 * capacity category and a yes/no flag for including invisible flights. Equality, validation, deep
 * copy and delta calculation each run the CountQuery step first and then handle these three fields
 * through per-attribute engines held by the singleton Engine.instance. Those engines are assigned
 * only in Engine.initialise(), so they must exist before any of these operations run, or the calls
 * through Engine.instance would hit null fields. Validation and delta record visited objects in
 * their context so that shared or cyclic references reuse earlier results instead of recursing
 * again.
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

/** 
 * The AdCountQuery class defines the parameters of a count query on an aerodrome.
 */
public class AdCountQuery extends CountQuery {

  /**
   * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type id of this class.
   */
  public static final String TYPE_ID = "_atfcm_AdCountQuery";

  /**
   * Overrides the <code>typeId</code> method.
   */
  public String typeId() {
    // Returns the same constant for every instance, including subclasses that do not override this
    // method.
    return TYPE_ID;
  }

  /**
   * Overrides the <code>deltaId</code> method.
   */
  public Object deltaId() {
    // The instance itself serves as its delta identity.
    return this;
  }

  /**
   * Overrides the <code>typeId</code> method.
   */
  public String typeId(Class<?> invokerClass) {
    // A query from this class or its direct superclass CountQuery resolves to this type; for
    // example, invokerClass == CountQuery.class yields "_atfcm_AdCountQuery". Any other invoker
    // class is resolved by the superclass chain.
    if ((invokerClass == AdCountQuery.class) || (invokerClass == AdCountQuery.class.getSuperclass())) {
      return TYPE_ID;
    }

    return super.typeId(invokerClass);
  }

  /**
   * Sets the identity of the aerodrome.
   */
  public void setAdId(String adId) {
    this._adId = adId;
  }

  /**
   * Returns the identity of the aerodrome.
   */
  public String getAdId() {
    return this._adId;
  }

  /**
   * Sets the capacity category.
   */
  public void setCapacityCategory(CapacityCategory capacityCategory) {
    this._capacityCategory = capacityCategory;
  }

  /**
   * Returns the capacity category.
   */
  public CapacityCategory getCapacityCategory() {
    return this._capacityCategory;
  }

  /**
   * Sets whether or not invisible flights should be included.
   */
  public void setIncludeInvisibleFlights(StatusYesNo includeInvisibleFlights) {
    this._includeInvisibleFlights = includeInvisibleFlights;
  }

  /**
   * Returns whether or not invisible flights should be included.
   */
  public StatusYesNo getIncludeInvisibleFlights() {
    return this._includeInvisibleFlights;
  }

  /**
   * Overrides the <code>hashCode</code> method.
   */
  public int hashCode() {
    // Only the inherited hash is used, so two queries that differ only in adId, capacity category
    // or the invisible-flights flag get the same hash code.
    int _hashCode = super.hashCode();
    return _hashCode;
  }

  /**
   * Overrides the <code>copy</code> method.
   */
  public AdCountQuery copy() {
    // Each call builds a fresh CopyContext for the IEM exchange model, so copies made by separate
    // calls share no copy state.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Overrides the <code>deepEquals</code> method.
   */
  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    // An identical reference is equal at once. Otherwise the inherited fields must match and the
    // other object must be an AdCountQuery, or the result stays false.
    boolean _equal = (this == other);
    if (!_equal && super.deepEquals(other, context)) {
      if (other instanceof AdCountQuery) {
        AdCountQuery o = (AdCountQuery) other;
        // The attributes are compared in declaration order, and the comparison stops at the first
        // mismatch.
        _equal =
            Engine.instance._adId.deepEquals(this._adId, o._adId, context)
                && Engine.instance._capacityCategory.deepEquals(this._capacityCategory,
                    o._capacityCategory, context)
                && Engine.instance._includeInvisibleFlights.deepEquals(
                    this._includeInvisibleFlights, o._includeInvisibleFlights, context);
      }
    }
    return _equal;
  }

  /**
   * Overrides the <code>validate</code> method.
   */
  public ClassTypeValidationError validate(final ValidateContext context,
      final NMVersion targetNMVersion) {
    ClassTypeValidationError classTypeValidationError = null;
    // A second visit returns the stored result instead of validating again.
    if (context.wasVisited(this)) {
      classTypeValidationError =
          (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so a reference cycle that leads
      // back here takes the cached branch rather than recursing without end.
      context.setVisited(this);
      classTypeValidationError = validateClass(context, targetNMVersion);
      context.setVisitedDetails(this, classTypeValidationError);
    }
    return classTypeValidationError;
  }

  /**
   * Overrides the <code>validateClass</code> method.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context,
      final NMVersion targetNMVersion) {
    // Inherited class errors are merged with this class's attribute errors under this type id.
    ClassTypeValidationError classTypeValidationError =
        super.validateClass(context, targetNMVersion);
    List<AttributeValidationError> attributeErrors =
        validateAttributes(context, targetNMVersion);
    // No element or constraint errors are produced for this class, so both are passed as null.
    String[] emElementErrors = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> constraintErrors = null;

    return ClassTypeEngine.add(typeId(), classTypeValidationError,
        attributeErrors, emElementErrors, constraintErrors);
  }

  /**
   * Validates the attributes of this <code>AdCountQuery</code>.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
      final NMVersion targetNMVersion) {
    // The list starts null, and each AttributeEngine.add call receives the list so far and returns
    // the one to carry into the next step.
    List<AttributeValidationError> attributeValidationErrorList = null;
    attributeValidationErrorList =
        AttributeEngine.add(attributeValidationErrorList,
            Engine.instance._adId.validate(this._adId, context, targetNMVersion));
    attributeValidationErrorList =
        AttributeEngine.add(attributeValidationErrorList,
            Engine.instance._capacityCategory.validate(this._capacityCategory,
                context, targetNMVersion));
    attributeValidationErrorList =
        AttributeEngine.add(attributeValidationErrorList,
            Engine.instance._includeInvisibleFlights.validate(this._includeInvisibleFlights,
                context, targetNMVersion));
    return attributeValidationErrorList;
  }

  /**
   * Overrides the <code>deepCopy</code> method.
   */
  public AdCountQuery deepCopy(CopyContext context) {
    // A new empty instance is filled by deepCopyAttributes, which copies the inherited fields
    // before this class's own.
    AdCountQuery adCountQuery = new AdCountQuery();
    this.deepCopyAttributes(adCountQuery, context);
    return adCountQuery;
  }

  /**
   * Helper method used to deep copy the attributes of an <code>AdCountQuery</code> instance.
   */
  protected void deepCopyAttributes(AdCountQuery other, CopyContext context) {
    super.deepCopyAttributes(other, context);
    // Each attribute engine returns Object, so the copied values are cast back to the field types.
    other._adId = (String) Engine.instance._adId.deepCopy(this._adId, context);
    other._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory.deepCopy(this._capacityCategory,
        context);
    other._includeInvisibleFlights = (StatusYesNo) Engine.instance._includeInvisibleFlights.deepCopy(
        this._includeInvisibleFlights, context);
  }

  /**
   * Overrides the <code>delta</code> method.
   */
  public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
    ClassTypeDelta classTypeDelta = null;
    // The pair of this object and right keys the visited map, so the same comparison is worked out
    // only once per context.
    IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, right);
    if (context.wasVisited(identityPair)) {
      classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // When right is null, the delta records only nullness: left is not null (FALSE) and right is
      // null (TRUE).
      if (right == null) {
        classTypeDelta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        classTypeDelta.setNullDelta(nullDelta);
      } else {
        // When the type ids differ, only the type id pair is reported and no attributes are
        // compared.
        if (!this.typeId().equals(right.typeId())) {
          classTypeDelta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(right.typeId());
          classTypeDelta.setTypeIdDelta(typeIdDelta);
        } else {
          // The cast relies on the type ids having matched just above.
          List<AttributeDelta> attributeDeltaList =
              deltaAttributes((AdCountQuery) right, context);
          // A null list means no attribute differs, so classTypeDelta stays null to signal that
          // there is no change.
          if (null != attributeDeltaList) {
            classTypeDelta = new ClassTypeDelta();
            classTypeDelta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            classTypeDelta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only non-null deltas are stored as visited details.
      if (classTypeDelta != null) {
        context.setVisitedDetails(identityPair, classTypeDelta);
      }
    }
    return classTypeDelta;
  }

  /**
   * Helper method used in the context of a delta calculation to get the attribute deltas for this
   * <code>AdCountQuery</code> instance.
   */
  protected List<AttributeDelta> deltaAttributes(AdCountQuery right, DeltaContext context) {
    // Inherited attribute deltas come first, and this class's deltas are appended after them.
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(right, context);
    ClassDeltaPolicy classDeltaPolicy =
        (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // Without a policy for this type, all three attributes are compared with their default
    // algorithms.
    if (null == classDeltaPolicy) {
      attributeDeltas =
          AttributeEngine.add(attributeDeltas, Engine.instance._adId.delta(
              this._adId, right._adId, context));
      attributeDeltas =
          AttributeEngine.add(attributeDeltas, Engine.instance._capacityCategory.delta(
              this._capacityCategory, right._capacityCategory, context));
      attributeDeltas =
          AttributeEngine.add(attributeDeltas, Engine.instance._includeInvisibleFlights.delta(
              this._includeInvisibleFlights, right._includeInvisibleFlights, context));
    } else {
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy assigns to it; unlisted attributes produce no delta.
      if (classDeltaPolicy.containsAttribute(Attributes.adId)) {
        TypeDeltaAlgorithm typeDeltaPolicy = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.adId);
        attributeDeltas =
            AttributeEngine.add(attributeDeltas, Engine.instance._adId.delta(
                this._adId, right._adId, typeDeltaPolicy, context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.capacityCategory)) {
        TypeDeltaAlgorithm typeDeltaPolicy = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
        attributeDeltas =
            AttributeEngine.add(attributeDeltas, Engine.instance._capacityCategory.delta(
                this._capacityCategory, right._capacityCategory, typeDeltaPolicy, context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.includeInvisibleFlights)) {
        TypeDeltaAlgorithm typeDeltaPolicy = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
        attributeDeltas =
            AttributeEngine.add(attributeDeltas, Engine.instance._includeInvisibleFlights.delta(
                this._includeInvisibleFlights, right._includeInvisibleFlights, typeDeltaPolicy, context));
      }
    }
    return attributeDeltas;
  }

  /**
   * The <code>Attributes</code> enumeration defines the attributes of the <code>AdCountQuery</code> class.
   */
  public enum Attributes implements Versioned {
    /**
     * The identity of the aerodrome.
     */
    adId,
    /**
     * The capacity category.
     */
    capacityCategory,
    /**
     * Whether or not invisible flights should be included.
     */
    includeInvisibleFlights;

    /**
     * Overrides the <code>isSupportedBy</code> method.
     */
    public boolean isSupportedBy(NMVersion targetNMVersion) {
      // Every attribute is reported as supported by any target version.
      return true;
    }
  }

  /**
   * Overrides the <code>isSupportedBy</code> method.
   */
  public boolean isSupportedBy(NMVersion targetNMVersion) {
    // This class is reported as supported by any target version, so version checks never exclude
    // it.
    return true;
  }

  /**
   * Reference to the identity of the aerodrome.
   */
  private String _adId;

  /**
   * Reference to the capacity category.
   */
  private CapacityCategory _capacityCategory;

  /**
   * Reference to whether or not invisible flights should be included.
   */
  private StatusYesNo _includeInvisibleFlights;

  /**
   * The <code>Engine</code> class provides type specific services 
   * needed by the exchange model engine in order to operate on instances of
   * {@link selveria.cfmu.cua.domain.atfcm.AdCountQuery}.
   */
  public static class Engine extends CountQuery.Engine {

    /**
     * The singleton engine instance for the AdCountQuery class.
     */
    public static final Engine instance = new Engine(AdCountQuery.class, false, false);

    /**
     * Utility function that creates an instance of {@link selveria.cfmu.cua.domain.atfcm.AdCountQuery}.
     */
    public AdCountQuery create() {
      // Returns a new instance whose attributes are all unset.
      return new AdCountQuery();
    }

    /**
     * Instance of the attribute engine of the <code>adId</code>.
     */
    public AttributeEngine<Attributes> _adId;

    /**
     * Instance of the attribute engine of the <code>capacityCategory</code>.
     */
    public AttributeEngine<Attributes> _capacityCategory;

    /**
     * Instance of the attribute engine of the <code>includeInvisibleFlights</code>.
     */
    public AttributeEngine<Attributes> _includeInvisibleFlights;

    /**
     * Constructor.
     */
    protected Engine(Class<?> implementation, boolean isImplementationAbstract,
        boolean isImplementationFinal) {
      // Only stores the implementation class and its abstract and final flags through the
      // superclass; the attribute engines are assigned later, in initialise().
      super(implementation, isImplementationAbstract, isImplementationFinal);
    }

    /**
     * Initialises the type engines of the attributes of this type.
     */
    protected void initialise() {
      // The inherited attribute engines are set up first, because the operations above always call
      // the superclass step before their own.
      super.initialise();
      // The same allContexts set is passed to all three attribute engines, while each attribute
      // gets its own new maps.
      HashSet<ValidationContext> allContexts = new HashSet<ValidationContext>();
      TypeEngine typeEngine;
      Map<ValidationContext, TypeEngine> contextualTypeEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      // adId values are handled as a typedef over the aerodrome ICAO id engine.
      typeEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
      // These maps are left empty, so adId has no context-specific type engine or optionality.
      contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _adId =
          new AttributeEngine<Attributes>(Attributes.adId, false, typeEngine,
              contextualTypeEngines, contextualOptionality, allContexts);
      // The capacity category is handled by an enum engine over CapacityCategory's singleton
      // engine, again with no context-specific entries.
      typeEngine = new EnumTypeEngine(CapacityCategory.Engine.instance);
      contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _capacityCategory =
          new AttributeEngine<Attributes>(Attributes.capacityCategory, false, typeEngine,
              contextualTypeEngines, contextualOptionality, allContexts);
      // The invisible-flights flag is handled by an enum engine over StatusYesNo, with fresh empty
      // context maps like the other two attributes.
      typeEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _includeInvisibleFlights =
          new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights, false, typeEngine,
              contextualTypeEngines, contextualOptionality, allContexts);
    }
  }
}
