/*
 * Defines a concrete model element type directly under AbstractDbqFlightGeneral that declares no
 * fields of its own and supplies the hooks the model engine calls: type identifier, deep equality,
 * validation, deep copy and delta computation. Each hook leaves inherited state to the superclass,
 * then checks or tags with this class's type identifier. Validation and delta mark the object, or
 * the object pair, as visited in the caller's context before any work, so repeat visits in that
 * context get the stored result back. The nested Engine keeps one shared instance that creates new
 * objects of this type.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Element implementation
 */
public class DbqFlightGeneralWirLst extends AbstractDbqFlightGeneral {
    private static final long serialVersionUID = 1L;
    /**
     * Compared in delta to decide whether two objects are the same type; it also tags the
     * validation error and attribute delta built by this class.
     */
    public static final String TYPE_ID = "_atfcm_DbqFlightGeneralWirLst";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns this type's identifier when the asking class is this class or
        // AbstractDbqFlightGeneral, and otherwise defers to the superclass; e.g. asked with
        // AbstractDbqFlightGeneral.class it yields "_atfcm_DbqFlightGeneralWirLst".
        return (invokerClass != DbqFlightGeneralWirLst.class && invokerClass != DbqFlightGeneralWirLst.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }

    @Override
    public int hashCode() {
        // No fields are declared here, so the hash is exactly the superclass's.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqFlightGeneralWirLst copy() {
        // Each call starts its own IEM copy context, so copy-tracking state is not shared between
        // copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass must match the inherited
        // state and the other object must be an instance of this class, so another subtype of the
        // same superclass with matching state still compares false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbqFlightGeneralWirLst) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit within one context returns the stored result rather than validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object first means any path that leads back to it during validateClass
            // is caught by the visited check.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass error comes first. ClassTypeEngine.add then folds in this level's
        // attribute errors, with no element or map errors, under this type's identifier.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * With no fields at this level, there is nothing to check and the result is null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public DbqFlightGeneralWirLst deepCopy(CopyContext context) {
        // Creates a blank instance and has the attribute-copy chain fill it, with the superclass
        // doing all the copying.
        DbqFlightGeneralWirLst copy = new DbqFlightGeneralWirLst();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqFlightGeneralWirLst copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // No other object: the null delta records false for this side and true for the other.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightGeneralWirLst) o, context);
                // If the superclass comparison returns null, no delta object is made and null is
                // returned for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are kept as details; the pair is marked as visited in every
            // case.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralWirLst that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * A case for each attribute declaration, telling which model versions
     * support it.
     */
    public static enum Attributes implements Versioned {
        /**
         * This is the only constant; the switch below has only a default branch, so it is
         * supported in every model version.
         */
        delegate ;

        public boolean isSupportedBy(NMVersion version) {
            boolean isSupported;
            switch (this) {
                default:
                    isSupported = true;
                    break;
            }
            return isSupported;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends AbstractDbqFlightGeneral.Engine {
        /**
         * Shared engine for this type, registered as neither abstract nor final; create returns a
         * new, empty instance on each call.
         */
        public static final Engine instance = new Engine(DbqFlightGeneralWirLst.class, false, false);
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            super.initialise();
        }
        @Override
        public DbqFlightGeneralWirLst create() {
            return new DbqFlightGeneralWirLst();
        }
    }
}
