/*
 * Exercises atfcm classes through validate, copy and delta as a caller would: an attribute limited
 * to some versions, presence that depends on the validation context, union deltas, and a subclass
 * that inherits mandatory attributes. errorsByAttribute maps a ClassTypeValidationError to its
 * attribute errors by name. A null error gives an empty map, so a lookup of an attribute without
 * error returns null. time wraps a millisecond count in a TimeHHMM. Each test builds fresh
 * objects.
 */
package selveria.cfmu.cua.domain.atfcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

/** The rules of the atfcm classes that the validate, copy and delta jobs rest on. */
public class AtfcmRulesTest
{
    private static Map<String, AttributeValidationError> errorsByAttribute(final ClassTypeValidationError error)
    {
        // A HashMap keyed by attribute name; tests look up single names, so order does not matter,
        // and a repeated name keeps its last error.
        final Map<String, AttributeValidationError> byName = new HashMap<String, AttributeValidationError>();
        if (error != null)
        {
            for (final AttributeValidationError attributeError : error.getAttributeErrors())
            {
                byName.put(attributeError.getAttribute(), attributeError);
            }
        }
        return byName;
    }

    private static TimeHHMM time(final long millis)
    {
        final TimeHHMM time = new TimeHHMM();
        time.setTime(millis);
        return time;
    }

    @Test
    public void aVersionLimitedAttributeIsRefusedByAVersionOutsideItsList()
    {
        // nmArrivalProcedure names 23.0, 23.5 and 24.0 only
        final ArrivalInformation arrival = new ArrivalInformation();
        arrival.setFlightStatusInbound(ATVFlightStatusInbound.AIR);
        arrival.setImpactSeverityIndicator(ImpactSeverityIndicator.UN);
        // The other two setters fill values, so the 22.5 result holds exactly the one error
        // asserted below.
        arrival.setNmArrivalProcedure("LAM3A");

        final ClassTypeValidationError old = arrival.validate("arrival", NMVersion.getNMVersion(22, 5, 0));
        assertEquals(1, old.getAttributeErrors().size());
        final AttributeValidationError unsupported = old.getAttributeErrors().get(0);
        assertEquals("nmArrivalProcedure", unsupported.getAttribute());
        // The version is reported in three-part form, and presence is null because a value was
        // given; the fault is the version alone.
        assertEquals("22.5.0", unsupported.getUnsupportedVersion());
        assertNull(unsupported.getPresence());

        // 24.0 is in the attribute's list, so the same object passes unchanged.
        assertNull(arrival.validate("arrival", NMVersion.getNMVersion(24, 0, 0)));
    }

    @Test
    public void dbrFlightGeneralPresenceFollowsTheValidationContext()
    {
        final DbrFlightGeneral reply = new DbrFlightGeneral();
        // trafficKind: optional by default, must be absent when listing by registration mark
        assertNull(trafficKindError(reply, ValidationContext.DEFAULT));
        reply.setTrafficKind(TrafficKind.TD);
        assertNull(trafficKindError(reply, ValidationContext.DEFAULT));
        // The same set value is refused as MUST_BE_NULL once the context changes; the object
        // itself is unchanged.
        assertEquals(AttributePresence.MUST_BE_NULL,
            trafficKindError(reply, ValidationContext.FLIGHT_LIST_BY_REGISTRATION_MARK).getPresence());
    }

    private static AttributeValidationError trafficKindError(final DbrFlightGeneral reply,
        final ValidationContext validationContext)
    {
        // Returns null both when the reply validates and when only other attributes fail, since a
        // missing key yields null.
        return errorsByAttribute(reply.validate(new ValidateContext(ExchangeModelType.IEM, validationContext, "reply"),
            NMVersion.getNMVersion(24, 0, 0))).get("trafficKind");
    }

    @Test
    public void optionalOriginatorDeltasItsDiscriminantOrItsChoiceAndItsVoidChoiceValidates()
    {
        final OptionalOriginator none = new OptionalOriginator();
        // setNONE picks a choice that carries no value, and validate still passes, so a void
        // choice counts as set.
        none.setNONE();
        assertNull(none.validate("originator"));
        assertEquals(none, none.copy());
        // A copy equal to the original gives a null delta rather than an empty one.
        assertNull(none.delta(none.copy()));

        final OptionalOriginator identifier = new OptionalOriginator();
        identifier.setANU_IDENTIFIER("EGTTZGZX");
        // When the branches differ, no choice delta is built; only the discriminant change from
        // ANU_IDENTIFIER to NONE is reported.
        final UnionTypeDelta switched = identifier.delta(none);
        assertNull(switched.getChoiceDelta());
        assertEquals("ANU_IDENTIFIER", switched.getDiscriminantDelta().getValueDelta().getLeft());
        assertEquals("NONE", switched.getDiscriminantDelta().getValueDelta().getRight());

        final OptionalOriginator other = identifier.copy();
        other.setANU_IDENTIFIER("LFFFZQZX");
        // Same branch with a different value: the discriminant delta is null and the choice delta
        // carries the branch name with left and right strings.
        final UnionTypeDelta changed = identifier.delta(other);
        assertNull(changed.getDiscriminantDelta());
        assertEquals("ANU_IDENTIFIER", changed.getChoiceDelta().getDiscriminant());
        assertEquals("EGTTZGZX", ((ValueTypeDelta<?>) changed.getChoiceDelta().getDelta()).getLeft());
        assertEquals("LFFFZQZX", ((ValueTypeDelta<?>) changed.getChoiceDelta().getDelta()).getRight());
    }

    @Test
    public void aCasCommandSubclassValidatesCopiesAndDeltasItsInheritedAttributes()
    {
        final CasSlotMissed missed = new CasSlotMissed();
        missed.setCtot(time(36000000L));
        final Map<String, AttributeValidationError> errors = errorsByAttribute(missed.validate("cas"));
        // Only ctot is set, so the five inherited mandatory attributes make up the whole error
        // set.
        assertEquals(5, errors.size());
        for (final String mandatory : new String[] {"arcid", "adep", "ades", "eobd", "eobt"})
        {
            // The attribute name is the assertion message, so a failure tells which mandatory
            // attribute was not reported.
            assertEquals(mandatory, AttributePresence.CANNOT_BE_NULL, errors.get(mandatory).getPresence());
        }

        missed.setArcid("AFR123");
        missed.setAdep("LFPG");
        missed.setAdes("EGLL");
        final date eobd = new date();
        eobd.setTime(0L);
        missed.setEobd(eobd);
        missed.setEobt(time(32400000L));
        assertNull(missed.validate("cas"));

        // The copy is deep: eobt is a distinct object, so changes to the copy below leave missed
        // as it is.
        final CasSlotMissed copy = missed.copy();
        assertEquals(missed, copy);
        assertNotSame(missed.getEobt(), copy.getEobt());
        copy.setAdep("LFPO");
        copy.setCtot(time(37800000L));
        assertNotEquals(missed, copy);
        // Two attributes changed, and the deltas come back with adep before ctot; the indexed
        // checks rely on that order.
        final ClassTypeDelta delta = missed.delta(copy);
        assertEquals(CasSlotMissed.TYPE_ID, delta.getTypeId());
        final AttributeDelta[] deltas = delta.getAttributeDeltas();
        assertEquals(2, deltas.length);
        assertEquals("adep", deltas[0].getAttribute());
        assertEquals("LFPO", ((ValueTypeDelta<?>) deltas[0].getDelta()).getRight());
        assertEquals("ctot", deltas[1].getAttribute());
    }
}
