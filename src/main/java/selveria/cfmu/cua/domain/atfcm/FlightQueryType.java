/*
 * Defines a closed set of eight query type values as a ModelEnum, with a singleton engine that
 * builds typed arrays of them. Every validate overload returns null for any constant, with or
 * without a context or version. The delta methods compare a constant with another model object
 * through a DeltaContext. Each compared pair is recorded there, so meeting the same pair again
 * returns the stored result.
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

public enum FlightQueryType implements ModelEnum
  {
    AS,
    AZ,
    AD,
    SP,
    DB,
    TV,
    AO,
    RG;

    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(role) passes on when the caller gives none; the one-argument context
     * form returns null directly and does not use it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine
      {
        public static final Engine instance = new Engine();

        private Engine()
        {
            // Hands the enum class to EnumEngine; createArray below supplies arrays typed as
            // FlightQueryType[] of the requested length.
            super(FlightQueryType.class);
        }

        @Override
        public FlightQueryType[] createArray(int length) { return new FlightQueryType[length]; }
      }

    public static final String TYPE_ID = "_atfcm_FlightQueryType";

    public String typeId() { return TYPE_ID; }

    /**
     * A constant is its own delta identity, so the IdentityPair in delta is keyed on the constant
     * object itself.
     */
    public Object deltaId() { return this; }

    public boolean isSupportedBy(NMVersion version)  { return true; }

    public EnumTypeValidationError validate(String role)
      {
        return validate(role, CURRENT_VERSION);
      }

    public EnumTypeValidationError validate(String role, NMVersion version)
      {
        EnumTypeValidationError error = null;
        return error;
      }

    public EnumTypeValidationError validate(ValidateContext context) { return null; }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
      {
        EnumTypeValidationError error = null;
        return error;
      }

    /**
     * Starts a fresh IEM DeltaContext, so visited pairs from earlier calls are not shared.
     */
    public EnumTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
      {
        EnumTypeDelta delta = null;
        // The pair is marked visited before any comparison, and its result is stored at the end
        // even when null, so a second visit returns the same answer.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
          {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
          }
        else
          {
            context.setVisited(identityPair);

            if (o == null)
              {
                // A null other side becomes a null delta going from false here to true there; the
                // name comparison below still runs, with a null string for the other side.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
              }
            else if (!this.typeId().equals(o.typeId()))
              {
                // Reached only when o is non-null and reports another type id; the name comparison
                // below then adds to this same delta object.
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
              }
            String oValue = o == null ? null : o.toString();
            // Compares constant names as strings: AS against AZ passes "AS" and "AZ". A new delta
            // is created here only when the string engine returns one and none exists yet.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
              {
                if (delta == null)
                  {
                    delta  = new EnumTypeDelta();
                  }
                delta.setValueDelta(valueDelta);
              }

            context.setVisitedDetails(identityPair, delta);
          }
        return delta;
      }
  }
