package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * This enumeration type is a tool for the handling of database errors 
 for the CUA interface.
 */
public enum ErrorStatus implements  ModelEnum {
  /** The alteration has been done successfully */
  DONE, 
  /** At least one the parameters has been modified (e.g betweeen
   * the time of the DB retrieval and the moment the alteration
   * is binded)
   */
  MODIFIED, 
  /** That object could not be modified / deleted in the DB (as it
     was not found.)
  */
  NOT_FOUND, 
  PRIMARY_KEY_DUPLICATION,
  FOREIGN_KEY_NOT_FOUND, 
  /** Impossible to delete a row in the DB, which have rows in
     * other tables depending on it.
   */
  DEPENDENT_ROWS_IN_CHILD_TABLE_EXISTS,
  DATA_CONTENTS_ERROR,
  OTHER_ERROR;

  private static final long serialVersionUID = 1L;
  /**
   * Exchange model version passed on when validate gets no version. The overload that receives it
   * ignores it, so it only fills the argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0}); // NOI18N

  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * Every constant is reported as supported by every version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * Always null: no constant fails validation, whatever the role or version.
   */
  public EnumTypeValidationError validate(
    String role,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }
  
  public EnumTypeValidationError validate(
    ValidateContext context,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  /**
   * Each call starts a fresh IEM context, so recorded visits are never shared with another
   * comparison.
   */
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already seen reuses its stored result, which may be null when nothing differed.
    // Marking the pair before the work means a nested visit of the same pair does not start over.
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left stands for this constant, which is never null; right stands for the missing object.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Values are compared by constant name. A value delta may therefore be added on top of the
      // null or type delta, for example DONE compared with null.
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      // Stored even when null, so a repeated pair also reports no difference.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  /**
   * Shared engine for this enum; the private constructor keeps instance the only one.
   */
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();
    
    private Engine() {
      super(ErrorStatus.class);
    }
    
    @Override
    public ErrorStatus[] createArray(int length) {
      return new ErrorStatus[length];
    }
  }
  
  public static final String TYPE_ID = "_atfcm_ErrorStatus"; // NOI18N
}
