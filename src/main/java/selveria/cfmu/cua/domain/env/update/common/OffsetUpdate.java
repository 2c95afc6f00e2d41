/*
 * Wraps a single Offset as an update value and gives it deep equality, deep copy, validation and
 * structural delta. The work on that one attribute is delegated to the shared
 * Engine.instance._value attribute engine. The convenience overloads build a fresh IEM context, or
 * use CURRENT_VERSION, and pass on to the context-taking methods, so one traversal shares one
 * context. Validation and delta record each visited object or object pair in that context and
 * return the recorded result on a repeat visit, so a shared or cyclic graph is not walked twice.
 * Every attribute operation needs Engine.initialise to have assigned Engine.instance._value first.
 */
package selveria.cfmu.cua.domain.env.update.common;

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
import selveria.cfmu.cua.domain.Offset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OffsetUpdate implements ModelClass
{
    /**
     * Returned by typeId() and used in deltaAttributes as the key for the ClassDeltaPolicy lookup;
     * in delta, two objects whose typeId() strings differ are reported as a type change rather
     * than compared attribute by attribute.
     */
    public static final String TYPE_ID = "_env_update_common_OffsetUpdate";

    public java.lang.String typeId()
    {
        return TYPE_ID;
    }

    public java.lang.Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same identifier.
     */
    public java.lang.String typeId( Class<?> invokerClass )
    {
        return typeId();
    }

    /**
     * No check is made here; a null Offset is stored as is and left for the attribute engine to
     * judge during validate.
     */
    public void setValue( Offset value )
    {
        _value = value;
    }

    public Offset getValue()
    {
        return _value;
    }

    /**
     * A constant hash keeps the equals/hashCode contract for deep equality, since objects that
     * compare deeply equal always share it.
     */
    public int hashCode()
    {
        return 0;
    }

    /**
     * Deep equality against any complex model object.
     */
    public final boolean equals( final Object other )
    {
        // Any argument that is not a ComplexModelObject, null included, gives false; otherwise the
        // comparison runs with a fresh IEM EqualsContext.
        return other instanceof ComplexModelObject ? deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Version assumed by the overloads that take none, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    public final ClassTypeValidationError validate( final String role )
    {
        // Validates against CURRENT_VERSION; the next overload wraps the role string in a new
        // ValidateContext.
        return validate( role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate
            ( final java.lang.String role, final NMVersion version )
    {
        // A fresh context on each call means nothing recorded by an earlier validation is reused.
        return validate( new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role), version);
    }

    public ClassTypeValidationError validate
            ( final ValidateContext context )
    {
        return validate( context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta( final ModelObject that )
    {
        // Uses a fresh IEM DeltaContext; see delta(ModelObject, DeltaContext) for the null,
        // type-mismatch and no-result outcomes.
        return delta( that, new DeltaContext(ExchangeModelType.IEM) );
    }

    public OffsetUpdate copy()
    {
        // The result is a new OffsetUpdate whose value is whatever the attribute engine's deepCopy
        // returns.
        return deepCopy( new CopyContext(ExchangeModelType.IEM) );
    }

    public boolean deepEquals( final ComplexModelObject that, final EqualsContext context )
    {
        // Identical references are equal without asking the engine; an argument that is not an
        // OffsetUpdate, null included, leaves the result false.
        boolean equals = this == that;
        if( !equals && that instanceof OffsetUpdate )
        {
            final OffsetUpdate thatOffsetUpdate = (OffsetUpdate)that;
            // Only the value attribute takes part, compared by the attribute engine under the
            // caller's context.
            equals =
                    Engine.instance._value.deepEquals( _value, thatOffsetUpdate._value, context );
        }
        return equals;
    }

    public ClassTypeValidationError validate
            ( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError result = null;

        // A repeat visit within the same context returns the recorded result instead of validating
        // again, which stops recursion when the graph reaches this object twice.
        if( context.wasVisited( this ) )
        {
            result = (ClassTypeValidationError)context.getVisitedDetails( this );
        }
        else
        {
            // Marked visited before validateClass runs, so a path back to this object during
            // attribute validation finds it already visited; the result is recorded only
            // afterwards.
            context.setVisited( this );
            result = validateClass( context, version );
            context.setVisitedDetails( this, result );
        }
        return result;
    }

    protected ClassTypeValidationError validateClass
            ( final ValidateContext context, final NMVersion version )
    {
        ClassTypeValidationError validationError = null;

        // isSupportedBy in this class always returns true, so this branch is taken only if a
        // subclass overrides it.
        if( !isSupportedBy( version ) )
        {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(version.format( 3 ));
        }

        // Attribute errors are gathered even when the version is unsupported, and both go to
        // ClassTypeEngine.add.
        final List<AttributeValidationError> attributeValidationErrors =
                validateAttributes( context, version );

        // This type produces no element or keyed validation errors, so nulls are passed for both.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;


        return ClassTypeEngine.add( typeId(), validationError,
                attributeValidationErrors,
                emElementErrorsStr , validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes
            ( final ValidateContext context, final NMVersion version )
    {
        List<AttributeValidationError> attributeValidationErrors = null;

        // Starts from a null list and folds in whatever the engine's validate reports for value.
        attributeValidationErrors = AttributeEngine.add(
                attributeValidationErrors,
                Engine.instance._value.validate(
                        _value, context, version));

        return attributeValidationErrors;
    }

    public OffsetUpdate deepCopy( final CopyContext context )
    {
        // The copy starts with a null value and is filled by deepCopyAttributes, which is
        // protected so subclasses can extend it.
        final OffsetUpdate copy = new OffsetUpdate();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes
            ( final OffsetUpdate dest, final CopyContext context )
    {
        // The engine's result must be an Offset at runtime or the cast throws ClassCastException.
        dest._value =
                (Offset)Engine.instance._value.deepCopy( _value, context );
    }

    public ClassTypeDelta delta( final ModelObject that, final DeltaContext context )
    {
        ClassTypeDelta result = null;
        // The (this, that) pair is the visited key, so comparing the same two objects again within
        // one context reuses the stored delta.
        final IdentityPair identityPair = new IdentityPair( this, that );
        if( context.wasVisited( identityPair ) ) {
            result = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited( identityPair );
            // A null other side gives a delta whose null flag goes from false on this side to true
            // on the other, with no attribute comparison.
            if( that == null ) {
                result = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if( !typeId().equals(that.typeId()) ) {
                result = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltas =
                        deltaAttributes( (OffsetUpdate)that, context );
                // With a null attribute list, result stays null, so the caller gets null rather
                // than an empty ClassTypeDelta.
                if( attributeDeltas != null )
                {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltasArray
                            = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attributeDeltasArray);
                    result.setAttributeDeltas(attributeDeltasArray);
                }
            }
            // Only non-null results are recorded against the pair, although the pair is marked
            // visited either way.
            if( result != null )
            {
                context.setVisitedDetails( identityPair, result );
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes
            ( final OffsetUpdate that, final DeltaContext context )
    {
        List<AttributeDelta> attributeDeltas = null;
        // Without a policy, value is compared with the engine's default algorithm; with one, value
        // is compared with the policy's algorithm only if the policy lists it. Example: a policy
        // for this type that omits Attributes.value leaves the list null, so delta returns null
        // even when the two Offsets differ.
        final ClassDeltaPolicy deltaPolicy = context.getPolicy(
                TYPE_ID );
        if( deltaPolicy == null )
        {
            attributeDeltas = AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._value.delta(
                            _value, that._value, context ) );
        }
        else
        {
            if( deltaPolicy.containsAttribute( Attributes.value ) )
            {
                final TypeDeltaAlgorithm algorithm =
                        deltaPolicy.getTypeDeltaAlgorithm(
                                Attributes.value );
                attributeDeltas = AttributeEngine.add(
                        attributeDeltas,
                        Engine.instance._value.delta(
                                _value, that._value, algorithm, context ) );
            }
        }
        return attributeDeltas;
    }

    /**
     * Names the attributes for delta policies and the attribute engine; value is the only
     * constant.
     */
    public static enum Attributes implements Versioned {
        value;
        public boolean isSupportedBy( final NMVersion version )
        {
            // Every constant falls to default, so each attribute counts as supported in every
            // version.
            switch (this)
            {
                default: return true;
            }
        }
    }

    public boolean isSupportedBy( final NMVersion version )
    {
        return true;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Per-class metadata singleton; the instance methods of OffsetUpdate read its _value engine
     * for equality, validation, copy and delta.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Registered for OffsetUpdate as neither abstract nor final.
         */
        public static final Engine instance = new Engine(OffsetUpdate.class,
                false,
                false);

        /**
         * Null until initialise assigns it; any deepEquals, validate, deepCopy or delta before
         * then dereferences null.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine( final Class<?> forClass,
                          final boolean isAbstract,
                          final boolean isFinal )
        {
            super( (Class)forClass, isAbstract, isFinal );
        }

        protected void initialise()
        {
            // The superclass set-up runs first, then the engine for value is built.
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality
                    = new HashMap<>();
            // Offsets are handled by a class-type engine over Offset.Engine.instance; the
            // contextual engines, optionality map and affecting contexts are passed empty, so no
            // context-specific behaviour is configured here.
            defaultEngine =
                    new ClassTypeEngine(
                            Offset.Engine.instance
                    );
            _value =
                    new AttributeEngine<>(
                            Attributes.value,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts );
        }

        /**
         * Factory returning a new OffsetUpdate with a null value.
         */
        public OffsetUpdate create() { return new OffsetUpdate(); }
    }
    /**
     * The single attribute; null until setValue or deepCopyAttributes assigns it.
     */
    private Offset _value;
}
