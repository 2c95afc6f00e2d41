/*
 * Holds one operational log entry for MCDM measures: a date-time stamp, an action id, and four
 * optional strings (ipfsId, type, correspondent, message). The two primitive fields each have a
 * boolean flag, so an unset value can be told apart from 0. Equality, validation, copying and
 * delta building all work through the attribute engines of the shared Engine.instance, always in
 * the order stamp, tactId, ipfsId, type, correspondent, message. Validation and delta record each
 * object or pair in the context they are given, so a node reached twice in one pass reuses its
 * stored result. The short overloads supply a fresh IEM context and the built-in version.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * Each instance is one mutable record whose two null flags start as true, so a new object reports
 * stamp and tactId as unset until their setters run.
 */
public class MCDMMeasureOplogDetails implements ModelClass{

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId; delta compares it against the other object's type id, and
     * deltaAttributes uses it as the key for looking up a class delta policy.
     */
    public static final String TYPE_ID = "mcdm_MCDMMeasureOplogDetails";

    /**
    *
    * Backing fields
    *
    */
    /**
    * date and time of operational log
    */
    private long _stamp;
    /**
     * True means stamp is absent; while it is true the value in _stamp is hidden by the getter and
     * mapped to null for delta, but it is still copied and still handed to the engine in
     * deepEquals and validate.
     */
    private boolean _stampNull = true;

    /**
    * Id of action to which this operational log data relates
    */
    private int _tactId;
    /**
     * Same scheme as _stampNull: true means tactId is absent, whatever value _tactId still holds.
     */
    private boolean _tactIdNull = true;

    /**
    * Id of ipfs document/ipfs action (depending on log data type)
    * to which this operational log data relates
    */
    private java.lang.String _ipfsId;

    /**
    * Operational log data type (payload data type)
    * see MeasureOplog data map
    */
    private java.lang.String _type;

    /**
    * the user name or L2a id that is the sender/recipient of the data
    */
    private java.lang.String _correspondent;

    /**
    * the data as a JSON String
    */
    private java.lang.String _message;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity is by reference rather than by
     * content.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
    *
    * Accessor methods
    *
    */
    /**
    * date and time of operational log
    */
    public void setStamp(long _stamp) {
        this._stamp = _stamp;
        // Setting a value always marks the field present, including 0 or a negative stamp.
        _stampNull = false;
    }

    public long getStamp() {
        if (_stampNull) {
            // Throws rather than returning the stale or default 0, so callers must check
            // isStampNull first when stamp may be unset.
            throw new UndefinedPrimitiveFieldException("stamp");
        }
        return _stamp;
    }

    public void setStampNull() {
        // Only the flag changes; the old long stays in _stamp and is carried into copies, though
        // the getter and delta no longer expose it.
        _stampNull = true;
    }

    public boolean isStampNull() {
        return _stampNull;
    }

    /**
    * Id of action to which this operational log data relates
    */
    public void setTactId(int _tactId) {
        this._tactId = _tactId;
        // As with stamp, any int including 0 marks tactId present.
        _tactIdNull = false;
    }

    public int getTactId() {
        if (_tactIdNull) {
            // Throws while tactId is unset, so check isTactIdNull before reading when presence is
            // uncertain.
            throw new UndefinedPrimitiveFieldException("tactId");
        }
        return _tactId;
    }

    public void setTactIdNull() {
        // Leaves the old int in _tactId; only the flag hides it.
        _tactIdNull = true;
    }

    public boolean isTactIdNull() {
        return _tactIdNull;
    }

    /**
    * Id of ipfs document/ipfs action (depending on log data type)
    * to which this operational log data relates
    */
    public void setIpfsId(java.lang.String _ipfsId) {
        // A null string is how absence is represented for the four string attributes; they have no
        // separate flag.
        this._ipfsId = _ipfsId;
    }

    public java.lang.String getIpfsId() {
        return _ipfsId;
    }

    /**
    * Operational log data type (payload data type)
    * see MeasureOplog data map
    */
    public void setType(java.lang.String _type) {
        this._type = _type;
    }

    public java.lang.String getType() {
        return _type;
    }

    /**
    * the user name or L2a id that is the sender/recipient of the data
    */
    public void setCorrespondent(java.lang.String _correspondent) {
        this._correspondent = _correspondent;
    }

    public java.lang.String getCorrespondent() {
        return _correspondent;
    }

    /**
    * the data as a JSON String
    */
    public void setMessage(java.lang.String _message) {
        this._message = _message;
    }

    public java.lang.String getMessage() {
        return _message;
    }

    @Override
    public int hashCode() {
        //Generated hashCode must not be inconsistent with deep equals. If any non-ignorable attributes, then it must be zero
		int code = 0;
        // Every instance hashes to 0, which can never contradict deepEquals; as a result,
        // hash-based collections put all instances in one bucket and tell them apart with equals.
        return code;
    }

    @Override
	public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach deepEquals, each with a fresh IEM EqualsContext;
        // null and other types fail the instanceof test and give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Built from the components 24, 0, 0 and used by every overload that is not given a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
	public final ClassTypeValidationError validate(String role) {
        // Chain: validate(role) goes to validate(role, version), which builds a context and ends
        // in validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) { 
        // The context is built with ValidationContext.DEFAULT and the given role, so role-specific
        // rules in the engines can apply.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Non-final, unlike the role overloads, so a subclass can change how a bare context is
        // validated.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext per call means memoised pairs are not shared across separate
        // top-level delta calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MCDMMeasureOplogDetails copy() {
        // Goes through deepCopy with a new IEM CopyContext; the result is a separate object whose
        // strings come from each attribute engine's deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	/**
	 *
	 * Deep equals
	 *
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal at once; a null argument fails both this test and the instanceof
        // below, so the result is false.
        boolean equals = this == o;
        if (!equals && o instanceof MCDMMeasureOplogDetails) {
            MCDMMeasureOplogDetails that = (MCDMMeasureOplogDetails)o;

            // Short-circuits at the first differing attribute; primitives pass both value and flag
            // so the engine can treat two unset fields as equal regardless of leftover values.
            equals = Engine.instance._stamp.deepEquals(_stamp, _stampNull, that._stamp, that._stampNull, context) && Engine.instance._tactId.deepEquals(_tactId, _tactIdNull, that._tactId, that._tactIdNull, context) && Engine.instance._ipfsId.deepEquals(_ipfsId, that._ipfsId, context) && Engine.instance._type.deepEquals(_type, that._type, context) && Engine.instance._correspondent.deepEquals(_correspondent, that._correspondent, context) && Engine.instance._message.deepEquals(_message, that._message, context);

        }

        return equals;
	}

    /**
    *
    * Validation
    *
    */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // The result may be null, which stands for no errors here.
        ClassTypeValidationError error = null;

        // Memoised per object: if the context saw this node earlier in the same pass, the stored
        // result is returned without validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // This node has not been visited already. Note it has now been visited.
            context.setVisited(this);

            // setVisited runs before this call, so a reference cycle leading back here hits the
            // wasVisited branch instead of recursing forever.
            error = validateClass(context, version);

            // Stores the result, null included, so later visits in this context return it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Collects per-attribute findings, which ClassTypeEngine.add then merges with the
        // class-level error under this type id.
        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

        // Call ClassTypeEngine to handle generic class errors
        // and association errors
        return ClassTypeEngine.add(typeId(), error, 
                                           attributeValidationErrorList, 
                                           emElementErrorsStr, 
                                           validationErrorsStr);
    }

    /**
     * The errors list starts as null and is passed through AttributeEngine.add after each
     * attribute, which takes the list so far plus that attribute's result and returns the list to
     * carry forward.
     */
    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        java.util.List<AttributeValidationError> errors = null;

        // Primitive attributes hand over their null flag, so the engine can apply presence rules
        // to an unset stamp or tactId.
        errors = AttributeEngine.add(errors, Engine.instance._stamp.validate(_stamp, _stampNull, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._tactId.validate(_tactId, _tactIdNull, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._ipfsId.validate(_ipfsId, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._correspondent.validate(_correspondent, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._message.validate(_message, context, version));

        return errors;
    }

    @Override
    public MCDMMeasureOplogDetails deepCopy(CopyContext context) {
        // Starts from a new instance, whose flags are true, then overwrites every field, flags
        // included.
        MCDMMeasureOplogDetails copy = new MCDMMeasureOplogDetails();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MCDMMeasureOplogDetails copy, CopyContext context) {
        // Primitives and their flags are copied directly, so a value hidden by a set null flag is
        // carried over as well.
        copy._stamp = _stamp;

        copy._stampNull = _stampNull;

        copy._tactId = _tactId;

        copy._tactIdNull = _tactIdNull;

        // Strings go through the attribute engine with the shared CopyContext; the cast is needed
        // because the engine's deepCopy is untyped.
        copy._ipfsId = (java.lang.String) Engine.instance._ipfsId.deepCopy(_ipfsId, context);

        copy._type = (java.lang.String) Engine.instance._type.deepCopy(_type, context);

        copy._correspondent = (java.lang.String) Engine.instance._correspondent.deepCopy(_correspondent, context);

        copy._message = (java.lang.String) Engine.instance._message.deepCopy(_message, context);
    }

    /**
    *
    * Delta methods
    *
    */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // A null return means no difference was found between the two objects.
        ClassTypeDelta delta = null;

        // The pair is keyed by both references, so the same two objects compared again in one
        // context reuse the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // This pair of objects has not been visited already. Note it has now been visited.
            context.setVisited(identityPair);

            // A null argument gives a null delta with left FALSE and right TRUE: this side is
            // present and the other is missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Same type id, so the cast is made and attributes are compared; for example, two
                // objects differing only in message give a one-element attribute delta array.
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureOplogDetails)o, context);
                // A null list means no attribute differs, and then delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a real difference is stored as details; a pair with no differences is still
            // marked visited by the earlier step.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Delta of our attributes with another instance
     * @param that
     * @return delta or null if no differences
     */
    protected java.util.List<AttributeDelta> deltaAttributes(MCDMMeasureOplogDetails that, DeltaContext context) {
        java.util.List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID switches from comparing every attribute with default
        // algorithms to comparing only the attributes it lists.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Flags are turned into null before comparing, so unset versus 0 counts as a change:
            // this stamp unset and that stamp 0 gives delta(null, 0L), not delta(0L, 0L).
            deltas = AttributeEngine.add(deltas, Engine.instance._stamp.delta(this._stampNull ? null : Long.valueOf(this._stamp), that._stampNull ? null : Long.valueOf(that._stamp), context));

            deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(this._tactIdNull ? null : Integer.valueOf(this._tactId), that._tactIdNull ? null : Integer.valueOf(that._tactId), context));

            deltas = AttributeEngine.add(deltas, Engine.instance._ipfsId.delta(_ipfsId, that._ipfsId, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._correspondent.delta(_correspondent, that._correspondent, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(_message, that._message, context));

        }
        else {
            // Each attribute the policy omits is skipped entirely, so differences in it never show
            // up in the result.
            if (classPolicy.containsAttribute(Attributes.stamp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._stamp.delta(this._stampNull ? null : Long.valueOf(this._stamp), that._stampNull ? null : Long.valueOf(that._stamp), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tactId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tactId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(this._tactIdNull ? null : Integer.valueOf(this._tactId), that._tactIdNull ? null : Integer.valueOf(that._tactId), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ipfsId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ipfsId);
                deltas = AttributeEngine.add(deltas, Engine.instance._ipfsId.delta(_ipfsId, that._ipfsId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.correspondent)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.correspondent);
                deltas = AttributeEngine.add(deltas, Engine.instance._correspondent.delta(_correspondent, that._correspondent, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.message)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
                deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(_message, that._message, algorithm, context));
            }
        }
        return deltas;
    }

    /**
    *
    * Attributes enumeration
    *
    */
    public enum Attributes implements Versioned {
            /**
             * The constants name the six attributes; each attribute engine is tagged with one, and
             * the delta policy is queried with them.
             */
            stamp,
            tactId,
            ipfsId,
            type,
            correspondent,
            message;

		/**
		 * Reports every attribute as supported for any version, the argument included when null.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }

    /**
    *
    * Engine class
    *
    */
    public static class Engine extends ClassEngine {

        /**
         * Shared singleton made at class initialisation; all instance methods reach the attribute
         * engines through it. The engine fields below are set only in initialise, so they stay
         * null until the ClassEngine base runs it.
         */
        public static final Engine instance = new Engine(MCDMMeasureOplogDetails.class, false, false);

        /**
         * Public and non-final, so every per-instance operation depends on these references being
         * set once and left alone.
         */
        public AttributeEngine<Attributes> _stamp;

        public AttributeEngine<Attributes> _tactId;

        public AttributeEngine<Attributes> _ipfsId;

        public AttributeEngine<Attributes> _type;

        public AttributeEngine<Attributes> _correspondent;

        public AttributeEngine<Attributes> _message;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast fits the superclass constructor; the flags declare this class
            // neither abstract nor final.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The base setup runs first, before any attribute engine is built.
            super.initialise();

            // A single set is passed to all six attribute engines and nothing is added to it here.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Attribute 'stamp'
            {
                // Wraps DateTimeEngine.instance, so the stamp long is validated, compared and
                // copied by the date-time rules.
                TypeEngine stampDefaultEngine = 
                    	new TypedefTypeEngine(DateTimeEngine.instance);

                // Both maps are left empty, so no context-specific engine or presence rule is
                // registered for stamp.
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> stampContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> stampContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Delegate
                _stamp = new AttributeEngine<Attributes>(Attributes.stamp,
                                                         false,
                                                         stampDefaultEngine,
                                                         stampContextualEngines,
                                                         stampContextualOptionality,
                                                         affectingContexts);
            }
            // Attribute 'tactId'
            {
                // tactId uses a plain integer engine; its contextual maps below are likewise left
                // empty.
                TypeEngine tactIdDefaultEngine = 
                    	new IntTypeEngine(null, null, false, false);

                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> tactIdContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> tactIdContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Delegate
                _tactId = new AttributeEngine<Attributes>(Attributes.tactId,
                                                         false,
                                                         tactIdDefaultEngine,
                                                         tactIdContextualEngines,
                                                         tactIdContextualOptionality,
                                                         affectingContexts);
            }
            // Attribute 'ipfsId'
            {
                // ipfsId, type, correspondent and message all get identically configured IEM
                // string engines, so they follow the same rules unless one is changed here.
                TypeEngine ipfsIdDefaultEngine = 
                    	new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ipfsIdContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ipfsIdContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Delegate
                _ipfsId = new AttributeEngine<Attributes>(Attributes.ipfsId,
                                                         false,
                                                         ipfsIdDefaultEngine,
                                                         ipfsIdContextualEngines,
                                                         ipfsIdContextualOptionality,
                                                         affectingContexts);
            }
            // Attribute 'type'
            {
                TypeEngine typeDefaultEngine = 
                    	new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> typeContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Delegate
                _type = new AttributeEngine<Attributes>(Attributes.type,
                                                         false,
                                                         typeDefaultEngine,
                                                         typeContextualEngines,
                                                         typeContextualOptionality,
                                                         affectingContexts);
            }
            // Attribute 'correspondent'
            {
                TypeEngine correspondentDefaultEngine = 
                    	new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> correspondentContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> correspondentContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Delegate
                _correspondent = new AttributeEngine<Attributes>(Attributes.correspondent,
                                                         false,
                                                         correspondentDefaultEngine,
                                                         correspondentContextualEngines,
                                                         correspondentContextualOptionality,
                                                         affectingContexts);
            }
            // Attribute 'message'
            {
                TypeEngine messageDefaultEngine = 
                    	new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> messageContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> messageContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Delegate
                _message = new AttributeEngine<Attributes>(Attributes.message,
                                                         false,
                                                         messageDefaultEngine,
                                                         messageContextualEngines,
                                                         messageContextualOptionality,
                                                         affectingContexts);
            }
        }

        @Override
        public MCDMMeasureOplogDetails create() {
            // The new instance starts with both primitive flags true and all strings null.
            return new MCDMMeasureOplogDetails();
        }
    }

	/**
	 * Returns true for every version, so the unsupported-version branch in validateClass depends
	 * on this method.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
}
