package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Provides the verifications, identification code, etc of an AUP.
 * 
 */
public final class AupHeader extends EnvObjectHeader
{
    /**
     * Fixed serial form version; changing the field layout without changing this breaks reading
     * instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Type identifier returned by typeId() and used as the key for looking up this class's delta
     * policy in deltaAttributes.
     */
    public static final String TYPE_ID = "airspace_fua_AupHeader";
    
    /** Type of Attributes for AupHeaders. */
    public static enum Attributes implements Versioned
    {
        /** The uuid of this instance. */
        uuid,
        /** The uid of this instance. */
        uid,
        /** The AUP identifier as defined in the Flight Plan Field 18 STS parameter. */
        businessId,
        /** If true, this indicate that an update (a segment has been added, removed or modified, or its time extended). */
        update,
        /** AMC identifier. */
        amcId,
        /** Validity of the AUP. */
        validity,
        /** Represents the lifecycle of an AUP. */
        status,
        /** Optional country name or the AUP. */
        remark,    
        /** Whether the associated AUP is for a P3 AmcUnit. */
        p3,
        /** Date and time of the last update performed by the last user. */
        lastUpdate;
    
        /**
         * Every attribute is accepted by every NMVersion; no attribute is filtered by version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }       
    } 

    /** AUP identifier. */
    private String _businessId;
    /** If true, this indicate that an AUP update has been requested. */
    private boolean _update;
    /** Null indicator. */
    private boolean _updateNull = true;
    /** AMC identifier. */
    private UnitHeader _amcId;
    /** The validity of the AUP. */
    private DateTimePeriod _validity;
    /** Represents the lifecycle of an AUP. */
    private AupStatus _status;
    /** Optional country name or the AUP. */
    private String _remark;
    /** Whether the associated AUP is for a P3 AmcUnit. */
    private boolean _p3;
    /** Null indicator. */
    private boolean _p3Null = true;
    /** Date and time of the last update performed by the last user. */
    private long _lastUpdate;
    /** Null indicator. */
    private boolean _lastUpdateNull = true;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The header itself is its delta identity, so two headers are matched for delta purposes by
     * whatever equality the supertype defines on it.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Calls made from this class or from its direct superclass both resolve to this type id,
        // so inherited code that asks on behalf of the superclass still sees the AUP header type.
        // Any other invoker class falls back to the supertype's answer.
        return (invokerClass == AupHeader.class || invokerClass == AupHeader.class.getSuperclass()) ? TYPE_ID :
                super.typeId(invokerClass);
    }

    /**
     * Sets the AUP Identifier as defined in the Flight Plan Field 18 STS parameter.
     * @param businessId the AUP Identifier
     */
    public void setBusinessId(final String businessId)
    {
        _businessId = businessId;
    }

    /**
     * Gets the AUP Identifier as defined in the Flight Plan Field 18 STS parameter.
     * @return the AUP Identifier
     */
    public String getBusinessId()
    {
        return _businessId;
    }
    
    /**
     * Sets the Update flag.
     * @param update the Update flag
     */
    public void setUpdate(final boolean update)
    {
        _update = update;
        // Setting a value also marks it as defined; without this the getter would keep throwing.
        _updateNull = false;
    }

    /**
     * Gets the Update flag.
     * @return the Update flag
     */
    public boolean getUpdate()
    {
        // The flag starts out null. Reading it before setUpdate, or after setUpdateNull, throws
        // instead of returning a default false.
        if (_updateNull)
        {
            throw new UndefinedPrimitiveFieldException("update");
        }
        return _update;
    }

    /**
     * Sets the value NULL to the Update flag.
     */
    public void setUpdateNull()
    {
        // Only the indicator is raised; the previous value stays in the field and is still copied
        // by deepCopyAttributes, but getUpdate no longer exposes it.
        _updateNull = true;
    }

    /**
     * Verifies whether the Update flag is NULL.
     * @return true if the Update flag is NULL
     */
    public boolean isUpdateNull()
    {
        return _updateNull;
    }

    /**
     * Sets the AupAMC identifier.
     * @param amcId the AupAMC identifier
     */
    public void setAmcId(final UnitHeader amcId)
    {
        _amcId = amcId;
    }

    /**
     * Gets the AupAMC identifier.
     * @return the AupAMC identifier
     */
    public UnitHeader getAmcId()
    {
        return _amcId;
    }
    
    /**
     * Sets the time period during which the AUP is valid.
     * @param validity the validity time period
     */
    public void setValidity(final DateTimePeriod validity)
    {
        _validity = validity;
    }

    /**
     * Gets the time period during which the AUP is valid.
     * @return the validity time period
     */
    public DateTimePeriod getValidity()
    {
        return _validity;
    }
    
    /**
     * Sets the status of the AUP.
     * @param status the status
     */
    public void setStatus(final AupStatus status)
    {
        _status = status;
    }

    /**
     * Gets the status of the AUP.
     * @return the status
     */
    public AupStatus getStatus()
    {
        return _status;
    }
    
    /**
     * Sets the optionnal country name.
     * @param remark Optionnal country name
     */
    public void setRemark(final String remark)
    {
        _remark = remark;
    }

    /**
     * Gets the optionnal country name.
     * @return Optionnal country name
     */
    public String getRemark()
    {
        return _remark;
    }
    
    /**
     * Sets the field precising if the current AUP is for CONV or P3 AmcUnit.
     * @param p3 whether the associated AUP is for a P3 AmcUnit
     */
    public void setP3(final boolean p3)
    {
        _p3 = p3;
        _p3Null = false;
    }

    /**
     * Gets the field precising if the current AUP is for CONV or P3 AmcUnit.
     * @return whether the associated AUP is for a P3 AmcUnit
     */
    public boolean getP3()
    {
        // Like update, p3 starts null, so a fresh header throws here until setP3 is called.
        if (_p3Null)
        {
            throw new UndefinedPrimitiveFieldException("p3");
        }
        return _p3;
    }

    /**
     * Sets the value NULL to the field precising if the current AUP is for CONV or P3 AmcUnit.
     */
    public void setP3Null()
    {
        // Leaves the old boolean in place; only the indicator decides whether it counts.
        _p3Null = true;
    }

    /**
     * Verifies whether the field precising if the current AUP is for CONV or P3 AmcUnit is NULL.
     * @return true if the field precising if the current AUP is for CONV or P3 AmcUnit is NULL
     */
    public boolean isP3Null()
    {
        return _p3Null;
    }
    
    /**
     * Sets the date and time of the last update performed by the user.
     * @param lastUpdate the date and time of the last update performed by the user
     */
    public void setLastUpdate(final long lastUpdate)
    {
        _lastUpdate = lastUpdate;
        _lastUpdateNull = false;
    }

    /**
     * Gets the date and time of the last update performed by the user.
     * @return the date and time of the last update performed by the user
     */
    public long getLastUpdate()
    {
        // lastUpdate starts null, so a zero timestamp is never returned just because no value was
        // set.
        if (_lastUpdateNull)
        {
            throw new UndefinedPrimitiveFieldException("lastUpdate");
        }
        return _lastUpdate;
    }

    /**
     * Sets the value NULL to the date and time of the last update performed by the user.
     */
    public void setLastUpdateNull()
    {
        _lastUpdateNull = true;
    }

    /**
     * Verifies whether the date and time of the last update performed by the user is NULL.
     * @return true if the date and time of the last update performed by the user is NULL
     */
    public boolean isLastUpdateNull()
    {
        return _lastUpdateNull;
    }

    @Override
    public int hashCode()
    {
        // Only the supertype's fields feed the hash. The AUP-specific fields never change it, so
        // headers that differ only in those fields share a hash code.
        final int code = super.hashCode();
        return code;
    }

    @Override
    public AupHeader copy()
    {
        // A plain copy is a deep copy made under the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The same instance is equal at once, without comparing any attributes.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context))
        {
            // If the supertype reports a match but the other object is not an AupHeader, the
            // result stays false.
            if (o instanceof AupHeader)
            {
                final AupHeader that = (AupHeader)o;
                // Primitive attributes are compared together with their null indicators, so an
                // unset flag and an explicit false are not treated as the same value.
                equals = Engine.instance._businessId.deepEquals(_businessId, that._businessId, context)
                    && Engine.instance._update.deepEquals(_update, _updateNull, that._update, that._updateNull, context)
                    && Engine.instance._amcId.deepEquals(_amcId, that._amcId, context)
                    && Engine.instance._validity.deepEquals(_validity, that._validity, context)
                    && Engine.instance._status.deepEquals(_status, that._status, context)
                    && Engine.instance._remark.deepEquals(_remark, that._remark, context)
                    && Engine.instance._p3.deepEquals(_p3, _p3Null, that._p3, that._p3Null, context)
                    && Engine.instance._lastUpdate
                            .deepEquals(_lastUpdate, _lastUpdateNull, that._lastUpdate, that._lastUpdateNull, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Each object is validated at most once per context. A second visit returns the stored
        // result, which also stops a reference cycle from recursing forever.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its attributes are validated. A cycle that leads
            // back here during validation sees the visit, not a fresh validation.
            context.setVisited(this);
            error = validateClass(context, version);
            // Records the outcome, which may be null, so later visits reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
            final NMVersion version)
    {
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level or named validation errors, only supertype and
        // attribute errors.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
                typeId(), 
                error, 
                attributeValidationErrorList, 
                emElementErrorsStr, 
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context,
            final NMVersion version)
    {
        // Starts empty; AttributeEngine.add collects each attribute's result in the same order as
        // the Attributes enum.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._businessId
                .validate(_businessId, context, version));
        // Boolean and timestamp attributes pass their null indicator so a required-but-unset value
        // can be reported.
        errors = AttributeEngine.add(errors, Engine.instance._update
                .validate(_update, _updateNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._amcId
                .validate(_amcId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._validity
                .validate(_validity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._status
                .validate(_status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._remark
                .validate(_remark, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._p3
                .validate(_p3, _p3Null, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate
                .validate(_lastUpdate, _lastUpdateNull, context, version));
        return errors;
    }

    @Override
    public AupHeader deepCopy(final CopyContext context)
    {
        final AupHeader copy = new AupHeader();
        // Supertype attributes are copied first, then this class's own fields.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final AupHeader copy, final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._businessId = (String) Engine.instance._businessId
                .deepCopy(_businessId, context);
        // Primitives are copied by value, and each one together with its null indicator. Copying
        // the value alone would turn an unset field into a defined one holding a stale value.
        copy._update = _update;
        copy._updateNull = _updateNull;
        copy._amcId = (UnitHeader) Engine.instance._amcId
                .deepCopy(_amcId, context);
        copy._validity = (DateTimePeriod) Engine.instance._validity
                .deepCopy(_validity, context);
        copy._status = (AupStatus) Engine.instance._status
                .deepCopy(_status, context);
        copy._remark = (String) Engine.instance._remark
                .deepCopy(_remark, context);
        copy._p3 = _p3;
        copy._p3Null = _p3Null;
        copy._lastUpdate = _lastUpdate;
        copy._lastUpdateNull = _lastUpdateNull;
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Deltas are memoised per (this, other) pair. A pair already seen returns its stored
        // delta, which keeps cyclic object graphs from looping.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // The other side is missing: this is reported only as a null delta, left not null and
            // right null, with no attribute comparison.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds because the other object reports the same type id as this final
                // class.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AupHeader) o, context);
                // A null list means no attribute differs, and the overall delta then stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored in the context; an identical pair leaves nothing
            // recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            final AupHeader that,
            final DeltaContext context)
    {
        // Supertype attribute deltas come first, and this class's attributes are appended after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy registered for this type, every attribute is compared using each
        // engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._businessId
                    .delta(_businessId, that._businessId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._update
                    .delta(_updateNull ? null : _update, that._updateNull ? null : that._update, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._amcId
                    .delta(_amcId, that._amcId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._validity
                    .delta(_validity, that._validity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status
                    .delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._remark
                    .delta(_remark, that._remark, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._p3
                    .delta(_p3Null ? null : _p3, that._p3Null ? null : that._p3, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate
                    .delta(_lastUpdateNull ? null : _lastUpdate, that._lastUpdateNull ? null : that._lastUpdate, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each one using the
            // algorithm the policy assigns to it. Attributes left out of the policy never produce
            // a delta.
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.businessId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
                deltas = AttributeEngine.add(deltas, Engine.instance._businessId
                        .delta(_businessId, that._businessId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.update))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.update);
                deltas = AttributeEngine.add(deltas, Engine.instance._update
                        .delta(_updateNull ? null : _update, that._updateNull ? null : that._update, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.amcId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);
                deltas = AttributeEngine.add(deltas, Engine.instance._amcId
                        .delta(_amcId, that._amcId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.validity))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validity);
                deltas = AttributeEngine.add(deltas, Engine.instance._validity
                        .delta(_validity, that._validity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.status))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status
                        .delta(_status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.remark))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas = AttributeEngine.add(deltas, Engine.instance._remark
                        .delta(_remark, that._remark, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.p3))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.p3);
                deltas = AttributeEngine.add(deltas, Engine.instance._p3
                        .delta(_p3Null ? null : _p3, that._p3Null ? null : that._p3, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate
                        .delta(_lastUpdateNull ? null : _lastUpdate, that._lastUpdateNull ? null : that._lastUpdate, algorithm, context));
            }
        }
        return deltas;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * Engine describing the attributes of an AupHeader.
     */
    public static final class Engine extends EnvObjectHeader.Engine
    {
        /**
         * The single shared engine for this class. The flags mark the class as concrete and final,
         * matching the class declaration.
         */
        public static final Engine instance = new Engine(
                AupHeader.class, false, true);

        public AttributeEngine<AupHeader.Attributes> _businessId;
        
        public AttributeEngine<AupHeader.Attributes> _update;
        
        public AttributeEngine<AupHeader.Attributes> _amcId;

        public AttributeEngine<AupHeader.Attributes> _validity;
        
        public AttributeEngine<AupHeader.Attributes> _status;
        
        public AttributeEngine<AupHeader.Attributes> _remark;
        
        public AttributeEngine<AupHeader.Attributes> _p3;

        public AttributeEngine<AupHeader.Attributes> _lastUpdate;
        
        protected Engine(
                final Class<?> type,
                final boolean isAbstract,
                final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The supertype's attribute engines are set up before this class adds its own.
            super.initialise();
            // One affecting-context set is shared by all attributes of this class. The contextual
            // engine and optionality maps are fresh and empty for each attribute, so there are no
            // per-context overrides.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new TypedefTypeEngine(AUPIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _businessId = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.businessId, 
                    true, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);
            
            // A new map is created for each attribute, so no two attribute engines share the same
            // map instance.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // update is the only attribute here built with false as its second argument; every
            // other attribute passes true.
            _update = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.update, 
                    false, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);
            
            defaultEngine = new ClassTypeEngine(UnitHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _amcId = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.amcId, 
                    true, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);
        
            defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _validity = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.validity, 
                    true, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);
            
            defaultEngine = new EnumTypeEngine(AupStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _status = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.status, 
                    true, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                            null, 
                            null, 
                            false, 
                            false,
                            null,
                            null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _remark = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.remark, 
                    true, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _p3 = new AttributeEngine<AupHeader.Attributes>(
                    AupHeader.Attributes.p3, 
                    true, 
                    defaultEngine, 
                    contextualEngines,
                    contextualOptionality, 
                    affectingContexts);
            

            // The timestamp is held as a long but validated and compared through the date-time
            // typedef engine.
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _lastUpdate = new AttributeEngine<AupHeader.Attributes>(
                            AupHeader.Attributes.lastUpdate, 
                            true, 
                            defaultEngine, 
                            contextualEngines,
                            contextualOptionality, 
                            affectingContexts);
        }
        
        /**
         * Factory used by the engine to build an empty header. All primitive attributes start in
         * the null state.
         */
        @Override
        public AupHeader create()
        {
            return new AupHeader();
        }
    }
}
