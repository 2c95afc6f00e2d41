/*
 * Holds one attribute, an array of RestrictionProfileElement, and routes equality, validation,
 * copying and delta computation through the AttributeEngine on the nested Engine singleton.
 * Overloads without a context create one for ExchangeModelType.IEM and forward to the
 * context-taking methods. validate and delta store results in the supplied context keyed by object
 * or object pair, so a repeated or cyclic reference is resolved from that store. The attribute
 * engine is assigned only in Engine.initialise, and each instance method that compares, validates,
 * copies or diffs dereferences it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// Complex object class:
public class CommonRestrictionProfile
  implements ModelClass
{
  private static final long serialVersionUID = 1L;
  
  
  /** The TYPE_ID of {@link selveria.cfmu.cua.domain.atfcm.CommonRestrictionProfile} (value is "<code>_atfcm_CommonRestrictionProfile</code>"). */
  public static final String TYPE_ID = "_atfcm_CommonRestrictionProfile";


  /**
   * @return Always {@link #TYPE_ID}
   */
  public String typeId()
  {
    return TYPE_ID;
  }
  
  
  /**
   * Get a delta ID for this object as featured by the <i>Exchange Model</i> specification,
   * allowing use in delta (class {@link ClassTypeDelta}).
   * 
   * @return This object itself.
   */
  public Object deltaId()
  {
    return this;
  }
    
  
  /**
   * @param invokerClass The calling class
   * 
   * @return Always {@link #TYPE_ID}
   */
  public String typeId(Class<?> invokerClass)
  {
    // The invokerClass argument plays no part in the result.
    return typeId();
  }
  
    
  /**
   * @param newValue New value of the attribute to set.
   */
  public void setRestrictionProfileElements( RestrictionProfileElement[] newValue ) {
    // The array reference is kept as is, so later changes the caller makes to that array are seen
    // by this object.
    _restrictionProfileElements = newValue;
  }
  
  /**
   * @return Requested attribute value.
   */
  public RestrictionProfileElement[] getRestrictionProfileElements() {
    // This returns the stored array itself, so writing into it changes this object's state
    // directly.
    return _restrictionProfileElements;
  }
    
  /**
   * Attributes of {@link selveria.cfmu.cua.domain.atfcm.CommonRestrictionProfile}.
   */
  public static enum Attributes
  implements Versioned {    
    /**
     * This constant identifies the attribute both to ClassDeltaPolicy lookups and to the
     * AttributeEngine built in initialise.
     */
    restrictionProfileElements;


    /**
     * The version is not consulted, so the attribute is supported for every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  

  public boolean isSupportedBy(NMVersion version)
  {
    // Always true, which means validateClass never reports an unsupported version for this class.
    return true;
  }
  
  
  /** Complex object attributes: */

  private RestrictionProfileElement[] _restrictionProfileElements;

  
  
  @Override
  public int hashCode()
  {
    // Returning 0 for every instance satisfies the hashCode contract for the deep equals, since
    // equal objects get equal hashes.
    int code = 0;
    
    
    return code;
  }


  /**
   * Compares this object with a known object for equality.  An object is
   * equal to a CommonRestrictionProfile object if {@link #deepEquals(ComplexModelObject, EqualsContext)}
   * returns <code>true</code> using a simple {@link EqualsContext} constructed using
   * {@link ExchangeModelType#IEM}.
   * @return <code>true</code> if this object is the same as o.
   */
  public final boolean equals(Object o)
  {
    boolean equals = false;
    
    // Anything that is not a ComplexModelObject, null included, compares unequal.
    if (o instanceof ComplexModelObject)
    {
      equals = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    
    return(equals);
  }
  
  
  
  /**
   * Version 24.0.0 is used wherever a validate overload is called without a version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  
  public final ClassTypeValidationError validate(String role)
  {
    return(
      validate(role, CURRENT_VERSION));
  }
  
  
  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version)
  {
    // The built context pairs ValidationContext.DEFAULT with the caller's role before reaching the
    // visited-aware validate.
    return(
      validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version));
  }
  
  
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return(
      validate(context, CURRENT_VERSION));
  }  
  
  
  public final ClassTypeDelta delta(ModelObject o)
  {
    // Each call gets its own DeltaContext, so its visited pairs start empty.
    return(
      delta(o, new DeltaContext(ExchangeModelType.IEM)));
  }
  
  
  public CommonRestrictionProfile copy()
  {
    // The convenience copy uses a new CopyContext for ExchangeModelType.IEM each time.
    return(
      deepCopy(new CopyContext(ExchangeModelType.IEM)));
  }  
  
  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once; otherwise the arrays are compared through the attribute
    // engine.
    boolean equals = (this == o);

    if (!equals && o instanceof CommonRestrictionProfile)
    {
      CommonRestrictionProfile that = ((CommonRestrictionProfile)o);

      equals = 
        ( Engine.instance._restrictionProfileElements.deepEquals(_restrictionProfileElements, that._restrictionProfileElements, context) )
                ;
    }
    
    return(equals);
  }  

  
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A second visit returns the stored result, which can be null if the first pass found nothing.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object before validateClass stops a cycle through the elements from coming
      // back here and recursing again.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return(error);
  }


  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // Not reached while isSupportedBy returns true; the result then depends only on attribute
      // errors.
      error.setUnsupportedVersion(version.format(3));
    }

    // Check attributes:
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // now return the appropriate object
    String[] emElementErrorsStr = null;
    // No element-level or general errors are produced here, so null is passed for both.
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return(
      ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    // The array is validated as a single attribute; looking into each element is left to the array
    // engine built in initialise.
    errors = AttributeEngine.add(errors, Engine.instance._restrictionProfileElements.validate(_restrictionProfileElements, context, version));
                
    return(errors);
  }
  
  
  
  public CommonRestrictionProfile deepCopy(CopyContext context)
  {
    // The copy starts from the no-arg constructor with a null array, which deepCopyAttributes then
    // fills.
    CommonRestrictionProfile copy = new CommonRestrictionProfile();

    deepCopyAttributes(copy, context);

    return(copy);
  }


  protected void deepCopyAttributes(CommonRestrictionProfile copy, CopyContext context)
  {
    // The cast needs the array engine's deepCopy to return a RestrictionProfileElement array.
    copy._restrictionProfileElements = (RestrictionProfileElement[])Engine.instance._restrictionProfileElements.deepCopy(_restrictionProfileElements, context);
  }
  
  
  
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // The pair (this, o) is the key under which this comparison's result is cached.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null partner is reported as a null-flag delta with left false and right true, meaning
      // only this side exists.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CommonRestrictionProfile)o, context);

        // No attribute delta means the objects match, and the method returns null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Null results are not stored as details, though the pair remains marked visited.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return(delta);
  }


  protected List<AttributeDelta> deltaAttributes(CommonRestrictionProfile that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // A policy is found only when one is registered under this class's TYPE_ID.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // We may have a policy set for this class which we need to comply with. If we
    // don't, do the delta in the default way.
    if (classPolicy == null)
    {
      // With no policy, the array is diffed with the engine's default algorithm.
      deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfileElements.delta(_restrictionProfileElements, that._restrictionProfileElements, context));
    }
    else
    {
      // Do delta for all attributes for which specified:
      
      if (classPolicy.containsAttribute(Attributes.restrictionProfileElements))
      {
        // With a policy, the array is diffed only if the policy names it, using the policy's
        // algorithm; a policy that omits it makes every pair of objects here yield a null delta.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionProfileElements);
        deltas = AttributeEngine.add(deltas, Engine.instance._restrictionProfileElements.delta(_restrictionProfileElements, that._restrictionProfileElements, algorithm, context));
      }
    }

    return(deltas);
  }


  public static class Engine
    extends ClassEngine
  {
    /**
     * The singleton is created during class initialisation, flagged as neither abstract nor final.
     */
    public static final Engine instance = new Engine(CommonRestrictionProfile.class, false, false);

    /**
     * Null until initialise runs.
     */
    public AttributeEngine<Attributes> _restrictionProfileElements;    
  

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }
  
    
    @Override
    protected void initialise()
    {
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


      // The array engine gets a ClassTypeEngine over RestrictionProfileElement's engine as its
      // element engine; the other arguments are null or false.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RestrictionProfileElement.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      // The contextual engine and optionality maps and the affecting-context set are all passed in
      // empty.
      _restrictionProfileElements = new AttributeEngine<Attributes>(Attributes.restrictionProfileElements,
                                                      false,
                                                      defaultEngine,
                                                      contextualEngines,
                                                      contextualOptionality,
                                                      affectingContexts);

    }
  
  
    @Override
    public CommonRestrictionProfile create()
    {
      // The new instance has no elements array until one is set or copied in.
      return new CommonRestrictionProfile();
    }
  }
  
}
