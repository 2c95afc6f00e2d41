/*
 * Defines four turbulence values as a model enum whose validate overloads return null and which
 * every version supports, so delta is its only real logic. A delta compares this constant with
 * another model object and is memoised in the DeltaContext under the (this, other) identity pair.
 * A nested Engine singleton gives the generic enum machinery the class and a typed array factory.
 */
package selveria.cfmu.evita.iem;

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

public enum Turbulence implements ModelEnum
{
  NOT_OBSERVED,
  SEVERE,
  MODERATE,
  LIGHT;

  private static final long serialVersionUID = 1L;

  /**
   * Version passed by the one-argument validate; all four validate overloads here return null
   * whatever the role, context or version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	
	private Turbulence() {}

  public String typeId() { return TYPE_ID; }
  
  public Object deltaId() { return this; }
  
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  
	public EnumTypeValidationError validate(String role) 
  {
    return validate(role, CURRENT_VERSION);
  }
  
	public EnumTypeValidationError validate(String role, NMVersion version) 
  {
    return null;
  }

	public EnumTypeValidationError validate( ValidateContext context )
  {
    return null;
  }

  public EnumTypeValidationError validate( ValidateContext context, NMVersion version )
  {
    return null;
  }

  public EnumTypeDelta delta( ModelObject o )
  {
    // Starts a fresh IEM delta context, so no pair visited in another comparison is reused.
    return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
  }

  public EnumTypeDelta delta( ModelObject o, DeltaContext context )
  {
    EnumTypeDelta delta = null;
    
    // open the details cache for this class
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    
    // A pair already visited returns its cached delta, which may be null when the two values
    // matched.
    if( context.wasVisited( identityPair ) )
      delta = (EnumTypeDelta)context.getVisitedDetails( identityPair );
    else
    {
      context.setVisited( identityPair );

      // create a delta if the object is null or if the type id's are different
      if( o == null )
      {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      } 
      else if( ! typeId().equals( o.typeId() ) )
      {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      
      // The value delta runs even after a null or type-id delta has been created, so one result
      // can carry both; a null other object compares this constant's name against null.
      String oValue = o == null ? null : o.toString();
      
      // carry out value delta
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta( toString(), oValue, context );
      if( valueDelta != null )
      {
        if( delta == null ) delta = new EnumTypeDelta();
        delta.setValueDelta( valueDelta );
      }
      
      // Stored even when null, so a repeat visit in the same context returns null without
      // comparing again.
      context.setVisitedDetails( identityPair, delta );
    }
    
    return delta;
  }

  public static final String TYPE_ID = "evita_Turbulence";
  
  public static final class Engine extends EnumEngine
  {
    public static final Engine instance = new Engine();
    
    /**
     * The single shared instance comes from this private constructor, which hands the enum class
     * to EnumEngine.
     */
    private Engine() { super( Turbulence.class ); }
    
    public Turbulence[] createArray( int length ) { return new Turbulence[ length ]; }

  }
}
