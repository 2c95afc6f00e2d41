/*
 * Defines the single validation error code WRONG_DATES as a model enum. A singleton Engine
 * describes the type to the generic enum engine, validation never reports an error, and every
 * version is supported. Delta compares the constant with another model object by null state, type
 * id and name, returns null when none of them differs, and caches each result in the DeltaContext
 * per identity pair.
 */
package selveria.cfmu.headline_news.iem;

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

public enum HeadlineNewsItemSummaryValidationError implements ModelEnum
{
	WRONG_DATES;

	/**
	 * Only instance exists, given the private constructor; it ties the generic enum engine to this
	 * class.
	 */
	public static final class Engine extends EnumEngine
	{
		private Engine()
		{
			super(HeadlineNewsItemSummaryValidationError.class);
		}

		/**
		 * Lets generic code allocate typed arrays of the requested length.
		 */
		public HeadlineNewsItemSummaryValidationError[] createArray(int i_iLength)
		{
			return new HeadlineNewsItemSummaryValidationError[i_iLength];
		}

		public static final Engine instance = new Engine();
	}

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public boolean isSupportedBy(NMVersion i_iVersion)
	{
		return true;
	}

	public EnumTypeValidationError validate(String i_iRole)
	{
		return validate(i_iRole, CURRENT_VERSION);
	}

	/**
	 * Returns null for every role and version, so the constant is never reported invalid.
	 */
	public EnumTypeValidationError validate(String i_iRole, NMVersion i_iVersion)
	{
		return null;
	}

	/**
	 * Returns null directly, without consulting the context or a version.
	 */
	public EnumTypeValidationError validate(ValidateContext i_iContext)
	{
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext i_iContext, NMVersion i_iVersion)
	{
		return null;
	}

	public EnumTypeDelta delta(ModelObject i_iComparand)
	{
		return delta(i_iComparand, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The lookup on the (this, comparand) pair returns the stored delta, possibly null, for a pair
	 * already handled in this context.
	 */
	public EnumTypeDelta delta(ModelObject i_iComparand, DeltaContext i_iContext)
	{
		EnumTypeDelta l_rEnumDelta = null;
		IdentityPair<ModelObject> l_Visited = new IdentityPair<ModelObject>(this, i_iComparand);
		if (i_iContext.wasVisited(l_Visited))
		{
			l_rEnumDelta = (EnumTypeDelta) i_iContext.getVisitedDetails(l_Visited);
		}
		else
		{
			i_iContext.setVisited(l_Visited);

			if (i_iComparand == null)
			{
				l_rEnumDelta = new EnumTypeDelta();

				BooleanTypeDelta l_BooleanDelta = new BooleanTypeDelta();
				l_BooleanDelta.setLeft(Boolean.FALSE);
				l_BooleanDelta.setRight(Boolean.TRUE);

				l_rEnumDelta.setNullDelta(l_BooleanDelta);
			}
			else if (!typeId().equals(i_iComparand.typeId()))
			{
				// Different type ids, for example WRONG_DATES against a Criticality constant: the
				// delta carries both type ids, and the names are still compared below.
				l_rEnumDelta = new EnumTypeDelta();

				StringTypeDelta l_StringDelta = new StringTypeDelta();
				l_StringDelta.setLeft(typeId());
				l_StringDelta.setRight(i_iComparand.typeId());

				l_rEnumDelta.setTypeIdDelta(l_StringDelta);
			}

			String l_sComparand = i_iComparand == null ? null : i_iComparand.toString();
			// A value delta is attached only when the string engine returns one; if it returns
			// none and neither branch above ran, the method yields null.
			StringTypeDelta l_StringDelta = StringTypeEngine.instance.delta(this.toString(), l_sComparand, i_iContext);
			if (l_StringDelta != null)
			{
				if (l_rEnumDelta == null)
				{
					l_rEnumDelta = new EnumTypeDelta();
				}

				l_rEnumDelta.setValueDelta(l_StringDelta);
			}

			// Stored even when null, so an unchanged pair is also answered from the cache.
			i_iContext.setVisitedDetails(l_Visited, l_rEnumDelta);
		}

		return l_rEnumDelta;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Default version for validate(String).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "headline__news_HeadlineNewsItemSummaryValidationError";
}
