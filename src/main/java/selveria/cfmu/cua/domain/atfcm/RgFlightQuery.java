/*
 * Extends FlightQuery with one optional string attribute, regulationId, handled by the attribute
 * engine that RgFlightQuery.Engine adds after the superclass engine is set up. Each operation runs
 * the FlightQuery logic first and then adds regulationId: equality needs superclass equality,
 * validation merges the superclass error, copying fills the inherited fields, and the delta list
 * starts from the superclass's deltas. validate and delta store results per visited object or pair
 * in their context and reuse them, so cyclic references end.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RgFlightQuery extends FlightQuery
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_RgFlightQuery";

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
	public String typeId(Class<?> invokerClass)
	{
		// Called from RgFlightQuery or its direct superclass FlightQuery, this yields TYPE_ID; for
		// example invokerClass FlightQuery.class gives "_atfcm_RgFlightQuery". Any other class
		// defers to FlightQuery's mapping.
		return (invokerClass == RgFlightQuery.class || invokerClass == RgFlightQuery.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	// Attributes.

	private String _regulationId;

	public RgFlightQuery()
	{
	}

	public void setRegulationId(String regulationId)
	{
		// There is no separate null flag; a null reference is the unset state.
		_regulationId = regulationId;
	}

	public String getRegulationId()
	{
		return _regulationId;
	}

	public enum Attributes implements Versioned
	{
		regulationId;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}

	}

    @Override
    public int hashCode()
    {
    	// Only the superclass hash is used, so objects that differ only in regulationId hash
    	// alike, which stays consistent with equals.
    	int code = super.hashCode();
		return code;

    }


	@Override
	public RgFlightQuery copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject object, EqualsContext context)
	{
		boolean equals = this == object;

		// The FlightQuery attributes must match before regulationId is compared; an identical
		// reference skips both checks.
		if (!equals && super.deepEquals(object, context))
		{
			// If the superclass check passes but the other object is not an RgFlightQuery, equals
			// stays false.
			if (object instanceof RgFlightQuery)
			{
				RgFlightQuery that = (RgFlightQuery) object;

				equals = (Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context))
						;
			}
		}

		return equals;

	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Avoid possible circularity issues.

		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validation so a nested path back to this object gets the
			// stored result instead of recursing.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;

	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version)
	{
		// The superclass error becomes the starting error for ClassTypeEngine.add, so both class
		// levels end up in one result.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// The class validation error (if any) is returned from the add method.

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);

	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// The reference itself is passed to the engine, and null stands for an absent value.
		errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(
				_regulationId, context, version));

		return errors;

	}


	@Override
	public RgFlightQuery deepCopy(CopyContext context)
	{
		RgFlightQuery copy = new RgFlightQuery();

		// This overload fills the FlightQuery fields through super.deepCopyAttributes before
		// copying regulationId.
		deepCopyAttributes(copy, context);

		return copy;

	}


	protected void deepCopyAttributes(RgFlightQuery copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// The string is copied through the attribute engine with the same copy context as the
		// inherited fields.
		copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
	}


	@Override
	public ClassTypeDelta delta(ModelObject object, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<>(
				this, object);

		// Avoid possible circularity issues.

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null right-hand object gives only a null delta, left false and right true, with no
			// attribute comparison.
			if (object == null)
			{
				// The right-hand object is null.

				delta = new ClassTypeDelta();

				// Set the null difference details.

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(object.typeId()))
			{
				// The left-hand object is of the correct type, but the
				// right-hand object is of a different type.

				delta = new ClassTypeDelta();

				// Set the type id delta.

				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(object.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Both the left- and right-hand objects are non-null and of the
				// same type. Calculate the attribute deltas.

				List<AttributeDelta> attributeDeltaList = deltaAttributes(
						(RgFlightQuery) object, context);

				// A null list means no attribute differed, so delta stays null and nothing is
				// stored for this pair.
				if (attributeDeltaList != null)
				{
					// Set the attribute deltas.

					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(RgFlightQuery object,
			DeltaContext context)
	{
		// The superclass deltas are the starting list, so the inherited attributes and
		// regulationId end up in one list.
		List<AttributeDelta> deltas = super.deltaAttributes(
				object, context);

		// The policy is looked up under this class's TYPE_ID; without one, regulationId is
		// compared with the default algorithm, otherwise only if the policy lists it.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId,
					object._regulationId, context));

		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.regulationId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(
						_regulationId, object._regulationId, algorithm,
						context));
			}

		}

		return deltas;
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine extends FlightQuery.Engine
	{
		public static final Engine instance = new Engine(RgFlightQuery.class,
				false, false);

		public AttributeEngine<Attributes> _regulationId;

		protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
		{
			super(clazz, isAbstract, isFinal);

		}

		@Override
		protected void initialise()
		{
			// The superclass initialise runs first, so the inherited FlightQuery attribute engines
			// exist before regulationId is added.
			super.initialise();

			HashSet<ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;

			Map<ValidationContext, AttributePresence> contextualOptionality;

			// Attributes.

			affectingContexts = new HashSet<>();
			// regulationId is typed through the RegulationId typedef engine, with empty contextual
			// maps and no affecting contexts.
			defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();

			_regulationId = new AttributeEngine<>(Attributes.regulationId, false,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		public RgFlightQuery create()
		{
			// The new instance has regulationId null and the FlightQuery fields as that class's
			// constructor leaves them.
			return new RgFlightQuery();
		}

	}

}
