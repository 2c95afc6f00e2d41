/*
 * Extends a route portion with an altitude range for its vertical limits, adding that one field to
 * each model-object operation. Every operation calls the RoutePortion version first, which handles
 * the three inherited headers through RoutePortion.Engine.instance. It then handles the altitude
 * range through this class's Engine. Validation and delta memoise per object or per pair in their
 * context, as the parent does. The nested Engine's initialise calls the parent's, so the inherited
 * attribute engines on this engine are set up too.
 */
package selveria.cfmu.cua.domain.env.rs;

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
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RouteTrackPortion extends RoutePortion
{
  private static final long serialVersionUID = 1L;

  // Type identifier constant
  public static final String TYPE_ID = "_env_rs_RouteTrackPortion";
  
  // Attributes
  private AltitudeRange _verticalLimits;
  
  
  // Attribute names enumeration
  public enum Attributes implements Versioned
  {
    /**
     * The three inherited names are repeated here but are distinct constants from
     * RoutePortion.Attributes. The parent looks up delta policies for the inherited fields with
     * its own enum, so only verticalLimits is ever queried from this enum.
     */
    routeId,
    positionedObject1,
    positionedObject2,
    verticalLimits;

    /**
     * The argument is ignored, so every attribute is supported in any version.
     */
    public boolean isSupportedBy(NMVersion version) {return true;}
  }
  /**
   * The class is supported in every version too.
   */
  public boolean isSupportedBy(NMVersion version) {return true;}
  
 
  
  // Type identifier 
  public String typeId()
  {
    return TYPE_ID;
  }
  
  // Delta identifier 
  public Object deltaId()
  {
    // As in the parent, the instance itself is the delta id.
    return this;
  }
  
  // Type identifier by invoker class
  public String typeId(Class<?> invokerClass)
  {
    // Because the direct superclass is RoutePortion, RoutePortion.discriminator calls land here
    // and get "_env_rs_RouteTrackPortion". Any invoker other than this class or RoutePortion is
    // passed up to RoutePortion's own rules.
    return ((invokerClass == RouteTrackPortion.class || invokerClass == RouteTrackPortion.class.getSuperclass()) ? RouteTrackPortion.TYPE_ID : super.typeId(invokerClass));
  }
  
  // Accessors and mutators
  public void setVerticalLimits(AltitudeRange _verticalLimits) {
    this._verticalLimits = _verticalLimits;
  }
  public AltitudeRange getVerticalLimits() {
    return this._verticalLimits;
  }
  
  
  // Hashcode method
  public int hashCode()
  {
    // As in the parent, the vertical limits do not contribute to the hash.
    int hc = super.hashCode();
    return hc;
  }
  
  
  // Copy method
  public RouteTrackPortion copy()
  {
    // The copy goes through this class's deepCopy, so the result is a RouteTrackPortion.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  
  /**
   * Deep equals comparison method for objects of this class.
   */
  public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
  {
    boolean cmp = (this == obj);
    // The parent check compares the three headers and requires a RoutePortion; the extra
    // instanceof narrows that to this class before the limits are compared. Seen from this side, a
    // plain RoutePortion is therefore never equal to a RouteTrackPortion.
    if (!cmp && super.deepEquals(obj,context) && (obj instanceof RouteTrackPortion))
    {
      RouteTrackPortion other = (RouteTrackPortion)obj;
      cmp = RouteTrackPortion.Engine.instance._verticalLimits.deepEquals((AltitudeRange)_verticalLimits, (AltitudeRange)other._verticalLimits, context);
    }
    return cmp;   
  }
  
  
  /**
   * Returns the validation errors for this object.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError errors = null;
    // Results are memoised per object as in the parent, with the object marked visited before
    // validation starts.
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
    // The parent's validateClass runs first and already merges the header errors under typeId(),
    // which here is this class's id. The limits errors are then merged under the same id.
    ClassTypeValidationError errors = super.validateClass(context, version);
    List<AttributeValidationError> errorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    errors = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), errors, errorList, emElementErrorsStr, validationErrorsStr);
    return errors;
  }  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errorList = null;
    // Only the limits are checked here; the headers were already checked by the parent's private
    // validateAttributes.
    errorList = AttributeEngine.add(errorList, RouteTrackPortion.Engine.instance._verticalLimits.validate((AltitudeRange)_verticalLimits, context, version));
    return errorList;
  }   
  
  
  /**
   * Deep copy method for objects of this class.
   */
  public RouteTrackPortion deepCopy(CopyContext context)
  {
    // This override creates the subclass instead of using the parent's deepCopy. The inherited
    // headers are still copied by the parent's deepCopyAttributes, called below.
    RouteTrackPortion copy = new RouteTrackPortion();
    deepCopyAttributes(copy, context);
    return copy;
  }
  protected void deepCopyAttributes(RouteTrackPortion copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // The altitude range is copied through its attribute engine with the same context used for the
    // headers.
    copy._verticalLimits = (AltitudeRange)RouteTrackPortion.Engine.instance._verticalLimits.deepCopy((AltitudeRange)_verticalLimits, context);
  }
    
  
  // Delta method
  public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
  {
    ClassTypeDelta typeDelta = null;
    // The memo key is the same as in the parent: the (this, obj) pair.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
    if (context.wasVisited(identityPair))
    {
      typeDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other side yields only a null delta, with left FALSE and right TRUE.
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
        // A different type id, for example when comparing with a plain RoutePortion, records left
        // "_env_rs_RouteTrackPortion" and right "_env_rs_RoutePortion" and compares no attributes.
        typeDelta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(obj.typeId());
        typeDelta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // This calls the class's own overload, which first collects the parent's header deltas and
        // then the limits delta. A null list means nothing differs, and the method returns null.
        List<AttributeDelta> attrDeltas = deltaAttributes((RouteTrackPortion)obj, context);
        if (attrDeltas != null)
        {
          typeDelta = new ClassTypeDelta();
          typeDelta.setTypeId(typeId());
          AttributeDelta[] arr = new AttributeDelta[attrDeltas.size()];
          attrDeltas.toArray(arr);
          typeDelta.setAttributeDeltas(arr);
        }
      }
      if (typeDelta != null)
        context.setVisitedDetails(identityPair, typeDelta);
    }
    return typeDelta;
  }
  protected List<AttributeDelta> deltaAttributes(RouteTrackPortion obj, DeltaContext context)
  {
    
    // The parent's overload takes a RoutePortion, so the header deltas follow the
    // "_env_rs_RoutePortion" policy. The limits below follow the policy stored under this class's
    // TYPE_ID.
    List<AttributeDelta> deltas = super.deltaAttributes(obj, context);
    ClassDeltaPolicy cdPolicy = context.getPolicy(TYPE_ID);
    if (cdPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, RouteTrackPortion.Engine.instance._verticalLimits.delta((AltitudeRange)_verticalLimits, (AltitudeRange)obj._verticalLimits, context));
    }
    else
    {
      // Under a policy that omits verticalLimits, a change in the limits produces no delta.
      if (cdPolicy.containsAttribute(RouteTrackPortion.Attributes.verticalLimits))
      {
        TypeDeltaAlgorithm deltaAlgorithm = cdPolicy.getTypeDeltaAlgorithm(RouteTrackPortion.Attributes.verticalLimits);
        deltas = AttributeEngine.add(deltas, RouteTrackPortion.Engine.instance._verticalLimits.delta((AltitudeRange)_verticalLimits, (AltitudeRange)obj._verticalLimits, deltaAlgorithm, context));
      }
    }
    return deltas;
  }
  
  
  /**
   * Class engine class.
   */
  public static class Engine extends RoutePortion.Engine
  {
    // Singleton instance
    public static final RouteTrackPortion.Engine instance = new RouteTrackPortion.Engine(RouteTrackPortion.class, false, false);
      
    // Attribute engines
    public AttributeEngine<RouteTrackPortion.Attributes> _verticalLimits;

    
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
      // The parent's initialise sets the inherited header engines on this engine, but
      // RoutePortion's own methods still read those engines from RoutePortion.Engine.instance.
      super.initialise();
      HashSet<ValidationContext> nonBackwardAffectContexts = new HashSet<ValidationContext>();
      TypeEngine defaultTypeEngine;
      Map<ValidationContext, TypeEngine> specificTypeEngines;
      Map<ValidationContext, AttributePresence> optionalities;
      
      
      // The altitude range attribute gets a class engine over the AltitudeRange engine and no
      // context-specific engines or optionalities. _verticalLimits stays null until this runs.
      defaultTypeEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
      specificTypeEngines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();
      _verticalLimits = new AttributeEngine<RouteTrackPortion.Attributes>(RouteTrackPortion.Attributes.verticalLimits, true, defaultTypeEngine, specificTypeEngines, optionalities, nonBackwardAffectContexts);
    }
    
    /**
     * Creates a new instance of this class.
     */
    public RouteTrackPortion create()
    {
      return new RouteTrackPortion();
    }
  }
}
