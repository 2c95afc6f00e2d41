/*
 * Holds one change point's data and supports deep equality, validation, deep copying and delta
 * computation over its seven attributes. The id and timestamp are primitives, each with a separate
 * unset flag; the other fields are a data release, a release id, a type, a list of tags and a list
 * of object headers. Each of those operations walks the fields in the same order and hands every
 * field to its own AttributeEngine in the nested Engine singleton, where the engines are built in
 * initialise. Validation and delta computation record visited objects in the context they are
 * given, so a cyclic object graph is not walked endlessly. The context-free overloads create a
 * fresh IEM context, and the validate overloads without a version default to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
import selveria.cfmu.cua.domain.env.process.DRId;
import selveria.cfmu.cua.domain.env.process.DataRelease;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Describes a single change point.
 */
public class ChangePointInfo implements ModelClass {
    private static final long serialVersionUID = 1L;
    
    /**
     * Identifier returned by typeId(). delta compares it with the other object's typeId, and
     * deltaAttributes uses it to look up a class delta policy, so two objects reporting different
     * ids are never compared attribute by attribute.
     */
    public static final java.lang.String TYPE_ID = "_env_common_ChangePointInfo";
    @Override public String typeId() { return TYPE_ID; }
    /**
     * Uses the object itself as its delta identity.
     */
    public Object deltaId() { return this; }
    /**
     * Ignores the invoking class and reports the same id to every caller.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * Primitive id paired with an unset flag. The flag starts true, so getId throws until setId is
     * called.
     */
    private long _id;
    private boolean _idNull = true;
    private DataRelease _drId;
    private DRId _releaseId;
    private ChangePointType _type;
    private List<String> _tags;
    private List<EnvObjectHeader> _uids;
    /**
     * Same value-plus-flag pattern as _id: getTimestamp throws while _timestampNull is true, which
     * is the state of a new instance.
     */
    private long _timestamp;
    private boolean _timestampNull = true;

    
    public void setId(long id) { _id = id; _idNull = false; }
    public long getId() { if ( _idNull ) throw new UndefinedPrimitiveFieldException("id"); return _id; }
    /**
     * Marks the id absent without zeroing _id. deepCopy copies both the stale value and the flag,
     * so a copy stays unset too, and deltaAttributes passes null for it.
     */
    public void setIdNull() { _idNull = true; }
    public boolean isIdNull() { return _idNull; }
    
    public void setDrId(DataRelease drId) { _drId = drId; }
    public DataRelease getDrId() { return _drId; }
    
    public void setReleaseId(DRId releaseId) { _releaseId = releaseId; }
    public DRId getReleaseId() { return _releaseId; }
        
    public void setType(ChangePointType type) { _type = type; }
    public ChangePointType getType() { return _type; }
    
    public void setTags(List<String> tags) { _tags = tags; }
    public List<String> getTags() { return _tags; }
    
    public void setUids(List<EnvObjectHeader> uids) { _uids = uids; }
    public List<EnvObjectHeader> getUids() { return _uids; }
        
    public void setTimestamp(long timestamp) { _timestamp = timestamp; _timestampNull = false; }
    public long getTimestamp() { if ( _timestampNull ) throw new UndefinedPrimitiveFieldException("timestamp"); return _timestamp; }
    public void setTimestampNull() { _timestampNull = true; }
    public boolean isTimestampNull() { return _timestampNull; }


    /**
     * Attribute keys in field order. deltaAttributes looks them up in a ClassDeltaPolicy to decide
     * which attributes to compare and with which algorithm; isSupportedBy returns true for each
     * constant, so no attribute is gated by version.
     */
    public enum Attributes implements Versioned {

        id, drId, releaseId, type, tags, uids, timestamp ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never records an unsupported-version error for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the field-by-field equals
     * whatever the field values are.
     */
    public int hashCode() { int code = 0; return code; }

    /**
     * Delegates to deepEquals with a fresh IEM context; any argument that is not a
     * ComplexModelObject, null included, compares unequal.
     */
    public final boolean equals(Object o) {
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version for the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Perform MO specific validation
     * @param role The role used for validation
     * @return the class type validation error
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Perform MO specific validation
     * @param role The role used for validation
     * @param version The NM version.
     * @return the class type validation error
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context from the default validation context and the given role, then runs the
        // visited-tracking validate.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Calculates the delta of this with the other MO.
     * @param mo The MO to compare this MO to.
     */
    public final ClassTypeDelta delta(ModelObject mo) {
        return delta(mo, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a 'deep' copy of this MO.
     */
    public ChangePointInfo copy() {
        // Uses one fresh copy context, so every object reached from this one is copied under that
        // single context for this call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise only a ChangePointInfo is compared, and
        // the && chain stops at the first attribute the engine reports as different. Id and
        // timestamp pass their unset flags, so the engine sees whether each side is set and not
        // just the raw long.
        boolean equals = (this == o);
        if(!equals && o instanceof ChangePointInfo) {
            ChangePointInfo that = (ChangePointInfo)o ;
            equals =
                Engine.instance._id.deepEquals(this._id, this._idNull, that._id, that._idNull, context) &&
                Engine.instance._drId.deepEquals(this._drId, that._drId, context) &&
                Engine.instance._releaseId.deepEquals(this._releaseId, that._releaseId, context) &&
                Engine.instance._type.deepEquals(this._type, that._type, context) &&
                Engine.instance._tags.deepEquals(this._tags, that._tags, context) &&
                Engine.instance._uids.deepEquals(this._uids, that._uids, context) &&
                Engine.instance._timestamp.deepEquals(this._timestamp, this._timestampNull, that._timestamp, that._timestampNull, context);
        }
        return equals;
    }


    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error=null;
        // Marks this object visited before validating and stores the result only afterwards. If
        // validation of a referenced object loops back here, it receives whatever details are
        // stored at that moment, which may be null while this call is still running, instead of
        // recursing.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // error starts null and is created only for an unsupported version; since isSupportedBy
        // returns true here, ClassTypeEngine.add receives only the attribute errors.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // The element-error and validation-error maps are always null for this class.
        String[] emElementErrorsStr= null;
        Map<String, List<ValidationError>> validationErrorsStr= null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Accumulates each attribute's result into the list in field order, starting from null,
        // and returns the list to validateClass as built.
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, this._idNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._drId.validate(this._drId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._releaseId.validate(this._releaseId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tags.validate(this._tags, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._uids.validate(this._uids, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timestamp.validate(this._timestamp, this._timestampNull, context, version));
        return errors;
    }

    public ChangePointInfo deepCopy(CopyContext context) {            			            
        // Builds a blank instance and fills every field from this one through deepCopyAttributes.
        ChangePointInfo copy = new ChangePointInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ChangePointInfo copy, CopyContext context) {
        // Primitives and their unset flags are copied directly. Object and list fields go through
        // their attribute engines with the shared context, where nested copying happens, and the
        // results are cast back to the field types.
        copy._id = this._id;
        copy._idNull = this._idNull ;
        copy._drId = (DataRelease) Engine.instance._drId.deepCopy(this._drId, context);
        copy._releaseId = (DRId) Engine.instance._releaseId.deepCopy(this._releaseId, context);
        copy._type = (ChangePointType) Engine.instance._type.deepCopy(this._type, context);
        copy._tags = (List) Engine.instance._tags.deepCopy(this._tags, context);
        copy._uids = (List) Engine.instance._uids.deepCopy(this._uids, context);
        copy._timestamp = this._timestamp;
        copy._timestampNull = this._timestampNull ;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Keys the visited record on the (this, o) pair, so the same comparison is not repeated
        // when object graphs reference each other.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Stop cyclic computation:
        if(context.wasVisited(identityPair)) {
            // Already started doing this, well not finished yet so just return what we have, may be null though
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked visited before any work, so a re-entrant call for the same pair stops at the
            // check above.
            context.setVisited(identityPair);
            // Differing nullity
            if (o == null) {
                // This side exists and the other is null, recorded as left FALSE, right TRUE in
                // the null delta; no attribute comparison happens.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
                // We're done
            }
            else if (!typeId().equals(o.typeId())){
                // Different type ids produce only a type-id delta, with this id on the left and
                // the other's on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }else {
                // Type ids match, so the other object is cast and compared attribute by attribute.
                // A ClassTypeDelta is built only when deltaAttributes returns a non-null list;
                // otherwise delta stays null, and the caller gets null back.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ChangePointInfo) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null result is stored, so a pair that produced no delta leaves no details
            // in the context.
            if(delta != null) {context.setVisitedDetails(identityPair, delta);}
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ChangePointInfo that, DeltaContext context){
        List<AttributeDelta> deltas = null;
        // Looks up a policy by this class's type id. Without one, all seven attributes are
        // compared with the engines' default algorithm. Unset primitives are passed as null: with
        // id unset here and set to 5 on that, the engine receives (null, 5L).
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(this.typeId());
        if(classPolicy==null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._idNull ? null : this._id, that._idNull  ? null : that._id, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta(this._drId, that._drId, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._releaseId.delta(this._releaseId, that._releaseId, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._tags.delta(this._tags, that._tags, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._uids.delta(this._uids, that._uids, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(this._timestampNull ? null : this._timestamp, that._timestampNull  ? null : that._timestamp, context));
            
        } else {
            // With a policy, each block below runs independently and compares only an attribute
            // the policy contains, using the algorithm the policy names for it; an attribute
            // missing from the policy adds nothing to the list.
            if(classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._idNull ? null : this._id, that._idNull  ? null : that._id, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.drId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.drId);
                deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta(this._drId, that._drId, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.releaseId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseId);
                deltas = AttributeEngine.add(deltas, Engine.instance._releaseId.delta(this._releaseId, that._releaseId, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.tags)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tags);
                deltas = AttributeEngine.add(deltas, Engine.instance._tags.delta(this._tags, that._tags, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.uids)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uids);
                deltas = AttributeEngine.add(deltas, Engine.instance._uids.delta(this._uids, that._uids, algorithm, context));
            }
            
            if(classPolicy.containsAttribute(Attributes.timestamp)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(this._timestampNull ? null : this._timestamp, that._timestampNull  ? null : that._timestamp, algorithm, context));
            }
        } // else

        return deltas;
    }
    public static class Engine extends ClassEngine {
        /**
         * Single shared engine whose attribute engines serve every ChangePointInfo instance; the
         * constructor receives false for both isAbstract and isFinal.
         */
        public static final ChangePointInfo.Engine instance = new ChangePointInfo.Engine(ChangePointInfo.class, false, false);

        /**
         * One engine per field, each named after the field it handles. They stay null until
         * initialise runs, and every comparison, validation, copy and delta method above
         * dereferences them.
         */
        public AttributeEngine<ChangePointInfo.Attributes> _id ;
        public AttributeEngine<ChangePointInfo.Attributes> _drId ;
        public AttributeEngine<ChangePointInfo.Attributes> _releaseId ;
        public AttributeEngine<ChangePointInfo.Attributes> _type ;
        public AttributeEngine<ChangePointInfo.Attributes> _tags ;
        public AttributeEngine<ChangePointInfo.Attributes> _uids ;
        public AttributeEngine<ChangePointInfo.Attributes> _timestamp ;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        protected void initialise() {

            // Superclass setup runs first. Then each attribute gets its default type engine plus
            // its own empty contextual engine and optionality maps, while the single
            // affectingContexts set is shared by all seven.
            super.initialise();
            
  			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;
            // id and timestamp both use a LongTypeEngine built with the same arguments.
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _id = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            // Object-valued attributes delegate to the engine singletons of their own classes, so
            // nested validation, copying and deltas run through those classes' engines.
            defaultEngine = new ClassTypeEngine(DataRelease.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _drId = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.drId, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            defaultEngine = new ClassTypeEngine(DRId.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _releaseId = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.releaseId, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            defaultEngine = new EnumTypeEngine(ChangePointType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _type = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            // tags is a list engine whose elements use a string engine; uids below is a list
            // engine whose elements use EnvObjectHeader's class engine.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _tags = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.tags, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _uids = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.uids, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _timestamp = new AttributeEngine<ChangePointInfo.Attributes>(ChangePointInfo.Attributes.timestamp, false, defaultEngine, contextualEngines, contextualOptionality , affectingContexts);
            
            
        }

        /**
         * Returns a blank instance with id and timestamp unset and every reference field null.
         */
        public ChangePointInfo create() {
            return new ChangePointInfo();
        }

    }
}
