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
 * Enumeration specifying the type of aircraft being operated.
 * </p>
*/
public enum AircraftType implements ModelEnum
{
    /** Normal aircraft. */
    LANDPLANE,
    /** Hydroplane. */
    SEAPLANE,
    AMPHIBIAN,
    /** Helicopter. */
    HELICOPTER,
    GYROCOPTER,
    TILT_WING,
    CLASSIFICATION_WILCARD;
    
    private static final long serialVersionUID = 1L;


    /**
     * Model version 24.0.0, used by validate(String) when the caller passes no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    
    /** Type name. */
    public static final String TYPE_ID = "_env_AircraftType";

    /**
     * Get the type name.
     * @return Type name.
     */
    public String typeId() {
        // Used in delta() to detect type mismatches. Changing it makes comparisons with data
        // carrying the old id report a type difference.
        return TYPE_ID;
    }

    /**
     * Get the delta identity.
     * @return delta identity.
     */
    public Object deltaId() {
        // Each constant is its own delta identity.
        return this;
    }

    /**
     * Check whether this object is supported by currently in operation TCU EM version.
     * @param nmVersion The model version
     * @return <code>true</code> if the object is supported by that version of the model.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // Accepts every model version, so no constant of this type is ever rejected on version
        // grounds.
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
        // Validates against the fixed current version, giving what the two-argument form returns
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
        // A new IEM context is made per call, so visited pairs from other comparisons are not
        // reused.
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
        // Both sides are matched by identity. A pair seen before returns its stored result, which
        // may be null. Marking the pair first lets a re-entrant comparison of it stop here instead
        // of recursing.
        if (context.wasVisited(idp)) {
            
            // Get the already computed difference 
            rslt = (EnumTypeDelta) context.getVisitedDetails(idp); 
        }
        else {
            
            // Mark this pair as visited
            context.setVisited( idp);
            
            // A null right side gives a null delta with left false and right true. The value
            // comparison still runs afterwards, against null.
            if (o == null) {  // Is the right side object a null reference?
                rslt = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                rslt.setNullDelta( nullDelta);
            }
            else if (!typeId().equals( o.typeId())) {  // Same object type ?
                // A type difference is recorded without returning early, so a value difference can
                // be added below.
                rslt = new EnumTypeDelta();
                StringTypeDelta typeNameDelta = new StringTypeDelta();
                typeNameDelta.setLeft( typeId());
                typeNameDelta.setRight( o.typeId());
                rslt.setTypeIdDelta( typeNameDelta);
            }
            
            // Values are matched by constant name, e.g. LANDPLANE. Renaming a constant therefore
            // shows as a value difference against older data.
            String oValue = (o==null) ? null : o.toString();
            StringTypeDelta delta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (delta != null) {
                if (rslt==null) {
                    // Created only if neither the null branch nor the type branch produced a
                    // report.
                    rslt = new EnumTypeDelta();
                }
                rslt.setValueDelta( delta);
            }
            
            // flag this pair as already processed
            context.setVisitedDetails(idp, rslt);
        }    
            
        // Null means equal. The context now holds this result for the pair in both branches.
        return rslt;
    }


    /**
     * Enumeration engine for AircraftType.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Shared singleton engine. The private constructor keeps it unique.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super( AircraftType .class);
        }

        @Override
        public AircraftType[] createArray(int count) {
            // Lets the base engine build typed arrays: count 4 gives an AircraftType[4] of nulls.
            return new AircraftType[count];
        }
    }
    
}
