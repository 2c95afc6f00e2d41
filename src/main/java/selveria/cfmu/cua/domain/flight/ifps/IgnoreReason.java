/*
 * Lists the reasons a flight's IFPS processing may be ignored and connects them to the
 * exchange-model engine. A singleton Engine registers the enum class and builds typed arrays.
 * Every validate overload reports no error. Delta compares this constant with another model
 * object: it flags a null other or a differing type id, always adds a name-based value difference
 * through the string engine, and caches the outcome per object pair in the DeltaContext supplied.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

//VALUES:
// IgnoreDBS
// Ignore due to DBS refile problem

// IgnoreIFPSUserManual
// Ignore due to IFPS User Manual

// IgnoreNonStandardRouteCoordinated
// Ignore due to having the route filed properly but being non-standard and this has been coordinated

// IgnoreOperationalInstruction
// Ignore due to Operational Instructions or other document (for unspecified bullets/instructions of operational instructions)

// IgnoreOther
// Ignore due to other reason

// IgnoreSpecialStatusFlight
// IFPS is ignored due to an ongoing Special Status Flight process

public enum IgnoreReason
implements ModelEnum{
	IgnoreDBS,
	IgnoreIFPSUserManual,
	IgnoreOperationalInstruction,
	IgnoreNonStandardRouteCoordinated,
	IgnoreSpecialStatusFlight,
	IgnoreOther;

	private static final long serialVersionUID = 1L;

	public static final class Engine
	extends     EnumEngine{

		/**
		 * This is the single shared engine; the private constructor allows no other.
		 */
		public static final Engine instance = new Engine();

		private Engine(){
			super(IgnoreReason.class);
		}

		/**
		 * Returns an array of this enum type with the requested length.
		 */
		public IgnoreReason[] createArray(int size){
			return new IgnoreReason[size];
		}
	}

	// Type
	public static final String TYPE_ID = "_flight_ifps_IgnoreReason";

	@Override
	public String typeId(){
		return TYPE_ID;
	}

	// Versioned
	@Override
	public Object deltaId(){
		return this;
	}

	@Override
	public boolean isSupportedBy(NMVersion version){
		// Each of the six reasons is declared supported for any version.
		return true;
	}

	// EnumTypeValidation
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[]{24,0,0});

	/**
	 * Passes CURRENT_VERSION when no version is given. Like the other overloads, the result is
	 * null.
	 */
	public EnumTypeValidationError validate(String path){
		return validate(path,CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String path,NMVersion version){
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context){
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context,NMVersion version){
		return null;
	}

	// Delta
	@Override
	public EnumTypeDelta delta(ModelObject other){
		// Starts with a new IEM delta context, so earlier comparisons leave nothing cached.
		return delta(other,new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other,DeltaContext context){
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this,other);

		// A pair seen before in this context returns its cached delta without being compared
		// again.
		if (context.wasVisited(identity))
			delta = (EnumTypeDelta)context.getVisitedDetails(identity);
		else{
			context.setVisited(identity);

			// A null other gives a null-flag delta with left false and right true. A differing
			// type id instead gives a type-id delta holding both ids.
			if (other == null){
				delta = new EnumTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(other.typeId())){
				delta = new EnumTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}

			// The names are compared in every branch. For example, IgnoreDBS against IgnoreOther
			// shares a type id, so the result carries only a value delta between "IgnoreDBS" and
			// "IgnoreOther". Against null the name is compared with null.
			String otherValue = (other == null) ? null: other.toString();
			StringTypeDelta valueDelta =
				StringTypeEngine.instance.delta(this.toString(),
												otherValue,
												context);

			if (valueDelta != null){
				if (delta == null)
					delta = new EnumTypeDelta();

				delta.setValueDelta(valueDelta);
			}
			// The result is cached for the pair even when it is null.
			context.setVisitedDetails(identity,delta);
		}

		return delta;
	}
}
