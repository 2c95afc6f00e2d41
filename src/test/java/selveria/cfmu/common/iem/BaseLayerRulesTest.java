/*
 * Checks through JUnit that validate on base-layer model classes reports the presence rule and
 * value engine chosen by the ValidateContext, that the Uuid engine keeps its pattern, and that an
 * error in a nested object sits under the outer attribute. The helpers context, errors and
 * presences turn a ClassTypeValidationError into maps keyed by attribute name. Each test can then
 * compare the whole set of failing attributes in one assertEquals, and a null result becomes an
 * empty map. Every test builds its own objects, so no state passes between tests.
 */
package selveria.cfmu.common.iem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.config.editable.common2.Application;
import selveria.cfmu.cua.domain.LastUpdate;
import selveria.cfmu.cua.domain.Timestamp;
import selveria.cfmu.customisation.iem.Customisation;
import selveria.cfmu.geo.iem.Coordinates;
import selveria.cfmu.geo.iem.Polygon;
import selveria.cfmu.geo.iem.Prism;
import selveria.cfmu.headline_news.iem.Criticality;
import selveria.cfmu.headline_news.iem.HeadlineNewsItemSummary;

/**
 * Rules of the base layer of the model (common.iem, customisation.iem, headline_news.iem, geo.iem)
 * that validation rests on: presence and engines per validation context, the Uuid typedef and
 * errors of nested classes.
 */
public class BaseLayerRulesTest
{
    /**
     * One version for every versioned validate call in this class, so results differ only by the
     * validation context passed.
     */
    private static final NMVersion VERSION = NMVersion.getNMVersion(24, 0, 0);

    private static ValidateContext context(final ValidationContext validationContext)
    {
        // Every context uses the IEM exchange model and the same third argument, so tests differ
        // only in the ValidationContext they pass.
        return new ValidateContext(ExchangeModelType.IEM, validationContext, "base");
    }

    /** The attribute errors by attribute name; empty when there is no error. */
    private static Map<String, AttributeValidationError> errors(final ClassTypeValidationError error)
    {
        // A TreeMap orders keys by name, but Map.equals against Map.of ignores order; an attribute
        // reported twice would keep only its last error.
        final Map<String, AttributeValidationError> byName = new TreeMap<String, AttributeValidationError>();
        // validate returns null when nothing fails, so null is turned into an empty map instead of
        // being dereferenced.
        if (error != null)
        {
            for (final AttributeValidationError attributeError : error.getAttributeErrors())
            {
                byName.put(attributeError.getAttribute(), attributeError);
            }
        }
        return byName;
    }

    private static Map<String, AttributePresence> presences(final ClassTypeValidationError error)
    {
        final Map<String, AttributePresence> byName = new TreeMap<String, AttributePresence>();
        // Built on errors, so a null error gives an empty map; an attribute failing on its value
        // rather than its presence maps to a null presence.
        for (final AttributeValidationError attributeError : errors(error).values())
        {
            byName.put(attributeError.getAttribute(), attributeError.getPresence());
        }
        return byName;
    }

    private static LastUpdate lastUpdate()
    {
        // Both user and timestamp are filled, so the summary carrying this object validates with
        // no error under UPDATE_HEADLINE_NEWS.
        final LastUpdate lastUpdate = new LastUpdate();
        lastUpdate.setUser("OPS1");
        final Timestamp timestamp = new Timestamp();
        timestamp.setTime(1700000000000L);
        lastUpdate.setTimestamp(timestamp);
        return lastUpdate;
    }

    @Test
    public void validationContextsSetPresenceAndEngineOfAttributes()
    {
        // Customisation: the server-set attributes must be absent on creation, where the
        // application must be given; under DEFAULT they are mandatory.
        final Customisation stored = new Customisation();
        stored.setId(7);
        stored.setOwner("owner");
        stored.setLastUpdate(lastUpdate());
        // The stored object has id, owner and lastUpdate but no application, so all four fail on
        // creation: three for being present, one for being absent.
        assertEquals(Map.of("id", AttributePresence.MUST_BE_NULL, "owner", AttributePresence.MUST_BE_NULL,
                "lastUpdate", AttributePresence.MUST_BE_NULL, "application", AttributePresence.CANNOT_BE_NULL),
            presences(stored.validate(context(ValidationContext.CREATE_CUSTOMISATION), VERSION)));
        final Customisation created = new Customisation();
        final Application application = new Application();
        application.setId("flights");
        created.setApplication(application);
        // With only application set, nothing breaks the creation rules and validate returns null.
        assertNull(created.validate(context(ValidationContext.CREATE_CUSTOMISATION), VERSION));
        // Without a context argument the same three attributes turn mandatory, and the set
        // application is not reported.
        assertEquals(Map.of("id", AttributePresence.CANNOT_BE_NULL, "owner", AttributePresence.CANNOT_BE_NULL,
                "lastUpdate", AttributePresence.CANNOT_BE_NULL),
            presences(created.validate("customisation")));

        // Headline news: itemId and lastUpdate must be absent on create and are accepted on update.
        final HeadlineNewsItemSummary summary = new HeadlineNewsItemSummary();
        summary.setItemId("NEWS42");
        summary.setTitle("Strike in France");
        summary.setCriticality(Criticality.WARNING);
        summary.setLastUpdate(lastUpdate());
        // Title and criticality are filled, so only the two attributes that must be absent on
        // create appear in the map.
        assertEquals(Map.of("itemId", AttributePresence.MUST_BE_NULL, "lastUpdate", AttributePresence.MUST_BE_NULL),
            presences(summary.validate(context(ValidationContext.CREATE_HEADLINE_NEWS), VERSION)));
        assertNull(summary.validate(context(ValidationContext.UPDATE_HEADLINE_NEWS), VERSION));

        // The engine of the context applies: the update pattern [A-Z0-9]* refuses what the
        // default BackendId typedef accepts.
        summary.setItemId("news-42");
        // Validated without a context, the lowercase hyphenated id passes.
        assertNull(summary.validate("summary"));
        final AttributeValidationError itemIdError =
            errors(summary.validate(context(ValidationContext.UPDATE_HEADLINE_NEWS), VERSION)).get("itemId");
        // The failure is in the value, not the presence, so getPresence is null and the reason
        // comes from the nested TypeValidationError.
        assertNull(itemIdError.getPresence());
        assertEquals("'news-42' does not match [A-Z0-9]*", ((TypeValidationError) itemIdError.getValueError()).getReason());
    }

    @Test
    public void uuidTypedefKeepsItsPattern()
    {
        final ValidateContext context = context(ValidationContext.DEFAULT);
        // Mixed-case hexadecimal digits in 8-4-4-4-12 groups pass, and a passing value gives null.
        assertNull(UuidEngine.instance.validate("123e4567-E89B-12d3-a456-426614174000", context, VERSION));
        // The last group has 10 digits instead of 12, so the pattern fails and the reason quotes
        // the value unchanged.
        assertEquals("'123e4567-e89b-12d3-a456-4266141740' does not match a UUID (8-4-4-4-12 hexadecimal digits)",
            ((TypeValidationError) UuidEngine.instance.validate("123e4567-e89b-12d3-a456-4266141740", context, VERSION))
                .getReason());
    }

    @Test
    public void errorOfANestedObjectStandsUnderTheOuterAttribute()
    {
        final Prism prism = new Prism();
        prism.setBase(new Polygon());
        // The empty Polygon makes base fail on its value, not its presence, so the error is nested
        // under base.
        final AttributeValidationError baseError = errors(prism.validate("prism")).get("base");
        assertNull(baseError.getPresence());
        final ClassTypeValidationError polygonError = (ClassTypeValidationError) baseError.getValueError();
        assertEquals(Polygon.TYPE_ID, polygonError.getTypeId());
        assertEquals(Map.of("coordinates", AttributePresence.CANNOT_BE_NULL), presences(polygonError));

        final List<Coordinates> corners = new ArrayList<Coordinates>();
        // Four corners from (0,0) to (3,3) are enough to clear the polygon's coordinates error.
        for (int i = 0; i < 4; i++)
        {
            final Coordinates corner = new Coordinates();
            corner.setLatitude(i);
            corner.setLongitude(i);
            corners.add(corner);
        }
        prism.getBase().setCoordinates(corners);
        // With the polygon filled, only the prism's own missing verticalRange remains, so base
        // failed only through its content.
        assertEquals(Map.of("verticalRange", AttributePresence.CANNOT_BE_NULL), presences(prism.validate("prism")));
    }
}
