package selveria.cfmu.cua.domain.map;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Provide details on a specific reference-location-related air traffic demand plan.
 */
public class DailyPlanReferenceLocation implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static enum Discriminator
    {
        /* IEM Type */
        _map_DailyPlanReferenceLocation,
        /* IEM Type */
        _map_DailyPlanRouteReferenceLocation,
        /* IEM Type */
        _map_DailyPlanPointReferenceLocation
    }

    public static Discriminator discriminator(DailyPlanReferenceLocation value)
    {
        // The type id must match one of the Discriminator constant names exactly. Any other id
        // makes valueOf throw IllegalArgumentException, and a null value throws
        // NullPointerException.
        return Discriminator.valueOf(value.typeId(DailyPlanReferenceLocation.class));
    }

    /**
     * The type identifier of this class
     */
    public static final String TYPE_ID = "_map_DailyPlanReferenceLocation";

    /**
     * CUA: The type identifier method
     *
     * @return The CUA type identifier
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Specifies hook for delta-computing use (policy-based delta-ing and delta application)
     *
     * @return this instance, used as its own delta id
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Reference associated to the a location
     */
    private EnvReferenceLocationId _referenceLocationId;

    /**
     * Sets Reference associated to the a location.
     *
     * @param referenceLocationId The Reference associated to the a location
     */
    public void setReferenceLocationId(EnvReferenceLocationId referenceLocationId)
    {
        _referenceLocationId = referenceLocationId;
    }

    /**
     * Returns Reference associated to the a location
     *
     * @return The Reference associated to the a location
     */
    public EnvReferenceLocationId getReferenceLocationId()
    {
        return _referenceLocationId;
    }

    /**
     * Id of the regulation associated to the reference location, if any
     */
    private String _associatedRegulationId;

    /**
     * Sets Id of the regulation associated to the reference location, if any.
     *
     * @param associatedRegulationId The Id of the regulation associated to the reference location, if any
     */
    public void setAssociatedRegulationId(String associatedRegulationId)
    {
        _associatedRegulationId = associatedRegulationId;
    }

    /**
     * Returns Id of the regulation associated to the reference location, if any
     *
     * @return The Id of the regulation associated to the reference location, if any
     */
    public String getAssociatedRegulationId()
    {
        return _associatedRegulationId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to the same value, so equal objects always share a hash code, even
        // though equality is deep and both fields can change while the object sits in a hash-based
        // collection.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared, so null and any other type are unequal.
        // deepEquals then also requires a DailyPlanReferenceLocation.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else return false;
    }

    /**
     * Validation calls that give no version are checked against this version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /**
     * Validates against the highest supported version of the IEM
     *
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the delta of this instance with the given model object using a new IEM delta context.
     *
     * @param o The model object to compute the delta for
     * @return The deep delta of this class instance with the given <code>o</code> instance
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Each call starts a new delta context, so pairs visited in an earlier delta are not
        // reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Performs deep-copy of this {@code IEMObject}. A convenient method for performing cloning
     * @return A deep-copy instance of this class
     */
    @Override
    public DailyPlanReferenceLocation copy()
    {
        // Each call starts a new copy context, so nothing visited in an earlier copy carries over.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares the given object with this instance based on the value of their attributes and their
     * relationships using reachability.
     * <p>
     * The deep-equality criteria is achieved if all the following conditions are met:
     * <ol>
     * <li> The given parameter <code>o</code> is a <code>DailyPlanReferenceLocation</code> </li>
     * <li> The given object has all its attributes deep-equal to those of this instance.</li>
     * </ol>
     *
     * @param o the object to be compared for deep-equality with this instance.
     * @param context The equality context
     * @return <code>true</code> if the given object is deep-equal to this object graph
     *         <code>false</code> otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference gives true at once; null fails the instanceof test and gives false.
        boolean equals = this == o;
        if (!equals && (o instanceof DailyPlanReferenceLocation))
        {
            DailyPlanReferenceLocation that = (DailyPlanReferenceLocation)o;

            // Each field is compared through its attribute engine under the same context, so a
            // reference location id is compared deeply rather than with its own equals.
            equals = Engine.instance._referenceLocationId.deepEquals(_referenceLocationId, that._referenceLocationId, context) &&
                Engine.instance._associatedRegulationId.deepEquals(_associatedRegulationId, that._associatedRegulationId, context);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A context that has already seen this instance returns the stored result. This avoids
        // repeated work and endless recursion when the object graph is shared or cyclic.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The instance is marked before its attributes are validated, so a path that reaches
            // it again during that validation stops at the visited check instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the class to check custom validation aspects (class constraints, precision, etc...)
     *
     * @param context The validation context
     * @param version The IEM version against which class validation is ran
     * @return The class type validation error since no custom validation is performed
     * @see selveria.cfmu.common.iem.validation.ClassTypeValidationError
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null; // no element errors
        Map<String, List<ValidationError>> validationErrorsStr = null; // no business rule errors

        // The class error may still be null here, and the attribute list starts as null.
        // ClassTypeEngine.add combines whatever is present.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the class attributes
     *
     * @param context The validation context
     * @param version The IEM version against which class validation is ran
     * @return The list of attribute validation error since no custom validation is performed
     * @see selveria.cfmu.common.iem.validation.AttributeValidationError
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._referenceLocationId.validate(_referenceLocationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._associatedRegulationId.validate(_associatedRegulationId, context, version));
        return errors;
    }

    /**
     * Recursively performs deep-copy on this {@code IEMObject}.
     *
     * @return a new deep-copy instance of this {@code IEMObject}.
     */
    @Override
    public DailyPlanReferenceLocation deepCopy(CopyContext context)
    {
        final DailyPlanReferenceLocation copy = new DailyPlanReferenceLocation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Because this is protected, a subclass can copy these fields into an instance of its own
     * type.
     */
    protected void deepCopyAttributes(DailyPlanReferenceLocation copy, CopyContext context)
    {
        copy._referenceLocationId = (EnvReferenceLocationId)Engine.instance._referenceLocationId.deepCopy(_referenceLocationId, context);
        copy._associatedRegulationId = (String)Engine.instance._associatedRegulationId.deepCopy(_associatedRegulationId, context);
    }

    /**
     * Checks deep delta with the given <code>o</code> object.
     * <p>
     * If <code>o</code> is <code>null</code> then a null delta is returned.
     * If <code>o</code> has a different <code>typeId</code> than this instance, a <code>typeId</code> delta
     * between the two is returned.
     * Else the attribute deltas are computed; if there are none, <code>null</code> is returned.
     * </p>
     *
     * @param o the object to compare for deep similarity with this instance.
     * @param context The delta context flowing through the delta process
     * @return the delta representing the differences between this object and the given <code>o</code>
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair of this instance and o, so the same instance compared
        // against a different object is computed again.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                // o is null while this instance is not
                delta = new ClassTypeDelta();
                // Left false and right true records that this instance is present and o is absent.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Type delta
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type ids being equal; attributes are compared only when
                // both sides report this type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DailyPlanReferenceLocation)o, context);
                // The attribute list stays null when no attribute reports a difference, so an
                // equal pair yields a null delta.
                if (attributeDeltaList != null)
                {
                    // Only retain deltas
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded as visit details; a pair with no difference stores
            // nothing.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes the deep-delta between the attributes of this instance and the attributes of the given model class <code>that</code>.
     * <p>
     * Without a class delta policy in the context, all attributes are compared; otherwise only the
     * attributes contained in the policy are compared, using the policy's delta algorithm.
     * </p>
     *
     * @param that The class instance to compare this object with
     * @param context The delta context flowing through the delta process
     * @return The list of attribute deltas, or <code>null</code> if no deltas are computed
     */
    protected List<AttributeDelta> deltaAttributes(DailyPlanReferenceLocation that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up under this class's TYPE_ID, not the runtime typeId(). Attributes
        // the policy does not list are never compared.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, that._referenceLocationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._associatedRegulationId.delta(_associatedRegulationId, that._associatedRegulationId, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.referenceLocationId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, that._referenceLocationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.associatedRegulationId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.associatedRegulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._associatedRegulationId.delta(_associatedRegulationId, that._associatedRegulationId, algorithm, context));
            }
        }
        return deltas;
    }

    public static enum Attributes implements Versioned
    {
        referenceLocationId,
        associatedRegulationId;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported in every version.
            boolean supported = true;
            return supported;
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // This is always true in this class, so validateClass reports an unsupported version only
        // if a subclass overrides this method.
        boolean supported = true;
        return supported;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * The shared engine is built once when the class loads. Its attribute engine fields stay
         * null until initialise runs, and equality, validation, copying and delta all go through
         * them.
         */
        public static final Engine instance = new Engine(DailyPlanReferenceLocation.class, false, false);

        public AttributeEngine<Attributes> _referenceLocationId;
        public AttributeEngine<Attributes> _associatedRegulationId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // The same affectingContexts set is passed to both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Default type engine
            TypeEngine defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
            // Contextual specific type engines
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // Contextual specific optionality
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _referenceLocationId = new AttributeEngine<Attributes>(Attributes.referenceLocationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Default type engine
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Contextual specific type engines
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            // Contextual specific optionality
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _associatedRegulationId = new AttributeEngine<Attributes>(Attributes.associatedRegulationId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DailyPlanReferenceLocation create()
        {
            // The new instance has both fields null.
            return new DailyPlanReferenceLocation();
        }
    }
}
