/*
 * Lists the roles an IFPU group can hold and connects them to the exchange-model engine. A
 * singleton Engine registers the enum class, validation reports no error for any constant, and
 * delta compares this constant with another model object. The comparison first notes a null or
 * type-id difference, then a value difference taken from the two constants' names. Each result is
 * cached per object pair in the DeltaContext, so the same pair met again in one walk gets back the
 * stored delta.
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

// Responsible
// An IFPU team is responsible based on zone/centre/TMU responsibility

// Backup
// An IFPU team is a classic backup (in case of failure  of main group)

// None
// No reason is needed for this IFPU team

public enum IfpuGroupRole
implements ModelEnum{
	None,
	Backup,
	Responsible;

	private static final long serialVersionUID = 1L;

	public static final class Engine
	extends     EnumEngine{

		/**
		 * This is the only instance, since the constructor is private. It hands the enum class to
		 * EnumEngine.
		 */
		public static final Engine instance = new Engine();

		private Engine(){
			super(IfpuGroupRole.class);
		}

		public IfpuGroupRole[] createArray(int size){
			return new IfpuGroupRole[size];
		}
	}

	// Type
	public static final String TYPE_ID = "_flight_ifps_IfpuGroupRole";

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
		// Each constant counts as supported for any version given, including versions other than
		// CURRENT_VERSION.
		return true;
	}

	// EnumTypeValidation
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[]{24,0,0});

	public EnumTypeValidationError validate(String path){
		// Fills in CURRENT_VERSION when the caller gives no version. The two-argument overload
		// returns null whatever it is given.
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
		// Opens a fresh IEM context, so no pair visited in another comparison is reused.
		return delta(other,new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other,DeltaContext context){
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this,other);

		// A pair already seen in this context returns its stored delta. Marking the pair visited
		// before any work also stops a second walk of it.
		if (context.wasVisited(identity))
			delta = (EnumTypeDelta)context.getVisitedDetails(identity);
		else{
			context.setVisited(identity);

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

			// The value delta runs even after a null or type-id difference. With a null other it
			// compares this name against null. For example, Backup against Responsible has the
			// same type id and gives only a value delta between "Backup" and "Responsible".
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
			// Records the result against the pair even when it is null.
			context.setVisitedDetails(identity,delta);
		}

		return delta;
	}
}
