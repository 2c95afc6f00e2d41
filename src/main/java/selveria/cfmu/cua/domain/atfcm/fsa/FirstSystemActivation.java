package selveria.cfmu.cua.domain.atfcm.fsa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.IFPLId_DataTypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.atfcm.AircraftAddressEngine;
import selveria.cfmu.cua.domain.atfcm.AircraftTypeIcaoIdEngine;
import selveria.cfmu.cua.domain.atfcm.CasCommand;
import selveria.cfmu.cua.domain.atfcm.ProcedureDataType_ADEXPEngine;
import selveria.cfmu.cua.domain.atfcm.RegistrationMarkEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FirstSystemActivation
    extends CasCommand
{
    /**
     * Changing this value makes instances serialised under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier.
     */
    public static final java.lang.String TYPE_ID = "_atfcm_fsa_FirstSystemActivation";

    /**
     * Enumeration of attribute names.
     */
    public static enum Attributes
        implements Versioned
    {
        /** Attribute corresponding to field _arcid. */
        arcid,
        /** Attribute corresponding to field _adep. */
        adep,
        /** Attribute corresponding to field _ades. */
        ades,
        /** Attribute corresponding to field _eobd. */
        eobd,
        /** Attribute corresponding to field _eobt. */
        eobt,
        /** Attribute corresponding to field _iobd. */
        iobd,
        /** Attribute corresponding to field _iobt. */
        iobt,
        /** Attribute corresponding to field _ifplid. */
        ifplid,
        /** Attribute corresponding to field _takeOffTime. */
        takeOffTime,
        /** Attribute corresponding to field _sid. */
        sid,
        /** Attribute corresponding to field _star. */
        star,
        /** Attribute corresponding to field _aircraftType. */
        aircraftType,
        /** Attribute corresponding to field _aircraftRegistrationMark. */
        aircraftRegistrationMark,
        /** Attribute corresponding to field _aircraftAddress. */
        aircraftAddress,
        /** Attribute corresponding to field _numberOfAircraft. */
        numberOfAircraft,
        /** Attribute corresponding to field _estimatedPosition. */
        estimatedPosition,
        /** Attribute corresponding to field _furtherRoute. */
        furtherRoute,
        /** Attribute corresponding to field _stayInformation. */
        stayInformation;

        @Override
        public boolean isSupportedBy( final NMVersion version )
        {
            // Every attribute counts as supported by every NM version. There is no per-version
            // filtering.
            return true;
        }
    }

    /**
     * Returns the type identifier of this object, i.e. 
     * "_atfcm_fsa_FirstSystemActivation" (type_id).
     * @return type identifier of this object
     */
    @Override
    public java.lang.String typeId()
    {
        return TYPE_ID;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so two distinct instances never share one, even
        // when their values are equal.
        return this;
    }

    /**
     * Returns the type identifier (type_id) of this object on behalf of the
     * specified invoker. The returned type identifier relates to the type
     * of which the invoker is an implementation.
     * The option is provided such that an object may return a specialised
     * type_id for a given invoker if the context so requires.
     * @param invokerClass Class that invokes the method
     * @return the type identifier (type_id) of this object on behalf of the
     *         specified invoker.
     */
    @Override
    public java.lang.String typeId( final Class<?> invokerClass )
    {
        // Returns this type id both to this class and to its direct super class, so CasCommand
        // code sees the specialised id. Any other invoker gets the inherited answer.
        if ( ( invokerClass == FirstSystemActivation.class ) || ( invokerClass == FirstSystemActivation.class.getSuperclass() ) )
        {
            return TYPE_ID;
        }
        // Used for invokers other than this class and its direct super class.
        return super.typeId( invokerClass );
    }

    /* ================================================================
     *  Attributes, accessors and mutators.
     * ================================================================ */

    /**
     * ifplId.
     */
    private java.lang.String _ifplid;

    /**
     * Set value of field corresponding to attribute {@link Attributes#ifplid}.
     * ifplId.
     * @param ifplid value of attribute.
     */
    public void setIfplid( final java.lang.String ifplid )
    {
        _ifplid = ifplid;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#ifplid}.
     * ifplId.
     * @return value of attribute.
     */
    public java.lang.String getIfplid()
    {
        return _ifplid;
    }

    /**
     * take Off Time.
     */
    private TimeHHMM _takeOffTime;

    /**
     * Set value of field corresponding to attribute {@link Attributes#takeOffTime}.
     * take Off Time.
     * @param takeOffTime value of attribute.
     */
    public void setTakeOffTime( final TimeHHMM takeOffTime )
    {
        _takeOffTime = takeOffTime;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#takeOffTime}.
     * take Off Time.
     * @return value of attribute.
     */
    public TimeHHMM getTakeOffTime()
    {
        return _takeOffTime;
    }

    /**
     * sid.
     */
    private java.lang.String _sid;

    /**
     * Set value of field corresponding to attribute {@link Attributes#sid}.
     * sid.
     * @param sid value of attribute.
     */
    public void setSid( final java.lang.String sid )
    {
        _sid = sid;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#sid}.
     * sid.
     * @return value of attribute.
     */
    public java.lang.String getSid()
    {
        return _sid;
    }

    /**
     * star.
     */
    private java.lang.String _star;

    /**
     * Set value of field corresponding to attribute {@link Attributes#star}.
     * star.
     * @param star value of attribute.
     */
    public void setStar( final java.lang.String star )
    {
        _star = star;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#star}.
     * star.
     * @return value of attribute.
     */
    public java.lang.String getStar()
    {
        return _star;
    }

    /**
     * aircraft Type.
     */
    private java.lang.String _aircraftType;

    /**
     * Set value of field corresponding to attribute {@link Attributes#aircraftType}.
     * aircraft Type.
     * @param aircraftType value of attribute.
     */
    public void setAircraftType( final java.lang.String aircraftType )
    {
        _aircraftType = aircraftType;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#aircraftType}.
     * aircraft Type.
     * @return value of attribute.
     */
    public java.lang.String getAircraftType()
    {
        return _aircraftType;
    }

    /**
     * aircraft Registration Mark.
     */
    private java.lang.String _aircraftRegistrationMark;

    /**
     * Set value of field corresponding to attribute {@link Attributes#aircraftRegistrationMark}.
     * aircraft Registration Mark.
     * @param aircraftRegistrationMark value of attribute.
     */
    public void setAircraftRegistrationMark( final java.lang.String aircraftRegistrationMark )
    {
        _aircraftRegistrationMark = aircraftRegistrationMark;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#aircraftRegistrationMark}.
     * aircraft Registration Mark.
     * @return value of attribute.
     */
    public java.lang.String getAircraftRegistrationMark()
    {
        return _aircraftRegistrationMark;
    }

    /**
     * aircraft Address.
     */
    private java.lang.String _aircraftAddress;

    /**
     * Set value of field corresponding to attribute {@link Attributes#aircraftAddress}.
     * aircraft Address.
     * @param aircraftAddress value of attribute.
     */
    public void setAircraftAddress( final java.lang.String aircraftAddress )
    {
        _aircraftAddress = aircraftAddress;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#aircraftAddress}.
     * aircraft Address.
     * @return value of attribute.
     */
    public java.lang.String getAircraftAddress()
    {
        return _aircraftAddress;
    }

    /**
     * number Of Aircraft.
     */
    private short _numberOfAircraft;

    /**
     * flag indicating if java.lang.short value is null.
     */
    private boolean _numberOfAircraftNull = true;

    /**
     * Set value of field corresponding to attribute {@link Attributes#numberOfAircraft}.
     * number Of Aircraft.
     * @param numberOfAircraft value of attribute.
     */
    public void setNumberOfAircraft( final short numberOfAircraft )
    {
        // Stores the value before clearing the flag, which makes the value readable through the
        // getter from then on.
        _numberOfAircraft = numberOfAircraft;
        _numberOfAircraftNull = false;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#numberOfAircraft}.
     * number Of Aircraft.
     * @return value of attribute.
     * @exception UndefinedPrimitiveFieldException if validated attribute has never been set.
     */
    public short getNumberOfAircraft()
    {
        // The primitive short cannot hold null, so the separate flag records whether the value is
        // set. Reading an unset value, including on a freshly created object, throws instead of
        // returning 0.
        if ( _numberOfAircraftNull )
        {
            throw new UndefinedPrimitiveFieldException( "numberOfAircraft" );
        }
        return _numberOfAircraft;
    }

    /**
     * Set java.lang.short attribute to null.
     */
    public void setNumberOfAircraftNull()
    {
        // Only the flag is reset. The old short stays in the field but the getter no longer
        // returns it. equals, validate and delta all take the flag into account.
        _numberOfAircraftNull = true;
    }

    /**
     * Determine whether or not java.lang.short attribute is null.
     * @return <code>true</code> if java.lang.short attribute is null, <code>false</code> otherwise.
     */
    public boolean isNumberOfAircraftNull()
    {
        // Check this before calling getNumberOfAircraft to avoid the exception on an unset value.
        return _numberOfAircraftNull;
    }

    /**
     * estimated Position.
     */
    private EstimatedPosition _estimatedPosition;

    /**
     * Set value of field corresponding to attribute {@link Attributes#estimatedPosition}.
     * estimated Position.
     * @param estimatedPosition value of attribute.
     */
    public void setEstimatedPosition( final EstimatedPosition estimatedPosition )
    {
        // Stores the reference without copying, and copy or deepCopy is needed for an independent
        // instance.
        _estimatedPosition = estimatedPosition;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#estimatedPosition}.
     * estimated Position.
     * @return value of attribute.
     */
    public EstimatedPosition getEstimatedPosition()
    {
        return _estimatedPosition;
    }

    /**
     * further Route.
     */
    private List<Point> _furtherRoute;

    /**
     * Set value of field corresponding to attribute {@link Attributes#furtherRoute}.
     * further Route.
     * @param furtherRoute value of attribute.
     */
    public void setFurtherRoute( final List<Point> furtherRoute )
    {
        // Stores the caller's list reference as given, so later changes to that list show up in
        // this object.
        _furtherRoute = furtherRoute;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#furtherRoute}.
     * further Route.
     * @return value of attribute.
     */
    public List<Point> getFurtherRoute()
    {
        // Returns the held list itself, so changes made by the caller alter this object.
        return _furtherRoute;
    }

    /**
     * stay Information.
     */
    private List<StayInformation> _stayInformation;

    /**
     * Set value of field corresponding to attribute {@link Attributes#stayInformation}.
     * stay Information.
     * @param stayInformation value of attribute.
     */
    public void setStayInformation( final List<StayInformation> stayInformation )
    {
        // Stores the caller's list reference as given, so later changes to that list show up in
        // this object.
        _stayInformation = stayInformation;
    }

    /**
     * Get value of field corresponding to attribute {@link Attributes#stayInformation}.
     * stay Information.
     * @return value of attribute.
     */
    public List<StayInformation> getStayInformation()
    {
        // Returns the held list itself, so changes made by the caller alter this object.
        return _stayInformation;
    }

    /* ================================================================
     *  Object methods.
     * ================================================================ */
    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the super class hash is used, so instances that differ only in fields declared here
        // share a hash code.
        int code = super.hashCode();
        return code;
    }  

    /**
     * Create and return a deep copy of this object.
     * @return a copy of this object.
     */
    @Override
    public FirstSystemActivation copy()
    {
        // Each call starts a fresh IEM copy context, so nothing memoised by an earlier copy is
        // reused.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    /* ================================================================
     *  Interface methods from interface selveria.cfmu.common.em.ModelObject.
     * ================================================================ */
    
    /**
     * Ensure that FirstSystemActivation is supported by the specified NM server version.
     * @param version NM server version.
     * @return <code>true</code> (supported by all versions).
     */
    @Override
    public boolean isSupportedBy( final NMVersion version )
    {
        // The whole class is supported by every NM version.
        return true;
    }
         
    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        // Identity short-circuits the comparison. Otherwise the super class fields must match
        // first, then each field of this class in turn, and the chain stops at the first
        // difference. instanceof also accepts subclasses of this class.
        boolean equals = ( this == o );
        if ( !equals )
        {
            // Compare actual object values.
            if ( super.deepEquals( o, context ) && ( o instanceof FirstSystemActivation ) )
            {
                final FirstSystemActivation that = (FirstSystemActivation) o;
                equals = Engine.instance._ifplid.deepEquals( _ifplid, that._ifplid, context ) && 
                         Engine.instance._takeOffTime.deepEquals( _takeOffTime, that._takeOffTime, context ) && 
                         Engine.instance._sid.deepEquals( _sid, that._sid, context ) && 
                         Engine.instance._star.deepEquals( _star, that._star, context ) && 
                         Engine.instance._aircraftType.deepEquals( _aircraftType, that._aircraftType, context ) && 
                         Engine.instance._aircraftRegistrationMark.deepEquals( _aircraftRegistrationMark, that._aircraftRegistrationMark, context ) && 
                         Engine.instance._aircraftAddress.deepEquals( _aircraftAddress, that._aircraftAddress, context ) && 
                         Engine.instance._numberOfAircraft.deepEquals( _numberOfAircraft, _numberOfAircraftNull, that._numberOfAircraft, that._numberOfAircraftNull, context ) && 
                         Engine.instance._estimatedPosition.deepEquals( _estimatedPosition, that._estimatedPosition, context ) && 
                         Engine.instance._furtherRoute.deepEquals( _furtherRoute, that._furtherRoute, context ) && 
                         Engine.instance._stayInformation.deepEquals( _stayInformation, that._stayInformation, context );
            }
        }
        return equals;
    }

    /**
     * Public method to validate FirstSystemActivation and any descendants..
     * @param context Validation context.
     * @param version NM version server.
     * @return all validation errors encountered.
     */
    @Override
    public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError error = null;

        // Validation is memoised per context. The object is marked visited before validateClass
        // runs, so a reference cycle that leads back here takes this branch instead of recursing
        // without end.
        if ( context.wasVisited( this ) )
        {
            // We always return the details of the validation error.
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        }
        else
        {
            // We must indicate that we intend to validate this object to fall out of loops.
            context.setVisited( this );

            // Get actual validation error, for this class and its descendants.
            error = validateClass( context, version );

            // Populate details of the object for the next time it is visited.
            context.setVisitedDetails( this, error );
        }
        return error;
    }

    /**
     * Validate this class, including its super classes and its attributes.
     * @param context Validation context.
     * @param version NM version server.
     * @return the validation error for this class.
     */
    @Override
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        // Check class for inherited super class and super classes.
        final ClassTypeValidationError error = super.validateClass( context, version );

        // Check class attributes.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        // Collect Server level validation errors
        final String[] emElementErrorsStr = null;

        // Check class value.
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Construct error indicator.
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    /**
     * Check that every attribute of this class is set to a valid value.
     * @param context Validation context.
     * @param version NM version server.
     * @return list of the validation errors which have been encountered.
     */
    private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version )
    {
        // The list starts as null and each add returns the list to carry forward, so every call
        // must be reassigned. Errors appear in the order of these calls.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add( errors, Engine.instance._ifplid.validate( _ifplid, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._takeOffTime.validate( _takeOffTime, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._sid.validate( _sid, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._star.validate( _star, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._aircraftType.validate( _aircraftType, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._aircraftRegistrationMark.validate( _aircraftRegistrationMark, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._aircraftAddress.validate( _aircraftAddress, context, version ) );
        // The null flag is passed along with the value, so an unset count can be told apart from a
        // count of zero.
        errors = AttributeEngine.add( errors, Engine.instance._numberOfAircraft.validate( _numberOfAircraft, _numberOfAircraftNull, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._estimatedPosition.validate( _estimatedPosition, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._furtherRoute.validate( _furtherRoute, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._stayInformation.validate( _stayInformation, context, version ) );
        return errors;
    }

    /**
     * Create and return a copy of this object.
     * @param context CopyContext
     * @return a copy of this object.
     */
    @Override
    public FirstSystemActivation deepCopy( final CopyContext context )
    {
        // A new instance starts with every field unset, and deepCopyAttributes fills it in, super
        // class attributes first.
        final FirstSystemActivation copy = new FirstSystemActivation();
        deepCopyAttributes( copy, context );
        return copy;
    }

    /**
     * Recursively copy all of the attribute values.
     * @param copy Copy to update
     * @param context DeepCopyContext
     */
    protected void deepCopyAttributes( final FirstSystemActivation copy, final CopyContext context )
    {
        /* Copy attributes from super class. */
        super.deepCopyAttributes( copy, context );
        
        // Super class attributes are copied first. Each field declared here then goes through its
        // own attribute engine.
        copy._ifplid = (String) Engine.instance._ifplid.deepCopy( _ifplid, context );
        copy._takeOffTime = (TimeHHMM) Engine.instance._takeOffTime.deepCopy( _takeOffTime, context );
        copy._sid = (String) Engine.instance._sid.deepCopy( _sid, context );
        copy._star = (String) Engine.instance._star.deepCopy( _star, context );
        copy._aircraftType = (String) Engine.instance._aircraftType.deepCopy( _aircraftType, context );
        copy._aircraftRegistrationMark = (String) Engine.instance._aircraftRegistrationMark.deepCopy( _aircraftRegistrationMark, context );
        copy._aircraftAddress = (String) Engine.instance._aircraftAddress.deepCopy( _aircraftAddress, context );
        // The primitive short and its null flag are copied directly. The stale value of an unset
        // count is carried across along with the flag.
        copy._numberOfAircraft = _numberOfAircraft;
        copy._numberOfAircraftNull = _numberOfAircraftNull;
        copy._estimatedPosition = (EstimatedPosition) Engine.instance._estimatedPosition.deepCopy( _estimatedPosition, context );
        // The raw List cast matches the untyped result of the engine's deepCopy.
        copy._furtherRoute = (List) Engine.instance._furtherRoute.deepCopy( _furtherRoute, context );
        copy._stayInformation = (List) Engine.instance._stayInformation.deepCopy( _stayInformation, context );
    }

    /**
     * Return a delta representing the difference between this object and another.
     * @param o Another object.
     * @param context Computation context.
     * @return a delta representing the difference between this object and another, or <code>null</code> if there is no difference.
     */
    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null;

        // The pair is keyed on both objects, so each ordered pair is compared once per context,
        // and cyclic graphs stop when they meet a pair already marked.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        if ( context.wasVisited( identityPair ) )
        {
            // We always return the details of the delta.
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        }
        else
        {
            // We must indicate that we intend to compute the delta for this object to fall out of loops.
            context.setVisited( identityPair );

            // A null other side gives a delta holding only a null delta: left FALSE for this
            // object and right TRUE for the missing one. No attributes are compared.
            if ( o == null )
            {
                // null delta.
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                // Class delta.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // Attribute deltas.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (FirstSystemActivation) o, context );
                // A null list means neither the super class nor this class found a difference, so
                // the method returns null.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    // Copies the list into an array sized exactly to its length, so the attribute
                    // deltas keep the order in which they were collected.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }            
            }

            // Only a non-null delta is recorded. A pair that compared equal stays visited with no
            // details stored.
            if ( delta != null )
            {
                // Populate details of the delta for the next time it is visited.
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }

    /**
     * Return deltas between this ClassTypeModelObject and the one passed as parameter.
     * @param that Another object.
     * @param context Computation context.
     * @return Deltas between this ClassTypeModelObject and the one passed as parameter, or <code>null</code> if none.
     */
    protected List<AttributeDelta> deltaAttributes( final FirstSystemActivation that, final DeltaContext context )
    {
        // Super class and super classes.
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
 
        // A policy registered under this type id switches from comparing every attribute to
        // comparing only the attributes the policy names, each with its own algorithm. Attributes
        // the policy leaves out are never compared, so differences in them produce no delta.
        // Inherited attributes were already handled by the super call above, whatever the policy
        // says.
        final ClassDeltaPolicy classPolicy = context.getPolicy( FirstSystemActivation.TYPE_ID );
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._ifplid.delta( this._ifplid, that._ifplid, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._takeOffTime.delta( this._takeOffTime, that._takeOffTime, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._sid.delta( this._sid, that._sid, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._star.delta( this._star, that._star, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._aircraftType.delta( this._aircraftType, that._aircraftType, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._aircraftRegistrationMark.delta( this._aircraftRegistrationMark, that._aircraftRegistrationMark, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._aircraftAddress.delta( this._aircraftAddress, that._aircraftAddress, context ) );
            // The short is boxed only when set, so an unset side becomes null instead of a stale
            // number. For example, one side unset and the other set to 0 compares null with 0 and
            // yields a delta, instead of 0 with 0 and none.
            deltas = AttributeEngine.add( deltas, Engine.instance._numberOfAircraft.delta( this._numberOfAircraftNull ? null : Short.valueOf( this._numberOfAircraft ), that._numberOfAircraftNull ? null : Short.valueOf( that._numberOfAircraft ), context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._estimatedPosition.delta( this._estimatedPosition, that._estimatedPosition, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._furtherRoute.delta( this._furtherRoute, that._furtherRoute, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._stayInformation.delta( this._stayInformation, that._stayInformation, context ) );
        }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.ifplid ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.ifplid );
                deltas = AttributeEngine.add( deltas, Engine.instance._ifplid.delta( this._ifplid, that._ifplid, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.takeOffTime ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.takeOffTime );
                deltas = AttributeEngine.add( deltas, Engine.instance._takeOffTime.delta( this._takeOffTime, that._takeOffTime, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.sid ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.sid );
                deltas = AttributeEngine.add( deltas, Engine.instance._sid.delta( this._sid, that._sid, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.star ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.star );
                deltas = AttributeEngine.add( deltas, Engine.instance._star.delta( this._star, that._star, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.aircraftType ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftType );
                deltas = AttributeEngine.add( deltas, Engine.instance._aircraftType.delta( this._aircraftType, that._aircraftType, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.aircraftRegistrationMark ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftRegistrationMark );
                deltas = AttributeEngine.add( deltas, Engine.instance._aircraftRegistrationMark.delta( this._aircraftRegistrationMark, that._aircraftRegistrationMark, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.aircraftAddress ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftAddress );
                deltas = AttributeEngine.add( deltas, Engine.instance._aircraftAddress.delta( this._aircraftAddress, that._aircraftAddress, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.numberOfAircraft ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.numberOfAircraft );
                // Boxes the short in the same way as the branch without a policy, so unset and
                // zero stay distinct under a policy too.
                deltas = AttributeEngine.add( deltas, Engine.instance._numberOfAircraft.delta( this._numberOfAircraftNull ? null : Short.valueOf( this._numberOfAircraft ), that._numberOfAircraftNull ? null : Short.valueOf( that._numberOfAircraft ), algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.estimatedPosition ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.estimatedPosition );
                deltas = AttributeEngine.add( deltas, Engine.instance._estimatedPosition.delta( this._estimatedPosition, that._estimatedPosition, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.furtherRoute ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.furtherRoute );
                deltas = AttributeEngine.add( deltas, Engine.instance._furtherRoute.delta( this._furtherRoute, that._furtherRoute, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.stayInformation ) )
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.stayInformation );
                deltas = AttributeEngine.add( deltas, Engine.instance._stayInformation.delta( this._stayInformation, that._stayInformation, algorithm, context ) );
            }
        }

        return deltas;
    }

    
    /* ================================================================
     *  Engine information.
     * ================================================================ */

    /**
     * The engine is an Object representing the model of this class.
     */
    public static class Engine
        extends CasCommand.Engine
    {
        /* - Instance of this engine. */
        public static final Engine instance = new Engine( FirstSystemActivation.class, false, false );

        /* - Attribute engine for each attribute. */
        /** AttributeEngine for attribute <code>ifplid</code>. */
        public AttributeEngine<Attributes> _ifplid;
        /** AttributeEngine for attribute <code>takeOffTime</code>. */
        public AttributeEngine<Attributes> _takeOffTime;
        /** AttributeEngine for attribute <code>sid</code>. */
        public AttributeEngine<Attributes> _sid;
        /** AttributeEngine for attribute <code>star</code>. */
        public AttributeEngine<Attributes> _star;
        /** AttributeEngine for attribute <code>aircraftType</code>. */
        public AttributeEngine<Attributes> _aircraftType;
        /** AttributeEngine for attribute <code>aircraftRegistrationMark</code>. */
        public AttributeEngine<Attributes> _aircraftRegistrationMark;
        /** AttributeEngine for attribute <code>aircraftAddress</code>. */
        public AttributeEngine<Attributes> _aircraftAddress;
        /** AttributeEngine for attribute <code>numberOfAircraft</code>. */
        public AttributeEngine<Attributes> _numberOfAircraft;
        /** AttributeEngine for attribute <code>estimatedPosition</code>. */
        public AttributeEngine<Attributes> _estimatedPosition;
        /** AttributeEngine for attribute <code>furtherRoute</code>. */
        public AttributeEngine<Attributes> _furtherRoute;
        /** AttributeEngine for attribute <code>stayInformation</code>. */
        public AttributeEngine<Attributes> _stayInformation;

        /**
         * Constructor.
         * @param type Type.
         * @param isAbstract Is this engine constructed as part of an abstract bean.
         * @param isFinal Is the bean that this engine will construct final.
         */
        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
        {
            // Only the class object and the two flags are passed to the super constructor. The
            // attribute engines are set up later, in initialise.
            super( type, isAbstract, isFinal );
        }

        /**
         * Initialise the attribute engines of this class.
         */
        @Override
        protected void initialise()
        {
            // The super class engines are initialised first, so inherited attribute engines exist
            // before this class adds its own.
            super.initialise();
            // A single set is shared by every attribute engine built below, not one set per
            // attribute.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                final TypeEngine defaultEngine = new TypedefTypeEngine( IFPLId_DataTypeEngine.instance );

                // Both maps are left empty, so this attribute has no context-specific engine or
                // optionality, and the default engine applies in every context.
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _ifplid = new AttributeEngine<Attributes>( Attributes.ifplid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                final TypeEngine defaultEngine = new ClassTypeEngine( TimeHHMM.Engine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _takeOffTime = new AttributeEngine<Attributes>( Attributes.takeOffTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                // sid and star share the same typedef engine, so both follow the same value rules.
                final TypeEngine defaultEngine = new TypedefTypeEngine( ProcedureDataType_ADEXPEngine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _sid = new AttributeEngine<Attributes>( Attributes.sid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                // Uses the same typedef engine as sid.
                final TypeEngine defaultEngine = new TypedefTypeEngine( ProcedureDataType_ADEXPEngine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _star = new AttributeEngine<Attributes>( Attributes.star, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                final TypeEngine defaultEngine = new TypedefTypeEngine( AircraftTypeIcaoIdEngine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _aircraftType = new AttributeEngine<Attributes>( Attributes.aircraftType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                final TypeEngine defaultEngine = new TypedefTypeEngine( RegistrationMarkEngine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _aircraftRegistrationMark = new AttributeEngine<Attributes>( Attributes.aircraftRegistrationMark, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                final TypeEngine defaultEngine = new TypedefTypeEngine( AircraftAddressEngine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _aircraftAddress = new AttributeEngine<Attributes>( Attributes.aircraftAddress, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                // The count is checked by a plain short engine rather than by a typedef.
                final TypeEngine defaultEngine = new ShortTypeEngine( null, null, false, false );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _numberOfAircraft = new AttributeEngine<Attributes>( Attributes.numberOfAircraft, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                final TypeEngine defaultEngine = new ClassTypeEngine( EstimatedPosition.Engine.instance );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _estimatedPosition = new AttributeEngine<Attributes>( Attributes.estimatedPosition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                // The elements of furtherRoute go through a union engine over Point. The first
                // argument is 1 here, while it is null for stayInformation.
                final TypeEngine defaultEngine = new ListTypeEngine( 1, null, false, false, false, false, new UnionTypeEngine( Point.Engine.instance ) );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _furtherRoute = new AttributeEngine<Attributes>( Attributes.furtherRoute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

            {
                // The elements of stayInformation are validated as StayInformation class objects.
                final TypeEngine defaultEngine = new ListTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( StayInformation.Engine.instance ) );

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _stayInformation = new AttributeEngine<Attributes>( Attributes.stayInformation, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
        }

        @Override
        public FirstSystemActivation create()
        {
            // The new instance has every field unset, with numberOfAircraft flagged as null.
            return new FirstSystemActivation();
        }
    }
}
