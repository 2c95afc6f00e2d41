package selveria.cfmu.cua.domain.map;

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

// Enumerations
/**
 * Tells which type of query to be set.
 */
public
enum QueryType
		implements ModelEnum {
	/**
	 * Deltas compare constants through toString, which is the constant name, so renaming a
	 * constant changes the values reported.
	 */
	AB,
	AS,
	AD,
	AZ,
	PT,
	TV,
	RT,
	OTSRT,
	RS,
	Delay,
	DailyPlan,
	Aup,
	Flight,
	ProposedRoute;

	private final static long serialVersionUID = 1L;
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	public final static String TYPE_ID = "_map_QueryType";

	public static final class Engine
			extends EnumEngine {

		public final static Engine instance = new Engine();

		private Engine() {
			super(QueryType.class);
		}

		public QueryType[] createArray(int size) {
			return new QueryType[size];
		}
	}

	// **************************************************************************
	// Model Methods

	/**
	 * Method added to support EM interface.
	 *
	 * @return Its corresponding typeId.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the constant itself as its delta identity.
	 *
	 * @return Its corresponding delta(type)Id.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * See {@link Versioned#isSupportedBy(NMVersion)}.
	 */
	@Override
	public boolean isSupportedBy(
			NMVersion version) {
		return true;
	}

	// **************************************************************************
	// Validation methods

	/**
	 * See {@link ModelEnum#validate(String)}.
	 */
	@Override
	public EnumTypeValidationError validate(
			String role) {
		return validate(
				role,
				CURRENT_VERSION);
	}

	/**
	 * See {@link ModelEnum#validate(String, NMVersion)}.
	 */
	@Override
	public EnumTypeValidationError validate(
			String role,
			NMVersion version) {
		// Every constant is valid under every version, so no error is ever returned.
		return null;
	}

	/**
	 * See {@link ModelEnum#validate(ValidateContext)}.
	 */
	@Override
	public EnumTypeValidationError validate(
			ValidateContext context) {
		return validate(
				context,
				CURRENT_VERSION);
	}

	/**
	 * See {@link ModelEnum#validate(ValidateContext, NMVersion)}.
	 */
	@Override
	public EnumTypeValidationError validate(
			ValidateContext context,
			NMVersion version) {

		// TODO: add warnings
		return null;
	}

	// **************************************************************************
	// Delta methods

	/**
	 * Produces a 'delta' representation of the (current - this) object compared to the specified object.
	 *
	 * @param that
	 *		The object to compare the current object to.
	 *
	 * @return Its delta information.
	 */
	@Override
	public EnumTypeDelta delta(
			ModelObject that) {
		return delta(
				that,
				new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * See {@link ModelEnum#delta(ModelObject, DeltaContext)}.
	 */
	@Override
	public EnumTypeDelta delta(
			ModelObject that,
			DeltaContext context) {
		EnumTypeDelta result = null;
		IdentityPair<ModelObject> visit = new IdentityPair<ModelObject>(this, that);

		// A pair already compared returns its stored result, which stops cycles from recursing
		// without end.
		if (context.wasVisited(visit)) {
			// If we have already visited these objects then return their pre-existing delta information
			result = (EnumTypeDelta) context.getVisitedDetails(visit);
		} else {
			// The pair is marked visited before comparing, so a reentrant call for the same pair
			// takes the cached branch.
			context.setVisited(visit);

			// Compare passing differences back through the context for reporting
			if (that == null) {
				// Passed null value, return null delta
				result = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left FALSE and right TRUE record that this side is non-null and the other side
				// is null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				// Typeids are different, return delta
				result = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				result.setTypeIdDelta(typeIdDelta);
			}
			// The value comparison runs even after a null or type-id delta, so one result can
			// carry both. A null other side compares as a null string.
			String thatValue = that == null ? null : that.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValue, context);
			if (valueDelta != null) {
				// values are different, return delta
				if (result == null) {
					result = new EnumTypeDelta();
				}
				result.setValueDelta(valueDelta);
			}
			// The result is cached even when it is null, meaning no difference.
			context.setVisitedDetails(visit, result);
		}
		return result;
	}
}
