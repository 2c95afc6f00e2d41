/*
 * Fixed set of improvement event subtypes that plugs into the model framework as a ModelEnum.
 * Every validate overload returns null, so no constant is ever reported invalid. delta compares
 * this constant with another model object and records the outcome in a DeltaContext keyed by the
 * identity pair. That record lets a repeated comparison reuse the stored result instead of
 * recomputing it.
 */
package selveria.cfmu.nop.iem.event;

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

public enum AirspaceImprovementEventSubtype implements ModelEnum {
	AIP,
	AIRSPACE_STRUCTURE,
	ATC_SECTOR,
	ATS_ROUTE,
	ATM_SYSTEM,
	CDR,
	CIVIL_MILITARY_AIRSPACE,
	DCT,
	FREE_ROUTE_AIRSPACE,
	NIGHT_ROUTE,
	PBN,
	RAD,
	ROUTE_DESIGNATION,
	TMA,
	VERTICAL_FE,
	_50_MPCPE_S,
	SPECIAL;

	private static final long serialVersionUID = 1L;

	/**
	 * Version used by the one-argument validate overload.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Singleton engine; createArray gives the framework a way to build typed arrays of this enum.
	 */
	public final static class Engine extends EnumEngine {
		public final static Engine instance = new Engine();
		
		private Engine() {
			super(AirspaceImprovementEventSubtype.class);
		}

		public AirspaceImprovementEventSubtype[] createArray(int length) {
			return new AirspaceImprovementEventSubtype[length];
	    }

    }

	public static final String TYPE_ID = "nop_event_AirspaceImprovementEventSubtype";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Forwards with the fixed current version, and that overload returns null like the others.
	 */
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		return null;
	}

	/**
	 * Uses a fresh IEM context, so no visited pairs carry over from earlier comparisons.
	 */
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		// Stays null when nothing differs. For example, comparing TMA with TMA adds no null or
		// type part, and if the string engine reports no change in the names, null is returned.
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already seen returns its stored result, which may be null, without comparing
		// again.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null argument is recorded as a null delta with left false and right true; the name
			// comparison below then runs against null.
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
			// Compares constant names as strings, so AIP against TMA is a difference in the names
			// "AIP" and "TMA".
			String oValue = o == null ? null : o.toString();
	        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a later call on the same pair returns the same result.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
    
}
