/*
 * Defines a restriction model type that adds no attributes of its own, so copying, equality,
 * validation and delta computation each defer to AbstractRestriction and add only the type
 * identifier and a class check. validate caches its result per object in the ValidateContext, and
 * delta caches per compared pair in the DeltaContext, so cycles in the model graph are not walked
 * twice. The nested Engine singleton is the type's descriptor and factory. The Attributes enum
 * names uuid, uid, bid and states, and reports each as supported by every NMVersion.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public class TpAircraftTypeRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    public TpAircraftTypeRestriction() {
    }

    public static final String TYPE_ID = "_env_rs_TpAircraftTypeRestriction";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when the invoker is this class or its direct superclass
        // AbstractRestriction, so lookups made at either level resolve to this type; any other
        // class, such as one further up the hierarchy, is answered by the superclass.
        return (invokerClass == TpAircraftTypeRestriction.class || invokerClass == TpAircraftTypeRestriction.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    public int hashCode() {
        // Delegates to the superclass, which stays consistent with deepEquals because this type
        // compares no fields of its own.
        return super.hashCode();
    }

    public TpAircraftTypeRestriction copy() {
        // Starts a fresh CopyContext for the IEM exchange model, so each call produces an
        // independent copy graph.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Is a deep equivalence between this object and the supplied object.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the superclass comparison runs before the instanceof
        // test, so a non-matching type still pays for the inherited comparison.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof TpAircraftTypeRestriction)) {
            equals = true;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns whatever was stored for this object instead of validating again,
        // which stops recursion through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marks the object before validating, so a reference that leads back here during
            // validation takes the cached branch rather than re-entering validateClass.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This type adds no element-level or contextual errors, so only the inherited error and
        // the attribute list are merged.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Always returns null because the type declares no attributes to check.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public TpAircraftTypeRestriction deepCopy(CopyContext context) {
        // Fills the new instance through deepCopyAttributes, which here copies only what the
        // superclass holds.
        TpAircraftTypeRestriction copy = new TpAircraftTypeRestriction();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TpAircraftTypeRestriction copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the ordered pair of objects, so comparing A with B is tracked apart
        // from B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                // null delta: this not same as o
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left false and right true record that this side is present while the other side
                // is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // type delta: this and o have different classes
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // value delta
                TpAircraftTypeRestriction that = (TpAircraftTypeRestriction) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differs, so the delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, while the pair stays marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TpAircraftTypeRestriction that, DeltaContext context) {
        // Returns only the differences found by the superclass, since this type adds no
        // attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public enum Attributes implements Versioned {
        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends AbstractRestriction.Engine {

        /**
         * Shared descriptor instance, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(TpAircraftTypeRestriction.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

        }

        public TpAircraftTypeRestriction create() {
            return new TpAircraftTypeRestriction();
        }
    }

}
