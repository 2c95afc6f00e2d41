/*
 * Holds two array attributes, one of MDR elements and one of PRV elements. It implements equality,
 * validation, copying and delta computation by handing each attribute to an attribute engine owned
 * by the nested Engine singleton. The entry points that take no context (equals, validate(role),
 * delta(o) and copy) build a fresh IEM context and route into the context-taking methods. Those
 * methods handle the attributes in the fixed order mdrs, then prvs. Validation and delta record
 * visited objects in the supplied context, so one context shared across a recursive walk hands
 * back stored results instead of recomputing them. The Attributes enum keys both the engines and
 * any per-class delta policy.
 */
package selveria.cfmu.cua.domain.env.process;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD")
public class DRs implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(). delta compares it with the other object's typeId() to decide whether
     * an attribute-by-attribute comparison is possible, and deltaAttributes uses it to look up a
     * per-class delta policy.
     */
    public static final String TYPE_ID = "_env_process_DRs";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself, not any attribute value, serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * May be null. The setter stores the caller's array reference as given, so later writes to
     * that array show through this object.
     */
    private MDR[] _mdrs;
    public void setMdrs(MDR[] _mdrs)
    {
        this._mdrs = _mdrs;
    }
    public MDR[] getMdrs()
    {
        return _mdrs;
    }

    /**
     * Held by reference in the same way as _mdrs.
     */
    private PRV[] _prvs;
    public void setPrvs(PRV[] _prvs)
    {
        this._prvs = _prvs;
    }
    public PRV[] getPrvs()
    {
        return _prvs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so any two objects that equals judges deep-equal share a
        // hash code whatever their attribute values.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Accepts any ComplexModelObject, but deepEquals only matches the same reference or
        // another DRs. Anything else, including null, gives false.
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
        // Validates against CURRENT_VERSION, built from the parts 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // A new IEM context with the DEFAULT validation context and the given role means no
        // visited records carry over from earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        // Keeps the caller's context, and with it its visited records, but fixes the version to
        // CURRENT_VERSION.
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        // Starts from a fresh IEM delta context, so visited pairs from earlier comparisons are not
        // reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DRs copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Reference identity decides first. Otherwise both arrays must match under their attribute
     * engines, and because of && the prvs comparison runs only when mdrs already matched. Example:
     * two distinct DRs whose mdrs differ return false without prvs being examined.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof DRs)
        {
            final DRs that = (DRs) o;
            equals = Engine.instance._mdrs.deepEquals(this._mdrs, that._mdrs, context) &&
                     Engine.instance._prvs.deepEquals(this._prvs, that._prvs, context);
        }
        return equals;
    }

    /**
     * Memoises one result per object in the context: the first visit computes and stores the
     * error, and later visits of the same object return the stored value.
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
            // Marking the object visited before its attributes are validated means a reference
            // cycle that leads back here takes the first branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges an optional unsupported-version error with the attribute errors through
     * ClassTypeEngine.add. This class supplies no element errors and no keyed validation errors.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version here, so error is still null when it
        // reaches add.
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
     * Threads one list through AttributeEngine.add once per attribute, mdrs first, starting from
     * null.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._mdrs.validate(this._mdrs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._prvs.validate(this._prvs, context, version));
        return errors;
    }

    /**
     * Creates a blank DRs and fills it through the protected deepCopyAttributes, passing the same
     * context to both attribute copies.
     */
    @Override
    public DRs deepCopy(final CopyContext context)
    {
        final DRs copy = new DRs();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DRs copy, final CopyContext context)
    {
        // The casts expect each engine to return an MDR[] or PRV[] (or null); any other array type
        // throws ClassCastException here.
        copy._mdrs = (MDR[]) Engine.instance._mdrs.deepCopy(this._mdrs, context);
        copy._prvs = (PRV[]) Engine.instance._prvs.deepCopy(this._prvs, context);
    }


    /**
     * Checks, in order, a null target, a differing type id, and then attribute differences; the
     * first case that applies decides the shape of the delta.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of both references is the memo key, so comparing the same two objects again
        // within one context returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Recording the pair before descending into attributes stops a cycle between the two
            // object graphs from recursing without end.
            context.setVisited(identityPair);
            // A null target yields a delta carrying only a null delta with left false and right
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
                // Objects of different types are not compared attribute by attribute; only the two
                // type ids are reported.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on any object whose typeId equals TYPE_ID being a DRs; another
                // class reporting that id would throw ClassCastException.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DRs) o, context);
                // A null attribute list leaves delta null; the type id is set only on a delta that
                // carries attribute deltas.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; a pair that produced none stays marked
            // visited with nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
         }
        return delta;
    }

    /**
     * With no policy registered for TYPE_ID, both attributes are compared with their engines'
     * default algorithms. With a policy, only the attributes it contains are compared, each with
     * the algorithm it names. Example: a policy listing only prvs ignores every difference in
     * mdrs.
     */
    protected List<AttributeDelta> deltaAttributes(final DRs that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._mdrs.delta(this._mdrs, that._mdrs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._prvs.delta(this._prvs, that._prvs, context));
        }
        else
        {
             if (classPolicy.containsAttribute(Attributes.mdrs))
             {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mdrs);
                  deltas = AttributeEngine.add(deltas, Engine.instance._mdrs.delta(this._mdrs, that._mdrs, algorithm, context));
             }
             if (classPolicy.containsAttribute(Attributes.prvs))
             {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prvs);
                  deltas = AttributeEngine.add(deltas, Engine.instance._prvs.delta(this._prvs, that._prvs, algorithm, context));
             }
        }
        return deltas;        
    }

    /**
     * Attribute keys handed to the attribute engines and looked up in a ClassDeltaPolicy; each
     * constant reports support for every version.
     */
    public enum Attributes implements Versioned
    {
        mdrs, prvs;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for every version, so validateClass never records an unsupported version for
     * this class.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

       
    /**
     * Singleton metadata for DRs that owns one attribute engine per attribute; every equality,
     * validation, copy and delta step in DRs goes through Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Registers DRs as neither abstract nor final.
         */
        public static final Engine instance = new Engine(DRs.class, false, false);
        
        /**
         * Assigned in initialise rather than in the constructor, so they are null until initialise
         * has run.
         */
        public AttributeEngine<Attributes> _mdrs;
        public AttributeEngine<Attributes> _prvs;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Wraps each element class's own Engine singleton in a ClassTypeEngine inside an
         * ArrayTypeEngine. Both contextual maps stay empty, so the default engine is the only one
         * registered for each attribute.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            // One set shared by both attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Optionality
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Default type engine
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MDR.Engine.instance));
                // Contextual engines
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // The attribute engine
                _mdrs = new AttributeEngine(Attributes.mdrs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Optionality
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Default type engine
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PRV.Engine.instance));
                // Contextual engines
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // The attribute engine
                _prvs = new AttributeEngine(Attributes.prvs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }            
        }

        /**
         * Returns a blank instance with both arrays null.
         */
        @Override
        public DRs create()
        {
            return new DRs();
        }
    }
}
