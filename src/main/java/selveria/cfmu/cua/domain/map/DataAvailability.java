package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Data availability information: the time of the
 * {@link #getLastUpdate last update} and the
 * {@link #getStatus availability status}.
 * <p/>
 * <strong>IEM Type</strong>
 * <p/>
 */
public class DataAvailability implements ModelClass
{
	/**
	 * Every instance hashes to the same value, so objects that are deeply equal always share a
	 * hash code whatever their attribute values.
	 */
	private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_DataAvailability";

    private DateTime _lastUpdate;

    private DataAvailabilityStatus _status;

	public String typeId()
	{
		return TYPE_ID;
	}
    public Object deltaId()
    {
        return this;
    }
	public String typeId(final Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * Mutator for the {@link #getLastUpdate lastUpdate}
	 * attribute.
	 *
	 * @param lastUpdate
	 * 	the attribute value to set.
	 */
	public void setLastUpdate(final DateTime lastUpdate)
	{
		this._lastUpdate = lastUpdate;
	}
	/**
	 * Accessor for the {@link #getLastUpdate lastUpdate}
	 * attribute.
	 *
	 * @return
	 *  the last data update time
	 */
	public DateTime getLastUpdate()
	{
		return _lastUpdate;
	}

	/**
	 * Mutator for the {@link #getStatus status} attribute.
	 *
	 * @param status
	 *  the attribute value to set.
	 */
	public void setStatus(final DataAvailabilityStatus status)
	{
		this._status = status;
	}
	/**
	 * Accessor for the {@link #getStatus status} attribute.
	 *
	 * @return the data availability status
	 */
	public DataAvailabilityStatus getStatus()
	{
		return _status;
	}

	/**
	 * Returns a constant so the hash code stays consistent with the deep, attribute-based equals
	 * even after setters change the attributes.
	 */
	public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * {@inheritDoc}
	 * This tests for deep equality of all attributes
	 * with the values carried in some other object.
	 */
	public final boolean equals(final Object o)
	{
		// Only ComplexModelObject arguments are compared, always in the IEM context; anything
		// else, null included, is unequal.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[] {24, 0, 0});

	/**
	 * {@inheritDoc}
	 * The current version for this model object is {@code 24.0.0}
	 */
	public final ClassTypeValidationError validate(final String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	/**
	 * {@inheritDoc}
	 */
	public final ClassTypeValidationError validate(
		final String role,
		final NMVersion version)
	{
		return validate(
			new ValidateContext(
				ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role),
			version);
	}
	/**
	 * {@inheritDoc}
	 * The current version for this model object is {@code 24.0.0}
	 */
	public ClassTypeValidationError validate(final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	public final ClassTypeDelta delta(final ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * {@inheritDoc}
	 */
	public DataAvailability copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Tests all attributes of this and {@code o} for deep equality.
	 *
	 * @param o the object with which to compare
	 * @param context equals context
	 * @return whether both are equal
	 */
	public boolean deepEquals(
		final ComplexModelObject o,
		final EqualsContext context)
	{
		boolean equals = this == o;
		// Identity short-circuits first; any non-DataAvailability is unequal, and the status
		// comparison runs only when lastUpdate matched.
		if (!equals && o instanceof DataAvailability)
		{
			final DataAvailability that = (DataAvailability) o;
			equals =
				Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context)
				&& Engine.instance._status.deepEquals(_status, that._status, context);
		}
		return equals;
	}

	/**
	 * {@inheritDoc}
	 * This does <strong>not</strong> perform
	 * any inter-attribute validation checks.
	 */
	public ClassTypeValidationError validate(
		final ValidateContext context,
		final NMVersion			version)
	{
		ClassTypeValidationError error = null;
		// A second visit to this object in the same context returns the stored result instead of
		// validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validateClass runs, so a path that leads back here during this
			// pass does not recurse into it again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Performs the actual validation of
	 * data conforming with this type.
	 *
	 * @param context the validation context
	 * @param	version	the version against which to validate
	 *	@return	error detected error
	 */
	protected ClassTypeValidationError validateClass(
		final ValidateContext context,
		final NMVersion			version)
	{
		ClassTypeValidationError error = null;

		// isSupportedBy here always returns true, so error stays null unless it is overridden;
		// attributes are validated either way.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(
				version.format(3));
		}

		// Validate attributes
		final List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		// Validate enumeration elements
		final String[] emElementErrorsStr = null;

		// Full validation step
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		// Construct and return ClassTypeValidationError
		return ClassTypeEngine.add(
			TYPE_ID,
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
		}

    /**
     * Validates the attributes of this.
     *
     * @param context the validation context
     * @param version the version against which to validate
     * @return the attribute errors, if any
     */
    private List<AttributeValidationError> validateAttributes(
        final ValidateContext context,
        final NMVersion             version)
    {
        // Starts as null and may stay null when neither attribute reports an error.
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._status.validate(_status, context, version));
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    public DataAvailability deepCopy(final CopyContext context)
    {
        // The copy starts empty; every attribute value is produced by its attribute engine under
        // the same context.
        final DataAvailability copy = new DataAvailability();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this to {@code copy}.
     *
     * @param copy copy
     * @param context copy context
     */
    protected void deepCopyAttributes(
        final DataAvailability copy,
        final CopyContext     context)
    {
        copy._lastUpdate =
            (DateTime) Engine.instance._lastUpdate.deepCopy(
                _lastUpdate,
                context);
        copy._status =
            (DataAvailabilityStatus) Engine.instance._status.deepCopy(
                _status,
                context);
    }

    /**
     *{@inheritDoc}
     */
    public ClassTypeDelta delta(
        final ModelObject o,
        final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        // The pair (this, o) is the cache key, so the same comparison within one context is
        // computed only once.
        if (context.wasVisited(identityPair))
        {
            // The pair has already been visited,
            // just re-use the pre-computed result.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Indicate we've visited
            context.setVisited(identityPair);

            // Now test whether o is null...
            if (o == null)
            {
                // null delta is set...
                delta = new ClassTypeDelta();

                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }

            // ...not null and can be compared with this
            else if (!typeId().equals(o.typeId()))
            {
                // typeId values don't match...
                // create a ClassTypeDelta with
                // the string type delta.
                delta = new ClassTypeDelta();

                // Set string type delta
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                // When the type ids differ, only the type id difference is recorded and no
                // attribute is compared.
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Compute deltas of attributes...
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DataAvailability) o, context);
                // A null list means no attribute differs, so the method returns null for equal
                // objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the visited result.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes the deltas between the attributes of this and another object.
     *
     * @param o the object with which to compare
     * @param context delta context
     * @return deltas
     */
    protected List<AttributeDelta> deltaAttributes(
        final DataAvailability o,
        final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy registered for TYPE_ID, every attribute is compared with its default
        // algorithm; with a policy, only the attributes it lists are compared, each with the
        // algorithm the policy supplies.
        final ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._lastUpdate.delta(
                        _lastUpdate,
                        o._lastUpdate,
                        context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._status.delta(
                        _status,
                        o._status,
                        context));
        }
        else
        {
            // An attribute missing from the policy contributes no delta even when its values
            // differ.
            if (classPolicy.containsAttribute(Attributes.lastUpdate))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._lastUpdate.delta(
                            _lastUpdate,
                            o._lastUpdate,
                            algorithm,
                            context));
            }
            if (classPolicy.containsAttribute(Attributes.status))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.status);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._status.delta(
                            _status,
                            o._status,
                            algorithm,
                            context));
            }
        }

        return deltas;
    }

    /**
    * Enumerates the attributes of <tt>DataAvailability</tt>.
    */
    public static enum Attributes
        implements Versioned
    {
        /**
         * Each constant keys one attribute engine in Engine and one entry in a class delta policy.
         */
        lastUpdate,
        status;

        /**
         * Both attributes are accepted by every version.
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
    * Class engine implementation.
    *
    * This is the core engine for <tt>DataAvailability</tt>.
    */
    public static class Engine
        extends ClassEngine
    {
        /**
        * The singleton engine instance.
        */
        public static final Engine instance = new Engine(DataAvailability.class,
                false, false);

        /** Attribute engines */
        public AttributeEngine<Attributes> _lastUpdate;
        public AttributeEngine<Attributes> _status;

        protected Engine(final Class<?> type, final boolean isAbstract,
            final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // One set of affecting contexts is shared by both attribute engines, while each
            // attribute gets its own empty contextual engine and optionality maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine             defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // lastUpdate
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            // Fresh maps for each attribute, so lastUpdate and status never share contextual
            // entries.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastUpdate =
                new AttributeEngine<Attributes>(Attributes.lastUpdate, true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // status
            defaultEngine = new EnumTypeEngine(DataAvailabilityStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _status =
                new AttributeEngine<Attributes>(Attributes.status, true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
        }

        public DataAvailability create()
        {
            return new DataAvailability();
        }
    }
}
