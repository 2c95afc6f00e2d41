/*
 * Two-valued enum used as the reply status held by QRState, with an engine that lets the model
 * framework create its arrays and handle it like other enum types. Validation reports no error for
 * any value or version, and delta compares two values by their names, also recording a null or
 * type difference.
 */
package selveria.cfmu.cua.domain.qr;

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

@SuppressWarnings("all")
public enum QRStatus implements ModelEnum
{
	S,
	F;

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

	public static final String TYPE_ID = "_qr_QRStatus";

	/**
	 * Singleton enum engine; QRState's Engine wraps it in an EnumTypeEngine for its replyStatus
	 * attribute.
	 */
	public static final class Engine extends EnumEngine
	{
		public static final Engine instance = new Engine();

		private Engine()
		{
			super( QRStatus.class );
		}

		@Override
		public QRStatus[] createArray( int length )
		{
			return new QRStatus[length];
		}
	}

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		return this;
	}

	@Override
	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}

	@Override
	public EnumTypeValidationError validate( String role )
	{
		return validate( role, CURRENT_VERSION );
	}

	@Override
	public EnumTypeValidationError validate( String role, NMVersion version )
	{
		// Each validate overload returns null, so no value is ever reported invalid.
		return null;
	}

	@Override
	public EnumTypeValidationError validate( ValidateContext context )
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate( ValidateContext context, NMVersion version )
	{
		return null;
	}

	@Override
	public EnumTypeDelta delta( ModelObject o )
	{
		return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
	}

	@Override
	public EnumTypeDelta delta( ModelObject o, DeltaContext context )
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
		// A pair already compared in this context reuses the stored delta, which may be null.
		if( context.wasVisited( identityPair ) )
			delta = (EnumTypeDelta) context.getVisitedDetails( identityPair );
		else
		{
			context.setVisited( identityPair );
			// Unlike QRState, a null or type-mismatch result does not end the comparison: the
			// value comparison below also runs and adds to the same delta.
			if( o == null )
			{
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if( !typeId().equals( o.typeId() ) )
			{
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			// Values are compared by name through the shared string engine, so for S against F it
			// compares "S" with "F", and a null counterpart is compared as null.
			String oValue = (o == null ? null : o.toString());
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta( toString(), oValue, context );
			if( valueDelta != null )
			{
				if( delta == null )
					delta = new EnumTypeDelta();
				delta.setValueDelta( valueDelta );
			}
			// The result is stored even when null, so a later lookup of this pair returns null as
			// well.
			context.setVisitedDetails( identityPair, delta );
		}
		return delta;
	}
}
