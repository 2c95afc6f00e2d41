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
import selveria.cfmu.cua.domain.flight.ifps.MessageError;

import java.util.List;

/**
 * Reply.
 *
 */
public class FlightPlanValidationReply
        implements
        ModelClass
{

    /**
     * Serialization version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type identification.
     */
    public static final String TYPE_ID = "_flight_shared_FlightPlanValidationReply";

    /**
     * See {@link #setFlightPlan} and {@link #getFlightPlan}.
     */
    private ExtendedFlightPlan _flightPlan;

    /**
     * See {@link #setErrors} and {@link #getErrors}.
     */
    private MessageError[] _errors;

    /**
     * See {@link #setProfileRestrictions} and {@link #getProfileRestrictions}.
     */
    private ProfileRestriction[] _profileRestrictions;

    /**
     * {@inheritDoc}
     */
    public String typeId()
    {
        return FlightPlanValidationReply.TYPE_ID;
    }

    /**
     * {@inheritDoc}
     *
     * <br><strong>This method returns <code>this</code>; the only
     * 'delta id' is the object identity alone.</strong>
     */
    public Object deltaId()
    {
        // Two replies have the same delta id only when they are the same instance.
        return this;
    }

    /**
     * {@inheritDoc}
     *
     * <br><strong>This method always returns the typeId for this class even if the
     * parameter is a derived class.</strong>
     *
     */
    public String typeId( Class< ? > invokerClass )
    {
        // invokerClass is ignored, so subclasses share this type id unless they override typeId().
        return typeId();
    } // end typeId.

    /**
     * Set the flight plan value.
     *
     * @param flightPlan Value of the flight plan.
     */
    public void setFlightPlan( ExtendedFlightPlan flightPlan )
    {
        // The reference is stored as given, so the caller and this reply share the object.
        _flightPlan = flightPlan;
    } // end setFlightPlan.

    /**
     * Get the flight plan value.
     *
     * @return Value of the flight plan.
     */
    public ExtendedFlightPlan getFlightPlan()
    {
        return _flightPlan;
    } // end getFlightPlan.

    /**
     * Set the errors value.
     *
     * @param errors Value of the errors.
     */
    public void setErrors( selveria.cfmu.cua.domain.flight.ifps.MessageError[] errors )
    {
        // The array itself is stored, not copied; later changes by the caller show through this
        // reply.
        _errors = errors;
    } // end setErrors.

    /**
     * Get the errors value.
     *
     * @return Value of the errors.
     */
    public selveria.cfmu.cua.domain.flight.ifps.MessageError[] getErrors()
    {
        // Returns the internal array, so changes made to it by the caller change this reply.
        return _errors;
    } // end getErrors.

    /**
     * Set the profileRestrictions value.
     *
     * @param profileRestrictions Value of the profileRestrictions.
     */
    public void setProfileRestrictions( ProfileRestriction[] profileRestrictions )
    {
        // The array itself is stored, not copied; later changes by the caller show through this
        // reply.
        _profileRestrictions = profileRestrictions;
    } // end setProfileRestrictions.

    /**
     * Get the profileRestrictions value.
     *
     * @return Value of the profileRestrictions.
     */
    public ProfileRestriction[] getProfileRestrictions()
    {
        // Returns the internal array, so changes made to it by the caller change this reply.
        return _profileRestrictions;
    } // end getProfileRestrictions.

    /**
     * {@inheritDoc}
     */
    public int hashCode()
    {

        // A constant keeps hashCode consistent with equals, which compares the three mutable
        // fields deeply; any hash derived from those fields would go stale after a setter call.
        int code = 0;

        return code;

    } // end hashCode.

    /**
     * {@inheritDoc}
     */
    public final boolean equals( Object o )
    {

        // Any ComplexModelObject is passed on, but deepEquals only reports true for the same
        // instance or another FlightPlanValidationReply with deeply equal fields. Null fails the
        // instanceof test and gives false.
        if ( o instanceof ComplexModelObject )
        {
            return deepEquals( (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM) );
        }
        else
        {
            return false;
        } // end if

    } // end equals.

    /**
     * Hold a slot to record the current version for use in the validation
     * methods.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
            selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24,0,0});

    /**
     * {@inheritDoc}
     *
     * @see #CURRENT_VERSION
     */
    public final ClassTypeValidationError validate( String role )
    {
        // CURRENT_VERSION is 24.0.0.
        return validate( role, CURRENT_VERSION );
    } // end validate.

    /**
     * {@inheritDoc}
     */
    public final ClassTypeValidationError validate( String role, selveria.cfmu.cua.NMVersion version )
    {
        // The cast is needed because the default context comes from the iem validation package,
        // while ValidateContext takes the engine's ValidationContext type.
        return validate(
                new ValidateContext(
                        ExchangeModelType.IEM,
                        (selveria.cfmu.common.em.engine.ValidationContext) ValidationContext.DEFAULT, role ),
                version
        );
    } // end validate.

    /**
     * {@inheritDoc}
     *
     * @see #CURRENT_VERSION
     */
    public ClassTypeValidationError validate( ValidateContext context )
    {
        // Callers that supply a context but no version are validated against CURRENT_VERSION.
        return validate( context, CURRENT_VERSION );
    } // end validate.

    /**
     * {@inheritDoc}
     */
    public final ClassTypeDelta delta( ModelObject o )
    {
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    } // end delta.

    /**
     * {@inheritDoc}
     */
    public FlightPlanValidationReply copy()
    {
        return deepCopy( new CopyContext(ExchangeModelType.IEM) );
    } // end copy.

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // Local variables.
        boolean equals;
        // The identity check skips the field comparison when an object is compared with itself.
        equals = (this == o);
        if ( !equals && (o instanceof FlightPlanValidationReply) )
        {
            FlightPlanValidationReply that = (FlightPlanValidationReply) o;
            // The && chain stops at the first attribute that differs, so later attributes are not
            // compared.
            equals = Engine.instance._flightPlan.deepEquals( _flightPlan, that._flightPlan, context ) && Engine.instance._errors.deepEquals( _errors, that._errors, context ) && Engine.instance._profileRestrictions.deepEquals( _profileRestrictions, that._profileRestrictions, context )
            ;
        } // end if

        return equals;
    } // end deepEquals.

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(
            ValidateContext context,
            selveria.cfmu.cua.NMVersion version )
    {
        // Local variables.
        ClassTypeValidationError error;
        error = null;
        // Marking this object visited before validateClass runs means a cycle that leads back here
        // ends the recursion. An object shared by several parents is validated once, and later
        // visits reuse the stored result.
        if ( context.wasVisited( this ) )
        {
            error = (ClassTypeValidationError)
                    context.getVisitedDetails( this );
        }
        else
        {
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }

        return error;
    } // end validate.

    /**
     * Validate this class.
     *
     * @param context Context.
     * @param version Version.
     *
     * @return the validation error structure (<code>null</code> if valid).
     */
    protected ClassTypeValidationError validateClass(
            ValidateContext context,
            selveria.cfmu.cua.NMVersion version )
    {
        // Local variables.
        ClassTypeValidationError error;
        List< AttributeValidationError > attributeValidationErrorList;
        error = null;
        // isSupportedBy always returns true in this class, so this branch only runs if a subclass
        // overrides it.
        if ( !isSupportedBy( version ) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3) );
        }

        // Attribute errors are collected even when the version is unsupported, so both kinds are
        // reported together.
        attributeValidationErrorList = validateAttributes( context, version );

        // This class has no element-level or named validation errors, so both are passed as null.
        String [] emElementErrorsStr = null;

        java.util.Map< String, List< selveria.cfmu.common.iem.validation.ValidationError> > validationErrorsStr = null;

        // Returns null when there is neither a class error nor any attribute error.
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );

    } // end validateClass.

    /**
     * Validate attributes.
     *
     * @param context Context.
     * @param version Version.
     *
     * @return the validation error structure (<code>null</code> if valid).
     */
    private List< AttributeValidationError > validateAttributes(
            ValidateContext context,
            selveria.cfmu.cua.NMVersion version )
    {
        // Local variables.
        List< AttributeValidationError > errors;
        // Starts from null so that a reply with no attribute errors returns null. Errors are
        // listed in the order flightPlan, errors, profileRestrictions.
        errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._flightPlan.validate( _flightPlan, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._errors.validate( _errors, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._profileRestrictions.validate( _profileRestrictions, context, version ) );

        return errors;
    } // end validateAttributes.

    /**
     * {@inheritDoc}
     */
    public FlightPlanValidationReply deepCopy( CopyContext context )
    {

        // The new instance starts with all fields null until deepCopyAttributes fills them.
        // Subclasses can override deepCopyAttributes to copy their own fields as well.
        FlightPlanValidationReply copy = new FlightPlanValidationReply();
        deepCopyAttributes( copy, context );
        return copy;

    } // end deepCopy.

    /**
     * Copy all attributes of this model class to the destination.
     *
     * @param copy Destination.
     * @param context Context.
     */
    protected void deepCopyAttributes( FlightPlanValidationReply copy, CopyContext context )
    {
        // Casts are needed because the attribute engines return untyped copies. The same context
        // is passed to all three attributes.
        copy._flightPlan = (selveria.cfmu.cua.domain.flight.shared.ExtendedFlightPlan) Engine.instance._flightPlan.deepCopy( _flightPlan, context );
        copy._errors = (selveria.cfmu.cua.domain.flight.ifps.MessageError[]) Engine.instance._errors.deepCopy( _errors, context );
        copy._profileRestrictions = (selveria.cfmu.cua.domain.flight.shared.ProfileRestriction[]) Engine.instance._profileRestrictions.deepCopy( _profileRestrictions, context );
    } // end deepCopyAttributes.

    /**
     * {@inheritDoc}
     */
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        // Local variables.
        ClassTypeDelta delta;
        delta = null;
        IdentityPair< ModelObject > identityPair =
                new IdentityPair<ModelObject>( this, o );

        // Pairs are keyed by identity of both sides. The pair is marked visited before any
        // attributes are compared, so a reference cycle back to this pair stops here instead of
        // recursing without end.
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta)
                    context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );

            // A null other side is recorded as a null delta: this side not null (false), other
            // side null (true).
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
                // The cast relies on the type id check above: any object carrying this class's
                // type id is treated as a FlightPlanValidationReply.
                List< AttributeDelta> attributeDeltaList =
                        deltaAttributes( (FlightPlanValidationReply)o, context);

                // A null list means no attribute differs, so delta stays null and the caller sees
                // the objects as equal.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );

                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[
                            attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            } // end if

            // Has a difference been detected?  If so, place an entry in the
            // visitor so we do not recalculate.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            } // end if
        } // end if

        return delta;
    } // end delta.

    /**
     * Get difference in attributes.
     *
     * @param that Other attribute.
     * @param context Context.
     *
     * @return the differences in attributes; <code>null</code> means no differences.
     */
    protected List< AttributeDelta> deltaAttributes( FlightPlanValidationReply that, DeltaContext context )
    {
        List< AttributeDelta> deltas = null;

        // The delta policy is looked up by TYPE_ID. With no policy, all three attributes are
        // compared. With a policy, only the attributes it lists are compared, each with its own
        // algorithm, and unlisted attributes never produce a delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( FlightPlanValidationReply.TYPE_ID );
        if ( classPolicy == null )
        { // No partial specification so resort to basic full delta behaviour
            deltas = AttributeEngine.add( deltas, Engine.instance._flightPlan.delta( _flightPlan, that._flightPlan, context ));
            deltas = AttributeEngine.add( deltas, Engine.instance._errors.delta( _errors, that._errors, context ));
            deltas = AttributeEngine.add( deltas, Engine.instance._profileRestrictions.delta( _profileRestrictions, that._profileRestrictions, context ));
        }
        else
        { // Partial delta specification present so need to look at applicable delta algorithms and act accordingly
            if ( classPolicy.containsAttribute( Attributes.flightPlan ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.flightPlan );
                deltas = AttributeEngine.add( deltas, Engine.instance._flightPlan.delta( _flightPlan, that._flightPlan, algorithm, context));
            }
            if ( classPolicy.containsAttribute( Attributes.errors ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.errors );
                deltas = AttributeEngine.add( deltas, Engine.instance._errors.delta( _errors, that._errors, algorithm, context));
            }
            if ( classPolicy.containsAttribute( Attributes.profileRestrictions ) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.profileRestrictions );
                deltas = AttributeEngine.add( deltas, Engine.instance._profileRestrictions.delta( _profileRestrictions, that._profileRestrictions, algorithm, context));
            }
        }

        return deltas;
    } // end deltaAttributes.

    /**
     * Identifiers for version specification of the attributes of {@link FlightPlanValidationReply}. Each attribute is
     * mapped onto a version range that specifies between which versions the attribute is valid.
     */
    public static enum Attributes
      implements
        Versioned
    {
            flightPlan,
            errors,
            profileRestrictions
    ;

      /**
       * {@inheritDoc}
       */
      public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
      {
          // Every attribute is supported in every version.
          boolean isSupported = true;

          return isSupported;
      } // end isSupportedBy.

    } // end enum Attributes.

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy( selveria.cfmu.cua.NMVersion version )
    {
        // This class is supported in every version.
        return true;
    } // end isSupportedBy.


    /**
     * The {@link ClassEngine} that supports the associated class.
     */
    public static class Engine
        extends
            ClassEngine
    {

        /**
         * Create and initialise it once.
         */
        public static final Engine instance = new Engine( FlightPlanValidationReply.class, false, false );

        /**
         * These fields stay null until initialise runs and are assigned only there.
         */
        public AttributeEngine< FlightPlanValidationReply.Attributes > _flightPlan;
        public AttributeEngine< FlightPlanValidationReply.Attributes > _errors;
        public AttributeEngine< FlightPlanValidationReply.Attributes > _profileRestrictions;
        
        /**
         * Constructor used to create the engine.
         *
         * @param type Class being support by this engine
         */
        protected Engine( Class< ? > type, boolean isAbstract, boolean isFinal )
        {

            // The raw cast is needed to pass a Class<?> to the superclass constructor.
            super( (Class) type, isAbstract, isFinal );

        } // end Engine.

        /**
         * Initialise.
         */
        protected void initialise()
        {

            // Initialise super class.
            super.initialise();

            // Generate each attribute engine.
            java.util.Set< selveria.cfmu.common.em.engine.ValidationContext > value;
            TypeEngine _flightPlanDefaultEngine;
            java.util.Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > _flightPlanContextualEngines;
            java.util.Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > _flightPlanContextualOptionality;
            TypeEngine _errorsDefaultEngine;
            java.util.Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > _errorsContextualEngines;
            java.util.Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > _errorsContextualOptionality;
            TypeEngine _profileRestrictionsDefaultEngine;
            java.util.Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > _profileRestrictionsContextualEngines;
            java.util.Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > _profileRestrictionsContextualOptionality;

            // One set instance is shared by all three attribute engines, so changing it affects
            // all three.
            value = new java.util.HashSet< selveria.cfmu.common.em.engine.ValidationContext >();

            // flightPlan is validated, copied and compared through the ExtendedFlightPlan engine.
            _flightPlanDefaultEngine = new ClassTypeEngine( ExtendedFlightPlan.Engine.instance );

            // The contextual maps are created empty and nothing is added to them in this class.
            _flightPlanContextualEngines = new java.util.HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();

            _flightPlanContextualOptionality = new java.util.HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

            _flightPlan =
                new AttributeEngine< FlightPlanValidationReply.Attributes >(
                    FlightPlanValidationReply.Attributes.flightPlan,
                    false,
                    _flightPlanDefaultEngine,
                    _flightPlanContextualEngines,
                    _flightPlanContextualOptionality,
                    value
                );

            // An array engine that applies the MessageError engine to each element.
            _errorsDefaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( MessageError.Engine.instance ) );

            _errorsContextualEngines = new java.util.HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();

            _errorsContextualOptionality = new java.util.HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

            // The second argument is true here and for profileRestrictions, but false for
            // flightPlan.
            _errors =
                new AttributeEngine< FlightPlanValidationReply.Attributes >(
                    FlightPlanValidationReply.Attributes.errors,
                    true,
                    _errorsDefaultEngine,
                    _errorsContextualEngines,
                    _errorsContextualOptionality,
                    value
                );

            // An array engine that applies the ProfileRestriction engine to each element.
            _profileRestrictionsDefaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( ProfileRestriction.Engine.instance ) );

            _profileRestrictionsContextualEngines = new java.util.HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();

            _profileRestrictionsContextualOptionality = new java.util.HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

            _profileRestrictions =
                new AttributeEngine< FlightPlanValidationReply.Attributes >(
                    FlightPlanValidationReply.Attributes.profileRestrictions,
                    true,
                    _profileRestrictionsDefaultEngine,
                    _profileRestrictionsContextualEngines,
                    _profileRestrictionsContextualOptionality,
                    value
                );


        } // end initialise.

        /**
         * {@inheritDoc}.
         */
        public FlightPlanValidationReply create()
        {

            // Returns a blank reply with all fields null.
            return new FlightPlanValidationReply();

        } // end create.

    } // end class Engine.


} // end class FlightPlanValidationReply.
