/*
 * Defines Action, a model object with a text label, two keyboard shortcut strings and a nullable
 * boolean flag that disables the Alt shortcut. It also defines the singleton engine that describes
 * how each attribute is validated, compared, copied and diffed. Each instance operation first
 * calls the superclass version and then applies the matching attribute engine to each of the four
 * fields declared here. Validation and delta record visited objects or object pairs in their
 * context, so a reference cycle does not recurse forever. The attribute engines are fields filled
 * in by Engine.initialise, and every operation reads them through Engine.instance.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

/**
 * Adds four attributes to Item. The boolean attribute keeps a separate null flag, so "undefined"
 * can be told apart from false.
 */
public final class Action extends Item {
    
    
    /**
     * Names the attributes used as keys by attribute engines and delta policies. This class
     * declares fields and engines only for the last four, from label to ctrlShiftShortcut.
     */
    public enum Attributes implements Versioned {
        
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        
        label,
        altShortcut,
        altShortcutDisabled,
        ctrlShiftShortcut,
        
        ;
        
        /**
         * Returns true for every version, so no attribute is excluded on version grounds.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
        
        
    };
    
    /**
     * Implementation of the engine that corresponds to this type.
     */
    public final static class Engine extends Item.Engine {
        
        
        /**
         * Shared engine for all Action instances, built as a concrete, final type. Its attribute
         * engine fields stay null until initialise has run, and deepEquals, validate, deepCopy and
         * delta all dereference them.
         */
        public final static Engine instance = new Engine(Action.class, false, true);
        
        
        /**
         * Engine for the label attribute.
         */
        public AttributeEngine<Action.Attributes> _label;
        
        /**
         * Engine for the altShortcut attribute.
         */
        public AttributeEngine<Action.Attributes> _altShortcut;
        
        /**
         * Engine for the altShortcutDisabled attribute.
         */
        public AttributeEngine<Action.Attributes> _altShortcutDisabled;
        
        /**
         * Engine for the ctrlShiftShortcut attribute.
         */
        public AttributeEngine<Action.Attributes> _ctrlShiftShortcut;
        
        
        /**
         * Protected, so code outside the package and its subclasses goes through the shared
         * instance instead of building its own engine.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            
            // Runs first, so the superclass's engine setup is done before this class adds the
            // engines for its own attributes.
            super.initialise();
            
            // One set, left empty here, is handed to all four attribute engines, so they share the
            // same set object.
            final java.util.Set<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
            
            TypeEngine defaultEngine;
            java.util.Map<ValidationContext, TypeEngine> contextualEngines;
            java.util.Map<ValidationContext, AttributePresence> contextualOptionality;
            
            
            
            // The label is a nested Text object, so its engine delegates to Text's own shared
            // engine. The second AttributeEngine argument is false here, while the three other
            // attributes pass true.
            defaultEngine = new ClassTypeEngine(Text.Engine.instance);
            // A new empty map is made for each attribute, so no two attribute engines share a
            // contextual map.
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _label = new AttributeEngine<Action.Attributes>(
                Attributes.label,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
                );
            // The pattern is a single character class of the uppercase letters A to Z. For
            // example, "K" matches it and "k" does not.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "[A-Z]", null);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _altShortcut = new AttributeEngine<Action.Attributes>(
                Attributes.altShortcut,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
                );
            // The boolean engine receives the value and its null flag together from the instance
            // methods, because a primitive cannot hold null.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _altShortcutDisabled = new AttributeEngine<Action.Attributes>(
                Attributes.altShortcutDisabled,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
                );
            // The pattern accepts one character from A–Z, digits 1–9 (zero is not in the class),
            // '-' or '+', or the words PGUP or PGDOWN. For example, "5", "+" and "PGDOWN" match,
            // and "0" does not.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "[A-Z1-9\\-\\+]|PGUP|PGDOWN", null);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _ctrlShiftShortcut = new AttributeEngine<Action.Attributes>(
                Attributes.ctrlShiftShortcut,
                true,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
                );
        }
        
        
        
        @Override
        public Action create() {
            // Returns a fresh instance in which every attribute is unset, and altShortcutDisabled
            // is flagged undefined.
            return new Action();
        }
        
        
    }
    
    
    // Serialisation.
    private static final long serialVersionUID = 1L;
    
    /**
     * The fully qualified class name with dots replaced by underscores. For example,
     * selveria.cfmu.cua.config.editable.common2.Action becomes this value. Delta policies are
     * keyed by it, and delta compares it to tell types apart.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_Action";
    
    
    
    private Text _label;
    private String _altShortcut;
    private boolean _altShortcutDisabled;
    /**
     * Starts true, so a new Action reports altShortcutDisabled as undefined until its setter is
     * called.
     */
    private boolean _altShortcutDisabledNull = true;
    private String _ctrlShiftShortcut;
    
    
    /** Creates a new instance of Action */
    public Action() {
    }
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, so two distinct instances never share a
     * delta id.
     */
    @Override
    public Object deltaId() {
        return this;
    }
    
    /**
     * Gives Action's id both when Action asks and when its direct superclass asks. For any other
     * class up the hierarchy it defers to the superclass. This makes code running in Item see the
     * concrete type id.
     */
    @Override
    public String typeId(final java.lang.Class<?> invokerClass) {
        return invokerClass == Action.class || invokerClass == Action.class.getSuperclass() ?
            TYPE_ID
            :
            super.typeId(invokerClass)
            ;
    }
    
    
    public void setLabel(final Text _label) {
        // Stores the given reference as is. Callers that later change the Text also change this
        // Action's label.
        this._label = _label;
    }
    public Text getLabel() {
        return _label;
    }
    
    public void setAltShortcut(final String _altShortcut) {
        this._altShortcut = _altShortcut;
    }
    public String getAltShortcut() {
        return _altShortcut;
    }
    
    /**
     * Setting a value also clears the null flag, so the getter stops throwing.
     */
    public void setAltShortcutDisabled(final boolean _altShortcutDisabled) {
        this._altShortcutDisabled = _altShortcutDisabled;
        this._altShortcutDisabledNull = false;
    }
    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set. Check
     * isAltShortcutDisabledNull first when the value may be undefined.
     */
    public boolean getAltShortcutDisabled() {
        if (this._altShortcutDisabledNull) {
            throw new UndefinedPrimitiveFieldException("altShortcutDisabled");
        }
        return _altShortcutDisabled;
    }
    /**
     * Only raises the flag and leaves the stored boolean in place. Equality, validation and delta
     * pass the flag along with the value, and the getter throws on the flag, so the stale value is
     * not returned.
     */
    public void setAltShortcutDisabledNull() {
        this._altShortcutDisabledNull = true;
    }
    
    public boolean isAltShortcutDisabledNull() {
        return this._altShortcutDisabledNull;
    }
    public void setCtrlShiftShortcut(final String _ctrlShiftShortcut) {
        this._ctrlShiftShortcut = _ctrlShiftShortcut;
    }
    public String getCtrlShiftShortcut() {
        return _ctrlShiftShortcut;
    }
    
    
    
    /**
     * Returns the hash code computed by the superclass.
     *
     * @return This object's hash code.
     */
    @Override
    public int hashCode() {
        // Only the superclass hash is used. Two Actions that differ only in these four attributes
        // get the same hash code, which stays consistent with equality.
        int code = super.hashCode();
        return code;
    }
    
    /**
     * Creates and returns a deep copy of this instance.
     *
     * @return A deep copy of this instance.
     */
    @Override
    
    public Action copy()  {
        // Starts a new IEM copy context on each call. Objects reached through the label are copied
        // in that context's scope, not shared with another copy run.
        return (Action)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Indicates whether the specified object semantically equals this object.
     *
     * @param o  An other object.
     *
     * @return Whether the specified object semantically equals this object.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        
        // Identity short-circuit: the same object is equal without any attribute comparison.
        boolean equals = this == o;
        
        if (!equals) {
            // Both the inherited attributes must match and the other object must be an Action. If
            // either check fails, equals stays false.
            if (super.deepEquals(o, context) &&
                o instanceof Action)
            {
                final Action that = (Action)o;
                
                // The conjunction stops at the first attribute that differs. The boolean compares
                // value and null flag, so undefined on one side and false on the other can count
                // as different.
                equals = Action.Engine.instance._label.deepEquals(             _label,              that._label,              context) &&
                    Action.Engine.instance._altShortcut.deepEquals(             _altShortcut,              that._altShortcut,              context) &&
                    Action.Engine.instance._altShortcutDisabled.deepEquals(             _altShortcutDisabled, _altShortcutDisabledNull,              that._altShortcutDisabled, that._altShortcutDisabledNull,             context) &&
                    Action.Engine.instance._ctrlShiftShortcut.deepEquals(             _ctrlShiftShortcut,              that._ctrlShiftShortcut,              context)
                    ;
                
            }
        }
        return equals;
    }
    
    /**
     * Validate this instance.
     * @param context the context to use.
     * @param version the version to validate against.
     * @return the validation error, or null if instance is valid.
     **/
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        
        ClassTypeValidationError error = null;

        // If this object was already validated in this context, its stored result is reused, so
        // shared or cyclic references are validated once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so a reference cycle that leads back here takes
            // the first branch instead of recursing again.
            context.setVisited(this);

            error = validateClass(context, version);
            
            // The result is stored even when it is null, so a later visit returns "valid" without
            // revalidating.
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }
    
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        
        // Starts from the superclass's error for the inherited attributes, then merges this
        // class's attribute errors into it.
        final ClassTypeValidationError error = super.validateClass(context, version);
        
        final java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class adds no element-level or keyed error strings, so both of these inputs are
        // null.
        final String[] emElementErrorsStr = null;
        
        final java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
        
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private java.util.List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        
        // The list starts null and is passed through each add call, whose return value becomes the
        // list for the next attribute.
        java.util.List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Action.Engine.instance._label.validate( _label, context, version));
        errors = AttributeEngine.add(errors, Action.Engine.instance._altShortcut.validate( _altShortcut, context, version));
        // The boolean is validated together with its null flag, so the engine can judge an
        // undefined value on its own terms.
        errors = AttributeEngine.add(errors, Action.Engine.instance._altShortcutDisabled.validate( _altShortcutDisabled, _altShortcutDisabledNull, context, version));
        errors = AttributeEngine.add(errors, Action.Engine.instance._ctrlShiftShortcut.validate( _ctrlShiftShortcut, context, version));
        
        return errors;
    }
    
    /**
     * Creates a deep copy of this object.
     * @param context Deep copy context to use.
     * @return A deep copy of this object.
     */
    public Action deepCopy(final CopyContext context)  {
        // Always builds a new Action and does not check the copy context for an earlier copy of
        // this object before filling it in.
        final Action copy = new Action();
        
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    
    protected void deepCopyAttributes(final Action copy, final CopyContext context)  {
        
        // Inherited attributes are copied first, then the four attributes declared here.
        super.deepCopyAttributes(copy, context);
        
        copy.             _label            = (Text)Action.Engine.instance._label.deepCopy(             _label, context);
        copy.             _altShortcut            = (String)Action.Engine.instance._altShortcut.deepCopy(             _altShortcut, context);
        // The primitive and its null flag are copied directly, with no engine, so an undefined
        // value stays undefined in the copy.
        copy.             _altShortcutDisabled            = _altShortcutDisabled;
        copy.             _altShortcutDisabledNull = _altShortcutDisabledNull;
        copy.             _ctrlShiftShortcut            = (String)Action.Engine.instance._ctrlShiftShortcut.deepCopy(             _ctrlShiftShortcut, context);
    }
    
    
    
    
    /**
     * Get the delta between two instances.
     * @param o  Other object which must be this instance dynamic type.
     * @param context the context to use.
     * @return the object containing all the difference, or null if there are none.
     **/
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        
        ClassTypeDelta delta = null;
        
        // The pair (this, other) is the memo key, so a cycle between the same two objects reuses
        // the earlier result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            
            context.setVisited(identityPair);
            
            
            // A null other object gives a delta that records only nullness: left FALSE for this
            // side, right TRUE for the other. No attributes are compared.
            if (null == o) {
                delta = new ClassTypeDelta();
                
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                
            }
            else {
                // The cast comes after the check that the two type ids are equal.
                final java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((Action)o, context);
                
                // If no attribute differs, delta stays null and the method returns null, meaning
                // "no difference".
                if (null != attributeDeltaList) {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(typeId());
                    
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as details. A pair with no difference is marked
            // visited but has no stored delta.
            if (null != delta) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected java.util.List<AttributeDelta> deltaAttributes(final Action that, final DeltaContext context) {
        
        java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // The policy is looked up by this class's type id. Without one, all four attributes are
        // diffed with their engines' default algorithms.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (null == classPolicy) {
            
            deltas = AttributeEngine.add(deltas, Action.Engine.instance._label.delta(_label, that._label, context));
            deltas = AttributeEngine.add(deltas, Action.Engine.instance._altShortcut.delta(_altShortcut, that._altShortcut, context));
            // A flagged boolean becomes null before comparison. For example, undefined on one side
            // and false on the other gives a difference, while undefined on both gives none.
            deltas = AttributeEngine.add(deltas, Action.Engine.instance._altShortcutDisabled.delta(_altShortcutDisabledNull ? null : Boolean.valueOf(_altShortcutDisabled), that._altShortcutDisabledNull ? null : Boolean.valueOf(that._altShortcutDisabled), context));
            deltas = AttributeEngine.add(deltas, Action.Engine.instance._ctrlShiftShortcut.delta(_ctrlShiftShortcut, that._ctrlShiftShortcut, context));
        }
        else {
            
            // With a policy, an attribute is diffed only if the policy lists it, and the algorithm
            // the policy gives for it is used. Unlisted attributes are skipped even when they
            // differ.
            if (classPolicy.containsAttribute(Attributes.label)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.label);
                deltas = AttributeEngine.add(deltas, Action.Engine.instance._label.delta(_label, that._label, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.altShortcut)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altShortcut);
                deltas = AttributeEngine.add(deltas, Action.Engine.instance._altShortcut.delta(_altShortcut, that._altShortcut, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.altShortcutDisabled)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altShortcutDisabled);
                deltas = AttributeEngine.add(deltas, Action.Engine.instance._altShortcutDisabled.delta(_altShortcutDisabledNull ? null : Boolean.valueOf(_altShortcutDisabled), that._altShortcutDisabledNull ? null : Boolean.valueOf(that._altShortcutDisabled), algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.ctrlShiftShortcut)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ctrlShiftShortcut);
                deltas = AttributeEngine.add(deltas, Action.Engine.instance._ctrlShiftShortcut.delta(_ctrlShiftShortcut, that._ctrlShiftShortcut, algorithm, context));
            }
            
        }
        return deltas;
    }
    
    /**
     * Every version is reported as supporting Action, matching the per-attribute check in
     * Attributes.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
    
}
