/*
 * Lists the IEM validation contexts that a ValidateContext can carry. They implement the engine's
 * ValidationContext interface so the engine accepts them. DEFAULT is the one used by the validate
 * overloads that take a role instead of a context.
 */
package selveria.cfmu.common.iem.validation;

import selveria.cfmu.common.em.engine.ValidateContext;

/** The validation contexts of the IEM exchange model. */
public enum ValidationContext implements selveria.cfmu.common.em.engine.ValidationContext
{
    DEFAULT,
    CREATE_CUSTOMISATION,
    CREATE_EVITA_ENTITY,
    CREATE_HEADLINE_NEWS,
    CREATE_NESTED_EVITA_ENTITY,
    CREATE_REQUEST_TYPES,
    CREATE_RULE,
    DOMAIN_SAFA_CREATE_ALARM,
    DRON_CREATE_EVENT,
    DRON_NO_VALIDATION_EVENT,
    DRON_UPDATE_EVENT,
    DRON_UPDATE_SUBSCRIPTIONS,
    FETCH_RULE,
    FLIGHT_LIST_BY_REGISTRATION_MARK,
    LOCK_REQUEST,
    PUSH_MESSAGE,
    PUSH_REQUEST,
    SUBMIT_MESSAGE,
    SUBMIT_REQUEST,
    TRANSMIT_DRAFT_EVITA_ENTITY,
    UPDATE_HEADLINE_NEWS,
    UPDATE_RULE;

    /**
     * Returns the validation context of the given validate context.
     *
     * @param context the validate context
     * @return its validation context, DEFAULT when it holds none of these
     */
    public static ValidationContext get(final ValidateContext context)
    {
        // A context from another exchange model, or a null one, is not an instance of this enum,
        // so the result falls back to DEFAULT instead of failing. getValidationContext is called a
        // second time for the cast.
        return context.getValidationContext() instanceof ValidationContext
            ? (ValidationContext) context.getValidationContext() : DEFAULT;
    }
}
