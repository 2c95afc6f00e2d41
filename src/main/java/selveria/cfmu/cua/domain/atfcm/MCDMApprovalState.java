/*
 * Defines the approval states as an enum model type with a fixed type id. Validation reports no
 * error in any overload, and support is claimed for every version. delta compares two values by
 * null-ness, by type id and then by constant name, and stores each result in the context's visited
 * details.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum MCDMApprovalState implements ModelEnum {
    
    /**
     * The constant names are the values compared by delta, since toString is not overridden and so
     * returns the name.
     */
    UNKNOWN,
    ACKNOWLEDGED,
	APPROVE,
	REJECT,
	ABANDONED,
	INTERRUPTED;
    
    /** Serial version id  */
    private static final long serialVersionUID = 1L;
    
    /** Type Id of the class */
    public final static String TYPE_ID = "_atfcm_MCDMApprovalState";

    /** Type id */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The constant itself is its delta identity.
        return this;
    }
    
    /** The current model version that should be used by default  */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{24, 0, 0} );

    /** Is supported by version */
    public boolean isSupportedBy( NMVersion version ) { return true; }
    
    /** Validate the object alone using the default ValidationContext. */
    @Override
    public EnumTypeValidationError validate( String role ) {
        // Delegates with version 24.0.0; each validate overload returns null, so no constant is
        // ever reported invalid.
        return validate( role, CURRENT_VERSION);
    }

    /** Validate the object alone using the default ValidationContext. */
    @Override
    public EnumTypeValidationError validate( String role, NMVersion version) {
        return null;
    }

    /** Validate object */
    @Override
    public EnumTypeValidationError validate( ValidateContext context ) {
        return null;
    }
    
    /** Validate object */
    @Override
    public EnumTypeValidationError validate( ValidateContext context, NMVersion version ) {
        return null;
    }
    
    /** Delta */
    @Override
    public EnumTypeDelta delta( ModelObject o ) {
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }

    /** Delta */
    @Override
    public EnumTypeDelta delta( ModelObject o, DeltaContext context ) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A repeated (this, other) pair in one context returns the stored result.
        if( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited( identityPair );
            // A null other side gets a null delta, with this side marked present and the other
            // marked null.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The names are compared even after a null or type id difference, e.g. APPROVE against
            // REJECT compares "APPROVE" with "REJECT", and against null compares "APPROVE" with
            // null.
            String value = this.toString();
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(value, oValue, context);
            if (valueDelta != null) {
                // An EnumTypeDelta is created here only when the names differ and no earlier step
                // has made one.
                if (delta == null) {
                    delta = new EnumTypeDelta() ;
                }
                delta.setValueDelta(valueDelta);
            }
			// Unlike the class delta, the result is stored even when it is null.
			context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }    
    
    /** Engine */
    public final static class Engine extends EnumEngine {
        /**
         * Singleton engine; the private constructor stops any other instance.
         */
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(MCDMApprovalState.class);
        }
        
        @Override
        public MCDMApprovalState[] createArray( int length ) {
            // Gives the engine typed arrays of this enum.
            return new MCDMApprovalState[length];
        }
    }    
}
