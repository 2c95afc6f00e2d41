/*
 * Represents an elementary airspace type that declares no attributes of its own: every
 * state-handling method defers to ElementaryAirspace and adds only this class's type identity.
 * Equality needs the superclass comparison to succeed and the other object to be an Es. Validation
 * and delta mark visited objects or pairs in the caller's context and store the results, so repeat
 * visits reuse them. A delta is built only from superclass attribute differences, or reports a
 * null-side or type-id difference.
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

public class Es extends ElementaryAirspace
{
    private static final long serialVersionUID = 1L;

    /** The Constant TYPE_ID. */
    public static final String TYPE_ID = "_env_as_Es";

    @Override()
    public String typeId() {
        return TYPE_ID;
    }

    @Override()
    public Object deltaId() {
        // Returns the instance itself, so no attribute value serves as its delta id.
        return this;
    }

    @Override()
    public String typeId(final Class<?> invokerClass) {
        // A caller passing Es or ElementaryAirspace gets TYPE_ID; any other class is resolved by
        // the superclass chain.
        return (invokerClass == Es.class || invokerClass == Es.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    
    @Override()
    public int hashCode() {
        // The hash is exactly the superclass value, since Es adds no state.
        return super.hashCode() ;
    }


    @Override()
    public Es copy() {
        // Each call creates a fresh IEM CopyContext for the deep copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override()
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        boolean equals = (this == o);
        // The superclass fields must match, and then being an Es is the only extra condition;
        // anything else leaves equals false.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof Es) {
                equals = true;
            }
        }

        return equals;
    }


    @Override()
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so a reference cycle leading back here does not
            // recurse again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when null, so later visits reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override()
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
    {
        // All errors come from the superclass, because validateAttributes contributes null.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

       return ClassTypeEngine.add(typeId(), error,
               attributeValidationErrorList, emElementErrorsStr,
               validationErrorsStr);
    }

    /**
     * Static because Es has no fields to check; it always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override()
    public Es deepCopy(final CopyContext context) {
        final Es copy = new Es();
        // Only superclass fields are copied, through deepCopyAttributes.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Es copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }


    @Override()
    public ClassTypeDelta delta(final ModelObject o,
            final DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // - create delta for this class
            context.setVisited(identityPair);
            // Comparing with null gives a null delta whose left is FALSE and whose right is TRUE.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((Es) o, context);

                // deltaAttributes returns the superclass list unchanged, so a null list leaves
                // delta null and nothing is stored for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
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

    
    protected List<AttributeDelta> deltaAttributes(final Es that,
            final DeltaContext context)
    {
        // No attributes are added, so the result is whatever the superclass reports.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    /**
     * This enum describes the attributes of
     * <code>selveria.cfmu.cua.domain.env.as.Es</code>.
     *
     *
     */
    public static enum Attributes implements Versioned
    {
        /**
         * None of these constants is backed by a field declared in Es.
         */
        uuid, uid, bid, states, expandedAvailability;

        /**
         * Every constant reports support for every NMVersion argument.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    /**
     * This class contains the
     * <code>selveria.cfmu.cua.domain.env.as.Es</code> static meta model.
     * It is declared as singleton, use Engine.instance to access the
     * engine.
     *
     *
     */
    public static class Engine extends ElementaryAirspace.Engine
    {

        /** The singleton instance. */
        public static final Engine instance = new Engine(Es.class,
                false, false);


        /**
         * Instantiates a new engine.
         *
         * @param type
         *            the type
         * @param isAbstract
         *            the is abstract
         * @param isFinal
         *            the is final
         */
        protected Engine(final Class<?> type, final boolean isAbstract,
                final boolean isFinal)
        {
            // The singleton passes both flags as false, and Es is declared neither abstract nor
            // final.
            super(type, isAbstract, isFinal);
        }


        /**
         * Initialise super classes and super attributes.
         */
        @Override()
        protected void initialise()
        {
            // Initialise super class
            super.initialise();
        }

        /**
         * This method creates a model object of type
         * selveria.cfmu.cua.domain.env.as.Es .
         *
         * @return the model object
         */
        @Override()
        public Es create() {
            // A new instance carries only the superclass defaults.
            return new Es();
        }

    }

}
