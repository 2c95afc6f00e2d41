/*
 * Runs validate, copy, equals and delta on Flight, whose attributes come from several pieces, to
 * show they act as one class. It also checks that FlightPlan reports an aerodrome id error nested
 * under the attribute that holds it. flight() builds a valid flight with one field from each
 * piece, and level() builds a flight level in unit F.
 */
package selveria.cfmu.cua.domain.flight.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;

/** Flight (merged from several pieces) and FlightPlan, through the jobs a caller runs. */
public class FlightJobsTest
{
    private static FlightLevel level(final int value)
    {
        final FlightLevel level = new FlightLevel();
        level.setUnit(FlightLevelUnit.F);
        level.setLevel(value);
        return level;
    }

    /** Fields from the timing, rerouting/CDM, regulations and operational-data pieces. */
    private static Flight flight()
    {
        final FlightIdentification id = new FlightIdentification();
        id.setId("AB12345678");
        final Flight flight = new Flight();
        flight.setFlightId(id);
        // A class-typed attribute, so copy and delta are also exercised on a nested object.
        flight.setRequestedFlightLevel(level(350));
        flight.setSlotIssued(true);
        flight.setMostPenalisingRegulation("EBBR12A");
        flight.setIcaoRoute("N0450F350 DCT");
        return flight;
    }

    @Test
    public void flightValidatesCopiesComparesAndDeltasAsOneClass()
    {
        final Flight flight = flight();
        assertNull(flight.validate("flight"));

        // Clearing the one mandatory field gives exactly one CANNOT_BE_NULL error.
        flight.setFlightId(null);
        final ClassTypeValidationError missing = flight.validate("flight");
        assertEquals(Flight.TYPE_ID, missing.getTypeId());
        assertEquals(1, missing.getAttributeErrors().size());
        assertEquals("flightId", missing.getAttributeErrors().get(0).getAttribute());
        assertEquals(AttributePresence.CANNOT_BE_NULL, missing.getAttributeErrors().get(0).getPresence());

        final Flight original = flight();
        final Flight copy = original.copy();
        assertEquals(original, copy);
        // The copy is deep, so the level change below cannot reach the original.
        assertNotSame(original.getRequestedFlightLevel(), copy.getRequestedFlightLevel());
        assertNull(original.delta(copy));

        // Three kinds of change follow: a string, a field of a nested object, and clearing a
        // boolean.
        copy.setIcaoRoute("N0450F360 DCT");
        assertNotEquals(original, copy);
        copy.getRequestedFlightLevel().setLevel(360);
        copy.setSlotIssuedNull();
        // The original keeps 350 after the copy's level was set to 360, confirming the copies are
        // independent.
        assertEquals(350, original.getRequestedFlightLevel().getLevel());

        final Map<String, TypeDelta> deltas = new TreeMap<String, TypeDelta>();
        for (final AttributeDelta delta : original.delta(copy).getAttributeDeltas())
        {
            // put returns the previous value, so null here proves each attribute is reported only
            // once.
            assertNull(deltas.put(delta.getAttribute(), delta.getDelta()));
        }
        // The TreeMap sorts names, so the key list reads the same whatever order delta uses.
        assertEquals("[icaoRoute, requestedFlightLevel, slotIssued]", deltas.keySet().toString());
        assertEquals("N0450F360 DCT", ((StringTypeDelta) deltas.get("icaoRoute")).getRight());
        assertEquals("level",
            ((ClassTypeDelta) deltas.get("requestedFlightLevel")).getAttributeDeltas()[0].getAttribute());
        // Clearing slotIssued shows as TRUE on the left and null on the right, not as false.
        assertEquals(Boolean.TRUE, ((BooleanTypeDelta) deltas.get("slotIssued")).getLeft());
        assertNull(((BooleanTypeDelta) deltas.get("slotIssued")).getRight());
    }

    @Test
    public void flightPlanNamesTheAerodromeWhoseIdBreaksTheTypedef()
    {
        final AerodromeId departure = new AerodromeId();
        departure.setIcaoId("EBBR");
        final FlightPlan plan = new FlightPlan();
        plan.setAerodromeOfDeparture(departure);
        // The four-letter id passes; the three-letter id set below breaks the typedef.
        assertNull(plan.validate("plan"));

        // departure is the object plan holds, so changing it changes what plan validates.
        departure.setIcaoId("EBB");
        final ClassTypeValidationError error = plan.validate("plan");
        assertEquals(1, error.getAttributeErrors().size());
        final AttributeValidationError aerodrome = error.getAttributeErrors().get(0);
        assertEquals("aerodromeOfDeparture", aerodrome.getAttribute());
        // The aerodrome error is nested: a ClassTypeValidationError of AerodromeId naming icaoId,
        // under the outer aerodromeOfDeparture attribute.
        final ClassTypeValidationError nested = (ClassTypeValidationError) aerodrome.getValueError();
        assertEquals(AerodromeId.TYPE_ID, nested.getTypeId());
        assertEquals("icaoId", nested.getAttributeErrors().get(0).getAttribute());
    }
}
