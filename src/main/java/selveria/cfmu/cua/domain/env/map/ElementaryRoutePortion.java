package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * determines elementary route portions between two map objects (airport, fix
 * or navaid).
 */
public class ElementaryRoutePortion implements ModelClass
{

    //
    // Serialisable definition
    //

    private static final long serialVersionUID = 1L;

    /**
     * This id keys the delta policy lookup and is compared against other objects' typeId in delta.
     * Changing it breaks both.
     */
    public static final String TYPE_ID = "_env_map_ElementaryRoutePortion";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * unique identifier for this object
     */
    public Object deltaId()
    {
        // The object itself is its delta identity, so two distinct instances with equal fields are
        // still different ids.
        return this;
    }

    /**
     * this is concrete class, returned for all usage contexts
     */
    public String typeId(Class<?> invokerClass)
    {
        // The invoker is ignored. Every context gets TYPE_ID.
        return typeId();
    }

    //
    // Attribute declarations
    //

    private Period _validityPeriod;

    private EnvObjectRef _startPoint;

    private EnvObjectRef _endPoint;

    private boolean _up;

    /**
     * A primitive boolean cannot hold null, so this flag marks up as undefined. It starts true, so
     * a freshly built object reports up as undefined until setUp is called.
     */
    private boolean _upNull = true;

    private CdrCategory _category;

    private boolean _updated;

    /**
     * Same scheme as _upNull. Updated stays undefined until setUpdated is called.
     */
    private boolean _updatedNull = true;

    private RouteCdrUpdateType _updateType;

    private AltitudeRange _flRange;

    private FlightLevelSeries _flSeries;

    //
    // Constructors
    //

    public ElementaryRoutePortion()
    {
        super();
    }

    //
    // Getters and setters
    //

    /**
     * <p>
     * defines the validity period of elementary route portion.
     * </p>
     *
     * @param validityPeriod validity period of elementary route portion.
     */
    public void setValidityPeriod(Period validityPeriod)
    {
        this._validityPeriod = validityPeriod;
    }

    /**
     * <p>
     * defines the validity period of elementary route portion.
     * </p>
     *
     * @return attribute value
     */
    public Period getValidityPeriod()
    {
        return _validityPeriod;
    }

    /**
     * <p>
     * start point of elementary route portion. This field must refer to a {@link Fix Fix}, a
     * {@link Navaid Navaid} or an {@link Airport Airport}.
     * </p>
     *
     * @param startPoint start point of elementary route portion. This field must refer to a {@link Fix Fix}, a
     * {@link Navaid Navaid} or an {@link Airport Airport}.
     */
    public void setStartPoint(EnvObjectRef startPoint)
    {
        this._startPoint = startPoint;
    }

    /**
     * <p>
     * start point of elementary route portion. This field must refer to a {@link Fix Fix}, a
     * {@link Navaid Navaid} or an {@link Airport Airport}.
     * </p>
     *
     * @return attribute value
     */
    public EnvObjectRef getStartPoint()
    {
        return _startPoint;
    }

    /**
     * <p>
     * end point of elementary route portion. This field must refer to a {@link Fix Fix}, a
     * {@link Navaid Navaid} or an {@link Airport Airport}.
     * </p>
     *
     * @param endPoint end point of elementary route portion. This field must refer to a {@link Fix Fix}, a
     * {@link Navaid Navaid} or an {@link Airport Airport}.
     */
    public void setEndPoint(EnvObjectRef endPoint)
    {
        this._endPoint = endPoint;
    }

    /**
     * <p>
     * end point of elementary route portion. This field must refer to a {@link Fix Fix}, a
     * {@link Navaid Navaid} or an {@link Airport Airport}.
     * </p>
     *
     * @return attribute value
     */
    public EnvObjectRef getEndPoint()
    {
        return _endPoint;
    }

    /**
     * <p>
     * defines if given point accepts traffic or not.
     * </p>
     *
     * @param up defines if given point accepts traffic or not.
     */
    public void setUp(boolean up)
    {
        this._up = up;
        // Setting any value, including false, marks the attribute as defined.
        this._upNull = false;
    }

    /**
     * <p>
     * defines if given point accepts traffic or not.
     * </p>
     *
     * @return attribute value
     */
    public boolean getUp()
    {
        // Reading an undefined primitive throws rather than returning the default false. Callers
        // that may meet an unset value should check isUpNull first.
        if (_upNull)
        {
            throw new UndefinedPrimitiveFieldException("up");
        }
        return _up;
    }

    /**
     * Only the flag is reset. The old _up value stays in the field, but it is hidden from getUp,
     * equality, validation and delta.
     */
    public void setUpNull()
    {
        this._upNull = true;
    }

    public boolean isUpNull()
    {
        return _upNull;
    }

    /**
     * <p>
     * defines the category of the elementary route portion.
     * </p>
     *
     * @param category category of the elementary route portion.
     */
    public void setCategory(CdrCategory category)
    {
        this._category = category;
    }

    /**
     * <p>
     * defines the category of the elementary route portion.
     * </p>
     *
     * @return attribute value
     */
    public CdrCategory getCategory()
    {
        return _category;
    }

    /**
     * <p>
     * defines if this point has been changed between realities or not. Boolean CDR flag set
     * to true if an element has been added or updated between the current set of data
     * (this one) and the reality before.
     * </p>
     *
     * @param updated defines if this point has been changed between realities or not. Boolean CDR flag set
     * to true if an element has been added or updated between the current set of data
     * (this one) and the reality before.
     */
    public void setUpdated(boolean updated)
    {
        this._updated = updated;
        this._updatedNull = false;
    }

    /**
     * <p>
     * defines if this point has been changed between realities or not. Boolean CDR flag set
     * to true if an element has been added or updated between the current set of data
     * (this one) and the reality before.
     * </p>
     *
     * @return attribute value
     */
    public boolean getUpdated()
    {
        if (_updatedNull)
        {
            throw new UndefinedPrimitiveFieldException("updated");
        }
        return _updated;
    }

    public void setUpdatedNull()
    {
        this._updatedNull = true;
    }

    public boolean isUpdatedNull()
    {
        return _updatedNull;
    }

    /**
     * <p>
     * set the variation details: added, updated, deleted.
     * </p>
     *
     * @param updateType set the variation details: added, updated, deleted.
     */
    public void setUpdateType(RouteCdrUpdateType updateType)
    {
        this._updateType = updateType;
    }

    /**
     * <p>
     * set the variation details: added, updated, deleted.
     * </p>
     *
     * @return attribute value
     */
    public RouteCdrUpdateType getUpdateType()
    {
        return _updateType;
    }

    /**
     * <p>
     * if available, defines the flight level range which this elementary route portion
     * applies (inclusive on both bounds).
     * </p>
     *
     * @param flRange if available, defines the flight level range which this elementary route portion
     * applies (inclusive on both bounds).
     */
    public void setFlRange(AltitudeRange flRange)
    {
        this._flRange = flRange;
    }

    /**
     * <p>
     * if available, defines the flight level range which this elementary route portion
     * applies (inclusive on both bounds).
     * </p>
     *
     * @return attribute value
     */
    public AltitudeRange getFlRange()
    {
        return _flRange;
    }

    /**
     * <p>
     * defines the flight levels series which this elementary route portion applies, whether
     * odd flight levels are used, even flight levels or both.
     * </p>
     *
     * @param flSeries defines the flight levels series which this elementary route portion applies, whether
     * odd flight levels are used, even flight levels or both.
     */
    public void setFlSeries(FlightLevelSeries flSeries)
    {
        this._flSeries = flSeries;
    }

    /**
     * <p>
     * defines the flight levels series which this elementary route portion applies, whether
     * odd flight levels are used, even flight levels or both.
     * </p>
     *
     * @return attribute value
     */
    public FlightLevelSeries getFlSeries()
    {
        return _flSeries;
    }

    //
    // equals, hashCode & toString
    //

    /**
     * returns a hash code value for the object. This method is supported for the benefit of
     * hashtables such as those provided by {@link java.util.HashMap HashMap}.
     */
    public int hashCode()
    {
        // Always returns the same value. Equality is decided by deepEquals over mutable fields, so
        // a constant is the only hash that stays consistent with equals however the fields change.
        // Every instance lands in the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Indicates whether some other object is equal to this one.
     *
     * @param obj the reference object with which to compare.
     *
     * @return <code>boolean</code> <code>true</code> if this object is the
     * same as the obj argument; <code>false</code> otherwise.
     */
    public final boolean equals(Object obj)
    {
        // Anything that is not a ComplexModelObject is unequal. deepEquals further requires an
        // ElementaryRoutePortion. equals is final, so subclasses cannot change the IEM context
        // used here.
        if (obj instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) obj,
                              new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    //
    // NM specific attributes validation
    //

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        // Validates against the version in CURRENT_VERSION, built from 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                        role),
            version);
    }

    //
    // Versioned validation
    //

    /**
     * Validates the current object against NM specified constraints.
     *
     * @param context the validation context
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Same default version as validate(String).
        return validate(context, CURRENT_VERSION);
    }

    //
    // Delta factoring operation
    //

    public final ClassTypeDelta delta(ModelObject obj)
    {
        // A fresh IEM delta context per call, so no visited pairs carry over between separate
        // comparisons.
        return delta(obj, new DeltaContext(ExchangeModelType.IEM));
    }

    //
    // Copy operation
    //

    public ElementaryRoutePortion copy()
    {
        // A fresh IEM copy context per call, so no old-to-new mapping is shared between separate
        // copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // engines

    /**
     * Implementation of {@link #equals(Object) equals} for this class.
     *
     * @param obj the reference object with which to compare.
     * @param context the equality context
     *
     * @return <code>boolean</code> <code>true</code> if this object is the
     * same as the obj argument; <code>false</code> otherwise.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        // The identity check short-circuits. Identical objects are equal without consulting any
        // engine.
        boolean result = this == obj;

        if ((!result) && (obj instanceof ElementaryRoutePortion))
        {
            ElementaryRoutePortion that = (ElementaryRoutePortion) obj;

            // Fields are compared in declaration order, and the chain stops at the first mismatch.
            // Each boolean is compared together with its null flag, so definedness is part of
            // equality.
            result = Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod, context) &&
                     Engine.instance._startPoint.deepEquals(this._startPoint, that._startPoint, context) &&
                     Engine.instance._endPoint.deepEquals(this._endPoint, that._endPoint, context) &&
                     Engine.instance._up.deepEquals(this._up, this._upNull, that._up, that._upNull, context) &&
                     Engine.instance._category.deepEquals(this._category, that._category, context) &&
                     Engine.instance._updated.deepEquals(this._updated, this._updatedNull, that._updated, that._updatedNull, context) &&
                     Engine.instance._updateType.deepEquals(this._updateType, that._updateType, context) &&
                     Engine.instance._flRange.deepEquals(this._flRange, that._flRange, context) &&
                     Engine.instance._flSeries.deepEquals(this._flSeries, that._flSeries, context);
        }

        return result;
    }

    public enum Attributes implements Versioned
    {
        validityPeriod,
        startPoint,
        endPoint,
        up,
        category,
        updated,
        updateType,
        flRange,
        flSeries;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted by every version, so version checks never drop an
            // attribute.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Always true, so validateClass never reports an unsupported version for this class
        // itself.
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Created with isAbstract and isFinal both false. The attribute engine fields stay null
         * until initialise runs.
         */
        public static final Engine instance = new Engine(ElementaryRoutePortion.class, false, false);

        public AttributeEngine<Attributes> _validityPeriod;

        public AttributeEngine<Attributes> _startPoint;

        public AttributeEngine<Attributes> _endPoint;

        public AttributeEngine<Attributes> _up;

        public AttributeEngine<Attributes> _category;

        public AttributeEngine<Attributes> _updated;

        public AttributeEngine<Attributes> _updateType;

        public AttributeEngine<Attributes> _flRange;

        public AttributeEngine<Attributes> _flSeries;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Raw cast so the Class<?> argument fits the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * @see selveria.cfmu.common.em.engine.TypeEngine#initialise()
         */
        protected void initialise()
        {
            super.initialise();

            // One set is shared by all nine attribute engines rather than one per attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each attribute gets its own empty contextual engine and optionality maps.
            // Object-valued fields use ClassTypeEngine, enum-valued fields use EnumTypeEngine, and
            // the two primitive booleans use BooleanTypeEngine.
            TypeEngine defaultEngine1 = new ClassTypeEngine(Period.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            TypeEngine defaultEngine2 = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _startPoint = new AttributeEngine<Attributes>(Attributes.startPoint, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            TypeEngine defaultEngine3 = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _endPoint = new AttributeEngine<Attributes>(Attributes.endPoint, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

            TypeEngine defaultEngine4 = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _up = new AttributeEngine<Attributes>(Attributes.up, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);

            TypeEngine defaultEngine5 = new EnumTypeEngine(CdrCategory.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _category = new AttributeEngine<Attributes>(Attributes.category, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);

            TypeEngine defaultEngine6 = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _updated = new AttributeEngine<Attributes>(Attributes.updated, true, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);

            TypeEngine defaultEngine7 = new EnumTypeEngine(RouteCdrUpdateType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _updateType = new AttributeEngine<Attributes>(Attributes.updateType, true, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts);

            TypeEngine defaultEngine8 = new ClassTypeEngine(AltitudeRange.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flRange = new AttributeEngine<Attributes>(Attributes.flRange, true, defaultEngine8, contextualEngines8, contextualOptionality8, affectingContexts);

            TypeEngine defaultEngine9 = new EnumTypeEngine(FlightLevelSeries.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flSeries = new AttributeEngine<Attributes>(Attributes.flSeries, true, defaultEngine9, contextualEngines9, contextualOptionality9, affectingContexts);
        }

        /**
         * Creates a <code>ElementaryRoutePortion</code> instance.
         *
         * @see selveria.cfmu.common.em.engine.ClassEngine#create()
         */
        public ElementaryRoutePortion create()
        {
            return new ElementaryRoutePortion();
        }
    }

    /**
     * Implementation of {@link #validate(ValidateContext) validate} for
     * this class.
     *
     * @param context the validation context
     *
     * @return the resulting error (<code>null</code> means there is no error)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError result = null;

        // Validation results are cached per object in the context. An object reachable from
        // several places is validated once and reports the same error each time.
        if (context.wasVisited(this))
        {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before its attributes are validated. A cycle that comes back to this
            // object then takes the visited branch instead of recursing.
            context.setVisited(this);
            result = validateClass(context, version);

            context.setVisitedDetails(this, result);
        }

        return result;
    }

    /**
     * Validates the current object against the specified constraints.
     *
     * @param context the validation context
     *
     * @return the resulting error (<code>null</code> means there is no error)
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError errors = null;

        // isSupportedBy as written always returns true, so this branch only fires if a subclass
        // overrides it.
        if (!isSupportedBy(version))
        {
            errors = new ClassTypeValidationError();
            errors.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> fieldErrors = validateAttributes(context, version);
        String [] modelErrors = null;
        Map<String, List<ValidationError>> compoundErrors = null;
        // This class has no model-level or compound errors, so both are passed as null. Only the
        // unsupported-version error and the attribute errors can contribute.
        return ClassTypeEngine.add(typeId(),
                                   errors,
                                   fieldErrors,
                                   modelErrors,
                                   compoundErrors);
    }

    /**
     * Validates the current fields of this object.
     *
     * @param context the validation context
     *
     * @return the resulting fields error (<code>null</code> means there is no
     *         error)
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null, and AttributeEngine.add builds the list as errors appear. The result
        // stays null when every attribute is valid, matching the "null means no error" contract.
        List<AttributeValidationError> fieldErrors = null;
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._validityPeriod.validate(_validityPeriod,
                                          context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._startPoint.validate(_startPoint,
                                          context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._endPoint.validate(_endPoint,
                                          context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._up.validate(_up,
                                          _upNull, context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._category.validate(_category,
                                          context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._updated.validate(_updated,
                                          _updatedNull, context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._updateType.validate(_updateType,
                                          context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._flRange.validate(_flRange,
                                          context, version));
        fieldErrors = AttributeEngine.add(fieldErrors, Engine.instance._flSeries.validate(_flSeries,
                                          context, version));
        return fieldErrors;
    }

    /**
     * Implementation of {@link #deepCopy(CopyContext) deepCopy} for this
     * class.
     *
     * @param context the copy context (monitors recursive calls and maps old
     * objects to new)
     *
     * @return the copied object
     */
    public ElementaryRoutePortion deepCopy(CopyContext context)
    {
        // Always builds a plain ElementaryRoutePortion and then fills it. A subclass needs its own
        // deepCopy to keep its runtime type.
        ElementaryRoutePortion result = new ElementaryRoutePortion();

        deepCopyAttributes(result, context);

        return result;
    }

    /**
     * Copies the attributes of the current object onto the specified one.
     *
     * @param result the copied object
     * @param context the copy context
     */
    protected void deepCopyAttributes(ElementaryRoutePortion result, CopyContext context)
    {
        // Object and enum fields go through their engines, so the copy context can map
        // already-copied objects in a shared or cyclic graph.
        result._validityPeriod = (Period) Engine.instance._validityPeriod.deepCopy(this._validityPeriod, context);
        result._startPoint = (EnvObjectRef) Engine.instance._startPoint.deepCopy(this._startPoint, context);
        result._endPoint = (EnvObjectRef) Engine.instance._endPoint.deepCopy(this._endPoint, context);
        // Primitive booleans are copied by value together with their null flags. Copying one
        // without the other would make an undefined value look defined, or the reverse.
        result._up = this._up;
        result._upNull = this._upNull;
        result._category = (CdrCategory) Engine.instance._category.deepCopy(this._category, context);
        result._updated = this._updated;
        result._updatedNull = this._updatedNull;
        result._updateType = (RouteCdrUpdateType) Engine.instance._updateType.deepCopy(this._updateType, context);
        result._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(this._flRange, context);
        result._flSeries = (FlightLevelSeries) Engine.instance._flSeries.deepCopy(this._flSeries, context);
    }

    /**
     * Implementation of {@link #delta(ModelObject, DeltaContext) delta} for
     * this class.
     *
     * @param obj the object on which there is a difference
     * @param context the delta context
     *
     * @return the resulting delta (<code>null</code> means there is no
     *         difference between the objects)
     */
    public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
    {
        // Stays null when nothing differs, which is the "no difference" result.
        ClassTypeDelta result = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
        // Pairs are keyed by identity of both sides. A pair already seen returns its stored delta
        // instead of comparing again, which stops endless recursion through cyclic references.
        if (context.wasVisited(identityPair))
        {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any attribute is compared. That way a reference cycle that
            // leads back to the same pair hits the visited branch above.
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta: left FALSE for this side, right
            // TRUE for the null side. No attributes are compared.
            if (obj == null)
            {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(obj.typeId()))
            {
                // When the type ids differ, only the type id difference is reported and the
                // attributes are not compared.
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type id check above, since the same type id implies the
                // same class here.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ElementaryRoutePortion) obj, context);
                if (attributeDeltaList != null)
                {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    // The list is turned into an array sized to the number of differing
                    // attributes, in declaration order.
                    AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a difference was found. A pair with no difference is
            // marked visited but gets no stored result.
            if (result != null)
            {
                context.setVisitedDetails(identityPair, result);
            }
        }
        return result;
    }

    /**
     * Computes the differences between the current object and the specified
     * one.
     *
     * @param that the object with which to compare
     * @param context the delta context
     *
     * @return the resulting differences
     */
    protected List<AttributeDelta> deltaAttributes(ElementaryRoutePortion that, DeltaContext context)
    {
        // Stays null unless some attribute delta is added. The caller treats null as no difference
        // at all.
        List<AttributeDelta> result = null;
        // takes into account the context to 'clear' some attributes
        ClassDeltaPolicy deltaPolicy = context.getPolicy(TYPE_ID);
        // The policy is looked up under TYPE_ID. With no policy, every attribute is compared with
        // the engine's default algorithm.
        if (deltaPolicy == null)
        {
            // all attributes are enabled by default
            result = AttributeEngine.add(result, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, context));
            result = AttributeEngine.add(result, Engine.instance._startPoint.delta(this._startPoint, that._startPoint, context));
            result = AttributeEngine.add(result, Engine.instance._endPoint.delta(this._endPoint, that._endPoint, context));
            // An undefined boolean becomes null here, so a delta can tell undefined apart from
            // false. Example: this undefined and that false gives the pair (null, FALSE).
            result = AttributeEngine.add(result, Engine.instance._up.delta(this._upNull ? null : Boolean.valueOf(this._up), that._upNull ? null : Boolean.valueOf(that._up), context));
            result = AttributeEngine.add(result, Engine.instance._category.delta(this._category, that._category, context));
            result = AttributeEngine.add(result, Engine.instance._updated.delta(this._updatedNull ? null : Boolean.valueOf(this._updated), that._updatedNull ? null : Boolean.valueOf(that._updated), context));
            result = AttributeEngine.add(result, Engine.instance._updateType.delta(this._updateType, that._updateType, context));
            result = AttributeEngine.add(result, Engine.instance._flRange.delta(this._flRange, that._flRange, context));
            result = AttributeEngine.add(result, Engine.instance._flSeries.delta(this._flSeries, that._flSeries, context));
        }
        else
        {
            // only enabled attributes are factored
            if (deltaPolicy.containsAttribute(Attributes.validityPeriod))
            {
                // With a policy, an attribute absent from it is never compared, even if its values
                // differ. Each listed attribute uses the algorithm the policy assigns to it.
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
                result = AttributeEngine.add(result, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.startPoint))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.startPoint);
                result = AttributeEngine.add(result, Engine.instance._startPoint.delta(this._startPoint, that._startPoint, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.endPoint))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.endPoint);
                result = AttributeEngine.add(result, Engine.instance._endPoint.delta(this._endPoint, that._endPoint, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.up))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.up);
                result = AttributeEngine.add(result, Engine.instance._up.delta(this._upNull ? null : Boolean.valueOf(this._up), that._upNull ? null : Boolean.valueOf(that._up), algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.category))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.category);
                result = AttributeEngine.add(result, Engine.instance._category.delta(this._category, that._category, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.updated))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.updated);
                result = AttributeEngine.add(result, Engine.instance._updated.delta(this._updatedNull ? null : Boolean.valueOf(this._updated), that._updatedNull ? null : Boolean.valueOf(that._updated), algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.updateType))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.updateType);
                result = AttributeEngine.add(result, Engine.instance._updateType.delta(this._updateType, that._updateType, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.flRange))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
                result = AttributeEngine.add(result, Engine.instance._flRange.delta(this._flRange, that._flRange, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.flSeries))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.flSeries);
                result = AttributeEngine.add(result, Engine.instance._flSeries.delta(this._flSeries, that._flSeries, algorithm, context));
            }
        }
        return result;
    }
}
