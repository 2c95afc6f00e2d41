/*
 * Holds one ATFM comment record with three attributes: an AtfmComment enum value, an integer
 * length with its own unset flag, and free text. It connects that record to the model engine for
 * equality, validation, copying and delta computation. Each operation goes through the shared
 * Engine.instance, whose AttributeEngine fields are built in initialise and do the work for each
 * field, while this class handles identity, nullity and type-id checks. Validation and delta store
 * results per object in the context they are given, so shared or cyclic references are processed
 * once per context. Overloads without a context or version default to the IEM exchange model and
 * version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AtfmCommentData implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, used as the key for the class delta policy in deltaAttributes, and
     * compared with the other value's typeId when a delta is computed.
     */
    public static final String TYPE_ID = "_atfcm_AtfmCommentData";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * For delta purposes the identity is the object itself.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private AtfmComment _atfmComment;
    private int _commentLength;
    /**
     * Marks commentLength as unset and starts true, so a new instance has no length until
     * setCommentLength is called; delta substitutes null for the int while this flag is set.
     */
    private boolean _commentLengthNull = true;
    private String _commentText;

    public void setAtfmComment(AtfmComment atfmComment) {
        this._atfmComment = atfmComment;
    }

    public AtfmComment getAtfmComment() {
        return _atfmComment;
    }

    public void setCommentLength(int commentLength) {
        this._commentLength = commentLength;
        // Setting any value also clears the unset flag, so after setCommentLength(0) the getter
        // returns 0 instead of throwing.
        this._commentLengthNull = false;
    }

    public int getCommentLength() {
        // Throws instead of returning the default 0 while the length is unset; check
        // isCommentLengthNull first to avoid the exception.
        if(_commentLengthNull) throw new UndefinedPrimitiveFieldException("commentLength");
        return _commentLength;
    }

    public void setCommentLengthNull() {
        // Only raises the flag; the old int stays in the field but delta no longer reads it.
        this._commentLengthNull = true;
    }

    public boolean isCommentLengthNull() {
        return _commentLengthNull;
    }

    public void setCommentText(String commentText) {
        this._commentText = commentText;
    }

    public String getCommentText() {
        return _commentText;
    }

    @Override
    public int hashCode() {
        // Returns the same 0 for every instance, so any two objects that deepEquals treats as
        // equal also share a hash code.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only another ComplexModelObject can be equal, and each call compares in a fresh IEM
        // equals context.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0, used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a context from the IEM model, the default validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AtfmCommentData copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Attribute keys looked up in a ClassDeltaPolicy and given to each AttributeEngine; each
     * constant reports support for every version.
     */
    public enum Attributes implements Versioned {
        atfmComment,
        commentLength,
        commentText;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Supported by every version, so validateClass never records an unsupported-version error
        // here.
        return true;
    }

    public boolean deepEquals(ComplexModelObject otherValue, EqualsContext context) {
        // Identity short-circuits to true; otherwise only another AtfmCommentData is compared, and
        // the && chain stops at the first attribute that differs.
        boolean equals = this == otherValue;
        if(!equals && otherValue instanceof AtfmCommentData) {
            AtfmCommentData that = (AtfmCommentData)otherValue;
            // The length comparison receives both ints and both unset flags.
            equals = Engine.instance._atfmComment.deepEquals(this._atfmComment, that._atfmComment, context) &&
                     Engine.instance._commentLength.deepEquals(this._commentLength, this._commentLengthNull,
                                                               that._commentLength, that._commentLengthNull, context) &&
                     Engine.instance._commentText.deepEquals(this._commentText, that._commentText, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError validationError = null;
        // A result already stored for this object in this context is returned, so shared or cyclic
        // references are validated only once.
        if(context.wasVisited(this)) {
            validationError = context.getVisitedDetails(this);
        } else {
            // Marking visited before validateClass means a reference back to this object during
            // its own validation takes the cached branch instead of recursing without end.
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError typeError = null;
        if(!isSupportedBy(version)) {
            typeError = new ClassTypeValidationError();
            typeError.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
        // No assertions are defined for this class, so no assertion references or errors are
        // passed on.
        String[] assertRefs = null;
        Map<String, List<ValidationError>> assertErrors = null;
        return ClassTypeEngine.add(typeId(), typeError, attributeErrors, assertRefs, assertErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null; each attribute's result is passed to AttributeEngine.add together with the
        // list so far.
        List<AttributeValidationError> list = null;

        list = AttributeEngine.add(list, Engine.instance._atfmComment.validate(_atfmComment, context, version));
        // The unset flag goes to the validator alongside the int.
        list = AttributeEngine.add(list, Engine.instance._commentLength.validate(_commentLength, _commentLengthNull,
                                                                                 context, version));
        list = AttributeEngine.add(list, Engine.instance._commentText.validate(_commentText, context, version));

        return list;
    }

    @Override
    public AtfmCommentData deepCopy(CopyContext context) {
        // The copy is made by the no-arg constructor, and every attribute is then overwritten,
        // including the unset flag.
        AtfmCommentData deepCopy = new AtfmCommentData();
        deepCopyAttributes(deepCopy, context);
        return deepCopy;
    }

    protected void deepCopyAttributes(AtfmCommentData copy, CopyContext context) {
        copy._atfmComment = (AtfmComment) Engine.instance._atfmComment.deepCopy(this._atfmComment, context);
        // The primitive length and its flag are copied directly; the enum and the text go through
        // their engines with the shared copy context.
        copy._commentLength = this._commentLength;
        copy._commentLengthNull = this._commentLengthNull;
        copy._commentText = (String) Engine.instance._commentText.deepCopy(this._commentText, context);
    }

    /**
     * @param otherValue the value to compare with
     * @return the delta between this value and otherValue, or null if there is no difference
     */
    @Override
    public ClassTypeDelta delta(ModelObject otherValue, DeltaContext context) {

        ClassTypeDelta classTypeDelta = null;

        // Visited state is keyed by the pair of objects being compared.
        IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this, otherValue);
        // A pair already seen in this context returns its stored delta without recomputing it.
        if(context.wasVisited(idPair)) {
            classTypeDelta = context.getVisitedDetails(idPair);
        } else {
            // The pair is marked before its attributes are compared, so a cycle that leads back to
            // the same pair ends at the cached branch.
            context.setVisited(idPair);

            if(otherValue == null) {
                // The other value is null. This ClassTypeValue is different because it is not.
                classTypeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullityDelta = new BooleanTypeDelta();
                nullityDelta.setLeft(Boolean.FALSE);
                nullityDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(nullityDelta);

            } else if(!typeId().equals(otherValue.typeId())) {
                // Not same typeId.
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherValue.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);

            } else {

                // Reached only when the typeIds match, which the cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AtfmCommentData)otherValue, context);

                // A null list means no attribute differed, so the delta stays null, matching the
                // documented return for no difference.
                if(attributeDeltaList != null) {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classTypeDelta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; for an equal pair only the visited mark is kept.
            if(classTypeDelta != null) {
                context.setVisitedDetails(idPair, classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    protected List<AttributeDelta> deltaAttributes(AtfmCommentData otherValue, DeltaContext context) {

        List<AttributeDelta> list = null;

        /*
         * Use class policy if provided, otherwise fall back on default delta
         */
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID, every attribute is compared using its engine's
        // default delta.
        if(policy == null) {
            list = AttributeEngine.add(list, Engine.instance._atfmComment.delta(this._atfmComment, otherValue._atfmComment, context));
            // An unset length is passed as null rather than as its int, so length 5 against an
            // unset other compares 5 with null, not 5 with 0.
            list = AttributeEngine.add(list, Engine.instance._commentLength.delta(this._commentLengthNull ? null : this._commentLength, otherValue._commentLengthNull ? null : otherValue._commentLength, context));
            list = AttributeEngine.add(list, Engine.instance._commentText.delta(this._commentText, otherValue._commentText, context));
        } else {
            /*
             * Only attributes named by the policy are compared, each with the policy's algorithm.
             */
            if(policy.containsAttribute(Attributes.atfmComment)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.atfmComment);
                list = AttributeEngine.add(list, Engine.instance._atfmComment.delta(this._atfmComment, otherValue._atfmComment, algorithm, context));
            }
            if(policy.containsAttribute(Attributes.commentLength)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.commentLength);
                list = AttributeEngine.add(list, Engine.instance._commentLength.delta(this._commentLengthNull ? null : this._commentLength, otherValue._commentLengthNull ? null : otherValue._commentLength, algorithm, context));
            }
            if(policy.containsAttribute(Attributes.commentText)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.commentText);
                list = AttributeEngine.add(list, Engine.instance._commentText.delta(this._commentText, otherValue._commentText, algorithm, context));
            }
        }
        return list;
    }

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine; the AtfmCommentData methods reach the per-attribute engines
         * through it.
         */
        public static final Engine instance = new Engine(AtfmCommentData.class, false, false);

        /**
         * Set in initialise, one per Attributes constant, each pairing the attribute with its
         * default type engine.
         */
        public AttributeEngine<Attributes> _atfmComment;
        public AttributeEngine<Attributes> _commentLength;
        public AttributeEngine<Attributes> _commentText;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Base initialisation runs before the attribute engines are built.
            super.initialise();

            // One set shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> allOnly = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The enum attribute delegates to AtfmComment's own engine.
                TypeEngine defaultEngine = new EnumTypeEngine<AtfmComment>(AtfmComment.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                // Both maps stay empty, so no context-specific engine or presence rule is
                // registered for this attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _atfmComment = new AttributeEngine<Attributes>(Attributes.atfmComment, false, defaultEngine, contextEngines, optionality, allOnly);
            }
            {
                // The length is checked through the AtfmCommentLength typedef rather than a bare
                // int engine.
                TypeEngine defaultEngine = new TypedefTypeEngine(AtfmCommentLengthEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _commentLength = new AttributeEngine<Attributes>(Attributes.commentLength, false, defaultEngine, contextEngines, optionality, allOnly);
            }
            {
                // A string engine for the IEM model, with its remaining constructor arguments null
                // or false.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _commentText = new AttributeEngine<Attributes>(Attributes.commentText, false, defaultEngine, contextEngines, optionality, allOnly);
            }
        }

        @Override
        public AtfmCommentData create() {
            // Returns a new instance whose length is unset.
            return new AtfmCommentData();
        }
    };
}
