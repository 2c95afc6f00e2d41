package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.DurationEngine;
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
import java.util.Set;

public class DepartureData implements ModelClass
    {
    private static final long serialVersionUID = 1L;
    
    public final static String TYPE_ID = "_flight_shared_DepartureData";
    /**
     * A primitive cannot be null, so the separate flag records whether taxi time is defined.
     */
    private long _taxiTime;
    /**
     * Starts true: a new instance has no taxi time until the setter is called.
     */
    private boolean _taxiTimeNull=true;

        
    @Override
    public String typeId()
        {
        return TYPE_ID;
        }
    
    
    public Object deltaId()
        {
        return this;
        }
    
    @Override
    public String typeId( final Class<?> invokerClass )
        {
        return typeId();
        }
    
    /**
     * Setting a value also marks the field as defined.
     */
    public void setTaxiTime(long _taxiTime) 
        {
        this._taxiTime=_taxiTime;
        _taxiTimeNull=false;
        }

        
    /**
     * Throws while the field is undefined; check isTaxiTimeNull first when the value may be
     * absent.
     */
    public long getTaxiTime()
        {
        if(_taxiTimeNull)
            throw new UndefinedPrimitiveFieldException("taxiTime");
        return _taxiTime;
        }

        
    /**
     * Only the flag changes; the old value stays stored, but getters and comparisons go by the
     * flag.
     */
    public void setTaxiTimeNull()
        {
        _taxiTimeNull = true;
        }

    public boolean isTaxiTimeNull()
        {
        return _taxiTimeNull;
        }
    
    /**
     * Returns 0 for every instance, which stays consistent with equals whatever taxi time is held.
     */
    @Override
    public int hashCode()
        {
        int code=0;
        
        
        return code;
        }
    
    @Override
    final public boolean equals(Object o)
        {
        // Anything that is not a ComplexModelObject is unequal; the rest goes through deepEquals
        // under the IEM model.
        if ( o instanceof ComplexModelObject )
                return deepEquals( ( ComplexModelObject ) o, new EqualsContext( ExchangeModelType.IEM ) );
        
        return false;
        }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    @Override    
    final public ClassTypeValidationError validate( final String role )
        {
        return validate( role, CURRENT_VERSION);
        }

    @Override
    final public ClassTypeValidationError validate( final String role, final NMVersion version )
        {
        return validate( new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version );
        }
    
    @Override
    public ClassTypeValidationError validate( final ValidateContext context )
        {
        return validate( context, CURRENT_VERSION);
        }
    
    @Override    
    final public ClassTypeDelta delta( final ModelObject o )
        {
        return delta( o, new DeltaContext(ExchangeModelType.IEM));
        }
    
    @Override
    public DepartureData copy()
        {
        return deepCopy( new CopyContext(ExchangeModelType.IEM));
        }
    
    /**
     * Attribute keys that a ClassDeltaPolicy uses to select or configure comparison of each field.
     */
    public static enum Attributes
        implements
            Versioned 
        {
    taxiTime;
    
    @Override
    public boolean isSupportedBy( final NMVersion version )
        {
        return true;
        }
        }
    
    
    @Override
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context) 
        {
        // Same instance is equal at once; otherwise only DepartureData instances, subclasses
        // included, are compared.
        boolean equals = this == o;
        if( !equals && (o instanceof DepartureData) )
            {
                DepartureData that = ( DepartureData ) o;           
                // The null flags go in with the values so the engine can tell an undefined taxi
                // time from a defined one.
                equals = Engine.instance._taxiTime.deepEquals(_taxiTime, _taxiTimeNull, that._taxiTime, that._taxiTimeNull, context);
                
            }
        return equals;
        }
    
    
    @Override
    public boolean isSupportedBy(final NMVersion version)
        {
        return true;
        }

    /**
        * Validates this DepartureData object in accordance with the semantics of the version
        * passed as an argument. Validation includes object validation, and validation in 
        * the context of the current object.
        *
        * @param context {@link ValidateContext}
        * @param version {@link NMVersion} of which versions' semantics to be applied
        *
        * @return ClassTypeValidationError if validation fails. Otherwise null.
        */
    @Override
    public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version )
        {
        ClassTypeValidationError error = null;
        
            // Each object is validated once per context; a repeat visit reuses the stored error,
            // which also stops cycles.
            if (context.wasVisited(this))
            {
              error = (ClassTypeValidationError)context.getVisitedDetails(this);
            }
            else {
                context.setVisited(this);
                
                error = validateClass( context, version );
                
                context.setVisitedDetails(this, error);
            }
            
            return error;
        }       
 
   /**
    * Validates this DepartureData object in the context of the version passed as an argument. 
    *
    * @param context {@link ValidateContext}
    * @param version {@link NMVersion} of which versions' semantics to be applied
    * @return ClassTypeValidationError if validation fails. Otherwise null.
    */
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version ) 
        {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true here, so this error is never built for this class;
        // attributes are still validated.
        if (!isSupportedBy(version))
            {
            	error = new ClassTypeValidationError();
            	error.setUnsupportedVersion(version.format(3));
            }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        
        String[] emElementErrorsStr = null; 

        Map<String, List<ValidationError>> validationErrorsStr = null; 
        
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
        }
        
        
    /**
     * Validates all component attributes of this object in the context of the version
     * passed as an argument.
     *
     * @param context {@link ValidateContext}
     * @param version {@link NMVersion} of which versions' semantics to be applied
     * @return Collection of {@link AttributeValidationError} if validation fails. 
     * Otherwise null, signifying that all attached components are valid.
     */
    private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version )
        {
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add( errors, Engine.instance._taxiTime.validate(_taxiTime,_taxiTimeNull, context, version ));
            
        return errors;
        }
    
    
    @Override
    public DepartureData deepCopy( final CopyContext context)
        {
        // The copy starts undefined; deepCopyAttributes then brings over both value and flag.
        DepartureData copy = new DepartureData();
        deepCopyAttributes( copy, context );
        return copy;
        }
    
    protected void deepCopyAttributes( final DepartureData copy, final CopyContext context )
        {
        copy._taxiTime = this._taxiTime;
        // Copying the flag keeps an undefined taxi time undefined in the copy.
        copy._taxiTimeNull = this._taxiTimeNull;
        
        }
    
    /**
     * Calculates a representation of the difference between this object and the one passed in 
     * as an argument.
     * A delta policy may be defined on this object's type name in the delta context, which 
     * will influence the way the object components are compared: some components might be excluded 
     * from the comparison process, a different delta algorithm may be configured for a primitive 
     * or another class-type object attribute. 
     * If no policy is found, all class-type attributes will be compared using the Attributes field 
     * declaration order, and all primitive attributes are compared using the default IEM delta algorithm.
     * If there is no difference between the component values, they are NOT represented in the resulting 
     * ClassTypeDelta.
     *
     *
     * @param o objec to compare the current instance with
     * @param context {@link DeltaContext} configuration.
     * @return ClassTypeDelta containing all the differences, or null if there are no differences.
     */
    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
            {
            ClassTypeDelta delta = null;
        
            IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
            // Visited pairs return stored details, so shared or cyclic graphs are compared once.
            if( context.wasVisited( identityPair ) )
                delta = ( ClassTypeDelta ) context.getVisitedDetails( identityPair );
            else
                {
                context.setVisited( identityPair );
                
                if( o == null )
                    {
                    delta = new ClassTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft( Boolean.FALSE );
                    nullDelta.setRight( Boolean.TRUE );
                    delta.setNullDelta( nullDelta );
                    }
                else if( !typeId().equals( o.typeId() ) )
                    {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft( this.typeId() );
                    typeIdDelta.setRight( o.typeId() );
                    delta.setTypeIdDelta( typeIdDelta );
                    }
                else
                    {
                    // Equal type ids are taken to mean o is a DepartureData; the cast relies on
                    // that.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes( ( DepartureData ) o, context );
                    
                    // A null list means no attribute differs, and then the whole delta stays null.
                    if( attributeDeltaList != null )
                        {
                        delta = new ClassTypeDelta();
                        delta.setTypeId( typeId() );
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray( attributeDeltas );
                        delta.setAttributeDeltas( attributeDeltas );
                        }
                    }
                // Unlike the enum delta, details are stored only when a difference was found.
                if( delta != null )
                    context.setVisitedDetails( identityPair, delta );
                }
            
            return delta;
            }
    
    
    protected List<AttributeDelta> deltaAttributes( final DepartureData that, final DeltaContext context )
        {
        List<AttributeDelta> deltas = null;
        
        // The policy is looked up by this type's id; without one, taxi time is compared with the
        // default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy( TYPE_ID );
        
        if( classPolicy == null )
            deltas = AttributeEngine.add( deltas,
                Engine.instance._taxiTime.delta( _taxiTimeNull?null:_taxiTime, that._taxiTimeNull?null:that._taxiTime, context ) );
        else
            {
            // With a policy, taxi time is compared only if the policy lists it, using the
            // algorithm the policy gives.
            if(classPolicy.containsAttribute(Attributes.taxiTime))
                {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.taxiTime );
	            deltas = AttributeEngine.add( deltas,
	                Engine.instance._taxiTime.delta( _taxiTimeNull?null:_taxiTime, that._taxiTimeNull?null:that._taxiTime, algorithm, context ) );
                }
            }
        
        
        return deltas;
        }
   
 
  public static class Engine
        extends ClassEngine
        {
        /**
         * Single shared engine, built as neither abstract nor final.
         */
        public final static Engine instance = new Engine( DepartureData.class, false, false );
        public AttributeEngine<Attributes> _taxiTime;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal )
            {
            super( (Class) type, isAbstract, isFinal );
            }

        @Override
        protected void initialise()
            {
            // The superclass setup runs before the attribute engine is built.
            super.initialise();
            
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // Taxi time is checked as a typedef over the duration type.
            TypeEngine  defaultEngine = new TypedefTypeEngine(DurationEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            
            
            // Empty maps and set: no context changes the engine, the optionality or the affecting
            // contexts for taxi time.
            _taxiTime = new AttributeEngine<Attributes>(Attributes.taxiTime, false, defaultEngine, contextualEngines, contextualOptionality ,affectingContexts);
            }

        @Override
        public DepartureData create()
            {
            return new DepartureData();
            }
    }

    }
