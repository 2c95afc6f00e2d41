/*
 * Holds a query's three inputs: an opticon input, an array of cost modifiers and an array of
 * update configurations. It adds deep copy, deep equality, validation and delta building to what
 * Query provides. Each of these operations runs the superclass step first, then hands each
 * attribute, in a fixed order, to its AttributeEngine in the shared Engine.instance, so
 * per-attribute typing lives in one place. Validation and delta building record visited objects or
 * object pairs in their context, so anything reached twice in one pass is handled once. A
 * ClassDeltaPolicy registered under TYPE_ID can narrow delta building to chosen attributes.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqApplyOpticonChoice extends Query {
    private static final long serialVersionUID = 1L;
    /**
     * Type key returned by typeId() and also used as the lookup key for a delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqApplyOpticonChoice";

    /**
     * Compared, copied and validated through Engine.instance._opticonInput, whose default type
     * engine is built from OpticonInput.Engine.instance.
     */
    private OpticonInput _opticonInput;

    /**
     * Held as a plain array; copy, equality, validation and deltas go through an array type engine
     * whose element engine is built from CostModifier.Engine.instance.
     */
    private CostModifier[] _costModifiers;

    /**
     * Handled like _costModifiers, with elements going through UpdateConfig.Engine.instance.
     */
    private UpdateConfig[] _updateConfigList;

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * In delta computations this object is identified by itself, not by any of its attribute
     * values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked by this class or by its direct superclass, Query, and defers to
     * the inherited lookup for any other invoker.
     */
    public String typeId(Class<?> invokerClass) {
        if(invokerClass == DbqApplyOpticonChoice.class ||
           invokerClass == DbqApplyOpticonChoice.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setOpticonInput(OpticonInput opticonInput) {
        _opticonInput = opticonInput;
    }
    public OpticonInput getOpticonInput() {
        return _opticonInput;
    }

    public void setCostModifiers(CostModifier[] costModifiers) {
        _costModifiers = costModifiers;
    }
    public CostModifier[] getCostModifiers() {
        return _costModifiers;
    }

    public void setUpdateConfigList(UpdateConfig[] updateConfigList) {
        _updateConfigList = updateConfigList;
    }
    public UpdateConfig[] getUpdateConfigList() {
        return _updateConfigList;
    }

    /**
     * Uses only the superclass hash; none of the three attributes feed into it.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Create and return a copy of this object.
     * 
     * @return a deep copy of this object
     */
    public DbqApplyOpticonChoice copy() {
        // Starts from a fresh copy context, so this copy shares no identity mappings with any
        // earlier copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean result;

        if (this == other) {
            result = true;
        } else if (!super.deepEquals(other, context)) {
            result = false;
        } else if (!(other instanceof DbqApplyOpticonChoice)) {
            result = false;
        } else {
            DbqApplyOpticonChoice that = (DbqApplyOpticonChoice) other;
            // Attributes are compared in declaration order, and the && chain stops at the first
            // mismatch, so later attributes are not compared once one differs.
            result = (Engine.instance._opticonInput.deepEquals(_opticonInput, that._opticonInput, context))&&
                     (Engine.instance._costModifiers.deepEquals(_costModifiers, that._costModifiers, context))&&
                     (Engine.instance._updateConfigList.deepEquals(_updateConfigList, that._updateConfigList, context));
        }

        return result;
    }

    public ClassTypeValidationError validate(ValidateContext cxt, NMVersion version) {
        ClassTypeValidationError validationError = null;

        // The context caches one result per object, so an object reached again in the same pass,
        // for example through a shared or cyclic reference, returns its earlier result instead of
        // being validated again.
        if (cxt.wasVisited(this)) {
            validationError = (ClassTypeValidationError) cxt.getVisitedDetails(this);
        } else {
            // Marking before validating means any re-entry into this object while its attributes
            // are being checked takes the cached branch above instead of recursing without end.
            cxt.setVisited(this);
            validationError = validateClass(cxt, version);
            cxt.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    protected ClassTypeValidationError validateClass(ValidateContext cxt,
            NMVersion version) {
        // The superclass error and this class's attribute errors are merged under this class's
        // type id; the element-error array and the named-error map stay null because this class
        // adds neither.
        ClassTypeValidationError error = super.validateClass(cxt, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(cxt, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        ClassTypeValidationError validationError = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return validationError;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext cxt,
            NMVersion version) {
                // The list starts null, and AttributeEngine.add builds it up from each attribute's
                // result in the order opticon input, cost modifiers, update config list.
                List<AttributeValidationError> attributeValidationErrorList = null;
                attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._opticonInput.validate(_opticonInput, cxt, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._costModifiers.validate(_costModifiers, cxt, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._updateConfigList.validate(_updateConfigList, cxt, version));

        return attributeValidationErrorList;
    }

    public DbqApplyOpticonChoice deepCopy(CopyContext context) {
        // The destination comes from the engine's factory, so it is a fresh DbqApplyOpticonChoice
        // whose attributes are empty until they are copied in.
        DbqApplyOpticonChoice dest = (DbqApplyOpticonChoice) Engine.instance.create();
        deepCopyAttributes(dest, context);
        return dest;
    }

    protected void deepCopyAttributes(DbqApplyOpticonChoice dest,
            CopyContext context) {
        // Superclass attributes are copied first; the casts below rely on each attribute engine
        // returning a copy of the same type it was given.
        super.deepCopyAttributes(dest, context);
        dest._opticonInput = (OpticonInput)Engine.instance._opticonInput.deepCopy(_opticonInput, context);
        dest._costModifiers = (CostModifier[])Engine.instance._costModifiers.deepCopy(_costModifiers, context);
        dest._updateConfigList = (UpdateConfig[])Engine.instance._updateConfigList.deepCopy(_updateConfigList, context);
    }

    /**
     * Every delta built here puts this object on the left and o on the right. For example, a
     * null o gives a null delta of left FALSE, right TRUE.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext cxt) {
        ClassTypeDelta result = null;
        // Deltas are cached per ordered pair of this object and o, so a pair met again in the same
        // delta pass reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);

        if (cxt.wasVisited(identityPair)) {
            result = (ClassTypeDelta) cxt.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any attribute is compared, so a cycle that leads back to
            // the same pair takes the cached branch instead of recursing.
            cxt.setVisited(identityPair);

            if (o == null) {
                result = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                DbqApplyOpticonChoice that = (DbqApplyOpticonChoice) o;
                // This branch is reached only when the type ids match, which is what the cast
                // relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, cxt);

                // A null list from deltaAttributes leaves result null, meaning no difference was
                // found, and the caller gets null.
                if (attributeDeltaList != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                                                                          .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details for the pair; a pair with no differences
            // stays marked as visited but has no details stored.
            if (result != null) {
                cxt.setVisitedDetails(identityPair, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(DbqApplyOpticonChoice that,
            DeltaContext cxt) {
        // Superclass attribute deltas come first in the list, followed by this class's.
        List<AttributeDelta> deltas = super.deltaAttributes(that, cxt);
        // The policy is looked up by this class's TYPE_ID, not by the runtime type of the object.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) cxt
                .getPolicy(DbqApplyOpticonChoice.TYPE_ID);

        // With no policy registered, all three attributes are compared using each engine's default
        // delta algorithm.
        if (policy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._opticonInput
                                         .delta(_opticonInput, that._opticonInput, cxt));
            deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers
                                         .delta(_costModifiers, that._costModifiers, cxt));
            deltas = AttributeEngine.add(deltas, Engine.instance._updateConfigList
                                         .delta(_updateConfigList, that._updateConfigList, cxt));
        } else {

            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives for it. For example, a policy naming only costModifiers adds at
            // most a cost-modifier delta, and differences in opticon input or the update config
            // list are left out.
            TypeDeltaAlgorithm _opticonInputAlgorithm;

            if (policy
                    .containsAttribute(DbqApplyOpticonChoice.Attributes.opticonInput)) {
                _opticonInputAlgorithm = policy
                                         .getTypeDeltaAlgorithm(DbqApplyOpticonChoice.Attributes.opticonInput);
                deltas = AttributeEngine.add(deltas, Engine.instance._opticonInput
                                             .delta(_opticonInput, that._opticonInput, _opticonInputAlgorithm, cxt));
            }

TypeDeltaAlgorithm _costModifiersAlgorithm;

            if (policy
                    .containsAttribute(DbqApplyOpticonChoice.Attributes.costModifiers)) {
                _costModifiersAlgorithm = policy
                                         .getTypeDeltaAlgorithm(DbqApplyOpticonChoice.Attributes.costModifiers);
                deltas = AttributeEngine.add(deltas, Engine.instance._costModifiers
                                             .delta(_costModifiers, that._costModifiers, _costModifiersAlgorithm, cxt));
            }

TypeDeltaAlgorithm _updateConfigListAlgorithm;

            if (policy
                    .containsAttribute(DbqApplyOpticonChoice.Attributes.updateConfigList)) {
                _updateConfigListAlgorithm = policy
                                         .getTypeDeltaAlgorithm(DbqApplyOpticonChoice.Attributes.updateConfigList);
                deltas = AttributeEngine.add(deltas, Engine.instance._updateConfigList
                                             .delta(_updateConfigList, that._updateConfigList, _updateConfigListAlgorithm, cxt));
            }

        }

        return deltas;
    }

    /**
     * Enumeration of the attributes of this class.
     */
    public static enum Attributes implements Versioned {
        /**
         * These constants name the attributes for ClassDeltaPolicy lookups and label the
         * AttributeEngine fields in Engine.
         */
        opticonInput, 
        costModifiers, 
        updateConfigList;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * The class itself is reported as supported in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine class for this domain class.
     *
     */
    public static class Engine extends Query.Engine {

        /**
         * Single shared engine that every instance method above reaches through Engine.instance;
         * its attribute engine fields are filled in by initialise.
         */
        public static final Engine instance = new Engine(
                DbqApplyOpticonChoice.class, false, false);

        /**
         * These stay null until initialise runs, and deepEquals, validate, deepCopy and delta all
         * dereference them.
         */
        public AttributeEngine<DbqApplyOpticonChoice.Attributes> _opticonInput;
        public AttributeEngine<DbqApplyOpticonChoice.Attributes> _costModifiers;
        public AttributeEngine<DbqApplyOpticonChoice.Attributes> _updateConfigList;

        protected Engine(java.lang.Class<?> clazz, boolean isAbstract, boolean isFinal) {
            super(clazz, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One empty set is passed to all three attribute engines. Each attribute gets its own
            // fresh contextual maps, left empty, so no attribute has a validation-context
            // override.
            HashSet<ValidationContext> emptyContextualValidationMembers = new HashSet<ValidationContext>();
            TypeEngine defaultTypeEngine;
            Map<ValidationContext, TypeEngine> contextualTypeEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

                        // Opticon input is a single object, typed through a class type engine over
                        // OpticonInput's engine.
                        defaultTypeEngine = new ClassTypeEngine(OpticonInput.Engine.instance);
            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _opticonInput = new AttributeEngine<DbqApplyOpticonChoice.Attributes>(
                    DbqApplyOpticonChoice.Attributes.opticonInput, false, defaultTypeEngine, 
                    contextualTypeEngines, contextualOptionality, emptyContextualValidationMembers);

                        // Cost modifiers are an array whose elements are typed through a class
                        // type engine over CostModifier's engine.
                        defaultTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CostModifier.Engine.instance));
            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _costModifiers = new AttributeEngine<DbqApplyOpticonChoice.Attributes>(
                    DbqApplyOpticonChoice.Attributes.costModifiers, false, defaultTypeEngine, 
                    contextualTypeEngines, contextualOptionality, emptyContextualValidationMembers);

                        // Same array form as cost modifiers, with elements typed through
                        // UpdateConfig's engine.
                        defaultTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(UpdateConfig.Engine.instance));
            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _updateConfigList = new AttributeEngine<DbqApplyOpticonChoice.Attributes>(
                    DbqApplyOpticonChoice.Attributes.updateConfigList, false, defaultTypeEngine, 
                    contextualTypeEngines, contextualOptionality, emptyContextualValidationMembers);

        }

        /**
         * Factory that deepCopy uses to obtain the destination object.
         */
        public DbqApplyOpticonChoice create() {
            return new DbqApplyOpticonChoice();
        }
    }
}
