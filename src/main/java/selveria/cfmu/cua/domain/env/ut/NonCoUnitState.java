/*
 * Abstract model class for a unit state that adds seven attributes to UnitState: a country header
 * and arrays of addresses, aerodrome units, airspace units, related routes, IFPS error groups and
 * delegated airspaces. Deep equality, validation, deep copy and delta computation each run the
 * UnitState step first. They then pass each attribute through its AttributeEngine on the shared
 * Engine.instance singleton, in the order the fields are declared. Engine.initialise builds those
 * attribute engines and must run before any of these methods. An optional Helper, installed once
 * through the static initialise method, adds manual checks to validation.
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
import selveria.cfmu.cua.domain.env.as.CdrInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Abstract: Engine.create throws, so every real instance is one of the subtypes named in
 * Discriminator.
 */
public abstract
class NonCoUnitState extends UnitState
{
    // DISCRIMINATORS

    public static enum Discriminator
    {
        /**
         * discriminator resolves these constants with Enum.valueOf, so each name must match
         * exactly the string that the subtype returns from typeId(NonCoUnitState.class).
         */
        _env_ut_ReducedUnitState,
        _env_ut_FsaoState,
        _env_ut_DpioState,
        _env_ut_AnspState
    }


    /**
     * Returns the discriminator for the specified object (must either be the class in question
     * or a static sub-type).
     */
    public static Discriminator discriminator(NonCoUnitState value)
    {
        // Enum.valueOf throws IllegalArgumentException when the returned id names no constant, and
        // a null value throws NullPointerException before any lookup.
        return Discriminator.valueOf(value.typeId(NonCoUnitState.class));
    }


    // NESTED

    public interface Helper
    {
        /**
         * A null return means no manual errors; validateClass checks for null before reading the
         * array.
         */
        ManualValidationError[] validate(NonCoUnitState value, ValidateContext context);
    }


    // STATIC ATTRIBUTES

    private static Helper helper;


    // METHODS

    public static void initialise(Helper helper)
    {
        // The helper is stored in a static field, so it is shared by all instances; until this is
        // called, validateClass skips manual checks.
        NonCoUnitState.helper = helper;
    }


    @Override
    public String typeId()
    {
        // The same id is the key that deltaAttributes uses to look up a ClassDeltaPolicy, and the
        // type name that validateClass passes to ClassTypeEngine.add.
        return TYPE_ID;
    }


    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity, not a key value taken from its
        // attributes.
        return this;
    }


    @Override
    public String typeId(Class<?> invokerClass)
    {
        // A call naming this class or its direct superclass, UnitState, answers with this class's
        // id. Any other class, such as an ancestor higher up, is passed to UnitState's version.
        return invokerClass == NonCoUnitState.class ||
               invokerClass == NonCoUnitState.class.getSuperclass() ?
               TYPE_ID : super.typeId(invokerClass);
    }


    // FIXED ATTRIBUTE ACCESSORS

    public void setCountry(EnvObjectHeader country)
    {
        // Stores the reference as given, with no copy and no null check.
        this._country = country;
    }

    public EnvObjectHeader getCountry()
    {
        return this._country;
    }

    /**
     * The caller's array is kept, not copied, so later changes to its elements show through this
     * object. The same holds for every array setter below, and the getters return the stored array
     * itself.
     */
    public void setAddresses(UnitAddress[] addresses)
    {
        this._addresses = addresses;
    }

    public UnitAddress[] getAddresses()
    {
        return this._addresses;
    }

    public void setAerodromeUnits(EnvObjectHeader[] aerodromeUnits)
    {
        this._aerodromeUnits = aerodromeUnits;
    }

    public EnvObjectHeader[] getAerodromeUnits()
    {
        return this._aerodromeUnits;
    }

    public void setAirspaceUnits(EnvObjectHeader[] airspaceUnits)
    {
        this._airspaceUnits = airspaceUnits;
    }

    public EnvObjectHeader[] getAirspaceUnits()
    {
        return this._airspaceUnits;
    }

    public void setRelatedRoutes(CdrInfo[] relatedRoutes)
    {
        this._relatedRoutes = relatedRoutes;
    }

    public CdrInfo[] getRelatedRoutes()
    {
        return this._relatedRoutes;
    }

    public void setIfpsErrorGroup(IfpsErrorGroup[] ifpsErrorGroup)
    {
        this._ifpsErrorGroup = ifpsErrorGroup;
    }

    public IfpsErrorGroup[] getIfpsErrorGroup()
    {
        return this._ifpsErrorGroup;
    }

    public void setDelegatedAirspaces(AirspaceDelegation[] delegatedAirspaces)
    {
        this._delegatedAirspaces = delegatedAirspaces;
    }

    public AirspaceDelegation[] getDelegatedAirspaces()
    {
        return this._delegatedAirspaces;
    }


    // STANDARD METHODS

    @Override
    public int hashCode()
    {
        // None of the seven attributes here feed the hash, so objects that differ only in them
        // share a hash code.
        int code = super.hashCode();
        return code;
    }


    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The identity test returns true before any attribute is compared.
        boolean equals = this == o;
        // The superclass comparison runs before the instanceof test, so UnitState's attributes are
        // checked first. A non-NonCoUnitState argument leaves the result false.
        if (!equals && super.deepEquals(o, context) && o instanceof NonCoUnitState)
        {
            NonCoUnitState that = (NonCoUnitState)o;
            // Each attribute is compared through its own engine with the same EqualsContext. The
            // && chain stops at the first attribute that differs.
            equals =
                Engine.class.cast(Engine.instance)._country.deepEquals(this._country, that._country, context) &&
                Engine.class.cast(Engine.instance)._addresses.deepEquals(this._addresses, that._addresses, context) &&
                Engine.class.cast(Engine.instance)._aerodromeUnits.deepEquals(this._aerodromeUnits, that._aerodromeUnits, context) &&
                Engine.class.cast(Engine.instance)._airspaceUnits.deepEquals(this._airspaceUnits, that._airspaceUnits, context) &&
                Engine.class.cast(Engine.instance)._relatedRoutes.deepEquals(this._relatedRoutes, that._relatedRoutes, context) &&
                Engine.class.cast(Engine.instance)._ifpsErrorGroup.deepEquals(this._ifpsErrorGroup, that._ifpsErrorGroup, context) &&
                Engine.class.cast(Engine.instance)._delegatedAirspaces.deepEquals(this._delegatedAirspaces, that._delegatedAirspaces, context);
        }
        return equals;
    }


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // validationErrorsStr stays null throughout and is handed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        ManualValidationError[] emElementErrors = null;

        // The superclass error and the per-attribute errors are gathered before the helper runs,
        // and all of them are merged at the end.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


        switch (ValidationContext.get(context))
        {
        }

        if (helper != null)
        {
           // The helper receives this object and the context, but not the NMVersion.
           emElementErrors = helper.validate(this, context);
        }
        if (emElementErrors != null)
        {
          // Only the name() of each manual error is passed on. For example, two helper errors
          // become a two-element String array holding their names in the same order.
          emElementErrorsStr = new String[emElementErrors.length];
          for(int i=0; i< emElementErrors.length; i++)
          {
            emElementErrorsStr[i] = emElementErrors[i].name();
          }
        }
        // Merges the superclass result, the attribute errors and the manual error names under this
        // class's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // errors starts as null, and each AttributeEngine.add call returns the list to carry
        // forward, so the result may be null.
        List<AttributeValidationError> errors = null;
        // Each attribute is validated by its engine against the same context and version.
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._country.validate(this._country, context, version));
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._addresses.validate(this._addresses, context, version));
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._aerodromeUnits.validate(this._aerodromeUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._airspaceUnits.validate(this._airspaceUnits, context, version));
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._relatedRoutes.validate(this._relatedRoutes, context, version));
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._ifpsErrorGroup.validate(this._ifpsErrorGroup, context, version));
        errors = AttributeEngine.add(errors, Engine.class.cast(Engine.instance)._delegatedAirspaces.validate(this._delegatedAirspaces, context, version));

        return errors;
    }


    /**
     * Copies the UnitState attributes first, then each local attribute through its engine with the
     * shared CopyContext. Each cast relies on the engine returning a value of the attribute's own
     * type.
     */
    protected void deepCopyAttributes(NonCoUnitState copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._country = (EnvObjectHeader)Engine.class.cast(Engine.instance)._country.deepCopy(this._country, context);
        copy._addresses = (UnitAddress[])Engine.class.cast(Engine.instance)._addresses.deepCopy(this._addresses, context);
        copy._aerodromeUnits = (EnvObjectHeader[])Engine.class.cast(Engine.instance)._aerodromeUnits.deepCopy(this._aerodromeUnits, context);
        copy._airspaceUnits = (EnvObjectHeader[])Engine.class.cast(Engine.instance)._airspaceUnits.deepCopy(this._airspaceUnits, context);
        copy._relatedRoutes = (CdrInfo[])Engine.class.cast(Engine.instance)._relatedRoutes.deepCopy(this._relatedRoutes, context);
        copy._ifpsErrorGroup = (IfpsErrorGroup[])Engine.class.cast(Engine.instance)._ifpsErrorGroup.deepCopy(this._ifpsErrorGroup, context);
        copy._delegatedAirspaces = (AirspaceDelegation[])Engine.class.cast(Engine.instance)._delegatedAirspaces.deepCopy(this._delegatedAirspaces, context);
    }


    protected List<AttributeDelta> deltaAttributes(NonCoUnitState that, DeltaContext context)
    {
        // Deltas for the UnitState attributes come first; this class's deltas are added after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy, all seven attributes are compared using each engine's default delta
        // algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._country.delta(this._country, that._country, context));
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._addresses.delta(this._addresses, that._addresses, context));
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._aerodromeUnits.delta(this._aerodromeUnits, that._aerodromeUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._airspaceUnits.delta(this._airspaceUnits, that._airspaceUnits, context));
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._relatedRoutes.delta(this._relatedRoutes, that._relatedRoutes, context));
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._ifpsErrorGroup.delta(this._ifpsErrorGroup, that._ifpsErrorGroup, context));
            deltas = AttributeEngine.add(deltas, Engine.class.cast(Engine.instance)._delegatedAirspaces.delta(this._delegatedAirspaces, that._delegatedAirspaces, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives. For example, a policy listing only country and addresses yields
            // deltas for those two, plus the superclass deltas.
            TypeDeltaAlgorithm  algorithm;

            // Each of the following blocks repeats the same two steps for one attribute: look up
            // its algorithm, then add the engine's delta.
            if (classPolicy.containsAttribute(Attributes.country))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.country);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._country.delta(this._country, that._country, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.addresses))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresses);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._addresses.delta(this._addresses, that._addresses, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.aerodromeUnits))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeUnits);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._aerodromeUnits.delta(this._aerodromeUnits, that._aerodromeUnits, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.airspaceUnits))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceUnits);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._airspaceUnits.delta(this._airspaceUnits, that._airspaceUnits, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.relatedRoutes))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relatedRoutes);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._relatedRoutes.delta(this._relatedRoutes, that._relatedRoutes, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.ifpsErrorGroup))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsErrorGroup);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._ifpsErrorGroup.delta(this._ifpsErrorGroup, that._ifpsErrorGroup, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delegatedAirspaces))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegatedAirspaces);
                deltas = AttributeEngine.add(deltas,
                    Engine.class.cast(Engine.instance)._delegatedAirspaces.delta(this._delegatedAirspaces, that._delegatedAirspaces, algorithm, context));
            }

        }
        // May be null if no step added anything, since the list is only ever replaced by
        // AttributeEngine.add results.
        return deltas;
    }


    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for every version.
        return true;
    }


    // INSTANCE ATTRIBUTES

    private EnvObjectHeader _country;
    /**
     * All seven fields stay null until set, because no code here gives them a starting value.
     * Every copy, compare, validate and delta method walks them in this order.
     */
    private UnitAddress[] _addresses;
    private EnvObjectHeader[] _aerodromeUnits;
    private EnvObjectHeader[] _airspaceUnits;
    private CdrInfo[] _relatedRoutes;
    private IfpsErrorGroup[] _ifpsErrorGroup;
    private AirspaceDelegation[] _delegatedAirspaces;


    // ATTRIBUTE MEMBERS

    public static enum Attributes implements Versioned
    {
        // global
        period,
        /**
         * Only the local constants below have attribute engines in this class; the global ones get
         * none here.
         */
        name,
        note,

        // local
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces;

        /**
         * Every attribute constant reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }


    // STATIC FIELDS

    private static final long serialVersionUID = 1L;

    /**
     * The id that typeId returns, that delta policies are looked up by, and that validation errors
     * are filed under.
     */
    public static final String TYPE_ID = "_env_ut_NonCoUnitState";


    // STATIC ATTRIBUTE ENGINE

    public static class Engine extends UnitState.Engine
    {

        // INSTANCE SINGLETON

        public static final Engine instance = new Engine(NonCoUnitState.class, true, false);


        // METHODS

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The shared instance is built with isAbstract true and isFinal false, matching an
            // abstract class that has subtypes.
            super(type, isAbstract, isFinal);
        }


        // PUBLIC INITIALISATION

        @Override
        public NonCoUnitState create()
        {
            // Any attempt to create an instance through this engine fails, because the class is
            // abstract.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.ut.NonCoUnitState\\'");
        }


        // PROTECTED INTERNALS

        @Override
        protected void initialise()
        {
            // The UnitState engines are set up first, and then this class's seven attribute
            // engines.
            super.initialise();

            // One affectingContexts set is shared by all seven AttributeEngine instances built
            // below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // ATTRIBUTE ENGINES

            defaultEngine = new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance);
            // Each attribute gets its own new, empty contextual maps, so no contextual engine or
            // optionality entry is registered for any of them here.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // country is a single value, so its default engine is a plain class-type engine for
            // EnvObjectHeader rather than an array engine.
            _country = new AttributeEngine<>(Attributes.country, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Each array attribute wraps a class-type engine for its element type in an
            // ArrayTypeEngine built with the same null and false arguments. Only the element
            // engine differs between attributes.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.env.ut.UnitAddress.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _addresses = new AttributeEngine<>(Attributes.addresses, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _aerodromeUnits = new AttributeEngine<>(Attributes.aerodromeUnits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.airspace.iem.EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _airspaceUnits = new AttributeEngine<>(Attributes.airspaceUnits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.env.as.CdrInfo.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _relatedRoutes = new AttributeEngine<>(Attributes.relatedRoutes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _ifpsErrorGroup = new AttributeEngine<>(Attributes.ifpsErrorGroup, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.env.ut.AirspaceDelegation.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _delegatedAirspaces = new AttributeEngine<>(Attributes.delegatedAirspaces, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }


        // INSTANCE ATTRIBUTES

        public AttributeEngine<Attributes> _country;
        /**
         * These public fields are read by NonCoUnitState through Engine.instance. They are
         * assigned only in initialise, so they are null before it runs, and any equality, copy,
         * validation or delta call made before then would fail on them.
         */
        public AttributeEngine<Attributes> _addresses;
        public AttributeEngine<Attributes> _aerodromeUnits;
        public AttributeEngine<Attributes> _airspaceUnits;
        public AttributeEngine<Attributes> _relatedRoutes;
        public AttributeEngine<Attributes> _ifpsErrorGroup;
        public AttributeEngine<Attributes> _delegatedAirspaces;

    }


}
