package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

/**
 * EnRouteState  represents the internal state of a route.
 */
public class EnRouteState extends RouteState {
  private static final long serialVersionUID = 1L;

  /**
   * Type resolution for Polymorphic dispatch
   */
  public enum Discriminator {
    _env_rt_EnRouteState,
    _env_rt_AirRouteState
  }

  /**
   * Maps the id reported for EnRouteState.class to an enum constant. A subclass whose
   * typeId(Class) answers differently, such as "_env_rt_AirRouteState", yields its own constant.
   * An id with no matching constant makes valueOf throw IllegalArgumentException.
   */
  public static Discriminator discriminator(EnRouteState value) { return Discriminator.valueOf(value.typeId(EnRouteState.class));}

  public static final String TYPE_ID = "_env_rt_EnRouteState";

  /**
   * @return Polymorphic type information.
   */
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {

    // Answers with this class's id when asked on behalf of this class or its direct superclass.
    // Any other invoker is passed up the hierarchy, so each level reports the id of the class that
    // actually defines that level.
    return (invokerClass == EnRouteState.class ||
    invokerClass == EnRouteState.class.getSuperclass()) ?
    TYPE_ID : super.typeId(invokerClass);
  }

  private RouteCdrUpdate[] _routePortions;
  /**
   * Mutator method for "routePortions" attribute. Required by the IEM EnRouteState definition.
   *
   * @param _routePortions
   *          new value for the attribute
   */
  public void setRoutePortions(RouteCdrUpdate[] _routePortions) {
    this._routePortions = _routePortions;
  }

  /**
   * Accessor method for "routePortions" attribute. Required by the IEM EnRouteState definition.
   *
   * @return value for the attribute
   */
  public RouteCdrUpdate[] getRoutePortions() {
    return _routePortions;
  }

  /**
   * This method must be implemented on all model objects so that object equality can be performed efficiently.
   * Usually, the implementation will return a combination of all its attribute values.
   *
   * @return integer representing object as a hash.
   */
  public int hashCode(){
    // Only inherited state is hashed, so two states differing only in route portions get the same
    // hash code.
    int code = super.hashCode();
    return code;
  }

  public EnRouteState copy(){
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compare this object with a another instance exhaustively evaluating equality for all
   * attributes. Required by the IEM EnRouteState definition.
   *
   * @param o the object being tested for equality with this object
   * @param context an instance of EqualsContext.
   *
   * @return true if the object being tested is a EnRouteState, and all member attributes are
   *   also equal, otherwise false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    // The same instance is equal at once. Otherwise the inherited attributes must match and the
    // other object must be an EnRouteState before route portions are compared.
    boolean equals = this == o;
    if(!equals && super.deepEquals(o, context)) {
      if(o instanceof EnRouteState){
        final EnRouteState that = (EnRouteState)o;
        equals =
            EnRouteState.Engine.instance._routePortions.deepEquals(this._routePortions, that._routePortions, context);
      }
    }
    return equals;
  }



  /**
   * Validation Component. Validates this object and all its attributes.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version){

    final ClassTypeValidationError error;
    // The visited record stops reference cycles from recursing forever, and repeat visits reuse
    // the earlier result. This object is marked before validateClass runs, so a cycle back to it
    // reads whatever details are stored at that moment.
    if(context.wasVisited(this)){
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else{
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){

    ClassTypeValidationError error =  super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or keyed validation errors are added at this level; only inherited and
    // attribute errors are merged.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
    emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._routePortions.validate(_routePortions, context, version));
    return errors;
  }

  /**
   * Deep Copy Component. Performs a deep copy of this instance.
   */
  public EnRouteState deepCopy(CopyContext context){
    // Always builds a plain EnRouteState, so a subclass must override deepCopy to keep its own
    // type in the copy.
    EnRouteState copy = new EnRouteState();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(EnRouteState copy, CopyContext context){
    super.deepCopyAttributes(copy, context);
    // The array engine returns an untyped result, so it is cast back to the route portion array
    // type.
    copy._routePortions =
        (RouteCdrUpdate[])EnRouteState.Engine.instance._routePortions.deepCopy(_routePortions, context);
  }

  /**
   * Lists the inherited attributes as well as routePortions. Delta policies look attributes up by
   * these constants, so renaming one changes which policy entry applies.
   */
  public enum Attributes implements Versioned {
    period,
    completeTrack,
    completeRouteSegmentUuids,
    restrictions,
    trackPortionsDown,
    trackPortionsUp,
    autoDSTChangeEnabled,
    vlPortions,
    length,
    note,
    routePortions;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }


  public ClassTypeDelta delta(ModelObject o, DeltaContext context){
    ClassTypeDelta delta = null;

    // Visits are keyed on the (this, other) pair, so comparing the same object against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context .getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before any attribute is compared, so a cycle leading back to this pair
      // stops at the visited check.
      context.setVisited(identityPair);

      // Null delta update
      if(o == null){
        // Left is this object, which is never null here, and right is the missing other object.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }

      // Type Id delta update
      else if(!(typeId().equals(o.typeId()))){
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else{
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EnRouteState)o, context);
        if(attributeDeltaList != null){
          // A delta is reported only when some attribute deltas were found
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Update record in the context, if delta is not null.
      if(delta != null){
        // Only non-null results are recorded, so a pair found to have no differences leaves no
        // stored details for later visits.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final EnRouteState that, final DeltaContext context){
    // With no policy for this type, route portions are always compared with the default algorithm.
    // With a policy that omits routePortions, they are skipped entirely. Otherwise the algorithm
    // the policy names is used.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    ClassDeltaPolicy classPolicy =
        (ClassDeltaPolicy) context.getPolicy(EnRouteState.TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._routePortions.delta
      (_routePortions, that._routePortions, context));
    }
    else if (classPolicy.containsAttribute
    (EnRouteState.Attributes.routePortions))
    {

      TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm
          (
          EnRouteState.Attributes.routePortions);

      deltas = AttributeEngine.add(deltas,Engine.instance._routePortions.delta
      (_routePortions, that._routePortions, algorithm, context));
    }
    return deltas;
  }



  public static class Engine extends RouteState.Engine {
    /**
     * Shared singleton engine for a concrete, non-final type; the attribute engines are built in
     * initialise.
     */
    public static final Engine instance = new Engine(EnRouteState.class, false, false);
    public AttributeEngine<EnRouteState.Attributes> _routePortions;

    protected Engine(Class<?> type, boolean isAbstract,boolean isFinal){
      super(type, isAbstract, isFinal);
    }

    protected void initialise(){
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // Route portions are compared, copied and validated element by element through the
      // RouteCdrUpdate engine.
      final TypeEngine defaultEngine = new ArrayTypeEngine(null, null,  false, false, false, false, new ClassTypeEngine(RouteCdrUpdate.Engine.instance));

      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The context maps stay empty, so the default engine and presence rule apply in every
      // validation context.
      _routePortions = new AttributeEngine<EnRouteState.Attributes>(Attributes.routePortions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Object factory for common model type <code>EnRouteState</code>.
     *
     * @return new (empty) instance of the type.
     */
    public EnRouteState create(){return new EnRouteState();
    }
  }

}
