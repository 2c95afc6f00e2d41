/*
 * Holds a scenario reference and a measure identifier, and gives them value equality, validation,
 * deep copying and delta computation. Each operation hands every attribute to the matching
 * attribute engine on the nested Engine singleton, in scenarioReference-then-measureId order.
 * Validation and delta runs share a context that marks objects (or object pairs) as visited and
 * caches their result, so a revisit returns the cached result instead of redoing the work.
 * Overloads that take no context build an IEM one, and those that take no version use
 * CURRENT_VERSION. The attribute engines are assigned in Engine.initialise, and every delegating
 * method dereferences them.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public class MeasureInScenarioRepositoryRef
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and also used in deltaAttributes as the key for looking up a
     * class-specific delta policy.
     */
    public static final String TYPE_ID = "_atfcm_MeasureInScenarioRepositoryRef";

    public MeasureInScenarioRepositoryRef()
    {
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The object itself serves as its delta identity, so identity is per instance rather than
        // per attribute values.
        return this;
    }

    public String typeId( Class<?> invokerClass )
    {
        // The invoker class is ignored; every caller gets TYPE_ID.
        return typeId();
    }

    private ScenarioReference _scenarioReference;

    public void setScenarioReference( ScenarioReference _scenarioReference )
    {
        this._scenarioReference = _scenarioReference;
    }

    public ScenarioReference getScenarioReference()
    {
        return _scenarioReference;
    }

    private MeasureTypeAndId _measureId;

    public void setMeasureId( MeasureTypeAndId _measureId )
    {
        this._measureId = _measureId;
    }

    public MeasureTypeAndId getMeasureId()
    {
        return _measureId;
    }

    public enum Attributes
        implements Versioned
    {
        /**
         * These constants key the attribute engines and the ClassDeltaPolicy lookups, so a new
         * attribute needs a constant here as well as engine wiring.
         */
        scenarioReference, measureId;

        public boolean isSupportedBy( NMVersion version )
        {
            // Every attribute reports support for every version, so version checks never exclude
            // one.
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0. This stays consistent with the value-based equals whatever
        // the attribute contents are.
        int code = 0;

        return code;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean equals( Object o )
    {
        if ( o instanceof ComplexModelObject )
        {
            // Any ComplexModelObject is passed to deepEquals with a fresh IEM context; anything
            // else, including null, is unequal.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // Identity gives true at once. An object of another class leaves this false, because only
        // this class takes the attribute comparison.
        boolean equals = this == o;

        if ( !equals && o instanceof MeasureInScenarioRepositoryRef )
        {
            MeasureInScenarioRepositoryRef that = (MeasureInScenarioRepositoryRef) o;

            // The && short-circuits, so measureId is compared only when the scenario references
            // match.
            equals = ( ( ( Engine.instance._scenarioReference.deepEquals(
                this._scenarioReference, that._scenarioReference, context ) ) && ( Engine.instance._measureId
                .deepEquals( this._measureId, that._measureId, context ) ) ) );
        }
        return equals;
    }

    /**
     * Version 24.0.0 is the default for the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    @Override
    public final ClassTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION );
    }

    @Override
    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate( ValidateContext context )
    {
        return validate( context, CURRENT_VERSION );
    }

    @Override
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;

        if ( context.wasVisited( this ) )
        {
            // A revisit returns the cached error, which may be null when the earlier validation
            // found nothing.
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        }
        else
        {
            // Marking before validateClass means a path that reaches this object again during its
            // own validation takes the cached branch instead of recursing.
            context.setVisited( this );

            error = validateClass( context, version );

            context.setVisitedDetails( this, error );
        }

        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true here, so error stays null and only attribute errors
        // can be reported.
        if ( !isSupportedBy( version ) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // No element-level or map-based validation errors exist for this class, so both are passed
        // to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null;

        // errors starts null and is threaded through AttributeEngine.add once per attribute, which
        // accumulates each attribute's result.
        errors = AttributeEngine.add( errors, Engine.instance._scenarioReference.validate( this._scenarioReference,
            context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._measureId.validate( this._measureId, context,
            version ) );
        return errors;
    }

    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    @Override
    public final ClassTypeDelta delta( ModelObject o )
    {
        // Delegates with a fresh IEM delta context, so no visited pairs or policies carry over
        // from other comparisons.
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }

    @Override
    public MeasureInScenarioRepositoryRef copy()
    {
        return deepCopy( new CopyContext(ExchangeModelType.IEM) );
    }

    @Override
    public MeasureInScenarioRepositoryRef deepCopy( CopyContext context )
    {
        // A fresh empty instance is filled by deepCopyAttributes, which a subclass can extend
        // through the protected hook.
        MeasureInScenarioRepositoryRef copy = new MeasureInScenarioRepositoryRef();

        deepCopyAttributes( copy, context );

        return copy;
    }

    protected void deepCopyAttributes( MeasureInScenarioRepositoryRef copy, CopyContext context )
    {
        // The engine returns a general object, so each copied value is cast back to its declared
        // attribute type.
        copy._scenarioReference = (ScenarioReference) Engine.instance._scenarioReference.deepCopy(
            this._scenarioReference, context );
        copy._measureId = (MeasureTypeAndId) Engine.instance._measureId.deepCopy( this._measureId, context );
    }

    @Override
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the ordered pair, so comparing a with b is cached separately from
        // comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );

            if ( o == null )
            {
                // Comparison against null yields only a null delta, left FALSE and right TRUE,
                // with no attribute deltas.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );

                delta.setNullDelta( nullDelta );
            }
            else if ( !this.typeId().equals( o.typeId() ) )
            {

                // When type ids differ, only a type-id delta is produced (left is this type, right
                // is the other) and attributes are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( this.typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // The cast follows the matching type ids; a null attribute list means no
                // differences and leaves delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (MeasureInScenarioRepositoryRef) o, context );

                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId( typeId() );

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only a non-null delta is cached, so a pair found equal stays marked visited but
            // stores no details.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( MeasureInScenarioRepositoryRef that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;

        // Without a policy for TYPE_ID, both attributes are compared with their default algorithm.
        // With one, only the attributes it contains are compared, each with its own algorithm. For
        // example, a policy listing only measureId makes scenario-reference differences invisible.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

        if ( classPolicy == null )
        {

            deltas = AttributeEngine
                .add( deltas, Engine.instance._scenarioReference.delta( this._scenarioReference,
                    that._scenarioReference, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._measureId.delta( this._measureId, that._measureId,
                context ) );
        }
        else
        {
            if ( classPolicy.containsAttribute( Attributes.scenarioReference ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.scenarioReference );
                deltas = AttributeEngine.add( deltas, Engine.instance._scenarioReference.delta(
                    this._scenarioReference, that._scenarioReference, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.measureId ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.measureId );
                deltas = AttributeEngine.add( deltas, Engine.instance._measureId.delta( this._measureId, that._measureId,
                    algorithm, context ) );
            }
        }
        return deltas;
    }

    static public class Engine
        extends ClassEngine
    {
        /**
         * Built eagerly as not abstract and not final; the attribute engine fields below remain
         * null until initialise assigns them.
         */
        public static final Engine instance = new Engine( MeasureInScenarioRepositoryRef.class, false, false );

        public AttributeEngine<Attributes> _scenarioReference;

        public AttributeEngine<Attributes> _measureId;

        @Override
        protected void initialise()
        {
            super.initialise();

            // One empty set is shared by both attribute engines as their affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The scenario reference is handled as a class type backed by ScenarioReference's own
            // engine.
            TypeEngine defaultEngine0 = new ClassTypeEngine( ScenarioReference.Engine.instance );
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The contextual maps are empty, so the default engine applies in every validation
            // context.
            _scenarioReference = new AttributeEngine<Attributes>( Attributes.scenarioReference, false, defaultEngine0,
                contextualEngines0, contextualOptionality0, affectingContexts );

            // The measure id is handled as a union type backed by MeasureTypeAndId's engine,
            // unlike the class-type handling of the scenario reference.
            TypeEngine defaultEngine1 = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _measureId = new AttributeEngine<Attributes>( Attributes.measureId, false, defaultEngine1,
                contextualEngines1, contextualOptionality1, affectingContexts );
        }

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            // The Class argument is passed to the superclass raw.
            super( (Class) type, isAbstract, isFinal);
        }

        @Override
        public MeasureInScenarioRepositoryRef create()
        {
            // Yields an instance with both attributes null, the same start state deepCopy fills
            // in.
            return new MeasureInScenarioRepositoryRef();
        }
    }
}
