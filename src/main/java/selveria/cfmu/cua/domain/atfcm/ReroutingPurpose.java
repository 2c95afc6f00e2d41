/*
 * Defines a six-constant model enum with the same engine plumbing as the other atfcm enums. The
 * nested singleton Engine makes the enum class and typed arrays available to generic code, every
 * validate overload reports no error, and isSupportedBy accepts any version. delta first checks
 * the context's visited pairs, then records a null marker or a type-id difference, compares the
 * constant names as strings, and stores whatever it built in the context.
 */
package selveria.cfmu.cua.domain.atfcm;

/**
 * <p>Description: An enumerated (enum) type comprised of the following values:
 * <ul>
 * <li>ATFCM
 * <li>FLIGHT_EFFICIENCY
 * <li>STAM
 * <li>AOLO_REROUTING
 * <li>ATC_ROUTING
 * <li>CDR_OPPORTUNITY
 * </ul> 
 * </p>
**/
public enum ReroutingPurpose implements selveria.cfmu.common.em.ModelEnum
{
	ATFCM,
	FLIGHT_EFFICIENCY,
	STAM,
	AOLO_REROUTING,
	ATC_ROUTING,
	CDR_OPPORTUNITY;

	private static final long serialVersionUID = 1L;

	/**
	 * Default version for validate calls that pass only a role or only a context.
	 */
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine
	{
		/**
		 * Single shared engine; it cannot be created elsewhere because the constructor is private.
		 */
		public static final Engine instance= new Engine();

		private Engine() { super(ReroutingPurpose.class); };

		/**
		 * Lets the engine allocate a ReroutingPurpose array of the given length without knowing
		 * the type itself.
		 */
		public ReroutingPurpose[] createArray(int length) { return new ReroutingPurpose[length]; };
	}

	public static final String TYPE_ID = "_atfcm_ReroutingPurpose";

	public String typeId() { return TYPE_ID; };

    /**
     * The constant itself is used as its identity when deltas are matched.
     */
    public Object deltaId() { return this; }

	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
	{
		return true;
	}

    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version)
    {
    	// Nothing is checked here; null is returned for every role and version.
    	selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;

    	return error;
    }

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
	{
        return validate(context, CURRENT_VERSION);
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
			                                                                       selveria.cfmu.cua.NMVersion version)
	{
		// Same as the role overload: the context is not consulted and null is always returned.
		selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;

		return error;
	}


	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o)
	{
		return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o,
				                                                 selveria.cfmu.common.em.engine.DeltaContext context)
	{
		selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;

		selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
			                        new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		// Pairs seen earlier in this context reuse their stored delta, null included.
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null argument yields a delta holding a FALSE-to-TRUE null marker. A different type
			// yields a type-id delta, for example _atfcm_ReroutingPurpose against
			// _atfcm_ReroutingProposalKind when the argument is a ReroutingProposalKind constant.
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (! typeId().equals(o.typeId())) {
				delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta =
			                                                           new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}

			// Names are compared in all three cases. FLIGHT_EFFICIENCY against STAM gives a value
			// delta between those two strings. Any value delta is added to an existing delta or to
			// a new one.
			String oValue = (o == null) ? null : o.toString();
			selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta =
				                selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
				    delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				}
				
				delta.setValueDelta(valueDelta);
			}

			// Cached even when null, so a later request for the same pair takes the first branch.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}
