package selveria.cfmu.cua.domain.atfcm;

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
* <p>
* An enumeration of area types.
* </p>
*/
public enum AreaType implements ModelEnum
{

	/**
	 * delta compares constants by name, through toString.
	 */
	RAR,
	RCA,
	TSA;

	/**
	* Version information for serialization.
	*/
	private static final long serialVersionUID=1L;

	/**
	* The current version of NM that we are
	* compiled against.
	*/
	private static final NMVersion CURRENT_VERSION = NMVersion
		.getNMVersion(new int[]{24, 0, 0});

	/**
	* Static (singleton) type engine for this class type.
	* This is used to provide meta-information about the
	* class type, and provide a central location for
	* clients to access functionality related to the
	* class type.
	*/
	public static final class Engine
	extends EnumEngine {

		/**
		* The singleton instance of this engine type.
		*/
		public static final Engine instance = new Engine();

		/**
		* Private constructor. This engine cannot be instantiated
		* directly - it must be instantiated using the singleton
		* instance defined above.
		*/
		private Engine() {
			super(AreaType.class);
		}


		/**
		 * Lets the engine build typed AreaType arrays of the given size.
		 */
		public AreaType[] createArray(int size)
		{
			return new AreaType[size];
		}

	}


	/**
	* Returns the type id for this enum type.
	*/
	public String typeId()
	{
		// TYPE_ID is declared at the end of the enum, but it is a compile-time constant, so it is
		// available here.
		return TYPE_ID;
	}


	public Object deltaId()
	{
		return this;
	}


	/**
	  * Check whether this class is supported by the
	  * specified NM version.
	  */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}


	/**
	* Validate the enum against
	* the current NM version.
	*/
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	* Validate the enum against the specified
	* NM version. This method preserves backward
	* compatibility, so does not check against the current
	* NM version.
	*/
	public EnumTypeValidationError validate(
	String role,
	NMVersion version) {
		// Every constant is valid for every NM version, so every validate overload returns null.
		return null;
	}
	/**
	* Deep validation, against the current
	* NM version.
	*
	* @param context
	* The validation context (role) for this validation.
	*/
	public EnumTypeValidationError validate(
	ValidateContext context) {
		return null;
	}
	/**
	* Deep validation for a specific context.
	*
	* @param context
	* The validation context (role) for this validation.
	*/
	public EnumTypeValidationError validate(
	ValidateContext context,
	NMVersion version) {
		return null;
	}

	/**
	* Compare the enum with another instance.
	* The comparison is performed using the default
	* comparison algorithm. This method does
	* not check version support, so it should be used with
	* care when the deltas contain version specific supported
	* and unsupported attributes.
	*
	* @param o
	* the object to be compared with this instance
	* @return the generated delta
	*/

	@Override
	public EnumTypeDelta delta(ModelObject o)
	{
		// Uses a fresh IEM delta context.
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	* Compare the enum with another instance,
	* using the specified context.
	*
	* @param o
	* the object to be compared with this instance
	* @param context
	* the delta context for storing + propagating
	* the comparison state/configuration parameters.
	* @return the generated delta
	*/

	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		// Pairs are keyed by identity. A pair already visited returns its stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

		// Maintain a hash of visited instances to avoid
		// infinitely looping for relationships...
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// Null object.
			if (o == null)
			{
				// Other side is null: a null delta is recorded, with left FALSE and right TRUE.
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta =
					new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			// Different type.
			else
				if (!this.typeId().equals(o.typeId()))
				{
					// Type ids differ: the type-id difference is recorded, and the value
					// comparison below still runs.
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new
						StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}

			// Values are compared as strings: this constant's name against o's toString, or null
			// when o is null. For example, RAR against TSA compares "RAR" with "TSA".
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta =
				StringTypeEngine.instance.delta(
				this.toString(),
				oValue,
				context);

			if (valueDelta != null)
			{
				// A value difference alone, with no null or type difference, still creates the
				// delta object.
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a later visit of the same pair returns null without
			// comparing again.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}


	/**
	* The type id string for this class. This is
	* a constant, so it does not change for each
	* instance of this type.
	*/
	public static final String TYPE_ID = "_atfcm_AreaType";

}
