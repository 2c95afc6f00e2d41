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
* <p>A crossing location based on a Terminal Procedure.
* <p>Properties:
* <ul>
* <li>- id : the Terminal Procedure Id .
* </ul>
*/
public class CrossingLocationElementTerminalProcedure extends CrossingLocationElement {
  

  /** The type id. */
  public static final String TYPE_ID = "_env_rs_CrossingLocationElementTerminalProcedure";

  /**
   * Constants naming the attributes a ClassDeltaPolicy can select. verticalLimits has no field in
   * this class, and deltaAttributes here only asks the policy about id.
   */
  public enum Attributes implements Versioned {

    verticalLimits, 
          id;
      
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
  }
  
  /**
   * Supported by every NMVersion.
   */
  public boolean isSupportedBy(NMVersion version){
        return true;
  }

  private static final long serialVersionUID = 1L;
  /**
   * The Terminal Procedure Id.
   *  Terminal Procedure Id this crossing location was based on.
   */
  private EnvObjectHeader _id;
  /**
   * Constructor.
   */
  public CrossingLocationElementTerminalProcedure() {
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
   * The delta identity is the object instance itself.
   */
  public Object deltaId(){
    return this;
  }
  
  
  /**
   * {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass) {
    // Answers with this class's type id for this class or its direct superclass, and defers to the
    // superclass for any other invoker.
    if(invokerClass == CrossingLocationElementTerminalProcedure.class || invokerClass == CrossingLocationElementTerminalProcedure.class.getSuperclass())
      return TYPE_ID;
    else
      return super.typeId(invokerClass);
  }

  // -------------------------------------------------------------
  // Attributes
  // -------------------------------------------------------------

  /**
   * Set Terminal Procedure Id : the Terminal Procedure Id
   * <ul>
   * <li>Terminal Procedure Id this crossing location was based on.
   * </ul>
   *
   * @param _id the _id.
   */
  public void setId(EnvObjectHeader _id) {
    this._id = _id;
  }

  /**
   * Get Terminal Procedure : the Terminal Procedure Id
   * <ul>
   * <li>Terminal Procedure Id this crossing location was based on
   * </ul>
   *
   * @return the _id.
   */
  public EnvObjectHeader getId() {
    return this._id;
  }


  /**
   * Only the superclass hash is used; the id header never affects it.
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
  public CrossingLocationElementTerminalProcedure copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context){
    // Identity is equal at once. Otherwise the superclass must agree and o must be of this class
    // before the id headers are compared through the attribute engine.
    boolean equals = this == o;
    if( !equals && super.deepEquals(o, context) && o instanceof CrossingLocationElementTerminalProcedure){
      CrossingLocationElementTerminalProcedure that = (CrossingLocationElementTerminalProcedure)o;
      equals = 
        Engine.instance._id.deepEquals(_id, that._id, context);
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
    // Caches the result per object in the context. Marking the object visited before validating
    // stops a reference cycle from recursing.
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

    // No element-level errors or per-context error maps for this class.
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
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id, context, version));

    return errors;

  }

  /**
   * {@inheritDoc}
   */
  public CrossingLocationElementTerminalProcedure deepCopy(CopyContext context){
    CrossingLocationElementTerminalProcedure copy = new CrossingLocationElementTerminalProcedure();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(CrossingLocationElementTerminalProcedure copy, CopyContext context){
    // Inherited attributes are copied before the id header.
    super.deepCopyAttributes(copy, context);
    copy._id = (EnvObjectHeader)Engine.instance._id.deepCopy(this._id, context);
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context){
    ClassTypeDelta delta = null;

    // The pair (this, o) keys the cached delta, so the same two objects are compared only once.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if(context.wasVisited(identityPair)){
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else{
      context.setVisited(identityPair);

      // Other side is null: only a null difference is recorded, this side false and the other side
      // true.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CrossingLocationElementTerminalProcedure)o, context);
        // A null list means no attribute differed, so null is returned.
        if (attributeDeltaList != null){
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta attributeDelta[] = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDelta);
          delta.setAttributeDeltas(attributeDelta);
        }
      }

      // Only a non-null delta is stored as details.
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
  protected List<AttributeDelta> deltaAttributes(CrossingLocationElementTerminalProcedure that, DeltaContext context){
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // The policy is keyed by this class's TYPE_ID. With a policy, id is compared only if the
    // policy contains it, using the algorithm it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(CrossingLocationElementTerminalProcedure.TYPE_ID);

    if(classPolicy == null){
        deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id,  context));
    }
    else{
      /** Invocation of fine-grained delta algorithms */
      if(classPolicy.containsAttribute(Attributes.id)){
      	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id, that._id, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Engine describing the attributes of this class.
   */
  public static class Engine extends CrossingLocationElement.Engine {

    /**
     * Single shared engine for a concrete, non-final class.
     */
    public static final Engine instance = new Engine(CrossingLocationElementTerminalProcedure.class, false, false);

    public AttributeEngine<Attributes> _id;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds the attribute engine of the id, typed as an EnvObjectHeader.
     */
    @Override
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<>();

      // The id is typed by a ClassTypeEngine over EnvObjectHeader, with empty contextual engine
      // and optionality maps.
      TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      _id = new AttributeEngine(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public CrossingLocationElementTerminalProcedure create() {
      return new CrossingLocationElementTerminalProcedure();
    }
  }
  
}
