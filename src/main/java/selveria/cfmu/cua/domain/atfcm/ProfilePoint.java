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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model class for a profile point.
 */
public class ProfilePoint implements ModelClass {

    private static final long serialVersionUID = 1L;

    /** The Constant TYPE_ID. */
    public static final String TYPE_ID = "_atfcm_ProfilePoint";

    /**
     * This may be null. Null handling is left to the attribute engine in validate, deepEquals,
     * copy and delta.
     */
    private selveria.cfmu.cua.domain.atfcm.ProfilePointInfo _info;

    private selveria.cfmu.cua.domain.TimeHHMM _timeOver;

    /**
     * The value is meaningful only while _estimatedFlNull is false.
     */
    private int _estimatedFl;

    /**
     * This starts true, so a new point has no flight level until setEstimatedFl is called, and the
     * getter throws until then.
     */
    private boolean _estimatedFlNull = true;

    /**
     * Returns the type identifier.
     * 
     * @return the type identifier
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object identifier for delta processing.
     * 
     * @return the identifier for delta processing
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns the unique type identifier.
     * 
     * @param invokerClass
     *            the invoker class
     * 
     * @return the unique type identifier
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Set the attribute ProfilePointInfo.
     */
    public void setInfo(final ProfilePointInfo info) {
        this._info = info;
    }

    /**
     * Get the attribute ProfilePointInfo.
     */
    public ProfilePointInfo getInfo() {
        return this._info;
    }

    /**
     * Set the attribute TimeHHMM.
     */
    public void setTimeOver(final TimeHHMM timeOver) {
        this._timeOver = timeOver;
    }

    /**
     * Get the attribute TimeHHMM.
     */
    public TimeHHMM getTimeOver() {
        return this._timeOver;
    }

    /**
     * Set the attribute estimatedFl.
     */
    public void setEstimatedFl(final int estimatedFl) {
        this._estimatedFl = estimatedFl;
        // Setting any value, including 0, marks the field as present.
        this._estimatedFlNull = false;
    }

    /**
     * Get the attribute estimatedFl.
     * 
     * @throws UndefinedPrimitiveFieldException
     *             if the attribute has been set to null
     */
    public int getEstimatedFl() {
        // The getter throws instead of returning the default 0, so an unset level cannot be
        // mistaken for level 0.
        if (_estimatedFlNull) {
            throw new UndefinedPrimitiveFieldException("estimatedFl");
        }
        return this._estimatedFl;
    }

    /**
     * Sets the <code>estimatedFl</code> attribute of this <code>ProfilePoint</code> instance to null.
     */
    public void setEstimatedFlNull() {
        // The stored int is left as it is. Every reader here (getter, deepEquals, validation,
        // copy, delta) receives the flag along with it.
        this._estimatedFlNull = true;
    }

    /**
     * Returns <code>true</code> if the <code>estimatedFl</code> value is null,
     * <code>false</code> otherwise.
     * 
     * @return <code>true</code> if the <code>estimatedFl</code> value is null,
     * ; <code>false</code> otherwise
     */
    public boolean isEstimatedFlNull() {
        return this._estimatedFlNull;
    }

    /**
     * Returns a hash code for this <code>ModelObject</code>.
     * 
     * @return A hash code value for this object
     */
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whatever the attribute values, but every
        // ProfilePoint lands in the same bucket of a hash collection.
        int code = 0;
        return code;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param o
     *            the reference object with which to compare
     * 
     * @return <code>true</code> if this object is the same as the object argument; <code>false</code> otherwise
     */
    @Override
    public final boolean equals(final Object o) {
        // Null and non-model objects are never equal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * This is the version used by every validate overload that is not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validation with role and current version.
     * 
     * @param role
     *            Role of the object to be validated
     * 
     * @return ClassTypeValidationError null if valid.
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validation with role and version.
     * 
     * @param role
     *            Role of the object to be validated
     * @param version
     *            The version specified for the validation
     * 
     * @return the ClassTypeValidationError
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return (ClassTypeValidationError) validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validation with current version.
     * 
     * @param context
     *            the context
     * 
     * @return the ClassTypeValidationError
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return (ClassTypeValidationError) validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError classError = null;

        // the object is visited during the current validation we return the previous error if occurs
        if (context.wasVisited(this)) {

            // A second visit in the same validation run, including one reached through a reference
            // cycle, reuses what the context holds instead of validating again.
            classError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // we signal that this object had been visited and we validate it
            context.setVisited(this);

            // setVisited must run before this call. A cycle leading back to this point then stops
            // at wasVisited instead of recursing, even though setVisitedDetails has not run yet.
            classError = validateClass(context, version);

            // set the validation details in order to avoid revalidation of the object
            context.setVisitedDetails(this, classError);
        }

        return classError;
    }

    /**
     * Compares this object with another object (<code>null</code> allowed) of this type and returns a {@link ClassTypeDelta
     * ClassTypeDelta}.
     * 
     * @param that
     *            the other object
     * 
     * @return the returned delta
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject that) {
        // A fresh context is used per call, so visited pairs are not shared between separate delta
        // calls.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a copy of this instance using a deep copy.
     * 
     * @return the copy
     */
    @Override
    public ProfilePoint copy() {
        // A fresh copy context is used per call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether some other object is "equal to" this one using deep comparison.
     * 
     * @param o
     *            the reference object with which to compare
     * @param context
     *            the context
     * 
     * @return <code>true</code> if this object is the same as the object argument; <code>false</code> otherwise
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof ProfilePoint) {
                final ProfilePoint that = (ProfilePoint) o;
                // Attributes are compared in the order info, timeOver, estimatedFl, and the
                // comparison stops at the first mismatch. The flight level is compared together
                // with its null flag, so an unset level is not matched by value alone.
                equals = Engine.instance._info.deepEquals(_info, that._info, context) && Engine.instance._timeOver
                        .deepEquals(_timeOver, that._timeOver, context) && Engine.instance._estimatedFl.deepEquals(_estimatedFl,
                                _estimatedFlNull, that._estimatedFl, that._estimatedFlNull, context);
            }
        }
        return equals;
    }

    /**
     * Validates the class.
     * 
     * @param context
     *            the context
     * @param version
     *            the version
     * 
     * @return the class type validation error
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError classError = null;

        // isSupportedBy always returns true here, so only attribute errors can make the result
        // non-null.
        if (!isSupportedBy(version)) {
            classError = new ClassTypeValidationError();
            classError.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attrErrors = validateAttributes(context, version);

        String[] elemErrors = null;

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> complexErrors = null;

        return ClassTypeEngine.add(typeId(), classError, attrErrors, elemErrors, complexErrors);
    }

    /**
     * Validate the attributes.
     * 
     * @param context
     *            the context
     * @param version
     *            the version
     * 
     * @return the list< attribute validation error>
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        List<AttributeValidationError> attrErrors = null;

        // Errors accumulate in the attribute order info, timeOver, estimatedFl.
        attrErrors = AttributeEngine.add(attrErrors, Engine.instance._info.validate(_info, context, version));

        attrErrors = AttributeEngine.add(attrErrors, Engine.instance._timeOver.validate(_timeOver, context, version));

        // The null flag is passed along so the engine can tell an unset level from a stored 0.
        attrErrors = AttributeEngine.add(attrErrors, Engine.instance._estimatedFl.validate(_estimatedFl, _estimatedFlNull, context,
                version));

        return attrErrors;
    }

    /**
     * Creates a deep copy of this instance.
     * 
     * @param context
     *            the context
     * 
     * @return the copy
     */
    @Override
    public ProfilePoint deepCopy(final CopyContext context) {
        final ProfilePoint copy = new ProfilePoint();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Assigns the attributes from this to copy.
     * 
     * @param copy
     *            the copy
     * @param context
     *            the context
     */
    protected void deepCopyAttributes(final ProfilePoint copy, final CopyContext context) {

        copy._info = (selveria.cfmu.cua.domain.atfcm.ProfilePointInfo) Engine.instance._info.deepCopy(_info, context);

        copy._timeOver = (selveria.cfmu.cua.domain.TimeHHMM) Engine.instance._timeOver.deepCopy(_timeOver, context);

        // The int and its flag are copied together, so an unset level stays unset in the copy.
        copy._estimatedFl = _estimatedFl;
        copy._estimatedFlNull = _estimatedFlNull;

    }

    /**
     * Returns a delta with another object.
     * 
     * @param that
     *            the that
     * @param context
     *            the context
     * 
     * @return the class type delta
     */
    @Override
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair identifies this comparison, so the same two objects met again during one delta
        // run are recognised.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        // A repeat of the same pair, including a cycle hit while the first visit is still running,
        // reuses what the context holds instead of recomputing.
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);

            // Comparing against null gives only a null delta, with left FALSE and right TRUE;
            // attributes are not compared.
            if (that == null) {

                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                // When type ids differ, only the type id change is reported; attributes are not
                // compared. Only objects reporting the same type id reach the cast to ProfilePoint
                // below.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attrDeltas = deltaAttributes((ProfilePoint) that, context);

                // A null list means no attribute differs, so the delta stays null for equal
                // points.
                if (attrDeltas != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attrDeltasArray = new AttributeDelta[attrDeltas.size()];
                    attrDeltas.toArray(attrDeltasArray);

                    delta.setAttributeDeltas(attrDeltasArray);
                }
            }

            // remember the delta computed for this pair
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns a delta with another <code>ModelObject</code>.
     * 
     * @param that
     *            the that
     * @param context
     *            the context
     * 
     * @return the list of attributes
     */
    protected List<AttributeDelta> deltaAttributes(final ProfilePoint that, final DeltaContext context) {

        List<AttributeDelta> attrDeltas = null;

        // A null policy means all three attributes are compared with the default algorithm.
        final ClassDeltaPolicy policy = context.getPolicy(ProfilePoint.TYPE_ID);

        if (policy == null) {

            attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._info.delta(_info, that._info, context));

            attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, context));

            // An unset level is mapped to a null Integer, so unset against 0 compares null with 0
            // and is reported as a change.
            attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._estimatedFl.delta(_estimatedFlNull ? null
                    : Integer.valueOf(_estimatedFl), that._estimatedFlNull ? null : Integer.valueOf(that._estimatedFl), context));

        } else {

            // With a policy, only the attributes it lists are compared; an omitted attribute never
            // produces a delta.
            if (policy.containsAttribute(Attributes.info)) {

                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.info);
                attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._info.delta(_info, that._info, algorithm, context));
            }

            if (policy.containsAttribute(Attributes.timeOver)) {

                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.timeOver);
                attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, algorithm,
                        context));
            }

            if (policy.containsAttribute(Attributes.estimatedFl)) {

                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.estimatedFl);
                attrDeltas = AttributeEngine.add(attrDeltas, Engine.instance._estimatedFl.delta(_estimatedFlNull ? null
                        : Integer.valueOf(_estimatedFl), that._estimatedFlNull ? null : Integer.valueOf(that._estimatedFl),
                        algorithm, context));
            }
        }

        return attrDeltas;
    }

    /**
     * The class attributes enumeration indexes.
     */
    public enum Attributes implements Versioned {
        /** Constant info. */
        info, /** Constant timeOver. */
        timeOver, /** Constant estimatedFl. */
        estimatedFl;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is accepted for every version.
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Class engine implementation.
     */
    public static class Engine extends ClassEngine {

        /**
         * The Singleton instance.
         */
        public static final Engine instance = new Engine(ProfilePoint.class, false, false);

        /** Engine of the <code>info</code> attribute. */
        public AttributeEngine<Attributes> _info;

        /** Engine of the <code>timeOver</code> attribute. */
        public AttributeEngine<Attributes> _timeOver;

        /** Engine of the <code>estimatedFl</code> attribute. */
        public AttributeEngine<Attributes> _estimatedFl;

        /**
         * Default constructor.
         * 
         * @param aType
         *            the type class
         * @param isAbstract
         *            <code>true</code> if class is abstract
         * @param isFinal
         *            <code>true</code> if class is final
         */
        protected Engine(final Class<?> aType, final boolean isAbstract, final boolean isFinal) {
            super((Class) aType, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // The base initialisation runs before the attribute engines are built.
            super.initialise();

            // This one set is shared by all three attribute engines; nothing is added to it here.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> versionContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // info->ProfilePointInfo
            final TypeEngine infoDefaultEngine = new ClassTypeEngine(ProfilePointInfo.Engine.instance);
            // Both maps are left empty here, so no context-specific engine or optionality is
            // registered for info.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> infoContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> infoContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _info = new AttributeEngine<Attributes>(Attributes.info, false, infoDefaultEngine, infoContextualEngines,
                    infoContextualOptionality, versionContexts);

            // timeOver->TimeHHMM
            final TypeEngine timeOverDefaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> timeOverContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> timeOverContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timeOver = new AttributeEngine<Attributes>(Attributes.timeOver, false, timeOverDefaultEngine, timeOverContextualEngines,
                    timeOverContextualOptionality, versionContexts);

            // estimatedFl->FlightLevel
            final TypeEngine estimatedFlDefaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            // Flight level values are handled by the FlightLevel typedef engine; no contextual
            // overrides are registered.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> estimatedFlContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> estimatedFlContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _estimatedFl = new AttributeEngine<Attributes>(Attributes.estimatedFl, false, estimatedFlDefaultEngine,
                    estimatedFlContextualEngines, estimatedFlContextualOptionality, versionContexts);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ProfilePoint create() {
            // A new point starts with no info, no timeOver and an unset flight level.
            return new ProfilePoint();
        }

    }

}
