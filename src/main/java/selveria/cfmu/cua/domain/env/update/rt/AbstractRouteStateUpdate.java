package selveria.cfmu.cua.domain.env.update.rt;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An abstract route state update
 */
public abstract class AbstractRouteStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;
    
    /**
     * Pseudo enum of concrete final elements of the AbstractRouteStateUpdate interface.
     * Concrete elements are not language keys - they should be programmatic constructs.
     */
    public enum Discriminator {
        _env_update_rt_TerminalProcedureRouteStateUpdate,
        _env_update_rt_EnRouteStateUpdate
    }
    
    /**
     * Returns the discriminator qualifying this element
     */
    public static AbstractRouteStateUpdate.Discriminator discriminator(AbstractRouteStateUpdate value) {
        // Subclasses must answer their own type id when called with this class. Any other value,
        // including this abstract class's own TYPE_ID, makes valueOf throw
        // IllegalArgumentException, and a null value throws NullPointerException.
        return AbstractRouteStateUpdate.Discriminator.valueOf(value.typeId(AbstractRouteStateUpdate.class));
    }
    
    /**
     * The type identifier, defined as {@value}
     */
    public static final String TYPE_ID = "_env_update_rt_AbstractRouteStateUpdate";

    /**
     * {@inheritDoc}
     * The type identifier, defined as {@value #TYPE_ID}
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        return this;
    }
    
    /**
     * {@inheritDoc}
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID for this class or its direct superclass, so a subclass lookup made with
        // EnvObjectStateUpdate stops here unless the subclass overrides it.
        return ((invokerClass == AbstractRouteStateUpdate.class) || 
                (invokerClass == AbstractRouteStateUpdate.class.getSuperclass()))?TYPE_ID:super.typeId(invokerClass); 
    }
    
    /** Attribute completeTrack */
    private RoutePointRefArrayUpdate _completeTrack;
    /** Attribute trackPortionsDown */
    private AbstractTrackPortionArrayUpdate _trackPortionsDown;
    /** Attribute trackPortionsUp */
    private AbstractTrackPortionArrayUpdate _trackPortionsUp;
    /** Attribute vlPortions */
    private VerticalLimitPortionArrayUpdate _vlPortions;

    /**
    * Sets the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#completeTrack}
    * @param value A value of type RoutePointRefArrayUpdate
    */
    public void setCompleteTrack(RoutePointRefArrayUpdate value) {
        // The reference is stored as given, with no copy and no null check. Presence is only
        // checked later by the attribute engine during validation.
        this._completeTrack = value;
    }    

    /**
    * Returns the value of the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#completeTrack}
    * @return The value, which will be of type RoutePointRefArrayUpdate
    */
    public RoutePointRefArrayUpdate getCompleteTrack() {
        return this._completeTrack;
    }
    /**
    * Sets the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#trackPortionsDown}
    * @param value A value of type AbstractTrackPortionArrayUpdate
    */
    public void setTrackPortionsDown(AbstractTrackPortionArrayUpdate value) {
        this._trackPortionsDown = value;
    }    

    /**
    * Returns the value of the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#trackPortionsDown}
    * @return The value, which will be of type AbstractTrackPortionArrayUpdate
    */
    public AbstractTrackPortionArrayUpdate getTrackPortionsDown() {
        return this._trackPortionsDown;
    }
    /**
    * Sets the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#trackPortionsUp}
    * @param value A value of type AbstractTrackPortionArrayUpdate
    */
    public void setTrackPortionsUp(AbstractTrackPortionArrayUpdate value) {
        this._trackPortionsUp = value;
    }    

    /**
    * Returns the value of the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#trackPortionsUp}
    * @return The value, which will be of type AbstractTrackPortionArrayUpdate
    */
    public AbstractTrackPortionArrayUpdate getTrackPortionsUp() {
        return this._trackPortionsUp;
    }
    /**
    * Sets the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#vlPortions}
    * @param value A value of type VerticalLimitPortionArrayUpdate
    */
    public void setVlPortions(VerticalLimitPortionArrayUpdate value) {
        this._vlPortions = value;
    }    

    /**
    * Returns the value of the attribute identified by {@link selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate.Attributes#vlPortions}
    * @return The value, which will be of type VerticalLimitPortionArrayUpdate
    */
    public VerticalLimitPortionArrayUpdate getVlPortions() {
        return this._vlPortions;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The four route attributes do not contribute to the hash, which stays the superclass
        // value.
        int code = super.hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context){
        boolean equals = (this == o);

        // The superclass state is compared first, then the type. Only then is the cast made and
        // the four attributes compared in declaration order, stopping at the first mismatch.
        if(!equals && super.deepEquals(o, context) && (o instanceof AbstractRouteStateUpdate)) {
            final AbstractRouteStateUpdate that = (AbstractRouteStateUpdate)o;
            
            // Relies on the attribute engines that Engine.initialise creates. Each comparison
            // shares the same context so cycles are handled across attributes.
            equals = Engine.instance._completeTrack.deepEquals(this._completeTrack, that._completeTrack, context) &&
              Engine.instance._trackPortionsDown.deepEquals(this._trackPortionsDown, that._trackPortionsDown, context) &&
              Engine.instance._trackPortionsUp.deepEquals(this._trackPortionsUp, that._trackPortionsUp, context) &&
              Engine.instance._vlPortions.deepEquals(this._vlPortions, that._vlPortions, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =  validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Calls the validation method on attributes contained in this instance
     *
     * @see AttributeEngine#validate(Object, ValidateContext, NMVersion)
     */
    private  List<AttributeValidationError>  validateAttributes(ValidateContext context, NMVersion version) {
        // Errors from all four attributes are accumulated without stopping at the first one. The
        // list stays null if none fails.
        List<AttributeValidationError>  errors = null;
        final Engine engine = Engine.instance;
        errors = AttributeEngine.add(errors, engine._completeTrack.validate(this._completeTrack, context, version));
        errors = AttributeEngine.add(errors, engine._trackPortionsDown.validate(this._trackPortionsDown, context, version));
        errors = AttributeEngine.add(errors, engine._trackPortionsUp.validate(this._trackPortionsUp, context, version));
        errors = AttributeEngine.add(errors, engine._vlPortions.validate(this._vlPortions, context, version));
 
        return errors;
    }

    /**
     * Calls {@link AttributeEngine#deepCopy(Object, CopyContext)} on attributes contained in this instance
     */
    protected void deepCopyAttributes(AbstractRouteStateUpdate copy, CopyContext context) {
        // Superclass attributes are copied first, then each attribute through its engine with the
        // shared context. Each cast assumes the engine returns the attribute's own type.
        super.deepCopyAttributes(copy, context);
        copy._completeTrack = (RoutePointRefArrayUpdate) Engine.instance._completeTrack.deepCopy(this._completeTrack, context);
        copy._trackPortionsDown = (AbstractTrackPortionArrayUpdate) Engine.instance._trackPortionsDown.deepCopy(this._trackPortionsDown, context);
        copy._trackPortionsUp = (AbstractTrackPortionArrayUpdate) Engine.instance._trackPortionsUp.deepCopy(this._trackPortionsUp, context);
        copy._vlPortions = (VerticalLimitPortionArrayUpdate) Engine.instance._vlPortions.deepCopy(this._vlPortions, context);
        
    }

    /**
     * Calls {@link AttributeEngine#delta(Object, Object, DeltaContext)} on attributes contained in this instance,
     * restricted to the attributes of the class delta policy when one is registered
     */
    protected List<AttributeDelta> deltaAttributes(AbstractRouteStateUpdate that, DeltaContext context){
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up with this abstract class's TYPE_ID, not the subclass id, so one
        // policy governs these four attributes for every route state update subtype.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy, all four attributes are compared using each engine's default
            // algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._completeTrack.delta(this._completeTrack, that._completeTrack, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._trackPortionsDown.delta(this._trackPortionsDown, that._trackPortionsDown, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._trackPortionsUp.delta(this._trackPortionsUp, that._trackPortionsUp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._vlPortions.delta(this._vlPortions, that._vlPortions, context));

        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy assigns. Unlisted attributes never produce a delta.
            if (classPolicy.containsAttribute(AbstractRouteStateUpdate.Attributes.completeTrack)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractRouteStateUpdate.Attributes.completeTrack);
              deltas = AttributeEngine.add(deltas, Engine.instance._completeTrack.delta(this._completeTrack, that._completeTrack, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractRouteStateUpdate.Attributes.trackPortionsDown)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractRouteStateUpdate.Attributes.trackPortionsDown);
              deltas = AttributeEngine.add(deltas, Engine.instance._trackPortionsDown.delta(this._trackPortionsDown, that._trackPortionsDown, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractRouteStateUpdate.Attributes.trackPortionsUp)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractRouteStateUpdate.Attributes.trackPortionsUp);
              deltas = AttributeEngine.add(deltas, Engine.instance._trackPortionsUp.delta(this._trackPortionsUp, that._trackPortionsUp, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractRouteStateUpdate.Attributes.vlPortions)) {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractRouteStateUpdate.Attributes.vlPortions);
              deltas = AttributeEngine.add(deltas, Engine.instance._vlPortions.delta(this._vlPortions, that._vlPortions, algorithm, context));
            }

        }
        return deltas;
    }
    
    /**
     * Pseudo enum representing the attributes of a AbstractRouteStateUpdate.
     * Attributes are not language keys - they should be programmatic constructs.
     */
    public enum Attributes implements Versioned{
        /** See {@link EnvObjectStateUpdate#_period} */
        period,
        /** See {@link #_completeTrack} */
        completeTrack,
        /** See {@link #_trackPortionsDown} */
        trackPortionsDown,
        /** See {@link #_trackPortionsUp} */
        trackPortionsUp,
        /** See {@link #_vlPortions} */
        vlPortions
        ;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // No attribute depends on the NMVersion.
            return true;
        }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Engine inner class for the {@link AbstractRouteStateUpdate} class
     * Contains {@link AttributeEngine attribute engines} associated to each attribute,
     * used for deep copy, validation and delta computation.
     */
    public static class Engine extends EnvObjectStateUpdate.Engine{
        /**
         * Engine for an abstract, non-final type. Concrete subclasses supply instances.
         */
        public static final Engine instance = new Engine(AbstractRouteStateUpdate.class, true, false);
        /** Attribute engine for completeTrack */
        public AttributeEngine<AbstractRouteStateUpdate.Attributes> _completeTrack;
        /** Attribute engine for trackPortionsDown */
        public AttributeEngine<AbstractRouteStateUpdate.Attributes> _trackPortionsDown;
        /** Attribute engine for trackPortionsUp */
        public AttributeEngine<AbstractRouteStateUpdate.Attributes> _trackPortionsUp;
        /** Attribute engine for vlPortions */
        public AttributeEngine<AbstractRouteStateUpdate.Attributes> _vlPortions;

        protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Instantiates the AbstractRouteStateUpdate type engine
         */
        @Override
        protected void initialise() {
            super.initialise();
            
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // A single affecting-contexts set is shared by all four attribute engines, while each
            // gets its own contextual engine and optionality maps. All of these are left empty
            // here.
            final HashSet<ValidationContext> affectingContexts = new HashSet<>();

            // Each attribute is delegated to the class engine of its value type. The same true
            // flag is passed for all four attributes.
            defaultEngine = new ClassTypeEngine(RoutePointRefArrayUpdate.Engine.instance);
            
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._completeTrack = new AttributeEngine<>(AbstractRouteStateUpdate.Attributes.completeTrack, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(AbstractTrackPortionArrayUpdate.Engine.instance);
            
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._trackPortionsDown = new AttributeEngine<>(AbstractRouteStateUpdate.Attributes.trackPortionsDown, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // trackPortionsUp uses the same element engine as trackPortionsDown but through a
            // separate ClassTypeEngine instance.
            defaultEngine = new ClassTypeEngine(AbstractTrackPortionArrayUpdate.Engine.instance);
            
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._trackPortionsUp = new AttributeEngine<>(AbstractRouteStateUpdate.Attributes.trackPortionsUp, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(VerticalLimitPortionArrayUpdate.Engine.instance);
            
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._vlPortions = new AttributeEngine<>(AbstractRouteStateUpdate.Attributes.vlPortions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public AbstractRouteStateUpdate create() {
            // Creating an abstract type always fails. Instances must come from the engine of a
            // concrete subclass.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate\\'");
        }
    }
}
