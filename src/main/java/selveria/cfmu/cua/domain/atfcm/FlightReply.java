/*
 * Abstract base for the flight reply types named in Discriminator, holding no exchange-model
 * attributes of its own. The public validate overloads all funnel into the abstract
 * validate(context, version). When the caller omits them, CURRENT_VERSION and an IEM context with
 * the default validation context are filled in. equals routes through deepEquals, and the nested
 * Engine registers the class as abstract so create refuses to build it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class FlightReply
  implements ModelClass
  {
    private static final long serialVersionUID = 1L;

    public static enum Discriminator
      {
        _atfcm_AcFlightReply,
        _atfcm_AdFlightReply,
        _atfcm_SpFlightReply,
        _atfcm_MkFlightReply,
        _atfcm_AllFlightReply,
        _atfcm_DbFlightReply,
        _atfcm_AsFlightReply,
        _atfcm_AfFlightReply,
        _atfcm_AzFlightReply,
        _atfcm_AoFlightReply,
        _atfcm_TvFlightReply,
        _atfcm_RgFlightReply
      }

    public static  Discriminator discriminator(FlightReply value)
    {
        // Matches the reply's type id to a constant by exact name through Enum.valueOf. That call
        // throws IllegalArgumentException when the id matches no constant, and a null value fails
        // with NullPointerException.
        return Discriminator.valueOf(value.typeId(FlightReply.class));
    }

    public static enum DOMTypeId
    {
        AC,
        AD,
        AF,
        AL,
        AO,
        AS,
        AZ,
        DB,
        MK,
        RG,
        SP,
        TV
    }

    /**
     * Plain mutable field that deepEquals, hashCode and the attribute hooks in this class do not
     * read.
     */
    private DOMTypeId domTypeId;

    public void setDOMTypeId(DOMTypeId domTypeId) {
      this.domTypeId = domTypeId;
    }

    public DOMTypeId getDOMTypeId() {
      return domTypeId;
    }

    public static final String TYPE_ID = "_atfcm_FlightReply";
    public String typeId() { return TYPE_ID; }

    public Object deltaId() { return this; }

    /**
     * Ignores the invoker class, so discriminator receives the same id as typeId().
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * A constant hash stays consistent with deepEquals, which treats any two FlightReply objects
     * as equal at this level.
     */
    public int hashCode()
      {
        int code = 0;
        return code;
      }

    /**
     * Objects that are not ComplexModelObject are never equal; the rest are compared with a fresh
     * IEM EqualsContext per call.
     */
    public final boolean equals(Object o)
      {
        if (o instanceof ComplexModelObject)
          {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
          }
        else
          {
            return false;
          }
      }

    /**
     * Default version used by validate(role) and validate(context) when none is passed.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
      {
        return validate(role, CURRENT_VERSION);
      }

    public final ClassTypeValidationError validate(String role, NMVersion version)
      {
        // Builds an IEM context with the default validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
      }

    public ClassTypeValidationError validate(ValidateContext context)
      {
        return validate(context, CURRENT_VERSION);
      }

    /**
     * Each concrete subclass supplies this; every other validate overload here ends in it.
     */
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    public final ClassTypeDelta delta(ModelObject o)
      {
        return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
      }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
      {
        // With no attributes declared here, being the same object or any other FlightReply is
        // enough to count as equal.
        boolean equals = this == o;
        if (!equals && o instanceof FlightReply)
          {
            equals = true;
          }
        return equals;
      }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
      {
        ClassTypeValidationError error = null;
        // Records the requested version, formatted through version.format(3), as unsupported; the
        // check goes through the overridable isSupportedBy.
        if (!isSupportedBy(version))
          {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
          }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the type id, any version error and the attribute errors into one result; the
        // element and validation-error arguments are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
      {
        List<AttributeValidationError> errors = null;
        return errors;
      }

    protected void deepCopyAttributes(FlightReply copy, CopyContext context)
      {
      }

    /**
     * Returns null because this level has no attributes to compare.
     */
    protected List<AttributeDelta> deltaAttributes(FlightReply that, DeltaContext context)
      {
        List<AttributeDelta> deltas = null;
        return deltas;
      }

    public boolean isSupportedBy(NMVersion version)  { return true; }

    public static class Engine extends ClassEngine
      {
        public static final Engine instance = new Engine(FlightReply.class, true, false);

        /**
         * Protected so that engines of subclasses can pass their own class and abstract and final
         * flags.
         */
        @SuppressWarnings("unchecked")
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
          {
            super((Class)type, isAbstract, isFinal);
          }

        protected void initialise()
          {
            super.initialise();
          }

        public  FlightReply create()
        {
          // Throws on every call, matching the isAbstract flag given to this engine.
          throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.FlightReply\\'");
        }
      }
  }
