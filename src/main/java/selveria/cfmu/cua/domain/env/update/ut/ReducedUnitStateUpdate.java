/*
 * Models an abstract unit-state update that adds four attributes (parentUnits, messageRequirement,
 * oldIfpzInOut, passMessageToUnits) to NonCoUnitStateUpdate and hooks them into the inherited
 * equality, validation, deep-copy and delta chains. Each chain first calls the superclass and then
 * handles the four fields through the per-attribute engines held by the nested Engine singleton.
 * Those engine fields are assigned only in Engine.initialise(), so that method must have run
 * before any of these operations is used. The concrete subtypes are listed in Discriminator, and
 * Engine.create refuses to build this type directly.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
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
import selveria.cfmu.cua.domain.env.update.AreaFlagUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class ReducedUnitStateUpdate
    extends selveria.cfmu.cua.domain.env.update.ut.NonCoUnitStateUpdate
{
    private static final long serialVersionUID = 1L;
    /** @see ModelObject#typeId() */
    public static final String TYPE_ID = "_env_update_ut_ReducedUnitStateUpdate";

    /** Used for handling polymorphic derived type dispatching: stores all derived types. */
    public enum Discriminator
    {
        _env_update_ut_AmcStateUpdate,
        _env_update_ut_AccStateUpdate,
        _env_update_ut_TwrStateUpdate,
        _env_update_ut_AisuStateUpdate,
        _env_update_ut_RoStateUpdate,
        _env_update_ut_AtsStateUpdate,
        _env_update_ut_IfpuStateUpdate,
        _env_update_ut_CfpuStateUpdate,
        _env_update_ut_AroStateUpdate,
        _env_update_ut_AoroStateUpdate,
        _env_update_ut_OacStateUpdate,
        _env_update_ut_FmuStateUpdate,
        _env_update_ut_UacStateUpdate,
        _env_update_ut_AocuStateUpdate,
        _env_update_ut_AoccStateUpdate,
        _env_update_ut_AppStateUpdate,
        _env_update_ut_FicStateUpdate,
        _env_update_ut_CeuStateUpdate,
        _env_update_ut_FmpStateUpdate,
        _env_update_ut_AoaStateUpdate,
        _env_update_ut_RccStateUpdate,
        _env_update_ut_EnStateUpdate,
        _env_update_ut_HdlaStateUpdate
    }

    /**
     * Resolves the concrete subtype by asking the value for its type id as seen from this class
     * and matching it to a constant name. For a RoStateUpdate,
     * typeId(ReducedUnitStateUpdate.class) returns "_env_update_ut_RoStateUpdate", because this
     * class is RoStateUpdate's direct superclass, and that gives the _env_update_ut_RoStateUpdate
     * constant. Enum.valueOf throws IllegalArgumentException for an id that matches no constant,
     * and a null value fails on the method call.
     */
    public static Discriminator discriminator(ReducedUnitStateUpdate value)
    {
        return Discriminator.valueOf(value.typeId(ReducedUnitStateUpdate.class));
    }

    /** @see ModelObject#typeId() */
    public String typeId()
    {
        return TYPE_ID;
    }

    /** Used for delta identification purposes. */
    public Object deltaId()
    {
        // The instance itself serves as its delta identity.
        return this;
    }

    /**
     * @see ModelObject#typeId(Class)
     */
    public String typeId(Class<?> invokerClass)
    {
        // Answers with this class's id only when asked by this class or its direct superclass, and
        // otherwise defers upward, so each level reports the id of the type just below the asking
        // class. Example: on a RoStateUpdate, typeId(NonCoUnitStateUpdate.class) passes through
        // RoStateUpdate and lands here, returning "_env_update_ut_ReducedUnitStateUpdate".
        return (invokerClass == ReducedUnitStateUpdate.class || invokerClass == ReducedUnitStateUpdate.class.getSuperclass())
                ? TYPE_ID : super.typeId(invokerClass);
    }

    // Attributes
    private EnvObjectRefArrayUpdate _parentUnits;
    /**
     * Like the other three attribute fields, it is compared, validated, copied and diffed through
     * the AttributeEngine of the same name in Engine.instance.
     */
    private UnitMessageRequirementUpdate _messageRequirement;
    private AreaFlagUpdate _oldIfpzInOut;
    private UnitPMArrayUpdate _passMessageToUnits;
    // End attributes


    /**
     * Setter for this object's <code>parentUnits</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_parentUnits}.
     * @param value the new value for attribute {@link ReducedUnitStateUpdate#_parentUnits}
     */
    public void setParentUnits(EnvObjectRefArrayUpdate value)
    {
        this._parentUnits = value;
    }

    /**
     * Getter for this object's <code>parentUnits</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_parentUnits}.
     * @return the current value of attribute {@link ReducedUnitStateUpdate#_parentUnits}
     */
    public EnvObjectRefArrayUpdate getParentUnits()
    {
        return this._parentUnits;
    }

    /**
     * Setter for this object's <code>messageRequirement</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_messageRequirement}.
     * @param value the new value for attribute {@link ReducedUnitStateUpdate#_messageRequirement}
     */
    public void setMessageRequirement(UnitMessageRequirementUpdate value)
    {
        this._messageRequirement = value;
    }

    /**
     * Getter for this object's <code>messageRequirement</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_messageRequirement}.
     * @return the current value of attribute {@link ReducedUnitStateUpdate#_messageRequirement}
     */
    public UnitMessageRequirementUpdate getMessageRequirement()
    {
        return this._messageRequirement;
    }

    /**
     * Setter for this object's <code>oldIfpzInOut</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_oldIfpzInOut}.
     * @param value the new value for attribute {@link ReducedUnitStateUpdate#_oldIfpzInOut}
     */
    public void setOldIfpzInOut(AreaFlagUpdate value)
    {
        this._oldIfpzInOut = value;
    }

    /**
     * Getter for this object's <code>oldIfpzInOut</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_oldIfpzInOut}.
     * @return the current value of attribute {@link ReducedUnitStateUpdate#_oldIfpzInOut}
     */
    public AreaFlagUpdate getOldIfpzInOut()
    {
        return this._oldIfpzInOut;
    }

    /**
     * Setter for this object's <code>passMessageToUnits</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_passMessageToUnits}.
     * @param value the new value for attribute {@link ReducedUnitStateUpdate#_passMessageToUnits}
     */
    public void setPassMessageToUnits(UnitPMArrayUpdate value)
    {
        this._passMessageToUnits = value;
    }

    /**
     * Getter for this object's <code>passMessageToUnits</code> attribute, itself modeled by {@link ReducedUnitStateUpdate#_passMessageToUnits}.
     * @return the current value of attribute {@link ReducedUnitStateUpdate#_passMessageToUnits}
     */
    public UnitPMArrayUpdate getPassMessageToUnits()
    {
        return this._passMessageToUnits;
    }

    /**
     * The four attributes do not feed the hash, so instances that differ only in them share the
     * superclass hash. Because deepEquals also requires the superclass parts to match, deep-equal
     * objects still hash alike.
     */
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    public boolean deepEquals(ComplexModelObject other, EqualsContext context)
    {
        boolean equals = this == other;

        // A reference match returns true at once. Otherwise the superclass comparison must succeed
        // before the fields here are checked, and an object that is not a ReducedUnitStateUpdate
        // stays unequal.
        if( !equals && super.deepEquals(other, context) )
        {
            if( other instanceof ReducedUnitStateUpdate )
            {
                final ReducedUnitStateUpdate that = (ReducedUnitStateUpdate)other;
                // Each attribute is compared by its own engine under the shared context, and &&
                // stops at the first mismatch.
                equals = Engine.instance._parentUnits.deepEquals(this._parentUnits, that._parentUnits, context)
                        && Engine.instance._messageRequirement.deepEquals(this._messageRequirement, that._messageRequirement, context)
                        && Engine.instance._oldIfpzInOut.deepEquals(this._oldIfpzInOut, that._oldIfpzInOut, context)
                        && Engine.instance._passMessageToUnits.deepEquals(this._passMessageToUnits, that._passMessageToUnits, context);
            }
        }

        return equals;
    }

    /**
     * Merges the superclass errors with this level's attribute errors under this class's type id.
     * Null is passed for element errors and extra validation errors because this level defines
     * neither.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Validate superclass. Propagate version to lower levels
        final ClassTypeValidationError superTypeErrors = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superTypeErrors, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null and is replaced by whatever AttributeEngine.add returns for each
        // attribute in turn. The version is passed on so that version-dependent checks apply.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._parentUnits.validate(_parentUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messageRequirement.validate(_messageRequirement, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._oldIfpzInOut.validate(_oldIfpzInOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._passMessageToUnits.validate(_passMessageToUnits, context, version));
        return errors;
    }

    /**
     * Copies the inherited fields first, then deep-copies each attribute through its engine with
     * the shared context. The casts restore the field types from the engine's untyped result.
     */
    protected void deepCopyAttributes(ReducedUnitStateUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        copy._parentUnits = (EnvObjectRefArrayUpdate)Engine.instance._parentUnits.deepCopy(this._parentUnits, context);
        copy._messageRequirement = (UnitMessageRequirementUpdate)Engine.instance._messageRequirement.deepCopy(this._messageRequirement, context);
        copy._oldIfpzInOut = (AreaFlagUpdate)Engine.instance._oldIfpzInOut.deepCopy(this._oldIfpzInOut, context);
        copy._passMessageToUnits = (UnitPMArrayUpdate)Engine.instance._passMessageToUnits.deepCopy(this._passMessageToUnits, context);
    }

    protected List<AttributeDelta> deltaAttributes(ReducedUnitStateUpdate other, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(other, context);

        // The policy is looked up by this class's TYPE_ID, not by the runtime type. A subclass
        // such as RoStateUpdate therefore uses the policy registered for
        // "_env_update_ut_ReducedUnitStateUpdate" for these four attributes.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy, all four attributes are diffed with their engines' default algorithm.
        if( classPolicy == null )
        {
            // No policy exists on this class - use the default engines for all attributes
            deltas = AttributeEngine.add(deltas, Engine.instance._parentUnits.delta(this._parentUnits, other._parentUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageRequirement.delta(this._messageRequirement, other._messageRequirement, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._oldIfpzInOut.delta(this._oldIfpzInOut, other._oldIfpzInOut, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._passMessageToUnits.delta(this._passMessageToUnits, other._passMessageToUnits, context));
        }
        else
        {
            // With a policy, only the attributes it contains are diffed, each with the algorithm
            // the policy assigns. An attribute the policy leaves out yields no delta here even if
            // its values differ.
            if( classPolicy.containsAttribute(Attributes.parentUnits) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.parentUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._parentUnits.delta(this._parentUnits, other._parentUnits, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.messageRequirement) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageRequirement);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageRequirement.delta(this._messageRequirement, other._messageRequirement, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.oldIfpzInOut) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldIfpzInOut);
                deltas = AttributeEngine.add(deltas, Engine.instance._oldIfpzInOut.delta(this._oldIfpzInOut, other._oldIfpzInOut, algorithm, context));
            }

            if( classPolicy.containsAttribute(Attributes.passMessageToUnits) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.passMessageToUnits);
                deltas = AttributeEngine.add(deltas, Engine.instance._passMessageToUnits.delta(this._passMessageToUnits, other._passMessageToUnits, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the inherited attributes plus this level's four. isSupportedBy returns true for every
     * constant, so every attribute applies to any NMVersion.
     */
    public static enum Attributes implements Versioned
    {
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

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The type as a whole is accepted for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute of this level, and subclass engines inherit them
     * through super.initialise().
     */
    public static class Engine
        extends NonCoUnitStateUpdate.Engine
    {
        /**
         * Registered as abstract and not final, which matches create() refusing to instantiate.
         */
        public static final Engine instance = new Engine(ReducedUnitStateUpdate.class, true, false);

        public AttributeEngine<ReducedUnitStateUpdate.Attributes> _parentUnits;
        public AttributeEngine<ReducedUnitStateUpdate.Attributes> _messageRequirement;
        public AttributeEngine<ReducedUnitStateUpdate.Attributes> _oldIfpzInOut;
        public AttributeEngine<ReducedUnitStateUpdate.Attributes> _passMessageToUnits;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // This one set is handed to all four AttributeEngines, so they share it. The maps
            // below are created fresh for each attribute.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Each attribute wraps the singleton Engine of its own value type in a
            // ClassTypeEngine, with empty maps for contextual engines and optionality, so only the
            // default engine is in effect.
            defaultEngine = new ClassTypeEngine(EnvObjectRefArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._parentUnits = new AttributeEngine(Attributes.parentUnits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(UnitMessageRequirementUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._messageRequirement = new AttributeEngine(Attributes.messageRequirement, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(AreaFlagUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._oldIfpzInOut = new AttributeEngine(Attributes.oldIfpzInOut, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(UnitPMArrayUpdate.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._passMessageToUnits = new AttributeEngine(Attributes.passMessageToUnits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public ReducedUnitStateUpdate create()
        {
            // Always throws, because this class is abstract. Instances come from a concrete
            // subclass engine such as RoStateUpdate.Engine.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.ut.ReducedUnitStateUpdate\\'");
        }
    }
}
