/*
 * Wraps a single optional AreaFlag value and implements equality, validation, deep copy and delta
 * computation for it, handing the attribute's work to the AttributeEngine held by the singleton
 * Engine.instance. The value's engine wraps an EnumTypeEngine over AreaFlag.Engine.instance, so
 * the value is copied and compared through enum handling rather than class handling. Validation
 * and delta walks register this object, or the pair being compared, in the supplied context first
 * and reuse stored results when it comes up again. The overloads without a context create an IEM
 * one, and those without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AreaFlag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AreaFlagUpdate
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * delta uses this key to detect a type mismatch, and deltaAttributes uses it to look up a
     * ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_env_update_AreaFlagUpdate";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Object identity serves as the delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * The value is null until setValue runs, and a null is handed unchanged to the attribute
     * engine in every operation.
     */
    private AreaFlag _value;

    public void setValue(AreaFlag _value)
    {
        this._value = _value;
    }

    public AreaFlag getValue()
    {
        return _value;
    }

    @Override
    public int hashCode()
    {
        // The result is 0 for all instances, so equal objects always share a hash code.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Arguments that are not a ComplexModelObject, null included, are never equal; each call
        // creates a new IEM EqualsContext.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is applied by the overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role,
                        CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        // The role is placed in an IEM ValidateContext with the DEFAULT validation context before
        // the visited-tracking overload runs.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context,
                        CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o,
                     new DeltaContext(ExchangeModelType.IEM));
    }

    public AreaFlagUpdate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // The same reference is equal at once, and a different class stays false; otherwise the
        // single value is compared by its engine.
        boolean equals = this == o;

        if (!equals  && o instanceof AreaFlagUpdate)
        {
            AreaFlagUpdate that = (AreaFlagUpdate)o;

            equals = Engine.instance._value.deepEquals(this._value, that._value, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A second visit within one context returns the stored result, so a shared reference is
        // validated once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object before validateClass means a nested path back to it hits the
            // cached branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context,
                                  version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version, so no unsupported-version error is created
        // here.
        boolean supportedVersion = isSupportedBy(version);

        if (!supportedVersion)
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList;

        attributeValidationErrorList = validateAttributes(context,
                                                          version);

        // This class contributes no element or named errors, so ClassTypeEngine.add gets null for
        // both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // The list stays null unless the value's engine reports an error, which
        // AttributeEngine.add then merges in.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));

        return errors;
    }

    public AreaFlagUpdate deepCopy(CopyContext context)
    {
        AreaFlagUpdate copy = new AreaFlagUpdate();

        deepCopyAttributes(copy,
                           context);

        return copy;
    }

    protected void deepCopyAttributes(AreaFlagUpdate copy,
                                      CopyContext context)
    {
        // The cast to AreaFlag matches the EnumTypeEngine over AreaFlag set up in
        // Engine.initialise.
        copy._value = (AreaFlag)Engine.instance._value.deepCopy(this._value, context);
    }

    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The (this, o) pair keys the visited bookkeeping for this DeltaContext.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // When the other side is null, only a null-delta is produced, with left FALSE for
                // this object and right TRUE for the argument.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Mismatched type ids give a delta that carries both ids, with no attribute
                // comparison.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids matched, so the cast holds. A null list means the values did not
                // differ, delta stays null, and nothing is cached for the pair.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AreaFlagUpdate)o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AreaFlagUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy for TYPE_ID the value is always compared with the default algorithm. With
        // a policy, it is compared only if the policy lists Attributes.value, using the policy's
        // algorithm, so a policy without value returns a null list and no delta even when the
        // values differ.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.value))
            {
                @SuppressWarnings("unchecked")
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);

                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * This is the single attribute key, and it is supported for every version.
     */
    public static enum Attributes
        implements Versioned
    {
        value;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true; // if present always supported (attribute level and up)
    }


    /**
     * AreaFlagUpdate's methods reach the value engine through the singleton instance.
     */
    public static class Engine
        extends ClassEngine
    {
        public static final Engine instance = new Engine(AreaFlagUpdate.class, false, false);

        /**
         * The field is assigned in initialise, not in the constructor.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Superclass set-up runs first, and the value engine is built after it.
            super.initialise();

            // This empty set is handed to the value's AttributeEngine.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            // The default engine is an enum engine over AreaFlag rather than a class engine,
            // matching the enum-typed field.
            defaultEngine =
                    new EnumTypeEngine(AreaFlag.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _value =
                    new AttributeEngine<Attributes>(
                            Attributes.value,
                            true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public AreaFlagUpdate create()
        {
            // Returns a fresh instance whose value is null.
            return new AreaFlagUpdate();
        }

    }

}
