package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.FileIdEngine;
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
 * Information about an Attachment.
 */
public class Attachment implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * String identifying the type of the object
     */
    public static final String TYPE_ID = "imt_Attachment";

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
        // The instance itself is the delta identifier, so two attachments with equal content are
        // still distinct for delta purposes.
        return this;
    }

    /**
     * Always gives TYPE_ID, whatever the invoking class.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Id of the attachment
     */
    private String _id;

    public void setId(String value) {
        _id = value;
    }

    public String getId() {
        return _id;
    }

    /**
     * File name of the attachment
     */
    private String _fileName;

    public void setFileName(String value) {
        _fileName = value;
    }

    public String getFileName() {
        return _fileName;
    }

    /**
     * Creation time of the attachment
     */
    private long _creationTime;
    /**
     * A primitive long cannot hold null, so this flag records whether a creation time was set. It
     * starts true, which means a new attachment has no creation time.
     */
    private boolean _creationTimeNull = true;

    public void setCreationTime(long value) {
        _creationTime = value;
        _creationTimeNull = false;
    }

    /**
     * Check isCreationTimeNull first: reading an unset time throws instead of returning the
     * default 0.
     */
    public long getCreationTime() {
        if (_creationTimeNull) {
            throw new UndefinedPrimitiveFieldException("creationTime");
        }
        return _creationTime;
    }

    /**
     * Only the flag is cleared and the old value stays in _creationTime. This is why equality,
     * copy and delta always pass the flag along with the value.
     */
    public void setCreationTimeNull() {
        _creationTimeNull = true;
    }

    public boolean isCreationTimeNull() {
        return _creationTimeNull;
    }

    /**
     * Computes a hash code for this object.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        // Only _id feeds the hash, so attachments that differ only in file name or creation time
        // share a hash. Changing the id of an attachment already held in a hashed collection
        // changes its hash.
        int code = 0;
        int shift = 0;
        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    /**
     * Compares two attachments for equality.
     *
     * @param o the object to compare this information with.
     * @return <code>true</code> if <code>o</code> is of the same concrete type of this instance and all of their attributes including at any level are equal.
     */
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed on, but deepEquals is true only for this same instance
        // or another Attachment. Null and unrelated types give false. Each call uses a fresh IEM
        // context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is the default for the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context from the DEFAULT validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Get the delta between this attachment and the given one.
     *
     * @param o the object to get the delta to.
     * @return null if this same instance as <code>o</code> or if the object are identical.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh context is used, so no visited pairs or policies carry over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy of an attachment.
     */
    public Attachment copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares for equality with another object.
     *
     * @param o the object to compare with
     * @param context the context for the behaviour of the equals
     * @return <code>true</code> if <code>o</code> is of the same concrete type of this object and all of its states including at any level are the same.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same instance short-circuits to true. A null o fails the instanceof test and gives
        // false.
        boolean equals = (this == o);

        if (!equals && o instanceof Attachment) {
            Attachment that = (Attachment) o;
            // Attributes are compared in declaration order and stop at the first difference. The
            // creation time is passed with its null flag, so an unset time is not judged by a
            // leftover value.
            equals = Engine.instance._id.deepEquals(_id, that._id, context)
                  && Engine.instance._fileName.deepEquals(_fileName, that._fileName, context)
                  && Engine.instance._creationTime.deepEquals(_creationTime, _creationTimeNull, that._creationTime, that._creationTimeNull, context);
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
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Each object is validated once per context and later visits reuse the stored result.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a reference cycle leading back here takes the
            // first branch instead of recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates consistency of the information currently known for this attachment.
     *
     * @param context the context for the behaviour of the validation
     * @param version the version for which the validation has to be made
     *
     * @return a ValidationError if the value of any field is invalid, null otherwise
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy is always true in this class, so no unsupported-version error is produced
        // here. Attribute errors are collected either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class error and attribute errors under this type id. Per the contract above,
        // the result is null when there is nothing to report.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates consistency of the attributes of this attachment.
     *
     * @param context the context for the behaviour of the validation
     * @param version the version for which the validation has to be made
     *
     * @return the list of attribute validation errors, or null if there are none
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and every add result is reassigned, so the list stays null when all
        // attributes pass.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fileName.validate(_fileName, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, _creationTimeNull, context, version));

        return errors;
    }

    /**
     * Creates a deep copy of this attachment.
     *
     * @param context the context for the behaviour of the copy
     * @return a copy of this object
     */
    public Attachment deepCopy(CopyContext context) {
        // Always builds a plain Attachment, whatever the runtime class of this object.
        Attachment copy = new Attachment();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies the information of this attachment into the specified copy.
     *
     * @param copy the object to copy the information into.
     * @param context the context for the behaviour of the copy
     */
    protected void deepCopyAttributes(Attachment copy, CopyContext context) {
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._fileName = (String) Engine.instance._fileName.deepCopy(_fileName, context);
        // The primitive is copied together with its flag, so an unset time stays unset in the
        // copy.
        copy._creationTime = _creationTime;
        copy._creationTimeNull = _creationTimeNull;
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
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o), so each pair is compared once per context even
        // through cycles.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Comparing against null records "left not null, right null" and skips the attribute
            // comparison.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // With different type ids only the type difference is reported and attributes are
                // not compared. The cast below relies on every object reporting this type id being
                // an Attachment.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((Attachment)o, context);
                    // A null list means no attribute differs, so delta stays null for identical
                    // objects.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes a shallow attribute delta from the specified attachment this.
     * Differences at a deeper level are kept in the corresponding complex types.
     *
     * @param that the object from which the delta is computed to this.
     * @param context the context for the behaviour of the delta
     *
     * @return the list of the attribute deltas, or null if no delta has been found.
     */
    protected List<AttributeDelta> deltaAttributes(Attachment that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // When a policy is registered for this type, only the attributes it names are compared,
        // each with its own algorithm. Attributes it omits are ignored.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // Standard delta for this class.

            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(_fileName, that._fileName, context));
            // An unset creation time becomes null, so it compares as absent rather than by its
            // stale number.
            deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(_creationTimeNull ? null : _creationTime, that._creationTimeNull ? null : that._creationTime, context));
        } else {
            // Delta for this class with special algorithm requested.

            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.fileName)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fileName);
                deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(_fileName, that._fileName, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.creationTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(_creationTimeNull ? null : _creationTime, that._creationTimeNull ? null : that._creationTime, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * The constant names match the attribute engines below and are the keys that delta policies
     * use.
     */
    public enum Attributes implements Versioned {
        id,
        fileName,
        creationTime;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so the version check in validateClass never fires for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * A single shared engine holds the attribute engines that every Attachment uses for
         * equality, copy, validation and delta.
         */
        public static final Engine instance = new Engine(Attachment.class, false, false);

        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _fileName;
        public AttributeEngine<Attributes> _creationTime;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // Parent setup runs before the attribute engines are built.
            super.initialise();
            // One empty set is shared by all three attributes.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
            // Each attribute gets its own fresh maps. Empty maps mean no context-specific engine
            // or optionality.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _id = new AttributeEngine<Attributes>(Attachment.Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FileIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fileName = new AttributeEngine<Attributes>(Attachment.Attributes.fileName, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _creationTime = new AttributeEngine<Attributes>(Attachment.Attributes.creationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public Attachment create() {
            return new Attachment();
        }
    }
}
