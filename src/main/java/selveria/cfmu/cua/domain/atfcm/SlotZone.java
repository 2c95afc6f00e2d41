/*
 * Models a slot zone as two optional integer attributes, before CTO and after CTO. Each attribute
 * is paired with a boolean flag that marks it undefined until its setter runs. Equality,
 * validation, copying and delta computation all go through the shared Engine singleton, whose
 * per-attribute AttributeEngine objects do the comparing, validating and diffing, with values
 * typed through TimeElapsedEngine. Validation and delta both record visited objects in their
 * context, so revisiting the same object or pair returns the stored result. Engine.initialise must
 * have run before these methods, since they dereference its attribute engines.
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

/**
 * Subclasses can change behaviour through the protected validateClass, deepCopyAttributes and
 * deltaAttributes hooks.
 */
public class SlotZone implements ModelClass
{

    private static final long serialVersionUID = 1L;
    public final static String TYPE_ID = "_atfcm_SlotZone";

    public String typeId(){ return TYPE_ID; }
    public Object deltaId(){ return this; }
    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass){ return typeId(); }


    /** before CTO */
    private int         _beforeCTO;
    /** sentinel for undefined primitive */
    private boolean     _beforeCTONull = true;
    /**
     *  Sets the value of before CTO
     */
    public void setBeforeCTO( int beforeCTO )
    {
        // Storing a value always clears the undefined flag, even after an explicit
        // setBeforeCTONull.
        this._beforeCTO = beforeCTO;
        this._beforeCTONull = false;
    }
    /**
     * Gets the value of before CTO
     *
     * @exception selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     * if value isn't defined.
     */
    public int getBeforeCTO()
    {
        // Reading while undefined throws instead of returning the stale or default zero held in
        // _beforeCTO.
        if ( _beforeCTONull )
            throw new UndefinedPrimitiveFieldException( "beforeCTO" );
        return _beforeCTO;
    }
    /**
     * Sets the value of the field to undefined.
     */
    public void setBeforeCTONull(){
        // Only the flag changes: the previous number stays in _beforeCTO and is still copied by
        // deepCopyAttributes, but the getter hides it.
        _beforeCTONull = true;
    }
    /**
     * @return true if before CTO is undefined.
     */
    public boolean isBeforeCTONull()
    {
        return _beforeCTONull;
    }


    /** after CTO */
    private int         _afterCTO;
    /** sentinel for undefined primitive */
    private boolean     _afterCTONull = true;
    /**
     *  Sets the value of after CTO
     */
    public void setAfterCTO( int afterCTO )
    {
        // Value and flag are updated together, so getAfterCTO succeeds afterwards.
        this._afterCTO = afterCTO;
        this._afterCTONull = false;
    }
    /**
     * Gets the value of after CTO
     *
     * @exception selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     * if value isn't defined.
     */
    public int getAfterCTO()
    {
        if ( _afterCTONull )
            throw new UndefinedPrimitiveFieldException( "afterCTO" );
        return _afterCTO;
    }
    /**
     * Sets the value of the field to undefined.
     */
    public void setAfterCTONull(){
        // Leaves _afterCTO untouched; deltaAttributes turns it into null while this flag is set.
        _afterCTONull = true;
    }
    /**
     * @return true if after CTO is undefined.
     */
    public boolean isAfterCTONull()
    {
        return _afterCTONull;
    }




// ------------------------------------------------------------------------
// Constructors
// ------------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public SlotZone() {
    }

    /**
     * Always returns 0 regardless of field values, so equal instances always share a hash.
     */
    public int hashCode(){
        int result = 0;

        return result;
    }

    /**
     * Being final, equals lets subclasses change comparison only through deepEquals; arguments
     * that are not a ComplexModelObject, including null, give false.
     */
    public final boolean equals(Object o)
    {
        if ( o instanceof ComplexModelObject )
            return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
        return false;
    }





// SUPPORTED VERSIONS

    public boolean isSupportedBy( NMVersion version ){
        // Accepts every version, so validateClass reports no unsupported version for this class
        // unless a subclass overrides this method.
        return true;
    }

    /**
     * Enumeration to support versioning
     */
    public enum Attributes implements Versioned {
        beforeCTO,
        afterCTO
        ;

        /**
         * Both attributes exist in every version; these constants also key the ClassDeltaPolicy
         * lookups in deltaAttributes.
         */
        public boolean isSupportedBy( NMVersion version ){ return true; }
    }

// VALIDATION
    // A.K.A: 24.0
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24,  0, 0 } );

    /**
     * These shortcut overloads default to CURRENT_VERSION, the IEM exchange model and the DEFAULT
     * validation context, and all of them end in validate(ValidateContext, NMVersion).
     */
    public final ClassTypeValidationError validate( String role ){
        return validate( role, CURRENT_VERSION );
    }
    public final ClassTypeValidationError validate( String role, NMVersion version ){
        return validate( new ValidateContext( ExchangeModelType.IEM, ValidationContext.DEFAULT, role ), version );
    }
    public ClassTypeValidationError validate( ValidateContext context ){
        return validate( context, CURRENT_VERSION );
    }






// ------------------------------------------------------------------------
//  DELTA AND COPY SUPPORT
// ------------------------------------------------------------------------

    /**
     * Computes the delta between this object and o.
     */
    public final ClassTypeDelta delta( ModelObject o ) {
        // Uses a fresh IEM DeltaContext, so visited pairs from earlier calls don't carry over.
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /**
     * Make a copy of this object and reasonable components.
     */
    public SlotZone copy(){
        // Each call gets a new CopyContext and returns a separate SlotZone whose four fields match
        // this one.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    /**
     * Compares the attributes of this object with those of o.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context ){
        // Identity short-circuits the comparison; otherwise only another SlotZone can match, and
        // only if both attributes compare equal.
        boolean equals = this == o;
        if ( ! equals && o instanceof SlotZone ){
            SlotZone that = (SlotZone) o;
            // The undefined flags go to the engine alongside the raw values, so definedness takes
            // part in the comparison together with the number.
            equals =
                    Engine.instance._beforeCTO.deepEquals( _beforeCTO,  _beforeCTONull,   that._beforeCTO,  that._beforeCTONull, context )
                            && Engine.instance._afterCTO.deepEquals( _afterCTO,  _afterCTONull,   that._afterCTO,  that._afterCTONull, context )
            ;
        }

        return equals;
    }


    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ){
        ClassTypeValidationError error = null;
        // The cached result guards against repeated or cyclic visits; for a valid object the
        // cached error is null, and that null is returned on a revisit.
        if ( context.wasVisited( this ) )
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        else{
            // The object is marked visited before validation, so a re-entrant visit during
            // validateClass takes the cached branch.
            context.setVisited( this );
            error = validateClass( context, version );

            context.setVisitedDetails( this, error );
        }
        return error;
    }


    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ){
        ClassTypeValidationError error = null;
        if ( ! isSupportedBy( version ) ){
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }
        // Attribute errors are collected even when the version is unsupported.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // This class has no element-level or named validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        String [ ] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }


    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ){
        // The list is whatever AttributeEngine.add returns after each attribute is checked,
        // starting from null.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._beforeCTO.validate( _beforeCTO, _beforeCTONull, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._afterCTO.validate( _afterCTO, _afterCTONull, context, version ) );

        return errors;
    }



    /**
     * Implement interface.
     * Base class implementation of deepCopy()
     * Copy this class to new object of this type to ensure type is correct for sub-classes.
     */
    public SlotZone deepCopy( CopyContext context ) {
        // Constructs a SlotZone directly, so a subclass must override deepCopy to get its own type
        // back.
        SlotZone copy = new SlotZone();
        deepCopyAttributes( copy, context );
        return copy;
    }

    /**
     *  Deep copy the attribute of this object (and reasonable objects) into copy.
     */
    protected void deepCopyAttributes( SlotZone copy, CopyContext context )
    {
        // All four fields are primitives, so plain assignment gives an independent copy, and each
        // undefined flag travels with its value.
        copy._beforeCTO = _beforeCTO;
        copy._beforeCTONull = _beforeCTONull;
        copy._afterCTO = _afterCTO;
        copy._afterCTONull = _afterCTONull;
    }



    public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
        ClassTypeDelta delta = null;

        // The pair of this and o keys the visited map, so diffing the same two objects again
        // reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) )
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        else {
            // The pair is set as visited before the attributes are diffed, so recursion back to it
            // takes the cached branch.
            context.setVisited( identityPair );

            // A null other side yields a null-delta recording left as present and right as
            // missing.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( ! typeId().equals( o.typeId() ) ) {
                // Different type ids give only a type-id delta; attributes are compared only when
                // the ids match.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (SlotZone) o, context );

                // A null list means no attribute delta was produced, and then the method returns
                // null.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[  attributeDeltaList.size( ) ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            // Only non-null deltas are stored as visited details.
            if ( delta != null )
                context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( SlotZone that, DeltaContext context ){
        List<AttributeDelta> deltas = null;
        // Without a policy, both attributes are diffed with the engines' default algorithm; with a
        // policy, only the attributes it lists are diffed, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if ( classPolicy == null ){
            // Undefined values become null before diffing; for example, this side undefined and
            // that side holding 5 passes null and 5, so a stale number behind the flag never
            // reaches the comparison.
            deltas = AttributeEngine.add( deltas, Engine.instance._beforeCTO.delta( _beforeCTONull ? null : _beforeCTO, that._beforeCTONull ? null : that._beforeCTO, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._afterCTO.delta( _afterCTONull ? null : _afterCTO, that._afterCTONull ? null : that._afterCTO, context ) );
        } else {
            TypeDeltaAlgorithm algorithm;
            if ( classPolicy.containsAttribute( Attributes.beforeCTO ) ){
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.beforeCTO );
                deltas = AttributeEngine.add( deltas, Engine.instance._beforeCTO.delta( _beforeCTONull ? null : _beforeCTO, that._beforeCTONull ? null : that._beforeCTO, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.afterCTO ) ){
                algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.afterCTO );
                deltas = AttributeEngine.add( deltas, Engine.instance._afterCTO.delta( _afterCTONull ? null : _afterCTO, that._afterCTONull ? null : that._afterCTO, algorithm, context ) );
            }
        }

        return deltas;
    }


    public static class Engine extends ClassEngine {

        /**
         * Built with isAbstract and isFinal both false; its attribute engines stay null until
         * initialise assigns them.
         */
        public static final Engine instance = new Engine( SlotZone.class, false, false );


        // ATTRIBUTES
        public AttributeEngine<Attributes> _beforeCTO;
        public AttributeEngine<Attributes> _afterCTO;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ){
            super( (Class) type, isAbstract, isFinal );
        }

        /**
         * Calls super first, then builds one AttributeEngine per attribute following the same
         * pattern.
         */
        protected void initialise(){
            super.initialise();

            // One affectingContexts set is shared by both attribute engines, while each engine
            // gets its own contextual maps, which start empty here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Each attribute gets a new TypedefTypeEngine wrapping TimeElapsedEngine.instance as
            // its default type engine.
            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _beforeCTO = new AttributeEngine<Attributes>( Attributes.beforeCTO, false , defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new TypedefTypeEngine( TimeElapsedEngine.instance ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _afterCTO = new AttributeEngine<Attributes>( Attributes.afterCTO, false , defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }

        /**
         * A created instance has both attributes undefined, so its getters throw until the setters
         * are called.
         */
        public SlotZone create(){ return new SlotZone(); }
    } // end class Engine


}
