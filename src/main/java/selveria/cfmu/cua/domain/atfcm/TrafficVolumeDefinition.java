/*
 * Holds a traffic volume definition (an id string, a name string, a reference location and an
 * array of flows) as a model object whose equality, validation, copying and difference computation
 * are all handed to per-attribute engines. The nested Engine singleton builds one AttributeEngine
 * per field in initialise, and every operation reaches those engines through Engine.instance,
 * walking the four fields in the same fixed order. Short overloads supply an IEM context and the
 * CURRENT_VERSION default, then call the full forms. Validation and delta record what they visit
 * in their context, so an object or pair already seen in that context is not walked again.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Plain mutable bean: the setters store the given references as they are, and the getters return
 * them, including the flows array itself.
 */
public class TrafficVolumeDefinition
    implements ModelClass
{

    private static final long serialVersionUID = 1;

    /**
     * Type identifier reported by typeId, used as the key when looking up a ClassDeltaPolicy and
     * compared against the other object's id in delta.
     */
    public static final String TYPE_ID = "_atfcm_TrafficVolumeDefinition";

    public String typeId()
    {

        return TYPE_ID;
    }

    /**
     * The delta identity of an instance is the object itself.
     */
    public Object deltaId()
    {

        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {

        return typeId();
    }
    private String _tvId;

    public void setTvId(String _tvId)
    {

        this._tvId = _tvId;
    }

    public String getTvId()
    {

        return this._tvId;
    }
    private String _tvName;

    public void setTvName(String _tvName)
    {

        this._tvName = _tvName;
    }

    public String getTvName()
    {

        return this._tvName;
    }
    private ReferenceLocationIdentifier _refLocationId;

    public void setRefLocationId(ReferenceLocationIdentifier _refLocationId)
    {

        this._refLocationId = _refLocationId;
    }

    public ReferenceLocationIdentifier getRefLocationId()
    {

        return this._refLocationId;
    }
    /**
     * May be null; the array engine built for this field in Engine.initialise handles null and
     * element-wise Flow work during equality, copy, validation and delta.
     */
    private Flow[] _flows;

    public void setFlows(Flow[] _flows)
    {

        this._flows = _flows;
    }

    public Flow[] getFlows()
    {

        return this._flows;
    }

    /**
     * Returns the constant 0 for every instance, which keeps hashCode consistent with equals,
     * since equals compares contents rather than identity.
     */
    public int hashCode()
    {

        int code = 0;
        return code;
    }

    public final boolean equals(Object o)
    {

        // Any ComplexModelObject is compared field by field in an IEM equals context; other
        // objects, including null, are never equal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Default version used by the validate overloads that take no version; it is built from the
     * components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
        24,
        0,
        0
    });

    public final ClassTypeValidationError validate(String role)
    {

        return validate(role,
                        CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {

        // Wraps the role in a fresh IEM context with ValidationContext.DEFAULT, so the visited
        // bookkeeping starts empty for this call.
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

    /**
     * A fresh DeltaContext has no per-class policy registered by this code, so deltaAttributes
     * takes its no-policy path here unless the context supplies one.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {

        return delta(o,
                     new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Starts a new IEM CopyContext for each top-level copy.
     */
    public TrafficVolumeDefinition copy()
    {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {

        // Identical references are equal at once, without consulting the engines.
        boolean equals = this == o;

        if (!equals && o instanceof TrafficVolumeDefinition) {

            TrafficVolumeDefinition that = (TrafficVolumeDefinition) o;

            // Short-circuit evaluation stops at the first field that differs, so later engines are
            // not called; for example, a different tvId means tvName, refLocationId and flows are
            // never compared.
            equals = true
                     && Engine.instance._tvId.deepEquals(this._tvId,
                                                         that._tvId,
                                                         context)
                     && Engine.instance._tvName.deepEquals(this._tvName,
                                                           that._tvName,
                                                           context)
                     && Engine.instance._refLocationId.deepEquals(this._refLocationId,
                                                                  that._refLocationId,
                                                                  context)
                     && Engine.instance._flows.deepEquals(this._flows,
                                                          that._flows,
                                                          context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {

        ClassTypeValidationError error = null;

        // Results are memoised per object in the context, so a definition reachable from several
        // places is validated only once per context.
        if (context.wasVisited(this)) {
            // we have eaten this element before
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // this is the first time we're seeing this so set it as visited
            context.setVisited(this);
            // the real validation work is done here
            error = validateClass(context,
                                  version);
            // and store the result
            context.setVisitedDetails(this,
                                      error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {

        ClassTypeValidationError error = null;

        // As isSupportedBy is defined in this class it returns true, so no unsupported-version
        // error is created here.
        if (!isSupportedBy(version)) {

            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // All four attributes are validated even when earlier ones fail, so the result can carry
        // several attribute errors together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);

        // This class passes no element-level errors and no keyed validation errors, so both
        // arguments to ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {

        // Accumulated through AttributeEngine.add, which receives each attribute's result in turn;
        // the list starts as null.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                                     Engine.instance._tvId.validate(this._tvId,
                                                                    context,
                                                                    version));

        errors = AttributeEngine.add(errors,
                                     Engine.instance._tvName.validate(this._tvName,
                                                                      context,
                                                                      version));

        errors = AttributeEngine.add(errors,
                                     Engine.instance._refLocationId.validate(this._refLocationId,
                                                                             context,
                                                                             version));

        errors = AttributeEngine.add(errors,
                                     Engine.instance._flows.validate(this._flows,
                                                                     context,
                                                                     version));
        return errors;
    }

    /**
     * Builds an empty instance and then fills every field through its engine, passing the same
     * CopyContext down so nested objects share its bookkeeping.
     */
    public TrafficVolumeDefinition deepCopy(CopyContext context)
    {

        TrafficVolumeDefinition copy = new TrafficVolumeDefinition();

        deepCopyAttributes(copy,
                           context);
        return copy;
    }

    protected void deepCopyAttributes(TrafficVolumeDefinition copy,
                                      CopyContext context)
    {

        // Each engine returns an Object, so the result is cast back to the field's declared type.
        copy._tvId = (String) Engine.instance._tvId.deepCopy(this._tvId,
                                                             context);

        copy._tvName = (String) Engine.instance._tvName.deepCopy(this._tvName,
                                                                 context);

        copy._refLocationId = (ReferenceLocationIdentifier) Engine.instance._refLocationId.deepCopy(this._refLocationId,
                                                                                                    context);

        copy._flows = (Flow[]) Engine.instance._flows.deepCopy(this._flows,
                                                               context);
    }

    /**
     * Returns null when the two objects show no difference; otherwise the result carries a null
     * delta, a type id delta, or the list of attribute deltas.
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {

        ClassTypeDelta delta = null;

        // Memoisation is keyed on the ordered pair of this object and o, so comparing A with B is
        // tracked separately from comparing B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,
                                                                    o);

        if (context.wasVisited(identityPair)) {
            // we have eaten this element before
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // this is the first time we're seeing this so set it as visited
            context.setVisited(identityPair);

            // This object is never null here, so the null delta records left FALSE and right TRUE,
            // meaning only the right-hand side is null.
            if (o == null) {

                // comparison against a null object
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {

                // type ids are different
                delta = new ClassTypeDelta();

                // Different type ids are reported as a left/right pair of ids, and attributes are
                // not compared at all.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // types are the same, look for all the differences
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeDefinition) o,
                                                                          context);

                // A null list means no attribute differs, so delta stays null; for example, if
                // only tvName differs, the list has one entry and becomes a one-element array.
                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // and store the result
            if (delta != null) {
                // Only non-null results are stored as visited details; an equal pair is marked
                // visited but gets no stored delta.
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }

        return delta;
    }

    /**
     * Collects per-attribute deltas against another definition of the same type, in the order
     * tvId, tvName, refLocationId, flows.
     */
    protected List<AttributeDelta> deltaAttributes(TrafficVolumeDefinition that,
                                                   DeltaContext context)
    {

        List<AttributeDelta> deltas = null;

        // The policy is looked up by this class's type id; a context without one compares every
        // attribute with the engines' default delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy, all four attributes are compared with the standard delta method.
        if (classPolicy == null) {

            // there is no policy therefore the default behaviour is to use the standard delta method on all attributes.

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._tvId.delta(this._tvId,
                                                                     that._tvId,
                                                                     context));

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._tvName.delta(this._tvName,
                                                                       that._tvName,
                                                                       context));

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._refLocationId.delta(this._refLocationId,
                                                                              that._refLocationId,
                                                                              context));

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._flows.delta(this._flows,
                                                                      that._flows,
                                                                      context));

        } else {
            // a policy exists, apply the attribute specific policies

            if (classPolicy.containsAttribute(Attributes.tvId)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._tvId.delta(this._tvId,
                                                                         that._tvId,
                                                                         algorithm,
                                                                         context));
            }

            if (classPolicy.containsAttribute(Attributes.tvName)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvName);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._tvName.delta(this._tvName,
                                                                           that._tvName,
                                                                           algorithm,
                                                                           context));
            }

            if (classPolicy.containsAttribute(Attributes.refLocationId)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.refLocationId);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._refLocationId.delta(this._refLocationId,
                                                                                  that._refLocationId,
                                                                                  algorithm,
                                                                                  context));
            }

            if (classPolicy.containsAttribute(Attributes.flows)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flows);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._flows.delta(this._flows,
                                                                          that._flows,
                                                                          algorithm,
                                                                          context));
            }

        }

        return deltas;
    }

    /**
     * Attribute names of this class, used as the keys for ClassDeltaPolicy lookups and to identify
     * each AttributeEngine.
     */
    public static enum Attributes
        implements Versioned
    {

        tvId,
        tvName,
        refLocationId,
        flows;

        /**
         * Every attribute is supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {

            return true;
        }
    }

    /**
     * Checks if this class contains information that is supported by the given version.
     * <p>
     * Will return {@code false} if any of the attributes, if present, are not supported by the given version.
     * 
     * @param version
     *            the version to check for support (nonnull).
     * @return {@code true} iff all of the present data is supported by the given version.
     */
    public boolean isSupportedBy(NMVersion version)
    {

        // No attribute carries a version restriction, so every version is accepted.
        return true;
    }

    /**
     * Describes this class to the engine framework and owns the per-attribute engines that
     * TrafficVolumeDefinition calls through instance.
     */
    public static class Engine
        extends
        ClassEngine
    {

        /**
         * Single shared engine created when the class loads; the class is declared neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(TrafficVolumeDefinition.class,
                                                         false,
                                                         false);
        /**
         * Filled in initialise rather than in the constructor, so these fields are null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _tvId;
        public AttributeEngine<Attributes> _tvName;
        public AttributeEngine<Attributes> _refLocationId;
        public AttributeEngine<Attributes> _flows;

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {

            // The raw Class cast lets the generic type parameter pass to the ClassEngine
            // constructor.
            super((Class) type,
                  isAbstract,
                  isFinal);
        }

        protected void initialise()
        {

            // The superclass initialisation runs first, before the attribute engines are built.
            super.initialise();

            // One set shared by all four attribute engines; this code never adds to it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            {
                // tvId is checked through the TrafficVolumeId typedef engine; the context maps are
                // left empty, so no context-specific engine or presence rule is registered for it.
                TypeEngine tvIdDefaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> tvIdContextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> tvIdContextualOptionality = new HashMap<>();

                _tvId = new AttributeEngine<>(Attributes.tvId,
                                              false,
                                              tvIdDefaultEngine,
                                              tvIdContextualEngines,
                                              tvIdContextualOptionality,
                                              affectingContexts);
            }
            {
                // tvName goes through the VarDescription typedef engine, again with no
                // context-specific overrides.
                TypeEngine tvNameDefaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> tvNameContextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> tvNameContextualOptionality = new HashMap<>();

                _tvName = new AttributeEngine<>(Attributes.tvName,
                                                false,
                                                tvNameDefaultEngine,
                                                tvNameContextualEngines,
                                                tvNameContextualOptionality,
                                                affectingContexts);
            }
            {
                // refLocationId is a nested class value, handled by the
                // ReferenceLocationIdentifier engine.
                TypeEngine refLocationIdDefaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> refLocationIdContextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> refLocationIdContextualOptionality = new HashMap<>();

                _refLocationId = new AttributeEngine<>(Attributes.refLocationId,
                                                       false,
                                                       refLocationIdDefaultEngine,
                                                       refLocationIdContextualEngines,
                                                       refLocationIdContextualOptionality,
                                                       affectingContexts);
            }
            {
                // flows is an array whose elements are handled by the Flow class engine.
                TypeEngine flowsDefaultEngine = new ArrayTypeEngine(null,
                                                                    null,
                                                                    false,
                                                                    false,
                                                                    false,
                                                                    false,
                                                                    new ClassTypeEngine(Flow.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> flowsContextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> flowsContextualOptionality = new HashMap<>();

                _flows = new AttributeEngine<>(Attributes.flows,
                                               false,
                                               flowsDefaultEngine,
                                               flowsContextualEngines,
                                               flowsContextualOptionality,
                                               affectingContexts);
            }
        }

        /**
         * Factory that gives the framework a new empty instance, with all four fields null.
         */
        public TrafficVolumeDefinition create()
        {

            return new TrafficVolumeDefinition();
        }
    }
}
