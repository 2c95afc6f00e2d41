/*
 * ExpandResult carries three attributes: an array of constrained weekly day periods, a holiday
 * unit header and a boolean status. It implements equality, validation, deep copying and delta
 * computation by handing each attribute to its own AttributeEngine, held in the nested Engine
 * singleton. Validation and delta record each visited object (or object pair) in their context, so
 * a repeated or cyclic reference gets the stored result instead of being walked again. The short
 * overloads build an IEM context themselves, and for validation they fall back to a fixed current
 * version. The three attribute engine fields are assigned only in Engine.initialise, so every
 * attribute operation depends on that having run first.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.UnitHeader;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.BooleanStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ExpandResult implements ModelClass {

    public static final String TYPE_ID = "_env_common_ExpandResult";
    public String typeId() { return TYPE_ID; }
    /**
     * The object itself serves as its delta identity, so deltas are matched by object identity
     * rather than by content.
     */
    public Object deltaId() { return this; }
    public String typeId(Class<?> invokerClass) { return typeId(); }

    public void setApplicability(ConstrainedWeeklyDayPeriod [] _applicability) { this._applicability = _applicability; }
    public ConstrainedWeeklyDayPeriod [] getApplicability() { return _applicability; }

    public void setHolidayUnit(UnitHeader _holidayUnit) { this._holidayUnit = _holidayUnit; }
    public UnitHeader getHolidayUnit() { return _holidayUnit; }

    public void setStatus(BooleanStatus _status) { this._status = _status; }
    public BooleanStatus getStatus() { return _status; }

    /**
     * Returns 0 for every instance, so objects that deepEquals treats as equal always share a hash
     * code whatever their attribute values.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals( Object o ) {
        // Arguments that are not a ComplexModelObject, null included, compare unequal without
        // reaching deepEquals.
        if ( o instanceof ComplexModelObject )
            return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
        return false;
    }

    /**
     * Version 24.0.0 is the default for every validate overload that is not given a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24, 0, 0} );
    public final ClassTypeValidationError validate( String role ) { return validate( role, CURRENT_VERSION ); }
    /**
     * Wraps the role in an IEM context with the default validation context, then validates against
     * the given version.
     */
    public final ClassTypeValidationError validate( String role, NMVersion version ) { return validate( new ValidateContext( ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role ), version ); }
    public ClassTypeValidationError validate( ValidateContext context ) { return validate( context, CURRENT_VERSION ); }
    public final ClassTypeDelta delta( ModelObject o ) { return  delta( o, new DeltaContext( ExchangeModelType.IEM ) ); }
    public ExpandResult copy() { return deepCopy( new CopyContext( ExchangeModelType.IEM ) ); }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
        // Identity short-circuits to true. Otherwise only another ExpandResult can be equal, and
        // the && chain stops at the first attribute whose engine reports a difference, in the
        // order applicability, holidayUnit, status.
        boolean equals = (this == o);
        if ( !equals && o instanceof ExpandResult ) {
            ExpandResult that = (ExpandResult) o;
            equals = Engine.instance._applicability.deepEquals( _applicability, that._applicability, context ) && Engine.instance._holidayUnit.deepEquals( _holidayUnit, that._holidayUnit, context ) && Engine.instance._status.deepEquals( _status, that._status, context );

        }
        return equals;
    }

    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs. If validating an attribute leads
        // back to this object, the visited branch answers with whatever details the context holds
        // at that point and does not recurse forever.
        if ( context.wasVisited( this ) ) {
            error = (ClassTypeValidationError) context.getVisitedDetails( this );
        } else {
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so error is still null when the attribute
        // errors are gathered.
        if ( !isSupportedBy( version ) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3) );
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // This class reports no element-level or named error groups, so both are passed to
        // ClassTypeEngine.add as null.
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the class-level error and the attribute errors under this
        // type id.
        return ClassTypeEngine.add(  typeId(),  error,  attributeValidationErrorList,  emElementErrorsStr,  validationErrorsStr  );
    }


    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
        // The list starts null and is threaded through AttributeEngine.add once per attribute,
        // each time with that attribute's validation result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add( errors, Engine.instance._applicability.validate( _applicability, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._holidayUnit.validate( _holidayUnit, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._status.validate( _status, context, version ) );
        return errors;
    }

    public ExpandResult deepCopy( CopyContext context ) {
        // The copy starts empty and its fields are filled from this object's fields, each through
        // its attribute engine and the shared copy context.
        ExpandResult copy = new ExpandResult();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( ExpandResult copy, CopyContext context ) {
        // The casts depend on each engine's deepCopy returning the attribute's own type: an array
        // for applicability and plain objects for the other two.
        copy._applicability = (ConstrainedWeeklyDayPeriod[]) Engine.instance._applicability.deepCopy( _applicability, context );
        copy._holidayUnit = (UnitHeader) Engine.instance._holidayUnit.deepCopy( _holidayUnit, context );
        copy._status = (BooleanStatus) Engine.instance._status.deepCopy( _status, context );
    }

    public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the (this, o) pair, so comparing this object with a different
        // partner is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if ( context.wasVisited( identityPair ) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        } else {
            context.setVisited( identityPair );
            // A null other side yields a delta whose null flag goes from false (this side present)
            // to true (other side absent), with no attribute comparison.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            } else if ( !typeId().equals( o.typeId() ) ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes( (ExpandResult) o, context );
                // A null list means no attribute differed. delta then stays null, and returning
                // null signals that the objects match.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta [] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only a non-null delta is stored as visited details for this pair.
            if ( delta != null ) {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( ExpandResult that, DeltaContext context ) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's type id. Without one, all three attributes are
        // compared with their default algorithms. With one, only the attributes it lists are
        // compared, each with the algorithm the policy names. For example, a policy naming only
        // status skips applicability and holidayUnit entirely.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );
        if ( classPolicy == null ) {
            deltas = AttributeEngine.add( deltas, Engine.instance._applicability.delta( _applicability,  that._applicability, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._holidayUnit.delta( _holidayUnit,  that._holidayUnit, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._status.delta( _status,  that._status, context ) );
        } else {
            if ( classPolicy.containsAttribute( Attributes.applicability ) ) {
                TypeDeltaAlgorithm algorithm  = classPolicy.getTypeDeltaAlgorithm( Attributes.applicability );
                deltas = AttributeEngine.add( deltas, Engine.instance._applicability.delta( _applicability, that._applicability, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.holidayUnit ) ) {
                TypeDeltaAlgorithm algorithm  = classPolicy.getTypeDeltaAlgorithm( Attributes.holidayUnit );
                deltas = AttributeEngine.add( deltas, Engine.instance._holidayUnit.delta( _holidayUnit, that._holidayUnit, algorithm, context ) );
            }
            if ( classPolicy.containsAttribute( Attributes.status ) ) {
                TypeDeltaAlgorithm algorithm  = classPolicy.getTypeDeltaAlgorithm( Attributes.status );
                deltas = AttributeEngine.add( deltas, Engine.instance._status.delta( _status, that._status, algorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * These constants are the attribute keys that the attribute engines and delta policies use,
     * and each reports support for every version.
     */
    public enum Attributes implements Versioned {
        applicability, holidayUnit, status;
        @Override
        public boolean isSupportedBy( final NMVersion version ) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy( final NMVersion version ) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine for the class, built as neither abstract nor final.
         */
        public static final Engine instance = new Engine( ExpandResult.class, false, false );

        /**
         * Null until initialise assigns them, and every instance method of ExpandResult that
         * handles attributes reads them.
         */
        public AttributeEngine<Attributes> _applicability;
        public AttributeEngine<Attributes> _holidayUnit;
        public AttributeEngine<Attributes> _status;

        @SuppressWarnings( "unchecked" )
        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
            super( (Class) type, isAbstract, isFinal );
        }
        @SuppressWarnings( "unchecked" )
        @Override
        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all three attribute engines, while the
            // contextual engine and optionality maps are rebuilt empty for each attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Applicability is an array whose elements are handled by the
            // ConstrainedWeeklyDayPeriod class engine.
            TypeEngine defaultEngine = new ArrayTypeEngine( null,
                                                                                                null,
                                                                                                false,
                                                                                                false,
                                                                                                false,
                                                                                                false,
                                                                                                new ClassTypeEngine( ConstrainedWeeklyDayPeriod.Engine.instance ) );
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _applicability = new AttributeEngine<Attributes>( Attributes.applicability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            // The default engine and both maps are reassigned rather than reused, so the holiday
            // unit engine does not share the applicability maps.
            defaultEngine = new ClassTypeEngine( UnitHeader.Engine.instance );
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _holidayUnit = new AttributeEngine<Attributes>( Attributes.holidayUnit, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
            // Status is handled by the BooleanStatus class engine, again with fresh empty
            // contextual maps.
            defaultEngine = new ClassTypeEngine( BooleanStatus.Engine.instance );
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _status = new AttributeEngine<Attributes>( Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }

        /**
         * Produces a new empty instance whose attributes are all null.
         */
        public ExpandResult create() {
            return new ExpandResult();
        }
    }

    /**
     * Array of periods handled element by element through the array engine in every operation, and
     * null until set or copied.
     */
    private ConstrainedWeeklyDayPeriod[] _applicability;

    private UnitHeader _holidayUnit;

    private BooleanStatus _status;

    private static final long serialVersionUID = 1L;
}
