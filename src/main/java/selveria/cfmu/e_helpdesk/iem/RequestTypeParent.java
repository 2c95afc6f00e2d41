/*
 * Extends the request-type node with a list of child nodes, so nodes can form a tree. Each
 * operation first runs the inherited logic for id, name and isHidden through super, then handles
 * children with the list attribute engine from this class's own Engine. Delta policies are looked
 * up by type id. As a result, the inherited attributes follow any policy for the node type, while
 * children follows the policy for this type. Validation and delta pass the whole children list,
 * with the same visited-tracking context, to that engine.
 */
package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import java.util.Set;

/**
 * Declared final, which matches the true isFinal flag that its Engine passes.
 */
public  final class RequestTypeParent
  extends RequestTypeNode
  {


    private static final long serialVersionUID = 1L;

    /**
     * Hides RequestTypeNode.TYPE_ID: code in this class sees this value, while inherited code
     * still reads the node's value.
     */
    public final static String TYPE_ID = "e__helpdesk_RequestTypeParent";

    /**
     * Elements are typed as RequestTypeNode, so they may also be RequestTypeParent instances. The
     * list is null until it is set.
     */
    private java.util.List<selveria.cfmu.e_helpdesk.iem.RequestTypeNode> _children;


    public RequestTypeParent () {
      super();
    }

    public java.lang.String typeId()
    {
      return TYPE_ID;
    }

    public Object deltaId()
    {
      return this;
    }
  
    /**
     * Both RequestTypeParent.class and its superclass RequestTypeNode.class get TYPE_ID directly.
     * Any other class goes to the inherited version, which calls the overridden typeId() and so
     * also yields TYPE_ID.
     */
    public java.lang.String typeId(Class<?> invokerClass)
    {
      return
        ( (   invokerClass == RequestTypeParent.class
          || invokerClass == RequestTypeParent.class.getSuperclass())
        )
        ?
          TYPE_ID
        :
          super.typeId(invokerClass);
    }
  

    /**
     * Stores the reference it is given, and getChildren returns that same reference, so changes
     * made through either are seen by both.
     */
    public void setChildren(java.util.List<selveria.cfmu.e_helpdesk.iem.RequestTypeNode> children)
    {
      _children = children;
    }

    public java.util.List<selveria.cfmu.e_helpdesk.iem.RequestTypeNode> getChildren()
    {
      return _children;
    }

    /**
     * Adds nothing to the inherited code, so every parent still hashes to 0.
     */
    @Override
    public int hashCode()
    {
      int code = super.hashCode();
      return code;
    }
  
    /**
     * Covariant override, so callers get a RequestTypeParent without a cast.
     */
    @Override    
    public RequestTypeParent copy()
    {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
  
    /**
     * Besides the identity case, this needs the inherited check on id, name and isHidden to pass,
     * o to be a RequestTypeParent, and the children to be deep-equal. super.deepEquals runs first,
     * so a mismatch in the base fields skips the list comparison.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && o instanceof RequestTypeParent)
      {
        RequestTypeParent that = (RequestTypeParent) o;
        equals = 
           Engine.instance._children.deepEquals(_children,  that._children, context);
      }
      return equals;
    }
   
    
    
    /**
     * Repeats the inherited visited bookkeeping; the call to validateClass resolves to this
     * class's version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
    { 
      ClassTypeValidationError classTypeValidationError = null;
     
      if (context.wasVisited(this))
      {
        classTypeValidationError = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
        context.setVisited(this);
          classTypeValidationError = validateClass(context, nmVersion);
        context.setVisitedDetails(this, classTypeValidationError);
      }
      return classTypeValidationError;
    }
    
      
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
    {
      // The inherited attribute errors come first and are recorded under this class's typeId();
      // ClassTypeEngine.add then merges the children errors into that result.
      ClassTypeValidationError classTypeValidationError = super.validateClass(context, nmVersion);
  
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
  
      String emElementErrorsStr[] = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
  
  
      return ClassTypeEngine.add(typeId(),classTypeValidationError,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
      
    }
  
    /**
     * Only children is checked here, because super.validateClass already covered the inherited
     * attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
    {
      List<AttributeValidationError> attributeValidationErrorList = null;
      
      
      attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._children.validate(_children, context, nmVersion));

      return attributeValidationErrorList;
    }
  
    
    /**
     * Builds a new parent and fills both the inherited fields and its own.
     */
    public RequestTypeParent deepCopy(CopyContext copyContext)
    {
      RequestTypeParent _requestTypeParent = new RequestTypeParent();
      deepCopyAttributes(_requestTypeParent, copyContext);
      return _requestTypeParent;
    }
    
  
    
    /**
     * Overloads the node version rather than overriding it, taking a RequestTypeParent. It copies
     * the inherited fields through super first, then copies the children list through the list
     * engine.
     */
    protected void deepCopyAttributes(RequestTypeParent _requestTypeParent, CopyContext copyContext)
    {
      super.deepCopyAttributes(_requestTypeParent, copyContext);
  

      _requestTypeParent._children = (java.util.List<selveria.cfmu.e_helpdesk.iem.RequestTypeNode>) Engine.instance._children.deepCopy(_children, copyContext);
  
    }
  
    
    /**
     * Same three result shapes as the node version. For the attribute case, o must report the
     * parent type id, and differences in children are collected as well.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
      ClassTypeDelta d = null;
      
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      
      if (context.wasVisited(identityPair))
      {
        d = (ClassTypeDelta) context.getVisitedDetails(identityPair);        
      }
      else
      {
        context.setVisited(identityPair);
        if ( o == null )
        {
          d = new ClassTypeDelta();
          BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);
          d.setNullDelta(nullDelta);
        }
        else if ( ! typeId().equals(o.typeId()) )
        {
          d = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          d.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // Reached only when o reports the same type id as this parent.
          RequestTypeParent that = (RequestTypeParent) o;
    
          List<AttributeDelta> attributeDeltas = deltaAttributes(that, context);
    
          if ( attributeDeltas != null ) {
                      
            d = new ClassTypeDelta();
            
            d.setTypeId(typeId());
          
            AttributeDelta ads[] = new AttributeDelta[attributeDeltas.size()];
            attributeDeltas.toArray(ads);
            d.setAttributeDeltas(ads);
                   
          }
          
        }
        if ( d != null ) context.setVisitedDetails(identityPair, d);
      }
      return d;
    }
  
    
    /**
     * Starts from the node's attribute deltas, which super computes under the node type's policy,
     * then adds the children delta under the policy for this TYPE_ID. For example, with a policy
     * registered only for the parent type, id, name and isHidden are all compared, while children
     * uses that policy's algorithm or is skipped if the policy does not contain it.
     */
    protected List<AttributeDelta> deltaAttributes(RequestTypeParent that, DeltaContext context)
    {
    
      List<AttributeDelta> attributeDeltas = super.deltaAttributes(that,context);
  
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) 
                                                       context.getPolicy(TYPE_ID);
  
      if ( classPolicy == null ) {
  
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._children.delta(_children, that._children, context));
  
      }
      else {
  
        if ( classPolicy.containsAttribute(Attributes.children) ) {
        
          TypeDeltaAlgorithm typeDeltaAlgorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.children);
    
          attributeDeltas = AttributeEngine.add(attributeDeltas,
                                                Engine.instance._children.delta(_children, that._children, typeDeltaAlgorithm, context));
          
        }
  
  
      }
      
      return attributeDeltas;
    }
  
   
    /**
     * Repeats the inherited keys and adds children; deltaAttributes here looks up only children in
     * this enum.
     */
    public enum Attributes implements Versioned
    {
  
      id
      ,
      name
      ,
      isHidden
      ,
      children
      ;
      public boolean isSupportedBy(NMVersion version)
      {
        return true;
      }
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

    /**
     * Extends the node engine, so super.initialise also builds _id, _name and _isHidden on this
     * instance.
     */
    public final  static class  Engine extends RequestTypeNode.Engine
    {
      /**
       * Passes isFinal as true, unlike the node engine.
       */
      public final  static Engine instance = new Engine(RequestTypeParent.class, false, true);

      
      public AttributeEngine<Attributes> _children;
    
	
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
        super(type, isAbstract, isFinal);
      }
	
      @Override
      protected void initialise()
      {
        super.initialise();

        
        Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

          // Children is a list whose elements are handled by a ClassTypeEngine over the node
          // engine instance; the list's other options are all given as null or false.
          TypeEngine typeEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RequestTypeNode.Engine.instance));
          Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        
            _children = new AttributeEngine(Attributes.children, false, typeEngine, contextualEngines, contextualOptionality, affectingContexts);




        
      }

      /**
       * Factory for an empty parent, with children null and isHidden unset.
       */
      @Override
      public RequestTypeParent create()
      {
        return new RequestTypeParent();
      }
    
    }
  
  }
