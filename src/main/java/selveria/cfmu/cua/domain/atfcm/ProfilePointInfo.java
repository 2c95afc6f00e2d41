/*
 * Abstract base for profile-point info objects. It holds only a DOMTypeId and supplies the public
 * entry points equals, validate and delta, which build an IEM context and dispatch to the
 * overridden deepEquals, validate and delta of the concrete subclass. Its deepEquals,
 * validateClass, deepCopyAttributes and deltaAttributes are the base steps that subclasses call
 * before handling their own attributes. Discriminator turns the type id a subclass reports to this
 * class into an enum constant.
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

public abstract class ProfilePointInfo implements ModelClass
{
    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "_atfcm_ProfilePointInfo";

	public enum Discriminator
	{
    	_atfcm_ProfilePointPointInfo,
    	_atfcm_ProfilePointGeoInfo
	}

	/**
	 * valueOf throws IllegalArgumentException for an id with no matching constant, such as this
	 * class's own TYPE_ID, and a null value throws NullPointerException.
	 */
	public static Discriminator discriminator(ProfilePointInfo value)
	{
		return Discriminator.valueOf(value.typeId(ProfilePointInfo.class));
	}

    public enum DOMTypeId
    {
        G,
        P
    }

    /**
     * Not compared by deepEquals, not copied by deepCopyAttributes and not diffed by
     * deltaAttributes in this class.
     */
    private DOMTypeId domTypeId;

    public void setDOMTypeId(DOMTypeId value) { domTypeId = value; }

    public DOMTypeId getDOMTypeId() { return domTypeId; }

    public String typeId() { return TYPE_ID; }

    public Object deltaId() { return this; }

    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * A constant hash keeps hashCode consistent with equals for every subclass, at the cost of all
     * instances colliding.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final so every subclass compares through deepEquals with a fresh IEM EqualsContext; null or
     * a non-ComplexModelObject gives false.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
           return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Version 24.0.0, used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a context for the default validation context with the given role, then dispatches to
     * the subclass's validate.
     */
    public final ClassTypeValidationError validate(String role, NMVersion nmVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        nmVersion);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion);

    /**
     * A fresh IEM DeltaContext per call; the result is null when nothing differs.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Any two ProfilePointInfo objects are equal at this level; subclasses add their attribute
     * checks after this returns true.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof ProfilePointInfo)
        {
            equals = true;
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true here, so this error appears only when a subclass overrides
        // it; the version is formatted with three components.
        if (!isSupportedBy(nmVersion))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(nmVersion.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * No attributes at this level, so this always yields null; subclass attributes are validated
     * by the subclass's own validateClass.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    protected void deepCopyAttributes(ProfilePointInfo copy, CopyContext context)
    {
    }

    protected List<AttributeDelta> deltaAttributes(ProfilePointInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        return deltas;
    }

    public boolean isSupportedBy(NMVersion nmVersion)
    {
        return true;
    }

    /**
     * Registered as abstract, and create always throws, so instances come from the subclass
     * engines only.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(ProfilePointInfo.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public ProfilePointInfo create()
        {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.ProfilePointInfo\\'");
        }
    }
}
