/*
 * Models an exchange-model object that adds an identifier string and a capacity category to
 * LocationQuerySelection. Copy, deep equality, validation and delta each handle the inherited part
 * first and then pass the two added fields to the attribute engines on Engine.instance. Those
 * engines stay null until initialise runs. Validation and delta use the supplied context to
 * remember objects or pairs already processed and return the stored result on a revisit. A
 * ClassDeltaPolicy found under TYPE_ID can restrict the delta to a subset of the two attributes.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class AzLocationQuerySelection extends LocationQuerySelection {
	private static final long serialVersionUID = 1L;

	/**
	 * The type id
	 */
	public static final String TYPE_ID = "_atfcm_AzLocationQuerySelection";

	/**
	 * Identifier handled by a typedef engine over SetOfAerodromesIdEngine; it stays null until
	 * setAzId is called.
	 */
	private String _azId;
	private CapacityCategory _capacityCategory;

	public AzLocationQuerySelection() {
	}

	/**
	 * Constants naming the two added attributes, used as keys when querying a class delta policy;
	 * every constant claims support for any version.
	 */
	public enum Attributes implements Versioned {
		azId,
		capacityCategory;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Accepts every NM version; the argument is not examined.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the instance itself.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Invoked with this class or LocationQuerySelection.class, it returns
	 * "_atfcm_AzLocationQuerySelection"; any other invoker class is resolved by the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if (invokerClass != AzLocationQuerySelection.class && invokerClass != AzLocationQuerySelection.class.getSuperclass()) {
			return super.typeId(invokerClass);
		}
		
		return TYPE_ID;
	}

	public void setAzId(String _azId) {
		this._azId = _azId;
	}

	public String getAzId() {
		return _azId;
	}

	public void setCapacityCategory(CapacityCategory _capacityCategory) {
		this._capacityCategory = _capacityCategory;
	}

	public CapacityCategory getCapacityCategory() {
		return _capacityCategory;
	}

	/**
	 * Only the superclass hash is used, so azId and capacityCategory never change the hash code.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		
		return code;
	}

	/**
	 * Deep copy under a new IEM copy context.
	 */
	@Override
	public AzLocationQuerySelection copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal immediately; otherwise the superclass comparison, the type check
	 * and both field comparisons must all succeed, and evaluation stops at the first failure.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context) && (o instanceof AzLocationQuerySelection)) {
			AzLocationQuerySelection that = (AzLocationQuerySelection) o;
			
			equals = (Engine.instance._azId.deepEquals(this._azId, that._azId, context)
						&& Engine.instance._capacityCategory.deepEquals(this._capacityCategory, that._capacityCategory, context));
		}

		return equals;
	}

	/**
	 * Validation result is cached per object in the context, so repeated references in one graph
	 * are validated once.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		// check if object already visited
		ClassTypeValidationError error = null;
		
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// validate object
			context.setVisited(this);
			// The object is already marked visited here, so a cycle back to it reads the cache
			// instead of recursing.
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);	
		}

		return error;
	}

	/**
	 * Merges the superclass's class error with this class's attribute errors under this type id;
	 * the element and named error inputs are null because there are none to add.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	/**
	 * Threads a list that starts as null through AttributeEngine.add, first for azId and then for
	 * capacityCategory.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._azId.validate(_azId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._capacityCategory.validate(_capacityCategory, context, version));
		return errors;
	}

	/**
	 * Creates a blank instance and delegates the field copying, which lets subclasses reuse
	 * deepCopyAttributes.
	 */
	@Override
	public AzLocationQuerySelection deepCopy(CopyContext context) {
		AzLocationQuerySelection copy = new AzLocationQuerySelection();
		
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AzLocationQuerySelection copy, CopyContext context) {
		// The superclass copies its attributes first; each added field is then copied by its
		// engine and cast back.
		super.deepCopyAttributes(copy, context);
		copy._azId = (String) Engine.instance._azId.deepCopy(this._azId, context);
		copy._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory.deepCopy(this._capacityCategory, context);
	}

	/**
	 * Checks in order whether the other object is null, whether the type ids differ, and whether
	 * any attributes differ; it returns null when none applies.
	 */
	@SuppressWarnings("rawtypes")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Identity-based pair of the two objects, used as the visit key so the same comparison is
		// not repeated.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		// check if visited
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (o == null) {
				// This side exists and the other is null, recorded as left false, right true.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// With different type ids, only the two ids are recorded and the attributes are
				// skipped.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// type ids are the same, try to figure out more detailed
				// difference
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AzLocationQuerySelection) o, context);
				
				// A null list means no differences, leaving delta null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Nothing is stored in the visited details when no difference was found.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	@SuppressWarnings("rawtypes")
	protected List<AttributeDelta> deltaAttributes(AzLocationQuerySelection that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// With no policy, both fields are compared with their default algorithms; otherwise only
		// the listed attributes are compared, each with the policy's algorithm. A policy listing
		// only azId leaves capacityCategory uncompared.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(this._azId, that._azId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.azId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.azId);
			    deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(this._azId, that._azId, algorithm, context));
			}
            if (classPolicy.containsAttribute(Attributes.capacityCategory)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
			    deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, algorithm, context));
			}
		}

		return deltas;
	}
	
	/**
	 * Per-class engine holding the two field engines and a factory for blank instances.
	 */
	public static class Engine extends LocationQuerySelection.Engine {
		/**
		 * Singleton that all instance methods read their field engines from.
		 */
		public static final Engine instance = new Engine(AzLocationQuerySelection.class, false, false);

		public AttributeEngine<Attributes> _azId;
		public AttributeEngine<Attributes> _capacityCategory;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Runs the superclass initialisation first, then creates one engine per field with empty
		 * contextual maps, so each field uses only its default engine.
		 */
		protected void initialise() {
			super.initialise();

			// One shared set passed to both attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			{
				// set the default engine for the attribute type
				TypeEngine defaultEngine = new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
				// prepare contextual engines
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>(); // contextual engines
				// prepare contextual optionality
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>(); // contextual optionality
				
				// The identifier uses a typedef engine over SetOfAerodromesIdEngine.
				this._azId = new AttributeEngine<Attributes>(Attributes.azId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// set the default engine for the attribute type
				TypeEngine defaultEngine = new EnumTypeEngine(CapacityCategory.Engine.instance);
				// prepare contextual engines
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>(); // contextual engines
				// prepare contextual optionality
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>(); // contextual optionality
				
				// The capacity category uses the CapacityCategory enum engine.
				this._capacityCategory = new AttributeEngine<Attributes>(Attributes.capacityCategory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Returns a blank instance with both fields null.
		 */
		public AzLocationQuerySelection create() {
			return new AzLocationQuerySelection();
		}
	}
}
