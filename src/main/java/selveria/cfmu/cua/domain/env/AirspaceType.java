package selveria.cfmu.cua.domain.env;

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

/**
 * <p>
 * Enumeration specifying the allowed CUA Airspace types.
 * </p>
*/
public enum AirspaceType implements ModelEnum
{
    /** US Sector. (Normal ATFM sector) */
    SECTOR,
    IR,
    CDA,
    /** En Route Scheduling Area. */
    ERSA,
    NAS,
    AUA,
    AUAG,
    AREA,
    REGION,
    /** EUR Elementary sector - minimum control unit. (Normal ATFM sector) */
    ELEMENTARY_SECTOR,
    /** EUR composed sector - a set of sectors. (Normal ATFM sector or group) */
    COMPOSED_SECTOR,
    /** Flight Information Region. */
    FIR,
    UIR,
    CRSA,
    AOI,
    AOP,
    CLUSTER,
    FIR_P,
    UIR_P,
    OTA,
    FIR_N,
    ERAS,
    CRAS;

    private static final long serialVersionUID = 1L;


    /**
     * Model version 24.0.0, used by validate(String) when the caller gives no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** Type name. */
    public static final String TYPE_ID = "_env_AirspaceType";

    /**
     * Get the type name.
     * @return Type name.
     */
    public String typeId() {
        // The other side's type id is compared with this one in delta(). Changing it makes every
        // value carrying the old id report a type difference.
        return TYPE_ID;
    }

    /**
     * Get the delta identity.
     * @return delta identity.
     */
    public Object deltaId() {
        // The constant itself identifies the delta, so equal references share one identity.
        return this;
    }

    /**
     * Check whether this object is supported by currently in operation TCU EM version.
     * @param nmVersion The model version
     * @return <code>true</code> if the object is supported by that version of the model.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // Every constant is supported in every model version, so version checks never exclude an
        // airspace type.
        return true;
    }

    /**
     * Check the state of this object (not its details) integrity.
     * @param role the "environment" in which to interpret this method call
     * @return a error report if any problem has been found.
     * <code>null</code> otherwise.
     * @see #validate(String,NMVersion)
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        // Applies the fixed current version, returning whatever the two-argument validate yields
        // for 24.0.0.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Check the state of this object (not its details) integrity.
     * @param role the "environment" in which to interpret this method call
     * @param nmVersion The model version.
     * @return a error report if any problem has been found.
     * <code>null</code> otherwise.
     * @see #validate(String)
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
        return null;
    }

    /**
     * Check the state of this object (not its details) integrity.
     * @return a error report if any problem has been found.
     * <code>null</code> otherwise.
     * @see #validate(ValidateContext,NMVersion)
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }
   
    /**
     * Check the state of this object (not its details) integrity.
     * @param context the validation context.
     * @return a error report if any problem has been found.
     * <code>null</code> otherwise.
     * @see #validate(ValidateContext)
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        return null;
    }

    /**
     * Make a comparison between this object and another one.
     * This object is the left side while o is the right.
     * Two objects are equals if that method returns null.
     * @param o another object
     * @return a difference report. If two objects have the exact same details,
     * the result is <code>null</code>.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // A new IEM context per call means no visited pairs carry over from earlier comparisons.
        // Pass a context to share them.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Make a comparison between this object and another one.
     * This object is the left side while o is the right.
     * Two objects are equals if that method returns null.
     * @param o another object
     * @param context the comparison context.
     * @return a difference report. If two objects have the exact same details,
     * the result is <code>null</code>.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        
        EnumTypeDelta rslt=null;
        
        // Was this objects pair visited?
        IdentityPair<ModelObject> idp = new IdentityPair<ModelObject>(this, o);
        // Both sides are compared by identity. A pair already seen returns its stored result,
        // which is null when they matched. Marking before computing lets re-entrant comparisons of
        // this pair end here.
        if (context.wasVisited(idp)) {
            
            // Get the already computed difference 
            rslt = (EnumTypeDelta) context.getVisitedDetails(idp); 
        }
        else {
            
            // Mark this pair as visited
            context.setVisited( idp);
            
            // Null on the right produces a null delta, left false and right true. The value
            // comparison below still runs against a null string.
            if (o == null) {  // Is the right side object a null reference?
                rslt = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                rslt.setNullDelta( nullDelta);
            }
            else if (!typeId().equals( o.typeId())) {  // Same object type ?
                // A type difference is stored but the method continues, so a value difference may
                // join it in one report.
                rslt = new EnumTypeDelta();
                StringTypeDelta typeNameDelta = new StringTypeDelta();
                typeNameDelta.setLeft( typeId());
                typeNameDelta.setRight( o.typeId());
                rslt.setTypeIdDelta( typeNameDelta);
            }
            
            // Comparison is by constant name, e.g. SECTOR against the other side's string.
            // Renaming any of these constants therefore changes results against stored data.
            String oValue = (o==null) ? null : o.toString();
            StringTypeDelta delta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (delta != null) {
                if (rslt==null) {
                    // Created only when neither the null branch nor the type branch has already
                    // made one.
                    rslt = new EnumTypeDelta();
                }
                rslt.setValueDelta( delta);
            }
            
            // flag this pair as already processed
            context.setVisitedDetails(idp, rslt);
        }    
            
        // Null means equal. In both branches the context now holds this result for the pair.
        return rslt;
    }


    /**
     * Enumeration engine for AirspaceType.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Shared singleton engine. The private constructor prevents further instances.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super( AirspaceType .class);
        }

        @Override
        public AirspaceType[] createArray(int count) {
            // Lets the base engine create arrays of this exact type: count 5 gives an
            // AirspaceType[5] of nulls.
            return new AirspaceType[count];
        }
    }
    
}
