/*
 * Lists the scenario types as a model enum and gives it the framework's operations. Validation
 * accepts every constant for any version and always returns null. delta compares two values by
 * their toString() strings and stores each result against the compared pair in the DeltaContext,
 * so a pair is only compared once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public enum ScenarioType
implements ModelEnum {

	FL,
	RR,
	AR,
	MIXED,
	STAM,
	RAD;

	public static final class Engine
	extends EnumEngine {

		/**
		 * Shared engine instance; its private constructor allows no other instance.
		 */
		public static final Engine instance = new Engine();

		private Engine() { super( ScenarioType.class ); }

		@Override
		public ScenarioType[] createArray( int length ) {
			return new ScenarioType[length];
		}

	} // end of ScenarioType.Engine class

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_ScenarioType";

	public String typeId() { return TYPE_ID; }

	public Object deltaId() { return this; }

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Passed by validate(String) to the versioned overload, which accepts it like any other
	 * version.
	 */
	private final static NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

	@Override
	public EnumTypeValidationError validate( String role ) {
		return validate( role, CURRENT_VERSION );
	}

	@Override
	public EnumTypeValidationError validate( String role, NMVersion version )
	{
		// Every constant is valid for any role and version, so no error is ever produced.
		return null;
	}

	@Override
	public EnumTypeValidationError validate( ValidateContext context ) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate( ValidateContext context,
			NMVersion version
	) {
		return null;
	}

	@Override
	public EnumTypeDelta delta( ModelObject o ) {
		return delta( o, new DeltaContext(ExchangeModelType.IEM) );
	}

	@Override
	public EnumTypeDelta delta( ModelObject o, DeltaContext context ) {
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair =
				new IdentityPair<ModelObject>( this, o );
		if ( context.wasVisited(identityPair) ) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			// Unlike the class-level delta, a null or type-mismatch result still goes on to the
			// value comparison below.
			if ( o == null ) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( false );
				nullDelta.setRight( true );
				delta.setNullDelta( nullDelta );
			}
			else if ( !typeId().equals(o.typeId()) ) {
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}

			// diff values
			StringTypeDelta valueDelta =
				StringTypeEngine.instance.delta(
					this.toString(), o == null ? null : o.toString(), context );
			if ( valueDelta != null ) {
				if ( delta == null ) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta( valueDelta );
			}

			// The result is stored even when null, so a pair with no difference is also remembered
			// as visited.
			context.setVisitedDetails( identityPair, delta );
		}
		return delta;
	}

}
