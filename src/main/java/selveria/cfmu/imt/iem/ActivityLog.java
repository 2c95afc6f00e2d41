package selveria.cfmu.imt.iem;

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

/**
 * Generated class for ActivityLog
 */
public class ActivityLog
        extends
        Log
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
    public static final String TYPE_ID = "imt_ActivityLog";

    //
    // From ModelObject
    //
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * ActivityLog and its direct superclass Log both resolve to this TYPE_ID. Any other invoker is
     * passed to Log's own resolution.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == ActivityLog.class || invokerClass == ActivityLog.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass));
    }

    //
    // Attributes
    //

    //
    // step
    //
    /**
     * The value of attribute 'step'
     */
    private Step _step;

    /**
     * Set the value of attribute 'step'.
     *
     * @param step The new value of attribute 'step'
     */
    public void setStep(Step step)
    {
        _step = step;
    }

    /**
     * Get the value of attribute 'step'.
     *
     * @return The value of attribute 'step'
     */
    public Step getStep()
    {
        return _step;
    }

    //
    // Equality methods
    //
    @Override
    public int hashCode()
    {
        // The hash is Log's hash only, while deepEquals also compares step. Equal objects still
        // hash alike, but logs differing only in step collide.
        int code = super.hashCode();

        return code;
    }

    /**
     * Deep copy this object
     *
     * @return deep copy of this object
     */
    public ActivityLog copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * deep equals
     *
     * @param o       the object to compare for equality
     * @param context the operation context for this operation
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            // Log's comparison runs first; step is compared only if that passes and o is an
            // ActivityLog.
            if (super.deepEquals(o, context) && o instanceof ActivityLog)
            {
                ActivityLog that = (ActivityLog) o;

                equals = Engine.instance._step.deepEquals(_step, that._step, context);
            }
        }

        return equals;
    }

    //
    // Validation methods
    //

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

        // Each object is validated once per context. A revisit returns the stored result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a cycle through step back to this log stops
            // here.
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
     * Validate the super class restrictions and the attributes of this class
     *
     * @param context The set of contexts for which this model object is permitted
     * @param version the version to validate against
     * @return The type level error details in a ClassTypeValidationError or null when no errors exist
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Log's checks run first. Its error is then merged with step's errors under this class's
        // type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate the attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);

        // Check for missing EM element errors
        String[] emElementErrorsStr = null;

        // Check for all contextual validation errors as a result of call to ValidateClass()
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The two null arguments mean there are no element or contextual errors to add.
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
        List<AttributeValidationError> errors = null;

        // Only step is validated here. Log's attributes were covered by the super call above.
        errors = AttributeEngine.add(errors,
                                     Engine.instance._step.validate(_step,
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
    public ActivityLog deepCopy(CopyContext context)
    {
        // The new object is filled by deepCopyAttributes: Log's fields first, then step.
        ActivityLog copy = new ActivityLog();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy this objects attributes into copy
     *
     * @param context operation context for deep copy operation
     * @param copy    copy object to copy the attribute values into
     */
    protected void deepCopyAttributes(ActivityLog copy, CopyContext context)
    {
        // Log's attributes must be copied by the super call, because this method only handles
        // step.
        super.deepCopyAttributes(copy, context);
        // step is copied through its class engine with the shared context.
        copy._step = (Step) Engine.instance._step.deepCopy(_step, context);
    }

    /**
     * Delta this ActivityLog against ModelObject right
     *
     * @param right   the object to delta against
     * @param context delta context
     * @return delta details of this model object super class attributes and the model object right
     */
    public ClassTypeDelta delta(ModelObject right,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, right) pair, and the pair is marked before comparing, so
        // cycles stop.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                               right);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null right side gives a null delta with left=false and right=true.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ActivityLog) right,
                                                                          context);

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
     * Delta this from right
     *
     * @param right   the object to delta against
     * @param context delta context
     * @return delta details of the diff between the two objects, null if there are no differences */
    protected List<AttributeDelta> deltaAttributes(ActivityLog right,
                                                   DeltaContext context)
    {
        // Log's attribute deltas come first in the list, and step's delta is appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(right, context);

        // This policy is looked up by ActivityLog's TYPE_ID and decides only step. Without a
        // policy, step is compared with the default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_step, right._step, context));
        }
        else
        {
            // With a policy, step is compared only if the policy lists it.
            if (classPolicy.containsAttribute(Attributes.step))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.step);

                deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(_step, right._step, algorithm, context));
            }
        }

        return deltas;
    }

    //
    // Attributes
    //
    /**
     * Enumeration of Attributes for ActivityLog
     */
    public static enum Attributes
            implements
            Versioned
    {
        /**
         * Enumeration for attribute id
         */
        id,

        /**
         * Enumeration for attribute userName
         */
        userName,

        /**
         * Enumeration for attribute userRole
         */
        userRole,

        /**
         * Enumeration for attribute creationDateTime
         */
        creationDateTime,

        /**
         * Enumeration for attribute type
         */
        type,

        /**
         * Enumeration for attribute description
         */
        description,

        /**
         * Enumeration for attribute descriptionAttachments
         */
        descriptionAttachments,

        /**
         * Enumeration for attribute state
         */
        state,

        /**
         * Enumeration for attribute step
         */
        step;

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

    /**
     * @param version the version under test
     * @return true if the type is supported by the version
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // ActivityLog exists in every version, so no unsupported-version error is raised for it.
        return true;
    }

    //
    // Nested classes
    //
    /**
     * TypeEngine class for ActivityLog
     */
    public static class Engine
            extends
            Log.Engine
    {
        /**
         * Singleton static instance.
         */
        public static final ActivityLog.Engine instance = new ActivityLog.Engine(ActivityLog.class,
                                                                                                false,
                                                                                                false);

        /**
         * Engine for attribute: step.
         */
        public AttributeEngine<Attributes> _step;

        /**
         * Hidden constructor.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type,
                  isAbstract,
                  isFinal);
        }

        /**
         * Initializes this type.
         */
        protected void initialise()
        {
            // Log's attribute engines are built before step's.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // step is typed by Step's engine, so its validation, copy and delta follow Step's
            // rules.
            TypeEngine defaultEngine = new ClassTypeEngine(Step.Engine.instance);

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            this._step = new AttributeEngine<Attributes>(Attributes.step,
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
        public ActivityLog create()
        {
            return new ActivityLog();
        }

    }

}
