/*
 * Holds one string comment and carries out the model-object operations of equality, validation,
 * deep copy and delta by handing each per-attribute step to the comment AttributeEngine on the
 * shared Engine singleton. Validation and delta both record what they have visited in the context
 * they are given, so a repeated visit returns the stored result instead of computing it again. The
 * short overloads each build a fresh IEM context, and validation without a version uses the 24.0.0
 * constant. Every per-attribute call reads Engine.instance._comment, which Engine.initialise
 * assigns.
 */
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SuspensionInfo implements ModelClass {
	private static final long serialVersionUID = 1L;
	/**
     * Defines the attributes of this type.
     */
    public static enum Attributes implements Versioned {
        /**
         * The only attribute; its isSupportedBy returns true, so it counts as present at every
         * version.
         */
        comment;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * Backing value of the comment attribute; the setter stores whatever it is given, null
     * included.
     */
    private String _comment;

    public static final String TYPE_ID = "_atfcm_SuspensionInfo";

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
    * Sets _comment attribute value.
    */
    public void setComment(String _comment) {
        this._comment = _comment;
    }
    /**
    * Returns _comment attribute value.
    */
    public String getComment() {
        return _comment;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Every instance hashes to 0, so equal objects always share a hash whatever their comments
        // are.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean equals(Object o) {
        // Any other ComplexModelObject reaches deepEquals, which only returns true for this same
        // instance or for a SuspensionInfo with an equal comment.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates this object in the default role.
     *
     * @return a validation error, null if this object is valid
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object in the specified role at the specified version.
     *
     * @return a validation error, null if this object is valid
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The context is new, so results stored by earlier validations are not reused here.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validates this object in the context of the specified validate context.
     *
     * @return a validation error, null if this object is valid
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Return the difference between this object and another.
     *
     * @return a delta object, or null if no difference exists
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Return a deep copy of this object.
     *
     * @return a copy of this object
     */
    public SuspensionInfo copy() {
        return (SuspensionInfo) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal without comparing comments; a non-SuspensionInfo argument leaves
     * equals false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if ((!equals) && (o instanceof SuspensionInfo)) {
            SuspensionInfo that = (SuspensionInfo) o;
            equals = Engine.instance._comment.deepEquals(this._comment, that._comment, context);
        }
        return equals;
    }

    /**
     * Validates the SuspensionInfo object.
     *
     * @return a validation error, null if this instance is valid
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns whatever was stored for it, which is null when it validated
        // cleanly.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object before validateClass runs means a re-entrant call for it returns
            // stored details instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the SuspensionInfo object.
     *
     * @return a validation error, null if this instance is valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class returns true for any version, so error starts null unless an
        // override says otherwise.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or named errors, so nulls are passed and
        // ClassTypeEngine.add builds the combined result.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts null and is passed with the comment's validation result through
        // AttributeEngine.add.
        errors = AttributeEngine.add(errors, Engine.instance._comment.validate(_comment, context, version));
        return errors;
    }

    /**
     * Returns a deep copy of this object within the given context.
     *
     * @return a copy of this instance
     */
    public SuspensionInfo deepCopy(CopyContext context) {
        // A bare instance is filled by the protected deepCopyAttributes, which a subclass can
        // extend for its own fields.
        SuspensionInfo copy = new SuspensionInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SuspensionInfo copy, CopyContext context) {
        // The attribute engine copies the value, and the result is cast back to String.
        copy._comment = (String) Engine.instance._comment.deepCopy(_comment, context);
    }

    /**
     * Returns the difference between this object and another.
     *
     * @return a delta object, or null if no difference exists
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Deltas are stored per (this, o) pair, so comparing the same two objects again in one
        // context returns the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // With no other object the delta only records null-ness: left false for this side,
            // right true for the missing side.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids are what allows the cast of o to SuspensionInfo here.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SuspensionInfo) o, context);
                // A null list means no attribute differed, so delta stays null and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A pair with no difference is still marked visited but gets no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SuspensionInfo that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for this type the comment is compared with the default algorithm; with a
        // policy it is compared only if the policy lists it, using that policy's algorithm, and
        // otherwise deltas stays null.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.comment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.<String> getTypeDeltaAlgorithm(Attributes.comment);
                deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, algorithm, context));
            }
        }
        return deltas;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton engine describing this class; the two false arguments are passed as isAbstract and
     * isFinal.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(SuspensionInfo.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            super.initialise();
            // The affecting set and both contextual maps are passed empty, so the comment has no
            // context-specific engine or optionality entries.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Comment values are handled by a typedef engine wrapping
                // VarDescriptionEngine.instance.
                TypeEngine defaultEngine = new TypedefTypeEngine<String>(VarDescriptionEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _comment = new AttributeEngine<Attributes>(Attributes.comment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public SuspensionInfo create() {
            return new SuspensionInfo();
        }

        /**
         * Null until initialise assigns it, and every per-attribute call in SuspensionInfo
         * dereferences it.
         */
        public AttributeEngine<Attributes> _comment;

    }
}
