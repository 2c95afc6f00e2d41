package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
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
 * The usage category of an SSR code.
 */
public enum SsrCodeUsage implements ModelEnum {
  

	/**
	* Represents the <code>A</code> literal.
	*/
	A,
    /**
	* Represents the <code>R</code> literal.
	*/
	R,
    /**
	* Represents the <code>B</code> literal.
	*/
	B;
	
	
	/**
	 * The serialized form is unchanged only while this value stays as it is.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine
	{
		/**
		 * This single shared engine serves all three literals.
		 */
		public static final Engine instance = new Engine();
		private Engine() {
			super(SsrCodeUsage.class);
		}
		
  		/**
  		 * Builds typed SsrCodeUsage arrays, which a generic engine can't create from the element
  		 * type alone.
  		 */
  		public SsrCodeUsage[] createArray(int length) {
  			return new SsrCodeUsage[length];
  		}
	};
	
	/**
	 * Schema version 24.0.0 is used only by validate(String).
	 */
	private static final NMVersion	CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});	
	
	/**
   * Constant string form of the typeId()
   * <p/>
   * @see selveria.cfmu.common.em.ModelObject#typeId
   */
	public static final String TYPE_ID = "_env_ccams_SsrCodeUsage";	
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/**
	 * Returns the delta identifier for sets indexed by this model object
	 *
	 * @return  the appropriate identifier that can be used for delta purposes
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Returns whether this class is supported by the specified version.
	 *
	 * @param nmVersion the version
	 * @return true if this class is supported by this version
	 * @see NMVersion
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion nmVersion)
	{
		return true;
	}
	
	public EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		 // A literal is always valid, so every validate overload returns null.
		 return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}
	
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			
			// Test if there are any null anomalies.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Test if there are any typeId anomalies.
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			
			// The value is compared even when a null or typeId difference was already found, so
			// one delta may carry both. For an enum, toString() gives the literal name, for
			// example "R".
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);	
			
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Unlike SsrCodeRange, the result is recorded even when it is null.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
