package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.I18NStringTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
 * IEM model class with four attributes. All copy, equality, validation and delta work goes through
 * the per-attribute engines held in Engine.instance.
 */
public class MCDMFlightUpdate implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Unique identifier for the class' type
     */
    public static final String TYPE_ID = "mcdm_MCDMFlightUpdate";

    private int _tactId;

    /**
     * tactId is a primitive, so this flag stands for null. A new instance starts with tactId
     * unset.
     */
    private boolean _tactIdNull = true;

    private String _voteMessage;

    private List<MCDMUserAndApprovalState> _usersAndApprovalStates;

    private MCDMState _state;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Returns the unique identifier of this type
     *
     * @return the type identifier
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the delta identifier for this class if no delta policy applies
     *
     * @return the delta identifier
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Retrieves the type identifier of this model class when instantiated from its clazz.
     * The standard behavior is to return the typeId as defined in the model.
     *
     * @param clazz the invoker's type
     * @return the type identifier
     */
    public String typeId(Class<?> clazz)
    {
        return this.typeId();
    }

    /**
     * Accessor for field tactId
     *
     * @return field value
     */
    public int getTactId()
    {
        // Reading an unset tactId throws instead of returning the default 0. Check isTactIdNull
        // first.
        if (_tactIdNull)
        {
            throw new UndefinedPrimitiveFieldException("tactId");
        }
        else
        {
            return _tactId;
        }
    }

    /**
     * Accessor for field tactId
     *
     * @param tactId to set
     */
    public void setTactId(int tactId)
    {
        _tactId = tactId;
        _tactIdNull = false;
    }

    /**
     * Setter for field tactId to null
     */
    public void setTactIdNull()
    {
        // Only the flag changes; the previous number stays in _tactId and is carried over by
        // deepCopyAttributes.
        _tactIdNull = true;
    }

    /**
     * Checks if field tactId is defined
     *
     * @return true if field is null, false otherwise
     */
    public boolean isTactIdNull()
    {
        return _tactIdNull;
    }

    /**
     * Accessor for field voteMessage
     *
     * @return field value
     */
    public String getVoteMessage()
    {
        return _voteMessage;
    }

    /**
     * Accessor for field voteMessage
     *
     * @param voteMessage to set
     */
    public void setVoteMessage(String voteMessage)
    {
        _voteMessage = voteMessage;
    }

    /**
     * Accessor for field usersAndApprovalStates
     *
     * @return field value
     */
    public List<MCDMUserAndApprovalState> getUsersAndApprovalStates()
    {
        return _usersAndApprovalStates;
    }

    /**
     * Accessor for field usersAndApprovalStates
     *
     * @param usersAndApprovalStates to set
     */
    public void setUsersAndApprovalStates(List<MCDMUserAndApprovalState> usersAndApprovalStates)
    {
        _usersAndApprovalStates = usersAndApprovalStates;
    }

    /**
     * Accessor for field state
     *
     * @return field value
     */
    public MCDMState getState()
    {
        return _state;
    }

    /**
     * Accessor for field state
     *
     * @param state to set
     */
    public void setState(MCDMState state)
    {
        _state = state;
    }

    /**
     * Override of Object.hashCode() to be consistent with deepEquals. Provides a constant hashcode.
     *
     * @return Approximate hashcode for this class
     */
    public int hashCode()
    {
        // Always 0, so the hash never depends on mutable fields and always agrees with deepEquals.
        // All instances share one hash bucket.
        int code = 0;

        return code;
    }

    /**
     * Compares this object with another ComplexModelObject using deepEquals with an IEM equals context.
     *
     * @param other another instance
     * @return true if this object equals to the other object field by field
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     * @see #hashCode()
     */
    public final boolean equals(Object other)
    {
        // Final, and true only for a ComplexModelObject that deepEquals accepts. An object of
        // another class equals this one only if it is the same reference.
        return (other instanceof ComplexModelObject) && deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
    }

    /**
     * Validates the class as per IEM. Validation results are returned as a <code>ClassTypeValidationError</code> object
     * potentially referencing an array of <code>AttributeValidationError</code> objects.
     *
     * @param role the validation role considered
     * @return validation errors encountered, null if validation succeeds
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the class as per IEM. Validation results are returned as a <code>ClassTypeValidationError</code> object
     * potentially referencing an array of <code>AttributeValidationError</code> objects.
     *
     * @param role           the validation role considered
     * @param defaultVersion default NM version
     * @return validation errors encountered, null if validation succeeds
     */
    public final ClassTypeValidationError validate(String role, NMVersion defaultVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), defaultVersion);
    }

    /**
     * Validates the class as per IEM. Validation results are returned as a <code>ClassTypeValidationError</code> object
     * potentially referencing an array of <code>AttributeValidationError</code> objects.
     *
     * @param context validation context
     * @return validation errors encountered, null if validation succeeds
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Builds the delta between this object and another ModelObject
     *
     * @param other the ModelObject used to compute the delta
     * @return the delta found
     */
    public final ClassTypeDelta delta(ModelObject other)
    {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a copy of the class field by field. Note: this method creates a deep copy, meaning that fields containing
     * ModelClass, ModelState, ModelEnum or references will not be directly copied from the class on which copy is
     * called. For example if the class has an attribute 'CommonInformation commonInfos', the returned clone will have a
     * deep copy of the instance of CommonInformation of the class and not a reference of this instance.
     *
     * @return copied object
     * @see #deepCopy(CopyContext)
     */
    public MCDMFlightUpdate copy()
    {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Copies every attribute of this object into the given copy, object attributes through their attribute engines
     *
     * @param copy    the target instance
     * @param context copy context
     */
    protected void deepCopyAttributes(MCDMFlightUpdate copy, CopyContext context)
    {
        // The primitive and its null flag are copied together, so an unset tactId stays unset in
        // the copy.
        copy._tactId = _tactId;
        copy._tactIdNull = _tactIdNull;

        // Object attributes go through their engines with the shared context, so the copy follows
        // that context for repeated references.
        copy._voteMessage = (String) Engine.instance._voteMessage.deepCopy(_voteMessage, context);

        copy._usersAndApprovalStates = (List<MCDMUserAndApprovalState>) Engine.instance._usersAndApprovalStates.deepCopy(_usersAndApprovalStates, context);

        copy._state = (MCDMState) Engine.instance._state.deepCopy(_state, context);
    }

    /**
     * Accessor enum for the class' meta attributes
     */
    public enum Attributes implements Versioned
    {
            tactId,
            voteMessage,
            usersAndApprovalStates,
            state;

        /**
         * Returns true if the attribute is supported by the given NM version
         *
         * @param version a non-null NM version
         * @return true if supported, false otherwise
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Indicates whether this model class is supported by a NM version
     *
     * @param version the NM version to check
     * @return true if the class is supported, false otherwise
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Engine gathering algorithms on a specific type of object
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Constructor for class engine
         *
         * @param type the type of the modelClass managed by the engine instance
         * @param abs  is the modelClass abstract
         * @param fin  true if the class is final
         */
        protected Engine(Class<?> type, boolean abs, boolean fin)
        {
            // Raw cast so that any Class<?> satisfies the superclass constructor.
            super((Class) type, abs, fin);
        }

        /**
         * Instance variable containing the attribute engine for field tactId
         */
        public AttributeEngine<Attributes> _tactId;

        /**
         * Instance variable containing the attribute engine for field voteMessage
         */
        public AttributeEngine<Attributes> _voteMessage;

        /**
         * Instance variable containing the attribute engine for field usersAndApprovalStates
         */
        public AttributeEngine<Attributes> _usersAndApprovalStates;

        /**
         * Instance variable containing the attribute engine for field state
         */
        public AttributeEngine<Attributes> _state;

        /**
         * Specialized instance of the engine
         */
        public static final Engine instance = new Engine(MCDMFlightUpdate.class, false, false);

        /**
         * Initialises the engine for the current class
         *
         * @see ClassEngine#initialise()
         */
        protected void initialise()
        {
            super.initialise();

            // One set is shared by all four attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // tactId
            TypeEngine tactIdEngine = new IntTypeEngine(null, null, false, false);
            // Per-context maps start empty, so tactId uses only the default engine and presence.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> tactIdEnginePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> tactIdPresencePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // tactId passes false as the second argument, while the three object attributes pass
            // true.
            _tactId = new AttributeEngine<Attributes>(Attributes.tactId, false, tactIdEngine, tactIdEnginePerContext, tactIdPresencePerContext, affectingContexts);

            // voteMessage
            TypeEngine voteMessageEngine = new I18NStringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> voteMessageEnginePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> voteMessagePresencePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _voteMessage = new AttributeEngine<Attributes>(Attributes.voteMessage, true, voteMessageEngine, voteMessageEnginePerContext, voteMessagePresencePerContext, affectingContexts);

            // usersAndApprovalStates
            TypeEngine usersAndApprovalStatesEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMUserAndApprovalState.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> usersAndApprovalStatesEnginePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> usersAndApprovalStatesPresencePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _usersAndApprovalStates = new AttributeEngine<Attributes>(Attributes.usersAndApprovalStates, true, usersAndApprovalStatesEngine, usersAndApprovalStatesEnginePerContext, usersAndApprovalStatesPresencePerContext, affectingContexts);

            // state
            TypeEngine stateEngine = new EnumTypeEngine(MCDMState.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> stateEnginePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> statePresencePerContext = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _state = new AttributeEngine<Attributes>(Attributes.state, true, stateEngine, stateEnginePerContext, statePresencePerContext, affectingContexts);
        }

        /**
         * This method instantiates the runtime instance for the associated class.
         *
         * @return the instantiated runtime type
         */
        public MCDMFlightUpdate create()
        {
            return new MCDMFlightUpdate();
        }
    }

    /**
     * Compares this object with another one attribute by attribute through the attribute engines
     *
     * @param other   the object to compare with
     * @param context equals context
     * @return true if both objects are identical or equal attribute by attribute
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context)
    {
        // Identity short-circuits to true. Any non-MCDMFlightUpdate other gives false.
        boolean equals = this == other;
        if (!equals && other instanceof MCDMFlightUpdate)
        {
            MCDMFlightUpdate that = (MCDMFlightUpdate) other;

            // tactId is compared with both null flags. Each && stops at the first attribute that
            // differs.
            equals = Engine.instance._tactId.deepEquals(_tactId, _tactIdNull, that._tactId, that._tactIdNull, context);
            equals = equals && Engine.instance._voteMessage.deepEquals(_voteMessage, that._voteMessage, context);
            equals = equals && Engine.instance._usersAndApprovalStates.deepEquals(_usersAndApprovalStates, that._usersAndApprovalStates, context);
            equals = equals && Engine.instance._state.deepEquals(_state, that._state, context);
        }
        return equals;
    }

    /**
     * Validates the class as per IEM. Validation results are returned as a <code>ClassTypeValidationError</code> object
     * potentially referencing an array of <code>AttributeValidationError</code> objects.
     *
     * @param context      validation context
     * @param modelVersion NM version
     * @return validation errors encountered, null if validation succeeds
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion modelVersion)
    {
        ClassTypeValidationError result = null;

        // The visited cache makes shared or cyclic references validate once per context. Marking
        // happens before validateClass so a cycle returns the stored details instead of recursing.
        if (context.wasVisited(this))
        {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            result = validateClass(context, modelVersion);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    /**
     * Validates the class as per IEM. Validation results are returned as a <code>ClassTypeValidationError</code> object
     * potentially referencing an array of <code>AttributeValidationError</code> objects.
     * Note: this method does not track visited objects; it is called from
     * {@link #validate(ValidateContext,
     * selveria.cfmu.cua.NMVersion)}
     *
     * @param context      validation context
     * @param modelVersion NM version
     * @return validation errors encountered, null if validation succeeds
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion modelVersion)
    {
        ClassTypeValidationError result = null;
        if (!isSupportedBy(modelVersion))
        {
            result = new ClassTypeValidationError();
            result.setUnsupportedVersion(modelVersion.format(3));
        }

        // Attributes are validated even when the class version check has already produced an
        // error, so both kinds of error are merged.
        List<AttributeValidationError> attributeErrors = validateAttributes(context, modelVersion);
        String[] emNodeErrors = null;
        Map<String, List<ValidationError>> physicalErrors = null;

        result = ClassTypeEngine.add(typeId(), result, attributeErrors, emNodeErrors, physicalErrors);
        return result;
    }

    /**
     * Validates every attribute through its attribute engine
     *
     * @param context      validation context
     * @param modelVersion NM version
     * @return attribute validation errors, null if none
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion modelVersion)
    {
        List<AttributeValidationError> errors = null;

        // Errors accumulate starting from null, in the order tactId, voteMessage,
        // usersAndApprovalStates, state.
        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._tactId.validate(_tactId, _tactIdNull, context, modelVersion));

        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._voteMessage.validate(_voteMessage, context, modelVersion));

        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._usersAndApprovalStates.validate(_usersAndApprovalStates, context, modelVersion));

        errors = AttributeEngine.<Attributes>add(errors, Engine.instance._state.validate(_state, context, modelVersion));

        return errors;
    }

    /**
     * Creates a copy of the class field by field. Note: this method creates a deep copy, meaning that fields containing
     * ModelClass, ModelState, ModelEnum or references will not be directly copied from the class on which copy is
     * called. For example if the class has an attribute 'CommonInformation commonInfos', the returned clone will have a
     * deep copy of the instance of CommonInformation of the class and not a reference of this instance.
     *
     * @param context copy context
     * @return copied object
     */
    public MCDMFlightUpdate deepCopy(CopyContext context)
    {
        // A fresh instance is filled field by field; nothing is shared with this object except
        // what the attribute engines choose to reuse.
        MCDMFlightUpdate copy = new MCDMFlightUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Builds the delta between this object and another ModelObject
     *
     * @param other   the ModelObject used to compute the delta
     * @param context delta context
     * @return the delta found
     * @see ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        // Identity pairs guard against cycles between objects that refer back to each other.
        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        }
        else
        {
            context.setVisited(pair);
            if (other == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // A null other is reported only as a null delta, without attribute deltas.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when type ids match, which this cast takes to mean other is an
                // MCDMFlightUpdate. Another class with the same TYPE_ID would throw
                // ClassCastException here.
                List<AttributeDelta> attDeltaList = deltaAttributes((MCDMFlightUpdate) other, context);
                if (attDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    // A delta is built only when some attribute differs; identical objects yield
                    // null.
                    delta.setTypeId(typeId());

                    AttributeDelta[] atts = new AttributeDelta[attDeltaList.size()];
                    attDeltaList.toArray(atts);
                    delta.setAttributeDeltas(atts);
                }
            }

            // Only non-null deltas are recorded, unlike the enum, which records null results too.
            if (delta != null)
            {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * Builds the delta for attributes between this object and another object
     *
     * @param other   the Object used to compute the delta
     * @param context delta context
     * @return the delta found
     */
    protected List<AttributeDelta> deltaAttributes(MCDMFlightUpdate other, DeltaContext context)
    {
        List<AttributeDelta> attDeltaList = null;

        // A policy registered under TYPE_ID narrows the comparison to the attributes it lists,
        // each with its own algorithm. Without a policy, all four attributes are compared.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (policy == null)
        {
            // An unset tactId is passed as null, not 0. For example, this unset and the other set
            // to 0 compare as null against 0 and give a delta.
            attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, Engine.instance._tactId.delta(_tactIdNull ? null : _tactId, other._tactIdNull ? null : other._tactId, context));
            attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, Engine.instance._voteMessage.delta(_voteMessage, other._voteMessage, context));
            attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, other._usersAndApprovalStates, context));
            attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, Engine.instance._state.delta(_state, other._state, context));
        }
        else
        {
            if (policy.containsAttribute(MCDMFlightUpdate.Attributes.tactId))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(MCDMFlightUpdate.Attributes.tactId);
                AttributeDelta attDelta = Engine.instance._tactId.delta(_tactIdNull ? null : _tactId,
                        other._tactIdNull ? null : other._tactId, algorithm, context);
                attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, attDelta);
            }
            if (policy.containsAttribute(MCDMFlightUpdate.Attributes.voteMessage))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(MCDMFlightUpdate.Attributes.voteMessage);
                AttributeDelta attDelta = Engine.instance._voteMessage.delta(_voteMessage, other._voteMessage, algorithm, context);
                attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, attDelta);
            }
            if (policy.containsAttribute(MCDMFlightUpdate.Attributes.usersAndApprovalStates))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(MCDMFlightUpdate.Attributes.usersAndApprovalStates);
                AttributeDelta attDelta = Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, other._usersAndApprovalStates, algorithm, context);
                attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, attDelta);
            }
            if (policy.containsAttribute(MCDMFlightUpdate.Attributes.state))
            {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(MCDMFlightUpdate.Attributes.state);
                AttributeDelta attDelta = Engine.instance._state.delta(_state, other._state, algorithm, context);
                attDeltaList = AttributeEngine.<Attributes>add(attDeltaList, attDelta);
            }
        }

        return attDeltaList;
    }

}
