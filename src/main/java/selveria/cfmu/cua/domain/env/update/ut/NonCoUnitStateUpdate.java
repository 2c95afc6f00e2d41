/*
 * Abstract update record for a unit state that holds seven extra update attributes (country,
 * addresses, aerodrome and airspace units, related routes, error groups, delegated airspaces). It
 * plugs them into an engine framework for deep equality, deep copy, validation and delta
 * computation. Each of those operations first delegates to UnitStateUpdate for the inherited part,
 * then runs one AttributeEngine per own field, all held by the singleton Engine.instance. Those
 * engine fields are assigned only in Engine.initialise, so every such operation needs it to have
 * run first. An optional static Helper adds manual validation errors on top.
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefUpdate;
import selveria.cfmu.cua.domain.env.update.as.CdrInfoArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * NonCoUnitStateUpdate
 */
public abstract class NonCoUnitStateUpdate extends UnitStateUpdate {
    /**
     * serialVersionUID
     *
     */
    private static final long serialVersionUID = 1L;

    /**
     * Discriminator
     */
    public enum Discriminator {

        /**
         * Constants must match, character for character, the ids that concrete subclasses return
         * from typeId(NonCoUnitStateUpdate.class), because discriminator() resolves them with
         * Enum.valueOf.
         */
        _env_update_ut_AnspStateUpdate,
        _env_update_ut_FsaoStateUpdate,
        _env_update_ut_ReducedUnitStateUpdate,
        _env_update_ut_DpioStateUpdate
    }

    /* helper */
    private static Helper helper;

    /* type id */
    public static final String TYPE_ID = "_env_update_ut_NonCoUnitStateUpdate";

    /* attributes */
    private EnvObjectRefUpdate _country;
    /**
     * Each attribute field is read and written only through its matching engine in
     * Engine.instance. Adding an attribute means touching deepEquals, validateAttributes,
     * deepCopyAttributes, deltaAttributes, the Attributes enum and Engine.initialise together.
     */
    private UnitAddressArrayUpdate _addresses;
    private EnvObjectRefArrayUpdate _aerodromeUnits;
    private EnvObjectRefArrayUpdate _airspaceUnits;
    private CdrInfoArrayUpdate _relatedRoutes;
    private IfpsErrorGroupArrayUpdate _ifpsErrorGroup;
    private AirspaceDelegationUpdate _delegatedAirspaces;

    /**
     * Discriminator allows easy virtual switch on type of subclass
     * 
     */
    public static Discriminator discriminator(NonCoUnitStateUpdate value) {
        // Calls the virtual typeId(Class) with this class as invoker, so a subclass override
        // decides the id. If the id names no constant of the enum, valueOf throws
        // IllegalArgumentException; this class's own implementation would answer TYPE_ID, which is
        // not among the constants.
        return Discriminator.valueOf(value.typeId(NonCoUnitStateUpdate.class));
    }

    /**
     * Sets the validation helper of this class
     * 
     * @param helper the helper for this class
     */
    public static void initialise(Helper helper) {
        // The helper is a single static slot shared by every instance and thread; each call
        // replaces the previous helper, and passing null switches manual validation off.
        NonCoUnitStateUpdate.helper = helper;
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deltaId()
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so delta matching for this type goes by
        // reference rather than by any attribute value.
        return this;
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#typeId(Class)
     */
    public String typeId(Class<?> invokerClass) {
        // Answers with TYPE_ID both for this class and for its direct superclass UnitStateUpdate.
        // For example, typeId(UnitStateUpdate.class) on any instance that reaches this code yields
        // "_env_update_ut_NonCoUnitStateUpdate"; any other invoker is passed up the hierarchy.
        if (invokerClass == NonCoUnitStateUpdate.class ||
                invokerClass == NonCoUnitStateUpdate.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * @param country the _country to set
     */
    public void setCountry(EnvObjectRefUpdate country) {
        _country = country;
    }

    /**
     * @return the _country
     */
    public EnvObjectRefUpdate getCountry() {
        return _country;
    }

    /**
     * @param addresses the _addresses to set
     */
    public void setAddresses(UnitAddressArrayUpdate addresses) {
        _addresses = addresses;
    }

    /**
     * @return the _addresses
     */
    public UnitAddressArrayUpdate getAddresses() {
        return _addresses;
    }

    /**
     * @param aerodromeUnits the _aerodromeUnits to set
     */
    public void setAerodromeUnits(EnvObjectRefArrayUpdate aerodromeUnits) {
        _aerodromeUnits = aerodromeUnits;
    }

    /**
     * @return the _aerodromeUnits
     */
    public EnvObjectRefArrayUpdate getAerodromeUnits() {
        return _aerodromeUnits;
    }

    /**
     * @param airspaceUnits the _airspaceUnits to set
     */
    public void setAirspaceUnits(EnvObjectRefArrayUpdate airspaceUnits) {
        _airspaceUnits = airspaceUnits;
    }

    /**
     * @return the _airspaceUnits
     */
    public EnvObjectRefArrayUpdate getAirspaceUnits() {
        return _airspaceUnits;
    }

    /**
     * @param relatedRoutes the _relatedRoutes to set
     */
    public void setRelatedRoutes(CdrInfoArrayUpdate relatedRoutes) {
        _relatedRoutes = relatedRoutes;
    }

    /**
     * @return the _relatedRoutes
     */
    public CdrInfoArrayUpdate getRelatedRoutes() {
        return _relatedRoutes;
    }

    /**
     * @param ifpsErrorGroup the _ifpsErrorGroup to set
     */
    public void setIfpsErrorGroup(IfpsErrorGroupArrayUpdate ifpsErrorGroup) {
        _ifpsErrorGroup = ifpsErrorGroup;
    }

    /**
     * @return the _ifpsErrorGroup
     */
    public IfpsErrorGroupArrayUpdate getIfpsErrorGroup() {
        return _ifpsErrorGroup;
    }

    /**
     * @param delegatedAirspaces the _delegatedAirspaces to set
     */
    public void setDelegatedAirspaces(AirspaceDelegationUpdate delegatedAirspaces) {
        _delegatedAirspaces = delegatedAirspaces;
    }

    /**
     * @return the _delegatedAirspaces
     */
    public AirspaceDelegationUpdate getDelegatedAirspaces() {
        return _delegatedAirspaces;
    }

    /**
     * @return hash code of this object
     */
    public int hashCode() {
        // Only the superclass hash is used; none of the seven attributes declared here enter it.
        int code = super.hashCode();
        return code;
    }

    /**
     * @return whether this object deeply equals the given one
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Reference identity short-circuits to true without consulting the engines or the
        // superclass.
        boolean equals = (this == o);
        // The superclass comparison runs before the type check, so inherited attributes must match
        // before the own ones are looked at; a non-NonCoUnitStateUpdate argument leaves the result
        // false.
        if (!equals && super.deepEquals(o, context) && o instanceof NonCoUnitStateUpdate) {
            NonCoUnitStateUpdate that = (NonCoUnitStateUpdate) o;
            // Each attribute is compared by its own engine in declaration order, and && stops at
            // the first mismatch, so later engines are not called once an earlier attribute
            // differs.
            equals =

                    Engine.instance._country.deepEquals(this._country, that._country, context) &&

                            Engine.instance._addresses.deepEquals(this._addresses, that._addresses, context) &&

                            Engine.instance._aerodromeUnits.deepEquals(this._aerodromeUnits, that._aerodromeUnits, context) &&

                            Engine.instance._airspaceUnits.deepEquals(this._airspaceUnits, that._airspaceUnits, context) &&

                            Engine.instance._relatedRoutes.deepEquals(this._relatedRoutes, that._relatedRoutes, context) &&

                            Engine.instance._ifpsErrorGroup.deepEquals(this._ifpsErrorGroup, that._ifpsErrorGroup, context) &&

                            Engine.instance._delegatedAirspaces.deepEquals(this._delegatedAirspaces, that._delegatedAirspaces, context);
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Collects three sources into one result: the superclass error, per-attribute errors from
        // validateAttributes, and manual errors from the helper.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        // Never assigned in this method, so ClassTypeEngine.add always receives null for the
        // per-context error map from this class.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ManualValidationError[] emElementErrors = null;
        // The switch on the validation context has only a default branch, so the helper is
        // consulted the same way whatever context is active.
        switch (ValidationContext.get(context)) {

            default:

                // With no helper installed through initialise, no manual errors are produced and
                // emElementErrors stays null.
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }

                break;
        }
        if (emElementErrors != null) {
            // Manual errors are passed on by enum constant name only. For example, a helper
            // returning two errors yields a two-element string array of their names in the same
            // order; a null array from the helper leaves the strings null.
            emElementErrorsStr = new String[emElementErrors.length];
            for (int i = 0; i < emElementErrors.length; i++) {
                emElementErrorsStr[i] = emElementErrors[i].name();
            }
        }
        // typeId() is called virtually, so the errors are filed under the runtime class's id when
        // a subclass overrides it, not necessarily under TYPE_ID.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts as null; each AttributeEngine.add result replaces it, so what is returned when no
        // attribute reports an error depends on that method.
        List<AttributeValidationError> errors = null;

        // Attributes are validated in declaration order and against the given version; each engine
        // validates its own field value.
        errors = AttributeEngine.add(errors, Engine.instance._country.validate(_country, context, version)); // _country

        errors = AttributeEngine.add(errors, Engine.instance._addresses.validate(_addresses, context, version)); // _addresses

        errors = AttributeEngine.add(errors, Engine.instance._aerodromeUnits.validate(_aerodromeUnits, context, version)); // _aerodromeUnits

        errors = AttributeEngine.add(errors, Engine.instance._airspaceUnits.validate(_airspaceUnits, context, version)); // _airspaceUnits

        errors = AttributeEngine.add(errors, Engine.instance._relatedRoutes.validate(_relatedRoutes, context, version)); // _relatedRoutes

        errors = AttributeEngine.add(errors, Engine.instance._ifpsErrorGroup.validate(_ifpsErrorGroup, context, version)); // _ifpsErrorGroup

        errors = AttributeEngine.add(errors, Engine.instance._delegatedAirspaces.validate(_delegatedAirspaces, context, version)); // _delegatedAirspaces

        return errors;
    }

    /**
     * Deep copy attributes
     * 
     * @param copy the copied object
     * @param context the copy context
     */
    protected void deepCopyAttributes(NonCoUnitStateUpdate copy, CopyContext context) {
        // Inherited attributes are copied first, then each own field is copied by its engine with
        // the same context and cast back to the field's declared type.
        super.deepCopyAttributes(copy, context);
        // The cast relies on the country engine wrapping EnvObjectRefUpdate.Engine.instance, as
        // set up in Engine.initialise; pairing a different engine there would fail here with
        // ClassCastException.
        copy._country = (EnvObjectRefUpdate) Engine.instance._country.deepCopy(this._country, context);
        copy._addresses = (UnitAddressArrayUpdate) Engine.instance._addresses.deepCopy(this._addresses, context);
        // Aerodrome and airspace units share the EnvObjectRefArrayUpdate engine type but are
        // copied as separate fields.
        copy._aerodromeUnits = (EnvObjectRefArrayUpdate) Engine.instance._aerodromeUnits.deepCopy(this._aerodromeUnits, context);
        copy._airspaceUnits = (EnvObjectRefArrayUpdate) Engine.instance._airspaceUnits.deepCopy(this._airspaceUnits, context);
        copy._relatedRoutes = (CdrInfoArrayUpdate) Engine.instance._relatedRoutes.deepCopy(this._relatedRoutes, context);
        copy._ifpsErrorGroup = (IfpsErrorGroupArrayUpdate) Engine.instance._ifpsErrorGroup.deepCopy(this._ifpsErrorGroup, context);
        copy._delegatedAirspaces = (AirspaceDelegationUpdate) Engine.instance._delegatedAirspaces.deepCopy(this._delegatedAirspaces, context);
    }

    /**
     * Computes delta between this and other object
     * 
     * @param that the other object
     * @param context the delta context
     * @return the delta list
     */
    protected List<AttributeDelta> deltaAttributes(NonCoUnitStateUpdate that, DeltaContext context) {
        // Starts from the superclass deltas so inherited attribute changes come first in the
        // returned list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The context may carry a policy for this type id; its presence switches from delta-all to
        // delta-only-listed attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy every one of the seven attributes is compared with its engine's default
        // delta algorithm.
        if (classPolicy == null) {

            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._country.delta(this._country, that._country, context));
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._addresses.delta(this._addresses, that._addresses, context));
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._aerodromeUnits.delta(this._aerodromeUnits, that._aerodromeUnits, context));
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._airspaceUnits.delta(this._airspaceUnits, that._airspaceUnits, context));
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._relatedRoutes.delta(this._relatedRoutes, that._relatedRoutes, context));
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._ifpsErrorGroup.delta(this._ifpsErrorGroup, that._ifpsErrorGroup, context));
            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._delegatedAirspaces.delta(this._delegatedAirspaces, that._delegatedAirspaces, context));

        } else {

            // With a policy only the attributes it lists are compared, each with the algorithm the
            // policy assigns. For example, a policy naming just country and addresses adds at most
            // those two deltas from this class, and the other five are ignored.
            if (classPolicy.containsAttribute(Attributes.country)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.country);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._country.delta(
                                        this._country, that._country, algorithm, context));
            }

            // Same pattern as country: a missing entry skips addresses entirely, not merely its
            // default algorithm.
            if (classPolicy.containsAttribute(Attributes.addresses)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresses);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._addresses.delta(
                                        this._addresses, that._addresses, algorithm, context));
            }

            // Aerodrome units are looked up under their own Attributes key, independent of
            // airspaceUnits even though both use the same engine type.
            if (classPolicy.containsAttribute(Attributes.aerodromeUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeUnits);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._aerodromeUnits.delta(
                                        this._aerodromeUnits, that._aerodromeUnits, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.airspaceUnits)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceUnits);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._airspaceUnits.delta(
                                        this._airspaceUnits, that._airspaceUnits, algorithm, context));
            }

            // Related routes use the algorithm the policy gives for relatedRoutes, falling back to
            // nothing if the key is absent.
            if (classPolicy.containsAttribute(Attributes.relatedRoutes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relatedRoutes);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._relatedRoutes.delta(
                                        this._relatedRoutes, that._relatedRoutes, algorithm, context));
            }

            // The error group attribute is compared only when the policy contains ifpsErrorGroup.
            if (classPolicy.containsAttribute(Attributes.ifpsErrorGroup)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsErrorGroup);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._ifpsErrorGroup.delta(
                                        this._ifpsErrorGroup, that._ifpsErrorGroup, algorithm, context));
            }

            // Last attribute checked, so when present its delta ends up at the end of the list
            // contributed by this class.
            if (classPolicy.containsAttribute(Attributes.delegatedAirspaces)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegatedAirspaces);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._delegatedAirspaces.delta(
                                        this._delegatedAirspaces, that._delegatedAirspaces, algorithm, context));
            }

        }
        // Holds the superclass deltas followed by this class's own, in the order of the checks
        // above.
        return deltas;
    }

    /**
     * Keys for attribute engines and delta policies. period, name and note get no engine in this
     * class; only the last seven are used by the methods here.
     */
    public enum Attributes implements Versioned {
        period,
        /**
         * name
         */
        name,
        note,

        /**
         * country
         */
        country,

        /**
         * addresses
         */
        addresses,

        /**
         * aerodromeUnits
         */
        aerodromeUnits,

        /**
         * airspaceUnits
         */
        airspaceUnits,

        /**
         * relatedRoutes
         */
        relatedRoutes,

        /**
         * ifpsErrorGroup
         */
        ifpsErrorGroup,

        /**
         * delegatedAirspaces
         */
        delegatedAirspaces;

        /**
         * Every constant reports support for every version, so no attribute here is filtered by
         * NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The type as a whole is reported as supported under every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Class helper class
     */
    public interface Helper {
        /**
         * Returns the manual validation errors for the given object; returning null is treated by
         * validateClass as having none.
         */
        ManualValidationError[] validate(NonCoUnitStateUpdate object, ValidateContext context);
    }

    /**
     * Class engine class
     */
    public static class Engine extends UnitStateUpdate.Engine {

        /* engine instance */
        public static final Engine instance = new Engine(NonCoUnitStateUpdate.class, true, false);

        /* attribute engines */
        public AttributeEngine<Attributes> _country;
        public AttributeEngine<Attributes> _addresses;
        public AttributeEngine<Attributes> _aerodromeUnits;
        public AttributeEngine<Attributes> _airspaceUnits;
        public AttributeEngine<Attributes> _relatedRoutes;
        public AttributeEngine<Attributes> _ifpsErrorGroup;
        public AttributeEngine<Attributes> _delegatedAirspaces;

        /**
         * Create the engine class
         * 
         * @param type this engine type
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The singleton above is built with isAbstract true and isFinal false, matching this
            // abstract class that concrete subclasses extend.
            super(type, isAbstract, isFinal);
        }

        /*
         * Sets up the attribute engines of this class.
         */
        protected void initialise() {
            // Inherited attribute engines are set up first, then one engine per own attribute is
            // assigned.
            super.initialise();
            // A single set is shared by all seven attribute engines; it is created empty and
            // nothing in this method adds to it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each attribute type engine wraps the singleton engine of the field's declared class,
            // which is what makes the casts in deepCopyAttributes hold.
            TypeEngine countryEngine = new ClassTypeEngine(EnvObjectRefUpdate.Engine.instance);
            // Per-context engine overrides and presence rules start as empty maps, so no
            // validation context changes how country is handled.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> countryContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> countryContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _country = new AttributeEngine<Attributes>(Attributes.country, true, countryEngine,
                    countryContextualEngines, countryContextualOptionality, affectingContexts);

            // Addresses follow the same pattern with UnitAddressArrayUpdate's engine and no
            // contextual overrides.
            TypeEngine addressesEngine = new ClassTypeEngine(UnitAddressArrayUpdate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> addressesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> addressesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _addresses = new AttributeEngine<Attributes>(Attributes.addresses, true, addressesEngine,
                    addressesContextualEngines, addressesContextualOptionality, affectingContexts);

            // Aerodrome and airspace units each get their own ClassTypeEngine instance, though
            // both wrap EnvObjectRefArrayUpdate.Engine.instance.
            TypeEngine aerodromeUnitsEngine = new ClassTypeEngine(EnvObjectRefArrayUpdate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> aerodromeUnitsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aerodromeUnitsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aerodromeUnits =
                    new AttributeEngine<Attributes>(Attributes.aerodromeUnits, true, aerodromeUnitsEngine,
                            aerodromeUnitsContextualEngines, aerodromeUnitsContextualOptionality, affectingContexts);

            TypeEngine airspaceUnitsEngine = new ClassTypeEngine(EnvObjectRefArrayUpdate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> airspaceUnitsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> airspaceUnitsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _airspaceUnits =
                    new AttributeEngine<Attributes>(Attributes.airspaceUnits, true, airspaceUnitsEngine,
                            airspaceUnitsContextualEngines, airspaceUnitsContextualOptionality, affectingContexts);

            // Related routes wrap the CdrInfoArrayUpdate engine from the as package, with empty
            // contextual maps.
            TypeEngine relatedRoutesEngine = new ClassTypeEngine(CdrInfoArrayUpdate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> relatedRoutesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> relatedRoutesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _relatedRoutes =
                    new AttributeEngine<Attributes>(Attributes.relatedRoutes, true, relatedRoutesEngine,
                            relatedRoutesContextualEngines, relatedRoutesContextualOptionality, affectingContexts);

            // The error group engine wraps IfpsErrorGroupArrayUpdate.Engine.instance, again with
            // no contextual engines or optionality.
            TypeEngine ifpsErrorGroupEngine = new ClassTypeEngine(IfpsErrorGroupArrayUpdate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ifpsErrorGroupContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ifpsErrorGroupContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ifpsErrorGroup =
                    new AttributeEngine<Attributes>(Attributes.ifpsErrorGroup, true, ifpsErrorGroupEngine,
                            ifpsErrorGroupContextualEngines, ifpsErrorGroupContextualOptionality, affectingContexts);

            // Delegated airspaces close the list; the same shared affectingContexts set is passed
            // here as to the other six.
            TypeEngine delegatedAirspacesEngine = new ClassTypeEngine(AirspaceDelegationUpdate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> delegatedAirspacesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> delegatedAirspacesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _delegatedAirspaces =
                    new AttributeEngine<Attributes>(Attributes.delegatedAirspaces, true, delegatedAirspacesEngine,
                            delegatedAirspacesContextualEngines, delegatedAirspacesContextualOptionality, affectingContexts);
        }

        /**
         * Instantiate an object of this class
         * 
         * @return the created object
         */
        public NonCoUnitStateUpdate create() {
            // The class is abstract, so the engine refuses to create instances; objects come only
            // from concrete subclass engines.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.ut.NonCoUnitStateUpdate\\'");
        }

    }

}
