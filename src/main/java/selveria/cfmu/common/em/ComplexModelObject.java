package selveria.cfmu.common.em;

import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.EqualsContext;

/** A model object with attributes or choices: a class or a union. */
public interface ComplexModelObject extends ModelObject
{
    /**
     * Returns the type id under which the given class sees this object.
     *
     * @param invokerClass the class asking
     * @return the type id
     */
    String typeId(Class<?> invokerClass);

    /**
     * Returns a deep copy of this object.
     *
     * @return the copy
     */
    ComplexModelObject copy();

    /**
     * Returns a deep copy of this object within the given context.
     *
     * @param context the copy context
     * @return the copy
     */
    ComplexModelObject deepCopy(CopyContext context);

    /**
     * Compares this object with the given one, attribute by attribute.
     *
     * @param o the object to compare with
     * @param context the equals context
     * @return true if both are deeply equal
     */
    boolean deepEquals(ComplexModelObject o, EqualsContext context);
}
