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
 * Enumeration specifying the engine type.
 * </p>
*/
public enum AircraftEngineType implements ModelEnum
{
    /** Piston engine. */
    PISTON,
    /** Turbopropeller engine. */
    TURBOPROP,
    /** Jet engine. */
    JET,

    /**
     * Wilcard used to refer to all possible engine types values
     * (used for referencing from other enumerations rather than expecting any value).
     */
    ALLENGTYPES;
    
    private static final long serialVersionUID = 1L;


    /**
     * Model version 24.0.0, applied by validate(String) when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** Type name. */
    public static final String TYPE_ID = "_env_AircraftEngineType";

    /**
     * Get the type name.
     * @return Type name.
     */
    public String typeId() {
        // Checked against the other side's typeId() in delta(). Altering it turns every comparison
        // with data using the old id into a type difference.
        return TYPE_ID;
    }

    /**
     * Get the delta identity.
     * @return delta identity.
     */
    public Object deltaId() {
        // The constant is its own delta identity, so equal references always share one identity.
        return this;
    }

    /**
     * Check whether this object is supported by currently in operation TCU EM version.
     * @param nmVersion The model version
     * @return <code>true</code> if the object is supported by that version of the model.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // No constant is restricted to particular model versions. Any version, including a null
        // reference, gives true.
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
        // Uses the fixed current version, so the outcome is what the two-argument validate returns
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
        // Each call builds a new IEM context with no visited pairs. Callers comparing many objects
        // should pass a shared context instead.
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
        // The visited check uses object identity for both sides. A repeated pair returns its
        // stored result, possibly null. Marking before computing stops a nested comparison of the
        // same pair from recursing.
        if (context.wasVisited(idp)) {
            
            // Get the already computed difference 
            rslt = (EnumTypeDelta) context.getVisitedDetails(idp); 
        }
        else {
            
            // Mark this pair as visited
            context.setVisited( idp);
            
            // A missing right side yields a null delta with left false and right true. The value
            // check still follows, with a null right value.
            if (o == null) {  // Is the right side object a null reference?
                rslt = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                rslt.setNullDelta( nullDelta);
            }
            else if (!typeId().equals( o.typeId())) {  // Same object type ?
                // A different type id is recorded, yet the value comparison below still runs, so
                // type and value differences may appear together.
                rslt = new EnumTypeDelta();
                StringTypeDelta typeNameDelta = new StringTypeDelta();
                typeNameDelta.setLeft( typeId());
                typeNameDelta.setRight( o.typeId());
                rslt.setTypeIdDelta( typeNameDelta);
            }
            
            // Comparison is by constant name, e.g. JET against the other side's string, so
            // renaming a constant changes the result for stored data.
            String oValue = (o==null) ? null : o.toString();
            StringTypeDelta delta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (delta != null) {
                if (rslt==null) {
                    // Only needed when no earlier branch created the report.
                    rslt = new EnumTypeDelta();
                }
                rslt.setValueDelta( delta);
            }
            
            // flag this pair as already processed
            context.setVisitedDetails(idp, rslt);
        }    
            
        // A null return means the two sides match. The context holds this result for the pair
        // either way.
        return rslt;
    }


    /**
     * Enumeration engine for AircraftEngineType.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * The one shared engine instance. The private constructor prevents others.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super( AircraftEngineType .class);
        }

        @Override
        public AircraftEngineType[] createArray(int count) {
            // Supplies arrays of the exact enum type, e.g. count 2 gives an AircraftType-free
            // AircraftEngineType[2] of nulls.
            return new AircraftEngineType[count];
        }
    }
    
}
