/*
 * Adds a name and a business id to the inherited EnvObjectHeader fields and gives them deep copy,
 * deep equality, validation and delta computation. Each operation runs the superclass part first,
 * then handles the two strings through the AttributeEngine fields of the singleton Engine, which
 * Engine.initialise creates. Validation results are memoised per object and delta results per
 * (this, other) pair in the supplied context, which is marked before the work so cyclic object
 * graphs do not recurse endlessly.
 */
package selveria.cfmu.airspace.iem;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AerodromeSetHeader
extends EnvObjectHeader
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "airspace_AerodromeSetHeader";

	private String _name;
	private String _businessId;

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
		// For this class or EnvObjectHeader as invoker the id is TYPE_ID; any other invoker class
		// is resolved by the superclass.
		return ((invokerClass == AerodromeSetHeader.class) || (invokerClass == AerodromeSetHeader.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public void setBusinessId(String businessId)
	{
		_businessId = businessId;
	}

	public String getBusinessId()
	{
		return _businessId;
	}

	@Override
	public int hashCode()
	{
		// The name and business id are left out of the hash; it equals the inherited value.
		int code = super.hashCode();

		return code;
	}

	@Override
	public AerodromeSetHeader copy()
	{
		// Entry point for a deep copy started with a new CopyContext for the IEM model.
		return ((AerodromeSetHeader)deepCopy(new CopyContext(ExchangeModelType.IEM)));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference short-circuits to true; otherwise the inherited comparison must
		// succeed and o must be an AerodromeSetHeader, after which name and then business id are
		// compared by their engines.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context) && (o instanceof AerodromeSetHeader))
		{
			final AerodromeSetHeader that = (AerodromeSetHeader)o;

			equals = (Engine.instance._name.deepEquals(this._name, that._name, context) &&
					  Engine.instance._businessId.deepEquals(this._businessId, that._businessId, context));
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A context that has already seen this header returns its stored result rather than
		// validating twice.
		if (context.wasVisited(this))
		{
			// return object was visisted
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Recording the visit first keeps a reference cycle from re-entering validate for this
			// object.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Superclass errors and the attribute errors of name and businessId are merged under
		// TYPE_ID; there are no element or type-reference checks here, hence the two nulls.
		final ClassTypeValidationError error = super.validateClass(context, version);

		// validate attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// validate elements
		String[]                        emElementErrorsStr = null;

		// validate type ref
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts as null; each AttributeEngine.add call takes the running list and one attribute's
		// result and returns the list to keep.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));

		return errors;
	}

	@Override
	public AerodromeSetHeader deepCopy(CopyContext context)
	{
		AerodromeSetHeader copy = new AerodromeSetHeader();

		// The superclass fills its own fields into the new instance before name and businessId are
		// copied.
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(AerodromeSetHeader copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// Both strings are copied through their attribute engines with the caller's context.
		copy._name = (String)Engine.instance._name.deepCopy(_name, context);
		copy._businessId = (String)Engine.instance._businessId.deepCopy(_businessId, context);

	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Visits are keyed by the ordered pair of this object and o.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			// return object was visisted
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// Comparing against null yields only a null delta, with FALSE on this side and TRUE on
			// the null side.
			if (o == null)
			{
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else
			{
				// A type mismatch, for example against an AerodromeHeader, gives a delta from
				// "airspace_AerodromeSetHeader" to "airspace_AerodromeHeader" and skips attribute
				// comparison.
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();

					StringTypeDelta typeIdDelta = new StringTypeDelta();

					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());

					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					// Reached only when the type ids match, which the cast relies on; a null list
					// leaves delta null, and the method returns null.
					final List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeSetHeader)o, context);
					if (attributeDeltaList != null)
					{

						delta = new ClassTypeDelta();

						// set the type just once above super class if any
						delta.setTypeId(typeId());

						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);

						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}

			// The visit stays recorded even when no delta is stored.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AerodromeSetHeader that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// With no policy for this type, name and businessId are both compared with the engines'
		// default algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(AerodromeSetHeader.TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(this._businessId, that._businessId, context));
		}
		else
		{

			// A policy restricts the comparison to the attributes it contains and supplies the
			// algorithm for each; a policy holding only name skips businessId entirely.
			if (classPolicy.containsAttribute(Attributes.name))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.businessId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
				deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(this._businessId, that._businessId, algorithm, context));
			}
		}

		return deltas;
	}

	public static enum Attributes implements Versioned
	{
		/**
		 * uuid and uid are listed beside name and businessId; deltaAttributes looks these
		 * constants up in a ClassDeltaPolicy.
		 */
		uuid, uid, name, businessId;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			// Any version supports any constant.
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static final class Engine
	extends EnvObjectHeader.Engine
	{
		/**
		 * The single Engine, concrete and final like AerodromeSetHeader.
		 */
		public static final AerodromeSetHeader.Engine instance = new AerodromeSetHeader.Engine(AerodromeSetHeader.class, false, true);
			  /**
			   * Assigned in initialise and null before that; the header's instance methods read
			   * them through instance.
			   */
			  public AttributeEngine<Attributes> _name;
			  public AttributeEngine<Attributes> _businessId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// shared between all context engines
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// Default type engines are typedefs over AerodromeSetNameEngine for name and
			// AerodromeSetIdEngine for businessId; each attribute gets its own empty contextual
			// maps, while affectingContexts is shared.
			TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeSetNameEngine.instance);

			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			// The second argument is false for both attributes here, where AerodromeHeader passes
			// true.
			_name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new TypedefTypeEngine(AerodromeSetIdEngine.instance);

			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_businessId = new AttributeEngine<Attributes>(Attributes.businessId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		public AerodromeSetHeader create()
		{
			// Factory for a header with name and business id unset.
			return new AerodromeSetHeader();
		}

	}
}
