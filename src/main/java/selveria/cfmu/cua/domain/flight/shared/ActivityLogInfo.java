/*
 * Holds one activity-log entry (type, operator, program name, description and occurrence time) and
 * implements the model-object contract for it: deep equality, deep copy, validation and
 * attribute-by-attribute delta. Each operation delegates per attribute to the AttributeEngine
 * fields of the shared Engine.instance, which initialise fills with string engines for the four
 * text fields and a DateTime class engine for the time. Validation and delta mark each visited
 * object or pair in their context and read back the recorded details on a repeat visit. The short
 * overloads build a fresh IEM context and, for validation, default to version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityLogInfo implements ModelClass { 

	private static final long serialVersionUID = 1;

	public static final String TYPE_ID = "_flight_shared_ActivityLogInfo";

	public String typeId() { 
		return TYPE_ID; 
	}

	public Object deltaId() { 
		return this; 
	}

	/**
	 * The invoker class is ignored; every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) { 
		return typeId(); 
	}

	/**
	 * Setters store the given reference as is and check nothing; rules are applied only when
	 * validate runs.
	 */
	public void setType(String _type) { 
		this._type = _type; 
	}
	public String getType() { 
		return _type; 
	}

	public void setOperator(String _operator) { 
		this._operator = _operator; 
	}
	public String getOperator() { 
		return _operator; 
	}

	public void setProgramName(String _programName) { 
		this._programName = _programName; 
	}
	public String getProgramName() { 
		return _programName; 
	}

	public void setDescription(String _description) { 
		this._description = _description; 
	}
	public String getDescription() { 
		return _description; 
	}

	public void setOccurenceTime(DateTime _occurenceTime) { 
		this._occurenceTime = _occurenceTime; 
	}
	public DateTime getOccurenceTime() { 
		return _occurenceTime; 
	}

	/**
	 * Every instance returns the same value, so objects that are equal under the deep equals
	 * always share a hash code.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Any ComplexModelObject is compared through deepEquals with a fresh IEM context. Null or any
	 * other object gives false, and so does a model object of another class unless it is this same
	 * reference.
	 */
	@Override
	public final boolean equals(Object o) {
		boolean equals = false;
		if (o instanceof ComplexModelObject) {
			equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return equals;
	}

	/**
	 * Every version is supported, so the level-1 check in validateClass never adds an error for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	// ********************************
	// * Validate
	// ********************************

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	/**
	 * Builds a context with the DEFAULT validation context and the given role, then validates
	 * against version 24.0.0.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT, role),
				version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	// ********************************
	// * Delta
	// ********************************

	public final ClassTypeDelta delta(ModelObject o) {
		// A new DeltaContext starts with no visited pairs, so nothing is read back from earlier
		// comparisons.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ActivityLogInfo copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once. Otherwise the five attributes are compared in
	 * declaration order, and the && chain stops at the first one that differs.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		if (!equals && o instanceof ActivityLogInfo) {
			ActivityLogInfo that = (ActivityLogInfo) o;
			equals = true
					&& Engine.instance._type.deepEquals(this._type, that._type, context)
					&& Engine.instance._operator.deepEquals(this._operator, that._operator, context)
					&& Engine.instance._programName.deepEquals(this._programName, that._programName, context)
					&& Engine.instance._description.deepEquals(this._description, that._description, context)
					&& Engine.instance._occurenceTime.deepEquals(this._occurenceTime, that._occurenceTime, context);
		}
		return equals;
	}

	/**
	 * The cache is keyed on this object alone, so a second call in the same context returns the
	 * first recorded result even if a different version is passed.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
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
	 * Level 1 reports an unsupported version formatted with three components. Level 2 collects the
	 * attribute errors, and both are passed to ClassTypeEngine.add with no element-level or keyed
	 * errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		//Level 1 validation: version support
		boolean isSupported = isSupportedBy(version);
		if (!isSupported) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		//Level 2 validation: attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	/**
	 * The list starts as null and goes through AttributeEngine.add once per attribute. Each
	 * attribute is validated even when an earlier one has failed.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._operator.validate(this._operator, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._programName.validate(this._programName, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._description.validate(this._description, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._occurenceTime.validate(this._occurenceTime, context, version));

		return errors;
	}

	/**
	 * The instance is created here and the fields are filled by the protected deepCopyAttributes,
	 * which a subclass can extend to copy its own fields.
	 */
	public ActivityLogInfo deepCopy(CopyContext context) {
		ActivityLogInfo copy = new ActivityLogInfo();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(
			ActivityLogInfo copy, 
			CopyContext context) {
		// Each value is copied through its attribute engine, so the DateTime goes through its
		// class engine rather than being shared; the casts match the engine types set in
		// initialise.
		copy._type = (String) Engine.instance._type.deepCopy(this._type, context);
		copy._operator = (String) Engine.instance._operator.deepCopy(this._operator, context);
		copy._programName = (String) Engine.instance._programName.deepCopy(this._programName, context);
		copy._description = (String) Engine.instance._description.deepCopy(this._description, context);
		copy._occurenceTime = (DateTime) Engine.instance._occurenceTime.deepCopy(this._occurenceTime, context);
	}

	/**
	 * There are three outcomes. A null argument gives a null delta with left false and right true.
	 * A different type id gives only a type-id delta, with no attribute comparison. Otherwise the
	 * attributes are compared, and the result stays null when none differ.
	 */
	public ClassTypeDelta delta(ModelObject o, 
			DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if(o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList =
						deltaAttributes((ActivityLogInfo) o, context);
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array sized to match, so two changed attributes
					// give an array of length 2.
					AttributeDelta[] attributeDeltas =
							new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are recorded, so a pair that showed no difference has no stored
			// details.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(
			ActivityLogInfo that, 
			DeltaContext context) {
		List<AttributeDelta> deltas = null;

		// A policy registered under this TYPE_ID limits which attributes are compared and how;
		// without one, all five are compared with their default algorithm.
		ClassDeltaPolicy classPolicy =
				(ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if(classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
					Engine.instance._type.delta(this._type, that._type, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._operator.delta(this._operator, that._operator, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._programName.delta(this._programName, that._programName, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._description.delta(this._description, that._description, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._occurenceTime.delta(this._occurenceTime, that._occurenceTime, context));
		} else {
			// With a policy, attributes it does not name are skipped entirely. A policy naming
			// only description and occurenceTime yields at most two deltas, and a change to
			// operator goes unreported.
			if(classPolicy.containsAttribute(Attributes.type)) { 
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._type.delta(this._type, that._type, algorithm, context));

			}
			if(classPolicy.containsAttribute(Attributes.operator)) { 
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operator);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._operator.delta(this._operator, that._operator, algorithm, context));

			}
			if(classPolicy.containsAttribute(Attributes.programName)) { 
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.programName);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._programName.delta(this._programName, that._programName, algorithm, context));

			}
			if(classPolicy.containsAttribute(Attributes.description)) { 
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._description.delta(this._description, that._description, algorithm, context));

			}
			if(classPolicy.containsAttribute(Attributes.occurenceTime)) { 
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occurenceTime);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._occurenceTime.delta(this._occurenceTime, that._occurenceTime, algorithm, context));

			}
		}

		return deltas;
	}

	/**
	 * All five fields start as null and may stay null; the delta, copy and equality logic passes
	 * them to the engines unchanged.
	 */
	private String _type;
	private String _operator;
	private String _programName;
	private String _description;
	private DateTime _occurenceTime;

	/**
	 * Attribute keys used to build the AttributeEngines and to look up entries in a
	 * ClassDeltaPolicy. Every key is supported in every version.
	 */
	public enum Attributes
	implements Versioned {

		type, 
		operator, 
		programName, 
		description, 
		occurenceTime;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	/**
	 * Singleton metadata engine for the class, registered as neither abstract nor final. The
	 * constructor is protected so the engine can be subclassed.
	 */
	public static class Engine
	extends ClassEngine 
	{

		public static final Engine instance = new Engine(ActivityLogInfo.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Public per-attribute engines, assigned only in initialise and read by every deep
		 * operation on ActivityLogInfo.
		 */
		public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _operator;
		public AttributeEngine<Attributes> _programName;
		public AttributeEngine<Attributes> _description;
		public AttributeEngine<Attributes> _occurenceTime;

		@Override
		protected void initialise() {
			super.initialise();
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._type = 
					new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._operator = 
					new AttributeEngine<Attributes>(Attributes.operator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._programName = 
					new AttributeEngine<Attributes>(Attributes.programName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._description = 
					new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// The occurrence time is wrapped in a ClassTypeEngine over DateTime's engine, so
			// equality, copy, validation and delta recurse into DateTime's own rules.
			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._occurenceTime = 
					new AttributeEngine<Attributes>(Attributes.occurenceTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public ActivityLogInfo create() {
			return new ActivityLogInfo();
		}

	}

}
