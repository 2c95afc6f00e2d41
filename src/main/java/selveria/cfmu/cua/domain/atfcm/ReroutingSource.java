/*
 * Models the source of a rerouting as four attributes (two StatusYesNo flags, a
 * HorizontalReroutingSource object and an array of Field15 entries) and implements the exchange
 * model contract for it: validation, deep equality, deep copy and delta. Each of these operations
 * goes through the per-attribute AttributeEngine objects held by the singleton Engine, which its
 * initialise method builds, so those fields must be set before any instance compares, copies,
 * validates or diffs. Validation and delta record visited objects in their context, so shared or
 * cyclic graphs are processed once and later visits return the cached outcome. A static Helper,
 * installed through initialise, adds element-level consistency errors on top of the attribute
 * checks.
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Identify the source (or origin) for a rerouting
 */
public class ReroutingSource implements ModelClass
{

    /**
     * Version of this class
     */
    private static final long serialVersionUID = 1L;

    /**
     * Attribute keys used to build the attribute engines and to look up entries in a
     * ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned
    {
        horizontalRerouting,
        horizontalReroutingSource,
        verticalRerouting,
        manualReroutings;

        public boolean isSupportedBy(NMVersion version)
        {
            // Each attribute reports support for every version, so no attribute is excluded by
            // version.
            return true;
        }
    }

    /**
     * Always true, so validateClass never records an unsupported-version error for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /* ****************************************************************************************************************
     * Helper
     * ****************************************************************************************************************/

    public static interface Helper
    {
        /**
         * Perform the element validation for {@link selveria.cfmu.cua.domain.atfcm.ReroutingSource}
         *
         * @param object the object to validate
         *
         * @param context The validation context.
         *
         * @return the element validation errors, or <code>null</code> if no consistency problem
         */
        public ReroutingSourceValidationError[] validate(ReroutingSource object,
                                             ValidateContext context);
    }

    /**
     * Set the ExchangeModel specific helpers
     *
     * @param helper The helper to set
     */
    public static void initialise(Helper helper)
    {
        // Stores the helper in a static field shared by all instances, replacing any earlier one;
        // passing null turns off element-level validation because validateClass calls the helper
        // only when it is non-null.
        ReroutingSource.helper = helper;
    }

    /**
     * The helper instance to use
     */
    private static Helper helper;

    /* ****************************************************************************************************************
     * Engine
     * ****************************************************************************************************************/

    public static class Engine extends ClassEngine
    {
        /**
         * The single engine instance
         */
        public static final Engine instance = new Engine(ReroutingSource.class, false, false);

        /**
         * Takes the class to describe plus abstract and final flags; the singleton passes
         * ReroutingSource.class, false, false.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Superclass setup runs first, then one AttributeEngine per attribute is built in
            // Attributes order, each holding the default engine for its value type.
            super.initialise();
            // One set shared by all four attribute engines, unlike the contextual maps, which are
            // created fresh for each attribute so that no two attributes share entries.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Both yes/no flags use the StatusYesNo enum engine as their default type engine.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _horizontalRerouting = new AttributeEngine<ReroutingSource.Attributes>(Attributes.horizontalRerouting, false,
                                                                                   defaultEngine, contextualEngines,
                                                                                   contextualOptionality, affectingContexts);

            // The horizontal source is a nested class value, so its default engine wraps
            // HorizontalReroutingSource's class engine.
            defaultEngine = new ClassTypeEngine(HorizontalReroutingSource.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _horizontalReroutingSource = new AttributeEngine<ReroutingSource.Attributes>(Attributes.horizontalReroutingSource, true,
                                                                                         defaultEngine, contextualEngines,
                                                                                         contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _verticalRerouting = new AttributeEngine<ReroutingSource.Attributes>(Attributes.verticalRerouting, false,
                                                                                 defaultEngine, contextualEngines,
                                                                                 contextualOptionality, affectingContexts);

            // The manual reroutings are an array whose element engine wraps the Field15 class
            // engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                                new ClassTypeEngine(Field15.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _manualReroutings = new AttributeEngine<ReroutingSource.Attributes>(Attributes.manualReroutings, false,
                                                                                defaultEngine, contextualEngines,
                                                                                contextualOptionality, affectingContexts);
        }

        /**
         * @return the created object
         */
        @Override
        public ReroutingSource create()
        {
            // Gives engine code an empty instance whose attributes are all null.
            return new ReroutingSource();
        }

        /**
         * The attribute marshalling engine.
         */
        public AttributeEngine<Attributes> _horizontalRerouting;

        /**
         * The attribute marshalling engine.
         */
        public AttributeEngine<Attributes> _horizontalReroutingSource;

        /**
         * The attribute marshalling engine.
         */
        public AttributeEngine<Attributes> _verticalRerouting;

        /**
         * The attribute marshalling engine.
         */
        public AttributeEngine<Attributes> _manualReroutings;

    }

    /**
     * Set the horizontalRerouting attribute of this object.
     *
     * @param value the value to set
     */
    public void setHorizontalRerouting(StatusYesNo value)
    {
        // Stores the reference as given; nothing is checked on set, only in validate.
        _horizontalRerouting = value;
    }

    /**
     * Return the horizontalRerouting attribute of this object.
     *
     * @return the value
     */
    public StatusYesNo getHorizontalRerouting()
    {
        return _horizontalRerouting;
    }

    /**
     * The horizontalRerouting attribute of this object.
     */
    private StatusYesNo _horizontalRerouting;

    /**
     * Set the horizontalReroutingSource attribute of this object.
     *
     * @param value the value to set
     */
    public void setHorizontalReroutingSource(HorizontalReroutingSource value)
    {
        _horizontalReroutingSource = value;
    }

    /**
     * Return the horizontalReroutingSource attribute of this object.
     *
     * @return the value
     */
    public HorizontalReroutingSource getHorizontalReroutingSource()
    {
        return _horizontalReroutingSource;
    }

    /**
     * The horizontalReroutingSource attribute of this object.
     */
    private HorizontalReroutingSource _horizontalReroutingSource;

    /**
     * Set the verticalRerouting attribute of this object.
     *
     * @param value the value to set
     */
    public void setVerticalRerouting(StatusYesNo value)
    {
        _verticalRerouting = value;
    }

    /**
     * Return the verticalRerouting attribute of this object.
     *
     * @return the value
     */
    public StatusYesNo getVerticalRerouting()
    {
        return _verticalRerouting;
    }

    /**
     * The verticalRerouting attribute of this object.
     */
    private StatusYesNo _verticalRerouting;

    /**
     * Set the manualReroutings attribute of this object.
     *
     * @param values the values to set
     */
    public void setManualReroutings(Field15[] values)
    {
        // The array is stored as given, not copied, so later changes to the caller's array show
        // through this object.
        _manualReroutings = values;
    }

    /**
     * Return the manualReroutings attribute of this object.
     *
     * @return the values
     */
    public Field15[] getManualReroutings()
    {
        // Returns the internal array itself, so changing its elements changes this object.
        return _manualReroutings;
    }

    /**
     * The manualReroutings attribute of this object.
     */
    private Field15[] _manualReroutings;

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so equal objects always share a hash code however the
        // mutable attributes change, and all instances fall in one bucket of a hash-based
        // collection.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject goes to deepEquals with a fresh IEM context; there it matches
        // only the same object or a ReroutingSource with equal attributes.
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
     * Compare the attributes of this instance with those of the supplied object.
     *
     * @param o the object to compare against
     *
     * @param context the equality context
     *
     * @return <code>true</code> if both objects are equal
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // Identity short-circuits the attribute comparison.
        boolean equals = this == o;

        // instanceof also accepts subclasses of ReroutingSource.
        if (!equals && o instanceof ReroutingSource)
        {
            ReroutingSource that = (ReroutingSource)o;
            // Attributes are compared in declaration order through their engines and the && chain
            // stops at the first difference; for example, differing horizontalRerouting values
            // skip the other three comparisons.
            equals = Engine.instance._horizontalRerouting.deepEquals(_horizontalRerouting, that._horizontalRerouting,
                                                                     context)
                     && Engine.instance._horizontalReroutingSource.deepEquals(_horizontalReroutingSource,
                                                                              that._horizontalReroutingSource, context)
                     && Engine.instance._verticalRerouting.deepEquals(_verticalRerouting, that._verticalRerouting,
                                                                      context)
                     && Engine.instance._manualReroutings.deepEquals(_manualReroutings, that._manualReroutings,
                                                                     context);
        }

        return equals;
    }

    public String typeId()
    {
        return ReroutingSource.TYPE_ID;
    }

    /**
     * An instance is its own delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; the type id is the same whatever the caller.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * The current version, used when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /* ****************************************************************************************************************
     * Validation methods
     * ****************************************************************************************************************/

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Uses the fixed default version, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a context with ExchangeModelType.IEM, ValidationContext.DEFAULT and the given role,
     * then validates against the given version.
     */
    @Override
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        // Uses the DEFAULT validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context, so its visited set and validation context are reused.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError result = null;

        // The context remembers objects already validated, so an object reached twice in a graph,
        // or through a cycle, is checked once and later calls return the stored result, null
        // included.
        if (context.wasVisited(this))
        {
            result = context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass so a path that leads back to this object during
            // attribute validation takes the cached branch instead of recursing without end.
            context.setVisited(this);
            result = validateClass(context, version);

            context.setVisitedDetails(this, result);
        }

        return result;
    }

    /**
     * Perform class specific validation. Perform attribute validation and any
     * element specific validation.
     *
     * @param context The validation context.
     *
     * @param version The requested NM System version. If this specified version is
     * not supported then validation errors will be reported.
     *
     * @return a model object that contains the details of the issue or
     * <code>null</code> if no issue.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Starts null; only the version check can set it before the merge below.
        ClassTypeValidationError result = null;

        // Check the version.
        if (!this.isSupportedBy(version))
        {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }

        // Validate the attributes.
        List<AttributeValidationError> attributeErrors = validateAttributes(context, version);

        // Holds the helper's error codes as constant names, for example
        // HORIZONTAL_REROUTING_SOURCE_INCONSISTENCY_PAIR.
        String[] emElementErrorsStr = null;

        // This class supplies no per-context error map, so this stays null when passed to the
        // merge.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ReroutingSourceValidationError[] emElementErrors = null;

        // The switch has only a default branch, so every validation context runs the same helper
        // check.
        switch (ValidationContext.get(context))
        {
            default:

                // With no helper installed through initialise, no element errors are produced.
                if (helper != null)
                {
                    emElementErrors = helper.validate(this, context);
                }

                if (emElementErrors != null)
                {
                    // Converts each helper error to its constant name in the same order; an empty
                    // array from the helper gives an empty name array rather than null.
                    emElementErrorsStr = new String[emElementErrors.length];
                    for (int i = 0; i < emElementErrors.length; i++)
                    {
                        emElementErrorsStr[i] = emElementErrors[i].name();
                    }
                }
        }

        // ClassTypeEngine.add combines the version error, the attribute error list and the element
        // error names into one result tagged with this type id.
        result = ClassTypeEngine.add(typeId(), result, attributeErrors, emElementErrorsStr, validationErrorsStr);

        return result;
    }

    /**
     * Perform general attribute validation.
     *
     * @param context The validation context.
     *
     * @param version The requested NM System version. If this specified version is
     * not supported then validation errors will be reported.
     *
     * @return the list of validation errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts at null; each AttributeEngine.add call folds in whatever one attribute engine
        // reports for its value.
        List<AttributeValidationError> result = null;

        // Every attribute is validated, none skipped after an earlier error, so one call gathers
        // the errors of all four.
        result = AttributeEngine.add(result, Engine.instance._horizontalRerouting.validate(_horizontalRerouting, context, version));

        result = AttributeEngine.add(result, Engine.instance._horizontalReroutingSource.validate(_horizontalReroutingSource,
                                                                                                context, version));

        result = AttributeEngine.add(result, Engine.instance._verticalRerouting.validate(_verticalRerouting, context, version));

        result = AttributeEngine.add(result, Engine.instance._manualReroutings.validate(_manualReroutings, context, version));

        return result;
    }

    @Override
    public ReroutingSource copy()
    {
        // A fresh IEM copy context is made per top-level copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public ReroutingSource deepCopy(CopyContext context)
    {
        // The new object is always a plain ReroutingSource, whatever the runtime class of this.
        ReroutingSource result = new ReroutingSource();
        // Attribute copying takes the target object, so it writes into an instance that already
        // exists.
        deepCopyAttributes(result, context);
        return result;
    }

    /**
     * Copy the attributes of this instance to the supplied object
     *
     * @param out the object to copy to.
     *
     * @param context the copying context
     */
    protected void deepCopyAttributes(ReroutingSource out,
                                      CopyContext context)
    {
        // Each attribute is copied through its own engine, which needs the Engine fields to have
        // been set by initialise.
        out._horizontalRerouting = Engine.instance._horizontalRerouting.deepCopy(_horizontalRerouting, context);
        out._horizontalReroutingSource = Engine.instance._horizontalReroutingSource.deepCopy(_horizontalReroutingSource,
                                                                                             context);
        out._verticalRerouting = Engine.instance._verticalRerouting.deepCopy(_verticalRerouting, context);
        // The array attribute is passed to the array engine with Field15 elements rather than
        // copied here.
        out._manualReroutings = Engine.instance._manualReroutings.deepCopy(_manualReroutings, context);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject rightHandModelObject)
    {
        // Starts a new IEM delta context for a top-level comparison.
        return delta(rightHandModelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(ModelObject rightHandModelObject,
                                DeltaContext context)
    {
        ClassTypeDelta result = null;

        // Pairs are keyed by the identity of both objects, so the same two objects met again in
        // the graph reuse the stored delta.
        IdentityPair<ModelObject> objects = new IdentityPair<ModelObject>(this, rightHandModelObject);
        if (context.wasVisited(objects))
        {
            result = context.getVisitedDetails(objects);
        }
        else
        {
            // Set before recursing into attributes so a cycle back to this pair takes the cached
            // branch.
            context.setVisited(objects);

            // A null right side is reported only as a null delta (left not null, right null); no
            // attributes are compared.
            if (rightHandModelObject == null)
            {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(rightHandModelObject.typeId()))
            {
                // A right side of another type gets only a type-id delta holding both ids;
                // attributes are not compared.
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rightHandModelObject.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltas = deltaAttributes((ReroutingSource)rightHandModelObject, context);

                // A null list means no attribute difference, so two equal objects yield a null
                // delta.
                if (attributeDeltas != null)
                {
                    result = new ClassTypeDelta();
                    // Only a result built from attribute differences has the type id set, unlike
                    // the null and type-id cases above.
                    result.setTypeId(typeId());
                    AttributeDelta[] attributeDeltasArray = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attributeDeltasArray);
                    result.setAttributeDeltas(attributeDeltasArray);
                }
            }

            // Only non-null deltas are stored as details; the pair stays marked visited either
            // way.
            if (result != null)
            {
                context.setVisitedDetails(objects, result);
            }
        }

        return result;

    }

    /**
     * Perform a delta on the attributes.
     *
     * @param o the object to compare against
     *
     * @param context the delta context
     *
     * @return the list of attribute deltas. May return <code>null</code>
     */
    protected List<AttributeDelta> deltaAttributes(ReroutingSource o,
                                                   DeltaContext context)
    {
        List<AttributeDelta> result = null;
        // A policy registered under this class's TYPE_ID selects which attributes are compared and
        // with which algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Example: with no policy and only verticalRerouting differing, the list gets that one
        // delta; with a policy listing only manualReroutings, the same difference is never
        // compared and nothing is recorded for it.
        if (classPolicy == null)
        {
            // Without a policy all attributes are compared
            result = AttributeEngine.add(result,
                                         Engine.instance._horizontalRerouting.delta(_horizontalRerouting,
                                                                                    o._horizontalRerouting, context));
            result = AttributeEngine.add(result,
                                         Engine.instance._horizontalReroutingSource.delta(_horizontalReroutingSource,
                                                                                          o._horizontalReroutingSource,
                                                                                          context));
            result = AttributeEngine.add(result,
                                         Engine.instance._verticalRerouting.delta(_verticalRerouting, o._verticalRerouting,
                                                                                  context));
            result = AttributeEngine.add(result,
                                         Engine.instance._manualReroutings.delta(_manualReroutings, o._manualReroutings,
                                                                                 context));
        }
        else
        {
            // With a policy only the attributes it contains are compared.
            if (classPolicy.containsAttribute(Attributes.horizontalRerouting))
            {
                // The policy supplies the algorithm for this attribute, and it is passed to the
                // engine's four-argument delta.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.horizontalRerouting);
                result = AttributeEngine.add(result,
                                             Engine.instance._horizontalRerouting.delta(_horizontalRerouting,
                                                                                        o._horizontalRerouting,
                                                                                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.horizontalReroutingSource))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.horizontalReroutingSource);
                result = AttributeEngine.add(result,
                                             Engine.instance._horizontalReroutingSource.delta(_horizontalReroutingSource,
                                                                                              o._horizontalReroutingSource,
                                                                                              algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.verticalRerouting))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalRerouting);
                result = AttributeEngine.add(result,
                                             Engine.instance._verticalRerouting.delta(_verticalRerouting,
                                                                                      o._verticalRerouting, algorithm,
                                                                                      context));
            }
            // An attribute absent from the policy is skipped even if its values differ.
            if (classPolicy.containsAttribute(Attributes.manualReroutings))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.manualReroutings);
                result = AttributeEngine.add(result,
                                             Engine.instance._manualReroutings.delta(_manualReroutings, o._manualReroutings,
                                                                                     algorithm, context));
            }

        }

        // A null list makes delta return null for the whole object.
        return result;
    }

    /* ****************************************************************************************************************
     * Constants
     * ****************************************************************************************************************/

    /**
     * The type unique identifier string used in exchange model type system.
     */
    public static final String TYPE_ID = "_atfcm_ReroutingSource";

}
