/*
 * Holds a query model object that adds seven attributes to Query: unique id, timestamp, version,
 * user id, client id, query type and message. Equality, validation, copying and delta computation
 * all call the superclass first, then hand each of the seven fields, in declaration order, to its
 * AttributeEngine in the shared Engine.instance. Validation and delta record visited objects in
 * their context, so an object reached twice in one pass returns the stored result instead of being
 * processed again. The engine fields are assigned only in Engine.initialise, so it must have run
 * before any of these instance methods touch them.
 */
package selveria.cfmu.cua.domain.qr;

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
import selveria.cfmu.cua.domain.Timestamp;
import selveria.cfmu.cua.domain.atfcm.Query;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/*
* ModelObject <code>QrqWriteQuery</code>.
*/
public class QrqWriteQuery extends Query
{
	private static final long serialVersionUID = 1L;

	/**
	 * Serves both as this class's typeId and as the key for looking up a ClassDeltaPolicy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_qr_QrqWriteQuery";

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when the invoker is this class or its direct superclass, Query; any other
	 * class is resolved by Query. For example, passing Query.class returns "_qr_QrqWriteQuery",
	 * not Query's own id.
	 */
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == QrqWriteQuery.class || invokerClass == QrqWriteQuery.class.getSuperclass()) {
			return TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	/**
	 * None of these fields has a default, so each stays null until its setter runs, and any setter
	 * also accepts null.
	 */
	private String _uniqueId;
	private Timestamp _timestamp;
	private String _version;
	private String _userId;
	private String _clientId;
	private String _queryType;
	private QRMessage _message;

	public void setUniqueId(String _uniqueId) {
		this._uniqueId = _uniqueId;
	}
	public String getUniqueId() {
		return _uniqueId;
	}
	
	public void setTimestamp(Timestamp _timestamp) {
		this._timestamp = _timestamp;
	}
	public Timestamp getTimestamp() {
		return _timestamp;
	}

	public void setVersion(String _version) {
		this._version = _version;
	}
	public String getVersion() {
		return _version;
	}

	public void setUserId(String _userId) {
		this._userId = _userId;
	}
	public String getUserId() {
		return _userId;
	}

	public void setClientId(String _clientId) {
		this._clientId = _clientId;
	}
	public String getClientId() {
		return _clientId;
	}

	public void setQueryType(String _queryType) {
		this._queryType = _queryType;
	}
	public String getQueryType() {
		return _queryType;
	}

	public void setMessage(QRMessage _message) {
		this._message = _message;
	}
	public QRMessage getMessage() {
		return _message;
	}

	/**
	 * Only the superclass hash is used, so two objects that differ only in these seven fields get
	 * the same hash code.
	 */
	public int hashCode()
	{
		int code = super.hashCode();

		return code;
	}

	/**
	 * Copies through deepCopy with a fresh context for the IEM exchange model, so no copy state is
	 * shared with other copy calls.
	 */
	public QrqWriteQuery copy()  {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity gives true at once; otherwise super.deepEquals and the type check must both
		// pass before the cast, and the first attribute comparison replaces the false from the
		// identity test.
		boolean equals = (this == o);
		if (!equals && super.deepEquals(o,context) && o instanceof QrqWriteQuery) {
			QrqWriteQuery that = (QrqWriteQuery) o;
			// Each later comparison is joined with &&, so comparing stops at the first attribute
			// that differs.
			equals = (QrqWriteQuery.Engine.instance._uniqueId.deepEquals(
						_uniqueId, that._uniqueId, context));
			equals = equals && (QrqWriteQuery.Engine.instance._timestamp.deepEquals(
						_timestamp, that._timestamp, context));
			equals = equals && (QrqWriteQuery.Engine.instance._version.deepEquals(
						_version, that._version, context));
			equals = equals && (QrqWriteQuery.Engine.instance._userId.deepEquals(
						_userId, that._userId, context));
			equals = equals && (QrqWriteQuery.Engine.instance._clientId.deepEquals(
						_clientId, that._clientId, context));
			equals = equals && (QrqWriteQuery.Engine.instance._queryType.deepEquals(
						_queryType, that._queryType, context));
			equals = equals && (QrqWriteQuery.Engine.instance._message.deepEquals(
						_message, that._message, context));
		}
		return equals;
	}
	

	/**
	 * Marking the object visited before validateClass runs means a re-entrant visit from one of
	 * its own attributes sees it as visited before its details are stored; later visits get the
	 * stored error, which may be null.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			// add new object so we can build error up
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	/**
	 * Merges the superclass's class-level error with this class's attribute errors under this
	 * typeId; the element-error array and error map are passed as null because this class adds
	 * neither.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList 
								= validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
										emElementErrorsStr, validationErrorsStr);
		
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts from a null list and passes each attribute's validation result to
		// AttributeEngine.add in declaration order, keeping whatever list add returns.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._uniqueId.validate(_uniqueId, context, version));
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._timestamp.validate(_timestamp, context, version));
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._version.validate(_version, context, version));
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._userId.validate(_userId, context, version));
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._clientId.validate(_clientId, context, version));
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._queryType.validate(_queryType, context, version));
		errors = AttributeEngine.add(errors,
					QrqWriteQuery.Engine.instance._message.validate(_message, context, version));
		
		return errors;
	}

	public QrqWriteQuery deepCopy(CopyContext context) {
		// Builds an empty instance, then fills it through deepCopyAttributes, which copies the
		// inherited Query attributes before these seven.
		QrqWriteQuery copy = new QrqWriteQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(QrqWriteQuery copy, CopyContext context) {
		// The superclass copies its attributes first; each cast below assumes the attribute engine
		// returns a value of the field's own type.
		super.deepCopyAttributes(copy,context);
		// Each value goes through its engine's deepCopy with the shared context, so the Timestamp
		// and QRMessage fields are copied by their own class engines.
		copy._uniqueId = (String) QrqWriteQuery.Engine.instance._uniqueId.deepCopy(
							_uniqueId, context);
		copy._timestamp = (Timestamp) QrqWriteQuery.Engine.instance._timestamp.deepCopy(
							_timestamp, context);
		copy._version = (String) QrqWriteQuery.Engine.instance._version.deepCopy(
							_version, context);
		copy._userId = (String) QrqWriteQuery.Engine.instance._userId.deepCopy(
							_userId, context);
		copy._clientId = (String) QrqWriteQuery.Engine.instance._clientId.deepCopy(
							_clientId, context);
		copy._queryType = (String) QrqWriteQuery.Engine.instance._queryType.deepCopy(
							_queryType, context);
		copy._message = (QRMessage) QrqWriteQuery.Engine.instance._message.deepCopy(
							_message, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Visits are keyed on the ordered pair (this, o), so comparing a with b is recorded apart
		// from comparing b with a.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null right side gives a delta whose null flag is left FALSE and right TRUE,
			// meaning only the right side is missing.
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
				// Reached only when both type ids match; if no attribute differs the list is null
				// and the delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
											(QrqWriteQuery)o, context);
				// this object is the "left",
				// this object passed in is the "right"
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas =
									new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with no difference leaves no stored
			// details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
	

	protected List<AttributeDelta> deltaAttributes(
								QrqWriteQuery that, DeltaContext context)
	{
		// Starts from the superclass's attribute deltas so inherited Query differences come first.
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
	
		ClassDeltaPolicy classPolicy =
								context.getPolicy(QrqWriteQuery.TYPE_ID);
		// With no policy registered for TYPE_ID, all seven attributes are compared with each
		// engine's default delta algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._uniqueId.delta(
							    			_uniqueId, that._uniqueId, context));
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._timestamp.delta(
							    			_timestamp, that._timestamp, context));
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._version.delta(
							    			_version, that._version, context));
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._userId.delta(
							    			_userId, that._userId, context));
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._clientId.delta(
							    			_clientId, that._clientId, context));
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._queryType.delta(
							    			_queryType, that._queryType, context));
			deltas = AttributeEngine.add(deltas, 
							QrqWriteQuery.Engine.instance._message.delta(
							    			_message, that._message, context));

		} else {
			// With a policy, only the attributes it lists are compared, each using the algorithm
			// the policy gives for it; for example, a policy naming only timestamp and message
			// yields at most those two deltas after the inherited ones.
			if (classPolicy.containsAttribute(Attributes.uniqueId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uniqueId);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._uniqueId.delta(
									_uniqueId, that._uniqueId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.timestamp)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._timestamp.delta(
									_timestamp, that._timestamp, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.version)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.version);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._version.delta(
									_version, that._version, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.userId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userId);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._userId.delta(
									_userId, that._userId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.clientId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.clientId);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._clientId.delta(
									_clientId, that._clientId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.queryType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryType);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._queryType.delta(
									_queryType, that._queryType, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.message)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
				deltas = AttributeEngine.add(deltas, 
								QrqWriteQuery.Engine.instance._message.delta(
									_message, that._message, algorithm, context));
			}

		}
		return deltas;
	}
	
	/**
	 * Names the seven attributes, serving as keys for the attribute engines and for
	 * ClassDeltaPolicy lookups; every constant reports support for all NMVersions.
	 */
	public enum Attributes implements Versioned
	{
		uniqueId,
		timestamp,
		version,
		userId,
		clientId,
		queryType,
		message;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/**
	 * The class as a whole is supported by every NMVersion, with no version check.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Holds one AttributeEngine per attribute, and the instance methods above route equality,
	 * validation, copy and delta through those engines.
	 */
	public static class Engine extends Query.Engine
	{
	        /**
	         * Created with isAbstract and isFinal both false; every QrqWriteQuery method reads its
	         * attribute engines from this one instance.
	         */
	        public static final QrqWriteQuery.Engine instance = new QrqWriteQuery.Engine(QrqWriteQuery.class, false, false);
		
		
		public AttributeEngine<Attributes> _uniqueId;
		public AttributeEngine<Attributes> _timestamp;
		public AttributeEngine<Attributes> _version;
		public AttributeEngine<Attributes> _userId;
		public AttributeEngine<Attributes> _clientId;
		public AttributeEngine<Attributes> _queryType;
		public AttributeEngine<Attributes> _message;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * Calls the superclass initialise first, then builds the seven attribute engines in
		 * declaration order, each in its own block.
		 */
		protected void initialise()
		{
			super.initialise();
			// shared by all attribute engines of this class
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
		//_uniqueId
		{
			// The string attributes use typedef engines over their data-type engines, while
			// timestamp and message use class engines over Timestamp.Engine and QRMessage.Engine;
			// every contextual engine and optionality map starts empty, so only the default engine
			// applies.
			TypeEngine defaultEngine = new TypedefTypeEngine(QRUniqueId_DataTypeEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_uniqueId = new AttributeEngine<Attributes>(Attributes.uniqueId, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}
		//_timestamp
		{
			TypeEngine defaultEngine = new ClassTypeEngine(Timestamp.Engine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_timestamp = new AttributeEngine<Attributes>(Attributes.timestamp, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}
		//_version
		{
			TypeEngine defaultEngine = new TypedefTypeEngine(QRVersion_DataTypeEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_version = new AttributeEngine<Attributes>(Attributes.version, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}
		//_userId
		{
			TypeEngine defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_userId = new AttributeEngine<Attributes>(Attributes.userId, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}
		//_clientId
		{
			TypeEngine defaultEngine = new TypedefTypeEngine(QRClientId_DataTypeEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_clientId = new AttributeEngine<Attributes>(Attributes.clientId, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}
		//_queryType
		{
			TypeEngine defaultEngine = new TypedefTypeEngine(QRQueryType_DataTypeEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_queryType = new AttributeEngine<Attributes>(Attributes.queryType, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}
		//_message
		{
			TypeEngine defaultEngine = new ClassTypeEngine(QRMessage.Engine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_message = new AttributeEngine<Attributes>(Attributes.message, false,
				defaultEngine, contextualEngines,
				contextualOptionality, affectingContexts);
		}

		}

		/**
		 * Returns a new instance whose seven attributes are all null until set.
		 */
		public QrqWriteQuery create() {
			return new QrqWriteQuery();
		}

	}
}
