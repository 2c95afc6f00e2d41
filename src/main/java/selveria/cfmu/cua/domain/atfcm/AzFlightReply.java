/*
 * Models an exchange-model object that adds three attributes to FlightReply: an identifier string,
 * a capacity category and a yes/no status. Copying, deep equality, validation and delta
 * computation each run the superclass step first, then pass every added field to its attribute
 * engine on the static Engine.instance. Those engines are null until Engine.initialise assigns
 * them. Validation and delta record visits in the supplied context, keyed by this object or by an
 * identity pair, and reuse the stored result on a later visit. A ClassDeltaPolicy registered under
 * TYPE_ID limits which attributes the delta compares.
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
public class AzFlightReply extends FlightReply {
	private static final long serialVersionUID = 1L;

	/**
	 * The type id
	 */
	public static final String TYPE_ID = "_atfcm_AzFlightReply";

	/**
	 * Identifier handled by a typedef engine over SetOfAerodromesIdEngine; it stays null until
	 * setAzId is called, because the constructor assigns nothing.
	 */
	private String _azId;
	private CapacityCategory _capacityCategory;
	private StatusYesNo _includeInvisibleFlights;

	public AzFlightReply() {
	}

	/**
	 * Constants naming the attributes this class adds; deltaAttributes asks the class delta policy
	 * about them, and every constant reports support for any version.
	 */
	public enum Attributes implements Versioned {
		azId,
		capacityCategory,
		includeInvisibleFlights;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * Accepts every NM version without looking at the argument.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so two distinct instances never share one.
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Answers TYPE_ID when the invoker is this class or its direct superclass, and defers to the
	 * superclass for any other invoker; for example, FlightReply.class yields
	 * "_atfcm_AzFlightReply".
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if (invokerClass != AzFlightReply.class && invokerClass != AzFlightReply.class.getSuperclass()) {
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

	public void setIncludeInvisibleFlights(StatusYesNo _includeInvisibleFlights) {
		this._includeInvisibleFlights = _includeInvisibleFlights;
	}

	public StatusYesNo getIncludeInvisibleFlights() {
		return _includeInvisibleFlights;
	}

	/**
	 * Returns the superclass hash unchanged, so the three fields added here never affect the hash
	 * code.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		
		return code;
	}

	/**
	 * Deep copy with a fresh copy context for the IEM exchange model.
	 */
	@Override
	public AzFlightReply copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once; otherwise the superclass must agree, the argument must
	 * be an AzFlightReply, and the three fields must match through their engines.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context) && (o instanceof AzFlightReply)) {
			AzFlightReply that = (AzFlightReply) o;
			
			// The && chain stops at the first field that differs, so later engines are not
			// consulted.
			equals = (Engine.instance._azId.deepEquals(this._azId, that._azId, context)
						&& Engine.instance._capacityCategory.deepEquals(this._capacityCategory, that._capacityCategory, context)
						&& Engine.instance._includeInvisibleFlights.deepEquals(this._includeInvisibleFlights, that._includeInvisibleFlights, context));
		}

		return equals;
	}

	/**
	 * Caches the validation result per object in the context, so an object reached several times
	 * in one graph is validated once and then answered from the stored details.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		// check if object already visited
		ClassTypeValidationError error = null;
		
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// validate object
			context.setVisited(this);
			// Marking the object visited before this call means any re-entry during its own
			// validation takes the cached branch instead of recursing again.
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);	
		}

		return error;
	}

	/**
	 * Starts from the superclass's class error and merges this class's attribute errors into it
	 * under this type id; no element-level or named validation errors are supplied, so both are
	 * passed as null.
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
	 * Starts from a null list and threads it through AttributeEngine.add for each field in
	 * declaration order, with each field's engine validating it for the given version.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._azId.validate(_azId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._capacityCategory.validate(_capacityCategory, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._includeInvisibleFlights.validate(_includeInvisibleFlights, context, version));
		return errors;
	}

	/**
	 * Builds an empty instance and lets deepCopyAttributes fill it, so a subclass can reuse the
	 * attribute copy on its own instance.
	 */
	@Override
	public AzFlightReply deepCopy(CopyContext context) {
		AzFlightReply copy = new AzFlightReply();
		
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AzFlightReply copy, CopyContext context) {
		// Inherited attributes are copied first; each added field is then copied by its engine,
		// and the result is cast back to the field type.
		super.deepCopyAttributes(copy, context);
		copy._azId = (String) Engine.instance._azId.deepCopy(this._azId, context);
		copy._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory.deepCopy(this._capacityCategory, context);
		copy._includeInvisibleFlights = (StatusYesNo) Engine.instance._includeInvisibleFlights.deepCopy(this._includeInvisibleFlights, context);
	}

	/**
	 * Returns null when no difference is found; otherwise a ClassTypeDelta that records a null
	 * mismatch, a type mismatch or the differing attributes, in that order of checks.
	 */
	@SuppressWarnings("rawtypes")
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Pairs both objects by identity so a comparison already started between the same two
		// instances is answered from the context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		// check if visited
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// Here this side is non-null and the other is null, so the null delta reads left
			// false, right true.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// When the type ids differ, attributes are not compared; only the two ids are
				// recorded, for example "_atfcm_AzFlightReply" against the other object's id.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// type ids are the same, try to figure out more detailed
				// difference
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AzFlightReply) o, context);
				
				// A null list means no attribute differed, so delta stays null and the method
				// returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a found difference is stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	@SuppressWarnings("rawtypes")
	protected List<AttributeDelta> deltaAttributes(AzFlightReply that, DeltaContext context) {
		// The inherited attribute deltas come first, and this class's deltas are appended to that
		// list.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// Without a policy, all three fields are compared with their default algorithms; with a
		// policy, only the attributes it lists are compared, each with the policy's algorithm. For
		// example, a policy listing only capacityCategory skips azId and includeInvisibleFlights.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(this._azId, that._azId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.azId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.azId);
			    deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(this._azId, that._azId, algorithm, context));
			}
            if (classPolicy.containsAttribute(Attributes.capacityCategory)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
			    deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, algorithm, context));
			}
            if (classPolicy.containsAttribute(Attributes.includeInvisibleFlights)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
			    deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
			}
		}

		return deltas;
	}
	
	/**
	 * Holds one attribute engine per added field, plus a factory for empty instances; the field
	 * engines are assigned only when initialise runs.
	 */
	public static class Engine extends FlightReply.Engine {
		/**
		 * Shared singleton that every instance method above reads its field engines from.
		 */
		public static final Engine instance = new Engine(AzFlightReply.class, false, false);

		public AttributeEngine<Attributes> _azId;
		public AttributeEngine<Attributes> _capacityCategory;
		public AttributeEngine<Attributes> _includeInvisibleFlights;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * Calls the superclass first so the inherited engines exist, then builds one engine per
		 * added field with empty contextual engine and optionality maps, so only the default
		 * engine applies.
		 */
		protected void initialise() {
			super.initialise();

			// A single set instance is handed to all three attribute engines, so they share it.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			{
				// set the default engine for the attribute type
				TypeEngine defaultEngine = new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
				// prepare contextual engines
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>(); // contextual engines
				// prepare contextual optionality
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>(); // contextual optionality
				
				// Identifier values go through a typedef engine wrapping SetOfAerodromesIdEngine.
				this._azId = new AttributeEngine<Attributes>(Attributes.azId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// set the default engine for the attribute type
				TypeEngine defaultEngine = new EnumTypeEngine(CapacityCategory.Engine.instance);
				// prepare contextual engines
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>(); // contextual engines
				// prepare contextual optionality
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>(); // contextual optionality
				
				// Capacity category values go through the enum engine of CapacityCategory.
				this._capacityCategory = new AttributeEngine<Attributes>(Attributes.capacityCategory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// set the default engine for the attribute type
				TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
				// prepare contextual engines
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>(); // contextual engines
				// prepare contextual optionality
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>(); // contextual optionality
				
				// The yes/no status goes through the enum engine of StatusYesNo.
				this._includeInvisibleFlights = new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Produces an empty instance whose fields are all null.
		 */
		public AzFlightReply create() {
			return new AzFlightReply();
		}
	}
}
