/*
 * Abstract base for unit-state model types that adds six attributes to NonCoUnitState: child,
 * parent and message-source unit headers, message-passing entries, a message requirement and an
 * area flag. Each attribute is paired with an AttributeEngine held by the shared Engine.instance.
 * deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes each first invoke the
 * superclass step and then run the six fields through those engines in the same fixed order.
 * Concrete subclasses such as RccState supply instances and type ids, and the Discriminator enum
 * with its discriminator method maps an instance back to a constant naming its concrete type.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AreaFlag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class ReducedUnitState
    extends NonCoUnitState {
    private static final long serialVersionUID = 0x1L;
    public static final String TYPE_ID = "_env_ut_ReducedUnitState";

    /**
     * Constant names are the concrete subclasses' type ids, so Enum.valueOf maps an id string
     * directly to a constant. An id not listed here makes valueOf throw IllegalArgumentException.
     */
    public static enum Discriminator {

        _env_ut_AroState,
        _env_ut_AoccState,
        _env_ut_AmcState,
        _env_ut_HdlaState,
        _env_ut_AoroState,
        _env_ut_CeuState,
        _env_ut_FmuState,
        _env_ut_AocuState,
        _env_ut_RccState,
        _env_ut_AoaState,
        _env_ut_AccState,
        _env_ut_UacState,
        _env_ut_IfpuState,
        _env_ut_FmpState,
        _env_ut_OacState,
        _env_ut_CfpuState,
        _env_ut_TwrState,
        _env_ut_AisuState,
        _env_ut_RoState,
        _env_ut_EnState,
        _env_ut_FicState,
        _env_ut_AppState,
        _env_ut_AtsState;

    }

    /**
     * Asks the instance for its id as seen from ReducedUnitState. For an RccState that is
     * "_env_ut_RccState", which gives Discriminator._env_ut_RccState.
     */
    public static Discriminator discriminator(ReducedUnitState value) {
        return Discriminator.valueOf(value.typeId(ReducedUnitState.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Answers this abstract type's id for itself and for its superclass NonCoUnitState. For
     * example, an RccState asked on behalf of NonCoUnitState defers here and returns
     * "_env_ut_ReducedUnitState", while asked on behalf of ReducedUnitState it answers with its
     * own id before reaching this method.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == ReducedUnitState.class) || (invokerClass == ReducedUnitState.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine
        extends NonCoUnitState.Engine {
        /**
         * Built with isAbstract true. Its attribute engine fields stay null until initialise has
         * run, and every instance method below reads them through this shared instance, so calling
         * them earlier would throw NullPointerException.
         */
        public static final ReducedUnitState.Engine instance = new ReducedUnitState.Engine(ReducedUnitState.class, true, false);
        /**
         * One engine per attribute, named after the field it serves; each is assigned only in
         * initialise.
         */
        public AttributeEngine<Attributes> _childUnits;
        public AttributeEngine<Attributes> _getMessageFromUnits;
        public AttributeEngine<Attributes> _messageRequirement;
        public AttributeEngine<Attributes> _oldIfpzInOut;
        public AttributeEngine<Attributes> _parentUnits;
        public AttributeEngine<Attributes> _passMessageToUnits;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute from its enum constant, a default type engine,
         * and its own empty maps of context-specific engines and optionality, while a single
         * affectingContexts set is shared by all six. Array attributes wrap a class engine for the
         * element type: EnvObjectHeader for the child, parent and message-source units, and UnitPM
         * for passMessageToUnits. messageRequirement uses a class engine, and oldIfpzInOut uses an
         * enum engine for AreaFlag.
         */
        protected void initialise() {
            super.initialise();
            @SuppressWarnings("unchecked")
            HashSet<ValidationContext> affectingContexts = new HashSet();
            TypeEngine defaultEngine = null;
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            @SuppressWarnings("unchecked")
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap();
            @SuppressWarnings("unchecked")
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap();
            _childUnits = new AttributeEngine(Attributes.childUnits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = null;
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            @SuppressWarnings("unchecked")
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap();
            @SuppressWarnings("unchecked")
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap();
            _getMessageFromUnits = new AttributeEngine(Attributes.getMessageFromUnits, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
            defaultEngine = null;
            defaultEngine = new ClassTypeEngine(UnitMessageRequirement.Engine.instance);
            @SuppressWarnings("unchecked")
            Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap();
            @SuppressWarnings("unchecked")
            Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap();
            _messageRequirement = new AttributeEngine(Attributes.messageRequirement, true, defaultEngine, contextualEngines2, contextualOptionality2, affectingContexts);
            defaultEngine = null;
            defaultEngine = new EnumTypeEngine(AreaFlag.Engine.instance);
            @SuppressWarnings("unchecked")
            Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap();
            @SuppressWarnings("unchecked")
            Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap();
            _oldIfpzInOut = new AttributeEngine(Attributes.oldIfpzInOut, true, defaultEngine, contextualEngines3, contextualOptionality3, affectingContexts);
            defaultEngine = null;
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            @SuppressWarnings("unchecked")
            Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap();
            @SuppressWarnings("unchecked")
            Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap();
            _parentUnits = new AttributeEngine(Attributes.parentUnits, true, defaultEngine, contextualEngines4, contextualOptionality4, affectingContexts);
            defaultEngine = null;
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(UnitPM.Engine.instance));
            @SuppressWarnings("unchecked")
            Map<ValidationContext, TypeEngine> contextualEngines5 = new HashMap();
            @SuppressWarnings("unchecked")
            Map<ValidationContext, AttributePresence> contextualOptionality5 = new HashMap();
            _passMessageToUnits = new AttributeEngine(Attributes.passMessageToUnits, true, defaultEngine, contextualEngines5, contextualOptionality5, affectingContexts);
        }

        /**
         * Instances of the abstract type cannot be created here; concrete engines such as
         * RccState.Engine override this to return their own type.
         */
        public ReducedUnitState create() {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.ut.ReducedUnitState\\'");
        }
    }

    /**
     * The constant list includes attributes declared in the superclasses; only the last six are
     * handled in this class, and they key the delta policy lookups below.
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

    /**
     * Stored and returned by reference: the setters keep the caller's array or object and the
     * getters hand back the same one, so changing an array element after setting it also changes
     * this state.
     */
    private EnvObjectHeader[] _childUnits;
    private EnvObjectHeader[] _getMessageFromUnits;
    private UnitMessageRequirement _messageRequirement;
    private AreaFlag _oldIfpzInOut;
    private EnvObjectHeader[] _parentUnits;
    private UnitPM[] _passMessageToUnits;

    public void setChildUnits(EnvObjectHeader[] _childUnits) {
        this._childUnits = _childUnits;
    }

    public EnvObjectHeader[] getChildUnits() {
        return _childUnits;
    }

    public void setGetMessageFromUnits(EnvObjectHeader[] _getMessageFromUnits) {
        this._getMessageFromUnits = _getMessageFromUnits;
    }

    public EnvObjectHeader[] getGetMessageFromUnits() {
        return _getMessageFromUnits;
    }

    public void setMessageRequirement(UnitMessageRequirement _messageRequirement) {
        this._messageRequirement = _messageRequirement;
    }

    public UnitMessageRequirement getMessageRequirement() {
        return _messageRequirement;
    }

    public void setOldIfpzInOut(AreaFlag _oldIfpzInOut) {
        this._oldIfpzInOut = _oldIfpzInOut;
    }

    public AreaFlag getOldIfpzInOut() {
        return _oldIfpzInOut;
    }

    public void setParentUnits(EnvObjectHeader[] _parentUnits) {
        this._parentUnits = _parentUnits;
    }

    public EnvObjectHeader[] getParentUnits() {
        return _parentUnits;
    }

    public void setPassMessageToUnits(UnitPM[] _passMessageToUnits) {
        this._passMessageToUnits = _passMessageToUnits;
    }

    public UnitPM[] getPassMessageToUnits() {
        return _passMessageToUnits;
    }

    /**
     * Only the superclass hash is used; the six fields here are not mixed in, so states differing
     * only in them share a hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * The same reference is equal at once. Otherwise the superclass comparison must pass and o
     * must be a ReducedUnitState. The six attributes are then compared by their engines with
     * short-circuit and, in field order from childUnits to passMessageToUnits, so comparison stops
     * at the first attribute that differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if ((!equals) && super.deepEquals(o, context)) {
            if (o instanceof ReducedUnitState) {
                ReducedUnitState that = ((ReducedUnitState) o);
                equals = ((((((Engine.instance._childUnits.deepEquals(_childUnits, that._childUnits, context) && Engine.instance._getMessageFromUnits.deepEquals(_getMessageFromUnits, that._getMessageFromUnits, context)) && Engine.instance._messageRequirement.deepEquals(_messageRequirement, that._messageRequirement, context)) && Engine.instance._oldIfpzInOut.deepEquals(_oldIfpzInOut, that._oldIfpzInOut, context)) && Engine.instance._parentUnits.deepEquals(_parentUnits, that._parentUnits, context)) && Engine.instance._passMessageToUnits.deepEquals(_passMessageToUnits, that._passMessageToUnits, context)));
            }
        }
        return equals;
    }

    /**
     * Passes the dynamically dispatched typeId() rather than this class's TYPE_ID, so when
     * RccState.validateClass calls up to here, the id given is "_env_ut_RccState" at both levels.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add fold in each attribute's validation result,
     * one per field in declaration order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._childUnits.validate(_childUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._getMessageFromUnits.validate(_getMessageFromUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messageRequirement.validate(_messageRequirement, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._oldIfpzInOut.validate(_oldIfpzInOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._parentUnits.validate(_parentUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._passMessageToUnits.validate(_passMessageToUnits, context, version));
        return errors;
    }

    /**
     * Fills a copy the caller has already allocated, such as the one RccState.deepCopy creates.
     * Inherited attributes are copied first, then each field is copied through its attribute
     * engine with the same context and cast back to the field type.
     */
    protected void deepCopyAttributes(ReducedUnitState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._childUnits = (EnvObjectHeader[]) Engine.instance._childUnits.deepCopy(_childUnits, context);
        copy._getMessageFromUnits = (EnvObjectHeader[]) Engine.instance._getMessageFromUnits.deepCopy(_getMessageFromUnits, context);
        copy._messageRequirement = (UnitMessageRequirement) Engine.instance._messageRequirement.deepCopy(_messageRequirement, context);
        copy._oldIfpzInOut = (AreaFlag) Engine.instance._oldIfpzInOut.deepCopy(_oldIfpzInOut, context);
        copy._parentUnits = (EnvObjectHeader[]) Engine.instance._parentUnits.deepCopy(_parentUnits, context);
        copy._passMessageToUnits = (UnitPM[]) Engine.instance._passMessageToUnits.deepCopy(_passMessageToUnits, context);
    }

    /**
     * Inherited deltas come first. The policy is looked up by this class's TYPE_ID constant, not
     * the dynamic typeId(), so for an RccState these six fields are governed by the policy stored
     * under "_env_ut_ReducedUnitState".
     */
    protected List<AttributeDelta> deltaAttributes(ReducedUnitState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (context.getPolicy(TYPE_ID));
        // With no policy, every attribute is compared using its engine's default delta in field
        // order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._childUnits.delta(_childUnits, that._childUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._getMessageFromUnits.delta(_getMessageFromUnits, that._getMessageFromUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageRequirement.delta(_messageRequirement, that._messageRequirement, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._oldIfpzInOut.delta(_oldIfpzInOut, that._oldIfpzInOut, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._parentUnits.delta(_parentUnits, that._parentUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._passMessageToUnits.delta(_passMessageToUnits, that._passMessageToUnits, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.childUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.childUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._childUnits.delta(_childUnits, that._childUnits, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.getMessageFromUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.getMessageFromUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._getMessageFromUnits.delta(_getMessageFromUnits, that._getMessageFromUnits, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.messageRequirement)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageRequirement);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageRequirement.delta(_messageRequirement, that._messageRequirement, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.oldIfpzInOut)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldIfpzInOut);
                deltas = AttributeEngine.add(deltas, Engine.instance._oldIfpzInOut.delta(_oldIfpzInOut, that._oldIfpzInOut, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.parentUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.parentUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._parentUnits.delta(_parentUnits, that._parentUnits, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.passMessageToUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.passMessageToUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._passMessageToUnits.delta(_passMessageToUnits, that._passMessageToUnits, algorithm, context));
            }
        }
        return deltas;
    }

}
