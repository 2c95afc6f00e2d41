/*
 * Defines the abstract exchange-model base shared by the two bulk run kinds. It holds a run type
 * enum and an optional integer base run id, and runs equality, validation, copy and delta through
 * per-attribute engines built once in the nested Engine. The convenience overloads fill in an IEM
 * context and the current version, then hand off to the context-and-version forms. Subclasses
 * supply the abstract validate and are expected to call the protected helpers validateClass,
 * deepCopyAttributes and deltaAttributes for these two attributes.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class BulkRun implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * The complex model type id.
	 */
	public static final String TYPE_ID = "_flight_rpl_BulkRun";

	/**
	 * A definition of subclasses.
	 *
	 */
	public enum Discriminator
	{
		/**
		 * The constant names match the type ids that discriminator() looks up, so each constant
		 * stands for one concrete subclass.
		 */
		_flight_rpl_BulkExecutedRun, _flight_rpl_BulkScheduledRun
	}

	/**
	 * Get the discriminator for the model object.
	 *
	 * @param value
	 *                The object for which to get the discriminator.
	 *
	 * @return The discriminator for the object.
	 */
	public static Discriminator discriminator(final BulkRun value)
	{
		// Enum.valueOf throws IllegalArgumentException for any type id that is not one of the two
		// constant names.
		return Discriminator.valueOf(value.typeId(BulkRun.class));
	}

    /**
     * Reference-typed, so a null value is possible and is passed as-is to the attribute engine for
     * equality, validation and delta.
     */
    private BulkRunType _bulkRunType;
    private int _baseRunId;
	/**
	 * Tracks whether baseRunId is set, since an int cannot hold null; it starts true, so a new
	 * object has no base run id until the setter is called.
	 */
	private boolean _baseRunIdNull = true;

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
	public String typeId(final Class<?> invokerClass)
	{
		return typeId();
	}

	public void setBulkRunType(final BulkRunType _bulkRunType)
	{
		this._bulkRunType = _bulkRunType;
	}

	public BulkRunType getBulkRunType()
	{
		return this._bulkRunType;
	}

	public void setBaseRunId(final int _baseRunId)
	{
		// Clearing the flag in the same call is what makes the value visible to the getter, to
		// deepEquals and to deltas.
		this._baseRunId = _baseRunId;
		this._baseRunIdNull = false;
	}

	public int getBaseRunId()
	{
		// Reading an unset id throws instead of returning the default 0, so 0 stays a real id and
		// cannot mean unset.
		if (_baseRunIdNull)
		{
			throw new UndefinedPrimitiveFieldException("baseRunId");
		}

		return this._baseRunId;
	}

	public void setBaseRunIdNull()
	{
		// Only the flag changes; the old int stays in the field but is ignored by the getter,
		// equality and delta because they all test the flag first.
		this._baseRunIdNull = true;
	}

	public boolean isBaseRunIdNull()
	{
		return this._baseRunIdNull;
	}

	@Override
	public int hashCode()
	{
		int code = 0;

		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Any ComplexModelObject is accepted here; deepEquals then returns false for any object
		// that is not a BulkRun and is not the same instance.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	/**
	 * Version that validate uses when the caller gives none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

	@Override
	public final ClassTypeValidationError validate(final String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(final String role, final NMVersion version)
	{
		// Wraps the role in an IEM context with the default validation context, so all three
		// shorter overloads end in the abstract context-and-version form.
		return validate(new ValidateContext(ExchangeModelType.IEM,
			ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

	@Override
	public final ClassTypeDelta delta(final ModelObject o)
	{
		// The cast assumes the two-argument delta returns a ClassTypeDelta for this class.
		return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = this == o;

		if (!equals && o instanceof BulkRun)
		{
			final BulkRun that = (BulkRun) o;

		    // The int is compared together with its null flag, so two unset ids count as equal
		    // even if the stale int values differ.
		    equals = Engine.instance._bulkRunType.deepEquals(_bulkRunType, that._bulkRunType, context) &&
		             Engine.instance._baseRunId.deepEquals(_baseRunId, _baseRunIdNull, that._baseRunId, that._baseRunIdNull, context);
		}

		return equals;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;

		// As written here isSupportedBy returns true, so error stays null and only attribute
		// errors are combined unless a subclass overrides the check.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();

			error.setUnsupportedVersion(version.format(3));
		}

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or keyed errors are produced at this level, so both inputs to
		// ClassTypeEngine.add are null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors = null;

	    // The list starts null and each attribute result is folded in through AttributeEngine.add,
	    // in the same order as the Attributes enum.
	    errors = AttributeEngine.add(errors, Engine.instance._bulkRunType.validate(_bulkRunType, context, version));

	    errors = AttributeEngine.add(errors, Engine.instance._baseRunId.validate(_baseRunId, _baseRunIdNull, context, version));

		return errors;
	}

	protected void deepCopyAttributes(final BulkRun copy, final CopyContext context)
	{
	    // The enum goes through its attribute engine's deepCopy, while the int and its flag are
	    // copied directly below.
	    copy._bulkRunType = (BulkRunType) Engine.instance._bulkRunType.deepCopy(_bulkRunType, context);

	    copy._baseRunId = this._baseRunId;
	    // Copying the flag keeps an unset id unset in the copy, even though the stale int is
	    // copied too.
	    copy._baseRunIdNull = _baseRunIdNull;
	}

	protected List<AttributeDelta> deltaAttributes(final BulkRun that, final DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy =
			(ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		// With no policy registered for this type id, both attributes are compared using their
		// default algorithms.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._bulkRunType.delta(_bulkRunType, that._bulkRunType, context));
			// An unset id is boxed as null, so set-to-unset changes are reported as a null on one
			// side rather than a compare of stale ints.
			deltas = AttributeEngine.add(deltas, Engine.instance._baseRunId.delta(_baseRunIdNull ? null : _baseRunId, that._baseRunIdNull ? null : that._baseRunId, context));
		}
		else
		{
			// With a policy, only attributes it names are compared, each with the algorithm the
			// policy gives, so omitting an attribute drops it from the delta entirely.
			if (classPolicy.containsAttribute(Attributes.bulkRunType))
			{
				final TypeDeltaAlgorithm algorithm =
			    	classPolicy.getTypeDeltaAlgorithm(Attributes.bulkRunType);

			    deltas = AttributeEngine.add(deltas, Engine.instance._bulkRunType.delta(_bulkRunType, that._bulkRunType, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.baseRunId))
			{
				final TypeDeltaAlgorithm algorithm =
			    	classPolicy.getTypeDeltaAlgorithm(Attributes.baseRunId);

			    deltas = AttributeEngine.add(deltas, Engine.instance._baseRunId.delta(_baseRunIdNull ? null : _baseRunId, that._baseRunIdNull ? null : that._baseRunId, algorithm, context));
			}

		}

		return deltas;
	}

	/**
	 * Attribute list.
	 *
	 */
	public enum Attributes implements Versioned
	{
		bulkRunType, baseRunId;

		/**
		 * Check for support.
		 */
		@Override
        final public boolean isSupportedBy(final NMVersion version)
        {
		    // Both attributes are reported as supported for every version.
		    return true;
        }
	}

	/**
	 * Class specific check for support.
	 */
	public boolean isSupportedBy(final NMVersion version)
    {
	    // Public and non-final, so subclasses can narrow the versions for which validateClass
	    // reports an unsupported version.
	    return true;
    }

	// ***********************************************************************
	// **                             ENGINE                                **
	// ***********************************************************************

	public static class Engine extends ClassEngine
	{
		/**
		 * Constructor.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * The single shared engine, flagged abstract and not final; its attribute engines are the
		 * ones used by every BulkRun instance method above.
		 */
		public static final Engine instance = new Engine(BulkRun.class, true, false);

		public AttributeEngine<Attributes> _bulkRunType;
		public AttributeEngine<Attributes> _baseRunId;

		@Override
		protected void initialise()
		{
			super.initialise();

			// One set is shared by both attribute engines rather than creating one for each.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// The run type is handled by an enum engine wrapping BulkRunType's own engine, with
			// empty per-context engine and optionality maps, so the default applies everywhere.
			defaultEngine = new EnumTypeEngine(BulkRunType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_bulkRunType = new AttributeEngine<Attributes>(Attributes.bulkRunType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The base run id uses an int engine, again with empty contextual maps.
			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_baseRunId = new AttributeEngine<Attributes>(Attributes.baseRunId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		@Override
		@SuppressWarnings("unchecked")
		public BulkRun create()
		{
			// BulkRun is abstract, so creation through the engine always fails; concrete objects
			// come from the subclass engines.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.rpl.BulkRun\\'");
		}
	}

}
