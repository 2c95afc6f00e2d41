/*
 * Adds three string identifiers (ICAO, IATA and designator) to the inherited header fields and
 * gives them deep copy, deep equality, validation and delta computation. Each operation first runs
 * the EnvObjectHeader part, then handles the three fields through the AttributeEngine objects held
 * by the singleton Engine, which Engine.initialise builds. Validation and delta follow one
 * pattern: the context records the object (or object pair) as visited before the work starts and
 * stores the result afterwards, so a repeated or cyclic visit takes the cached branch instead of
 * recomputing.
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

public final class AerodromeHeader
extends EnvObjectHeader
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "airspace_AerodromeHeader";

	private String _icaoId;
	private String _iataId;
	private String _designator;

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
		// Answers TYPE_ID when asked on behalf of this class or its direct superclass,
		// EnvObjectHeader, and defers to the inherited lookup for any other invoker class.
		return ((invokerClass == AerodromeHeader.class) || (invokerClass == AerodromeHeader.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
	}

	public void setIcaoId(String icaoId)
	{
		_icaoId = icaoId;
	}

	public String getIcaoId()
	{
		return _icaoId;
	}

	public void setIataId(String iataId)
	{
		_iataId = iataId;
	}

	public String getIataId()
	{
		return _iataId;
	}

	public void setDesignator(String designator)
	{
		_designator = designator;
	}

	public String getDesignator()
	{
		return _designator;
	}

	@Override
	public int hashCode()
	{
		// Only the inherited hash is used; the three identifier fields do not feed into it.
		int code = super.hashCode();

		return code;
	}

	@Override
	public AerodromeHeader copy()
	{
		// Wraps deepCopy with a new CopyContext for the IEM exchange model; the cast matches the
		// type deepCopy returns.
		return ((AerodromeHeader)deepCopy(new CopyContext(ExchangeModelType.IEM)));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identical references are equal at once; otherwise the inherited fields must match and o
		// must be an AerodromeHeader, then icaoId, iataId and designator are compared in that
		// order, each by its own attribute engine, stopping at the first mismatch.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context) && (o instanceof AerodromeHeader))
		{
			final AerodromeHeader that = (AerodromeHeader)o;

			equals = (Engine.instance._icaoId.deepEquals(this._icaoId, that._icaoId, context) &&
					  Engine.instance._iataId.deepEquals(this._iataId, that._iataId, context) &&
					  Engine.instance._designator.deepEquals(this._designator, that._designator, context));
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		if (context.wasVisited(this))
		{
			// return object was visisted
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validateClass runs, so if validation reaches this object again
			// through a reference cycle it takes the cached branch instead of recursing.
			context.setVisited(this);

			error = validateClass(context, version);

			// The result is stored whatever it is, so later visits within the same context reuse
			// it.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Inherited header errors come first; ClassTypeEngine.add then merges them with this
		// class's attribute errors under TYPE_ID. The element and type-reference inputs are null
		// because this class has neither elements nor type references.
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
		// The list starts as null and is threaded through AttributeEngine.add, which returns the
		// list to carry forward after each attribute's result, in the order icaoId, iataId,
		// designator.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._iataId.validate(_iataId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._designator.validate(_designator, context, version));

		return errors;
	}

	@Override
	public AerodromeHeader deepCopy(CopyContext context)
	{
		AerodromeHeader copy = new AerodromeHeader();

		// Filling is split into deepCopyAttributes so the superclass part and this class's strings
		// are copied into the same new object.
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(AerodromeHeader copy, CopyContext context)
	{
		// Inherited fields are copied first, by the superclass, before this class's three strings.
		super.deepCopyAttributes(copy, context);

		// Each string passes through its attribute engine's deepCopy with the shared context, and
		// the result is cast back to String.
		copy._icaoId = (String)Engine.instance._icaoId.deepCopy(_icaoId, context);
		copy._iataId = (String)Engine.instance._iataId.deepCopy(_iataId, context);
		copy._designator = (String)Engine.instance._designator.deepCopy(_designator, context);

	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The ordered pair (this, o) is the visit key, so comparing the same two objects again in
		// one context is looked up rather than recomputed.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			// return object was visisted
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marking the pair before comparing keeps a cycle that leads back to this same pair
			// from recursing.
			context.setVisited(identityPair);

			// A missing other side is reported only as a null delta: left FALSE for this non-null
			// object, right TRUE for the null one.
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
				// Different type ids stop the comparison at the type. Comparing with an
				// AerodromeSetHeader, for example, gives a type-id delta from
				// "airspace_AerodromeHeader" to "airspace_AerodromeSetHeader", and no attributes
				// are compared.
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
					// The cast relies on the matching type id checked above. When the returned
					// list is null, no ClassTypeDelta is built and the method returns null.
					final List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeHeader)o, context);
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

			// Only a non-null delta is stored as visit details; the pair stays marked visited
			// either way.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AerodromeHeader that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// A policy registered for TYPE_ID narrows the comparison; without one, every field of this
		// class is compared with its default algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(AerodromeHeader.TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._iataId.delta(this._iataId, that._iataId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(this._designator, that._designator, context));
		}
		else
		{

			// With a policy, only the attributes it contains are compared, each with the algorithm
			// the policy gives for it; a policy listing only designator yields at most a
			// designator delta from this class on top of the inherited ones.
			if (classPolicy.containsAttribute(Attributes.icaoId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
				deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.iataId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iataId);
				deltas = AttributeEngine.add(deltas, Engine.instance._iataId.delta(this._iataId, that._iataId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.designator))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
				deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(this._designator, that._designator, algorithm, context));
			}
		}

		return deltas;
	}

	public static enum Attributes implements Versioned
	{
		/**
		 * uuid and uid are listed alongside this class's three fields; deltaAttributes looks these
		 * constants up in a ClassDeltaPolicy.
		 */
		uuid, uid, icaoId, iataId, designator;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			// Every constant reports support for every version.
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
		 * Single engine, built as a concrete, final type to match the final class.
		 */
		public static final AerodromeHeader.Engine instance = new AerodromeHeader.Engine(AerodromeHeader.class, false, true);
			  /**
			   * Null until initialise runs; deepEquals, validate, deepCopy and delta in
			   * AerodromeHeader dereference them through instance.
			   */
			  public AttributeEngine<Attributes> _icaoId;
			  public AttributeEngine<Attributes> _iataId;
			  public AttributeEngine<Attributes> _designator;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// Inherited attribute engines are set up first, then one engine per field of this
			// class.
			super.initialise();

			// shared between all context engines
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// Each field gets a typedef wrapper around its own data type engine as its default,
			// plus fresh empty maps for context-specific engines and optionality, so nothing is
			// registered per validation context; only affectingContexts is one set passed to all
			// three.
			TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOIdEngine.instance);

			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new TypedefTypeEngine(selveria.cfmu.cua.domain.AerodromeIATAId_DataTypeEngine.instance);

			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_iataId = new AttributeEngine<Attributes>(Attributes.iataId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new TypedefTypeEngine(AerodromeDesignatorEngine.instance);

			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_designator = new AttributeEngine<Attributes>(Attributes.designator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		public AerodromeHeader create()
		{
			// Factory used by the engine; the new header has its three identifiers unset (null).
			return new AerodromeHeader();
		}

	}
}
