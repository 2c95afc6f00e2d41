/*
 * Holds the details of a request to update excluded regulations as a model object whose single
 * attribute is an array of regulation id strings. It implements equality, validation, deep copy
 * and delta computation, each going through the attribute engine that Engine.instance builds in
 * initialise. That engine treats the array as elements of the RegulationId typedef. Validation and
 * delta record each visited object or object pair in their context before working and store the
 * result afterwards. The convenience overloads create IEM contexts and validate against
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
 * Details of a request to update the excluded regulations.
 */
public class EHUpdateExcludedRegsReqDetails implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * The Type Id of this class
	 */
	public static final String TYPE_ID = "_atfcm_EHUpdateExcludedRegsReqDetails";

	/**
	 * Regulation Ids of the excluded regulations
	 */
	private String[] _regulations;
	
	/**
	 * Basic constructor
	 */
	public EHUpdateExcludedRegsReqDetails() {
		super();
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Set the value of regulations.
	 * @param _regulations The value to set the regulations to.
	 */
	public void setRegulations(String[] _regulations) {
		// Keeps the caller's array reference itself, so later changes the caller makes to that
		// array show through this object; a null array is kept as null.
		this._regulations = _regulations;
	}

	/**
	 * Get the value of regulations.
	 * @return Returns the regulations.
	 */
	public String[] getRegulations() {
		// Returns the stored array rather than a copy, so edits to its elements change this
		// object.
		return _regulations;
	}

	/**
	 * A class of constants represents the attributes of {@link EHUpdateExcludedRegsReqDetails}
	 */
	public enum Attributes implements Versioned {

		regulations;

		/**
		 * Returns true for the only constant and for every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			boolean supported = true;
			return supported;
		}
	}

	/**
	 * The engine class for {@link EHUpdateExcludedRegsReqDetails}.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * The per VM instance of this engine.
		 */
		public static final Engine instance = new Engine(EHUpdateExcludedRegsReqDetails.class,
				false, false);

		/**
		 * The engine for the regulations attribute
		 */
		public AttributeEngine<Attributes> _regulations;

		protected Engine(final Class<?> type, final boolean isAbstract,
				final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			// ClassEngine's setup runs first; _regulations on the engine is assigned nowhere else,
			// so the instance methods depend on this having run.
			super.initialise();
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// An array engine wraps the RegulationId typedef engine, so each element of the array
			// is handled as a regulation id.
			defaultEngine =
				new ArrayTypeEngine(null, null, false, false, false, false,
					new TypedefTypeEngine(RegulationIdEngine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_regulations = new AttributeEngine<Attributes>(Attributes.regulations, false, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}

		/**
		 * Builds an empty instance whose regulations array is null.
		 */
		public EHUpdateExcludedRegsReqDetails create() {
			return new EHUpdateExcludedRegsReqDetails();
		}
	}

	/**
	 * Returns 0 for every instance, which stays consistent with equals since equal objects always
	 * share a hash code.
	 */
	@Override
	public int hashCode() {
		final int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is unequal; otherwise a new IEM EqualsContext is
	 * made and deepEquals decides.
	 */
	public final boolean equals(final Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * The version used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return this.validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return this.validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EHUpdateExcludedRegsReqDetails copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once; otherwise the argument must be an instance of this
	 * class, and the two arrays, null included, are handed to the regulations engine for
	 * comparison.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;
		if (!equals && (o instanceof EHUpdateExcludedRegsReqDetails)) {
			final EHUpdateExcludedRegsReqDetails that = (EHUpdateExcludedRegsReqDetails)o;
			equals =
				Engine.instance._regulations.deepEquals(this._regulations, that._regulations, context)
			;
		}
		return equals;
	}

	/**
	 * Marks this object visited before validating so a nested visit to it takes the first branch
	 * instead of recursing, then stores the result so later visits in the same context reuse it.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
	    // isSupportedBy returns true for any version, so error stays null here and the result
	    // depends only on the attribute errors.
	    if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);
		// No element-level or named errors exist for this class, so nulls are passed to the
		// combining call.
		final String[] emElementErrorsStr = null;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return (ClassTypeValidationError)ClassTypeEngine.add(
			typeId(), error, attributeValidationErrorList,
			emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Starts from null and lets AttributeEngine.add fold in the single result from the
		// regulations engine.
		errors =
			AttributeEngine.add(errors, Engine.instance._regulations.validate(this._regulations, context, version));
		return errors;
	}

	public EHUpdateExcludedRegsReqDetails deepCopy(final CopyContext context) {
		final EHUpdateExcludedRegsReqDetails copy = new EHUpdateExcludedRegsReqDetails();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final EHUpdateExcludedRegsReqDetails copy,
									  final CopyContext context) {
		// Goes through the array engine with the shared CopyContext and casts the result back to
		// String[], rather than assigning the reference as setRegulations does.
		copy._regulations = (String[])Engine.instance._regulations.deepCopy(this._regulations, context);
	}

	/**
	 * A null o yields a null delta with left FALSE and right TRUE, a different typeId yields a
	 * type-id delta, and otherwise the regulations arrays are compared.
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// Marked before comparing so a cycle back to this same pair of references reuses the
			// context entry instead of recursing.
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				if (!this.typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else {
					final List<AttributeDelta> attributeDeltaList =
						deltaAttributes((EHUpdateExcludedRegsReqDetails)o, context);
					// A null list means deltaAttributes added nothing; delta then stays null, is
					// not stored in the context, and null is returned.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(this.typeId());
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(EHUpdateExcludedRegsReqDetails that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy for this type the regulations are always compared; with a policy they are
		// compared only when the policy names them, using the algorithm it supplies, so a policy
		// that omits regulations leaves deltas null.
		if (classPolicy == null) {
			deltas =
				AttributeEngine.add(deltas, Engine.instance._regulations.delta(
					this._regulations, that._regulations, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.regulations)) {
				final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.regulations);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._regulations.delta(
						this._regulations, that._regulations, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Returns true for every version, so validateClass never reports an unsupported version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		return supported;
	}

}
