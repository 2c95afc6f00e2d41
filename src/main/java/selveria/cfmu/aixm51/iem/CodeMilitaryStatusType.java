/*
 * Four-constant enum model type that can report how one of its constants differs from another
 * model object, with each result kept per object pair in a DeltaContext. Callers either pass their
 * own context, which shares visited state across a larger comparison, or use the one-argument
 * delta, which starts from an empty IEM context. Every form of validation returns null. The nested
 * Engine is a shared singleton bound to this enum class.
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

public enum CodeMilitaryStatusType implements ModelEnum {
	  MIL,
	  CIVIL,
	  ALL,
	  OTHER;

	  private static final long serialVersionUID = 1L;
	  
	  private static final NMVersion CURRENT_VERSION = NMVersion
	      .getNMVersion(new int[] { 24, 0, 0 });

	  /**
	   * Compared with the other object's typeId to detect a comparison across enum types.
	   */
	  public static final String TYPE_ID = "aixm51_CodeMilitaryStatusType";

	  public static final class Engine extends EnumEngine {
	    public static final Engine instance = new Engine();

	    private Engine() {
	      super(CodeMilitaryStatusType.class);
	    }

	    @Override
	    public CodeMilitaryStatusType[] createArray(int length) {
	      return new CodeMilitaryStatusType[length];
	    }
	  }

	  public String typeId() {
	    return TYPE_ID;
	  }

	  public Object deltaId() {
	    return this;
	  }

	  /**
	   * Returns true whatever version is passed.
	   */
	  public boolean isSupportedBy(NMVersion version) {
	    return true;
	  }
	  
	  @Override
	  public EnumTypeValidationError validate(String role) {
	    return validate(role, CURRENT_VERSION);
	  }

	  /**
	   * Returns null for every role and version, so no error is produced.
	   */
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
	    // Pairs this constant with o, which may be null, as the key for visited state in the
	    // context.
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
	        this, o);

	    if (context.wasVisited(identityPair)) {
	      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	    } else {
	      context.setVisited(identityPair);
	      // When o is null, the null delta is set and the value comparison below still runs
	      // against a null string, for example "OTHER" against null.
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
	      // toString is not overridden, so it gives the constant name. CIVIL against
	      // CodeMilitaryOperationsType.CIVIL therefore yields a type-id delta, while both value
	      // strings are "CIVIL".
	      String oValue = o == null ? null : o.toString();
	      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
	          this.toString(), oValue, context);
	      if (valueDelta != null) {
	        if (delta == null) {
	          delta = new EnumTypeDelta();
	        }
	        delta.setValueDelta(valueDelta);
	      }
	      // The result is stored even when it is null, so a later request for this pair returns
	      // the same outcome without recomputing.
	      context.setVisitedDetails(identityPair, delta);
	    }
	    return delta;
	  }
	}
