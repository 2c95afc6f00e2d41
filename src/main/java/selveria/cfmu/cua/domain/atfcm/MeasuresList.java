package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class holds a list of measures.
 */
public class MeasuresList implements ModelClass
{
    //Serialisable identifier
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId(), compared with the other object's id in delta(), and used as the key
     * when looking up a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_MeasuresList";
    
    private DateTime               _timestamp;
    
    private Measure []             _measures;
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     *  Returns the object identifying this instance in deltas.
     */
    public Object deltaId()
    {
        // The instance itself is its delta identity, so two distinct objects with equal content
        // still count as separate items.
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
     * Sets timestamp to be the specified value.
     *
     */
    public void setTimestamp ( DateTime timestamp )
    { 
        // Stores the given reference as it is; null is accepted.
        this._timestamp = timestamp;
    }
    
    /**
     * Returns the value of timestamp .
     *
     * @return DateTime
     */
    public DateTime getTimestamp ( )
    { 
        return _timestamp;
    }
    
    /**
     * Sets measures to be the specified value.
     *
     */
    public void setMeasures ( Measure [] measures )
    { 
        // The array is kept by reference, so later changes the caller makes to it show through
        // this object; null is accepted.
        this._measures = measures;
    }
    
    /**
     * Returns the value of measures .
     *
     * @return Measure [] 
     */
    public Measure [] getMeasures ( )
    { 
        // Returns the internal array itself, so writing into it changes this object.
        return _measures;
    }
    
    /**
     * Always 0, so objects that are deep-equal always share a hash; the cost is that every
     * instance falls into the same hash bucket.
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
     *  @return a MeasuresList instance
    */
    public MeasuresList copy()
    {
        // Uses a fresh IEM copy context for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        // The same reference is equal at once, without touching the attribute engines.
        boolean equals = ( this == o );
        // Only a MeasuresList or a subclass can be equal; any other type gives false.
        if( !equals && o instanceof MeasuresList )
        {
            final MeasuresList that = (MeasuresList)o;
            // Timestamps are compared first, and the measures arrays only when the timestamps
            // match.
            equals = Engine.instance._timestamp.deepEquals( this._timestamp, that._timestamp, context ) && Engine.instance._measures.deepEquals( this._measures, that._measures, context );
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
            // Marked visited before validating, so a reference cycle back to this object stops
            // here instead of recursing; its details are recorded only after validateClass
            // returns.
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
 
        // Attribute errors are collected even when the type itself is unsupported, so both kinds
        // come back together.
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
        
        // The list starts as null and AttributeEngine.add grows it: timestamp first, then
        // measures.
        errors = AttributeEngine.add(
            errors, Engine.instance._timestamp.validate( this._timestamp, context, version )  );
        errors = AttributeEngine.add(
            errors, Engine.instance._measures.validate( this._measures, context, version )  );
        
        return errors;
    }
    
    /**
     * Returns this instance in a deeply-copied object.
     * @param context the current copy context
     */
    public MeasuresList deepCopy(final CopyContext context)
    {
        // Construction and attribute copying are kept apart so a subclass can extend
        // deepCopyAttributes and still reuse this.
        final MeasuresList copy = new MeasuresList();
        deepCopyAttributes( copy, context );
        return copy;
    }
    
    /**
     * Deep-copies each attribute of this instance into the specified object.
     * <P>This method shall be overriden to copy attributes of all parent classes from this type.
     * 
     * @param copy a MeasuresList instance
     * @param context the copy context
     */
    protected void deepCopyAttributes( final MeasuresList copy, final CopyContext context )
    {
        // Both attributes share one copy context across the whole copied graph.
        copy._timestamp = (DateTime)Engine.instance._timestamp.deepCopy( this._timestamp, context );
        copy._measures = (Measure [])Engine.instance._measures.deepCopy( this._measures, context );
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
        // The pair of this and the other object is the visited key, so a pair met again during the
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
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (MeasuresList)o, context );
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
    protected List<AttributeDelta> deltaAttributes( final MeasuresList that, final DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
        
        // A policy registered under TYPE_ID replaces the defaults.
        final ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if( classPolicy == null )
        {
            // default policies
            deltas = AttributeEngine.add( deltas, Engine.instance._timestamp.delta( this._timestamp, that._timestamp, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._measures.delta( this._measures, that._measures, context ) );
        }
        else
        {
            // forced policies
            TypeDeltaAlgorithm algorithm;
            
            // Under a policy only the attributes it names are compared; an attribute it omits
            // never appears in the delta.
            if( classPolicy.containsAttribute( Attributes.timestamp ) )
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.timestamp );
                deltas = AttributeEngine.add( deltas, Engine.instance._timestamp.delta( this._timestamp, that._timestamp, algorithm, context ) );
            }
            if( classPolicy.containsAttribute( Attributes.measures ) )
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.measures );
                deltas = AttributeEngine.add( deltas, Engine.instance._measures.delta( this._measures, that._measures, algorithm, context ) );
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
        timestamp, 
        measures;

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
     * defined by the MeasuresList type.
     * This class is closely mapped to the MeasuresList
     * type and to the MeasuresList class. 
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Built when the class is initialised, marked as neither abstract nor final. The attribute
         * engine fields stay null until initialise() runs.
         */
        public static final Engine instance = new Engine(MeasuresList.class,false,false);
        
        public AttributeEngine<Attributes> _timestamp;
        public AttributeEngine<Attributes> _measures;
        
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
            // timestamp
            //
            TypeEngine attrEngine;
            // Timestamp validation, copying, equality and deltas all go through DateTime's engine.
            attrEngine = new ClassTypeEngine( DateTime.Engine.instance );
            
            // Both maps are left empty, so timestamp has no per-context engine or presence
            // overrides.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> myTypeContEngMap    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> myOptContPremap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _timestamp = new AttributeEngine<Attributes>( 
            							Attributes.timestamp,
            							false,
            							attrEngine, 
            							myTypeContEngMap,
        	 							myOptContPremap,
        	 							affectingContexts);

			//
			// measures 
			//
			attrEngine = new ArrayTypeEngine( null, 
                              null, 
                              false, 
                              false, 
                              false, 
                              false, 
                              new ClassTypeEngine( Measure.Engine.instance ) 
                            );
            
            // Measures elements are each handled by Measure's engine through the array engine
            // above. Separate maps keep its context rules apart from timestamp's.
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> myTypeContEngMap2    = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> myOptContPremap2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _measures = new AttributeEngine<Attributes>( 
            							Attributes.measures,
            							false,
            							attrEngine, 
            							myTypeContEngMap2,
        	 							myOptContPremap2,
        	 							affectingContexts);
        }
        
        /**
         * Returns an empty instance with both attributes null.
         */
        public MeasuresList create()
        {
            return new MeasuresList();
        }
    }
}
