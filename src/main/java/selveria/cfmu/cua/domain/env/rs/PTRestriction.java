/*
 * Declares PTRestriction as a concrete subtype of HSPTRestriction that contributes no state beyond
 * its type id. Hashing, equality, copying, validation and delta computation call the
 * HSPTRestriction versions and add only a type check or this class's TYPE_ID. Validation caches
 * its result per object, and delta computation per object pair, in the caller's context, so
 * repeated or cyclic references reuse earlier work. The Engine singleton is its factory.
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

public class PTRestriction
    extends HSPTRestriction
{
    private static final long serialVersionUID = 1L;

    /**
     * Compared by delta(): if the other object's typeId() differs, only a type-id delta is
     * produced.
     */
    public static final String TYPE_ID = "_env_rs_PTRestriction";

    public PTRestriction()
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
        // Reports TYPE_ID when invoked for PTRestriction or for HSPTRestriction, its direct
        // superclass; for any other invoker the superclass decides.
        if ( invokerClass != PTRestriction.class
            && invokerClass != PTRestriction.class.getSuperclass() )
        {
            return super.typeId( invokerClass );
        }

        return TYPE_ID;
    }

    /**
     * Attribute names this type exposes, all coming from the superclass; isSupportedBy accepts
     * every version for each constant.
     */
    public enum Attributes
        implements Versioned
    {
        uuid        ,
        uid         ,
        bid         ,
        states      ;

        public boolean isSupportedBy( NMVersion version )
        {
            boolean bSupportedBy = true;

            return bSupportedBy;
        }
    }

    @Override
	public int hashCode()
    {
        // Adds nothing to the inherited hash because equality here adds only a type check.
        int code = super.hashCode();

        return code;
    }

    public PTRestriction copy()
    {
        // Convenience deep copy that uses a new IEM copy context each time.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // True at once for the same reference; otherwise HSPTRestriction's comparison must hold
        // and o must also be a PTRestriction, so an HSPTRestriction with equal inherited values
        // still compares unequal.
        boolean b = this == o;
            b = b
                || ( super.deepEquals( o, context ) &&
                     ( o instanceof PTRestriction ) );

        return b;
    }

    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // The first call for this object marks it visited before running validateClass, so a cycle
        // reaching it again takes this branch instead of recursing; the computed error is stored
        // afterwards for later calls.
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
        // Inherited errors are combined by ClassTypeEngine.add with this level's attribute list,
        // which validateAttributes leaves null.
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
	public PTRestriction deepCopy( CopyContext context )
    {
        // Builds an empty PTRestriction and lets deepCopyAttributes copy the HSPTRestriction
        // attributes into it.
        PTRestriction copy = new PTRestriction();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( PTRestriction copy, CopyContext context )
    {
        super.deepCopyAttributes( copy, context );
    }

    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        // Each pair of objects is compared once per context; the pair is marked before work starts
        // to cut off cycles.
        if ( context.wasVisited( identityPair ) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
        }
        else
        {
            context.setVisited( identityPair );

            // Example: a.delta(null, ctx) returns a delta whose null part is left FALSE and right
            // TRUE, with no attribute deltas.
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
                PTRestriction that = (PTRestriction)o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes( that, context );
                // Null from deltaAttributes means the inherited attributes match, so delta stays
                // null and, by the check below, nothing is stored as visit details.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( this.typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            if ( delta != null )
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( PTRestriction that, DeltaContext context )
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
        extends HSPTRestriction.Engine
    {
        /**
         * Engine for a concrete, non-final class; create() builds an empty PTRestriction.
         */
        public static final Engine instance = new Engine( PTRestriction.class, false, false );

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
        public PTRestriction create()
        {
            return new PTRestriction();
        }
    }

}
