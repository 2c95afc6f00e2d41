/*
 * Checks the context-dependent presence rules of Event, Organisation and Subscriptions, validating
 * each object against NM version 24.0.0. mandatoryMissing reduces a validation result to the set
 * of attribute names reported CANNOT_BE_NULL, so a test can compare whole sets, while find fetches
 * one attribute's error for finer checks. Each test starts from an empty object, compares the
 * DEFAULT context with DRON contexts, then fills fields and expects further results: no fault on
 * the filled attribute, or a null result when everything is set.
 */
package selveria.cfmu.nop.iem.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

/** The contextual rules of Event, Organisation and Subscriptions, as set in their Engine.initialise. */
public class EventContextRulesTest
{
    /**
     * Every validate call passes this version along with the context.
     */
    private static final NMVersion VERSION = NMVersion.getNMVersion(24, 0, 0);

    /**
     * The three DRON event contexts are checked in loops. Each assertion message carries the
     * context name, so a failure shows which context broke.
     */
    private static final ValidationContext[] DRON_EVENT = {ValidationContext.DRON_NO_VALIDATION_EVENT,
        ValidationContext.DRON_CREATE_EVENT, ValidationContext.DRON_UPDATE_EVENT};

    private static ClassTypeValidationError validate(final ModelClass object, final ValidationContext context)
    {
        return object.validate(new ValidateContext(ExchangeModelType.IEM, context, "object"), VERSION);
    }

    /** The attributes reported CANNOT_BE_NULL. */
    private static Set<String> mandatoryMissing(final ClassTypeValidationError error)
    {
        final Set<String> names = new HashSet<String>();
        // A null result and a null error list are both treated as nothing missing, giving an empty
        // set.
        if (error != null && error.getAttributeErrors() != null)
        {
            for (final AttributeValidationError attributeError : error.getAttributeErrors())
            {
                // Faults with another presence, or with no presence at all such as value faults,
                // are left out.
                if (attributeError.getPresence() == AttributePresence.CANNOT_BE_NULL)
                {
                    names.add(attributeError.getAttribute());
                }
            }
        }
        return names;
    }

    private static AttributeValidationError find(final ClassTypeValidationError error, final String attribute)
    {
        if (error != null && error.getAttributeErrors() != null)
        {
            for (final AttributeValidationError attributeError : error.getAttributeErrors())
            {
                if (attribute.equals(attributeError.getAttribute()))
                {
                    return attributeError;
                }
            }
        }
        return null;
    }

    /**
     * Comparing as sets ignores order, and duplicate names collapse into one.
     */
    private static Set<String> names(final String... names)
    {
        return new HashSet<String>(Arrays.asList(names));
    }

    @Test
    public void eventNeedsSummaryEverywhereButOriginatorOrganisationsOnlyOutsideTheDronContexts()
    {
        final Event event = new Event();
        // An empty event under DEFAULT is missing exactly summary and originatorOrganisations.
        assertEquals(names("summary", "originatorOrganisations"), mandatoryMissing(validate(event, ValidationContext.DEFAULT)));
        for (final ValidationContext context : DRON_EVENT)
        {
            assertEquals(context.name(), names("summary"), mandatoryMissing(validate(event, context)));
        }

        // the DRON contexts check the list with an engine of minimum size 0, the default one with minimum 1
        event.setOriginatorOrganisations(new ArrayList<Organisation>());
        // Under DEFAULT, the empty but non-null list gives a fault with no presence and only a
        // value error, so the list is rejected for its content, not its absence.
        final AttributeValidationError empty = find(validate(event, ValidationContext.DEFAULT), "originatorOrganisations");
        assertNotNull(empty);
        assertNull(empty.getPresence());
        assertNotNull(empty.getValueError());
        for (final ValidationContext context : DRON_EVENT)
        {
            // Each DRON context reports nothing at all for the empty list.
            assertNull(context.name(), find(validate(event, context), "originatorOrganisations"));
        }
    }

    @Test
    public void organisationNeedsItsTypeInTheDronContexts()
    {
        final Organisation organisation = new Organisation();
        for (final ValidationContext context : DRON_EVENT)
        {
            final ClassTypeValidationError error = validate(organisation, context);
            assertNotNull(context.name(), error);
            // Exactly one attribute error is expected, so type is the only fault, with no value
            // faults besides it.
            assertEquals(context.name(), 1, error.getAttributeErrors().size());
            assertEquals(context.name(), names("type"), mandatoryMissing(error));
        }
        // Any type value would do here; ACC is used to fill the one mandatory attribute.
        organisation.setType(OrganisationType.ACC);
        for (final ValidationContext context : DRON_EVENT)
        {
            assertNull(context.name(), validate(organisation, context));
        }
    }

    @Test
    public void subscriptionsNeedTheEMailAddressOnlyWhenUpdatingSubscriptions()
    {
        final Subscriptions subscriptions = new Subscriptions();
        // These six attributes are mandatory in every context checked below. Only userEMailAddress
        // depends on the context.
        final Set<String> always = names("dailyEventTypesSubscriptions", "dailyEventSubscriptions",
            "dailyDuplicateDetectionSubscription", "dailyImportErrorSubscription", "monthlyReportSubscription",
            "nextAiracReportSubscription");
        final Set<String> updating = new HashSet<String>(always);
        updating.add("userEMailAddress");
        assertEquals(updating, mandatoryMissing(validate(subscriptions, ValidationContext.DRON_UPDATE_SUBSCRIPTIONS)));
        assertEquals(always, mandatoryMissing(validate(subscriptions, ValidationContext.DEFAULT)));
        assertEquals(always, mandatoryMissing(validate(subscriptions, ValidationContext.DRON_UPDATE_EVENT)));

        // Empty collections and false booleans count as present. The null result under
        // DRON_UPDATE_SUBSCRIPTIONS shows that an empty e-mail list also raises no value fault
        // there.
        subscriptions.setUserEMailAddress(Collections.<String>emptyList());
        subscriptions.setDailyEventTypesSubscriptions(Collections.<EventType>emptySet());
        subscriptions.setDailyEventSubscriptions(Collections.<EventSummary>emptySet());
        subscriptions.setDailyDuplicateDetectionSubscription(true);
        subscriptions.setDailyImportErrorSubscription(false);
        subscriptions.setMonthlyReportSubscription(true);
        subscriptions.setNextAiracReportSubscription(false);
        assertNull(validate(subscriptions, ValidationContext.DRON_UPDATE_SUBSCRIPTIONS));
    }
}
