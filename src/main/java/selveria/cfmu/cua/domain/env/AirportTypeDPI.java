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
 * Enumeration specifying the airport DPI type.
 * </p>
*/
public enum AirportTypeDPI implements ModelEnum
{
    STANDARD,
    ADVANCED,
    CDM;

    private static final long serialVersionUID = 1L;


    /**
     * Model version 24.0.0, applied by validate(String) when no version is supplied.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** Type name. */
    public static final String TYPE_ID = "_env_AirportTypeDPI";

    /**
     * Get the type name.
     * @return Type name.
     */
    public String typeId() {
        // Compared with the other side's type id in delta(). A changed value makes every
        // comparison with data holding the old id a type difference.
        return TYPE_ID;
    }

    /**
     * Get the delta identity.
     * @return delta identity.
     */
    public Object deltaId() {
        // The constant serves as its own delta identity.
        return this;
    }

    /**
     * Check whether this object is supported by currently in operation TCU EM version.
     * @param nmVersion The model version
     * @return <code>true</code> if the object is supported by that version of the model.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // True for every model version, so version-based filtering never removes these values.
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
        // Forwards with the fixed current version, returning what validate(String, NMVersion)
        // gives for 24.0.0.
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
        // Uses a fresh IEM context, so nothing visited in other comparisons is shared.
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
        // Lookup is by identity of both objects. A repeated pair returns the cached result, null
        // included. The pair is marked before computing, so a nested comparison of it does not
        // recurse.
        if (context.wasVisited(idp)) {
            
            // Get the already computed difference 
            rslt = (EnumTypeDelta) context.getVisitedDetails(idp); 
        }
        else {
            
            // Mark this pair as visited
            context.setVisited( idp);
            
            // Null on the right is reported as left false, right true. The value step below still
            // executes, with a null right value.
            if (o == null) {  // Is the right side object a null reference?
                rslt = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                rslt.setNullDelta( nullDelta);
            }
            else if (!typeId().equals( o.typeId())) {  // Same object type ?
                // The type difference does not end the method, so a value difference may be added
                // to the same report.
                rslt = new EnumTypeDelta();
                StringTypeDelta typeNameDelta = new StringTypeDelta();
                typeNameDelta.setLeft( typeId());
                typeNameDelta.setRight( o.typeId());
                rslt.setTypeIdDelta( typeNameDelta);
            }
            
            // Comparison uses constant names, e.g. CDM, so renaming a constant makes stored values
            // differ.
            String oValue = (o==null) ? null : o.toString();
            StringTypeDelta delta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (delta != null) {
                if (rslt==null) {
                    // Reached only when no earlier branch has created the report.
                    rslt = new EnumTypeDelta();
                }
                rslt.setValueDelta( delta);
            }
            
            // flag this pair as already processed
            context.setVisitedDetails(idp, rslt);
        }    
            
        // Null signals no difference. Either branch leaves this result recorded for the pair.
        return rslt;
    }


    /**
     * Enumeration engine for AirportTypeDPI.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Single engine instance shared by all callers. Construction is private.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super( AirportTypeDPI .class);
        }

        @Override
        public AirportTypeDPI[] createArray(int count) {
            // Provides arrays of this exact enum type: count 2 yields an AirportTypeDPI[2] of
            // nulls.
            return new AirportTypeDPI[count];
        }
    }
    
}
