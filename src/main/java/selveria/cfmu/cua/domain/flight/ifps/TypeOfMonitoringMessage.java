/*
 * Holds one optional boolean attribute, newFlightsOnly, as a value plus a separate undefined flag.
 * Equality, validation, copying and delta computation for that attribute go through the shared
 * AttributeEngine held by the nested Engine singleton. The entry points that take no context
 * (equals, validate, delta, copy) build an IEM-typed context and forward to the versions that take
 * one, which do the work. Validation records each visited object, and delta each visited object
 * pair, in the context, so a revisit returns the stored result instead of recomputing it.
 * deltaAttributes turns an undefined value into null before comparing, so an absent value and a
 * set value are compared as different inputs.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TypeOfMonitoringMessage implements ModelClass
{
    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_flight_ifps_TypeOfMonitoringMessage";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores invokerClass, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private boolean _newFlightsOnly;

    /**
     * Starts true, so a freshly constructed instance has newFlightsOnly undefined and
     * getNewFlightsOnly throws until the setter runs.
     */
    private boolean _newFlightsOnlyNull = true;

    public void setNewFlightsOnly(boolean _newFlightsOnly)
    {
        this._newFlightsOnly = _newFlightsOnly;
        // Clearing the flag is what makes the value readable; assigning _newFlightsOnly alone
        // would leave the attribute reported as undefined.
        this._newFlightsOnlyNull = false;
    }

    public boolean getNewFlightsOnly()
    {
        if (_newFlightsOnlyNull)
        {
            // A primitive cannot be null, so an undefined value is signalled by this exception
            // rather than by returning false.
            throw new UndefinedPrimitiveFieldException("newFlightsOnly");
        }
        return _newFlightsOnly;
    }

    public void setNewFlightsOnlyNull()
    {
        // Only the flag changes: the old boolean stays stored, the getter and deltaAttributes
        // ignore it while the flag is set, and deepCopyAttributes still carries it into copies.
        this._newFlightsOnlyNull = true;
    }

    public boolean isNewFlightsOnlyNull()
    {
        return this._newFlightsOnlyNull;
    }

    public int hashCode()
    {
        // Every instance hashes to 0, so instances that deepEquals treats as equal always share a
        // hash code, whatever the attribute holds.
        int code = 0;
        return code;
    }

    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared, and null fails the instanceof test and
        // yields false; deepEquals then returns false for anything that is not a
        // TypeOfMonitoringMessage.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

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

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public TypeOfMonitoringMessage copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Shared singleton used by every instance for equality, validation and delta, built with
         * isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(TypeOfMonitoringMessage.class, false, false);

        public AttributeEngine<Attributes> _newFlightsOnly;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Runs super.initialise first, then builds the newFlightsOnly attribute engine with
         * BooleanTypeEngine as its default; the contextual engine map, the optionality map and the
         * affecting-context set are passed empty.
         */
        protected void initialise()
        {
            super.initialise();

            // newFlightsOnly
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _newFlightsOnly = new AttributeEngine<Attributes>(
                    Attributes.newFlightsOnly,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns an instance whose newFlightsOnly is still undefined.
         */
        public TypeOfMonitoringMessage create()
        {
            return new TypeOfMonitoringMessage();
        }
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits to true; otherwise only another TypeOfMonitoringMessage is
        // compared, with each side's value and null flag passed so the attribute engine sees
        // definedness as well as value.
        boolean equals = (this == o);
        if (!equals && (o instanceof TypeOfMonitoringMessage))
        {
            TypeOfMonitoringMessage that = (TypeOfMonitoringMessage)o;
            equals = Engine.instance._newFlightsOnly.deepEquals(
                    _newFlightsOnly, _newFlightsOnlyNull,
                    that._newFlightsOnly, that._newFlightsOnlyNull, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A context that has already seen this object returns the details stored for it, so a
        // shared context never validates the same instance twice.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a re-entry for this object during
            // validation takes the cached branch; the result, null included, is stored afterwards.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so no unsupported-version
        // error is built here and only attribute errors reach ClassTypeEngine.add.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This type produces no element errors or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null and is replaced by whatever AttributeEngine.add returns.
        errors = AttributeEngine.add(errors, Engine.instance._newFlightsOnly.validate(
                _newFlightsOnly, _newFlightsOnlyNull, context, version));


        return errors;
    }

    public TypeOfMonitoringMessage deepCopy(CopyContext context)
    {
        TypeOfMonitoringMessage copy = new TypeOfMonitoringMessage();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TypeOfMonitoringMessage copy, CopyContext context)
    {
        // The value and the null flag are both copied, so an undefined attribute stays undefined
        // in the copy.
        copy._newFlightsOnly = _newFlightsOnly;
        copy._newFlightsOnlyNull = _newFlightsOnlyNull;
    }


    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, o) pair, so the same object compared against different
        // targets gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null target yields a null delta with left FALSE, since this side exists, and right
            // TRUE, since the other side is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type ids end the comparison with only a type-id delta; the attributes
                // are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids match; when no attribute differs the
                // list stays null, so delta stays null and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TypeOfMonitoringMessage)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored; a null result leaves the pair marked visited with
            // no details recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TypeOfMonitoringMessage that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no delta policy registered for this type, newFlightsOnly is compared with the
        // engine's default. With a policy, the attribute is compared using the policy's algorithm
        // only if the policy lists it; otherwise it is skipped and deltas stays null.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TypeOfMonitoringMessage.TYPE_ID);
        if (classPolicy == null)
        {
            // Undefined values become null before comparison; for example, this side undefined and
            // that side set to true compares null with Boolean.TRUE.
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._newFlightsOnly.delta(
                            _newFlightsOnlyNull ? null : _newFlightsOnly,
                            that._newFlightsOnlyNull ? null : that._newFlightsOnly,
                            context));
        }
        else if (classPolicy.containsAttribute(Attributes.newFlightsOnly))
        {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newFlightsOnly);
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._newFlightsOnly.delta(
                            _newFlightsOnlyNull ? null : _newFlightsOnly,
                            that._newFlightsOnlyNull ? null : that._newFlightsOnly,
                            algorithm,
                            context));
        }


        return deltas;
    }


    /**
     * The single constant keys the attribute engine and the delta-policy lookups for
     * newFlightsOnly.
     */
    public static enum Attributes implements Versioned
    {
        newFlightsOnly,;

        /**
         * Every attribute is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
}
