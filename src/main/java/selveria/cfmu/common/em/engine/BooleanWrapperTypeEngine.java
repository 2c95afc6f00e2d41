package selveria.cfmu.common.em.engine;

/** The rules of a boolean held as a {@link Boolean} object. */
public class BooleanWrapperTypeEngine extends BooleanTypeEngine
{
}
