/*
 * Model type that extends Metadata with one date attribute, a Date object handled through the
 * nested Engine singleton's _date attribute engine. Copying, deep equality, validation and delta
 * computation each run the inherited logic first and then apply the matching _date engine
 * operation to the date. validate and delta mark the object, or the pair of compared objects, as
 * visited in the supplied context before doing any work, and store the result there. A repeated or
 * cyclic reference then reads the context's stored details instead of being processed again.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AupMetadata extends Metadata
{
	private static final long serialVersionUID = 1L;

	/**
	 * Names the attributes this type reports, and isSupportedBy returns true for each of them on
	 * every NMVersion; of the three, only date gets an attribute engine in this class.
	 */
	public enum Attributes implements Versioned
	{
		id,
		validityPeriod,
		date;

		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}

	/**
	 * The whole class counts as supported on every NMVersion, with no version check.
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/**
	 * Shared descriptor for the type, reached through the static instance; every copy, equality,
	 * validation and delta method of AupMetadata reads its _date field.
	 */
	public static class Engine extends Metadata.Engine
	{
		/**
		 * Registered for AupMetadata.class as neither abstract nor final.
		 */
		public static final selveria.cfmu.cua.domain.map.AupMetadata.Engine instance = new selveria.cfmu.cua.domain.map.AupMetadata.Engine(selveria.cfmu.cua.domain.map.AupMetadata.class, false, false);
		/**
		 * Stays null until initialise runs, and each attribute operation dereferences it, so
		 * initialise must have been called before those methods are used.
		 */
		public AttributeEngine<selveria.cfmu.cua.domain.map.AupMetadata.Attributes> _date;

		protected Engine(final Class<?> type, final boolean isAbstract,
				final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * Runs the parent initialise first, then builds the date engine. Its default is a
		 * ClassTypeEngine over Date.Engine.instance, and its context maps and affecting-context
		 * set are empty, so no validation context swaps the engine or the presence rule.
		 */
		protected void initialise()
		{
			super.initialise();

			Set<ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			affectingContexts = new HashSet<ValidationContext>();
			defaultEngine = new ClassTypeEngine(Date.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_date = new AttributeEngine<selveria.cfmu.cua.domain.map.AupMetadata.Attributes>(selveria.cfmu.cua.domain.map.AupMetadata.Attributes.date, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a fresh instance with date unset.
		 */
		public AupMetadata create()
		{
			return new AupMetadata();
		}
	}

    /**
     * Reported as the type id and also used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public final static String TYPE_ID = "_map_AupMetadata";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of AupMetadata or its direct superclass; any other
     * invoker class is resolved by the superclass implementation.
     */
    public String typeId(final Class<?> invokerClass)
    {
        if(invokerClass == AupMetadata.class ||
           invokerClass == AupMetadata.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

	private Date _date;

	public void setDate(final Date _date)
	{
		this._date = _date;
	}

	public Date getDate()
	{
		return _date;
	}

	/**
	 * Returns only the inherited hash, so two objects that differ only in their date hash alike.
	 */
	@Override
	public int hashCode()
	{
		int code;

		code = super.hashCode();
		return code;
	}

	/**
	 * Creates a structural copy, using an IEM copy context.
	 * @return structural copy of this object.
	 */
	public AupMetadata copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Succeeds at once on the same reference. Otherwise the inherited comparison must pass and o
	 * must be an AupMetadata, and only then are the two dates compared through the date engine
	 * with the same context; if an earlier test fails, the result stays false.
	 */
	public boolean deepEquals(final ComplexModelObject o,
			final EqualsContext context)
	{
		boolean equal;

		equal = this == o;
		final AupMetadata that;
		if(!equal &&
		   super.deepEquals(o, context) &&
		   o instanceof AupMetadata)
		{
			that = (AupMetadata) o;
			equal = Engine.instance._date.deepEquals(this._date, that._date, context);
		}
		return equal;
	}

	public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version)
	{
		ClassTypeValidationError error;

		error = null;
		// An object already seen in this context returns its stored result instead of being
		// validated again.
		if(context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validating, so a reference cycle that leads back here takes
			// the visited branch rather than recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);

			// Stored whether or not it is null, for later visits of this object to read back.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(
			final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error;
		List<AttributeValidationError> attributeValidationErrorList;
		String[] emElementErrorsStr;
		Map<String, List<ValidationError>> validationErrorsStr;

		// Inherited errors and this class's attribute errors are merged by ClassTypeEngine.add
		// under this type id; this class has no element errors or error map, hence the two nulls.
		error = super.validateClass(context, version);
		attributeValidationErrorList = validateAttributes(context, version);
		emElementErrorsStr = null;
		validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(),
									error,
									attributeValidationErrorList,
									emElementErrorsStr,
									validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
			final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors;

		errors = null;
		// Starts from a null list and lets AttributeEngine.add fold in the date engine's result.
		errors = AttributeEngine.add(errors,
				Engine.instance._date.validate(this._date, context, version));
		return errors;
	}

	public AupMetadata deepCopy(final CopyContext context)
	{
		AupMetadata copy;

		// The copy is built empty and then filled, inherited attributes first, then date.
		copy = new AupMetadata();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final AupMetadata copy,
			final CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		// The date goes through the date engine's deepCopy with the same context used for the
		// inherited attributes.
		copy._date = (Date) Engine.instance._date.deepCopy(this._date, context);
	}

	public ClassTypeDelta delta(final ModelObject o,
			final DeltaContext context)
	{
		ClassTypeDelta delta;
		BooleanTypeDelta nullDelta;
		StringTypeDelta typeIdDelta;
		List<AttributeDelta> attributeDeltaList;
		AttributeDelta[] attributeDeltas;
		IdentityPair<ModelObject> identityPair;

		delta = null;
		// Keys the visited record on this exact pair of objects, so the same pair is compared only
		// once per context.
		identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null counterpart yields a delta whose null flag is FALSE on the left and TRUE on
			// the right, with no attribute comparison.
			if(o == null)
			{
				delta = new ClassTypeDelta();
				nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				// Differing type ids give only a type-id delta; against an object whose id is
				// "_map_AupQuery" it records left "_map_AupMetadata" and right "_map_AupQuery".
				delta = new ClassTypeDelta();
				typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Reached only when the type ids match, which the cast relies on; a null attribute
				// list means no differences were found and leaves the result null.
				attributeDeltaList = deltaAttributes((AupMetadata) o, context);
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, so a pair found equal is marked visited with no
            // details recorded.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AupMetadata that,
    										   final DeltaContext context)
    {
        List<AttributeDelta> deltas;
        ClassDeltaPolicy classPolicy;
        TypeDeltaAlgorithm algorithm;

        deltas = super.deltaAttributes(that, context);
        // The policy is looked up by TYPE_ID. With no policy, date is always compared using the
        // engine's default algorithm. With a policy, date is compared only if the policy lists it,
        // using the algorithm the policy names, and is skipped otherwise.
        classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, that._date, context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.date))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
                deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, that._date, algorithm, context));
            }
        }
        return deltas;
    }
}
