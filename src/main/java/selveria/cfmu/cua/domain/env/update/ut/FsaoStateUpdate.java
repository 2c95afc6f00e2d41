/*
 * Adds one BooleanUpdate field, _active, to the non-co-unit state update, and gives the type copy,
 * deep equality, validation and delta behaviour. Each operation runs the superclass version first
 * and then handles _active through the shared Engine.instance._active attribute engine. That
 * engine field stays null until Engine.initialise has run. Validation results and deltas are
 * stored in the passed context, keyed by this object or by the pair of this object and the
 * compared one. A later visit to the same key takes the stored-result branch instead of working it
 * out again. A ClassDeltaPolicy registered under TYPE_ID can change how _active is diffed or leave
 * it out.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FsaoStateUpdate extends NonCoUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * FsaoStateUpdate type identification.
     */
    public static final String TYPE_ID = "_env_update_ut_FsaoStateUpdate";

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

        // The direct superclass gets this class's id too: an invoker of NonCoUnitStateUpdate.class
        // gets "_env_update_ut_FsaoStateUpdate", while any other class falls through to the
        // superclass mapping.
        if ((invokerClass == FsaoStateUpdate.class) ||
            (invokerClass == FsaoStateUpdate.class.getSuperclass())) {
            ret_val = typeId();
        } else {
            ret_val = super.typeId(invokerClass);
        }

        return ret_val;
    }

    /**
     * Only active among these names has a field in this class, and Attributes.active is the key
     * looked up in a delta policy; every constant reports support for every NMVersion.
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
		active;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Copied, compared, validated and diffed only through Engine.instance._active, never by direct
     * field logic.
     */
    private BooleanUpdate _active;

    public void setActive(BooleanUpdate value) {
        this._active = value;
    }

    public BooleanUpdate getActive() {
        return this._active;
    }

    public int hashCode() {
        // The hash is the superclass value unchanged, so objects that differ only in _active can
        // share a hash.
        int tmp_hash_code = super.hashCode();

        return tmp_hash_code;
    }

    public FsaoStateUpdate copy() {
        // A new CopyContext for the IEM model is built on each call, so copy state is not shared
        // between calls.
        return (FsaoStateUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {
        // The same reference is equal at once, without any attribute comparison.
        boolean tmp_eq = this == o;

        if (!tmp_eq && super.deepEquals(o, ctx) && (o instanceof FsaoStateUpdate)) {
            // This true is overwritten by the _active comparison below, so the result needs
            // superclass equality, a matching type and equal _active.
            tmp_eq = true;

            FsaoStateUpdate tmp_mo = (FsaoStateUpdate) o;

            {
                tmp_eq = (Engine.instance._active.deepEquals(_active, tmp_mo._active, ctx));
            }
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
        // Superclass errors come first and are merged with this class's attribute errors under
        // this type id; the element and string error inputs are always null here.
        ClassTypeValidationError tmp_super_class_attribute_validation_error = super.validateClass(ctx, version);

        List<AttributeValidationError> tmp_validationErrorList = validateAttributes(ctx, version);

        String[] tmp_emElementErrorsStr = null;

        Map<String, List<ValidationError>> tmp_validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), tmp_super_class_attribute_validation_error, tmp_validationErrorList, tmp_emElementErrorsStr, tmp_validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion version) {
        List<AttributeValidationError> tmp_validationErrorList = null;

        // The list starts null and AttributeEngine.add folds in the validation result for _active.
        tmp_validationErrorList = AttributeEngine.add(tmp_validationErrorList, Engine.instance._active.validate(_active, ctx, version));

        return tmp_validationErrorList;
    }

    public FsaoStateUpdate deepCopy(CopyContext ctx) {
        FsaoStateUpdate tmp_mo = new FsaoStateUpdate();

        deepCopyAttributes(tmp_mo, ctx);

        return tmp_mo;
    }

    protected void deepCopyAttributes(FsaoStateUpdate tmp_mo, CopyContext ctx) {
        // Inherited attributes are copied first, then _active is deep-copied by its engine and
        // cast back to BooleanUpdate.
        super.deepCopyAttributes(tmp_mo, ctx);

        tmp_mo._active = (BooleanUpdate) Engine.instance._active.deepCopy(_active, ctx);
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
                List<AttributeDelta> tmp_attributeDeltaList = deltaAttributes((FsaoStateUpdate) o, ctx);

                // A null list creates no ClassTypeDelta, so the method returns null for this pair.
                if (tmp_attributeDeltaList != null) {
                    tmp_attr_delta = new ClassTypeDelta();

                    tmp_attr_delta.setTypeId(typeId());

                    // The array is sized from the list, so a list of two deltas fills a
                    // two-element array.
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

    protected List<AttributeDelta> deltaAttributes(FsaoStateUpdate tmp_super_mo, DeltaContext ctx) {
        List<AttributeDelta> tmp_deltaList = super.deltaAttributes(tmp_super_mo, ctx);

        // With no policy, _active is diffed by its default algorithm; with a policy naming active,
        // that policy's algorithm is used; with a policy that omits active, _active adds nothing.
        ClassDeltaPolicy tmp_delta_policy = (ClassDeltaPolicy) ctx.getPolicy(TYPE_ID);

        if (tmp_delta_policy == null) {
            tmp_deltaList = AttributeEngine.add(tmp_deltaList, Engine.instance._active.delta(_active, tmp_super_mo._active, ctx));
        }
        else if (tmp_delta_policy.containsAttribute(Attributes.active)) {
            TypeDeltaAlgorithm tmp_attribute_delta_algorithm = tmp_delta_policy.getTypeDeltaAlgorithm(Attributes.active);
            tmp_deltaList = AttributeEngine.add(tmp_deltaList, Engine.instance._active.delta(_active, tmp_super_mo._active, tmp_attribute_delta_algorithm, ctx));
        }

        return tmp_deltaList;
    }

    public static class Engine extends NonCoUnitStateUpdate.Engine {
        /**
         * Single engine for this type, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(FsaoStateUpdate.class, false, false);

        /**
         * Stays null until initialise runs, and every instance method that handles _active
         * dereferences it.
         */
        public AttributeEngine<Attributes> _active;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // Only a default engine, a ClassTypeEngine over BooleanUpdate.Engine.instance, is
            // supplied for active; the affecting contexts and the per-context maps are passed
            // empty.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(BooleanUpdate.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._active = new AttributeEngine<Attributes>(
                    Attributes.active,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        public FsaoStateUpdate create() {
            // Returns a new instance whose _active is unset.
            FsaoStateUpdate newInstance = new FsaoStateUpdate();

            return newInstance;
        }
    }
}
