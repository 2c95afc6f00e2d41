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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OtmvLayersPerDuration implements ModelClass {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_OtmvLayersPerDuration";

    private int _duration;
    /**
     * Duration starts unset. The flag, not the int, decides whether a value exists, and the int
     * keeps its old value after setDurationNull.
     */
    private boolean _durationNull = true;
    private Otmv[] _envOtmvs;
    private Otmv[] _tacticalOtmvs;
    private Otmv[] _mergedOtmvs;


    // javadoc inherited from interface
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Delta identity is the object itself, not any of its field values.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }


    public void setDuration(int duration) {
        _duration = duration;
        _durationNull = false;
    }

    public int getDuration() {
        // Reading an unset duration throws rather than returning the default 0.
        if (_durationNull) {
            throw new UndefinedPrimitiveFieldException(Attributes.duration.toString());
        }
        return _duration;
    }

    public void setDurationNull() {
        _durationNull = true;
    }

    public boolean isDurationNull() {
        return _durationNull;
    }


    public void setEnvOtmvs(Otmv[] envOtmvs) {
        _envOtmvs = envOtmvs;
    }

    public Otmv[] getEnvOtmvs() {
        return _envOtmvs;
    }



    public void setTacticalOtmvs(Otmv[] tacticalOtmvs) {
        _tacticalOtmvs = tacticalOtmvs;
    }

    public Otmv[] getTacticalOtmvs() {
        return _tacticalOtmvs;
    }



    public void setMergedOtmvs(Otmv[] mergedOtmvs) {
        _mergedOtmvs = mergedOtmvs;
    }

    public Otmv[] getMergedOtmvs() {
        return _mergedOtmvs;
    }


    /**
     * A constant keeps hashCode consistent with the deep equality used by equals, since equal
     * objects always get the same code.
     */
    @Override
    public int hashCode() {
      int code = 0;
        return code;
    }


    /**
     * Check equality with another object. Not complemented with
     * validation context-based information
     * <p>
     * The other Object must be an instance of ComplexModelObject to be
     * considered as a valid candidate for equality.
     *
     * @param o the other object (must implement ComplexModelObject to
     *          be considered)
     * @return <code>true</code> if both objects are considered equal,
     *         otherwise <code>false</code>
     */
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is unequal. deepEquals further requires an
        // OtmvLayersPerDuration.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }



    /**
     * Version used whenever a caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Perform validation of a field with role defined in ValidationContext with
     * the current version of the Network Manager solution
     * <p>
     * Result is returned as a object decorator that duplicates the structure of
     * the decorated instance. A null object represents a field without other
     * error than the ones exposed in the decorating object.
     *
     * @param role a field role (from a list defined in ValidationContext)
     * @return a null object for no specific valid role in this class
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }


    /**
     * Perform validation of a field with role defined in ValidationContext with
     * the given version of the Network Manager solution
     * <p>
     * Result is returned as a object decorator that duplicates the structure of
     * the decorated instance. A null object represents a field without other
     * error than the ones exposed in the decorating object.
     *
     * @param role    a field role (from a list defined in ValidationContext)
     * @param version the version of the Network Manager solution
     * @return a null object for no specific valid role in this class
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }


    /**
     * Perform validation of a field with role defined in ValidationContext with
     * the current version of the Network Manager solution
     * <p>
     * Result is returned as a object decorator that duplicates the structure of
     * the decorated instance. A null object represents a field without other
     * error than the ones exposed in the decorating object.
     *
     * @param context a validation context
     * @return a null object for no specific valid role in this class
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }


    /**
     * Returns the difference between this object and another. If the objects
     * are equal then returns null
     * <p>
     * Result is returned as a object decorator that duplicates the structure of
     * the decorated instance. A null object represents a field unchanged.
     *
     * @param other the other object
     * @return a null object if other is equal to this one, otherwise a valid difference object
     */
    @Override
    public final ClassTypeDelta delta(ModelObject other) {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Returns a deep copy of this instance.
     *
     * @return a deep copy.
     */
    @Override
    public OtmvLayersPerDuration copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Check equality with another object with respect to a given
     * equality context.
     *
     * @param other   the other (must be of Complexmodelobject type to be
     *                considered)
     * @param context the equality context that defines successive
     *                level of equality
     * @return <code>true</code> if both objects are considered equal,
     * otherwise <code>false</code>
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean equals = (this == other);
        if (!equals && other instanceof OtmvLayersPerDuration) {
            OtmvLayersPerDuration that = (OtmvLayersPerDuration) other;
            // Duration is compared together with its null flag, so two unset durations are equal
            // whatever values remain in the fields.
            equals = Engine.instance._duration.deepEquals(_duration, _durationNull,
                                                 that._duration, that._durationNull,
                                                 context)
                    && Engine.instance._envOtmvs.deepEquals(_envOtmvs, that._envOtmvs, context)
                    && Engine.instance._tacticalOtmvs.deepEquals(_tacticalOtmvs, that._tacticalOtmvs, context)
                    && Engine.instance._mergedOtmvs.deepEquals(_mergedOtmvs, that._mergedOtmvs, context);
        }
        return equals;
    }

    /**
     * Perform validation of a field with role defined in ValidationContext.
     * Use validation context to decide if instance is valid in current role
     * <p>
     * Result is returned as a object decorator that duplicates the structure of
     * the decorated instance. A null object represents a field without other
     * error than the ones exposed in the decorating object.
     *
     * @param context a validation context
     * @param version the version of the Network Manager solution
     * @return a null object for no specific valid role in this class
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The instance is marked visited before its attributes are validated, so a reference cycle
        // returns the cached result instead of recursing.
        if (context.wasVisited(this)) {
            // class already visited, retrieve result
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // label visited
            context.setVisited(this);
            // validate class
            error = validateClass(context, version);
            // label corresponding validation result
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // initialization w/ no class-level Error
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true, so no class-level error is created here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // create list of attribute errors
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // no relationship Error
        String[] emElementErrorsStr = null;

        // no validation Error
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // integrate list of attribute errors
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    // validate attributes if their role within the context matches one of the
    // roles defined within their Error field
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Attributes are checked in declaration order, and each non-null error is accumulated into
        // one list, which stays null when nothing fails.
        errors = AttributeEngine.add(errors, Engine.instance._duration.validate(_duration, _durationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._envOtmvs.validate(_envOtmvs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tacticalOtmvs.validate(_tacticalOtmvs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mergedOtmvs.validate(_mergedOtmvs, context, version));
        return errors;
    }

    /**
     * Create a deep copy of this class object
     * @param context
     * @return deep copy of this object
     */
    @Override
    public OtmvLayersPerDuration deepCopy(CopyContext context) {
        // deepCopyAttributes is separate and protected so a subclass copy can reuse the same field
        // copying.
        OtmvLayersPerDuration copy = new OtmvLayersPerDuration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the attributes of this class object to the fields of its created copy
     * @param copy the copied version
     * @param context
     */
    protected void deepCopyAttributes(OtmvLayersPerDuration copy, CopyContext context) {
        // The null flag is copied with the value so the copy keeps the same set or unset state.
        copy._duration = _duration;
        copy._durationNull = _durationNull;
        // Arrays are copied through their engines with the shared context, so the copy does not
        // share the array instance with the original.
        copy._envOtmvs = (Otmv[]) Engine.instance._envOtmvs.deepCopy(_envOtmvs, context);
        copy._tacticalOtmvs = (Otmv[]) Engine.instance._tacticalOtmvs.deepCopy(_tacticalOtmvs, context);
        copy._mergedOtmvs = (Otmv[]) Engine.instance._mergedOtmvs.deepCopy(_mergedOtmvs, context);
   }

    /**
     * Find the difference with another object. If the two objects are equal
     * returns null, otherwise a valid object difference
     * @param o the other object
     * @param context differentiation context
     * @return a valid object difference
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is marked visited before any attribute is compared, so a cycle that leads back
        // to the same pair stops at the cached entry instead of recursing forever.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other yields a null-flag delta of FALSE to TRUE: this side is present and the
            // other is absent.
            if (o == null) {
                // new delta cannot be null
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // new delta cannot be null
                delta = new ClassTypeDelta();
                // typeId has changed
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // create list of attribute differences
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtmvLayersPerDuration) o, context);
                // A null list means every compared attribute matched, so the whole delta stays
                // null and the caller sees "unchanged".
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair found equal keeps its visited mark but
            // has no cached details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Find the difference with another object. If the two objects are equal
     * returns null, otherwise a valid object difference
     * <p>
     * Comparisons and differentiation only consider the attributes that match
     * defined policies with respect to their themselves and their containing
     * class
     *
     * @param that the other object to compare with
     * @param context
     * @return a list of attribute differences
     */
    protected List<AttributeDelta> deltaAttributes(OtmvLayersPerDuration that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy all four attributes are diffed with default algorithms. With a policy,
        // only the attributes it lists are diffed, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // using default algorithms for all defined attributes
            // add difference from duration
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._duration.delta(_durationNull ? null : _duration,
                                                    that._durationNull ? null : that._duration,
                                                    context));
            // add difference from envOtmvs
            deltas = AttributeEngine.add(deltas, Engine.instance._envOtmvs.delta(_envOtmvs, that._envOtmvs, context));
            // add difference from tacticalOtmvs
            deltas = AttributeEngine.add( deltas, Engine.instance._tacticalOtmvs.delta(_tacticalOtmvs, that._tacticalOtmvs, context));
            // add difference from mergedOtmvs
            deltas = AttributeEngine.add( deltas, Engine.instance._mergedOtmvs.delta(_mergedOtmvs, that._mergedOtmvs, context));

        } else {
            // using algorithms that are defined in policies
            if (classPolicy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                // add difference from duration
                deltas = AttributeEngine.add(
                        deltas,
                        Engine.instance._duration.delta(_durationNull ? null : _duration,
                                                        that._durationNull ? null : that._duration,
                                                        algorithm,
                                                        context));
            }
            if (classPolicy.containsAttribute(Attributes.envOtmvs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envOtmvs);
                // add difference from envOtmvs
                deltas = AttributeEngine.add(deltas, Engine.instance._envOtmvs.delta(_envOtmvs, that._envOtmvs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tacticalOtmvs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalOtmvs);
                // add difference from tacticalOtmvs
                deltas = AttributeEngine.add( deltas, Engine.instance._tacticalOtmvs.delta(_tacticalOtmvs, that._tacticalOtmvs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mergedOtmvs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mergedOtmvs);
                // add difference from mergedOtmvs
                deltas = AttributeEngine.add( deltas, Engine.instance._mergedOtmvs.delta(_mergedOtmvs, that._mergedOtmvs, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The list of attributes
     */
    public static enum Attributes implements Versioned {

        duration,

        envOtmvs,

        tacticalOtmvs,

        mergedOtmvs;

        // no upper or lower bound
        public boolean isSupportedBy(NMVersion version) {
            // No attribute has a version bound; every version accepts all four.
            return true;
        }
    }

    /**
     * Verify validity against a given version
     * @param version NM version
     * @return true if no applicable (upper and lower) bound
     */
    public boolean isSupportedBy(NMVersion version) {
        // The class has no version bound, so validateClass never reports an unsupported version.
        return true;
    }



    /**
     * Internal static class exposing restrictions and validation
     * engines of this class.
     */
    public static class Engine extends ClassEngine {

        /**
         * unique instantiation
         */
        public static final Engine instance = new Engine(OtmvLayersPerDuration.class, false, false);

        /**
         * attributes validation engines
         */
        public AttributeEngine<Attributes> _duration;

        public AttributeEngine<Attributes> _envOtmvs;

        public AttributeEngine<Attributes> _tacticalOtmvs;

        public AttributeEngine<Attributes> _mergedOtmvs;


        /**
         * Constructor.
         * <p>
         * Constructs a class engine.
         *
         * @param type
         * @param isAbstract
         * @param isFinal
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise engine
         */
        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all four attribute engines, while each
            // attribute gets fresh maps for contextual engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            // duration
            TypeEngine defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

            _duration = new AttributeEngine(Attributes.duration, false,
                                            defaultEngine,//env
                                            contextualEngines,//contextualEngines
                                            contextualOptionality,//contextualOptionalityOverrides
                                            affectingContexts);

            // envOtmvs
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Otmv.Engine.instance));
            // New maps are created so that overrides added for one attribute cannot leak into
            // another.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _envOtmvs = new AttributeEngine( Attributes.envOtmvs, false, defaultEngine, //environment
                                                contextualEngines,//contextualEngines
                                                contextualOptionality,//contextualOptionalityOverrides
                                                affectingContexts);


            // tacticalOtmvs
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Otmv.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _tacticalOtmvs = new AttributeEngine( Attributes.tacticalOtmvs, false, defaultEngine, //environment
                                                contextualEngines,//contextualEngines
                                                contextualOptionality,//contextualOptionalityOverrides
                                                affectingContexts);


            // mergedOtmvs
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Otmv.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _mergedOtmvs = new AttributeEngine( Attributes.mergedOtmvs, false, defaultEngine, //environment
                                                contextualEngines,//contextualEngines
                                                contextualOptionality,//contextualOptionalityOverrides
                                                affectingContexts);


        }

        /**
         * Create a new instance
         * @return new instance
         */
        @Override
        public OtmvLayersPerDuration create() {
            // Engine-side factory; returns an instance with duration unset and all three arrays
            // null.
            return new OtmvLayersPerDuration();
        }
    }

}
