/*
 * Defines a model-object type that extends PirState without adding attributes: copying, deep
 * equality, validation and delta computation each hand their attribute work to the superclass and
 * add only this type's identity. Validation and delta results are cached in the context passed in,
 * keyed by this object or by the compared pair, so each is computed once per pass and reference
 * cycles end at the cached entry. The nested Engine keeps a single static instance whose create
 * method returns empty FirNState objects.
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

public class FirNState extends PirState
{
    private static final long  serialVersionUID = 1L;

    /**
     * Compared by delta with the other object's typeId(); equal strings allow an attribute
     * comparison, different ones produce only a type-id delta.
     */
    public static final String TYPE_ID          = "_env_as_FirNState";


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
        // Uses the object itself as its delta identity.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Answers TYPE_ID for FirNState or its direct superclass PirState as invoker; e.g.
        // typeId(PirState.class) gives "_env_as_FirNState", while any other class is answered by
        // the superclass.
        return (invokerClass == FirNState.class || invokerClass == FirNState.class
                .getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode()
    {
        // Same value as the superclass hash, since this class adds no instance fields.
        return super.hashCode();
    }

    // ---------------------------------------------------
    // Generic IEM interface.
    // ---------------------------------------------------

    @Override
    public FirNState copy()
    {
        // A new IEM copy context per call keeps copies independent; deepCopy does the copying.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject complexmodelobject,
            EqualsContext context)
    {
        // Identical references are equal without further checks.
        boolean result = this == complexmodelobject;
        // Otherwise the superclass must find the objects equal and the other must be a FirNState,
        // so another PirState subtype with matching inherited attributes is still unequal.
        if(!result && (super.deepEquals(complexmodelobject, context))
                && complexmodelobject instanceof FirNState)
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
        // An object already validated in this context gets the stored result back rather than a
        // second validation.
        if(context.wasVisited(this))
            result = (ClassTypeValidationError) context
                    .getVisitedDetails(this);
        else
        {
            // Set before validating so that a cycle returning to this object stops at the check
            // above; the details exist only once validateClass has finished.
            context.setVisited(this);
            result = validateClass(context, version);
            // Stored even if null, keeping repeated calls consistent.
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
        // Inherited errors come first, then this level's attribute list is added.
        ClassTypeValidationError errors = super.validateClass(context, version);
        List<AttributeValidationError> attributes = validateAttributes(
                context, version);

        // With no embedded elements at this level, both element arguments are null, leaving
        // ClassTypeEngine.add to combine the superclass errors and the attribute list under
        // typeId().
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
        // Null here, since this type declares no attribute checks of its own.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public FirNState deepCopy(final CopyContext context)
    {
        // An empty instance is created, then the superclass copies the inherited attributes into
        // it with the same context.
        final FirNState copy = new FirNState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final FirNState copy,
            final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ClassTypeDelta delta(final ModelObject mo, final DeltaContext context)
    {
        // Remains null when the two objects do not differ.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, mo);
        if(context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            // Marking the pair before comparing stops a cycle that reaches the same pair from
            // recursing again.
            context.setVisited(identityPair);
            if(mo == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // False on the left and true on the right record that only the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(mo.typeId()))
            {
                // The two types are incompatible.
                delta = new ClassTypeDelta();
                // For instance a FirNState compared with a FirN yields left "_env_as_FirNState",
                // right "_env_as_FirN", with no attribute comparison.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on the type ids being equal at this point.
                final List<AttributeDelta> attributeDeltas = deltaAttributes(
                        (FirNState) mo, context);
                // A null list means the superclass found no attribute difference, so the result
                // stays null.
                if(attributeDeltas != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is turned into an array of the same size, e.g. two attribute deltas
                    // give a two-element array.
                    final AttributeDelta[] array = new AttributeDelta[attributeDeltas
                            .size()];
                    attributeDeltas.toArray(array);
                    delta.setAttributeDeltas(array);
                }
            }

            // Only an actual delta is stored as the pair's details.
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final FirNState mo,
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
         * Twelve attribute names, each reported as supported by every NMVersion.
         */
        period, capacities, name, note, skipIn, skipOut, displayName, spaceBlocks, crossBorderDCTAllowed, maxVFRFlightLevel, nasId, airspaceIndicator;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // Every NMVersion supports this type.
        return true;
    }

    public static class Engine extends PirState.Engine
    {
        /**
         * The one shared engine, created when the class loads, neither abstract nor final.
         */
        public static final Engine instance = new Engine(FirNState.class,
                false, false);

        protected Engine(final Class<?> type, final boolean isAbstract,
                final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // No setup beyond what the superclass engine does.
            super.initialise();
        }

        @Override
        public FirNState create()
        {
            // Builds a new, empty FirNState.
            return new FirNState();
        }
    }
}
