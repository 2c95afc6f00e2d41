package selveria.cfmu.cua.domain.env.rs.trees;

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

public enum FlightType implements ModelEnum {

   N,

   G,

   M,

   S,

   X;

   private static final long serialVersionUID =  1L;
   
	/**
	 * Version that validate(role) falls back to; validation ignores the version for now.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{24,0,0} );

  public static final class Engine extends EnumEngine {
    /**
     * Shared engine for this enum; the private constructor keeps it the only instance.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super(FlightType.class);
    }
    
    @Override
    public FlightType[] createArray( int length ){
        return new FlightType[length];
    }
  }


   	/**
   	* Schema type id
   	*/
  public static final String TYPE_ID =  "_env_rs_trees_FlightType";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this; // all enums are singletons
  }

//	Version methods
//	
	
	/**
	 * Every NM version supports this element.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
  /**
   * Validate our simple type using current schema
   * @param role The role this enum takes on its owning object; it may be null
   */
  @Override
  public EnumTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate our simple type using the specified schema version
   * @param role The role this enum takes on its owning object; it may be null
   * @param schemaVersion The schema version to use to validate the value
   */
  @Override
  public EnumTypeValidationError validate(final String role, NMVersion schemaVersion) {
    return null;  // no specific validations currently for enumerations
  }

  /**
   * Validate our simple type using current schema
   * @param context ValidateContext
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;  // no specific validations currently for enumerations
  }

  /**
   * Validate our simple type using the specified schema version
   * @param context ValidateContext
   * @param schemaVersion The schema version to use to validate the value
   */
  @Override
  public EnumTypeValidationError validate(ValidateContext context, NMVersion schemaVersion) {
    return null;  // no specific validations currently for enumerations
  }


  @Override
  public EnumTypeDelta delta(ModelObject someOtherValue) {
    return delta( someOtherValue, new DeltaContext(ExchangeModelType.IEM) );
  }
  
  @Override
  public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
    selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;
    // The pair is keyed on this constant, so one delta per constant and other value is kept per
    // context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); // use 'this' because there will only be one delta recorded for all instances of this enum
    if (context.wasVisited( identityPair )) {
      delta = ( selveria.cfmu.common.iem.delta.EnumTypeDelta) context.getVisitedDetails( identityPair );
    } else {
      // Marked before comparing, so a repeat of the same pair in this context returns the stored
      // result.
      context.setVisited( identityPair );
      if (o == null) {
      // "null" in IEM means "absence of value"
        delta = new EnumTypeDelta();
        // set the "null" field
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE ); // The instance is not null (we wouldn't be here if it was)
        nullDelta.setRight( Boolean.TRUE );  // a value of "null" means Java null
        delta.setNullDelta( nullDelta );
      } else if (!typeId().equals( o.typeId() )) {
        delta = new EnumTypeDelta();
        // set the type field
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft (typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // A null other value is also compared as a string, so a null delta may also carry a value
      // delta.
      String oValue = (o == null ) ? null : o.toString(); // use our Object method as the value, not the underlying type (its an Object semantic)
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta( toString(), oValue, context );
      // With matching types and no reported string difference, delta stays null.
      if (valueDelta!=null){
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta( valueDelta );
      }

      // Stored even when null, so revisiting an unchanged pair also returns null.
      context.setVisitedDetails( identityPair, delta );
    }
    return delta;
  }
}
