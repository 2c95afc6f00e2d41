/*
 * Defines a two-constant enum model type and works out how one of its constants differs from
 * another model object. The delta method records the pair of objects as visited in a DeltaContext,
 * then builds a null, type-id or value difference as each applies, and stores the result so a
 * repeat request for that pair in the same context gets the stored result. The nested Engine is
 * one shared instance that hands the enum class to EnumEngine and builds typed arrays.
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

public enum CodeMathOperandType implements ModelEnum {
	  ADD,
	  SUBTRACT;
	  
	  private static final long serialVersionUID = 1L;
	  
	  /**
	   * Default version that the one-argument validate passes on.
	   */
	  private static final NMVersion CURRENT_VERSION = NMVersion
	      .getNMVersion(new int[] { 24, 0, 0 });

	  public static final String TYPE_ID = "aixm51_CodeMathOperandType";

	  public static final class Engine extends EnumEngine {
	    public static final Engine instance = new Engine();

	    private Engine() {
	      super(CodeMathOperandType.class);
	    }

	    @Override
	    public CodeMathOperandType[] createArray(int length) {
	      return new CodeMathOperandType[length];
	    }
	  }

	  public String typeId() {
	    return TYPE_ID;
	  }

	  public Object deltaId() {
	    return this;
	  }

	  /**
	   * Returns true for any version, null included, so no constant is restricted by version.
	   */
	  public boolean isSupportedBy(NMVersion version) {
	    return true;
	  }
	  
	  @Override
	  public EnumTypeValidationError validate(String role) {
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
	    // Each call builds a fresh IEM context, so nothing visited in an earlier call is reused.
	    return delta(other, new DeltaContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

	    EnumTypeDelta delta = null;
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
	        this, o);

	    // A pair already visited in this context returns its stored delta, which is null if no
	    // difference was recorded.
	    if (context.wasVisited(identityPair)) {
	      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	    } else {
	      // The pair is marked visited before the comparison runs, so a nested request for the
	      // same pair during this call takes the branch above instead of recomputing.
	      context.setVisited(identityPair);
	      if (o == null) {
	        delta = new EnumTypeDelta();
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
	      // The value is compared even after a null or type difference. For ADD against SUBTRACT
	      // the type ids match, so only the strings "ADD" and "SUBTRACT" are compared.
	      String oValue = o == null ? null : o.toString();
	      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
	          this.toString(), oValue, context);
	      if (valueDelta != null) {
	        if (delta == null) {
	          delta = new EnumTypeDelta();
	        }
	        delta.setValueDelta(valueDelta);
	      }
	      context.setVisitedDetails(identityPair, delta);
	    }
	    // Null means no null, type or value difference was recorded.
	    return delta;
	  }
	}
