/*
 * Abstract base of the two model classes named in Discriminator, holding a summary attribute and a
 * chainDate stored as a primitive long with a separate null flag. Equality, validation, copy and
 * delta of both attributes go through the two attribute engines built in the nested Engine. Each
 * of these operations passes chainDate along with its flag, or as null when the flag is set, so an
 * unset date never shows up as a stale number. Subclasses supply validate(context, version) and
 * can use the protected helpers for the inherited attributes. equals always routes through
 * deepEquals with a fresh IEM EqualsContext.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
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

public abstract class AbstractEAup implements ModelClass {

	private static final long serialVersionUID = 1L;

	// Constant names are the type ids of the concrete subclasses, resolved via valueOf
	public static enum Discriminator {
		airspace_fua_EAup,
		airspace_fua_AixmEAup
	}

	/**
	 * Resolves by the reported type id through valueOf, which throws IllegalArgumentException
	 * unless the id is one of the two constant names; a null value throws NullPointerException.
	 */
	public static Discriminator discriminator(AbstractEAup value) {
		return Discriminator.valueOf(value.typeId(AbstractEAup.class));
	}


	public static final String TYPE_ID = "airspace_fua_AbstractEAup";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}


	/**
	 * The invoker class is not used; the result is always typeId().
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private EAupSummary _summary;
	public void setSummary(EAupSummary summary) {
		_summary = summary;
	}

	public EAupSummary getSummary() {
		return _summary;
	}

	/**
	 * The primitive value of chainDate; it only counts while _chainDateNull is false.
	 */
	private long _chainDate;

	/**
	 * Starts true, so a new object reports chainDate as unset until setChainDate is called.
	 */
	private boolean _chainDateNull = true;

	public void setChainDate(long chainDate) {
		_chainDate = chainDate;
		_chainDateNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException while unset rather than returning a default 0.
	 */
	public long getChainDate() {
		if (_chainDateNull) {
			throw new UndefinedPrimitiveFieldException("chainDate");
		}
		return _chainDate;
	}

	/**
	 * Only raises the flag; the old long stays stored but is hidden from getChainDate and from the
	 * delta.
	 */
	public void setChainDateNull() {
		_chainDateNull = true;
	}

	public boolean isChainDateNull() {
		return _chainDateNull;
	}

	/**
	 * Every instance hashes to 0, which stays consistent with the deep equals whatever the
	 * attributes hold.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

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
	 * The same reference is equal at once. Otherwise both summary and chainDate must match, and
	 * the chainDate engine receives each side's long together with its null flag.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof AbstractEAup) {
			AbstractEAup that = (AbstractEAup)o;
			equals = (Engine.instance._summary.deepEquals(this._summary, that._summary, context))
			&& (Engine.instance._chainDate.deepEquals(_chainDate, _chainDateNull, that._chainDate, that._chainDateNull, context));
		}

		return equals;
	}

	/**
	 * Merges a version error, which arises only if isSupportedBy is overridden to return false,
	 * with the attribute errors under this object's type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		String classId = typeId();
		ClassTypeValidationError error = null;

		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(classId, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError>  validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
		// chainDate is validated from its raw long and null flag, so the engine can see whether
		// the date is set.
		errors = AttributeEngine.add(errors, Engine.instance._chainDate.validate(_chainDate, _chainDateNull, context, version));
		return errors;
	}
	protected void deepCopyAttributes(AbstractEAup copy, CopyContext context) {
		copy._summary = (EAupSummary)Engine.instance._summary.deepCopy(this._summary, context);
		// The long and its flag are copied directly, and together, so the copy keeps the same set
		// or unset state; only the summary goes through the engine.
		copy._chainDate = _chainDate;
		copy._chainDateNull = _chainDateNull;
	}

	/**
	 * Without a class policy under TYPE_ID both attributes are compared. An unset chainDate is
	 * passed as null and a set one as a boxed long. For example, unset here and 5 on the other
	 * side gives delta(null, 5L).
	 */
	protected List<AttributeDelta> deltaAttributes(AbstractEAup that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AbstractEAup.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._chainDate.delta(this._chainDateNull ? null : this._chainDate, that._chainDateNull ? null : that._chainDate, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.summary)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
				deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, algorithm, context));
			}
			// Each attribute is compared only if the policy names it, so a policy listing only
			// summary leaves chainDate changes out of the result.
			if (classPolicy.containsAttribute(Attributes.chainDate)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.chainDate);
				deltas = AttributeEngine.add(deltas, Engine.instance._chainDate.delta(this._chainDateNull ? null : this._chainDate, that._chainDateNull ? null : that._chainDate, algorithm, context));
			}
		}
		return deltas;
	}


	public static enum Attributes
	implements Versioned {
		summary,
		chainDate;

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
		 * Builds the summary engine over EAupSummary and the chainDate engine as a typedef over
		 * DateEngine. Both engines share the one empty affectingContexts set, while each gets its
		 * own contextual maps.
		 */
		protected void initialise() {
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			affectingContexts = new HashSet<>();
			defaultEngine = new ClassTypeEngine(EAupSummary.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_summary = new AttributeEngine<>(Attributes.summary, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// defaultEngine and both maps are reassigned with fresh objects, so chainDate does not
			// share the summary's maps; affectingContexts is not reassigned.
			defaultEngine = new TypedefTypeEngine(DateEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_chainDate = new AttributeEngine<>(Attributes.chainDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		public AttributeEngine<Attributes> _summary;

		/**
		 * Together with _summary, set by initialise and null until then; every attribute operation
		 * of AbstractEAup dereferences both.
		 */
		public AttributeEngine<Attributes> _chainDate;

		public static final Engine instance = new Engine(AbstractEAup.class, true, false);

		/**
		 * Always throws, since the class is abstract and has no instances to create.
		 */
		public AbstractEAup create() {
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.airspace.iem.fua.AbstractEAup\\'");
		}
	}
}
