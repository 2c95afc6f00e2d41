/*
 * Adds one string attribute, _id, to RouteSourceAndId and handles copying, deep equality,
 * validation and delta computation for it. Each operation first runs the superclass version for
 * inherited attributes, then treats _id through the attribute engine held by the nested Engine
 * singleton. Validation and delta store their results in the context passed in, keyed on this
 * object or on the (this, other) pair, so shared or cyclic references are worked out once. Every
 * method that touches _id dereferences Engine.instance._id, which only Engine.initialise()
 * assigns, so that call must come first.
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
 * Route Source and Identifier Class Type
 */
public class AirRouteSourceAndId
  extends RouteSourceAndId
{

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_AirRouteSourceAndId";
  public String typeId(){
    return TYPE_ID;
  }

    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when the invoker is this class or its direct superclass RouteSourceAndId,
     * and defers to the superclass otherwise; for example typeId(RouteSourceAndId.class) yields
     * "_atfcm_AirRouteSourceAndId".
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == AirRouteSourceAndId.class || invokerClass == AirRouteSourceAndId.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }
 

  /**
   * Identifier value; it is validated, copied, compared and diffed through Engine.instance._id
   * rather than directly.
   */
  private String _id;
  public void setId(String i){this._id = i;}
  public String getId(){return _id;}



  /**
   * Only the superclass hash is used, so two objects that differ only in _id get the same hash
   * code.
   */
  public int hashCode() {
        int code = super.hashCode();

        return code;
  }



 /**
  * Returns a copy of this object
  * @return a copy of this object
  */
  public AirRouteSourceAndId  copy()
  {
    // Each call builds a fresh IEM copy context, so no copy state is shared between calls.
    return  deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


/**
 * Determines if the specified object is "equal to" this object
 * @o other object
 * @context context to semantic equality
 * @return true if object is "equal to" this object
 */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context){

      // An identical reference is equal at once. Otherwise the superclass attributes must match
      // and the object must be an AirRouteSourceAndId before _id is compared under the context;
      // any failed check leaves the result false.
      boolean result = (this == object);
      if (!result && super.deepEquals(object,context) && object instanceof AirRouteSourceAndId ) {
           AirRouteSourceAndId that = (AirRouteSourceAndId )object;
           result =
            Engine.instance._id.deepEquals(this._id, that._id, context);

        }
    return result;
  }


/**
 *
 * @context the context of the validation
 * @return the validation errors
 */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
   ClassTypeValidationError error=null;

   // Results are cached per object in the context, so a repeat visit returns the stored error.
   // Marking the object visited before validateClass runs stops a cycle that leads back here from
   // recursing again.
   if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this) ;
    }else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error );
    }
   return error;
  }

 protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
     // Merges the superclass error with this class's attribute errors under typeId(); this class
     // has no element-level or keyed errors, so both are passed as null.
     ClassTypeValidationError error  = super.validateClass(context, version);
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
 String[] emElementErrorsStr = null;
 Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
   List<AttributeValidationError> errors =null;
      // Starts from null and lets AttributeEngine.add fold in whatever the _id engine reports for
      // the given version.
      errors = AttributeEngine.add(errors,   Engine.instance._id.validate(this._id, context,
									  version));
	  return errors;
  }

 /**
  * Returns a deep copy of this object
  * @param context context for the copy
  * @return a deep copy of this object
  */
 public AirRouteSourceAndId  deepCopy(CopyContext context)
  {
        // The new instance gets its attributes through deepCopyAttributes, which subclasses can
        // reuse because it accepts any AirRouteSourceAndId.
        AirRouteSourceAndId copy = new AirRouteSourceAndId() ;
    this.deepCopyAttributes(copy, context);
    return  copy;
   }


  /** Used internally
   * Deep copies the attributes of this object into the given copy
   *
   * @param copy the copied object (or a subclass).
   * @param context context for the copy
   */
  protected void  deepCopyAttributes(AirRouteSourceAndId  copy, CopyContext context)
  {
    // Inherited attributes are copied first, then _id goes through its engine with the same
    // context.
    super.deepCopyAttributes(copy, context);

    copy._id = (String) Engine.instance._id.deepCopy(_id, context);

  }

   public ClassTypeDelta delta(ModelObject  o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
       // Keyed on the (this, o) pair, so the same comparison reached twice in one context reuses
       // its result.
       IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if(context.wasVisited(identityPair)){
           delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else{
       context.setVisited(identityPair);
       // A null right side yields a null delta with left FALSE and right TRUE. A differing type id
       // yields only a type id delta and skips the attribute comparison.
       if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
        }
        else if (!this.typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        else {
            // A null list means no attribute differed, and the method returns null. Otherwise the
            // list is copied into an array inside a delta tagged with this type id.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((AirRouteSourceAndId) o, context);
            if  (attributeDeltaList!= null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(this.typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
        }

       // Only non-null deltas are stored as visited details; the pair stays marked visited either
       // way.
       if(delta != null ){
            context.setVisitedDetails(identityPair, delta);
        }

        }
    return delta;
  }



  protected List<AttributeDelta> deltaAttributes(AirRouteSourceAndId  that, DeltaContext
    context)
  {
       List<AttributeDelta>  deltas = super.deltaAttributes(that, context) ;

       // A policy registered for TYPE_ID decides whether _id takes part. With no policy, _id is
       // always compared with the engine's plain delta. With a policy, _id is compared only if the
       // policy lists Attributes.id, using the algorithm the policy gives for it; otherwise _id is
       // left out of the delta.
       ClassDeltaPolicy classPolicy =    context.getPolicy(TYPE_ID);
       if (classPolicy == null) {
           deltas =  AttributeEngine.add( deltas,Engine.instance._id.delta(this._id,    that._id, context));
       }
       else {
           if (classPolicy.containsAttribute(Attributes.id)) {
                   TypeDeltaAlgorithm algorithm =   classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                   deltas =  AttributeEngine.add(deltas,Engine.instance._id.delta(this._id,    that._id, algorithm,
                                                                                  context));
           }
       }
		return  deltas;
	}

  /**
   * Enumeration of attributes of this class type
   */
  public enum Attributes
    implements Versioned
  {
    /**
     * The only attribute this class adds; delta policies use it as the key.
     */
    id;

   /**
    * Returns true if this attribute if supported by the specified version
    * @param version version to test
    * @return true if this attribute if supported by the specified version
    */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

   /**
    * Returns true if this class type is supported by the specified version
    * @param version version to test
    * @return true if this class type is supported by the specified version
    */
    public boolean isSupportedBy(NMVersion version) {
       return true;
    }


    public  static class Engine extends RouteSourceAndId.Engine
	{

	/**
	 * Shared engine for this class, built as neither abstract nor final; its _id field stays null
	 * until initialise() runs.
	 */
	public static final AirRouteSourceAndId.Engine instance  = new   AirRouteSourceAndId.Engine(AirRouteSourceAndId.class, false, false);

	/**Role Type Engines**/
	public AttributeEngine<Attributes> _id;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
	super(type, isAbstract, isFinal);
      }

    protected void initialise() {
        // The superclass attribute engines are set up first. Then _id is built with an empty
        // affecting-context set and empty contextual maps, so its only supplied type engine is the
        // typedef over AirRouteIdTactFormatEngine.
        super.initialise();

        HashSet<ValidationContext> affectingContexts =  new HashSet<ValidationContext>();
        TypeEngine defaultEngine =   new TypedefTypeEngine(AirRouteIdTactFormatEngine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines =   new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality =   new HashMap<ValidationContext, AttributePresence>();
        _id =  new  AttributeEngine<AirRouteSourceAndId.Attributes>(Attributes.id, false,
																   defaultEngine,
																   contextualEngines,
																   contextualOptionality,
																   affectingContexts
        );
      }

    /**
     * Returns a new instance whose _id is unset.
     */
    public AirRouteSourceAndId create() {
        return new AirRouteSourceAndId();
        }
    };

}
