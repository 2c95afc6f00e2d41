package selveria.cfmu.common.em.engine;

/** The rules of a character. */
public class CharTypeEngine extends TypeEngine<Character>
{
}
