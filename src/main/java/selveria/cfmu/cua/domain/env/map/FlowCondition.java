/*
 * Serves as the abstract base for the flow condition types named in its discriminator enum,
 * supplying shared entry points that wrap validation, equality and delta calls in fresh IEM
 * contexts. The base has no attributes, so its attribute validation, copy and delta steps
 * contribute nothing, and any two conditions are equal at this level. The validate method that
 * takes a context and a version is left abstract for concrete types.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class FlowCondition
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_map_FlowCondition";

    /**
     * Constant names are type ids, and discriminator maps an object to one of them by name.
     */
    public enum Discriminator
    {
        _env_map_HSPTFlowConditions,
        _env_map_TFlowCondition,
        _env_map_AFFlowCondition,
        _env_map_DCTFFlowCondition
    }
    public static Discriminator discriminator(FlowCondition value)
    {
        // Enum.valueOf needs an exact constant name and throws IllegalArgumentException otherwise;
        // a null value throws NullPointerException at the typeId call.
        return Discriminator.valueOf(value.typeId(FlowCondition.class));
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Ignores the invoker and answers with typeId().
        return typeId();
    }

    //////
    /// Core method overrides 

    public int hashCode()
    {
        // Always zero, which stays consistent with equals because any two conditions compare equal
        // at this level.
        int code = 0;

        return code;
    }

    public final boolean equals(Object obj)
    {
        // Objects that are not model objects are never equal; model objects are compared with
        // deepEquals under a fresh IEM equality context.
        if(obj instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)obj, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24,0,0});

    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context with the DEFAULT validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }       
            
    public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

    public final ClassTypeDelta delta(ModelObject obj)
    {
        // Starts a fresh IEM delta context; the cast expects the delta operation to return a
        // ClassTypeDelta or null.
        return (ClassTypeDelta)delta(obj, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject obj,
                              EqualsContext      context)
    {
        boolean equals = (this == obj);

        // Any other FlowCondition counts as equal, since the base has no attributes to compare.
        if (!equals && obj instanceof FlowCondition)
        {
            equals = true;
        }

        return equals;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion       version)
    {
        ClassTypeValidationError error = null;

        // The class doesn't belong to the supported version
        if(!isSupportedBy(version))
        {
            // The base isSupportedBy returns true for every version, so this error only arises
            // when a subclass overrides it.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate the attributes of this model object against the complex
        // (class) type engine
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Validate the constraints (EM elements) of this model object against
        // the EM
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext context,
            final NMVersion       version)
    {
        // The base has no attributes, so the result is always null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    protected void deepCopyAttributes(FlowCondition copy,
                                      CopyContext context)
    {
    }

    protected List<AttributeDelta> deltaAttributes(FlowCondition that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        return deltas;
    }

    // Base model object
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }   

    public static class Engine
        extends ClassEngine
    {
        /**
         * Registered as abstract, which is why create refuses to build an instance.
         */
        public static final FlowCondition.Engine instance = new FlowCondition.Engine(
            FlowCondition.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

        }

        @Override
        public FlowCondition create()
        {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.map.FlowCondition\\'");
        }
    }
}

// vim: et:ts=4:sts=4:sw=4
