/*
 * Defines a query that carries a day of traffic and an array of location selections, and runs the
 * model-engine operations over those two attributes. Equality, validation, copy and delta first
 * run the Query version and then hand each attribute to its AttributeEngine in the Engine
 * singleton. Those engines are built in Engine.initialise, so it must have run before any of these
 * operations. Validation and delta remember each object or object pair in the passed context, so
 * shared or cyclic graphs are visited once. A ClassDeltaPolicy registered under TYPE_ID can limit
 * which attributes are diffed and set the algorithm for each.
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqLocationCapacity
    extends Query {

    /**
     * Constant identifier that delta() compares with the other object's typeId() to choose between
     * a type id delta and an attribute diff.
     */
    public String typeId() { return TYPE_ID; }

    private static final long serialVersionUID = 1L;

    /** Type identifier. */
    public static final String TYPE_ID = "_atfcm_DbqLocationCapacity";
    

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }

    public String typeId( Class<?> invokerClass ) {
        // Answers TYPE_ID for this class or its direct superclass: invokerClass == Query.class
        // gives TYPE_ID, while any other class is passed on to Query's typeId(Class).
        return ( invokerClass == DbqLocationCapacity.class || invokerClass == DbqLocationCapacity.class.getSuperclass() )
            ? TYPE_ID
            : super.typeId( invokerClass );
    }

    // ================================================================================
    // dayOfTraffic attribute
    //

    private Date _dayOfTraffic;

    /** Set the dayOfTraffic attribute. */
    public void setDayOfTraffic( Date _dayOfTraffic ) {
        // Stores the reference as given; no check is made here, and the value is only examined
        // when validate() runs.
        this._dayOfTraffic = _dayOfTraffic;

    }

    /** Returns the dayOfTraffic attribute. */
    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    // ================================================================================
    // locations attribute
    //

    private LocationQuerySelection[] _locations;

    /** Set the locations attribute. */
    public void setLocations( LocationQuerySelection[] _locations ) {
        // Keeps the caller's array itself, so later changes to its elements show through
        // getLocations().
        this._locations = _locations;

    }

    /** Returns the locations attribute. */
    public LocationQuerySelection[] getLocations() {
        // Returns the stored array itself, not a copy.
        return _locations;
    }

    // ================================================================================
    // Common operations
    //

    public int hashCode() {
        // Only the superclass part feeds the hash; dayOfTraffic and locations do not change it.
        int code = super.hashCode();
        return code;
    }

    public DbqLocationCapacity copy() {
        // Each call builds its own CopyContext for the IEM exchange model.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
        // Identical references are equal at once; otherwise the superclass must agree and o must
        // be of this class before the attributes are compared.
        boolean equals = ( this == o );

        if( !equals && super.deepEquals( o, context ) ) {
            // True if attributes equals
            if( ( o instanceof DbqLocationCapacity ) ) { 
                DbqLocationCapacity that = (DbqLocationCapacity)o;
                // Each attribute is compared by its own engine; the && means locations is not
                // compared once dayOfTraffic already differs.
                equals = Engine.instance._dayOfTraffic.deepEquals( this._dayOfTraffic, that._dayOfTraffic, context );
                equals = equals && Engine.instance._locations.deepEquals( this._locations, that._locations, context );
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;

        // An object already visited in this context, including one reached again during its own
        // validation, gets the stored result instead of being validated again.
        if( context.wasVisited( this ) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        } else {
            // Marked visited before validating, so a cycle back to this object stops here rather
            // than recursing.
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = super.validateClass( context, version );

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the superclass error and the attribute errors under this type id; element and
        // named validation errors are never produced here and go in as null.
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
        // The list starts null and AttributeEngine.add collects each engine's result for its
        // attribute into it.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._dayOfTraffic.validate( this._dayOfTraffic, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._locations.validate( this._locations, context, version ) );

        return errors;
    }

    public DbqLocationCapacity deepCopy( CopyContext context ) {
        DbqLocationCapacity copy = new DbqLocationCapacity();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( DbqLocationCapacity copy, CopyContext context ) {
        // Superclass attributes are copied first; then each attribute is deep-copied by its engine
        // with the same context.
        super.deepCopyAttributes( copy, context );
        copy._dayOfTraffic = (Date)Engine.instance._dayOfTraffic.deepCopy( this._dayOfTraffic, context );
        copy._locations = (LocationQuerySelection[])Engine.instance._locations.deepCopy( this._locations, context );
    }

    /**
     * Returns null when no difference is found. A null o gives a null delta with left FALSE and
     * right TRUE; a different typeId gives a delta holding both ids; the same type gives the
     * attribute deltas, or null when none are reported.
     */
    public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
        ClassTypeDelta delta = null;
        // Results are keyed by the pair of objects, so meeting the same comparison again in a
        // graph reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if( context.wasVisited( identityPair ) ) {
            delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
        } else {
            context.setVisited( identityPair );
            if( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            } else {
                if( !typeId().equals( o.typeId() ) ) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft( typeId() );
                    typeIdDelta.setRight( o.typeId() );
                    delta.setTypeIdDelta( typeIdDelta );
                } else {
                    // The cast relies on equal type ids meaning o is of this class.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes( (DbqLocationCapacity)o, context );
                    if( attributeDeltaList != null ) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId( typeId() );
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray( attributeDeltas );
                        delta.setAttributeDeltas( attributeDeltas );
                    }
                }            
            }
            // Only a non-null delta is stored as details; a pair with no difference is still
            // marked visited.
            if( delta != null ) context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( DbqLocationCapacity that, DeltaContext context ) {
        // Starts from the superclass deltas and adds this class's attribute deltas to them.
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
        ClassDeltaPolicy classPolicy =
                                        context.getPolicy( TYPE_ID );

        // With no policy for this type, both attributes are diffed with their engine's default
        // algorithm.
        if( classPolicy == null ) {
            deltas = AttributeEngine.add( deltas, Engine.instance._dayOfTraffic.delta( this._dayOfTraffic, that._dayOfTraffic, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._locations.delta( this._locations, that._locations, context ) );
        } else {
            // With a policy, only the attributes it names are diffed, each with the algorithm it
            // assigns; a policy naming only locations leaves a changed dayOfTraffic out of the
            // result.
            TypeDeltaAlgorithm typeDeltaAlgorithm;
            if( classPolicy.containsAttribute( Attributes.dayOfTraffic ) ) {
                typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.dayOfTraffic );
                deltas = AttributeEngine.add( deltas, Engine.instance._dayOfTraffic.delta( this._dayOfTraffic, that._dayOfTraffic, typeDeltaAlgorithm, context ) );
            }
            if( classPolicy.containsAttribute( Attributes.locations ) ) {
                typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.locations );
                deltas = AttributeEngine.add( deltas, Engine.instance._locations.delta( this._locations, that._locations, typeDeltaAlgorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * Keys for the two attributes, given to their AttributeEngines and looked up in a
     * ClassDeltaPolicy; every NMVersion supports both.
     */
    public static enum Attributes
        implements Versioned {
         dayOfTraffic
        ,locations
        ;

        public boolean isSupportedBy( NMVersion version ) { return true; }
    }

    public boolean isSupportedBy( NMVersion version ) {
        // Every NMVersion supports this type.
        return true;
    }

    // ========================================================================
    // Engine
    // 

    public static class Engine
        extends Query.Engine {

        /**
         * Singleton engine; its two attribute engine fields stay null until initialise() has
         * filled them.
         */
        public static final Engine instance = new Engine( DbqLocationCapacity.class, false, false );
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _locations;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super( type, isAbstract, isFinal );
        }

        /**
         * Builds one AttributeEngine per attribute, each with a default type engine and empty maps
         * of contextual engines and optionality.
         */
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            // Both attributes share the same set of affecting contexts
            affectingContexts = new HashSet<ValidationContext>();
            // dayOfTraffic values are handled as Date objects through the Date engine.
            defaultEngine = new ClassTypeEngine( Date.Engine.instance );

            // A new map is made for each attribute so the two engines do not share contextual
            // entries; both stay empty here.
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            this._dayOfTraffic = new AttributeEngine<Attributes>( Attributes.dayOfTraffic, false, defaultEngine
                                                                         ,contextualEngines 
                                                                         ,contextualOptionality
                                                                         ,affectingContexts );

            // locations is handled as an array whose elements go through the
            // LocationQuerySelection engine.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( LocationQuerySelection.Engine.instance ) );

            contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            this._locations = new AttributeEngine<Attributes>( Attributes.locations, false, defaultEngine
                                                                      ,contextualEngines 
                                                                      ,contextualOptionality
                                                                      ,affectingContexts );

        }

        /**
         * Gives a blank instance with both attributes null.
         */
        public DbqLocationCapacity create() {
            return new DbqLocationCapacity();
        }
    }
}
