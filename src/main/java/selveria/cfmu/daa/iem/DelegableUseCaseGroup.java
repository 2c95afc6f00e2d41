/*
 * Holds a group's id, name and list of DelegableUseCase entries, and implements the model-object
 * operations over them: equality, validation, deep copy and delta computation. Each operation
 * walks the three attributes in the order id, name, usecases and hands every value to the matching
 * AttributeEngine on the singleton Engine, which decides how the strings and the nested use-case
 * list are compared, copied, validated or diffed. Validation and delta both mark the object as
 * visited in their context before descending, so a group reached again in the same traversal is
 * not walked twice. The overloads without a context build a fresh IEM context, and those without a
 * version use CURRENT_VERSION.
 */
package selveria.cfmu.daa.iem;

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

public class DelegableUseCaseGroup implements ModelClass {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "daa_DelegableUseCaseGroup";
	private String _id;
	private String _name;
	private List<DelegableUseCase> _usecases;

	/**
	 * Attribute keys used by the engines and by ClassDeltaPolicy lookups; each constant reports
	 * itself supported by every version.
	 */
	public enum Attributes implements Versioned {
		id, name, usecases;
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
		return true;
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return TYPE_ID;
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public String getId() {
		return this._id;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public String getName() {
		return this._name;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * up in this group.
	 */
	public void setUsecases(List<DelegableUseCase> _usecases) {
		this._usecases = _usecases;
	}

	/**
	 * Returns the field itself, so a caller can change the group's list through it.
	 */
	public List<DelegableUseCase> getUsecases() {
		return this._usecases;
	}

	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
		// comparison runs with a new IEM EqualsContext.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * Version used by the validate overloads that take no version argument.
	 */
	static private final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {

		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public DelegableUseCaseGroup copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The identity check settles the case where o is this object. Otherwise o must be a
	 * DelegableUseCaseGroup, and the attributes are compared in order: the first mismatch stops
	 * the chain, so later attributes are not compared.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof DelegableUseCaseGroup) {
			DelegableUseCaseGroup that = (DelegableUseCaseGroup) o;
			equals = Engine.instance._id.deepEquals(this._id, that._id, context)
					&& Engine.instance._name.deepEquals(this._name, that._name, context)
					&& Engine.instance._usecases.deepEquals(this._usecases, that._usecases, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
		ClassTypeValidationError error = null;
		// A group already seen in this context gets the details stored for it instead of a second
		// validation, which also stops recursion through the use-case list from coming back into
		// this object.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked before validateClass runs, so any nested path that reaches this
			// group again during the same pass sees it as visited.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy as written here accepts every version, so error stays null unless an
		// override rejects the version.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class supplies no element-level errors and no named error map, so both are passed
		// as null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			selveria.cfmu.cua.NMVersion version) {
		// The list starts null and goes through AttributeEngine.add once per attribute, in the
		// same id, name, usecases order used everywhere else.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._usecases.validate(this._usecases, context, version));
		return errors;
	}

	@Override
	public DelegableUseCaseGroup deepCopy(CopyContext context) {
		// Copies are always plain DelegableUseCaseGroup instances, and each attribute is copied
		// through its engine with the shared context.
		DelegableUseCaseGroup copy = new DelegableUseCaseGroup();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DelegableUseCaseGroup copy, CopyContext context) {
		copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
		copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
		// The list engine copies the use cases through the DelegableUseCase class engine and
		// receives the same CopyContext.
		copy._usecases = (List) Engine.instance._usecases.deepCopy(this._usecases, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed on the (this, o) pair, so the same group compared with two different
		// objects counts as two separate visits.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null o yields a null delta with left FALSE and right TRUE, meaning this side is
			// not null and the other side is.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast depends on o reporting the same type id as this class.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DelegableUseCaseGroup) o, context);
				// When deltaAttributes returns null, delta stays null, nothing is stored as
				// visited details, and the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	protected List<AttributeDelta> deltaAttributes(DelegableUseCaseGroup that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy for this type, all three attributes are diffed with their default
		// algorithms. With a policy, only the attributes it lists are diffed, each with the
		// algorithm it names. For example, a policy listing only name produces at most a name
		// delta, even if id and usecases differ.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._usecases.delta(this._usecases, that._usecases, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.id)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.usecases)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usecases);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._usecases.delta(this._usecases, that._usecases, algorithm, context));
			}
		}
		return deltas;
	}

	static public class Engine extends ClassEngine {
		/**
		 * A single shared instance; every DelegableUseCaseGroup looks up its attribute engines
		 * here.
		 */
		public static final Engine instance = new Engine(DelegableUseCaseGroup.class, false, false);
		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _name;
		public AttributeEngine<Attributes> _usecases;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
			TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine1, contextualEngines1,
					contextualOptionality1, affectingContexts);
			// The use-case list is handled by a list engine whose elements go through
			// DelegableUseCase's own class engine, so copy, equality, validation and delta all
			// descend into each use case.
			TypeEngine defaultEngine2 = new ListTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(DelegableUseCase.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._usecases = new AttributeEngine<Attributes>(Attributes.usecases, false, defaultEngine2, contextualEngines2,
					contextualOptionality2, affectingContexts);
		}

		@Override
		public DelegableUseCaseGroup create() {
			return new DelegableUseCaseGroup();
		}
	}
}
