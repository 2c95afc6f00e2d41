/*
 * Models an update type that adds no attributes of its own to NonCoUnitUpdate, supplying its type
 * id and routing copying, equality, validation and delta work through the superclass. Validation
 * and delta computation both record their results in the supplied context, keyed on this object or
 * on the (this, other) identity pair, so shared or cyclic object graphs are processed once per
 * key. Copying runs copy, then deepCopy, then deepCopyAttributes, and the nested Engine builds
 * fresh instances.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

public class IfpuUpdate extends NonCoUnitUpdate {

    private static final long serialVersionUID = 1L;

    /** Schema qualified type id for IfpuUpdate */
    public static final String TYPE_ID = "_env_update_ut_IfpuUpdate";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identifier.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked for this class or its direct superclass; any other invoker
        // class falls through to the superclass lookup.
        return (invokerClass == IfpuUpdate.class || invokerClass == IfpuUpdate.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // With no fields of its own, the hash comes entirely from the superclass, which keeps it
        // consistent with deepEquals adding only a type check.
        int code = super.hashCode();
        return code;
    }

    @Override
    public IfpuUpdate copy() {
        // Starts a fresh copy context in IEM exchange mode, so nothing is shared with any earlier
        // copy run.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the superclass comparison must pass and the other
        // object must also be an IfpuUpdate.
        boolean equals = this == o;

        if ( !equals && super.deepEquals(o, context) ) {
            if ( o instanceof IfpuUpdate ) {
                equals = true;
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeat visit returns the recorded result instead of validating again; marking the
        // object visited before validating stops endless recursion through cycles.
        if ( context.wasVisited(this) ) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // validateAttributes yields null and both element error collections are null, so
        // ClassTypeEngine.add combines only the superclass result with this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        String typeId = typeId();
        error = ClassTypeEngine.add(typeId, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * This type has no attributes of its own to check, so null means no attribute errors.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public IfpuUpdate deepCopy(CopyContext context) {
        IfpuUpdate copy = new IfpuUpdate();

        // All attribute values are filled in by the superclass chain.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(IfpuUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Deltas are memoised per (this, other) identity pair, so the same comparison met again
        // through the graph is not recomputed.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null right side gives a delta whose null flag reads left false, right true.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if ( ! typeId().equals(o.typeId()) ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IfpuUpdate) o, context);
                // A null list means no attribute differences, so delta stays null and nothing is
                // stored for the pair.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IfpuUpdate that, DeltaContext context) {
        // Every attribute comparison happens in the superclass.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /** The unordered listing of attribute names and their implementing Versioned enum for this type. */
    public enum Attributes implements Versioned
    {
        /**
         * Names of the attributes, all of which are inherited.
         */
        uuid,
uid,
bid,
states,
        ;

        /**
         * Every constant reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends NonCoUnitUpdate.Engine {

        /**
         * Shared engine for this concrete, non-final type.
         */
        public static final IfpuUpdate.Engine instance = new IfpuUpdate.Engine(IfpuUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public IfpuUpdate create() {
            // Returns a new instance with unset attributes.
            return new IfpuUpdate();
        }
    }

}
