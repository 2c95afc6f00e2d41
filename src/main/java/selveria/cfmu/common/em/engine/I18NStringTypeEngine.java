/*
 * Engine for strings meant for people. It forwards the exchange model, the length limits, both
 * flags, the pattern and its description unchanged to the plain string engine, so such a string is
 * validated exactly like a plain one.
 */
package selveria.cfmu.common.em.engine;

/** The rules of a string meant for people, in any language: those of a plain string. */
public class I18NStringTypeEngine extends StringTypeEngine
{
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
    public I18NStringTypeEngine(final ExchangeModelType modelType, final Integer minLength, final Integer maxLength,
        final boolean trimmed, final boolean bounded, final String pattern, final String patternDescription)
    {
        super(modelType, minLength, maxLength, trimmed, bounded, pattern, patternDescription);
    }
}
