/*
 * Holds the result of generating restrictions (restriction headers, airspace headers, a validation
 * report and a status) as a model class that plugs into the exchange-model engines. Equality,
 * copying, validation and delta computation do no per-field work here; each delegates to the
 * matching AttributeEngine in the singleton Engine, which initialise builds for the four
 * attributes. Validation runs validate, then validateClass, then validateAttributes; delta runs
 * delta, then deltaAttributes. Both record each object, or pair of objects, in their context
 * before recursing so that cyclic graphs end. The no-argument overloads fill in an IEM context and
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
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
import selveria.cfmu.cua.domain.env.BooleanStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GenerateRestrictionResult implements ModelClass {

    // ---------------------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------------------

    // The (unique) id of this type, available without an instance.
    public static final String TYPE_ID = "_env_common_GenerateRestrictionResult";

    // ---------------------------------------------------------------------------
    //      ModelObject methods
    // ---------------------------------------------------------------------------

    // The (unique) id of this type; always returns the same value.
    public String typeId() {
        return TYPE_ID;
    }



    // The ModelObject to take DeltaPolicies from when computing the deltas of another ModelObject:
    // this instance itself.
    public Object deltaId() {
        return this;
    }

    // The type id as seen by the given invoker class; the same for every invoker.
    public String typeId( Class<?> invokerClass ) {
        return typeId();
    }

    // ---------------------------------------------------------------------------
    //      Attributes
    // ---------------------------------------------------------------------------

    public void setRestrictions( RestrictionHeader[] _restrictions ) {
        this._restrictions = _restrictions;
    }

    public RestrictionHeader[] getRestrictions() {
        return _restrictions;
    }

    private RestrictionHeader[] _restrictions;


    /**
     * Same as setRestrictions: the array reference is kept, not copied.
     */
    public void setAirspaces( AirspaceHeader[] _airspaces ) {
        this._airspaces = _airspaces;
    }

    public AirspaceHeader[] getAirspaces() {
        return _airspaces;
    }

    private AirspaceHeader[] _airspaces;


    public void setValidationReport( ValidationReport _validationReport ) {
        this._validationReport = _validationReport;
    }

    public ValidationReport getValidationReport() {
        return _validationReport;
    }

    private ValidationReport _validationReport;


    public void setStatus( BooleanStatus _status ) {
        this._status = _status;
    }

    public BooleanStatus getStatus() {
        return _status;
    }

    private BooleanStatus _status;


    // ---------------------------------------------------------------------------
    //      Standard methods inherited from java.lang.Object behaviour
    // ---------------------------------------------------------------------------

    public int hashCode() {
        // Every instance hashes to 0 whatever its attributes hold, so two objects that equals
        // finds deeply equal always share a hash code.
        int code = 0;
        return code;
    }


    // ---------------------------------------------------------------------------
    //      Delegation in order to use the EM engines
    // ---------------------------------------------------------------------------

    // java.lang.Object
    public final boolean equals( Object o ) {
        // Only ComplexModelObject arguments go on to a deep comparison in a fresh IEM
        // EqualsContext; any other argument, including null, gives false.
        if ( o instanceof ComplexModelObject ) {
            return deepEquals( ( ComplexModelObject )o, new EqualsContext( ExchangeModelType.IEM ) );
        } else {
            return false;
        }
    }


    // Used when the invoker does not have access to an NMVersion instance
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );


    // Validates against the current version.
    public final ClassTypeValidationError validate( String role ) {
        return validate( role, CURRENT_VERSION );
    }


    // Validates in the default validation context for the given role.
    public final ClassTypeValidationError validate( String role, NMVersion version ) {
        // Builds a ValidateContext from the IEM model type, the default validation context and the
        // role. It then goes through the cycle-guarded validate(ValidateContext, NMVersion).
        return validate( new ValidateContext( ExchangeModelType.IEM,
                ( ValidationContext )selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role ), version );
    }


    // Validates against the current version.
    public ClassTypeValidationError validate( ValidateContext context ) {
        return validate( context, CURRENT_VERSION );
    }


    // ModelObject
    public final ClassTypeDelta delta( ModelObject o ) {
        // Uses a fresh IEM DeltaContext, so no ClassDeltaPolicy is registered unless the context
        // itself sets one, and deltaAttributes then compares all four attributes.
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }


    // ModelObject
    public GenerateRestrictionResult copy() {
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
        // The identity check lets an object equal itself without any engine calls. A non-identical
        // object of another class stays unequal.
        boolean equals = ( this == o );
        if ( !equals && ( o instanceof GenerateRestrictionResult ) ) {
            GenerateRestrictionResult that = ( GenerateRestrictionResult )o;
            // Each attribute is compared by its own engine in the order restrictions, airspaces,
            // validationReport, status, and the && stops at the first mismatch.
            equals = ( Engine.instance._restrictions.deepEquals(
                    this._restrictions, that._restrictions, context ) &&
                       Engine.instance._airspaces.deepEquals(
                    this._airspaces, that._airspaces, context ) &&
                       Engine.instance._validationReport.deepEquals(
                    this._validationReport, that._validationReport, context ) &&
                       Engine.instance._status.deepEquals(
                    this._status, that._status, context ) );
        }

        return equals;
    }


    // Used for Objects that might be part of cycles
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a cycle that leads back here
        // reads the stored details instead of recursing forever. Details are stored only once
        // validation finishes, so a re-entry during this object's own validation sees whatever was
        // stored at that point.
        if ( context.wasVisited( this ) ) {
            error = ( ClassTypeValidationError )context.getVisitedDetails( this );
        } else {
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }

        return error;
    }


    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;

        // Validate class
        if ( !isSupportedBy( version ) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }

        // Validate attributes and keep results
        List<AttributeValidationError> attributeValidationErrorList =
         validateAttributes( context, version );

        // No element-level or keyed errors are produced for this type, so both are handed on as
        // null together with the class and attribute results.
        String[] emElementErrorsStr =
        null;

        Map<String, List<ValidationError> > validationErrorsStr = null;

        return ClassTypeEngine.add(
         typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }


    private List<AttributeValidationError> validateAttributes(
     ValidateContext context, NMVersion version ) {
        // Starts as null; AttributeEngine.add gathers each attribute's result into the list in
        // enum order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._restrictions.validate( this._restrictions, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._airspaces.validate( this._airspaces, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._validationReport.validate( this._validationReport, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._status.validate( this._status, context, version ) );

        return errors;
    }


    public GenerateRestrictionResult deepCopy( CopyContext context ) {
        // The copy starts with all four attributes null; deepCopyAttributes then fills each one
        // from this object.
        GenerateRestrictionResult copy =
         new GenerateRestrictionResult();
        deepCopyAttributes( copy, context );
        return copy;
    }


    protected void deepCopyAttributes( GenerateRestrictionResult copy, CopyContext context ) {
        // Each engine copies one attribute with the shared CopyContext, and its Object result is
        // cast back to the field's type. Subclasses can extend this protected step to copy their
        // own fields.
        copy._restrictions = ( RestrictionHeader[] )
         Engine.instance._restrictions.deepCopy( this._restrictions, context );
        copy._airspaces = ( AirspaceHeader[] )
         Engine.instance._airspaces.deepCopy( this._airspaces, context );
        copy._validationReport = ( ValidationReport )
         Engine.instance._validationReport.deepCopy( this._validationReport, context );
        copy._status = ( BooleanStatus )
         Engine.instance._status.deepCopy( this._status, context );
    }


    // Returns null if the delta is proved to be empty
    public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
        ClassTypeDelta delta = null;

        // Using an IdentityPair to avoid problems with different objects classes
        // that might have meaningful equals methods
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

        // Pairs rather than single objects are the visit key, so comparing this object against two
        // different targets is tracked separately.
        if ( context.wasVisited( identityPair ) ) {
            delta = ( ClassTypeDelta )context.getVisitedDetails( identityPair );
        } else {
            context.setVisited( identityPair );
            // A null target yields a delta made only of a null flag. The left side, FALSE, is this
            // object, which is present, and the right side, TRUE, is the absent target.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            } else if ( !typeId().equals( o.typeId() ) ) {
                // Types differ
                delta = new ClassTypeDelta();
                // A target with a different type id is not compared field by field. For example, a
                // target whose typeId differs from TYPE_ID yields a delta holding just the two
                // ids, left from this object and right from the target.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            } else {
                // Get all the attributes deltas
                List<AttributeDelta> attributeDeltaList = deltaAttributes(( GenerateRestrictionResult )o, context );

                // If we got any deltas then use them
                if ( attributeDeltaList != null ) {
                    // Only a non-null attribute list produces a delta. Otherwise delta stays null,
                    // the result that marks it as proved empty.
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            // Empty results are not stored as visit details, so a later lookup of this pair finds
            // nothing stored for it.
            if ( delta != null ) {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(
     GenerateRestrictionResult that, DeltaContext context ) {
        List<AttributeDelta> deltas = null;

        // Check if there's a delta policy defined for this class type
        ClassDeltaPolicy classPolicy =
        ( ClassDeltaPolicy )context.getPolicy( TYPE_ID );
        // With no policy for TYPE_ID, all four attributes are compared with each engine's default
        // algorithm.
        if ( classPolicy == null ) {
            // We need to compare all attributes - no exclusions
            deltas = AttributeEngine.add(
             deltas, Engine.instance._restrictions.delta( this._restrictions, that._restrictions, context ) );
            deltas = AttributeEngine.add(
             deltas, Engine.instance._airspaces.delta( this._airspaces, that._airspaces, context ) );
            deltas = AttributeEngine.add(
             deltas, Engine.instance._validationReport.delta( this._validationReport, that._validationReport, context ) );
            deltas = AttributeEngine.add(
             deltas, Engine.instance._status.delta( this._status, that._status, context ) );
        } else {
            // Compare attributes included in the classPolicy
            if ( classPolicy.containsAttribute( GenerateRestrictionResult.Attributes.restrictions ) ) {
                TypeDeltaAlgorithm algorithm =
                 classPolicy.getTypeDeltaAlgorithm( GenerateRestrictionResult.Attributes.restrictions );
                deltas = AttributeEngine.add(
                 deltas, Engine.instance._restrictions.delta( this._restrictions, that._restrictions, algorithm, context ) );
            }

            if ( classPolicy.containsAttribute( GenerateRestrictionResult.Attributes.airspaces ) ) {
                TypeDeltaAlgorithm algorithm =
                 classPolicy.getTypeDeltaAlgorithm( GenerateRestrictionResult.Attributes.airspaces );
                deltas = AttributeEngine.add(
                 deltas, Engine.instance._airspaces.delta( this._airspaces, that._airspaces, algorithm, context ) );
            }

            if ( classPolicy.containsAttribute( GenerateRestrictionResult.Attributes.validationReport ) ) {
                TypeDeltaAlgorithm algorithm =
                 classPolicy.getTypeDeltaAlgorithm( GenerateRestrictionResult.Attributes.validationReport );
                deltas = AttributeEngine.add(
                 deltas, Engine.instance._validationReport.delta( this._validationReport, that._validationReport, algorithm, context ) );
            }

            if ( classPolicy.containsAttribute( GenerateRestrictionResult.Attributes.status ) ) {
                TypeDeltaAlgorithm algorithm =
                 classPolicy.getTypeDeltaAlgorithm( GenerateRestrictionResult.Attributes.status );
                deltas = AttributeEngine.add(
                 deltas, Engine.instance._status.delta( this._status, that._status, algorithm, context ) );
            }

        }

        return deltas;
    }


    //
    // Attributes
    //

    public enum Attributes implements Versioned {
        /**
         * The constant names label the attribute engines and are the keys that ClassDeltaPolicy
         * looks up in deltaAttributes.
         */
        restrictions, airspaces, validationReport, status;

        /**
         * Every attribute is reported as supported by any version.
         */
        public boolean isSupportedBy( NMVersion version ) {
            return true;
        }
    }


    /**
     * Not final, so a subclass can restrict versions; validateClass reads this to decide on the
     * unsupported-version error.
     */
    public boolean isSupportedBy( NMVersion version ) {
        return true;
    }


    //
    // Help class for dealing with and managing instances of the enclosing class
    //

    public static class Engine extends ClassEngine {
        /**
         * The single shared engine that all instance methods read through Engine.instance. It is
         * built as neither abstract nor final.
         */
        public static final GenerateRestrictionResult.Engine instance =
         new GenerateRestrictionResult.Engine( GenerateRestrictionResult.class, false, false );

        /**
         * These four fields are set only in initialise. deepEquals, validateAttributes,
         * deepCopyAttributes and deltaAttributes each call one per attribute.
         */
        public AttributeEngine<Attributes> _restrictions;
        public AttributeEngine<Attributes> _airspaces;
        public AttributeEngine<Attributes> _validationReport;
        public AttributeEngine<Attributes> _status;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super( ( Class )type, isAbstract, isFinal );
        }


        protected void initialise() {
            // The superclass setup runs before any attribute engine is built.
            super.initialise();

            // This one empty set is handed to all four attribute engines, so they share the same
            // instance.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Restrictions are an array whose elements are handled by RestrictionHeader's own
            // engine, wrapped as a class type.
            TypeEngine defaultEngine = new ArrayTypeEngine(
                 null, null, false, false, false, false, new ClassTypeEngine( RestrictionHeader.Engine.instance ));

            // Each attribute gets empty maps, so only the default engine and default presence
            // apply in every validation context.
            Map<ValidationContext, TypeEngine> contextualEngines =
             new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality =
             new HashMap<ValidationContext, AttributePresence>();

            _restrictions =
             new AttributeEngine<Attributes>(
              // Name of the attribute
              Attributes.restrictions,

              true,

              // Default type
              defaultEngine,

              // Contextual types
              contextualEngines,

              // Contextual optionality
              contextualOptionality,

              // Validation context that may affect this attribute
              affectingContexts );

            // A new map of each kind is made per attribute, rather than reusing the restriction
            // maps, so that no attribute shares a map with another.
            defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false, new ClassTypeEngine( AirspaceHeader.Engine.instance ));

            contextualEngines =
             new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality =
             new HashMap<ValidationContext, AttributePresence>();

            _airspaces =
             new AttributeEngine<Attributes>(
              // Name of the attribute
              Attributes.airspaces,

              true,

              // Default type
              defaultEngine,

              // Contextual types
              contextualEngines,

              // Contextual optionality
              contextualOptionality,

              // Validation context that may affect this attribute
              affectingContexts );

            // validationReport is a single object rather than an array, so its engine wraps
            // ValidationReport's engine directly.
            defaultEngine = new ClassTypeEngine( ValidationReport.Engine.instance );

            contextualEngines =
             new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality =
             new HashMap<ValidationContext, AttributePresence>();

            _validationReport =
             new AttributeEngine<Attributes>(
              // Name of the attribute
              Attributes.validationReport,

              true,

              // Default type
              defaultEngine,

              // Contextual types
              contextualEngines,

              // Contextual optionality
              contextualOptionality,

              // Validation context that may affect this attribute
              affectingContexts );

            // status is likewise a single object, handled through BooleanStatus's engine.
            defaultEngine = new ClassTypeEngine( BooleanStatus.Engine.instance );

            contextualEngines =
             new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality =
             new HashMap<ValidationContext, AttributePresence>();

            _status =
             new AttributeEngine<Attributes>(
              // Name of the attribute
              Attributes.status,

              true,

              // Default type
              defaultEngine,

              // Contextual types
              contextualEngines,

              // Contextual optionality
              contextualOptionality,

              // Validation context that may affect this attribute
              affectingContexts );

        }

        /**
         * Gives a fresh instance whose four attributes are all null.
         */
        public GenerateRestrictionResult create() {
            return new GenerateRestrictionResult();
        }
    }

    private static final long serialVersionUID = 1L;

}
