/*
 * Describes a track portion that declares no attributes of its own. It identifies itself by
 * TYPE_ID and passes copying, equality, validation and delta work to AbstractTrackPortion,
 * wrapping each result under its own type. Validation and delta keep per-object or per-pair
 * results in the context, so an object reached again through a shared or cyclic reference gets the
 * stored result instead of being walked again. The nested Engine singleton describes the class to
 * the engine framework and creates blank instances.
 */
package selveria.cfmu.cua.domain.env.oc;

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
import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;

import java.util.List;
import java.util.Map;

public class OCTrackPortion extends AbstractTrackPortion
{

    private static final long serialVersionUID = 1L;

    /* Type IDs */
    /**
     * The type id of OCTrackPortion.
     */
    public static final String TYPE_ID = "_env_oc_OCTrackPortion";

    // Delta
    public Object deltaId() { return this; }

    // Type Ids
    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers for this class and for its direct superclass AbstractTrackPortion, and passes
        // any other invoker up the chain. For example, a call with AbstractTrackPortion.class
        // returns "_env_oc_OCTrackPortion" rather than the superclass id.
        return ((invokerClass == OCTrackPortion.class) || (invokerClass == OCTrackPortion.class.getSuperclass()))
               ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // No own fields to mix in, so the hash matches the superclass hash. That fits deepEquals,
        // which adds only a type check on top of the superclass comparison.
        int code = super.hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OCTrackPortion copy()
    {
        // Each call gets a fresh IEM CopyContext, so nothing from an earlier copy's context
        // carries over into this one.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity settles it at once. Otherwise the inherited attributes must match and the other
        // object must also be an OCTrackPortion. The superclass comparison runs before the
        // instanceof test.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && ((o instanceof OCTrackPortion))) {
            equals = true;
        }
        return equals;
    }

    /* Validation routines */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored error, which is null when the object was valid. The
        // object is marked visited before validateClass runs, so a re-entrant visit during that
        // call finds it visited before its details are stored.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Merges the superclass error with this class's attribute errors under this type id. No
        // element-level or keyed errors are supplied.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // There are no own attributes to check, so this always yields null.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OCTrackPortion deepCopy(CopyContext context)
    {
        // Creates a blank instance and lets the attribute hook fill it, so subclasses can extend
        // the copy through deepCopyAttributes.
        OCTrackPortion copy = new OCTrackPortion();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OCTrackPortion copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /* Delta routines */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the key for the delta memo in the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart gives only a null-flag delta: left false (this exists), right
            // true (other absent).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // On a type mismatch only the two type ids are recorded, and attributes are not
                // compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((OCTrackPortion)o, context);
                    // A null list means no attribute differences, so delta stays null, and null
                    // signals equality to the caller.
                    if (attributeDeltaList != null) {
                        delta =  new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored, so for an equal pair a later visit reads whatever
            // the context holds for a pair with no stored details.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(OCTrackPortion that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /* Version specific routines */

    /**
     * Attributes
     */
    public static enum Attributes implements Versioned
    {
        /**
         * Names the attributes this type carries, all inherited, and every one is supported by
         * every version.
         */
        firstPoint, lastPoint, cdrDefinitions, length, verticalLimits;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // Inner class
    /**
     * Engine
     */
    public static class Engine extends AbstractTrackPortion.Engine
    {
        /**
         * Built once when the class initialises, as a concrete, non-final type.
         */
        public static final Engine instance = new Engine(OCTrackPortion.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        // Initialisation
        @Override
        protected void initialise()
        {
            // Registers nothing beyond the superclass attributes.
            super.initialise();
        }
        // Instantiation

        public OCTrackPortion create()
        {
            return new OCTrackPortion();
        }
    }
}
