/*
 * Holds three Text attributes (none, single, plural) on top of those inherited from
 * AbstractComponent, and supports deep equality, deep copy, validation and delta computation over
 * them. Each of these operations runs the superclass step first and then applies the matching
 * AttributeEngine from the shared Engine.instance to _none, _single and _plural, in that order.
 * Validation and delta record each visited object, or left/right pair, in their context, so a node
 * reached again reuses the stored result and a reference cycle does not recurse without end. The
 * engine fields are only assigned in Engine.initialise, and every per-attribute method
 * dereferences them.
 */
package selveria.cfmu.cua.config.editable.common2;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SummaryArea extends AbstractComponent {

    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_SummaryArea";
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    @Override
    public Object deltaId() {
        // The instance itself is its delta identifier, so identity is by reference and not by
        // attribute content.
        return this;
    }
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of SummaryArea or its direct superclass, and
        // otherwise defers to the inherited lookup; for example, AbstractComponent.class yields
        // this class's TYPE_ID.
        return invokerClass == SummaryArea.class || invokerClass == SummaryArea.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
    }

    private Text _none;
    public void setNone(Text _none) { this._none = _none; }
    public Text getNone() { return _none; }
    
    private Text _single;
    public void setSingle(Text _single) { this._single = _single; }
    public Text getSingle() { return _single; }
    
    private Text _plural;
    public void setPlural(Text _plural) { this._plural = _plural; }
    public Text getPlural() { return _plural; }
    
    public int hashCode() {
        // Only the inherited hash is used, so objects that differ only in none, single or plural
        // hash alike, which stays consistent with deepEquals.
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep-copies this SummaryArea instance.
     *
     * @return A deep copy of this SummaryArea.
     */
    public SummaryArea copy() {
        // A fresh IEM context per call means copy state is never shared between separate copy()
        // calls.
        CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return this.deepCopy(context);
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the whole comparison, including the superclass checks.
        boolean equals = (this == o);

        // Inherited attributes are compared before the type test, and own attributes are compared
        // only when both pass.
        if (!equals && super.deepEquals(o, context) && o instanceof SummaryArea) {
            SummaryArea that = (SummaryArea)o;

            // The && chain stops at the first attribute that differs, so later engines are not
            // consulted once a mismatch is found.
            equals = Engine.instance._none.deepEquals(this._none, that.
                    _none, context) && Engine.instance._single.deepEquals(this.
                            _single, that._single, context) &&
                    Engine.instance._plural.deepEquals(this._plural, that.
                            _plural, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validateClass runs means a reference back to this
        // object during its own validation hits this branch instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            // The result is stored even when it is null, so later visits return it without
            // validating again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Masks the method defined in the base class to add validations on its own attributes.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        // Inherited attribute errors come first, and this class's attribute errors are merged into
        // the same result below.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = this.
                validateAttributes(context, version);

        // This class adds no element-level or keyed errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates the attributes of this instance.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {
        // Starts as null, and each AttributeEngine.add call returns the list to carry forward,
        // whether or not that attribute reported an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._none.validate(this._none, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._single.validate(this._single, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._plural.validate(this._plural, context, version));

        return errors;
    }

    @Override
    public SummaryArea deepCopy(CopyContext context) {
        SummaryArea copy = new SummaryArea();

        // Attribute copying is split out so the superclass part and this class's part are filled
        // in on the same new instance.
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Masks the method defined in the base class to add deep copy on its own attributes.
     * @param copy The export to which attributes are copied.
     * @param context The copy context.
     */
    protected void deepCopyAttributes(SummaryArea copy, CopyContext context) {
        // Inherited attributes must be copied first, because this override replaces the base step
        // rather than extending it automatically.
        super.deepCopyAttributes(copy, context);
        // Each copied value goes through the attribute engine with the shared context, so objects
        // reachable from several places can be copied consistently.
        copy._none = (Text) Engine.instance._none.deepCopy(this._none, context);
        copy._single = (Text) Engine.instance._single.deepCopy(this._single, context);
        copy._plural = (Text) Engine.instance._plural.deepCopy(this._plural, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the ordered pair (this, o), so comparing a against b is tracked
        // separately from comparing b against a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null right side produces a null delta with left FALSE and right TRUE, meaning only
            // the right side is null; no attributes are compared.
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
                List<AttributeDelta> attributeDeltaList = this.
                        deltaAttributes((SummaryArea) o, context);
                // A null list means no attribute differs, so delta stays null and nothing is
                // stored for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    AttributeDelta[] attributeDeltas;
                    delta.setTypeId(this.typeId());
                    attributeDeltas = new AttributeDelta[attributeDeltaList.
                            size()];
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

    /**
     * Finds deltas for the attributes of this element.
     *
     * @param that The 'right-hand' mode element instance.
     * @param context The delta context.
     *
     * @return A list containing computed deltas or
     * null if no changes.
     */
    protected List<AttributeDelta> deltaAttributes(SummaryArea that,
            DeltaContext context) {
        // Inherited attribute deltas come first, and this class's deltas are appended to the same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up under SummaryArea.TYPE_ID, not this.typeId(), so subclasses
        // share this class's policy for these three attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(SummaryArea.TYPE_ID);

        // Use default values only if policy is not found
        if (classPolicy == null) {
            // Without a policy, all three attributes are compared with the engines' default delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._none.delta(this._none,
                    that._none, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._single.delta(this._single,
                    that._single, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._plural.delta(this._plural,
                    that._plural, context));
        } else {
            // Process attribute 'none' only if listed in policy
            if (classPolicy.containsAttribute(Attributes.none)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.none);
                deltas = AttributeEngine.add(deltas, Engine.instance._none.delta(this._none,
                        that._none,
                        algorithm,
                        context));
            }
            // Process attribute 'single' only if listed in policy
            if (classPolicy.containsAttribute(Attributes.single)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.single);
                deltas = AttributeEngine.add(deltas, Engine.instance._single.delta(this._single,
                        that._single,
                        algorithm,
                        context));
            }
            // Process attribute 'plural' only if listed in policy
            if (classPolicy.containsAttribute(Attributes.plural)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.plural);
                deltas = AttributeEngine.add(deltas, Engine.instance._plural.delta(this._plural,
                        that._plural,
                        algorithm,
                        context));
            }
        }

        return deltas;
    }

    // The set of all attributes in class hierarchy
    public enum Attributes implements Versioned {
        /**
         * Lists the inherited attributes alongside this class's own, and all of them are used as
         * keys in delta policies.
         */
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        none,
        single,
        plural;

        /**
         * Every constant accepts every version, so no attribute is version-gated.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every version is accepted, so validation never flags this class as unsupported.
        return true;
    }

    public static class Engine extends AbstractComponent.Engine {

        /**
         * The shared singleton, which the attribute methods above read through Engine.instance;
         * isAbstract and isFinal are both false.
         */
        public final static Engine instance =
                new Engine(SummaryArea.class, false, false);

        /**
         * These engines stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _none;
        public AttributeEngine<Attributes> _single;
        public AttributeEngine<Attributes> _plural;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One set instance is passed to all three attribute engines, so they all share it.
            HashSet<ValidationContext> affectingContexts =
                    new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // none attribute validation
            defaultEngine = new ClassTypeEngine(Text.Engine.instance);
            // Each attribute gets its own fresh, empty maps, so no two attributes share contextual
            // engine or optionality maps.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._none = new AttributeEngine<Attributes>(Attributes.none,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // single attribute validation
            defaultEngine = new ClassTypeEngine(Text.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._single = new AttributeEngine<Attributes>(Attributes.single,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // plural attribute validation
            defaultEngine = new ClassTypeEngine(Text.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            this._plural = new AttributeEngine<Attributes>(Attributes.plural,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

        }

        /**
         * Returns a fresh, empty instance whose three attributes are all null.
         */
        public SummaryArea create() {
            return new SummaryArea();
        }
    }
}
