/*
 * Represents a headline news item holding a summary, a styled content body and a protection flag,
 * and implements the model contract for equality, validation, deep copy and delta. Each operation
 * delegates per attribute to the AttributeEngine objects held by the singleton Engine, which
 * initialise builds, so those fields must be set before any of these operations runs. The boolean
 * flag is paired with a null marker so that never set stays distinct from false through the
 * getter, copies, comparisons and deltas. Validation and delta record each visited object or pair
 * in the caller's context, which stops endless recursion through object graphs and reuses earlier
 * results.
 */
package selveria.cfmu.headline_news.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HeadlineNewsItem implements ModelClass
{
	private HeadlineNewsItemSummary _summary;

	private StyledText _content;

	/**
	 * Primitive value plus a marker telling whether it has been set; the marker starts true, so a
	 * new item reports the flag as undefined.
	 */
	private boolean _isProtected;
	private boolean _isProtectedNull = true;

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> i_iReflectionType)
	{
		return typeId();
	}

	public void setSummary(HeadlineNewsItemSummary i_iSummary)
	{
		_summary = i_iSummary;
	}

	public HeadlineNewsItemSummary getSummary()
	{
		return _summary;
	}

	public void setContent(StyledText i_iContent)
	{
		_content = i_iContent;
	}

	public StyledText getContent()
	{
		return _content;
	}

	/**
	 * Setting a value also clears the null marker.
	 */
	public void setIsProtected(boolean i_iIsProtected)
	{
		_isProtected = i_iIsProtected;
		_isProtectedNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException while the marker is set, that is on a new item or
	 * after setIsProtectedNull; callers should check isIsProtectedNull first.
	 */
	public boolean getIsProtected()
	{
		if (_isProtectedNull)
		{
			throw new UndefinedPrimitiveFieldException("isProtected");
		}

		return _isProtected;
	}

	/**
	 * Only raises the marker; the old primitive stays in place, but the getter refuses it and
	 * delta treats it as null.
	 */
	public void setIsProtectedNull()
	{
		_isProtectedNull = true;
	}

	public boolean isIsProtectedNull()
	{
		return _isProtectedNull;
	}

	/**
	 * Returns the constant 0 for every item, so equal items always share a hash code whatever
	 * deepEquals compares.
	 */
	public int hashCode()
	{
		int l_iCode = 0;

		return l_iCode;
	}

	/**
	 * Final; any ComplexModelObject goes to deepEquals with a fresh IEM context, while anything
	 * else, including null, is unequal.
	 */
	public final boolean equals(Object i_iThat)
	{
		if (i_iThat instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) i_iThat, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	public final ClassTypeValidationError validate(String i_iRole)
	{
		return validate(i_iRole, CURRENT_VERSION);
	}

	/**
	 * Wraps the role in a new IEM ValidateContext using the default validation context before
	 * delegating.
	 */
	public final ClassTypeValidationError validate(String i_iRole, NMVersion i_iVersion)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, i_iRole),
				i_iVersion);
	}

	public ClassTypeValidationError validate(ValidateContext i_iContext)
	{
		return validate(i_iContext, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject i_iComparand)
	{
		return delta(i_iComparand, new DeltaContext(ExchangeModelType.IEM));
	}

	public HeadlineNewsItem copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity short-circuits; otherwise only another HeadlineNewsItem can match, and attributes
	 * are compared in the order summary, content, isProtected, with && stopping at the first
	 * difference. The flag is passed with both null markers, so the attribute engine sees whether
	 * each side was set, not just the primitive.
	 */
	public boolean deepEquals(ComplexModelObject i_iThat, EqualsContext i_iContext)
	{
		boolean l_bEquals = this == i_iThat;

		if (!l_bEquals && i_iThat instanceof HeadlineNewsItem)
		{
			HeadlineNewsItem l_iThat = (HeadlineNewsItem) i_iThat;

			l_bEquals = Engine.instance._summary.deepEquals(_summary, l_iThat._summary, i_iContext) &&
					Engine.instance._content.deepEquals(_content, l_iThat._content, i_iContext) &&
					Engine.instance._isProtected.deepEquals(
							_isProtected,
							_isProtectedNull,
							l_iThat._isProtected,
							l_iThat._isProtectedNull,
							i_iContext);
		}

		return l_bEquals;
	}

	/**
	 * Marks this object visited before validating, so a reference cycle that leads back here finds
	 * it visited instead of recursing; the computed error, possibly null, is then stored for later
	 * lookups in the same context.
	 */
	public ClassTypeValidationError validate(ValidateContext i_iContext, NMVersion i_iVersion)
	{
		ClassTypeValidationError l_rError = null;
		if (i_iContext.wasVisited(this))
		{
			l_rError = (ClassTypeValidationError) i_iContext.getVisitedDetails(this);
		}
		else
		{
			i_iContext.setVisited(this);
			l_rError = validateClass(i_iContext, i_iVersion);
			i_iContext.setVisitedDetails(this, l_rError);
		}

		return l_rError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext i_iContext, NMVersion i_iVersion)
	{
		ClassTypeValidationError l_rError = null;

		// isSupportedBy is true for every version in this class, so this branch adds no error
		// here.
		if (!isSupportedBy(i_iVersion))
		{
			l_rError = new ClassTypeValidationError();
			l_rError.setUnsupportedVersion(i_iVersion.format(3));
		}

		// This class produces no element or named validation errors, so null is passed for both;
		// ClassTypeEngine.add combines the pieces under this type id.
		List<AttributeValidationError> l_rAttributeErrors = validateAttributes(i_iContext, i_iVersion);

		String[] l_rElementErrors = null;

		Map<String, List<ValidationError>> l_rValidationErrors = null;

		return ClassTypeEngine.add(typeId(), l_rError, l_rAttributeErrors, l_rElementErrors, l_rValidationErrors);
	}

	/**
	 * AttributeEngine.add starts from null and collects each attribute engine's result in the
	 * order summary, content, isProtected; the flag goes in together with its null marker.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext i_iContext, NMVersion i_iVersion)
	{
		List<AttributeValidationError> l_rErrors = null;
		l_rErrors = AttributeEngine.add(l_rErrors, Engine.instance._summary.validate(_summary, i_iContext, i_iVersion));
		l_rErrors = AttributeEngine.add(l_rErrors, Engine.instance._content.validate(_content, i_iContext, i_iVersion));
		l_rErrors =
				AttributeEngine.add(
						l_rErrors,
						Engine.instance._isProtected.validate(_isProtected, _isProtectedNull, i_iContext, i_iVersion));
		return l_rErrors;
	}

	/**
	 * Builds an empty item and fills it through deepCopyAttributes; the same CopyContext travels
	 * into the nested summary and content copies.
	 */
	public HeadlineNewsItem deepCopy(CopyContext i_iContext)
	{
		HeadlineNewsItem l_rHeadlineNewsItem = new HeadlineNewsItem();

		deepCopyAttributes(l_rHeadlineNewsItem, i_iContext);

		return l_rHeadlineNewsItem;
	}

	/**
	 * Object attributes are copied through their attribute engines, while the primitive flag and
	 * its null marker are copied directly, so an unset flag stays unset in the copy.
	 */
	protected void deepCopyAttributes(HeadlineNewsItem i_iCopy, CopyContext i_iContext)
	{
		i_iCopy._summary = (HeadlineNewsItemSummary) Engine.instance._summary.deepCopy(_summary, i_iContext);
		i_iCopy._content = (StyledText) Engine.instance._content.deepCopy(_content, i_iContext);
		i_iCopy._isProtected = _isProtected;
		i_iCopy._isProtectedNull = _isProtectedNull;
	}

	/**
	 * Returns null when both items agree, otherwise a ClassTypeDelta describing one kind of
	 * difference: a null comparand, a different type id, or attribute deltas.
	 */
	public ClassTypeDelta delta(ModelObject i_iComparand, DeltaContext i_iContext)
	{
		ClassTypeDelta l_rClassDelta = null;
		IdentityPair<ModelObject> l_Visited = new IdentityPair<ModelObject>(this, i_iComparand);
		if (i_iContext.wasVisited(l_Visited))
		{
			l_rClassDelta = (ClassTypeDelta) i_iContext.getVisitedDetails(l_Visited);
		}
		else
		{
			i_iContext.setVisited(l_Visited);

			// Null comparand: the null delta records this side as non-null (FALSE) and the other
			// as null (TRUE), and no attributes are compared.
			if (i_iComparand == null)
			{
				l_rClassDelta = new ClassTypeDelta();

				BooleanTypeDelta l_BooleanDelta = new BooleanTypeDelta();
				l_BooleanDelta.setLeft(Boolean.FALSE);
				l_BooleanDelta.setRight(Boolean.TRUE);

				l_rClassDelta.setNullDelta(l_BooleanDelta);
			}
			else if (!typeId().equals(i_iComparand.typeId()))
			{
				// Type ids differ: only the two ids are recorded and attributes are not compared.
				l_rClassDelta = new ClassTypeDelta();

				StringTypeDelta l_TypeIdDelta = new StringTypeDelta();
				l_TypeIdDelta.setLeft(typeId());
				l_TypeIdDelta.setRight(i_iComparand.typeId());

				l_rClassDelta.setTypeIdDelta(l_TypeIdDelta);
			}
			else
			{
				// Same type id: the comparand is cast and compared attribute by attribute; a
				// ClassTypeDelta is built only when deltaAttributes returns a list.
				List<AttributeDelta> l_rAttributeDeltas = deltaAttributes((HeadlineNewsItem) i_iComparand, i_iContext);
				if (l_rAttributeDeltas != null)
				{
					l_rClassDelta = new ClassTypeDelta();
					l_rClassDelta.setTypeId(typeId());

					AttributeDelta[] l_rDeltas = new AttributeDelta[l_rAttributeDeltas.size()];
					l_rAttributeDeltas.toArray(l_rDeltas);
					l_rClassDelta.setAttributeDeltas(l_rDeltas);
				}
			}

			// Only non-null results are stored as details for the visited pair.
			if (l_rClassDelta != null)
			{
				i_iContext.setVisitedDetails(l_Visited, l_rClassDelta);
			}
		}

		return l_rClassDelta;
	}

	protected List<AttributeDelta> deltaAttributes(HeadlineNewsItem i_iComparand, DeltaContext i_iContext)
	{
		List<AttributeDelta> l_rAttributeDeltas = null;
		// Without a policy registered for TYPE_ID all three attributes are compared; with one,
		// only the attributes it contains, each using the TypeDeltaAlgorithm it supplies.
		ClassDeltaPolicy l_ClassPolicy = i_iContext.getPolicy(TYPE_ID);
		if (l_ClassPolicy == null)
		{
			l_rAttributeDeltas =
					AttributeEngine.add(
							l_rAttributeDeltas,
							Engine.instance._summary.delta(_summary, i_iComparand._summary, i_iContext));
			l_rAttributeDeltas =
					AttributeEngine.add(l_rAttributeDeltas,
							Engine.instance._content.delta(_content, i_iComparand._content, i_iContext));
			// Unset flags become null, so the boolean engine sees the set or unset state. Example:
			// this item unset and the comparand false gives delta(null, FALSE), whereas both false
			// gives delta(FALSE, FALSE).
			l_rAttributeDeltas =
					AttributeEngine.add(
							l_rAttributeDeltas,
							Engine.instance._isProtected.delta(_isProtectedNull ? null : _isProtected
									, i_iComparand._isProtectedNull ? null : i_iComparand._isProtected, i_iContext));
		}
		else
		{
			if (l_ClassPolicy.containsAttribute(Attributes.summary))
			{
				TypeDeltaAlgorithm l_TypeDeltaAlgorithm = l_ClassPolicy.getTypeDeltaAlgorithm(Attributes.summary);
				l_rAttributeDeltas =
						AttributeEngine.add(
								l_rAttributeDeltas,
								Engine.instance._summary.delta(_summary, i_iComparand._summary, l_TypeDeltaAlgorithm, i_iContext));
			}

			if (l_ClassPolicy.containsAttribute(Attributes.content))
			{
				TypeDeltaAlgorithm l_TypeDeltaAlgorithm = l_ClassPolicy.getTypeDeltaAlgorithm(Attributes.content);
				l_rAttributeDeltas =
						AttributeEngine.add(l_rAttributeDeltas,
								Engine.instance._content.delta(_content, i_iComparand._content, l_TypeDeltaAlgorithm
										, i_iContext));
			}

			if (l_ClassPolicy.containsAttribute(Attributes.isProtected))
			{
				TypeDeltaAlgorithm l_TypeDeltaAlgorithm = l_ClassPolicy.getTypeDeltaAlgorithm(Attributes.isProtected);
				l_rAttributeDeltas =
						AttributeEngine.add(
								l_rAttributeDeltas,
								Engine.instance._isProtected.delta(_isProtectedNull ? null : _isProtected
										, i_iComparand._isProtectedNull ? null : i_iComparand._isProtected
										, l_TypeDeltaAlgorithm, i_iContext));
			}
		}

		return l_rAttributeDeltas;
	}

	/**
	 * Holds one AttributeEngine per attribute; the public fields stay null until initialise runs.
	 */
	public static class Engine extends ClassEngine
	{
		protected Engine(Class<?> i_iClass, boolean i_bIsAbstract, boolean i_bIsFinal)
		{
			super((Class) i_iClass, i_bIsAbstract, i_bIsFinal);
		}

		protected void initialise()
		{
			super.initialise();

			// One set of affecting contexts is shared by all three attribute engines, while each
			// engine gets its own empty engine map and presence map.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> l_rAffectingContexts =
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Summary is typed by the HeadlineNewsItemSummary engine, content further down by the
			// StyledText engine, and the flag by a BooleanTypeEngine.
			TypeEngine l_LocalEngine = new ClassTypeEngine(HeadlineNewsItemSummary.Engine.instance);

			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> l_rEngineMap =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> l_rPresenceMap =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence
					>();

			_summary = new AttributeEngine<Attributes>(Attributes.summary,
					false,
					l_LocalEngine,
					l_rEngineMap,
					l_rPresenceMap,
					l_rAffectingContexts);
			TypeEngine l_LocalEngine2 = new ClassTypeEngine(StyledText.Engine.instance);

			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> l_rEngineMap2 =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> l_rPresenceMap2 =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
					AttributePresence
					>();

			_content = new AttributeEngine<Attributes>(Attributes.content,
					false,
					l_LocalEngine2,
					l_rEngineMap2,
					l_rPresenceMap2,
					l_rAffectingContexts);
			TypeEngine l_LocalEngine3 = new BooleanTypeEngine();

			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> l_rEngineMap3 =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> l_rPresenceMap3 =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
					AttributePresence
					>();

			_isProtected = new AttributeEngine<Attributes>(Attributes.isProtected,
					false,
					l_LocalEngine3,
					l_rEngineMap3,
					l_rPresenceMap3,
					l_rAffectingContexts);
		}

		public HeadlineNewsItem create()
		{
			return new HeadlineNewsItem();
		}

		/**
		 * Shared singleton used by every HeadlineNewsItem operation, built for a class flagged as
		 * neither abstract nor final.
		 */
		public static final Engine instance = new Engine(HeadlineNewsItem.class, false, false);

		public AttributeEngine<Attributes> _summary;

		public AttributeEngine<Attributes> _content;

		public AttributeEngine<Attributes> _isProtected;
	}

	/**
	 * Attribute keys used by the attribute engines and by the ClassDeltaPolicy lookups in
	 * deltaAttributes; every key claims support for all versions.
	 */
	public static enum Attributes implements Versioned
	{
		summary,
		content,
		isProtected;

		public boolean isSupportedBy(NMVersion i_iVersion)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion i_iVersion)
	{
		return true;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Version used by the validate overloads that take none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "headline__news_HeadlineNewsItem";
}
