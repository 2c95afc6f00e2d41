/*
 * Enumerates the kinds of live update as a model enum and supplies its exchange-model behaviour.
 * Every constant reports support for any version, and every validate overload returns null, so
 * validation never yields an error. The delta path first reuses any result cached in the
 * DeltaContext for the same pair of objects. Otherwise it records a null-object or type-id
 * difference, compares the constant names through StringTypeEngine, and caches what it built. The
 * nested Engine is one shared instance that hands the enum engine this enum class and a way to
 * make typed arrays.
 */
package selveria.cfmu.cua.domain.env.process;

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

public enum MiDRLiveUpdateType implements ModelEnum
{
	POINT_UCF,
	ROUTE_CTP,
	AERODROME_UCF,
	AERODROME_MODE_S,
	TV_UTV,
	ROUTE_UTPO,
	POINT_UAA,
	TV_UCF,
	TV_CTV,
	ROUTE_UCR,
	SETOFAD_UCF,
	ROUTE_UTA,
	SETOFAD_USA,
	AIRBLOCK_CREATE,
	AIRBLOCK_UPDSTATUS,
	AIRSPACE_CREATE,
	AIRSPACE_UPDCOMP,
	AIRSPACE_UCF,
	SETOFAD_CSA,
	AIRSPACE_USC,
	AERODROME_UTT,
	AIRSPACE_USCA,
	RESTRICTION_UR,
	UT_UAE,
	UT_UM,
	UT_UP,
	UT_UA,
	UT_UUT,
	UT_CUT,
	FW_CFW,
	RL_URL,
	RL_CRL,
	VS_UVS,
	VS_CVS,
	TV_UA,
	RESTRICTION_CR,
	AIRSPACE_UACT,
	ROUTE_UCDR,
	UT_UAS,
	CRSANotAffectedCDRsUpdate,
	CRSAOffloadCDRsUpdate,
	CRSANearbyCDRsUpdate,
	ERSANotAffectedCDRsUpdate,
	ERSAOffloadCDRsUpdate,
	ERSANearbyCDRsUpdate,
	DEFAULT,
	RouteVerticalLimits,
	LeadAMC,
	ERSAIsDefaultForActivationUpdate,
	RestrictionGroupCreate, 
	RestrictionGroupUpdate;	

	private static final long serialVersionUID = 1L;
	
	/**
	 * Version used when a validate call is given none; validate(role) passes it on to
	 * validate(role, version).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0} );
	
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}
	
	/**
	 * This class implements a singleton pattern for a {@link EnumEngine}.
	 * Enum engine is NOT instantiable.
	 */
	public static final class Engine extends EnumEngine
	{
		/**
		 * Sole instance, built when the class initialises; the private constructor prevents any
		 * other.
		 */
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(MiDRLiveUpdateType.class);
		}
		
		@Override
		public MiDRLiveUpdateType[] createArray(int length)
		{
			return new MiDRLiveUpdateType[length];
		}
	}	

	//---------------------------------------------------------------------------------------------
	//---------------------------------- ModelObject implementation -------------------------------
	//---------------------------------------------------------------------------------------------	
	
	/** 
	 * For internal EM use only.
	 */
	public static final String TYPE_ID = "_env_process_MiDRLiveUpdateType";

	/** 
	 * For internal EM use only.
	 */
	public String typeId()
	{
		return TYPE_ID;
	}

	/** 
	 * For internal EM use only.
	 */
	public Object deltaId()
	{
		return this;
	}
	
	//---------------------------------------------------------------------------------------------
	//------------------------------------- ModelEnum implementation ------------------------------
	//---------------------------------------------------------------------------------------------		
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		// No check applies to a constant, so this and the other validate overloads return null for
		// any role, context or version.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context)
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)	
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o)
	{
		// Uses a fresh IEM DeltaContext, so nothing cached by an earlier comparison is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); 
		if (context.wasVisited(identityPair) )
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked before any work so that re-entry for the same pair takes the cached branch
			// above instead of recursing.
			context.setVisited(identityPair);

			// Left stands for this constant, which is never null, and right for the missing
			// object, hence FALSE against TRUE.
			if (o == null) 
			{
				delta = new EnumTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()) ) 
			{
				delta = new EnumTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
		
			// Names are compared as strings, with null when the other object is null: ROUTE_CTP
			// against ROUTE_UCR differs, and if StringTypeEngine reports it, the value delta is
			// attached, creating the EnumTypeDelta when neither branch above did.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) 
			{
				if (delta == null) 
				{
					delta = new EnumTypeDelta();
				}

				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so a later call for the same pair returns the cached null
			// without comparing again.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
