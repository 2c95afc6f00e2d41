/*
 * Holds three attributes: a string id, a DataReleaseKind and a DataReleaseType. It implements
 * equality, validation, copying and delta computation by handing each attribute to an attribute
 * engine owned by the nested Engine singleton. The entry points that take no context (equals,
 * validate(role), delta(o) and copy) create a fresh IEM context and route into the context-taking
 * methods. Those methods handle the attributes in the order id, kind, level. Validation and delta
 * memoise results in the supplied context, keyed by object or by object pair, so a shared context
 * avoids repeated work and stops cycles. The Attributes enum names the three attributes for the
 * engines and for any per-class delta policy.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.DataReleaseKind;
import selveria.cfmu.cua.domain.env.DataReleaseType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD")
public class DataRelease implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(). delta compares it with the other object's typeId() before comparing
     * attributes, and deltaAttributes uses it as the key for a per-class delta policy.
     */
    public static final String TYPE_ID = "_env_process_DataRelease";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object reference itself, not its id attribute, is what serves as the delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class has no effect; the result is always TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * May be null. Compared, validated and copied through a string type engine built with the IEM
     * model type.
     */
    private String _id;
    public void setId(String _id)
    {
        this._id = _id;
    }
    public String getId()
    {
        return _id;
    }

    /**
     * Handled through an enum type engine backed by DataReleaseKind's own Engine singleton.
     */
    private DataReleaseKind _kind;
    public void setKind(DataReleaseKind _kind)
    {
        this._kind = _kind;
    }
    public DataReleaseKind getKind()
    {
        return _kind;
    }

    /**
     * Typed as DataReleaseType despite the field name, and handled through that type's Engine
     * singleton.
     */
    private DataReleaseType _level;
    public void setLevel(DataReleaseType _level)
    {
        this._level = _level;
    }
    public DataReleaseType getLevel()
    {
        return _level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so objects equal under deepEquals always share a hash code
        // regardless of their id, kind or level.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal. Among those that
        // are, deepEquals only matches the same reference or another DataRelease.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Current NM version this class represents
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        // Validates against CURRENT_VERSION, made from the parts 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // A new IEM context with the DEFAULT validation context and the given role, so nothing
        // visited in earlier calls is reused.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        // Keeps the caller's context and its visited records, but always uses CURRENT_VERSION.
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        // Uses a fresh IEM delta context, so no visited pairs from earlier comparisons carry over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataRelease copy()
    {
        // Deep copy through a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the three attributes are compared in order
     * and && stops at the first mismatch. Example: two distinct instances with ids "A" and "B"
     * return false at the id check, and kind and level are never compared.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof DataRelease)
        {
            final DataRelease that = (DataRelease) o;
            equals = Engine.instance._id.deepEquals(this._id, that._id, context) &&
                     Engine.instance._kind.deepEquals(this._kind, that._kind, context) &&
                     Engine.instance._level.deepEquals(this._level, that._level, context);
        }
        return equals;
    }

    /**
     * Stores one result per object in the context. The first visit computes and records the error;
     * any later visit of the same object within that context returns the recorded value.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Setting the visited mark before validating attributes lets a reference cycle back to
            // this object take the first branch rather than recurse forever.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Passes an optional unsupported-version error and the attribute errors to
     * ClassTypeEngine.add, with no element errors and no keyed validation errors.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy answers true for every version, so error remains null when it reaches add.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and passes the list through AttributeEngine.add once per attribute, in the
     * order id, kind, level.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._kind.validate(this._kind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._level.validate(this._level, context, version));
        return errors;
    }

    /**
     * Builds a blank DataRelease and fills it through the protected deepCopyAttributes, sharing
     * one copy context across all three attributes.
     */
    @Override
    public DataRelease deepCopy(final CopyContext context)
    {
        final DataRelease copy = new DataRelease();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DataRelease copy, final CopyContext context)
    {
        // Each cast expects the engine to return the field's own type or null; a value of another
        // type throws ClassCastException here.
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._kind = (DataReleaseKind) Engine.instance._kind.deepCopy(this._kind, context);
        copy._level = (DataReleaseType) Engine.instance._level.deepCopy(this._level, context);
    }


    /**
     * Tests a null target first, then a differing type id, then attribute differences; the first
     * case that applies fixes the shape of the returned delta.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Both references together form the memo key, so comparing the same two objects again in
        // one context returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Recording the pair before comparing attributes keeps a cycle between the two object
            // graphs from recursing without end.
            context.setVisited(identityPair);
            // A null target gives a delta that carries only a null delta with left false and right
            // true.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(o.typeId()) == false)
            {
                // Differing types are reported only by their two type ids; no attribute comparison
                // takes place.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on every object reporting TYPE_ID being a DataRelease; another
                // class returning that id would throw ClassCastException.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DataRelease) o, context);
                // A null attribute list leaves delta null; only a delta holding attribute deltas
                // receives the type id.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; a pair with no delta stays marked
            // visited with nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
         }
        return delta;
    }

    /**
     * When no policy is registered under TYPE_ID, all three attributes are compared with their
     * default algorithms. When one is registered, only the attributes it contains are compared,
     * each with the algorithm the policy names for it.
     */
    protected List<AttributeDelta> deltaAttributes(final DataRelease that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Example: a policy that contains only kind and level skips id entirely, so two releases
        // differing only in id produce a null list.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(this._level, that._level, context));
        }
        else
        {
             if (classPolicy.containsAttribute(Attributes.id))
             {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                  deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
             }
             if (classPolicy.containsAttribute(Attributes.kind))
             {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
                  deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, algorithm, context));
             }
             if (classPolicy.containsAttribute(Attributes.level))
             {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
                  deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(this._level, that._level, algorithm, context));
             }
        }
        return deltas;        
    }

    /**
     * Keys passed to the attribute engines and looked up in a ClassDeltaPolicy; each constant
     * reports support for every version.
     */
    public enum Attributes implements Versioned
    {
        id, kind, level;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * True for every version, so validateClass never flags an unsupported version for this class.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

       
    /**
     * Singleton metadata for DataRelease holding one attribute engine per attribute; every
     * equality, validation, copy and delta step in DataRelease reads Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Registers DataRelease as neither abstract nor final.
         */
        public static final Engine instance = new Engine(DataRelease.class, false, false);
        
        /**
         * Assigned in initialise rather than in the constructor, so all three stay null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _kind;
        public AttributeEngine<Attributes> _level;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds a string engine for id and enum engines for kind and level, each backed by its
         * enum's Engine singleton. Every contextual map is left empty, so each attribute has only
         * its default engine.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            // A single set shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Optionality
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Default type engine
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // Contextual engines
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // The attribute engine
                _id = new AttributeEngine(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Optionality
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Default type engine
                final TypeEngine defaultEngine = new EnumTypeEngine(DataReleaseKind.Engine.instance);
                // Contextual engines
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // The attribute engine
                _kind = new AttributeEngine(Attributes.kind, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Optionality
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Default type engine
                final TypeEngine defaultEngine = new EnumTypeEngine(DataReleaseType.Engine.instance);
                // Contextual engines
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // The attribute engine
                _level = new AttributeEngine(Attributes.level, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }            
        }

        /**
         * Returns a blank instance whose three attributes are null.
         */
        @Override
        public DataRelease create()
        {
            return new DataRelease();
        }
    }
}
