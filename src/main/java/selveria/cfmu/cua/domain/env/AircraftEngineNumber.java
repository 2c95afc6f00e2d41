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
 * Enumeration specifying the number of engines.
 * </p>
*/
public enum AircraftEngineNumber implements ModelEnum
{
    /** 1 engine. */
    N_1,
    /** 2 engines. */
    N_2,
    /** 3 engines. */
    N_3,
    /** 4 engines. */
    N_4,
    /** 6 engines. */
    N_6,
    /** 8 engines. */
    N_8,
    /** No control over engine number. */
    N_C,
    
    /**
     * Wilcard used to refer to all possible engine number values
     * (used for referencing from other enumerations rather than expecting any value).
     */
    ALLNUMS;

    private static final long serialVersionUID = 1L;


    /**
     * Model version 24.0.0, used by validate(String) whenever the caller supplies no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** Type name. */
    public static final String TYPE_ID = "_env_AircraftEngineNumber";

    /**
     * Get the type name.
     * @return Type name.
     */
    public String typeId() {
        // Compared in delta(), so changing this string makes every comparison against a value
        // carrying the old id report a type difference.
        return TYPE_ID;
    }

    /**
     * Get the delta identity.
     * @return delta identity.
     */
    public Object deltaId() {
        // The constant itself is the delta identity, so two references to the same constant always
        // share it.
        return this;
    }

    /**
     * Check whether this object is supported by currently in operation TCU EM version.
     * @param nmVersion The model version
     * @return <code>true</code> if the object is supported by that version of the model.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // Every constant is accepted for any model version, so version checks never filter out a
        // value of this type.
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
        // Delegates with the fixed current version, so the answer is whatever the two-argument
        // form returns for 24.0.0.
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
        // Starts a fresh IEM context, so no visited pairs are shared with earlier comparisons.
        // Pass a context to reuse them across a larger comparison.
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
        // Pairs are keyed by the identity of both sides. A pair already seen returns the stored
        // result, which may be null for "no difference". Marking the pair before computing lets a
        // re-entrant comparison of the same pair find it instead of recursing.
        if (context.wasVisited(idp)) {
            
            // Get the already computed difference 
            rslt = (EnumTypeDelta) context.getVisitedDetails(idp); 
        }
        else {
            
            // Mark this pair as visited
            context.setVisited( idp);
            
            // A null right side is reported as a null delta: left not null (false), right null
            // (true). The value comparison below still runs, against a null string.
            if (o == null) {  // Is the right side object a null reference?
                rslt = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                rslt.setNullDelta( nullDelta);
            }
            else if (!typeId().equals( o.typeId())) {  // Same object type ?
                // A type mismatch is recorded but does not skip the value comparison below, so
                // both differences can be reported together.
                rslt = new EnumTypeDelta();
                StringTypeDelta typeNameDelta = new StringTypeDelta();
                typeNameDelta.setLeft( typeId());
                typeNameDelta.setRight( o.typeId());
                rslt.setTypeIdDelta( typeNameDelta);
            }
            
            // Values are compared by constant name, so renaming a constant, e.g. N_1, shows up as
            // a value difference against data holding the old name.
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
            
        // Null means no difference. In either branch the context now holds this result for the
        // pair.
        return rslt;
    }


    /**
     * Enumeration engine for AircraftEngineNumber.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Single shared engine. The private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super( AircraftEngineNumber .class);
        }

        @Override
        public AircraftEngineNumber[] createArray(int count) {
            // Gives the base engine correctly typed arrays: count 3 yields an
            // AircraftEngineNumber[3] holding nulls.
            return new AircraftEngineNumber[count];
        }
    }
    
}
