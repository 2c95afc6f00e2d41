package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * AIXM 5.1 PropertySet FUARestrictionActivation
 *
 * The FUARestrictionActivation property set comprises information about whether the flight restriction is active or inactive,
* as well as a reference to its underlying flight restriction.
 */
public class FUARestrictionActivation
implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Class type identifier
     */
    public static final String TYPE_ID = "aixm51_FUARestrictionActivation";

    public String typeId() {
        return TYPE_ID;
    }
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * The invoker class is ignored; the type id is always TYPE_ID.
     */
    public String typeId(@SuppressWarnings("unused") Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Attribute : active
     */
    private boolean _active;
    /**
     * A primitive cannot hold null, so this flag records "unset"; it starts true, so a fresh
     * instance has no value for active.
     */
    private boolean _activeNull = true;

    /**
     * Set value for active
     * @param _active value
     */
    public void setActive( boolean _active )
    {
        this._active = _active;
        this._activeNull = false;
    }

    /**
     * Get value for active
     * @return active
     */
    public boolean getActive()
    {
        // Callers must check isActiveNull first, because an unset value throws instead of
        // returning a default false.
        if ( this._activeNull) {
            throw new UndefinedPrimitiveFieldException("active");
        }
        return this._active;
    }

    /**
     * Sets active to null.
     */
    public void setActiveNull()
    {
        // Only the flag is cleared; the old _active value stays in the field but is never returned
        // while the flag is set.
        this._activeNull = true;
    }

    /**
     * Testing whether active is null.
     */
    public boolean isActiveNull()
    {
        return this._activeNull;
    }

    /**
     * Attribute : isP3
     */
    private boolean _isP3;
    /**
     * Same unset-tracking rule as _activeNull: true until setIsP3 is called.
     */
    private boolean _isP3Null = true;

    /**
     * Set value for isP3
     * @param _isP3 value
     */
    public void setIsP3( boolean _isP3 )
    {
        this._isP3 = _isP3;
        this._isP3Null = false;
    }

    /**
     * Get value for isP3
     * @return isP3
     */
    public boolean getIsP3()
    {
        // Throws when unset; check isIsP3Null first.
        if ( this._isP3Null) {
            throw new UndefinedPrimitiveFieldException("isP3");
        }
        return this._isP3;
    }

    /**
     * Sets isP3 to null.
     */
    public void setIsP3Null()
    {
        // Leaves the stale _isP3 value in place; getIsP3 throws until setIsP3 is called again.
        this._isP3Null = true;
    }

    /**
     * Testing whether isP3 is null.
     */
    public boolean isIsP3Null()
    {
        return this._isP3Null;
    }

    /**
     * Attribute : remark
     */
    private String _remark;
    /**
     * Set value for remark
     * @param _remark value
     */
    public void setRemark( String _remark )
    {
        this._remark = _remark;
    }

    /**
     * Get value for remark
     * @return remark
     */
    public String getRemark()
    {
        return this._remark;
    }

    /**
     * Attribute : theFlightRestriction
     */
    private String _theFlightRestriction;
    /**
     * Set value for theFlightRestriction
     * @param _theFlightRestriction value
     */
    public void setTheFlightRestriction( String _theFlightRestriction )
    {
        this._theFlightRestriction = _theFlightRestriction;
    }

    /**
     * Get value for theFlightRestriction
     * @return theFlightRestriction
     */
    public String getTheFlightRestriction()
    {
        return this._theFlightRestriction;
    }

    /**
     * Returns a constant hash code.
     *
     * @return hash code
     */
    @Override
    public int hashCode()
    {
        // Always zero, so objects that are deep-equal share a hash even after their fields are
        // changed; deepEquals alone tells instances apart.
        int code = 0;
        return code;
    }

    /**
     * Checks if specified object is deeply equal to this instance.
     *
     * @param o object
     *
     * @return <code>true</code> if specified object is deeply equal to this instance
     */
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; deepEquals further
        // requires a FUARestrictionActivation.
        return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * The current NMVersion used for initial validation.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against CURRENT_VERSION, 24.0.0, when no version is given.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates object's state for specified version.
     *
     * @param  role role to validate against
     * @param version NM version to validate against
     *
     * @return error information, <code>null</code> if valid
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validate data's instance in the given validation context using the
     * current NM Version.
     *
     * @param context the {@link ValidateContext} defining current parameters for validation
     *
     * @return the validation error of this class-type {@link ClassTypeValidationError} or <code>null</code>
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Creates a delta between this instance and another object using a default delta context.
     *
     * @param o the delta object
     *
     * @return the delta instance
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Makes deep copy of {@linkplain FUARestrictionActivation} instance.
     *
     * @return deep copied object
     */
    @Override
    public FUARestrictionActivation copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Checks if specified object is deeply equal to this instance.
     *
     * @param o the object to deep compare with this one
     * @param context the equals contex
     *
     * @return <code>true</code> if specified object is deeply equal to this instance
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal without comparing fields; any other class stays unequal.
        boolean equals = this == o;
        if ( !equals && o instanceof FUARestrictionActivation) {
            FUARestrictionActivation that = (FUARestrictionActivation)o;

            // The null flags of the two booleans are passed with their values, so an unset flag
            // and an explicit false are handed to the engine as different inputs.
            equals =
                Engine.instance._active.deepEquals( this._active, this._activeNull, that._active, that._activeNull, context )
                    && Engine.instance._isP3.deepEquals( this._isP3, this._isP3Null, that._isP3, that._isP3Null, context )
                    && Engine.instance._remark.deepEquals( this._remark, that._remark, context )
                    && Engine.instance._theFlightRestriction.deepEquals( this._theFlightRestriction, that._theFlightRestriction, context );
        }

        return equals;
    }

    /**
     * Validate data's instance in the given validation context and against the
     * specified NM Version <code>version</code>.
     *
     * @param context the {@link ValidateContext} defining current parameters for validation
     * @param version of the NM platform against which the object shall be validated
     *
     * @return the validation error of this class-type {@link ClassTypeValidationError} or <code>null</code>
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The visited mark stops endless recursion when an object graph refers back to this
        // instance, and it stops repeat work; a second visit reuses the stored details.
        if ( context.wasVisited( this ) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        } else {
            // Marked before validateClass runs, so a cycle that reaches this object again during
            // its own validation stops here instead of recursing.
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }

        return error;
    }

    /**
     * Specific method which should contain the minimum consistency check for
     * the class in different contexts.
     *
     * @param context the validation context
     * @param version the version of NM to validate against
     *
     * @return the class-type validation error or null if valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this error is only built if a
        // subclass overrides it.
        if ( !isSupportedBy(version) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3) );
        }

        // Attribute errors are collected even when the version is unsupported, so both kinds of
        // error are merged into one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    /**
     * Validates attributes of the instance in the given validation context
     * against the specified NM Version <code>version</code>.
     *
     * @param context specifies validation context
     * @param version of the NM platform against which the object shall be validated
     *
     * @return list of attribute errors if there are any errors, else <code>null</code>
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors,
            Engine.instance._active.validate( this._active, this._activeNull, context, version ) );
        errors = AttributeEngine.add( errors,
            Engine.instance._isP3.validate( this._isP3, this._isP3Null, context, version ) );
        errors = AttributeEngine.add( errors,
            Engine.instance._remark.validate( this._remark, context, version ) );
        errors = AttributeEngine.add( errors,
            Engine.instance._theFlightRestriction.validate( this._theFlightRestriction, context, version ) );

        return errors;
    }

    /**
     * Deeply makes a copy of a class type instance
     *
     * @param context {@link CopyContext} the copy context
     *
     * @return <code>ModelObject</code> copy
     */
    @Override
    public FUARestrictionActivation deepCopy(CopyContext context)
    {
        FUARestrictionActivation copy = new FUARestrictionActivation();

        deepCopyAttributes( copy, context );

        return copy;
    }

    /**
     * Deeply makes a copy of a class type instance
     *
     * @param copy the class-type instance copy
     * @param context {@link CopyContext} the copy context
     */
    protected void deepCopyAttributes(FUARestrictionActivation copy, CopyContext context)
    {
        // The booleans are copied together with their null flags, so an unset value stays unset in
        // the copy.
        copy._active = this._active;
        copy._activeNull = this._activeNull;
        copy._isP3 = this._isP3;
        copy._isP3Null = this._isP3Null;
        // The strings go through their attribute engines with the shared context, so copy rules
        // match the ones used for validation and delta.
        copy._remark = (String) Engine.instance._remark.deepCopy( this._remark, context );
        copy._theFlightRestriction = (String) Engine.instance._theFlightRestriction.deepCopy( this._theFlightRestriction, context );
    }

    /**
     * Creates a delta between this instance and another instance.
     *
     * @param o the delta object
     * @param context the delta context
     *
     * @return the delta instance
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair (this, o), so comparing the same two objects again in one
        // context reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart is reported as a null delta: left (this) is non-null, right is
            // null.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if ( !typeId().equals(o.typeId()) ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FUARestrictionActivation) o, context);
                // A null list means no attribute changed; the method then returns null, meaning
                // "no difference".
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details; the pair is still marked visited
            // either way.
            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Creates delta between this instance attributes and the attributes of the
     * other instance
     *
     * @param that object to compare with this instance
     * @param context delta context
     *
     * @return list of <code>AttributeDelta</code> for each changed attribute, or <code>null</code> if none
     */
    protected List<AttributeDelta> deltaAttributes(FUARestrictionActivation that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

        // With no policy for TYPE_ID, all four attributes are compared using each engine's default
        // algorithm.
        if ( classPolicy == null ) {
            // An unset boolean is passed as null rather than false, so moving from unset to false
            // shows up as a change.
            deltas = AttributeEngine.add( deltas, Engine.instance._active.delta( this._activeNull ? null : Boolean.valueOf(this._active), that._activeNull ? null : Boolean.valueOf(that._active), context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._isP3.delta( this._isP3Null ? null : Boolean.valueOf(this._isP3), that._isP3Null ? null : Boolean.valueOf(that._isP3), context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._remark.delta( this._remark, that._remark, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._theFlightRestriction.delta( this._theFlightRestriction, that._theFlightRestriction, context ) );
        } else {
            // With a policy, only the attributes it names are compared, each using the algorithm
            // the policy gives for it; attributes it leaves out never produce a delta.
            if ( classPolicy.containsAttribute(Attributes.active) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
                deltas = AttributeEngine.add( deltas, Engine.instance._active.delta( this._activeNull ? null : Boolean.valueOf(this._active), that._activeNull ? null : Boolean.valueOf(that._active), algorithm, context ) );
            }
            if ( classPolicy.containsAttribute(Attributes.isP3) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isP3);
                deltas = AttributeEngine.add( deltas, Engine.instance._isP3.delta( this._isP3Null ? null : Boolean.valueOf(this._isP3), that._isP3Null ? null : Boolean.valueOf(that._isP3), algorithm, context ) );
            }
            if ( classPolicy.containsAttribute(Attributes.remark) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas = AttributeEngine.add( deltas, Engine.instance._remark.delta( this._remark, that._remark, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute(Attributes.theFlightRestriction) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.theFlightRestriction);
                deltas = AttributeEngine.add( deltas, Engine.instance._theFlightRestriction.delta( this._theFlightRestriction, that._theFlightRestriction, algorithm, context ) );
            }
        }

        return deltas;
    }

    /**
     * These constant names are the keys that ClassDeltaPolicy looks up and that the attribute
     * engines are built with.
     */
    public enum Attributes implements Versioned
    {
        active,
        isP3,
        remark,
        theFlightRestriction;

        /**
         * Is attribute still present in the given NM version.
         *
         * @param version of the NM platform to check whether attribute is applicable
         *
         * @return true: attribute is supported
         * false: attribute is not supported
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute counts as present in every version.
            return true;
        }
    }

    /**
     * Is class still present in a given NM version.
     *
     * @param version of the NM platform to check whether attribute is applicable
     *
     * @return true: class is supported
     * false: class is not supported, i.e. it has been
     * removed
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class counts as present in every NM version, so validateClass never reports an
        // unsupported version unless a subclass overrides this.
        return true;
    }

    /**
     * Engine capable of handling the class.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * Single instance of the engine.
         */
        public static final Engine instance = new Engine(FUARestrictionActivation.class, false, false);

        /**
         * These four engine fields are assigned only in initialise; they stay null until it has
         * run.
         */
        public AttributeEngine<Attributes> _active;
        public AttributeEngine<Attributes> _isP3;
        public AttributeEngine<Attributes> _remark;
        public AttributeEngine<Attributes> _theFlightRestriction;

        /**
         * Protected constructor of the engine.
         *
         * @param type the class of the type
         * @param hidden is case class is hidden in a given hierarchy (i.e. only concrete sub-types shall be used)
         * @param _final is case class is final i.e. doesn't have virtual attributes
         */
        protected Engine(Class<?> type, boolean hidden, boolean _final)
        {
            // Raw Class cast so the wildcard type can be passed to the superclass constructor.
            super((Class) type, hidden, _final);
        }

        /**
         * Initialise the engine to process the class.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            // A single affectingContexts set is shared by all four attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Each attribute gets its own freshly created, empty maps, so no validation context
            // overrides the default engine or optionality.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._active = new AttributeEngine<Attributes>(Attributes.active, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._isP3 = new AttributeEngine<Attributes>(Attributes.isP3, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._remark = new AttributeEngine<Attributes>(Attributes.remark, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // theFlightRestriction is a String, but it is typed through UuidEngine, so its
            // validation follows the UUID typedef, not plain string rules.
            defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._theFlightRestriction = new AttributeEngine<Attributes>(Attributes.theFlightRestriction, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public FUARestrictionActivation create()
        {
            // The new instance has both booleans unset, and remark and theFlightRestriction are
            // null.
            return new FUARestrictionActivation();
        }
    }
}
