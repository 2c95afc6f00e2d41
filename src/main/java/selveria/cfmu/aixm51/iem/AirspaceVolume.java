/*
 * Defines an airspace volume model object with three optional parts: a flight level range, a
 * horizontal projection surface and a contributor airspace dependency. Its equality, validation,
 * copying and delta methods each hand every attribute to the matching AttributeEngine held by the
 * nested Engine singleton, so the per-attribute logic sits in those engines rather than here.
 * Validation and delta keep a record of visited objects or pairs in their context, so shared or
 * cyclic object graphs are handled once per object. Public overloads without a context build an
 * IEM-typed context and, where no version is given, use CURRENT_VERSION.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

/**
 * Class AirspaceVolume.
 * See the interface {@link selveria.cfmu.common.em.ModelClass}
 * for information about the methods of the class.
 *
 * @see selveria.cfmu.common.em.ModelClass
 */
public class AirspaceVolume implements ModelClass {

    /**
     * The serialisation version identifier of the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier used by typeId and as the key for looking up a class-specific delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID =
            "aixm51_AirspaceVolume";

    public String typeId() { return TYPE_ID; }

    /**
     * The object itself serves as its delta identity, so two instances are told apart by
     * reference.
     */
    public Object deltaId() { return this; }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Each of the three attributes may be null; the engines receive null values as they stand in
     * equality, validation, copy and delta.
     */
    private FlightLevelRange _flightLevelRange;

    public void setFlightLevelRange(final FlightLevelRange _flightLevelRange) {
        this._flightLevelRange = _flightLevelRange;
    }

    public FlightLevelRange getFlightLevelRange() {
        return _flightLevelRange;
    }

    private Surface _horizontalProjection;

    public void setHorizontalProjection(final Surface _horizontalProjection) {
        this._horizontalProjection = _horizontalProjection;
    }

    public Surface getHorizontalProjection() {
        return _horizontalProjection;
    }

    private AirspaceVolumeDependency _contributorAirspace;

    public void setContributorAirspace(final AirspaceVolumeDependency _contributorAirspace) {
        this._contributorAirspace = _contributorAirspace;
    }

    public AirspaceVolumeDependency getContributorAirspace() {
        return _contributorAirspace;
    }

    /**
     * Every instance hashes to zero. This keeps the hashCode contract with the structural
     * deepEquals below whatever the attribute values are, at the cost of all instances sharing one
     * bucket in hashed collections.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
        // comparison is structural, using a fresh IEM equality context.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Default version for the validate overloads that do not take one.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AirspaceVolume copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Reference identity short-circuits to true. An argument that is null or not an AirspaceVolume
     * stays false. Otherwise the three attributes are compared in order through their engines, and
     * the && chain stops at the first mismatch.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals;
        if (equals = this == o) return equals;
        if (equals = o instanceof AirspaceVolume) {
            final AirspaceVolume that = (AirspaceVolume)o;
            equals = Engine.instance._flightLevelRange.deepEquals(_flightLevelRange, that._flightLevelRange, context) &&
                     Engine.instance._horizontalProjection.deepEquals(_horizontalProjection, that._horizontalProjection, context) &&
                     Engine.instance._contributorAirspace.deepEquals(_contributorAirspace, that._contributorAirspace, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version) {
        // Results are memoised per object in the context. A revisit returns the stored error,
        // which may be null when the object was valid, instead of validating again.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object before validating means that a nested path leading back to this
            // same object takes the visited branch rather than recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version) {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true for any version, so this branch only matters if
        // a subclass overrides it. The attribute errors are still collected even when the version
        // is unsupported.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class reports no element-level errors and no extra keyed errors, so null is passed
        // for both, leaving ClassTypeEngine.add to combine only the class error and the attribute
        // errors.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
               emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        // The accumulator starts at null and each AttributeEngine.add call returns the updated
        // accumulator, so the result reflects only attributes whose engine reported something.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                Engine.instance._flightLevelRange.validate(_flightLevelRange, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._horizontalProjection.validate(_horizontalProjection, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._contributorAirspace.validate(_contributorAirspace, context, version));
        return errors;
    }

    @Override
    public AirspaceVolume deepCopy(final CopyContext context) {
        // The copy starts empty and gets its attributes through the engines with the same context.
        // Because deepCopyAttributes is protected, a subclass can extend it to copy further
        // fields.
        final AirspaceVolume copy = new AirspaceVolume();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final AirspaceVolume copy, final CopyContext context) {
        // The casts rely on each engine returning an object of the attribute's declared type.
        copy._flightLevelRange = (FlightLevelRange)Engine.instance._flightLevelRange.deepCopy(_flightLevelRange, context);
        copy._horizontalProjection = (Surface)Engine.instance._horizontalProjection.deepCopy(_horizontalProjection, context);
        copy._contributorAirspace = (AirspaceVolumeDependency)Engine.instance._contributorAirspace.deepCopy(_contributorAirspace, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // Deltas are memoised per (this, o) identity pair. Comparing A with B and then B with A
        // gives two distinct pairs, so each is computed separately.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When the other side is null, the result records only nullness. Left is FALSE because
            // this object exists, right is TRUE because the other is null, and no attribute deltas
            // are attached.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only after the type identifiers matched. A null list from
                // deltaAttributes means no attribute differs, and delta then stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceVolume)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null delta, meaning no difference, is not stored as details; only the visited mark
            // remains for this pair.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AirspaceVolume that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID, all three attributes are compared with their
        // engines' default algorithm. With a policy, only the attributes it names are compared,
        // each with the algorithm the policy assigns. For example, a policy listing just
        // horizontalProjection ignores changes to the other two attributes.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flightLevelRange.delta(_flightLevelRange, that._flightLevelRange, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._horizontalProjection.delta(_horizontalProjection, that._horizontalProjection, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._contributorAirspace.delta(_contributorAirspace, that._contributorAirspace, context));
        } else {
            // The attributes are checked in declaration order, so entries in the returned list
            // follow the order flightLevelRange, horizontalProjection, contributorAirspace.
            if (classPolicy.containsAttribute(Attributes.flightLevelRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevelRange);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flightLevelRange.delta(_flightLevelRange, that._flightLevelRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.horizontalProjection)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.horizontalProjection);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._horizontalProjection.delta(_horizontalProjection, that._horizontalProjection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.contributorAirspace)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.contributorAirspace);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._contributorAirspace.delta(_contributorAirspace, that._contributorAirspace, algorithm, context));
            }
        }
        return deltas;
    }

    //=======================================================================
    // Attributes.
    //=======================================================================

    public enum Attributes implements Versioned {

        /**
         * The constants identify the attributes to the AttributeEngines and to ClassDeltaPolicy
         * lookups.
         */
        flightLevelRange(),
        horizontalProjection(),
        contributorAirspace();

        /**
         * Each attribute is reported as supported by any version.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole is reported as supported by any version, so validateClass never adds an
     * unsupported-version error here.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    //=======================================================================
    // Engine.
    //=======================================================================

    public static class Engine extends ClassEngine {

        /**
         * Shared engine that the instance methods reach through Engine.instance. This type is
         * neither abstract nor final.
         */
        public static final Engine instance = new Engine(AirspaceVolume.class, false, false);

        /**
         * These fields are set in initialise rather than in the constructor, so they are null
         * until that method has run.
         */
        public AttributeEngine<Attributes> _flightLevelRange;
        public AttributeEngine<Attributes> _horizontalProjection;
        public AttributeEngine<Attributes> _contributorAirspace;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw Class cast lets the typed Class<?> argument be passed to the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass setup runs first. The attribute engines are built after it, in
            // declaration order.
            super.initialise();
            // One set of affecting contexts is created and shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // Each attribute's default engine wraps the Engine singleton of the nested class. Its
            // contextual engine and optionality maps start empty, so no validation context
            // overrides the default behaviour.
            defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flightLevelRange = new AttributeEngine<Attributes>(
                    Attributes.flightLevelRange, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // New maps are created for each attribute so that the three engines do not share
            // contextual entries.
            defaultEngine = new ClassTypeEngine(Surface.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _horizontalProjection = new AttributeEngine<Attributes>(
                    Attributes.horizontalProjection, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The contributor airspace engine follows the same pattern and wraps the
            // AirspaceVolumeDependency engine.
            defaultEngine = new ClassTypeEngine(AirspaceVolumeDependency.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _contributorAirspace = new AttributeEngine<Attributes>(
                    Attributes.contributorAirspace, false,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public AirspaceVolume create() {
            // Factory for an empty instance with all three attributes null.
            return new AirspaceVolume();
        }
    }
}
