/*
 * Holds a single period attribute shared by the state-update kinds named in Discriminator.
 * Equality, validation, copying and delta work for that attribute all go through the shared
 * Engine.instance. Each of these reads the period through Engine.instance._period, which is only
 * assigned in Engine.initialise, so that must have run first. Subclasses supply
 * validate(ValidateContext, NMVersion) and reuse validateClass, deepCopyAttributes and
 * deltaAttributes for the inherited period. The convenience overloads fill in the IEM exchange
 * model type, the default validation context and CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.update;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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

public abstract class EnvObjectStateUpdate implements ModelClass {
  
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_update_EnvObjectStateUpdate";
  /**
   * Constant names are matched against type ids by name in discriminator.
   */
  public static enum Discriminator { _env_update_rs_RestrictionStateUpdate, _env_update_ab_AirblockStateUpdate, _env_update_ut_UnitStateUpdate, _env_update_rt_OtsRouteStateUpdate, _env_update_as_AirspaceStateUpdate, _env_update_pt_PointStateUpdate, _env_update_vs_TrafficVolumeSetStateUpdate, _env_update_rt_AbstractRouteStateUpdate, _env_update_rg_RestrictionGroupStateUpdate, _env_update_az_AerodromeSetStateUpdate, _env_update_rl_ReferenceLocationStateUpdate, _env_update_ad_AerodromeStateUpdate, _env_update_tv_TrafficVolumeStateUpdate };
  /**
   * Enum.valueOf throws IllegalArgumentException when the returned type id has no matching
   * constant, so the plain TYPE_ID of this class cannot be mapped.
   */
  public static Discriminator discriminator(EnvObjectStateUpdate value) { return Discriminator.valueOf(value.typeId(EnvObjectStateUpdate.class)); }
  
  public String typeId() { return TYPE_ID; }

  public Object deltaId() { return this; }

  /**
   * The invoker class is ignored and the answer is whatever typeId() returns, so a subclass
   * override of typeId() decides the result for every caller.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();

  }

  /**
   * Stores the given reference as is, with no copy.
   */
  public void setPeriod(selveria.cfmu.cua.domain.Period _period) {
    this._period = _period;
  }
  
  public selveria.cfmu.cua.domain.Period getPeriod() {
    return _period;
  }
  
  /**
   * Constant zero for all instances, which stays consistent with equals however deepEquals
   * decides.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  /**
   * Final, so every subclass compares through deepEquals in the IEM model; objects that are not
   * ComplexModelObject, including null, are never equal.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  public enum Attributes implements Versioned {
    period; 
    public boolean isSupportedBy(NMVersion version) { return true; } 
  }
  
  
  /**
   * Version assumed by the overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

  @Override  
  public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version); }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }

  /**
   * Left to subclasses; validateClass is available to them for the shared period check.
   */
  @Override
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

  /**
   * Uses a fresh IEM delta context; the cast assumes the two-argument delta yields a
   * ClassTypeDelta.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) { return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM)); }

  private selveria.cfmu.cua.domain.Period _period;

  
  /**
   * Identity is accepted at once; otherwise the other object must be an EnvObjectStateUpdate whose
   * period matches under the period engine, and no subclass fields are compared here.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals &&
      o instanceof EnvObjectStateUpdate) {
      EnvObjectStateUpdate that = (EnvObjectStateUpdate)o;
      equals = Engine.instance._period.deepEquals(this._period, that._period, context) && 
        true;
    }
    return equals;
  }

  /**
   * A version error is built only when isSupportedBy rejects the version, which this class's
   * isSupportedBy never does. That error and the period's errors are then passed to
   * ClassTypeEngine.add under this object's type id. The element and keyed error slots are null
   * because this level has none.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = null;
    attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
    return errors;
  }

  protected void deepCopyAttributes(EnvObjectStateUpdate copy, CopyContext context) {
    copy._period = (selveria.cfmu.cua.domain.Period)Engine.instance._period.deepCopy(this._period, context);
  }

  /**
   * Worked cases: with no policy for TYPE_ID the periods are compared with the engine's default
   * algorithm. With a policy that lists period, its algorithm is used instead. With a policy that
   * omits period, nothing is compared and null is returned.
   */
  protected List<AttributeDelta> deltaAttributes(EnvObjectStateUpdate that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
    } else if (classPolicy.containsAttribute(Attributes.period)) {
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
    }
    return deltas;
  }

  public boolean isSupportedBy(NMVersion version) { return true; }



  /**
   * Per-class metadata singleton holding the attribute engine used by the instance methods above.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(EnvObjectStateUpdate.class, true, false);
    public AttributeEngine<Attributes> _period;

    protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * The period attribute gets a default engine over the Period class engine, and empty
     * context-specific engine, presence and affecting-context tables.
     */
    protected void initialise() {
      super.initialise();
      java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Period.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _period = new AttributeEngine(Attributes.period, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
    }

    /**
     * Always throws because the class is registered as abstract.
     */
    public EnvObjectStateUpdate create() {
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate\\'");
    }
  }
}
