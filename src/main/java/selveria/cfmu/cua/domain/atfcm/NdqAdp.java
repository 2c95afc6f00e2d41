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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * ADP status filter options.  Returns all ADP regulations that comply with the filter options.
 */
public class NdqAdp
		extends Query
{

//---------------------------------------------------------------------------------------------
// Serialisation Fields and Methods
//---------------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

//---------------------------------------------------------------------------------------------
// Type Identifiers
//_atfcm_NdqAdp
//---------------------------------------------------------------------------------------------

	/**
	 * The Exchange Model type id for this class, or any sub-class.<p/>
	 */
	static public final String TYPE_ID = "_atfcm_NdqAdp";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	* The Delta id for this instance.
	*/
	@Override
	public Object deltaId() {
		// The instance itself is the delta id, so deltas match objects by identity rather than by
		// attribute values.
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
    	// The direct superclass is matched too, so a lookup made from the superclass on this
    	// instance still yields this class's id. Any other invoker is resolved by the superclass.
    	if (invokerClass == NdqAdp.class ||
				invokerClass == NdqAdp.class.getSuperclass()) {
			return TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
  	}

//---------------------------------------------------------------------------------------------
// Value Fields
//---------------------------------------------------------------------------------------------

	private AdpIdReg _adpId;
	
	public void setAdpId(AdpIdReg adpId) {
		_adpId = adpId;
	}
	
	public AdpIdReg getAdpId() {
		return _adpId;
	}
	private PublicationStatus _publicationStatus;
	
	public void setPublicationStatus(PublicationStatus publicationStatus) {
		_publicationStatus = publicationStatus;
	}
	
	public PublicationStatus getPublicationStatus() {
		return _publicationStatus;
	}
	private String _regulationId;
	
	public void setRegulationId(String regulationId) {
		_regulationId = regulationId;
	}
	
	public String getRegulationId() {
		return _regulationId;
	}
	private String[] _trafficVolumeSetId;
	
	/**
	 * The array is stored as given, not copied, so later changes by the caller show through this
	 * object and through what the getter returns.
	 */
	public void setTrafficVolumeSetId(String[] trafficVolumeSetId) {
		_trafficVolumeSetId = trafficVolumeSetId;
	}
	
	public String[] getTrafficVolumeSetId() {
		return _trafficVolumeSetId;
	}

//---------------------------------------------------------------------------------------------
// Value Methods
//---------------------------------------------------------------------------------------------
	/**
	 * Whether this version of the Network Manager supports the given class, property or enumerated value.<p/>
	 *
	 * @return true if the given entity is supported in this version of the model.
	 */
	@Override
	public boolean isSupportedBy(NMVersion modelVersion) {
		// Supported by every NMVersion.
		return true;
	}

	/**
	 * The class-defined attributes in the current version of the model.<p/>
	 */
	public enum Attributes
			implements Versioned {

		adpId,
		publicationStatus,
		regulationId,
		trafficVolumeSetId
		;

		@Override
		public boolean isSupportedBy(NMVersion modelVersion) {
			// Every attribute is supported by every NMVersion.
			return true;
		}
	}


	/**
	 * Calculates a hash code for this object.<p/>
	 *
	 * @return the hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// None of the four attributes feed the hash, so instances that differ only in them hash
		// alike.
		int code = super.hashCode();
		return code;
	}

	/**
	 * Create and return a deep copy of this object.<p/>
	 *
	 * @return deep copy of this object.
	 */
	public NdqAdp copy() {
		// The cast holds because deepCopy always builds a new NdqAdp.
		return ((NdqAdp) deepCopy(new CopyContext(ExchangeModelType.IEM)));
	}

	/**
	 * Test whether this object is equivalent to another object.<p/>
	 *
	 * @param o the object to be compared for equality with this object.
	 * @param context the equality context.
	 * @return true if the specified object is equal to this object.
	 */
	public boolean deepEquals(ComplexModelObject o,
			EqualsContext context) {
		// Identity short-circuits the whole comparison. Otherwise the inherited attributes are
		// compared before the type check and the four fields here.
		boolean equals = this == o;
		if (equals == false &&
				super.deepEquals(o, context) &&
				o instanceof NdqAdp) {
			NdqAdp that = (NdqAdp) o;
			equals = Engine.instance._adpId.deepEquals(this._adpId, that._adpId, context) &&
				Engine.instance._publicationStatus.deepEquals(this._publicationStatus, that._publicationStatus, context) &&
				Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context) &&
				Engine.instance._trafficVolumeSetId.deepEquals(this._trafficVolumeSetId, that._trafficVolumeSetId, context);
		}
		return equals;
	}
	/**
	 * Validate this object.<p/>
	 *
	 * @param modelVersion the Network Manager version.
	 * @return the objects validation error list.
	 */
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion modelVersion) {
		ClassTypeValidationError error = null;
		// The visited marks stop repeated or cyclic validation. A repeat visit returns the stored
		// result.
		if (context.wasVisited(this)) {
			error = ((ClassTypeValidationError) context.getVisitedDetails(this));
		}
		else {
			// The object is marked visited before its result is stored. A re-entry during this
			// call finds it visited before any details are set.
			context.setVisited(this);
			error = validateClass(context, modelVersion);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	/**
	 * Validate the class and attributes of this object.<p/>
	 *
	 * @param modelVersion the Network Manager version.
	 * @return the validation error for this object, or null.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion modelVersion) {
		ClassTypeValidationError error = super.validateClass(context, modelVersion);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, modelVersion);
		// No element-level or extra validation errors apply to this class, so both are passed as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return (selveria.cfmu.common.em.engine.
			ClassTypeEngine.add(typeId(), error,
			attributeValidationErrorList, emElementErrorsStr,
			validationErrorsStr));
	}
	/**
	 * Validate the attributes for this object.<p/>
	 *
	 * @param modelVersion the Network Manager version.
	 * @return the list of validation errors for the attributes of this object.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion modelVersion) {
		List<AttributeValidationError> errors = null;
		// The errors start as null and accumulate through AttributeEngine.add, always in the order
		// adpId, publicationStatus, regulationId, trafficVolumeSetId.
		errors = AttributeEngine.add(errors,
			Engine.instance._adpId.validate(_adpId, context, modelVersion));
		errors = AttributeEngine.add(errors,
			Engine.instance._publicationStatus.validate(_publicationStatus, context, modelVersion));
		errors = AttributeEngine.add(errors,
			Engine.instance._regulationId.validate(_regulationId, context, modelVersion));
		errors = AttributeEngine.add(errors,
			Engine.instance._trafficVolumeSetId.validate(_trafficVolumeSetId, context, modelVersion));
		return errors;
	}
	/**
	 * Make a copy of this object.<p/>
	 *
	 * @param context the copy context.
	 * @return the copy of this object.
	 */
	public NdqAdp deepCopy(CopyContext context) {
		// Always builds an NdqAdp, whatever the runtime class of this object.
		NdqAdp copy = new NdqAdp();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Make copies of the attributes for this object.<p/>
	 *
	 * @param copy the copy of this object.
	 * @param context the copy context.
	 */
	protected void deepCopyAttributes(NdqAdp copy,
			CopyContext context) {
		// Inherited attributes are copied first. Each field here is then copied by its own
		// attribute engine with the shared context.
		super.deepCopyAttributes(copy, context);
		copy._adpId = ((AdpIdReg)Engine.instance._adpId.deepCopy(this._adpId, context));
		copy._publicationStatus = ((PublicationStatus)Engine.instance._publicationStatus.deepCopy(this._publicationStatus, context));
		copy._regulationId = ((String)Engine.instance._regulationId.deepCopy(this._regulationId, context));
		copy._trafficVolumeSetId = ((String[])Engine.instance._trafficVolumeSetId.deepCopy(this._trafficVolumeSetId, context));
	}
	/**
	 * Delta the given object against this object.<p/>
	 *
	 * @param o the object to compare with this object.
	 * @param context the delta context.
	 * @return the delta for the given object, or null.
	 */
	public ClassTypeDelta delta(ModelObject o,
			DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed on the ordered pair, so comparing a against b is tracked apart from
		// comparing b against a.
		IdentityPair<ModelObject> identityPair =
			new IdentityPair(this, o);
		if (context.wasVisited(identityPair)) {
			delta = ((ClassTypeDelta) context.getVisitedDetails(identityPair));
		}
		else {
			context.setVisited(identityPair);
			// A null counterpart gives only a null delta. Left is FALSE because this side is not
			// null, and right is TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta =  new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta =  new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((NdqAdp) o, context);
				// A null list means no attribute differs, and the delta then stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}	
			// Only non-null deltas are stored. A pair with no differences is marked visited but
			// has no stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	/**
	 * Delta the attributes of this object against another instance.<p/>
	 *
	 * @param that the object to compare with this object.
	 * @param context the delta context.
	 * @return the list of attribute deltas for this object.
	 */
	@SuppressWarnings("unchecked")
	protected List<AttributeDelta> deltaAttributes(NdqAdp that,
			DeltaContext context) {
		// The inherited attribute deltas come first and this class's deltas are appended to them.
		List<AttributeDelta> deltas  = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
			context.getPolicy(TYPE_ID);
		// With no policy for this type, all four attributes are compared with their default
		// algorithms.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
				Engine.instance._adpId.delta(this._adpId, that._adpId, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._publicationStatus.delta(this._publicationStatus, that._publicationStatus, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
			deltas = AttributeEngine.add(deltas,
				Engine.instance._trafficVolumeSetId.delta(this._trafficVolumeSetId, that._trafficVolumeSetId, context));
		}
		else {
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy gives it. Unlisted attributes yield no delta.
			if (classPolicy.containsAttribute(Attributes.adpId)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.adpId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._adpId .delta(
					this._adpId, that._adpId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.publicationStatus)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.publicationStatus);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._publicationStatus .delta(
					this._publicationStatus, that._publicationStatus, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationId)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._regulationId .delta(
					this._regulationId, that._regulationId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.trafficVolumeSetId)) {
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeSetId);
				deltas = AttributeEngine.add(deltas,
					Engine.instance._trafficVolumeSetId .delta(
					this._trafficVolumeSetId, that._trafficVolumeSetId, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * The NdqAdp type engine.<p/>
	 */
	public static class Engine
			extends Query.Engine {

		/**
		 * The shared engine is built once, when the class is initialised. The flags mark the type
		 * as neither abstract nor final.
		 */
		static public final NdqAdp.Engine instance =
			new NdqAdp.Engine(NdqAdp.class, false, false);

		/**
		 * The AdpId Attribute Engine.<p/>
		 */
		public AttributeEngine<Attributes> _adpId;
		/**
		 * The PublicationStatus Attribute Engine.<p/>
		 */
		public AttributeEngine<Attributes> _publicationStatus;
		/**
		 * The RegulationId Attribute Engine.<p/>
		 */
		public AttributeEngine<Attributes> _regulationId;
		/**
		 * The TrafficVolumeSetId Attribute Engine.<p/>
		 */
		public AttributeEngine<Attributes> _trafficVolumeSetId;

		/**
		 * The type engine for an instance.<p/>
		 *
		 * @param type the type that is the instance type of this engine.
		 * @param isAbstract the flag to indicate an abstract type.
		 * @param isFinal the flag to indicate a final type.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		/**
		 * The method for initialising a type engine.<p/>
		 */
		@Override
		protected void initialise() {
			super.initialise();




			// One set of affecting contexts is shared by all four attribute engines.
			java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();




			selveria.cfmu.common.em.engine.TypeEngine defaultEngine;



			java.util.Map<ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines;





			java.util.Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;








			// defaultEngine is reassigned for each attribute, so every assignment must stay
			// directly before the AttributeEngine that consumes it.
			defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.AdpIdReg.Engine.instance);

			// Fresh maps are made per attribute, so contextual engines and optionality are never
			// shared between attributes. All of them are left empty here.
			contextualEngines = new java.util.HashMap<ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();


			contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();


			_adpId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>
					(Attributes.adpId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


			defaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.atfcm.PublicationStatus.Engine.instance);

			contextualEngines = new java.util.HashMap<ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();


			contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();


			_publicationStatus = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>
					(Attributes.publicationStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


			defaultEngine = new TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.RegulationIdEngine.instance);

			contextualEngines = new java.util.HashMap<ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();


			contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();


			_regulationId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>
					(Attributes.regulationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


			// trafficVolumeSetId is an array whose elements use the TrafficVolumeSetIdEngine
			// typedef.
			defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false,
		false, false, new TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.TrafficVolumeSetIdEngine.instance));

			contextualEngines = new java.util.HashMap<ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();


			contextualOptionality = new java.util.HashMap<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();


			_trafficVolumeSetId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>
					(Attributes.trafficVolumeSetId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);






		}

		/**
		 * The instance factory of a type engine.<p/>
		 *
		 * @return a new NdqAdp instance.
		 */
		@Override
		public NdqAdp create() {
			// A fresh instance with all four attributes null.
			return new NdqAdp();
		}
	}
}
