/*
 * Defines an update type that adds no fields beyond those inherited from IrUpdate and connects it
 * to the engine framework for copying, comparison, validation and delta computation. Each
 * operation first uses the inherited logic and then adds this type's identity. typeId() supplies
 * the constant key, deepEquals adds an exact-type check, and delta reports a type-id mismatch
 * before it compares attributes. Validation and delta record each visited object or pair in the
 * caller's context, so one context shared across a traversal prevents repeated work. The nested
 * Engine singleton creates blank instances for the framework.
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

public class UirPUpdate extends IrUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Key returned by typeId() and compared in delta; a different key on the other object produces
     * a type-id delta instead of attribute deltas.
     */
    public static final String TYPE_ID = "_env_update_as_UirPUpdate";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The delta id is the object reference itself, so delta bookkeeping identifies this update
        // by identity, not by value.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked for this class or its direct superclass IrUpdate, so a lookup
        // made from the parent's code still resolves to this subtype; any other class is passed up
        // the chain.
        return (invokerClass == UirPUpdate.class || invokerClass == UirPUpdate.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // No fields are added here, so the inherited hash stays consistent with deepEquals, which
        // only adds a type check.
        int code = super.hashCode();
        return code;
    }

    @Override
    public UirPUpdate copy() {
        // A fresh CopyContext for the IEM exchange model is built on every call, so no copy state
        // carries over between separate copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
        // A same-reference comparison succeeds at once; otherwise the inherited attributes must
        // match and the other object must also be a UirPUpdate or a subclass, so an IrUpdate of
        // another subtype with identical attributes compares unequal.
        boolean equals = this == that;
        if (equals) {
            // we are the same obj
        } else if (!super.deepEquals(that,context)) {
            // our ancestor attributes are different
        } else if (that instanceof UirPUpdate) {
            equals = true;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already validated in this context returns its stored result; marking it
        // visited before validateClass means a reference cycle back to this object does not
        // recurse again.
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

        // validateAttributes returns null, so the combined error comes only from the inherited
        // check.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, java.util.List<ValidationError>> validationErrorsStr = null;


        // Merges the inherited error with this level's empty findings under this type's key.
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
    public UirPUpdate deepCopy(CopyContext context) {
        // A blank instance is filled by the inherited attribute copy, which passes the caller's
        // context through nested copies.
        UirPUpdate copy = new UirPUpdate();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(UirPUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy,context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        // A pair already compared in this context reuses its stored delta, which also stops
        // endless recursion on cyclic references.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing other side is reported as a null delta: left false because this object
            // exists, right true because the other is null.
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
                // The cast relies on an equal type id meaning the other object is a UirPUpdate; a
                // null list means no attribute differed, which leaves delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UirPUpdate)that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as details; an identical pair is still marked
            // visited, and this call returns null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(UirPUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    /**
     * Names four attributes; isSupportedBy returns true for every NMVersion, so none of them is
     * version-gated.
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
         * Shared engine for this concrete, non-final type; create() hands the framework a blank
         * instance with nothing set.
         */
        public static final Engine instance = new Engine(UirPUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
           super.initialise();
        }

        @Override
        public UirPUpdate create() {
           return new UirPUpdate();
        }

    }

}
