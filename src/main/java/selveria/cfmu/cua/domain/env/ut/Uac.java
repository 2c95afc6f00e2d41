/*
 * Models a UAC unit that adds no attributes over NonCoUnit; copy, deep equality, validation and
 * delta each delegate the inherited work to the superclass and contribute only this class's type
 * identity. Validation and delta record visited objects or pairs in their context, so shared or
 * cyclic references are handled once and the stored result is reused. The nested Engine singleton
 * also adds nothing to the superclass engine setup.
 */
package selveria.cfmu.cua.domain.env.ut;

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
 * The Class/data definition for a UAC {@link selveria.cfmu.cua.domain.env.ut.Unit}
 * <p>
 *
 * <p>
 * This class is responsible for any logic/data directly linked with the UAC unit.
 * </p>
 *
 */

public class Uac extends selveria.cfmu.cua.domain.env.ut.NonCoUnit {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Used by typeId and compared in delta; an object with a different id gets a type-id delta
     * instead of an attribute comparison.
     */
    public static final String TYPE_ID = "_env_ut_Uac";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns this class's id both for Uac itself and for its direct superclass, NonCoUnit;
        // other invoker classes are resolved by the superclass.
        if (invokerClass == Uac.class || invokerClass == Uac.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public enum Attributes implements Versioned {
        /**
         * The constants name the attributes for delta policies; each reports support for every
         * NMVersion, as does the class below.
         */
        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public int hashCode() {
        // No fields are added, so the superclass hash is used unchanged.
        int code = super.hashCode();

        return code;
    }

    // Copy

    public Uac copy() {
        // Each call builds a fresh IEM copy context.
        final CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }

    // Equals

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Apart from reference identity, equality needs the superclass to agree and o to be a Uac;
        // there are no own fields to compare.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof Uac) {
                equals = true;
            }
        }

        return equals;
    }

    // Validation

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass stops a cycle leading back here from
            // recursing endlessly.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Wraps the superclass error under this class's type id; the attribute list from
        // validateAttributes is null, as are the element-error array and map.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Always returns null because this class declares no validated attributes.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        
        return errors;
    }

    // Copy

    public Uac deepCopy(CopyContext context) {
        Uac copy = new Uac();
        // deepCopyAttributes only delegates to the superclass, so the copy holds just the
        // inherited state.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Uac copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    // Delta

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visited tracking is keyed on the (this, o) pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object yields a delta with only a boolean null delta, false on this
            // side and true on the other.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Uac) o, context);

                // A null list from deltaAttributes means nothing differed, so the result stays
                // null and nothing is stored.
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

    protected List<AttributeDelta> deltaAttributes(Uac that, DeltaContext context) {
        // Returns exactly the superclass's attribute deltas.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    // Meta

    public static class Engine extends selveria.cfmu.cua.domain.env.ut.NonCoUnit.Engine {
        /**
         * The shared engine for Uac, built as neither abstract nor final.
         */
        public static final Uac.Engine instance = new Engine(Uac.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public Uac create() {
            // Returns a new, empty Uac.
            return new Uac();
        }
    }
}
