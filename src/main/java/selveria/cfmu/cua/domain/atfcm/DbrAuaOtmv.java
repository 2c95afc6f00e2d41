/*
 * Holds the reply data for one airspace unit or cluster: an id string, an applicability DateTime
 * and an array of MergedOtmvsPerTv, on top of what Reply already carries. Equality, validation,
 * deep copy and delta each run the Reply step first for the inherited attributes. They then hand
 * each of the three fields to its AttributeEngine in the nested Engine singleton. Those engine
 * fields stay null until Engine.initialise assigns them. validate and delta record their result in
 * the supplied context, keyed by this object or by the compared pair, so an object reached again
 * in the same pass is not processed twice.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrAuaOtmv extends Reply {

	private static final long serialVersionUID = 1L;

	/**
	 * Used as the error tag in validateClass, as the delta-policy key in deltaAttributes and as
	 * the value compared against the other object in delta.
	 */
	public static final String TYPE_ID = "_atfcm_DbrAuaOtmv";

	public String typeId() {
		return TYPE_ID;
	}

    /**
     * Delta identity is the instance itself, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

	/**
	 * Returns TYPE_ID when the caller is this class or its direct superclass; any other class is
	 * resolved by Reply's own typeId(Class).
	 */
	public String typeId(final Class<?> invokerClass) {

		if ( invokerClass == DbrAuaOtmv.class ||
			 invokerClass == DbrAuaOtmv.class.getSuperclass() ) {
			return TYPE_ID;
		}

		return super.typeId(invokerClass);
	}

	private String _nonClusteredAuaOrClusterId;
	private DateTime _applicabilityDateTime;
	/**
	 * The setter stores the caller's array reference as is, so later changes to that array show
	 * through this object.
	 */
	private MergedOtmvsPerTv _listOfMergedOtmvsPerTv [];

	public void setNonClusteredAuaOrClusterId( String nonClusteredAuaOrClusterId ) {
		_nonClusteredAuaOrClusterId = nonClusteredAuaOrClusterId;
	}

	public String getNonClusteredAuaOrClusterId() {
		return _nonClusteredAuaOrClusterId;
	}

	public void setApplicabilityDateTime( DateTime applicabilityDateTime ) {
		_applicabilityDateTime = applicabilityDateTime;
	}

	public DateTime getApplicabilityDateTime() {
		return _applicabilityDateTime;
	}

	public void setListOfMergedOtmvsPerTv( MergedOtmvsPerTv listOfMergedOtmvsPerTv [] ) {
		_listOfMergedOtmvsPerTv = listOfMergedOtmvsPerTv;
	}

	public MergedOtmvsPerTv [] getListOfMergedOtmvsPerTv() {
		return _listOfMergedOtmvsPerTv;
	}

	/**
	 * Only the inherited hash is used; none of the three fields below contribute to it.
	 */
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}

	/**
	 * Each call starts a new IEM CopyContext, so the copy shares no copy bookkeeping with other
	 * copy operations.
	 */
	public DbrAuaOtmv copy() {
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	/**
	 * A same-reference match returns true at once. Otherwise Reply's deepEquals and the class
	 * check must both pass, then the fields are compared in declaration order and the && chain
	 * stops at the first mismatch.
	 */
	public boolean deepEquals( ComplexModelObject m, EqualsContext context ) {
		boolean equals = (this == m);
		final DbrAuaOtmv that;

		if ( !equals ) {
			equals = super.deepEquals(m,context) && m instanceof DbrAuaOtmv;

			if ( equals ) {
				that = (DbrAuaOtmv) m;
				equals = Engine.instance._nonClusteredAuaOrClusterId.deepEquals(_nonClusteredAuaOrClusterId,that._nonClusteredAuaOrClusterId,context) && 
					Engine.instance._applicabilityDateTime.deepEquals(_applicabilityDateTime,that._applicabilityDateTime,context) && 
					Engine.instance._listOfMergedOtmvsPerTv.deepEquals(_listOfMergedOtmvsPerTv,that._listOfMergedOtmvsPerTv,context);
			}
		}

		return equals;
	}

	/**
	 * Marking the object visited before validateClass runs means a reference back to this object
	 * during its own validation is not recursed into. The stored details then answer later lookups
	 * in the same context.
	 */
	public ClassTypeValidationError validate( final ValidateContext context,
											 final NMVersion version ) {
		ClassTypeValidationError error = null;

		if ( context.wasVisited(this) ) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);

			error = validateClass(context,version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Combines Reply's error with this class's attribute errors under this type id. No element
	 * errors or keyed validation errors are produced here, so both are passed as null.
	 */
	protected ClassTypeValidationError validateClass( final ValidateContext context,
												   final NMVersion version ) {
		ClassTypeValidationError error = super.validateClass(context,version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError> validateAttributes( final ValidateContext context,
															  final NMVersion version ) {
		// Starts as null and is built up by AttributeEngine.add with each attribute's result, in
		// declaration order.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._nonClusteredAuaOrClusterId.validate(_nonClusteredAuaOrClusterId,context, version));
		errors = AttributeEngine.add(errors, Engine.instance._applicabilityDateTime.validate(_applicabilityDateTime,context, version));
		errors = AttributeEngine.add(errors, Engine.instance._listOfMergedOtmvsPerTv.validate(_listOfMergedOtmvsPerTv,context, version));

		return errors;
	}

	/**
	 * Creates an empty instance and fills it through deepCopyAttributes, which copies the Reply
	 * part before this class's fields.
	 */
	public DbrAuaOtmv deepCopy( final CopyContext context ) {
		final DbrAuaOtmv copy = new DbrAuaOtmv();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes( final DbrAuaOtmv copy, final CopyContext context ) {
		super.deepCopyAttributes(copy,context);

		// Each engine returns its copy as Object, so the cast restores the field's declared type;
		// the array goes through the ArrayTypeEngine set up in initialise.
		copy._nonClusteredAuaOrClusterId = (String) Engine.instance._nonClusteredAuaOrClusterId.deepCopy(_nonClusteredAuaOrClusterId, context);
		copy._applicabilityDateTime = (DateTime) Engine.instance._applicabilityDateTime.deepCopy(_applicabilityDateTime, context);
		copy._listOfMergedOtmvsPerTv = (MergedOtmvsPerTv []) Engine.instance._listOfMergedOtmvsPerTv.deepCopy(_listOfMergedOtmvsPerTv, context);

	}

	/**
	 * The visited check is keyed by the (this, m) pair, so the same two objects are compared only
	 * once per context. There are three outcomes. If m is null, the result is a null delta with
	 * left FALSE and right TRUE. If the type ids differ, it is a type-id delta with this type on
	 * the left and m's on the right. Otherwise it carries attribute deltas.
	 */
	public ClassTypeDelta delta( final ModelObject m, final DeltaContext context ) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,m);

		if ( context.wasVisited(identityPair) ) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			if ( m == null ) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if ( !typeId().equals(m.typeId()) ) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(m.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
			    // The cast relies on the matching type id checked just above.
			    final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrAuaOtmv) m,context);

			    // A null list means no attribute differed, so delta stays null; a null result is
			    // not stored in the context.
			    if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
			}

			if ( delta != null ) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * With no policy registered for TYPE_ID, all three fields are compared using the engines'
	 * default delta. With a policy, only the attributes it lists are compared, each with the
	 * algorithm the policy gives. For example, a policy naming only applicabilityDateTime adds at
	 * most that one delta after Reply's.
	 */
	protected List<AttributeDelta> deltaAttributes( final DbrAuaOtmv that, final DeltaContext context ) {
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if ( classPolicy == null ) {
			deltas = AttributeEngine.add(deltas,Engine.instance._nonClusteredAuaOrClusterId.delta(_nonClusteredAuaOrClusterId,that._nonClusteredAuaOrClusterId, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._applicabilityDateTime.delta(_applicabilityDateTime,that._applicabilityDateTime, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._listOfMergedOtmvsPerTv.delta(_listOfMergedOtmvsPerTv,that._listOfMergedOtmvsPerTv, context));
		}
		else {
			TypeDeltaAlgorithm algorithm;

			if ( classPolicy.containsAttribute(Attributes.nonClusteredAuaOrClusterId) ) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nonClusteredAuaOrClusterId);
				deltas = AttributeEngine.add(deltas,Engine.instance._nonClusteredAuaOrClusterId.delta(_nonClusteredAuaOrClusterId,that._nonClusteredAuaOrClusterId,algorithm, context));
			}

			if ( classPolicy.containsAttribute(Attributes.applicabilityDateTime) ) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilityDateTime);
				deltas = AttributeEngine.add(deltas,Engine.instance._applicabilityDateTime.delta(_applicabilityDateTime,that._applicabilityDateTime,algorithm, context));
			}

			if ( classPolicy.containsAttribute(Attributes.listOfMergedOtmvsPerTv) ) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.listOfMergedOtmvsPerTv);
				deltas = AttributeEngine.add(deltas,Engine.instance._listOfMergedOtmvsPerTv.delta(_listOfMergedOtmvsPerTv,that._listOfMergedOtmvsPerTv,algorithm, context));
			}

		}

		return deltas;
	}

	/**
	 * Lists Reply's timeStamp and error ahead of this class's three attributes; every constant
	 * reports support for any NMVersion.
	 */
	public enum Attributes implements Versioned{

		timeStamp,
		error, 
		nonClusteredAuaOrClusterId, 
		applicabilityDateTime, 
		listOfMergedOtmvsPerTv;

		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version ) {
			return true;
		}
	}

	/**
	 * This type is reported as supported by every NMVersion.
	 */
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version ) {
		return true;
	}

	public static class Engine extends Reply.Engine {
		/**
		 * Built as neither abstract nor final; every method above reads its attribute engines
		 * through this one instance.
		 */
		public static final Engine instance = new Engine( DbrAuaOtmv.class, false, false );

		public AttributeEngine<Attributes> _nonClusteredAuaOrClusterId;
		public AttributeEngine<Attributes> _applicabilityDateTime;
		public AttributeEngine<Attributes> _listOfMergedOtmvsPerTv;

		protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
			super(type, isAbstract, isFinal );
		}

		/**
		 * Reply's engines are set up first, and every attribute here gets empty contextual maps.
		 * All three share one affectingContexts set. The id is typed through AirspaceIdEngine, the
		 * date through DateTime's engine, and the list through an ArrayTypeEngine over
		 * MergedOtmvsPerTv's engine.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_nonClusteredAuaOrClusterId = new AttributeEngine<Attributes>(Attributes.nonClusteredAuaOrClusterId,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			// New maps are made for each attribute so none of the engines share contextual
			// entries.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_applicabilityDateTime = new AttributeEngine<Attributes>(Attributes.applicabilityDateTime,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);			defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(MergedOtmvsPerTv.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_listOfMergedOtmvsPerTv = new AttributeEngine<Attributes>(Attributes.listOfMergedOtmvsPerTv,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);		}

		/**
		 * Returns an instance with every field left null.
		 */
		public DbrAuaOtmv create() {
			return new DbrAuaOtmv();
		}
	}

}
