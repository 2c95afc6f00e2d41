/*
 * Models an area that adds no attributes of its own to ComposedAirspace, so each operation defers
 * to the superclass for field work and only adds this type's identity. Equality, validation,
 * copying and delta computation follow one shape: handle this class's part, call the superclass
 * for inherited state, and combine the results. Validation and delta record each object, or object
 * pair, in the supplied context before working on it, so a graph that reaches the same object
 * twice is processed once. The nested Engine holds one shared instance that creates new areas.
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

@SuppressWarnings("unused")
public class Area extends ComposedAirspace {



    private static final long serialVersionUID = 1L;



    /**
     * Returned by typeId and compared in delta to decide whether two objects are of the same model
     * type.
     */
    public static final String TYPE_ID = "_env_as_Area"; 
    

    public String typeId() { 
        return TYPE_ID; 
    }



    public Object deltaId() { 
        return this; 
    }



    /**
     * Both Area itself and its direct superclass get TYPE_ID, so ComposedAirspace.class yields the
     * area id; any other invoker class is resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == Area.class || invokerClass == Area.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }


    // Constructors

    public Area() {
        super();
    }


    // Tests, copies, deltas, and validations

    public static enum Attributes implements Versioned {
        /**
         * Attribute names used for versioning; every constant reports support for every version.
         */
        uuid,
        uid,
        bid,
        states,
        expandedAvailability;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }



    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * No fields are added here, so the superclass hash is kept unchanged.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }



    /**
     * Starts a fresh copy context for the IEM exchange model on each call.
     */
    public Area copy() {
        return (Area) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits and skips the superclass comparison; otherwise the superclass
        // must match and the other object must be an Area, since nothing else is compared.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof Area) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * Returns the stored details when the context has already seen this object, so a repeated
     * reference is validated once.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating sends a recursive visit back to this object into the
            // cached branch instead of looping.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error =
            super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or map-based errors exist for this class, so only the superclass and
        // attribute results are merged.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    @SuppressWarnings("EmptyMethod")
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors;

        // An area declares no attributes of its own.
        errors = null;

        return errors;
    }


    /**
     * Creates the instance first, then fills it through deepCopyAttributes, which leaves all
     * inherited state to the superclass.
     */
    public Area deepCopy(CopyContext context) {
        Area copy = new Area();
        deepCopyAttributes(copy, context);
        return copy;
    }



    protected void deepCopyAttributes(Area copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }



    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and the other object is the cache key, so a cycle in either graph stops
        // at the visited branch on its second encounter.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing counterpart gives a null delta: left is false because this object exists,
            // right is true because the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched. A null attribute list leaves
                // delta null, meaning no differences were found.
                Area that = (Area) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }



    protected List<AttributeDelta> deltaAttributes(Area that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Registers Area with the engine framework through a singleton built with both flags false,
     * matching the isAbstract and isFinal parameters.
     */
    public static class Engine extends ComposedAirspace.Engine {
        public static final Area.Engine instance = new Area.Engine(Area.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public Area create() {
            return new Area();
        }
    }
}
