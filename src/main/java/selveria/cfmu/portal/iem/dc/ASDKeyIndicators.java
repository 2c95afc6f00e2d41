/*
 * Holds one set of flight counts, delay totals, colour strings and a list of delay causes as a
 * model object with equality, validation, copying and delta support. Each primitive attribute
 * pairs a value with a null flag that starts true, and its getter throws
 * UndefinedPrimitiveFieldException until a setter clears the flag. The nested Engine keeps one
 * AttributeEngine per attribute in its shared instance. deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes all walk the attributes in the same order and hand each
 * value, with its flag where it has one, to that attribute's engine. The short forms
 * validate(role), delta(other), copy() and equals build a fresh IEM context and forward to the
 * forms that take a context.
 */
package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Key Indicators of Air Situation Display.
 */
public class ASDKeyIndicators
    implements ModelClass
{
    // static ---------------------------------------------------------------------------------------------------------
    /**
     * Type id.
     */
    public static final String TYPE_ID = "portal_dc_ASDKeyIndicators";

    private static final long serialVersionUID = 1L;
    // fields ---------------------------------------------------------------------------------------------------------
    /**
     * flightsTotal.
     */
    private int _flightsTotal;
    /**
     * Starts true, so a new object reports flightsTotal as absent; while it is true the int beside
     * it holds no meaningful value, and getters and delta ignore that value.
     */
    private boolean _flightsTotalNull=true;

    /**
     * flightsLanded.
     */
    private int _flightsLanded;
    /**
     * Same convention as the flightsTotal flag: true means absent, and only setFlightsLanded
     * clears it.
     */
    private boolean _flightsLandedNull=true;

    /**
     * flightsAirborne.
     */
    private int _flightsAirborne;
    /**
     * True until setFlightsAirborne runs; setFlightsAirborneNull sets it again without resetting
     * the int.
     */
    private boolean _flightsAirborneNull=true;

    /**
     * flightsExpected.
     */
    private int _flightsExpected;
    /**
     * Absence flag for flightsExpected, following the pattern of the other counters.
     */
    private boolean _flightsExpectedNull=true;

    /**
     * cumulatedDelay.
     * <p>This is the cumulated ATFM delay of all airborne flights.
     */
    private float _cumulatedDelay;
    /**
     * Absence flag for the float delay total; a stored 0.0 with this flag false is a real value,
     * not "unset".
     */
    private boolean _cumulatedDelayNull=true;

    /**
     * averageDelayPerFlight.
     * <p>This is the average ATFM delay per airborne flight.
     */
    private float _averageDelayPerFlight;
    /**
     * Absence flag for the average delay; the colour string below has its own separate state.
     */
    private boolean _averageDelayPerFlightNull=true;
    /**
     * Has no null flag: a null reference marks the colour as absent, and that reference goes
     * straight to the engines in equals, validation, copy and delta.
     */
    private String _averageDelayPerFlightColour;

    /**
     * enrouteDelay.
     * <p>This is the cumulated ATFM delay in seconds  of all airborne flights.
     */
    private long _enrouteDelay;
    /**
     * Absence flag for the long enroute delay, which delta turns into a null argument when true.
     */
    private boolean _enrouteDelayNull=true;

    /**
     * airportDelay.
     * <p>This is the cumulated A-CDM airport delay in seconds of all airborne flights.
     */
    private long _airportDelay;
    /**
     * Absence flag for the long airport delay.
     */
    private boolean _airportDelayNull=true;

    /**
     * flightsDelayedByMoreThan30Minutes.
     * <p>This is the number of airborne flights that are delayed for more than 30 minutes.
     */
    private int _flightsDelayedByMoreThan30Minutes;
    /**
     * Absence flag for the count of flights delayed by more than 30 minutes.
     */
    private boolean _flightsDelayedByMoreThan30MinutesNull=true;
    /**
     * Colour for the 30-minute count, with a null reference meaning absent, like the average-delay
     * colour.
     */
    private String _flightsDelayedByMoreThan30MinutesColour;

    /**
     * causes.
     * <p>This is the list of causes of delays in this region, for airborne flights.
     * <p>The causes are providing some indication of origin and type of delays in the region.
     */
    private List<ATFCMSituationCausedDelay> _causes;

    // properties -----------------------------------------------------------------------------------------------------
    public ASDKeyIndicators()
    {
    }

    /**
     * TYPE_ID is what delta compares against the other object's typeId and the key deltaAttributes
     * uses to fetch a ClassDeltaPolicy.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the delta identity of an object is the object reference and
     * not a key built from its attribute values.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores invokerClass and gives the same constant as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return TYPE_ID;
    }

    // ModelClass basic methods methods ------------------------------------------------------------------------------

    public void setFlightsTotal(int flightsTotal)
    {
        _flightsTotal = flightsTotal;
        // Clearing the flag makes the value visible to getters, validation and delta; setting 0
        // this way differs from leaving the attribute unset.
        _flightsTotalNull = false;
    }

    public int getFlightsTotal()
    {
        // Callers that cannot be sure the attribute is set should test isFlightsTotalNull first,
        // because reading an unset counter throws instead of returning 0.
        if (_flightsTotalNull) throw new UndefinedPrimitiveFieldException("flightsTotal");
        return _flightsTotal;
    }

    public void setFlightsTotalNull()
    {
        // Only raises the flag; the old int stays in the field, where getters and delta hide it
        // but deepCopy still copies it.
        _flightsTotalNull = true;
    }

    public boolean isFlightsTotalNull()
    {
        return _flightsTotalNull;
    }

    public void setFlightsLanded(int flightsLanded)
    {
        _flightsLanded = flightsLanded;
        _flightsLandedNull = false;
    }

    public int getFlightsLanded()
    {
        // Throws while flightsLanded is unset, even if a value was stored before
        // setFlightsLandedNull.
        if (_flightsLandedNull) throw new UndefinedPrimitiveFieldException("flightsLanded");
        return _flightsLanded;
    }

    public void setFlightsLandedNull()
    {
        _flightsLandedNull = true;
    }

    public boolean isFlightsLandedNull()
    {
        return _flightsLandedNull;
    }

    public void setFlightsAirborne(int flightsAirborne)
    {
        _flightsAirborne = flightsAirborne;
        _flightsAirborneNull = false;
    }

    public int getFlightsAirborne()
    {
        // Guards the read the same way, so an unset airborne count never yields the stale stored
        // int.
        if (_flightsAirborneNull) throw new UndefinedPrimitiveFieldException("flightsAirborne");
        return _flightsAirborne;
    }

    public void setFlightsAirborneNull()
    {
        _flightsAirborneNull = true;
    }

    public boolean isFlightsAirborneNull()
    {
        return _flightsAirborneNull;
    }

    public void setFlightsExpected(int flightsExpected)
    {
        _flightsExpected = flightsExpected;
        _flightsExpectedNull = false;
    }

    public int getFlightsExpected()
    {
        // Throws UndefinedPrimitiveFieldException naming "flightsExpected" while unset.
        if (_flightsExpectedNull) throw new UndefinedPrimitiveFieldException("flightsExpected");
        return _flightsExpected;
    }

    public void setFlightsExpectedNull()
    {
        _flightsExpectedNull = true;
    }

    public boolean isFlightsExpectedNull()
    {
        return _flightsExpectedNull;
    }

    public void setCumulatedDelay(float cumulatedDelay)
    {
        _cumulatedDelay = cumulatedDelay;
        _cumulatedDelayNull = false;
    }

    public float getCumulatedDelay()
    {
        // Unset float reads throw rather than returning 0.0f, so an unset value cannot pass for a
        // zero total.
        if (_cumulatedDelayNull) throw new UndefinedPrimitiveFieldException("cumulatedDelay");
        return _cumulatedDelay;
    }

    public void setCumulatedDelayNull()
    {
        _cumulatedDelayNull = true;
    }

    public boolean isCumulatedDelayNull()
    {
        return _cumulatedDelayNull;
    }

    public void setAverageDelayPerFlight(float averageDelayPerFlight)
    {
        // Stores the float as given, with no range check; NaN or negative values are accepted here
        // and left to the engine at validation time.
        _averageDelayPerFlight = averageDelayPerFlight;
        _averageDelayPerFlightNull = false;
    }

    public float getAverageDelayPerFlight()
    {
        // Read is guarded by the flag; the matching colour getter has no such guard and may return
        // null.
        if (_averageDelayPerFlightNull) throw new UndefinedPrimitiveFieldException("averageDelayPerFlight");
        return _averageDelayPerFlight;
    }

    public void setAverageDelayPerFlightNull()
    {
        _averageDelayPerFlightNull = true;
    }

    public boolean isAverageDelayPerFlightNull()
    {
        return _averageDelayPerFlightNull;
    }

    public void setAverageDelayPerFlightColour(String averageDelayPerFlightColour)
    {
        // Accepts null, which is how the colour is cleared, since it has no separate null setter.
        _averageDelayPerFlightColour = averageDelayPerFlightColour;
    }

    public String getAverageDelayPerFlightColour()
    {
        return _averageDelayPerFlightColour;
    }

    public void setEnrouteDelay(long enrouteDelay)
    {
        // Stores the long and marks it set; the doc comment gives the unit as seconds, and nothing
        // here converts it.
        _enrouteDelay = enrouteDelay;
        _enrouteDelayNull = false;
    }

    public long getEnrouteDelay()
    {
        // Throws while unset, as the int and float getters do.
        if (_enrouteDelayNull) throw new UndefinedPrimitiveFieldException("enrouteDelay");
        return _enrouteDelay;
    }

    public void setEnrouteDelayNull()
    {
        _enrouteDelayNull = true;
    }

    public boolean isEnrouteDelayNull()
    {
        return _enrouteDelayNull;
    }

    public void setAirportDelay(long airportDelay)
    {
        _airportDelay = airportDelay;
        _airportDelayNull = false;
    }

    public long getAirportDelay()
    {
        // Guarded read of the airport delay.
        if (_airportDelayNull) throw new UndefinedPrimitiveFieldException("airportDelay");
        return _airportDelay;
    }

    public void setAirportDelayNull()
    {
        _airportDelayNull = true;
    }

    public boolean isAirportDelayNull()
    {
        return _airportDelayNull;
    }

    public void setFlightsDelayedByMoreThan30Minutes(int flightsDelayedByMoreThan30Minutes)
    {
        // Stores the count and clears its flag; the colour for this count is set independently and
        // is not touched here.
        _flightsDelayedByMoreThan30Minutes = flightsDelayedByMoreThan30Minutes;
        _flightsDelayedByMoreThan30MinutesNull = false;
    }

    public int getFlightsDelayedByMoreThan30Minutes()
    {
        // Throws while unset, even if the colour for this count is present.
        if (_flightsDelayedByMoreThan30MinutesNull) throw new UndefinedPrimitiveFieldException("flightsDelayedByMoreThan30Minutes");
        return _flightsDelayedByMoreThan30Minutes;
    }

    public void setFlightsDelayedByMoreThan30MinutesNull()
    {
        _flightsDelayedByMoreThan30MinutesNull = true;
    }

    public boolean isFlightsDelayedByMoreThan30MinutesNull()
    {
        return _flightsDelayedByMoreThan30MinutesNull;
    }

    public void setFlightsDelayedByMoreThan30MinutesColour(String flightsDelayedByMoreThan30MinutesColour)
    {
        // Null clears the colour; no other attribute changes.
        _flightsDelayedByMoreThan30MinutesColour = flightsDelayedByMoreThan30MinutesColour;
    }

    public String getFlightsDelayedByMoreThan30MinutesColour()
    {
        return _flightsDelayedByMoreThan30MinutesColour;
    }

    public void setCauses(List<ATFCMSituationCausedDelay> causes)
    {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show in this object, and null means no causes.
        _causes = causes;
    }

    public List<ATFCMSituationCausedDelay> getCauses()
    {
        // Returns the stored reference, which may be null; changes made through it alter this
        // object's state.
        return _causes;
    }

    // equals & hash code ---------------------------------------------------------------------------------------------
    public int hashCode()
    {
        // Every instance hashes to 0, so objects that deepEquals treats as equal always share a
        // hash code whatever their attribute values.
        int code = 0;
        return code;
    }

    public final boolean equals(Object o)
    {
        // Any ComplexModelObject is passed to deepEquals with a fresh IEM EqualsContext;
        // deepEquals then returns false for anything that is neither this reference nor an
        // ASDKeyIndicators.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version that validate(role) and validate(context) apply when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    // Validation -----------------------------------------------------------------------------------------------------
    public final ClassTypeValidationError validate(String role)
    {
        // Starts the chain validate(role) → validate(role, version) → validate(context, version),
        // all with CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds an IEM ValidateContext with ValidationContext.DEFAULT and the given role, so one
        // visited record is shared by the whole validation pass.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Uses CURRENT_VERSION with a caller-supplied context, so the context's visited state
        // carries over between calls.
        return validate(context, CURRENT_VERSION);
    }

	// Delta ----------------------------------------------------------------------------------------------------------
	public final ClassTypeDelta delta(ModelObject other)
	{
		// A fresh DeltaContext means no earlier visited pairs and whatever default policy that
		// context returns for TYPE_ID.
		return delta(other,new DeltaContext(ExchangeModelType.IEM));
	}

	// Copy -----------------------------------------------------------------------------------------------------------
	public ASDKeyIndicators copy()
	{
		// The cast holds because deepCopy always builds a new ASDKeyIndicators; the fresh
		// CopyContext serves the string and list engines.
		return (ASDKeyIndicators)deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    // inner classes --------------------------------------------------------------------------------------------------

    public static enum Attributes implements Versioned
    {
        /**
         * The constants follow the field order and act as keys both for each AttributeEngine and
         * for ClassDeltaPolicy lookups in deltaAttributes.
         */
        flightsTotal,
        flightsLanded,
        flightsAirborne,
        flightsExpected,
        cumulatedDelay,
        averageDelayPerFlight,
        averageDelayPerFlightColour,
        enrouteDelay,
        airportDelay,
        flightsDelayedByMoreThan30Minutes,
        flightsDelayedByMoreThan30MinutesColour,
        causes;
        
        /**
         * Every attribute reports support for every version, so no attribute is filtered by
         * version here.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    /**
     * Always true, so validateClass never records an unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Shared engine used by every instance method through Engine.instance; it is built with
         * isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(ASDKeyIndicators.class,false,false);

        /**
         * Each attribute-engine field stays null until initialise assigns it, and every
         * deepEquals, validate, copy and delta call reads them through Engine.instance.
         */
        public AttributeEngine<Attributes> _flightsTotal;

        public AttributeEngine<Attributes> _flightsLanded;

        public AttributeEngine<Attributes> _flightsAirborne;

        public AttributeEngine<Attributes> _flightsExpected;

        public AttributeEngine<Attributes> _cumulatedDelay;

        public AttributeEngine<Attributes> _averageDelayPerFlight;

        public AttributeEngine<Attributes> _averageDelayPerFlightColour;

        public AttributeEngine<Attributes> _enrouteDelay;

        public AttributeEngine<Attributes> _airportDelay;

        public AttributeEngine<Attributes> _flightsDelayedByMoreThan30Minutes;

        public AttributeEngine<Attributes> _flightsDelayedByMoreThan30MinutesColour;

        public AttributeEngine<Attributes> _causes;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast lets the wildcard type pass to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass initialisation runs before any attribute engine is built.
            super.initialise();

            // One set object is passed to all twelve attribute engines, so they all share the same
            // affecting contexts; this method adds nothing to it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            // Each attribute gets its own new type engine, while the contextual engine and
            // optionality maps are new empty maps, so no validation context overrides the default
            // engine or presence.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _flightsTotal = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.flightsTotal,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // A separate IntTypeEngine and fresh maps per attribute keep flightsLanded from
            // sharing mutable maps with flightsTotal.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _flightsLanded = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.flightsLanded,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _flightsAirborne = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.flightsAirborne,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _flightsExpected = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.flightsExpected,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // Float attributes use FloatTypeEngine; the matching deepEquals, validate and delta
            // calls pass the float value with its null flag.
            defaultEngine = new FloatTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cumulatedDelay = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.cumulatedDelay,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new FloatTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _averageDelayPerFlight = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.averageDelayPerFlight,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // Colour attributes use a StringTypeEngine tied to the IEM model and take no null
            // flag, since a null reference already marks absence.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null, null, false, false,null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _averageDelayPerFlightColour = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.averageDelayPerFlightColour,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // The two delay totals stored as long use LongTypeEngine.
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _enrouteDelay = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.enrouteDelay,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _airportDelay = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.airportDelay,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // The 30-minute count is an int like the flight counters and gets its own
            // IntTypeEngine.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _flightsDelayedByMoreThan30Minutes = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.flightsDelayedByMoreThan30Minutes,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null, null, false, false,null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _flightsDelayedByMoreThan30MinutesColour = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.flightsDelayedByMoreThan30MinutesColour,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // The causes list engine wraps a ClassTypeEngine built on
            // ATFCMSituationCausedDelay.Engine.instance, so each list element is handled by that
            // class's own engine.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ATFCMSituationCausedDelay.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _causes = new AttributeEngine<Attributes>(ASDKeyIndicators.Attributes.causes,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

        }

        public ASDKeyIndicators create()
        {
            // A created instance has every null flag true and every reference null.
            return new ASDKeyIndicators();
        }
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal at once, without walking the attributes.
        boolean equals = this==o;
        // Objects that are not ASDKeyIndicators are unequal unless they are this very reference.
        if (!equals && o instanceof ASDKeyIndicators)
        {
           ASDKeyIndicators that = (ASDKeyIndicators)o;
            // The && chain stops at the first attribute whose engine reports a mismatch; primitive
            // attributes pass both value and null flag so the engine can tell an unset value from
            // a stored one.
            equals=
                Engine.instance._flightsTotal.deepEquals(_flightsTotal, _flightsTotalNull, that._flightsTotal, that._flightsTotalNull, context) &&
                Engine.instance._flightsLanded.deepEquals(_flightsLanded, _flightsLandedNull, that._flightsLanded, that._flightsLandedNull, context) &&
                Engine.instance._flightsAirborne.deepEquals(_flightsAirborne, _flightsAirborneNull, that._flightsAirborne, that._flightsAirborneNull, context) &&
                Engine.instance._flightsExpected.deepEquals(_flightsExpected, _flightsExpectedNull, that._flightsExpected, that._flightsExpectedNull, context) &&
                Engine.instance._cumulatedDelay.deepEquals(_cumulatedDelay, _cumulatedDelayNull, that._cumulatedDelay, that._cumulatedDelayNull, context) &&
                Engine.instance._averageDelayPerFlight.deepEquals(_averageDelayPerFlight, _averageDelayPerFlightNull, that._averageDelayPerFlight, that._averageDelayPerFlightNull, context) &&
                Engine.instance._averageDelayPerFlightColour.deepEquals(_averageDelayPerFlightColour, that._averageDelayPerFlightColour, context) &&
                Engine.instance._enrouteDelay.deepEquals(_enrouteDelay, _enrouteDelayNull, that._enrouteDelay, that._enrouteDelayNull, context) &&
                Engine.instance._airportDelay.deepEquals(_airportDelay, _airportDelayNull, that._airportDelay, that._airportDelayNull, context) &&
                Engine.instance._flightsDelayedByMoreThan30Minutes.deepEquals(_flightsDelayedByMoreThan30Minutes, _flightsDelayedByMoreThan30MinutesNull, that._flightsDelayedByMoreThan30Minutes, that._flightsDelayedByMoreThan30MinutesNull, context) &&
                Engine.instance._flightsDelayedByMoreThan30MinutesColour.deepEquals(_flightsDelayedByMoreThan30MinutesColour, that._flightsDelayedByMoreThan30MinutesColour, context) &&
                Engine.instance._causes.deepEquals(_causes, that._causes, context) ;
	    }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Marking the object before validateClass runs means a nested path that reaches this
        // object again takes this branch and gets stored details instead of recursing without end.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context,version);
            // The result is stored even when it is null, so later visits in the same context reuse
            // it.
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Because isSupportedBy returns true, error stays null here and only attribute errors feed
        // the result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level errors of its own; both extra arguments to
        // ClassTypeEngine.add stay null.
        String[] emElementErrorsStr = null;

        Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the class-level error, the attribute error list and the two
        // null extras under TYPE_ID.
        return ClassTypeEngine.add(TYPE_ID,
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // errors starts null and each AttributeEngine.add returns the list to keep, so every call
        // must reassign it or earlier errors are lost.
        List<AttributeValidationError> errors = null;
        // Primitive attributes pass the value and the null flag, so the engine can apply presence
        // rules to an unset value.
        errors = AttributeEngine.add(errors,Engine.instance._flightsTotal.validate(_flightsTotal, this._flightsTotalNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._flightsLanded.validate(_flightsLanded, this._flightsLandedNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._flightsAirborne.validate(_flightsAirborne, this._flightsAirborneNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._flightsExpected.validate(_flightsExpected, this._flightsExpectedNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cumulatedDelay.validate(_cumulatedDelay, this._cumulatedDelayNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._averageDelayPerFlight.validate(_averageDelayPerFlight, this._averageDelayPerFlightNull,context,version));
        // Reference attributes pass only the value; null is their absent case.
        errors = AttributeEngine.add(errors,Engine.instance._averageDelayPerFlightColour.validate(_averageDelayPerFlightColour,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._enrouteDelay.validate(_enrouteDelay, this._enrouteDelayNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._airportDelay.validate(_airportDelay, this._airportDelayNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._flightsDelayedByMoreThan30Minutes.validate(_flightsDelayedByMoreThan30Minutes, this._flightsDelayedByMoreThan30MinutesNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._flightsDelayedByMoreThan30MinutesColour.validate(_flightsDelayedByMoreThan30MinutesColour,context,version));
        // The causes list is validated through the list engine, which reaches the element engine
        // with the same context and version.
        errors = AttributeEngine.add(errors,Engine.instance._causes.validate(_causes,context,version));
        return errors;
    }

    public ASDKeyIndicators deepCopy(CopyContext context)
    {
        // Copies into a new instance; deepCopyAttributes does the field work, so the new object
        // starts from the all-unset state.
        ASDKeyIndicators copy = new ASDKeyIndicators();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ASDKeyIndicators copy, CopyContext context)
    {
        // Primitive value and flag are copied as a pair, so an unset attribute stays unset in the
        // copy, carrying its hidden old value.
        copy._flightsTotal=_flightsTotal;
        copy._flightsTotalNull=_flightsTotalNull;
        copy._flightsLanded=_flightsLanded;
        copy._flightsLandedNull=_flightsLandedNull;
        copy._flightsAirborne=_flightsAirborne;
        copy._flightsAirborneNull=_flightsAirborneNull;
        copy._flightsExpected=_flightsExpected;
        copy._flightsExpectedNull=_flightsExpectedNull;
        copy._cumulatedDelay=_cumulatedDelay;
        copy._cumulatedDelayNull=_cumulatedDelayNull;
        copy._averageDelayPerFlight=_averageDelayPerFlight;
        copy._averageDelayPerFlightNull=_averageDelayPerFlightNull;
        // Strings go through their engine with the shared context rather than plain assignment.
        copy._averageDelayPerFlightColour=(String)Engine.instance._averageDelayPerFlightColour.deepCopy(_averageDelayPerFlightColour, context);
        copy._enrouteDelay=_enrouteDelay;
        copy._enrouteDelayNull=_enrouteDelayNull;
        copy._airportDelay=_airportDelay;
        copy._airportDelayNull=_airportDelayNull;
        copy._flightsDelayedByMoreThan30Minutes=_flightsDelayedByMoreThan30Minutes;
        copy._flightsDelayedByMoreThan30MinutesNull=_flightsDelayedByMoreThan30MinutesNull;
        copy._flightsDelayedByMoreThan30MinutesColour=(String)Engine.instance._flightsDelayedByMoreThan30MinutesColour.deepCopy(_flightsDelayedByMoreThan30MinutesColour, context);
        // The list engine returns an Object, so the unchecked cast restores the element type; the
        // copy does not share the source's list reference unless that engine returns it.
        copy._causes=(List<ATFCMSituationCausedDelay>)Engine.instance._causes.deepCopy(_causes, context);
    }

    public ClassTypeDelta delta(ModelObject otherObject,DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and the other is the visit key, so each distinct pair is
        // compared at most once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,otherObject);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before attributes are compared so a cycle that comes back to the same
            // pair does not recurse again.
            context.setVisited(identityPair);

            // A null other gives a null-delta with left false and right true, meaning this side is
            // present and the other is absent.
            if (otherObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(otherObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when type ids match; the cast assumes an object with this type id
                // is an ASDKeyIndicators.
                ASDKeyIndicators that = (ASDKeyIndicators)otherObject;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differed, so delta stays null and equal objects
                // give a null result.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as details for the pair.
            if (delta!=null){
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ASDKeyIndicators that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy for TYPE_ID every attribute is diffed with its engine's default
        // algorithm; with a policy only the attributes it lists are diffed, each with the
        // algorithm the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
             // An unset side is passed as null instead of its stored value, so flightsTotal unset
             // here and 5 there becomes delta(null, 5), while two unset sides become delta(null,
             // null).
             deltas = AttributeEngine.add(deltas, Engine.instance._flightsTotal.delta(_flightsTotalNull?null:_flightsTotal, that._flightsTotalNull?null:that._flightsTotal, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._flightsLanded.delta(_flightsLandedNull?null:_flightsLanded, that._flightsLandedNull?null:that._flightsLanded, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._flightsAirborne.delta(_flightsAirborneNull?null:_flightsAirborne, that._flightsAirborneNull?null:that._flightsAirborne, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._flightsExpected.delta(_flightsExpectedNull?null:_flightsExpected, that._flightsExpectedNull?null:that._flightsExpected, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._cumulatedDelay.delta(_cumulatedDelayNull?null:_cumulatedDelay, that._cumulatedDelayNull?null:that._cumulatedDelay, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._averageDelayPerFlight.delta(_averageDelayPerFlightNull?null:_averageDelayPerFlight, that._averageDelayPerFlightNull?null:that._averageDelayPerFlight, context));
             // Colour strings go in as is; a null colour already stands for absent.
             deltas = AttributeEngine.add(deltas, Engine.instance._averageDelayPerFlightColour.delta(_averageDelayPerFlightColour, that._averageDelayPerFlightColour, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._enrouteDelay.delta(_enrouteDelayNull?null:_enrouteDelay, that._enrouteDelayNull?null:that._enrouteDelay, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._airportDelay.delta(_airportDelayNull?null:_airportDelay, that._airportDelayNull?null:that._airportDelay, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._flightsDelayedByMoreThan30Minutes.delta(_flightsDelayedByMoreThan30MinutesNull?null:_flightsDelayedByMoreThan30Minutes, that._flightsDelayedByMoreThan30MinutesNull?null:that._flightsDelayedByMoreThan30Minutes, context));
             deltas = AttributeEngine.add(deltas, Engine.instance._flightsDelayedByMoreThan30MinutesColour.delta(_flightsDelayedByMoreThan30MinutesColour, that._flightsDelayedByMoreThan30MinutesColour, context));
             // The causes list is diffed through the list engine with the same context, so its
             // elements share this call's visited pairs.
             deltas = AttributeEngine.add(deltas, Engine.instance._causes.delta(_causes, that._causes, context));

        } else {
            TypeDeltaAlgorithm algorithm;
            // An attribute missing from the policy is skipped entirely, so a difference in it is
            // not reported.
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.flightsTotal)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.flightsTotal);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsTotal.delta(_flightsTotalNull?null:_flightsTotal, that._flightsTotalNull?null:that._flightsTotal, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.flightsLanded)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.flightsLanded);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsLanded.delta(_flightsLandedNull?null:_flightsLanded, that._flightsLandedNull?null:that._flightsLanded, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.flightsAirborne)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.flightsAirborne);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsAirborne.delta(_flightsAirborneNull?null:_flightsAirborne, that._flightsAirborneNull?null:that._flightsAirborne, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.flightsExpected)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.flightsExpected);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsExpected.delta(_flightsExpectedNull?null:_flightsExpected, that._flightsExpectedNull?null:that._flightsExpected, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.cumulatedDelay)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.cumulatedDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._cumulatedDelay.delta(_cumulatedDelayNull?null:_cumulatedDelay, that._cumulatedDelayNull?null:that._cumulatedDelay, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.averageDelayPerFlight)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.averageDelayPerFlight);
                deltas = AttributeEngine.add(deltas, Engine.instance._averageDelayPerFlight.delta(_averageDelayPerFlightNull?null:_averageDelayPerFlight, that._averageDelayPerFlightNull?null:that._averageDelayPerFlight, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.averageDelayPerFlightColour)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.averageDelayPerFlightColour);
                // Colour attributes under a policy still pass their raw references, with the
                // algorithm taken from the policy.
                deltas = AttributeEngine.add(deltas, Engine.instance._averageDelayPerFlightColour.delta(_averageDelayPerFlightColour, that._averageDelayPerFlightColour, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.enrouteDelay)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.enrouteDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._enrouteDelay.delta(_enrouteDelayNull?null:_enrouteDelay, that._enrouteDelayNull?null:that._enrouteDelay, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.airportDelay)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.airportDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._airportDelay.delta(_airportDelayNull?null:_airportDelay, that._airportDelayNull?null:that._airportDelay, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.flightsDelayedByMoreThan30Minutes)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.flightsDelayedByMoreThan30Minutes);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsDelayedByMoreThan30Minutes.delta(_flightsDelayedByMoreThan30MinutesNull?null:_flightsDelayedByMoreThan30Minutes, that._flightsDelayedByMoreThan30MinutesNull?null:that._flightsDelayedByMoreThan30Minutes, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.flightsDelayedByMoreThan30MinutesColour)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.flightsDelayedByMoreThan30MinutesColour);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightsDelayedByMoreThan30MinutesColour.delta(_flightsDelayedByMoreThan30MinutesColour, that._flightsDelayedByMoreThan30MinutesColour, algorithm,context));
                }
            if (classPolicy.containsAttribute(ASDKeyIndicators.Attributes.causes)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(ASDKeyIndicators.Attributes.causes);
                // The causes list is diffed with the algorithm from the policy when the policy
                // names it.
                deltas = AttributeEngine.add(deltas, Engine.instance._causes.delta(_causes, that._causes, algorithm,context));
                }
        }

        // Null when no included attribute differed, which delta reads as no attribute changes.
        return deltas;
    }
}
