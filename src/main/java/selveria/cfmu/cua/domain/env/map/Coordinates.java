/*
 * Holds an optional longitude and latitude as two int attributes, each with its own null flag, and
 * supplies equality, validation, copying and delta computation for them. A shared static Engine
 * builds one AttributeEngine per attribute in initialise, and deepEquals, validateAttributes and
 * deltaAttributes hand per-attribute work to those engines through Engine.instance. Validation and
 * delta record visited objects in their context, so a second visit returns the stored result
 * instead of recomputing. The short overloads default to the IEM exchange model type, the DEFAULT
 * validation context and version 24.0.0.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class Coordinates implements ModelClass
{
  private static final long serialVersionUID = 1L;
  
  /* Type ID */
  
  public static final String TYPE_ID = "_env_map_Coordinates";
  
  public String typeId()
  {
    return TYPE_ID;
  }
  
  public Object deltaId()
  {
    // Returns the object itself as its delta identity, so no derived key stands in for it.
    return this;
  }
  
  public String typeId(Class<?> invokerClass)
  {
    // The invoker class is ignored, so every caller gets the same type ID.
    return typeId();
  }
  
  /* Properties */
  
  private  int      _lon;
  /**
   * The flag starts true, so a new object has neither coordinate defined. setLonNull only raises
   * the flag and leaves the old int stored behind it.
   */
  private  boolean  _lonNull = true;
  
  public   void     setLon(int _lon) { this._lon = _lon; _lonNull = false; }
  /**
   * Throws rather than returning the int default of 0 when the field is flagged null, so callers
   * check isLonNull first.
   */
  public   int      getLon() { if (_lonNull) throw new UndefinedPrimitiveFieldException("lon"); return _lon; }
  public   void     setLonNull() { _lonNull = true; }
  public   boolean  isLonNull() { return _lonNull; }
  
  private  int      _lat;
  /**
   * Same scheme as lon: starts undefined, and setting a value clears the flag.
   */
  private  boolean  _latNull = true;
  
  public   void     setLat(int _lat) { this._lat = _lat; _latNull = false; }
  public   int      getLat() { if (_latNull) throw new UndefinedPrimitiveFieldException("lat"); return _lat; }
  public   void     setLatNull() { _latNull = true; }
  public   boolean  isLatNull() { return _latNull; }
  
  /* Attributes enumeration: */
  
  public static enum Attributes implements Versioned
  {
    lon,
    lat;
    
    /**
     * Both attribute constants report support for every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  
  /**
   * The class reports support for every version, so the unsupported-version branch in
   * validateClass is not taken for this type.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  
  /* Engine: */
  
  public static class Engine extends ClassEngine
  {
    protected Engine(Class<?> type,
                     boolean  isAbstract,
                     boolean  isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise()
    {
      // The superclass setup runs before the attribute engines are built.
      super.initialise();
      // One empty set of affecting contexts is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Both attributes get an IntTypeEngine with identical arguments and empty per-context engine
      // and optionality maps, so the two are configured alike.
      TypeEngine lonDefaultEngine = 
        new IntTypeEngine(
          null,
          null,
          false,
          false
        );
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> lonContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> lonContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      // These public fields are assigned here rather than in the constructor, so they are usable
      // only after initialise has run.
      this._lon = 
        new AttributeEngine<Attributes>(
          Attributes.lon,
          true,
          lonDefaultEngine,
          lonContextualEngines,
          lonContextualOptionality,
          affectingContexts
        );
      TypeEngine latDefaultEngine = 
        new IntTypeEngine(
          null,
          null,
          false,
          false
        );
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> latContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> latContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      this._lat = 
        new AttributeEngine<Attributes>(
          Attributes.lat,
          true,
          latDefaultEngine,
          latContextualEngines,
          latContextualOptionality,
          affectingContexts
        );
    }
    
    @Override
    public Coordinates create()
    {
      return new Coordinates();
    }
    
    /**
     * The single shared engine that every instance reads its attribute engines from.
     */
    public static final Engine instance = new Engine(Coordinates.class, false, false);
    
    public AttributeEngine<Attributes> _lon;
    public AttributeEngine<Attributes> _lat;
  }
  
  /* Standard methods: */
  
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0. This stays consistent with the field-based equals, because any
    // two equal objects get the same code.
    int code = 0;
    return code;
  }
  
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is passed to deepEquals under the IEM model type. Any other object,
    // and null, is unequal because instanceof fails.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }
  
  /**
   * The default version used by the overloads that take no NMVersion.
   */
  private final static NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, Coordinates.CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeValidationError validate(String    role,
                                                 NMVersion version)
  {
    // A bare role is wrapped in an IEM context with ValidationContext.DEFAULT.
    ClassTypeValidationError error =
      validate(
        new ValidateContext(
          ExchangeModelType.IEM,
          ValidationContext.DEFAULT,
          role),
      version);
    return error;
  }
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, Coordinates.CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  @Override
  public Coordinates copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /* Complex Model Type Engine methods: */
  
  public boolean deepEquals(ComplexModelObject o,
                            EqualsContext context)
  {
    // Identity short-circuits to true. A non-Coordinates argument leaves the result false.
    boolean equals = this == o;
    if (!equals && o instanceof selveria.cfmu.cua.domain.env.map.Coordinates)
    {
      selveria.cfmu.cua.domain.env.map.Coordinates that = (selveria.cfmu.cua.domain.env.map.Coordinates)o;
      
      // Each attribute engine receives both the raw int and its null flag for each side. How a
      // nulled field is compared is left to AttributeEngine.
      equals = 
        Engine.instance._lon.deepEquals(this._lon, this._lonNull, that._lon, that._lonNull, context) &&
        Engine.instance._lat.deepEquals(this._lat, this._latNull, that._lat, that._latNull, context);
    }
    return equals;
  }
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion       version)
  {
    ClassTypeValidationError error = null;
    // A visited object returns its stored result. It is marked visited before validateClass runs,
    // so a reference cycle back to this object reads whatever details the context holds instead of
    // recursing.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion       version)
  {
    ClassTypeValidationError error = null;
    
    // Check Class Version:
    
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    // Attributes:
    
    List<AttributeValidationError> attributeValidationErrorList = 
      validateAttributes(context, version);
    
    // EM Element Presence:
    
    String[] emElementErrorsStr = null;
    
    // Class Validation Error:
    
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // Merges the version error with the attribute errors. Element presence and class-level errors
    // are passed as null because this class defines none.
    error = 
      ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);
    
    return error;
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion       version)
  {
    List<AttributeValidationError> errors = null;
    
    // The list starts as null and is threaded through AttributeEngine.add once per attribute, lon
    // first, then lat.
    errors = AttributeEngine.add(
               errors,
               Engine.instance._lon.validate(this._lon, this._lonNull, context, version));
    
    errors = AttributeEngine.add(
               errors,
               Engine.instance._lat.validate(this._lat, this._latNull, context, version));
    
    return errors;
  }
  
  @Override
  public selveria.cfmu.cua.domain.env.map.Coordinates deepCopy(CopyContext context)
  {
    selveria.cfmu.cua.domain.env.map.Coordinates copy = new selveria.cfmu.cua.domain.env.map.Coordinates();
    
    // A fresh instance is filled field by field. The context goes unused because both attributes
    // are primitives with no nested objects.
    deepCopyAttributes(copy, context);
    
    return copy;
  }
  
  protected void deepCopyAttributes(selveria.cfmu.cua.domain.env.map.Coordinates copy,
                                    CopyContext      context)
  {
    copy._lon = 
      this._lon;
    
    // The null flag is copied along with the value, so an undefined field stays undefined in the
    // copy even though its old int is carried over.
    copy._lonNull = 
      this._lonNull;
    
    copy._lat = 
      this._lat;
    
    copy._latNull = 
      this._latNull;
    
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject  o,
                              DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair =
      new IdentityPair<ModelObject>(this,o);
    // Caches by the ordered pair (this, o). Details are stored only when a delta is produced, so a
    // pair with no differences leaves none behind.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Comparing against null yields a null delta whose left side is FALSE, meaning this side is
      // present, and whose right side is TRUE.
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
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes(
            (selveria.cfmu.cua.domain.env.map.Coordinates)o,
            context);
        // A delta object is built only when deltaAttributes returns a list. Otherwise delta stays
        // null and no details are cached.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = 
            new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(selveria.cfmu.cua.domain.env.map.Coordinates that,
                                                 DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    
    // Without a policy for this type, both attributes are compared with the default algorithm.
    // With one, only the attributes the policy contains are compared, each with the algorithm the
    // policy names.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // A nulled field is passed as a null Integer, so a stale value behind the flag never reaches
      // the delta. For example, _lon = 5 with _lonNull true on both sides compares null with null.
      deltas = AttributeEngine.add(
               deltas,
               Engine.instance._lon.delta(
                 this._lonNull ?
                   null :
                   this._lon, 
                 that._lonNull ?
                   null :
                   that._lon,
                 context));
      
      deltas = AttributeEngine.add(
               deltas,
               Engine.instance._lat.delta(
                 this._latNull ?
                   null :
                   this._lat, 
                 that._latNull ?
                   null :
                   that._lat,
                 context));
      
    }
    else
    {
      // An attribute missing from the policy is skipped entirely and never appears in the delta.
      if (classPolicy.containsAttribute(Attributes.lon))
      {
        TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.lon);
        deltas = AttributeEngine.add(
                 deltas,
                 Engine.instance._lon.delta(
                   this._lonNull ?
                     null :
                     this._lon, 
                   that._lonNull ?
                     null :
                     that._lon,
                   algorithm,
                   context));
      }
      if (classPolicy.containsAttribute(Attributes.lat))
      {
        TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.lat);
        deltas = AttributeEngine.add(
                 deltas,
                 Engine.instance._lat.delta(
                   this._latNull ?
                     null :
                     this._lat, 
                   that._latNull ?
                     null :
                     that._lat,
                   algorithm,
                   context));
      }
    }
    
    // Stays null when neither attribute adds an entry through AttributeEngine.add.
    return deltas;
  }
  
}
