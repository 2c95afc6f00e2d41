/*
 * Holds one snapshot of map data for clients: a server timestamp that may be absent, legend
 * entries grouped by crisis type and period, map entities grouped by crisis type, and the set of
 * entities to remove. It implements the model-object contract over these values. Every structural
 * operation (deepEquals, validate, deepCopy, delta) walks the same four attributes and hands each
 * value to its AttributeEngine in the nested Engine singleton, so the engine trees built in
 * Engine.initialise decide how each attribute is compared, checked, copied and diffed. The
 * timestamp is a primitive with a separate null flag, and these operations pass or test that flag
 * together with the value. validate and delta record visited objects in their context, so a
 * snapshot reached again in the same pass returns what was recorded instead of being processed
 * again.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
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
import java.util.Set;

/**
 * A Map Snapshot carries entities for the map-centric evita figures. It consists of the following:
 * <ul>
 * <li> a timestamp to allow clients who have received previous snapshots to know whether they currently hold the
 * latest snapshot or not
 * <li> a collection of legend entries per crisis type and period
 * <li> a collection of map displayable entities per crisis type - each entity is
 * uniquely identified by the backend id embedded in each map entity
 * <li> a set containing the (crisis type name, entity backend id array) pairs that clients shall remove from their
 * local collections
 * </ul>
 * 
 * @see MapLegendEntry
 * @see MapEntity
 * @see DateTimePeriod
 */
public final class MapSnapshot implements ModelClass {

    /** serialVersionUID */
    private static final long             serialVersionUID                      = 1L;

    /**
     * Type id returned by typeId, and the key delta uses to look up a class-specific
     * ClassDeltaPolicy.
     */
    public static final String            TYPE_ID                               = "evita_MapSnapshot";

    private long                          _serverTimestamp;

    /**
     * Starts true, so a new snapshot has no timestamp and getServerTimestamp throws until
     * setServerTimestamp is called.
     */
    private boolean                       _serverTimestampNull                  = true;

    /**
     * A collection of Map legend entries. Each entry describes a specific layer of data that may be displayed on
     * the map canvas.
     */
    private Map<String, Map<DateTimePeriod, MapLegendEntry[]>> _legendsByCrisisTypeAndPeriod;

    /**
     * A collection of Map entities. Each entity is a single displayable element on the map canvas.
     */
    private Map<String, List<MapEntity>>  _entitiesByCrisisType;

    /**
     * A collection of Map scope identifiers along with the crisis type names where they apply.
     */
    private java.util.Set<String[]>       _entitiesToRemove;

    /**
     * returns the model type id for this object
     * 
     * @return the model type id for this object
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Uses the snapshot object itself as its delta identity.
     */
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
     * Sets the serverTimestamp attribute.
     * 
     * @param serverTimestamp The new serverTimestamp value.
     */
    public void setServerTimestamp(long serverTimestamp) {
        this._serverTimestamp = serverTimestamp;
        // Clearing the flag is what makes the stored value visible to getServerTimestamp and to
        // the boxed value that delta compares.
        _serverTimestampNull = false;
    }

    /**
     * gets the serverTimestamp attribute.
     * 
     * @return The serverTimestamp value.
     * @exception UndefinedPrimitiveFieldException when field is null
     */
    public long getServerTimestamp() {
        // A primitive long cannot hold null, so the flag marks absence, and reading an absent
        // value throws instead of returning a stale or zero value.
        if (_serverTimestampNull) {
            throw new UndefinedPrimitiveFieldException("serverTimestamp");
        }
        else {
            return _serverTimestamp;
        }
    }

    /**
     * sets the serverTimestamp attribute to null.
     */
    public void setServerTimestampNull() {
        // Only the flag changes; the old value stays in the field, getServerTimestamp and delta
        // ignore it while the flag is set, and a later setServerTimestamp overwrites it.
        _serverTimestampNull = true;
    }

    /**
     * tells whether the serverTimestamp attribute is null or not.
     * 
     * @return <code>true</code> when serverTimestamp is null - <code>false</code> otherwise
     */
    public boolean isServerTimestampNull() {
        return _serverTimestampNull;

    }

    /**
     * Sets the legendsByCrisisTypeAndPeriod attribute.
     * 
     * @param legendsByCrisisTypeAndPeriod The new legendsByCrisisTypeAndPeriod value.
     */
    public void setLegendsByCrisisTypeAndPeriod(Map<String, Map<DateTimePeriod, MapLegendEntry[]>> legendsByCrisisTypeAndPeriod) {
        this._legendsByCrisisTypeAndPeriod = legendsByCrisisTypeAndPeriod;
    }

    /**
     * gets the legendsByCrisisTypeAndPeriod attribute.
     * 
     * @return The legendsByCrisisTypeAndPeriod value.
     */
    public Map<String, Map<DateTimePeriod, MapLegendEntry[]>> getLegendsByCrisisTypeAndPeriod() {
        return _legendsByCrisisTypeAndPeriod;
    }

    /**
     * Sets the entitiesByCrisisType attribute.
     * 
     * @param entitiesByCrisisType The new entitiesByCrisisType value.
     */
    public void setEntitiesByCrisisType(Map<String, List<MapEntity>> entitiesByCrisisType) {
        this._entitiesByCrisisType = entitiesByCrisisType;
    }

    /**
     * gets the entitiesByCrisisType attribute.
     * 
     * @return The entitiesByCrisisType value.
     */
    public Map<String, List<MapEntity>> getEntitiesByCrisisType() {
        return _entitiesByCrisisType;
    }

    /**
     * Sets the entitiesToRemove attribute.
     * 
     * @param entitiesToRemove The new entitiesToRemove value.
     */
    public void setEntitiesToRemove(Set<String[]> entitiesToRemove) {
        this._entitiesToRemove = entitiesToRemove;
    }

    /**
     * gets the entitiesToRemove attribute.
     * 
     * @return The entitiesToRemove value.
     */
    public Set<String[]> getEntitiesToRemove() {
        return _entitiesToRemove;
    }

    // <editor-fold desc="Structural Implementation">
    public enum Attributes implements Versioned {
        /**
         * Names the four attributes that ClassDeltaPolicy lookups and the AttributeEngine
         * instances are keyed on.
         */
        serverTimestamp, legendsByCrisisTypeAndPeriod, entitiesByCrisisType, entitiesToRemove;

        /**
         * Every attribute is reported as supported by any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Singleton type engine for MapSnapshot; initialise sets its four AttributeEngine fields, and
     * every instance method reaches them through Engine.instance.
     */
    public static final class Engine extends ClassEngine {

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        public AttributeEngine<MapSnapshot.Attributes> _serverTimestamp;

        public AttributeEngine<MapSnapshot.Attributes> _legendsByCrisisTypeAndPeriod;

        public AttributeEngine<MapSnapshot.Attributes> _entitiesByCrisisType;

        public AttributeEngine<MapSnapshot.Attributes> _entitiesToRemove;

        @Override
        protected void initialise() {
            super.initialise();
            // One empty set of affecting contexts is shared by all four attribute engines.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // These three locals are reassigned for each attribute, and fresh empty maps are made
            // each time, so no attribute gets a context-specific engine or optionality, only its
            // default engine.
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // serverTimestamp uses a long engine; its null flag travels alongside the value
            // wherever this engine is called.
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _serverTimestamp = new AttributeEngine<MapSnapshot.Attributes>(MapSnapshot.Attributes.serverTimestamp, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            // Legends: an outer map keyed by crisis type name, an inner map keyed by
            // DateTimePeriod, and values that are arrays of MapLegendEntry, matching the field's
            // generic type.
            defaultEngine = new MapTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(CrisisTypeNameEngine.instance),
                    new MapTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(DateTimePeriod.Engine.instance), new ArrayTypeEngine(null, 128, false, false, false, false,
                                    new ClassTypeEngine(MapLegendEntry.Engine.instance))));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _legendsByCrisisTypeAndPeriod = new AttributeEngine<MapSnapshot.Attributes>(MapSnapshot.Attributes.legendsByCrisisTypeAndPeriod, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            // Entities: a map from crisis type name to a list of MapEntity objects.
            defaultEngine = new MapTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(CrisisTypeNameEngine.instance),
                    new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MapEntity.Engine.instance)));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _entitiesByCrisisType = new AttributeEngine<MapSnapshot.Attributes>(MapSnapshot.Attributes.entitiesByCrisisType, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            // Removals: a set of arrays whose elements are handled by the backend id typedef
            // engine.
            defaultEngine = new SetTypeEngine(null, null, false, false, false, new ArrayTypeEngine(2, 3, false, false, false, false,
                    new TypedefTypeEngine(BackendIdEngine.instance)));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _entitiesToRemove = new AttributeEngine<MapSnapshot.Attributes>(MapSnapshot.Attributes.entitiesToRemove, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        @Override
        public MapSnapshot create() {
            // Returns an empty snapshot with its timestamp flagged absent and all three
            // collections null.
            return new MapSnapshot();
        }

        /**
         * Built with isAbstract false and isFinal true, matching the final class.
         */
        public static final Engine instance = new Engine(MapSnapshot.class, false, true);

    }

    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals returns true only for this same
        // object or another MapSnapshot; each call builds a fresh IEM EqualsContext.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check lets the same object match without comparing attributes; any other
        // object that is not a MapSnapshot stays unequal.
        boolean equals = this == o;
        if (!equals && o instanceof MapSnapshot) {
            MapSnapshot that = (MapSnapshot) o;
            // Attributes are compared in order with &&, so the first difference stops the walk;
            // the timestamp is compared using both sides' values and null flags.
            equals = Engine.instance._serverTimestamp.deepEquals(_serverTimestamp, _serverTimestampNull, that._serverTimestamp, that._serverTimestampNull, context)
                    && Engine.instance._legendsByCrisisTypeAndPeriod.deepEquals(_legendsByCrisisTypeAndPeriod, that._legendsByCrisisTypeAndPeriod, context)
                    && Engine.instance._entitiesByCrisisType.deepEquals(_entitiesByCrisisType, that._entitiesByCrisisType, context)
                    && Engine.instance._entitiesToRemove.deepEquals(_entitiesToRemove, that._entitiesToRemove, context);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // A constant gives equal snapshots equal hash codes, whatever deepEquals compares; a finer
        // hash must use only what deepEquals checks.
        int code = 0;
        return code;
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM ValidateContext with the DEFAULT validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A snapshot already visited in this context returns the error recorded for it; marking it
        // visited before validateClass means a revisit during that call returns at once instead of
        // recursing.
        if (context.wasVisited(this)) {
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
        // isSupportedBy returns true for every version, so this branch adds nothing here and only
        // attribute errors are passed on.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or extra validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // errors starts null and AttributeEngine.add takes each attribute's validation result in
        // turn, timestamp first with its null flag.
        errors = AttributeEngine.add(errors, Engine.instance._serverTimestamp.validate(_serverTimestamp, _serverTimestampNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._legendsByCrisisTypeAndPeriod.validate(_legendsByCrisisTypeAndPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._entitiesByCrisisType.validate(_entitiesByCrisisType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._entitiesToRemove.validate(_entitiesToRemove, context, version));
        return errors;
    }

    public MapSnapshot copy() {
        // Copies using a fresh IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public MapSnapshot deepCopy(CopyContext context) {
        // The copy starts from the no-arg constructor, then every attribute is overwritten.
        MapSnapshot copy = new MapSnapshot();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MapSnapshot copy, CopyContext context) {
        // The timestamp and its flag are copied directly, so an absent timestamp stays absent in
        // the copy; the collections go through their engines' deepCopy with the same context.
        copy._serverTimestamp = this._serverTimestamp;
        copy._serverTimestampNull = this._serverTimestampNull;
        copy._legendsByCrisisTypeAndPeriod = (Map) Engine.instance._legendsByCrisisTypeAndPeriod.deepCopy(_legendsByCrisisTypeAndPeriod, context);
        copy._entitiesByCrisisType = (Map) Engine.instance._entitiesByCrisisType.deepCopy(_entitiesByCrisisType, context);
        copy._entitiesToRemove = (Set) Engine.instance._entitiesToRemove.deepCopy(_entitiesToRemove, context);
    }

    public ClassTypeDelta delta(ModelObject o) {
        // Diffs using a fresh IEM DeltaContext.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The (this, o) pair is the visited key, so the same comparison within one delta pass is
        // done once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Comparing against null gives a delta that carries only a null delta: left false
            // (this is present) and right true (o is absent).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // When type ids differ, the delta holds only the two ids, and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Type ids match, so o is treated as a MapSnapshot; if the attribute list comes
                // back null, no delta is built and the result stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MapSnapshot) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array because ClassTypeDelta stores attribute
                    // deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; a pair with no delta is still
            // marked visited, with nothing stored for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MapSnapshot that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy, if any, is looked up by TYPE_ID and decides which attributes are diffed.
        ClassDeltaPolicy classPolicy = context.getPolicy(MapSnapshot.TYPE_ID);
        TypeDeltaAlgorithm algorithm;
        if (classPolicy == null) {
            // Without a policy, all four attributes are diffed with no explicit algorithm; the
            // timestamp is boxed to a Long, or null when its flag is set, so absence is compared
            // as a null value.
            deltas = AttributeEngine.add(deltas, Engine.instance._serverTimestamp.delta(this._serverTimestampNull ? null : Long.valueOf(this._serverTimestamp),
                    that._serverTimestampNull ? null : Long.valueOf(that._serverTimestamp), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._legendsByCrisisTypeAndPeriod.delta(this._legendsByCrisisTypeAndPeriod, that._legendsByCrisisTypeAndPeriod,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._entitiesByCrisisType.delta(this._entitiesByCrisisType, that._entitiesByCrisisType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._entitiesToRemove.delta(this._entitiesToRemove, that._entitiesToRemove, context));
        }
        else {
            // With a policy, only the attributes it contains are diffed, each with the algorithm
            // the policy gives for it. For example, a policy holding only entitiesToRemove yields
            // at most one attribute delta, even if the other attributes differ.
            if (classPolicy.containsAttribute(Attributes.serverTimestamp)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.serverTimestamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._serverTimestamp.delta(this._serverTimestampNull ? null : Long.valueOf(this._serverTimestamp),
                        that._serverTimestampNull ? null : Long.valueOf(that._serverTimestamp), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.legendsByCrisisTypeAndPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.legendsByCrisisTypeAndPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._legendsByCrisisTypeAndPeriod.delta(this._legendsByCrisisTypeAndPeriod, that._legendsByCrisisTypeAndPeriod,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.entitiesByCrisisType)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entitiesByCrisisType);
                deltas = AttributeEngine.add(deltas, Engine.instance._entitiesByCrisisType.delta(this._entitiesByCrisisType, that._entitiesByCrisisType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.entitiesToRemove)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entitiesToRemove);
                deltas = AttributeEngine.add(deltas, Engine.instance._entitiesToRemove.delta(this._entitiesToRemove, that._entitiesToRemove, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Every version is supported, which keeps validateClass from reporting an unsupported version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // </editor-fold>

}
