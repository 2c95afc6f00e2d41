/*
 * Holds the release identifier, AIRAC cycle number and last-update time of a published data
 * release, and gives them equality, copying, validation and delta computation. Each of these
 * operations hands the work for each attribute to the singleton Engine, whose AttributeEngine
 * fields are built in initialise and read by the instance methods. The int cycle number is paired
 * with a null flag, so every operation can tell an unset value apart from zero. The short public
 * overloads of validate, delta and copy build an IEM context and forward to the versions that take
 * a context, and those record visited objects so a shared object is handled once.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

/**
 * This element provides information regarding the eAIP data release. <br>
 * Short name: AiracInfo
 * 
 */
public class  AiracInfo implements ModelClass {
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId; delta compares it to detect an object of another class, and
	 * deltaAttributes uses it to look up this class's delta policy.
	 */
	public static final String TYPE_ID = "_env_map_AiracInfo";

	private String _dataReleaseId;
	private int _airacNumber;
	/**
	 * Starts true, so a new instance reports the cycle number as unset; setAiracNumber clears it
	 * and setAiracNumberNull sets it again without touching _airacNumber.
	 */
	private boolean _airacNumberNull = true;
	private selveria.cfmu.cua.domain.DateTime _lastUpdate;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	* The identifier for the published data release.
	* 
	* @param dataReleaseId the value to set
	*/
	public void setDataReleaseId(String dataReleaseId) {
		_dataReleaseId = dataReleaseId;
	}

	/**
	* The identifier for the published data release.
	* 
	* @return the current value
	*/
	public String getDataReleaseId() {
		return _dataReleaseId;
	}

	/**
	* AIRAC cycle for this published data release
	* 
	* @param airacNumber the value to set
	*/
	public void setAiracNumber(int airacNumber) {
		_airacNumber = airacNumber;
		_airacNumberNull = false;
	}

	/**
	* AIRAC cycle for this published data release
	* 
	* @return the current value
	*/
	public int getAiracNumber() {
		// Reading an unset cycle throws rather than returning the default int, so callers should
		// check isAiracNumberNull first; a new instance throws here until, say, setAiracNumber(5)
		// has been called.
		if (_airacNumberNull) throw new UndefinedPrimitiveFieldException("airacNumber");
		return _airacNumber;
	}

	/**
	* Sets the {@link #getAiracNumber()} property to null.
	*/
	public void setAiracNumberNull() {
		// Only the flag changes; the old int stays in _airacNumber, but getAiracNumber hides it
		// and delta treats it as null.
		_airacNumberNull = true;
	}

	/**
	* Returns true if the {@link #getAiracNumber()} attribute has not been set.
	* 
	* @return true or false
	*/
	public boolean isAiracNumberNull() {
		return _airacNumberNull;
	}

	/**
	* Last update date-time of the published data.
	* 
	* @param lastUpdate the value to set
	*/
	public void setLastUpdate(selveria.cfmu.cua.domain.DateTime lastUpdate) {
		_lastUpdate = lastUpdate;
	}

	/**
	* Last update date-time of the published data.
	* 
	* @return the current value
	*/
	public selveria.cfmu.cua.domain.DateTime getLastUpdate() {
		return _lastUpdate;
	}
	
	@Override
	public int hashCode() {
		// Returns 0 for every instance whatever its fields hold, so objects that deepEquals calls
		// equal always share a hash code.
		int code=0;
		
		
		return code;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Any ComplexModelObject goes to deepEquals with a fresh IEM context, which still gives
		// false unless the argument is this object or an AiracInfo with matching attributes.
		if ( o instanceof ComplexModelObject ) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Default version for the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION 
		= NMVersion.getNMVersion(new int[]{24,0,0});
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role,CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in a fresh context with ValidationContext.DEFAULT, so no visited state
		// carries over from earlier calls.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role),  version);

	}//validate
	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context,  CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}//delta

	@Override
	public AiracInfo copy() {
		return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// A reference to the same object is equal at once; otherwise all three attributes must
		// match, and the cycle number is compared together with its flag, so an unset value
		// differs from a set 0.
		boolean __equals = this==o;
		if ( !__equals && o instanceof AiracInfo ) {
			AiracInfo that = (AiracInfo)o;
			__equals = 
				Engine.instance._dataReleaseId.deepEquals(this._dataReleaseId, that._dataReleaseId, context) &&
				Engine.instance._airacNumber.deepEquals(this._airacNumber, this._airacNumberNull, that._airacNumber, that._airacNumberNull, context) &&
				Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context);
		}
		return __equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError __error = null;
		// An object already seen in this context returns its stored result. setVisited runs before
		// validateClass, so a call that comes back to this object during validation takes this
		// branch and does not recurse.
		if (context.wasVisited(this))  __error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			 context.setVisited(this);
			 __error = validateClass(context, version);
			 // The result is stored even when it is null, which means no errors.
			 context.setVisitedDetails(this, __error);
		}
		return __error;
	}

	
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
	ClassTypeValidationError classTypeValidationError = null;
	// isSupportedBy returns true for every version here, so this branch is not entered and the
	// class-level error stays null.
	if ( !isSupportedBy(version) == true ) {
	classTypeValidationError = new ClassTypeValidationError();
		classTypeValidationError.setUnsupportedVersion(version.format(3));
	}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		// Merges the class-level error with the attribute errors under this type id; the element
		// error array and the error map are both passed as null.
		return (ClassTypeValidationError) ClassTypeEngine.add(typeId(),classTypeValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	// The list starts null; each attribute's result goes through AttributeEngine.add in
	// declaration order, and the returned list carries on to the next call.
	List<AttributeValidationError> attributeValidationErrors = null;
		// Attribute: dataReleaseId
		attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._dataReleaseId.validate(_dataReleaseId, context, version));
		// Attribute: airacNumber
		attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._airacNumber.validate(_airacNumber, _airacNumberNull, context, version));
		// Attribute: lastUpdate
		attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
	return attributeValidationErrors;
	}

	@Override
	public AiracInfo deepCopy(CopyContext context) {
		AiracInfo copy = new AiracInfo();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(AiracInfo copy, CopyContext context) {
			// The string and the DateTime are copied through their attribute engines with the
			// shared context, while the int and its flag are copied directly, so an unset cycle
			// stays unset in the copy.
			copy._dataReleaseId = (String) Engine.instance._dataReleaseId.deepCopy(this._dataReleaseId, context);
		copy._airacNumber = this._airacNumber;
		copy._airacNumberNull = this._airacNumberNull;
			copy._lastUpdate = (selveria.cfmu.cua.domain.DateTime) Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta classTypeDelta = null;
		// Visited state is keyed on the pair of this object and the argument, so the same pair met
		// again returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair)) classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else {
			 context.setVisited(identityPair);
			 // A null argument gives a null delta with left FALSE and right TRUE: this side is
			 // present and the other side is null.
			 if (o==null) {
				classTypeDelta = new ClassTypeDelta();
				BooleanTypeDelta booleanTypeDelta = new BooleanTypeDelta();
				booleanTypeDelta.setLeft(Boolean.FALSE);
				booleanTypeDelta.setRight(Boolean.TRUE);
				classTypeDelta.setNullDelta(booleanTypeDelta);
			} else if ( !typeId().equals(o.typeId())) {
				// A different type id is reported only as the two ids, left this type's id and
				// right o.typeId(), and no attributes are compared.
				classTypeDelta = new ClassTypeDelta();
				StringTypeDelta stringTypeDelta = new StringTypeDelta();
				stringTypeDelta.setLeft(typeId());
				stringTypeDelta.setRight(o.typeId());
				classTypeDelta.setTypeIdDelta(stringTypeDelta);
			} else {
			List<AttributeDelta> attributeDeltaList = deltaAttributes((AiracInfo)o, context);
			// A null list means no attribute differed, so classTypeDelta stays null and equal
			// objects give a null result.
			if ( attributeDeltaList != null ) {
				classTypeDelta = new ClassTypeDelta();
				classTypeDelta.setTypeId(typeId());
				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				attributeDeltaList.toArray(attributeDeltas);
				classTypeDelta.setAttributeDeltas(attributeDeltas);
			}
			}
			// Only non-null deltas are stored, though the pair was already marked visited above.
			if (classTypeDelta!=null) context.setVisitedDetails(identityPair, classTypeDelta);
		}
		return classTypeDelta;

	}

	protected List<AttributeDelta> deltaAttributes(AiracInfo that, DeltaContext context) {
		List<AttributeDelta> attributeDeltas = null;
		// With no policy for this type, every attribute is compared with the default algorithm.
		// With a policy, only the attributes it contains are compared, each with the algorithm it
		// assigns. In both cases the cycle number is boxed, or replaced by null when its flag is
		// set, so this unset and that set to 0 gives delta(null, 0).
		ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(AiracInfo.TYPE_ID);
		if ( policy == null ) {
			// Attribute: dataReleaseId
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._dataReleaseId.delta(
				_dataReleaseId, that._dataReleaseId,
				context));
			// Attribute: airacNumber
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._airacNumber.delta(
				_airacNumberNull ? null : _airacNumber, that._airacNumberNull ? null : that._airacNumber,
				context));
			// Attribute: lastUpdate
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._lastUpdate.delta(
				_lastUpdate, that._lastUpdate,
				context));
		} else {
			// Attribute: dataReleaseId
			if ( policy.containsAttribute(AiracInfo.Attributes.dataReleaseId) ) {
				// An attribute the policy does not contain is skipped and yields no delta, even if
				// its values differ.
				TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(AiracInfo.Attributes.dataReleaseId);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._dataReleaseId.delta(
					_dataReleaseId, that._dataReleaseId,
					deltaAlgorithm, context));
			}
			// Attribute: airacNumber
			if ( policy.containsAttribute(AiracInfo.Attributes.airacNumber) ) {
				TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(AiracInfo.Attributes.airacNumber);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._airacNumber.delta(
					_airacNumberNull ? null : _airacNumber, that._airacNumberNull ? null : that._airacNumber,
					deltaAlgorithm, context));
			}
			// Attribute: lastUpdate
			if ( policy.containsAttribute(AiracInfo.Attributes.lastUpdate) ) {
				TypeDeltaAlgorithm deltaAlgorithm = policy.getTypeDeltaAlgorithm(AiracInfo.Attributes.lastUpdate);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._lastUpdate.delta(
					_lastUpdate, that._lastUpdate,
					deltaAlgorithm, context));
			}
		}
		return attributeDeltas;
	}
	
	/**
	 * These constants are the keys that deltaAttributes passes to the policy lookups.
	 */
	public enum Attributes implements Versioned {
		dataReleaseId,
		airacNumber,
		lastUpdate;

		/**
		 * Every attribute counts as supported in every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Holds one AttributeEngine per attribute, reached through the static instance by the instance
	 * methods above; the fields are filled in initialise, not in the constructor.
	 */
	public static class Engine extends ClassEngine {
		public static final Engine instance = new Engine(AiracInfo.class, false, false);
		public AttributeEngine<AiracInfo.Attributes> _dataReleaseId;
		public AttributeEngine<AiracInfo.Attributes> _airacNumber;
		public AttributeEngine<AiracInfo.Attributes> _lastUpdate;
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> contextsAffectingOptionality;
			TypeEngine defaultEngine;
			@SuppressWarnings("rawtypes")
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			
			// All three attribute engines share this one set, and each gets its own new, empty
			// maps of contextual engines and optionality.
			contextsAffectingOptionality = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Attribute: dataReleaseId
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_dataReleaseId = new AttributeEngine<AiracInfo.Attributes>(Attributes.dataReleaseId, true, defaultEngine, contextualEngines, contextualOptionality, contextsAffectingOptionality);
			// Attribute: airacNumber
			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_airacNumber = new AttributeEngine<AiracInfo.Attributes>(Attributes.airacNumber, true, defaultEngine, contextualEngines, contextualOptionality, contextsAffectingOptionality);
			// Attribute: lastUpdate
			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_lastUpdate = new AttributeEngine<AiracInfo.Attributes>(Attributes.lastUpdate, true, defaultEngine, contextualEngines, contextualOptionality, contextsAffectingOptionality);
		}

		@Override
		public AiracInfo create() {
			// The new instance has every field unset, with the cycle flag true.
			return new AiracInfo();
		}
	} 

}
