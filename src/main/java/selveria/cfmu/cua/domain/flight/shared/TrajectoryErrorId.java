/*
 * Lists the reasons a trajectory can be flagged as a model enumeration the exchange-model
 * machinery can validate and compare. A private singleton Engine hands this enum class to the enum
 * engine and builds typed arrays of it. Every version is accepted and every validate overload
 * returns null, so no constant ever reports an error. Comparison with another model object goes
 * through a DeltaContext keyed by the (this, other) identity pair: the pair is marked visited
 * before any work and its result is stored afterwards, so repeat calls in the same context return
 * the cached delta.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
 * An enumeration of the reasons why a trajectory might be incorrect.
 */
public enum TrajectoryErrorId implements ModelEnum {

    /**
     * Deltas compare these constants by name through toString, so renaming a constant makes it
     * differ from its old name.
     */
    MULTIPLE_INTERSECTION,
    NO_INTERSECTION,
    NO_POSSIBLE_INTERSECTION,
    ROUTE_BETWEEN_SAME_POINT,
    NO_JUNCTION_POINT,
    NO_FORK_POINT,
    UNIDENTIFIED_POINT,
    NO_ROUTE_BETWEEN_POINTS,
    UNKNOWN_AIR_ROUTE,
    UNKNOWN_AIR_ROUTE_1_PT,
    UNKNOWN_AIR_ROUTE_2_PTS,
    UNKNOWN_SID,
    UNKNOWN_STAR,
    INACTIVE_NAT_TRACK,
    UNKNOWN_ITEM,
    TP_REPLACED,
    STAY_CLOSE_TO_DCT,
    ESTIMATED_POINT_NOT_ON_ROUTE,
    NOT_CONNECTABLE_POINT,
    AIR_ROUTE_UNAVAILABLE,
    CANNOT_CLIMB_DESCENT,
    AIR_ROUTE_CDR1,
    AIR_ROUTE_CDR2,
    AIR_ROUTE_CDR3,
    UNAVAILABLE_AERODROME,
    DCT_TOO_LONG,
    SID_LIMIT_EXCEEDED,
    STAR_LIMIT_EXCEEDED,
    ROUTE_UNDEFINED,
    CROSS_BORDER_ERROR,
    OFF_MANDATORY_ROUTING,
    ON_FORBIDDEN_PT,
    ON_FORBIDDEN_AS,
    ON_FORBIDDEN_TP,
    ON_FORBIDDEN_SEGMENT,
    ON_FORBIDDEN_PORTION,
    NOT_ALLOWED_FLIGHT_RULES,
    DCT_NOT_AVAILABLE,
    STAY_NOT_PERMITED,
    STAY_LONGER_THAN_TTL_EET,
    FL_SERIES_ERROR,
    MULTIPLE_AIR_ROUTE,
    TTL_EET_DIFFERENCE,
    MAX_LIFT_ERROR,
    UNKNOWN_ERROR;

    private static final long serialVersionUID = 1L;

	/**
     * the class kind 
     */
    public static final String TYPE_ID = "_flight_shared_TrajectoryErrorId";

    /**
     * The engine for this enumeration type.
     */
    public final static class Engine extends EnumEngine {

        /**
         * ensure singleton instance
         */
        public final static Engine instance = new Engine();
        

        /**
         * ensure private constructor
         */
        private Engine() {
            // The private constructor leaves the static instance as the only engine for this enum.
            super(TrajectoryErrorId.class);
        }

        @Override
        public TrajectoryErrorId[] createArray(int size) {
            // Lets generic engine code obtain a correctly typed TrajectoryErrorId[] of the
            // requested size.
            return new TrajectoryErrorId[size];
        }
    }
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        // Each constant serves as its own identity when deltas are matched.
        return this;
    }
    
    /**
     * Version used when validate is called with only a role.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
   
    @Override
    public EnumTypeValidationError validate(String role) {
        // Forwards with CURRENT_VERSION; that overload returns null, meaning no validation error.
        return this.validate(role, CURRENT_VERSION);
    }
    
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }
    
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }
    
    @Override
    public EnumTypeValidationError validate(ValidateContext context,NMVersion version) {
        return null;
    }
      
	@Override
    public EnumTypeDelta delta(ModelObject other) {
   	  // A fresh context per call, so nothing visited in earlier comparisons carries over.
   	  DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
      return delta(other,context);
    }
    
    @Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
    	EnumTypeDelta result =  null;
	    

		IdentityPair<ModelObject> thisPair = new IdentityPair<ModelObject>(this,other);
		// Checked before any work so a pair reached again within one comparison returns its stored
		// delta, possibly null, instead of recursing.
		if (context.wasVisited(thisPair)) {

			return (EnumTypeDelta) context.getVisitedDetails(thisPair);
		}
		else {
	    	 // Make sure that no recursion occurs for this object from here down
	    	 context.setVisited(thisPair);
		
	    	    // One null, the other not null
	    	if (other == null) {
	    	    	// Against null, the null sub-delta marks the left side present (false) and the
	    	    	// right side null (true).
	    	    	result = new EnumTypeDelta();
	
	    	    	BooleanTypeDelta subDelta = new BooleanTypeDelta();
	    	    	subDelta.setLeft(false);
	    	    	subDelta.setRight(true);
	
	    	    	result.setNullDelta(subDelta);
	    	    }	
	     		
	     	// Instances of different concrete types
	        	else if (!this.typeId().equals(other.typeId())) {
	        		// Different type ids are recorded as a left/right pair of strings, this enum's
	        		// TYPE_ID on the left.
	        		result = new EnumTypeDelta();
	
	        		StringTypeDelta subDelta = new StringTypeDelta();
	        		subDelta.setLeft(this.typeId());
	        		subDelta.setRight(other.typeId());
	
	        		result.setTypeIdDelta(subDelta);
	        	}
	        
	        // Reached after either branch, so a null partner is still compared by value, for
	        // example "UNKNOWN_SID" against null.
	        String otherStr = (other == null ? null : other.toString());
	    		
	     	StringTypeDelta delta = StringTypeEngine.instance.delta(this.toString(),otherStr,context);
	     	if (delta != null) {
	    	 		if (result == null) {
	    	 			// Created only when neither null nor type delta was built, so the value
	    	 			// delta joins any existing one.
	    	 			result = new EnumTypeDelta();
	    	 		}
	    	 		result.setValueDelta(delta);
	     	}
		
		    // Mark off the object 
		    context.setVisitedDetails(thisPair, result);
		}
		
		// The result, null included, was already stored for this pair, so later lookups in the
		// context see the same value.
		return result;
	}
}
