/*
 * Models a logging predicate value that carries a single string and layers that one attribute onto
 * the equality, validation, copy and delta logic of its abstract base. Each operation first runs
 * the superclass step and then handles _value through the attribute engine held by the nested
 * Engine singleton. That engine is assigned in initialise(), so these calls rely on initialise()
 * having run. Validation results are cached per object in the context, and deltas per object pair,
 * so repeated or cyclic visits return the stored result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoggingPredicateStringValue
    extends LoggingPredicateValue
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key for looking up a ClassDeltaPolicy; it also matches
     * a Discriminator constant name in the base class, which lets discriminator() resolve this
     * type.
     */
    public static final String TYPE_ID = "_logging_LoggingPredicateStringValue";
    private String _value;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity, so identity rather than content picks
        // out this object.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Both branches end up with this class's id, because super.typeId(invokerClass) calls the
        // overridden typeId(); for example, discriminator() passes LoggingPredicateValue.class and
        // receives "_logging_LoggingPredicateStringValue".
        if (invokerClass != LoggingPredicateStringValue.class
        &&  invokerClass != LoggingPredicateStringValue.class.getSuperclass())
        {
            return super.typeId(invokerClass);
        }
        else
        {
            return TYPE_ID;
        }
    }

    public void setValue(final String value)
    {
        _value = value;
    }
    
    public String getValue()
    {
        return _value;
    }

    // Hashcode:

    @Override
    public int hashCode()
    {
        // _value is not mixed in, so every instance hashes to the base's zero; this stays
        // consistent with deepEquals, since equal objects always share the same hash.
        int code = super.hashCode();
        return code;
    }

    // Equality:

    @Override
    public LoggingPredicateStringValue copy()
    {
        // A fresh IEM CopyContext is used, so no copy state is shared with other copy operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            // The base accepts any LoggingPredicateValue, so the instanceof test narrows the match
            // to this type before the strings are compared through the attribute engine using the
            // caller's context.
            if (super.deepEquals(o, context) && o instanceof LoggingPredicateStringValue)
            {
                final LoggingPredicateStringValue that = (LoggingPredicateStringValue) o;
                equals =  Engine.instance._value.deepEquals(_value, that._value, context);
            }
        }
        return equals;
    }

    // Validation:

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A revisit returns the stored result, which may be null, without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before it is validated, so a re-entrant call during
            // validation takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) 
    {
        // The base adds only a version-support error; the attribute errors are then merged under
        // this type's id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts out null, and AttributeEngine.add folds in whatever the string engine
        // reports for _value.
        errors = AttributeEngine.add(errors,
        Engine.instance._value.validate(_value, context, version));
        return errors;
    }

    // Copy:

    @Override
    public LoggingPredicateStringValue deepCopy(final CopyContext context)
    {
        // The base deepCopyAttributes copies nothing, so all of the copied state comes from the
        // attribute step below.
        final LoggingPredicateStringValue copy = new LoggingPredicateStringValue();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final LoggingPredicateStringValue copy, final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The cast relies on the string engine returning a String copy.
        copy._value = (String) Engine.instance._value.deepCopy(_value, context);
    }

    // Delta:

    @Override
    @SuppressWarnings({"cast", "unchecked"})
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The cache key is the pair (this, o), so comparing this object against a different object
        // is cached separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other side gives a delta that records only null-ness: left false (this
            // exists) and right true (the other is null).
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the two ids are recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Because typeId matched, o can be cast. A null list means no attribute differs,
                // so the delta stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((LoggingPredicateStringValue) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Equal pairs are marked visited but get no stored delta.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            final LoggingPredicateStringValue that,
            final DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID, value is always compared using the default algorithm. With a
        // policy, value is compared only if the policy lists Attributes.value, and then with the
        // algorithm it names; otherwise value is skipped.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
            Engine.instance._value.delta(_value, that._value, context));
        }
        else if (classPolicy.containsAttribute(Attributes.value))
        {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas,
            Engine.instance._value.delta(_value, that._value, algorithm, context));
        }
        return deltas;
    }

    /**
     * Attribute enumeration class.
     */
    public enum Attributes
    implements Versioned
    {
        /**
         * The single attribute key; it is used both to build the _value engine and to query the
         * delta policy.
         */
        value;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // The attribute is accepted for every NMVersion.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * A per-class singleton that holds the attribute engine used by every instance method above;
     * it is registered as neither abstract nor final.
     */
    public static class Engine
	extends selveria.cfmu.cua.domain.logging.LoggingPredicateValue.Engine
    {
        // Singleton instance:

        public static final Engine instance = new Engine(
			LoggingPredicateStringValue.class,
			false,
			false);

        // Attribute engines:

        public AttributeEngine<Attributes> _value;

        // Construction:

        protected Engine(
			final Class<?> type,
			final boolean isAbstract,
			final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        @Override
        protected void initialise()
        {
            super.initialise();

            Set<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            affectingContexts = new HashSet<ValidationContext>();
            // The contextual maps stay empty, so this default string engine applies in every
            // validation context.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(
			Attributes.value,
			true,
			defaultEngine,
			contextualEngines,
			contextualOptionality,
			affectingContexts);
        }

        @Override
        public LoggingPredicateStringValue create()
        {
            // The new instance's _value is null until setValue is called.
            return new LoggingPredicateStringValue();
        }
    }
}
