/*
 * Three-constant enum model type whose validation returns no error for any role, context or
 * version, and whose delta method compares one constant with another model object. A delta checks
 * three things in a fixed order: whether the other object is null, whether its type id differs,
 * and then, through StringTypeEngine, how the two constant names differ. Each difference found is
 * attached to a single EnumTypeDelta, and the result is kept in the DeltaContext under the
 * identity pair of both objects.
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

public enum CodeMilitaryOperationsType implements ModelEnum {
	  CIVIL,
	  MIL,
	  JOINT;
	  
	  private static final long serialVersionUID = 1L;
	  
	  private static final NMVersion CURRENT_VERSION = NMVersion
	      .getNMVersion(new int[] { 24, 0, 0 });

	  public static final String TYPE_ID = "aixm51_CodeMilitaryOperationsType";

	  /**
	   * The private constructor keeps instance as the only Engine. createArray(n) returns an array
	   * of n null slots, and a negative n throws NegativeArraySizeException.
	   */
	  public static final class Engine extends EnumEngine {
	    public static final Engine instance = new Engine();

	    private Engine() {
	      super(CodeMilitaryOperationsType.class);
	    }

	    @Override
	    public CodeMilitaryOperationsType[] createArray(int length) {
	      return new CodeMilitaryOperationsType[length];
	    }
	  }

	  public String typeId() {
	    return TYPE_ID;
	  }

	  /**
	   * The constant itself serves as its delta identity, so equal constants share one id.
	   */
	  public Object deltaId() {
	    return this;
	  }

	  public boolean isSupportedBy(NMVersion version) {
	    return true;
	  }
	  
	  @Override
	  public EnumTypeValidationError validate(String role) {
	    // Passes CURRENT_VERSION to the two-argument form, which also returns null.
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
	    return delta(other, new DeltaContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

	    EnumTypeDelta delta = null;
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
	        this, o);

	    if (context.wasVisited(identityPair)) {
	      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	    } else {
	      context.setVisited(identityPair);
	      if (o == null) {
	        delta = new EnumTypeDelta();
	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        // Left FALSE and right TRUE record that this side is present and the other side is
	        // null.
	        nullDelta.setLeft(Boolean.FALSE);
	        nullDelta.setRight(Boolean.TRUE);
	        delta.setNullDelta(nullDelta);
	      } else if (!this.typeId().equals(o.typeId())) {
	        // For example, MIL here against CodeMilitaryStatusType.MIL gives the type ids
	        // "aixm51_CodeMilitaryOperationsType" and "aixm51_CodeMilitaryStatusType", so a
	        // type-id delta is built, while both value strings are "MIL".
	        delta = new EnumTypeDelta();
	        StringTypeDelta typeIdDelta = new StringTypeDelta();
	        typeIdDelta.setLeft(this.typeId());
	        typeIdDelta.setRight(o.typeId());
	        delta.setTypeIdDelta(typeIdDelta);
	      }
	      String oValue = o == null ? null : o.toString();
	      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
	          this.toString(), oValue, context);
	      // A null value delta is taken to mean no value difference, and a delta object is created
	      // only when there is something to attach.
	      if (valueDelta != null) {
	        if (delta == null) {
	          delta = new EnumTypeDelta();
	        }
	        delta.setValueDelta(valueDelta);
	      }
	      context.setVisitedDetails(identityPair, delta);
	    }
	    return delta;
	  }
	}
