/*
 * Adds no attributes of its own to NonCoUnitUpdate: each operation runs the superclass step and
 * wraps the result under this class's type id. Validation and delta record each visited object or
 * object pair in their context before descending, so a cyclic graph is walked once and the cached
 * results are reused. delta sets aside a null peer and a peer of another type id before it
 * compares inherited attributes through the superclass. The nested Engine singleton creates new
 * instances.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class HdlaUpdate extends NonCoUnitUpdate
{
    private static final long serialVersionUID = 1L;

    public static final String /*@ non_null */TYPE_ID = "_env_update_ut_HdlaUpdate"; //$NON-NLS-1$

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers this class's id when the invoker is this class or its direct superclass, and defers
     * to the superclass for any other invoker, so a lookup at NonCoUnitUpdate's level resolves to
     * this subclass's id.
     */
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == HdlaUpdate.class
            || invokerClass == HdlaUpdate.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * No fields are added, so the inherited hash stays consistent with deepEquals, which also
     * compares only inherited state.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public HdlaUpdate copy()
    {
        return deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity is checked first, so comparing an object with itself returns true without
        // calling the superclass.
        boolean equals = this == o;

        // Otherwise both conditions must hold: the inherited state must match and the other object
        // must be an instance of this class, so a NonCoUnitUpdate of an unrelated subclass with
        // equal inherited state still compares unequal.
        if (!equals && super.deepEquals(o, context))
            if (o instanceof HdlaUpdate) {
                // no attributes to examine

                equals = true;
            }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // visited check to break loops
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // The object is marked visited before its class is validated, so a reference cycle
            // leading back here stops at the wasVisited check instead of recursing again; the
            // finished error is then stored as the visited details.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error =
            super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
            version);
        // No element or keyed validation errors arise at this level, so both extra inputs to the
        // merge are null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * There are no attributes of its own to check, so this returns null and contributes no
     * attribute errors.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public HdlaUpdate deepCopy(CopyContext context)
    {
        HdlaUpdate copy =
            new HdlaUpdate();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(HdlaUpdate copy, CopyContext context)
    {
        // no attributes to copy
	super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // visited check to break loops
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            // A null peer yields a null-flag delta going from FALSE on this side to TRUE on the
            // peer side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // A peer of another type id yields only a type id delta. For example, against an
                // IfpuStateUpdate the left is _env_update_ut_HdlaUpdate, the right is
                // _env_update_ut_IfpuStateUpdate, and no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((HdlaUpdate) o, context);

                // A null list means no attribute differs, so delta stays null and equal objects
                // produce a null result.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visited details, so a pair with no differences is
            // marked visited but has nothing cached.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(HdlaUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // no attributes to delta
        return deltas;
    }

    /**
     * Attribute names for this class, each reported as supported by every version.
     */
    public enum Attributes
        implements Versioned
    {
        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends NonCoUnitUpdate.Engine
    {
        /**
         * Shared engine built once when Engine loads and registered as neither abstract nor final.
         */
        public static final Engine instance =
            new Engine(HdlaUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Adds no attribute engines beyond those the superclass initialise sets up.
         */
        protected void initialise()
        {
            super.initialise();

        }

        public HdlaUpdate create()
        {
            return new HdlaUpdate();
        }
    }
}
