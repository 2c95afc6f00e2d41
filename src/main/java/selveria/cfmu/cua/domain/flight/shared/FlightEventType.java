/*
 * Defines a closed set of three-letter flight event codes as a model enum for the exchange-model
 * engine. Each constant reports a fixed type id, is supported by every NMVersion and passes
 * validation with no error. The delta methods compare a constant with another model object inside
 * a DeltaContext, which records visited pairs. They describe differences in nullness, type id and
 * textual value.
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

public enum FlightEventType implements ModelEnum {

  ACH,

  ADI,

  AFI,

  APL,

  APR,

  ATT,

  AXT,

  CAL,

  CDI,

  CEO,

  CMC,

  CMN,

  CNC,

  CPR,

  CPT,

  XCR,

  CRL,

  CRQ,

  CSC,

  CSU,

  CTD,

  EDI,

  EMR,

  FCM,

  FLS,

  FSA,

  FUM,

  IAR,

  ICA,

  ICH,

  IDE,

  IDL,

  IFP,

  MET,

  MSG,

  NEV,

  OAR,

  OCA,

  ODA,

  OEX,

  OIC,

  ORX,

  PFD,

  PTD,

  PTX,

  REA,

  RFR,

  RJT,

  RPL,

  RRM,

  RSI,

  RSU,

  RWI,

  SCA,

  SIP,

  SIT,

  SMM,

  SPA,

  SRJ,

  SUS,

  TAC,

  TAM,

  TDE,

  TDI,

  TPF,

  TRC,

  TRM,

  TTE,

  UFA,

  UXC,

  FDI,

  RLR,

  SCM,

  SSC,

  SSM,

  TSC;

  private static final long serialVersionUID = 1L;

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public static final String TYPE_ID = "_flight_shared_FlightEventType";

  /**
   * Singleton engine bound to this enum class; createArray supplies a FlightEventType array of the
   * requested length.
   */
  public static final class Engine extends EnumEngine { 
    public static final Engine instance = new Engine();
    private Engine() {
      super(FlightEventType.class);
    }
    @Override
    public FlightEventType[] createArray(int length) {
      return new FlightEventType[length];
    }
  }

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The constant itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true ;
  }

  public EnumTypeValidationError validate(String role) {
    return this.validate(role, CURRENT_VERSION); 
  }

  /**
   * No rule is checked for any role or version, so every constant yields a null error. The shorter
   * overloads delegate with CURRENT_VERSION, which is 24.0.0.
   */
  public EnumTypeValidationError validate(String role, NMVersion version) {
    return null;
  }

  public EnumTypeValidationError validate(ValidateContext context) {
    return this.validate(context, CURRENT_VERSION); 
  }

  public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    EnumTypeValidationError error = null;
    return error;
  }

  public EnumTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM)); 
  }

  /**
   * The pair (this, o) is looked up first, so a repeated comparison in the same context returns
   * the stored result. The pair is marked visited before comparing, and its result is stored even
   * when null.
   */
  public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null counterpart is reported as a null delta whose left side is false and whose right
      // side is true.
      if (o==null) {
        delta = new EnumTypeDelta(); 
        BooleanTypeDelta nullDelta = new BooleanTypeDelta(); 
        nullDelta.setLeft(Boolean.FALSE); 
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new EnumTypeDelta(); 
        StringTypeDelta typeIdDelta = new StringTypeDelta(); 
        typeIdDelta.setLeft(typeId()); 
        typeIdDelta.setRight(o.typeId()); 
        delta.setTypeIdDelta(typeIdDelta);
      }

      // Names are compared as strings: comparing ACH with ADI passes "ACH" and "ADI" to
      // StringTypeEngine. Any delta it returns is attached, and the EnumTypeDelta is created here
      // if neither earlier branch made one.
      String oValue = (o==null) ? null : o.toString();
      StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),oValue, context);
      if (valueDelta != null) {
        if (delta == null) {
          delta = new EnumTypeDelta(); 
        }
        delta.setValueDelta(valueDelta);
      }
      context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

}
