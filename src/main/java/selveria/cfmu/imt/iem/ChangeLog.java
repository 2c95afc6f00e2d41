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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
 * Details about a change that occurred in the representation of a field in its associated object.
 */
public class ChangeLog extends Log {
    private static final long serialVersionUID = 1L;

    /**
     * String identifying the type of the object
     */
    public static final String TYPE_ID = "imt_ChangeLog";

    /**
     * String identifying the type of the object
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Provides a unique identifier that can be used to generate deltas.
     *
     * @return a unique identifier
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns this TYPE_ID when asked as ChangeLog or as its direct superclass (Log), so
        // callers working at the Log level see the ChangeLog type. Other invokers get Log's
        // answer.
        return (invokerClass == ChangeLog.class || invokerClass == ChangeLog.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Provides the representation of the previous value
     */
    private String _oldValue;

    public void setOldValue(String value) {
        _oldValue = value;
    }

    public String getOldValue() {
        return _oldValue;
    }

    /**
     * Provides the representation of the new value
     */
    private String _newValue;

    public void setNewValue(String value) {
        _newValue = value;
    }

    public String getNewValue() {
        return _newValue;
    }

    /**
     * Computes a hash code for this object.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        // Only the inherited part feeds the hash, so change logs that differ only in old or new
        // value share a hash.
        int code = super.hashCode();

        return code;
    }

    /**
     * Deep copy of an entry data.
     */
    @Override
    public ChangeLog copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares for equality with another object.
     *
     * @param o the object to compare with
     * @param context the context for the behaviour of the equals
     * @return <code>true</code> if <code>o</code> is of the same concrete type of this object and all of its states including at any level are the same.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The inherited fields are compared first, then the concrete type, then the two values. A
        // null o gives false unless the super call accepts null.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && o instanceof ChangeLog) {
            ChangeLog that = (ChangeLog) o;
            equals = Engine.instance._oldValue.deepEquals(_oldValue, that._oldValue, context)
                  && Engine.instance._newValue.deepEquals(_newValue, that._newValue, context);
        }

        return equals;
    }

    /**
     * Validates consistency of this object for the given version.
     *
     * @param context the context for the behaviour of the validation
     * @param version the version for which the validation has to be made
     * @return a ValidationError if the value of any field is invalid, null otherwise
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Each object is validated once per context. It is marked visited before validation so
        // cycles stop here.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates consistency of the information of this entry.
     *
     * @param context the context for the behaviour of the validation
     * @param version the version for which the validation has to be made
     *
     * @return a ValidationError if the value of any field is invalid, null otherwise
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Log's checks run first, and their error is merged with this class's attribute errors
        // under the ChangeLog type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates consistency of the attributes of this entry.
     *
     * @param context the context for the behaviour of the validation
     * @param version the version for which the validation has to be made
     *
     * @return the list of attribute validation errors, or null if there are none
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Results are reassigned each time, so a null list means both values passed.
        errors = AttributeEngine.add(errors, Engine.instance._oldValue.validate(_oldValue, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._newValue.validate(_newValue, context, version));

        return errors;
    }

    /**
     * Creates a deep copy of this entry.
     *
     * @param context the context for the behaviour of the copy
     * @return a copy of this object
     */
    @Override
    public ChangeLog deepCopy(CopyContext context) {
        // Overridden so that a copy keeps the ChangeLog type and its two extra fields.
        ChangeLog copy = new ChangeLog();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies the information of this Entry into the specified copy.
     *
     * @param copy the object to copy the information into.
     * @param context the context for the behaviour of the copy
     */
    protected void deepCopyAttributes(ChangeLog copy, CopyContext context) {
        // Inherited fields are copied first, then oldValue and newValue.
        super.deepCopyAttributes(copy, context);

        copy._oldValue = (String) Engine.instance._oldValue.deepCopy(_oldValue, context);
        copy._newValue = (String) Engine.instance._newValue.deepCopy(_newValue, context);
    }

    /**
     * Computes a shallow delta from the specified object this.
     * Differences at a deeper level are kept in the corresponding complex types.
     *
     * @param o the object from which the delta is computed to this.
     * @param context the context for the behaviour of the delta
     *
     * @return the delta
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are tracked by identity so each (this, o) pair is processed once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // A plain Log or any other type against a ChangeLog gives only a type-id
                // difference and no attribute deltas.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on every object reporting this type id being a ChangeLog.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((ChangeLog)o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes a shallow attribute delta from the specified entry this.
     * Differences at a deeper level are kept in the corresponding complex types.
     *
     * @param that the object from which the delta is computed to this.
     * @param context the context for the behaviour of the delta
     *
     * @return the list of the attribute deltas, or null if no delta has been found.
     */
    protected List<AttributeDelta> deltaAttributes(ChangeLog that, DeltaContext context) {
        // Log's attribute deltas come first in the list, and the ChangeLog attributes are appended
        // after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // This policy is looked up by the ChangeLog type id and governs only oldValue and newValue
        // here.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // Standard delta for this class.

            deltas = AttributeEngine.add(deltas, Engine.instance._oldValue.delta(_oldValue, that._oldValue, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._newValue.delta(_newValue, that._newValue, context));
        } else {
            // Delta for this class with special algorithm requested.

            if (classPolicy.containsAttribute(Attributes.oldValue)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldValue);
                deltas = AttributeEngine.add(deltas, Engine.instance._oldValue.delta(_oldValue, that._oldValue, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.newValue)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.newValue);
                deltas = AttributeEngine.add(deltas, Engine.instance._newValue.delta(_newValue, that._newValue, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Only oldValue and newValue are used by this class's engines and delta policy.
     */
    public enum Attributes implements Versioned {
        id,
        userName,
        userRole,
        creationDateTime,
        type,
        description,
        descriptionAttachments,
        state,
        oldValue,
        newValue;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so this class adds no version restriction.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends Log.Engine {
        /**
         * Inside ChangeLog, Engine resolves to this nested class, so Engine.instance gives these
         * attribute engines rather than Log's.
         */
        public static final ChangeLog.Engine instance = new ChangeLog.Engine(ChangeLog.class, false, false);

        public AttributeEngine<Attributes> _oldValue;
        public AttributeEngine<Attributes> _newValue;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // Log's engines are built before the two string engines are added.
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Each value gets its own string engine and fresh, empty context maps.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _oldValue = new AttributeEngine<Attributes>(ChangeLog.Attributes.oldValue, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _newValue = new AttributeEngine<Attributes>(ChangeLog.Attributes.newValue, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public ChangeLog create() {
            return new ChangeLog();
        }
    }
}
