/*
 * Defines an enumeration of eleven constants, D_0 to D_9 and D_ALL, as a model enum. Every
 * validate overload returns null, so each constant counts as valid. Delta compares type ids and
 * then the constants' names through StringTypeEngine, caching each result in the DeltaContext by
 * identity pair. The nested Engine gives EnumEngine a typed array factory.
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

public enum DigitOrStar implements ModelEnum
{
    D_0,
    D_1,
    D_2,
    D_3,
    D_4,
    D_5,
    D_6,
    D_7,
    D_8,
    D_9,
    D_ALL;

    /**
     * TYPE_ID evaluates to "_atfcm_DigitOrStar" and is what delta compares against the other
     * object's typeId.
     */
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_" + "DigitOrStar";

    public String typeId()
    {
        return TYPE_ID;
    }


    /**
     * The constant itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }


    /**
     * @return true if this object is supported by the version specified
     * in <b>version</b>.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


        /**
         * Version passed on by validate(role).
         */
        private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }


    /**
     * Returns null for any role and version: no constant is ever reported invalid.
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {

        return null;
        
        
          }


    public EnumTypeValidationError validate(ValidateContext context)
    {

        return null;
        
        
          }


    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {

        return null;
        
        
          }


    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Unlike class deltas, the value comparison runs after the null and typeId checks, so one
     * delta can carry both a typeId and a value delta.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair))
         {
             delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
             context.setVisited(identityPair);
  
        if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
        }
        else if (!typeId().equals(o.typeId())) {
            // For example, D_3 against DwhCdrCategory.C_3 records left "_atfcm_DigitOrStar" and
            // right "_atfcm_DwhCdrCategory".
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }

        // A null argument compares this constant's name against null; toString is not overridden,
        // so it yields the constant name, such as "D_3".
        String oValue = o == null ? null : o.toString();
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
        if (valueDelta != null) {
            if (delta == null) {
                delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
        }
        // The result is stored even when it is null.
        context.setVisitedDetails(identityPair, delta);
      }

        return delta;
    }


    /**
     * Enum engine singleton for DigitOrStar.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();


        private Engine()
        {
            super(DigitOrStar.class);
        }


        /**
         * Gives EnumEngine a DigitOrStar array of the requested size.
         */
        public DigitOrStar[] createArray(int size)
        {
            return new DigitOrStar[size];
        }
    }
}
