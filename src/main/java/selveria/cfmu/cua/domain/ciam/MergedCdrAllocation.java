/*
 * Pairs a single CdrAllocation result with an int array of contributor ids, and gives the pair
 * model-engine equality, copying, validation and delta computation. The nested Engine defines one
 * attribute engine per field: a class engine for the result and an array-of-int engine for the
 * ids. Every instance method forwards per-attribute work to Engine.instance. validate and delta
 * record visited objects or pairs in their context before descending into the result. The
 * convenience overloads create a fresh IEM context for each call.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Both fields start null; a fresh instance holds neither a result nor contributor ids.
 */
public class MergedCdrAllocation implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared with o.typeId() in delta, and used as the delta-policy key.
	 * Renaming it changes which policy applies, and objects still carrying the old id would differ
	 * by type.
	 */
	public static final String TYPE_ID = "_ciam_MergedCdrAllocation";

	/**
	 * The model engine for this class.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * The shared engine through which every attribute operation below reaches _result and
		 * _contributorIds.
		 */
		public static final Engine instance = new Engine(MergedCdrAllocation.class, false, false);
		/**
		 * Null until initialise assigns it.
		 */
		public AttributeEngine<Attributes> _result;
		public AttributeEngine<Attributes> _contributorIds;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Builds the result attribute on CdrAllocation's engine and the ids attribute on an array
		 * engine of ints. Each attribute gets fresh empty contextual maps, and both share one
		 * affectingContexts set.
		 */
		protected void initialise() {
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// The result is a single nested object, so it uses a class type engine, not an array
			// engine.
			defaultEngine = new ClassTypeEngine(CdrAllocation.Engine.instance);
			contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_result = new AttributeEngine(Attributes.result, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Element values are handled by an int engine, matching the int[] field.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new IntTypeEngine(null, null, false, false));
			contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_contributorIds =
				new AttributeEngine(Attributes.contributorIds, true, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}

		@Override
		public MergedCdrAllocation create() {
			return new MergedCdrAllocation();
		}
	}

	/**
	 * Setters and getters store and return the caller's object or array reference, so outside
	 * changes to it show up here.
	 */
	private CdrAllocation _result;
	private int[] _contributorIds;

	public MergedCdrAllocation() {}

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// Delta identity is the instance itself.
		return this;
	}

	/**
	 * The argument is ignored and TYPE_ID is always returned.
	 */
	public String typeId(Class<?> invokerClass) {
		return TYPE_ID;
	}

	public void setResult(CdrAllocation result1) {
		this._result = result1;
	}

	public CdrAllocation getResult() {
		return _result;
	}

	public void setContributorIds(int[] contributorIds1) {
		this._contributorIds = contributorIds1;
	}

	public int[] getContributorIds() {
		return _contributorIds;
	}

	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with equals whatever the fields hold.
		int code = 0;
		return code;
	}

	/**
	 * equals(Object) and hashCode() are final.
	 * 
	 * Clients requiring a custom behaviour can use the deepEquals(ComplexModelObject, EqualsContext) method.
	 */
	public final boolean equals(Object o) {
		boolean equals = false;
		// Null and non-ComplexModelObject arguments give false. Other arguments are compared in a
		// new IEM context.
		if (o instanceof ComplexModelObject) {
			equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return equals;
	}

	/**
	 * The version used by the validate overloads that are given none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in an IEM context with the DEFAULT validation context before the
		// visited-tracking overload runs.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public MergedCdrAllocation copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Clients requiring a custom behaviour can override this method.
	 * 
	 * This implementation checks for identity before calling the deepEquals on the attributes of the class.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits to true. Subclasses pass the instanceof test. The contributor
		// ids are compared only when the results are deep-equal.
		boolean equals = this == o;
		if (!equals && o instanceof MergedCdrAllocation) {
			MergedCdrAllocation that = (MergedCdrAllocation) o;
			equals =
				Engine.instance._result.deepEquals(this._result, that._result, context)
					&& Engine.instance._contributorIds.deepEquals(this._contributorIds, that._contributorIds, context);
		}
		return equals;
	}

	/**
	 * Validates this instance against the given version; an instance already visited in the context returns its recorded result.
	 * 
	 * @param context
	 *            the validation context information.
	 * @param version
	 *            the version to validate against.
	 * 
	 * @return the validation error, or null if there is none
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// An object already seen in this context returns its stored error without validating
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked first, so if validating the nested result leads back to this object, the
			// revisit takes the branch above before any error has been recorded.
			context.setVisited(this);

			error = validateClass(context, version);

			// A null result is stored too, so a revisit returns the same outcome.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The unsupported-version error does not stop attribute validation. Both are combined by
		// ClassTypeEngine.add.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// No element-level or extra errors exist for this class, so null is passed for both.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The error list is threaded through both additions, result first and then contributor
		// ids.
		errors = AttributeEngine.add(errors, Engine.instance._result.validate(_result, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._contributorIds.validate(_contributorIds, context, version));
		return errors;
	}

	/**
	 * Returns a copy of this object, with the attributes copied by their engines.
	 * 
	 * This method should not be called directly. Use the <code>copy</code> method instead to create a copy of an object.
	 * 
	 * @param context
	 *            the copy context applied to all included objects.
	 * @return a copy of this object.
	 */
	@Override
	public MergedCdrAllocation deepCopy(CopyContext context) {
		MergedCdrAllocation copy = new MergedCdrAllocation();
		// The new copy's fields are overwritten from this object's fields through the engines,
		// with one context shared by both.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(MergedCdrAllocation copy, CopyContext context) {
		copy._result = (CdrAllocation) Engine.instance._result.deepCopy(this._result, context);
		copy._contributorIds = (int[]) Engine.instance._contributorIds.deepCopy(this._contributorIds, context);
	}

	/**
	 * Returns a delta representing the differences between this object and the specified object.
	 * 
	 * <p/>
	 * This method should not be called directly. Client should instead use the delta method.
	 * 
	 * @param o
	 *            the model object to compare.
	 * @param context
	 *            The context holding the runtime information for the delta-ing of the specified objects.
	 * @return a delta between this object and object o. null will be returned if there are no differences between the objects.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited record is keyed on this pair of objects, so a repeated comparison in the
		// same context reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null other object gives a null-state delta, FALSE on the left and TRUE on the
			// right, and nothing else.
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
				// Equal type ids are taken to mean o is a MergedCdrAllocation for this cast.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MergedCdrAllocation) o, context);
				// A null list means neither attribute differed, and the method then returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are recorded. An equal pair is marked visited without stored
			// details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(MergedCdrAllocation that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy for TYPE_ID, both attributes are compared with their engines' default
		// delta.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(this._result, that._result, context));
			deltas =
				AttributeEngine.add(deltas, Engine.instance._contributorIds.delta(this._contributorIds, that._contributorIds, context));
		} else {
			// With a policy, only the attributes it contains are compared, each with the algorithm
			// the policy gives. For example, a policy naming only result ignores any change in
			// contributor ids.
			if (classPolicy.containsAttribute(Attributes.result)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.result);
				deltas = AttributeEngine.add(deltas, Engine.instance._result.delta(this._result, that._result, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.contributorIds)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.contributorIds);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._contributorIds.delta(this._contributorIds, that._contributorIds, algorithm,
						context));
			}
		}
		return deltas;
	}

	/**
	 * The constants identify the two attributes to the engines and the delta policy. Every
	 * constant reports support for every version.
	 */
	public enum Attributes implements Versioned {
		result, contributorIds;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	/**
	 * Returns true whatever version is passed, so validateClass never records a version error for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

}
