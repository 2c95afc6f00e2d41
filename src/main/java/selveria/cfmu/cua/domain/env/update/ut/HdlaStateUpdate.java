/*
 * Defines a state update that declares no attributes beyond ReducedUnitStateUpdate, so copy, deep
 * equality, validation and delta run the superclass logic and add only this type's id and type
 * check. Validation results and deltas are stored in the passed context, keyed by this object or
 * by the pair of this object and the compared one. A later visit to the same key takes the
 * stored-result branch instead of working it out again. The nested Engine holds the single engine
 * for this class and creates new instances of it.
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

public class HdlaStateUpdate extends ReducedUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * HdlaStateUpdate type identification.
     */
    public static final String TYPE_ID = "_env_update_ut_HdlaStateUpdate";

    /**
     * @return The concrete type identification for this complex model object.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @return The concrete delta identification type for this complex model object.
     */
    @Override
    public Object deltaId() {
        // Returns the object itself, so delta identity is the instance and not a key derived from
        // its contents.
        return this;
    }

    /**
     * @return The type identification for this complex model object.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        String ret_val = null;

        // The direct superclass gets this class's id too: an invoker of
        // ReducedUnitStateUpdate.class gets "_env_update_ut_HdlaStateUpdate", while any other
        // class goes to the superclass mapping.
        if ((invokerClass == HdlaStateUpdate.class) ||
            (invokerClass == HdlaStateUpdate.class.getSuperclass())) {
            ret_val = typeId();
        } else {
            ret_val = super.typeId(invokerClass);
        }

        return ret_val;
    }

    /**
     * No field in this class matches these names; every constant reports support for every
     * NMVersion.
     */
    public static enum Attributes implements Versioned {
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
		parentUnits,
		messageRequirement,
		oldIfpzInOut,
		passMessageToUnits;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public int hashCode() {
        // The hash is the superclass value unchanged.
        int tmp_hash_code = super.hashCode();

        return tmp_hash_code;
    }

    public HdlaStateUpdate copy() {
        return (HdlaStateUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {
        // Equal when it is the same reference, or when the superclass finds them equal and o is
        // also a HdlaStateUpdate; there is no field of its own to compare.
        boolean tmp_eq = this == o;

        if (!tmp_eq && super.deepEquals(o, ctx) && (o instanceof HdlaStateUpdate)) {
            tmp_eq = true;
        }

        return tmp_eq;
    }

    public ClassTypeValidationError validate(ValidateContext ctx, NMVersion version) {
        ClassTypeValidationError tmp_cardinality_validation_error = null;

        // A revisit returns the stored result instead of validating again.
        if (ctx.wasVisited(this)) {
            tmp_cardinality_validation_error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so a re-entry on this object during nested
            // validation takes the visited branch and does not recurse.
            ctx.setVisited(this);

            tmp_cardinality_validation_error = validateClass(ctx, version);

            ctx.setVisitedDetails(this, tmp_cardinality_validation_error);
        }

        return tmp_cardinality_validation_error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion version) {
        // Superclass errors are merged under this type id with the attribute list, which is always
        // null here, as are the element and string error inputs.
        ClassTypeValidationError tmp_super_class_attribute_validation_error = super.validateClass(ctx, version);

        List<AttributeValidationError> tmp_validationErrorList = validateAttributes(ctx, version);

        String[] tmp_emElementErrorsStr = null;

        Map<String, List<ValidationError>> tmp_validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), tmp_super_class_attribute_validation_error, tmp_validationErrorList, tmp_emElementErrorsStr, tmp_validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion version) {
        // Always returns null, because this class declares no attributes to validate.
        List<AttributeValidationError> tmp_validationErrorList = null;

        return tmp_validationErrorList;
    }

    public HdlaStateUpdate deepCopy(CopyContext ctx) {
        HdlaStateUpdate tmp_mo = new HdlaStateUpdate();

        deepCopyAttributes(tmp_mo, ctx);

        return tmp_mo;
    }

    protected void deepCopyAttributes(HdlaStateUpdate tmp_mo, CopyContext ctx) {
        // Copies only the inherited attributes, since the class has no fields of its own to fill.
        super.deepCopyAttributes(tmp_mo, ctx);

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext ctx) {
        ClassTypeDelta tmp_attr_delta = null;

        // Visited state and stored deltas are keyed by the pair of this object and o.
        IdentityPair<ModelObject> tmp_identity_pair = new IdentityPair<ModelObject>(this, o);

        if (ctx.wasVisited(tmp_identity_pair)) {
            tmp_attr_delta = (ClassTypeDelta) ctx.getVisitedDetails(tmp_identity_pair);
        }
        else {
            ctx.setVisited(tmp_identity_pair);

            // A null other side yields only a null delta, with left FALSE and right TRUE; no
            // attributes are compared.
            if (o == null) {
                tmp_attr_delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                tmp_attr_delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                tmp_attr_delta = new ClassTypeDelta();

                StringTypeDelta incompatibleTypesDelta = new StringTypeDelta();
                incompatibleTypesDelta.setLeft(typeId());
                incompatibleTypesDelta.setRight(o.typeId());
                tmp_attr_delta.setTypeIdDelta(incompatibleTypesDelta);
            }
            else {
                List<AttributeDelta> tmp_attributeDeltaList = deltaAttributes((HdlaStateUpdate) o, ctx);

                // A null list creates no ClassTypeDelta, so the method returns null for this pair.
                if (tmp_attributeDeltaList != null) {
                    tmp_attr_delta = new ClassTypeDelta();

                    tmp_attr_delta.setTypeId(typeId());

                    // The array is sized from the list, so a list of one delta fills a one-element
                    // array.
                    AttributeDelta[] tmp_attributeDeltas = new AttributeDelta[tmp_attributeDeltaList.size()];

                    tmp_attributeDeltaList.toArray(tmp_attributeDeltas);

                    tmp_attr_delta.setAttributeDeltas(tmp_attributeDeltas);
                }
            }

            // Only non-null results are stored as details for the pair.
            if (tmp_attr_delta != null) {
                ctx.setVisitedDetails(tmp_identity_pair, tmp_attr_delta);
            }
        }

        return tmp_attr_delta;
    }

    protected List<AttributeDelta> deltaAttributes(HdlaStateUpdate tmp_super_mo, DeltaContext ctx) {
        // The result is exactly the superclass attribute deltas, and no delta policy is looked up
        // at this level.
        List<AttributeDelta> tmp_deltaList = super.deltaAttributes(tmp_super_mo, ctx);

        return tmp_deltaList;
    }

    public static class Engine extends ReducedUnitStateUpdate.Engine {
        /**
         * Single engine for this type, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(HdlaStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // Adds nothing beyond the superclass set-up.
            super.initialise();

        }

        public HdlaStateUpdate create() {
            // Returns a new instance with nothing set.
            HdlaStateUpdate newInstance = new HdlaStateUpdate();

            return newInstance;
        }
    }

}
