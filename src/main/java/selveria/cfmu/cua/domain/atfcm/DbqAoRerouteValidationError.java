/*
 * Defines a model enum with one constant, together with the hooks the model framework expects of
 * an enum: a type id, version support, validation and a delta against another model object. Every
 * validation overload reports no error; the role-only one passes CURRENT_VERSION to the version
 * overload. Delta checks for a null other object and a type-id change like the class types do, but
 * then always compares the string values as well, so several kinds of change can land in one
 * result. The nested Engine is a singleton that also creates typed arrays.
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
import selveria.cfmu.cua.NMVersion;

/**
 * Reroute validation error codes.
 */
public enum DbqAoRerouteValidationError implements ModelEnum {
	
	INCONSISTENCY_BETWEEN_WIR_OPERATION_AND_ANU_ADDRESS_AND_FILLING_RULE;

	/** Serial ID. */
	private static final long serialVersionUID = 1L;

	/** The NM version used when none is given. */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

	/** Type ID. */
	public static final String TYPE_ID = "_atfcm_DbqAoRerouteValidationError";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Every NM version is accepted.
	 */
	@Override
    public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	/**
	 * Engine.
	 * 
	 */
	public static final class Engine extends EnumEngine {
		/** Instance of the Engine for this Enum. */
		public static final Engine instance = new Engine();

		/**
		 * Constructor.
		 */
		private Engine() {
			// Registers this enum class with the superclass engine; the private constructor leaves
			// instance as the only Engine.
			super(DbqAoRerouteValidationError.class);
		}

		/**
		 * Lets the generic engine create typed arrays, so length 3 gives a
		 * DbqAoRerouteValidationError[3] holding nulls.
		 */
		@Override
		public DbqAoRerouteValidationError[] createArray(final int length) {
			return new DbqAoRerouteValidationError[length];
		}
	}

	/**
	 * Passes CURRENT_VERSION on, and the result is null because the two-argument overload returns
	 * null.
	 */
	@Override
	public EnumTypeValidationError validate(final String role) {
		return this.validate(role, CURRENT_VERSION);
	}
	
	@Override
	public EnumTypeValidationError validate(final String role, final NMVersion nmVersion) {
		return null;
	}

	/**
	 * Returns null without touching the context, so no visit is recorded.
	 */
	@Override
	public EnumTypeValidationError validate(final ValidateContext context) {
		return null;
	}
	
	@Override
	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
		return null;
	}

	/**
	 * Starts a new IEM delta context, so visits are tracked only within this one call.
	 */
	@Override
	public EnumTypeDelta delta(final ModelObject o) {
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;
		
    	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Marking first stops a nested comparison of the same pair from recursing.
			context.setVisited(identityPair);

			/* (5) The object being analyzed is a delete? */
	        if (o == null) {
	        	delta = new EnumTypeDelta();
	        	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else // (6) Different concrete types?
			if (!this.typeId().equals(o.typeId())) {
				// A type-id mismatch does not end the method; the value comparison below still
				// runs.
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// this.toString() is the constant name because the enum does not override it; a null
			// other object is compared as a null string.
			final String oValue = (o == null) ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				// Reuses the delta from the steps above when one exists, so a null-state or
				// type-id change and a value change end up in one object.
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			
	        // Unlike the class types, the result is stored for the pair even when it is null.
	        context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
