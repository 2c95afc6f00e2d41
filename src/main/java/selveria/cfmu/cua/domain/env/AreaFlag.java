/*
 * Enumerates four area flags as a model enum. Validation always returns null. A delta compares the
 * type id and the constant's name as a string, and each result is stored per object pair in the
 * DeltaContext.
 */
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

public enum AreaFlag implements ModelEnum {
	/**
	 * The constant names are what the delta compares, so renaming one changes the strings reported
	 * in value deltas.
	 */
	INSIDE ,INSIDEB ,OUTSIDE ,SPECIAL ,	;

    private static final long serialVersionUID = 1L;
	
		/**
		 * Version 24.0.0, used by the validate overloads that take no version.
		 */
		private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "_env_AreaFlag";
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Each constant is its own delta identity.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

  /**
   * Singleton engine for this enum type; its only added behaviour is creating typed arrays.
   */
  public static final class Engine extends EnumEngine {
      public static final Engine instance = new Engine();

      private Engine() {
          super(AreaFlag.class);
      }

      @Override
      public AreaFlag[] createArray(final int length) {
          return new AreaFlag[length];
      }
  }

  
  @Override
  public boolean isSupportedBy(final NMVersion version) {
		
	return true;
  }


@Override
public EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
}

@Override
public EnumTypeValidationError validate(final String role, final NMVersion version) {
	// No check is made for any role or version.
	return null;
}

@Override
public EnumTypeValidationError validate(final ValidateContext context) {
	return validate(context, CURRENT_VERSION);
}

@Override
public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {

	// Enum values carry no validation of their own.
		return null;
}



/**
 * Uses a fresh IEM DeltaContext on each call.
 */
@Override
public EnumTypeDelta delta(final ModelObject o) {
  return delta(o, new DeltaContext(ExchangeModelType.IEM));
}

public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
  
	EnumTypeDelta delta = null;
	
	// Results are stored under the pair of this constant and the other object.
	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	
	if (context.wasVisited(identityPair)) {
		delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
	}
	else {
		context.setVisited(identityPair);
		
	    // A null other object is reported as a null delta.
		if (o == null) {
		  delta = new EnumTypeDelta();
		
		  final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		  nullDelta.setLeft(Boolean.FALSE);
		  nullDelta.setRight(Boolean.TRUE);
		  delta.setNullDelta(nullDelta);
	    }
		else if (!typeId().equals(o.typeId())) {
		    delta = new EnumTypeDelta();		
		    final StringTypeDelta typeIdDelta = new StringTypeDelta();
		    typeIdDelta.setLeft(typeId());
		    typeIdDelta.setRight(o.typeId());
		    delta.setTypeIdDelta(typeIdDelta);
		}			
		
		// The names are still compared after a null or type mismatch; for example INSIDE against
		// OUTSIDE passes left INSIDE and right OUTSIDE, and a null other object passes null as the
		// right side.
		final String oValue = o == null ? null : o.toString();
		final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
		if (valueDelta != null) {
		    // A value difference alone, for example INSIDE against INSIDEB, gets a new delta here.
		    if (delta == null) {
			    delta = new EnumTypeDelta();
		    }
		
		    delta.setValueDelta(valueDelta);
	    }

		// Unlike the class diff, a null result is stored as well, so a repeat visit reads back
		// null.
		context.setVisitedDetails(identityPair, delta);
	}
    return delta;
}

}
