/*
 * Wraps one array of IfpsErrorGroup values as a model class and hands every per-value operation to
 * the AttributeEngine held by the nested Engine singleton. That engine is built in initialise from
 * an array engine whose elements go through IfpsErrorGroup's class engine, and equality,
 * validation, copying and deltas all pass the caller's context to it. The convenience overloads
 * supply an IEM context and, for validation, a fixed default version. A delta policy found in the
 * context can exclude the value or choose how it is compared.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class IfpsErrorGroupArrayUpdate
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String /*@ non_null */TYPE_ID = "_env_update_ut_IfpsErrorGroupArrayUpdate"; //$NON-NLS-1$

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * There is no superclass here, so the invoking class is ignored and the own type id is
     * returned.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Stores the array reference as given, and getValue returns that same reference, so later
     * changes made to the array are seen by this object.
     */
    public void setValue(IfpsErrorGroup[] _value)
    {
        this._value = _value;
    }

    public IfpsErrorGroup[] getValue()
    {
        return _value;
    }

    private IfpsErrorGroup[] _value;

    /**
     * Returns the same value for every instance, which stays consistent with equals whatever the
     * array holds, because objects that compare equal then share a hash code.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final and routed through deepEquals with a fresh IEM context, so plain Java equality matches
     * the model's deep comparison; anything that is not a ComplexModelObject, null included,
     * compares unequal.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o,
                new EqualsContext(
                    ExchangeModelType.IEM));
        else
            return false;
    }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a context of the IEM type with the default validation context and the given role,
     * then validates at the given version.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return this.validate(new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role), version);
    }

    public ClassTypeValidationError validate(/*@ non_null */ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(
                ExchangeModelType.IEM));
    }

    public IfpsErrorGroupArrayUpdate copy()
    {
        return deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        // Objects that are not identical are equal only if the other is of this class and the
        // attribute engine judges both arrays equal under the given context; the fields are passed
        // to it as they are, null arrays included.
        if (!equals)
            if (o instanceof IfpsErrorGroupArrayUpdate) {
                IfpsErrorGroupArrayUpdate that = (IfpsErrorGroupArrayUpdate) o;

                equals =
                    Engine.instance._value.deepEquals(this._value,
                        that._value, context);
            }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // visited check to break loops
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // Marked visited before validateClass runs, so a cycle through the array's elements
            // that returns here stops at wasVisited; the finished error is then stored as the
            // visited details.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // With isSupportedBy as defined in this class every version passes and this branch is
        // skipped; only a subclass that narrows isSupportedBy would get an unsupported-version
        // error here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError>
                    attributeValidationErrorList =
                    validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error and the array's attribute errors under this type id; the
        // element and keyed error inputs are null here.
        return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The attribute engine validates the array as a whole at the given version, and
        // AttributeEngine.add merges its result into the list that starts as null.
        errors =
            AttributeEngine.add(errors,
                Engine.instance._value.validate(_value, context, version));

        return errors;
    }

    public IfpsErrorGroupArrayUpdate deepCopy(CopyContext context)
    {
        IfpsErrorGroupArrayUpdate copy =
            new IfpsErrorGroupArrayUpdate();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(IfpsErrorGroupArrayUpdate copy,
                                      CopyContext context)
    {
        // The copy's array comes from the attribute engine with the same context and is cast back
        // to the element array type.
        copy._value =
            (IfpsErrorGroup[]) Engine.instance._value.deepCopy(this._value, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        // visited check to break loops
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((IfpsErrorGroupArrayUpdate) o, context);

                // A null list means the arrays show no difference, so delta stays null and null is
                // returned, with nothing cached for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IfpsErrorGroupArrayUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The context may hold a policy for this type id that decides whether the value attribute
        // is compared and how.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(
                TYPE_ID);

        // Without a policy, the value is compared with the engine's default algorithm.
        if (classPolicy == null)
            deltas =
                    AttributeEngine.add(deltas,
                        Engine.instance._value.delta(this._value,
                            that._value, context));
        else if (classPolicy.containsAttribute(Attributes.value)) {
            // A policy that lists the value attribute supplies its own algorithm for comparing the
            // arrays.
            TypeDeltaAlgorithm algorithm =
                classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas =
                    AttributeEngine.add(deltas,
                        Engine.instance._value.delta(this._value,
                            that._value, algorithm, context));
        }

        // A policy that does not list the value attribute leaves deltas null, so delta reports no
        // difference even when the arrays differ. For example, under such a policy two updates
        // holding different error groups produce a null delta.
        return deltas;
    }

    public enum Attributes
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
        return true;
    }

    public static class Engine
        extends ClassEngine
    {
        /**
         * Shared engine created once when Engine loads; its _value field stays null until
         * initialise has run.
         */
        public static final Engine instance =
            new Engine(IfpsErrorGroupArrayUpdate.class, false,
                false);
        /**
         * Engine for the value attribute; deepEquals, validation, copying and deltas of the outer
         * class dereference it directly, so initialise must have run before any of them.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // The affecting contexts and both contextual maps are left empty, so the one array
            // engine applies in every validation context with no context-specific presence rule.
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Array engine whose elements are handled by a ClassTypeEngine over IfpsErrorGroup's
            // engine instance.
            TypeEngine modelClassContextualEngine =
                new ArrayTypeEngine(null, null, false, false,
                    false, false,
                    new ClassTypeEngine(
                        IfpsErrorGroup.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                            modelClassContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _value =
                    new AttributeEngine<Attributes>(Attributes.value,
                        true, modelClassContextualEngine,
                        modelClassContextualEngines,
                        contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance whose array is still null.
         */
        public IfpsErrorGroupArrayUpdate create()
        {
            return new IfpsErrorGroupArrayUpdate();
        }
    }
}
