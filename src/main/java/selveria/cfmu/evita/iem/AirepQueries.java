/*
 * Holds a query over a list of AirepQuery items with an optional limit and offset, an ordering
 * field and an ascending/descending choice, and supports the model framework's equality,
 * validation, deep copy and delta operations. Each of those operations is handed out field by
 * field to the per-attribute engines held by the singleton Engine, which initialise() builds.
 * Validation and delta record visited objects in their context, so an object met again is answered
 * from the stored result instead of being recomputed. The int fields limit and offset carry a
 * separate null flag, because a primitive cannot hold null.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The constant TYPE_ID is both the identity reported by typeId() and the key under which a delta
 * policy for this class is looked up.
 */
public final class AirepQueries implements ModelClass {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "evita_AirepQueries";


  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity, so two distinct instances never share one.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored, and every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }


  public void setAireps (List<AirepQuery> _aireps) {
    this._aireps = _aireps;
  }

  public List<AirepQuery> getAireps () {
    return _aireps;
  }

  /**
   * Setting a value also clears the null flag, so a later getLimit() returns it instead of
   * throwing.
   */
  public void setLimit (int _limit) {
    this._limit = _limit;
    this._limitNull = false;
  }

  /**
   * Throws while the null flag is set, which is the state of a new instance until setLimit is
   * called.
   */
  public int getLimit () {
    if (this._limitNull) {
      throw new UndefinedPrimitiveFieldException("limit");
    }
    return _limit;
  }

  /**
   * Only the flag changes; the old int stays in _limit but is ignored by getLimit and by the
   * delta, which passes null in its place.
   */
  public void setLimitNull() {
    _limitNull = true;
  }

  public boolean isLimitNull() {
    return this._limitNull;
  }

  /**
   * Same value and flag rule as limit: setting clears the null flag.
   */
  public void setOffset (int _offset) {
    this._offset = _offset;
    this._offsetNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException while offset is flagged null, including on a fresh
   * instance.
   */
  public int getOffset () {
    if (this._offsetNull) {
      throw new UndefinedPrimitiveFieldException("offset");
    }
    return _offset;
  }

  /**
   * Leaves the stored int untouched and only marks offset as absent.
   */
  public void setOffsetNull() {
    _offsetNull = true;
  }

  public boolean isOffsetNull() {
    return this._offsetNull;
  }

  public void setOrderBy (AirepField _orderBy) {
    this._orderBy = _orderBy;
  }

  public AirepField getOrderBy () {
    return _orderBy;
  }

  public void setAscDesc (AirepOrder _ascDesc) {
    this._ascDesc = _ascDesc;
  }

  public AirepOrder getAscDesc () {
    return _ascDesc;
  }






  /**
   * @return  A hashCode value for this <code>AirepQueries</code>
   */
  @Override public int hashCode () {
    // Returns the constant 0 for every instance, so objects that equals() finds deep-equal always
    // share a hash code.
    final int code = 0;
    return code;
  }

  /**
   * @param  o  The object to be compared with this <code>AirepQueries</code>.
   * @return    <code>true</code> if the specified object is equal to this
   *            <code>AirepQueries</code>, and <code>false</code> otherwise
   */
  @Override public final boolean equals (final Object o) {
    // Any ComplexModelObject is handed to deepEquals with a fresh IEM context, and deepEquals only
    // matches another AirepQueries. Every other object, null included, is unequal.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used by the validate overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

  /**
   * Each validate overload without a context or version ends in validate(ValidateContext,
   * NMVersion), with DEFAULT validation context and CURRENT_VERSION filled in as needed.
   */
  public final ClassTypeValidationError validate (final String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate (final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate (final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }


  /**
   * Starts a delta with a fresh IEM context, so nothing is remembered from earlier comparisons.
   */
  public final ClassTypeDelta delta (final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public AirepQueries copy () {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity short-circuits to true. Otherwise the five attributes are compared in declaration
   * order, and the first mismatch stops the rest. Limit and offset pass both value and null flag,
   * so the engine can tell an unset field from one holding the same int.
   */
  public boolean deepEquals (final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof AirepQueries) {
      final AirepQueries that = (AirepQueries) o;
      equals =
        Engine.instance._aireps.deepEquals (_aireps, that._aireps, context) &&
        Engine.instance._limit.deepEquals (_limit, _limitNull, that._limit, that._limitNull, context) &&
        Engine.instance._offset.deepEquals (_offset, _offsetNull, that._offset, that._offsetNull, context) &&
        Engine.instance._orderBy.deepEquals (_orderBy, that._orderBy, context) &&
        Engine.instance._ascDesc.deepEquals (_ascDesc, that._ascDesc, context);
    }
    return equals;
  }

  /**
   * Marking the object visited before validateClass runs means a cycle that reaches this object
   * again gets whatever details are stored at that point, not a second recursive validation. The
   * final error is stored so later visits reuse it.
   */
  public ClassTypeValidationError validate (final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * An unsupported version gives a class-level error whose version text is formatted with three
   * components. The attribute errors are then collected either way, and ClassTypeEngine.add merges
   * the class error and attribute errors under this type id.
   */
  protected ClassTypeValidationError validateClass (final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error,
                               attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Each attribute engine's result is added to the running list. The list starts as null and stays
   * null if AttributeEngine.add is never given an error.
   */
  private List<AttributeValidationError> validateAttributes (final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._aireps.validate (_aireps, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._limit.validate (_limit, _limitNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._offset.validate (_offset, _offsetNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._orderBy.validate (_orderBy, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ascDesc.validate (_ascDesc, context, version));
    return errors;
  }

  /**
   * Builds an empty instance and fills it, so the copy is independent of this object's list and
   * enum references as far as the engines deep-copy them.
   */
  public AirepQueries deepCopy(final CopyContext context) {
    final AirepQueries copy = new AirepQueries();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * The primitive limit and offset are copied with their null flags, keeping an unset field unset
   * in the copy. The list and enum attributes go through their engines and are cast back to their
   * field types.
   */
  protected void deepCopyAttributes (final AirepQueries copy, final CopyContext context) {
    copy._aireps = (List<AirepQuery>) Engine.instance._aireps.deepCopy(_aireps, context);
    copy._limit = _limit;
    copy._limitNull = _limitNull;
    copy._offset = _offset;
    copy._offsetNull = _offsetNull;
    copy._orderBy = (AirepField) Engine.instance._orderBy.deepCopy(_orderBy, context);
    copy._ascDesc = (AirepOrder) Engine.instance._ascDesc.deepCopy(_ascDesc, context);
  }

  /**
   * The identity pair of this object and o is the memo key, so a repeated comparison of the same
   * two objects within one context returns the first result.
   */
  public ClassTypeDelta delta (final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited (identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails (identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null or differently typed other object gives a structural delta, with no attribute
      // comparison. For null the null delta records left false and right true. For a type mismatch
      // it records both type ids.
      if (o == null || typeId().equals(o.typeId()) == false) {
        delta = new ClassTypeDelta();
        if (o == null) {
          final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft (Boolean.FALSE);
          nullDelta.setRight (Boolean.TRUE);
          delta.setNullDelta(nullDelta);
        }
        else {
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
      }
      else {
        // Same type: a null attribute list means no attribute differed, and the method then
        // returns null as the whole delta.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes ((AirepQueries)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visited details; the pair is still marked visited
      // either way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * With no policy registered for TYPE_ID, all five attributes are compared with the engines'
   * default algorithm. Otherwise only the attributes named in the policy are compared, each with
   * the algorithm the policy gives for it.
   */
  protected List<AttributeDelta> deltaAttributes (final AirepQueries that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add (deltas, Engine.instance._aireps.delta (this._aireps, that._aireps, context));
      // A flagged-null int is passed as null. For example, limit 10 here and an unset limit on the
      // other side pass 10 and null, so absence can be reported distinctly from any int value.
      deltas = AttributeEngine.add (deltas, Engine.instance._limit.delta (this._limitNull ? null : this._limit, that._limitNull ? null : that._limit, context));
      deltas = AttributeEngine.add (deltas, Engine.instance._offset.delta (this._offsetNull ? null : this._offset, that._offsetNull ? null : that._offset, context));
      deltas = AttributeEngine.add (deltas, Engine.instance._orderBy.delta (this._orderBy, that._orderBy, context));
      deltas = AttributeEngine.add (deltas, Engine.instance._ascDesc.delta (this._ascDesc, that._ascDesc, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.aireps)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aireps);
        deltas = AttributeEngine.add (deltas, Engine.instance._aireps.delta (this._aireps, that._aireps, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.limit)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.limit);
        deltas = AttributeEngine.add (deltas, Engine.instance._limit.delta (this._limitNull ? null : this._limit, that._limitNull ? null : that._limit, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.offset)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offset);
        deltas = AttributeEngine.add (deltas, Engine.instance._offset.delta (this._offsetNull ? null : this._offset, that._offsetNull ? null : that._offset, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.orderBy)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.orderBy);
        deltas = AttributeEngine.add (deltas, Engine.instance._orderBy.delta (this._orderBy, that._orderBy, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ascDesc)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ascDesc);
        deltas = AttributeEngine.add (deltas, Engine.instance._ascDesc.delta (this._ascDesc, that._ascDesc, algorithm, context));
      }
    }
    return deltas;
  }



  private List<AirepQuery> _aireps;
  private int _limit;
  /**
   * Starts true, so limit counts as absent until setLimit is called.
   */
  private boolean _limitNull = true;
  private int _offset;
  /**
   * Starts true, so offset counts as absent until setOffset is called.
   */
  private boolean _offsetNull = true;
  private AirepField _orderBy;
  private AirepOrder _ascDesc;


  /**
   * The <code>Attributes</code> enumeration is used to represent the attributes of the class.
   */
  public enum Attributes implements Versioned {

    aireps,
    limit,
    offset,
    orderBy,
    ascDesc;

    /**
     * Every attribute reports support for every version.
     */
    public boolean isSupportedBy (final NMVersion version) { return true; }

  }

  /**
   * Reports support for every version, which is what validateClass checks before adding a version
   * error.
   */
  public boolean isSupportedBy (final NMVersion version) {
    return true;
  }

  /**
   * Singleton holding one AttributeEngine per attribute; every equality, validation, copy and
   * delta call in this class goes through Engine.instance.
   */
  public static final class Engine extends ClassEngine {

    /**
     * Registered with isAbstract false and isFinal true, matching the final, concrete class.
     */
    public static final Engine instance = new Engine(AirepQueries.class,false,true);

    protected Engine (final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * These fields stay null until initialise() assigns them, and the instance methods above read
     * them through Engine.instance.
     */
    public AttributeEngine<Attributes> _aireps;
    public AttributeEngine<Attributes> _limit;
    public AttributeEngine<Attributes> _offset;
    public AttributeEngine<Attributes> _orderBy;
    public AttributeEngine<Attributes> _ascDesc;

    /**
     * Every attribute engine is built from a default type engine plus empty maps of contextual
     * engines and contextual optionality. One affectingContexts set is shared by all five
     * attribute engines.
     */
    @Override protected void initialise () {
      super.initialise();
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The list engine wraps a class engine for AirepQuery, so each list element is handled by
      // AirepQuery's own engine.
      final TypeEngine defaultEngine = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(AirepQuery.Engine.instance));
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _aireps = new AttributeEngine (Attributes.aireps, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Limit and offset each get a separate IntTypeEngine built with the same arguments.
      final TypeEngine defaultEngine1 = new IntTypeEngine(-1, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _limit = new AttributeEngine (Attributes.limit, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      final TypeEngine defaultEngine2 = new IntTypeEngine(-1, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _offset = new AttributeEngine (Attributes.offset, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      // Enum-typed attributes delegate to the engine of their enum, AirepField here and AirepOrder
      // for ascDesc.
      final TypeEngine defaultEngine3 = new EnumTypeEngine(AirepField.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _orderBy = new AttributeEngine (Attributes.orderBy, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
      final TypeEngine defaultEngine4 = new EnumTypeEngine(AirepOrder.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _ascDesc = new AttributeEngine (Attributes.ascDesc, false, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
    }

    /**
     * Produces a fresh instance with no aireps, no ordering set, and limit and offset flagged
     * null.
     */
    @Override public AirepQueries create() {
      return new AirepQueries();
    }

  }

}
