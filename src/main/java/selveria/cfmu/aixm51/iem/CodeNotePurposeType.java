/*
 * Holds the note-purpose code, a single constant, as a ModelEnum and compares it with another
 * model object. delta(o) creates an IEM DeltaContext and defers to delta(o, context), which caches
 * each this/o pair's result in that context so repeats reuse it. Validation always yields null,
 * and the Engine singleton builds typed arrays for generic enum handling.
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

public enum CodeNotePurposeType implements ModelEnum{
   /**
    * With one constant, a value difference can only come from an object of another type or from
    * null.
    */
   REMARK;

	private static final long serialVersionUID = 1L;
	/**
	 * Default version, 24.0.0, used by validate(String).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Compared against o.typeId() in delta to detect a different enum type.
	 */
	public static final String TYPE_ID = "aixm51_CodeNotePurposeType";

	public String typeId(){
		return TYPE_ID;
	}

	/**
	 * Identity for delta purposes is the constant itself.
	 */
	public Object deltaId(){
		return this;
	}

	public boolean isSupportedBy(NMVersion version){
		return true;
	}

	/**
	 * Forwards with CURRENT_VERSION; every validate overload here returns null.
	 */
	public EnumTypeValidationError validate(String role){
		return validate(role, CURRENT_VERSION);
	}
	
	public EnumTypeValidationError validate(String role, NMVersion version){
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context){
		return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version){
		return null;
	}

	/**
	 * Fresh IEM context per call, so visited pairs are not shared with other comparisons.
	 */
	public EnumTypeDelta delta(ModelObject o){
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Yields null when nothing differs, otherwise an EnumTypeDelta with the null, type-id and
	 * value parts that apply.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context){
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// Pair already visited in this context: return the stored result, which may be null.
		if(context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else{
			context.setVisited(identityPair);

			if(null == o){
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// FALSE on the left marks this side as present, TRUE on the right marks o as null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else{
				// Example: REMARK against REMARK has equal type ids, so this branch is skipped and
				// only "REMARK" versus "REMARK" reaches the string engine.
				if(!typeId().equals(o.typeId())){
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			String oValue = (null == o) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(null != valueDelta){
				// The delta object is created only when some difference has been found.
				if(null == delta){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Saved even when null so the pair is not recomputed.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	public static final class Engine extends EnumEngine{
		private Engine(){
			super(CodeNotePurposeType.class);
		}

		public static final Engine instance = new Engine();

		/**
		 * Typed array for generic engine code.
		 */
		public CodeNotePurposeType[] createArray(int length){
			return new CodeNotePurposeType[length];
		}
	}
}
