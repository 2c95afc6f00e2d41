/*
 * Tests the type engines directly, since validation, copy, compare and delta of model classes rest
 * on them. The reason helper validates one value under a fresh IEM context and returns the error's
 * reason text, or null when the value is valid. The tests then check string length and pattern
 * rules, numeric bounds, collection sizes, errors per element, and how lists and sets differ when
 * copied, compared and deltaed.
 */
package selveria.cfmu.common.em.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.CollectionTypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;
import selveria.cfmu.cua.domain.Digit3Engine;

/** The rules of the type engines that validation, copy, compare and delta rest on. */
public class TypeEngineRulesTest
{
    /**
     * The version is given by its major number alone.
     */
    private static final NMVersion VERSION = NMVersion.getNMVersion(24);

    private static String reason(final TypeEngine<?> engine, final Object value)
    {
        // Each call builds its own context with the role "value"; any error is cast to
        // TypeValidationError to read its reason.
        final TypeValidationError error = (TypeValidationError) engine.validate(value,
            new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, "value"), VERSION);
        return error == null ? null : error.getReason();
    }

    @Test
    public void stringsKeepTheirLengthAndPattern()
    {
        assertNull(reason(AerodromeICAOId_DataTypeEngine.instance, "EGLL"));
        // "EGL" has length 3 against a minimum of 4, and the reason text gives both numbers.
        assertEquals("length 3 below minimum 4", reason(AerodromeICAOId_DataTypeEngine.instance, "EGL"));
        assertEquals("length 5 above maximum 4", reason(AerodromeICAOId_DataTypeEngine.instance, "EGLLX"));
        assertNull(reason(AircraftId_DataTypeEngine.instance, "ABC123"));
        assertTrue(reason(AircraftId_DataTypeEngine.instance, "ab-1").contains("does not match"));
    }

    @Test
    public void numbersKeepTheirBounds()
    {
        assertNull(reason(Digit3Engine.instance, 0));
        // The bounds include their ends: 0 and 1000 pass, while -1 and 1001 fail.
        assertNull(reason(Digit3Engine.instance, 1000));
        assertEquals("-1 below minimum 0", reason(Digit3Engine.instance, -1));
        assertEquals("1001 above maximum 1000", reason(Digit3Engine.instance, 1001));
        assertEquals("2.5 above maximum 2", reason(new DoubleTypeEngine(0, 2, false, false), 2.5));
    }

    @Test
    public void collectionsKeepTheirSizesAndValidateTheirElements()
    {
        // An array engine allowing 1 to 2 elements, each checked by the aerodrome ID engine.
        final TypeEngine<?> array = new ArrayTypeEngine<String>(1, 2, false, false, false, false, AerodromeICAOId_DataTypeEngine.instance);
        assertEquals("size 0 below minimum 1", reason(array, new String[0]));
        assertEquals("size 3 above maximum 2", reason(array, new String[] {"EGLL", "EGLL", "EGLL"}));
        final TypeValidationError error = (TypeValidationError) array.validate(new String[] {"EGLL", "EG"},
            new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, "value"), VERSION);
        // Element errors are keyed by index; only "EG" at index 1 fails the length rule.
        assertEquals(1, error.getElementErrors().size());
        assertNotNull(error.getElementErrors().get(1));
        // A map with one entry, "a" to 1, passes both the string key engine and the Digit3 value
        // engine.
        assertNull(reason(new MapTypeEngine(null, 1, false, false, false, false, StringTypeEngine.instance, Digit3Engine.instance),
            new HashMap<String, Integer>(Map.of("a", 1))));
    }

    @Test
    public void collectionsCopyCompareAndDeltaByElement()
    {
        final TypeEngine<?> list = new ListTypeEngine(null, null, false, false, false, false, StringTypeEngine.instance);
        final List<String> left = Arrays.asList("a", "b");
        final Object copy = list.deepCopy(left, new CopyContext(ExchangeModelType.IEM));
        assertEquals(left, copy);
        // A list keeps order, so ["a","b"] and ["b","a"] are unequal.
        assertFalse(list.deepEquals(left, Arrays.asList("b", "a"), new EqualsContext(ExchangeModelType.IEM)));
        final CollectionTypeDelta listDelta = (CollectionTypeDelta) list.delta(left, Arrays.asList("a", "c", "d"),
            new DeltaContext(ExchangeModelType.IEM));
        // For ["a","b"] against ["a","c","d"] the size goes from 2 to 3. Index 0 matches, leaving
        // two element deltas: b against c, and the added d.
        assertEquals(Integer.valueOf(3), listDelta.getSizeDelta().getRight());
        assertEquals(2, listDelta.getElementDeltas().size());

        final TypeEngine<?> set = new SetTypeEngine(null, null, false, false, false, StringTypeEngine.instance);
        // A set ignores order, so the same two elements in either order are equal.
        assertTrue(set.deepEquals(new LinkedHashSet<String>(left), new LinkedHashSet<String>(Arrays.asList("b", "a")),
            new EqualsContext(ExchangeModelType.IEM)));
        final CollectionTypeDelta setDelta = (CollectionTypeDelta) set.delta(new LinkedHashSet<String>(left),
            new LinkedHashSet<String>(Arrays.asList("a", "c")), new DeltaContext(ExchangeModelType.IEM));
        // Set deltas are keyed by element, and TRUE marks the side that lacks it: "b" is only in
        // the left set, so its right is TRUE, and "c" is only in the right set, so its left is
        // TRUE.
        assertEquals(Boolean.TRUE, ((BooleanTypeDelta) setDelta.getElementDeltas().get("b")).getRight());
        assertEquals(Boolean.TRUE, ((BooleanTypeDelta) setDelta.getElementDeltas().get("c")).getLeft());
    }
}
