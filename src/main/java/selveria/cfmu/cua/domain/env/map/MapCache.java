/*
 * Holds a MapData value plus two strings, a version and a release level instance, and implements
 * the exchange model operations over them: equality, hashing, validation, deep copy and delta. It
 * implements ModelClass directly with no superclass state. Each operation therefore covers only
 * these three attributes, in the order mapData, version, releaseLevelInstance, through the
 * matching attribute engine on the shared Engine.instance. Convenience overloads build a fresh IEM
 * context, and default to CURRENT_VERSION, before calling the full validate, delta, copy and
 * equals methods. Validation and delta keep visited marks in their context so each object or pair
 * is handled once.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MapCache  implements ModelClass {
    
    private static final long serialVersionUID = 1L;
    /**
     * Type id answered for every invoker and used as the key when looking up the delta policy.
     */
    public final static String TYPE_ID = "_env_map_MapCache";


    /**
     * Each of the three attributes may be null. They are compared, copied, validated and diffed
     * only through their engines in Engine.instance.
     */
    private MapData _mapData;
    private String _version;
    private String _releaseLevelInstance;

    public MapCache() {
        //empty constructor
    }

    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        // The object itself is its delta identity, so deltas pair objects by reference.
        return this;
    }
    public String typeId(Class<?> invokerClass) {
        // Ignores the invoker and always answers TYPE_ID.
        return typeId();
    }

    public void setMapData(MapData _mapData) {
        this._mapData = _mapData;
    }

    public MapData getMapData() {
        return this._mapData;
    }
    public void setVersion(String _version) {
        this._version = _version;
    }

    public String getVersion() {
        return this._version;
    }
    public void setReleaseLevelInstance(String _releaseLevelInstance) {
        this._releaseLevelInstance = _releaseLevelInstance;
    }

    public String getReleaseLevelInstance() {
        return this._releaseLevelInstance;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to zero. This stays consistent with the attribute-based equals,
        // but it puts all instances in one hash bucket.
        int code = 0;
        return code;
    }
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject goes to deepEquals with a fresh IEM context. deepEquals is false
        // for anything other than this object or a MapCache, and non-model objects are never
        // equal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /* CMO FUNCTIONS */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public final ClassTypeValidationError validate(String role) {
        // Validates against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM context for the default validation context and the given role.
        // ValidationContext here is the iem.validation type, not the em.engine type that Engine
        // uses as map keys.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    public final ClassTypeDelta delta(ModelObject o) {
        // Runs the full delta with a fresh IEM delta context.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    public MapCache copy() {
        // Deep copy in the IEM exchange model with a fresh CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Short-circuits in attribute order, so a mapData mismatch skips both string comparisons.
        if (!equals && o instanceof MapCache) {
            MapCache that = (MapCache)o;
            // attributes
            equals = Engine.instance._mapData.deepEquals(this._mapData, that._mapData, context) &&
                    Engine.instance._version.deepEquals(this._version, that._version, context) &&
                    Engine.instance._releaseLevelInstance.deepEquals(this._releaseLevelInstance, that._releaseLevelInstance, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited mark is set before validateClass runs, so a reference back to this object
        // does not recurse; a later visit returns the stored result.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // type
        ClassTypeValidationError error = null;
        // As isSupportedBy is written, it returns true for every version, so any errors come from
        // the attribute checks.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // additional constraints
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>>  validationErrorsStr = null;

        // Combines the type error, the attribute errors and the two null extra-constraint inputs
        // under TYPE_ID.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The running list starts as null, and each attribute's result is folded in through
        // AttributeEngine.add in attribute order.
        errors = AttributeEngine.add(errors, Engine.instance._mapData.validate(this._mapData, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._version.validate(this._version, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._releaseLevelInstance.validate(this._releaseLevelInstance, context, version));
        return errors;
    }

    public MapCache deepCopy(CopyContext context) {
        MapCache copy = new MapCache();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MapCache copy, CopyContext context) {
        // mapData is copied through its class engine with the caller's context. Both strings go
        // through their string engines, and each result is cast back to its field type.
        copy._mapData = (MapData)Engine.instance._mapData.deepCopy(this._mapData, context);
        copy._version = (String)Engine.instance._version.deepCopy(this._version, context);
        copy._releaseLevelInstance = (String)Engine.instance._releaseLevelInstance.deepCopy(this._releaseLevelInstance, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        // Each (this, o) pair is diffed once per context; a repeat returns the stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (o == null) {
                // left is present, right is null
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // left and right are non-null and their type ids are different
                delta = new ClassTypeDelta();
                // When the type ids differ, the two ids are recorded and no attributes are
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // left and right are non-null, have the same type id, so we compare the objects
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MapCache)o, context);
                // A null list means no attribute differed, so delta stays null and the caller sees
                // no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details; an equal pair is still marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MapCache that, DeltaContext context) {
        List<AttributeDelta>  deltas = null;
        // With no policy for TYPE_ID, all three attributes are diffed with their default
        // algorithms.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._mapData.delta(this._mapData, that._mapData, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, that._version, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._releaseLevelInstance.delta(this._releaseLevelInstance, that._releaseLevelInstance, context));
        }
        else {
            // With a policy, each attribute is diffed only if the policy names it, using the
            // policy's algorithm for that attribute. Unnamed attributes are left out of the delta
            // entirely.
            if (classPolicy.containsAttribute(MapCache.Attributes.mapData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapCache.Attributes.mapData);
                deltas = AttributeEngine.add(deltas, Engine.instance._mapData.delta(this._mapData, that._mapData, algorithm, context));
            }
            if (classPolicy.containsAttribute(MapCache.Attributes.version)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapCache.Attributes.version);
                deltas = AttributeEngine.add(deltas, Engine.instance._version.delta(this._version, that._version, algorithm, context));
            }
            if (classPolicy.containsAttribute(MapCache.Attributes.releaseLevelInstance)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(MapCache.Attributes.releaseLevelInstance);
                deltas = AttributeEngine.add(deltas, Engine.instance._releaseLevelInstance.delta(this._releaseLevelInstance, that._releaseLevelInstance, algorithm, context));
            }
        }
        return deltas;
    }


    /*==============================================================*/
    /*                        SUPPORT CLASSES                       */
    /*==============================================================*/

    public static enum Attributes implements Versioned {
        /**
         * Attribute keys that delta policies name; every key is supported by every version.
         */
        mapData,
        version,
        releaseLevelInstance;


        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    };
    /**
     * Answers true for any version, so validateClass never records an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Singleton engine created with both the abstract and the final flag set to false.
         */
        public static final Engine instance = new Engine(MapCache.class, false, false);

        public AttributeEngine<Attributes> _mapData;
        public AttributeEngine<Attributes> _version;
        public AttributeEngine<Attributes> _releaseLevelInstance;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // This one set of affecting contexts is shared by all three attribute engines. Each
            // attribute still gets its own default engine and its own empty maps, so no
            // context-specific engine or optionality is registered.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            // mapData uses a class engine over MapData.Engine.instance.
            TypeEngine defaultEngine = new ClassTypeEngine(MapData.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _mapData = new AttributeEngine<Attributes>(Attributes.mapData, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // version and releaseLevelInstance use string engines built with identical arguments.
            // Reassigning defaultEngine and both maps gives each AttributeEngine separate
            // instances instead of sharing the mapData ones.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _version = new AttributeEngine<Attributes>(Attributes.version, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _releaseLevelInstance = new AttributeEngine<Attributes>(Attributes.releaseLevelInstance, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public MapCache create() {
            // Returns a new empty instance, the same as the no-argument constructor.
            return new MapCache();
        }

    }
}
