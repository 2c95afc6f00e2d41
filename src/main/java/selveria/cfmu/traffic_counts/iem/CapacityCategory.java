/*
 * CapacityCategory is a model enumeration with three constants, exposed to the exchange-model
 * framework through a type id, validation, delta and a singleton Engine. Validation always returns
 * null for this type. The delta compares the constants by their toString names and caches the
 * result per pair of objects in the DeltaContext.
 */
package selveria.cfmu.traffic_counts.iem;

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

public enum CapacityCategory
implements ModelEnum
{
	/**
	 * Constant names feed the value delta through toString, so renaming one changes the strings
	 * being compared.
	 */
	ARRIVAL  
    ,DEPARTURE  
    ,GLOBAL  ;

    /**
	 * Format required for serialising stream
	 */
	private static final long serialVersionUID = 1L;
	
    /** The current NM version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24,0,0});

    /** The identifier for this class */
    public static final String TYPE_ID = "traffic__counts_CapacityCategory";
    /** TypeId */
    public String typeId() {return TYPE_ID;}

    /** Delta identifier */
    public Object deltaId() {return this;}

	/**
	 * Returns true for any version.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
       
	public EnumTypeValidationError
			validate(String role) {
		return validate(role, CURRENT_VERSION);
	} 

	/**
	 * Returns null for every role and version: no validation error is ever reported for an enum
	 * value.
	 */
	public EnumTypeValidationError
			validate(String role, NMVersion version) {
		return null;
	} 
		
    public EnumTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
	    return null;
    }
    
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

    /**
     * For example, ARRIVAL against DEPARTURE passes the same type id check, so only a value delta
     * is built, from the strings "ARRIVAL" and "DEPARTURE".
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    	EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    if (context.wasVisited(identityPair)) {
	    	delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
	    } else {
	    	context.setVisited(identityPair);
	    	// A null argument gets a null flag delta of false against true; unlike SearchResult,
	    	// the value comparison below still runs, with null as the right-hand string.
	    	if (o == null) {
		    	delta = new EnumTypeDelta();
		    	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		    	nullDelta.setLeft(false);nullDelta.setRight(true);
		    	delta.setNullDelta(nullDelta);
	    	} else if (!(typeId().equals(o.typeId()))) { 
		    	delta = new EnumTypeDelta();
		    	StringTypeDelta typeIdDelta = new StringTypeDelta();
		    	typeIdDelta.setLeft(typeId());typeIdDelta.setRight(o.typeId());	
		    	delta.setTypeIdDelta(typeIdDelta); 
		   }
		   String oValue = o == null ? null : o.toString();
		   // The string engine decides whether the two names differ; a delta object is created
		   // only if it reports a value difference and none exists yet.
		   StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
		   if (valueDelta != null) {
			  	if (delta == null) {delta = new EnumTypeDelta();}
		   	 	delta.setValueDelta(valueDelta);
		   }  
	   // The result is stored even when it is null, so a later visit of the same pair returns that
	   // same null.
	   context.setVisitedDetails(identityPair, delta); 
		}
	    return (delta);
    }
    
    			  

	/** The engine for this enumeration */
    public static final class Engine extends EnumEngine {
		/**
		 * The single engine for this enum; the private constructor allows no other instance.
		 */
		public static final Engine instance = new Engine();

		/** Singleton pattern - no other instances allowed */
		private Engine() {super(CapacityCategory.class);}
        
        /**
         * Lets the framework build a typed array of this enum for a given length.
         */
        @Override
        public CapacityCategory[] createArray(int length) {return new CapacityCategory[length];}
    }
}
