/*
 * Defines the export formats CSV and RTF as a model enumeration handled by the exchange-model
 * engine. Its Engine singleton hands the enum class to EnumEngine and produces typed arrays. Each
 * constant returns a fixed type id and fixed version and validation answers. The delta methods
 * compare a format with another model object inside a DeltaContext that caches results per
 * identity pair, combining null, type-id and value differences into one EnumTypeDelta.
 */
package selveria.cfmu.nop.iem.event;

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
 * Implementation of ExportFormat enumeration.
 * IEM-X: Enumerates the available export formats.
 */
public enum ExportFormat implements ModelEnum {
	/** cua: comma separated values        */
	CSV,
	/** cua: rich text format        */
	RTF;
	/**
	 * Java serialises enum constants by name, so CSV and RTF are written the same whatever this
	 * value is.
	 */
	private static final long serialVersionUID = 1L;

	/** current version for this object/attribute */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /** Singleton to enforce a single instance of Engine */
    public static final class Engine extends EnumEngine {
        /**
         * Eager single instance; the private constructor means no other Engine can exist.
         */
        public static final Engine instance = new Engine(); 

        private Engine(){
            super(ExportFormat.class);
        }

        @Override
        public ExportFormat[] createArray(int numberOfElements) {
            // Gives EnumEngine a way to build arrays typed as ExportFormat[].
            return new ExportFormat[numberOfElements];
        }
    }

	/** Type name */
    public static final String TYPE_ID = "nop_event_ExportFormat";

	/** @see selveria.cfmu.common.em.ModelObject#typeId() */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/** Used to differentiate enumeration members in delta operations */
	public Object deltaId() {
		return this;
	}

	/** Supported by every version */
	public boolean isSupportedBy(NMVersion nmversion) {
		// Returns true for any version, since the argument is not read.
		boolean isVersionSupported = true;

		return isVersionSupported;
	}
	
	/**
	 * @see ModelObject#validate(String)
	 */
	public EnumTypeValidationError validate(String scope) {
		// Uses CURRENT_VERSION as the default; the overload it calls returns null for any version.
		return validate(scope, CURRENT_VERSION);
	}

	/**
	 * @see ModelObject#validate(String, NMVersion)
	 */
	public EnumTypeValidationError validate(String scope, NMVersion nmversion) {
		EnumTypeValidationError result = null;

		return(result);
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmversion) {
		EnumTypeValidationError result = null;
		
		return(result);
	}

/* Delta handling */
	public EnumTypeDelta delta(ModelObject otherObject) {
		// Each call without a context starts a new IEM context, isolating it from earlier
		// comparisons.
		return delta(otherObject, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject otherObject, DeltaContext context) {
		EnumTypeDelta result = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, otherObject);		
		// A pair already compared in this context returns its stored result, which may be null.
		if (context.wasVisited(identityPair)) {			
			result = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {		
			// Marked before comparing so that a nested comparison of the same pair in this context
			// takes the cached branch.
			context.setVisited(identityPair);
			if (otherObject == null) {
				result = new EnumTypeDelta();
	            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	            nullDelta.setLeft(false);
	            nullDelta.setRight(true);
	            result.setNullDelta(nullDelta);
			} else {
				// Only for a non-null other; CSV against a constant of another enum records both
				// type ids as left and right.
				if (!this.typeId().equals(otherObject.typeId())) {
					result = new EnumTypeDelta();
		            StringTypeDelta typeIdDelta = new StringTypeDelta();
		            typeIdDelta.setLeft(this.typeId());
		            typeIdDelta.setRight(otherObject.typeId());
					result.setTypeIdDelta(typeIdDelta);
				}
			}
			
			// CSV against RTF passes "CSV" and "RTF" to the string engine; with a null other, the
			// right side is null.
			String leftValueAsString = this.toString();
            String rightValueAsString = otherObject == null ? null : otherObject.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(leftValueAsString, rightValueAsString, context);
            if (valueDelta != null) {
            	// A new delta is made here only when no null or type-id delta exists, so a format
            	// change alone gives a value-only delta.
            	if (result == null) {
            		result = new EnumTypeDelta();
            	}
            	result.setValueDelta(valueDelta);
            }
            // Stored even when null so a later visit of the pair returns the same answer.
            context.setVisitedDetails(identityPair, result);  
		}
		return (result);
	}
}
