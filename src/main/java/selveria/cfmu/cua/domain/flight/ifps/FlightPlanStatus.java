/*
 * Enumerates fifteen flight plan status values as a model enum; every validate overload yields
 * null and delta compares two constants by their names. A delta call first checks the context for
 * an earlier result on the same pair of objects, then records a null delta or a type id delta
 * where they apply, and finally adds a string delta of the constant names when they differ. The
 * nested Engine singleton registers the enum class with EnumEngine and creates typed arrays.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum FlightPlanStatus implements ModelEnum {
  EFPMINVALID, EFPMREJECTED, EFPMREFERRED, EFPMDELETED, EFPMDISCARD, EFPMMULTIPLE, FPDFILED, FPDAIRBORNE, FPDSUSPENDED, FPDCLOSE, FPDBACKUP, FPDTACTDELETED, FPDTERMINATED, FPDOFFBLOCKS, EFPMDUPLICATED;
  
  private static final long serialVersionUID = 1L;
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  /**
   * @noinstantiate This class is not intended to be instantiated by clients.
   */
  public final static class Engine extends EnumEngine {
    /**
     * Only instance of the engine, since its constructor is private.
     */
    public static final Engine instance = new Engine();
    
    private Engine() {
      super(FlightPlanStatus.class);
    }
    
    /**
     * Returns a new FlightPlanStatus array of the requested length.
     */
    public FlightPlanStatus[] createArray(final int length) {
      return new FlightPlanStatus[length];
    }
  }
  
  public static final String TYPE_ID = "_flight_ifps_FlightPlanStatus";
  
  public String typeId() {
    return FlightPlanStatus.TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * Accepts every version passed to it.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  
  @Override
  public EnumTypeValidationError validate(final String role) {
    // Uses the version built from 24, 0, 0, but the overload it calls always returns null.
    return validate(role, CURRENT_VERSION);
  }
  
  @Override
  public EnumTypeValidationError validate(final String role, final NMVersion version) {
    return null;
  }
  
  @Override
  public EnumTypeValidationError validate(final ValidateContext context) {
    return null;
  }
  
  @Override
  public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    return null;
  }
  
  @Override
  public EnumTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  @Override
  public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
    EnumTypeDelta delta = null;
    
    // The pair of this and o is the context key for both the visited mark and the stored result.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      // get the created delta instead of re-creating it
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // The visited mark is set before any comparison, so a later lookup of the same pair in this
      // context takes the stored branch.
      context.setVisited(identityPair);
      
      // actual delta starts here
      if (o == null) {
        // A null other object gets a null delta with this side false and the missing side true;
        // the name comparison below still runs against a null value.
        delta = new EnumTypeDelta();
        
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Both constants' names go through the string engine; FPDFILED against FPDAIRBORNE gives a
      // value delta holding those two names, and equal constants give no value delta, leaving
      // delta null.
      final String oValue = (o == null) ? null : o.toString();
      final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta();
        }
        delta.setValueDelta(valueDelta);
      }
      
      // Stores the result for the pair, a null one included.
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
}
