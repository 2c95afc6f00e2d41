/*
 * Lists aircraft engine-type codes, including the catch-all values ALL and OTHER, as a model enum.
 * Validation accepts every value. Delta compares this constant with another model object by
 * nullness, type id and string value, and caches the result per object pair in the delta context.
 * The nested Engine singleton is bound to this enum class and builds typed arrays.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodeAircraftEngineType implements ModelEnum {
	
	JET,
	PISTON,
	TURBOPROP,
	ALL,
	OTHER,
	;
	
	private final static long serialVersionUID = 1L;
	
    /**
     * Default version for the validate overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
    
    public static final String TYPE_ID = "aixm51_CodeAircraftEngineType"; 
    
	 /**
	  * Singleton with a private constructor. createArray returns an array of the given length with
	  * every slot null.
	  */
	 public static final class Engine extends EnumEngine {
	        public final static Engine instance = new Engine();

	        private Engine() {
	            super(CodeAircraftEngineType.class);
	        }

	        public CodeAircraftEngineType[] createArray(int length) {
	            return new CodeAircraftEngineType[length];
	        }
	    }

	    public String typeId() {
	        return TYPE_ID;
	    }
	    
	    public Object deltaId() {
	    	return this;
	    }

	    public boolean isSupportedBy(NMVersion version) {
	        return true;
	    }

	    public final EnumTypeValidationError validate(String role) {
	        return validate(role, CURRENT_VERSION);
	    }

	    /**
	     * No checks are made, so every role and version yields null.
	     */
	    public final EnumTypeValidationError validate(String role,
	                                                  NMVersion version) {
	        return null;
	    }

	    public final EnumTypeValidationError validate(ValidateContext context) {
	        return validate(context, CURRENT_VERSION);
	    }

	    public EnumTypeValidationError validate(ValidateContext context,
	                                            NMVersion version) {
	        return null;
	    }
	    
	    public final EnumTypeDelta delta(ModelObject o) {
	        return delta(o, new DeltaContext(ExchangeModelType.IEM));
	    }

	    /**
	     * A null other sets a null delta with left FALSE and right TRUE, and a different type id
	     * sets a type id delta. The names are then compared as strings in every case, with null
	     * for a null other. For example, JET against PISTON with the same type id passes "JET" and
	     * "PISTON" to the string engine.
	     */
	    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
	        EnumTypeDelta delta = null;
	        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	        if (context.wasVisited(identityPair)) {
	            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	        } else {
	            context.setVisited(identityPair);
	            if (o == null) {
	                delta = new EnumTypeDelta();
	                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	                nullDelta.setLeft(Boolean.FALSE);
	                nullDelta.setRight(Boolean.TRUE);
	                delta.setNullDelta(nullDelta);
	            } else if (!typeId().equals(o.typeId())) {
	                delta = new EnumTypeDelta();
	                StringTypeDelta typeIdDelta = new StringTypeDelta();
	                typeIdDelta.setLeft(typeId());
	                typeIdDelta.setRight(o.typeId());
	                delta.setTypeIdDelta(typeIdDelta);
	            }

	            // this.toString() is the constant name, as this enum does not override it.
	            String oValue = (o == null ? null : o.toString());
	            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),
	                                                                         oValue,
	                                                                         context);
	            if (valueDelta != null) {
	            	// A delta already built above is reused, so a type id change and a value
	            	// change end up on one object.
	            	if ( ! (delta instanceof EnumTypeDelta)) {
	            		delta = new EnumTypeDelta();
	            	}
	                delta.setValueDelta(valueDelta);
	            }
	            // Stored even when null, so a repeat visit of the same pair returns null without
	            // recomputing.
	            context.setVisitedDetails(identityPair, delta);
	        }
	        return delta;
	    }
	    
	    
	}
