/*
 * Models a flight trajectory as a segment convention, a departure and a destination aerodrome, and
 * an ordered array of trajectory points, and implements equality, validation, deep copy and delta
 * over those four attributes. Each operation walks the same four attributes in the same order
 * (convention, adep, pointList, ades) and hands each one to its AttributeEngine in the nested
 * Engine singleton. The per-attribute engines are built in Engine.initialise, so Engine.instance
 * must be initialised before any of these operations runs. Validation and delta both record
 * visited objects in the context passed to them, so shared or cyclic references are processed once
 * per context.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FourDimensionalTrajectory
    implements ModelClass
{
    // **********************************************************************
    //
    // FIELDS
    //
    // **********************************************************************

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(); delta compares it with the other object's id, and
     * deltaAttributes uses it to look up a per-class ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_shared_FourDimensionalTrajectory";

    private SegmentConvention _convention;

    private FourDimensionalAerodrome _adep;

    /**
     * The setter stores the caller's array reference and the getter returns the same reference, so
     * changing the array's elements outside the object changes this trajectory too.
     */
    private FourDimensionalTrajectoryPoint[] _pointList;

    private FourDimensionalAerodrome _ades;

    // **********************************************************************
    //
    // METHODS
    //
    // **********************************************************************

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId()
    {
        // The delta identity is the instance itself, so two distinct but equal trajectories still
        // have different delta ids.
        return this;
    }

    public String typeId(Class<?> invocationClass)
    {
        // The invocation class is ignored, and the result is always TYPE_ID.
        return typeId();
    }

    /**
    Sets the value of field 'convention'.
    @param convention The value for field 'convention'.
    */
    public void setConvention(SegmentConvention convention)
    {
        this._convention = convention;
    }

    /**
    Gets the value of field 'convention'.
    @return the value of field 'convention'.
    */
    public SegmentConvention getConvention()
    {
        return this._convention;
    }

    /**
    Sets the value of field 'adep'.
    @param adep The value for field 'adep'.
    */
    public void setAdep(FourDimensionalAerodrome adep)
    {
        this._adep = adep;
    }

    /**
    Gets the value of field 'adep'.
    @return the value of field 'adep'.
    */
    public FourDimensionalAerodrome getAdep()
    {
        return this._adep;
    }

    /**
    Sets the value of field 'pointList'.
    @param pointList The value for field 'pointList'.
    */
    public void setPointList(FourDimensionalTrajectoryPoint[] pointList)
    {
        this._pointList = pointList;
    }

    /**
    Gets the value of field 'pointList'.
    @return the value of field 'pointList'.
    */
    public FourDimensionalTrajectoryPoint[] getPointList()
    {
        return this._pointList;
    }

    /**
    Sets the value of field 'ades'.
    @param ades The value for field 'ades'.
    */
    public void setAdes(FourDimensionalAerodrome ades)
    {
        this._ades = ades;
    }

    /**
    Gets the value of field 'ades'.
    @return the value of field 'ades'.
    */
    public FourDimensionalAerodrome getAdes()
    {
        return this._ades;
    }


    // **********************************************************************
    //
    // COMMON OPERATIONS
    //
    // **********************************************************************

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A constant hash keeps hashCode consistent with the deep equals below, which compares
        // mutable attributes. Every instance therefore falls into the same hash bucket.
        int code = 0;
        return code;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals( final Object o )
    {
        // A null argument fails the instanceof test and yields false. Any ComplexModelObject is
        // passed on, but deepEquals only matches the same instance or another
        // FourDimensionalTrajectory.
        if ( o instanceof ComplexModelObject )
        {
            // A fresh IEM EqualsContext is created for each equals call, so no comparison state
            // carries over between calls.
            return deepEquals( (ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM) );
        }
        else
        {
            return false;
        }
    }

    /**
     * The version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION 
        = NMVersion.getNMVersion( new int[]{24, 0, 0} );

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    @Override
    public final ClassTypeValidationError validate( final String role )
    {
        // Delegates through validate(role, version), which builds a default IEM context for this
        // role.
        return validate( role, CURRENT_VERSION );
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public final ClassTypeValidationError validate( final String role, 
                                                    final NMVersion version )
    {
        return validate( new ValidateContext(ExchangeModelType.IEM,
                                             ValidationContext.DEFAULT,
                                             role),
                         version );
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    @Override
    public ClassTypeValidationError validate( final ValidateContext context )
    {
        // Unlike the role-based overloads, this one keeps the caller's context and with it any
        // visited state already in it.
        return validate( context, CURRENT_VERSION );
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#
     *                                     delta(selveria.cfmu.common.em.ModelObject)
     */
    @Override
    public final ClassTypeDelta delta( final ModelObject o )
    {
        // The one-argument form uses a new IEM DeltaContext with no prior visits, so no prior
        // policy state applies.
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#copy()
     */
    @Override
    public FourDimensionalTrajectory copy()
    {
        // Starts a fresh IEM CopyContext, so this copy shares no context with any other copy call.
        return deepCopy( new CopyContext(ExchangeModelType.IEM) );
    }
    

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#
     *                           deepEquals(selveria.cfmu.common.em.ComplexModelObject, 
     *                           selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context )
    {
        // Identity short-circuits the comparison, which also covers an object compared with itself
        // while it is still partly built or cyclic.
        boolean equals = ( this == o );
        if ( !equals && o instanceof FourDimensionalTrajectory )
        {
            final FourDimensionalTrajectory that = (FourDimensionalTrajectory)o;
            // The attributes are compared in declaration order with &&, so comparison stops at the
            // first attribute that differs. For example, if the conventions differ, the point
            // arrays are never walked.
            equals = Engine.instance._convention.deepEquals( this._convention, that._convention, context )
                  && Engine.instance._adep.deepEquals( this._adep, that._adep, context )
                  && Engine.instance._pointList.deepEquals( this._pointList, that._pointList, context )
                  && Engine.instance._ades.deepEquals( this._ades, that._ades, context );
        } // end of if (o instanceof FourDimensionalTrajectory)
        return equals;
    }
    

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#
     *             validate(selveria.cfmu.common.em.engine.ValidateContext, 
     *                      selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate( final ValidateContext context,
                                              final NMVersion version )
    {
        ClassTypeValidationError error = null;
        // A second visit within the same context returns the stored result instead of validating
        // again, which stops recursion through shared or cyclic object graphs.
        if ( context.wasVisited( this ) )
        {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        }
        else
        {
            // The object is marked visited before validateClass runs, so a nested path that
            // reaches this object again during validation takes the cached branch rather than
            // recursing.
            context.setVisited( this );
            error = validateClass( context, version );
            // The result is stored even when it is null, so later visits return the same outcome.
            context.setVisitedDetails( this, error );
        } // end of else
        return error;
    }
    
    protected ClassTypeValidationError validateClass( final ValidateContext context,
                                                      final NMVersion version )
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so this branch never runs for this class and the
        // class-level error stays null.
        if ( !isSupportedBy( version ) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }
        // Attribute errors are collected even when the version is unsupported, so both kinds can
        // appear in one result.
        List<AttributeValidationError> attributeValidationErrorList 
            = validateAttributes( context, version );
        final String[] emElementErrorsStr = null;
        final Map< String, List<ValidationError> > validationErrorsStr = null;
        // ClassTypeEngine.add combines the type id, the class-level error and the attribute
        // errors. No element errors or contextual errors are supplied, so null is passed for both.
        return ClassTypeEngine.add( typeId(),error,attributeValidationErrorList,
                                    emElementErrorsStr,validationErrorsStr );
    }
    
    @SuppressWarnings("unchecked")
    private List<AttributeValidationError> 
                                       validateAttributes( final ValidateContext context,
                                                           final NMVersion version )
    {
        // Each attribute's validation result is folded into the list through AttributeEngine.add,
        // in declaration order. The list starts as null and is only what add returns.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add( errors,
                       Engine.instance._convention
                             .validate( this._convention, context, version ) );
        errors = AttributeEngine.add( errors,
                       Engine.instance._adep.validate( this._adep, context, version ) );
        errors = AttributeEngine.add( errors,
                       Engine.instance._pointList
                             .validate( this._pointList, context, version ) );
        errors = AttributeEngine.add( errors,
                       Engine.instance._ades.validate( this._ades, context, version ) );
        return errors;
    }
    
    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#
     *                       deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    @Override
    public FourDimensionalTrajectory deepCopy( final CopyContext context )
    {
        // The copy starts from the no-argument constructor and is filled attribute by attribute,
        // so all copying logic lives in deepCopyAttributes.
        final FourDimensionalTrajectory copy = new FourDimensionalTrajectory();
        deepCopyAttributes( copy, context );
        return copy;
    }
    
    protected void deepCopyAttributes( final FourDimensionalTrajectory copy,
                                       final CopyContext context )
    {
        // Each field is copied by its attribute's engine with the same context, and the result is
        // cast back to the field type. The point array is copied through the array engine rather
        // than by reference.
        copy._convention 
            = (SegmentConvention)Engine.instance._convention.deepCopy( this._convention, context );
        copy._adep 
            = (FourDimensionalAerodrome)Engine.instance._adep.deepCopy( this._adep, context );
        copy._pointList 
            = (FourDimensionalTrajectoryPoint[])Engine.instance._pointList.deepCopy( this._pointList, context );
        copy._ades 
            = (FourDimensionalAerodrome)Engine.instance._ades.deepCopy( this._ades, context );
    }
    
    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#
     *                       delta(selveria.cfmu.common.em.ModelObject,
     *                             selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context )
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair (this, o), so the same trajectory compared against two
        // different objects is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
            // The other side is null while this side is not, so the null delta records left FALSE
            // and right TRUE, and no attribute comparison is made.
            if ( o == null )
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !this.typeId().equals( o.typeId() ) )
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( this.typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The cast relies on an equal type id identifying this class. deltaAttributes
                // returns null when it finds no attribute differences, and then no ClassTypeDelta
                // is created.
                final List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes( 
                    (FourDimensionalTrajectory)o, context );
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( this.typeId() );
                    final AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                } // end of if ( attributeDeltaList != null )
            }
            // Only a non-null delta is cached. For two identical trajectories the pair is marked
            // visited but no details are stored.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            } // end of if (delta != null)
        } // end of else
        return delta;
    }


    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes( final FourDimensionalTrajectory that,
                                                    final DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID in the context limits the comparison to the attributes
        // it names and chooses the algorithm for each.
        final ClassDeltaPolicy classPolicy = 
            context.getPolicy( TYPE_ID );
        // With no policy, all four attributes are compared using each engine's default delta.
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas,
                          Engine.instance._convention
                              .delta( this._convention, that._convention, context) );
            deltas = AttributeEngine.add( deltas,
                          Engine.instance._adep
                              .delta( this._adep, that._adep, context) );
            deltas = AttributeEngine.add( deltas,
                          Engine.instance._pointList
                              .delta( this._pointList, that._pointList, context) );
            deltas = AttributeEngine.add( deltas,
                          Engine.instance._ades
                              .delta( this._ades, that._ades, context) );
        }
        else
        {
    
            // Attributes the policy does not name are skipped entirely. For example, a policy
            // listing only pointList yields at most a point-list delta, even if the aerodromes
            // differ.
            if ( classPolicy.containsAttribute( Attributes.convention ) )
            {
                final TypeDeltaAlgorithm algorthm
                    = classPolicy.getTypeDeltaAlgorithm( Attributes.convention );
                deltas = AttributeEngine.add( deltas,
                              Engine.instance._convention
                                 .delta( this._convention, that._convention, 
                                         algorthm, context) );
            }
            if ( classPolicy.containsAttribute( Attributes.adep ) )
            {
                final TypeDeltaAlgorithm algorthm
                    = classPolicy.getTypeDeltaAlgorithm( Attributes.adep );
                deltas = AttributeEngine.add( deltas,
                              Engine.instance._adep
                                 .delta( this._adep, that._adep, 
                                         algorthm, context) );
            }
            if ( classPolicy.containsAttribute( Attributes.pointList ) )
            {
                final TypeDeltaAlgorithm algorthm
                    = classPolicy.getTypeDeltaAlgorithm( Attributes.pointList );
                deltas = AttributeEngine.add( deltas,
                              Engine.instance._pointList
                                 .delta( this._pointList, that._pointList, 
                                         algorthm, context) );
            }
            if ( classPolicy.containsAttribute( Attributes.ades ) )
            {
                final TypeDeltaAlgorithm algorthm
                    = classPolicy.getTypeDeltaAlgorithm( Attributes.ades );
                deltas = AttributeEngine.add( deltas,
                              Engine.instance._ades
                                 .delta( this._ades, that._ades, 
                                         algorthm, context) );
            }
        } // end of else
        return deltas;
    }


    // **********************************************************************
    //
    // ATTRIBUTES
    //
    // **********************************************************************

    public static enum Attributes
        implements Versioned
    {

        /**
         * These constants name the attributes in the same order as the fields and are used as keys
         * in delta policies and in the attribute engines.
         */
        convention , adep , pointList , ades ;

        public boolean isSupportedBy( final NMVersion version )
        {
            // Every attribute is reported as supported in every version.
            return true;
        }

    }
    

    public boolean isSupportedBy( final NMVersion version )
    {
        // The class is reported as supported by every version, which keeps validateClass from ever
        // adding an unsupported-version error.
        return true;
    }

    // **********************************************************************
    //
    // STATIC ENGINE
    //
    // **********************************************************************

    public static class Engine
        extends ClassEngine
    {
        /**
         * This singleton is built during class initialisation. Every instance method in the outer
         * class reads its attribute engines, so they depend on initialise having filled the four
         * fields.
         */
        public static final Engine instance = new Engine( FourDimensionalTrajectory.class, false, false );
        
        @SuppressWarnings("unchecked")
        public AttributeEngine<Attributes> _convention;
        
        @SuppressWarnings("unchecked")
        public AttributeEngine<Attributes> _adep;
        
        @SuppressWarnings("unchecked")
        public AttributeEngine<Attributes> _pointList;
        
        @SuppressWarnings("unchecked")
        public AttributeEngine<Attributes> _ades;
        

        protected Engine( final Class<?> type,
                          final boolean isAbstract,
                          final boolean isFinal )
        {
            super( (Class)type, isAbstract, isFinal );
        }

        @Override
        protected void initialise()
        {
            // The superclass is initialised first, and then one AttributeEngine is built for each
            // attribute.
            super.initialise();

            // This single set is passed to all four attribute engines, so all four share it.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts 
                = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            {
                // The convention is an enum, so its default engine wraps the SegmentConvention
                // enum engine. The contextual engine and optionality maps are passed empty.
                final TypeEngine defaultEngine
                     = new EnumTypeEngine( SegmentConvention.Engine.instance );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _convention = 
                     new AttributeEngine<Attributes>( Attributes.convention , false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            {
                final TypeEngine defaultEngine
                     = new ClassTypeEngine( FourDimensionalAerodrome.Engine.instance );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The boolean argument is true only for adep and ades, and false for convention
                // and pointList.
                _adep = 
                     new AttributeEngine<Attributes>( Attributes.adep , true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            {
                // The point list uses an array engine whose element engine is the class engine of
                // FourDimensionalTrajectoryPoint. deepCopy and delta on the array therefore go
                // through that element engine.
                final TypeEngine defaultEngine
                     = new ArrayTypeEngine(1, null, false, false, false, false,
                                        new ClassTypeEngine( FourDimensionalTrajectoryPoint.Engine.instance ) );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _pointList = 
                     new AttributeEngine<Attributes>( Attributes.pointList , false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
            {
                // The destination uses the same aerodrome class engine as the departure, built as
                // a separate engine instance.
                final TypeEngine defaultEngine
                     = new ClassTypeEngine( FourDimensionalAerodrome.Engine.instance );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality 
                     = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _ades = 
                     new AttributeEngine<Attributes>( Attributes.ades , true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }
            
        }
        

        // **********************************************************************
        //
        // FACTORY
        //
        // **********************************************************************

        @Override
        public FourDimensionalTrajectory create()
        {
            // Factory used by the engine framework. It returns an instance with all four
            // attributes null.
            return new FourDimensionalTrajectory();
        }

    }

}
