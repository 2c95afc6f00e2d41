/*
 * Validates and compares the value of one class attribute. Validation first picks the presence
 * rule for the caller's validation context, falling back to the plain optional flag. It then
 * checks whether the version supports the attribute, and only then passes a non-null value to the
 * engine that MemberEngine resolves for that context. Deltas always go through the default engine
 * by way of a TypeDeltaAlgorithm and are labelled with the attribute's name. The static add
 * helpers collect errors or deltas into a list that stays null until the first one arrives.
 */
package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of one attribute of a class: whether it may be null, the engine of its values, and
 * the presence rule and engine it has in given validation contexts instead. Primitive attributes
 * pass their value with their null flag.
 *
 * @param <A> the Attributes enum of the class
 */
public class AttributeEngine<A> extends MemberEngine
{
    /** The attribute. */
    private final A _attribute;

    /** Whether the attribute may be null outside the contextual rules. */
    private final boolean _optional;

    /** The presence rules of given validation contexts; null stands for optional there. */
    private final Map<ValidationContext, AttributePresence> _contextualOptionality;

    /**
     * Creates the engine.
     *
     * @param attribute the attribute
     * @param optional whether the attribute may be null
     * @param defaultEngine the engine of the values
     * @param contextualEngines the engines of given validation contexts
     * @param contextualOptionality the presence rules of given validation contexts
     * @param affectingContexts the validation contexts with rules of their own in the class;
     *        each attribute's own rules are those of the two maps
     */
    public AttributeEngine(final A attribute, final boolean optional, final TypeEngine<?> defaultEngine,
        final Map<? extends ValidationContext, ? extends TypeEngine> contextualEngines,
        final Map<? extends ValidationContext, AttributePresence> contextualOptionality,
        final Set<? extends ValidationContext> affectingContexts)
    {
        super(defaultEngine, contextualEngines);
        _attribute = attribute;
        _optional = optional;
        // The map is copied, so later changes to the caller's map do not reach this engine.
        _contextualOptionality = new HashMap<ValidationContext, AttributePresence>(contextualOptionality);
    }

    /**
     * Validates the value of a primitive attribute.
     *
     * @param value the value
     * @param isNull whether the attribute is null
     * @param context the validate context
     * @param version the version to validate against
     * @return the error, or null
     */
    public AttributeValidationError validate(final Object value, final boolean isNull, final ValidateContext context,
        final NMVersion version)
    {
        // A primitive field always holds some value, so the null flag decides instead. With isNull
        // true the value is dropped and only the presence rule applies; for example, an int of 0
        // flagged as null is never range-checked.
        return validate(isNull ? null : value, context, version);
    }

    /**
     * Validates the value of the attribute: its presence in the context, its support by the
     * version, then the value itself through the engine of the context.
     *
     * @param value the value, may be null
     * @param context the validate context
     * @param version the version to validate against
     * @return the error, or null
     */
    public AttributeValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        final ValidationContext validationContext = context.getValidationContext();
        // containsKey, not get, decides here, because a context mapped to null must mean optional
        // even when _optional is false. Only contexts absent from the map fall back to the flag,
        // and for a required attribute that fallback is CANNOT_BE_NULL.
        final AttributePresence presence = _contextualOptionality.containsKey(validationContext)
            ? _contextualOptionality.get(validationContext) : (_optional ? null : AttributePresence.CANNOT_BE_NULL);
        // An attribute constant that does not implement Versioned counts as supported by every
        // version.
        final boolean supported = !(_attribute instanceof Versioned) || ((Versioned) _attribute).isSupportedBy(version);
        AttributeValidationError error = null;
        if (value == null)
        {
            // A missing value is an error only when it is required and the version supports the
            // attribute, so a required attribute that the version does not know may stay null.
            if (presence == AttributePresence.CANNOT_BE_NULL && supported)
            {
                error = new AttributeValidationError(_attribute.toString());
                error.setPresence(presence);
            }
        }
        else if (!supported)
        {
            // Any value in an attribute the version does not support is an error whatever the
            // presence rule, and the value itself is not checked.
            error = new AttributeValidationError(_attribute.toString());
            error.setUnsupportedVersion(version.format(3));
        }
        else if (presence == AttributePresence.MUST_BE_NULL)
        {
            // A value present where the context demands null is reported as a presence error
            // before any value engine is consulted.
            error = new AttributeValidationError(_attribute.toString());
            error.setPresence(presence);
        }
        else
        {
            // The engine comes from MemberEngine's choice for this context; any error it returns
            // is wrapped so that it names this attribute.
            final ValidationError valueError = engine(context).validate(value, context, version);
            if (valueError != null)
            {
                error = new AttributeValidationError(_attribute.toString());
                error.setValueError(valueError);
            }
        }
        return error;
    }

    /**
     * Computes the delta of two values of the attribute.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @param context the delta context
     * @return the delta, or null when they are equal
     */
    public AttributeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // Passing DEFAULT means this yields whatever the default algorithm computes for the two
        // values.
        return delta(left, right, TypeDeltaAlgorithm.DEFAULT, context);
    }

    /**
     * Computes the delta of two values of the attribute with the given algorithm.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @param algorithm the algorithm
     * @param context the delta context
     * @return the delta, or null when there is none
     */
    public AttributeDelta delta(final Object left, final Object right, final TypeDeltaAlgorithm<Object> algorithm,
        final DeltaContext context)
    {
        // The algorithm always gets the default engine, never a contextual one, because a
        // DeltaContext carries no validation context to choose by. A null TypeDelta means no
        // difference and produces no AttributeDelta.
        final TypeDelta delta = algorithm.delta(getDefaultEngine(), left, right, context);
        return delta == null ? null : new AttributeDelta(_attribute.toString(), delta);
    }

    /**
     * Adds an attribute error to a list, creating the list on the first error.
     *
     * @param list the list, or null
     * @param error the error, or null
     * @return the list, null while no error was added
     */
    public static List<AttributeValidationError> add(final List<AttributeValidationError> list,
        final AttributeValidationError error)
    {
        // Returning the list unchanged, possibly still null, lets a caller fold every attribute's
        // result through this method and test the outcome for null rather than for emptiness.
        if (error == null)
        {
            return list;
        }
        final List<AttributeValidationError> result = list != null ? list : new ArrayList<AttributeValidationError>();
        result.add(error);
        return result;
    }

    /**
     * Adds an attribute delta to a list, creating the list on the first delta.
     *
     * @param list the list, or null
     * @param delta the delta, or null
     * @return the list, null while no delta was added
     */
    public static List<AttributeDelta> add(final List<AttributeDelta> list, final AttributeDelta delta)
    {
        if (delta == null)
        {
            return list;
        }
        final List<AttributeDelta> result = list != null ? list : new ArrayList<AttributeDelta>();
        result.add(delta);
        return result;
    }
}
