package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class represents a merged Otmv for a given duration.
 */
public class MergedOtmvPerDuration implements ModelClass
{
    //Serialisable identifier
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId(), compared with the other object's id in delta(), and used as the key
     * for a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_MergedOtmvPerDuration";
    
    /**
     * A primitive int cannot hold null, so _durationNull records whether a duration is present.
     */
    private int                   _duration;
    /**
     * Starts true, so a new object has no duration until setDuration is called.
     */
    private boolean               _durationNull = true;
    
    private Otmv                  _mergedOtmv;
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     *  Returns the object identifying this instance in deltas.
     */
    public Object deltaId()
    {
        // The instance itself is its delta identity, so distinct objects with equal content stay
        // separate items.
        return this;
    }
    
    /**
     *  Returns the static identifier declared for this class
     *  
     *  @param invokerClass The class that implicitly invokes this method.
     */
    public String typeId( Class<?> invokerClass )
    {
        // The invoker class is ignored, so every caller gets TYPE_ID.
        return typeId();
    }
    
    /**
     * Sets duration to be the specified value.
     *
     */
    public void setDuration ( int duration )
    { 
        // Any int is accepted, including 0 and negatives, and setting it always clears the null
        // flag.
        this._duration = duration;
        _durationNull = false;
    }
    
    /**
     * Returns the value of duration .
     *
     * @return int
     */
    public int getDuration ( )
    { 
        // Reading an unset duration throws instead of returning the default 0, so callers must
        // check isDurationNull first.
        if( _durationNull )
        {
            throw new UndefinedPrimitiveFieldException( "duration" );
        }
        return _duration;
    }
    
    /**
     * Set the attribute to null.
     */
    public void setDurationNull ( )
    { 
        // Only the flag changes. The old int stays stored but is hidden, and getDuration throws
        // until a new value is set.
        _durationNull = true;
    }
    
    /**
     * Indicates if the value of duration is null.
     *
     * @return boolean
     */
    public boolean isDurationNull ( )
    { 
        return _durationNull;
    }
    
    /**
     * Sets mergedOtmv to be the specified value.
     *
     */
    public void setMergedOtmv ( Otmv mergedOtmv )
    { 
        // Stores the given reference as it is; null is accepted.
        this._mergedOtmv = mergedOtmv;
    }
    
    /**
     * Returns the value of mergedOtmv .
     *
     * @return Otmv
     */
    public Otmv getMergedOtmv ( )
    { 
        // Returns the held Otmv itself, so changes made through it affect this object.
        return _mergedOtmv;
    }
    
    /**
     * Always 0, so deep-equal objects always share a hash, at the cost of putting every instance
     * in one hash bucket.
     */
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }
    
    /**
     * Final so subclasses cannot bypass the deep comparison. Null and anything that is not a
     * ComplexModelObject are unequal, and each call uses a fresh IEM equals context.
     */
    public final boolean equals(Object o)
    {
        if( o instanceof ComplexModelObject )
            return deepEquals( (ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM) );
        else
            return false;
    }
    
    /**
     * Default model version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );
    
    /**
     *   Validates the class having this method attribute using the default
     * validation context. All attributes values will be validated according
     * to the specific validation rules defined by this context.
     * <P>
     *   Default validation role can be used as well for validating the
     * complete set of attributes, no matter the runtime role of this object
     * (for instance: to check that the object has the full amount of attribute
     * values defined for the declared type). This role can be subsequently
     * overriden by the layers that acquires this object.
     * <P>
     *   The following validation constraints are checked by this method:
     * <ul>
     *  <li><b>Mandatory constraint</b>: a mandatory attribute value has been set in all context, and is not null.</li>
     *  <li><b>Optional constraint</b>: an attribute value can be set in some particular contexts or is null. </li>
     *  <li><b>Forbidden constraint</b>: any attribute value is set in some particular contexts or is null.</li>
     * </ul>
     *   If any validation error occurs, an error object containing the validation
     * details is returned.
     * Otherwise the returned object indicates successful validation.
     * <P>
     *   This validation method applies validation constraints according to the 
     * Model version 24.0:
     * <ul>
     *   <li>If this object contains content that does not comply with the specified version,
     *       an "unsupported" error is returned for this type, and affected attributes or items 
     *       contained in collection or array.
     *   </li>
     * </ul>
     *   If any error occurs, a validation error object is returned to the caller. Otherwise,
     * the returned object is valid. 
     * 
     * @return a ClassTypeValidationError instance.
     */
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role,CURRENT_VERSION);
    }


    /**
     *   Validates the class having this method attribute 
     * for the specified NMS version using the default
     * validation context. All attributes values will be validated according
     * to the specific validation rules defined by this context.
     * <P>
     *   Default validation role can be used as well for validating the
     * complete set of attributes, no matter the runtime role of this object
     * (for instance: to check that the object has the full amount of attribute
     * values defined for the declared type). This role can be subsequently
     * overriden by the layers that acquires this object.
     * <P>
     *   If any validation error occurs, an error object containing the validation
     * details is returned.
     * Otherwise the returned object indicates successful validation.
     * <P>
     *   This validation method applies validation constraints according to the 
     * specified Model version:
     * <ul>
     *   <li>If this object contains content that does not comply with the specified version,
     *       an "unsupported" error is returned for this type, and affected attributes or items 
     *       contained in collection or array.
     *   </li>
     * </ul>
     *   If any error occurs, a validation error object is returned to the caller. Otherwise,
     * the returned object is valid. 
     * 
     * @return a ClassTypeValidationError instance.
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),version);
    }

    /**
     * Validates the class having this method implementation.
     */
    public ClassTypeValidationError validate( final ValidateContext context )
    {
        return validate(context,CURRENT_VERSION);
    }  
    
    /**
     * Returns the delta describing the differences between this object
     * and the specified object. The provided object must be of the same
     * type, otherwise this method fails (programming error).
     */
    public final ClassTypeDelta delta( final ModelObject o )
    {
        // A fresh DeltaContext per call means no visited pairs carry over from earlier
        // comparisons.
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }
    
    /**
    * Returns this instance in a deeply-copied object.
     *  
     *  @return a MergedOtmvPerDuration instance
    */
    public MergedOtmvPerDuration copy()
    {
        // Uses a fresh IEM copy context for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        // The same reference is equal at once, without touching the attribute engines.
        boolean equals = ( this == o );
        // Only a MergedOtmvPerDuration or a subclass can be equal; any other type gives false.
        if( !equals && o instanceof MergedOtmvPerDuration )
        {
            final MergedOtmvPerDuration that = (MergedOtmvPerDuration)o;
            // Value and flag go in together so an unset duration can be told apart from 0. The
            // Otmv is compared only when the durations match.
            equals = Engine.instance._duration.deepEquals( this._duration,this._durationNull, that._duration,that._durationNull, context ) && Engine.instance._mergedOtmv.deepEquals( this._mergedOtmv, that._mergedOtmv, context );
        }
        return equals;
    }
    
    /**
     * Validates the class having this method implementation
     * for the specified NMS version.
     * <P>
     * This implementation collects each contextual
     * attribute validation error. It then returns an error object describing all
     * the errors detected for this object. Otherwise the returned object indicates
     * successful validation.
     */
    public ClassTypeValidationError validate(
        final ValidateContext context,
        final NMVersion	version
    )
    {
        ClassTypeValidationError error = null;
        
        // An object already validated in this context returns its recorded result, so shared
        // references are checked once.
        if( context.wasVisited(this) )
        {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        }
        else
        {
            // Marked visited before validating, so a cycle back to this object stops here; its
            // details are recorded only after validateClass returns.
            context.setVisited(this);
            
            error = validateClass( context, version );
            
            context.setVisitedDetails(this,error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError error = null;
        
        // isSupportedBy below always returns true, so this error is built only if a subclass
        // overrides it.
        if( !isSupportedBy(version) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
 
        // Attribute errors are collected even when the type is unsupported, so both kinds come
        // back together.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // This type adds no element-level or keyed errors, so both are passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        
        return ClassTypeEngine.add(
            typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }
    
    private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version )
    {
        List<AttributeValidationError> errors = null;
        
        // The flag is passed along with the value so presence rules see an unset duration as
        // absent rather than as 0.
        errors = AttributeEngine.add(
            errors, Engine.instance._duration.validate( this._duration,this._durationNull, context, version )  );
        errors = AttributeEngine.add(
            errors, Engine.instance._mergedOtmv.validate( this._mergedOtmv, context, version )  );
        
        return errors;
    }
    
    /**
     * Returns this instance in a deeply-copied object.
     * @param context the current copy context
     */
    public MergedOtmvPerDuration deepCopy(final CopyContext context)
    {
        // Construction and attribute copying are kept apart so a subclass can extend
        // deepCopyAttributes and still reuse this.
        final MergedOtmvPerDuration copy = new MergedOtmvPerDuration();
        deepCopyAttributes( copy, context );
        return copy;
    }
    
    /**
     * Deep-copies each attribute of this instance into the specified object.
     * <P>This method shall be overriden to copy attributes of all parent classes from this type.
     * 
     * @param copy a MergedOtmvPerDuration instance
     * @param context the copy context
     */
    protected void deepCopyAttributes( final MergedOtmvPerDuration copy, final CopyContext context )
    {
        // The primitive is copied directly. The flag is copied as well, so an unset duration stays
        // unset in the copy.
        copy._duration = this._duration;
        copy._durationNull = this._durationNull;
        // The Otmv is deep-copied through its engine with the shared copy context.
        copy._mergedOtmv = (Otmv)Engine.instance._mergedOtmv.deepCopy( this._mergedOtmv, context );
    }

    /**
     * Returns the delta describing the differences between this object
     * and the specified object. The provided object must be of the same
     * type, otherwise this method fails (programming error).
     * <P>
     * This method shall be overriden for each parent type declared
     * by a ModelClass of that type as well. This enables the full delta
     * calculation based on each specific attribute policy declared for 
     * each type.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this and the other object is the visited key, so a pair met again in the
        // same comparison returns its stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        
        if( context.wasVisited(identityPair) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // Comparing against null gives only a null delta: left false for this object, right
            // true for the missing one.
            if( o == null )
            {
                // null deltas
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( !typeId().equals(o.typeId()) )
            {
                //type deltas
                delta = new ClassTypeDelta();
                // Different type ids give only a type delta, and attributes are not compared
                // across types.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (MergedOtmvPerDuration)o, context );
                // A null list means no attribute differs, so delta stays null; null is how "no
                // difference" is returned.
                if( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only an actual difference is recorded against the pair.
            if( delta != null )
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }
    
    /**
     * Returns a list containing each modification delta for each 
     * modified attribute between this instance and the specified objects.
     */
    protected List<AttributeDelta> deltaAttributes( final MergedOtmvPerDuration that, final DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
        
        // A policy registered under TYPE_ID replaces the defaults.
        final ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        // An unset duration is passed as a null Integer, so unset against 0 compares as null
        // against 0 rather than 0 against 0.
        if( classPolicy == null )
        {
            // default policies
            deltas = AttributeEngine.add( deltas, Engine.instance._duration.delta( this._durationNull ? null : Integer.valueOf( this._duration ),that._durationNull ? null : Integer.valueOf( that._duration ), context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._mergedOtmv.delta( this._mergedOtmv, that._mergedOtmv, context ) );
        }
        else
        {
            // forced policies
            TypeDeltaAlgorithm algorithm;
            
            // Under a policy only the attributes it names are compared; an attribute it omits
            // never appears in the delta.
            if( classPolicy.containsAttribute( Attributes.duration ) )
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.duration );
                deltas = AttributeEngine.add( deltas, Engine.instance._duration.delta( this._durationNull ? null : Integer.valueOf( this._duration ),that._durationNull ? null : Integer.valueOf( that._duration ), algorithm, context ) );
            }
            if( classPolicy.containsAttribute( Attributes.mergedOtmv ) )
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.mergedOtmv );
                deltas = AttributeEngine.add( deltas, Engine.instance._mergedOtmv.delta( this._mergedOtmv, that._mergedOtmv, algorithm, context ) );
            }
        }
        
        return deltas;
    }
    
    /**
     *   This enumeration contains all the attributes that can be declared within the members of this Class and its 
     * parent types.
     * <p>
     *   It is used here for two purposes:
     * <ul>
     *  <li>to get a strong typing for all attributes names, easing maintenance and communication through interfaces (API).</li>
     *  <li>to ease browsing all attributes using <i>switch</i> keyword</li>
	 * </ul>
     */
    public enum Attributes implements Versioned
    {
    
        /**
         * Constant names match the attribute names and are the keys used by delta policies and the
         * attribute engines.
         */
        duration, 
        mergedOtmv;

        public boolean isSupportedBy( final NMVersion version )
        {
            // Every attribute is supported in every model version.
            return true;
        }
    }


    /**
     * The type is supported by every version, so validateClass never adds an unsupported-version
     * error here.
     */
    public boolean isSupportedBy( final NMVersion version ) { return true; }

    
    /**
     *   This class is a <I>static singleton</I> supporting all the specific behaviour
     * defined by the MergedOtmvPerDuration type.
     * This class is closely mapped to the MergedOtmvPerDuration
     * type and to the MergedOtmvPerDuration class. 
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Built when the class is initialised, marked as neither abstract nor final. The attribute
         * engine fields stay null until initialise() runs.
         */
        public static final Engine instance = new Engine(MergedOtmvPerDuration.class,false,false);
        
        public AttributeEngine<Attributes> _duration;
        public AttributeEngine<Attributes> _mergedOtmv;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Raw Class cast to match the superclass constructor.
            super( (Class)type, isAbstract, isFinal );
        }
        
        protected void initialise()
        {
            // Superclass set-up runs before the attribute engines are built.
            super.initialise();

            // One set shared by both attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            //
            // duration
            //
            TypeEngine attrEngine;
            // Duration is handled through the TimeElapsedEngine typedef rather than as a plain
            // int.
            attrEngine = new TypedefTypeEngine( TimeElapsedEngine.instance );
            
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> myTypeContEngMap    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> myOptContPremap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _duration = new AttributeEngine<Attributes>( 
            							Attributes.duration,
            							false,
            							attrEngine, 
            							myTypeContEngMap,
        	 							myOptContPremap,
        	 							affectingContexts);

			//
			// mergedOtmv 
			//
			attrEngine = new ClassTypeEngine( Otmv.Engine.instance );
            
            // The Otmv attribute goes through Otmv's engine. Separate maps keep its context rules
            // apart from duration's.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> myTypeContEngMap2    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> myOptContPremap2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _mergedOtmv = new AttributeEngine<Attributes>( 
            							Attributes.mergedOtmv,
            							false,
            							attrEngine, 
            							myTypeContEngMap2,
        	 							myOptContPremap2,
        	 							affectingContexts);
        }
        
        public MergedOtmvPerDuration create()
        {
            // Returns an empty instance: duration unset and mergedOtmv null.
            return new MergedOtmvPerDuration();
        }
    }
}
