/*
 * Checks strings against optional bounds on length and a regular expression, and reports how two
 * string values differ. The constructor fixes all rules once. validate then applies them in a set
 * order and reports only the first that fails. delta compares the raw values and records both
 * sides as strings. The shared instance carries no rule, so it accepts every string.
 */
package selveria.cfmu.common.em.engine;

import java.util.Objects;
import java.util.regex.Pattern;

import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/** The rules of a string: its length bounds and the pattern it must match. */
public class StringTypeEngine extends TypeEngine<String>
{
    /** A string with no rule. */
    public static final StringTypeEngine instance = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

    /** The least length, or null. */
    private final Integer _minLength;

    /** The greatest length, or null. */
    private final Integer _maxLength;

    /** The pattern the whole string must match, or null. */
    private final Pattern _pattern;

    /** What the pattern means, for the error; the pattern itself when null. */
    private final String _patternDescription;

    /**
     * Creates the engine.
     *
     * @param modelType the exchange model
     * @param minLength the least length, or null
     * @param maxLength the greatest length, or null
     * @param trimmed kept as the model declares it; not checked
     * @param bounded kept as the model declares it; not checked
     * @param pattern the regular expression the whole string must match, or null
     * @param patternDescription what the pattern means, or null
     */
    public StringTypeEngine(final ExchangeModelType modelType, final Integer minLength, final Integer maxLength,
        final boolean trimmed, final boolean bounded, final String pattern, final String patternDescription)
    {
        _minLength = minLength;
        _maxLength = maxLength;
        // Compiling here means an invalid expression throws PatternSyntaxException when the engine
        // is built rather than during validation, and the one compiled pattern is reused for every
        // value.
        _pattern = pattern == null ? null : Pattern.compile(pattern);
        _patternDescription = patternDescription != null ? patternDescription : pattern;
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // The value must not be null; a value that is not a String is checked through its toString
        // form.
        final String string = value.toString();
        String reason = null;
        // The checks run in order (minimum, then maximum, then pattern), and only the first that
        // fails sets the reason; with minimum 2 and maximum 5, "a" gives "length 1 below minimum
        // 2" and the pattern is never tried.
        if (_minLength != null && string.length() < _minLength)
        {
            reason = "length " + string.length() + " below minimum " + _minLength;
        }
        else if (_maxLength != null && string.length() > _maxLength)
        {
            reason = "length " + string.length() + " above maximum " + _maxLength;
        }
        else if (_pattern != null && !_pattern.matcher(string).matches())
        {
            // matches() needs the whole string to match, so a pattern of "[A-Z]+" rejects "AB1"
            // even though "AB" matches a prefix.
            reason = "'" + string + "' does not match " + _patternDescription;
        }
        return reason == null ? null : new TypeValidationError(reason);
    }

    /** {@inheritDoc} */
    @Override
    public StringTypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // Equal values, including two nulls, give no delta; otherwise each side is stored as its
        // string form, with a null side staying null.
        if (Objects.equals(left, right))
        {
            return null;
        }
        final StringTypeDelta delta = new StringTypeDelta();
        delta.setLeft(left == null ? null : left.toString());
        delta.setRight(right == null ? null : right.toString());
        return delta;
    }
}
