package selveria.cfmu.cua.config.editable.common2;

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
 * Enumeration of date formats for cells containing dates on them.
 */
public enum DateFormat implements ModelEnum {

  /**
   * One of the three formats supported: DDHMM, DDHMMSS and DD/MM HHMM
   */
  TARGET_DATE_FORMAT,
  /**
   * Display the timestamp in the regular format of DD/MM/YYYY HHMMSS
   */
  TIMESTAMP_DD_MM_YYYY_HH_MI_SS,
  /**
   * Display the timestamp in the regular format of DD/MM HHMMSS
   */
  TIMESTAMP_DD_MM_HH_MI_SS,
  /**
   * Compact time format with restricted knowledge of the day (day given by 3
   * digits only, not included). Example: 063456
   */
  COMPACT_TIME_FORMAT,
  /**
   * Time-only format. Example: 08:15:42
   */
  TIME_FORMAT,
  /**
   * Date-time format as the regular java notation. Example: 20-01-2012 12:00:00
   */
  DATE_TIME_FORMAT,
  /**
   * Short format meant for a small space. Example: 18-03 13:36:00
   */
  MAP_TIME_FORMAT,
  /**
   * HH:MM:SS TIME_FORMAT
   */
  HH_MM_SS_TIME_FORMAT,
  /**
   * MM/DD HH:MM
   */
  DAY_HHMM_FORMAT,
  /**
   * DD HH:MM
   */
  COMPACT_TARGET_DATE_FORMAT;

  private static final long serialVersionUID = 1L;

  /**
   * The version used when validate is called without one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DateFormat";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Always null: every constant is valid in every version.
   */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
  }

  /**
   * Convenience form that uses a fresh IEM delta context.
   */
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Unlike the class deltas, one enum delta can carry a type id difference and a value difference
   * together. The result is recorded in the context even when it is null.
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Calculating delta details
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Values are compared by their toString text. A null other therefore also yields a value
      // delta against null.
      String oValue = (o == null) ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      // Save the delta
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  /**
   * Final, with a private constructor, so instance is the only engine. DateColumn's enum type
   * engine wraps it.
   */
  public static final class Engine extends EnumEngine {

    public static final DateFormat.Engine instance = new Engine();

    private Engine() {
      super(DateFormat.class);
    }

    /**
     * Lets the generic enum engine build typed arrays of this enum.
     */
    public DateFormat[] createArray(int length) {
      return new DateFormat[length];
    }

  }

}
