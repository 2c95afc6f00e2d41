/*
 * Holds a duration, an int with a separate null flag, and an array of Hotspot objects, and gives
 * them IEM-style value equality, deep copying, validation and delta computation. Each operation
 * hands per-attribute work to the attribute engines in the nested Engine singleton: duration goes
 * through a typedef engine over TimeElapsedEngine, and hotspots through an array engine whose
 * element engine is Hotspot's class engine. Validation and delta mark each object or pair as
 * visited in their context before doing the work, so a repeat visit reuses the stored result.
 * Overloads without a context or version fill in the IEM exchange model type and version 24.0.0.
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

public class HotspotsPerDuration
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Serves as the typeId, as the key for the class delta policy lookup, and as the value
     * compared with the other object's typeId in delta.
     */
    public final static String TYPE_ID = "_atfcm_HotspotsPerDuration";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId( Class<?> invokerClass )
    {
        return typeId();
    }

    private int _duration;

    /**
     * Starts true, so a new instance reports its duration as undefined until setDuration runs, and
     * the default 0 in _duration is not exposed by the getter.
     */
    private boolean _durationNull = true;

    public void setDuration( int _duration )
    {
        this._duration = _duration;
        this._durationNull = false;
    }

    public int getDuration()
    {
        // Callers must check isDurationNull first, because reading an unset duration throws
        // instead of returning 0.
        if ( _durationNull )
            throw new UndefinedPrimitiveFieldException( "duration" );
        return _duration;
    }

    /**
     * Only the flag changes; the old int stays in _duration, while the getter, equality and delta
     * go by the flag first.
     */
    public void setDurationNull()
    {
        this._durationNull = true;
    }

    public boolean isDurationNull()
    {
        return this._durationNull;
    }

    private Hotspot[] _hotspots;

    /**
     * The array reference is kept exactly as passed, with no copy, and null is accepted here.
     */
    public void setHotspots( Hotspot[] _hotspots )
    {
        this._hotspots = _hotspots;
    }

    public Hotspot[] getHotspots()
    {
        return _hotspots;
    }

    public int hashCode()
    {
        // A constant 0 keeps hashCode consistent with the value-based equals, whatever the fields
        // hold.
        final int code = 0;
        return code;
    }

    /**
     * IEM equality.
     */
    final public boolean equals( Object o )
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise
        // comparison is by value under an IEM EqualsContext.
        if ( o instanceof ComplexModelObject )
            return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
        return false;
    }

    /**
     * Version assumed by the validate overloads that take none.
     */
    static private final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    final public ClassTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    final public ClassTypeValidationError validate( String role, NMVersion version )
    {
        // Wraps the role in a fresh IEM context using ValidationContext.DEFAULT, so visit tracking
        // starts empty on each call.
        return validate( new ValidateContext( ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role ),
                version );
    }

    public ClassTypeValidationError validate( ValidateContext context )
    {
        return validate( context, CURRENT_VERSION );
    }

    final public ClassTypeDelta delta( ModelObject o )
    {
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    public HotspotsPerDuration copy()
    {
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public HotspotsPerDuration deepCopy( CopyContext context )
    {
        // Starts from an empty instance and lets deepCopyAttributes fill it, so a copy never
        // shares the hotspots reference handed to the engine.
        HotspotsPerDuration it = new HotspotsPerDuration();
        deepCopyAttributes( it, context );
        return it;
    }

    /**
     * Attribute insulation.
     */
    static public enum Attributes implements Versioned
    {
        /**
         * These constants key the attribute engines and the lookups in a class delta policy.
         */
        duration, hotspots;

        public boolean isSupportedBy( NMVersion version )
        {
            return true;
        }
    }

    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    static public class Engine extends ClassEngine
    {
        /**
         * The attribute engine fields below are assigned only in initialise, so they stay null
         * until it has run, and every other method reaches them through this instance.
         */
        static public final Engine instance = new Engine( HotspotsPerDuration.class, false, false );

        public AttributeEngine<Attributes> _duration;
        public AttributeEngine<Attributes> _hotspots;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( (Class) type, isAbstract, isFinal );
        }

        protected void initialise()
        {
            super.initialise();
            // One affectingContexts set is shared by both attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance );
            // Each attribute gets its own empty maps, so the two engines never share contextual
            // engines or optionality entries.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _duration = new AttributeEngine<Attributes>( Attributes.duration, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts );
            // Elements are typed by Hotspot's class engine; the null and false arguments are
            // passed exactly as they stand.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false,
                    new ClassTypeEngine( selveria.cfmu.cua.domain.atfcm.Hotspot.Engine.instance ) );
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _hotspots = new AttributeEngine<Attributes>( Attributes.hotspots, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts );
        }

        /**
         * Factory.
         */
        public HotspotsPerDuration create()
        {
            return new HotspotsPerDuration();
        }
    }

    /**
     * IEM equality by value.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // The same reference is equal at once; otherwise the other object must be a
        // HotspotsPerDuration whose two attributes both compare equal.
        boolean equals = this == o;
        if ( !equals )
            if ( o instanceof HotspotsPerDuration )
            {
                HotspotsPerDuration that = (HotspotsPerDuration) o;
                // Duration is compared together with both null flags, and because of && the
                // hotspots arrays are compared only when the durations match.
                equals = Engine.instance._duration.deepEquals( _duration, _durationNull, that._duration, that._durationNull,
                        context ) && Engine.instance._hotspots.deepEquals( _hotspots, that._hotspots, context );
            }
        return equals;
    }

    /**
     * Validation.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // An object already visited in this context returns its stored error, which may be null,
        // instead of being validated again.
        if ( context.wasVisited( this ) )
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        else
        {
            // Marking before validateClass means a reference reached again during the same walk is
            // not validated a second time.
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so this branch never sets an error and the
        // result depends only on the attribute errors.
        if ( !isSupportedBy( version ) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }
        // The list stays null when neither attribute reports an error; the element and validation
        // error arguments are always null for this class.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null;
        // Duration is validated with its null flag, so an unset duration reaches the engine as
        // undefined rather than as 0.
        errors = AttributeEngine.add( errors, Engine.instance._duration.validate( _duration, _durationNull, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._hotspots.validate( _hotspots, context, version ) );
        return errors;
    }

    protected void deepCopyAttributes( HotspotsPerDuration copy, CopyContext context )
    {
        // Duration and its flag are copied as plain values; only hotspots goes through the
        // engine's deepCopy with the shared context.
        copy._duration = _duration;
        copy._durationNull = _durationNull;
        copy._hotspots = (selveria.cfmu.cua.domain.atfcm.Hotspot[]) Engine.instance._hotspots.deepCopy( _hotspots, context );
    }

    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visit key, so comparing the same two objects again in one
        // context reuses the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) )
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        else
        {
            context.setVisited( identityPair );
            // A null other object yields a delta that records only a null change, false on the
            // left and true on the right.
            if ( o == null )
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // A null list means no attribute differs, so delta stays null and null is returned
                // to mean no difference.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (HotspotsPerDuration) o, context );
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only non-null results are stored, so an equal pair leaves no details behind.
            if ( delta != null )
                context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( HotspotsPerDuration that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID both attributes are compared with the default algorithm; with
        // a policy only the attributes it contains are compared, each with its own algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if ( classPolicy == null )
        {
            // The duration is boxed per flag, so an undefined duration against 30 is compared as
            // null versus 30.
            deltas = AttributeEngine.add( deltas, Engine.instance._duration.delta( ( _durationNull ? null : _duration ),
                    ( that._durationNull ? null : that._duration ), context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._hotspots.delta( _hotspots, that._hotspots, context ) );
        }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.duration ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.duration );
                deltas = AttributeEngine.add( deltas, Engine.instance._duration.delta( ( _durationNull ? null : _duration ),
                        ( that._durationNull ? null : that._duration ), algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.hotspots ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.hotspots );
                deltas = AttributeEngine.add( deltas, Engine.instance._hotspots.delta( _hotspots, that._hotspots, algorithm,
                        context ) );
            }
        }
        return deltas;
    }
}
