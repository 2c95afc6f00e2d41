/*
 * Implements an enum model type. Validation only checks version support. Delta compares null-ness,
 * type id and the constant's text, and records each pair in the delta context. The nested Engine
 * singleton is built on the class and creates arrays of it.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

/**
 * Status of an arrival planning information message (ADEXP form).
 * No code names any of its values, so none is listed yet.
 */
public enum APIStatus_ADEXP implements ModelEnum {
	
	/**
	 * No constants are declared, so no instance exists and the instance methods below cannot run
	 * on a value of this type.
	 */
	;
	
	/** The objects implementing ModelObject should all have a serialVersionUID field. **/
	private static final long serialVersionUID = 1L;
	/**
	 * The version used when validate is called without one. Because NMVersion interns its
	 * instances, this is the same object as 24.0 built anywhere else.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public static final String TYPE_ID = "_atfcm_APIStatus__ADEXP";
	
	public String typeId() { return TYPE_ID; }

	// The identifier used when performing deltas of collections of this type
	// The APIStatus_ADEXP enumeration is the value!
	public Object deltaId() { return this; }
	
	/** Every constant is supported by every version. **/
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;
		// isSupportedBy always returns true, so this branch never builds an error and validate
		// always returns null.
		if (!isSupportedBy(version)) {
			error = new EnumTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
			error.setValue(name());
		}
		return error;
	}
	
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/** Records a null, type id or value difference between this constant and the given object. **/
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		// The pair key is this constant and the other object, so comparing the same pair again
		// returns the stored result.
		IdentityPair identityPair = new IdentityPair(this, o);
		
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Unlike the union, the null and type id branches do not end the comparison. The value
			// comparison below still runs and may add a value delta to the same object.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			
			// A null other side is compared as a null string, and any other object by its
			// toString, so an object of another type can still add a value difference.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			// A null result from the string engine is treated as no difference. The same constant
			// on both sides therefore leaves delta null unless an earlier branch created it.
			if (valueDelta != null) {
				if (delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// The delta is stored even when it is null, unlike ExtendedPeriod.delta, which stores
			// only non-null deltas.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
	
	/**
	 * The Engine class.
	 * Contains knowledge of this type which is not application object specific i.e. which is static.
	 */
	public final static class Engine extends EnumEngine {
		/**
		 * Built eagerly at class load through the private constructor, so this enum has exactly
		 * one engine.
		 */
		public final static Engine instance = new Engine();
		
		/** This constructor should only be invoked by the instance object.  A singleton pattern. **/
		private Engine() { 
			super(APIStatus_ADEXP.class);
		}
		
		/** Creates an array of this enumerated type. **/
		public APIStatus_ADEXP[] createArray(int size) { return new APIStatus_ADEXP[size]; }
	}
}
