/*
 * Checks which presence faults validation reports for an AlarmSummary and its nested
 * AlarmReference under the DOMAIN_SAFA_CREATE_ALARM and DEFAULT contexts. The helpers validate
 * with the object name "alarm", find the error of one named attribute, and descend into the error
 * of the reference attribute to read the private id's presence. A single summary is validated
 * first fully filled, then with lastUpdate and privateId cleared, and the two contexts give
 * opposite verdicts in each state.
 */
package selveria.cfmu.flight.iem.safa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.domain.LastUpdate;

/** Presence of the alarm attributes per validation context. */
public class AlarmPresenceTest
{
    private static ClassTypeValidationError validate(final AlarmSummary summary, final ValidationContext context)
    {
        return summary.validate(new ValidateContext(ExchangeModelType.IEM, context, "alarm"));
    }

    /**
     * Scans linearly and returns the first error whose attribute matches. It returns null when the
     * whole result is null or the attribute has no fault.
     */
    private static AttributeValidationError error(final ClassTypeValidationError error, final String attribute)
    {
        if (error != null)
        {
            for (final AttributeValidationError attributeError : error.getAttributeErrors())
            {
                if (attributeError.getAttribute().equals(attribute))
                {
                    return attributeError;
                }
            }
        }
        return null;
    }

    private static AttributePresence presence(final ClassTypeValidationError error, final String attribute)
    {
        final AttributeValidationError attributeError = error(error, attribute);
        // Null means the attribute has no fault. A fault that carries no presence also yields null
        // here.
        return attributeError == null ? null : attributeError.getPresence();
    }

    /** The presence the create-alarm context gives the private id of the nested reference. */
    private static AttributePresence privateIdPresence(final ClassTypeValidationError error)
    {
        // A fault inside the nested reference is carried as the reference attribute's value error,
        // which is cast to a class error so its own attributes can be searched.
        final AttributeValidationError reference = error(error, "reference");
        return reference == null ? null
            : presence((ClassTypeValidationError) reference.getValueError(), "privateId");
    }

    @Test
    public void createAlarmForbidsTheServerSetAttributesThatAreMandatoryOtherwise()
    {
        final AlarmReference reference = new AlarmReference();
        reference.setPublicId("PUB1");
        reference.setPrivateId("PRIV1");
        reference.setLevel(AlarmLevel.INFORMATION);
        final AlarmSummary summary = new AlarmSummary();
        summary.setReference(reference);
        summary.setLastUpdate(new LastUpdate());
        // Every attribute is set, including lastUpdate and privateId, which the create-alarm
        // context forbids.
        summary.setReceptionTime(1000L);

        // set: MUST_BE_NULL when creating an alarm, accepted by default
        final ClassTypeValidationError create = validate(summary, ValidationContext.DOMAIN_SAFA_CREATE_ALARM);
        assertEquals(AttributePresence.MUST_BE_NULL, presence(create, "lastUpdate"));
        assertEquals(AttributePresence.MUST_BE_NULL, privateIdPresence(create));
        // Under DEFAULT the filled summary has no lastUpdate fault and no fault at all under
        // reference, so privateId is accepted there.
        final ClassTypeValidationError byDefault = validate(summary, ValidationContext.DEFAULT);
        assertNull(presence(byDefault, "lastUpdate"));
        assertNull(error(byDefault, "reference"));

        // unset: CANNOT_BE_NULL by default, clean when creating an alarm
        summary.setLastUpdate(null);
        // The reference object is still attached to the summary, so clearing privateId here
        // changes what validating the summary sees.
        reference.setPrivateId(null);
        final ClassTypeValidationError missing = validate(summary, ValidationContext.DEFAULT);
        assertEquals(AttributePresence.CANNOT_BE_NULL, presence(missing, "lastUpdate"));
        assertEquals(AttributePresence.CANNOT_BE_NULL, privateIdPresence(missing));
        // A null result means that with both attributes unset, create-alarm reports no fault on
        // any attribute.
        assertNull(validate(summary, ValidationContext.DOMAIN_SAFA_CREATE_ALARM));
    }
}
