/*
 * Abstract base of the two model classes named in Discriminator, holding one summary attribute
 * whose equality, validation, copy and delta are all delegated to the attribute engine built in
 * the nested Engine. Subclasses must supply validate(context, version) and can use the protected
 * helpers validateClass, deepCopyAttributes and deltaAttributes for the inherited attribute. The
 * convenience validate overloads build a default IEM context with the given role and pass down to
 * the context-taking form. equals goes through deepEquals with a fresh EqualsContext, and delta(o)
 * passes a new IEM DeltaContext to the context-taking delta and casts the result.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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

public abstract class AbstractAUP implements ModelClass {

	private static final long serialVersionUID = 1L;

	// Constant names are the type ids of the concrete subclasses, resolved via valueOf
	public static enum Discriminator {
		airspace_fua_AUP,
		airspace_fua_AixmAUP
	}

	/**
	 * Maps an instance to a constant by the type id it reports. valueOf throws
	 * IllegalArgumentException when that id matches no constant name, so this only resolves when
	 * the instance's typeId returns one of the two names above. A null value throws
	 * NullPointerException.
	 */
	public static Discriminator discriminator(AbstractAUP value) {
		return Discriminator.valueOf(value.typeId(AbstractAUP.class));
	}


	public static final String TYPE_ID = "airspace_fua_AbstractAUP";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}


	/**
	 * The invoker class is not used; the result is always whatever typeId() returns.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private AUPSummary _summary;
	public void setSummary(AUPSummary summary) {
		_summary = summary;
	}

	public AUPSummary getSummary() {
		return _summary;
	}

	/**
	 * Every instance hashes to 0, which keeps hashCode consistent with the deep equals whatever
	 * the summary holds.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Final, so subclasses cannot replace the deep comparison; null or any object that is not a
	 * ComplexModelObject is unequal.
	 */
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

	public final ClassTypeDelta delta(ModelObject o) {
		return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once. Otherwise o must be an AbstractAUP, of either subclass,
	 * and the attribute engine compares the two summaries under the given context.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof AbstractAUP) {
			AbstractAUP that = (AbstractAUP)o;
			equals = (Engine.instance._summary.deepEquals(this._summary, that._summary, context));
		}

		return equals;
	}

	/**
	 * Gathers a version error and the attribute errors and merges them through ClassTypeEngine.add
	 * under this object's type id. isSupportedBy always returns true here, so the version branch
	 * only matters if a subclass overrides it.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		String classId = typeId();
		ClassTypeValidationError error = null;

		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are gathered even when the version check has already produced an error,
		// so both kinds reach the merge together.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(classId, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError>  validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// AttributeEngine.add accumulates the summary's validation result into the list, which
		// starts as null.
		errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
		return errors;
	}
	protected void deepCopyAttributes(AbstractAUP copy, CopyContext context) {
		// Fills the given copy's summary from the attribute engine's deepCopy of this summary,
		// passing the CopyContext along.
		copy._summary = (AUPSummary)Engine.instance._summary.deepCopy(this._summary, context);
	}

	/**
	 * With no class policy registered under TYPE_ID, the summary is always compared. With a
	 * policy, the summary is compared only if the policy lists it, and then with the algorithm the
	 * policy assigns to it.
	 */
	protected List<AttributeDelta> deltaAttributes(AbstractAUP that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AbstractAUP.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.summary)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
				deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, algorithm, context));
			}
		}
		return deltas;
	}


	/**
	 * Attribute keys used by delta policies and attribute engines; each reports support for every
	 * version.
	 */
	public static enum Attributes
	implements Versioned {
		summary;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine {

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class)type, isAbstract, isFinal);
		}

		/**
		 * Builds the summary attribute engine from a class-type engine over AUPSummary, empty
		 * contextual engine and optionality maps, and an empty set of affecting contexts.
		 */
		protected void initialise() {
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			affectingContexts = new HashSet<>();
			defaultEngine = new ClassTypeEngine(AUPSummary.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_summary = new AttributeEngine<>(Attributes.summary, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Used by deepEquals, validation, copy and delta of AbstractAUP, and stays null until
		 * initialise has run.
		 */
		public AttributeEngine<Attributes> _summary;

		/**
		 * Registered as abstract and not final.
		 */
		public static final Engine instance = new Engine(AbstractAUP.class, true, false);

		/**
		 * Always throws, since the class is abstract and has no instances to create.
		 */
		public AbstractAUP create() {
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.airspace.iem.fua.AbstractAUP\\'");
		}
	}
}
