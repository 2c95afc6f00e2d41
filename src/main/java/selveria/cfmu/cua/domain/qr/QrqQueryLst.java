/*
 * Defines a query object with five attributes: a period, a user id, client ids, query types and a
 * yes/no flag for including failed replies. The object can be deep-copied, deep-compared,
 * validated and diffed, and it builds on the parent `Query`. Each of these operations first
 * handles the inherited attributes through the superclass, then passes each of its own fields to a
 * matching `AttributeEngine` held by the `Engine` singleton. Validation and delta calls record
 * visited objects in the passed context, so shared or cyclic object graphs are handled once per
 * object or pair. `Engine.initialise` must have set up the five attribute engines before any of
 * these calls run, because they read those engine fields directly.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.Query;
import selveria.cfmu.cua.domain.atfcm.QueryPeriod;
import selveria.cfmu.cua.domain.atfcm.StatusYesNo;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class QrqQueryLst extends Query {

	private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by both `typeId` overloads. It is also the key used to look up a class
     * delta policy in `deltaAttributes`.
     */
    public static final String TYPE_ID = "_qr_QrqQueryLst";

	private QueryPeriod _queryPeriod;

	private String _userId;

	/**
	 * Both array fields are compared, copied and validated element by element through an
	 * `ArrayTypeEngine`. Their element engines differ: client-id typedefs for `_clientIds` and
	 * query-type typedefs for `_queryTypes`.
	 */
	private String[] _clientIds;

	private String[] _queryTypes;

	private StatusYesNo _includeRepliesWithStatusFailed ;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the object itself, so two separate instances with equal contents still
     * count as distinct for delta matching.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // Reports this class's `TYPE_ID` when the caller is this class or its direct superclass
        // `Query`. Any other caller gets the superclass's answer.
        if (invokerClass == QrqQueryLst.class || invokerClass == QrqQueryLst.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setQueryPeriod(final QueryPeriod _queryPeriod) {
        this._queryPeriod = _queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }

    public String getUserId() {
        return _userId;
    }

    public void setClientIds(final String[] _clientIds) {
        this._clientIds = _clientIds;
    }

    public String[] getClientIds() {
        return _clientIds;
    }

    public void setQueryTypes(final String[] _queryTypes) {
        this._queryTypes = _queryTypes;
    }

    public String[] getQueryTypes() {
        return _queryTypes;
    }

    public void setIncludeRepliesWithStatusFailed(final StatusYesNo _includeRepliesWithStatusFailed) {
        this._includeRepliesWithStatusFailed = _includeRepliesWithStatusFailed;
    }

    public StatusYesNo getIncludeRepliesWithStatusFailed() {
        return _includeRepliesWithStatusFailed;
    }

    /**
     * Delegates entirely to the superclass, so the five fields declared here have no effect on the
     * hash value.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

	@Override
	public QrqQueryLst copy() {
		// Copies in the IEM exchange model type. The cast is needed because `deepCopy` is reached
		// through the generic copy path.
		return (QrqQueryLst) deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

    @Override
	public boolean deepEquals( final ComplexModelObject o,
			final EqualsContext context ) {
		// An identity match short-circuits all attribute comparisons.
		boolean equals = this==o;

		if( !equals ) {
			// The inherited attributes are compared first. The type check guards the cast, so any
			// object that is not a `QrqQueryLst` compares unequal.
			if( super.deepEquals( o, context )
					&& o instanceof QrqQueryLst ) {
				final QrqQueryLst that = (QrqQueryLst) o;

				// Fields are compared in declaration order with short-circuit `&&`, so the first
				// differing attribute stops the comparison.
				equals = Engine.instance._queryPeriod.deepEquals( this._queryPeriod, that._queryPeriod, context )
						&& Engine.instance._userId.deepEquals( this._userId, that._userId, context )
						&& Engine.instance._clientIds.deepEquals( this._clientIds, that._clientIds, context )
						&& Engine.instance._queryTypes.deepEquals( this._queryTypes, that._queryTypes, context )
						&& Engine.instance._includeRepliesWithStatusFailed.deepEquals( this._includeRepliesWithStatusFailed, that._includeRepliesWithStatusFailed, context )
				;
			}
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate( final ValidateContext context,
			final NMVersion version ) {
		ClassTypeValidationError error = null;
		// Each object is validated at most once per context. A repeat visit, for example through a
		// shared reference or a cycle, returns the cached result, which may be null when there
		// were no errors.
		if( context.wasVisited( this ) ) {
			error = (ClassTypeValidationError) context.getVisitedDetails( this );
		} else {
			// The object is marked visited before its attributes are validated. A cycle that leads
			// back to this object therefore stops at the `wasVisited` check instead of recursing
			// without end.
			context.setVisited( this );

			error = validateClass( context, version );

			context.setVisitedDetails( this, error );
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(
			final ValidateContext context,
			final NMVersion version ) {
		// Merges the inherited class errors with this class's attribute errors under this class's
		// type id. No element-level or keyed error lists are supplied here, so both are passed as
		// null.
		final ClassTypeValidationError error = super.validateClass( context, version );
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
		final String[] emElementErrorsStr = null;
		final Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
	}

	private List<AttributeValidationError> validateAttributes(
			final ValidateContext context,
			final NMVersion version ) {
		// Starts as null and gains entries only from attributes that report errors. A fully valid
		// object can therefore return null.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add( errors, Engine.instance._queryPeriod.validate( this._queryPeriod, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._userId.validate( this._userId, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._clientIds.validate( this._clientIds, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._queryTypes.validate( this._queryTypes, context, version ) );
		errors = AttributeEngine.add( errors, Engine.instance._includeRepliesWithStatusFailed.validate( this._includeRepliesWithStatusFailed, context, version ) );

		return errors;
	}

	@Override
	public QrqQueryLst deepCopy( final CopyContext context ) {
		// The copy is created empty, and `deepCopyAttributes` then fills both the inherited fields
		// and this class's fields from the same context.
		QrqQueryLst copy = new QrqQueryLst();

		deepCopyAttributes( copy, context );

		return copy;
	}

	protected void deepCopyAttributes( final QrqQueryLst copy,
			final CopyContext context ) {
		// Copies the inherited `Query` attributes before this class's own. Each attribute engine
		// performs the actual deep copy, and its result is cast back to the field's type.
		super.deepCopyAttributes( copy, context );

		copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy( this._queryPeriod, context );
		copy._userId = (String) Engine.instance._userId.deepCopy( this._userId, context );
		copy._clientIds = (String[]) Engine.instance._clientIds.deepCopy( this._clientIds, context );
		copy._queryTypes = (String[]) Engine.instance._queryTypes.deepCopy( this._queryTypes, context );
		copy._includeRepliesWithStatusFailed = (StatusYesNo) Engine.instance._includeRepliesWithStatusFailed.deepCopy( this._includeRepliesWithStatusFailed, context );

	}

	@Override
	public ClassTypeDelta delta( final ModelObject o, final DeltaContext context ) {
        ClassTypeDelta delta = null;

        // The visited check is keyed on the ordered pair (this, o), so each pair of objects is
        // diffed only once per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>( this, o );
        if( context.wasVisited( identityPair ) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        } else {
            context.setVisited( identityPair );

            // When the other side is null, the result carries only a null delta: left=false
            // records that this object is present, and right=true records that the other is
            // missing.
            if( o == null ) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( false );
                nullDelta.setRight( true );
                delta.setNullDelta( nullDelta );
            } else if( ! typeId().equals( o.typeId() ) ) {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( ( QrqQueryLst) o, context );

                // A null list means no attribute differed, so `delta` stays null and the method
                // returns null for identical objects.
                if( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            // Details are stored only when a delta exists. For an unchanged pair, the pair is
            // marked visited but no details are recorded.
            if( delta != null ) {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
	}

	protected List<AttributeDelta> deltaAttributes( final QrqQueryLst that, final DeltaContext context ) {
		// Attribute deltas from `Query` come first in the list, followed by this class's
		// attributes in declaration order.
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );

		// The policy is looked up under this class's `TYPE_ID`. Its absence means every attribute
		// is diffed with its default algorithm.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );

		if (classPolicy == null) {
			deltas = AttributeEngine.add( deltas, Engine.instance._queryPeriod.delta( this._queryPeriod, that._queryPeriod, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._userId.delta( this._userId, that._userId, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._clientIds.delta( this._clientIds, that._clientIds, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._queryTypes.delta( this._queryTypes, that._queryTypes, context ) );
			deltas = AttributeEngine.add( deltas, Engine.instance._includeRepliesWithStatusFailed.delta( this._includeRepliesWithStatusFailed, that._includeRepliesWithStatusFailed, context ) );
		} else {

			// When a policy exists, only the attributes it names are compared, each with the
			// algorithm the policy assigns to it. Attributes left out of the policy produce no
			// delta even if they differ.
			if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
				deltas = AttributeEngine.add( deltas, Engine.instance._queryPeriod.delta( this._queryPeriod, that._queryPeriod, algorithm, context ) );
			}

			if (classPolicy.containsAttribute(Attributes.userId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userId);
				deltas = AttributeEngine.add( deltas, Engine.instance._userId.delta( this._userId, that._userId, algorithm, context ) );
			}

			if (classPolicy.containsAttribute(Attributes.clientIds)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.clientIds);
				deltas = AttributeEngine.add( deltas, Engine.instance._clientIds.delta( this._clientIds, that._clientIds, algorithm, context ) );
			}

			if (classPolicy.containsAttribute(Attributes.queryTypes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryTypes);
				deltas = AttributeEngine.add( deltas, Engine.instance._queryTypes.delta( this._queryTypes, that._queryTypes, algorithm, context ) );
			}

			if (classPolicy.containsAttribute(Attributes.includeRepliesWithStatusFailed)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeRepliesWithStatusFailed);
				deltas = AttributeEngine.add( deltas, Engine.instance._includeRepliesWithStatusFailed.delta( this._includeRepliesWithStatusFailed, that._includeRepliesWithStatusFailed, algorithm, context ) );
			}

		}

		return deltas;
	}

	/**
	 * Names the five attributes, and is the key type for the attribute engines and for class delta
	 * policies. Every constant reports support for every version.
	 */
	public static enum Attributes implements Versioned {
		queryPeriod, userId, clientIds, queryTypes, includeRepliesWithStatusFailed;

		public boolean isSupportedBy(final NMVersion version) {
			return true;
		};
	}

	/**
	 * The class is supported by every version without exception, and so is each entry in
	 * `Attributes`.
	 */
	@Override
	public boolean isSupportedBy( final NMVersion version ) {
		return true;
	}

	/**
	 * Holds the singleton `instance`, built for a concrete class that is neither abstract nor
	 * final. Its five public attribute-engine fields are read by every delta, copy, equality and
	 * validation method above.
	 */
	public static class Engine extends Query.Engine {

		public static final Engine instance = new Engine( QrqQueryLst.class, false, false );

		public AttributeEngine<Attributes> _queryPeriod;
		public AttributeEngine<Attributes> _userId;
		public AttributeEngine<Attributes> _clientIds;
		public AttributeEngine<Attributes> _queryTypes;
		public AttributeEngine<Attributes> _includeRepliesWithStatusFailed;

		/**
		 * The attribute engine fields are not assigned here. They stay null until `initialise`
		 * runs.
		 */
		protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
			super( type, isAbstract, isFinal );
		}

		@Override
		protected void initialise() {
			// The inherited attribute engines are initialised first. After that, each of the five
			// attributes gets a default type engine, together with its own empty maps of
			// per-context engines and per-context optionality.
			super.initialise();

			// One set of affecting contexts is shared by all five attribute engines, and it starts
			// empty.
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


			final TypeEngine defaultEngine_QrqQueryLst_queryPeriod = new ClassTypeEngine(QueryPeriod.Engine.instance);
			final Map<ValidationContext,TypeEngine> contextualEngines_QrqQueryLst_queryPeriod = new HashMap<ValidationContext,TypeEngine>();
			final Map<ValidationContext,AttributePresence> contextualOptionality_QrqQueryLst_queryPeriod = new HashMap<ValidationContext,AttributePresence>();
			_queryPeriod = new AttributeEngine<Attributes>(
					Attributes.queryPeriod,
					false,
					defaultEngine_QrqQueryLst_queryPeriod,
					contextualEngines_QrqQueryLst_queryPeriod,
					contextualOptionality_QrqQueryLst_queryPeriod,
					affectingContexts
				);
			final TypeEngine defaultEngine_QrqQueryLst_userId = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
			final Map<ValidationContext,TypeEngine> contextualEngines_QrqQueryLst_userId = new HashMap<ValidationContext,TypeEngine>();
			final Map<ValidationContext,AttributePresence> contextualOptionality_QrqQueryLst_userId = new HashMap<ValidationContext,AttributePresence>();
			_userId = new AttributeEngine<Attributes>(
					Attributes.userId,
					false,
					defaultEngine_QrqQueryLst_userId,
					contextualEngines_QrqQueryLst_userId,
					contextualOptionality_QrqQueryLst_userId,
					affectingContexts
				);
			// The four leading nulls and false flags are passed as they stand. Each element is
			// checked through the client-id typedef engine.
			final TypeEngine defaultEngine_QrqQueryLst_clientIds = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine(QRClientId_DataTypeEngine.instance) );
			final Map<ValidationContext,TypeEngine> contextualEngines_QrqQueryLst_clientIds = new HashMap<ValidationContext,TypeEngine>();
			final Map<ValidationContext,AttributePresence> contextualOptionality_QrqQueryLst_clientIds = new HashMap<ValidationContext,AttributePresence>();
			// The second argument is true only for the two array-typed attributes, `clientIds` and
			// `queryTypes`, and false for the other three.
			_clientIds = new AttributeEngine<Attributes>(
					Attributes.clientIds,
					true,
					defaultEngine_QrqQueryLst_clientIds,
					contextualEngines_QrqQueryLst_clientIds,
					contextualOptionality_QrqQueryLst_clientIds,
					affectingContexts
				);
			final TypeEngine defaultEngine_QrqQueryLst_queryTypes = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine(QRQueryType_DataTypeEngine.instance) );
			final Map<ValidationContext,TypeEngine> contextualEngines_QrqQueryLst_queryTypes = new HashMap<ValidationContext,TypeEngine>();
			final Map<ValidationContext,AttributePresence> contextualOptionality_QrqQueryLst_queryTypes = new HashMap<ValidationContext,AttributePresence>();
			_queryTypes = new AttributeEngine<Attributes>(
					Attributes.queryTypes,
					true,
					defaultEngine_QrqQueryLst_queryTypes,
					contextualEngines_QrqQueryLst_queryTypes,
					contextualOptionality_QrqQueryLst_queryTypes,
					affectingContexts
				);
			// The failed-replies flag is handled as an enum through the `StatusYesNo` engine, not
			// as a boolean.
			final TypeEngine defaultEngine_QrqQueryLst_includeRepliesWithStatusFailed = new EnumTypeEngine(StatusYesNo.Engine.instance);
			final Map<ValidationContext,TypeEngine> contextualEngines_QrqQueryLst_includeRepliesWithStatusFailed = new HashMap<ValidationContext,TypeEngine>();
			final Map<ValidationContext,AttributePresence> contextualOptionality_QrqQueryLst_includeRepliesWithStatusFailed = new HashMap<ValidationContext,AttributePresence>();
			_includeRepliesWithStatusFailed = new AttributeEngine<Attributes>(
					Attributes.includeRepliesWithStatusFailed,
					false,
					defaultEngine_QrqQueryLst_includeRepliesWithStatusFailed,
					contextualEngines_QrqQueryLst_includeRepliesWithStatusFailed,
					contextualOptionality_QrqQueryLst_includeRepliesWithStatusFailed,
					affectingContexts
				);
		}

		@Override
		public QrqQueryLst create() {
			return new QrqQueryLst();
		}

	}

}
