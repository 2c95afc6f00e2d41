/*
 * Holds an aerodrome header and a terminal type for a restriction flow condition. Equality,
 * validation, copying and delta computation all go through the two AttributeEngine fields of the
 * shared Engine.instance. Those fields are assigned only in Engine.initialise, so it must have run
 * before any of these methods. The short overloads build fresh IEM contexts and use version 24.0.0
 * when none is given. validate records this object, and delta records each (this, other) pair, in
 * the context, so each is processed once per context.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.TerminalType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RestrictionAFFlowCondition implements ModelClass {
  /**
   * Serial Version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Type Id
   */
  public static final String TYPE_ID = "_env_rs_RestrictionAFFlowCondition";

  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId() {
    // The delta id is the object itself, not a value built from its attributes.
    return this;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  public String typeId(Class<?> invokerClass) {
    // There is no model superclass to defer to, so the invoker class is ignored.
    return typeId();
  }
  
  /**
   * Attribute enumeration
   */
  public static enum Attributes implements Versioned {
    /**
     * The two constants name this class's fields. They tag the AttributeEngines and serve as keys
     * for the class delta policy in deltaAttributes.
     */
    aerodrome,
    terminalType;
    
    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }    
  }
  

  /**
   * This header is validated, copied and compared through a ClassTypeEngine built over
   * EnvObjectHeader.Engine.instance.
   */
  private EnvObjectHeader _aerodrome;
  
    
  /**
   * The terminal type is handled through an EnumTypeEngine built over
   * TerminalType.Engine.instance.
   */
  private TerminalType _terminalType;
  
    
  public RestrictionAFFlowCondition() {
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Every instance hashes to 0. Equal objects therefore always share a hash code, whatever
    // values the attributes hold.
    int code = 0;
    return code;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject, null included, is unequal. Everything else is
    // compared attribute by attribute in a fresh IEM EqualsContext. Because the method is final,
    // subclasses cannot change this path.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /** Current version */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validates this object for the given role against the current version.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * Validates this object for the given role against the given version.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // The context is built for the IEM model with ValidationContext.DEFAULT and the given role.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validates this object in the given context against the current version.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Computes the delta between this object and another one.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh DeltaContext is built, so visited pairs and policies from earlier comparisons do not
    // carry over.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  public RestrictionAFFlowCondition copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
    
  /**
   * @return Returns the aerodrome.
   */
  public EnvObjectHeader getAerodrome() {
    return _aerodrome;
  }
  
  /**
   * @param _aerodrome The aerodrome to set.
   */
  public void setAerodrome(EnvObjectHeader _aerodrome) {
    // The given reference is stored as is, and no copy is made.
    this._aerodrome = _aerodrome;
  }
    
  /**
   * @return Returns the terminalType.
   */
  public TerminalType getTerminalType() {
    return _terminalType;
  }
  
  /**
   * @param _terminalType The terminalType to set.
   */
  public void setTerminalType(TerminalType _terminalType) {
    this._terminalType = _terminalType;
  }

  /**
   * Compares this object with another one, attribute by attribute.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // After the identity check, o must be a RestrictionAFFlowCondition. The attribute engines then
    // compare the fields. Because && short-circuits, terminalType is not compared once the
    // aerodromes differ.
    boolean equals = this == o;
    invoker: {
      if (!equals) {
        if (!(o instanceof RestrictionAFFlowCondition)) break invoker;
        RestrictionAFFlowCondition that = (RestrictionAFFlowCondition)o;
        equals = 
          Engine.instance._aerodrome.deepEquals(_aerodrome, that._aerodrome, context) && 
          Engine.instance._terminalType.deepEquals(_terminalType, that._terminalType, context);
      }
    }
    return equals;
  }
  
  /**
   * Validates this object, visiting it only once per context.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    validate: {
      // An object already seen in this context returns the stored details instead of being
      // validated again.
      if (context.wasVisited(this)) {
        error = (ClassTypeValidationError)context.getVisitedDetails(this);
        break validate;
      }
      // Marking the object before validating stops a reference back to this object from recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;  
  }
  
  /**
   * Validates the class and its attributes.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy always answers true here, so this branch sets an unsupported-version error
    // only if a subclass overrides it.
    if (!isSupportedBy(version)) {
      error  = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The class-level error and the attribute errors are merged under this type id. Both extra
    // error arguments are null.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
    
  /**
   * Validates the attributes of this class.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts as null, and each attribute engine's result is folded in through
    // AttributeEngine.add.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(_aerodrome, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._terminalType.validate(_terminalType, context, version));
    return errors;
  }
  
  /**
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public RestrictionAFFlowCondition deepCopy(CopyContext context) {
    RestrictionAFFlowCondition copy = new RestrictionAFFlowCondition();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Copies the attributes into the given copy.
   */
  protected void deepCopyAttributes(RestrictionAFFlowCondition copy, CopyContext context) {
    // Each attribute is copied through its own engine with the same context, then cast back to its
    // field type.
    copy._aerodrome = (EnvObjectHeader)Engine.instance._aerodrome.deepCopy(_aerodrome, context);
    copy._terminalType = (TerminalType)Engine.instance._terminalType.deepCopy(_terminalType, context);
  }
  
  /**
   * Computes the delta between this object and another one.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visited entries are keyed by the ordered pair, so a repeated or cyclic comparison of the
    // same two objects is computed once per context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    invoke: {
      if (context.wasVisited(identityPair)) {
        delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        break invoke;
      }
      context.setVisited(identityPair);
      // A null other object yields only a null delta, with left FALSE and right TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // A null attribute list leaves delta null. A null result is never stored as details.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionAFFlowCondition)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  /**
   * Computes the attribute deltas against another object of this class,
   * following the class delta policy when one is registered.
   */
  protected List<AttributeDelta> deltaAttributes(RestrictionAFFlowCondition that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A class delta policy is looked up by this class's TYPE_ID in the context.
    ClassDeltaPolicy<Attributes> classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    // Without a policy, both attributes are compared with each engine's own delta.
    if (classPolicy == null) {   
      deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(_aerodrome, that._aerodrome, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._terminalType.delta(_terminalType, that._terminalType, context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the algorithm the
      // policy names for it. For example, a policy listing only terminalType leaves aerodrome
      // differences out of the result.
      if (classPolicy.containsAttribute(Attributes.aerodrome)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
        deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(_aerodrome, that._aerodrome, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.terminalType)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.terminalType);
        deltas = AttributeEngine.add(deltas, Engine.instance._terminalType.delta(_terminalType, that._terminalType, algorithm, context));
      }
    }
    return deltas;
  }

  
  /**
   * Engine
   */
  public static class Engine extends ClassEngine {
    /**
     * Instance
     */
    public final static Engine instance = new Engine(RestrictionAFFlowCondition.class, false, false);
    
    /**
     * Engine for aerodrome
     */  
     public AttributeEngine<Attributes> _aerodrome;
     
    /**
     * Engine for terminalType
     */  
     public AttributeEngine<Attributes> _terminalType;    

    /**
     * Constructor
     * 
     * @param type the type of this class
     * @param isAbstract whether this class is abstract or not
     * @param isFinal whether this class is final or not
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The shared instance passes false for both isAbstract and isFinal.
      super(type, isAbstract, isFinal);
    }

    /**
     * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
     */
    @SuppressWarnings("unchecked")
    protected void initialise() {
      super.initialise();
      // aerodrome 
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The aerodrome's default engine treats the value as a class type handled by
      // EnvObjectHeader.Engine.instance. Its contextual engine and optionality maps are left
      // empty.
      TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _aerodrome = new AttributeEngine<Attributes>(Attributes.aerodrome, true, defaultEngine, 
                                                      contextualEngines, contextualOptionality, affectingContexts);
      // terminalType 
      defaultEngine = new EnumTypeEngine(TerminalType.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _terminalType = new AttributeEngine<Attributes>(Attributes.terminalType, true, defaultEngine, 
                                                      contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Creates a new instance.
     */
    public RestrictionAFFlowCondition create() {
      // Returns an object whose aerodrome and terminal type are both null.
      return new RestrictionAFFlowCondition();
    }
  }
}
