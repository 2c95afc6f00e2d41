/*
 * Holds a flow's category, name, note and its upstream and downstream FlowLocationElement arrays,
 * on top of the state it inherits from EnvObjectState. Copying, deep equality, validation and
 * delta computation all call the superclass first and then hand each of the five attributes, in
 * the same fixed order, to a matching AttributeEngine on the shared FlowState.Engine.instance.
 * Validation and delta record visited objects in their context, so shared or cyclic references are
 * handled once. The engine fields are only assigned in Engine.initialise, so it must have run
 * before any of those per-attribute calls.
 */
package selveria.cfmu.cua.domain.env.fw;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The five attributes are private and are read and written only through the getters and setters or
 * the engine-driven methods below.
 */
public class FlowState extends EnvObjectState {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and used as the key for this class's delta policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_fw_FlowState";

	private String _category;

	/**
	 * Walked by an ArrayTypeEngine whose elements are handled by FlowLocationElement's engine, as
	 * set up in Engine.initialise; upStream is configured the same way.
	 */
	private FlowLocationElement[] _downStream;

	private String _name;

	private String _note;

	private FlowLocationElement[] _upStream;

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The object itself is its delta identity.
	 */
	@Override
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Answers TYPE_ID when the caller is FlowState or its direct superclass; any other invoker
	 * class is resolved by the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		return (invokerClass != FlowState.class) && (invokerClass != FlowState.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
	}

	public void setCategory(String val) {
		_category = val;
	}

	public String getCategory() {
		return _category;
	}

	public void setDownStream(FlowLocationElement[] val) {
		_downStream = val;
	}

	public FlowLocationElement[] getDownStream() {
		return _downStream;
	}

	public void setName(String val) {
		_name = val;
	}

	public String getName() {
		return _name;
	}

	public void setNote(String val) {
		_note = val;
	}

	public String getNote() {
		return _note;
	}

	public void setUpStream(FlowLocationElement[] val) {
		_upStream = val;
	}

	public FlowLocationElement[] getUpStream() {
		return _upStream;
	}

	/**
	 * Keeps the inherited hash code; none of the five attributes below take part in it.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * A shortcut for deepCopy with a fresh copy context for the IEM exchange model.
	 */
	@Override
	public FlowState copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * The result is true at once for the same reference; otherwise the superclass comparison must
	 * pass and o must be a FlowState before any attribute is compared.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;

		if (!equals) {
			if (super.deepEquals(o, context) && (o instanceof FlowState)) {
				final FlowState tmp = (FlowState) o;

				// Each step is chained with &&, so comparison stops at the first attribute whose
				// engine reports a difference.
				equals = Engine.instance._category.deepEquals(_category, tmp._category, context);
				equals = equals && Engine.instance._downStream.deepEquals(_downStream, tmp._downStream, context);
				equals = equals && Engine.instance._name.deepEquals(_name, tmp._name, context);
				equals = equals && Engine.instance._note.deepEquals(_note, tmp._note, context);
				equals = equals && Engine.instance._upStream.deepEquals(_upStream, tmp._upStream, context);
			}
		}

		return equals;
	}

	/**
	 * Results are cached per object in the context, so validating an object graph visits each
	 * FlowState once.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
																															
		// A second visit, including one reached through a reference cycle, reuses the stored error
		// rather than validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before its attributes are validated, so a cycle that
			// leads back here takes the branch above instead of recursing without end.
			context.setVisited(this);

			error = validateClass(context, version);
			
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	/**
	 * The superclass error and this class's attribute errors are merged by ClassTypeEngine.add
	 * under this class's type id.
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class passes no element-level errors and no named validation-error map to the
		// merge.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
				emElementErrorsStr, validationErrorsStr);
		
		return error;
	}
	
	/**
	 * The list starts as null and each attribute's result is folded in through
	 * AttributeEngine.add, in the same order as in deepEquals.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._downStream.validate(_downStream, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._upStream.validate(_upStream, context, version));
		
		return errors;
	}
	
	/**
	 * A new empty FlowState is filled by deepCopyAttributes, so subclasses can reuse the attribute
	 * copying with their own instance.
	 */
	@Override
	public FlowState deepCopy(CopyContext context) {
		final FlowState copy = new FlowState();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(FlowState copy, CopyContext context) {
		// Inherited attributes are copied first, and then each of the five fields is copied
		// through its own engine and cast back to its field type.
		super.deepCopyAttributes(copy, context);

		copy._category = (String) Engine.instance._category.deepCopy(_category, context);
		copy._downStream = (FlowLocationElement[]) Engine.instance._downStream.deepCopy(_downStream, context);
		copy._name = (String) Engine.instance._name.deepCopy(_name, context);
		copy._note = (String) Engine.instance._note.deepCopy(_note, context);
		copy._upStream = (FlowLocationElement[]) Engine.instance._upStream.deepCopy(_upStream, context);
	}

	/**
	 * Compares this object with o and returns a ClassTypeDelta, or null when the attribute
	 * comparison yields no list.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The pair of both objects is the visited key, so the same pair is only compared once
		// within one context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null right-hand side is recorded as a null delta with left FALSE and right TRUE,
			// that is, present here but null on the other side.
			if (o == null) {
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else {
				// When the type ids differ, only the pair of ids is recorded and no attribute is
				// compared.
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// The cast is safe here because the type ids match, and TYPE_ID belongs to
					// this class.
					final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlowState) o, context);

					// A null list produces no delta at all, which is different from a delta with
					// an empty attribute array.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}

			// Only non-null deltas are stored as the visited details of this pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}

	/**
	 * Adds this class's attribute deltas to those returned by the superclass.
	 */
	protected List<AttributeDelta> deltaAttributes(FlowState that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// The policy is looked up by this class's TYPE_ID and decides which attributes are
		// compared and how.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		// With no policy, all five attributes are compared using each engine's default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._downStream.delta(_downStream, that._downStream, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._upStream.delta(_upStream, that._upStream, context));
		} else {
			// With a policy, an attribute is compared only if the policy lists it, and then with
			// the algorithm the policy names for it; attributes it leaves out add nothing.
			if (classPolicy.containsAttribute(Attributes.category)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
				deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.downStream)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.downStream);
				deltas = AttributeEngine.add(deltas, Engine.instance._downStream.delta(_downStream, that._downStream,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.note)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
				deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.upStream)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.upStream);
				deltas = AttributeEngine.add(deltas, Engine.instance._upStream.delta(_upStream, that._upStream, algorithm, context));
			}
		}
		
		return deltas;
	}

	/**
	 * Constants that name the attributes for the attribute engines and for delta policies.
	 */
	public enum Attributes implements Versioned {
		period,

		category,

		downStream,

		name,

		note,

		upStream
		;

		/**
		 * Returns true for every constant, so every NMVersion supports each attribute.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	/**
	 * Every NMVersion supports the whole class.
	 */
	@Override
	public boolean isSupportedBy(NMVersion supportedVersion) {
		return true;
	}

	/**
	 * The per-class engine that holds one AttributeEngine for each attribute of FlowState.
	 */
	public static class Engine extends EnvObjectState.Engine {

		/**
		 * The single shared engine through which all FlowState instances reach their attribute
		 * engines.
		 */
		public static final FlowState.Engine instance = new FlowState.Engine(FlowState.class, false, false);

		/**
		 * Like the four fields below, this one stays null until initialise assigns it.
		 */
		public AttributeEngine<Attributes> _category;

		public AttributeEngine<Attributes> _downStream;

		public AttributeEngine<Attributes> _name;

		public AttributeEngine<Attributes> _note;

		public AttributeEngine<Attributes> _upStream;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Builds the five attribute engines after the superclass ones, each with a default type
		 * engine, empty per-context engine and optionality maps, and the one shared set of
		 * affecting contexts.
		 */
		@Override
		protected void initialise() {
			super.initialise();

			// shared by all attribute engines of this class
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			{
				// category, name and note each use a StringTypeEngine for the IEM exchange model
				// with the same arguments.
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_category = new AttributeEngine<Attributes>(Attributes.category, true,
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// downStream and upStream each get an array engine whose elements are handled by a
				// ClassTypeEngine over FlowLocationElement's shared engine.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
						FlowLocationElement.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_downStream = new AttributeEngine<Attributes>(Attributes.downStream, true,
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_name = new AttributeEngine<Attributes>(Attributes.name, true,
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_note = new AttributeEngine<Attributes>(Attributes.note, true,
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
						FlowLocationElement.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_upStream = new AttributeEngine<Attributes>(Attributes.upStream, true,
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Gives the engine a way to build a new, empty FlowState.
		 */
		@Override
		public FlowState create() {
			return new FlowState();
		}
	}
}
