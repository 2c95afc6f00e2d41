/*
 * Checks rules of the PointUsageChoice union: a delta between different branches shows only the
 * discriminant, a delta within one branch shows the choice, and validation is passed to the engine
 * of the held choice. It also checks which versions accept the two level-table-designator
 * constants.
 */
package selveria.cfmu.aixm51.iem;

import static org.junit.Assert.*;

import org.junit.Test;

import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public class PointUsageChoiceRulesTest
{
    /**
     * Two values in UUID form that differ, so a delta carries both of them.
     */
    private static final String U1 = "11111111-2222-3333-4444-555555555555";
    private static final String U2 = "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee";

    /** Different branches give only a discriminant delta; the same branch with other values gives a choice delta. */
    @Test
    public void deltaByBranch()
    {
        PointUsageChoice airspace = new PointUsageChoice();
        airspace.setAirspace(U1);
        PointUsageChoice aerodrome = new PointUsageChoice();
        aerodrome.setAirportHeliport(U1);

        // The two objects hold the same value in different branches, yet only the discriminant
        // delta is set and the choice delta stays null.
        UnionTypeDelta branchDelta = airspace.delta(aerodrome);
        assertNotNull(branchDelta);
        assertNull(branchDelta.getChoiceDelta());
        assertEquals("Airspace", branchDelta.getDiscriminantDelta().getValueDelta().getLeft());
        assertEquals("AirportHeliport", branchDelta.getDiscriminantDelta().getValueDelta().getRight());

        // The copy gives no delta until its value is changed in the same branch.
        PointUsageChoice otherAirspace = airspace.copy();
        assertNull(airspace.delta(otherAirspace));
        otherAirspace.setAirspace(U2);
        UnionTypeDelta valueDelta = airspace.delta(otherAirspace);
        assertNotNull(valueDelta);
        assertNull(valueDelta.getDiscriminantDelta());
        // The choice delta names the branch and holds a string delta with U1 on the left and U2 on
        // the right.
        assertEquals("Airspace", valueDelta.getChoiceDelta().getDiscriminant());
        StringTypeDelta stringDelta = (StringTypeDelta) valueDelta.getChoiceDelta().getDelta();
        assertEquals(U1, stringDelta.getLeft());
        assertEquals(U2, stringDelta.getRight());
    }

    /** The held choice is validated by its own engine (typedef or class); an unset union is reported. */
    @Test
    public void validationOfHeldChoice()
    {
        PointUsageChoice choice = new PointUsageChoice();
        // An unset union reports a null discriminant and no choice error.
        UnionTypeValidationError unset = choice.validate("role");
        assertTrue(unset.isDiscriminantNull());
        assertNull(unset.getChoiceError());

        choice.setAirspace(U1);
        assertNull(choice.validate("role"));

        choice.setAirspace("not-a-uuid");
        UnionTypeValidationError badUuid = choice.validate("role");
        assertFalse(badUuid.isDiscriminantNull());
        assertEquals("Airspace", badUuid.getChoiceError().getDiscriminant());
        assertNotNull(badUuid.getChoiceError().getValueError());

        // Setting Border switches the branch. The empty border object fails class validation with
        // two attribute errors, the first of which is a value that cannot be null.
        choice.setBorder(new AirspaceBorderCrossingObject());
        UnionTypeValidationError badBorder = choice.validate("role");
        assertEquals("Border", badBorder.getChoiceError().getDiscriminant());
        ClassTypeValidationError borderError = (ClassTypeValidationError) badBorder.getChoiceError().getValueError();
        assertEquals(2, borderError.getAttributeErrors().size());
        assertEquals(AttributePresence.CANNOT_BE_NULL, borderError.getAttributeErrors().get(0).getPresence());
    }

    /** VFR_RVMS is a 22.5-only name of the level table designator; VFR_RVSM replaces it from 23.0. */
    @Test
    public void levelTableDesignatorByVersion()
    {
        NMVersion v22 = NMVersion.getNMVersion(22, 5, 0);
        NMVersion v23 = NMVersion.getNMVersion(23, 0, 0);
        assertNull(CodeLevelTableDesignatorType.VFR_RVMS.validate("role", v22));
        // The unsupported version is reported in three-part form, here "23.0.0" for the version
        // that was asked for.
        assertEquals("23.0.0", CodeLevelTableDesignatorType.VFR_RVMS.validate("role", v23).getUnsupportedVersion());
        assertEquals("22.5.0", CodeLevelTableDesignatorType.VFR_RVSM.validate("role", v22).getUnsupportedVersion());
        assertNull(CodeLevelTableDesignatorType.VFR_RVSM.validate("role", v23));
    }
}
