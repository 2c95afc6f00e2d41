/*
 * Extends Reply without adding any attribute of its own, so each model operation delegates to
 * Reply and adds only this class's type id and type check. Validation and delta still cache their
 * results per context, keyed by the object or by the (this, other) pair. The delta of two
 * instances with equal type ids holds only what Reply's attribute comparison reports. The nested
 * Engine adds nothing to the superclass engine beyond a factory for blank instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbrTowerCtotMod extends Reply
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and written into type id and attribute deltas.
     */
    public static final String TYPE_ID = "_atfcm_DbrTowerCtotMod";



    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identifier.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Gives TYPE_ID for this class or Reply as invoker, e.g. typeId(Reply.class) yields
        // "_atfcm_DbrTowerCtotMod"; other invoker classes go to Reply.
        return (invokerClass == DbrTowerCtotMod.class || (invokerClass == DbrTowerCtotMod.class.getSuperclass())) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    /**
     * Uses only the superclass hash.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DbrTowerCtotMod copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * With no own fields, equality reduces to the superclass comparison plus a type check: two
     * distinct instances whose Reply parts compare equal are deep-equal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof DbrTowerCtotMod)
        {
            equals = true;

        }

        return equals;
    }

    /**
     * Cached per context; marking the object visited first means a cycle back to it takes the
     * cached branch instead of recursing.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * The attribute list is always null here, so only the superclass error is combined under this
     * type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * This class has no attributes to check, so the method always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        return errors;
    }

    public DbrTowerCtotMod deepCopy(CopyContext context)
    {
        DbrTowerCtotMod copy = new DbrTowerCtotMod();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Only the superclass fields are copied, since this class declares none.
     */
    protected void deepCopyAttributes(DbrTowerCtotMod copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Memoised per (this, o) pair. A null o gives a null-state delta (left false, right true),
     * differing type ids give a type id delta, and equal type ids give whatever Reply's attribute
     * deltas produce, or null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrTowerCtotMod)o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Returns the superclass list unchanged; no delta policy is consulted, because this class has
     * nothing of its own to compare.
     */
    protected List<AttributeDelta> deltaAttributes(DbrTowerCtotMod that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        return deltas;
    }

    /**
     * Lists only timeStamp and error, neither backed by a field here; both report support for
     * every version.
     */
    public static enum Attributes implements Versioned
    {
        timeStamp,
        error;

        public boolean isSupportedBy(NMVersion version)
        {
            return (true);
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    static public class Engine extends Reply.Engine
    {
        public static final DbrTowerCtotMod.Engine instance = new DbrTowerCtotMod.Engine(DbrTowerCtotMod.class, false, false);


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * No attribute engines are created beyond the superclass's own.
         */
        protected void initialise()
        {
            super.initialise();
        }

        public DbrTowerCtotMod create()
        {
            return new DbrTowerCtotMod();
        }
    }

}
