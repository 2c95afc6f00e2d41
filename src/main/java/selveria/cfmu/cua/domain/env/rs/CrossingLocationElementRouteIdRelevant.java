package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
* <p>A crossing location based on a RouteId and two positioned objects.
* <p>Properties:
* <ul>
* <li>- routeId : the relevant crossing RouteId.
* <li>- positionedObject1 : the first positioned object.
* <li>- positionedObject2 : the second positioned object.
* </ul>
*/
public class CrossingLocationElementRouteIdRelevant extends CrossingLocationElement {
  

  /** The type id. */
  public static final String TYPE_ID = "_env_rs_CrossingLocationElementRouteIdRelevant";

  /**
   * Constants naming the attributes a ClassDeltaPolicy can select. verticalLimits has no field in
   * this class, and deltaAttributes here never asks the policy about it. Every constant reports
   * support for every NMVersion.
   */
  public enum Attributes implements Versioned {

    verticalLimits, 
 
          routeId,
          positionedObject1, 
          positionedObject2;

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
  }
  
  /**
   * The class itself is supported by every NMVersion. No version check is made.
   */
  public boolean isSupportedBy(NMVersion version){
        return true;
  }
  
  private static final long serialVersionUID = 1L;
  /**
   * The Route Id.
   *  Route Id this crossing location was based on.
   */
  private EnvObjectHeader _routeId;
  /**
   * The Positioned Object 1.
   *  Positioned object 1 this crossing location was based on.
   */
  private EnvObjectHeader _positionedObject1;
  /**
   * The Positioned Object 2.
   *  Positioned object 2 this crossing location was based on.
   */
  private EnvObjectHeader _positionedObject2;
  /**
   * Constructor.
   */
  public CrossingLocationElementRouteIdRelevant() {
  }

  /**
   * Get identifier of the attribute's type.
   *
   * @return the typeId.
   */
  public String typeId(){
    return TYPE_ID;
  }

  /**
   * The delta identity is the object instance itself, not any of its attribute values.
   */
  public Object deltaId(){
    return this;
  }
  
  
  /**
   * {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass) {
    // Answers with this class's type id when asked for this class or for its direct superclass.
    // Any other invoker class is resolved by the superclass.
    if(invokerClass == CrossingLocationElementRouteIdRelevant.class || invokerClass == CrossingLocationElementRouteIdRelevant.class.getSuperclass())
      return TYPE_ID;
    else
      return super.typeId(invokerClass);
  }

  // -------------------------------------------------------------
  // Attributes
  // -------------------------------------------------------------

  /**
   * Set _route Id : the Route Id
   * <ul>
   * <li> Route Id this crossing location was based on.
   * </ul>
   *
   * @param _routeId the _routeId.
   */
  public void setRouteId(EnvObjectHeader _routeId) {
    this._routeId = _routeId;
  }

  /**
   * Get _route Id : the Route Id
   * <ul>
   * <li> Route Id this crossing location was based on.
   * </ul>
   *
   * @return the _routeId.
   */
  public EnvObjectHeader getRouteId() {
    return this._routeId;
  }

  /**
   * Set Positioned Object 1 : the Positioned Object 1
   * <ul>
   * <li> Positioned object 1 this crossing location was based on.
   * </ul>
   *
   * @param _positionedObject1 the _positionedObject1.
   */
  public void setPositionedObject1(EnvObjectHeader _positionedObject1) {
    this._positionedObject1 = _positionedObject1;
  }

  /**
   * Get Positioned Object 1 : the Positioned Object 1
   * <ul>
   * <li> Positioned object 1 this crossing location was based on.
   * </ul>
   *
   * @return the _positionedObject1.
   */
  public EnvObjectHeader getPositionedObject1() {
    return this._positionedObject1;
  }

  /**
   * Set Positioned Object 2 : the Positioned Object 2
   * <ul>
   * <li> Positioned object 2 this crossing location was based on.
   * </ul>
   *
   * @param _positionedObject2 the _positionedObject2.
   */
  public void setPositionedObject2(EnvObjectHeader _positionedObject2) {
    this._positionedObject2 = _positionedObject2;
  }

  /**
   * Get Positioned Object 2 : the Positioned Object 2
   * <ul>
   * <li> Positioned object 2 this crossing location was based on.
   * </ul>
   *
   * @return the _positionedObject2.
   */
  public EnvObjectHeader getPositionedObject2() {
    return this._positionedObject2;
  }

  /**
   * Only the superclass hash is used, so routeId and the two positioned objects never affect the
   * hash code.
   */
  @Override
  public int hashCode(){
    int code = super.hashCode();
    return code;
  }

  // -------------------------------------------------------------
  // Methods
  // -------------------------------------------------------------

  @Override
  public CrossingLocationElementRouteIdRelevant copy() {
    // A plain copy is a deep copy made with a fresh context for the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    // The same instance is equal at once. Otherwise the superclass comparison must pass and o must
    // be an instance of this class before the three headers are compared, each through its own
    // attribute engine.
    boolean equals = this == o;
    if( !equals && super.deepEquals(o, context) && o instanceof CrossingLocationElementRouteIdRelevant){
      CrossingLocationElementRouteIdRelevant that = (CrossingLocationElementRouteIdRelevant)o;
      equals = 
        Engine.instance._routeId.deepEquals(_routeId, that._routeId, context) &&
        Engine.instance._positionedObject1.deepEquals(_positionedObject1, that._positionedObject1, context) &&
        Engine.instance._positionedObject2.deepEquals(_positionedObject2, that._positionedObject2, context);
    }
    return equals;
  }

  /**
   * Validate the object.
   *
   * @param context the validation context.
   * @return the <code>ClassTypeValidationError</code>.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version){
    ClassTypeValidationError error = null;
    // The result is cached per object in the context, so an object reached several times is
    // validated only once. It is marked visited before validateClass runs, so a reference cycle
    // back to it stops here instead of recursing.
    if(context.wasVisited(this)){
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate the object specific attributes, based on its class.
   *
   * @param context the validation context.
   * @return the <code>ClassTypeValidationError</code>.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){

    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class adds no element-level errors and no per-context error map; both are passed on as
    // null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate the object specific attributes, based on its class.
   *
   * @param context the validation context.
   * @return the list of <code>AttributeValidationError</code>.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
    // Starts as null, and each AttributeEngine.add folds in one attribute's result, in the order
    // routeId, positionedObject1, positionedObject2.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,Engine.instance._routeId.validate(_routeId, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._positionedObject1.validate(_positionedObject1, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._positionedObject2.validate(_positionedObject2, context, version));

    return errors;

  }

  /**
   * {@inheritDoc}
   */
  public CrossingLocationElementRouteIdRelevant deepCopy(CopyContext context){
    // Copying the attributes is left to deepCopyAttributes, which takes the target as a parameter
    // and calls the superclass first.
    CrossingLocationElementRouteIdRelevant copy = new CrossingLocationElementRouteIdRelevant();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(CrossingLocationElementRouteIdRelevant copy, CopyContext context){
    // Inherited attributes are copied first, then the three headers, each deep-copied through its
    // attribute engine with the same context.
    super.deepCopyAttributes(copy, context);
    copy._routeId = (EnvObjectHeader)Engine.instance._routeId.deepCopy(this._routeId, context);
    copy._positionedObject1 = (EnvObjectHeader)Engine.instance._positionedObject1.deepCopy(this._positionedObject1, context);
    copy._positionedObject2 = (EnvObjectHeader)Engine.instance._positionedObject2.deepCopy(this._positionedObject2, context);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context){
    ClassTypeDelta delta = null;

    // The pair (this, o) is the cache key, so comparing the same two objects again returns the
    // recorded delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if(context.wasVisited(identityPair)){
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else{
      context.setVisited(identityPair);

      // Other side is null: the delta records only a null difference, with this side false and the
      // other side true.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId())){
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else{
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CrossingLocationElementRouteIdRelevant)o, context);
        // A null list means no attribute differed, so delta stays null and null is returned.
        if (attributeDeltaList != null){
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta attributeDelta[] = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDelta);
          delta.setAttributeDeltas(attributeDelta);
        }
      }

      // Only a non-null delta is stored as details for the pair.
      if(null != delta)
        context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }

  /**
   * Get the list of object specific attributes deltas, based on its class.
   *
   * @param that the object of type this to provide deltas for
   * @param context the delta context.
   * @return the list of <code>AttributeDelta</code>.
   */
  protected List<AttributeDelta> deltaAttributes(CrossingLocationElementRouteIdRelevant that, DeltaContext context){
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // The policy is looked up by this class's TYPE_ID. Without one, all three headers are compared
    // with the default algorithm. With one, only the attributes it contains are compared, each
    // with the algorithm it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(CrossingLocationElementRouteIdRelevant.TYPE_ID);

    if(classPolicy == null){
        deltas = AttributeEngine.add(deltas,Engine.instance._routeId.delta(this._routeId, that._routeId,  context));
        deltas = AttributeEngine.add(deltas,Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1,  context));
        deltas = AttributeEngine.add(deltas,Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2,  context));
      }
    else{
      /** Invocation of fine-grained delta algorithms */
      if(classPolicy.containsAttribute(Attributes.routeId)){
      	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeId);
        deltas = AttributeEngine.add(deltas,Engine.instance._routeId.delta(this._routeId, that._routeId, algorithm, context));
      }      
      if(classPolicy.containsAttribute(Attributes.positionedObject1)){
      	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject1);
        deltas = AttributeEngine.add(deltas,Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, algorithm, context));
      }  
      if(classPolicy.containsAttribute(Attributes.positionedObject2)){
      	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.positionedObject2);
        deltas = AttributeEngine.add(deltas,Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, algorithm, context));
      }      
    }

    return deltas;
  }

  /**
   * Engine describing the attributes of this class.
   */
  public static class Engine extends CrossingLocationElement.Engine {

    /**
     * Single shared engine, describing a concrete, non-final class.
     */
    public static final Engine instance = new Engine(CrossingLocationElementRouteIdRelevant.class, false, false);

    public AttributeEngine<Attributes> _routeId;
    public AttributeEngine<Attributes> _positionedObject1;
    public AttributeEngine<Attributes> _positionedObject2;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds one attribute engine per attribute, each typed as an EnvObjectHeader.
     */
    @Override
    protected void initialise() {
      super.initialise();
      // One affectingContexts set is shared by all three attribute engines.
      HashSet<ValidationContext> affectingContexts = new HashSet<>();

      // Each attribute gets its own ClassTypeEngine over EnvObjectHeader and its own empty
      // contextual engine and optionality maps.
      TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _routeId = new AttributeEngine(Attributes.routeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      TypeEngine defaultEngine1 = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
      Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
      _positionedObject1 = new AttributeEngine(Attributes.positionedObject1, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

      TypeEngine defaultEngine2 = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<>();
      Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<>();
      _positionedObject2 = new AttributeEngine(Attributes.positionedObject2, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
    }

    @Override
    public CrossingLocationElementRouteIdRelevant create() {
      // Returns a blank instance with every header null.
      return new CrossingLocationElementRouteIdRelevant();
    }
  }
  
}
