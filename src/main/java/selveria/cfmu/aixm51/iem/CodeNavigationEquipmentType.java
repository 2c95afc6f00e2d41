/*
 * Enum model type of twenty-five constants, thirteen of which carry a double-underscore prefix,
 * with validation that never reports an error and a delta method that compares a constant with
 * another model object. A delta records, in order, a null difference, a type-id difference and a
 * difference between the two constant names as given by StringTypeEngine, and collects them in one
 * EnumTypeDelta. Results are stored in the DeltaContext per identity pair, so repeat and nested
 * requests within one context reuse them. Engine is a singleton that binds EnumEngine to this
 * class.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodeNavigationEquipmentType implements ModelEnum {
	  DME,
	  VOR_DME,
	  DME_DME,
	  TACAN,
	  ILS,
	  MLS,
	  GNSS,
	  WAAS,
	  LORAN,
	  INS,
	  FMS,
	  OTHER,

	  /**
	   * The prefixed constants are separate values whose names keep the prefix, so __ADR__DME and
	   * DME give different value strings in delta.
	   */
	  __ADR__GBAS_CAPABILITY,
	  __ADR__LPV,
	  __ADR__LORAN_C,
	  __ADR__DME,
	  __ADR__ADF,
	  __ADR__GNSS,
	  __ADR__INERTIAL_NAVIGATION, 
	  __ADR__MLS,
	  __ADR__ILS,
	  __ADR__VOR,
	  __ADR__TACAN,
	  __ADR__RVSM_APPROVED,
	  __ADR__MNPS_APPROVED;

	  private static final long serialVersionUID = 1L;
	  
	  private static final NMVersion CURRENT_VERSION = NMVersion
	      .getNMVersion(new int[] { 24, 0, 0 });

	  /**
	   * Equal type ids are what lets two constants of this enum be compared by value alone.
	   */
	  public static final String TYPE_ID = "aixm51_CodeNavigationEquipmentType";

	  public static final class Engine extends EnumEngine {
	    public static final Engine instance = new Engine();

	    private Engine() {
	      super(CodeNavigationEquipmentType.class);
	    }

	    @Override
	    public CodeNavigationEquipmentType[] createArray(int length) {
	      // Returns an array of the requested length with all slots null; a negative length throws
	      // NegativeArraySizeException.
	      return new CodeNavigationEquipmentType[length];
	    }
	  }

	  public String typeId() {
	    return TYPE_ID;
	  }

	  public Object deltaId() {
	    return this;
	  }

	  public boolean isSupportedBy(NMVersion version) {
	    return true;
	  }
	  
	  @Override
	  public EnumTypeValidationError validate(String role) {
	    // Uses CURRENT_VERSION as the version; the overload it calls returns null.
	    return validate(role, CURRENT_VERSION);
	  }

	  @Override
	  public EnumTypeValidationError validate(String role, NMVersion version) {
	    return null;
	  }

	  @Override
	  public EnumTypeValidationError validate(ValidateContext context) {
	    return null;
	  }

	  @Override
	  public EnumTypeValidationError validate(ValidateContext context,
	      NMVersion version) {

	    return null;
	  }


	  @Override
	  public EnumTypeDelta delta(ModelObject other) {
	    // With no caller context there is no visited state, so the result is computed afresh.
	    return delta(other, new DeltaContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

	    EnumTypeDelta delta = null;
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
	        this, o);

	    // Revisits return the stored delta without checking o again.
	    if (context.wasVisited(identityPair)) {
	      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	    } else {
	      context.setVisited(identityPair);
	      if (o == null) {
	        delta = new EnumTypeDelta();
	        // FALSE on the left for this present constant and TRUE on the right for the absent
	        // other side.
	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
	      // Example: __ADR__GNSS against GNSS in this same enum gives no type-id delta, and the
	      // value comparison sees "__ADR__GNSS" against "GNSS".
	      String oValue = o == null ? null : o.toString();
	      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
	          this.toString(), oValue, context);
	      if (valueDelta != null) {
	        if (delta == null) {
	          delta = new EnumTypeDelta();
	        }
	        delta.setValueDelta(valueDelta);
	      }
	      // The delta is stored after it is built, so a later lookup of this pair in the same
	      // context sees the full result.
	      context.setVisitedDetails(identityPair, delta);
	    }
	    return delta;
	  }
	}
