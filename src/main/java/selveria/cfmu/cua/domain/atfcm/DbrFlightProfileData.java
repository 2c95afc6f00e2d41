package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply containing the profiles (and the accompanying status) for one or
 * more flights.
 */
public class DbrFlightProfileData extends Reply {
    private static final long serialVersionUID = 1L;

    /**
     * <!-- begin-ProductUserGuide -->This value is represented by the string
     * {@code "_atfcm_DbrFlightProfileData"}<!-- end-ProductUserGuide -->.
     */
    public static final String TYPE_ID = "_atfcm_DbrFlightProfileData";

    /*
     * a profile for each requested flight.
     */
    private FlightProfileData[] _profiles;

    private boolean _limitExceeded;

    /**
     * Starts true, so limitExceeded reads as null until a setter runs; the primitive alone cannot
     * tell unset from false.
     */
    private boolean _limitExceededNull = true;

    /*
     * The maximum number of profiles requested.
     */
    private int _limit;

    /**
     * Starts true, so limit reads as null until a setter runs; the primitive alone cannot tell
     * unset from 0.
     */
    private boolean _limitNull = true;


    /**
     * Returns the type ID for this class.
     * 
     * @return the type ID
     * 
     * @see ModelObject#typeId()
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the owner for all deltas for this object.
     * 
     * @return the owner for all deltas for this object.
     * 
     * @see ModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // Each instance owns its own deltas.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // This class's ID is returned only when the caller is this class or its direct superclass;
        // any other invoker class falls through to the superclass lookup.
        if (invokerClass != DbrFlightProfileData.class && invokerClass != DbrFlightProfileData.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }

        return TYPE_ID;
    }

    /**
     * Sets the value for {@code profiles} to {@code profiles}.
     * 
     * @param profiles value for {@code profiles}
     */
    public void setProfiles(final FlightProfileData[] profiles) {
        _profiles = profiles;
    }

    /**
     * Returns the value of {@code profiles}.
     * 
     * @return the value of {@code profiles}.
     */
    public FlightProfileData[] getProfiles() {
        return _profiles;
    }

    /**
     * Sets the value for {@code limitExceeded} to {@code limitExceeded}.
     * 
     * @param limitExceeded value for {@code limitExceeded}
     * 
     * 
     * This attribute is optional and can be {@code null}
     * 
     * @see #setLimitExceededNull()
     * @see #isLimitExceededNull()
     */
    public void setLimitExceeded(final boolean limitExceeded) {
        // Setting a value also clears the null flag, so the getter stops throwing from here on.
        _limitExceeded = limitExceeded;
        _limitExceededNull = false;
    }


    /**
     * Returns the value of {@code limitExceeded}.
     * 
     * @return the value of {@code limitExceeded}.
     * @throws UndefinedPrimitiveFieldException if the value of
     *             {@code limitExceeded} is {@code null}.
     */
    public boolean getLimitExceeded() {
        // The null flag, not the stored boolean, decides whether a value exists; a new instance
        // starts with the flag set, so this throws until setLimitExceeded is called.
        if (_limitExceededNull) {
            throw new UndefinedPrimitiveFieldException("limitExceeded");
        }
        return _limitExceeded;
    }

    /**
     * Sets the value for {@code limitExceeded} to {@code null}.
     */
    public void setLimitExceededNull() {
        // Only the flag changes; the old boolean stays in the field but is ignored by the getter,
        // equality, validation and deltas, and is still carried over by deepCopyAttributes.
        _limitExceededNull = true;
    }

    /**
     * Indicates if the value of {@code limitExceeded} is {@code null}.
     *
     * @return true if the value of {@code limitExceeded} is {@code null}.
     */
    public boolean isLimitExceededNull() {
        return _limitExceededNull;
    }


    /**
     * Sets the value for {@code limit} to {@code limit}.
     * 
     * <p>
     * The maximum number of profiles requested.
     * </p>
     * 
     * @param limit value for {@code limit}
     * 
     * 
     * This attribute is optional and can be {@code null}
     * 
     * @see #setLimitNull()
     * @see #isLimitNull()
     */
    public void setLimit(final int limit) {
        _limit = limit;
        _limitNull = false;
    }


    /**
     * Returns the value of {@code limit}.
     * 
     * @return the value of {@code limit}.
     * @throws UndefinedPrimitiveFieldException if the value of {@code limit} is
     *             {@code null}.
     */
    public int getLimit() {
        // Same rule as limitExceeded: a stored 0 counts only if the null flag was cleared by
        // setLimit.
        if (_limitNull) {
            throw new UndefinedPrimitiveFieldException("limit");
        }
        return _limit;
    }

    /**
     * Sets the value for {@code limit} to {@code null}.
     */
    public void setLimitNull() {
        // Leaves the last int in place; only the flag marks limit as absent.
        _limitNull = true;
    }

    /**
     * Indicates if the value of {@code limit} is {@code null}.
     *
     * @return true if the value of {@code limit} is {@code null}.
     */
    public boolean isLimitNull() {
        return _limitNull;
    }


    @Override
    public int hashCode() {
        // Only superclass state goes into the hash; instances that differ only in profiles,
        // limitExceeded or limit hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * Performs a deep copy of this object in the default {@code IEM}
     * {@code ExchangeModelType}.
     *
     * @return a deep copy of this object in {@code IEM}
     *         {@code ExchangeModelType}
     */
    @Override
    public DbrFlightProfileData copy() {
        // The copy is made in the IEM exchange model type with a fresh context, so nothing visited
        // in earlier copies is reused.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * This operation is used to determine if this {@code IModelObject} is to be
     * considered equivalent to the specified {@code object}. A deep comparison
     * of all attributes will be carried out.
     * 
     * @param object the reference object with which to compare
     * @param context an {@code EqualsContext} to detect pre-visited objects
     * 
     * @return {@code true} if this object is equivalent to the specified
     *         {@code object}.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {
        // The identity check comes first so an object compared with itself returns at once without
        // walking the graph.
        boolean equals = this == object;
        if (equals) {
            return true;
        }
        else if (!super.deepEquals(object, context)) {
            return false;
        }
        else if (!(object instanceof DbrFlightProfileData)) {
            return false;
        }

        final DbrFlightProfileData that = (DbrFlightProfileData) object;
        // Each primitive is compared together with its null flag, so an unset value and a set one
        // differ even when the stored primitives are equal.
        equals = Engine.instance._profiles.deepEquals(_profiles, that._profiles, context)
                && Engine.instance._limitExceeded.deepEquals(_limitExceeded, _limitExceededNull, that._limitExceeded, that._limitExceededNull, context)
                && Engine.instance._limit.deepEquals(_limit, _limitNull, that._limit, that._limitNull, context);
        return equals;
    }

    /**
     * This operation can be used to determine whether this object contains
     * valid content with respect to the metamodel. If the validation returns
     * <code>null</code> then the object is valid otherwise errors can be parsed
     * using a visitor. Details of the reported errors can be found in the type
     * definitions.
     * 
     * @param context a {@code ValidateContext} to detect pre-visited objects
     * @param version the target NM version to use (inclusive).
     * 
     * @return a validation error object if any problems are found, otherwise
     *         <code>null</code>
     */
     @Override
     public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError validationError = null;
        // An object already seen in this context returns its recorded result, which ends recursion
        // through cyclic graphs.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so a cycle that leads back here while validation
            // is still running stops instead of recursing without end.
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

     @Override protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError classError = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Null means this class adds no element-level errors and no extra named errors to the
        // combined result.
        final String[] emElementErrorsStr = null;

        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                       classError,
                                       attributeValidationErrorList,
                                       emElementErrorsStr,
                                       validationErrorsStr);
    }

    /**
     * This operation is used to perform the actual validation.
     *
     * @param context a <code>ValidateContext</code> to detect pre-visited objects
     * @param version the target NM version to use (inclusive).
     *
     * @return a list of AttributeValidationErrors.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> attributeErrors = null;
        // Errors are collected starting from null; each attribute engine's result is added in turn
        // for the given version.
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._profiles.validate(_profiles, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._limitExceeded.validate(_limitExceeded, _limitExceededNull, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._limit.validate(_limit, _limitNull, context, version));
        return attributeErrors;
    }

    /**
     * Performs a deep copy of this object.
     *
     * @param context a {@code CopyContext} that is required to ensure proper
     *            copying of dn graphs
     *
     * @return a deep copy of this object
     */
    @Override
    public DbrFlightProfileData deepCopy(final CopyContext context) {
        // A fresh instance is filled field by field, so the copy shares no array with the source.
        final DbrFlightProfileData result = new DbrFlightProfileData();
        deepCopyAttributes(result, context);
        return result;
    }

    /**
     * <p>
     * This operation is used to do the actual copying.
     * </p>
     * <p>
     * NB: Here copy() does not have to be used.
     * </p>
     * 
     * @param result the result object being eg. a copy
     * @param context a <code>CopyContext</code> that is required to ensure proper
     *            copying of dn graphs
     * 
     */
    protected void deepCopyAttributes(final DbrFlightProfileData result, final CopyContext context) {
        super.deepCopyAttributes(result, context);
        // Only profiles needs the engine's deep copy; the primitives and their null flags are
        // copied by value.
        result._profiles = (FlightProfileData[]) Engine.instance._profiles.deepCopy(_profiles, context);
        result._limitExceeded = _limitExceeded;
        result._limitExceededNull = _limitExceededNull;
        result._limit = _limit;
        result._limitNull = _limitNull;
    }

    /**
     * This operation is used to determine if this {@code IModelObject} is to be
     * considered to have changed with respect to the specified {@code object}.
     * A deep comparison of all attributes will be carried out.
     * 
     * @param modelObject the reference object with which to compute the delta
     * @param context a {@code DeltaContext} to store pre-visited objects
     * 
     * @return the delta or {@code null} if this object has not changed.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject modelObject, final DeltaContext context) {
        ClassTypeDelta classDelta = null;
        // Visits are tracked per ordered pair of objects, so comparing A with B is separate from
        // comparing B with A.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, modelObject);
        if (context.wasVisited(pair)) {
            classDelta = (ClassTypeDelta) context.getVisitedDetails(pair);
        }
        else {
            // The pair is marked before any attribute is compared, so a cycle returning to the
            // same pair stops instead of recursing.
            context.setVisited(pair);
            // A null target yields only a null delta: left false for this object, right true for
            // the missing one.
            if (modelObject == null) {
                classDelta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                classDelta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(modelObject.typeId())) {
                classDelta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(modelObject.typeId());
                classDelta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Equal type IDs are what the cast relies on here.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrFlightProfileData) modelObject, context);
                // A null list means no attribute changed, so the result stays null for an
                // unchanged object.
                if (attributeDeltaList != null) {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a real delta; an unchanged pair leaves nothing recorded.
            if (classDelta != null) {
                context.setVisitedDetails(pair, classDelta);
            }
        }

        return classDelta;
    }

    /**
     * <p>
     * This operation is used to do the calculation of the deltas for each
     * attribute. The logic is split here so that subclasses can override the
     * actual calculation with their own without having to reimplement the
     * method for this attribute.
     * </p>
     * <p>
     * NB: Here {@code delta()} does not have to be used.
     * </p>
     * 
     * @param that the reference instance to which to compute the difference
     * @param context a {@code DeltaContext} that is required to ensure proper
     *            computation of dn graphs
     * 
     * @return the list of attribute deltas amount which the difference are
     *         reported
     */
    protected List<AttributeDelta> deltaAttributes(final DbrFlightProfileData that, final DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = null;
        // Superclass attribute deltas are always computed, whatever the class policy below says.
        attributeDeltaList = super.deltaAttributes(that, context);

        // get class-scoped policy to use if any
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // no class-scoped policy: compute deltas for all attributes,
        // otherwise only for the attributes the policy contains
        if (classPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._profiles.delta(_profiles, that._profiles, context));
            // The null flag is turned into a null Boolean, so unset versus set is reported as a
            // change; a ternary mixing null with a primitive boxes the value instead of unboxing
            // the null.
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._limitExceeded.delta(_limitExceededNull ? null : _limitExceeded, that._limitExceededNull ? null : that._limitExceeded, context));
            // Same boxing rule for limit: an unset limit is passed as a null Integer, not as 0.
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._limit.delta(_limitNull ? null : _limit, that._limitNull ? null : that._limit, context));
        }
        else {
            // With a class policy, attributes that it does not contain are skipped entirely and
            // never show up in the delta.
            if (classPolicy.containsAttribute(Attributes.profiles)) {
                // The policy chooses the comparison algorithm for each attribute it contains.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.profiles);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._profiles.delta(_profiles, that._profiles, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.limitExceeded)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.limitExceeded);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._limitExceeded.delta(_limitExceededNull ? null : _limitExceeded, that._limitExceededNull ? null : that._limitExceeded, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.limit)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.limit);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._limit.delta(_limitNull ? null : _limit, that._limitNull ? null : that._limit, algorithm, context));
            }
        }
        return attributeDeltaList;
    }

    /**
     * This enum shows the attributes for the DbrFlightProfileData class.
     */
    public enum Attributes implements Versioned
    {
        /**
         * Representation of {@code timeStamp} attribute.
         */
        timeStamp,
        /**
         * Representation of {@code error} attribute.
         */
        error,
        /**
         * Representation of {@code profiles} attribute.
         * 
         * <!-- begin-ProductUserGuide -->a profile for each requested flight.
         * <!-- end-ProductUserGuide -->
         */
        profiles,
        /**
         * Representation of {@code limitExceeded} attribute.
         * 
         * <!-- begin-ProductUserGuide -->this indicates that the maximum number
         * of profiles have been reached meaning that there are additional
         * possible profiles that were not returned.<!--
         * end-ProductUserGuide -->
         */
        limitExceeded,
        /**
         * Representation of {@code limit} attribute.
         * 
         * <!-- begin-ProductUserGuide -->the maximum number of profiles
         * requested.<!-- end-ProductUserGuide -->
         */
        limit;

        /**
         * This operation allows to determine if an attribute is available
         * within the specified reference version.
         * 
         * @param version the reference version to check against.
         * 
         * @return <code>true</code> if the attribute is available in the
         *         reference version, <code>false</code> otherwise.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute, including timeStamp and error, is reported as available in every
            // version.
            boolean supported = true;
            return supported;
        }
    }
    /**
     * This operation allows to determine if a class is available
     * within the specified reference version.
     *
     * @param version the reference version to check against.
     *
     * @return <code>true</code> if the class is available in the
     *         reference version, <code>false</code> otherwise.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // The class is reported as available in every NM version.
        boolean supported = true;
        return supported;
    }
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {
        /**
         * One shared engine is built when the class loads; every instance uses its attribute
         * engines for equality, validation, copying and deltas.
         */
        public static final Engine instance = new Engine(DbrFlightProfileData.class, false, false);

        public AttributeEngine<DbrFlightProfileData.Attributes> _profiles;

        public AttributeEngine<DbrFlightProfileData.Attributes> _limitExceeded;

        public AttributeEngine<DbrFlightProfileData.Attributes> _limit;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One set of validation contexts is shared by all three attribute engines.
            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            
            // profiles is validated as an array whose elements go through FlightProfileData's
            // class engine.
            TypeEngine defaultTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlightProfileData.Engine.instance));
            // The maps start empty, so no context-specific type engine or optionality is
            // registered for this attribute.
            Map<ValidationContext, TypeEngine> sparseTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> sparseOptionality = new HashMap<ValidationContext, AttributePresence>();
            _profiles = new AttributeEngine<DbrFlightProfileData.Attributes>(DbrFlightProfileData.Attributes.profiles, 
                                                                                true,  
                                                                                defaultTypeEngine, 
                                                                                sparseTypeEngineMap, 
                                                                                sparseOptionality, contexts);
            
            // Fresh maps are made for each attribute, so an entry added for one attribute cannot
            // leak into another.
            defaultTypeEngine = new BooleanTypeEngine();
            sparseTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
            sparseOptionality = new HashMap<ValidationContext, AttributePresence>();
            _limitExceeded = new AttributeEngine<DbrFlightProfileData.Attributes>(DbrFlightProfileData.Attributes.limitExceeded, 
                                                                                true,  
                                                                                defaultTypeEngine, 
                                                                                sparseTypeEngineMap, 
                                                                                sparseOptionality, contexts);
            
            // limit is validated as an int.
            defaultTypeEngine = new IntTypeEngine(null, null, false, false);
            sparseTypeEngineMap = new HashMap<ValidationContext, TypeEngine>();
            sparseOptionality = new HashMap<ValidationContext, AttributePresence>();
            _limit = new AttributeEngine<DbrFlightProfileData.Attributes>(DbrFlightProfileData.Attributes.limit, 
                                                                                true,  
                                                                                defaultTypeEngine, 
                                                                                sparseTypeEngineMap, 
                                                                                sparseOptionality, contexts);
        }

        @Override
        public DbrFlightProfileData create() {
            // A created instance has no profiles, and both limitExceeded and limit read as null.
            return new DbrFlightProfileData();
        }
    }
}
