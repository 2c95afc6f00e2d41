/*
 * Tests version support of the AIXMFeatureType enum, both directly and through the featureType
 * attribute of AIXMFile, and how a ClassDeltaPolicy limits which AIXMFile attributes delta
 * compares. featureTypeError runs validate at a given version and picks the featureType error out
 * of the result. Two version constants frame each check: ApproachLeg is refused at V22_5 and
 * accepted at V24_0.
 */
package selveria.cfmu.cua.domain.file;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public class AIXMFileRulesTest
{
    private static final NMVersion V22_5 = NMVersion.getNMVersion(22, 5, 0);
    private static final NMVersion V24_0 = NMVersion.getNMVersion(24, 0, 0);

    private static AttributeValidationError featureTypeError(AIXMFile file, NMVersion version)
    {
        ClassTypeValidationError error = file.validate("role", version);
        // validate returns null for a valid file, and the attribute list is checked too before
        // iterating.
        if (error != null && error.getAttributeErrors() != null)
        {
            for (AttributeValidationError attributeError : error.getAttributeErrors())
            {
                if ("featureType".equals(attributeError.getAttribute()))
                {
                    return attributeError;
                }
            }
        }
        // Null means either the file validated or only other attributes failed.
        return null;
    }

    /** A feature type known only from 23.5 is refused by 22.5, directly and through AIXMFile.featureType. */
    @Test
    public void featureTypeSupportedBySomeVersionsOnly()
    {
        // The enum constant validates itself and returns an EnumTypeValidationError carrying its
        // name and the refusing version.
        EnumTypeValidationError direct = AIXMFeatureType.ApproachLeg.validate("role", V22_5);
        assertNotNull(direct);
        assertEquals("ApproachLeg", direct.getValue());
        assertEquals("22.5.0", direct.getUnsupportedVersion());
        assertNull(AIXMFeatureType.ApproachLeg.validate("role", V24_0));
        // Airspace passes at 22.5, so support is decided per constant, not per version.
        assertNull(AIXMFeatureType.Airspace.validate("role", V22_5));

        AIXMFile file = new AIXMFile();
        file.setFeatureType(AIXMFeatureType.ApproachLeg);
        AttributeValidationError attributeError = featureTypeError(file, V22_5);
        assertNotNull(attributeError);
        // The attribute itself is supported at 22.5, so its presence and unsupportedVersion are
        // null; the refusal sits only in the nested enum error.
        assertNull(attributeError.getPresence());
        assertNull(attributeError.getUnsupportedVersion());
        EnumTypeValidationError valueError = (EnumTypeValidationError) attributeError.getValueError();
        assertEquals("ApproachLeg", valueError.getValue());
        assertEquals("22.5.0", valueError.getUnsupportedVersion());
        assertNull(featureTypeError(file, V24_0));
    }

    /** With a policy on AIXMFile, only the listed attributes of AIXMFile are deltaed. */
    @Test
    public void deltaPolicyLimitsAttributes()
    {
        AIXMFile left = new AIXMFile();
        left.setFeatureType(AIXMFeatureType.Route);
        left.setUpdateId(1L);
        left.setCount(1);
        // All three attributes differ between left and right, so any that is missing from the
        // delta was left out by the policy.
        AIXMFile right = left.copy();
        right.setFeatureType(AIXMFeatureType.Airspace);
        right.setUpdateId(2L);
        right.setCount(2);

        // A policy keys attributes by enum; a null algorithm still includes the attribute, so
        // featureType and updateId are compared and count is left out.
        Map<AIXMFile.Attributes, TypeDeltaAlgorithm<Object>> algorithms =
            new HashMap<AIXMFile.Attributes, TypeDeltaAlgorithm<Object>>();
        algorithms.put(AIXMFile.Attributes.featureType, null);
        algorithms.put(AIXMFile.Attributes.updateId, null);
        Map<String, ClassDeltaPolicy<?>> policies = new HashMap<String, ClassDeltaPolicy<?>>();
        // Policies are looked up by type id, so this one applies to AIXMFile objects only.
        policies.put(AIXMFile.TYPE_ID, new ClassDeltaPolicy<AIXMFile.Attributes>(algorithms));

        ClassTypeDelta delta = left.delta(right, new DeltaContext(ExchangeModelType.IEM, policies));
        assertNotNull(delta);
        List<String> names = new ArrayList<String>();
        for (AttributeDelta attributeDelta : delta.getAttributeDeltas())
        {
            names.add(attributeDelta.getAttribute());
        }
        // Names are sorted so the check does not depend on the order in which delta reports
        // attributes.
        Collections.sort(names);
        assertEquals(java.util.Arrays.asList("featureType", "updateId"), names);
        // Without a policy context all three differences are reported, so the two-entry result
        // above comes from the policy alone.
        assertEquals(3, left.delta(right).getAttributeDeltas().length);
    }
}
