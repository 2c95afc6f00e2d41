/*
 * Defines a concrete subtype of AbstractDbqVolIdPerRl that adds no attributes of its own, so it
 * differs from its parent only in its type id. Equality, validation, copying and delta computation
 * each defer to the superclass and then add either an instanceof check or nothing of their own.
 * validate and delta keep a visited record in the passed context, so each object or object pair is
 * processed once and later visits reuse the stored result.
 */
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

public class DbqVolIdPerRlAd
extends selveria.cfmu.cua.domain.atfcm.AbstractDbqVolIdPerRl
{
	private static final long serialVersionUID = 1L;


	/**
	 * Differs from DbqVolIdPerRlAs.TYPE_ID, so a delta between the two types reports a type id
	 * change instead of attribute deltas.
	 */
	public static final String TYPE_ID = "_atfcm_DbqVolIdPerRlAd";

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
	public String typeId( Class<?> invokerClass )
	{
		// When invoked for this class or for AbstractDbqVolIdPerRl, this type's id is returned.
		// Other classes are resolved by the parent.
		if (invokerClass == DbqVolIdPerRlAd.class || invokerClass == DbqVolIdPerRlAd.class.getSuperclass())
		{
			return TYPE_ID;
		}
		return super.typeId( invokerClass );
	}

	/**
	 * Holds the single key delegate, reported as supported by every NMVersion. No attribute engine
	 * in this file is built for it.
	 */
	public
	enum Attributes implements Versioned {
		delegate;

		@Override
		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}

	public DbqVolIdPerRlAd()
	{
		super();
	}

	@Override
	public int hashCode()
	{
		// Only the inherited hash is used, since this class adds no fields.
		int code = super.hashCode();
		return code;
	}

	@Override
	public DbqVolIdPerRlAd copy()
	{
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		boolean equals = this == o;
		if (!equals)
		{
			// With no fields of its own, equality is the parent's check plus the requirement that
			// o is also a DbqVolIdPerRlAd.
			equals = super.deepEquals( o, context ) &&
			o instanceof DbqVolIdPerRlAd;
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = null;
		if( context.wasVisited( this ) )
		{
			error = (ClassTypeValidationError) context.getVisitedDetails( this );
		}
		else
		{
			// The object is marked visited before validation so reentry stops, and the result is
			// stored afterwards for later visits.
			context.setVisited( this );
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError error = super.validateClass( context, version );
		java.util.List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes( context, version );
		String[] emElementErrorsStr = null;
		java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// The attribute error list is always null here, so only the parent's errors are wrapped
		// under this type's id.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
	{
		List<AttributeValidationError> errors = null;
		return errors;
	}

	@Override
	public DbqVolIdPerRlAd deepCopy( CopyContext context )
	{
		// deepCopyAttributes copies only the inherited fields into the new instance.
		DbqVolIdPerRlAd copy = new DbqVolIdPerRlAd();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes( DbqVolIdPerRlAd copy, CopyContext context )
	{
		super.deepCopyAttributes( copy, context );
	}

	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
		if( context.wasVisited( identityPair ) )
		{
			delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited( identityPair );
			// If the partner is null, the delta records a null change with left FALSE and right
			// TRUE.
			if( o == null )
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if( !this.typeId().equals( o.typeId() ) )
			{
				// If the ids differ, for example _atfcm_DbqVolIdPerRlAd against
				// _atfcm_DbqVolIdPerRlAs, only a type id delta is produced.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else
			{
				// All attribute deltas come from the parent. A null list means no difference, and
				// the method then returns null.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes( (DbqVolIdPerRlAd) o, context );
				if( attributeDeltaList != null )
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas( attributeDeltas );
				}
			}
			// Only a found delta is stored for the pair.
			if( delta != null )
			{
				context.setVisitedDetails( identityPair, delta );
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( DbqVolIdPerRlAd that, DeltaContext context )
	{
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );
		return deltas;
	}

	@SuppressWarnings( { "unchecked" } )
	public static class Engine
	extends AbstractDbqVolIdPerRl.Engine
	{
		// The shared engine for this type. Its initialise adds nothing beyond the parent's setup.
		public static final Engine instance = new Engine( DbqVolIdPerRlAd.class, false, false );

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
		public DbqVolIdPerRlAd create()
		{
			return new DbqVolIdPerRlAd();
		}
	}

	@Override
	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}
}
