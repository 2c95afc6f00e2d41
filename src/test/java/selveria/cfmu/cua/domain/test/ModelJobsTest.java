/*
 * Covers the jobs a caller runs on the model (validate, copy, equals, hashCode, delta with and
 * without a policy, unions, unset primitives, version lookup, engines and cycles), using
 * TestStruct, TestEnum and the time-of-day classes. struct builds a TestStruct with its int,
 * string and enum set, and time builds a TimeOfDay. No objects are shared between tests.
 */
package selveria.cfmu.cua.domain.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.CollectionTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DualTimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDayType;

/** The jobs a caller runs, through the test classes of the model and cua.domain classes. */
public class ModelJobsTest
{
    private static TestStruct struct(final int value, final String text)
    {
        final TestStruct struct = new TestStruct();
        struct.setIntAttribute(value);
        struct.setStringAttribute(text);
        // The enum is always RED, so it differs between two structs only when a test changes it.
        struct.setEnumAttribute(TestEnum.RED);
        return struct;
    }

    private static TimeOfDay time(final int hour, final int minute)
    {
        final TimeOfDay time = new TimeOfDay();
        time.setHour(hour);
        time.setMinute(minute);
        return time;
    }

    @Test
    public void validateNamesTheFaultyAttributeAndPassesAValidObject()
    {
        final TimeOfDay time = new TimeOfDay();
        // Only minute is set, so the mandatory hour is the sole error until it is filled.
        time.setMinute(5);
        final ClassTypeValidationError error = time.validate("time");
        assertNotNull(error);
        assertEquals(TimeOfDay.TYPE_ID, error.getTypeId());
        assertEquals(1, error.getAttributeErrors().size());
        assertEquals("hour", error.getAttributeErrors().get(0).getAttribute());
        assertEquals(AttributePresence.CANNOT_BE_NULL, error.getAttributeErrors().get(0).getPresence());
        time.setHour(10);
        assertNull(time.validate("time"));
    }

    @Test
    public void copyGivesAnEqualIndependentGraphCopyingASharedObjectOnce()
    {
        final TestStruct shared = struct(1, "shared");
        final TestStruct root = struct(2, "root");
        root.setStructAttribute(shared);
        // shared is reachable twice, as structAttribute and as the first array element, to test
        // how copy treats sharing.
        root.setStructArrayAttribute(new TestStruct[] {shared, struct(3, "other")});
        final Map<String, String> map = new HashMap<String, String>();
        map.put("k", "v");
        root.setJavaAttribute(map);

        final TestStruct copy = root.copy();
        assertEquals(root, copy);
        assertNotSame(root.getStructAttribute(), copy.getStructAttribute());
        assertNotSame(root.getStructArrayAttribute(), copy.getStructArrayAttribute());
        // The plain Java map is copied too, not shared with the original.
        assertNotSame(root.getJavaAttribute(), copy.getJavaAttribute());
        // The copy keeps the sharing: one copy of shared is reached from both places, so shared is
        // copied once, not twice.
        assertSame(copy.getStructAttribute(), copy.getStructArrayAttribute()[0]);

        // Changing the original's shared object breaks equality, which proves the copy does not
        // reach it.
        shared.setIntAttribute(9);
        assertNotEquals(root, copy);
    }

    @Test
    public void equalsComparesAttributeByAttribute()
    {
        final TestStruct left = struct(1, "a");
        final TestStruct right = struct(1, "a");
        assertEquals(left, right);
        // Equal objects must give equal hash codes.
        assertEquals(left.hashCode(), right.hashCode());
        // The arrays differ only in the string of their element.
        right.setStructArrayAttribute(new TestStruct[] {struct(1, "b")});
        left.setStructArrayAttribute(new TestStruct[] {struct(1, "c")});
        assertNotEquals(left, right);
        right.setStructArrayAttribute(new TestStruct[] {struct(1, "c")});
        // Distinct arrays with equal elements compare equal, so arrays are compared element by
        // element, not by identity.
        assertEquals(left, right);
        // An unset int is not equal to 1, so unset counts as a value of its own.
        right.setIntAttributeNull();
        assertNotEquals(left, right);
    }

    @Test
    public void deltaReportsEachDifferingAttribute()
    {
        final TestStruct left = struct(1, "a");
        left.setStructArrayAttribute(new TestStruct[] {struct(1, "x")});
        // A struct compared with its own copy gives a null delta, not an empty one.
        assertNull(left.delta(left.copy()));
        // Against null the delta reports a null delta instead of attribute deltas.
        assertNotNull(left.delta(null).getNullDelta());
        // Against another class the delta reports the type id change, with TimeOfDay on the right.
        assertEquals(TimeOfDay.TYPE_ID, left.delta(time(1, 2)).getTypeIdDelta().getRight());

        final TestStruct right = struct(2, "b");
        right.setEnumAttribute(TestEnum.BLUE);
        right.setStructAttribute(struct(1, "nested"));
        // The array differs in both length and content, 1 element on the left and 2 on the right.
        right.setStructArrayAttribute(new TestStruct[] {struct(1, "y"), struct(1, "x")});
        final ClassTypeDelta delta = left.delta(right);
        final Map<String, Object> byName = new HashMap<String, Object>();
        for (final AttributeDelta attributeDelta : delta.getAttributeDeltas())
        {
            byName.put(attributeDelta.getAttribute(), attributeDelta.getDelta());
        }
        // Five attributes differ: int, string, enum, struct (null on the left, set on the right)
        // and the array.
        assertEquals(5, byName.size());
        assertEquals(2, ((ValueTypeDelta<?>) byName.get("intAttribute")).getRight());
        assertEquals("b", ((StringTypeDelta) byName.get("stringAttribute")).getRight());
        assertEquals("BLUE", ((EnumTypeDelta) byName.get("enumAttribute")).getValueDelta().getRight());
        // Left's structAttribute is null, so the null delta's left side is TRUE.
        assertEquals(Boolean.TRUE, ((ClassTypeDelta) byName.get("structAttribute")).getNullDelta().getLeft());
        assertTrue(byName.get("structArrayAttribute") instanceof CollectionTypeDelta);
    }

    @Test
    public void deltaPolicyLimitsTheComparedAttributes()
    {
        final Map<TestStruct.Attributes, TypeDeltaAlgorithm<Object>> algorithms =
            new HashMap<TestStruct.Attributes, TypeDeltaAlgorithm<Object>>();
        // A null algorithm includes the attribute with the default comparison, so only the string
        // difference is reported though int also differs.
        algorithms.put(TestStruct.Attributes.stringAttribute, null);
        final DeltaContext context = new DeltaContext(ExchangeModelType.IEM, Collections.singletonMap(TestStruct.TYPE_ID,
            new ClassDeltaPolicy<TestStruct.Attributes>(algorithms)));
        final ClassTypeDelta delta = struct(1, "a").delta(struct(2, "b"), context);
        assertEquals(1, delta.getAttributeDeltas().length);
        assertEquals("stringAttribute", delta.getAttributeDeltas()[0].getAttribute());

        // An algorithm that returns null reports no difference; with it the only attribute in the
        // policy, the whole delta is null.
        algorithms.put(TestStruct.Attributes.stringAttribute, (engine, left, right, ctx) -> null);
        assertNull(struct(1, "a").delta(struct(2, "b"), new DeltaContext(ExchangeModelType.IEM,
            Collections.singletonMap(TestStruct.TYPE_ID, new ClassDeltaPolicy<TestStruct.Attributes>(algorithms)))));
    }

    @Test
    public void unionHoldsOneChoiceAndValidatesCopiesComparesAndDeltas()
    {
        final DualTimeOfDay union = new DualTimeOfDay();
        // A fresh union has no discriminant, and validate reports exactly that.
        final UnionTypeValidationError unset = union.validate("union");
        assertTrue(unset.isDiscriminantNull());

        // Setting a branch also sets the discriminant.
        union.setStandard(time(10, 0));
        assertEquals(TimeOfDayType.Standard, union.getDiscriminant());
        try
        {
            // Reading a branch other than the current one throws IllegalUnionAccessException
            // instead of returning null.
            union.getExtended();
            fail("another branch was read");
        }
        catch (final IllegalUnionAccessException expected)
        {
            // expected
        }
        assertNull(union.validate("union"));
        // An error in the branch value comes back as a ClassTypeValidationError under the choice
        // error, naming hour.
        union.getStandard().setHourNull();
        assertEquals("hour", ((ClassTypeValidationError) union.validate("union").getChoiceError().getValueError())
            .getAttributeErrors().get(0).getAttribute());
        // The hour is restored so the union is valid again before copy.
        union.getStandard().setHour(10);

        final DualTimeOfDay copy = union.copy();
        assertEquals(union, copy);
        assertNotSame(union.getStandard(), copy.getStandard());
        copy.getStandard().setMinute(30);
        // Same branch with a different minute, so the delta is a choice delta named by the enum
        // constant's name.
        final UnionTypeDelta delta = union.delta(copy);
        assertEquals(TimeOfDayType.Standard.name(), delta.getChoiceDelta().getDiscriminant());
    }

    @Test(expected = UndefinedPrimitiveFieldException.class)
    public void readingAnUnsetPrimitiveThrows()
    {
        // The getter of an unset primitive throws instead of returning a default 0.
        new TestStruct().getIntAttribute();
    }

    @Test
    public void versionsAreSharedAndFormatted()
    {
        // assertSame shows versions are shared instances, and the two-part array lookup gives the
        // same object as 24.0.0.
        assertSame(NMVersion.getNMVersion(24, 0, 0), NMVersion.getNMVersion(new int[] {24, 0}));
        // format(3) writes three parts, filling the parts not given with 0.
        assertEquals("24.0.0", NMVersion.getNMVersion(24).format(3));
        // 23.5 orders before 24.
        assertTrue(NMVersion.getNMVersion(23, 5).compareTo(NMVersion.getNMVersion(24)) < 0);
    }

    @Test
    public void enginesCreateInstancesAndTypedArrays()
    {
        // Each Engine singleton creates instances of its own class and arrays typed to the element
        // class.
        assertEquals(TestStruct.class, TestStruct.Engine.instance.create().getClass());
        assertEquals(TestEnum[].class, TestEnum.Engine.instance.createArray(2).getClass());
        assertEquals(DualTimeOfDay.class, DualTimeOfDay.Engine.instance.create().getClass());
        // typeId gives the class's TYPE_ID when passed Object.class.
        assertEquals(TestStruct.TYPE_ID, new TestStruct().typeId(Object.class));
    }

    @Test
    public void cyclesEndThroughTheVisitedMarks()
    {
        final TestStruct left = struct(1, "a");
        // Each struct refers to itself; equals still ends and finds the two cycles equal.
        left.setStructAttribute(left);
        final TestStruct right = struct(1, "a");
        right.setStructAttribute(right);
        assertEquals(left, right);
        right.setStringAttribute("b");
        // Only the string differs, so the self-reference adds no delta and the walk still ends.
        assertEquals(1, left.delta(right).getAttributeDeltas().length);
        // A null array element gives exactly one attribute error, and validating the cyclic object
        // still ends.
        left.setStructArrayAttribute(new TestStruct[] {null});
        assertEquals(1, left.validate("cycle").getAttributeErrors().size());
    }
}
