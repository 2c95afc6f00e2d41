/*
 * Holds two DateTime attributes, newCto and newCtot, and plugs them into the generic model engine
 * for equality, validation, copying and delta computation. Each of these operations handles the
 * class-level steps itself and hands each attribute to the matching AttributeEngine held by the
 * static Engine.instance. Those two engines are only assigned in Engine.initialise, so they are
 * null until it has run. Validation and delta share a context that records what was already
 * visited, so cyclic object graphs end and repeated visits reuse a stored result. The short
 * overloads fill in the IEM exchange model type, ValidationContext.DEFAULT and version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SwappedCto implements ModelClass
{

	private static final long serialVersionUID = 1L;

	/**
	 * Attribute keys that a ClassDeltaPolicy uses in deltaAttributes to pick which attributes to
	 * compare and with which algorithm.
	 */
	public static enum Attributes implements Versioned
	{

		newCto,
		newCtot;

		/**
		 * Returns true for any version, so no attribute is ever left out on version grounds.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public static final String TYPE_ID = "_atfcm_SwappedCto";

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
	 * The invoker class is ignored, and the type id is the same for every caller.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * As written here this returns true for every version, so the unsupported-version branch in
	 * validateClass only fires if a subclass overrides it.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	private DateTime _newCto;

	/**
	 * Sets the value of the newCto attribute.
	 */
	public void setNewCto(DateTime _newCto)
	{
		this._newCto = _newCto;
	}

	/**
	 * Gets the value of the newCto attribute.
	 */
	public DateTime getNewCto()
	{
		return _newCto;
	}

	private DateTime _newCtot;

	/**
	 * Sets the value of the newCtot attribute.
	 */
	public void setNewCtot(DateTime _newCtot)
	{
		this._newCtot = _newCtot;
	}

	/**
	 * Gets the value of the newCtot attribute.
	 */
	public DateTime getNewCtot()
	{
		return _newCtot;
	}

	/**
	 * A constant zero stays consistent with the value-based equals, whatever the attribute values
	 * are.
	 */
	@Override
	public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object o)
	{
		// Only ComplexModelObject arguments are compared, each with a fresh EqualsContext, and
		// null fails the instanceof test and yields false.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	/**
	 * The current version of the model. Used to validate the content of an
	 * object.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		// Validates against CURRENT_VERSION when the caller gives no version.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Wraps the role in an IEM ValidateContext that uses ValidationContext.DEFAULT.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public SwappedCto copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference counts as equal at once; a non-SwappedCto that is a different
		// reference stays unequal.
		boolean equals = (this == o);
		if (!equals && (o instanceof SwappedCto))
		{
			SwappedCto that = (SwappedCto) o;
			// Because && short-circuits, newCtot is only compared when the two newCto values were
			// found equal.
			equals = Engine.instance._newCto.deepEquals(this._newCto, that._newCto, context) && Engine.instance._newCtot.deepEquals(this._newCtot, that._newCtot, context);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A second visit in the same context returns the details stored by the first visit and
		// does not validate again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			/*
			 * To avoid potential loops between related objects (e.g. a
			 * One-to-Many and its corresponding Many-To-One), mark visited as
			 * soon as starting the validation algorithm.
			 */
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result so that later visits, including those reached through cycles,
			// reuse it.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Invoked during validation to perform some checking of the
	 * ressource based on its attributes. Can be overriden to implement a particuliar logic.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// The class-level error stays null unless the version is unsupported, and
		// ClassTypeEngine.add then merges it with the attribute errors.
		ClassTypeValidationError error = null;

		// checks version support.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class has no element-level errors or extra keyed errors, so both are passed as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts as null and is passed through AttributeEngine.add, whose return value
		// replaces it after each attribute.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._newCto.validate(this._newCto, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._newCtot.validate(this._newCtot, context, version));

		return errors;
	}

	@Override
	public SwappedCto deepCopy(CopyContext context)
	{
		// Starts from an empty instance and fills it through the attribute engines, so copying
		// follows the same CopyContext rules as the attributes.
		SwappedCto copy = new SwappedCto();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(SwappedCto copy, CopyContext context)
	{
		copy._newCto = (DateTime) Engine.instance._newCto.deepCopy(this._newCto, context);
		copy._newCtot = (DateTime) Engine.instance._newCtot.deepCopy(this._newCtot, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of this and the other object is the visited key, so one comparison is worked
		// out only once per DeltaContext.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if (o == null)
			{
				// A null other object gives a null delta with left FALSE and right TRUE, meaning
				// only the right side is null.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// When the type ids differ, only the type id pair is recorded, such as
				// "_atfcm_SwappedCto" against the other object's id, and attributes are not
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// When no attribute reports a difference, the list stays null, no ClassTypeDelta
				// is built and the method returns null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((SwappedCto) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null results are stored as details; a pair that shows no difference is
			// marked visited and gets no details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(SwappedCto that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		// With no policy for this type, both attributes are compared with the default algorithm;
		// with a policy, only the attributes it lists are compared, each with its configured
		// algorithm.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._newCto.delta(this._newCto, that._newCto, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._newCtot.delta(this._newCtot, that._newCtot, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.newCto))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newCto);
				deltas = AttributeEngine.add(deltas, Engine.instance._newCto.delta(this._newCto, that._newCto, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.newCtot))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newCtot);
				deltas = AttributeEngine.add(deltas, Engine.instance._newCtot.delta(this._newCtot, that._newCtot, algorithm, context));
			}

		}

		return deltas;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * Shared engine for this class, created with both isAbstract and isFinal set to false.
		 */
		public final static Engine instance = new Engine(SwappedCto.class, false, false);

		public AttributeEngine<Attributes> _newCto;

		public AttributeEngine<Attributes> _newCtot;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// Both attributes share one empty set of affecting contexts, and their maps stay
			// empty, so no context-specific engine or optionality override applies.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			final TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_newCto = new AttributeEngine<Attributes>(Attributes.newCto, false, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);

			// newCtot gets its own engine and maps instead of sharing those built for newCto.
			final TypeEngine _cto_defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _cto_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _cto_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_newCtot = new AttributeEngine<Attributes>(Attributes.newCtot, false, _cto_defaultEngine, _cto_contextualEngines,
					_cto_contextualOptionality, affectingContexts);
		}

		@Override
		public SwappedCto create()
		{
			// Returns a new instance whose two attributes are both null.
			return new SwappedCto();
		}
	}
}
