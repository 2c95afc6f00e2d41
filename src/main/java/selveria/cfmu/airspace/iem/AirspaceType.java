/*
 * Lists airspace type codes as a model enum: an Engine singleton exposes the enum to the generic
 * engine code and makes typed arrays. Every validate overload returns null, so no constant ever
 * reports a validation error. Delta compares a constant with another model object through a null
 * check, a type id check and a comparison of toString values, caching each result per object pair
 * in the delta context.
 */
package selveria.cfmu.airspace.iem;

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

/**
 * Airspace Type.
 */
public enum AirspaceType
implements ModelEnum
{
	AOI,
	AOP,
	/** Area. */
	AREA,
	AUA,
	AUAG,
	CDA,
	/** Cluster. */
	CLUSTER,
	CS,
	CRSA,
	ERSA,
	ES,
	/** Flight Information Region. */
	FIR,
	/** National airspace (boundaries of a nation state). */
	NAS,
	/** Region. */
    REGION,
	/** Upper Information Region. */
	UIR,
	FIR_P,
	UIR_P,
	OTA,
	FIR_N,
	ERAS,
	CRAS;	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Version passed by the one-argument validate overload.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	public static final String TYPE_ID = "airspace_AirspaceType";

	// <editor-fold defaultstate="collapsed" desc="Instance Members & Manipulation">

	public static final class Engine
	extends EnumEngine
	{
		/**
		 * Built eagerly so AirspaceType.Engine.instance is available to the AirspaceHeader engine
		 * that wraps it.
		 */
		public static final Engine instance = new Engine();
		private Engine()
		{
			super(AirspaceType.class);
		}
		@Override
		public AirspaceType[] createArray(int size)
		{
			// Lets the generic enum engine create arrays of the concrete enum type.
			return new AirspaceType[size];
		}
	}
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="ModelEnum interface implementation">

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * @return this.
	*/
	public Object deltaId()
	{
		return this;
	}

	@Override
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}	

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="ModelEnum interface implementation">

	@Override
	public EnumTypeValidationError validate(String role)
	{
		// Delegates with CURRENT_VERSION, and that overload returns null.
		return this.validate(role, CURRENT_VERSION);
	}
	
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		return null;
	}
	
	@Override
	public EnumTypeValidationError validate(ValidateContext context)
	{
		return null;
	}
	
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject o)
	{
		// A fresh IEM DeltaContext means no visited pairs are shared with other delta calls.
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair) == true)
		{
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			
			if (o == null)
			{
				delta = new EnumTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft (Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (this.typeId().equals(o.typeId()) == false)
			{
				delta = new EnumTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft (this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			
			// Unlike AirspaceHeader, the value comparison still runs after a null or type
			// mismatch, so both kinds of delta can sit on one result; comparing AREA with FIR
			// hands the strings "AREA" and "FIR" to StringTypeEngine.
			String oValue = o == null ? null : o.toString();
			
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null)
			{
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				
				delta.setValueDelta(valueDelta);
			}

			{
				// Runs even when delta is null, so a pair with no differences is recorded too.
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}

	// </editor-fold>
}
