/*
 * Holds five attribute values and routes equality, validation, deep copy and delta computation
 * through one AttributeEngine per attribute, all held by the singleton Engine. Each of these
 * operations walks the attributes in the same fixed order, from responseFlightInfo to
 * superseededByRequest. The methods dereference Engine.instance fields, so they depend on
 * Engine.initialise having run first. Validation and delta computation record each visited object,
 * or object pair, in their context, so a shared or cyclic reference is handled once. The short
 * overloads fill in the IEM exchange model and, for validation, version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class EHFlightForReviewResponseDetails
	implements ModelClass
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId, compared against the other object's type id in delta, and used as the
	 * key when looking up a class delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_EHFlightForReviewResponseDetails";
	public String typeId()
	{
		return TYPE_ID;
	}
	/**
	 * The instance itself serves as its delta identity, not any attribute value.
	 */
	public Object deltaId()
	{
		return this;
	}
	/**
	 * The invoker class is ignored, so every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}
	/**
	 * Setters store values as given, with no checks; values are only checked when validate runs
	 * through the matching attribute engine.
	 */
	private EHRequestLogFlightInfo _responseFlightInfo;
	private StatusYesNo _generalInterest;
	private String _responseText;
	private EHRuleType _automatedResponseRule;
	private String _superseededByRequest;
	public void setResponseFlightInfo(EHRequestLogFlightInfo responseFlightInfo)
	{
		_responseFlightInfo = responseFlightInfo;
	}
	public EHRequestLogFlightInfo getResponseFlightInfo()
	{
		return _responseFlightInfo;
	}
	public void setGeneralInterest(StatusYesNo generalInterest)
	{
		_generalInterest = generalInterest;
	}
	public StatusYesNo getGeneralInterest()
	{
		return _generalInterest;
	}
	public void setResponseText(String responseText)
	{
		_responseText = responseText;
	}
	public String getResponseText()
	{
		return _responseText;
	}
	public void setAutomatedResponseRule(EHRuleType automatedResponseRule)
	{
		_automatedResponseRule = automatedResponseRule;
	}
	public EHRuleType getAutomatedResponseRule()
	{
		return _automatedResponseRule;
	}
	public void setSuperseededByRequest(String superseededByRequest)
	{
		_superseededByRequest = superseededByRequest;
	}
	public String getSuperseededByRequest()
	{
		return _superseededByRequest;
	}
	/**
	 * Returns 0 for every instance, so objects that deepEquals treats as equal always share a hash
	 * code, even after setters change their attributes; every instance lands in the same hash
	 * bucket.
	 */
	public int hashCode()
	{
		int code = 0;
		return code;
	}
	/**
	 * Any argument that is not a ComplexModelObject, including null, is unequal; otherwise the
	 * comparison is by attribute contents under the IEM model.
	 */
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	/**
	 * Built from the parts 24, 0, 0; the version used by the overloads that take no explicit
	 * version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}
	/**
	 * Wraps the role in a fresh ValidateContext using the DEFAULT validation context, so no
	 * visited state carries over from earlier calls.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
	/**
	 * Uses a fresh IEM DeltaContext; see delta(ModelObject, DeltaContext) for when the result is
	 * null.
	 */
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	public EHFlightForReviewResponseDetails copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	/**
	 * A same-reference check short-circuits. Otherwise only instances of this class, or
	 * subclasses, can match, and the && chain stops at the first attribute whose engine reports a
	 * difference.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if (!equals && o instanceof EHFlightForReviewResponseDetails)
		{
			EHFlightForReviewResponseDetails that = (EHFlightForReviewResponseDetails) o;
			equals = (Engine.instance._responseFlightInfo.deepEquals(_responseFlightInfo, that._responseFlightInfo, context))
			      && (Engine.instance._generalInterest.deepEquals(_generalInterest, that._generalInterest, context))
			      && (Engine.instance._responseText.deepEquals(_responseText, that._responseText, context))
			      && (Engine.instance._automatedResponseRule.deepEquals(_automatedResponseRule, that._automatedResponseRule, context))
			      && (Engine.instance._superseededByRequest.deepEquals(_superseededByRequest, that._superseededByRequest, context));
		}
		return equals;
	}
	/**
	 * Results are memoised per context, so validating an object reachable along several paths
	 * returns the first result instead of validating it again.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validating, so a cycle that leads back to this object takes
			// the first branch rather than recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for any version here, so error is still null when attribute
		// validation starts.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute errors are gathered even when the version check failed, so both kinds of error
		// can appear in one result.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or keyed errors are produced for this class, so both are passed as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	/**
	 * Starts from a null list and lets AttributeEngine.add merge in each attribute's result, in
	 * declaration order.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._responseFlightInfo.validate(_responseFlightInfo, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._generalInterest.validate(_generalInterest, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._responseText.validate(_responseText, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._automatedResponseRule.validate(_automatedResponseRule, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._superseededByRequest.validate(_superseededByRequest, context, version));
		return errors;
	}
	public EHFlightForReviewResponseDetails deepCopy(CopyContext context)
	{
		// Copying is split so that deepCopyAttributes, which is protected, can fill an instance
		// created elsewhere.
		EHFlightForReviewResponseDetails copy = new EHFlightForReviewResponseDetails();
		deepCopyAttributes(copy, context);
		return copy;
	}
	protected void deepCopyAttributes(EHFlightForReviewResponseDetails copy, CopyContext context)
	{
		// Each cast depends on the attribute engine returning a value of the same type it was
		// given.
		copy._responseFlightInfo = (EHRequestLogFlightInfo) Engine.instance._responseFlightInfo.deepCopy(_responseFlightInfo, context);
		copy._generalInterest = (StatusYesNo) Engine.instance._generalInterest.deepCopy(_generalInterest, context);
		copy._responseText = (String) Engine.instance._responseText.deepCopy(_responseText, context);
		copy._automatedResponseRule = (EHRuleType) Engine.instance._automatedResponseRule.deepCopy(_automatedResponseRule, context);
		copy._superseededByRequest = (String) Engine.instance._superseededByRequest.deepCopy(_superseededByRequest, context);
	}
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair holds both sides, so the same left object compared with a different right
		// object is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null other side yields only a null delta, with left set to FALSE and right to
			// TRUE, and no attribute comparison.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Differing type ids yield only a type-id delta; attributes are not compared,
				// since they may not correspond.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Reached only when both type ids are equal, which is what the cast relies on.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((EHFlightForReviewResponseDetails) o, context);
				// A null list leaves delta null, so the method returns null and nothing is cached
				// for this pair.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visited details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	protected List<AttributeDelta> deltaAttributes(EHFlightForReviewResponseDetails that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// A policy registered under TYPE_ID restricts which attributes are compared and how.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy, all five attributes are compared using each engine's default
		// algorithm.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._responseFlightInfo.delta(_responseFlightInfo, that._responseFlightInfo, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(_generalInterest, that._generalInterest, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._responseText.delta(_responseText, that._responseText, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._automatedResponseRule.delta(_automatedResponseRule, that._automatedResponseRule, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._superseededByRequest.delta(_superseededByRequest, that._superseededByRequest, context));
		}
		else
		{
			// With a policy, any attribute it does not contain is skipped entirely. For example, a
			// policy naming only responseText yields at most one attribute delta, computed with
			// that policy's algorithm.
			if (classPolicy.containsAttribute(Attributes.responseFlightInfo))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseFlightInfo);
				deltas = AttributeEngine.add(deltas, Engine.instance._responseFlightInfo.delta(_responseFlightInfo, that._responseFlightInfo, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.generalInterest))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generalInterest);
				deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(_generalInterest, that._generalInterest, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.responseText))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseText);
				deltas = AttributeEngine.add(deltas, Engine.instance._responseText.delta(_responseText, that._responseText, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.automatedResponseRule))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.automatedResponseRule);
				deltas = AttributeEngine.add(deltas, Engine.instance._automatedResponseRule.delta(_automatedResponseRule, that._automatedResponseRule, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.superseededByRequest))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.superseededByRequest);
				deltas = AttributeEngine.add(deltas, Engine.instance._superseededByRequest.delta(_superseededByRequest, that._superseededByRequest, algorithm, context));
			}

		}
		return deltas;
	}

	/**
	 * The constants identify attributes to the engines and to delta policies.
	 */
	public enum Attributes
		implements Versioned
	{
		responseFlightInfo,
		generalInterest,
		responseText,
		automatedResponseRule,
		superseededByRequest;
		/**
		 * Returns true for any version, so no attribute is limited to particular versions.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}
	/**
	 * Returns true for any version, which keeps validateClass from ever setting the
	 * unsupported-version error for this class.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}
	public static class Engine
		extends ClassEngine
	{
		/**
		 * Built once with isAbstract and isFinal both false; create supplies new instances.
		 */
		public final static Engine instance = new Engine(EHFlightForReviewResponseDetails.class, false, false);
		/**
		 * These stay null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _responseFlightInfo;
		public AttributeEngine<Attributes> _generalInterest;
		public AttributeEngine<Attributes> _responseText;
		public AttributeEngine<Attributes> _automatedResponseRule;
		public AttributeEngine<Attributes> _superseededByRequest;
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}
		protected void initialise()
		{
			// Superclass setup runs before the attribute engines are built.
			super.initialise();
			// This one set is passed to all five attribute engines, so they share it.
			java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// responseFlightInfo is a nested model object, validated and compared through that
			// class's own Engine.
			TypeEngine defaultEngine = new ClassTypeEngine(EHRequestLogFlightInfo.Engine.instance);
			// Each attribute gets new, empty maps, so none share contextual engines or
			// optionality.
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The boolean is true for responseFlightInfo, automatedResponseRule and
			// superseededByRequest, and false for generalInterest and responseText.
			_responseFlightInfo = new AttributeEngine<Attributes>(Attributes.responseFlightInfo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// generalInterest and, further down, automatedResponseRule are enum values, handled by
			// enum type engines.
			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_generalInterest = new AttributeEngine<Attributes>(Attributes.generalInterest, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// responseText and superseededByRequest are strings, each checked by its own typedef
			// engine.
			defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_responseText = new AttributeEngine<Attributes>(Attributes.responseText, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new EnumTypeEngine(EHRuleType.Engine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_automatedResponseRule = new AttributeEngine<Attributes>(Attributes.automatedResponseRule, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new TypedefTypeEngine(EHRequestUidEngine.instance);
			contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_superseededByRequest = new AttributeEngine<Attributes>(Attributes.superseededByRequest, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		/**
		 * Returns an empty instance whose attributes are all null.
		 */
		public EHFlightForReviewResponseDetails create()
		{
			return new EHFlightForReviewResponseDetails();
		}
	}
}
