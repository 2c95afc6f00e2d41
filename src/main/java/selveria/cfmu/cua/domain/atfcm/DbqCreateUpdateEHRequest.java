/*
 * Models a request that carries a modifier id, a delegator id, an array of create/update inputs
 * and a lock-override flag, and gives it deep copy, deep equality, validation and delta support.
 * Each operation first runs the Query superclass logic and then hands each of the four fields to
 * its own AttributeEngine, reached through the static Engine.instance singleton. The fields of
 * that singleton are assigned only in Engine.initialise, so every attribute-level call depends on
 * that method having run. Validation and delta memoise their results in the passed context, keyed
 * by this object or by an identity pair, so repeated or cyclic visits reuse earlier work.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

/**
 * Adds four attributes to Query, and every per-attribute copy, compare, validate and delta step
 * goes through the matching AttributeEngine, never through the fields directly.
 */
public class DbqCreateUpdateEHRequest
        extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against the other object's type id in delta, and used as the
     * key that looks up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqCreateUpdateEHRequest";



    /**
     * Validated and compared through a TypedefTypeEngine over AirNavigationUnitIdEngine, the same
     * engine type that _modifierDelegatorANU uses; the two differ only in the boolean passed to
     * their AttributeEngine (false here, true there).
     */
    private String _modifier;                               // Plain attribute

    private String _modifierDelegatorANU;                   // Plain attribute

    /**
     * Handled by an ArrayTypeEngine whose element engine is a ClassTypeEngine for
     * EHRequestCreateUpdateInput.
     */
    private EHRequestCreateUpdateInput[] _requests;         // Plain attribute

    /**
     * Handled by an EnumTypeEngine built on StatusYesNo.Engine.instance.
     */
    private StatusYesNo _overrideLockAllowed;               // Plain attribute




    @Override
    public String typeId () {
        return TYPE_ID;
    }

    @Override
    public Object deltaId () {
        return this;
    }

    @Override
    public String typeId ( Class<?> invokerClass ) {
        // Yields TYPE_ID when the invoker is this class or its direct superclass, Query; for
        // example typeId(Query.class) gives TYPE_ID, while any other class gets the superclass's
        // answer.
        return ( ( invokerClass==DbqCreateUpdateEHRequest.class ) ||                // Retrieve type id from typedef when self
               ( invokerClass==DbqCreateUpdateEHRequest.class.getSuperclass() ) ) ? // Retrieve type id from typedef when super
               TYPE_ID : super.typeId(invokerClass);                  // Retrieve type id from this object class
    }

    public void setModifier ( String modifier ) { _modifier = modifier; }

    public String getModifier () { return _modifier; }

    public void setModifierDelegatorANU ( String modifierDelegatorANU ) { _modifierDelegatorANU = modifierDelegatorANU; }

    public String getModifierDelegatorANU () { return _modifierDelegatorANU; }

    /**
     * Stores the caller's array reference itself, so later changes to that array show up in this
     * object; getRequests likewise returns the stored reference.
     */
    public void setRequests ( EHRequestCreateUpdateInput[] requests ) { _requests = requests; }

    public EHRequestCreateUpdateInput[] getRequests () { return _requests; }

    public void setOverrideLockAllowed ( StatusYesNo overrideLockAllowed ) { _overrideLockAllowed = overrideLockAllowed; }

    public StatusYesNo getOverrideLockAllowed () { return _overrideLockAllowed; }



    /**
     * Only the superclass hash is used, so two requests that differ only in these four attributes
     * get the same hash code.
     */
    @Override
    public int hashCode () {
        // Get hash code for super values
        int code = super.hashCode();

        return code;
        }


    /**
     * Each call builds a new CopyContext for the IEM exchange model, so no copy state is shared
     * between separate copy() calls.
     */
    @Override
    public DbqCreateUpdateEHRequest copy () {
        // Get a deep copy for super
        // Get a deep copy for DbqCreateUpdateEHRequest typed values
        return deepCopy ( new CopyContext( ExchangeModelType.IEM ) );
        }


    @Override
    public boolean deepEquals ( ComplexModelObject o,
                                EqualsContext      context ) {
        // Check for same instance without equality attributes
        boolean equals = ( this == o );

        // Check for other DbqCreateUpdateEHRequest instance with equal equality attributes
        if ( ! equals && super.deepEquals ( o, context ) && ( o instanceof DbqCreateUpdateEHRequest ) ) {
            // Check equality for all specific values for this instance
            DbqCreateUpdateEHRequest that = (DbqCreateUpdateEHRequest) o;
            // Evaluated only when the instances differ, super.deepEquals agrees and o is this
            // type; the && chain compares attributes in declaration order and stops at the first
            // mismatch. super.deepEquals runs before the instanceof test, so it also sees objects
            // of other types.
            equals =
            // Equality attribute _modifier
            Engine.instance._modifier.deepEquals ( _modifier, that._modifier, context ) &&
            // Equality attribute _modifierDelegatorANU
            Engine.instance._modifierDelegatorANU.deepEquals ( _modifierDelegatorANU, that._modifierDelegatorANU, context ) &&
            // Equality attribute _requests
            Engine.instance._requests.deepEquals ( _requests, that._requests, context ) &&
            // Equality attribute _overrideLockAllowed
            Engine.instance._overrideLockAllowed.deepEquals ( _overrideLockAllowed, that._overrideLockAllowed, context )     ;
            }
        return equals;
        }



   
    @Override
    public ClassTypeValidationError validate ( final ValidateContext  context,
                                               final NMVersion        version ) {
        // Results are cached per object in the context, so validating the same instance twice
        // under one context runs validateClass only once.
        ClassTypeValidationError error = null;

        // Check if this object has been already visisted by validator
        if ( context.wasVisited ( this ) ) {
            // Use information of visited
            error = (ClassTypeValidationError) context.getVisitedDetails ( this );
            }
        else
        {
            // Validate this object against the given version, get validation error
            context.setVisited ( this );
            // setVisited is called before validateClass, so if validation reaches this same object
            // again, the wasVisited branch is taken instead of recursing again.
            error = validateClass ( context, version );
            // The result is stored even when it is null, which marks this object as having
            // produced no error.
            context.setVisitedDetails ( this, error );
            }

        return error;
        }


    @Override
    protected ClassTypeValidationError validateClass ( final ValidateContext  context,
                                                              final NMVersion        version ) {
        // Validate super and add error
        ClassTypeValidationError error = super.validateClass ( context, version );


        // Attribute errors are gathered after the superclass errors; the element-error and
        // named-error arguments below are always null for this type.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combine all errors
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
        }


    /**
     * Starts from null and folds in one attribute's validation result per AttributeEngine.add
     * call, in declaration order.
     */
    private List<AttributeValidationError> validateAttributes ( final ValidateContext context, final NMVersion version )  {
        List<AttributeValidationError> errors = null;

        // Construct errors by adding all sub errors
        errors = AttributeEngine.add ( errors, Engine.instance._modifier.validate ( _modifier, context, version ) );
        // modifierDelegatorANU is validated with the version passed in, the same way as the other
        // three attributes.
        errors = AttributeEngine.add ( errors, Engine.instance._modifierDelegatorANU.validate ( _modifierDelegatorANU, context, version ) );
        errors = AttributeEngine.add ( errors, Engine.instance._requests.validate ( _requests, context, version ) );
        errors = AttributeEngine.add ( errors, Engine.instance._overrideLockAllowed.validate ( _overrideLockAllowed, context, version ) );

        return errors;
        }


    /**
     * The new instance is empty, and the passed context is carried through every attribute copy so
     * all nested copies share it.
     */
    @Override
    public DbqCreateUpdateEHRequest deepCopy ( CopyContext context ) {
        // Create copy
        DbqCreateUpdateEHRequest copy = new DbqCreateUpdateEHRequest();

        // Copy all attributes
        deepCopyAttributes ( copy, context );

        // Return copy
        return copy;
        }


    /**
     * Superclass attributes are copied first, then each field here through its engine, with the
     * result cast back to the field's declared type.
     */
    protected void deepCopyAttributes ( DbqCreateUpdateEHRequest copy, CopyContext context ) {
        // Copy all super attributes
        super.deepCopyAttributes( copy, context );

        // Copy all DbqCreateUpdateEHRequest attributes
        copy._modifier = (String) Engine.instance._modifier.deepCopy ( _modifier, context );
        copy._modifierDelegatorANU = (String) Engine.instance._modifierDelegatorANU.deepCopy ( _modifierDelegatorANU, context );
        copy._requests = (EHRequestCreateUpdateInput[]) Engine.instance._requests.deepCopy ( _requests, context );
        copy._overrideLockAllowed = (StatusYesNo) Engine.instance._overrideLockAllowed.deepCopy ( _overrideLockAllowed, context );
        }


    @Override
    public ClassTypeDelta delta ( final ModelObject  o,
                                  final DeltaContext context ) {
        // Stays null when the two objects show no difference; callers get null rather than an
        // empty delta.
        ClassTypeDelta delta = null;

        // Check if this was visited by delta algorithm
        IdentityPair<ModelObject> identityPair
                = new IdentityPair<ModelObject>( this, o );

        // The key is the (this, o) pair, so the same left object paired with a different right
        // object is treated as a separate visit.
        if ( context.wasVisited ( identityPair ) ) {
           // Use information of visited
           delta = (ClassTypeDelta) context.getVisitedDetails ( identityPair );
           }
        else
        {
            // Save visited information before algorithm run
            context.setVisited ( identityPair );

            // A missing right-hand object gives a null delta of left false and right true, and no
            // attributes are compared.
            if ( o == null ) {            // Make null type instance delta (with additional class information)
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft ( false );
                nullDelta.setRight ( true );
                delta.setNullDelta ( nullDelta );
                }

            else if ( ! typeId().equals( o.typeId() ) ) {
                // Make type delta between attributes
                delta = new ClassTypeDelta();

                // Type ids differ, so only the pair of type ids is recorded and no attribute is
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta( typeIdDelta );
                }
            else {
                // Snapshot delta algorithm for attributes
                List<AttributeDelta> attributeDeltaList
                    = deltaAttributes( (DbqCreateUpdateEHRequest) o, context );

                // Getting here means the type ids matched, which the cast above relies on; a null
                // list means no attribute differed, so delta stays null.
                if ( attributeDeltaList != null ) {
                    // Make instance delta because something was detected
                    delta = new ClassTypeDelta();
                    delta.setTypeId ( typeId() );

                    // Store the attribute deltas in snapshot
                    AttributeDelta[] attributeDeltas
                        = new AttributeDelta[ attributeDeltaList.size() ];

                    // The array is sized exactly to the list, so toArray fills it in place and
                    // every slot holds an attribute delta.
                    attributeDeltaList.toArray ( attributeDeltas );
                    delta.setAttributeDeltas ( attributeDeltas );
                    }
                }

            // Save visited information after algorithm run
            if ( delta != null ) {
                // Only non-null deltas are stored as details; a pair with no difference is marked
                // visited but has no details saved.
                context.setVisitedDetails ( identityPair, delta );
                }
            }

        return delta;
        }


    /**
     * With no policy registered for TYPE_ID, all four attributes are compared with their default
     * algorithms; with a policy, only the attributes it contains are compared, each using the
     * algorithm the policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes ( DbqCreateUpdateEHRequest that,
                                                     DeltaContext      context ) {
        // Delta based on super values
        List<AttributeDelta> deltas = super.deltaAttributes ( that, context );

        // Check include policy for class delta
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

        // For example, a policy that contains only Attributes.requests adds at most a requests
        // delta, and the other three attributes are skipped.
        if ( classPolicy == null ) {
            // Snapshot delta algorithm for attributes of this typed object
            deltas = AttributeEngine.add ( deltas, Engine.instance._modifier.delta ( _modifier, that._modifier, context ) );
            deltas = AttributeEngine.add ( deltas, Engine.instance._modifierDelegatorANU.delta ( _modifierDelegatorANU, that._modifierDelegatorANU, context ) );
            deltas = AttributeEngine.add ( deltas, Engine.instance._requests.delta ( _requests, that._requests, context ) );
            deltas = AttributeEngine.add ( deltas, Engine.instance._overrideLockAllowed.delta ( _overrideLockAllowed, that._overrideLockAllowed, context ) );
            }
        else {
            // Snapshot delta algorithm for attributes of this typed object using class specific/adaptive algorithm
            if ( classPolicy.containsAttribute( Attributes.modifier ) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.modifier );
                deltas = AttributeEngine.add ( deltas, Engine.instance._modifier.delta ( _modifier, that._modifier, algorithm, context ) );
                }
            if ( classPolicy.containsAttribute( Attributes.modifierDelegatorANU ) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.modifierDelegatorANU );
                deltas = AttributeEngine.add ( deltas, Engine.instance._modifierDelegatorANU.delta ( _modifierDelegatorANU, that._modifierDelegatorANU, algorithm, context ) );
                }
            if ( classPolicy.containsAttribute( Attributes.requests ) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.requests );
                deltas = AttributeEngine.add ( deltas, Engine.instance._requests.delta ( _requests, that._requests, algorithm, context ) );
                }
            if ( classPolicy.containsAttribute( Attributes.overrideLockAllowed ) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.overrideLockAllowed );
                deltas = AttributeEngine.add ( deltas, Engine.instance._overrideLockAllowed.delta ( _overrideLockAllowed, that._overrideLockAllowed, algorithm, context ) );
                }
        }

        return deltas;
        }




    public static class Engine extends Query.Engine
    {
        /**
         * Created during class initialisation as a type that is neither abstract nor final;
         * instance methods reach every attribute engine through this field.
         */
        public static final DbqCreateUpdateEHRequest.Engine instance = new DbqCreateUpdateEHRequest.Engine( DbqCreateUpdateEHRequest.class, false, false );


        /**
         * Public and assigned only in initialise, so it is null until that method has run.
         */
        public AttributeEngine<Attributes> _modifier;

        public AttributeEngine<Attributes> _modifierDelegatorANU;

        public AttributeEngine<Attributes> _requests;

        public AttributeEngine<Attributes> _overrideLockAllowed;


        protected Engine ( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super ( type, isAbstract, isFinal );
            }

        @Override
        protected void initialise() {
            // Initialise super
            super.initialise();

            // A single set is shared by all four attribute engines built below.
            HashSet< ValidationContext > affectingContexts = new HashSet< ValidationContext >();



            // Initialize attribute engine for modifier
            TypeEngine defaultEngine = null;




            // The modifier id is checked through the AirNavigationUnitIdEngine typedef.
            defaultEngine = new TypedefTypeEngine( AirNavigationUnitIdEngine.instance );


            // Both maps stay empty here, so the modifier has no context-specific engines or
            // optionality rules.
            Map< ValidationContext, TypeEngine > contextualEngines = new HashMap< ValidationContext, TypeEngine >();

            Map< ValidationContext, AttributePresence > contextualOptionality = new HashMap< ValidationContext, AttributePresence >();

            // Passed false for the boolean flag, where modifierDelegatorANU is passed true.
            _modifier = new AttributeEngine( Attributes.modifier, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );


            // Initialize attribute engine for modifierDelegatorANU
            TypeEngine defaultEngine1 = null;




            defaultEngine1 = new TypedefTypeEngine( AirNavigationUnitIdEngine.instance );


            Map< ValidationContext, TypeEngine > contextualEngines1 = new HashMap< ValidationContext, TypeEngine >();

            Map< ValidationContext, AttributePresence > contextualOptionality1 = new HashMap< ValidationContext, AttributePresence >();

            // Same engine set-up as modifier, except that the boolean flag is true.
            _modifierDelegatorANU = new AttributeEngine( Attributes.modifierDelegatorANU, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts );


            // Initialize attribute engine for requests
            TypeEngine defaultEngine2 = null;






            // The array engine's last argument sets the engine used for each
            // EHRequestCreateUpdateInput.
            defaultEngine2 = new ArrayTypeEngine( null, null, false, false,
                    false, false, new ClassTypeEngine ( EHRequestCreateUpdateInput.Engine.instance )  ) ;


            Map< ValidationContext, TypeEngine > contextualEngines2 = new HashMap< ValidationContext, TypeEngine >();

            Map< ValidationContext, AttributePresence > contextualOptionality2 = new HashMap< ValidationContext, AttributePresence >();

            _requests = new AttributeEngine( Attributes.requests, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts );


            // Initialize attribute engine for overrideLockAllowed
            TypeEngine defaultEngine3 = null;



            // overrideLockAllowed values are checked through the StatusYesNo enum engine.
            defaultEngine3 = new EnumTypeEngine ( StatusYesNo.Engine.instance );


            Map< ValidationContext, TypeEngine > contextualEngines3 = new HashMap< ValidationContext, TypeEngine >();

            Map< ValidationContext, AttributePresence > contextualOptionality3 = new HashMap< ValidationContext, AttributePresence >();

            // As with the other attributes, the contextual maps passed in are empty.
            _overrideLockAllowed = new AttributeEngine( Attributes.overrideLockAllowed, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts );
            }

        /**
         * Returns a new instance with every attribute unset, the same starting point deepCopy
         * uses.
         */
        @Override
        public DbqCreateUpdateEHRequest create() { return new DbqCreateUpdateEHRequest(); }
    }

    /**
     * Constants identify the attributes to their engines and to a ClassDeltaPolicy; declaration
     * order matches the order used in validation, copy, equality and delta.
     */
    public enum Attributes implements Versioned {
        modifier,
        modifierDelegatorANU,
        requests,
        overrideLockAllowed;
        @Override
        public boolean isSupportedBy ( NMVersion version ) { return true; }
    }

    /**
     * Every NMVersion, whatever its value, is reported as supported, both for the class and for
     * each attribute constant.
     */
    @Override
    public boolean isSupportedBy( NMVersion version ) { return true; }
}
