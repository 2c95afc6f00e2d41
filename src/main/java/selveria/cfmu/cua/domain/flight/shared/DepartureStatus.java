/*
 * A model enum with two departure states, OK and DEICING. Every validation overload reports no
 * error. Delta compares type ids and then the constants' string forms, reusing a result already
 * recorded in the context for the same pair. The nested Engine is a singleton that builds typed
 * arrays of the enum.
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
 * A status for a departure.
 */
public enum DepartureStatus 
  implements ModelEnum
{
	
  /**
   * Status is ok.
   */
  OK,

  /**
   * Departure requires de-icing.
   */
  DEICING;

  private static final long serialVersionUID = 1L;
  
  /**
   * The default version for the one-argument validate; it makes no difference to the result,
   * because the versioned overload returns null.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	
  public static final String TYPE_ID = "_flight_shared_DepartureStatus";
  
  /**
   * @see ModelEnum#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }  
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy( NMVersion version_ )
  {
    return true;
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
   */
  public EnumTypeValidationError validate( String role_ )
  {
    // Falls back to CURRENT_VERSION.
    return validate(role_, CURRENT_VERSION);
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
   */
  public EnumTypeValidationError validate( String role_, NMVersion version_ )
  {
    // Every validate overload returns null, so no constant is ever reported invalid.
    return null;
  }
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public EnumTypeValidationError validate( ValidateContext context_ )
  {
    return null;
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public EnumTypeValidationError validate( ValidateContext context_, NMVersion version_ )
  {
    return null;
  }
  /**
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  public EnumTypeDelta delta( ModelObject o_ )
  {
    // Each call uses a fresh IEM delta context, so no visited state carries over between calls.
    return delta( o_, new DeltaContext( ExchangeModelType.IEM ) );
  }
  
  /**
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
   */
  public EnumTypeDelta delta( ModelObject o_, DeltaContext context_ )
  {
    EnumTypeDelta delta_ = null;
    // The visited key is the pair of this constant and o_.
    final IdentityPair<ModelObject> identityPair_ = new IdentityPair<ModelObject>( this, o_ );
    if( context_.wasVisited( identityPair_ ) ) {
      delta_ = (EnumTypeDelta) context_.getVisitedDetails( identityPair_ );
    }
    else {
      context_.setVisited( identityPair_ );
      // A null other gets a null delta, and its value is still compared below against a null
      // string.
      if( o_ == null ) {
        delta_ = new EnumTypeDelta();
        final BooleanTypeDelta nullDelta_ = new BooleanTypeDelta();
        nullDelta_.setLeft( Boolean.FALSE );
        nullDelta_.setRight( Boolean.TRUE );
        delta_.setNullDelta( nullDelta_ );
      }
      else if( !typeId().equals( o_.typeId() ) ) {
        delta_ = new EnumTypeDelta();
        final StringTypeDelta typeIdDelta_ = new StringTypeDelta();
        typeIdDelta_.setLeft( typeId() );
        typeIdDelta_.setRight( o_.typeId() );
        delta_.setTypeIdDelta( typeIdDelta_ );
      }
      // Constants are compared by their string forms; comparing OK with DEICING passes the strings
      // OK and DEICING to the shared string engine.
      final String oValue_ = o_ == null ? null : o_.toString();
      final StringTypeDelta valueDelta_ = StringTypeEngine.instance.delta( toString(), oValue_, context_ );
      if( valueDelta_ != null ) {
        // When only the value differs, neither branch above created a delta, so one is made here.
        if ( null == delta_ ) {
          delta_ = new EnumTypeDelta();
        }
        delta_.setValueDelta( valueDelta_ );
      }
      // The result is stored even when null, so a repeated pair returns the same outcome without
      // recomputing it.
      context_.setVisitedDetails( identityPair_, delta_ );
    }
    return delta_;
  }
  
  public static final class Engine extends EnumEngine {

    /**
     * The single shared engine for this enum; its private constructor allows no other instance.
     */
    public static final Engine instance = new Engine();

    private Engine() {
      super( DepartureStatus.class );
    }

    /**
     * Returns an empty typed array of the given length; a negative length throws
     * NegativeArraySizeException.
     */
    public DepartureStatus[] createArray( int size_ ) {
      return new DepartureStatus[ size_ ];
    }

  }

}
