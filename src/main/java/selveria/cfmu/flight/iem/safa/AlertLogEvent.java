package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Log event that adds an alert message, an aircraft ID and an IFPL ID to what LogEvent holds.
 * Equality, copy, delta and validation all handle the superclass attributes first, then these
 * three in declaration order.
 */
public  class AlertLogEvent
		extends LogEvent

{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The local type ID for this class.
	 */
	public static final String TYPE_ID = "flight_safa_AlertLogEvent";

	/**
	 * The instance-specific type ID for this class.
	 */
	@Override
    public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * Gets the ID for this Type to be used by the {@link DeltaCalculator}.
	 * The ID can be different from the class TypeId for two reasons:
	 * <ul>
	 *   <li>This class is a subclass, some of its attributes are considered
	 *     to have been introduced by an ancestor class so <code>getId()</code> object 
	 *     must have been created by the <code>deltaId()</code> of the ancestor class.
	 *   <li>This class requires polymorphic fidelity. The <code>deltaId()</code> registered
	 *     in the <code>DeltaCalculator</code> will be registered for this class,
	 *     but <code>getDeltaId()</code> will return the ancestor object.
	 * </ul>
	 */
	@Override
    public Object deltaId()
	{
		// The object itself serves as its delta identity, so the delta calculator matches on this
		// instance rather than on an ancestor object.
		return this;
	}

	@Override
    public String typeId(final Class<?> invokerClass)
	{
		// Calls from this class or its direct superclass resolve to this class's type ID. Any
		// other invoker gets the superclass answer.
		if (invokerClass == AlertLogEvent.class ||
			invokerClass == AlertLogEvent.class.getSuperclass())
		{
			return AlertLogEvent.TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	private AlertMessage _alertMessage;
	/**
	 * Sets the alert message.
	 *
	 * @param o      The new value
	 */
	public void setAlertMessage(final AlertMessage o)
	{
    	_alertMessage = o;
    }

	public AlertMessage getAlertMessage()
	{
    	return _alertMessage;
    }

	private String _aircraftId;
	/**
	 * Sets the aircraft ID.
	 *
	 * @param s      The new value
	 */
	public void setAircraftId(final String s)
	{
    	_aircraftId = s;
    }

	public String getAircraftId()
	{
    	return _aircraftId;
    }

	private String _ifplId;
	/**
	 * Sets the IFPL ID.
	 *
	 * @param s      The new value
	 */
	public void setIfplId(final String s)
	{
    	_ifplId = s;
    }

	public String getIfplId()
	{
    	return _ifplId;
    }

	@Override
    public int hashCode()
	{
		// Only superclass state feeds the hash, so the three attributes declared here never change
		// it.
		int code = super.hashCode();
		return code;
	}

	@Override
    public AlertLogEvent copy()
	{
		// Copies within the IEM exchange model using a fresh context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares two objects for complete equality.
	 * Performs a deep compare of the objects.
	 *
	 * @param ctx The context for the compare operation.
	 * @param o    The object with which to compare.
	 * @return <code>true</code> if the runtime type of the object is the same as this object
	 * and the value of all of its attributes are equal, otherwise <code>false</code>.
	 */
	@Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext ctx)
	{
		// The same reference is equal with no further checks. Otherwise the superclass attributes
		// must match first, and an object that matches them but is not an AlertLogEvent still
		// yields false.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, ctx))
		{
			if (o instanceof AlertLogEvent)
			{
				final AlertLogEvent that = (AlertLogEvent)o;
				return
					Engine.instance._alertMessage.deepEquals(
						_alertMessage, that._alertMessage, ctx) &&

					Engine.instance._aircraftId.deepEquals(
						_aircraftId, that._aircraftId, ctx) &&

					Engine.instance._ifplId.deepEquals(
						_ifplId, that._ifplId, ctx);

			}

		}
		return equals;
	}

	/**
	 * If an object is visited multiple times as a result of cycles in the object graph, 
	 * validation errors will be <i>shared</i> between instances of the same complex type, as 
	 * opposed to being <i>repeated</i>. 
	 *
	 * @param ctx The context for the op
	 * @param version The version of features supported for validation
	 * @return The results of the validation effort.
	 */
	@Override
    public ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Results are cached per object, so a second visit returns the first result instead of
		// validating again.
		if (ctx.wasVisited(this))
		{
			error = (ClassTypeValidationError)ctx.getVisitedDetails(this);
		}
		else
		{
			// The object is marked visited before validating, so a cycle that leads back here
			// during validateClass stops instead of recursing.
			ctx.setVisited(this);
			error = validateClass(ctx, version);
			ctx.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Perform validation on this class.
	 * @param ctx The context for the op
	 * @param version The version of features supported for validation
	 */
	@Override
    protected ClassTypeValidationError validateClass(final ValidateContext ctx, final NMVersion version)
	{
		final ClassTypeValidationError error = super.validateClass(ctx, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, version);
		// This class contributes no element-level or grouped errors, only attribute errors.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}

	/**
	 * Perform validation on the attributes of this class.
	 * @param ctx The context for the op
	 * @param version The version of features supported for validation
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext ctx, final NMVersion version)
	{
		// Starts null. Each add is given the running list and its result is kept, so errors from
		// all three attributes accumulate.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(
			errors,
			Engine.instance._alertMessage.validate(_alertMessage, ctx, version));

		errors = AttributeEngine.add(
			errors,
			Engine.instance._aircraftId.validate(_aircraftId, ctx, version));

		errors = AttributeEngine.add(
			errors,
			Engine.instance._ifplId.validate(_ifplId, ctx, version));

		return errors;
	}

	/**
	 * Performs a recursive copy of the object to the specified context.
	 *
	 * @param ctx The context for the copy operation
	 * @return A copy of this object in the specified context.
	 */
	@Override
    public AlertLogEvent deepCopy(final CopyContext ctx)
	{
		// A fresh instance is created first and its attributes filled in afterwards, superclass
		// ones before these.
		final AlertLogEvent copy = new AlertLogEvent();
		deepCopyAttributes(copy, ctx);
		return copy;
	}

	/**
	 * Performs a recursive copy of the attributes to the specified context.
	 *
	 * @param copy The copy in which to store the attributes.
	 * @param ctx The context for the copy operation
	 */
	protected void deepCopyAttributes(final AlertLogEvent copy, final CopyContext ctx)
	{
		super.deepCopyAttributes(copy, ctx);

		copy._alertMessage = (AlertMessage) Engine.instance._alertMessage.deepCopy(
			_alertMessage,
			ctx);

		copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(
			_aircraftId,
			ctx);

		copy._ifplId = (String) Engine.instance._ifplId.deepCopy(
			_ifplId,
			ctx);

	}

	/**
	 * Returns the delta between <code>this</code> object and another.
	 *
	 * @param obj Another object, with which to compare.
	 * @param ctx The context to use for the compare
	 * @return Any differences between the two objects. The returned delta could be null.
	 * Could return differences of such magnitude that a suitable mapping cannot be determined.
	 */
	@Override
    @SuppressWarnings("PMD.NPathComplexity")
	public ClassTypeDelta delta(final ModelObject obj, final DeltaContext ctx)
	{
		ClassTypeDelta delta = null;
		// Keyed on both objects together, so a cycle that revisits the same comparison reuses its
		// result rather than recursing.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
		if (ctx.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)ctx.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked visited before its attributes are compared, so cycles through
			// this pair terminate.
			ctx.setVisited(identityPair);
	        // A null other side is reported as a null delta: the left side is not null (false) and
	        // the right side is null (true).
	        if (obj == null)
	        {
	            delta = new ClassTypeDelta();
	            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	            nullDelta.setLeft(Boolean.FALSE);
	            nullDelta.setRight(Boolean.TRUE);
	            delta.setNullDelta(nullDelta);
	        }
	        else if (! this.typeId().equals(obj.typeId()))
	        {
	            delta = new ClassTypeDelta();
	            final StringTypeDelta typeIdDelta = new StringTypeDelta();
	            typeIdDelta.setLeft(this.typeId());
	            typeIdDelta.setRight(obj.typeId());
	            delta.setTypeIdDelta(typeIdDelta);
	        }
	        else
	        {
        		final List<AttributeDelta> attributeDeltaList = deltaAttributes((AlertLogEvent)obj, ctx);
        		// A null list means no differences, which leaves the delta null.
        		if (attributeDeltaList != null)
        		{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
        			final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        			attributeDeltaList.toArray(attributeDeltas);
        			delta.setAttributeDeltas(attributeDeltas);
        		}

	        }

			// Details are stored only when a difference exists.
			if (delta != null)
			{
				ctx.setVisitedDetails(identityPair, delta);
			}
    	}
		return delta;
	}

	/**
	 * Returns a list of the differences between attributes of <code>this</code> object and
	 * another of the same type.
	 *
	 * @param that Another object of the same type as this, with which to compare.
	 * @param ctx The context for the compare.
	 * @return A list of the differences between attributes of objects, or <code>null</code> if no
	 * differences exist. The list may potentially have a length of zero.
	 */
	protected List<AttributeDelta> deltaAttributes(final AlertLogEvent that, final DeltaContext ctx)
	{
        // Superclass attribute deltas come first in the list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, ctx);
		// Without a policy for this type, all three attributes are compared with their default
		// algorithm. With a policy, only the attributes it names are compared, each with the
		// algorithm it gives.
		final ClassDeltaPolicy classPolicy = ctx.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{

			deltas = AttributeEngine.add(
				deltas,
				Engine.instance._alertMessage.delta(_alertMessage, that._alertMessage, ctx));

			deltas = AttributeEngine.add(
				deltas,
				Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, ctx));

			deltas = AttributeEngine.add(
				deltas,
				Engine.instance._ifplId.delta(_ifplId, that._ifplId, ctx));

		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.alertMessage))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alertMessage);
				deltas = AttributeEngine.add(
					deltas,
					Engine.instance._alertMessage.delta(_alertMessage, that._alertMessage, algorithm, ctx));
			}

			if (classPolicy.containsAttribute(Attributes.aircraftId))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
				deltas = AttributeEngine.add(
					deltas,
					Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, algorithm, ctx));
			}

			if (classPolicy.containsAttribute(Attributes.ifplId))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
				deltas = AttributeEngine.add(
					deltas,
					Engine.instance._ifplId.delta(_ifplId, that._ifplId, algorithm, ctx));
			}

        }
		return deltas;
    }

	/**
	 * The attributes of this class, including those inherited from its ancestors.
	 */
    public enum Attributes implements Versioned

    {
		/**
		 * Covers inherited attributes too: id, source, type and timestamp come before the ones
		 * declared here.
		 */
		id,
		source,
		type,
		timestamp,
		alertMessage,
		aircraftId,
		ifplId;

		/**
		 * Checks whether this element should be supported by the given version.
		 *
		 * @param nmVersion The version under consideration.
		 * @return True if this element should be supported (included) by the given version.
		 */
		public boolean isSupportedBy(final NMVersion nmVersion)

		{
			// Every attribute is supported by every version.
			return true;
		}
	}

	/**
	 * Checks whether this type should be supported by the given version.
	 *
	 * @param nmVersion The version under consideration.
	 * @return True if this type should be supported (included) by the given version.
	 */
	@Override
	public boolean isSupportedBy(final NMVersion nmVersion)

	{
		// The type is supported by every version.
		return true;
	}

	/**
	 * This Engine class manages all of the type-specific data as well as type-generic behaviours
	 * supported for the AlertLogEvent class.
	 */
	public static class Engine extends LogEvent.Engine

	{

		/**
		 * This singleton provides basic access to all of the type-generic behaviours of this class.
		 */
		public static final Engine instance = new Engine(AlertLogEvent.class, false, false);

		/**
		 * Assigned in initialise, not in the constructor.
		 */
		public AttributeEngine<Attributes> _alertMessage;
		public AttributeEngine<Attributes> _aircraftId;
		public AttributeEngine<Attributes> _ifplId;

		/**
		 * @param type The actual IEM type for which this instance is working.
		 * @param isAbstract A flag to indicate if the type is abstract.
		 * @param isFinal    A flag to indicate if the type is marked as final.
		 */
		protected Engine(final Class<?> type,

						 final boolean isAbstract,
						 final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()

		{
			super.initialise();

			// shared by all attribute engines of this class
			final HashSet<ValidationContext> affectingContexts = new HashSet<>();

			{
				TypeEngine defaultEngine;
				defaultEngine = new ClassTypeEngine(AlertMessage.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines;
				// The maps are empty, so no per-context engine or presence is declared for this
				// attribute, only the default engine.
				contextualEngines = new HashMap<>();
				Map<ValidationContext, AttributePresence> contextualOptionality;
				contextualOptionality = new HashMap<>();

				_alertMessage =
					new AttributeEngine<>(
						Attributes.alertMessage,
						false,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}

			{
				TypeEngine defaultEngine;
				defaultEngine = new TypedefTypeEngine(AircraftId_DataTypeEngine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines;
				contextualEngines = new HashMap<>();
				Map<ValidationContext, AttributePresence> contextualOptionality;
				contextualOptionality = new HashMap<>();

				_aircraftId =
					new AttributeEngine<>(
						Attributes.aircraftId,
						true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}

			{
				TypeEngine defaultEngine;
				defaultEngine = new TypedefTypeEngine(IFPLIdEngine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines;
				contextualEngines = new HashMap<>();
				Map<ValidationContext, AttributePresence> contextualOptionality;
				contextualOptionality = new HashMap<>();

				_ifplId =
					new AttributeEngine<>(
						Attributes.ifplId,
						true,
						defaultEngine,
						contextualEngines,
						contextualOptionality,
						affectingContexts);
			}

		}

		@Override
		public AlertLogEvent create()
		{
			// Factory the engine uses to obtain an empty instance.
			return new AlertLogEvent();
		}
	}
}
