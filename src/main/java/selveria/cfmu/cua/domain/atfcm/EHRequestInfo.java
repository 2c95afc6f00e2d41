/*
 * Holds one request record of ten attributes and gives it deep equality, version-aware validation,
 * deep copying and structural deltas. Every attribute-level step goes through the matching
 * AttributeEngine held by the nested Engine singleton, so those fields must already be set by
 * Engine.initialise() or each call fails with a NullPointerException. The public shortcuts
 * (equals, validate(role), delta(o), copy) build a fresh IEM context and forward to deepEquals,
 * validate(context, version), delta(o, context) and deepCopy. These walk the attributes in the
 * same fixed order as the Attributes enum. Validation and delta record visited objects or pairs in
 * their context so cyclic object graphs terminate.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements ModelClass by delegating every attribute to Engine.instance; the class itself only
 * holds values and decides the order in which attributes are handled.
 */
public class EHRequestInfo implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared in delta() to detect a type mismatch, and used as the key
     * when deltaAttributes asks the DeltaContext for a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_EHRequestInfo";

    /**
    * Returns the type of this object as a String identifier.
    * @return type identifier String
    */
    public  String typeId() {
        return TYPE_ID;
    }

    /**
    * Returns the delta identifier of this object. Objects with the same delta identifier
    * may be delta'ed.
    */
    public  Object deltaId() {
        // Returns the instance itself, so each object serves as its own delta identifier.
        return this;
    }

    /**
    * Returns the type of this object as a String identifier, regardless of the invoking class.
    * @param invokerClass class that invokes the operation
    * @return type name string
    */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; the result is always TYPE_ID, the same as typeId().
        return typeId();
    }

    private EHRequest _ehRequest;
    public void setEhRequest(EHRequest _ehRequest) { this._ehRequest = _ehRequest; }
    public EHRequest getEhRequest() { return _ehRequest; }

    private EHRequestType _requestType;
    public void setRequestType(EHRequestType _requestType) { this._requestType = _requestType; }
    public EHRequestType getRequestType() { return _requestType; }

    private String _originator;
    public void setOriginator(String _originator) { this._originator = _originator; }
    public String getOriginator() { return _originator; }

    private EHUserDetails _originatorDetails;
    public void setOriginatorDetails(EHUserDetails _originatorDetails) { this._originatorDetails = _originatorDetails; }
    public EHUserDetails getOriginatorDetails() { return _originatorDetails; }

    private DateAndHms _creationTime;
    public void setCreationTime(DateAndHms _creationTime) { this._creationTime = _creationTime; }
    public DateAndHms getCreationTime() { return _creationTime; }

    private DateAndHms _lastModificationTime;
    public void setLastModificationTime(DateAndHms _lastModificationTime) { this._lastModificationTime = _lastModificationTime; }
    public DateAndHms getLastModificationTime() { return _lastModificationTime; }

    private EHLockDetails _lockDetails;
    public void setLockDetails(EHLockDetails _lockDetails) { this._lockDetails = _lockDetails; }
    public EHLockDetails getLockDetails() { return _lockDetails; }

    /**
     * Setter and getter pass the array reference through unchanged, so the caller and this object
     * share the same array and element changes are seen by both.
     */
    private EHRequestLog[] _ehRequestLogs;
    public void setEhRequestLogs(EHRequestLog[] _ehRequestLogs) { this._ehRequestLogs = _ehRequestLogs; }
    public EHRequestLog[] getEhRequestLogs() { return _ehRequestLogs; }

    private EHRequestFlightInfo _flightInfo;
    public void setFlightInfo(EHRequestFlightInfo _flightInfo) { this._flightInfo = _flightInfo; }
    public EHRequestFlightInfo getFlightInfo() { return _flightInfo; }

    /**
     * A primitive int cannot hold null, so the companion flag marks whether a value is defined; it
     * starts true, meaning a new object has no threshold even though the int reads 0.
     */
    private int _avgDelayThreshold;
    private boolean _avgDelayThresholdNull = true;
    /**
     * Storing a value also clears the flag, so after setAvgDelayThreshold(0) the getter returns 0
     * instead of throwing.
     */
    public void setAvgDelayThreshold(int _avgDelayThreshold) { this._avgDelayThreshold = _avgDelayThreshold; _avgDelayThresholdNull = false; }
    public int getAvgDelayThreshold() {
        // With the flag raised the getter throws rather than returning the stale int, e.g. on a
        // fresh instance or after setAvgDelayThresholdNull().
        if(_avgDelayThresholdNull) throw new UndefinedPrimitiveFieldException("avgDelayThreshold");
        return _avgDelayThreshold;
    }
    /**
     * Only raises the flag; the previous int stays in the field, but deepEquals, validation and
     * delta all receive the flag so the leftover value is not treated as defined.
     */
    public void setAvgDelayThresholdNull() { _avgDelayThresholdNull = true; }
    public boolean isAvgDelayThresholdNull() { return _avgDelayThresholdNull; }

    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with the deep field
        // comparison in equals, since any two equal objects share the same code.
        int code = 0;
        return code;
    }

    /**
    * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
    */
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed to deepEquals with a new IEM EqualsContext; non-model
        // objects and null give false.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version 24.0.0 used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        // validate(role) fills in CURRENT_VERSION and continues through validate(role, version).
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a ValidateContext with the IEM model type and
        // ValidationContext.DEFAULT, then runs the visited-aware validate(context, version).
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        // Unlike the two role-based overloads this one is not final, so a subclass may change
        // which version a caller-supplied context is checked against.
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        // Each call uses a new DeltaContext, so no visited pairs or policies carry over between
        // calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EHRequestInfo copy() {
        // Starts deepCopy with a new IEM CopyContext shared by every attribute copied in this
        // call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
    *  Implementation of ModelObject.deepEquals()
    * @see selveria.cfmu.common.em.ModelObject#deepEquals(Object, EqualsContext)
    */
    public  boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // compare objects pointers first
        boolean equals = this == o;

        // Any EHRequestInfo, subclasses included, is compared on these ten attributes only; a
        // different class that is not the same reference stays unequal.
        if (!equals && o instanceof EHRequestInfo) {
            EHRequestInfo that = (EHRequestInfo)o;

            // The chain short-circuits, so the first differing attribute ends the comparison and
            // later attribute engines are never called; the integer threshold passes both value
            // and null flag of each side to its engine.
            equals = Engine.instance._ehRequest.deepEquals(this._ehRequest, that._ehRequest, context) &&
                     Engine.instance._requestType.deepEquals(this._requestType, that._requestType, context) &&
                     Engine.instance._originator.deepEquals(this._originator, that._originator, context) &&
                     Engine.instance._originatorDetails.deepEquals(this._originatorDetails, that._originatorDetails, context) &&
                     Engine.instance._creationTime.deepEquals(this._creationTime, that._creationTime, context) &&
                     Engine.instance._lastModificationTime.deepEquals(this._lastModificationTime, that._lastModificationTime, context) &&
                     Engine.instance._lockDetails.deepEquals(this._lockDetails, that._lockDetails, context) &&
                     Engine.instance._ehRequestLogs.deepEquals(this._ehRequestLogs, that._ehRequestLogs, context) &&
                     Engine.instance._flightInfo.deepEquals(this._flightInfo, that._flightInfo, context) &&
                     Engine.instance._avgDelayThreshold.deepEquals(this._avgDelayThreshold, this._avgDelayThresholdNull,
                                                                              that._avgDelayThreshold, that._avgDelayThresholdNull,
                                                                              context) &&
                     true;
        }
        // True when both references are the same object or when all ten attribute engines report
        // equality under the given context.
        return equals;
    }

    /**
    * @see selveria.cfmu.common.em.ModelClass#validate(ValidateContext, NMVersion)
    */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Holds either the details already stored for this instance or the result of a fresh
        // validateClass run.
        ClassTypeValidationError error = null;
        // have we already started validation of this instance ?
        if (context.wasVisited(this)) {
            // if so return to error object to represent any validation errors that have occurred so far
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // add this instance to the collection of instances visited during this run
            // it must be added before validation starts to ensure the algorithms work with object loops
            context.setVisited(this);
            // A re-entrant call for this same instance during validateClass takes the wasVisited
            // branch and returns whatever details the context holds at that moment, instead of
            // recursing again.
            error = validateClass(context, version);
            // validation is complete, replace the partial error object in the context with the actual object
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate the specific class instance.
    */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so this branch only takes effect when a
        // subclass overrides it; the version is then recorded using version.format(3).
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attributes are validated even when the version is unsupported, so one result can carry
        // both the version error and attribute errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class supplies no element-level or keyed validation errors, so both remaining
        // arguments to ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                      validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null; each AttributeEngine.add call returns the list reference used from then
        // on, so this method never builds the list itself.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._ehRequest.validate(_ehRequest, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._requestType.validate(_requestType, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._originator.validate(_originator, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._originatorDetails.validate(_originatorDetails, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._lastModificationTime.validate(_lastModificationTime, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._lockDetails.validate(_lockDetails, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._ehRequestLogs.validate(_ehRequestLogs, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._flightInfo.validate(_flightInfo, context, version));

        // The primitive threshold is validated with its null flag, letting its engine tell an
        // undefined value from a stored 0.
        errors = AttributeEngine.add(errors, Engine.instance._avgDelayThreshold.validate(_avgDelayThreshold, _avgDelayThresholdNull, context, version));

        return errors;
    }
    /**
    * @see selveria.cfmu.common.em.ModelClass#deepCopy(CopyContext)
    */
    public EHRequestInfo deepCopy(CopyContext context) {
        // Created through the no-argument constructor, so the threshold flag starts true and is
        // then overwritten with this object's flag.
        EHRequestInfo copy = new EHRequestInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EHRequestInfo copy, CopyContext context) {
        // Each reference attribute is copied through its engine with the shared context, and the
        // Object result is cast back to the field's declared type.
        copy._ehRequest = (EHRequest) Engine.instance._ehRequest.deepCopy(this._ehRequest, context);

        copy._requestType = (EHRequestType) Engine.instance._requestType.deepCopy(this._requestType, context);

        copy._originator = (String) Engine.instance._originator.deepCopy(this._originator, context);

        copy._originatorDetails = (EHUserDetails) Engine.instance._originatorDetails.deepCopy(this._originatorDetails, context);

        copy._creationTime = (DateAndHms) Engine.instance._creationTime.deepCopy(this._creationTime, context);

        copy._lastModificationTime = (DateAndHms) Engine.instance._lastModificationTime.deepCopy(this._lastModificationTime, context);

        copy._lockDetails = (EHLockDetails) Engine.instance._lockDetails.deepCopy(this._lockDetails, context);

        copy._ehRequestLogs = (EHRequestLog[]) Engine.instance._ehRequestLogs.deepCopy(this._ehRequestLogs, context);

        copy._flightInfo = (EHRequestFlightInfo) Engine.instance._flightInfo.deepCopy(this._flightInfo, context);

        // Value and flag are copied directly; both are needed so an undefined threshold stays
        // undefined in the copy.
        copy._avgDelayThreshold = this._avgDelayThreshold;
        copy._avgDelayThresholdNull = this._avgDelayThresholdNull;
    }

    /**
    * @see selveria.cfmu.common.em.ModelClass#delta(ModelObject, DeltaContext)
    */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Check if the algorithm has previously been applied to this pair of objects.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair of objects seen before returns its stored delta without recomputation; because
        // only non-null deltas are stored below, this method stores nothing for a pair that
        // produced no delta.
        if (context.wasVisited(identityPair)){
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }else{
            // Add this pair of objects to the collection of those visited during this run.
            // It must be added before the algorithm is applied to ensure the algorithms work with object loops.
            context.setVisited(identityPair);
            // A null right-hand side yields only a null delta with left FALSE (this object exists)
            // and right TRUE (the other is null); no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }else {
                // The cast rests on the matching type identifier checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EHRequestInfo)o, context);
                // When deltaAttributes returns null no ClassTypeDelta is built, delta stays null
                // and nothing is stored in the context for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so it holds exactly the attribute deltas
                    // found, in attribute order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Add the details of the algorithm application to the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
    * Delta the attributes of 'this' with the attributes of 'that'.
    * <p>
    * Use the policy set in <code>delta</code> to prune the representation of the delta.
    * Delta algorithms, if specified then overwrite those from <code>context</code>.
    * @param that another instance of the same model class as defined by <code>typeId</code>
    * @param context context containing details about model classes to delta and delta algorithms to use
    * @throws NullPointerException if context is null
    * @return list of attribute deltas
    */
    protected List<AttributeDelta> deltaAttributes(EHRequestInfo that, DeltaContext context) {
        // Stays null until an AttributeEngine.add call returns a list; with every attribute pruned
        // by a policy it is returned as null.
        List<AttributeDelta> deltas = null;
        // A null result means no policy is registered for TYPE_ID, and every attribute is then
        // compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy all ten attributes are compared using the delta algorithms held in the
        // context.
        if (classPolicy == null) {
            // Apply all the attribute delta algorithms from the context.
            deltas = AttributeEngine.add(deltas, Engine.instance._ehRequest.delta(this._ehRequest, that._ehRequest, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._requestType.delta(this._requestType, that._requestType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(this._originator, that._originator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._originatorDetails.delta(this._originatorDetails, that._originatorDetails, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTime, that._creationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastModificationTime.delta(this._lastModificationTime, that._lastModificationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lockDetails.delta(this._lockDetails, that._lockDetails, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ehRequestLogs.delta(this._ehRequestLogs, that._ehRequestLogs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightInfo.delta(this._flightInfo, that._flightInfo, context));
            // The threshold is boxed or replaced by null from its flag; e.g. this side holding 5
            // with flag false and the other side undefined gives delta(5, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._avgDelayThreshold.delta(this._avgDelayThresholdNull ? null : Integer.valueOf(this._avgDelayThreshold), that._avgDelayThresholdNull ? null : Integer.valueOf(that._avgDelayThreshold), context));
        } else {
            // Apply the policy of which attributes to prune.
            // For those that are not pruned, apply any specified delta algorithms from the policy, or context is no delta algorithms are specified
            if(classPolicy.containsAttribute(Attributes.ehRequest)) {
                // Only attributes named in the policy are compared, checked in enum order so the
                // resulting list keeps the same order as the full comparison.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ehRequest);
                deltas = AttributeEngine.add(deltas, Engine.instance._ehRequest.delta(this._ehRequest, that._ehRequest, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.requestType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestType);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestType.delta(this._requestType, that._requestType, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.originator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originator);
                deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(this._originator, that._originator, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.originatorDetails)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorDetails);
                deltas = AttributeEngine.add(deltas, Engine.instance._originatorDetails.delta(this._originatorDetails, that._originatorDetails, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.creationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTime, that._creationTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.lastModificationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastModificationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastModificationTime.delta(this._lastModificationTime, that._lastModificationTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.lockDetails)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lockDetails);
                deltas = AttributeEngine.add(deltas, Engine.instance._lockDetails.delta(this._lockDetails, that._lockDetails, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.ehRequestLogs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ehRequestLogs);
                deltas = AttributeEngine.add(deltas, Engine.instance._ehRequestLogs.delta(this._ehRequestLogs, that._ehRequestLogs, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.flightInfo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightInfo);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightInfo.delta(this._flightInfo, that._flightInfo, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.avgDelayThreshold)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.avgDelayThreshold);
                // Same boxing as the policy-free path, with the policy's algorithm for
                // avgDelayThreshold passed as well.
                deltas = AttributeEngine.add(deltas, Engine.instance._avgDelayThreshold.delta(this._avgDelayThresholdNull ? null : Integer.valueOf(this._avgDelayThreshold), that._avgDelayThresholdNull ? null : Integer.valueOf(that._avgDelayThreshold), algorithm, context));
            }
        }
        return deltas;
    }

    /**
    *  Enumeration of attributes for this class
    */
    public static enum Attributes implements Versioned {
        /**
         * The ten constants name the attributes; each AttributeEngine is built with one of them,
         * and a ClassDeltaPolicy is queried with them in deltaAttributes.
         */
        ehRequest, requestType, originator, originatorDetails, creationTime, lastModificationTime, lockDetails, ehRequestLogs, flightInfo, avgDelayThreshold;

        /**
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports support for any version, including null, since the argument
            // is never read.
            return true;
        }
    }

    /**
    * Determine whether this class is supported by <code>version</code>.
    * @return true if `version' is currently supported, false otherwise
    */
    public boolean isSupportedBy(NMVersion version) {
        // Returns true for every version, so validateClass adds an unsupported-version error only
        // if a subclass overrides this.
        return true;
    }

    /**
    * Resolution of type and attributes of this class.
    */
    public static class Engine extends ClassEngine {

        /**
        * Unique instance of the class engine.
        */
        public static final Engine instance = new Engine(EHRequestInfo.class, false, false);

        /**
        * instance to engage attribute ehRequest
        */
        public AttributeEngine<Attributes> _ehRequest;

        /**
        * instance to engage attribute requestType
        */
        public AttributeEngine<Attributes> _requestType;

        /**
        * instance to engage attribute originator
        */
        public AttributeEngine<Attributes> _originator;

        /**
        * instance to engage attribute originatorDetails
        */
        public AttributeEngine<Attributes> _originatorDetails;

        /**
        * instance to engage attribute creationTime
        */
        public AttributeEngine<Attributes> _creationTime;

        /**
        * instance to engage attribute lastModificationTime
        */
        public AttributeEngine<Attributes> _lastModificationTime;

        /**
        * instance to engage attribute lockDetails
        */
        public AttributeEngine<Attributes> _lockDetails;

        /**
        * instance to engage attribute ehRequestLogs
        */
        public AttributeEngine<Attributes> _ehRequestLogs;

        /**
        * instance to engage attribute flightInfo
        */
        public AttributeEngine<Attributes> _flightInfo;

        /**
        * instance to engage attribute avgDelayThreshold
        */
        public AttributeEngine<Attributes> _avgDelayThreshold;

        /**
        * Constructor.
        * @param type the clas ruled by this engine
        * @param isAbstract whether type is abstract
        * @param isFinal whether type is final
        */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets any Class<?> reach the base constructor; the singleton
            // passes EHRequestInfo.class with isAbstract and isFinal both false.
            super((Class) type, isAbstract, isFinal);
        }

        /**
        * Initialise the engine for a specific class type
        * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
        */
        protected void initialise() {
            // The base initialisation runs first; the ten attribute engines are then assigned in
            // the same order as the Attributes enum.
            super.initialise();

            // One set instance is handed to all ten attribute engines, so they share it rather
            // than holding separate sets.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // AttributeEngine instance for attribute 'ehRequest'
            TypeEngine defaultEngine = new ClassTypeEngine(EHRequest.Engine.instance);
            // New empty maps are made for each attribute, so no contextual type engine or
            // optionality entry is registered here and each attribute gets its own map instances.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The boolean argument is false for the nine reference attributes and true only for
            // avgDelayThreshold.
            _ehRequest = new AttributeEngine<Attributes>(Attributes.ehRequest, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'requestType'
            defaultEngine = new EnumTypeEngine(EHRequestType.Engine.instance);
            // defaultEngine is reused as a variable; from here on each attribute is given an
            // engine built for its own type, an enum engine for requestType.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _requestType = new AttributeEngine<Attributes>(Attributes.requestType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'originator'
            defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
            // The string originator is handled through a typedef engine over UserIdEngine rather
            // than a plain string engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _originator = new AttributeEngine<Attributes>(Attributes.originator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'originatorDetails'
            defaultEngine = new ClassTypeEngine(EHUserDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _originatorDetails = new AttributeEngine<Attributes>(Attributes.originatorDetails, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'creationTime'
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            // creationTime and lastModificationTime each get a separate ClassTypeEngine over the
            // same DateAndHms engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _creationTime = new AttributeEngine<Attributes>(Attributes.creationTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'lastModificationTime'
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastModificationTime = new AttributeEngine<Attributes>(Attributes.lastModificationTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'lockDetails'
            defaultEngine = new ClassTypeEngine(EHLockDetails.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lockDetails = new AttributeEngine<Attributes>(Attributes.lockDetails, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'ehRequestLogs'
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EHRequestLog.Engine.instance));
            // Request logs use an array engine whose element engine is a ClassTypeEngine over the
            // EHRequestLog engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ehRequestLogs = new AttributeEngine<Attributes>(Attributes.ehRequestLogs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'flightInfo'
            defaultEngine = new ClassTypeEngine(EHRequestFlightInfo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flightInfo = new AttributeEngine<Attributes>(Attributes.flightInfo, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // AttributeEngine instance for attribute 'avgDelayThreshold'
            defaultEngine = new TypedefTypeEngine(PercentageShortEngine.instance);
            // The int threshold is handled through a typedef engine over PercentageShortEngine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _avgDelayThreshold = new AttributeEngine<Attributes>(Attributes.avgDelayThreshold, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
        * Create a new instance of this class type.
        * @return new instance of this class type
        */
        public EHRequestInfo create() {
            // The new instance has every reference attribute null and the threshold flagged as
            // undefined.
            return new EHRequestInfo();
        }
    }


}
