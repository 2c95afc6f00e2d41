/*
 * Carries, beside the model type held by its base, the validation context that selects presence
 * rules and engines, and the role of the object being validated. The visited-object bookkeeping
 * used against reference cycles is inherited from EngineContext.
 */
package selveria.cfmu.common.em.engine;

/** The context of a validation: the validation context, the role, and the visited objects. */
public class ValidateContext extends EngineContext
{
    /** The validation context. */
    private final ValidationContext _validationContext;

    /** The role of the validated object. */
    private final String _role;

    /**
     * Creates the context.
     *
     * @param modelType the exchange model
     * @param validationContext the validation context
     * @param role the role of the validated object
     */
    public ValidateContext(final ExchangeModelType modelType, final ValidationContext validationContext, final String role)
    {
        // Java requires the superclass call to come first; after it, both values stay fixed for
        // the lifetime of the context.
        super(modelType);
        _validationContext = validationContext;
        _role = role;
    }

    /**
     * Returns the validation context.
     *
     * @return the validation context
     */
    public ValidationContext getValidationContext()
    {
        return _validationContext;
    }

    /**
     * Returns the role of the validated object.
     *
     * @return the role
     */
    public String getRole()
    {
        return _role;
    }
}
