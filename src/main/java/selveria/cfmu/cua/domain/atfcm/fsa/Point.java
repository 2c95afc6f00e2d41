package selveria.cfmu.cua.domain.atfcm.fsa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.GeoPointLatLong;
import selveria.cfmu.cua.domain.atfcm.PointIdEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Tagged union of three choices. _discriminant names the live choice, and the setters leave every
 * other choice field null. A fresh instance has a null discriminant, which the methods below treat
 * as "unset".
 */
public final class Point
    implements ModelUnion
{
    // <editor-fold defaultstate="collapsed" desc="Fields">
    /**
     * Serial version UID value for Java serialization.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The name of the union discriminant.
     */
    private PointType _discriminant;

    // <editor-fold defaultstate="collapsed" desc="Union data">
    /**
     * Data for the <code>publishedPoint</code>s choice of the union.
     */
    private String _publishedPoint;
    /**
     * Data for the <code>geoPoint</code>s choice of the union.
     */
    private GeoPointLatLong _geoPoint;
    /**
     * Data for the <code>refPoint</code>s choice of the union.
     */
    private RefPoint _refPoint;

    // </editor-fold>
// </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Constants">
    /**
     * URI associated with this union.
     */
    public static final String TYPE_ID = "_atfcm_fsa_Point";

    /**
     * Returns the URI associated with this union.
     */
    public String typeId()
    {
        return Point.TYPE_ID;
    }

    /**
     * For unions deltaId is always the object itself.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns the URI associated with this class.
     *
     * @param invokerClass
     *            the class for which the typeId should be returned.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Getters/Setters">
    public PointType getDiscriminant()
    {
        return _discriminant;
    }

    /**
     * @param _publishedPoint
     *            the _publishedPoint to set
     */
    public void setPublishedPoint(final String _publishedPoint)
    {
        // Unlike the other setters, this one accepts null, so the publishedPoint choice can be
        // selected while holding no value. hashCode, deepEquals and the engines are given that
        // null.
        this._discriminant = PointType.publishedPoint;
        this._publishedPoint = _publishedPoint;
        // Clearing the other fields matters because deepCopyChoice copies all three fields
        // whatever the discriminant is.
        _geoPoint = null;
        _refPoint = null;
    }

    /**
     * @return the _publishedPoint
     *
     * @throws IllegalUnionAccessException
     *             when they choice in union given by the discriminant is different than the getter.
     */
    public String getPublishedPoint()
    {
        // Also throws on an unset union, because a null discriminant never matches.
        if (_discriminant != PointType.publishedPoint)
        {
            throw new IllegalUnionAccessException(PointType.publishedPoint, _discriminant);
        }
        return _publishedPoint;
    }

    /**
     * @param _geoPoint
     *            the _geoPoint to set
     */
    public void setGeoPoint(final GeoPointLatLong _geoPoint)
    {
        // Rejecting null before any assignment leaves the union unchanged when the call fails.
        if (_geoPoint == null)
        {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        this._discriminant = PointType.geoPoint;
        this._geoPoint = _geoPoint;
        _publishedPoint = null;
        _refPoint = null;
    }

    /**
     * @return the _geoPoint
     *
     * @throws IllegalUnionAccessException
     *             when they choice in union given by the discriminant is different than the getter.
     */
    public GeoPointLatLong getGeoPoint()
    {
        if (_discriminant != PointType.geoPoint)
        {
            throw new IllegalUnionAccessException(PointType.geoPoint, _discriminant);
        }
        return _geoPoint;
    }

    /**
     * @param _refPoint
     *            the _refPoint to set
     */
    public void setRefPoint(final RefPoint _refPoint)
    {
        if (_refPoint == null)
        {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        this._discriminant = PointType.refPoint;
        this._refPoint = _refPoint;
        _publishedPoint = null;
        _geoPoint = null;
    }

    /**
     * @return the _refPoint
     *
     * @throws IllegalUnionAccessException
     *             when they choice in union given by the discriminant is different than the getter.
     */
    public RefPoint getRefPoint()
    {
        if (_discriminant != PointType.refPoint)
        {
            throw new IllegalUnionAccessException(PointType.refPoint, _discriminant);
        }
        return _refPoint;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="equals / hashCode / toString">
    /**
     * Compute hash code combining all available members.
     *
     * @returns Hash code combining all members.
     */
    @Override
    public int hashCode()
    {
        // Only the selected choice contributes, to match deepEquals. An unset union and a null
        // publishedPoint both hash to 0.
        int code = 0;
        if (_discriminant != null)
        {
            switch (_discriminant)
            {
                case publishedPoint:
                    // The null guard is needed because setPublishedPoint stores null as given.
                    code = _publishedPoint != null ? _publishedPoint.hashCode() : 0;
                    break;
                case geoPoint:
                    code = _geoPoint != null ? _geoPoint.hashCode() : 0;
                    break;
                case refPoint:
                    code = _refPoint != null ? _refPoint.hashCode() : 0;
                    break;
            }
        }
        return code;
    }

    /**
     * Determine whether this object is equal to the supplied one.
     *
     * @param o
     *            Object to compare this object with.
     * @return True if this object is equal to the supplied one.
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Non-ComplexModelObject arguments, including null, are unequal. Any other
        // ComplexModelObject that is not a Point is also unequal, since deepEquals returns false
        // for it.
        boolean isEqual = false;
        if (o instanceof ComplexModelObject)
        {
            isEqual = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return isEqual;
    }

// </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Validation">
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * {@inheritDoc}
     */
    @Override
    public final UnionTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UnionTypeValidationError validate(final String role, final NMVersion targetVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),
            targetVersion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UnionTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Delta/Copy">
    /**
     * {@inheritDoc}
     */
    @Override
    public final UnionTypeDelta delta(final ModelObject right)
    {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Checks if the two objects deeply equal.
     *
     * @param o
     *            the second object to compare <code>this</code> to
     * @param context
     *            the context of this deep equal
     * @return <code>true</code> if the objects deeply equal
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The identity check short-circuits. Different discriminants stay unequal, and two unset
        // unions are equal.
        boolean equals = this == o;
        if (!equals && o instanceof Point)
        {
            final Point that = (Point) o;
            if (_discriminant == that._discriminant)
            {
                if (_discriminant == null)
                {
                    // both unions are unset
                    equals = true;
                }
                else
                {
                    switch (_discriminant)
                    {
                        case publishedPoint:
                            // Only the selected choice is compared. Stale data in the other
                            // fields, if any, is ignored.
                            equals = Point.Engine.instance._publishedPoint.deepEquals(_publishedPoint, that._publishedPoint, context);
                            break;
                        case geoPoint:
                            equals = Point.Engine.instance._geoPoint.deepEquals(_geoPoint, that._geoPoint, context);
                            break;
                        case refPoint:
                            equals = Point.Engine.instance._refPoint.deepEquals(_refPoint, that._refPoint, context);
                            break;
                        default:
                            // With three constants this branch is unreachable, and it would count
                            // the unions as equal.
                            equals = true;
                    }
                }
            }
        }
        return equals;
    }

    /**
     * Validates the contents of the union, using the specified context, and checks for suitability with the specified
     * target version, returning the subsequent results in a <code>UnionTypeValidationError</code>.
     *
     * @param context
     *            validation context to use
     * @param targetVersion
     *            the target version for validation by which to determine suitability
     * @return the corresponding <code>UnionTypeValidationError</code> populated with details about any problems detected
     *         during validation
     */
    @Override
    public UnionTypeValidationError validate(final ValidateContext context, final NMVersion targetVersion)
    {
        final UnionTypeValidationError error;
        // Results are memoised per object in the context, so shared references are validated once.
        // Marking the object as visited before validating means a cycle back to it takes this
        // branch instead of recursing forever. During that inner call the details are not yet
        // recorded.
        if (context.wasVisited(this))
        {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateUnion(context, targetVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Perform union validation against the specified target version.
     *
     * @param context
     *            the validation context
     * @param targetVersion
     *            the target version for validation by which to determine suitability
     * @return error object for this union, or null if no union error
     */
    protected UnionTypeValidationError validateUnion(final ValidateContext context, final NMVersion targetVersion)
    {
        UnionTypeValidationError error = null;

        // isSupportedBy always returns true, so no union-level error is created here.
        if (!isSupportedBy(targetVersion))
        {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(targetVersion.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, targetVersion);

        // This union has no element-level errors to report.
        String[] emElementErrorsStr = null;

        // The null-discriminant flag lets the engine report an unset union even when the choice
        // itself has no error.
        return UnionTypeEngine.add(this.typeId(), error, choiceValidationError, _discriminant == null,
            emElementErrorsStr);
    }

    /**
     * Validate choice only against the specified target version.
     *
     * @param context
     *            the validation context
     * @param targetVersion
     *            the target version for validation by which to determine suitability
     * @return the <code>ChoiceValidationError</code> corresponding to error for this choice, or null if no error
     */
    private ChoiceValidationError validateChoice(final ValidateContext context, final NMVersion targetVersion)
    {
        ChoiceValidationError error = null;

        // An unset union produces no choice error. The unset case is reported through the flag
        // passed to UnionTypeEngine.add.
        if (_discriminant != null)
        {
            if (!_discriminant.isSupportedBy(targetVersion))
            {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(targetVersion.format(3));
            }
            else
            {
                switch (_discriminant)
                {
                    case publishedPoint:
                        error = Point.Engine.instance._publishedPoint.validate(_publishedPoint, context, targetVersion);
                        break;
                    case geoPoint:
                        error = Point.Engine.instance._geoPoint.validate(_geoPoint, context, targetVersion);
                        break;
                    case refPoint:
                        error = Point.Engine.instance._refPoint.validate(_refPoint, context, targetVersion);
                        break;
                }
            }
        }

        return error;
    }

    /**
     * Creates a copy of the object (which is the object itself if the object is immutable or cyclic).
     *
     * @return the copy of <code>this</code> object
     */
    @Override
    public Point deepCopy(final CopyContext context)
    {
        // A new instance is always returned. The context is passed on to each choice engine.
        final Point copy = new Point();

        copy._discriminant = _discriminant;
        deepCopyChoice(copy, context);

        return copy;
    }

    /**
     * Deep copies the data of every choice.
     *
     */
    private void deepCopyChoice(final Point copy, final CopyContext context)
    {
        // All three fields are copied regardless of the discriminant. The setters guarantee that
        // at most the selected one is non-null.
        copy._publishedPoint = (String) Point.Engine.instance._publishedPoint.deepCopy(_publishedPoint, context);
        copy._geoPoint = (GeoPointLatLong) Point.Engine.instance._geoPoint.deepCopy(_geoPoint, context);
        copy._refPoint = (RefPoint) Point.Engine.instance._refPoint.deepCopy(_refPoint, context);
    }

    /**
     * Produces a delta (the differences) between <code>this</code> object and another one.
     *
     * @param right
     *            the object to compare against
     * @param context
     *            the delta context (containing available historical/older state of objects, if any)
     * @return the delta between the objects, or <code>null</code> if the copies have no differences
     */
    @Override
    public UnionTypeDelta delta(final ModelObject right, final DeltaContext context)
    {
        UnionTypeDelta delta = null;
        // Deltas are memoised per (this, right) pair, so cyclic graphs terminate.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);

        if (context.wasVisited(identityPair))
        {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (right == null)
            {
                // Left is this object, which is never null; right is null.
                delta = new UnionTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(right.typeId()))
            {
                delta = new UnionTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final Point rightObject = (Point) right;
                // A discriminant difference takes precedence, and choice data is not compared
                // across different choices.
                final EnumTypeDelta discriminantDelta = Point.Engine.instance._discriminant.delta(getDiscriminant(),
                    rightObject.getDiscriminant(), context);

                if (discriminantDelta != null)
                {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                }
                else
                {
                    final ChoiceDelta choiceDelta = deltaChoice(rightObject, context);

                    if (choiceDelta != null)
                    {
                        delta = new UnionTypeDelta();
                        // The typeId is recorded only on the choice-delta path.
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }

            // Only non-null deltas are recorded. A revisited pair with no difference returns
            // whatever the context holds for it, having been marked visited without details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        } // !wasVisited

        return delta;
    }

    /**
     * Creates Delta according to choice.
     *
     * @param right
     *            second object
     * @param context
     *            delta context
     * @returns delta of choice fields.
     */
    private ChoiceDelta deltaChoice(final Point right, final DeltaContext context)
    {
        ChoiceDelta delta = null;
        // Two unset unions yield no choice delta, so delta() returns null for them.
        if (_discriminant != null)
        {
            switch (_discriminant)
            {
                case publishedPoint:
                    delta = Point.Engine.instance._publishedPoint.delta(_publishedPoint, right._publishedPoint, context);
                    break;
                case geoPoint:
                    delta = Point.Engine.instance._geoPoint.delta(_geoPoint, right._geoPoint, context);
                    break;
                case refPoint:
                    delta = Point.Engine.instance._refPoint.delta(_refPoint, right._refPoint, context);
                    break;
            }
        }
        return delta;
    }

    // </editor-fold>
    // <editor-fold desc="NMVersion/Compatibility">

    /**
     * Returns whether this object is supported by the specified version.
     *
     * @param version
     *            version to check
     * @return true if supported by, false if not
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        // Every version is accepted, so validateUnion never sets unsupportedVersion.
        return true;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Engine">
    /**
     * Generated engine implementation for the contained members of <code>Point</code>. This class is a singleton since
     * there is only one engine to process <code>Point</code>s.
     */
    public static final class Engine
        extends UnionEngine
    {
        /**
         * Singleton shared by all Points. Its choice engines stay null until initialise() has run,
         * and every Point method that uses them depends on that.
         */
        public static final Engine instance = new Engine(Point.class);

        public EnumTypeEngine _discriminant;

        public ChoiceEngine<PointType> _publishedPoint;
        public ChoiceEngine<PointType> _geoPoint;
        public ChoiceEngine<PointType> _refPoint;

        protected Engine(final Class<?> type)
        {
            super((Class) type);
        }

        protected void initialise()
        {
            // Initialize the context fields.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            _discriminant = new EnumTypeEngine(PointType.Engine.instance);

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

            // <editor-fold defaultstate="collapsed" desc="Initialise for alternative publishedPoint">
            defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
            // Each choice gets its own empty map, so no contextual entry is shared between
            // choices.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            _publishedPoint = new ChoiceEngine<PointType>(PointType.publishedPoint, defaultEngine, contextualEngines,
                    affectingContexts);
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="Initialise for alternative geoPoint">
            defaultEngine = new ClassTypeEngine(GeoPointLatLong.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            _geoPoint = new ChoiceEngine<PointType>(PointType.geoPoint, defaultEngine, contextualEngines,
                    affectingContexts);// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="Initialise for alternative refPoint">
            defaultEngine = new ClassTypeEngine(RefPoint.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            _refPoint = new ChoiceEngine<PointType>(PointType.refPoint, defaultEngine, contextualEngines,
                    affectingContexts);// </editor-fold>

        }

        /**
         * Creates an empty instance of <code>Point</code>.
         */
        @Override
        public Point create()
        {
            // The new union is unset, with a null discriminant.
            return new Point();
        }
    }
// </editor-fold>
}
