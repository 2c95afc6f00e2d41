/*
 * Defines a model-object type beside FirN under Ir, with no attributes of its own, so copy, deep
 * equality, validation and delta computation each defer their attribute work to the superclass and
 * contribute only this type's identity. Visited objects and compared pairs are recorded in the
 * context passed in, so a repeat within one pass returns the stored validation error or delta, and
 * a cycle ends there instead of recursing. The nested Engine holds one static instance whose
 * create method makes empty FirP objects.
 */
package selveria.cfmu.cua.domain.env.as;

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

public class FirP extends Ir
{
    private static final long   serialVersionUID = 1L;

    /**
     * Returned by typeId(); delta requires the other object to return this same string before
     * comparing attributes.
     */
    public static final String  TYPE_ID         = "_env_as_FirP";


    // ---------------------------------------------------
    // ComplexModelObject interface.
    // ---------------------------------------------------

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself, not any attribute, is its delta identity.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // TYPE_ID is returned when FirP or its direct superclass is the invoker, e.g.
        // typeId(Ir.class) gives "_env_as_FirP"; other invokers are answered by the superclass.
        return (invokerClass == FirP.class
                || invokerClass == FirP.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode()
    {
        // Keeps the superclass hash, as this class declares no instance fields.
        return super.hashCode();
    }

    // ---------------------------------------------------
    // Generic IEM interface.
    // ---------------------------------------------------

    @SuppressWarnings("unchecked")
    @Override
    public FirP copy()
    {
        // Each copy begins with its own IEM context, so separate copies share no recorded state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject complexmodelobject,
            EqualsContext context)
    {
        // The same reference counts as equal immediately.
        boolean result = this == complexmodelobject;
        // Needs both superclass equality and an instanceof FirP check, so a FirN whose inherited
        // attributes match is still unequal.
        if(!result && (super.deepEquals(complexmodelobject, context))
                && complexmodelobject instanceof FirP)
        {
            result = true;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
            final NMVersion version)
    {
        ClassTypeValidationError result = null;
        // A repeat visit in this context returns the stored result without validating again.
        if(context.wasVisited(this))
            result = (ClassTypeValidationError) context
                    .getVisitedDetails(this);
        else
        {
            // Marked before validateClass so that a cycle back to this object stops at the check
            // above; the details are set only after validateClass returns.
            context.setVisited(this);
            result = validateClass(context, version);
            // Recorded even when null, so a later visit gets the same answer.
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    /**
     * Validate the immediate attributes of this model object.
     * @param context validation context
     * @param version NMVersion
     * @return class, attribute errors and embedded content errors.
     */
    @Override
    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version)
    {
        // The superclass errors are collected first, then this level's attribute errors are added.
        ClassTypeValidationError errors = super.validateClass(context, version);
        List<AttributeValidationError> attributes = validateAttributes(
                context, version);

        // No embedded-element errors exist here, so both arguments are null and
        // ClassTypeEngine.add receives only the superclass errors and attribute list, its return
        // becoming the result.
        String[] emElementErrorParameters = null;
        Map<String, List<ValidationError>> emElementErrors = null;
        errors = ClassTypeEngine.add(typeId(), errors, attributes,
                emElementErrorParameters, emElementErrors);
        return errors;
    }

    /**
     * Validate the attributes of this model object.
     * @param context validation context
     * @param version NMVersion
     * @return list of {@link AttributeValidationError}
     */
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context, final NMVersion version)
    {
        // Null for this level, since the type declares no attribute checks.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @SuppressWarnings("unchecked")
    @Override
    public FirP deepCopy(final CopyContext context)
    {
        // A new empty instance is made, then the superclass copies the inherited attributes into
        // it using the same context.
        final FirP copy = new FirP();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final FirP copy,
            final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ClassTypeDelta delta(final ModelObject mo, final DeltaContext context)
    {
        // Left null when no difference is found.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, mo);
        if(context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            // The pair is marked before comparing, so reaching the same pair again through a cycle
            // stops at the check above.
            context.setVisited(identityPair);
            if(mo == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Records that this object exists while the compared one is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(mo.typeId()))
            {
                // The two types are incompatible.
                delta = new ClassTypeDelta();
                // E.g. comparing a FirP with a FirNState gives left "_env_as_FirP" and right
                // "_env_as_FirNState", and attributes are not compared.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type ids having matched just above.
                final List<AttributeDelta> attributeDeltas = deltaAttributes(
                        (FirP) mo, context);
                // A null list means no attribute differs, so no delta object is built.
                if(attributeDeltas != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copied into an array of the list's size, e.g. four attribute deltas give a
                    // four-element array.
                    final AttributeDelta[] array = new AttributeDelta[attributeDeltas
                            .size()];
                    attributeDeltas.toArray(array);
                    delta.setAttributeDeltas(array);
                }
            }

            // Only an actual delta is kept as the pair's details.
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(final FirP mo,
            final DeltaContext context)
    {
        List<AttributeDelta> result = super.deltaAttributes(mo, context);
        return result;
    }


    // ---------------------------------------------------
    // Engine subclass.
    // ---------------------------------------------------

    public enum Attributes implements Versioned
    {
        /**
         * The same five attribute names as FirN, each reported as supported by every NMVersion.
         */
        uuid, uid, bid, states, expandedAvailability;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // This type is supported by every NMVersion.
        return true;
    }

    public static class Engine extends Ir.Engine
    {
        /**
         * Shared engine built when the class loads, flagged neither abstract nor final.
         */
        public static final Engine instance = new Engine(FirP.class, false,
                false);

        protected Engine(final Class<?> type, final boolean isAbstract,
                final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Adds nothing to the superclass engine setup.
            super.initialise();
        }

        @Override
        public FirP create()
        {
            // Produces a new, empty FirP.
            return new FirP();
        }
    }
}
