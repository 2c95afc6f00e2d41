/*
 * Holds a reply that carries a day of traffic, a mod status, a baseline id and an array of
 * location-with-capacities elements, on top of whatever Reply contributes. Deep equality,
 * validation, deep copy and delta each hand Reply's part to the superclass first, then run the
 * four fields in a fixed order through the per-attribute engines of the shared static
 * Engine.instance. Validation and delta record results in their context, keyed by the object or by
 * the object pair, so repeated or cyclic references reuse the first result. The attribute engine
 * fields stay null until Engine.initialise runs, and every one of those operations dereferences
 * them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrModLocationCapacity extends Reply
{
    private static final long serialVersionUID = 1L;

    /**
     * The type id for this model component
     */
    public static final String TYPE_ID = "_atfcm_DbrModLocationCapacity";

    /**
     * The day of traffic.
     */
    private Date _dayOfTraffic;

    /**
     * The modStatus
     */
    private ModStatus _modStatus;

    /**
     * The baselineId
     */
    private BaselineId _baselineId;

    /**
     * A collection of location with capacities elements
     */
    private LocationWithCapacities[] _locationsWithCapacities;

    /** {@inheritDoc} */
    @Override
    public String typeId()
    {
        return DbrModLocationCapacity.TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity; no attribute of this type acts as a key.
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Calls made from this class or from its direct superclass Reply both get this type's id;
        // any other invoker class falls through to Reply's own mapping.
        if (invokerClass == DbrModLocationCapacity.class || invokerClass == DbrModLocationCapacity.class.getSuperclass())
        {
            return DbrModLocationCapacity.TYPE_ID;
        }

        return super.typeId(invokerClass);
    }

    /**
     * Sets the day of traffic.
     *
     * @param aDayOfTraffic The _dayOfTraffic to set.
     */
    public void setDayOfTraffic(final Date aDayOfTraffic)
    {
        _dayOfTraffic = aDayOfTraffic;
    }

    /**
     * Returns the day of traffic.
     *
     * @return The day of traffic
     */
    public Date getDayOfTraffic()
    {
        return _dayOfTraffic;
    }

    /**
     * Sets the modStatus.
     *
     * @param aModStatus The modStatus to set.
     */
    public void setModStatus(final ModStatus aModStatus)
    {
        _modStatus = aModStatus;
    }

    /**
     * Returns the modStatus.
     *
     * @return The modStatus
     */
    public ModStatus getModStatus()
    {
        return _modStatus;
    }

    /**
     * Sets the baselineId.
     *
     * @param aBaselineId The baselineId to set.
     */
    public void setBaselineId(final BaselineId aBaselineId)
    {
        _baselineId = aBaselineId;
    }

    /**
     * Returns the baselineId.
     *
     * @return The baselineId
     */
    public BaselineId getBaselineId()
    {
        return _baselineId;
    }

    /**
     * setLocationsWithCapacities sets the locationsWithCapacities.
     *
     * @param aLocationWithCapacities The locationsWithCapacities to set.
     */
    public void setLocationsWithCapacities(final LocationWithCapacities[] aLocationWithCapacities)
    {
        // Stores the caller's array reference as is, so later changes to that array are seen by
        // this object.
        _locationsWithCapacities = aLocationWithCapacities;
    }

    /**
     * getLocationsWithCapacities returns the locationsWithCapacities.
     *
     * @return The locationsWithCapacities
     */
    public LocationWithCapacities[] getLocationsWithCapacities()
    {
        // Returns the stored array itself, not a copy; writing into it changes this object.
        return _locationsWithCapacities;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("PMD")
    public int hashCode()
    {
        // Only Reply's hash is used, so none of the four fields declared here affects the hash
        // code.
        final int code = super.hashCode();

        return code;
    }

    /** {@inheritDoc} */
    @Override
    public DbrModLocationCapacity copy()
    {
        // Each call starts a fresh copy context of exchange type IEM, so no copied objects are
        // shared with an earlier copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final ComplexModelObject anObject, final EqualsContext aContext)
    {
        // Identical references are equal at once; otherwise Reply's attributes must compare equal
        // before any field here is checked.
        boolean equals = this == anObject;

        if (!equals && super.deepEquals(anObject, aContext))
        {
            if (anObject instanceof DbrModLocationCapacity)
            {
                // Reached only when this and anObject are different objects and Reply's comparison
                // passed.
                final DbrModLocationCapacity that = (DbrModLocationCapacity) anObject;

                // The chain stops at the first differing field, in the order dayOfTraffic,
                // modStatus, baselineId, locationsWithCapacities.
                equals = Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, that._dayOfTraffic, aContext) &&
                         Engine.instance._modStatus.deepEquals(_modStatus, that._modStatus, aContext) &&
                         Engine.instance._baselineId.deepEquals(_baselineId, that._baselineId, aContext) &&
                         Engine.instance._locationsWithCapacities.deepEquals(_locationsWithCapacities, that._locationsWithCapacities, aContext);
            }
            else
            {
                // An object of another type is unequal even when its Reply attributes match.
                equals = false;
            }
        }

        return equals;
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(final ValidateContext aContext,
                                             final NMVersion aVersion)
    {
        ClassTypeValidationError error = null;

        // A second visit in the same context returns the error stored on the first visit instead
        // of validating again.
        if (aContext.wasVisited(this))
        {
            error = (ClassTypeValidationError) aContext.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its attributes are validated, so a reference
            // that leads back to it during that validation does not recurse into it again.
            aContext.setVisited(this);
            error = validateClass(aContext, aVersion);
            // The result is stored even when it is null, so later visits get the same answer.
            aContext.setVisitedDetails(this, error);
        }

        return error;
    }

    /** {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext aContext,
                                                     final NMVersion aVersion)
    {
        final ClassTypeValidationError error = super.validateClass(aContext, aVersion);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(aContext, aVersion);

        // This type adds no element-level or named validation errors, so both of these inputs are
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Reply's class error and the attribute errors found here are merged under this type's id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext aContext,
                                                              final NMVersion aVersion)
    {
        // The list starts null and is replaced by the return value of each add call, one call per
        // attribute.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, aContext, aVersion));
        errors = AttributeEngine.add(errors, Engine.instance._modStatus.validate(_modStatus, aContext, aVersion));
        errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, aContext, aVersion));
        errors = AttributeEngine.add(errors,
                Engine.instance._locationsWithCapacities.validate(_locationsWithCapacities, aContext, aVersion));

        return errors;
    }

    /** {@inheritDoc} */
    @Override
    public DbrModLocationCapacity deepCopy(final CopyContext aContext)
    {
        // Builds an empty instance and lets deepCopyAttributes fill it, so a subclass can reuse
        // the attribute copying with its own target.
        final DbrModLocationCapacity copy = new DbrModLocationCapacity();

        deepCopyAttributes(copy, aContext);

        return copy;
    }

    /**
     * Copies attributes to the supplied DbrModLocationCapacity.
     *
     * @param aTarget DbrModLocationCapacity The target object.
     * @param aContext The context of the copy, tracks already visited objects.
     */
    protected void deepCopyAttributes(final DbrModLocationCapacity aTarget, final CopyContext aContext)
    {
        // Reply's attributes are copied into the target before this class's four fields.
        super.deepCopyAttributes(aTarget, aContext);
        // Each engine copies through the shared context, and its result is cast back to the
        // field's declared type.
        aTarget._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, aContext);
        aTarget._modStatus = (ModStatus) Engine.instance._modStatus.deepCopy(_modStatus, aContext);
        aTarget._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(_baselineId, aContext);
        aTarget._locationsWithCapacities = (LocationWithCapacities[]) Engine.instance._locationsWithCapacities.deepCopy(_locationsWithCapacities, aContext);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(final ModelObject aModelObject, final DeltaContext aContext)
    {
        ClassTypeDelta delta = null;
        // The visited key is the pair of this object and the compared object, so the same object
        // compared with two different partners yields two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, aModelObject);

        if (aContext.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) aContext.getVisitedDetails(identityPair);
        }
        else
        {
            // Marking the pair before comparing keeps a cycle back to the same pair from recursing
            // without end.
            aContext.setVisited(identityPair);

            // A null partner gives only a null delta: left FALSE says this side is present, right
            // TRUE says the other side is null.
            if (aModelObject == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(aModelObject.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(aModelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // With equal type ids the other object is cast to this class and compared
                // attribute by attribute.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrModLocationCapacity) aModelObject,
                        aContext);

                // A null list means no attribute differed, so delta stays null and equal objects
                // produce no delta.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
            {
                aContext.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Constructs a list of all the attribute deltas for this class.
     *
     * @param aTarget the DbrModLocationCapacity object to compare with.
     * @param aContext The delta context which manages the delta production.
     *
     * @return a list of attribute deltas, or null if no deltas exist.
     */
    protected List<AttributeDelta> deltaAttributes(final DbrModLocationCapacity aTarget, final DeltaContext aContext)
    {
        List<AttributeDelta> deltas;
        ClassDeltaPolicy classPolicy = null;

        // Reply's attribute deltas come first, and this class's deltas are appended to that list.
        deltas = super.deltaAttributes(aTarget, aContext);

        // A delta policy, if the context has one, is looked up by this type's id.
        classPolicy = aContext.getPolicy(TYPE_ID);

        // Without a policy, all four fields are compared with the default algorithms of their
        // engines.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, aTarget._dayOfTraffic, aContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(_modStatus, aTarget._modStatus, aContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, aTarget._baselineId, aContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationsWithCapacities.delta(_locationsWithCapacities, aTarget._locationsWithCapacities, aContext));
        }
        else
        {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy gives for it; for example, a policy naming only modStatus adds at most
            // one delta here, after Reply's.
            TypeDeltaAlgorithm algorithm = null;

            if (classPolicy.containsAttribute(Attributes.dayOfTraffic))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, aTarget._dayOfTraffic, algorithm, aContext));
            }

            if (classPolicy.containsAttribute(Attributes.modStatus))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(_modStatus, aTarget._modStatus, algorithm, aContext));
            }

            if (classPolicy.containsAttribute(Attributes.baselineId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, aTarget._baselineId, algorithm, aContext));
            }

            if (classPolicy.containsAttribute(Attributes.locationsWithCapacities))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationsWithCapacities);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationsWithCapacities.delta(_locationsWithCapacities, aTarget._locationsWithCapacities, algorithm, aContext));
            }
        }

        return deltas;
    }

    /** enumeration of all the attributes of this type */
    @SuppressWarnings("PMD")
    public enum Attributes
      implements Versioned
    {
        /**
         * timeStamp and error have no field in this class; they are listed next to the four
         * attributes declared here.
         */
        timeStamp,
        error,
        dayOfTraffic, modStatus, baselineId, locationsWithCapacities;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(final NMVersion aVersion)
        {
            // Each attribute reports support for every NMVersion.
            return true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(final NMVersion aVersion)
    {
        // The type reports support for every NMVersion, whichever one is passed.
        return true;
    }

    /**
     * Engine for the DbrModLocationCapacity type.
     */
    public static class Engine
      extends Reply.Engine
    {
        /** The engine instance. */
        public static final Engine instance = new Engine(DbrModLocationCapacity.class, false, false);

        /**
         * Public and non-final, these stay null until initialise assigns them, and every attribute
         * operation of DbrModLocationCapacity reads them through Engine.instance.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _modStatus;
        public AttributeEngine<Attributes> _baselineId;
        public AttributeEngine<Attributes> _locationsWithCapacities;

        /**
         * Constructor.
         *
         * @param aType the type of the engine.
         * @param isAbstract true if the type is not instantiable.
         * @param isFinal true if the type is final.
         */
        protected Engine(final Class< ? > aType, final boolean isAbstract, final boolean isFinal)
        {
            // The instance is built with isAbstract and isFinal both false, so this engine
            // describes a concrete type that can be created and extended.
            super(aType, isAbstract, isFinal);
        }

        /**
         * Initialises the engine instance.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void initialise()
        {
            // Reply's engine is set up first, so its attributes are ready before the four added
            // here.
            super.initialise();

            // One set of affecting contexts is shared by all four attribute engines built below.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // Date and BaselineId use class engines, while ModStatus uses an enum engine.
            defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            // The contextual maps are left empty, so each attribute uses its default engine and
            // optionality in every validation context.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // A new engine and new maps are built for each attribute, so no per-attribute map is
            // shared between fields.
            _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(ModStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The array engine checks and copies each element through the LocationWithCapacities
            // class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new ClassTypeEngine(LocationWithCapacities.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The four attribute engines are assigned in the same order that the attribute
            // operations walk the fields.
            _locationsWithCapacities = new AttributeEngine<Attributes>(Attributes.locationsWithCapacities, false,
                    defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        /** {@inheritDoc} */
        @Override
        public DbrModLocationCapacity create()
        {
            // Returns a new instance whose four fields are all null until they are set or copied
            // in.
            return new DbrModLocationCapacity();
        }
    }
}
