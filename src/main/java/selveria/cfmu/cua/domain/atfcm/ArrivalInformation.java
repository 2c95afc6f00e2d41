/*
 * Holds arrival data as a model object with 24 attributes, and supports deep equality, validation,
 * deep copy and deltas by handing each attribute to its own engine in the nested Engine singleton.
 * Each public entry point (equals, validate, delta, copy) builds a context for the IEM exchange
 * model and passes it to a deep method, which walks the attributes in enum declaration order.
 * Validation and delta record visited objects or pairs in their context and reuse stored results.
 * Two int attributes carry separate null flags, which every deep operation reads together with the
 * value.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AircraftIdIATA_DataTypeEngine;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Plain mutable holder: the setters store references exactly as given, and null is accepted for
 * every reference attribute. The behaviour beyond the accessors comes from pairing each field with
 * the AttributeEngine of the same name in Engine.instance. Adding an attribute therefore means
 * touching the field, its accessors, the Attributes enum, deepEquals, validateAttributes,
 * deepCopyAttributes, both branches of deltaAttributes, and Engine.initialise plus its field list;
 * a missing step leaves that attribute out of the matching operation.
 */
public class ArrivalInformation implements ModelClass {
    private static final long serialVersionUID = 1;

    /**
     * Same literal as typeId() returns and as the policy key in deltaAttributes; all three have to
     * stay equal, or lookups by type id stop matching this class.
     */
    public static final String TYPE_ID = "_atfcm_ArrivalInformation";

    /**
     * Returns the literal rather than TYPE_ID, but the two strings are identical. delta() compares
     * this value with the other object's typeId() to decide whether an attribute-by-attribute
     * comparison is possible.
     */
    public String typeId() {
        return "_atfcm_ArrivalInformation";
    }

    /**
     * The object is its own delta identity, so delta bookkeeping treats two distinct instances as
     * different even when their contents are equal.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same type id as typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * One constant per attribute in the order the deep methods process them. ClassDeltaPolicy
     * lookups in deltaAttributes use these constants as keys, so renaming or removing a constant
     * changes which policy entries match. Constants with no arguments use the no-arg constructor
     * and count as supported by every version.
     */
    public enum Attributes implements Versioned {
        flightStatusInbound,
        registrationMark,
        aircraftType,
        aircraftIATAId,
        arrivalTaxiTime,
        apiArrivalProcedure,
        /**
         * Restricted to exactly the three version triples listed (23.0.0, 23.5.0, 24.0.0). Because
         * matching goes through TreeSet.contains, a version between two listed ones is not covered
         * unless it compares equal to one of them.
         */
        nmArrivalProcedure(NMVersion.getNMVersion(new int[]{23, 0, 0}), NMVersion.getNMVersion(new int[]{23, 5, 0}),
                NMVersion.getNMVersion(new int[]{24, 0, 0})),
        arrivalRunway,
        arrivalTerminal,
        arrivalApronStand,
        mttt,
        landingDateTime,
        scheduledInBlockTime,
        inBlockTime,
        airportSlotArrival,
        impactSeverityIndicator,
        coordinationFix,
        targetTimeOver,
        earliestTargetTimeOver,
        consolidatedTargetTimeOver,
        calculatedTimeOver,
        regulationId,
        /**
         * Same three-version restriction as nmArrivalProcedure; the list has to be extended by
         * hand when a further version also supports this attribute.
         */
        minMaxCalculatedTimeOver(NMVersion.getNMVersion(new int[]{23, 0, 0}),
                NMVersion.getNMVersion(new int[]{23, 5, 0}), NMVersion.getNMVersion(new int[]{24, 0, 0})),
        /**
         * Third attribute with the same explicit version list. The rest of the enum stays
         * unrestricted.
         */
        estimatedOrActualTimeOver(NMVersion.getNMVersion(new int[]{23, 0, 0}),
                NMVersion.getNMVersion(new int[]{23, 5, 0}), NMVersion.getNMVersion(new int[]{24, 0, 0}));

        // null means the attribute is supported by every version
        private final Set<NMVersion> supportedVersions;

        /**
         * A null set is the marker that isSupportedBy checks first, so these constants match any
         * version, including versions created later.
         */
        Attributes() {
            supportedVersions = null;
        }

        /**
         * Copies the varargs into a sorted set. Calling it with no arguments produces an empty,
         * non-null set, which supports no version at all, unlike the no-arg constructor. Because
         * it is a TreeSet, the NMVersion values are ordered and deduplicated through their
         * compareTo.
         */
        Attributes(NMVersion... versions) {
            this.supportedVersions = new TreeSet<NMVersion>();
            // An explicit null array passed as varargs would otherwise throw in the loop; in that
            // case the set stays empty and the attribute supports no version.
            if (versions != null) {
                for (NMVersion version : versions) {
                    this.supportedVersions.add(version);
                }
            }
        }

        /**
         * Example: nmArrivalProcedure.isSupportedBy of version 24.0.0 finds it in its set and
         * returns true; registrationMark returns true for any argument, null included, because its
         * set is null and the check short-circuits before contains is called.
         */
        public boolean isSupportedBy(NMVersion version) {
            return supportedVersions == null || supportedVersions.contains(version);
        }
    }

    /**
     * Each attribute field is private and is read or written directly by the deep methods below,
     * so deep operations never pass through the accessors; overriding an accessor in a subclass
     * does not change equality, copy, validation or delta.
     */
    private ATVFlightStatusInbound _flightStatusInbound;

    private String _registrationMark;

    private String _aircraftType;

    private String _aircraftIATAId;

    /**
     * Holds a value only while _arrivalTaxiTimeNull is false; the int default of 0 is not treated
     * as a set value.
     */
    private int _arrivalTaxiTime;

    private String _apiArrivalProcedure;

    private String _nmArrivalProcedure;

    private String _arrivalRunway;

    private String _arrivalTerminal;

    private String _arrivalApronStand;

    /**
     * Shares the null-flag scheme of _arrivalTaxiTime, using _mtttNull.
     */
    private int _mttt;

    private DateTime _landingDateTime;

    private DateTime _scheduledInBlockTime;

    private DateTime _inBlockTime;

    private DateTime _airportSlotArrival;

    private ImpactSeverityIndicator _impactSeverityIndicator;

    /**
     * Its engine is a UnionTypeEngine, unlike the DateTime fields, which use ClassTypeEngine.
     */
    private SegmentPointId _coordinationFix;

    private DateTime _targetTimeOver;

    private DateTime _earliestTargetTimeOver;

    private DateTime _consolidatedTargetTimeOver;

    private DateTime _calculatedTimeOver;

    private String _regulationId;

    /**
     * The only Period-typed attribute; it is copied and compared through a ClassTypeEngine built
     * on Period.Engine.
     */
    private Period _minMaxCalculatedTimeOver;

    private DateTime _estimatedOrActualTimeOver;

    /**
     * Leaves every reference attribute null. Both primitive null flags start true through their
     * field initialisers, so the two int attributes begin as unset rather than 0.
     */
    public ArrivalInformation() {
    }

    /**
     * Stores the reference without copying; later changes to the passed object are visible through
     * this instance.
     */
    public void setFlightStatusInbound(ATVFlightStatusInbound flightStatusInbound) {
        _flightStatusInbound = flightStatusInbound;
    }

    public ATVFlightStatusInbound getFlightStatusInbound() {
        return _flightStatusInbound;
    }

    public void setRegistrationMark(String registrationMark) {
        _registrationMark = registrationMark;
    }

    public String getRegistrationMark() {
        return _registrationMark;
    }

    public void setAircraftType(String aircraftType) {
        _aircraftType = aircraftType;
    }

    public String getAircraftType() {
        return _aircraftType;
    }

    public void setAircraftIATAId(String aircraftIATAId) {
        _aircraftIATAId = aircraftIATAId;
    }

    public String getAircraftIATAId() {
        return _aircraftIATAId;
    }

    /**
     * Clears the null flag in the same call, so a value of 0 counts as set. Example:
     * setArrivalTaxiTime(0) makes getArrivalTaxiTime() return 0 instead of throwing.
     */
    public void setArrivalTaxiTime(int arrivalTaxiTime) {
        _arrivalTaxiTime = arrivalTaxiTime;
        _arrivalTaxiTimeNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set, which is the case on a new
     * instance until setArrivalTaxiTime is called. Call isArrivalTaxiTimeNull first when absence
     * is possible.
     */
    public int getArrivalTaxiTime() {
        if(_arrivalTaxiTimeNull) {
            throw new UndefinedPrimitiveFieldException("arrivalTaxiTime");
        }
        return _arrivalTaxiTime;
    }

    /**
     * Only sets the flag; the previous int stays in the field and is still copied by
     * deepCopyAttributes, but the getter, deepEquals, validation and delta see the attribute as
     * unset.
     */
    public void setArrivalTaxiTimeNull() {
        _arrivalTaxiTimeNull = true;
    }

    /**
     * True on a new instance, after setArrivalTaxiTimeNull, and on copies of an object in that
     * state.
     */
    public boolean isArrivalTaxiTimeNull() {
        return _arrivalTaxiTimeNull;
    }

    public void setApiArrivalProcedure(String apiArrivalProcedure) {
        _apiArrivalProcedure = apiArrivalProcedure;
    }

    public String getApiArrivalProcedure() {
        return _apiArrivalProcedure;
    }

    public void setNmArrivalProcedure(String nmArrivalProcedure) {
        _nmArrivalProcedure = nmArrivalProcedure;
    }

    public String getNmArrivalProcedure() {
        return _nmArrivalProcedure;
    }

    public void setArrivalRunway(String arrivalRunway) {
        _arrivalRunway = arrivalRunway;
    }

    public String getArrivalRunway() {
        return _arrivalRunway;
    }

    public void setArrivalTerminal(String arrivalTerminal) {
        _arrivalTerminal = arrivalTerminal;
    }

    public String getArrivalTerminal() {
        return _arrivalTerminal;
    }

    public void setArrivalApronStand(String arrivalApronStand) {
        _arrivalApronStand = arrivalApronStand;
    }

    public String getArrivalApronStand() {
        return _arrivalApronStand;
    }

    /**
     * Like setArrivalTaxiTime, clears _mtttNull so that any int, 0 and negatives included, becomes
     * a defined value.
     */
    public void setMttt(int mttt) {
        _mttt = mttt;
        _mtttNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming "mttt" while unset; a new instance throws
     * here until setMttt runs.
     */
    public int getMttt() {
        if(_mtttNull) {
            throw new UndefinedPrimitiveFieldException("mttt");
        }
        return _mttt;
    }

    /**
     * Marks mttt unset without resetting the stored int, which then plays no part in comparison or
     * delta.
     */
    public void setMtttNull() {
        _mtttNull = true;
    }

    public boolean isMtttNull() {
        return _mtttNull;
    }

    public void setLandingDateTime(DateTime landingDateTime) {
        _landingDateTime = landingDateTime;
    }

    public DateTime getLandingDateTime() {
        return _landingDateTime;
    }

    public void setScheduledInBlockTime(DateTime scheduledInBlockTime) {
        _scheduledInBlockTime = scheduledInBlockTime;
    }

    public DateTime getScheduledInBlockTime() {
        return _scheduledInBlockTime;
    }

    public void setInBlockTime(DateTime inBlockTime) {
        _inBlockTime = inBlockTime;
    }

    public DateTime getInBlockTime() {
        return _inBlockTime;
    }

    public void setAirportSlotArrival(DateTime airportSlotArrival) {
        _airportSlotArrival = airportSlotArrival;
    }

    public DateTime getAirportSlotArrival() {
        return _airportSlotArrival;
    }

    public void setImpactSeverityIndicator(ImpactSeverityIndicator impactSeverityIndicator) {
        _impactSeverityIndicator = impactSeverityIndicator;
    }

    public ImpactSeverityIndicator getImpactSeverityIndicator() {
        return _impactSeverityIndicator;
    }

    public void setCoordinationFix(SegmentPointId coordinationFix) {
        _coordinationFix = coordinationFix;
    }

    public SegmentPointId getCoordinationFix() {
        return _coordinationFix;
    }

    public void setTargetTimeOver(DateTime targetTimeOver) {
        _targetTimeOver = targetTimeOver;
    }

    public DateTime getTargetTimeOver() {
        return _targetTimeOver;
    }

    public void setEarliestTargetTimeOver(DateTime earliestTargetTimeOver) {
        _earliestTargetTimeOver = earliestTargetTimeOver;
    }

    public DateTime getEarliestTargetTimeOver() {
        return _earliestTargetTimeOver;
    }

    public void setConsolidatedTargetTimeOver(DateTime consolidatedTargetTimeOver) {
        _consolidatedTargetTimeOver = consolidatedTargetTimeOver;
    }

    public DateTime getConsolidatedTargetTimeOver() {
        return _consolidatedTargetTimeOver;
    }

    public void setCalculatedTimeOver(DateTime calculatedTimeOver) {
        _calculatedTimeOver = calculatedTimeOver;
    }

    public DateTime getCalculatedTimeOver() {
        return _calculatedTimeOver;
    }

    public void setRegulationId(String regulationId) {
        _regulationId = regulationId;
    }

    public String getRegulationId() {
        return _regulationId;
    }

    /**
     * Stores the Period reference itself; deepCopyAttributes is what produces an independent
     * Period for copies.
     */
    public void setMinMaxCalculatedTimeOver(Period minMaxCalculatedTimeOver) {
        _minMaxCalculatedTimeOver = minMaxCalculatedTimeOver;
    }

    public Period getMinMaxCalculatedTimeOver() {
        return _minMaxCalculatedTimeOver;
    }

    public void setEstimatedOrActualTimeOver(DateTime estimatedOrActualTimeOver) {
        _estimatedOrActualTimeOver = estimatedOrActualTimeOver;
    }

    public DateTime getEstimatedOrActualTimeOver() {
        return _estimatedOrActualTimeOver;
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals, since objects that equals
     * treats as equal always share this hash, at the cost of all instances falling into one hash
     * bucket.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Accepts any ComplexModelObject but defers to deepEquals, which answers true only for the
     * same reference or another ArrivalInformation with equal attributes; anything else, null
     * included, gives false. Declared final so subclasses cannot replace this routing.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Validates against CURRENT_VERSION (24.0.0) with the given role.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a fresh ValidateContext with the DEFAULT validation context and the role, so each
     * call starts with an empty visited record.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Diffs with a new IEM DeltaContext, which carries no preset policy or visited pairs from
     * earlier calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Goes through deepCopy with a fresh CopyContext; the cast is safe because deepCopy here
     * always returns a new ArrivalInformation.
     */
    @Override
    public ArrivalInformation copy() {
        return (ArrivalInformation) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares attribute by attribute through each attribute's engine, in enum order, and stops at
     * the first mismatch because the checks are joined with &&. The two int attributes pass both
     * value and null flag, so two objects that both have the attribute unset can compare equal
     * even if their stale int values differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the whole comparison, including when o is this object.
        boolean equals = this == o;
        // Other ComplexModelObject types and null leave equals false, because instanceof is false
        // for null.
        if (!equals && o instanceof ArrivalInformation) {
            ArrivalInformation that = (ArrivalInformation) o;
            // Every one of the 24 attributes must appear in this chain; an attribute left out here
            // would be ignored by equals.
            equals = Engine.instance._flightStatusInbound.deepEquals(
                    this._flightStatusInbound,
                    that._flightStatusInbound,
                    context) &&
                    Engine.instance._registrationMark.deepEquals(
                            this._registrationMark,
                            that._registrationMark,
                            context) &&
                    Engine.instance._aircraftType.deepEquals(
                            this._aircraftType,
                            that._aircraftType,
                            context) &&
                    Engine.instance._aircraftIATAId.deepEquals(
                            this._aircraftIATAId,
                            that._aircraftIATAId,
                            context) &&
                    Engine.instance._arrivalTaxiTime.deepEquals(
                            this._arrivalTaxiTime,
                            this._arrivalTaxiTimeNull,
                            that._arrivalTaxiTime,
                            that._arrivalTaxiTimeNull,
                            context) &&
                    Engine.instance._apiArrivalProcedure.deepEquals(
                            this._apiArrivalProcedure,
                            that._apiArrivalProcedure,
                            context) &&
                    Engine.instance._nmArrivalProcedure.deepEquals(
                            this._nmArrivalProcedure,
                            that._nmArrivalProcedure,
                            context) &&
                    Engine.instance._arrivalRunway.deepEquals(
                            this._arrivalRunway,
                            that._arrivalRunway,
                            context) &&
                    Engine.instance._arrivalTerminal.deepEquals(
                            this._arrivalTerminal,
                            that._arrivalTerminal,
                            context) &&
                    Engine.instance._arrivalApronStand.deepEquals(
                            this._arrivalApronStand,
                            that._arrivalApronStand,
                            context) &&
                    Engine.instance._mttt.deepEquals(
                            this._mttt,
                            this._mtttNull,
                            that._mttt,
                            that._mtttNull,
                            context) &&
                    Engine.instance._landingDateTime.deepEquals(
                            this._landingDateTime,
                            that._landingDateTime,
                            context) &&
                    Engine.instance._scheduledInBlockTime.deepEquals(
                            this._scheduledInBlockTime,
                            that._scheduledInBlockTime,
                            context) &&
                    Engine.instance._inBlockTime.deepEquals(
                            this._inBlockTime,
                            that._inBlockTime,
                            context) &&
                    Engine.instance._airportSlotArrival.deepEquals(
                            this._airportSlotArrival,
                            that._airportSlotArrival,
                            context) &&
                    Engine.instance._impactSeverityIndicator.deepEquals(
                            this._impactSeverityIndicator,
                            that._impactSeverityIndicator,
                            context) &&
                    Engine.instance._coordinationFix.deepEquals(
                            this._coordinationFix,
                            that._coordinationFix,
                            context) &&
                    Engine.instance._targetTimeOver.deepEquals(
                            this._targetTimeOver,
                            that._targetTimeOver,
                            context) &&
                    Engine.instance._earliestTargetTimeOver.deepEquals(
                            this._earliestTargetTimeOver,
                            that._earliestTargetTimeOver,
                            context) &&
                    Engine.instance._consolidatedTargetTimeOver.deepEquals(
                            this._consolidatedTargetTimeOver,
                            that._consolidatedTargetTimeOver,
                            context) &&
                    Engine.instance._calculatedTimeOver.deepEquals(
                            this._calculatedTimeOver,
                            that._calculatedTimeOver,
                            context) &&
                    Engine.instance._regulationId.deepEquals(
                            this._regulationId,
                            that._regulationId,
                            context) &&
                    Engine.instance._minMaxCalculatedTimeOver.deepEquals(
                            this._minMaxCalculatedTimeOver,
                            that._minMaxCalculatedTimeOver,
                            context) &&
                    Engine.instance._estimatedOrActualTimeOver.deepEquals(
                            this._estimatedOrActualTimeOver,
                            that._estimatedOrActualTimeOver,
                            context);
        }
        return equals;
    }

    /**
     * Memoises per object in the context: the first visit marks the object, computes its result
     * and stores it; later visits in the same context return the stored result, cast back to
     * ClassTypeValidationError.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Stops repeated work when the same object is reachable more than once in a validated
        // graph, and stops endless recursion if the graph loops back here.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validateClass runs and the details are stored only afterwards, so a
            // re-entrant visit during this object's own validation finds it visited before its
            // result is recorded.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit returns null without
            // revalidating.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * The default version for the validate overloads that take no version; it is also one of the
     * three versions listed for the restricted attributes.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Same as validate(context, CURRENT_VERSION), including the visited check.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Combines a possible class-level version error with the per-attribute errors through
     * ClassTypeEngine.add, tagged with this type id. No element-level or map-based errors are
     * produced here, which is why both of those arguments are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class returns true for every version, so this branch only takes
        // effect if a subclass overrides isSupportedBy.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // The null initialisation is replaced straight away; the result of validateAttributes is
        // what ClassTypeEngine.add receives.
        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // error may still be null at this point; the merging of the null class error and the
        // attribute list happens inside ClassTypeEngine.add.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Runs each attribute engine's validate with the same context and version and feeds every
     * result through AttributeEngine.add, so the list starts null and whatever add returns is
     * carried into the next step. The order of calls follows the enum.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
                errors,
                Engine.instance._flightStatusInbound.validate(_flightStatusInbound, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._registrationMark.validate(_registrationMark, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._aircraftType.validate(_aircraftType, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._aircraftIATAId.validate(_aircraftIATAId, context, version));
        // The primitive attributes pass the value together with its null flag so that the engine
        // can tell an unset attribute apart from a stored 0.
        errors = AttributeEngine.add(
                errors,
                Engine.instance._arrivalTaxiTime.validate(
                        _arrivalTaxiTime,
                        this._arrivalTaxiTimeNull,
                        context,
                        version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._apiArrivalProcedure.validate(_apiArrivalProcedure, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._nmArrivalProcedure.validate(_nmArrivalProcedure, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._arrivalRunway.validate(_arrivalRunway, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._arrivalTerminal.validate(_arrivalTerminal, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._arrivalApronStand.validate(_arrivalApronStand, context, version));
        // Same value-plus-flag call as arrivalTaxiTime; passing only _mttt would make an unset
        // mttt look like 0.
        errors = AttributeEngine.add(
                errors,
                Engine.instance._mttt.validate(
                        _mttt,
                        this._mtttNull,
                        context,
                        version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._landingDateTime.validate(_landingDateTime, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._scheduledInBlockTime.validate(_scheduledInBlockTime, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._inBlockTime.validate(_inBlockTime, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._airportSlotArrival.validate(_airportSlotArrival, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._impactSeverityIndicator.validate(_impactSeverityIndicator, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._coordinationFix.validate(_coordinationFix, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._targetTimeOver.validate(_targetTimeOver, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._earliestTargetTimeOver.validate(_earliestTargetTimeOver, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._consolidatedTargetTimeOver.validate(_consolidatedTargetTimeOver, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._calculatedTimeOver.validate(_calculatedTimeOver, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._regulationId.validate(_regulationId, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._minMaxCalculatedTimeOver.validate(_minMaxCalculatedTimeOver, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._estimatedOrActualTimeOver.validate(_estimatedOrActualTimeOver, context, version));
        // Returned unchanged to validateClass, where it is merged into the class error.
        return errors;
    }

    /**
     * Always builds a new instance and fills it; the context is passed down so that each attribute
     * engine uses the same copy state for the whole graph.
     */
    @Override
    public ArrivalInformation deepCopy(CopyContext context) {
        ArrivalInformation copy = new ArrivalInformation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Writes the target's private fields directly, so the copy is built without running any setter
     * logic. Reference attributes go through their engine's deepCopy and are cast back to the
     * field type; the cast matches the engine set up for that attribute in Engine.initialise.
     */
    protected void deepCopyAttributes(ArrivalInformation copy, CopyContext context) {
        // A null source attribute is still handed to the engine; the copy therefore takes whatever
        // the engine returns for null.
        copy._flightStatusInbound = (ATVFlightStatusInbound) Engine.instance._flightStatusInbound.deepCopy(_flightStatusInbound, context);
        copy._registrationMark = (String) Engine.instance._registrationMark.deepCopy(_registrationMark, context);
        copy._aircraftType = (String) Engine.instance._aircraftType.deepCopy(_aircraftType, context);
        copy._aircraftIATAId = (String) Engine.instance._aircraftIATAId.deepCopy(_aircraftIATAId, context);
        // The int and its flag are copied as a pair, so an unset attribute stays unset in the copy
        // along with its stale value.
        copy._arrivalTaxiTime = _arrivalTaxiTime;
        copy._arrivalTaxiTimeNull = _arrivalTaxiTimeNull;
        copy._apiArrivalProcedure = (String) Engine.instance._apiArrivalProcedure.deepCopy(_apiArrivalProcedure, context);
        copy._nmArrivalProcedure = (String) Engine.instance._nmArrivalProcedure.deepCopy(_nmArrivalProcedure, context);
        copy._arrivalRunway = (String) Engine.instance._arrivalRunway.deepCopy(_arrivalRunway, context);
        copy._arrivalTerminal = (String) Engine.instance._arrivalTerminal.deepCopy(_arrivalTerminal, context);
        copy._arrivalApronStand = (String) Engine.instance._arrivalApronStand.deepCopy(_arrivalApronStand, context);
        // Same pairing for mttt; copying _mttt without _mtttNull would leave the copy unset,
        // because new instances start with the flag true.
        copy._mttt = _mttt;
        copy._mtttNull = _mtttNull;
        copy._landingDateTime = (DateTime) Engine.instance._landingDateTime.deepCopy(_landingDateTime, context);
        copy._scheduledInBlockTime = (DateTime) Engine.instance._scheduledInBlockTime.deepCopy(_scheduledInBlockTime, context);
        copy._inBlockTime = (DateTime) Engine.instance._inBlockTime.deepCopy(_inBlockTime, context);
        copy._airportSlotArrival = (DateTime) Engine.instance._airportSlotArrival.deepCopy(_airportSlotArrival, context);
        copy._impactSeverityIndicator = (ImpactSeverityIndicator) Engine.instance._impactSeverityIndicator.deepCopy(_impactSeverityIndicator, context);
        copy._coordinationFix = (SegmentPointId) Engine.instance._coordinationFix.deepCopy(_coordinationFix, context);
        copy._targetTimeOver = (DateTime) Engine.instance._targetTimeOver.deepCopy(_targetTimeOver, context);
        copy._earliestTargetTimeOver = (DateTime) Engine.instance._earliestTargetTimeOver.deepCopy(_earliestTargetTimeOver, context);
        copy._consolidatedTargetTimeOver = (DateTime) Engine.instance._consolidatedTargetTimeOver.deepCopy(_consolidatedTargetTimeOver, context);
        copy._calculatedTimeOver = (DateTime) Engine.instance._calculatedTimeOver.deepCopy(_calculatedTimeOver, context);
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
        copy._minMaxCalculatedTimeOver = (Period) Engine.instance._minMaxCalculatedTimeOver.deepCopy(_minMaxCalculatedTimeOver, context);
        copy._estimatedOrActualTimeOver = (DateTime) Engine.instance._estimatedOrActualTimeOver.deepCopy(_estimatedOrActualTimeOver, context);
    }

    /**
     * Produces one of three shapes: a null-delta when o is null, a type-id delta when the type ids
     * differ, or a delta that lists attribute changes. It returns null when the types match and
     * deltaAttributes returns null. Results are memoised per (this, o) pair in the context.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is keyed by the two references, so comparing A with B and B with A are separate
        // entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before in this context returns its stored delta instead of being diffed
        // again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Example: a.delta(null) gives a ClassTypeDelta whose nullDelta has left false (this
            // side is present) and right true (the other side is null).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Reached when both objects exist but report different type ids; only the two ids
                // are recorded, and no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on any object reporting this type id being an
                // ArrivalInformation.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ArrivalInformation) o, context);
                // A null list leaves delta null, so this method then returns null and nothing is
                // stored for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to match, so the delta holds the
                    // attribute deltas in the order deltaAttributes produced them.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored; the pair stays marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Two modes: without a policy for this type id, each of the 24 attributes is diffed with its
     * engine's default algorithm; with a policy, only the attributes it contains are diffed, each
     * with the TypeDeltaAlgorithm the policy gives for that attribute. Either way the results go
     * through AttributeEngine.add into one list, which starts null.
     */
    protected List<AttributeDelta> deltaAttributes(ArrivalInformation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy key must stay equal to typeId(). A null policy means every attribute is
        // diffed with its default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_ArrivalInformation");
        // This branch calls the three-argument delta for every attribute in enum order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._flightStatusInbound.delta(
                            this._flightStatusInbound,
                            that._flightStatusInbound,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._registrationMark.delta(
                            this._registrationMark,
                            that._registrationMark,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._aircraftType.delta(
                            this._aircraftType,
                            that._aircraftType,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._aircraftIATAId.delta(
                            this._aircraftIATAId,
                            that._aircraftIATAId,
                            context));
            // Unset primitives are passed as null and set ones as a boxed Integer. Example: this
            // unset and that set to 5 calls delta(null, 5); both unset calls delta(null, null)
            // whatever stale ints are stored.
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._arrivalTaxiTime.delta(
                            this._arrivalTaxiTimeNull ? null : this._arrivalTaxiTime,
                            that._arrivalTaxiTimeNull ? null : that._arrivalTaxiTime,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._apiArrivalProcedure.delta(
                            this._apiArrivalProcedure,
                            that._apiArrivalProcedure,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._nmArrivalProcedure.delta(
                            this._nmArrivalProcedure,
                            that._nmArrivalProcedure,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._arrivalRunway.delta(
                            this._arrivalRunway,
                            that._arrivalRunway,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._arrivalTerminal.delta(
                            this._arrivalTerminal,
                            that._arrivalTerminal,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._arrivalApronStand.delta(
                            this._arrivalApronStand,
                            that._arrivalApronStand,
                            context));
            // Same boxing rule for mttt, so a change between unset and set is seen as null against
            // a value, not as 0 against a value.
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._mttt.delta(
                            this._mtttNull ? null : this._mttt,
                            that._mtttNull ? null : that._mttt,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._landingDateTime.delta(
                            this._landingDateTime,
                            that._landingDateTime,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._scheduledInBlockTime.delta(
                            this._scheduledInBlockTime,
                            that._scheduledInBlockTime,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._inBlockTime.delta(
                            this._inBlockTime,
                            that._inBlockTime,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._airportSlotArrival.delta(
                            this._airportSlotArrival,
                            that._airportSlotArrival,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._impactSeverityIndicator.delta(
                            this._impactSeverityIndicator,
                            that._impactSeverityIndicator,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._coordinationFix.delta(
                            this._coordinationFix,
                            that._coordinationFix,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._targetTimeOver.delta(
                            this._targetTimeOver,
                            that._targetTimeOver,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._earliestTargetTimeOver.delta(
                            this._earliestTargetTimeOver,
                            that._earliestTargetTimeOver,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._consolidatedTargetTimeOver.delta(
                            this._consolidatedTargetTimeOver,
                            that._consolidatedTargetTimeOver,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._calculatedTimeOver.delta(
                            this._calculatedTimeOver,
                            that._calculatedTimeOver,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._regulationId.delta(
                            this._regulationId,
                            that._regulationId,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._minMaxCalculatedTimeOver.delta(
                            this._minMaxCalculatedTimeOver,
                            that._minMaxCalculatedTimeOver,
                            context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._estimatedOrActualTimeOver.delta(
                            this._estimatedOrActualTimeOver,
                            that._estimatedOrActualTimeOver,
                            context));
        } else {
            // With a policy, attributes it does not contain are skipped. Example: a policy holding
            // only regulationId and mttt leads to at most those two delta calls, and all other
            // differences are left out of the result.
            if (classPolicy.containsAttribute(Attributes.flightStatusInbound)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightStatusInbound);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._flightStatusInbound.delta(
                                this._flightStatusInbound,
                                that._flightStatusInbound,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.registrationMark)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._registrationMark.delta(
                                this._registrationMark,
                                that._registrationMark,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._aircraftType.delta(
                                this._aircraftType,
                                that._aircraftType,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftIATAId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftIATAId);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._aircraftIATAId.delta(
                                this._aircraftIATAId,
                                that._aircraftIATAId,
                                algorithm,
                                context));
            }
            // The primitive attributes keep the null-for-unset boxing under a policy too, with the
            // algorithm passed in addition.
            if (classPolicy.containsAttribute(Attributes.arrivalTaxiTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalTaxiTime);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._arrivalTaxiTime.delta(
                                this._arrivalTaxiTimeNull ? null : this._arrivalTaxiTime,
                                that._arrivalTaxiTimeNull ? null : that._arrivalTaxiTime,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.apiArrivalProcedure)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiArrivalProcedure);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._apiArrivalProcedure.delta(
                                this._apiArrivalProcedure,
                                that._apiArrivalProcedure,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.nmArrivalProcedure)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmArrivalProcedure);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._nmArrivalProcedure.delta(
                                this._nmArrivalProcedure,
                                that._nmArrivalProcedure,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalRunway)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalRunway);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._arrivalRunway.delta(
                                this._arrivalRunway,
                                that._arrivalRunway,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalTerminal)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalTerminal);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._arrivalTerminal.delta(
                                this._arrivalTerminal,
                                that._arrivalTerminal,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.arrivalApronStand)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arrivalApronStand);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._arrivalApronStand.delta(
                                this._arrivalApronStand,
                                that._arrivalApronStand,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.mttt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mttt);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._mttt.delta(
                                this._mtttNull ? null : this._mttt,
                                that._mtttNull ? null : that._mttt,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.landingDateTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.landingDateTime);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._landingDateTime.delta(
                                this._landingDateTime,
                                that._landingDateTime,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.scheduledInBlockTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scheduledInBlockTime);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._scheduledInBlockTime.delta(
                                this._scheduledInBlockTime,
                                that._scheduledInBlockTime,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.inBlockTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inBlockTime);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._inBlockTime.delta(
                                this._inBlockTime,
                                that._inBlockTime,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.airportSlotArrival)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportSlotArrival);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._airportSlotArrival.delta(
                                this._airportSlotArrival,
                                that._airportSlotArrival,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.impactSeverityIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactSeverityIndicator);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._impactSeverityIndicator.delta(
                                this._impactSeverityIndicator,
                                that._impactSeverityIndicator,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.coordinationFix)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinationFix);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._coordinationFix.delta(
                                this._coordinationFix,
                                that._coordinationFix,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.targetTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.targetTimeOver);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._targetTimeOver.delta(
                                this._targetTimeOver,
                                that._targetTimeOver,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.earliestTargetTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.earliestTargetTimeOver);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._earliestTargetTimeOver.delta(
                                this._earliestTargetTimeOver,
                                that._earliestTargetTimeOver,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.consolidatedTargetTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.consolidatedTargetTimeOver);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._consolidatedTargetTimeOver.delta(
                                this._consolidatedTargetTimeOver,
                                that._consolidatedTargetTimeOver,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.calculatedTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.calculatedTimeOver);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._calculatedTimeOver.delta(
                                this._calculatedTimeOver,
                                that._calculatedTimeOver,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._regulationId.delta(
                                this._regulationId,
                                that._regulationId,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.minMaxCalculatedTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minMaxCalculatedTimeOver);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._minMaxCalculatedTimeOver.delta(
                                this._minMaxCalculatedTimeOver,
                                that._minMaxCalculatedTimeOver,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.estimatedOrActualTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedOrActualTimeOver);
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._estimatedOrActualTimeOver.delta(
                                this._estimatedOrActualTimeOver,
                                that._estimatedOrActualTimeOver,
                                algorithm,
                                context));
            }
        }
        // Passed back to delta(), which treats a null list as "no attribute delta" and returns
        // null.
        return deltas;
    }

    /**
     * Returns true for every version; the version restrictions in this file exist only on three
     * constants of Attributes.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, and the deep methods above reach them through the
     * static instance. Each attribute engine combines the attribute constant, a flag, a default
     * type engine, per-context engine and optionality maps, and a set of affecting contexts.
     */
    public static class Engine extends ClassEngine {
        /**
         * Built during class initialisation with isAbstract and isFinal both false. Its attribute
         * engine fields stay null until initialise() assigns them.
         */
        public static final Engine instance = new Engine(ArrivalInformation.class, false, false);

        /**
         * Passes the type through a raw Class cast to the ClassEngine constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the 24 attribute engines in enum order. Each attribute gets a new, empty pair of
         * maps for contextual engines and optionality, so no contextual overrides are registered
         * here.
         */
        @Override
        protected void initialise() {
            // Runs the ClassEngine setup before the attribute engines are assigned.
            super.initialise();
            // The same set object is passed to every attribute engine created below, rather than a
            // set per attribute.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Enum attributes wrap the enum's own Engine singleton in an EnumTypeEngine.
            defaultEngine = new EnumTypeEngine(ATVFlightStatusInbound.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The second argument is false for flightStatusInbound and impactSeverityIndicator
            // only; every other attribute passes true.
            _flightStatusInbound = new AttributeEngine<Attributes>(
                    Attributes.flightStatusInbound,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // String attributes use a TypedefTypeEngine around a named typedef engine; each string
            // attribute gets its own wrapper instance.
            defaultEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _registrationMark = new AttributeEngine<Attributes>(
                    Attributes.registrationMark,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(AircraftTypeIcaoIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _aircraftType = new AttributeEngine<Attributes>(
                    Attributes.aircraftType,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(AircraftIdIATA_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _aircraftIATAId = new AttributeEngine<Attributes>(
                    Attributes.aircraftIATAId,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // Both int attributes, arrivalTaxiTime and mttt, use TimeElapsedEngine, so they share
            // one underlying typedef engine but get separate wrappers.
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _arrivalTaxiTime = new AttributeEngine<Attributes>(
                    Attributes.arrivalTaxiTime,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(ProcedureDataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _apiArrivalProcedure = new AttributeEngine<Attributes>(
                    Attributes.apiArrivalProcedure,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // The same ProcedureDataTypeEngine backs both apiArrivalProcedure and
            // nmArrivalProcedure, so both are checked against one procedure type.
            defaultEngine = new TypedefTypeEngine(ProcedureDataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _nmArrivalProcedure = new AttributeEngine<Attributes>(
                    Attributes.nmArrivalProcedure,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(RunwayDirectionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _arrivalRunway = new AttributeEngine<Attributes>(
                    Attributes.arrivalRunway,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // arrivalTerminal and arrivalApronStand share TerminalOrApronStandNameEngine.
            defaultEngine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _arrivalTerminal = new AttributeEngine<Attributes>(
                    Attributes.arrivalTerminal,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(TerminalOrApronStandNameEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _arrivalApronStand = new AttributeEngine<Attributes>(
                    Attributes.arrivalApronStand,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _mttt = new AttributeEngine<Attributes>(
                    Attributes.mttt,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // Every DateTime attribute gets its own ClassTypeEngine wrapper around
            // DateTime.Engine.instance; changing one of these lines does not affect the other
            // DateTime attributes.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _landingDateTime = new AttributeEngine<Attributes>(
                    Attributes.landingDateTime,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _scheduledInBlockTime = new AttributeEngine<Attributes>(
                    Attributes.scheduledInBlockTime,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _inBlockTime = new AttributeEngine<Attributes>(
                    Attributes.inBlockTime,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _airportSlotArrival = new AttributeEngine<Attributes>(
                    Attributes.airportSlotArrival,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // The second enum attribute, again passed false as the second argument.
            defaultEngine = new EnumTypeEngine(ImpactSeverityIndicator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _impactSeverityIndicator = new AttributeEngine<Attributes>(
                    Attributes.impactSeverityIndicator,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // The only attribute backed by a UnionTypeEngine.
            defaultEngine = new UnionTypeEngine(SegmentPointId.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _coordinationFix = new AttributeEngine<Attributes>(
                    Attributes.coordinationFix,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _targetTimeOver = new AttributeEngine<Attributes>(
                    Attributes.targetTimeOver,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _earliestTargetTimeOver = new AttributeEngine<Attributes>(
                    Attributes.earliestTargetTimeOver,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _consolidatedTargetTimeOver = new AttributeEngine<Attributes>(
                    Attributes.consolidatedTargetTimeOver,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _calculatedTimeOver = new AttributeEngine<Attributes>(
                    Attributes.calculatedTimeOver,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _regulationId = new AttributeEngine<Attributes>(
                    Attributes.regulationId,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // The Period attribute wraps Period.Engine.instance in a ClassTypeEngine, the same way
            // the DateTime attributes do.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _minMaxCalculatedTimeOver = new AttributeEngine<Attributes>(
                    Attributes.minMaxCalculatedTimeOver,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // The last assignment; a new attribute has to get its own block here as well as a
            // field below, or its Engine field stays null.
            _estimatedOrActualTimeOver = new AttributeEngine<Attributes>(
                    Attributes.estimatedOrActualTimeOver,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a new instance with every reference null and both primitive flags set to unset.
         */
        @Override
        public ArrivalInformation create() {
            return new ArrivalInformation();
        }

        /**
         * Public and non-final so that initialise() can assign them after construction; the deep
         * methods of ArrivalInformation read these fields directly.
         */
        public AttributeEngine<Attributes> _flightStatusInbound;
        public AttributeEngine<Attributes> _registrationMark;
        public AttributeEngine<Attributes> _aircraftType;
        public AttributeEngine<Attributes> _aircraftIATAId;
        public AttributeEngine<Attributes> _arrivalTaxiTime;
        public AttributeEngine<Attributes> _apiArrivalProcedure;
        public AttributeEngine<Attributes> _nmArrivalProcedure;
        public AttributeEngine<Attributes> _arrivalRunway;
        public AttributeEngine<Attributes> _arrivalTerminal;
        public AttributeEngine<Attributes> _arrivalApronStand;
        public AttributeEngine<Attributes> _mttt;
        public AttributeEngine<Attributes> _landingDateTime;
        public AttributeEngine<Attributes> _scheduledInBlockTime;
        public AttributeEngine<Attributes> _inBlockTime;
        public AttributeEngine<Attributes> _airportSlotArrival;
        public AttributeEngine<Attributes> _impactSeverityIndicator;
        public AttributeEngine<Attributes> _coordinationFix;
        public AttributeEngine<Attributes> _targetTimeOver;
        public AttributeEngine<Attributes> _earliestTargetTimeOver;
        public AttributeEngine<Attributes> _consolidatedTargetTimeOver;
        public AttributeEngine<Attributes> _calculatedTimeOver;
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _minMaxCalculatedTimeOver;
        public AttributeEngine<Attributes> _estimatedOrActualTimeOver;
    }

    // Mark the primitive attributes as unset until a value is assigned
    private boolean _arrivalTaxiTimeNull = true;
    /**
     * setMttt clears this flag and setMtttNull sets it again; deepEquals, validation, deltas and
     * copies all read it together with _mttt.
     */
    private boolean _mtttNull = true;
}
