/*
 * Adds no attributes to ReducedUnitStateUpdate, so copying, equality, validation and delta each
 * defer to the superclass and then label or wrap the outcome with this class's type id. Validation
 * and delta mark the object or object pair visited in the context before doing any work, so cycles
 * end at the cached result. The nested Engine singleton adds only a factory for new instances.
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

public class IfpuStateUpdate extends ReducedUnitStateUpdate
{
    private static final long serialVersionUID = 1L;

    public static final String /*@ non_null */TYPE_ID = "_env_update_ut_IfpuStateUpdate"; //$NON-NLS-1$

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // A query made for this class or for ReducedUnitStateUpdate resolves to this subclass's
        // id; every other invoker gets the superclass answer.
        if (invokerClass == IfpuStateUpdate.class
            || invokerClass == IfpuStateUpdate.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * Only inherited state takes part in equality, so the inherited hash is kept unchanged.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Copies using a fresh IEM copy context.
     */
    public IfpuStateUpdate copy()
    {
        return deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        // Unless the objects are identical, the inherited comparison must succeed first and then
        // the peer must be an instance of this class; with no fields of its own, nothing else is
        // compared.
        if (!equals && super.deepEquals(o, context))
            if (o instanceof IfpuStateUpdate) {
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
            // Setting visited ahead of validateClass stops a cycle back to this object from
            // validating it again; the outcome is stored afterwards as the visited details.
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
        // There are no own attributes, so this list is null and only the superclass error reaches
        // ClassTypeEngine.add, along with null element and keyed errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
            version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public IfpuStateUpdate deepCopy(CopyContext context)
    {
        IfpuStateUpdate copy =
            new IfpuStateUpdate();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * The new instance receives the inherited attributes from the superclass; this level has
     * nothing further to copy.
     */
    protected void deepCopyAttributes(IfpuStateUpdate copy, CopyContext context)
    {
        // no attributes to copy
	super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The object and its peer together key the visited check and the cached result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // visited check to break loops
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            // For a null peer the result is a null-flag delta, FALSE on this side and TRUE on the
            // peer's side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Different type ids give a type id delta without any attribute comparison; for
                // example, left _env_update_ut_IfpuStateUpdate against right
                // _env_update_ut_HdlaUpdate.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((IfpuStateUpdate) o, context);

                // When the superclass reports no attribute differences, the list is null and the
                // method returns null, caching nothing for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IfpuStateUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // no attributes to delta
        return deltas;
    }

    /**
     * Attribute names listed for this class, each one supported by every version.
     */
    public enum Attributes
        implements Versioned
    {
        period, name, note, country, addresses, aerodromeUnits, airspaceUnits, relatedRoutes, ifpsErrorGroup, delegatedAirspaces, parentUnits, messageRequirement, oldIfpzInOut, passMessageToUnits;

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
        extends ReducedUnitStateUpdate.Engine
    {
        /**
         * Single shared engine built when Engine loads, neither abstract nor final.
         */
        public static final Engine instance =
            new Engine(IfpuStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

        }

        /**
         * Factory the engine uses to create new empty instances.
         */
        public IfpuStateUpdate create()
        {
            return new IfpuStateUpdate();
        }
    }
}
