package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description of a <i>prism</i>: Combination of base geometry and vertical range,
 * extended with a summary.
 * </p>
 * 
 */
public final class Prism extends selveria.cfmu.geo.iem.Prism {

	/**
	 * Version of this class's serialized form; changing it makes previously serialized prisms
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** The TYPE_ID. */
	public static final String TYPE_ID = "evita_Prism";

	/**
	 * Delta checks this identifier before any attribute; a mismatch yields only a type difference.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Deltas are keyed by the object itself.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Gets the type identifier, possibly different depending on the invoker class
	 * reference.
	 * 
	 * @param invokerClass
	 *            The invoking class, used to identify current revision during type
	 *            names conflicts solving.
	 * 
	 * @return The type identifier, possibly different depending on the invoker class
	 *         reference.
	 */
	public String typeId(Class<?> invokerClass) {
		String ret = null;
		// Calls from this class or its direct superclass get the current identifier; any other
		// invoker is resolved by the superclass.
		if (invokerClass == Prism.class || invokerClass == Prism.class.getSuperclass()) {
			ret = TYPE_ID; // Current revision.
		} else {
			// Former revision.
			ret = super.typeId(invokerClass);
		}
		return ret;
	}

	/**
	 * The attributes of a prism.
	 */
	public enum Attributes implements Versioned {

		/** The verticalRange. */
		verticalRange,

		/** The base. */
		base,

		/** The summary. */
		summary;

		/**
		 * Version supported.
		 * 
		 * @param version
		 *            the version
		 * 
		 * @return true, if checks if is supported by
		 */
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}

	}

	/** The summary. */
	private PrismSummary _summary;

	/**
	 * Sets the summary.
	 * 
	 * @param summary
	 *            the new summary
	 */
	public void setSummary(final PrismSummary summary) {
		// Stores the reference as given, without copying; null means no summary.
		this._summary = summary;
	}

	/**
	 * Gets the summary.
	 * 
	 * @return the summary
	 */
	public PrismSummary getSummary() {
		return _summary;
	}

	/**
	 * Returns the hash code, combining the inherited one with the summary's.
	 * 
	 * @return the hash code
	 */
	@Override
	public int hashCode() {
		// Adds the summary hash (0 when absent) to the inherited hash. Shift is 0, so an inherited
		// 10 and a summary 5 give 15; int overflow wraps.
		int code = super.hashCode();
		int shift = 0;
		code += (_summary == null ? 0 : _summary.hashCode()) << shift;
		shift += 4;
		return code;
	}

	/**
	 * Performs an exhaustive copy of this complex object, with standard copy context
	 * (managing references and channel visits).
	 * 
	 * @return The new exhaustive copy of this complex object.
	 */
	public Prism copy() {
		// A fresh IEM context per copy, so shared references are tracked only within this copy.
		CopyContext context = new CopyContext(ExchangeModelType.IEM);
		return deepCopy(context);
	}

	/**
	 * Performs an exhaustive comparison with the given complex object.
	 * 
	 * @param o
	 *            The object to compare to.
	 * 
	 * @param context
	 *            The equals context, managing references and channel visits.
	 * 
	 * @return <code>true</code> if the 2 complex objects are equal, <code>false</code>
	 *         otherwise.
	 */
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The same instance is equal at once. Otherwise the inherited attributes must match and
		// the other object must be this Prism type before the summaries are compared through their
		// engine.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context) && o instanceof Prism) {
			final Prism that = (Prism) o;
			equals = Engine.instance._summary.deepEquals(this._summary, that._summary, context);
		}
		return equals;
	}

	// ComplexModelObject

	/**
	 * Handles the validation of this complex object, based on its class engine.
	 * 
	 * @param context
	 *            The validation context, managing references and visits.
	 * @param version
	 *            The NM version identifying the element to check.
	 * 
	 * @return The validation errors associated to this object/class, or null if there
	 *         are none.
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked visited before validating, so a reference cycle back to this object stops
			// here instead of recursing; the result is cached for later visits.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context,
			final NMVersion version) {
		// Inherited errors are merged with the summary's; this class adds no element-level or
		// keyed errors, hence the nulls.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
				version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
				emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validate attributes.
	 * 
	 * @param context
	 *            The validation context.
	 * @param version
	 *            The NM version identifying the element to check.
	 * 
	 * @return The set of attribute validation errors or <code>null</code>
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
			final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Only the summary is checked here; inherited attributes are validated by the superclass.
		errors = AttributeEngine.add(errors, Engine.instance._summary
				.validate(this._summary, context, version));
		return errors;
	}

	/**
	 * Engine type, holding the attribute engines of this class.
	 */
	public static final class Engine extends selveria.cfmu.geo.iem.Prism.Engine {

		/**
		 * The single engine instance for this element.
		 */
		public static final Engine instance = new Engine(Prism.class, false, true);

		/** The _summary. */
		public AttributeEngine<Attributes> _summary;

		/**
		 * Instantiate a <code>Engine</code> object.
		 * 
		 * @param c
		 *            The object class.
		 * @param isAbstract
		 *            <code>true</code> if the class is abstract.
		 * @param isFinal
		 *            <code>true</code> if the class is final.
		 */
		protected Engine(final Class<?> c, final boolean isAbstract, final boolean isFinal) {
			// The instance is built as concrete and final, matching this class.
			super(c, isAbstract, isFinal);
		}

		/**
		 * Initializes this type engine.
		 */
		@Override
		protected void initialise() {
			// The superclass initialises first so its attribute engines exist. The summary uses
			// the PrismSummary engine in every validation context, because the contextual maps and
			// the affecting set stay empty.
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			defaultEngine = new ClassTypeEngine(
					selveria.cfmu.evita.iem.PrismSummary.Engine.instance);
			this._summary = new AttributeEngine<Attributes>(Attributes.summary, false,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

		/**
		 * Returns an empty prism with no summary.
		 */
		public Prism create() {
			return new Prism();
		}

	}

	/**
	 * Performs an exhaustive clone/copy of this complex object.
	 * 
	 * @param context
	 *            The copy context, managing references and channel visits.
	 * 
	 * @return The new exhaustive clone/copy of this complex object.
	 */
	public Prism deepCopy(final CopyContext context) {
		final Prism copy = new Prism();
		// The copy starts empty and is filled attribute by attribute through the shared context.
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copy everything from this object into the specified target, using the given
	 * CopyContext.
	 * 
	 * @param copy
	 *            The prism to fill in.
	 * 
	 * @param context
	 *            The copy context.
	 */
	protected void deepCopyAttributes(final Prism copy, final CopyContext context) {
		// Inherited attributes first; the summary is then copied through its engine with the same
		// context.
		super.deepCopyAttributes(copy, context);
		copy._summary = (PrismSummary) Engine.instance._summary.deepCopy(_summary, context);
	}

	/**
	 * Compares the given object with this one to know if their properties may be
	 * differenciated.
	 * 
	 * @param o
	 *            Object to check against.
	 * 
	 * @param context
	 *            The Delta parameters.
	 * 
	 * @return The comparison result.
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Creates delta only when strictly required.

			context.setVisited(identityPair);
			// Left describes this side (present), right the other side (absent); attributes are
			// not compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// Different type ids give only a type difference; attributes are not compared.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reached only when o reports this type id; the cast relies on that.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((Prism) o, context);
				// A null list means no attribute differs, so no delta is created.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
							.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a found difference is recorded as details for this pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Compares this prism's attributes with those of the given prism, based on current
	 * context policy, and returns the relevant deltas.
	 * 
	 * @param that
	 *            The Prism to check against.
	 * 
	 * @param context
	 *            The Delta parameters.
	 * 
	 * @return The collection of changes throughout the 2 prisms' attributes.
	 */
	protected List<AttributeDelta> deltaAttributes(final Prism that, final DeltaContext context) {

		// Inherited attributes are compared first, under whatever policy the superclass applies.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
				.getPolicy(Prism.TYPE_ID);
		// Without a policy for this type, the summary is always compared with the default
		// algorithm; with one, only if the policy lists it, using the algorithm it gives.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(
					this._summary, that._summary, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.summary)) {
				final TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.summary);
				deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(
						this._summary, that._summary, algorithm, context));
			}
		}
		return deltas;
	}

	// Versioned

	/**
	 * Tells whether this element is supported by the given NM version.
	 * 
	 * @param version
	 *            The NM version identifying the element to check.
	 * @return Whether or not that element is supported by the given version.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		// Every NM version is accepted.
		return true;
	}
}
