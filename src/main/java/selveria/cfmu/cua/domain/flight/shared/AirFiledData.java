/*
 * Holds one ATS unit's filed data as four attributes: a unit id string, a Point, a FlightLevel and
 * a DateAndHms. It hands equality, copying, validation and delta computation for each attribute to
 * the attribute engines held by the static Engine.instance, which Engine.initialise builds. The
 * short public overloads build default IEM contexts and the current NM version, then pass them to
 * the full validate, delta, deepCopy and deepEquals methods. Validation and delta computation both
 * record visited objects in their context, so a later visit of the same instance or pair reads
 * back the stored result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ATSUnitId_DataTypeEngine;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data for an ATS Unit: the ATS Unit id, the starting point, the cleared level and the estimated time over the
 * starting point.
 */
public class AirFiledData
    implements ModelClass
{

    /**
     * Fixed serialization version for this Serializable model class; changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The type id is used three ways: typeId() returns it, delta compares it with the other
     * object's typeId(), and deltaAttributes uses it as the key for looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_shared_AirFiledData";

    /**
     * @return AirFiledData.TYPE_ID
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Used by the engine to identify this instance when computing deltas.
     * 
     * @return this instance
     */
    public Object deltaId()
    {
        // The object itself serves as its delta identity, so the engine matches instances by
        // reference rather than by content.
        return this;
    }

    /**
     * @return the type id, independent of the invoker class
     */
    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored, so every caller gets TYPE_ID.
        return typeId();
    }

    /**
     * ATS Unit identifier.
     */
    private String _atsUnitId;

    /**
     * No check is done on assignment; a bad value is only reported when validate is called.
     */
    public void setAtsUnitId(String _atsUnitId)
    {
        this._atsUnitId = _atsUnitId;
    }

    /**
     * ATS Unit identifier.
     */
    public String getAtsUnitId()
    {
        return this._atsUnitId;
    }

    /**
     * Starting point; the Point class engine assigned to this attribute in Engine.initialise
     * copies, compares and validates it.
     */
    private Point _startingPoint;

    public void setStartingPoint(Point _startingPoint)
    {
        this._startingPoint = _startingPoint;
    }

    public Point getStartingPoint()
    {
        return this._startingPoint;
    }

    /**
     * Cleared flight level.
     */
    private FlightLevel _clearedLevel;

    public void setClearedLevel(FlightLevel _clearedLevel)
    {
        this._clearedLevel = _clearedLevel;
    }

    /**
     * Cleared flight level.
     */
    public FlightLevel getClearedLevel()
    {
        return this._clearedLevel;
    }

    /**
     * Estimated time over the related 'startingPoint'.
     */
    private DateAndHms _estimatedTimeOver;

    public void setEstimatedTimeOver(DateAndHms _estimatedTimeOver)
    {
        this._estimatedTimeOver = _estimatedTimeOver;
    }

    /**
     * Estimated time over the related 'startingPoint'.
     */
    public DateAndHms getEstimatedTimeOver()
    {
        return this._estimatedTimeOver;
    }

    /** @return 0 */
    @Override
    public int hashCode()
    {
        // A constant zero keeps hashCode consistent with the content-based equals below, because
        // equal objects must share a hash code whatever their attributes hold; as a result, all
        // instances fall into one hash bucket.
        int code = 0;

        return code;
    }

    /** @return true if both objects have the same identity or equal content */
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared, so null or any other type gives false;
        // deepEquals then also requires an AirFiledData unless o is this same reference.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Current NM version for version specific validation.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates class using current NM version
     * 
     * @see #validate(String, NMVersion)
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Uses the fixed 24.0.0 version held in CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates class version specific
     * 
     * @param role
     *            for which the class is used
     * @param version
     *            NM version for which the class validation is done
     * @return ClassTypeValidationError containing validation errors in case an invalid content is identified within
     *         the instance.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in an IEM context with ValidationContext.DEFAULT, so callers of this
        // overload cannot choose another validation context.
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                                                 ValidationContext.DEFAULT,
                                                 role),
                             version);
    }

    /**
     * Invokes {@link #validate(ValidateContext, NMVersion)} using the {@link #CURRENT_VERSION current NM version}
     */
    @Override
    public final ClassTypeValidationError validate(ValidateContext context)
    {
        // Same as the role-based overloads, but keeps the caller's context, and with it any
        // objects the context already marks as visited.
        return validate(context, CURRENT_VERSION);
    }

    /*
     * Computes the delta to o using a default context.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh DeltaContext carries no policy and no visited pairs, so every attribute is
        // compared, as in deltaAttributes when no policy is found.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // -----------------------------------------------------
    /**
     * Creates a copy of this object by invoking {@link #deepCopy(CopyContext)} using a default context
     * 
     * @return a copy of this object
     */
    @Override
    public AirFiledData copy()
    {
        // A fresh CopyContext is created for each call, so nothing carries over from one copy()
        // call to the next.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Verifies whether all properties of this instance and the instance <code>o</code> are equal
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // The same reference is equal at once; a different object that is not an AirFiledData
        // stays unequal, because the attribute checks below are skipped.
        boolean equals = (this == o);
        if (!equals && o instanceof AirFiledData) {
            // The && chain stops at the first attribute that differs, in the order atsUnitId,
            // startingPoint, clearedLevel, estimatedTimeOver.
            AirFiledData that = (AirFiledData)o;
            // -- attributes
            equals = Engine.instance._atsUnitId.deepEquals(this._atsUnitId, that._atsUnitId, context) &&
                Engine.instance._startingPoint.deepEquals(this._startingPoint, that._startingPoint, context) &&
                Engine.instance._clearedLevel.deepEquals(this._clearedLevel, that._clearedLevel, context) &&
                Engine.instance._estimatedTimeOver.deepEquals(this._estimatedTimeOver, that._estimatedTimeOver, context);
        }
        return equals;
    }

    /**
     * Executes the validation of this instance.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        // Stays null until one of the branches below assigns it.
        ClassTypeValidationError error = null;

        // The version check is done inside #validateClass
        if (context.wasVisited(this)) {
            // A repeat visit returns the details stored on the first visit, which can be null when
            // that visit found nothing wrong.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The instance is marked visited before validateClass runs, so if the nested attribute
            // validation reaches this same instance again, it takes the first branch instead of
            // recursing.
            context.setVisited(this);
            // The result is stored even when it is null, so later visits reuse it.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the class and its attributes.
     * 
     * @return the result of combining the class error and the attribute errors
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The validation for version is made first
        if (!isSupportedBy(version)) {
            // isSupportedBy in this class always returns true, so this branch only runs if a
            // subclass overrides isSupportedBy.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validation of all embedded attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class passes no element errors and no extra keyed errors to ClassTypeEngine.add,
        // only the version error and the attribute errors.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Add the validation errors for the class and its members into the error details.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);

    }

    /**
     * Validates all attributes
     * 
     * @param context
     *            validation context
     * @param version
     *            the NM version
     * @return a {@link List} containing instances of {@link AttributeValidationError}.
     */
    @SuppressWarnings("synthetic-access")
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts null; each AttributeEngine.add call returns the list to carry forward, so the
        // result of every call must be reassigned to errors.
        List<AttributeValidationError> errors = null;

        // -- attributes

        errors = AttributeEngine.add(errors, Engine.instance._atsUnitId.validate(this._atsUnitId, context, version));
        errors =
            AttributeEngine.add(errors, Engine.instance._startingPoint.validate(this._startingPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._clearedLevel.validate(this._clearedLevel, context, version));
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._estimatedTimeOver.validate(this._estimatedTimeOver, context, version));

        return errors;
    }

    /**
     * Builds an empty instance first, then fills it, so a subclass can extend deepCopyAttributes
     * and reuse the same steps.
     */
    @Override
    public AirFiledData deepCopy(CopyContext context)
    {
        // Every field starts null and is set only by deepCopyAttributes.
        AirFiledData copy = new AirFiledData();

        // The same context is passed to every attribute engine, so any state it keeps across the
        // nested copies is shared by all four.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AirFiledData copy,
                                      CopyContext context)
    {
        // -- attributes
        copy._atsUnitId = (String)Engine.instance._atsUnitId.deepCopy(this._atsUnitId, context);
        // The casts match the type engines that Engine.initialise assigns: the Point, FlightLevel
        // and DateAndHms class engines.
        copy._startingPoint = (Point)Engine.instance._startingPoint.deepCopy(this._startingPoint, context);
        copy._clearedLevel = (FlightLevel)Engine.instance._clearedLevel.deepCopy(this._clearedLevel, context);
        copy._estimatedTimeOver =
            (DateAndHms)Engine.instance._estimatedTimeOver.deepCopy(this._estimatedTimeOver, context);
    }

    /*
     * Computes the delta to o, reusing results already computed in the context.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        // Stays null when no difference is found; a null result is not recorded in the context.
        ClassTypeDelta delta = null;

        // The key is the pair (this, o), so comparing the same two objects again within one
        // context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before the attributes are compared, so if the nested
            // attribute deltas reach the same pair again, they take the first branch instead of
            // recursing.
            context.setVisited(identityPair);

            // Against a null object, the delta records only a null flag: left false for this side,
            // which exists, and right true for the other side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on a matching typeId meaning the other object is an
                // AirFiledData.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirFiledData)o, context);

                // If deltaAttributes gives null, no ClassTypeDelta is built and the method returns
                // null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to its length, because ClassTypeDelta
                    // takes an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    protected List<AttributeDelta> deltaAttributes(AirFiledData that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID; with none, all four attributes are compared with
        // their engines' default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(AirFiledData.TYPE_ID);

        if (classPolicy == null) {
            // delta all attributes
            // --- atsUnitId
            deltas = AttributeEngine.add(deltas, Engine.instance._atsUnitId.delta(this._atsUnitId, that._atsUnitId, context));
            // --- startingPoint
            deltas =
                AttributeEngine.add(deltas, Engine.instance._startingPoint.delta(this._startingPoint, that._startingPoint, context));
            // --- clearedLevel
            deltas =
                AttributeEngine.add(deltas, Engine.instance._clearedLevel.delta(this._clearedLevel, that._clearedLevel, context));
            // --- estimatedTimeOver
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._estimatedTimeOver.delta(this._estimatedTimeOver, that._estimatedTimeOver, context));
        }
        else {
            // delta only attributes contained in policy

            if (classPolicy.containsAttribute(Attributes.atsUnitId)) {
                // Each attribute named in the policy is compared with the algorithm the policy
                // assigns to it; attributes the policy leaves out are not compared at all.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atsUnitId);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._atsUnitId.delta(this._atsUnitId, that._atsUnitId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.startingPoint)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startingPoint);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._startingPoint.delta(this._startingPoint, that._startingPoint, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.clearedLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.clearedLevel);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._clearedLevel.delta(this._clearedLevel, that._clearedLevel, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.estimatedTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedTimeOver);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._estimatedTimeOver.delta(this._estimatedTimeOver, that._estimatedTimeOver, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Enumeration containing all available attributes including the support of Version.
     */
    public static enum Attributes
        implements Versioned
    {
        /**
         * These constants key the attribute engines and the policy lookups in deltaAttributes;
         * adding an attribute requires a new constant as well as a new engine and matching code in
         * each method.
         */
        atsUnitId, startingPoint, clearedLevel, estimatedTimeOver;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by every NM version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // The class is supported by every version, so validateClass never reports an unsupported
        // version unless this method is overridden.
        return true;
    }

    /**
     * Metadata engine for <code>AirFiledData</code>
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * <code>AirFiledData</code> engine
         */
        public static final Engine instance = new Engine(AirFiledData.class, false, false);

        /**
         * <code>atsUnitId</code> attribute engine
         */
        public AttributeEngine<Attributes> _atsUnitId;

        /**
         * <code>startingPoint</code> attribute engine
         */
        public AttributeEngine<Attributes> _startingPoint;

        /**
         * <code>clearedLevel</code> attribute engine
         */
        public AttributeEngine<Attributes> _clearedLevel;

        /**
         * <code>estimatedTimeOver</code> attribute engine
         */
        public AttributeEngine<Attributes> _estimatedTimeOver;

        /**
         * The constructor is protected; the only instance shown is the static one created with
         * isAbstract and isFinal both false.
         */
        @SuppressWarnings("synthetic-access")
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The raw Class cast is needed to pass the wildcard type to the superclass
            // constructor.
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass initialisation runs before the four attribute engines are assigned.
            super.initialise();

            // shared by all attribute engines
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {

                // The unit id is checked by a typedef wrapping ATSUnitId_DataTypeEngine; this
                // attribute alone is built with true as its second argument.
                TypeEngine defaultEngine = new TypedefTypeEngine(ATSUnitId_DataTypeEngine.instance);
                // Both contextual maps are left empty here, so no context-specific engine or
                // presence rule is registered for this attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The same affectingContexts set is passed to all four attribute engines.
                this._atsUnitId =
                    new AttributeEngine<Attributes>(Attributes.atsUnitId, true, defaultEngine, contextualEngines,
                                                    contextualOptionality, affectingContexts);
            }

            {

                // The starting point is checked by the Point class engine.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.Point.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._startingPoint =
                    new AttributeEngine<Attributes>(Attributes.startingPoint, false, defaultEngine, contextualEngines,
                                                    contextualOptionality, affectingContexts);
            }

            {

                // The cleared level is checked by the FlightLevel class engine.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.flight.shared.FlightLevel.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._clearedLevel =
                    new AttributeEngine<Attributes>(Attributes.clearedLevel, false, defaultEngine, contextualEngines,
                                                    contextualOptionality, affectingContexts);
            }

            {

                // The estimated time over is checked by the DateAndHms class engine.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.DateAndHms.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                this._estimatedTimeOver =
                    new AttributeEngine<Attributes>(Attributes.estimatedTimeOver, false, defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality, affectingContexts);
            }

        }

        /**
         * Creates a new instance of AirFiledData
         */
        @Override
        public AirFiledData create()
        {
            // Returns an empty instance with every attribute null.
            return new AirFiledData();
        }
    }

    // -----------------------------------------------------

}
