/*
 * Defines a helpdesk request-type model object that holds an id, a name and an optional isHidden
 * flag, and implements equality, validation, deep copy and delta computation over those three
 * attributes. Most attribute work goes through the matching AttributeEngine on the shared static
 * Engine.instance, so the rules for each attribute are set up in Engine.initialise rather than in
 * the object. Validation and delta record the visited object, or the visited pair, in their
 * context before descending. When that object or pair comes back, they reuse what the context
 * holds. Because a primitive boolean cannot be null, isHidden carries a separate null flag, and
 * equality, validation, copy and delta each use that flag together with the value.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

/**
 * RequestTypeParent extends this class and reuses its attribute handling through super calls.
 */
public class RequestTypeNode
  implements ModelClass
  {


    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), and also the key that deltaAttributes uses to look up a
     * ClassDeltaPolicy for this class.
     */
    public final static String TYPE_ID = "e__helpdesk_RequestTypeNode";

    /**
     * The constant names spell the type identifiers exactly, so discriminator can turn a typeId
     * string into a constant with valueOf.
     */
    public enum Discriminator 
    {
  
      e__helpdesk_RequestTypeNode,
      e__helpdesk_RequestTypeParent,
      e__helpdesk_RequestType,
      ;
  
    }
  
    /**
     * Asks the value for its type id as seen from RequestTypeNode and converts it with valueOf.
     * For a RequestTypeParent, typeId(RequestTypeNode.class) yields
     * "e__helpdesk_RequestTypeParent", which gives the e__helpdesk_RequestTypeParent constant. A
     * string that matches no constant makes valueOf throw IllegalArgumentException, and a null
     * value throws NullPointerException.
     */
    public static Discriminator discriminator(RequestTypeNode value)
    {
      return Discriminator.valueOf(value.typeId(RequestTypeNode.class));
    }


    private java.lang.String _id;

    private java.lang.String _name;

    /**
     * Backing value for isHidden; it means something only while _isHiddenNull is false.
     */
    private boolean _isHidden;

    /**
     * True while isHidden is unset. The constructor sets it to true, setIsHidden clears it and
     * setIsHiddenNull sets it again.
     */
    private boolean _isHiddenNull;


    /**
     * A new node starts with isHidden unset, so getIsHidden throws until setIsHidden is called.
     */
    public RequestTypeNode () {
      _isHiddenNull = true;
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
     * The invoker class is ignored here; RequestTypeParent overrides this method to answer
     * according to the invoker.
     */
    public java.lang.String typeId(Class<?> invokerClass)
    {
      return typeId();
    }
  

    public void setId(java.lang.String id)
    {
      _id = id;
    }

    public java.lang.String getId()
    {
      return _id;
    }

    public void setName(java.lang.String name)
    {
      _name = name;
    }

    public java.lang.String getName()
    {
      return _name;
    }

    /**
     * Setting a value also clears the null flag, so a later getIsHidden returns this value.
     */
    public void setIsHidden(boolean isHidden)
    {
      _isHidden = isHidden;
      _isHiddenNull = false;
    }

    public boolean getIsHidden()
    {
      // Throws instead of returning the default false, so an unset flag cannot be read as false.
      if (_isHiddenNull) throw new UndefinedPrimitiveFieldException("isHidden");
      return _isHidden;
    }
    
    /**
     * Leaves the stored boolean as it was; getIsHidden and the delta code look only at the flag in
     * this state.
     */
    public void setIsHiddenNull()
    {
      _isHiddenNull = true;
    }

    public boolean isIsHiddenNull()
    {
      return _isHiddenNull;
    }

    /**
     * Every instance hashes to 0, so hash-based collections put all nodes in one bucket, whatever
     * their field values.
     */
    @Override
    public int hashCode()
    {
      int code = 0;
      return code;
    }
  
    /**
     * Any object that is not a ComplexModelObject is unequal. Since this method is final,
     * subclasses change equality only by overriding deepEquals.
     */
    @Override
    public final boolean equals(Object o)
    {
      if (o instanceof ComplexModelObject)
      {
        return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      else
      {
        return false;
      }
    }
  
    /**
     * Version that validate uses when the caller supplies none, built from the components 24, 0
     * and 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * These overloads fill in a default IEM ValidateContext for the role and/or CURRENT_VERSION,
     * and all of them end in validate(ValidateContext, NMVersion).
     */
    public final ClassTypeValidationError validate(String role)
    {
      return validate(role, CURRENT_VERSION);
    }
  
    public final ClassTypeValidationError validate(String role, NMVersion nmVersion)
    {
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), nmVersion);
    }
  
    public ClassTypeValidationError validate(ValidateContext context)
    {
      return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Uses a fresh IEM DeltaContext; the result cases are the same as for delta(ModelObject,
     * DeltaContext).
     */
    public final ClassTypeDelta delta(ModelObject old)
    {
      return delta(old, new DeltaContext(ExchangeModelType.IEM));
    }
  
    public RequestTypeNode copy()
    {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
  
    /**
     * The same object is equal at once. Otherwise o must be a RequestTypeNode, which a subclass
     * instance also passes, and id, name and isHidden must all match through their attribute
     * engines. isHidden is compared as value and null flag together, and the && chain stops at the
     * first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
      boolean equals = this == o;
      if (!equals && o instanceof RequestTypeNode)
      {
        RequestTypeNode that = (RequestTypeNode) o;
        equals = 
           Engine.instance._id.deepEquals(_id,  that._id, context)
        && Engine.instance._name.deepEquals(_name,  that._name, context)
        && Engine.instance._isHidden.deepEquals(_isHidden, _isHiddenNull, that._isHidden, that._isHiddenNull, context);
      }
      return equals;
    }
   
    
    
    /**
     * The first call marks this object visited before validating it, so reaching the same object
     * again during its own validation does not recurse. Later calls take the details stored in the
     * context instead of validating a second time.
     */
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
    
      
    /**
     * Builds the class-level error, then merges it with the attribute errors under typeId().
     * Because typeId() is virtual, a subclass that calls this through super records the errors
     * under its own type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
    {
      ClassTypeValidationError classTypeValidationError = null;
      
  
        // isSupportedBy returns true for every version in this class, so this branch does not fire
        // for a plain node.
        if (! isSupportedBy(nmVersion))
        {
          classTypeValidationError = new ClassTypeValidationError();
          classTypeValidationError.setUnsupportedVersion(nmVersion.format(3));
        }
  
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
  
      // This class has no element-level or keyed errors, so null is passed for both.
      String emElementErrorsStr[] = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;
  
  
      return ClassTypeEngine.add(typeId(),classTypeValidationError,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
      
    }
  
    /**
     * Collects the errors of the three attributes in order, starting from null.
     * AttributeEngine.add takes the list so far plus one attribute's result and returns the list
     * to keep. This method is private, so subclass validation reaches it only through
     * super.validateClass.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
    {
      List<AttributeValidationError> attributeValidationErrorList = null;
      
      
      attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._id.validate(_id, context, nmVersion));

      attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._name.validate(_name, context, nmVersion));

      attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._isHidden.validate(_isHidden, _isHiddenNull, context, nmVersion));

      return attributeValidationErrorList;
    }
  
    
    /**
     * Creates a fresh node and fills it. RequestTypeParent builds its own instance and fills the
     * inherited fields by calling deepCopyAttributes through super.
     */
    public RequestTypeNode deepCopy(CopyContext copyContext)
    {
      RequestTypeNode _requestTypeNode = new RequestTypeNode();
      deepCopyAttributes(_requestTypeNode, copyContext);
      return _requestTypeNode;
    }
    
  
    
    protected void deepCopyAttributes(RequestTypeNode _requestTypeNode,  CopyContext copyContext)
    {
  

      // The strings are copied through their attribute engines using the shared copyContext.
      _requestTypeNode._id = (java.lang.String) Engine.instance._id.deepCopy(_id, copyContext);
  
      _requestTypeNode._name = (java.lang.String) Engine.instance._name.deepCopy(_name, copyContext);
  
      // The boolean and its null flag are copied as a pair, so an unset isHidden stays unset in
      // the copy.
      _requestTypeNode._isHidden = _isHidden;
      _requestTypeNode._isHiddenNull = _isHiddenNull;
  
    }
  
    
    /**
     * Returns null when no difference is found. Otherwise the result takes one of three shapes: a
     * null delta with left false and right true when o is null; a type-id delta holding both ids
     * when the types differ; or a delta tagged with typeId() that lists the changed attributes.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
      ClassTypeDelta d = null;
      
      // Tracking is keyed on the (this, o) pair, so the same object compared with two different
      // partners is tracked separately.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      
      if (context.wasVisited(identityPair))
      {
        d = (ClassTypeDelta) context.getVisitedDetails(identityPair);        
      }
      else
      {
        // Marked before descending, so a cycle that leads back to this pair takes the visited
        // branch instead of recursing again.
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
          // This cast relies on o having reported the same type id as this object.
          RequestTypeNode that = (RequestTypeNode) o;
    
          List<AttributeDelta> attributeDeltas = deltaAttributes(that, context);
    
          // A null list means no attribute differed, and d then stays null.
          if ( attributeDeltas != null ) {
                      
            d = new ClassTypeDelta();
            
            d.setTypeId(typeId());
          
            // Copies the list into an array of the same size, as setAttributeDeltas needs.
            AttributeDelta ads[] = new AttributeDelta[attributeDeltas.size()];
            attributeDeltas.toArray(ads);
            d.setAttributeDeltas(ads);
                   
          }
          
        }
        // Only a non-null result is stored, so a pair with no difference keeps no details.
        if ( d != null ) context.setVisitedDetails(identityPair, d);
      }
      return d;
    }
  
    
    /**
     * With no policy registered under TYPE_ID, all three attributes are compared. With a policy,
     * only the attributes it contains are compared, each with the algorithm the policy names. For
     * example, a policy that names only name yields at most a name delta, even when the ids
     * differ.
     */
    protected List<AttributeDelta> deltaAttributes(RequestTypeNode that, DeltaContext context)
    {
      List<AttributeDelta> attributeDeltas = null;
      
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) 
                                                       context.getPolicy(TYPE_ID);
  
      if ( classPolicy == null ) {
  
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._id.delta(_id, that._id, context));
  
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._name.delta(_name, that._name, context));
  
        // isHidden is boxed to null when unset, so unset and false count as different. An unset
        // node against one set to false compares null with false.
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._isHidden.delta(_isHiddenNull?null:_isHidden, that._isHiddenNull?null:that._isHidden, context));
  
      }
      else {
  
        if ( classPolicy.containsAttribute(Attributes.id) ) {
        
          TypeDeltaAlgorithm typeDeltaAlgorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.id);
    
          attributeDeltas = AttributeEngine.add(attributeDeltas,
                                                Engine.instance._id.delta(_id, that._id, typeDeltaAlgorithm, context));
          
        }
  
        if ( classPolicy.containsAttribute(Attributes.name) ) {
        
          TypeDeltaAlgorithm typeDeltaAlgorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.name);
    
          attributeDeltas = AttributeEngine.add(attributeDeltas,
                                                Engine.instance._name.delta(_name, that._name, typeDeltaAlgorithm, context));
          
        }
  
        if ( classPolicy.containsAttribute(Attributes.isHidden) ) {
        
          TypeDeltaAlgorithm typeDeltaAlgorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.isHidden);
    
          attributeDeltas = AttributeEngine.add(attributeDeltas,
                                                Engine.instance._isHidden.delta(_isHiddenNull?null:_isHidden, that._isHiddenNull?null:that._isHidden, typeDeltaAlgorithm, context));
          
        }
  
  
      }
      
      return attributeDeltas;
    }
  
   
    /**
     * Keys for ClassDeltaPolicy lookups; every key is supported by every version.
     */
    public   static enum Attributes implements Versioned
    {
      id
    , name
    , isHidden
    ;
      public boolean isSupportedBy(NMVersion version)
      {
        return true;
      }
    }
    
    /**
     * True for every version, so validateClass never adds an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

    /**
     * Holds one AttributeEngine for each attribute; every method above reads them through the
     * shared static instance.
     */
    public   static class  Engine extends ClassEngine
    {
      /**
       * Created when the class initialises, with isAbstract and isFinal both false.
       */
      public   static final   Engine instance = new Engine(RequestTypeNode.class, false, false);

      
      public AttributeEngine<Attributes> _id;
      public AttributeEngine<Attributes> _name;
      public AttributeEngine<Attributes> _isHidden;
    
	
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
        super((Class) type, isAbstract, isFinal);
      }
	
      /**
       * super.initialise runs first. A subclass engine runs this method through super, so it
       * carries these three fields as well.
       */
      @Override
      protected void initialise()
      {
        super.initialise();

        
        // One empty set of affecting contexts is shared by all three attributes.
        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts1 = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

          TypeEngine typeEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, 100, false, false, null, null);
          // The contextual engine and optionality maps are left empty for every attribute.
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _id = new AttributeEngine(Attributes.id, false, typeEngine1, contextualEngines1, contextualOptionality1, affectingContexts1);



          // The name engine differs from the id engine only in its third and fifth constructor
          // arguments.
          TypeEngine typeEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, 500, false, true, null, null);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _name = new AttributeEngine(Attributes.name, false, typeEngine2, contextualEngines2, contextualOptionality2, affectingContexts1);



          // A BooleanTypeEngine backs isHidden, which the calls above pass as a value together
          // with its null flag.
          TypeEngine typeEngine3 = new BooleanTypeEngine();
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
            _isHidden = new AttributeEngine(Attributes.isHidden, false, typeEngine3, contextualEngines3, contextualOptionality3, affectingContexts1);




        
      }

      /**
       * Factory for a new, empty node, with isHidden unset.
       */
      public RequestTypeNode create()
      {
        return new RequestTypeNode();
      }
    
    }
  
  }
