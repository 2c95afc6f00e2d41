/*
 * Describes a SidRouteUpdate, a TerminalProcedureRouteUpdate subtype with no fields of its own.
 * Hashing, equality, copying, validation and delta each call the superclass and add only a layer
 * keyed on TYPE_ID. delta compares this object's type id with the other's before the inherited
 * attributes are compared. validate and delta cache results by visited object or pair in their
 * context, so cyclic or repeated visits reuse the first result.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

public class SidRouteUpdate extends TerminalProcedureRouteUpdate  {

    private static final long serialVersionUID = 1L;

    /**
     * Compared verbatim by delta, so a SidRouteUpdate differs by type from any object whose
     * typeId() returns another string.
     */
    public static final String TYPE_ID = "_env_update_rt_SidRouteUpdate";
    

    public String typeId() {
      return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns this id when the caller is SidRouteUpdate or its direct superclass
        // TerminalProcedureRouteUpdate; any other invoking class is answered by the superclass.
        if (invokerClass == SidRouteUpdate.class || invokerClass == SidRouteUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

// ModelObject

    public int hashCode() {

        // No own fields, so the superclass hash is kept unchanged and stays consistent with
        // deepEquals.
        int code = super.hashCode();

        return code;
    }

    public SidRouteUpdate copy() {

        // The cast succeeds because deepCopy below always builds a SidRouteUpdate.
        return (SidRouteUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = false;

        // A superclass mismatch falls through the empty branch with equals still false; otherwise
        // only the type check remains, as there are no own fields to compare.
        if (this == o) {
            equals = true;
        } else if (!super.deepEquals(o, context)) {
        } else if (o instanceof SidRouteUpdate) {
            equals = true;
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // Returns the result stored on the first visit, possibly null, which stops recursion
        // through cycles.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked before validating so that re-entry during validateClass uses the cached
            // branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Superclass errors first, then this class's attribute errors, always none, merged under
        // this type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        return errors;
    }

    public SidRouteUpdate deepCopy(CopyContext context) {

        // Overriding here keeps the runtime type, since the superclass's deepCopy would build its
        // own class.
        SidRouteUpdate copy = new SidRouteUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SidRouteUpdate copy, CopyContext context) {

        // All copied state comes from the superclass.
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair of this object and o keys the visited record, so the same comparison is done
        // once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Against null, the delta holds only the null flag, FALSE for this side and TRUE for
            // the argument.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SidRouteUpdate)o, context);
                // A null list means no inherited attribute differs, so no delta is built.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);        }
            }
            // Only a real delta is cached, so a revisited unchanged pair reads back null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
            
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SidRouteUpdate that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Lists the attributes uuid, uid, bid, states, icaoId and nonIcaoId, all supported by every
     * NMVersion.
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states,
        icaoId,
        nonIcaoId
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    @Override
    public boolean isSupportedBy(NMVersion version) {
       return true;
    }

    public static class Engine extends TerminalProcedureRouteUpdate.Engine {

        /**
         * Built once at class initialisation as a non-abstract, non-final engine for
         * SidRouteUpdate.
         */
        public static final Engine instance = new Engine(SidRouteUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public SidRouteUpdate create() {
            return new SidRouteUpdate();
        }
    }

}
