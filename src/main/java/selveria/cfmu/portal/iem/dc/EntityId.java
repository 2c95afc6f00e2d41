package selveria.cfmu.portal.iem.dc;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
 * Class representation for Entity Identification.<p/>
 */
public
class EntityId
    implements ModelClass
{
    /** Serial UID. */
    private static final long   serialVersionUID = 1;
    /** Internal type identifier for this class. */
    public static final String  TYPE_ID          = "portal_dc_EntityId";

    /** Entity type as an enumerated type. */
    private EntityType  _type;
    /** Entity's unique identifier. */
    private String      _uniqueId;
    /** Entity's business identifier. */
    private String      _bid;
    /** Entity's ANU identifier. */
    private String      _anuId;

    /**
     * Returns the type id of the class type for instances of this object.<p/>
     * 
     * @return The type id of this instance.
     */
    @Override
    public
    String   typeId ()
    {
        return TYPE_ID ;
    }

    public
    Object deltaId() {
        // The object itself serves as its delta identity.
        return this ;
    }
    
    /**
     * Returns the type id of the specified base type for instances of this
     *  object.<p/>
     * 
     * @param  objClass The base class to determine the type id for.
     * 
     * @return The appropriate type id.
     */
    @Override
    public
    String   typeId (final Class<?> objClass)
    {
        // The requested base class is ignored, so every base resolves to TYPE_ID.
        return typeId() ;
    }

    /**
     * Sets the Entity type.<p/>
     * 
     * @param type the type to set.
     */
    public void setType (final EntityType type) {this._type = type;}

    /**
     * Returns the Entity type.<p/>
     * 
     * @return Returns the type.
     */
    public EntityType getType () {return _type;}

    /**
     * Sets the Entity's unique identifier.<p/>
     * 
     * @param id the id to set.
     */
    public void setUniqueId (final String id) {this._uniqueId = id;}

    /**
     * Returns the Entity's unique identifier.<p/>
     * 
     * @return Returns the id.
     */
    public String getUniqueId () {return _uniqueId;}

    /**
     * Sets the business identifier.<p/>
     * 
     * @param bizId the bizId to set.
     */
    public void setBid (final String bizId) {this._bid = bizId;}

    /**
     * Returns the business identifier.<p/>
     * 
     * @return Returns the bizId.
     */
    public String getBid () {return _bid;}

    /**
     * Sets the ANU identifier.<p/>
     * 
     * @param anuId the anuId to set.
     */
    public void setAnuId (final String anuId) {this._anuId = anuId;}

    /**
     * Returns the ANU identifier.<p/>
     * 
     * @return Returns the anuId.
     */
    public String getAnuId () {return _anuId;}

    /**
     * @see java.lang.Object#hashCode()
     */
    public
    int  hashCode ()
    {
        // Only _uniqueId feeds the hash, so instances that differ just in type, bid or anuId
        // collide. A null unique id contributes 0.
        int code = 0 ;
        int shift = 0 ;
        code += ((_uniqueId == null) ? 0 : _uniqueId.hashCode()) << shift ;
        shift += (4) ;

        return  (code) ;
    }

    /**
     * Equality test.<p/>
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final
    boolean equals (final Object o)
    {
        // Null and any object that is not a ComplexModelObject are unequal. Otherwise deepEquals
        // decides: it is true only for this same reference, or for another EntityId whose four
        // attributes compare equal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)) ;
        }
        return false ;
    }


    /**
     * Constant referring to the current NM version used for validation.<p/>
     */
    private static final NMVersion  CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0}) ;

    /**
     * Validate me.<p/>
     * 
     * This validates to the current version of the NM/IEM.
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(java.lang.String)
     */
    @Override
    public final
    ClassTypeValidationError  validate (final String  contextId)
    {
        // The overloads without a version validate against CURRENT_VERSION.
        return validate(contextId, CURRENT_VERSION) ;
    }

    /**
     * Validate me.<p/>
     * 
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(java.lang.String, NMVersion)
     */
    @Override
    public final
    ClassTypeValidationError  validate (final String                contextId,
                                        final NMVersion  nmVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            contextId),
                        nmVersion) ;
    }

    /**
     * Validate me.<p/>
     * 
     * This validates to the current version of the NM/IEM.
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    @Override
    public
    ClassTypeValidationError  validate (final ValidateContext  context)
    {
        return validate(context, CURRENT_VERSION) ;
    }

    /**
     * Calculate the 'delta' between me and the specified other object.<p/>
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject)
     */
    @Override
    public final
    ClassTypeDelta  delta (final ModelObject  that)
    {
        return  delta(that, new DeltaContext(ExchangeModelType.IEM)) ;
    }

    /**
     * Copy me.<p/>
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#copy()
     */
    @Override
    public
    selveria.cfmu.portal.iem.dc.EntityId  copy ()
    {
        return  deepCopy(new CopyContext(ExchangeModelType.IEM)) ;
    }

    /**
     * Test for deep equality over all attributes.<p/>
     *
     * @param   that    The other object to be tested for deep equality.
     * @param   context     Context to support the deep equality algorithm.
     * @return  true if this and the specified 'that' are deeply equal; false, otherwise.
     */
    @Override
    public
    boolean  deepEquals (final ComplexModelObject  that,
                         final EqualsContext       context)
    {
        boolean equals = (this == that) ;
        if (!equals && (that instanceof selveria.cfmu.portal.iem.dc.EntityId)) {
            final selveria.cfmu.portal.iem.dc.EntityId  other = (selveria.cfmu.portal.iem.dc.EntityId) that ;
            equals = (Engine.instance._type.deepEquals(_type, other._type, context)) &&
                    (Engine.instance._uniqueId.deepEquals(_uniqueId, other._uniqueId, context)) &&
                    (Engine.instance._bid.deepEquals(_bid, other._bid, context)) &&
                    (Engine.instance._anuId.deepEquals(_anuId, other._anuId, context)) ;
        }
        return  (equals) ;
    }
    

    /**
     * Validate me.<p/>
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion)
     */
    @Override
    public
    ClassTypeValidationError  validate (final ValidateContext  context,
                                        final NMVersion        nmVersion)
    {
        ClassTypeValidationError  error = null ;
        // This object is marked visited before validateClass runs, so a reference cycle leading
        // back here ends the walk. A later visit returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this) ;
        } else {
            context.setVisited(this) ;
            error = validateClass(context, nmVersion) ;
            context.setVisitedDetails(this, error) ;
        }
        return  error ;
    }

    /**
     * Validate my specific attributes and  validate my components.<p/>
     * 
     * @param context The current validation context.
     * @param nmVersion The version of the NM.
     * @return A {@link ClassTypeValidationError} which is NULL if there are
     *         no validation errors for this object.
     */
    protected
    ClassTypeValidationError  validateClass (final ValidateContext  context,
                                             final NMVersion  nmVersion)
    {
        ClassTypeValidationError  error = null ;
        // An override of isSupportedBy that returns false records nmVersion.format(3) as the
        // unsupported version.
        if (!isSupportedBy(nmVersion)) {
           error = new ClassTypeValidationError() ;
           error.setUnsupportedVersion(nmVersion.format(3)) ;
        }

        // Attribute errors are gathered even when the version is unsupported, so both can appear
        // in one result.
        final List<AttributeValidationError>  attributeValidationErrorList = validateAttributes(context, nmVersion) ;

        // This class has no element or extra validation errors to report, so both are passed as
        // null.
        final String[]                                  emElementErrorsStr = null ;
        final Map<String, List<ValidationError>>    validationErrorsStr = null ;

        // Per the javadoc, null comes back when there is neither a class error nor any attribute
        // error.
        return  ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr) ;
    }

    /**
     * Validate my attributes.<p/>
     *
     * @param context The current validation context.
     * @param nmVersion The version of the NM.
     * @return List of errors, or NULL if no errors.
     */
    private List<AttributeValidationError>  validateAttributes (final ValidateContext  context,
                                                                final NMVersion  nmVersion)
    {
        // The list starts null and, per the contract above, stays null when all four checks pass.
        List<AttributeValidationError>  errors = null ;
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, nmVersion)) ;
        errors = AttributeEngine.add(errors, Engine.instance._uniqueId.validate(_uniqueId, context, nmVersion)) ;
        errors = AttributeEngine.add(errors, Engine.instance._bid.validate(_bid, context, nmVersion)) ;
        errors = AttributeEngine.add(errors, Engine.instance._anuId.validate(_anuId, context, nmVersion)) ;

        return  (errors) ;
    }

    /**
     * Return a deep copy of this instance in the given copy context. <p/>
     * 
     * @param  context The current copy context.
     * @return A copy of this instance.
     */
    @Override
    public
    EntityId  deepCopy (final CopyContext  context)
    {
        // Copying into a fresh instance through deepCopyAttributes lets a subclass reuse the
        // attribute copy on its own target.
        final EntityId  entity = new EntityId() ;
        deepCopyAttributes(entity, context) ;
        return entity ;
    }

    /** 
     * Copy attributes to the given target instance.<p/>
     * 
     * @param target  the target instance to copy into (may be sub-class).
     * @param context The current copy context.
     */
    protected
    void  deepCopyAttributes (final EntityId  target, final CopyContext  context)
    {
        // Each attribute is copied by its own engine with the shared context. The casts rely on
        // each engine returning the attribute's own type.
        target._type = (EntityType) Engine.instance._type.deepCopy(_type, context) ;
        target._uniqueId = (String) Engine.instance._uniqueId.deepCopy(_uniqueId, context) ;
        target._bid = (String) Engine.instance._bid.deepCopy(_bid, context) ;
        target._anuId = (String) Engine.instance._anuId.deepCopy(_anuId, context) ;
    }

    /**
     * Calculate the 'delta' between me and the specified other object.<p/>
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public
    ClassTypeDelta  delta (final ModelObject                       that,
                           final DeltaContext        context)
    {
        ClassTypeDelta  delta = null ;

        // Pairs are tracked by identity, so a cycle back to the same two objects reuses the
        // recorded result instead of recursing.
        final IdentityPair<ModelObject>  identityPair = new IdentityPair<ModelObject>(this, that) ;
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair) ;
        } else {
            context.setVisited(identityPair) ;

            // A null other side yields only a null-flag delta: left false because this object
            // exists, right true.
            if (that == null) {
                delta = new ClassTypeDelta() ;
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta() ;
                nullDelta.setLeft(Boolean.FALSE) ;
                nullDelta.setRight(Boolean.TRUE) ;
                delta.setNullDelta(nullDelta) ;
            } else if (!typeId().equals(that.typeId())) {
                // A differing type id is reported alone, and attributes are not compared across
                // types.
                delta = new ClassTypeDelta() ;
                final StringTypeDelta typeIdDelta = new StringTypeDelta() ;
                typeIdDelta.setLeft(typeId()) ;
                typeIdDelta.setRight(that.typeId()) ;
                delta.setTypeIdDelta(typeIdDelta) ;
            } else {
                // The cast assumes that anything reporting this TYPE_ID is an EntityId.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((selveria.cfmu.portal.iem.dc.EntityId) that, context) ;

                // A null list means no attribute differs, and delta then stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta() ;
                    delta.setTypeId(typeId()) ;
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()] ;
                    attributeDeltaList.toArray(attributeDeltas) ;
                    delta.setAttributeDeltas(attributeDeltas) ;
                }
            }

            // Only a found difference is recorded. An equal pair is still marked visited, so it is
            // not compared again.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta) ;
            }
        }

        return  (delta) ;
    }


    /**
     * Do the delta just for my attributes.<p/>
     * 
     *
     * @param that The other object to delta against.
     * @param context The current delta context.
     * @return List of deltas, or NULL if no delta.
     */    
    protected
    List<AttributeDelta>  deltaAttributes (final selveria.cfmu.portal.iem.dc.EntityId   that,
                                           final DeltaContext              context)
    {
        List<AttributeDelta>  deltas = null ;
        
        // When no policy is registered for TYPE_ID, all four attributes are compared with their
        // default algorithms.
        final ClassDeltaPolicy  classPolicy = context.getPolicy(TYPE_ID) ;
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context)) ;
            deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueId, that._uniqueId, context)) ;
            deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context)) ;
            deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, context)) ;
        } else {
            // With a policy, only the attributes it names are compared, each with its own
            // algorithm. Differences in the unnamed attributes yield no delta.
            if (classPolicy.containsAttribute(Attributes.type)) {
                final TypeDeltaAlgorithm  algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type) ;
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context)) ;
            }
            if (classPolicy.containsAttribute(Attributes.uniqueId)) {
                final TypeDeltaAlgorithm  algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uniqueId) ;
                deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueId, that._uniqueId, algorithm, context)) ;
            }
            if (classPolicy.containsAttribute(Attributes.bid)) {
                final TypeDeltaAlgorithm  algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid) ;
                deltas = AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm, context)) ;
            }
            if (classPolicy.containsAttribute(Attributes.anuId)) {
                final TypeDeltaAlgorithm  algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuId) ;
                deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(_anuId, that._anuId, algorithm, context)) ;
            }
        }
        
        return  (deltas) ;
    }

    /**
     * Attributes for the Entity Identification.<p/>
     *
     */
    public static
    enum Attributes
        implements Versioned
    {
        /**
         * These constants key the policy lookups in deltaAttributes, and each one names one
         * attribute engine.
         */
        type,
        uniqueId,
        bid,
        anuId
        ;

        /**
         * Indicate whether this field is supported by the specified version of the EM.<p/>
         *
         * @param nmVersion The version to test against.
         * @return  Always true.
         */
        @Override
        public
        boolean  isSupportedBy (final NMVersion nmVersion)
        {
            // Every attribute is supported in every NM version.
            return  (true) ;
        }
    }

    /**
     * Query whether this class is supported by the specified version of the NM.<p/>
     * 
     * @param  nmVersion The version to test against.
     * @return Always <code>true</code>.
     */
    public
    boolean isSupportedBy (NMVersion  nmVersion)
    {
        // Because this always returns true, validateClass never raises an unsupported-version
        // error for this class.
        return true;
    }

    /**
     * Engine for managing the Entity Identification.<p/>
     *
     */
    public static
    class Engine
            extends ClassEngine
    {
        /** Reference to the singular engine instance for this class. */
        public static final Engine  instance = new Engine(EntityId.class, false, false) ;

        // Attribute engines for this class
        public AttributeEngine<Attributes>  _type ;
        public AttributeEngine<Attributes>  _uniqueId ;
        public AttributeEngine<Attributes>  _bid ;
        public AttributeEngine<Attributes>  _anuId ;

        /**
         * Initialisation constructor.<p/>
         */
        protected
        Engine (final Class<?> type,
                final boolean isAbstract,
                final boolean isFinal)
        {
            // The raw Class cast adapts the wildcard type to the superclass constructor.
            super((Class) type, isAbstract, isFinal) ;
        }

        /**
         * Kick off the initialisation.<p/>
         */
        @Override
        protected
        void  initialise ()
        {
            // The superclass initialisation runs before the attribute engines are built.
            super.initialise() ;

            /*
             * Begin initialisation of the attribute engines.
             */
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext>     affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>() ;

            // The type attribute uses the EntityType enum engine. Its per-context engine and
            // presence maps stay empty, so only the default engine is registered.
            TypeEngine defaultEngine = new EnumTypeEngine(EntityType.Engine.instance) ;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>  engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>() ;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>  optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>() ;
            _type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, engines, optionalities, affectingContexts) ;
            // Each string attribute gets its own default engine and fresh maps. The
            // affectingContexts set is shared by all four attributes.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null) ;
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>() ;
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>() ;
            _uniqueId = new AttributeEngine<Attributes>(Attributes.uniqueId, false, defaultEngine, engines, optionalities, affectingContexts) ;
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null) ;
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>() ;
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>() ;
            _bid = new AttributeEngine<Attributes>(Attributes.bid, false, defaultEngine, engines, optionalities, affectingContexts) ;
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null) ;
            engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>() ;
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>() ;
            _anuId = new AttributeEngine<Attributes>(Attributes.anuId, false, defaultEngine, engines, optionalities, affectingContexts) ;
        }

        /**
         * Generic factory creator for the {@link EntityId} instances.<p/>
         *
         * @see selveria.cfmu.common.em.engine.ClassEngine#create()
         */
        @Override
        public
        EntityId  create ()
        {
            // A new instance has every attribute null.
            return  (new EntityId()) ;
        }
    }
}
