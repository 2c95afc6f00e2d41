package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

/**
 * Generated-style model class holding one entry of a flight plan history. Equality, copy,
 * validation and delta all go through the per-attribute engines in Engine.instance, so a new field
 * also needs a matching engine there and a line in each of those methods.
 */
public class FplHistoryInfo implements ModelClass {
	/** Serial Version Id. */
	private static final long serialVersionUID = 1L;

	/** A constant holding the full name of the type. */
	public static final String TYPE_ID = "_flight_ifps_FplHistoryInfo";

	/** The id of this type. */
	public String typeId() {
		return TYPE_ID;
	}

	/** A reference to the delta identifier for this type. */
	 public Object deltaId() { return this; }
	
	/** The id of this type. */
	public String typeId(Class<?> invokerClass) {
		// The invoker class is ignored; every caller gets TYPE_ID.
		return typeId();
	}

	/**
	 * Identifiers for all attributes of this type.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * The constant names double as attribute keys in a ClassDeltaPolicy, so renaming one
		 * changes which policy entry applies to it.
		 */
		timeStamp, checkPoint, eventType, mode, msgIn, msgOut, addresses, 
		name, detail, manualTreatment;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported by every version.
			return true;
		}		
	}
	
	/**
	 * Tells if this type is supported by the specified version.
	 * @return true
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Always true, so validateClass never records an unsupported-version error for this type.
		return true;
	}
	
	/** The time at which this event was recorded. */
	private DateTime _timeStamp;

	/** The check point label recorded at this point. */
	private String _checkPoint;

	/** The type of event. */
	private EventType _eventType;

	/** The mode recorded at this point, if any. */
	private String _mode;

	/** A message sent to the check point. */
	private String _msgIn;

	/** A message sent from the check point. */
	private String _msgOut;

	/** The addresses of the mode. */
	private String[] _addresses;

	/** The source of the mesage, if any. */
	private String _name;

	/** Additional information about the event. */
	private String _detail;

	/** The operator. */
	private String _manualTreatment;

	/**
	 * Set the time at which this event was recorded.
	 * @param timeStamp The Value for _timeStamp
	 */
	public void setTimeStamp(DateTime timeStamp) {
		_timeStamp = timeStamp;
	}

	/**
	 * Get the time at which this event was recorded.
	 * @return Returns the _timeStamp.
	 */
	public DateTime getTimeStamp() {
		return _timeStamp;
	}

	/**
	 * Set the check point label recorded at this point.
	 * @param checkPoint The Value for _checkPoint
	 */
	public void setCheckPoint(String checkPoint) {
		_checkPoint = checkPoint;
	}

	/**
	 * Get the check point label recorded at this point.
	 * @return Returns the _checkPoint.
	 */
	public String getCheckPoint() {
		return _checkPoint;
	}

	/**
	 * Set the type of event.
	 * @param eventType The Value for _eventType
	 */
	public void setEventType(EventType eventType) {
		_eventType = eventType;
	}

	/**
	 * Get the type of event.
	 * @return Returns the _eventType.
	 */
	public EventType getEventType() {
		return _eventType;
	}

	/**
	 * Set the mode recorded at this point, if any.
	 * @param mode The Value for _mode
	 */
	public void setMode(String mode) {
		_mode = mode;
	}

	/**
	 * Get the mode recorded at this point, if any.
	 * @return Returns the _mode.
	 */
	public String getMode() {
		return _mode;
	}

	/**
	 * Set a message sent to the check point.
	 * @param msgIn The Value for _msgIn
	 */
	public void setMsgIn(String msgIn) {
		_msgIn = msgIn;
	}

	/**
	 * Get a message sent to the check point.
	 * @return Returns the _msgIn.
	 */
	public String getMsgIn() {
		return _msgIn;
	}

	/**
	 * Set a message sent from the check point.
	 * @param msgOut The Value for _msgOut
	 */
	public void setMsgOut(String msgOut) {
		_msgOut = msgOut;
	}

	/**
	 * Get a message sent from the check point.
	 * @return Returns the _msgOut.
	 */
	public String getMsgOut() {
		return _msgOut;
	}

	/**
	 * Set the addresses of the mode.
	 * @param addresses The Value for _addresses
	 */
	public void setAddresses(String[] addresses) {
		// The array reference is stored as given, not copied, so later changes to the caller's
		// array show up in this object.
		_addresses = addresses;
	}

	/**
	 * Get the addresses of the mode.
	 * @return Returns the _addresses.
	 */
	public String[] getAddresses() {
		// Returns the stored array itself; writing into it changes this object.
		return _addresses;
	}

	/**
	 * Set the source of the mesage, if any.
	 * @param name The Value for _name
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Get the source of the mesage, if any.
	 * @return Returns the _name.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Set additional information about the event.
	 * @param detail The Value for _detail
	 */
	public void setDetail(String detail) {
		_detail = detail;
	}

	/**
	 * Get additional information about the event.
	 * @return Returns the _detail.
	 */
	public String getDetail() {
		return _detail;
	}

	/**
	 * Set the operator.
	 * @param manualTreatment The Value for _manualTreatment
	 */
	public void setManualTreatment(String manualTreatment) {
		_manualTreatment = manualTreatment;
	}

	/**
	 * Get the operator.
	 * @return Returns the _manualTreatment.
	 */
	public String getManualTreatment() {
		return _manualTreatment;
	}

	/**
	 * Returns a hash code for this object. As by contract, it is consistent
	 * for the same object. Consistent with {@link #equals(Object)} for
	 * two objects that are value equal.
	 */
	public int hashCode() {
		// Every instance hashes to the same value, so objects that deepEquals finds equal always
		// share a hash code. Any hash built from attributes must use the same fields and the same
		// notion of equality as deepEquals, or the contract breaks.
		int code = 0;
		
		return code;
	}

	/**
	 * Equality for this class, as a final method. It acts as a 
	 * low-efficiency proxy for {@link #deepEquals(ComplexModelObject, EqualsContext)} by
	 * checking the type of the model object against which to perform the
	 * comparison.
	 * @param o A generic {@link Object} against which to compare this
	 * complex model object. If <code>o</code> is not an instance of 
	 * {@link ComplexModelObject}, <code>false</code> is returned since a model
	 * object cannot equal a non model-object.
	 * @return <code>true</code> if <code>this</code> and <code>o</code> really
	 * match (deep equality), <code>false</code> otherwise.
	 */
	public final boolean equals(Object o) {
		// A null argument fails instanceof and gives false. A model object of another class passes
		// this check but is rejected inside deepEquals unless it is this same instance.
		if (o instanceof ComplexModelObject) {
			// A new IEM context is built on each call, so nothing is shared between separate
			// equals calls.
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	/** The current version for all validation methods. */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		// The one-argument overloads always check against CURRENT_VERSION.
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(
			new ValidateContext(
				ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role),
			version);
	}
		
	/**
	 * Performs a validation of this type instance at the current version.
	 * @param context The validation context, including a visited set.
	 * @return The returned {@link ValidationError} object tree depends on the
	 * amount of errors and warnings detected in the validation process.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject that) {
		// Uses a fresh IEM context, so visit tracking starts empty for each top-level delta.
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public FplHistoryInfo copy() {
		// Uses a fresh IEM context for each top-level copy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Attribute-by-attribute deep equality.
	 * @param o The model object against which to compare this one.
	 * @param context The equality context.
	 * @return <code>true</code> if <code>this</code> and <code>o</code> really
	 * match (deep equality), <code>false</code> otherwise.
	 */
	public boolean deepEquals(
			ComplexModelObject o,
			EqualsContext context) {
		// Identity short-circuits the attribute walk. A null argument leaves this false and also
		// fails the instanceof test below.
		boolean equals = this == o;
		if (!equals  && o instanceof FplHistoryInfo) {
			final FplHistoryInfo that = (FplHistoryInfo)o;
			// Attributes are compared in declaration order and the chain stops at the first one
			// that differs.
			equals =
				   Engine.instance._timeStamp.deepEquals(_timeStamp, that._timeStamp, context)
				&& Engine.instance._checkPoint.deepEquals(_checkPoint, that._checkPoint, context)
				&& Engine.instance._eventType.deepEquals(_eventType, that._eventType, context)
				&& Engine.instance._mode.deepEquals(_mode, that._mode, context)
				&& Engine.instance._msgIn.deepEquals(_msgIn, that._msgIn, context)
				&& Engine.instance._msgOut.deepEquals(_msgOut, that._msgOut, context)
				&& Engine.instance._addresses.deepEquals(_addresses, that._addresses, context)
				&& Engine.instance._name.deepEquals(_name, that._name, context)
				&& Engine.instance._detail.deepEquals(_detail, that._detail, context)
				&& Engine.instance._manualTreatment.deepEquals(_manualTreatment, that._manualTreatment, context);
		}
		return equals;
	}

	/**
	 * Performs a validation of this type instance against the specified
	 *  version.
	 * @param context The validation context, including a visited set.
	 * @param version The version to validate against.
	 * @return The returned {@link ValidationError} object tree depends on the
	 * amount of errors and warnings detected in the validation process.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		// Now validate
		ClassTypeValidationError error = null;
		// Visit tracking guards against cycles in the object graph. The second time this object is
		// reached, the memoised result is returned instead of validating again.
		if (context.wasVisited(this)) {
			// Has been visited before, return the details
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Declare the visit for the cycle detection
			context.setVisited(this);
			// Validate this object's class and attributes
			error = validateClass(context, version);
			// Memo the details for future visitors
			context.setVisitedDetails(this, error);
		}
		// May be null when validateClass produced no error tree.
		return error;
	}

	/**
	 * Performs a class validation of this type instance against
	 * the specified version.
	 * @param context The validation context, including a visited set.
	 * @param version The version to validate against.
	 * @return The returned {@link ValidationError} object tree depends on the
	 * amount of errors and warnings detected in the validation process.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Local Declarations
		ClassTypeValidationError error = null;
		// Never taken while isSupportedBy returns true for every version.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			// The version is formatted to three components for the error text.
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// No element-level errors are collected for this type, so null is passed on.
		String[] emElementErrorsStr = null;

		// No extra error map is collected for this type, so null is passed on.
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// Build the representation
		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}

	/**
	 * Validates the attributes of this complex type.
	 * @param context The validation context.
	 * @param version The version to validate against.
	 * @return A list of attribute validation errors that might be
	 * <code>null</code>;
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts as null and is replaced by whatever AttributeEngine.add returns. The
		// result can therefore still be null when no attribute reports an error.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._timeStamp.validate(_timeStamp, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._checkPoint.validate(_checkPoint, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._eventType.validate(_eventType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._mode.validate(_mode, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._msgIn.validate(_msgIn, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._msgOut.validate(_msgOut, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._addresses.validate(_addresses, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._detail.validate(_detail, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._manualTreatment.validate(_manualTreatment, context, version));
		// Null when none of the ten attributes produced an error.
		return errors;
	}


	/**
     * Returns a deep copy of the object.
	 * @param context The copy context.
	 */
	public FplHistoryInfo deepCopy(CopyContext context) {
		// The new instance starts with every field null until deepCopyAttributes fills it.
		FplHistoryInfo copy = new FplHistoryInfo();
		// Kept separate and protected so a subclass can copy these fields into an instance of its
		// own type.
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copies the attributes of this type to another model object.
	 * @param copy The model object to receive the attributes of this one 
	 * @param context The copy context.
	 */
	protected void deepCopyAttributes(FplHistoryInfo copy, CopyContext context) {
		// Each cast assumes the attribute engine returns the same type it was given; a mismatch in
		// Engine.initialise would surface here as a ClassCastException.
		copy._timeStamp = (DateTime)Engine.instance._timeStamp.deepCopy(_timeStamp, context);
		copy._checkPoint = (String)Engine.instance._checkPoint.deepCopy(_checkPoint, context);
		copy._eventType = (EventType)Engine.instance._eventType.deepCopy(_eventType, context);
		copy._mode = (String)Engine.instance._mode.deepCopy(_mode, context);
		copy._msgIn = (String)Engine.instance._msgIn.deepCopy(_msgIn, context);
		copy._msgOut = (String)Engine.instance._msgOut.deepCopy(_msgOut, context);
		// The array goes through ArrayTypeEngine, so the copy does not reuse the caller's array
		// through this path.
		copy._addresses = (String[])Engine.instance._addresses.deepCopy(_addresses, context);
		copy._name = (String)Engine.instance._name.deepCopy(_name, context);
		copy._detail = (String)Engine.instance._detail.deepCopy(_detail, context);
		copy._manualTreatment = (String)Engine.instance._manualTreatment.deepCopy(_manualTreatment, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		// Local Declarations
		ClassTypeDelta delta = null;

		// Detect
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Visits are keyed by the pair (this, o), not by this alone. The same object compared
		// against a different partner is therefore a separate visit.
		if(context.wasVisited(identityPair))
		{
			// Has been visited before, return the details
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Register the visit
			context.setVisited(identityPair);

			// Check for null object
			if (o == null)
			{
				// A null right side gives a delta carrying only the null flag and no attribute
				// deltas.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left means this object and right means o. FALSE/TRUE records that only the right
				// side is null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			// Type id discrepancy? 
			else if (!typeId().equals(o.typeId()))
			{
				// Create class delta for type discrepancy
				delta = new ClassTypeDelta();
				// Objects of different types are not compared attribute by attribute; only the two
				// type ids are recorded.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Valid object type
			else 
			{
				// The cast relies on typeId equality implying an FplHistoryInfo. Another class
				// reporting the same TYPE_ID would pass the check and then fail here with
				// ClassCastException.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FplHistoryInfo)o, context);
				
				// Set deltas if necessary
				if (attributeDeltaList != null)
				{
					// When no attribute differs, delta stays null, meaning "no difference", and
					// nothing is stored as visited details.
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array keeps the list order, which follows the attribute order in
					// deltaAttributes.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Register the computed object delta for that visit
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		// Done
		return delta;
	}
	
	/**
	 * Performs the attribute deltas between this model object and the
	 * specified model object of the same type.
	 * @param that The model object against which this model object is compared.
	 * @param context The delta context.
	 * @return The list of attribute deltas, or <code>null</code> if there
	 * is none.
	 */
	protected List<AttributeDelta> deltaAttributes(FplHistoryInfo that, DeltaContext context) {
		// The policy is looked up by TYPE_ID. When none is registered, all ten attributes are
		// compared with their default algorithms. When one exists, only the attributes it lists
		// are compared, so leaving an attribute out of the policy hides its changes.
		List<AttributeDelta> deltas = null;

		// Get the policy for this class
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(FplHistoryInfo.TYPE_ID);

		// No policy
		if(classPolicy == null)
		{
			// Perform delta using default algorithms
			deltas = AttributeEngine.add(deltas, Engine.instance._timeStamp.delta(_timeStamp, that._timeStamp, context));
			// Same order as the Attributes enum, which fixes the order of the resulting delta
			// array.
			deltas = AttributeEngine.add(deltas, Engine.instance._checkPoint.delta(_checkPoint, that._checkPoint, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._mode.delta(_mode, that._mode, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._msgIn.delta(_msgIn, that._msgIn, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._msgOut.delta(_msgOut, that._msgOut, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._addresses.delta(_addresses, that._addresses, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._detail.delta(_detail, that._detail, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._manualTreatment.delta(_manualTreatment, that._manualTreatment, context));
		}
		else
		{
			// Only the attributes listed in the policy are compared, each
			// with the algorithm the policy gives for it.
			
			// timeStamp
			if(classPolicy.containsAttribute(Attributes.timeStamp)) {
				// The algorithm comes from the policy for this one attribute and overrides the
				// engine default.
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeStamp);
				deltas = AttributeEngine.add(deltas, Engine.instance._timeStamp.delta(_timeStamp, that._timeStamp, algorithm, context));
			}
			// checkPoint
			if(classPolicy.containsAttribute(Attributes.checkPoint)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.checkPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._checkPoint.delta(_checkPoint, that._checkPoint, algorithm, context));
			}
			// eventType
			if(classPolicy.containsAttribute(Attributes.eventType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
				deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, algorithm, context));
			}
			// mode
			if(classPolicy.containsAttribute(Attributes.mode)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mode);
				deltas = AttributeEngine.add(deltas, Engine.instance._mode.delta(_mode, that._mode, algorithm, context));
			}
			// msgIn
			if(classPolicy.containsAttribute(Attributes.msgIn)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.msgIn);
				deltas = AttributeEngine.add(deltas, Engine.instance._msgIn.delta(_msgIn, that._msgIn, algorithm, context));
			}
			// msgOut
			if(classPolicy.containsAttribute(Attributes.msgOut)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.msgOut);
				deltas = AttributeEngine.add(deltas, Engine.instance._msgOut.delta(_msgOut, that._msgOut, algorithm, context));
			}
			// addresses
			if(classPolicy.containsAttribute(Attributes.addresses)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresses);
				deltas = AttributeEngine.add(deltas, Engine.instance._addresses.delta(_addresses, that._addresses, algorithm, context));
			}
			// name
			if(classPolicy.containsAttribute(Attributes.name)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
				deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
			}
			// detail
			if(classPolicy.containsAttribute(Attributes.detail)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.detail);
				deltas = AttributeEngine.add(deltas, Engine.instance._detail.delta(_detail, that._detail, algorithm, context));
			}
			// manualTreatment
			if(classPolicy.containsAttribute(Attributes.manualTreatment)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.manualTreatment);
				deltas = AttributeEngine.add(deltas, Engine.instance._manualTreatment.delta(_manualTreatment, that._manualTreatment, algorithm, context));
			}
		}

		// Null when no compared attribute differs, which leads delta() to return null.
		return deltas;
	}

	/**
	 * The engine for this type of objects. It can be accessed via a singleton.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * The singleton. An instance of {@link FplHistoryInfo.Engine}.
		 */
		public final static selveria.cfmu.cua.domain.flight.ifps.FplHistoryInfo.Engine instance = new Engine(FplHistoryInfo.class, false, false);

		/**
		 * Initialises the attribute engines of this class. If overridden,
		 * always call super.initialise().
		 */
		protected void initialise() {
			// Declarations
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;

			// Initialise base engine - do not remove.
			super.initialise();

			// Initialize this engine's attribute common data
			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// timeStamp
			TypeEngine timeStamp_defaultTypeEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
			// Each map is created empty and never filled here, so every validation context falls
			// back to the default type engine and default presence.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> timeStamp_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> timeStamp_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The single affectingContexts set is shared by all ten attribute engines rather than
			// copied per attribute.
			_timeStamp = new AttributeEngine(Attributes.timeStamp, true, timeStamp_defaultTypeEngine, timeStamp_contextualTypeEngines, timeStamp_contextualPresence, affectingContexts);

			// checkPoint
			TypeEngine checkPoint_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> checkPoint_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> checkPoint_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_checkPoint = new AttributeEngine(Attributes.checkPoint, true, checkPoint_defaultTypeEngine, checkPoint_contextualTypeEngines, checkPoint_contextualPresence, affectingContexts);

			// eventType
			TypeEngine eventType_defaultTypeEngine = new EnumTypeEngine(EventType.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> eventType_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> eventType_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_eventType = new AttributeEngine(Attributes.eventType, true, eventType_defaultTypeEngine, eventType_contextualTypeEngines, eventType_contextualPresence, affectingContexts);

			// mode
			TypeEngine mode_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> mode_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> mode_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_mode = new AttributeEngine(Attributes.mode, true, mode_defaultTypeEngine, mode_contextualTypeEngines, mode_contextualPresence, affectingContexts);

			// msgIn
			TypeEngine msgIn_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> msgIn_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> msgIn_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_msgIn = new AttributeEngine(Attributes.msgIn, true, msgIn_defaultTypeEngine, msgIn_contextualTypeEngines, msgIn_contextualPresence, affectingContexts);

			// msgOut
			TypeEngine msgOut_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> msgOut_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> msgOut_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_msgOut = new AttributeEngine(Attributes.msgOut, true, msgOut_defaultTypeEngine, msgOut_contextualTypeEngines, msgOut_contextualPresence, affectingContexts);

			// addresses
			TypeEngine addresses_defaultTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
			// The element type engine is a StringTypeEngine configured like the plain string
			// attributes.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> addresses_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> addresses_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_addresses = new AttributeEngine(Attributes.addresses, true, addresses_defaultTypeEngine, addresses_contextualTypeEngines, addresses_contextualPresence, affectingContexts);

			// name
			TypeEngine name_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> name_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> name_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_name = new AttributeEngine(Attributes.name, true, name_defaultTypeEngine, name_contextualTypeEngines, name_contextualPresence, affectingContexts);

			// detail
			TypeEngine detail_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> detail_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> detail_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_detail = new AttributeEngine(Attributes.detail, true, detail_defaultTypeEngine, detail_contextualTypeEngines, detail_contextualPresence, affectingContexts);

			// manualTreatment
			TypeEngine manualTreatment_defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> manualTreatment_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> manualTreatment_contextualPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_manualTreatment = new AttributeEngine(Attributes.manualTreatment, true, manualTreatment_defaultTypeEngine, manualTreatment_contextualTypeEngines, manualTreatment_contextualPresence, affectingContexts);
		}

		/** An engine for the {@link DateTime} attribute 'timeStamp'. */
		public AttributeEngine<Attributes> _timeStamp;

		/** An engine for the {@link String} attribute 'checkPoint'. */
		public AttributeEngine<Attributes> _checkPoint;

		/** An engine for the {@link EventType} attribute 'eventType'. */
		public AttributeEngine<Attributes> _eventType;

		/** An engine for the {@link String} attribute 'mode'. */
		public AttributeEngine<Attributes> _mode;

		/** An engine for the {@link String} attribute 'msgIn'. */
		public AttributeEngine<Attributes> _msgIn;

		/** An engine for the {@link String} attribute 'msgOut'. */
		public AttributeEngine<Attributes> _msgOut;

		/** An engine for the {@code String[]} attribute 'addresses'. */
		public AttributeEngine<Attributes> _addresses;

		/** An engine for the {@link String} attribute 'name'. */
		public AttributeEngine<Attributes> _name;

		/** An engine for the {@link String} attribute 'detail'. */
		public AttributeEngine<Attributes> _detail;

		/** An engine for the {@link String} attribute 'manualTreatment'. */
		public AttributeEngine<Attributes> _manualTreatment;

		/**
		 * Constructs a new <code>selveria.cfmu.cua.domain.flight.ifps.FplHistoryInfo.Engine</code> instance.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw Class cast drops the type parameter to match the ClassEngine constructor.
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Creates a new {@link FplHistoryInfo}.
		 * @return A new {@link FplHistoryInfo}.
		 */
		public FplHistoryInfo create()
		{
			// Returns an empty instance with all attributes null, the same starting state deepCopy
			// uses.
			return new FplHistoryInfo();
		}
	}
}
