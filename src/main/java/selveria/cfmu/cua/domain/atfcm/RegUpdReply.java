/*
 * Holds a reply made of an ErrorStatus value and an RgUId object, and connects it to the model
 * engine's equality, validation, copy and delta services. Every attribute-level operation goes
 * through the singleton Engine, whose per-attribute AttributeEngine fields are built in initialise
 * and must exist before deepEquals, validate, deepCopy or delta touch an attribute. The
 * convenience overloads (equals, validate, delta, copy) each build a fresh IEM context and then
 * call the context-taking versions. Validation and delta computation record visited objects in
 * their context, so a shared or cyclic reference is handled once per context.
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
import java.util.Set;

public class RegUpdReply implements ModelClass
{

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId, compared with the other object's type id in delta, and used as the key
	 * for the delta policy lookup in deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_RegUpdReply";

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoking class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	private ErrorStatus _errorStatus;

	public void setErrorStatus(ErrorStatus _errorStatus)
	{
		this._errorStatus = _errorStatus;
	}

	public ErrorStatus getErrorStatus()
	{
		return _errorStatus;
	}

	private RgUId _rgUId;

	public void setRgUId(RgUId _rgUId)
	{
		this._rgUId = _rgUId;
	}

	public RgUId getRgUId()
	{
		return _rgUId;
	}

	public int hashCode()
	{
		// Every instance hashes to 0, which keeps hashCode consistent with equals whatever
		// deepEquals compares.
		int code = 0;
		return code;
	}

	public final boolean equals(Object o)
	{
		// Only ComplexModelObject arguments can be equal; anything else, including null, gives
		// false without calling deepEquals.
		return (o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o,
				new EqualsContext(ExchangeModelType.IEM)) : false);
	}

	/**
	 * Default version used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Wraps the role in an IEM context with the DEFAULT validation context before running the
		// visited-aware validation.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public RegUpdReply copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity short-circuits; otherwise the other object must be a RegUpdReply and match
		// attribute by attribute, errorStatus first, with && skipping rgUId once errorStatus
		// differs.
		boolean equals = (this == o);
		if (!equals && o instanceof RegUpdReply) {
			RegUpdReply that = (RegUpdReply) o;
			equals = Engine.instance._errorStatus.deepEquals(this._errorStatus, that._errorStatus, context)
					&& Engine.instance._rgUId.deepEquals(this._rgUId, that._rgUId, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking this object visited before validateClass runs means a reference cycle that
			// leads back here takes the first branch instead of recursing; the result is stored
			// afterwards for any later visit in the same context.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy below returns true for every version, so this branch is not taken and
		// error stays null at this point.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// ClassTypeEngine.add merges the version error and the attribute errors under this type
		// id; the element-error and validation-error inputs are always null here.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts null, and each AttributeEngine.add call folds in one attribute's result,
		// errorStatus then rgUId.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._errorStatus.validate(_errorStatus, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rgUId.validate(_rgUId, context, version));

		return errors;
	}

	public RegUpdReply deepCopy(CopyContext context)
	{
		// The new instance is filled by deepCopyAttributes, which passes the same CopyContext to
		// both attribute engines.
		RegUpdReply copy = new RegUpdReply();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(RegUpdReply copy, CopyContext context)
	{
		copy._errorStatus = (ErrorStatus) Engine.instance._errorStatus.deepCopy(this._errorStatus, context);
		copy._rgUId = (RgUId) Engine.instance._rgUId.deepCopy(this._rgUId, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// The (this, o) pair is the cache key, so repeating the same comparison within one context
		// returns the stored result; a result is stored only when a delta exists.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side yields only a null delta, with left false for this non-null object
			// and right true for the null one.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Different type ids yield only a type id delta, for example left
				// _atfcm_RegUpdReply and right the other object's id; attributes are not compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RegUpdReply) o, context);
				// When deltaAttributes returns null, delta stays null and nothing is stored for
				// the pair below.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(RegUpdReply that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// A policy registered for TYPE_ID limits the comparison to the attributes it lists, each
		// with its own algorithm. Without a policy, both attributes use the algorithm-free delta.
		// For example, a policy naming only rgUId ignores any errorStatus difference.
		ClassDeltaPolicy classPolicy = context.getPolicy(RegUpdReply.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._errorStatus.delta(this._errorStatus, that._errorStatus,
					context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rgUId.delta(this._rgUId, that._rgUId, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.errorStatus)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorStatus);
				deltas = AttributeEngine.add(deltas, Engine.instance._errorStatus.delta(this._errorStatus, that._errorStatus,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.rgUId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rgUId);
				deltas = AttributeEngine.add(deltas, Engine.instance._rgUId.delta(this._rgUId, that._rgUId, algorithm,
						context));
			}
		}
		return deltas;
	}

	/**
	 * Declared attributes
	 */
	public enum Attributes implements Versioned {
		/**
		 * Declaration order matches the order in which attributes are validated, copied and
		 * compared.
		 */
		errorStatus, rgUId;

		/**
		 * @see Versioned
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is accepted for every version.
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine extends ClassEngine
	{

		/**
		 * Singleton shared by all RegUpdReply instances; its attribute engine fields stay null
		 * until initialise runs.
		 */
		public static final Engine instance = new Engine(RegUpdReply.class, false, false);
		public AttributeEngine<Attributes> _errorStatus;
		public AttributeEngine<Attributes> _rgUId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();

			// Both attribute engines receive this same affectingContexts set, while each gets its
			// own empty contextual engine and optionality maps.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// errorStatus is handled as an enum through ErrorStatus's engine, and rgUId as a
			// nested class through RgUId's engine.
			defaultEngine = new EnumTypeEngine(ErrorStatus.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_errorStatus = new AttributeEngine<Attributes>(Attributes.errorStatus, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(RgUId.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_rgUId = new AttributeEngine<Attributes>(Attributes.rgUId, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/**
		 * Factory for an empty instance whose attributes are null.
		 */
		public RegUpdReply create()
		{
			return new RegUpdReply();
		}
	}
}
