/*
 * Holds a delegator, a delegated party and a use case as strings, plus a list of user strings.
 * Equality, validation, copying and delta computation for these values all go through one
 * attribute engine per field, held by the shared Delegation.Engine.instance. The short equals,
 * copy, validate and delta entry points each build a fresh IEM context and pass it to the full
 * methods. Validation and delta record results in that context, so an object, or an object pair,
 * met again in the same run gets the earlier answer. The attribute engines are set only by
 * Engine.initialise, and every attribute operation in this class reads them.
 */
package selveria.cfmu.daa.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

/**
 * Declared final, so the instanceof check in deepEquals and the new Delegation() in deepCopy never
 * meet a subclass.
 */
public final class Delegation implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * The IEM type-name of this class {@link Delegation}
   */
  public final static String TYPE_ID = "daa_Delegation";

  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The object itself serves as its delta identity, so two distinct Delegations with equal fields
   * still have different delta ids.
   */
  public java.lang.Object deltaId() {
    return this;
  }
  
  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(java.lang.Class<?> invokerClass) {
    return typeId();
  }
  
  /**
   * delegator
   */
  public void setDelegator(String delegator) {
    this._delegator = delegator;
  }
        
  /**
   * delegator
   */
  public String getDelegator() {
    return this._delegator;
  }
        
  private String _delegator;
  
  /**
   * delegated
   */
  public void setDelegated(String delegated) {
    this._delegated = delegated;
  }
        
  /**
   * delegated
   */
  public String getDelegated() {
    return this._delegated;
  }
        
  private String _delegated;
  
  /**
   * usecase
   */
  public void setUsecase(String usecase) {
    this._usecase = usecase;
  }
        
  /**
   * usecase
   */
  public String getUsecase() {
    return this._usecase;
  }
        
  private String _usecase;
  
  /**
   * users
   */
  public void setUsers(List<String> users) {
      // Stores the caller's list reference as given, so later changes the caller makes to that
      // list show in this object; getUsers hands out the same stored list.
      this._users = users;
  }
  
  /**
   * users
   */
  public List<String> getUsers() {
    return this._users;
  }
        
  private List<String> _users;
  
  
  /**
   * Returns a constant hash-code, so that it stays consistent with {@link #equals(Object)}
   */
  public int hashCode() {
    // Stays 0 whatever the field values, so any two Delegations that deepEquals finds equal share
    // a hash code, even after their fields change.
    int code = 0;
    
    
    return code;
  }
  
  /**
   * Equality is delegated to {@link #deepEquals(ComplexModelObject, EqualsContext)}
   */
  public final boolean equals(Object other) {
    if (other instanceof ComplexModelObject) {
      // Each call builds a fresh IEM equality context; a ComplexModelObject of another type
      // reaches deepEquals, which gives false unless it is this same object, and a
      // non-ComplexModelObject gives false at once.
      return deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }
  
  /**
   * Version used by every validate overload that is not given an NMVersion.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * Wraps the role in a new IEM context with ValidationContext.DEFAULT, so the visited record
   * starts empty on each call.
   */
  public final ClassTypeValidationError validate(String role, NMVersion nmVersion) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), nmVersion);
  }
  
  public ClassTypeValidationError validate(ValidateContext validationContext) {
    return validate(validationContext, CURRENT_VERSION);
  }
  
  /**
   * Each call uses a fresh delta context, so no pair is remembered from one call to the next.
   */
  public final ClassTypeDelta delta(ModelObject target) {
    return delta(target, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public Delegation copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * The default comparison of {@link this} and {@link other} two {@link ModelObject} are "equals" if of the same usual 
   * Java class and all their attributes are "equals" as well.
   */
  public boolean deepEquals(ComplexModelObject other, EqualsContext equalsContext) {
    // The same reference counts as equal at once, without consulting the attribute engines.
    boolean equals = (this == other) ? true : false;
    if (equals == false && other instanceof Delegation) {
      Delegation that = (Delegation) other;
      // && stops at the first attribute that differs, in the order delegator, delegated, usecase,
      // users; each comparison is made by that attribute's engine rather than by String.equals or
      // List.equals.
      equals = Engine.instance._delegator.deepEquals(this._delegator, that._delegator, equalsContext) 
            && Engine.instance._delegated.deepEquals(this._delegated, that._delegated, equalsContext) 
            && Engine.instance._usecase.deepEquals(this._usecase, that._usecase, equalsContext) 
            && Engine.instance._users.deepEquals(this._users, that._users, equalsContext);
    
    }
    return equals;
  }
  
  /**
   * Validates this object once per context; later calls return the remembered result
   */
  public ClassTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
    ClassTypeValidationError error = null;
    // A second visit with the same context returns the stored details instead of validating again,
    // so an object reached twice in one validation run is checked once.
    if (validateContext.wasVisited(this)) {
      error = (ClassTypeValidationError)validateContext.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass runs, so a nested call for this object during its own
      // validation takes the first branch instead of recursing.
      validateContext.setVisited(this);
      error = validateClass(validateContext, nmVersion);
      validateContext.setVisitedDetails(this, error);
    }    
    return error;
  }
  
  protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion nmVersion) {
    ClassTypeValidationError error = null;
    
    /* Check early the compatibility of this type with the given NM version */
    if (!isSupportedBy(nmVersion)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(nmVersion.format(3));
    }
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(validateContext, nmVersion);
    // The element errors and the error map passed below are null, so only the version error and
    // the attribute errors reach ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
            
    return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion nmVersion) {
    // Starts null and is passed back through AttributeEngine.add after each of the four attribute
    // validations, in the order delegator, delegated, usecase, users.
    List<AttributeValidationError> errors = null;
    
    errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._delegator.validate(_delegator, validateContext, nmVersion));
    errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._delegated.validate(_delegated, validateContext, nmVersion));
    errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._usecase.validate(_usecase, validateContext, nmVersion));
    errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._users.validate(_users, validateContext, nmVersion));
    
    return errors;
  }

  /**
   * Returns a new {@link Delegation} holding deep copies of the attributes of this one.
   * @param copyContext the copy-context to use 
   * @return the deep copy of this {@link ModelObject}.
   */
  public Delegation deepCopy(CopyContext copyContext) {
    Delegation copy = new Delegation();
    deepCopyAttributes(copy, copyContext);
    return copy;
  }
  
  /**
   * Copy each attributes of this modelObject to the given copy
   * @param copy the modelObject receiving the copied attributes
   * @param copyContext the copy-context to use
   */
  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(Delegation copy, CopyContext copyContext) {
    // Each value goes through its attribute engine's deepCopy with the same copy context, and the
    // result is cast back to the field type, so each engine must return the type it was given.
    copy._delegator = (java.lang.String)Engine.instance._delegator.deepCopy(this._delegator, copyContext);
    copy._delegated = (java.lang.String)Engine.instance._delegated.deepCopy(this._delegated, copyContext);
    copy._usecase = (java.lang.String)Engine.instance._usecase.deepCopy(this._usecase, copyContext);
    copy._users = (java.util.List<java.lang.String>)Engine.instance._users.deepCopy(this._users, copyContext);
    
  }
  
  public ClassTypeDelta delta(ModelObject target, DeltaContext deltaContext) {
    ClassTypeDelta delta = null;
    
    // Keyed by the pair of this object and the target, so the same source compared against a
    // different target is worked out separately.
    IdentityPair<ModelObject> visit = new IdentityPair<ModelObject>(this, target);
    if (deltaContext.wasVisited(visit)) {
      delta = (ClassTypeDelta)deltaContext.getVisitedDetails(visit);      
    }
    else {
      deltaContext.setVisited(visit); 
      
      // Checked before the type id so target.typeId() is never called on null; the null delta
      // records left FALSE and right TRUE.
      if (target == null) {
        // NULL DELTA
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(target.typeId())) {
        // TYPEID DELTA
        delta = new ClassTypeDelta();
        // A target of another type gets only a type-id delta, with this type id on the left and
        // the target's on the right, and no attributes are compared.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(target.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
    
      else {
        // Reached only when the type ids match, and the cast to Delegation relies on that match.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Delegation)target, deltaContext);
        
  
        // When deltaAttributes returns null, no ClassTypeDelta is built and the method returns
        // null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as visit details, although the pair was already marked
      // visited above.
      if (delta != null) {
        deltaContext.setVisitedDetails(visit, delta);
      }
    }

    return delta;
  }
  
  /**
   * Compares all attributes, or only those named by the class policy when one is set
   */
  protected List<AttributeDelta> deltaAttributes(Delegation target, DeltaContext deltaContext) {
    List<AttributeDelta> deltas = null;
    
    // The policy is looked up by TYPE_ID in the caller's context.
    ClassDeltaPolicy classPolicy = deltaContext.getPolicy(Delegation.TYPE_ID);
    // Without a policy, all four attributes are compared using each engine's delta without an
    // algorithm argument.
    if (classPolicy == null) {
      deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._delegator.delta(this._delegator, target._delegator, deltaContext));
      deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._delegated.delta(this._delegated, target._delegated, deltaContext));
      deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._usecase.delta(this._usecase, target._usecase, deltaContext));
      deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._users.delta(this._users, target._users, deltaContext));
    }
    else {
      // With a policy, an attribute it does not contain is skipped entirely, and each contained
      // one uses the policy's algorithm; a policy naming only users, for example, compares just
      // the users lists.
      if (classPolicy.containsAttribute(Attributes.delegator)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegator);
        deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._delegator.delta(this._delegator, target._delegator, algorithm, deltaContext));
      }
      if (classPolicy.containsAttribute(Attributes.delegated)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegated);
        deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._delegated.delta(this._delegated, target._delegated, algorithm, deltaContext));
      }
      if (classPolicy.containsAttribute(Attributes.usecase)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usecase);
        deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._usecase.delta(this._usecase, target._usecase, algorithm, deltaContext));
      }
      if (classPolicy.containsAttribute(Attributes.users)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.users);
        deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._users.delta(this._users, target._users, algorithm, deltaContext));
      }
    }
    return deltas;
  }
  
  /**
   * The attributes of {@link Delegation}
   */
  public enum Attributes implements Versioned {
    /**
     * These constants are the keys for policy lookups in deltaAttributes and are handed to each
     * AttributeEngine in Engine.initialise.
     */
    delegator(),
    delegated(),
    usecase(),
    users()
    ;
  
    /**
     * Each attribute is supported by every version.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
      return true;
    }    
  }
  
  /**
   * Returns true for any version, so validateClass never records an unsupported version for this
   * class.
   */
  public boolean isSupportedBy(NMVersion nmVersion) {
      return true;
    }
  
  /**
   * Holds one attribute engine per Delegation field, and Delegation reaches them only through the
   * static instance.
   */
  public final static class Engine extends ClassEngine {
    
    /**
     * The instance of {@link Delegation.Engine} handling only {@link Delegation}
     */
    final public static Engine instance = new Engine(Delegation.class, false, true);
    
    /**
     * Null until initialise assigns them, yet every attribute operation in Delegation dereferences
     * these fields.
     */
    public AttributeEngine<Attributes> _delegator;
    public AttributeEngine<Attributes> _delegated;
    public AttributeEngine<Attributes> _usecase;
    public AttributeEngine<Attributes> _users;
  
    
    protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    /**
     * Initialises the engines dedicated to the attributes.
     */
    protected void initialise() {
      super.initialise();
      
      // The same set instance is passed to all four attribute engines.
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      
      {
        // Each string attribute gets its own StringTypeEngine built with the same arguments; the
        // contextual maps are left empty, so no context-specific engine or presence is registered.
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
        this._delegator = new AttributeEngine<Attributes>(Attributes.delegator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
        this._delegated = new AttributeEngine<Attributes>(Attributes.delegated, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
        this._usecase = new AttributeEngine<Attributes>(Attributes.usecase, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        // For users, a StringTypeEngine for the elements is wrapped in a ListTypeEngine.
        TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
        // Only users passes true as the second AttributeEngine argument; the three string
        // attributes pass false.
        this._users = new AttributeEngine<Attributes>(Attributes.users, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }
  
    /**
     * Builds an empty Delegation whose fields are all null.
     */
    public Delegation create() {
      return new Delegation();
    }
  }

}
