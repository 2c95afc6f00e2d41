package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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
 * Generated class for Activity
 * [Description:] Details about an Activity
 */
public class Activity
        implements
        ModelClass
{
    //
    // Constants
    //
    /**
     * Serial version number
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type name
     */
    public static final String TYPE_ID = "imt_Activity";

    //
    // From ModelObject
    //
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Delta identity is the object itself, so two Activity instances are never paired by their
     * attribute values.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; Activity has no supertype whose type id could apply instead.
     */
    public String typeId(Class<?> invokerClass)
    {
        return this.typeId();
    }

    //
    // Attributes
    //

    //
    // id
    //
    /**
     * The value of attribute 'id'
     */
    private String _id;

    /**
     * Set the value of attribute 'id'.
     *
     * @param id The new value of attribute 'id'
     */
    public void setId(String id)
    {
        _id = id;
    }

    /**
     * Get the value of attribute 'id'.
     *
     * @return The value of attribute 'id'
     */
    public String getId()
    {
        return _id;
    }

    //
    // name
    //
    /**
     * The value of attribute 'name'
     */
    private String _name;

    /**
     * Set the value of attribute 'name'.
     *
     * @param name The new value of attribute 'name'
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Get the value of attribute 'name'.
     *
     * @return The value of attribute 'name'
     */
    public String getName()
    {
        return _name;
    }

    //
    // configurationVersion
    //
    /**
     * The value of attribute 'configurationVersion'
     */
    private String _configurationVersion;

    /**
     * Set the value of attribute 'configurationVersion'.
     *
     * @param configurationVersion The new value of attribute 'configurationVersion'
     */
    public void setConfigurationVersion(String configurationVersion)
    {
        _configurationVersion = configurationVersion;
    }

    /**
     * Get the value of attribute 'configurationVersion'.
     *
     * @return The value of attribute 'configurationVersion'
     */
    public String getConfigurationVersion()
    {
        return _configurationVersion;
    }

    //
    // Equality methods
    //
    @Override
    public int hashCode()
    {
        // Only id and name feed the hash, while deepEquals also compares configurationVersion.
        // Objects that deepEquals treats as equal still hash alike, but objects differing only in
        // configurationVersion collide. Example: id hash 3 and name hash 2 give 3 + (2 << 4) = 35.
        // Int overflow wraps silently.
        int code = 0;
        int shift = 0;

        code += ((_id != null) ? _id.hashCode() : 0) << shift;
        shift += 4;
        code += ((_name != null) ? _name.hashCode() : 0) << shift;
        shift += 4;

        return code;
    }

    /**
     * Compare object with other model object for equality
     *
     * @param o the object to compare for equality
     * @return true if equal, false otherwise
     */
    public final boolean equals(Object o)
    {
        boolean equals = false;

        // Anything that is not a ComplexModelObject, including null, is unequal. Each call uses a
        // fresh IEM equals context.
        if (o instanceof ComplexModelObject)
        {
            equals = this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return equals;
    }

    /**
     * Version used when a caller validates without naming one. Changing it changes every
     * validate(role) and validate(context) result.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * deep equals
     *
     * @param o       the object to compare for equality
     * @param context the operation context for this operation
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Same reference short-circuits before any attribute comparison. Otherwise o must be an
        // Activity and all three attributes must match by their engines.
        boolean equals = (this == o);

        if (!equals)
        {
            if (o instanceof Activity)
            {
                Activity that = (Activity) o;

                equals = Engine.instance._id.deepEquals(_id,
                                                        that._id,
                                                        context) &&
                         Engine.instance._name.deepEquals(_name,
                                                          that._name,
                                                          context) &&
                         Engine.instance._configurationVersion.deepEquals(_configurationVersion,
                                                                          that._configurationVersion,
                                                                          context);
            }
        }

        return equals;
    }

    //
    // Validation methods
    //

    /**
     * Validate that this model object conforms to the model validation constraints for the current NM version.
     * The role should define the role of the instance. The default validation context is used.
     *
     * @param role either null indicating no particular role or a String constant defining the role
     * @return Class type level error information or null when no errors exist
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate that this model object conforms to the model validation constraints for the given version
     * The role should define the role of the instance. The default validation context is used.
     *
     * @param role    either null indicating no particular role or a String constant defining the role
     * @param version the version to validate against
     * @return Class type level error information or null when no errors exist
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * Validate that this model object conforms to the model validation constraints for the current NM version.
     *
     * @param context The set of contexts for which this model object is permitted
     * @return Class type level error information or null when no errors exist
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * Delta this object against another
     *
     * @param right the object to delta against
     * @return delta details of the diff between the two objects, null if there are no differences
     */
    public final ClassTypeDelta delta(ModelObject right)
    {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy this object
     *
     * @return deep copy of this object
     */
    public Activity copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     *
     * @param version the version under test
     *
     * @return true if the type is supported by the version
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Activity exists in every version, so validateClass never reports an unsupported version
        // for it.
        return true;
    }

    /**
     * Validate that this model object conforms to the model validation constraints for the given version and context
     *
     * @param context set of context(s) to conform to
     * @param version the version to validate against
     * @return Class type level error information or null when no errors exist
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Each object is validated once per context. Later visits return the stored result instead
        // of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a reference cycle leading back here stops
            // instead of recursing. The result is stored only after validateClass returns.
            context.setVisited(this);

            // Validate the class level restrictions
            error = validateClass(context,
                                  version);

            context.setVisitedDetails(this,
                                      error);
        }

        return error;
    }

    /**
     * Validate the class level restrictions and the attributes
     *
     * @param context The set of contexts for which this model object is permitted
     * @param version the version to validate against
     * @return The type level error details in a ClassTypeValidationError or null when no errors exist
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Reports the version as version.format(3) when this class is unsupported. With
        // isSupportedBy always true, error stays null here.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();

            error.setUnsupportedVersion(version.format(3));
        }

        // Validate the attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);

        // Check for missing EM element errors
        String[] emElementErrorsStr = null;

        // Check for all contextual validation errors as a result of call to ValidateClass()
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class error and attribute errors under this type id. The two null arguments
        // mean there are no element or contextual errors to add.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validation of all attributes
     *
     * @param context The set of contexts for which this model object is permitted
     * @param version the version to validate against
     * @return the list of attribute validation errors, null if no errors
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts as null. AttributeEngine.add accumulates each attribute's errors, so null is
        // returned when all three pass.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                                     Engine.instance._id.validate(_id,
                                                                  context,
                                                                  version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._name.validate(_name,
                                                                    context,
                                                                    version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._configurationVersion.validate(_configurationVersion,
                                                                                    context,
                                                                                    version));

        return errors;
    }

    /**
     * Deep copy this object
     *
     * @param context operation context for deep copy operation
     * @return deep copy of this object
     */
    public Activity deepCopy(CopyContext context)
    {
        // The new object starts empty and is filled by deepCopyAttributes, which subclasses extend
        // with their own fields.
        Activity copy = new Activity();

        deepCopyAttributes(copy,
                           context);

        return copy;
    }

    /**
     * Deep copy this objects attributes into copy
     *
     * @param context operation context for deep copy operation
     * @param copy    copy object to copy the attribute values into
     */
    protected void deepCopyAttributes(Activity copy,
                                      CopyContext context)
    {
        // Each attribute goes through its own engine's deepCopy with the shared context.
        copy._id = (String) Engine.instance._id.deepCopy(_id,
                                                         context);

        copy._name = (String) Engine.instance._name.deepCopy(_name,
                                                             context);

        copy._configurationVersion = (String) Engine.instance._configurationVersion.deepCopy(_configurationVersion,
                                                                                             context);
    }

    /**
     * Delta this Activity against another
     *
     * @param right   the object to delta against
     * @param context delta context
     * @return delta details of this model object and the model object right, null if there are no differences
     */
    public ClassTypeDelta delta(ModelObject right,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, right) pair, so the same left object can be compared with
        // several right objects in one context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                                       right);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing, so a cycle back to the same pair does not recurse.
            context.setVisited(identityPair);

            // A null right side becomes a null delta with left=false and right=true. Attributes
            // are not compared.
            if (right == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(right.typeId()))
            {
                delta = new ClassTypeDelta();

                // Report type mismatch
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(right.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            }
            else
            {
                // Delta attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Activity) right,
                                                                          context);

                // A null list means no attribute differs. The delta then stays null, which callers
                // read as "no differences".
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    // Only set attributes if there is a difference
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored only when a difference was found.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }

        return delta;
    }

    /**
     * Delta the attributes of this object a and object b
     *
     * @param right   the object to delta against
     * @param context delta context
     * @return delta details of the diff between the two objects, null if there are no differences
     */
    protected List<AttributeDelta> deltaAttributes(Activity right,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // Policies are looked up by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy, all three attributes are compared using each engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._id.delta(_id,
                                                                   right._id,
                                                                   context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._name.delta(_name,
                                                                     right._name,
                                                                     context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._configurationVersion.delta(_configurationVersion,
                                                                                     right._configurationVersion,
                                                                                     context));
        }
        else
        {
            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy assigns. Unlisted attributes never produce a delta.
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._id.delta(_id,
                                                                       right._id,
                                                                       algorithm,
                                                                       context));
            }

            if (classPolicy.containsAttribute(Attributes.name))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._name.delta(_name,
                                                                         right._name,
                                                                         algorithm,
                                                                         context));
            }

            if (classPolicy.containsAttribute(Attributes.configurationVersion))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationVersion);

                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._configurationVersion.delta(_configurationVersion,
                                                                                         right._configurationVersion,
                                                                                         algorithm,
                                                                                         context));
            }
        }

        return deltas;
    }

    //
    // Attributes
    //
    /**
     * Enumeration of Attributes for Activity
     */
    public static enum Attributes
            implements
            Versioned
    {
        /**
         * enumeration for id
         */
        id,

        /**
         * enumeration for name
         */
        name,

        /**
         * enumeration for configurationVersion
         */
        configurationVersion;

        /**
         * @param version the version under test
         * @return true if the type is supported by the version
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute exists in every version.
            return true;
        }
    }

    //
    // Nested classes
    //
    /**
     * TypeEngine class for Activity
     */
    public static class Engine
            extends
            ClassEngine
    {
        /**
         * Singleton static instance.
         */
        public static final  Activity.Engine instance = new Activity.Engine(Activity.class,
                                                                                            false,
                                                                                            false);

        /**
         * Engine for attribute: id.
         */
        public AttributeEngine<Attributes> _id;

        /**
         * Engine for attribute: name.
         */
        public AttributeEngine<Attributes> _name;

        /**
         * Engine for attribute: configurationVersion.
         */
        public AttributeEngine<Attributes> _configurationVersion;

        /**
         * Hidden constructor.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class) type,
                  isAbstract,
                  isFinal);
        }

        /**
         * Initializes this type.
         */
        protected void initialise()
        {
            // The base engine is initialised first; the attribute engines are built afterwards.
            super.initialise();

            // One set shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // id uses the BackendId typedef, not a plain string engine.
            TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            // id is the only attribute built with true as the second argument.
            this._id = new AttributeEngine<Attributes>(Attributes.id,
                                                                       true,
                                                                       defaultEngine,
                                                                       contextualEngines,
                                                                       contextualOptionality,
                                                                       affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    null,
                    255,
                    false,
                    false,
                    null,
                    null);

            // Fresh maps, so name does not reuse the maps handed to id. Only affectingContexts is
            // shared.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            this._name = new AttributeEngine<Attributes>(Attributes.name,
                                                                         false,
                                                                         defaultEngine,
                                                                         contextualEngines,
                                                                         contextualOptionality,
                                                                         affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                    null,
                    15,
                    false,
                    false,
                    null,
                    null);

            // Fresh maps again for configurationVersion.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            this._configurationVersion = new AttributeEngine<Attributes>(Attributes.configurationVersion,
                                                                         false,
                                                                         defaultEngine,
                                                                         contextualEngines,
                                                                         contextualOptionality,
                                                                         affectingContexts);
        }

        /**
         * Create instance.
         *
         * @return the instance that was instantiated
         */
        public Activity create()
        {
            // Returns an empty Activity with every attribute null.
            return new Activity();
        }

    }

}
