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
 * Represents an IAP Route (Instrument Approach Procedure).
 * <p/>
 * Comprised of a set of '<b>states</b>' which are <code>TerminalProcedureIapRouteState</code> model objects.
 */
public class IapRoute extends TerminalProcedureRoute {
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_rt_IapRoute";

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
    // Other invokers are passed up the hierarchy.
    return (invokerClass == IapRoute.class ||
    invokerClass == IapRoute.class.getSuperclass()) ?
    TYPE_ID : super.typeId(invokerClass);
  }

  private TerminalProcedureIapRouteState[] _states;
  /**
   * Mutator method for "states" attribute. Required by the IEM IapRoute definition.
   *
   * @param _states
   *          new value for the attribute
   */
  public void setStates(TerminalProcedureIapRouteState[] _states) {
    this._states = _states;
  }

  /**
   * Accessor method for "states" attribute. Required by the IEM IapRoute definition.
   *
   * @return value for the attribute
   */
  public TerminalProcedureIapRouteState[] getStates() {
    return _states;
  }

  /**
   * This method must be implemented on all model objects so that object equality can be performed efficiently.
   * Usually, the implementation will return a combination of all its attribute values.
   *
   * @return integer representing object as a hash.
   */
  public int hashCode(){
    // Only inherited state is hashed, so two routes differing only in their states get the same
    // hash code.
    int code = super.hashCode();
    return code;
  }

  public IapRoute copy(){
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compare this object with a another instance exhaustively evaluating equality for all
   * attributes. Required by the IEM IapRoute definition.
   *
   * @param o the object being tested for equality with this object
   * @param context an instance of EqualsContext.
   *
   * @return true if the object being tested is a IapRoute, and all member attributes are
   *   also equal, otherwise false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    // The same instance is equal at once. Otherwise the inherited attributes must match and the
    // other object must be an IapRoute before states are compared.
    boolean equals = this == o;
    if(!equals && super.deepEquals(o, context)) {
      if(o instanceof IapRoute){
        final IapRoute that = (IapRoute)o;
        equals =
            IapRoute.Engine.instance._states.deepEquals(this._states, that._states, context);
      }
    }
    return equals;
  }



  /**
   * Validation Component. Validates this object and all its attributes.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version){

    ClassTypeValidationError error = null;
    // The visited record stops reference cycles and reuses earlier results. This object is marked
    // before validateClass runs, so a cycle back to it reads whatever details are stored at that
    // moment.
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
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
    emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
    return errors;
  }

  /**
   * Deep Copy Component. Performs a deep copy of this instance.
   */
  public IapRoute deepCopy(CopyContext context){
    // Always builds a plain IapRoute, so a subclass must override deepCopy to keep its own type in
    // the copy.
    IapRoute copy = new IapRoute();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(IapRoute copy, CopyContext context){
    super.deepCopyAttributes(copy, context);
    // The array engine returns an untyped result, so it is cast back to the state array type.
    copy._states = (TerminalProcedureIapRouteState[])IapRoute.Engine.instance._states.deepCopy(_states, context);
  }

  /**
   * Includes the inherited identifiers alongside states. Delta policies look attributes up by
   * these constants.
   */
  public enum Attributes implements Versioned {
    uuid,
    uid,
    bid,
    icaoId,
    nonIcaoId,
    states;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }


  public ClassTypeDelta delta(ModelObject o, DeltaContext context){
    ClassTypeDelta delta = null;

    // Visits are keyed on the (this, other) pair, so each comparison partner is tracked
    // separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context .getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before attributes are compared, so a cycle back to this pair stops at
      // the visited check.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((IapRoute)o, context);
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
        // Only non-null results are recorded, so a pair with no differences leaves no stored
        // details.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final IapRoute that, final DeltaContext context){
    // With no policy for this type, states are always compared with the default algorithm. With a
    // policy that omits states, they are skipped entirely. Otherwise the policy's algorithm is
    // used.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    ClassDeltaPolicy classPolicy =
        (ClassDeltaPolicy) context.getPolicy(IapRoute.TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._states.delta
      (_states, that._states, context));
    }
    else if (classPolicy.containsAttribute
    (IapRoute.Attributes.states))
    {

      TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm
          (
          IapRoute.Attributes.states);

      deltas = AttributeEngine.add(deltas,Engine.instance._states.delta
      (_states, that._states, algorithm, context));
    }
    return deltas;
  }



  public static class Engine extends TerminalProcedureRoute.Engine {
    /**
     * Shared singleton engine for a concrete, non-final type; the attribute engines are built in
     * initialise.
     */
    public static final Engine instance = new Engine(IapRoute.class, false, false);
    public AttributeEngine<IapRoute.Attributes> _states;

    protected Engine(Class<?> type, boolean isAbstract,boolean isFinal){
      super(type, isAbstract, isFinal);
    }

    protected void initialise(){
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // States are compared, copied and validated element by element through the
      // TerminalProcedureIapRouteState engine.
      final TypeEngine defaultEngine = new ArrayTypeEngine(null, null,  false, false, false, false, new ClassTypeEngine(TerminalProcedureIapRouteState.Engine.instance));

      final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The context maps stay empty, so the default engine and presence rule apply in every
      // validation context.
      _states = new AttributeEngine<IapRoute.Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Object factory for common model type <code>IapRoute</code>.
     *
     * @return new (empty) instance of the type.
     */
    public IapRoute create(){return new IapRoute();
    }
  }

}
