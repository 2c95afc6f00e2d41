/*
 * Holds one record of traffic counts: two yes/no attributes and twenty-three integer counts. Each
 * attribute is stored as a primitive beside a flag that marks it unset; setters clear the flag,
 * setNull methods raise it, and getters throw while it is raised. The class plugs into a
 * model-engine framework for equality, validation, copying and delta computation. The nested
 * Engine singleton holds one AttributeEngine per attribute. deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes each walk the twenty-five attributes in the same fixed
 * order, and validation and delta results are memoised in the caller's context so an object or
 * pair is processed once per context.
 */
package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
 * Traffic detailed counts. Contains all traffic categories
 */
@SuppressWarnings({"unused", "cast"})
public final class TrafficDetailedCounts implements ModelClass {

    /**  Required by Java serialization. */
    private static final long serialVersionUID = 1L;

    /**
     * String constant holding the name of this type.
     */
    public static final String TYPE_ID = "traffic__counts_TrafficDetailedCounts";

    // Returns the same constant for every instance. delta() compares this string with the other
    // object's typeId() to decide whether the two can be compared attribute by attribute, and
    // validateClass passes it to ClassTypeEngine.add to label the error it builds, so changing
    // TYPE_ID changes both the delta type check and the id reported with validation errors.
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    // Returns the object itself as its delta identity, so identity rests on the reference and not
    // on the counts: two separate instances holding exactly the same values still have different
    // delta ids.
    public Object deltaId() {
        return this;
    }

    // Ignores the invoking class and returns the same constant as typeId(), so every caller gets
    // one id whatever class asks for it.
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    /** Smallest applied hourly capacity */
    private int _smallestHourlyCapacity;

    /** Is <code>smallestHourlyCapacity</code> set to <code>null</code>. */
    private boolean _smallestHourlyCapacityNull = true;

    /**
     * Set attribute {@link #_smallestHourlyCapacity}.
     *
     * @param v
     *            new value for {@link #_smallestHourlyCapacity}, cannot be <code>null</code>.
     * @see #getSmallestHourlyCapacity()
     */
    public void setSmallestHourlyCapacity(int v) {
        // Stores the value and then clears the unset flag. Before any setter runs, the flag starts
        // as true from its field initialiser, so a new object reports this capacity as unset even
        // though the int field already holds 0. Any int is accepted here, including zero and
        // negatives; the setter does no range check, and the value is only judged later when
        // validateAttributes hands it to its attribute engine.
        _smallestHourlyCapacity = v;
        // Clearing the flag is what lets the getter return the value instead of throwing.
        // deltaAttributes reads the same flag to decide whether to pass null or the boxed value,
        // and deepEquals and validateAttributes pass it to the attribute engine alongside the
        // value.
        _smallestHourlyCapacityNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_smallestHourlyCapacity}.
     *
     * @return the value of {@link #_smallestHourlyCapacity}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setSmallestHourlyCapacity(int)
     */
    public int getSmallestHourlyCapacity() {
        // Reading an unset attribute fails instead of returning the field's default 0, so a caller
        // cannot mistake "not supplied" for a real capacity of zero. Callers that may meet an
        // absent value should test isSmallestHourlyCapacityNull() before calling this getter.
        if (_smallestHourlyCapacityNull) {
            // The message is the attribute name exactly as it appears in the Attributes enum, so
            // the exception tells which of the twenty-five attributes was read while unset.
            throw new UndefinedPrimitiveFieldException("smallestHourlyCapacity");
        }
        return _smallestHourlyCapacity;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_smallestHourlyCapacity}.
     *
     * @see #setSmallestHourlyCapacity(int)
     * @see #getSmallestHourlyCapacity()
     */
    public void setSmallestHourlyCapacityNull() {
        // Only the flag is raised; the previous int stays in the field. Example: after
        // setSmallestHourlyCapacity(40) and then this call, the field still holds 40,
        // isSmallestHourlyCapacityNull() returns true, the getter throws, deltaAttributes passes
        // null, and deepCopyAttributes copies both the stale 40 and the raised flag, so the copy
        // is unset in the same way.
        _smallestHourlyCapacityNull = true;
    }

    /**
     * Tests if the attribute {@link #_smallestHourlyCapacity} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setSmallestHourlyCapacityNull()
     * @see #setSmallestHourlyCapacity(int)
     * @see #getSmallestHourlyCapacity()
     */
    public boolean isSmallestHourlyCapacityNull() {
        // Returns the flag directly. This is the only way to probe the attribute without risking
        // UndefinedPrimitiveFieldException from the getter, and it is the same flag that the
        // equality, validation, copy and delta code read.
        return _smallestHourlyCapacityNull;
    }

    /** At least in one regulation true/false */
    private boolean _atLeastInOneRegulation;

    /** Is <code>atLeastInOneRegulation</code> set to <code>null</code>. */
    private boolean _atLeastInOneRegulationNull = true;

    /**
     * Set attribute {@link #_atLeastInOneRegulation}.
     *
     * @param v
     *            new value for {@link #_atLeastInOneRegulation}, cannot be <code>null</code>.
     * @see #getAtLeastInOneRegulation()
     */
    public void setAtLeastInOneRegulation(boolean v) {
        // Same pattern as the integer attributes but for a boolean. After this call the getter
        // returns v, including false; before any call the getter throws even though the field
        // itself already holds false, so false set explicitly and never set are different states.
        _atLeastInOneRegulation = v;
        _atLeastInOneRegulationNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_atLeastInOneRegulation}.
     *
     * @return the value of {@link #_atLeastInOneRegulation}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setAtLeastInOneRegulation(boolean)
     */
    public boolean getAtLeastInOneRegulation() {
        // Three states are reachable through the public methods: unset, which throws here, true
        // and false. A caller that wants to treat unset as false has to test
        // isAtLeastInOneRegulationNull() before calling this getter, because the getter never
        // substitutes a default.
        if (_atLeastInOneRegulationNull) {
            throw new UndefinedPrimitiveFieldException("atLeastInOneRegulation");
        }
        return _atLeastInOneRegulation;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_atLeastInOneRegulation}.
     *
     * @see #setAtLeastInOneRegulation(boolean)
     * @see #getAtLeastInOneRegulation()
     */
    public void setAtLeastInOneRegulationNull() {
        // Leaves the stored boolean untouched. A later setAtLeastInOneRegulation call overwrites
        // it and clears the flag again, so the order of setNull and set calls decides the final
        // state: set(true) then setNull reads as unset, setNull then set(true) reads as true.
        _atLeastInOneRegulationNull = true;
    }

    /**
     * Tests if the attribute {@link #_atLeastInOneRegulation} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setAtLeastInOneRegulationNull()
     * @see #setAtLeastInOneRegulation(boolean)
     * @see #getAtLeastInOneRegulation()
     */
    public boolean isAtLeastInOneRegulationNull() {
        // In deltaAttributes a true result here turns into a null Boolean handed to the
        // attribute's delta engine, while a false result passes the boxed stored value, so the
        // delta engine sees unset as null rather than as false.
        return _atLeastInOneRegulationNull;
    }

    /**
     * At least in one applied rerouting for the period true/false
     */
    private boolean _atLeastInOneAppliedRerouting;

    /** Is <code>atLeastInOneAppliedRerouting</code> set to <code>null</code>. */
    private boolean _atLeastInOneAppliedReroutingNull = true;

    /**
     * Set attribute {@link #_atLeastInOneAppliedRerouting}.
     *
     * @param v
     *            new value for {@link #_atLeastInOneAppliedRerouting}, cannot be <code>null</code>.
     * @see #getAtLeastInOneAppliedRerouting()
     */
    public void setAtLeastInOneAppliedRerouting(boolean v) {
        // Second boolean attribute. Setting it to false is distinct from leaving it unset;
        // deepEquals passes both the value and this flag for each side to its engine rather than
        // comparing the booleans itself.
        _atLeastInOneAppliedRerouting = v;
        _atLeastInOneAppliedReroutingNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_atLeastInOneAppliedRerouting}.
     *
     * @return the value of {@link #_atLeastInOneAppliedRerouting}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setAtLeastInOneAppliedRerouting(boolean)
     */
    public boolean getAtLeastInOneAppliedRerouting() {
        // Throws while unset, so an object from the constructor or Engine.create() cannot answer
        // this until setAtLeastInOneAppliedRerouting has been called at least once.
        if (_atLeastInOneAppliedReroutingNull) {
            throw new UndefinedPrimitiveFieldException("atLeastInOneAppliedRerouting");
        }
        return _atLeastInOneAppliedRerouting;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_atLeastInOneAppliedRerouting}.
     *
     * @see #setAtLeastInOneAppliedRerouting(boolean)
     * @see #getAtLeastInOneAppliedRerouting()
     */
    public void setAtLeastInOneAppliedReroutingNull() {
        // Raising the flag after a copy was taken affects only this object. deepCopyAttributes
        // copied the flag by value, so the copy keeps whatever state this attribute had when
        // copy() or deepCopy ran.
        _atLeastInOneAppliedReroutingNull = true;
    }

    /**
     * Tests if the attribute {@link #_atLeastInOneAppliedRerouting} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setAtLeastInOneAppliedReroutingNull()
     * @see #setAtLeastInOneAppliedRerouting(boolean)
     * @see #getAtLeastInOneAppliedRerouting()
     */
    public boolean isAtLeastInOneAppliedReroutingNull() {
        return _atLeastInOneAppliedReroutingNull;
    }

    /** Traffic demand RPL (number of flights) */
    private int _trafficDemandRpl;

    /** Is <code>trafficDemandRpl</code> set to <code>null</code>. */
    private boolean _trafficDemandRplNull = true;

    /**
     * Set attribute {@link #_trafficDemandRpl}.
     *
     * @param v
     *            new value for {@link #_trafficDemandRpl}, cannot be <code>null</code>.
     * @see #getTrafficDemandRpl()
     */
    public void setTrafficDemandRpl(int v) {
        // First of the seven traffic demand counts. The value is a plain int, so anything from
        // Integer.MIN_VALUE to Integer.MAX_VALUE can be stored; this setter does not reject a
        // negative count and does not relate the value to any other attribute.
        _trafficDemandRpl = v;
        _trafficDemandRplNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandRpl}.
     *
     * @return the value of {@link #_trafficDemandRpl}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandRpl(int)
     */
    public int getTrafficDemandRpl() {
        // A count of 0 that was set explicitly is returned normally; only the unset flag triggers
        // the exception, never the value itself.
        if (_trafficDemandRplNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandRpl");
        }
        return _trafficDemandRpl;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandRpl}.
     *
     * @see #setTrafficDemandRpl(int)
     * @see #getTrafficDemandRpl()
     */
    public void setTrafficDemandRplNull() {
        // After this call deltaAttributes passes null for this attribute. Comparing an unset
        // trafficDemandRpl with one set to 0 therefore hands null and Integer 0 to the delta
        // engine rather than two zeros, so the comparison can see the difference between absent
        // and zero.
        _trafficDemandRplNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandRpl} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandRplNull()
     * @see #setTrafficDemandRpl(int)
     * @see #getTrafficDemandRpl()
     */
    public boolean isTrafficDemandRplNull() {
        return _trafficDemandRplNull;
    }

    /** Traffic demand PFD (number of flights) */
    private int _trafficDemandPfd;

    /** Is <code>trafficDemandPfd</code> set to <code>null</code>. */
    private boolean _trafficDemandPfdNull = true;

    /**
     * Set attribute {@link #_trafficDemandPfd}.
     *
     * @param v
     *            new value for {@link #_trafficDemandPfd}, cannot be <code>null</code>.
     * @see #getTrafficDemandPfd()
     */
    public void setTrafficDemandPfd(int v) {
        // Fifth attribute in the fixed order used by deepEquals, validateAttributes,
        // deepCopyAttributes, both branches of deltaAttributes, the Attributes enum and
        // Engine.initialise. Any attribute added to this class has to appear at the matching place
        // in each of those, or it is silently left out of equality, validation, copying or deltas.
        _trafficDemandPfd = v;
        _trafficDemandPfdNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandPfd}.
     *
     * @return the value of {@link #_trafficDemandPfd}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandPfd(int)
     */
    public int getTrafficDemandPfd() {
        // Guarded by its own flag only. The PFD count is independent of the RPL and IFPL counts
        // beside it, and nothing in this class keeps the three consistent with each other or with
        // the regulated and load counts.
        if (_trafficDemandPfdNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandPfd");
        }
        return _trafficDemandPfd;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandPfd}.
     *
     * @see #setTrafficDemandPfd(int)
     * @see #getTrafficDemandPfd()
     */
    public void setTrafficDemandPfdNull() {
        _trafficDemandPfdNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandPfd} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandPfdNull()
     * @see #setTrafficDemandPfd(int)
     * @see #getTrafficDemandPfd()
     */
    public boolean isTrafficDemandPfdNull() {
        return _trafficDemandPfdNull;
    }

    /** Traffic demand IFPL (number of flights) */
    private int _trafficDemandIfpl;

    /** Is <code>trafficDemandIfpl</code> set to <code>null</code>. */
    private boolean _trafficDemandIfplNull = true;

    /**
     * Set attribute {@link #_trafficDemandIfpl}.
     *
     * @param v
     *            new value for {@link #_trafficDemandIfpl}, cannot be <code>null</code>.
     * @see #getTrafficDemandIfpl()
     */
    public void setTrafficDemandIfpl(int v) {
        // Setting the value twice keeps only the last one; there is no history, and the flag
        // simply stays cleared.
        _trafficDemandIfpl = v;
        _trafficDemandIfplNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandIfpl}.
     *
     * @return the value of {@link #_trafficDemandIfpl}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandIfpl(int)
     */
    public int getTrafficDemandIfpl() {
        if (_trafficDemandIfplNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandIfpl");
        }
        return _trafficDemandIfpl;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandIfpl}.
     *
     * @see #setTrafficDemandIfpl(int)
     * @see #getTrafficDemandIfpl()
     */
    public void setTrafficDemandIfplNull() {
        // Calling this on an attribute that is already unset changes nothing observable; the flag
        // is set to true again and the stored int is left as it was.
        _trafficDemandIfplNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandIfpl} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandIfplNull()
     * @see #setTrafficDemandIfpl(int)
     * @see #getTrafficDemandIfpl()
     */
    public boolean isTrafficDemandIfplNull() {
        return _trafficDemandIfplNull;
    }

    /**
     * Traffic demand of category suspended flight rate (number of flights)
     */
    private int _trafficDemandSuspendedFlightRate;

    /** Is <code>trafficDemandSuspendedFlightRate</code> set to <code>null</code>. */
    private boolean _trafficDemandSuspendedFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficDemandSuspendedFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficDemandSuspendedFlightRate}, cannot be <code>null</code>.
     * @see #getTrafficDemandSuspendedFlightRate()
     */
    public void setTrafficDemandSuspendedFlightRate(int v) {
        // Like the other counts, this value is validated through its own AttributeEngine, the
        // seventh one built in Engine.initialise with an IntTypeEngine and empty contextual maps,
        // so it gets the same checks as every other int attribute.
        _trafficDemandSuspendedFlightRate = v;
        _trafficDemandSuspendedFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandSuspendedFlightRate}.
     *
     * @return the value of {@link #_trafficDemandSuspendedFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandSuspendedFlightRate(int)
     */
    public int getTrafficDemandSuspendedFlightRate() {
        if (_trafficDemandSuspendedFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandSuspendedFlightRate");
        }
        return _trafficDemandSuspendedFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandSuspendedFlightRate}.
     *
     * @see #setTrafficDemandSuspendedFlightRate(int)
     * @see #getTrafficDemandSuspendedFlightRate()
     */
    public void setTrafficDemandSuspendedFlightRateNull() {
        _trafficDemandSuspendedFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandSuspendedFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandSuspendedFlightRateNull()
     * @see #setTrafficDemandSuspendedFlightRate(int)
     * @see #getTrafficDemandSuspendedFlightRate()
     */
    public boolean isTrafficDemandSuspendedFlightRateNull() {
        return _trafficDemandSuspendedFlightRateNull;
    }

    /**
     * Traffic demand of category ATC activated flight rate (number of flights)
     */
    private int _trafficDemandAtcActivatedFlightRate;

    /** Is <code>trafficDemandAtcActivatedFlightRate</code> set to <code>null</code>. */
    private boolean _trafficDemandAtcActivatedFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficDemandAtcActivatedFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficDemandAtcActivatedFlightRate}, cannot be <code>null</code>.
     * @see #getTrafficDemandAtcActivatedFlightRate()
     */
    public void setTrafficDemandAtcActivatedFlightRate(int v) {
        // Eighth attribute. Its Attributes constant trafficDemandAtcActivatedFlightRate is the key
        // a ClassDeltaPolicy must contain for deltaAttributes to compare this count when a policy
        // is registered for this type; without that key, differences in it are not reported under
        // the policy.
        _trafficDemandAtcActivatedFlightRate = v;
        _trafficDemandAtcActivatedFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandAtcActivatedFlightRate}.
     *
     * @return the value of {@link #_trafficDemandAtcActivatedFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandAtcActivatedFlightRate(int)
     */
    public int getTrafficDemandAtcActivatedFlightRate() {
        if (_trafficDemandAtcActivatedFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandAtcActivatedFlightRate");
        }
        return _trafficDemandAtcActivatedFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandAtcActivatedFlightRate}.
     *
     * @see #setTrafficDemandAtcActivatedFlightRate(int)
     * @see #getTrafficDemandAtcActivatedFlightRate()
     */
    public void setTrafficDemandAtcActivatedFlightRateNull() {
        _trafficDemandAtcActivatedFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandAtcActivatedFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandAtcActivatedFlightRateNull()
     * @see #setTrafficDemandAtcActivatedFlightRate(int)
     * @see #getTrafficDemandAtcActivatedFlightRate()
     */
    public boolean isTrafficDemandAtcActivatedFlightRateNull() {
        return _trafficDemandAtcActivatedFlightRateNull;
    }

    /**
     * Traffic demand of category Tactical activated with FSA flight rate (number of flights)
     */
    private int _trafficDemandTactActivatedWithFsaFlightRate;

    /** Is <code>trafficDemandTactActivatedWithFsaFlightRate</code> set to <code>null</code>. */
    private boolean _trafficDemandTactActivatedWithFsaFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficDemandTactActivatedWithFsaFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getTrafficDemandTactActivatedWithFsaFlightRate()
     */
    public void setTrafficDemandTactActivatedWithFsaFlightRate(int v) {
        // The with-FSA and without-FSA counts are separate fields with separate flags. Setting one
        // leaves the other unset, so code that adds the two must check both null flags first or
        // the getter of the unset one throws.
        _trafficDemandTactActivatedWithFsaFlightRate = v;
        _trafficDemandTactActivatedWithFsaFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @return the value of {@link #_trafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandTactActivatedWithFsaFlightRate(int)
     */
    public int getTrafficDemandTactActivatedWithFsaFlightRate() {
        if (_trafficDemandTactActivatedWithFsaFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandTactActivatedWithFsaFlightRate");
        }
        return _trafficDemandTactActivatedWithFsaFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @see #setTrafficDemandTactActivatedWithFsaFlightRate(int)
     * @see #getTrafficDemandTactActivatedWithFsaFlightRate()
     */
    public void setTrafficDemandTactActivatedWithFsaFlightRateNull() {
        _trafficDemandTactActivatedWithFsaFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandTactActivatedWithFsaFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandTactActivatedWithFsaFlightRateNull()
     * @see #setTrafficDemandTactActivatedWithFsaFlightRate(int)
     * @see #getTrafficDemandTactActivatedWithFsaFlightRate()
     */
    public boolean isTrafficDemandTactActivatedWithFsaFlightRateNull() {
        return _trafficDemandTactActivatedWithFsaFlightRateNull;
    }

    /**
     * Traffic demand of category Tactical activated without FSA flight rate (number of flights)
     */
    private int _trafficDemandTactActivatedWithoutFsaFlightRate;

    /** Is <code>trafficDemandTactActivatedWithoutFsaFlightRate</code> set to <code>null</code>. */
    private boolean _trafficDemandTactActivatedWithoutFsaFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficDemandTactActivatedWithoutFsaFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getTrafficDemandTactActivatedWithoutFsaFlightRate()
     */
    public void setTrafficDemandTactActivatedWithoutFsaFlightRate(int v) {
        // Last attribute before the regulated group. In deepEquals it is the tenth comparison, and
        // because the comparisons are joined with &&, it is only reached when all nine before it
        // were judged equal.
        _trafficDemandTactActivatedWithoutFsaFlightRate = v;
        _trafficDemandTactActivatedWithoutFsaFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @return the value of {@link #_trafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficDemandTactActivatedWithoutFsaFlightRate(int)
     */
    public int getTrafficDemandTactActivatedWithoutFsaFlightRate() {
        if (_trafficDemandTactActivatedWithoutFsaFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandTactActivatedWithoutFsaFlightRate");
        }
        return _trafficDemandTactActivatedWithoutFsaFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @see #setTrafficDemandTactActivatedWithoutFsaFlightRate(int)
     * @see #getTrafficDemandTactActivatedWithoutFsaFlightRate()
     */
    public void setTrafficDemandTactActivatedWithoutFsaFlightRateNull() {
        _trafficDemandTactActivatedWithoutFsaFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficDemandTactActivatedWithoutFsaFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficDemandTactActivatedWithoutFsaFlightRateNull()
     * @see #setTrafficDemandTactActivatedWithoutFsaFlightRate(int)
     * @see #getTrafficDemandTactActivatedWithoutFsaFlightRate()
     */
    public boolean isTrafficDemandTactActivatedWithoutFsaFlightRateNull() {
        return _trafficDemandTactActivatedWithoutFsaFlightRateNull;
    }

    /**
     * Regulated traffic demand RPL (number of flights)
     */
    private int _regulatedTrafficDemandRpl;

    /** Is <code>regulatedTrafficDemandRpl</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandRplNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandRpl}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandRpl}, cannot be <code>null</code>.
     * @see #getRegulatedTrafficDemandRpl()
     */
    public void setRegulatedTrafficDemandRpl(int v) {
        // Opens the regulated-demand group of seven counts, which mirrors the traffic-demand group
        // category for category. The class does not relate a regulated count to its unregulated
        // counterpart, so a regulated value above the matching demand value is stored as given.
        _regulatedTrafficDemandRpl = v;
        _regulatedTrafficDemandRplNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandRpl}.
     *
     * @return the value of {@link #_regulatedTrafficDemandRpl}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandRpl(int)
     */
    public int getRegulatedTrafficDemandRpl() {
        if (_regulatedTrafficDemandRplNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandRpl");
        }
        return _regulatedTrafficDemandRpl;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandRpl}.
     *
     * @see #setRegulatedTrafficDemandRpl(int)
     * @see #getRegulatedTrafficDemandRpl()
     */
    public void setRegulatedTrafficDemandRplNull() {
        // Unset and set states are copied exactly by deepCopyAttributes, so an object built by
        // copy() keeps this attribute unset if the source had it unset, stale stored value
        // included.
        _regulatedTrafficDemandRplNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandRpl} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandRplNull()
     * @see #setRegulatedTrafficDemandRpl(int)
     * @see #getRegulatedTrafficDemandRpl()
     */
    public boolean isRegulatedTrafficDemandRplNull() {
        return _regulatedTrafficDemandRplNull;
    }

    /**
     * Regulated traffic demand PFD (number of flights)
     */
    private int _regulatedTrafficDemandPfd;

    /** Is <code>regulatedTrafficDemandPfd</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandPfdNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandPfd}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandPfd}, cannot be <code>null</code>.
     * @see #getRegulatedTrafficDemandPfd()
     */
    public void setRegulatedTrafficDemandPfd(int v) {
        // Twelfth attribute. validateAttributes hands its result to AttributeEngine.add after
        // regulatedTrafficDemandRpl and before regulatedTrafficDemandIfpl, the same position it
        // has in every other walk over the attributes.
        _regulatedTrafficDemandPfd = v;
        _regulatedTrafficDemandPfdNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandPfd}.
     *
     * @return the value of {@link #_regulatedTrafficDemandPfd}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandPfd(int)
     */
    public int getRegulatedTrafficDemandPfd() {
        if (_regulatedTrafficDemandPfdNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandPfd");
        }
        return _regulatedTrafficDemandPfd;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandPfd}.
     *
     * @see #setRegulatedTrafficDemandPfd(int)
     * @see #getRegulatedTrafficDemandPfd()
     */
    public void setRegulatedTrafficDemandPfdNull() {
        _regulatedTrafficDemandPfdNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandPfd} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandPfdNull()
     * @see #setRegulatedTrafficDemandPfd(int)
     * @see #getRegulatedTrafficDemandPfd()
     */
    public boolean isRegulatedTrafficDemandPfdNull() {
        return _regulatedTrafficDemandPfdNull;
    }

    /**
     * Regulated traffic demand IFPL (number of flights)
     */
    private int _regulatedTrafficDemandIfpl;

    /** Is <code>regulatedTrafficDemandIfpl</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandIfplNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandIfpl}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandIfpl}, cannot be <code>null</code>.
     * @see #getRegulatedTrafficDemandIfpl()
     */
    public void setRegulatedTrafficDemandIfpl(int v) {
        _regulatedTrafficDemandIfpl = v;
        _regulatedTrafficDemandIfplNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandIfpl}.
     *
     * @return the value of {@link #_regulatedTrafficDemandIfpl}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandIfpl(int)
     */
    public int getRegulatedTrafficDemandIfpl() {
        // The return type is primitive int, so there is no null result to test for; absence shows
        // up only as the exception or through isRegulatedTrafficDemandIfplNull().
        if (_regulatedTrafficDemandIfplNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandIfpl");
        }
        return _regulatedTrafficDemandIfpl;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandIfpl}.
     *
     * @see #setRegulatedTrafficDemandIfpl(int)
     * @see #getRegulatedTrafficDemandIfpl()
     */
    public void setRegulatedTrafficDemandIfplNull() {
        _regulatedTrafficDemandIfplNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandIfpl} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandIfplNull()
     * @see #setRegulatedTrafficDemandIfpl(int)
     * @see #getRegulatedTrafficDemandIfpl()
     */
    public boolean isRegulatedTrafficDemandIfplNull() {
        return _regulatedTrafficDemandIfplNull;
    }

    /**
     * Regulated traffic demand of category suspended flight rate (number of flights)
     */
    private int _regulatedTrafficDemandSuspendedFlightRate;

    /** Is <code>regulatedTrafficDemandSuspendedFlightRate</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandSuspendedFlightRateNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandSuspendedFlightRate}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandSuspendedFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getRegulatedTrafficDemandSuspendedFlightRate()
     */
    public void setRegulatedTrafficDemandSuspendedFlightRate(int v) {
        _regulatedTrafficDemandSuspendedFlightRate = v;
        _regulatedTrafficDemandSuspendedFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandSuspendedFlightRate}.
     *
     * @return the value of {@link #_regulatedTrafficDemandSuspendedFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandSuspendedFlightRate(int)
     */
    public int getRegulatedTrafficDemandSuspendedFlightRate() {
        if (_regulatedTrafficDemandSuspendedFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandSuspendedFlightRate");
        }
        return _regulatedTrafficDemandSuspendedFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandSuspendedFlightRate}.
     *
     * @see #setRegulatedTrafficDemandSuspendedFlightRate(int)
     * @see #getRegulatedTrafficDemandSuspendedFlightRate()
     */
    public void setRegulatedTrafficDemandSuspendedFlightRateNull() {
        _regulatedTrafficDemandSuspendedFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandSuspendedFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandSuspendedFlightRateNull()
     * @see #setRegulatedTrafficDemandSuspendedFlightRate(int)
     * @see #getRegulatedTrafficDemandSuspendedFlightRate()
     */
    public boolean isRegulatedTrafficDemandSuspendedFlightRateNull() {
        return _regulatedTrafficDemandSuspendedFlightRateNull;
    }

    /**
     * Regulated traffic demand of category ATC activated flight rate (number of flights)
     */
    private int _regulatedTrafficDemandAtcActivatedFlightRate;

    /** Is <code>regulatedTrafficDemandAtcActivatedFlightRate</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandAtcActivatedFlightRateNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandAtcActivatedFlightRate}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandAtcActivatedFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getRegulatedTrafficDemandAtcActivatedFlightRate()
     */
    public void setRegulatedTrafficDemandAtcActivatedFlightRate(int v) {
        // Fifteenth attribute. Its engine in Engine is
        // _regulatedTrafficDemandAtcActivatedFlightRate, built from defaultEngine15 and the
        // fifteenth pair of empty maps in initialise.
        _regulatedTrafficDemandAtcActivatedFlightRate = v;
        _regulatedTrafficDemandAtcActivatedFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandAtcActivatedFlightRate}.
     *
     * @return the value of {@link #_regulatedTrafficDemandAtcActivatedFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandAtcActivatedFlightRate(int)
     */
    public int getRegulatedTrafficDemandAtcActivatedFlightRate() {
        if (_regulatedTrafficDemandAtcActivatedFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandAtcActivatedFlightRate");
        }
        return _regulatedTrafficDemandAtcActivatedFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandAtcActivatedFlightRate}.
     *
     * @see #setRegulatedTrafficDemandAtcActivatedFlightRate(int)
     * @see #getRegulatedTrafficDemandAtcActivatedFlightRate()
     */
    public void setRegulatedTrafficDemandAtcActivatedFlightRateNull() {
        _regulatedTrafficDemandAtcActivatedFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandAtcActivatedFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandAtcActivatedFlightRateNull()
     * @see #setRegulatedTrafficDemandAtcActivatedFlightRate(int)
     * @see #getRegulatedTrafficDemandAtcActivatedFlightRate()
     */
    public boolean isRegulatedTrafficDemandAtcActivatedFlightRateNull() {
        return _regulatedTrafficDemandAtcActivatedFlightRateNull;
    }

    /**
     * Regulated traffic demand of category Tactical activated with FSA flight rate (number of
     * flights)
     */
    private int _regulatedTrafficDemandTactActivatedWithFsaFlightRate;

    /** Is <code>regulatedTrafficDemandTactActivatedWithFsaFlightRate</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandTactActivatedWithFsaFlightRateNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandTactActivatedWithFsaFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getRegulatedTrafficDemandTactActivatedWithFsaFlightRate()
     */
    public void setRegulatedTrafficDemandTactActivatedWithFsaFlightRate(int v) {
        _regulatedTrafficDemandTactActivatedWithFsaFlightRate = v;
        _regulatedTrafficDemandTactActivatedWithFsaFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @return the value of {@link #_regulatedTrafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandTactActivatedWithFsaFlightRate(int)
     */
    public int getRegulatedTrafficDemandTactActivatedWithFsaFlightRate() {
        if (_regulatedTrafficDemandTactActivatedWithFsaFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandTactActivatedWithFsaFlightRate");
        }
        return _regulatedTrafficDemandTactActivatedWithFsaFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandTactActivatedWithFsaFlightRate}.
     *
     * @see #setRegulatedTrafficDemandTactActivatedWithFsaFlightRate(int)
     * @see #getRegulatedTrafficDemandTactActivatedWithFsaFlightRate()
     */
    public void setRegulatedTrafficDemandTactActivatedWithFsaFlightRateNull() {
        _regulatedTrafficDemandTactActivatedWithFsaFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandTactActivatedWithFsaFlightRate} is
     * <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandTactActivatedWithFsaFlightRateNull()
     * @see #setRegulatedTrafficDemandTactActivatedWithFsaFlightRate(int)
     * @see #getRegulatedTrafficDemandTactActivatedWithFsaFlightRate()
     */
    public boolean isRegulatedTrafficDemandTactActivatedWithFsaFlightRateNull() {
        return _regulatedTrafficDemandTactActivatedWithFsaFlightRateNull;
    }

    /**
     * Regulated traffic demand of category Tactical activated without FSA flight rate (number of
     * flights)
     */
    private int _regulatedTrafficDemandTactActivatedWithoutFsaFlightRate;

    /** Is <code>regulatedTrafficDemandTactActivatedWithoutFsaFlightRate</code> set to <code>null</code>. */
    private boolean _regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull = true;

    /**
     * Set attribute {@link #_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @param v
     *            new value for {@link #_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate()
     */
    public void setRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate(int v) {
        // Closes the regulated group. In the policy branch of deltaAttributes this attribute is
        // compared only when the policy lists
        // regulatedTrafficDemandTactActivatedWithoutFsaFlightRate; in the default branch it is
        // always compared.
        _regulatedTrafficDemandTactActivatedWithoutFsaFlightRate = v;
        _regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @return the value of {@link #_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate(int)
     */
    public int getRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate() {
        if (_regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("regulatedTrafficDemandTactActivatedWithoutFsaFlightRate");
        }
        return _regulatedTrafficDemandTactActivatedWithoutFsaFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate}.
     *
     * @see #setRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate(int)
     * @see #getRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate()
     */
    public void setRegulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull() {
        _regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate} is
     * <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setRegulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull()
     * @see #setRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate(int)
     * @see #getRegulatedTrafficDemandTactActivatedWithoutFsaFlightRate()
     */
    public boolean isRegulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull() {
        return _regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull;
    }

    /**
     * Traffic load RPL (number of flights)
     */
    private int _trafficLoadRpl;

    /** Is <code>trafficLoadRpl</code> set to <code>null</code>. */
    private boolean _trafficLoadRplNull = true;

    /**
     * Set attribute {@link #_trafficLoadRpl}.
     *
     * @param v
     *            new value for {@link #_trafficLoadRpl}, cannot be <code>null</code>.
     * @see #getTrafficLoadRpl()
     */
    public void setTrafficLoadRpl(int v) {
        // Opens the traffic-load group of seven counts with the same categories as the demand
        // groups, followed by a separate total. Nothing links these loads to each other or to the
        // total; each field keeps exactly what its setter was given.
        _trafficLoadRpl = v;
        _trafficLoadRplNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadRpl}.
     *
     * @return the value of {@link #_trafficLoadRpl}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadRpl(int)
     */
    public int getTrafficLoadRpl() {
        if (_trafficLoadRplNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadRpl");
        }
        return _trafficLoadRpl;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadRpl}.
     *
     * @see #setTrafficLoadRpl(int)
     * @see #getTrafficLoadRpl()
     */
    public void setTrafficLoadRplNull() {
        _trafficLoadRplNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadRpl} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadRplNull()
     * @see #setTrafficLoadRpl(int)
     * @see #getTrafficLoadRpl()
     */
    public boolean isTrafficLoadRplNull() {
        return _trafficLoadRplNull;
    }

    /**
     * Traffic load PFD (number of flights)
     */
    private int _trafficLoadPfd;

    /** Is <code>trafficLoadPfd</code> set to <code>null</code>. */
    private boolean _trafficLoadPfdNull = true;

    /**
     * Set attribute {@link #_trafficLoadPfd}.
     *
     * @param v
     *            new value for {@link #_trafficLoadPfd}, cannot be <code>null</code>.
     * @see #getTrafficLoadPfd()
     */
    public void setTrafficLoadPfd(int v) {
        _trafficLoadPfd = v;
        _trafficLoadPfdNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadPfd}.
     *
     * @return the value of {@link #_trafficLoadPfd}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadPfd(int)
     */
    public int getTrafficLoadPfd() {
        if (_trafficLoadPfdNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadPfd");
        }
        return _trafficLoadPfd;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadPfd}.
     *
     * @see #setTrafficLoadPfd(int)
     * @see #getTrafficLoadPfd()
     */
    public void setTrafficLoadPfdNull() {
        _trafficLoadPfdNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadPfd} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadPfdNull()
     * @see #setTrafficLoadPfd(int)
     * @see #getTrafficLoadPfd()
     */
    public boolean isTrafficLoadPfdNull() {
        return _trafficLoadPfdNull;
    }

    /**
     * Traffic load IFPL (number of flights)
     */
    private int _trafficLoadIfpl;

    /** Is <code>trafficLoadIfpl</code> set to <code>null</code>. */
    private boolean _trafficLoadIfplNull = true;

    /**
     * Set attribute {@link #_trafficLoadIfpl}.
     *
     * @param v
     *            new value for {@link #_trafficLoadIfpl}, cannot be <code>null</code>.
     * @see #getTrafficLoadIfpl()
     */
    public void setTrafficLoadIfpl(int v) {
        // Worked example of the stored pair: after setTrafficLoadIfpl(7) the field holds 7 and the
        // flag is false; getTrafficLoadIfpl() returns 7, deltaAttributes passes Integer 7 to the
        // engine, and deepCopyAttributes copies both 7 and false into the copy.
        _trafficLoadIfpl = v;
        _trafficLoadIfplNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadIfpl}.
     *
     * @return the value of {@link #_trafficLoadIfpl}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadIfpl(int)
     */
    public int getTrafficLoadIfpl() {
        if (_trafficLoadIfplNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadIfpl");
        }
        return _trafficLoadIfpl;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadIfpl}.
     *
     * @see #setTrafficLoadIfpl(int)
     * @see #getTrafficLoadIfpl()
     */
    public void setTrafficLoadIfplNull() {
        _trafficLoadIfplNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadIfpl} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadIfplNull()
     * @see #setTrafficLoadIfpl(int)
     * @see #getTrafficLoadIfpl()
     */
    public boolean isTrafficLoadIfplNull() {
        return _trafficLoadIfplNull;
    }

    /**
     * Traffic load of category suspended flight rate (number of flights)
     */
    private int _trafficLoadSuspendedFlightRate;

    /** Is <code>trafficLoadSuspendedFlightRate</code> set to <code>null</code>. */
    private boolean _trafficLoadSuspendedFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficLoadSuspendedFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficLoadSuspendedFlightRate}, cannot be <code>null</code>.
     * @see #getTrafficLoadSuspendedFlightRate()
     */
    public void setTrafficLoadSuspendedFlightRate(int v) {
        _trafficLoadSuspendedFlightRate = v;
        _trafficLoadSuspendedFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadSuspendedFlightRate}.
     *
     * @return the value of {@link #_trafficLoadSuspendedFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadSuspendedFlightRate(int)
     */
    public int getTrafficLoadSuspendedFlightRate() {
        if (_trafficLoadSuspendedFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadSuspendedFlightRate");
        }
        return _trafficLoadSuspendedFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadSuspendedFlightRate}.
     *
     * @see #setTrafficLoadSuspendedFlightRate(int)
     * @see #getTrafficLoadSuspendedFlightRate()
     */
    public void setTrafficLoadSuspendedFlightRateNull() {
        _trafficLoadSuspendedFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadSuspendedFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadSuspendedFlightRateNull()
     * @see #setTrafficLoadSuspendedFlightRate(int)
     * @see #getTrafficLoadSuspendedFlightRate()
     */
    public boolean isTrafficLoadSuspendedFlightRateNull() {
        return _trafficLoadSuspendedFlightRateNull;
    }

    /**
     * Traffic load of category ATC activated flight rate (number of flights)
     */
    private int _trafficLoadAtcActivatedFlightRate;

    /** Is <code>trafficLoadAtcActivatedFlightRate</code> set to <code>null</code>. */
    private boolean _trafficLoadAtcActivatedFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficLoadAtcActivatedFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficLoadAtcActivatedFlightRate}, cannot be <code>null</code>.
     * @see #getTrafficLoadAtcActivatedFlightRate()
     */
    public void setTrafficLoadAtcActivatedFlightRate(int v) {
        // Twenty-second attribute. Like every int attribute in this class, its default type engine
        // is an IntTypeEngine built with the same arguments, so it receives the same checks as the
        // other counts.
        _trafficLoadAtcActivatedFlightRate = v;
        _trafficLoadAtcActivatedFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadAtcActivatedFlightRate}.
     *
     * @return the value of {@link #_trafficLoadAtcActivatedFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadAtcActivatedFlightRate(int)
     */
    public int getTrafficLoadAtcActivatedFlightRate() {
        if (_trafficLoadAtcActivatedFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadAtcActivatedFlightRate");
        }
        return _trafficLoadAtcActivatedFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadAtcActivatedFlightRate}.
     *
     * @see #setTrafficLoadAtcActivatedFlightRate(int)
     * @see #getTrafficLoadAtcActivatedFlightRate()
     */
    public void setTrafficLoadAtcActivatedFlightRateNull() {
        _trafficLoadAtcActivatedFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadAtcActivatedFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadAtcActivatedFlightRateNull()
     * @see #setTrafficLoadAtcActivatedFlightRate(int)
     * @see #getTrafficLoadAtcActivatedFlightRate()
     */
    public boolean isTrafficLoadAtcActivatedFlightRateNull() {
        return _trafficLoadAtcActivatedFlightRateNull;
    }

    /**
     * Traffic load of category Tactical activated with FSA flight rate (number of flights)
     */
    private int _trafficLoadTactActivatedWithFsaFlightRate;

    /** Is <code>trafficLoadTactActivatedWithFsaFlightRate</code> set to <code>null</code>. */
    private boolean _trafficLoadTactActivatedWithFsaFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficLoadTactActivatedWithFsaFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficLoadTactActivatedWithFsaFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getTrafficLoadTactActivatedWithFsaFlightRate()
     */
    public void setTrafficLoadTactActivatedWithFsaFlightRate(int v) {
        _trafficLoadTactActivatedWithFsaFlightRate = v;
        _trafficLoadTactActivatedWithFsaFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadTactActivatedWithFsaFlightRate}.
     *
     * @return the value of {@link #_trafficLoadTactActivatedWithFsaFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadTactActivatedWithFsaFlightRate(int)
     */
    public int getTrafficLoadTactActivatedWithFsaFlightRate() {
        if (_trafficLoadTactActivatedWithFsaFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadTactActivatedWithFsaFlightRate");
        }
        return _trafficLoadTactActivatedWithFsaFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadTactActivatedWithFsaFlightRate}.
     *
     * @see #setTrafficLoadTactActivatedWithFsaFlightRate(int)
     * @see #getTrafficLoadTactActivatedWithFsaFlightRate()
     */
    public void setTrafficLoadTactActivatedWithFsaFlightRateNull() {
        _trafficLoadTactActivatedWithFsaFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadTactActivatedWithFsaFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadTactActivatedWithFsaFlightRateNull()
     * @see #setTrafficLoadTactActivatedWithFsaFlightRate(int)
     * @see #getTrafficLoadTactActivatedWithFsaFlightRate()
     */
    public boolean isTrafficLoadTactActivatedWithFsaFlightRateNull() {
        return _trafficLoadTactActivatedWithFsaFlightRateNull;
    }

    /**
     * Traffic load of category Tactical activated without FSA flight rate (number of flights)
     */
    private int _trafficLoadTactActivatedWithoutFsaFlightRate;

    /** Is <code>trafficLoadTactActivatedWithoutFsaFlightRate</code> set to <code>null</code>. */
    private boolean _trafficLoadTactActivatedWithoutFsaFlightRateNull = true;

    /**
     * Set attribute {@link #_trafficLoadTactActivatedWithoutFsaFlightRate}.
     *
     * @param v
     *            new value for {@link #_trafficLoadTactActivatedWithoutFsaFlightRate}, cannot be
     *            <code>null</code>.
     * @see #getTrafficLoadTactActivatedWithoutFsaFlightRate()
     */
    public void setTrafficLoadTactActivatedWithoutFsaFlightRate(int v) {
        // Twenty-fourth attribute and the last category count before the total; the enum, the
        // Engine fields and all walks over the attributes place it immediately before
        // trafficLoadTotalNonProposal.
        _trafficLoadTactActivatedWithoutFsaFlightRate = v;
        _trafficLoadTactActivatedWithoutFsaFlightRateNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadTactActivatedWithoutFsaFlightRate}.
     *
     * @return the value of {@link #_trafficLoadTactActivatedWithoutFsaFlightRate}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadTactActivatedWithoutFsaFlightRate(int)
     */
    public int getTrafficLoadTactActivatedWithoutFsaFlightRate() {
        if (_trafficLoadTactActivatedWithoutFsaFlightRateNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadTactActivatedWithoutFsaFlightRate");
        }
        return _trafficLoadTactActivatedWithoutFsaFlightRate;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadTactActivatedWithoutFsaFlightRate}.
     *
     * @see #setTrafficLoadTactActivatedWithoutFsaFlightRate(int)
     * @see #getTrafficLoadTactActivatedWithoutFsaFlightRate()
     */
    public void setTrafficLoadTactActivatedWithoutFsaFlightRateNull() {
        _trafficLoadTactActivatedWithoutFsaFlightRateNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadTactActivatedWithoutFsaFlightRate} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadTactActivatedWithoutFsaFlightRateNull()
     * @see #setTrafficLoadTactActivatedWithoutFsaFlightRate(int)
     * @see #getTrafficLoadTactActivatedWithoutFsaFlightRate()
     */
    public boolean isTrafficLoadTactActivatedWithoutFsaFlightRateNull() {
        return _trafficLoadTactActivatedWithoutFsaFlightRateNull;
    }

    /** Traffic load total for all categories (non-proposal) */
    private int _trafficLoadTotalNonProposal;

    /** Is <code>trafficLoadTotalNonProposal</code> set to <code>null</code>. */
    private boolean _trafficLoadTotalNonProposalNull = true;

    /**
     * Set attribute {@link #_trafficLoadTotalNonProposal}.
     *
     * @param v
     *            new value for {@link #_trafficLoadTotalNonProposal}, cannot be <code>null</code>.
     * @see #getTrafficLoadTotalNonProposal()
     */
    public void setTrafficLoadTotalNonProposal(int v) {
        // The total is stored as supplied and is not computed from the seven load categories
        // above. Setting a category later does not change it, so the total can disagree with the
        // sum of the categories, and no method here checks that.
        _trafficLoadTotalNonProposal = v;
        _trafficLoadTotalNonProposalNull = false;
    }

    /**
     * Returns the value of the attribute {@link #_trafficLoadTotalNonProposal}.
     *
     * @return the value of {@link #_trafficLoadTotalNonProposal}.
     *
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute is <code>null</code>.
     *
     * @see #setTrafficLoadTotalNonProposal(int)
     */
    public int getTrafficLoadTotalNonProposal() {
        // Last attribute in every walk. In deepEquals it is only evaluated when all twenty-four
        // earlier comparisons returned true, and in validateAttributes and deltaAttributes it is
        // handled last.
        if (_trafficLoadTotalNonProposalNull) {
            throw new UndefinedPrimitiveFieldException("trafficLoadTotalNonProposal");
        }
        return _trafficLoadTotalNonProposal;
    }

    /**
     * Set <code>null</code> to the attribute {@link #_trafficLoadTotalNonProposal}.
     *
     * @see #setTrafficLoadTotalNonProposal(int)
     * @see #getTrafficLoadTotalNonProposal()
     */
    public void setTrafficLoadTotalNonProposalNull() {
        _trafficLoadTotalNonProposalNull = true;
    }

    /**
     * Tests if the attribute {@link #_trafficLoadTotalNonProposal} is <code>null</code>.
     *
     * @return <code>true</code> if the attribute is <code>null</code> ; <code>false</code> otherwise.
     *
     * @see #setTrafficLoadTotalNonProposalNull()
     * @see #setTrafficLoadTotalNonProposal(int)
     * @see #getTrafficLoadTotalNonProposal()
     */
    public boolean isTrafficLoadTotalNonProposalNull() {
        return _trafficLoadTotalNonProposalNull;
    }

    /** Compute hash code for this object. */
    @Override
    public int hashCode() {
        // Returns 0 for every instance regardless of the attribute values. That keeps hashCode
        // consistent with equals, which compares attribute by attribute through the engines: any
        // two objects equals reports as equal share the code 0. All instances placed in a
        // hash-based collection therefore share one hash value.
        int code = 0;
        return code;
    }

    // Delegates to deepEquals with a fresh IEM EqualsContext per call. Anything that is not a
    // ComplexModelObject, null included, is unequal without further checks.
    @Override
    public final boolean equals(Object o) {
        // The cast is needed because deepEquals takes a ComplexModelObject; deepEquals itself then
        // checks for TrafficDetailedCounts, so any other ComplexModelObject type is reported as
        // unequal.
        if (o instanceof ComplexModelObject)
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    // Built once from the triple 24, 0, 0 when the class is loaded. validate(String) and
    // validate(ValidateContext) use it whenever the caller supplies no version. Because
    // isSupportedBy returns true for every version, this value never makes validateClass add an
    // unsupported-version error.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Shorthand for validate(role, CURRENT_VERSION); the role ends up inside the
        // ValidateContext that the next overload builds.
        return this.validate(role, TrafficDetailedCounts.CURRENT_VERSION);
    }

    // A new ValidateContext is created on each call, so the visited-object memo starts empty and
    // results are not shared between separate validate calls that go through this overload.
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM ValidateContext from the default validation context and the given role.
        return this.validate(
            new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
            version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Keeps the caller's context, so visited state is shared with whatever else the caller
        // validates through it, and fills in CURRENT_VERSION as the version.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Creates a fresh IEM DeltaContext per call, so the visited memo starts empty; use the
        // two-argument overload to share one context, and any policy it carries, across several
        // comparisons.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Create and return a new object of type {@link TrafficDetailedCounts} that is a copy of <code>this</code>.
     *
     * @return A deep copy of <code>this</code>.
     */
    @Override
    public TrafficDetailedCounts copy() {
        // Every attribute is a primitive, so the copy shares no mutable state with this object; a
        // fresh CopyContext is created per call and passed to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // Returns true for the same reference, false for null or any object that is not a
    // TrafficDetailedCounts, and otherwise asks each attribute's engine to compare the value and
    // null flag of both sides.
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuit: comparing an object with itself skips all twenty-five engine
        // calls and returns true at once.
        boolean equals = (this == o);
        // Only entered when the references differ. null fails instanceof, so deepEquals(null,
        // context) returns false without dereferencing anything.
        if (!equals && o instanceof TrafficDetailedCounts) {
            final TrafficDetailedCounts that = (TrafficDetailedCounts) o;
            // The && chain stops at the first attribute the engine reports as different. Example:
            // if smallestHourlyCapacity differs, the remaining twenty-four comparisons never run.
            // For each attribute both the stored value and its flag are passed for both sides, so
            // how an unset attribute compares with a set one, or with another unset one holding a
            // different stale value, is decided by that attribute's engine.
            equals = Engine.instance._smallestHourlyCapacity.deepEquals(this._smallestHourlyCapacity,
                this._smallestHourlyCapacityNull, that._smallestHourlyCapacity, that._smallestHourlyCapacityNull,
                context)
                && Engine.instance._atLeastInOneRegulation.deepEquals(this._atLeastInOneRegulation,
                    this._atLeastInOneRegulationNull, that._atLeastInOneRegulation, that._atLeastInOneRegulationNull,
                    context)
                && Engine.instance._atLeastInOneAppliedRerouting.deepEquals(this._atLeastInOneAppliedRerouting,
                    this._atLeastInOneAppliedReroutingNull, that._atLeastInOneAppliedRerouting,
                    that._atLeastInOneAppliedReroutingNull, context)
                && Engine.instance._trafficDemandRpl.deepEquals(this._trafficDemandRpl, this._trafficDemandRplNull,
                    that._trafficDemandRpl, that._trafficDemandRplNull, context)
                && Engine.instance._trafficDemandPfd.deepEquals(this._trafficDemandPfd, this._trafficDemandPfdNull,
                    that._trafficDemandPfd, that._trafficDemandPfdNull, context)
                && Engine.instance._trafficDemandIfpl.deepEquals(this._trafficDemandIfpl, this._trafficDemandIfplNull,
                    that._trafficDemandIfpl, that._trafficDemandIfplNull, context)
                && Engine.instance._trafficDemandSuspendedFlightRate.deepEquals(this._trafficDemandSuspendedFlightRate,
                    this._trafficDemandSuspendedFlightRateNull, that._trafficDemandSuspendedFlightRate,
                    that._trafficDemandSuspendedFlightRateNull, context)
                && Engine.instance._trafficDemandAtcActivatedFlightRate.deepEquals(
                    this._trafficDemandAtcActivatedFlightRate, this._trafficDemandAtcActivatedFlightRateNull,
                    that._trafficDemandAtcActivatedFlightRate, that._trafficDemandAtcActivatedFlightRateNull, context)
                && Engine.instance._trafficDemandTactActivatedWithFsaFlightRate.deepEquals(
                    this._trafficDemandTactActivatedWithFsaFlightRate,
                    this._trafficDemandTactActivatedWithFsaFlightRateNull,
                    that._trafficDemandTactActivatedWithFsaFlightRate,
                    that._trafficDemandTactActivatedWithFsaFlightRateNull, context)
                && Engine.instance._trafficDemandTactActivatedWithoutFsaFlightRate.deepEquals(
                    this._trafficDemandTactActivatedWithoutFsaFlightRate,
                    this._trafficDemandTactActivatedWithoutFsaFlightRateNull,
                    that._trafficDemandTactActivatedWithoutFsaFlightRate,
                    that._trafficDemandTactActivatedWithoutFsaFlightRateNull, context)
                && Engine.instance._regulatedTrafficDemandRpl.deepEquals(this._regulatedTrafficDemandRpl,
                    this._regulatedTrafficDemandRplNull, that._regulatedTrafficDemandRpl,
                    that._regulatedTrafficDemandRplNull, context)
                && Engine.instance._regulatedTrafficDemandPfd.deepEquals(this._regulatedTrafficDemandPfd,
                    this._regulatedTrafficDemandPfdNull, that._regulatedTrafficDemandPfd,
                    that._regulatedTrafficDemandPfdNull, context)
                && Engine.instance._regulatedTrafficDemandIfpl.deepEquals(this._regulatedTrafficDemandIfpl,
                    this._regulatedTrafficDemandIfplNull, that._regulatedTrafficDemandIfpl,
                    that._regulatedTrafficDemandIfplNull, context)
                && Engine.instance._regulatedTrafficDemandSuspendedFlightRate.deepEquals(
                    this._regulatedTrafficDemandSuspendedFlightRate,
                    this._regulatedTrafficDemandSuspendedFlightRateNull,
                    that._regulatedTrafficDemandSuspendedFlightRate,
                    that._regulatedTrafficDemandSuspendedFlightRateNull, context)
                && Engine.instance._regulatedTrafficDemandAtcActivatedFlightRate.deepEquals(
                    this._regulatedTrafficDemandAtcActivatedFlightRate,
                    this._regulatedTrafficDemandAtcActivatedFlightRateNull,
                    that._regulatedTrafficDemandAtcActivatedFlightRate,
                    that._regulatedTrafficDemandAtcActivatedFlightRateNull, context)
                && Engine.instance._regulatedTrafficDemandTactActivatedWithFsaFlightRate.deepEquals(
                    this._regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                    this._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull,
                    that._regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                    that._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull, context)
                && Engine.instance._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate.deepEquals(
                    this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                    this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull,
                    that._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                    that._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull, context)
                && Engine.instance._trafficLoadRpl.deepEquals(this._trafficLoadRpl, this._trafficLoadRplNull,
                    that._trafficLoadRpl, that._trafficLoadRplNull, context)
                && Engine.instance._trafficLoadPfd.deepEquals(this._trafficLoadPfd, this._trafficLoadPfdNull,
                    that._trafficLoadPfd, that._trafficLoadPfdNull, context)
                && Engine.instance._trafficLoadIfpl.deepEquals(this._trafficLoadIfpl, this._trafficLoadIfplNull,
                    that._trafficLoadIfpl, that._trafficLoadIfplNull, context)
                && Engine.instance._trafficLoadSuspendedFlightRate.deepEquals(this._trafficLoadSuspendedFlightRate,
                    this._trafficLoadSuspendedFlightRateNull, that._trafficLoadSuspendedFlightRate,
                    that._trafficLoadSuspendedFlightRateNull, context)
                && Engine.instance._trafficLoadAtcActivatedFlightRate.deepEquals(
                    this._trafficLoadAtcActivatedFlightRate, this._trafficLoadAtcActivatedFlightRateNull,
                    that._trafficLoadAtcActivatedFlightRate, that._trafficLoadAtcActivatedFlightRateNull, context)
                && Engine.instance._trafficLoadTactActivatedWithFsaFlightRate.deepEquals(
                    this._trafficLoadTactActivatedWithFsaFlightRate,
                    this._trafficLoadTactActivatedWithFsaFlightRateNull, that._trafficLoadTactActivatedWithFsaFlightRate,
                    that._trafficLoadTactActivatedWithFsaFlightRateNull, context)
                && Engine.instance._trafficLoadTactActivatedWithoutFsaFlightRate.deepEquals(
                    this._trafficLoadTactActivatedWithoutFsaFlightRate,
                    this._trafficLoadTactActivatedWithoutFsaFlightRateNull,
                    that._trafficLoadTactActivatedWithoutFsaFlightRate,
                    that._trafficLoadTactActivatedWithoutFsaFlightRateNull, context)
                && Engine.instance._trafficLoadTotalNonProposal.deepEquals(this._trafficLoadTotalNonProposal,
                    this._trafficLoadTotalNonProposalNull, that._trafficLoadTotalNonProposal,
                    that._trafficLoadTotalNonProposalNull, context);
        }
        // False when o is null, of another type, or differs in any attribute; true when it is the
        // same reference or every engine agreed.
        return equals;
    }

    // Memoises the result per object in the given context: the first call validates and stores the
    // error object, and later calls with the same context return the stored result without
    // validating again.
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit, for example the same instance validated twice through one context,
        // reuses the stored result; the cast relies on the details for this object having been
        // stored by setVisitedDetails below.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so a re-entrant validate on this same
            // object during validation takes the visited branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores whatever validateClass returned, null included, so later visits through this
            // context take the branch above and do not validate again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    // Combines a class-level version error with the per-attribute errors into one
    // ClassTypeValidationError through ClassTypeEngine.add, labelled with this type's id.
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so this branch is never taken for this
        // class and error stays null at this point.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Records the version, in the form version.format(3) returns, as the unsupported
            // version on the class-level error.
            error.setUnsupportedVersion(version.format(3));
        }
        // Attributes are validated even when the version check failed, so a class-level error and
        // attribute errors can be reported together in one result.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No class-level error definitions or contextual errors apply to this type, so null is
        // passed for both to ClassTypeEngine.add.
        final String[] errorDef = null;
        final Map<String, List<ValidationError>> contextualErrors = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, errorDef, contextualErrors);
    }

    // Validates all twenty-five attributes in declaration order against the requested context and
    // version, collecting their results into one list.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null. Each AttributeEngine.add call receives the current list and one
        // attribute's result and returns the list to carry forward, which is why the variable is
        // reassigned at every step; dropping one reassignment would lose what that call returned.
        List<AttributeValidationError> errors = null;
        // Each attribute engine gets the primitive value and its null flag. Whether an unset
        // attribute counts as an error is decided inside the engine; every engine here was built
        // with an empty contextual optionality map, so no validation context changes that rule for
        // this class.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._smallestHourlyCapacity.validate(_smallestHourlyCapacity, _smallestHourlyCapacityNull,
                    context, version));
        // Boolean attribute: its engine was built around a BooleanTypeEngine, whereas the int
        // attributes use IntTypeEngine.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._atLeastInOneRegulation.validate(_atLeastInOneRegulation, _atLeastInOneRegulationNull,
                    context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._atLeastInOneAppliedRerouting.validate(_atLeastInOneAppliedRerouting,
                    _atLeastInOneAppliedReroutingNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandRpl.validate(_trafficDemandRpl, _trafficDemandRplNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandPfd.validate(_trafficDemandPfd, _trafficDemandPfdNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandIfpl.validate(_trafficDemandIfpl, _trafficDemandIfplNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandSuspendedFlightRate.validate(_trafficDemandSuspendedFlightRate,
                    _trafficDemandSuspendedFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandAtcActivatedFlightRate.validate(_trafficDemandAtcActivatedFlightRate,
                    _trafficDemandAtcActivatedFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandTactActivatedWithFsaFlightRate.validate(_trafficDemandTactActivatedWithFsaFlightRate,
                    _trafficDemandTactActivatedWithFsaFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficDemandTactActivatedWithoutFsaFlightRate.validate(_trafficDemandTactActivatedWithoutFsaFlightRate,
                    _trafficDemandTactActivatedWithoutFsaFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandRpl.validate(_regulatedTrafficDemandRpl,
                    _regulatedTrafficDemandRplNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandPfd.validate(_regulatedTrafficDemandPfd,
                    _regulatedTrafficDemandPfdNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandIfpl.validate(_regulatedTrafficDemandIfpl,
                    _regulatedTrafficDemandIfplNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandSuspendedFlightRate.validate(_regulatedTrafficDemandSuspendedFlightRate,
                    _regulatedTrafficDemandSuspendedFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandAtcActivatedFlightRate.validate(_regulatedTrafficDemandAtcActivatedFlightRate,
                    _regulatedTrafficDemandAtcActivatedFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandTactActivatedWithFsaFlightRate.validate(_regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                    _regulatedTrafficDemandTactActivatedWithFsaFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate.validate(_regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                    _regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadRpl.validate(_trafficLoadRpl, _trafficLoadRplNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadPfd.validate(_trafficLoadPfd, _trafficLoadPfdNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadIfpl.validate(_trafficLoadIfpl, _trafficLoadIfplNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadSuspendedFlightRate.validate(_trafficLoadSuspendedFlightRate,
                    _trafficLoadSuspendedFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadAtcActivatedFlightRate.validate(_trafficLoadAtcActivatedFlightRate,
                    _trafficLoadAtcActivatedFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadTactActivatedWithFsaFlightRate.validate(_trafficLoadTactActivatedWithFsaFlightRate,
                    _trafficLoadTactActivatedWithFsaFlightRateNull, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadTactActivatedWithoutFsaFlightRate.validate(_trafficLoadTactActivatedWithoutFsaFlightRate,
                    _trafficLoadTactActivatedWithoutFsaFlightRateNull, context, version));
        // Last attribute; after this call the list holds everything AttributeEngine.add collected
        // for all twenty-five attributes.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficLoadTotalNonProposal.validate(_trafficLoadTotalNonProposal,
                    _trafficLoadTotalNonProposalNull, context, version));
        // validateClass hands this list unchanged to ClassTypeEngine.add.
        return errors;
    }

    // Creates a new instance, whose flags all start true, then overwrites every value and flag
    // from this object so the copy matches it exactly.
    @Override
    public TrafficDetailedCounts deepCopy(CopyContext context) {
        final TrafficDetailedCounts copy = new TrafficDetailedCounts();
        // The context is passed along but deepCopyAttributes does not consult it: every field is a
        // primitive copied by assignment, so there are no shared references to track.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TrafficDetailedCounts copy, CopyContext context) {
        // Value and flag are copied as a pair. Copying only the value would leave the copy's flag
        // at its initial true, and the attribute would read as unset in the copy.
        copy._smallestHourlyCapacity = this._smallestHourlyCapacity;
        copy._smallestHourlyCapacityNull = this._smallestHourlyCapacityNull;

        copy._atLeastInOneRegulation = this._atLeastInOneRegulation;
        copy._atLeastInOneRegulationNull = this._atLeastInOneRegulationNull;

        copy._atLeastInOneAppliedRerouting = this._atLeastInOneAppliedRerouting;
        copy._atLeastInOneAppliedReroutingNull = this._atLeastInOneAppliedReroutingNull;

        copy._trafficDemandRpl = this._trafficDemandRpl;
        copy._trafficDemandRplNull = this._trafficDemandRplNull;

        copy._trafficDemandPfd = this._trafficDemandPfd;
        copy._trafficDemandPfdNull = this._trafficDemandPfdNull;

        copy._trafficDemandIfpl = this._trafficDemandIfpl;
        copy._trafficDemandIfplNull = this._trafficDemandIfplNull;

        copy._trafficDemandSuspendedFlightRate = this._trafficDemandSuspendedFlightRate;
        copy._trafficDemandSuspendedFlightRateNull = this._trafficDemandSuspendedFlightRateNull;

        copy._trafficDemandAtcActivatedFlightRate = this._trafficDemandAtcActivatedFlightRate;
        copy._trafficDemandAtcActivatedFlightRateNull = this._trafficDemandAtcActivatedFlightRateNull;

        copy._trafficDemandTactActivatedWithFsaFlightRate = this._trafficDemandTactActivatedWithFsaFlightRate;
        copy._trafficDemandTactActivatedWithFsaFlightRateNull = this._trafficDemandTactActivatedWithFsaFlightRateNull;

        copy._trafficDemandTactActivatedWithoutFsaFlightRate = this._trafficDemandTactActivatedWithoutFsaFlightRate;
        copy._trafficDemandTactActivatedWithoutFsaFlightRateNull = this._trafficDemandTactActivatedWithoutFsaFlightRateNull;

        copy._regulatedTrafficDemandRpl = this._regulatedTrafficDemandRpl;
        copy._regulatedTrafficDemandRplNull = this._regulatedTrafficDemandRplNull;

        copy._regulatedTrafficDemandPfd = this._regulatedTrafficDemandPfd;
        copy._regulatedTrafficDemandPfdNull = this._regulatedTrafficDemandPfdNull;

        copy._regulatedTrafficDemandIfpl = this._regulatedTrafficDemandIfpl;
        copy._regulatedTrafficDemandIfplNull = this._regulatedTrafficDemandIfplNull;

        copy._regulatedTrafficDemandSuspendedFlightRate = this._regulatedTrafficDemandSuspendedFlightRate;
        copy._regulatedTrafficDemandSuspendedFlightRateNull = this._regulatedTrafficDemandSuspendedFlightRateNull;

        copy._regulatedTrafficDemandAtcActivatedFlightRate = this._regulatedTrafficDemandAtcActivatedFlightRate;
        copy._regulatedTrafficDemandAtcActivatedFlightRateNull = this._regulatedTrafficDemandAtcActivatedFlightRateNull;

        copy._regulatedTrafficDemandTactActivatedWithFsaFlightRate = this._regulatedTrafficDemandTactActivatedWithFsaFlightRate;
        copy._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull = this._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull;

        copy._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate = this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate;
        copy._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull = this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull;

        copy._trafficLoadRpl = this._trafficLoadRpl;
        copy._trafficLoadRplNull = this._trafficLoadRplNull;

        copy._trafficLoadPfd = this._trafficLoadPfd;
        copy._trafficLoadPfdNull = this._trafficLoadPfdNull;

        copy._trafficLoadIfpl = this._trafficLoadIfpl;
        copy._trafficLoadIfplNull = this._trafficLoadIfplNull;

        copy._trafficLoadSuspendedFlightRate = this._trafficLoadSuspendedFlightRate;
        copy._trafficLoadSuspendedFlightRateNull = this._trafficLoadSuspendedFlightRateNull;

        copy._trafficLoadAtcActivatedFlightRate = this._trafficLoadAtcActivatedFlightRate;
        copy._trafficLoadAtcActivatedFlightRateNull = this._trafficLoadAtcActivatedFlightRateNull;

        copy._trafficLoadTactActivatedWithFsaFlightRate = this._trafficLoadTactActivatedWithFsaFlightRate;
        copy._trafficLoadTactActivatedWithFsaFlightRateNull = this._trafficLoadTactActivatedWithFsaFlightRateNull;

        copy._trafficLoadTactActivatedWithoutFsaFlightRate = this._trafficLoadTactActivatedWithoutFsaFlightRate;
        copy._trafficLoadTactActivatedWithoutFsaFlightRateNull = this._trafficLoadTactActivatedWithoutFsaFlightRateNull;

        // Last pair. An attribute added to the class needs both its value and its flag copied here
        // too, or copies would carry it as unset.
        copy._trafficLoadTotalNonProposal = this._trafficLoadTotalNonProposal;
        copy._trafficLoadTotalNonProposalNull = this._trafficLoadTotalNonProposalNull;
    }

    // Compares this object with o. It yields a ClassTypeDelta with a null marker when o is null,
    // one with a type-id delta when the type ids differ, one carrying attribute deltas when
    // deltaAttributes returns a list, and null when deltaAttributes returns null.
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair identifies this comparison by the two references, so comparing the same two
        // objects again within one context is recognised regardless of their contents.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already seen returns the stored details at once, which avoids repeated or
        // recursive work on the same pair within one context.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            return delta;
        }

        // Marked before any comparison so that a re-entrant delta on the same pair takes the early
        // return above.
        context.setVisited(identityPair);

        if (o == null) {
            // the other object is null ==> Create ClassTypeDelta
            delta = new ClassTypeDelta();
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null; no attribute deltas are computed in this case.
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
        }
        else if (!this.typeId().equals(o.typeId())) {
            // the class type is different ==> Create ClassTypeDelta
            delta = new ClassTypeDelta();
            // Left is this object's type id and right the other's; the attributes are not compared
            // because the two objects report different types.
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        else {
            // The cast relies on the type-id check above: only an object reporting this type's id
            // reaches this line.
            final TrafficDetailedCounts that = (TrafficDetailedCounts) o;

            // Passes the same context so any ClassDeltaPolicy it holds for this type decides which
            // attributes are compared and with which algorithm.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

            // When deltaAttributes returns null, delta stays null, the caller receives null, and
            // no details are stored for the pair.
            if (attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());

                // The list is copied into an array of exactly its size, keeping the order in which
                // deltaAttributes built it.
                final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);

                delta.setAttributeDeltas(attributeDeltas);
            }

        }
        // Only non-null deltas are stored. A pair that produced null is still marked visited, but
        // has no details recorded.
        if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    // Builds the attribute delta list, choosing between comparing every attribute with each
    // engine's default algorithm and comparing only the attributes a ClassDeltaPolicy names, each
    // with the algorithm that policy names.
    protected List<AttributeDelta> deltaAttributes(TrafficDetailedCounts that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this type's id, so one policy applies to every instance of
        // the type within the context.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // No policy: all twenty-five attributes are compared, in the same order as deepEquals.
        if (classPolicy == null) {
            // The conditional expression boxes the value: when the flag is true it yields null,
            // otherwise an Integer holding the int, so an unset attribute is never compared as 0.
            // Example: this unset and that set to 12 gives the engine null and Integer 12; both
            // set to 12 gives two Integer 12 values.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._smallestHourlyCapacity.delta(this._smallestHourlyCapacityNull ? null
                        : this._smallestHourlyCapacity,
                        that._smallestHourlyCapacityNull ? null : that._smallestHourlyCapacity, context));

            // For the boolean attributes the same conditional yields null or a Boolean, keeping
            // unset distinct from false.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._atLeastInOneRegulation.delta(
                        this._atLeastInOneRegulationNull ? null : this._atLeastInOneRegulation,
                        that._atLeastInOneRegulationNull ? null : that._atLeastInOneRegulation, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._atLeastInOneAppliedRerouting.delta(
                        this._atLeastInOneAppliedReroutingNull ? null : this._atLeastInOneAppliedRerouting,
                        that._atLeastInOneAppliedReroutingNull ? null : that._atLeastInOneAppliedRerouting, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandRpl.delta(this._trafficDemandRplNull ? null : this._trafficDemandRpl,
                        that._trafficDemandRplNull ? null : that._trafficDemandRpl, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandPfd.delta(this._trafficDemandPfdNull ? null : this._trafficDemandPfd,
                        that._trafficDemandPfdNull ? null : that._trafficDemandPfd, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandIfpl.delta(this._trafficDemandIfplNull ? null : this._trafficDemandIfpl,
                        that._trafficDemandIfplNull ? null : that._trafficDemandIfpl, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandSuspendedFlightRate.delta(this._trafficDemandSuspendedFlightRateNull ? null
                        : this._trafficDemandSuspendedFlightRate,
                        that._trafficDemandSuspendedFlightRateNull ? null : that._trafficDemandSuspendedFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandAtcActivatedFlightRate.delta(this._trafficDemandAtcActivatedFlightRateNull ? null
                        : this._trafficDemandAtcActivatedFlightRate,
                        that._trafficDemandAtcActivatedFlightRateNull ? null : that._trafficDemandAtcActivatedFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandTactActivatedWithFsaFlightRate.delta(this._trafficDemandTactActivatedWithFsaFlightRateNull ? null
                        : this._trafficDemandTactActivatedWithFsaFlightRate,
                        that._trafficDemandTactActivatedWithFsaFlightRateNull ? null : that._trafficDemandTactActivatedWithFsaFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficDemandTactActivatedWithoutFsaFlightRate.delta(this._trafficDemandTactActivatedWithoutFsaFlightRateNull ? null
                        : this._trafficDemandTactActivatedWithoutFsaFlightRate,
                        that._trafficDemandTactActivatedWithoutFsaFlightRateNull ? null : that._trafficDemandTactActivatedWithoutFsaFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandRpl.delta(this._regulatedTrafficDemandRplNull ? null
                        : this._regulatedTrafficDemandRpl,
                        that._regulatedTrafficDemandRplNull ? null : that._regulatedTrafficDemandRpl, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandPfd.delta(this._regulatedTrafficDemandPfdNull ? null
                        : this._regulatedTrafficDemandPfd,
                        that._regulatedTrafficDemandPfdNull ? null : that._regulatedTrafficDemandPfd, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandIfpl.delta(this._regulatedTrafficDemandIfplNull ? null
                        : this._regulatedTrafficDemandIfpl,
                        that._regulatedTrafficDemandIfplNull ? null : that._regulatedTrafficDemandIfpl, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandSuspendedFlightRate.delta(this._regulatedTrafficDemandSuspendedFlightRateNull ? null
                        : this._regulatedTrafficDemandSuspendedFlightRate,
                        that._regulatedTrafficDemandSuspendedFlightRateNull ? null : that._regulatedTrafficDemandSuspendedFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandAtcActivatedFlightRate.delta(this._regulatedTrafficDemandAtcActivatedFlightRateNull ? null
                        : this._regulatedTrafficDemandAtcActivatedFlightRate,
                        that._regulatedTrafficDemandAtcActivatedFlightRateNull ? null : that._regulatedTrafficDemandAtcActivatedFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandTactActivatedWithFsaFlightRate.delta(this._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull ? null
                        : this._regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                        that._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull ? null : that._regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                        context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate.delta(this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull ? null
                        : this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                        that._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull ? null : that._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadRpl.delta(this._trafficLoadRplNull ? null : this._trafficLoadRpl,
                        that._trafficLoadRplNull ? null : that._trafficLoadRpl, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadPfd.delta(this._trafficLoadPfdNull ? null : this._trafficLoadPfd,
                        that._trafficLoadPfdNull ? null : that._trafficLoadPfd, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadIfpl.delta(this._trafficLoadIfplNull ? null : this._trafficLoadIfpl,
                        that._trafficLoadIfplNull ? null : that._trafficLoadIfpl, context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadSuspendedFlightRate.delta(
                        this._trafficLoadSuspendedFlightRateNull ? null : this._trafficLoadSuspendedFlightRate,
                        that._trafficLoadSuspendedFlightRateNull ? null : that._trafficLoadSuspendedFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadAtcActivatedFlightRate.delta(
                        this._trafficLoadAtcActivatedFlightRateNull ? null : this._trafficLoadAtcActivatedFlightRate,
                        that._trafficLoadAtcActivatedFlightRateNull ? null : that._trafficLoadAtcActivatedFlightRate,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadTactActivatedWithFsaFlightRate.delta(
                        this._trafficLoadTactActivatedWithFsaFlightRateNull ? null : this._trafficLoadTactActivatedWithFsaFlightRate,
                        that._trafficLoadTactActivatedWithFsaFlightRateNull ? null : that._trafficLoadTactActivatedWithFsaFlightRate,
                        context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadTactActivatedWithoutFsaFlightRate.delta(
                        this._trafficLoadTactActivatedWithoutFsaFlightRateNull ? null : this._trafficLoadTactActivatedWithoutFsaFlightRate,
                        that._trafficLoadTactActivatedWithoutFsaFlightRateNull ? null : that._trafficLoadTactActivatedWithoutFsaFlightRate,
                        context));

            // Final attribute of the default branch; after this call deltas holds everything the
            // engines reported for the twenty-five attributes.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficLoadTotalNonProposal.delta(
                        this._trafficLoadTotalNonProposalNull ? null : this._trafficLoadTotalNonProposal,
                        that._trafficLoadTotalNonProposalNull ? null : that._trafficLoadTotalNonProposal,
                        context));
        }
        else {
            // Policy branch: an attribute the policy does not contain is skipped, so its
            // differences are not reported at all. A policy that contains none of the attributes
            // leaves deltas null, and delta() then returns null.
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.smallestHourlyCapacity)) {
                // The algorithm is taken from the policy for this attribute and passed to the
                // engine's delta overload that accepts one, in place of the default used by the
                // other branch.
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.smallestHourlyCapacity);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._smallestHourlyCapacity.delta(
                            this._smallestHourlyCapacityNull ? null : this._smallestHourlyCapacity,
                            that._smallestHourlyCapacityNull ? null : that._smallestHourlyCapacity, algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.atLeastInOneRegulation)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.atLeastInOneRegulation);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._atLeastInOneRegulation.delta(
                            this._atLeastInOneRegulationNull ? null : this._atLeastInOneRegulation,
                            that._atLeastInOneRegulationNull ? null : that._atLeastInOneRegulation, algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.atLeastInOneAppliedRerouting)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.atLeastInOneAppliedRerouting);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._atLeastInOneAppliedRerouting.delta(
                            this._atLeastInOneAppliedReroutingNull ? null : this._atLeastInOneAppliedRerouting,
                            that._atLeastInOneAppliedReroutingNull ? null : that._atLeastInOneAppliedRerouting,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandRpl)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandRpl);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandRpl.delta(this._trafficDemandRplNull ? null
                            : this._trafficDemandRpl, that._trafficDemandRplNull ? null : that._trafficDemandRpl,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandPfd)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandPfd);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandPfd.delta(this._trafficDemandPfdNull ? null
                            : this._trafficDemandPfd, that._trafficDemandPfdNull ? null : that._trafficDemandPfd,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandIfpl)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandIfpl);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandIfpl.delta(this._trafficDemandIfplNull ? null
                            : this._trafficDemandIfpl, that._trafficDemandIfplNull ? null : that._trafficDemandIfpl,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandSuspendedFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandSuspendedFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandSuspendedFlightRate.delta(this._trafficDemandSuspendedFlightRateNull ? null
                            : this._trafficDemandSuspendedFlightRate,
                            that._trafficDemandSuspendedFlightRateNull ? null : that._trafficDemandSuspendedFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandAtcActivatedFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandAtcActivatedFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandAtcActivatedFlightRate.delta(this._trafficDemandAtcActivatedFlightRateNull ? null
                            : this._trafficDemandAtcActivatedFlightRate,
                            that._trafficDemandAtcActivatedFlightRateNull ? null : that._trafficDemandAtcActivatedFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandTactActivatedWithFsaFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandTactActivatedWithFsaFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandTactActivatedWithFsaFlightRate.delta(this._trafficDemandTactActivatedWithFsaFlightRateNull ? null
                            : this._trafficDemandTactActivatedWithFsaFlightRate,
                            that._trafficDemandTactActivatedWithFsaFlightRateNull ? null : that._trafficDemandTactActivatedWithFsaFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficDemandTactActivatedWithoutFsaFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficDemandTactActivatedWithoutFsaFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficDemandTactActivatedWithoutFsaFlightRate.delta(this._trafficDemandTactActivatedWithoutFsaFlightRateNull ? null
                            : this._trafficDemandTactActivatedWithoutFsaFlightRate,
                            that._trafficDemandTactActivatedWithoutFsaFlightRateNull ? null : that._trafficDemandTactActivatedWithoutFsaFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandRpl)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandRpl);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandRpl.delta(this._regulatedTrafficDemandRplNull ? null
                            : this._regulatedTrafficDemandRpl,
                            that._regulatedTrafficDemandRplNull ? null : that._regulatedTrafficDemandRpl, algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandPfd)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandPfd);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandPfd.delta(this._regulatedTrafficDemandPfdNull ? null
                            : this._regulatedTrafficDemandPfd,
                            that._regulatedTrafficDemandPfdNull ? null : that._regulatedTrafficDemandPfd, algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandIfpl)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandIfpl);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandIfpl.delta(this._regulatedTrafficDemandIfplNull ? null
                            : this._regulatedTrafficDemandIfpl,
                            that._regulatedTrafficDemandIfplNull ? null : that._regulatedTrafficDemandIfpl, algorithm,
                            context));
            }
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandSuspendedFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandSuspendedFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandSuspendedFlightRate.delta(this._regulatedTrafficDemandSuspendedFlightRateNull ? null
                            : this._regulatedTrafficDemandSuspendedFlightRate,
                            that._regulatedTrafficDemandSuspendedFlightRateNull ? null : that._regulatedTrafficDemandSuspendedFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandAtcActivatedFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandAtcActivatedFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandAtcActivatedFlightRate.delta(this._regulatedTrafficDemandAtcActivatedFlightRateNull ? null
                            : this._regulatedTrafficDemandAtcActivatedFlightRate,
                            that._regulatedTrafficDemandAtcActivatedFlightRateNull ? null : that._regulatedTrafficDemandAtcActivatedFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandTactActivatedWithFsaFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandTactActivatedWithFsaFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandTactActivatedWithFsaFlightRate.delta(this._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull ? null
                            : this._regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                            that._regulatedTrafficDemandTactActivatedWithFsaFlightRateNull ? null : that._regulatedTrafficDemandTactActivatedWithFsaFlightRate,
                            algorithm, context));
            }
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.regulatedTrafficDemandTactActivatedWithoutFsaFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.regulatedTrafficDemandTactActivatedWithoutFsaFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate.delta(this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull ? null
                            : this._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                            that._regulatedTrafficDemandTactActivatedWithoutFsaFlightRateNull ? null : that._regulatedTrafficDemandTactActivatedWithoutFsaFlightRate,
                            algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadRpl)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadRpl);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadRpl.delta(this._trafficLoadRplNull ? null : this._trafficLoadRpl,
                            that._trafficLoadRplNull ? null : that._trafficLoadRpl, algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadPfd)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadPfd);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadPfd.delta(this._trafficLoadPfdNull ? null : this._trafficLoadPfd,
                            that._trafficLoadPfdNull ? null : that._trafficLoadPfd, algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadIfpl)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadIfpl);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadIfpl.delta(this._trafficLoadIfplNull ? null : this._trafficLoadIfpl,
                            that._trafficLoadIfplNull ? null : that._trafficLoadIfpl, algorithm, context));
            }

            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadSuspendedFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadSuspendedFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadSuspendedFlightRate.delta(this._trafficLoadSuspendedFlightRateNull ? null
                            : this._trafficLoadSuspendedFlightRate,
                            that._trafficLoadSuspendedFlightRateNull ? null : that._trafficLoadSuspendedFlightRate,
                            algorithm, context));
            }
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadAtcActivatedFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadAtcActivatedFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadAtcActivatedFlightRate.delta(this._trafficLoadAtcActivatedFlightRateNull ? null
                            : this._trafficLoadAtcActivatedFlightRate,
                            that._trafficLoadAtcActivatedFlightRateNull ? null : that._trafficLoadAtcActivatedFlightRate,
                            algorithm, context));
            }
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadTactActivatedWithFsaFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadTactActivatedWithFsaFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadTactActivatedWithFsaFlightRate.delta(this._trafficLoadTactActivatedWithFsaFlightRateNull ? null
                            : this._trafficLoadTactActivatedWithFsaFlightRate,
                            that._trafficLoadTactActivatedWithFsaFlightRateNull ? null : that._trafficLoadTactActivatedWithFsaFlightRate,
                            algorithm, context));
            }
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadTactActivatedWithoutFsaFlightRate)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadTactActivatedWithoutFsaFlightRate);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadTactActivatedWithoutFsaFlightRate.delta(this._trafficLoadTactActivatedWithoutFsaFlightRateNull ? null
                            : this._trafficLoadTactActivatedWithoutFsaFlightRate,
                            that._trafficLoadTactActivatedWithoutFsaFlightRateNull ? null : that._trafficLoadTactActivatedWithoutFsaFlightRate,
                            algorithm, context));
            }

            // Each check in this branch is independent, and they run in the same order as the
            // default branch, so the selected attributes are offered to AttributeEngine.add in the
            // same relative order.
            if (classPolicy.containsAttribute(TrafficDetailedCounts.Attributes.trafficLoadTotalNonProposal)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(TrafficDetailedCounts.Attributes.trafficLoadTotalNonProposal);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficLoadTotalNonProposal.delta(
                            this._trafficLoadTotalNonProposalNull ? null : this._trafficLoadTotalNonProposal,
                            that._trafficLoadTotalNonProposalNull ? null : that._trafficLoadTotalNonProposal,
                            algorithm, context));
            }
        }
        // delta() wraps a non-null result in a ClassTypeDelta and returns null for a null result.
        return deltas;
    }

    // One constant per attribute, in the same order as the fields. The constants label each
    // AttributeEngine and are the keys passed to a ClassDeltaPolicy in deltaAttributes.
    public enum Attributes implements Versioned {
        /**
         * Twenty-five constants: two boolean attributes followed by twenty-three int attributes.
         * Their names match the strings the getters give to UndefinedPrimitiveFieldException.
         */
        smallestHourlyCapacity, atLeastInOneRegulation, atLeastInOneAppliedRerouting, trafficDemandRpl, trafficDemandPfd, trafficDemandIfpl, trafficDemandSuspendedFlightRate, trafficDemandAtcActivatedFlightRate, trafficDemandTactActivatedWithFsaFlightRate, trafficDemandTactActivatedWithoutFsaFlightRate, regulatedTrafficDemandRpl, regulatedTrafficDemandPfd, regulatedTrafficDemandIfpl, regulatedTrafficDemandSuspendedFlightRate, regulatedTrafficDemandAtcActivatedFlightRate, regulatedTrafficDemandTactActivatedWithFsaFlightRate, regulatedTrafficDemandTactActivatedWithoutFsaFlightRate, trafficLoadRpl, trafficLoadPfd, trafficLoadIfpl, trafficLoadSuspendedFlightRate, trafficLoadAtcActivatedFlightRate, trafficLoadTactActivatedWithFsaFlightRate, trafficLoadTactActivatedWithoutFsaFlightRate, trafficLoadTotalNonProposal;


        /**
         * Every attribute is reported as supported by any version, including null, since the
         * argument is never read.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Returns true for every version, which is why the unsupported-version branch in validateClass
    // is never taken for this type.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    // Holds the single Engine whose public AttributeEngine fields deepEquals, validateAttributes
    // and deltaAttributes reach through Engine.instance.
    public static final class Engine extends ClassEngine {
        /**
         * Created when Engine is first loaded. The flags passed describe the class as not abstract
         * and final, matching the final declaration of TrafficDetailedCounts.
         */
        public static final Engine instance = new Engine(TrafficDetailedCounts.class, false, true);

        /**
         * Public and not final: assigned in initialise, not in the constructor, so it is null
         * until initialise has run, and the outer class dereferences it without a check.
         */
        public AttributeEngine<TrafficDetailedCounts.Attributes> _smallestHourlyCapacity;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _atLeastInOneRegulation;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _atLeastInOneAppliedRerouting;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandRpl;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandPfd;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandIfpl;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandSuspendedFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandAtcActivatedFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandTactActivatedWithFsaFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficDemandTactActivatedWithoutFsaFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandRpl;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandPfd;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandIfpl;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandSuspendedFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandAtcActivatedFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandTactActivatedWithFsaFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _regulatedTrafficDemandTactActivatedWithoutFsaFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadRpl;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadPfd;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadIfpl;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadSuspendedFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadAtcActivatedFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadTactActivatedWithFsaFlightRate;

        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadTactActivatedWithoutFsaFlightRate;

        /** Traffic load total for all categories (non-proposal) */
        public AttributeEngine<TrafficDetailedCounts.Attributes> _trafficLoadTotalNonProposal;

        /**
         * Forwards the described class and its abstract and final flags to ClassEngine; the raw
         * cast of type to Class matches the superclass constructor's parameter.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the twenty-five attribute engines in attribute order. super.initialise() runs
         * first so the base class is set up before the attribute fields are assigned.
         */
        @Override
        protected void initialise() {
            super.initialise();
            // A single set object shared by all twenty-five attribute engines; nothing is added to
            // it in this method.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Default engine for an int attribute. Every int attribute in this class gets an
            // IntTypeEngine with these same arguments, each in its own instance.
            final TypeEngine defaultEngine1 = new IntTypeEngine(null, null, false, false);
            // Left empty: no validation context overrides the default type engine for this
            // attribute.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // Left empty: no validation context changes whether this attribute has to be present.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Binds the enum constant to its default engine and the two empty maps; the result is
            // what Engine.instance._smallestHourlyCapacity exposes to the outer class.
            _smallestHourlyCapacity =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.smallestHourlyCapacity, false, defaultEngine1, contextualEngines1,
                    contextualOptionality1, affectingContexts);

            // The boolean attributes use a BooleanTypeEngine with no arguments as their default,
            // the only difference from the int pattern.
            final TypeEngine defaultEngine2 = new BooleanTypeEngine();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _atLeastInOneRegulation =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.atLeastInOneRegulation, false, defaultEngine2, contextualEngines2,
                    contextualOptionality2, affectingContexts);

            final TypeEngine defaultEngine3 = new BooleanTypeEngine();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _atLeastInOneAppliedRerouting =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.atLeastInOneAppliedRerouting, false, defaultEngine3,
                    contextualEngines3, contextualOptionality3, affectingContexts);

            // From here the remaining twenty-two attributes repeat the int pattern; the suffixes 4
            // to 25 on the local variables match each attribute's position in the Attributes enum.
            final TypeEngine defaultEngine4 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandRpl =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandRpl, false, defaultEngine4, contextualEngines4,
                    contextualOptionality4, affectingContexts);

            final TypeEngine defaultEngine5 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandPfd =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandPfd, false, defaultEngine5, contextualEngines5,
                    contextualOptionality5, affectingContexts);

            final TypeEngine defaultEngine6 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandIfpl =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandIfpl, false, defaultEngine6, contextualEngines6,
                    contextualOptionality6, affectingContexts);

            final TypeEngine defaultEngine7 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandSuspendedFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandSuspendedFlightRate, false, defaultEngine7,
                    contextualEngines7, contextualOptionality7, affectingContexts);

            final TypeEngine defaultEngine8 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandAtcActivatedFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandAtcActivatedFlightRate, false, defaultEngine8,
                    contextualEngines8, contextualOptionality8, affectingContexts);

            final TypeEngine defaultEngine9 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines9 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality9 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandTactActivatedWithFsaFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandTactActivatedWithFsaFlightRate, false,
                    defaultEngine9, contextualEngines9, contextualOptionality9, affectingContexts);

            final TypeEngine defaultEngine10 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines10 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality10 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandTactActivatedWithoutFsaFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficDemandTactActivatedWithoutFsaFlightRate, false,
                    defaultEngine10, contextualEngines10, contextualOptionality10, affectingContexts);

            final TypeEngine defaultEngine11 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines11 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality11 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandRpl =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandRpl, false, defaultEngine11,
                    contextualEngines11, contextualOptionality11, affectingContexts);

            final TypeEngine defaultEngine12 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines12 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality12 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandPfd =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandPfd, false, defaultEngine12,
                    contextualEngines12, contextualOptionality12, affectingContexts);

            final TypeEngine defaultEngine13 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines13 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality13 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandIfpl =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandIfpl, false, defaultEngine13,
                    contextualEngines13, contextualOptionality13, affectingContexts);

            final TypeEngine defaultEngine14 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines14 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality14 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandSuspendedFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandSuspendedFlightRate, false, defaultEngine14,
                    contextualEngines14, contextualOptionality14, affectingContexts);

            final TypeEngine defaultEngine15 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines15 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality15 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandAtcActivatedFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandAtcActivatedFlightRate, false,
                    defaultEngine15, contextualEngines15, contextualOptionality15, affectingContexts);

            final TypeEngine defaultEngine16 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines16 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality16 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandTactActivatedWithFsaFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandTactActivatedWithFsaFlightRate, false,
                    defaultEngine16, contextualEngines16, contextualOptionality16, affectingContexts);

            final TypeEngine defaultEngine17 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines17 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality17 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _regulatedTrafficDemandTactActivatedWithoutFsaFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.regulatedTrafficDemandTactActivatedWithoutFsaFlightRate, false,
                    defaultEngine17, contextualEngines17, contextualOptionality17, affectingContexts);

            final TypeEngine defaultEngine18 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines18 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality18 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadRpl =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadRpl, false, defaultEngine18, contextualEngines18,
                    contextualOptionality18, affectingContexts);

            final TypeEngine defaultEngine19 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines19 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality19 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadPfd =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadPfd, false, defaultEngine19, contextualEngines19,
                    contextualOptionality19, affectingContexts);

            final TypeEngine defaultEngine20 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines20 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality20 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadIfpl =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadIfpl, false, defaultEngine20, contextualEngines20,
                    contextualOptionality20, affectingContexts);

            final TypeEngine defaultEngine21 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines21 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality21 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadSuspendedFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadSuspendedFlightRate, false, defaultEngine21,
                    contextualEngines21, contextualOptionality21, affectingContexts);

            final TypeEngine defaultEngine22 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines22 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality22 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadAtcActivatedFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadAtcActivatedFlightRate, false, defaultEngine22,
                    contextualEngines22, contextualOptionality22, affectingContexts);

            final TypeEngine defaultEngine23 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines23 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality23 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadTactActivatedWithFsaFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadTactActivatedWithFsaFlightRate, false, defaultEngine23,
                    contextualEngines23, contextualOptionality23, affectingContexts);

            final TypeEngine defaultEngine24 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines24 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality24 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficLoadTactActivatedWithoutFsaFlightRate =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadTactActivatedWithoutFsaFlightRate, false,
                    defaultEngine24, contextualEngines24, contextualOptionality24, affectingContexts);

            final TypeEngine defaultEngine25 = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines25 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality25 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Last engine. After this assignment every public AttributeEngine field of Engine has
            // been set.
            _trafficLoadTotalNonProposal =
                new AttributeEngine<TrafficDetailedCounts.Attributes>(
                    TrafficDetailedCounts.Attributes.trafficLoadTotalNonProposal, false, defaultEngine25,
                    contextualEngines25, contextualOptionality25, affectingContexts);
        }

        /**
         * Factory returning a fresh object with every attribute unset, so each getter throws until
         * the matching setter is called.
         */
        @Override
        public TrafficDetailedCounts create() {
            return new TrafficDetailedCounts();
        }

    }


}
