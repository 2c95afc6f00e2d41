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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * class MCDMMeasureCoordinationLevelInfo
 *
 */
public class MCDMMeasureCoordinationLevelInfo 
    implements ModelClass
{

    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // The instance itself serves as its delta id, so delta identity is object identity.
        return this;
    }
    
    /**
     * The invoking class is ignored. Every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 0x01L;

    /**
     * Set the value of the _MCDMState attribute.
     * 
     * @param _MCDMState 
     *         The _MCDMState value to set
     **/
    public void setMCDMState(final MCDMState _MCDMState)
    {
        this._MCDMState = _MCDMState;
    }

    /**
     * Get the value of the _MCDMState attribute.
     * 
     * @return the value of the _MCDMState attribute.
     **/
    public MCDMState getMCDMState()
    {
        return _MCDMState;
    }

    private MCDMState _MCDMState;

    /**
     * Set the value of the _timeToCoordinateBy attribute.
     * This is deadline by which negotiation must have been finished.
     * 
     * 
     * @param _timeToCoordinateBy 
     *         The _timeToCoordinateBy value to set
     **/
    public void setTimeToCoordinateBy(final DateTime _timeToCoordinateBy)
    {
        this._timeToCoordinateBy = _timeToCoordinateBy;
    }

    /**
     * Get the value of the _timeToCoordinateBy attribute.
     * This is deadline by which negotiation must have been finished.
     * 
     * 
     * @return the value of the _timeToCoordinateBy attribute.
     **/
    public DateTime getTimeToCoordinateBy()
    {
        return _timeToCoordinateBy;
    }

    private DateTime _timeToCoordinateBy;

    /**
     * Set the value of the _timeToStartImplementation attribute.
     * 
     * @param _timeToStartImplementation 
     *         The _timeToStartImplementation value to set
     **/
    public void setTimeToStartImplementation(final DateTime _timeToStartImplementation)
    {
        this._timeToStartImplementation = _timeToStartImplementation;
    }

    /**
     * Get the value of the _timeToStartImplementation attribute.
     * 
     * @return the value of the _timeToStartImplementation attribute.
     **/
    public DateTime getTimeToStartImplementation()
    {
        return _timeToStartImplementation;
    }

    private DateTime _timeToStartImplementation;

    /**
     * Set the value of the _timeToImplementBy attribute.
     * 
     * @param _timeToImplementBy 
     *         The _timeToImplementBy value to set
     **/
    public void setTimeToImplementBy(final DateTime _timeToImplementBy)
    {
        this._timeToImplementBy = _timeToImplementBy;
    }

    /**
     * Get the value of the _timeToImplementBy attribute.
     * 
     * @return the value of the _timeToImplementBy attribute.
     **/
    public DateTime getTimeToImplementBy()
    {
        return _timeToImplementBy;
    }

    private DateTime _timeToImplementBy;

    /**
     * Set the value of the _rolesPerUserCategories attribute.
     * List of user roles per user categories
     * 
     * 
     * @param _rolesPerUserCategories 
     *         The _rolesPerUserCategories value to set
     **/
    public void setRolesPerUserCategories(final MCDMRolePerUserCategory[] _rolesPerUserCategories)
    {
        // The array is stored by reference, not copied. Later changes to the caller's array change
        // this object.
        this._rolesPerUserCategories = _rolesPerUserCategories;
    }

    /**
     * Get the value of the _rolesPerUserCategories attribute.
     * List of user roles per user categories
     * 
     * 
     * @return the value of the _rolesPerUserCategories attribute.
     **/
    public MCDMRolePerUserCategory[] getRolesPerUserCategories()
    {
        // Returns the stored array itself. Writing to it alters this object and affects equals,
        // delta and copy.
        return _rolesPerUserCategories;
    }

    private MCDMRolePerUserCategory[] _rolesPerUserCategories;

    /**
     * Set the value of the _usersAndApprovalStates attribute.
     * List of users and approval state each of them
     * 
     * 
     * @param _usersAndApprovalStates 
     *         The _usersAndApprovalStates value to set
     **/
    public void setUsersAndApprovalStates(final MCDMUserAndApprovalState[] _usersAndApprovalStates)
    {
        // Stored by reference, like the other array attributes.
        this._usersAndApprovalStates = _usersAndApprovalStates;
    }

    /**
     * Get the value of the _usersAndApprovalStates attribute.
     * List of users and approval state each of them
     * 
     * 
     * @return the value of the _usersAndApprovalStates attribute.
     **/
    public MCDMUserAndApprovalState[] getUsersAndApprovalStates()
    {
        return _usersAndApprovalStates;
    }

    private MCDMUserAndApprovalState[] _usersAndApprovalStates;

    /**
     * Set the value of the _predefinedUsersForFlightConditionLevel attribute.
     * List of predefined users.
     * 
     * 
     * @param _predefinedUsersForFlightConditionLevel 
     *         The _predefinedUsersForFlightConditionLevel value to set
     **/
    public void setPredefinedUsersForFlightConditionLevel(final MCDMUser[] _predefinedUsersForFlightConditionLevel)
    {
        // Stored by reference, like the other array attributes.
        this._predefinedUsersForFlightConditionLevel = _predefinedUsersForFlightConditionLevel;
    }

    /**
     * Get the value of the _predefinedUsersForFlightConditionLevel attribute.
     * List of predefined users.
     * 
     * 
     * @return the value of the _predefinedUsersForFlightConditionLevel attribute.
     **/
    public MCDMUser[] getPredefinedUsersForFlightConditionLevel()
    {
        return _predefinedUsersForFlightConditionLevel;
    }

    private MCDMUser[] _predefinedUsersForFlightConditionLevel;

    /**
     * Set the value of the _MCDMRemark attribute.
     * This is a remark from ATFCM about the MCDM measure.
     * 
     * 
     * @param _MCDMRemark 
     *         The _MCDMRemark value to set
     **/
    public void setMCDMRemark(final String _MCDMRemark)
    {
        this._MCDMRemark = _MCDMRemark;
    }

    /**
     * Get the value of the _MCDMRemark attribute.
     * This is a remark from ATFCM about the MCDM measure.
     * 
     * 
     * @return the value of the _MCDMRemark attribute.
     **/
    public String getMCDMRemark()
    {
        return _MCDMRemark;
    }

    private String _MCDMRemark;

    /**
     * Set the value of the _proposalNote attribute.
     * This is a free text data field that can be used by ATFCM to provide its motivation for a given proposal
     * 
     * 
     * @param _proposalNote 
     *         The _proposalNote value to set
     **/
    public void setProposalNote(final String _proposalNote)
    {
        this._proposalNote = _proposalNote;
    }

    /**
     * Get the value of the _proposalNote attribute.
     * This is a free text data field that can be used by ATFCM to provide its motivation for a given proposal
     * 
     * 
     * @return the value of the _proposalNote attribute.
     **/
    public String getProposalNote()
    {
        return _proposalNote;
    }

    private String _proposalNote;

    /**
     * Set the value of the _proposalFeedback attribute.
     * This is a free text data field that can be used by MCDM to provide in the case of an unacceptable proposal
     * a message as to the reason why the proposal is unacceptable.
     * 
     * 
     * @param _proposalFeedback 
     *         The _proposalFeedback value to set
     **/
    public void setProposalFeedback(final String _proposalFeedback)
    {
        this._proposalFeedback = _proposalFeedback;
    }

    /**
     * Get the value of the _proposalFeedback attribute.
     * This is a free text data field that can be used by MCDM to provide in the case of an unacceptable proposal
     * a message as to the reason why the proposal is unacceptable.
     * 
     * 
     * @return the value of the _proposalFeedback attribute.
     **/
    public String getProposalFeedback()
    {
        return _proposalFeedback;
    }

    private String _proposalFeedback;

    /**
     * Set the value of the _baselineId attribute.
     * 
     * @param _baselineId 
     *         The _baselineId value to set
     **/
    public void setBaselineId(final BaselineId _baselineId)
    {
        this._baselineId = _baselineId;
    }

    /**
     * Get the value of the _baselineId attribute.
     * 
     * @return the value of the _baselineId attribute.
     **/
    public BaselineId getBaselineId()
    {
        return _baselineId;
    }

    private BaselineId _baselineId;

    
    /**
     * All attributes start as null. Whether null passes validation is decided per attribute by its
     * engine.
     */
    public MCDMMeasureCoordinationLevelInfo()
    {
    }
    
    /**
     * Overrides Object.hashCode(); always returns 0.
     **/
    @Override
    public int hashCode()
    {
        // The hash is a constant so that it agrees with equals. equals deep-compares mutable
        // attributes, and any two equal instances must hash alike. As a result, every instance
        // lands in the same bucket of a hash-based collection.
        int code = 0;

        return code;      
    }
    
    /**
     * Calls {@link #deepEquals} with an equals context.
     * 
     * @param o 
     *           The other object to compare to
     * @return true if the objects are equal or false otherwise.
     **/
    @Override
    public final boolean equals(final Object o)
    {
        // Only ComplexModelObject values can be equal. Comparison uses an IEM equals context, so
        // object references are judged by that context's rules.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Used by the validate overloads that take no version. With these parts, validation runs
     * against NM version 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    /**
     * Returns the ValidationError for this ModelClass instance, validated against
     * the current version.
     * 
     * @param role
     *           The validation role.
     * @return the ValidationError for this ModelClass instance
     **/
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        // Validates against CURRENT_VERSION with the default IEM validation context.
        return validate(role, CURRENT_VERSION);
    }

        /**
     *  Returns the ValidationError for this ModelClass instance.
     * 
     *  @param role
     *            The validation role.
     *  @param version
     *            NMVersion to use for validation.
     *  @return the ValidationError for this ModelClass instance
     **/
     @Override
    public final ClassTypeValidationError validate(final String role, NMVersion version)
    {
         return validate(new ValidateContext(ExchangeModelType.IEM,
                 selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }

        /**
     *  Returns the ValidationError for this ModelClass instance.
     * 
     *  @param context
     *            The validation context to use.
     *  @return the ValidationError for this ModelClass instance
     **/
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        // Keeps the caller's context, so its visited cache is shared with the rest of the graph
        // being validated.
        return validate(context, CURRENT_VERSION);
    }

    /**
     *  Returns the {@link ClassTypeDelta} for this model object when it is compared to {@code that} model object.
     *  E.g. {@code this.delta(that) == null} expresses {@code this.equals(that)}.
     *  @param that 
     *            The other object to compare this object to
     *  @return the difference object as an object view of the type delta as it
     *                      would appear in the XML representation.
     **/
    @Override
    public final ClassTypeDelta delta(ModelObject that)
    {
        // Uses a fresh IEM delta context, so no visited pairs or policies carry over from other
        // comparisons.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     *  Returns a deep copy of this model object.
     *  Each nested complex object is recursively copied.
     *  @return an exact copy of this model object.
     **/
    @Override 
    public MCDMMeasureCoordinationLevelInfo copy()
    {
        // Uses a fresh IEM copy context for each top-level copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep-compares this complex object to the other complex other. 
     * The two complex objects are considered deeply equal if they are of the same type 
     * and if all of their attributes are deeply equal.
     * Concerning model object references, deep-equality is controlled by the context: Object reference equivalence can be determined based on object attributes (the default) specific ids, or simply based on context, or any other formula the equals context can provide
     * 
     * @param other_ 
     *           The complex other to compare to
     * @param context_ 
     *           The equals context in which the comparison is performed
     * @return true if the two objects are deep-equal; false otherwise.
     **/
    public boolean deepEquals(final ComplexModelObject other_, final EqualsContext context_)
    {
        // Identity gives true straight away. Otherwise the instanceof test also accepts
        // subclasses. The && chain stops at the first attribute that differs, in enum order.
        boolean data_ = this == other_;
        if (!data_ && other_ instanceof MCDMMeasureCoordinationLevelInfo)
        {
            MCDMMeasureCoordinationLevelInfo _that = (MCDMMeasureCoordinationLevelInfo) other_;
            data_ = Engine.instance._MCDMState.deepEquals(_MCDMState, _that._MCDMState, context_) &&
                    Engine.instance._timeToCoordinateBy.deepEquals(_timeToCoordinateBy, _that._timeToCoordinateBy, context_) &&
                    Engine.instance._timeToStartImplementation.deepEquals(_timeToStartImplementation, _that._timeToStartImplementation, context_) &&
                    Engine.instance._timeToImplementBy.deepEquals(_timeToImplementBy, _that._timeToImplementBy, context_) &&
                    Engine.instance._rolesPerUserCategories.deepEquals(_rolesPerUserCategories, _that._rolesPerUserCategories, context_) &&
                    Engine.instance._usersAndApprovalStates.deepEquals(_usersAndApprovalStates, _that._usersAndApprovalStates, context_) &&
                    Engine.instance._predefinedUsersForFlightConditionLevel.deepEquals(_predefinedUsersForFlightConditionLevel, _that._predefinedUsersForFlightConditionLevel, context_) &&
                    Engine.instance._MCDMRemark.deepEquals(_MCDMRemark, _that._MCDMRemark, context_) &&
                    Engine.instance._proposalNote.deepEquals(_proposalNote, _that._proposalNote, context_) &&
                    Engine.instance._proposalFeedback.deepEquals(_proposalFeedback, _that._proposalFeedback, context_) &&
                    Engine.instance._baselineId.deepEquals(_baselineId, _that._baselineId, context_);
        }

        return data_;
    }

    /**
    * Returns the differences of the object graph from this complex object to {@code other}.
    * Object graph differences are determined following the differentiation of the object graph, while object difference is determined after interpretation 
    * of differentiation based on object identity, the interpretation of which is defined by a {@link DeltaContext}. 
    * Eventually, we compare these two object differences to test for object-graph difference.
    * 
    * @param other_ the other value to compare this value to
    * @param context_ context defining the interpretation of model objects
    * @return the difference object to the other value as an object view of the type object delta as it would appear in the XML difference representation.
    * 
    */
    @Override
    public ClassTypeDelta delta(final ModelObject other_, final DeltaContext context_)
    {
        ClassTypeDelta delta_ = null;

        // The pair (this, other_) is marked visited before any attribute is compared. A cycle or
        // shared reference that leads back to the same pair then takes the visited branch instead
        // of recursing forever. Keep the marking ahead of deltaAttributes.
        final IdentityPair<ModelObject> identityPair_ = new IdentityPair<ModelObject>(this, other_);         
        if (context_.wasVisited(identityPair_)) {
            delta_ = (ClassTypeDelta) context_.getVisitedDetails(identityPair_);
        } else {
            context_.setVisited(identityPair_);
            // A null other_ gives a delta that records only a null flag, left FALSE and right
            // TRUE. No attributes are compared.
            if (other_ == null)
            {
                delta_ = new ClassTypeDelta();
                BooleanTypeDelta nullDelta_ = new BooleanTypeDelta();
                nullDelta_.setLeft(Boolean.FALSE);
                nullDelta_.setRight(Boolean.TRUE);
                delta_.setNullDelta(nullDelta_);
            }
            else if (!this.typeId().equals(other_.typeId()))
            {
                delta_ = new ClassTypeDelta();
                StringTypeDelta typeIdDelta_ = new StringTypeDelta();
                typeIdDelta_.setLeft(this.typeId());
                typeIdDelta_.setRight(other_.typeId());
                delta_.setTypeIdDelta(typeIdDelta_);
            }
            else
            {
                // The cast relies on the equal TYPE_ID check above. Any object reporting this type
                // id must be an MCDMMeasureCoordinationLevelInfo, or this line throws
                // ClassCastException.
                MCDMMeasureCoordinationLevelInfo _that = (MCDMMeasureCoordinationLevelInfo) other_;
                List<AttributeDelta> data_ = deltaAttributes(_that, context_);
                // deltaAttributes returns null when no attribute differs. delta_ then stays null,
                // and a null result means the two objects are equal.
                if (data_ != null)
                {
                    delta_ = new ClassTypeDelta();
                    delta_.setTypeId(typeId());
                    AttributeDelta[] datadelta_ = new AttributeDelta[data_.size()];
                    data_.toArray(datadelta_);
                    delta_.setAttributeDeltas(datadelta_);
                }
            }

            // Only a non-null delta is stored against the pair. A pair found equal stays visited
            // but has no stored details.
            if (delta_ != null) {
                context_.setVisitedDetails(identityPair_, delta_);
            }
        }
        return delta_;
    }

    /**
     *  Performs in-depth validation with verbose error information.
     *  @param version
     *            NMVersion to use for validation.
     *  @return the ValidationError for this ModelClass instance
     **/
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError data_ = null;

        // Validation results are cached per instance in the context. An object reached twice, or
        // through a cycle, is validated once.
        if (context.wasVisited(this)) 
        {
            data_ = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs. A nested attribute that
            // refers back to this object gets the cached entry instead of recursing. Its details
            // are stored only after the whole class is validated.
            context.setVisited(this);
            data_ = validateClass(context, version);
            context.setVisitedDetails(this, data_);
        }
        
        return data_;
    }

    /**
     *  Validates the class and its attributes against the given version.
     **/
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) 
    {
        ClassTypeValidationError validationError = null;

        // Version support:
        if (!isSupportedBy(version))
        {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the version is unsupported, so one result
        // reports both.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class has no element-level or grouped errors of its own. Both are passed as null to
        // the merge.
        String[] emElementErrorsStr = null;

        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        validationError = ClassTypeEngine.add(typeId(), validationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return validationError;
    }

    /**
     *  @param version  nm version to use for validation
     **/
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) 
    {
        // Starts as null. AttributeEngine.add receives each attribute's result in enum order, and
        // the list it returns is kept for the next call.
        List<AttributeValidationError> data_ = null;

        data_ = AttributeEngine.add(data_, Engine.instance._MCDMState.validate(_MCDMState, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._timeToCoordinateBy.validate(_timeToCoordinateBy, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._timeToStartImplementation.validate(_timeToStartImplementation, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._timeToImplementBy.validate(_timeToImplementBy, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._rolesPerUserCategories.validate(_rolesPerUserCategories, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._usersAndApprovalStates.validate(_usersAndApprovalStates, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._predefinedUsersForFlightConditionLevel.validate(_predefinedUsersForFlightConditionLevel, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._MCDMRemark.validate(_MCDMRemark, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._proposalNote.validate(_proposalNote, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._proposalFeedback.validate(_proposalFeedback, context, version));
        data_ = AttributeEngine.add(data_, Engine.instance._baselineId.validate(_baselineId, context, version));
        
        return data_;
    }
    
    @Override
    public MCDMMeasureCoordinationLevelInfo deepCopy(final CopyContext context_)
    {
        // A fresh instance is created first, so the copy never shares this object's attribute
        // references beyond what each attribute engine's deepCopy returns.
        MCDMMeasureCoordinationLevelInfo obj_ = new MCDMMeasureCoordinationLevelInfo();
        deepCopyAttributes(obj_, context_);

        return obj_;
    }

    /**
     * Protected so a subclass can copy these attributes into its own instance and then copy its
     * own. Every attribute goes through its engine, with the shared context for nested objects.
     */
    protected void deepCopyAttributes(final MCDMMeasureCoordinationLevelInfo obj_, final CopyContext context_)
    {

        // Each cast matches the field type that the engine for that attribute was built with in
        // Engine.initialise.
        obj_._MCDMState = (MCDMState) Engine.instance._MCDMState.deepCopy(_MCDMState, context_);
        obj_._timeToCoordinateBy = (DateTime) Engine.instance._timeToCoordinateBy.deepCopy(_timeToCoordinateBy, context_);
        obj_._timeToStartImplementation = (DateTime) Engine.instance._timeToStartImplementation.deepCopy(_timeToStartImplementation, context_);
        obj_._timeToImplementBy = (DateTime) Engine.instance._timeToImplementBy.deepCopy(_timeToImplementBy, context_);
        obj_._rolesPerUserCategories = (MCDMRolePerUserCategory[]) Engine.instance._rolesPerUserCategories.deepCopy(_rolesPerUserCategories, context_);
        obj_._usersAndApprovalStates = (MCDMUserAndApprovalState[]) Engine.instance._usersAndApprovalStates.deepCopy(_usersAndApprovalStates, context_);
        obj_._predefinedUsersForFlightConditionLevel = (MCDMUser[]) Engine.instance._predefinedUsersForFlightConditionLevel.deepCopy(_predefinedUsersForFlightConditionLevel, context_);
        obj_._MCDMRemark = (String) Engine.instance._MCDMRemark.deepCopy(_MCDMRemark, context_);
        obj_._proposalNote = (String) Engine.instance._proposalNote.deepCopy(_proposalNote, context_);
        obj_._proposalFeedback = (String) Engine.instance._proposalFeedback.deepCopy(_proposalFeedback, context_);
        obj_._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(_baselineId, context_);
        

    }
    

    
    /**
    * Returns the attribute deltas from this object to {@code that_}, using the class delta policy
    * of the context if one is registered for this type.
    * 
    * @param that_ the other value to compare this value to
    * @param context_ context defining the interpretation of model objects
    * @return the list of attribute deltas, or null if there are none.
    * 
    */
    protected List<AttributeDelta> deltaAttributes(final MCDMMeasureCoordinationLevelInfo that_, final DeltaContext context_) 
    {

        List<AttributeDelta> data_ = null;
        // Policies are looked up by TYPE_ID. Renaming TYPE_ID stops any registered policy from
        // matching this class.
        ClassDeltaPolicy classDeltaPolicy_ = (ClassDeltaPolicy) context_.getPolicy(TYPE_ID);

        // With no policy, all eleven attributes are compared with their default algorithm, in the
        // order of the Attributes enum.
        if (classDeltaPolicy_ == null) 
        {

        data_ = AttributeEngine.add(data_, Engine.instance._MCDMState.delta(_MCDMState, that_._MCDMState, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._timeToCoordinateBy.delta(_timeToCoordinateBy, that_._timeToCoordinateBy, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._timeToStartImplementation.delta(_timeToStartImplementation, that_._timeToStartImplementation, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._timeToImplementBy.delta(_timeToImplementBy, that_._timeToImplementBy, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._rolesPerUserCategories.delta(_rolesPerUserCategories, that_._rolesPerUserCategories, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, that_._usersAndApprovalStates, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._predefinedUsersForFlightConditionLevel.delta(_predefinedUsersForFlightConditionLevel, that_._predefinedUsersForFlightConditionLevel, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._MCDMRemark.delta(_MCDMRemark, that_._MCDMRemark, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._proposalNote.delta(_proposalNote, that_._proposalNote, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._proposalFeedback.delta(_proposalFeedback, that_._proposalFeedback, context_));
        data_ = AttributeEngine.add(data_, Engine.instance._baselineId.delta(_baselineId, that_._baselineId, context_));
        
        }
        else 
        {

        // With a policy, only the attributes it contains are compared, each with the algorithm the
        // policy gives for it. Differences in attributes the policy leaves out produce no delta at
        // all.
        if (classDeltaPolicy_.containsAttribute(Attributes.MCDMState)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.MCDMState);
            data_ = AttributeEngine.add(data_, Engine.instance._MCDMState.delta(_MCDMState, that_._MCDMState, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.timeToCoordinateBy)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.timeToCoordinateBy);
            data_ = AttributeEngine.add(data_, Engine.instance._timeToCoordinateBy.delta(_timeToCoordinateBy, that_._timeToCoordinateBy, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.timeToStartImplementation)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.timeToStartImplementation);
            data_ = AttributeEngine.add(data_, Engine.instance._timeToStartImplementation.delta(_timeToStartImplementation, that_._timeToStartImplementation, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.timeToImplementBy)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.timeToImplementBy);
            data_ = AttributeEngine.add(data_, Engine.instance._timeToImplementBy.delta(_timeToImplementBy, that_._timeToImplementBy, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.rolesPerUserCategories)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.rolesPerUserCategories);
            data_ = AttributeEngine.add(data_, Engine.instance._rolesPerUserCategories.delta(_rolesPerUserCategories, that_._rolesPerUserCategories, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.usersAndApprovalStates)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.usersAndApprovalStates);
            data_ = AttributeEngine.add(data_, Engine.instance._usersAndApprovalStates.delta(_usersAndApprovalStates, that_._usersAndApprovalStates, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.predefinedUsersForFlightConditionLevel)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.predefinedUsersForFlightConditionLevel);
            data_ = AttributeEngine.add(data_, Engine.instance._predefinedUsersForFlightConditionLevel.delta(_predefinedUsersForFlightConditionLevel, that_._predefinedUsersForFlightConditionLevel, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.MCDMRemark)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.MCDMRemark);
            data_ = AttributeEngine.add(data_, Engine.instance._MCDMRemark.delta(_MCDMRemark, that_._MCDMRemark, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.proposalNote)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.proposalNote);
            data_ = AttributeEngine.add(data_, Engine.instance._proposalNote.delta(_proposalNote, that_._proposalNote, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.proposalFeedback)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.proposalFeedback);
            data_ = AttributeEngine.add(data_, Engine.instance._proposalFeedback.delta(_proposalFeedback, that_._proposalFeedback, attributeAlgo_, context_));
        }
        if (classDeltaPolicy_.containsAttribute(Attributes.baselineId)) 
        {
            TypeDeltaAlgorithm attributeAlgo_ = classDeltaPolicy_.getTypeDeltaAlgorithm(Attributes.baselineId);
            data_ = AttributeEngine.add(data_, Engine.instance._baselineId.delta(_baselineId, that_._baselineId, attributeAlgo_, context_));
        }
        
        }

        return data_;
    }

    

    public static class Engine  extends ClassEngine
    {
        /**
         * A single shared engine. The instance methods reach all attribute engines through it, so
         * it must be initialised before any equals, delta, copy or validate call.
         */
        public static final Engine instance = new Engine(MCDMMeasureCoordinationLevelInfo.class, false, false);
        public AttributeEngine<Attributes> _MCDMState;
        public AttributeEngine<Attributes> _timeToCoordinateBy;
        public AttributeEngine<Attributes> _timeToStartImplementation;
        public AttributeEngine<Attributes> _timeToImplementBy;
        public AttributeEngine<Attributes> _rolesPerUserCategories;
        public AttributeEngine<Attributes> _usersAndApprovalStates;
        public AttributeEngine<Attributes> _predefinedUsersForFlightConditionLevel;
        public AttributeEngine<Attributes> _MCDMRemark;
        public AttributeEngine<Attributes> _proposalNote;
        public AttributeEngine<Attributes> _proposalFeedback;
        public AttributeEngine<Attributes> _baselineId;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * super.initialise runs first, then one AttributeEngine is built per attribute. Every
         * attribute gets its own empty contextual maps, but they all share one empty
         * affectingContexts set.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            // Shared by all eleven attribute engines rather than built once per attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine typeEngine1 = new EnumTypeEngine(MCDMState.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
            // The second argument is true for MCDMState, the three DateTime attributes and
            // baselineId, and false for the three arrays and the three strings.
            _MCDMState = new AttributeEngine<Attributes>(Attributes.MCDMState, true, typeEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            TypeEngine typeEngine2 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines2 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<ValidationContext,AttributePresence>();
            _timeToCoordinateBy = new AttributeEngine<Attributes>(Attributes.timeToCoordinateBy, true, typeEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            TypeEngine typeEngine3 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines3 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality3 = new HashMap<ValidationContext,AttributePresence>();
            _timeToStartImplementation = new AttributeEngine<Attributes>(Attributes.timeToStartImplementation, true, typeEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

            TypeEngine typeEngine4 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines4 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality4 = new HashMap<ValidationContext,AttributePresence>();
            _timeToImplementBy = new AttributeEngine<Attributes>(Attributes.timeToImplementBy, true, typeEngine4, contextualEngines4, contextualOptionality4, affectingContexts);

            // Array attributes wrap a ClassTypeEngine for their element type. Each array element
            // is handled by that element class's own engine.
            TypeEngine typeEngine5 = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(MCDMRolePerUserCategory.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines5 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality5 = new HashMap<ValidationContext,AttributePresence>();
            _rolesPerUserCategories = new AttributeEngine<Attributes>(Attributes.rolesPerUserCategories, false, typeEngine5, contextualEngines5, contextualOptionality5, affectingContexts);

            TypeEngine typeEngine6 = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(MCDMUserAndApprovalState.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines6 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality6 = new HashMap<ValidationContext,AttributePresence>();
            _usersAndApprovalStates = new AttributeEngine<Attributes>(Attributes.usersAndApprovalStates, false, typeEngine6, contextualEngines6, contextualOptionality6, affectingContexts);

            TypeEngine typeEngine7 = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(MCDMUser.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines7 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality7 = new HashMap<ValidationContext,AttributePresence>();
            _predefinedUsersForFlightConditionLevel = new AttributeEngine<Attributes>(Attributes.predefinedUsersForFlightConditionLevel, false, typeEngine7, contextualEngines7, contextualOptionality7, affectingContexts);

            // The three free-text attributes share the same typedef engine, so they follow the
            // same string rules.
            TypeEngine typeEngine8 = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines8 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality8 = new HashMap<ValidationContext,AttributePresence>();
            _MCDMRemark = new AttributeEngine<Attributes>(Attributes.MCDMRemark, false, typeEngine8, contextualEngines8, contextualOptionality8, affectingContexts);

            TypeEngine typeEngine9 = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines9 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality9 = new HashMap<ValidationContext,AttributePresence>();
            _proposalNote = new AttributeEngine<Attributes>(Attributes.proposalNote, false, typeEngine9, contextualEngines9, contextualOptionality9, affectingContexts);

            TypeEngine typeEngine10 = new TypedefTypeEngine(VarAlphanumericLowerCaseDescriptionEngine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines10 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality10 = new HashMap<ValidationContext,AttributePresence>();
            _proposalFeedback = new AttributeEngine<Attributes>(Attributes.proposalFeedback, false, typeEngine10, contextualEngines10, contextualOptionality10, affectingContexts);

            TypeEngine typeEngine11 = new ClassTypeEngine(BaselineId.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines11 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality11 = new HashMap<ValidationContext,AttributePresence>();
            _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, true, typeEngine11, contextualEngines11, contextualOptionality11, affectingContexts);
        }

        /**
         * Creates an empty instance with every attribute null.
         */
        @Override 
        public MCDMMeasureCoordinationLevelInfo create() {
            return new MCDMMeasureCoordinationLevelInfo();
        }

    }

    /**
     * The order of these constants is the order in which attributes are compared, validated and
     * reported.
     */
    public enum Attributes implements Versioned 
    {
      	MCDMState,
      	timeToCoordinateBy,
      	timeToStartImplementation,
      	timeToImplementBy,
      	rolesPerUserCategories,
      	usersAndApprovalStates,
      	predefinedUsersForFlightConditionLevel,
      	MCDMRemark,
      	proposalNote,
      	proposalFeedback,
      	baselineId
        ;

        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    /**
     * Reports support for every version, so validateClass never adds an unsupported-version error
     * unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) 
    {
        return true;
    }
    
    /**
     * Serves as the key for policy lookup in deltaAttributes, the type id compared in delta, and
     * the type id named in validation errors.
     */
    public static final String TYPE_ID = "_atfcm_MCDMMeasureCoordinationLevelInfo";    
}
