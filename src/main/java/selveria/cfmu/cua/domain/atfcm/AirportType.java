/*
 * Three airport constants exposed as a ModelEnum, with a singleton EnumEngine, the type id
 * "_atfcm_AirportType" and a delta routine. isSupportedBy accepts every version, and all four
 * validate overloads return null, so these constants never produce validation errors. The delta
 * checks nullness, then type id, then constant name, and stores each outcome in the delta context.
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
 *
 * One of the values used to indicate the service level to be provided to a given airport.
 */
public enum AirportType
  implements ModelEnum
{

 
  STANDARD,
 
  ADVANCED,
  CDM
 
  ;

    private static final long serialVersionUID = 1L;

    /**
     * Default version for validate(role); because every overload returns null, it does not change
     * the result.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
 /**
  * Type engine for the Enumeration values
  */
  public static final class Engine
    extends EnumEngine
  {
    /**
     * The private constructor leaves the static instance as the sole engine.
     */
    private Engine() {
        super(AirportType.class);
    }

    public  AirportType[] createArray(int length) {
        return new  AirportType[length];
    }

    public static final Engine instance = new Engine();
  }

    public static final String TYPE_ID = "_atfcm_AirportType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * Convenience form that uses a new IEM delta context, so results are not shared with any
     * earlier comparison.
     */
    public EnumTypeDelta delta(ModelObject  o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    public EnumTypeDelta delta(ModelObject  o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Keyed on the (this, o) pair; a pair seen before in the same context returns its stored
        // delta without recomputing it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Structural differences come first: a null o records left FALSE and right TRUE, and a
            // different type id records both ids. Neither case skips the name comparison.
            if (o == null) {
                // 2-way delta
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                if (!typeId().equals(o.typeId())) {
                    // 2-way delta
                    delta = new EnumTypeDelta();
                    // Create StringTypeDelta with required Left and Right
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    // Add to the delta;
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }

            // 1-way delta on toString of enum instances
            String oValue = (o == null) ? null : o.toString();
            // Compares constant names as strings. For example, STANDARD against CDM yields a value
            // delta from "STANDARD" to "CDM", which is added to any structural delta or to a new
            // one if there is none.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // Valueless delta is sufficient to mark difference between objects, so
                // we can throw away delta if it does not represent a difference
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so an identical pair is remembered as having no delta.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
