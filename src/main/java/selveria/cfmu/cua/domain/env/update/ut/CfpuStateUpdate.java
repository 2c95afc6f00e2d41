/*
 * Defines a concrete model type under ReducedUnitStateUpdate that declares no fields of its own.
 * Its copy, deep equality, validation and delta hooks hand the inherited attributes to the
 * superclass and add only a type check or this type's id. validate and delta cache their result in
 * the caller's context, keyed by this object or by the identity pair. They mark the key visited
 * before doing the work, so a shared or cyclic reference returns the cached entry. The nested
 * Engine singleton creates new instances for the framework.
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

public class CfpuStateUpdate extends ReducedUnitStateUpdate {

    /* ------------------------------------------------------------------------
     * STATIC MEMBERS
     * ------------------------------------------------------------------------ */
    private static final long serialVersionUID = 1;
    /**
     * Stamped on the deltas and validation errors built here; delta() compares it with the other
     * object's id to decide whether attributes can be compared.
     */
    public static final String TYPE_ID = "_env_update_ut_CfpuStateUpdate";


    /* ------------------------------------------------------------------------
     *  Attributes
     * ------------------------------------------------------------------------ */
    /**
     * List of parameters that will (can) be changed for the unit.
     */
    public enum Attributes implements Versioned {
        /**
         * No method in this class reads these constants; the values they name are copied, compared
         * and diffed by the superclass calls.
         */
        period, name, note, country, addresses, aerodromeUnits,
        airspaceUnits, relatedRoutes, ifpsErrorGroup, delegatedAirspaces, parentUnits,
        messageRequirement, oldIfpzInOut, passMessageToUnits;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /* ------------------------------------------------------------------------
     *  Implementation
     * ------------------------------------------------------------------------ */
    public static class Engine extends ReducedUnitStateUpdate.Engine {

        /**
         * Shared engine for this type, registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(CfpuStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public CfpuStateUpdate create() {
            return new CfpuStateUpdate();
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself, not a key derived from its attributes, serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers for this class and its direct superclass: invokerClass ==
        // ReducedUnitStateUpdate.class yields TYPE_ID, and any other class falls through to the
        // superclass lookup.
        if ((invokerClass == CfpuStateUpdate.class) ||
                (invokerClass == CfpuStateUpdate.class.getSuperclass())) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public int hashCode() {
        // No own fields are added, so the hash is the superclass value; deepEquals likewise adds
        // only a type check.
        int code = super.hashCode();


        return code;
    }

    public CfpuStateUpdate copy() {
        // Each call starts a fresh IEM CopyContext, so separate copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Beyond the same-reference case, the superclass must match on inherited attributes and o
        // must be an instance of this class, so an equal-valued plain superclass object compares
        // false.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof CfpuStateUpdate) {
                equals = true;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a cycle leading back here takes the
            // cached branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass error and this class's attribute errors are merged under this type's id;
        // the element and map error slots stay null because no such checks exist here.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // No attribute checks are defined at this level, so the result is null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public CfpuStateUpdate deepCopy(CopyContext context) {
        CfpuStateUpdate copy = new CfpuStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CfpuStateUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the memo key, so the same comparison reached twice through a
        // graph reuses one delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE record that only the compared side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the type ids differ, only the two ids are recorded and attributes are not
                // compared.
                if (!this.typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((CfpuStateUpdate) o, context);
                    // A null list means no differences; delta then stays null, is returned as null
                    // and is not stored as visited details.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CfpuStateUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

}
