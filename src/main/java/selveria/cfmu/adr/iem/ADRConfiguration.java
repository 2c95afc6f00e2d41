/*
 * Holds three configuration values (an AIXMDatasetsConfiguration, a CastarConfiguration and a map
 * of integer bulk sizes keyed by EnvObjectType) and gives them deep equality, validation, copying
 * and difference computation. Each of these operations walks the three fields in the same order
 * and hands every field to the matching AttributeEngine in the Engine singleton, which
 * Engine.initialise builds with a type engine per field. Validation and delta record each visited
 * object in their context, so a shared or cyclic object graph is processed once per context. The
 * short overloads fill in the IEM exchange model type and the fixed current version before
 * delegating to the full forms.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.adr.iem.castar.CastarConfiguration;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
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

public final class ADRConfiguration implements selveria.cfmu.common.em.ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Key used both as this class's type id and as the lookup key for a class delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "adr_ADRConfiguration";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so deltas pair instances by reference rather
     * than by content.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    private AIXMDatasetsConfiguration _aixmDatasetsConfiguration;

    private CastarConfiguration _castarConfiguration;

    /**
     * Bulk sizes per EnvObjectType; Engine validates, copies and compares it with a map engine
     * that has enum keys and int values.
     */
    private Map<EnvObjectType, Integer> _cacdRetrieveBulkSizes;

    public void setAixmDatasetsConfiguration(AIXMDatasetsConfiguration aixmDatasetsConfiguration)
    {
        _aixmDatasetsConfiguration = aixmDatasetsConfiguration;
    }

    public AIXMDatasetsConfiguration getAixmDatasetsConfiguration()
    {
        return _aixmDatasetsConfiguration;
    }

    public void setCastarConfiguration(CastarConfiguration castarConfiguration)
    {
        _castarConfiguration = castarConfiguration;
    }

    public CastarConfiguration getCastarConfiguration()
    {
        return _castarConfiguration;
    }

    public void setCacdRetrieveBulkSizes(Map<EnvObjectType, Integer> cacdRetrieveBulkSizes)
    {
        _cacdRetrieveBulkSizes = cacdRetrieveBulkSizes;
    }

    public Map<EnvObjectType, Integer> getCacdRetrieveBulkSizes()
    {
        return _cacdRetrieveBulkSizes;
    }

    @Override
    public int hashCode()
    {
        // A constant 0 stays consistent with the deep equals below whatever the fields hold,
        // because equal objects then always share a hash.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise equality
        // is the field-by-field deepEquals under a fresh IEM context.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version assumed by the overloads that take none, built from the parts 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(final String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public ADRConfiguration copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Same reference short-circuits to true; a different object must be an ADRConfiguration
        // and match on all three fields, and the && chain stops at the first field that differs.
        boolean equals = (this == o);
        if (!equals && o instanceof ADRConfiguration)
        {
            ADRConfiguration that = (ADRConfiguration)o;
            equals = (
                Engine.instance._aixmDatasetsConfiguration.deepEquals(_aixmDatasetsConfiguration, that._aixmDatasetsConfiguration, context) &&
                Engine.instance._castarConfiguration.deepEquals(_castarConfiguration, that._castarConfiguration, context) &&
                Engine.instance._cacdRetrieveBulkSizes.deepEquals(_cacdRetrieveBulkSizes, that._cacdRetrieveBulkSizes, context)
            );
        }
        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A second visit returns the error stored on the first, which may be null, so each object
        // in a shared or cyclic graph is validated once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before its fields are validated means a path that leads
            // back to this object finds it already visited instead of recursing without end.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so error stays null and only attribute errors
        // can reach the result.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both extra arguments to ClassTypeEngine.add stay null: this class reports no
        // element-level or grouped errors of its own.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version)
    {
        // The list starts null and AttributeEngine.add threads it through the result of each
        // field's validation in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aixmDatasetsConfiguration.validate(_aixmDatasetsConfiguration, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._castarConfiguration.validate(_castarConfiguration, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdRetrieveBulkSizes.validate(_cacdRetrieveBulkSizes, context, version));
        return errors;
    }

    public ADRConfiguration deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
    {
        // The copy starts empty and receives each field through its attribute engine, so nested
        // values are copied with the same CopyContext.
        final ADRConfiguration copy = new ADRConfiguration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final ADRConfiguration copy, final CopyContext context)
    {
        copy._aixmDatasetsConfiguration = (AIXMDatasetsConfiguration)Engine.instance._aixmDatasetsConfiguration.deepCopy(_aixmDatasetsConfiguration, context);
        copy._castarConfiguration = (CastarConfiguration)Engine.instance._castarConfiguration.deepCopy(_castarConfiguration, context);
        // Raw cast because the engine returns Object; the stored value is the map produced by the
        // map engine's deepCopy.
        copy._cacdRetrieveBulkSizes = (Map)Engine.instance._cacdRetrieveBulkSizes.deepCopy(_cacdRetrieveBulkSizes, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, o), so comparing the same two objects again in one
        // context reuses the stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Null other side: the delta records null-ness as left false, right true, meaning this
            // side is present and the other absent.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type ids are reported as a type id delta, and the fields are not
                // compared at all.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ADRConfiguration)o, context);
                // A null attribute list means no field differed, so delta stays null and null is
                // returned for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair; when no difference is found the
            // pair is marked visited but no details are recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final ADRConfiguration that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits which fields are compared and with which
        // algorithm; without one all three are compared the default way.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._aixmDatasetsConfiguration.delta(_aixmDatasetsConfiguration, that._aixmDatasetsConfiguration, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._castarConfiguration.delta(_castarConfiguration, that._castarConfiguration, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdRetrieveBulkSizes.delta(_cacdRetrieveBulkSizes, that._cacdRetrieveBulkSizes, context));
        }
        else
        {
            TypeDeltaAlgorithm algorithm = null;
            // Only fields named in the policy are compared; for example a policy that lists only
            // castarConfiguration yields at most one attribute delta, and the other two fields are
            // skipped even if they differ.
            if (classPolicy.containsAttribute(Attributes.aixmDatasetsConfiguration))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aixmDatasetsConfiguration);
                deltas = AttributeEngine.add(deltas, Engine.instance._aixmDatasetsConfiguration.delta(_aixmDatasetsConfiguration, that._aixmDatasetsConfiguration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.castarConfiguration))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.castarConfiguration);
                deltas = AttributeEngine.add(deltas, Engine.instance._castarConfiguration.delta(_castarConfiguration, that._castarConfiguration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cacdRetrieveBulkSizes))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdRetrieveBulkSizes);
                deltas = AttributeEngine.add(deltas, Engine.instance._cacdRetrieveBulkSizes.delta(_cacdRetrieveBulkSizes, that._cacdRetrieveBulkSizes, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute names used as keys when asking a ClassDeltaPolicy which fields to compare; every
     * name is supported by every version.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        aixmDatasetsConfiguration,
        castarConfiguration,
        cacdRetrieveBulkSizes;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine
    {
        /**
         * Single engine for this class, created as not abstract and final; the attribute engine
         * fields below are set when initialise runs.
         */
        public static final Engine instance = new Engine(ADRConfiguration.class, false, true);

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _aixmDatasetsConfiguration;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _castarConfiguration;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _cacdRetrieveBulkSizes;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // One affecting-contexts set is shared by all three attribute engines, while each
            // engine gets its own empty contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine;
            // The nested configuration field is handled by a class type engine that delegates to
            // that class's own Engine singleton.
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(AIXMDatasetsConfiguration.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aixmDatasetsConfiguration = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.aixmDatasetsConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(CastarConfiguration.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _castarConfiguration = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.castarConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The bulk-size map uses an enum engine for EnvObjectType keys and an int engine for
            // values.
            defaultEngine = new selveria.cfmu.common.em.engine.MapTypeEngine(
                null,
                null,
                false,
                false,
                false,
                false,
                new selveria.cfmu.common.em.engine.EnumTypeEngine(EnvObjectType.Engine.instance),
                new selveria.cfmu.common.em.engine.IntTypeEngine(
                    null,
                    null,
                    false,
                    false
                )
            );
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _cacdRetrieveBulkSizes = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.cacdRetrieveBulkSizes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public ADRConfiguration create()
        {
            // Returns a new instance with all three fields unset.
            return new ADRConfiguration();
        }
    }
}
