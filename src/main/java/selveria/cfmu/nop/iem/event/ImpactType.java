/*
 * Lists five kinds of impact an event can have and gives them the same model operations as other
 * model objects. Every version supports the type and validation never reports an error. The delta
 * against another model object can record up to three changes in one EnumTypeDelta: a null other
 * side, a different type id and a different constant name. Each result is cached per (this, other)
 * pair in the DeltaContext, and the nested Engine singleton hands the framework the enum class and
 * typed arrays.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The Impact Type qualifies the type of an Event in terms of predefined set of possible impacts.<br/><br/><strong>CAPACITY_CHANGE</strong>
 * - Capacity change sector in the same structure (up to periodised capacity profiles over periods of time) as Reference, ATFM Unit
 * and/or ATCC capacities.<br/><br/><strong>CIVILIAN_AIRSPACE_RESTRUCTURING</strong> - HMI to Support International Routing Impacts
 * (i.e. ATS route definition).<br/><br/><strong>ROUTES_UNAVAILABILITY</strong> - Unavailability of a reporting point, a route or a
 * given list of waypoints for a given time period.<br/><br/><strong>FORBIDDEN_OR_RESTRICTED_AREAS</strong> - European Forbidden and
 * Restricted Areas Management (AIXM5 based). Forbidden/Restricted areas usually impact routing and thus the demand (capacity may not
 * be reduced). This event type is geographical only.<br/><br/><strong>DEMAND_CHANGE</strong> - Change on the demand covering
 * issues related to Flight Plans, remarks to hotspots, peculiarities on flights (e.g. happening on Cathedral during National
 * Holidays), ...<ul><li>Flight Plan: Detect demand being filed to hub airport out of usual schedule.</li><li>Perplexed flight paths
 * should be detected after filing (e.g. filters on routing apply to the demand being filed through area and the filing period of
 * interest).</li><li>Indication of particular flights (e.g. VIP flight will file initially not split level, involving the usage of
 * exemption quota as per IFPS_Exemption_quota.doc, count the number of flights involved, check the potential quota per state and
 * parent organizations, ...).</li><li>Recall of the Flight Plans (with less and less capacity for coping the demand, the use of
 * exemption should be checked). Configurable frequency of checking demand (e.g. issuance of a publication on top of Selveria
 * Basic Mobile Gui for PTs - plus witness that all PTs should provide info on their level of acceptance to the EU Ops, Shift
 * Management).</li><li>Be prepared to communicate the change to Nav Bulletin Editor (e.g. looking for some deadlines to open a
 * new entry on Nav Bulletin / EUR Danger on NOP Portal for multiples photonics flights that are not exempted).</li></ul>
 */
public enum ImpactType
implements ModelEnum {
    /**
     * Each constant's name is its value in a delta; e.g. CAPACITY_CHANGE against DEMAND_CHANGE
     * gives a value change between those two names.
     */
    CAPACITY_CHANGE,
    CIVILIAN_AIRSPACE_RESTRUCTURING,
    ROUTES_UNAVAILABILITY,
    FORBIDDEN_OR_RESTRICTED_AREAS,
    DEMAND_CHANGE;

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version the one-argument validate passes on when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "nop_event_ImpactType";

    public final static class Engine
    extends EnumEngine {

        /**
         * One engine serves the whole enum and exists from class initialisation.
         */
        public final static ImpactType.Engine instance = new ImpactType.Engine();

        private Engine() {
            super (ImpactType.class);
        }

        /**
         * Returns an ImpactType array of the requested length whose slots all start null.
         */
        public ImpactType[] createArray(int size) {
            return new ImpactType[size];
        }

    }

    /**
     * Same string as TYPE_ID, which delta compares against the other object's type id.
     */
    public String typeId() { return "nop_event_ImpactType"; }

    /**
     * The constant itself serves as its delta identity.
     */
    public Object deltaId() { return this; }

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION; the versioned form returns null, so this never yields an
        // error.
        return validate(role, CURRENT_VERSION);
    }

	public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

	public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

	public EnumTypeDelta delta(ModelObject o) {
        // Uses a new IEM delta context, so no cached pair from earlier comparisons applies.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        // Comparing the same pair again in one context returns the stored delta, which may be
        // null.
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so re-entry for the same pair takes the cached
            // branch.
            context.setVisited(identityPair);
            // A null other side sets a null change with left FALSE and right TRUE, and the value
            // comparison below still runs.
            if(o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // A null other side is compared as a null string against this constant's name.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                // A delta object is created only now if neither earlier branch made one, so a
                // value-only change still yields an EnumTypeDelta.
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so an unchanged pair is still remembered for this context.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
	}

}
