/*
 * Holds one regulation's location data: a regulation id string, a ReferenceLocation and a nullable
 * boolean toConfirm. Equality, copying, validation and delta computation each go attribute by
 * attribute through the AttributeEngine fields of the nested Engine singleton. Because a primitive
 * boolean cannot be null, toConfirm is paired with a null flag, and every consumer reads the flag
 * together with the value. validate and delta record each visited object, or object pair, in their
 * context so that a repeated reference reuses the stored result. Overloads without a context build
 * IEM contexts, and those without a version use 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class RegulationLocation
	implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared in delta to detect a type mismatch, and used as the key for the
	 * delta policy lookup in deltaAttributes.
	 */
	public static final String TYPE_ID = "_flight_shared_RegulationLocation";

	private String _regulationId;

	private ReferenceLocation _referenceLocation;

	private boolean _toConfirm;
	/**
	 * Starts true, so a new instance reports toConfirm as undefined until setToConfirm is called.
	 */
	private boolean _toConfirmNull = true;

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets the same id.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	public void setRegulationId(String _regulationId)
	{
		this._regulationId = _regulationId;
	}

	/**
		ID of the regulation
	**/
	public String getRegulationId()
	{
		return _regulationId;
	}

	public void setReferenceLocation(ReferenceLocation _referenceLocation)
	{
		this._referenceLocation = _referenceLocation;
	}

	/**
		Reference location of the regulation
	**/
	public ReferenceLocation getReferenceLocation()
	{
		return _referenceLocation;
	}

	public void setToConfirm(boolean _toConfirm)
	{
		this._toConfirm = _toConfirm;
		// Clearing the flag makes the value visible, so after setToConfirm(false) getToConfirm
		// returns false instead of throwing.
		this._toConfirmNull = false;
	}

	/**
		Value of toConfirm; throws UndefinedPrimitiveFieldException if the field is null
	**/
	public boolean getToConfirm()
	{
		if (this._toConfirmNull)
			throw new UndefinedPrimitiveFieldException("toConfirm");
		return _toConfirm;
	}

	/**
		Assign the 'null' value to the field toConfirm
	**/
	public void setToConfirmNull()
	{
		// Only the flag changes; the previous _toConfirm value stays in the field and is still
		// handed, together with the flag, to the attribute engines and to deepCopy.
		this._toConfirmNull = true;
	}

	public boolean isToConfirmNull()
	{
		return this._toConfirmNull;
	}

	public int hashCode()
	{
		// Every instance hashes to 0, which keeps hashCode consistent with the field-based equals
		// whatever the field values are.
		int code = 0;
		return code;
	}

	public final boolean equals(Object o)
	{
		// Anything that is not a ComplexModelObject, including null, is unequal. A
		// ComplexModelObject of another class reaches deepEquals and fails its instanceof test
		// there.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Builds a context with the DEFAULT validation context and the given role.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public RegulationLocation copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The identity check short-cuts comparing an object with itself. A null argument fails the
		// instanceof test below, so the result stays false.
		boolean equals = (this == o);
		if (equals == false) {
			if (o instanceof RegulationLocation) {
				RegulationLocation that = (RegulationLocation) o;
				// The && chain stops at the first differing attribute. toConfirm is compared as
				// value and null flag on both sides, not as the bare primitive.
				equals = (Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context)) &&
						 (Engine.instance._referenceLocation.deepEquals(this._referenceLocation, that._referenceLocation, context)) &&
						 (Engine.instance._toConfirm.deepEquals(this._toConfirm, this._toConfirmNull, that._toConfirm, that._toConfirmNull, context));
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// On a repeat visit the stored error, which may be null, is returned without validating
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object visited before validateClass means a reference back to it,
			// reached during its own validation, takes the wasVisited branch instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version in this class, so this step adds no error
		// here.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// This class has no element-level or extra validation errors, so ClassTypeEngine.add
		// receives null for both.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// errors starts as null, and each AttributeEngine.add result is fed into the next call, so
		// findings for all three attributes accumulate in one list.
		errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._referenceLocation.validate(_referenceLocation, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._toConfirm.validate(_toConfirm, _toConfirmNull, context, version));
		return errors;
	}

	public RegulationLocation deepCopy(CopyContext context)
	{
		// Creating the instance is kept apart from filling it, which deepCopyAttributes does on
		// the target it is given.
		RegulationLocation copy = new RegulationLocation();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(RegulationLocation copy, CopyContext context)
	{
		copy._regulationId = (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
		copy._referenceLocation = (ReferenceLocation) Engine.instance._referenceLocation.deepCopy(this._referenceLocation, context);
		copy._toConfirm = this._toConfirm;//No deep copy for primitives
		// The null flag is copied too, so an undefined toConfirm stays undefined in the copy.
		copy._toConfirmNull = this._toConfirmNull;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The delta is keyed by the pair of this object and o, so the same pair met again returns
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side gives a null delta of left FALSE and right TRUE: this object is
			// present and the other is null.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The matching type id checked above guards this cast.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationLocation) o, context);
				// A null list means no attribute differed, so delta stays null, which stands for
				// "no difference".
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visit details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(RegulationLocation that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// With no policy registered for this type, all three attributes are compared with their
		// default algorithms. Otherwise only the attributes the policy lists are compared, each
		// with the TypeDeltaAlgorithm the policy names for it.
		ClassDeltaPolicy classPolicy = context.getPolicy(RegulationLocation.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(this._referenceLocation, that._referenceLocation, context));
			// When the null flag is set, toConfirm is passed as null rather than as the stale
			// primitive. For example, undefined on one side and false on the other compares null
			// with FALSE.
			deltas = AttributeEngine.add(deltas, Engine.instance._toConfirm.delta(this._toConfirmNull ? null : Boolean.valueOf(this._toConfirm), that._toConfirmNull ? null : Boolean.valueOf(that._toConfirm), context));
		} else {
			if (classPolicy.containsAttribute(Attributes.regulationId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.referenceLocation)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
				deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocation.delta(this._referenceLocation, that._referenceLocation, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.toConfirm)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toConfirm);
				deltas = AttributeEngine.add(deltas, Engine.instance._toConfirm.delta(this._toConfirmNull ? null : Boolean.valueOf(this._toConfirm), that._toConfirmNull ? null : Boolean.valueOf(that._toConfirm), algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * The constants identify the attributes to the attribute engines and to ClassDeltaPolicy
	 * lookups.
	 */
	public static enum Attributes implements Versioned
	{
		regulationId,
		referenceLocation,
		toConfirm;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * Returns true for every version, so validateClass never reports an unsupported version for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * The singleton is built eagerly; its three attribute engine fields stay null until initialise
	 * assigns them.
	 */
	public static class Engine extends ClassEngine
	{
		public static final Engine instance = new Engine(RegulationLocation.class, false, false);

		public AttributeEngine<Attributes> _regulationId;
		public AttributeEngine<Attributes> _referenceLocation;
		public AttributeEngine<Attributes> _toConfirm;

		@SuppressWarnings({"unchecked", "rawtypes"})
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		protected void initialise()
		{
			super.initialise();

			// One empty set is shared by all three attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// regulationId is checked through a typedef engine wrapping RegulationIdEngine,
			// referenceLocation through ReferenceLocation's class engine, and toConfirm through a
			// plain boolean engine. Each attribute is given empty contextual engine and
			// optionality maps.
			TypeEngine regulationIdDefaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> regulationIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> regulationIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_regulationId = new AttributeEngine(Attributes.regulationId, true, regulationIdDefaultEngine, regulationIdContextualEngines, regulationIdContextualOptionality, affectingContexts);

			TypeEngine referenceLocationDefaultEngine = new ClassTypeEngine(ReferenceLocation.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> referenceLocationContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> referenceLocationContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_referenceLocation = new AttributeEngine(Attributes.referenceLocation, true, referenceLocationDefaultEngine, referenceLocationContextualEngines, referenceLocationContextualOptionality, affectingContexts);

			TypeEngine toConfirmDefaultEngine = new BooleanTypeEngine();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> toConfirmContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> toConfirmContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_toConfirm = new AttributeEngine(Attributes.toConfirm, true, toConfirmDefaultEngine, toConfirmContextualEngines, toConfirmContextualOptionality, affectingContexts);
		}

		/**
		 * The returned instance is empty, with toConfirm undefined.
		 */
		public RegulationLocation create()
		{
			return new RegulationLocation();
		}
	}
}
