package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.List;

/**
 * Model class for a point given by a latitude and a longitude. Either attribute may be null.
 * Equality, copying, validation and deltas all go through the per-attribute engines held by
 * Engine.instance.
 */
public class GeoPointLatLong
  implements ModelClass
{ // --- Identifiers, Constants & Enums --- //
    private static final long serialVersionUID = 1L; // Serial Version ID

    /** TypeId BDM constant */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    @Override
    public Object deltaId()
    {
        // The delta identity is the instance itself, so deltas pair objects by reference rather
        // than by value.
        return this;
    }
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored, so this type reports TYPE_ID to every caller.
        return typeId();
    }

    /** Type identifier - used to identify a class of this type */
    public final static String TYPE_ID = "_atfcm_GeoPointLatLong";

    /**
     * Enumeration of attributes for this class type
     * @see selveria.cfmu.common.em.Versioned
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        /**
         * From selveria.cfmu.cua.domain.Latitude
         */
        latitude,
        /**
         * From selveria.cfmu.cua.domain.Longitude
         */
        longitude;

        public boolean isSupportedBy(NMVersion version)
        {
            // Both attributes are accepted by every model version, so version checks never exclude
            // them.
            return true;
        }
    }

    /**
     * The engine class used for reflection-based operations and contexts
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
    {
        /**
         * Built during class initialisation. The attribute engine fields stay null until
         * initialise assigns them, so they must not be read before the engine is ready.
         */
        public static final Engine instance = new Engine(GeoPointLatLong.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Attribute engines for each mutable attribute
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _latitude;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _longitude;

        /**
         * Initialise this engine (called when engine instance ready)
         */
        @Override
        protected void initialise()
        {
            // Superclass set-up runs first so inherited engine state exists before the attribute
            // engines are created.
            super.initialise();
            // Create attributes (non-polymorphic)
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The latitude attribute's default engine wraps Latitude's engine instance, which ties
            // this engine to that class's engine.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(Latitude.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            // The context maps are empty, so no context-specific engine or optionality applies and
            // the default engine is used in every validation context.
            this._latitude = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.latitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Longitude gets freshly created maps, so each attribute owns its own maps. The
            // affectingContexts set, by contrast, is shared by both attribute engines.
            defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(Longitude.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            this._longitude = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.longitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Get an instance of a class of this type (for this engine)
         */
        public GeoPointLatLong create()
        {
            return new GeoPointLatLong();
        }

    }

    // ---------------- Attributes ---------------- //
    /** Latitude attribute */
    private Latitude _latitude;
    /** Property accessor for latitude attribute */
    public void setLatitude(
        final Latitude value)
    {
        this._latitude = value;
    }
    /** Property accessor for latitude attribute */
    public Latitude getLatitude()
    {
        return this._latitude;
    }

    /** Longitude attribute */
    private Longitude _longitude;
    /** Property accessor for longitude attribute */
    public void setLongitude(
        final Longitude value)
    {
        this._longitude = value;
    }
    /** Property accessor for longitude attribute */
    public Longitude getLongitude()
    {
        return this._longitude;
    }

    // ---------------- Overridden Object methods ---------------- //
    public int hashCode()
    {
        // Every instance hashes to 0. This keeps hashCode consistent with the structural equals
        // below, but all instances land in the same hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change the rule. Equality is structural in the IEM model rather
     * than by identity, and anything that is not a ComplexModelObject, including null, is unequal.
     */
    public final boolean equals(Object o)
    {
        // if valid instance and equal
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        // not the same instance
        return false;
    }


    /**
     * Current IEM model version for currently supported major version (24.x.y.z)
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Perform structural validation (returns null if no errors)
     * @param role
     *         role being validated
     * @return ClassTypeValidationError
     */
    public final ClassTypeValidationError validate(String role)
    {
        // The overloads without a version validate against CURRENT_VERSION, which is 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Perform structural validation (returns null if no errors)
     * @param role
     *         role being validated
     * @param version
     *         version of model against which to validate
     * @return ClassTypeValidationError
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Perform structural validation using the given context (returns null if no errors)
     * @param context
     *          non-null validation context
     * @return objects that had errors; null if all local structure valid
     */
    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Perform a deltaing on two instances of this type (returns null if no differences)
     * @param right
     *          to delta with (right hand side)
     * @return ClassTypeDelta; null if both non-null and representationally equal
     */
    public final ClassTypeDelta delta(ModelObject right)
    {
        // Each call starts a fresh DeltaContext, so no visited pairs carry over between top-level
        // deltas.
        return delta(right, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Perform a deep copy
     * @return copy
     */
    public GeoPointLatLong copy()
    {
        // Each copy runs in a fresh IEM CopyContext.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    // ---------------- Generic Operation Implementations --- //
    /**
     * Local instance equality (defer to equality engine)
     * @param that
     *          instance to compare
     * @param context
     *          engine context
     * @return equality
     */
    public boolean deepEquals(ComplexModelObject that, selveria.cfmu.common.em.engine.EqualsContext context)
    {
        // Identical references are equal without comparing attributes. Objects that are not
        // GeoPointLatLong instances stay unequal.
        boolean equals = (this == that);
        // if types match...
        if (!equals && that instanceof GeoPointLatLong)
        {
            // Latitude is compared first, and longitude is compared only when the latitudes match.
            GeoPointLatLong right = (GeoPointLatLong)that;
            // ...do structural comparison
            equals = Engine.instance._latitude.deepEquals(_latitude, right._latitude, context) && 
                     Engine.instance._longitude.deepEquals(_longitude, right._longitude, context);
        }
        return equals;
    }

    /**
     * Perform structural validation with version support (returns null if no errors)
     * @param context
     *          context
     * @param version
     *          version of model against which to validate
     * @return objects that had errors; null if all local structure valid
     */
    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // if not visited...
        if (context.wasVisited(this))
        {
            // A repeat visit returns the details recorded earlier for this object instead of
            // validating again.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validation, so a reference cycle that leads back
            // here during validateClass stops at the check above instead of recursing.
            context.setVisited(this);
            // ...get class validation errors (class scheme)
            error = validateClass(context, version);
            // ...record details
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Perform structural validation with version support (return null if no errors)
     * @param context
     *          context
     * @param version
     *          version of model against which to validate
     * @return objects that had errors; null if all local structure valid
     */
    protected ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // if not supported...
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // ...check attribute errors
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // no warnings, element or validation errors for this class type
        String[] emElementErrorsStr = null;
        // With no warnings or element errors, only the version error and attribute errors can
        // contribute. Per the method contract, the result is null when there is nothing to report.
        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // return errors (null if no errors)
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Perform structural validation of the class' attributes (returns null if no errors)
     * @param context
     *          context
     * @param version
     *          version of model against which to validate
     * @return attribute error list (null if no errors)
     */
    private List<AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        // initialise validation attribute error accumulation
        List<AttributeValidationError> errors = null;
        // validate attributes
        errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, context, version));
        // Errors accumulate starting from a null list. Per the method contract, the list stays
        // null when both attributes are valid.
        errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, context, version));

        // return result
        return errors;
    }

    /**
     * Deep copy this instance
     * @param context
     *          engine context
     * @return copy of this instance
     */
    public GeoPointLatLong deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
    {
        // create copy instance
        GeoPointLatLong copy = new GeoPointLatLong();

        // deep copy this instance into copy
        deepCopyAttributes(copy, context);

        // return copy
        return copy;
    }

    /**
     * Deep copy this instance's attributes into the copy
     * @param copy  new instance to copy all attributes onto
     * @param context
     *          engine context
     */
    protected void deepCopyAttributes(GeoPointLatLong copy, selveria.cfmu.common.em.engine.CopyContext context)
    {
        // deep copy our attributes into other
        copy._latitude = (Latitude)Engine.instance._latitude.deepCopy(_latitude, context);
        // Both attributes go through their engines with the same context, so the engines decide
        // how nested values are duplicated.
        copy._longitude = (Longitude)Engine.instance._longitude.deepCopy(_longitude, context);
    }

    /**
     * Perform a deltaing on two instances of this type (returns null if no differences)
     * @param that
     *          instance to delta with (this is left hand side)
     * @param context
     *          delta context tracking objects visted on this delta operation (limits number of recursive comparisons)
     * @return DeltaInformation; null if instances are structurally equal
     */
    public ClassTypeDelta delta(ModelObject that, selveria.cfmu.common.em.engine.DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair is keyed by the two objects' identities, so a delta of the same two instances
        // is computed once per context.
        selveria.cfmu.common.em.engine.IdentityPair<ModelObject> pair = new selveria.cfmu.common.em.engine.IdentityPair<ModelObject>(this, that);
        // if already visited...
        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(pair);
        }
        else
        {
            // The pair is marked visited before comparing, so a cycle back to this pair ends at
            // the check above.
            context.setVisited(pair);

            // if right-hand side null...
            if (that == null)
            {
                // ...delta nulls
                delta = new ClassTypeDelta();
                // The null delta records whether each side is null: the left is not null (FALSE)
                // and the right is null (TRUE).
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // if not related via type...
            else if (!typeId().equals(that.typeId()))
            {
                // ...delta types
                delta = new ClassTypeDelta();
                // Types are compared by typeId string rather than by Java class. Differing ids
                // produce only a type delta, with no attribute comparison. Equal ids are what the
                // cast to GeoPointLatLong in the next branch relies on.
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // ...get class attribute differences (class scheme)
                List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoPointLatLong)that, context);
                // if differences found...
                if (attributeDeltaList != null)
                {
                    // create ClassTypeDelta and copy class attributes
                    delta = new ClassTypeDelta();
                    // Attribute deltas are wrapped only when at least one exists, so structurally
                    // equal pairs return null.
                    delta.setTypeId(typeId());
                    // compute array of found deltas
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    // store deltas for attributes
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded. A revisited pair without differences reads back
            // whatever the context holds for it.
            if (delta != null)
            {
                // record visitation details for the specified pair
                context.setVisitedDetails(pair, delta);
            }
        }

        // return the delta
        return delta;
    }

    /**
     * Perform comparison of this class' {@link AttributeDelta attributes}
     * @param that
     *          object being compared against
     * @param context
     *          engine context
     * @return {@link AttributeDelta} on this class' attributes (null if none)
     */
    protected List<AttributeDelta> deltaAttributes(GeoPointLatLong that, selveria.cfmu.common.em.engine.DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // get policy for this entity in context
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(GeoPointLatLong.TYPE_ID);
        // A policy registered for TYPE_ID restricts the delta to the attributes it names, each
        // with its own algorithm. Attributes it omits are not compared at all. The cast through
        // Object means the policy's type is checked only at run time.
        if (classPolicy == null)
        {
            // no policy for this class, so just delta attributes
            deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitude, that._latitude, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitude, that._longitude, context));
        }
        else
        {
            // perform delta on attributes for which there are policies
            if (classPolicy.containsAttribute(Attributes.latitude))
            {
                // get attribute algorithm
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
                // delta attribute using algorithm
                deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitude, that._latitude, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.longitude))
            {
                // get attribute algorithm
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
                // delta attribute using algorithm
                deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitude, that._longitude, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Supported by every model version, so validateClass never reports an unsupported version for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
}
