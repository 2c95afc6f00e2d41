/*
 * Defines a composed-airspace model type that adds no attributes of its own, so every operation
 * hands off to ComposedAirspace and adds only its type identity. Copying, equality, validation and
 * delta all follow one pattern: check identity or a visited entry in the context, call the
 * superclass, then report the result under TYPE_ID. Validation and delta mark each object or
 * object pair as visited in their context before working on it, so reaching it again returns the
 * stored result instead of recursing. The nested Engine singleton supplies new instances through
 * create.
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

public class Cs
    extends ComposedAirspace {
    private static final long serialVersionUID = 1L;

    /**
     * Key returned by typeId, compared as a string in delta and passed to ClassTypeEngine.add when
     * validation results are merged.
     */
    public static final String TYPE_ID = "_env_as_Cs";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is reference identity, not content.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID for Cs and for its direct superclass, so typeId(ComposedAirspace.class) on a
     * Cs yields "_env_as_Cs"; any other invoker class is passed up to the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == Cs.class || invokerClass == Cs.class.getSuperclass()) ?
            TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Adds nothing to the superclass hash, because deepEquals only adds a type check on top of the
     * superclass comparison.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Builds a fresh IEM copy context for each call; to share one context across several objects,
     * call deepCopy directly.
     */
    public Cs copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise equality needs both a true superclass
        // comparison and o being a Cs.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof Cs) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * Marks this object visited before validating, so a cycle that leads back here gets the stored
     * details instead of recursing; a second call with the same context returns the stored error,
     * which may be null.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // Superclass errors are merged with this class's attribute errors under TYPE_ID; the two
        // null values add no element-level or customised errors.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        /* Customised configuration starts*/
        Map<String, List<ValidationError>> validationErrorsStr = null;
        /* Customised configuration end */
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Creates an empty Cs and lets deepCopyAttributes fill it, starting with the superclass
     * attributes.
     */
    public Cs deepCopy(CopyContext context) {
        Cs copy = new Cs();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Cs copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns null when nothing differs. A null o gives a null-flag delta (left false, right
     * true); a different type id gives a type-id delta; otherwise the inherited attribute deltas
     * are wrapped. Only a non-null delta is stored as the pair's details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!(typeId().equals(o.typeId()))) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on matching type ids meaning o is a Cs.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Cs)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

    protected List<AttributeDelta> deltaAttributes(Cs that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Attribute keys for this type; isSupportedBy reports every one as supported for any version.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states,
        expandedAvailability;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;
            return supported;
        }}

    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }


    public static class Engine extends ComposedAirspace.Engine {
        public static final Engine instance = new Engine(Cs.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }
        public Cs create() {
            return new Cs();
        }
    }
}
