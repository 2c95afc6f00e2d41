/*
 * Models an update configuration made of a Period and a VirtualConfigurationId, and gives it the
 * model-object operations: deep equality, validation, deep copy and delta. The nested Engine
 * singleton builds one AttributeEngine per attribute in initialise. Every instance operation
 * delegates attribute work to Engine.instance._period and _configId, so those fields must be set
 * before any of them runs. Validation and delta record each visited object or object pair in their
 * context, so shared or cyclic references are processed once and later visits reuse the stored
 * result. Overloads without a version or context fill in version 24.0.0 and the IEM exchange
 * model.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;



public class UpdateConfig implements selveria.cfmu.common.em.ModelClass {
	/**
	 * Names the two attributes; the constants key the attribute engines and the lookups in a
	 * ClassDeltaPolicy, and each constant reports support for every version.
	 */
	public static enum Attributes implements Versioned {
		period, configId;

		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
			return true;
		}
	}


	public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
		/**
		 * Shared engine used by all instances; the two flags mark the class as neither abstract
		 * nor final.
		 */
		public static final Engine instance = new Engine(UpdateConfig.class, false, false);

		/**
		 * Null until initialise runs, yet deepEquals, validate, deepCopy and delta all dereference
		 * both fields.
		 */
		public selveria.cfmu.common.em.engine.AttributeEngine<UpdateConfig.Attributes> _period;
		public selveria.cfmu.common.em.engine.AttributeEngine<UpdateConfig.Attributes> _configId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
	         super.initialise();
	         // One set of affecting contexts is shared by both attribute engines rather than one
	         // set per attribute.
	         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	         {
	            // The period is typed by Period's class engine; the contextual maps stay empty, so
	            // no context overrides the engine or the presence rule of this attribute.
	            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
	            Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine>();
	            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
	            _period = new AttributeEngine<UpdateConfig.Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	         }
	         {
	            // Same setup for configId, typed by the VirtualConfigurationId class engine.
	            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new ClassTypeEngine(VirtualConfigurationId.Engine.instance);
	            Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine>();
	            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
	            _configId = new AttributeEngine<UpdateConfig.Attributes>(Attributes.configId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	         }
		}

		@Override
		public UpdateConfig create() {
			return new UpdateConfig();
		}
	}

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_UpdateConfig";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets the same type id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	
	private Period _period;

	public void setPeriod(Period _period) {
		this._period = _period;
	}

	public Period getPeriod() {
		return this._period;
	}
	
	private VirtualConfigurationId _configId;

	public void setConfigId(VirtualConfigurationId _configId) {
		this._configId = _configId;
	}

	public VirtualConfigurationId getConfigId() {
		return this._configId;
	}


	/**
	 * Every instance hashes to 0, which stays consistent with the attribute-based equals below
	 * even after setters change the attributes.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is unequal; otherwise a fresh IEM equals context
	 * is built for each call.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ComplexModelObject) {
			return this.deepEquals((ComplexModelObject) o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Chains to the versioned overload with CURRENT_VERSION, which wraps the string argument in a
	 * DEFAULT ValidateContext and ends in validate(context, version).
	 */
	@Override
	public final ClassTypeValidationError validate(String __OC__) {
		return validate(__OC__, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String __OC__, NMVersion __NM_VERSION__) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, __OC__), __NM_VERSION__);
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * A fresh IEM delta context per call means nothing visited in earlier calls is reused.
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public UpdateConfig copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference short-circuits to true and a non-UpdateConfig stays false; period is
	 * compared first and configId only when the periods match, each through its attribute engine
	 * with the caller's context.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			if (o instanceof UpdateConfig) {
				UpdateConfig that = (UpdateConfig) o;
				equals = Engine.instance._period.deepEquals(this._period, that._period, context);
				if (equals) {
					equals = Engine.instance._configId.deepEquals(this._configId, that._configId, context);
				}
			}
		}

		return equals;
	}

	/**
	 * Results are memoised per context: the object is marked visited before validateClass runs, so
	 * recursion back into it does not validate it again, and a later visit returns the stored
	 * error, which may be null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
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

	protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;

		// isSupportedBy returns true in this class, so this error appears only if a subclass
		// overrides it.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}


		// This class has no element errors or named validation errors, so both are passed to the
		// merge as null.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


		String[] emElementErrorsStr = null;


		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;


		// ClassTypeEngine.add merges the version error and the attribute errors under this type
		// id.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);


		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
		// Starts null and is threaded through AttributeEngine.add, period first and then configId.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._period.validate(this._period, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._configId.validate(this._configId, context, version));

		return errors;
	}

	

	/**
	 * The new object starts empty and is filled by deepCopyAttributes using the caller's copy
	 * context.
	 */
	@Override
	public UpdateConfig deepCopy(final CopyContext context) {
		UpdateConfig copy = new UpdateConfig();

		deepCopyAttributes(copy, context);

		return copy;
	}
	
	protected void deepCopyAttributes(final UpdateConfig copy, final CopyContext context) {
		// The casts rely on each attribute engine returning the attribute's own type.
		copy._period = (Period) Engine.instance._period.deepCopy(this._period, context);
		copy._configId = (VirtualConfigurationId) Engine.instance._configId.deepCopy(this._configId, context);
	}
	


	
	/**
	 * Memoised per (this, o) identity pair. Against null it reports a null delta with left FALSE
	 * and right TRUE; against another type id it reports only the two type ids; against another
	 * UpdateConfig it reports the attribute deltas, or stays null when there are none.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);


			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else {
				// The cast to UpdateConfig below is guarded only by this type id check.
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((UpdateConfig) o, context);
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}

			// A null result, meaning no difference, is not stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;

	}

	/**
	 * Without a policy for this type id both attributes are compared with their default
	 * algorithms. With one, only the attributes the policy lists are compared, each with the
	 * policy's algorithm; a policy naming only period skips configId entirely.
	 */
	protected List<AttributeDelta> deltaAttributes(UpdateConfig that, DeltaContext context) {
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(typeId());
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._configId.delta(this._configId, that._configId, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.period)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.configId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configId);
				deltas = AttributeEngine.add(deltas, Engine.instance._configId.delta(this._configId, that._configId, algorithm, context));
			}
		}
		return deltas;
	}


	/**
	 * Accepts every version.
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
		return true;
	}
}
