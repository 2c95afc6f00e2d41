/*
 * Concrete processing answer that carries one attribute, answer, of type
 * DefaultAircraftTypeChoice. Equality, validation, deep copy and delta each route that attribute
 * through the AttributeEngine in Engine.instance._answer, which initialise builds around the
 * DefaultAircraftTypeChoice enum engine. Validation memoises per object and delta per object pair
 * in their contexts, and each step calls the ProcessingAnswer version first before adding this
 * class's attribute.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.domain.flight.shared.DefaultAircraftTypeChoice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProcessingAnswerAircraftType extends ProcessingAnswer {

	private static final long serialVersionUID = 1;

	/**
	 * Attribute names used as keys in delta policies; answer is supported by every version.
	 */
	public enum Attributes implements Versioned {

		answer;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Reports this class's id when asked directly or as ProcessingAnswer, which is what lets
	 * ProcessingAnswer.discriminator find the _flight_ifps_ProcessingAnswerAircraftType constant;
	 * any other invoker falls back to the base form.
	 */
	public String typeId(Class<?> invokerClass) {
		return
			(invokerClass == ProcessingAnswerAircraftType.class || invokerClass == ProcessingAnswerAircraftType.class.getSuperclass())
				? TYPE_ID
				: super.typeId(invokerClass);
	}

	public void setAnswer(DefaultAircraftTypeChoice answer) {
		this._answer = answer;
	}
	public DefaultAircraftTypeChoice getAnswer() {
		return this._answer;
	}

	@Override
	public int hashCode() {
		// Adds nothing to the base hash of 0, so instances with different answers share a hash
		// code while deepEquals still tells them apart.
		int value = super.hashCode();
		return value;
	}

	public ProcessingAnswerAircraftType copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
		boolean result = (this == that);
		if (!result) {
			// The base check only requires a ProcessingAnswer; the instanceof test then limits
			// equality to this class and its subclasses before the attribute engine compares the
			// two answers.
			if (super.deepEquals(that, context) && (that instanceof ProcessingAnswerAircraftType)) {
				ProcessingAnswerAircraftType t = (ProcessingAnswerAircraftType)that;
				result = (Engine.instance._answer.deepEquals(this._answer, t._answer, context));
			}
		}

		return result;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Memoises per object in the context: a second visit, as in a cyclic graph, returns the
		// stored result instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Validates a class.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// The base call already merges any errors under this type id; the answer attribute errors
		// are then merged into that result.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	/**
	 * Validates the attributes of this class.
	 *
	 * @param context a context.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Only the answer attribute is checked; the attribute engine receives the current value,
		// null included, with the context and version.
		errors = AttributeEngine.add(errors, Engine.instance._answer.validate(this._answer, context, version));
		return errors;
	}

	public ProcessingAnswerAircraftType deepCopy(CopyContext context) {
		ProcessingAnswerAircraftType copy = new ProcessingAnswerAircraftType();
		// Overload resolution picks the ProcessingAnswerAircraftType form below, which fills the
		// new object from this one.
		deepCopyAttributes(copy, context);
		return copy;
	}
	protected void deepCopyAttributes(ProcessingAnswerAircraftType copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The attribute engine returns a generic object, cast back to the field type.
		copy._answer = (DefaultAircraftTypeChoice)Engine.instance._answer.deepCopy(this._answer, context);
	}

	public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null counterpart yields only the null marker; unlike the enum delta, no attribute
			// comparison follows.
			if (that == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reached only when both type ids match; a null list means the answers do not
				// differ, so delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingAnswerAircraftType)that, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Details are stored only when a difference was found, so for an equal pair the
			// context keeps the visited mark without details.
			if (delta != null) context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(ProcessingAnswerAircraftType that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// A policy registered for this type id narrows the comparison: with no policy answer is
		// compared with the default algorithm, a policy listing answer supplies its own algorithm,
		// and a policy without answer skips it, leaving the null list from the base call.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._answer.delta(this._answer, that._answer, context));
		} else if (classPolicy.containsAttribute(Attributes.answer)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.answer);
			deltas = AttributeEngine.add(deltas, Engine.instance._answer.delta(this._answer, that._answer, algorithm, context));
		}

		return deltas;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

// ---------------------------------------------------------------------------------------------------------------------------------------------------------
	// EXCHANGE MODEL ITEM - START
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Model type identifier
	 */
	public static final String TYPE_ID = "_flight_ifps_ProcessingAnswerAircraftType";

	/**
	 * May be null; validation, copy and delta hand it to the attribute engine as is.
	 */
	private DefaultAircraftTypeChoice _answer;

	static public class Engine extends ProcessingAnswer.Engine {
		/**
		 * Registered as concrete and non-final, unlike the abstract base engine.
		 */
		public static final ProcessingAnswerAircraftType.Engine instance = new ProcessingAnswerAircraftType.Engine(ProcessingAnswerAircraftType.class, false, false);

		/**
		 * Assigned only in initialise, and the instance methods above dereference it, so they rely
		 * on initialise having run.
		 */
		public AttributeEngine<Attributes> _answer;

		protected Engine(Class<?> cls, boolean isAbstract, boolean isFinal) {
			super(cls, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new EnumTypeEngine(DefaultAircraftTypeChoice.Engine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			// The contextual maps and affecting-context set are passed empty, so no validation
			// context supplies its own engine or optionality.
			_answer = new AttributeEngine(Attributes.answer, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public ProcessingAnswerAircraftType create() {
			return new ProcessingAnswerAircraftType();
		}
	}

// ---------------------------------------------------------------------------------------------------------------------------------------------------------
	// EXCHANGE MODEL ITEM - END
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------
}
