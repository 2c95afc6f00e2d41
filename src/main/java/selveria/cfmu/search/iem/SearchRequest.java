/*
 * Holds a search request made of three string word lists (included, excluded and optional) and an
 * int result limit that may be absent. It gives the request its model-object operations: deep
 * equality, deep copy, validation, and a delta against another model object. Each operation visits
 * the four attributes in the same order and passes each one to its AttributeEngine in the shared
 * Engine.instance singleton. The int limit cannot be null, so a separate flag marks it absent, and
 * every operation reads the value and the flag together. Validation and delta record visited
 * objects in their context, so a repeat visit through the same context reuses the stored result.
 */
package selveria.cfmu.search.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class SearchRequest implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * The delta code compares this id with the other object's typeId() to decide whether the two
	 * objects can be compared attribute by attribute.
	 */
	public static final String TYPE_ID = "search_SearchRequest";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so two separate requests with equal contents
	 * are still distinct identities.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * The constants name the attributes when asking a delta policy which attributes to compare and
	 * which algorithm each one uses.
	 */
	public enum Attributes implements Versioned {
		includedWords, excludedWords, optionalWords, maxResults;

		/**
		 * Every version is accepted, so no attribute is ever filtered out by version.
		 */
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}

	private List<String> _includedWords;

	private List<String> _excludedWords;

	private List<String> _optionalWords;

	private int _maxResults;
	/**
	 * Starts true, so a new request reports maxResults as absent until setMaxResults is called,
	 * even though _maxResults already holds 0.
	 */
	private boolean _maxResultsNull = true;

	/**
	 * Sets the includedWords attribute.
	 *
	 * @param includedWords_p the new value.
	 */
	public void setIncludedWords(final List<String> includedWords_p) {
		this._includedWords = includedWords_p;
	}

	/**
	 * Gets the includedWords attribute.
	 *
	 * @return the value.
	 */
	public List<String> getIncludedWords() {
		return this._includedWords;
	}

	/**
	 * Sets the excludedWords attribute.
	 *
	 * @param excludedWords_p the new value.
	 */
	public void setExcludedWords(final List<String> excludedWords_p) {
		this._excludedWords = excludedWords_p;
	}

	/**
	 * Gets the excludedWords attribute.
	 *
	 * @return the value.
	 */
	public List<String> getExcludedWords() {
		return this._excludedWords;
	}

	/**
	 * Sets the optionalWords attribute.
	 *
	 * @param optionalWords_p the new value.
	 */
	public void setOptionalWords(final List<String> optionalWords_p) {
		this._optionalWords = optionalWords_p;
	}

	/**
	 * Gets the optionalWords attribute.
	 *
	 * @return the value.
	 */
	public List<String> getOptionalWords() {
		return this._optionalWords;
	}

	/**
	 * Sets the maxResults attribute.
	 *
	 * @param maxResults_p the new value.
	 */
	public void setMaxResults(final int maxResults_p) {
		this._maxResults = maxResults_p;
		// Clearing the flag is what makes the value visible to getMaxResults, deepEquals and
		// delta.
		this._maxResultsNull = false;
	}

	/**
	 * Gets the maxResults attribute.
	 *
	 * @return the value.
	 */
	public int getMaxResults() {
		// While the flag is set, the getter throws instead of returning the stale or default
		// number in _maxResults.
		if (this._maxResultsNull) {
			throw new UndefinedPrimitiveFieldException("maxResults");
		}
		return this._maxResults;
	}

	/**
	 * Sets the maxResults to null.
	 */
	public void setMaxResultsNull() {
		// Only the flag changes; _maxResults keeps its old number, but every reader checks the
		// flag first.
		this._maxResultsNull = true;
	}

	/**
	 * Is the maxResults null?
	 *
	 * @return <code>true</code> if the value is null, <code>false</code> otherwise.
	 */
	public boolean isMaxResultsNull() {
		return this._maxResultsNull;
	}

	@Override
	public int hashCode() {
		// Returns 0 for every instance, so equal objects always share a hash however their lists
		// change.
		int code = 0;

		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Anything that is not a ComplexModelObject is unequal without comparison; the rest goes
		// to deepEquals with a fresh IEM context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return false;
	}

	/**
	 * Used as the default version by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(final String role) {
		// The overloads funnel into validate(ValidateContext, NMVersion), filling in
		// CURRENT_VERSION and, where missing, a default IEM context for the given role.
		return validate(role, SearchRequest.CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, SearchRequest.CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public SearchRequest copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject cmo_p, final EqualsContext context_p) {
		// Identity short-cuts to true; otherwise only another SearchRequest can match, and any
		// other type stays false.
		boolean equals = this == cmo_p;

		if (!equals && cmo_p instanceof SearchRequest) {
			final SearchRequest that = (SearchRequest) cmo_p;

			// The && chain stops at the first unequal attribute; maxResults is compared with both
			// values and both null flags, so two absent limits can match whatever stale numbers
			// they hold.
			equals = Engine.instance._includedWords.deepEquals(this._includedWords, that._includedWords, context_p) &&
					 Engine.instance._excludedWords.deepEquals(this._excludedWords, that._excludedWords, context_p) &&
					 Engine.instance._optionalWords.deepEquals(this._optionalWords, that._optionalWords, context_p) &&
					 Engine.instance._maxResults.deepEquals(this._maxResults, this._maxResultsNull, that._maxResults, that._maxResultsNull, context_p);
		}

		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;

		// A cached result is returned for an object already seen in this context, which may be
		// null when the object had no errors.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object before validating means a re-entry during validateClass finds it
			// visited instead of validating it again.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy always returns true here, so this error object is only created if that
		// method returns false.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class passes no element-level or extra validation errors, so both are null when
		// ClassTypeEngine.add combines the results.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		// ClassTypeEngine.add combines the type id, the version error and the attribute errors
		// into the returned error.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// Starts null; each AttributeEngine.add call receives the list so far with one attribute's
		// result and returns the list to carry forward.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._includedWords.validate(_includedWords, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._excludedWords.validate(_excludedWords, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._optionalWords.validate(_optionalWords, context, version));
		// The null flag goes with the int, so the engine can tell an absent limit from a real 0.
		errors = AttributeEngine.add(errors, Engine.instance._maxResults.validate(_maxResults, _maxResultsNull, context, version));

		return errors;
	}

	public SearchRequest deepCopy(final CopyContext context_p) {
		// A fresh instance starts with maxResults marked absent, and deepCopyAttributes then
		// overwrites every field.
		final SearchRequest copy = new SearchRequest();
		deepCopyAttributes(copy, context_p);
		return copy;
	}

	protected void deepCopyAttributes(final SearchRequest copy, final CopyContext context_p) {

		// List attributes are copied through their engines with the shared context rather than by
		// assigning the reference.
		copy._includedWords = (List<String>) Engine.instance._includedWords.deepCopy(this._includedWords, context_p);

		copy._excludedWords = (List<String>) Engine.instance._excludedWords.deepCopy(this._excludedWords, context_p);

		copy._optionalWords = (List<String>) Engine.instance._optionalWords.deepCopy(this._optionalWords, context_p);

		// The raw int and its flag are copied together, so an absent limit stays absent in the
		// copy.
		copy._maxResults = this._maxResults;
		copy._maxResultsNull = this._maxResultsNull;

	}

	public ClassTypeDelta delta(final ModelObject cmo_p, final DeltaContext context) {
		ClassTypeDelta delta = null;

		// Visits are keyed by the ordered pair (this, other), so comparing A with B and comparing
		// B with A are cached separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, cmo_p);

		// Only non-null deltas are stored, so a pair that showed no difference is simply compared
		// again on a later visit.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null other object yields a delta whose only content is a null change, with left
			// FALSE (this is present) and right TRUE (other is null).
			if (cmo_p == null) {
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(cmo_p.typeId())) {
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(cmo_p.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((SearchRequest) cmo_p, context);
				// A null list means no attribute delta was collected, so the method returns null,
				// which stands for no difference.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	protected List<AttributeDelta> deltaAttributes(final SearchRequest that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;

		// Without a policy for this type, all four attributes are compared with their default
		// algorithms; with one, only the attributes it contains are compared, using the algorithm
		// it gives for each.
		final ClassDeltaPolicy classPolicy = context.getPolicy(SearchRequest.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._includedWords.delta(_includedWords, that._includedWords, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._excludedWords.delta(_excludedWords, that._excludedWords, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._optionalWords.delta(_optionalWords, that._optionalWords, context));
			// An absent limit is passed as null, so absent against 5 shows as a change, while two
			// absent limits with different stale numbers do not.
			deltas = AttributeEngine.add(deltas, Engine.instance._maxResults.delta(_maxResultsNull ? null : _maxResults, that._maxResultsNull ? null : that._maxResults, context));
		} else {
			// Only attributes named by the policy, each with its own delta algorithm.
			if (classPolicy.containsAttribute(Attributes.includedWords)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includedWords);
				deltas = AttributeEngine.add(deltas, Engine.instance._includedWords.delta(_includedWords, that._includedWords, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.excludedWords)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excludedWords);
				deltas = AttributeEngine.add(deltas, Engine.instance._excludedWords.delta(_excludedWords, that._excludedWords, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.optionalWords)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.optionalWords);
				deltas = AttributeEngine.add(deltas, Engine.instance._optionalWords.delta(_optionalWords, that._optionalWords, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.maxResults)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxResults);
				deltas = AttributeEngine.add(deltas, Engine.instance._maxResults.delta(_maxResultsNull ? null : _maxResults, that._maxResultsNull ? null : that._maxResults, algorithm, context));
			}
		}

		return deltas;
	}

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine {

		/**
		 * A single shared instance holds the attribute engines that every SearchRequest method
		 * reaches through Engine.instance.
		 */
		public static final Engine instance = new Engine(SearchRequest.class, false, false);

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * These stay null until initialise() assigns them, so the instance methods above need
		 * initialise to have run first.
		 */
		public AttributeEngine<Attributes> _includedWords;
		public AttributeEngine<Attributes> _excludedWords;
		public AttributeEngine<Attributes> _optionalWords;
		public AttributeEngine<Attributes> _maxResults;

		protected void initialise() {
			super.initialise();

			// One set is shared by all four attribute engines.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingExchangeModelTypes = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{
				// Each word list uses a list engine whose element engine handles IEM strings, and
				// both context-specific maps are empty, so the default engine applies in every
				// context.
				final TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_includedWords = new AttributeEngine<Attributes>(Attributes.includedWords, false, defaultEngine, contextualEngines, contextualOptionality,
								affectingExchangeModelTypes);
			}

			{
				final TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_excludedWords = new AttributeEngine<Attributes>(Attributes.excludedWords, false, defaultEngine, contextualEngines, contextualOptionality,
								affectingExchangeModelTypes);
			}

			{
				final TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_optionalWords = new AttributeEngine<Attributes>(Attributes.optionalWords, false, defaultEngine, contextualEngines, contextualOptionality,
								affectingExchangeModelTypes);
			}

			{
				// The result limit uses an int engine with the same empty context maps.
				final TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_maxResults = new AttributeEngine<Attributes>(Attributes.maxResults, false, defaultEngine, contextualEngines, contextualOptionality,
								affectingExchangeModelTypes);
			}
		}

		/**
		 * Builds a new request whose lists are null and whose maxResults is marked absent.
		 */
		public SearchRequest create() {
			return new SearchRequest();
		}

	}

}
