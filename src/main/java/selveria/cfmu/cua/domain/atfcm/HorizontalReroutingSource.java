/*
 * Holds six enum-valued settings for a horizontal rerouting source and performs equality,
 * validation, copying and difference computation on them by passing each field to its own
 * attribute engine in the nested Engine singleton. Each operation walks the six attributes in the
 * same fixed order, and the engines it uses are those assigned in Engine.initialise. Validation
 * and delta record each visited object or object pair in the caller's context, so a repeat visit
 * returns the stored result instead of recomputing. Element-level validation comes from a static
 * Helper that must be installed through initialise; while none is installed, only attribute and
 * version checks run.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain mutable model object with a no-argument constructor; all six fields start null, and no
 * setter rejects null.
 */
public class HorizontalReroutingSource implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every instance, because it is static; while it is null, validateClass adds no
     * element-level errors.
     */
    private static Helper helper;
    /**
     * Replaces any previously installed helper for all instances at once, so it should be called
     * before validation whose results depend on the helper.
     */
    public static void initialise(Helper helper)
    {
        HorizontalReroutingSource.helper = helper;
    }

    /**
     * Serves three purposes: it is the value typeId returns, the key deltaAttributes uses to look
     * up a delta policy, and the value delta compares to spot a difference in object type.
     */
    public static final String TYPE_ID = "_atfcm_HorizontalReroutingSource";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so delta keys depend on reference identity rather
     * than on field values.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }

    private StatusYesNo _freezeOutsideZone;
    public void setFreezeOutsideZone(final StatusYesNo freezeOutsideZone)
    {
        _freezeOutsideZone = freezeOutsideZone;
    }
    public StatusYesNo getFreezeOutsideZone()
    {
        return _freezeOutsideZone;
    }

    private FreezeTP _freezeTP;
    public void setFreezeTP(final FreezeTP freezeTP)
    {
        _freezeTP = freezeTP;
    }
    public FreezeTP getFreezeTP()
    {
        return _freezeTP;
    }

    private StatusYesNo _usePathFinderSource;
    public void setUsePathFinderSource(final StatusYesNo usePathFinderSource)
    {
        _usePathFinderSource = usePathFinderSource;
    }
    public StatusYesNo getUsePathFinderSource()
    {
        return _usePathFinderSource;
    }

    /**
     * This is the only attribute whose AttributeEngine is built with its second constructor
     * argument set to true; the other five pass false.
     */
    private StatusYesNo _forPathfinderUseDctForReferenceFlight;
    public void setForPathfinderUseDctForReferenceFlight(final StatusYesNo forPathfinderUseDctForReferenceFlight)
    {
        _forPathfinderUseDctForReferenceFlight = forPathfinderUseDctForReferenceFlight;
    }
    public StatusYesNo getForPathfinderUseDctForReferenceFlight()
    {
        return _forPathfinderUseDctForReferenceFlight;
    }

    private StatusYesNo _useRouteCatalogueSource;
    public void setUseRouteCatalogueSource(final StatusYesNo useRouteCatalogueSource)
    {
        _useRouteCatalogueSource = useRouteCatalogueSource;
    }
    public StatusYesNo getUseRouteCatalogueSource()
    {
        return _useRouteCatalogueSource;
    }

    private StatusYesNo _useCurrentFlightsInSystemSource;
    public void setUseCurrentFlightsInSystemSource(final StatusYesNo useCurrentFlightsInSystemSource)
    {
        _useCurrentFlightsInSystemSource = useCurrentFlightsInSystemSource;
    }
    public StatusYesNo getUseCurrentFlightsInSystemSource()
    {
        return _useCurrentFlightsInSystemSource;
    }

    /**
     * Every instance returns 0. That agrees with equals, because objects that are equal field by
     * field still share the code, but it puts all instances in the same hash bucket.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o)
    {
        // An argument that is not a ComplexModelObject, null included, gives false before any
        // field is compared; each call compares under a fresh IEM EqualsContext.
        if(o instanceof ComplexModelObject) return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Reference identity is checked first, and any other type leaves the result false. The &&
        // chain then stops at the first attribute that differs, checking them in declaration
        // order.
        boolean equals = this == o;
        if(!equals && o instanceof HorizontalReroutingSource)
        {
            final HorizontalReroutingSource that = (HorizontalReroutingSource)o;
            equals = Engine.instance._freezeOutsideZone.deepEquals(_freezeOutsideZone, that._freezeOutsideZone, context)
                && Engine.instance._freezeTP.deepEquals(_freezeTP, that._freezeTP, context)
                && Engine.instance._usePathFinderSource.deepEquals(_usePathFinderSource, that._usePathFinderSource, context)
                && Engine.instance._forPathfinderUseDctForReferenceFlight.deepEquals(_forPathfinderUseDctForReferenceFlight, that._forPathfinderUseDctForReferenceFlight, context)
                && Engine.instance._useRouteCatalogueSource.deepEquals(_useRouteCatalogueSource, that._useRouteCatalogueSource, context)
                && Engine.instance._useCurrentFlightsInSystemSource.deepEquals(_useCurrentFlightsInSystemSource, that._useCurrentFlightsInSystemSource, context)
                ;
        }
        return equals;
    }

    /**
     * Version 24.0.0; the overloads called without a version validate against it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        // Delegates to the overload below, which builds a context for the IEM model, the default
        // validation context and the given role.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        return validate(new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * The result is cached per object in the context. Because the object is marked visited before
     * validateClass runs, a re-entrant call for the same object takes the cached branch instead of
     * validating again.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The class-level isSupportedBy returns true for every version, so as the code stands this
        // branch is never taken and error stays null.
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered whether or not the version check failed, so a single
        // result can carry both kinds.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        HorizontalReroutingSourceValidationError[] emElementErrors = null;
        // There is only a default case, so every validation context takes the same path.
        switch(ValidationContext.get(context))
        {
        default:
            // The helper is read from the static field on each validation, so it may be installed
            // or replaced between calls.
            if (helper != null)
            {
                emElementErrors = helper.validate(this, context);
            }
            if (emElementErrors != null)
            {
                // Each error is reduced to its name() in the same order. For example, two returned
                // errors give a two-element string array.
                emElementErrorsStr = new String[emElementErrors.length];
                for(int i = 0; i < emElementErrors.length; i++)
                {
                    emElementErrorsStr[i] = emElementErrors[i].name();
                }
            }
            break;
        }

        // No per-context validation errors are produced for this class, so null is passed along.
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The version error, attribute errors and element error names are merged under this
        // class's type id into one result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // The list starts as null and AttributeEngine.add folds in the result for each attribute,
        // following declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._freezeOutsideZone.validate(_freezeOutsideZone, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._freezeTP.validate(_freezeTP, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._usePathFinderSource.validate(_usePathFinderSource, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._forPathfinderUseDctForReferenceFlight.validate(_forPathfinderUseDctForReferenceFlight, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._useRouteCatalogueSource.validate(_useRouteCatalogueSource, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._useCurrentFlightsInSystemSource.validate(_useCurrentFlightsInSystemSource, context, version));
        return errors;
    }

    @Override
    public HorizontalReroutingSource copy()
    {
        // Copies under a fresh IEM CopyContext, so copy() shares no copy state with other calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public HorizontalReroutingSource deepCopy(final CopyContext context)
    {
        // The new instance starts with every field null; each field is then filled from the
        // matching attribute engine, and all six copies share the one context.
        final HorizontalReroutingSource copy = new HorizontalReroutingSource();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final HorizontalReroutingSource copy, final CopyContext context)
    {
        copy._freezeOutsideZone = (StatusYesNo)Engine.instance._freezeOutsideZone.deepCopy(_freezeOutsideZone, context);
        copy._freezeTP = (FreezeTP)Engine.instance._freezeTP.deepCopy(_freezeTP, context);
        copy._usePathFinderSource = (StatusYesNo)Engine.instance._usePathFinderSource.deepCopy(_usePathFinderSource, context);
        copy._forPathfinderUseDctForReferenceFlight = (StatusYesNo)Engine.instance._forPathfinderUseDctForReferenceFlight.deepCopy(_forPathfinderUseDctForReferenceFlight, context);
        copy._useRouteCatalogueSource = (StatusYesNo)Engine.instance._useRouteCatalogueSource.deepCopy(_useRouteCatalogueSource, context);
        copy._useCurrentFlightsInSystemSource = (StatusYesNo)Engine.instance._useCurrentFlightsInSystemSource.deepCopy(_useCurrentFlightsInSystemSource, context);
    }

    @Override
    public  ClassTypeDelta delta(ModelObject o)
    {
        // Compares under a fresh IEM DeltaContext.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visited key, so comparing the same two objects again within
        // one context returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);
            // A null other object gives a delta holding only a null marker, with left false and
            // right true, meaning this side is present and the other is absent; no attributes are
            // compared.
            if( o == null )
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on the matching type id checked just above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((HorizontalReroutingSource)o, context);
                // A null list means no attribute produced a delta, so delta stays null and this
                // pair counts as having no difference.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details; a pair with no difference stays marked
            // visited without details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final HorizontalReroutingSource that, final selveria.cfmu.common.em.engine.DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID. With no policy, all six attributes are compared
        // using each engine's default algorithm. With a policy, only the attributes it lists are
        // compared, each with the algorithm the policy gives it; for example, a policy listing
        // only freezeTP yields at most one attribute delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._freezeOutsideZone.delta(_freezeOutsideZone, that._freezeOutsideZone, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._freezeTP.delta(_freezeTP, that._freezeTP, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._usePathFinderSource.delta(_usePathFinderSource, that._usePathFinderSource, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._forPathfinderUseDctForReferenceFlight.delta(_forPathfinderUseDctForReferenceFlight, that._forPathfinderUseDctForReferenceFlight, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._useRouteCatalogueSource.delta(_useRouteCatalogueSource, that._useRouteCatalogueSource, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._useCurrentFlightsInSystemSource.delta(_useCurrentFlightsInSystemSource, that._useCurrentFlightsInSystemSource, context));
        }
        else
        {
            // Each attribute not listed in the policy is skipped completely, so changes to it
            // never show up in the result.
            if(classPolicy.containsAttribute(Attributes.freezeOutsideZone))
            {
                final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.freezeOutsideZone);
                deltas = AttributeEngine.add(deltas, Engine.instance._freezeOutsideZone.delta(_freezeOutsideZone, that._freezeOutsideZone, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.freezeTP))
            {
                final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.freezeTP);
                deltas = AttributeEngine.add(deltas, Engine.instance._freezeTP.delta(_freezeTP, that._freezeTP, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.usePathFinderSource))
            {
                final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.usePathFinderSource);
                deltas = AttributeEngine.add(deltas, Engine.instance._usePathFinderSource.delta(_usePathFinderSource, that._usePathFinderSource, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.forPathfinderUseDctForReferenceFlight))
            {
                final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.forPathfinderUseDctForReferenceFlight);
                deltas = AttributeEngine.add(deltas, Engine.instance._forPathfinderUseDctForReferenceFlight.delta(_forPathfinderUseDctForReferenceFlight, that._forPathfinderUseDctForReferenceFlight, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.useRouteCatalogueSource))
            {
                final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.useRouteCatalogueSource);
                deltas = AttributeEngine.add(deltas, Engine.instance._useRouteCatalogueSource.delta(_useRouteCatalogueSource, that._useRouteCatalogueSource, algorithm, context));
            }

            if(classPolicy.containsAttribute(Attributes.useCurrentFlightsInSystemSource))
            {
                final TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.useCurrentFlightsInSystemSource);
                deltas = AttributeEngine.add(deltas, Engine.instance._useCurrentFlightsInSystemSource.delta(_useCurrentFlightsInSystemSource, that._useCurrentFlightsInSystemSource, algorithm, context));
            }


        }
        return deltas;
    }

    /**
     * Holds one AttributeEngine per field; every instance operation in the outer class goes
     * through the singleton below.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created when the class is initialised; the two false arguments are passed straight to
         * ClassEngine for isAbstract and isFinal.
         */
        public static final Engine instance = new Engine(HorizontalReroutingSource.class, false, false);

        /**
         * These public fields stay null until initialise assigns them, and the outer class
         * dereferences them without checking.
         */
        public AttributeEngine<Attributes> _freezeOutsideZone;
        public AttributeEngine<Attributes> _freezeTP;
        public AttributeEngine<Attributes> _usePathFinderSource;
        public AttributeEngine<Attributes> _forPathfinderUseDctForReferenceFlight;
        public AttributeEngine<Attributes> _useRouteCatalogueSource;
        public AttributeEngine<Attributes> _useCurrentFlightsInSystemSource;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The raw Class cast only adapts the wildcard type to the superclass constructor.
            super((Class)type, isAbstract, isFinal);

        }

        @Override
        protected void initialise()
        {
            // The superclass setup runs before any attribute engine is built.
            super.initialise();

            {
                // One set instance is passed to all six attribute engines, so anything added to it
                // applies to every attribute.
                final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

                {
                    // Each block builds its own default type engine and its own empty maps. Since
                    // nothing is put into the maps, no attribute gets a context-specific type
                    // engine or optionality.
                    final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    _freezeOutsideZone = new AttributeEngine(HorizontalReroutingSource.Attributes.freezeOutsideZone, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }

                {
                    // freezeTP is the only attribute typed by FreezeTP; the other five use
                    // StatusYesNo.
                    final TypeEngine defaultEngine = new EnumTypeEngine(FreezeTP.Engine.instance);
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    _freezeTP = new AttributeEngine(HorizontalReroutingSource.Attributes.freezeTP, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }

                {
                    final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    _usePathFinderSource = new AttributeEngine(HorizontalReroutingSource.Attributes.usePathFinderSource, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }

                {
                    final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    // The second argument is true here, unlike in the other five blocks.
                    _forPathfinderUseDctForReferenceFlight = new AttributeEngine(HorizontalReroutingSource.Attributes.forPathfinderUseDctForReferenceFlight, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }

                {
                    final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    _useRouteCatalogueSource = new AttributeEngine(HorizontalReroutingSource.Attributes.useRouteCatalogueSource, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }

                {
                    final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                    final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

                    _useCurrentFlightsInSystemSource = new AttributeEngine(HorizontalReroutingSource.Attributes.useCurrentFlightsInSystemSource, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }
            }
        }

        /**
         * Returns a blank instance with every attribute null, the same starting state deepCopy
         * uses.
         */
        @Override
        public HorizontalReroutingSource create()
        {
            return new HorizontalReroutingSource();
        }
    }

    /**
     * Constants naming the six attributes. Delta policies look up attributes by these constants,
     * and each attribute engine is built with its matching one.
     */
    public enum Attributes implements Versioned
    {
        freezeOutsideZone,
        freezeTP,
        usePathFinderSource,
        forPathfinderUseDctForReferenceFlight,
        useRouteCatalogueSource,
        useCurrentFlightsInSystemSource;

        /**
         * Returns true for every version, so each attribute counts as supported by any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            boolean is_supported = true;

            return is_supported;
        }
        
    }

    /**
     * Returns true for every version, which means validateClass never reports an unsupported
     * version.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean is_supported = true;

        return is_supported;
    }

    /**
     * Supplies element-level validation errors. A null return is treated as no errors, and each
     * returned error contributes its name to the validation result.
     */
    public interface Helper
    {
        HorizontalReroutingSourceValidationError[] validate(HorizontalReroutingSource element, ValidateContext context);
    }

}
