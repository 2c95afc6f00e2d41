/*
 * Holds three optional BooleanUpdate attributes (general, targetTakeOff, targetTimeOver) and
 * implements equality, validation, deep copy and delta computation on them. Each operation hands
 * the per-attribute work to the matching AttributeEngine held by the singleton Engine.instance,
 * always in the order general, targetTakeOff, targetTimeOver. Validation and delta walks record
 * the object, or the pair being compared, in the supplied context before descending, so a repeat
 * visit within one context reuses the recorded result. The overloads without a context build a
 * fresh IEM context, and those without a version use CURRENT_VERSION.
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

public class ApiOriginatorUpdate
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * delta compares this id with the other object's typeId() to detect a class mismatch, and
     * deltaAttributes uses it as the key when looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_env_update_ApiOriginatorUpdate";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returning the object itself makes delta identity the same as object identity, not attribute
     * equality.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * No field is initialised, so a new instance holds null in all three attributes until a setter
     * runs; nulls are passed unchanged to the attribute engines in every operation.
     */
    private BooleanUpdate _general;

    public void setGeneral(BooleanUpdate _general)
    {
        this._general = _general;
    }

    public BooleanUpdate getGeneral()
    {
        return _general;
    }

    private BooleanUpdate _targetTakeOff;

    public void setTargetTakeOff(BooleanUpdate _targetTakeOff)
    {
        this._targetTakeOff = _targetTakeOff;
    }

    public BooleanUpdate getTargetTakeOff()
    {
        return _targetTakeOff;
    }

    private BooleanUpdate _targetTimeOver;

    public void setTargetTimeOver(BooleanUpdate _targetTimeOver)
    {
        this._targetTimeOver = _targetTimeOver;
    }

    public BooleanUpdate getTargetTimeOver()
    {
        return _targetTimeOver;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns 0, so any two objects that deepEquals reports equal also share a
        // hash code.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared, and anything else, including null,
        // yields false; each call builds a new IEM EqualsContext.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is the default that validate(String) and validate(ValidateContext) pass on
     * when no version is given.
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
        // The role is wrapped in a context using the IEM model type and the DEFAULT validation
        // context, and then goes through the visited-tracking validate(ValidateContext,
        // NMVersion).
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

    public ApiOriginatorUpdate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // A reference to the same object is equal at once; an argument of another class leaves the
        // result false.
        boolean equals = this == o;

        if (!equals  && o instanceof ApiOriginatorUpdate)
        {
            ApiOriginatorUpdate that = (ApiOriginatorUpdate)o;

            // The && chain stops at the first attribute that differs, so once general mismatches,
            // targetTakeOff and targetTimeOver are not compared.
            equals = Engine.instance._general.deepEquals(this._general, that._general, context)
                    && Engine.instance._targetTakeOff.deepEquals(this._targetTakeOff, that._targetTakeOff, context)
                    && Engine.instance._targetTimeOver.deepEquals(this._targetTimeOver, that._targetTimeOver, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A context that has already seen this object returns the recorded result instead of
        // validating again, so a shared reference is validated once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so a nested validation that
            // reaches this same object takes the cached branch instead of recursing.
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

        // isSupportedBy returns true for every version, so error stays null and the result comes
        // from the attribute errors alone.
        boolean supportedVersion = isSupportedBy(version);

        if (!supportedVersion)
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList;

        attributeValidationErrorList = validateAttributes(context,
                                                          version);

        // This class has no element-level or named validation errors, so nulls go to
        // ClassTypeEngine.add alongside the class error and the attribute list.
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
        // The list starts as null. AttributeEngine.add takes the list built so far and one
        // attribute's result, and returns the list to keep.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._general.validate(this._general, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._targetTakeOff.validate(this._targetTakeOff, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._targetTimeOver.validate(this._targetTimeOver, context, version));

        return errors;
    }

    public ApiOriginatorUpdate deepCopy(CopyContext context)
    {
        // The empty instance is built first and then filled through deepCopyAttributes, which is
        // protected and can be overridden by a subclass.
        ApiOriginatorUpdate copy = new ApiOriginatorUpdate();

        deepCopyAttributes(copy,
                           context);

        return copy;
    }

    protected void deepCopyAttributes(ApiOriginatorUpdate copy,
                                      CopyContext context)
    {
        // Every attribute is copied by its own engine under the same CopyContext; the cast matches
        // the ClassTypeEngine built over BooleanUpdate.Engine in Engine.initialise.
        copy._general = (BooleanUpdate)Engine.instance._general.deepCopy(this._general, context);
        copy._targetTakeOff = (BooleanUpdate)Engine.instance._targetTakeOff.deepCopy(this._targetTakeOff, context);
        copy._targetTimeOver = (BooleanUpdate)Engine.instance._targetTimeOver.deepCopy(this._targetTimeOver, context);
    }

    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair (this, o) keys the visited bookkeeping, so the same two objects are compared
        // once per DeltaContext.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null argument gives only a null-delta, with left FALSE for this object and right
            // TRUE for the missing one; no attributes are compared.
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
                // Different type ids give only a type-id delta holding both identifiers, with this
                // class's TYPE_ID on the left; attributes are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds because the type ids matched. A null list means no attribute
                // differed, and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ApiOriginatorUpdate)o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details, so a pair with no difference is marked
            // visited but carries no stored delta.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ApiOriginatorUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // If a policy is registered for TYPE_ID, only the attributes it lists are compared, each
        // with the algorithm the policy gives. With no policy, all three are compared with the
        // engines' default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._general.delta(this._general, that._general, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._targetTakeOff.delta(this._targetTakeOff, that._targetTakeOff, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._targetTimeOver.delta(this._targetTimeOver, that._targetTimeOver, context));
        }
        else
        {
            // For example, a policy naming only targetTakeOff skips this block and the
            // targetTimeOver block, so changes to general or targetTimeOver produce no delta.
            if (classPolicy.containsAttribute(Attributes.general))
            {
                @SuppressWarnings("unchecked")
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.general);

                deltas = AttributeEngine.add(deltas, Engine.instance._general.delta(this._general, that._general, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.targetTakeOff))
            {
                @SuppressWarnings("unchecked")
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.targetTakeOff);

                deltas = AttributeEngine.add(deltas, Engine.instance._targetTakeOff.delta(this._targetTakeOff, that._targetTakeOff, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.targetTimeOver))
            {
                @SuppressWarnings("unchecked")
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.targetTimeOver);

                deltas = AttributeEngine.add(deltas, Engine.instance._targetTimeOver.delta(this._targetTimeOver, that._targetTimeOver, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * These constants are the attribute keys passed to AttributeEngine and ClassDeltaPolicy; each
     * one reports support for every version.
     */
    public static enum Attributes
        implements Versioned
    {
        general,
        targetTakeOff,
        targetTimeOver;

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
     * The instance methods of ApiOriginatorUpdate reach their attribute engines through the
     * singleton instance.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * The engine is built with isAbstract and isFinal false; its three attribute engine fields
         * are assigned in initialise, not in the constructor.
         */
        public static final Engine instance = new Engine(ApiOriginatorUpdate.class, false, false);

        public AttributeEngine<Attributes> _general;
        public AttributeEngine<Attributes> _targetTakeOff;
        public AttributeEngine<Attributes> _targetTimeOver;

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The raw Class cast lets the wildcard-typed argument pass to the ClassEngine
            // constructor.
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Superclass set-up runs first, before any attribute engine is built.
            super.initialise();

            // One set is shared by all three attribute engines, unlike the per-attribute maps
            // created below.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            defaultEngine =
                    new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _general =
                    new AttributeEngine<Attributes>(
                            Attributes.general,
                            true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Each attribute gets a fresh default engine and empty maps, so no two attributes
            // share contextual engines or optionality entries.
            defaultEngine =
                    new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _targetTakeOff =
                    new AttributeEngine<Attributes>(
                            Attributes.targetTakeOff,
                            true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine =
                    new ClassTypeEngine(BooleanUpdate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _targetTimeOver =
                    new AttributeEngine<Attributes>(
                            Attributes.targetTimeOver,
                            true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public ApiOriginatorUpdate create()
        {
            return new ApiOriginatorUpdate();
        }

    }

}
