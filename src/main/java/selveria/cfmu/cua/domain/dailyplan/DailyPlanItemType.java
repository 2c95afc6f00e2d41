/*
 * Defines six daily plan item categories as a `ModelEnum`. The `Engine` singleton lets the generic
 * engine code create typed arrays of the enum. Every `validate` overload returns null or delegates
 * to one that does. `delta` records a null or type-id difference together with any difference in
 * string value, and stores the result per pair in the context.
 */
package selveria.cfmu.cua.domain.dailyplan;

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

public enum DailyPlanItemType implements ModelEnum {
	HEADLINE, 
	EVENT, 
	ACC, 
	NAT, 
	WEATHER, 
	OTHER,
	;
	
	private static final long serialVersionUID = 1L;
    
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    
	public static final class Engine extends EnumEngine
	{
		/**
		 * The single instance referenced by `DailyPlanItem`'s category attribute engine.
		 */
		public static final Engine instance = new Engine();
		
		private Engine() {
			super(DailyPlanItemType.class);
		}
		
		@Override
	    public DailyPlanItemType[] createArray(int $arrayLength) {
	        return new DailyPlanItemType[$arrayLength];
	    }
	}
	
	public final static String TYPE_ID = "_dailyplan_DailyPlanItemType";

	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion $version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(final String $role) {
		return validate($role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(final String $role, NMVersion $version) {
		// Returns null, so no error is reported for any role or version.
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext $context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext $context, NMVersion $version) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject $arg) {
		return delta($arg, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject $arg, DeltaContext $context) {
		EnumTypeDelta $result = null;
	 	IdentityPair<ModelObject> $identity = new IdentityPair<ModelObject>(this, $arg);
		// The pair (this, argument) is the visited key, and a repeat visit in one context reuses
		// the stored result.
		if ($context.wasVisited($identity)) {
			$result = (EnumTypeDelta) ($context.getVisitedDetails($identity));
		}
		else {
		$context.setVisited($identity);
		if ($arg == null) {
			$result = new EnumTypeDelta();
			BooleanTypeDelta $d =new BooleanTypeDelta();
			$d.setLeft(Boolean.FALSE);
			$d.setRight(Boolean.TRUE);
			$result.setNullDelta($d);
		} else if (!typeId().equals($arg.typeId())) {
			$result = new EnumTypeDelta();
			StringTypeDelta $typeIdDelta = new StringTypeDelta();
			$typeIdDelta.setLeft(typeId());
			$typeIdDelta.setRight($arg.typeId());
			$result.setTypeIdDelta($typeIdDelta);
		}
		// A null argument is compared as a null string. For example, `EVENT` against `ACC`
		// produces a value delta from `"EVENT"` to `"ACC"`.
		String $s = $arg == null? null:$arg.toString();
		StringTypeDelta $d = StringTypeEngine.instance.delta(this.toString(),$s,$context);
		if ($d != null) {
			if ($result == null) {
				$result = new EnumTypeDelta();
			}
			$result.setValueDelta($d);
		}
		// The result is stored even when null, unlike `DailyPlanItem.delta`.
		$context.setVisitedDetails($identity, $result);
	}
	return $result;
	}

}
