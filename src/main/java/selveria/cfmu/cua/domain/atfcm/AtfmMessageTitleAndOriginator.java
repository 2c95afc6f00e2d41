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

/**
 *
 * AtfmMessageTitleAndOriginator Class representation.  The
 * AtfmMessageTitleAndOriginator groups an ATFM Message title with its
 * Originator.<p>
 *
 */
public class AtfmMessageTitleAndOriginator implements ModelClass {

    /**
     * The serial version UID
     */
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_AtfmMessageTitleAndOriginator";

    /** The type id of this class */
    public String typeId() {
        return TYPE_ID;
    }

    /** The id of this object when taking deltas */
    public Object deltaId() {
        // The object itself serves as its delta id; there is no separate key attribute.
        return this;
    }

    /** The type id of this class */
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored; the result is always TYPE_ID.
        return typeId();
    }

    /**
     * The attributes of the AtfmMessageTitleAndOriginator class
     *
     */
    public enum Attributes implements Versioned {


        messageTitle,
        originator ;

        /**
         * Every attribute is supported in every NMVersion.
         */
        public boolean isSupportedBy(NMVersion inVersion) {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion inVersion) {
        return true;
    }

    /** The messageTitle attribute */
    private AtfmMessageTitle _messageTitle;

    public void setMessageTitle(AtfmMessageTitle messageTitle) {
        _messageTitle = messageTitle;
    }

    public AtfmMessageTitle getMessageTitle() {
        return _messageTitle;
    }

    /** The originator attribute */
    private Originator _originator;

    public void setOriginator(Originator originator) {
        _originator = originator;
    }

    public Originator getOriginator() {
        return _originator;
    }




    /**
     * The engine class for this class
     */
    public static class Engine extends ClassEngine {

        /**
         * Single shared engine, built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(AtfmMessageTitleAndOriginator.class, false, false);

        public AttributeEngine<Attributes> _messageTitle;
        public AttributeEngine<Attributes> _originator;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast drops the generic type so the class can be handed to the
            // ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
        	super.initialise();
            // One empty set of affecting contexts is shared by both attribute engines, and the
            // contextual maps start empty, so each attribute falls back to its default type
            // engine.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultMessageTitle = new EnumTypeEngine(AtfmMessageTitle.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualMessageTitle = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualMessageTitlePresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _messageTitle = new AttributeEngine<Attributes>(Attributes.messageTitle, false, defaultMessageTitle, contextualMessageTitle, contextualMessageTitlePresence, affectingContexts);

            // The originator goes through the Originator class engine, while the message title
            // uses an enum engine.
            TypeEngine defaultOriginator = new ClassTypeEngine(Originator.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualOriginator = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOriginatorPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _originator = new AttributeEngine<Attributes>(Attributes.originator, true, defaultOriginator, contextualOriginator, contextualOriginatorPresence, affectingContexts);
        }

        @Override
        public AtfmMessageTitleAndOriginator create() {
            return new AtfmMessageTitleAndOriginator();
        }

    }

    /**
     * Generate the hash code for this object.
     */
    @Override public int hashCode() {

        // Always 0, which keeps hashCode consistent with equals, since equals compares mutable
        // attribute values. Every instance therefore falls into the same hash bucket, and lookups
        // rely on equals alone.
        int code = 0;
        return code;
    }

    /**
     * The equality method.
     * @param object the object to check the equality for.
     * @return whether the objects are equal.
     */
    @Override public final boolean equals(Object object) {

        // Any object that is not a ComplexModelObject, null included, is unequal. A match goes
        // through deepEquals with a fresh IEM equality context, and the method is final so
        // subclasses cannot bypass that rule.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        // Identity short-cuts the comparison. Otherwise only another AtfmMessageTitleAndOriginator
        // can match, and the originator is compared only when the message titles are already
        // equal.
        boolean equals = this == object;
        if (!equals && object instanceof AtfmMessageTitleAndOriginator) {
            AtfmMessageTitleAndOriginator that = (AtfmMessageTitleAndOriginator)object;
            equals = Engine.instance._messageTitle.deepEquals(this._messageTitle, that._messageTitle, context);
            equals = equals && Engine.instance._originator.deepEquals(this._originator, that._originator, context);

        }
        return equals;
    }

    /** The current version of the model */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validate this object using the current version.
     * @param role the validation role.
     * @return the validation error.
     */
    @Override public final ClassTypeValidationError validate(String role) {
        // Validation without an explicit version uses CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this object using the given version.
     * @param role the validation role.
     * @param version the version context for the validation.
     * @return the validation error.
     */
    @Override public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validate this object with a given context.
     * @param context the validation context.
     * @return the validation error.
     */
    @Override public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Validate this object.  Set the context to be visited so that we avoid going through infinite loops.
     * @param context the validation context.
     * @param version the version to validate.
     * @return the validation result
     */
    @Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        // This object is marked visited before validateClass descends into the originator, so a
        // reference cycle leading back here stops instead of recursing forever. The result,
        // possibly null, is stored afterwards so later visits in the same context reuse it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate this object.
     * @param context the validation context.
     * @param version the version to validate.
     * @return the validation result
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy always returns true, so this branch never produces an error for this
        // class.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Both stay null, so only the version error and the attribute errors are combined.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate the attributes of this object
     * @param context the validation context.
     * @param version the version to validate.
     * @return a list of the errors resulting from the attribute validation
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;
        // The list starts null, and AttributeEngine.add folds each attribute result into it.
        errors = AttributeEngine.add(errors, Engine.instance._messageTitle.validate(this._messageTitle, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._originator.validate(this._originator, context, version));
        return errors;
    }

    /**
     * Copy this object
     * @return a copy of this object
     */
    @Override public AtfmMessageTitleAndOriginator copy() {

        // Each copy starts from a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Do a deep copy of this object using the copy context.
     * @param context the copy context for the copy operation.
     * @return a copy this object.
     */
    @Override public AtfmMessageTitleAndOriginator deepCopy(CopyContext context) {

        AtfmMessageTitleAndOriginator copy = new AtfmMessageTitleAndOriginator();
        deepCopyAttributes(copy, context);
        return copy;
    }


    /**
     * Do a deep copy of the attributes of this object.
     * @param copy the copy of this object.
     * @param context the context for the copy.
     */
    protected void deepCopyAttributes(AtfmMessageTitleAndOriginator copy, CopyContext context) {
        // These casts hold only if the attribute engines return the declared types; anything else
        // throws ClassCastException.
        copy._messageTitle = (AtfmMessageTitle) Engine.instance._messageTitle.deepCopy(this._messageTitle, context);
        copy._originator = (Originator) Engine.instance._originator.deepCopy(this._originator, context);
    }

    /**
     * Diff this object with another.
     * @param object the object to diff against.
     * @return the difference between this and the other object.
     */
    @Override public ClassTypeDelta delta(ModelObject object) {

        // Each call starts from a fresh IEM delta context.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Differencing method with the context
     * @param object the object to diff against.
     * @param context the context for the diffing operation.
     * @return the difference between this and the other object.
     */
    @Override public ClassTypeDelta delta(ModelObject object, DeltaContext context) {

        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> sides = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(sides)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(sides);
        } else {
            // The pair is marked visited before attributes are diffed, so a cycle that comes back
            // to the same two objects stops here.
            context.setVisited(sides);
            // A missing other side yields a null delta with left false and right true: this side
            // exists, the other is null.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are taken to mean the other object is an
                // AtfmMessageTitleAndOriginator; otherwise this cast throws.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AtfmMessageTitleAndOriginator)object, context);
                // A null list means no attribute differs, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached against the pair.
            if (delta != null) {
                context.setVisitedDetails(sides, delta);
            }
        }
        return delta;
    }

    /**
     * Perform the deltas for the attributes of this object.  The policy from the context is
     * used to determine the diff.  The class policy is used to determine whether and how the
     * deltas for the individual attributes should be performed.  If no policies have been
     * specified, the default delta matching will be used.
     * @param object the object to diff against.
     * @param context the context for the diffing operation.
     * @return the list of deltas on the attributes.
     */
    protected List<AttributeDelta> deltaAttributes(AtfmMessageTitleAndOriginator object, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // Get the class policy
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // No policies have been specified so use the default delta matching.
            deltas = AttributeEngine.add(deltas, Engine.instance._messageTitle.delta(this._messageTitle, object._messageTitle, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(this._originator, object._originator, context));
        } else {
            // At least one policy has been specified.
            if (classPolicy.containsAttribute(Attributes.messageTitle)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageTitle);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageTitle.delta(this._messageTitle, object._messageTitle, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originator);
                deltas = AttributeEngine.add(deltas, Engine.instance._originator.delta(this._originator, object._originator, algorithm, context));
            }

        }
        return deltas;
    }



}
