/*
 * Query subtype that adds no attributes of its own. Copying, equality, validation and delta
 * computation all run the inherited logic and add only a type check and this type's own id. The
 * nested Engine singleton registers the class and creates instances. validate and delta mark the
 * object, or the compared pair, as visited in the supplied context before working and store the
 * result, so a repeated or cyclic reference reads the stored details instead of being processed
 * again.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AupQuery extends Query
{
	private static final long serialVersionUID = 1L;

	/**
	 * Lists labelled and legend as attributes supported on every version, although this class
	 * builds no engines or fields for them.
	 */
	public enum Attributes implements Versioned
	{
		labelled,
		legend;

		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}

	/**
	 * The whole class counts as supported on every NMVersion.
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/**
	 * Adds nothing to the parent engine: initialise only runs the inherited setup, and create
	 * returns a fresh AupQuery.
	 */
	public static class Engine extends Query.Engine
	{
		public static final selveria.cfmu.cua.domain.map.AupQuery.Engine instance = new selveria.cfmu.cua.domain.map.AupQuery.Engine(selveria.cfmu.cua.domain.map.AupQuery.class, false, false);

		protected Engine(final Class<?> type, final boolean isAbstract,
				final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
		}

		public AupQuery create()
		{
			return new AupQuery();
		}
	}

    /**
     * Returned by typeId and compared with the other object's id in delta.
     */
    public final static String TYPE_ID = "_map_AupQuery";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of AupQuery or its direct superclass; other invoker
     * classes are resolved by the superclass.
     */
    public String typeId(final Class<?> invokerClass)
    {
        if(invokerClass == AupQuery.class ||
           invokerClass == AupQuery.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }


	/**
	 * Only the inherited hash, since this class holds no state of its own.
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
	public AupQuery copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Equal when o is the same reference, or when super.deepEquals holds and o is an AupQuery;
	 * there are no attributes of its own to compare.
	 */
	public boolean deepEquals(final ComplexModelObject o,
			final EqualsContext context)
	{
		boolean equal;

		equal = this == o;
		if(!equal &&
		   super.deepEquals(o, context) &&
		   o instanceof AupQuery)
		{
			equal = true;
		}
		return equal;
	}

	public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version)
	{
		ClassTypeValidationError error;

		error = null;
		// An object already seen in this context returns its stored result without being validated
		// again.
		if(context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marking before validating keeps a reference cycle from recursing back into this
			// object.
			context.setVisited(this);
			error = validateClass(context, version);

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

		// Inherited errors are merged under this type id, and the attribute list this class
		// contributes is always null.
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

	/**
	 * Always returns null, meaning no attribute errors; it is static because it reads no instance
	 * state.
	 */
	private static List<AttributeValidationError> validateAttributes(
			final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors;

		errors = null;
		return errors;
	}

	public AupQuery deepCopy(final CopyContext context)
	{
		AupQuery copy;

		// Built empty, then filled by the inherited attribute copy.
		copy = new AupQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final AupQuery copy,
			final CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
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
		// The visited record is keyed on this exact pair, so the same pair is compared once per
		// context.
		identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if(o == null)
			{
				// A null counterpart yields a null-flag delta of FALSE on the left and TRUE on the
				// right.
				delta = new ClassTypeDelta();
				nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				// Against an object whose id is "_map_AupMetadata", this records left
				// "_map_AupQuery" and right "_map_AupMetadata", with no attribute comparison.
				delta = new ClassTypeDelta();
				typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast is guarded by the matching type ids; a null list means no inherited
				// attribute differs, so the result stays null.
				attributeDeltaList = deltaAttributes((AupQuery) o, context);
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visit details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AupQuery that,
    										   final DeltaContext context)
    {
        List<AttributeDelta> deltas;

        // Differences come only from the inherited attributes; no ClassDeltaPolicy is looked up at
        // this level.
        deltas = super.deltaAttributes(that, context);
        return deltas;
    }
}
