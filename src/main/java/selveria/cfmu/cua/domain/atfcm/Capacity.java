/*
 * Holds one capacity entry (an active period, an optional hourly capacity and a data source) and
 * implements the model-object operations of comparing, validating, copying and diffing it. Each
 * operation sends every attribute through the matching AttributeEngine held by the singleton
 * Engine. initialise builds those engines: a class engine for the period, a typedef engine over an
 * int engine given the limits 0 and 1000 for the hourly capacity, and an enum engine for the data
 * source. The hourly capacity is a primitive int paired with a null flag, and each operation hands
 * that flag (or a null box) along with the int. Validation and delta both record visited objects
 * in their context, so a repeated visit returns the stored result instead of recomputing.
 */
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Instances start with every attribute unset: period and data source are null, and the hourly
 * capacity is flagged as undefined.
 */
public class Capacity implements ModelClass
{
    /**
     * {@link Serializable} support.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Class identifier for this type.
     */
    public static final String TYPE_ID = "_atfcm_Capacity";

    /**
     * Interface method from {@link ModelObject}.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Interface method from {@link ModelObject}.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Interface method from {@link ModelObject}.
     */
    public String typeId( Class<?> invokerClass )
    {
        return this.typeId();
    }

    /**
     * This is the period during which the Capacity is active.
     */
    private Period _period;

    /**
     * Sets the value for <code>period</code>.
     */
    public void setPeriod( Period period )
    {
        this._period = period;
    }

    /**
     * Returns the value of <code>period</code>.
     */
    public Period getPeriod()
    {
        return this._period;
    }

    /**
     * This is the hourly capacity.
     */
    private int _capacityHourly;

    /**
     * Flag to indicate whether <code>capacityHourly</code> has been set.
     */
    private boolean _capacityHourlyNull = true;

    /**
     * Sets the value for <code>capacityHourly</code>.
     */
    public void setCapacityHourly( int capacityHourly )
    {
        this._capacityHourly = capacityHourly;
        // Clearing the flag is what makes the getter return the value; without it
        // getCapacityHourly would still throw.
        this._capacityHourlyNull = false;
    }

    /**
     * Returns the value of <code>capacityHourly</code>.
     * 
     * @throws UndefinedPrimitiveFieldException if <code>capacityHourly</code>
     *             has not been set.
     */
    public int getCapacityHourly()
    {
        // A fresh instance, or one after setCapacityHourlyNull, takes this branch, so callers
        // should check isCapacityHourlyNull first.
        if( this._capacityHourlyNull )
        {
            throw new UndefinedPrimitiveFieldException( "capacityHourly" );
        }

        return this._capacityHourly;
    }

    /**
     * Indicates that the value of <code>capacityHourly</code> is to be null
     * (undefined).
     */
    public void setCapacityHourlyNull()
    {
        // Only the flag changes; the old int stays in the field but is ignored wherever the flag
        // is passed along or checked.
        this._capacityHourlyNull = true;
    }

    /**
     * Indicates whether <code>capacityHourly</code> is <b>not</b> set.
     */
    public boolean isCapacityHourlyNull()
    {
        return this._capacityHourlyNull;
    }

    /**
     * The data source of the capacity entry.
     */
    private DataSource _dataSource;

    /**
     * Sets the value for <code>dataSource</code>.
     */
    public void setDataSource( DataSource dataSource )
    {
        this._dataSource = dataSource;
    }

    /**
     * Returns the value of <code>dataSource</code>.
     */
    public DataSource getDataSource()
    {
        return this._dataSource;
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Returns 0 for every instance, so any two objects that deepEquals accepts also share a
        // hash code.
        int code = 0;

        return code;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public final boolean equals( Object o )
    {
        // Objects that are not ComplexModelObject instances never compare equal; the rest are
        // compared field by field in the IEM exchange model.
        if( o instanceof ComplexModelObject )
        {
            return this.deepEquals( ( ComplexModelObject ) o, new EqualsContext( ExchangeModelType.IEM ) );
        }
        else
        {
            return false;
        }
    }

    /**
     * Version 24.0.0 is the default that the validate overloads without a version argument check
     * against.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    /*
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public final ClassTypeValidationError validate( String role )
    {
        return this.validate( role, CURRENT_VERSION );
    }

    /*
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String,
     * selveria.cfmu.cua.NMVersion)
     */
    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        // Builds a fresh context on each call, using the default validation context and the given
        // role, so nothing visited in earlier calls is reused.
        return this.validate(
                new ValidateContext( ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role ), version );
    }

    /*
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public ClassTypeValidationError validate( ValidateContext context )
    {
        return this.validate( context, CURRENT_VERSION );
    }

    /*
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    public final ClassTypeDelta delta( ModelObject o )
    {
        return this.delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /*
     * @see selveria.cfmu.common.em.ComplexModelObject#copy()
     */
    public Capacity copy()
    {
        return this.deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    /*
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     * selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        boolean equals = ( this == o );

        if( !equals && o instanceof Capacity )
        {
            Capacity that = ( Capacity ) o;

            equals = Engine.instance._period.deepEquals( this._period, that._period, context ) && Engine.instance._capacityHourly.deepEquals(
                    this._capacityHourly, this._capacityHourlyNull, that._capacityHourly, that._capacityHourlyNull, context ) && Engine.instance._dataSource.deepEquals(
                    this._dataSource, that._dataSource, context );
        }

        return equals;
    }

    /*
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
     * selveria.cfmu.cua.NMVersion)
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;

        // A second visit within the same context returns the result stored by setVisitedDetails,
        // so a shared or cyclic reference is validated only once.
        if( context.wasVisited( this ) )
        {
            error = ( ClassTypeValidationError ) context.getVisitedDetails( this );
        }
        else
        {
            // The object is marked visited before its attributes are validated, so a nested path
            // that reaches it again takes the branch above instead of recursing without end.
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }

        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so this class-level error is not created
        // here; the attributes are validated whatever the outcome.
        if( !isSupportedBy( version ) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes( context, version );
        String emElementErrorsStr[] = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Both element-level error inputs are passed as null; ClassTypeEngine.add merges the class
        // error with the attribute error list into the returned result.
        return ClassTypeEngine.add( this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null and each AttributeEngine.add call returns the list to carry
        // forward, so errors from all three attributes are gathered.
        errors = AttributeEngine.add( errors, Engine.instance._period.validate( this._period, context, version ) );

        // The null flag is passed along with the int, so the engine can tell an unset hourly
        // capacity from a stored value such as 0.
        errors = AttributeEngine.add( errors, Engine.instance._capacityHourly.validate( this._capacityHourly, this._capacityHourlyNull, context,
                version ) );

        errors = AttributeEngine.add( errors, Engine.instance._dataSource.validate( this._dataSource, context, version ) );

        return errors;
    }

    /*
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public Capacity deepCopy( CopyContext context )
    {
        Capacity copy = new Capacity();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( Capacity copy, CopyContext context )
    {
        // Period and data source are copied through their engines with the shared context.
        copy._period = ( Period ) Engine.instance._period.deepCopy( this._period, context );

        // The int and its flag are copied together, so an unset value stays unset in the copy even
        // though a stale int is copied too.
        copy._capacityHourly = this._capacityHourly;
        copy._capacityHourlyNull = this._capacityHourlyNull;

        copy._dataSource = ( DataSource ) Engine.instance._dataSource.deepCopy( this._dataSource, context );
    }

    /*
     * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject,
     * selveria.cfmu.common.em.engine.DeltaContext)
     */
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        // The key is the pair (this, o), so the same object compared against different partners
        // gets separate entries.
        if( context.wasVisited( identityPair ) )
        {
            delta = ( ClassTypeDelta ) context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );
            // Comparing against null yields a delta with only a null marker, left FALSE and right
            // TRUE, meaning this side is present and the other is null.
            if( o == null )
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if( !this.typeId().equals( o.typeId() ) )
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( this.typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The type ids matched, so the cast to Capacity relies on that id being unique to
                // this class.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes( ( Capacity ) o, context );
                // A null list means no attribute differed, and the method then returns null to
                // signal that the objects have no differences.
                if( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( this.typeId() );
                    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only non-null deltas are stored, so an equal pair is remembered as visited with no
            // details.
            if( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( Capacity that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID in the context limits which attributes are compared
        // and chooses the algorithm used for each.
        ClassDeltaPolicy classPolicy = ( ClassDeltaPolicy ) context.getPolicy( TYPE_ID );

        // Without a policy all three attributes are compared using each engine's default delta.
        if( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._period.delta( this._period, that._period, context ) );

            // The hourly capacity is boxed, or null when unset: this unset and that set to 40
            // gives delta(null, 40), while both unset gives delta(null, null).
            deltas = AttributeEngine.add( deltas, Engine.instance._capacityHourly.delta( ( this._capacityHourlyNull ? null
                    : Integer.valueOf( this._capacityHourly ) ), ( that._capacityHourlyNull ? null : Integer
                    .valueOf( that._capacityHourly ) ), context ) );

            deltas = AttributeEngine.add( deltas, Engine.instance._dataSource.delta( this._dataSource, that._dataSource, context ) );
        }
        else
        {
            // With a policy, an attribute the policy does not contain is skipped entirely, so it
            // can never appear in the result.
            if( classPolicy.containsAttribute( Capacity.Attributes.period ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Capacity.Attributes.period );

                deltas = AttributeEngine.add( deltas, Engine.instance._period.delta( this._period, that._period, algorithm, context ) );
            }

            if( classPolicy.containsAttribute( Capacity.Attributes.capacityHourly ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Capacity.Attributes.capacityHourly );

                deltas = AttributeEngine.add( deltas, Engine.instance._capacityHourly.delta( ( this._capacityHourlyNull ? null
                        : Integer.valueOf( this._capacityHourly ) ), ( that._capacityHourlyNull ? null : Integer
                        .valueOf( that._capacityHourly ) ), algorithm, context ) );
            }

            if( classPolicy.containsAttribute( Capacity.Attributes.dataSource ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Capacity.Attributes.dataSource );

                deltas = AttributeEngine.add( deltas, Engine.instance._dataSource.delta( this._dataSource, that._dataSource, algorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * The enum type identifying all the attributes of this class.
     */
    public enum Attributes implements Versioned
    {
        /**
         * The policy keys and the AttributeEngine identifiers use these constants.
         */
        period, capacityHourly, dataSource;

        /*
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy( NMVersion version )
        {
            // Every attribute is reported as supported in every version.
            return true;
        }
    }

    /*
     * @see selveria.cfmu.common.em.ComplexModelObject#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy( NMVersion version )
    {
        // Every version supports this class, so validateClass never records an unsupported-version
        // error.
        return true;
    }

    /**
     * The Engine for the {@link Capacity} type.
     * <p>
     * Provides access to all the {@link AttributeEngine}s of the type.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * The singleton every Capacity method reaches through Engine.instance; its constructor
         * arguments mark the class as neither abstract nor final.
         */
        public static final Engine instance = new Engine( Capacity.class, false, false );

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }

        /**
         * These engines are assigned in initialise and used by deepEquals, validateAttributes,
         * deepCopyAttributes and deltaAttributes.
         */
        public AttributeEngine<Attributes> _period;
        public AttributeEngine<Attributes> _capacityHourly;
        public AttributeEngine<Attributes> _dataSource;

        protected void initialise()
        {
            super.initialise();

            // One set is shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The contextual maps built in each block are left empty, so each attribute engine
                // has only its default type engine and no per-context optionality.
                TypeEngine defaultEngine = new ClassTypeEngine( Period.Engine.instance );
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _period = new AttributeEngine<Attributes>( Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts );
            }

            {
                // Hourly capacity values are checked by the typedef engine, which wraps an int
                // engine given the bounds 0 and 1000.
                TypeEngine defaultEngine = new TypedefTypeEngine( CapacityHourlyTactFormatEngine.instance );
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _capacityHourly = new AttributeEngine<Attributes>( Attributes.capacityHourly, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts );
            }

            {
                // The data source is handled by the enum engine of DataSource.
                TypeEngine defaultEngine = new EnumTypeEngine( DataSource.Engine.instance );
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _dataSource = new AttributeEngine<Attributes>( Attributes.dataSource, false, defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts );
            }
        }

        /**
         * The new object has all attributes unset, with the hourly capacity flagged as undefined.
         */
        public Capacity create()
        {
            return new Capacity();
        }
    }
}
