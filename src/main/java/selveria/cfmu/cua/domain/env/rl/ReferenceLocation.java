/*
 * Defines a reference-location model object with five attributes (altitude range, header id,
 * category, type and an array of states) on top of EnvObject, plus a nested Engine singleton.
 * Engine holds one AttributeEngine per attribute, and delta, deepEquals, validate and deepCopy all
 * run the superclass step first and then drive those five engines in the same fixed order. Delta
 * and validation results are memoized in their contexts, keyed by the visited pair or object, so
 * shared or cyclic references reuse earlier results. The per-attribute engine fields are assigned
 * only in Engine.initialise, so these operations depend on it having run.
 */
package selveria.cfmu.cua.domain.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Setters and getters store and return the given references directly, so callers share the same
 * nested objects and arrays.
 */
public class ReferenceLocation extends EnvObject {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * The same id is returned by typeId, compared against the other object's id in delta, and used
     * as the key for the ClassDeltaPolicy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_rl_ReferenceLocation";

    /**
     * Constants name attributes for AttributeEngine and ClassDeltaPolicy; uuid, uid and bid have
     * no AttributeEngine field in this class, so the five operations here never touch them.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        altitudeRange,
        id,
        rLCategory,
        rLType,
        states;

        /**
         * Every constant reports support for every version, whatever is passed.
         */
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    /**
     * Returns true for any version, including null.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {

        return true;
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two instances are distinct for delta
     * purposes even when their contents match.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Because ReferenceLocation directly extends EnvObject, passing EnvObject.class also yields
     * TYPE_ID; any other class falls through to EnvObject's mapping.
     */
    public String typeId(Class cls) {
        // this class and its direct superclass map to this type id
        if (cls == ReferenceLocation.class || cls == ReferenceLocation.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(cls);
        }
    }

    private AltitudeRange _altitudeRange;

    public void setAltitudeRange(AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    private EnvObjectHeader _id;

    public void setId(EnvObjectHeader id) {
        _id = id;
    }

    public EnvObjectHeader getId() {
        return _id;
    }

    private ReferenceLocationCategory _rLCategory;

    public void setRLCategory(ReferenceLocationCategory rLCategory) {
        _rLCategory = rLCategory;
    }

    public ReferenceLocationCategory getRLCategory() {
        return _rLCategory;
    }

    private ReferenceLocationType _rLType;

    public void setRLType(ReferenceLocationType rLType) {
        _rLType = rLType;
    }

    public ReferenceLocationType getRLType() {
        return _rLType;
    }

    private ReferenceLocationState[] _states;

    public void setStates(ReferenceLocationState[] states) {
        _states = states;
    }

    public ReferenceLocationState[] getStates() {
        return _states;
    }

    /**
     * Delegates unchanged and takes nothing from the five attributes declared in this class.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Holds the attribute metadata for ReferenceLocation; one shared instance is used by every
     * method of the outer class.
     */
    public static class Engine extends EnvObject.Engine {

        /**
         * Created eagerly with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(ReferenceLocation.class, false, false);


        /**
         * These stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _altitudeRange;
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _rLCategory;
        public AttributeEngine<Attributes> _rLType;
        public AttributeEngine<Attributes> _states;

        protected Engine(Class type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Superclass initialisation runs first so inherited attribute engines exist before these
         * five are added. Every attribute gets its own default TypeEngine, empty contextual maps
         * and the same true flag, while one affectingContexts set instance is passed to all five.
         */
        protected void initialise() {
            super.initialise();
            // context set shared by all attribute engines
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // altitudeRange
            TypeEngine defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            // Fresh maps are created for each attribute, so no two attributes share contextual
            // maps; only affectingContexts is shared.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true, defaultEngine, contextualEngines,
                   contextualOptionality, affectingContexts);
            // id
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines,
                   contextualOptionality, affectingContexts);
            // rLCategory
            defaultEngine = new EnumTypeEngine(ReferenceLocationCategory.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rLCategory = new AttributeEngine<Attributes>(Attributes.rLCategory, true, defaultEngine, contextualEngines,
                   contextualOptionality, affectingContexts);
            // rLType
            defaultEngine = new EnumTypeEngine(ReferenceLocationType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _rLType = new AttributeEngine<Attributes>(Attributes.rLType, true, defaultEngine, contextualEngines,
                   contextualOptionality, affectingContexts);
            // states
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                   new ClassTypeEngine(ReferenceLocationState.Engine.instance));
            // The states attribute wraps an array engine whose element engine is the
            // ReferenceLocationState class engine, so each array element is handled like a nested
            // class value.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines,
                   contextualOptionality, affectingContexts);
        }

        /**
         * Returns an instance with every attribute declared here left null.
         */
        public ReferenceLocation create() {
            return new ReferenceLocation();
        }
    }

    /**
     * Looks up the (this, other) pair first and returns any recorded delta. Otherwise it marks the
     * pair visited before descending into attributes, so a cycle back to the same pair stops at
     * the lookup instead of recursing. A null other yields a null delta with left FALSE and right
     * TRUE; a differing typeId yields only a typeId delta; a matching type compares attributes.
     * For example, two instances differing only in rLType give a ClassTypeDelta carrying this
     * typeId and a single attribute delta, provided the superclass reports no differences.
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> thisAndOther = new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(thisAndOther)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(thisAndOther);
        } else {
            context.setVisited(thisAndOther);
            if (other == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(other.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                ReferenceLocation that = (ReferenceLocation) other;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differed, so the method returns null for equal
                // objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded as details, so an equal pair leaves no details
            // behind.
            if (delta != null) {
                context.setVisitedDetails(thisAndOther, delta);
            }
        }
        return delta;
    }

    /**
     * Inherited attributes are compared first and their deltas start the list. With no policy
     * registered under TYPE_ID, all five attributes are compared using each engine's default
     * algorithm. With a policy, only the attributes it contains are compared, each with the
     * algorithm it supplies; for example, a policy naming only id compares nothing else here.
     * AttributeEngine.add accumulates results, and the list may stay null.
     */
    protected List<AttributeDelta> deltaAttributes(ReferenceLocation that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // altitudeRange
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange,
                                                                      context));
            // id
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._id.delta(this._id, that._id,
                                                                      context));
            // rLCategory
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._rLCategory.delta(this._rLCategory, that._rLCategory,
                                                                      context));
            // rLType
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._rLType.delta(this._rLType, that._rLType,
                                                                      context));
            // states
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._states.delta(this._states, that._states,
                                                                      context));
        } else {
            // altitudeRange
            if (classPolicy.containsAttribute(Attributes.altitudeRange)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._altitudeRange.delta(this._altitudeRange,
                                                                           that._altitudeRange, algorithm, context));
            }
            // id
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._id.delta(this._id,
                                                                           that._id, algorithm, context));
            }
            // rLCategory
            if (classPolicy.containsAttribute(Attributes.rLCategory)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rLCategory);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._rLCategory.delta(this._rLCategory,
                                                                           that._rLCategory, algorithm, context));
            }
            // rLType
            if (classPolicy.containsAttribute(Attributes.rLType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rLType);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._rLType.delta(this._rLType,
                                                                           that._rLType, algorithm, context));
            }
            // states
            if (classPolicy.containsAttribute(Attributes.states)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._states.delta(this._states,
                                                                           that._states, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Each call starts a fresh CopyContext for the IEM exchange model, so nothing is shared with
     * other copy operations.
     */
    public ReferenceLocation copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal at once. Otherwise the superclass must agree and other must
     * be a ReferenceLocation, or the result is false. The && chain stops at the first mismatching
     * attribute, in the same order used everywhere else.
     */
    @Override
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean equals = (this == other);
        if (!equals && super.deepEquals(other, context)) {
            if (other instanceof ReferenceLocation) {
                ReferenceLocation that = (ReferenceLocation) other;
                equals =
                Engine.instance._altitudeRange.deepEquals(this._altitudeRange, that._altitudeRange, context)
                && Engine.instance._id.deepEquals(this._id, that._id, context)
                && Engine.instance._rLCategory.deepEquals(this._rLCategory, that._rLCategory, context)
                && Engine.instance._rLType.deepEquals(this._rLType, that._rLType, context)
                && Engine.instance._states.deepEquals(this._states, that._states, context);
            }
        }
        return equals;
    }

    /**
     * Memoized per object. The object is marked visited before validation so cyclic references
     * stop at the lookup. The result is stored even when null, unlike in delta, which records only
     * non-null deltas.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

     /**
      * Merges the superclass error and the attribute errors under this typeId; the element-level
      * and keyed error inputs are passed as null.
      */
     protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
         ClassTypeValidationError error = super.validateClass(context, version);
         List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         String[] emElementErrorsStr = null;
         Map<String, List<ValidationError>> validationErrorsStr = null;
         return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    // attribute validation

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null, and AttributeEngine.add accumulates; each attribute is checked against the
        // given version in the fixed attribute order.
        List<AttributeValidationError> errors = null;
        // altitudeRange
        errors = AttributeEngine.add(errors, Engine.instance._altitudeRange.validate(_altitudeRange, context, version));
        // id
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        // rLCategory
        errors = AttributeEngine.add(errors, Engine.instance._rLCategory.validate(_rLCategory, context, version));
        // rLType
        errors = AttributeEngine.add(errors, Engine.instance._rLType.validate(_rLType, context, version));
        // states
        errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
        return errors;
    }

    /**
     * Always builds a new instance itself; any reuse of already copied nested objects is left to
     * the attribute engines and the context.
     */
    public ReferenceLocation deepCopy(CopyContext context) {
        ReferenceLocation copy = new ReferenceLocation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Inherited attributes are copied first. Each cast relies on the matching engine returning the
     * declared field type, for example an AltitudeRange for _altitudeRange.
     */
    protected void deepCopyAttributes(ReferenceLocation copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // altitudeRange
        copy._altitudeRange = (AltitudeRange) Engine.instance._altitudeRange.deepCopy(this._altitudeRange, context);
        // id
        copy._id = (EnvObjectHeader) Engine.instance._id.deepCopy(this._id, context);
        // rLCategory
        copy._rLCategory = (ReferenceLocationCategory) Engine.instance._rLCategory.deepCopy(this._rLCategory, context);
        // rLType
        copy._rLType = (ReferenceLocationType) Engine.instance._rLType.deepCopy(this._rLType, context);
        // states
        copy._states = (ReferenceLocationState[]) Engine.instance._states.deepCopy(this._states, context);
    }

}
