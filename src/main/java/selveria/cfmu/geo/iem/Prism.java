/*
 * Holds a flight-level vertical range and a polygon base, and sends all per-attribute work
 * (equality, validation, deep copy and delta) through the singleton Engine, whose two
 * AttributeEngine fields are built in initialise. The overloads of validate, delta, copy and
 * equals that take no context build a fresh IEM context and hand off to the forms that take one;
 * validation without a version uses 24.0.0. Validation and delta record each object or object pair
 * they visit in the context and return the stored result on a revisit, so shared or cyclic graphs
 * are not walked again. The engine makes vertical range non-null in three evita validation
 * contexts, while base gets its own engine for each of those contexts and no presence rule.
 */
package selveria.cfmu.geo.iem;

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
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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

public class Prism implements ModelClass
{

    private static final long serialVersionUID = 1L;

    public enum Discriminator
    {
        geo_Prism, evita_Prism
    }

    /**
     * For a Prism this always yields geo_Prism, because typeId(Class) falls through to typeId(),
     * which returns TYPE_ID; valueOf throws IllegalArgumentException if the returned id matches
     * neither constant.
     */
    public static Discriminator discriminator(Prism value)
    {
        return Discriminator.valueOf(value.typeId(Prism.class));
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct but equal prisms are still
     * distinct delta subjects.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public static final String TYPE_ID = "geo_Prism";

    public enum Attributes implements Versioned
    {
        verticalRange, base;

        /**
         * Every attribute is reported as supported by any version, so no version filters out
         * verticalRange or base.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Because this is true for every version, the unsupported-version branch in validateClass is
     * never taken for Prism.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Setters do no null check; whether a null range is acceptable is decided by the attribute
     * engine during validation.
     */
    private FlightLevelRange _verticalRange;

    public void setVerticalRange(FlightLevelRange _verticalRange)
    {
        this._verticalRange = _verticalRange;
    }

    public FlightLevelRange getVerticalRange()
    {
        return _verticalRange;
    }

    private Polygon _base;

    public void setBase(Polygon _base)
    {
        this._base = _base;
    }

    public Polygon getBase()
    {
        return _base;
    }

    /**
     * Returns the constant 0 for every instance, so any two objects that deepEquals finds equal
     * hash alike, whatever their mutable fields hold.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Any object that is not a ComplexModelObject, including null, is unequal; a fresh IEM
        // EqualsContext is created for each top-level comparison.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals(
                (ComplexModelObject) o,
                new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Default version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(
            role,
            CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(
        String role,
        NMVersion version)
    {
        // Wraps the role in a context with ValidationContext.DEFAULT, so the evita-specific rules
        // set up in Engine.initialise do not take part here.
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
            version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(
            context,
            CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(
            o,
            new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Prism copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // Identity short-circuits the comparison; otherwise only another Prism can be equal, so a
        // non-Prism ComplexModelObject gives false.
        boolean equals = (this == o);
        if (!equals && o instanceof Prism)
        {
            Prism that = (Prism) o;
            // Vertical range is compared first and && skips the base comparison when the ranges
            // already differ; the shared context goes to both attribute comparisons.
            equals = Engine.instance._verticalRange.deepEquals(
                this._verticalRange,
                that._verticalRange,
                context) && Engine.instance._base.deepEquals(
                this._base,
                that._base,
                context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeated visit returns whatever details the context already holds for this object
        // instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validateClass runs means a re-entry during its own
            // validation takes the branch above instead of recursing without end.
            context.setVisited(this);
            error = validateClass(
                context,
                version);
            context.setVisitedDetails(
                this,
                error);
        }
        return error;

    }

    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // The version is formatted with three components, e.g. 24.0.0 for CURRENT_VERSION.
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context,
            version);

        // Prism contributes no element-level or extra validation errors, so these stay null when
        // passed to ClassTypeEngine.add.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the class-level error (null unless the version is unsupported) with any
        // attribute errors into the single result for this type id.
        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts null, and each AttributeEngine.add call gets the list so far plus one
        // attribute result and returns the list carried into the next step.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
            errors,
            Engine.instance._verticalRange.validate(
                _verticalRange,
                context,
                version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(
            errors,
            Engine.instance._base.validate(
                _base,
                context,
                version));

        return errors;
    }

    @Override
    public Prism deepCopy(CopyContext context)
    {
        // The copy starts empty and has both attributes filled by deepCopyAttributes, which
        // subclasses can extend since it is protected.
        Prism copy = new Prism();
        deepCopyAttributes(
            copy,
            context);
        return copy;
    }

    protected void deepCopyAttributes(
        Prism copy,
        CopyContext context)
    {

        // Each attribute is copied by its engine with the same context, and the result is cast
        // back to the field type.
        copy._verticalRange = (FlightLevelRange) Engine.instance._verticalRange.deepCopy(
            this._verticalRange,
            context);
        copy._base = (Polygon) Engine.instance._base.deepCopy(
            this._base,
            context);
    }

    @Override
    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) keys the memo, so the same two objects compared again in one
        // DeltaContext reuse the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
            this,
            o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null right side gives a null-delta with left FALSE and right TRUE, recording that
            // this side is present and the other is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(
                o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Matching type ids are taken to mean o is a Prism, which the cast depends on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (Prism) o,
                    context);
                // A null list means no attribute differs, so delta stays null and "no difference"
                // is reported as null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored; a pair with no difference is marked visited but has
            // no details, so a revisit reads back whatever the context returns for it.
            if (delta != null)
            {
                context.setVisitedDetails(
                    identityPair,
                    delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
        Prism that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by this class's TYPE_ID; without one both attributes are
        // compared with their default algorithms.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._verticalRange.delta(
                    this._verticalRange,
                    that._verticalRange,
                    context));

            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                deltas,
                Engine.instance._base.delta(
                    this._base,
                    that._base,
                    context));

        }
        else
        {
            // With a policy, only attributes it contains are compared, each with its own
            // algorithm; e.g. a policy naming only base leaves vertical range differences out of
            // the delta.
            if (classPolicy.containsAttribute(Attributes.verticalRange))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalRange);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._verticalRange.delta(
                        this._verticalRange,
                        that._verticalRange,
                        algorithm,
                        context));
            }

            if (classPolicy.containsAttribute(Attributes.base))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.base);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
                    deltas,
                    Engine.instance._base.delta(
                        this._base,
                        that._base,
                        algorithm,
                        context));
            }

        }

        return deltas;
    }

    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
    {

        /**
         * Shared engine for the Prism class, registered as neither abstract nor final; every
         * instance method above reaches attribute engines through it.
         */
        public static final Engine instance = new Engine(
            Prism.class,
            false,
            false);

        /**
         * Set in initialise, and null until then; deepEquals, validate, copy and delta all
         * dereference it.
         */
        public AttributeEngine<Attributes> _verticalRange;

        public AttributeEngine<Attributes> _base;

        protected Engine(
            Class<?> type,
            boolean isAbstract,
            boolean isFinal)
        {
            super(
                type,
                isAbstract,
                isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass is initialised first, before either attribute engine is built.
            super.initialise();
            {
                // These three contexts are passed to both attribute engines as the contexts whose
                // per-context engine and presence rules apply.
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.CREATE_EVITA_ENTITY);
                affectingContexts.add(ValidationContext.CREATE_NESTED_EVITA_ENTITY);
                affectingContexts.add(ValidationContext.TRANSMIT_DRAFT_EVITA_ENTITY);

                {
                    // One engine instance, wrapping the FlightLevelRange class engine, serves as
                    // the default and as the engine in every contextual entry.
                    TypeEngine verticalRangeEngine = new ClassTypeEngine(
                        FlightLevelRange.Engine.instance);

                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> verticalRangeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> verticalRangeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                    verticalRangeContextualEngines.put(
                        ValidationContext.CREATE_EVITA_ENTITY,
                        verticalRangeEngine);
                    // CANNOT_BE_NULL is recorded for each of the three contexts, so vertical range
                    // is mandatory wherever a contextual rule applies.
                    verticalRangeContextualOptionality.put(
                        ValidationContext.CREATE_EVITA_ENTITY,
                        AttributePresence.CANNOT_BE_NULL);
                    verticalRangeContextualEngines.put(
                        ValidationContext.CREATE_NESTED_EVITA_ENTITY,
                        verticalRangeEngine);
                    verticalRangeContextualOptionality.put(
                        ValidationContext.CREATE_NESTED_EVITA_ENTITY,
                        AttributePresence.CANNOT_BE_NULL);
                    verticalRangeContextualEngines.put(
                        ValidationContext.TRANSMIT_DRAFT_EVITA_ENTITY,
                        verticalRangeEngine);
                    verticalRangeContextualOptionality.put(
                        ValidationContext.TRANSMIT_DRAFT_EVITA_ENTITY,
                        AttributePresence.CANNOT_BE_NULL);

                    this._verticalRange = new AttributeEngine<Attributes>(
                        Attributes.verticalRange,
                        false,
                        verticalRangeEngine,
                        verticalRangeContextualEngines,
                        verticalRangeContextualOptionality,
                        affectingContexts);
                }

                {
                    // The default base engine wraps the Polygon class engine; each context below
                    // gets a separate wrapper around that same class engine.
                    TypeEngine baseEngine = new ClassTypeEngine(
                        Polygon.Engine.instance);

                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> baseContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> baseContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                    baseContextualEngines.put(
                        ValidationContext.CREATE_EVITA_ENTITY,
                        new ClassTypeEngine(
                            Polygon.Engine.instance));
                    // A null presence entry is stored for each context, so base has no presence
                    // rule of its own there.
                    baseContextualOptionality.put(
                        ValidationContext.CREATE_EVITA_ENTITY,
                        null);
                    baseContextualEngines.put(
                        ValidationContext.CREATE_NESTED_EVITA_ENTITY,
                        new ClassTypeEngine(
                            Polygon.Engine.instance));
                    baseContextualOptionality.put(
                        ValidationContext.CREATE_NESTED_EVITA_ENTITY,
                        null);
                    baseContextualEngines.put(
                        ValidationContext.TRANSMIT_DRAFT_EVITA_ENTITY,
                        new ClassTypeEngine(
                            Polygon.Engine.instance));
                    baseContextualOptionality.put(
                        ValidationContext.TRANSMIT_DRAFT_EVITA_ENTITY,
                        null);

                    this._base = new AttributeEngine<Attributes>(
                        Attributes.base,
                        false,
                        baseEngine,
                        baseContextualEngines,
                        baseContextualOptionality,
                        affectingContexts);
                }

            }
        }

        @Override
        public Prism create()
        {
            return new Prism();
        }
    };

}
