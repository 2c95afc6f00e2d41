/*
 * Models a CAS Ready to Depart command as a CasCommand subclass that adds one attribute,
 * minLineUp, a TimeHHMM. Copying, deep equality, validation and delta computation each run the
 * superclass step for inherited state first, then pass minLineUp to the AttributeEngine held in
 * Engine.instance._minLineUp. Validation and delta store their results in the supplied context,
 * keyed on this object or on the (this, other) pair, so each object or pair is worked out once per
 * context. All of these methods dereference _minLineUp, which is assigned only in
 * Engine.initialise(), so initialise() must have run first.
 */
package selveria.cfmu.cua.domain.atfcm;

/**
CAS command:  Ready to Depart
*/
public class CasReadyToDepart extends CasCommand
{
	private static final long serialVersionUID = 1L;

	/**
	 * Key used by typeId(), by the ClassTypeDelta built in delta(), and by deltaAttributes() to
	 * look up a ClassDeltaPolicy, so all three must agree.
	 */
	public static final String TYPE_ID = "_atfcm_CasReadyToDepart";
	public String typeId() { return TYPE_ID; }

	/**
	 * The object itself serves as its delta identity, so two distinct instances with equal content
	 * are still different identities.
	 */
	public Object deltaId() { return this; }

	/**
	 * Only minLineUp is read back in this class, as the key when a ClassDeltaPolicy decides
	 * whether and how it is compared. The other constants are not referenced here.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned
	{
		arcid
	,	adep
	,	ades
	,	eobd
	,	eobt
	,	iobd
	,	iobt
	,	minLineUp

		;

		/**
		 * Returns true without reading version, so every constant counts as supported in every
		 * version, including a null one.
		 */
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
		{
			return true;
		}
	}

	/**
	 * Maps both this class and its direct superclass to TYPE_ID. For example,
	 * typeId(CasCommand.class) called on this object yields TYPE_ID, while any other class is
	 * resolved by CasCommand.
	 */
	public String typeId(Class<?> invokerClass)
	{
		String typeId;
		if(invokerClass == CasReadyToDepart.class || 
			invokerClass == CasReadyToDepart.class.getSuperclass())
			typeId = TYPE_ID;
		else
			typeId = super.typeId(invokerClass);

		return typeId;
	}

	/////////////////////////////////////////////////////////////////////////
	//
	// Attribute minLineUp
	//

	private selveria.cfmu.cua.domain.TimeHHMM _minLineUp;

	/**
	 * Stores the reference as given; null is accepted here, and any presence rule is left to
	 * validation.
	 */
	public void setMinLineUp(selveria.cfmu.cua.domain.TimeHHMM minLineUp) { _minLineUp = minLineUp; }

	public selveria.cfmu.cua.domain.TimeHHMM getMinLineUp() { return _minLineUp; }

	/**
	 * @return boolean true if and only if version is supported by this class
	 *
	 * @param version
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
	{
		// Always true, whatever version is passed.
		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	//
	// Engine methods
	//
	/////////////////////////////////////////////////////////////////////////

	/** Hash code method.
	 */
	public int hashCode()
	{
		// Only the inherited hash is used and minLineUp is left out, so two objects that differ
		// only in minLineUp have the same hash code.
		int code = super.hashCode();

		return code;
	}

	public CasReadyToDepart copy()
	{
		// Starts a fresh CopyContext of type IEM for every call, so no copy state carries over
		// between separate copy() calls.
		return deepCopy(
			new selveria.cfmu.common.em.engine.CopyContext(
				selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	
	/** Tests the given object for deep equality.
	 */
	public boolean deepEquals(
		selveria.cfmu.common.em.ComplexModelObject that
	,	selveria.cfmu.common.em.engine.EqualsContext context)
	{
		// The same reference is equal at once, with no engine calls. Otherwise the result stays
		// false unless the superclass agrees and the other object is a CasReadyToDepart.
		boolean equals = this == that;
		if ( ! equals )
		{
			if(super.deepEquals(that, context))
			{
				if(that instanceof CasReadyToDepart)
				{
					CasReadyToDepart o = (CasReadyToDepart)that;
					
					// Once the inherited attributes match, the result depends only on the
					// attribute engine's comparison of the two minLineUp values under the given
					// context.
					equals =
					// minLineUp
					Engine.instance._minLineUp.deepEquals(_minLineUp, o._minLineUp, context);
				}
			}
		}
		
		return equals;
	}

	/*****************************************************************************
	 * Return the ClassTypeValidationError, if any, for this object and the given 
	 * version.
	 *
	 * @param context Validation context attributes/tags like to interrogate in order to decide what and how to 
	 *                test this object.
	 *
	 * @param version Version of the Exchange Model the user wants to validate
	 *								against. This is mandatory.
	 *
	 ****************************************************************************/
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(
		selveria.cfmu.common.em.engine.ValidateContext context
	,   selveria.cfmu.cua.NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error;

		// A revisit returns whatever details were stored earlier rather than validating again.
		// That stops endless recursion when the object graph contains this object more than once.
		if (context.wasVisited(this))
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
		else
			{
				// Marked visited before validateClass runs, so a cycle back to this object during
				// validation hits the branch above instead of recursing.
				context.setVisited(this);
				error = validateClass(context, version);
				context.setVisitedDetails(this, error);
			}

		return error;
	}

	/*****************************************************************************
	 * Return the ClassTypeValidationError, if any, for this class do the object 
	 * and the given version.
	 *
	 * @param context Validation context attributes/tags like to interrogate in order to decide what and how to 
	 *                test this object.
	 *
	 * @param version Version of the Exchange Model the user wants to validate
	 *								against. This is mandatory.
	 *
	 ****************************************************************************/
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(
		selveria.cfmu.common.em.engine.ValidateContext context
	,	selveria.cfmu.cua.NMVersion version)
	{
		// Starts from the superclass error for inherited attributes. ClassTypeEngine.add then
		// merges in the minLineUp errors under this class's typeId().
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);
		
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> 
			attributeValidationErrorList = validateAttributes(context, version);

		// Both stay null because this class reports no element-level or grouped errors of its own,
		// only attribute errors.
		String[] emElementErrorsStr = null;
		java.util.Map<
			String,
			java.util.List<selveria.cfmu.common.iem.validation.ValidationError> 
		>	validationErrorsStr = null;
		
		error =
			selveria.cfmu.common.em.engine.ClassTypeEngine.add(
				typeId()
			,	error
			,	attributeValidationErrorList
			,	emElementErrorsStr
			,	validationErrorsStr);

		return error;
	}

	/**
	 * Runs validation on the attributes. For more information see validate().
	 */
	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(
		selveria.cfmu.common.em.engine.ValidateContext context
	, selveria.cfmu.cua.NMVersion version)
	{
		// Starts as null, not as an empty list. AttributeEngine.add gets the accumulator each time
		// and its result is kept, so the returned list may still be null.
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

		////////////////////////////////////////////////////////////
		//
		// minLineUp
		//
		
		errors =
			selveria.cfmu.common.em.engine.AttributeEngine.add(errors,
				Engine.instance._minLineUp.validate(this._minLineUp, context, version));
		
		return errors;
	}

	public CasReadyToDepart deepCopy(
		selveria.cfmu.common.em.engine.CopyContext context)
	{
		// A new instance of exactly this class, so a subclass calling this method would get a
		// CasReadyToDepart.
		CasReadyToDepart copy = new CasReadyToDepart();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}

	protected void deepCopyAttributes(
		CasReadyToDepart copy
	,	selveria.cfmu.common.em.engine.CopyContext context)
	{
		// Inherited attributes are copied into copy first; this method then fills in only
		// minLineUp.
		super.deepCopyAttributes(copy, context);

		// The engine's deepCopy returns Object, hence the cast. It relies on the engine configured
		// in initialise() producing TimeHHMM values.
		copy._minLineUp = (selveria.cfmu.cua.domain.TimeHHMM) 
			Engine.instance._minLineUp.deepCopy(this._minLineUp, context);
	};

	/*****************************************************************************
	 * Return the ClassTypeDelta, if any, between this object and the given object.
	 *
	 * @param o object to compare with
	 *
	 * @param context delta engine context
	 *
	 ****************************************************************************/
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(
		selveria.cfmu.common.em.ModelObject o, //  This is the right hand side object
		selveria.cfmu.common.em.engine.DeltaContext context)
	{
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
			new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);

		// Results are cached per (this, o) pair, so comparing the same pair again within one
		// DeltaContext reuses the earlier result.
		if (context.wasVisited(identityPair))
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(identityPair);
		else
		{
			// Marked visited before any work, so a cycle back to this pair while deltaAttributes
			// runs does not recurse again.
			context.setVisited(identityPair);
			// A null right-hand side produces a null-delta, left FALSE and right TRUE: this side
			// is present and the other side is null.
			if (o == null)
			{
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta =
					new selveria.cfmu.common.iem.delta.BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
					new selveria.cfmu.common.iem.delta.StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);}
			else
			{
				// The cast relies on a matching typeId meaning the other object is a
				// CasReadyToDepart.
				java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList =
					deltaAttributes((CasReadyToDepart) o, context);

				// A null list means no attribute differs, so delta stays null and the method
				// returns null for equal objects.
				if (attributeDeltaList != null)
				{
					delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					delta.setTypeId(typeId());
					selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas =
						new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as details; a pair with no differences is marked
			// visited but has nothing stored.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	/** Return the complete list for all attribute deltas, if any, between this 
	 * object and the given object.
	 */
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
		CasReadyToDepart that
	,	selveria.cfmu.common.em.engine.DeltaContext context)
	{
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas =
			super.deltaAttributes(that, context);

		// The policy is looked up by TYPE_ID. Its absence or content decides which of the three
		// paths below minLineUp takes.
		selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy =
			(selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		// With no policy, minLineUp is always compared using the engine's default algorithm.
		if (classPolicy == null)
			//
			// no ClassDeltaPolicy found for this ClassType, use defaults
			//
			
			//minLineUp
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
				Engine.instance._minLineUp.delta(this._minLineUp, that._minLineUp, context));
				
		else if (classPolicy.containsAttribute(Attributes.minLineUp))
		{		
			selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm =
				classPolicy.getTypeDeltaAlgorithm(Attributes.minLineUp);

			//minLineUp
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas,
				Engine.instance._minLineUp.delta(this._minLineUp, that._minLineUp, algorithm, context));
		}
		return deltas;
	}

	public static class Engine extends CasCommand.Engine 
	{
		/**
		 * The single shared engine, built for a class that is neither abstract nor final. The
		 * instance methods above all reach it through this field.
		 */
		public static final Engine instance =
			new Engine(CasReadyToDepart.class, false, false);

		/**
		 * Remains null until initialise() assigns it.
		 */
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes>
			_minLineUp
		;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();

			{
				// Every context collection passed to the attribute engine is left empty, so no
				// context-specific engine, presence or affecting context is registered, and the
				// default engine handles every context.
				java.util.HashSet<
				selveria.cfmu.common.em.engine.ValidationContext
				> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
				// Values of minLineUp are handled as class types through the TimeHHMM engine.
				selveria.cfmu.common.em.engine.TypeEngine defaultEngine = 
					new selveria.cfmu.common.em.engine.ClassTypeEngine(
					selveria.cfmu.cua.domain.TimeHHMM.Engine.instance);
				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
							   selveria.cfmu.common.em.engine.TypeEngine>
					contextualEngines= 
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
										  selveria.cfmu.common.em.engine.TypeEngine>();

				java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
							   selveria.cfmu.common.iem.validation.AttributePresence>
					contextualOptionality =
					new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
										  selveria.cfmu.common.iem.validation.AttributePresence>();

				_minLineUp =
					new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
						Attributes.minLineUp
					,	true
					,	defaultEngine
					,	contextualEngines
					,	contextualOptionality
					,	affectingContexts);
			}
		}

		/**
		 * Returns a new, empty instance; minLineUp stays null until it is set.
		 */
		public CasReadyToDepart create()
		{
			return new CasReadyToDepart();
		}
	}
}
