/*
 * Defines a model object type that adds no attributes of its own to its parent, so copy, deep
 * equality, validation and delta defer to the superclass and then wrap the result under this
 * type's identifier. Validation and delta both record what they have visited in their context, so
 * a graph that reaches the same object or pair twice reuses the earlier result. The nested Engine
 * holds a singleton that creates fresh instances, and the Attributes enumeration lists names that
 * every model version supports.
 */
package selveria.cfmu.cua.domain.env.update.rs;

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

public class PTRestrictionUpdate extends HSPTRestrictionUpdate {

    private final static long serialVersionUID = 1L;
    /**
     * Identifier returned by typeId() and compared in delta() to decide whether two objects share
     * a type.
     */
    public final static String TYPE_ID = "_env_update_rs_PTRestrictionUpdate";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked for this class or its direct superclass; any other invoker
        // class is resolved by the superclass.
        return ((invokerClass == PTRestrictionUpdate.class) || (invokerClass == PTRestrictionUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // No fields are declared here, so the hash is exactly the superclass hash, matching
        // deepEquals, which adds no comparisons of its own.
        int code = super.hashCode();
        return code;
    }

    @Override
    public PTRestrictionUpdate copy() {
        // Each call starts its own IEM copy context instead of reusing one.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity returns true at once; otherwise the superclass comparison must pass and o must
        // be of this type, with nothing further to compare.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof PTRestrictionUpdate)) {
            equals = true;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here takes this branch instead of recursing; the finished result is stored
        // afterwards.
        if (context.wasVisited(this)) {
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

                // validateAttributes declares no checks and returns null, so only the superclass
                // error feeds the merge below.
                List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
                String[] emElementErrorsStr = null;
                Map<String, List<ValidationError>> validationErrorsStr = null;
                // Element errors and the extra validation map are passed as null because this
                // class has none.
                error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                    validationErrorsStr);

        return error;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public PTRestrictionUpdate deepCopy(CopyContext context) {
        // A new instance of this exact type is filled through deepCopyAttributes, which here only
        // runs the superclass copy.
        PTRestrictionUpdate copy = new PTRestrictionUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(PTRestrictionUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and o keys the visited record, so reaching the same comparison
        // through another path returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields only a null delta, recorded as left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type identifiers allow the cast; a null list means no attribute differs,
                // and the method then returns null.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((PTRestrictionUpdate)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(PTRestrictionUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /** An enumeration of the Attributes of this class.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by any model version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /** The Class Engine for the PTRestrictionUpdate class.
     */
    public static class Engine extends HSPTRestrictionUpdate.Engine {
        /** The singleton instance for the PTRestrictionUpdate engine. */
        public static final Engine instance = new Engine(PTRestrictionUpdate.class, false, false);

        /** Construct a Class Engine instance.
         *
         * @param type The type of object this Class Engine may be used to manipulate.
         * @param isAbstract Whether the related class is an abstract class or not.
         * @param isFinal Whether the related class is a final class or not.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // No attribute engines are added here, so initialisation is only the superclass's.
            super.initialise();
        }

        @Override
        public PTRestrictionUpdate create() {
            return new PTRestrictionUpdate();
        }
    }
}
