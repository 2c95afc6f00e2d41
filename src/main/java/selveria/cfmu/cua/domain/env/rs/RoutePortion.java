/*
 * Models a route portion as a location element that carries three header references: a route and
 * two positioned objects. It implements the model-object operations over them: deep equality,
 * validation, deep copy and delta computation. Each operation runs the superclass step first, then
 * passes each of the three fields to its own AttributeEngine. Those engines live on the singleton
 * Engine and are created in Engine.initialise, so initialise must have run before any operation is
 * used. Validation and delta record visited objects or object pairs in their context, so shared or
 * cyclic graphs are processed once per object or pair. The nested Discriminator maps an instance
 * to this class or to its track subclass.
 */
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

public class RoutePortion extends LocationElement
{
  private static final long serialVersionUID = 1L;

  // Type identifier constant
  public static final String TYPE_ID = "_env_rs_RoutePortion";
  
  // Attributes
  private EnvObjectHeader _routeId;
  /**
   * Like _routeId above, this and the next header are never compared, validated, copied or diffed
   * directly; each goes through the Engine attribute engine of the same name.
   */
  private EnvObjectHeader _positionedObject1;
  private EnvObjectHeader _positionedObject2;
  
  
  // Attribute names enumeration
  public enum Attributes implements Versioned
  {
    /**
     * These constants are the keys used to query a ClassDeltaPolicy in deltaAttributes. They are
     * distinct from the same-named constants of a subclass's own Attributes enum.
     */
    routeId,
    positionedObject1,
    positionedObject2;

    /**
     * The argument is ignored, so every attribute reports support for any version.
     */
    public boolean isSupportedBy(NMVersion version) {return true;}
  }
  /**
   * The class likewise reports support for every version.
   */
  public boolean isSupportedBy(NMVersion version) {return true;}
  
  /**
   * The constant names equal the type ids that typeId returns, which is what lets discriminator
   * turn a type id string straight into a constant with valueOf.
   */
  public static enum Discriminator { _env_rs_RoutePortion, _env_rs_RouteTrackPortion }

  /**
   * Returns the discriminator for the class of the given object.
   */
  public static Discriminator discriminator(RoutePortion value)
  {
    // For a plain RoutePortion, typeId(RoutePortion.class) yields "_env_rs_RoutePortion". For a
    // RouteTrackPortion, that subclass's override sees RoutePortion as its superclass and yields
    // "_env_rs_RouteTrackPortion", so the matching constant is returned. A type id with no
    // matching constant makes valueOf throw IllegalArgumentException, and a null value throws
    // NullPointerException.
    return Discriminator.valueOf(value.typeId(RoutePortion.class));
  }

  
  // Type identifier 
  public String typeId()
  {
    return TYPE_ID;
  }
  
  // Delta identifier 
  public Object deltaId()
  {
    // Deltas identify this object by the instance itself rather than by a key value.
    return this;
  }
  
  // Type identifier by invoker class
  public String typeId(Class<?> invokerClass)
  {
    // The invoker is claimed when it is this class or its direct superclass LocationElement, so a
    // caller at the LocationElement level also gets this class's id. Any other invoker class is
    // resolved by the superclass.
    return ((invokerClass == RoutePortion.class || invokerClass == RoutePortion.class.getSuperclass()) ? RoutePortion.TYPE_ID : super.typeId(invokerClass));
  }
  
  // Accessors and mutators
  public void setRouteId(EnvObjectHeader _routeId) {
    this._routeId = _routeId;
  }
  public EnvObjectHeader getRouteId() {
    return this._routeId;
  }
  public void setPositionedObject1(EnvObjectHeader _positionedObject1) {
    this._positionedObject1 = _positionedObject1;
  }
  public EnvObjectHeader getPositionedObject1() {
    return this._positionedObject1;
  }
  public void setPositionedObject2(EnvObjectHeader _positionedObject2) {
    this._positionedObject2 = _positionedObject2;
  }
  public EnvObjectHeader getPositionedObject2() {
    return this._positionedObject2;
  }
  
  
  // Hashcode method
  public int hashCode()
  {
    // Only the superclass hash is used; none of the three header fields adds anything to it.
    int hc = super.hashCode();
    return hc;
  }
  
  
  // Copy method
  public RoutePortion copy()
  {
    // The deep copy starts with a new copy context set to the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  
  /**
   * Deep equals comparison method for objects of this class.
   */
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
  {
    // The identity check short-circuits everything: the same instance counts as equal without
    // consulting the superclass or the attribute engines.
    boolean cmp = (this == obj);
    // The superclass comparison runs before the type test, and a false from either leaves cmp
    // false. The && chain below stops at the first attribute engine that reports a difference.
    if (!cmp && super.deepEquals(obj,context) && (obj instanceof RoutePortion))
    {
      RoutePortion other = (RoutePortion)obj;
      cmp = RoutePortion.Engine.instance._routeId.deepEquals((EnvObjectHeader)_routeId, (EnvObjectHeader)other._routeId, context) &&
            RoutePortion.Engine.instance._positionedObject1.deepEquals((EnvObjectHeader)_positionedObject1, (EnvObjectHeader)other._positionedObject1, context) &&
            RoutePortion.Engine.instance._positionedObject2.deepEquals((EnvObjectHeader)_positionedObject2, (EnvObjectHeader)other._positionedObject2, context);
    }
    return cmp;   
  }
  
  
  /**
   * Returns the validation errors for this object.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError errors = null;
    // Results are memoised per object in the context. Marking the object visited before
    // validateClass runs means a reference cycle that leads back here takes the cached branch
    // instead of recursing again.
    if (context.wasVisited(this))
    {
      errors = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      errors = validateClass(context, version);
      context.setVisitedDetails(this, errors);
    }
    return errors;
  }
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // The superclass errors come first, and this class's attribute errors are merged onto them
    // under typeId(). For a subclass instance that id is the subclass's, not TYPE_ID.
    ClassTypeValidationError errors = super.validateClass(context, version);
    List<AttributeValidationError> errorList = validateAttributes(context, version);
    // This class produces no element-level or keyed errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    errors = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), errors, errorList, emElementErrorsStr, validationErrorsStr);
    return errors;
  }  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errorList = null;
    // errorList starts as null and is threaded through AttributeEngine.add for each field in turn.
    // Because this method is private, it checks only these three fields even when validateClass
    // runs for a subclass.
    errorList = AttributeEngine.add(errorList, RoutePortion.Engine.instance._routeId.validate((EnvObjectHeader)_routeId, context, version));
    errorList = AttributeEngine.add(errorList, RoutePortion.Engine.instance._positionedObject1.validate((EnvObjectHeader)_positionedObject1, context, version));
    errorList = AttributeEngine.add(errorList, RoutePortion.Engine.instance._positionedObject2.validate((EnvObjectHeader)_positionedObject2, context, version));
    return errorList;
  }   
  
  
  /**
   * Deep copy method for objects of this class.
   */
  public RoutePortion deepCopy(CopyContext context)
  {
    // The runtime type of the copy is fixed here. Subclasses override deepCopy to create their own
    // type and reuse deepCopyAttributes for the inherited fields.
    RoutePortion copy = new RoutePortion();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(RoutePortion copy, CopyContext context)
  {
    // Superclass fields are copied first, then each header is copied through its attribute engine
    // with the same context.
    super.deepCopyAttributes(copy, context);
    copy._routeId = (EnvObjectHeader)RoutePortion.Engine.instance._routeId.deepCopy((EnvObjectHeader)_routeId, context);
    copy._positionedObject1 = (EnvObjectHeader)RoutePortion.Engine.instance._positionedObject1.deepCopy((EnvObjectHeader)_positionedObject1, context);
    copy._positionedObject2 = (EnvObjectHeader)RoutePortion.Engine.instance._positionedObject2.deepCopy((EnvObjectHeader)_positionedObject2, context);
  }
    
  
  // Delta method
  public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
  {
    ClassTypeDelta typeDelta = null;
    // The pair (this, obj) is the memo key, so a delta between the same two objects reached again
    // within one context is reused rather than recomputed.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
    if (context.wasVisited(identityPair))
    {
      typeDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other side yields only a null delta, with left FALSE (this side present) and right
      // TRUE; no attributes are compared.
      if (obj == null)
      {
        typeDelta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        typeDelta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(obj.typeId()))
      {
        // Differing type ids end the comparison here. For example, a RoutePortion against a
        // RouteTrackPortion gives left "_env_rs_RoutePortion" and right
        // "_env_rs_RouteTrackPortion", with no attribute deltas.
        typeDelta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(obj.typeId());
        typeDelta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on the type ids having matched above. A null list means no attribute
        // differs, which leaves typeDelta null, so the method returns null for objects with no
        // differences.
        List<AttributeDelta> attrDeltas = deltaAttributes((RoutePortion)obj, context);
        if (attrDeltas != null)
        {
          typeDelta = new ClassTypeDelta();
          typeDelta.setTypeId(typeId());
          AttributeDelta[] arr = new AttributeDelta[attrDeltas.size()];
          attrDeltas.toArray(arr);
          typeDelta.setAttributeDeltas(arr);
        }
      }
      // Only non-null deltas are stored as visited details; a pair with no difference has no
      // details recorded.
      if (typeDelta != null)
        context.setVisitedDetails(identityPair, typeDelta);
    }
    return typeDelta;
  }
  protected List<AttributeDelta> deltaAttributes(RoutePortion obj, DeltaContext context)
  {
    
    // Superclass attribute deltas come first. The policy is looked up by this class's TYPE_ID
    // constant, not typeId(), so for a subclass instance these three fields still follow the
    // RoutePortion policy.
    List<AttributeDelta> deltas = super.deltaAttributes(obj, context);
    ClassDeltaPolicy cdPolicy = context.getPolicy(TYPE_ID);
    if (cdPolicy == null)
    {
      // Without a policy, every field is diffed with the attribute engine's default delta.
      deltas = AttributeEngine.add(deltas, RoutePortion.Engine.instance._routeId.delta((EnvObjectHeader)_routeId, (EnvObjectHeader)obj._routeId, context));
      deltas = AttributeEngine.add(deltas, RoutePortion.Engine.instance._positionedObject1.delta((EnvObjectHeader)_positionedObject1, (EnvObjectHeader)obj._positionedObject1, context));
      deltas = AttributeEngine.add(deltas, RoutePortion.Engine.instance._positionedObject2.delta((EnvObjectHeader)_positionedObject2, (EnvObjectHeader)obj._positionedObject2, context));
    }
    else
    {
      // With a policy, only the fields it contains are diffed, each with the algorithm the policy
      // names. A field the policy omits contributes no delta at all.
      if (cdPolicy.containsAttribute(RoutePortion.Attributes.routeId))
      {
        TypeDeltaAlgorithm deltaAlgorithm = cdPolicy.getTypeDeltaAlgorithm(RoutePortion.Attributes.routeId);
        deltas = AttributeEngine.add(deltas, RoutePortion.Engine.instance._routeId.delta((EnvObjectHeader)_routeId, (EnvObjectHeader)obj._routeId, deltaAlgorithm, context));
      }
      if (cdPolicy.containsAttribute(RoutePortion.Attributes.positionedObject1))
      {
        TypeDeltaAlgorithm deltaAlgorithm = cdPolicy.getTypeDeltaAlgorithm(RoutePortion.Attributes.positionedObject1);
        deltas = AttributeEngine.add(deltas, RoutePortion.Engine.instance._positionedObject1.delta((EnvObjectHeader)_positionedObject1, (EnvObjectHeader)obj._positionedObject1, deltaAlgorithm, context));
      }
      if (cdPolicy.containsAttribute(RoutePortion.Attributes.positionedObject2))
      {
        TypeDeltaAlgorithm deltaAlgorithm = cdPolicy.getTypeDeltaAlgorithm(RoutePortion.Attributes.positionedObject2);
        deltas = AttributeEngine.add(deltas, RoutePortion.Engine.instance._positionedObject2.delta((EnvObjectHeader)_positionedObject2, (EnvObjectHeader)obj._positionedObject2, deltaAlgorithm, context));
      }
    }
    return deltas;
  }
  
  
  /**
   * Class engine class.
   */
  public static class Engine extends LocationElement.Engine
  {
    // Singleton instance
    public static final RoutePortion.Engine instance = new RoutePortion.Engine(RoutePortion.class, false, false);
      
    // Attribute engines
    public AttributeEngine<RoutePortion.Attributes> _routeId;
    /**
     * These engines are assigned only in initialise. Until it has run they stay null, and the
     * RoutePortion methods that dereference them throw NullPointerException.
     */
    public AttributeEngine<RoutePortion.Attributes> _positionedObject1;
    public AttributeEngine<RoutePortion.Attributes> _positionedObject2;

    
    /**
     * Creates the engine for the given type.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Performs the initialisation for this engine.
     */
    protected void initialise()
    {
      // The superclass attribute engines are set up first.
      super.initialise();
      // This single set is shared by all three attribute engines, while each engine gets its own
      // new maps below.
      HashSet<ValidationContext> nonBackwardAffectContexts = new HashSet<ValidationContext>();
      TypeEngine defaultTypeEngine;
      Map<ValidationContext, TypeEngine> specificTypeEngines;
      Map<ValidationContext, AttributePresence> optionalities;
      
      
      // Each header attribute is typed by a class engine wrapping the EnvObjectHeader engine, with
      // no context-specific engines or optionalities registered.
      defaultTypeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      specificTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();
      _routeId = new AttributeEngine<RoutePortion.Attributes>(RoutePortion.Attributes.routeId, true, defaultTypeEngine, specificTypeEngines, optionalities, nonBackwardAffectContexts);
      
      
      defaultTypeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      specificTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();
      _positionedObject1 = new AttributeEngine<RoutePortion.Attributes>(RoutePortion.Attributes.positionedObject1, true, defaultTypeEngine, specificTypeEngines, optionalities, nonBackwardAffectContexts);
      
      
      defaultTypeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      specificTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();
      _positionedObject2 = new AttributeEngine<RoutePortion.Attributes>(RoutePortion.Attributes.positionedObject2, true, defaultTypeEngine, specificTypeEngines, optionalities, nonBackwardAffectContexts);
    }
    
    /**
     * Creates a new instance of this class.
     */
    public RoutePortion create()
    {
      return new RoutePortion();
    }
  }
}
