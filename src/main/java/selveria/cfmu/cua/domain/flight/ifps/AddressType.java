package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.NMVersion;

/**
 * Enumeration of the address types.
 */
public enum AddressType implements ModelEnum{

	// Instances ---------------------------------------------------------------------------

	ANU, 

	SITA, 

	AFTN, 

	NONE; 
	

	// Constants ---------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;
	
	/**
	 * This version is passed by the one-argument validate overloads. It has no effect, because
	 * every overload returns null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});	
	
	public static final String TYPE_ID = "_flight_ifps_AddressType";

	// Engine ------------------------------------------------------------------------------

	public static final class Engine extends EnumEngine { 
		private Engine() { 
			super(AddressType.class);
		} 

		/**
		 * This is the only instance, because the private constructor prevents others.
		 */
		public final static Engine instance = new Engine();

		public AddressType[] createArray(final int length) {
			return new AddressType[length];
		}

	} // class Engine


	/**
	 * Method returning the unique id of this enumeration
	 * 
	 * @return a String
	 * 
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Method returning the unique id of this enumeration used as a key in delta computation
	 * 
	 * @return a Object
	 * 
	 */
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Checks whether <code>AddressType</code> is supported by the <code>version</code>.
	 * @param version the version against which the support is verified
	 * @return always <code>true</code>
	 */	
	public boolean isSupportedBy(final NMVersion version){
		// Every constant is accepted by every version.
		return true;
	}

	/**
	 * Validate the state of this enum when used as top-level element
	 * This enum is verified against the current defined NMVersion 
	 * 
	 * @param role of the validation
	 * 
	 * @return <code>EnumTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}


	/**
	 * Validate the state of this enum when used as top-level element and in the context of the given NMVersion 
	 * 
	 * @param role of the validation
	 * 
	 * @return <code>EnumTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(final String role, final NMVersion targetVersion) {
		// A constant has no state to check, so no error is produced for any role or version.
		return	null;
	}



	/**
	 * Validate the state of this enum with the given context
	 * This enum is verified against the current defined NMVersion 
	 * 
	 * @param context for the validation
	 * 
	 * @return <code>EnumTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(final ValidateContext context) {
		return	validate(context, CURRENT_VERSION);
	}



	/**
	 * Validate the state of this enum in the context of the given NMVersion  
	 * 
	 * @param context for the validation
	 * 
	 * @return <code>EnumTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(final ValidateContext context, final NMVersion targetVersion) {
		selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;
		return error;
	}


	/**
	 * Compute a <code>EnumTypeDelta</code> between this enum and the given object
	 * 
	 * @param o the object to delta with
	 * 
	 * @return <code>EnumTypeDelta</code> containing details of the delta of <code>null</code> if there are no deltas
	 * 
	 */
	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(final ModelObject o) {
		// Each call gets a fresh IEM context, so nothing visited in earlier comparisons is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}


	/**
	 * Compute a <code>EnumTypeDelta</code> between this enum and the given object in the specified context
	 * 
	 * @param o the object to delta with
	 * @param context the delta context
	 * 
	 * @return <code>EnumTypeDelta</code> containing details of the delta of <code>null</code> if there are no deltas
	 * 
	 */
	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		selveria.cfmu.common.iem.delta.EnumTypeDelta enumTypeDelta = null;
	    // The constant itself is the key (deltaId returns this), paired with o. A second call for
	    // the same pair in one context returns the stored result instead of recomputing it.
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>((ModelObject)deltaId(), o);	
		if (context.wasVisited(identityPair)) {
			enumTypeDelta = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked visited before the comparison. The result is stored at 191 even
			// when it is null, so a revisit of a pair with no difference gets null back.
			context.setVisited(identityPair);						
			if (o == null) {
				enumTypeDelta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
			    // Left describes this side, which is never null here. Right describes o, which is
			    // null.
			    nullDelta.setLeft(Boolean.FALSE);
			    nullDelta.setRight(Boolean.TRUE);
			    enumTypeDelta.setNullDelta(nullDelta);			
			}
			else if (!typeId().equals(o.typeId())) {
				enumTypeDelta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
			    typeIdDelta.setLeft(typeId());
			    typeIdDelta.setRight(o.typeId());
			    enumTypeDelta.setTypeIdDelta(typeIdDelta);
			}
		    // This has no else, so it also runs after either branch above, and a null or
		    // foreign-type o still gets a value delta. For example, ANU against null compares
		    // "ANU" with null. ANU against Color.RED records a type-id delta and also compares
		    // "ANU" with "RED".
		    String oValue = (o == null ? null : o.toString());
		    // Constants are compared by name via toString, so renaming one changes deltas and Java
		    // serialization. Reordering them changes neither.
		    selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta = selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(toString(), oValue, context);
		    if(valueDelta != null){
		    	if (enumTypeDelta == null) {
		    		enumTypeDelta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
		    	}
		    	enumTypeDelta.setValueDelta(valueDelta);
		    }
		    context.setVisitedDetails(identityPair, enumTypeDelta);
		}
		return enumTypeDelta;

	}
}
