/*
 * Checks which presence faults IEM validation reports for Rule and Response objects under the
 * CREATE_RULE, UPDATE_RULE and FETCH_RULE contexts. Each test sets or clears attributes and then
 * calls presences, which validates the object and reduces the result to a sorted map string, so
 * one assertEquals covers a whole expectation. The same object is validated again after its fields
 * change, so the order of setter calls and assertions matters.
 */
package selveria.cfmu.e_helpdesk.iem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;

/** Presence of the rule and response attributes under CREATE_RULE, UPDATE_RULE and FETCH_RULE. */
public class RulePresenceTest
{
    /** The presence faults of the given attributes, as "attribute=PRESENCE" in name order. */
    private static String presences(final ModelClass object, final ValidationContext context,
        final String... attributes)
    {
        // The third argument names the validated object "rule". A null result means no fault at
        // all, which the helper turns into "{}".
        final ClassTypeValidationError error =
            object.validate(new ValidateContext(ExchangeModelType.IEM, context, "rule"));
        // A TreeMap keeps keys in name order, so toString is deterministic: it gives
        // "{lockSequenceNumber=..., requestId=...}" whatever order the faults come back in.
        final Map<String, Object> found = new TreeMap<String, Object>();
        if (error != null)
        {
            for (final AttributeValidationError attributeError : error.getAttributeErrors())
            {
                // Only the requested attributes are kept, so faults on other attributes never
                // affect these assertions. If one attribute is reported twice, the later presence
                // overwrites the earlier one.
                for (final String attribute : attributes)
                {
                    if (attribute.equals(attributeError.getAttribute()))
                    {
                        found.put(attribute, attributeError.getPresence());
                    }
                }
            }
        }
        // Map.toString gives "{}" when empty, otherwise "{name=PRESENCE, ...}" using the
        // presence's toString.
        return found.toString();
    }

    @Test
    public void ruleCreationTimeIsForbiddenOnCreateAndRequiredOtherwise()
    {
        final Rule rule = new Rule();
        // With a creation time set, only CREATE_RULE may report it.
        rule.setCreationTime(1000L);
        assertEquals("{creationTime=MUST_BE_NULL}", presences(rule, ValidationContext.CREATE_RULE, "creationTime"));
        assertEquals("{}", presences(rule, ValidationContext.UPDATE_RULE, "creationTime"));
        assertEquals("{}", presences(rule, ValidationContext.FETCH_RULE, "creationTime"));

        // The same rule is reused after the dedicated null setter, so each context's verdict
        // flips.
        rule.setCreationTimeNull();
        assertEquals("{}", presences(rule, ValidationContext.CREATE_RULE, "creationTime"));
        assertEquals("{creationTime=CANNOT_BE_NULL}", presences(rule, ValidationContext.UPDATE_RULE, "creationTime"));
        assertEquals("{creationTime=CANNOT_BE_NULL}", presences(rule, ValidationContext.FETCH_RULE, "creationTime"));
    }

    @Test
    public void responseServerFieldsAreForbiddenPerRuleContext()
    {
        // These are the only attributes presences keeps. The assertNull calls below are stricter,
        // because they also require Response to have no other fault.
        final String[] attributes = {"requestId", "responder", "lockSequenceNumber"};
        final Response response = new Response();
        response.setRequestId("REQ1");
        response.setResponder("USER1");
        response.setLockSequenceNumber((short) 1);
        // requestId: forbidden on create and update; responder: on create only;
        // lockSequenceNumber: forbidden on create and update, mandatory when fetching
        assertEquals("{lockSequenceNumber=MUST_BE_NULL, requestId=MUST_BE_NULL, responder=MUST_BE_NULL}",
            presences(response, ValidationContext.CREATE_RULE, attributes));
        assertEquals("{lockSequenceNumber=MUST_BE_NULL, requestId=MUST_BE_NULL}",
            presences(response, ValidationContext.UPDATE_RULE, attributes));
        // All three values are set, and FETCH_RULE must return no fault for any attribute of the
        // response.
        assertNull(response.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.FETCH_RULE, "rule")));

        final Response empty = new Response();
        // A fresh Response has none of the three values: CREATE_RULE finds nothing, while
        // FETCH_RULE reports only the missing lockSequenceNumber among them.
        assertNull(empty.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.CREATE_RULE, "rule")));
        assertEquals("{lockSequenceNumber=CANNOT_BE_NULL}", presences(empty, ValidationContext.FETCH_RULE, attributes));
    }
}
