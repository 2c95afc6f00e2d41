/*
 * A NasState is a composed-airspace state that carries three attributes on top of
 * ComposedAirspaceState: amcId and respCountry as EnvObjectHeader references, and
 * locationIndicator as a string. Copying, deep equality, validation and delta each run the
 * superclass step first. They then handle these three attributes through the AttributeEngine
 * fields of the shared Engine.instance, which initialise fills in. Validation and delta record
 * each visited object or object pair in the context they are given, so reaching the same object
 * again returns the stored outcome instead of repeating the work. The Attributes enum names the
 * attributes that a ClassDeltaPolicy can select.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NasState
    extends ComposedAirspaceState
{
    private static final long serialVersionUID = 1L;
    /** The type identifier. **/
    public static final String TYPE_ID = "_env_as_NasState";

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    @Override
    public Object deltaId()
    {
        // The instance itself is its delta identity, so no attribute value is used to match it
        // with another object.
        return this;
    }

    /**
     * @return The type identifier of this class.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns this class's type identifier when invoked for this class or its direct superclass.
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Both NasState.class and its direct superclass ComposedAirspaceState.class yield
        // "_env_as_NasState". Any other invoker class is resolved by the superclass chain.
        return invokerClass == NasState.class ||
            invokerClass == NasState.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * amcId: attribute
     */
    private EnvObjectHeader _amcId;
    
    /**
     * Set NasState's amcId.
     * 
     * @param amcId The amcId to set.
     */
    public void setAmcId
        (
            final EnvObjectHeader amcId
        )
    {
        // Stores the reference as given, with no null check and no copy, so later changes to the
        // header object show through this state.
        _amcId = amcId;
    }

    /**
     * @return Returns NasState's amcId.
     */
    public EnvObjectHeader getAmcId()
    {
        return _amcId;
    }

    /**
     * locationIndicator: attribute
     */
    private String _locationIndicator;
    
    /**
     * Set NasState's locationIndicator.
     * 
     * @param locationIndicator The locationIndicator to set.
     */
    public void setLocationIndicator
        (
            final String locationIndicator
        )
    {
        // A null value is accepted here; whether it is allowed is decided only when validate runs
        // the attribute engine.
        _locationIndicator = locationIndicator;
    }

    /**
     * @return Returns NasState's locationIndicator.
     */
    public String getLocationIndicator()
    {
        return _locationIndicator;
    }

    /**
     * respCountry: attribute
     */
    private EnvObjectHeader _respCountry;
    
    /**
     * Set NasState's respCountry.
     * 
     * @param respCountry The respCountry to set.
     */
    public void setRespCountry
        (
            final EnvObjectHeader respCountry
        )
    {
        // Like amcId, this holds a header reference to another environment object, not an embedded
        // copy.
        _respCountry = respCountry;
    }

    /**
     * @return Returns NasState's respCountry.
     */
    public EnvObjectHeader getRespCountry()
    {
        return _respCountry;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // None of the three attributes feeds the hash, so states that differ only in amcId,
        // locationIndicator or respCountry hash alike.
        int code = super.hashCode();

        return code;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#copy()
     */
    @Override
    public NasState copy()
    {
        // Each call builds a fresh IEM copy context, so separate copy() calls share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     *      selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The identity test lets an object equal itself without walking any attributes.
        boolean equals = this == o;

        // The superclass comparison must pass first; if it fails, the result stays false and no
        // NasState fields are read.
        if (!equals && super.deepEquals(o, context))
        {
            // Make sure we can cast the object
            if (o instanceof NasState)
            {
                // The instanceof guard means an object that passes the superclass check but is not
                // a NasState still compares unequal.
                final NasState that = (NasState) o;

                // Each attribute is compared by its own engine under the same context. The &&
                // chain stops at the first mismatch, so respCountry is checked only when the first
                // two attributes match.
                equals = Engine.instance._amcId.deepEquals(_amcId, that._amcId, context) &&
                         Engine.instance._locationIndicator.deepEquals(_locationIndicator, that._locationIndicator, context) &&
                         Engine.instance._respCountry.deepEquals(_respCountry, that._respCountry, context);
            }
        }

        return equals;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
     *      selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                       final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Check whether we have validated this object before
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs. A reference back to this object
            // during its own validation is then seen as visited rather than validated again.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, so a later visit does not validate again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Combines the superclass validation result with the errors of NasState's attributes.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                               final NMVersion version)
    {
        // The inherited attributes are validated first, and their result is merged with this
        // class's errors below.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or extra keyed errors, so both inputs are passed as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // The merge is tagged with typeId(), which a subclass may override, so the errors are
        // labelled with the runtime type.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Returns the validation error list for NasState's attributes.
     * 
     * @return List The validation error list for NasState's attributes.
     */
    private List<AttributeValidationError> validateAttributes
        (
            final ValidateContext context,
            final NMVersion version
        )
    {
        // The list starts as null. It is replaced by whatever each AttributeEngine.add returns,
        // and the three attributes are checked in declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._amcId.validate(_amcId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationIndicator.validate(_locationIndicator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._respCountry.validate(_respCountry, context, version));

        return errors;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    @Override
    public NasState deepCopy(final CopyContext context)
    {
        // A plain new instance is created first, and every field is then filled from this object
        // through the shared context.
        final NasState copy = new NasState();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes
        (
            final NasState copy,
            final CopyContext context
        )
    {
        // Inherited fields are copied before this class's own fields, following the order of the
        // class chain.
        super.deepCopyAttributes(copy, context);

        // Each value goes through its attribute engine and the same context and is cast back to
        // its field type. Header references are copied by their class engine rather than shared.
        copy._amcId = (EnvObjectHeader) Engine.instance._amcId.deepCopy(_amcId, context);
        copy._locationIndicator = (String) Engine.instance._locationIndicator.deepCopy(_locationIndicator, context);
        copy._respCountry = (EnvObjectHeader) Engine.instance._respCountry.deepCopy(_respCountry, context);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta
        (
            final ModelObject o,
            final DeltaContext context
        )
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the key under which the context records visited comparisons and
        // their deltas.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Check whether we have done this delta before
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any attributes are compared, so a cycle that leads back to
            // the same pair does not recurse without end.
            context.setVisited(identityPair);

            // A missing other object gives a delta that flags only nullness: left FALSE for this
            // object and right TRUE for the null side.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // different types
                delta = new ClassTypeDelta();
                // When type ids differ, only the type change is reported and no attributes are
                // compared. For example, against an OtaState the left side is "_env_as_NasState"
                // and the right side is "_env_as_OtaState".
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids lead here, and o is treated as a NasState for the attribute
                // comparison.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((NasState)o, context);

                // A null list means no attribute differs, so delta stays null and nothing is
                // reported for identical states.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The list is copied into an array sized exactly to its length, which is what
                    // setAttributeDeltas takes.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded as the pair's details; a pair with no differences
            // stays marked visited and nothing more.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Returns the attribute deltas, restricted to the attributes of the class policy when one is set.
     */
    protected List<AttributeDelta> deltaAttributes
        (
            final NasState that,
            final DeltaContext context
        )
    {
        // Inherited attribute deltas come first, and this class's deltas are appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by NasState's own type id rather than by typeId(), so a
        // subclass's policy is not used at this level.
        final ClassDeltaPolicy classPolicy = context.getPolicy(NasState.TYPE_ID);

        // With no policy, all three attributes are compared using each engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._amcId.delta(_amcId, that._amcId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._respCountry.delta(_respCountry, that._respCountry, context));
        }
        else
        {
            // With a policy, an attribute the policy does not contain is skipped entirely. Each
            // contained attribute uses the algorithm the policy assigns to it.
            if (classPolicy.containsAttribute(Attributes.amcId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);

                deltas = AttributeEngine.add(deltas, Engine.instance._amcId.delta(_amcId, that._amcId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.locationIndicator))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);

                deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(_locationIndicator, that._locationIndicator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.respCountry))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.respCountry);

                deltas = AttributeEngine.add(deltas, Engine.instance._respCountry.delta(_respCountry, that._respCountry, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists the inherited attribute names followed by the three declared here; the constants act
     * as keys for ClassDeltaPolicy lookups and for the attribute engines.
     */
    public static enum Attributes implements Versioned
    {
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        composedAirspaces,
        amcId,
        locationIndicator,
        respCountry,
        ;

        public boolean isSupportedBy
            (
                final NMVersion version
            )
        {
            // Every constant reports itself supported by every NMVersion, so no attribute is
            // filtered by version.
            return true;
        }
    }

    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy
        (
            final NMVersion version
        )
    {
        // The class as a whole is likewise supported by every NMVersion.
        return true;
    }

    public static class Engine
        extends ComposedAirspaceState.Engine
    {
        /**
         * This single shared engine is the one all instance methods read through Engine.instance.
         */
        public static final Engine instance = new Engine(NasState.class, false, false);

        /**
         * These fields start null and are set only by initialise; the instance methods read them
         * directly.
         */
        public AttributeEngine<Attributes> _amcId;
        public AttributeEngine<Attributes> _locationIndicator;
        public AttributeEngine<Attributes> _respCountry;

        protected Engine
            (
                final Class<?> type,
                final boolean isA,
                final boolean isFinal
            )
        {
            super(type, isA, isFinal);
        }

        /**
         * Creates the attribute engines of NasState.
         */
        @Override
        protected void initialise()
        {
            // Inherited attribute engines are built first, then this class's three.
            super.initialise();

            // One set of affecting contexts is shared by all three attribute engines created
            // below.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // amcId is handled as a class-typed value by the EnvObjectHeader engine.
                final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);

                // Both maps are left empty, so no validation context overrides the default engine
                // or the attribute's presence rule.
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _amcId = new AttributeEngine<Attributes>
                    (Attributes.amcId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // locationIndicator uses a string engine for the IEM exchange model, built with
                // the arguments shown.
                final TypeEngine defaultEngine = new StringTypeEngine(
                    ExchangeModelType.IEM, null, null, false, false, null, null);

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _locationIndicator = new AttributeEngine<Attributes>
                    (Attributes.locationIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // respCountry reuses the same EnvObjectHeader-based setup as amcId but has its own
                // map instances.
                final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);

                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _respCountry = new AttributeEngine<Attributes>
                    (Attributes.respCountry, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * @return A new NasState.
         */
        @Override
        public NasState create()
        {
            // Returns an empty NasState with every attribute unset.
            return new NasState();
        }
    }
}
