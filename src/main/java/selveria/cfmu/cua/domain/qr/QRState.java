/*
 * Holds a query-presence flag and a reply status as one model object. Equality, copying,
 * validation and delta work each delegate per attribute to the AttributeEngine fields of the
 * shared Engine.instance. The short overloads build a default IEM context, and where needed the
 * 24.0.0 version, then call the context-taking forms that do the work. Validation and delta record
 * visited objects, or object pairs, in their context, so each is processed once and the stored
 * result is reused. Engine.initialise must have created both attribute engines before equality,
 * copy, validation or delta run, because those methods read the engines directly.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.StatusYesNo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class QRState implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier returned by typeId(); delta compares it against the other object's typeId() to
	 * detect a type mismatch, and deltaAttributes uses it to look up a class delta policy.
	 */
	public static final String TYPE_ID = "_qr_QRState";

	private StatusYesNo _queryPresent;
	private QRStatus _replyStatus;

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		// The object itself serves as its delta identity, so deltas pair objects by instance
		// rather than by content.
		return this;
	}

	/**
	 * Ignores the invoker and gives the same identifier as typeId().
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	public void setQueryPresent( StatusYesNo _queryPresent )
	{
		this._queryPresent = _queryPresent;
	}

	public StatusYesNo getQueryPresent()
	{
		return _queryPresent;
	}

	public void setReplyStatus( QRStatus _replyStatus )
	{
		this._replyStatus = _replyStatus;
	}

	public QRStatus getReplyStatus()
	{
		return _replyStatus;
	}

	@Override
	public int hashCode()
	{
		// One constant hash for every instance keeps hashCode consistent with the content-based
		// equals: any two objects that deepEquals matches share the hash.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals( Object o )
	{
		// Objects outside ComplexModelObject are never equal; for the rest, deepEquals decides
		// with a fresh IEM equality context.
		if( o instanceof ComplexModelObject )
			return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
		return false;
	}

	/**
	 * Version used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

	@Override
	public final ClassTypeValidationError validate( String role )
	{
		return validate( role, CURRENT_VERSION );
	}

	@Override
	public final ClassTypeValidationError validate( String role, NMVersion version )
	{
		return validate( new ValidateContext( ExchangeModelType.IEM, ValidationContext.DEFAULT, role ), version );
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context )
	{
		return validate( context, CURRENT_VERSION );
	}

	@Override
	public final ClassTypeDelta delta( ModelObject o )
	{
		return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
	}

	@Override
	public QRState copy()
	{
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	public boolean deepEquals( ComplexModelObject o, EqualsContext context )
	{
		// Identity short-circuits the comparison; otherwise only another QRState can match, and
		// both attributes must compare equal through their engines, with the second skipped once
		// the first fails.
		boolean equals = this == o;
		if( !equals && o instanceof QRState )
		{
			QRState that = (QRState) o;
			equals = Engine.instance._queryPresent.deepEquals( this._queryPresent, that._queryPresent, context ) && Engine.instance._replyStatus.deepEquals( this._replyStatus, that._replyStatus, context );
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context, final NMVersion version )
	{
		// A context that has already seen this object returns the stored error instead of
		// validating again. The object is marked visited before validateClass runs, so a reference
		// reached again during that run finds it already visited and does not recurse.
		ClassTypeValidationError error = null;
		if( context.wasVisited( this ) )
			error = (ClassTypeValidationError) context.getVisitedDetails( this );
		else
		{
			context.setVisited( this );
			error = validateClass( context, version );
			context.setVisitedDetails( this, error );
		}
		return error;
	}

	protected ClassTypeValidationError validateClass( ValidateContext context, final NMVersion version )
	{
		ClassTypeValidationError error = null;
		// Here isSupportedBy always returns true, so the unsupported-version error is not created;
		// attribute errors are still collected in either case.
		if( !isSupportedBy( version ) )
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion( version.format( 3 ) );
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// No element or free-form errors are produced for this class, so null is passed for both.
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
	}

	private List<AttributeValidationError> validateAttributes( ValidateContext context, final NMVersion version )
	{
		// Starts null; each AttributeEngine.add call gets the running list and returns the list to
		// use next, so the result may still be null when neither attribute reports an error.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add( errors, Engine.instance._queryPresent.validate( this._queryPresent, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._replyStatus.validate( this._replyStatus, context, version ) );
		return errors;
	}

	@Override
	public QRState deepCopy( CopyContext context )
	{
		// The copy starts empty and gets each attribute through its engine's deepCopy with the
		// shared context, so that context governs how nested values are copied.
		QRState copy = new QRState();
		deepCopyAttributes( copy, context );
		return copy;
	}

	protected void deepCopyAttributes( QRState copy, CopyContext context )
	{
		copy._queryPresent = (StatusYesNo) Engine.instance._queryPresent.deepCopy( this._queryPresent, context );
		copy._replyStatus = (QRStatus) Engine.instance._replyStatus.deepCopy( this._replyStatus, context );
	}

	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
		// Pairs are tracked by identity, so comparing the same two instances again within one
		// context reuses the earlier result.
		if( context.wasVisited( identityPair ) )
			delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
		else
		{
			context.setVisited( identityPair );
			// A null counterpart gives a delta holding only a null difference, left FALSE and
			// right TRUE; attributes are not compared.
			if( o == null )
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if( !typeId().equals( o.typeId() ) )
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (QRState) o, context );
				// Attribute differences are wrapped only when there are some; with none, delta
				// stays null and the method returns null, meaning no difference.
				if( attributeDeltaList != null )
				{
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}
			// Only non-null deltas are stored as details; an equal pair is still marked visited.
			if( delta != null )
				context.setVisitedDetails( identityPair, delta );
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( QRState that, DeltaContext context )
	{
		List<AttributeDelta> deltas = null;
		// Without a policy for this type both attributes are compared with their default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// algorithm the policy gives, and unlisted attributes never appear in the delta.
		final ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
		if( classPolicy == null )
		{
			deltas = AttributeEngine.add( deltas, Engine.instance._queryPresent.delta( this._queryPresent, that._queryPresent, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._replyStatus.delta( this._replyStatus, that._replyStatus, context ) );
		}
		else
		{
			if( classPolicy.containsAttribute( Attributes.queryPresent ) )
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.queryPresent );
				deltas = AttributeEngine.add( deltas, Engine.instance._queryPresent.delta( this._queryPresent, that._queryPresent, algorithm, context ) );
			}
			if( classPolicy.containsAttribute( Attributes.replyStatus ) )
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.replyStatus );
				deltas = AttributeEngine.add( deltas, Engine.instance._replyStatus.delta( this._replyStatus, that._replyStatus, algorithm, context ) );
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys used by the class delta policy lookups and by the attribute engines; every
	 * key reports support for every version.
	 */
	public enum Attributes implements Versioned
	{
		queryPresent, replyStatus;

		@Override
		public boolean isSupportedBy( NMVersion version )
		{
			return true;
		}
	}

	/**
	 * Accepts every version, so validateClass never flags this class as unsupported.
	 */
	public boolean isSupportedBy( NMVersion version )
	{
		return true;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * Single shared engine; all instance methods above reach the attribute engines through
		 * this field.
		 */
		public static final Engine instance = new Engine( QRState.class, false, false );

		/**
		 * Remain null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _queryPresent;
		public AttributeEngine<Attributes> _replyStatus;

		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( (Class) type, isAbstract, isFinal );
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			// One shared affecting-contexts set goes to both attribute engines. Each contextual
			// map is new and empty, so no per-context engine or presence override is registered
			// here, and each attribute uses its default enum engine. The second constructor
			// argument is false for queryPresent and true for replyStatus.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new EnumTypeEngine( StatusYesNo.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_queryPresent = new AttributeEngine<Attributes>( Attributes.queryPresent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
			TypeEngine defaultEngine2 = new EnumTypeEngine( QRStatus.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_replyStatus = new AttributeEngine<Attributes>( Attributes.replyStatus, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts );
		}

		@Override
		public QRState create()
		{
			// Gives a new instance with both attributes null.
			return new QRState();
		}
	}
}
