package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.I18NStringTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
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
 * Class used to modify parameter values of an STAM measure
 * and propose new call for vote if agreed by owner (see
 * filiation).
 * &lt;table COMPACT&gt;
 * &lt;tr&gt;&lt;th bgcolor="#CCCCFF" scope="col" colspan="2"&gt;
 * MCDM interface&lt;/th&gt;&lt;/tr&gt;
 * &lt;tr&gt;&lt;th scope="row"&gt;Package&lt;/th&gt;&lt;td&gt;selveria::cfmu::mcdm&lt;/td&gt;&lt;/tr&gt;
 * &lt;tr&gt;&lt;th scope="row"&gt;UID&lt;/th&gt;&lt;td&gt;MCDMMeasureUpdate&lt;/td&gt;&lt;/tr&gt;
 * &lt;tr&gt;&lt;th scope="row"&gt;Current version&lt;/th&gt;&lt;td&gt;24&lt;/td&gt;&lt;/tr&gt;
 * &lt;/table&gt;
 * 
 */

public class MCDMMeasureUpdate implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
    * Internal identifier of the type.
    *
    * @generated
    */
    public static final String TYPE_ID = "mcdm_MCDMMeasureUpdate";

    /**
    * Returns the type identifier of the class.
    * @return the type identifier
    */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /*
     * Attributes.
     */

    /**
     * This is the attribute &lt;code&gt;state&lt;/code&gt;.
     * &lt;table COMPACT&gt;
     * &lt;tr&gt;&lt;th scope="row"&gt;Type&lt;/th&gt;&lt;td bgcolor="#FFFFCC"&gt;MCDMState&lt;/td&gt;&lt;/tr&gt;
     * &lt;/table&gt;
     * @generated
     */
    private MCDMState _state;

    /**
     * This is the attribute &lt;code&gt;voteMessage&lt;/code&gt;.
     * &lt;table COMPACT&gt;
     * &lt;tr&gt;&lt;th scope="row"&gt;Type&lt;/th&gt;&lt;td bgcolor="#FFFFCC"&gt;I18NString&lt;/td&gt;&lt;/tr&gt;
     * &lt;/table&gt;
     * @generated
     */
    private String _voteMessage;

    /**
     * This is the attribute &lt;code&gt;rolesPerUserCategories&lt;/code&gt;.
     * &lt;table COMPACT&gt;
     * &lt;tr&gt;&lt;th scope="row"&gt;Type&lt;/th&gt;&lt;td bgcolor="#FFFFCC"&gt;MCDMRolePerUserCategory []&lt;/td&gt;&lt;/tr&gt;
     * &lt;/table&gt;
     * @generated
     */
    private List<MCDMRolePerUserCategory> _rolesPerUserCategories;

    /**
     * This is the attribute &lt;code&gt;usersAndApprovalStates&lt;/code&gt;.
     * &lt;table COMPACT&gt;
     * &lt;tr&gt;&lt;th scope="row"&gt;Type&lt;/th&gt;&lt;td bgcolor="#FFFFCC"&gt;MCDMUserAndApprovalState []&lt;/td&gt;&lt;/tr&gt;
     * &lt;/table&gt;
     * @generated
     */
    private List<MCDMUserAndApprovalState> _usersAndApprovalStates;

    /**
     * Sets the attribute &lt;code&gt;state&lt;/code&gt;.
     * @param val the new value of the attribute
     */
    public void setState(MCDMState val) {
        _state = val;
    }

    /**
     * Returns the attribute &lt;code&gt;state&lt;/code&gt;.
     * @return the current value of the attribute
     */
    public MCDMState getState() {
        return _state;
    }

    /**
     * Sets the attribute &lt;code&gt;voteMessage&lt;/code&gt;.
     * @param val the new value of the attribute
     */
    public void setVoteMessage(String val) {
        _voteMessage = val;
    }

    /**
     * Returns the attribute &lt;code&gt;voteMessage&lt;/code&gt;.
     * @return the current value of the attribute
     */
    public String getVoteMessage() {
        return _voteMessage;
    }

    /**
     * Sets the attribute &lt;code&gt;rolesPerUserCategories&lt;/code&gt;.
     * @param val the new value of the attribute
     */
    public void setRolesPerUserCategories(List<MCDMRolePerUserCategory> val) {
        _rolesPerUserCategories = val;
    }

    /**
     * Returns the attribute &lt;code&gt;rolesPerUserCategories&lt;/code&gt;.
     * @return the current value of the attribute
     */
    public List<MCDMRolePerUserCategory> getRolesPerUserCategories() {
        return _rolesPerUserCategories;
    }

    /**
     * Sets the attribute &lt;code&gt;usersAndApprovalStates&lt;/code&gt;.
     * @param val the new value of the attribute
     */
    public void setUsersAndApprovalStates(List<MCDMUserAndApprovalState> val) {
        _usersAndApprovalStates = val;
    }

    /**
     * Returns the attribute &lt;code&gt;usersAndApprovalStates&lt;/code&gt;.
     * @return the current value of the attribute
     */
    public List<MCDMUserAndApprovalState> getUsersAndApprovalStates() {
        return _usersAndApprovalStates;
    }

    public int hashCode() {
        // No stable hash code
        int code = 0;
        return code;
    }

    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Smallest version of the model where all attributes of the class are
     * supported.
     * @generated
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings("deprecation")
    public MCDMMeasureUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings("deprecation")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof MCDMMeasureUpdate) {
            MCDMMeasureUpdate that = (MCDMMeasureUpdate)o;
            equals = Engine.instance._state.deepEquals(_state, that._state, context) &&
            Engine.instance._voteMessage.deepEquals(_voteMessage, that._voteMessage, context) &&
            Engine.instance._rolesPerUserCategories.deepEquals(_rolesPerUserCategories, that._rolesPerUserCategories, context) &&
            Engine.instance._usersAndApprovalStates.deepEquals(_usersAndApprovalStates, that._usersAndApprovalStates, context);
        }
        return equals;
    }

    @SuppressWarnings("deprecation")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        /*
        * Tag the structure to avoid cycle.
        */
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        /*
        * Validate the attributes of the class.
        */
        List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
        /*
        * Validate errors manually added.
        */
        String[] emElementErrorsStr = null;
        /*
        * Validate ContextualError errors manually added.
        */
        Map<String, List<ValidationError>> validationErrorsStr = null;
        /*
        * Concatenate all the errors.
        */
        return ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._voteMessage.validate(_voteMessage, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rolesPerUserCategories.validate(_rolesPerUserCategories, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._usersAndApprovalStates.validate(_usersAndApprovalStates, context, version));
        return errors;
    }

    @SuppressWarnings("deprecation")
    public MCDMMeasureUpdate deepCopy(CopyContext context) {
        MCDMMeasureUpdate copy = new MCDMMeasureUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(MCDMMeasureUpdate copy, CopyContext context) {
        copy._state = (MCDMState) Engine.instance._state.deepCopy(_state, context);
        copy._voteMessage = (String) Engine.instance._voteMessage.deepCopy(_voteMessage, context);
        copy._rolesPerUserCategories = (List<MCDMRolePerUserCategory>) Engine.instance._rolesPerUserCategories.deepCopy(_rolesPerUserCategories, context);
        copy._usersAndApprovalStates = (List<MCDMUserAndApprovalState>) Engine.instance._usersAndApprovalStates.deepCopy(_usersAndApprovalStates, context);
    }

    @SuppressWarnings("deprecation")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
        new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureUpdate)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MCDMMeasureUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._voteMessage.delta(_voteMessage, that._voteMessage, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rolesPerUserCategories.delta(_rolesPerUserCategories, that._rolesPerUserCategories, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, that._usersAndApprovalStates, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.state))
            {    
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.voteMessage))
            {    
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.voteMessage);
                deltas = AttributeEngine.add(deltas, Engine.instance._voteMessage.delta(_voteMessage, that._voteMessage, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rolesPerUserCategories))
            {    
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rolesPerUserCategories);
                deltas = AttributeEngine.add(deltas, Engine.instance._rolesPerUserCategories.delta(_rolesPerUserCategories, that._rolesPerUserCategories, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.usersAndApprovalStates))
            {    
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usersAndApprovalStates);
                deltas = AttributeEngine.add(deltas, Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, that._usersAndApprovalStates, algorithm, context));
            }
        }
        return deltas;
    }

    /*
     * Types of the attributes.
     */

    /**
     * Attributes of the instances of the class.
     * @generated
     */
    public static enum Attributes implements Versioned {

        state, 
        voteMessage, 
        rolesPerUserCategories, 
        usersAndApprovalStates;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
    * Definition of the engine of class.
    *
    * @generated
    */
	public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(MCDMMeasureUpdate.class, false, false);

        public AttributeEngine<Attributes> _state;
        public AttributeEngine<Attributes> _voteMessage;
        public AttributeEngine<Attributes> _rolesPerUserCategories;
        public AttributeEngine<Attributes> _usersAndApprovalStates;

        @SuppressWarnings({"rawtypes", "unchecked"})
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new EnumTypeEngine(MCDMState.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _state = new AttributeEngine<Attributes>(Attributes.state,
        true, defaultEngine
        , contextualEngines, contextualOptionality, affectingContexts
        );
            defaultEngine = new I18NStringTypeEngine(
                ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _voteMessage = new AttributeEngine<Attributes>(Attributes.voteMessage,
        true, defaultEngine
        , contextualEngines, contextualOptionality, affectingContexts
        );
            ClassTypeEngine mcdmRolePerUserCategoryEngine =
                new ClassTypeEngine(MCDMRolePerUserCategory.Engine.instance);
            defaultEngine = new ListTypeEngine(null, null, false, false,
                false, false, mcdmRolePerUserCategoryEngine);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _rolesPerUserCategories = new AttributeEngine<Attributes>(Attributes.rolesPerUserCategories,
        true, defaultEngine
        , contextualEngines, contextualOptionality, affectingContexts
        );
            ClassTypeEngine mcdmUserAndApprovalStateEngine =
                new ClassTypeEngine(MCDMUserAndApprovalState.Engine.instance);
            defaultEngine = new ListTypeEngine(null, null, false, false,
                false, false, mcdmUserAndApprovalStateEngine);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _usersAndApprovalStates = new AttributeEngine<Attributes>(Attributes.usersAndApprovalStates,
        true, defaultEngine
        , contextualEngines, contextualOptionality, affectingContexts
        );
        }

        public MCDMMeasureUpdate create() {
            return new MCDMMeasureUpdate();
        }
	}
}
