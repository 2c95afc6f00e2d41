/*
 * Represents a flight restriction as a Feature over FlightRestrictionTimeSlice that declares no
 * attributes of its own. Equality, hashing, copying, validation and attribute deltas all defer to
 * Feature for their content. This class adds its type id, its own instances, and the visit
 * tracking in validate and delta. The nested Engine singleton extends Feature.Engine and adds
 * nothing to its initialisation. The class is not final, and typeId of a class answers TYPE_ID for
 * this class or its direct superclass and asks Feature otherwise.
 */
package selveria.cfmu.aixm51.iem;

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

/**
 * Flight restriction feature.
 *
 */
@SuppressWarnings("all")
public class FlightRestriction extends Feature<FlightRestrictionTimeSlice> {
    private static final long serialVersionUID = 1L;
    /** Type Id.  */
    public static final String TYPE_ID = "aixm51_FlightRestriction";

    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // For example, invokerClass Feature.class returns "aixm51_FlightRestriction"; any other
        // class is passed to Feature's version.
        return (((invokerClass == FlightRestriction.class) || (invokerClass == FlightRestriction.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass));
    }


    @Override
    public int hashCode() {
        // No fields are added, so the hash is Feature's.
        final int code = super.hashCode();

        return code;
    }

    public FlightRestriction copy() {
        // Each copy uses a fresh IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        // Equal if identical, or if Feature's deep comparison passes and o is a FlightRestriction;
        // the instanceof test runs only after Feature's comparison.
        if (!equals && super.deepEquals(o, context) && (o instanceof FlightRestriction)) {
            equals = true;
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A revisit returns the error stored on the first visit; marking before validateClass
        // stops a re-entrant call from validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Feature's class-level result is the base error; this class adds no attribute errors of
        // its own.
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Always null, since this class declares no attributes.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }


    public FlightRestriction deepCopy(CopyContext context) {
        // A new FlightRestriction is filled with the inherited attributes only.
        final FlightRestriction copy = new FlightRestriction();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy all the attributes of this object to the passed in object.
     *
     * @param copy <code>FlightRestriction</code>, the object to populate (must not be null)
     * @param context <code>CopyContext</code>, the context (must not be null)
     */
    protected void deepCopyAttributes(FlightRestriction copy, CopyContext context) {
        // Only Feature's attributes exist to copy.
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE and right TRUE.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Attribute deltas come from Feature; a null list means nothing differs, and delta
                // stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightRestriction) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlightRestriction that, DeltaContext context) {
        // Feature's attribute deltas are returned unchanged.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Attribute ids for this class, none of them backed by a field declared here; every version
     * supports each one.
     */
    public enum Attributes implements Versioned {
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    /**
     * Engine for class {@link FlightRestriction}.
     *
     * @see FlightRestriction
     *
     */
    public static class Engine extends Feature.Engine {
        /** Instance of this engine. */
        public static final FlightRestriction.Engine instance = new FlightRestriction.Engine(FlightRestriction.class, false, false);

        /**
         * Construct and intialise a ClassEngine for a particular model class.
         *
         * @param type <code>Class<?></code>, the class this engine encapsulates.
         * @param isAbstract <code>boolean</code> should this object be treated as abstract?
         * @param isFinal <code>boolean</code> should subclasses be allowed?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Passes the class and flags to Feature.Engine; the shared instance uses false for
            // both flags.
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise ClassTypeEngine behaviour and AttributeEngines.
         */
        protected void initialise() {
            // Nothing is added after the superclass setup, so only Feature's attribute engines
            // exist.
            super.initialise();


        }

        @Override
        public FlightRestriction create() {
            // The new instance holds only Feature's default state.
            return new FlightRestriction();
        }
    }
}
