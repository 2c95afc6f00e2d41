package selveria.cfmu.common.em.engine;

/** The rules of a union choice that carries no value: it always holds null. */
public class VoidTypeEngine extends TypeEngine<Object>
{
}
