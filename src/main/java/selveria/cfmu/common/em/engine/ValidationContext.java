package selveria.cfmu.common.em.engine;

/**
 * A context in which an object is validated. Attributes may have other presence rules or another
 * type engine in some contexts; the constants are those of
 * {@link selveria.cfmu.common.iem.validation.ValidationContext}.
 */
public interface ValidationContext
{
}
