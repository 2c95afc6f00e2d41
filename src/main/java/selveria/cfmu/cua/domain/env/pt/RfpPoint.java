/*
 * Models a point that adds no attributes of its own to Point. Copy, deep equality, validation and
 * delta all defer to the Point versions and differ only in the type id they report and check.
 * validate and delta keep a visited record in their context, keyed on the object or on the (this,
 * o) pair. A cycle or a repeated reference therefore returns what was stored instead of recursing.
 */
package selveria.cfmu.cua.domain.env.pt;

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

public class RfpPoint extends Point {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_pt_RfpPoint";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Calls made from RfpPoint or from its direct superclass Point get this type id. Other
        // invoker classes are answered by Point.
        if (invokerClass == RfpPoint.class || invokerClass == RfpPoint.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    @Override
    public int hashCode() {
        // The hash is exactly the Point hash, since RfpPoint has no fields of its own.
        int code = super.hashCode();
        return code;
    }

    public RfpPoint copy() {
        // Each call starts a fresh CopyContext for the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        
        // Beyond identity, equality is decided by Point.deepEquals plus the type check. Another
        // Point subclass is rejected even when Point agrees.
        if (!equals && super.deepEquals(o, context) && o instanceof RfpPoint) {
            equals = true;
         }
        return equals;
    }
     
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeated visit returns the error stored on the first pass.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a cycle back to this
            // object does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Both are passed as null, so the result carries the Point error under this type id.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Always returns null, and it is static because no instance state is checked.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    
    public RfpPoint deepCopy(CopyContext context) {
        // A blank instance is filled with the Point attributes through deepCopyAttributes.
        RfpPoint copy = new RfpPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RfpPoint copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visit is keyed on the pair (this, o).
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A missing o is recorded as a null delta: left FALSE for this object and right TRUE
            // for o.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RfpPoint)o, context);

                // When Point reports no attribute deltas (a null list), delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RfpPoint that, DeltaContext context) {
        // The result is exactly the Point attribute delta list, with no policy lookup at this
        // level.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    /**
     * Names the attributes uuid, uid, bid and states, and isSupportedBy returns true for every
     * version.
     */
    public static enum Attributes implements Versioned {
        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    
    public static class Engine extends Point.Engine {
        /**
         * The single engine is created at class initialisation, for a type that is neither
         * abstract nor final.
         */
        public static final RfpPoint.Engine instance = new RfpPoint.Engine(RfpPoint.class, false, false);



        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Nothing is added to the Point engine setup because RfpPoint has no attributes of its
            // own.
            super.initialise();


        }

        /**
         * Returns a blank RfpPoint.
         */
        public RfpPoint create() {
            return new RfpPoint();
        }
    }
}
