/*
 * Context for one deep comparison. It adds nothing to the shared visited marks, which the
 * model-object engine uses to stop at pairs already being compared.
 */
package selveria.cfmu.common.em.engine;

/** The context of a deep comparison: a pair reached again is taken as equal. */
public class EqualsContext extends EngineContext
{
    /**
     * Creates the context.
     *
     * @param modelType the exchange model
     */
    public EqualsContext(final ExchangeModelType modelType)
    {
        super(modelType);
    }
}
