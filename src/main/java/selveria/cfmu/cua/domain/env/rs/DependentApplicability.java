/*
 * Defines a model object holding three optional boolean flags and a DACondition reference, with
 * versioned validation, deep equality, deep copying and delta computation. Each boolean is paired
 * with a companion null flag, so "unset" can be told apart from false. The nested Engine singleton
 * holds one AttributeEngine per attribute. Every per-attribute comparison, validation, copy and
 * delta is delegated to those engines. Validation and delta record visited objects in their
 * context, so shared or cyclic references to the same instance are processed once and their
 * earlier result is reused.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public  class DependentApplicability  implements ModelClass{

  private static final long serialVersionUID = 1L;

  /**
   * Type identifier returned by typeId and used as the key for looking up a per-class delta policy
   * in deltaAttributes.
   */
  public static final String TYPE_ID = "_env_rs_DependentApplicability";

  public String typeId(){
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so delta matching relies on this instance
   * rather than on any attribute value.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  private boolean _fua;

  /**
   * Starts true, so a freshly created object reports fua as undefined until setFua is called; the
   * same pattern holds for the other two boolean flags.
   */
  private boolean _fuaNull =  true;
  
  /**
   * Storing a value also clears the null flag, which makes getFua usable afterwards.
   */
  public void setFua(
      boolean fua) {
    _fua = fua;
    _fuaNull = false;
  }

  /**
   * Reading an unset flag throws instead of returning the default false, so callers should check
   * isFuaNull first when the field may be absent.
   */
  public boolean getFua() {
    if (_fuaNull) {
      throw new UndefinedPrimitiveFieldException("fua");
    }
    return _fua;
  }

  /**
   * Only the flag is raised; the old value of _fua stays in the field but is ignored by getFua,
   * validation and delta.
   */
  public void setFuaNull() {
    _fuaNull = true;
  }

  public boolean isFuaNull() {
    return _fuaNull;
  }

  private boolean _fuaDefaultActive;

  private boolean _fuaDefaultActiveNull =  true;
  
  public void setFuaDefaultActive(
      boolean fuaDefaultActive) {
    _fuaDefaultActive = fuaDefaultActive;
    _fuaDefaultActiveNull = false;
  }

  public boolean getFuaDefaultActive() {
    if (_fuaDefaultActiveNull) {
      throw new UndefinedPrimitiveFieldException("fuaDefaultActive");
    }
    return _fuaDefaultActive;
  }

  public void setFuaDefaultActiveNull() {
    _fuaDefaultActiveNull = true;
  }

  public boolean isFuaDefaultActiveNull() {
    return _fuaDefaultActiveNull;
  }

  private boolean _dependentVerticalLimits;

  private boolean _dependentVerticalLimitsNull =  true;
  
  public void setDependentVerticalLimits(
      boolean dependentVerticalLimits) {
    _dependentVerticalLimits = dependentVerticalLimits;
    _dependentVerticalLimitsNull = false;
  }

  public boolean getDependentVerticalLimits() {
    if (_dependentVerticalLimitsNull) {
      throw new UndefinedPrimitiveFieldException("dependentVerticalLimits");
    }
    return _dependentVerticalLimits;
  }

  public void setDependentVerticalLimitsNull() {
    _dependentVerticalLimitsNull = true;
  }

  public boolean isDependentVerticalLimitsNull() {
    return _dependentVerticalLimitsNull;
  }

  /**
   * Unlike the booleans, the condition uses a plain null reference for absence and has no separate
   * flag.
   */
  private DACondition _condition;
  
  public void setCondition(
      DACondition condition) {
    _condition = condition;
  }

  public DACondition getCondition() {
    return _condition;
  }

  /**
   * Returns 0 for every instance, which keeps the equals/hashCode contract whatever deepEquals
   * decides, since equal objects always share a hash.
   */
  @Override
  public int hashCode() {
    int code=0;
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(
          ExchangeModelType.IEM));
    } else {
      return false;
    }
  }
  
  /**
   * Version 24.0.0, used by the validate overloads that take no explicit version.
   */
  private static final NMVersion CURRENT_VERSION = 
    NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role,
      final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeDelta delta(ModelObject expected) {
    return delta(expected, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public  DependentApplicability copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Returns true at once for the same reference. Otherwise the argument must be a
   * DependentApplicability, and each flag is compared together with its null flag before the
   * condition is compared deeply. The && chain stops at the first attribute that differs.
   */
  public boolean deepEquals(final ComplexModelObject o,
      final EqualsContext context) {
    boolean equals = this==o;
    if (!equals && (o instanceof DependentApplicability)) {
      DependentApplicability that = (DependentApplicability)o;
      equals= Engine.instance._fua.deepEquals(_fua, _fuaNull, that._fua, that._fuaNull, context)
          && Engine.instance._fuaDefaultActive.deepEquals(_fuaDefaultActive, _fuaDefaultActiveNull, that._fuaDefaultActive, that._fuaDefaultActiveNull, context)
          && Engine.instance._dependentVerticalLimits.deepEquals(_dependentVerticalLimits, _dependentVerticalLimitsNull, that._dependentVerticalLimits, that._dependentVerticalLimitsNull, context)
          && Engine.instance._condition.deepEquals(_condition, that._condition, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
      final NMVersion version) {
    // Validation results are cached per object in the context, so an instance reached twice in one
    // pass is validated only once.
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)){
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before its attributes are validated, so a condition graph
      // that leads back here takes the wasVisited branch instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * isSupportedBy returns true for every version in this class, so the unsupported-version error
   * is not created here and the result comes from the attribute errors combined by
   * ClassTypeEngine.add.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context,
      final NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    // No element-level or keyed validation errors exist for this type, so both arguments to
    // ClassTypeEngine.add are null.
    String[] emElementErrorsStr = null;
    
    Map<String,List<ValidationError>> validationErrorsStr = null;
    
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return error;
  }

  /**
   * Errors are collected in attribute declaration order. The list starts null and is built up only
   * through AttributeEngine.add, so it can still be null when every attribute passes.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
      final NMVersion version) {
    List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._fua.validate(_fua, _fuaNull, context, version)); 
    errors = AttributeEngine.add(errors, Engine.instance._fuaDefaultActive.validate(_fuaDefaultActive, _fuaDefaultActiveNull, context, version)); 
    errors = AttributeEngine.add(errors, Engine.instance._dependentVerticalLimits.validate(_dependentVerticalLimits, _dependentVerticalLimitsNull, context, version)); 
    errors = AttributeEngine.add(errors, Engine.instance._condition.validate(_condition, context, version));
    return errors;
  }

  @Override
  public  DependentApplicability deepCopy(CopyContext context) {
    DependentApplicability copy = new  DependentApplicability();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Booleans and their null flags are copied as raw fields, stale values behind a raised null flag
   * included. The condition is deep-copied through its attribute engine with the same context.
   */
  protected void deepCopyAttributes( DependentApplicability copy, CopyContext context) {
    copy._fua = this._fua;
    copy._fuaNull = this._fuaNull;
    copy._fuaDefaultActive = this._fuaDefaultActive;
    copy._fuaDefaultActiveNull = this._fuaDefaultActiveNull;
    copy._dependentVerticalLimits = this._dependentVerticalLimits;
    copy._dependentVerticalLimitsNull = this._dependentVerticalLimitsNull;
    copy._condition = (DACondition)Engine.instance._condition.deepCopy(_condition, context);
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject expected, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair (this, expected) is the visited key, so the same pair met again in one delta pass
    // reuses the delta recorded earlier.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, expected);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A missing expected object produces a null-delta with left false and right true, meaning
      // this side is present and the expected side is null.
      if (expected == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(expected.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(expected.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DependentApplicability)expected, context);
        // When deltaAttributes returns null the delta stays null, and nothing is stored as visited
        // details for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized to its length; for example, differences in fua
          // and condition give a two-element array in declaration order.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if (delta != null){
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a class policy, every attribute is compared with its default algorithm. With one, only
   * the attributes the policy lists are compared, each with the algorithm the policy assigns.
   */
  protected List<AttributeDelta> deltaAttributes(DependentApplicability that,
      DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // A raised null flag is passed as a null Boolean, so an unset flag can be told apart from
      // false when the engine compares the two sides.
      deltas = AttributeEngine.add(deltas,Engine.instance._fua.delta(_fuaNull ? null : _fua,
          that._fuaNull ? null : that._fua, context)); 
      deltas = AttributeEngine.add(deltas,Engine.instance._fuaDefaultActive.delta(_fuaDefaultActiveNull ? null : _fuaDefaultActive,
          that._fuaDefaultActiveNull ? null : that._fuaDefaultActive, context)); 
      deltas = AttributeEngine.add(deltas,Engine.instance._dependentVerticalLimits.delta(_dependentVerticalLimitsNull ? null : _dependentVerticalLimits,
          that._dependentVerticalLimitsNull ? null : that._dependentVerticalLimits, context)); 
      deltas = AttributeEngine.add(deltas,Engine.instance._condition.delta(_condition, that._condition,  context));
    } else {
        // An attribute missing from the policy is left out of the delta entirely, even if the two
        // objects differ in it.
        if (classPolicy.containsAttribute(Attributes.fua)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fua);
          deltas = AttributeEngine.add(deltas,Engine.instance._fua.delta(_fuaNull ? null : _fua,
              that._fuaNull ? null : that._fua, 
              algorithm,context)); 
        }
        if (classPolicy.containsAttribute(Attributes.fuaDefaultActive)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaDefaultActive);
          deltas = AttributeEngine.add(deltas,Engine.instance._fuaDefaultActive.delta(_fuaDefaultActiveNull ? null : _fuaDefaultActive,
              that._fuaDefaultActiveNull ? null : that._fuaDefaultActive, 
              algorithm,context)); 
        }
        if (classPolicy.containsAttribute(Attributes.dependentVerticalLimits)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dependentVerticalLimits);
          deltas = AttributeEngine.add(deltas,Engine.instance._dependentVerticalLimits.delta(_dependentVerticalLimitsNull ? null : _dependentVerticalLimits,
              that._dependentVerticalLimitsNull ? null : that._dependentVerticalLimits, 
              algorithm,context)); 
        }
        if (classPolicy.containsAttribute(Attributes.condition)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
          deltas = AttributeEngine.add(deltas,Engine.instance._condition.delta(_condition, that._condition, algorithm, context));
        }
    }
    return deltas;
  }

  /**
   * Attribute keys used by the engines and by delta policies. Every constant reports support for
   * all versions.
   */
  public static enum Attributes implements Versioned {
    fua,
    fuaDefaultActive,
    dependentVerticalLimits,
    condition;

    public boolean isSupportedBy(NMVersion version) {
          return true;
    }
  }
  
  public boolean isSupportedBy(NMVersion version) {
      return true;
  }
  
  /**
   * Singleton metadata for this class. instance is created when Engine is first loaded, and its
   * attribute engines are filled only by initialise, so code reading instance._fua and the other
   * fields depends on initialise having run first.
   */
  public static class Engine extends ClassEngine {
    /**
     * Created as neither abstract nor final, matching the declaration of DependentApplicability.
     */
    public static final DependentApplicability.Engine instance = new  DependentApplicability.Engine(DependentApplicability.class, false, false);
    public AttributeEngine<Attributes> _fua;
    public AttributeEngine<Attributes> _fuaDefaultActive;
    public AttributeEngine<Attributes> _dependentVerticalLimits;
    public AttributeEngine<Attributes> _condition;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // One affecting-contexts set is shared by all four attribute engines, while each engine gets
      // its own type engine and fresh contextual maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _fua = new AttributeEngine<Attributes>(Attributes.fua, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _fuaDefaultActive = new AttributeEngine<Attributes>(Attributes.fuaDefaultActive, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _dependentVerticalLimits = new AttributeEngine<Attributes>(Attributes.dependentVerticalLimits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The condition is handled by a class-type engine that wraps the DACondition engine
      // singleton, so deep equality, copying, validation and delta on the condition go through
      // DACondition's own logic.
      defaultEngine = new ClassTypeEngine(DACondition.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _condition = new AttributeEngine<Attributes>(Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public  DependentApplicability create() {
      return new  DependentApplicability();
    }
  }
}
