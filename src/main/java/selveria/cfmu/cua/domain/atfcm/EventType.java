/*
 * EventType lists event codes as a model enum with the usual engine contract. typeId returns
 * TYPE_ID, isSupportedBy accepts any version, and each validate overload returns null, so no error
 * is reported. delta compares this constant with another model object through a DeltaContext that
 * stores one result per identity pair. Engine is the singleton EnumEngine for this enum, and its
 * createArray supplies arrays of the right type.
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

public enum EventType implements  ModelEnum {
  ACH, ADI, AFI, APL, APR, ATT, AXT, CAL, CDI, CEO, CNC, COR, CPR, CPT, CRE, CSC, CSU, EDI, EMR, FCM, FLS, FSA, FUM, IAR, ICA, ICH, IDE, IDL, IFP, MET, MSG, NEV, OAR, OCA, ODA, OEX, OIC, ORX, PTX, REA, RFR, RJT, RPL, RRM, RSI, RSU, SCA, SIP, SIT, SMM, SPA, SRJ, SUS, TAC, TAM, TDE, TDI, TSA, TPF, TRC, TRM, TTE, UFA, UXC, XCR, CMC, CMN, CRQ, CRL, OMC, OMN, RLR, SCM, SSC, SSM, SSR, TSC, FDI, UCD, UID, SSP, CDC, OCM, INT, OCR, DAU, OAI, TAI, CAP, GAI, PDI;

  private static final long serialVersionUID = 1L;
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0}); // NOI18N

  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  /**
   * Delegates with CURRENT_VERSION, so callers that give no version are checked against the 24.0.0
   * model; the result is still null.
   */
  public EnumTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  public EnumTypeValidationError validate(
    String role,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeValidationError validate(ValidateContext context) {
    return null;
  }
  
  public EnumTypeValidationError validate(
    ValidateContext context,
    NMVersion exchangeModelVersion
    ) {
    return null;
  }
  
  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    // The pair holds this constant and o, so a null o still forms a usable key.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null o is reported as a Boolean delta from FALSE to TRUE. The value comparison below
      // still runs, with a null right-hand string.
      if (o == null) {
        delta = new EnumTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      String oValue = o == null ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
      if (valueDelta != null) {
        if (delta == null)
          delta = new EnumTypeDelta();
        delta.setValueDelta(valueDelta);
      }
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  public static final class Engine extends EnumEngine {
    public static final Engine instance = new Engine();
    
    /**
     * Private so that instance stays the only engine for this enum.
     */
    private Engine() {
      super(EventType.class);
    }
    
    @Override
    public EventType[] createArray(int length) {
      return new EventType[length];
    }
  }
  
  public static final String TYPE_ID = "_atfcm_EventType"; // NOI18N
}
