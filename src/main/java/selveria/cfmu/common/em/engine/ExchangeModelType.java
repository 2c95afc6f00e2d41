package selveria.cfmu.common.em.engine;

/** The exchange model under which an engine works. */
public enum ExchangeModelType
{
    /** The IEM exchange model. */
    IEM
}
