/*
 * Models a reply that holds an array of AimListReply entries and gives it the exchange-model
 * operations: deep copy, deep equality, validation and delta computation. Each operation first
 * lets the superclass handle its own attributes, then passes the replies array to the
 * AttributeEngine held by the static Engine singleton. Validation and delta both record visited
 * objects or object pairs in their context, so a repeated or cyclic visit returns the cached
 * result instead of recursing again. The Engine's replies field must be set by initialise before
 * any of these operations run.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NdrAimList extends Reply {

	private static final long serialVersionUID = 1L;

	/**
	 * Type identifier returned by typeId() and also the key used to look up a class delta policy
	 * in deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_NdrAimList";

	private AimListReply[] _replies;

	public NdrAimList() {
		super();
	}

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, not a value derived from its fields.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass, so a call with
	 * Reply.class yields "_atfcm_NdrAimList"; any other class falls through to the superclass's
	 * answer.
	 */
	public String typeId(final Class<?> invokerClass) {
		if (invokerClass == NdrAimList.class || invokerClass == NdrAimList.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	/**
	 * Stores the given array reference as is, so later changes to the caller's array show through
	 * this object.
	 */
	public void setReplies(AimListReply[] _replies) {
		this._replies = _replies;
	}

	public AimListReply[] getReplies() {
		return _replies;
	}

	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Starts a fresh IEM copy context; call deepCopy directly to share one context across several
	 * objects.
	 */
	public NdrAimList copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			// Superclass fields are compared first, and the instanceof test guards the cast below,
			// so an object of another type yields false.
			equals = super.deepEquals(o, context) && o instanceof NdrAimList;
			if (equals) {
				NdrAimList that = (NdrAimList) o;
				// Comparison of the two arrays is delegated to the engine's replies attribute,
				// passing the same context along.
				equals = (NdrAimList.Engine.instance._replies.deepEquals(this._replies, that._replies, context));
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// An object already visited returns its stored result, which may be null, so shared or
		// cyclic references are validated once.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking as visited before validating stops a cycle back to this object from
			// recursing endlessly.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// Merges the superclass error with this class's attribute errors; this class adds no
		// element or extra validation errors, hence the two nulls.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts as null and AttributeEngine.add folds the replies validation result into
		// it.
		errors = AttributeEngine.add(errors, NdrAimList.Engine.instance._replies.validate(this._replies, context, version));
		return errors;
	}

	public NdrAimList deepCopy(final CopyContext context) {
		final NdrAimList copy = new NdrAimList();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final NdrAimList copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The replies array is copied through its engine with the same context, then cast back to
		// the element array type.
		copy._replies = (AimListReply[]) NdrAimList.Engine.instance._replies.deepCopy(this._replies, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The (this, o) pair keys the visit record, so comparing the same two objects again reuses
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side yields a null-state delta with left false and right true.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrAimList) o, context);
				// A null list means no attribute differs, and the method then returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's visit details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final NdrAimList that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// A policy registered under TYPE_ID narrows which attributes are compared and how.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy, replies is always compared using the engine's default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, NdrAimList.Engine.instance._replies.delta(this._replies, that._replies, context));
		} else {
			// With a policy, replies is compared only when the policy lists it, using the
			// algorithm the policy supplies; otherwise differences in replies are ignored.
			if (classPolicy.containsAttribute(Attributes.replies)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
				deltas = AttributeEngine.add(deltas, NdrAimList.Engine.instance._replies.delta(this._replies, that._replies, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Names timeStamp, error and replies, of which only replies is handled in this class; each
	 * constant reports support for every version.
	 */
	public enum Attributes implements Versioned {
		timeStamp,
		error,
		replies;

		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static class Engine extends Reply.Engine {

		// Single shared engine that every instance method reaches through Engine.instance.
		public static final Engine instance = new Engine(NdrAimList.class, false, false);

		// Null until initialise runs; the copy, equality, validation and delta methods all
		// dereference it.
		public AttributeEngine<NdrAimList.Attributes> _replies;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet();
			// Replies are treated as an array whose elements are handled by the AimListReply
			// engine.
			TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AimListReply.Engine.instance));
			// Both contextual maps and the affecting-context set are left empty, so the default
			// engine is the only one configured for replies.
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap();
			_replies = new AttributeEngine(Attributes.replies, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		public NdrAimList create() {
			return new NdrAimList();
		}
	}
}
