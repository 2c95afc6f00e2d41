/*
 * Lists the four kinds of equipment fitted to a flight's lifejackets as a model enum with its own
 * type id. The nested Engine singleton gives the framework the enum class and builds typed arrays.
 * The validate overloads all return null and isSupportedBy accepts every version, so no value or
 * version is rejected. delta records a null or type-id difference first, then diffs the two
 * values' text through StringTypeEngine, and caches the outcome for each object pair in the delta
 * context.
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
 * This Class indicates the equipment that is considered to be fitted to the lifejackets of a flight. Options are : &quot;Lights&quot;, &quot;Fluorescein&quot;, &quot;UHF&quot;, &quot;VHF&quot;.
 * 
 * <p>The values of this enumerated type are:
 * <ul>
 * <li>LIGHTS</li>
 * <li>FLUORESCEIN</li>
 * <li>UHF</li>
 * <li>VHF</li>
 * </ul></p>
 */
@SuppressWarnings("all")
public enum LifeJacketEquipment implements ModelEnum {
  
  LIGHTS, FLUORESCEIN, UHF, VHF;
	
  private static final long serialVersionUID = 1L;

	/**
	 * Forwarded by validate(String); the overload receiving it returns null without checking the
	 * version.
	 */
	private final static NMVersion CURRENT_VERSION;
	static {
		CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
	}
	
	
  public static final class Engine extends EnumEngine {
	  /**
	   * Single shared engine instance, created once when this enum is first used.
	   */
	  public static final Engine instance = new Engine();

	  private Engine() {
	    super(LifeJacketEquipment.class);
	  }
	  
	  @Override
	  public LifeJacketEquipment[] createArray(int length) {
	  	// Returns a LifeJacketEquipment array of the given length, all slots null.
	  	return new LifeJacketEquipment[length];
	  }
  }
  
  public static final String TYPE_ID = "_flight_shared_LifeJacketEquipment";

	@Override
  public String typeId() {
		return TYPE_ID;
	}
  
  @Override
  public Object deltaId() {
    return this;
  }
  
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
	/**
	 * @see #validate(ValidateContext)
	 */
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	/**
	 * @see #validate(ValidateContext)
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// Returns null, meaning no validation error, whatever the role and version.
		return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	/**
	 * @see #delta(ModelObject&#44;DeltaContext)
	 */
	public EnumTypeDelta delta(ModelObject o) {
		// Convenience form: builds a new IEM delta context, so each call starts with nothing
		// visited.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * For internal use. Do not use.
	 */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
  	
		EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already compared in this context returns its stored delta, null included.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
      context.setVisited(identityPair);

			// A null other side gives a null delta (left false, right true); the value diff below
			// still runs against null.
			if (o == null) {
  			delta = new EnumTypeDelta();
  			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
  			nullDelta.setLeft(Boolean.FALSE);
  			nullDelta.setRight(Boolean.TRUE);
  			delta.setNullDelta(nullDelta);
  		} else {
  			// A different type id adds a type-id delta, but the value text is still compared
  			// afterwards.
  			if (!typeId().equals(o.typeId())){
  				delta = new EnumTypeDelta();
  				StringTypeDelta typeIdDelta = new StringTypeDelta();
  				typeIdDelta.setLeft(typeId());
  				typeIdDelta.setRight(o.typeId());
  				delta.setTypeIdDelta(typeIdDelta);
  			}
  		}
			
  		// Constant names are compared as text. For example, UHF against VHF diffs "UHF" with
  		// "VHF", and a reported difference is added to the delta, creating it if needed.
  		String oValue = o == null ? null : o.toString();
  		StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
  		if (valueDelta != null) {
  			if(delta == null) {
  				delta = new EnumTypeDelta();
  			}
  			delta.setValueDelta(valueDelta);
  		}
  		// The result is cached even when null, so a repeated pair returns it without recomputing.
  		context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
}
