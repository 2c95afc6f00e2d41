package selveria.cfmu.cua.domain.env.update.ab;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class AirblockUpdate extends EnvObjectUpdate
{
    /** Serialisation unique ID */
    private static final long serialVersionUID = 1L;

    /** Used for constructing the Type ID for the class */
    public static final String TYPE_ID = "_env_update_ab_AirblockUpdate";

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
        if ((invokerClass == AirblockUpdate.class) ||
            (invokerClass == AirblockUpdate.class.getSuperclass()))
        {
            if ((invokerClass == AirblockUpdate.class)) return TYPE_ID;

            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    private AirblockStateUpdate[] _states;
    /**
     * The array is stored and returned as the same reference, so changes a caller makes to it show
     * in this object.
     */
    public void setStates(AirblockStateUpdate[] _states) {
        this._states = _states;
    }
    public AirblockStateUpdate[] getStates() {
        return _states;
    }

    /**
     * The attributes of this class.
     */
    public enum Attributes implements Versioned
    {
        /**
         * uuid, uid and bid are not fields of this class; only states is copied, compared,
         * validated and delta'd here.
         */
        uuid,uid,bid,states;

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

        // The hash comes from the superclass alone; states do not affect it, so setting them never
        // changes the hash.
        code = super.hashCode();

        return code;
    }

    @Override
    public AirblockUpdate copy()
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
                if (o instanceof AirblockUpdate)
                {
                    AirblockUpdate that;

                    that = (AirblockUpdate) o;

                    equals =
                        Engine.instance._states.deepEquals(_states, that._states, context);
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

        errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));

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
    public AirblockUpdate deepCopy(CopyContext context)
    {
        AirblockUpdate copy = new AirblockUpdate();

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
    protected void deepCopyAttributes(AirblockUpdate copy, CopyContext context)
    {
        // Superclass attributes are copied first, then states through its attribute engine.
        super.deepCopyAttributes(copy, context);

        copy._states =
            (AirblockStateUpdate[]) Engine.instance._states.deepCopy(_states, context);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirblockUpdate) o, context);
                // A null list means no attribute differed, so the method returns null for a match.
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
    protected List<AttributeDelta> deltaAttributes(AirblockUpdate that, DeltaContext context)
    {
        // Deltas of the superclass attributes come first in the list, followed by this class's.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AirblockUpdate.TYPE_ID);

        // With no policy for this type every attribute is compared; with a policy only the
        // attributes it names are, each with the algorithm it gives.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.states))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }


        return deltas;
    }

    @SuppressWarnings({"unchecked"})
    public static class Engine extends EnvObjectUpdate.Engine
    {
        /** The singleton engine for this model object */
        public static final Engine instance =
            new Engine(AirblockUpdate.class, false, false);

        public AttributeEngine<Attributes> _states;
        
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

            // Set up the Attribute _states

            affectingContexts = new HashSet<ValidationContext>();
            
            // states is an array whose elements are each handled by the AirblockStateUpdate
            // engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null,
                null,
                false,
                false,
                false,
                false,
                new ClassTypeEngine(AirblockStateUpdate.Engine.instance));
            
            // Both maps stay empty, as does affectingContexts, so no context-specific engine or
            // presence is set for states.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _states = new AttributeEngine(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts
            );
        }

        @Override
        public AirblockUpdate create()
        {
            return new AirblockUpdate();
        }
    }
}
