/*
 * Adds no state of its own to EngineContext; it only marks a context as one used for deep copying
 * and passes the model on.
 */
package selveria.cfmu.common.em.engine;

/** The context of a deep copy: an object reached twice is copied once. */
public class CopyContext extends EngineContext
{
    /**
     * Creates the context.
     *
     * @param modelType the exchange model
     */
    public CopyContext(final ExchangeModelType modelType)
    {
        super(modelType);
    }
}
