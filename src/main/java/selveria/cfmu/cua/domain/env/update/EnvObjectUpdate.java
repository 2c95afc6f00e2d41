/*
 * An abstract level between EnvObject and the concrete update kinds listed in Discriminator that
 * adds no fields of its own. Hashing, validation, copying and delta computation call EnvObject's
 * versions and add nothing further. Equality additionally requires the other object to be an
 * EnvObjectUpdate. typeId(Class) makes a caller asking at this level or at EnvObject see this
 * level's type id.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.List;
import java.util.Map;

public abstract class EnvObjectUpdate extends EnvObject {
  
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_update_EnvObjectUpdate";
  public static enum Discriminator { _env_update_az_AerodromeSetUpdate, _env_update_rs_AbstractRestrictionUpdate, _env_update_rg_RestrictionGroupUpdate, _env_update_tv_PermanentOtmvUpdate, _env_update_rl_ReferenceLocationUpdate, _env_update_pt_PointUpdate, _env_update_vs_TrafficVolumeSetUpdate, _env_update_ad_AerodromeUpdate, _env_update_rt_RouteUpdate, _env_update_as_AirspaceUpdate, _env_update_tv_TrafficVolumeUpdate, _env_update_ut_UnitUpdate, _env_update_ab_AirblockUpdate };
  /**
   * Enum.valueOf throws IllegalArgumentException for a type id that is not among the constants.
   */
  public static Discriminator discriminator(EnvObjectUpdate value) { return Discriminator.valueOf(value.typeId(EnvObjectUpdate.class)); }
  
  @Override
  public String typeId() { return TYPE_ID; }

  @Override
  public Object deltaId() { return this; }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Example: typeId(EnvObjectUpdate.class) and typeId(EnvObject.class) both yield TYPE_ID; any
    // other invoker class is answered by EnvObject's typeId(Class).
    if (invokerClass == EnvObjectUpdate.class || invokerClass == EnvObjectUpdate.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }

  }

  @Override
  public int hashCode() {
    // No fields of its own, so the parent hash is kept unchanged.
    int code = super.hashCode();
    return code;
  }
  
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // Identity is accepted at once; otherwise EnvObject's comparison must pass and the other
    // object must also be an EnvObjectUpdate.
    if (! equals && super.deepEquals(o, context) && o instanceof EnvObjectUpdate) {
      equals = true;
    }
    return equals;
  }

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Parent errors come first; this level then contributes no attribute errors of its own.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = null;
    attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  /**
   * Always null, since this class declares no attribute fields of its own.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    return errors;
  }

  protected void deepCopyAttributes(EnvObjectUpdate copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
  }

  protected List<AttributeDelta> deltaAttributes(EnvObjectUpdate that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    return deltas;
  }




  /**
   * Every constant reports support for any version.
   */
  public enum Attributes implements Versioned {
    uuid ,
    uid ,
    bid ;

    public boolean isSupportedBy(NMVersion version) { return true; } 
  }
  



  @Override
  public boolean isSupportedBy(NMVersion version) { return true; }

  /**
   * Engine for this abstract level; initialise only runs the EnvObject setup.
   */
  public static class Engine extends EnvObject.Engine {
    public static final Engine instance = new Engine(EnvObjectUpdate.class, true, false);

    protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
    }

    /**
     * Always throws because this level is abstract.
     */
    public EnvObjectUpdate create() {
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.EnvObjectUpdate\\'");
    }
  }
}
