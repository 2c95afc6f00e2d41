package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class for an AIM list reply in the IEM exchange model. Equality, validation, copy and
 * delta all go through the per-attribute engines in Engine.instance, always in the order of the
 * Attributes enum.
 */
public class AimListReply implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * unique type id of the model class
     */
    public static final String TYPE_ID = "_atfcm_AimListReply";
    
    /**
     * AimListReply aimId attribute
     */
    private String _aimId;
    
    /**
     * AimListReply aimReference attribute
     */
    private String _aimReference;
    
    /**
     * AimListReply messageStatus attribute
     */
    private MessageStatus _messageStatus;
    
    /**
     * AimListReply startDate attribute
     */
    private DateTime _startDate;
    
    /**
     * AimListReply endDate attribute
     */
    private DateTime _endDate;
    
    /**
     * AimListReply modified attribute
     */
    private DateAndHms _modified;
    
    /**
     * AimListReply varDescription attribute
     */
    private String _varDescription;
    
    /**
     * enumeration listing attributes and their associations
     */
    public static enum Attributes implements Versioned
    {
        /**
         * aimId
         */
        aimId,
        
        /**
         * aimReference
         */
        aimReference,
        
        /**
         * messageStatus
         */
        messageStatus,
        
        /**
         * startDate
         */
        startDate,
        
        /**
         * endDate
         */
        endDate,
        
        /**
         * modified
         */
        modified,
        
        /**
         * varDescription
         */
        varDescription;

        
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by every NM version.
            return true;
        }
    }
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }
    
    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // The invoking class does not change the type id.
        return typeId();
    }
    
    /**
     * Set the value of aimId
     * @param aimId
     */
    public void setAimId(String aimId)
    {
        _aimId = aimId;
    }
    
    /**
     * Get the value of aimId
     * @return aimId
     */
    public String getAimId()
    {
        return _aimId;
    }
    
    /**
     * Set the value of aimReference
     * @param aimReference
     */
    public void setAimReference(String aimReference)
    {
        _aimReference = aimReference;
    }
    
    /**
     * Get the value of aimReference
     * @return aimReference
     */
    public String getAimReference()
    {
        return _aimReference;
    }
    
    /**
     * Set the value of messageStatus
     * @param messageStatus
     */
    public void setMessageStatus(MessageStatus messageStatus)
    {
        _messageStatus = messageStatus;
    }
    
    /**
     * Get the value of messageStatus
     * @return messageStatus
     */
    public MessageStatus getMessageStatus()
    {
        return _messageStatus;
    }
    
    /**
     * Set the value of startDate
     * @param startDate
     */
    public void setStartDate(DateTime startDate)
    {
        _startDate = startDate;
    }
    
    /**
     * Get the value of startDate
     * @return startDate
     */
    public DateTime getStartDate()
    {
        return _startDate;
    }
    
    /**
     * Set the value of endDate
     * @param endDate
     */
    public void setEndDate(DateTime endDate)
    {
        _endDate = endDate;
    }
    
    /**
     * Get the value of endDate
     * @return endDate
     */
    public DateTime getEndDate()
    {
        return _endDate;
    }
    
    /**
     * Set the value of modified
     * @param modified
     */
    public void setModified(DateAndHms modified)
    {
        _modified = modified;
    }
    
    /**
     * Get the value of modified
     * @return modified
     */
    public DateAndHms getModified()
    {
        return _modified;
    }
    
    /**
     * Set the value of varDescription
     * @param varDescription
     */
    public void setVarDescription(String varDescription)
    {
        _varDescription = varDescription;
    }
    
    /**
     * Get the value of varDescription
     * @return varDescription
     */
    public String getVarDescription()
    {
        return _varDescription;
    }
    
    /**
     * Every instance hashes to 0, so instances that are deepEquals always share a hash code,
     * whatever their attribute values. In hash-based collections all instances land in one bucket.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments can be equal, and equality is the full attribute
        // comparison in the IEM model. null and other types give false.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Validation calls that give no version are checked against NM version 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // This uses the default validation context with the given role, in the IEM model.
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // The context is used as given, and the version is fixed to CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // This builds a fresh DeltaContext, so no visited pairs are carried over from an earlier
        // comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public AimListReply copy()
    {
        // This builds a fresh CopyContext, so nothing is shared with an earlier copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * reference to the Engine
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Reference to the reusable instance of the Engine class.
         */
        public static final Engine instance = new Engine(AimListReply.class, false, false);
        
        /**
         * These fields stay null until initialise runs. deepEquals, validate, deepCopy and delta
         * in the outer class dereference them through Engine.instance.
         */
        public AttributeEngine<Attributes> _aimId;
        
        public AttributeEngine<Attributes> _aimReference;
        
        public AttributeEngine<Attributes> _messageStatus;
        
        public AttributeEngine<Attributes> _startDate;
        
        public AttributeEngine<Attributes> _endDate;
        
        public AttributeEngine<Attributes> _modified;
        
        public AttributeEngine<Attributes> _varDescription;
        
        /**
         * Constructor
         * @param type Class with which this engine is associated.
         * @param isAbstract true if corresponding Class is abstract
         * @param isFinal true if corresponding Class is created by final extension of an abstract Class
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The superclass is initialised first, then one AttributeEngine is built per
            // attribute.
            super.initialise();
            // All seven attribute engines share this one set of affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // Each attribute gets its default type engine and empty maps of contextual engines and
            // optionality. The same type engine then applies in every validation context.
            TypeEngine defaultEngine = new TypedefTypeEngine(AimIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._aimId =
                new AttributeEngine<Attributes>(Attributes.aimId, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            
            TypeEngine defaultEngine1 = new TypedefTypeEngine(AimReferenceEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._aimReference =
                new AttributeEngine<Attributes>(Attributes.aimReference, false, defaultEngine1, contextualEngines1,
                    contextualOptionality1, affectingContexts);
            
            TypeEngine defaultEngine2 = new EnumTypeEngine(MessageStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._messageStatus =
                new AttributeEngine<Attributes>(Attributes.messageStatus, false, defaultEngine2, contextualEngines2,
                    contextualOptionality2, affectingContexts);
            
            TypeEngine defaultEngine3 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The flag passed here is true only for startDate and endDate.
            this._startDate =
                new AttributeEngine<Attributes>(Attributes.startDate, true, defaultEngine3, contextualEngines3,
                    contextualOptionality3, affectingContexts);
            
            TypeEngine defaultEngine4 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._endDate =
                new AttributeEngine<Attributes>(Attributes.endDate, true, defaultEngine4, contextualEngines4,
                    contextualOptionality4, affectingContexts);
            
            TypeEngine defaultEngine5 = new ClassTypeEngine(DateAndHms.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._modified =
                new AttributeEngine<Attributes>(Attributes.modified, false, defaultEngine5, contextualEngines5,
                    contextualOptionality5, affectingContexts);
            
            TypeEngine defaultEngine6 = new TypedefTypeEngine(VarDescriptionEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._varDescription =
                new AttributeEngine<Attributes>(Attributes.varDescription, false, defaultEngine6, contextualEngines6,
                    contextualOptionality6, affectingContexts);
            
        }
        
        /**
         * Instances start with every attribute null.
         */
        @Override
        public AimListReply create()
        {
            return new AimListReply();
        }
    }
    
    /**
     * Deep comparison of two AimListReply instances. The method returns true if the two classes
     * have the same signature and attributes values.
     * @param o an instance to which to compare.
     * @param context Many-to-many associations may coexist with the comparison.
     * @return true if instances are deeply equal, false otherwise.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal without comparing attributes. A non-AimListReply argument
        // stays unequal.
        boolean equals = this == o;
        
        if (!equals && o instanceof AimListReply)
        {
            AimListReply that = (AimListReply) o;
            // The && chain stops at the first attribute that differs, in enum order.
            equals =
                Engine.instance._aimId.deepEquals(this._aimId, that._aimId, context)
                    && Engine.instance._aimReference.deepEquals(this._aimReference, that._aimReference, context)
                    && Engine.instance._messageStatus.deepEquals(this._messageStatus, that._messageStatus, context)
                    && Engine.instance._startDate.deepEquals(this._startDate, that._startDate, context)
                    && Engine.instance._endDate.deepEquals(this._endDate, that._endDate, context)
                    && Engine.instance._modified.deepEquals(this._modified, that._modified, context)
                    && Engine.instance._varDescription.deepEquals(this._varDescription, that._varDescription, context);
        }
        return equals;
    }
    
    /**
     * Validates the AimListReply
     * @param context explains the context of validation, contains in particular the role of the validated class.
     * @param version the version of the NM to be addressed
     * @return ClassTypeValidationError null if and only if the object is considered valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        if (!context.wasVisited(this))
        {
            context.setVisited(this);
            // The object is marked visited before it is validated, so a re-entrant visit during
            // its own validation does not recurse again. Later visits reuse the stored error
            // instead of validating twice.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        else
        {
            // This is a repeat visit within the same context, so the result cached by the first
            // visit is returned, even if that result was null.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        return error;
    }
    
    /**
     * Validates the class AimListReply. The result is not cached in the validation context.
     * @param context explains the context of validation, contains in particular the role of the validated class.
     * @param version the version of the NM to be addressed
     * @return ClassTypeValidationError null if and only if the object is considered valid.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true in this class, so this error is never created here.
        // When it is created, attribute validation still runs and both results are merged.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // No element or general validation errors are collected for this class, so null is passed
        // for both.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        // The merged result is null only when there is no class error and no attribute error.
        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }
    
    /**
     * Validates the attributes of the AimListReply class.
     * @param context explains the context of validation, contains in particular the role of the validated class.
     * @param version the version of the NM to be addressed
     * @return the attribute validation errors, null if all attributes are considered valid.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and is only created by AttributeEngine.add once there is an
        // error to add, so a fully valid object yields null.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aimId.validate(this._aimId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aimReference.validate(this._aimReference, context, version));
        errors =
            AttributeEngine.add(errors, Engine.instance._messageStatus.validate(this._messageStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startDate.validate(this._startDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endDate.validate(this._endDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modified.validate(this._modified, context, version));
        errors =
            AttributeEngine.add(errors, Engine.instance._varDescription.validate(this._varDescription, context, version));
        return errors;
    }
    
    /**
     * Makes a deep copy of the AimListReply.
     * @param context Many-to-many associations may coexist with the copy.
     * @return the deep copied object.
     */
    @Override
    public AimListReply deepCopy(CopyContext context)
    {
        AimListReply copy = new AimListReply();
        // The copy's attributes are filled through the engines with the shared context. An object
        // reached twice within one copy can then map to the same clone.
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Deep copies the attributes of this class to the copy instance.
     *
     * @param copy       the copy instance the values of the attributes are copied to.
     * @param context  an instance of the CopyContext class that holds the new/clone mapping of already copied instances.
     */
    protected void deepCopyAttributes(AimListReply copy, CopyContext context)
    {
        // Each cast matches the field type because the engine copies the value it is given.
        copy._aimId = (String) Engine.instance._aimId.deepCopy(this._aimId, context);
        copy._aimReference = (String) Engine.instance._aimReference.deepCopy(this._aimReference, context);
        copy._messageStatus = (MessageStatus) Engine.instance._messageStatus.deepCopy(this._messageStatus, context);
        copy._startDate = (DateTime) Engine.instance._startDate.deepCopy(this._startDate, context);
        copy._endDate = (DateTime) Engine.instance._endDate.deepCopy(this._endDate, context);
        copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(this._modified, context);
        copy._varDescription = (String) Engine.instance._varDescription.deepCopy(this._varDescription, context);
    }
    
    /**
     * Compares the deep structure of the AimListReply.
     * @param o The second object to compare to.
     * @param context Many-to-many associations may coexist with the delta.
     * @return null if and only if the two instances are deeply equal: there is no delta between their values.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Each ordered pair (this, o) is compared at most once per context. This stops cyclic
        // object graphs from recursing forever and lets shared sub-objects reuse their delta.
        if (!context.wasVisited(identityPair))
        {
            // mark visited pair, in order to abort properly at any recursion level
            context.setVisited(identityPair);
            // Comparing against null gives a delta with only the null flag set: left false (this
            // exists) and right true (the other is null). No attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are taken to mean o is an AimListReply. The cast depends on
                // typeId() being unique to this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AimListReply) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    
                    // The list is copied into an array sized to it, keeping the order of the
                    // Attributes enum.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored. An equal pair leaves no details in the context.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        else
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        return delta;
    }
    
    /**
     * Compares the deep structure of the attributes of the AimListReply instance with a second one.
     * @param that The second object to compare to.
     * @param context Many-to-many associations may coexist with the delta.
     * @return a list of attribute deltas, null if there is no delta between the attribute values.
     */
    protected List<AttributeDelta> deltaAttributes(AimListReply that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        
        // With no policy registered for TYPE_ID, every attribute is compared with its default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy gives for it. Unlisted attributes never produce a delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._aimId.delta(this._aimId, that._aimId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aimReference.delta(this._aimReference, that._aimReference, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.delta(this._messageStatus, that._messageStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startDate.delta(this._startDate, that._startDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endDate.delta(this._endDate, that._endDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(this._varDescription, that._varDescription, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.aimId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aimId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aimId.delta(this._aimId, that._aimId, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.aimReference))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aimReference);
                deltas = AttributeEngine.add(deltas, Engine.instance._aimReference.delta(this._aimReference, that._aimReference, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.messageStatus))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.delta(this._messageStatus, that._messageStatus, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.startDate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._startDate.delta(this._startDate, that._startDate, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.endDate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._endDate.delta(this._endDate, that._endDate, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.modified))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
                deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.varDescription))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.varDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(this._varDescription, that._varDescription, algorithm, context));
            }
            
        }
        return deltas;
    }
    
    /**
     * Returns true if the class is supported by the specified NM version.
     * @param version the version of the NM to be addressed
     * @return true if the class is supported by the specified NM version, false otherwise.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The class is accepted by every NM version, so validateClass never reports an unsupported
        // version.
        return true;
    }
}
