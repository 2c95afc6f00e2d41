/*
 * Abstract root of the logging predicate values, supplying the defaults that concrete subclasses
 * extend by calling super first. The convenience validate and delta overloads build IEM contexts,
 * fill in a fixed current version when none is given, and delegate to validate(context, version)
 * or delta(o, context), which subclasses must provide. equals is final and routes into deepEquals
 * with a fresh EqualsContext; at this level, any two LoggingPredicateValue objects count as equal
 * and all of them hash to zero.
 */
package selveria.cfmu.cua.domain.logging;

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

public abstract class LoggingPredicateValue
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_logging_LoggingPredicateValue";


    /**
     * Constant names must equal the subclasses' TYPE_ID strings, because discriminator() maps ids
     * to constants with valueOf; an id with no matching name makes valueOf throw
     * IllegalArgumentException.
     */
    public enum Discriminator
    {
         _logging_LoggingPredicateEnumValue
        ,_logging_LoggingPredicateBooleanValue
        ,_logging_LoggingPredicateIntValue
        ,_logging_LoggingPredicateStringValue
        ,_logging_LoggingPredicateRawValue
        ,_logging_LoggingPredicateDateTimeValue
        ,_logging_LoggingPredicateRealValue
    }

    public static Discriminator discriminator(LoggingPredicateValue  value)
    {
        // Passing LoggingPredicateValue.class lets a subclass's typeId(Class) return its own id;
        // for example, a string value yields Discriminator._logging_LoggingPredicateStringValue.
        return Discriminator.valueOf(value.typeId(LoggingPredicateValue.class));
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // The invoker is ignored and the call goes to the virtual typeId(), so a subclass that
        // does not override this method still reports its own id.
        return typeId();
    }

    // Hashcode:

    @Override
    public int hashCode()
    {
        // Zero for every instance, which matches base equality where all instances are equal.
        int code = 0;
        return code;
    }
    // Equality:

    @Override
    public final boolean equals(final Object o)
    {
        // Null and objects that are not ComplexModelObject are never equal, because they fail the
        // instanceof test.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }
    
    /**
     * The default version used by the overloads that take no NMVersion.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    // Validation:

    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    } 

    @Override
    public final ClassTypeValidationError validate(final String role, NMVersion version)
    {
        // The context pairs the caller's role with ValidationContext.DEFAULT.
        return validate(new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
                version);
 
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(final ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        // The cast requires the subclass's delta(o, context) to return a ClassTypeDelta, or null.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * An abstract base has no attributes of its own, so any instance of it counts as equal here.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Null fails the instanceof test and so is never equal here.
        boolean equals = this == o;
        if (!equals)
            if( o instanceof LoggingPredicateValue )
                equals =true;
        return equals;
    }

    /**
     * Called by validate() to check the object itself; here only the version support is checked.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy is always true at this level, so this error appears only if a subclass
        // overrides that method.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version)
    {
        // The base has no attributes, so its list is always null.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    // Copy:

    protected void deepCopyAttributes(final LoggingPredicateValue copy, final CopyContext context)
    {
    }

    // Delta:

    /**
     * Hook for concrete subclasses to collect their attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(
        final LoggingPredicateValue that,
        final DeltaContext context)
    {
        // A null result means no differences; subclasses start from this value and add to it with
        // AttributeEngine.add.
        final List<AttributeDelta> deltas = null;
        return deltas;
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends ClassEngine
    {
        // Singleton instance:

        public static final Engine instance = new Engine(LoggingPredicateValue.class, true, false);

        // Construction:

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The raw cast passes the class object to ClassEngine's constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
        }

        @Override
        public LoggingPredicateValue create()
        {
            // This always throws, so only concrete subclass engines can create objects.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.logging.LoggingPredicateValue\\'");
        }
    }
}
