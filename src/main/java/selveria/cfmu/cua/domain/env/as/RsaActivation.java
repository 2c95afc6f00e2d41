/*
 * Defines RsaActivation, a model object holding an applicability Period, an AltitudeRange in
 * flRange and an array of FuaRestrictionActivation objects. Its singleton Engine builds one
 * AttributeEngine per attribute in initialise. Every deep comparison, copy, validation and delta
 * in the outer class delegates to those engines one attribute at a time, so initialise must have
 * run on the singleton first. Validation and delta results are memoised in the passed context,
 * which keeps shared or cyclic graphs from being processed twice. The convenience overloads create
 * a fresh IEM context or default to version 24.0.0 before calling the full forms.
 */
package selveria.cfmu.cua.domain.env.as;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class for instantiated RSA data
 *
 */
public class RsaActivation
implements
ModelClass
{
  
  // --------------------------------------------------------------------------
  //  Inner types
  // --------------------------------------------------------------------------
  
  public static class Engine
  extends
  ClassEngine
  {
    /** The singleton instance of this class's model type engine */
    public static final Engine instance = new Engine(RsaActivation.class, false, false);
    
    /**
     * These fields are assigned only in initialise, so the outer class's equality, copy,
     * validation and delta methods need initialise to have run on Engine.instance.
     */
    public AttributeEngine<Attributes> _applicability;
    public AttributeEngine<Attributes> _flRange;
    public AttributeEngine<Attributes> _fuaRestrictionActivations;
    
    /**
     * Construct an instance of this class
     * @param type the corresponding Java type of this class
     * @param isAbstract <code>true</code> if this class is abstract
     * @param isFinal <code>true</code> if this class is final
     */
    protected
    Engine (Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }
    
    /**
     * Initialise the engine
     */
    @SuppressWarnings("unchecked")
    protected void
    initialise()
    {
      super.initialise();
      
      // The same set instance is passed to all three attribute engines rather than one set per
      // attribute, so they share whatever it holds.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      
      // Each attribute gets a default type engine plus fresh, empty maps, so no validation context
      // is configured with a different engine or optionality for it.
      defaultEngine = new ClassTypeEngine(Period.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _applicability = new AttributeEngine<Attributes>(Attributes.applicability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _flRange = new AttributeEngine<Attributes>(Attributes.flRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      // Unlike the two single-object attributes, this one uses an ArrayTypeEngine whose last
      // argument is the class engine for FuaRestrictionActivation elements.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FuaRestrictionActivation.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _fuaRestrictionActivations = new AttributeEngine<Attributes>(Attributes.fuaRestrictionActivations, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    public RsaActivation
    create()
    {
      // Returns an instance whose three attributes are all null.
      return new RsaActivation();
    }
  }
  
  // --------------------------------------------------------------------------
  //  Attributes enum
  // --------------------------------------------------------------------------
  
  public static enum Attributes
  implements
  Versioned
  {
    /**
     * These constants identify the attribute engines and the entries of a delta policy. Each is
     * reported as supported in every version.
     */
    applicability,
    flRange,
    fuaRestrictionActivations;
    
    public boolean
    isSupportedBy(final NMVersion version)
    {
      final boolean isSupported = true;
      
      return isSupported;
    }
  }
  
  // --------------------------------------------------------------------------
  //  Static immutable fields
  // --------------------------------------------------------------------------
  
  /**
   * The type-ID of this model class
   */
  public static final String TYPE_ID = "_env_as_RsaActivation";
  
  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 1L;
  
  // --------------------------------------------------------------------------
  //  Instance fields
  // --------------------------------------------------------------------------
  
  private Period _applicability;
  private AltitudeRange _flRange;
  private FuaRestrictionActivation[] _fuaRestrictionActivations;
  
  // --------------------------------------------------------------------------
  //  Methods
  // --------------------------------------------------------------------------
  
  public String
  typeId()
  {
    return TYPE_ID;
  }
  
  public Object
  deltaId()
  {
    return this;
  }
  
  public String
  typeId(final Class<?> invokerClass)
  {
    // Ignores the invoker class and always returns this class's own type-ID, since the class
    // extends no model superclass to defer to.
    return this.typeId();
  }
  
  public void setApplicability(Period _applicability)
  {
    // Stores the reference as given, so later changes made through the caller's reference show up
    // here.
    this._applicability = _applicability;
  }
  
  public Period getApplicability()
  {
    return this._applicability;
  }
  
  public void setFlRange(AltitudeRange _flRange)
  {
    this._flRange = _flRange;
  }
  
  public AltitudeRange getFlRange()
  {
    return this._flRange;
  }
  
  public void setFuaRestrictionActivations(FuaRestrictionActivation[] _fuaRestrictionActivations)
  {
    // The array itself is stored, not copied, so the caller's later edits to its slots affect this
    // object.
    this._fuaRestrictionActivations = _fuaRestrictionActivations;
  }
  
  public FuaRestrictionActivation[] getFuaRestrictionActivations()
  {
    return this._fuaRestrictionActivations;
  }
  
  @Override
  public int
  hashCode()
  {
    // A constant hash means objects that are equal under the deep equals always share a hash. The
    // cost is that every instance falls into the same hash bucket.
    int code = 0;
    
    return code;
  }
  
  public final boolean
  equals(final Object o)
  {
    // Any ComplexModelObject is compared deeply with a new IEM EqualsContext, and deepEquals then
    // returns false unless it is an RsaActivation. Every other object, including null, is unequal.
    if (o instanceof ComplexModelObject) {
      
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      
    } else {
      
      return false;
      
    }
  }
  
  /**
   * Default version for the overloads that take none, built from the components 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  public final ClassTypeValidationError
  validate(final String role)
  {
    return this.validate(role, CURRENT_VERSION);
  }
  
  
  public final ClassTypeValidationError
  validate(final String role, final NMVersion version)
  {
    // The default context is used with the given role.
    return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }
  
  public ClassTypeValidationError
  validate(final ValidateContext context)
  {
    // Uses the same default version as validate(String), but with a context the caller supplies.
    return this.validate(context, CURRENT_VERSION);
  }
  
  public final ClassTypeDelta
  delta(final ModelObject o)
  {
    // Each call starts a fresh DeltaContext, so nothing memoised by earlier calls is reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public RsaActivation
  copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean
  deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    boolean equals = this == o;
    
    if (!equals && o instanceof RsaActivation) {
      
      final RsaActivation that = (RsaActivation)o;
      
      // Attributes are compared in declaration order and evaluation stops at the first difference,
      // so a differing applicability skips the other two comparisons. The same context is passed
      // to every engine call.
      equals =
        (Engine.instance._applicability.deepEquals(_applicability, that._applicability, context))
        &&
        (Engine.instance._flRange.deepEquals(_flRange, that._flRange, context)) 
        &&
        (Engine.instance._fuaRestrictionActivations.deepEquals(_fuaRestrictionActivations, that._fuaRestrictionActivations, context))
        ;
    }
    
    return equals;
  }
  
  public ClassTypeValidationError
  validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // Setting the visited mark before validateClass stops endless recursion when the attribute
    // graph refers back to this object. The result is cached once complete.
    if (context.wasVisited(this)) {
      
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
      
    } else {
      
      context.setVisited(this);
      
      error = this.validateClass(context, version);
      
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  protected ClassTypeValidationError
  validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // Validation starts from no error. An unsupported version would seed an error carrying the
    // formatted version before the attribute errors are merged.
    if (!this.isSupportedBy(version)) {
      
      error = new ClassTypeValidationError();
      
      error.setUnsupportedVersion(version.format(3));
    }
    
    final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    
    final java.lang.String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // Merges the version error and the attribute errors under this type-ID; no element or keyed
    // error maps are supplied.
    error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    
    return error;
  }
  
  private List<AttributeValidationError>
  validateAttributes(final ValidateContext context, final NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    
    // Every attribute is validated even when an earlier one fails. Each result is folded into the
    // list through AttributeEngine.add, starting from null.
    errors = AttributeEngine.add(errors,Engine.instance._applicability.validate(_applicability, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._flRange.validate(_flRange, context, version));
    errors = AttributeEngine.add(errors,Engine.instance._fuaRestrictionActivations.validate(_fuaRestrictionActivations, context, version));
    
    return errors;
  }
  
  public RsaActivation
  deepCopy(final CopyContext context)
  {
    // The copy starts with all attributes null and is filled through deepCopyAttributes.
    final RsaActivation copy = new RsaActivation();
    
    this.deepCopyAttributes(copy, context);
    
    return copy;
  }
  
  protected void
  deepCopyAttributes(final RsaActivation copy, final CopyContext context)
  {
    // Each engine's copy is cast back to the field's type, matching the type engine chosen for
    // that attribute in initialise.
    copy._applicability = (Period)Engine.instance._applicability.deepCopy(_applicability, context);
    copy._flRange = (AltitudeRange)Engine.instance._flRange.deepCopy(_flRange, context);
    copy._fuaRestrictionActivations = (FuaRestrictionActivation[])Engine.instance._fuaRestrictionActivations.deepCopy(_fuaRestrictionActivations, context);
  }
  
  public ClassTypeDelta
  delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // Results are memoised in the context per pair of this and o.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    
    if (context.wasVisited(identityPair)) {
      
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      
    } else {
      
      context.setVisited(identityPair);
      
      // A null counterpart produces only a null-flag delta, false on the left and true on the
      // right.
      if (o == null) {
        
        delta = new ClassTypeDelta();
        
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
        
      } else if (!this.typeId().equals(o.typeId())) {
        
        // Objects of different model types are not compared attribute by attribute; only the two
        // type-IDs are recorded.
        delta = new ClassTypeDelta();
        
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        
        delta.setTypeIdDelta(typeIdDelta);
        
      } else {
        
        // The cast is reached only after the type-IDs match. A null attribute list means nothing
        // differs, which leaves delta null.
        final List<AttributeDelta> attributeDeltaList =
        this.deltaAttributes((RsaActivation)o, context);
        
        if (attributeDeltaList != null) {
          
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // A null result is not stored as visited details.
      if (delta != null) {
        
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }
  
  protected List<AttributeDelta>
  deltaAttributes(final RsaActivation that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    
    // A class policy registered under TYPE_ID limits and tunes the comparison. Without one, all
    // three attributes are compared with each engine's default delta.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    
    
    if (classPolicy == null) {
      
      deltas = AttributeEngine.add(deltas,Engine.instance._applicability.delta(_applicability, that._applicability, context));
      deltas = AttributeEngine.add(deltas,Engine.instance._flRange.delta(_flRange, that._flRange, context));
      deltas = AttributeEngine.add(deltas,Engine.instance._fuaRestrictionActivations.delta(_fuaRestrictionActivations, that._fuaRestrictionActivations, context));
      
    } else {
      
      // With a policy, only the attributes it names are compared, each with the algorithm the
      // policy assigns. For example, a policy naming only flRange yields at most a flRange delta,
      // and changes to applicability or the activations array are ignored.
      if (classPolicy.containsAttribute(Attributes.applicability)) {
        
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
        
        deltas = AttributeEngine.add(deltas,Engine.instance._applicability.delta(_applicability, that._applicability, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(Attributes.flRange)) {
        
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
        
        deltas = AttributeEngine.add(deltas,Engine.instance._flRange.delta(_flRange, that._flRange, algorithm, context));
      }
      
      if (classPolicy.containsAttribute(Attributes.fuaRestrictionActivations)) {
        
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictionActivations);
        
        deltas = AttributeEngine.add(deltas,Engine.instance._fuaRestrictionActivations.delta(_fuaRestrictionActivations, that._fuaRestrictionActivations, algorithm, context));
      }
    }
    
    return deltas;
  }
  
  public boolean
  isSupportedBy(final NMVersion version)
  {
    // The version is not read, so every NMVersion is accepted and validateClass never records an
    // unsupported version for this class.
    final boolean isSupported = true;
    
    return isSupported;
  }
  
}
