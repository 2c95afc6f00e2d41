/*
 * Represents a unit header that adds a business identifier and a UnitType to the inherited
 * EnvObjectHeader data, and implements deep equality, validation, deep copy and delta computation
 * for it. Each operation delegates to the superclass first and then handles businessId and
 * unitType, in that order, through attribute engines held by the Engine singleton. Validation and
 * delta record visited objects or pairs in the context passed in, so looping graphs are walked
 * once and repeated visits return the stored result. The Attributes enum lists the names that a
 * delta policy may select.
 */
package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class UnitHeader extends EnvObjectHeader {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both typeId overloads return this value, and it keys the class delta policy lookup and the
	 * class validation error.
	 */
	public static final String TYPE_ID = "airspace_UnitHeader";
	
	/**
	 * Both fields are copied, compared, validated and diffed only through their engines in Engine,
	 * never with plain equals or assignment.
	 */
	private String _businessId;
	private UnitType _unitType;
	
	public UnitHeader() {
		super();
	}
	
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	/* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        return this;
    }
	
	@Override
	public String typeId(final Class<?> invokerClass) {
		final String id;
		
		// Returns TYPE_ID when the invoker is this class or EnvObjectHeader, its direct
		// superclass; any other class, such as Object.class, is resolved by super.typeId.
		if (invokerClass == UnitHeader.class || invokerClass == UnitHeader.class.getSuperclass()) {
			id = TYPE_ID;
		} else {
			id = super.typeId(invokerClass);
		}
		
		return id;
	}
	
	/**
	 * @param businessId The value to set.
	 */
	public void setBusinessId(final String businessId) {
		_businessId = businessId;
	}
	
	/**
	 * @return The value of this UnitHeader's businessId field.
	 */
	public String getBusinessId() {
		return _businessId;
	}
	
	/**
	 * @param unitType The value to set.
	 */
	public void setUnitType(final UnitType unitType) {
		_unitType = unitType;
	}
	
	/**
	 * @return The value of this UnitHeader's unitType field.
	 */
	public UnitType getUnitType() {
		return _unitType;
	}
	
	public int hashCode() {
		// The hash comes from the superclass alone, so headers that differ only in businessId or
		// unitType get the same hash.
		int code = super.hashCode();
		
		return code;
	}
	
	public UnitHeader copy() {
		// A new IEM copy context per call keeps copy state separate between calls.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;
		
		// Identity answers true at once; otherwise the inherited attributes must match and the
		// other object must be a UnitHeader before the fields are compared.
		if (!equals && super.deepEquals(o, context) && o instanceof UnitHeader) {
			final UnitHeader that = (UnitHeader)o;
			Engine engine = (Engine) Engine.instance;
			
			equals = engine._businessId.deepEquals(_businessId, that._businessId, context);
			// The && means unitType is compared only after businessId matched; a businessId
			// mismatch ends the check as false.
			equals = equals && engine._unitType.deepEquals(_unitType, that._unitType, context);
		}
		
		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error;
		
		// Marking the object visited before validateClass and storing the error afterwards stops a
		// cyclic graph from validating this header twice; later visits get the stored error.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);

			error = validateClass(context, version);
			
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or named errors exist for this class, so these two inputs are passed as
		// null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
			 final NMVersion version) {
		List<AttributeValidationError> errors = null;
		Engine engine = (Engine) Engine.instance;
		
		// Errors accumulate into an initially null list: businessId first, then unitType.
		errors = AttributeEngine.add(errors, engine._businessId.validate(_businessId, context, version));
		errors = AttributeEngine.add(errors, engine._unitType.validate(_unitType, context, version));
		
		return errors;
	}
	
	public UnitHeader deepCopy(final CopyContext context) {
		final UnitHeader copy = new UnitHeader();
		
		deepCopyAttributes(copy, context);
		
		return copy;
	}
	
	protected void deepCopyAttributes(final UnitHeader copy, final CopyContext context) {
		// The superclass copy runs first so inherited attributes are filled before this class's
		// fields.
		super.deepCopyAttributes(copy, context);
		Engine engine = (Engine) Engine.instance;
		
		copy._businessId = (String)engine._businessId.deepCopy(_businessId, context);
		copy._unitType = (UnitType)engine._unitType.deepCopy(_unitType, context);
	}
	
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The object pair identifies this comparison in the context, so a repeated or cyclic
		// comparison of the same two objects reuses the stored delta.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			
			// A null other object gives a null delta (false on the left, true on the right); a
			// typeId mismatch gives only a typeId delta and skips attributes; otherwise a delta
			// exists only when deltaAttributes returns a list.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitHeader)o, context);
				
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			// Only a non-null delta is stored as details, so a pair with no differences is marked
			// visited without details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(final UnitHeader that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		Engine engine = (Engine) Engine.instance;
		
		// Without a policy for TYPE_ID, both fields are diffed with their default algorithms. With
		// a policy, each field is diffed only if the policy lists it, using that field's
		// algorithm; for example, a policy listing only unitType leaves businessId out of the
		// result.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, engine._businessId.delta(_businessId, that._businessId, context));
			deltas = AttributeEngine.add(deltas, engine._unitType.delta(_unitType, that._unitType, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.businessId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
				deltas = AttributeEngine.add(deltas, engine._businessId.delta(_businessId, that._businessId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.unitType)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unitType);
				deltas = AttributeEngine.add(deltas, engine._unitType.delta(_unitType, that._unitType, algorithm, context));
			}
		}
		
		return deltas;
	}
	/**
	 * Names the attributes that a ClassDeltaPolicy can list; uuid and uid have no field here, and
	 * only businessId and unitType are diffed after the superclass deltas.
	 */
	public enum Attributes implements Versioned {
		uuid,
		uid,
		businessId,
		unitType;

		/**
		 * Every attribute is supported in every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static final class Engine extends EnvObjectHeader.Engine {
		/**
		 * Shared singleton for a concrete final class; each instance method casts it to reach
		 * _businessId and _unitType.
		 */
		public static final Engine instance = new Engine(UnitHeader.class, false, true);
		
		public AttributeEngine<Attributes> _businessId;
		/**
		 * Like _businessId, this engine is assigned only in initialise.
		 */
		public AttributeEngine<Attributes> _unitType;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			
			final HashSet<ValidationContext> affectingContexts = new HashSet<>();
			final TypeEngine defaultEngine;
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
			
			// businessId uses a typedef engine over UnitIdEngine, with empty contextual maps, so
			// no validation context overrides its engine or presence.
			defaultEngine = new TypedefTypeEngine(UnitIdEngine.instance);
			
			_businessId = new AttributeEngine<>(UnitHeader.Attributes.businessId,
					false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			// unitType gets its own enum engine and its own empty maps but shares the
			// affecting-context set with businessId; its second constructor argument is true,
			// where businessId passes false.
			final TypeEngine defaultEngine1 = new EnumTypeEngine(UnitType.Engine.instance);
			final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
			final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
			
			_unitType = new AttributeEngine<>(UnitHeader.Attributes.unitType,
					true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
		}
		
		/**
		 * Returns an empty header with both fields unset.
		 */
		public UnitHeader create() {
			return new UnitHeader();
		}
		
	}
}
