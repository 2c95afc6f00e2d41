/*
 * Lists the roles an IFPU can be given and connects them to the exchange-model engine through a
 * singleton Engine. Validation returns no error for any constant or version. Delta checks a null
 * other and a differing type id, then compares the constants by name through the string engine,
 * and stores each result per pair in the DeltaContext it is given.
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
// BACKUP
// INVALID
// WRONGIFPU
public enum IfpuRole
implements ModelEnum{
	WRONGIFPU,
	BACKUP,
	INVALID;

	private static final long serialVersionUID = 1L;

	public static final class Engine
	extends     EnumEngine{

		/**
		 * This is the sole instance, because the constructor is private. It gives EnumEngine this
		 * enum's class.
		 */
		public static final Engine instance = new Engine();

		private Engine(){
			super(IfpuRole.class);
		}

		public IfpuRole[] createArray(int size){
			// Builds an array typed to this enum with the length asked for.
			return new IfpuRole[size];
		}
	}

	// Type
	public static final String TYPE_ID = "_flight_ifps_IfpuRole";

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
		// Each of the three constants is declared supported for any version.
		return true;
	}

	// EnumTypeValidation
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[]{24,0,0});

	public EnumTypeValidationError validate(String path){
		// Uses CURRENT_VERSION as the default. The overload it calls returns null for every input.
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
		// Uses a new IEM context, so the cache starts empty for this comparison.
		return delta(other,new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other,DeltaContext context){
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this,other);

		// A pair already in the context returns its cached delta instead of being compared again.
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

			// Name comparison happens in every branch. Against null it compares this name with
			// null alongside the null flag. For example, WRONGIFPU against BACKUP yields only a
			// value delta between the names "WRONGIFPU" and "BACKUP".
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
