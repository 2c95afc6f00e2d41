package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * This class implements an extension of the @link selveria.cfmu.cua.domain.atfcm.DbrFlightGeneral class with restriction on Type Id.
 *
 */
public class DbrFlightGeneralLstMk extends DbrFlightGeneral
{
	/**
	 * The value is fixed, so changing it makes instances serialized before the change unreadable
	 * afterwards.
	 */
	private static final long serialVersionUID = 1L;

	/** The TypeId (cached to minimise string creation) */
	public static final String TYPE_ID = "_atfcm_DbrFlightGeneralLstMk";

	/* ***************************************************************
	 * Methods
	 * **************************************************************/

	/* ---------------------------------------------------------
	 * ModelObject Methods
	 * --------------------------------------------------------*/


	@Override
	public String typeId()
	{
		return TYPE_ID;
	}


	@Override
	public Object deltaId()
	{
		// Delta identity is the object reference itself, so two distinct but equal instances count
		// as different delta subjects.
		return this;
	}


	@Override
	public String typeId( Class<?> invokerClass )
	{
		// A call made on behalf of this class or of DbrFlightGeneral reports this subtype's id, so
		// a restricted instance never appears under the parent id. Any other invoker gets the
		// superclass mapping.
		if ( invokerClass == DbrFlightGeneralLstMk.class || invokerClass == DbrFlightGeneralLstMk.class.getSuperclass() )
		{
			return TYPE_ID;
		}
		return super.typeId( invokerClass );
	}


	@Override
	public int hashCode()
	{
		// No field of its own feeds the hash, so it always equals what DbrFlightGeneral computes.
		int code = super.hashCode();

		return code;
	}


	/* ---------------------------------------------------------
	 * ComplexModelObject Methods
	 * --------------------------------------------------------*/

	@Override
	public DbrFlightGeneralLstMk copy()
	{
		return this.deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}


	@Override
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// The same reference is equal at once. Otherwise the DbrFlightGeneral comparison must pass
		// and o must also be this subtype, so a plain DbrFlightGeneral with identical values is
		// not equal.
		boolean equals = this == o;
		if( !equals )
		{
			if( super.deepEquals( o, context ) )
			{
				if( o instanceof DbrFlightGeneralLstMk )
				{
					equals = true;
				}
			}
		}
		return equals;
	}


 	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		// Results are memoised per object in the context. Marking the object visited before
		// validateClass runs stops a reference cycle back to this object from recursing without
		// end.
		if ( context.wasVisited( this ) )
		{
			error = ( ClassTypeValidationError )context.getVisitedDetails( this );
		}
		else
		{
			context.setVisited( this );
			// Validate Object
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	/**
	 * User defined class validation extension method.
	 *
	 * @param context
	 * @param version
	 * @return @link ClassTypeValidationError
	 */
	@Override
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = super.validateClass( context, version );
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		// TODO: Engine - Add support for validation of embedded elements (EM extension mechanism)
		String[] emElementErrorsStr = null;
		// TODO: Engine - Add support for validation of inter-version consistency (EM extension mechanism)
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// The inherited error and this class's attribute errors are merged under this class's
		// TYPE_ID rather than the parent's.
		return ClassTypeEngine.add( typeId(),
				error,
				attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr );
	}


	/**
	 * Validates the class's attributes across all versions of the NM Interface Exchange Model
	 *
	 * @param context
	 * @param version
	 * @return @link AttributeValidationError
	 */
	private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		// This class declares no fields of its own, so it adds no attribute errors; null stands
		// for an empty result.
		List<AttributeValidationError> errors = null;
		return errors;
	}


	@Override
	public DbrFlightGeneralLstMk deepCopy( CopyContext context )
	{
		// The copy is built as this subtype so it keeps the restricted type id. All values come
		// from the inherited copy chain.
		DbrFlightGeneralLstMk copy = new DbrFlightGeneralLstMk();
		deepCopyAttributes( copy, context  );
		return copy;
	}

	/**
	 * See ComplexModelObject.copy(CopyContext context)
	 * This method is to be utilised when copying Class inheritance structures.
	 *
	 * @param  copy      The copy object of the
	 * @param  context   CopyContext to avoid recursive copies.
	 */
	protected void deepCopyAttributes( DbrFlightGeneralLstMk copy, CopyContext context )
	{
		super.deepCopyAttributes( copy, context );
	}
	
									  
	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
		// Deltas are memoised by the (this, o) identity pair. Marking the pair before comparing
		// cuts cycles between the two object graphs.
		if ( context.wasVisited( identityPair ) )
		{
			delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited( identityPair );
			if( o == null )
			{
				// A null o yields a null-delta of left false and right true: this side present,
				// the other side absent.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if( !typeId().equals( o.typeId() ) )
			{
				// With differing type ids only the id change is reported; attributes are not
				// compared, because the cast below needs matching ids.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else
			{
				// Equal type ids are taken to mean o is this class, which this cast relies on.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (DbrFlightGeneralLstMk)o, context );
				// A null list means no attribute differs, so delta stays null and the pair counts
				// as equivalent.
				if( attributeDeltaList != null )
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}
			
			// Only a found difference is recorded as visited details.
			if( delta != null )
			{
				context.setVisitedDetails( identityPair, delta );
			}
		}
		return delta;
	}


	/**
	 * See ComplexModelObject.deltaAttributes( ComplexModelObject that, DeltaContext context )
	 * This method is to be utilised when providing inheritance delta methods.
	 *
	 * @param  that                 The object to produce a delta from
	 * @param  context   DeltaContext to avoid recursive copies.
	 */
	protected List<AttributeDelta> deltaAttributes( DbrFlightGeneralLstMk that, DeltaContext context )
	{
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );
		return deltas;
	}

	/**
	 * Interface to the possible attributes of this class
	 *
	 */
	public static enum Attributes implements Versioned
	{
		timeStamp,
		error,
		queryPeriod,
		selectedFlightReply,
		trafficKind,
		aoIds,
		penalisingTvSetId,
		resultset;

		/**
		 * Every attribute reports support for every NMVersion.
		 */
		public boolean isSupportedBy( NMVersion version )
		{
			// TODO: This should be generated dependent on the supplied -Version.NMVersion option
			return true;
		}
	}

	/* ---------------------------------------------------------
	 * Versioned Methods
	 * --------------------------------------------------------*/

	/**
	 * @link isSupportedBy Method specifying the Interface versions to which this object supports
	 *
	 * @param version
	 * @return boolean indicating if version supports this interface.
	 */
	@Override
	public boolean isSupportedBy( NMVersion version )
	{
		// TODO: This should be generated dependent on the supplied -Version.NMVersion option
		return true;
	}


	/*****************************************************************
	 * Engine
	 ****************************************************************/

	/**
	 * Essentially the Engine acts as a wrapper around all Configurator-generated
	 * engine maps and caches.
	 *
	 */
	public static class Engine extends DbrFlightGeneral.Engine
	{
		/** Engine Instance */
		public static final Engine instance = new Engine( DbrFlightGeneralLstMk.class, false, false );

		/* ---------------------------------------------------------
		 * Methods
		 * --------------------------------------------------------*/

		/**
		 * Constructor
		 *
		 * @param type
		 * @param isAbstract
		 * @param isFinal
		 */
		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( type, isAbstract, isFinal );
		}


		@Override
		protected void initialise()
		{
			super.initialise();
		}


		@Override
		public DbrFlightGeneralLstMk create()
		{
			return new DbrFlightGeneralLstMk();
		}
	}
}
