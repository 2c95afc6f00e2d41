/*
 * Model object for a miscellaneous item whose content is a single Text value, added to what
 * MiscellaneousItem already holds. Copying, equality, validation and delta each run the superclass
 * step first and then pass the value to the AttributeEngine kept in the static Engine singleton,
 * so Engine.instance._value must already be assigned before any of them runs. Validation and delta
 * record each object, or each pair of objects, in the context they are given, so a traversal
 * through shared or cyclic references reuses earlier results instead of recursing again.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MiscellaneousText
        extends MiscellaneousItem
    {
    private static final long serialVersionUID = 1L;

    /// The TYPE_ID for the MiscellaneousText class.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousText";

    /**
     * The one attribute this class adds; it may be null, and setValue stores the given reference
     * as is, so copy or deepCopy is the way to get an independent value.
     */
    private Text _value;

    /**
     * Names of every attribute of this type, the five common ones followed by value;
     * deltaAttributes passes Attributes.value to the class delta policy to ask whether, and how,
     * the value is compared.
     */
    public enum Attributes implements Versioned
        {
      id,
      description,
      customisable,
      customisationPath,
      useCases,
      value;
         
      /**
       * Every attribute is reported as available in any NMVersion passed in.
       */
      public boolean isSupportedBy( NMVersion version )
        {
        return true;
        }
      }
    
    /** @see selveria.cfmu.common.em.ModelObject#typeId() */
    @Override
    public String typeId()
        {
        return TYPE_ID;
        }
    
   /** @see selveria.cfmu.common.em.ModelObject#deltaId() */
    @Override
    public Object deltaId()
        {
        // The object itself is its delta identity, so two distinct instances with equal content
        // are still different identities.
        return this;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class<?> invokerClass)
     */
    @Override
    public String typeId( Class<?> invokerClass )
        {
        // Returns TYPE_ID when the invoker is this class or its direct superclass
        // MiscellaneousItem, and defers to the superclass for any other invoker; for example
        // typeId(MiscellaneousItem.class) gives this class's TYPE_ID, while typeId(Object.class)
        // gives whatever MiscellaneousItem answers.
        return ( invokerClass != MiscellaneousText.class ) && ( invokerClass != MiscellaneousText.class.getSuperclass() )
                ? super.typeId( invokerClass )
                : TYPE_ID;
        }

    public void setValue( Text _value )
        {
        this._value = _value;
        }

    public Text getValue()
        {
        return _value;
        }

    @Override
    public int hashCode()
        {
        // Only the superclass hash is used, so the value attribute plays no part in the hash code.
        int code = super.hashCode();

        return code;
        }

    @Override
    public boolean isSupportedBy( NMVersion version )
        {
        return true;
        }

    
    @Override
    public MiscellaneousText copy()
        {
        // A fresh CopyContext for the IEM exchange model is created on each call, so no copy state
        // is shared with any other copy operation.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     *      selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals( final ComplexModelObject o, EqualsContext context )
        {
        boolean equals = this == o;

        // The superclass comparison runs before the type check, and a false result from it ends
        // the comparison; an object of another type fails here even when the shared attributes
        // match.
        if ( !equals && super.deepEquals( o, context ) && ( o instanceof MiscellaneousText ) )
            {
            final MiscellaneousText that = (MiscellaneousText) o;

            // The value is compared by the attribute engine using the same context, so a nested
            // Text follows the same equality rules as the rest of the graph.
            equals = Engine.instance._value.deepEquals( this._value, that._value, context );
            }

        return equals;
        }

    /** @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext) */
    @Override
    public ClassTypeValidationError validate( ValidateContext context,  NMVersion version )
        {
        ClassTypeValidationError error = null;

        // An object already seen in this context returns its stored result instead of being
        // validated again, which stops endless recursion on cyclic references.
        if ( context.wasVisited( this ) )
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        else
            {
            // The object is marked before it is validated, not after, so a cycle that leads back
            // to it during validateClass takes the branch above.
            context.setVisited( this );
            error = validateClass( context,  version );
            context.setVisitedDetails( this, error );
            }

        return error;
        }

    /** @see selveria.cfmu.common.em.ComplexModelObject#validateClass(selveria.cfmu.common.em.engine.ValidateContext) */
    @Override
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
        {
        // Superclass errors are gathered first and then merged with this class's attribute errors;
        // this type has no array, list or map checks of its own, so those two inputs are passed as
        // null.
        ClassTypeValidationError error = super.validateClass( context, version );

        // Validate the Attributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        // Validate array elements
        String[] emElementErrorsStr = null;

        // Validate Lists/Maps
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );

        return error;
        }
    
    /**
     * Validate the representation and references for this model object.
     * 
     * @param context
     *            The constraints to apply to the validation.
     * @return Any {@link AttributeValidationError}s for the model object;
     *         <code>null</code> if none.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
        {
        List<AttributeValidationError> errors = null;

        // AttributeEngine.add folds the value's validation result into the list, which starts as
        // null.
        errors = AttributeEngine.add( errors, Engine.instance._value.validate( _value, context, version ) );

        return errors;
        }

    /** @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext) */
    @Override
    public MiscellaneousText deepCopy( CopyContext context )
        {
        MiscellaneousText copy = new MiscellaneousText();

        // The new instance stays empty until deepCopyAttributes fills it, with inherited
        // attributes copied first.
        deepCopyAttributes( copy, context );

        return copy;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepCopyAttributes(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.CopyContext)
     */
    protected void deepCopyAttributes( MiscellaneousText copy, CopyContext context )
        {
        super.deepCopyAttributes( copy, context );

        // The value is copied through the attribute engine with the caller's context rather than
        // shared by reference; the cast restores the Text type from the engine's general return.
        copy._value = (Text) Engine.instance._value.deepCopy( _value, context );

        }

    /** @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext) */
    public ClassTypeDelta delta( final ModelObject o, DeltaContext context )
        {
        ClassTypeDelta delta = null;
        // The memo key is the pair, not either object alone, so comparing this object with two
        // different others keeps two separate results.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        if ( context.wasVisited( identityPair ) )
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        else
            {
            context.setVisited( identityPair );

            // Left describes this object and right describes the argument, so a null argument is
            // recorded as left not null (FALSE) and right null (TRUE).
            if ( o == null )
                {
                // One of the elements is not null and the other is null
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
                }
            else if ( !typeId().equals( o.typeId() ) )
                {
                // Objects of different types are not compared attribute by attribute; only the two
                // type ids are recorded, for example this class's TYPE_ID on the left and
                // MiscellaneousTextList's TYPE_ID on the right.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
                }
            else
                {
                @SuppressWarnings( "hiding" )
                final MiscellaneousText that = (MiscellaneousText) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( that, context );

                // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                // returns null; otherwise the list is turned into an array tagged with this type
                // id.
                if ( attributeDeltaList != null )
                    {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                    }
                }
            // Only a non-null result is stored as the visited details for the pair.
            if ( delta != null )
                context.setVisitedDetails( identityPair, delta );
            }
        return delta;
        }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaAttributes(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    protected List<AttributeDelta> deltaAttributes( @SuppressWarnings( "hiding" ) final MiscellaneousText that, DeltaContext context )
        {
        List<AttributeDelta> deltas = null;

        // Delta the super attributes.
        deltas = super.deltaAttributes( that, context );

        // The policy is looked up by this class's TYPE_ID, which gives three cases: with no policy
        // the value is compared by the engine's default delta, with a policy that lists value it
        // is compared by the algorithm the policy names, and with a policy that does not list
        // value it is left out.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );

        if ( classPolicy == null )
            deltas = AttributeEngine.add( deltas, Engine.instance._value.delta( this._value, that._value, context ) );
        // With a class policy, only the attributes it contains are compared, using its algorithm
        else if ( classPolicy.containsAttribute( Attributes.value ) )
            {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.value );
            deltas = AttributeEngine.add( deltas, Engine.instance._value.delta( this._value, that._value, algorithm, context ) );
            }
        return deltas;
        }



    /**
     * A class that contains all the meta information necessary to transform, copy, validate etc. the MiscellaneousText.
     * 
     */
    public static final class Engine
            extends MiscellaneousItem.Engine
        {
        /** The singleton instance. */
        public static final Engine instance = new Engine( MiscellaneousText.class, false, true );

        /**
         * Called by the singleton with flags saying the described class is not abstract and is
         * final.
         */
        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
            {
            super( type, isAbstract, isFinal );
            }

        /** @see selveria.cfmu.common.em.engine.ClassTypeEngine#initialise() */
        @Override
        protected void initialise()
            {
            // Superclass attribute engines are set up first; only then is the engine for the value
            // attribute built.
            super.initialise();

            // Initialise the mandatory/optional attributes.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Text values are handled by a ClassTypeEngine wrapped around the Text engine
            // singleton; the maps and set are passed empty, so no context-specific engine or
            // optionality is set up here.
            TypeEngine defaultEngine = new ClassTypeEngine( Text.Engine.instance );
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value = new AttributeEngine<MiscellaneousText.Attributes>( MiscellaneousText.Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            }

        /** @see selveria.cfmu.common.em.engine.Engine#create() */
        @Override
        public MiscellaneousText create()
            {
            // The new instance has no value set.
            return new MiscellaneousText();
            }

        /**
         * Read by deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes of
         * MiscellaneousText; it holds null until assigned, and in the code here it is assigned
         * only in initialise.
         */
        public AttributeEngine<MiscellaneousText.Attributes> _value;

        }
    }
