/*
 * Concrete unit-state model type that adds no attributes to ReducedUnitState. Its own methods
 * supply the type id, memoise validation and delta results in the passed context, and build the
 * top-level ClassTypeDelta. Attribute copying, comparison, validation and delta work fall through
 * to the superclass. The nested Engine creates instances, and typeId(Class) answers with this
 * type's id on behalf of ReducedUnitState, which is how that class's discriminator maps an
 * instance to its enum constant.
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

public class RccState
    extends ReducedUnitState {
    private static final long serialVersionUID = 0x1L;
    public static final String TYPE_ID = "_env_ut_RccState";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Answers this type's id for its own class and for its direct superclass ReducedUnitState. For
     * example, ReducedUnitState.discriminator passes ReducedUnitState.class and gets
     * "_env_ut_RccState", which is a Discriminator constant name. Other invoker classes are
     * resolved further up the hierarchy.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == RccState.class) || (invokerClass == RccState.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine
        extends ReducedUnitState.Engine {
        public static final RccState.Engine instance = new RccState.Engine(RccState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public RccState create() {
            return new RccState();
        }
    }

    /**
     * A separate enum with the same constants as ReducedUnitState.Attributes; the superclass's
     * delta policy checks use that class's own enum, not this one.
     */
    public enum Attributes
        implements Versioned {

        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits,
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Uses a fresh IEM-type copy context, so no copy state carries over from other copy
     * operations.
     */
    public RccState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Otherwise equality needs the superclass's attribute comparison to pass and o to be an
     * RccState itself, so another ReducedUnitState subclass with equal attributes is still not
     * equal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if ((!equals) && super.deepEquals(o, context)) {
            if (o instanceof RccState) {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference cycle leading back
     * here takes the cached branch instead of recursing, and later calls with the same context
     * reuse the stored error.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = ((ClassTypeValidationError) context.getVisitedDetails(this));
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The class declares no fields of its own, so there is nothing to check and the list stays
     * null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public RccState deepCopy(CopyContext context) {
        RccState copy = new RccState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RccState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Memoised by the (this, o) pair. A null o gives a null flag going from false to true, and a
     * differing type id gives a delta holding both ids. Otherwise a delta is built only when
     * deltaAttributes returns a list; when it returns null, null is returned and nothing is stored
     * as visited details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = ((ClassTypeDelta) context.getVisitedDetails(identityPair));
        } else {
            context.setVisited(identityPair);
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
                // The cast relies on the type ids having matched in the test above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes(((RccState) o), context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()] ;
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

    protected List<AttributeDelta> deltaAttributes(RccState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
}
