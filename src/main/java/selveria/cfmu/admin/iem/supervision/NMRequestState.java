package selveria.cfmu.admin.iem.supervision;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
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

/**
 *  State at the end of a request
 */
public class NMRequestState implements ModelClass {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * typeId of this type.
     */
    public static final String TYPE_ID = "admin_supervision_NMRequestState";

    /**
     * Returns an Object id that is fixed during the whole lifetime of this
     * object and is able (at least within an application instance) to
     * uniquely identify this object.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * @return {@link #TYPE_ID}
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * @return typeId for the given class
     */
    public String typeId(Class<?> c) {
        return typeId();
    }


    /**
     * User id
     */
    private String _userId;
    
    /**
     * Sets userId
     * @param userId The user id
     */
    public void setUserId(String userId) {
        _userId = userId;
    }
    
    /**
     * Gets userId
     * @return The user id
     */
    public String getUserId() {
        return _userId;
    }
    
    /**
     * Sent time
     */
    private long _sentTime;
    
    /**
     * Indicates if sentTime is unset
     */
    private boolean _sentTimeNull = true;
    
    /**
     * Sets sentTime
     * @param sentTime The sent time
     */
    public void setSentTime(long sentTime) {
        // Setting a value always clears its null flag.
        _sentTime = sentTime;
        _sentTimeNull = false;
    }
    
    /**
     * Gets sentTime
     * @return The sent time
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if not initialised
     */
    public long getSentTime() {
        // The null flag, not the stored value, decides whether a value exists. A sentTime of 0 is
        // a valid value once set.
        if (_sentTimeNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("sentTime");
        return _sentTime;
    }
    
    /**
     * Indicates that the field is {@code null}.
     */
    public void setSentTimeNull() {
        // The old value is kept but hidden. Both the getter and delta go by the flag.
        _sentTimeNull = true;
    }
    
    /**
     * Indicates if {@link #getSentTime()} would return {@code null}.
     * @return {@code true} if {@link #getSentTime()} would return {@code null}, {@code false} otherwise
     */
    public boolean isSentTimeNull() {
        return _sentTimeNull;
    }
    
    /**
     * Client id
     */
    private ClientId _clientId;
    
    /**
     * Sets clientId
     * @param clientId The client id
     */
    public void setClientId(ClientId clientId) {
        _clientId = clientId;
    }
    
    /**
     * Gets clientId
     * @return The client id
     */
    public ClientId getClientId() {
        return _clientId;
    }
    
    /**
     * Status of NMRequest
     */
    private boolean _success;
    
    /**
     * Indicates if success is unset
     */
    private boolean _successNull = true;
    
    /**
     * Sets success
     * @param success The status of NMRequest
     */
    public void setSuccess(boolean success) {
        _success = success;
        _successNull = false;
    }
    
    /**
     * Gets success
     * @return The status of NMRequest
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if not initialised
     */
    public boolean getSuccess() {
        // The getter throws instead of returning false, so an unset status cannot be read as a
        // failure.
        if (_successNull) throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("success");
        return _success;
    }
    
    /**
     * Indicates that the field is {@code null}.
     */
    public void setSuccessNull() {
        // The old value is kept but hidden. Both the getter and delta go by the flag.
        _successNull = true;
    }
    
    /**
     * Indicates if {@link #getSuccess()} would return {@code null}.
     * @return {@code true} if {@link #getSuccess()} would return {@code null}, {@code false} otherwise
     */
    public boolean isSuccessNull() {
        return _successNull;
    }
    
	
	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// A constant keeps hashCode consistent with the deep equality in equals, whatever the
		// field values are.
		int code = 0;
		return code;
	}
	
	/**
	 * Returns <code>true</code> if the given object is equal to this object,
	 * <code>false</code> otherwise.
	 * Note that the equality that is returned is a deep equality, and this may
	 * be long to compute in some circumstances.
	 * @see #deepEquals(ComplexModelObject, EqualsContext)
     * This method is final.  The generated objects shall use <code>deepEquals()</code> with
     * a specified context.
	 */
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject is unequal. equals is final, so subclasses
		// adjust equality through deepEquals instead.
		if (!(o instanceof ComplexModelObject)) return false;
		return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
	}

    
    /**
     * {@link selveria.cfmu.cua.NMVersion} of the current compilation.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});


    /**
     * Validates this object.
     * @return null if valid, otherwise errors resulting from validation.
     */
    public final ClassTypeValidationError validate(String role) {
        // The IEG version defaults to the one this code was built for.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object.
     * @return null if valid, otherwise errors resulting from validation.
     */
    public final ClassTypeValidationError validate(String role, NMVersion iegVersion) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), iegVersion);
    }

    /**
     * Validates this object.
     * @return null if valid, otherwise errors resulting from validation.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // The IEG version defaults to the one this code was built for.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Returns deltas, if any, between this object and the one given in
     * parameter.
     * A new context is initialised for this delta.
     * @return the delta or <code>null</code> if no delta.
     */
    public final ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a deep copy of this object.
     * @return the copy
     */
    public NMRequestState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this object and its type to otherNMRequestState and returns true iff equivalent.
     * @param o the object to compare to
     * @param context the deepEquals context of this comparison
     * @return true if object is equivalent to this.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof NMRequestState) {
                NMRequestState that = (NMRequestState)o;
                // Each primitive is compared together with its null flag, so an unset field never
                // equals a set one. Types other than NMRequestState are unequal unless it is the
                // same reference.
                equals = Engine.instance._userId.deepEquals(_userId, that._userId, context) &&
                        Engine.instance._sentTime.deepEquals(_sentTime, _sentTimeNull, that._sentTime,
                                that._sentTimeNull, context) &&
                        Engine.instance._clientId.deepEquals(_clientId, that._clientId, context) &&
                        Engine.instance._success.deepEquals(_success, _successNull, that._success,
                                that._successNull, context);
            }
        }
        return equals;
    }

    /**
     * Validates this object.
     * @param iegVersion the version against which this object is validated.
     * @return an errors resulting from validation or null of none.
     */    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion iegVersion) {
        ClassTypeValidationError error = null;
        // The object is marked visited before its attributes are validated. A cycle back to this
        // object therefore returns the stored details instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, iegVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

	/**
	 * Override this during design if you need additional validation.
	 *
     * @param context the validation context to use.
     * @param iegVersion the version against which this object is validated.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion iegVersion) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(iegVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(iegVersion.format(3));
        }
		List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, iegVersion);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// Add all this at once.
		error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	/**
     * Validates the attributes of this object.
     *
     * @param context the validation context to use.
     * @param iegVersion the version against which this object is validated.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion iegVersion) {

        List<AttributeValidationError> error = null;
        // The list starts null and is replaced by each add result, in the order of the Attributes
        // constants.
        error = AttributeEngine.add(error, Engine.instance._userId.validate(_userId, context, iegVersion));    
        error = AttributeEngine.add(error, Engine.instance._sentTime.validate(_sentTime, _sentTimeNull, context, iegVersion));    
        error = AttributeEngine.add(error, Engine.instance._clientId.validate(_clientId, context, iegVersion));    
        error = AttributeEngine.add(error, Engine.instance._success.validate(_success, _successNull, context, iegVersion));    
        return error;
    }


    /**
     * Returns a deep copy of this.
     *
     * @return deepCopy
     */
    public NMRequestState deepCopy(CopyContext context) {
        // The copy starts with both flags set, and deepCopyAttributes then overwrites them.
        NMRequestState copy = new NMRequestState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object into the given one.
     * @param copy the object to which to copy the attributes
     * @param context the copy context
     */
    protected void deepCopyAttributes(NMRequestState copy, CopyContext context) {
        // The string and the enum go through their attribute engines. The primitives are copied
        // directly.
        copy._userId = (String) Engine.instance._userId.deepCopy(_userId, context);
        // The raw value is copied together with its flag. A value hidden by a set null flag
        // carries over, but stays hidden.
        copy._sentTime = _sentTime;
        copy._sentTimeNull = _sentTimeNull;
        copy._clientId = (ClientId) Engine.instance._clientId.deepCopy(_clientId, context);
        copy._success = _success;
        copy._successNull = _successNull;
    }

    /**
     * Returns deltas, if any, between this object and the one given in
     * parameter.
     * If the types are different, only a type id delta is returned;
     * otherwise the attributes are compared.
     * @param context {@link selveria.cfmu.common.em.engine.DeltaContext}
     * @return the delta or <code>null</code> if no delta.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side gives only a null delta (left FALSE, right TRUE). No attributes
            // are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // If there's different type ids, we need a type delta
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Delta of all elements in the container
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NMRequestState)o, context);
                // A null list means no attribute differs, so the whole delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Unlike ClientId.delta, only non-null results are stored. A pair with no delta keeps
            // no details, though it stays marked visited.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
    
    /**
     *  Compare the attributes from this object (as a left operand) with those coming from a right operand.
     */
    protected List<AttributeDelta> deltaAttributes(NMRequestState that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID, all four attributes are compared with their
        // default algorithms. With a policy, only the attributes it lists are compared, each with
        // the algorithm it supplies.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._userId.delta(_userId, that._userId, context));    
            // An unset primitive is passed as null, so a value left behind by setSentTimeNull
            // never shows up in a delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._sentTime.delta(_sentTimeNull ? null : _sentTime, that._sentTimeNull ? null : that._sentTime, context));    
            deltas = AttributeEngine.add(deltas, Engine.instance._clientId.delta(_clientId, that._clientId, context));    
            deltas = AttributeEngine.add(deltas, Engine.instance._success.delta(_successNull ? null : _success, that._successNull ? null : that._success, context));    
        } else {
            if (classPolicy.containsAttribute(Attributes.userId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userId);
                deltas = AttributeEngine.add(deltas, Engine.instance._userId.delta(_userId, that._userId, algorithm, context));    
            }
            if (classPolicy.containsAttribute(Attributes.sentTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sentTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._sentTime.delta(_sentTimeNull ? null : _sentTime, that._sentTimeNull ? null : that._sentTime, algorithm, context));    
            }
            if (classPolicy.containsAttribute(Attributes.clientId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.clientId);
                deltas = AttributeEngine.add(deltas, Engine.instance._clientId.delta(_clientId, that._clientId, algorithm, context));    
            }
            if (classPolicy.containsAttribute(Attributes.success)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.success);
                deltas = AttributeEngine.add(deltas, Engine.instance._success.delta(_successNull ? null : _success, that._successNull ? null : that._success, algorithm, context));    
            }
        }
        return deltas;
    }

    /**
     * Attributes
     */
    public enum Attributes implements Versioned {

        /**
         * User id
         */
        userId,
        /**
         * Sent time
         */
        sentTime,
        /**
         * Client id
         */
        clientId,
        /**
         * Status of NMRequest
         */
        success;

        /**
         * Indicate if this attribute is supported by the version given.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion iegVersion) {
            // Every attribute is accepted at every version, so none is filtered out by version.
            return true;
        }
    }

    /**
     * Indicate if this type is supported by the version given.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        // The version is never consulted, so every version is accepted and validateClass never
        // adds an unsupported-version error.
        return true;
    }


    /**
     * {@link selveria.cfmu.common.em.engine.TypeEngine} Engine instance for the {@link NMRequestState} class.
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

        /**
         * Unique instance of the Engine.
         */
        public static final Engine instance
                = new Engine(NMRequestState.class, false, false);

        // Engines of the attributes known to this type.
        /**
         * userId engine.
         */
        public AttributeEngine<Attributes> _userId;

        /**
         * sentTime engine.
         */
        public AttributeEngine<Attributes> _sentTime;

        /**
         * clientId engine.
         */
        public AttributeEngine<Attributes> _clientId;

        /**
         * success engine.
         */
        public AttributeEngine<Attributes> _success;

        /**
         * Constructor
         * @param type is the class of the instances managed by this instance.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Initialises this engine
         */
        protected void initialise() {
            // The four attribute engine fields stay null until this runs. deepEquals, validate,
            // deepCopy and delta all dereference them.
            super.initialise();
            // One set is shared by all four attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The contextual maps are left empty, so the default engine applies in every
                // validation context. The same holds for the three attributes below.
                TypeEngine defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _userId = new AttributeEngine<Attributes>(Attributes.userId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // sentTime is held as a long but is typed through DateTimeEngine for validation
                // and deltas.
                TypeEngine defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _sentTime = new AttributeEngine<Attributes>(Attributes.sentTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(ClientId.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _clientId = new AttributeEngine<Attributes>(Attributes.clientId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _success = new AttributeEngine<Attributes>(Attributes.success, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Creates an instance of the class.
         * @return the object created.
         */
        public NMRequestState create() {
            // A new instance has both primitive fields unset, so their getters throw until the
            // fields are set.
            return new NMRequestState();
        }

    }
}
