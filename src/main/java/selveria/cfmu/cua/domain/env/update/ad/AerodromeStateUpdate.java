package selveria.cfmu.cua.domain.env.update.ad;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class AerodromeStateUpdate extends EnvObjectStateUpdate
{
    /** Serialisation unique ID */
    private static final long serialVersionUID = 1L;

    /** Used for constructing the Type ID for the class */
    public static final String TYPE_ID = "_env_update_ad_AerodromeStateUpdate";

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
     * Constructs the model specific version of the Type ID.
     *
     * If the invoker is the class or its super-class then there is no
     * additional model suffix.
     *
     * @param invokerClass the class which is asking for its Type ID
     *
     * @return the Type ID of this class for that invoker
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Only this class and its direct superclass get the plain TYPE_ID with no model suffix;
        // any other invoker is handled by the superclass.
        if ((invokerClass == AerodromeStateUpdate.class) ||
            (invokerClass == AerodromeStateUpdate.class.getSuperclass()))
        {
            if ((invokerClass == AerodromeStateUpdate.class)) return TYPE_ID;

            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    private CapacityBodyArrayUpdate _capacities;
    /**
     * The value is stored and returned as the same reference, so changes a caller makes to it show
     * in this object.
     */
    public void setCapacities(CapacityBodyArrayUpdate _capacities) {
        this._capacities = _capacities;
    }
    public CapacityBodyArrayUpdate getCapacities() {
        return _capacities;
    }

    private RunwayInfoUpdate _runwayInfo;
    /**
     * The value is stored and returned as the same reference, so changes a caller makes to it show
     * in this object.
     */
    public void setRunwayInfo(RunwayInfoUpdate _runwayInfo) {
        this._runwayInfo = _runwayInfo;
    }
    public RunwayInfoUpdate getRunwayInfo() {
        return _runwayInfo;
    }

    /**
     * The attributes of this class.
     */
    public enum Attributes implements Versioned
    {
        /**
         * period is not a field of this class; only capacities and runwayInfo are copied,
         * compared, validated and delta'd here.
         */
        period,capacities,runwayInfo;

        /**
         * @param version the version to test
         * @return true if this attribute is supported by the model/schema version
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported in every version.
            return true;
        }
    }

    /**
     * @param version the version to test
     * @return true if this class is supported by the model/schema version
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class is supported in every version.
        return true;
    }

    /**
     * @return the hash code for this instance
     *
     * @see Object#hashCode()
     */
    public int hashCode()
    {
        int code;

        // The hash comes from the superclass alone; capacities and runwayInfo do not affect it, so
        // setting them never changes the hash.
        code = super.hashCode();

        return code;
    }

    @Override
    public AerodromeStateUpdate copy()
    {
        // Each call starts a new copy context for the IEM model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** Implementation of deepEquals on all attributes of this model object.
     *
     * @param o object to compare to.
     * @param context The context information
     * @return true if the objects are equivalent OR are the same object.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            // The superclass attributes must match first; an object of any other class is never
            // equal.
            if (super.deepEquals(o, context))
            {
                if (o instanceof AerodromeStateUpdate)
                {
                    AerodromeStateUpdate that;

                    that = (AerodromeStateUpdate) o;

                    // Both attributes must match; once capacities differ, runwayInfo is not
                    // compared.
                    equals =
                        Engine.instance._capacities.deepEquals(_capacities, that._capacities, context) &&
                        Engine.instance._runwayInfo.deepEquals(_runwayInfo, that._runwayInfo, context);
                }
            }
        }

        return equals;
    }

    /**
     * Validate this class. If the ValidateContext indicates that it has been
     * visited then its basic validation is re-used.
     *
     * @param context the current validation context
     * @param version the version for which validation is required
     *
     * @return ClassTypeValidationError for this class.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The first visit stores its result, so an object reached again through another reference
        // reuses that error instead of being validated twice.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating so a reference cycle back to this object does not
            // start another validation.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate this class
     *
     * @param context the current validation context
     * @param version the version for which validation is required
     *
     * @return ClassTypeValidationError for this class.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Superclass errors are merged with this class's attribute errors under this type id; this
        // class adds no element or extra validation errors, hence the nulls.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Validate <code>attributes</code> for this class
     *
     * @param context the current validation context
     * @param version the version for which validation is required
     *
     * @return the list of attribute validation errors for this class
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // -- attribute validation

        errors = AttributeEngine.add(errors, Engine.instance._capacities.validate(_capacities, context, version));
        // Errors from both attributes accumulate in one list, capacities first.
        errors = AttributeEngine.add(errors, Engine.instance._runwayInfo.validate(_runwayInfo, context, version));

        return errors;
    }

    /**
     * Deep copy this class.
     *
     * @param context the deep copy context
     *
     * @return deep copy of this instance
     *
     * @see #copy()
     */
    public AerodromeStateUpdate deepCopy(CopyContext context)
    {
        AerodromeStateUpdate copy = new AerodromeStateUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy the <code>attributes</code> into the <code>copy</code>. Note
     * <b>before</b> copying the specific attributes of this class the method
     * <ul>
     * <li>Calls the super class to deep copy any of its attributes
     * </ul>
     *
     * @param copy      the model object being copied to
     * @param context   the deep copy context
     */
    protected void deepCopyAttributes(AerodromeStateUpdate copy, CopyContext context)
    {
        // Superclass attributes are copied first, then capacities and runwayInfo through their
        // attribute engines.
        super.deepCopyAttributes(copy, context);

        copy._capacities =
            (CapacityBodyArrayUpdate) Engine.instance._capacities.deepCopy(_capacities, context);

        copy._runwayInfo =
                (RunwayInfoUpdate) Engine.instance._runwayInfo.deepCopy(_runwayInfo, context);
    }

    /**
     * Return the field by field difference from this instance to another object.
     *
     * @param o other object to compare with
     * @param context The context information
     * @return the difference or null if the two have matched
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;


        // Visits are keyed by the (this, o) pair, so the same two objects met again through shared
        // or cyclic references get the stored delta instead of being compared again.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before comparing so that a cycle leading back to this pair stops here
            // rather than recursing.
            context.setVisited(identityPair);

            if (o == null)
            {
                // Left is false and right is true because this object exists and the other is
                // null.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                delta.setNullDelta(nullDelta);
            }
            else if ((!typeId().equals(o.typeId())))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            // objects have the same type id
            else
            {
                // The cast relies on equal type ids meaning the same class; attributes are
                // compared only when the type ids match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeStateUpdate) o, context);
                // A null list means neither attribute nor any superclass attribute differed, so
                // the method returns null for a match.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored; a pair that matched leaves nothing in the context.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Delta the <code>attributes</code>
     *
     * @param that other object to compare with
     * @param context The context information
     *
     * @return the list of deltas for the attributes
     *
     * @see #delta(ModelObject,DeltaContext)
     */
    protected List<AttributeDelta> deltaAttributes(AerodromeStateUpdate that, DeltaContext context)
    {
        // Deltas of the superclass attributes come first, then capacities, then runwayInfo.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AerodromeStateUpdate.TYPE_ID);

        // With no policy for this type both attributes are compared; with a policy only those it
        // names are, each with its own algorithm, so a policy naming just one skips the other.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._runwayInfo.delta(_runwayInfo, that._runwayInfo, context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.capacities))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);
                deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.runwayInfo))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayInfo);
                deltas = AttributeEngine.add(deltas, Engine.instance._runwayInfo.delta(_runwayInfo, that._runwayInfo, algorithm, context));
            }
        }


        return deltas;
    }

    @SuppressWarnings({"unchecked"})
    public static class Engine extends EnvObjectStateUpdate.Engine
    {
        /** The singleton engine for this model object */
        public static final Engine instance =
            new Engine(AerodromeStateUpdate.class, false, false);

        public AttributeEngine<Attributes> _capacities;
        public AttributeEngine<Attributes> _runwayInfo;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Allows for the initialisation of the Type Engine instance
         * variables.
         * This method is overridden to set up the AttributesEngines.
         */
        protected void initialise()
        {
            // Superclass attribute engines are set up before this class's.
            super.initialise();

            HashSet<ValidationContext> affectingContexts;

            // Set up the Attribute _capacities

            affectingContexts = new HashSet<ValidationContext>();
            // capacities is a single object handled by the CapacityBodyArrayUpdate engine.
            TypeEngine defaultEngine = new ClassTypeEngine(CapacityBodyArrayUpdate.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            // Both maps stay empty, so no context-specific engine or presence is set for
            // capacities.
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _capacities = new AttributeEngine(Attributes.capacities, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Set up the Attribute _runwayInfo (shares the affecting contexts)

            defaultEngine = new ClassTypeEngine(RunwayInfoUpdate.Engine.instance);
            // Fresh maps for runwayInfo, so the two attributes never share contextual engines or
            // presence, though both hold the same affectingContexts set; anything added to that
            // set applies to both.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _runwayInfo = new AttributeEngine(Attributes.runwayInfo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public AerodromeStateUpdate create()
        {
            return new AerodromeStateUpdate();
        }
    }
}
