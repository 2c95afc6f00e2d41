/*
 * Abstract base for the AdpIdAdpList model types, with the same shape as AdpId but its own type
 * ids. It provides type-id lookup, equality that routes through deepEquals, validation overloads
 * that fall back to version 24.0.0, and attribute hooks that contribute nothing at this level.
 * Concrete subclasses implement validate(context, version) and may build on validateClass. The
 * nested Engine marks the type abstract and refuses to create it.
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

/**
 * Abstract class - cannot be instantiated directly
 */
public abstract class AdpIdAdpList
    implements ModelClass
{
    // Discriminator

    private DOMTypeId domTypeId;

    /**
     * valueOf accepts only these exact names. A subclass whose type id is not listed makes
     * discriminator throw IllegalArgumentException.
     */
    public enum Discriminator
    {
            _atfcm_AdpIdDailyAdpList,
            _atfcm_AdpIdMasterAdpList
    }

    /**
     * The type id is taken from the AdpIdAdpList point of view and turned into the matching
     * constant.
     */
    public static Discriminator discriminator(AdpIdAdpList value)
    {
        return Discriminator.valueOf(value.typeId(AdpIdAdpList.class));
    }

    /**
     * The DOM type id is a stored property only. Equality, hashing, copying and diffing in this
     * class never consult it.
     */
    public enum DOMTypeId
    {
            D,
            M
    }

    public void setDOMTypeId(DOMTypeId domTypeId)
    {
        this.domTypeId = domTypeId;
    }

    public DOMTypeId getDOMTypeId()
    {
        return domTypeId;
    }

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_AdpIdAdpList";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is disregarded. typeId() is virtual, so a subclass's own id comes back.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Returning 0 for every instance keeps hashing consistent with equals, whatever deepEquals
     * decides.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject instances can be equal, and they are compared in an IEM context. The
     * method is final, so equality is refined only through deepEquals.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * This is the default version for validate(role) and validate(context).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    /**
     * A fresh IEM delta context is created for each call, and the two-argument delta result is
     * cast to ClassTypeDelta.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The same object, or any other AdpIdAdpList, is equal here, because this level has no fields
     * to compare.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals)
        {
            if (o instanceof AdpIdAdpList)
            {
                return true;
            }
        }
        return equals;
    }

    /**
     * A ClassTypeValidationError is created only when isSupportedBy fails for the version. It
     * always succeeds here, so error stays null unless a subclass overrides the check. The
     * attribute list, element errors and error map are all null at this level.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> ValidationErrors = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, ValidationErrors);

    }

    /**
     * Being private and static, this method is not overridden by subclasses; it reports no
     * attribute errors by returning null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    protected void deepCopyAttributes(AdpIdAdpList copy, CopyContext context)
    {
    }

    /**
     * null stands for no differing attributes.
     */
    protected List<AttributeDelta> deltaAttributes(AdpIdAdpList that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        return deltas;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends ClassEngine
    {

        public static final Engine instance = new Engine(AdpIdAdpList.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
        }

        /**
         * Because the type is abstract, create always fails with an EngineException.
         */
        @Override
        public AdpIdAdpList create()
        {
            throw new EngineException(
                "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AdpIdAdpList\\'");
        }
    }

}
