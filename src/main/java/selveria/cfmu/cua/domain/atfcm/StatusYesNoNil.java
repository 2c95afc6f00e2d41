/*
 * Enumerates three constants, Y, N and E, as a model type with a fixed TYPE_ID. Validation accepts
 * every constant in every version by returning null. Delta compares another model object by null
 * state, type id and the constant's string form, and caches each result per identity pair in the
 * DeltaContext. The nested Engine singleton registers the enum class and creates typed arrays of
 * it.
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

public enum StatusYesNoNil implements ModelEnum
  {
    Y,
    N,
    E
    ;
    private static final long serialVersionUID = 1L;
    /**
     * Default version for validate(role), which forwards it to validate(String, NMVersion); that
     * overload does not use it.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "_atfcm_StatusYesNoNil";

    /**
     * Singleton engine tied to StatusYesNoNil.class; createArray builds typed arrays of the
     * constants for generic code.
     */
    public static final class Engine extends EnumEngine
      {
        public static final Engine instance = new Engine();
              
        private Engine()
          {
            super(StatusYesNoNil.class);
          }
        
        public StatusYesNoNil[] createArray(int length)
          {
            return new StatusYesNoNil[length];
          }
      }

    @Override
    public String typeId()
      {
        return TYPE_ID;
      }

    public Object deltaId()
      {
        return this;
      }

    public boolean isSupportedBy(NMVersion version) {return true;}

    public EnumTypeValidationError validate(String role)
      {
        return validate(role, CURRENT_VERSION);
      }

    /**
     * Each validate overload returns null, so no constant fails validation under any role, context
     * or version.
     */
    @Override
    public EnumTypeValidationError validate(String s, NMVersion nmVersion)
    {
      return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
      return null;
    }

    @Override
    public EnumTypeValidationError validate(
      ValidateContext context,
      NMVersion version)
    {
      return null;
    }
    
    /**
     * Diffs in a fresh IEM DeltaContext.
     */
    public EnumTypeDelta delta(final ModelObject o)
      {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
      }
      
    /**
     * A null or differently typed o still gets a value comparison: this.toString() is diffed
     * against o's string, or against null when o is null, and any value delta joins the null or
     * type id delta already built. For example, E against a StatusYesNoNil Y has matching type
     * ids, so only the value delta StringTypeEngine gives for E and Y is recorded. The context
     * stores the result even when it is null.
     */
    @SuppressWarnings({"OverlyComplexMethod"})
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
      {
        EnumTypeDelta delta = null;
        
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Marking the pair visited before the comparison makes a repeat visit return the stored
        // result.
        if (context.wasVisited(identityPair))
          {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
          }
        else
          {
            context.setVisited(identityPair);
            
            if (o == null)
              {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
              }
            else if (!typeId().equals(o.typeId()))
              {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
              }
            
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
              {
                // Only needed when neither the null branch nor the type branch created a delta.
                if (delta == null)
                  {
                    delta = new EnumTypeDelta();
                  }
                delta.setValueDelta(valueDelta);
              }
            
            context.setVisitedDetails(identityPair, delta);
          }
        
        return delta;
      }
  }
