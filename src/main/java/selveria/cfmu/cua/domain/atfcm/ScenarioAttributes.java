/*
 * Holds one scenario's attributes as a mutable exchange-model object, and provides deep
 * comparison, copying, validation and differencing for it. Each field has a plain getter and
 * setter. The nested Engine singleton holds one AttributeEngine per field. deepEquals,
 * validateAttributes, deepCopyAttributes and deltaAttributes walk the fields in the same fixed
 * order and hand each value to the matching engine. The nested Attributes enum names the fields,
 * so a ClassDeltaPolicy can choose which ones a delta compares. Validation and delta runs pass a
 * context that records visited objects, so an object reached twice is processed once and its
 * stored result is reused.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.PeriodWithUFN;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances come from the implicit no-argument constructor, which Engine.create and deepCopy also
 * use. A new instance has every reference field null and ARScenarioRegRate flagged as unset, so a
 * freshly built object already holds a meaningful "nothing set" state for all fields.
 */
public class ScenarioAttributes implements ModelClass
{
    /**
     * Fixed serialization version. Changing it makes instances serialized with the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId, and used in deltaAttributes as the key for looking up a
     * ClassDeltaPolicy. delta also compares typeId strings to decide whether two objects can be
     * diffed attribute by attribute, so changing this value affects both paths.
     */
    public static final String TYPE_ID = "_atfcm_ScenarioAttributes"; 
    
    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    public String typeId() 
    { 
        return TYPE_ID; 
    } 
    
    /**
     * Returns the object itself as its delta identity, rather than a key derived from its field
     * contents.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Ignores the invoking class and returns the same TYPE_ID for any caller.
     */
    public String typeId( Class<?> invokerClass )
    {
        return typeId();
    }
    
    /**
     * Reference fields start null. Every setter in this class is a plain assignment, so null and
     * any other value are stored without checks.
     */
    private ScenarioReference _scenarioReference; 
    public void setScenarioReference( ScenarioReference _scenarioReference )
    {
        this._scenarioReference = _scenarioReference; 
    }
    
    public ScenarioReference getScenarioReference()
    {
        return _scenarioReference; 
    }
    
    private String _fullScenarioName; 
    public void setFullScenarioName( String _fullScenarioName )
    {
        this._fullScenarioName = _fullScenarioName; 
    }
    
    public String getFullScenarioName()
    {
        return _fullScenarioName; 
    }
    
    private String _scenarioId; 
    public void setScenarioId( String _scenarioId )
    {
        this._scenarioId = _scenarioId; 
    }
    
    public String getScenarioId()
    {
        return _scenarioId; 
    }
    
    /**
     * Array setters store the caller's array reference and getters hand back the stored reference;
     * nothing is copied. If a caller later writes into an array it passed in or received, this
     * object's state changes too, and so does any comparison or validation done after that.
     */
    private String[] _scenarioEvents; 
    public void setScenarioEvents( String[] _scenarioEvents )
    {
        this._scenarioEvents = _scenarioEvents; 
    }
    
    public String[] getScenarioEvents()
    {
        return _scenarioEvents; 
    }
    
    private ScenarioType _scenarioType; 
    public void setScenarioType( ScenarioType _scenarioType )
    {
        this._scenarioType = _scenarioType; 
    }
    
    public ScenarioType getScenarioType()
    {
        return _scenarioType; 
    }
    
    private String[] _TVs; 
    public void setTVs( String[] _TVs )
    {
        this._TVs = _TVs; 
    }
    
    public String[] getTVs()
    {
        return _TVs; 
    }
    
    private ReferenceLocationIdentifier[] _locations; 
    public void setLocations( ReferenceLocationIdentifier[] _locations )
    {
        this._locations = _locations; 
    }
    
    public ReferenceLocationIdentifier[] getLocations()
    {
        return _locations; 
    }
    
    private String[] _owner; 
    public void setOwner( String[] _owner )
    {
        this._owner = _owner; 
    }
    
    public String[] getOwner()
    {
        return _owner; 
    }
    
    private String[] _onLoadASP; 
    public void setOnLoadASP( String[] _onLoadASP )
    {
        this._onLoadASP = _onLoadASP; 
    }
    
    public String[] getOnLoadASP()
    {
        return _onLoadASP; 
    }
    
    private String[] _offLoadASP; 
    public void setOffLoadASP( String[] _offLoadASP )
    {
        this._offLoadASP = _offLoadASP; 
    }
    
    public String[] getOffLoadASP()
    {
        return _offLoadASP; 
    }
    
    private WeeklySchedule _applicability; 
    public void setApplicability( WeeklySchedule _applicability )
    {
        this._applicability = _applicability; 
    }
    
    public WeeklySchedule getApplicability()
    {
        return _applicability; 
    }
    
    private String _from; 
    public void setFrom( String _from )
    {
        this._from = _from; 
    }
    
    public String getFrom()
    {
        return _from; 
    }
    
    private String _to; 
    public void setTo( String _to )
    {
        this._to = _to; 
    }
    
    public String getTo()
    {
        return _to; 
    }
    
    private String[] _scenarioIncludedInRestrictions; 
    public void setScenarioIncludedInRestrictions( String[] _scenarioIncludedInRestrictions )
    {
        this._scenarioIncludedInRestrictions = _scenarioIncludedInRestrictions; 
    }
    
    public String[] getScenarioIncludedInRestrictions()
    {
        return _scenarioIncludedInRestrictions; 
    }
    
    private String[] _disabledRestrictions; 
    public void setDisabledRestrictions( String[] _disabledRestrictions )
    {
        this._disabledRestrictions = _disabledRestrictions; 
    }
    
    public String[] getDisabledRestrictions()
    {
        return _disabledRestrictions; 
    }
    
    private String[] _ignoredRestrictions; 
    public void setIgnoredRestrictions( String[] _ignoredRestrictions )
    {
        this._ignoredRestrictions = _ignoredRestrictions; 
    }
    
    public String[] getIgnoredRestrictions()
    {
        return _ignoredRestrictions; 
    }
    
    private String[] _suggestedAlternativeRoutes; 
    public void setSuggestedAlternativeRoutes( String[] _suggestedAlternativeRoutes )
    {
        this._suggestedAlternativeRoutes = _suggestedAlternativeRoutes; 
    }
    
    public String[] getSuggestedAlternativeRoutes()
    {
        return _suggestedAlternativeRoutes; 
    }
    
    private ScenarioLevelConstraint[] _levelConstraints; 
    public void setLevelConstraints( ScenarioLevelConstraint[] _levelConstraints )
    {
        this._levelConstraints = _levelConstraints; 
    }
    
    public ScenarioLevelConstraint[] getLevelConstraints()
    {
        return _levelConstraints; 
    }
    
    /**
     * Backing value for ARScenarioRegRate. An int cannot hold null, so 0 here may be a real zero
     * or simply the default of a field never set; the flag below decides which.
     */
    private int _ARScenarioRegRate; 
    /**
     * True until setARScenarioRegRate is called, and true again after setARScenarioRegRateNull.
     * The getter, deepEquals, validation, copying and delta all read this flag together with the
     * int, so the two must always be changed as a pair.
     */
    private boolean _ARScenarioRegRateNull = true;
    /**
     * Clears the null flag as well as storing the value. For example, setARScenarioRegRate(0)
     * makes the field defined with value 0 rather than unset.
     */
    public void setARScenarioRegRate( int _ARScenarioRegRate )
    {
        this._ARScenarioRegRate = _ARScenarioRegRate; 
        _ARScenarioRegRateNull = false;
    }
    
    /**
     * When the rate is unset, this throws UndefinedPrimitiveFieldException naming the field,
     * instead of returning the int's default. Callers that may meet unset values should check
     * isARScenarioRegRateNull first.
     */
    public int getARScenarioRegRate()
    {
        if( _ARScenarioRegRateNull )
        {
            throw new UndefinedPrimitiveFieldException( "ARScenarioRegRate" );
        }
        return _ARScenarioRegRate; 
    }
    
    /**
     * Only raises the flag; the previous number stays in the backing int. After set(7) then
     * setARScenarioRegRateNull(), the getter throws, but 7 is still stored and deepCopyAttributes
     * carries it into copies.
     */
    public void setARScenarioRegRateNull()
    {
        _ARScenarioRegRateNull = true;
    }
    
    /**
     * Reads the flag without throwing, so it can be checked before getARScenarioRegRate is called.
     */
    public boolean isARScenarioRegRateNull()
    {
        return _ARScenarioRegRateNull;
    }
    
    private ScenarioPublicationStatus _publicationStatus; 
    public void setPublicationStatus( ScenarioPublicationStatus _publicationStatus )
    {
        this._publicationStatus = _publicationStatus; 
    }
    
    public ScenarioPublicationStatus getPublicationStatus()
    {
        return _publicationStatus; 
    }
    
    private PeriodWithUFN _publicationDisplayPeriod; 
    public void setPublicationDisplayPeriod( PeriodWithUFN _publicationDisplayPeriod )
    {
        this._publicationDisplayPeriod = _publicationDisplayPeriod; 
    }
    
    public PeriodWithUFN getPublicationDisplayPeriod()
    {
        return _publicationDisplayPeriod; 
    }
    
    private String _comments; 
    public void setComments( String _comments )
    {
        this._comments = _comments; 
    }
    
    public String getComments()
    {
        return _comments; 
    }
    
    private String _scenarioMaintenanceErrors; 
    public void setScenarioMaintenanceErrors( String _scenarioMaintenanceErrors )
    {
        this._scenarioMaintenanceErrors = _scenarioMaintenanceErrors; 
    }
    
    public String getScenarioMaintenanceErrors()
    {
        return _scenarioMaintenanceErrors; 
    }
    
    private MeasureIdandTV[] _measureIdandTV; 
    public void setMeasureIdandTV( MeasureIdandTV[] _measureIdandTV )
    {
        this._measureIdandTV = _measureIdandTV; 
    }
    
    public MeasureIdandTV[] getMeasureIdandTV()
    {
        return _measureIdandTV; 
    }
    
    private String[] _imageFileName; 
    public void setImageFileName( String[] _imageFileName )
    {
        this._imageFileName = _imageFileName; 
    }
    
    public String[] getImageFileName()
    {
        return _imageFileName; 
    }
    
    private DateAndHms _lastModifiedTimeStamp; 
    public void setLastModifiedTimeStamp( DateAndHms _lastModifiedTimeStamp )
    {
        this._lastModifiedTimeStamp = _lastModifiedTimeStamp; 
    }
    
    public DateAndHms getLastModifiedTimeStamp()
    {
        return _lastModifiedTimeStamp; 
    }
    
    /**
     * Every instance hashes to 0, whatever its contents. This keeps hashCode consistent with the
     * field-by-field equals below, because equal objects always share a code. A mutated object
     * also keeps its hash, so it can still be found in a hash-based collection after its fields
     * change.
     */
    @Override
    public int hashCode()
    {
        int code = 0; 
        return code; 
    }

    /**
     * Final, so subclasses cannot replace it. Any ComplexModelObject argument is compared through
     * deepEquals with a fresh IEM EqualsContext. Anything else, including null, gives false,
     * because instanceof fails for null.
     */
    @Override
    public final boolean equals( Object o )
    {
        if( o instanceof ComplexModelObject )
        {
            return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) ); 
        }
        return false; 
    }

    /**
     * Default version for the validate overloads that take no NMVersion. isSupportedBy here
     * accepts any version, so this value does not change the outcome of the class-level version
     * check in this class.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } ); 

    /**
     * The validate overloads all lead to validate(ValidateContext, NMVersion). This one fills in
     * CURRENT_VERSION and passes the role on to the overload that builds a context.
     */
    @Override
    public final ClassTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    /**
     * Builds a fresh IEM ValidateContext with the default validation context and the given role on
     * each call. Visited marks from earlier validations are therefore not carried over.
     */
    @Override
    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        return validate( new ValidateContext( ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role ), version );
    }

    /**
     * Unlike the role-based overloads this one is not final, so a subclass may change the default
     * version used with a caller-supplied context.
     */
    @Override
    public ClassTypeValidationError validate( ValidateContext context )
    {
        return validate( context, CURRENT_VERSION );
    }

    /**
     * Starts a fresh IEM DeltaContext for each call, so visited pairs from an earlier comparison
     * cannot change this result.
     */
    @Override
    public final ClassTypeDelta delta( ModelObject o )
    {
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /**
     * Deep-copies through deepCopy with a fresh IEM CopyContext. The return type is narrowed to
     * ScenarioAttributes, so callers need no cast.
     */
    @Override
    public ScenarioAttributes copy()
    {
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) ); 
    }

    /**
     * Used by equals and callable directly with a caller's context. It compares field by field,
     * with each field's attribute engine deciding what counts as equal for that value type.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // Comparing an object with itself gives true without walking any field.
        boolean equals = this == o;
        // A null argument or one of another class leaves equals at false.
        if( !equals && o instanceof ScenarioAttributes )
        {
            ScenarioAttributes that = (ScenarioAttributes) o;
            // The && chain stops at the first field that differs, so later fields are not compared
            // once a mismatch is found. The int field is passed with both null flags, so the
            // engine sees whether each side is set and not only the raw numbers.
            equals = Engine.instance._scenarioReference.deepEquals( this._scenarioReference, that._scenarioReference, context ) && 
                         Engine.instance._fullScenarioName.deepEquals( this._fullScenarioName, that._fullScenarioName, context ) && 
                         Engine.instance._scenarioId.deepEquals( this._scenarioId, that._scenarioId, context ) && 
                         Engine.instance._scenarioEvents.deepEquals( this._scenarioEvents, that._scenarioEvents, context ) && 
                         Engine.instance._scenarioType.deepEquals( this._scenarioType, that._scenarioType, context ) && 
                         Engine.instance._TVs.deepEquals( this._TVs, that._TVs, context ) && 
                         Engine.instance._locations.deepEquals( this._locations, that._locations, context ) && 
                         Engine.instance._owner.deepEquals( this._owner, that._owner, context ) && 
                         Engine.instance._onLoadASP.deepEquals( this._onLoadASP, that._onLoadASP, context ) && 
                         Engine.instance._offLoadASP.deepEquals( this._offLoadASP, that._offLoadASP, context ) && 
                         Engine.instance._applicability.deepEquals( this._applicability, that._applicability, context ) && 
                         Engine.instance._from.deepEquals( this._from, that._from, context ) && 
                         Engine.instance._to.deepEquals( this._to, that._to, context ) && 
                         Engine.instance._scenarioIncludedInRestrictions.deepEquals( this._scenarioIncludedInRestrictions, that._scenarioIncludedInRestrictions, context ) && 
                         Engine.instance._disabledRestrictions.deepEquals( this._disabledRestrictions, that._disabledRestrictions, context ) && 
                         Engine.instance._ignoredRestrictions.deepEquals( this._ignoredRestrictions, that._ignoredRestrictions, context ) && 
                         Engine.instance._suggestedAlternativeRoutes.deepEquals( this._suggestedAlternativeRoutes, that._suggestedAlternativeRoutes, context ) && 
                         Engine.instance._levelConstraints.deepEquals( this._levelConstraints, that._levelConstraints, context ) && 
                         Engine.instance._ARScenarioRegRate.deepEquals( this._ARScenarioRegRate,  this._ARScenarioRegRateNull, that._ARScenarioRegRate, that._ARScenarioRegRateNull, context ) && 
                         Engine.instance._publicationStatus.deepEquals( this._publicationStatus, that._publicationStatus, context ) && 
                         Engine.instance._publicationDisplayPeriod.deepEquals( this._publicationDisplayPeriod, that._publicationDisplayPeriod, context ) && 
                         Engine.instance._comments.deepEquals( this._comments, that._comments, context ) && 
                         Engine.instance._scenarioMaintenanceErrors.deepEquals( this._scenarioMaintenanceErrors, that._scenarioMaintenanceErrors, context ) && 
                         Engine.instance._measureIdandTV.deepEquals( this._measureIdandTV, that._measureIdandTV, context ) && 
                         Engine.instance._imageFileName.deepEquals( this._imageFileName, that._imageFileName, context ) && 
                         Engine.instance._lastModifiedTimeStamp.deepEquals( this._lastModifiedTimeStamp, that._lastModifiedTimeStamp, context );
        }
        return equals;
    }

    /**
     * Validates each object at most once per context. The first visit marks the object, computes
     * the error through validateClass and stores it. Later visits in the same context return the
     * stored result, including visits reached again through nested attributes.
     */
    @Override
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null; 
        if( context.wasVisited( this ) )
        {
             error = (ClassTypeValidationError) context.getVisitedDetails( this ); 
        }
        else
        {
             // The object is marked before validateClass runs. A nested path that leads back to
             // this object during its own validation therefore takes the stored-details branch
             // above instead of recursing without end.
             context.setVisited( this );
             error = validateClass( context, version );
             context.setVisitedDetails( this, error );
        }
        return error; 
    }
    
    /**
     * Protected so a subclass can extend the check. It combines an optional unsupported-version
     * error with the per-attribute errors under this class's typeId, using ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null; 
        // isSupportedBy returns true for any version in this class, so an unsupported-version
        // error is built only when a subclass overrides it. The error then records the version's
        // formatted text.
        if( !isSupportedBy( version ) ) 
        {
            error = new ClassTypeValidationError(); 
            error.setUnsupportedVersion( version.format( 3 ) ); 
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version ); 
        // This class produces no element-level or map-based errors, so both of those slots reach
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null; 
        Map<String, List<ValidationError>> validationErrorsStr = null; 
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr ); 
    }

    /**
     * Runs each field's engine in declaration order. The list is threaded through
     * AttributeEngine.add, so each step receives the list built so far and the method returns
     * whatever add gives back after the last field.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // Starts as null rather than an empty list. What add returns decides whether any list
        // exists at the end.
        List<AttributeValidationError> errors = null; 
        errors = AttributeEngine.add( errors, Engine.instance._scenarioReference.validate( _scenarioReference, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._fullScenarioName.validate( _fullScenarioName, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._scenarioId.validate( _scenarioId, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._scenarioEvents.validate( _scenarioEvents, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._scenarioType.validate( _scenarioType, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._TVs.validate( _TVs, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._locations.validate( _locations, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._owner.validate( _owner, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._onLoadASP.validate( _onLoadASP, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._offLoadASP.validate( _offLoadASP, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._applicability.validate( _applicability, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._from.validate( _from, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._to.validate( _to, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._scenarioIncludedInRestrictions.validate( _scenarioIncludedInRestrictions, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._disabledRestrictions.validate( _disabledRestrictions, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._ignoredRestrictions.validate( _ignoredRestrictions, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._suggestedAlternativeRoutes.validate( _suggestedAlternativeRoutes, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._levelConstraints.validate( _levelConstraints, context, version ) );
        // The int is passed with its null flag, so its engine can tell an unset rate apart from a
        // real value. The flag is also what marks this field's AttributeEngine as the one built
        // with true in initialise.
        errors = AttributeEngine.add( errors, Engine.instance._ARScenarioRegRate.validate( _ARScenarioRegRate,  _ARScenarioRegRateNull, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._publicationStatus.validate( _publicationStatus, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._publicationDisplayPeriod.validate( _publicationDisplayPeriod, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._comments.validate( _comments, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._scenarioMaintenanceErrors.validate( _scenarioMaintenanceErrors, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._measureIdandTV.validate( _measureIdandTV, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._imageFileName.validate( _imageFileName, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._lastModifiedTimeStamp.validate( _lastModifiedTimeStamp, context, version ) );
        return errors; 
    }

    /**
     * Creates a blank instance through the no-argument constructor, then lets deepCopyAttributes
     * fill it. Because deepCopyAttributes is protected, a subclass copy can reuse it to fill the
     * inherited fields.
     */
    @Override
    public ScenarioAttributes deepCopy( CopyContext context ) 
    {
        // The new instance starts with the rate flagged unset, so the flag must be copied
        // explicitly below.
        ScenarioAttributes copy = new ScenarioAttributes(); 
        deepCopyAttributes( copy, context );
        return copy; 
    }
    
    /**
     * Each reference field is copied by its attribute engine with the shared CopyContext and cast
     * back to the field's declared type. The cast throws ClassCastException if an engine returns a
     * value of another type.
     */
    protected void deepCopyAttributes( ScenarioAttributes copy, CopyContext context ) 
    {
                  copy._scenarioReference = (ScenarioReference) Engine.instance._scenarioReference.deepCopy( this._scenarioReference, context ); 
                  copy._fullScenarioName = (String) Engine.instance._fullScenarioName.deepCopy( this._fullScenarioName, context ); 
                  copy._scenarioId = (String) Engine.instance._scenarioId.deepCopy( this._scenarioId, context ); 
                  copy._scenarioEvents = (String[]) Engine.instance._scenarioEvents.deepCopy( this._scenarioEvents, context ); 
                  copy._scenarioType = (ScenarioType) Engine.instance._scenarioType.deepCopy( this._scenarioType, context ); 
                  copy._TVs = (String[]) Engine.instance._TVs.deepCopy( this._TVs, context ); 
                  copy._locations = (ReferenceLocationIdentifier[]) Engine.instance._locations.deepCopy( this._locations, context ); 
                  copy._owner = (String[]) Engine.instance._owner.deepCopy( this._owner, context ); 
                  copy._onLoadASP = (String[]) Engine.instance._onLoadASP.deepCopy( this._onLoadASP, context ); 
                  copy._offLoadASP = (String[]) Engine.instance._offLoadASP.deepCopy( this._offLoadASP, context ); 
                  copy._applicability = (WeeklySchedule) Engine.instance._applicability.deepCopy( this._applicability, context ); 
                  copy._from = (String) Engine.instance._from.deepCopy( this._from, context ); 
                  copy._to = (String) Engine.instance._to.deepCopy( this._to, context ); 
                  copy._scenarioIncludedInRestrictions = (String[]) Engine.instance._scenarioIncludedInRestrictions.deepCopy( this._scenarioIncludedInRestrictions, context ); 
                  copy._disabledRestrictions = (String[]) Engine.instance._disabledRestrictions.deepCopy( this._disabledRestrictions, context ); 
                  copy._ignoredRestrictions = (String[]) Engine.instance._ignoredRestrictions.deepCopy( this._ignoredRestrictions, context ); 
                  copy._suggestedAlternativeRoutes = (String[]) Engine.instance._suggestedAlternativeRoutes.deepCopy( this._suggestedAlternativeRoutes, context ); 
                  copy._levelConstraints = (ScenarioLevelConstraint[]) Engine.instance._levelConstraints.deepCopy( this._levelConstraints, context ); 
                  // The primitive and its flag are copied directly, without an engine. Without the
                  // flag line, the copy would keep its default flag of true and report a set rate
                  // as unset.
                  copy._ARScenarioRegRate  = this._ARScenarioRegRate;
                  copy._ARScenarioRegRateNull  = this._ARScenarioRegRateNull;
                  copy._publicationStatus = (ScenarioPublicationStatus) Engine.instance._publicationStatus.deepCopy( this._publicationStatus, context ); 
                  copy._publicationDisplayPeriod = (PeriodWithUFN) Engine.instance._publicationDisplayPeriod.deepCopy( this._publicationDisplayPeriod, context ); 
                  copy._comments = (String) Engine.instance._comments.deepCopy( this._comments, context ); 
                  copy._scenarioMaintenanceErrors = (String) Engine.instance._scenarioMaintenanceErrors.deepCopy( this._scenarioMaintenanceErrors, context ); 
                  copy._measureIdandTV = (MeasureIdandTV[]) Engine.instance._measureIdandTV.deepCopy( this._measureIdandTV, context ); 
                  copy._imageFileName = (String[]) Engine.instance._imageFileName.deepCopy( this._imageFileName, context ); 
                  copy._lastModifiedTimeStamp = (DateAndHms) Engine.instance._lastModifiedTimeStamp.deepCopy( this._lastModifiedTimeStamp, context ); 
        
    }
    
    /**
     * Compares this object with o and returns either null or a ClassTypeDelta. A non-null result
     * reports one of three things: that o is null, that its type id differs, or which attributes
     * changed. It is null when deltaAttributes returns no list.
     */
    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visit key. This object compared with two different others
        // therefore gets two separate entries in the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        // A pair seen before returns the delta stored for it, which keeps shared or cyclic object
        // graphs from being diffed twice or without end.
        if( context.wasVisited( identityPair ) )
        {
             delta = (ClassTypeDelta) context.getVisitedDetails( identityPair ); 
        }
        else
        {
            // Marking the pair before comparing attributes means a nested route back to the same
            // pair takes the branch above instead of recursing.
            context.setVisited( identityPair );
            // A null other side is encoded as a boolean null delta, with left FALSE and right
            // TRUE. No attributes are compared in this case.
            if( o == null )
            {
                // The delta for a null other side carries no type id and no attribute deltas, only
                // the null marker.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( !typeId().equals( o.typeId() ) )
            {
                // Objects with different type ids yield only a type-id delta holding this id on
                // the left and o's id on the right. The attribute walk and its cast are skipped.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // Reached only when o reports the same type id as this class, which is what the
                // cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (ScenarioAttributes) o, context );
                // A null list leaves delta null, so an object pair with no reported attribute
                // changes produces no ClassTypeDelta at all.
                if( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    // The list is copied into an array sized exactly to it, because ClassTypeDelta
                    // receives its attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only a non-null delta is stored. A pair with no reported difference stays marked
            // visited but has no stored details.
            if( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        return delta;
    }

    /**
     * Protected so a subclass can extend the comparison. The policy looked up by TYPE_ID decides
     * between diffing every field with its default algorithm and diffing only the fields the
     * policy names.
     */
    protected List<AttributeDelta> deltaAttributes( ScenarioAttributes that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null; 
        // The policy comes from the context on each call, so different contexts can diff the same
        // pair of objects in different ways.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        // With no policy for this type, each field's engine applies its own default comparison, in
        // declaration order.
        if( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._scenarioReference.delta( this._scenarioReference, that._scenarioReference, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._fullScenarioName.delta( this._fullScenarioName, that._fullScenarioName, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._scenarioId.delta( this._scenarioId, that._scenarioId, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._scenarioEvents.delta( this._scenarioEvents, that._scenarioEvents, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._scenarioType.delta( this._scenarioType, that._scenarioType, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._TVs.delta( this._TVs, that._TVs, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._locations.delta( this._locations, that._locations, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._owner.delta( this._owner, that._owner, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._onLoadASP.delta( this._onLoadASP, that._onLoadASP, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._offLoadASP.delta( this._offLoadASP, that._offLoadASP, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._applicability.delta( this._applicability, that._applicability, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._from.delta( this._from, that._from, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._to.delta( this._to, that._to, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._scenarioIncludedInRestrictions.delta( this._scenarioIncludedInRestrictions, that._scenarioIncludedInRestrictions, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._disabledRestrictions.delta( this._disabledRestrictions, that._disabledRestrictions, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._ignoredRestrictions.delta( this._ignoredRestrictions, that._ignoredRestrictions, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._suggestedAlternativeRoutes.delta( this._suggestedAlternativeRoutes, that._suggestedAlternativeRoutes, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._levelConstraints.delta( this._levelConstraints, that._levelConstraints, context ) );
            // Unset rates go in as null, and set ones are boxed to Integer by the conditional. For
            // example, this unset and that set to 5 goes in as (null, 5). Two unset sides go in as
            // (null, null), whatever stale ints they still hold.
            deltas = AttributeEngine.add( deltas, Engine.instance._ARScenarioRegRate.delta( _ARScenarioRegRateNull ? null : this._ARScenarioRegRate, that._ARScenarioRegRateNull ? null : that._ARScenarioRegRate, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._publicationStatus.delta( this._publicationStatus, that._publicationStatus, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._publicationDisplayPeriod.delta( this._publicationDisplayPeriod, that._publicationDisplayPeriod, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._comments.delta( this._comments, that._comments, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._scenarioMaintenanceErrors.delta( this._scenarioMaintenanceErrors, that._scenarioMaintenanceErrors, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._measureIdandTV.delta( this._measureIdandTV, that._measureIdandTV, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._imageFileName.delta( this._imageFileName, that._imageFileName, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._lastModifiedTimeStamp.delta( this._lastModifiedTimeStamp, that._lastModifiedTimeStamp, context ) );
        }
        else
        {
            // With a policy, a field is diffed only when the policy contains its Attributes
            // constant, using the algorithm the policy gives for that constant. For example, a
            // policy naming only from and comments yields at most those two attribute deltas.
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.scenarioReference ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.scenarioReference );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioReference.delta( this._scenarioReference, that._scenarioReference, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.fullScenarioName ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.fullScenarioName );
                deltas = AttributeEngine.add( deltas, Engine.instance._fullScenarioName.delta( this._fullScenarioName, that._fullScenarioName, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.scenarioId ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.scenarioId );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioId.delta( this._scenarioId, that._scenarioId, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.scenarioEvents ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.scenarioEvents );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioEvents.delta( this._scenarioEvents, that._scenarioEvents, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.scenarioType ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.scenarioType );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioType.delta( this._scenarioType, that._scenarioType, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.TVs ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.TVs );
                deltas = AttributeEngine.add( deltas, Engine.instance._TVs.delta( this._TVs, that._TVs, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.locations ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.locations );
                deltas = AttributeEngine.add( deltas, Engine.instance._locations.delta( this._locations, that._locations, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.owner ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.owner );
                deltas = AttributeEngine.add( deltas, Engine.instance._owner.delta( this._owner, that._owner, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.onLoadASP ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.onLoadASP );
                deltas = AttributeEngine.add( deltas, Engine.instance._onLoadASP.delta( this._onLoadASP, that._onLoadASP, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.offLoadASP ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.offLoadASP );
                deltas = AttributeEngine.add( deltas, Engine.instance._offLoadASP.delta( this._offLoadASP, that._offLoadASP, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.applicability ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.applicability );
                deltas = AttributeEngine.add( deltas, Engine.instance._applicability.delta( this._applicability, that._applicability, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.from ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.from );
                deltas = AttributeEngine.add( deltas, Engine.instance._from.delta( this._from, that._from, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.to ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.to );
                deltas = AttributeEngine.add( deltas, Engine.instance._to.delta( this._to, that._to, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.scenarioIncludedInRestrictions ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.scenarioIncludedInRestrictions );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioIncludedInRestrictions.delta( this._scenarioIncludedInRestrictions, that._scenarioIncludedInRestrictions, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.disabledRestrictions ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.disabledRestrictions );
                deltas = AttributeEngine.add( deltas, Engine.instance._disabledRestrictions.delta( this._disabledRestrictions, that._disabledRestrictions, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.ignoredRestrictions ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.ignoredRestrictions );
                deltas = AttributeEngine.add( deltas, Engine.instance._ignoredRestrictions.delta( this._ignoredRestrictions, that._ignoredRestrictions, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.suggestedAlternativeRoutes ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.suggestedAlternativeRoutes );
                deltas = AttributeEngine.add( deltas, Engine.instance._suggestedAlternativeRoutes.delta( this._suggestedAlternativeRoutes, that._suggestedAlternativeRoutes, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.levelConstraints ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.levelConstraints );
                deltas = AttributeEngine.add( deltas, Engine.instance._levelConstraints.delta( this._levelConstraints, that._levelConstraints, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.ARScenarioRegRate ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.ARScenarioRegRate );
                // Uses the same null mapping for the int field as the default branch, here with
                // the policy's algorithm.
                deltas = AttributeEngine.add( deltas, Engine.instance._ARScenarioRegRate.delta( _ARScenarioRegRateNull ? null : this._ARScenarioRegRate, that._ARScenarioRegRateNull ? null : that._ARScenarioRegRate, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.publicationStatus ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.publicationStatus );
                deltas = AttributeEngine.add( deltas, Engine.instance._publicationStatus.delta( this._publicationStatus, that._publicationStatus, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.publicationDisplayPeriod ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.publicationDisplayPeriod );
                deltas = AttributeEngine.add( deltas, Engine.instance._publicationDisplayPeriod.delta( this._publicationDisplayPeriod, that._publicationDisplayPeriod, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.comments ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.comments );
                deltas = AttributeEngine.add( deltas, Engine.instance._comments.delta( this._comments, that._comments, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.scenarioMaintenanceErrors ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.scenarioMaintenanceErrors );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioMaintenanceErrors.delta( this._scenarioMaintenanceErrors, that._scenarioMaintenanceErrors, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.measureIdandTV ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.measureIdandTV );
                deltas = AttributeEngine.add( deltas, Engine.instance._measureIdandTV.delta( this._measureIdandTV, that._measureIdandTV, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.imageFileName ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.imageFileName );
                deltas = AttributeEngine.add( deltas, Engine.instance._imageFileName.delta( this._imageFileName, that._imageFileName, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( ScenarioAttributes.Attributes.lastModifiedTimeStamp ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( ScenarioAttributes.Attributes.lastModifiedTimeStamp );
                deltas = AttributeEngine.add( deltas, Engine.instance._lastModifiedTimeStamp.delta( this._lastModifiedTimeStamp, that._lastModifiedTimeStamp, algorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * Accepts every version, so validateClass does not report this class as unsupported unless
     * this method is overridden.
     */
    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }


    /**
     * One constant per field, in the same order as the fields. The AttributeEngines in
     * Engine.initialise and the ClassDeltaPolicy lookups in deltaAttributes both take these
     * constants. Renaming or removing a constant therefore changes which policy entries match.
     */
    public enum Attributes implements Versioned 
    {
        scenarioReference,
        fullScenarioName,
        scenarioId,
        scenarioEvents,
        scenarioType,
        TVs,
        locations,
        owner,
        onLoadASP,
        offLoadASP,
        applicability,
        from,
        to,
        scenarioIncludedInRestrictions,
        disabledRestrictions,
        ignoredRestrictions,
        suggestedAlternativeRoutes,
        levelConstraints,
        ARScenarioRegRate,
        publicationStatus,
        publicationDisplayPeriod,
        comments,
        scenarioMaintenanceErrors,
        measureIdandTV,
        imageFileName,
        lastModifiedTimeStamp; 

        /**
         * Each attribute reports support for any version.
         */
        @Override
        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    }

    /**
     * Holds the per-field AttributeEngines that the instance methods reach through
     * Engine.instance. The public fields are null until initialise assigns them, and create
     * supplies blank instances for the engine framework.
     */
    public static class Engine extends ClassEngine 
    {
        /**
         * Single shared engine, built when Engine is loaded and registered for ScenarioAttributes.
         * The two false arguments fill the isAbstract and isFinal parameters of the constructor
         * below.
         */
        public static final Engine instance = new Engine( ScenarioAttributes.class, false, false ); 

        /**
         * One AttributeEngine per field, named after the field it serves. initialise builds each
         * one from the default type engine for that field's values. deepEquals,
         * validateAttributes, deepCopyAttributes and deltaAttributes each call the matching engine
         * for that field.
         */
        public AttributeEngine<Attributes> _scenarioReference ; 
        public AttributeEngine<Attributes> _fullScenarioName ; 
        public AttributeEngine<Attributes> _scenarioId ; 
        public AttributeEngine<Attributes> _scenarioEvents ; 
        public AttributeEngine<Attributes> _scenarioType ; 
        public AttributeEngine<Attributes> _TVs ; 
        public AttributeEngine<Attributes> _locations ; 
        public AttributeEngine<Attributes> _owner ; 
        public AttributeEngine<Attributes> _onLoadASP ; 
        public AttributeEngine<Attributes> _offLoadASP ; 
        public AttributeEngine<Attributes> _applicability ; 
        public AttributeEngine<Attributes> _from ; 
        public AttributeEngine<Attributes> _to ; 
        public AttributeEngine<Attributes> _scenarioIncludedInRestrictions ; 
        public AttributeEngine<Attributes> _disabledRestrictions ; 
        public AttributeEngine<Attributes> _ignoredRestrictions ; 
        public AttributeEngine<Attributes> _suggestedAlternativeRoutes ; 
        public AttributeEngine<Attributes> _levelConstraints ; 
        public AttributeEngine<Attributes> _ARScenarioRegRate ; 
        public AttributeEngine<Attributes> _publicationStatus ; 
        public AttributeEngine<Attributes> _publicationDisplayPeriod ; 
        public AttributeEngine<Attributes> _comments ; 
        public AttributeEngine<Attributes> _scenarioMaintenanceErrors ; 
        public AttributeEngine<Attributes> _measureIdandTV ; 
        public AttributeEngine<Attributes> _imageFileName ; 
        public AttributeEngine<Attributes> _lastModifiedTimeStamp ; 

        /**
         * Protected so only this class and subclasses build engines. The raw Class cast lets the
         * wildcard-typed argument reach the ClassEngine constructor.
         */
        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( (Class) type, isAbstract, isFinal ); 
        }

        /**
         * The raw AttributeEngine constructions below are assigned to parameterized fields, which
         * gives unchecked warnings; this annotation silences them.
         */
        @SuppressWarnings( "unchecked" )
        @Override
        protected void initialise()
        {
            // ClassEngine finishes its own setup before any attribute engine is created.
            super.initialise();

            // one set of affecting contexts is shared by all attribute engines
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>(); 

            {
                // Each block has the same shape: a default type engine for the field's value type,
                // plus maps for context-specific engines and context-specific presence. Both maps
                // are created empty, and nothing in this method fills them.
                TypeEngine defaultEngine = new ClassTypeEngine( ScenarioReference.Engine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                // The boolean argument is false here and for each field except ARScenarioRegRate,
                // the one primitive field with its own null flag.
                _scenarioReference = new AttributeEngine( Attributes.scenarioReference, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // Several fields share this typedef engine. It serves fullScenarioName, from, to,
                // comments and scenarioMaintenanceErrors, and is also the element engine of
                // suggestedAlternativeRoutes and imageFileName.
                TypeEngine defaultEngine = new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _fullScenarioName = new AttributeEngine( Attributes.fullScenarioName, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine( VarDescriptionEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _scenarioId = new AttributeEngine( Attributes.scenarioId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // Each array field wraps an element engine in an ArrayTypeEngine. Every array
                // field in this method uses the same null and false settings, so only the element
                // engine differs between them.
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( VarDescriptionEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _scenarioEvents = new AttributeEngine( Attributes.scenarioEvents, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // Enum-valued fields use an EnumTypeEngine over the enum's own engine singleton,
                // while class-valued fields use a ClassTypeEngine.
                TypeEngine defaultEngine = new EnumTypeEngine( ScenarioType.Engine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _scenarioType = new AttributeEngine( Attributes.scenarioType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( TrafficVolumeIdEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _TVs = new AttributeEngine( Attributes.TVs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // The elements here are class objects, so the array engine wraps a ClassTypeEngine
                // rather than a typedef engine.
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( ReferenceLocationIdentifier.Engine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _locations = new AttributeEngine( Attributes.locations, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( AirNavigationUnitIdEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _owner = new AttributeEngine( Attributes.owner, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // onLoadASP and offLoadASP are configured identically, with the same element
                // typedef, but each gets its own array and attribute engine.
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( AirspaceIdEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _onLoadASP = new AttributeEngine( Attributes.onLoadASP, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( AirspaceIdEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _offLoadASP = new AttributeEngine( Attributes.offLoadASP, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine( WeeklySchedule.Engine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _applicability = new AttributeEngine( Attributes.applicability, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _from = new AttributeEngine( Attributes.from, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _to = new AttributeEngine( Attributes.to, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // The three restriction lists share one element typedef, but each gets its own
                // array and attribute engine.
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( RestrictionidEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _scenarioIncludedInRestrictions = new AttributeEngine( Attributes.scenarioIncludedInRestrictions, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( RestrictionidEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _disabledRestrictions = new AttributeEngine( Attributes.disabledRestrictions, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( RestrictionidEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _ignoredRestrictions = new AttributeEngine( Attributes.ignoredRestrictions, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _suggestedAlternativeRoutes = new AttributeEngine( Attributes.suggestedAlternativeRoutes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // Level constraints and measureIdandTV are arrays of class objects, configured
                // like locations with a ClassTypeEngine element.
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( ScenarioLevelConstraint.Engine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _levelConstraints = new AttributeEngine( Attributes.levelConstraints, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // The int rate is checked through a typedef engine over NormalRateEngine, and the
                // value is handed to it boxed or as null, depending on the flag.
                TypeEngine defaultEngine = new TypedefTypeEngine( NormalRateEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                // The only engine built with true. It matches the field that validate, deepEquals
                // and deltaAttributes pass together with a separate null flag.
                _ARScenarioRegRate = new AttributeEngine( Attributes.ARScenarioRegRate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new EnumTypeEngine( ScenarioPublicationStatus.Engine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _publicationStatus = new AttributeEngine( Attributes.publicationStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine( PeriodWithUFN.Engine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _publicationDisplayPeriod = new AttributeEngine( Attributes.publicationDisplayPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _comments = new AttributeEngine( Attributes.comments, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _scenarioMaintenanceErrors = new AttributeEngine( Attributes.scenarioMaintenanceErrors, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( MeasureIdandTV.Engine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _measureIdandTV = new AttributeEngine( Attributes.measureIdandTV, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new TypedefTypeEngine( VarAlphanumericLowerCaseDescriptionEngine.instance ) );
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _imageFileName = new AttributeEngine( Attributes.imageFileName, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }

            {
                // The timestamp and display period are class-valued, so they delegate to the
                // engines of DateAndHms and PeriodWithUFN.
                TypeEngine defaultEngine = new ClassTypeEngine( DateAndHms.Engine.instance ); 
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>(); 
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>(); 

                _lastModifiedTimeStamp = new AttributeEngine( Attributes.lastModifiedTimeStamp, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ); 
            }
        }

        /**
         * Builds an empty instance with every reference field null and the rate unset, the same
         * starting state deepCopy fills in.
         */
        @Override
        public ScenarioAttributes create()
        {
            return new ScenarioAttributes(); 
        }
    }
}
