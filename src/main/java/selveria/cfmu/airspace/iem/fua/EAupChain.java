/*
 * Holds one model object: an optional chain date, kept as a primitive with a separate null flag,
 * and an array of EAupSummary entries. A nested Engine singleton keeps one attribute engine per
 * attribute, and every equality, validation, copy and delta operation goes through those engines.
 * The short public overloads build a fresh IEM context and pass it to the variants that take a
 * context. Validation and delta record each object, or each object pair, in the context, so a
 * second visit reuses the stored result instead of recomputing it.
 */
package selveria.cfmu.airspace.iem.fua;

public class EAupChain implements selveria.cfmu.common.em.ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive cannot hold null, so this value counts only while _chainDateNull is false.
	 */
	private long _chainDate;
	/**
	 * Starts true, so a new instance has no date until setChainDate is called.
	 */
	private boolean _chainDateNull = true;
	/**
	 * May be null. The setter stores the caller's array reference as given, so later writes to
	 * that array show through here.
	 */
	private EAupSummary[] _summaries;
	
	public String typeId()
	{
		return TYPE_ID;
	}
	/**
	 * The instance itself serves as its delta identity.
	 */
	public Object deltaId()
	{
		return this;
	}
	
	/**
	 * The invokerClass argument is ignored and the result is the same constant as typeId().
	 */
	public String typeId(final Class invokerClass)
	{
		return typeId();
	}
	/**
	 * Storing a value also clears the null flag, so a later getChainDate returns it.
	 */
	public void setChainDate(final long _chainDate)
	{
		this._chainDate = _chainDate;
		this._chainDateNull = false;
	}

	/**
	 * Throws instead of returning the leftover primitive (0 on a fresh instance) when no date is
	 * set.
	 */
	public long getChainDate()
	{
		if (_chainDateNull)
		{
			throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException(
					"chainDate");
		}
		return _chainDate;
	}

	/**
	 * Only raises the flag. The old value stays in _chainDate, and deepCopyAttributes still copies
	 * it across.
	 */
	public void setChainDateNull()
	{
		_chainDateNull = true;
	}

	public boolean isChainDateNull()
	{
		return _chainDateNull;
	}
	public void setSummaries(EAupSummary[] _summaries)
	{
		this._summaries = _summaries;
	}
	public EAupSummary[] getSummaries()
	{
		return _summaries;
	}
	/**
	 * Returns 0 for every instance, so objects that are equal always share a hash code.
	 */
	public int hashCode()
	{
		int code = 0;
		return code;
	}
	public static final String TYPE_ID = "airspace_fua_EAupChain";
	/**
	 * Final. Any argument that is not a ComplexModelObject, null included, gives false. Otherwise
	 * a new IEM EqualsContext is built for each call.
	 */
	public final boolean equals(final Object o)
	{
		if (o instanceof selveria.cfmu.common.em.ComplexModelObject)
		{
			return deepEquals(
					((selveria.cfmu.common.em.ComplexModelObject) o),
					new selveria.cfmu.common.em.engine.EqualsContext(
							selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Names the two attributes. A ClassDeltaPolicy is queried with these constants, and each
	 * AttributeEngine is built with one. Every constant reports support for any version.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned {
		chainDate,
		summaries,
		;

		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion
		                                      version)
		{
			return true;
		}
	}
	/**
	 * Validates against CURRENT_VERSION.
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError
	        validate(final String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * Wraps the role in a ValidateContext that uses the DEFAULT validation context.
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError
	        validate(final String role, final selveria.cfmu.cua.NMVersion version)
	{
		return validate(new selveria.cfmu.common.em.engine.ValidateContext(
				selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
				selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
				role), version);
	}
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError
	        validate(selveria.cfmu.common.em.engine.ValidateContext
	                context)
	{
		 return validate(context, CURRENT_VERSION);
	}
	/**
	 * Uses a new DeltaContext on each call, so nothing visited in earlier calls is reused.
	 */
	public final selveria.cfmu.common.iem.delta.ClassTypeDelta
	        delta(selveria.cfmu.common.em.ModelObject o)
	{
		return delta(o,
		             new selveria.cfmu.common.em.engine.DeltaContext(
				selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	/**
	 * A new CopyContext per call, so each copy starts with no prior state.
	 */
	public EAupChain copy()
	{
		return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
				selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
	/**
	 * Assigns both attribute engines in initialise(), not in the constructor, so they stay null
	 * until initialise() has run.
	 */
	public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
	{
		/**
		 * Shared by every instance. The two flags passed here mark the class as neither abstract
		 * nor final.
		 */
		public static final Engine instance =
        new Engine(selveria.cfmu.airspace.iem.fua.EAupChain.class,
		           false,
		           false);
		
		public
                selveria.cfmu.common.em.engine.AttributeEngine<
                        Attributes>
                _chainDate;
		public
                selveria.cfmu.common.em.engine.AttributeEngine<
                        Attributes>
                _summaries;
		protected Engine(final Class<?>
		                       type,
		               final boolean
		                       isAbstract,
		               final boolean
		                       isFinal)
		{
			super(type,
			      isAbstract,
			      isFinal);
		}
		
		protected void initialise()
		{
			super.initialise();
			// This single set is handed to both attribute engines, so they share it. The
			// contextual maps, by contrast, are new for each attribute.
			final java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>
                                affectingContexts =
                    new java.util.HashSet<
                            selveria.cfmu.common.em.engine.ValidationContext>();
			
			selveria.cfmu.common.em.engine.TypeEngine
                                defaultEngine;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.em.engine.TypeEngine>
                                contextualEngines;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,
                                selveria.cfmu.common.iem.validation.AttributePresence>
                                contextualOptionality;
			
			// The chain date is typed through the date engine wrapped as a typedef.
			defaultEngine =
					new selveria.cfmu.common.em.engine.TypedefTypeEngine(
							selveria.cfmu.common.iem.DateEngine.instance);
			// Both contextual maps are left empty here.
			contextualEngines =
					new java.util.HashMap<
                                    selveria.cfmu.common.em.engine.ValidationContext,
                                    selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality =
					new java.util.HashMap<
                                    selveria.cfmu.common.em.engine.ValidationContext,
                                    selveria.cfmu.common.iem.validation.AttributePresence>();
			_chainDate =
					new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
							Attributes.chainDate,
							true,
							defaultEngine,
							contextualEngines,
							contextualOptionality,
							affectingContexts);
			
			// Summaries use an array engine whose element engine is the EAupSummary class engine,
			// so each element is handled by that class's own rules.
			defaultEngine =
					new selveria.cfmu.common.em.engine.ArrayTypeEngine(null,
					                                                      null,
					                                                      false,
					                                                      false,
					                                                      false,
					                                                      false,
					                                                      new selveria.cfmu.common.em.engine.ClassTypeEngine(
							selveria.cfmu.airspace.iem.fua.EAupSummary.Engine.instance));
			// Fresh maps, so the summaries attribute does not share the chain date's maps.
			contextualEngines =
					new java.util.HashMap<
                                    selveria.cfmu.common.em.engine.ValidationContext,
                                    selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality =
					new java.util.HashMap<
                                    selveria.cfmu.common.em.engine.ValidationContext,
                                    selveria.cfmu.common.iem.validation.AttributePresence>();
			_summaries =
					new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
							Attributes.summaries,
							true,
							defaultEngine,
							contextualEngines,
							contextualOptionality,
							affectingContexts);
			
		}
		/**
		 * The new object has no date and null summaries.
		 */
		public EAupChain create()
		{
			return new EAupChain();
		}
	}
	/**
	 * Identity short-circuits to true. Otherwise only another EAupChain can match. The date is
	 * compared together with its null flag, and summaries are compared only when the dates match,
	 * because && stops early.
	 */
	public boolean deepEquals(
			final selveria.cfmu.common.em.ComplexModelObject o,
			final selveria.cfmu.common.em.engine.EqualsContext
			        context)
	{
		boolean equals = this == o;
		if (!equals && o instanceof EAupChain)
		{
			final EAupChain that = (EAupChain) o;
			equals = Engine.instance._chainDate.deepEquals(
					this._chainDate,
					this._chainDateNull,
					that._chainDate,
					that._chainDateNull,
					context) && Engine.instance._summaries
			                                             .deepEquals(
					this._summaries,
					that._summaries,
					context);
		}
		return equals;
	}
	/**
	 * Built from {24, 0, 0}. Used by the validate overloads that take no version argument.
	 */
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
	        selveria.cfmu.cua.NMVersion.getNMVersion(
			new int[] { 24,
			            0,
			            0 });
	/**
	 * setVisited runs before validateClass. If validation leads back to this object, wasVisited is
	 * already true, so the object is not validated again.
	 */
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError
	        validate(final selveria.cfmu.common.em.engine.ValidateContext
	                context,
	                 final selveria.cfmu.cua.NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError
                error = null;
		if (context.wasVisited(this))
		{
			error = ((selveria.cfmu.common.iem.validation.ClassTypeValidationError)
                    context.getVisitedDetails(this));
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result, so any later visit in the same context returns it unchanged.
			context.setVisitedDetails(this,
			                          error);
		}
		return error;
	}
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError
        validateClass(
			final selveria.cfmu.common.em.engine.ValidateContext
			        context,
			final selveria.cfmu.cua.NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError
                error = null;
		// isSupportedBy returns true here, so this branch never adds an error. Attribute errors
		// are still collected either way.
		if (!isSupportedBy(version))
		{
			error =
					new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final java.util.List<
                        selveria.cfmu.common.iem.validation.AttributeValidationError>
                        attributeValidationErrorList =
                validateAttributes(context, version);
		// This class has no element-level or string-keyed errors, so both are passed as null.
		final String[]
                        emElementErrorsStr =
                null;
		final java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>>
                        validationErrorsStr =
                null;
		// Merges the class error and the attribute errors under this type id.
		return selveria.cfmu.common.em.engine.ClassTypeEngine.add(
				typeId(),
				error,
				attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr);
	}
	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
	        validateAttributes(
			final selveria.cfmu.common.em.engine.ValidateContext
			        context,
			final selveria.cfmu.cua.NMVersion version)
	{
		// Starts as null. AttributeEngine.add folds in each attribute's result, the date first and
		// then the summaries.
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
                errors = null;
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
				errors,
				Engine.instance._chainDate.validate(
						this._chainDate,
						this._chainDateNull,
						context,
						version));
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
				errors,
				Engine.instance._summaries.validate(
						this._summaries,
						context,
						version));
		return errors;
	}
	public EAupChain deepCopy(final selveria.cfmu.common.em.engine.CopyContext
	                                  context)
	{
		// A new instance, filled field by field from this one.
		final EAupChain copy = new EAupChain();
		deepCopyAttributes(copy, context);
		return copy;
	}
	protected void deepCopyAttributes(final EAupChain copy,
	                                  final selveria.cfmu.common.em.engine.CopyContext
	                                          context)
	{
		// The value and its flag are copied together, so a null date stays null in the copy.
		copy._chainDate = this._chainDate;
		copy._chainDateNull = this._chainDateNull;
		// The array is copied through its engine with the same context, and the result is cast
		// back to EAupSummary[].
		copy._summaries =
				((EAupSummary
		                  []) Engine.instance._summaries.deepCopy(
						this._summaries,
						context));
	}
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion
	                                     version)
	{
		return true;
	}
	public selveria.cfmu.common.iem.delta.ClassTypeDelta
	        delta(selveria.cfmu.common.em.ModelObject o,
	              final selveria.cfmu.common.em.engine.DeltaContext
	                      context)
	{
		// Stays null when the two objects show no difference.
		selveria.cfmu.common.iem.delta.ClassTypeDelta classDelta = null;
		// Keyed by the (this, o) pair, so comparing the same pair twice in one context reuses the
		// first result.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>
                        identityPair =
                new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(
                        this,
                        o);
		if (context.wasVisited(identityPair))
		{
			classDelta = ((selveria.cfmu.common.iem.delta.ClassTypeDelta)
                    context.getVisitedDetails(identityPair));
		}
		else
		{
			context.setVisited(identityPair);
			// A null other side gives a null delta with left FALSE and right TRUE: this side is
			// present, the other absent.
			if (o == null)
			{
				classDelta =
						new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta
                                        nullDelta =
                        new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				classDelta.setNullDelta(nullDelta);
			}
			else
			{
				// When the type ids differ, only the type-id delta is reported and no attributes
				// are compared.
				if (!typeId().equals(o.typeId()))
				{
					classDelta =
							new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					final selveria.cfmu.common.iem.delta.StringTypeDelta
                                                typeIdDelta =
                                new selveria.cfmu.common.iem.delta.StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					classDelta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
                                                attributeDeltaList =
                            deltaAttributes(
				(EAupChain) o,
				context);
					// A null list means no attribute differed, and then no delta is built.
					if (attributeDeltaList != null)
					{
						classDelta =
								new selveria.cfmu.common.iem.delta.ClassTypeDelta();
						classDelta.setTypeId(typeId());
						final selveria.cfmu.common.iem.delta.AttributeDelta[]
                                                        attributeDeltas =
                                new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						classDelta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a non-null result is stored. A pair with no difference is marked visited but
			// has no details attached.
			if (classDelta != null)
			{
				context.setVisitedDetails(
						identityPair,
						classDelta);
				
			}
		}
		return classDelta;
	}
	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
	        deltaAttributes(
			final EAupChain
			        that,
			selveria.cfmu.common.em.engine.DeltaContext
			        context)
	{
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
                deltas = null;
		// A policy registered under this class's type id can narrow which attributes are compared.
		final selveria.cfmu.common.em.engine.ClassDeltaPolicy
                        classPolicy =
                (selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
					deltas,
					Engine.instance._chainDate.delta(
							this._chainDateNull ? null : this._chainDate,
							that._chainDateNull ? null : that._chainDate,
							context));
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
					deltas,
					Engine.instance._summaries.delta(
							this._summaries,
							that._summaries,
							context));
		}
		else
		{
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy supplies. Any attribute the policy omits yields no delta.
			if (classPolicy.containsAttribute(EAupChain.Attributes.chainDate))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm
                                        algorithm =
                        classPolicy.getTypeDeltaAlgorithm(EAupChain.Attributes.chainDate);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
						deltas,
						Engine.instance._chainDate.delta(
								this._chainDateNull ? null : this._chainDate,
								that._chainDateNull ? null : that._chainDate,
								algorithm,
								context));
			}
			if (classPolicy.containsAttribute(EAupChain.Attributes.summaries))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm
                                        algorithm =
                        classPolicy.getTypeDeltaAlgorithm(EAupChain.Attributes.summaries);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
						deltas,
						Engine.instance._summaries.delta(
								this._summaries,
								that._summaries,
								algorithm,
								context));
			}
		}
		return deltas;
	}
}
