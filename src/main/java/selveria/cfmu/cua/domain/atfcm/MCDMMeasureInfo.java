package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Description: The MCDMMeasureInfo is a composite construct that describes all the MCDM data observed for a particular
 * measure over its lifetime.The MCDM data includes:
 * - The applicable period of the measure. It is only included if it is different from the [airspace or measure]
 * applicabilityPeriod.
 * - The latest coordination level reached for the measure and an excerpt of the audit trail of involved entities with
 * the requested MCDM action that led to this level. It includes the last        transaction involving the acceptance
 * entity and the measure.
 * - Data related to each traffic volume/traffic volume measure operation that was subject to coordination while the
 * measure was active There is one 'MCDMFlightInfo' instance per traffic volume/traffic volume measure operation -
 * Furthermore, each 'MCDMFlightInfo' instance is a composite data structure that describes for this traffic
 * volume/traffic volume measure operation, all its observed MCDM data including the excerpt of audit trail of the MCDM
 * transactions for this given traffic volume/traffic volume measure operation that led to the specified overall
 * coordination level for that traffic volume/traffic volume measure operation .</p>
 */
public class MCDMMeasureInfo implements ModelClass {


    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_MCDMMeasureInfo";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Keys that delta policies use to select attributes. Each key reports support for every
     * version, so no attribute is dropped by version.
     */
    public enum Attributes implements Versioned {
        measureTypeAndId,
        measureCoordinateLevelInfo,
        applicabilityPeriod,
        mcdmFlights;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * Supported by every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Class Engine.
     */

    public static class Engine extends ClassEngine {
        /**
         * An instance of engine.
         */
        public static final Engine instance = new Engine(MCDMMeasureInfo.class, false, false);

        //Attributes
        public AttributeEngine<Attributes> _measureTypeAndId;
        public AttributeEngine<Attributes> _measureCoordinateLevelInfo;
        public AttributeEngine<Attributes> _applicabilityPeriod;
        public AttributeEngine<Attributes> _mcdmFlights;

        /**
         * Protected so a subclass engine can pass its own type. The shared instance is built for
         * this class as neither abstract nor final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();


            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // All four attribute engines share this one set of affecting contexts. Each attribute
            // gets fresh, empty contextual maps, so its default engine and presence apply in every
            // validation context.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            // Initialise attributes.

            //measureTypeAndId: an instance of ExtendedMeasureTypeAndId handled by a union type engine.
            defaultEngine = new UnionTypeEngine(ExtendedMeasureTypeAndId.Engine.instance);
            // A new map per attribute keeps one attribute's context entries from reaching another.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _measureTypeAndId = new AttributeEngine(Attributes.measureTypeAndId, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            //measureCoordinateLevelInfo: is a complex data structure that includes the overall coordination level reached for the measure identified by 'measureTypeAndId' as well as the related audit trail that lead to that overall coordination level for the measure.

            defaultEngine = new ClassTypeEngine(MCDMMeasureCoordinationLevelInfo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _measureCoordinateLevelInfo = new AttributeEngine(Attributes.measureCoordinateLevelInfo, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            //applicabilityPeriod: Identifies the applicabilityPeriod of the measure.It is only included if it is different from the airspace applicability period.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Only this attribute is built with the second flag true. Its field doc says the
            // period is included only when it differs from the airspace period.
            _applicabilityPeriod = new AttributeEngine(Attributes.applicabilityPeriod, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            //mcdmFlights: Includes data related to each traffic volume/traffic volume measure operation that was subject to coordination while the measure was active. There is one 'MCDMFlightInfo' instance per traffic volume/traffic volume measure operation
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMFlightInfo.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mcdmFlights = new AttributeEngine(Attributes.mcdmFlights, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);


        }

        @Override
        public MCDMMeasureInfo create() {
            return new MCDMMeasureInfo();
        }
    }

    /**
     * measureTypeAndId:
     */
    private ExtendedMeasureTypeAndId _measureTypeAndId;

    public void setMeasureTypeAndId(final ExtendedMeasureTypeAndId data) {
        _measureTypeAndId = data;
    }

    public ExtendedMeasureTypeAndId getMeasureTypeAndId() {
        return _measureTypeAndId;
    }

    /**
     * measureCoordinateLevelInfo: is a complex data structure that includes the overall coordination level reached
     * for the measure identified by 'measureTypeAndId' as well as the related audit trail that lead to that overall
     * coordination level for the measure.
     */
    private MCDMMeasureCoordinationLevelInfo _measureCoordinateLevelInfo;

    public void setMeasureCoordinateLevelInfo(final MCDMMeasureCoordinationLevelInfo data) {
        _measureCoordinateLevelInfo = data;
    }

    public MCDMMeasureCoordinationLevelInfo getMeasureCoordinateLevelInfo() {
        return _measureCoordinateLevelInfo;
    }

    /**
     * applicabilityPeriod: Identifies the applicabilityPeriod of the measure.It is only included if it is different
     * from the airspace applicability period.
     */
    private Period _applicabilityPeriod;

    public void setApplicabilityPeriod(final Period data) {
        _applicabilityPeriod = data;
    }

    public Period getApplicabilityPeriod() {
        return _applicabilityPeriod;
    }

    /**
     * mcdmFlights:Includes data related to each traffic volume/traffic volume measure operation that was subject to
     * coordination while the measure was active.There is one 'MCDMFlightInfo' instance per traffic volume/traffic
     * volume measure operation
     */
    private MCDMFlightInfo[] _mcdmFlights;

    public void setMcdmFlights(final MCDMFlightInfo[] data) {
        _mcdmFlights = data;
    }

    public MCDMFlightInfo[] getMcdmFlights() {
        return _mcdmFlights;
    }

    /**
     * A constant hash stays consistent with the deep equals below whatever the mutable attributes
     * hold, because equal objects then always share a hash.
     */
    @Override
    public int hashCode() {
        final int code = 0;
        return code;
    }

    /**
     * Final so subclasses keep this deep comparison. Any ComplexModelObject is accepted, but only
     * the same instance or another MCDMMeasureInfo can compare equal. Each call starts a fresh IEM
     * equals context.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;

        if (!equals && o instanceof MCDMMeasureInfo) {
            final MCDMMeasureInfo that = (MCDMMeasureInfo) o;
            // Attributes compare in declaration order, and the comparison stops at the first
            // difference.
            equals = Engine.instance._measureTypeAndId.deepEquals(_measureTypeAndId, that._measureTypeAndId, context) &&
                    Engine.instance._measureCoordinateLevelInfo.deepEquals(_measureCoordinateLevelInfo, that._measureCoordinateLevelInfo, context) &&
                    Engine.instance._applicabilityPeriod.deepEquals(_applicabilityPeriod, that._applicabilityPeriod, context) &&
                    Engine.instance._mcdmFlights.deepEquals(_mcdmFlights, that._mcdmFlights, context);

        }
        return equals;
    }


    /**
     * Default version for the overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MCDMMeasureInfo copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking this object visited before validating keeps cyclic object graphs from recursing
        // forever. A second visit returns the stored error.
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
     * Protected so a subclass can add checks. The version check depends on isSupportedBy, which a
     * subclass may override.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Check version supported.
        if (!isSupportedBy(version)) {
            // An unsupported version still lets the attribute errors be collected and aggregated
            // with it.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate attributes.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Validate elements.
        final String[] emElementErrorsStr = null;
        // Both are passed as null because this class validates only its attributes.
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Aggregate.

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Validate attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Every attribute is validated; an error in one does not skip the rest.
        errors = AttributeEngine.add(errors, Engine.instance._measureTypeAndId.validate(_measureTypeAndId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._measureCoordinateLevelInfo.validate(_measureCoordinateLevelInfo, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._applicabilityPeriod.validate(_applicabilityPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mcdmFlights.validate(_mcdmFlights, context, version));
        return errors;
    }

    @Override
    public MCDMMeasureInfo deepCopy(final CopyContext context) {
        // The same context is passed to every attribute copy.
        MCDMMeasureInfo copy = new MCDMMeasureInfo();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy attributes.
     */
    protected void deepCopyAttributes(final MCDMMeasureInfo copy, final CopyContext context) {


        // Each cast relies on the attribute engine returning the type it was built for.
        copy._measureTypeAndId = (ExtendedMeasureTypeAndId) Engine.instance._measureTypeAndId.deepCopy(_measureTypeAndId, context);
        copy._measureCoordinateLevelInfo = (MCDMMeasureCoordinationLevelInfo) Engine.instance._measureCoordinateLevelInfo.deepCopy(_measureCoordinateLevelInfo, context);
        copy._applicabilityPeriod = (Period) Engine.instance._applicabilityPeriod.deepCopy(_applicabilityPeriod, context);
        copy._mcdmFlights = (MCDMFlightInfo[]) Engine.instance._mcdmFlights.deepCopy(_mcdmFlights, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A visited pair returns the earlier delta, so shared or cyclic references are compared
        // once.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Null and type-id differences return without comparing attributes. Attributes are
            // compared only when both sides carry this type id.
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
                // The cast relies on the type-id check above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureInfo) o, context);
                // When no attribute differs, the result stays null, meaning the objects match.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Aggregate the attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(final MCDMMeasureInfo that, final DeltaContext context) {


        List<AttributeDelta> deltas = null;

        // Without a class policy every attribute is compared; otherwise only the attributes the policy contains.
        ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_MCDMMeasureInfo");
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._measureTypeAndId.delta(_measureTypeAndId, that._measureTypeAndId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._measureCoordinateLevelInfo.delta(_measureCoordinateLevelInfo, that._measureCoordinateLevelInfo, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._applicabilityPeriod.delta(_applicabilityPeriod, that._applicabilityPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mcdmFlights.delta(_mcdmFlights, that._mcdmFlights, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.measureTypeAndId)) {
                // The policy may pick a comparison algorithm for each attribute it lists.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureTypeAndId);
                deltas = AttributeEngine.add(deltas, Engine.instance._measureTypeAndId.delta(_measureTypeAndId, that._measureTypeAndId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.measureCoordinateLevelInfo)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureCoordinateLevelInfo);
                deltas = AttributeEngine.add(deltas, Engine.instance._measureCoordinateLevelInfo.delta(_measureCoordinateLevelInfo, that._measureCoordinateLevelInfo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.applicabilityPeriod)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilityPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicabilityPeriod.delta(_applicabilityPeriod, that._applicabilityPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mcdmFlights)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mcdmFlights);
                deltas = AttributeEngine.add(deltas, Engine.instance._mcdmFlights.delta(_mcdmFlights, that._mcdmFlights, algorithm, context));
            }
        }
        return deltas;
    }
}
