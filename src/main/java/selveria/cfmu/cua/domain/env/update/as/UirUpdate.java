/*
 * Defines an update type with no fields of its own beyond IrUpdate's and connects it to the engine
 * framework's copy, equality, validation and delta operations. Each operation delegates to the
 * inherited logic and layers this type's identity on top. The constant type key drives typeId(),
 * the exact-type test in deepEquals, and the type-mismatch branch in delta. Validation and delta
 * memoise results per object or object pair in the context the caller passes, so a traversal
 * should share one context. The nested Engine singleton produces blank instances for the
 * framework.
 */
package selveria.cfmu.cua.domain.env.update.as;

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

public class UirUpdate extends IrUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Key returned by typeId(); delta compares it against the other object's key before it looks
     * at any attributes.
     */
    public static final String TYPE_ID = "_env_update_as_UirUpdate";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Returning the object itself makes delta identity reference-based, so two equal-valued
        // updates still count as distinct.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for this class and for IrUpdate, its direct superclass, so calls made
        // from the parent level still report this subtype; other classes defer upward.
        return (invokerClass == UirUpdate.class || invokerClass == UirUpdate.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // The hash is purely inherited because this class adds no state, which keeps it in line
        // with deepEquals.
        int code = super.hashCode();
        return code;
    }

    @Override
    public UirUpdate copy() {
        // Every call begins a new IEM CopyContext, so shared references are tracked only within
        // that single copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
        // Identical references are equal immediately; otherwise the inherited comparison must pass
        // and the other object must be a UirUpdate or a subclass, so a sibling IrUpdate subtype
        // with the same attributes is unequal.
        boolean equals = this == that;
        if (equals) {
            // we are the same obj
        } else if (!super.deepEquals(that,context)) {
            // our ancestor attributes are different
        } else if (that instanceof UirUpdate) {
            equals = true;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit in the same context returns the stored error; setting visited before
        // validateClass keeps a cycle back to this object from validating it twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        // Null, because validateAttributes checks nothing at this level; errors come from the
        // inherited validation only.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, java.util.List<ValidationError>> validationErrorsStr = null;


        // Wraps the inherited error and this level's empty results under this type's key.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public UirUpdate deepCopy(CopyContext context) {
        // Builds an empty instance and lets the inherited attribute copy fill it with the same
        // context.
        UirUpdate copy = new UirUpdate();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(UirUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy,context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        // A previously compared pair returns its cached delta, which also guards against infinite
        // recursion through cyclic references.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object yields a null delta with left false for this existing object and
            // right true for the missing one.
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on a matching type id meaning a UirUpdate; a null list means no
                // attribute differed, so no delta is built.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UirUpdate)that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached; a pair with no differences stays visited but has no
            // stored details, and this call returns null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(UirUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    /**
     * Lists four attribute names, each reported as supported by every NMVersion.
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;


        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends IrUpdate.Engine {

        /**
         * Single engine for this concrete, non-final type; create() returns an instance with no
         * attributes set.
         */
        public static final Engine instance = new Engine(UirUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
           super.initialise();
        }

        @Override
        public UirUpdate create() {
           return new UirUpdate();
        }

    }

}
