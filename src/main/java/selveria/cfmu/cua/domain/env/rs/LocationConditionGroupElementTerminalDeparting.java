/*
 * Reuses all of LocationConditionGroupElementTerminal's state and behaviour and adds no fields of
 * its own: equality, hashing, copying, validation and delta computation call the superclass
 * versions and add only this class's type identity. Validation records each visited object, and
 * delta computation each visited object pair, in the caller's context, so shared or cyclic
 * references are processed once. The nested Engine singleton registers the class as concrete and
 * builds empty instances, which deepCopy then fills through the inherited deepCopyAttributes
 * chain.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class LocationConditionGroupElementTerminalDeparting
    extends LocationConditionGroupElementTerminal
{
    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId() and compared in delta(); two objects whose typeId() strings
     * differ produce a type-id delta rather than attribute deltas.
     */
    public static final String TYPE_ID = "_env_rs_LocationConditionGroupElementTerminalDeparting";

    public LocationConditionGroupElementTerminalDeparting()
    {
        super();
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
	public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId( Class<?> invokerClass )
    {
        // Answers with this class's TYPE_ID only when asked on behalf of this class or its direct
        // superclass, so a caller resolving the type at the parent level still sees this subtype;
        // for any other invoker the decision is passed up to the superclass.
        if ( invokerClass != LocationConditionGroupElementTerminalDeparting.class
            && invokerClass != LocationConditionGroupElementTerminalDeparting.class.getSuperclass() )
        {
            return super.typeId( invokerClass );
        }

        return TYPE_ID;
    }

    /**
     * Names the attributes this type carries, all of them inherited; each constant reports support
     * for every version.
     */
    public enum Attributes
        implements Versioned
    {
        referenceLocation,
        operand,
        terminalLocation;

        public boolean isSupportedBy( NMVersion version )
        {
            boolean bSupportedBy = true;

            return bSupportedBy;
        }
    }

    @Override
	public int hashCode()
    {
        // No fields are added here, so the inherited hash stays consistent with deepEquals, which
        // adds only a type check.
        int code = super.hashCode();

        return code;
    }

    public LocationConditionGroupElementTerminalDeparting copy()
    {
        // Starts a fresh IEM copy context on each call, so no copy state is shared with earlier
        // copies.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // Identity short-circuits; otherwise the inherited comparison must pass and o must be an
        // instance of this class, so a plain parent instance is never equal to this one even when
        // its inherited attributes match.
        boolean b = this == o;
            b = b
                || ( super.deepEquals( o, context ) &&
                     ( o instanceof LocationConditionGroupElementTerminalDeparting ) );

        return b;
    }

    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // Results are cached per object in the context: the first call marks this object visited
        // before validating, so a reference cycle back to it takes this branch instead of
        // recursing, and later calls reuse the stored error.
        if ( context.wasVisited( this ) )
        {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        }
        else
        {
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        // Merges the inherited class errors with this level's attribute errors under this type id;
        // validateAttributes checks nothing at this level and returns null.
        ClassTypeValidationError error = super.validateClass( context, version );

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
	public LocationConditionGroupElementTerminalDeparting deepCopy( CopyContext context )
    {
        // A new empty instance is filled by the deepCopyAttributes chain, which for this class
        // copies only what the superclass copies.
        LocationConditionGroupElementTerminalDeparting copy = new LocationConditionGroupElementTerminalDeparting();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( LocationConditionGroupElementTerminalDeparting copy, CopyContext context )
    {
        super.deepCopyAttributes( copy, context );
    }

    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        // Pairs are keyed by both sides; marking the pair visited before comparing stops endless
        // recursion on cyclic object graphs.
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );

            // Comparing with null yields a delta whose null flag goes from false on this side to
            // true on the other, with no attribute deltas.
            if ( o == null )
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            }
            else if ( ! this.typeId().equals( o.typeId() ) )
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( this.typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                LocationConditionGroupElementTerminalDeparting that = (LocationConditionGroupElementTerminalDeparting)o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes( that, context );
                // A null list from deltaAttributes means no attribute differs, leaving delta null
                // so the caller sees no change.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( this.typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            // Only non-null results are stored as visit details.
            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( LocationConditionGroupElementTerminalDeparting that, DeltaContext context )
    {
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );

        return deltas;
    }

    @Override
    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    /**
     * Class engine.
     */
    public static class Engine
        extends LocationConditionGroupElementTerminal.Engine
    {
        /**
         * Engine singleton describing this class as neither abstract nor final; create() returns
         * an empty instance.
         */
        public static final Engine instance = new Engine( LocationConditionGroupElementTerminalDeparting.class, false, false );

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( type, isAbstract, isFinal );
        }

        @Override
		protected void initialise()
        {
            super.initialise();
        }

        @Override
        public LocationConditionGroupElementTerminalDeparting create()
        {
            return new LocationConditionGroupElementTerminalDeparting();
        }
    }

}
