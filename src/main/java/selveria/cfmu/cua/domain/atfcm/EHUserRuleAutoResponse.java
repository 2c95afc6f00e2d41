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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Auto Response linked to User Rule object.
 */
public class EHUserRuleAutoResponse
	implements ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_EHUserRuleAutoResponse";

	/** Type identifier.  */
	public String typeId()
	{ return TYPE_ID; }

	/**
	 * The delta identity is the object itself.
	 */
	public Object deltaId()
	{ return this; }

	/**
	 * The invoker class is ignored, so every caller gets the same type id.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/** <code>userRule</code> and {@link #getUserRule()}.  */
	private EHUserRule _userRule;

	/**
	 * Set the user rule to which this auto response applies.
	 * <p>
	 * <b>Domain Type:</b> {@code EHUserRule}
	 * @param param Value to set.
	 */
	public void setUserRule(EHUserRule param)
	{ _userRule = param; }

	/**
	 * Get the user rule to which this auto response applies.
	 * <p>
	 * <b>Domain Type:</b> {@code EHUserRule}
	 * @return Value of field.
	 */
	public EHUserRule getUserRule()
	{ return _userRule; }

	/** <code>matchRequestType</code> and {@link #getMatchRequestType()}.  */
	private String _matchRequestType;

	/**
	 * The request type that matches this rule
	 * <p>
	 * <b>Domain Type:</b> {@code EHUserMatchRequestType}
	 * @param param Value to set.
	 */
	public void setMatchRequestType(String param)
	{ _matchRequestType = param; }

	/**
	 * The request type that matches this rule
	 * <p>
	 * <b>Domain Type:</b> {@code EHUserMatchRequestType}
	 * @return Value of field.
	 */
	public String getMatchRequestType()
	{ return _matchRequestType; }

	/** <code>comment</code> and {@link #getComment()}.  */
	private String _comment;

	/**
	 * Comment describing when/how to use the auto-reply
	 * <p>
	 * <b>Domain Type:</b> {@code VarAlphanumericLowerCaseDescription}
	 * @param param Value to set.
	 */
	public void setComment(String param)
	{ _comment = param; }

	/**
	 * Comment describing when/how to use the auto-reply
	 * <p>
	 * <b>Domain Type:</b> {@code VarAlphanumericLowerCaseDescription}
	 * @return Value of field.
	 */
	public String getComment()
	{ return _comment; }

	/** <code>responseText</code> and {@link #getResponseText()}.  */
	private String _responseText;

	/**
	 * The text to include in the auto reply
	 * <p>
	 * <b>Domain Type:</b> {@code VarAlphanumericLowerCaseDescription}
	 * @param param Value to set.
	 */
	public void setResponseText(String param)
	{ _responseText = param; }

	/**
	 * The text to include in the auto reply
	 * <p>
	 * <b>Domain Type:</b> {@code VarAlphanumericLowerCaseDescription}
	 * @return Value of field.
	 */
	public String getResponseText()
	{ return _responseText; }

	/** <code>generalInterest</code> and {@link #getGeneralInterest()}.  */
	private StatusYesNo _generalInterest;

	/**
	 * The response text is of general interest and UI should show it.
	 * <p>
	 * <b>Domain Type:</b> {@code StatusYesNo}
	 * @param param Value to set.
	 */
	public void setGeneralInterest(StatusYesNo param)
	{ _generalInterest = param; }

	/**
	 * The response text is of general interest and UI should show it.
	 * <p>
	 * <b>Domain Type:</b> {@code StatusYesNo}
	 * @return Value of field.
	 */
	public StatusYesNo getGeneralInterest()
	{ return _generalInterest; }

	/** <code>autoReject</code> and {@link #getAutoReject()}.  */
	private StatusYesNo _autoReject;

	/**
	 * The message will auto reject.
	 * <p>
	 * <b>Domain Type:</b> {@code StatusYesNo}
	 * @param param Value to set.
	 */
	public void setAutoReject(StatusYesNo param)
	{ _autoReject = param; }

	/**
	 * The message will auto reject.
	 * <p>
	 * <b>Domain Type:</b> {@code StatusYesNo}
	 * @return Value of field.
	 */
	public StatusYesNo getAutoReject()
	{ return _autoReject; }

	@Override
	public int hashCode() {
		int code = 0;
		// TODO: implement
		return code;
	}

	@Override
	public final boolean equals(final Object o)
	{
		boolean res = false;
		// Any ComplexModelObject is accepted here, but deepEquals is true only for the same
		// instance or another EHUserRuleAutoResponse with equal attributes in the IEM context.
		if (o instanceof ComplexModelObject) {
			res = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return res;
	}

	/**
	 * Used by validate(role) and validate(context) when no version is given: version 24.0.0.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {

		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		// delta, copy and equals all use the IEM exchange model type when no context is given.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EHUserRuleAutoResponse copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}



	/**
	 * Used when comparing this EHUserRuleAutoResponse with another.
	 * <code>equals</code> delegates to <code>deepEquals</code>.
	 *
	 * @param o     Object to compare against <code>this</code>.
	 * @param context Comparison context.
	 */
	public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o, final EqualsContext context)
	{
		// Identity short-cut. Otherwise the attributes are compared in declaration order, and the
		// first mismatch stops the chain.
		boolean equals = this == o;
		if (!equals) {
			if (o instanceof EHUserRuleAutoResponse) {
				final EHUserRuleAutoResponse that = (EHUserRuleAutoResponse) o;
				equals =
				Engine.instance._userRule.deepEquals(_userRule, that._userRule, context) &&
				Engine.instance._matchRequestType.deepEquals(_matchRequestType, that._matchRequestType, context) &&
				Engine.instance._comment.deepEquals(_comment, that._comment, context) &&
				Engine.instance._responseText.deepEquals(_responseText, that._responseText, context) &&
				Engine.instance._generalInterest.deepEquals(_generalInterest, that._generalInterest, context) &&
				Engine.instance._autoReject.deepEquals(_autoReject, that._autoReject, context);
			}
		}
		return equals;
	}

	public enum Attributes
		implements Versioned
	{
		/**
		 * These constants are the keys a ClassDeltaPolicy is queried with in deltaAttributes.
		 * Every constant is supported by every version.
		 */
		userRule, matchRequestType, comment, responseText, generalInterest, autoReject;

		/**
		 * Returns {@code true} if this attribute is supported in the
		 * given version.
		 *
		 * @param version {@code NMVersion} to test.
		 * @return true if supported.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return
			(
				true
			);
		}

	}

	/**
	 * Both conditions are literal true, so the class is supported by every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return
		(
				true
		)
		&&
		(
			true
		);
	}


	public static class Engine
		extends ClassEngine
	{
		/**
		 * Built once when the class is loaded. The attribute engines below are assigned in
		 * initialise, not in the constructor, so they stay null until initialise has run.
		 */
		public static final Engine instance = new Engine(EHUserRuleAutoResponse.class, false, false);

		public AttributeEngine<Attributes> _userRule;
		public AttributeEngine<Attributes> _matchRequestType;
		public AttributeEngine<Attributes> _comment;
		public AttributeEngine<Attributes> _responseText;
		public AttributeEngine<Attributes> _generalInterest;
		public AttributeEngine<Attributes> _autoReject;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			// One affectingContexts set is shared by all six attribute engines. Each attribute
			// gets its own fresh, empty maps for contextual engines and optionality, so no
			// attribute sees another's entries. The boolean argument is true only for comment.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// userRule is validated, compared and copied through EHUserRule's own engine, so this
			// engine depends on that one.
			defaultEngine = new ClassTypeEngine(EHUserRule.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_userRule =
				new AttributeEngine<>
				(
					Attributes.userRule,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
			defaultEngine = new TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.EHUserMatchRequestTypeEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_matchRequestType =
				new AttributeEngine<>
				(
					Attributes.matchRequestType,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
			defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_comment =
				new AttributeEngine<>
				(
					Attributes.comment,
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
			defaultEngine = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_responseText =
				new AttributeEngine<>
				(
					Attributes.responseText,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
			// generalInterest and autoReject both use the StatusYesNo engine.
			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_generalInterest =
				new AttributeEngine<>
				(
					Attributes.generalInterest,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_autoReject =
				new AttributeEngine<>
				(
					Attributes.autoReject,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
		}

		/**
		 * Create a new instance.
		 *
		 * @return New instance.
		 */
		@Override
		public EHUserRuleAutoResponse create()
		{
			return new EHUserRuleAutoResponse();
		}
	}

	/**
	 * Validate this object in the given context and NM version.
	 * @param context Validation context
	 * @param version NM version
	 * @return Validation errors
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError result = null;
		// The object is marked visited before its attributes are validated, so a reference cycle
		// that leads back here takes the first branch instead of recursing again. The stored
		// result is returned on later visits within the same context.
		if (context.wasVisited(this))
		{
			result = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			// validateClass checks only this class's version support and attributes. The visited
			// bookkeeping stays in validate.
			result = validateClass(context, version);
			context.setVisitedDetails(this,result);
		}
		return result;

	}

	/**
	 * Validate this object (not subclasses) in the given context and NM version.
	 * @param context Validation context
	 * @param version NM version
	 * @return Validation errors
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError result = null;

		// isSupportedBy is true for every version here, so this branch is not taken in practice.
		// Even when it is taken, attribute errors are still collected and merged below.
		if (!isSupportedBy(version))
		{
			result = new ClassTypeValidationError();
			result.setUnsupportedVersion(version.format(3));
		}

		// Handle attributes
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class contributes no element-level or extra validation errors, so null is passed
		// for both.
		final String[] emElementErrorsStr = null;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// Determine overall result
		return ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validate the attributes of this object in the given context and NM version.
	 * @param context Validation context
	 * @param version NM version
	 * @return Validation errors
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts as null and collects each attribute's validation result through
		// AttributeEngine.add.
		List<AttributeValidationError> result = null;

		result = AttributeEngine.add(result,
			Engine.instance._userRule.validate(_userRule, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._matchRequestType.validate(_matchRequestType, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._comment.validate(_comment, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._responseText.validate(_responseText, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._generalInterest.validate(_generalInterest, context, version));
		result = AttributeEngine.add(result,
			Engine.instance._autoReject.validate(_autoReject, context, version));
		return result;
	}

	/**
	 * Copy this object.
	 * @param context Copy context.
	 * @return Copy of object.
	 */
	@Override
	public EHUserRuleAutoResponse deepCopy(final CopyContext context)
	{
		// The copy is built empty and then filled attribute by attribute from the same context.
		final EHUserRuleAutoResponse copy = new EHUserRuleAutoResponse();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copy the attributes of this object.
	 * @param copy the copy to contain the copied attributes.
	 * @param context Copy context.
	 */
	protected void deepCopyAttributes(final EHUserRuleAutoResponse copy, final CopyContext context)
	{
		// Each value is copied through its attribute engine with the shared context. The casts
		// assume the engine returns the attribute's own type.
		copy._userRule = (EHUserRule)Engine.instance._userRule.deepCopy(_userRule, context);
		copy._matchRequestType = (String)Engine.instance._matchRequestType.deepCopy(_matchRequestType, context);
		copy._comment = (String)Engine.instance._comment.deepCopy(_comment, context);
		copy._responseText = (String)Engine.instance._responseText.deepCopy(_responseText, context);
		copy._generalInterest = (StatusYesNo)Engine.instance._generalInterest.deepCopy(_generalInterest, context);
		copy._autoReject = (StatusYesNo)Engine.instance._autoReject.deepCopy(_autoReject, context);
	}

	/**
	 * Generate the delta between this object and a right-hand object.
	 *
	 * @param right Right-hand object.
	 * @param context Delta context.
	 * @return Delta between objects,
	 * 	or <code>null</code> if there is no difference.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject right, DeltaContext context)
	{
		ClassTypeDelta result = null;
		final IdentityPair<selveria.cfmu.common.em.ModelObject> thisPlusRight = new IdentityPair<>(this, right);
		// Visits are tracked per (this, right) pair, and the pair is marked before attribute
		// deltas are computed, so each pair is compared once per context even through cyclic
		// references.
		if (context.wasVisited(thisPlusRight))
		{
			result = (ClassTypeDelta)context.getVisitedDetails(thisPlusRight);
		}
		else
		{
			context.setVisited(thisPlusRight);
			if (right == null)
			{
				result = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				result.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(right.typeId()))
			{
				result = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(right.typeId());
				result.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				final List<AttributeDelta> attributeDeltaList =
					deltaAttributes((EHUserRuleAutoResponse)right, context);
				// A null list means no attribute differed, so the result stays null and the method
				// returns null.
				if (attributeDeltaList != null)
				{
					result = new ClassTypeDelta();
					result.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					result.setAttributeDeltas(attributeDeltas);
				}

			}
			// Details are stored only when a difference was found. A pair with no difference stays
			// marked visited but has no stored result.
			if (result != null)
			{
				context.setVisitedDetails(thisPlusRight,result);
			}
		}
		return result;

	}

	/**
	 * Generate the delta between the attributes of this object and a right-hand object.
	 *
	 * @param right Right-hand object.
	 * @param context Delta context.
	 * @return Delta between objects, or <code>null</code> if there is no difference.
	 */
	protected List<AttributeDelta> deltaAttributes(EHUserRuleAutoResponse right, DeltaContext context)
	{
		// Starts as null and is threaded through AttributeEngine.add, which receives each
		// attribute's delta in turn.
		List<AttributeDelta> result = null;

		// The policy is looked up by TYPE_ID. With no policy, all six attributes are compared
		// using their default algorithms. With a policy, only the attributes it contains are
		// compared, each using the algorithm the policy names, and any unlisted attribute never
		// contributes a delta.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			result =  AttributeEngine.add(result,
				Engine.instance._userRule.delta(_userRule, right._userRule, context));
			result =  AttributeEngine.add(result,
				Engine.instance._matchRequestType.delta(_matchRequestType, right._matchRequestType, context));
			result =  AttributeEngine.add(result,
				Engine.instance._comment.delta(_comment, right._comment, context));
			result =  AttributeEngine.add(result,
				Engine.instance._responseText.delta(_responseText, right._responseText, context));
			result =  AttributeEngine.add(result,
				Engine.instance._generalInterest.delta(_generalInterest, right._generalInterest, context));
			result =  AttributeEngine.add(result,
				Engine.instance._autoReject.delta(_autoReject, right._autoReject, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.userRule))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userRule);
				result =  AttributeEngine.add(result,
					Engine.instance._userRule.delta(_userRule, right._userRule, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.matchRequestType))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.matchRequestType);
				result =  AttributeEngine.add(result,
					Engine.instance._matchRequestType.delta(_matchRequestType, right._matchRequestType, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.comment))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comment);
				result =  AttributeEngine.add(result,
					Engine.instance._comment.delta(_comment, right._comment, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.responseText))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responseText);
				result =  AttributeEngine.add(result,
					Engine.instance._responseText.delta(_responseText, right._responseText, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.generalInterest))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generalInterest);
				result =  AttributeEngine.add(result,
					Engine.instance._generalInterest.delta(_generalInterest, right._generalInterest, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.autoReject))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.autoReject);
				result =  AttributeEngine.add(result,
					Engine.instance._autoReject.delta(_autoReject, right._autoReject, algorithm, context));
			}
		}

		return result;
	}


}
