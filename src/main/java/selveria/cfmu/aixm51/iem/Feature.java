/*
 * Defines the abstract base for model features that carry four attributes: a GML identifier, a GML
 * id string, a lifetime period and a list of time slices. The class supports equality checks,
 * copying, validation and delta computation for these attributes. Each of these runs attribute by
 * attribute through the shared singleton Engine, whose four AttributeEngine fields are built in
 * initialise() and read by deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes.
 * The public entry points fill in defaults before handing off. equals builds an IEM equality
 * context, and delta builds an IEM delta context. The validate overloads supply a default role
 * context or the fixed CURRENT_VERSION, then reach the abstract validate(context, version) that a
 * concrete subclass must implement.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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
 * This class represents a feature.
 */
@SuppressWarnings("all")
public abstract class Feature<TIME_SLICE extends FeatureTimeSlice> implements
    ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and also used as the key under which deltaAttributes looks up a
   * ClassDeltaPolicy, so changing it changes which policy applies.
   */
  public static final String TYPE_ID = "aixm51_Feature";

  /**
   * This enum represents the possible class discriminator values.
   */
  public static enum Discriminator {
    /**
     * Each constant name must match, character for character, a string that typeId(Feature.class)
     * can return, because discriminator() resolves the constant with Enum.valueOf.
     */
    aixm51_StandardInstrumentArrival, aixm51_Route,
        aixm51_RouteSegment, aixm51_InstrumentApproachProcedure,
        aixm51_ReferenceLocation, aixm51_ApproachLeg, aixm51_TrafficVolumeSet,
        aixm51_AirTrafficManagementService, aixm51_ArrivalLeg, aixm51_Unit,
        aixm51_AngleIndication, aixm51_Airspace, aixm51_SunriseSunsetTable,
        aixm51_StandardLevelTable, aixm51_AirportHeliportCollocation,
        aixm51_AirportHeliportSet, aixm51_StandardLevelColumn, aixm51_Navaid,
        aixm51_DepartureLeg, aixm51_Flow, aixm51_FlightRestriction,
        aixm51_DesignatedPoint, aixm51_TrafficVolume,
        aixm51_OrganisationAuthority, aixm51_DistanceIndication,
        aixm51_AirportHeliport, aixm51_SpecialDate,
        aixm51_StandardInstrumentDeparture
    }

    /**
     * Return the class discriminator for the given class instance.
     */
    public static Discriminator discriminator(Feature value) {
        // Enum.valueOf throws IllegalArgumentException when the id names no constant. TYPE_ID
        // "aixm51_Feature" is not in the list, so this succeeds only for instances whose
        // typeId(Class) returns one of the listed names. A null value fails with a
        // NullPointerException on the call.
        return Discriminator.valueOf(value.typeId(Feature.class));
    }

    /**
     * @see ModelClass
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @see ModelClass
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so identity for delta purposes falls
        // back on this object's equals and hashCode.
        return this;
    }

    /**
     * @see ModelClass
     */
    public String typeId(final Class<?> invokerClass) {
        // The invoking class is ignored here; every caller gets the same id that typeId() returns.
        return this.typeId();
    }

    /**
     * Backing fields for the four modelled attributes. They are read directly, not through
     * getters, by deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes. Those
     * methods reach them on other Feature instances too, which is possible because the fields are
     * private to this class.
     */
    private GmlIdentifier _gmlIdentifier;
    private String _gmlId;
    private DateTimePeriod _lifeTime;
    private List<TIME_SLICE> _timeSlices;

    /**
     * Accessor method for attribute 'gmlIdentifier'.
     */
    public void setGmlIdentifier(GmlIdentifier gmlIdentifier) {
        _gmlIdentifier = gmlIdentifier;
    }

    public GmlIdentifier getGmlIdentifier() {
        return _gmlIdentifier;
    }

    /**
     * Accessor method for attribute 'gmlId'.
     */
    public void setGmlId(String gmlId) {
        _gmlId = gmlId;
    }

    public String getGmlId() {
        return _gmlId;
    }

    /**
     * Accessor method for attribute 'lifeTime'.
     */
    public void setLifeTime(DateTimePeriod lifeTime) {
        _lifeTime = lifeTime;
    }

    public DateTimePeriod getLifeTime() {
        return _lifeTime;
    }

    /**
     * Accessor method for attribute 'timeSlices'.
     */
    public void setTimeSlices(List<TIME_SLICE> timeSlices) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list are seen by this feature.
        _timeSlices = timeSlices;
    }

    public List<TIME_SLICE> getTimeSlices() {
        return _timeSlices;
    }

    @Override
    public int hashCode() {
        // Only _gmlIdentifier feeds the hash. With shift still 0 the result is that object's
        // hashCode, or 0 when it is null, so features that differ only in gmlId, lifeTime or
        // timeSlices hash alike.
        int hashCode = 0;
        int shift = 0;
        hashCode += (_gmlIdentifier != null ? _gmlIdentifier.hashCode() : 0) << shift;
        shift += 4;
        return hashCode;
    }

    @Override
    public final boolean equals(Object object) {
        // A null argument or one that is not a ComplexModelObject fails the instanceof test and
        // yields false. Anything else is compared structurally under an IEM equality context
        // rather than by reference.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) object,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version that the validate overloads without a version argument pass on.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
        24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Validation chain: validate(role) goes to validate(role, CURRENT_VERSION). That wraps the
        // role in a ValidateContext with the DEFAULT validation context, and finally reaches the
        // abstract validate(context, version).
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role,
            NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context,
            NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject modelObject) {
        // The two-argument delta is expected to yield a ClassTypeDelta for a class type. A result
        // of any other type would raise ClassCastException here.
        return (ClassTypeDelta) delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject object,
            EqualsContext context) {
        // The identity check short-circuits the attribute walk. A null or non-Feature argument
        // leaves equal false, and the method returns false.
        boolean equal = this == object;
        if (!equal && object instanceof Feature<?>) {
            Feature<?> other = (Feature<?>) object;
            // The attributes are compared in a fixed order through their attribute engines, and &&
            // stops at the first mismatch. The time-slice type parameter plays no part, since both
            // sides are viewed as Feature<?>.
            equal = Engine.instance._gmlIdentifier.deepEquals(this._gmlIdentifier,
                                                              other._gmlIdentifier,
                                                              context) &&
                    Engine.instance._gmlId.deepEquals(this._gmlId,
                                                      other._gmlId,
                                                      context) &&
                    Engine.instance._lifeTime.deepEquals(this._lifeTime,
                                                         other._lifeTime,
                                                         context) &&
                    Engine.instance._timeSlices.deepEquals(this._timeSlices,
                                                           other._timeSlices,
                                                           context);
        }
        return equal;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError classTypeValidationError = null;
        // isSupportedBy returns true here, so in this class no unsupported-version error is
        // created. It can only appear if a subclass overrides isSupportedBy to reject a version.
        if (!isSupportedBy(version)) {
            classTypeValidationError = new ClassTypeValidationError();
            classTypeValidationError.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);
        // No element-level or keyed validation errors are gathered at this level, so both are
        // passed to ClassTypeEngine.add as null. The class-level error and attribute errors are
        // merged there under this object's typeId().
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   classTypeValidationError,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {
        // The list starts as null and is threaded through each AttributeEngine.add call, whose
        // return value replaces it. The result is therefore whatever the last add returns, with
        // errors accumulated in the order gmlIdentifier, gmlId, lifeTime, timeSlices.
        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                                                           Engine.instance._gmlIdentifier.validate(this._gmlIdentifier,
                                                                                                   context,
                                                                                                   version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                                                           Engine.instance._gmlId.validate(this._gmlId,
                                                                                           context,
                                                                                           version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                                                           Engine.instance._lifeTime.validate(this._lifeTime,
                                                                                              context,
                                                                                              version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                                                           Engine.instance._timeSlices.validate(this._timeSlices,
                                                                                                context,
                                                                                                version));
        return attributeValidationErrorList;
    }

    protected void deepCopyAttributes(Feature<?> modelObject,
            CopyContext context) {
        // Writes copies into the target passed in, not into this object. The caller must supply an
        // already created instance, since create() on this engine cannot build one. Each value
        // goes through its attribute engine with the shared CopyContext and is cast back to the
        // field type.
        modelObject._gmlIdentifier = (GmlIdentifier) Engine.instance._gmlIdentifier.deepCopy(this._gmlIdentifier,
                                                                                             context);
        modelObject._gmlId = (String) Engine.instance._gmlId.deepCopy(this._gmlId,
                                                                      context);
        modelObject._lifeTime = (DateTimePeriod) Engine.instance._lifeTime.deepCopy(this._lifeTime,
                                                                                    context);
        // A raw List cast is used because the engine returns Object and the target's time-slice
        // type is only known as a wildcard.
        modelObject._timeSlices = (List) Engine.instance._timeSlices.deepCopy(this._timeSlices,
                                                                              context);
    }

    protected List<AttributeDelta> deltaAttributes(Feature<?> that,
            DeltaContext context) {
        // Like validateAttributes, the list starts as null and is replaced by each
        // AttributeEngine.add result. Deltas appear in attribute order, with this object's value
        // as the first side and that's as the second.
        List<AttributeDelta> attributeDeltaList = null;
        // With no policy for TYPE_ID, all four attributes are compared with their default
        // algorithms. Otherwise only the attributes the policy names are compared, each with the
        // algorithm the policy gives it.
        ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
        if (classDeltaPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                     Engine.instance._gmlIdentifier.delta(this._gmlIdentifier,
                                                                                          that._gmlIdentifier,
                                                                                          context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                     Engine.instance._gmlId.delta(this._gmlId,
                                                                                  that._gmlId,
                                                                                  context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                     Engine.instance._lifeTime.delta(this._lifeTime,
                                                                                     that._lifeTime,
                                                                                     context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                     Engine.instance._timeSlices.delta(this._timeSlices,
                                                                                       that._timeSlices,
                                                                                       context));
        } else {
            // Under a policy, an attribute the policy does not name is skipped entirely, so
            // differences in it never appear in the result. For example, a policy naming only
            // gmlId yields at most one attribute delta.
            if (classDeltaPolicy.containsAttribute(Attributes.gmlIdentifier)) {
                TypeDeltaAlgorithm tda = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.gmlIdentifier);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                         Engine.instance._gmlIdentifier.delta(this._gmlIdentifier,
                                                                                              that._gmlIdentifier,
                                                                                              tda,
                                                                                              context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.gmlId)) {
                TypeDeltaAlgorithm tda = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.gmlId);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                         Engine.instance._gmlId.delta(this._gmlId,
                                                                                      that._gmlId,
                                                                                      tda,
                                                                                      context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.lifeTime)) {
                TypeDeltaAlgorithm tda = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.lifeTime);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                         Engine.instance._lifeTime.delta(this._lifeTime,
                                                                                         that._lifeTime,
                                                                                         tda,
                                                                                         context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.timeSlices)) {
                TypeDeltaAlgorithm tda = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.timeSlices);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                                                         Engine.instance._timeSlices.delta(this._timeSlices,
                                                                                           that._timeSlices,
                                                                                           tda,
                                                                                           context));
            }
        }
        return attributeDeltaList;
    }

    /**
     * Identifies the four attributes. The constants key policy lookups in deltaAttributes and
     * label the AttributeEngine instances built in Engine.initialise.
     */
    public enum Attributes
        implements
        Versioned {
        gmlIdentifier, gmlId, lifeTime, timeSlices;

        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by any version, including null, since the
            // argument is never read.
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version) {
        // The class accepts every version. validateClass relies on this answer to decide whether
        // to raise an unsupported-version error.
        return true;
    }

    /**
     * Holds the per-attribute engines that drive equality, copy, validation and delta for Feature.
     * A single shared instance is used throughout the class.
     */
    public static class Engine extends ClassEngine
        {
        /**
         * The singleton is registered for Feature.class with isAbstract true and isFinal false.
         * The abstract flag matches create() refusing to build an instance.
         */
        public static final Engine instance = new Engine(Feature.class,
                                                         true,
                                                         false);

        /**
         * Public so the instance methods above can reach them through Engine.instance. They are
         * assigned only in initialise(), so they stay null until that method has run.
         */
        public AttributeEngine<Attributes> _gmlIdentifier;
        public AttributeEngine<Attributes> _gmlId;
        public AttributeEngine<Attributes> _lifeTime;
        public AttributeEngine<Attributes> _timeSlices;

        protected Engine(Class<?> modelClass, boolean isAbstract,
                boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument pass to the superclass
            // constructor.
            super((Class) modelClass, isAbstract, isFinal);
        }

        protected void initialise() {
            // Superclass initialisation runs before any attribute engine is built. The single
            // affectingContexts set created next is then shared by reference among all four
            // attribute engines.
            super.initialise();
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // initialise Attribute gmlIdentifier
            defaultEngine = new ClassTypeEngine(GmlIdentifier.Engine.instance);
            // Each attribute gets fresh, empty maps, so no validation context swaps in a different
            // type engine or changes the attribute's presence rule. Only the default engine
            // applies. gmlIdentifier is handled as a nested class type through GmlIdentifier's own
            // engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._gmlIdentifier = new AttributeEngine<Attributes>(Attributes.gmlIdentifier,
                                                                  false,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);

            // initialise Attribute gmlId
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                 null,
                                                 null,
                                                 false,
                                                 false,
                                                 null,
                                                 null);
            // gmlId uses a string engine bound to the IEM model. As with the other attributes, it
            // has no contextual engines or presence overrides.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._gmlId = new AttributeEngine<Attributes>(Attributes.gmlId,
                                                          false,
                                                          defaultEngine,
                                                          contextualEngines,
                                                          contextualOptionality,
                                                          affectingContexts);

            // initialise Attribute lifeTime
            defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
            // lifeTime is handled as a nested class type through DateTimePeriod's engine, with
            // empty contextual maps.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._lifeTime = new AttributeEngine<Attributes>(Attributes.lifeTime,
                                                             false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);

            // initialise Attribute timeSlices
            defaultEngine = new ListTypeEngine(null,
                                               null,
                                               false,
                                               false,
                                               false,
                                               false,
                                               new ClassTypeEngine(FeatureTimeSlice.Engine.instance));
            // The timeSlices list engine wraps a class engine for FeatureTimeSlice. Each list
            // element is therefore processed through the base time-slice engine, whatever concrete
            // TIME_SLICE a subclass uses.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._timeSlices = new AttributeEngine<Attributes>(Attributes.timeSlices,
                                                               false,
                                                               defaultEngine,
                                                               contextualEngines,
                                                               contextualOptionality,
                                                               affectingContexts);
        }

        public Feature create() {
            // Always throws, because Feature is abstract. Any path that asks this engine for a new
            // instance, such as a generic copy starting from the base engine, fails with
            // EngineException.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.aixm51.iem.Feature\\'");
        }

    }
}
