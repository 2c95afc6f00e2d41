/*
 * Checks that delta on an env AerodromeState descends into its nested RunwayInfo and reports the
 * change as a ClassTypeDelta under the outer attribute. It also checks that validate on an update
 * class flags an integer out of range and passes once the value is in range. Each test owns its
 * objects.
 */
package selveria.cfmu.cua.domain.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.RunwayInfo;
import selveria.cfmu.cua.domain.env.update.ccams.SsrCodeDefinitionUpdate;

/** Delta of an env state with nested state, and validation of an env update class. */
public class EnvJobsTest
{
    @Test
    public void deltaOfAStateNamesTheChangedAttributeOfItsNestedObject()
    {
        final RunwayInfo runwayInfo = new RunwayInfo();
        runwayInfo.setStandardTaxiTime(10);
        final AerodromeState left = new AerodromeState();
        left.setRunwayInfo(runwayInfo);
        // An unchanged copy gives a null delta; the copy holds its own RunwayInfo, so the change
        // below reaches only the right side.
        final AerodromeState right = left.copy();
        assertNull(left.delta(right));

        // Taxi time goes from 10 to 12; this is the only difference between the two states.
        right.getRunwayInfo().setStandardTaxiTime(12);
        final ClassTypeDelta delta = left.delta(right);
        assertNotNull(delta);
        assertEquals(AerodromeState.TYPE_ID, delta.getTypeId());
        assertEquals(1, delta.getAttributeDeltas().length);
        final AttributeDelta outer = delta.getAttributeDeltas()[0];
        assertEquals("runwayInfo", outer.getAttribute());
        // The nested change is not flattened into the outer object: the outer attribute's delta is
        // itself a ClassTypeDelta of RunwayInfo.
        assertTrue(outer.getDelta() instanceof ClassTypeDelta);
        final ClassTypeDelta nested = (ClassTypeDelta) outer.getDelta();
        assertEquals(RunwayInfo.TYPE_ID, nested.getTypeId());
        assertEquals(1, nested.getAttributeDeltas().length);
        assertEquals("standardTaxiTime", nested.getAttributeDeltas()[0].getAttribute());
    }

    @Test
    public void updateClassReportsABrokenBoundAndIsCleanOnceInBounds()
    {
        final SsrCodeDefinitionUpdate update = new SsrCodeDefinitionUpdate();
        update.setPriority(10);
        // Priority 10 is refused and 9 is accepted below, so the upper bound lies between them.
        final ClassTypeValidationError error = update.validate("update");
        assertNotNull(error);
        assertEquals(1, error.getAttributeErrors().size());
        final AttributeValidationError priority = error.getAttributeErrors().get(0);
        assertEquals("priority", priority.getAttribute());
        // The failure concerns the value, not its presence, so presence is null and only a value
        // error is present.
        assertNull(priority.getPresence());
        assertNotNull(priority.getValueError());

        update.setPriority(9);
        assertNull(update.validate("update"));
    }
}
