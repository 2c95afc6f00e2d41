/*
 * Holds an IEM model record with two string attributes, anuId and externalSource. It implements
 * equality, copying, validation and delta computation by handing each attribute to the matching
 * AttributeEngine held by the Engine singleton. Engine.initialise builds those attribute engines,
 * each with a default type engine plus per-context engines and presence rules for the two EVITA
 * creation validation contexts. Validation and delta share one pattern: they mark this object, or
 * the this/other pair, as visited in the caller's context before doing the work and store the
 * result afterwards, so a repeated visit returns the stored result. Overloads without a version
 * use a fixed current version, and overloads without a context create a fresh IEM one.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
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

public final 
class EVITADataSource
    implements ModelClass
{
  private static final long serialVersionUID = 0x1L;
  
  /**
   * delta compares this id with the other object's typeId to decide whether attributes can be
   * compared, and deltaAttributes uses it as the key for looking up a class delta policy.
   */
  public static final String TYPE_ID = "evita_" + "EVITADataSource";
  
  @Override
  public String typeId() 
  {
    return TYPE_ID;
  }
  
  @Override
  public Object deltaId() 
  {
    // The instance itself serves as its delta identity.
    return this;
  }
  
  @Override
  public String typeId(Class<?> invokerClass) 
  {
    // The invoker class is ignored, so every caller gets the same id as typeId().
    return typeId();
  }
  
  private String _anuId;
  
  public void setAnuId(final String val)
  {
    _anuId = val;
  }
  
  public String getAnuId()
  {
    return _anuId;
  }
  
  private String _externalSource;
  
  public void setExternalSource(final String val)
  {
    _externalSource = val;
  }
  
  public String getExternalSource()
  {
    return _externalSource;
  }
  
  @Override
  public int hashCode() 
  {
    int hash = 0, vv = 0;
    
    // Only anuId feeds the hash, and a null anuId contributes 0, so records that differ only in
    // externalSource hash alike.
    vv = (_anuId != null ? _anuId.hashCode() : 0);
    hash += vv << 0;
    
    return hash;
  }
  
  @Override
  public final boolean equals(final Object o) 
  {
    if (o instanceof ComplexModelObject)
    {
      // Each call builds a fresh IEM EqualsContext, so no visited state carries over between
      // equals calls.
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      // Any argument that is not a ComplexModelObject, null included, is unequal.
      return false;
    }
  }
  
  /**
   * These constants identify each attribute to its AttributeEngine and are the keys that
   * deltaAttributes checks in a ClassDeltaPolicy.
   */
  public static enum Attributes
      implements Versioned
  {
    anuId,
    externalSource;
    
    @Override
    public boolean isSupportedBy(NMVersion version) 
    {
      // Every constant is supported by every version.
      return true;
    }
  }
  
  @Override
  public boolean isSupportedBy(NMVersion version) 
  {
    return true;
  }
  
  public static final class Engine
      extends ClassEngine
  {
    /**
     * Created eagerly when the class initialises, and every instance method reaches the attribute
     * engines through this one object.
     */
    public static final Engine instance = new Engine(EVITADataSource.class, false, true);
    
    /**
     * Assigned by initialise; these stay null until it has run.
     */
    public AttributeEngine<Attributes> _anuId;
    public AttributeEngine<Attributes> _externalSource;
    
    protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) 
    {
      super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise() 
    {
      // The superclass initialisation runs before the attribute engines are built.
      super.initialise();
      
      // validation contexts in which the attributes are checked with their contextual engines
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The same set of affecting contexts is passed to both attribute engines.
      affectingContexts.add(ValidationContext.CREATE_EVITA_ENTITY);
      affectingContexts.add(ValidationContext.CREATE_NESTED_EVITA_ENTITY);

    
      // Outside the creation contexts, anuId is checked by the air navigation unit id engine
      // wrapped as a typedef.
      TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
  
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributeOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      // In both EVITA creation contexts, anuId is checked by a plain StringTypeEngine instead and
      // is marked MUST_BE_NULL.
      contextualEngines.put( ValidationContext.CREATE_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null) );
      contextualAttributeOptionality.put(ValidationContext.CREATE_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
      
      contextualEngines.put( ValidationContext.CREATE_NESTED_EVITA_ENTITY, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true, null, null) );
      contextualAttributeOptionality.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, AttributePresence.MUST_BE_NULL);
      
      
      // Built before defaultEngine is reassigned below, so anuId keeps the typedef engine; moving
      // this line after the reassignment would give anuId the externalSource string engine.
      _anuId = new AttributeEngine<Attributes>(Attributes.anuId, false, defaultEngine, contextualEngines, contextualAttributeOptionality, affectingContexts);
    
    
      // This one engine object serves as the externalSource default and as its engine in both
      // creation contexts, so the same type check applies in every context.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 1, 41, false, false, null, null);
      // Fresh maps are needed here because the anuId maps were handed to its AttributeEngine
      // above.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributeOptionality1 =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      contextualEngines1.put( ValidationContext.CREATE_EVITA_ENTITY, defaultEngine );
      // The presence entry is stored as null for both creation contexts, unlike anuId's
      // MUST_BE_NULL.
      contextualAttributeOptionality1.put(ValidationContext.CREATE_EVITA_ENTITY, null);
      
      contextualEngines1.put( ValidationContext.CREATE_NESTED_EVITA_ENTITY, defaultEngine );
      contextualAttributeOptionality1.put(ValidationContext.CREATE_NESTED_EVITA_ENTITY, null);
      
      
      _externalSource = new AttributeEngine<Attributes>(Attributes.externalSource, true, defaultEngine, contextualEngines1, contextualAttributeOptionality1, affectingContexts);
    }
    
    @Override
    public EVITADataSource create() 
    {
      // The new instance has both attributes null.
      return new EVITADataSource();
    }
  }
  
  /**
   * Version 24.0.0 is used by every validate overload that is not given a version.
   */
  private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    // Validation by role runs in the DEFAULT validation context.
    return validate( new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version );
  }
  
  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
    
  @Override
  public final ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  @Override
  public EVITADataSource copy() 
  {
    // Uses a fresh IEM CopyContext, so each copy call starts without shared copy state.
    return deepCopy( new CopyContext(ExchangeModelType.IEM) );
  }
  
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) 
  {
    // Identical references are equal at once; otherwise only another EVITADataSource can be equal,
    // and && skips the externalSource comparison as soon as anuId differs.
    boolean equals = (this == o);
    
    if (!equals && o instanceof EVITADataSource)
    {
      final EVITADataSource that = (EVITADataSource)o;
      equals = 
        (Engine.instance._anuId.deepEquals(_anuId, that._anuId, context)) &&
        
        (Engine.instance._externalSource.deepEquals(_externalSource, that._externalSource, context));
    }
    
    return equals;
  }
  
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A repeat visit within the same context returns the stored details instead of validating
    // again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so if validation reaches this object again
      // through the same context, it takes the cached branch instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // The unsupported version is recorded formatted with three components.
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = 
      validateAttributes(context, version);
    // This class contributes no element-level or extra validation errors, so null is passed for
    // both.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // ClassTypeEngine.add combines the type id, any version error and the attribute errors into
    // the result.
    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // The list starts null and AttributeEngine.add accumulates into it, with anuId errors coming
    // before externalSource errors.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._anuId.validate(_anuId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._externalSource.validate(_externalSource, context, version));
    
    return errors;
  }
  
  public EVITADataSource deepCopy(final CopyContext context)
  {
    // The copy starts empty and gets its attribute values from deepCopyAttributes.
    final EVITADataSource copy = new EVITADataSource();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(final EVITADataSource copy,
                                    final CopyContext context)
  {
    // The attribute engine's deepCopy result is cast back to String.
    copy._anuId = 
      (String)Engine.instance._anuId.deepCopy(_anuId, context);
    
    copy._externalSource = 
      (String)Engine.instance._externalSource.deepCopy(_externalSource, context);
  }
  
  public ClassTypeDelta delta(final ModelObject o,
                                 final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair of this object and the other object is the key for the delta context's visited
    // tracking.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked visited before comparing, so a cycle back to the same pair hits the cached branch
      // above.
      context.setVisited(identityPair);
      
      if (o == null)
      {
        // A null other yields a null delta with left false and right true: this side is present
        // and the other is null.
        delta = new ClassTypeDelta();
        
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // With a different type id, only the type id difference is recorded and no attributes are
        // compared; against an EVITADomainError, left is "evita_EVITADataSource" and right is
        // "evita_EVITADomainError".
        delta = new ClassTypeDelta();
        
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on the matching type id checked above.
        final List<AttributeDelta> attributeDeltaList =
            deltaAttributes( (EVITADataSource)o, context );
        // A null attribute list leaves the whole delta null for this pair.
        if (attributeDeltaList != null) 
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array of exactly its size.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only non-null deltas are stored as visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(final EVITADataSource that,
                                                 final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    
    // A policy registered under TYPE_ID limits which attributes are compared and how.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // Without a policy, both attributes are compared using each engine's own delta algorithm.
      deltas = 
        AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, context));
    
      deltas = 
        AttributeEngine.add(deltas, Engine.instance._externalSource.delta(_externalSource, that._externalSource, context));
    }
    else
    {
      // With a policy, only the attributes it names are compared, each with the policy's
      // algorithm; a policy naming only externalSource means anuId differences are never reported.
      if (classPolicy.containsAttribute(Attributes.anuId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuId);
        
        deltas = 
          AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, algorithm, context));
      }
    
      if (classPolicy.containsAttribute(Attributes.externalSource))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externalSource);
        
        deltas = 
          AttributeEngine.add(deltas, Engine.instance._externalSource.delta(_externalSource, that._externalSource, algorithm, context));
      }
    }
    
    return deltas;
  }
}
