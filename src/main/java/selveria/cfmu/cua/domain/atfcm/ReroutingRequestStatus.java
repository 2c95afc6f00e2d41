/*
 * Defines a fourteen-constant model enum wired into the exchange-model engine in the same way as
 * the sibling enums. Engine exposes the enum class and typed array creation to generic code, all
 * validate overloads return no error, and any version is supported. delta looks up the pair in the
 * DeltaContext first. Otherwise it builds a delta from a null marker or type-id difference plus a
 * name comparison, and caches the outcome for that pair.
 */
package selveria.cfmu.cua.domain.atfcm;

/**
 * <p>Description: An enumerated (enum) type comprised of the following values:
 * <ul>
 * <li>O
 * <li>N
 * <li>A
 * <li>P
 * <li>R
 * <li>S
 * <li>D
 * <li>L
 * <li>I
 * <li>U
 * <li>E
 * <li>F
 * <li>V
 * <li>C
 * </ul> 
 * </p>
**/
public enum ReroutingRequestStatus implements selveria.cfmu.common.em.ModelEnum
{
	O,
	N,
	A,
	P,
	R,
	S,
	D,
	L,
	I,
	U,
	E,
	F,
	V,
	C;

	private static final long serialVersionUID = 1L;

	/**
	 * Version applied when validate is called without one.
	 */
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine
	{
		/**
		 * The one engine instance, fixed by the private constructor.
		 */
		public static final Engine instance= new Engine();

		private Engine() { super(ReroutingRequestStatus.class); };

		/**
		 * Produces a ReroutingRequestStatus array of the requested length for generic engine code.
		 */
		public ReroutingRequestStatus[] createArray(int length) { return new ReroutingRequestStatus[length]; };
	}

	public static final String TYPE_ID = "_atfcm_ReroutingRequestStatus";

	public String typeId() { return TYPE_ID; };

    /**
     * Identity used when matching deltas is the constant itself.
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
    	// Always null: no rule is applied for any role or version.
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
		// The context is not used; null is returned for every constant.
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
		// A stored result for this pair, possibly null, is returned without recomputing.
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// Against null, the delta gets a null marker running from FALSE to TRUE. Against
			// another type it gets a type-id delta with this enum's identifier on the left.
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

			// The names are compared in every branch. O against N hands the strings O and N to the
			// string engine. If it returns a value delta, that is attached, creating the enum
			// delta if needed.
			String oValue = (o == null) ? null : o.toString();
			selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta =
				                selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
				    delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				}
				
				delta.setValueDelta(valueDelta);
			}

			// Saved even when null, so an equal pair is also answered from the cache on the next
			// request.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}
