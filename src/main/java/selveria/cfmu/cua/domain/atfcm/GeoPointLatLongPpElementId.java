package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;

/**
 * An element identifier that carries a GeoPointLatLong on top of the attributes inherited from
 * PpElementId. Each operation handles the PpElementId part first and then geoPointLatLong.
 */
public class GeoPointLatLongPpElementId
  extends PpElementId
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
        // The delta identity is the instance itself, so deltas pair objects by reference.
        return this;
    }
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Reports TYPE_ID when asked by this class or by its direct superclass PpElementId. Any
        // other invoker gets the superclass answer.
        return ((invokerClass == GeoPointLatLongPpElementId.class) || (invokerClass == GeoPointLatLongPpElementId.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /** Type identifier - used to identify a class of this type */
    public final static String TYPE_ID = "_atfcm_GeoPointLatLongPpElementId";

    /**
     * Enumeration of attributes for this class type
     * @see selveria.cfmu.common.em.Versioned
     */
    public static enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        geoPointLatLong;

        public boolean isSupportedBy(NMVersion version)
        {
            // The attribute is accepted by every model version.
            return true;
        }
    }

    /**
     * The engine class used for reflection-based operations and contexts
     */
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.PpElementId.Engine
    {
        /**
         * Built during class initialisation. The attribute engine field is set only once
         * initialise runs.
         */
        public static final Engine instance = new Engine(GeoPointLatLongPpElementId.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Attribute engines for each mutable attribute
         */
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _geoPointLatLong;

        /**
         * Initialise this engine (called when engine instance ready)
         */
        @Override
        protected void initialise()
        {
            // Superclass initialise runs first so PpElementId's attribute engines exist before
            // this class adds its own.
            super.initialise();
            // Create attributes (non-polymorphic)
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // GeoPointLatLong's engine instance is reused as the attribute's type engine, so
            // nested validation, copying and deltas follow that class's rules.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(GeoPointLatLong.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            // The context maps are empty, so the default engine and default optionality apply in
            // every validation context.
            this._geoPointLatLong = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.geoPointLatLong, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Get an instance of a class of this type (for this engine)
         */
        public GeoPointLatLongPpElementId create()
        {
            return new GeoPointLatLongPpElementId();
        }

    }

    // ---------------- Attributes ---------------- //
    /** GeoPointLatLong attribute */
    private GeoPointLatLong _geoPointLatLong;
    /** Property accessor for geoPointLatLong attribute */
    public void setGeoPointLatLong(
        final GeoPointLatLong value)
    {
        this._geoPointLatLong = value;
    }
    /** Property accessor for geoPointLatLong attribute */
    public GeoPointLatLong getGeoPointLatLong()
    {
        return this._geoPointLatLong;
    }

    // ---------------- Overridden Object methods ---------------- //
    public int hashCode()
    {
        // Only the inherited hash is used, and geoPointLatLong does not contribute to it.
        int code = super.hashCode();
        return code;
    }

    // ---------------- Generic Operation Implementations --- //
    /**
     * Perform a deep copy
     * @return copy of this instance
     */
    public GeoPointLatLongPpElementId copy()
    {
        // Each copy runs in a fresh IEM CopyContext.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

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
        // super.deepEquals is evaluated before the type check and must hold before geoPointLatLong
        // is compared, so the inherited attributes decide first.
        boolean equals = (this == that);
        // if super-type and types match...
        if (!equals && super.deepEquals(that, context) && (that instanceof GeoPointLatLongPpElementId))
        {
            GeoPointLatLongPpElementId right = (GeoPointLatLongPpElementId)that;
            // ...do structural comparison
            equals = Engine.instance._geoPointLatLong.deepEquals(_geoPointLatLong, right._geoPointLatLong, context);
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
            // A repeat visit returns the details recorded earlier instead of validating again.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validation, so a cycle back to this object stops
            // at the check above.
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
        // Validation starts from the superclass errors, so inherited and local attribute errors
        // are merged under this class's typeId.
        ClassTypeValidationError error = super.validateClass(context, version);
        // ...check attribute errors
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // no warnings, element or validation errors for this class type
        String[] emElementErrorsStr = null;
        // This class adds no warnings or element errors of its own. Only the superclass errors and
        // geoPointLatLong errors reach ClassTypeEngine.add.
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
        errors = AttributeEngine.add(errors, Engine.instance._geoPointLatLong.validate(_geoPointLatLong, context, version));

        // return result
        return errors;
    }

    /**
     * Deep copy this instance
     * @param context
     *          engine context
     * @return copy of this instance
     */
    public GeoPointLatLongPpElementId deepCopy(selveria.cfmu.common.em.engine.CopyContext context)
    {
        // create copy instance
        GeoPointLatLongPpElementId copy = new GeoPointLatLongPpElementId();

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
    protected void deepCopyAttributes(GeoPointLatLongPpElementId copy, selveria.cfmu.common.em.engine.CopyContext context)
    {
    // deep copy our attributes into other
        super.deepCopyAttributes(copy, context);
        // Inherited attributes are copied first through super. geoPointLatLong is then copied
        // through its engine with the same context.
        copy._geoPointLatLong = (GeoPointLatLong)Engine.instance._geoPointLatLong.deepCopy(_geoPointLatLong, context);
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
        // The pair is keyed by identity, so the same two instances are compared once per context.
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
                // Types are compared by typeId string. A mismatch yields only a type delta, and
                // equal ids are what the cast in the next branch relies on.
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // ...get class attribute differences (class scheme)
                List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoPointLatLongPpElementId)that, context);
                // if differences found...
                if (attributeDeltaList != null)
                {
                    // create ClassTypeDelta and copy class attributes
                    delta = new ClassTypeDelta();
                    // The delta is built only when some attribute differs, so equal pairs return
                    // null.
                    delta.setTypeId(typeId());
                    // compute array of found deltas
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    // store deltas for attributes
                    delta.setAttributeDeltas(attributeDeltas);

                }
            }
            // Only non-null deltas are recorded for the pair.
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
    protected List<AttributeDelta> deltaAttributes(GeoPointLatLongPpElementId that, selveria.cfmu.common.em.engine.DeltaContext context)
    {
        // Superclass deltas come first. This class's policy, looked up by its own TYPE_ID, governs
        // only geoPointLatLong, which is skipped when a policy exists but does not name it.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // get policy for this entity in context
        selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(GeoPointLatLongPpElementId.TYPE_ID);
        if (classPolicy == null)
        {
            // no policy for this class, so just delta attributes
            deltas = AttributeEngine.add(deltas, Engine.instance._geoPointLatLong.delta(_geoPointLatLong, that._geoPointLatLong, context));
        }
        else
        {
            // perform delta on attributes for which there are policies
            if (classPolicy.containsAttribute(Attributes.geoPointLatLong))
            {
                // get attribute algorithm
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.geoPointLatLong);
                // delta attribute using algorithm
                deltas = AttributeEngine.add(deltas, Engine.instance._geoPointLatLong.delta(_geoPointLatLong, that._geoPointLatLong, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Supported by every model version, so no unsupported-version error arises from this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
}
