package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *
 * The period of validity and/or usage scope of the
 * provided configuration data file
 *
 */
public class ConfigurationValidity implements ModelClass {

	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId(), compared against o's type id in delta, and used as the key for
	 * the class delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_ConfigurationValidity"; //$NON-NLS-1$

	/**
	 * The type identity for this class
	 *
	 * @return TYPE_ID
	 * @see #TYPE_ID
	 */
	public String typeId () 
    { 
        return TYPE_ID; 
    }

	/**
	 * @return identifier of this instance for use in delta operations
	 */
	public Object deltaId() 
    { 
        // Delta identity is the object reference itself, not any attribute value.
        return this; 
    }

	/**
	 *
	 * @param invokerClass
	 * @return the type id of this class
	 */
	public String typeId(final Class<?> invokerClass) 
    { 
        // The invoker class is ignored and the fixed type id is always returned.
        return typeId(); 
    }

	/**
	 *
	 * identification of the operational time period
	 *
	 */
	private Period _period;
	/**
	 *
	 * set the value of attribute {@link #_period}
	 *
	 */
	public void setPeriod( final Period pval ) {
		_period = pval;
	}
	/**
	 * @return the value of attribute {@link #_period}
	 */
	public Period getPeriod() {
		return _period;
	}

	/**
	 *
	 * textual identifier of the configuration
	 *
	 */
	private String _configurationId;
	/**
	 *
	 * set the value of attribute {@link #_configurationId}
	 *
	 */
	public void setConfigurationId( final String pval ) {
		_configurationId = pval;
	}
	/**
	 * @return the value of attribute {@link #_configurationId}
	 */
	public String getConfigurationId() {
		return _configurationId;
	}

	/**
	 *
	 * provider of the relevant configuration information
	 *
	 */
	private DataSource _dataSource;
	/**
	 *
	 * set the value of attribute {@link #_dataSource}
	 *
	 */
	public void setDataSource( final DataSource pval ) {
		_dataSource = pval;
	}
	/**
	 * @return the value of attribute {@link #_dataSource}
	 */
	public DataSource getDataSource() {
		return _dataSource;
	}


	@Override
    public int hashCode() {
        // The hash never depends on field values, so it stays consistent with the deep equals
        // below even after setters change an instance that is already stored in a hash-based
        // collection.
        int code = 0;
        return code;
	}

    /**
	 * {@inheritDoc}
	 */
	@Override
    public final boolean equals( final Object o ) 
    {
        // Any ComplexModelObject is accepted, but deepEquals returns true only for the same
        // reference or another ConfigurationValidity whose three attributes match.
        if ( o instanceof ComplexModelObject) {
            // Each call builds a fresh IEM equals context.
            return (deepEquals( (ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM) ));
        }
        else {
            return false;
        }
    }

    /**
     * 'Current' NM version: currently set to deliveries of 24.0
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * validate a complex data object against rules defined in the application profile
	 *
	 * @param role
	 * @return messages any constraint violations on the conent of the object
	 *
     * @see        ModelClass
	 *
	 */
	@Override
    public final ClassTypeValidationError validate( final String role )
    {
        // delegate to explicit version specification variant
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see ModelObject#validate(String, NMVersion)
     */
    @SuppressWarnings("nls")
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        //delegate to explicit role versions
        return (validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version));
    }

    /** @see ModelObject#validate(ValidateContext) */
    @SuppressWarnings("nls")
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        // delegate to explicit version specification variant
        return validate(context, CURRENT_VERSION);
    }


	/**
	 * returns a delta relative to the o object, which is assumed to be
	 * the original value from which this (new) object was produced.
	 * @param o MUST be an input parameter of type {@link ConfigurationValidity}
	 * @return a delta relative object o
     *
	 * @see    ModelObject#delta(ModelObject)
	 */
	@Override
    public final ClassTypeDelta delta( final ModelObject o )
    {
        // defer to variant which allows specification of external policy to use
        return (delta(o, new DeltaContext(ExchangeModelType.IEM)));
	}

    /** @see ModelObject#copy() */
    @Override
    public ConfigurationValidity copy() {
        // Each call uses a fresh IEM copy context, so nothing is shared with other copy
        // operations.
        return deepCopy( new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * compares another object for equality
	 *
	 * @param o object to compare for deep equality
	 * @param  context
	 * @return a boolean indicating whether object o is equal to this object
	 *
     * @see ComplexModelObject#deepEquals(ComplexModelObject,EqualsContext)
	 */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // reference equality is always true
        boolean equals = (this == o);
        if (!equals && o instanceof ConfigurationValidity) {
            final ConfigurationValidity n = (ConfigurationValidity)o;
            // The comparison short-circuits, so the first attribute that differs stops the rest
            // from being compared.
            equals =   (Engine.instance._period.deepEquals(_period, n._period, context))
                    && (Engine.instance._configurationId.deepEquals(_configurationId, n._configurationId, context))
                    && (Engine.instance._dataSource.deepEquals(_dataSource, n._dataSource, context))
                    ;
        }
        return (equals);
	}

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Revisiting an object returns the details stored for it, which may be null when it was
        // valid. The visited check keeps circular references from recursing endlessly.
        if (context.wasVisited(this))
        {
            // immediate return error (may be null) for older contexts which
            // has already validated this object
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // mark this object (as valid) as already visited, so we don't loop where
            // potential circular invalid references exist
            context.setVisited(this);

            // validate recursively and add this object's validation error details
            error = validateClass(context, version);
            // The result is stored so later visits in the same context reuse it instead of
            // validating again.
            context.setVisitedDetails(this, error);
        }
        return (error);
    }

    /** entry point for validating the object's class */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // default OK validation
        ClassTypeValidationError error = null;

        // The version check records an unsupported version but still goes on to validate the
        // attributes. Here isSupportedBy always returns true, so this applies only if a subclass
        // overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // delegate to Engine.ClassEngine for validation of the class's definition
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or named validation errors are produced for this class.
        final String[] emElementErrorsStr = null;

        final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Combines the class-level error and the attribute errors under this type id.
        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
	}

	/**
	 * validate object's attributes - delegate to Engine
	 *
	 * @param version an optional version policy to validate against (for on-the-fly migrations)
	 */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts null and is replaced by each add result in turn.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._configurationId.validate(_configurationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dataSource.validate(_dataSource, context, version));

        return (errors);
	}

	/** @see ModelObject#deepCopy(CopyContext) */
	@Override
    public ConfigurationValidity deepCopy( final CopyContext context)
    {
        final ConfigurationValidity copy = new ConfigurationValidity();
        deepCopyAttributes(copy, context);
		return (copy);
	}

    /**
     * Every attribute is copied through its attribute engine with the same context, rather than by
     * assigning references.
     */
    protected void deepCopyAttributes(final ConfigurationValidity copy, final CopyContext context)
    {
        // attributes
        copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
        copy._configurationId = (String) Engine.instance._configurationId.deepCopy(_configurationId, context);
        copy._dataSource = (DataSource) Engine.instance._dataSource.deepCopy(_dataSource, context);

    }

    /**
	 * returns a delta relative to the o object, which is assumed to be
	 * the original 'old' value from which this (new) object was produced,
     * delegating for deltas of individual attributes to the Engine.
     * If any changes, one or more {@link AttributeDelta} objects will be
     * set for the list of changes relative to the previous version of this
     * object (represented by o).<br>
     * Adapted for policy support of specific delta algorithm per attribute.
	 *
	 * @param o MUST be an input parameter of type {@link ConfigurationValidity}
	 * @param context the context and policy under which to calculate the delta
	 * @return a delta relative object o
     *
    @see ModelObject#delta(ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
	 */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // immediately return delta for (object pair,context) if previously
        // generated: prevents endless recursion where circular references exist
        // between object graphs
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else 
        {
            // The pair is marked before anything is computed, so a circular path that comes back
            // to the same pair stops at the check above instead of recursing again.
            context.setVisited(identityPair);
            // A null o means this object is new, so only a null delta is produced and no
            // attributes are compared.
            if (o == null) 
            {
                delta = new ClassTypeDelta();

                // add BooleanTypeDelta for new object
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } 
            // check for same type
            else if (!this.typeId().equals(o.typeId())) 
            {
                // if different type send the delta as:  type_id of the new object + its value
                delta = new ClassTypeDelta();

                // add StringTypeDelta for object's typeId
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                // Left holds this object's type id and right holds o's. No attribute
                // deltas are produced when the types differ.
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
			} 
			else 
            {
                // same type - calculate deltas for this class attributes
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((ConfigurationValidity) o, context);
				// A null list means no compared attribute changed. The delta then stays null and
				// the caller gets null rather than an empty delta.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					// The type id is set only in the same-type case, together with the attribute
					// deltas.
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
            }

            // if we generated any delta, mark it as visited for future invocations in the current
            // and future contexts
			if (delta != null) 
            {
                // Only non-null deltas are stored. For an unchanged pair the visited mark stays
                // set, but no details are recorded.
                context.setVisitedDetails(identityPair, delta);
			}
        }
        return (delta);
	}

    /**
     * Calculate deltas for each attribute of this class delegating to
     * specific Engine Attribute instances to perform the calculation.<br>
     * Adapted for policy support of specific delta algorithm per attribute.
     *
     * @param that the object being warped to/from
     * @param context the delta context <tt>that</tt> pair under evaluation
     * @return List of deltas, null if attribute values are the same
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(final ConfigurationValidity that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy registered under TYPE_ID, all three attributes are compared. With a
        // policy, only the attributes it contains are compared, each with its own algorithm, and
        // changes to the others are not reported.
        if (classPolicy == null)
        {
            // calculate deltas without any policy in mind (for all attributes)
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._configurationId.delta(_configurationId, that._configurationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dataSource.delta(_dataSource, that._dataSource, context));
        }
        else
        {
            // calculate deltas using the delta algorithm defined for the policy when attribute contained
            if (classPolicy.containsAttribute(Attributes.period))
            {
                // Each attribute contained in the policy is compared with the algorithm the policy
                // maps to it.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.configurationId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._configurationId.delta(_configurationId, that._configurationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dataSource))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataSource);
                deltas = AttributeEngine.add(deltas, Engine.instance._dataSource.delta(_dataSource, that._dataSource, algorithm, context));
            }
        }

        return (deltas);
    }

    /**
     * enumeration of class attributes and their versions
     *
     */
    public enum Attributes implements Versioned {
        /**
         * These constants are the keys used to look up per-attribute delta algorithms in a
         * ClassDeltaPolicy and to build each attribute engine.
         */
        period,
        configurationId,
        dataSource;

        /** @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion) */
        public boolean isSupportedBy(final NMVersion version)
        {
            // return true for all versions
            return (true);
        }
    }

    /** @see Versioned#isSupportedBy(NMVersion) */
    public boolean isSupportedBy(final NMVersion version)
    {
        // return true for all versions
        return (true);
    }

    /**
     * class mappings of attributes to settings and ClassEngine attributes Engine
     * determination
     *
     */
	public static class Engine extends ClassEngine {
		/**
		 * The attribute engine fields stay null until initialise() assigns them. Every attribute
		 * operation in the outer class dereferences them through this instance.
		 */
		public final static Engine instance = new Engine(ConfigurationValidity.class,false,false);
		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _configurationId;
		public AttributeEngine<Attributes> _dataSource;
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
        @Override
		public ConfigurationValidity create() {
			return (new ConfigurationValidity());
		}

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise() {
            // Superclass initialisation runs before the attribute engines are assigned.
            super.initialise();

            // The same set instance is passed to all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            // attribute _period
            TypeEngine engine_period = new ClassTypeEngine(Period.Engine.instance);
            // The context maps are left empty, so no per-context type engine or presence rule is
            // registered for this attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engine_period_ctxts = new HashMap<>();
            // context validation optionality:
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> period_optionalities = new HashMap<>();
            this._period =
                    new AttributeEngine<Attributes>(Attributes.period, false,
                                                    engine_period, engine_period_ctxts, period_optionalities, affectingContexts);

            // attribute _configurationId
            TypeEngine engine_configurationId = new  TypedefTypeEngine(ConfigurationIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engine_configurationId_ctxts = new HashMap<>();
            // context validation optionality:
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> configurationId_optionalities = new HashMap<>();
            // The configuration id uses ConfigurationIdEngine, not ConfigurationIdFilterEngine.
            this._configurationId =
                    new AttributeEngine<Attributes>(Attributes.configurationId, false,
                                                    engine_configurationId, engine_configurationId_ctxts, configurationId_optionalities, affectingContexts);

            // attribute _dataSource
            TypeEngine engine_dataSource = new EnumTypeEngine(DataSource.Engine.instance);
            // The data source is validated and compared through the DataSource enum engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engine_dataSource_ctxts = new HashMap<>();

            // context validation optionality:
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> dataSource_optionalities = new HashMap<>();
            this._dataSource =
                    new AttributeEngine<Attributes>(Attributes.dataSource, false,
                                                    engine_dataSource, engine_dataSource_ctxts, dataSource_optionalities, affectingContexts);

        }
	}
}
